package de.lornerio.ecount.remadv;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * REMADV message versions (BDEW).
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum REMADV_VERSION implements EDIFACT_MessageVersion {
	VER_25("2.5", "BDEW REMADV 2.5 (01.10.2014)", "01.10.2014", 1412114400000L, 1427839200000L),
	VER_25a("2.5a", "BDEW REMADV 2.5a (01.04.2015)", "01.04.2015", 1427839200000L, 1443650400000L),
	VER_26("2.6", "BDEW REMADV 2.6 (01.10.2015)", "01.10.2015", 1443650400000L, 1506808800000L),
	VER_27("2.7", "BDEW REMADV 2.7 (01.10.2017)", "01.10.2017", 1506808800000L, 1575154800000L),
	VER_27a("2.7a", "BDEW REMADV 2.7a (01.12.2019)", "01.12.2019", 1575154800000L, 1617228000000L),
	VER_27b("2.7b", "BDEW REMADV 2.7b (01.04.2021)", "01.04.2021", 1617228000000L, 1633039200000L),
	VER_27c("2.7c", "BDEW REMADV 2.7c (01.10.2021)", "01.10.2021", 1633039200000L, 1664575200000L),
	VER_28("2.8", "BDEW REMADV 2.8 (01.10.2022)", "01.10.2022", 1664575200000L, 1696111200000L),
	VER_29("2.9", "BDEW REMADV 2.9 (01.10.2023)", "01.10.2023", 1696111200000L, 1711922400000L),
	VER_29a("2.9a", "BDEW REMADV 2.9a (01.04.2024)", "01.04.2024", 1711922400000L, -1L);

	public final String sVersion;
	public final String description;
	public final String sValidityStartTimestamp;
	public final long validFrom;
	public final long validTo;

	REMADV_VERSION(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.sVersion = code;
		this.description = descr;
		this.sValidityStartTimestamp = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static REMADV_VERSION fromString(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (REMADV_VERSION v : values()) {
			if (v.sVersion.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	public static REMADV_VERSION getCurrent(final EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	public static REMADV_VERSION getCurrent(final RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Returns the newest version whose validFrom is not after the given date; a date before every
	 * validFrom gives the oldest version. validTo is not consulted.
	 */
	public static REMADV_VERSION getCurrent(final Date refDate) {
		final REMADV_VERSION[] ver = values();
		final long now = refDate.getTime();
		for (int i = ver.length - 1; i >= 0; i--) {
			if (ver[i].validFrom <= now) return ver[i];
		}
		return ver[0];
	}

	/**
	 * A new list on each call, holding all versions in declaration order.
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		final Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>();
		for (REMADV_VERSION v : values()) ret.add(v);
		return ret;
	}

	public boolean lt(final REMADV_VERSION other) {
		return this.ordinal() < other.ordinal();
	}

	public boolean ge(final REMADV_VERSION other) {
		return this.ordinal() >= other.ordinal();
	}

	@Override
	public String getVersionCode() {
		return sVersion;
	}

	@Override
	public String getEdifactIdentifier() {
		return sVersion;
	}

	@Override
	public String getLabel() {
		return description;
	}

	@Override
	public void setResource(final TextResource textResource) {
		// NOP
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
	public String toString() {
		return sVersion;
	}

	/**
	 * Value list of the version field, newest version first.
	 */
	public static EDIFACT_LovEntry[] getLOV() {
		final REMADV_VERSION[] all = values();
		final EDIFACT_LovEntry[] ret = new EDIFACT_LovEntry[all.length];
		for (int i = 0; i < all.length; i++) {
			final REMADV_VERSION v = all[all.length - 1 - i];
			ret[i] = new EDIFACT_LovEntry(v.sVersion, v.description, null, new EDIFACT_MessageVersion[] { v });
		}
		return ret;
	}
}
