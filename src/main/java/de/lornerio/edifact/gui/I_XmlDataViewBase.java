package de.lornerio.edifact.gui;

/**
 * Fester Kartenbereich fuer ECOUNT-XML-Structur.
 * 
 * <B>Die Klasse ist ueberfluessig !!</B>
 * 
 * 
 */
public interface I_XmlDataViewBase {
}
