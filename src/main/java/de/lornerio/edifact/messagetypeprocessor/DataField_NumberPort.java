/*
 * Terminal port that turns incoming values into BigDecimal and passes them to the field listeners;
 * parsing of strings goes through the file data object captured at bind time.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;

import java.math.BigDecimal;

public class DataField_NumberPort extends DataField_Port {

    public DataField_NumberPort(DataField myField) {
        super(myField, IDataField.DATATYPE.NUMBER);
    }

    /**
     * Set by bindTo; filter(String) calls parseNumber on it, so bindTo must run first.
     */
    private IEDIFACT_FileData ediFile;

    @Override
    public void bindTo(SegmentDescriptor descriptor, IDataField.DATATYPE inDataType, IDataFieldContainer context,
            IEDIFACT_FileData ediFile) throws EdifactException {
        // Accepts STRING, INT and NUMBER; BOOL, DATE and DATE_RANGE fail at bind time, and the
        // base class also rejects those types at filter time.
        switch (inDataType) {
            case STRING:
            case INT:
            case NUMBER:
                this.ediFile = ediFile;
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
            super.setData(currentData, ediFile.parseNumber(fieldData));
        } catch (NumberFormatException e) {
            // Parse failures are raised as data errors tied to the current segment, with the field
            // path in the message.
            throw new EdifactDataException(currentData, "In " + myField.getPath() + " invalid number value: '"+fieldData+"'");
        }
    }

    @Override
    public void filter(SegmentData currentData, int fieldData) throws EdifactException {
        // An int converts to BigDecimal exactly; for example, 7 becomes 7 with scale 0.
        super.setData(currentData, new BigDecimal(fieldData));
    }

    @Override
    public void filter(SegmentData currentData, BigDecimal fieldData) throws EdifactException {
        super.setData(currentData, fieldData);
    }

}
