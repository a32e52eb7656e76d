/*
 * Keeps a second copy of a named program from starting and lets another process ping or stop a
 * running copy. It does this with a lock file plus a TCP listener on the local host address.
 * start() launches a listener thread and waits on this object's monitor until that thread reports
 * it is bound or has failed. The listener probes any existing lock file through testLockfile,
 * writes a new lock file holding host and port, opens the server socket, and then hands each
 * accepted connection to its own thread, which answers the ping or stop command. All loops read
 * the shared volatile isActive flag; clearing it through close(), a stop command or a changed lock
 * file ends the listener, which then calls the client's doShutdown and deletes the lock file.
 * testRunning and shutdownExisting reuse the same probe from outside.
 */
package de.lornerio.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessControlException;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShutdownServer
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ShutdownServer.class);

    private static final String COMMAND_PING = "ping";
    /**
     * Per-instance stop text from the constructor; a received line equal to it stops this server,
     * and shutdownExisting sends it to the running copy.
     */
    private final String COMMAND_STOP;
    private static final String MESSAGE_OK = "OK";
    private static final String MESSAGE_UNKNOWNCOMMAND = "Unknown command";

    /**
     * Milliseconds start() waits for the listener thread to report success or failure.
     */
    private static final int DEADLOCK_DETECTION_TIMEOUT = 5000;

    /**
     * Volatile because the listener, watcher, connection threads and outside callers read and
     * write it without sharing one lock.
     */
    private volatile boolean isActive = false;

    private final String name;
    private final String version;
    private final String description;
    private final int port;
    /**
     * Its doShutdown is called once the listener thread ends, for whatever reason.
     */
    private final ShutdownClient client;
    /**
     * Non-null from a start() until close() or a failed start; start() refuses to run while it is
     * set.
     */
    private ShutdownListener shutdownListener = null;
    private final File lockFile;
    /**
     * Connection threads that are still running, so close() can close their sockets; the set is
     * synchronized because those threads add and remove themselves.
     */
    private final Set<ClientSocketProcessor> clientProcessors = Collections.synchronizedSet(new HashSet<ClientSocketProcessor>());

    public ShutdownServer(final String name,
                          final int port,
                          final String stopCommand,
                          final File lockDir,
                          final ShutdownClient client)
    {
        // With version and description null, the lock file's first line has no version and it gets
        // no Description line.
        this(name, null, null, port, stopCommand, lockDir, client);
    }

    public ShutdownServer(final String name,
                          final String version,
                          final String description,
                          final int port,
                          final String stopCommand,
                          final File lockDir,
                          final ShutdownClient client)
    {
        this.name = name;
        this.port = port;
        this.client = client;

        this.COMMAND_STOP = stopCommand;
        // The lock file lives in lockDir and is named after the program, e.g. name "job" gives
        // "job.lock".
        this.lockFile = new File(lockDir, name + ".lock");
        this.version = version;
        this.description = description;
    }

    /**
     * The listener's setup block synchronizes on this object, so it cannot run until wait() below
     * releases the monitor; this way its notify() can never come before the wait and be lost.
     */
    public synchronized void start() throws ShutdownServerException
    {
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("Start ShutdownServer");
        }

        if (shutdownListener != null)
        {
            throw new ShutdownServerException("Already running");
        }
        shutdownListener = new ShutdownListener();
        shutdownListener.start();

        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("ShutdownListener started");
        }

        try
        {
            // Returns on the listener's notify, sent after a successful bind or from its finally
            // block, or after the timeout.
            this.wait(ShutdownServer.DEADLOCK_DETECTION_TIMEOUT);

            // Not active and no recorded error means the listener never reached notify within the
            // timeout; the last step it recorded is put into the message to show where it stopped.
            if (!isActive && shutdownListener.error == null)
            {
                final StringBuilder msg = new StringBuilder("Could not start Shutdown Server, possible Deadlock. Last action was: ");
                msg.append(shutdownListener.lastActionMessage);
                throw new ShutdownServerException(msg.toString());
            }

            // Covers failures during setup, including another running instance answering the ping.
            if (shutdownListener.error != null)
            {
                isActive = false;
                throw new ShutdownServerException(shutdownListener.error.toString());
            }
        }
        catch (final Throwable t)
        {
            // Clearing the reference lets a later start() be attempted instead of being refused as
            // already running.
            shutdownListener = null;
            isActive = false;

            // Checked exceptions other than ShutdownServerException, such as an
            // InterruptedException from wait(), are wrapped; errors and runtime exceptions pass
            // through unchanged.
            if (t instanceof ShutdownServerException)
            {
                throw (ShutdownServerException) t;
            }
            if (t instanceof Error)
            {
                throw (Error) t;
            }
            if (t instanceof RuntimeException)
            {
                throw (RuntimeException) t;
            }

            throw new ShutdownServerException(t.toString());
        }
    }

    public boolean isActive()
    {
        return isActive;
    }

    /**
     * Clears the flag before closing anything, so every loop that checks it stops once it wakes.
     * This runs on outside calls, on a stop command and from the lock file watcher.
     */
    public synchronized void close()
    {
        isActive = false;
        if (shutdownListener != null)
        {
            shutdownListener.close();
            shutdownListener = null;
        }

        // Iterating a synchronized set needs its lock held, or a connection thread removing itself
        // could break the iteration.
        synchronized (clientProcessors)
        {
            for (final Iterator<ClientSocketProcessor> it = clientProcessors.iterator(); it.hasNext();)
            {
                final ClientSocketProcessor csp = it.next();
                if (csp != null)
                {
                    csp.close();
                }
            }
        }
    }

    /**
     * Polls every two seconds and stops the server when the lock file has been deleted or its
     * modification time differs from the value taken when the watcher was built.
     */
    private class LockFileWatcher extends Thread
    {
        LockFileWatcher()
        {
            super("ShutdownServer.LockFileWatcher");
            super.setDaemon(true);
        }

        /**
         * The watcher is built only after the lock file has been written, so this timestamp is
         * that of the file this server created.
         */
        final long lockFileTimestamp = lockFile.lastModified();

        @Override
        public void run()
        {
            while (ShutdownServer.this.isActive)
            {
                // For example, another process that deletes or rewrites the lock file makes this
                // true on the next poll and shuts this server down.
                if (!ShutdownServer.this.lockFile.exists() || this.lockFileTimestamp != ShutdownServer.this.lockFile.lastModified())
                {
                    ShutdownServer.this.close();
                }
                try
                {
                    sleep(2000L);
                }
                catch (final InterruptedException ie)
                {
                    break;
                }
            }
        }
    }

    /**
     * Runs setup, then the accept loop. start() reads lastActionMessage and error after its
     * wait(), which is why they are written inside or before the synchronized block and the
     * notify() calls.
     */
    private class ShutdownListener extends Thread
    {
        public String lastActionMessage = null;
        public Throwable error = null;
        private ServerSocket serverSocket = null;
        /**
         * Set only once the probe has passed, so the cleanup code never deletes a lock file that
         * belongs to another running instance.
         */
        private File myLockFile = null;

        ShutdownListener()
        {
            super("ShutdownServer.Listener");
            super.setDaemon(true);
        }

        @Override
        public void run()
        {
            try
            {
                this.lastActionMessage = "Start shutdown listener";

                // Setup runs under the server's monitor, which start() releases only while it
                // waits, so start() sees either the finished state or a timeout.
                synchronized (ShutdownServer.this)
                {
                    boolean isDebug = LOGGER.isDebugEnabled();

                    try
                    {
                        this.lastActionMessage = "Test lock file";
                        // True means a live server answered the ping with OK, so this instance
                        // must not start.
                        if (testLockfile(ShutdownServer.this.lockFile, ShutdownServer.COMMAND_PING))
                        {
                            throw new ShutdownServerException(ShutdownServer.this.name + " is already running");
                        }

                        this.lastActionMessage = "Lock file tested";
                    }
                    catch (final ShutdownServerNoLockServerException e)
                    {
                        // The lock file exists but no server is behind it, so it is treated as
                        // stale and removed before a new one is created.
                        this.lastActionMessage = "Lock file test failed";
                        if (isDebug)
                        {
                            LOGGER.debug("try to delete old lock-file");
                        }
                        if (ShutdownServer.this.lockFile.exists())
                        {
                            this.lastActionMessage = "Delete lock file";
                            if (!ShutdownServer.this.lockFile.delete())
                            {
                                this.lastActionMessage = "Error deleting lock file";
                                throw new ShutdownServerException("Error deleting old lock-file");
                            }
                        }
                    }

                    // This address is both written into the lock file and used as the bind
                    // address, so a later probe connects to the same interface.
                    final InetAddress localhost = InetAddress.getLocalHost();

                    this.myLockFile = ShutdownServer.this.lockFile;
                    this.lastActionMessage = "Create Lock file";
                    // createNewFile fails if the file already exists, which catches another
                    // process that created it between the probe and this point.
                    if (!this.myLockFile.createNewFile())
                    {
                        throw new ShutdownServerException("Could not create lock file " + this.myLockFile.getAbsolutePath());
                    }
                    // Backup removal when the JVM exits without running the cleanup below.
                    this.myLockFile.deleteOnExit();

                    this.lastActionMessage = "Write into lock file";
                    // testLockfile skips line one and reads the Host line second and the Port line
                    // third, so these first three lines must keep this order and these prefixes.
                    final PrintStream lockFilePrintStream = new PrintStream(new FileOutputStream(this.myLockFile));
                    try
                    {
                        lockFilePrintStream.println(ShutdownServer.this.name +
                                (ShutdownServer.this.version == null ? "" : " " + ShutdownServer.this.version) +
                                " started at " + new Date().toString());
                        lockFilePrintStream.println("Host: " + localhost.getHostAddress());
                        lockFilePrintStream.println("Port: " + ShutdownServer.this.port);

                        try
                        {
                            // The runtime bean's name is written as given; any failure just leaves
                            // this line out.
                            lockFilePrintStream.println("Process-ID: " + ManagementFactory.getRuntimeMXBean().getName());
                        }
                        catch (final Throwable t)
                        {}
                        if (ShutdownServer.this.description != null)
                        {
                            lockFilePrintStream.println("Description: " + ShutdownServer.this.description);
                        }
                    }
                    finally
                    {
                        lockFilePrintStream.close();
                    }

                    if (isDebug)
                    {
                        LOGGER.debug("Open ServerSocket on ip " + localhost + " port " + ShutdownServer.this.port);
                    }
                    this.lastActionMessage = "Open ServerSocket on ip " + localhost + " port " + ShutdownServer.this.port;

                    // The backlog of 1 and the bind to the host address match what testLockfile
                    // and close() connect to.
                    this.serverSocket = new ServerSocket(ShutdownServer.this.port, 1, localhost);

                    // Set before notify() so the waiting start() sees success.
                    ShutdownServer.this.isActive = true;

                    if (isDebug)
                    {
                        LOGGER.debug("Startup complete");
                    }

                    ShutdownServer.this.notify();
                }

                // Started after the lock file is written so the watcher's timestamp matches it.
                final LockFileWatcher lockFileWatcher = new LockFileWatcher();
                lockFileWatcher.start();

                // Each pass blocks in accept() for one connection and returns after handing it
                // off, so the flag is checked again after every connection; close() wakes a
                // blocked accept by connecting to the port.
                while (ShutdownServer.this.isActive)
                {
                    if (LOGGER.isDebugEnabled())
                    {
                        LOGGER.debug("accept server socket");
                    }
                    this.lastActionMessage = "Accept server socket";
                    acceptServerSocket(this.serverSocket);
                }
            }
            catch (final Throwable t)
            {
                // Any failure in setup or in accept ends the listener; the throwable is kept for
                // start().
                LOGGER.error(null, t);
                this.error = t;
                this.lastActionMessage = ExceptionTool.getCompressedStackTraceLornerio(t, 5);
            }
            finally
            {
                // The finally block runs on normal exit and on failure alike, so cleanup and
                // doShutdown happen in both cases, even when startup was refused because another
                // instance is running.
                this.lastActionMessage += "; Shutdown";
                ShutdownServer.this.isActive = false;
                // Wakes a start() that may still be waiting, so it can report the error or the
                // inactive state without waiting for the timeout.
                synchronized (ShutdownServer.this)
                {
                    ShutdownServer.this.notify();
                }

                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug("send shutdown");
                }
                ShutdownServer.this.client.doShutdown();

                IOUtil.closeQuietly(this.serverSocket);
                this.serverSocket = null;

                if (this.myLockFile != null)
                {
                    try
                    {
                        // The lock file is deleted both here and in close(), whichever runs; a
                        // failed delete is ignored.
                        this.myLockFile.delete();
                    }
                    catch (final Exception ee)
                    {}
                    this.myLockFile = null;
                }
            }
        }

        /**
         * Called from the outer close() under the server's monitor.
         */
        void close()
        {
            ShutdownServer.this.isActive = false;
            if (this.serverSocket != null)
            {
                PrintStream ps = null;
                Socket clientSocket = null;
                try
                {
                    if (LOGGER.isDebugEnabled())
                    {
                        LOGGER.debug("close my shutdown server");
                    }
                    // Connecting to our own port makes a blocked accept() return, so the listener
                    // loop checks the already cleared flag and exits; the connection thread that
                    // receives this ping just answers OK.
                    clientSocket = new Socket(InetAddress.getLocalHost(), ShutdownServer.this.port);
                    ps = new PrintStream(clientSocket.getOutputStream());
                    ps.println(ShutdownServer.COMMAND_PING);
                    ps.flush();
                }
                catch (final Exception e)
                {
                }
                finally
                {
                    if (ps != null)
                    {
                        try
                        {
                            ps.close();
                        }
                        catch (final Exception ee)
                        {}
                    }
                    if (clientSocket != null)
                    {
                        try
                        {
                            clientSocket.close();
                        }
                        catch (final Exception eee)
                        {}
                    }
                }

                try
                {
                    // If accept() is still blocked when the socket closes, it fails and the
                    // listener ends through its error path instead of a normal loop exit.
                    this.serverSocket.close();
                }
                catch (final IOException e)
                {}
                this.serverSocket = null;
            }

            if (this.myLockFile != null)
            {
                try
                {
                    this.myLockFile.delete();
                }
                catch (final Exception ee)
                {}
                this.myLockFile = null;
            }
        }
    }

    /**
     * Probes the server named by the lock file, or localhost and this server's port when there is
     * no file. It returns true when the server answers "OK" to testCommand and false when there is
     * no file and no connection. It throws ShutdownServerNoLockServerException when the file
     * exists but nothing answers, and ShutdownServerException on other I/O failures or any other
     * reply.
     */
    private boolean testLockfile(final File lockFile, final String testCommand) throws ShutdownServerException
    {
        if (LOGGER.isDebugEnabled())
        {
            LOGGER.debug("test for lock file " + lockFile.getAbsolutePath());
        }

        // Defaults used when there is no lock file or its lines are missing or malformed.
        String remoteHost = "localhost";
        int remotePort = this.port;
        BufferedReader bReader = null;

        if (lockFile.exists())
        {
            if (LOGGER.isDebugEnabled())
            {
                LOGGER.debug("lock file exists");
            }

            try
            {
                bReader = new BufferedReader(new InputStreamReader(new FileInputStream(lockFile)));

                // first line holds the start message
                bReader.readLine();

                // Lines two and three as the listener writes them; a missing line reads as null
                // and keeps the default.
                final String sHost = bReader.readLine();
                final String sPort = bReader.readLine();

                bReader.close();
                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug("read lock file: host=" + sHost + " port=" + sPort);
                }

                if (sHost != null && sHost.startsWith("Host: "))
                {
                    remoteHost = sHost.substring(6).trim();
                }
                // A Host line with nothing after the prefix falls back to localhost.
                if (remoteHost == null || remoteHost.length() <= 0)
                {
                    remoteHost = "localhost";
                }

                if (sPort != null && sPort.startsWith("Port: "))
                {
                    try
                    {
                        // "Port: 4711" gives 4711; the value is not trimmed, so text like "4711 "
                        // fails to parse and this server's own port stays.
                        remotePort = Integer.parseInt(sPort.substring(6));
                    }
                    catch (final Exception e)
                    {}
                }
            }
            catch (final IOException e)
            {
                throw new ShutdownServerException(e.toString());
            }
            finally
            {
                IOUtil.closeQuietly(bReader);
            }
        }

        try
        {
            final InetAddress iRemoteHost = InetAddress.getByName(remoteHost);
            Socket clientSocket = null;
            try
            {
                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug("test for existing lock server at " + iRemoteHost.toString() + " port " + remotePort + " ...");
                }
                // A refused or failed connection means nothing is listening at that address.
                clientSocket = new Socket(iRemoteHost, remotePort);
                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug("connected");
                }
            }
            catch (final IOException ioe)
            {
                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug("OK! test connect failed: " + ioe.toString() + "; no server seems to be running");
                }
                if (lockFile.exists())
                {
                    try
                    {
                        if (LOGGER.isDebugEnabled())
                        {
                            LOGGER.debug("lock file exists, so test creating a listening socket ...");
                        }
                        // A file with no listener is stale either way; this bind test on our own
                        // port only changes the message. If the bind fails the message gives the
                        // reason, and the listener still deletes the file in both cases.
                        final ServerSocket testSocket = new ServerSocket(this.port, 1, InetAddress.getLocalHost());
                        testSocket.close();
                        if (LOGGER.isDebugEnabled())
                        {
                            LOGGER.debug("test socket success");
                        }
                    }
                    catch (final IOException e)
                    {
                        final String msg = "Unable to create listening socket: " + e.toString();
                        throw new ShutdownServerNoLockServerException(msg);
                    }

                    final String msg = "Previous job possibly terminated";
                    throw new ShutdownServerNoLockServerException(msg);
                }
                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug("no lock file and no lock server already running");
                }

                // No lock file and no server: safe to start, or nothing to stop.
                return false;
            }

            if (LOGGER.isDebugEnabled())
            {
                LOGGER.debug("send ping to detected server");
            }

            final PrintStream ps = new PrintStream(clientSocket.getOutputStream());
            ps.println(testCommand);

            bReader = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
            // The server replies with "OK" or "Unknown command" and then its name; only the first
            // line is checked. A stop command is also acknowledged with "OK".
            final String line = bReader.readLine();
            if (LOGGER.isDebugEnabled())
            {
                LOGGER.debug("received response: " + line);
            }
            if (line == null)
            {
                throw new ShutdownServerException("Shutdown server running but returned no message.");
            }
            // Any first line other than exactly "OK", e.g. "Unknown command" after an unrecognized
            // stop text, is reported as an error instead of true.
            if (line.compareTo(ShutdownServer.MESSAGE_OK) != 0)
            {
                throw new ShutdownServerException("Shutdown server running but returned unknown message '" + line + "'.");
            }

            if (LOGGER.isDebugEnabled())
            {
                LOGGER.debug("response was correct-> another job instance is running");
            }

            return true;
        }
        catch (final IOException e)
        {
            throw new ShutdownServerException(e.toString());
        }
        finally
        {
            // Closing the socket's reader also closes the socket it wraps.
            IOUtil.closeQuietly(bReader);
        }
    }

    /**
     * One thread per accepted connection. It reads one command, writes a reply line and the server
     * name, and then closes the socket; it is registered in clientProcessors while it runs.
     */
    private class ClientSocketProcessor extends Thread
    {
        private final Socket clientSocket;

        ClientSocketProcessor(final Socket clientSocket)
        {
            this.clientSocket = clientSocket;
            super.setDaemon(true);
        }

        @Override
        public void run()
        {
            // Added at the start and removed on both exit paths, so close() can reach connections
            // that are still open.
            ShutdownServer.this.clientProcessors.add(this);
            try
            {
                // A client that sends nothing for ten seconds makes read() fail, which the loop
                // below treats as end of input.
                this.clientSocket.setSoTimeout(10000);

                final InputStream stream = this.clientSocket.getInputStream();
                final PrintStream outStream = new PrintStream(this.clientSocket.getOutputStream());

                final StringBuilder command = new StringBuilder();

                // read at most 1024 characters, stopping at the first control character
                for (int expected = 1024; expected > 0; --expected)
                {
                    int ch = -1;
                    try
                    {
                        ch = stream.read();
                    }
                    catch (final IOException ioe)
                    {
                        if (LOGGER.isDebugEnabled())
                        {
                            LOGGER.debug("lock server read: ", ioe);
                        }
                        ch = -1;
                    }
                    // End of stream (-1), a failed read and any control character end the command.
                    // For example, "ping\r\n" stops at '\r' and gives "ping", while 1024 bytes
                    // without one give a 1024-character command that matches nothing.
                    if (ch < 32)
                    {
                        break;
                    }

                    command.append((char) ch);
                }

                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug("process client request - received command: " + command);
                }

                // The flag is cleared before the reply so the listener loop will not keep serving.
                // The reply is flushed before close(), because close() also closes this socket
                // through clientProcessors.
                if (command.toString().equals(ShutdownServer.this.COMMAND_STOP))
                {
                    ShutdownServer.this.isActive = false;

                    outStream.println(ShutdownServer.MESSAGE_OK);
                    outStream.flush();
                    ShutdownServer.this.close();
                }
                else if (command.toString().equals(ShutdownServer.COMMAND_PING))
                {
                    outStream.println(ShutdownServer.MESSAGE_OK);
                }
                else
                {
                    outStream.println(ShutdownServer.MESSAGE_UNKNOWNCOMMAND);
                }

                // A second reply line; testLockfile ignores it.
                outStream.println(ShutdownServer.this.name);
                outStream.flush();
            }
            catch (final Throwable t)
            {
                // The failure path does the same cleanup as the normal path below and then
                // returns.
                try
                {
                    this.clientSocket.close();
                }
                catch (final IOException ioe)
                {}
                ShutdownServer.this.clientProcessors.remove(this);

                return;
            }

            try
            {
                this.clientSocket.close();
            }
            catch (final IOException ioe)
            {}
            ShutdownServer.this.clientProcessors.remove(this);
        }

        /**
         * Called by the outer close(); closing the socket makes a blocked read fail, which ends
         * the command early.
         */
        void close()
        {
            try
            {
                this.clientSocket.close();
            }
            catch (final Throwable t)
            {
                t.printStackTrace();
            }
        }
    }

    /**
     * Blocks until a client connects, then returns at once so the listener can check isActive
     * again. Any accept failure, including one caused by closing the socket, becomes a
     * ShutdownServerException that ends the listener.
     */
    private void acceptServerSocket(final ServerSocket serverSocket) throws ShutdownServerException
    {
        try
        {
            final Socket clientSocket = serverSocket.accept();
            if (clientSocket != null)
            {
                new ClientSocketProcessor(clientSocket).start();
            }
        }
        catch (final AccessControlException ace)
        {
            throw new ShutdownServerException(ace.toString());
        }
        catch (final IOException e)
        {
            throw new ShutdownServerException(e.toString());
        }
    }

    /**
     * Pings without starting anything: true if another instance answers OK. A stale lock file
     * gives ShutdownServerNoLockServerException instead of false.
     */
    public boolean testRunning() throws ShutdownServerException
    {
        return testLockfile(this.lockFile, COMMAND_PING);
    }

    /**
     * Sends the stop text to the instance named by the lock file; true means it acknowledged with
     * OK and is shutting down.
     */
    public boolean shutdownExisting() throws ShutdownServerException
    {
        return testLockfile(this.lockFile, this.COMMAND_STOP);
    }
}
