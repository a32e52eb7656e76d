package de.lornerio.util.executor;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Tasks run on whichever thread calls executeNext. schedule may come from any thread, so all queue
 * state is guarded by lock.
 */
public class CurrentThreadScheduler implements IScheduledExecutor {

    private static class Scheduled {

        final long start;
        final Runnable command;

        Scheduled(long start, Runnable command) {
            this.start = start;
            this.command = command;
        }

    }

    private static final Comparator<Scheduled> SCHEDULED_COMPARATOR = (s1,s2) -> Long.compare(s1.start, s2.start);

    private final Queue<Runnable> queue = new LinkedList<>();
    private final List<Scheduled> scheduled = new LinkedList<>();
    private boolean nextFromQueue = true;
    private final Object lock = new Object();

    @Override
    public void schedule(Runnable r, int delayMilliseconds) {
        // Zero or negative delays go to the immediate queue.
        if (delayMilliseconds <= 0) {
            synchronized (lock) {
                queue.offer(r);
                lock.notifyAll();
            }
        }
        else {
            // Absolute deadline on the wall clock, so a clock change shifts when scheduled tasks
            // become due.
            long start = System.currentTimeMillis() + delayMilliseconds;
            synchronized (lock) {
                scheduled.add(new Scheduled(start, r));
                // List.sort is stable, so tasks with equal start times keep insertion order.
                scheduled.sort(SCHEDULED_COMPARATOR);
                lock.notifyAll();
            }
        }
    }

    /**
     * Run next task from queue. Handles queue and scheduled tasks according to scheduled times.
     * @return true if more tasks are queued and ready to run.
     */
    public boolean executeNext() {
        boolean hasNext = false; // must be initialized whenever used
        Runnable next = null; // must be initialized synchronized whenever used
        synchronized (lock) {
            // Alternates: after a queue task, a due scheduled task gets the next turn, so a busy
            // queue cannot starve timers.
            if (nextFromQueue && !queue.isEmpty()) {
                next = queue.poll();
                nextFromQueue = false;
            }
            else if (!scheduled.isEmpty()) {
                Scheduled s = scheduled.get(0);
                if (s.start <= System.currentTimeMillis()) {
                    next = s.command;
                    scheduled.remove(0);
                    nextFromQueue = true;
                }
            }
            // we MUST synchronize here, to process this as atomic operation
            if (next == null && !queue.isEmpty()) {
                next = queue.poll();
                nextFromQueue = false;
            }
            // Counts only the immediate queue. Due timers do not make this true.
            hasNext = !queue.isEmpty();
        }
        if (next != null) {
            // Run outside the lock so other threads can schedule while the task runs.
            next.run();
        }
        return hasNext;
    }

    /**
     * Sleep until something is to be handled, i.e., until a scheduled event is due,
     * or until something is put into the queue.
     */
    public void sleep() {
        try {
            synchronized (lock) {
                // Returns once the queue is non-empty or the earliest timer is due. The loop
                // rechecks after spurious wakeups.
                while (queue.isEmpty()) {
                    if (scheduled.isEmpty()) {
                        // wait unlimited
                        lock.wait();
                    }
                    else {
                        Scheduled s = scheduled.get(0);
                        long wait = s.start - System.currentTimeMillis();
                        if (wait <= 0) {
                            // do not wait at all
                            return;
                        }
                        // wait until determined time
                        lock.wait(wait);
                    }
                }
            }
        }
        catch (InterruptedException e) {
            // The interrupt flag is restored and sleep returns early.
            Thread.currentThread().interrupt();
        }
    }

}
