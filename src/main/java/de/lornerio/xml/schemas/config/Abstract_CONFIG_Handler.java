/*
 * Forwards every config callback to one delegate: a typed CONFIG_Handler if one is set, otherwise
 * a generic ElementHandler that gets the same events through its generic attribute and completion
 * methods. The setters clear the other field whenever they set one, and each method checks the
 * typed delegate first, so a call reaches at most one target. With neither delegate set, every
 * call does nothing. Subclasses can override only the callbacks they need and keep forwarding for
 * the rest.
 */
package de.lornerio.xml.schemas.config;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

/**
 * This class implements the default handler for config XML-documents.
 */
public abstract class Abstract_CONFIG_Handler implements CONFIG_Handler {

	// Returns the name of the package of this handler.
	public String getBasePackage() {
		// The class literal is used, not getClass(), so a subclass in another package still
		// reports this package.
		return Abstract_CONFIG_Handler.class.getPackage().getName();
	}

	// Either defaultGenericHandler or defaultHandler is set.
	protected CONFIG_Handler defaultHandler = null;
	protected ElementHandler defaultGenericHandler = null;

	@Override
	public void setDefaultHandler(CONFIG_Handler defaultHandler) {
		// Clearing the generic field keeps the typed handler as the only delegate.
		this.defaultHandler = defaultHandler;
		this.defaultGenericHandler = null;
	}

	public void setDefaultElementHandler(ElementHandler defaultHandler) {
		// A CONFIG_Handler passed through the generic setter is stored in the typed field, so
		// callbacks such as handle_PROPERTY still reach its specific methods instead of
		// handleElement.
		if (defaultHandler instanceof CONFIG_Handler) {
			this.defaultHandler = (CONFIG_Handler) defaultHandler;
			this.defaultGenericHandler = null;
		} else {
			this.defaultHandler = null;
			this.defaultGenericHandler = defaultHandler;
		}
	}

	public ElementHandler getDefaultElementHandler() {

		// Returns null when neither delegate is set.
		return (this.defaultHandler != null) ? defaultHandler
				: defaultGenericHandler;
	}

	// A filter that forwards all elements to the default handler.
	protected Abstract_CONFIG_Handler() {
	}

	protected Abstract_CONFIG_Handler(CONFIG_Handler forwardedHandler) {
		// The generic field stays null, so the forwarded handler gets every call.
		this.defaultHandler = forwardedHandler;
	}

	@Override
	public void handle_CONFIG_Attributes(CONFIG elem) throws XMLException {

		// A generic delegate has no PROPERTY- or CONFIG-specific methods, so it receives the
		// element through handleElementAttributes.
		if (defaultHandler != null)
			defaultHandler.handle_CONFIG_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}

	@Override
	public void handle_CONFIG(CONFIG elem) throws XMLException {
		if (defaultHandler != null)
			defaultHandler.handle_CONFIG(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}

	@Override
	public void handle_PROPERTY_Attributes(PROPERTY elem) throws XMLException {

		if (defaultHandler != null)
			defaultHandler.handle_PROPERTY_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}

	@Override
	public void handle_PROPERTY(PROPERTY elem) throws XMLException {
		if (defaultHandler != null)
			defaultHandler.handle_PROPERTY(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}

	@Override
	public void handle_DESCRIPTION_Attributes(DESCRIPTION elem)
			throws XMLException {

		if (defaultHandler != null)
			defaultHandler.handle_DESCRIPTION_Attributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}

	@Override
	public void handle_DESCRIPTION(DESCRIPTION elem) throws XMLException {
		if (defaultHandler != null)
			defaultHandler.handle_DESCRIPTION(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}

	@Override
	public void handleElementAttributes(Element elem) throws XMLException {
		if (defaultHandler != null)
			defaultHandler.handleElementAttributes(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElementAttributes(elem);
	}

	@Override
	public void handleElement(Element elem) throws XMLException {
		if (defaultHandler != null)
			defaultHandler.handleElement(elem);
		else if (defaultGenericHandler != null)
			defaultGenericHandler.handleElement(elem);
	}

	@Override
	public void close() {
		// Close passes down the chain, so a forwarded handler can release what it holds.
		if (defaultHandler != null)
			defaultHandler.close();
		else if (defaultGenericHandler != null)
			defaultGenericHandler.close();
	}

}
