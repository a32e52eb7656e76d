/*
 * Read error for an empty row, created only inside this package.
 */
package de.lornerio.ecount.dataimport.filter.csv;

public class EmptyRowException extends DataReadException {
    EmptyRowException(int row, int column) {
        super(row, column, "empty row");
    }
}
