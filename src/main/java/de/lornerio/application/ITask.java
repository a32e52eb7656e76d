package de.lornerio.application;

/**
 * Beschreibt eine Aufgabe, die in einem separaten Thread ausgeführt werden soll.
 *
 * @see de.lornerio.application.IApplicationContext#doWork(ITask, long)
 */
public interface ITask {

    /**
     * Führt die Task aus.
     *
     * @throws Throwable
     */
    void run() throws Throwable;

    /** Stoppt die Abarbeitung des Tasks. */
    void shutdown();
}
