/*
 * Terminal port for single date values. Binding succeeds only for input type DATE, and each date
 * reaching filter is stored through the inherited setData.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;

import java.util.Date;

public class DataField_DatePort extends DataField_Port {
	public DataField_DatePort(DataField myField) {
		super(myField, IDataField.DATATYPE.DATE);
	}

	@Override
	public void bindTo(SegmentDescriptor descriptor, IDataField.DATATYPE inDataType,
			IDataFieldContainer context, IEDIFACT_FileData ediFile) throws EdifactException {
		// Any input type other than DATE fails binding with a message naming both types, the field
		// and the segment descriptor.
		switch (inDataType) {
		case DATE:
			return;
		default:
			throw new EdifactException("datatype mismatch: " //$NON-NLS-1$
					+ decodeTypeName(outputDataType)+" != " //$NON-NLS-1$
					+ decodeTypeName(inDataType) + " while binding field " //$NON-NLS-1$
					+ myField.getName() + " to segment descriptor " //$NON-NLS-1$
					+ descriptor.getName());
		}
	}

	@Override
	public void filter(SegmentData data, Date fieldData) throws EdifactException {
		super.setData(data, fieldData);
	}

	@Override
	public void filter(SegmentData data, Date fieldData1, Date fieldData2)
			throws EdifactException {
		// This port cannot store a date pair, so range values fail with the field's path in the
		// message.
		throw new EdifactException("in "+myField.getPath()+" unsupported data type"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
