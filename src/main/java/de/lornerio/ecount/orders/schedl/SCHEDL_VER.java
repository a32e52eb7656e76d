package de.lornerio.ecount.orders.schedl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * SCHEDL format versions (DVGW EDIG@S).
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum SCHEDL_VER implements EDIFACT_MessageVersion {
	V43("4.3", "DVGW-SCHEDL 4.3", "01.10.2015", 1443650400000L, 1575154800000L),
	V44("4.4", "DVGW-SCHEDL 4.4", "01.12.2019", 1575154800000L, -1L);

	public final String verName;
	public final String description;
	public final String sValidFrom;
	public final long validFrom;
	public final long validTo;

	SCHEDL_VER(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.verName = code;
		this.description = descr;
		this.sValidFrom = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static SCHEDL_VER getVersion(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (SCHEDL_VER v : values()) {
			if (v.verName.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	public static SCHEDL_VER getCurrent(final EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	public static SCHEDL_VER getCurrent(final RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Returns the newest version whose validFrom is not after the given date; a date before every
	 * validFrom gives the oldest version. validTo is not consulted.
	 */
	public static SCHEDL_VER getCurrent(final Date refDate) {
		final SCHEDL_VER[] ver = values();
		final long now = refDate.getTime();
		for (int i = ver.length - 1; i >= 0; i--) {
			if (ver[i].validFrom <= now) return ver[i];
		}
		return ver[0];
	}

	public boolean lt(final SCHEDL_VER other) {
		return this.ordinal() < other.ordinal();
	}

	public boolean ge(final SCHEDL_VER other) {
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
		return description + " - " + sValidFrom;
	}

	@Override
	public void setResource(final TextResource textResource) {
		// NOP
	}

	/**
	 * Every SCHEDL version declares its times with DTM+Z05 offset 0, i.e. in UTC, so the UNB time
	 * and the file name are in UTC as well (SCHEDL_Writer writes DTM+Z05:0 in every version).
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
	 * Same as getVersion: null, empty or unknown input gives null.
	 */
	public static SCHEDL_VER fromString(final String ver) {
		return getVersion(ver);
	}

	/**
	 * Same as getCurrent(EcountContext); SCHEDLHandler calls it under this name.
	 */
	public static SCHEDL_VER getcurrent(final EcountContext ctx) {
		return getCurrent(ctx);
	}

	public static Set<SCHEDL_VER> getVersions() {
		return new LinkedHashSet<SCHEDL_VER>(Arrays.asList(values()));
	}

	/**
	 * Value list of the VERSION header field, newest version first.
	 */
	public static LovEntry[] getLOV() {
		final SCHEDL_VER[] all = values();
		final LovEntry[] ret = new LovEntry[all.length];
		for (int i = 0; i < all.length; i++) {
			ret[i] = new LovEntry(all[all.length - 1 - i].verName, all[all.length - 1 - i].getLabel());
		}
		return ret;
	}
}
