/*
 * Abstract DataFieldListener for BOOL fields only. supportsType and the callbacks for every other
 * type are final, and those callbacks throw an EdifactException with the field path. The boolean
 * onData is left unimplemented, so a concrete subclass must supply it and cannot widen the
 * accepted types.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

public abstract class DataFieldAdapterBool implements DataFieldListener
{
	
	public DataFieldAdapterBool()
	{
	}
	
	@Override
	public final boolean supportsType(IDataField.DATATYPE type)
	{
		// Plain enum comparison; every other type, and null, yields false.
		return type==IDataField.DATATYPE.BOOL;
	}
	
	@Override
	public final void onData(IDataField source, String stringData) throws EdifactException
	{
		// Final, like each rejecting variant here, so what the subclass can receive stays in line
		// with what supportsType reports.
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
	public final void onData(IDataField source, Date dateData) throws EdifactException
	{
		throw new EdifactException("unexpected DATE data from "+source.getPath());
	}

	@Override
	public final void onData(IDataField source, Date dateFrom, Date dateTo) throws EdifactException
	{
		throw new EdifactException("unexpected DATE_RANGE data from "+source.getPath());
	}
}
