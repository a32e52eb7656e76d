package de.lornerio.xml.schemas.config;

import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLPagingWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class implements a class that can be appended to a handler chain. It
 * writes the elements it received into the passed OutputStream and forwards
 * them to the next handler.
 */

public class CONFIG_XmlWriter implements CONFIG_Handler {
	/**
	 * Never null and fixed at construction; every callback forwards to it unconditionally.
	 */
	private final CONFIG_Handler defaultHandler;
	private final XMLPagingWriter xmlWriter;
	private final Element rootElement;
	private final boolean closeStream;

	@Override
	public void setDefaultHandler(CONFIG_Handler defaultHandler) {
		// The forwarded handler is final, so it can only be set through the constructor.
		throw new UnsupportedOperationException("cannot change handler");
	}

	/**
	 * Constructor
	 * 
	 * @param forwardedHandler
	 *            Handler that is being called if this handler is finished.
	 * @param prt
	 *            The protocol that logs any warnings.
	 * @param out
	 *            OutputStream that receives the XML-Document from this class
	 * @param dtdname
	 *            The name of the document type
	 * @param closeStream
	 *            Specifies, whether the OutputStream gets closed when this writer is closed.
	 * @throws IOException 
	 *            if the writer cannot be created.
	 */
	public CONFIG_XmlWriter(CONFIG_Handler forwardedHandler, Protocol prt,
			OutputStream out, String dtdname, boolean closeStream) throws IOException {
		// Passes a null encoding and a null rootElement, so no element is ever flagged as the page
		// root.
		this(forwardedHandler, prt, out, dtdname, null, null, closeStream);
	}

	/**
	 * Constructor
	 * 
	 * @param forwardedHandler
	 *            Handler that is being called if this handler is finished.
	 * @param prt
	 *            The protocol that logs any warnings.
	 * @param out
	 *            OutputStream that receives the XML-Document from this class
	 * @param dtdname
	 *            The name of the document type
	 * @param encoding
	 *            Encoding of the XmlFile
	 * @param rootElement
	 *            An element that will be treated as outer element for any page.
	 * @param closeStream
	 *            Specifies, whether the OutputStream gets closed when this writer is closed.
	 * @throws IOException 
	 *            if the writer cannot be created.
	 */
	public CONFIG_XmlWriter(CONFIG_Handler forwardedHandler, Protocol prt,
			OutputStream out, String dtdname, String encoding,
			Element rootElement, boolean closeStream) throws IOException {

		// Checked early because every callback and close would otherwise fail later.
		if (forwardedHandler == null)
			throw new NullPointerException("forwardedHandler was null");

		this.defaultHandler = forwardedHandler;
		this.xmlWriter = new XMLPagingWriter(prt, out, dtdname, encoding);
		this.xmlWriter.disableDestroyElements();
		this.rootElement = rootElement;
		this.closeStream = closeStream;
			
	}

	@Override
	public void handle_CONFIG_Attributes(CONFIG elem) throws XMLException {
		// Identity comparison marks only the exact rootElement instance. Writing comes before
		// forwarding, so the element is already written if the next handler throws, and is not
		// forwarded if writing throws.
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_CONFIG_Attributes(elem);
	}

	@Override
	public void handle_CONFIG(CONFIG elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_CONFIG(elem);
	}

	@Override
	public void handle_PROPERTY_Attributes(PROPERTY elem) throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_PROPERTY_Attributes(elem);
	}

	@Override
	public void handle_PROPERTY(PROPERTY elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_PROPERTY(elem);
	}

	@Override
	public void handle_DESCRIPTION_Attributes(DESCRIPTION elem)
			throws XMLException {
		xmlWriter.attributesComplete(elem, elem == rootElement);
		defaultHandler.handle_DESCRIPTION_Attributes(elem);
	}

	@Override
	public void handle_DESCRIPTION(DESCRIPTION elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handle_DESCRIPTION(elem);
	}

	@Override
	public void handleElementAttributes(Element elem) throws XMLException {
		// The generic path uses the overload without the root flag.
		xmlWriter.attributesComplete(elem);
		defaultHandler.handleElementAttributes(elem);
	}

	@Override
	public void handleElement(Element elem) throws XMLException {
		xmlWriter.elementComplete(elem);
		defaultHandler.handleElement(elem);
	}

	@Override
	public void close() {
		// The writer is closed before the next handler; closeStream decides whether the
		// OutputStream is closed too.
		xmlWriter.close(closeStream);
		defaultHandler.close();
	}
}
