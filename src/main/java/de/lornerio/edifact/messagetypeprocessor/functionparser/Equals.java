/*
 * Boolean test that compares the input string with a string computed by another expression from
 * that same input. It accepts only string input, and null and empty strings count as equal to each
 * other.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;

public class Equals extends AbstractBoolExpression implements BoolExpression {

	final private StringExpression other;
	
	public Equals(StringExpression other) {
		this.other = other;
	}
	
	public String getName() {
		return "equals()";
	}

	public String getDef() {
		return "equals(" + other.getDef() + ")";
	}

	public void initialize(IDataField.DATATYPE type, IDataFieldContainer context)
			throws EdifactException {
		
		// The type is checked before the operand is initialized, so a non-string type never
		// reaches the operand.
		if(type != IDataField.DATATYPE.STRING) {
			throw new EdifactException("can only handle only string input type");
		}
		
		other.initialize(type, context);
	}

	@Override
	public boolean evalBool(String stringValue) throws EdifactException {
		String otherVal = other.evalString(stringValue);
		if(stringValue == null || stringValue.length() <= 0) {
			if(otherVal == null || otherVal.length() <= 0) {
				return true;
			} else {
				return false;
			}
		} else {
			if(otherVal == null || otherVal.length() <= 0) {
				return false;
			} else {
				return stringValue.compareTo(otherVal) == 0;
			}
		}
	}

	@Override
	public boolean evalBool(int intValue) throws EdifactException {
		throw new EdifactException("unsupported data type");
	}

	@Override
	public boolean evalBool(Date dateValue) throws EdifactException {
		throw new EdifactException("unsupported data type");
	}

	@Override
	public boolean evalBool(BigDecimal numberValue) throws EdifactException {
		throw new EdifactException("unsupported data type");
	}

	@Override
	public boolean evalBool(boolean boolValue) throws EdifactException {
		throw new EdifactException("unsupported data type");
	}

	public IDataField.DATATYPE getOutputType() {
		return IDataField.DATATYPE.BOOL;
	}
	
}
