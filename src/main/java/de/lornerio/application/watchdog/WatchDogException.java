package de.lornerio.application.watchdog;

/**
 * This class implements the an exception which was throws by the methods of the class watch dog.
 */
public class WatchDogException extends Exception {

    /**
     * Instantiates a new WatchDogException object.
     *
     * @param message text to display on <code>toString()</code> was called.
     */
    public WatchDogException(String message) {
        // Keeps only a message; the shown callers pass the text of the underlying exception.
        super(message);
    }

}
