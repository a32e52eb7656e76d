/*
 * Swing application context that keeps the main frame and the current modal dialog. It shows info,
 * confirm and error popups over the topmost of the two, and blocks mouse input with a wait-cursor
 * glass pane. addJob queues Runnables in jobList, and a background JobRunner thread runs them one
 * at a time, each inside a wait state with the frame's status text set. The static methods act on
 * the most recently constructed context, and the runner uses the registered main frame for status
 * text. Wait states nest: each enterWaitstate handle is tracked in waitStateHandles, and the glass
 * panes are hidden only once none remain.
 */
package de.lornerio.application.impl;

import java.awt.event.WindowAdapter;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class DefaultSwingApplicationContext extends DefaultApplicationContext {
    
    /**
     * Holds WeakReferences to the handles of open wait states. The glass pane is shown when the
     * first one is added and hidden when the list becomes empty.
     */
    private Vector waitStateHandles = new Vector();
    /**
     * The main frame's glass pane is fetched and set up on the first wait state, then reused.
     */
    private MainFrame mainFrame = null;
    private java.awt.Component glassPane = null;

    /**
     * dialogGlassPane caches the glass pane of activeDialog. It is reset whenever the active
     * dialog changes or closes.
     */
    private JDialog activeDialog = null;
    private java.awt.Component dialogGlassPane = null;

    /**
     * jobList is guarded by its own monitor, which addJob, the runner and shutdown all use for
     * adding, taking and waking.
     */
    private final JobRunner jobRunner = new JobRunner();
    private Vector jobList = new Vector();
    
    private final Logger logger;
    
    /**
     * The last context constructed. Every static method dereferences it, so it must not be called
     * before a context exists.
     */
    private static DefaultSwingApplicationContext instance = null;
    
    /**
     * Error popups are limited to 120 characters per line and 25 lines of text.
     */
    private static final int maxMessageWidth = 120;
    private static final int maxMessageHeight = 25;
    
    public DefaultSwingApplicationContext(String applicationName, File baseDir) {
        // Uses baseDir for both config and resources, baseDir/log for logs, java.io.tmpdir for
        // temp files and 2000 as the watchdog interval.
        this(applicationName, new File[] {baseDir}, new File[] {baseDir}, new File(baseDir, "log"), new File(System.getProperty("java.io.tmpdir")), 2000);
    }

    public DefaultSwingApplicationContext(String applicationName, File baseDir, File logDir) {
        this(applicationName, new File[] {baseDir}, new File[] {baseDir}, logDir, new File(System.getProperty("java.io.tmpdir")), 2000);
    }
    
    public DefaultSwingApplicationContext(String applicationName, File configDir, File resourceDir, File logDir, File tmpDir, long  watchdogInterval) {
        this(applicationName, new File[] {configDir}, new File[] {resourceDir}, logDir, tmpDir, watchdogInterval);
    }
    
    public DefaultSwingApplicationContext(String applicationName, File[] configDirs, File[] resourceDirs, File logDir, File tmpDir, long watchdogInterval) {
        super(applicationName, configDirs, resourceDirs, logDir, tmpDir, watchdogInterval);
        logger = getLogger(DefaultSwingApplicationContext.class);
        // instance is set before the runner thread starts, so jobs it runs can use the static
        // methods.
        instance = this;
        jobRunner.start();
    }

    
    /**
     * The runner checks the flag between jobs, so a running job is not waited for. Queued jobs are
     * not run.
     */
    public void shutdown() {
        // Stops the job runner before the base context shuts down.
        jobRunner.shutdown();
        super.shutdown();
    }
    
    /**
     * Only one frame can be registered. Closing its window disposes the frame and shuts down the
     * whole context, job runner included.
     */
    public void registerMainFrame(MainFrame f) {
        if (mainFrame != null) {
            throw new RuntimeException("Mainframe already registered");
        }
        mainFrame = f;
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                mainFrame.dispose();
                shutdown();
            }
        });
    }

    /**
     * Makes the dialog the parent for later popups and the target of the next wait state's glass
     * pane.
     */
    public void registerModalDialog(JDialog dialog) {
        activeDialog = dialog;
        dialogGlassPane = null;

        // Clears the dialog state under the context's own lock, the same lock enterWaitstate and
        // leaveWaitstate take through instance.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                synchronized (DefaultSwingApplicationContext.this) {
                    activeDialog = null;
                    dialogGlassPane = null;
                }
            }
        });
    }
    
    /**
     * Uses the static instance's main frame as the parent. A null message shows nothing.
     */
    public static void showInfoMessage(String message) {
        if (message != null) {
            JOptionPane.showMessageDialog(instance.mainFrame, message, "Info", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public static class CancelException extends Exception {}
    
    /**
     * @return the top component, e.g. active modal dialog or mainframe
     */
    private java.awt.Component getTopComponent() {
        return (activeDialog != null) ? activeDialog : mainFrame;
    }
    
    public boolean showConfirmDialog(String message) throws CancelException {
        // YES gives true and NO gives false. CANCEL throws CancelException, so callers can tell
        // "abort" apart from "no".
        switch (JOptionPane.showConfirmDialog(getTopComponent(), message)) {
            case JOptionPane.YES_OPTION:
                return true;
            case JOptionPane.NO_OPTION:
                return false;
            case JOptionPane.CANCEL_OPTION:
                throw new CancelException();
            // Also covers closing the dialog without choosing, which counts as no.
            default:
                return false;
        }
    }
    
    /**
     * show an error message as string (error = null) or as throwable (message = null)
     * or as message + throwable. Depending on the throwable type it is shown with or
     * without a shortened stack trace. A popup window is used for this
     * 
     * @param message the message (or header for throwable)
     * @param error an appendix which represents an error. Is only set if a throwable is represented
     */
    public void showError(String message, Throwable error) {
        // A throwable of exactly the class Exception (not a subclass) is treated as a plain
        // message. Every other throwable is shown with a filtered stack trace.
        if (error != null) {
            // For this case the popup shows only the text: the given message, if any, followed by
            // the exception's message on a new line.
            if (error.getClass() == Exception.class) {
                if (message == null) {
                    message = (error.getMessage() != null) ? error.getMessage() : error.toString();
                } else {
                    message += "\n" + error.getMessage();
                }
            } else {
                // The text is built as: the caller's message, the throwable's message indented by
                // two spaces, a fixed heading, and then the printed stack trace.
                StringWriter sw = new StringWriter();
                if (message != null) {
                    sw.getBuffer().append(message+"\n");
                }
                message = error.getMessage();
                if (message != null) {
                    sw.getBuffer().append("  "+message+"\n");
                }
                sw.getBuffer().append("Error stack trace is:\n");
                
                PrintWriter pw = new PrintWriter(sw);
                error.printStackTrace(pw);
                pw.close();

                // Reads the assembled text line by line and keeps at most 25 output lines, each
                // trimmed to 120 characters.
                BufferedReader br = new BufferedReader(new StringReader(sw.toString()));
                StringBuffer sb = new StringBuffer();
                try {
                    // filter some constant lines
                    for (int iLine = 0; iLine < maxMessageHeight; ++iLine) {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        
                        // Collapses each run of consecutive "at java." or "at javax." frames into
                        // a single "..." line. For example, three JDK frames between two
                        // application frames become one "..." line.
                        boolean skip = false;
                        String tLine;
                        while ((line != null) && ((tLine = line.trim()).startsWith("at java.") || tLine.startsWith("at javax."))) {
                            line = br.readLine();
                            skip = true;
                        }
                        if (skip) {
                            sb.append("...\n");
                            // The "..." marker counts toward the 25-line limit, and the loop stops
                            // if the trace ended inside the skipped run.
                            ++iLine;
                            if ((line == null) || (iLine >= maxMessageHeight)) {
                                break;
                            }
                        }

                        // A 150-character line, for example, keeps its first 120 characters
                        // followed by " ...".
                        if (line.length() > maxMessageWidth) {
                            line = line.substring(0, maxMessageWidth) + " ...";
                        }
                        sb.append(line+"\n");
                    }
                    // A final "..." shows that lines were cut off after the 25-line limit.
                    if (br.readLine() != null) {
                        sb.append("...");
                    }
                } catch (IOException e) {
                }
                message  = sb.toString();
            }
        }
        if (message != null) {
            // The error popup is titled "Fehler" and shown over the active dialog if there is one,
            // otherwise over the main frame.
            JOptionPane.showMessageDialog(getTopComponent(), message, "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Consumes every mouse, mouse-motion, wheel and key event it gets. Once mouse listeners are
     * attached, a visible glass pane takes mouse events itself, so clicks do not reach the
     * components beneath it.
     */
    private static class GlassPaneEventCatcher implements java.awt.event.MouseListener, java.awt.event.MouseMotionListener, java.awt.event.MouseWheelListener, java.awt.event.KeyListener {
        public void mouseClicked(java.awt.event.MouseEvent e) {
            e.consume();
        }

        public void mousePressed(java.awt.event.MouseEvent e) {
            e.consume();
        }

        public void mouseReleased(java.awt.event.MouseEvent e) {
            e.consume();
        }

        public void mouseEntered(java.awt.event.MouseEvent e) {
            e.consume();
        }

        public void mouseExited(java.awt.event.MouseEvent e) {
            e.consume();
        }

        public void mouseDragged(java.awt.event.MouseEvent e) {
            e.consume();
        }

        public void mouseMoved(java.awt.event.MouseEvent e) {
            e.consume();
        }

        public void mouseWheelMoved(java.awt.event.MouseWheelEvent e) {
            e.consume();
        }

        public void keyTyped(java.awt.event.KeyEvent e) {
            e.consume();
        }

        public void keyPressed(java.awt.event.KeyEvent e) {
            e.consume();
        }

        public void keyReleased(java.awt.event.KeyEvent e) {
            e.consume();
        }
    };
    /**
     * One shared instance is enough because the listener keeps no state.
     */
    private static final GlassPaneEventCatcher glassPaneEventCatcher = new GlassPaneEventCatcher();
    /**
     * Dialogs whose glass pane already has the wait cursor and listeners. Re-registering the same
     * dialog therefore does not attach them twice, and the weak keys let disposed dialogs be
     * garbage collected.
     */
    private Set dialogWithSetupGlasspane = Collections.newSetFromMap(new WeakHashMap());
    
    /**
     * enters a wait state. e.g. sets wait cursor and disables any interaction with frame content
     * 
     * @return a handle for waitstate leaving. Use this handle to leave waitstate
     */
    
    public static WaitStateHandle enterWaitstate() {
        // Always returns a new handle. It is recorded, and the pane shown, only while the main
        // frame exists and is visible; otherwise the handle is inert.
        WaitStateHandle handle;
        synchronized (instance) {
            handle = new WaitStateHandle();

            if ((instance.mainFrame != null) && instance.mainFrame.isVisible()) {
                // Only the outermost wait state prepares and shows a glass pane. Nested calls just
                // record their handle.
                if (instance.waitStateHandles.size() <= 0) {
                    java.awt.Component glassPane = null;
                    boolean initGlassPane = false;
                    
                    // be sure that no "closed" dialog is used
                    if ((instance.activeDialog != null) && !instance.activeDialog.isVisible()) {
                        // A dialog that is no longer visible is forgotten, so the main frame's
                        // glass pane is used instead.
                        instance.activeDialog = null;
                        instance.dialogGlassPane = null;
                    }

                    if (instance.activeDialog == null) {
                        // The cursor and listeners are set up only the first time the main frame's
                        // pane is fetched.
                        if (instance.glassPane == null) {
                            instance.glassPane = instance.mainFrame.getGlassPane();
                            initGlassPane = true;
                        }
                        instance.glassPane.setLocation(instance.mainFrame.getLocationOnScreen()); 
                        instance.glassPane.setSize(instance.mainFrame.getSize());
                        glassPane = instance.glassPane;
                    } else {
                        if (instance.dialogGlassPane == null) {
                            instance.dialogGlassPane = instance.activeDialog.getGlassPane();
                            // For a dialog seen before, the cached pane is fetched again but not
                            // set up a second time.
                            if (!instance.dialogWithSetupGlasspane.contains(instance.activeDialog)) {
                                instance.dialogWithSetupGlasspane.add(instance.activeDialog);
                                initGlassPane = true;
                            }
                        }
                        instance.dialogGlassPane.setLocation(instance.activeDialog.getLocationOnScreen());
                        instance.dialogGlassPane.setSize(instance.activeDialog.getSize());
                        glassPane = instance.dialogGlassPane;
                    }
                    if (initGlassPane) {
                        glassPane.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
                        glassPane.addMouseListener(glassPaneEventCatcher);
                        glassPane.addMouseMotionListener(glassPaneEventCatcher);
                        glassPane.addMouseWheelListener(glassPaneEventCatcher);
                        glassPane.addKeyListener(glassPaneEventCatcher);
                    }
                    glassPane.setVisible(true);                
                    instance.logger.debug("Enter wait state");
                }
                // Only a weak reference is kept, so the caller must hold the handle until it calls
                // leaveWaitstate.
                instance.waitStateHandles.add(new WeakReference(handle));
            }
        }
        return handle;
    }
    
    /**
     * Removes the given handle and any cleared references. When none remain, both glass panes are
     * hidden. A handle that was never recorded removes nothing, but it still hides the panes if no
     * wait state is open.
     */
    public static void leaveWaitstate(WaitStateHandle handle) {
        synchronized (instance) {
            // Iterates over a snapshot, so removing from the Vector does not disturb the loop.
            Object[] handles = instance.waitStateHandles.toArray();
            for (int i = 0; i < handles.length; ++i) {
                WeakReference ref = (WeakReference) handles[i];
                Object o = ref.get();
                // A cleared reference means a handle was collected without leaveWaitstate being
                // called. It is removed here so it cannot hold the wait state open.
                if (o == null) {
                    // this should never happen
                    instance.logger.error("orphan waitstate handle found");
                    instance.waitStateHandles.remove(ref);
                } else if (o == handle) {
                    instance.waitStateHandles.remove(ref);
                }
            }
            if (instance.waitStateHandles.size() <= 0) {
                instance.logger.debug("Leave wait state");
                if (instance.dialogGlassPane != null) {
                    instance.dialogGlassPane.setVisible(false);
                }
                if (instance.glassPane != null) {
                    instance.glassPane.setVisible(false);
                }
            }
        }
    }
    
    /**
     * One queued unit of work, with the status text to show while it runs.
     */
    private class Job {
        final String statusText;
        final Runnable job;
        /**
         * Records the stack at the moment addJob was called, so a failure can also show where the
         * job was queued.
         */
        final Throwable callStack;
        
        Job(String statusText, Runnable r, Throwable t) {
            this.statusText = statusText;
            this.job = r;
            this.callStack = t;
        }
    }
    
    /**
     * Static entry point that queues the job on the current instance's runner. It returns at once,
     * and jobs run in the order they were added.
     */
    public static void addJob(String statusText, Runnable job) {
        instance._addJob(statusText, job);
    }
    
    private void _addJob(String statusText, Runnable job) {
        synchronized (jobList) {
            jobList.add(new Job(statusText, job, new Throwable().fillInStackTrace()));
            // Wakes the runner if it is waiting on an empty queue.
            jobList.notifyAll();
        }
    }
    
    /**
     * Single daemon-less worker thread that takes jobs from the front of jobList until shutdown
     * clears active.
     */
    private class JobRunner extends Thread {
        /**
         * Volatile, so the false written by shutdown on another thread is seen by the loop.
         */
        private volatile boolean active = true;
        public void run() {
            // The lock is held only to take the next job or to wait, so addJob from another thread
            // does not block while a job runs.
            while (active) {
                Job job = null;
                synchronized (jobList) {
                    if (jobList.size() > 0) {
                        job = (Job) jobList.remove(0);
                    } else {
                        try {
                            if (active) {
                                // The 5-second timeout makes the loop re-check active even if no
                                // notification arrives. After waking, the loop checks the queue
                                // again before taking a job.
                                jobList.wait(5000);
                            }
                        } catch (java.lang.InterruptedException e) {
                            // An interruption is printed and the loop carries on.
                            System.err.println(e);
                        }
                    }
                }
                if (job != null) {
                        try {
                            // Each job runs inside its own wait state, with its status text shown
                            // and then reset to null in the finally block.
                            WaitStateHandle wsh = enterWaitstate();
                            mainFrame.setStatusText(job.statusText);
                            try {
                                job.job.run();
                            } catch (Throwable t) {
                                // A failing job produces two popups: the job's error, then the
                                // stack captured when it was queued, headed "At".
                                showError(null, t);
                                showError("At", job.callStack);
                            } finally {
                                mainFrame.setStatusText(null);
                                leaveWaitstate(wsh);
                            }
                        } catch (Throwable t) {
                            // Failures outside the job itself, such as in the wait-state or status
                            // handling or in the error popups, go to stderr with the queueing
                            // stack. The runner then moves on to the next job.
                            t.printStackTrace();
                            job.callStack.printStackTrace();                            
                        }
                }
            }
        }
        
        /**
         * Clears the flag and then notifies under the list lock, so a runner waiting on an empty
         * queue wakes and exits without waiting out its timeout.
         */
        public void shutdown() {
            active = false;
            synchronized (jobList) {
                jobList.notifyAll();
            }
        }
    }
}
