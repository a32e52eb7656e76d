/*
 * Starts jobs, runs Runnables, and keeps shutdown hooks; startSyncThrows differs from startSync
 * only in declaring Exception.
 */
package de.lornerio.ecount.gui_ifc;

public interface I_RunService {
  void startJob(I_Job job);

  void startSync(Runnable runnable);
  void startSyncThrows(Runnable runnable) throws Exception;

  void removeShutdownHook(I_ShutdownHook hook);
  void addShutdownHook(I_ShutdownHook hook);
}
