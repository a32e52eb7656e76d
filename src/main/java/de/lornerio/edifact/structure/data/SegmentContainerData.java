package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.IMessageContent;
import de.lornerio.edifact.structure.ISegmentContainer;
import de.lornerio.edifact.structure.SegmentContainer;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;

import java.io.IOException;
import java.io.Writer;

/**
 * an implementation of the class {@link ISegmentContainerData}
 */
public abstract class SegmentContainerData implements ISegmentContainerData {
	/**
	 * the EDI file data
	 */
	protected final IEDIFACT_FileData ediFile;
	
	/**
	 * maximum initial length of contents sub array
	 */
	public static int MAX_INITIAL_CONTENT_SIZE=32;
	
	/**
	 * the descriptor of the container
	 */
	private ISegmentContainer descriptor;
	
	/**
	 * the contents of the segment container
	 */
	private final IMessageContentData[][] contents;
	
	/**
	 * the count of contents
	 */
	private final int[] contentCounts;
	
	/**
	 * total number of contents
	 */
	private int allContentsCount=0;

	/**
	 * creates a SegmentContainerData object
	 * @param ediFile the EDI file's data
	 * @param descriptor the descriptor of the container
	 * @throws EdifactException
	 */
	public SegmentContainerData(IEDIFACT_FileData ediFile, SegmentContainer descriptor)
	throws EdifactException {
		this.ediFile=ediFile;	
		
		this.descriptor=descriptor;
		
		// One slot per content position of the descriptor; the inner arrays are only allocated
		// when the first item for that position is added, so untouched positions stay null.
		int contentCount=descriptor.getContentCount();
		this.contentCounts=new int[contentCount];
		this.contents=new IMessageContentData[contentCount][];
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.ISegmentContainerData#getDescriptor()
	 */
	public ISegmentContainer getDescriptor() {
		return descriptor;
	}

	/**
	 * destroys the object and all children.
	 */
	public void destroy(){
		// Counts are reset together with the arrays, so the getters built on contentCounts return
		// empty results afterwards instead of reading dropped arrays.
		allContentsCount=0;
		for(int i=0;i<contents.length;i++){
			contentCounts[i]=0;
			if(contents[i]!=null){
				// Iterates the full backing array, not just up to the count, so unused capacity
				// shows up as null entries, which are skipped.
				for(IMessageContentData c:contents[i]){
					if(c!=null)
						c.destroy();
				}
			}
			contents[i]=null;
		}
		descriptor=null;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.ISegmentContainerData#getSegment(java.lang.String)
	 */
	public SegmentData getSegment(String segmentName)
	throws EdifactException {
		return getSegment(descriptor.locateSegment(segmentName));
	}
	
	/**
	 * gives the first occurrence of the specified segment below this container.
	 * @param desc the descriptor of the searched segment
	 * @return the found segment or <code>null</code> if the segment was not found
 	 * @exception <b>EdifactDataException</b>: the segment could exist multiple times,
 	 * use the method {@link #getSegments(SegmentDescriptor)}
 	 * @exception <b>RuntimeException</b>: the segment is not associated with this container
	 */
	public SegmentData getSegment(SegmentDescriptor desc)
	throws EdifactException {
		// Identity check: the segment descriptor's parent must be this very descriptor instance,
		// not just an equal one.
		if(desc.parent!=descriptor)
			throw new RuntimeException("segment is not associated with this container");
		// Single access is only allowed for segments with maxOccurs of at most one, so index 0 is
		// the only possible occurrence.
		if(desc.maxOccurs>1)
			throw new EdifactDataException(this,"Segment "+desc.getName()+" may occur more than once");
		
		return	(contents[desc.indexWithinParent]!=null 
				&& contents[desc.indexWithinParent].length>0)
				?(SegmentData)contents[desc.indexWithinParent][0]:null;
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.ISegmentContainerData#getSegments(java.lang.String)
	 */
	public SegmentData[] getSegments(String segmentName)
	throws EdifactException {
		return getSegments(descriptor.locateSegment(segmentName));
	}
	
	/**
	 * gives all occurrence of the specified segment below this container.
	 * @param desc the descriptor of the searched segment
	 * @return the found segments, an empty array if the segment was not found
	 */
	public SegmentData[] getSegments(SegmentDescriptor desc){
		if(desc.parent!=descriptor)
			throw new RuntimeException("segment is not associated with this container");
		// A null slot always has a count of 0, so no copy is attempted from a missing array;
		// copying by count leaves out unused trailing capacity.
		SegmentData[] ret=new SegmentData[contentCounts[desc.indexWithinParent]];
		if(ret.length>0)
			System.arraycopy(contents[desc.indexWithinParent],0,ret,0,ret.length);
		return ret;
	}
	
	/**
	 * gives all occurrence of the specified segment group in this container.
	 * @param sgName the name of the searched segment group
	 * @return the found segment groups, an empty array if the segment group was not found
	 */
	public SegmentGroupData[] getSegmentGroups(String sgName)
	throws EdifactException {
		return getSegmentGroups(descriptor.locateSegmentGroup(sgName));
	}
	
	/**
	 * gives all occurrence of the specified segment group in this container.
	 * @param sg the descriptor of the searched segment group
	 * @return the found segment groups, an empty array if the segment group was not found
	 */
	public SegmentGroupData[] getSegmentGroups(SegmentGroup sg){
		if(sg.getParent()!=descriptor)
			throw new RuntimeException("locator is not associated with this container");
		
		SegmentGroupData[] ret=new SegmentGroupData[contentCounts[sg.indexWithinParent]];
		if(ret.length>0 && contents[sg.indexWithinParent]!=null)
			System.arraycopy(contents[sg.indexWithinParent],0,ret,0,ret.length);
		return ret;		
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.ISegmentContainerData#addSegment(de.lornerio.edifact.structure.data.SegmentData)
	 */
	public void addSegment(SegmentData segment){
		if(segment==null)
			throw new NullPointerException("segment is null");
		// Besides the null check, the segment must belong to this container's descriptor instance.
		if(segment.segmentDescriptor.parent!=descriptor)
			throw new NullPointerException("segment is not associated with this container");
		
		int contentIndex=segment.segmentDescriptor.indexWithinParent;
		IMessageContent messageContent=descriptor.getContentAt(contentIndex);
		
		// The content definition at the segment's position must refer to this very segment
		// descriptor; the parent match alone does not prove the index fits.
		if(messageContent.getSegment()!=segment.segmentDescriptor)
			throw new RuntimeException("Segment "+segment.segmentDescriptor.desc.id
					+" does not fit to "+messageContent.getName()
					+" at path "+descriptor.getPathname()
					);
		
		addContent(messageContent,segment,contentIndex);
	}
	
	/**
	 * creates, adds and returns a new data segment.
	 * @param segDesc the segment descriptor
	 * @return the created data segment
	 * @throws EdifactException if an error occurs
	 */
	public SegmentData addSegment(SegmentDescriptor segDesc)
	throws EdifactException{
		// Checked before construction because the SegmentData constructor fires the segment event;
		// rejecting here means no event is fired for a segment that cannot be added.
		if(segDesc.parent!=this.getDescriptor())
			throw new EdifactException("Segment "+segDesc.getPathname()
					+" is not assigned to this container "+this.getDescriptor().getPathname());
		SegmentData segmentData=
			new SegmentData(
					ediFile,
					this,
					segDesc);
		addSegment(segmentData);
		return segmentData;
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.ISegmentContainerData#addSegment(java.lang.String)
	 */
	public SegmentData addSegment(String segmentName)
	throws EdifactException{
		SegmentDescriptor segDesc=descriptor.locateSegment(segmentName);

		SegmentData segmentData=
			new SegmentData(
					ediFile,
					this,
					segDesc);
		addSegment(segmentData);
		return segmentData;
	}
	
	/**
	 * adds a segment group to the data container
	 * @param segmentGroup the segment group to add
	 */
	public void addSegmentGroup(SegmentGroupData segmentGroup){
		if(segmentGroup==null)
			throw new NullPointerException("segmentGroup is null");
		if(segmentGroup.sgDef.getParent()!=descriptor)
			throw new NullPointerException("segment group is not associated with this container");
		
		int contentIndex=segmentGroup.sgDef.indexWithinParent;
		IMessageContent messageContent=descriptor.getContentAt(contentIndex);
		
		// The definition at the group's position must be this very segment group descriptor.
		if(messageContent.getSegmentGroup()!=segmentGroup.sgDef)
			throw new RuntimeException("Segment group "+segmentGroup.sgDef.name
					+" does not fit to "+messageContent.getName()
					+" at path "+descriptor.getPathname()
					);
		
		addContent(messageContent,segmentGroup,contentIndex);
	}
	
	/**
	 * this method creates and adds a segment group.
	 * @param segmentGroupName the name of the segment group to add.
	 * @return the created segment group
	 * @exception <b>RuntimeException</b>: the segment group does not fit to the structure of the message
	 */
	public SegmentGroupData addSegmentGroup(String segmentGroupName)
	throws EdifactException {
		SegmentGroup sgDef=descriptor.locateSegmentGroup(segmentGroupName);
		SegmentGroupData sgData=new SegmentGroupData(ediFile,this,sgDef);
		addSegmentGroup(sgData);
		return sgData;
	}
	
	/**
	 * this method creates and adds a segment group.
	 * @param sgLocator the descriptor of the segment group to add.
	 * @return the created segment group
	 * @exception <b>EdifactException</b>: the segment group is not associated with this container
	 * @exception <b>RuntimeException</b>: the segment group does not fit to the structure of the message
	 */
	public SegmentGroupData addSegmentGroup(SegmentGroup sgLocator)
	throws EdifactException{
		// Checked before the SegmentGroupData is created, so nothing is built for a foreign
		// locator.
		if(sgLocator.getParent()!=this.getDescriptor())
			throw new EdifactException("Locator "+sgLocator.getPathname()
					+" is not assiciated with this container "+this.getDescriptor().getPathname());

		SegmentGroupData sgData=new SegmentGroupData(ediFile,this,sgLocator);
		addSegmentGroup(sgData);
		return sgData;
	}

	/**
	 * the segment number within this message
	 */
	protected int messageSegmentNr=-1;
	/**
	 * the global segment number
	 */
	protected int globalSegmentNr=-1;
	
	/**
	 * adds a content, growing the storage at the content's position as needed.
	 * @param messageContent the definition of the content to add
	 * @param data the data object to add
	 * @param contentIndex the index within the parents 
	 */
	private void addContent(
			IMessageContent messageContent
			,IMessageContentData data
			,int contentIndex
			){

		// Initial capacity is maxOccurs capped at MAX_INITIAL_CONTENT_SIZE, e.g. maxOccurs 99
		// gives 32 slots, maxOccurs 1 gives 1 slot.
		if(contents[contentIndex]==null){
			int maxOccurs=messageContent.getMaxOccurs();
			if(maxOccurs>MAX_INITIAL_CONTENT_SIZE)
				maxOccurs=MAX_INITIAL_CONTENT_SIZE;
			// A maxOccurs of zero or below is rejected here, so unbounded contents must be
			// declared with a positive maximum.
			if(maxOccurs<=0)
				throw new RuntimeException("MaxOccurs is 0 in "+descriptor.getPathname());
			contents[contentIndex]=new IMessageContentData[maxOccurs];
		}
		else if(contents[contentIndex].length<=contentCounts[contentIndex]){
			IMessageContentData[] tmp=contents[contentIndex];
			contents[contentIndex]=new IMessageContentData[contentCounts[contentIndex]*2];
			System.arraycopy(tmp,0,contents[contentIndex],0,tmp.length);
		}

		// The count is bumped after storing, so it always equals the number of filled leading
		// slots.
		contents[contentIndex][contentCounts[contentIndex]++]=data;
		
		// -1 marks "not yet set"; only the first added child supplies the container's message and
		// global segment numbers.
		if(messageSegmentNr < 0)
			messageSegmentNr = data.getMessageSegmentNr();
		if(globalSegmentNr < 0)
			globalSegmentNr = data.getGlobalSegmentNr();
		
		allContentsCount++;
}
	
	/**
	 * gives the segments or segment groups at the specified place
	 * @param contentIdx the index of the content to return. This is not the parent's child index (level 1), 
	 * but the index at level 0.
	 * @return the children at the specified place (an empty array if there are none)
	 * or <code>null</code> if the index is out of range
	 * @see ISegmentContainer#getContentCount()
	 */
	protected IMessageContentData[] getContentsAt(int contentIdx){
		if(contentIdx>=0 && contentIdx<contents.length){
			IMessageContentData[] ret=new IMessageContentData[contentCounts[contentIdx]];
			if(ret.length>0)
				System.arraycopy(contents[contentIdx],0,ret,0,ret.length);
			return ret;
		}
		return null;
	}
	
	/**
	 * @param contentIdx the index of the contents whose count to return. This is not the parent's child index (level 1), 
	 * but the index at level 0.
	 * @return the count of children at the specified position
	 */
	public int getContentCount(int contentIdx){
		if(contentIdx>=0 && contentIdx<contents.length)
			return contentCounts[contentIdx];
		else
			return 0;
	}

	/**
	 * delivers an array containing all children of this parent
	 */
	public IEdifactDataElement[] getChildren() {
		// Children are flattened by content position, then by occurrence; getChildAt and
		// getChildIndex rely on the same order.
		IMessageContentData[] ret=new IMessageContentData[allContentsCount];
		int iRet=0;
		for(int iContent=0;iContent<contents.length;iContent++){
			if(contentCounts[iContent]>0)
				System.arraycopy(contents[iContent],0,ret,iRet,contentCounts[iContent]); 
			iRet+=contentCounts[iContent];
		}
		return ret;
	}

	/**
	 * delivers the child with the index idx
	 */
	public IEdifactDataElement getChildAt(int idx) {
		// Walks running totals, e.g. counts [2,0,3] and idx 3 gives content 2, element 1; an idx
		// at or past the total gives null.
		int iRet=0;
		for(int iContent=0;iContent<contents.length;iContent++){
			if(idx<iRet+contentCounts[iContent])
				return contents[iContent][idx-iRet];
			iRet+=contentCounts[iContent];
		}
		return null;
	}

	/**
	 * delivers the count of children of this parent element
	 */
	public int getChildCount() {
		return allContentsCount;
	}

	/**
	 * delivers the index of the given child or -1 if this child is not known
	 */
	public int getChildIndex(IEdifactDataElement child) {
		int iRet=0;
		for(int iContent=0;iContent<contents.length;iContent++){
			for(int idx=0;idx<contentCounts[iContent];idx++){
				// Identity comparison, so an equal but different object is not found.
				if(child==contents[iContent][idx]){
					return iRet;
				}
				iRet++;
			}
		}
		return -1;
	}
	
	/**
	 * @param out the writer to write to
	 * @param lineBreak the line break to write after the segments.
	 * The line break may be <code>null</code> to change noting.
	 * @throws IOException
	 * @throws EdifactException 
	 */
	public void write(Writer out, String lineBreak)
	throws IOException, EdifactException{
		// Validation runs before any output; if the error handler throws, nothing of this
		// container is written.
		validate(ediFile.getErrorHandler());
		for(int iMainContent=0;iMainContent<contents.length;iMainContent++){
			IMessageContentData[] subContent=contents[iMainContent];
			if(subContent!=null){
				// Bounded by the count, since slots past it are unused capacity and null.
				for(int iSubContent=0;iSubContent<contentCounts[iMainContent];iSubContent++){
					subContent[iSubContent].write(out,lineBreak);
				}
			}
		}
	}

	/**
	 * @return the contents definitions of this segment container
	 */
	protected abstract IMessageContent[] getContentDefs();
	
	/**
	 * validates the contents' counts using the file's error handler.
	 * @throws EdifactException if the error handler throws one
	 */
	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.ISegmentContainerData#validate()
	 */
	public void validate() throws EdifactException {
		validate(ediFile.getErrorHandler());
	}

	/**
	 * @param errorHandler the errorHandler to which a missing mandatory content is passed as error
	 * and too many occurrences of a content are passed as warning.
	 * @throws EdifactException if the error handler throws one
	 */
	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.ISegmentContainerData#validate(de.lornerio.edifact.EdifactErrorHandler)
	 */
	public void validate(EdifactErrorHandler errorHandler) throws EdifactException {
		// The definitions are indexed by content position; getContentCount returns 0 for indexes
		// out of range, so such definitions count as absent.
		IMessageContent[] contentDefs=getContentDefs();
		for(int iContent=0;iContent<contentDefs.length;iContent++){
			int contentCount=getContentCount(iContent);
			// Too few occurrences is an error, too many only a warning.
			if(contentCount<contentDefs[iContent].getMinOccurs()){
				errorHandler.error(
						new EdifactDataException(
								this
								,"Missing "+contentDefs[iContent].getName()+" at path "+getPathname()
								)
						);
			}
			if(contentCount>contentDefs[iContent].getMaxOccurs()){
				errorHandler.warning(
						new EdifactDataException(
								this
								,"Too many "+contentDefs[iContent].getName()
								+" at path "+getPathname()
								+": "+contentCount
								)
						);
			}
		}	
	}
	
	/**
	 * @return the count of all contained segments
	 */
	public int countSegments(){
		 int count=0;
		 for(int iContent=0;iContent<contents.length;iContent++){
			 // Order does not matter here, only the sum of the children's segment counts.
			 for(int iSubContent=contentCounts[iContent]-1;iSubContent>=0;iSubContent--){
				 count+=contents[iContent][iSubContent].countSegments();
			 }
		 }
		 return count;
	 }

	/**
	 * @return the file descriptor
	 */
	public IEDIFACT_FileData getFileDescriptor(){
		return ediFile;
	}
	
}
