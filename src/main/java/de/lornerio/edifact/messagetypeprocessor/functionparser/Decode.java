/*
 * Maps a string input to a replacement through a lookup table filled by add, with an optional
 * fallback set by setDefault. Only string input is accepted, both in initialize and at evaluation,
 * where every other evalString overload throws EdifactException.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataField;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;

public class Decode extends AbstractStringExpression implements StringExpression {	 
	private Properties dictionary = new Properties();
	private String defaultValue = null;
	
	void setDefault(StringLiteral l) {
		defaultValue = l.value;
	}
	
	/**
	 * Adding the same key twice keeps only the later value, because Properties replaces the
	 * earlier mapping.
	 */
	void add(StringLiteral l1, StringLiteral l2) {
		dictionary.setProperty(l1.value, l2.value);
	}
	
	public String getDef() {
		return "decode()";
	}

	public String getName() {
		return "decode()";
	}

	public IDataField.DATATYPE getOutputType() {
		return IDataField.DATATYPE.STRING;
	}

	public void initialize(IDataField.DATATYPE type, IDataFieldContainer context)
			throws EdifactException {
		if(type != IDataField.DATATYPE.STRING) {
			throw new EdifactException("can only handle only string input type");
		}
	}

	@Override
	public String evalString(BigDecimal numberValue) throws EdifactException {
		throw new EdifactException("unsupported data type");
	}

	@Override
	public String evalString(boolean boolValue) throws EdifactException {
		throw new EdifactException("unsupported data type");
	}

	@Override
	public String evalString(Date dateValue) throws EdifactException {
		throw new EdifactException("unsupported data type");
	}

	@Override
	public String evalString(int intValue) throws EdifactException {
		throw new EdifactException("unsupported data type");
	}

	/**
	 * Lookup order: a null input returns the default, which may itself be null; a key that is
	 * found returns its value; otherwise the result is the default if one is set, else the input
	 * unchanged. With the table {"A"="x"} and no default, "A" gives "x" and "B" gives "B"; with
	 * the default "d", "B" gives "d".
	 */
	@Override
	public String evalString(String stringValue) throws EdifactException {
		if(stringValue == null) {
			return defaultValue;
		}
		
		String decoded = dictionary.getProperty(stringValue);
		return decoded != null ? decoded : 
			(defaultValue != null ? defaultValue : stringValue);
	}

}
