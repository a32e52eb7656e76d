/*
 * Turns a list of '(source,destination)' entries with an optional '(default)' entry into a Decode
 * expression wrapped around the source expression. The translation thus happens inside the
 * expression instead of on each read value. Without entries the source expression is returned
 * unchanged.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Decode;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.StringLiteral;

import java.util.Properties;

public class ListCellPropertyTransformer extends CellPropertyTransformer
{
	@Override
	protected Expression applyAdditionalParameters(Expression source,
			String[] properties) throws SetupException
	{
		if (properties != null && properties.length > 0)
		{
			Properties lov = new Properties();
			String l_defaultValue = null;
			String[] keys = new String[properties.length];
			for (int iValue = 0; iValue < properties.length; iValue++)
			{
				String value = properties[iValue].trim();
				if (!value.startsWith("(") || !value.endsWith(")"))
					throw new SetupException("Fehlerhafte Werte-Umsetzung '" + value + "'; Format: '('[<source>',']<destination>')'");

				// Parsing and checks match ListCellProperty: a comma makes a trimmed
				// source/destination pair, and no comma makes the single allowed default.
				int commaIdx = value.indexOf(',');
				if (commaIdx > 0)
				{
					keys[iValue] = value.substring(1, commaIdx).trim();
					String lovValue = value.substring(commaIdx + 1, value.length() - 1).trim();
					if (lov.setProperty(keys[iValue], lovValue) != null)
						throw new SetupException("Doppelter Quell-Wert '" + keys[iValue] + "'");
				}
				else
				{
					if (l_defaultValue != null)
						throw new SetupException("Doppelter Standard-Wert '" + value + "'");

					l_defaultValue = value.substring(1, value.length() - 1);
				}
			}

			// A missing default is passed to Decode as null; every literal here is built with
			// false as its second argument.
			Decode decode = new Decode(source, l_defaultValue == null ? null : new StringLiteral(l_defaultValue, false));

			// Pairs are added in entry order; default entries left their key slot null and are
			// skipped.
			for (int iKey = 0; iKey < keys.length; iKey++)
			{
				String key = keys[iKey];
				if (key != null)
				{
					decode.addDecode(new StringLiteral(key, false), new StringLiteral(lov.getProperty(key), false));
				}
			}

			return decode;
		}
		return source;
	}
}
