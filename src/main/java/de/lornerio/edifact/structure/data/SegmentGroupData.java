package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IMessageContent;
import de.lornerio.edifact.structure.SegmentGroup;

/**
 * This class is used to represent a segment group during EDIFACT file parsing. For every {@link #sgDef}, there is an instance of this class.
 */
public class SegmentGroupData extends SegmentContainerData implements IMessageContentData, IEdifactDataElement {

    /**
     * Parent container. It must not be null, because getPathname dereferences it without a check.
     */
    private final SegmentContainerData parent;
    /**
     * This is the {@link SegmentGroup} instance. {@link de.lornerio.edifact.EdifactHandler}s should use this class
     * to identify part of the EDIFACT content.
     */
    public final SegmentGroup sgDef;

    public SegmentGroupData(IEDIFACT_FileData ediFile, SegmentContainerData parent, SegmentGroup sgDef)
            throws EdifactException {
        // Both fields are assigned before the events fire, so handlers already see sgDef and the
        // parent. Handlers are notified of the group start first and then of the container start.
        super(ediFile, sgDef);
        this.parent = parent;
        this.sgDef = sgDef;
        sgDef.fireSegmentGroupStarted(this);
        sgDef.fireSegmentContainerStarted(this);
    }

    /**
     * Call this method when a segment group is finished. This validates the data and fires {@link de.lornerio.edifact.EdifactHandler}.
     * 
     * @throws EdifactException
     */
    public void segmentGroupComplete() throws  EdifactException {
        // Validation runs before the completion event, so missing data goes to the file's error
        // handler before the handlers are told the group is done.
        validate(ediFile.getErrorHandler());
        sgDef.fireSegmentGroupComplete(this);
    }

    @Override
    public IEdifactDataElement getParentData() {
        return parent;
    }

    @Override
    public String getShortDesc() {
        return sgDef.shortDesc;
    }

    @Override
    public String getDescription() {
        return sgDef.descr;
    }

    @Override
    public String getName() {
        return sgDef.name;
    }

    @Override
    public IEdifactDataElement.TYPE getType() {
        return IEdifactDataElement.TYPE.SEGMENT_GROUP;
    }

    @Override
    public String getPathname() {
        // Builds a dotted path recursively, with the parent's path first and this group's name
        // last.
        return parent.getPathname()+"."+sgDef.name;
    }

    @Override
    protected IMessageContent[] getContentDefs() {
        return sgDef.getContents();
    }

    @Override
    public int getMessageSegmentNr() {
        // A group has no segment of its own, so it reports the number of its first child. It falls
        // back to the inherited field while the group is still empty.
        IEdifactDataElement firstContent = getChildAt(0);
        return firstContent != null ? firstContent.getMessageSegmentNr() : messageSegmentNr;
    }

    @Override
    public int getGlobalSegmentNr() {
        IEdifactDataElement firstContent = getChildAt(0);
        return firstContent != null ? firstContent.getGlobalSegmentNr() : globalSegmentNr;
    }

    @Override
    public String toString() {
        return sgDef.name+" - "+sgDef.shortDesc;
    }

    @Override
    public DataElementLocator getDataElementLocator() {
        return null;
    }
}
