package de.lornerio.ecount.util;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.util.Protocol;
import de.lornerio.util.VersionNr;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**Contains a matcher, a replacement EdisKennzeichen and a string equivalent <code>toString()</code> of the replacement.
 * There is a constructor where the replacement EdisKennzeichen can be specified explicitly or taken from the given toString argument.
 * In the latter case there is a check if the replacement toString generates a valid EdisKennzeichen.
 */
public class ObisReplacer extends ObisMatcher {
	final EdisKennzeichen replaceObis;
	final String replaceString;

	public ObisReplacer(final EdisKennzeichen matchObis, final EdisKennzeichen replaceObis) {
		super(matchObis);
		this.replaceObis = replaceObis;
		this.replaceString = null;
	}

	/**
	 * A string that does not parse is kept rather than rejected. replaceObis then stays null, so
	 * replace() returns the raw string and replaceObis(obis) returns obis unchanged.
	 */
	public ObisReplacer(final EdisKennzeichen matchObis, final String replaceStringOrObis) {
		super(matchObis);
		EdisKennzeichen replaceObis = null;
		try {
			replaceObis = new EdisKennzeichen(replaceStringOrObis, -1, -1, -1, -1, Collections.EMPTY_SET, true);
		}
		catch (final EdisFormatException ex) {
			// A parse failure is expected here and marks the replacement as text only.
			replaceObis = null;
		}
		this.replaceObis = replaceObis;
		this.replaceString = replaceStringOrObis;
	}

	/**
	 * @param obis
	 * @return the internal replaceObis if set, otherwise the obis
	 */
	public EdisKennzeichen replaceObis(final EdisKennzeichen obis) {
		// Each component equal to -3 in the replacement is copied from obis, and every other
		// component overrides it. So a replacement whose medium is 7 and all else -3 changes only
		// the medium. obis is read only for -3 components.
		if (this.replaceObis != null)
			return new EdisKennzeichen(
					this.replaceObis.medium != -3 ? this.replaceObis.medium : obis.medium,
					this.replaceObis.kanal != -3 ? this.replaceObis.kanal : obis.kanal,
					this.replaceObis.messgroesse != -3 ? this.replaceObis.messgroesse : obis.messgroesse,
					this.replaceObis.messart != -3 ? this.replaceObis.messart : obis.messart,
					this.replaceObis.tarif != -3 ? this.replaceObis.tarif : obis.tarif,
					this.replaceObis.rueckstellung != -3 ? this.replaceObis.rueckstellung : obis.rueckstellung);
		else
			return obis;
	}

	/**
	 * @param obis
	 * @return the internal replaceObis if set, otherwise the replaceString
	 */
	public String replace(final EdisKennzeichen obis) {
		// Same merge as replaceObis(EdisKennzeichen); both must stay in step. Without a parsed
		// replacement this returns replaceString, which is null for the two-Obis constructor.
		if (this.replaceObis != null)
			return new EdisKennzeichen(
					this.replaceObis.medium != -3 ? this.replaceObis.medium : obis.medium,
					this.replaceObis.kanal != -3 ? this.replaceObis.kanal : obis.kanal,
					this.replaceObis.messgroesse != -3 ? this.replaceObis.messgroesse : obis.messgroesse,
					this.replaceObis.messart != -3 ? this.replaceObis.messart : obis.messart,
					this.replaceObis.tarif != -3 ? this.replaceObis.tarif : obis.tarif,
					this.replaceObis.rueckstellung != -3 ? this.replaceObis.rueckstellung : obis.rueckstellung).toString();
		else
			return this.replaceString;
	}

	@Override
	public String toString() {
		return "ObisReplacer [" + this.matchObis + " --> " + this.replaceObis + "]";
	}

	/**Loads EdisKennzeichen recode mapping from property file<br>
	 * ObisMapping.property_number=[old_obis]; new_obis
	 * 
	 * Erstellt das Recode mapping ohne Voraussetzung
	 * 
	 * @param obisProp properties containing the mapping entry
	 * @param prt Protocol for logging
	 * @return collection of all ObisReplacer if any
	 */
	@Deprecated
	public static Collection<ObisReplacer> loadObisRecode(final TreeProperties obisProp, final Protocol prt) {
		// Entries come out ordered by VersionNr of the property name, not in enumeration order.
		final Map<VersionNr, ObisReplacer> rep = new TreeMap<>();	//automatic sorted
		final Enumeration<String> enUnit = obisProp.subPropertyNames();
		while (enUnit.hasMoreElements()) {
			final String nr = enUnit.nextElement();
			final String value = obisProp.getProperty(nr);
			try {
				// Value is "old; new" or just "new", split on ';' and space, and tokens past the
				// second are ignored. With one token matchObis is null.
				final StringTokenizer st = new StringTokenizer(value, "; ");
				final String first = st.nextToken();
				final String second = st.hasMoreTokens() ? st.nextToken() : null;

				final EdisKennzeichen matchObis = second == null ? null : new EdisKennzeichen(first, -1, -1, -1, -1, Collections.EMPTY_SET, true);
				final EdisKennzeichen replaceObis = new EdisKennzeichen(second == null ? first : second, -1, -1, -1, -1, Collections.EMPTY_SET, true);
				rep.put(new VersionNr(nr), new ObisReplacer(matchObis, replaceObis));
			}
			catch (final Throwable t) {
				prt.printError("Error at obis mapping property " + nr + " = " + value, t);
			}
		}
		// Returns null, not an empty collection, so callers must check.
		if (rep.isEmpty())
			return null;
		else
			return rep.values();
	}

	/**Loads EdisKennzeichen recode mapping from property file<br>
	 * ObisMapping.property_number=[old_obis]; new_obis
	 * 
	 * Overrides<br>
	 * Erstellt das Recode mapping mit Voraussetzung, dass Filter gleichen Namens im ObisMapping uberschreibt
	 * 
	 * @param configObisProp properties of config containing the mapping entry
	 * @param filterObisProp properties of filter containing the mapping entry
	 * @param prt Protocol for logging
	 * @return collection of all ObisReplacer if any
	 */
	public static Collection<ObisReplacer> loadObisRecode(final TreeProperties configObisProp, final TreeProperties filterObisProp, final Protocol prt) {
		// Key is property name plus first token. A filter entry replaces a config entry only when
		// both match. With config "1" = "1.8.0; 1.8.1" and filter "1" = "1.8.0; 1.8.2", key
		// "11.8.0" ends up holding the filter mapping. String keys sort lexically, so "10…" comes
		// before "2…".
		final Map<String, ObisReplacer> rep = new TreeMap<>();//first configObisProp than filterObisProp
		// Checked once so the debug message is only built when it will be printed.
		final boolean debug = prt.canPrint(9);
		// Config must come first so that put() lets the filter entry overwrite it.
		for (final TreeProperties prop : new TreeProperties[] { configObisProp, filterObisProp }) {
			final Enumeration<String> enUnit = prop.subPropertyNames();
			while (enUnit.hasMoreElements()) {
				final String nr = enUnit.nextElement();
				final String value = prop.getProperty(nr);
				try {
					final StringTokenizer st = new StringTokenizer(value, "; ");
					final String first = st.nextToken();
					final String second = st.hasMoreTokens() ? st.nextToken() : null;

					final EdisKennzeichen matchObis = second == null ? null : new EdisKennzeichen(first, -1, -1, -1, -1, Collections.EMPTY_SET, true);
					final EdisKennzeichen replaceObis = new EdisKennzeichen(second == null ? first : second, -1, -1, -1, -1, Collections.EMPTY_SET, true);
					final ObisReplacer newObisReplacer = new ObisReplacer(matchObis, replaceObis);
					final String sortNr = nr + first;
					final ObisReplacer prev = rep.put(sortNr, newObisReplacer);
					if ((prev != null) && debug)
						prt.printDebug("ObisMapping override " + prev + " with " + newObisReplacer, 9);
				}
				catch (final Throwable t) {
					prt.printError("Error at obis mapping property " + nr + " = " + value, t);
				}
			}
		}
		if (rep.isEmpty())
			return null;
		else
			return rep.values();
	}

}
