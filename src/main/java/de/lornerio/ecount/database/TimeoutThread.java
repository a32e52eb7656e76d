/*
 * Watches the StatementStore's active statement and calls timeoutOccured once that statement has
 * run longer than the timeout. The thread runs as a daemon and holds the shared statement lock,
 * releasing it only while waiting. It wakes on the notify calls from StatementWrapper or when the
 * remaining time runs out, and close or a closed store ends the loop.
 */
package de.lornerio.ecount.database;

import de.lornerio.util.ExceptionTool;

/** Prueft regelmaessig, ob ein aktuelles Statement abgebrochen werden soll
 */
public class TimeoutThread extends Thread
{
	private final int timeoutMilliSeconds;
	private final StatementStore statementStore;
	private final Object lock;
	private boolean stop = false;
	
	
	/** Konstruktor der Klasse TimeoutThread
	 * @param timeoutSeconds Timeout in Sekunden
	 * @param statementStore Statementstore, dessen aktive Verarbeitung ggfs.
	 * abgebrochen werden soll
	 */
	public TimeoutThread(int timeoutSeconds, StatementStore statementStore)
	{
		super(ExceptionTool.getCodeLocation(1));
		// This is an int product, so timeouts above 2147483 seconds overflow.
		timeoutMilliSeconds = timeoutSeconds*1000;
		this.statementStore = statementStore;
		this.lock = statementStore.getStatementLock();
		setDaemon(true);
	}
	
	
	@Override
	public void run()
	{
		synchronized(lock)
		{
			while (!stop && statementStore.isOpen())
			{
				try
				{
					StatementWrapper activeStmt = statementStore.getActiveStatement();
					if (activeStmt != null)
					{
						long startStatement = activeStmt.getStartTimestamp();
						if (startStatement > 0)
						{
							long currentTime = System.currentTimeMillis();
							// With a 30 s timeout and a statement started 10 s ago, the thread
							// waits the remaining 20000 ms.
							long maxEndTime = startStatement+timeoutMilliSeconds;
							if (maxEndTime <= currentTime)
								statementStore.timeoutOccured();
							else
								lock.wait(maxEndTime-currentTime);
						}
					}
					else
						lock.wait();
				}
				catch(InterruptedException e)
				{
					// Alles OK
				}
				
				// This 1 ms wait releases the lock between rounds; it alone paces the loop after a
				// timeout or when the active statement has no start time yet.
				try {lock.wait(1);} catch(InterruptedException e) {}
			}
		}
	}
	
	
	public void close()
	{
		synchronized(lock)
		{
			stop = true;
			// Wakes the thread from its wait so it sees stop and leaves the loop.
			lock.notifyAll();
		}
	}
}
