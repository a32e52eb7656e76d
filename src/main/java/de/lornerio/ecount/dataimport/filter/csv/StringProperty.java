/*
 * Stores a string property in encoded form. Setting a value first decodes it, keeps the decoded
 * text for getDecodedValue, and hands the re-encoded text to the base class.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.StringLiteral;

import java.util.Collection;

public class StringProperty extends Property
{
	private String decodedValue = null;

	public StringProperty(Collection<Property> c, ParameterInfo pi)
	{
		super(c, pi);
	}

	@Override
	protected void _setValue(String value) throws SetupException
	{
		decodedValue = StringLiteral.decodeUnquotedString(value);
		// decodedValue is set before this base call runs, so it already holds the new text if the
		// call throws SetupException.
		super._setValue(StringLiteral.encodeUnquotedString(decodedValue));
	}

	public String getDecodedValue()
	{
		return decodedValue;
	}
}
