package de.lornerio.edifact.messagetypeprocessor.data;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

/**
 * Base of the data tree nodes: holds the parent and the node's index within it; a plain node is a
 * leaf, containers override the child methods.
 */
abstract class AbstractDataElement implements IDataElement {

	final AbstractDataElement parentElement;

	int indexWithinParent = -1;

	AbstractDataElement(AbstractDataElement parent) {
		this.parentElement = parent;
	}

	public TreeNode getParent() {
		return parentElement;
	}

	public Enumeration<? extends TreeNode> children() {
		return Collections.emptyEnumeration();
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public TreeNode getChildAt(int childIndex) {
		throw new ArrayIndexOutOfBoundsException(childIndex);
	}

	public int getChildCount() {
		return 0;
	}

	public int getIndex(TreeNode node) {
		return -1;
	}

	public boolean isLeaf() {
		return true;
	}
}
