/*
 * Adapts a workbook, which the subclass supplies through getWorkbook, to the same 1-based row and
 * column reader interface, one selected sheet at a time. The constructor builds sheetNumbers,
 * which maps reader sheet indexes to workbook sheet indexes, from the configured sheet list or
 * from all sheets. setCurrentSheet or nextSheet selects a sheet, caches its row and column counts
 * and notifies the listener. The cell accessors check coordinates against those counts before
 * asking the sheet for a cell. excelNum2Date and getNumericCellValue help subclasses turn stored
 * cell numbers into times and decimals.
 */
package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.xls.XlsCell;
import de.lornerio.ecount.dataimport.filter.csv.xls.XlsSheet;
import de.lornerio.ecount.dataimport.filter.csv.xls.XlsWorkbook;
import de.lornerio.util.FixedStringTokenizer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Base class for readers of Excel workbooks.
 * 
 */
abstract class AbstractXLSReader implements DataReader {

	/**
	 * timezone for correct conversion
	 */
	protected final TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");

	/**
	 * The constructor switches all three output formats to UTC, so formatted cell times are not
	 * shifted by the default zone.
	 */
	protected final DateFormat outDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	protected final DateFormat outDateFormat = new SimpleDateFormat("dd.MM.yyyy");
	protected final DateFormat outTimeFormat = new SimpleDateFormat("HH:mm");

	protected final ConvertContext ctx;

	private XlsWorkbook workbook;

	private final I_SheetListener sheetListener;

	/**
	 * Index into sheetNumbers, not into the workbook; it is -1 until the first nextSheet and can
	 * pass the end once the sheets are used up.
	 */
	private int currentSheetIdx = -1;
	private final int[] sheetNumbers;
	private XlsSheet currentSheet = null;

	/**
	 * Row and column counts of the current sheet; both are 0 when no sheet is selected, so every
	 * bounds check then fails.
	 */
	private int columnCount = 0;
	private int rowCount = 0;

	private final boolean trimData;

	/**
	 * Creates a new AbstractXLSReader object.
	 * 
	 * @throws IOException
	 */
	AbstractXLSReader(ConvertContext ctx, InputStream in, I_SheetListener sheetListener) throws IOException {

		this.ctx = ctx;
		this.sheetListener = sheetListener;

		outDateTimeFormat.setTimeZone(timeZoneUTC);
		outDateFormat.setTimeZone(timeZoneUTC);
		outTimeFormat.setTimeZone(timeZoneUTC);

		workbook = getWorkbook(in);
		String sheetNames = ctx.getConfiguredExcelSheets();
		if (sheetNames != null && sheetNames.trim().length() > 0) {
			Set<String> sheetNamesSet = new HashSet<>();
			// The sheet list is split at commas with a backslash as escape character; each entry
			// is trimmed and upper-cased so names match without regard to case.
			FixedStringTokenizer fTok = new FixedStringTokenizer(sheetNames, ",", '\\', true);
			while (fTok.hasMoreElements()) {
				sheetNamesSet.add(fTok.nextToken().trim().toUpperCase());
			}

			List<Integer> vSheetNumbers = new ArrayList<Integer>();
			Iterator<XlsSheet> allSheets = workbook.getSheets();
			int i = 0;
			while (allSheets.hasNext()) {
				String sheetName = allSheets.next().getName();
				// A sheet is selected when its trimmed upper-case name or its zero-based position
				// appears in the list: "Data, 2" picks the sheet named data and the third sheet.
				// Sheets are added in workbook order, not list order, and each at most once. A
				// sheet without a name matches an empty entry.
				if (sheetNamesSet.contains(sheetName == null ? "" : sheetName.trim().toUpperCase()) || sheetNamesSet.contains(String.valueOf(i))) {
					vSheetNumbers.add(Integer.valueOf(i));
				}
				i++;
			}

			sheetNumbers = new int[vSheetNumbers.size()];
			for (int i2 = 0; i2 < sheetNumbers.length; i2++) {
				sheetNumbers[i2] = vSheetNumbers.get(i2).intValue();
			}
		} else {
			// Without a configured list, every workbook sheet is read in order.
			sheetNumbers = new int[workbook.getNumberOfSheets()];
			for (int i = 0; i < sheetNumbers.length; i++) {
				sheetNumbers[i] = i;
			}
		}

		trimData = ctx.getTrimData();
	}

	@Override
	public String getDataAt(int row1, int column1) throws IOException, DataReadException {

		if ((row1 <= 0) || (column1 <= 0)) {
			// no such cell
			throw new NegativeCellCoordinatesException(row1, column1);
		}

		if (row1 > rowCount) {
			// row beyond the last row of the sheet
			throw new EndOfFileException(row1, column1);
		}

		if (column1 > columnCount) {
			// column not set (line ends before this column)
			throw new EndOfLineException(row1, column1);
		}

		// A max-columns value of 0 or less means no limit.
		if ((ctx.getMaxColumns() > 0) && (column1 > ctx.getMaxColumns())) {
			// max-col was reached
			throw new EndOfLineException(row1, column1);
		}

		XlsCell cell = currentSheet.getCell(row1 - 1, column1 - 1);

		if (cell == null) {
			return null;
		}

		try {
			// Date cells are returned through getDateCellValue instead of their raw contents.
			if (cell.isDateCell()) {

				return cell.getDateCellValue();
			}

			String content = cell.getContents();
			// Missing contents become an empty string, whereas a missing cell gives null.
			return content == null ? "" : (trimData ? content.trim() : content);
		} catch (RuntimeException t) {
			// Runtime failures during cell access are rethrown as IOException with the original
			// kept as cause, so callers see only the declared exceptions.
			IOException dre = new IOException("Error reading cell at row " + row1 + " column " + column1 + ": " + t);
			dre.initCause(t);
			throw dre;
		}
	}

	@Override
	public Date getDate(int dateRow1, int dateColumn1, DateFormat dateFormat, long accuracy) throws IOException, DataReadException,
			java.text.ParseException {
		if ((dateRow1 <= 0) || (dateColumn1 <= 0)) {
			// no such cell
			throw new NegativeCellCoordinatesException(dateRow1, dateColumn1);
		}

		if (dateRow1 > rowCount) {
			// row beyond the last row of the sheet
			throw new EndOfFileException(dateRow1, dateColumn1);
		}

		if (dateColumn1 > columnCount) {
			// column not set (line ends before this column)
			throw new EndOfLineException(dateRow1, dateColumn1);
		}

		XlsCell dateCell = currentSheet.getCell(dateRow1 - 1, dateColumn1 - 1);

		if (dateCell == null) {
			// empty cell
			return null;
		}

		return dateCell.getDate(accuracy, dateRow1);
	}

	@Override
	public boolean isEmptyRow(int row1) {
		if (row1 <= 0) {
			return true;
		}

		if (row1 > rowCount) {
			return true;
		}

		XlsCell cell;
		for (int iCol = 0; iCol < columnCount; iCol++) {

			cell = currentSheet.getCell(row1 - 1, iCol);

			// Blank cells and cells whose contents are null or only whitespace do not count; the
			// first cell with visible text ends the scan.
			if ((cell != null) && !cell.isBlankCell()) {
				// a non-blank cell may still have no contents
				String value = cell.getContents();
				if (value != null) {
					if (value.trim().length() > 0) {
						return false;
					}
				}
			}
		}

		return true;
	}

	@Override
	public void testEmptyRow(int row1) throws DataReadException {
		if (row1 <= 0) {
			throw new NegativeCellCoordinatesException(row1, 1);
		}

		if (row1 > rowCount) {
			throw new EndOfFileException(row1, 1);
		}

		XlsCell cell;
		for (int iCol = 0; iCol < columnCount; iCol++) {

			cell = currentSheet.getCell(row1 - 1, iCol);

			if ((cell != null) && !cell.isBlankCell()) {
				// a non-blank cell may still have no contents
				String value = cell.getContents();
				if (value != null) {
					if (value.trim().length() > 0) {
						return;
					}
				}
			}
		}

		// Reached only when no cell up to columnCount holds visible text.
		throw new EmptyRowException(row1, 1);
	}

	@Override
	public BigDecimal getNumberAt(int row1, int column1) throws IOException, DataReadException, java.text.ParseException {
		if ((row1 <= 0) || (column1 <= 0)) {
			// no such cell
			throw new NegativeCellCoordinatesException(row1, column1);
		}

		if (row1 > rowCount) {
			// row beyond the last row of the sheet
			throw new EndOfFileException(row1, column1);
		}

		if (column1 > columnCount) {
			// column not set (line ends before this column)
			throw new EndOfLineException(row1, column1);
		}

		XlsCell cell = currentSheet.getCell(row1 - 1, column1 - 1);

		if (cell == null) {
			// empty cell
			return (null);
		}

		return (cell.getNumericCellValue());
	}

	@Override
	public int getRowCount() {
		return rowCount;
	}

	@Override
	public void suspendRow(int row1) {
		// nothing
	}

	@Override
	public boolean isDateCellAt(int row1, int column1) {

		if ((row1 <= 0) || (column1 <= 0) || (row1 > rowCount) || (column1 > columnCount)) {
			return false;
		}

		XlsCell dateCell = currentSheet.getCell(row1 - 1, column1 - 1);

		return (dateCell != null ? dateCell.isDateCell() : false);
	}

	@Override
	public boolean isNumberCellAt(int row1, int column1) {

		if ((row1 <= 0) || (column1 <= 0) || (row1 > rowCount) || (column1 > columnCount)) {
			return false;
		}

		XlsCell numberCell = currentSheet.getCell(row1 - 1, column1 - 1);

		return (numberCell != null ? numberCell.isNumberCell() : false);
	}

	@Override
	public boolean existsRow(int row1) {
		return (row1 > 0) && (row1 <= rowCount);
	}

	@Override
	public boolean existsColumn(int row1, int column1) {
		return (row1 > 0) && (row1 <= rowCount) && (column1 > 0) && (column1 <= columnCount);
	}

	@Override
	public boolean nextSheet() throws ConvertException, SetupException {
		setCurrentSheet(currentSheetIdx + 1);
		// Moves to the next reader index; past the last selected sheet the current sheet becomes
		// null and the method returns false.
		return currentSheet != null;
	}

	@Override
	public int getCurrentSheetIdx() {
		return currentSheetIdx;
	}

	@Override
	public String getCurrentSheetName() {
		return currentSheet == null ? null : currentSheet.getName();
	}

	@Override
	public String getSheetNameAt(int sheetIdx) {
		if (sheetIdx >= 0 && sheetNumbers != null && sheetIdx < sheetNumbers.length) {
			// Maps the reader index through sheetNumbers before asking the workbook.
			return workbook.getSheet(sheetNumbers[sheetIdx]).getName();
		} else {
			return null;
		}
	}

	@Override
	public int getSheetCount() {
		return sheetNumbers.length;
	}

	@Override
	public void setCurrentSheet(int sheetIdx) throws ConvertException, SetupException {
		// Selecting the current index again does nothing, so the listener is not notified twice.
		if (sheetIdx != currentSheetIdx) {
			currentSheetIdx = sheetIdx;
			currentSheet = currentSheetIdx >= 0 && currentSheetIdx < sheetNumbers.length ? workbook.getSheet(sheetNumbers[currentSheetIdx]) : null;
			columnCount = currentSheet == null ? 0 : currentSheet.getColumnCount();
			rowCount = currentSheet == null ? 0 : currentSheet.getRowCount();

			// A negative index recompiles only the global and file levels. A valid index
			// recompiles the sheet level, resets the marks and notifies the listener. An index
			// past the end only clears the sheet.
			if (sheetIdx < 0) {
				ctx.recompileExpressions(CONSTANT_LEVEL.GLOBAL);
				ctx.recompileExpressions(CONSTANT_LEVEL.FILE);
			} else {
				if (currentSheet != null) {
					ctx.recompileExpressions(CONSTANT_LEVEL.SHEET);
					markX = 1;
					markY = 1;
					sheetListener.sheetStarting(this);
				}
			}
		}
	}

	@Override
	public boolean isEOL(int row1, int column1) {
		// Answered from the column count alone; the row is not checked.
		return column1 > columnCount;
	}

	@Override
	public boolean isEOF(int row1) {
		return row1 > rowCount;
	}

	private int markX = 1;
	private int markY = 1;

	/**
	 * value of a reference date, equivalent to January 1, 1970 in Excel
	 */
	private static final double refDate1970 = 25569;
	private static final double DAY = 24 * 60 * 60 * 1000;
	private static final double BUG_DAY = 61;

	@Override
	public void mark(int row, int column) {
		markX = column;
		markY = row;
	}

	@Override
	public int getMarkX() {
		return markX;
	}

	@Override
	public int getMarkY() {
		return markY;
	}

	protected abstract XlsWorkbook getWorkbook(InputStream in) throws IOException;

	protected static long excelNum2Date(double dateValue, TimeZone timezone) {
		// Serial values below BUG_DAY are moved one day later before conversion.
		if (dateValue < BUG_DAY) {
			dateValue += 1;
		}

		// Days since the reference date are multiplied by the milliseconds of a day and rounded to
		// whole milliseconds: 25570 gives 1 day, which is 86400000 ms after the epoch.
		BigDecimal bdValue = new BigDecimal(dateValue - refDate1970);
		bdValue = bdValue.multiply(new BigDecimal(DAY));
		bdValue = bdValue.setScale(0, BigDecimal.ROUND_HALF_UP);
		// Subtracting the raw offset, and the DST savings when the result falls in daylight time,
		// reads the serial value as local time in the given zone. In a zone at UTC+1 without
		// daylight time, 86400000 becomes 82800000.
		long lDate = bdValue.longValue();

		// consider timezone
		lDate -= timezone.getRawOffset();
		// consider daylight saving time
		if (timezone.useDaylightTime() && timezone.inDaylightTime(new Date(lDate)))
			lDate -= timezone.getDSTSavings();

		// round milliseconds to the nearest second
		long millis = lDate % 1000;
		// Rounds to the nearest second: a remainder of 499 drops to the lower second, and 500
		// rises to the next one.
		if (millis >= 500) {
			lDate += 1000 - millis;
		} else {
			lDate -= millis;
		}

		return lDate;
	}

	@Override
	public synchronized void close() {

		// The workbook is closed once and dropped, so a second close does nothing.
		if (workbook != null) {
			workbook.close();
			workbook = null;
		}
	}

	protected BigDecimal getNumericCellValue(int row1, int column1, XlsCell cell) throws java.text.ParseException, DataReadException {
		if (cell.isNumberCell()) {
			double dValue = cell.getNumberCellValue();
			// NaN is reported as a parse error naming the sheet, row and column instead of
			// reaching new BigDecimal, which would throw NumberFormatException for it.
			if (Double.isNaN(dValue)) {
				String msg = MessageFormat.format(Resources.ERR_INVALID_NUMBER, new Object[] { getCurrentSheetName(), Integer.valueOf(row1), Integer.valueOf(column1) });
				throw new java.text.ParseException(msg, 0);
			}

			// The double is converted exactly and then rounded by the context.
			return (ctx.roundNumber(new BigDecimal(dValue)));
		} else {
			return stringCellAsNumber(row1, cell);
		}
	}

	protected BigDecimal stringCellAsNumber(int row1, XlsCell cell) throws DataReadException, java.text.ParseException {
		String cellContents = cell.getContents();

		if (cellContents == null) {
			// Blank text throws EmptyRowException when the whole row is blank; otherwise the cell
			// just has no number and null is returned.
			testEmptyRow(row1);
			return null;
		}

		cellContents = cellContents.trim();
		if (cellContents.length() <= 0) {
			testEmptyRow(row1);
			return null;
		}

		Number number = ctx.getGlobalNumberFormat().parse(cellContents);
		BigDecimal ret = null;
		if (number instanceof BigDecimal) {
			ret = (BigDecimal) number;
		} else {
			// Parsed values that are not BigDecimal pass through double before the context rounds
			// them.
			ret = new BigDecimal(number.doubleValue());
		}

		return (ctx.roundNumber(ret));
	}
}
