/*
 * Lists the supported PRICAT message versions in release order, each with a code, a numeric id, a
 * label and an epoch-millisecond validity window, and exposes them through EDIFACT_MessageVersion.
 * Callers resolve a version from its code through the two fromString lookups, or from a reference
 * time through getCurrent. They compare versions with lt, le, gt and ge, which look only at id.
 */
package de.lornerio.ecount.pricat;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum PRICAT_Version implements EDIFACT_MessageVersion {
	/**
	 * Each entry's validTo equals the next entry's validFrom, so the windows chain without gaps,
	 * and the last entry uses -1 as validTo to leave its window open.
	 */
	V10("1.0", 1, "BDEW PRICAT 1.0 (01.04.2011)",           1_301_608_800_000L, 1_459_461_600_000L),
	V10a("1.0a", 2, "BDEW PRICAT 1.0a (01.04.2016)",        1_459_461_600_000L, 1_506_808_800_000L),
	V11("1.1", 3, "BDEW PRICAT 1.1 (01.10.2017)",           1_506_808_800_000L, 1_575_154_800_000L),
	V11a("1.1a", 4, "BDEW PRICAT 1.1a (01.12.2019)",        1_575_154_800_000L, 1_617_228_000_000L),
	V11b("1.1b", 5, "BDEW PRICAT 1.1b (01.04.2021)",        1_617_228_000_000L, 1_664_575_200_000L),
	V20a("2.0a", 6, "BDEW PRICAT 2.0a (01.10.2022)",        1_664_575_200_000L, 1_680_300_000_000L),
	V20b("2.0b", 7, "BDEW PRICAT 2.0b (01.04.2023)",        1_680_300_000_000L, 1_696_111_200_000L),
	V20c("2.0c", 8, "BDEW PRICAT 2.0c (01.10.2023)",        1_696_111_200_000L, -1L);

	public final String name;
	public final String description;
	/**
	 * Ordering key for the comparison methods; it rises with declaration order, so comparisons
	 * agree with values() order.
	 */
	public final int id;
	public final long validFrom;
	public final long validTo;

	private PRICAT_Version(String name, int id, String description, long validFrom, long validTo) {
		this.name = name;
		this.id = id;
		this.description = description;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Case-insensitive lookup that throws for an unknown code; null or empty input returns null
	 * only when nullable is true and throws otherwise, while "2.0C" yields V20c.
	 */
	public static PRICAT_Version fromString(String ver, boolean nullable) throws EdifactException {
		if (ver != null && ver.length() > 0) {
			PRICAT_Version[] versions = PRICAT_Version.values();
			for (int i = 0; i < versions.length; i++) {
				if (versions[i].name.equalsIgnoreCase(ver))
					return versions[i];
			}
			throw new EdifactException("Invalid or unsupported PRICAT version: " + ver);
		} else if (nullable) {
			return null;
		} else {
			throw new EdifactException("Empty PRICAT Version");
		}
	}

	public boolean lt(PRICAT_Version other) {
		return this.id < other.id;
	}

	public boolean le(PRICAT_Version other) {
		return this.id <= other.id;
	}

	public boolean gt(PRICAT_Version other) {
		return this.id > other.id;
	}

	public boolean ge(PRICAT_Version other) {
		return this.id >= other.id;
	}

	public static PRICAT_Version getCurrent() {
		return getCurrent(new Date());
	}
	
	public static PRICAT_Version getCurrent(EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	public static PRICAT_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Walks values() from the last entry backwards and returns the first whose validFrom is at or
	 * before the reference time, so a time between V11's and V11a's validFrom yields V11; validTo
	 * is never consulted.
	 */
	public static PRICAT_Version getCurrent(Date refDate) {
		PRICAT_Version[] ver = values();
		long now = refDate.getTime();
		for (int i = ver.length - 1; i >= 0; i--) {
			if (ver[i].validFrom <= now) {
				return ver[i];
			}
		}
		// A time earlier than every validFrom falls through to the last entry, not the first.
		return ver[ver.length - 1];
	}

    /**
     * Unlike the two-argument overload, this match is case-sensitive and returns null instead of
     * throwing, both for empty input and for an unknown code such as "2.0C".
     */
    public static PRICAT_Version fromString(String s) {
        if(s == null || s.isEmpty())
            return null;

        PRICAT_Version[] values = PRICAT_Version.values();
        for(int i=0; i<values.length; i++){
            if(values[i].name.equals(s)){
                return values[i];
            }
        }
        return null;
    }
    
	/**
	 * Copies the constants into a list typed by the interface so the result can be returned as
	 * Iterable of EDIFACT_MessageVersion.
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(PRICAT_Version.values().length);
		for (EDIFACT_MessageVersion v : PRICAT_Version.values()) {
			ret.add(v);
		}
		return ret;
	}

	public String getVersionCode() {
		return name;
	}

	public String getEdifactIdentifier() {
		return name;
	}

	public String getLabel() {
		return description;
	}

	public long getValidFrom() {
		return validFrom;
	}

	public long getValidTo() {
		return validTo;
	}

	public void setResource(TextResource textResource) {
	
	}
}
