package de.lornerio.edifact.structure.data;

/**
 * Data Model des Inhalts einer Nachricht
 *
 */
public interface IMessageContentData extends IEdifactDataElement
{
	
	/**
	 * Die Anzahl der Segmente in der Nachricht
	 * @return die Anzahl der Segmente
	 */
	public int countSegments();
}
