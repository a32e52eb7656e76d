/*
 * Terminal port that renders every incoming value as text and delivers it to the field listeners.
 * It binds to STRING, INT, NUMBER, DATE and BOOL inputs and rejects the others.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;

import java.math.BigDecimal;
import java.util.Date;

public class DataField_StringPort extends DataField_Port {

	public DataField_StringPort(DataField myField) {
		super(myField, IDataField.DATATYPE.STRING);
	}

	@Override
	public void bindTo(SegmentDescriptor descriptor, IDataField.DATATYPE inDataType, IDataFieldContainer context, IEDIFACT_FileData ediFile)
			throws EdifactException {
		switch (inDataType) {
		case STRING: /* exact match */
		case INT: /* any number is also a string */
		case NUMBER: /* any number is also a string */		
		case DATE: /* this is commonly ok, too. */
		case BOOL: /* this is commonly ok, too. */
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
		super.setData(currentData, fieldData);
	}

	@Override
	public void filter(SegmentData currentData, int fieldData) throws EdifactException {
		// Example: 42 becomes "42".
		super.setData(currentData, String.valueOf(fieldData));
	}

	@Override
	public void filter(SegmentData currentData, boolean fieldData) throws EdifactException {
		// Booleans become "true" or "false", not 1 or 0 as in the int port.
		super.setData(currentData, String.valueOf(fieldData));
	}

	@Override
	public void filter(SegmentData currentData, Date fieldData) throws EdifactException {
		// A null date stays null; otherwise Date.toString gives its text form in the default time
		// zone.
		super.setData(currentData, fieldData == null ? null : fieldData.toString());
	}

	@Override
	public void filter(SegmentData currentData, Date fieldData1, Date fieldData2) throws EdifactException {
		// The null check on the start date covers the whole concatenation, so a null start yields
		// null, while a null end alone yields text that ends in " - null".
		super.setData(currentData, fieldData1 == null ? null : fieldData1.toString() + " - " + (fieldData2 == null ? null : fieldData2.toString()));
	}

	@Override
	public void filter(SegmentData currentData, BigDecimal fieldData) throws EdifactException {
		// A null number stays null; otherwise BigDecimal.toString is used, which can produce
		// exponent notation for some scales.
		super.setData(currentData, fieldData == null ? null : fieldData.toString());
	}

}
