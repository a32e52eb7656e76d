package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;

import java.io.IOException;
import java.io.Writer;

/**
 * Common node of the data tree, from the file down to a single data element; each node can name
 * its parent and its file.
 */
public interface IEdifactDataElement
{
	/**
	 * These match the literals the file classes pass to their constructors, except that
	 * EDIFACT_MemoryFileData and EDIFACT_OutputStream default to no decimal separator.
	 */
	public static final char defaultElemSeparator = ':';
	public static final char defaultGroupSeparator = '+';
	public static final char defaultDecimalSeparator = '.';
	public static final char defaultEscapeChar = '?';
	public static final char defaultReservedChar	= ' ';
	public static final char defaultSegmentSeparator = '\'';

	/**
	 * Lets callers branch on the kind of node; DataElementData reports DATA_ELEMENT.
	 */
	public enum TYPE
	{
		NONE,
		FILE,
		MESSAGE,
		SEGMENT_GROUP,
		SEGMENT,
		COMPOSITE_ELEMENT,
		DATA_ELEMENT
	};

	/**
	 * Name des Daten-Elements
	 * @return Name
	 */
	public String getName();

	/**
	 * Pfadname des Daten-Elements
	 * @return Pathname
	 */
	public String getPathname();

	/**
	 * @return Kurztext
	 */
	public String getShortDesc();

	/**
	 * @return Langtext
	 */
	public String getDescription();

	/**
	 * @return Typ des Daten-Elements
	 */
	public IEdifactDataElement.TYPE getType();

	/**
	 * Liefert alle 'Kinder' des Daten-Elements
	 * @return alle Kinder
	 */
	public IEdifactDataElement[] getChildren();

	/**
	 * Liefert idx-tes 'Kind' des Daten-Elements
	 * @param idx Index des 'Kind'
	 * @return das 'Kind' mit Index idx
	 */
	public IEdifactDataElement getChildAt(int idx);

	/**
	 * Liefert die Anzahl der 'Kinder' des Daten-Elements
	 * @return Anzahl der 'Kinder'
	 */
	public int getChildCount();

	/**
	 * Liefert den Index von dem eingegebenen 'Kind' des Daten-Elements
	 * @param child Daten-Element, von dem der Index erfragt ist
	 * @return Index von dem eingegebenen 'Kind' des Daten-Elements
	 */
	public int getChildIndex(IEdifactDataElement child);

	/**
	 * Liefert das 'Elternteil' des Daten-Elements
	 * @return das 'Elternteil' des Daten-Elements
	 */
	public IEdifactDataElement getParentData();

	/**
	 * Liefert den Ortungspunkt des Daten-Elements
	 * @return der Ortungspunkt des Daten-Elements
	 */
	public DataElementLocator getDataElementLocator();

	/**
	 * Buffer freigeben
	 */
	public void destroy();

	/**
	 * Ausgabe des Daten-Elements auf {@code Writer}.
	 * @param out Writer für die Ausgabe
	 * @param lineBreak Zeilenumbruch oder {@code null}
	 * @throws IOException
	 * @throws EdifactException
	 */
	public void write(Writer out, String lineBreak) throws IOException, EdifactException;

	/**
	 * Überprüfung des Daten-Elements unter aktuellen EDIFACT-Element-Eigenschaften
	 * @param errorHandler Fehlerbehandlungsstruktur
	 * @throws EdifactException wenn die Prüfung nicht erfolgreich ist
	 */
	public void validate(EdifactErrorHandler errorHandler) throws EdifactException;

	/**
	 * Returns the file data object the element belongs to, not an EDIFACT_FileDescriptor.
	 */
	public IEDIFACT_FileData getFileDescriptor();

	/**
	 * Segment-Nr innerhalb der Nachricht
	 * @return Segmentnummer, {@code -1} auf Datei-Ebene
	 */
	public int getMessageSegmentNr();

	/**
	 * Segment-Nr innerhalb der Datei
	 * @return globale Segmentnummer, {@code -1} auf Datei-Ebene
	 */
	public int getGlobalSegmentNr();

}
