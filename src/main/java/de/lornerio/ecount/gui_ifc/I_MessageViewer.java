/*
 * Shows info, warning and error messages, optionally with a Throwable, and asks yes/no questions
 * whose answer comes back as a boolean.
 */
package de.lornerio.ecount.gui_ifc;

public interface I_MessageViewer {
  void showInfo(String info);

  void showWarning(String warning);

  void showWarning(String warning, Throwable ex);

  void showWarning(Throwable ex);

  void showError(String error);

  void showError(String error, Throwable ex);

  void showError(Throwable ex);

  boolean showYesNoQuestion(String question);
}
