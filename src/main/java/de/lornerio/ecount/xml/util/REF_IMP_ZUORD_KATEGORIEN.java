package de.lornerio.ecount.xml.util;

/**
 * Import categories, as written by their ids into the attribute ECOUNT_DATEN.IMPORTKATEGORIEN
 * (see REF_IMP_ZUORD_KATEGORIEN_Util). The code names no category yet; constants are added here
 * with the id of their entry, e.g. <code>NAME(1)</code>.
 */
public enum REF_IMP_ZUORD_KATEGORIEN {
	;

	private final int id;

	private REF_IMP_ZUORD_KATEGORIEN(int id) {
		this.id = id;
	}

	public String getIdAsString() {
		return String.valueOf(id);
	}
}
