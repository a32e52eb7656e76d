/*
 * Adapts a ScheduledExecutorService to IScheduledExecutor by forwarding each call to it. Runnables
 * first pass through safeRunnable, which subclasses may override (ScheduledExecutors does this to
 * attach an error handler). Callables are handed over unchanged, so their exceptions reach only
 * the returned future.
 */
package de.lornerio.util.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

class ScheduledExecutorServiceImpl implements IScheduledExecutor {
	private final ScheduledExecutorService scheduler;

	public ScheduledExecutorServiceImpl(final ScheduledExecutorService scheduler) {
		this.scheduler = scheduler;
	}

	@Override
	public final void execute(final Runnable runnable) {
		scheduler.execute(safeRunnable(runnable));
	}

	@Override
	public <V> ScheduledFuture<V> execute(final Callable<V> callable) {
		// A zero delay is used so the caller still gets a ScheduledFuture rather than the plain
		// Future that submit would give.
		return scheduler.schedule(callable, 0, TimeUnit.MILLISECONDS);
	}
	
	@Override
	public void schedule(Runnable runnable, int delayMilliseconds) {
		// The future from the service is discarded, so a task scheduled this way cannot be
		// cancelled through this call.
		scheduler.schedule(safeRunnable(runnable), delayMilliseconds, TimeUnit.MILLISECONDS);
	}

	@Override
	public final ScheduledFuture<?> schedule(final Runnable command, final long delay, final TimeUnit unit) {
		return scheduler.schedule(safeRunnable(command), delay, unit);
	}

	@Override
	public final <V> ScheduledFuture<V> schedule(final Callable<V> callable, final long delay, final TimeUnit unit) {
		return scheduler.schedule(callable, delay, unit);
	}

	@Override
	public final ScheduledFuture<?> scheduleAtFixedRate(final Runnable runnable, final long initialDelay, final long period,
	        final TimeUnit unit) {
		return scheduler.scheduleAtFixedRate(safeRunnable(runnable), initialDelay, period, unit);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final <V> ScheduledFuture<V> scheduleWithFixedDelay(final Runnable runnable, final long initialDelay, final long delay,
	        final TimeUnit unit) {
		// The cast changes no object; it only fits the service's wildcard future to the
		// interface's generic return type.
		return (ScheduledFuture<V>) scheduler.scheduleWithFixedDelay(safeRunnable(runnable), initialDelay, delay, unit);
	}
}
