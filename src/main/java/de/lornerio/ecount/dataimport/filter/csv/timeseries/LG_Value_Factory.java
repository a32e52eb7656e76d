package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;

import java.io.IOException;
import java.math.BigDecimal;

public interface LG_Value_Factory {

	/**
	 * Creates the value for the cell at the given row and column with its status and original
	 * status.
	 */
	public LG_Value newLG_Value(int iRow, int iColumn,
			String flag, String flagOrig) throws ConvertException, IOException;

	/**
	 * Erzeugt einen neuen Wert in Abhaengigkeit des uebergebenen Wertes <code>
	 * v</code>. Werden <code>null</code> fuer die optionalen Felder
	 * <code>flag</code> und <code>flagOrig</code> uebergeben, so wird der
	 * vorige Wert beibehalten.
	 * 
	 * @param v      uebergeordneter Wert
	 * @param flag   Flag / Status (optional)
	 * @param flagOrig optional original status
	 * @param value  Messwert (optional)
	 * @return neuer Wert
	 * @throws ConvertException
	 */
	public LG_Value newLG_Value(LG_Value v,
			String flag, String flagOrig, BigDecimal value)
			throws ConvertException;

	/**
	 * Keys are compared with compareTo and kept in TreeSets, so all keys of one import must be
	 * comparable with each other.
	 */
	public Comparable createChannelKey(LG_Value value) throws ConvertException;

}
