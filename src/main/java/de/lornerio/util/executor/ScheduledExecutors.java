/*
 * Chooses an IScheduledExecutor for a plain Executor: the executor itself if it already is one, an
 * adapter if it is a ScheduledExecutorService, and a PollingSchedulerImpl otherwise. The
 * one-argument form is synchronized and caches its result per executor identity. The form with an
 * error handler builds a fresh object on each call, reusing only what
 * ScheduledExecutorWrapper.wrap reuses.
 */
package de.lornerio.util.executor;

import de.lornerio.util.WeakIdentityHashMap;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Consumer;

class ScheduledExecutors {
	private ScheduledExecutors() { }

	/** getOrInit(cached) Instance of IScheduledExecutor */
	static synchronized IScheduledExecutor getInstance(final Executor exec) {
		assert exec != null;
		WeakReference<IScheduledExecutor> ref = DEFAULT_INSTANCES.get(exec);
		// The weak value can be cleared while its key is still present, so a null here means the
		// adapter is rebuilt.
		IScheduledExecutor instance = ref == null ? null : ref.get();
		if (instance == null) {
			if (exec instanceof IScheduledExecutor) {
				instance = (IScheduledExecutor) exec;
			} else if (exec instanceof ScheduledExecutorService) {
				instance = new ScheduledExecutorServiceImpl((ScheduledExecutorService) exec);
			} else {
				instance = new PollingSchedulerImpl(exec);
			}
			// The value is held weakly: the adapter references exec, so a strong value could keep
			// its own key reachable. The cached adapter therefore lives only while some caller
			// holds it.
			DEFAULT_INSTANCES.put(exec, new WeakReference<>(instance));
		}
		return instance;
	}

	/** get Instance of IScheduledExecutor with given errorHandler */
	static IScheduledExecutor getInstance(final Executor exec, Consumer<Throwable> errorHandler) {
		assert exec != null;

		if (exec instanceof IScheduledExecutor) {
			return ScheduledExecutorWrapper.wrap((IScheduledExecutor) exec, errorHandler);
		}

		if (exec instanceof ScheduledExecutorService) {
			// This anonymous subclass overrides safeRunnable so that errors from runnables go to
			// errorHandler.
			return new ScheduledExecutorServiceImpl((ScheduledExecutorService) exec) {
				@Override
				public Runnable safeRunnable(Runnable runnable) {
					return RSafeRunnable.of(runnable, errorHandler);
				}
			};
		}
		return new PollingSchedulerImpl(exec) {
			@Override
			public Runnable safeRunnable(Runnable runnable) {
				return RSafeRunnable.of(runnable, errorHandler);
			}
		};
	}
	
	private static final Map<Executor, WeakReference<IScheduledExecutor>> DEFAULT_INSTANCES = new WeakIdentityHashMap<>();
}
