package de.lornerio.application;

import de.lornerio.application.watchdog.IWatchdog;
import de.lornerio.application.watchdog.WatchDogException;

import java.io.File;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Liefert Informationen zum laufenden System.<br>
 *
 * Instanzen dieser Klasse können über
 * {@linkplain ContextResolver#getContext()} geholt werden.
 *
 * @see de.lornerio.application.ContextResolver
 *
 */
public interface IApplicationContext {

    /**
     * Liefert den Anwendungsnamen
     * @return Anwendungsname
     */
    public String getApplicationName();

    /**
     * Liefert das Root-Verzeichnis für Konfigurationsdateien
     * der Anwendung.<br>
     * Für jedes Konfigurationsfile {@code filename} kann eine {@linkplain File Referenz} ermittelt werden,
     * durch getConfigFile(String filename), getUserConfigFile(String filename) usw. 
     *
     * @return liefert Verzeichnis, in dem die Konfigurationsdaten der
     * Anwendung abgelegt sind
     * @see #getConfigFile(String filename)
     *
     */
    public File getConfigBase();
    
    /** @return liefert eine Liste von Verzeichnissen in denen Konfigurationsdaten liegen können */
    public File[] getConfigBaseList();

    /**
     * Liefert das Root-Verzeichnis für Resourcen Dateien.<br>
     * Möchte der Nutzer alle Ressourcen seiner Anwendung in einem (oder in verschiedenen)
     * Verzeichnis(-sen) bis unterhalb von #getResourceBase() ablegen, kann er mit 
     * {@link #getResourceFile(String)} die passende Referenz bekommen.
     *
     * @return das Root-Verzeichnis für Resourcen
     * @see #getResourceFile(String filename)
     */
    public File getResourceBase();
    
    /** @return liefert eine Liste von Resource Verzeichnissen */
    public File[] getResourceBaseList();

    /**
     * Liefert das Verzeichnis, das evtl. für Logdateien genutzt wird.
     *
     * @return das Logverzeichnis
     */
    public File getLogDir();

    /**
     * liefert das Verzeichnis, das evtl. für temporäre Dateien genutzt
     * werden kann.
     *
     * @return das Verzeichnis für temporäre Dateien
     */
    public File getTmpDir();
    
    
    /**
     * Liefert den Logger zu einer Klasse, dabei wird die volle Klassenbezeichnung
     * benutzt
     * 
     * @param clazz Klasse
     * @return Logger
     * @see org.apache.log4j.Logger
     */
    public Logger getLogger(Class clazz);
    
    /**
     * Liefert den Logger zu einer Kategorie
     * 
     * @param category Kategorie
     * @return Logger
     * @see org.apache.log4j.Logger
     */
    public Logger getLogger(String category);

    /**
     * Liefert ein Konfigurationsfile der Anwendung
     *
     * @param filename Dateiname
     * @return Datei
     *
     */
    public File getConfigFile(String filename);

    /**
     * Liefert ein Konfigurationsfile aus dem User-Verzeichnis
     *
     * @param filename Dateiname
     * @return Datei
     *
     */
    public File getUserConfigFile(String filename);

    /**
     * Liefert eine Datei aus einem Unterverzeichnis der Konfiguration.<br>
     * Beispiel: getConfigFile("lock", "my.lock") liefert "base.config/lock/my.lock"
     *
     * @param subDir Unterverzeichnis der Config-Dateien
     * @param filename Konfigurationsdatei
     * @return Datei
     */
    public File getConfigFile(File subDir, String filename);

    /**
     * Liefert eine Resourcen-Datei, die sich direkt in dem
     * {@linkplain #getResourceBase() Resourcen-Verzeichnis} der Anwendung befindet.<br>
     * Beispiel: getResourceFile("defaultjob.props") liefert "base.resources/defaultjob.props"
     * @param filename Datei
     * @return Datei
     */
    public File getResourceFile(String filename);

    /**
     * Liefert eine Datei aus einem Unterverzeichnis der Resourcen.<br>
     * Beispiel: getResourceFile("generator", "defaultjob.xml") liefert "base.resources/generator/defaultjob.xml"
     *
     * @param resourceDir Unterverzeichnis der Resourcen
     * @param filename Resource
     * @return Datei
     */
    public File getResourceFile(File resourceDir, String filename);
    
    /**
     * Liefert das Logfile mit dem entsprechenden Namen, dabei sollte allerdings
     * nur der Name mit Endung angegeben werden.
     * 
     * @param logFileNamePattern Name des Logfiles z.B.: MyApp.log
     * @return Datei-Referenz
     */
    public File getLogFile(String logFileNamePattern);

    /**
     * Liefert ein Properties-Objekt, das direkt mit der angegebenen Datei
     * monitort wird.<br>
     * Es wird die Datei unterhalb des
     * {@linkplain #getConfigBase() Konfigurations-Verzeichnisses} gesucht.
     *
     * @param filename Dateiname
     * @return Properties-Datei
     * @exception WatchDogException Datei nicht gefunden
     *
     */
    public Properties watchConfigPropertiesFile(String filename) throws WatchDogException;
    
    /**
     * Liefert ein Properties-Objekt, das direkt mit der angegebenen Datei
     * monitort wird.<br>
     * Es wird die Datei unterhalb des
     * {@linkplain #getResourceBase() Resource-Verzeichnisses} gesucht.
     * 
     * @param fileName Dateiname
     * @return Properties-Datei
     * @exception WatchDogException Datei nicht gefunden
     */
    public Properties watchResourcePropertiesFile(String fileName) throws WatchDogException;

    /**
     *
     * Liefert ein Properties-Objekt, das direkt mit der
     * Datei monitort wird.
     *
     * @param file Properties-File
     * @return Properties-Datei
     * @exception WatchDogException Datei kann nicht gefunden werden
     * @see de.lornerio.application.watchdog.IWatchdog
     *
     */
    public Properties watchPropertiesFile(File file) throws
            WatchDogException;

    /**
     *
     * Liefert ein Properties-Objekt, das direkt mit der übergebenen Datei
     * monitort wird.
     *
     * @param defaultProperties Defaultobjekt für die zu ladende Datei
     * @param propertyFile Properties-File
     * @param watchdog Listener, der ein {@code java.util.Properties}- Objekt
     * erwartet
     * @return Properties aus der Datei
     * @exception WatchDogException Datei kann nicht gefunden werden
     * @see de.lornerio.application.watchdog.IWatchdog
     */
    public Properties watchPropertiesFile(File propertyFile,
            Properties defaultProperties,
            IWatchdog watchdog) throws WatchDogException;

    /**
     * Initialisiert einen watchdog für eine beliebige Datei.
     *
     * @param filename Datei
     * @param watchdog watchdog
     * @exception WatchDogException Datei nicht gefunden
     */
    public void watchFile(File filename, IWatchdog watchdog) throws
            WatchDogException;

    /**
     * Konfiguriert Log4J über das Monitoring eines XML-Logging-configfiles.
     * 
     * @param fileName Name des XML-Files mit der Logging-Konfiguration
     *  
     * @exception WatchDogException - falls Fehler beim Einlesen der Konfiguration auftreten
     */
    public void watchLog4jXmlConfig(File fileName) throws WatchDogException;

    /**
     * Konfiguriert den Logger über ein XML-file.
     *
     * @param filename Name des xml-configfiles
     *
     */
    public void configureLoggerFromXML(File filename);    

    /**
     * Liefert die Textresourcen der Anwendung.
     *
     * @return übersetzte Texte
     */
    public ITextResources getTexts();


    /**
     * Mit Hilfe dieser Methode kann man einen Listener für das Systemshutdown
     * registrieren.
     *
     * @param listener ShutdownListener, der bei shutdown benachrichtigt wird.
     */
    public void addShutdownListener(IShutdownListener listener);

    /**
     * Wenn ein Listener nicht mehr benötigt wird, kann er deregistriert werden.
     *
     * @param listener der angemeldete listener
     */
    public void removeShutdownListener(IShutdownListener listener);
    
    /**
     * Liefert das Heimatverzeichnis des Benutzers.
     *
     * @return Heimatverzeichnis des Benutzers.
     */
    public File getUserHome();

    /**
     * Lässt die Task laufen.
     *
     * @param task auszuführender Task
     * @param timeout Timeout
     * @exception de.lornerio.application.TimeoutException Timeout erreicht
     * @exception de.lornerio.application.TaskException die Task warf eine Exception
     */
    public void doWork(ITask task, long timeout) throws TimeoutException, TaskException;
    
    
    /**
     * Liefert eine Property der Anwendungsinstanz.
     * 
     * @param key Name der Property
     * @return Wert
     */
    public String getProperty (String key);
    
    /**
     * Liefert eine Property der Anwendungsinstanz.
     * 
     * @param key Name der Property
     * @param defaultValue Defaultwert
     * @return Wert
     */
    public String getProperty (String key, String defaultValue);

}
