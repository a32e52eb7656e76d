/*
 * Instance facade over the shared REF_MSCONS_STATUSZUSATZINFO_DATA tables. Every getter passes its
 * argument straight through, so all instances see the same mappings and return null for null or
 * unknown input.
 */
package de.lornerio.ecount.util;

import de.lornerio.ecount.database.Connection;

/** Hilfsklasse REF_MSCONS_STATUSZUSATZINFO fuer edisCount.
 */
public class REF_MSCONS_STATUSZUSATZINFO {
	final REF_MSCONS_STATUSZUSATZINFO_DATA data = REF_MSCONS_STATUSZUSATZINFO_DATA.getInstance();

	/**
	 * @param con Source Connection (no longer used)
	 * 
	 * @deprecated the connection is not needed anymore
	 */
	@Deprecated
	public REF_MSCONS_STATUSZUSATZINFO(final Connection con) {
	}

	/**
	 * Passes null to the deprecated constructor, whose body ignores it, so no connection is ever
	 * needed.
	 */
	public REF_MSCONS_STATUSZUSATZINFO() {
		this(null);
	}

	public String getInternCode(final String code) {
		return this.data.getInternCode(code);
	}

	public String getCode(final String internCode) {
		return this.data.getCode(internCode);
	}

	public String getInternCodeGrundDerErsatzwertbildung(final String code) {
		return this.data.getInternerCodeGrundDerErsatzwertbildung(code);
	}

	public String getCodeGrundDerErsatzwertbildung(final String internCode) {
		return this.data.getCodeGrundDerErsatzwertbildung(internCode);
	}
}
