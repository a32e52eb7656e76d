package de.lornerio.application;

/**
 * Auftrag für den {@linkplain ThreadPool}. Der Name erscheint im Thread-Namen und im Log.
 */
public interface Job {

    /**
     * @return Name des Jobs
     */
    public String getName();

    /**
     * Führt den Job aus. Eine Exception wird vom ThreadPool protokolliert.
     */
    public void run();
}
