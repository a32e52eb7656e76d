/*
 * Implements a future that drives its own scheduling on an IScheduledExecutor. It queues itself
 * with schedule(Runnable, int) in the constructor and, for periodic tasks, again at the end of
 * each run. run records the result or error under lock and then notifies waiters. get blocks on
 * the same monitor. cancel coordinates with a running worker through workerThread and
 * requestCancel. Factories pick the mode: a period of -1 means one run, true means fixed rate, and
 * false means fixed delay.
 */
package de.lornerio.util.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ScheduledFutureImpl<V> implements RunnableScheduledFuture<V> {
	static <V> RunnableScheduledFuture<V> scheduleNow(IScheduledExecutor scheduler, Runnable runnable) {
		// A delay of -1 ms puts nextStart one ms in the past, so the task is due at once. A period
		// of -1 makes it one-shot.
		return new ScheduledFutureImpl<V>(scheduler, null, runnable, null, -1, -1, false);
	}

	static <V> RunnableScheduledFuture<V> scheduleNow(IScheduledExecutor scheduler, Runnable runnable, V result) {
		return new ScheduledFutureImpl<V>(scheduler, null, runnable, result, -1, -1, false);
	}

	static <V> RunnableScheduledFuture<V> scheduleNow(IScheduledExecutor scheduler, Callable<V> callable) {
		return new ScheduledFutureImpl<V>(scheduler, callable, null, null, -1, -1, false);
	}

	static <V> RunnableScheduledFuture<V> scheduleDelayed(IScheduledExecutor scheduler, Runnable runnable, int delayMillis) {
		return new ScheduledFutureImpl<V>(scheduler, null, runnable, null, delayMillis, -1, false);
	}

	static <V> RunnableScheduledFuture<V> scheduleDelayed(IScheduledExecutor scheduler, Runnable runnable, V result,
	        int delayMillis) {
		return new ScheduledFutureImpl<V>(scheduler, null, runnable, result, delayMillis, -1, false);
	}

	static <V> RunnableScheduledFuture<V> scheduleDelayed(IScheduledExecutor scheduler, Callable<V> callable, int delayMillis) {
		return new ScheduledFutureImpl<V>(scheduler, callable, null, null, delayMillis, -1, false);
	}

	static <V> RunnableScheduledFuture<V> scheduleAtFixedRate(IScheduledExecutor scheduler, Runnable runnable, int delayMillis,
	        int periodicRate) {
		// periodicRate is the period in ms. true selects the catch-up logic in run that keeps
		// starts on a fixed grid.
		return new ScheduledFutureImpl<V>(scheduler, null, runnable, null, delayMillis, periodicRate, true);
	}

	static <V> RunnableScheduledFuture<V> scheduleAtFixedRate(IScheduledExecutor scheduler, Runnable runnable, V result,
	        int delayMillis, int periodicRate) {
		return new ScheduledFutureImpl<V>(scheduler, null, runnable, result, delayMillis, periodicRate, true);
	}

	static <V> RunnableScheduledFuture<V> scheduleAtFixedRate(IScheduledExecutor scheduler, Callable<V> callable, int delayMillis,
	        int periodicRate) {
		return new ScheduledFutureImpl<V>(scheduler, callable, null, null, delayMillis, periodicRate, true);
	}

	static <V> RunnableScheduledFuture<V> scheduleWithFixedDelay(IScheduledExecutor scheduler, Runnable runnable, int delayMillis,
	        int periodicRate) {
		// false means the next start is measured from the end of each run rather than from the
		// previous start.
		return new ScheduledFutureImpl<V>(scheduler, null, runnable, null, delayMillis, periodicRate, false);
	}

	static <V> RunnableScheduledFuture<V> scheduleWithFixedDelay(IScheduledExecutor scheduler, Runnable runnable, V result,
	        int delayMillis, int periodicRate) {
		return new ScheduledFutureImpl<V>(scheduler, null, runnable, result, delayMillis, periodicRate, false);
	}

	static <V> RunnableScheduledFuture<V> scheduleWithFixedDelay(IScheduledExecutor scheduler, Callable<V> callable, int delayMillis,
	        int periodicRate) {
		return new ScheduledFutureImpl<V>(scheduler, callable, null, null, delayMillis, periodicRate, false);
	}
	
	
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ScheduledFutureImpl.class);
	
	private final IScheduledExecutor scheduler;

	/**
	 * Wann BasisExecutor das nächste Mal gestartet werden soll
	 */
	private long nextStart;
	/**
	 * The period is in ms. Any value of 0 or less makes the task one-shot, as isPeriodic and run
	 * test period > 0.
	 */
	private final long period;
	private final boolean fixedPeriod;
	private final Runnable runnable;
	private final Callable<V> callable;
	private final Object lock = new Object();
	/** <b>lock</b> volatile for save read outside lock */
	private volatile Thread workerThread = null;
	/**
	 * Set by cancel when it interrupts a running worker. run resets it in its finally block.
	 */
	private volatile boolean requestCancel = false;
	/** <b>lock</b> volatile for save read outside lock */
	private volatile boolean cancelled = false;
	/** <b>lock</b> volatile for save read outside lock */
	private volatile V lastResult = null;
	/** <b>lock</b> volatile for save read outside lock */
	private volatile ExecutionException lastError = null;
	/**
	 * Set when get throws lastError. An error nobody read is logged when it is replaced or when
	 * the object is finalized.
	 */
	private volatile boolean lastErrorRead = false;
	/** <b>lock</b> volatile for save read outside lock */
	private volatile boolean done = false;

	private ScheduledFutureImpl(final IScheduledExecutor scheduler, final Callable<V> callable, final Runnable runnable,
	        final V result, final int delayMillis, final int period, final boolean fixed) {
		// Exactly one of callable or runnable must be given.
		assert callable != null && runnable == null || callable == null && runnable != null;
		assert scheduler != null;
		this.scheduler = scheduler;
		nextStart = System.currentTimeMillis() + delayMillis;
		this.callable = callable;
		this.runnable = runnable;
		lastResult = result;
		this.period = period;
		fixedPeriod = fixed;
		// The first run is queued here, so each factory returns a future that is already
		// scheduled.
		scheduler.schedule(this, delayMillis);
	}

	@Override
	protected void finalize() throws Throwable {
		// Logs an error that no get call ever consumed.
		if (lastError != null && !lastErrorRead) {
			LOGGER.error(null, lastError);
		}
		super.finalize();
	}

	@Override
	public long getDelay(final TimeUnit unit) {
		return unit.convert(nextStart - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	@Override
	public int compareTo(final Delayed o) {
		// Compares remaining delays by their sign instead of casting a long to int. For example,
		// if this task is due in 50 ms and o in 20 ms, then c is 30 and the result is 1.
		final long c = nextStart - System.currentTimeMillis() - o.getDelay(TimeUnit.MILLISECONDS);
		if (c > 0) {
			return 1;
		} else if (c < 0) {
			return -1;
		}
		return 0;
	}

	@Override
	public void run() {
		Throwable lError = null;
		// Starting from lastResult keeps the fixed result given to a runnable factory (or null).
		// It also keeps the previous result when the body is skipped.
		V lResult = lastResult;

		// A cancelled run and a second concurrent run leave here without touching the outcome.
		synchronized (lock) {
			if (cancelled) {
				return;
			}
			if (workerThread != null) {
				throw new IllegalStateException("already running");
			}
			workerThread = Thread.currentThread();
		}
		try {
			try {
				// Thread.interrupted clears a pending interrupt. If one was set, the body is
				// skipped but completion is still recorded below.
				if (!Thread.interrupted()) {
					if (callable != null) {
						lResult = callable.call();
					} else {
						runnable.run();
					}
				}
			} catch (final Throwable e) {
				lError = e;
			}
		} finally {

			synchronized (lock) {
				// cancelled becomes true only if the interrupt from cancel is still pending. If
				// the task consumed it, cancelled stays false and cancel reports false. Clearing
				// the flag here also stops it carrying over to the pool thread's next task.
				if (requestCancel) {
					cancelled = !Thread.interrupted();
					requestCancel = false;
				}
				workerThread = null;
				done = true;

				// A previous error that no get read is logged before this run overwrites it.
				if (lastError != null && !lastErrorRead) {
					LOGGER.error(null, lastError);
				}
				lastErrorRead = false;

				lastError = lError != null ? new ExecutionException(lError) : null;
				lastResult = lResult;

				// reschedule
				if (period > 0) {
					// Fixed rate: with period 100 and nextStart 1000, a run ending at now 1350
					// gives nextStart 1100. Since 1350 > 1200, missedIntervals is (1350-1100)/100
					// = 2, and nextStart becomes 1400. If the run ended at 1150 instead, nextStart
					// stays 1100 and the next run is scheduled with a negative delay, which means
					// at once.
					if (fixedPeriod) {
						nextStart += period;
						final long now = System.currentTimeMillis();
						if (now > nextStart + period) {
							long missedIntervals = (now - nextStart) / period;
							nextStart += period * (missedIntervals + 1);
						}
					} else {
						nextStart = System.currentTimeMillis() + period;
					}
				}

				// Wakes threads blocked in get and a cancel that is waiting for the worker to
				// finish.
				lock.notifyAll();
			}
			if (period > 0 && !cancelled) {
				// Rescheduling happens outside the lock. The delay is cast to int and is negative
				// when the task is late.
				scheduler.schedule(this, (int) (nextStart - System.currentTimeMillis()));
			}

		}
	}

	@Override
	public boolean cancel(final boolean mayInterruptIfRunning) {
		synchronized (lock) {
			if (workerThread != null) {
				// A periodic task cancelling itself from inside its own run only sets the flag.
				// Waiting below would block forever, because the caller is the worker. The check
				// at the end of run then skips rescheduling.
				if (isPeriodic() && workerThread == Thread.currentThread()) {
					cancelled = true;
					lock.notifyAll();
					return true;
				}
				// The task is running and interrupting is not allowed, so it is left running and
				// the call reports failure.
				if (!mayInterruptIfRunning) {
					return false;
				}
				requestCancel = true;
				workerThread.interrupt();
				// wait for canceled flag
				while (workerThread != null) {
					try {
						lock.wait();
					} catch (final InterruptedException e) {
						Thread.currentThread().interrupt();
						throw new IllegalStateException("Interrupted while waiting for cancel", e);
					}
				}
				return cancelled;
			} else {
				// The task is not running. A queued run will return at the cancelled check.
				// Waiters in get throw CancellationException only if no run has completed yet, and
				// true is returned even for a future that is already done.
				cancelled = true;
				lock.notifyAll();
			}
		}
		return true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public boolean isDone() {
		// done becomes true after the first completed run and is never reset, so for periodic
		// tasks get returns the latest run's outcome.
		return done;
	}

	@Override
	public V get() throws InterruptedException, ExecutionException {
		final Object lastResult;
		synchronized (lock) {
			while (!done) {
				if (cancelled) {
					throw new CancellationException();
				}
				lock.wait();
			}
			if (lastError != null) {
				lastErrorRead = true;
				// The same ExecutionException instance is rethrown to every caller until the next
				// run replaces it.
				throw lastError;
			}
			lastResult = this.lastResult;
		}
		return (V) lastResult;
	}

	@Override
	public V get(final long timeout, final TimeUnit unit)
	        throws InterruptedException, ExecutionException, TimeoutException {
		// The deadline is an absolute time, so spurious wakeups do not extend it. A timeout of 0
		// throws TimeoutException at once unless the task is done.
		final long waitUntil = System.currentTimeMillis() + unit.toMillis(timeout);
		final Object lastResult;
		synchronized (lock) {
			while (!done) {
				if (cancelled) {
					throw new CancellationException();
				}
				final long now = System.currentTimeMillis();
				if (now >= waitUntil) {
					throw new TimeoutException();
				}
				// The wait is always positive here, because now < waitUntil was just checked.
				lock.wait(waitUntil - now);
			}
			if (lastError != null) {
				lastErrorRead = true;
				throw lastError;
			}
			lastResult = this.lastResult;
		}
		return (V) lastResult;
	}

	@Override
	public boolean isPeriodic() {
		return period > 0;
	}

	@Override
	public String toString() {
		return "ScheduledFuture " + (runnable != null ? "runnable=" + runnable : "callable=" + callable)
		        + " done=" + done + " result=" + lastResult + " error=" + lastError + " periodicRate=" + period;
	}
}
