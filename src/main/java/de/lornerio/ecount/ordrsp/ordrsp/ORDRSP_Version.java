/*
 * Lists the supported ORDRSP message versions, each with a name, an ascending id, a label and a
 * validity start and end in epoch milliseconds. fromString maps a name to its constant while
 * ignoring case, and the lt, le, gt and ge methods order versions by id. The getCurrent overloads
 * all end in the Date variant, which returns the latest version whose start is not after the
 * reference time. getVersions exposes every constant as an EDIFACT_MessageVersion, the form the
 * field store's base class takes.
 */
package de.lornerio.ecount.ordrsp.ordrsp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum ORDRSP_Version implements EDIFACT_MessageVersion {

	/**
	 * Constants must stay in ascending order of validFrom, because getCurrent scans values()
	 * backwards and stops at the first match; ids also rise by one per line, which the comparison
	 * methods rely on.
	 */
	V11a	("1.1a",	1,	"BDEW ORDRSP 1.1a (01.10.2013)",		1380578400000L,	1412114400000L),
	V11b	("1.1b",	2,	"BDEW ORDRSP 1.1b (01.10.2014)",		1412114400000L,	1427839200000L),
	V11c	("1.1c",	3,	"BDEW ORDRSP 1.1c (01.04.2015)",		1427839200000L,	1443650400000L),
	V11d	("1.1d",	4,	"BDEW ORDRSP 1.1d (01.10.2015)",		1443650400000L,	1459461600000L),
	V11e	("1.1e",	5,	"BDEW ORDRSP 1.1e (01.04.2016)",		1459461600000L,	1475272800000L),
	V11f	("1.1f",	6,	"BDEW ORDRSP 1.1f (01.10.2016)",		1475272800000L,	1506808800000L),
	V11g	("1.1g",	7,	"BDEW ORDRSP 1.1g (01.10.2017)",		1506808800000L,	1575154800000L),
	V11h	("1.1h",	8,	"BDEW ORDRSP 1.1h (01.12.2019)",		1575154800000L,	1617228000000L),
	V11j	("1.1j",	9,	"BDEW ORDRSP 1.1j (01.04.2021)",		1617228000000L,	1633039200000L),
	V11k	("1.1k",	10,	"BDEW ORDRSP 1.1k (01.10.2021)",		1633039200000L,	1664575200000L),
	V12a	("1.2a",	11,	"BDEW ORDRSP 1.2a (01.10.2022)",		1664575200000L,	1680300000000L),
	V12b	("1.2b",	12,	"BDEW ORDRSP 1.2b (01.04.2023)",		1680300000000L,	1696111200000L),
	/**
	 * The last version has validTo -1; getCurrent never reads validTo, so only validFrom decides
	 * which version is current.
	 */
	V13		("1.3",		13,	"BDEW ORDRSP 1.3 (01.10.2023)",			1696111200000L,	-1L),
	;
		
	public final String name;
	public final String description;
	public final int id;
	public final long validFrom;
	public final long validTo;
	
	
	ORDRSP_Version(final String name, final int id, final String description, final long validFrom, final long validTo) {
		this.name = name;
		this.id = id;
		this.description = description;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	public static ORDRSP_Version fromString(String ver, boolean nullable) throws EdifactException  {
		// Null and empty strings are treated the same way: null if nullable is set, otherwise an
		// exception.
		if (ver == null || ver.length() <= 0) {
			if (nullable) return null;
			throw new EdifactException("Empty ORDRSP Version");
		}
		ORDRSP_Version[] versions = ORDRSP_Version.values();
		for (int i=0;i<versions.length;i++) {
			// The match ignores case, so "1.1A" resolves to V11a; the description is never
			// compared.
			if (versions[i].name.equalsIgnoreCase(ver))
				return versions[i];
		}
		// Any non-empty name that matches no constant throws, whatever the value of nullable.
		throw new EdifactException("Invalid or unsupported ORDRSP version: "+ver);
	}

	/**
	 * All four comparisons use id and not declaration order, e.g. V11b.lt(V11c) is true because 2
	 * < 3.
	 */
	public boolean lt(ORDRSP_Version other) {
		return this.id < other.id;
	}

	public boolean le(ORDRSP_Version other) {
		return this.id <= other.id;
	}
	
	public boolean gt(ORDRSP_Version other) {
		return this.id > other.id;
	}

	public boolean ge(ORDRSP_Version other) {
		return this.id >= other.id;
	}

	/** @deprecated {@link #getCurrent(RefDate)} */
	@Deprecated
	public static ORDRSP_Version getCurrent() {
		// Uses the machine's current time.
		return getCurrent(new Date());
	}

	public static ORDRSP_Version getCurrent(EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}
	
	public static ORDRSP_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}
	
	/**
	 * Example: a reference time of 1412114400000 skips V13 down to V11c, whose starts are all
	 * later, and returns V11b, whose validFrom equals it exactly; a time before V11a's start falls
	 * through to ver[0].
	 */
	public static ORDRSP_Version getCurrent(Date refDate) {
		ORDRSP_Version[] ver = ORDRSP_Version.values();
		final long now = refDate.getTime();
		
		for (int i= ver.length-1; i>=0; i--) {
			if (ver[i].validFrom <= now) {
				return ver[i];
			}
		}
		
		// return oldest version
		return ver[0];
	}

	/**
	 * The version code and the EDIFACT identifier are both the plain name, e.g. "1.1a".
	 */
	@Override
	public String getVersionCode() {
		return name;
	}

	@Override
	public String getEdifactIdentifier() {
		return name;
	}

	@Override
	public void setResource(TextResource textResource) {
		// NOP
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
	 * Builds a new list on each call, in declaration order, typed as the interface so it can be
	 * passed to DefaultEdifactFieldStore.
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		ORDRSP_Version[] values = values();
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(values.length);
		for (ORDRSP_Version v : values) {
			ret.add(v);
		}
		return ret;
	}
	
	/**
	 * Returns the short name rather than the constant name, so V11a prints as "1.1a".
	 */
	@Override
	public String toString() {
		return name;
	}
	
}
