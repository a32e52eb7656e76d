/*
 * Describes one segment's place in a message layout: its container, its position there, its
 * minimum and maximum repeats, and the layout of its data elements, to which data element lookups
 * are delegated. It matches a raw segment by id and writes itself out as a SEGMENT_REF XML
 * element. It also dispatches each parsed segment to plain and completion listeners. Listener
 * changes made while an event is being fired are queued and applied after dispatch finishes.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.parser.RawSegmentData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.MESSAGE;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_GROUP;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.SEGMENT_REF;
import de.lornerio.xml.XMLException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class SegmentDescriptor
	implements IMessageContent
{
	public final SegmentContainer parent;
	public final int indexWithinParent;
	public final int level;
	public final SegmentLayoutDescriptor desc;
	public final int minOccurs;
	public final int maxOccurs;
	public SegmentDescriptor(SegmentContainer parent, int indexWithinParent, SegmentLayoutDescriptor desc, int minOccurs, int maxOccurs)
	{
		this.parent= parent;
		// parent must be non-null, and the segment sits one level below its container.
		this.level= parent.level + 1;
		this.indexWithinParent= indexWithinParent;
		this.desc= desc;
		this.minOccurs= minOccurs;
		this.maxOccurs= maxOccurs;
	}
	public DataElementLocator locateDataElement(String name)
		throws NoSuchDataElementException
	{
		return desc.locateDataElement(name);
	}
	public DataElementDescriptor getDataElementDescriptor(DataElementLocator loc)
		throws NoSuchDataElementException
	{
		return desc.getDataElementDescriptor(loc);
	}
	public int getMinOccurs()
	{
		return minOccurs;
	}
	public int getMaxOccurs()
	{
		return maxOccurs;
	}
	public SegmentContainerPath testEnterSegment(RawSegmentData segmentData, SegmentContainerPath currentPath, SegmentContainerPath lastCurrentPath)
		throws EdifactException
	{
		// Only the id is compared, and a match returns the given cursor unchanged; repeat counts
		// are handled by SegmentContainer.testEnterSegment.
		if (segmentData.name.compareTo(desc.id) == 0) {
			return currentPath;
		}
		return null;
	}
	public String getName()
	{
		return desc.id;
	}
	public int getIndexWithinParent()
	{
		return indexWithinParent;
	}
	public boolean isSegment()
	{
		return true;
	}
	public SegmentDescriptor getSegment()
	{
		return this;
	}
	public boolean isSegmentGroup()
	{
		return false;
	}
	public SegmentGroup getSegmentGroup()
	{
		return null;
	}
	public void writeOutXML(MESSAGE msgElem)
		throws XMLException
	{
		fillXML(msgElem.addElem_SEGMENT_REF());
	}
	public void writeOutXML(SEGMENT_GROUP sgElem)
		throws XMLException
	{
		fillXML(sgElem.addElem_SEGMENT_REF());
	}
	private void fillXML(SEGMENT_REF segElem)
		throws XMLException
	{
		// The id and both occurrence bounds, as decimal strings, are written as attributes; then
		// attributes and element are marked complete, in that order.
		segElem.setAtt_ID_REF(desc.id);
		segElem.setAtt_MINOCCURS(String.valueOf(minOccurs));
		segElem.setAtt_MAXOCCURS(String.valueOf(maxOccurs));
		segElem.attributesComplete();
		segElem.elementComplete();
	}
	public String getPathname()
	{
		// Dotted path such as M.G1.X, built from the container's path and the segment id.
		return parent.getPathname() + "." + desc.id;
	}

	/**
	 * While true, add and remove calls for both listener kinds go to the pending collections.
	 */
	private boolean firingSegmentEvent= false;
	private Collection<SegmentListener> segmentListeners= new ArrayList<SegmentListener>(2);
	private Collection<SegmentListener> addedSegmentListeners= new ArrayList<SegmentListener>(2);
	/**
	 * Pending removals are kept in sets so dispatch can skip listeners removed in the middle of an
	 * event.
	 */
	private Collection<SegmentListener> removedSegmentListeners= new HashSet<SegmentListener>();
	private Collection<SegmentCompleteListener> segmentCompleteListeners= new ArrayList<SegmentCompleteListener>(2);
	private Collection<SegmentCompleteListener> addedSegmentCompleteListeners= new ArrayList<SegmentCompleteListener>(2);
	private Collection<SegmentCompleteListener> removedSegmentCompleteListeners= new HashSet<SegmentCompleteListener>();
	public void addSegmentListener(SegmentListener l)
	{
		if (firingSegmentEvent) {
			addedSegmentListeners.add(l);
			return;
		}
		segmentListeners.add(l);
	}
	public void addSegmentCompleteListener(SegmentCompleteListener l)
		throws EdifactException
	{
		if (firingSegmentEvent) {
			addedSegmentCompleteListeners.add(l);
			return;
		}
		segmentCompleteListeners.add(l);
	}
	public void removeSegmentListener(SegmentListener l)
	{
		if (firingSegmentEvent) {
			removedSegmentListeners.add(l);
			return;
		}
		segmentListeners.remove(l);
	}
	public void removeSegmentCompleteListener(SegmentCompleteListener l)
	{
		if (firingSegmentEvent) {
			removedSegmentCompleteListeners.add(l);
			return;
		}
		segmentCompleteListeners.remove(l);
	}
	public void fireSegmentEvent(SegmentData data)
		throws EdifactException
	{
		firingSegmentEvent= true;
		// The order is: every plain listener, then every completion listener, then listeners added
		// during dispatch, plain before completion. Each added listener is notified of this same
		// event. Removals are applied only at the end, so a listener added and removed within one
		// dispatch still sees the event.
		for (Iterator<SegmentListener> it= segmentListeners.iterator(); it.hasNext(); ) {
			SegmentListener l= it.next();
			if (!removedSegmentListeners.contains(l))
				l.onSegment(data);
		}
		for (Iterator<SegmentCompleteListener> it= segmentCompleteListeners.iterator(); it.hasNext(); ) {
			SegmentCompleteListener l= it.next();
			if (!removedSegmentCompleteListeners.contains(l))
				l.onSegmentComplete(data);
		}
		// Loops until the queue stays empty, because newly notified listeners may queue more.
		while (!addedSegmentListeners.isEmpty()) {
			Collection<SegmentListener> added= new ArrayList<SegmentListener>(addedSegmentListeners);
			addedSegmentListeners.clear();
			for (Iterator<SegmentListener> it= added.iterator(); it.hasNext(); ) {
				SegmentListener l= it.next();
				segmentListeners.add(l);
				l.onSegment(data);
			}
		}
		while (!addedSegmentCompleteListeners.isEmpty()) {
			Collection<SegmentCompleteListener> added= new ArrayList<SegmentCompleteListener>(addedSegmentCompleteListeners);
			addedSegmentCompleteListeners.clear();
			for (Iterator<SegmentCompleteListener> it= added.iterator(); it.hasNext(); ) {
				SegmentCompleteListener l= it.next();
				segmentCompleteListeners.add(l);
				l.onSegmentComplete(data);
			}
		}
		for (Iterator<SegmentListener> it= removedSegmentListeners.iterator(); it.hasNext(); ) {
			segmentListeners.remove(it.next());
		}
		removedSegmentListeners.clear();
		for (Iterator<SegmentCompleteListener> it= removedSegmentCompleteListeners.iterator(); it.hasNext(); ) {
			segmentCompleteListeners.remove(it.next());
		}
		removedSegmentCompleteListeners.clear();
		firingSegmentEvent= false;
	}
	public void clearListeners()
	{
		// Unlike SegmentContainer.clearListeners, this also empties the pending add and remove
		// queues.
		addedSegmentCompleteListeners.clear();
		addedSegmentListeners.clear();
		removedSegmentCompleteListeners.clear();
		removedSegmentListeners.clear();
		segmentListeners.clear();
		segmentCompleteListeners.clear();
	}
}
