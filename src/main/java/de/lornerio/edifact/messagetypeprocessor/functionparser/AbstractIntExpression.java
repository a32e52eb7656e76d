/*
 * Default base for int-valued expressions in which each evalInt overload throws EdifactException.
 * An implementation overrides the overloads for its accepted input types, and calls with any
 * remaining type are rejected when evaluated.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

abstract class AbstractIntExpression implements IntExpression {

	public int evalInt(BigDecimal numberValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public int evalInt(boolean boolValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public int evalInt(Date dateValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public int evalInt(Date dateValue1, Date dateValue2) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public int evalInt(int intValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public int evalInt(String stringValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

}
