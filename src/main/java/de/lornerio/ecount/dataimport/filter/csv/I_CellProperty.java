/*
 * Contract for properties that address a cell by column and row, each either absolute, relative to
 * the current cell or relative to a mark; offsets resolve against a reference and a mark position.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.SetupException;

public interface I_CellProperty
{
    public abstract boolean isRelative();
    public abstract boolean isColumnRelative();
    public abstract boolean isRowRelative();
    public abstract boolean isColumnRelativeToMark();
    public abstract boolean isRowRelativeToMark();
    public abstract int getRelativeRow(int refRow, int markRow);
    public abstract int getRelativeColumn(int refColumn, int markColumn);
    public abstract void setPosition(int column,boolean columnRelative,boolean columnRelativeToMark,int row,boolean rowRelative,boolean rowRelativeToMark);
    public abstract void setValue(String string) throws SetupException;
}
