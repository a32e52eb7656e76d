/*
 * Lists the supported UTILTS format versions, in declaration order, with their version code, a
 * rising id, a start date as text and a validity range in epoch milliseconds. getCurrent picks the
 * newest version whose start lies at or before a reference date, fromString looks a version up by
 * its code, and getVersions hands all versions to the field store. ge and lt compare versions by
 * iVersion, not by ordinal or date.
 */
package de.lornerio.ecount.utilts.utilts;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Enumeration der unterstützten Versionen des UTILTS-Formats
 */
public enum UTILTS_Version implements EDIFACT_MessageVersion {

	/**
	 * Constants must stay ordered by ascending validFrom, because getCurrent scans them from the
	 * end and stops at the first match.
	 */
	VER_10  ("1.0", 1, "01.12.2019", 1575154800000L, 1617228000000L),
	VER_10a ("1.0a",2, "01.04.2021", 1617228000000L, 1664575200000L),
	VER_11	("1.1a",3, "01.10.2022", 1664575200000L, 1696111200000L),
	VER_11b ("1.1b",4, "01.10.2023", 1696111200000L,             -1L);

	public final int iVersion;
	public final String sVersion;
	public final String sValidityStartTimestamp;
	public final long validFrom;
	public final long validTo;
	private String description;

	private UTILTS_Version(String name, int id, String       sDateValidFrom, long validFrom,                         long validTo                                ) {
		this.sVersion                       = name;
		this.iVersion = id;
		this.sValidityStartTimestamp        = sDateValidFrom;
		this.validTo                        = validTo;
		// The label is built once here, combining the version code and the start date text.
		this.description                    = "UTILTS " + name + " (gültig ab " + sDateValidFrom + ")";
		this.validFrom = validFrom;
	}

	@Override
	public String getVersionCode() {
		return this.sVersion;
	}

	@Override
	public String getEdifactIdentifier() {
		// getEdifactIdentifier returns the same string as getVersionCode.
		return this.sVersion;
	}

	@Override
	public String getLabel() {
		return this.description;
	}

	@Override	public long				getValidFrom()         { return validFrom; }
	@Override	public long				getValidTo()           { return validTo;   }

	@Override	public void				setResource(TextResource textResource) {}

	public static UTILTS_Version getCurrent(EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}
	public static UTILTS_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}
	public static UTILTS_Version getCurrent(Date refDate) {
		final UTILTS_Version[] ver = values();
		final long now = refDate.getTime();
		// For a reference date equal to VER_10a's validFrom, the scan skips VER_11b and VER_11 and
		// returns VER_10a, since the comparison is <=. validTo is never consulted.
		for (int i=ver.length-1; i >= 0; i-- ) {
			if (ver[i].validFrom <= now) {
				return ver[i];
			}
		}
		// A date before every validFrom still yields the oldest version, never null.
		return ver[0];
	}

	public static UTILTS_Version fromString(String s) {
		if (s == null || s.isEmpty()) return null;
		final UTILTS_Version[] values = values();
		for (int i=0; i<values.length; i++) {
			// The match is exact and case-sensitive on sVersion. An unknown, null or empty string
			// gives null.
			if (values[i].sVersion.equals(s)) return values[i];
		}
		return null;
	}

	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		final UTILTS_Version[] values = values();
		final Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(values.length);
		for (UTILTS_Version v : values) {
			ret.add(v);
		}
		return ret;
	}

	public boolean ge(UTILTS_Version other) {
		return this.iVersion >= other.iVersion;
	}

	public boolean lt(UTILTS_Version other) {
		return this.iVersion < other.iVersion;
	}

}
