package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

/**
 * IMBNOT format versions (DVGW EDIG@S).
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum IMBNOT_VER implements EDIFACT_MessageVersion {
	V54("5.4", "DVGW-IMBNOT 5.4 - 01.10.2013", "01.10.2013", 1380578400000L, 1443650400000L),
	V55("5.5", "DVGW-IMBNOT 5.5 - 01.10.2015", "01.10.2015", 1443650400000L, 1506808800000L),
	V56("5.6", "DVGW-IMBNOT 5.6 - 01.10.2017", "01.10.2017", 1506808800000L, 1575154800000L),
	V57("5.7", "DVGW-IMBNOT 5.7 - 01.12.2019", "01.12.2019", 1575154800000L, 1633039200000L),
	V57a("5.7a", "DVGW-IMBNOT 5.7a - 01.10.2021", "01.10.2021", 1633039200000L, -1L);

	public final String verName;
	public final String descr;
	public final String sValidFrom;
	public final long validFrom;
	public final long validTo;

	IMBNOT_VER(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.verName = code;
		this.descr = descr;
		this.sValidFrom = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static IMBNOT_VER getVersion(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (IMBNOT_VER v : values()) {
			if (v.verName.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	public boolean ge(final IMBNOT_VER other) {
		return this.ordinal() >= other.ordinal();
	}

	@Override
	public String getVersionCode() {
		return verName;
	}

	@Override
	public String getEdifactIdentifier() {
		return verName;
	}

	@Override
	public String getLabel() {
		return descr;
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
		return verName;
	}

	/**
	 * Value list of the VERSION header field, newest version first.
	 */
	public static LovEntry[] getLov() {
		final IMBNOT_VER[] all = values();
		final LovEntry[] ret = new LovEntry[all.length];
		for (int i = 0; i < all.length; i++) {
			ret[i] = new LovEntry(all[all.length - 1 - i].verName, all[all.length - 1 - i].descr);
		}
		return ret;
	}
}
