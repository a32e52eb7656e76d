/*
 * Abstract listener for INT fields that serves both listener interfaces at once, with one
 * supportsType shared by both. Every non-int callback of either interface throws an
 * EdifactException naming only the field path. An int arriving through DataFieldListener2 is
 * forwarded to the field-only int callback, which throws unless overridden, so a subclass
 * overrides either the two-argument or the three-argument int method.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.math.BigDecimal;
import java.util.Date;

public abstract class DataFieldAdapterInt implements DataFieldListener, DataFieldListener2
{
	
	public DataFieldAdapterInt()
	{
	}
	
	@Override
	public final boolean supportsType(IDataField.DATATYPE type)
	{
		// One method satisfies both interfaces, since they declare the same signature; only INT
		// yields true.
		return type==IDataField.DATATYPE.INT;
	}
	
	@Override
	public final void onData(IDataField sourceField, String stringData) throws EdifactException
	{
		throw new EdifactException("unexpected STRING data from "+sourceField.getPath());
	}

	@Override
	public final void onData(IDataField sourceField, Date intData) throws EdifactException
	{
		throw new EdifactException("unexpected DATE data from "+sourceField.getPath());
	}

	@Override
	public final void onData(IDataField sourceField, BigDecimal numberData) throws EdifactException
	{
		throw new EdifactException("unexpected NUMBER data from "+sourceField.getPath());
	}

	@Override
	public final void onData(IDataField sourceField, boolean boolData) throws EdifactException
	{
		throw new EdifactException("unexpected BOOL data from "+sourceField.getPath());
	}

	@Override
	public final void onData(IDataField sourceField, Date dateFrom, Date dateTo) throws EdifactException
	{
		throw new EdifactException("unexpected DATE_RANGE data from "+sourceField.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, String stringData) throws EdifactException
	{
		// The DataFieldListener2 rejections are not final, so a subclass may accept more through
		// that interface; their messages leave out the element pathname.
		throw new EdifactException("unexpected STRING data from "+sourceField.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, BigDecimal numberData) throws EdifactException
	{
		throw new EdifactException("unexpected NUMBER data from "+sourceField.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateData) throws EdifactException
	{
		throw new EdifactException("unexpected DATE data from "+sourceField.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, Date dateFrom, Date dateTo) throws EdifactException
	{
		throw new EdifactException("unexpected DATE_RANGE data from "+sourceField.getPath());
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, int intData) throws EdifactException
	{
		// The EDIFACT element is dropped here; a subclass that needs it overrides this method, and
		// then the field-only int method is no longer reached through this path.
		onData(sourceField, intData);
	}

	@Override
	public void onData(IDataField sourceField, IEdifactDataElement ediSource, boolean boolData) throws EdifactException
	{
		throw new EdifactException("unexpected BOOL data from "+sourceField.getPath());
	}

	@Override
	public void onData(IDataField sourceField, int intData) throws EdifactException
	{
		// End of the forwarding chain: when a subclass overrides neither int variant, an int
		// delivered through either interface lands here, and the message names the method to
		// supply.
		throw new EdifactException("Override this method or use DataFieldListener2 interface");
	}
}
