/*
 * Binds a colon-prefixed path to a data field in a container and caches the latest value that
 * field pushes, so an expression (for example the time-zone lookup in ToDate) can read it during
 * evaluation. The constructor only strips the prefix. initialize resolves the path, checks the
 * field's declared type against the required one, and registers a typed listener that writes into
 * one of the cache fields. getDataInt later reads that cache, so it must run after initialize and
 * after the field has delivered data.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.DataFieldAdapterBool;
import de.lornerio.edifact.messagetypeprocessor.DataFieldAdapterDate;
import de.lornerio.edifact.messagetypeprocessor.DataFieldAdapterDateRange;
import de.lornerio.edifact.messagetypeprocessor.DataFieldAdapterInt;
import de.lornerio.edifact.messagetypeprocessor.DataFieldAdapterNumber;
import de.lornerio.edifact.messagetypeprocessor.DataFieldAdapterString;
import de.lornerio.edifact.messagetypeprocessor.IContent;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Class FieldRef: a reference to a data field, used by the function parser.
 */
public class FieldRef 
{
    /**
     * The spec (path of the referenced field).
     */
    final String spec;
    
    /**
     * The field.
     */
    private IDataField targetField = null;
    
    /**
     * The fixed data type of the field targeted by this reference.
     */
    private IDataField.DATATYPE dataType = IDataField.DATATYPE.NONE;
    
    /**
     * The actual string data.
     */
    private String  stringData = null;

    /**
     * The actual int data.
     */
    private Integer intData = null;
    
    /**
     * The actual bool data.
     */
    private Boolean boolData = null;
    
    /**
     * The actual Number data.
     */
    private BigDecimal numberData = null;
    
    /**
     * The actual date data.
     */
    private Date    dateData = null;

    /**
     * The second date in case of a range.
     */
    private Date    dateData2 = null;
    
    /**
     * Constructor.
     * @param specText The reference; it is expected that this starts with a ":".
     * @throws ParseException If an error occurs while parsing the spec.
     */
    public FieldRef(String specText) throws ParseException {
        /*
         * specText Must start with ":"
         */
        if (specText != null && specText.startsWith(":")) {
            // The leading colon is dropped, so ":NAME" yields the path "NAME". The rest is not
            // checked here and is only resolved in initialize.
            spec = specText.substring(1);
        }
        else {
            // Null input also lands here, so a constructed FieldRef always holds a non-null spec.
            throw new ParseException("invalid field reference");
        }
    }
    
    /**
     * Must run before any getter. It fixes dataType, which selects both the listener registered
     * below and the branch used by getDataInt. A mismatch between the field's own type and the
     * required one fails here rather than at evaluation.
     */
    void initialize(IDataFieldContainer context, IDataField.DATATYPE dataType) throws EdifactException {
        /*
         * Save expected data type.
         */
        this.dataType = dataType;
        
        IContent target = context.getContent(spec);
        // A path may resolve to content that is not a single data field. Only data fields can push
        // values, so anything else is rejected.
        if (target instanceof IDataField) {
            targetField = (IDataField) target;
        }
        else {
            throw new EdifactException("target " + target.getPath() + " of field ref " + spec + " is not a data field");
        }
        // For example, ToDate requires INT for its time-zone field, so pointing it at a string
        // field fails with "has invalid data type String but Int required".
        if (targetField.getDataType() != dataType) {
            throw new EdifactException("target field " + target.getPath() + " has invalid data type " + decodeDataType(targetField.getDataType()) + " but " + decodeDataType(dataType) + " required");
        }
        
        // Each listener overwrites the cache field for its type with the latest value the target
        // delivers. Earlier values are not kept, and the cache fields of other types stay null.
        switch (dataType) {
        case STRING:
            targetField.addDataFieldListener(new DataFieldAdapterString() {
                @Override
                public final void onData(IDataField source, String data) throws EdifactException {
                    stringData = data;
                }
            });
            break;
        case INT:
            targetField.addDataFieldListener(new DataFieldAdapterInt() {
                @Override
                public final void onData(IDataField source, int data) throws EdifactException {
                    intData = data;
                }
            });
            break;
            
        case NUMBER:
            targetField.addDataFieldListener(new DataFieldAdapterNumber() {
                @Override
                public final void onData(IDataField source, BigDecimal data) throws EdifactException {
                    numberData = data;
                }
            });
            break;
            
        case BOOL:
            targetField.addDataFieldListener(new DataFieldAdapterBool() {
                @Override
                public final void onData(IDataField source, boolean data) throws EdifactException {
                    boolData = data;
                }
            });
            break;
            
        case DATE:
            targetField.addDataFieldListener(new DataFieldAdapterDate() {
                @Override
                public final void onData(IDataField source, Date data) throws EdifactException {
                    dateData = data;
                }
            });
            break;
            
        // A range fills both date caches in one callback, so the pair always comes from the same
        // delivery.
        case DATE_RANGE:
            targetField.addDataFieldListener(new DataFieldAdapterDateRange() {
                @Override
                public final void onData(IDataField source, Date data, Date data2) throws EdifactException {
                    dateData = data;
                    dateData2 = data2;
                }
            });
            break;
            
        // NONE, or any type without a case above, stops here; targetField stays set but no
        // listener is attached.
        default:
            throw new EdifactException("Invalid data type: " + dataType);
        }
    }
    
    
    /**
     * Returns the referenced data as an int.
     * @return The referenced data.
     * @throws EdifactException Thrown on invalid input data.
     */
    public int getDataInt() throws EdifactException {
        // Only the INT and NUMBER caches can answer. A null cache means the field has not
        // delivered data since the listener was attached.
        switch (dataType) {
        case INT:
            if (intData == null) {
                throw new EdifactException("missing data for field " + targetField.getPath());
            }
            return intData.intValue();
            
        case NUMBER:
            if (numberData == null) {
                throw new EdifactException("missing data for field " + targetField.getPath());
            }
            // BigDecimal.intValue drops the fraction, so 3.7 becomes 3 and -3.7 becomes -3.
            return numberData.intValue();
            
        default:
            throw new EdifactException("required numeric data for " + targetField.getPath());
        }
    }
    
    /**
     * Used to build error messages. DATE_RANGE and NONE have no case here and fall to the default
     * text.
     */
    public static String decodeDataType(IDataField.DATATYPE dataType) {
        switch (dataType) {
        case STRING:
            return "String";
        case INT:
            return "Int";
        case NUMBER:
            return "Number";
        case BOOL:
            return "Bool";
        case DATE:
            return "Date";
        default:
            return "Unknown: " + dataType;
        }
    }
}
