/*
 * Resolves the context to use: one global instance set through setInstance, or otherwise a context
 * registered for the calling thread. getInstance checks the global instance first, so per-thread
 * registrations are consulted only while no global instance is set. If neither exists it throws.
 */
package de.lornerio.ecount.config;

import de.lornerio.util.ExceptionTool;
import de.lornerio.util.Protocol;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A registry for context instances.
 */
public class EcountContextRegistry {
  private static EcountContext instance = null;
  /**
   * Weak keys let an entry drop once its thread is no longer strongly referenced; access is
   * synchronized because WeakHashMap is not thread-safe.
   */
  private static final Map<Thread, EcountContext> thread2Context = new WeakHashMap<>();

  public static EcountContext getInstance() {
    if (instance == null) {
      Thread t = Thread.currentThread();
      synchronized (thread2Context) {
        EcountContext ctx = thread2Context.get(t);
        if (ctx != null)
          return ctx;
      }
      throw new RuntimeException("No context registered yet");
    }
    return instance;
  }

  /**
   * Register a context for current thread. Please be thread ready anyway.
   * 
   * @param ctx
   */
  public static void registerContextForCurrentThread(EcountContext ctx) {
    Thread t = Thread.currentThread();
    synchronized (thread2Context) {
      if (ctx != null) {
        // Re-registering only logs a warning; the new context still replaces the old one.
        if (thread2Context.containsKey(t)) {
          ctx.getProtocol().printWarning(
              ExceptionTool.getCompressedStackTraceLornerio(new Exception("Context already set"), 3));
        }
        thread2Context.put(t, ctx);
      } else {
        // Passing null unregisters the current thread.
        thread2Context.remove(t);
      }
    }
  }

  public static void setInstance(EcountContext ctx) {
    // Only setting the same context again warns; a different context silently replaces the current
    // one.
    if (instance != null && ctx == instance) {
      ctx.getProtocol()
          .printWarning(ExceptionTool.getCompressedStackTraceLornerio(new Exception("Context already set"), 3));
    }
    instance = ctx;
  }

  public static Protocol getProtocol() {
    return getInstance().getProtocol();
  }

  public static Config getConfig() {
    return getInstance().getConfig();
  }

  public static void setProtocol(Protocol prt) {
    getInstance().setInstance(Protocol.class, prt);
  }
}
