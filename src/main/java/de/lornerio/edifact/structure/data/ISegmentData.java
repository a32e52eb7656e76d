package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;

/**
 * Schnittstelle zur einfachen Bearbeitung und Navigation in einem Segment.
 * 
 */
public interface ISegmentData extends IMessageContentData, IDataElemContainerData,
	IEdifactDataElement, ISegmentContainerData
{
	
	/** Liefert den Inhalt eines DE am Ã¼bergebenen Index. Sollte es im Segment keinen solchen Index geben, dann wird null geliefert. */
	public String getData(de.lornerio.edifact.structure.DataElementLocator loc) throws EdifactException;
	
	/** Liefert den Inhalt eines DE am Ã¼bergebenen globalen Index. Sollte es im Segment keinen solchen Index geben, dann wird null geliefert. */
	public String getData(int index, int subIndex) throws EdifactException;

	/** Setzt den wert am Ã¼bergebenen Index. Sollte es im Segment keinen solchen Index geben, dann wird eine Exception geworfen. */
	public void setData(de.lornerio.edifact.structure.DataElementLocator loc, String newValue) throws EdifactException;
	
	/** Ermittelt den DE-Inhalt fÃ¼r das Ã¼bergebene Pfadnameselement (z.B. S001.0010). */
	public String getData(String deIdStr) throws EdifactException;

	/**
	 * Setzt den DE-Inhalt fÃ¼r das Ã¼bergebene Pfadnameselement (z.B. S001.0010).
	 * 
	 * @param dataIdStr
	 * @param data
	 */
	public void setData(String dataIdStr, String data) throws EdifactException;
	
	/** Liefert das DE am Ã¼bergebenen globalen Index. Sollte es im Segment keinen solchen Index geben, dann wird null geliefert. */
	public IEdifactDataElement getDataElement(int index, int subIndex) throws EdifactException;	

	/** Liefert das DE am Ã¼bergebenen Index. Sollte es im Segment keinen solchen Index geben, dann wird null geliefert. */
	public IEdifactDataElement getDataElement(de.lornerio.edifact.structure.DataElementLocator loc) throws EdifactException;

	/**
	 * Suche ein DataElement via seines Pathanmes.
	 * 
	 * @param path
	 * @return DE 
	 */
	public IEdifactDataElement getDataElement(String path) throws EdifactException;	
	
	/**
	 * Liefert einen String, mit dem des Segment innerhalb eines
	 * Message-Content (Message, Gruppe, UB-Gruppe) lokalisierbar ist.
	 * Der String hat die Form 2:3:4, wobei jede Position einem Index auf Ebene
	 * unterhalb der (UB-)Gruppenebene entspricht.
	 * 
	 * @return
	 * 		SegmentLocator als Zeichenkette oder null
	 */
	public String getSegmentLocator(); 
	
	/**
	 * Erzeuge ein zweidimensionales Array der DE-Inhalte.
	 * @param errorHandler
	 * 
	 * @return Array der DE-Inhalt #nullwerte sind m√∂glich
	 */
	public String[][] getData(EdifactErrorHandler errorHandler) throws EdifactException;	
	
	/**
	 * Layout descriptor of this segment. Unlike the data accessors above, this method declares no
	 * EdifactException.
	 */
	public de.lornerio.edifact.structure.SegmentLayoutDescriptor getLayoutDescriptor();
}
