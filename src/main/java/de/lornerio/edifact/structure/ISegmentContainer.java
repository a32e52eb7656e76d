package de.lornerio.edifact.structure;

import java.util.Iterator;

/**
 * A node of the message structure holding an ordered list of contents that are addressed by index.
 * Paths passed to the locate methods are absolute, as in the examples below. For a
 * MessageDescriptor, added container listeners are wrapped as message listeners, so they follow
 * its deferred add rules while an event is firing.
 */
public interface ISegmentContainer extends IEDIMetaElement
{
    /**
     * Locates a segment descriptor.
     *
     * @param absolutePathname
     *            The absolute path name of the segment. Example:
     *            <code>/&lt;MSG(EDIFACT)&gt;::&lt;CONTRL(D:93A:UN)&gt;/UCI/0</code>.
     * @return The segment descriptor.
     * @throws de.lornerio.edifact.NoSuchElementException
     *             can be thrown.
     */
    public SegmentDescriptor locateSegment(String absolutePathname) throws de.lornerio.edifact.NoSuchElementException;

    /**
     * Locates a segment group.
     *
     * @param absolutePathname
     *            The absolute path name of the segment group. Example:
     *            <code>/&lt;MSG(EDIFACT)&gt;::&lt;CONTRL(D:93A:UN)&gt;/UCI/1</code>.
     * @return The segment group.
     * @throws de.lornerio.edifact.NoSuchSegmentGroupException
     *             can be thrown.
     */
    public SegmentGroup locateSegmentGroup(String absolutePathname) throws de.lornerio.edifact.NoSuchSegmentGroupException;

    /**
     * Gets a list of the contained contents.
     *
     * @return A list of the contained contents.
     */
    public Iterator listContents();

    /**
     * Gets the content at the specified index.
     *
     * @param index
     *            The index of the content.
     * @return The content.
     */
    public IMessageContent getContentAt(int index);

    /**
     * Gets the segment container holding this segment container.
     *
     * @return The segment container or <code>null</code> if there is no one.
     */
    public ISegmentContainer getParent();

    /**
     * Adds a segment container listener to the segment container.
     *
     * @param l
     *            The segment container listener.
     */
    public void addSegmentContainerListener(SegmentContainerListener l);

    /**
     * Removes a segment container listener from the segment container.
     *
     * @param l
     *            The segment container listener.
     */
    public void removeSegmentContainerListener(SegmentContainerListener l);
}
