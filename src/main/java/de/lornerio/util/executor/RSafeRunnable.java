package de.lornerio.util.executor;

import java.util.function.Consumer;

/**
 * A Runnable which instead of <code>run</code> the method <code>safeRun</code> which is allowed to throw
 * exceptions. If it does, the exceptions will be caught and passed to the runnables exception handler.
 */
public abstract class RSafeRunnable implements Runnable {

    private final Consumer<Throwable> errorHandler;

    public static RSafeRunnable of(Runnable runnable, Consumer<Throwable> errorHandler) {
        // An RSafeRunnable is returned as is, and the given errorHandler is ignored for it.
        if (runnable instanceof RSafeRunnable) {
            return (RSafeRunnable)runnable;
        }
        return new RSafeRunnable(errorHandler) {
            @Override public void safeRun() { runnable.run(); }
        };
    }

    public RSafeRunnable(Consumer<Throwable> errorHandler) {
        // Checked only when assertions are enabled.
        assert errorHandler != null;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void run() {
        try {
            this.safeRun();
        }
        catch (Throwable t) {
            // Throwable includes Errors, so nothing escapes run unless the handler itself throws.
            errorHandler.accept(t);
        }
    }

    /**
     * Same as <tt>run</tt> but is allowed to throw exceptions. These will be caught and passed to the exception handler.
     */
    public abstract void safeRun();

}
