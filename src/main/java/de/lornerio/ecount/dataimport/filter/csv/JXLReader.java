/*
 * Adapts the jxl spreadsheet library to the XlsWorkbook, XlsSheet and XlsCell interfaces that
 * AbstractXLSReader works with. getWorkbook hands the stream to a MonitoredJxlReader running on a
 * daemon thread. It then polls until jxl returns a workbook, reports an error, or the stream has
 * not been touched for 30 seconds. The inner wrappers pass sheet and cell access through to jxl,
 * cap column counts by the context, and turn date, number and text cells into Dates or formatted
 * strings.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.xls.XlsCell;
import de.lornerio.ecount.dataimport.filter.csv.xls.XlsSheet;
import de.lornerio.ecount.dataimport.filter.csv.xls.XlsWorkbook;
import de.lornerio.util.FixedTimezone;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import jxl.Cell;
import jxl.DateCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BlankCell;

public class JXLReader extends AbstractXLSReader implements DataReader
{
	/**
	 * used by getDate for text cells
	 */
	private final DateFormat dateFormat;
	/**
	 * Zone from the context, used only when getDate converts jxl date cells; number and text cells
	 * use the Berlin zone set in the constructor.
	 */
	private final TimeZone timeZone;
	/**
	 * to process equivalent of excels time values
	 */
	private final Calendar number2DateCalendar;

	@Override
	protected XlsWorkbook getWorkbook(InputStream in) throws IOException
	{
		// The parser reads through this wrapper, so every stream call stamps a time that the loop
		// below can watch.
		MonitoredJxlReader mis = new MonitoredJxlReader(in);
		final Thread readThread = new Thread(mis);
		readThread.setDaemon(true);
		readThread.start();
		try
		{
			while (mis.workbook == null)
			{
				if (mis.readError != null)
					throw mis.readError;
				// Fails when no stream method has been called for 30 seconds. The time is stamped
				// before each delegated call, so a single read that blocks that long also times
				// out.
				if (mis.getLastRead() < System.currentTimeMillis() - 30000)
					throw new IOException("Timeout reading data. Possible data curruption.");
				// Polls four times a second; each round checks for an error before the timeout, so
				// a parser failure is reported as itself rather than as a timeout.
				Thread.sleep(250);
			}
			return new JxlWorkbook(mis.workbook);
		}
		catch (InterruptedException e)
		{
			throw new IOException("Read interrupted");
		}
		finally
		{
			// Runs on every exit, including the timeout, to signal the reader thread; as a daemon
			// thread it also never keeps the JVM alive.
			readThread.interrupt();
		}
	}

	public JXLReader(InputStream is, ConvertContext ctx, I_SheetListener sheetListener) throws IOException, SetupException
	{
		super(ctx, is, sheetListener);
		this.timeZone = ctx.getTimeZone();

		TimeZone tzBerlin = FixedTimezone.getBerlin();

		this.dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		this.dateFormat.setTimeZone(tzBerlin);
		// Shared by every getDate call on number cells and reset by each one, so one reader must
		// not convert cells from several threads at once.
		this.number2DateCalendar = Calendar.getInstance(Locale.GERMANY);
		this.number2DateCalendar.setTimeZone(tzBerlin);
	}

	/**
	 * With a positive accuracy the remainder lies below accuracy and so below roundLimit (2.25
	 * times accuracy), so the value is cut back toward zero to a multiple of accuracy: 12345 with
	 * accuracy 1000 gives mod 345 and returns 12000.
	 */
	private long roundTimestamp(long inputTimeStamp, long accuracy)
	{
		// Zero or negative accuracy means no rounding.
		if (accuracy <= 0)
			return inputTimeStamp;

		long mod = inputTimeStamp % accuracy;
		long roundLimit = (accuracy * 9) / 4;
		if (mod == 0)
			return inputTimeStamp;
		if (mod < roundLimit)
			return inputTimeStamp - mod;
		if (mod > (accuracy - roundLimit))
			return inputTimeStamp + accuracy - mod;
		// Fehler - Ergebniss nicht eindeutig auf eine Seite zu runden
		DateFormat errorDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS", Locale.GERMANY);
		throw new RuntimeException("cannot round time stamp " + errorDateFormat.format(new Date(inputTimeStamp)) + " to seconds, value too unaccurate");
	}

	/**
	 * The Excel number of a date cell, computed back from the date jxl made of it: jxl counts from
	 * 1970 what Excel counts from 1900 (25569 days earlier) and adds a day to dates before
	 * 1 March 1900.
	 */
	private static double getNumericValue(DateCell dateCell) {
		// E.g. a date at 1970-01-01 00:00 UTC is 0 ms, which gives 25569.0.
		double value = dateCell.getDate().getTime() / 86400000d + 25569;
		return (!dateCell.isTime() && value < 62) ? value - 1 : value;
	}

	private class JxlWorkbook implements XlsWorkbook
	{
		private final Workbook workbook;

		JxlWorkbook(Workbook workbook)
		{
			this.workbook = workbook;
		}

		public int getNumberOfSheets()
		{
			return workbook.getNumberOfSheets();
		}

		/**
		 * Each call yields a fresh iterator over indices 0 to sheetCount-1.
		 */
		public Iterator<XlsSheet> getSheets()
		{
			return new Iterator<XlsSheet>()
			{
				int currentIdx = 0;
				/**
				 * Save sheet count to avoid corruption of mixed up sheets
				 **/
				final int sheetCount = workbook.getNumberOfSheets();

				public boolean hasNext()
				{
					return currentIdx < sheetCount;
				}

				public XlsSheet next()
				{
					// Past the end this returns null rather than throwing NoSuchElementException,
					// so callers should check hasNext first.
					return currentIdx < sheetCount ? new JxlSheet(workbook.getSheet(currentIdx++)) : null;
				}

				public void remove()
				{
					throw new UnsupportedOperationException();
				}
			};
		}

		public void close()
		{
			workbook.close();
		}

		public XlsSheet getSheet(int idx)
		{
			Sheet s = workbook.getSheet(idx);
			return s != null ? new JxlSheet(s) : null;
		}
	}

	private class JxlSheet implements XlsSheet
	{
		private final Sheet sheet;

		JxlSheet(Sheet sheet)
		{
			this.sheet = sheet;
		}

		public String getName()
		{
			return sheet.getName();
		}

		public XlsCell getCell(int row0, int column0)
		{
			// jxl takes the column first, so the zero-based arguments are swapped here.
			Cell cell = sheet.getCell(column0, row0);
			return cell != null ? new JxlCell(cell) : null;
		}

		public int getColumnCount()
		{
			int columns = sheet.getColumns();
			int maxColumns = ctx.getMaxColumns();
			// A limit of -1 means no limit; e.g. 40 sheet columns with a limit of 30 report 30.
			if (maxColumns != -1 && columns > maxColumns)
				columns = maxColumns;
			return columns;
		}

		public int getRowCount()
		{
			return sheet.getRows();
		}
	}

	private class JxlCell implements XlsCell
	{
		private final Cell cell;

		JxlCell(Cell cell)
		{
			this.cell = cell;
		}

		public boolean isDateCell()
		{
			return cell instanceof DateCell;
		}

		/**
		 * Callers must check isDateCell first. The date is built in UTC and formatted by the first
		 * rule that matches. A day number up to 1, or a time cell, gets the time format. A whole
		 * number such as 45000 gets the date format, and anything else, such as 45000.5, gets the
		 * date and time format.
		 */
		public String getDateCellValue()
		{
			DateCell dateCell = (DateCell) cell;
			double numValue = getNumericValue(dateCell);
			Date date = new Date(excelNum2Date(numValue, timeZoneUTC));
			if (numValue <= 1)
			{
				// il pourrait etre une heure
				return outTimeFormat.format(date);
			}
			if (dateCell.isTime())
				return outTimeFormat.format(date);
			if ((numValue - (long) numValue) == 0)
				return outDateFormat.format(date);
			return outDateTimeFormat.format(date);
		}

		public String getContents()
		{
			// If jxl yields no text for a number cell, the value is formatted with the context's
			// number format instead.
			String ret = cell.getContents();
			if (ret == null && cell instanceof NumberCell)
			{
				double d = ((NumberCell) cell).getValue();
				return ctx.getGlobalNumberFormat().format(d);
			}
			return ret;
		}

		public Date getDate(long accuracy, int dateRow1) throws DataReadException, java.text.ParseException
		{
			if (cell instanceof DateCell)
			{
				// jxl's Date is turned back into the Excel day number, converted in the context
				// zone, then rounded by roundTimestamp.
				return new Date(roundTimestamp(excelNum2Date(getNumericValue((DateCell) cell), timeZone), accuracy));
			}
			else if (cell instanceof NumberCell)
			{
				double dValue = ((NumberCell) cell).getValue();
				// fractional part of the day value gives the time of day
				int minutes = (int) ((dValue - Math.floor(dValue)) * 1440);
				int hour = minutes / 60;
				int minute = minutes % 60;
				int second = 0;
				// Day 0 of January is 31 December 1899 on a lenient calendar. Adding the day
				// number minus one then skips Excel's nonexistent 29 February 1900, e.g. 61 gives
				// 60 added days and lands on 1 March 1900, as in Excel.
				number2DateCalendar.set(1900, 0, 0, hour, minute, second);
				number2DateCalendar.set(Calendar.MILLISECOND, 0);
				number2DateCalendar.add(Calendar.DAY_OF_YEAR, (int) dValue - 1);
				return number2DateCalendar.getTime();
			}
			else
			{
				String sValue = cell.getContents();
				// Blank text goes to testEmptyRow with the one-based row before parsing is tried.
				if (sValue == null || sValue.trim().length() <= 0)
					testEmptyRow(dateRow1);

				// Expects dd.MM.yyyy read in the Berlin zone, e.g. 05.03.2021.
				return JXLReader.this.dateFormat.parse(sValue);
			}
		}

		public boolean isBlankCell()
		{
			return cell instanceof BlankCell;
		}

		public double getNumberCellValue()
		{
			// Callers must check isNumberCell first; other cells fail the cast.
			return ((NumberCell) cell).getValue();
		}

		public boolean isNumberCell()
		{
			return cell instanceof NumberCell;
		}

		public BigDecimal getNumericCellValue() throws java.text.ParseException, DataReadException
		{
			// jxl rows and columns are zero-based; the outer method gets them one-based.
			return JXLReader.this.getNumericCellValue(cell.getRow()+1, cell.getColumn()+1, this);
		}
	}
}
