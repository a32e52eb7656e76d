/*
 * Base DataFieldListener whose supported types come from a caller-given array and whose every
 * typed callback throws an EdifactException naming the source field path. Subclasses override the
 * onData variants for the types they list, so a value of any other type reaching the listener
 * fails loudly instead of being dropped.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

public class DataFieldAdapter implements DataFieldListener
{
	
	/**
	 * Types reported by supportsType; the constructor stores the passed array as is.
	 */
	private final IDataField.DATATYPE[] supportedTypes;
	
	public DataFieldAdapter(IDataField.DATATYPE[] supportedTypes)
	{
		this.supportedTypes = supportedTypes;
	}
	
	@Override
	public boolean supportsType(IDataField.DATATYPE type)
	{
		// Linear identity scan that returns on the first matching entry; an empty array supports
		// nothing, and a null array throws NullPointerException here.
		for(int i=0; i<supportedTypes.length; i++)
			if(supportedTypes[i]==type)
				return true;
		return false;
	}

	@Override
	public void onData(IDataField source, boolean borData) throws EdifactException
	{
		throw new EdifactException("unexpected BOOL data from "+source.getPath());
	}

	@Override
	public void onData(IDataField source, int intData) throws EdifactException
	{
		throw new EdifactException("unexpected INT data from "+source.getPath());
	}

	@Override
	public void onData(IDataField source, BigDecimal numberData) throws EdifactException
	{
		throw new EdifactException("unexpected NUMBER data from "+source.getPath());
	}

	@Override
	public void onData(IDataField source, Date dateData) throws EdifactException
	{
		throw new EdifactException("unexpected DATE data from "+source.getPath());
	}

	@Override
	public void onData(IDataField source, Date dateFrom, Date dateTo) throws EdifactException
	{
		throw new EdifactException("unexpected DATE_RANGE data from "+source.getPath());
	}

	@Override
	public void onData(IDataField source, String stringData) throws EdifactException
	{
		throw new EdifactException("unexpected STRING data from "+source.getPath());
	}

}
