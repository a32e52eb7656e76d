/*
 * Formats Date values as text and parses text back into Date values using a pattern of DateFormat
 * field letters, quoted literals and separator characters. setupPattern turns the pattern into an
 * array of PatternElement objects, links each element to its successor, and reloads the locale's
 * names from the DateFormatSymbols. format and parse walk that array in order against one shared
 * Calendar. format reads fields from the calendar; parse first resets it to the epoch, then lets
 * each element set its field while advancing a shared ParsePosition. Hour fields can carry an 'A'
 * or 'B' marker that sets the DST offset, and a 'z' field can switch the calendar to a
 * fixed-offset zone.
 */
package de.lornerio.util;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Parse state lives in calendarInstance and fixedOffsetTimezone, so format and both parse methods
 * are synchronized on the instance; the setters and apply methods are not.
 */
public class AdvancedDateFormat {
	/**
	 * This zone is installed on the calendar by setFixedTimezoneOffsetHours and by parsing a 'z'
	 * field. Its raw offset is overwritten each time, and it starts at UTC's zero offset.
	 */
	private final TimeZone fixedOffsetTimezone = TimeZone.getTimeZone("UTC");
	/**
	 * Milliseconds per hour and per minute, used to convert zone offsets; for example, 2 hours is
	 * 2*HOUR = 7,200,000.
	 */
	private final static int HOUR = 60*60*1000;
	private final static int MINUTE = 60*1000;

	/**
	 * A part of the pattern that can be formatted and parsed
	 */
	private static interface PatternElement {
		void append(StringBuffer sb);
		void parse(char[] source, ParsePosition pos) throws ParseException;
		/**
		 * A numeric field uses its successor to decide whether it may read an unbounded run of
		 * digits or must stop after its letter count.
		 */
		void setNextPart(PatternElement nextPart);
		boolean isNumeric();
	}

	/**
	 * Inside this class, these names appear only in the range error messages built by
	 * setParsedField.
	 */
	public final static String AM_PM_NAME = "am/pm";
	public final static String DATE_NAME = "date";
	public final static String DAY_OF_WEEK_NAME = "day of week";
	public final static String DAY_OF_WEEK_IN_MONTH_NAME = "day of week in month";
	public final static String DAY_OF_YEAR_NAME = "day of year";
	public final static String ERA_NAME = "era";
	public final static String HOUR0_NAME = "hour 0";
	public final static String HOUR_NAME = "hour";
	public final static String HOUR_OF_DAY0_NAME = "hour of day 0";
	public final static String HOUR_OF_DAY1_NAME = "hour of day 1";
	public final static String MILLISECOND_NAME = "millisecond";
	public final static String MINUTE_NAME = "minute";
	public final static String MONTH_NAME = "month";
	public final static String SECOND_NAME = "second";
	public final static String TIMEZONE_NAME = "timezone";
	public final static String WEEK_OF_MONTH_NAME = "week of month";
	public final static String WEEK_OF_YEAR_NAME = "week of year";
	public final static String YEAR_NAME = "year";
	
	/**
	 * A calendar field in the pattern, e.g. "yyyy" or "MM"
	 */
	private class FieldDef implements PatternElement {
		/**
		 * Both letters of an hour pair map to the same Calendar field here and differ only in
		 * their min/max range.
		 */
		final int calendarField;
		final int length;
		final int offset; // added when formatting, subtracted when parsing
		/**
		 * Inclusive range checked by setParsedField when not lenient; Integer.MIN_VALUE and
		 * MAX_VALUE effectively disable the check for a field.
		 */
		final int minValue;
		final int maxValue;
		final boolean isNumeric;
		final char patternChar;
		/**
		 * Set by setupPattern to the following element; stays null for the last element.
		 */
		PatternElement nextField = null;
		private final String fieldName;

		/**
		 * The position of patternChar in symbols is taken as a DateFormat field number, so 'M' at
		 * index 2 becomes MONTH_FIELD. A char that is not in symbols leaves -1 and reaches the
		 * default branch, which throws.
		 */
		FieldDef(char[] symbols, char patternChar, int length) {
			this.length = length;
			this.patternChar = patternChar;
			int tmpCalField = -1;
			for (int i=0; tmpCalField < 0 && i < symbols.length; i++) {
				if (symbols[i] == patternChar) {
					tmpCalField = i;
				}
			}
			switch (tmpCalField) {
			case DateFormat.ERA_FIELD: // era
				calendarField = Calendar.ERA;
				offset = 0;
				isNumeric = false;
				minValue = -1;
				maxValue = -1;
				fieldName = ERA_NAME;
				break;
			case DateFormat.YEAR_FIELD: // year
				calendarField = Calendar.YEAR;
				offset = 0;
				isNumeric = true;
				minValue = Integer.MIN_VALUE;
				maxValue = Integer.MAX_VALUE;
				fieldName = YEAR_NAME;
				break;
			case DateFormat.MONTH_FIELD: // month in year
				calendarField = Calendar.MONTH;
				offset = 1;
				// Three or more letters make the month text, for example "MMM" for the short name.
				isNumeric = length < 3;
				minValue = 0;
				maxValue = 11;
				fieldName = MONTH_NAME;
				break;
			case DateFormat.DATE_FIELD: // date in month
				calendarField = Calendar.DAY_OF_MONTH;
				offset = 0;
				isNumeric = true;
				minValue = 1;
				maxValue = 31;
				fieldName = DATE_NAME;
				break;
			case DateFormat.HOUR_OF_DAY1_FIELD: // hour in day (1-24)
				calendarField = Calendar.HOUR_OF_DAY;
				offset = 0;
				isNumeric = true;
				minValue = 1;
				maxValue = 24;
				fieldName = HOUR_OF_DAY1_NAME;
				break;
			case DateFormat.HOUR_OF_DAY0_FIELD: // hour in day (0-23)
				calendarField = Calendar.HOUR_OF_DAY;
				offset = 0;
				isNumeric = true;
				minValue = 0;
				maxValue = 23;
				fieldName = HOUR_OF_DAY0_NAME;
				break;
			case DateFormat.MINUTE_FIELD: // minute
				calendarField = Calendar.MINUTE;
				offset = 0;
				isNumeric = true;
				minValue = 0;
				maxValue = 59;
				fieldName = MINUTE_NAME;
				break;
			case DateFormat.SECOND_FIELD: // second
				calendarField = Calendar.SECOND;
				offset = 0;
				isNumeric = true;
				minValue = 0;
				maxValue = 59;
				fieldName = SECOND_NAME;
				break;
			case DateFormat.MILLISECOND_FIELD: // fraction of second
				calendarField = Calendar.MILLISECOND;
				offset = 0;
				isNumeric = true;
				minValue = 0;
				maxValue = 999;
				fieldName = MILLISECOND_NAME;
				break;
			case DateFormat.DAY_OF_WEEK_FIELD: // day in week
				calendarField = Calendar.DAY_OF_WEEK;
				offset = 0;
				isNumeric = length < 3;
				minValue = 1;
				maxValue = 7;
				fieldName = DAY_OF_WEEK_NAME;
				break;
			case DateFormat.DAY_OF_YEAR_FIELD: // day in year
				calendarField = Calendar.DAY_OF_YEAR;
				offset = 0;
				isNumeric = true;
				minValue = 1;
				maxValue = 366;
				fieldName = DAY_OF_YEAR_NAME;
				break;
			case DateFormat.DAY_OF_WEEK_IN_MONTH_FIELD: // day of week in month
				calendarField = Calendar.DAY_OF_WEEK_IN_MONTH;
				offset = 0;
				isNumeric = true;
				minValue = Integer.MIN_VALUE;
				maxValue = Integer.MAX_VALUE;
				fieldName = DAY_OF_WEEK_IN_MONTH_NAME;
				break;
			case DateFormat.WEEK_OF_YEAR_FIELD: // week in year
				calendarField = Calendar.WEEK_OF_YEAR;
				offset = 0;
				isNumeric = true;
				minValue = Integer.MIN_VALUE;
				maxValue = Integer.MAX_VALUE;
				fieldName = WEEK_OF_YEAR_NAME;
				break;
			case DateFormat.WEEK_OF_MONTH_FIELD: // week in month
				calendarField = Calendar.WEEK_OF_MONTH;
				offset = 0;
				isNumeric = true;
				minValue = Integer.MIN_VALUE;
				maxValue = Integer.MAX_VALUE;
				fieldName = WEEK_OF_MONTH_NAME;
				break;
			
			case DateFormat.AM_PM_FIELD: // am/pm
				calendarField = Calendar.AM_PM;
				offset = 0;
				isNumeric = false;
				maxValue = 0; // not checked, as the field is not numeric
				minValue = 0;
				fieldName = AM_PM_NAME;
				break;
			case DateFormat.HOUR1_FIELD: // hour in am/pm (1-12)
				calendarField = Calendar.HOUR;
				offset = 0;
				isNumeric = true;
				minValue = 1;
				maxValue = 12;
				fieldName = HOUR_NAME;
				break;
			case DateFormat.HOUR0_FIELD: // hour in am/pm (0-11)
				calendarField = Calendar.HOUR;
				offset = 0;
				isNumeric = true;
				minValue = 0;
				maxValue = 11;
				fieldName = HOUR0_NAME;
				break;
				
			case DateFormat.TIMEZONE_FIELD: // timezone
				calendarField = Calendar.ZONE_OFFSET;
				offset = 0;
				isNumeric = length < 4;
				minValue = Integer.MIN_VALUE;
				maxValue = Integer.MAX_VALUE;
				fieldName = TIMEZONE_NAME;
				break;
				
			default:
				throw new RuntimeException("Invalid pattern char: " + patternChar);
			}
		}

		public boolean isNumeric() {
			return isNumeric;
		}
		
		public void setNextPart(PatternElement nextPart) {
			nextField = nextPart;
		}

		public void append(StringBuffer target) {
			// Text fields index their name arrays with the raw Calendar value: Calendar.MONTH 0
			// selects months[0], and DAY_OF_WEEK 1 selects weekDays[1].
			int iValue = calendarInstance.get(calendarField);
			int scale;
			switch (calendarField) {
				case Calendar.ERA: // text, always
					target.append(eras[iValue]);
					return;
				
				case Calendar.YEAR:
					// "yy" gives the last two digits, which parse widens again
					if (length == 2) {
						// For example, 2005 gives 5, which the padding below turns into "05".
						iValue %= 100;
					}
					break;
				
				case Calendar.MONTH:
					if (length < 3) {
						break;
					}
					if (length == 3) {
						target.append(shortMonths[iValue]);
					} else {
						target.append(months[iValue]);
					}
					return;
	
				case Calendar.DAY_OF_WEEK:
					// Day names are always written as text: up to three letters give the short
					// name, more give the full one.
					if (length <= 3) {
						target.append(shortWeekDays[iValue]);
					} else {
						target.append(weekDays[iValue]);
					}
					return;
	
				case Calendar.AM_PM:
					target.append(amPm[iValue]);
					return;
				
				case Calendar.ZONE_OFFSET:
					// Up to three letters write whole hours; more letters write HHMM. The DST
					// offset is added, so the result is the current total offset. For example, raw
					// +1h plus DST +1h with "zzz" gives 2, written "+02". A 5:30 offset with
					// "zzzzz" gives 330 minutes, then 530, written "+0530".
					scale = (length <= 3? HOUR: MINUTE);
					iValue = iValue / scale;
					int dstOffset = calendarInstance.get(Calendar.DST_OFFSET) / scale;
					iValue += dstOffset;
					if (scale == MINUTE) {
						// convert minutes to the form HHMM
						iValue = (iValue/60)*100 + (iValue%60);
					}
					if (iValue >= 0) {
						target.append('+');
					} else {
						target.append('-');
						iValue = -iValue;
					}
					String value = String.valueOf(iValue);
					// left pad with zeros
					for (int i=length-value.length()-1 ; i > 0; i--) {
						target.append('0');
					}
					target.append(value);
					return;
			}
			// With 'h' (range 1-12), Calendar.HOUR 0 stands for 12, so both midnight and noon
			// print as 12.
			if (calendarField == Calendar.HOUR && minValue == 1 && iValue == 0) {
				iValue = 12;
			}
			// The month is stored as 0-11 but written as 1-12; offset is 0 for every other field.
			iValue += offset;
			String value = String.valueOf(iValue);
			// left pad with zeros
			for (int i=length-value.length() ; i > 0; i--) {
				target.append('0');
			}
			target.append(value);
		}
	
		/** Parse <code>source</code> starting at <code>pos</code> */
		public void parse(char[] source, ParsePosition pos) throws ParseException {
			// Each branch reads from pos, stores the value through setParsedField and moves pos
			// past the consumed text. Text fields return early; plain numeric fields fall through
			// to the digit scan at the end.
			int iPos = pos.getIndex();
			switch (calendarField) {
			case Calendar.ERA:
				if (source.length < iPos + 1) {
					throw new ParseException("Input string too short", iPos);
				}
				// Names are compared case-sensitively, and the first entry that matches wins.
				for (int i=0; i < eras.length; i++) {
					String era = eras[i];
					int length = era.length();
					// Empty names in the symbol arrays are skipped; otherwise a zero-length name
					// would match any input.
					if (length <= 0 || source.length < iPos + length) {
						continue;
					}
					String s = new String(source, iPos, length);
					if (s.compareTo(era) == 0) {
						setParsedField(i, pos, source);

						pos.setIndex(iPos+length);
						return;
					}
				}
				pos.setErrorIndex(iPos);
				throw new ParseException( "Invalid era in date: " + subString(source, iPos, this.length), iPos);
			
			case Calendar.MONTH:
				// "M" and "MM" fall through to the numeric scan at the end of the method.
				if (this.length <= 2) {
					break;
				}
				if (this.length == 3) {
					// short month only
					if (source.length < iPos + 3) {
						throw new ParseException("Input string too short", iPos);
					}

					// This three-char string is used only in the error message; the short names
					// themselves may be longer or shorter.
					String s = new String(source, iPos, 3);
					for (int i=0; i	< shortMonths.length; i++) {
						String monthName = shortMonths[i];
						int length = monthName.length();
						if (length <= 0 || source.length < iPos + length) {
							continue;
						}
						if (new String(source, iPos, length).compareTo(monthName) == 0) {
							setParsedField(i, pos, source);
							pos.setIndex(iPos+length);
							return;
						}
					}
					pos.setErrorIndex(iPos);
					throw new ParseException( "Invalid month: " + s, iPos);
				}
				if (source.length < iPos + 1) {
					throw new ParseException("Input string too short", iPos);
				}
				// Full names are matched in array order, and the matching index is the
				// Calendar.MONTH value.
				for (int i=0; i< shortMonths.length; i++) {
					String monthName = months[i];
					int length = monthName.length();
					if (length <= 0 || source.length < iPos + length) {
						continue;
					}
					String s = new String(source, iPos, length);
					if (s.compareTo(monthName) == 0) {
						setParsedField(i, pos, source);
						pos.setIndex(iPos+length);
						return;
					}
				}
				pos.setErrorIndex(iPos);
				throw new ParseException( "Invalid month in date: " + subString(source, iPos, this.length), iPos);
				
			case Calendar.DAY_OF_WEEK:
				if (source.length < iPos + 1) {
					throw new ParseException("Input string too short", iPos);
				}
				// Chooses the same name set that append writes for this letter count, so the
				// matched index is the Calendar.DAY_OF_WEEK value.
				String[] weekDayNames = null;
				if (this.length <= 3) {
					weekDayNames = shortWeekDays;
				} else {
					weekDayNames = weekDays;
				}
				for (int i=0; i < weekDayNames.length; i++) {
					String dayName = weekDayNames[i];
					int length = dayName.length();
					if (length <= 0 || source.length < iPos + length) {
						continue;
					}
					String s = new String(source, iPos, length);
					if (s.compareTo(dayName) == 0) {
						setParsedField(i, pos, source);
						pos.setIndex(iPos+length);
						return;
					}
				}
				pos.setErrorIndex(iPos);
				throw new ParseException( "Invalid week day in date: " + subString(source, iPos, this.length), iPos);
			
			case Calendar.AM_PM:
				if (source.length < iPos + 1) {
					throw new ParseException("Input string too short", iPos);
				}
				for (int i=0; i < amPm.length; i++) {
					String sAmPm = amPm[i];
					int length = sAmPm.length();
					if (source.length < iPos + length) {
						continue;
					}
					String s = new String(source, iPos, length);
					// Only am/pm markers ignore case, so "pm" matches "PM".
					if (s.compareToIgnoreCase(sAmPm) == 0) {
						setParsedField(i, pos, source);
						pos.setIndex(iPos+length);
						return;
					}
				}
				pos.setErrorIndex(iPos);
				throw new ParseException( "Invalid am/pm string in date: " + subString(source, iPos, this.length), iPos);
			
			case Calendar.HOUR:
			case Calendar.HOUR_OF_DAY: // hours may carry a DST marker 'A' or 'B'
				int startIdx = iPos;
				if (source.length < iPos + 1) {
					throw new ParseException("Input string too short", iPos);
				}
				boolean endOfNum = false;
				// When the next element is numeric, as in "HHmm" on "0930", the hour reads at most
				// length chars ("09") so the minutes keep "30". Otherwise it reads up to the first
				// char that ends the number.
				boolean strictLength = nextField != null && nextField.isNumeric();
				int dstIdx = -1;
				for (int i=0; !endOfNum && (!strictLength || i < this.length) && iPos < source.length; i++) {
					switch (source[iPos]) {
					case '0': case '1': case '2': case '3': case '4':
					case '5': case '6': case '7': case '8': case '9':
						iPos++;
						break;

					case 'A': case 'a':
						// If the zone given to the constructor has no daylight time, a letter
						// simply ends the number.
						if (!useDST) {
						    endOfNum = true;
							break;
						}
						// a single 'A' or 'B' switches DST on or off
						if (dstIdx >= 0) {
						    endOfNum = true;
							break;
						}
						dstIdx = iPos;
						// 'A' sets one hour of DST offset on the calendar and 'B' below sets zero.
						// The marker counts toward the strict length.
						calendarInstance.set(Calendar.DST_OFFSET, 1*HOUR);
						iPos++;
						break;
						
					case 'B': case 'b':
						if (!useDST) {
						    endOfNum = true;
							break;
						}
						// a single 'A' or 'B' switches DST on or off
						if (dstIdx >= 0) {
						    endOfNum = true;
							break;
						}
						dstIdx = iPos;
						calendarInstance.set(Calendar.DST_OFFSET, 0);
						iPos++;
						break;

					default:
					    endOfNum = true;
					}
				}
				int endIdx = iPos;

				// deal with leading or trailing 'A' or 'B'
		        if (dstIdx >= 0) {
		        	// For example, "A02" parses as 2 with DST, "02B" as 2 without DST, and "0A2"
		        	// fails because the marker sits inside the digits.
		        	if (dstIdx == startIdx) {
		        		// dst = "A[0-9]+"
		        		startIdx++;
		        	} else if (dstIdx == endIdx-1) {
		        		// dst = "[0-9]+A"
		        		endIdx--;
		        	} else {
		        		throw new ParseException("Invalid character: " + source[dstIdx], dstIdx);
		        	}
		        }
		        
				// Reached when no digits remain, for example a lone "A" or a non-digit at the
				// start.
				if (endIdx <= startIdx) {
					throw new ParseException("Invalid character: " + subString(source, startIdx, 1), iPos);
				}
				
				int value = Integer.parseInt(new String(source, startIdx, endIdx-startIdx));
				setParsedField(value, pos, source);
				// Inverse of the 12 rule in append: "12" under 'h' is stored as HOUR 0, after the
				// range check has already accepted 12.
				if (calendarField == Calendar.HOUR && minValue == 1 && value == 12) {
					calendarInstance.set(Calendar.HOUR, 0);
				}
				// Uses iPos rather than endIdx, so a trailing marker is consumed as well.
				pos.setIndex(iPos);
				return;
				
			case Calendar.ZONE_OFFSET: {
				// A leading '+' is skipped by moving startIdx, while a leading '-' stays in the
				// digits so parseInt yields a negative value. A sign in any other position throws.
				startIdx = iPos;
				if (source.length < iPos + 1) {
					throw new ParseException("Input string too short", iPos);
				}
				endOfNum = false;
				strictLength = nextField != null && nextField.isNumeric();
				for (int i=0; !endOfNum && (!strictLength || i < this.length) && iPos < source.length; i++) {
					switch (source[iPos]) {
					case '-':
						if (iPos != startIdx) {
							throw new ParseException("Invalid character: " + "'-'", iPos);
						}
						iPos++;
						break;
						
					case '+':
						if (iPos != startIdx) {
							throw new ParseException("Invalid character: " + "'+'", iPos);
						}
						iPos++;
						startIdx++;
						break;

					case '0': case '1': case '2': case '3': case '4':
					case '5': case '6': case '7': case '8': case '9':
						iPos++;
						break;
					default:
					    endOfNum = true;
					}
				}
				
				if (iPos == startIdx) {
					throw new ParseException("Invalid character: " + subString(source, startIdx, 1), iPos);
				}
				
				// One to three letters take the digits as whole hours, four or more as HHMM.
				value = Integer.parseInt(new String(source, startIdx, iPos-startIdx));
				if (this.length <= 3) {
					// For example, "+2" with "z" gives 2*HOUR. "-0530" read whole with "zzzz"
					// gives -530, that is -5 hours plus -30 minutes, because Java division and
					// remainder keep the sign.
					fixedOffsetTimezone.setRawOffset(value*HOUR);
				} else {
					fixedOffsetTimezone.setRawOffset((value/100)*HOUR + (value%100)*MINUTE);
				}
				// The parsed zone replaces the calendar's zone and remains in effect for later
				// format and parse calls on this instance.
				calendarInstance.setTimeZone(fixedOffsetTimezone);
				pos.setIndex(iPos);
				return;
			}
				
			default:
				break;
			}

			// plain numeric fields
			int startIdx = iPos;
			// Reached by year, numeric month, day, minute, second, millisecond and the week and
			// day counters.
			if (source.length < iPos + 1) {
				throw new ParseException("Input string too short", iPos);
			}
			boolean endOfNum = false;
			boolean strictLength = nextField != null && nextField.isNumeric();
			for (int i=0; !endOfNum && (!strictLength || i < this.length) && iPos < source.length; i++) {
				switch (source[iPos]) {
				case '0': case '1': case '2': case '3': case '4':
				case '5': case '6': case '7': case '8': case '9':
					iPos++;
					break;
				default:
				    endOfNum = true;
				}
			}
			
			if (iPos == startIdx) {
				throw new ParseException("Invalid character: " + source[startIdx], iPos);
			}
			
			int value = Integer.parseInt(new String(source, startIdx, iPos-startIdx));

			switch (calendarField) {
			case Calendar.YEAR:
				// Only a "yy" field read as exactly two digits is widened: "05" becomes 2005 and
				// "85" becomes 1985. "2005" under "yy" stays 2005 when the next element is not
				// numeric.
				if (this.length == 2 && (iPos - startIdx) == 2) {
					if (value < 80) {
						value += 2000;
					} else {
						value += 1900;
					}
				}
				break;
				
			default:
				break;
			}

			// Subtracting the offset turns a month of 1-12 back into Calendar's 0-11, so "03"
			// becomes 2.
			setParsedField(value-offset, pos, source);
			pos.setIndex(iPos);
		}
		
		/**
		 * The value is set before the range check, so a rejected value stays in the calendar. The
		 * check covers only numeric fields and only after setLenient(false). pos still points at
		 * the start of this field when the message is built.
		 */
		private void setParsedField(int i, ParsePosition pos, char[]source) throws ParseException {
			calendarInstance.set(calendarField, i);

			if (!lenient && isNumeric && (i < minValue || i > maxValue)) {
				throw new ParseException( 
						"Invalid " +
						fieldName +
						" in date: " +  
						subString(source, pos.getIndex(), this.length), pos.getIndex());
			}
		}
		
		public String toString () {
			return "FieldDef '" + patternChar + "' length " + length;
		}
	}

	/** Use a fixed offset of the given hours from UTC */
	public void setFixedTimezoneOffsetHours(int hour) {
		// For example, 2 sets a raw offset of 7,200,000 ms. The same zone object is reused, so a
		// later 'z' parse overwrites this offset.
		this.fixedOffsetTimezone.setRawOffset(hour*HOUR);
		this.calendarInstance.setTimeZone(this.fixedOffsetTimezone);
	}

	/**
	 * A single literal character
	 */
	private class CharPattern implements PatternElement {
		private final char patternChar;
		
		CharPattern(char patternChar) {
			this.patternChar = patternChar;
		}

		public boolean isNumeric() {
			return false;
		}
		
		public void parse(char[] source, ParsePosition pos) throws ParseException {
			int iPos = pos.getIndex();

			if (source.length <= iPos) {
				throw new ParseException("Input string too short", iPos);
			}

			// The first char must match; then the whole run of that separator is consumed, so
			// pattern "d.M" accepts "1..2", while format still writes a single char.
			if (source[iPos] != patternChar) {
				pos.setErrorIndex(iPos);
				throw new ParseException( 
						"Invalid character: '" + source[iPos] + "'", iPos);
			}
			// allow an arbitrary number of separators in the input string
			while (iPos < source.length && source[iPos] == patternChar) {
				iPos++;
			}
			pos.setIndex(iPos);
		}

		public void setNextPart(PatternElement nextPart) {
			// ignore
		}

		public void append(StringBuffer target) {
			target.append(patternChar);
		}
		
		public String toString() {
			return "CharPattern '" + patternChar + "'";
		}
	}

	/**
	 * For quoted parts in the pattern.
	 */
	private class ConstantPattern implements PatternElement {
		final String text;
		final char[] chars;
		final boolean isNumeric;
		PatternElement nextField = null;
		
		/**
		 * setupPattern creates this only for quoted text of two or more chars, so chars[0] exists.
		 * Text that starts with a digit counts as numeric, so the field before it reads a fixed
		 * width; for example, "HH'00'" keeps "00" out of the hour.
		 */
		ConstantPattern(String text) {
			this.text = text;
			chars = text.toCharArray();
			switch (chars[0]) {
			case '1': case '2': case '3': case '4': case '5':
			case '6': case '7': case '8': case '9': case '0':
				isNumeric = true;
				break;
			default:
				isNumeric = false;
				break;
			}
		}

		public void setNextPart(PatternElement nextPart) {
			nextField = nextPart;
		}

		public void append(StringBuffer target) {
			target.append(text);
		}
		
		public boolean isNumeric() {
			return isNumeric;
		}
		public void parse(char[] source, ParsePosition pos) throws ParseException {
			int iPos = pos.getIndex();
			// The whole literal must fit in the remaining input, and the comparison is exact and
			// case-sensitive.
			if (source.length < iPos + chars.length) {
				throw new ParseException("Input string too short", iPos);
			}
			for (int i=0; i < chars.length && iPos < source.length; i++, iPos++) {
				if (source[iPos] != chars[i]) {
					pos.setErrorIndex(iPos);
					throw new ParseException(
							"'" + chars[i] + "' erwartet, '" + source[iPos] + "' gefunden", iPos);
				}
			}
			pos.setIndex(iPos);
		}
	
		public String toString() {
			return "ConstantPattern '" + text + "'";
		}
	}

	/**
	 * Name tables copied from sym by setupPattern; they stay null until a pattern is applied.
	 */
	private String[] amPm = null;
	private String[] eras = null;
	private String[] months = null;
	private String[] shortMonths = null;
	private String[] shortWeekDays = null;
	private String[] weekDays = null;
	/**
	 * While this is true, which is the default, setParsedField skips its range checks.
	 */
	private boolean lenient = true;
	
	/**
	 * Pattern chars, indexed by the field number used in FieldDef
	 */
	private static char[] defaultFormatSymbols = new char[18];
	static {
		// Each char sits at its DateFormat field number, for example 'H' at HOUR_OF_DAY0_FIELD
		// (5); FieldDef's lookup relies on this order.
		defaultFormatSymbols[0] = 'G'; // era
		defaultFormatSymbols[1] = 'y'; // year
		
		defaultFormatSymbols[2] = 'M'; // month in year (context sensitive)
		defaultFormatSymbols[12] = 'w'; // week in year
		defaultFormatSymbols[13] = 'W'; // week in month
		defaultFormatSymbols[10] = 'D'; // day in year
		defaultFormatSymbols[3] = 'd'; // day in month
		defaultFormatSymbols[11] = 'F'; // day of week in month
		defaultFormatSymbols[9] = 'E'; // day in week
		
		defaultFormatSymbols[14] = 'a'; // am/pm marker
		defaultFormatSymbols[5] = 'H'; // hour in day (0-23)
		defaultFormatSymbols[4] = 'k'; // hour in day (1-24)
		defaultFormatSymbols[16] = 'K'; // hour in am/pm (0-11)
		defaultFormatSymbols[15] = 'h'; // hour in am/pm (1-12)
		defaultFormatSymbols[6] = 'm'; // minute in hour
		defaultFormatSymbols[7] = 's'; // second in minute
		defaultFormatSymbols[8] = 'S'; // milisecond

		defaultFormatSymbols[17] = 'z'; // timezone
	}
	
	private DateFormatSymbols sym = null;
	/**
	 * Built by setupPattern; while it is null, format returns "" and parse returns null.
	 */
	private PatternElement[] currentPattern = null;
	/**
	 * Elements read this calendar in append and set it in parse; it keeps its zone between calls.
	 */
	private Calendar calendarInstance = null;
	/**
	 * Taken from the constructor's zone only; it enables the 'A' and 'B' hour markers.
	 */
	private boolean useDST = false;
	private String pattern = null;
	/**
	 * Tells setDateFormatSymbols which apply method should rebuild the pattern.
	 */
	private boolean isLocalized = false;
	
	public AdvancedDateFormat(String pattern) {
		this(pattern, Locale.getDefault(Locale.Category.FORMAT), TimeZone.getDefault());
	}
	
	public AdvancedDateFormat(String pattern, Locale locale) {
		this(pattern, locale, TimeZone.getDefault());
	}
	
	public AdvancedDateFormat(String pattern, TimeZone timeZone) {
		this(pattern, Locale.getDefault(Locale.Category.FORMAT), timeZone);
	}
	
	public AdvancedDateFormat(String pattern, Locale locale, TimeZone timeZone) {
		this(pattern, new DateFormatSymbols(locale), locale, timeZone);
	}
	
	@Deprecated
	public AdvancedDateFormat(String pattern, DateFormatSymbols sym, TimeZone timeZone) {
		this(pattern, sym, Locale.getDefault(Locale.Category.FORMAT), timeZone);
	}
	
	public AdvancedDateFormat(String pattern, DateFormatSymbols sym, Locale locale, TimeZone timeZone) {
		this.useDST = timeZone.useDaylightTime();
		this.calendarInstance = new GregorianCalendar(timeZone, locale);
		// sym must be assigned before applyPattern, because setupPattern reads its name tables. A
		// null pattern leaves the instance without elements.
		this.sym = sym;
		if (pattern != null) {
			this.pattern = pattern;
			applyPattern(pattern);
		}
	}

	/** Define the TZ used for formatting and parsing */
	public void setTimeZone(TimeZone timeZone) {
		// Unlike the constructor, this does not update useDST.
		this.calendarInstance.setTimeZone(timeZone);
	}
	
	public DateFormatSymbols getDateFormatSymbols() {
		return this.sym;
	}

	public void setDateFormatSymbols(DateFormatSymbols newFormatSymbols) {
		this.sym = newFormatSymbols;
    	// Rebuilding the pattern also reloads the name tables from the new symbols.
    	if (this.pattern == null) {
    		// no pattern to rebuild
    	} else if (this.isLocalized) {
    		applyLocalizedPattern(this.pattern);
    	} else {
    		applyPattern(this.pattern);
    	}
	}

	public void applyLocalizedPattern(String pattern) {
		isLocalized = true;
		this.pattern = pattern;
		// Pattern letters are looked up in the locale's own pattern chars, using the same
		// field-number positions.
		this.currentPattern = setupPattern(
				pattern,
				sym.getLocalPatternChars().toCharArray());
	}

	public void applyPattern(String pattern) {
		isLocalized = false;
		this.pattern = pattern;
		this.currentPattern = setupPattern(
				pattern,
				defaultFormatSymbols);
	}

	public String toPattern() {
		return pattern;
	}

	/**
	 * Scans the pattern once. A run of one letter becomes a FieldDef of that length, every other
	 * unquoted char becomes a CharPattern, and quoted text becomes a CharPattern or
	 * ConstantPattern. For example, "dd.MM.yyyy" gives d(2), '.', M(2), '.', y(4).
	 */
	private PatternElement[] setupPattern(String pattern, char[] symbols) {
		this.amPm = sym.getAmPmStrings();
		this.eras = sym.getEras();
		this.months = sym.getMonths();
		this.shortMonths = sym.getShortMonths();
		this.shortWeekDays = sym.getShortWeekdays();
		this.weekDays = sym.getWeekdays();

		Collection<PatternElement> patterns = new Vector<PatternElement>();
		char[] patternChars = pattern.toCharArray();
		boolean inConstant = false;
		int fieldStart = 0;
		PatternElement pe; 
		for (int iP = 0; iP < patternChars.length; iP++) {
			char p = patternChars[iP];
			// Two quotes in a row close an empty constant, which adds nothing.
			if (p == '\'') { // \'
				if (inConstant) {
					int length = iP-fieldStart;
					if (length == 1) {
						patterns.add(new CharPattern(patternChars[fieldStart]));
					} else if (length > 1) {
						patterns.add(new ConstantPattern(new String(patternChars, fieldStart, length)));
					}
					inConstant = false;
					fieldStart = iP+1;
				} else {
					// start of constant
					int length = iP-fieldStart;
					if (length > 0) {
						patterns.add(new FieldDef(symbols, patternChars[fieldStart], length));
					}
					inConstant = true;
					fieldStart = iP+1;
				}
				continue;
			}
			if (inConstant) {
				continue;
			}
			if ((p >= 'a' && p <= 'z') || (p >= 'A' && p <= 'Z')) {
				// A different letter closes the current run, so "HHmm" splits at 'm'; fieldStart
				// equals iP only at the start of a run.
				if (fieldStart < iP && p != patternChars[fieldStart]) {
					// end of field
					pe = new FieldDef(symbols, patternChars[fieldStart], iP-fieldStart);
					patterns.add(pe);
					fieldStart = iP;
				}
			} else {
				// separator character
				int length = iP-fieldStart;
				if (length > 0) {
					patterns.add(new FieldDef(symbols, patternChars[fieldStart], length));
				}
				fieldStart = iP+1;
				pe = new CharPattern(patternChars[iP]);
				patterns.add(pe);
			}
		}
		// Thrown after the scan, so no element array is stored for such a pattern.
		if (inConstant) {
			throw new RuntimeException("Unclosed character literal in pattern");
		}
		
		// Flushes a letter run that reaches the end of the pattern.
		int length = patternChars.length-fieldStart;
		if (length > 0) {
			pe = new FieldDef(symbols, patternChars[fieldStart], length);
			patterns.add(pe);
		}
		PatternElement ret[] = patterns.toArray(new PatternElement[patterns.size()]);
		// Links each element to its successor; the last one keeps nextField null, so its digit
		// count is unbounded.
		for (int i=0; i < ret.length-1; i++) {
			ret[i].setNextPart(ret[i+1]);
		}
		return ret;
	}
	
	/**
	 * Format a date to text using the current pattern.
	 * 
	 * @param date the date to format
	 * @return the formated date; an empty string if the pattern is undefined
	 */
	public synchronized String format(Date date) {
		// The date is loaded into the shared calendar first; each element then appends its part in
		// pattern order.
		calendarInstance.setTime(date);
		StringBuffer sb = new StringBuffer();
		if (currentPattern != null) {
			for (int i=0; i < currentPattern.length; i++) {
				currentPattern[i].append(sb);
			}
		}
		return sb.toString();
	}

	public synchronized Date parse (String source) throws ParseException {
		try {
			// Starts at position 0; any text left after the last element is not checked.
			return parse(source.toCharArray(), new ParsePosition(0));
		} catch (ParseException e) {
			// add the source text and the position to the message
			ParseException e2 = new ParseException(
					"Unparseable date: '" + source +
					"' - at position " + e.getErrorOffset() +
					": " + e.getMessage(), e.getErrorOffset());
			e2.initCause(e);
			throw e2;
		}
	}
	
	/**
	 * Parse date according to the current pattern.
	 * 
	 * @param source a string containing a date
	 * @return null if no pattern is set
	 */
	private synchronized Date parse(char[] source, ParsePosition pos) throws ParseException {
		if (currentPattern == null) {
			return null;
		}
	
		// Make sure we have a known state for parse()
		calendarInstance.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
		calendarInstance.set(Calendar.MILLISECOND, 0);
		
		// Fields absent from the pattern keep the reset values, so "HH:mm" alone yields a time on
		// 1 January 1970 in the calendar's zone. The first failure stops parsing with the calendar
		// partly set.
		for (int i=0; i < currentPattern.length; i++) {
			currentPattern[i].parse(source, pos);
		}
		// The Date is computed only here, from all the fields set above.
		return calendarInstance.getTime();
	}


	/**
	 * Clamps to the input for error messages: with 5 chars, pos 3 and length 4, it returns the
	 * last 2 chars; a pos at or past the end gives an empty string.
	 */
	private static String subString(char[] chars, int pos, int length) {
		if (chars.length <= pos) {
			return "";
		}
		if (chars.length <= pos+length) {
			length = chars.length-pos;
		}
		return new String(chars, pos, length);
	}
	
	/**
	 * If set, ignore pre-defined ranges on input
	 * @param lenient if true, ignore pre-defined ranges on input
	 */
	public void setLenient(boolean lenient) {
		// Affects only the range checks on numeric fields in later parse calls; the Calendar's own
		// leniency is not changed.
		this.lenient = lenient;
	}

}
