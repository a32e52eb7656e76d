package de.lornerio.ecount.orders.tranot;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

/**
 * TRANOT format versions (DVGW EDIG@S).
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum TRANOT_VER implements EDIFACT_MessageVersion {
	V53("5.3", "DVGW-TRANOT 5.3 - 01.04.2012", "01.04.2012", 1333231200000L, 1380578400000L),
	V54("5.4", "DVGW-TRANOT 5.4 - 01.10.2013", "01.10.2013", 1380578400000L, 1443650400000L),
	V55("5.5", "DVGW-TRANOT 5.5 - 01.10.2015", "01.10.2015", 1443650400000L, 1475272800000L),
	V56("5.6", "DVGW-TRANOT 5.6 - 01.10.2016", "01.10.2016", 1475272800000L, 1506808800000L),
	V57("5.7", "DVGW-TRANOT 5.7 - 01.10.2017", "01.10.2017", 1506808800000L, 1575154800000L),
	V58("5.8", "DVGW-TRANOT 5.8 - 01.12.2019", "01.12.2019", 1575154800000L, 1633039200000L),
	V58a("5.8a", "DVGW-TRANOT 5.8a - 01.10.2021", "01.10.2021", 1633039200000L, 1664575200000L),
	V58b("5.8b", "DVGW-TRANOT 5.8b - 01.10.2022", "01.10.2022", 1664575200000L, -1L);

	public final String verName;
	public final String descr;
	public final String sValidFrom;
	public final long validFrom;
	public final long validTo;

	TRANOT_VER(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.verName = code;
		this.descr = descr;
		this.sValidFrom = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static TRANOT_VER getVersion(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (TRANOT_VER v : values()) {
			if (v.verName.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	public boolean ge(final TRANOT_VER other) {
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
}
