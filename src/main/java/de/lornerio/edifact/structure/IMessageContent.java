package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.parser.RawSegmentData;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.MESSAGE;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_GROUP;
import de.lornerio.xml.XMLException;

/**
 * One entry of a message or segment group, with its occurrence bounds.
 */
public interface IMessageContent extends IEDIMetaElement
{
    int getMinOccurs();

    int getMaxOccurs();

    SegmentContainerPath testEnterSegment(RawSegmentData segData, SegmentContainerPath containerPath,
        SegmentContainerPath szkPath) throws EdifactException;

    int getIndexWithinParent();

    /**
     * isSegment and isSegmentGroup tell which of getSegment or getSegmentGroup applies to this
     * entry.
     */
    boolean isSegment();

    SegmentDescriptor getSegment();

    boolean isSegmentGroup();

    SegmentGroup getSegmentGroup();

    /**
     * Writes out the content of a message description in xml form.
     */
    void writeOutXML(MESSAGE msgElem) throws XMLException;

    /**
     * Writes out the content of a segment group description in xml form.
     */
    public void writeOutXML(SEGMENT_GROUP grpElem) throws XMLException;

    /**
     * Remove all registered listeners.
     */
    public void clearListeners();
}
