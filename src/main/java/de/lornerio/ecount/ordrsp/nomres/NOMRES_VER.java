package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

/**
 * NOMRES format versions (DVGW EDIG@S).
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum NOMRES_VER implements EDIFACT_MessageVersion {
	V41("4.1", "DVGW-NOMRES 4.1 - 07.11.2008", "07.11.2008", 1226012400000L, 1254348000000L),
	V42("4.2", "DVGW-NOMRES 4.2 - 01.10.2009", "01.10.2009", 1254348000000L, 1270072800000L),
	V43("4.3", "DVGW-NOMRES 4.3 - 01.04.2010", "01.04.2010", 1270072800000L, 1333231200000L),
	V44("4.4", "DVGW-NOMRES 4.4 - 01.04.2012", "01.04.2012", 1333231200000L, 1380578400000L),
	V45("4.5", "DVGW-NOMRES 4.5 - 01.10.2013", "01.10.2013", 1380578400000L, 1443650400000L),
	V46("4.6", "DVGW-NOMRES 4.6 - 01.10.2015", "01.10.2015", 1443650400000L, 1575154800000L),
	V47("4.7", "DVGW-NOMRES 4.7 - 01.12.2019", "01.12.2019", 1575154800000L, -1L);

	public final String verName;
	public final String descr;
	public final String sValidFrom;
	public final long validFrom;
	public final long validTo;

	NOMRES_VER(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.verName = code;
		this.descr = descr;
		this.sValidFrom = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static NOMRES_VER getVersion(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (NOMRES_VER v : values()) {
			if (v.verName.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	public boolean ge(final NOMRES_VER other) {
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
