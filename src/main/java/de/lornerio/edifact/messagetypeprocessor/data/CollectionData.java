/*
 * Holds an ordered list of data elements that all belong to one collection definition. addContent
 * accepts an element only when its metadata has the same parent container and the same parent
 * index as this collection's metadata. getContents hands out an array of the stored elements in
 * insertion order.
 */
package de.lornerio.edifact.messagetypeprocessor.data;

import de.lornerio.edifact.messagetypeprocessor.ICollection;
import de.lornerio.edifact.messagetypeprocessor.IContent;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;
import de.lornerio.edifact.structure.data.SegmentData;

import java.util.Collection;
import java.util.Vector;

class CollectionData extends AbstractDataElement implements IDataElement {

	private Collection<IDataElement> data = new Vector<IDataElement>();
	
	private ICollection meta;
	
	public CollectionData(AbstractDataElement parent, ICollection meta) {
		super(parent);
		this.meta = meta;
	}

	public void addContent(IDataElement content) {
		IDataFieldContainer contentParent = 
			content.getMeta().getParent();
		IDataFieldContainer myParent = meta.getParent();
		
		// Both the parent and the index must match, so an element from the same container at
		// another position is rejected with an unchecked exception.
		if(!contentParent.equals(myParent) || content.getMeta().getParentIdx() != meta.getParentIdx()) {
			throw new RuntimeException("content is not associated with this collection");
		}
		
		data.add(content);
	}

	public IContent getMeta() {
		return meta;
	}

	IDataElement[] getContents() {
		IDataElement[] ret = new IDataElement[data.size()];
		data.toArray(ret);
		return ret;
	}

	public SegmentData getSourceSegment() {
		return null;
	}
}
