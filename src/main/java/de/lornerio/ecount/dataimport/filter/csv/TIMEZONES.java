package de.lornerio.ecount.dataimport.filter.csv;

/**
 * Values of the parameter TIMEZONE (ParamInfoSet.PARAMVALUE_TIMEZONE_*) with the Java time-zone id
 * each stands for. GERMANY_DST, MEZ and UTC are resolved by the convert context itself.
 */
public enum TIMEZONES {

	GERMANY_DST(ParamInfoSet.PARAMVALUE_TIMEZONE_GERMANY_DST, "Europe/Berlin"),
	MEZ(ParamInfoSet.PARAMVALUE_TIMEZONE_MEZ, "GMT+01:00"),
	UTC(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC, "UTC"),
	Europe_Moscow(ParamInfoSet.PARAMVALUE_TIMEZONE_Europe_Moscow, "Europe/Moscow"),
	Europe_Istanbul(ParamInfoSet.PARAMVALUE_TIMEZONE_Europe_Istanbul, "Europe/Istanbul"),
	Europe_London(ParamInfoSet.PARAMVALUE_TIMEZONE_Europe_London, "Europe/London"),
	Europe_Sofia(ParamInfoSet.PARAMVALUE_TIMEZONE_Europe_Sofia, "Europe/Sofia"),
	Pacific_Auckland(ParamInfoSet.PARAMVALUE_TIMEZONE_Pacific_Auckland, "Pacific/Auckland"),
	Pacific_Chatham(ParamInfoSet.PARAMVALUE_TIMEZONE_Pacific_Chatham, "Pacific/Chatham"),
	Antarctica_McMurdo(ParamInfoSet.PARAMVALUE_TIMEZONE_Antarctica_McMurdo, "Antarctica/McMurdo"),
	UTC_Plus1(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Plus1, "GMT+01:00"),
	UTC_Plus2(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Plus2, "GMT+02:00"),
	UTC_Plus3(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Plus3, "GMT+03:00"),
	UTC_Plus4(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Plus4, "GMT+04:00"),
	UTC_Plus5(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Plus5, "GMT+05:00"),
	UTC_Plus12(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Plus12, "GMT+12:00"),
	UTC_Minus1(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Minus1, "GMT-01:00"),
	UTC_Minus2(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Minus2, "GMT-02:00"),
	UTC_Minus3(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Minus3, "GMT-03:00"),
	UTC_Minus4(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Minus4, "GMT-04:00"),
	UTC_Minus5(ParamInfoSet.PARAMVALUE_TIMEZONE_UTC_Minus5, "GMT-05:00"),
	/** Any text that is none of the values above. */
	NOVALUE(null, null);

	/** The parameter value. */
	public final String value;
	/** Java time-zone id for java.util.TimeZone.getTimeZone. */
	public final String id;

	private TIMEZONES(String value, String id) {
		this.value = value;
		this.id = id;
	}

	/**
	 * The constant for a parameter value (case-sensitive), NOVALUE when there is none.
	 */
	public static TIMEZONES toInst(String value) {
		for (TIMEZONES tz : values()) {
			if (tz.value != null && tz.value.equals(value)) {
				return tz;
			}
		}
		return NOVALUE;
	}
}
