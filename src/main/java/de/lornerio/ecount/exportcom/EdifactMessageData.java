/*
 * Holds one EDIFACT message's header and body values as public fields and collects the IDs of the
 * consumption-data and daily-load-profile XML elements it covers. addVbr and addLg put each
 * non-null ID into a sorted set. Until a metering code is found, they also walk up the element's
 * ancestors to copy the nearest ZAEHLPUNKT's code into zptBez. ALOCAT sub-entries go into a list
 * made on the first add, and an ABSA ID can be set from text.
 */
package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCHSDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.xml.Element;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class EdifactMessageData {
	/***
	 * Common UNH Segment
	 */
	public BigDecimal id = null;
	public String msgType =  null; //0065
	public String unh0062 =  null;
	public String unh0068;
	public BigDecimal unh0070;
	public String unh0073;
	public String bgm1000 = null; // BGM
	public String bgm1001 = null; // BGM
	public String bgm1004 = null; // BGM
	public String bgm1225 = null; // BGM
	public String bgm1373 = null; // BGM
	public String senderId = null; // UNB 0004
	public String senderIdType = null; // UNB 0007
	public String senderRole = null; // NAD + MS 3035
	public String receiverId = null; // UNB 0010
	public String receiverIdType = null; // UNB 0007
	public String receiverRole = null; // NAD + ME 3035
	public String msgVersion = null; // UNH 0057
	public Date docDate = null; // UNB 0017
	public String docRef = null; // UNH 0020
	public String reqRef = null; // BGM 1004
	public String versionMMMA;

	/***
	 * ALOCAT Segment
	 */

	public Date refDate = null; // FTX + Z03 + 4440

	/***
	 * CAVESD
	 */
	public String zptBez;
	public String medienart;
	public String pruefIdentifikator;
	public Date ablesedatum;
	public Date messperiodeBegin;
	public Date messperiodeEnde;
	public String versionsNummer;
	public String geraetenummer;
	public String linienId;
	public String linienZptId;
	public Date dtm492;

	

	private List<EdifactMessageDataAlocat> alocatMeldungen;

	private BigDecimal absaId;

	/**
	 * Sorted ascending with duplicates dropped; both getter pairs below hand out this same live
	 * set, not a copy.
	 */
	private final Set<BigDecimal> vbrIds = new TreeSet<>();
	public void addVbr(VERBRAUCHSDATEN vbr) {
		BigDecimal id = vbr.getAtt_ID$BigDecimal();
		// Null IDs are skipped because a naturally ordered TreeSet throws NullPointerException on
		// null.
		if (id != null) {
			vbrIds.add(id);
		}
		if (zptBez == null) {
			Element parent = vbr.getParent();
			// The break stops at the nearest ZAEHLPUNKT even if its metering code is null, so
			// zptBez stays null and a later call searches again.
			while (parent != null && zptBez == null) {
				if (parent instanceof ZAEHLPUNKT) {
					ZAEHLPUNKT zpt = (ZAEHLPUNKT) parent;
					zptBez = zpt.getAtt_METERINGCODE();
					break;
				}
				parent = parent.getParent();
			}
		}
	}
	private final Set<BigDecimal> lgIds = new TreeSet<>();
	public void addLg(TAGESLASTPROFIL lg) {
		BigDecimal id = lg.getAtt_ID$BigDecimal();
		if (id != null) {
			lgIds.add(id);
		}
		// Same lookup as in addVbr; the first element to yield a non-null code fixes zptBez for
		// both ID kinds.
		if (zptBez == null) {
			Element parent = lg.getParent();
			while (parent != null && zptBez == null) {
				if (parent instanceof ZAEHLPUNKT) {
					ZAEHLPUNKT zpt = (ZAEHLPUNKT) parent;
					zptBez = zpt.getAtt_METERINGCODE();
					break;
				}
				parent = parent.getParent();
			}
		}
	}
	public Iterable<BigDecimal> getVbrIDs() {
		return this.vbrIds;
	}
	public Iterable<BigDecimal> getLgIDs() {
		return this.lgIds;
	}
	public Set<BigDecimal> getExportVerbrauchsdatenIds() {
		return vbrIds;
	}
	public Set<BigDecimal> getExportTageslastprofileIds() {
		return lgIds;
	}
	
	/**
	 * Adds a sub message to this message data
	 */
	public void addAlocatData(final String codeEIC_HB, final String codeEIC_HBTyp, final String codeEIC_NB, final String codeEIC_NBTyp, final String bilanzkreis, final String meteringCode, final String zptId) {

		// Created lazily, so getAlocatMeldungen returns null until the first add.
		if (this.alocatMeldungen == null) {
			this.alocatMeldungen = new ArrayList<>();
		}
		// The constructor takes zptId before meteringCode, the reverse of this method's parameter
		// order.
		this.alocatMeldungen.add(new EdifactMessageDataAlocat(codeEIC_HB, codeEIC_HBTyp, codeEIC_NB, codeEIC_NBTyp, bilanzkreis, zptId, meteringCode));
	
	}
	/**
	 * Checks if this message has sub messages
	 * @return true if this message has sub messages
	 */
	public boolean hasAlocatMeldungenData() {
		return this.alocatMeldungen != null && !this.alocatMeldungen.isEmpty();
	}
	/**
	 * Returns all sub messages to this message
	 */
	public List<EdifactMessageDataAlocat> getAlocatMeldungen() {
		return this.alocatMeldungen;
	}
	
	public void setABSA_ID(final String absaId) {
		// A null argument keeps the old value; text such as "12" becomes 12, while non-numeric
		// text throws NumberFormatException.
		if (absaId != null) {
			this.absaId = new BigDecimal(absaId);
		}
	}
	
	public BigDecimal getAbsaId() {
		return this.absaId;
	}
}
