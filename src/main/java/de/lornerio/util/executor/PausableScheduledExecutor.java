/*
 * Runs tasks through a wrapped IScheduledExecutor while keeping its own queue of immediate tasks
 * and a map of timed tasks ordered by start time. One shared QueueProcessor is scheduled on the
 * wrapped executor and takes one task at a time under the lock until nothing is ready; if a timer
 * is still pending, it schedules itself again for that start time. pause sets a flag that stops
 * the processor before its next task and blocks until a task running on another thread has
 * finished. resume clears the flag and schedules the processor again. All shared state is guarded
 * by lock.
 */
package de.lornerio.util.executor;

import java.util.LinkedList;
import java.util.Queue;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

class PausableScheduledExecutor implements IPausableScheduledExecutor {

	private final IScheduledExecutor exec;
	private final Object lock = new Object();
	private final Supplier<Long> currentTime;

	private boolean nextFromQueue = true;
	private volatile boolean paused = false;
	private volatile Thread activeThread = null;
	private ScheduledFuture<?> nextScheduledFuture = null;
	private final Queue<Runnable> queue = new LinkedList<>();
	/**
	 * Ties on start time fall back to the sequence number, so two tasks due at the same moment do
	 * not count as the same key and overwrite each other; they run in insertion order.
	 */
	private final SortedMap<TimerKey,Runnable> timedTasks = new TreeMap<>((k1,k2) -> {
		int c = Long.compare(k1.startTimestamp,  k2.startTimestamp);
		return c != 0 ? c : Long.compare(k1.seq, k2.seq);
	});

	private static class TimerKey {

		final long startTimestamp;
		final long seq = TIMER_SEQ.getAndIncrement();

		TimerKey(long startTimestamp) {
			this.startTimestamp = startTimestamp;
		}

		@Override
		public String toString() {
			return "seq=" + seq + " start=" + (startTimestamp - System.currentTimeMillis()) + "]";
		}

	}

	private class QueueProcessor implements Runnable {

		@Override
		public void run() {
			Runnable nextTask;
			long nextTimer;
			do {
				synchronized (lock) {
					// A processor entered again from the thread that is already running a task
					// returns at once instead of nesting; if another thread is active, the state
					// is treated as illegal.
					if (activeThread != null) {
						if (activeThread == Thread.currentThread()) {
							return;
						}
						throw new IllegalStateException("Executor already active in " + activeThread);
					}
					// This run is the future that was scheduled, so the reference is dropped and
					// checkScheduleQueue will schedule a new one.
					nextScheduledFuture = null;
					if (paused) {
						return;
					}
					nextTask = null;
					nextTimer = -1;
					// nextFromQueue alternates the sources so that due timers are not starved:
					// with queue A, B and a due timer T, the order is A, T, B.
					if (nextFromQueue && !queue.isEmpty()) {
						nextTask = queue.poll();
						nextFromQueue = false;
					}
					else if (!timedTasks.isEmpty()) {
						TimerKey key = timedTasks.firstKey();
						long now = currentTime.get();
						if(key.startTimestamp <= now) {
							nextTask = timedTasks.remove(key);
							nextFromQueue = true;
						}
						else {
							// The earliest start of a timer that is not yet due is kept so that
							// the processor can reschedule itself after the loop.
							nextTimer = key.startTimestamp;
						}
					}
					// If no timer is due, or the timer map is empty, the queue is used even when
					// it was the queue's turn to wait.
					if (nextTask == null && !queue.isEmpty()) {
						nextTask = queue.poll();
						nextFromQueue = false;
					}
					if (nextTask != null) {
						// activeThread is set only when there is a task to run, which lets pause
						// wait just for that task.
						activeThread = Thread.currentThread();
					}
                }
				try {
					if (nextTask != null) {
						try {
							nextTask.run();
						}
                        catch (Throwable t) {
                            // Every Throwable is caught so that one failing task does not end the
                            // loop for the tasks that follow it.
                            Thread.UncaughtExceptionHandler uceh = Thread.currentThread().getUncaughtExceptionHandler();
                            if (uceh != null) {
                                uceh.uncaughtException(Thread.currentThread(), t);
                            }
                            else {
                                t.printStackTrace();
                            }
						}
					}
				}
				finally {
					synchronized (lock) {
						if (activeThread == Thread.currentThread()) {
							activeThread = null;
						}
						// Wakes pause or resume if they are waiting for activeThread to clear.
						lock.notifyAll();
					}
				}
			}
			while (nextTask != null);
			// The remaining delay is clamped to 0, so a timer that is already overdue reschedules
			// the processor at once.
			if (nextTimer > 0 && !paused) {
                checkScheduleQueue(Math.max(nextTimer-currentTime.get(), 0), true);
            }
		}

	}

	private final Runnable queueProcessor;
	private static final AtomicLong TIMER_SEQ = new AtomicLong(1);

	PausableScheduledExecutor(IScheduledExecutor exec, Supplier<Long> currentTime) {
		this.exec = exec;
		this.currentTime = currentTime;
		this.queueProcessor = new QueueProcessor();
	}

	/**
	 * Schedules the processor only if no future is pending or the pending one would fire later
	 * than delay. For example, a pending delay of 500 ms with a requested delay of 0 cancels the
	 * old future and schedules a new one, while a pending delay of 100 ms with a requested delay
	 * of 300 ms keeps the existing future. The cancel and the new schedule happen outside the
	 * lock.
	 */
	private void checkScheduleQueue(long delay, boolean async) {
		boolean reSchedule = false;
		ScheduledFuture<?> futureToCancel = null;
		Long scheduledDelay = null;
		synchronized (lock) {
			if (!paused) {
				if (nextScheduledFuture != null && !nextScheduledFuture.isDone()) {
					scheduledDelay = nextScheduledFuture.getDelay(TimeUnit.MILLISECONDS);
				}
				if (scheduledDelay == null || scheduledDelay > delay) {
					reSchedule = true;
					futureToCancel = nextScheduledFuture;
					nextScheduledFuture = null;
				}
			}
		}
		if (futureToCancel != null) {
			futureToCancel.cancel(false);
		}
		if (reSchedule) {
			ScheduledFuture<Object> f = exec.schedule(queueProcessor, (int)delay, TimeUnit.MILLISECONDS);
			synchronized (lock) {
				nextScheduledFuture = f;
			}
		}
	}

	@Override
	public void execute(Runnable command) {
		internalSchedule(command, 0, false);
	}

	@Override
	public void schedule(Runnable r, int delayMilliseconds) {
		internalSchedule(r, delayMilliseconds, true);
	}

	/**
	 * Only a positive delay creates a timed entry; a delay of zero or less puts the task in the
	 * immediate queue.
	 */
	private void internalSchedule(Runnable r, int delayMilliseconds, boolean async) {
		long now = currentTime.get();
		TimerKey timerKey = null;
		if (delayMilliseconds > 0) {
			timerKey = new TimerKey(now + delayMilliseconds);
		}
		synchronized (lock) {
			if (timerKey != null) {
				timedTasks.put(timerKey,  r);
			}
			else {
				queue.add(r);
			}
		}
		checkScheduleQueue(timerKey != null ? Math.min(0, timerKey.startTimestamp - now) : 0, async);
	}

	@Override
	public void pause() {
		synchronized (lock) {
			if (!paused) {
				paused = true;
				// The current thread is skipped, so a task that calls pause does not wait for
				// itself. An interrupt restores the flag and the wait continues.
				while (activeThread != null && activeThread != Thread.currentThread()) {
					try {
						lock.wait();
					}
					catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}
	}

	@Override
	public void resume() {
		// paused is volatile, so this check can skip taking the lock when the executor is not
		// paused.
		if (!paused) {
			return;
		}
		synchronized(lock) {
			if (paused) {
				paused = false;
				while (activeThread != null && activeThread != Thread.currentThread()) {
					try {
						lock.wait();
					}
					catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
			}
		}
		// The processor is started at once to run the tasks that built up while the executor was
		// paused.
		checkScheduleQueue(0, true);
	}

}
