/*
 * Cell-level access to tabular input addressed as (row, column). It offers raw text, dates and
 * numbers per cell, row and column existence and end tests, and a row count. It also navigates
 * several sheets: nextSheet reports false once the end is reached, and setCurrentSheet selects a
 * sheet by index.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;

public interface DataReader {

	String getDataAt(int row, int column) throws IOException, DataReadException;
	Date getDate(int row, int column, DateFormat dateFormat, long offset) throws IOException, DataReadException, java.text.ParseException;
	BigDecimal getNumberAt(int row, int column) throws IOException, DataReadException, java.text.ParseException;
	void close();
	int getRowCount();
	void suspendRow(int rows);
	void testEmptyRow(int row) throws DataReadException, IOException;
	boolean isEmptyRow(int row);
	boolean isDateCellAt(int row, int column);
	boolean isNumberCellAt(int row, int column);
	boolean existsRow(int row);
	boolean existsColumn(int row, int column);
	boolean nextSheet() throws IOException, ConvertException, SetupException; // false, wenn Ende erreicht
	int getCurrentSheetIdx();
	String getCurrentSheetName();
	int getSheetCount();
	String getSheetNameAt(int index);
	void setCurrentSheet(int sheetIndex) throws IOException, ConvertException, SetupException;
	boolean isEOL(int row, int column) throws IOException;
	boolean isEOF(int row) throws IOException;
	
	/**
	 * Takes column before row, the reverse of the read methods; the stored mark is read back
	 * through getMarkX and getMarkY.
	 */
	void mark(int column, int row);
	int getMarkX();
	int getMarkY();
	
}
