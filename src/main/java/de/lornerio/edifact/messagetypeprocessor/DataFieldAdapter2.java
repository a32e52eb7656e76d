/*
 * Counterpart of the field-only adapter for DataFieldListener2, whose callbacks also receive the
 * EDIFACT data element the value came from. Supported types come from a constructor array, and
 * each onData variant throws an EdifactException naming both the field path and the element
 * pathname. Subclasses override only the variants for the types they declare.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.math.BigDecimal;
import java.util.Date;

public class DataFieldAdapter2 implements DataFieldListener2
{
	private final IDataField.DATATYPE[] supportedTypes;
	
	public DataFieldAdapter2(IDataField.DATATYPE[] supportedTypes)
	{
		this.supportedTypes = supportedTypes;
	}

	@Override
	public boolean supportsType(IDataField.DATATYPE type)
	{
		// Same scan as in the field-only adapter: true on the first entry equal to the type, false
		// for an empty array.
		for(int i=0; i<supportedTypes.length; i++)
			if(supportedTypes[i]==type)
				return true;
		return false;
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, boolean borData) throws EdifactException
	{
		// Default for every variant: the message pairs the logical field path with the pathname of
		// the delivering data element, so the error shows both where the field is defined and
		// which element carried the value.
		throw new EdifactException("unexpected BOOL data from "+sourceField.getPath()+" at "+ediSource.getPathname());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, int intData) throws EdifactException
	{
		throw new EdifactException("unexpected INT data from "+sourceField.getPath()+" at "+ediSource.getPathname());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, BigDecimal numberData) throws EdifactException
	{
		throw new EdifactException("unexpected NUMBER data from "+sourceField.getPath()+" at "+ediSource.getPathname());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateData) throws EdifactException
	{
		throw new EdifactException("unexpected DATE data from "+sourceField.getPath()+" at "+ediSource.getPathname());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateFrom, Date dateTo) throws EdifactException
	{
		throw new EdifactException("unexpected DATE_RANGE data from "+sourceField.getPath()+" at "+ediSource.getPathname());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, String stringData) throws EdifactException
	{
		throw new EdifactException("unexpected STRING data from "+sourceField.getPath()+" at "+ediSource.getPathname());
	}
}
