/*
 * Formats and parses dates against a fixed-width pattern. The constructor splits the pattern into
 * numeric fields, one per run of a repeated field symbol, and the literal text between them;
 * format and parse then walk that list in order. Every numeric field reads from or writes to the
 * one shared calendar. A format call therefore loads the date into the calendar first, and a parse
 * call resets it first and reads the result back at the end.
 */
package de.lornerio.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class LornerioDateFormat {
	public final String spec;
	private LornerioCalendar calendar;
	/**
	 * Pattern pieces in pattern order, built once by the constructor scan.
	 */
	private final IFieldDef[] fieldDefs;

	/**
	 * Format field ids; each of the first five is one above its calendar field index, and FieldDef
	 * relies on that.
	 */
	private static final int MILLISECOND = 1;
	private static final int SECOND = 2;
	private static final int MINUTE = 3;
	private static final int HOUR_OF_DAY = 4;
	private static final int DATE = 5;
	private static final int MONTH = 6;
	private static final int YEAR = 7;
	private static final int UTC_OFFSET = 8;

	public LornerioDateFormat(String spec) {
		this(spec, new DefaultLornerioDateFormatSymbols(), new LornerioCalendar());
	}
	
	public LornerioDateFormat(String spec, LornerioDateFormatSymbols dateFormatSymbols) {
		this(spec, dateFormatSymbols, new LornerioCalendar());
	}

	public LornerioDateFormat(String spec, LornerioDateFormatSymbols dateFormatSymbols, LornerioCalendar calendar) {
		this.spec = spec;
		this.calendar = calendar;

		final char[] chars = new char[spec.length()];
		spec.getChars(0, chars.length, chars, 0);

		// Parallel arrays: the symbol at index i selects the field id at index i.
		final char[] fieldSymbols = new char[] { dateFormatSymbols.getMillis(), dateFormatSymbols.getSeconds(),
			dateFormatSymbols.getMinutes(), dateFormatSymbols.getHours24(), dateFormatSymbols.getDate(),
			dateFormatSymbols.getMonth(), dateFormatSymbols.getYear(), dateFormatSymbols.getUtcOffsetHours() };
		final int[] calendarFields = new int[] { MILLISECOND, SECOND, MINUTE, HOUR_OF_DAY, DATE, MONTH, YEAR,
			UTC_OFFSET };
		int numberOfFields = 0;
		FieldDef currentField = null;
		Vector/* IFieldDef */vFieldDefs = new Vector();
		int iFieldStart = 0;
		int iField = 0;
		// Single pass over the pattern: iFieldStart marks where the current run began, and
		// currentField is non-null while inside a field run. With 'd', 'M' and 'y' as the date,
		// month and year symbols, "dd.MM.yyyy" yields date(2), constant ".", month(2), constant
		// ".", year(4).
		for (int iChar = 0; iChar < chars.length; iChar++) {
			boolean knownField = false;
			for (int iSym = 0; !knownField && iSym < fieldSymbols.length; iSym++) {
				if (fieldSymbols[iSym] == chars[iChar]) {
					knownField = true;
					// A different symbol right after a field, as in "ddMM", closes the old field
					// here with no constant between the two fields.
					if (currentField != null && chars[iChar] != chars[iFieldStart]) {
						currentField.setFieldLength(iChar - iFieldStart);
						currentField = null;
						iFieldStart = iChar;
					}
					if (currentField == null) {
						// Literal text since the last field is flushed as a constant before the
						// new field starts.
						if (iChar > iFieldStart) {
							// Constant Field
							vFieldDefs.add(new ConstantFieldDef(new String(chars, iFieldStart, iChar - iFieldStart)));
							iFieldStart = iChar;
						}
						if (iChar != iFieldStart) {
							throw new RuntimeException("unexpected condition");
						}
						vFieldDefs.add(currentField = new FieldDef(calendarFields[iSym]));
					}
				}
			}
			// A non-symbol character ends the field run; the literal run it begins is flushed when
			// the next field or the end is reached.
			if (currentField != null && !knownField) {
				currentField.setFieldLength(iChar - iFieldStart);
				currentField = null;
				iFieldStart = iChar;
			}
		}
		// A pattern that ends in a field gets its length here and has no trailing constant.
		if (currentField == null) {
			vFieldDefs.add(new ConstantFieldDef(new String(chars, iFieldStart, chars.length - iFieldStart)));
		} else {
			currentField.setFieldLength(chars.length - iFieldStart);
		}
		fieldDefs = new IFieldDef[vFieldDefs.size()];
		for (int iField1 = 0; iField1 < fieldDefs.length; iField1++) {
			fieldDefs[iField1] = (IFieldDef) vFieldDefs.get(iField1);
		}
	}

	public void setTimeZone(TimeZone tz) {
		calendar.setTimeZone(tz);
	}

	public LornerioTimeZone getTimeZone() {
		return calendar.getTimeZone();
	}

	public LornerioCalendar getCalendar() {
		return calendar;
	}
	
	/**
	 * Rejects null, so format and parse can always reach a calendar.
	 */
	public void setCalendar(LornerioCalendar calendar) {
		if (calendar == null)
			throw new NullPointerException("calendar is null");
		this.calendar = calendar;
	}

	public String format(Date date) {
		// Overwrites the shared calendar's state; each field then reads its value back from it.
		calendar.setTime(date);
		StringBuffer out = new StringBuffer();
		for (int iField = 0; iField < fieldDefs.length; iField++) {
			fieldDefs[iField].append(out);
		}
		return out.toString();
	}

	public Date parse(String source) throws ParseException {
		return parse(source, new ParsePosition(0));
	}

	public Date parse(String source, ParsePosition pos) throws ParseException {
		// Each field parse sets only its own calendar field, so the reset keeps values from
		// earlier calls out of the result.
		calendar.set(0, 0, 0, 0, 0, 0);  // reset
		for (int iField = 0; iField < fieldDefs.length; iField++) {
			fieldDefs[iField].parse(source, pos);
		}
		return calendar.getTime();
	}

	/**
	 * Numeric field of fixed width tied to one format field id; its length starts at -1 until the
	 * constructor scan sets it.
	 */
	private class FieldDef implements IFieldDef {
		final int fieldValue;
		int fieldLength;

		FieldDef(int fieldValue) {
			this.fieldValue = fieldValue;
			fieldLength = -1;
		}

		public void setFieldLength(int fieldLength) {
			if (this.fieldLength > 0) {
				throw new RuntimeException("Fieldlength is already set");
			}
			this.fieldLength = fieldLength;
			if (fieldLength < 0) {
				throw new RuntimeException("negative field length set: " + fieldLength);
			}
		}

		public void append(StringBuffer buf) {
			switch (fieldValue) {
			case UTC_OFFSET: // Special handling
				// Adds the current DST offset to the raw offset, and the sum must be whole hours.
				// For example, 7200000 ms gives 2, which a width-3 field writes as "+02".
				int offsetMillis = calendar.get(LornerioCalendar.DST_OFFSET) + calendar.getTimeZone().getRawOffset();
				if (offsetMillis % 3600000 != 0) {
					throw new RuntimeException("Raw offset of time zone is fraction of an hour");
				}
				buf.append(formatField(offsetMillis / 3600000, true));
				break;
			case MONTH: // +1
				// The calendar counts months from 0, so January (0) is written as 1.
				buf.append(formatField(calendar.get(LornerioCalendar.MONTH) + 1, false));
				break;
			case YEAR: // %100
				// A two-character year keeps only the last two digits, so 2024 becomes "24". Other
				// widths print the full year, padded but never cut.
				if (fieldLength == 2) {
					buf.append(formatField(calendar.get(LornerioCalendar.YEAR) % 100, false));
				} else {
					buf.append(formatField(calendar.get(LornerioCalendar.YEAR), false));
				}
				break;
			case MILLISECOND:
			case SECOND:
			case MINUTE:
			case HOUR_OF_DAY:
			case DATE:
				// calendar field index is one below the format field id
				buf.append(formatField(calendar.get(fieldValue - 1), false));
				break;
			default:
				throw new RuntimeException("invalid field: " + fieldValue);
			}
		}
		public ParsePosition parse(String source, ParsePosition pos) throws ParseException {
			// Reads exactly fieldLength characters from pos. A shorter source makes substring
			// throw StringIndexOutOfBoundsException, which is not turned into a ParseException.
			int parsePos = pos.getIndex();
			if (parsePos < 0) {
				throw new ArrayIndexOutOfBoundsException(parsePos);
			}
			if (fieldLength < 0) {
				throw new RuntimeException("field length was not set");
			}
			try {
				String sValue = source.substring(parsePos, parsePos + fieldLength);
				if (sValue.startsWith("+")) {
					// accept leading '+'
					sValue = sValue.substring(1);
				}
				int value = Integer.parseInt(sValue);
				switch (fieldValue) {
				case UTC_OFFSET: // Special handling
					// Writes the hours into the calendar's time zone object itself, so "+01" sets
					// a raw offset of 3600000.
					calendar.getTimeZone().setRawOffset(value * 3600000);
					break;
				case MONTH: // -1
					calendar.set(LornerioCalendar.MONTH, value - 1);
					break;
				case YEAR: // expand two-digit years
					// Example: "85" becomes 1985 and "07" becomes 2007; wider year fields are
					// taken as written.
					if (fieldLength == 2) {
						if (value >= 80) {
							value += 1900; // 1980..1999
						} else {
							value += 2000; // 2000..2079
						}
					}
					calendar.set(LornerioCalendar.YEAR, value);
					break;
				case MILLISECOND:
				case SECOND:
				case MINUTE:
				case HOUR_OF_DAY:
				case DATE:
					// calendar field index is one below the format field id
					calendar.set(fieldValue - 1, value);
					break;
				default:
					throw new RuntimeException("invalid field: " + fieldValue);
				}
			} catch (NumberFormatException e) {
				// The error offset is the start of the failing field, because pos has not been
				// advanced yet.
				ParseException pe = new ParseException(e.toString(), pos.getIndex());
				pe.initCause(e);
				throw pe;
			}
			pos.setIndex(parsePos + fieldLength);
			return pos;
		}
		/**
		 * Pads with zeros to the field width. With a sign, the sign takes one column, so width 3
		 * and value -5 give "-05".
		 */
		private String formatField(int value, boolean withSign) {
			if (!withSign && value < 0) {
				throw new RuntimeException("negative value occured: " + value);
			}
			int uValue = (value < 0) ? -value : value;

			String sValue = String.valueOf(uValue);
			if (withSign) {
				return (value < 0 ? "-" : "+") + fillZerosLeft(sValue, fieldLength - 1);
			} else {
				return fillZerosLeft(sValue, fieldLength);
			}
		}
		public String toString() {
			return "field=" + fieldValue + " / length=" + fieldLength;
		}
	}

	private static String zeros = "00000000";
	/**
	 * The shared zeros string doubles until it is longer than the padding needed, so "7" padded to
	 * length 3 gives "007". Strings already long enough come back unchanged.
	 */
	private static String fillZerosLeft(String s, int length) {
		int sLength = s.length();
		if (sLength < length) {
			while (zeros.length() <= (length - sLength)) {
				zeros = zeros + zeros;
			}
			return zeros.substring(0, length - sLength) + s;
		} else {
			return s;
		}
	}

	/**
	 * Literal pattern text, written out unchanged when formatting.
	 */
	private class ConstantFieldDef implements IFieldDef {
		private final String sc;
		ConstantFieldDef(String sc) {
			this.sc = sc;
		}
		public void append(StringBuffer buf) {
			buf.append(sc);
		}
		public ParsePosition parse(String source, ParsePosition pos) {
			throw new NoSuchMethodError("NYI");
		}
		public String toString() {
			return "constant field '" + sc + "'";
		}
	}

	/**
	 * Interface for fields of a date pattern.
	 * @see LornerioDateFormat
	 */
	private interface IFieldDef {

		/**
		 * Append the field to a <code>StringBuffer</code>.
		 * @param buf The buffer to recieve the formatted field
		 */
		public void append(StringBuffer buf);

		/**
		 * Parses a field from a string.
		 * 
		 * @param source The text to be parsed.
		 * @param startPosition Index of text from where parsing starts.
		 * @return The position following the parsed field.
		 * @throws ParseException if parsing was not successfull.
		 */
		public ParsePosition parse(String source, ParsePosition startPosition) throws ParseException;
	}
}
