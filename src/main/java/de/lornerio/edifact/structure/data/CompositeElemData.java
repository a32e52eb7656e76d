/*
 * Wraps one composite element of a segment: its descriptor, its raw component strings and its main
 * position in the parent segment. Component wrappers are DataElementData objects created lazily
 * per position and cached. Each gets its raw string, or null when the data array is null or too
 * short, and a locator from the parent's layout built from (mainIdx, component index). Pathname
 * and segment numbers are taken from the parent. write and validate do nothing here;
 * AbstractSegmentData writes and validates the raw components itself.
 */
package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.CompositeElemDescriptor;
import de.lornerio.edifact.structure.DataElementLocator;

import java.io.IOException;
import java.io.Writer;

public class CompositeElemData implements IDataElemContainerData, IEdifactDataElement {
	
	private final IEDIFACT_FileData ediFile;
	private final ISegmentData parent;
	private final CompositeElemDescriptor descriptor;
	private final int mainIdx;
	/**
	 * May be null or shorter than the descriptor's component count; reads treat missing entries as
	 * null.
	 */
	private String[] data;
	
	public CompositeElemData(IEDIFACT_FileData ediFile, ISegmentData parent, CompositeElemDescriptor descriptor, String[] data, int mainIdx) {
		this.ediFile = ediFile;
		this.parent = parent;
		this.descriptor = descriptor;
		this.mainIdx = mainIdx;
		this.data = data;
	}
	
	@Override
	public IEdifactDataElement getParentData() {
		return this.parent;
	}
	@Override
	public TYPE getType() {
		return TYPE.COMPOSITE_ELEMENT;
	}
	@Override
	public String getName() {
		return this.descriptor.id;
	}
	
	@Override
	public String getShortDesc() {
		return this.descriptor.shortDesc;
	}
	@Override
	public String getDescription() {
		return this.descriptor.description;
	}
	
	
	private DataElementData[] contentCache = null;
	/**
	 * Example: data {"A"} and idx 1 gives a wrapper with a null value but a valid locator for
	 * position (mainIdx, 1).
	 */
	private DataElementData createContent(int idx) {
		return new DataElementData(
				this.ediFile,
				this, 
				descriptor.getContentAt(idx),
				(this.data != null) && (this.data.length > idx) ? this.data[idx] : null,
				this.parent.getLayoutDescriptor().locateDataElement(this.mainIdx, idx)
		);
	}
	/**
	 * Returns the internal cache array, so callers get the same wrapper instances on every call.
	 */
	@Override
	public IEdifactDataElement[] getChildren() {
		if (this.contentCache == null) {
			this.contentCache = new DataElementData[this.descriptor.getContentCount()];
		}
		
		for (int i=0; i<this.contentCache.length; i++) {
			if (this.contentCache[i] == null) {
				this.contentCache[i] = createContent(i);
			}
		}
		
		return this.contentCache;
	}
	@Override
	public IEdifactDataElement getChildAt(int idx) {
		if (idx < 0) return null;
		
		if (this.contentCache == null) {
			this.contentCache = new DataElementData[this.descriptor.getContentCount()];
		}
		
		if (idx >= this.contentCache.length) {
			return null;
		}

		if (this.contentCache[idx] == null) {
			this.contentCache[idx] = createContent(idx);
		}
		
		return contentCache[idx];
	}
	@Override
	public int getChildCount() {
		return this.descriptor.getContentCount();
	}
	/**
	 * Identity match against components already created through getChildren or getChildAt; -1
	 * before any such call.
	 */
	@Override
	public int getChildIndex(IEdifactDataElement child) {
		if ((child == null) ||
			(this.contentCache == null)) {
			return -1;
		}

		for (int i=0; i<this.contentCache.length; i++) {
			if (child == this.contentCache[i]) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public void write(Writer out, String lineBreak) throws IOException, EdifactException {
	}
	
	@Override
	public void validate(EdifactErrorHandler errorHandler) throws EdifactException {
	}
	
	/**
	 * The parent's pathname with "." and this composite's id appended.
	 */
	@Override
	public String getPathname() {
		return this.parent.getPathname()+"."+this.descriptor.id;
	}
	@Override
	public IEDIFACT_FileData getFileDescriptor() {
		return this.ediFile;
	}
	@Override
	public int getMessageSegmentNr() {
		return this.parent.getMessageSegmentNr();
	}
	@Override
	public int getGlobalSegmentNr() {
		return this.parent.getGlobalSegmentNr();
	}
	@Override
	public void destroy() {
		
	}
	/**
	 * Points at component 0 of this composite, the same locator its first child receives.
	 */
	@Override
	public DataElementLocator getDataElementLocator() {
		return this.parent.getLayoutDescriptor().locateDataElement(this.mainIdx, 0);
	}
}
