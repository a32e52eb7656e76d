/*
 * Models one level of a message layout as an ordered list of segments and segment groups, looked
 * up by position or by unique name, and checks incoming raw segments against that order.
 * testEnterSegment walks a SegmentContainerPath cursor forward through the list and descends into
 * groups recursively. It returns the advanced cursor, or throws when a started container would
 * skip a mandatory entry; getPossibleNextSegmentList builds the matching "expected" text by
 * walking the cursor's parent chain. Dotted names such as G1.G2.X are resolved one level at a
 * time. Listeners for container start and finish may be added or removed while an event is being
 * fired; such changes are queued and applied once dispatch ends.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.NoSuchElementException;
import de.lornerio.edifact.NoSuchSegmentException;
import de.lornerio.edifact.NoSuchSegmentGroupException;
import de.lornerio.edifact.parser.RawSegmentData;
import de.lornerio.edifact.structure.data.ISegmentContainerData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public abstract class SegmentContainer
	implements ISegmentContainer
{
	/**
	 * Null for the root container; level and getPathname are both derived from this chain.
	 */
	private final SegmentContainer parent;
	public final String name;
	/**
	 * Name index over contents: each segment id or group name may occur only once per container,
	 * and addSegment and addSegmentGroup throw an EdifactException on a repeated key.
	 */
	private Hashtable<String, IMessageContent> contentsByName= new Hashtable<String, IMessageContent>();
	/**
	 * Order matters: a position in this list is the index a SegmentContainerPath uses, and it is
	 * the sequence testEnterSegment checks segments against.
	 */
	protected List<IMessageContent> contents= new ArrayList<IMessageContent>();
	public final int level;
	public final int indexWithinParent;
	protected SegmentContainer(SegmentContainer parent, int indexWithinParent, String name)
	{
		this.parent= parent;
		this.name= name;
		// The root has level 0, and each nested container is one more than its parent.
		this.level= (parent == null) ? 0 : parent.level + 1;
		this.indexWithinParent= indexWithinParent;
	}
	public String getName()
	{
		return name;
	}
	public String getPathname()
	{
		// Dotted path from the root; for example, a root named M holding group G1 yields M.G1.
		return (parent == null) ? name : parent.getPathname() + "." + name;
	}
	public ISegmentContainer getParent()
	{
		return parent;
	}
	void addSegment(SegmentLayoutDescriptor segmentDesc, int minOccurs, int maxOccurs)
		throws EdifactException
	{
		// The new entry's index is the list size before insertion, so it equals its position in
		// contents.
		SegmentDescriptor newSegment= new SegmentDescriptor(this, contents.size(), segmentDesc, minOccurs, maxOccurs);
		contents.add(newSegment);
		if (contentsByName.put(segmentDesc.id, newSegment) != null) {
			throw new EdifactException("duplicate content name " + segmentDesc.id);
		}
	}
	/**
	 * The group's parent is the container passed in, while it is listed among this container's
	 * contents at index contents.size() before insertion.
	 */
	SegmentGroup addSegmentGroup(SegmentContainer parent, String name, String shortDesc, String descr, int minOccurs, int maxOccurs)
		throws EdifactException
	{
		SegmentGroup newSegmentGroup= new SegmentGroup(parent, contents.size(), name, shortDesc, descr, minOccurs, maxOccurs);
		contents.add(newSegmentGroup);
		if (contentsByName.put(name, newSegmentGroup) != null) {
			throw new EdifactException("duplicate content name " + name);
		}
		return newSegmentGroup;
	}
	public SegmentGroup getSegmentGroup(String name)
		throws EdifactException
	{
		// Both getSegmentGroup and getSegment use the same name index, so a name that exists but
		// belongs to the other kind of content gets its own message instead of "no such".
		IMessageContent ret= contentsByName.get(name);
		if (ret == null) {
			throw new NoSuchSegmentGroupException(this, "No such segment group '" + name + "'");
		}
		if	(!(ret instanceof SegmentGroup)) {
			throw new NoSuchSegmentGroupException(this, "Content '" + name + "' is no segment group");
		}
		return (SegmentGroup)ret;
	}
	public SegmentDescriptor getSegment(String name)
		throws EdifactException
	{
		IMessageContent ret= contentsByName.get(name);
		if (ret == null) {
			throw new NoSuchSegmentException(this, "No such segment '" + name + "'");
		}
		if	(!(ret instanceof SegmentDescriptor)) {
			throw new NoSuchSegmentException(this, "Content '" + name + "' is no segment");
		}
		return (SegmentDescriptor)ret;
	}
	public IMessageContent getContentAt(int idx)
	{
		// An out-of-range index yields null instead of throwing; stepForward relies on this when
		// it moves past the last entry.
		return (idx < 0 || idx >= contents.size()) ? null : contents.get(idx);
	}
	public IMessageContent[] getContents()
	{
		// Returns a new array, so callers can't reorder contents through it; the iterator from
		// listContents, by contrast, runs over the list itself.
		return contents.toArray(new IMessageContent[contents.size()]);
	}
	public Iterator<IMessageContent> listContents()
	{
		return contents.iterator();
	}
	int getMaxOccursOf(int idx)
	{
		// Returns 0 for an index outside contents.
		return (idx < 0 || idx >= contents.size()) ? 0 : contents.get(idx).getMaxOccurs();
	}
	public int getContentCount()
	{
		return contents.size();
	}
	/**
	 * @param segmentData
	 * @param currentPath
	 * @param lastCurrentPath only used for the error message
	 * @return the path entered by the segment, or null if it does not fit here
	 * @throws EdifactException
	 */
	public SegmentContainerPath testEnterSegment(RawSegmentData segmentData, SegmentContainerPath currentPath, SegmentContainerPath lastCurrentPath) throws EdifactException
	{
		// A container counts as started once its cursor has moved past the first entry or repeated
		// it. Only then does a missing mandatory entry raise an error; otherwise null lets the
		// caller try the segment at its own level.
		boolean containerStarted= currentPath.index > 0 || currentPath.iterationCount > 0;
		if (currentPath.container != this) {
			throw new RuntimeException("currentPath is not associated with this container");
		}
		// Each pass tries the entry at the cursor, and stepForward moves to the next entry with a
		// count of 0. Example with A(min 1, max 1), B(min 0, max 9), C(min 1, max 1) and the
		// cursor at B after two B's: for segment C, B is skipped because 2 is not below its min of
		// 0, then C matches and the cursor at C with count 1 is returned. For segment D, the
		// search reaches C with count 0, below its min of 1, and throws.
		for (; currentPath.index < contents.size(); currentPath= currentPath.stepForward()) {
			SegmentContainerPath testPath= null;
			if (currentPath.targetPath.isSegment()) {
				// A matching segment is accepted only while its repeat count is below maxOccurs;
				// the returned cursor records the extra occurrence.
				if (currentPath.targetPath.getName().equals(segmentData.name) && currentPath.iterationCount < currentPath.targetPath.getMaxOccurs()) {
					return currentPath.nextIteration();
				}
			} else if (currentPath.targetPath.isSegmentGroup()) {
				// A group is searched recursively with a fresh cursor at its first entry. That
				// cursor's parent is this cursor advanced by one iteration, so entering the group
				// counts as one more repeat of it.
				testPath= currentPath.targetPath.testEnterSegment(segmentData, new SegmentContainerPath(currentPath.nextIteration(), currentPath.targetPath.getSegmentGroup()), lastCurrentPath);
				if (testPath != null) {
					return testPath;
				}
			}
			// An entry whose minimum isn't reached yet can't be skipped, so the search ends here.
			if (currentPath.iterationCount < contents.get(currentPath.index).getMinOccurs()) {
				if (containerStarted) {
					int index= segmentData.messageSegmentNumber;
					String errMsg= "Global segment #" + segmentData.globalSegmentNumber + " " + segmentData.name + " at line " + segmentData.lineNr + " not allowed after position " + lastCurrentPath.getPathname() + ", expected " + getPossibleNextSegmentList(lastCurrentPath);
					// Falls back to the global number when the segment has no position within a
					// message.
					if (index <= 0) {
						index= segmentData.globalSegmentNumber;
					}
					DummySegmentData source= new DummySegmentData(segmentData.name, currentPath.myData, index, segmentData.globalSegmentNumber);
					throw new EdifactDataCodeException(EDI_ERROR.E_15, source, errMsg);
				} else {
					return null;
				}
			}
		}
		// The search ran past the end, so every remaining entry was optional and the caller's
		// level must place the segment.
		return null;
	}
	public String getPossibleNextSegmentList(SegmentContainerPath currentPath)
	{
		if (currentPath == null) {
			return "end of message";
		}
		Collection<String> c= new ArrayList<String>();
		// Collects candidates level by level. It moves on to the enclosing container only while
		// the current level reports that everything after its cursor is optional.
		for (SegmentContainerPath itCurrentPath= currentPath; itCurrentPath != null && itCurrentPath.container.getPossibleNextSegment(c, itCurrentPath.index, itCurrentPath.iterationCount); itCurrentPath= itCurrentPath.parentPath)
		{
		}
		StringBuilder sb= new StringBuilder();
		boolean isFirst= true;
		for (Iterator<String> it= c.iterator(); it.hasNext(); ) {
			if (!isFirst)
				sb.append(", ");
			else
				isFirst= false;
			sb.append(it.next());
		}
		return sb.toString();
	}
	public boolean getPossibleNextSegment(Collection<String> c, int idx, int iterationCount)
	{
		// If the entry at idx has reached its maximum, candidates start at the next entry; idx
		// must be a valid index on entry. Example with A(min 1, max 1), B(min 0, max 9), C(min 1,
		// max 1), idx 0 and count 1: A is full, so B and C are added, and the loop stops at C
		// because its min of 1 exceeds 0, returning false.
		if (contents.get(idx).getMaxOccurs() <= iterationCount) {
			idx++;
			iterationCount= 0;
		}
		for (; idx < contents.size(); idx++) {
			IMessageContent cont= contents.get(idx);
			if (cont.isSegment()) {
				// Candidates are named with this container's own name, not its full path.
				c.add(getName() + "." + cont.getName());
			} else {
				// A group contributes the segments that may open it, searched from its first
				// entry.
				cont.getSegmentGroup().getPossibleNextSegment(c, 0, 0);
			}
			int minOccurs= cont.getMinOccurs();
			// An entry below its minimum must come next, so later entries aren't offered.
			if (minOccurs > iterationCount) {
				break;
			}
			iterationCount= 0;
		}
		// True when every remaining entry was optional, which tells the caller to add the
		// enclosing level's candidates as well.
		return (idx >= contents.size());
	}
	public SegmentDescriptor locateSegment(String name)
		throws NoSuchElementException
	{
		// A dot at index 0 is not treated as a separator. For example, G1.X resolves group G1 here
		// and then segment X inside it.
		int dotIdx= name.indexOf('.');
		if (dotIdx > 0) {
			return locateSegmentGroup(name.substring(0, dotIdx)).locateSegment(name.substring(dotIdx + 1));
		}
		for (Iterator<IMessageContent> it= contents.iterator(); it.hasNext(); ) {
			IMessageContent cont= it.next();
			if (cont.isSegment()) {
				SegmentDescriptor segDesc= cont.getSegment();
				// The first segment in list order with this id is returned.
				if (segDesc.desc.id.compareTo(name) == 0)
					return segDesc;
			}
		}
		throw new NoSuchSegmentException(this, name);
	}
	public SegmentGroup locateSegmentGroup(String name)
		throws NoSuchSegmentGroupException
	{
		int dotIdx= name.indexOf('.');
		if (dotIdx > 0) {
			return locateSegmentGroup(name.substring(0, dotIdx)).locateSegmentGroup(name.substring(dotIdx + 1));
		}
		for (Iterator<IMessageContent> it= contents.iterator(); it.hasNext(); ) {
			IMessageContent cont= it.next();
			if (cont.isSegmentGroup() && cont.getSegmentGroup().name.compareTo(name) == 0)
				return cont.getSegmentGroup();
		}
		throw new NoSuchSegmentGroupException(this, name + " in " + getPathname());
	}

	/**
	 * Set while an event is dispatched; add and remove calls made during that time go to the
	 * pending collections below.
	 */
	private boolean firingSegmentContainerEvent= false;
	private Collection<SegmentContainerListener> segmentContainerListeners= new ArrayList<SegmentContainerListener>(2);
	private Collection<SegmentContainerListener> addedSegmentContainerListeners= new ArrayList<SegmentContainerListener>(2);
	/**
	 * Pending removals are kept in a set so dispatch can check membership and skip those listeners
	 * for the current event.
	 */
	private Collection<SegmentContainerListener> removedSegmentContainerListeners= new HashSet<SegmentContainerListener>();
	public void addSegmentContainerListener(SegmentContainerListener l)
	{
		if (l == null)
			throw new NullPointerException("SegmentContainerListener l is null");
		// During dispatch the main collection is being iterated, so new listeners wait in the
		// added queue.
		if (firingSegmentContainerEvent) {
			addedSegmentContainerListeners.add(l);
			return;
		}
		segmentContainerListeners.add(l);
	}
	public void removeSegmentContainerListener(SegmentContainerListener l)
	{
		if (firingSegmentContainerEvent) {
			removedSegmentContainerListeners.add(l);
			return;
		}
		segmentContainerListeners.remove(l);
	}
	public void fireSegmentContainerStarted(ISegmentContainerData data)
		throws EdifactException
	{
		firingSegmentContainerEvent= true;
		// Listeners removed during this dispatch are skipped, even if their turn hasn't come yet.
		for (Iterator<SegmentContainerListener> it= segmentContainerListeners.iterator(); it.hasNext(); ) {
			SegmentContainerListener l= it.next();
			if (!removedSegmentContainerListeners.contains(l))
				l.segmentContainerStarting(data);
		}
		// Listeners added during dispatch are registered and notified of the same event. This
		// repeats because they may in turn add more listeners.
		while (!addedSegmentContainerListeners.isEmpty()) {
			Collection<SegmentContainerListener> added= new ArrayList<SegmentContainerListener>(addedSegmentContainerListeners);
			addedSegmentContainerListeners.clear();
			for (Iterator<SegmentContainerListener> it= added.iterator(); it.hasNext(); ) {
				SegmentContainerListener l= it.next();
				segmentContainerListeners.add(l);
				l.segmentContainerStarting(data);
			}
		}
		// Removals are applied last, so a listener added and then removed during one dispatch
		// still receives this event and ends up unregistered.
		for (Iterator<SegmentContainerListener> it= removedSegmentContainerListeners.iterator(); it.hasNext(); ) {
			segmentContainerListeners.remove(it.next());
		}
		removedSegmentContainerListeners.clear();
		firingSegmentContainerEvent= false;
	}
	void fireSegmentContainerFinished(ISegmentContainerData data)
		throws EdifactException
	{
		// Uses the same queued add and remove handling as fireSegmentContainerStarted, for the
		// finishing callback.
		firingSegmentContainerEvent= true;
		for (Iterator<SegmentContainerListener> it= segmentContainerListeners.iterator(); it.hasNext(); ) {
			SegmentContainerListener l= it.next();
			if (!removedSegmentContainerListeners.contains(l))
				l.segmentContainerFinished(data);
		}
		while (!addedSegmentContainerListeners.isEmpty()) {
			Collection<SegmentContainerListener> added= new ArrayList<SegmentContainerListener>(addedSegmentContainerListeners);
			addedSegmentContainerListeners.clear();
			for (Iterator<SegmentContainerListener> it= added.iterator(); it.hasNext(); ) {
				SegmentContainerListener l= it.next();
				segmentContainerListeners.add(l);
				l.segmentContainerFinished(data);
			}
		}
		for (Iterator<SegmentContainerListener> it= removedSegmentContainerListeners.iterator(); it.hasNext(); ) {
			segmentContainerListeners.remove(it.next());
		}
		removedSegmentContainerListeners.clear();
		firingSegmentContainerEvent= false;
	}
	public void clearListeners()
	{
		// Only the registered listeners are cleared, not the pending queues; the call then
		// recurses into every content entry.
		segmentContainerListeners.clear();
		for (Iterator<IMessageContent> it= contents.iterator(); it.hasNext(); ) {
			it.next().clearListeners();
		}
	}
}
