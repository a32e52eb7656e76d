/*
 * Adapts an Apache POI workbook to the XlsWorkbook, XlsSheet and XlsCell interfaces that
 * AbstractXLSReader works with. getWorkbook opens the stream through WorkbookFactory and wraps the
 * result; sheets and cells are wrapped only when requested, and each cell turns its own value into
 * text, a Date or a BigDecimal. The inner classes share the outer reader's ctx, and the cells also
 * use the time zone and the short-date flag that the constructor reads from ctx.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.xls.XlsCell;
import de.lornerio.ecount.dataimport.filter.csv.xls.XlsSheet;
import de.lornerio.ecount.dataimport.filter.csv.xls.XlsWorkbook;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class POIReader extends AbstractXLSReader implements DataReader {

	/**
	 * Needs at least one integer digit, allows up to twelve fraction digits and has no grouping,
	 * so 3.0 prints as "3" and 0.1+0.2 prints as "0.3". The decimal separator follows the default
	 * locale.
	 */
	final private NumberFormat outputNumberFormat = new DecimalFormat(
			"###########0.############");
	
	final TimeZone timezone;
	final boolean shortTimeFormat;
	
	public POIReader(InputStream is, ConvertContext ctx,
			I_SheetListener sheetListener) throws IOException, SetupException {
		super(ctx, is, sheetListener);
		
		shortTimeFormat = ctx.isShortTimeFormatForNumberToString();
		timezone = ctx.getTimeZone();
	}

	@Override
	protected XlsWorkbook getWorkbook(InputStream in) throws IOException {
		try {
			Workbook wb = WorkbookFactory.create(in);
			return new PoiWorkbook(wb);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("EXCEL format error", e);
		}
	}
	
	private class PoiWorkbook implements XlsWorkbook {

		private final Workbook workbook;
		
		PoiWorkbook(Workbook workbook) {
			this.workbook = workbook;
		}
		
		public void close() { 
		}

		public int getNumberOfSheets() {
			return workbook.getNumberOfSheets();
		}
		
		@SuppressWarnings("resource")
		public XlsSheet getSheet(int idx) {
	    	Sheet sheet = workbook.getSheetAt(idx);
			return (sheet != null ? new PoiSheet(sheet) : null);
		}
		
		public Iterator<XlsSheet> getSheets() {
	    
			return new Iterator<XlsSheet>() {

				int currentIdx = 0;

				// The sheet count is fixed when the iterator is created.
				final int sheetCount = workbook.getNumberOfSheets();
				
				public boolean hasNext() {
					return currentIdx < sheetCount;
				}
				
				@SuppressWarnings("resource")
				public XlsSheet next() {
					// Past the end this returns null rather than throwing NoSuchElementException.
					return (currentIdx < sheetCount ?
							new PoiSheet(workbook.getSheetAt(currentIdx++)) : null);
				}

				public void remove() {
					throw new UnsupportedOperationException();
				}				
			};
		}
	}
	
	private class PoiSheet implements XlsSheet {

		private final Sheet sheet;
		
		/**
		 * -1 means not yet computed; the first call to getColumnCount caches the result.
		 */
		private int columnCount = -1;
		
		PoiSheet(Sheet sheet) {
			this.sheet = sheet;
		}
		
		public XlsCell getCell(int row0, int column0) {
			Row row = sheet.getRow(row0);
			if (row == null)
				return null;

			Cell cell = row.getCell(column0);
			return (cell != null ? new PoiCell(cell) : null);
		}

		public int getColumnCount() {
			if (columnCount < 0) {
				final int maxColumns = ctx.getMaxColumns();
				
			    int iRow = sheet.getFirstRowNum();
			    final int lastRow = sheet.getLastRowNum();
			    
				// Scans every physical row and skips missing ones; getLastCellNum is the last cell
				// index plus one, so a row with cells in A and D counts 4. A sheet without cells
				// keeps -1, so the scan runs again on each call.
				for (; iRow <= lastRow; iRow++) {
			        Row row = sheet.getRow(iRow);
			        
			        if (row != null) {
				        int rowCellCount = row.getLastCellNum();
				           
				         if (rowCellCount > columnCount)
				        	 columnCount = rowCellCount;
				        
				         // With maxColumns 10 and a row reaching 12, the result is 10 and the scan
				         // stops early.
				         if (maxColumns != -1 && columnCount > maxColumns) {
				        	 columnCount = maxColumns;
				        	 break;
				         }

			        }
				}
			}
		    	
			return columnCount;
		}

		public String getName() {
			return sheet.getSheetName();
		}

		public int getRowCount() {
			return sheet.getLastRowNum() + 1;
		}
	}
	
	private class PoiCell implements XlsCell {

		private final Cell cell; 
				
		PoiCell(Cell cell) {
			this.cell = cell;
		}
		
		public String getContents() {
			
			// A numeric call on a formula with a text result throws IllegalStateException, which
			// falls back to the string value, or to null if that fails as well.
			switch (cell.getCellType()) {
				case BLANK: return null;
				case BOOLEAN: return String.valueOf(cell.getBooleanCellValue());
				case FORMULA:
				case NUMERIC :
					try {
						if (DateUtil.isCellDateFormatted(cell)) 
						{
							return getDateCellValue();
						}
						return outputNumberFormat.format(cell.getNumericCellValue());
					}
					catch (NumberFormatException e) {
						try {
							return cell.getStringCellValue();
						} catch (Throwable t) {
							return null;
						}
					}
					catch (IllegalStateException e) {
						try {
							return cell.getStringCellValue();
						} catch (Throwable t) {
							return null;
						}
					}
				default : {
					return cell.getStringCellValue();
				}
			}
		
		}
		
		public Date getDate(long accuracy, int dateRow1) throws DataReadException, ParseException {
			Date origDate;
			// Cells with a date format are converted using the reader's time zone; other cells use
			// POI's own conversion.
			if (DateUtil.isCellDateFormatted(cell)) {
				final double v = cell.getNumericCellValue();
				origDate = DateUtil.getJavaDate(v, timezone);
			}
			else
				origDate = cell.getDateCellValue();
			Date dateCellValue = origDate;
			long time = dateCellValue.getTime();
			long timeMod = time % 1000;

			// Rounds to the nearest second: .700 ms becomes the next second and .300 ms is
			// dropped. A warning with the original value is logged when milliseconds were present,
			// or when seconds are present but milliseconds are not.
			if (timeMod != 0) {
				if (timeMod >= 500) {
					dateCellValue = new Date(time + 1000 - timeMod);
				} else {
					dateCellValue = new Date(time - timeMod);
				}
				printInexactTimestampValue(dateRow1, origDate);
			}
			else {
				timeMod = time % 60000;
				if (timeMod != 0)
					printInexactTimestampValue(dateRow1, origDate);
			}
		
			return dateCellValue;
		}

		/**
		 * Created on the first warning and kept for the lifetime of this cell wrapper.
		 */
		private SimpleDateFormat sdfInexcactTimestamp = null;
		private void printInexactTimestampValue(int dateRow1, Date origDate) {
			if (sdfInexcactTimestamp == null) {
				sdfInexcactTimestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
			}
			ctx.getProtocol().printWarning( "Inexact timestamp " + sdfInexcactTimestamp.format(origDate) + " from Excel-File at line: " + dateRow1 );
		}
		
		public String getDateCellValue() {
			switch (cell.getCellType())
			{
			case NUMERIC:
			case FORMULA:
				// Only numeric cells, and formulas whose cached result is numeric, reach the
				// conversion below; anything else returns its text.
				if ( cell.getCellType() != CellType.FORMULA || cell.getCachedFormulaResultType() == CellType.NUMERIC)
					break;
			default:
				return cell.getStringCellValue();
			}
			final double numValue = cell.getNumericCellValue();
			
			final Date date = new Date(excelNum2Date(numValue, timeZoneUTC));
			
			// Values up to 1 hold only a time of day, so 0.5 prints as a time alone.
			if (numValue <= 1)
				return outTimeFormat.format(date);
			
			// With the short format, a whole number such as 45000.0 prints as a date only, while
			// 45000.25 prints as date and time.
			if (shortTimeFormat && numValue - (long)numValue == 0)
				return outDateFormat.format(date);
			
			return outDateTimeFormat.format(date);
		}

		public double getNumberCellValue() {
			return cell.getNumericCellValue();
		}
		
		public boolean isBlankCell() {
			return cell.getCellType() == CellType.BLANK;
		}

		public boolean isDateCell() {
			// Formula cells never count as dates, even when their format is a date format.
			if (cell.getCellType() == CellType.NUMERIC)
				return DateUtil.isCellDateFormatted(cell);
			
			return false;
		}

		public boolean isNumberCell() {
			switch (cell.getCellType())
			{
			case FORMULA:
				// A formula counts as a number only if its numeric value can be read and is not
				// NaN; a formula with a text result throws and gives false.
				try {
					final double n = cell.getNumericCellValue();
					if (!Double.isNaN(n))
						return true;
				}
				catch (Throwable e) {
					return false;
				}
				break;
			case NUMERIC:
				return true;
			}
			
			return false;
		}
		
		public BigDecimal getNumericCellValue() throws ParseException, DataReadException {
			switch (cell.getCellType()) {
			case FORMULA:
				
				// A cached text result is parsed as text; any other formula result falls through
				// to the numeric case.
				if (cell.getCachedFormulaResultType() == CellType.STRING)
					return stringCellAsNumber(cell.getRowIndex() + 1, this);
			case NUMERIC: {
				final double value = cell.getNumericCellValue();
				if (Double.isNaN(value)) {
					// The message gives the sheet name with a 1-based row and column.
					String msg = MessageFormat.format(Resources.ERR_INVALID_NUMBER,
							getCurrentSheetName(), Integer.valueOf(cell.getRowIndex() + 1),
							Integer.valueOf(cell.getColumnIndex() + 1));
					throw new ParseException(msg, 0);
				}

				// new BigDecimal(double) keeps the full binary expansion, so 0.1 becomes
				// 0.1000000000000000055511151231257827..., before ctx.roundNumber is applied.
				return ctx.roundNumber(new BigDecimal(value));
			}
			default: {
				// Text, boolean and blank cells are parsed as text, with a 1-based row number.
				return stringCellAsNumber(cell.getRowIndex() + 1, this);
			}
			}

		}

		
	}
}
