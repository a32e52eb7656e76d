package de.lornerio.xml.schemas.config;

import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

/** The interface for handling config XML-documents */
public interface CONFIG_Handler extends ElementHandler {

	/**
	 * For each element, the _Attributes callback comes first and the element callback follows once
	 * the element is complete.
	 */
	public void setDefaultHandler(CONFIG_Handler defaultHandler);

	/**
	 * When implementing this handler to register to an CONFIG element, the
	 * attributes are available at this point of time.
	 */
	public void handle_CONFIG_Attributes(CONFIG elem) throws XMLException;

	/**
	 * When implementing this handler to register to an CONFIG element, the
	 * complete element is available at this point of time.
	 */
	public void handle_CONFIG(CONFIG elem) throws XMLException;

	/**
	 * When implementing this handler to register to an PROPERTY element, the
	 * attributes are available at this point of time.
	 */
	public void handle_PROPERTY_Attributes(PROPERTY elem) throws XMLException;

	/**
	 * When implementing this handler to register to an PROPERTY element, the
	 * complete element is available at this point of time.
	 */
	public void handle_PROPERTY(PROPERTY elem) throws XMLException;

	/**
	 * When implementing this handler to register to an DESCRIPTION element, the
	 * attributes are available at this point of time.
	 */
	public void handle_DESCRIPTION_Attributes(DESCRIPTION elem)
			throws XMLException;

	/**
	 * When implementing this handler to register to an DESCRIPTION element, the
	 * complete element is available at this point of time.
	 */
	public void handle_DESCRIPTION(DESCRIPTION elem) throws XMLException;

}
