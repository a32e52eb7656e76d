package de.lornerio.ecount.config;

import java.sql.Connection;

/**
 * Interface wird vor dem beenden einer Verbindung und nach dem aufbau aufgerufen
 */
public interface ConnectionListener {
    /**
     * notification der bevorstehenden beendigung
     */
    void connectionClosing();
    /**
     * notification des erfolgten beenden
     */
    void connectionClosed();
    /**
     * Uebergabe einer neu erstellen Connection fuer das spezifische DataSource-Objekt
     * @param con Connection
     */
    void connectionEstablished(Connection con);
}
