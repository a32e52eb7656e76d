/*
 * Terminal port for boolean field values. Binding succeeds only when the incoming data type is
 * BOOL, and each boolean reaching filter is stored through the inherited setData.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;

public class DataField_BoolPort extends DataField_Port 
{
	public DataField_BoolPort(DataField myField) 
	{
		super(myField, IDataField.DATATYPE.BOOL);
	}

	@Override
	public void bindTo(SegmentDescriptor descriptor, IDataField.DATATYPE inDataType,
			IDataFieldContainer context, IEDIFACT_FileData ediFile) throws EdifactException 
	{
		// Any input type other than BOOL fails binding with a message naming both types, the field
		// and the segment descriptor.
		switch (inDataType)
		{
		case BOOL:
			return;
		default:
			throw new EdifactException("datatype mismatch: "+decodeTypeName(outputDataType)+" != "+decodeTypeName(inDataType)+" while binding field "+myField.getName()+" to segment descriptor "+descriptor.getName());
		}
	}

	@Override
	public void filter(SegmentData data, boolean fieldData) throws EdifactException {
		super.setData(data, fieldData);
	}
}
