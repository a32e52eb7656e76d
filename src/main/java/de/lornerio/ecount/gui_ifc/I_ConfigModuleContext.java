/*
 * Passed to initModule; offers closeModule and access to the application service.
 */
package de.lornerio.ecount.gui_ifc;

public interface I_ConfigModuleContext {
  void closeModule();
  I_ApplicationService getApplicationService();
}
