package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

/**
 * NOMINT format versions (DVGW EDIG@S); the dates are those of the LOV texts in NOMINT_Constants.
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum NOMINT_VER implements EDIFACT_MessageVersion {
	V41("4.1", "DVGW-NOMINT 4.1 - 07.11.2008", "07.11.2008", 1226012400000L, 1270072800000L),
	V42("4.2", "DVGW-NOMINT 4.2 - 01.04.2010", "01.04.2010", 1270072800000L, 1333231200000L),
	V43("4.3", "DVGW-NOMINT 4.3 - 01.04.2012", "01.04.2012", 1333231200000L, 1380578400000L),
	V44("4.4", "DVGW-NOMINT 4.4 - 01.10.2013", "01.10.2013", 1380578400000L, 1443650400000L),
	V45("4.5", "DVGW-NOMINT 4.5 - 01.10.2015", "01.10.2015", 1443650400000L, 1575154800000L),
	V46("4.6", "DVGW-NOMINT 4.6 - 01.12.2019", "01.12.2019", 1575154800000L, -1L);

	public final String verName;
	public final String descr;
	public final String sValidFrom;
	public final long validFrom;
	public final long validTo;

	NOMINT_VER(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.verName = code;
		this.descr = descr;
		this.sValidFrom = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static NOMINT_VER getVersion(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (NOMINT_VER v : values()) {
			if (v.verName.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	public boolean lt(final NOMINT_VER other) {
		return this.ordinal() < other.ordinal();
	}

	public boolean ge(final NOMINT_VER other) {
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
