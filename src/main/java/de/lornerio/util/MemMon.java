package de.lornerio.util;

/**
 * Memory monitor: a daemon thread that prints the used, allocated and maximum heap to standard
 * output once a minute until dispose is called.
 */
public class MemMon {

	private static final long MEGA = 1024 * 1024;
	private static final long INTERVAL_MS = 60000;

	private final Thread thread;
	private volatile boolean active = true;

	public MemMon() {
		thread = new Thread("Memory Monitor") {
			@Override
			public void run() {
				while (active) {
					Runtime runtime = Runtime.getRuntime();
					long free = runtime.freeMemory();
					long total = runtime.totalMemory();
					System.out.println("Memory use: " + (total - free) / MEGA + "M / allocated: " + total / MEGA
							+ "M / max: " + runtime.maxMemory() / MEGA + "M");
					try {
						sleep(INTERVAL_MS);
					} catch (InterruptedException e) {
						// dispose ends the wait
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Stops the monitor thread.
	 */
	public void dispose() {
		active = false;
		thread.interrupt();
	}
}
