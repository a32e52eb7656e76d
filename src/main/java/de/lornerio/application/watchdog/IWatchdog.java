package de.lornerio.application.watchdog;

/**
 * Interface for all watchdogs.
 */
public interface IWatchdog {
    /**
     * @return returns <code>true</code> if the watch dog continues to run.
     */
    boolean isActive();

    /**
     * Executes the watch dog.
     *
     * @throws WatchDogException in case of an error condition.
     */
    void trigger() throws WatchDogException;
}
