package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.util.DTMUtil;

/**
 * Dictionary consisting of data elements, composite elements and segments (segment descriptors and segment layouts).
 */
public interface IEdifactDictionary
{
    /**
     * Get a parent dictionary
     *
     * @return The parent dictionary or <code>null</code> if there is none
     */
    public IEdifactDictionary getParent();

    /**
     * Returns the release version of the dictionary.
     */
    public String getRelease();

    /**
     * Returns the internal version of the dictionary.
     */
    public String getVersion();

    /**
     * Returns the name of the dictionary. This is the combination of release and version.
     */
    public String getName();

    /**
     * Locates a data element in the dictionary.
     *
     * @param name
     *            The name of the data element.
     * @return The data element descriptor.
     * @throws UnknownDataElementException
     *             can be thrown.
     */
    public DataElementDescriptor findDataElement(String name) throws UnknownDataElementException;

    /**
     * Checks if this dictionary contains the specified data element.
     *
     * @param name
     *            The name of the data element.
     * @return True if the dictionary contains the data element, otherwise false.
     */
    public boolean containsDataElement(String name);

    /**
     * Locates a composite element in the dictionary.
     *
     * @param name
     *            The name of the composite element.
     * @return The composite element descriptor.
     * @throws UnknownCompositeElementException
     *             can be thrown.
     */
    public CompositeElemDescriptor findCompositeElement(String name) throws UnknownCompositeElementException;

    /**
     * Checks if this dictionary contains the specified composite element.
     *
     * @param name
     *            The name of the composite element.
     * @return True if the dictionary contains the composite element, otherwise false.
     */
    public boolean containsCompositeElement(String name);

    /**
     * Locates a segment descriptor in the dictionary.
     *
     * @param name
     *            The name of the segment descriptor.
     * @return The segment descriptor.
     * @throws UnknownSegmentException
     *             can be thrown.
     */
    public SegmentLayoutDescriptor findSegment(String name) throws UnknownSegmentException;

    /**
     * Checks if this dictionary contains the segment descriptor.
     *
     * @param name
     *            The name of the segment descriptor.
     * @return True if the dictionary contains the segment descriptor, otherwise false.
     */
    public boolean containsSegment(String name);

    /**
     * Locates a message descriptor in the dictionary.
     *
     * @param name
     *            The name of the message descriptor.
     * @return The message descriptor.
     * @throws UnknownMessageException
     *             can be thrown.
     */
    public MessageDescriptor findMessage(String name) throws UnknownMessageException;

    /**
     * Gets a temporal util instance for this dictionary/standard.
     */
    public DTMUtil getDTMUtil() throws EdifactException;

    /**
     * Gets a temporal util instance for this dictionary/standard and the associated timezone from the specified
     * EDIFACT message version.
     *
     * @param messageVersion
     *            A message version for checking the timezone of the DTMUtil instance.
     */
    public DTMUtil getDTMUtil(EDIFACT_MessageVersion messageVersion) throws EdifactException;
}
