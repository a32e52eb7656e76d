package de.lornerio.xml;

/**
 * Listener interface for firing events when element and/orr attributes are complete.
 */
public interface ElementCompleteListener {

	/**
	 * This method is called before executing all {@link ElementHandler}'s 
	 * on attribute complete event.
	 * Typical implementing method is empty, since the purpose of this method is to implement dependencies
	 * between sub-elements of an element.
	 * @param currElement element for which the event happens
	 * @throws XMLException
	 */
	public void beforeAttributesComplete(Element currElement) throws XMLException;

	/**
	 * Method is called after all {@link ElementHandler} handleElementAttributes event has been executed.
	 * @param currElement element for which the event happens
	 * @throws XMLException
	 */
	public void afterAttributesComplete(Element currElement) throws XMLException;

	/**
	 * This method is called before executing all {@link ElementHandler}'s 
	 * on element complete event.
	 * Typical implementing method is empty, since the purpose of this method is to implement dependencies
	 * between sub-elements of an element.
	 * @param currElement element for which the event happens
	 * @throws XMLException
	 */
	public void beforeElementComplete(Element currElement) throws XMLException;

	/**
	 * Method is called after all {@link ElementHandler} handleElement event has been executed.
	 * @param currElement element for which the event happens
	 * @throws XMLException  
	 */
	public void afterElementComplete(Element currElement) throws XMLException;
}
