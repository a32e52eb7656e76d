/*
 * Binds a RECORD definition to the EDIFACT structure: either to one named segment, to a named
 * segment group, or, with neither, to the container it was given. Conditions gathered through
 * addCondition before bindTo are bound in bindTo; in the segment case each arriving segment is
 * passed through the conditions, then to every registered sub data field between container-started
 * and container-finished events. In the group case the conditions are tested against the group's
 * first child when the group starts, and the outcome decides whether start and finish events fire.
 * Member data binding always follows, on the located group or the given descriptor.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.ISegmentContainer;
import de.lornerio.edifact.structure.SegmentContainerListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.ISegmentContainerData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CHECK;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CHECK_RE;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CONDITION;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.RECORD;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RecordImpl extends DataFieldContainerImpl implements IRecordInternal, IDataFieldContainer {
	
	/**
	 * Logs under the DataFieldContainerImpl category, not RecordImpl.
	 */
	private static final Logger log = LoggerFactory.getLogger(de.lornerio.edifact.messagetypeprocessor.DataFieldContainerImpl.class);

	/**
	 * At most one of these two names is non-null; the constructor rejects both being set.
	 */
	final String segmentGroupName;
	final String segmentName;
	/**
	 * Assigned only by bindTo in the single-segment case.
	 */
	SegmentDescriptor localSegment=null;

	/**
	 * Both arrays grow by one element per addition via copy, keeping insertion order.
	 */
	private DataField[] subDataFields=new DataField[0];
	private ConditionChecker[] conditionCheckers=new ConditionChecker[0];

	private final boolean isInCollection;

	public boolean hasCheck() {
		return conditionCheckers.length>0;
	}
	public RecordImpl(IDataFieldContainer parent, int indexWithinParent, RECORD xmlElem) throws EdifactException {
		// The repeated attribute, defaulting to false, decides whether the record counts as a
		// collection.
		this(parent, indexWithinParent, xmlElem, DataField.getBool(xmlElem.getAtt_repeated(), false));
	}
	public RecordImpl(IDataFieldContainer parent, int indexWithinParent, RECORD xmlElem, boolean isInCollection) throws EdifactException {
		super(parent, indexWithinParent, xmlElem.getAtt_name());
		this.isInCollection=isInCollection;
		segmentGroupName=xmlElem.getAtt_segmentgroup();
		segmentName=xmlElem.getAtt_segment();
		if (segmentGroupName!=null && segmentName!=null) {
			throw new EdifactException("Attributes segment and segmentgroup may not be specified together in RECORD element "+getPath());
		}
	}
	@Override
	public void bindTo(ISegmentContainer descriptor, IEDIFACT_FileData ediFile) throws EdifactException {
		if (this.segmentName!=null) {
			localSegment=descriptor.locateSegment(this.segmentName);
			// For each segment: all conditions must pass; then check, start event, every sub field
			// in insertion order, finish event. A failed condition skips all of these.
			localSegment.addSegmentListener(new SegmentListener() {
				@Override
				public void onSegment(SegmentData data) throws EdifactException {
					if (checkConditions(data)) {
						check(data);
						fireContainerStarted(data);
						for (int i=0; i<subDataFields.length; i++) subDataFields[i].onData(data);
						fireContainerFinished(data);
					}
				}
			});			
			// Conditions are bound against the located segment after the listener is registered.
			for (int i=0; i<conditionCheckers.length; i++) {
				conditionCheckers[i].bindTo(localSegment, this);
			}
		}
		else if (this.segmentGroupName!=null) {
			// The descriptor variable is replaced by the group, so the container listener and
			// bindMemberData below use the group, not the original container.
			descriptor=descriptor.locateSegmentGroup(this.segmentGroupName);
			for (int i=0; i<conditionCheckers.length; i++) {
				conditionCheckers[i].bindTo(descriptor, this).addSegmentListener(new SegmentListener() {
					@Override
					public void onSegment(SegmentData data) throws EdifactException {
						// conditions are evaluated when the segment group starts
					}
				});
			}
			super.registerContainerListener(descriptor);
			descriptor.addSegmentContainerListener(new SegmentContainerListener() {
				// Shared between the start and finish callbacks, so a finish is paired with the
				// most recent start; it assumes a group instance finishes before the next one
				// starts.
				boolean match=true;
				@Override
				public void segmentContainerStarting(ISegmentContainerData source) throws EdifactException {
					// No conditions means match; otherwise every checker must accept the first
					// child. E.g. with two checkers where the first rejects, the loop stops, match
					// is false, and neither start nor finish is fired for that group instance.
					match=conditionCheckers.length<=0;
					// The cast assumes the group's first child is a SegmentData.
					SegmentData startSeg=(SegmentData)source.getChildAt(0);
					for (int i=0; match && i<conditionCheckers.length; i++) {
						if (!conditionCheckers[i].checkCondition(startSeg)) {
							match=false;
						}
					}
					if (match) {
						fireContainerStarted(source);
					}
				}
				@Override
				public void segmentContainerFinished(ISegmentContainerData source) throws EdifactException {
					if (match) fireContainerFinished(source);
				}
			});
			log.warn("TODO");
		}
		else {
			// Without a segment or group, the record listens on the container it was given.
			super.registerContainerListener(descriptor);
		}
		super.bindMemberData(descriptor, ediFile);
	}
	@Override
	public boolean isCollection() {
		return isInCollection;
	}
	@Override
	protected void dataFinished(ISegmentContainerData data) throws EdifactException {
	}
	@Override
	protected void dataStarted(ISegmentContainerData data) throws EdifactException {
	}
	void addCondition(CONDITION xmlElem) throws EdifactException {
		// Conditions need a segment or segment group to test against, except for records marked as
		// in a collection.
		if (this.segmentName==null && this.segmentGroupName==null && !isInCollection) {
			throw new EdifactException("Cannot add condition at "+getPath()+", parent record has no segment or segment group defined");
		}
		ConditionChecker[] tmp=conditionCheckers;
		conditionCheckers=new ConditionChecker[tmp.length+1];
		if (tmp.length>0) System.arraycopy(tmp, 0, conditionCheckers, 0, tmp.length);
		conditionCheckers[tmp.length]=new ConditionChecker(this, xmlElem);
	}
	void addCheck(CHECK xmlElem) throws EdifactException {
		// Accepted only when the record names a single segment; a group-bound record rejects
		// checks.
		if (this.segmentName==null) {
			throw new EdifactException("Cannot add check, parent record has no segment defined");
		}
	}
	void addCheck(CHECK_RE xmlElem) throws EdifactException {
		if (this.segmentName==null) {
			throw new EdifactException("Cannot add check, parent record has no segment defined");
		}
	}
	
	void addSubDataField(DataField field) {
		// The same field instance, compared by identity, is added at most once.
		for (int i=0; i<this.subDataFields.length; i++) {
			if (this.subDataFields[i]==field) return;
		}
		DataField[] tmp=subDataFields;
		subDataFields=new DataField[tmp.length+1];
		if (tmp.length>0) System.arraycopy(tmp, 0, subDataFields, 0, tmp.length);
		subDataFields[tmp.length]=field;
	}
	void check(SegmentData data) throws EdifactException {
	}
	/**
	 * Returns true on an empty checker list; the first failing checker ends the loop.
	 */
	boolean checkConditions(SegmentData data) throws EdifactException {
		for (int i=0; i<conditionCheckers.length; i++) {
			if (!conditionCheckers[i].checkCondition(data)) {
				return false;
			}
		}
		return true;
	}

}
