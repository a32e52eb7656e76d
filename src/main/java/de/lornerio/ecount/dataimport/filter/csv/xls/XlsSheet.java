/*
 * Read access to a sheet's name, size and cells.
 */
package de.lornerio.ecount.dataimport.filter.csv.xls;

public interface XlsSheet {

    String getName();

    XlsCell getCell(final int row, final int columnIndex);

    int getRowCount();

    int getColumnCount();
}
