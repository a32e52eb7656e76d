/*
 * A Runnable job that is also an I_ShutdownHook and reports whether it locks the application.
 */
package de.lornerio.ecount.gui_ifc;

public interface I_Job extends Runnable, I_ShutdownHook {
  boolean lockApplication();
}
