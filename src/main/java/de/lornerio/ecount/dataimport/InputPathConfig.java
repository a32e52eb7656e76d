package de.lornerio.ecount.dataimport;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.dataimport.filter.SetupException;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Schnittstelle, um die Konfiguration für das ImportObjekt zu bestimmen<br>
 * 
 * Mit diesem Interface führt man Fallunterscheidungen aus, mit der Funktion accept(String)<br>
 * 
 * Mögliche Rückgabewerte werden auf Grund des Dateinamens bestimmt. In jedem Objekt werden die Einstellungen
 * des Datenimports sowie die Filtereinstellungen gespeichert. 
 */
public interface InputPathConfig extends FilenameFilter {
	
	/** Dateimuster der Importdateien */
	public String getPattern();
	
	/** Returns the format specified by this InputPathConfig */
	public String getFormat();
	
	/** Version des Filters */
	public String getFilterVersion();
	
	/**
	 * Der Filter, der für den Importpfad benutzt werden soll.
	 */
	@SuppressWarnings("rawtypes")
	public Class getInputFilterClass();
	
	/** dem Datenimport zugeordnetes Importverzeichnis */
	public File getInputPath();
	
	/** dem Datenimport zugeordnetes Verzeichnis für Dateien mit Warnungen */
	public File getDoneWarningsDir();
	
	/** dem Datenimport zugeordnetes Verzeichnis für Dateien mit Fehlern */
	public File getDoneErrorsDir();
	
	/** dem Datenimport zugeordnetes Verzeichnis für erfolgreich verarbeitete Dateien */
	public File getDoneDir();
	
	/** dem Datenimport zugeordnetes Verzeichnis für fehlerhafte Dateien */
	public File getErrDir();

	/**
	 * Verzeichnis für Dateien mit Datenbankfehlern
	 */
	public File getDbErrorDir();

	/**
	 * Verzeichnis für Dateien, deren ZIP-Archiv nicht verarbeitet werden konnte
	 */
	public File getZipErrorDir();
	
	/**
	 * dem Datenimport zugeordneter XML-Pfad (falls gesetzt)
	 */
	public File getXmlPath();
	
	/**
	 * dem Datenimport zugeordneter XML-Pfad für erfolgreiche Verarbeitung (falls gesetzt)
	 */
	public File getXmlPathDone();
	
	/**
	 * dem Datenimport zugeordneter XML-Pfad für fehlerhafte Verarbeitung (falls gesetzt)
	 */
	public File getXmlPathErr();
	
	/** 
	 * nachfolgendes InputPathConfig-Objekt
	 */
	public InputPathConfig getNextConfig();
	
	/**
	 * DTD-Datei, die für die Validierung der XML-Daten verwendet wird
	 */
	public String getDefaultXML_DTD();
	
	/**
	 * Root-Typ, der für die Validierung der XML-Daten verwendet wird
	 */
	public String getDefaultXML_RootType();
	
	/**
	 * Datenquelle/Mandanten
	 */
	public String getDatasourceName();
	
	/**
	 * Liefert die Konfiguration für Format und Datenquelle
	 */
	public InputPathConfig getConfig(String defaultFormat, String sDatasource) throws ConvertException;
	
	/**
	 * Liefert den spezialisierten Error-Handler
	 * 
	 * @return Den Error-Handler für die Properties
	 */
	public ImportFileErrorHandler getErrorHandler();
	
	/**
	 * Liefert den Parameter, wenn der Parameter nicht existiert, wird das Default
	 * zurück gegeben
	 * 
	 * @return Der Parameter, ansonsten das Default
	 */
	public String getParameter(String sName, String sDefault);
	 
	/**
	 * Hängt eine weitere Konfiguration an
	 */
	public void addConfig(InputPathConfig config);
	
	/**
	 * Liefert den Importpfad als Zeichenkette.
	 */
	public String getInputPathString();
	
	/** 
	 * Zielverzeichnis für Kopien der Importdateien
	 */
	public File getCopyTargetPath();

	/**
	 * liefert den Importfilter für diese Konfiguration
	 */
	public ImportFilter getImportFilter() throws SetupException;
	
	/**
	 * Settings of the data import held by this configuration, kept apart from the filter settings
	 * returned by getFilterProp. The interface description says each object stores both.
	 */
	public TreeProperties getProperties();

	/** 
	 * Eigenschaften des Filters 
	 */
	public TreeProperties getFilterProp();
	
	/**
	 * Wenn das Config Objekt die Eigenschaften für die betreffende Datei enthält, wird es zurückgegeben
	 * andernfalls null
	 */
	public InputPathConfig accept(String sXMLPath);
	
	/**
	 * Activity flag of this configuration. It is mutable through setActive, so callers should read
	 * it at the time of use rather than keep a copy.
	 */
	public boolean isActive();

	/**
	 * Changes the value that isActive returns afterwards.
	 */
	public void setActive(boolean b);

	/**
	 * Handler schließen
	 */
	public void close();

	/**
	 * Prüft ob der Datei-Name zum Suchmuster passt.
	 * 
	 * @param filename Der Name der Datei die zu prüfen ist
	 * @return <code>true</code> Zum Suchmuster passt der Dateiname, sonst <code>false</code>.
	 */
	boolean checkFileFilter(String filename);
	
	/**
	 * Text describing the file search of this configuration. The actual matching of names is done
	 * by checkFileFilter and by accept(File, String), which this interface inherits from
	 * FilenameFilter.
	 */
	public String getFileSearchInfo();
}
