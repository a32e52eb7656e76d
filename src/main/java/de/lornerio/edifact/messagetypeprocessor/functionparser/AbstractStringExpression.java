/*
 * Base for string expressions whose six evalString overloads all throw EdifactException until a
 * subclass overrides them. Unlike the other abstract bases it implements no interface, so a
 * subclass such as Decode must declare StringExpression itself.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

abstract class AbstractStringExpression {

	public String evalString(String stringValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public String evalString(int intValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public String evalString(Date dateValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	/**
	 * Decode leaves this two-date overload alone, so it still fails with this class's message.
	 */
	public String evalString(Date dateValue1, Date dateValue2) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public String evalString(BigDecimal numberValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public String evalString(boolean boolValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

}
