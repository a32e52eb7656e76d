package de.lornerio.ecount.ordrsp.ssqnot;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.ordrsp.ORDRSP_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * SSQNOT format versions (DVGW EDIG@S).
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum SSQNOT_VERSION implements EDIFACT_MessageVersion {
	V57("5.7", "DVGW-SSQNOT 5.7 - 01.12.2019", "01.12.2019", 1575154800000L, -1L);

	public final String verName;
	public final String descr;
	public final String sValidFrom;
	public final long validFrom;
	public final long validTo;

	SSQNOT_VERSION(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.verName = code;
		this.descr = descr;
		this.sValidFrom = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static SSQNOT_VERSION fromString(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (SSQNOT_VERSION v : values()) {
			if (v.verName.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	public static SSQNOT_VERSION getCurrent() {
		return getCurrent(new Date());
	}

	public static SSQNOT_VERSION getCurrent(final EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	public static SSQNOT_VERSION getCurrent(final RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Returns the newest version whose validFrom is not after the given date; a date before every
	 * validFrom gives the oldest version. validTo is not consulted.
	 */
	public static SSQNOT_VERSION getCurrent(final Date refDate) {
		final SSQNOT_VERSION[] ver = values();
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
		for (SSQNOT_VERSION v : values()) ret.add(v);
		return ret;
	}

	public boolean ge(final SSQNOT_VERSION other) {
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

	/**
	 * Same as fromString: null, empty or unknown input gives null.
	 */
	public static SSQNOT_VERSION from(final String ver) {
		return fromString(ver);
	}

	/**
	 * Value list of the VERSION header field, newest version first.
	 */
	static EDIFACT_LovEntry[] getVersionLov(final ORDRSP_TextResources tr) {
		final SSQNOT_VERSION[] all = values();
		final EDIFACT_LovEntry[] ret = new EDIFACT_LovEntry[all.length];
		for (int i = 0; i < all.length; i++) {
			final SSQNOT_VERSION v = all[all.length - 1 - i];
			ret[i] = new EDIFACT_LovEntry(v.verName, v.descr, null, new EDIFACT_MessageVersion[] { v });
		}
		return ret;
	}
}
