package de.lornerio.ecount.aperak;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * APERAK message versions (BDEW, D07B).
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum APERAK_VERSION implements EDIFACT_MessageVersion {
	V21g("2.1g", "BDEW APERAK 2.1g (01.10.2022)", "01.10.2022", 1664575200000L, -1L);

	public final String name;
	public final String description;
	public final String sValidFrom;
	public final long validFrom;
	public final long validTo;

	APERAK_VERSION(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.name = code;
		this.description = descr;
		this.sValidFrom = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	private static APERAK_VERSION find(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (APERAK_VERSION v : values()) {
			if (v.name.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	/**
	 * Like find, but null or empty input gives null only when nullable is set, and an
	 * unknown code always throws.
	 */
	public static APERAK_VERSION fromString(final String ver, final boolean nullable) throws EdifactException {
		if (ver == null || ver.length() <= 0) {
			if (nullable) return null;
			throw new EdifactException("Empty APERAK version");
		}
		final APERAK_VERSION v = find(ver);
		if (v == null) throw new EdifactException("Invalid or unsupported APERAK version: " + ver);
		return v;
	}

	public static APERAK_VERSION getCurrent() {
		return getCurrent(new Date());
	}

	public static APERAK_VERSION getCurrent(final EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	public static APERAK_VERSION getCurrent(final RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Returns the newest version whose validFrom is not after the given date; a date before every
	 * validFrom gives the oldest version. validTo is not consulted.
	 */
	public static APERAK_VERSION getCurrent(final Date refDate) {
		final APERAK_VERSION[] ver = values();
		final long now = refDate.getTime();
		for (int i = ver.length - 1; i >= 0; i--) {
			if (ver[i].validFrom <= now) return ver[i];
		}
		return ver[0];
	}

	public boolean ge(final APERAK_VERSION other) {
		return this.ordinal() >= other.ordinal();
	}

	@Override
	public String getVersionCode() {
		return name;
	}

	@Override
	public String getEdifactIdentifier() {
		return name;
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
		return name;
	}

	/**
	 * Whether this version is one of the given versions; a null array contains none.
	 */
	public boolean in(final EDIFACT_MessageVersion[] versions) {
		if (versions == null) return false;
		for (EDIFACT_MessageVersion v : versions) {
			if (v == this) return true;
		}
		return false;
	}

	/**
	 * A new list on each call, holding all versions in declaration order.
	 */
	public static Iterable<EDIFACT_MessageVersion> getAllVersions() {
		final Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>();
		for (APERAK_VERSION v : values()) ret.add(v);
		return ret;
	}

	/**
	 * Value list of the VERSION header field, newest version first.
	 */
	static EDIFACT_LovEntry[] getVersionLov(final APERAK_TextResources tr) {
		final APERAK_VERSION[] all = values();
		final EDIFACT_LovEntry[] ret = new EDIFACT_LovEntry[all.length];
		for (int i = 0; i < all.length; i++) {
			final APERAK_VERSION v = all[all.length - 1 - i];
			ret[i] = new EDIFACT_LovEntry(v.name, tr.getText(9 + v.ordinal(), "headerVersion." + v.name, v.description), null, new EDIFACT_MessageVersion[] { v });
		}
		return ret;
	}
}
