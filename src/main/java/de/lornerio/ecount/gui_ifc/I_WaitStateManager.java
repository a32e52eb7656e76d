/*
 * Starts and ends wait states, each identified by the WaitStateHandle passed to both calls.
 */
package de.lornerio.ecount.gui_ifc;

public interface I_WaitStateManager {
  void startWaitState(WaitStateHandle waitStateHandle);

  void endWaitState(WaitStateHandle waitStateHandle);
}
