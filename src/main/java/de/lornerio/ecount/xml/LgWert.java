package de.lornerio.ecount.xml;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Immutable container of one measured value; the period is kept as epoch milliseconds, with the
 * end exclusive.
 */
public class LgWert {

	public final long fromTimestamp;
	public final long toTimestamp;
	public final BigDecimal value;
	public final String status;
	public final String statusOrig;
	public final String tarif;
	public final String stsZusatz;
	
	public final String stsGas;
	public final String stsEWB;
	public final String stsPlausi;
	public final String stsKG;
	public final String stsGrundEWB;
	
	/**
	 * LG_WERT wird nicht mehr abgebildet!
	 */
	@Deprecated
	public final LG_WERT lgWert;
	
	/**
	 * Container eines Messwertes. Minimale Variante ohne LG_WERT/LG_WERT_ELEM/LgWertElem.
	 */
	public LgWert(Date dFrom, Date dTo, 
			BigDecimal value, 
			String status, 
			String statusOrig, 
			String tarif, 
			String stsZusatz) {
		// With no element, lgWert, lgWertElem and all sts* fields stay null.
		this(dFrom, dTo, 
				value, 
				status, 
				statusOrig, 
				tarif, 
				stsZusatz, 
				null);
	}
	
	
	/**
	 * Container eines Messwertes.
	 * @param dFrom von
	 * @param dTo bis [exclusive]
	 * @param value Messwert
	 * @param status Status
	 * @param tarif Tarif
	 * @param stsZusatz STS_ZUSATZ
	 */
	public LgWert(Date dFrom, 
			Date dTo, 
			BigDecimal value, 
			String status, 
			String statusOrig, 
			String tarif, 
			String stsZusatz, 
			LgWertElem elem) {
		// dFrom and dTo must not be null, since getTime() is called on both.
		this.fromTimestamp = dFrom.getTime();
		this.toTimestamp = dTo.getTime();
		this.value = value;
		this.status = status;
		this.statusOrig = statusOrig;
		this.tarif = tarif;
		this.stsZusatz = stsZusatz;
		this.lgWertElem = elem;
		// Only an LG_WERT instance fills the deprecated field; any other LgWertElem leaves it
		// null.
		this.lgWert = (elem instanceof LG_WERT) ? (LG_WERT)elem : null;
		// The extra status attributes are read from the element only when one is given; otherwise
		// they are null.
		this.stsGas = elem != null ? elem.getAtt_STS_GAS() : null;
		this.stsEWB = elem != null ? elem.getAtt_STS_EWB() : null;
		this.stsPlausi = elem != null ? elem.getAtt_STS_PLAUSI() : null;
		this.stsKG = elem != null ? elem.getAtt_STS_KG() : null;
		this.stsGrundEWB = elem != null ? elem.getAtt_STS_GRUND_EWB() : null;
	}
	
	/**
	 * Container eines Messwertes.
	 * @param dFrom von
	 * @param dTo bis [exclusive]
	 * @param lgWert Messwert-Element
	 */
	@Deprecated
	public LgWert(Date dFrom, Date dTo, LG_WERT lgWert) {
		// lgWert must not be null; FLAG becomes status and FLAG_ORIG becomes statusOrig.
		this(dFrom, dTo, 
				lgWert.getValue$BigDecimal(), 
				lgWert.getAtt_FLAG(), 
				lgWert.getAtt_FLAG_ORIG(), 
				lgWert.getAtt_TARIF(), 
				lgWert.getAtt_STS_ZUSATZ(), 
				lgWert);
	}
	
	/**
	 * Container eines Messwertes.
	 * @param dFrom von
	 * @param dTo bis [exclusive]
	 * @param lgWert Messwert-Element
	 */
	public LgWert(Date dFrom, Date dTo, LgWertElem lgWert) {
		// Same mapping as the LG_WERT variant; lgWert must not be null.
		this(dFrom, dTo, 
				lgWert.getValue$BigDecimal(), 
				lgWert.getAtt_FLAG(), 
				lgWert.getAtt_FLAG_ORIG(), 
				lgWert.getAtt_TARIF(), 
				lgWert.getAtt_STS_ZUSATZ(), 
				lgWert);
	}
	
	public final LgWertElem lgWertElem;
	
}
