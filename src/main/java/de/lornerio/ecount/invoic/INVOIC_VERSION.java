package de.lornerio.ecount.invoic;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * INVOIC message versions (BDEW).
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum INVOIC_VERSION implements EDIFACT_MessageVersion {
	VER_2_5a("2.5a", "BDEW INVOIC 2.5a (01.10.2014)", "01.10.2014", 1412114400000L, 1427839200000L),
	VER_2_6("2.6", "BDEW INVOIC 2.6 (01.04.2015)", "01.04.2015", 1427839200000L, 1443650400000L),
	VER_2_6a("2.6a", "BDEW INVOIC 2.6a (01.10.2015)", "01.10.2015", 1443650400000L, 1459461600000L),
	VER_2_6b("2.6b", "BDEW INVOIC 2.6b (01.04.2016)", "01.04.2016", 1459461600000L, 1506808800000L),
	VER_2_6c("2.6c", "BDEW INVOIC 2.6c (01.10.2017)", "01.10.2017", 1506808800000L, 1575154800000L),
	VER_2_6d("2.6d", "BDEW INVOIC 2.6d (01.12.2019)", "01.12.2019", 1575154800000L, 1617228000000L),
	VER_2_6e("2.6e", "BDEW INVOIC 2.6e (01.04.2021)", "01.04.2021", 1617228000000L, 1633039200000L),
	VER_2_6f("2.6f", "BDEW INVOIC 2.6f (01.10.2021)", "01.10.2021", 1633039200000L, 1664575200000L),
	VER_2_7("2.7", "BDEW INVOIC 2.7 (01.10.2022)", "01.10.2022", 1664575200000L, 1680300000000L),
	VER_2_7a("2.7a", "BDEW INVOIC 2.7a (01.04.2023)", "01.04.2023", 1680300000000L, 1696111200000L),
	VER_2_8("2.8", "BDEW INVOIC 2.8 (01.10.2023)", "01.10.2023", 1696111200000L, 1711922400000L),
	VER_2_8a("2.8a", "BDEW INVOIC 2.8a (01.04.2024)", "01.04.2024", 1711922400000L, -1L);

	public final String sVersion;
	public final String description;
	public final String sValidityStartTimestamp;
	public final long validFrom;
	public final long validTo;

	INVOIC_VERSION(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.sVersion = code;
		this.description = descr;
		this.sValidityStartTimestamp = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static INVOIC_VERSION fromString(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (INVOIC_VERSION v : values()) {
			if (v.sVersion.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	/**
	 * Like fromString, but null or empty input gives null only when nullable is set, and an
	 * unknown code always throws.
	 */
	public static INVOIC_VERSION fromString(final String ver, final boolean nullable) throws EdifactException {
		if (ver == null || ver.length() <= 0) {
			if (nullable) return null;
			throw new EdifactException("Empty INVOIC version");
		}
		final INVOIC_VERSION v = fromString(ver);
		if (v == null) throw new EdifactException("Invalid or unsupported INVOIC version: " + ver);
		return v;
	}

	public static INVOIC_VERSION getCurrent() {
		return getCurrent(new Date());
	}

	public static INVOIC_VERSION getCurrent(final EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	public static INVOIC_VERSION getCurrent(final RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Returns the newest version whose validFrom is not after the given date; a date before every
	 * validFrom gives the oldest version. validTo is not consulted.
	 */
	public static INVOIC_VERSION getCurrent(final Date refDate) {
		final INVOIC_VERSION[] ver = values();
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
		for (INVOIC_VERSION v : values()) ret.add(v);
		return ret;
	}

	public boolean lt(final INVOIC_VERSION other) {
		return this.ordinal() < other.ordinal();
	}

	public boolean ge(final INVOIC_VERSION other) {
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
}
