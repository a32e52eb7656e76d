/*
 * Parameter property holding one character. _setValue first lets the base Property store the text,
 * then keeps its single character for getChar, uses '\0' for null or empty text, and throws a
 * SetupException naming the parameter for longer text; by then the base call has already run.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;

import java.text.MessageFormat;
import java.util.Collection;

public class CharacterProperty extends Property {
	protected char currentChar = '\0';
	
	public CharacterProperty(Collection<Property> c, ParameterInfo parameterInfo) {
		super(c, parameterInfo);
	}
	
	@Override
	protected void _setValue(String value) throws SetupException {
		super._setValue(value);
		if (value != null && value.length() > 0) {
			if (value.length() != 1) {
				String msg = MessageFormat.format(Resources.PARAM_ERROR_LENGTH, parameterInfo.name, value);
				throw new SetupException(msg); 
			}
			currentChar = value.charAt(0);
		} else
			currentChar = '\0';
	}

	public char getChar() {
		return currentChar;
	}
}
