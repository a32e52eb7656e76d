package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MessageDefinitionException;
import de.lornerio.edifact.parser.RawSegmentData;
import de.lornerio.edifact.structure.CompositeElemDescriptor;
import de.lornerio.edifact.structure.DataElementDescriptor;
import de.lornerio.edifact.structure.ISegmentContent;
import de.lornerio.edifact.structure.SegmentDescriptor;

import java.io.IOException;
import java.io.Writer;

public class SegmentData
extends UnassignedSegmentData
implements ISegmentData {

	/**
	 * the EDI file data this segment belongs to
	 */
	final IEDIFACT_FileData ediFile;
	
	/**
	 * the container the segment is assigned to
	 */
	private final ISegmentContainerData parent;

	/**
	 * the segment descriptor
	 */
	public final SegmentDescriptor segmentDescriptor;

	/**
	 * the line number for segment's begin
	 */
	public final int lineNr;
	
	/**
	 * global segment number of the segment across all messages in a file
	 */
	public final int globalSegmentNr;

	/**
	 * the segment number within the message
	 */
	private final int messageSegmentNr;

	/**
	 * creates a new segment without raw data and fires the segment event.
	 * @param ediFile the ediFile this segment belongs to ({@link IEDIFACT_FileData})
	 * @param parent the container the segment is assigned to
	 * @param segmentDescriptor the segment's descriptor
	 * @throws EdifactException if firing the segment event fails
	 */
	public SegmentData(IEDIFACT_FileData ediFile, ISegmentContainerData parent, SegmentDescriptor segmentDescriptor)
	throws EdifactException {
		// Without raw data, line and segment numbers are 0, so getShortDesc prints "Global#0
		// Msg#0: " before the description.
		super(
				segmentDescriptor.desc,
				ediFile,
				ediFile.getErrorHandler()
		);
		
		this.ediFile=ediFile;

		this.parent = parent;
		this.segmentDescriptor = segmentDescriptor;
		
		lineNr = 0;
		globalSegmentNr=0;
		messageSegmentNr=0;
		
		// Fired last, after all fields are set, so listeners see a complete segment; unlike the
		// raw-data constructor, any exception from a listener propagates.
		segmentDescriptor.fireSegmentEvent(this);
	}
	
	/**
	 * creates a new segment from raw data without a message segment number.
	 * @param ediFile the ediFile this segment belongs to
	 * @param parent the container the segment is assigned to
	 * @param segmentDescriptor the segment's descriptor
	 * @param data raw data of the segment
	 * @param validate if <code>true</code> the segment is validated after creation
	 */
	public SegmentData(
			IEDIFACT_FileData ediFile
			,ISegmentContainerData parent
			,SegmentDescriptor segmentDescriptor
			,RawSegmentData data
			,boolean validate
			)
	throws EdifactException{
		// -1 marks the message segment number as unknown; getShortDesc then leaves out the "Msg#"
		// part.
		this(ediFile,parent,segmentDescriptor,data,-1,validate);
	}

	public SegmentData(
			IEDIFACT_FileData ediFile
			,ISegmentContainerData parent
			,SegmentDescriptor segmentDescriptor
			,RawSegmentData data
			,int messageSegmentNr
			,boolean validate
			)
	throws EdifactException {
		super(
				segmentDescriptor.desc,
				ediFile,
				ediFile.getErrorHandler(),
				data.attributes
		);
		
		this.ediFile=ediFile;

		this.parent = parent;
		this.segmentDescriptor = segmentDescriptor;
		lineNr = data.lineNr;
		this.globalSegmentNr=data.globalSegmentNumber;

		this.messageSegmentNr=messageSegmentNr;
		
		try{
			// A MessageDefinitionException aborts construction; any other EdifactException from a
			// listener only goes to the error handler and construction continues.
			segmentDescriptor.fireSegmentEvent(this);
		}	
		catch(MessageDefinitionException e){
			throw e;
		}	
		catch(EdifactException e){
			ediFile.getErrorHandler().error(e);
		}

		// Validation runs after the event, so it sees the state listeners left behind.
		if(validate)
			validate(ediFile.getErrorHandler());
	}
	
	/**
	 * @return a locator for error messages
	 */
	public String getSegmentLocator(){
		return "Segment nr. "+globalSegmentNr+"; line "+lineNr;
	}

	/**
	 * @return the parent of the segment
	 */
	public IEdifactDataElement getParentData(){
		return parent;
	}

	/**
	 * @return the short description of the segment according to the definition
	 */
	public String getShortDesc(){
		// E.g. global 5 and message 3 give "Global#5 Msg#3: " plus the short description; message
		// -1 gives "Global#5: ".
		return	(globalSegmentNr>=0 
				?"Global#"+globalSegmentNr
						+(messageSegmentNr>=0
								?" Msg#"+messageSegmentNr
										:"")
										+": "
								:"")
								+desc.shortDesc;
	}
	
	/**
	 * cache for access on the segment's contents
	 */
	private IEdifactDataElement[] contentCache=null;

	/**
	 * fills the cache entry at the given position once it is needed.
	 * If no data exists at this position the content data object is created without data.
	 * @param idx the position in content to fill.
	 */
	private void fillContentCache(int idx){
		// A composite element receives the whole value array of its position; a simple element
		// only its first value, or null when the position is absent or empty.
		ISegmentContent contentsDesc=desc.getContentAt(idx);
		if(contentsDesc.isCompositeElement())
			contentCache[idx]=new CompositeElemData(
					ediFile,
					this,
					contentsDesc.getCompositeElement()
					,data!=null && data.length>idx
							?data[idx]:null
							,idx
					);
		else
			contentCache[idx]=new DataElementData(
					ediFile,
					this,
					contentsDesc.getDataElement()
					,data!=null 
					&& data.length>idx 
					&& data[idx]!=null 
					&& data[idx].length>0
							?data[idx][0]
									:null
									,segmentDescriptor.desc.locateDataElement(idx,0)
					);
	}

	/**
	 * finds and returns the data element of the first data where the text is contained.
	 * @param text the text to find.
	 * @param subString if <code>true</code> the text may be a substring, if <code>false</code>
	 * the data's text must equal the text exactly.
	 * @return the found data object or <code>null</code> if no match is found.
	 */
	public IEdifactDataElement findData(String text, boolean subString){
		if(data==null)
			return null;
		for(int iMain=0;iMain<data.length;iMain++){
			String[] sub=data[iMain];
			if(sub!=null)
				for(int iSub=0;iSub<sub.length;iSub++){
					if(sub[iSub]!=null
							&& (
									subString
									?sub[iSub].indexOf(text)>=0
											:sub[iSub].equals(text)
									)
									){
						// Failures while locating the element are swallowed and the search
						// continues with the next value.
						try{
							return getDataElement(desc.locateDataElement(iMain,iSub));
						}
						catch(Throwable e){}
					}
				}
		}
		return null;
	}
	
	/**
	 * delivers an array containing all children of this parent
	 */
	public IEdifactDataElement[] getChildren() {
		
		// Returns the cache array itself after filling every position, so callers share it with
		// getChildAt.
		if(contentCache==null)
			contentCache=new IEdifactDataElement[desc.getContentCount()];
		
		for(int idx=0;idx<contentCache.length;idx++){
			if(contentCache[idx]==null)
				fillContentCache(idx);
		}
		return contentCache;
	}

	/**
	 * delivers the child with the index idx
	 */
	public IEdifactDataElement getChildAt(int idx) {
		if(idx<0)
			return null;
		
		if(contentCache==null)
			contentCache=new IEdifactDataElement[desc.getContentCount()];
		
		if(idx>=contentCache.length)
			return null;
		
		if(contentCache[idx]==null)
			fillContentCache(idx);
		return contentCache[idx];
	}

	/**
	 * delivers the count of children of this parent element
	 */
	public int getChildCount() {
		return desc.getContentCount();
	}

	/**
	 * delivers the index of the given child or -1 if this child is not known
	 */
	public int getChildIndex(IEdifactDataElement child) {
		// Only children already created through getChildAt or getChildren can be found; before
		// that the result is always -1.
		if(contentCache!=null && child!=null){
			for(int i=0;i<contentCache.length;i++){
				if(child==contentCache[i])
					return i;
			}
			return -1;
		}
		else
			return -1;
	}

	/**
	 * @see de.lornerio.edifact.structure.data.ISegmentData#validate()
	 */
	public void validate()
	throws EdifactException {
		validate(ediFile.getErrorHandler());
	}

	/**
	 * finds the appropriate data object to a field specified by it's indizes.
	 * Returns the reference to the subfield. If subfield does not exist, the reference to
	 * the content will be returned, if content does not exist, the segment will be returned. 
	 * @param iContent the index of the content within the segment
	 * @param iSub the index of the sub content within the parent or -1
	 * @return the found object
	 */
	private IEdifactDataElement getSource(int iContent, int iSub){
		// Falls back step by step, e.g. an existing content without sub element iSub yields the
		// content; a missing content yields this segment.
		IEdifactDataElement subElem=getChildAt(iContent);
		if(subElem!=null){
			IEdifactDataElement x=subElem.getChildAt(iSub);
			return x!=null?x:subElem;
		}
		else
			return this;
	}

	/**
	 * Validates the segment including its contents.
	 * @param errorHandler the error handler to get informed if a specification breach occurs;
	 * without one, warnings are not reported.
	 * @throws EdifactException if a mandatory data element is missing and the error handler is <code>null</code>,
	 * or if the error handler throws one.
     */
	public void validate(
			EdifactErrorHandler errorHandler
	)  
	throws EdifactException {
		
		ISegmentContent[] contents = desc.getContents();
		boolean[] reqFlags = desc.getContentRequiredFlags();
		
		try{
			for (int iContent = 0; iContent < reqFlags.length; iContent++) {
				// A mandatory content counts as missing when data is too short, the position is
				// null or empty, or a simple element has an empty first value. The throw ends
				// validation of the whole segment; the catch at the end reports it.
				if (reqFlags[iContent] &&
						(data.length<=iContent
								|| (data[iContent]==null 
										|| data[iContent].length<=0
										||(contents[iContent].isSimpleElement()
												&& (data[iContent][0]==null 
														|| data[iContent][0].length()<=0))))){
					String desc=contents[iContent].getShortDesc();
					String msg="Mandatory data element "+contents[iContent].getName()
					+(desc==null?"":" ("+desc+")")
					+" missing in "+getPathname();
					throw new EdifactDataCodeException(
							EDI_ERROR.E_13,
							getChildAt(iContent),
							msg);
				}
	
				if (data.length>iContent 
						&& data[iContent]!=null 
						&& data[iContent].length>0) {
					if (contents[iContent].isCompositeElement()) {
						CompositeElemDescriptor cElem = contents[iContent].getCompositeElement();
						DataElementDescriptor[] subContent = cElem.getContents();
						boolean[] subReqFlags = cElem.getContentRequiredFlags();
						
						String[] subData = data[iContent];
						// For a mandatory composite a missing mandatory sub element is reported at
						// once; for an optional one it is deferred until some value shows the
						// composite is in use.
						boolean isEmpty = !reqFlags[iContent];
						
						// Only the last deferred missing index is kept, e.g. an optional composite
						// with mandatory first sub element and data ["", "X"] is reported after
						// the loop.
						int mandatoryFieldMissingIdx=-1;
						boolean lengthExceeded=false;
						for (int iSub = 0; iSub < subData.length; iSub++) {
							// Positions past the definition: each non-empty value gives its own
							// warning, while empty ones only set a flag so a single warning
							// follows.
							if (iSub>=subReqFlags.length){
								if(subData[iSub]!=null && subData[iSub].length()>0){
									IEdifactDataElement subElem=getSource(iContent,iSub);
									if(errorHandler!=null)
									errorHandler.warning(new EdifactDataCodeException(
											EDI_ERROR.E_12,
											subElem,
											"Found invalid data element '"+subData[iSub]+"' at position "+(iSub+1)
											+" behind last defined data element position "
											+subReqFlags.length+") in composite element at "+subElem.getPathname()
									));									
								}
								else
									lengthExceeded = true;
							}
							else if(subReqFlags[iSub]){
								if (subData.length>iSub 
										&& subData[iSub]!=null && subData[iSub].length()>0){
									isEmpty=false;
									IEdifactDataElement source=getSource(iContent,iSub);
									subContent[iSub].validate(source,subData[iSub], errorHandler,ediFile);
	
								} else if(!isEmpty){
									String desc=contents[iContent].getShortDesc();
									String msg="Mandatory data element "+contents[iContent].getName()
									+"."+subContent[iSub].getName()
									+(desc==null?"":" ("+desc+")")
									+" missing in "+getPathname();
									
									IEdifactDataElement source=getSource(iContent, iSub);
									EdifactDataCodeException ex=new EdifactDataCodeException(
											EDI_ERROR.E_13,
											source,
											msg);
									if(errorHandler==null)
										throw ex;
									errorHandler.error(ex);
								}
								else{
									// only one is missing, wait and see if other are not null
									mandatoryFieldMissingIdx=iSub;
								}
							}
							else if (subData.length>iSub 
									&& subData[iSub]!=null && subData[iSub].length()>0){
								isEmpty=false;
								IEdifactDataElement source=getSource(iContent,iSub);
								subContent[iSub].validate(source,subData[iSub], errorHandler,ediFile);
							}
						}
						// Reported only if a value appeared anywhere in the composite; an entirely
						// empty optional composite raises nothing.
						if(mandatoryFieldMissingIdx>=0 && !isEmpty){
							String desc=contents[iContent].getShortDesc();
							String msg="Mandatory data element "+contents[iContent].getName()
							+"."+subContent[mandatoryFieldMissingIdx].getName()
							+(desc==null?"":" ("+desc+")")
							+" missing in "+getPathname();
							EdifactDataCodeException ex=new EdifactDataCodeException(
											EDI_ERROR.E_13,
											getChildAt(iContent),
											msg);
							if(errorHandler==null)
								throw ex;
							errorHandler.error(ex);
						}
						if (lengthExceeded && errorHandler!=null) { 
							IEdifactDataElement source=getChildAt(iContent);
							String msg="Too many (empty) data elements ("+subData.length
							+", allowed "+subReqFlags.length+") in composite element at "+source.getPathname();
							errorHandler.warning(
									new EdifactDataCodeException(
											EDI_ERROR.E_32,
											source,
											msg));
						}
					}		
					else{
						// getChildAt only returns null for positions past the content count, in
						// which case the segment itself is the source.
						IEdifactDataElement source=getChildAt(iContent);
						DataElementDescriptor df=contents[iContent].getDataElement();
						df.validate(source!=null?source:this,data[iContent][0], errorHandler,ediFile);
					}
				}
			}
		}
		catch(EdifactException e){
			// Without an error handler the first data error is thrown to the caller.
			if(errorHandler==null)
				throw e;
			else
				errorHandler.error(e);
		}
	}

	/**
	 * delivers a full qualified name of the segment relative to the message.
	 */
	public String getPathname(){
		return parent.getPathname()+"."+segmentDescriptor.getName();
	}

	public String toString(){
		StringBuilder sb=new StringBuilder(desc.id);
		String[][] l_data;
		
		try{
			// The dummy handler keeps toString from reporting errors; if getData still fails, the
			// raw data field is used.
			l_data=getData(dummyErrorHandler);
		}
		catch(EdifactException e){
			l_data=data;
		}
		
		// Each position gets a group separator even when its values are null, so later positions
		// keep their place; values within a position are joined by the element separator.
		for(int iMain=0;iMain<l_data.length;iMain++){
			sb.append(ediFile.getGroupSeparator());
			String[] sub=l_data[iMain];
			if(sub!=null)
				for(int iSub=0;iSub<sub.length;iSub++){
					if(iSub>0)
						sb.append(ediFile.getElementSeparator());
					sb.append(ediFile.encodeData(sub[iSub]));
				}
		}
		sb.append(ediFile.getSegmentSeparator());
		
		return sb.toString();
	}
	
	/**
	 * @param out the writer to write to
	 * @param lineBreak the line break to write after the segment.
	 * The line break may be <code>null</code> to change noting.
	 * @throws IOException
	 * @throws EdifactException 
	 */
	public void write(Writer out, String lineBreak)
	throws IOException, EdifactException{
		super.write(out);
		if(lineBreak!=null){
			out.write(lineBreak);
			// Flushed after every line break, so the output is pushed segment by segment.
			out.flush();
		}
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.IEdifactDataElement#getFileDescriptor()
	 */
	public IEDIFACT_FileData getFileDescriptor() {
		return ediFile;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.ISegmentData#getMessageSegmentNr()
	 */
	public int getMessageSegmentNr() {
		return messageSegmentNr;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.edifact.structure.data.ISegmentData#getGlobalSegmentNr()
	 */
	public int getGlobalSegmentNr() {
		return globalSegmentNr;
	}

	/**
	 * @see de.lornerio.edifact.structure.data.UnassignedSegmentData#validateDataElement(
	 * de.lornerio.edifact.structure.DataElementDescriptor, java.lang.String)
	 */
	protected void validateDataElement(DataElementDescriptor dataElementDescriptor, String value)
	throws EdifactException {
		dataElementDescriptor.validate(this, value, ediFile.getErrorHandler(), ediFile);
	}
	
}
