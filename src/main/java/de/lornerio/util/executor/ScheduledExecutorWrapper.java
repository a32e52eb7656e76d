/*
 * Gives an existing IScheduledExecutor a different error handler without changing the executor
 * itself. wrap is the only way to build one, because the constructor is private. wrap always
 * unwraps a wrapper before wrapping, so the inner executor is never itself a wrapper and wrappers
 * never nest more than one level. Runnables are wrapped by this class's safeRunnable and then
 * forwarded. Callables and scheduled are forwarded untouched.
 */
package de.lornerio.util.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Decorator that forwards every call, passing runnables through its own safeRunnable first, so
 * errorHandler gets their errors rather than the inner executor's handler.
 */
class ScheduledExecutorWrapper implements IScheduledExecutor {
	/** get Instance of IScheduledExecutor with given errorHandler. */
	static IScheduledExecutor wrap(IScheduledExecutor sched, Consumer<Throwable> errorHandler) {
		if (sched instanceof ScheduledExecutorWrapper) {
			ScheduledExecutorWrapper wSched = (ScheduledExecutorWrapper) sched;
			// Handlers are compared by identity, so two equal but distinct lambda instances still
			// produce a new wrapper.
			if (wSched.errorHandler == errorHandler) {
				return wSched;
			}
			// Because wSched.sched is never a wrapper, this recursion ends after one level and
			// reaches the final return.
			return wrap(wSched.sched, errorHandler);
		}
		return new ScheduledExecutorWrapper(sched, errorHandler);
	}

	private ScheduledExecutorWrapper(IScheduledExecutor sched, Consumer<Throwable> errorHandler) {
		this.sched = sched;
		this.errorHandler = errorHandler;
	}

	@Override
	public void schedule(Runnable runnable, int delayMilliseconds) {
		// The inner executor may wrap the runnable again with its own safeRunnable, as
		// ScheduledExecutorServiceImpl does, so this wrapper's layer sits innermost around the
		// task.
		sched.schedule(safeRunnable(runnable), delayMilliseconds);
	}

	@Override
	public void execute(Runnable runnable) {
		sched.execute(safeRunnable(runnable));
	}

	@Override
	public <V> Future<V> execute(Callable<V> callable) {
		// Callables are not wrapped: their exceptions go to the returned future, never to
		// errorHandler.
		return sched.execute(callable);
	}

	@Override
	public <V> ScheduledFuture<V> schedule(Runnable runnable, long delay, TimeUnit unit) {
		return sched.schedule(safeRunnable(runnable), delay, unit);
	}

	@Override
	public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
		return sched.schedule(callable, delay, unit);
	}

	@Override
	public <V> ScheduledFuture<V> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period,
	        TimeUnit unit) {
		return sched.scheduleAtFixedRate(safeRunnable(runnable), initialDelay, period, unit);
	}

	@Override
	public <V> ScheduledFuture<V> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay,
	        TimeUnit unit) {
		return sched.scheduleWithFixedDelay(safeRunnable(runnable), initialDelay, delay, unit);
	}

	@Override
	public <V> ScheduledFuture<V> scheduled(ScheduledFuture<V> future) {
		return sched.scheduled(future);
	}

	private final IScheduledExecutor sched;
	private final Consumer<Throwable> errorHandler;

	@Override
	public Runnable safeRunnable(Runnable runnable) {
		// This override is what the delegating methods above call, so each runnable passed through
		// this wrapper carries errorHandler.
		return RSafeRunnable.of(runnable, errorHandler);
	}
}
