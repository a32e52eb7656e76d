/*
 * Read error for a cell whose row or column is negative, with a fixed message.
 */
package de.lornerio.ecount.dataimport.filter.csv;

public class NegativeCellCoordinatesException extends DataReadException {

	NegativeCellCoordinatesException(int row, int column) {
		super(row, column, "negative cell coordinates");
	}

}
