/*
 * Lists the INSRPT message versions in ascending order, each with an EDI code, a numeric id, a
 * label and a validity window in epoch milliseconds. Declaration order matters: getCurrent scans
 * it from the end, and the comparison methods rely on ids rising with it. fromString maps an EDI
 * code back to a constant, and getVersions exposes all constants through the
 * EDIFACT_MessageVersion interface.
 */
package de.lornerio.ecount.insrpt;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum INSRPT_Version implements EDIFACT_MessageVersion {
	V10("1.0", 1, "INSRPT 1.0 (01.10.2011)", 
			1317420000000L,   // 01.10.2011
			1412114400000L),  // 01.10.2014
	V10a("1.0a", 2, "INSRPT 1.0a (01.10.2014)", 
			1412114400000L,   // 01.10.2014
			1427839200000L),  // 01.04.2015
	V10b("1.0b", 3, "INSRPT 1.0b (01.04.2015)", 
			1427839200000L,   // 01.04.2015
			1506808800000L),  // 01.10.2017
	V10c("1.0c", 4, "INSRPT 1.0c (01.10.2017)", 
			1506808800000L,   // 01.10.2017
			1575154800000L),  // 01.12.2019
	V11("1.1", 5, "INSRPT 1.1 (01.12.2019)", 
			1575154800000L,   // 01.12.2019
			1664575200000L),  // 01.10.2022
	/**
	 * The last version has validTo -1 as an open end; every other validTo equals the next
	 * version's validFrom.
	 */
	V11a("1.1a", 6, "INSRPT 1.1a (01.10.2022)", 
			1664575200000L,   // 01.10.2022
			-1L);
	
	public final String ediCode;
	public final String description;
	public final int id;
	public final long validFrom, validTo;
	
	private INSRPT_Version( String ediCode, int id, String description, 
			long validFrom, long validTo) {
		this.ediCode = ediCode;
		this.id = id;
		this.description = description;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}
	
	public static INSRPT_Version fromString(String ver, boolean nullable) throws EdifactException {
		// Null and empty are one case: null is returned when nullable, otherwise an exception;
		// matching below ignores case, so "1.1A" yields V11a.
		if (ver==null || ver.length()<=0) {
			if (nullable) {
				return null;
			} else {
				throw new EdifactException("Empty INSRPT Version");
			}
		}
		INSRPT_Version[] versions = INSRPT_Version.values();
		for (int i = 0; i < versions.length; i++) {
			if (versions[i].ediCode.equalsIgnoreCase(ver)) {
				return versions[i];
			}
		}
		throw new EdifactException("Invalid or unsupported INSRPT version: " + ver);
	}
	
	/**
	 * These comparisons use id, not ordinal, so new constants need ids that keep rising.
	 */
	public boolean lt(INSRPT_Version other) {
		return this.id<other.id;
	}
	public boolean le(INSRPT_Version other) {
		return this.id<=other.id;
	}
	public boolean gt(INSRPT_Version other) {
		return this.id>other.id;
	}
	public boolean ge(INSRPT_Version other) {
		return this.id>=other.id;
	}
	
	/**
	 * @deprecated use {@link #getCurrent(RefDate)} instead.
	 */
	@Deprecated
	public static INSRPT_Version getCurrent() {
		return getCurrent(new Date());
	}
	
	public static INSRPT_Version getCurrent(EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx).getSysDate());
	}
	
	public static INSRPT_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}
	public static INSRPT_Version getCurrent(Date refDate) {
		INSRPT_Version[] ver = INSRPT_Version.values();
		long now = refDate.getTime();
		// Scans from the newest version and returns the first whose validFrom is not after now;
		// for now = 1500000000000L, V11a, V11 and V10c start later, so V10b is returned. validTo
		// is never consulted.
		for (int i= ver.length-1; i>=0; --i) {
			if (ver[i].validFrom<=now) return ver[i];
		}
		// A time before every validFrom falls back to the oldest version, so the result is never
		// null.
		return ver[0];
	}
	
	@Override
	public String getVersionCode() {
		return ediCode;
	}
	
	@Override
	public String getEdifactIdentifier() {
		return ediCode;
	}
	
	@Override
	public String getLabel() {
		return description;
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
		// not used
	}

	/**
	 * Copies the constants, in declaration order, into a fresh list typed as the interface.
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		INSRPT_Version[] values = INSRPT_Version.values();
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>();
		for (INSRPT_Version v : values) {
			ret.add(v);
		}
		return ret;
	}

	@Override
	public String toString() {
		return ediCode;
	}
}
