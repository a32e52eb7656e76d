/*
 * Builds an Element tree from SAX events. The first startElement gets the root from getRootElement
 * and keeps the root's element handler. Each later startElement asks the current element for a
 * sub-element by qName and falls back to an UnknownElement, then sets the attributes and calls
 * attributesComplete. Text is gathered per open element on a stack and stored as the value in
 * endElement, which completes the element and moves up to its parent. endDocument requires a
 * completed root, and prefix mappings and skipped entities are rejected.
 */
package de.lornerio.xml;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * The Class AbstractContentHandler.
 */
public abstract class AbstractContentHandler implements ContentHandler {

    /**
     * Instantiates a new abstract content handler.
     */
    public AbstractContentHandler() {
        super();
    }

    /**
     * Close element handler.
     */
    public void close() {
        // The handler is only taken from the root element in startElement, so before parsing this
        // does nothing.
        if (elementHandler != null)
            elementHandler.close();
    }

    /**
     * Holds one builder per open element, pushed at the end of startElement and popped in
     * endElement, so characters always appends to the innermost open element.
     */
    private Stack<StringBuilder> valueSBStack = new Stack<StringBuilder>();
    private Element rootElement = null;
    private Element currentElement = null;
    /**
     * Collects the distinct qNames that newSubElement rejected and that were replaced by an
     * UnknownElement.
     */
    private Set<String> unknownElements = new HashSet<String>();
    private ElementHandler elementHandler = null;

    /**
     * @see org.xml.sax.ContentHandler#setDocumentLocator(Locator)
     */
    @Override
    public void setDocumentLocator(final Locator locator) {
    }

    /**
     * @see org.xml.sax.ContentHandler#startDocument()
     */
    @Override
    public void startDocument() throws SAXException {
        // currentElement is never reset after the root closes, so a second document on the same
        // instance fails here.
        if (currentElement != null)
            throw new SAXException("xml-document already started");

    }

    /**
     * @see org.xml.sax.ContentHandler#endDocument()
     */
    @Override
    public void endDocument() throws SAXException {
        if (rootElement == null)
            throw new SAXException("no root element left");
        if (!rootElement.isComplete())
            throw new SAXException("root element was not completed");
    }

    /**
     * @see org.xml.sax.ContentHandler#startPrefixMapping(String, String)
     */
    @Override
    public void startPrefixMapping(final String prefix, final String uri) throws SAXException {
        throw new SAXException("unsupported feature");
    }

    /**
     * @see org.xml.sax.ContentHandler#endPrefixMapping(String)
     */
    @Override
    public void endPrefixMapping(final String prefix) throws SAXException {
        throw new SAXException("unsupported feature");
    }

    /**
     * Gets the root element.
     *
     * @param qName        the q name
     * @return the root element
     * @throws SAXException the SAX exception
     */
    protected abstract Element getRootElement(final String qName) throws SAXException;

    /**
     * @see org.xml.sax.ContentHandler#startElement(String, String, String, Attributes)
     */
    @Override
    public void startElement(final String namespaceURI, final String localName, final String qName,
                             final Attributes atts) throws SAXException {
        try {
            if (currentElement == null) {
                if (rootElement != null)
                    throw new SAXException("no current element but root element found");
                // The subclass picks the root by its qName; the root's element handler is kept for
                // close.
                currentElement = rootElement = getRootElement(qName);
                elementHandler = rootElement.getElementHandler();
            } else {
                try {
                    currentElement = currentElement.newSubElement(qName);
                } catch (XMLException xe) {
                    // An unexpected child does not abort the parse: its name is recorded and a
                    // placeholder bound to the current element takes its place, so its end tag
                    // still returns to the right parent.
                    if (!unknownElements.contains(qName))
                        unknownElements.add(qName);
                    currentElement = new UnknownElement(qName, currentElement);
                }
            }
            // Attributes are applied from the last index down to the first, and a rejected
            // attribute is skipped without stopping the others.
            for (int i = atts.getLength() - 1; i >= 0; i--) {
                try {
                    currentElement.setAttribute(atts.getQName(i), atts.getValue(i));
                } catch (XMLException xe) {
                    // invalid attributes are ignored
                }
            }
            // Signals the end of the attributes before any text or child of this element arrives.
            currentElement.attributesComplete();
        } catch (XMLException e) {
            // Any other XMLException, including one from getRootElement, is wrapped, and no
            // builder is pushed for this element.
            throw new SAXException(e);
        }
        valueSBStack.push(new StringBuilder());
    }

    /**
     * @see org.xml.sax.ContentHandler#endElement(String, String, String)
     */
    @Override
    public void endElement(final String namespaceURI, final String localName, final String qName)
            throws SAXException {
        try {
            final StringBuilder sbValue = valueSBStack.pop();
            // Empty text leaves the value untouched, while whitespace-only text still counts and
            // is set.
            if (sbValue.length() > 0)
                currentElement.setValue(sbValue.toString());
            final Element parent = currentElement.getParent();
            currentElement.elementComplete();
            // For the root the parent is null and currentElement stays on the root, which
            // endDocument then checks for completion.
            if (parent != null) {
                currentElement = parent;
            } else if (currentElement != rootElement) {
                throw new SAXException("XMLElement " + currentElement.getTypeName()
                        + " has no parent but is not the root element");
            }
        } catch (XMLException e) {
            throw new SAXException(e);
        }

    }

    /**
     * @see org.xml.sax.ContentHandler#characters(char[], int, int)
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        // The parser may split one text run across several calls, so the pieces are appended
        // rather than replaced.
        final StringBuilder sb = valueSBStack.peek();
        sb.append(ch, start, length);
    }

    /**
     * @see org.xml.sax.ContentHandler#ignorableWhitespace(char[], int, int)
     */
    @Override
    public void ignorableWhitespace(final char[] ch, final int start, final int length) throws SAXException {
    }

    /**
     * @see org.xml.sax.ContentHandler#processingInstruction(String, String)
     */
    @Override
    public void processingInstruction(final String target, final String data) throws SAXException {
    }

    /**
     * @see org.xml.sax.ContentHandler#skippedEntity(String)
     */
    @Override
    public void skippedEntity(final String name) throws SAXException {
        throw new SAXException("unsupported feature");
    }

}
