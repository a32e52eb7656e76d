/*
 * Read error for a line ending early, created only inside this package.
 */
package de.lornerio.ecount.dataimport.filter.csv;

public class EndOfLineException extends DataReadException {
    EndOfLineException(int row, int column) {
        super(row, column, "Unexpected end of line");
    }
}
