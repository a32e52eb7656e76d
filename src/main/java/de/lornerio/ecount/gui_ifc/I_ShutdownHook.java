/*
 * Can be told to shut down, and reports through canShutdown whether it can.
 */
package de.lornerio.ecount.gui_ifc;

public interface I_ShutdownHook {
  void shutdown();

  boolean canShutdown();
}
