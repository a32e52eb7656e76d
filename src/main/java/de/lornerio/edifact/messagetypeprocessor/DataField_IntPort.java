/*
 * Terminal port that converts incoming values to int and hands them to the field listeners through
 * the base class's setData.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;

import java.math.BigDecimal;

public class DataField_IntPort extends DataField_Port {

	public DataField_IntPort(DataField myField) {
		super(myField, IDataField.DATATYPE.INT);
	}

	@Override
	public void bindTo(SegmentDescriptor descriptor, IDataField.DATATYPE inDataType, IDataFieldContainer context, IEDIFACT_FileData ediFile)
			throws EdifactException {
		// Only checks that the types fit and stores nothing; DATE, DATE_RANGE and NONE inputs fail
		// here at bind time, before any data flows.
		switch (inDataType) {
		case STRING: /* integer is a subset of string */
		case INT: /* exact match */
		case NUMBER: /* it's probably a small number */
		case BOOL: /* lets say, 0=false, 1=true, who would know differently? */
			break;
		default:
			throw new EdifactException( "datatype mismatch: " + decodeTypeName(outputDataType)
								+ " != " + decodeTypeName(inDataType)
								+ " while binding field " + myField.getName()
								+ " to segment descriptor " + descriptor.getName());
		}
	}

	@Override
	public void filter(SegmentData currentData, String fieldData) throws EdifactException {
		try {
			// Example: "+42" becomes "42" and parses to 42; text that is not an int, or that
			// exceeds its range such as "3000000000", raises EdifactException quoting the value.
			if (fieldData.startsWith("+")) {
				fieldData = fieldData.substring(1); // auf BigInteger brauchen
													// wir das vmtl nicht. Und
													// was sonst?
			}
			super.setData(currentData, Integer.parseInt(fieldData));
		} catch (NumberFormatException e) {
			throw new EdifactException("invalid integer value: '" + fieldData + "'");
		}
	}

	@Override
	public void filter(SegmentData currentData, int fieldData) throws EdifactException {
		super.setData(currentData, fieldData);
	}

	@Override
	public void filter(SegmentData currentData, boolean fieldData) throws EdifactException {
		super.setData(currentData, fieldData ? 1 : 0);
	}

	@Override
	public void filter(SegmentData currentData, BigDecimal fieldData) throws EdifactException {
		// A null number becomes 0, and intValue drops any fraction, so 12.9 is delivered as 12.
		super.setData(currentData, fieldData == null ? 0 : fieldData.intValue());
	}

}
