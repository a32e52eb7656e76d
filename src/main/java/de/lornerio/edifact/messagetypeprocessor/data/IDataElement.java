/*
 * Node of the parsed data tree that exposes its definition metadata and the segment it came from,
 * usable as a Swing tree node.
 */
package de.lornerio.edifact.messagetypeprocessor.data;

import de.lornerio.edifact.messagetypeprocessor.IContent;
import de.lornerio.edifact.structure.data.SegmentData;

import javax.swing.tree.TreeNode;

public interface IDataElement extends TreeNode {

	public IContent getMeta();
	
	public SegmentData getSourceSegment();

}
