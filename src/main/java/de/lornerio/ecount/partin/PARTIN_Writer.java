/*
 * Turns one PARTIN XML element into an EDIFACT PARTIN message on each addPARTIN call, appending
 * segments to the message data provided by the writer base class. addPARTIN first chooses the
 * message version, then writes UNH, BGM, DTM, the SG1 references, sender and receiver SG2 groups,
 * UNS, the company SG4 and the contact partner SG4 groups, and finally sets the file name. The
 * private export helpers read the state set there (currentVersion, the two version flags and loc),
 * so they only work after addPARTIN has set it. messageComplete closes the current message and
 * drops msgData until the next addPARTIN call.
 */
package de.lornerio.ecount.partin;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.PARTIN;
import de.lornerio.ecount.xml.PARTIN_ANSPRECHPARTNER;
import de.lornerio.ecount.xml.PARTIN_BANK;
import de.lornerio.ecount.xml.PARTIN_ERREICHBARKEITEN;
import de.lornerio.ecount.xml.PARTIN_UNTERNEHMEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

/**
 * PARTIN_Writer schreibt EDIFACT PARTIN Messages
 *
 */
public class PARTIN_Writer extends AbstractEdiMsg_Writer
{

	// Version, auf die festgelegt wurde
	// wenn null, dann Version gemäss 'akt. Gültigkeitsdatum' und
	// xml-Elementversionen bestimmen.
	private final PARTIN_Version forceVersion;
	
	/**
	 * Set again on every addPARTIN call; the export helpers use it for value list checks and
	 * version-dependent fields.
	 */
	private PARTIN_Version currentVersion;
	
	/**
	 * Field specifications from the context, used to read attributes from the XML elements and to
	 * report errors against them.
	 */
	private final PARTIN_FieldStore fs;
	
	private final RefDate refDate;
	
	/**
	 * Built lazily from the descriptor of the first message and reused for every later message
	 * written by this instance.
	 */
	private PARTIN_Locator loc;
	
	/**
	 * Also true whenever versionGE10c is true, so checks for 1.0b features hold for 1.0c as well.
	 */
	private boolean versionGE10b;
	private boolean versionGE10c;
	
	
	/**
	 * Passes a null forced version, so each message derives its version from its header attribute
	 * or the reference date.
	 */
	public PARTIN_Writer(IEDIFACT_FileData ediFile, EcountContext ctx)
	{
		this(ediFile, ctx, null);
	}
	
	/**
	 * The context supplies the field store and the reference date; a non-null forceVersion
	 * overrides the version of every message.
	 */
	public PARTIN_Writer(IEDIFACT_FileData ediFile, EcountContext ctx, PARTIN_Version forceVersion)
	{
		super(ediFile);
		this.forceVersion = forceVersion;
		this.fs = PARTIN_FieldStore.getInstance(ctx);
		this.refDate = RefDate.getInstance(ctx);
	}
	
	
	/**
	 * addMessage must run first because every later step writes into msgData; the returned object
	 * collects the header values written, for the caller.
	 */
	public EdifactMessageData addPARTIN(PARTIN partin, String unhRef)
		throws EdifactException, XMLException, IOException
	{
		addMessage("D", "20B", "PARTIN", true);
		
		// A forced version wins; otherwise the header version attribute is parsed, and a null
		// result from that parse triggers the fallback below.
		currentVersion = forceVersion != null ? forceVersion :
			PARTIN_Version.fromString(fs.headerVersion.getAtt(partin));
		
		// Falls back to the version in force at the reference date.
		if (currentVersion == null)
			currentVersion = PARTIN_Version.getCurrent(refDate);
		
		versionGE10c = currentVersion.ge(PARTIN_Version.V10c);
		
		// Short-circuits when 1.0c was already detected, so a 1.0c message always also counts as
		// at least 1.0b.
		versionGE10b = versionGE10c || currentVersion.ge(PARTIN_Version.V10b);
		
		if (loc == null)
			loc = new PARTIN_Locator(msgData.getDescriptor());
		
		// Runs before any DTM segment is written and gets the chosen version and the reference
		// date.
		initTimezoneSetDateUNB(currentVersion, refDate.getDate());

		EdifactMessageData resMsgData = new EdifactMessageData();
		resMsgData.msgType = "PARTIN";
		resMsgData.id = partin.getAtt_ID$BigDecimal();
		
		// An empty header UNH id falls back to the unhRef argument, and the chosen value becomes
		// the message reference number.
		String unh_0062 = fs.headerUnhId.getAtt(partin);
		if (StringTools.isNull(unh_0062))
		{
			unh_0062 = unhRef;
		}
		resMsgData.unh0062 = unh_0062;
		
		SegmentData segUNH = msgData.getSegmentUNH();
		msgData.setReferenceNumber(unh_0062);
		segUNH.setData(loc.UNH_S009_0057, currentVersion.getVersionCode());
		segUNH.validate();
		
		// --------------------------------------------
		// BGM-Segment
		// --------------------------------------------
		String bgm1001 = getCheckLovValue(partin, currentVersion, fs.headerBgmType, true);
		// If no BGM type value is found, the whole BGM segment is left out and bgm1001 in the
		// result stays unset.
		if (StringTools.isNotNull(bgm1001)) // n<1 == X
		{
			SegmentData segBGM = msgData.addSegment("BGM");
			resMsgData.bgm1001 = bgm1001;
			segBGM.setData(loc.BGM_C002_1001, bgm1001);
			
			String docId = fs.headerBgmId.getAtt(partin);
			// Without an explicit document id one is built from the UNB reference 0020: with 0020
			// "4711" and ID 12 it becomes "4711-12"; without an ID the UNH reference is used after
			// the hyphen.
			if (StringTools.isNull(docId))
			{
				String unb_ref = ediFile.getUNB().getData("0020");
				BigDecimal id = partin.getAtt_ID$BigDecimal();
				if (id != null)
					docId = unb_ref + "-" + id;
				else
					docId = unb_ref + "-" + resMsgData.unh0062;
			}
			
			resMsgData.bgm1004 = docId;
			segBGM.setData(loc.BGM_C106_1004, docId);
			
			String bgm1373 = getCheckLovValue(partin, currentVersion, fs.headerBgmStatus, false);
			segBGM.setData(loc.BGM_1373, bgm1373);
			segBGM.validate();
		}
		
		// --------------------------------------------
		// DTM-Segment
		// --------------------------------------------
		try
		{
			// A missing document date falls back to the system date from the reference date,
			// written with qualifier 137 and format 303.
			Date x = fs.headerDocDate.getDate(partin);
			if (x == null)
				x = refDate.getSysDate();
			
			SegmentData segDTM = msgData.addSegment("DTM");
			dtmUtil.setDate2(segDTM, "137", 303, x); // DE2379
			resMsgData.docDate = x;
		}
		catch (ParseException e)
		{
			// getDate throws before addSegment, so on a parse error no DTM segment is added and
			// docDate in the result stays unset.
			error("Invalid document date: " + e, partin);
		}
		
		// ------------------------------------------------------------
		// SG1 - RFF+Z13: (Pruefidentifikator)
		// ------------------------------------------------------------
		String pi = getCheckLovValue(partin, currentVersion, fs.headerPruef, true);
		if (StringTools.isNotNull(pi)) // n<1 == X
		{
			addSG1_RFF("Z13", pi, null);
			resMsgData.pruefIdentifikator = pi;
		}
		
		// ------------------------------------------------------------
		// SG1 - RFF+AGK+Versionsnummer Pruefidentifikator Data (Version Pruefi.)
		// ------------------------------------------------------------
		String agk = getCheckReqValue(partin, fs.headerAGK);
		// The AGK version number goes into element 1056, not 1154, because of the argument order
		// of addSG1_RFF.
		if (StringTools.isNotNull(agk)) // n<1 == O
		{
			if (!StringTools.isNumeric(agk))
			{
				// The error is reported but the RFF+AGK segment is still written with the
				// non-numeric value.
				error(fs.headerAGK, partin, "Versionsnummer muss numerisch sein, gefunden: " + agk, null);
			}
			
			SegmentGroupData sg1 = addSG1_RFF("AGK", null, agk);
			
			
			// ---------------------------------
			// SG1 - DTM: Gueltigkeitsbeginn
			// ---------------------------------
			try
			{
				// The validity start DTM with qualifier 157 sits inside the AGK group, so it is
				// only written when an AGK value exists.
				Date x = fs.headerGueltigkeitsbeginn.getDate(partin);
				if (x!= null)
				{
					SegmentData segDTM = sg1.addSegment("DTM");
					dtmUtil.setDate2(segDTM, "157", 303, x);
				}
			}
			catch (ParseException e)
			{
				error("Invalid document date: " + e, partin);
			}
		}
		
		// ------------------------------------------------------------
		// SG1 - RFF+ACW: Vorgänger Pruefidentifikator Data
		// ------------------------------------------------------------
		String acw = getValue(fs.headerACW, partin, currentVersion);
		// Unlike AGK, the ACW value is read through getValue with the current version; a
		// non-numeric value is reported and still written.
		if (StringTools.isNotNull(acw))
		{
			if (!StringTools.isNumeric(acw))
			{
				error(fs.headerACW, partin, "Vorgängerversion  muss numerisch sein, gefunden: " + acw, null);
			}
			
			addSG1_RFF("ACW", null,acw);
		}
		
		// ------------------------------------------------------------
		// SG2 - NAD+MS: Absender
		// ------------------------------------------------------------
		EDIFACT edifactElem = (EDIFACT) partin.getParent();
		String senderId;
		String receiverId;
		String de0007;
		
		// Global oder individuelle Daten ?
		SegmentData segUNB = ediFile.getUNB();

		senderId = StringTools.nvl(partin.getAtt_SENDER_ID(), edifactElem.getAtt_SENDER_ID());
		String typ = StringTools.nvl(partin.getAtt_SENDER_ID_TYP(), edifactElem.getAtt_SENDER_ID_TYP());
		
		SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
		
		SegmentData segNAD = sg2.addSegment("NAD");
		segNAD.setData(loc.NAD_3035, "MS");
		segNAD.setData(loc.NAD_C082_3039, senderId);
		String nad3055 = IdUtil.encodeDe3055(typ);
		segNAD.setData(loc.NAD_C082_3055, nad3055);
		segNAD.validate();
		
		// UNB.4
		try
		{
			// getData throws MissingMandatoryFieldException when the UNB sender is unset, so only
			// then is it filled from this message's sender; the catch block is the only place
			// where 0007 is set.
			segUNB.getData(loc.UNB_S002_0004);
			// ok, global gesetzt
		}
		catch (MissingMandatoryFieldException e)
		{
			// noch nicht gesetzt, dann setzen
			segUNB.setData(loc.UNB_S002_0004, senderId);
			de0007 = UNB_Util.encodeUnbIdType(typ);
			segUNB.setData(loc.UNB_S002_0007, de0007);
		}
		
		// A contact person is written as SG3 with CTA+IC only when at least one of the five
		// channels is filled; a name alone only produces a warning.
		String ansp = fs.headerAnsprechpartner.getAtt(partin);
		if( StringTools.isNotNull(ansp))
		{
			String em = fs.headerAnsprMail.getAtt(partin);
			String fx = fs.headerAnsprFax.getAtt(partin);
			String te = fs.headerAnsprTel.getAtt(partin);
			String aj = fs.headerAnsprTel2.getAtt(partin);
			String al = fs.headerAnsprMob.getAtt(partin);
			
			if(StringTools.isNotNull(em) || StringTools.isNotNull(fx) || StringTools.isNotNull(te) || StringTools.isNotNull(aj) || StringTools.isNotNull(al))
			{
				SegmentGroupData sg3 = sg2.addSegmentGroup("SG3");
				SegmentData cta = sg3.addSegment("CTA");
				cta.setData(loc.CTA_3139, "IC");
				cta.setData(loc.CTA_C056_3412, ansp);
		
				cta.validate();
				
				// addCOM skips empty values, so only filled channels produce COM segments, in the
				// order EM, FX, TE, AJ, AL.
				addCOM(sg3, em, "EM");
				addCOM(sg3, fx, "FX");
				addCOM(sg3, te, "TE");
				addCOM(sg3, aj, "AJ");
				addCOM(sg3, al, "AL");
			}
			else
			{
				String msg = "Kontaktinformationen Ansprechpartner (SG6.CTA+IC): " + ansp + " kann nicht exportiert werden da keine Kommunikationsverbindung (SG6.COM) angegeben wurde";	
				warning( msg, partin);	
			}
		}
		
		// ------------------------------------------------------------
		// SG2 - NAD+MR: Empfaenger
		// ------------------------------------------------------------
		receiverId = StringTools.nvl(partin.getAtt_EMPFAENGER_ID(), edifactElem.getAtt_EMPFAENGER_ID());
		typ = StringTools.nvl(partin.getAtt_EMPFAENGER_ID_TYP(), edifactElem.getAtt_EMPFAENGER_ID_TYP());
		
		// A second SG2 group carries the receiver with party qualifier MR.
		SegmentData segNAD2 = msgData.addSegmentGroup("SG2").addSegment("NAD");
		segNAD2.setData(loc.NAD_3035, "MR");
		segNAD2.setData(loc.NAD_C082_3039, receiverId);
		String nad30552 = IdUtil.encodeDe3055(typ);
		segNAD2.setData(loc.NAD_C082_3055, nad30552);
		segNAD2.validate();
		
		// UNB.EMPFAENGER global setzen
		try
		{
			// Same pattern as the sender: the UNB receiver and its type 0007 are set only when not
			// yet present.
			segUNB.getData(loc.UNB_S003_0010);
			// ok, global gesetzt
		}
		catch (MissingMandatoryFieldException e)
		{
			// noch nicht gesetzt, dann setzen
			segUNB.setData(loc.UNB_S003_0010, receiverId);
			de0007 = UNB_Util.encodeUnbIdType(typ);
			segUNB.setData(loc.UNB_S003_0007, de0007);
		}
		
		// ------------------------------------------------------------
		// UNS+D
		// ------------------------------------------------------------
		SegmentData segUNS = msgData.addSegment("UNS");
		// UNS with D is written after all header groups and before the SG4 groups added below, so
		// this order of calls must stay.
		segUNS.setData(loc.UNS_0081, "D");
		segUNS.validate();
		
		// ------------------------------------------------------------
		// Unternehmen
		// ------------------------------------------------------------
		export_Unternehmensinformationen(partin.getElems_PARTIN_UNTERNEHMEN());
		// ------------------------------------------------------------
		// Ansprechpartner
		// ------------------------------------------------------------
		export_Ansprechpartner(partin.getElems_PARTIN_ANSPRECHPARTNER());
		
		// ------------------------------------------------------------
		// Dateiname ermitteln
		// ------------------------------------------------------------
		ediFile.setFilename("PARTIN__" + senderId + "_" + receiverId
			+ "_" + getFileNamePartDate(currentVersion, refDate) + "_" +
			segUNB.getData(loc.UNB_0020) + ".txt");
		
		// The file name is set on the shared file object on each call, built from sender,
		// receiver, a date part and the UNB reference 0020.
		return resMsgData;
	}
	
	
	/**
	 * Opens a new SG1 group for every call and returns it so the caller can append a DTM to the
	 * same group.
	 */
	private SegmentGroupData addSG1_RFF(String rff_1153, String rff_1154, String rff_1056)
		throws EdifactException
	{
		SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
		SegmentData segRFF = sg1.addSegment("RFF");
		fill_RFF(segRFF, rff_1153, rff_1154, rff_1056);
		return sg1;
	}
	
	/**
	 * Skips empty values entirely; otherwise adds a new SG6 group under the given SG4 with the
	 * qualifier in 1153 and the value in 1154.
	 */
	private void addSG6_RFF(SegmentGroupData sg4, String rff_1153, String rff_1154)
		throws EdifactException
	{
		if (StringTools.isNull(rff_1154))
			return;
		
		SegmentData segRFF = sg4.addSegmentGroup("SG6").addSegment("RFF");
		fill_RFF(segRFF, rff_1153, rff_1154, null);
	}
	
	private void fill_RFF(SegmentData segRFF, String rff_1153, String rff_1154, String rff_1056)
		throws EdifactException
	{
		segRFF.setData(loc.RFF_C506_1153, rff_1153);
		segRFF.setData(loc.RFF_C506_1154, rff_1154);
		segRFF.setData(loc.RFF_C506_1056, rff_1056);
		// Validates the segment after all three elements of C506 are set.
		segRFF.validate();
	}
	
	/**
	 * Same logic as addCOM, but the segment is addressed through loc.SG7_COM inside an SG7 group
	 * instead of by the plain name COM.
	 */
	private void add_SG7_COM(
		SegmentGroupData sg7, String com_3148, String com_3155)
		throws EdifactException
	{
		if (StringTools.isNotNull(com_3148))
		{
			SegmentData segCom = sg7.addSegment(loc.SG7_COM);
			segCom.setData(loc.COM_C076_3148, com_3148);
			segCom.setData(loc.COM_C076_3155, com_3155);
			segCom.validate();
		}
	}
	
	private void addCOM(SegmentGroupData sg6, String de3148, String de3155)
		throws EdifactException
	{
		if (StringTools.isNotNull(de3148))
		{
			SegmentData com = sg6.addSegment("COM");
			com.setData(loc.COM_C076_3148, de3148);
			com.setData(loc.COM_C076_3155, de3155);
			com.validate();
		}
	}
	
	
	/**
	 * Exportiere Ansprechpartner(SG4)
	 */
	private void export_Ansprechpartner(PARTIN_ANSPRECHPARTNER[] elems)
			throws EdifactException, XMLException
	{
		// Falls keine Elemente vorhanden sind, gibt es nichts zu exportieren
		if (elems.length == 0)
			return;

		// Each entry that passes the checks below gets its own SG4 group; rejected entries are
		// skipped without writing anything.
		for (PARTIN_ANSPRECHPARTNER elem : elems)
		{

			// The party type is required; an entry without it is skipped.
			String nad_3035 = getCheckLovValue(elem, currentVersion, fs.ansprechpartnerTyp, true);
			if (StringTools.isNull(nad_3035))
				continue;
			
			// Diese Fehler wurde bereits durch getCheckReqValue() gemeldet
			// daher reicht es hier, den Eintrag zu überspringen
			String name1 = getCheckReqValue(elem, fs.ansprechpartnerName1);
			String ort = getCheckReqValue(elem, fs.ansprechpartnerOrt);
			String land = getCheckReqValue(elem, fs.ansprechpartnerLand);
			if (StringTools.isNull(name1) || StringTools.isNull(ort) || StringTools.isNull(land))
				continue;
			
			String strasse = fs.ansprechpartnerStrasse.getAtt(elem);
			String postfach = fs.ansprechpartnerPostfach.getAtt(elem);
			// Either street or post box must be present; if both are empty the entry is skipped
			// without a further message.
			if (StringTools.isNull(strasse) && StringTools.isNull(postfach))
				continue;
			
			SegmentGroupData sg4 = msgData.addSegmentGroup("SG4");
			SegmentData segNAD = sg4.addSegment("NAD");
			
			segNAD.setData(loc.NAD_3035, nad_3035);
			segNAD.setData(loc.NAD_C080_3036a, name1);
			segNAD.setData(loc.NAD_C080_3036b, fs.ansprechpartnerName2.getAtt(elem));
			segNAD.setData(loc.NAD_C080_3036c, fs.ansprechpartnerName3.getAtt(elem));
			segNAD.setData(loc.NAD_C080_3036d, fs.ansprechpartnerName4.getAtt(elem));
			segNAD.setData(loc.NAD_C080_3045, "Z02");
			
			// A post box wins over the street: 3042a gets the literal "Postfach" and 3042b the
			// number, and house number and district are then not written.
			if (StringTools.isNotNull(postfach))
			{
				segNAD.setData(loc.NAD_C059_3042a, "Postfach");
				segNAD.setData(loc.NAD_C059_3042b, postfach);
			}
			else
			// Strasse
			{
				// The street is non-null here because entries with neither street nor post box
				// were skipped; over 256 characters it is split across 3042a and 3042b.
				if (strasse.length() > 256)
				{
					setSplitText(strasse, fs.ansprechpartnerStrasse, elem, segNAD, 256,
							new DataElementLocator[] { loc.NAD_C059_3042a, loc.NAD_C059_3042b });
				}
				else
				{
					segNAD.setData(loc.NAD_C059_3042a, strasse);
				}
				segNAD.setData(loc.NAD_C059_3042c, fs.ansprechpartnerHausnr.getAtt(elem));
				segNAD.setData(loc.NAD_C059_3042d, fs.ansprechpartnerOrtsteil.getAtt(elem));
			}
			
			segNAD.setData(loc.NAD_3164, ort);
			segNAD.setData(loc.NAD_3251, fs.ansprechpartnerPLZ.getAtt(elem));
			segNAD.setData(loc.NAD_3207, land);
			
			// SG7 needs the contact name plus at least one of email, phone or fax; the COM
			// segments follow in the order EM, TE, FX.
			String name = fs.ansprechpartnerAnspName.getAtt(elem);
			String email = fs.ansprechpartnerAnspEmail.getAtt(elem);
			String telefon = fs.ansprechpartnerAnspTel.getAtt(elem);
			String telefax = fs.ansprechpartnerAnspFax.getAtt(elem);
			
			// SG7 Exportieren, wenn Kontaktperson UND wenigsten einen Kommunikationskanal vorhanden sind
			if (StringTools.isNotNull(name) && (
					StringTools.isNotNull(email) || 
					StringTools.isNotNull(telefax) ||
					StringTools.isNotNull(telefon)
					))
			{
				SegmentGroupData sg7 = sg4.addSegmentGroup(loc.SG7);
				SegmentData segCTA = sg7.addSegment(loc.SG7_CTA);
				segCTA.setData(loc.CTA_3139, "IC");
				segCTA.setData(loc.CTA_C056_3412, name);
				segCTA.validate();

				// Diese Methode prüft auf NotNull und exportiert falls bestehend
				add_SG7_COM(sg7, email, "EM");
				add_SG7_COM(sg7, telefon, "TE");
				add_SG7_COM(sg7, telefax, "FX");
			}
		}
	}

	/**
	 * Exportiere Unternehmensinformationen (SG4)
	 */
	private void export_Unternehmensinformationen(PARTIN_UNTERNEHMEN[] elems)
			throws EdifactException, XMLException
	{
		// Wenn keine Unternehmensdaten vorhanden, dann
		// brauchen wir nicht exportieren
		if (elems.length == 0)
			return;
		
		// More than one company element is reported as an error, but processing continues with the
		// first one.
		if (elems.length > 1)
		{
			error("Nur 1 Unternehmensinformationen erlaubt, gefunden: " +
				elems.length);
		}

		PARTIN_UNTERNEHMEN elem = elems[0];
		
		// Without a company type nothing is written for the company, including banks, free texts,
		// references and reachability times.
		String typ = getCheckLovValue(elem, currentVersion, fs.unternehmenTyp, true);
		if (StringTools.isNull(typ))
			return;
		
		String name1 = fs.unternehmenName1.getAtt(elem);
		String name2 = fs.unternehmenName2.getAtt(elem);
		String ort = fs.unternehmenOrt.getAtt(elem);
		String land = fs.unternehmenLand.getAtt(elem);
		String strasse = fs.unternehmenStrasse.getAtt(elem);
		String postfach = fs.unternehmenPostfach.getAtt(elem);
		
		SegmentGroupData sg4 = msgData.addSegmentGroup("SG4");
		SegmentData segNAD = sg4.addSegment("NAD");
		
		segNAD.setData(loc.NAD_3035, typ);
		
		// The name elements and the 3045 code Z02 are set only when the first name line is
		// present.
		if( StringTools.isNotNull(name1))
		{
			segNAD.setData(loc.NAD_C080_3036a, name1);
			segNAD.setData(loc.NAD_C080_3036b, name2);
			segNAD.setData(loc.NAD_C080_3036c, fs.unternehmenName3.getAtt(elem));
			segNAD.setData(loc.NAD_C080_3036d, fs.unternehmenName4.getAtt(elem));
			segNAD.setData(loc.NAD_C080_3045, "Z02");
		}
		
		if (StringTools.isNotNull(postfach))
		{
			segNAD.setData(loc.NAD_C059_3042a, "Postfach");
			segNAD.setData(loc.NAD_C059_3042b, postfach);
		}
		else if (StringTools.isNotNull(strasse))
		{
			
			// From 1.0c the street is limited to 70 characters, before that to 256; an
			// 80-character street is split for 1.0c but stays in 3042a for 1.0b.
			int maxLength = (versionGE10c) ? 70 : 256;
			// Längere String als 70/256 Zeichen schneiden.
			if (strasse.length() > maxLength)
			{
				setSplitText(strasse, fs.unternehmenStrasse, elem, segNAD, maxLength, new DataElementLocator[]
				{ loc.NAD_C059_3042a, loc.NAD_C059_3042b });
			}
			else
			{
				segNAD.setData(loc.NAD_C059_3042a, strasse);
			}
			
			segNAD.setData(loc.NAD_C059_3042c, fs.unternehmenHausnr.getAtt(elem));
			segNAD.setData(loc.NAD_C059_3042d, fs.unternehmenOrtsteil.getAtt(elem));
		}
		segNAD.setData(loc.NAD_3164, ort);
		segNAD.setData(loc.NAD_3251, fs.unternehmenPLZ.getAtt(elem));
		segNAD.setData(loc.NAD_3207, land);
		
		// BANK Information exportieren
		int bankCounter = 0;
		// bankCounter counts only banks actually written, so skipped incomplete banks do not use
		// up the limit; from 1.0b the second written bank triggers the warning and the loop stops,
		// before 1.0b it stops after ten.
		for (PARTIN_BANK elemBank : elem.getElems_PARTIN_BANK())
		{
			if (versionGE10b && bankCounter > 0)
			{
				warning("ab Version 1.0b ist nur noch eine Bankverbindung "
					+ "erlaubt, die anderen werden ignoriert", elem);
				break;
			}
			else if (bankCounter >= 10)
			{
				warning("Max. 10 Bankverbindungen erlaubt, die anderen Bankverbindungen werden ignoriert!", elem);
				break;
			}
			
			// Verarbeite nur dann, wenn alle Pflichtfelder vorhanden
			
			// Ab Version 1.0b ist der 'Typ' der BK fest vorgegeben
			String bankTyp = null;
			
			// From 1.0b the bank type is always BK and the value list is not consulted.
			if (versionGE10b)
				bankTyp = "BK";
			else 
				bankTyp = getCheckLovValue(elemBank, currentVersion, fs.bankTyp, true);
			
			String bic = getCheckReqValue(elemBank, fs.bankBIC);
			String intitut = getCheckReqValue(elemBank, fs.bankKreditinstituts);
			
			// A bank lacking type, BIC or institute name is skipped and not counted.
			if (StringTools.isNull(bankTyp) || StringTools.isNull(bic) || StringTools.isNull(intitut))
				continue;
			
			SegmentData segFII = sg4.addSegment("FII");
			segFII.setData(loc.FII_3035, bankTyp);
			segFII.setData(loc.FII_C078_3194, fs.bankIBAN.getAtt(elemBank));
			
			String nameKontoinhaber = fs.bankKontoInhaber.getAtt(elemBank);
			
			if (StringTools.isNotNull(nameKontoinhaber))
			{
				// The account holder is split over two elements of 35 characters each.
				setSplitText(nameKontoinhaber, fs.bankKontoInhaber, elemBank, segFII, 35, new DataElementLocator[]
				{ loc.FII_C078_3192a, loc.FII_C078_3192b });
			}

			segFII.setData(loc.FII_C088_3433, bic);
			segFII.setData(loc.FII_C088_3432, intitut);
			segFII.validate();
			bankCounter++;
		}
		
		// The certificate link and the email are only looked up and written when their field spec
		// is valid for the current version.
		if (fs.unternehmenLinkZertifikat.isValidFor(currentVersion))
		{
			String linkEmailZertifikate = getCheckReqValue(elem, fs.unternehmenLinkZertifikat);
			
			fill_FTX(
				fs.unternehmenLinkZertifikat, elem, sg4, "Z11", linkEmailZertifikate);
		}
		
		if (fs.unternehmenEMail.isValidFor(currentVersion))
		{
			String email = getCheckReqValue(elem, fs.unternehmenEMail);
			fill_FTX(fs.unternehmenEMail, elem, sg4, "Z12", email);
		}
		
		String internetSeite = getValue(fs.unternehmenInternetseite, elem, currentVersion);
		fill_FTX(
			fs.unternehmenInternetseite, elem, sg4, "Z13", internetSeite);

		String gericht = getValue(fs.unternehmenGericht, elem, currentVersion);
		String hrNr = getValue(fs.unternehmenHrNr, elem, currentVersion);
		// FTX+Z15 is written only when both the court and the register number are present; one of
		// them alone is dropped.
		if (StringTools.isNotNull(gericht) && StringTools.isNotNull(hrNr))
		{
			SegmentData segFTX = sg4.addSegment("FTX");
			segFTX.setData(loc.FTX_4451, "Z15");
			segFTX.setData(loc.FTX_C108_4440a, gericht);
			segFTX.setData(loc.FTX_C108_4440b, hrNr);
			segFTX.validate();
		}
			
		// The certificate issuer Z24 and user Z23 texts exist only from version 1.0c.
		if (versionGE10c)
		{
			String aussteller = getValue(fs.unternehmenZertifikatsaussteller, elem, currentVersion);
			fill_FTX(fs.unternehmenZertifikatsaussteller, elem, sg4, "Z24", aussteller);
			
			String nutzer = getValue(fs.unternehmenZertifikatsnutzer, elem, currentVersion);
			fill_FTX(fs.unternehmenZertifikatsnutzer, elem, sg4, "Z23", nutzer);
		}

		// SG6 - RFF: USt-IdNr., Steuernummer, Faxnummer
		String ust = getValue(fs.unternehmenUST, elem, currentVersion);
		// Each of VA, FC and Z25 gets its own SG6 group, and only when its value is not empty.
		addSG6_RFF(sg4, "VA", ust);
		
		String stNr = getValue(fs.unternehmenStNr, elem, currentVersion);
		addSG6_RFF(sg4, "FC", stNr);
		
		String fax = getValue(fs.unternehmenFaxnummer, elem, currentVersion);
		addSG6_RFF(sg4, "Z25", fax);
		
		// Erreichbarkeiten exportieren
		export_Erreichbarkeit(elem.getElems_PARTIN_ERREICHBARKEITEN(), sg4);
	}

	private void export_Erreichbarkeit(PARTIN_ERREICHBARKEITEN[] elems, 
			SegmentGroupData sg4) throws XMLException, EdifactException
	{
		// Wenn keine Erreichbarkeitszeiten angegeben wurden, dann braucht
		// nicht exportiert werden
		if (elems.length == 0)
			return;

		// Nur die erste Erreichbarkeit wird exportiert
		PARTIN_ERREICHBARKEITEN elem = elems[0];
		
		// sg12 is passed through every call so that one SG12 with one CCI+Z40 is created lazily at
		// the first complete pair and all later DTMs join it; with no complete pair no SG12 is
		// written.
		SegmentGroupData sg12 = null;
		String moVon = fs.erreichbarkeitenMoVon.getAtt(elem);
		String moBis = fs.erreichbarkeitenMoBis.getAtt(elem);
		// Z36 to Z40 go with the Mo to Fr fields and Z41 with the pause fields.
		sg12 = export_SG12_DTM("Z36", moVon, moBis, sg4, sg12);
		
		String diVon = fs.erreichbarkeitenDiVon.getAtt(elem);
		String diBis = fs.erreichbarkeitenDiBis.getAtt(elem);
		sg12 = export_SG12_DTM("Z37", diVon, diBis, sg4, sg12);
		
		String miVon = fs.erreichbarkeitenMiVon.getAtt(elem);
		String miBis = fs.erreichbarkeitenMiBis.getAtt(elem);
		sg12 = export_SG12_DTM("Z38", miVon, miBis, sg4, sg12);
		
		String doVon = fs.erreichbarkeitenDoVon.getAtt(elem);
		String doBis = fs.erreichbarkeitenDoBis.getAtt(elem);
		sg12 = export_SG12_DTM("Z39", doVon, doBis, sg4, sg12);

		String frVon = fs.erreichbarkeitenFrVon.getAtt(elem);
		String frBis = fs.erreichbarkeitenFrBis.getAtt(elem);
		sg12 = export_SG12_DTM("Z40", frVon, frBis, sg4, sg12);
		
		String pauseVon = fs.erreichbarkeitenPauseVon.getAtt(elem);
		String pauseBis = fs.erreichbarkeitenPauseBis.getAtt(elem);
		sg12 = export_SG12_DTM("Z41", pauseVon, pauseBis, sg4, sg12);
	}

	private SegmentGroupData export_SG12_DTM(String dtm_2005, 
		String dtm_2380_von, String dtm_2380_bis, SegmentGroupData sg4,
		SegmentGroupData sg12) throws EdifactException
	{
		// A pair with either time missing is skipped and the group is returned unchanged.
		if (StringTools.isNull(dtm_2380_von) || StringTools.isNull(dtm_2380_bis))
			return sg12;

		if (sg12 == null)
		{
			sg12 = sg4.addSegmentGroup("SG12");
			SegmentData segCCI = sg12.addSegment("CCI");
			segCCI.setData(loc.CCI_7059, "Z40");
		}

		// Colons are removed, so "08:00" and "17:00" become "0800" and "1700" and are written
		// together as "08001700" with format 501.
		dtm_2380_von = dtm_2380_von.replace(":", "");
		dtm_2380_bis = dtm_2380_bis.replace(":", "");

		// A length other than 4 is reported as an error, but the DTM is still written with that
		// value.
		if (dtm_2380_von.length() != 4)
		{
			error("Erreichbarkeit VON-Datum muss Format HHMM entsprechen, gefunden: " + dtm_2380_von);
		}

		if (dtm_2380_bis.length() != 4)
		{
			error("Erreichbarkeit BIS-Datum muss Format HHMM entsprechen, gefunden: " + dtm_2380_bis);
		}

		SegmentData segDTM = sg12.addSegment("DTM");

		segDTM.setData(dtmUtil.getLocDTM_C507_2005(), dtm_2005); 
		segDTM.setData(dtmUtil.getLocDTM_C507_2380(), dtm_2380_von + dtm_2380_bis); 
		segDTM.setData(dtmUtil.getLocDTM_C507_2379(), "501");

		return sg12;
	}
	
	/**
	 * Does nothing when the text or the qualifier is empty; otherwise the text is split with
	 * length 512 over up to five 4440 elements of one FTX.
	 */
	private void fill_FTX(I_EDIFACT_FieldSpec valueField, ECOUNT_Element elem,
			SegmentGroupData sg, String ftx_4451, String ftx_4440)
			throws EdifactException
	{
		if ((StringTools.isNull(ftx_4440)) || (StringTools.isNull(ftx_4451)))
			return;
		
		SegmentData segFTX = sg.addSegment("FTX");
		segFTX.setData(loc.FTX_4451, ftx_4451);
		
		setSplitText(ftx_4440, valueField, elem, segFTX, 512, new DataElementLocator[]
			{loc.FTX_C108_4440a,loc.FTX_C108_4440b,loc.FTX_C108_4440c, loc.FTX_C108_4440d, loc.FTX_C108_4440e});
	}
	
	/**
	 * After this msgData is null, so no helper that writes into msgData may run until the next
	 * addPARTIN call opens a new message.
	 */
	@Override
	public void messageComplete() throws EdifactException
	{
		msgData.messageComplete();
		msgData = null;
	}


}
