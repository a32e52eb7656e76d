/*
 * Holds the data of one EDIFACT segment, reading its layout from a SegmentLayoutDescriptor and its
 * separators and escaping from an ISegmentCodec. Subclasses supply the raw values as a two-level
 * string array (main position, then component), the owning file and an error handler. Children are
 * built lazily per main position as CompositeElemData or DataElementData wrappers and cached, so
 * the same instances come back on every call. write emits the segment id followed by the values
 * joined with the codec's separators. validate checks mandatory positions and components against
 * the descriptor's required flags, passing problems to the handler or throwing them.
 */
package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.CompositeElemDescriptor;
import de.lornerio.edifact.structure.DataElementDescriptor;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.ISegmentContent;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

import java.io.IOException;
import java.io.Writer;

abstract class AbstractSegmentData implements ISegmentData {
	protected final SegmentLayoutDescriptor desc;
	protected final ISegmentCodec segEnc;
	
	protected AbstractSegmentData(SegmentLayoutDescriptor desc, ISegmentCodec segEnc) {
		this.desc = desc;
		this.segEnc = segEnc;
		
		if (segEnc == null) {
			throw new NullPointerException("SegmentLayoutDescriptor is null");
		}
	}

	@Override
	public int countSegments() {
		return 1;
	}

	@Override
	public String getName() {
		return this.desc.id;
	}

	@Override
	public String getPathname() {
		return this.desc.getName();
	}

	@Override
	public String getShortDesc() {
		return this.desc.shortDesc;
	}

	@Override
	public String getDescription() {
		return this.desc.description;
	}
	
	@Override
	public IEdifactDataElement.TYPE getType() {
		return TYPE.SEGMENT;
	}

	protected abstract IEDIFACT_FileData getFile();
	protected abstract String[][] _getData();
	protected abstract String[] _getData(int idx);
	protected abstract String _getData(int idx, int subIdx);
	
	private IEdifactDataElement[] contentCache = null;
	/**
	 * Builds the wrapper for main position idx. It needs contentCache to be allocated and idx to
	 * be inside it. A simple element gets only component 0 of its raw values and the locator (idx,
	 * 0); a composite gets the whole component array.
	 */
	private void fillContentCache(int idx) {
		ISegmentContent contentsDesc = this.desc.getContentAt(idx);
		
		if (contentsDesc.isCompositeElement()) {
			this.contentCache[idx] = new CompositeElemData(
					getFile(),
					this,
					contentsDesc.getCompositeElement(),
					_getData(idx),
					idx
			);
		}
		else {
			this.contentCache[idx] = new DataElementData(
					getFile(),
					this,
					contentsDesc.getDataElement(),
					_getData(idx, 0),
					this.desc.locateDataElement(idx, 0)
			);
		}
	}
	/**
	 * Fills every empty slot and then returns the internal cache array itself, not a copy.
	 * Repeated calls therefore return the same wrapper objects, which getChildIndex depends on.
	 */
	@Override
	public IEdifactDataElement[] getChildren() {
		if (this.contentCache == null) {
			this.contentCache = new IEdifactDataElement[this.desc.getContentCount()];
		}
		
		for (int idx = 0; idx < this.contentCache.length; idx++) {
			if (this.contentCache[idx] == null) {
				fillContentCache(idx);
			}
		}
		return this.contentCache;
	}
	/**
	 * Allocates the cache on first use and builds only the requested slot. With a content count of
	 * 3, idx 3 or -1 returns null and does not throw.
	 */
	@Override
	public IEdifactDataElement getChildAt(int idx) {
		if (idx < 0) return null;
		
		if (this.contentCache == null) {
			this.contentCache = new IEdifactDataElement[this.desc.getContentCount()];
		}
		if (idx >= this.contentCache.length) {
			return null;
		}
		
		if (this.contentCache[idx] == null) {
			fillContentCache(idx);
		}
		return this.contentCache[idx];
	}
	@Override
	public int getChildCount() {
		return this.desc.getContentCount();
	}
	/**
	 * Compares by identity against cached wrappers only, so a child is found only if it was
	 * obtained earlier through getChildren or getChildAt on this segment. Before any such call it
	 * returns -1.
	 */
	@Override
	public int getChildIndex(IEdifactDataElement child) {
		if ((this.contentCache == null) ||
			(child == null)) {
			return -1;
		}
		
		for (int i=0; i<this.contentCache.length; i++) {
			if (child == this.contentCache[i]) {
				return i;
			}
		}
		
		return -1;
	}

	/**
	 * A null lineBreak writes the segment with no separator after it and skips the flush.
	 */
	@Override
	public void write(Writer out, String lineBreak) throws IOException, EdifactException {
		write(out);
		if (lineBreak != null) {
			out.write(lineBreak);
			out.flush();
		}
	}
	/**
	 * Each main position starts with the group separator and its components are joined with the
	 * element separator. A null position still writes its group separator, so later values keep
	 * their places. For example, with '+' and ':' as separators, id X and data
	 * {{"A","B"},null,{"C"}} come out as X+A:B++C followed by the segment separator.
	 */
	public void write(Writer out) throws IOException, EdifactException {
		out.write(this.desc.id);
		String[][] data = getData(getErrorHandler());
		for (int iMain=0; iMain<data.length; iMain++) {
			out.write(this.segEnc.getGroupSeparator());
			String[] sub = data[iMain];
			if (sub != null) {
				for (int iSub=0; iSub<sub.length; iSub++) {
					if (iSub > 0) {
						out.write(this.segEnc.getElementSeparator());
					}
					out.write(this.segEnc.encodeData(sub[iSub]));
				}
			}
		}
		out.write(this.segEnc.getSegmentSeparator());
	}
	
	protected abstract EdifactErrorHandler getErrorHandler();
	
	/**
	 * Without a handler the exception is thrown. Otherwise it goes to the handler, and validation
	 * continues unless the handler throws.
	 */
	private static void reportError(EdifactErrorHandler errorHandler, EdifactException e) throws EdifactException {
		if (errorHandler == null) {
			throw e;
		}
		errorHandler.error(e);
	}
	
	/**
	 * Only as many positions as there are required flags are checked. A missing mandatory main
	 * element is thrown and caught below, so the positions after it are not checked in that run.
	 */
	@Override
	public void validate(EdifactErrorHandler errorHandler) throws EdifactException {
		ISegmentContent[] contents = this.desc.getContents();
		
		boolean[] reqFlags = this.desc.getContentRequiredFlags();
		
		try {
			String[][] data = _getData();
			String desc;
			
			// If mandatory data element is filled
			for (int iContent=0; iContent<reqFlags.length; iContent++) {
				// A mandatory composite counts as missing only when its array is absent or has
				// length zero. A mandatory simple element also counts as missing when its
				// component 0 is null or empty.
				if (reqFlags[iContent] && (
						(data.length <= iContent) ||
						(data[iContent] == null) ||
						(data[iContent].length <= 0) ||
						(
								(
										contents[iContent].isSimpleElement()
								) &&
								(
										(data[iContent][0] == null) ||
										(data[iContent][0].length() <= 0)
								)
						)
					)
				) {
					// Mandatory field missing!
					desc = contents[iContent].getShortDesc();
					
					throw new EdifactDataException(this,
						"Mandatory data element "+contents[iContent].getName()+
						((desc == null) ? "" : " ("+desc+")")+
						" missing in "+getPathname()
					);
				}
				else {
					// Optional positions that are absent or empty need no further check.
					if (data.length <= iContent) {
						continue;
					}
					if (data[iContent] == null) {
						continue;
					}
					if (data[iContent].length <= 0) {
						continue;
					}
					
					if (contents[iContent].isCompositeElement()) {
						CompositeElemDescriptor cElem = contents[iContent].getCompositeElement();
						
						DataElementDescriptor[] subContent = cElem.getContents();
						boolean[] subReqFlags = cElem.getContentRequiredFlags();
						
						String[] subData = data[iContent];
						
						// Assume the composite element is empty as long as no filled subfield was found.
						// A mandatory composite element is never treated as empty.
						boolean isEmpty = !reqFlags[iContent];
						
						
						// Records a missing mandatory component while the composite still looks
						// empty. It is overwritten by each later one, so at most one such
						// component, the last, is reported after the loop.
						int mandatoryFieldMissingIdx = -1;
						boolean lengthExceeded = false;
						
						for (int iSub=0; iSub<subData.length; iSub++) {
							
							// Components beyond those in the descriptor are not validated for
							// content; only filled ones produce a warning.
							if (iSub >= subReqFlags.length) {
								
								// More fields contained than described.
								// Empty excess fields are ignored, a filled one raises a warning.
								if ((subData[iSub] != null) && (subData[iSub].length() > 0)) {
									IEdifactDataElement subElem = getChildAt(iContent);
									
									errorHandler.warning(
										new EdifactDataException(subElem, 
											"Found invalid data element '"+subData[iSub]+"' at position "+(iSub+1)+""+
											" behind last defined data element position "+subReqFlags.length+")"+
											" in composite element at "+subElem.getPathname(),
											EdifactException.APERAK_ERROR_CODE.INVALID_FORMAT
										)
									);
								}
							}
							else if (subReqFlags[iSub]) {
								
								// Mandatory field found.
								
								if ((subData.length <= iSub) ||
									(subData[iSub] == null) ||
									(subData[iSub].length() <= 0)) {
									// Not set, although mandatory!
									
									if (!isEmpty) {
										// Surrounding composite element has some data! So this is an error.
										desc = contents[iContent].getShortDesc();
										
										// An earlier component was already filled, so this missing
										// mandatory component is reported at once rather than
										// deferred.
										reportError(errorHandler, new EdifactDataException(this,
											"Mandatory data element "+contents[iContent].getName()+"."+
												subContent[iSub].getName()+
											((desc == null) ? "" : " ("+desc+")")+
											" missing in "+getPathname(),
											EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING
										));
									}
									else {
										// Only an error if a later subfield turns out to be filled;
										// this is checked after the loop.
										mandatoryFieldMissingIdx = iSub;
									}
								}
								else {
									isEmpty = false;
									// Content check:
									subContent[iSub].validate(this, subData[iSub], errorHandler, this.segEnc);
								}
								
							}
							else {
								
								// This is not a mandatory field.
								if ((subData.length <= iSub) ||
									(subData[iSub] == null) ||
									(subData[iSub].length() <= 0)) {
									// Not contained. Nothing to do.
									
								}
								else {
									isEmpty = false;
									// Content check:
									subContent[iSub].validate(this, subData[iSub], errorHandler, this.segEnc);
								}
							}
						} // iSub - for loop
						
						// Example: components [mandatory, optional] in an optional composite with
						// data {"", "X"}. Index 0 is recorded while isEmpty is true, then "X" sets
						// isEmpty to false, so index 0 is reported here. With {"", ""} nothing is
						// reported.
						if ((mandatoryFieldMissingIdx >= 0) && !isEmpty) {
							// The composite element contains data, so the last missing mandatory subfield is an error.
							desc = contents[iContent].getShortDesc();
							
							reportError(errorHandler, new EdifactDataException(this,
								"Mandatory data element "+contents[iContent].getName()+"."+
									subContent[mandatoryFieldMissingIdx].getName()+
								((desc == null) ? "" : " ("+desc+")")+
								" missing in "+getPathname(),
								EdifactException.APERAK_ERROR_CODE.MANDATORY_FIELD_MISSING
							));
						}
						
						if (lengthExceeded) {
							IEdifactDataElement subElem = getChildAt(iContent);
							
							errorHandler.warning(
								new EdifactDataException(subElem,
									"Too many (empty) data elements ("+subData.length+", allowed "+subReqFlags.length+")"+
									" in composite element at "+subElem.getPathname(),
									EdifactException.APERAK_ERROR_CODE.INVALID_FORMAT
								)
							);
						}
					}
					else {
						// A simple element is validated on component 0 only; any further
						// components in its array are not looked at.
						contents[iContent].getDataElement().validate(this, data[iContent][0], errorHandler, this.segEnc);
					}
				}
			}
			
		} catch (EdifactException e) {
			// Exceptions thrown from the handler's own warning or error calls inside the loop also
			// land here and are handed to error once more.
			if (errorHandler == null) {
				throw e;
			}
			else {
				errorHandler.error(e);
			}
		}
	}
	
	@Override
	public IEDIFACT_FileData getFileDescriptor() {
		throw new UnsupportedOperationException();
	}
	@Override
	public int getMessageSegmentNr() {
		return -1;
	}
	@Override
	public int getGlobalSegmentNr() {
		return -1;
	}
	
	/**
	 * Resolves the name to a locator through the descriptor and delegates to the locator-based
	 * overload.
	 */
	@Override
	public String getData(String elemName) throws EdifactException {
		return getData(this.desc.locateDataElement(elemName));
	}
	@Override
	public void setData(String elemName, String value) throws EdifactException {
		setData(this.desc.locateDataElement(elemName), value);
	}
	/**
	 * A negative subIdx, or a main position holding a simple element, returns the main element
	 * itself. A main index past the content count yields null.
	 */
	@Override
	public IEdifactDataElement getDataElement(int mainIdx, int subIdx) throws EdifactException {
		if (mainIdx < 0) throw new RuntimeException("Negative main index");
		
		IEdifactDataElement mainElem = getChildAt(mainIdx);
		
		if (subIdx < 0 || !(mainElem instanceof CompositeElemData))
			return mainElem;
		
		return ((CompositeElemData)mainElem).getChildAt(subIdx);
	}
	@Override
	public IEdifactDataElement getDataElement(DataElementLocator loc) throws EdifactException {
		// The locator must come from this exact descriptor instance; an equal but different
		// descriptor is rejected.
		if (loc.segment != this.desc) {
			throw new EdifactDataException(this, "locator ("+loc.segment.id+") does not match this segment ("+this.desc.id+": "+getSegmentLocator()+")");
		}
		return getDataElement(loc.mainIdx, loc.subIdx);
	}
	@Override
	public IEdifactDataElement getDataElement(String elemName) throws EdifactException {
		return getDataElement(this.desc.locateDataElement(elemName));
	}
	@Override
	public String getSegmentLocator() {
		return null;
	}
	@Override
	public String[][] getData(EdifactErrorHandler errorHandler) throws EdifactException {
		return null;
	}
	@Override
	public SegmentLayoutDescriptor getLayoutDescriptor() {
		return this.desc;
	}
}
