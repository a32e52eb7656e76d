/*
 * Maps EDIFACT code strings to the constants of an enum, and reports empty or unexpected codes to
 * a message handler in the checking variants. The constructor builds the lookup table once from
 * the constant names, and every lookup falls back to the UNKNOWN constant when a string has no
 * entry.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.SegmentData;

import java.util.HashMap;
import java.util.Map;

public class String2Enum<T extends Enum<T>>
{
	private final Map<String, T> values = new HashMap<>();

	private final T unknownValue;
	private final T nullValue;

	public String2Enum( T[] values )
	{
		T lUnknownValue = null;
		T lNullValue = null;
		for( T en : values )
		{
			final String name = en.name();
			// The leading underscore is stripped, so a constant named _220 is found under "220".
			if( name.startsWith("_") )
			{
				this.values.put(name.substring(1), en );
			}
			else if( name.equals("UNKNOWN") )
			{
				lUnknownValue = en;
			}
			else if( name.equals("NULL") )
			{
				lNullValue = en;
				// NULL also answers the empty string unless a constant named _ already holds that
				// key; a later _ constant overwrites it.
				if( !this.values.containsKey("") )
				{
					//also support "" with "NULL",
					//but only if it was not yet occupied
					this.values.put("", lNullValue );
				}
			}
			else
			{
				this.values.put(name, en );
			}
		}
		if( lUnknownValue == null )
		{
			throw new RuntimeException("Missing UNKNOWN enum value" );
		}
		// Empty input must resolve to something, so either NULL or a constant named _ is required.
		if( lNullValue == null && !this.values.containsKey("") )
		{
			throw new RuntimeException("Missing NULL enum value");
		}
		unknownValue = lUnknownValue;
		nullValue = lNullValue; 
	}
	
	public T get( String s )
	{
		// Null input is looked up as "" and so yields the same result as an empty string.
		T ret = values.get( s != null ? s : "" );
		return ret != null ? ret : unknownValue;
	}

	public T get( SegmentData seg, DataElementLocator loc ) throws EdifactException
	{
		final String s = seg.getData(loc);
		final T ret = values.get( s != null ? s : "" );
		return ret != null ? ret : unknownValue;
	}
	
	public T getCheck( SegmentData seg, DataElementLocator loc
			, AbstractMessageHandler handler, boolean nullable ) throws EdifactException
	{
		final String s = seg.getData(loc);
		if( s == null || s.length() <= 0 )
		{
			if( !nullable )
			{
				handler.mandatoryFieldError( seg.getDataElement( loc ) );
			}
			// Without a NULL constant, the _ constant stands in; the error is reported only when
			// nullable is false.
			return nullValue != null ? nullValue : values.get("");
		}
		final T ret = values.get(s);
		if( ret == null || ret == unknownValue )
		{
			handler.invalidQualifierWarning( seg.getDataElement( loc ) );
		}
		return ret != null ? ret : unknownValue;
	}
	
	public T getCheckWithList( SegmentData seg, DataElementLocator loc
			, AbstractMessageHandler handler, T... validCodes ) throws EdifactException
	{
		final String s = seg.getData(loc);
		final T ret = values.get( s != null ? s : "" );
		// A known code that is missing from validCodes is rejected too; a non-empty bad code is
		// still returned after a warning, while an empty one counts as a missing mandatory field.
		if( ret == null || ret == unknownValue || !contains(validCodes,ret) )
		{
		    if( s != null && s.length() > 0 )
		    {
		        handler.invalidQualifierWarning( seg.getDataElement( loc ) );
		        return ret != null ? ret : unknownValue;
		    }
		    else
		    {
		        handler.mandatoryFieldError( seg.getDataElement( loc ) );
		        return ret != null ? ret : nullValue;
		    }
		}
		return ret != null ? ret : unknownValue;
	}

    private boolean contains( T[] validCodes, final T code )
    {
        for( final T t: validCodes )
		{
			if( code == t )
			{
				return true;
			}
		}
        return false;
    }
}
// class String2Enum
