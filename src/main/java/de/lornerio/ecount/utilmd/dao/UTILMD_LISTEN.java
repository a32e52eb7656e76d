/*
 * Holds eight string columns of list data in a plain mutable object. Every field starts as null,
 * and each setter overwrites exactly one field without validating it. No field depends on another,
 * so the setters can be called in any order or not at all.
 */
package de.lornerio.ecount.utilmd.dao;

/**
 * The list data of a UTILMD message (the columns of UTILMD_LISTEN), kept by UTILMD_Writer so that
 * a split file repeats them.
 */
public class UTILMD_LISTEN {
	/**
	 * Any of these fields may stay null, so a reader has to treat null as a column value that is
	 * absent.
	 */
	private String vorgangsNummer;
	private String statusAntwort;
	private String statusAntwortEBD;
	private String meldepunkt;
	private String pruefIdentifikator;
	private String refZrVersion;
	private String bilanzkreis;
	private String refListennummer;

	public String getVorgangsNummer() {
		return vorgangsNummer;
	}

	public void setVorgangsNummer(String value) {
		this.vorgangsNummer = value;
	}

	public String getStatusAntwort() {
		return statusAntwort;
	}

	public void setStatusAntwort(String value) {
		this.statusAntwort = value;
	}

	public String getStatusAntwortEBD() {
		return statusAntwortEBD;
	}

	public void setStatusAntwortEBD(String value) {
		this.statusAntwortEBD = value;
	}

	public String getMeldepunkt() {
		return meldepunkt;
	}

	public void setMeldepunkt(String value) {
		this.meldepunkt = value;
	}

	public String getPruefIdentifikator() {
		return pruefIdentifikator;
	}

	public void setPruefIdentifikator(String value) {
		this.pruefIdentifikator = value;
	}

	public String getRefZrVersion() {
		return refZrVersion;
	}

	public void setRefZrVersion(String value) {
		this.refZrVersion = value;
	}

	public String getBilanzkreis() {
		return bilanzkreis;
	}

	public void setBilanzkreis(String value) {
		this.bilanzkreis = value;
	}

	public String getRefListennummer() {
		return refListennummer;
	}

	/**
	 * Like the other setters, it stores the value exactly as given, with no trimming or
	 * normalising, and a later call replaces the earlier value.
	 */
	public void setRefListennummer(String value) {
		this.refListennummer = value;
	}
}
