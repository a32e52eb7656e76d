package de.lornerio.util.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * This interface basically extends an Executor by the possibility to schedule a task (Runnable) after a given amount of milliseconds.
 */
public interface IScheduledExecutor extends Executor {

    /**
     * Create an IScheduledExecutor based on an input Executor.
     *
     * @param exec
     *            the input (Java) Executor.
     * @return a scheduler based on the input executor.
     */
    public static IScheduledExecutor getInstance(Executor exec) {
        return ScheduledExecutors.getInstance(exec);
    }

    /**
     * Use <code>schedule(Runnable runnable, long delay, TimeUnit unit)</code> instead.
     *
     * Schedule the next task to be executed.
     *
     * @param runnable
     *            the next task
     * @param delayMilliseconds
     *            start time of next task from now
     */
    void schedule(Runnable runnable, int delayMilliseconds);

    @Override
    default void execute(Runnable runnable) {
        // Plain execute becomes a zero-delay schedule after the safeRunnable hook.
        schedule(safeRunnable(runnable), 0);
    }

    default <V> Future<V> execute(Callable<V> callable) {
        // -1 falls in the delay <= 0 range that implementations treat as immediate.
        return scheduled(ScheduledFutureImpl.scheduleDelayed(this, callable, -1 /* no delay */));
    }

    default <V> ScheduledFuture<V> schedule(Runnable runnable, long delay, TimeUnit unit) {
        // Delays beyond Integer.MAX_VALUE ms (about 24.8 days) are capped at that value before the
        // int cast.
        return scheduled(ScheduledFutureImpl.scheduleDelayed(this, safeRunnable(runnable),
                (int) Math.min(unit.toMillis(delay), Integer.MAX_VALUE)));
    }

    default <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return scheduled(ScheduledFutureImpl.scheduleDelayed(this, callable,
                (int) Math.min(unit.toMillis(delay), Integer.MAX_VALUE)));
    }

    default <V> ScheduledFuture<V> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return scheduled(ScheduledFutureImpl.scheduleAtFixedRate(this, safeRunnable(runnable),
                (int) Math.min(unit.toMillis(initialDelay), Integer.MAX_VALUE), (int) Math.min(unit.toMillis(period), Integer.MAX_VALUE)));
    }

    default <V> ScheduledFuture<V> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        return scheduled(ScheduledFutureImpl.scheduleWithFixedDelay(this, safeRunnable(runnable),
                (int) Math.min(unit.toMillis(initialDelay), Integer.MAX_VALUE), (int) Math.min(unit.toMillis(delay), Integer.MAX_VALUE)));
    }

    /**
     * Hook that returns the future unchanged. Implementations may override it to wrap futures.
     */
    default <V> ScheduledFuture<V> scheduled(ScheduledFuture<V> future) {
        return future;
    }

    /**
     * Hook that returns the task unchanged. Implementations may override it to add error handling.
     */
    default Runnable safeRunnable(Runnable runnable) {
        return runnable;
    }

}
