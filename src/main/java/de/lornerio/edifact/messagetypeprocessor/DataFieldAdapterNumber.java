/*
 * Abstract DataFieldListener for NUMBER fields. supportsType is final and accepts only NUMBER; the
 * string, date and boolean callbacks are final rejections, while the int and date-range rejections
 * can be overridden. The BigDecimal onData is left unimplemented, so every concrete subclass must
 * provide it.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

import java.util.Date;

public abstract class DataFieldAdapterNumber implements DataFieldListener
{
	
	public DataFieldAdapterNumber()
	{
	}
	
	@Override
	public final boolean supportsType(IDataField.DATATYPE type)
	{
		// Plain enum comparison; INT is a separate type and yields false.
		return type==IDataField.DATATYPE.NUMBER;
	}
	
	@Override
	public final void onData(IDataField source, String stringData) throws EdifactException
	{
		throw new EdifactException("unexpected STRING data from "+source.getPath());
	}

	@Override
	public void onData(IDataField source, int intData) throws EdifactException
	{
		// Not final, so a subclass may also take int values even though supportsType reports only
		// NUMBER.
		throw new EdifactException("unexpected INT data from "+source.getPath());
	}

	@Override
	public final void onData(IDataField source, Date intData) throws EdifactException
	{
		throw new EdifactException("unexpected DATE data from "+source.getPath());
	}

	@Override
	public final void onData(IDataField source, boolean boolData) throws EdifactException
	{
		throw new EdifactException("unexpected BOOL data from "+source.getPath());
	}

	@Override
	public void onData(IDataField source, Date dateFrom, Date dateTo) throws EdifactException
	{
		throw new EdifactException("unexpected DATE_RANGE data from "+source.getPath());
	}
}
