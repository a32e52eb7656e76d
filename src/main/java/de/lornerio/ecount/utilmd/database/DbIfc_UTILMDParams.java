/*
 * Holds the schema name and the table and sequence names for the UTILMD database tables, filled
 * from one of three fixed naming sets. The constructor turns a null schema into EC_UTILMD, stores
 * it, and then runs the init method whose schema name matches regardless of case; that method
 * assigns every table and sequence field. A schema that matches none of the three leaves all those
 * names null. Setters then let callers override single names, but a value that
 * StringTools.isNotNull rejects leaves the current name in place. The names fit the form the
 * generated table classes take, a schema and a bare table name that they join as schema.table in
 * their INSERT text.
 */
package de.lornerio.ecount.utilmd.database;

import de.lornerio.util.StringTools;

public class DbIfc_UTILMDParams {
	/**
	 * Final and set once in the constructor after the null default is applied, so getSchema never
	 * returns null.
	 */
	private final String schema;
	/**
	 * Table names, all assigned by whichever init method the constructor runs; each stays null
	 * when the schema matches no naming set.
	 */
	private String tableNameNachrichten;
	private String tableNameMeldungen;
	private String tableNameZaehlpunktdaten;
	private String tableNameAblesekare;
	private String tableNameKunden;
	private String tableNameTermine;
	private String tableNameListen;
	private String tableNameSteuerboxen;
	private String tableNameSmartmeterGateway;
	private String tableNameProfilschardaten;
	private String tableNameObisDaten;
	private String tableNameZaehlerDaten;
	private String tableNameLokationen;
	private String tableNameNnaDaten;
	private String tableNameAbrDaten;
	private String tableNameMdrgerateDaten;
	
	/**
	 * Sequence names for four of the tables. The spelling differs per set: for Zaehlpunktdaten the
	 * EC_RWE set uses PUTMZPTD_ID_SEQ, while the EC_XCH set uses SSTUTMZPTD_SEQ and the EC_UTILMD
	 * set uses UTMZPTD_SEQ.
	 */
	private String sequenceNachrichten;
	private String sequenceMeldungen;
	private String sequenceObisDaten;
	private	String sequenceZaehlpunktdaten;
	
	/**
	 * Package-visible flag, true only when the schema matched EC_UTILMD, which includes the null
	 * default taken by the no-argument constructor.
	 */
	boolean isEC_UTILMD = false;
	
	public DbIfc_UTILMDParams() {
		// Passing null sends this through the default branch below, giving the EC_UTILMD names and
		// isEC_UTILMD set to true.
		this(null); // use default
	}
	
	public DbIfc_UTILMDParams(String schema) {
		// The default is applied before the field is assigned, so the stored schema and the chosen
		// naming set always agree for a null argument.
		if (schema == null) {
			schema = "EC_UTILMD"; // default
		}
		this.schema = schema;
		
		// The match ignores case but the caller's spelling is kept: "ec_xch" selects the SST_
		// names while getSchema still returns "ec_xch".
		if ("EC_XCH".equalsIgnoreCase(schema)) {
			init_EC_XCH();
		} else if ("EC_UTILMD".equalsIgnoreCase(schema)) {
			init_EC_UTILMD();
			isEC_UTILMD = true;
		} else if ("EC_RWE".equalsIgnoreCase(schema)) {
			// There is no final else; a schema such as "FOO" is stored, but every table and
			// sequence getter then returns null unless a setter fills it.
			init_EC_RWE();
		}
	}
	
	/**
	 * Same layout as the EC_UTILMD set with SST_ before each table name and SST before each
	 * sequence name, e.g. SST_UTILMD_NACHRICHTEN and SSTUTN_SEQ.
	 */
	private void init_EC_XCH() {
		tableNameNachrichten = "SST_UTILMD_NACHRICHTEN";
		tableNameMeldungen = "SST_UTILMD_MELDUNGEN";
		tableNameKunden = "SST_UTM_KUNDEN";
		tableNameTermine = "SST_UTM_TERMINE";
		tableNameListen = "SST_UTILMD_LISTEN";
		tableNameProfilschardaten = "SST_UTM_PROFILSCHARDATEN";
		tableNameAblesekare = "SST_UTM_ABLESEKARTE";
		tableNameSteuerboxen = "SST_UTM_STEUERBOXEN";
		tableNameSmartmeterGateway = "SST_UTM_SMARTMETER_GW";
		tableNameObisDaten = "SST_UTM_OBIS_DATEN";
		tableNameZaehlerDaten = "SST_UTM_ZAEHLER_DATEN";
		tableNameZaehlpunktdaten = "SST_UTM_ZAEHLPUNKT_DATEN";
		tableNameNnaDaten = "SST_UTM_NNA_DATEN";
		tableNameAbrDaten = "SST_UTM_ABR_DATEN";
		tableNameMdrgerateDaten = "SST_UTM_MDRGERAETE_DATEN";
		tableNameLokationen = "SST_UTM_LOKATIONEN";
		
		sequenceNachrichten = "SSTUTN_SEQ";
		sequenceMeldungen = "SSTUTM_SEQ";
		sequenceObisDaten = "SSTUTMOD_SEQ";
		sequenceZaehlpunktdaten = "SSTUTMZPTD_SEQ";
	}

	/**
	 * Base naming set, and the only init method that the constructor follows by setting
	 * isEC_UTILMD.
	 */
	private void init_EC_UTILMD() {
		tableNameNachrichten = "UTILMD_NACHRICHTEN";
		tableNameMeldungen = "UTILMD_MELDUNGEN";
		tableNameKunden = "UTM_KUNDEN";
		tableNameTermine = "UTM_TERMINE";
		tableNameListen = "UTILMD_LISTEN";
		tableNameProfilschardaten = "UTM_PROFILSCHARDATEN";
		tableNameAblesekare = "UTM_ABLESEKARTE";
		tableNameSteuerboxen = "UTM_STEUERBOXEN";
		tableNameSmartmeterGateway = "UTM_SMARTMETER_GW";
		tableNameObisDaten = "UTM_OBIS_DATEN";
		tableNameZaehlerDaten = "UTM_ZAEHLER_DATEN";
		tableNameZaehlpunktdaten = "UTM_ZAEHLPUNKT_DATEN";
		tableNameNnaDaten = "UTM_NNA_DATEN";
		tableNameAbrDaten = "UTM_ABR_DATEN";
		tableNameMdrgerateDaten = "UTM_MDRGERAETE_DATEN";
		tableNameLokationen = "UTM_LOKATIONEN";
		
		sequenceNachrichten = "UTN_SEQ";
		sequenceMeldungen = "UTM_SEQ";
		sequenceObisDaten = "UTMOD_SEQ";
		sequenceZaehlpunktdaten = "UTMZPTD_SEQ";
	}

	/**
	 * Table names carry the PACHT$_ prefix and sequences a leading P, e.g. PACHT$_UTM_KUNDEN and
	 * PUTN_SEQ.
	 */
	private void init_EC_RWE() {
		tableNameNachrichten = "PACHT$_UTILMD_NACHRICHTEN";
		tableNameMeldungen = "PACHT$_UTILMD_MELDUNGEN";
		tableNameKunden = "PACHT$_UTM_KUNDEN";
		tableNameTermine = "PACHT$_UTM_TERMINE";
		tableNameListen = "PACHT$_UTILMD_LISTEN";
		tableNameProfilschardaten = "PACHT$_UTM_PROFILSCHARDATEN";
		tableNameAblesekare = "PACHT$_UTM_ABLESEKARTE";
		tableNameSteuerboxen = "PACHT$_UTM_STEUERBOXEN";
		tableNameSmartmeterGateway = "PACHT$_UTM_SMARTMETER_GW";
		tableNameObisDaten = "PACHT$_UTM_OBIS_DATEN";
		tableNameZaehlerDaten = "PACHT$_UTM_ZAEHLER_DATEN";
		tableNameZaehlpunktdaten = "PACHT$_UTM_ZAEHLPUNKT_DATEN";
		tableNameNnaDaten = "PACHT$_UTM_NNA_DATEN";
		tableNameAbrDaten = "PACHT$_UTM_ABR_DATEN";
		tableNameMdrgerateDaten = "PACHT$_UTM_MDRGERAETE_DATEN";
		tableNameLokationen = "PACHT$_UTM_LOKATIONEN";
		
		sequenceNachrichten = "PUTN_SEQ";
		sequenceMeldungen = "PUTM_SEQ";
		sequenceObisDaten = "PUTMOD_SEQ";
		sequenceZaehlpunktdaten = "PUTMZPTD_ID_SEQ";
	}

	public String getTableNameNachrichten() {
		return tableNameNachrichten;
	}

	/**
	 * Each setter in this class follows the same rule: the current name, whether the schema
	 * default or an earlier override, is replaced only when StringTools.isNotNull accepts the new
	 * value.
	 */
	public void setTableNameNachrichten(String tableNameNachrichten) {
		if (StringTools.isNotNull(tableNameNachrichten)) {
			this.tableNameNachrichten = tableNameNachrichten;
		}
	}

	public String getTableNameMeldungen() {
		return tableNameMeldungen;
	}

	public void setTableNameMeldungen(String tableNameMeldungen) {
		if (StringTools.isNotNull(tableNameMeldungen)) {
			this.tableNameMeldungen = tableNameMeldungen;
		}
	}

	public String getTableNameAblesekare() {
		return tableNameAblesekare;
	}

	public void setTableNameAblesekare(String tableNameAblesekare) {
		if (StringTools.isNotNull(tableNameAblesekare)) {
			this.tableNameAblesekare = tableNameAblesekare;
		}
	}

	public String getTableNameKunden() {
		return tableNameKunden;
	}

	public void setTableNameKunden(String tableNameKunden) {
		if (StringTools.isNotNull(tableNameKunden)) {
			this.tableNameKunden = tableNameKunden;
		}
	}

	public String getTableNameTermine() {
		return tableNameTermine;
	}

	public void setTableNameTermine(String tableNameTermine) {
		if (StringTools.isNotNull(tableNameTermine)) {
			this.tableNameTermine = tableNameTermine;
		}
	}

	public String getTableNameListen() {
		return tableNameListen;
	}

	public void setTableNameListen(String tableNameListen) {
		if (StringTools.isNotNull(tableNameListen)) {
			this.tableNameListen = tableNameListen;
		}
	}

	public String getTableNameSteuerboxen() {
		return tableNameSteuerboxen;
	}

	public void setTableNameSteuerboxen(String tableNameSteuerboxen) {
		if (StringTools.isNotNull(tableNameSteuerboxen)) {
			this.tableNameSteuerboxen = tableNameSteuerboxen;
		}
	}

	public String getTableNameSmartmeterGateway() {
		return tableNameSmartmeterGateway;
	}

	public void setTableNameSmartmeterGateway(String tableNameSmartmeterGateway) {
		if (StringTools.isNotNull(tableNameSmartmeterGateway)) {
			this.tableNameSmartmeterGateway = tableNameSmartmeterGateway;
		}
	}

	public String getTableNameProfilschardaten() {
		return tableNameProfilschardaten;
	}

	public void setTableNameProfilschardaten(String tableNameProfilschardaten) {
		if (StringTools.isNotNull(tableNameProfilschardaten)) {
			this.tableNameProfilschardaten = tableNameProfilschardaten;
		}
	}

	public String getTableNameObisDaten() {
		return tableNameObisDaten;
	}

	public void setTableNameObisDaten(String tableNameObisDaten) {
		if (StringTools.isNotNull(tableNameObisDaten)) {
			this.tableNameObisDaten = tableNameObisDaten;
		}
	}

	public String getTableNameZaehlerDaten() {
		return tableNameZaehlerDaten;
	}

	public void setTableNameZaehlerDaten(String tableNameZaehlerDaten) {
		if (StringTools.isNotNull(tableNameZaehlerDaten)) {
			this.tableNameZaehlerDaten = tableNameZaehlerDaten;
		}
	}

	public String getSequenceObisDaten() {
		return sequenceObisDaten;
	}

	public void setSequenceObisDaten(String sequenceObisDaten) {
		if (StringTools.isNotNull(sequenceObisDaten)) {
			this.sequenceObisDaten = sequenceObisDaten;
		}
	}

	public String getSequenceNachrichten() {
		return sequenceNachrichten;
	}

	public void setSequenceNachrichten(String sequenceNachrichten) {
		if (StringTools.isNotNull(sequenceNachrichten)) {
			this.sequenceNachrichten = sequenceNachrichten;
		}
	}

	public String getSequenceMeldungen() {
		return sequenceMeldungen;
	}

	public void setSequenceMeldungen(String sequenceMeldungen) {
		if (StringTools.isNotNull(sequenceMeldungen)) {
			this.sequenceMeldungen = sequenceMeldungen;
		}
	}

	/**
	 * Never null, because the constructor replaces a null argument with EC_UTILMD before storing
	 * it.
	 */
	public String getSchema() {
		return schema;
	}

	public String getTableNameZaehlpunktdaten() {
		return tableNameZaehlpunktdaten;
	}

	public void setTableNameZaehlpunktdaten(String tableNameZaehlpunktdaten) {
		if (StringTools.isNotNull(tableNameZaehlpunktdaten)) {
			this.tableNameZaehlpunktdaten = tableNameZaehlpunktdaten;
		}
	}

	public String getSequenceZaehlpunktdaten() {
		return sequenceZaehlpunktdaten;
	}

	public void setSequenceZaehlpunktdaten(String sequenceZaehlpunktdaten) {
		if (StringTools.isNotNull(sequenceZaehlpunktdaten)) {
			this.sequenceZaehlpunktdaten = sequenceZaehlpunktdaten;
		}
	}

	/**
	 * This getter and the three after it have no matching setter, so their values come only from
	 * the init method chosen in the constructor.
	 */
	public String getTableNameNnaDaten() {
		return tableNameNnaDaten;
	}

	public String getTableNameAbrDaten() {
		return tableNameAbrDaten;
	}

	public String getTableNameMdrgeraeteDaten() {
		return tableNameMdrgerateDaten;
	}

	public String getTableNameLokationen() {
		return tableNameLokationen;
	}
	
	

	
}
