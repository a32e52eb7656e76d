/*
 * Describes read access to one spreadsheet cell: its type tests, raw contents and value as date,
 * text or number.
 */
package de.lornerio.ecount.dataimport.filter.csv.xls;

import de.lornerio.ecount.dataimport.filter.csv.DataReadException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

public interface XlsCell {

    boolean isDateCell();

    boolean isBlankCell();

    boolean isNumberCell();

    String getContents();

    String getDateCellValue();

    double getNumberCellValue();

    Date getDate(final long fileFormat, final int b1904) throws DataReadException, ParseException;

    BigDecimal getNumericCellValue() throws ParseException, DataReadException;
}
