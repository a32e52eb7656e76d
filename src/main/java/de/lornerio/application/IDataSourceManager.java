package de.lornerio.application;

import de.lornerio.application.watchdog.WatchDogException;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Mit dieser Schnittstelle soll der Zugriff auf {@linkplain javax.sql.DataSource}
 * gekapselt werden. Es wird nur eine Interface Spezifikation bereitgestellt,
 * da es verschiedene Arten und Wege geben kann, wie man zu den Verbindungen
 * gelangt.<br>
 * Für die Registrierung ist es erforderlich, dass für jede Datenquelle
 * ein eindeutiger Name vergeben wird.
 * 
 * @see javax.sql.DataSource
 * 
 */
public interface IDataSourceManager {

    /**
     * Meldet eine neue {@linkplain javax.sql.DataSource} in diesem Manager an.
     *
     * @param name Name der Datasource
     * @param config Beschreibung, von wo die Datasource geladen werden soll
     *
     * @exception WatchDogException Fehlereignis, das auftritt, wenn die
     *   Konfigurationsdatei der Datenquelle nicht gelesen werden konnte
     */
    public void registerDataSource(String name, File config) throws WatchDogException;

    /**
     * Liefert eine neue Connection.
     *
     * @param name Name, unter dem die Datasource registriert wurde
     * @return Verbindung
     * @exception SQLException Es konnte keine Verbindung geöffnet werden
     */
    public Connection getConnection(String name) throws SQLException;

    /**
     * Liefert eine Verbindung zu einer Datasource mit Benutzername und Passwort.
     * 
     * @param name Name der Datasource
     * @param username Benutzername
     * @param password Passwort
     * @return Verbindung
     * @exception SQLException Es konnte keine Verbindung geöffnet werden
     */
    public Connection getConnection(String name, String username,
                                    String password) throws SQLException;
}
