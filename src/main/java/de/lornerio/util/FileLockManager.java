/*
 * Keeps a single running instance per name by holding an exclusive OS file lock on <name>.lock,
 * and lets another process ask that instance to stop through <name>.shutdown. tryLock takes the
 * lock, writes start details into the lock file and starts a daemon thread that polls for the
 * shutdown file. When that file appears, the thread calls the ShutdownClient, waits for close() to
 * release the lock and exits the JVM if it is still held after a minute. sendStop, run from
 * another process, writes the stop command and waits for the lock to come free. fileLock and
 * raFile are shared with that thread and guarded by SYNCMON.
 */
package de.lornerio.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.nio.channels.FileLock;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages an exclusive file lock for the given name and manages shutdown requests for a potential other,
 *   running instance of the program.
 * 
 */
public class FileLockManager {
    /** Logger for class usage */
    private static final Logger LOGGER = LoggerFactory.getLogger(FileLockManager.class);
    /**
     * Lock and file are set together by a successful tryLock and cleared together by close(); both
     * are null while no lock is held.
     */
    private FileLock fileLock = null;
    private RandomAccessFile raFile = null;
    private final String name, version, description, stopCommand;
    private final ShutdownClient client;
    private final File lockFile, shutdownFile;
    /**
     * Guards fileLock and raFile, and is the monitor the listener thread waits on while close()
     * runs.
     */
    private final Object SYNCMON = "SYNCMON"; // for lock synchronization
    /**
     * Constructor
     * @param description only written into the lock file
     */
    public FileLockManager(String name, String version, String description, String stopCommand, File lockDir, ShutdownClient client) {
        this.name = name;
        this.version = version;
        this.description = description;
        this.stopCommand = stopCommand;
        this.client = client;
        // Both files sit in lockDir and take their names from the name, e.g. "app" gives app.lock
        // and app.shutdown.
        lockFile = new File(lockDir, name + ".lock");
        shutdownFile = new File(lockDir, name + ".shutdown");
    }
    /**
     * @return true, when the lock could successfully be get
     * @throws IOException
     */
    public boolean tryLock() throws IOException {
        synchronized (SYNCMON) {
            // A second call on an instance that already holds the lock returns false rather than
            // locking again.
            if (fileLock != null) return false;
            raFile = new RandomAccessFile(lockFile, "rws");
            fileLock = raFile.getChannel().tryLock();
            // A null result means another process holds the lock, so the file is closed and its
            // contents are read only to log which process is running.
            if (fileLock == null || !fileLock.isValid()) {
                fileLock = null;
                raFile.close();
                raFile = null;
                try {
                    InputStream in = new FileInputStream(lockFile);
                    try {
                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        String line;
                        while ((line = br.readLine()) != null) {
                            if (line.startsWith("Process-ID: ")) {
                                LOGGER.warn("Another process is already running at " + line);
                            }
                        }
                    } finally {
                        in.close();
                    }
                } catch (IOException ioe) {
                }
                return false;
            }
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(name + " " + version + " started at " + new Date());
            pw.println("Process-ID: " + ManagementFactory.getRuntimeMXBean().getName());
            pw.println("Description: " + description);
            // Truncating first removes longer details left by an earlier holder.
            raFile.setLength(0);
            raFile.write(sw.getBuffer().toString().getBytes("ISO8859-1"));
            // Deleting it before the listener starts matters: a leftover file would make the
            // thread shut this instance down at once.
            if (shutdownFile.exists()) {
                // Remove old shutdown file - no other instance should wait on a shutdown signal at this time
                shutdownFile.delete();
            }
            // The thread is a daemon, so it never keeps the JVM alive on its own.
            new Thread("FileLock.ShutdownListener") {
                {
                    setDaemon(true);
                }
                public void run() {
                    try {
                        while (!interrupted()) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ie) {
                                break;
                            }
                            // Either a stop request or removal of the lock file by someone else
                            // ends polling.
                            if (shutdownFile.exists() || !lockFile.exists()) break;
                        }
                    } finally {
                        // This sits in finally, so an interrupt of the thread also leads to
                        // shutdown.
                        client.doShutdown();
                        // Waiting until lock file is released or 1 minute timeout
                        final long timeout = System.currentTimeMillis() + 60000;
                        synchronized (SYNCMON) {
                            // wait(100) releases SYNCMON, so close() can run from another thread
                            // and set fileLock to null, which ends the loop early.
                            while (System.currentTimeMillis() < timeout && fileLock != null && fileLock.isValid()) {
                                try {
                                    SYNCMON.wait(100);
                                } catch (InterruptedException ie) {
                                    break;
                                }
                            }
                            if (fileLock != null && fileLock.isValid()) {
                                try {
                                    close();
                                } catch (IOException ioe) {
                                }
                                // Reached only when the lock is still valid after the 60 second
                                // wait; the lock is released first so another instance can take
                                // it.
                                System.exit(-1); // "Hard" kill the application
                            }
                        }
                    }
                }
            }.start();
            return true;
        }
    }
    /**
     * Sends a shutdown signal to any other running instance of the program
     * @throws IOException
     */
    public void sendStop() throws IOException {
        // Without a lock file no instance can be running.
        if (lockFile.exists()) {
            RandomAccessFile raLockFile = new RandomAccessFile(lockFile, "rw");
            FileLock lfLock = null;
            try {
                // tryLock returns null while another process holds the lock; getting the lock here
                // means no instance is running, and the finally block deletes the stale file.
                if ((lfLock = raLockFile.getChannel().tryLock()) == null) {
                    LOGGER.info("Shutdown " + name);
                    RandomAccessFile raShutdownFile = new RandomAccessFile(shutdownFile, "rws");
                    try {
                        // Blocks until this process has the shutdown file exclusively, so the
                        // running instance's listener only sees it once it exists.
                        FileLock lock = raShutdownFile.getChannel().lock();
                        try {
                            raShutdownFile.seek(0);
                            raShutdownFile.write(stopCommand.getBytes("ISO8859-1"));
                            // Waiting until other instance has released the lock or 30 sec timeout
                            final long timeout = System.currentTimeMillis() + 30000;
                            // Polls every 100 ms for up to 30 seconds until the lock can be taken
                            // or the lock file vanishes.
                            while (lfLock == null && lockFile.exists() && System.currentTimeMillis() < timeout) {
                                lfLock = raLockFile.getChannel().tryLock();
                                if (lfLock == null) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException ie) {
                                        break;
                                    }
                                }
                            }
                        } finally {
                            lock.release();
                        }
                    } finally {
                        raShutdownFile.close();
                    }
                } else {
                    LOGGER.warn("No running " + name + " instance found");
                }
            } finally {
                // Whether the lock was taken is read before release, so the lock file is deleted
                // only after this process owned it.
                boolean locked = lfLock != null;
                if (lfLock != null) lfLock.release();
                raLockFile.close();
                if (locked) {
                    lockFile.delete();
                }
            }
        } else {
            LOGGER.warn("No running " + name + " instance found");
        }
    }
    /**
     * @return true, when a valid file lock is locked for the given lock-file-name
     */
    public boolean isActive() {
        synchronized (SYNCMON) {
            return fileLock != null && fileLock.isValid();
        }
    }
    /**
     * Close - removes lock immediately 
     * @throws IOException
     */
    public void close() throws IOException {
        synchronized (SYNCMON) {
            // The lock file is deleted only if this instance held the lock, leaving another
            // process's file alone.
            boolean locked = fileLock != null;
            if (fileLock != null) {
                fileLock.release();
                fileLock = null;
            }
            if (raFile != null) {
                raFile.close();
                raFile = null;
            }
            if (locked && lockFile != null) {
                lockFile.delete();
            }
            // Tries to delete the shutdown file up to 10 times, sleeping 500 ms after each
            // failure: 10 failures cost 5 seconds. An interrupt during the sleep ends the
            // attempts.
            int i = 10;
            while (i-- > 0 && shutdownFile.exists()) {
                if (!shutdownFile.delete()) {
                    try {
                        Thread.sleep(500);
                        continue;
                    } catch (InterruptedException ie) {
                    }
                }
                break;
            }
        }
    }
}
