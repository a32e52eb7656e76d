package de.lornerio.application.watchdog;

import de.lornerio.application.IApplicationContext;

import java.util.Collection;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The watch dog runs as a single thread. Any <code>IWatchDog</code> component must be added to this controler.
 */
public class WatchDogTrigger extends Thread {

    private final Logger logger;

    private boolean isActive = true;

    /**
     * Every structural change is made while holding this collection's lock.
     */
    private final Collection watchDogs = new Vector();

    private final long monitorInterval;

    /**
     * @param monitorInterval time delay between to turns of watch dogs.
     * @param ctx the application context.
     */
    public WatchDogTrigger(long monitorInterval, IApplicationContext ctx) {
        super();
        this.monitorInterval = monitorInterval;
        this.logger = ctx.getLogger(WatchDogTrigger.class);
        setName("WatchDogTrigger");
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
        try {
            while (isActive) {
                synchronized (watchDogs) {
                    // Iterates over a copy so that removing inactive entries does not disturb the
                    // loop. The lock is held for the whole pass, so add and remove block until it
                    // ends.
                    IWatchdog[] _watchDogs = new IWatchdog[watchDogs.size()];
                    watchDogs.toArray(_watchDogs);
                    for (int i = 0; isActive && i < _watchDogs.length; i++) {
                        if (_watchDogs[i].isActive()) {
                            try {
                                _watchDogs[i].trigger();
                            }
                            catch (Throwable t) {
                                logger.error("execution of watchdog", t);
                            }
                        } else {
                            // Inactive watchdogs are dropped without a final trigger.
                            watchDogs.remove(_watchDogs[i]);
                        }
                    }
                }
                if (isActive) {
                    synchronized (this) {
                        try {
                            // Waits on this object so terminate can wake it early. A
                            // monitorInterval of 0 waits until notified, and an interrupt just
                            // starts the next pass.
                            wait(monitorInterval);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        } finally {
            // Also runs when run ends with an exception, so isActive is false whenever the thread
            // has stopped.
            isActive = false;
            logger.debug("watchdog trigger shutdown complete");
        }
    }

    /**
     * Terminates the watch dog thread.
     */
    public void terminate() {
        // The flag is set before notifying, so the woken thread leaves the loop. A pass in
        // progress stops before the next watchdog.
        isActive = false;
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Adds a watch dog to the watch dog controler.
     *
     * @param wd an <code>IWatchDog</code> object.
     */
    public void addWatchdog(IWatchdog wd) {
        synchronized (watchDogs) {
            watchDogs.add(wd);
        }
    }

    /**
     * Removes a watch dog from the controler.
     *
     * @param wd an <code>IWatchDog</code> object.
     */
    public void removeWatchdog(IWatchdog wd) {
        synchronized (watchDogs) {
            watchDogs.remove(wd);
        }
    }

}
