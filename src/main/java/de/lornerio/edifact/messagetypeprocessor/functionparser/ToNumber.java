/*
 * Converts string field values to BigDecimal for the function parser. initialize admits only a
 * STRING input, the String overload of evalNumber does the conversion, every other overload
 * rejects its input, and the declared output type is NUMBER.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;

public class ToNumber extends AbstractNumberExpression implements NumberExpression {

	@Override
	public String getName() {
		return "toNumber()";
	}

	@Override
	public String getDef() {
		return "toNumber()";
	}

	/**
	 * Fails setup for any input type other than STRING; the context argument is not consulted.
	 */
	@Override
	public void initialize(IDataField.DATATYPE type, IDataFieldContainer context) throws EdifactException {
		if (type != IDataField.DATATYPE.STRING) {
			throw new EdifactException("can only handle string input");
		}
	}

	/**
	 * Number, date, boolean and int inputs all fail with the same message, as does each overload
	 * below except the String one.
	 */
	@Override
	public BigDecimal evalNumber(BigDecimal numberValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	@Override
	public BigDecimal evalNumber(Date dateValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	@Override
	public BigDecimal evalNumber(boolean boolValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	@Override
	public BigDecimal evalNumber(int intValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	@Override
	public BigDecimal evalNumber(String stringValue) throws EdifactException {
		try {
			// Null or empty text yields null rather than zero; any other text goes through the
			// BigDecimal string constructor, so "12.50" keeps scale 2 and "1E3" is accepted, while
			// " 5" or "1,5" raise NumberFormatException, rethrown with the text.
			return stringValue == null || stringValue.length() <= 0 ? null : new BigDecimal(stringValue);
		}
		catch (NumberFormatException e) {
			throw new EdifactException("invalid number: " + stringValue);
		}
	}

	@Override
	public IDataField.DATATYPE getOutputType() {
		return IDataField.DATATYPE.NUMBER;
	}

}
