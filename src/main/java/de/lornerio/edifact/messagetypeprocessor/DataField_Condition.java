/*
 * Gates a chain of field processors: each filter call evaluates a boolean condition and passes the
 * value to the next processor only when the condition holds; otherwise the value is silently
 * dropped. The condition tests either the incoming value itself or, when a field is named, that
 * field's string data. That data is read from the segment being filtered or from a separately
 * named segment of the parent field's segment group. Calls must come in order: setNextProcessor
 * once, then bindTo, which resolves locators, parses the condition and binds the successor, then
 * filter.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.functionparser.BoolExpression;
import de.lornerio.edifact.messagetypeprocessor.functionparser.FunctionParser;
import de.lornerio.edifact.messagetypeprocessor.functionparser.ParseException;
import de.lornerio.edifact.messagetypeprocessor.functionparser.TokenMgrError;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.xml.EDIFACT_MessageTypes.CONDITION;

import java.math.BigDecimal;
import java.util.Date;

class DataField_Condition implements IDataField_Processor {
	private IDataField_Processor nextProcessor = null;
	private final String field;
	private final String checkProc;
	private final String segment;
	private final DataField parentField;
	private BoolExpression checkExpression = null;
	/**
	 * Set in bindTo only when a field name is given. When it is set, every filter overload tests
	 * the located field's string instead of the value passed in.
	 */
	DataElementLocator fieldLocator = null;

	DataField_Condition(final DataField parentField, final CONDITION xmlElem)
			throws EdifactException {
		this.parentField = parentField;
		segment = xmlElem.getAtt_segment();
		field = xmlElem.getAtt_field();
		checkProc = xmlElem.getValue();
	}

	@Override
	public void setNextProcessor(IDataField_Processor next)
			throws EdifactException {
		// Only one successor is allowed; a second call fails instead of replacing the link.
		if (nextProcessor != null)
			throw new EdifactException("not at end of chain"); //$NON-NLS-1$
		nextProcessor = next;
	}

	private String getData(SegmentData data) throws EdifactException {
		// With a separate segment, the data comes from what the segment listener registered in
		// bindTo last stored on the parent field for this processor; otherwise it comes from the
		// segment being filtered.
		if (segment != null)
			return parentField.getDataFor(this).getData(fieldLocator);
		else
			return data.getData(fieldLocator);
	}

	@Override
	public void filter(SegmentData data, BigDecimal fieldData)
			throws EdifactException {
		if (fieldLocator != null) {
			if (!checkExpression.evalBool(getData(data)))
				return; // ignore
		} else if (!checkExpression.evalBool(fieldData))
			return; // ignore
		nextProcessor.filter(data, fieldData);
	}

	@Override
	public void filter(SegmentData data, boolean fieldData)
			throws EdifactException {
		if (fieldLocator != null) {
			if (!checkExpression.evalBool(getData(data)))
				return; // ignore
		} else if (!checkExpression.evalBool(fieldData))
			return; // ignore
		nextProcessor.filter(data, fieldData);
	}

	@Override
	public void filter(SegmentData data, Date fieldData)
			throws EdifactException {
		if (fieldLocator != null) {
			if (!checkExpression.evalBool(getData(data)))
				return; // ignore
		} else if (!checkExpression.evalBool(fieldData))
			return; // ignore
		nextProcessor.filter(data, fieldData);
	}

	@Override
	public void filter(SegmentData data, Date fieldData1, Date fieldData2)
			throws EdifactException {
		// For a date range without a located field, both dates are passed to the condition
		// together.
		if (fieldLocator != null) {
			if (!checkExpression.evalBool(getData(data)))
				return; // ignore
		} else if (!checkExpression.evalBool(fieldData1, fieldData2))
			return; // ignore
		nextProcessor.filter(data, fieldData1, fieldData2);
	}

	@Override
	public void filter(SegmentData data, int fieldData) throws EdifactException {
		if (fieldLocator != null) {
			if (!checkExpression.evalBool(getData(data)))
				return; // ignore
		} else if (!checkExpression.evalBool(fieldData))
			return; // ignore
		nextProcessor.filter(data, fieldData);
	}

	@Override
	public void filter(SegmentData data, String fieldData)
			throws EdifactException {
		if (fieldLocator != null) {
			if (!checkExpression.evalBool(getData(data)))
				return; // ignore
		} else if (!checkExpression.evalBool(fieldData))
			return; // ignore
		nextProcessor.filter(data, fieldData);
	}

	@Override
	public void bindTo(SegmentDescriptor descriptor_in, IDataField.DATATYPE inDataType,
			IDataFieldContainer context, IEDIFACT_FileData ediFile)
			throws EdifactException {
		SegmentDescriptor descriptor = descriptor_in;
		// A named segment is resolved within the parent field's segment group, so the parent must
		// sit at segment-group level. The listener keeps the latest data of that segment on the
		// parent field, where getData reads it back.
		if (segment != null) {
			if (parentField.sgDesc == null)
				throw new EdifactException("Cannot resolve segment "+segment+" because parent data field "+parentField.getPath()+" is not on segment group level"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			descriptor = parentField.sgDesc.locateSegment(segment);
			descriptor.addSegmentListener(new SegmentListener() {
				@Override
				public void onSegment(SegmentData segmentData)
						throws EdifactException {
					parentField.setCurrentSegmentData(
							DataField_Condition.this, segmentData);
				}

			});
		}
		// An empty field name counts as none, so the condition tests the passed value.
		if (field != null && field.length() > 0)
			fieldLocator = descriptor.locateDataElement(field);

		try {
			checkExpression = new FunctionParser(checkProc).boolSum();
			if (checkExpression == null)
				throw new EdifactException("error in check expression "+checkProc); //$NON-NLS-1$
			checkExpression.initialize(inDataType, context);
		}
		catch (TokenMgrError e) {
			throw new EdifactException("Error parsing check function '"+checkProc+"': "+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ParseException e) {
			throw new EdifactException("Error parsing check function '"+checkProc+"': "+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// When a field is located, the condition sees that field's string, so it is initialized
		// for STRING rather than for the incoming type.
		if (fieldLocator != null)
			checkExpression.initialize(IDataField.DATATYPE.STRING, context);
		else
			checkExpression.initialize(inDataType, context);
		// The successor is bound to the possibly substituted descriptor but with the original
		// input type, because this step does not change the value it passes on.
		nextProcessor.bindTo(descriptor, inDataType, context, ediFile);
	}
}
