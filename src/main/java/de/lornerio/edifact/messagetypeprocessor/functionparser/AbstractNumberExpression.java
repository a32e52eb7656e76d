/*
 * Default base for expressions yielding a BigDecimal in which every evalNumber overload throws
 * EdifactException. Subclasses replace only the overloads matching the input kinds they support,
 * so the others still fail at evaluation with the unsupported-input message.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

abstract class AbstractNumberExpression implements NumberExpression {

	public BigDecimal evalNumber(BigDecimal numberValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public BigDecimal evalNumber(boolean boolValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public BigDecimal evalNumber(Date dateValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public BigDecimal evalNumber(Date dateValue1, Date dateValue2) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public BigDecimal evalNumber(int intValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

	public BigDecimal evalNumber(String stringValue) throws EdifactException {
		throw new EdifactException("unsupported input type");
	}

}
