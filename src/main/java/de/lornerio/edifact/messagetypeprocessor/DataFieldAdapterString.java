/*
 * Abstract listener for STRING fields implementing both listener interfaces. A string delivered
 * through DataFieldListener2 is forwarded to the field-only string callback, which throws unless
 * overridden, so a subclass overrides one of the two. The field-only rejections for other types
 * are final, their DataFieldListener2 counterparts are not, and all of them throw an
 * EdifactException with the field path.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.math.BigDecimal;
import java.util.Date;

public abstract class DataFieldAdapterString implements DataFieldListener, DataFieldListener2
{
	
	public DataFieldAdapterString()
	{
	}
	
	@Override
	public final boolean supportsType(IDataField.DATATYPE type)
	{
		// Shared by both interfaces; only STRING yields true.
		return type==IDataField.DATATYPE.STRING;
	}
	
	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, String stringData) throws EdifactException
	{
		// Forwarding drops ediSource; a subclass that needs the element overrides this method
		// instead, and then the field-only variant is reached only if called directly.
		onData(sourceField, stringData);
	}
	
	@Override
	public void onData(IDataField sourceField, String stringData) throws EdifactException
	{
		// Default end of the forwarding chain: with neither string variant overridden, every
		// string value raises this exception.
		throw new EdifactException("unexpected string method call in "+sourceField.getPath());
	}

	@Override
	public final void onData(IDataField source, boolean boolData) throws EdifactException
	{
		throw new EdifactException("unexpected BOOL data from "+source.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, boolean boolData) throws EdifactException
	{
		// Rejections come in pairs: a final field-only variant and an overridable
		// DataFieldListener2 variant with the same message, without the element pathname.
		throw new EdifactException("unexpected BOOL data from "+sourceField.getPath());
	}

	@Override
	public final void onData(IDataField source, int intData) throws EdifactException
	{
		throw new EdifactException("unexpected INT data from "+source.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, int intData) throws EdifactException
	{
		throw new EdifactException("unexpected INT data from "+sourceField.getPath());
	}

	@Override
	public final void onData(IDataField source, BigDecimal numberData) throws EdifactException
	{
		throw new EdifactException("unexpected NUMBER data from "+source.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, BigDecimal numberData) throws EdifactException
	{
		throw new EdifactException("unexpected NUMBER data from "+sourceField.getPath());
	}

	@Override
	public final void onData(IDataField source, Date dateData) throws EdifactException
	{
		throw new EdifactException("unexpected DATE data from "+source.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateData) throws EdifactException
	{
		throw new EdifactException("unexpected DATE data from "+sourceField.getPath());
	}

	@Override
	public final void onData(IDataField source, Date dateFrom, Date dateTo) throws EdifactException
	{
		throw new EdifactException("unexpected DATE_RANGE data from "+source.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateFrom, Date dateTo) throws EdifactException
	{
		throw new EdifactException("unexpected DATE_RANGE data from "+sourceField.getPath());
	}
}
