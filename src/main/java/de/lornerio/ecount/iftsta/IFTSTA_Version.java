/*
 * Lists the supported IFTSTA format versions, each with a version name, an ordinal id, a label and
 * a validity window in epoch milliseconds. fromString resolves a name, and the comparison methods
 * order versions by id. getCurrent picks the version in force at a reference date by scanning
 * declaration order, which therefore has to keep validFrom ascending.
 */
package de.lornerio.ecount.iftsta;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum IFTSTA_Version implements EDIFACT_MessageVersion {
	/**
	 * Each validTo equals the next constant's validFrom, and the last constant uses -1 for an open
	 * end.
	 */
	V11b("1.1b", 3, "BDEW IFTSTA 1.1b (01.10.2013)", 1380578400000L,
			1412114400000L), //
	V12("1.2", 4, "BDEW IFTSTA 1.2 (01.10.2014)", 1412114400000L,
			1427839200000L), //
	V12a("1.2a", 5, "BDEW IFTSTA 1.2a (01.04.2015)", 1427839200000L,
			1506808800000L), //
	V12b("1.2b", 6, "BDEW IFTSTA 1.2b (01.10.2017)", 1506808800000L,
			1575154800000L), //
	V20("2.0", 7, "BDEW IFTSTA 2.0 (01.12.2019)", 1575154800000L,
			1617228000000L), //
	V20b("2.0b", 8, "BDEW IFTSTA 2.0b (01.04.2021)", 1617228000000L,
			1633039200000L), //
	V20c("2.0c", 9, "BDEW IFTSTA 2.0c (01.10.2021)", 1633039200000L,
			1664575200000L),
	V20d("2.0d", 10, "BDEW IFTSTA 2.0d (01.10.2022)", 1664575200000L,
			1696111200000L), //
	V20e("2.0e", 11, "BDEW IFTSTA 2.0e (01.10.2023)", 1696111200000L,
			-1L);

	public final String name;
	public final String description;
	public final int id;
	public final long validFrom;
	public final long validTo;

	private IFTSTA_Version(String name, int id, String description,
			long validFrom, long validTo) {
		this.name = name;
		this.id = id;
		this.description = description;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	public static IFTSTA_Version fromString(String ver, boolean nullable)
			throws EdifactException {
		// Null or empty input gives null when nullable is true, and otherwise an EdifactException.
		if (ver == null || ver.isEmpty())
			if (nullable)
				return null;
			else
				throw new EdifactException("Empty IFTSTA Version");
		IFTSTA_Version[] versions = values();
		// The lookup by name is case-insensitive, so "2.0E" returns V20e; names that match nothing
		// throw.
		for (int i = 0; i < versions.length; ++i)
			if (versions[i].name.equalsIgnoreCase(ver))
				return versions[i];
		throw new EdifactException("Invalid or unsupported IFTSTA version: "
				+ ver);
	}

	/**
	 * Compares ids, which rise by one per constant from 3 to 11, so V12.lt(V20) is true.
	 */
	public boolean lt(IFTSTA_Version other) {
		return id < other.id;
	}

	public boolean le(IFTSTA_Version other) {
		return id <= other.id;
	}

	public boolean gt(IFTSTA_Version other) {
		return id > other.id;
	}

	public boolean ge(IFTSTA_Version other) {
		return id >= other.id;
	}

	@Deprecated
	public static IFTSTA_Version getCurrent() {
		return getCurrent(new Date());
	}

	public static IFTSTA_Version getCurrent(EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	public static IFTSTA_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	public static IFTSTA_Version getCurrent(Date refDate) {
		IFTSTA_Version[] ver = values();
		long now = refDate.getTime();
		// Scans newest first and returns the first version whose validFrom is at or before the
		// date, without checking validTo; a date equal to 1427839200000L returns V12a.
		for (int i = ver.length - 1; i >= 0; --i)
			if (ver[i].validFrom <= now)
				return ver[i];
		// A date before every validFrom falls back to the oldest version, V11b.
		return ver[0];
	}

	// implements EDIFACT_MessageVersion
	@Override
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

	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		// Copies the constants into a new list typed as the interface, keeping declaration order.
		IFTSTA_Version[] values = values();
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(
				values.length);
		for (IFTSTA_Version v : values)
			ret.add(v);
		return ret;
	}

	@Override
	public String toString() {
		return name;
	}

}
