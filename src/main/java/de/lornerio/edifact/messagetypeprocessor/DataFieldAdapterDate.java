/*
 * Abstract DataFieldListener for single DATE fields. supportsType accepts only DATE and is final,
 * as are the rejecting callbacks for string, int, number, boolean and date-range values, each
 * throwing an EdifactException with the field path. The single-Date onData stays unimplemented, so
 * every concrete subclass must provide it.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

public abstract class DataFieldAdapterDate implements DataFieldListener
{
	
	public DataFieldAdapterDate()
	{
	}
	
	@Override
	public final boolean supportsType(IDataField.DATATYPE type)
	{
		// Plain enum comparison; DATE_RANGE counts as a different type and yields false.
		return type==IDataField.DATATYPE.DATE;
	}
	
	@Override
	public final void onData(IDataField source, String stringData) throws EdifactException
	{
		throw new EdifactException("unexpected STRING data from "+source.getPath());
	}

	@Override
	public final void onData(IDataField source, int intData) throws EdifactException
	{
		throw new EdifactException("unexpected INT data from "+source.getPath());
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

	@Override
	public final void onData(IDataField source, Date dateFrom, Date dateTo) throws EdifactException
	{
		// The two-date variant is rejected too, so a subclass handles one Date per value only.
		throw new EdifactException("unexpected DATE_RANGE data from "+source.getPath());
	}
}
