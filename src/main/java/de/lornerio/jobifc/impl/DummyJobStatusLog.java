/*
 * Lets code that needs a JobStatusLog run without a real one. sub still returns working handles
 * starting at level 1, so level nesting and interrupt flags keep working while every log method
 * does nothing.
 */
package de.lornerio.jobifc.impl;

import de.lornerio.jobifc.JobStatusLog;
import de.lornerio.jobifc.StatusLogHandle;

/** Status log implementation that discards all status information. */
public class DummyJobStatusLog implements JobStatusLog {

    public void action(int actionLevel, String message) {
    }

    public void action(int actionLevel, String name, String message) {
    }

    public void action(int actionLevel, String message, long timeout) {
    }

    public void action(int actionLevel, String name, String message, long timeout) {
    }

    public void levelFinished(int actionLevel) {
    }

    public StatusLogHandle sub() {
        // The handle's actions and level releases land in the empty methods above.
        return new DefaultStatusLogHandle(this);
    }

    public StatusLogHandle sub(String name) {
        return new DefaultStatusLogHandle(this, name);
    }
}
