package de.lornerio.util.executor;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * An Executor which waits for something to be handled.
 * The thread creating this executor is the one that has to call <code>executeNext</code>;
 * this is checked by an assertion.
 */
public class PollingExecutor implements Executor {

	private final Thread workerThread;
	private final Queue<Runnable> queue;

	public PollingExecutor() {
		// Only the creating thread may call executeNext. This is enforced only with assertions
		// enabled.
		this.workerThread = Thread.currentThread();
		this.queue = new LinkedList<>();
	}

	/**
	 * Run next tasks from queue.
	 * @return true if more tasks are queued and ready to run.
	 */
	public boolean executeNext() {
	    assert workerThread == Thread.currentThread();
		final Runnable next;
		synchronized (queue) {
			if (queue.isEmpty()) {
				next = null;
			}
			else {
				next = queue.poll();
			}
		}
		if (next != null) {
			// Run outside the lock so execute from other threads is not blocked.
			next.run();
		}
		boolean hasNext;
		synchronized (queue) {
			// Checked after the run so tasks added by that task count.
			hasNext = !queue.isEmpty();
		}
		return hasNext;
	}

	/**
	 * Sleep until something is to be handled, i.e., until something is put into the queue.
	 */
	public void sleep() throws InterruptedException {
		synchronized (queue) {
			while (queue.isEmpty()) {
				// The loop guards against spurious wakeups. InterruptedException propagates to the
				// caller.
				queue.wait();
			}
		}
	}


	@Override
	public void execute(Runnable command) {
		synchronized (queue) {
			queue.add(command);
			// Wakes threads blocked in sleep().
			queue.notifyAll();
		}
	}

}
