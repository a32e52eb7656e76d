/*
 * Integer constant in an expression. The token is parsed once in the constructor, and every
 * evalInt overload returns that value whatever the input, so the literal can sit beside a field of
 * any type.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The int literal.
 */
public class IntLiteral implements IntExpression {
    
    /**
     * The value.
     */
    final int value;
    
    /**
     * Constructor.
     * @param token The input value to be passed to Integer.parseInt.
     * @throws ParseException On number format error.
     */
    public IntLiteral(String token) throws ParseException {
        try {
            // Out-of-range or non-numeric tokens, such as "2147483648" or "12a", fail here. They
            // are reported as a parse error carrying the NumberFormatException text.
            this.value = Integer.parseInt(token);
        }
        catch (NumberFormatException e) {
            throw new ParseException(e.toString());
        }
    }

    @Override
    public String getName() {
        return "IntLiteral";
    }

    @Override
    public String getDef() {
        // Prints the parsed value rather than the token, so "+07" is shown as "7".
        return String.valueOf(value);
    }

    
    /**
     * Nothing to resolve, since a constant depends on neither the field type nor the container.
     */
    @Override
    public void initialize(IDataField.DATATYPE dataType, IDataFieldContainer context) throws EdifactException {
    }

    @Override
    public int evalInt(BigDecimal numberValue) throws EdifactException {
        return value;
    }

    @Override
    public int evalInt(boolean boolValue) throws EdifactException {
        return value;
    }

    @Override
    public int evalInt(Date dateValue1, Date dateValue2) throws EdifactException {
        return value;
    }

    @Override
    public int evalInt(Date dateValue) throws EdifactException {
        return value;
    }

    @Override
    public int evalInt(int intValue) throws EdifactException {
        return value;
    }

    @Override
    public int evalInt(String stringValue) throws EdifactException {
        return value;
    }

    @Override
    public IDataField.DATATYPE getOutputType() {
        return IDataField.DATATYPE.INT;
    }
}
