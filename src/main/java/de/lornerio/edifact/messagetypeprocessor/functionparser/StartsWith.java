/*
 * Boolean test of whether the string input begins with a prefix computed by a nested string
 * expression. initialize checks that the input is STRING, then initializes the prefix expression.
 * evalBool evaluates the prefix against the same input before testing it, and the non-string
 * overloads throw.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Operation: startsWith()
 */
public class StartsWith extends AbstractBoolExpression implements BoolExpression {
    
    /**
     * The start string. 
     */
    final StringExpression start;


    public StartsWith(StringExpression start) {
        this.start = start;
    }
    
    @Override
    public String getName() {
        return "startsWith()";
    }

    @Override
    public String getDef() {
        return "startsWith(" + start.getDef() + ")";
    }

    @Override
    public void initialize(IDataField.DATATYPE dataType, IDataFieldContainer context) throws EdifactException {
        if (dataType != IDataField.DATATYPE.STRING) {
            throw new EdifactException("can only handle string input");
        }
        // The prefix expression receives the same string input type, so it may itself depend on
        // the field, for example through a subString.
        this.start.initialize(dataType, context);
    }

    @Override
    public boolean evalBool(String stringValue) throws EdifactException {
        // The prefix may depend on the input, so it is computed on every call.
        String startString = start.evalString(stringValue);
        // A null or empty prefix matches anything, including a null input.
        if (startString == null || startString.length() <= 0) {
            return true;
        }
        // With a non-empty prefix, a null input never matches. Otherwise the test is
        // case-sensitive: "ABC" starts with "AB" but not with "ab".
        return stringValue == null ? false : stringValue.startsWith(startString);
    }

    @Override
    public boolean evalBool(int intValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public boolean evalBool(Date dateValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public boolean evalBool(BigDecimal numberValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public boolean evalBool(boolean boolValue) throws EdifactException {
        throw new EdifactException("unsupported input type");
    }

    @Override
    public IDataField.DATATYPE getOutputType() {
        return IDataField.DATATYPE.BOOL;
    }
}
