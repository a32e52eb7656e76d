package de.lornerio.xml;

/**
 * resetState must clear every attribute and subelement; it is not meant for write-protected
 * elements.
 */
public interface ResettableElement extends Element{
	/**
	 Aufgabe: "clear" alle Attribute & Subelemente!<br>
	  ACHTUNG: solche Methoden sind (grundsätzlich) nicht statthaft bei schreibgeschützten Elementen, Erläuterungen siehe Element
	  @see Element
	 
	 */
	public void resetState();
}
