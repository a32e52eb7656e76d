/*
 * Lets a listener written against the deprecated DataFieldListener be used wherever a
 * DataFieldListener2 is expected. Every call is forwarded to the wrapped listener with the same
 * field and value, and the IEdifactDataElement argument is dropped because the older interface has
 * no parameter for it. Exceptions from the wrapped listener pass through unchanged.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.math.BigDecimal;
import java.util.Date;

public class DataFieldListenerAdapter implements DataFieldListener2 {
	/**
	 * Wrapped listener, set once in the constructor and the target of every forwarded call.
	 */
	private final DataFieldListener l;

	public DataFieldListenerAdapter(DataFieldListener l) {
		super();
		this.l = l;
	}

	@Override
	public boolean supportsType(IDataField.DATATYPE type) throws EdifactException {
		return l.supportsType(type);
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, String stringData)
			throws EdifactException {
		// ediSource is discarded here and in each overload below, so the old listener sees only
		// the field and its value.
		l.onData(sourceField, stringData);
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, BigDecimal numberData)
			throws EdifactException {
		l.onData(sourceField, numberData);
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateData)
			throws EdifactException {
		l.onData(sourceField, dateData);
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateFrom,
			Date dateTo) throws EdifactException {
		l.onData(sourceField, dateFrom, dateTo);
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, int intData)
			throws EdifactException {
		l.onData(sourceField, intData);
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, boolean boolData)
			throws EdifactException {
		l.onData(sourceField, boolData);
	}

}
