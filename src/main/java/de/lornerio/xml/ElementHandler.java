package de.lornerio.xml;

/**
 * Classes implementing this interface are able to load an XML node/data tree into
 * an element data structure.
 */
public interface ElementHandler
{
	/**
	 * Sets the attributes of this node. This method is called by the XMLReader
	 * after all attributes of a node have been read but before there are any
	 * sub-elements processed.
	 * 
	 * @param element	the element to set the attributes for.
	 * @throws XMLException	if invalid or missing entries found.
	 */
	void handleElementAttributes( Element element ) throws XMLException;
	
	
	/**
	 * Handles a sub-element of the element type of this element ID. This method is
	 * called by the XMLReader after a (nested) sub-element was processed. At this
	 * point the sub-element is already passed to the handleElementAttributes() and
	 * handleElement() methods of the ElementHandler the subelement is associated with.
	 * 
	 *  The only action necessary here normally is to add the actual sub-element to
	 *  data structures of this element.
	 */
	void handleElement(Element element) throws XMLException;
	
	
	/**
	 * Called when handling is finished. It might also
	 * be called in case of any {@linkplain XMLRuntimeException}.
	 * It can be used to free all resources needed for parsing the values of this
	 * element like InputStreams, XMLProcessors, etc.
	 */
	void close();
}
