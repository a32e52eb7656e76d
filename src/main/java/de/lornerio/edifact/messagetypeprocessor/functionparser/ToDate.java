/*
 * Parses the string input into a Date using a fixed pattern and a time-zone offset in hours, taken
 * from an optional INT field reference. The constructor binds one time-zone object to the format's
 * calendar. evalDate sets that object's raw offset before each parse, so the instance carries
 * state between calls. The field reference must be set up through initialize, and must have
 * received data, before evaluation.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;
import de.lornerio.util.LornerioDateFormat;
import de.lornerio.util.LornerioTimeZone;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Class ToDate implements the toDate() operation.
 */
public class ToDate extends AbstractDateExpression implements DateExpression {
    
    /**
     * The time zone to be used; its raw offset is set on each evaluation.
     */
    private final LornerioTimeZone timeZone = new LornerioTimeZone(0, 0, 4);
    
    /**
     * The date format.
     */
    private final LornerioDateFormat dateFormat;
    
    /**
     * The field specifying the time zone.
     */
    private final FieldRef timeDefField;

    /**
     * Constructor.
     * @param dateFormat The pattern for the date format.
     * @param timeDefField Optional field with time zone.
     */
    public ToDate(StringLiteral dateFormat, FieldRef timeDefField) {
        this.dateFormat = new LornerioDateFormat(dateFormat.value);
        // The format keeps this same object, so later setRawOffset calls change how it parses
        // without rebinding.
        this.dateFormat.getCalendar().setTimeZone(timeZone);
        this.timeDefField = timeDefField;
    }
    
    @Override
    public void initialize(IDataField.DATATYPE dataType, IDataFieldContainer context) throws EdifactException {
        if (dataType != IDataField.DATATYPE.STRING) {
            throw new EdifactException("can only handle string input");
        }
        if (this.timeDefField != null) {
            // The time-zone field must be declared INT; any other type fails here.
            this.timeDefField.initialize(context, IDataField.DATATYPE.INT);
        }
    }

    @Override
    public String getName() {
        return "toDate()";
    }

    @Override
    public String getDef() {
        return "toDate(" + dateFormat.spec + ")";
    }

    @Override
    public IDataField.DATATYPE getOutputType() {
        return IDataField.DATATYPE.DATE;
    }

    @Override
    public Date evalDate(String stringValue) throws EdifactException {
        try {
            if (timeDefField != null) {
                // Throws if the referenced field has not delivered a value yet.
                int timeZoneOffset = timeDefField.getDataInt();
                // The field gives whole hours, converted to milliseconds: 2 becomes 7,200,000.
                timeZone.setRawOffset(timeZoneOffset * (60*60*1000));
            }
            else {
                // Without a field the offset is reset to zero, so an offset from an earlier call
                // cannot carry over.
                timeZone.setRawOffset(0);
            }
            // A null input yields null without parsing, though the offset is still set first.
            return stringValue == null ? null : dateFormat.parse(stringValue);
        }
        catch (java.text.ParseException e) {
            // The java.text.ParseException from the format is rewrapped, so callers only handle
            // EdifactException.
            throw new EdifactException("Error parsing date '" + stringValue + "': " + e.toString());
        }
    }

    @Override
    public Date evalDate(int intValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public Date evalDate(Date dateValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public Date evalDate(BigDecimal numberValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public Date evalDate(boolean boolValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }
}
