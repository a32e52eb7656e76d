/*
 * Default base for date-valued expressions in which all six evalDate overloads throw
 * EdifactException. A subclass overrides just the input kinds it handles, and every other kind
 * keeps failing with the same unsupported-input message at evaluation.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

abstract class AbstractDateExpression implements DateExpression {

	public Date evalDate(BigDecimal numberValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public Date evalDate(boolean boolValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public Date evalDate(Date dateValue1, Date dateValue2) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public Date evalDate(Date dateValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public Date evalDate(int intValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public Date evalDate(String stringValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

}
