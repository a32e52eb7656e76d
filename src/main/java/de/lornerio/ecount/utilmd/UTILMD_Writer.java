package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.utilmd.dao.UTILMD_LISTEN;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.ecount.xml.UTM_TERMINE;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.FixedOffsetTimezone;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.text.ParseException;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Writes one UTILMD message per addNachricht call: header, optional list, then records via
 * addMeldung. Segment order follows the call order.
 */
public class UTILMD_Writer extends UTILMD_Writer_Base
{
	// defaults
	private String senderRole = null;
	private String receiverRole = null;
	private String kategorie = null;
	
	public UTILMD_Writer(EcountContext ctx, IEDIFACT_FileData ediFile, String pDefaultFileVersion, boolean validate, boolean forceVersion) throws XMLException, EdifactException, IOException {
		super(ctx, ediFile, pDefaultFileVersion, validate, forceVersion);
	}
	
	public void setObisRecodeMap(Map<String, String> obisRecodeMap)
	{
		this.obisRecodeMap = obisRecodeMap;
	}

	public int getSegmentCounter()
	{
		return segmentCounter;
	}

	/** Element UTILMD Vorlauf */
	public void addNachricht(UTILMD utilmdElement, String bgmRef, String unhRef) throws EdifactException, XMLException, IOException
	{
		senderRole = utilmdElement.getAtt_ABSENDER_PARTNER_ART();
		receiverRole = utilmdElement.getAtt_EMPFAENGER_PARTNER_ART();
		
		String _versionFile = fieldStore.headerFormatVersion.getAtt(utilmdElement);
		// Version order: a forced default wins; otherwise the file's header version, then the
		// default, then the version current at refDate.
		if (forceVersion && defaultFileVersion != null)
		{	// use given file version
			umdVer = defaultFileVersion;
		}
		else
		{	// first use version from file, then given file version, then current version
			umdVer = fieldStore.getVersionFromText(_versionFile, defaultFileVersion);
			if (umdVer == null)
			{
				umdVer = UTILMD_Version.UTILMD_VERSION.getCurrent(refDate);
			}
		}
		// ver is derived from umdVer and must be set here, because its flags (before51a, from51d,
		// from52e) steer every later step.
		ver = new VersionInfo(umdVer);

		addMessage("D", "11A", "UTILMD", true);
		
		initTimezoneSetDateUNB(umdVer, refDate.getDate());
		
		String lUnhRef = fieldStore.headerUnhId.getAtt(utilmdElement);
		// A UNH reference from the file takes precedence over the unhRef argument.
		if (StringTools.isNotNull(lUnhRef))
		{
			msgData.setReferenceNumber(lUnhRef);
		}
		else
		{
			msgData.setReferenceNumber(unhRef);
		}
		
		initRmeaId(fieldStore.headerMedienart.getAtt(utilmdElement), fieldStore.headerSenderTyp.getAtt(utilmdElement), fieldStore.headerReceiverTyp.getAtt(utilmdElement));
		
		
		// The count starts at 2, so getSegmentCounter always includes UNH and UNT on top of the
		// segments added below.
		segmentCounter = 2; // UNH und UNT zählen mit
		SegmentData segUNH = msgData.getSegmentUNH();
		segUNH.setData("S009.0057", umdVer.getEdifactIdentifier());

		String zuordnungsNummer = fieldStore.headerSeqId.getAtt(utilmdElement);
		// The UNH fields are nested: 0070 is set only with 0068, and 0073 only with 0070.
		if (StringTools.isNotNull(zuordnungsNummer))
		{
			segUNH.setData("0068", zuordnungsNummer);
			String seqNr = fieldStore.headerSeqNr.getAtt(utilmdElement);
			if (StringTools.isNotNull(seqNr))
			{
				segUNH.setData("S010.0070", seqNr);
				String s010_0073 = fieldStore.headerSeqFirstLast.getAtt(utilmdElement);
				if (StringTools.isNotNull(s010_0073))
				{
					segUNH.setData("S010.0073", s010_0073);
				}
			}
		}
		
		// ======== BGM
		SegmentData segBGM = addSegment(msgData, loc.msgBGM);
		kategorie = fieldStore.headerKategorie.getAtt(utilmdElement);
		if (kategorie != null && kategorie.length() > 0)
		{
			// An invalid category only warns and is still written. A missing one is reported as an
			// error and BGM 1001 stays empty.
			if (failsLOV(kategorie, fieldStore.headerKategorie))
			{
				this.warning(fieldStore.headerKategorie, utilmdElement, "Fehlerhafte Kategorie " + kategorie + " für UTILMD " + umdVer.getEdifactIdentifier(), null);
			}
			segBGM.setData("C002.1001", kategorie);
		}
		else
		{
			this.error(fieldStore.headerKategorie, utilmdElement, "UTILMD-Kategorie fehlt", null);
		}
		
		segBGM.setData("C106.1004", StringTools.nvl(fieldStore.headerBgmId.getAtt(utilmdElement), bgmRef));
		
		// 1225 - Nachrichtenfunktion, nur vor 5.1a
		if (ver.before51a)
		{
			segBGM.setData("1225", StringTools.nvl(getCheckLovValue(utilmdElement, umdVer, fieldStore.headerBgmStat, false), "9")); // 9 = Original
		}
		if (doValidate)
		{
			segBGM.validate();
		}
		
		// DTM+137 Dokumentdatum
		Date docDate = null;
		// Any failure while reading the optional document date is swallowed and treated like an
		// absent date.
		try
		{	// Try to use optional document date from file
			docDate = fieldStore.headerDocDate.getDate(utilmdElement);
		}
		catch (Throwable e)
		{	//bleibt null
		}
		if (docDate == null)
		{	// fall back to ref date
			docDate = refDate.getSysDate();
		}
		
		// The DTM+137 format code is 303 from 5.2e on and 203 before.
		int dtm_137_2379 = ver.from52e? 303 : 203;
		
		fillDTM(addSegment(msgData, loc.msgDTM), "137", docDate, dtm_137_2379);
		
		// Ab 5.2e UTC
		// Ab 5.1d: bei Kategorie Z02 UTC, sonst Europe/Berlin
		// Davor: bei Gas UTC, sonst Europe/Berlin
		if (ver.from52e)
		{
			timeZone = FixedTimezone.getUTC();
		}
		else if (ver.from51d)
		{
			if ("Z02".equals(kategorie))
			{
				// UTC
				timeZone = FixedTimezone.getUTC();
				
				// Between 5.1d and 5.2e only category Z02 gets an explicit DTM+735 offset.
				fillDTM(addSegment(msgData, loc.msgDTM), "735", "+0000", "406");
			}
			else
			{
				timeZone = FixedTimezone.getBerlin();
			}
		}
		else
		{
			String utcOffset = null;
			if (MEDIENART.isGas(medienart))
			{	// Gas: +UTC
				utcOffset = "+0000";
				timeZone = FixedTimezone.getUTC();;
			}
			else
			{	// Strom:  Europe/Berlin, Sommerzeit +2
				timeZone = FixedTimezone.getBerlin();
				// Before 5.1a the fixed offset comes from the document date alone, so all later
				// dates use that single offset even if they fall in the other season.
				if (ver.before51a)
				{
					if (timeZone.inDaylightTime(docDate))
					{	// Sommerzeit
						utcOffset = "+0200";
						timeZone = new FixedOffsetTimezone(2);
					}
					else
					{	// Winterzeit
						utcOffset = "+0100";
						timeZone = new FixedOffsetTimezone(1);
					}
				}
			}
			if(MEDIENART.isGas(medienart) || StringTools.in(kategorie, new String[]{"Z01", "Z02"})) {
				fillDTM(addSegment(msgData, loc.msgDTM), "735", utcOffset, "406");
			}
		}
		
		// DTM+157 is written only for versions where the field is defined, in format 610.
		if (fieldStore.headerGueltZeitraum.isValidFor(umdVer))
		{	// optionales DTM+157
			Date guelt = fieldStore.headerGueltZeitraum.getDate(utilmdElement, umdVer);
			if (guelt != null)
			{
				fillDTM(addSegment(msgData, loc.msgDTM), "157", guelt, 610);
			}
		}
		
		// ========SG2 Absender
		String absId = fieldStore.headerSender.getAtt(utilmdElement);
		if (StringTools.isNotNull(absId))
		{
			UTILMD_Writer_Base.SG2 sg2 = new UTILMD_Writer_Base.SG2();
			String senderIdType = determineIdType(absId, fieldStore.headerSenderTyp.getAtt(utilmdElement));
			
			if (failsLOV(senderIdType, fieldStore.headerSenderTyp))
			{
				this.warning(fieldStore.headerSenderTyp, utilmdElement, "Ungültiger Sender-ID-Typ " + senderIdType, null);
			}
			
			// The UNB sender is set from the ID and its type; the file name below reads it back
			// from UNB.
			ediFile.setSender(absId, encodeIdTypUNB(senderIdType, umdVer), null);
			
			fillNAD(addSegment(sg2.getSegmentGroup(true), loc.sg2NAD), "MS", absId, encodeVtpIdType(senderIdType));
			
			// Contact data (SG3 CTA/COM) exists only for the sender, never for the receiver.
			if (fieldStore.headerAnsprechpartner.isValidFor(umdVer))
			{	// optionaler Ansprechpartner (SG3 CTA/COM)
				String anspr = fieldStore.headerAnsprechpartner.getAtt(utilmdElement);
				if (StringTools.isNotNull(anspr))
				{
					UTILMD_Writer_Base.SG3 sg3 = new UTILMD_Writer_Base.SG3(sg2);
					SegmentData segCTA = addSegment(sg3.getSegmentGroup(true), loc.sg3CTA);
					segCTA.setData("3139", "IC");
					segCTA.setData("C056.3412", anspr);
					
					addFillCOM(sg3, fieldStore.headerAnsprMail.getAtt(utilmdElement), "EM");
					addFillCOM(sg3, fieldStore.headerAnsprTel.getAtt(utilmdElement), "TE");
					addFillCOM(sg3, fieldStore.headerAnsprTel2.getAtt(utilmdElement), "AJ");
					addFillCOM(sg3, fieldStore.headerAnsprMob.getAtt(utilmdElement), "AL");
					addFillCOM(sg3, fieldStore.headerAnsprFax.getAtt(utilmdElement), "FX");
				}
			}
		}
		else
		{
			this.error(fieldStore.headerSender, utilmdElement, "Absender-ID fehlt", null);
		}

		// ========SG2 Empfaenger
		String empfId = fieldStore.headerReceiver.getAtt(utilmdElement);
		if (StringTools.isNotNull(empfId))
		{
			SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
			String receiverIdType = determineIdType(empfId, fieldStore.headerReceiverTyp.getAtt(utilmdElement));

			if (failsLOV(receiverIdType, fieldStore.headerReceiverTyp))
			{
				this.warning(fieldStore.headerReceiverTyp, utilmdElement, "Ungültiger Empfänger-ID-Typ " + receiverIdType, null);
			}
			ediFile.setReceiver(empfId, encodeIdTypUNB(receiverIdType, umdVer), null);
			
			fillNAD(addSegment(sg2, loc.sg2NAD), "MR", empfId, encodeVtpIdType(receiverIdType));
		}
		else
		{
			this.error(fieldStore.headerReceiver, utilmdElement, "Empfänger-ID fehlt", null);
		}
		
		if (fieldStore.headerAnfrageRef.isValidFor(umdVer))
		{	// optionales Feld
			String anfrRef = fieldStore.headerAnfrageRef.getAtt(utilmdElement);
			if (StringTools.isNotNull(anfrRef))
			{
				SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
				fillRFF(addSegment(sg1, loc.sg1RFF), "AAV", anfrRef);
			}
		}

		// Dateinamen spezifizieren (Absender, Empfänger muß gesetzt sein)
		SegmentData segUNB = ediFile.getUNB();
		// IDs are read back from UNB as set above. If a read fails, the IDs taken from the element
		// stay in use.
		try
		{
			empfId = segUNB.getData("S003.0010");
		}
		catch (EdifactException e){}
		try	{
			absId = segUNB.getData("S002.0004");
		}
		catch	(EdifactException e){}
		// A missing application reference leaves an empty part, e.g. appRef null, sender "A",
		// receiver "B" gives "UTILMD__A_B_<date>_<0020>.txt".
		String appRef = segUNB.getData("S005.0022");
		if (appRef == null)
		{
			appRef = "";
		}

		ediFile.setFilename(
				"UTILMD_" +
				appRef + "_" +
				absId + "_" +
				empfId + "_" +
				getFileNamePartDate(umdVer, refDate) + "_" +
				ediFile.getUNB().getData("0020") + ".txt");

		// Writer parameters are built last, once the version is final.
		writerParams = new UTILMD5_AHB_WriterParams(umdVer, ver);
	}

	/** Liste */
	public void addListe(UTL utl) throws XMLException, EdifactException
	{
		// Lists exist only from 5.2 on; earlier versions skip this call silently.
		if (!ver.from52)
		{
			return;
		}

		// With utl null but a stored list, the previous list's values are written again into this
		// message.
		if (utl == null && utilmdListenDao == null)
		{	// nichts zu schreiben
			return;
		}
		
		String listenNummer = null;
		String statusAntwort = null;
		String statusAntwortEBD = null;
		String meldepunkt = null;
		String referenzListe = null;
		String bilanzkreis = null;
		String versionZeitreihe = null;
		String pruefIdentifikator = null;

		if (utl != null)
		{
			listenNummer = getRequiredValue(fieldStore.utlVnr, utl);
			statusAntwort = fieldStore.utlStatusAntwort.getAtt(utl);
			statusAntwortEBD = getValue(fieldStore.utlStatusAntwortEBD, utl);

			meldepunkt = fieldStore.utlMeldepunkt.getAtt(utl);
			referenzListe = fieldStore.utlRefListe.getAtt(utl);
			bilanzkreis = getValue(fieldStore.utlBK, utl);
			versionZeitreihe = fieldStore.utlVersionZR.getAtt(utl);
			pruefIdentifikator = getCheckLovValue(utl, umdVer, fieldStore.utlPI, true);
			
			// utilmdListenDao füllen
			utilmdListenDao = new UTILMD_LISTEN();
			utilmdListenDao.setBilanzkreis(utl.getAtt_BK());
			utilmdListenDao.setMeldepunkt(utl.getAtt_MELDEPUNKT());
			utilmdListenDao.setPruefIdentifikator(utl.getAtt_PI());
			utilmdListenDao.setRefListennummer(utl.getAtt_REF_LISTENNR());
			utilmdListenDao.setRefZrVersion(utl.getAtt_REF_ZRV());
			utilmdListenDao.setStatusAntwort(utl.getAtt_STA());
			utilmdListenDao.setStatusAntwortEBD(statusAntwortEBD);
			utilmdListenDao.setVorgangsNummer(utl.getAtt_VNR());
		}
		else
		{	// Werte der zuvor gespeicherten Liste
			listenNummer = utilmdListenDao.getVorgangsNummer();
			statusAntwort = utilmdListenDao.getStatusAntwort();
			statusAntwortEBD = utilmdListenDao.getStatusAntwortEBD();
			meldepunkt = utilmdListenDao.getMeldepunkt();
			referenzListe = utilmdListenDao.getRefListennummer();
			bilanzkreis = utilmdListenDao.getBilanzkreis();
			versionZeitreihe = utilmdListenDao.getRefZrVersion();
			pruefIdentifikator = utilmdListenDao.getPruefIdentifikator();
		}

		// Without a list number no SG4 is written, even if other list values are set.
		if (listenNummer != null)
		{	// SG4
			UTILMD_Writer_Base.SG4 sg4 = new UTILMD_Writer_Base.SG4();
			addSG4_IDE(sg4, "Z01", listenNummer);
			// SG4_STS
			if (StringTools.isNotNull(statusAntwort))
			{	
				SegmentData sgSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
				fillSTS(sgSTS, "E01", statusAntwort, statusAntwortEBD, null);
			}
			
			if (StringTools.isNotNull(meldepunkt))
			{
				// The LOC qualifier is Z15 from Strom 1.1 on, otherwise 172.
				String loc_3227 = ver.fromStrom11? "Z15" : "172";
				addLOC(fieldStore.utlMeldepunkt, utl, sg4, loc_3227, meldepunkt, null, null);
			}
			addPruefIdentifikator(sg4, pruefIdentifikator);
			if (StringTools.isNotNull(referenzListe))
			{	
				SG6 sg6 = new SG6(sg4);
				fillRFF(addSegment(sg6.getSegmentGroup(true), loc.sg6RFF), "TN", referenzListe);
			}
			
			// SG8 (SEQ+Z22) appears only if a balancing group or a time series version is present.
			if (StringTools.isNotNull(bilanzkreis) || StringTools.isNotNull(versionZeitreihe))
			{
				SegmentGroupData sg8 = sg4.getSegmentGroup(true).addSegmentGroup(loc.sg8);
				SegmentData seq = addSegment(sg8, loc.sg8SEQ);
				seq.setData(loc.seq_1229, "Z22");
				if (StringTools.isNotNull(versionZeitreihe))
				{
					SegmentData segRFF = addSegment(sg8, loc.sg8RFF);
					if (ver.from52e)
					{
						// If the version cannot be parsed, only a warning is printed and the
						// unconverted value is written.
						try
						{	// Version Zeitreihe in UTC
							versionZeitreihe = getVersionUTC(versionZeitreihe);
						}
						catch (DateTimeParseException e)
						{
							prt.printWarning(e);
						}
					}
					fillRFF(segRFF, "AUU", versionZeitreihe);
				}
				if (StringTools.isNotNull(bilanzkreis))
				{
					SegmentGroupData sg10 = sg8.addSegmentGroup(loc.sg10);
					SegmentData segCCI = addSegment(sg10, loc.sg10CCI);
					fillCCI(segCCI, "Z19", bilanzkreis, null, null);
				}
			}
		}
	}
	

	/** Meldelemente an den *Stammdaten der Marktlokation/Messlokation/Tranche* */
	private void addTermineDerMarktlokation(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException
	{
		// Entries with neither type nor reporting point produce nothing.
		for (UTM_TERMINE x : meld.getElems_UTM_TERMINE())
		{
			String rff_1153 = fieldStore.utmtTyp.getAtt(x);
			String rff_1154 = fieldStore.utmtMeldepunkt.getAtt(x);
			if (StringTools.isNotNull(rff_1153) || StringTools.isNotNull(rff_1154))
			{
				SG6 sg6 = new SG6(sg4);
				if (StringTools.isNull(rff_1153))
				{	// Typ nicht vorhanden, kann über Länge bestimmt werden
					// A missing type is derived from the ID length: 11 gives Z18, 33 gives Z19.
					// Any other length is an error and the entry is skipped.
					switch(rff_1154.length())
					{
					case 11:
						rff_1153 = "Z18";
						break;
					case 33:
						rff_1153 = "Z19";
						break;
					}
					if (StringTools.isNull(rff_1153))
					{	// geht nicht
						err(x, fieldStore.utmtMeldepunkt, "Referenztyp der Termine (Z18=Marktlokation oder Z19=Messlokation) kann über '" + rff_1154 + "' nicht bestimmt werden.");
						continue;
					}
				}
				SegmentGroupData sgGroup = sg6.getSegmentGroup(true);
				fillRFF(addSegment(sgGroup, loc.sg6RFF), rff_1153, rff_1154);
				// DTM+155 uses format 303 from 5.2e on and 102 before.
				checkAddDTM(x, (Supplier<AbstractEdiMsg_Writer.SegmentGroupResolver>) ()->sg6, loc.sg6DTM, fieldStore.utmtStartAbrechnungsjahr, null, "155",
						ver.from52e? 303 : 102); // DTM_155
				addFieldAbl(x, fieldStore.utmtTurnusablesung, sg6);
				String dtm = getValue(fieldStore.utmtTurnusableseintervall, x);
				// Interval values are written only when the LOV check passes; failing values are
				// left out.
				if (StringTools.isNotNull(dtm) && checkLovOK(dtm, fieldStore.utmtTurnusableseintervall, x))
				{
					fillDTM(addSegment(sgGroup, loc.sg6DTM), "672", dtm, "802");
				}
				dtm = fieldStore.utmtAbrechnugnsIntervall.getAtt(x);
				if (StringTools.isNotNull(dtm) && checkLovOK(dtm, fieldStore.utmtAbrechnugnsIntervall, x))
				{
					fillDTM(addSegment(sgGroup, loc.sg6DTM), "Z20", dtm, "802");
				}
				dtm = fieldStore.utmtNNabrechnungTermin.getAtt(x);
				if (StringTools.isNotNull(dtm))
				{
					// getTermin yields value and format; null means nothing is written.
					String[] termin = getTermin(x, fieldStore.utmtNNabrechnungTermin);
					if (termin != null)
					{
						fillDTM(addSegment(sgGroup, loc.sg6DTM), "Z21", termin[0], termin[1]);
					}
				}
				// Netznutzungsabrechnungsjahr
				dtm = fieldStore.utmtNNAbrechnungJahr.getAtt(x);
				if (StringTools.isNotNull(dtm))
				{
					fillDTM(addSegment(sgGroup, loc.sg6DTM), "Z09", dtm, "602");
				}
				// Netznutzungsabrechnungsintervall
				dtm = fieldStore.utmtNNAbrechungIntervall.getAtt(x);
				if (StringTools.isNotNull(dtm) && checkLovOK(dtm, fieldStore.utmtNNAbrechungIntervall, x))
				{
					fillDTM(addSegment(sgGroup, loc.sg6DTM), "Z22", dtm, "802");
				}
				// Validation runs once, after all RFF/DTM segments of the group are added.
				sgGroup.validate();
			}
		}
	}

	/** Meldepunkt (Pflichtgruppe!) */
	@Deprecated
	public void addRecord(Element meld) throws XMLException, EdifactException, ParseException
	{
		// Throws ClassCastException if meld is not a UMD_RECORD.
		addMeldung((UMD_RECORD)meld);
	}
	public void addMeldung(UMD_RECORD meld) throws XMLException, EdifactException, ParseException
	{
		// The SG8 counter restarts for each record.
		super.sg8Counter = 0;
		if (ver.from52)
		{
			addMeldungR52(meld);
		}
		else
		{
			addMeldungR5(meld);
		}
	}

}
