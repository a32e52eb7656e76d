/*
 * Default base for boolean expressions in which every evalBool overload throws EdifactException. A
 * subclass overrides only the overloads for the input types it supports, so a call with any other
 * input type compiles but fails when evaluated.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

abstract class AbstractBoolExpression implements BoolExpression {

	public boolean evalBool(BigDecimal numberValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public boolean evalBool(boolean boolValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public boolean evalBool(Date dateValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public boolean evalBool(Date dateValue1, Date dateValue2) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public boolean evalBool(int intValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public boolean evalBool(String stringValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

}
