/*
 * Compares two integer subexpressions with one of six operators and yields a boolean. The
 * constructor maps the operator text to a code, and initialize passes the input type and container
 * to both sides. Each evalBool overload evaluates both sides against the same input, then compare
 * applies the stored code. The operands decide which input types work, since they may throw for
 * types they do not handle.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Class IntCompare.
 */
public class IntCompare extends AbstractBoolExpression implements BoolExpression {
    
    /**
     * Internal operator codes. getDef maps them back to text and compare maps them to the actual
     * test.
     */
    private static final int CMP_EQ = 1;
    private static final int CMP_NE = 2;
    private static final int CMP_LE = 3;
    private static final int CMP_GE = 4;
    private static final int CMP_LT = 5;
    private static final int CMP_GT = 6;
    
    private final IntExpression e1;
    private final int cmp;
    private final IntExpression e2;
    
    public IntCompare(IntExpression e1, String cmp, IntExpression e2) throws ParseException {
        this.e1 = e1;
        this.e2 = e2;
        // Matching is by exact text, so "<=" never falls into the "<" branch, and an operator
        // padded with spaces is rejected.
        if (cmp.compareTo("==") == 0) {
            this.cmp = CMP_EQ;
        }
        else if (cmp.compareTo("!=") == 0) {
            this.cmp = CMP_NE;
        }
        else if (cmp.compareTo("<=") == 0) {
            this.cmp = CMP_LE;
        }
        else if (cmp.compareTo(">=") == 0) {
            this.cmp = CMP_GE;
        }
        else if (cmp.compareTo("<") == 0) {
            this.cmp = CMP_LT;
        }
        else if (cmp.compareTo(">") == 0) {
            this.cmp = CMP_GT;
        }
        else {
            throw new ParseException("invalid comparator '" + cmp + "'");
        }
    }

    @Override
    public String getName() {
        return "IntCompare";
    }

    @Override
    public String getDef() {
        // The "??" default shows only if cmp holds a code the constructor never stores.
        String sCmp = "??";
        switch (cmp) {
        case CMP_EQ:
            sCmp = "==";
            break;
        case CMP_NE:
            sCmp = "!=";
            break;
        case CMP_LE:
            sCmp = "<=";
            break;
        case CMP_GE:
            sCmp = ">=";
            break;
        case CMP_LT:
            sCmp = "<";
            break;
        case CMP_GT:
            sCmp = ">";
            break;
        default:
            break;
        }
        // No spaces are added: a literal 5 compared by "<=" to length() prints as "5<=length()".
        return e1.getDef() + sCmp + e2.getDef();
    }
    
    @Override
    public void initialize(IDataField.DATATYPE dataType, IDataFieldContainer context) throws EdifactException {
        // Both sides get the same input type, and either may reject it; length(), for example,
        // throws unless the input is STRING.
        this.e1.initialize(dataType, context);
        this.e2.initialize(dataType, context);
    }

    @Override
    public boolean evalBool(BigDecimal numberValue) throws EdifactException {
        // e1 is evaluated before e2, so if both would throw, the error from e1 is the one seen.
        return compare(e1.evalInt(numberValue), e2.evalInt(numberValue));
    }

    @Override
    public boolean evalBool(boolean boolValue) throws EdifactException {
        return compare(e1.evalInt(boolValue), e2.evalInt(boolValue));
    }

    @Override
    public boolean evalBool(Date dateValue) throws EdifactException {
        return compare(e1.evalInt(dateValue), e2.evalInt(dateValue));
    }

    @Override
    public boolean evalBool(int intValue) throws EdifactException {
        return compare(e1.evalInt(intValue), e2.evalInt(intValue));
    }

    @Override
    public boolean evalBool(String stringValue) throws EdifactException {
        return compare(e1.evalInt(stringValue), e2.evalInt(stringValue));
    }

    /**
     * Plain int comparison. With LE, d1 = 3 and d2 = 3 give true; with LT they give false.
     */
    private boolean compare(int d1, int d2) throws EdifactException {
        switch (this.cmp) {
        case CMP_EQ:
            return d1 == d2;
        case CMP_NE:
            return d1 != d2;
        case CMP_LE:
            return d1 <= d2;
        case CMP_GE:
            return d1 >= d2;
        case CMP_LT:
            return d1 < d2;
        case CMP_GT:
            return d1 > d2;
        default:
            throw new EdifactException("invalid comparator: " + cmp);
        }
    }

    @Override
    public IDataField.DATATYPE getOutputType() {
        return IDataField.DATATYPE.BOOL;
    }
}
