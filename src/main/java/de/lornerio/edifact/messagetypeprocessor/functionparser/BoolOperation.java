/*
 * Combines two boolean expressions with logical OR or AND. Each evalBool overload passes the same
 * input to both operands and merges their results in eval. initialize and getDef likewise recurse
 * into both operands.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;

public class BoolOperation implements BoolExpression {
	
	final private BoolExpression e1;
	final private BoolExpression e2;
	final static int OP_OR = 1;
	final static int OP_AND = 2;
	final private int op;
	
	/**
	 * Only the exact strings "||" and "&&" are accepted; anything else, such as "|" or "and",
	 * fails here with an unchecked exception, so op always holds one of the two constants.
	 */
	public BoolOperation(BoolExpression e1, String op, BoolExpression e2) {
		this.e1 = e1;
		this.e2 = e2;
		if(op.compareTo("||") == 0) {
			this.op = OP_OR;
		} else if(op.compareTo("&&") == 0) {
			this.op = OP_AND;
		} else {
			throw new RuntimeException("invalid operator " + op);
		}
	}

	/**
	 * Both operands are evaluated before combining, with no short-circuit, so an exception from e2
	 * propagates even when e1 alone would decide the result.
	 */
	public boolean evalBool(String stringValue) throws EdifactException {
		return this.eval(
				e1.evalBool(stringValue),
				e2.evalBool(stringValue));
	}
	
	public boolean evalBool(int intValue) throws EdifactException {
		return eval(
				e1.evalBool(intValue),
				e2.evalBool(intValue));
	}
	
	public boolean evalBool(Date dateValue) throws EdifactException {
		return eval(
				e1.evalBool(dateValue),
				e2.evalBool(dateValue));
	}
	
	public boolean evalBool(Date dateValue1, Date dateValue2) throws EdifactException {
		return eval(
				e1.evalBool(dateValue1, dateValue2),
				e2.evalBool(dateValue1, dateValue2));
	}

	public boolean evalBool(BigDecimal numberValue) throws EdifactException {
		return eval(
				e1.evalBool(numberValue),
				e2.evalBool(numberValue));
	}

	public boolean evalBool(boolean boolValue) throws EdifactException {
		return eval(
				e1.evalBool(boolValue),
				e2.evalBool(boolValue));
	}
	
	private boolean eval(boolean e1, boolean e2) {
		if(op == OP_AND) {
			return e1 && e2;
		} else if(op == OP_OR) {
			return e1 || e2;
		} else {
			throw new RuntimeException("invalid operator " + op);
		}
	}

	public void initialize(IDataField.DATATYPE type, IDataFieldContainer context)
			throws EdifactException {
		e1.initialize(type, context);
		e2.initialize(type, context);
	}

	public String getName() {
		// op can only be AND or OR after construction, so every non-AND case is the OR form.
		return op == OP_AND ? "BoolFactor" : "BoolSum";
	}

	public IDataField.DATATYPE getOutputType() {
		return IDataField.DATATYPE.BOOL;
	}

	public String getDef() {
		// No brackets are added, so nested operations flatten: an AND of a with an OR of b and c
		// prints as "a&&b||c".
		return e1.getDef() + (op == OP_AND ? "&&" : "||") + e2.getDef();
	}

}
