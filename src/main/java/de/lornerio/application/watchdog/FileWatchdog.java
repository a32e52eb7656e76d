package de.lornerio.application.watchdog;

import java.io.File;

/**
 * Watches for file changes.
 */
public final class FileWatchdog implements IWatchdog {

    private final File file;
    private IWatchdog slaveWatchDog;
    /**
     * Starts at -1 so the first check of an existing file always fires the slave.
     */
    private long lastTimeStamp = -1;

    /**
     * Instantiates a new FileWatchdog object.
     *
     * @param file the file to monitor.
     * @param slaveWatchDog a <code>WatchDog</code> which is triggered on file change.
     */
    public FileWatchdog(File file, IWatchdog slaveWatchDog) throws WatchDogException {
        super();
        // Stored as absolute so later changes to the working directory do not affect which file is
        // watched.
        this.file = file.getAbsoluteFile();
        this.slaveWatchDog = slaveWatchDog;
        if (slaveWatchDog == null) {
            throw new WatchDogException("slaveWatchDog must not be null");
        }
        // Runs the slave once at construction if the file exists; its exceptions propagate from
        // the constructor.
        trigger();
    }

    /**
     * @see de.lornerio.application.watchdog.IWatchdog#trigger()
     */
    public void trigger() throws WatchDogException {
        // A missing file or a directory does nothing and keeps the last timestamp.
        if (file.exists() && file.isFile()) {
            long lastModified = file.lastModified();
            // Any change of the timestamp fires, including a file replaced by an older one.
            if ( lastTimeStamp != lastModified ) {
                lastTimeStamp = lastModified;
                slaveWatchDog.trigger();
            }
        }
    }

    /**
     * @see de.lornerio.application.watchdog.IWatchdog#isActive()
     */
    public boolean isActive() {
        return slaveWatchDog.isActive();
    }

}
