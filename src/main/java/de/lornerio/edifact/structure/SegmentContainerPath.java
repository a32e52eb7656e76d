/*
 * Cursor into a SegmentContainer: it holds the container, the index of the current entry, how
 * often that entry has occurred, the entry itself and the cursor of the enclosing level. Apart
 * from myData its fields are final, and stepForward and nextIteration return new cursors.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.structure.data.SegmentContainerData;

class SegmentContainerPath
{
	SegmentContainerData myData;
	final int level;
	final SegmentContainerPath parentPath;
	final SegmentContainer container;
	final int index;
	final int iterationCount;
	final SegmentContainerPath[] fullPath;
	final IMessageContent targetPath;
	SegmentContainerPath(SegmentContainerPath parentPath, SegmentContainer container)
	{
		this.parentPath= parentPath;
		this.container= container;
		if (container == null)
			throw new NullPointerException("Container is null");
		this.index= 0;
		this.iterationCount= 0;
		this.level= parentPath == null ? 0 : parentPath.level + 1;
		// Holds the cursors from the root down to this level: the parent's prefix is copied in,
		// and this cursor fills the last slot.
		fullPath= new SegmentContainerPath[level + 1];
		if (parentPath != null) {
			System.arraycopy(parentPath.fullPath, 0, fullPath, 0, level);
		}
		fullPath[level]= this;
		myData= null;
		targetPath=container.getContentAt(index);
	}
	private SegmentContainerPath(SegmentContainerPath parentPath, SegmentContainer container, int level, int index, int iterationCount,
			SegmentContainerPath[] fullPath, SegmentContainerData myData, IMessageContent targetPath)
	{
		this.parentPath= parentPath;
		this.container= container;
		this.index= index;
		this.iterationCount= iterationCount;
		this.level= level;
		this.fullPath= fullPath;
		// A derived cursor shares the array of the cursor it came from, so the last slot points at
		// the most recently derived cursor of that level.
		this.fullPath[this.fullPath.length - 1]= this;
		this.myData= myData;
		this.targetPath= targetPath;
	}
	SegmentContainerPath stepForward()
	{
		// Past the last entry, targetPath becomes null.
		return new SegmentContainerPath(parentPath, container, level, index + 1, 0, fullPath, myData, container.getContentAt(index + 1));
	}
	SegmentContainerPath nextIteration()
	{
		return new SegmentContainerPath(parentPath, container, level, index, iterationCount + 1, fullPath, myData, targetPath);
	}
	String getPathname()
	{
		return container.getPathname() + "." + container.getContentAt(index).getName();
	}
}
