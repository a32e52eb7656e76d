package de.lornerio.ecount.gui.impl;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_Job;
import de.lornerio.ecount.gui_ifc.I_RunService;
import de.lornerio.ecount.gui_ifc.I_ShutdownHook;
import de.lornerio.ecount.gui_ifc.WaitStateHandle;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class RunServiceImpl extends Thread implements I_RunService
{
  public RunServiceImpl(I_ApplicationService context)
  {
    this.context = context;
  }

  /**
   * Liefert den Kontext auf den sich der RunService bezieht.
   */
  public EcountContext getRootContext()
  {
    return context;
  }

  private Runnable currentRunnable = null;
  private Throwable lastThrowed = null;

  /**
   * Any Throwable, including one from the runnable, is kept in lastThrowed instead of ending the
   * thread; then the runnable is cleared and threads waiting on this service are woken.
   */
  public final synchronized void run()
  {
    lastThrowed = null;
    try
    {
      currentRunnable.run();
    }
    catch (Throwable t)
    {
      lastThrowed = t;
    }
    currentRunnable = null;
    this.notifyAll();
  }

  /**
   * Führt das übergebene Runnable direkt im aufrufenden Thread aus.
   */
  public final synchronized void startSync(Runnable runnable)
  {
    // Synchronized on the service, so synchronous runs never overlap each other or run().
    runnable.run();
  }

  private final I_ApplicationService context;

  public void startJob(I_Job job)
  {
    startJob(job, context);
  }

  private void startJob(I_Job job, EcountContext context)
  {
    synchronized (poolThreadsAvailable)
    {
      PoolThread workerThread = null;
      // A new thread is created only when none is idle; indices start at 1.
      if (poolThreadsAvailable.size() <= 0)
      {
        workerThread = new PoolThread(++poolThreadCount);
      }
      else
      {
        // Any idle thread will do. It leaves the set inside PoolThread.startJob while this lock is
        // still held, so two callers never get the same thread.
        workerThread = (PoolThread) poolThreadsAvailable.iterator().next();
      }
      workerThread.startJob(job, context);
    }
  }

  //Pool Threads
  private final ThreadGroup poolThreadGroup = new ThreadGroup("Pool threads");
  private final Set poolThreadsAvailable = new HashSet();
  private int poolThreadCount = 0;

  private class PoolThread extends Thread implements I_ShutdownHook
  {
    private volatile boolean isActive = true;
    private I_Job currentJob = null;
    private EcountContext currentContext = null;
    private final int index;

    public PoolThread(int index)
    {
      super(poolThreadGroup, "PooledThread " + index);
      this.index = index;
      this.start();
    }

    /**
     * The thread holds its own monitor except inside wait(), so startJob only gets in while it is
     * idle or before run() begins; shutdown takes no monitor.
     */
    @Override
    public synchronized void run()
    {
      context.getRunService().addShutdownHook(this);
      for (; isActive;)
      {
        // A job handed over before the thread first waits still runs, because this field is
        // checked before wait().
        if (currentJob != null)
        {
          context.getRunService().addShutdownHook(currentJob);
          WaitStateHandle waitStateHandle = new WaitStateHandle();

          try
          {
            try
            {
              context.getWaitStateManager().startWaitState(waitStateHandle);
              currentJob.run();
            }
            catch (Throwable t)
            {
              // Failures are shown to the user and the thread stays in the pool.
              context.getMessageViewer().showError(t);
            }
          }
          finally
          {
            // This runs even when the job throws, so the wait state always ends, and the thread
            // rejoins the idle set only after its fields are reset.
            context.getRunService().removeShutdownHook(currentJob);
            context.getWaitStateManager().endWaitState(waitStateHandle);
            currentJob = null;
            currentContext = null;
            synchronized (poolThreadsAvailable)
            {
              poolThreadsAvailable.add(this);
            }
          }
        }

        if (isActive)
        {
          try
          {
            wait();
          }
          catch (InterruptedException ie)
          {
          }
        }
      }
    }

    public synchronized void startJob(I_Job newJob, EcountContext context)
    {
      synchronized (poolThreadsAvailable)
      {
        poolThreadsAvailable.remove(this);
        currentJob = newJob;
        currentContext = context;
        notify();
      }
    }

    @Override
    public int hashCode()
    {
      // Indices are unique per service, which with identity equals keeps idle-set lookups
      // consistent.
      return index;
    }

    public EcountContext getRootContext()
    {
      return currentContext;
    }

    /**
     * Not synchronized: run() holds the monitor while a job runs, and the caller (the event thread
     * when the window closes) must not wait for the job. The interrupt ends wait() as notify did.
     */
    public void shutdown()
    {
      isActive = false;
      interrupt();
    }

    public boolean canShutdown()
    {
      return true;
    }
  }

  /**
   * Führt ein Runnable über startSync aus.<br>
   * Treten Exceptions auf, wird versucht die Ursache als Exception oder Error
   * weiterzureichen.
   */
  public void startSyncThrows(Runnable runnable) throws Exception
  {
    try
    {
      startSync(runnable);
    }
    catch (AbortProcessException t)
    {
      // The innermost cause is rethrown. A Throwable that is neither Exception nor Error makes the
      // AbortProcessException itself be thrown, and other exceptions pass through unchanged.
      Throwable ne = t.getLowestException();
      if (ne instanceof Exception)
      {
        throw (Exception) ne;
      }
      else if (ne instanceof Error)
      {
        throw (Error) ne;
      }
      else
      {
        throw t;
      }
    }
  }

  private final Vector shutdownHooks = new Vector();

  public void addShutdownHook(I_ShutdownHook sdh)
  {
    synchronized (shutdownHooks)
    {
      // The hook is held weakly, so registering does not keep it alive, and collected hooks are
      // skipped by shutdown().
      shutdownHooks.add(new WeakReference(sdh));
    }
  }

  public void removeShutdownHook(I_ShutdownHook sdh)
  {
    synchronized (shutdownHooks)
    {
      // also drops references whose hook has already been collected
      Vector toRemove = new Vector();
      for (Enumeration en = shutdownHooks.elements(); en.hasMoreElements();)
      {
        WeakReference wr = (WeakReference) en.nextElement();
        Object l_sdh = wr.get();
        if ((l_sdh == null) || (l_sdh == sdh))
        {
          toRemove.add(wr);
        }
      }

      // Removal happens in a second pass so the enumeration above is not disturbed. Vector.remove
      // matches by identity, since WeakReference keeps Object.equals.
      for (Enumeration en = toRemove.elements(); en.hasMoreElements();)
      {
        shutdownHooks.remove(en.nextElement());
      }
    }
  }

  /**
   * Beendet alle Threads, die dieser RunService verwaltet. Das
   * greift natürlich nicht für Threads mit einem eigenen Erzeuger!
   *
   */
  public void shutdown()
  {
    // The hooks are taken out under the lock and shut down outside it: a hook's shutdown() may
    // wait for a thread that itself waits for this lock in removeShutdownHook. Cleared at once, so
    // a second call finds no hooks and a hook that removes itself does not disturb the walk.
    Vector hooks;
    synchronized (shutdownHooks)
    {
      hooks = new Vector(shutdownHooks);
      shutdownHooks.clear();
    }
    for (Enumeration en = hooks.elements(); en.hasMoreElements();)
    {
      WeakReference wr = (WeakReference) en.nextElement();
      I_ShutdownHook l_sdh = (I_ShutdownHook) wr.get();
      if (l_sdh != null)
      {
        try
        {
          // A failing hook is logged and the remaining hooks still run.
          l_sdh.shutdown();
        }
        catch (Throwable t)
        {
          context.getProtocol().printError("Error in shutdown hook", t);
        }
      }
    }
  }
}
