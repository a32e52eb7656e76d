package de.lornerio.ecount.exportcom.dao;

import de.lornerio.ecount.exportcom.ExportAddress;

/**
 * Row of EXPORT_ADRESSEN: address class (TO, CC, BCC, FROM, REPLY-TO) and address value.
 */
public class ExportAdressen {

	private String klasse;

	private String wert;

	public String getKlasse() {
		return klasse;
	}

	public void setKlasse(String klasse) {
		this.klasse = klasse;
	}

	public String getWert() {
		return wert;
	}

	public void setWert(String wert) {
		this.wert = wert;
	}

	/**
	 * True for a recipient (TO) address.
	 */
	public boolean isToAdress() {
		return ExportAddress.ADR_CLASS.TO.toString().equalsIgnoreCase(klasse);
	}
}
