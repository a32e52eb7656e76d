package de.lornerio.edifact;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.xml.Element;

/**
 * Verarbeitungskontext, der das aktuelle Parent-Element
 * beim Aufbau des XML-Baums verwaltet.
**/
public interface IEdifactProcessContext {

	/**
	 * Kontextbehaftete Ermittlung des aktuellen ECOUNT-Baum Parents für neue
	 * zu erzeugende oder verwaltende ECOUNT-Element-Instanzen.
	 *
	 * @return Aktuelles Parent-Element
	**/
	public Element getParentElement() throws EdifactException;

	/**
	 * @return ECOUNT Kontext des aktuellen Vorgangs
	**/
	public EcountContext getEcountContext();

	/** Setzt das ECOUNT-Parent-Element für den XML-Baum
	 * @param parentElement Neues Parent-Element
	**/
	public void setXmlParentElement (final Element parentElement);

}
