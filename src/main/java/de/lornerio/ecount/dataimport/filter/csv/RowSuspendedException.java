/*
 * A data read error for a row that is already removed, carrying its row and column.
 */
package de.lornerio.ecount.dataimport.filter.csv;

public class RowSuspendedException extends DataReadException
{
	RowSuspendedException ( int row, int column )
	{
		super ( row, column, "row already removed");
	}
}
