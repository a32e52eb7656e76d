/*
 * Yields the character count of the string input as an int, for use in comparisons or as a
 * subString bound. It works only on string fields: initialize rejects other input types, and each
 * non-string overload throws.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Operation length()
 */
public class Length extends AbstractIntExpression implements IntExpression {
    
    /**
     * Constructor. 
     */
    public Length() {
    }
    
    @Override
    public String getName() {
        return "length()";
    }

    @Override
    public String getDef() {
        return "length()";
    }

    @Override
    public void initialize(IDataField.DATATYPE dataType, IDataFieldContainer context) throws EdifactException {
        if (dataType != IDataField.DATATYPE.STRING) {
            throw new EdifactException("can only handle string input");
        }
    }

    @Override
    public int evalInt(BigDecimal numberValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public int evalInt(boolean boolValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public int evalInt(Date dateValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public int evalInt(int intValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public int evalInt(String stringValue) throws EdifactException {
        // Counts UTF-16 code units. A null input counts as 0, so a missing value and an empty one
        // give the same length.
        return stringValue == null ? 0 : stringValue.length();
    }

    @Override
    public IDataField.DATATYPE getOutputType() {
        return IDataField.DATATYPE.INT;
    }
}
