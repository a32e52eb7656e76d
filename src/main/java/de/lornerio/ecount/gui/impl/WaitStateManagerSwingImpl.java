/*
 * Shows a wait state on the main frame while at least one WaitStateHandle is registered: a visible
 * glass pane that swallows mouse input, plus the wait cursor. startWaitState(handle) stores a weak
 * reference to the handle, and the first entry switches the frame into the wait state.
 * endWaitState(handle) removes the handle, and the frame is switched back once the set is empty. A
 * cleanup thread, registered as a shutdown hook with the run service, drops handles that were
 * collected without endWaitState and ends the wait state if none remain. All access to
 * waitStateJobs is guarded by that set's own monitor.
 */
package de.lornerio.ecount.gui.impl;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_RunService;
import de.lornerio.ecount.gui_ifc.I_ShutdownHook;
import de.lornerio.ecount.gui_ifc.I_WaitStateManager;
import de.lornerio.ecount.gui_ifc.WaitStateHandle;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class WaitStateManagerSwingImpl implements I_WaitStateManager {
  public WaitStateManagerSwingImpl(I_ApplicationService context,
                                   I_RunService runService,
                                   JFrame mainFrame) {
    this.context = context;
    this.mainFrame = mainFrame;
    // The pane stays installed for the frame's lifetime; only its visibility is toggled by the
    // no-argument start and end methods.
    mainFrame.setGlassPane(myGlassPane);

    WaitstateCleanupThread t = new WaitstateCleanupThread();
    runService.addShutdownHook(t);
    t.start();
  }

  private static final boolean debug = Boolean.getBoolean("WaitStateManagerSwingImpl.debug");
  private static final String debugMsg = "WaitStateManagerSwingImpl ";
  private static int counter = 0;

  private final HashSet<MyWeakReference> waitStateJobs = new HashSet<MyWeakReference>();

  private final I_ApplicationService context;
  private final JFrame mainFrame;

  public void startWaitState(WaitStateHandle handle)
  {
    // The counter only tags matching start and end lines in the debug output.
    int cnt = counter++;
    if (debug) System.out.println(debugMsg + "startWaitState(" + cnt + ")");
    synchronized (waitStateJobs)
    {
      // Only the change from empty to one entry touches the frame. Two jobs starting in turn show
      // the pane once. Ending the first leaves one entry, so the pane stays up until the second
      // ends.
      if (waitStateJobs.isEmpty())
      {
        waitStateJobs.add(new MyWeakReference(handle));
        startWaitState();
      } else
      {
        waitStateJobs.add(new MyWeakReference(handle));
      }
    }
    if (debug) System.out.println(debugMsg + "startWaitState(" + cnt + ") end");
  }

  public void endWaitState(WaitStateHandle handle)
  {
    int cnt = counter++;
    if (debug) System.out.println(debugMsg + "endWaitState(" + cnt + ")");
    synchronized (waitStateJobs)
    {
      // A new wrapper finds the stored one because equals compares referents and the hash comes
      // from the handle. If the set is empty afterwards, even from an unknown handle, the saved
      // cursor is restored again.
      waitStateJobs.remove(new MyWeakReference(handle));
      if (waitStateJobs.isEmpty())
      {
        endWaitState();
      }
    }
    if (debug) System.out.println(debugMsg + "endWaitState("+cnt+") end");
  }

  // Weak reference that compares by its referent, so a new instance can find an existing entry
  private class MyWeakReference extends WeakReference<WaitStateHandle>
  {
    MyWeakReference(WaitStateHandle ref)
    {
      super(ref);
      // The hash is kept so an entry stays in its bucket after the handle is collected and get()
      // starts returning null.
      hashCode = ref.hashCode();
    }

    public boolean equals(Object other)
    {
      if (other instanceof WeakReference)
      {
        // Referents are compared by identity. Two cleared references therefore count as equal.
        return super.get() == ((WeakReference) other).get();
      } else
      {

        return super.get() == other;
      }
    }

    public int hashCode()
    {
      return hashCode;
    }

    private final int hashCode;
  }

  private Cursor cursorBeforeWaitstate = null;
  public void startWaitState()
  {
    myGlassPane.setVisible(true);
    // The cursor is saved only on entering the wait state, so endWaitState restores the cursor
    // from before the first job.
    cursorBeforeWaitstate = mainFrame.getCursor();
    mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  public void endWaitState()
  {
    myGlassPane.setVisible(false);
    mainFrame.setCursor(cursorBeforeWaitstate);
  }

  private class WaitstateCleanupThread extends Thread implements I_ShutdownHook
  {
    private boolean isActive = true;

    @Override
    public void run()
    {
      if (debug) System.out.println(debugMsg + "WaitstateCleanupThread start");

      while (isActive)
      {
        boolean found = false;
        synchronized (this)
        {
          synchronized (waitStateJobs)
          {
            if (!waitStateJobs.isEmpty())
            {
              // The loop walks a copy because entries are removed from the set during the walk.
              for (WeakReference<WaitStateHandle> ref : new Vector<WeakReference<WaitStateHandle>>(waitStateJobs))
              {
                // A null referent means the handle was collected without a matching endWaitState
                // call.
                if (ref.get() == null)
                {
                  context.getProtocol().printWarning("Orphan waitstatehandle found ");
                  waitStateJobs.remove(ref);
                }
              }

              // Runs only after the set held entries, so the frame is reset just when the cleanup
              // removed the last ones.
              if (waitStateJobs.isEmpty())
              {
                endWaitState();
              }
            }
          }
        }

        if (found)
        {
          System.gc();
        }
        synchronized (this)
        {
          try
          {
            // Each pass waits three seconds, or less if shutdown's notify arrives first.
            this.wait(3000);
          } catch (InterruptedException e)
          {

          }
        }
      }
      if (debug) System.out.println(debugMsg + "WaitstateCleanupThread end");
    }

    public void shutdown()
    {
      if (debug) System.out.println(debugMsg + "WaitstateCleanupThread shutdown()");
      synchronized (this)
      {
        // A notify sent before run reaches wait() is lost. The thread then stops after at most one
        // three-second timeout.
        isActive = false;
        this.notify();
      }
      if (debug) System.out.println(debugMsg + "WaitstateCleanupThread shutdown() complete");
    }

    public boolean canShutdown()
    {
      return true;
    }
  }

  // Glass pane that swallows mouse input while a wait state is active
  private final JComponent myGlassPane = new JComponent()
  {
    {
      // Because the pane has a mouse listener, Swing delivers mouse events to it instead of to the
      // components beneath it.
      this.addMouseListener(
          new MouseListener()
          {
            public void mouseClicked(MouseEvent e)
            {
              e.consume();
            }

            public void mousePressed(MouseEvent e)
            {
              e.consume();
            }

            public void mouseReleased(MouseEvent e)
            {
              e.consume();
            }

            public void mouseEntered(MouseEvent e)
            {
              e.consume();
            }

            public void mouseExited(MouseEvent e)
            {
              e.consume();
            }
          });
    }
  };

}
