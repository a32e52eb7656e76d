package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;

/**
 * One position inside a segment. It holds either a composite element or a simple data element, and
 * isCompositeElement or isSimpleElement tells which getter applies. isRequired takes a component
 * position inside a composite.
 */
public interface ISegmentContent extends IEDIMetaElement
{
    /**
     * Returns the name of the element.
     */
    public String getName();

    /**
     * Checks if the underlying data element is required or not.
     *
     * @param szkPosition
     *            Exclusive the component position of a composite element.
     * @throws EdifactException
     *             can be thrown.
     */
    public boolean isRequired(int szkPosition) throws EdifactException;

    /**
     * Indicates whether this is a composite element or not.
     */
    public boolean isCompositeElement();

    /**
     * Indicates whether this is a simple element or not.
     */
    public boolean isSimpleElement();

    /**
     * Returns the composite element when it is one.
     */
    public CompositeElemDescriptor getCompositeElement();

    /**
     * Returns the data element when it is one.
     */
    public DataElementDescriptor getDataElement();

    /**
     * Gets the description.
     */
    public String getDescription();

    /**
     * Gets the short description.
     */
    public String getShortDesc();
}
