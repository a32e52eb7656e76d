/*
 * Abstract DataFieldListener for DATE_RANGE fields, whose values arrive as a from and a to Date.
 * supportsType accepts only DATE_RANGE and is final; callbacks for the other types throw an
 * EdifactException with the field path. The two-Date onData is left unimplemented, so every
 * concrete subclass must supply it.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

public abstract class DataFieldAdapterDateRange implements DataFieldListener
{
	
	public DataFieldAdapterDateRange()
	{
	}
	
	@Override
	public final boolean supportsType(IDataField.DATATYPE type)
	{
		// Plain enum comparison; a single DATE type yields false.
		return type==IDataField.DATATYPE.DATE_RANGE;
	}
	
	@Override
	public final void onData(IDataField source, String stringData) throws EdifactException
	{
		throw new EdifactException("unexpected STRING data from "+source.getPath());
	}

	@Override
	public void onData(IDataField source, int intData) throws EdifactException
	{
		// Unlike the other rejecting variants this one is not final, so a subclass may override
		// it.
		throw new EdifactException("unexpected INT data from "+source.getPath());
	}

	@Override
	public final void onData(IDataField source, Date intData) throws EdifactException
	{
		throw new EdifactException("unexpected DATE data from "+source.getPath());
	}

	@Override
	public final void onData(IDataField source, BigDecimal numberData) throws EdifactException
	{
		throw new EdifactException("unexpected NUMBER data from "+source.getPath());
	}

	@Override
	public final void onData(IDataField source, boolean boolData) throws EdifactException
	{
		throw new EdifactException("unexpected BOOL data from "+source.getPath());
	}
}
