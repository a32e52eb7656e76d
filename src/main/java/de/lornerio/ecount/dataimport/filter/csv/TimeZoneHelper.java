package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.util.StringTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeZoneHelper {

	private final String[] targetTimeZones;
	/**
	 * Built once when the class loads. Every caller shares this instance.
	 */
	private static final TimeZoneHelper instance = new TimeZoneHelper();

	public static TimeZoneHelper getInstance()
	{
		return instance;
	}

	private TimeZoneHelper()
	{
		String[] ids = TimeZone.getAvailableIDs();
        // Sorted by ID, so the list is offered in alphabetical order.
        Arrays.sort(ids);
		ArrayList<String> l = new ArrayList<>(ids.length+1);
		// Index 0 is the empty entry, and the sorted IDs follow it.
		l.add("");
		for(String s : ids)
		{
            TimeZone tz = TimeZone.getTimeZone(s);

			int offset = tz.getRawOffset();
            long offsetMin = TimeUnit.MILLISECONDS.toMinutes(offset);

            int dst = tz.getDSTSavings();
            long dstMin = TimeUnit.MILLISECONDS.toMinutes(dst);

			// Example: "Europe/Berlin [Offset 60 min, DST: 60 min]", from a raw offset of 3600000
			// ms.
			String s1 = " [Offset " + offsetMin + " min, DST: " + dstMin +" min]";
			l.add(s+s1);
		}

        targetTimeZones = l.stream().toArray(String[]::new);
	}

	/**
	 * Returns the shared array, so callers must not modify it.
	 */
	public String[] getTargetTimeZones()
	{
		return targetTimeZones;
	}

	/**
	 * Daraus ein TimeZone-Objekt bauen.
	 * Diese Funktion sollte nur dann aufgerufen werden, wenn die Eingabe das korrekte Format besitzt.
	 * Wird "GMT" verwendet, handelt es sich um einen Fehler, da dann nicht klar ist, ob absichtlich "GMT" ausgewählt oder
	 * Fehler vorliegen.
	 * @return die Zeitzone, oder null bei leerer oder unbekannter Eingabe
	 */
	public static TimeZone getTimeZone(String value)
	{
		if ( StringTools.isNull( value))
			return null;

		String timeZoneID = null;
		int indexOf = value.indexOf("[Offset");
		if ( indexOf != -1)
			timeZoneID = value.substring(0, indexOf-1);
		else
			timeZoneID = value;

		TimeZone tz = TimeZone.getTimeZone(timeZoneID);

		// TimeZone.getTimeZone falls back to GMT for an unknown ID. A GMT result for any other ID
		// therefore means the ID was not recognised.
		if (tz.getID().equals("GMT") && !"GMT".equals(timeZoneID))
			return null;
		return tz;
	}



}
