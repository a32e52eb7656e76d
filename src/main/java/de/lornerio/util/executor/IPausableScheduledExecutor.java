package de.lornerio.util.executor;

import java.util.function.Supplier;

/**
 * Provides a scheduled executor which can be paused and re-started, allowing task suspension.
 */
public interface IPausableScheduledExecutor extends IScheduledExecutor {

	public static IPausableScheduledExecutor newInstance(IScheduledExecutor exec) {
		// Uses the wall clock in milliseconds.
		return new PausableScheduledExecutor(exec, System::currentTimeMillis);
	}

	public static IPausableScheduledExecutor newInstance(IScheduledExecutor exec, Supplier<Long> currentTime) {
		// currentTime must supply millisecond timestamps on the same scale as the delays, e.g. a
		// controllable clock.
		return new PausableScheduledExecutor(exec, currentTime);
	}

	/**
	 * Suspends this executor. This call is synchronous, i.e. it blocks until this executor is paused.
	 * Of course, this means that this call is mainly useful when called from another thread than the one where
	 * this executor is currently running in.
	 */
	public void pause();

	/**
	 * Wakes up this executor again.
	 */
	public void resume();

}
