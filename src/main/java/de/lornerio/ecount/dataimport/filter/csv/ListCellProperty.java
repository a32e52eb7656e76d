/*
 * Cell property that translates the read value through a list of value mappings given as
 * additional values. Each entry is '(source,destination)', and at most one '(destination)' without
 * a comma sets the default. _setValue parses and checks the list, getFieldValueRelativeTo applies
 * it, and getOrigFieldValueRelativeTo bypasses it. getAdditionalProperties writes the list back in
 * the same form.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public class ListCellProperty extends CellProperty {
	protected String defaultLOVValue;
	protected Properties lov;

	/**
	 * Source keys in entry order, so getAdditionalProperties can rebuild the list; the slot of a
	 * default entry stays null.
	 */
	private String[] keys = null;

	public ListCellProperty(Collection<Property> c, ParameterInfo pi) {
		super(c, pi);
	}

	@Override
	protected void _setValue(String[] additionalValues) throws SetupException {
		// Without a valid setup or without entries, the mapping is cleared and values pass through
		// untranslated.
		if (isValid && additionalValues != null && additionalValues.length > 0) {
			lov = new Properties();
			String l_defaultValue = null;
			keys = new String[additionalValues.length];
			for (int iValue = 0; iValue < additionalValues.length; iValue++) {
				String value = additionalValues[iValue].trim();
				if (!value.startsWith("(") || !value.endsWith(")")) {
					throw new SetupException("Fehlerhafte Werte-Umsetzung '" + value + "' in Parameter "
							+ parameterInfo.name + "; Format: '('[<source>'," + "]<destination>')'");
				}
				int commaIdx = value.indexOf(',');
				// Index 0 holds the '(', so any comma counts: '(Strom, 1)' maps Strom to 1, while
				// '(0)' sets the default 0. Keys and destinations are trimmed, but the default
				// keeps its inner spaces.
				if (commaIdx > 0) {
					keys[iValue] = value.substring(1, commaIdx).trim();
					String lovValue = value.substring(commaIdx + 1, value.length() - 1).trim();
					// setProperty returns the earlier value, so a non-null result means the same
					// source appeared twice.
					if (lov.setProperty(keys[iValue], lovValue) != null) {
						throw new SetupException("Doppelter Quell-Wert '" + keys[iValue] + "' in Parameter "
								+ parameterInfo.name);
					}
				} else {
					if (l_defaultValue != null) {
						throw new SetupException("Doppelter Standard-Wert '" + value + "' in Parameter "
								+ parameterInfo.name);
					}
					l_defaultValue = value.substring(1, value.length() - 1);
				}
			}
			defaultLOVValue = l_defaultValue;
		} else {
			keys = null;
			lov = null;
			defaultLOVValue = null;
		}
	}

	/**
	 * Gets the (original) String representation of the value, without applying the value translation list.
	 *
	 * @param currentRow
	 * @param currentColumn
	 * @param ctx
	 * @return
	 * @throws IOException
	 * @throws DataReadException
	 * @throws ConvertException
	 * @see #getFieldValueRelativeTo
	 */
	public String getOrigFieldValueRelativeTo(int currentRow, int currentColumn, CSVConvertContext ctx)
			throws IOException, DataReadException, ConvertException {
		return super.getFieldValueRelativeTo(currentRow, currentColumn, ctx);
	}

	@Override
	public String getFieldValueRelativeTo(int currentRow, int currentColumn, CSVConvertContext ctx)
			throws IOException, DataReadException, ConvertException {
		// E.g. with '(Strom,1)' and default '(0)', 'Strom' gives 1, while 'Gas' or no value gives
		// 0; without a default an unmapped value gives null.
		final String value = super.getFieldValueRelativeTo(currentRow, currentColumn, ctx);
		if (lov == null) {
			return value;
		} else if (value == null) {
			return defaultLOVValue;
		} else {
			final String transValue = lov.getProperty(value);
			if (transValue == null) {
				return defaultLOVValue;
			} else {
				return transValue;
			}
		}
	}

	@Override
	protected String[] getAdditionalProperties() {
		List<String> elements = new ArrayList<String>();
		// The default comes first, then the pairs in their original order, each in the '(...)'
		// form that _setValue accepts.
		if (defaultLOVValue != null) {
			elements.add("(" + defaultLOVValue + ")");
		}
		if (keys != null) {
			for (int iKey = 0; iKey < keys.length; iKey++) {
				if (keys[iKey] != null) {
					elements.add("(" + keys[iKey] + "," + lov.getProperty(keys[iKey]) + ")");
				}
			}
		}
		String[] ret = new String[elements.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = elements.get(i);
		}
		return ret;
	}
}
