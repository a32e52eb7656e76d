/*
 * Keeps localized month and weekday names in static arrays and offers zero-padded number
 * formatting and weekday lookup. The arrays hold nulls until init copies the texts from the
 * ChartContext's TextResources, so init has to run first or getWeekDay and getWeekDayShort return
 * null. All of this state is static and shared by every caller, and a later init overwrites the
 * names. formatFixedInt also keeps a growing string of zeros across calls.
 */
package de.lornerio.chart;

public class TimeSeriesConstants {

	/**
	 * The nested max over 0 to 11 evaluates to 11, giving the month arrays 12 slots.
	 */
	protected static final int maxMonth = java.lang.Math.max(0, java.lang.Math.max(1,
		java.lang.Math.max(2, java.lang.Math.max(3, java.lang.Math.max(4,
			java.lang.Math.max(5, java.lang.Math.max(6, java.lang.Math
				.max(7, java.lang.Math.max(8, java.lang.Math.max(9, java.lang
					.Math.max(10, 11)))))))))));

	protected static String[] monthNames = new String[maxMonth + 1];
    protected static String[] monthShortNames = new String[maxMonth + 1];
    /**
     * Evaluates to 6, giving the weekday arrays 7 slots.
     */
    protected static final int maxWeekDay = java.lang.Math.max(0, java.lang.Math.max(1,
            java.lang.Math.max(2, java.lang.Math.max(3, java.lang.Math.max(4,
                java.lang.Math.max(5, 6))))));

	protected static String[] weekDayNames = new String[maxWeekDay + 1]; //7


	protected static String[] weekDayNamesShort = new String[maxWeekDay + 1]; //7

	/*
	 * Das Array weekDayIndexTranslations ist fuer die Daten aus Serverkalender.
	 * Bei mir Europe/Berlin fuehrt es zu folgender Uebersetzung 0 > 0, 1 > 1,
	 * 2 > 2, 3 > 3, 4 > 4, 5 > 5, 6 > 6
	 */
	protected static final int[] weekDayIndexTranslations = new int[7];
	static {
		// Identity mapping: each slot i holds i.
		weekDayIndexTranslations[0] = 0;
		weekDayIndexTranslations[1] = 1;
		weekDayIndexTranslations[2] = 2;
		weekDayIndexTranslations[3] = 3;
		weekDayIndexTranslations[4] = 4;
		weekDayIndexTranslations[5] = 5;
		weekDayIndexTranslations[6] = 6;
	}

	/*
	 * Dagegen enthaelt weekDayIndexTranslationsInv für Europe/Berlin: 0 > 0, 1
	 * > 1, 2 > 2, 3 > 3, 4 > 4, 5 > 5, 6 > 6
	 */
	protected static final int[] weekDayIndexTranslationsInv = new int[7];
	static {
		// Also identity, so getWeekDay(i) returns weekDayNames[i] directly; for example, 0 gives
		// the Monday text.
		weekDayIndexTranslationsInv[0] = 0;
		weekDayIndexTranslationsInv[1] = 1;
		weekDayIndexTranslationsInv[2] = 2;
		weekDayIndexTranslationsInv[3] = 3;
		weekDayIndexTranslationsInv[4] = 4;
		weekDayIndexTranslationsInv[5] = 5;
		weekDayIndexTranslationsInv[6] = 6;
	}

	/* Cache fuer Fixed int format - Nullen */
	protected static String zeroString = "0000";

	/**
	 * Fills the four arrays from the context's TextResources in fixed order, January and Monday at
	 * index 0. Each get() honours overrides in that resources table.
	 */
	public static void init(final ChartContext context) {
		final TextResources textResources = context.getTextResources();

		monthNames[0] = textResources.january.get();
		monthNames[1] = textResources.february.get();
		monthNames[2] = textResources.march.get();
		monthNames[3] = textResources.april.get();
		monthNames[4] = textResources.may.get();
		monthNames[5] = textResources.june.get();
		monthNames[6] = textResources.july.get();
		monthNames[7] = textResources.august.get();
		monthNames[8] = textResources.september.get();
		monthNames[9] = textResources.october.get();
		monthNames[10] = textResources.november.get();
		monthNames[11] = textResources.december.get();

		monthShortNames[0] = textResources.january_short.get();
		monthShortNames[1] = textResources.february_short.get();
		monthShortNames[2] = textResources.march_short.get();
		monthShortNames[3] = textResources.april_short.get();
		monthShortNames[4] = textResources.may_short.get();
		monthShortNames[5] = textResources.june_short.get();
		monthShortNames[6] = textResources.july_short.get();
		monthShortNames[7] = textResources.august_short.get();
		monthShortNames[8] = textResources.september_short.get();
		monthShortNames[9] = textResources.october_short.get();
		monthShortNames[10] = textResources.november_short.get();
		monthShortNames[11] = textResources.december_short.get();

		weekDayNames[0] = textResources.monday.get();
		weekDayNames[1] = textResources.tuesday.get();
		weekDayNames[2] = textResources.wednesday.get();
		weekDayNames[3] = textResources.thursday.get();
		weekDayNames[4] = textResources.friday.get();
		weekDayNames[5] = textResources.saturday.get();
		weekDayNames[6] = textResources.sunday.get();

		weekDayNamesShort[0] = textResources.monday_short.get();
		weekDayNamesShort[1] = textResources.tuesday_short.get();
		weekDayNamesShort[2] = textResources.wednesday_short.get();
		weekDayNamesShort[3] = textResources.thursday_short.get();
		weekDayNamesShort[4] = textResources.friday_short.get();
		weekDayNamesShort[5] = textResources.saturday_short.get();
		weekDayNamesShort[6] = textResources.sunday_short.get();
	}

	/**
	 * Pads or cuts the decimal string of i to exactly digits characters: formatFixedInt(7, 3)
	 * gives "007", and formatFixedInt(12345, 3) keeps the last three, "345". zeroString is first
	 * doubled (4, 8, 16, ...) until it is at least digits long, and it is kept for later calls.
	 */
	public static String formatFixedInt(final int i, final int digits) {
		// Laenge des zeroStrings
		while (zeroString.length() < digits)
			zeroString = new StringBuffer().append(zeroString).append(zeroString).toString();

		// originale Zahl
		final String iString = String.valueOf(i);
		if (iString.length() == digits)
			return iString;

		// Original zu lang
		if (iString.length() > digits)
			return iString.substring(iString.length() - digits);

		// Original zu kurz
		return new StringBuffer().append(zeroString.substring(0, digits - iString.length())).append(iString).toString();
	}

	/**
	 * weekdayIndex must lie in 0 to 6, or the translation array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getWeekDay(final int weekdayIndex) {
		return weekDayNames[weekDayIndexTranslationsInv[weekdayIndex]];
	}

	/**
	 * Same mapping as getWeekDay, but into the short-name array.
	 */
	public static String getWeekDayShort(final int weekdayIndex) {
		return weekDayNamesShort[weekDayIndexTranslationsInv[weekdayIndex]];
	}

}
