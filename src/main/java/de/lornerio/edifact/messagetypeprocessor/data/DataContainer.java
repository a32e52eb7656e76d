/*
 * Base for tree nodes of parsed message data that are backed by a container definition. The
 * contents array is sized once from the definition's content count. The Swing TreeNode methods all
 * answer from the childNodes list, which is separate from that array.
 */
package de.lornerio.edifact.messagetypeprocessor.data;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IContent;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainerInternal;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

abstract class DataContainer extends AbstractDataElement implements IDataContainer {

	final DataContainer parent;
	final IDataFieldContainerInternal meta;
	private final IDataElement[] contents;

	private Vector<IDataElement> childNodes = new Vector<IDataElement>();
	
	public DataContainer(DataContainer parent, IDataFieldContainerInternal meta) throws EdifactException {
		super(parent);
		this.parent = parent;
		this.meta = meta;
		// The array length is fixed here from the definition's content count; clearData nulls the
		// slots but never resizes them.
		this.contents = new IDataElement[meta.getContentCount()];
	}

	public IDataFieldContainer getMetaContainer() {
		return meta;
	}

	public IContent getMeta() {
		return meta;
	}

	public void clearData() {
		for(int i=0; i<contents.length; i++) {
			contents[i] = null;
		}
	}
	
	public Enumeration<IDataElement> children() {
		return childNodes.elements();
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public TreeNode getChildAt(int childIndex) {
		return childNodes.get(childIndex);
	}

	public int getChildCount() {
		return childNodes.size();
	}

	/**
	 * Reads the index the node stores about itself instead of searching childNodes, so a node that
	 * is not an AbstractDataElement causes a ClassCastException.
	 */
	public int getIndex(TreeNode node) {
		return ((AbstractDataElement) node).indexWithinParent;
	}

	public boolean isLeaf() {
		return false;
	}

}
