/*
 * Read error for input ending early, created only inside this package.
 */
package de.lornerio.ecount.dataimport.filter.csv;

public class EndOfFileException extends DataReadException {
    EndOfFileException(int row, int column) {
        super(row, column, "Unexpected end of file");
    }
}
