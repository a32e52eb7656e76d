package de.lornerio.application;

/**
 * Dies bekommt man, wenn die Task bei {@linkplain IApplicationContext#doWork}-Aufrufen eine
 * Exception wirft; die Ursache ist die Exception der Task.
 */
public class TaskException extends Exception {

    private static final long serialVersionUID = 1L;

    public TaskException(Throwable cause) {
        super(cause);
    }
}
