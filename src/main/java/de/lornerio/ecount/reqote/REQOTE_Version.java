/*
 * Lists the REQOTE format versions in release order, each with a code, an ordering id, a label and
 * a validity window in epoch milliseconds. fromString resolves a code, and gt and ge compare by
 * id. The getCurrent overloads all lead into the Date variant, which picks the version in force at
 * a reference time.
 */
package de.lornerio.ecount.reqote;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Declaration order matters: ids rise from 1 to 8, and each validFrom equals the previous entry's
 * validTo. getCurrent's backward scan relies on this order.
 */
public enum REQOTE_Version implements EDIFACT_MessageVersion {
	V10("1.0", 1, "REQOTE 1.0 (01.10.2011)", 1317420000000L, 1412114400000L),
	V11("1.1", 2, "REQOTE 1.1 (01.10.2014)", 1412114400000L, 1427839200000L),
	V11a("1.1a", 3, "REQOTE 1.1a (01.04.2015)", 1427839200000L, 1506808800000L),
	V11b("1.1b", 4, "REQOTE 1.1b (01.10.2017)", 1506808800000L, 1575154800000L),
	V11c("1.1c", 5, "REQOTE 1.1c (01.12.2019)", 1575154800000L, 1617228000000L),
	V11d("1.1d", 6, "REQOTE 1.1d (01.04.2021)", 1617228000000L, 1664575200000L),
	V12("1.2", 7, "REQOTE 1.2 (01.10.2022)", 1664575200000L, 1696111200000L),
	V13("1.3", 8,"REQOTE 1.3 (01.10.2023)", 1696111200000L, -1L);

	public final String name;
	public final String description;
	public final int id;
	public final long validFrom;
	public final long validTo;

	private REQOTE_Version(String name, int id, String description, long validFrom, long validTo) {
		this.name = name;
		this.id = id;
		this.description = description;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the code case-insensitively, so "1.1A" gives V11a. An unknown code always throws,
	 * while null or empty returns null only when nullable is true.
	 */
	public static REQOTE_Version fromString(String ver, boolean nullable) throws EdifactException {
		if (ver != null && ver.length() > 0) {
			REQOTE_Version[] versions = REQOTE_Version.values();
			for (int i = 0; i < versions.length; i++) {
				if (versions[i].name.equalsIgnoreCase(ver))
					return versions[i];
			}
			throw new EdifactException("Invalid or unsupported REQOTE version: " + ver);
		} 
		if (nullable) return null;
		else throw new EdifactException("Empty REQOTE Version");
	}

	public boolean gt(REQOTE_Version other) {
		return this.id > other.id;
	}

	public boolean ge(REQOTE_Version other) {
		return this.id >= other.id;
	}	
	
	public static REQOTE_Version getCurrent() {
		return getCurrent(new Date());
	}
	
	public static REQOTE_Version getCurrent(EcountContext ctx) {
		return REQOTE_Version.getCurrent(RefDate.getInstance(ctx));
	}  
	
	public static REQOTE_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Scans from the newest entry down and returns the first whose validFrom is not after the
	 * reference time; validTo is never read. For 1420000000000 the scan skips V13 through V11a and
	 * returns V11, and times before V10's start fall back to V10.
	 */
	public static REQOTE_Version getCurrent(Date refDate) {
		REQOTE_Version[] ver = REQOTE_Version.values();
		long now = refDate.getTime();
		for (int i = (ver.length-1); i >= 0; i--) if (ver[i].validFrom <= now) return ver[i];
		return ver[0];
	}

	public long getValidFrom() { return validFrom; }
	public long getValidTo() { return validTo; } 
	public String getVersionCode() { return name; }
	public String getEdifactIdentifier() { return name; }
	public String getLabel() { return description; }
	public void setResource(TextResource textResource) { }
	/**
	 * Copies values() into a list typed as the interface, keeping declaration order.
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		REQOTE_Version[] values = values();
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(values.length);
		for (REQOTE_Version v : values) {
			ret.add(v);
		}
		return ret;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
}
