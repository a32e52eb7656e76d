package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.math.BigDecimal;
import java.util.Date;

/**
 * listener that is called if requested data is present
 */
public interface DataFieldListener2 {
	/**
	 * check if this type is supported by the listener
	 * @param type
	 * @throws EdifactException
	 */
	public boolean supportsType(IDataField.DATATYPE type) throws EdifactException;

	/**
	 * this method is called when data that is addressed by an XPath expression
	 * is available.
	 * @param sourceField the field that was addressed by an XPath
	 * @param ediSource the source element
	 * @param stringData
	 * @throws EdifactException
	 */
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, String stringData)
			throws EdifactException;

	/**
	 * Same callbacks as DataFieldListener, but each one also receives the EDIFACT data element the
	 * value was read from.
	 */
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, BigDecimal numberData)
			throws EdifactException;

	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateData)
			throws EdifactException;

	/**
	 * Date range: dateFrom and dateTo are delivered together in a single call.
	 */
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateFrom,
			Date dateTo) throws EdifactException;

	public void onData(IDataField sourceField, IEdifactDataElement ediSource, int intData)
			throws EdifactException;

	public void onData(IDataField sourceField, IEdifactDataElement ediSource, boolean boolData)
			throws EdifactException;
}
