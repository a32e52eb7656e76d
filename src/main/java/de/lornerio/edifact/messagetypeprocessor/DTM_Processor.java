/*
 * Turns the date of a DTM segment into one Date or a pair of Dates and hands the result on to the
 * next processor in a data field's chain. The constructor fixes the time zone choice: none given
 * means the class-wide local zone, a number means a fixed offset zone, and a value starting with
 * ":" names an int data field whose latest value supplies the offset. bindTo checks the segment
 * type, links to that time zone field, and then binds the next processor. Every filter overload
 * ignores the value passed in and parses the whole segment again.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.FixedOffsetTimezone;
import de.lornerio.util.FixedTimezone;

import java.math.BigDecimal;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class is used to convert a DTM segment to one or two datefields
 */
public class DTM_Processor implements IDataField_Processor {

    /**
     * currently set local time zone
     */
    private static TimeZone localTimeZone = FixedTimezone.getBerlin();

    /**
     * Time zone fixed at construction; it stays null only when the zone is taken from another
     * field.
     */
    private TimeZone myTimeZone = null;


    /**
     * define if and how we read the time zone from another field
     * only if timeZoneDef != null then the time zone will be read from another field:
     * if the first character of the time zone definition is : then the time
     * zone will be read from that field (name without the :)
     * otherwise the definition is interpreted as a time zone offset in minutes
     */
    private IDataField dataFieldTimezone = null;
    /**
     * Kept only when it starts with ":"; the name after the colon is looked up in bindTo.
     */
    private final String timeZoneDef;

    private IDataField_Processor nextProcessor = null;

    /**
     * Copied from the data field; the constructor accepts only DATE and DATE_RANGE.
     */
    private final IDataField.DATATYPE dataType;

    /**
     * creates a DTM filter for a DTM segment
     *
     * @param timeZoneDef
     * @param dataField object
     * @throws EdifactException
     */
    public DTM_Processor(final String timeZoneDef, final IDataField dataField) throws EdifactException {
        // Three cases: null uses localTimeZone, ":NAME" defers to field NAME, and any other text
        // must parse as an int, so "60" gives new FixedOffsetTimezone(60) and "abc" throws.
        if (timeZoneDef != null) {
            if (timeZoneDef.startsWith(":")) {
                this.timeZoneDef = timeZoneDef;
            } else {
                this.timeZoneDef = null;
                try {
                    this.myTimeZone = new FixedOffsetTimezone(Integer.parseInt(timeZoneDef));
                } catch (NumberFormatException e) {
                    throw new EdifactException("invalid attribute timeZone: '" + timeZoneDef + "', " + e.toString());
                }
            }
        } else {
            this.timeZoneDef = null;
            this.myTimeZone = localTimeZone;
        }
        this.dataType = dataField.getDataType();
        switch (this.dataType) {
            case DATE:
            case DATE_RANGE:
                break;
            default:
                throw new EdifactException("DTM_FILTER can only be used with data types data and date range in " + dataField.getPath());
        }
    }

    @Override
    public void setNextProcessor(final IDataField_Processor next) throws EdifactException {
        // The chain is single-linked, so a second link would silently replace the first; it is
        // refused instead.
        if (this.nextProcessor != null) {
            throw new EdifactException("duplicate next processor");
        }
        this.nextProcessor = next;
    }

    /**
     * Latest int delivered by the referenced time zone field; it is only ever overwritten, so it
     * carries over to later segments until a new value arrives.
     */
    private Integer timeZoneValue = null;

    @Override
    public void bindTo(final SegmentDescriptor descriptor,
                       final IDataField.DATATYPE inDataType,
                       final IDataFieldContainer context, final IEDIFACT_FileData ediFile)
            throws EdifactException {
        // Only DTM segments can be parsed by the date helper used in filter.
        if (descriptor.getName().compareTo("DTM") != 0) {
            throw new EdifactException("invalid segment type " + descriptor.getName() + ", can only process DTM");
        }
        if (this.timeZoneDef != null) {
            // Resolves the field through the evaluation context, so it must already exist there at
            // bind time.
            this.dataFieldTimezone = context.getDataField(this.timeZoneDef.substring(1));
            //we require int as data type for the time zone
            if (this.dataFieldTimezone.getDataType() != IDataField.DATATYPE.INT) {
                throw new EdifactException("data type of referenced timezone field " + this.dataFieldTimezone.getPath() + " must be int");
            }
            // Registers a listener that records each int the time zone field emits, for use by
            // later filter calls.
            this.dataFieldTimezone.addDataFieldListener2(new DataFieldAdapterInt() {
                @Override
                public void onData(IDataField source, IEdifactDataElement ediSource, int data) throws EdifactException {
                    DTM_Processor.this.timeZoneValue = data;
                }
            });
        }
        // Binds downstream with this processor's DATE or DATE_RANGE type, because that is what it
        // will pass on.
        this.nextProcessor.bindTo(descriptor, this.dataType, context, ediFile);
    }

    @Override
    public void filter(final SegmentData data, final String fieldData) throws EdifactException {
        // Each typed overload delegates to the private filter, which parses the segment itself.
        this.filter(data);
    }

    @Override
    public void filter(final SegmentData data, final int fieldData) throws EdifactException {
        this.filter(data);
    }

    @Override
    public void filter(final SegmentData data, final Date fieldData) throws EdifactException {
        this.filter(data);
    }

    @Override
    public void filter(SegmentData data, Date fieldData1, Date fieldData2) throws EdifactException {
        this.filter(data);
    }

    @Override
    public void filter(final SegmentData data, final boolean fieldData) throws EdifactException {
        this.filter(data);
    }

    @Override
    public void filter(final SegmentData data, final BigDecimal fieldData) throws EdifactException {
        this.filter(data);
    }


    private void filter(final SegmentData data) throws EdifactException {
        // Precedence is the fixed zone first, then the last value from the time zone field, then
        // the local zone if that field has not yet delivered a value.
        TimeZone timeZone = this.myTimeZone;
        if (timeZone == null) {
            if (this.timeZoneValue != null) {
                timeZone = new FixedOffsetTimezone(this.timeZoneValue);
            } else {
                timeZone = localTimeZone;
            }
        }
        try {
            switch (this.dataType) {
                case DATE:
                    // A single date is passed on through the Date overload of the next processor.
                    this.nextProcessor.filter(data, data.segmentDescriptor.desc.dict.getDTMUtil().parseDate(data, timeZone));
                    break;
                case DATE_RANGE:
                    // The helper returns a range as an array whose first two entries are passed on
                    // as start and end.
                    Date[] dates = data.segmentDescriptor.desc.dict.getDTMUtil().parseRange(data, timeZone);
                    this.nextProcessor.filter(data, dates[0], dates[1]);
                    break;
                default:
                    // Reached only if dataType is neither DATE nor DATE_RANGE; the problem is
                    // reported to the file's error handler and not thrown.
                    data.getFileDescriptor().getErrorHandler().error(
                            new EdifactDataException(data, "invalid data type: " + this.dataType));
            }
        } catch (EdifactDataCodeException e) {
            // Date code errors are sent to the error handler, so processing continues with the
            // next segment and nothing is passed on for this one.
            data.getFileDescriptor().getErrorHandler().error(
                    e);
        }
    }
}
