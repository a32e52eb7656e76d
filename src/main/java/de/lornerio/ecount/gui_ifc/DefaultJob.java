/*
 * Base for I_Job implementations: fixes lockApplication at construction, makes shutdown a no-op
 * and reports canShutdown as false; subclasses supply run.
 */
package de.lornerio.ecount.gui_ifc;

public abstract class DefaultJob implements I_Job {
    private final boolean lockApplication;

    public DefaultJob(boolean lockApplication) {
        this.lockApplication = lockApplication;
    }

    @Override
    public boolean lockApplication() {
        return lockApplication;
    }

    @Override
    public void shutdown() {
        // do nothing
    }

    @Override
    public boolean canShutdown() {
        return false;
    }
}
