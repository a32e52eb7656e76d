/*
 * Boolean test that is true when the string input equals one of a set of literal values collected
 * through addValue. It accepts only string input: initialize rejects other types, and each
 * non-string evalBool overload throws.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Operator in(val). 
 */
public class InOperator extends AbstractBoolExpression implements BoolExpression {
    
    /**
     * The values to look for. 
     */
    private final Set<String> values = new HashSet<String>();

    /**
     * Duplicates collapse in the set: adding "A" twice stores it once, and the order of additions
     * has no effect.
     */
    void addValue(StringLiteral value) {
        this.values.add(value.value);
    }
    
    @Override
    public String getName() {
        return "in()";
    }

    @Override
    public String getDef() {
        return "in()";
    }

    @Override
    public IDataField.DATATYPE getOutputType() {
        return IDataField.DATATYPE.BOOL;
    }

    @Override
    public void initialize(IDataField.DATATYPE dataType, IDataFieldContainer context) throws EdifactException {
        // Checked once at setup, so a mismatched field type fails early rather than on each
        // evaluation.
        if (dataType != IDataField.DATATYPE.STRING) {
            throw new EdifactException("can only handle only string input type");
        }
    }

    @Override
    public boolean evalBool(BigDecimal numberValue) throws EdifactException {
        throw new EdifactException("unsupported data type");
    }

    @Override
    public boolean evalBool(boolean boolValue) throws EdifactException {
        throw new EdifactException("unsupported data type");
    }

    @Override
    public boolean evalBool(Date dateValue) throws EdifactException {
        throw new EdifactException("unsupported data type");
    }

    @Override
    public boolean evalBool(int intValue) throws EdifactException {
        throw new EdifactException("unsupported data type");
    }

    @Override
    public boolean evalBool(String stringValue) throws EdifactException {
        // Matching is exact and case-sensitive. A null input is looked up as the empty string, so
        // it matches only if an empty literal was added.
        return values.contains( stringValue == null ? "" : stringValue);
    }
}
