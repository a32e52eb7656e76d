/*
 * Lists the supported QUOTES format versions with their validity windows and maps version strings
 * and dates to them. Ordering comparisons use the id field, which rises with declaration order.
 * getCurrent relies on that order when it scans from the newest constant down. The
 * EDIFACT_MessageVersion methods expose name, description and the validity bounds.
 */
package de.lornerio.ecount.quotes;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum QUOTES_Version implements EDIFACT_MessageVersion {
	// validFrom/validTo are epoch millis of midnight German local time; -1 means open-ended
	V10a("1.0a",  2, "QUOTES 1.0a (01.04.2013)", 1364767200000L, 1396303200000L),
	V10b("1.0b",  3, "QUOTES 1.0b (01.04.2014)", 1396303200000L, 1412114400000L),
	V10c("1.0c",  4, "QUOTES 1.0c (01.10.2014)", 1412114400000L, 1427839200000L),
	V10d("1.0d",  5, "QUOTES 1.0d (01.04.2015)", 1427839200000L, 1459461600000L),
	V10e("1.0e",  6, "QUOTES 1.0e (01.04.2016)", 1459461600000L, 1475272800000L),
	V10f("1.0f",  7, "QUOTES 1.0f (01.10.2016)", 1475272800000L, 1506808800000L),
	V11("1.1",    8, "QUOTES 1.1 (01.10.2017)",  1506808800000L, 1575154800000L),
	V11a("1.1a",  9, "QUOTES 1.1a (01.12.2019)", 1575154800000L, 1617228000000L),
	V11b("1.1b", 10, "QUOTES 1.1b (01.04.2021)", 1617228000000L, 1664575200000L),
	V12("1.2",   11, "QUOTES 1.2 (01.10.2022)",  1664575200000L, 1696111200000L),
	V13("1.3",   12, "QUOTES 1.3 (01.10.2023)",  1696111200000L, -1L);

	public final String name;
	public final String description;
	/**
	 * Ordering key for lt, le, gt and ge, independent of ordinal; ids run from 2 to 12 in
	 * declaration order.
	 */
	public final int id;
	public final long validFrom;
	public final long validTo;

	private QUOTES_Version(String name, int id, String description, long validFrom, long validTo) {
		this.name = name;
		this.id   = id;
		this.description = description;
		this.validFrom = validFrom;
		this.validTo   = validTo;
	}

    /**
     * Matches the name case-insensitively, so "1.1A" yields V11a. Null or empty input returns null
     * only when nullable is true, and an unknown name always throws EdifactException.
     */
    public static QUOTES_Version fromString(String ver, boolean nullable) throws EdifactException {
        if (ver == null || ver.length() <= 0) {
            if (nullable) {
                return null;
            } else {
                throw new EdifactException("Empty QUOTES Version");
            }
        }
        QUOTES_Version[] versions = QUOTES_Version.values();
        for (int i = 0; i < versions.length; i++) {
            if (versions[i].name.equalsIgnoreCase(ver)) {
                return versions[i];
            }
        }
        throw new EdifactException("Invalid or unsupported QUOTES version: " + ver);
    }
    
	public boolean lt(QUOTES_Version other) {
		return id < other.id;
	}
	
	public boolean le(QUOTES_Version other) {
		return id <= other.id;
	}
	
	public boolean gt(QUOTES_Version other) {
		return id > other.id;
	}
	
	public boolean ge(QUOTES_Version other) {
		return id >= other.id;
	}

	@Deprecated
	public static QUOTES_Version getCurrent() {
		return getCurrent(new Date());
	}
	
	/**
	 * The RefDate obtained from the context supplies the system date used for the lookup.
	 */
	public static QUOTES_Version getCurrent(EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}
		
	public static QUOTES_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Picks the newest version whose validFrom is at or before refDate, ignoring validTo. For
	 * example, a time of 1400000000000 skips V13 down through V10c and returns V10b. A time
	 * earlier than every validFrom falls back to V10a instead of failing.
	 */
	public static QUOTES_Version getCurrent(Date refDate) {
		QUOTES_Version[] ver = QUOTES_Version.values();
		long now = refDate.getTime();
		for (int i = ver.length - 1; i >= 0; i--) {
			if (ver[i].validFrom <= now) {
				return ver[i];
			}
		}
		return ver[0];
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
	public long getValidFrom() {
		return validFrom;
	}
	
	@Override
	public long getValidTo() {
		return validTo;
	}
	
	/**
	 * Empty body, so this enum ignores any supplied text resource.
	 */
	@Override
	public void setResource(TextResource textResource) {
	}

	/**
	 * Returns a new list in declaration order on each call, typed as the EDIFACT_MessageVersion
	 * interface.
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		QUOTES_Version[] values = QUOTES_Version.values();
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<>(values.length);
		for (QUOTES_Version v : values) {
			ret.add(v);
		}
		return ret;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
