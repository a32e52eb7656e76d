/*
 * Adds delays to a plain Executor without using a timer. A delayed task is wrapped in
 * RescheduledRunnable, which on each run checks the injectable clock. If the task is not yet due,
 * the wrapper sleeps through the injectable sleep, checks the clock again, and submits itself back
 * to the executor if the start time has still not been reached.
 */
package de.lornerio.util.executor;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class PollingSchedulerImpl implements IScheduledExecutor {

    public interface IThreadSleep {

        public void sleep(long wait) throws InterruptedException;

    }

    private class RescheduledRunnable implements Runnable {

        private final Runnable r;
        private final long nextStart;
        private long wait = 0;

        RescheduledRunnable(long start, Runnable r) {
            this.r = r;
            this.nextStart = start;
        }

        @Override
        public void run() {
            // Test if it already should run
            long now = currentTime.get();
            if (now >= nextStart) {
                r.run();
            }
            else {
                // The wait grows with each miss. For example, with start 1000 and now 900, the
                // first run sleeps 100 ms; if the clock still reads before 1000, wait becomes 201
                // and the next run sleeps at least 201 ms.
                long lWait = Math.max(wait, nextStart - now);
                if (lWait > 0) {
                    try {
                        // Sleep and re-schedule
                        // Just in case sleeping uses up the current thread, we re-schedule this by adding
                        // this object to the executor queue
                        threadSleep.sleep(lWait);
                    }
                    catch (InterruptedException e) {
                        // The interrupt flag is restored, and the clock is checked anyway, so the
                        // task still runs if it became due.
                        Thread.currentThread().interrupt();
                    }
                    now = currentTime.get();
                    if (now >= nextStart) {
                        r.run();
                        return;
                    }
                }
                wait = lWait*2 +1;
                // Submitting this object again instead of looping lets other tasks on the executor
                // run between attempts.
                exec.execute(this);
            }
        }

    }

    private final Executor exec;
    private final Supplier<Long> currentTime;
    private final IThreadSleep threadSleep;

    public PollingSchedulerImpl(Executor exec) {
        this(exec, System::currentTimeMillis, Thread::sleep);
    }

    public PollingSchedulerImpl(Executor exec, Supplier<Long> currentTime, IThreadSleep threadSleep) {
        this.exec = exec;
        this.currentTime = currentTime;
        this.threadSleep = threadSleep;
    }

    @Override
    public void schedule(Runnable runnable, int delayMilliseconds) {
        // A delay of zero or less bypasses the wrapper and goes straight to the executor.
        if (delayMilliseconds > 0) {
            exec.execute(new RescheduledRunnable(
                    currentTime.get() + delayMilliseconds, /* start */
                    safeRunnable(runnable)));
        }
        else {
            exec.execute(safeRunnable(runnable));
        }
    }

}
