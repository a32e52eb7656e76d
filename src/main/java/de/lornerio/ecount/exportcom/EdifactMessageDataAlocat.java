package de.lornerio.ecount.exportcom;

/**
 * Immutable ALOCAT sub message. Every field is set once in the constructor and may be null.
 */
public class EdifactMessageDataAlocat {

	private final String codeEIC_HB;
	private final String codeEIC_NB;
	private final String codeEIC_HBTyp;
	private final String codeEIC_NBTyp;	
	private final String bilanzkreis;
	private final String zptId;
	private final String meteringCode;
	
	/**
	 * zptId comes before meteringCode here, the reverse of the order in addAlocatData.
	 */
	public EdifactMessageDataAlocat(String codeEIC_HB, String codeEIC_HBTyp, String codeEIC_NB, String codeEIC_NBTyp,
			String bilanzkreis, String zptId, String meteringCode) {

		this.codeEIC_HB = codeEIC_HB;
		this.codeEIC_NBTyp = codeEIC_NBTyp;
		this.codeEIC_NB = codeEIC_NB;
		this.codeEIC_HBTyp = codeEIC_HBTyp;
		this.bilanzkreis = bilanzkreis;
		this.zptId = zptId;
		this.meteringCode = meteringCode;
	}
	
	/**
	 * Der Code EIC_HB
	 */
	public String getCodeEIC_HB() {
		return this.codeEIC_HB;
	}
	/**
	 * Der Code EIC_NB
	 */
	public String getCodeEIC_NB() {
		return this.codeEIC_NB;
	}
	/**
	 * Der Bilanzkreis
	 */
	public String getBilanzkreis() {
		return this.bilanzkreis;
	}
	/**
	 * Die Zählpunkt-ID aus der ZPT_ADR
	 */
	public String getZptId() {
		return this.zptId;
	}
	/**
	 * Die Zählpunktbezeichnung
	 */
	public String getMeteringCode() {
		return this.meteringCode;
	}
	/**
	 * Der Codetyp für EIC_HB
	 */
	public String getCodeEIC_HBTyp() {
		return codeEIC_HBTyp;
	}
	/**
	 * Der Codetyp für EIC_NB. 
	 * Dieser sagt aus, ob es sich um einen EDIFACT oder einen anderen Code handelt.
	 */
	public String getCodeEIC_NBTyp() {
		return codeEIC_NBTyp;
	}
}
