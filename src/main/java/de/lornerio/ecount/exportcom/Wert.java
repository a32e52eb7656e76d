package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One measured interval from a TAGESLASTPROFIL. The fields are final, but the Date arguments are
 * stored as passed, not copied.
 */
public class Wert implements Comparable<Wert> {
	
	public final Date startTimestamp;
	public final Date endTimestamp;
	/** Der Wert */
	public final BigDecimal value;
	/** orig_status */
	public final String origStatus;
	/** status */
	public final String status;
	/** sts_zus */
	public final String zusStatus;
	/** STS_GRUND_EWB */
	public final String stsGrundEWB;
	
	/** Verweis auf das TLP, aus dem der Wert stammt. */
	public final TAGESLASTPROFIL sourceTLP;

	/** Timestamp, wann der Wert zuletzt geändert wurde */
    public final Date changeTimestamp;
	
	/**
	 * Constructor for Wert
	 * @param startTimestamp
	 * @param endTimestamp
	 * @param value
	 * @param origStatus
	 * @param status
	 */
	public Wert(final Date startTimestamp, final Date endTimestamp, final BigDecimal value, final String status, final String origStatus, final String zusStatus, final TAGESLASTPROFIL sourceTLP) {
	    // The shorter constructors leave changeTimestamp and stsGrundEWB null.
	    this(startTimestamp, endTimestamp, value, status, origStatus, zusStatus, sourceTLP, null);
	}
    /**
     * Constructor for Wert
     * @param startTimestamp
     * @param endTimestamp
     * @param value
     * @param origStatus
     * @param status
     * @param changeTimestamp
     */
    public Wert(final Date startTimestamp, final Date endTimestamp, final BigDecimal value, final String status, final String origStatus, final String zusStatus, final TAGESLASTPROFIL sourceTLP, final Date changeTimestamp) {
        this(startTimestamp, endTimestamp, value, status, origStatus, zusStatus, sourceTLP, changeTimestamp, null);
    }	
    /**
     * Constructor for Wert
     * @param startTimestamp
     * @param endTimestamp
     * @param value
     * @param origStatus
     * @param status
     * @param changeTimestamp
     * @param stsGrundEWB
     */
    public Wert(final Date startTimestamp, final Date endTimestamp, final BigDecimal value, final String status, final String origStatus, final String zusStatus, final TAGESLASTPROFIL sourceTLP, final Date changeTimestamp, final String stsGrundEWB) {
		this.startTimestamp = startTimestamp;
		this.endTimestamp = endTimestamp;
		this.value = value;
		this.status = status;
		this.origStatus = origStatus;
		this.zusStatus = zusStatus;
		this.sourceTLP = sourceTLP;
		this.changeTimestamp = changeTimestamp;
	    this.stsGrundEWB = stsGrundEWB;
	}
	
   	/**
   	 * Ordering uses startTimestamp only, so two Werte with the same start are equal for a TreeSet
   	 * even when their value differs. A null startTimestamp throws NullPointerException here.
   	 * equals is not overridden, so this ordering is inconsistent with it.
   	 */
   	@Override
   	public int compareTo(Wert o){
		return startTimestamp.compareTo(o.startTimestamp);
	}
}
