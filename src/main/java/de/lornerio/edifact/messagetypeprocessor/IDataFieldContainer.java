package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

/**
 * A container for related {@link IDataField}s or {@link IRecord}s. In comparison to a Java
 * <code>Collection</code> an IDataFieldContainer has a name.
 * 
 * @see MessageTypeProcessor
 */
public interface IDataFieldContainer extends IContent {

	/**
	 * Returns the number of contained subelements (IDataFields or IRecords).
	 * 
	 * @return the number of contained data fields or records.
	 */
	public int getContentCount();
	
	/**
	 * Returns a specific subelement of the container. If this elements appears multiple times it
	 * returns the last one. If this elements appears not, an exception will be thrown.
	 * 
	 * @param name the element name
	 * @return the element with the given name
	 * @throws EdifactException If the content element was not found or is not unique. 
	 */
	public IContent getContent(String name) throws EdifactException;

    /**
     * Returns a specific subelement of the container. If this elements appears multiple times it
     * returns the last one. If this elements appears not, the parameter
     * <code>mandatory</code> determines, whether an exception will be thrown or a
     * <code>null</code> value will be returned.
     * 
     * @param name the element name
     * @param mandatory determines if the elements is mandatory or not.
     * @return the element with the given name
     * @throws EdifactException If the content element was not found or is not unique. 
     */
	public IContent getContent(String name, boolean mandatory) throws EdifactException;

	/**
	 * Returns a specific subelement of the container based on the element index. If this elements is not given an exception will be thrown.
	 * 
	 * @param idx the element position. If the container consists of 7 child element, the indices 0..6 can be used.
	 * @return the element on the given position
	 * @throws EdifactException If the content element was not found or is not unique. 
	 */
	public IContent getContent(int idx) throws EdifactException;

	/**
	 * Returns all subelements of the container.
	 * 
	 * @return the contained elements.
	 * @throws EdifactException If a content element was not found or is not unique. 
	 */
	public IContent[] getContents() throws EdifactException;

	/**
	 * Returns a specific data field of the container. If this elements appears multiple times it
     * returns the last one. If this elements appears not, an exception will be thrown.
     * 
     * @param name the element name
     * @return the element with the given name
     * @throws EdifactException If the element was not found or is not unique. 
	 */
	public IDataField     getDataField(String name) throws EdifactException;

    /**
     * Returns a specific data field of the container. If this element appears multiple times it
     * returns the last one. If this elements appears not, the parameter
     * <code>mandatory</code> determines, whether an exception will be thrown or a
     * <code>null</code> value will be returned.
     * 
     * @param name the element name
     * @param mandatory determines if the elements is mandatory or not.
     * @return the element with the given name
     * @throws EdifactException If the content element was not found or is not unique. 
     */
	public IDataField     getDataField(String name, boolean mandatory) throws EdifactException;

    /**
     * Returns a specific record of the container. If this elements appears multiple times it
     * returns the last one. If this elements appears not, an exception will be thrown.
     * 
     * @param name the element name
     * @return the element with the given name
     * @throws EdifactException If the element was not found or is not unique. 
     */
	public IRecord        getRecord(String name) throws EdifactException;

	/**
	 * 
	 * @return the top level content of the container.
	 */
	public IDataFieldContainer getRoot();
	
	/**
	 * Registers a {@link ContainerListener} for this data container.
	 * @deprecated
	 */
	@Deprecated
	public void addContainerListener(ContainerListener l);


    /**
     * Registers a {@link ContainerListener2} for this data container.
     */
    public void addContainerListener(ContainerListener2 l);
}
