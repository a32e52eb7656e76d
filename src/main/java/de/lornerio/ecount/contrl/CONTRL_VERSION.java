package de.lornerio.ecount.contrl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * CONTRL message versions (BDEW); UNH S009.0057 carries sVer.
 * Entries stay in ascending validFrom order (epoch milliseconds), because getCurrent scans
 * them from the end; each validTo is the next entry's validFrom, -1 marks the open-ended last one.
 */
public enum CONTRL_VERSION implements EDIFACT_MessageVersion {
	V20("2.0", "BDEW CONTRL 2.0 (01.10.2017)", "01.10.2017", 1506808800000L, -1L);

	public final String sVer;
	public final String description;
	public final String sValidFrom;
	public final long validFrom;
	public final long validTo;

	CONTRL_VERSION(final String code, final String descr, final String sDate, final long validFrom, final long validTo) {
		this.sVer = code;
		this.description = descr;
		this.sValidFrom = sDate;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	/**
	 * Matches the version code case-insensitively; null, empty or unknown input gives null.
	 */
	public static CONTRL_VERSION fromString(final String ver) {
		if (ver == null || ver.length() <= 0) return null;
		for (CONTRL_VERSION v : values()) {
			if (v.sVer.equalsIgnoreCase(ver.trim())) return v;
		}
		return null;
	}

	public static CONTRL_VERSION getCurrent() {
		return getCurrent(new Date());
	}

	public static CONTRL_VERSION getCurrent(final EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	public static CONTRL_VERSION getCurrent(final RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Returns the newest version whose validFrom is not after the given date; a date before every
	 * validFrom gives the oldest version. validTo is not consulted.
	 */
	public static CONTRL_VERSION getCurrent(final Date refDate) {
		final CONTRL_VERSION[] ver = values();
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
		for (CONTRL_VERSION v : values()) ret.add(v);
		return ret;
	}

	public boolean ge(final CONTRL_VERSION other) {
		return this.ordinal() >= other.ordinal();
	}

	@Override
	public String getVersionCode() {
		return sVer;
	}

	@Override
	public String getEdifactIdentifier() {
		return sVer;
	}

	@Override
	public String getLabel() {
		return description;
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
		return sVer;
	}
}
