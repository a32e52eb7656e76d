/*
 * Terminal port for date ranges. Binding succeeds only for input type DATE_RANGE, and each from/to
 * pair reaching filter is stored together through the inherited setData.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;

import java.util.Date;

public class DataField_DateRangePort extends DataField_Port {
	public DataField_DateRangePort(DataField myField) {
		super(myField, IDataField.DATATYPE.DATE_RANGE);
	}

	@Override
	public void bindTo(SegmentDescriptor descriptor, IDataField.DATATYPE inDataType,
			IDataFieldContainer context, IEDIFACT_FileData ediFile) throws EdifactException {
		// A single DATE input is rejected here as well; plain dates and ranges need separate port
		// types.
		switch (inDataType) {
		case DATE_RANGE:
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
	public void filter(SegmentData data, Date fieldData1, Date fieldData2)
			throws EdifactException {
		// Both dates are stored in the order received, the from date first and the to date second.
		super.setData(data, fieldData1, fieldData2);
	}
}
