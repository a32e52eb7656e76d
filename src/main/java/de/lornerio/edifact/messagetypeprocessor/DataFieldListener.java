package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

/**
 * listener that is called if requested data is present
 */
@Deprecated
public interface DataFieldListener
{
	/**
	 * check if this type is supported by the listener
	 * @param type
	 * @throws EdifactException
	 */
	public boolean supportsType(IDataField.DATATYPE type) throws EdifactException;
	
	/**
	 * this method is called when data that is addressed by an XPath expression 
	 * is available.
	 * @param source the field that was addressed by an XPath
	 * @param data 
	 * @throws EdifactException
	 */
	public void onData(IDataField source, String data) throws EdifactException;

	/**
	 * Numeric values arrive here. Each value type has its own overload.
	 */
	public void onData(IDataField source, BigDecimal data) throws EdifactException;

	public void onData(IDataField source, Date data) throws EdifactException;

	/**
	 * Date range variant: both bounds arrive in one call rather than as two single date callbacks.
	 */
	public void onData(IDataField source, Date data1, Date data2) throws EdifactException;

	public void onData(IDataField source, int data) throws EdifactException;

	public void onData(IDataField source, boolean data) throws EdifactException;
}
