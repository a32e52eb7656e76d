package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.ordrsp.ORDRSP_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * ALOCAT format versions (DVGW EDIG@S); UNH S009.0057 carries verName.
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum ALOCAT_VER implements EDIFACT_MessageVersion {
	V5_1("5.1", "DVGW-ALOCAT 5.1 - 07.11.2008", "07.11.2008", 1226012400000L, 1254348000000L),
	V5_2("5.2", "DVGW-ALOCAT 5.2 - 01.10.2009", "01.10.2009", 1254348000000L, 1270072800000L),
	V5_3("5.3", "DVGW-ALOCAT 5.3 - 01.04.2010", "01.04.2010", 1270072800000L, 1333231200000L),
	V5_4("5.4", "DVGW-ALOCAT 5.4 - 01.04.2012", "01.04.2012", 1333231200000L, 1380578400000L),
	V5_5("5.5", "DVGW-ALOCAT 5.5 - 01.10.2013", "01.10.2013", 1380578400000L, 1412114400000L),
	V5_6("5.6", "DVGW-ALOCAT 5.6 - 01.10.2014", "01.10.2014", 1412114400000L, 1443650400000L),
	V5_7("5.7", "DVGW-ALOCAT 5.7 - 01.10.2015", "01.10.2015", 1443650400000L, 1475272800000L),
	V5_8("5.8", "DVGW-ALOCAT 5.8 - 01.10.2016", "01.10.2016", 1475272800000L, 1506808800000L),
	V5_9("5.9", "DVGW-ALOCAT 5.9 - 01.10.2017", "01.10.2017", 1506808800000L, 1575154800000L),
	V5_10("5.10", "DVGW-ALOCAT 5.10 - 01.12.2019", "01.12.2019", 1575154800000L, 1633039200000L),
	V5_11("5.11", "DVGW-ALOCAT 5.11 - 01.10.2021", "01.10.2021", 1633039200000L, -1L);

	public final String verName;
	public final String descr;
	public final String sValidFrom;
	public final long validFrom;
	public final long validTo;
	public final String name;

	ALOCAT_VER(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.verName = code;
		this.descr = descr;
		this.sValidFrom = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
		this.name = "ALOCAT " + code;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static ALOCAT_VER getVersion(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (ALOCAT_VER v : values()) {
			if (v.verName.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	/**
	 * Like getVersion, but null or empty input gives null only when nullable is set, and an
	 * unknown code always throws.
	 */
	public static ALOCAT_VER fromString(final String ver, final boolean nullable) throws EdifactException {
		if (ver == null || ver.length() <= 0) {
			if (nullable) return null;
			throw new EdifactException("Empty ALOCAT version");
		}
		final ALOCAT_VER v = getVersion(ver);
		if (v == null) throw new EdifactException("Invalid or unsupported ALOCAT version: " + ver);
		return v;
	}

	public static ALOCAT_VER getCurrent() {
		return getCurrent(new Date());
	}

	public static ALOCAT_VER getCurrent(final RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Returns the newest version whose validFrom is not after the given date; a date before every
	 * validFrom gives the oldest version. validTo is not consulted.
	 */
	public static ALOCAT_VER getCurrent(final Date refDate) {
		final ALOCAT_VER[] ver = values();
		final long now = refDate.getTime();
		for (int i = ver.length - 1; i >= 0; i--) {
			if (ver[i].validFrom <= now) return ver[i];
		}
		return ver[0];
	}

	/**
	 * A new list on each call, holding all versions in declaration order.
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		final Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>();
		for (ALOCAT_VER v : values()) ret.add(v);
		return ret;
	}

	public boolean lt(final ALOCAT_VER other) {
		return this.ordinal() < other.ordinal();
	}

	public boolean le(final ALOCAT_VER other) {
		return this.ordinal() <= other.ordinal();
	}

	public boolean ge(final ALOCAT_VER other) {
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

	/**
	 * Every ALOCAT version declares its times with DTM+Z05 offset 0, i.e. in UTC.
	 */
	@Override
	public boolean isUTC() {
		return true;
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
	 * Like fromString, for the code found in UNH S009.0057 or the VERSION attribute.
	 */
	public static ALOCAT_VER fromCode(final String code, final boolean nullable) throws EdifactException {
		return fromString(code, nullable);
	}

	/**
	 * The versions the ALOCAT export filter offers, in declaration order.
	 */
	public static List<ALOCAT_VER> getAlocatVersions() {
		return Arrays.asList(values());
	}

	/**
	 * Value list of the VERSION header field, newest version first.
	 */
	static EDIFACT_LovEntry[] getVersionLov(final ORDRSP_TextResources tr) {
		final ALOCAT_VER[] all = values();
		final EDIFACT_LovEntry[] ret = new EDIFACT_LovEntry[all.length];
		for (int i = 0; i < all.length; i++) {
			final ALOCAT_VER v = all[all.length - 1 - i];
			ret[i] = new EDIFACT_LovEntry(v.verName, v.descr, null, new EDIFACT_MessageVersion[] { v });
		}
		return ret;
	}
}
