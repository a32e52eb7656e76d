package de.lornerio.jobifc;

/**
 * Checked exception for a job that cannot be started or run.
 */
public class JobException extends Exception {

    private static final long serialVersionUID = 1L;

    public JobException(String message) {
        super(message);
    }
}
