package de.lornerio.application;

/**
 * Mit Hilfe des Schnittstellenobjektes können Objekte die Informationen über den Shutdown des Systems
 * entgegennehmen und Cleanup-Operationen durchführen.
 * 
 * @see de.lornerio.application.IApplicationContext#addShutdownListener(de.lornerio.application.IShutdownListener)
 * 
 */
public interface IShutdownListener {


    /**
     * Wird <b>vor</b> dem Beenden des Systems aufgerufen.
     */
    public void preSystemShutdown();
    
    /**
     * Wird <b>nach</b> {@linkplain #preSystemShutdown()} aufgerufen.
     */
    public void postSystemShutdown();
    
    
}
