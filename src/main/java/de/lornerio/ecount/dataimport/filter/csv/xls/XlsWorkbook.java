/*
 * Access to a workbook's sheets by index or iterator, plus close.
 */
package de.lornerio.ecount.dataimport.filter.csv.xls;

import java.util.Iterator;

public interface XlsWorkbook {

    Iterator<XlsSheet> getSheets();

    XlsSheet getSheet(final int i);

    int getNumberOfSheets();

    void close();
}
