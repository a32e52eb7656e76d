/*
 * Holds the EcountContext and a replaceable XML parent element for EDIFACT processing. Callers set
 * the parent with setXmlParentElement before they read it through getParentElement.
 */
package de.lornerio.edifact;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.xml.Element;

public class DefaultEdifactProcessContext implements IEdifactProcessContext {

	private final EcountContext	ecCtx;
	private Element				currentParentElement;

	public DefaultEdifactProcessContext(EcountContext ecCtx) {
		this(ecCtx, null);
	}
	
	public DefaultEdifactProcessContext(EcountContext ecCtx, Element currentParentElement) {
		this.ecCtx = ecCtx;
		this.currentParentElement = currentParentElement;
	}

	public EcountContext getEcountContext() {
		return ecCtx;
	}

	public void setXmlParentElement(Element elem) {
		this.currentParentElement = elem;
	}
	
	/**
	 * Throws EdifactException when no element has been set, which is the case after the
	 * one-argument constructor, or when the element reports isComplete.
	 */
	public Element getParentElement() throws EdifactException {
		if (currentParentElement == null) throw new EdifactException("No XML element was set");
		if (currentParentElement.isComplete()) throw new EdifactException("XML element has already been completed");
		return currentParentElement;
	}	
}
