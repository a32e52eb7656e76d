/*
 * Extracts part of the string input using a start index and an optional end index. Both are
 * integer expressions evaluated on the same input. initialize requires STRING input and
 * initializes both bounds; evalString checks and clamps them before calling String.substring.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

/**
 * Class SubString implements the subString operation.
 */
public class SubString extends AbstractStringExpression implements StringExpression {
    
    private final IntExpression iStart; 
    private final IntExpression iEnd; 
    
    /**
     * Constructor.
     * @param iStart Start index.
     * @param iEnd End index.
     */
    public SubString(IntExpression iStart, IntExpression iEnd) {
        this.iStart = iStart;
        this.iEnd = iEnd;
    }

    @Override
    public void initialize(IDataField.DATATYPE dataType, IDataFieldContainer context) throws EdifactException {
        if (dataType != IDataField.DATATYPE.STRING) {
            throw new EdifactException("can only handle string input");
        }
        // iEnd is optional. Null means take everything from start to the end of the input.
        this.iStart.initialize(dataType, context);
        if (iEnd != null) {
            this.iEnd.initialize(dataType, context);
        }
    }
    
    @Override
    public String evalString(String stringValue) throws EdifactException {
        if (stringValue == null) {
            return null;
        }
        int inputLength = stringValue.length();
        
        // The bounds see the same input, so they may use length(); an end of length() covers the
        // rest of the string.
        int start = iStart.evalInt(stringValue);
        if (start < 0) {
            throw new EdifactException("negative string index " + start);
        }
        // A start at or past the end gives null, not an empty string: for "ABC", a start of 3
        // returns null.
        if (start >= inputLength) {
            return null;
        }
        if (iEnd == null) {
            return stringValue.substring(start);
        }
        int end = iEnd.evalInt(stringValue);
        if (end < start) {
            throw new EdifactException("end index " + end + " less than start index " + start + " in subString()");
        }
        // An end past the input is clamped: "ABCDEF" with start 2 and end 10 yields "CDEF". An end
        // equal to start yields an empty string.
        if (end > inputLength) {
            end = inputLength;
        }
        return stringValue.substring(start, end);
    }

    @Override
    public String getName() {
        return "subString()";
    }

    @Override
    public String getDef() {
        // The end bound appears only when present, e.g. "subString(2)" or "subString(2,4)".
        return "subString(" + iStart.getDef() + (iEnd != null ? "," + iEnd.getDef() : "") + ")";
    }

    @Override
    public IDataField.DATATYPE getOutputType() {
        return IDataField.DATATYPE.STRING;
    }
}
