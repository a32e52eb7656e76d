/*
 * Converts one ORDRSP XML element and its position and address child elements into an EDIFACT
 * order-response message inside the file data passed to the constructor, and returns key header
 * values for later error handling. Callers are expected to call addORDRSP first, since it resolves
 * the version, creates the locators and resets the position counter. Then they call addORDRSP_POS
 * and addORDRSP_NAD for each child element, and finally messageComplete. The version, the cached
 * 12a flag, the locators and the set of position numbers are instance state shared by all these
 * calls. The address helper createSg3Nad serves the header addresses and addORDRSP_NAD alike.
 */
package de.lornerio.ecount.ordrsp.ordrsp;

import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.ordrsp.ORDRSP_Locators;
import de.lornerio.ecount.xml.ORDRSP;
import de.lornerio.ecount.xml.ORDRSP_NAD;
import de.lornerio.ecount.xml.ORDRSP_POS;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.StringTools;
import de.lornerio.util.VersionNr;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class ORDRSP_Writer extends AbstractEdiMsg_Writer
{
	/**
	 * Supplies the XML attribute accessors for every header and body field, each with the versions
	 * it is valid for.
	 */
	private final ORDRSP_FieldStore fieldStore;
	/**
	 * When non-null, wins over the version attribute in the XML, and the current version is then
	 * never consulted.
	 */
	private final ORDRSP_Version forceVersion; // enforce version

	private final EdifactErrorHandler errorHandler;
	/**
	 * Set anew by each addORDRSP and read by the position and NAD methods, so those must not run
	 * before the first header.
	 */
	private ORDRSP_Version version = null;
	/**
	 * Created once, from the descriptor of the first message, and reused for all later messages of
	 * this writer.
	 */
	private ORDRSP_Locators locators;
	private final RefDate refDate;
	/**
	 * Cached from version in addORDRSP; it drives the DTM formats and the NAD street/district
	 * layout in createSg3Nad.
	 */
	private boolean isVersionGE12a;

	public ORDRSP_Writer(IEDIFACT_FileData ediFile, ORDRSP_FieldStore fieldStore)
	{
		this(ediFile, fieldStore, null);
	}

	/**
	 * @param forceVersion enforces the EDIFACT version to be used. When forceVersion = null, then the version is obtained from XML
	 * (strict mode).
	 */
	public ORDRSP_Writer(IEDIFACT_FileData ediFile, ORDRSP_FieldStore fieldStore, ORDRSP_Version forceVersion)
	{
		super(fieldStore.ctx, ediFile);

		this.errorHandler = ediFile.getErrorHandler();
		
		this.forceVersion = forceVersion;
		this.fieldStore = fieldStore;
		this.refDate = RefDate.getInstance(fieldStore.ctx);
	}

	
	/**
	 * Builds the header part (UNH, BGM, DTM, IMD, SG1, SG2, SG3, SG8) and the summary section
	 * (UNS, MOA), then sets the file name. Fields not valid for the resolved version are skipped,
	 * and data faults are reported through error() rather than thrown.
	 */
	public EdifactMessageData addORDRSP(ORDRSP ordrspElem, String unhRef) throws EdifactException, IOException, XMLException
	{
		// activate UNH segment including its collaborating segments
		addMessage("D", "10A", "ORDRSP", true);

		// Collects what the caller needs afterwards to report errors against this message: type,
		// references, sender, receiver and ID.
		EdifactMessageData resMsgData = new EdifactMessageData();
		resMsgData.msgType = "ORDRSP";

		// get the edifact version
		this.version = (forceVersion != null) ? forceVersion : ORDRSP_Version.fromString(fieldStore.headerVersion.getAtt(ordrspElem), true);
		// Falls back to the version current at the reference date when neither a forced nor an XML
		// version is available.
		if (this.version == null)
		{
			this.version = ORDRSP_Version.getCurrent(this.refDate);
		}
		this.isVersionGE12a = this.version.ge(ORDRSP_Version.V12a);
		
		// access to the locators used by the message creator
		initTimezoneSetDateUNB(this.version, refDate.getDate());
		// Locators depend only on the message descriptor, so they are built lazily and then kept.
		if (this.locators == null)
		{
			this.locators = new ORDRSP_Locators(super.ediFile, msgData.getDescriptor());
		}
		
		initPiRmea(ordrspElem, this.fieldStore.headerPruef, this.fieldStore.headerMedienart, this.fieldStore.headerSenderIdTyp, this.fieldStore.headerReceiverIdTyp);

		///////////////////////////////////////////////////////
		// -- start at UNH
		//
		String unhDe0062 = this.fieldStore.headerUnhId.getAtt(ordrspElem); 
		// An empty UNH reference attribute is replaced by the caller-supplied reference, and the
		// same value goes into resMsgData.
		if (StringTools.isNull(unhDe0062))
		{
			unhDe0062 = unhRef; // XML attribute is empty --> use the reference (index)
		}
		msgData.setReferenceNumber(unhDe0062);
		resMsgData.unh0062 = unhDe0062;

		SegmentData segUNH = msgData.getSegmentUNH();
		segUNH.setData(locators.UNH_S009_0057, version.getEdifactIdentifier()); // setting the version
		resMsgData.msgVersion = version.getEdifactIdentifier();

		// -- end at UNH
		//
		///////////////////////////////////////////////////////
		
		
		
		
		///////////////////////////////////////////////////////////////////
		// only for error messages (and if the IDs are absent in the ORDER response) the IDs from UNB must be used
		SegmentData unb = this.ediFile.getUNB();
		
		
		
		///////////////////////////////////////////////////////
		// -- start at BGM 
		SegmentData segBGM = msgData.addSegment("BGM");
		String bgm1001 = getCheckLovValue(ordrspElem, version, this.fieldStore.headerMsgType, true);
		segBGM.setData(locators.BGM_C002_1001, bgm1001);
		resMsgData.bgm1001 = bgm1001;

		String docId = this.fieldStore.headerDocId.getAtt(ordrspElem);
		// Without a document number a synthetic one is built, e.g. UNB reference 4711 and UNH
		// reference 3 give "4711-3".
		if (StringTools.isNull(docId))
		{
			// UNB reference + UNH reference
			docId = ediFile.getUNB().getData("0020") + "-" + unhDe0062;
		}
		segBGM.setData(locators.BGM_C106_1004, docId);
		resMsgData.bgm1004 = docId;
		segBGM.validate();

		// document date
		//
		Date docDate = null;
		try
		{
			// The date is parsed before the DTM is added, so on a ParseException no DTM 137
			// segment is written, only the error is reported. A missing date becomes the system
			// date.
			docDate = this.fieldStore.headerDocDate.getDate(ordrspElem);
			if (docDate == null) docDate = refDate.getSysDate();
			var segDTM = msgData.addSegment("DTM");
			// Format 303 is used from version 12a on, 203 before.
			this.dtmUtil.setDate2(segDTM, "137", this.isVersionGE12a ? 303 : 203, docDate);
			resMsgData.docDate = docDate;
		}
		catch (ParseException e)
		{
			error("Invalid document date: " + e, ordrspElem);
		}

		// execution date
		checkAddDTM(ordrspElem, () -> msgData.addSegment("DTM"), this.fieldStore.headerExecDate, null, "203", this.isVersionGE12a ? 303 : 102, version, null);
		
		// Ausführungstermininformationen in Form eines Von-Bis-Termins (frühestes Verschaltungsdatum + spätestes Verschaltungsdatum)
		// Ausführungszeitspanneninformationen
		//
		checkAddDTM(ordrspElem, () -> msgData.addSegment("DTM"), this.fieldStore.headerVerschAblTermin, this.fieldStore.headerVerschAbmTerminZS, "Z02", this.isVersionGE12a ? 303 : 102, version, null);

		// Behebungszeitpunkt
		if (this.fieldStore.headerBehebungsZP.isValidFor(version))
		{
			var behebungsZP = this.fieldStore.headerBehebungsZP.getDate(ordrspElem, version);
			if (behebungsZP != null)
			{
				var segDTM = msgData.addSegment("DTM");
				this.dtmUtil.setDate2(segDTM, "292", 303, behebungsZP);
			}
		}
		
		// I: status
		int counterIMD = 0;
		// The status code counts as the first of the at most two IMD.7081 repetitions checked
		// below.
		if (this.fieldStore.headerAbo.isValidFor(version))
		{
			String abo = getCheckLovValue(ordrspElem, version, this.fieldStore.headerAbo, false);
			if (StringTools.isNotNull(abo))
			{
				addIMD(abo);
				counterIMD++;
			}
		}
		
		// I: service descriptions - at most 2 IMD repetitions in total, more are reported as error
		if (this.fieldStore.headerLeistBeschr.isValidFor(version))
		{
			var it = this.fieldStore.headerLeistBeschr.getListAtt(ordrspElem);
			while (it.hasNext())
			{
				var leistBeschr = it.next();
				if (StringTools.isNotNull(leistBeschr))
				{
					checkLovValue(ordrspElem, leistBeschr, version, this.fieldStore.headerLeistBeschr);
					// The check runs before adding, so with a status and two descriptions the
					// third IMD reports the error but is still written.
					if (counterIMD >= 2)
					{
						error(this.fieldStore.headerLeistBeschr, ordrspElem, "Nur 2 Wiederholungen in IMD.DE7081 erlaubt", null);
					}
					addIMD(leistBeschr);
					counterIMD++;
				}
			}
		}
		
		if (this.fieldStore.headerLieferrichtung.isValidFor(version))
		{
			var lieferrichtung = getCheckLovValue(ordrspElem, version, this.fieldStore.headerLieferrichtung, false);
			if (StringTools.isNotNull(lieferrichtung))
			{
				// This IMD (Z14 plus 7009) is outside the counter, so it never triggers the
				// repetition error.
				var segIMD = msgData.addSegment("IMD");
				segIMD.setData(locators.IMD_C272_7081, "Z14");
				segIMD.setData(locators.IMD_C273_7009, lieferrichtung);
			}
		}
		
		if (this.fieldStore.headerAuftrNr.isValidFor(version))
		{
			var s = this.fieldStore.headerAuftrNr.getAtt(ordrspElem);
			SegmentGroupData sg1 = null;
			if (StringTools.isNotNull(s))
			{
				sg1 = addRFF("ON", s);
				resMsgData.docRef = s;
			}
			// The reference date joins the SG1 of the ON reference. If there is no order number, a
			// separate SG1 holding only the DTM 171 is created.
			if (this.fieldStore.headerRefDate.isValidFor(version))
			{
				var d = this.fieldStore.headerRefDate.getDate(ordrspElem, version);
				if (d != null)
				{
					if (sg1 == null) sg1 = msgData.addSegmentGroup("SG1");
					this.dtmUtil.setDate2(sg1.addSegment("DTM"), "171", 203, d);
				}
			}
		}
		// If both ON and ACW references exist, resMsgData.docRef ends up with the ACW value
		// because it is written second.
		if (this.fieldStore.headerRefNachricht.isValidFor(version))
		{
			var refNachricht = this.fieldStore.headerRefNachricht.getAtt(ordrspElem);
			if (StringTools.isNotNull(refNachricht))
			{
				addRFF("ACW", refNachricht);
				resMsgData.docRef = refNachricht;
			}
		}

		var refTn = getValue(this.fieldStore.headerRefTransaktion, ordrspElem, version); 
		if (StringTools.isNotNull(refTn))
		{
			addRFF("TN", refTn);
		}

		
		if (this.fieldStore.headerPruef.isValidFor(version))
		{
			var s = this.fieldStore.headerPruef.getAtt(ordrspElem);
			if (StringTools.isNotNull(s))
			{
				addRFF("Z13", s);
			}
			else if (version.ge(ORDRSP_Version.V11b))
			{
				error(this.fieldStore.headerPruef, ordrspElem, "Prüfidentifikator fehlt (SG1.RFF+Z13)", null);
			}
		}


		// From V11j on, AJT needs both the category and the decision-tree case. If only the
		// category is present, an error is reported and no SG2 is written at all.
		if (version.ge(ORDRSP_Version.V11j))
		{
			String antwKat = getCheckLovValue(ordrspElem, version, this.fieldStore.headerAntwKat, false);
			String antwKatFall = getCheckLovValue(ordrspElem, version, this.fieldStore.headerAntwKatFall, false);
			if (StringTools.isNotNull(antwKat) && StringTools.isNotNull(antwKatFall))
			{
				SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
				SegmentData segAJT = sg2.addSegment("AJT");
				segAJT.setData(locators.AJT_4465, antwKat);
				segAJT.setData(locators.AJT_1082, antwKatFall);
				
				if (this.fieldStore.headerAntwHinweis.isValidFor(version))
				{
					String ftx_4440 = this.fieldStore.headerAntwHinweis.getAtt(ordrspElem);
					// addFTX writes nothing for an empty hint, so SG2 can consist of AJT alone.
					addFTX(sg2, "AAP", ftx_4440);
				}
			}
			else if (StringTools.isNotNull(antwKat) && StringTools.isNull(antwKatFall))
			{
				error("Für die Antwortkategorie ist nun der Anwendungsfall aus den Entscheidungsbaum-Diagramm erforderlich (SG2.AJT.1082), ohne "+
					"diesen kann der Code '" + antwKat + "' nicht exportiert werden.", ordrspElem);
			}
		}
		else
		{
			//
			// Codepfad für ORDRSP-Versionen vor V11j
			//
			String antwKat = getCheckLovValue(ordrspElem, version, this.fieldStore.headerAntwKat, false);
			if (StringTools.isNotNull(antwKat))
			{
				var ajt = msgData.addSegmentGroup("SG2").addSegment("AJT");
				ajt.setData(locators.AJT_4465, antwKat);
			}
		}

		String senderId = this.fieldStore.headerSenderId.getAtt(ordrspElem);
		String senderIdTyp = getCheckLovValue(ordrspElem, version, this.fieldStore.headerSenderIdTyp, false);

		// only for error messages: the IDs from UNB must be used
		try
		{
			// getData signals an absent value with MissingMandatoryFieldException. Only then are
			// sender ID and type copied from the XML, so a sender already present in UNB is left
			// unchanged.
			unb.getData(locators.UNB_S002_0004); // if the UNB sender is already set, it is kept
		}
		catch (MissingMandatoryFieldException e)
		{
			// the senderId must be taken from the XML, for error messages the values comes from UNB
			unb.setData(locators.UNB_S002_0004, senderId);
			unb.setData(locators.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
		}

		// sender identification
		// ... SG3.NAD (as defined in UNB.S002)
		SegmentGroupData sg3 = msgData.addSegmentGroup("SG3");
		SegmentData segNAD = sg3.addSegment("NAD");
		segNAD.setData(locators.NAD_3035, "MS");
		segNAD.setData(locators.NAD_C082_3039, senderId);
		// The same XML ID type is encoded twice, for NAD.3055 here and for UNB.S002.0007 above,
		// with different encoders.
		segNAD.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(senderIdTyp));
		segNAD.validate(); // self-test: should the mandatory fields of this segment given?
		
		// contact person (Ansprechpartner)
		String ansp  = this.fieldStore.headerAnspName.getAtt(ordrspElem);
		// The SG6 contact group and its COM segments are only written when a contact name is
		// present; mail or phone without a name are dropped.
		if (StringTools.isNotNull(ansp))
		{
			SegmentGroupData sg6 = sg3.addSegmentGroup("SG6");
			SegmentData cta = sg6.addSegment("CTA");
			cta.setData(locators.CTA_3139, "IC");
			cta.setData(locators.CTA_C056_3412, ansp);
			cta.validate(this.errorHandler); // self-test
			
			// -- COM segments: mail (EM), fax (FX), phone (TE), second phone (AJ), mobile (AL)
			//
			addCOM(sg6, this.fieldStore.headerAnspMail.getAtt(ordrspElem), "EM");
			addCOM(sg6, this.fieldStore.headerAnspFax.getAtt(ordrspElem), "FX");
			addCOM(sg6, this.fieldStore.headerAnspTel.getAtt(ordrspElem), "TE");
			addCOM(sg6, this.fieldStore.headerAnspTel2.getAtt(ordrspElem), "AJ");
			addCOM(sg6, this.fieldStore.headerAnspMob.getAtt(ordrspElem), "AL");
		}

		// for error messages, we need the ID, is set successfully(!) on NAD
		resMsgData.senderId = senderId;
		resMsgData.senderIdType = senderIdTyp;

		String receiverId = this.fieldStore.headerReceiverId.getAtt(ordrspElem);
		String receiverIdTyp = getCheckLovValue(ordrspElem, version, this.fieldStore.headerReceiverIdTyp, false);

		// only for error messages: the IDs from UNB must be used
		try
		{
			// Same rule as for the sender: UNB.S003 is filled from the XML only when it is still
			// empty, and only in that case is the UNB validated.
			unb.getData(locators.UNB_S003_0010); // if the UNB receiver is already set, it is kept
		}
		catch (MissingMandatoryFieldException e)
		{
			// the receiverId must be taken from the XML, for error messages the values are from UNB
			unb.setData(locators.UNB_S003_0010, receiverId);
			unb.setData(locators.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverIdTyp));
			unb.validate(errorHandler);
		}

		// receiver identification
		// ... SG3.NAD (as defined in UNB.S003)
		SegmentGroupData sg31 = msgData.addSegmentGroup("SG3");
		
		SegmentData nad = sg31.addSegment("NAD");
		nad.setData(locators.NAD_3035, "MR");
		nad.setData(locators.NAD_C082_3039, receiverId);
		nad.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(receiverIdTyp));
		nad.validate(); // self-test: should the mandatory fields of this segment given?
		nad.validate(errorHandler); // validation via the error handler
		
		
		// Bilanzierungsgebiet
		if (this.fieldStore.headerBilGeb.isValidFor(version))
		{
			var bilGeb = this.fieldStore.headerBilGeb.getAtt(ordrspElem);
			if (StringTools.isNotNull(bilGeb))
			{
				// The LOC 107 belongs to the receiver's SG3 (sg31), because it is added right
				// after the MR NAD.
				var loc = sg31.addSegment("LOC");
				loc.setData(locators.LOC_3227, "107");
				loc.setData(locators.LOC_C517_3225, bilGeb);
				loc.setData(locators.LOC_C517_3055, "Z01");
				loc.validate(this.errorHandler);
			}
		}
		
		// for error messages, we need the ID, is successfully set in NAD
		resMsgData.receiverId = receiverId;
		resMsgData.receiverIdType = receiverIdTyp;
		
		
		// Bilanzkreismanager (BMP)
		if (this.fieldStore.headerBmpId.isValidFor(version))
		{
			String bmpId = this.fieldStore.headerBmpId.getAtt(ordrspElem);
			if (StringTools.isNotNull(bmpId))
			{
				// The type is requested as mandatory. The VY party is written only when both ID
				// and type are non-empty.
				String bmpTyp = getCheckLovValue(ordrspElem, version, this.fieldStore.headerBmpTyp, true);
				if (StringTools.isNotNull(bmpTyp))
				{
					sg3 = msgData.addSegmentGroup("SG3");
					nad = sg3.addSegment("NAD");
					nad.setData(locators.NAD_3035, "VY");
					nad.setData(locators.NAD_C082_3039, bmpId);
					nad.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(bmpTyp));
					nad.validate(); // self-test: should the mandatory fields of this segment given?
				}
			}
		}

		if (this.fieldStore.headerLsZpt.isValidFor(version)) // Lieferzeitpunkte
		{
			SegmentGroupData sg = null;
			boolean hasZpt = StringTools.isNotNull(this.fieldStore.headerLsZpt.getAtt(ordrspElem));
			// From V11e the DP party has no address, and from V11g it is written only if a
			// delivery time point exists. Before V11e an address NAD is built, forced when a time
			// point exists.
			if (version.ge(ORDRSP_Version.V11e))
			{
				// without address; from V11g only if a time point is given
				if (hasZpt || version.lt(ORDRSP_Version.V11g))
				{
					sg = createSimpleNAD("DP");
				}
			}
			else
			{
				sg = createSg3Nad("DP", this.fieldStore.headerLsOrtTeil.getAtt(ordrspElem), this.fieldStore.headerLsStr.getAtt(ordrspElem), this.fieldStore.headerLsHnr.getAtt(ordrspElem),
					this.fieldStore.headerLsHnr2.getAtt(ordrspElem), this.fieldStore.headerLsPlz.getAtt(ordrspElem), this.fieldStore.headerLsOrt.getAtt(ordrspElem),
					this.fieldStore.headerLsLand.getAtt(ordrspElem), hasZpt, false);
			}
			// Time points are attached as LOC 172 only when a DP group was created; otherwise they
			// are silently not written.
			if (sg != null && hasZpt)
			{
				int counter = 0;
				var itZpt = this.fieldStore.headerLsZpt.getListAtt(ordrspElem);
				while (itZpt.hasNext())
				{
					var zpt = itZpt.next();
					if (StringTools.isNotNull(zpt))
					{
						final var loc = sg.addSegment("LOC");
						loc.setData(locators.LOC_3227, "172");
						loc.setData(locators.LOC_C517_3225, zpt);
						loc.validate(this.errorHandler); 
						counter++;
					}
					// Checked inside the loop, so with three time points the error is reported
					// after the second and again after the third, and all are written.
					if (counter > 1)
					{
						error(this.fieldStore.headerLsZpt, ordrspElem, "Nur 1 Wiederholungen in SG3.LOC+172 erlaubt", null);
					}
				}
			}
		}

		if (this.fieldStore.headerMstOrt.getVersion(version) != null)
		{
			// The Z03 address requires city, postcode and country only from V11a on. The returned
			// group is not needed here.
			createSg3Nad("Z03", this.fieldStore.headerMstOrtsteil.getAtt(ordrspElem), this.fieldStore.headerMstStr.getAtt(ordrspElem), this.fieldStore.headerMstHnr.getAtt(ordrspElem),
				this.fieldStore.headerMstHnr2.getAtt(ordrspElem), this.fieldStore.headerMstPlz.getAtt(ordrspElem), this.fieldStore.headerMstOrt.getAtt(ordrspElem),
				this.fieldStore.headerMstLand.getAtt(ordrspElem), false, version.ge(ORDRSP_Version.V11a));
		}

		if (this.fieldStore.headerRefWhrg.getVersion(version) != null)
		{
			String whrg = this.fieldStore.headerRefWhrg.getAtt(ordrspElem);
			if (StringTools.isNotNull(whrg))
			{
				var cux = msgData.addSegmentGroup("SG8").addSegment("CUX");
				// Fixed qualifiers 2 and 9 frame the currency code in C504.
				cux.setData(locators.CUX_C504_6347, "2");
				cux.setData(locators.CUX_C504_6345, whrg);
				cux.setData(locators.CUX_C504_6343, "9");
				cux.validate(this.errorHandler);
			}
		}

		// Summenabschnitt (UNS, MOA)
		msgData.addSegment("UNS").setData(locators.UNS_0081, "S");
		// gesamte Nachricht... MOA(24) = Gesamtkosten
		// gesamte Nachricht... MOA(Z02) = Mindestbetrag
		// gesamte Nachricht... MOA(Z03) = Höchstbetrag

		// TODO: wenn nötig, MWST ad-hoc einrechnen
		recNr = 0;
		if (this.fieldStore.headerGesamtKosten.isValidFor(version))
		{
			try
			{
				BigDecimal nSum = this.fieldStore.headerGesamtKosten.getNumber(ordrspElem);
				// addMOA ignores a null amount, so a missing total produces no MOA 24. A parse
				// error is reported instead.
				addMOA(nSum, "24");
			}
			catch (ParseException e)
			{
				error(this.fieldStore.headerGesamtKosten, ordrspElem, null, e);
			}
		}
		if (this.fieldStore.headerMindestbetrag.isValidFor(version))
		{
			try
			{
				var x = this.fieldStore.headerMindestbetrag.getNumber(ordrspElem);
				addMOA(x, "Z02");
			}
			catch (ParseException e)
			{
				error(this.fieldStore.headerMindestbetrag, ordrspElem, null, e);
			}
		}
		if (this.fieldStore.headerHoechstbetrag.isValidFor(version))
		{
			try
			{
				var x = this.fieldStore.headerHoechstbetrag.getNumber(ordrspElem);
				addMOA(x, "Z03");
			}
			catch (ParseException e)
			{
				error(this.fieldStore.headerHoechstbetrag, ordrspElem, null, e);
			}
		}

		// set the filename:
		ediFile.setFilename("ORDRSP_" + StringTools.notNull(unb.getData(locators.UNB_0026)) + "_" + // Art
			senderId + "_" + receiverId + "_" + getFileNamePartDate(this.version, this.refDate) + "_" + unb.getData(locators.UNB_0020) + // Datum + laufende Dateinummer
			".txt"); // Dateityp

		resMsgData.id = ordrspElem.getAtt_ID$BigDecimal();
		
		return resMsgData;
	}

	/**
	 * Builds an SG3 whose NAD carries only the party qualifier, with no ID and no address, and
	 * returns the group so LOC segments can be attached.
	 */
	private SegmentGroupData createSimpleNAD(String de3035) throws EdifactException
	{
		final SegmentGroupData sg3 = msgData.addSegmentGroup("SG3");
		final SegmentData nad = sg3.addSegment("NAD");
		nad.setData(locators.NAD_3035, de3035);
		return sg3;
	}
		
	/**
	 * Writes a header MOA with two decimal places from formatNumber, and does nothing for a null
	 * amount.
	 */
	private void addMOA(BigDecimal x, String moa_5025) throws EdifactException
	{
		if (x != null)
		{
			SegmentData moa = msgData.addSegment("MOA");
			moa.setData(locators.MOA_C516_5025, moa_5025);
			moa.setData(locators.MOA_C516_5004, formatNumber(x, 0, 2));
			moa.validate(this.errorHandler);
		}
	}

	/**
	 * Each call opens its own SG1, so every reference gets a separate group. It returns null for
	 * an empty value so callers can tell whether a group exists.
	 */
	private SegmentGroupData addRFF(String de_1153, String de_1154) throws EdifactException 
	{
		if (StringTools.isNotNull(de_1154))
		{
			SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");			
			SegmentData rff = sg1.addSegment("RFF");
			rff.setData(locators.RFF_C506_1153, de_1153);
			rff.setData(locators.RFF_C506_1154, de_1154);
			rff.validate(this.errorHandler);
		
			return sg1;
		}	
		return null;
	}

	/**
	 * Address variant without name lines, house number suffix handled via hnr2, and no post box.
	 */
	private SegmentGroupData createSg3Nad(String de3035, String ortTeil, String str, String hnr, String hnr2, String plz, String ort, String land, boolean force, boolean mandatoryCheck) throws EdifactException
	{
		return createSg3Nad(de3035, null, null, null, null, ortTeil, str, hnr, hnr2, plz, ort, land, force, mandatoryCheck, null);
	}
		
	/**
	 * creates a segment group SG3 with a NAD segment
	 * @param de3035 identification of the partner for the address (e.g. 'Z03')
	 * @return the new segment group, or null if nothing is given and force is not set
	 */
	private SegmentGroupData createSg3Nad(String de3035, 
		String name, String name2, String name3, String name4, String ortTeil, String str, 
		String hnr, String hnr2, String plz, String ort, String land, boolean force, boolean mandatoryCheck, String postfach) 
		throws EdifactException
	{
		// Only name, street, postcode, city and country count as content. District or house number
		// alone do not make the NAD appear unless force is set.
		if (!force && !StringTools.isNotNull(name) && !StringTools.isNotNull(str) && !StringTools.isNotNull(plz) && !StringTools.isNotNull(ort) && !StringTools.isNotNull(land))
		{
			return null;
		}
		SegmentGroupData sg3 = msgData.addSegmentGroup("SG3");
		SegmentData nad = sg3.addSegment("NAD");
		nad.setData(locators.NAD_3035, de3035);
		if (StringTools.isNotNull(name))
		{
			nad.setData(locators.NAD_C080_3036a, name);
			if (StringTools.isNotNull(name2)) nad.setData(locators.NAD_C080_3036b, name2);
			if (StringTools.isNotNull(name3)) nad.setData(locators.NAD_C080_3036c, name3);
			if (StringTools.isNotNull(name4)) nad.setData(locators.NAD_C080_3036d, name4);

			// The name format qualifier Z02 is written only from 12a on and only together with a
			// name.
			if (this.isVersionGE12a)
			{
				// Version >= 12a: DE3045 = Z02
				nad.setData(locators.NAD_C080_3045, "Z02");
			}
		}

		// Postfach?
		if (StringTools.isNotNull(postfach))
		{
			nad.setData(locators.NAD_C059_3042a, "Postfach");
			nad.setData(locators.NAD_C059_3042b, postfach);
		}
		else
		{
			if (StringTools.isNotNull(str))
			{
				// Streets longer than 35 characters are split, e.g. 50 characters become 35 in
				// 3042a and 15 in 3042b, and anything past 70 is cut by limit.
				if (str.length() > 35)
				{
					nad.setData(locators.NAD_C059_3042a, str.substring(0, 35));
					nad.setData(locators.NAD_C059_3042b, StringTools.limit(str.substring(35), 35));
				}
				else
				{
					nad.setData(locators.NAD_C059_3042a, str);
				}

				// House number, district (12a and later) and suffix (before 12a) are only written
				// when a street is present.
				if (StringTools.isNotNull(hnr))
				{
					nad.setData(locators.NAD_C059_3042c, StringTools.limit(hnr, 35));
				}

				if (this.isVersionGE12a)
				{
					if (StringTools.isNotNull(ortTeil))
					{
						// Ortsteil in 3042d
						nad.setData(locators.NAD_C059_3042d, StringTools.limit(ortTeil, 35));
					}
				}
				else
				{
					// Version < 12a: Hausnummernzusatz in 3042d
					if (StringTools.isNotNull(hnr2))
					{
						nad.setData(locators.NAD_C059_3042d, StringTools.limit(hnr2, 35));
					}
				}
			}
		}

		// Before 12a the district goes to C058 and is written even without a street, split at 35
		// characters like the street.
		if (!this.isVersionGE12a)
		{
			// Nur wenn < 12a, dann OT noch auf Position 5 (C058)
			if (StringTools.isNotNull(ortTeil))
			{
				if (ortTeil.length() > 35)
				{
					nad.setData(locators.NAD_C058_3124a, ortTeil.substring(0, 35));
					nad.setData(locators.NAD_C058_3124b, StringTools.limit(ortTeil.substring(35), 35));
				}
				else
				{
					nad.setData(locators.NAD_C058_3124a, ortTeil);
				}
			}
		}

		if (StringTools.isNotNull(ort))
		{
			nad.setData(locators.NAD_3164, ort);
		}
		else if (mandatoryCheck)
		{
			error("Ortsname (SG3.NAD." + de3035 + ".3164) ist erforderlich", nad);
		}
		if (StringTools.isNotNull(plz))
		{
			nad.setData(locators.NAD_3251, plz);
		}
		else if (mandatoryCheck)
		{
			error("PLZ (SG3.NAD." + de3035 + ".3251) ist erforderlich", nad);
		}
		if (StringTools.isNotNull(land))
			nad.setData(locators.NAD_3207, land);
		else if (mandatoryCheck)
		{
			error("Land (SG3.NAD." + de3035 + ".3207) ist erforderlich", nad);
		}
		
		nad.validate(this.errorHandler);
		return sg3;
	}

	/**
	 * Holds every position number used so far, ordered by VersionNr comparison. It is never
	 * cleared here, so numbers from earlier messages of this writer remain in it.
	 */
	private final SortedSet<VersionNr> recordIds = new TreeSet<VersionNr>();
	
	/**
	 * Running position counter. addORDRSP resets it to 0 and each position increments it before
	 * use.
	 */
	private int recNr = -1;

	/**
	 * Writes one position as an SG27 with LIN, QTY, MOA, FTX, SG31 price and SG32 references. The
	 * group is created lazily, so a position with no usable values adds no segments.
	 */
	public void addORDRSP_POS(ORDRSP_POS rec) throws EdifactException, XMLException
	{
		recNr++;

		SegmentGroupData sg27 = null;
		VersionNr vPosNr = null;
		String posNr = this.fieldStore.bodyPosNr.getAtt(rec);
		if (StringTools.isNull(posNr))
		{
			// Without an XML position number the counter is used, and it is advanced past numbers
			// already taken: with 1 and 2 already stored and recNr 1, position 3 is chosen and
			// recNr becomes 3.
			while (this.recordIds.contains(vPosNr = new VersionNr(posNr = String.valueOf(recNr)))) // duplicate
			{
				// repeat the check
				recNr++;
			}
		}
		else
		{
			vPosNr = new VersionNr(posNr);
		}
		this.recordIds.add(vPosNr);
		// Compared by reference: the warning appears unless the new object is the maximum. A
		// number equal to the stored maximum also warns, since the set keeps the earlier instance.
		if (this.recordIds.last() != vPosNr) // must be greater than the existing ones
		{
			msgData.getFileDescriptor().getErrorHandler().warning(
				new EdifactXMLDataException(rec, "Laufende Nummer " + posNr + " nicht fortlaufend, derzeitiges Maximum: " + this.recordIds.last()));
		}
		
		if (this.fieldStore.bodyArtNr.getVersion(version) != null)
		{
			var artNr = this.fieldStore.bodyArtNr.getAtt(rec);
			if (StringTools.isNotNull(artNr))
			{
				sg27 = createSG27IfNeeded(sg27);
				SegmentData lin = sg27.addSegment("LIN");
				// LIN.1082 carries the running counter recNr, not the XML position number.
				lin.setData(locators.LIN_1082, String.valueOf(recNr));
				lin.setData(locators.LIN_C212_7140, artNr);
				lin.setData(locators.LIN_C212_7143, "Z01");
				lin.validate(this.errorHandler);
			}
		}

		// "IstBestand"
		if (this.fieldStore.bodyIstBestand.getVersion(version) != null)
		{
			try
			{
				BigDecimal istBestand = this.fieldStore.bodyIstBestand.getNumber(rec);
				if (istBestand != null)
				{
					sg27 = createSG27IfNeeded(sg27);
					SegmentData qty = sg27.addSegment("QTY");
					qty.setData(locators.QTY_C186_6063, "145");
					// intValue drops any fraction, so 12.7 is written as "12".
					qty.setData(locators.QTY_C186_6060, String.valueOf(istBestand.intValue()));
					String de6411 = (version.ge(ORDRSP_Version.V11g))?"H87":"PCS"; // unit code changed with V11g
					qty.setData(locators.QTY_C186_6411, de6411);
					qty.validate(this.errorHandler);
				}
			} catch (ParseException e)
			{
				error(this.fieldStore.bodyIstBestand, rec, null, e);
			}
		}

		if (this.fieldStore.bodyNettoBetrag.getVersion(version) != null)
		{
			try {
				BigDecimal n = this.fieldStore.bodyNettoBetrag.getNumber(rec);
				if (n != null)
				{
					sg27 = createSG27IfNeeded(sg27);
					SegmentData moa = sg27.addSegment("MOA");
					moa.setData(locators.MOA_C516_5025, "203");
					moa.setData(locators.MOA_C516_5004, formatPriceDecimal(n));
					moa.validate(this.errorHandler);
				}
			} catch (ParseException e)
			{
				error(this.fieldStore.bodyNettoBetrag, rec, null, e);
			}
		}

		if (this.fieldStore.bodyAllgHinw.getVersion(version) != null)
		{
			var s = this.fieldStore.bodyAllgHinw.getAtt(rec);
			if (StringTools.isNotNull(s))
			{
				sg27 = createSG27IfNeeded(sg27);
				addFTX(sg27, "ACB", s);
			}
		}

		if (this.fieldStore.bodyHinweisSperrung.isValidFor(version))
		{
			var s = this.fieldStore.bodyHinweisSperrung.getAtt(rec);
			if (StringTools.isNotNull(s))
			{
				sg27 = createSG27IfNeeded(sg27);
				addFTX(sg27, "ABO", s);
			}
		}

		// calculated price (SG31.PRI+CAL)
		if (this.fieldStore.bodyBerPreis.getVersion(version) != null)
		{
			try
			{
				BigDecimal n = this.fieldStore.bodyBerPreis.getNumber(rec);
				if (n != null)
				{
					sg27 = createSG27IfNeeded(sg27);
					// Every price and every reference gets its own SG31 or SG32 under this
					// position's SG27.
					var pri = addSg27SegmentGroup(sg27, "SG31").addSegment("PRI");
					pri.setData(locators.PRI_C509_5125, "CAL");
					pri.setData(locators.PRI_C509_5118, formatPriceDecimal(n));
					pri.validate(this.errorHandler);
				}
			} catch (ParseException e)
			{
				error(this.fieldStore.bodyBerPreis, rec, null, e);
			}
		}

		// Zählernummer
		if (this.fieldStore.bodyZaehlerNr.getVersion(version) != null)
		{
			int counter = 0;
			var it = this.fieldStore.bodyZaehlerNr.getListAtt(rec);
			while (it.hasNext())
			{
				var z09Value = it.next();
				if (StringTools.isNotNull(z09Value))
				{
					sg27 = createSG27IfNeeded(sg27);
					var rff = addSg27SegmentGroup(sg27, "SG32").addSegment("RFF");
					rff.setData(locators.RFF_C506_1153, "Z09");
					rff.setData(locators.RFF_C506_1154, z09Value);
					rff.validate(this.errorHandler);
					counter++;
				}
			}
			// Checked after the loop, so all meter numbers are written even when more than three
			// exist, and the error names the count.
			if (counter > 3)
			{
				error(this.fieldStore.bodyZaehlerNr, rec, "Maximum of 3 repetitions in SG32-RFF.Z09 allowed, found: " + counter, null);
			}
		}

		if (this.fieldStore.bodyPosNrBest.getVersion(version) != null)
		{
			var s = this.fieldStore.bodyPosNrBest.getAtt(rec);
			if (StringTools.isNotNull(s))
			{
				// From V11e the order position number is only checked to be numeric, and it is
				// written unchanged either way.
				if (version.ge(ORDRSP_Version.V11e))
				{
					// just check, do not use the result
					checkIsNumericValue(s, this.fieldStore.bodyPosNrBest, rec);
				}
				sg27 = createSG27IfNeeded(sg27);
				var rff = addSg27SegmentGroup(sg27, "SG32").addSegment("RFF");
				rff.setData(locators.RFF_C506_1153, "Z06");
				rff.setData(locators.RFF_C506_1154, s);
				rff.validate(this.errorHandler);
			}
		}
	}

	/**
	 * Writes one additional party as an SG3 address NAD with name lines and post box, and with
	 * city, postcode and country required. Nothing is written when the party qualifier is empty.
	 */
	public void addORDRSP_NAD(ORDRSP_NAD elem) throws EdifactException, XMLException
	{
		String nad_3035 = getCheckLovValue(elem, version, this.fieldStore.bodyNadTyp, true);
		if (StringTools.isNull(nad_3035))
			return;

		createSg3Nad(nad_3035, 
				this.fieldStore.bodyNadName1.getAtt(elem), this.fieldStore.bodyNadName2.getAtt(elem), this.fieldStore.bodyNadName3.getAtt(elem), this.fieldStore.bodyNadName4.getAtt(elem), this.fieldStore.bodyNadOrtsteil.getAtt(elem), 
				this.fieldStore.bodyNadStrasse.getAtt(elem), this.fieldStore.bodyNadHausNr.getAtt(elem), null, this.fieldStore.bodyNadPLZ.getAtt(elem), this.fieldStore.bodyNadOrt.getAtt(elem), 
				this.fieldStore.bodyNadLand.getAtt(elem),false, true, this.fieldStore.bodyNadPostfach.getAtt(elem));
	}

	/**
	 * Java passes sg27 by value, so callers create their SG27 first with createSG27IfNeeded.
	 */
	private SegmentGroupData addSg27SegmentGroup(SegmentGroupData sg27, String segmentGroupName) throws EdifactException
	{
		// The reassignment is local, so a caller passing null would not receive the new SG27. The
		// callers therefore create their SG27 first.
		sg27 = createSG27IfNeeded(sg27);
		return sg27.addSegmentGroup(segmentGroupName);
	}
	
	/**
	 * Returns the given group unchanged, or adds a new SG27 when it is null, which is how one
	 * position shares a single SG27.
	 */
	private SegmentGroupData createSG27IfNeeded(SegmentGroupData sg27) throws EdifactException
	{
		if (sg27 == null)
			sg27 = msgData.addSegmentGroup("SG27");
		return sg27;
	}

	/**
	 * Dateiabschluss
	 */
	public void messageComplete() throws EdifactException
	{
		// After this, msgData is null, so any add call before the next addORDRSP would dereference
		// null.
		msgData.messageComplete();
		msgData = null;
	}

	/**
	 * Writes a COM only for a non-empty value. The second parameter is the channel qualifier, e.g.
	 * "EM" for mail.
	 */
	private void addCOM(SegmentGroupData sg2, String de3148, String de3155) throws EdifactException
	{
		if (StringTools.isNotNull(de3148))
		{
			SegmentData com = sg2.addSegment("COM");
			com.setData(locators.COM_C076_3148, de3148);
			com.setData(locators.COM_C076_3155, de3155);
			com.validate(this.errorHandler);
		}
	}

	
	/**
	 * Adds a header IMD with only the 7081 code. The repetition limit is enforced by the caller,
	 * not here.
	 */
	private void addIMD(String imd_7081) throws EdifactException
	{
		var segIMD = msgData.addSegment("IMD");
		segIMD.setData(locators.IMD_C272_7081, imd_7081);
	}
	
	private void addFTX(SegmentGroupData sg, String ftx_4451, String ftx_4440) throws EdifactException
	{
		if (StringTools.isNull(ftx_4440))
			return;

		var segFTX = sg.addSegment("FTX");
		segFTX.setData(locators.FTX_4451, ftx_4451);
		// Long texts are distributed over up to five C108.4440 components by setSplitData.
		setSplitData(ftx_4440, segFTX, new DataElementLocator[] {locators.FTX_C108_4440_1, locators.FTX_C108_4440_2, locators.FTX_C108_4440_3, locators.FTX_C108_4440_4, locators.FTX_C108_4440_5});
		segFTX.validate(this.errorHandler);
	}

}
