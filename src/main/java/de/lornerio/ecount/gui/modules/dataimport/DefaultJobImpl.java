/*
 * Base job that runs _run on the calling thread and records that thread, so shutdown can interrupt
 * it while it runs. The job always locks the application and reports that it cannot shut down.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import de.lornerio.ecount.gui_ifc.I_Job;

abstract class DefaultJobImpl implements I_Job {
	@Override
	public boolean canShutdown() {
		return false;
	}

	@Override
	public boolean lockApplication() {
		return true;
	}

	private Thread myThread = null;
	@Override
	public synchronized void shutdown() {
		if (myThread != null) {
			try {
				myThread.interrupt();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	protected abstract void _run();
	
	@Override
	public final void run() {
		synchronized (this) {
			myThread = Thread.currentThread();
		}
		try {
			_run();
		} finally {
			synchronized (this) {
				myThread = null;
			}
		}
	}
}
