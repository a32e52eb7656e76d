/*
 * Hosts an EcountJob. The constructor hands the job a StatusContext whose starting and pausing
 * callbacks trim the job's log file. run first prepares the temp directory, an optional
 * standard-input heartbeat watchdog and a single-instance guard, either a file lock or a shutdown
 * server. It then either sends a stop to an already running instance, or opens the job's file
 * protocol and runs the job. Logging starts in a BufferedProtocol; init2 attaches the file
 * protocol to it and registers that in the context, and the finally block undoes this. init2 runs
 * only after the instance guard has passed, so a refused second instance never creates a new log
 * file.
 */
package de.lornerio.ecount;

import de.lornerio.ecount.config.BaseProtocol;
import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextControl;
import de.lornerio.ecount.config.FileProtocol;
import de.lornerio.ecount.config.Version;
import de.lornerio.util.BufferedProtocol;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.FileLockManager;
import de.lornerio.util.Protocol;
import de.lornerio.util.ShutdownClient;
import de.lornerio.util.ShutdownServer;
import de.lornerio.util.ShutdownServerException;
import de.lornerio.util.ShutdownServerNoLockServerException;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class EcountJobRunner
{
    private final EcountContext ctx;
    private final EcountJob worker;

    /**
     * Collects protocol output until the file protocol exists; init2 attaches the file protocol to
     * it and the finally block in run detaches it.
     */
    private final BufferedProtocol bufferedPrt = new BufferedProtocol();
    /**
     * The current log sink: the buffer before init2, the file protocol after it, and the buffer
     * again after cleanup.
     */
    private Protocol prt = bufferedPrt;
    private ShutdownServer shutdownServer = null;
    private FileLockManager fileLockManager = null;
    private FileProtocol fileLog = null;

    
    public EcountJobRunner (EcountContext ctx, EcountContextControl ctxCtl, EcountJob pWorker)
    {
        this.ctx = ctx;
        this.worker = pWorker;

        // The callbacks use fileLog, which only init2 assigns during run, so they assume the job
        // reports status only from within run.
        worker.initialize(ctx, ctxCtl, new StatusContext()
        {
            public void starting()
            {
                checkLogfile();
            }

            public void pausing()
            {
                checkLogfile();
            }

            public void continuing()
            {
                // nothing to do 
            }

            public void finishing()
            {
                // nothing to do 
            }

            private void checkLogfile()
            {
                int maxLogSize = worker.getMaxLogfileSize();
                // Limits of 1000 or less, including zero and negative values, switch the size
                // check off.
                if (maxLogSize > 1000)
                {
                    try
                    {
                        fileLog.checkLogSize(maxLogSize);
                    }
                    catch (IOException e)
                    {
                        // Wrapped as unchecked because the StatusContext callbacks declare no
                        // checked exceptions.
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }
    

    public int run ()
    {
        try
        {
            init1();
            // With the "stop" parameter set, no job runs; only a stop signal goes to an existing
            // instance, and 0 is returned even when none was found.
            if (Config.getBool(ctx.getParameter("stop"), false))
            {
                shutdown();
                return 0;
            }
    
            if (fileLockManager != null)
            {
                // A failed tryLock means another process holds the lock; -1 is returned before any
                // log file is set up.
                if (!fileLockManager.tryLock())
                {
                    System.err.println(worker.getName() + " seems to be already running");
                    return -1;
                }
                init2();
            }
            else
            {
                try
                {
                    // True means another instance answered. A missing lock server is only logged
                    // at debug level 9, into the buffer, and treated as not running.
                    if (shutdownServer.testRunning())
                    {
                        System.err.println (worker.getName() + " bereits aktiv");
                        return -1;
                    }
                }
                catch (ShutdownServerNoLockServerException e)
                {
                    prt.printDebug ("ShutdownServer " + e.toString(), 9);
                }
                // init2 runs before the server starts, so a start failure is already written to
                // the file log.
                init2();
    
                try
                {
                    shutdownServer.start();
                }
                catch (ShutdownServerException e)
                {
                    throw new AbortProcessException("Konnte Shutdown-Server nicht initialisieren", e);
                }
            }
    
            /**
             * ***********  JOB
             */
            return worker.run();
        }
        catch (Throwable t)
        {
            // Any failure, including one from the job, is logged and turned into return code -1.
            if (prt != null)
                prt.printError(t);
            ExceptionTool.printReverseCauseStacktrace(t, System.err);
            return -1;
        }
        finally
        {
            if (shutdownServer != null)
            {
                // This daemon thread forces exit with -1 if the VM is still alive 10 s later,
                // whether shutdown hangs or other threads linger. It fires even after a successful
                // run, but does not itself keep the VM alive.
                new Thread("Shutdown timeout thread")
                {
                    {
                        setDaemon(true);
                    }

                    @Override
                    public void run()
                    {
                        try
                        {
                            sleep(10000);
                        }
                        catch (InterruptedException e)
                        {
                        }
                        System.err.println ("Exit vm after 10 s shutdown timeout"); 
                        System.exit(-1);
                    }
                }.start();
                shutdownServer.close();
            }
            if (fileLockManager != null)
            {
                try
                {
                    fileLockManager.close();
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
            if (fileLog != null)
            {
                // The buffer is registered again before the file log closes, so later logging
                // through the context never reaches a closed file.
                ctx.setInstance(Protocol.class, bufferedPrt);
                fileLog.close();
                prt = bufferedPrt;
                bufferedPrt.setProtocol(null);
            }
        }
    }

    /**
     * Legt das Temp-Verzeichnis an, startet ggf. die Heartbeat-Ueberwachung
     * und erzeugt FileLockManager bzw. ShutdownServer.
     *
     * @throws SQLException
     * @throws IOException
     */
    private void init1() throws SQLException, IOException
    {
        File tempDir = ctx.getTempDir();
        if (!tempDir.exists())
            tempDir.mkdirs();
        
        // A null externalPing setting disables the watchdog; a non-numeric value falls back to
        // 1000 ms, and zero or negative values disable it.
        int usePing = -1;
        String sPing = ctx.getConfig().externalPing.get();
        if (sPing != null)
        {
            try
            {
                usePing = Integer.parseInt(sPing);
            }
            catch (Throwable t)
            {
                usePing = 1000;
            }
        }
        if (usePing > 0)
        {
            ctx.getProtocol().printDebug("Monitor external heartbeat", 8);
            final int pingMillis = usePing;
            Thread t = new Thread()
            {
                @Override
                public void run()
                {
                    int timeOut = pingMillis;
                    int pollInterval = 100;
                    try
                    {
                        byte[] readBuffer = new byte[128];
                        // Standard input is polled every 100 ms, and any input resets the
                        // countdown. Example: a timeout of 1000 gives (1000+100)/100 = 11 empty
                        // polls, about 1.1 s. Semicolon-separated integers replace the timeout, so
                        // input "5000;" allows 51 polls, and invalid tokens are ignored.
                        int countDown = (timeOut + pollInterval) / pollInterval;
                        while (countDown > 0)
                        {
                            Thread.sleep(pollInterval);
                            int i = System.in.available();
                            if (i <= 0)
                            {
                                countDown--;
                                continue;
                            }
                            while (i > 0)
                            {
                                int len = System.in.read(readBuffer);
                                StringTokenizer st = new StringTokenizer(new String(readBuffer, 0, len), ";");
                                while (st.hasMoreTokens())
                                {
                                    String tok = st.nextToken();
                                    if (tok.length() > 0)
                                    {
                                        try
                                        {
                                            timeOut = Integer.parseInt(tok);
                                        }
                                        catch (Throwable t)
                                        {
                                        }
                                    }
                                }
                                i = System.in.available();
                            }
                            countDown = (timeOut + pollInterval) / pollInterval;
                        }
                    }
                    catch (Throwable t)
                    {
                        t.printStackTrace();
                    }
                    finally
                    {
                        // When the heartbeat stops or reading fails, the job is asked to stop, and
                        // a daemon thread ends the VM with -1 after 60 s if it is still running.
                        worker.stop();
                        Thread t = new Thread()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    Thread.sleep(60000);
                                }
                                catch (InterruptedException e)
                                {
                                }
                                System.exit(-1);
                            }
                        };
                        t.setDaemon(true);
                        t.start();
                    }
                }
            };
            t.setDaemon(true);
            t.start();
        }

        String shutdownCommand = worker.getShutdownCommand();
        // Exactly one of fileLockManager and shutdownServer is created here; run relies on this
        // when its else branch uses shutdownServer directly.
        if (ctx.getConfig().useFileLocks.getBool())
            fileLockManager = new FileLockManager(worker.getName(), worker.getVersion() + " / Base: " + Version.getVersion(),
                    worker.getDescription(), shutdownCommand, tempDir,
                    new ShutdownClient()
                    {
                        // A stop request from another process is forwarded to the job's stop
                        // method.
                        public void doShutdown()
                        {
                            if (worker != null)
                                worker.stop();
                        }
                    });
        else    
        {
            int shutdownPort = worker.getShutdownPort();
            shutdownServer = new ShutdownServer(worker.getName(), worker.getVersion() + " / Base: " + Version.getVersion(),
                    worker.getDescription(), shutdownPort, shutdownCommand, tempDir,
                    new ShutdownClient()
                    {
                        public void doShutdown()
                        {
                            if (worker != null)
                                worker.stop();
                        }
                    });
        }
    }

    /**
     * Richtet das Datei-Protokoll des Jobs ein.
     *
     * @throws SQLException
     * @throws IOException
     */
    private void init2() throws SQLException, IOException
    {
        File logFile = new File(worker.getLogfileName());
        // Relative log file names are resolved against the context's log directory.
        if (!logFile.isAbsolute())
            logFile = new File(ctx.getLogDir(), worker.getLogfileName());

        Protocol consoleProtocol = new BaseProtocol(ctx, true);

        fileLog = new FileProtocol(ctx, logFile.getParentFile(), logFile.getName(), consoleProtocol, true,
                true/*
                     * createNew
                     */);

        bufferedPrt.setProtocol(fileLog);
        prt = fileLog;
        // Registered in the context so that code looking up the Protocol instance writes to the
        // job's log file.
        ctx.setInstance(Protocol.class, prt);
        prt.appendLine("*** Java Runtime Version: " + System.getProperty("java.runtime.version") + " Java Home:" + System.getProperty("java.home"));
    }

    private void shutdown()
    {
        // Only one of the two guards exists, depending on the useFileLocks setting.
        if (shutdownServer != null)
        {
            try
            {
                // False means no running instance answered; this only prints a message, and run
                // still returns 0.
                if (!shutdownServer.shutdownExisting())
                    System.err.println("Es scheint kein " + worker.getName() + "-Prozess zu laufen");
            }
            catch (ShutdownServerException e)
            {
                ExceptionTool.printReverseCauseStacktrace(e, System.err);
            }
        }
        if (fileLockManager != null)
        {
            try
            {
                fileLockManager.sendStop();
            }
            catch (IOException e)
            {
                ExceptionTool.printReverseCauseStacktrace(e, System.err);
            }
        }
    }
}
