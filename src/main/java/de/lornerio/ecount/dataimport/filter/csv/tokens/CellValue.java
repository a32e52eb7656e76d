/*
 * Reads one cell of the data source and returns it as text, number, date or integer. The cell's
 * column and row are absolute or relative to the current position and the reader's mark. A blank
 * or unreadable cell falls back to an optional default expression. compile caches the text once at
 * the matching constant level. In memorizing mode the string and date paths share the last valid
 * position, so gaps repeat the value seen before them.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.DataReadException;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

/**
 * Wird erzeugt, wenn auf eine Zelle Bezug genommen wird.
 */
public class CellValue implements Expression, IntegerExpression {
	
	/**
	 * Lowest of the default's level and the cell's own level, which is SHEET when both coordinates
	 * are absolute and NONE otherwise; without a default, GLOBAL stands in for the default so only
	 * the coordinates decide.
	 */
	private final CONSTANT_LEVEL constantMode;
	/**
	 * Filled by compile only, and returned in place of a read whenever constantMode is above NONE.
	 */
	private String constantValue = null;
	public final RelativeNumber relColumn;
	public final RelativeNumber relRow;
	public final Expression defaultValue;
	public boolean errorWhenMissing;
	private final boolean memorizeLastValid;
	private int lastValidRow = -1, lastValidColumn = -1; // -1 == invalid
	
	public CellValue(RelativeNumber relColumn, RelativeNumber relRow,
			Expression defaultValue, boolean errorWhenMissing, boolean memorizeLastValid) {
		this.relColumn = relColumn;
		if (relColumn == null) throw new NullPointerException("relColumn was null");
		this.relRow = relRow;
		if (relRow == null) throw new NullPointerException("relRow was null");
		this.defaultValue = defaultValue;
		this.constantMode = CONSTANT_LEVEL.min(
				defaultValue != null ? defaultValue.getConstantMode() : CONSTANT_LEVEL.GLOBAL, !relColumn.isRelative && !relRow.isRelative ? CONSTANT_LEVEL.SHEET : CONSTANT_LEVEL.NONE
				);
		this.errorWhenMissing = errorWhenMissing;
		this.memorizeLastValid = memorizeLastValid;
	}


	@Override
	public String getDecl() {
		return (memorizeLastValid ? "cellValueMemo(" : "cellValue(") + relColumn.getDecl() + "," + relRow.getDecl() + (defaultValue != null? "," + defaultValue.getDecl() : "") + ")";
	}


	@Override
	public String getStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		if (constantMode.level > CONSTANT_LEVEL.NONE.level) return constantValue;
		String sValue = _getStringValue(column, row, ctx, false);
		// A non-null value counts as valid; with memorizing it must also be non-empty, and its
		// position is then recorded for later gaps.
		if (sValue != null && (!memorizeLastValid || sValue.length() > 0)) {
			if (memorizeLastValid) {
				lastValidColumn = column;
				lastValidRow = row;
			}
		} else {
			if (memorizeLastValid) {
				// The remembered position is reused only if it lies at or before the current one
				// and shares its row or column; example: last valid (3,5) and now (3,7) re-reads
				// (3,5), while last valid (2,5) and now (3,7) keeps the empty result.
				if (lastValidColumn >=0 && lastValidColumn <= column && lastValidRow >= 0 && lastValidRow <= row && (lastValidRow == row || lastValidColumn == column)) {
						sValue = _getStringValue(lastValidColumn, lastValidRow, ctx, false);
				}
			}
		}
		return sValue;
	}

	
	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return _getStringValue(column, row, ctx, true);
	}

		
	/**
	 * Resolves both coordinates against the reader's marks and reads the cell only when both are
	 * positive. Text with non-whitespace content is returned as is; otherwise the default is
	 * asked, for original or normal text per origValue. Without a default the raw value, possibly
	 * null or blank, comes back.
	 */
	private String _getStringValue(int column, int row, ConvertContext ctx, boolean origValue)
			throws IOException, ParseException {
		try {
			DataReader reader = ctx.getDataReader();
			int l_row = (reader != null? relRow.get(row, reader.getMarkY()) : 1);
			int l_col = (reader != null? relColumn.get(column, reader.getMarkX()) : 1);
			String ret = null;
			if (l_row > 0 && l_col > 0 && reader != null) {
				ret = reader.getDataAt(l_row, l_col);
			} 
			if (ret != null && ret.trim().length() > 0) return ret;
			else if (defaultValue != null) return (origValue? defaultValue.getOrigStringValue(column, row, ctx) : defaultValue.getStringValue(column, row, ctx));
			else return ret;
		} catch (DataReadException ex) {
			// A read failure falls back to the default's getStringValue; only when there is no
			// default does errorWhenMissing choose between rethrowing and returning null.
			if (defaultValue != null) return defaultValue.getStringValue(column, row, ctx);
			else if (errorWhenMissing) throw ex;
			else return null;
		}
	}



	@Override
	public boolean isConstant() {
		return constantMode.level > CONSTANT_LEVEL.NONE.level;
	}



	@Override
	public CONSTANT_LEVEL getConstantMode() {
		return constantMode;
	}


	@Override
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
		// The default is compiled first so its own cache is ready before this cell may read
		// through it.
		if (defaultValue != null) defaultValue.compile(ctx, level);
		// Caching happens only when the level passed equals this cell's level.
		if (constantMode.level == level.level) {
			try {
				constantValue = _getStringValue(0, 0, ctx, false);
			} catch (IOException ex) {
				// The cache is cleared before rethrowing so no value from an earlier compile
				// remains.
				constantValue = null;
				throw ex;
			}
		}
		// Every compile resets the memorized position and both date caches, so state from a
		// previous run does not carry into the next.
		lastValidRow = -1;
		lastValidColumn = -1;
		constantDateValue = null;
		memorizedDateValue = null;
	}

	
	@Override
	public CellValue getCellValue() {
		return this;
	}

	public boolean isRelative() {
		return relColumn.isRelative || relRow.isRelative;
	}


	/**
	 * Compares only the two coordinates; the overload taking an Expression also compares the
	 * defaults.
	 */
	public boolean equals(CellValue other) {
		return (other != null && other.relColumn.equals(relColumn) && other.relRow.equals(relRow)); 
	}


	@Override
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		// Returns this when nothing changes; otherwise returns a new cell at the given coordinates
		// that keeps the default and both flags.
		if (column==relColumn.number && columnRelative == relColumn.isRelative && row==relRow.number && rowRelative == relRow.isRelative) return this;
		else {
			return new CellValue(new RelativeNumber(column, columnRelative, false, false), new RelativeNumber(row, rowRelative, false, false), defaultValue, errorWhenMissing, memorizeLastValid);
		}
	}
	
	/**
	 * A constant cell computes its date once and keeps it until the next compile. A memorizing
	 * cell returns the last non-null date when the current one is null and the remembered position
	 * qualifies by the same rule as getStringValue.
	 */
	public Date getDateCellValue(int column, int row, ConvertContext ctx, long accuracy) throws IOException, ParseException {
		if (constantMode.level > CONSTANT_LEVEL.NONE.level) {
			if (constantDateValue != null) return constantDateValue;
			return constantDateValue = _getDateCellValue(column, row, ctx, accuracy);
		} else {
			final Date dateValue = _getDateCellValue(column, row, ctx, accuracy);
			if (memorizeLastValid) {
				if (dateValue == null) {
					if (lastValidColumn >=0 && lastValidColumn <= column && lastValidRow >= 0 && lastValidRow <= row && (lastValidRow == row || lastValidColumn == column)) {
						return memorizedDateValue;
					} else {
						return dateValue;
					}
				} else {
					lastValidRow = row;
					lastValidColumn = column;
					return memorizedDateValue = dateValue;
				}
			} else {
				return dateValue;
			}
		}
	}
	
	private Date constantDateValue = null;
	private Date memorizedDateValue = null;
	
	
	/**
	 * The reader converts date or number cells with the global date format and accuracy; other
	 * cells are read as text and parsed with the global date format, and empty text gives null.
	 */
	public Date _getDateCellValue(int column, int row, ConvertContext ctx, long accuracy) throws IOException, ParseException {
		DataReader reader = ctx.getDataReader();
		int rColumn = relColumn.get(column, reader.getMarkX());
		int rRow = relRow.get(row, reader.getMarkY());
		if (reader.isDateCellAt(rRow, rColumn) || reader.isNumberCellAt(rRow, rColumn)) {
			return reader.getDate(rRow, rColumn, ctx.getGlobalDateFormat(), accuracy);
		} else {
			String value = _getStringValue(column, row, ctx, false);
			if (value != null && value.length() > 0) return ctx.getGlobalDateFormat().parse(value);
			else return null;
		}
	}
	
	
	/**
	 * Number cells come straight from the reader; otherwise the text, including any default or
	 * memorized value, is parsed with the global number format, and null or empty text gives null.
	 */
	@Override
	public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		DataReader dReader = ctx.getDataReader();
		final int rColumn = relColumn.get(column, dReader.getMarkX()), rRow = relRow.get(row, dReader.getMarkY());
		if (dReader.isNumberCellAt(rRow, rColumn)) {
			return dReader.getNumberAt(rRow, rColumn);
		} else {
			String sValue = getStringValue(column, row, ctx);
			if (sValue != null && sValue.length() > 0) {
				try {
					Number value = ctx.getGlobalNumberFormat().parse(sValue);
					// Long results are converted exactly, other results that are not BigDecimal
					// through the shortest decimal form of their double. Any parse
					// failure becomes a ParseException at offset 0.
					if (value instanceof BigDecimal) return (BigDecimal) value;
					else if (value instanceof Long) return BigDecimal.valueOf(value.longValue());
					else return BigDecimal.valueOf(value.doubleValue());
				} catch (Exception ex) {
					// Any exception from parsing or conversion is rethrown as a ParseException
					// carrying the text.
					throw new java.text.ParseException("Fehler beim Konvertieren von Zeichen '" + sValue + "' zu Zahl: " + ex.toString(), 0);
				}
			} else return null;
		}
	}


	public boolean isDateCell(int column, int row, ConvertContext ctx) {
		DataReader dReader =  ctx.getDataReader();
		return dReader.isDateCellAt(relRow.get(row, dReader.getMarkY()), relColumn.get(column, dReader.getMarkX()));
	}
	
	public boolean isNumberCell(int column, int row, ConvertContext ctx) {
		DataReader dReader =  ctx.getDataReader();
		return dReader.isNumberCellAt(relRow.get(row, dReader.getMarkY()), relColumn.get(column, dReader.getMarkX()));
	}
	
	public boolean isEOL(int column, int row, ConvertContext ctx) throws IOException {
		DataReader dReader =  ctx.getDataReader();
		return dReader.isEOL(relRow.get(row, dReader.getMarkY()), relColumn.get(column, dReader.getMarkX()));
	}

	public boolean isEOF(int row, ConvertContext ctx) throws IOException {
		DataReader dReader =  ctx.getDataReader();
		return dReader.isEOF(relRow.get(row, dReader.getMarkY()));
	}


	@Override
	public boolean hasDecode() {
		return (defaultValue==null? false : defaultValue.hasDecode());
	}


	@Override
	public boolean equals(Expression other) {
		if (!(other instanceof CellValue)) return false;
		else {
			CellValue otherCellVal = (CellValue) other;
			return otherCellVal.relColumn.equals(relColumn) && otherCellVal.relRow.equals(relRow) && ExpressionTool.compareExpressions(otherCellVal.defaultValue, defaultValue);
		}
	}


	/**
	 * Null text gives 0; otherwise Integer.parseInt is used without trimming, so for example " 12"
	 * or "1.5" fails with a ParseException.
	 */
	@Override
	public int getIntValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		String sValue = getStringValue(column, row, ctx);
		if (sValue == null) return 0;
		try {
			return Integer.parseInt(sValue);
		} catch (Exception ex) {
			throw new java.text.ParseException("Fehler beim Konvertieren von Zeichen '" + sValue + "' zu Zahl: " + ex.toString(), 0);
		}
	}
	
	@Override
	public String toString() {
		return getDecl();
	}
}
