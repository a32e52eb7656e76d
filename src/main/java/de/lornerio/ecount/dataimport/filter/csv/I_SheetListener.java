/*
 * Called with the data reader when a sheet starts; may throw ConvertException.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ConvertException;

public interface I_SheetListener
{

	public abstract void sheetStarting(DataReader dataRow) throws ConvertException;
}
