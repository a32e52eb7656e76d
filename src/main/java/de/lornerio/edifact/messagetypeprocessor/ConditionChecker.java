package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.functionparser.BoolExpression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.FunctionParser;
import de.lornerio.edifact.messagetypeprocessor.functionparser.ParseException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.ISegmentContainer;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CONDITION;

/**
 * condition checking done on records, segmentgroups and datafields
 */
class ConditionChecker {
	/**
	 * Used only to name the owning container's path in error messages.
	 */
	private final IDataFieldContainer parent;
	private final String segmentName;
	private final String field;
	private final String checkProc;
	/**
	 * Both stay null until one of the bindTo overloads has run, so checkCondition must only be
	 * called after binding.
	 */
	private BoolExpression checkExpression = null;
	private DataElementLocator fieldLocator = null;

	/**
	 * 
	 * @param parent
	 *            parent container
	 * @param xmlElem
	 *            data coming from the xml file about the condition to be
	 *            checked
	 * @throws EdifactException
	 *             if data from xml file is invalid
	 */
	public ConditionChecker(final IDataFieldContainer parent, final CONDITION xmlElem)
			throws EdifactException {
		this.parent = parent;
		segmentName = xmlElem.getAtt_segment();
		field = xmlElem.getAtt_field();
		checkProc = xmlElem.getValue();
		// The check text and the field are required here. The segment is optional; which bindTo
		// overload is used decides whether it must be present.
		if (this.checkProc == null) {
			throw new EdifactException("Missing value for condition");
		}
		if ((this.field == null) || (this.field.length() <= 0)) {
			throw new EdifactException("field is required in condition " + this.checkProc);
		}
	}

	/**
	 * check a segment data for the condition defined within this object
	 * 
	 * @param data
	 * @return true if condition is fulfilled, otherwise false
	 * @throws EdifactException
	 *             if an error occurred on checking
	 */
	boolean checkCondition(final SegmentData data) throws EdifactException {
		// The expression receives the located element as a raw string, matching the STRING type it
		// was initialized with.
		return this.checkExpression.evalBool(data.getData(this.fieldLocator));
	}

	/**
	 * bind condition parser to a segment
	 * 
	 * @param descriptor
	 *            descriptor of segment container which must contain the target
	 *            segment
	 * @param context
	 *            context for expression evaluation
	 * @return the used segment descriptor
	 * @throws EdifactException
	 *             if referenced segment or data field could not be found or
	 *            errors in expressions
	 */
	SegmentDescriptor bindTo(final ISegmentContainer descriptor,
			final IDataFieldContainer context) throws EdifactException {
		// At segment group level the segment name selects the segment inside the container. The
		// record-level overload rejects a segment name instead.
		if (this.segmentName == null) {
			throw new EdifactException(
					"segment name required for condition with record "
							+ this.parent.getPath() + " at segment group level");
		}
		final SegmentDescriptor segmentDesc = descriptor.locateSegment(this.segmentName);
		// The field name is resolved relative to the segment located above.
		this.fieldLocator = segmentDesc.locateDataElement(this.field);
		try {
			// The whole check text is parsed as one boolean expression; a null result is reported
			// as an error.
			this.checkExpression = new FunctionParser(this.checkProc).boolSum();
			if(this.checkExpression == null){
				throw new EdifactException("error in check expression "+this.checkProc);
			}
			this.checkExpression.initialize(
					IDataField.DATATYPE.STRING, context);
		} catch (final ParseException e) {
			throw new EdifactException("Error parsing check function '"
					+ this.checkProc + "': " + e.getMessage());
		}
		this.checkExpression.initialize(IDataField.DATATYPE.STRING,
				context);
		return segmentDesc;
	}

	/**
	 * bind condition checker to a segment descriptor (= record or data field)
	 * 
	 * @param descriptor
	 *          segment descriptor
	 * @param context
	 *          context for expression evaluation
	 * @throws EdifactException
	 *           if data could not be found (e.g. field of segment does not
	 *           exist) or errors in expressions
	 */
	void bindTo(SegmentDescriptor descriptor, IDataFieldContainer context) throws EdifactException {
		// At record level the descriptor already fixes the segment, so a segment attribute in the
		// condition is rejected.
		if(this.segmentName != null) {
			throw new EdifactException("Cannot use segment in condition within record at "+this.parent.getPath());
		}
		this.fieldLocator = descriptor.locateDataElement(this.field);
		try {
			this.checkExpression = new FunctionParser(this.checkProc).boolSum();
			if(this.checkExpression == null){
				throw new EdifactException("error in check expression "+this.checkProc+" at "+this.parent.getPath());
			}
			this.checkExpression.initialize(
					IDataField.DATATYPE.STRING, context);
		} catch (final ParseException e) {
			throw new EdifactException("Error parsing check function '"
					+ this.checkProc + "': " + e.getMessage());
		}
		this.checkExpression.initialize(IDataField.DATATYPE.STRING,
				context);
	}
}
