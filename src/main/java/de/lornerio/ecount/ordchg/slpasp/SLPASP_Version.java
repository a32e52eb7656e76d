/*
 * Enumerates the supported SLPASP message versions, each with a version string, a versionDVGW
 * code, an ordinal id and a validity start timestamp. The message handler resolves the version
 * from UNH via getByDVGWString, compares it with getCurrent for the reference date, and uses ge to
 * pick version-specific rules. getCurrent depends on the constants being declared in ascending
 * order of validFrom.
 */
package de.lornerio.ecount.ordchg.slpasp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum SLPASP_Version implements EDIFACT_MessageVersion {
	VER_10("1.0", "DVGW14", 1, "01.10.2016", 1475272800000l, 1575154800000l), //
	VER_11("1.1", "DVGW17", 2, "01.12.2019", 1575154800000l, -1);

	/**
	 * Ordinal used by ge; comparisons go through this number, not the enum declaration order.
	 */
	public final int iVersion;
	public final String sVersion;
	public final String versionDVGW;
	public final String sValidityStartTimestamp;
	public final long validFrom;
	public final long validTo;
	/**
	 * Label text built once in the constructor from the version string and the validity start
	 * text.
	 */
	private String description;

	private SLPASP_Version(String name, String versionDVGW, int id, String sDateValidFrom, long validFrom,
			long validTo) {
		this.sVersion = name;
		this.versionDVGW = versionDVGW;
		this.iVersion = id;
		this.sValidityStartTimestamp = sDateValidFrom;
		this.validTo = validTo;
		this.description = "SLPASP " + name + " (gültig ab " + sDateValidFrom + ")";
		this.validFrom = validFrom;
	}

	/**
	 * @return iterable Liste aller Versionen
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		SLPASP_Version[] values = SLPASP_Version.values();
		// Copies the constants into a new list typed as the interface, so callers get an iterable
		// of EDIFACT_MessageVersion.
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(values.length);
		for (SLPASP_Version v : values)
			ret.add(v);
		return ret;
	}

	/**
	 * @return im Moment gültige Version
	 */
	public static SLPASP_Version getCurrent(EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	/**
	 * @return im Moment gültige Version
	 */
	public static SLPASP_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * @return zum Referenzdatum gültige Version
	 */
	public static SLPASP_Version getCurrent(Date refDate) {
		// Scans from the newest constant backwards and returns the first whose validFrom is not
		// after the reference time; validTo is not consulted. A time at or after VER_11.validFrom
		// gives VER_11, an earlier one gives VER_10, even before VER_10.validFrom via the
		// fallback.
		SLPASP_Version[] ver = SLPASP_Version.values();
		long now = refDate.getTime();
		for (int i = ver.length - 1; i >= 0; i--) {
			if (ver[i].validFrom <= now)
				return ver[i];
		}
		// Fallback: aelteste Version
		return ver[0];
	}

	/**
	 * Uebersetzung des Versions-String, <br>
	 *
	 * @param s z.B. "1.0"
	 * @return konvertierte Version oder <code>null</code>, falls String ungueltig
	 */
	public static SLPASP_Version fromString(String s) {
		// Null and empty input both return null; matching is exact and case-sensitive against
		// sVersion.
		if (s == null || s.length() <= 0) {
			return null;
		}
		SLPASP_Version[] values = SLPASP_Version.values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].sVersion.equals(s)) {
				return values[i];
			}
		}
		return null;
	}

	/**
	 * Uebersetzung des DVGW-Versions-String (z.B. DVGW14) <br>
	 *
	 * @param s z.B. "DVGW14"
	 * @return konvertierte Version oder <code>null</code>, falls String ungueltig
	 */
	public static SLPASP_Version getByDVGWString(String s) {
		// Same lookup as fromString but against versionDVGW; the handler treats a null result as
		// an unsupported version.
		if (s == null || s.length() <= 0) {
			return null;
		}
		SLPASP_Version[] values = SLPASP_Version.values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].versionDVGW.equals(s)) {
				return values[i];
			}
		}
		return null;
	}

	/**
	 * Prüft, ob diese Version größer oder gleich der angegebenen ist.
	 */
	public boolean ge(SLPASP_Version other) {
		// True for equal versions too, e.g. VER_11.ge(VER_11) and VER_11.ge(VER_10) are true,
		// VER_10.ge(VER_11) is false.
		return this.iVersion >= other.iVersion;
	}

	@Override
	public String getVersionCode() {
		// Both the version code and the EDIFACT identifier return the plain version string such as
		// "1.1".
		return sVersion;
	}

	@Override
	public String getEdifactIdentifier() {
		return sVersion;
	}

	@Override
	public String getLabel() {
		return this.description;
	}

	@Override
	public boolean isUTC() {
		return true;
	}

	@Override
	public long getValidFrom() {
		return validFrom;

	}

	@Override
	public long getValidTo() {
		return validTo;
	}

	@Override
	public void setResource(TextResource textResource) {

	}

}
