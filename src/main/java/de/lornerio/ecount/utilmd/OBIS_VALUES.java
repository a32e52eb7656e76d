/*
 * Holds the values of one OBIS record in a mutable object. The sequence qualifier and the OBIS
 * code are set once in the constructor. Every other field starts out unset and has its own setter,
 * and the setters can be called in any order. Scalars start as null, and the four list fields
 * start as an empty list. For the list fields, each setter drains the caller's iterator into a new
 * list that this object owns, and the getter iterates that list. Amounts are kept as BigDecimal,
 * and the energy quantity period is kept as two Date fields that are stored as given and never
 * compared.
 */
package de.lornerio.ecount.utilmd;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The values of one OBIS record (SEQ+Z02/Z20 ...) as UTILMD_Writer collects them from a message
 * or an OBIS detail element before writing its SG8 groups. List values are kept as lists, so each
 * getter hands out a fresh iterator.
 */
public class OBIS_VALUES {
	/**
	 * These two fields are final, so only the constructor sets them and no setter can change them
	 * later.
	 */
	private final String seq_1229;
	private final String obis;
	private String sg8_rff_mg;
	private String sg8_rff_z11;
	private String rffZaehlpunkt;
	/**
	 * Each list field starts as the shared immutable empty list, so calling its getter before its
	 * setter gives an empty iterator rather than failing on null. A setter call replaces that list
	 * with a fresh ArrayList.
	 */
	private List<String> rffMarktlokation = Collections.emptyList();
	private String rffKonfigurationsId;
	private String messprodukt;
	private String obisZuordnung;
	private String zwBez;
	private String vks;
	private String nks;
	private List<String> verwWerteLF = Collections.emptyList();
	private List<String> verwWerteNB = Collections.emptyList();
	private List<String> verwWerteUENB = Collections.emptyList();
	private String verbrauchsart;
	private String unterbrechbarkeit;
	private String waermenutzung;
	private String artEMob;
	private String kaGruppe;
	private String kaGebKat;
	/**
	 * BigDecimal keeps the exact decimal digits of the amount, with no binary floating-point
	 * rounding. Null means the value was never set.
	 */
	private BigDecimal kaValue;
	private String kaRffObis;
	private String steuerRffObis;
	private String steuerInfo;
	private BigDecimal energiemenge;
	/**
	 * The begin and end dates are stored as the Date references passed in, not copies. A caller
	 * that later mutates one of those Date objects therefore changes this record as well.
	 */
	private Date energiemengeBegin;
	private Date energiemengeEnde;
	private BigDecimal korrekturfaktor;
	private String zaehlZeit;
	private String zaehlZeitCode;
	private String zaehlZeitRegister;
	private String referenzSmartmeterGateway;
	private String vergleichsmessung;
	private String wertuebermittlung;
	private String wertegranularitaet;
	private String definitionTyp;
	private String definitionCode;
	private List<String> marktrolle = Collections.emptyList();
	private String produktDetails;
	private String auftraggeberMpTyp;
	private String auftraggeberMpId;

	/**
	 * Neither argument is checked, so either one may be null.
	 */
	public OBIS_VALUES(String seq_1229, String obis) {
		this.seq_1229 = seq_1229;
		this.obis = obis;
	}

	public String getSEQ_1229() {
		return seq_1229;
	}

	public String getObis() {
		return obis;
	}

	/**
	 * Drains the iterator into a new list in the order it yields its elements, keeping any
	 * duplicates. For example, an iterator over "A","B" gives a two-element list in that same
	 * order and is left exhausted. A null iterator gives an empty list, so a list setter called
	 * with null clears that field.
	 */
	private static List<String> toList(Iterator<String> it) {
		final List<String> ret = new ArrayList<String>();
		if (it != null) {
			while (it.hasNext()) ret.add(it.next());
		}
		return ret;
	}

	public String getSg8_rff_mg() {
		return sg8_rff_mg;
	}

	public void setSg8_rff_mg(String value) {
		this.sg8_rff_mg = value;
	}

	public String getSg8_rff_z11() {
		return sg8_rff_z11;
	}

	public void setSg8_rff_z11(String value) {
		this.sg8_rff_z11 = value;
	}

	public String getRffZaehlpunkt() {
		return rffZaehlpunkt;
	}

	public void setRffZaehlpunkt(String value) {
		this.rffZaehlpunkt = value;
	}

	/**
	 * Iterates the list from the most recent setRffMarktlokation call, and yields nothing if that
	 * setter was never called.
	 */
	public Iterator<String> getRffMarktlokation() {
		return rffMarktlokation.iterator();
	}

	/**
	 * Consumes the iterator that is passed in, so the caller cannot reuse it afterwards. Earlier
	 * values are replaced, not merged.
	 */
	public void setRffMarktlokation(Iterator<String> value) {
		this.rffMarktlokation = toList(value);
	}

	public String getRffKonfigurationsId() {
		return rffKonfigurationsId;
	}

	public void setRffKonfigurationsId(String value) {
		this.rffKonfigurationsId = value;
	}

	public String getMessprodukt() {
		return messprodukt;
	}

	public void setMessprodukt(String value) {
		this.messprodukt = value;
	}

	public String getObisZuordnung() {
		return obisZuordnung;
	}

	public void setObisZuordnung(String value) {
		this.obisZuordnung = value;
	}

	public String getZwBez() {
		return zwBez;
	}

	public void setZwBez(String value) {
		this.zwBez = value;
	}

	public String getVks() {
		return vks;
	}

	public void setVks(String value) {
		this.vks = value;
	}

	public String getNks() {
		return nks;
	}

	public void setNks(String value) {
		this.nks = value;
	}

	/**
	 * The three verwWerte lists are independent of each other, so setting one leaves the other two
	 * unchanged.
	 */
	public Iterator<String> getVerwWerteLF() {
		return verwWerteLF.iterator();
	}

	public void setVerwWerteLF(Iterator<String> value) {
		this.verwWerteLF = toList(value);
	}

	public Iterator<String> getVerwWerteNB() {
		return verwWerteNB.iterator();
	}

	public void setVerwWerteNB(Iterator<String> value) {
		this.verwWerteNB = toList(value);
	}

	public Iterator<String> getVerwWerteUENB() {
		return verwWerteUENB.iterator();
	}

	public void setVerwWerteUENB(Iterator<String> value) {
		this.verwWerteUENB = toList(value);
	}

	public String getVerbrauchsart() {
		return verbrauchsart;
	}

	public void setVerbrauchsart(String value) {
		this.verbrauchsart = value;
	}

	public String getUnterbrechbarkeit() {
		return unterbrechbarkeit;
	}

	public void setUnterbrechbarkeit(String value) {
		this.unterbrechbarkeit = value;
	}

	public String getWaermenutzung() {
		return waermenutzung;
	}

	public void setWaermenutzung(String value) {
		this.waermenutzung = value;
	}

	public String getArtEMob() {
		return artEMob;
	}

	public void setArtEMob(String value) {
		this.artEMob = value;
	}

	public String getKaGruppe() {
		return kaGruppe;
	}

	public void setKaGruppe(String value) {
		this.kaGruppe = value;
	}

	public String getKaGebKat() {
		return kaGebKat;
	}

	public void setKaGebKat(String value) {
		this.kaGebKat = value;
	}

	public BigDecimal getKaValue() {
		return kaValue;
	}

	public void setKaValue(BigDecimal value) {
		this.kaValue = value;
	}

	public String getKaRffObis() {
		return kaRffObis;
	}

	public void setKaRffObis(String value) {
		this.kaRffObis = value;
	}

	public String getSteuerRffObis() {
		return steuerRffObis;
	}

	public void setSteuerRffObis(String value) {
		this.steuerRffObis = value;
	}

	public String getSteuerInfo() {
		return steuerInfo;
	}

	public void setSteuerInfo(String value) {
		this.steuerInfo = value;
	}

	public BigDecimal getEnergiemenge() {
		return energiemenge;
	}

	public void setEnergiemenge(BigDecimal value) {
		this.energiemenge = value;
	}

	public Date getEnergiemengeBegin() {
		return energiemengeBegin;
	}

	public void setEnergiemengeBegin(Date value) {
		this.energiemengeBegin = value;
	}

	public Date getEnergiemengeEnde() {
		return energiemengeEnde;
	}

	public void setEnergiemengeEnde(Date value) {
		this.energiemengeEnde = value;
	}

	public BigDecimal getKorrekturfaktor() {
		return korrekturfaktor;
	}

	public void setKorrekturfaktor(BigDecimal value) {
		this.korrekturfaktor = value;
	}

	public String getZaehlZeit() {
		return zaehlZeit;
	}

	public void setZaehlZeit(String value) {
		this.zaehlZeit = value;
	}

	public String getZaehlZeitCode() {
		return zaehlZeitCode;
	}

	public void setZaehlZeitCode(String value) {
		this.zaehlZeitCode = value;
	}

	public String getZaehlZeitRegister() {
		return zaehlZeitRegister;
	}

	public void setZaehlZeitRegister(String value) {
		this.zaehlZeitRegister = value;
	}

	public String getReferenzSmartmeterGateway() {
		return referenzSmartmeterGateway;
	}

	public void setReferenzSmartmeterGateway(String value) {
		this.referenzSmartmeterGateway = value;
	}

	public String getVergleichsmessung() {
		return vergleichsmessung;
	}

	public void setVergleichsmessung(String value) {
		this.vergleichsmessung = value;
	}

	public String getWertuebermittlung() {
		return wertuebermittlung;
	}

	public void setWertuebermittlung(String value) {
		this.wertuebermittlung = value;
	}

	public String getWertegranularitaet() {
		return wertegranularitaet;
	}

	public void setWertegranularitaet(String value) {
		this.wertegranularitaet = value;
	}

	public String getDefinitionTyp() {
		return definitionTyp;
	}

	public void setDefinitionTyp(String value) {
		this.definitionTyp = value;
	}

	public String getDefinitionCode() {
		return definitionCode;
	}

	public void setDefinitionCode(String value) {
		this.definitionCode = value;
	}

	/**
	 * Follows the same copy-on-set rule as the other list fields: the last call wins, and the
	 * values from earlier calls are dropped.
	 */
	public Iterator<String> getMarktrolle() {
		return marktrolle.iterator();
	}

	public void setMarktrolle(Iterator<String> value) {
		this.marktrolle = toList(value);
	}

	public String getProduktDetails() {
		return produktDetails;
	}

	public void setProduktDetails(String value) {
		this.produktDetails = value;
	}

	public String getAuftraggeberMpTyp() {
		return auftraggeberMpTyp;
	}

	public void setAuftraggeberMpTyp(String value) {
		this.auftraggeberMpTyp = value;
	}

	public String getAuftraggeberMpId() {
		return auftraggeberMpId;
	}

	/**
	 * Like every scalar setter here, it accepts null, which makes the getter return null again as
	 * if the field had never been set.
	 */
	public void setAuftraggeberMpId(String value) {
		this.auftraggeberMpId = value;
	}
}
