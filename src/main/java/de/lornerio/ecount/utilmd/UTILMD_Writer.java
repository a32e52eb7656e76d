/*
 * Builds UTILMD EDIFACT messages from the ecount XML elements. addNachricht fills UNH, BGM, DTM
 * and the sender and receiver groups, and fixes the version, version flags, category and
 * writerParams that every later call reads, so it has to run first for each message. addListe then
 * writes an optional list group, and each addMeldung call turns one record into an SG4 group:
 * addMeldungR52 handles 5.2 and later, addMeldungR5 handles older versions. Both paths gather
 * point and meter references and device holders (Wandler_Mengenumwerter, KommEinricht, TechSTE,
 * MsbMdl, Mst), merge equal devices in maps and write them as SG8, SG10 and SG12 groups.
 * messageComplete checks the segment counter and releases the message data.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.utilmd.dao.UTILMD_LISTEN;
import de.lornerio.ecount.utilmd.views.UTM_ZAEHLER_DATEN_View;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTMPD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_ABR_DATEN;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_LOKATIONEN;
import de.lornerio.ecount.xml.UTM_MDL_DATEN;
import de.lornerio.ecount.xml.UTM_MDRG;
import de.lornerio.ecount.xml.UTM_MSB_DATEN;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_NNA_DATEN;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_TERMINE;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.NoSuchElementException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.FixedOffsetTimezone;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.function.Supplier;

/**
 * Writes one UTILMD message per addNachricht call: header, optional list, then records via
 * addMeldung. Segment order follows the call order.
 *
 * Writes UTILMD records as SG4 segment groups on top of the shared helpers of UTILMD_Writer_Base.
 *
 * Writes UTILMD messages. The sender role, receiver role and category are held per instance and
 * steer which references addMeldungR5 requires.
 *
 * Erstellt mit Hilfe der XML-Daten die Segmente und Segmentgruppen und
 * instanziiert und befuellt so eine UTILMD-Instanz.
 * 
 */
public class UTILMD_Writer extends UTILMD_Writer_Base
{
	// defaults
	private String senderRole = null;
	private String receiverRole = null;
	/**
	 * Holds the BGM category of the current message. The time zone choice in addNachricht reads
	 * it, addMeldungR5 uses it for its reference rules, and exportE40orZ05 uses it to pick its
	 * branch.
	 */
	private String kategorie = null;
	
	/**
	 * Only passes its arguments to the base class; the message-specific state is set per message
	 * in addNachricht.
	 */
	public UTILMD_Writer(EcountContext ctx, IEDIFACT_FileData ediFile, String pDefaultFileVersion, boolean validate, boolean forceVersion) throws XMLException, EdifactException, IOException {
		super(ctx, ediFile, pDefaultFileVersion, validate, forceVersion);
	}
	
	/**
	 * The map is stored as given in the base field obisRecodeMap; nothing in this class reads it.
	 */
	public void setObisRecodeMap(Map<String, String> obisRecodeMap)
	{
		this.obisRecodeMap = obisRecodeMap;
	}

	/**
	 * addNachricht sets the counter to 2, and messageComplete compares the real segment count
	 * against it.
	 */
	public int getSegmentCounter()
	{
		return segmentCounter;
	}

	/** Element UTILMD Vorlauf */
	public void addNachricht(UTILMD utilmdElement, String bgmRef, String unhRef) throws EdifactException, XMLException, IOException
	{
		// The roles are kept in fields because addMeldungR5 reads them for every later record of
		// this message when deciding which RFF+AVE references are required.
		senderRole = utilmdElement.getAtt_ABSENDER_PARTNER_ART();
		receiverRole = utilmdElement.getAtt_EMPFAENGER_PARTNER_ART();
		
		// The version is resolved in this order. With forceVersion and a default, the default
		// wins. Otherwise the header version text is parsed with the default as fallback, and if
		// that still gives null, the version current at refDate is used. Example: forceVersion
		// false, empty header and a null default give UTILMD_VERSION.getCurrent(refDate).
		String _versionFile = fieldStore.headerFormatVersion.getAtt(utilmdElement);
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
		// ver bundles the version flags (from52, before51a, fromStrom11 and the others) that the
		// branches below and in the record methods test, so it has to exist before any segment is
		// written.
		ver = new VersionInfo(umdVer);

		// addMessage gets the fixed directory D/11A and type UTILMD whatever the resolved version
		// is; the version identifier itself goes into UNH S009.0057 below.
		addMessage("D", "11A", "UTILMD", true);
		
		initTimezoneSetDateUNB(umdVer, refDate.getDate());
		
		// A UNH reference in the XML header overrides the unhRef argument; the argument is used
		// only when the header attribute is empty.
		String lUnhRef = fieldStore.headerUnhId.getAtt(utilmdElement);
		if (StringTools.isNotNull(lUnhRef))
		{
			msgData.setReferenceNumber(lUnhRef);
		}
		else
		{
			msgData.setReferenceNumber(unhRef);
		}
		
		initRmeaId(fieldStore.headerMedienart.getAtt(utilmdElement), fieldStore.headerSenderTyp.getAtt(utilmdElement), fieldStore.headerReceiverTyp.getAtt(utilmdElement));
		
		
		// messageComplete later reports an error when msgData.countSegments() is larger than this
		// counter.
		segmentCounter = 2; // UNH und UNT zählen mit
		SegmentData segUNH = msgData.getSegmentUNH();
		segUNH.setData("S009.0057", umdVer.getEdifactIdentifier());

		// The split fields are nested. S010.0070 is set only when a sequence id exists, and
		// S010.0073 only when a sequence number exists as well, so a first/last marker without a
		// sequence number is dropped.
		String zuordnungsNummer = fieldStore.headerSeqId.getAtt(utilmdElement);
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
		// A category that fails the LOV only gives a warning and is still written. A missing
		// category is reported as an error and leaves C002.1001 empty, which also affects the time
		// zone and category checks that follow.
		kategorie = fieldStore.headerKategorie.getAtt(utilmdElement);
		if (kategorie != null && kategorie.length() > 0)
		{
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
		
		// The BGM document number prefers the header attribute and falls back to the bgmRef
		// argument.
		segBGM.setData("C106.1004", StringTools.nvl(fieldStore.headerBgmId.getAtt(utilmdElement), bgmRef));
		
		// 1225 - Nachrichtenfunktion, nur vor 5.1a
		if (ver.before51a)
		{
			// The message function is taken from the header status through getCheckLovValue, and
			// the default applies whenever that call returns null.
			segBGM.setData("1225", StringTools.nvl(getCheckLovValue(utilmdElement, umdVer, fieldStore.headerBgmStat, false), "9")); // 9 = Original
		}
		if (doValidate)
		{
			segBGM.validate();
		}
		
		// DTM+137 Dokumentdatum
		Date docDate = null;
		// Any failure while reading the optional document date is swallowed, not only a parse
		// error, so the message still gets a DTM+137 based on refDate.getSysDate().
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
		
		// The format code of the document date depends on the version: 303 from 5.2e, 203 before.
		// The time zone steps below follow the same version boundaries.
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
				
				// Within the range from 5.1d to before 5.2e, only category Z02 writes an explicit
				// DTM+735 here; other categories in that range get Europe/Berlin and no offset
				// segment.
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
				if (ver.before51a)
				{
					// Before 5.1a, electricity uses a fixed offset chosen from the daylight-saving
					// state of docDate. A summer document date gives +0200 and
					// FixedOffsetTimezone(2), a winter one gives +0100 and FixedOffsetTimezone(1).
					// From 5.1a to before 5.1d, electricity keeps Europe/Berlin and utcOffset
					// stays null.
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
			// Before 5.1d, the DTM+735 offset segment is written only for gas and for categories
			// Z01 or Z02, and it carries the utcOffset chosen above.
			if(MEDIENART.isGas(medienart) || StringTools.in(kategorie, new String[]{"Z01", "Z02"})) {
				fillDTM(addSegment(msgData, loc.msgDTM), "735", utcOffset, "406");
			}
		}
		
		// DTM+157 is considered only when the validity field exists for this version, and it is
		// written only when a date is present.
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
			// determineIdType derives the ID type from the ID and the optional header type. The
			// result is LOV-checked, but a failure only warns. The sender then goes both into the
			// UNB, coded by encodeIdTypUNB, and into NAD+MS.
			String senderIdType = determineIdType(absId, fieldStore.headerSenderTyp.getAtt(utilmdElement));
			
			if (failsLOV(senderIdType, fieldStore.headerSenderTyp))
			{
				this.warning(fieldStore.headerSenderTyp, utilmdElement, "Ungültiger Sender-ID-Typ " + senderIdType, null);
			}
			
			ediFile.setSender(absId, encodeIdTypUNB(senderIdType, umdVer), null);
			
			fillNAD(addSegment(sg2.getSegmentGroup(true), loc.sg2NAD), "MS", absId, encodeVtpIdType(senderIdType));
			
			// The contact group SG3 hangs under the sender SG2 only. Each addFillCOM call is given
			// one channel, in the order EM, TE, AJ, AL, FX.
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
			// The receiver SG2 is added directly to msgData instead of through the SG2 helper used
			// for the sender, and its NAD carries qualifier MR.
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
		
		// The request reference RFF+AAV goes into SG1 and is written only when the field exists
		// for this version and has a value.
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
		// The file name uses the IDs as stored in the UNB after setSender/setReceiver; if reading
		// one fails, the ID from the XML stays in place. A null application reference becomes
		// empty, so sender S and receiver R give UTILMD__S_R_, then the date part, an underscore,
		// UNB 0020 and .txt, with a double underscore after UTILMD.
		try
		{
			empfId = segUNB.getData("S003.0010");
		}
		catch (EdifactException e){}
		try	{
			absId = segUNB.getData("S002.0004");
		}
		catch	(EdifactException e){}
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

		// writerParams is rebuilt for each message from the resolved version; the record methods
		// consult it for the PI-dependent AHB rules.
		writerParams = new UTILMD5_AHB_WriterParams(umdVer, ver);
	}

	/** Liste */
	public void addListe(UTL utl) throws XMLException, EdifactException
	{
		// Lists exist only from 5.2 on; for earlier versions the call returns without writing.
		if (!ver.from52)
		{
			return;
		}

		// With no UTL element, the list data saved by an earlier call are written again, so one
		// list definition repeats in every following message until a new UTL replaces it. With
		// neither a UTL nor saved data, nothing is written.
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
			// The list number is required; all other list values are optional. The fresh
			// UTILMD_LISTEN is filled from the raw UTL attributes, except the EBD status, which
			// uses the value read through its field spec, so later calls without a UTL can reuse
			// the list.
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

		// Without a list number no SG4 is written, even if other list values exist. The group
		// consists of IDE+Z01 with the list number, then optional STS+E01, LOC, PI, an SG6 RFF+TN,
		// and an SG8 SEQ+Z22.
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
				// The qualifier of the reporting-point LOC is Z15 from Strom11 on and 172 before.
				String loc_3227 = ver.fromStrom11? "Z15" : "172";
				addLOC(fieldStore.utlMeldepunkt, utl, sg4, loc_3227, meldepunkt, null, null);
			}
			addPruefIdentifikator(sg4, pruefIdentifikator);
			if (StringTools.isNotNull(referenzListe))
			{	
				SG6 sg6 = new SG6(sg4);
				fillRFF(addSegment(sg6.getSegmentGroup(true), loc.sg6RFF), "TN", referenzListe);
			}
			
			// SEQ+Z22 is created when either the balance group or the series version is present;
			// RFF+AUU and the SG10 CCI+Z19 are then added independently of each other.
			if (StringTools.isNotNull(bilanzkreis) || StringTools.isNotNull(versionZeitreihe))
			{
				SegmentGroupData sg8 = sg4.getSegmentGroup(true).addSegmentGroup(loc.sg8);
				SegmentData seq = addSegment(sg8, loc.sg8SEQ);
				seq.setData(loc.seq_1229, "Z22");
				if (StringTools.isNotNull(versionZeitreihe))
				{
					SegmentData segRFF = addSegment(sg8, loc.sg8RFF);
					// From 5.2e the series version is converted to UTC. If it cannot be parsed, a
					// warning is printed and the raw value is written unchanged.
					if (ver.from52e)
					{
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
		// Each UTM_TERMINE element gives one SG6 when it has a type or a reporting point; elements
		// with neither are skipped without any message.
		for (UTM_TERMINE x : meld.getElems_UTM_TERMINE())
		{
			String rff_1153 = fieldStore.utmtTyp.getAtt(x);
			String rff_1154 = fieldStore.utmtMeldepunkt.getAtt(x);
			if (StringTools.isNotNull(rff_1153) || StringTools.isNotNull(rff_1154))
			{
				SG6 sg6 = new SG6(sg4);
				if (StringTools.isNull(rff_1153))
				{	// Typ nicht vorhanden, kann über Länge bestimmt werden
					// When the type is missing, the reporting point is not null here because the
					// condition above required one of the two. Example: an 11-character ID gives
					// RFF+Z18 and a 33-character ID gives RFF+Z19; any other length reports an
					// error and skips the element.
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
				// DTM+155 uses format 303 from 5.2e and 102 before. The interval DTMs below are
				// written only when their value passes checkLovOK.
				checkAddDTM(x, (Supplier<AbstractEdiMsg_Writer.SegmentGroupResolver>) ()->sg6, loc.sg6DTM, fieldStore.utmtStartAbrechnungsjahr, null, "155",
						ver.from52e? 303 : 102); // DTM_155
				addFieldAbl(x, fieldStore.utmtTurnusablesung, sg6);
				String dtm = getValue(fieldStore.utmtTurnusableseintervall, x);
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
					// termin[0] is written as the DTM value and termin[1] as its format code; a
					// null result writes nothing.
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
				// Each SG6 is validated right after it is filled, whether or not doValidate is
				// set.
				sgGroup.validate();
			}
		}
	}

	/** Meldepunkt (Pflichtgruppe!) */
	@Deprecated
	public void addRecord(Element meld) throws XMLException, EdifactException, ParseException
	{
		// The argument is cast to UMD_RECORD, so any other Element type fails with a
		// ClassCastException.
		addMeldung((UMD_RECORD)meld);
	}
	public void addMeldung(UMD_RECORD meld) throws XMLException, EdifactException, ParseException
	{
		// sg8Counter is reset for each record so SG8 numbering starts again in every SG4. The
		// version then selects the 5.2 path or the older R5 path.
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

	  /**
	   * Writes one record for 5.2 and later. The record-level SG4 fields come first, in fixed
	   * order. Then it writes one of three forms: the TSIMSG short form; the compact form, read
	   * from record attributes when the record is not complex and has no detail elements; or the
	   * normal form, built from the detail elements. Addresses, parties and further SG8/SG12
	   * groups follow at the end.
	   */
	  private void addMeldungR52(UMD_RECORD meld) throws EdifactException, XMLException {
		    // The SG4 DTM format code is 303 from 5.2e and 102 before; it is passed to every date
		    // field below.
		    int sg4DtmFormatId = ver.from52e ? 303 : 102;

		    UTILMD_Writer_Base.SG4 sg4 = new UTILMD_Writer_Base.SG4();

		    addSG4_IDE(meld, sg4);

		    addFieldPruefIdentifikator(meld, sg4, writerParams);

		    addIdentifikationslogik(meld, sg4);

		    addFieldLieferDat(meld, sg4, sg4DtmFormatId);

		    addFieldDatZeitUebergabe(meld, sg4);

		    addFieldBegin(meld, sg4, sg4DtmFormatId);

		    addFieldEnde(meld, sg4, sg4DtmFormatId);

		    // The customer's termination date is returned and passed on to addFieldKuendLief
		    // together with the supplier's own termination field.
		    Date kuendKunde = addFieldKuendKunde(meld, sg4, sg4DtmFormatId);

		    addFieldKuendLief(meld, sg4, sg4DtmFormatId, kuendKunde);

		    addFieldAend(meld, sg4, sg4DtmFormatId);

		    addFieldEndeNmt(meld, sg4, sg4DtmFormatId);

		    addFieldBilBeg(meld, sg4);

		    addFieldBilEnd(meld, sg4);

		    addFieldKuendFristV5(meld, sg4);

		    addFieldLiefBeginBearb(meld, sg4, sg4DtmFormatId);

		    addFieldNaechsteBearb(meld, sg4, sg4DtmFormatId);

		    addFieldVerwendungDatenAb(meld, sg4);

		    addFieldVerwendungDatenBis(meld, sg4);

		    addFieldTrGrnd(meld, sg4);

		    addFieldAntw52(meld, sg4);

		    addFieldBilanzkreiszuordnung(meld, sg4);

		    addFieldVerarbeitungsreihenfolgeNB(meld, sg4);

		    addFieldBem(meld, sg4);

		    addFieldAbwGrndCode(meld, sg4);

		    addFieldAnkMsc(meld, sg4);

		    addFieldProfilBeschr(meld, sg4);

		    addZertifikatsinformationen(meld, sg4);

		    addFieldVtrStat(meld, sg4);

		    addFieldMeldepunktZukunft(meld, sg4);

		    addFieldRefNr(meld, sg4);

		    addFieldRefNrStorno(meld, sg4);

		    addFieldAnfrageRef(meld, sg4);

		    addSG6_RFF_Bestellung(meld, sg4);

		    addFieldAblGrndAltLief(meld, sg4);

		    addFieldKorrZpb(meld, sg4);

		    addFieldBilanzierungsBeginnEnde(meld, sg4, sg4DtmFormatId);

		    addTermineDerMarktlokation(meld, sg4);

		    // TSIMSG messages get only SEQ+Z26 point data and the NAD+VY group. There is one
		    // SEQ+Z26 per UTM_ZAEHLPUNKT_DATEN element, or one from the record itself when there
		    // are none. The method then returns, skipping addresses, devices and validation.
		    if (writerParams.isTSIMSG()) {
		      UTM_ZAEHLPUNKT_DATEN[] zptElems = meld.getElems_UTM_ZAEHLPUNKT_DATEN();
		      if (zptElems.length > 0) {
		        for (UTM_ZAEHLPUNKT_DATEN zptElem : zptElems)
		          addUtilmd5ZaehlpunktDaten_52(zptElem, sg4, null, "Z26");
		      } else {
		        addUtilmd5ZaehlpunktDaten_52(meld, sg4, null, "Z26");
		      }
		      addSG12_NAD_VY(meld, sg4);
		      return;
		    }

		    List<ZptRef> zptRefs = new ArrayList<>();

		    // setAHBRules52 fixes the PI-dependent requirement flags that the SEQ, RFF and SG12
		    // helpers below query, so it has to run before any of them.
		    writerParams.setAHBRules52();

		    UTM_LOKATIONEN[] lokationen = null;
		    // Location bundles (UTM_LOKATIONEN) are read only from Gas10a on. When present, they
		    // replace the LOC segments that would otherwise be derived from the point IDs.
		    if (ver.fromGas10a) {
		      lokationen = meld.getElems_UTM_LOKATIONEN();
		    }
		    boolean hasLokationen = lokationen != null && lokationen.length > 0;

		    // The compact form applies when the record is not complex (KOMPL_LIEFST_J_N is neither
		    // J nor D) and has none of the nine detail element kinds. All data then come from list
		    // or '#'-separated attributes of the record itself.
		    boolean isComplex = StringTools.in(meld.getAtt_KOMPL_LIEFST_J_N(), new String[] { "J", "D" });
		    if (
		      !isComplex && (
		        meld.getCountUTM_ZAEHLPUNKT_DATEN() <= 0
		            && meld.getCountUTM_OBIS_DATEN() <= 0
		            && meld.getCountUTM_KOMM_DATEN() <= 0
		            && meld.getCountUTM_MDL_DATEN() <= 0
		            && meld.getCountUTM_MSB_DATEN() <= 0
		            && meld.getCountUTM_MST_DATEN() <= 0
		            && meld.getCountUTM_TECH_STE_DATEN() <= 0
		            && meld.getCountUTM_WANDLER_DATEN() <= 0
		            && meld.getCountUTM_ZAEHLER_DATEN() <= 0
		            )) {

		      List<String> zptList = new ArrayList<>();
		      for (Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld); itZpt.hasNext(); ) {
		        zptList.add(itZpt.next());
		      }

		      String seq_1229_zpt = fieldStore.fieldZptTyp.getAtt(meld);
		      if (StringTools.isNull(seq_1229_zpt) && !zptList.isEmpty()) {
		        seq_1229_zpt = zptList.get(0);
		        checkSeqZpt(seq_1229_zpt, false, meld);
		      }

		      if (hasLokationen) {
		        for (UTM_LOKATIONEN l : lokationen) {
		          String loc_3227_Typ = getRequiredValue(fieldStore.utmlTyp, l);
		          if (StringTools.isNotNull(loc_3227_Typ)) {
		            String loc_3225_Id = getRequiredValue(fieldStore.utmlLocId, l);
		            String loc_5479_Zuordnug = getValue(fieldStore.utmlZuordnung, l);
		            addSG5_LOC(sg4, loc_3227_Typ, loc_3225_Id, loc_5479_Zuordnug);
		          }
		        }
		      }

		      // With no point IDs, one SEQ block is written from the record without a reference.
		      // Otherwise each ID becomes a ZptRef, gets its own LOC unless location bundles
		      // already supplied the LOCs, and gets its own SEQ block.
		      if (zptList.isEmpty()) {
		        addUtilmd5ZaehlpunktDaten_52(meld, sg4, null, seq_1229_zpt);
		      } else {
		        for (String zpt : zptList) {
		          ZptRef zptRef = ZptRef.make(zpt);
		          zptRefs.add(zptRef);

		          if (!hasLokationen) {
		            // getSG5_LOC_3227 is called with isUtilmdMeldungenOnly true, so the PI lists
		            // there can override the qualifier.
		            String loc_3227 = getSG5_LOC_3227(seq_1229_zpt, zptRef.ref, true);
		            addLOC(fieldStore.fieldZpt, meld, sg4, loc_3227, zptRef.ref, null, null, null);
		          }
		          addUtilmd5ZaehlpunktDaten_52(meld, sg4, zptRef, seq_1229_zpt);
		        }
		      }

		      // The OBIS-related attributes are parallel lists read position by position: the n-th
		      // OBIS code takes the n-th register name, assignment and digit counts. A shorter
		      // list gives null for the later positions.
		      Iterator<String> itObis = fieldStore.fieldObis.getListAtt(meld);
		      Iterator<String> itZwBez = fieldStore.fieldZwBez.getListAtt(meld);
		      Iterator<String> itObisZuord = fieldStore.fieldObisZuord.getListAtt(meld);
		      Iterator<String> itVks = fieldStore.fieldZwVorkommaSt.getListAtt(meld);
		      Iterator<String> itNks = fieldStore.fieldZwNachkommaSt.getListAtt(meld);

		      Iterator<String> itKavGruppe = fieldStore.fieldKza.getListAtt(meld);
		      Iterator<String> itGebKat = fieldStore.fieldGebKat.getListAtt(meld);
		      Iterator<String> itSteuerinfo = fieldStore.fieldSteuerInfo.getListAtt(meld);

		      getNumberValue(fieldStore.fieldEnergieMenge, meld, false);
		      getDateValue(fieldStore.fieldEnergieMBegin, meld);
		      getDateValue(fieldStore.fieldEnergieMEnde, meld);

		      Iterator<String> itVerbrauchsart = fieldStore.fieldVerbrauchsart.getListAtt(meld);
		      Iterator<String> itUnterbrechbarkeit = fieldStore.fieldUnterbrechbarkeit.getListAtt(meld);
		      Iterator<String> itWaermenutzung = fieldStore.fieldWaermenutzung.getListAtt(meld);
		      Iterator<String> itKaRffObis = fieldStore.fieldKaRffObis.getListAtt(meld);
		      Iterator<String> itSteuerRffObis = fieldStore.fieldSteuerReferenzObis.getListAtt(meld);

		      // Only the first point reference is linked to OBIS data, even when the record lists
		      // several points.
		      ZptRef zptRef = zptRefs.isEmpty() ? null : zptRefs.iterator().next();

		      Iterator<String> itZnr = fieldStore.fieldZnr.getListAtt(meld);

		      List<String> obisList = new ArrayList<>();
		      while (itObis.hasNext())
		        obisList.add(itObis.next());

		      // Meter numbers advance together with the OBIS codes. When the number list is
		      // shorter, the last number is reused for the remaining codes. A null OBIS entry ends
		      // the loop once no meter number is current.
		      if (!obisList.isEmpty()) {
		        String znr = null;
		        String seq_1229_obis = null;

		        // The concession amount comes from the HT price with the NT price as fallback, and
		        // the same amount is attached to every OBIS code of the record.
		        BigDecimal kaValue = getNumberValue(fieldStore.fieldPrHt, meld, false);
		        if (kaValue == null)
		          kaValue = getNumberValue(fieldStore.fieldPrNt, meld, false);

		        for (String obis : obisList) {
		          if (itZnr.hasNext())
		            znr = itZnr.next();
		          if (obis != null) {

		            // The SEQ type is resolved once per record, from TYP_OBIS or else through
		            // tryToDetermineSeqObis. While it stays null, each OBIS code is skipped and
		            // the lookup is tried again for the next one.
		            if (seq_1229_obis == null) {
		              seq_1229_obis = fieldStore.fieldTypObis.getAtt(meld);
		              if (StringTools.isNull(seq_1229_obis)) {
		                seq_1229_obis = tryToDetermineSeqObis(zptRef != null ? zptRef.ref : null, false, meld);
		                if (seq_1229_obis == null)
		                  continue;
		              }
		            }

		            OBIS_VALUES v = new OBIS_VALUES(seq_1229_obis, obis);

		            v.setKaValue(kaValue);
		            v.setSg8_rff_mg(znr);

		            v.setVerwWerteLF(fieldStore.fieldVerwWerteLF.getListAtt(meld));
		            v.setVerwWerteNB(fieldStore.fieldVerwWerteNB.getListAtt(meld));
		            v.setVerwWerteUENB(fieldStore.fieldVerwWerteUENB.getListAtt(meld));

		            v.setZwBez(itZwBez.hasNext() ? itZwBez.next() : null);
		            v.setObisZuordnung(itObisZuord.hasNext() ? itObisZuord.next() : null);
		            v.setVks(itVks.hasNext() ? itVks.next() : null);
		            v.setNks(itNks.hasNext() ? itNks.next() : null);
		            v.setKaGruppe(getValueFromList(itKavGruppe));
		            v.setKaGebKat(getValueFromList(itGebKat));
		            v.setSteuerInfo(getValueFromList(itSteuerinfo));

		            v.setVerbrauchsart(getValueFromList(itVerbrauchsart));
		            v.setUnterbrechbarkeit(getValueFromList(itUnterbrechbarkeit));
		            v.setWaermenutzung(getValueFromList(itWaermenutzung));
		            v.setKaRffObis(getValueFromList(itKaRffObis));
		            v.setSteuerRffObis(getValueFromList(itSteuerRffObis));

		            // The point reference goes into the OBIS values only when SEQ+Z02 requires
		            // RFF+AVE for the current PI; otherwise null is set explicitly.
		            if (zptRef != null)
		              v.setRffZaehlpunkt(writerParams.isSEQ_Z02_RFF_AVE_required() ? zptRef.ref : null);

		            addUtilmd5ObisDaten_52(meld, sg4, false, v);
		          } else {
		            if (StringTools.isNull(znr))
		              break;
		          }
		        }
		      } else {
		        // Without OBIS codes, each KAV group still gives a concession group and each tax
		        // info gives a tax group, with the other lists paired by position. Example: KAV
		        // groups [A, B] with one building category [K] give the pairs (A, K) and (B,
		        // null).
		        while (itKavGruppe.hasNext()) {
		          String kavGruppe = itKavGruppe.next();
		          String gebKat = getValueFromList(itGebKat);
		          String rffObis = getValueFromList(itKaRffObis);
		          BigDecimal kaValue = getNumberValue(fieldStore.fieldPrHt, meld, false);
		          if (kaValue == null)
		            kaValue = getNumberValue(fieldStore.fieldPrNt, meld, false);
		          addUtilmdKonzessionsabgabedaten_52(meld, sg4, rffObis, kavGruppe, gebKat, kaValue);
		        }

		        while (itSteuerinfo.hasNext()) {
		          String steuerInfo = itSteuerinfo.next();
		          String steuerRffObis = getValueFromList(itSteuerRffObis);
		          addUtilmdSteuerdaten_52(meld, sg4, false, steuerRffObis, steuerInfo);
		        }
		      }

		      List<ZaeRef> zaeNrs = new ArrayList<>();

		      // The meter attributes are '#'-separated strings split with StringTokenizer, which
		      // drops empty parts. For example "E1##E3" gives two tokens, so a blank position
		      // shifts every later value one meter to the left.
		      StringTokenizer stZaeArt = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeArt.getAtt(meld)), "#");
		      StringTokenizer stZaeTyp = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeTyp.getAtt(meld)), "#");
		      StringTokenizer stTarifAnz = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeTarifAnz.getAtt(meld)), "#");
		      StringTokenizer stEnRicht = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeEnRicht.getAtt(meld)), "#");
		      StringTokenizer stBefestArt = new StringTokenizer(StringTools.notNull(fieldStore.fieldBefestArt.getAtt(meld)), "#");
		      StringTokenizer stMwErfass = new StringTokenizer(StringTools.notNull(fieldStore.fieldMwErfass.getAtt(meld)), "#");

		      Iterator<String> itZnr1 = fieldStore.fieldZnr.getListAtt(meld);
		      StringTokenizer stZaeArt2 = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeArt2.getAtt(meld)), "#");
		      StringTokenizer stRffSmGw = null;
		      if (fieldStore.fieldZaeRffSmGw.isValidFor(umdVer))
		        stRffSmGw = new StringTokenizer(
		            StringTools.notNull(fieldStore.fieldZaeRffSmGw.getAtt(meld)), "#");

		      String fernschaltung = getValue(fieldStore.fieldFernschaltung, meld);

		      // The loop runs while the meter number list or one of five tokenizers still has
		      // values. Energy direction, second meter type and gateway tokens are taken only on
		      // those passes, so extra tokens in those three are not written.
		      while (itZnr1.hasNext() || stZaeArt.hasMoreTokens() || stZaeTyp.hasMoreTokens()
		          || stTarifAnz.hasMoreTokens() || stBefestArt.hasMoreTokens() || stMwErfass.hasMoreTokens()) {
		        String znrNr = itZnr1.hasNext() ? itZnr1.next() : null;
		        ZaeRef znr = ZaeRef.make(znrNr);
		        if (znr != null)
		          zaeNrs.add(znr);

		        String zaeArt = stZaeArt.hasMoreTokens() ? stZaeArt.nextToken() : null;
		        String zaeTyp = stZaeTyp.hasMoreTokens() ? stZaeTyp.nextToken() : null;
		        String tarifAnz = stTarifAnz.hasMoreTokens() ? stTarifAnz.nextToken() : null;
		        String enRicht = stEnRicht.hasMoreTokens() ? stEnRicht.nextToken() : null;
		        String befestArt = stBefestArt.hasMoreTokens() ? stBefestArt.nextToken() : null;
		        String mwErfass = stMwErfass.hasMoreTokens() ? stMwErfass.nextToken() : null;

		        String zaeArt2 = stZaeArt2 != null ? stZaeArt2.hasMoreTokens() ? stZaeArt2.nextToken() : null : null;
		        String rffSmGw = stRffSmGw != null ? stRffSmGw.hasMoreElements() ? stRffSmGw.nextToken() : null : null;
		        String volumenerfassung = null;

		        // Point references are passed to the meter only when SEQ+Z03 requires RFF+AVE; the
		        // volume recording stays null in this compact form.
		        addUtilmd5ZaehlerDaten(meld, sg4, znr, writerParams.isSEQ_Z03_RFF_AVE_required() ? zptRefs : null, zaeArt, zaeTyp, tarifAnz,
		            enRicht, befestArt, mwErfass, zaeArt2, rffSmGw, fernschaltung, volumenerfassung);
		      }

		      // In the compact form every device is linked to the full list of meter numbers
		      // collected above, not to one particular meter.
		      List<Wandler_Mengenumwerter> wandler = makeWandler(meld);
		      for (Wandler_Mengenumwerter wdl : wandler) {
		        if (wdl.isValid()) {
		          wdl.writeTo(sg4, zaeNrs);
		        }
		      }

		      List<KommEinricht> komm = makeKommEinricht(meld);
		      for (KommEinricht k : komm) {
		        if (k.isValid()) {
		          k.writeTo(sg4, zaeNrs);
		        }
		      }

		      TechSTE tse = new TechSTE(meld);
		      if (tse.isValid()) {
		        tse.writeTo(sg4, zaeNrs);
		      }

		    } else {
		      // normale Meldung

		      boolean exportLoc172FromMeldung = false;
		      // exportLoc172FromMeldung decides whether the record's own point IDs become LOC
		      // segments. From Strom11 they never do. Otherwise they do only without location
		      // bundles: always for PI 11067, and for other PIs when there are no point details
		      // or, in the EDIFACT converter, when no point detail carries a ZPT.
		      if (ver.fromStrom11) {
		        exportLoc172FromMeldung = false;
		      } else if (!ver.fromGas10a || (ver.fromGas10a && !hasLokationen)) {
		        switch (writerParams.getPi()) {
		          case 11067 :
		            exportLoc172FromMeldung = true;
		            break;
		          default :
		            if (meld.getCountUTM_ZAEHLPUNKT_DATEN() == 0) {
		              exportLoc172FromMeldung = true;
		            } else if (isEdifactKonverter) {
		              // beim Edifact-Konverter LOC 172 im Header nur, wenn kein Zaehlpunkt eine ZPT hat
		              // TODO: Lokation zentral erstellen - Code entsprechend refactorn
		              exportLoc172FromMeldung = true;
		              for (UTM_ZAEHLPUNKT_DATEN zpt : meld.getElems_UTM_ZAEHLPUNKT_DATEN())
		                if (StringTools.isNotNull(zpt.getAtt_ZPT())) {
		                  exportLoc172FromMeldung = false;
		                  break;
		                }
		            }
		        }
		      }
		      if (exportLoc172FromMeldung) {
		        addFieldZpt_52(meld, sg4, zptRefs);
		      }

		      boolean exportSG5_LOC_FromDetail = true;

		      // For 5.2e in KomA mode with the matching AHB flag, the record-level LOC is written
		      // here and LOCs from the point details are turned off.
		      if (ver.from52e && isKomA && writerParams.isExport_SG5_LOC_172_FromMeldung()) {
		        addFieldZpt_52(meld, sg4, zptRefs);
		        exportSG5_LOC_FromDetail = false;
		      }

		      List<String> z08Values = null;
		      List<String> zpts = new ArrayList<>();
		      // Location bundle entries are written as SG5 LOC with their ID and assignment. Their
		      // IDs go into zpts, so a point detail with the same ID gets no second LOC.
		      if (hasLokationen) {
		        // Lokationsbuendel

		        for (UTM_LOKATIONEN l : lokationen) {
		          String loc_3227_Typ = getRequiredValue(fieldStore.utmlTyp, l);
		          if (StringTools.isNotNull(loc_3227_Typ)) {
		            String loc_3225_Id = getRequiredValue(fieldStore.utmlLocId, l);
		            String loc_5479_Zuordnug = getValue(fieldStore.utmlZuordnung, l);
		            addSG5_LOC(sg4, loc_3227_Typ, loc_3225_Id, loc_5479_Zuordnug);
		            zpts.add(loc_3225_Id);
		          }
		        }
		        exportSG5_LOC_FromDetail = false;
		      }

		      if (exportSG5_LOC_FromDetail) {
		        // LOC aus den Zaehlpunkten der Detaildaten nur vor Strom11 und ohne Lokationsbuendel
		        if (ver.fromStrom11 || (ver.fromGas10a && hasLokationen)) {
		          exportSG5_LOC_FromDetail = false;
		        }
		      }

		      // Each point detail either becomes a plain LOC 172 (type 172, no SEQ) or gets a
		      // ZptRef and a SEQ block of its type. A Z62 point without an ID falls back to the
		      // reference of the controllable resource.
		      for (UTM_ZAEHLPUNKT_DATEN zpElem : meld.getElems_UTM_ZAEHLPUNKT_DATEN()) {
		        String loc_3225 = fieldStore.zptZaehlpunkt.getAtt(zpElem);
		        String seq_1229 = fieldStore.zptTyp.getAtt(zpElem);
		        // sollte immer vorhanden sein...
		        checkSeqZpt(seq_1229, true, zpElem);

		        if (StringTools.isNull(loc_3225) && "Z62".equals(seq_1229)) {
		          // ohne Zaehlpunkt: Referenz auf die steuerbare Ressource verwenden
		          loc_3225 = fieldStore.zptReferenzSteuerbareRessource.getAtt(zpElem);
		        }

		        if ("172".equals(seq_1229)) {
		          addSG5_LOC(sg4, "172", loc_3225);
		        } else {
		          ZptRef zptRef = new ZptRef(loc_3225, null);
		          if (StringTools.isNotNull(loc_3225)) {
		            zptRefs.add(zptRef);

		            // In the location-bundle special case the IDs are collected and written as LOC
		            // Z08 after the loop, in detail order. Otherwise each new ID gets exactly one
		            // LOC, deduplicated through zpts.
		            if (writerParams.isSpecialCaseLokationsbuendel()) {
		              if (z08Values == null)
		                z08Values = new ArrayList<>();
		              z08Values.add(loc_3225);
		            } else if (!zpts.contains(loc_3225)) {
		              zpts.add(loc_3225);
		              if (exportSG5_LOC_FromDetail) {
		                String loc_3227 = getSG5_LOC_3227(seq_1229, loc_3225, false);
		                addSG5_LOC(sg4, loc_3227, zptRef.ref, null);
		              }
		            }
		          }

		          if (StringTools.isNotNull(seq_1229))
		            addUtilmd5ZaehlpunktDaten_52(zpElem, sg4, zptRef, seq_1229);
		        }
		      }

		      if (z08Values != null) {
		        for (String s : z08Values) {
		          addSG5_LOC(sg4, "Z08", s);
		        }
		      }

		      // An OBIS detail with neither an OBIS code nor a measurement product contributes
		      // only concession and tax groups. A KAV group takes the ZNS amount, with the ZSF
		      // amount as fallback.
		      for (UTM_OBIS_DATEN obisElem : meld.getElems_UTM_OBIS_DATEN()) {
		        String obis = fieldStore.obisObis.getAtt(obisElem);
		        String messprodukt = getValue(fieldStore.obisMessprodukt, obisElem);

		        if (StringTools.isNull(obis) && StringTools.isNull(messprodukt)) {
		          String kaGruppe = getValue(fieldStore.obisKza, obisElem);
		          if (StringTools.isNotNull(kaGruppe)) {
		            String kaRffObis = getValue(fieldStore.obisKaRffObis, obisElem);
		            String kaGebKat = getValue(fieldStore.obisGebKat, obisElem);
		            BigDecimal kaValue = getNumberValue(fieldStore.obisBetragKaZns, obisElem,
		                true);
		            if (kaValue == null)
		              kaValue = getNumberValue(fieldStore.obisBetragKaZsf, obisElem, true);

		            addUtilmdKonzessionsabgabedaten_52(obisElem, sg4, kaRffObis, kaGruppe, kaGebKat, kaValue);
		          }

		          String steuerRffObis = getValue(fieldStore.obisSteuerReferenzObis, obisElem);
		          String steuerInfo = getCheckLovValue(obisElem, umdVer, fieldStore.obisSteuerInfo, false);
		          addUtilmdSteuerdaten_52(obisElem, sg4, true, steuerRffObis, steuerInfo);
		        } else {
		          // With a code or product the SEQ type is required. If it is missing, a warning
		          // is printed and the element is skipped entirely, including its concession and
		          // tax data.
		          String seq_1229 = getRequiredValue(fieldStore.obisTyp, obisElem);
		          if (StringTools.isNull(seq_1229)) {
		            String msg = "Wert f\u00fcr SG8.SEQ.1229 bez\u00fcglich OBIS-Daten ist erforderlich"
		                + writerParams.getAHBInfo();
		            if (isKomA)
		              msg += " - Spalte UTM_OBIS_DATEN.TYP";
		            prt.printWarning(msg);
		          } else {
		            OBIS_VALUES v = new OBIS_VALUES(seq_1229, obis);

		            v.setMessprodukt(messprodukt);
		            v.setRffZaehlpunkt(fieldStore.obisRffZaehlpunkt.getAtt(obisElem));

		            v.setObisZuordnung(fieldStore.obisZuordnungObis.getAtt(obisElem));

		            v.setVerwWerteLF(fieldStore.obisVerwWerteLF.getListAtt(obisElem));
		            v.setVerwWerteNB(fieldStore.obisVerwWerteNB.getListAtt(obisElem));
		            v.setVerwWerteUENB(fieldStore.obisVerwWerteUENB.getListAtt(obisElem));

		            // From 5.2e every consumption type that passes the LOV is kept, and the kept
		            // types are joined with '#'. addFieldVerbrauchsartUndNutzungMarktlokation
		            // later splits them again into one CAV each. Example: [A, X, B], where only X
		            // fails, becomes "A#B".
		            if (ver.from52e) {
		              List<String> verbrauchsartValid = null;
		              for (Iterator<String> it = fieldStore.obisVerbrauchsart.getListAtt(obisElem); it.hasNext();) {
		                String s = it.next();
		                if (!failsLOV(s, fieldStore.obisVerbrauchsart)) {
		                  if (verbrauchsartValid == null)
		                    verbrauchsartValid = new ArrayList<>();
		                  verbrauchsartValid.add(s);
		                }
		              }
		              if (verbrauchsartValid != null) {
		                v.setVerbrauchsart(String.join("#", verbrauchsartValid));
		              }
		            } else {
		              v.setVerbrauchsart(getCheckLovValue(obisElem, umdVer, fieldStore.obisVerbrauchsart, false));
		            }

		            v.setUnterbrechbarkeit(getCheckLovValue(obisElem, umdVer, fieldStore.obisUnterbrechbarkeit, false));
		            v.setWaermenutzung(getCheckLovValue(obisElem, umdVer, fieldStore.obisWaermenutzung, false));

		            String kaGruppe = getValue(fieldStore.obisKza, obisElem);
		            v.setKaGruppe(kaGruppe);
		            if (StringTools.isNotNull(kaGruppe)) {
		              BigDecimal kaValue = getNumberValue(fieldStore.obisBetragKaZns, obisElem,
		                  true);
		              if (kaValue == null)
		                kaValue = getNumberValue(fieldStore.obisBetragKaZsf, obisElem, true);
		              v.setKaValue(kaValue);
		              v.setKaRffObis(getValue(fieldStore.obisKaRffObis, obisElem));
		              v.setKaGebKat(getValue(fieldStore.obisGebKat, obisElem));
		            }

		            v.setSteuerRffObis(getValue(fieldStore.obisSteuerReferenzObis, obisElem));
		            v.setSteuerInfo(getCheckLovValue(obisElem, umdVer, fieldStore.obisSteuerInfo, false));

		            v.setSg8_rff_mg(fieldStore.obisRffZaehler.getAtt(obisElem));
		            v.setSg8_rff_z11(fieldStore.obisRffMengenumwerter.getAtt(obisElem));

		            v.setVks(fieldStore.obisZwVorkommaSt.getAtt(obisElem));
		            v.setNks(fieldStore.obisZwNachkommaSt.getAtt(obisElem));

		            v.setZwBez(fieldStore.obisZwKennzeichnung.getAtt(obisElem));

		            v.setEnergiemenge(getNumberValue(fieldStore.obisEnergieMenge, obisElem, false));
		            v.setEnergiemengeBegin(getDateValue(fieldStore.obisEnergieMBegin, obisElem));
		            v.setEnergiemengeEnde(getDateValue(fieldStore.obisEnergieMEnde, obisElem));

		            if (ver.from52e) {
		              v.setRffMarktlokation(fieldStore.obisRffMarktlokation.getListAtt(obisElem));
		              v.setRffKonfigurationsId(getValue(fieldStore.obisRffKonfigurationsId, obisElem));
		              v.setZaehlZeit(getValue(fieldStore.obisZaehlzeit, obisElem));
		              v.setZaehlZeitCode(getValue(fieldStore.obisZaehlzeitCode, obisElem));
		              v.setZaehlZeitRegister(getValue(fieldStore.obisZaehlzeitRegister, obisElem));
		              v.setReferenzSmartmeterGateway(getValue(fieldStore.obisRffSmartMeter, obisElem));
		              v.setVergleichsmessung(getValue(fieldStore.obisVergleichsmessung, obisElem));
		              v.setWertuebermittlung(getValue(fieldStore.obisWertuebermittlung, obisElem));
		              v.setWertegranularitaet(getValue(fieldStore.obisWertegranularitaet, obisElem));
		              v.setArtEMob(getValue(fieldStore.obisArtEMob, obisElem));
		            }

		            if (ver.fromStrom11) {
		              v.setKorrekturfaktor(getNumber(fieldStore.obisKorrekturfaktor, obisElem));
		              v.setDefinitionTyp(getValue(fieldStore.obisDefinitionTyp, obisElem));
		              v.setDefinitionCode(getValue(fieldStore.obisDefinitionCode, obisElem));
		              v.setMarktrolle(fieldStore.obisMarktrolle.getListAtt(obisElem));
		              v.setProduktDetails(getValue(fieldStore.obisProduktDetails, obisElem));

		              v.setAuftraggeberMpTyp(getValue(fieldStore.obisAuftraggeberMpTyp, obisElem));
		              v.setAuftraggeberMpId(getValue(fieldStore.obisAuftraggeberMpId, obisElem));
		            }

		            addUtilmd5ObisDaten_52(obisElem, sg4, true, v);
		          }
		        }
		      }

		      // LinkedHashMaps keep the devices in the order first seen. Equal devices found at
		      // several meters share one key, so their meter references add up into a single SG8
		      // group. Example: meters M1 and M2 with the same communication device give one
		      // SEQ+Z05 with RFF+MG M1 and M2.
		      Map<Wandler_Mengenumwerter, List<ZaeRef>> wandlersZaeRefs = new LinkedHashMap<>();
		      Map<KommEinricht, List<ZaeRef>> kommZaeRefs = new LinkedHashMap<>();
		      Map<TechSTE, List<ZaeRef>> tseZaeRefs = new LinkedHashMap<>();
		      for (UTM_ZAEHLER_DATEN zaehlerElem : meld.getElems_UTM_ZAEHLER_DATEN()) {

		        // The point references of this meter are kept per meter and passed to its SEQ+Z03
		        // only when the AHB requires RFF+AVE.
		        List<ZptRef> lZptRefs = new ArrayList<>(2);
		        for (Iterator<String> it = fieldStore.zaeRffZaehlpunkt.getListAtt(zaehlerElem); it.hasNext();) {
		          ZptRef x = ZptRef.make(it.next());
		          if (x != null)
		            lZptRefs.add(x);
		        }

		        String zaehlerNummer = fieldStore.zaeZaehlernummer.getAtt(zaehlerElem);
		        ZaeRef zaeRef = ZaeRef.make(zaehlerNummer);
		        List<ZaeRef> znrList;
		        if (zaeRef == null)
		          znrList = Collections.emptyList();
		        else
		          znrList = Collections.singletonList(zaeRef);

		        String volumenerfassung = null;
		        // Volume recording is read only from 5.2c on; before that it is passed as null.
		        if (ver.from52c)
		          volumenerfassung = getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeVolumenErfassung, false);

		        addUtilmd5ZaehlerDaten(zaehlerElem, sg4, zaeRef,
		            writerParams.isSEQ_Z03_RFF_AVE_required() ? lZptRefs : null,
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeZaehlerart, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeZaehlertyp, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeTarifAnz, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeZaeEnRicht, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeBefestArt, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeMesswerterfassung, false),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeZaehlerart2, false),
		            getValue(fieldStore.zaeRffSmGw, zaehlerElem),
		            getCheckLovValue(zaehlerElem, umdVer, fieldStore.zaeFernschaltung, false), volumenerfassung);

		        makeWandler(wandlersZaeRefs, zaehlerElem, znrList);
		        makeKomm(kommZaeRefs, zaehlerElem, znrList);
		        makeTse(tseZaeRefs, zaehlerElem, znrList);
		      }

		      // Standalone Wandler, communication and control-device details are linked to the
		      // meter numbers listed in their own RFF fields.
		      for (UTM_WANDLER_DATEN w : meld.getElems_UTM_WANDLER_DATEN())
		        makeWandler(wandlersZaeRefs, w, makeZaeRefList(w, fieldStore.wdlRffZaehler));
		      for (UTM_KOMM_DATEN k : meld.getElems_UTM_KOMM_DATEN())
		        makeKomm(kommZaeRefs, k, makeZaeRefList(k, fieldStore.kommRffZaehler));
		      for (UTM_TECH_STE_DATEN t : meld.getElems_UTM_TECH_STE_DATEN())
		        makeTse(tseZaeRefs, t, makeZaeRefList(t, fieldStore.tseRffZaehler));

		      // Devices are written only after all meters have been collected, so every group
		      // holds the complete list of its meter references.
		      for (Map.Entry<Wandler_Mengenumwerter, List<ZaeRef>> e : wandlersZaeRefs.entrySet())
		        e.getKey().writeTo(sg4, e.getValue());

		      for (Map.Entry<KommEinricht, List<ZaeRef>> e : kommZaeRefs.entrySet())
		        e.getKey().writeTo(sg4, e.getValue());

		      for (Map.Entry<TechSTE, List<ZaeRef>> e : tseZaeRefs.entrySet())
		        e.getKey().writeTo(sg4, e.getValue());
		    }

		    addGemeinderabatt(meld, sg4);

		    addDatenDesKundenDesLieferanten(meld, sg4);

		    // A UTMK creates an NAD+Z07 when addFieldKndName_52 returns 1; a second one in the
		    // same record is reported as an error.
		    boolean nadZ07Created = false;
		    for (UTMK utmk : meld.getElems_UTMK()) {
		      if (addFieldKndName_52(utmk, sg4) == 1) {
		        if (nadZ07Created) {
		          error("SG12.NAD+Z07 Kunde des Messstellenbetreibers darf nur 1x je Vorgang verschickt werden!", utmk);
		        } else
		          nadZ07Created = true;
		      }
		    }

		    fillNetzanschlEig(meld, sg4);

		    addSG12_NAD_VY(meld, sg4);

		    fillLieferAdr(meld, sg4);

		    // The metering address comes from the record when it has a postcode, otherwise from
		    // the first UTM_MST_DATEN that has one. Only one address is written.
		    Mst mst = new Mst(meld);
		    if (!mst.isValid()) {
		      // kein Standardwert angegeben
		      mst = null;
		      for (UTM_MST_DATEN m : meld.getElems_UTM_MST_DATEN()) {
		        mst = new Mst(m);
		        if (mst.isValid())
		          break;
		        mst = null;
		      }
		    }
		    if (mst != null)
		      mst.writeTo(sg4, mst);

		    for (UTM_NNA_DATEN e : meld.getElems_UTM_NNA_DATEN())
		      addNetznutzungsabrechnungsdaten(e, sg4);

		    for (UTM_ABR_DATEN e : meld.getElems_UTM_ABR_DATEN())
		      addWeitereAbrechnungddaten(e, sg4);

		    for (UTM_MDRG e : meld.getElems_UTM_MDRG())
		      addMessdatenregistriergeraetedaten(e, sg4);

		    addProfilschardaten(meld, sg4);

		    for (UTM_SMARTMETER_GW smgw : meld.getElems_UTM_SMARTMETER_GW())
		      addSmartMeterGateway(smgw, sg4);

		    for (UTM_STEUERBOXEN sb : meld.getElems_UTM_STEUERBOXEN())
		      addSteuerbox(sb, sg4);

		    // addSG12_NAD_Z05 receives the count so far, and its return value is added to that
		    // count; the loop stops once the count reaches 9.
		    int counter = 0;
		    for (UTM_ABLESEKARTE ak : meld.getElems_UTM_ABLESEKARTE()) {
		      counter += addSG12_NAD_Z05(ak, sg4, counter);
		      if (counter >= 9)
		        break;
		    }

		    // Validation of the whole SG4 runs only with doValidate, and only when the group was
		    // actually created.
		    if (doValidate) {
		      SegmentGroupData sgd4 = sg4.getSegmentGroup(false);
		      if (sgd4 != null) {
		        sgd4.validate();
		      }
		    }
		  }

  /**
   * Chooses the LOC qualifier for a point ID. Before Strom11 the result is always 172. From
   * Strom11, with isUtilmdMeldungenOnly, the listed PIs give Z15 or Z16 first. After that the SEQ
   * type maps to a qualifier. For unlisted SEQ types, the first letter of the ID decides (C gives
   * Z19, D gives Z20, E gives Z18), or a 33-character ID gives Z17. A null SEQ or no match gives
   * null. Example: an unlisted SEQ type with ID E123 gives Z18.
   */
  private String getSG5_LOC_3227(String seq, String loc, boolean isUtilmdMeldungenOnly) {
    if (!ver.fromStrom11) {
      return "172";
    }
    else {
      if (isUtilmdMeldungenOnly) {
        switch (writerParams.getPi()) {
          case 55062:
          case 55063:
          case 55064:
          case 55065:
          case 55066:
          case 55067:
          case 55069:
          case 55070:
          case 55071:
          case 55072:
          case 55073:
          case 55195:
          case 55196:
          case 55197:
          case 55198:
          case 55201:
          case 55202:
          case 55203:
          case 55204:
          case 55205:
          case 55209:
          case 55210:
          case 55211:
          case 55212:
          case 55213:
          case 55214:
          case 55223:
          case 55224:
          case 55235:
          case 55236:
          case 55237:
            return "Z15";
          case 55123:
          case 55124:
            return "Z16";
        }
      }

      if (seq != null) {
        switch (seq) {
          case "Z22":
            return "Z15";
          case "Z15":
            return "Z21";
          case "Z52":
            return "Z20";
          case "Z62":
            return "Z19";
          case "Z18":
            return "Z17";
          case "Z51":
            return "Z18";
          case "Z01":
            return "Z16";
          default:
            // Ohne bekannten SEQ-Code wird der Code aus der Ortsangabe abgeleitet
            if (loc != null) {
              switch (loc.charAt(0)) {
                case 'C': return "Z19";
                case 'D': return "Z20";
                case 'E': return "Z18";
                default:
                  if (loc.length()==33) {
                    return "Z17";
                  }
                  break;
              }
            }
            return null;
        }
      }
    }

    return null;
  }

  /** Hier werden die Profil(char)daten aller UTMPD-Elemente der Meldung zugefügt. */
  private void addProfilschardaten(UMD_RECORD meld, UTILMD_Writer_Base.SG4 sg4) throws EdifactException, XMLException {
    for (UTMPD e : meld.getElems_UTMPD()) {
      addProfilscharOrProfildaten(e, sg4);
    }
  }

  /**
   * Only the EDIFACT converter guesses the type from the point ID length, where 11 gives Z02 and
   * 33 gives Z19. In any other case it prints a warning naming the KomA column and returns null,
   * and the caller skips that OBIS code.
   */
  private String tryToDetermineSeqObis(String zpt, boolean isDetail, ECOUNT_Element elem) throws EdifactException {
    String seq = null;
    if (isEdifactKonverter && zpt != null) {
      switch (zpt.length()) {
        case 11:
          seq = "Z02";
          break;
        case 33:
          seq = "Z19";
          break;
      }
    }

    if (StringTools.isNull(seq)) {
      String msg = "Wert für SG8.SEQ.1229 bezüglich OBIS-Daten ist erforderlich" + writerParams.getAHBInfo();

      if (isKomA) {
        if (isDetail) {
          msg += " - Spalte UTM_OBIS_DATEN.TYP";
        }
        else {
          msg += " - Spalte UTILMD_MELDUNGEN.TYP_OBIS";
        }
      }
      prt.printWarning(msg);
    }

    return seq;
  }

  /**
   * A missing point SEQ type is reported only for detail elements; calls for the record itself
   * report nothing.
   */
  private void checkSeqZpt(String zpt, boolean isDetail, ECOUNT_Element elem) throws EdifactException {
    if (StringTools.isNull(zpt)) {
      if (isDetail) {
        String msg = "Wert für SG8.SEQ.1229 ist erforderlich" + writerParams.getAHBInfo();
        if (isKomA) {
          msg += " - Spalte UTM_ZAEHLPUNKT_DATEN.TYP";
        }

        error((isDetail ? fieldStore.zptTyp : fieldStore.fieldZptTyp), elem, msg, null);
      }
    }
  }

    /** Summenzähler ZPT */
    /** Zählpunkte der 3 oder mehr SEQ+Z05-Summenzählpunkt-Beziehung... */
    /** Zählpunkte der 1er SEQ+Z05-Lieferrichtungs-Beziehung... */
    protected enum ZPT_TYPE {
        /**
         * DEFAULT writes the full SEQ+Z01 point data. E40_SUM and Z05_SUM mark the sum point and
         * add point type Z32. Z05_LIEF is the single delivery point of a Z05 relation.
         * addUtilmd5ZaehlpunktDaten uses these values to choose which fields appear.
         */
        E40_SUM, Z05_SUM, Z05_LIEF, DEFAULT;
        /**
         * True if this constant is one of the given values. With no values it returns false.
         *
         * True when this equals any argument; an empty argument list gives false.
         *
         * True if this constant is among the given types. An empty argument list gives false.
         *
         * Returns false for an empty argument list. The enum has four constants, so a linear scan
         * is enough.
         */
        boolean in(ZPT_TYPE ...values) {
            for (ZPT_TYPE t : values)
                if (t == this)
                    return true;
            return false;
        }
    }

    /**
     * Selects NAD+DEB or NAD+DDE and the matching set of fields in MsbMdl.
     */
    private enum MSB_MDL { MSB, MDL }

    /**
     * Writes one record for versions before 5.2. The SG4 fields come first. Then the RFF+AVE
     * requirement flags are derived from version, PI, roles and category. Then the record is
     * written either in compact form from record attributes or in detail form. Gateways,
     * addresses, MSB/MDL parties, metering addresses and reading cards follow at the end.
     */
    private void addMeldungR5(UMD_RECORD meld) throws XMLException, EdifactException, ParseException {
        SG4 sg4Res = new SG4();

        addSG4_IDE(meld, sg4Res);

        int sg4DtmFormatId = 102;
        addFieldLeistMsbMdl(meld, sg4Res);
        addFieldLieferrichtung(meld, sg4Res);
        addFieldAblArtZae(meld, sg4Res);

        addFieldLieferDat(meld, sg4Res, 102);
        addFieldDatZeitUebergabe(meld, sg4Res);
        Date begin = addFieldBegin(meld, sg4Res, 102);
        addFieldEnde(meld, sg4Res, 102);
        Date kuendKunde = addFieldKuendKunde(meld, sg4Res, 102);
        addFieldKuendLief(meld, sg4Res, 102, kuendKunde);
        addFieldAend(meld, sg4Res, 102);

        addFieldEndeNmt(meld, sg4Res, 102);

        Date beginAbj = addFieldBegAbj(meld, sg4Res, 102);
        addFieldAbl(meld, sg4Res);
        addFieldZugewPeriode(meld, sg4Res);
        addFieldErstTurnunsAbl(meld, sg4Res);
        addFieldBilBeg(meld, sg4Res);
        addFieldBilEnd(meld, sg4Res);
        addFieldKuendFristV5(meld, sg4Res);
        addFieldLiefBeginBearb(meld, sg4Res, 102);
        addFieldNaechsteBearb(meld, sg4Res, 102);
        addFieldTrGrnd(meld, sg4Res);
        addFieldDatenstatusZr(meld, sg4Res);
        addFieldBilanzkreiszuordnung(meld, sg4Res);
        addStatusDerErzeugungsanlage(meld, sg4Res);
        addLandDerFoerderung(meld, sg4Res);
        addStatusDerManagementpraemie(meld, sg4Res);
        Collection<String> antw = addFieldAntw(meld, sg4Res);
        // KZA at record level is written only before 5.1; from 5.1 on it travels as KAV groups
        // with the OBIS data.
        if (umdVer.before(UTILMD_Version.UTILMD_VERSION.U51))
            addFieldKza(meld, sg4Res);
        addFieldLsHinw(meld, sg4Res);
        addFieldBem(meld, sg4Res);
        addFieldProfilBeschr(meld, sg4Res);
        addFieldAbwGrndCode(meld, sg4Res);

        addFieldAnkMsc(meld, sg4Res);
        addFieldVtrSta(meld, sg4Res);
        addFieldZahler(meld, sg4Res);
        addFieldVtrStat(meld, sg4Res);
        addFieldVergEmpf(meld, sg4Res);
        addFieldTms(meld, sg4Res);
        addFieldBilGeb(meld, sg4Res);
        addFieldMarktgebiet(meld, sg4Res);

        addFieldBlk(meld, sg4Res, "305");
        addFieldRglz(meld, sg4Res, "305");

        addFieldRefNr(meld, sg4Res);
        addFieldPruefIdentifikator(meld, sg4Res, writerParams);
        addFieldRefNrStorno(meld, sg4Res);
        addFieldAnfrageRef(meld, sg4Res);

        addFieldKorrZpb(meld, sg4Res);
        addFieldAblGrndAltLief(meld, sg4Res);
        addFieldSlpTg(meld, sg4Res);
        addFieldSlpNormFak(meld, sg4Res);

        addFielddSlpTyp(meld, sg4Res);
        addFieldZv(meld, sg4Res, null);
        addFieldZvBisher(meld, sg4Res);
        addFieldSpeEnt(meld, sg4Res);
        addFieldGasDruck(meld, sg4Res);
        addFieldGasQual(meld, sg4Res);
        addFieldVba(meld, sg4Res);
        addFieldPrfSch(meld, sg4Res);
        // addFieldHhKun may change the group assignment, and the changed value is the one
        // addFieldGrpZuord writes.
        String grpZuord = fieldStore.fieldGrpZuord.getAtt(meld);
        grpZuord = addFieldHhKun(meld, sg4Res, grpZuord);
        addFieldGrpZuord(meld, sg4Res, grpZuord);

        // These flags decide whether the SEQ blocks carry RFF+AVE references to the point. They
        // start as required and are narrowed below.
        boolean isZPT_SG8_RFF_AVE_required = true;
        boolean isOBIS_SG8_RFF_AVE_required = true;

        boolean checkSG8_RFF_AVE = true;
        // From 5.1d a PI is mandatory, and a missing PI aborts the record with an XMLException.
        // PIs 11109 to 11167 turn off every RFF+AVE requirement and skip the role checks. Example:
        // PI 11120 sets all five flags to false.
        if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51d)) {
            if (StringTools.isNull(writerParams.getPruefidentifikator())) {
                throw new XMLException("Prüfidentifikator (RFF+Z13) fehlt!");
            }
            if (writerParams.getPi() >= 11109 && writerParams.getPi() <= 11167) {
                isZPT_SG8_RFF_AVE_required = false;
                isOBIS_SG8_RFF_AVE_required = false;
                writerParams.setSEQ_Z03_RFF_AVE_required(false);
                writerParams.setSG12_NAD_DDE_RFF_AVE_required(false);
                writerParams.setSG12_NAD_DEB_RFF_AVE_required(false);
                checkSG8_RFF_AVE = false;
            }
        }

        boolean katZ05 = "Z05".equals(kategorie);
        // The role booleans test the header roles against small sets of role codes. notAntw is
        // true when the record has no answer status.
        if (checkSG8_RFF_AVE) {
            boolean isMsbMdl = StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), new String[]{"Z01", "Z03"});
            boolean isGpke = !isMsbMdl && StringTools.in(fieldStore.fieldLieferrichtung.getAtt(meld), "Z07");

            boolean notAntw = StringTools.isNull(fieldStore.fieldAntw.getAtt(meld));
            boolean senderLief = StringTools.in(senderRole, "", "H");
            boolean senderMsbMdl = StringTools.in(senderRole, "", "A", "M");
            boolean receiverNB = StringTools.in(receiverRole, "", "N", "n", "X");
            boolean receiverMsbMdl = StringTools.in(receiverRole, "", "A", "M");

            boolean katE01= "E01".equals(kategorie);
            boolean katE35 = "E35".equals(kategorie);
            boolean katZ07 = "Z07".equals(kategorie);

            // Meter RFF+AVE is required unless one of six combinations applies, each of which also
            // needs a missing answer status. Examples: a supplier sender to a network receiver in
            // E01, a supplier sender in E35, or an MSB/MDL sender with service Z01/Z03 or Z02 in
            // E01 or E35.
            boolean isZAEHLER_SG8_RFF_AVE_required =
                                           (!senderLief || !receiverNB || !katE01 || !notAntw)
                                        && (!senderLief || !katE35 || !notAntw)
                                        && (!senderMsbMdl || !receiverMsbMdl || !katE35 || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), "Z01", "Z03") || !notAntw)
                                        && (!senderMsbMdl || !katE01 || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), "Z01", "Z03") || !notAntw)
                                        && (!senderMsbMdl || !receiverMsbMdl || !katE35 || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), "Z02") || !notAntw)
                                        && (!senderMsbMdl || !receiverNB || !katE01 || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), "Z02") || !notAntw)
                                        ;
            writerParams.setSEQ_Z03_RFF_AVE_required(isZAEHLER_SG8_RFF_AVE_required);

            // The combined value survives only for OBIS: after setAHBRules, the point flag is
            // replaced by writerParams.isSEQ_Z01_RFF_required().
            isZPT_SG8_RFF_AVE_required = isOBIS_SG8_RFF_AVE_required =
                                           !isGpke || !receiverNB || !katE01 || !notAntw
                                        || !senderLief && (!senderMsbMdl || !StringTools.in(fieldStore.fieldLeistMsbMdl.getAtt(meld), new String[]{"Z01", "Z03", null}))
                                        ;

            writerParams.setAHBRules();
            isZPT_SG8_RFF_AVE_required = writerParams.isSEQ_Z01_RFF_required();

            // From 5.1a, category Z05 drops the OBIS reference and, when a balancing area is
            // given, the LOC 172 requirement; Z07 drops both the point and the OBIS references.
            // From 5.1e the listed PIs force meter RFF+AVE back on.
            if (ver.from51a) {
                if (katZ05) {
                    isOBIS_SG8_RFF_AVE_required = false;
                    if (StringTools.isNotNull(fieldStore.fieldBilGeb.getAtt(meld)))
                        writerParams.setSG5_LOC_172_required(false);
                } else if (katZ07) {
                    isOBIS_SG8_RFF_AVE_required = false;
                    isZPT_SG8_RFF_AVE_required = false;
                }
                if(ver.from51e) {
                    switch (writerParams.getPi()) {
                        case 11002:
                        case 11013:
                        case 11014:
                        case 11019:
                        case 11020:
                        case 11021:
                        case 11035:
                            writerParams.setSEQ_Z03_RFF_AVE_required(true);
                            break;
                        default:
                            break;
                    }
                }
            }

        }

        // These lists and maps collect MSB, MDL and metering addresses, each with the point and
        // meter references that belong to it; they are written after the device groups.
        List<ZptRef> zptRefs = new ArrayList<>();
        List<MsbMdl> msbs = new ArrayList<>();
        Map<MsbMdl, List<ZaeRef>> msbZaeRefs = new HashMap<>();
        Map<MsbMdl, List<ZptRef>> msbZptRefs = new HashMap<>();
        List<MsbMdl> mdls = new ArrayList<>();
        Map<MsbMdl, List<ZaeRef>> mdlZaeRefs = new HashMap<>();
        Map<MsbMdl, List<ZptRef>> mdlZptRefs = new HashMap<>();
        Map<Mst, List<ZptRef>> mstZptRefs = new HashMap<>();

        // The compact form applies when the record has no detail elements of any of the nine
        // kinds.
        if (!(meld.getCountUTM_KOMM_DATEN() > 0
                || meld.getCountUTM_MDL_DATEN() > 0
                || meld.getCountUTM_MSB_DATEN() > 0
                || meld.getCountUTM_MST_DATEN() > 0
                || meld.getCountUTM_OBIS_DATEN() > 0
                || meld.getCountUTM_TECH_STE_DATEN() > 0
                || meld.getCountUTM_WANDLER_DATEN() > 0
                || meld.getCountUTM_ZAEHLER_DATEN() > 0
                || meld.getCountUTM_ZAEHLPUNKT_DATEN() > 0)) {
            // Categories E40 and Z05 describe a sum point plus delivery points and go through
            // exportE40orZ05.
            if (StringTools.in(kategorie, "E40", "Z05"))
                exportE40orZ05(meld, sg4Res, 102, begin, beginAbj, antw, isZPT_SG8_RFF_AVE_required, zptRefs );
            else {
                Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
                List<String> zptList = new ArrayList<>();
                while (itZpt.hasNext())
                    zptList.add(itZpt.next());
                if (zptList.isEmpty()) {
                    addUtilmd5ZaehlpunktDaten(meld, sg4Res, null, 102, beginAbj, begin, antw, ZPT_TYPE.DEFAULT);
                }
                else {
                    // Each point ID gets one LOC 172. A missing ID is an error when OBIS RFF+AVE
                    // is required, and a duplicate only warns and gets no second LOC. Either way,
                    // every entry still gets its own SEQ+Z01 block.
                    for (String zpt : zptList) {
                        ZptRef zptRef = ZptRef.make(zpt);
                        if (isOBIS_SG8_RFF_AVE_required && zptRef == null)
                            error("Zählpunktbezeichnung fehlt", meld);
                        else if (zptRefs.contains(zptRef))
                            warning("Doppelter Zählpunkt " + zptRef, meld);
                        else {
                            zptRefs.add(zptRef);
                            addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zptRef.ref, null, null, null);
                        }
                        addUtilmd5ZaehlpunktDaten(meld, sg4Res, isZPT_SG8_RFF_AVE_required ? zptRef : null, 102, beginAbj, begin, antw, ZPT_TYPE.DEFAULT);
                    }
                }
            }
            // With several points only the first is used for OBIS and meter references, which the
            // warning points out.
            if (zptRefs.size() > 1)
                warn(meld, "Mehrere Zählpunkte gefunden, Zuordnung von OBIS und Zählernummer nicht eindeutig");
            Iterator<String> itObis = fieldStore.fieldObis.getListAtt(meld);
            Iterator<String> itZwBez = fieldStore.fieldZwBez.getListAtt(meld);
            Iterator<String> itObisZuord = fieldStore.fieldObisZuord.getListAtt(meld);
            Iterator<String> itVks = fieldStore.fieldZwVorkommaSt.getListAtt(meld);
            Iterator<String> itNks = fieldStore.fieldZwNachkommaSt.getListAtt(meld);
            Iterator<String> itKavGruppe = null;
            Iterator<String> itGebKat = null;
            // Which parallel lists are read depends on the version: KAV groups from 5.1, tax info
            // and energy amounts from 5.1a, KA assignment from 5.1f, usage data from 5.1g.
            // Iterators that are not read stay null, and getValueFromList then returns null.
            if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                itKavGruppe = fieldStore.fieldKza.getListAtt(meld);
                itGebKat = fieldStore.fieldGebKat.getListAtt(meld);
            }
            Iterator<String> itSteuerinfo = null;
            Iterator<String> itZuordnungKA = null;
            Date energieB = null;
            Date energieE = null;
            BigDecimal energieMenge = null;
            if (ver.from51a) {
                itSteuerinfo = fieldStore.fieldSteuerInfo.getListAtt(meld);
                energieMenge = fieldStore.fieldEnergieMenge.getNumber(meld);
                energieB = fieldStore.fieldEnergieMBegin.getDate(meld);
                energieE = fieldStore.fieldEnergieMEnde.getDate(meld);
            }
            if (ver.from51f){
                itZuordnungKA = fieldStore.fieldZuordKA.getListAtt(meld);
            }
            Iterator<String> itVerbrauchsart = null;
            Iterator<String> itUnterbrechbarkeit = null;
            Iterator<String> itWaermenutzung = null;
            Iterator<String> itKaRffObis = null;
            Iterator<String> itSteuerRffObis = null;
            if (ver.from51g) {
                itVerbrauchsart = fieldStore.fieldVerbrauchsart.getListAtt(meld);
                itUnterbrechbarkeit = fieldStore.fieldUnterbrechbarkeit.getListAtt(meld);
                itWaermenutzung = fieldStore.fieldWaermenutzung.getListAtt(meld);
                itKaRffObis = fieldStore.fieldKaRffObis.getListAtt(meld);
                itSteuerRffObis = fieldStore.fieldSteuerReferenzObis.getListAtt(meld);
            }
            ZptRef zptRef = zptRefs.isEmpty() ? null : zptRefs.iterator().next();
            Iterator<String> itZnr = fieldStore.fieldZnr.getListAtt(meld);
            List<String> obisList = new ArrayList<String>();
            while (itObis.hasNext())
                obisList.add(itObis.next());
            // Meter numbers advance with the OBIS codes and keep their last value. A null OBIS
            // entry ends the loop only when no meter number is current.
            if (!obisList.isEmpty()) {
                ZaeRef znr = null;
                for (String obis : obisList) {
                    String zwBez = itZwBez.hasNext() ? itZwBez.next() : null;
                    String obisZuord = itObisZuord.hasNext() ? itObisZuord.next() : null;
                    String vks = itVks.hasNext() ? itVks.next() : null;
                    String nks = itNks.hasNext() ? itNks.next() : null;
                    String kavGruppe = getValueFromList(itKavGruppe);
                    String gebKat = getValueFromList(itGebKat);
                    String steuerInfo = getValueFromList(itSteuerinfo);
                    String zuordnungKA = getValueFromList(itZuordnungKA);
                    String verbrauchsart = getValueFromList(itVerbrauchsart);
                    String unterbrechbarkeit = getValueFromList(itUnterbrechbarkeit);
                    String waermenutzung = getValueFromList(itWaermenutzung);
                    String kaRffObis = getValueFromList(itKaRffObis);
                    String steuerRffObis = getValueFromList(itSteuerRffObis);

                    if (itZnr.hasNext())
                        znr = ZaeRef.make(itZnr.next());
                    if (obis != null) {
                        addUtilmd5ObisDaten(meld, sg4Res, 102, obis, zwBez, obisZuord, isOBIS_SG8_RFF_AVE_required ? zptRef : null, znr, vks, nks, kavGruppe, gebKat, null, energieMenge, energieB, energieE, steuerInfo, zuordnungKA, verbrauchsart, unterbrechbarkeit, waermenutzung, kaRffObis, steuerRffObis);
                    } else if (znr == null)
                        break;
                }
            } else if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51a)) {
                // OBIS data aren't present, check KAV-Gruppe
                while (itKavGruppe.hasNext()) {
                    // Without OBIS codes from 5.1a, a concession group is written per KAV group
                    // and a tax group per tax info, with the other lists paired by position.
                    String kavGruppe = itKavGruppe.next();
                    String gebKat = getValueFromList(itGebKat);
                    String zuordnungKA = getValueFromList(itZuordnungKA);

                    ZptRef x = isOBIS_SG8_RFF_AVE_required ? zptRef : null;
                    String rffObis = getValueFromList(itKaRffObis);
                    addUtilmdKonzessionsabgabedaten(meld, sg4Res, x, rffObis, kavGruppe, gebKat, null, zuordnungKA);
                }
                // OBIS data aren't present, check AVE-Steuerinfo
                while (itSteuerinfo.hasNext()) {
                    String steuerInfo = itSteuerinfo.next();
                    String steuerRffObis = getValueFromList(itSteuerRffObis);

                    addUtilmdSteuerdaten(meld, sg4Res, zptRef, steuerRffObis, steuerInfo);
                }
            }

            // index variables for ZAEHLER_DATEN values
            List<ZaeRef> zaeNrs = new ArrayList<>();
            // This uses the same positional meter parsing as the 5.2 path; the second meter type
            // is read only from 5.1a and remote switching only from 5.1g.
            StringTokenizer stZaeArt =   new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeArt.getAtt(meld)), "#");
            StringTokenizer stZaeTyp = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeTyp.getAtt(meld)), "#");
            StringTokenizer stTarifAnz = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeTarifAnz.getAtt(meld)), "#");
            StringTokenizer stEnRicht = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeEnRicht.getAtt(meld)), "#");
            StringTokenizer stBefestArt = new StringTokenizer(StringTools.notNull(fieldStore.fieldBefestArt.getAtt(meld)), "#");
            StringTokenizer stMwErfass = new StringTokenizer(StringTools.notNull(fieldStore.fieldMwErfass.getAtt(meld)), "#");
            Iterator<String> itZnr1 = fieldStore.fieldZnr.getListAtt(meld);
            StringTokenizer stZaeArt2 = null;
            if (ver.from51a)
                stZaeArt2 = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeArt2.getAtt(meld)), "#");
            StringTokenizer stRffSmGw = null;
            if (fieldStore.fieldZaeRffSmGw.isValidFor(umdVer))
                stRffSmGw = new StringTokenizer(StringTools.notNull(fieldStore.fieldZaeRffSmGw.getAtt(meld)), "#");
            String fernschaltung = null;
            if (ver.from51g)
                fernschaltung = getValue(fieldStore.fieldFernschaltung, meld);
            while (itZnr1.hasNext() || stZaeArt.hasMoreTokens() || stZaeTyp.hasMoreTokens() || stTarifAnz.hasMoreTokens() || stBefestArt.hasMoreTokens() || stMwErfass.hasMoreTokens()) {
                String znrNr = itZnr1.hasNext() ? itZnr1.next() : null;
                ZaeRef znr = ZaeRef.make(znrNr);
                if (znr != null)
                    zaeNrs.add(znr);
                String zaeArt = stZaeArt.hasMoreTokens() ? stZaeArt.nextToken() : null;
                String zaeTyp = stZaeTyp.hasMoreTokens() ? stZaeTyp.nextToken() : null;
                String tarifAnz = stTarifAnz.hasMoreTokens() ? stTarifAnz.nextToken() : null;
                String enRicht = stEnRicht.hasMoreTokens() ? stEnRicht.nextToken() : null;
                String befestArt = stBefestArt.hasMoreTokens() ? stBefestArt.nextToken() : null;
                String mwErfass = stMwErfass.hasMoreTokens() ? stMwErfass.nextToken() : null;
                String zaeArt2 = stZaeArt2 != null ? stZaeArt2.hasMoreTokens() ? stZaeArt2.nextToken() : null : null;
                String rffSmGw = stRffSmGw != null ? stRffSmGw.hasMoreElements() ? stRffSmGw.nextToken() : null : null;
                addUtilmd5ZaehlerDaten(meld, sg4Res, znr, writerParams.isSEQ_Z03_RFF_AVE_required() ? zptRefs : null, zaeArt, zaeTyp, tarifAnz, enRicht, befestArt, mwErfass, zaeArt2, rffSmGw, fernschaltung, null);
            }

            List<Wandler_Mengenumwerter> wandler = makeWandler(meld);
            for (Wandler_Mengenumwerter wdl : wandler) {
                if (wdl.isValid()) {
                    wdl.writeTo(sg4Res, zaeNrs);
                }
            }
            List<KommEinricht> komm = makeKommEinricht(meld);
            for (KommEinricht k : komm) {
                if (k.isValid())
                    k.writeTo(sg4Res, zaeNrs);
            }
            TechSTE tse = new TechSTE(meld);
            if (tse.isValid())
                tse.writeTo(sg4Res, zaeNrs);

            // In the compact form each MSB and MDL is registered with all points and meter numbers
            // of the record.
            makeMsbMdl(meld, MSB_MDL.MSB, zptRefs, zaeNrs, msbs, msbZptRefs, msbZaeRefs);
            makeMsbMdl(meld, MSB_MDL.MDL, zptRefs, zaeNrs, mdls, mdlZptRefs, mdlZaeRefs);

            makeMst(meld, mstZptRefs, zptRefs);
        }
        else {
            // Zählpunkte
            final UTM_ZAEHLPUNKT_DATEN[] zptDaten = meld.getElems_UTM_ZAEHLPUNKT_DATEN();
            // The detail form needs at least one point element; an empty list aborts the record
            // with an EdifactXMLDataException.
            if (zptDaten == null || zptDaten.length <= 0)
                throw new EdifactXMLDataException(meld, "Keine Zählpunkt-Daten vorhanden");
            boolean foundZ30 = false;
            for (UTM_ZAEHLPUNKT_DATEN zptd : zptDaten) {
                // Each point gets its own copy of the point flag, so the EEG exception below
                // affects only that point.
                boolean _isZPT_SG8_RFF_AVE_required = isZPT_SG8_RFF_AVE_required;
                String zpTyp = zptd.getAtt_ZAEHLPUNKT_TYP();
                // When there is more than one point, each needs a type, except in category Z05 or,
                // from 5.1g, for PI 11184. Before 5.1g only one point may be declared Z30.
                if (zpTyp == null && zptDaten.length > 1) {
                    if (!katZ05 && !(ver.from51g && writerParams.getPi() == 11184))
                        error("Zählpunkttyp ist erforderlich da der Vorgang mehr als einen Zählpunkt enthält", zptd);
                }
                else if ("Z30".equals(zpTyp)) {
                    if (!ver.from51g && foundZ30)
                        error("Mehr als ein Zählpunkt wurde als Z30 (Parent) deklariert", zptd);
                    else
                        foundZ30 = true;
                }
                boolean exportLoc = true;
                String zptBezeichner = fieldStore.zptZaehlpunkt.getAtt(zptd);
                if (StringTools.isNull(zptBezeichner)) {
                    if (writerParams.isSG5_LOC_172_required())
                        error("Zählpunktbezeichnung fehlt", zptd);
                    else
                        exportLoc = false;
                }
                ZptRef zptBez = new ZptRef(zptBezeichner, fieldStore.zptZaehlpunktTyp.getAtt(zptd));
                Collection<ZptRef> lZptRefs = Collections.singletonList(zptBez);
                // Before 5.1g, a point already in zptRefs gets no second LOC. From 5.1g the LOC is
                // suppressed only when isEquals also matches an existing reference.
                if (exportLoc && zptRefs.contains(zptBez)) {
                    if (ver.from51g) {
                        for (ZptRef x : zptRefs) {
                            if (x.isEquals(zptBez)) {
                                exportLoc = false;
                                break;
                            }
                        }
                    } else exportLoc = false;
                }
                if (exportLoc) {
                    zptRefs.add(zptBez);
                    addLOC(fieldStore.zptZaehlpunkt, zptd, sg4Res, "172", zptBez.ref, null, null, null);
                }
                // From 5.1a in category Z05, a series type whose LOV entry belongs to group EEG
                // drops the RFF+AVE reference for this point only.
                if (ver.from51a && katZ05) {
                    String zrTyp = fieldStore.zptZrTyp.getAtt(zptd);
                    if (StringTools.isNotNull(zrTyp)) {
                        EDIFACT_LovEntry lv = fieldStore.zptZrTyp.getLovEntry(zrTyp);
                        if (lv != null && "EEG".equals(lv.grp))
                            _isZPT_SG8_RFF_AVE_required = false;
                    }

                }
                addUtilmd5ZaehlpunktDaten(zptd, sg4Res, _isZPT_SG8_RFF_AVE_required ? zptBez : null, 102, beginAbj, begin, antw, ZPT_TYPE.DEFAULT);

                boolean createMesslokationsadresse = true;
                // From 5.1g a point contributes a metering address only when its type is Z82.
                if (ver.from51g) {
                    final String meldepunktTyp = zptd.getAtt_ZAEHLPUNKT_TYP();
                    if (!"Z82".equals(meldepunktTyp))
                        createMesslokationsadresse = false;
                }
                if (createMesslokationsadresse)
                    makeMst(zptd, mstZptRefs, lZptRefs);
            }
            for (UTM_MST_DATEN m : meld.getElems_UTM_MST_DATEN())
                makeMst(m, mstZptRefs, makeZptRefList(m, fieldStore.mstRffZaehlpunkt));
            // When neither the points nor UTM_MST_DATEN provided an address, the record's own
            // address is tried together with all points.
            if (mstZptRefs.isEmpty())
                makeMst(meld, mstZptRefs, zptRefs);
            // OBIS, ZAEHLER, Messmittel
            UTM_OBIS_DATEN[] obisDatenArray = meld.getElems_UTM_OBIS_DATEN();
            for (UTM_OBIS_DATEN obisDaten : obisDatenArray) {
                // Each OBIS detail must reference a point already written. A missing reference is
                // an error only when OBIS RFF+AVE is required.
                ZptRef rffZpt = ZptRef.make(fieldStore.obisRffZaehlpunkt.getAtt(obisDaten));
                if (rffZpt != null) {
                    if (! zptRefs.contains(rffZpt)) {
                        error("Referenzierter Zählpunkt " + rffZpt + " in OBIS-Daten nicht in Meldung enthalten", obisDaten);
                    }
                } else if (isOBIS_SG8_RFF_AVE_required) {
                    error("Zählpunkt fehlt in OBIS-Daten", obisDaten);
                }
                String kavGruppe = null;
                String gebKat = null;
                if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                    kavGruppe = fieldStore.obisKza.getAtt(obisDaten);
                    gebKat = fieldStore.obisGebKat.getAtt(obisDaten);
                }
                String rffMengenumwerter = null;
                BigDecimal energie = null;
                Date energieB = null;
                Date energieE = null;
                String steuerInfo = null;
                String zuordnungKA = null;
                String verbrauchsart = null;
                String unterbrechbarkeit = null;
                String waermenutzung = null;
                String kaRffObis = null;
                String steuerRffObis = null;
                ZaeRef zNrRef = ZaeRef.make(fieldStore.obisRffZaehler.getAtt(obisDaten));
                if (ver.from51a) {
                    // From 5.1a a volume-converter reference replaces the meter reference, and
                    // addUtilmd5ObisDaten then writes RFF+Z11 instead of RFF+MG.
                    rffMengenumwerter = fieldStore.obisRffMengenumwerter.getAtt(obisDaten);
                    if (StringTools.isNotNull(rffMengenumwerter))
                        zNrRef = ZaeRef.make(rffMengenumwerter);
                    energie = fieldStore.obisEnergieMenge.getNumber(obisDaten);
                    energieB = fieldStore.obisEnergieMBegin.getDate(obisDaten);
                    energieE = fieldStore.obisEnergieMEnde.getDate(obisDaten);
                    steuerInfo = fieldStore.obisSteuerInfo.getAtt(obisDaten);
                }
                if (ver.from51g) {
                    verbrauchsart = getValue(fieldStore.obisVerbrauchsart, obisDaten);
                    unterbrechbarkeit = getValue(fieldStore.obisUnterbrechbarkeit, obisDaten);
                    waermenutzung = getValue(fieldStore.obisWaermenutzung, obisDaten);
                    kaRffObis = getValue(fieldStore.obisKaRffObis, obisDaten);
                    steuerRffObis = getValue(fieldStore.obisSteuerReferenzObis, obisDaten);
                }
                zuordnungKA = getValue(fieldStore.obisZuordKA, obisDaten);

                addUtilmd5ObisDaten(obisDaten, sg4Res, 102,
                        fieldStore.obisObis.getAtt(obisDaten),
                        fieldStore.obisZwKennzeichnung.getAtt(obisDaten),
                        fieldStore.obisZuordnungObis.getAtt(obisDaten),
                        isOBIS_SG8_RFF_AVE_required ? rffZpt : null,
                        zNrRef,
                        fieldStore.obisZwVorkommaSt.getAtt(obisDaten),
                        fieldStore.obisZwNachkommaSt.getAtt(obisDaten),
                        kavGruppe,
                        gebKat,
                        rffMengenumwerter,
                        energie,
                        energieB,
                        energieE,
                        steuerInfo,
                        zuordnungKA,
                        verbrauchsart,
                        unterbrechbarkeit,
                        waermenutzung,
                        kaRffObis,
                        steuerRffObis
                );
            }
            Map<Wandler_Mengenumwerter, List<ZaeRef>> wandlersZaeRefs = new LinkedHashMap<>();
            Map<KommEinricht, List<ZaeRef>> kommZaeRefs = new LinkedHashMap<>();
            Map<TechSTE, List<ZaeRef>> tseZaeRefs = new LinkedHashMap<>();
            for (UTM_ZAEHLER_DATEN zaehlerDaten : meld.getElems_UTM_ZAEHLER_DATEN()) {
                List<ZptRef> lZptRefs = new ArrayList<>();
                Iterator<String> it = fieldStore.zaeRffZaehlpunkt.getListAtt(zaehlerDaten);
                while (it.hasNext()) {
                    ZptRef zptRef = ZptRef.make(it.next());
                    if (zptRef != null) {
                        lZptRefs.add(zptRef);
                    }
                }
                // A meter without point references is an error only when meter RFF+AVE is
                // required; any reference that is listed must name a point already in the record.
                if (lZptRefs.isEmpty()) {
                    if (writerParams.isSEQ_Z03_RFF_AVE_required())
                        error("Zählpunkt fehlt in Zähler-Daten", zaehlerDaten);
                } else {
                    for (ZptRef zptRef : lZptRefs) {
                        if (! zptRefs.contains(zptRef)) {
                            error("Referenzierter Zählpunkt " + zptRef + " in Zähler-Daten nicht in Meldung enthalten", zaehlerDaten);
                        }
                    }
                }
                ZaeRef zaeRef = ZaeRef.make(fieldStore.zaeZaehlernummer.getAtt(zaehlerDaten));
                List<ZaeRef> znrList;
                if (zaeRef == null)
                    znrList = Collections.emptyList();
                else
                    znrList = Collections.singletonList(zaeRef);
                String zaehlerart2 = null;
                if (ver.from51a)
                    zaehlerart2 = getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeZaehlerart2, false);
                String fernschaltung = null;
                if (ver.from51g)
                    fernschaltung = getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeFernschaltung, false);
                String rffSmartMeterGw = getValue(fieldStore.zaeRffSmGw, zaehlerDaten);
                addUtilmd5ZaehlerDaten(zaehlerDaten, sg4Res, zaeRef,
                        writerParams.isSEQ_Z03_RFF_AVE_required() ? lZptRefs : null,
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeZaehlerart, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeZaehlertyp, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeTarifAnz, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeZaeEnRicht, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeBefestArt, false),
                        getCheckLovValue(zaehlerDaten, umdVer, fieldStore.zaeMesswerterfassung, false),
                        zaehlerart2, rffSmartMeterGw, fernschaltung, null);

                makeWandler(wandlersZaeRefs, zaehlerDaten, znrList);
                makeKomm(kommZaeRefs, zaehlerDaten, znrList);
                makeTse(tseZaeRefs, zaehlerDaten, znrList);
                // MSBs are collected from meters in every version, MDLs only before 5.1g.
                makeMsbMdl(zaehlerDaten, MSB_MDL.MSB, lZptRefs, znrList, msbs, msbZptRefs, msbZaeRefs);
                if (!ver.from51g)
                    makeMsbMdl(zaehlerDaten, MSB_MDL.MDL, lZptRefs, znrList, mdls, mdlZptRefs, mdlZaeRefs);

            }
            for (UTM_WANDLER_DATEN w : meld.getElems_UTM_WANDLER_DATEN())
                makeWandler(wandlersZaeRefs, w, makeZaeRefList(w, fieldStore.wdlRffZaehler));
            for (UTM_KOMM_DATEN k : meld.getElems_UTM_KOMM_DATEN())
                makeKomm(kommZaeRefs, k, makeZaeRefList(k, fieldStore.kommRffZaehler));
            for (UTM_TECH_STE_DATEN t : meld.getElems_UTM_TECH_STE_DATEN())
                makeTse(tseZaeRefs, t, makeZaeRefList(t, fieldStore.tseRffZaehler));
            for (UTM_MSB_DATEN m : meld.getElems_UTM_MSB_DATEN())
                makeMsbMdl(m, MSB_MDL.MSB, makeZptRefList(m, fieldStore.msbRffZaehlpunkt), makeZaeRefList(m, fieldStore.msbRffZaehler), msbs, msbZptRefs, msbZaeRefs);
            if (!ver.from51g)
                for (UTM_MDL_DATEN m : meld.getElems_UTM_MDL_DATEN())
                    makeMsbMdl(m, MSB_MDL.MDL, makeZptRefList(m, fieldStore.mdlRffZaehlpunkt), makeZaeRefList(m, fieldStore.mdlRffZaehler), mdls, mdlZptRefs, mdlZaeRefs);
            for (Map.Entry<Wandler_Mengenumwerter,List<ZaeRef>> e : wandlersZaeRefs.entrySet())
                e.getKey().writeTo(sg4Res, e.getValue());
            for (Map.Entry<KommEinricht,List<ZaeRef>> e : kommZaeRefs.entrySet())
                e.getKey().writeTo(sg4Res, e.getValue());
            for (Map.Entry<TechSTE,List<ZaeRef>> e : tseZaeRefs.entrySet())
                e.getKey().writeTo(sg4Res, e.getValue());
        }
        // Gateways and control boxes are written only from 5.1f on.
        if (ver.from51f) {
            for (UTM_SMARTMETER_GW smgw : meld.getElems_UTM_SMARTMETER_GW())
                addSmartMeterGateway(smgw, sg4Res);
            for (UTM_STEUERBOXEN sb : meld.getElems_UTM_STEUERBOXEN())
                addSteuerbox(sb, sg4Res);
        }
        addBerechnungTagesmitteltemperatur(meld, sg4Res);
        addGemeinderabatt(meld, sg4Res);
        addFieldKndName(meld, sg4Res);

        addKorrespondenzanschriftKunde(meld, sg4Res);

        fillNetzanschlEig(meld, sg4Res);

        // Each party is written with its collected references. A list may be null when nothing was
        // registered, and MsbMdl.writeTo accepts null lists.
        for (MsbMdl msb : msbs)
            msb.writeTo(sg4Res, msbZaeRefs.get(msb), msbZptRefs.get(msb));
        for (MsbMdl mdl : mdls)
            mdl.writeTo(sg4Res, mdlZaeRefs.get(mdl), mdlZptRefs.get(mdl));

        addFieldLieferant(meld, sg4Res);
        addSG12_NAD_VY(meld, sg4Res);
        fillLieferAdr(meld, sg4Res);

        // mstZptRefs is a HashMap, so addresses are not visited in insertion order. From 5.1g only
        // the first address that was actually written is kept.
        for (Map.Entry<Mst,List<ZptRef>> e : mstZptRefs.entrySet()) {
            Mst mst = e.getKey();
            boolean exported = mst.writeTo(sg4Res, mst, e.getValue());
            // At most one Adresse/Messlokationsadresse
            if (ver.from51g && exported)
                break;
        }

        // This applies the same cap of 9 reading-card groups as the 5.2 path.
        int sg12CounterMeldung = 0;
        for (UTM_ABLESEKARTE ak : meld.getElems_UTM_ABLESEKARTE()) {
            sg12CounterMeldung += addSG12_NAD_Z05(ak, sg4Res, sg12CounterMeldung);
            if (sg12CounterMeldung >= 9)
                break;
        }
        addFieldFgAnbEnb(meld, sg4Res);

        if (doValidate) {
            SegmentGroupData sg4 = sg4Res.getSegmentGroup(false);
            if (sg4 != null)
                sg4.validate();
        }
    }

  /**
   * Handles E40 and Z05 records in compact form. The sum point gets LOC 172 and a sum SEQ; the
   * other IDs are delivery points. In E40 every other non-empty ID gets a LOC only. In Z05 exactly
   * one delivery point gets a LOC and Z05_LIEF data, and any later non-empty ID is an error.
   * Example: sum S with IDs [S, L1, L2]: E40 writes LOC S, L1, L2; Z05 writes S and L1 and reports
   * L2. kategorie is non-null here because the caller matched it.
   */
  private void exportE40orZ05(UMD_RECORD meld, SG4 sg4Res, int sg4DtmFormatId, Date begin, Date beginAbj, Collection<String> antw, boolean isZPT_SG8_RFF_AVE_required, List<ZptRef> zptRefs) throws XMLException, EdifactException, ParseException
  {
    String zptSumMabis = fieldStore.fieldZptSumMabis.getAtt(meld);
    if (StringTools.isNotNull(zptSumMabis))
    {
      if (kategorie.equals("E40"))
      {
        ZptRef zptMabis = ZptRef.make(zptSumMabis); 

        // From 5.1b the sum point is recorded in zptRefs so OBIS and meter data can reference it.
        if (umdVer.from(UTILMD_Version.UTILMD_VERSION.U51b))
          zptRefs.add(zptMabis);
        
        addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zptSumMabis, null, null, null);
        addUtilmd5ZaehlpunktDaten(meld, sg4Res, zptMabis, sg4DtmFormatId, beginAbj, begin, antw, ZPT_TYPE.E40_SUM);

        Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
        boolean hasZpt = false;
        while (itZpt.hasNext())
        {
          String zpt = itZpt.next();
          if (StringTools.isNotNull(zpt) && !zptSumMabis.equals(zpt))
          {
            addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zpt, null, null, null);
            hasZpt = true;
          }

        } // while itZpt

        if (!hasZpt)
          error("Lieferzählpunkt fehlt", meld);
      }
      else
      {
        addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zptSumMabis, null, null, null);
        addUtilmd5ZaehlpunktDaten(meld, sg4Res, ZptRef.make(zptSumMabis), sg4DtmFormatId, beginAbj, begin, antw, ZPT_TYPE.Z05_SUM);

        Iterator<String> itZpt = fieldStore.fieldZpt.getListAtt(meld);
        boolean hasZpt = false;
        while (itZpt.hasNext())
        {
          String zpt = itZpt.next();
          if (StringTools.isNotNull(zpt) && !zptSumMabis.equals(zpt))
          {
            addLOC(fieldStore.fieldZpt, meld, sg4Res, "172", zpt, null, null, null);
            addUtilmd5ZaehlpunktDaten(meld, sg4Res, isZPT_SG8_RFF_AVE_required ? ZptRef.make(zpt) : null, sg4DtmFormatId, beginAbj, begin, antw, ZPT_TYPE.Z05_LIEF);
            hasZpt = true;
            break;
          }

        } // while itZpt

        if (!hasZpt)
        {
          error("Lieferzählpunkt fehlt", meld);
          return;
        }

        // weitere Lieferzählpunkte sind nicht erlaubt
        while (itZpt.hasNext())
        {
          String zpt = itZpt.next();
          if (StringTools.isNotNull(zpt))
            error("Lieferzählpunkt: " + zpt + " doppelt angegeben", meld);
        }
      } // if (E40...) else


    } // if(zptSumMabis) 
    else
    {
      error("Summenzählpunkt fehlt", meld);
    }
  }

  /**
   * A missing list gives null, so optional version-dependent iterators can be passed in directly.
   */
  private String getValueFromList(Iterator<String> it)
  {
    return (it!=null && it.hasNext()) ? it.next() : null;
  }

  /**
   * Writes SG8 Z12 with a QTY+Z16 percentage in unit P1 when the field exists for this version and
   * has a value. Negative values and values above 10 are reported but still written. A parse
   * failure becomes an XMLException naming GEMEINDERABATT. The try block is the body of the if.
   */
  private void addGemeinderabatt(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException
  {
    if (fieldStore.fieldGemeindeRabatt.isValidFor(umdVer))
    try
    {
      BigDecimal rabatt = fieldStore.fieldGemeindeRabatt.getNumber(meld);
      if (rabatt!=null)
      {
        SG8 sg8 = new SG8(sg4, "Z12");

        if (rabatt.signum()==-1)
          error(fieldStore.fieldGemeindeRabatt, meld, "Wert für Gemeinderabatt darf nicht negativ sein: "+rabatt.toPlainString(), null);
        
        if (rabatt.compareTo(BigDecimal.valueOf(10))==1)
          error(fieldStore.fieldGemeindeRabatt, meld, "Wert für Gemeinderabatt darf bis zu 10% betragen, gefunden: "+rabatt.toPlainString(), null);

        addQTY(new SG9(sg8), "Z16", formatNumber(rabatt, 0, 2), "P1");
      }
    }
    catch (ParseException e)
    {
      throw new XMLException("Fehlerhafter Wert für GEMEINDERABATT: "+e.getMessage());
    }
  }

  /**
   * From Strom11 writes SG8 Z75 with CCI Z61 for the basis value and one CAV per privilege reason;
   * empty reasons and reasons that fail checkLovOK are skipped.
   */
  private void addDatenDesKundenDesLieferanten(UMD_RECORD meld, SG4 sg4) throws XMLException, EdifactException
  {
    if (ver.fromStrom11)
    {
      String cci_Z61_7037 = getValue(fieldStore.fieldGrundlageEnFG, meld, umdVer);
      if (StringTools.isNotNull(cci_Z61_7037))
      {
        SG8 sg8 = new SG8(sg4, "Z75");
        SG10 sg10 = addSG10_CCI(sg8, "Z61", cci_Z61_7037);

        I_EDIFACT_FieldSpec field = fieldStore.fieldGrundPrivilegierung;
        Iterator<String> it = field.getListAtt(meld);
        while (it.hasNext())
        {
          String value = it.next();
          if (StringTools.isNotNull(value) && checkLovOK(value, field, meld))
          {
            addCAV(sg10, value, null);
          }
        }
      }
    }
  }

  /**
   * Bilanzkreiszuordnung als SG4 STS+Z18
   */
  private void addFieldBilanzkreiszuordnung(UMD_RECORD meld, SG4 sg4) throws EdifactException, XMLException
  {
    // The result of checkLovOK is not used, so a value outside the LOV is still written as
    // STS+Z18.
    String bk = getValue(fieldStore.fieldBkZuordnung, meld);
    if (StringTools.isNotNull(bk))
    {
      checkLovOK(bk, fieldStore.fieldBkZuordnung, meld);
      SegmentData segSTS = addSegment(sg4.getSegmentGroup(true), loc.sg4STS);
      fillSTS(segSTS, "Z18", bk);
    } // if (bk!=null)
  }

  /**
   * Writes SG8 Z14 for a control box when the field exists for the version and at least one of
   * gateway reference, meter reference or device number is set. The group holds RFF+Z14, RFF+MG,
   * up to 9 RFF+Z18 references, then CCI Z76 with the device number as CAV Z30.
   */
  private void addSteuerbox(UTM_STEUERBOXEN elem, SG4 sg4) throws EdifactException, XMLException
  {
    if (fieldStore.fieldSbRffSmGw.isValidFor(umdVer))
    {
      String rffSmGw = fieldStore.fieldSbRffSmGw.getAtt(elem);
      String rffMg = getValue(fieldStore.fieldSbRffMg, elem);
      String nr = fieldStore.fieldSbGeraeteNr.getAtt(elem);

      if (StringTools.isNull(rffSmGw) && StringTools.isNull(rffMg) && StringTools.isNull(nr))
        return;

      SG8 sg8 = new SG8(sg4, "Z14");

      if (StringTools.isNotNull(rffSmGw))
      {
        SegmentData segRFF_Z14 = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
        fillRFF(segRFF_Z14, "Z14", rffSmGw);
      }

      if (StringTools.isNotNull(rffMg))
      {
        SegmentData segRFF_MG = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
        fillRFF(segRFF_MG, "MG", rffMg);
      }

      // Referenzen RFF+Z18
      I_EDIFACT_FieldSpec field = fieldStore.fieldSbRffMalo;
      if (field.isValidFor(umdVer))
      {
        int counter = 0;
        Iterator<String> it = field.getListAtt(elem);
        while (it.hasNext())
        {
          String value = it.next();
          if (StringTools.isNotNull(value))
          {
            // The tenth non-empty reference is reported with err, and the method returns at this
            // point.
            if (counter==9) // laut MIG höchstens 9 Wiederholungen
            {
              String msg = "SG8.RFF+Z18 kann laut MIG nur 9. wiederholt werde, weitere Daten ("+value+") werden ignoriert";
              err(elem, field, msg);
              return;
            }
            SegmentData segRFF_MG = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
            fillRFF(segRFF_MG, "Z18", value);
            counter++;
          }
        }
      } // if (Z18)

      SegmentGroupData sg10 = sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10);

      SegmentData cci = addSegment(sg10, loc.sg10CCI);
      cci.setData(loc.cci_C240_7037, "Z76");

      if (StringTools.isNotNull(nr))
      {
        SegmentData segCAV = addSegment(sg10, loc.sg10CAV);
        fillCAV(segCAV, "Z30", nr, null, true);
      }
    } // if (isValidFor) // SB
  }

  /**
   * Writes SG8 Z13 for a gateway when an administrator reference or a device number is set. Within
   * that group the CCI Z75 is always written and validated, while the CAV Z30 needs a number.
   */
  private void addSmartMeterGateway(UTM_SMARTMETER_GW elem, SG4 sg4) throws EdifactException, XMLException
  {
    String nr = getValue(fieldStore.fieldSmGwGeraeteNr, elem);
    String rffGwAdmin = getValue(fieldStore.fieldSmGwRffGwAdmin, elem);

    boolean isGwAdmin = StringTools.isNotNull(rffGwAdmin);
    boolean isNr = StringTools.isNotNull(nr);
    if (isGwAdmin || isNr)
    {
      SG8 sg8 = new SG8(sg4, "Z13");

      if (isGwAdmin)
      {
        SegmentData segRFF_Z14 = addSegment(sg8.getSegmentGroup(true), loc.sg8RFF);
        fillRFF(segRFF_Z14, "Z15", rffGwAdmin);
      }

      SegmentGroupData sg10 = sg8.getSegmentGroup(true).addSegmentGroup(loc.sg10);

      SegmentData cci = addSegment(sg10, loc.sg10CCI);
      cci.setData(loc.cci_C240_7037, "Z75");
      cci.validate();

      if (isNr)
      {
        SegmentData segCAV = addSegment(sg10, loc.sg10CAV);
        fillCAV(segCAV, "Z30", nr, null, true);
      }
    } // SMG
  }

  /**
   * Parse errors are reported with the field name and raw value and then turn into null, so
   * callers treat a bad number like a missing one.
   */
  private BigDecimal getNumber(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws XMLException, EdifactException
  {
    try
    {
      return field.getNumber(elem);
    }
    catch (ParseException e)
    {
      String msg = "Fehlerhafter numerischer Wert in "+field.getName()+" "+field.getAtt(elem);
      error(msg, elem);
    }
    return null;
  }

  /**
   * From 5.2e writes SG8 Z50 for a measurement data register device, but only when the device
   * number is present. setSplitData spreads the number over the two 7110 elements of CAV Z30, and
   * a volume recording adds a CAV ZC0.
   */
  private void addMessdatenregistriergeraetedaten(UTM_MDRG elem, SG4 sg4) throws EdifactException, XMLException
  {
    // MDRG erst ab UTILMD 5.2e
    if (elem == null || !ver.from52e)
      return;
    String nr = getRequiredValue(fieldStore.utmmdrgGeraeteNr, elem);
    if (StringTools.isNull(nr))
      return;

    String rffZ19 = getValue(fieldStore.utmmdrgRffMelo, elem);
    SG8 sg8 = new SG8(sg4, "Z50", rffZ19, "Z19");
    SG10 sg10 = new SG10(sg8);

    SegmentData segCCI = addSegment(sg10.getSegmentGroup(true), loc.sg10CCI);
    segCCI.setData(loc.cci_C240_7037, "E13");

    SegmentData segCAV = addSegment(sg10.getSegmentGroup(true), loc.sg10CAV);
    segCAV.setData(loc.cav_C889_7111, "Z30");

    setSplitData(nr, segCAV, new DataElementLocator[] { loc.cav_C889_7110a, loc.cav_C889_7110b });

    segCAV.validate();

    String volumenerfassung = fieldStore.utmmdrgVolumenerfassung.getAtt(elem);
    if (StringTools.isNotNull(volumenerfassung))
    {
      SegmentData segVE = addSegment(sg10.getSegmentGroup(true), loc.sg10CAV);
      segVE.setData(loc.cav_C889_7111, "ZC0");
      segVE.setData(loc.cav_C889_7110a, volumenerfassung);

      segVE.validate();
    }
  }

  /**
   * From 5.2e writes further billing data: the SEQ type from TYP, defaulting to Z46; a PIA Z02
   * article; CCI Z45 with an optional CAV ZE4; and CCI Z46.
   */
  private void addWeitereAbrechnungddaten(UTM_ABR_DATEN elem, SG4 sg4) throws EdifactException, XMLException
  {
    // UMD 5.2e
    if (elem == null || !ver.from52e)
      return;

    SG8 sg8 = new SG8(sg4, StringTools.nvl(elem.getAtt_TYP(), "Z46"));

    // PIA
   String pia_7140 = getValue(fieldStore.utmabrArtikelId, elem);
   String pia_7143 = getCheckLovValue(elem, umdVer, fieldStore.utmabrArtikelTyp, false);
   addPIA(sg8, "Z02", pia_7140, pia_7143);

    String cci_Z45 = getCheckLovValue(elem, umdVer, fieldStore.utmabrAbrBlind, false);
    if (StringTools.isNotNull(cci_Z45))
    {
      SG10 sg10 = new SG10(sg8);
      addCCI(fieldStore.utmabrAbrBlind, elem, sg10, "Z45", cci_Z45, null);

      String cav = getCheckLovValue(elem, umdVer, fieldStore.utmabrZaehlerBlind, false);
      if (StringTools.isNotNull(cav))
        addCAV(sg10, "ZE4", cav);
    }

    String cci_Z46 = getCheckLovValue(elem, umdVer, fieldStore.utmabrZaehlerBlindLF, false);
    if (StringTools.isNotNull(cci_Z46))
    {
      addSG10_CCI(sg8, "Z46", cci_Z46);
    }
  }

  /**
   * From 5.2e writes SG8 Z45, but only when municipal discount, surcharge type and amount are all
   * present; otherwise a warning is printed and nothing is written. The surcharge type itself is
   * used as the QTY qualifier of the amount. The quantity Z33 has no unit, and the price goes into
   * CCI Z44 as a CAV ZD8.
   */
  private void addNetznutzungsabrechnungsdaten(UTM_NNA_DATEN elem, SG4 sg4) throws EdifactException, XMLException
  {
    // UMD 5.2e
    if (elem == null || !ver.from52e)
      return;

    BigDecimal gemeinderabatt = getNumber(fieldStore.utmnnaGemeinderabatt, elem);
    String abschlagTyp = getCheckLovValue(elem, umdVer, fieldStore.utmnnaAbschlagTyp, true);
    BigDecimal abschlag = getNumber(fieldStore.utmnnaAbschlag, elem);
    if (gemeinderabatt == null || StringTools.isNull(abschlagTyp) || abschlag == null)
    {
      String msg = "Bei Netznutzungsabrechnungsdaten der Marktlokation (SEQ+Z45) ist der Gemeinderabatt und Zuschlag oder Abschlag pflicht. "
          + "Segmentgruppe wird nicht exportiert da diese Daten fehlen. ";
      prt.printWarning(msg);
      return;
    }

    SG8 sg8 = new SG8(sg4, "Z45");

    // PIA
    String pia_7140 = fieldStore.utmnnaArtikelId.getAtt(elem);
    String pia_7143 = fieldStore.utmnnaArtikelTyp.getAtt(elem);
    addPIA(sg8, "Z02", pia_7140, pia_7143);

    BigDecimal anz = getNumber(fieldStore.utmnnaAnzPos, elem);
    if (anz != null)
    {
      addQTY(new SG9(sg8), "Z38", formatNumber(anz, 0, 0), "PCS");
    }

    addQTY(new SG9(sg8), "Z16", formatNumber(gemeinderabatt, 0, 2), "P1");
    addQTY(new SG9(sg8), abschlagTyp, formatNumber(abschlag, 0, 2), "P1");

    BigDecimal sbmMenge = getNumber(fieldStore.utmnnaSbmMenge, elem);
    if (sbmMenge != null)
    {
      // ohne Maßeinheit
      addQTY(new SG9(sg8), "Z33", formatNumber(sbmMenge, 0, 2), null);
    }

    BigDecimal sbmPreis = getNumber(fieldStore.utmnnaSbmPreis, elem);
    if (sbmPreis != null)
    {
      addSG10_CCI(sg8, "Z44", "ZD8", formatNumber(sbmPreis, 0, 11));
    }

  }

  /**
   * The SEQ type decides which profile fields are written. Z38 and Z39 are written only from 5.2b.
   * Z34 reports a missing profile set and missing climate data separately. Z08 writes the full
   * set, and Z33 only the profile class. Z35 warns when neither profile class nor climate data
   * could be written. Other types add nothing more.
   */
  private void addProfilscharOrProfildaten(UTMPD elem, SG4 sg4) throws EdifactException, XMLException
  {
    String seq_1229 = getCheckLovValue(elem, umdVer, fieldStore.utmpdTyp, true);
    if (StringTools.isNotNull(seq_1229))
    {
      SG8 sg8 = new SG8(sg4, seq_1229, null, null);

      switch (seq_1229)
      {
        case "Z38":
          {
            // UMD 5.2b
            if (!ver.from52b)
              break;
            addFieldUtmpdPrVersion(elem, sg8);

            addFieldUtmpdRefMalo(elem, sg8);

            addFieldUtmpdPrTyp(elem, sg8);

            addFieldEinspeiseprofil(elem, sg8);

            addFieldUtmpdNormierungsFak(elem, sg8);
            addFieldUtmpdBilGeb(elem, sg8);
          }
          break;

        case "Z39": // Einspeiseprofil
          {
            // UMD 5.2b
            if (!ver.from52b)
              break;

            addFieldEinspeiseprofil(elem, sg8);
          }
          break;

        case "Z34": // Profilschar
        {
          // CCI+++Z12 (Profilschar) erforderlich
          if (!addFieldUtmpdProfilschar(elem, sg8))
            err(elem, fieldStore.utmpdProfilschar, "Profilschar SG10.CCI+++Z12 ist erforderlich");

          // UMD 5.2b
          if (ver.from52b)
            addFieldUtmpdProfilKlasse(elem, sg8, false);

          // Klimazone / Temperaturmessstelle / Referenzmessung erforderlich
          if (!addFieldUtmpdKtrTyp(elem, sg8))
            err(elem, fieldStore.utmpdKtrTyp, "Klimazone/Temperaturmessstelle/Referenzmessung ist erforderlich");
          break;
        }

        case "Z08":
          {
            addFieldUtmpdPrVersion(elem, sg8);

            addFieldUtmpdRefMalo(elem, sg8);

            addFieldUtmpdTmtBer(elem, sg8);
            addFieldUtmpdTmtA_D(elem, sg8);
            addFieldUtmpdTmtBezug(elem, sg8);

            addFieldUtmpdPrTyp(elem, sg8);

            addFieldUtmpdProfilschar(elem, sg8);

            addFieldUtmpdProfilKlasse(elem, sg8, false);

            addFieldUtmpdNormierungsFak(elem, sg8);
            addFieldUtmpdBegrenzungsKonst(elem, sg8);
            addFieldUtmpdKtrTyp(elem, sg8);
            addFieldUtmpdBilGeb(elem, sg8);
            break;
          }

        case "Z33":
          {
            addFieldUtmpdProfilKlasse(elem, sg8, false);
            break;
          }

        case "Z35": // Lastprofil
          {
            boolean hasData = false;

            if (addFieldUtmpdProfilKlasse(elem, sg8, true))
              hasData = true;

            if (addFieldUtmpdKtrTyp(elem, sg8))
              hasData = true;

            if (! hasData)
            {
              // Only in KomA mode does the warning list the four source columns and the values
              // found in them.
              StringBuilder sb = new StringBuilder(256);
              if (isKomA)
              {
                sb.append("Datensatz UTM_PROFILSCHARDATEN mit TYP=Z35 ist nicht vollständig. Folgende 4 Spalten ");
                sb.append("müssen gefüllt sein: SLP_TG_PROFILKLASSE (gefunden: ").append(elem.getAtt_SLP_TG_PROFILKLASSE()).append("), ");
                sb.append("SLP_TG_TYP (gefunden: ").append(elem.getAtt_SLP_TG_TYP()).append("), ");
                sb.append("SLP_TG_CODE (gefunden: ").append(elem.getAtt_SLP_TG_CODE()).append(") ");
                sb.append("SLP_TG_CODE_QUAL (gefunden: ").append(elem.getAtt_SLP_TG_CODE_QUAL()).append(")");
              }

              warn(elem, "Daten werden nicht exportiert da Lastprofil-Daten (laut MIG) fehlen. " + sb.toString());
            }
            break;
          }

        default:
          break;
      }
    }
  }
             
    /**
     * When the field exists for the version, writes SG8 Z08 with PIA Z01 for the calculation
     * method, QTY Z11 to Z14 for the four shares, QTY Z15 for the reference temperature, and CCI
     * Z11 for a valid limiting constant. An invalid method is reported but still written; an
     * invalid constant only warns and is left out.
     */
    private void addBerechnungTagesmitteltemperatur(UMD_RECORD meld, SG4 sg4)
            throws EdifactException, XMLException, ParseException {
        if (fieldStore.fieldTmtBer.isValidFor(umdVer)) {
            String pia_c212_7143 = fieldStore.fieldTmtBer.getAtt(meld);
            if (StringTools.isNotNull(pia_c212_7143)) {

                if (failsLOV(pia_c212_7143, fieldStore.fieldTmtBer)) {
                    error(fieldStore.fieldTmtBer, meld, "Ungültige Tagesmitteltemperatur: " + pia_c212_7143, null);
                }

                SG8 sg8 = new SG8(sg4, "Z08");
                SegmentData segPIA = addSegment(sg8.getSegmentGroup(true), loc.sg8PIA);
                
                segPIA.setData("4347", "Z01");
                segPIA.setData("C212(0).7143", pia_c212_7143);
                if (doValidate) 
                    segPIA.validate();
            
                BigDecimal anteilA = addAnteil(meld, fieldStore.fieldTmtAnteilA, sg8, "Z11");
                BigDecimal anteilB = addAnteil(meld, fieldStore.fieldTmtAnteilB, sg8, "Z12");
                BigDecimal anteilC = addAnteil(meld, fieldStore.fieldTmtAnteilC, sg8, "Z13");
                BigDecimal anteilD = addAnteil(meld, fieldStore.fieldTmtAnteilD, sg8, "Z14");

                // The shares are checked only when all four are present. From 5.1e each must be
                // non-negative, and their sum must be exactly 100. Example: 30, 30, 20, 20 passes;
                // 30, 30, 20, 19.5 warns.
                if ((anteilA == null) || (anteilB == null) || (anteilC == null) || (anteilD == null)) {
                    // nur pruefen wenn alle Anteile vorhanden sind
                }
                else {
                    if (ver.from51e) {
                        checkIsNotNegativValue(anteilA, fieldStore.fieldTmtAnteilA, meld);
                        checkIsNotNegativValue(anteilB, fieldStore.fieldTmtAnteilB, meld);
                        checkIsNotNegativValue(anteilC, fieldStore.fieldTmtAnteilC, meld);
                        checkIsNotNegativValue(anteilD, fieldStore.fieldTmtAnteilD, meld);
                    }
                    if (!isSum100(anteilA, anteilB, anteilC, anteilD))
                        warning("Berechnung Tagesmitteltemperatur - Summer der vier QTY (Z11, Z12, Z13 und Z14) ist nicht genau 100 Prozent", meld);
                }

                String bezugstemperatur = getValue(fieldStore.fieldTmtBegrenzTemp, meld);
                if (StringTools.isNotNull(bezugstemperatur)) {
                    try {
                        // The reference temperature is parsed as a BigDecimal; a non-numeric value
                        // warns, and no QTY+Z15 is written.
                        BigDecimal v = new BigDecimal(bezugstemperatur);
                        SG9 sg9 = new SG9(sg8);
                        addQTY(sg9, "Z15", formatNumber(v,0,3), null);                
                    }
                    catch (NumberFormatException e) {
                        warning(fieldStore.fieldTmtBegrenzTemp, meld, "Bezugstemperatur muss einen numerischen Wert haben", null);
                    }
                }
                
                String konstante = getValue(fieldStore.fieldTmtBegrenzKonst, meld);
                if (StringTools.isNotNull(konstante)) {
                    if (failsLOV(konstante, fieldStore.fieldTmtBegrenzKonst)) {
                        warning("Berechnung Tagesmitteltemperatur - Begrenzungskonstante: " + konstante + " ist ungültig", meld);
                    }
                    else {
                        SG10 sg10 = new SG10(sg8);
                        addCCI(fieldStore.fieldTmtBegrenzKonst, meld, sg10, "Z11", konstante, null);
                    }
                }
                
            }
        }
    }
    
    /**
     * Writes the QTY only when the field has a value, and returns the parsed value or null for the
     * sum check.
     */
    private BigDecimal addAnteil(UMD_RECORD meld, I_EDIFACT_FieldSpec field, SG8 sg8, String qty_C186_6063) 
            throws XMLException, ParseException, EdifactException {
        BigDecimal value = field.getNumber(meld);
        if (value != null) {
            String qty_C186_6060 = formatNumber(value,0, 2);
            SG9 sg9 = new SG9(sg8);
            addQTY(sg9, qty_C186_6063, qty_C186_6060, null);
        }
        return value;
    }

    /**
     * compareTo ignores scale, so 100.00 counts as 100. Every value must be non-null; the only
     * caller passes four shares it has already checked.
     */
    private static boolean isSum100(BigDecimal... values) {
        if (values != null) {
            BigDecimal sum = BigDecimal.ZERO;
            for (BigDecimal b : values) {
                sum = sum.add(b);
            }
            if (sum.compareTo(BigDecimal.valueOf(100)) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zaehlernummern in sog. MG-Aufgliederung
     */
    private Collection<ZaeRef> makeZaeRefList(ECOUNT_Element elem, I_EDIFACT_FieldSpec fieldRffZaehler) throws XMLException {
        // Returns null rather than an empty list when the reference field does not exist for this
        // version; null results of ZaeRef.make are dropped.
        if (fieldRffZaehler.isValidFor(umdVer)) {
            Collection<ZaeRef> znrs = new ArrayList<ZaeRef>();
            Iterator<String> it = fieldRffZaehler.getListAtt(elem);            
            while (it.hasNext()) {
                String att = it.next();
                ZaeRef znr = ZaeRef.make(att);
                if (znr != null)
                    znrs.add(znr);
            }      
            return znrs;
        }
        return null;
    }
    
    /**
     * Liste der Zaehlpunktreferenzen
     */
    private Collection<ZptRef> makeZptRefList(ECOUNT_Element elem, I_EDIFACT_FieldSpec fieldRffZpt) throws XMLException {
        // Unlike makeZaeRefList this always returns a list; null results of ZptRef.make are
        // dropped.
        Collection<ZptRef> zpts = new ArrayList<ZptRef>();
        Iterator<String> it = fieldRffZpt.getListAtt(elem);            
        while (it.hasNext()) {            
            ZptRef zpt = ZptRef.make(it.next());   
            if (zpt != null)
                zpts.add(zpt);
        }      

        return zpts;
    }
    
    /**
     * Registers each non-empty control device with the meter numbers of this element; equal
     * devices from other elements add their numbers under the same key.
     */
    private void makeTse(Map<TechSTE, List<ZaeRef>> tseZaeRefs, ECOUNT_Element zaehlerDaten, Collection<ZaeRef> znrList)
            throws XMLException, EdifactException {
        List<TechSTE> list = makeTechSTE(zaehlerDaten);
        for (TechSTE tse : list) {
            if (tse.isValid()) { // keine STE ohne Inhalt
                List<ZaeRef> zaeRefs = tseZaeRefs.get(tse);
                if (zaeRefs == null) {
                    zaeRefs = new ArrayList<ZaeRef>();
                    tseZaeRefs.put(tse, zaeRefs);
                }
                zaeRefs.addAll(znrList);
            }
        }        
    }

    private void makeKomm(Map<KommEinricht, List<ZaeRef>> kommZaeRefs, ECOUNT_Element zaehlerDaten, Collection<ZaeRef> znrList)
            throws XMLException, EdifactException {
        List<KommEinricht> kommList = makeKommEinricht(zaehlerDaten);
        for (KommEinricht komm : kommList) {
            if (komm.isValid()) { // keine KOM ohne Inhalt
                List<ZaeRef> zaeRefs = kommZaeRefs.get(komm);
                if (zaeRefs == null) {
                    zaeRefs = new ArrayList<ZaeRef>();
                    kommZaeRefs.put(komm, zaeRefs);
                }
                zaeRefs.addAll(znrList);
            }
        }
    }
    
    /**
     * Unlike makeTse and makeKomm, this registers every holder without an isValid filter.
     */
    private void makeWandler(Map<Wandler_Mengenumwerter, List<ZaeRef>> wandlersZaeRefs, ECOUNT_Element wdlDaten, Collection<ZaeRef> znrs)
            throws XMLException, EdifactException {
        List<Wandler_Mengenumwerter> wandler = makeWandler(wdlDaten);
        
        for (Wandler_Mengenumwerter w : wandler) {
            List<ZaeRef> zaeRefs = wandlersZaeRefs.get(w);
            if (zaeRefs == null) {
                zaeRefs = new ArrayList<ZaeRef>();
                wandlersZaeRefs.put(w, zaeRefs);
            }
            zaeRefs.addAll(znrs);
        }
    }
    
    /**
     * Chooses the concession variant. ZUORDNUNG_KA derives it from the KA or OBIS assignment.
     * Without either, the amounts decide: ZNS/ZSF for OBIS details, PR_HT/PR_NT for records. Only
     * the low-load amount gives SCHWACHLAST, only the other one gives NICHT_SCHWACHLAST, and with
     * both or neither nothing is written.
     */
    private void addUtilmdKonzessionsabgabedaten(ECOUNT_Element meld, SG4 sg4, ZptRef zptBez, String rffObis, String kavGruppe, String gebKat,  String obisZuord, String zuordnungKA) 
            throws XMLException, EdifactException, ParseException {
        ZUORDNUNG_KA z = ZUORDNUNG_KA.from_KA_ZUORD_OBIS_ZUORD(zuordnungKA, obisZuord);
        if (z == ZUORDNUNG_KA.NOVALUE) {
            BigDecimal kaNichtSchwachlast = null;
            BigDecimal kaSchwachlast = null;
            if (meld instanceof UTM_OBIS_DATEN) {
                kaNichtSchwachlast = fieldStore.obisBetragKaZns.getNumber(meld);
                kaSchwachlast = fieldStore.obisBetragKaZsf.getNumber(meld);
            }
            else if (meld instanceof UMD_RECORD) {
                kaNichtSchwachlast = fieldStore.fieldPrHt.getNumber(meld);
                kaSchwachlast = fieldStore.fieldPrNt.getNumber(meld);                
            }
            if (kaNichtSchwachlast == null && kaSchwachlast != null) {
                z = ZUORDNUNG_KA.SCHWACHLAST;
            }
            else if (kaNichtSchwachlast != null && kaSchwachlast == null) {
                z = ZUORDNUNG_KA.NICHT_SCHWACHLAST;
            }
        }
        switch (z) {
        case SCHWACHLAST:
            addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, rffObis, true, kavGruppe, gebKat);
            break;
        case NICHT_SCHWACHLAST:
            addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, rffObis, false, kavGruppe, gebKat);
            break;
        default:
            break; 
        }

    } 
    
    /**
     * Without a KAV group nothing is exported; for OBIS details a defined amount is only warned
     * about. Otherwise it writes SG8 Z07 with optional RFF+AVE and RFF+Z10, then an SG10 with CCI
     * Z09 for low load or Z08 otherwise, plus the group, the category and the PR_NT or PR_HT
     * amount. From 5.1e negative amounts are reported.
     */
    private void addUtilmdKonzessionsabgabedaten(ECOUNT_Element meld, SG4 sg4, ZptRef zpt, String rffObis, boolean isSchwachlast, String kavGruppe, String gebKat) 
            throws XMLException, EdifactException, ParseException {
        
        if (StringTools.isNull(kavGruppe)) { // ohne Gruppe der KAV wird nichts exportiert, nur gewarnt
            if (meld instanceof UTM_OBIS_DATEN) {
                if (isSchwachlast) {
                    if (fieldStore.fieldPrNt.isValidFor(umdVer)) {
                        BigDecimal prNt = fieldStore.fieldPrNt.getNumber(meld);
                        if (prNt != null)
                            warn(meld, "Konzessionsabgabe (Schwachlast) : " + prNt + " definiert, kann jedoch ohne Gruppe der KAV (CAV.C889.7111) nicht exportiert werden ");
                    }
                }
                else {
                    if (fieldStore.fieldPrHt.isValidFor(umdVer)) {
                        BigDecimal prHt = fieldStore.fieldPrHt.getNumber(meld);
                        if (prHt != null)
                            warn(meld, "Konzessionsabgabe (Nicht-Schwachlast) : " + prHt + " definiert, kann jedoch ohne Gruppe der KAV (CAV.C889.7111) nicht exportiert werden ");
                    }
                }
            }
            return; 
        }
        
        SG8 sg8 = new SG8(sg4, "Z07");
        
        if (zpt != null && writerParams.isSEQ_Z07_RFF_AVE_required())
            addSG8_RFF_AVE(zpt.ref, sg8);        
        
        addSG8_RFF_Z10(rffObis, sg8);        
        
        I_EDIFACT_FieldSpec field = null;        
        String cci_c240_7037 = null;
        if (isSchwachlast) {
            field = fieldStore.fieldPrNt;
            cci_c240_7037 = "Z09";
        }
        else {
            field = fieldStore.fieldPrHt;
            cci_c240_7037 = "Z08";
        }
        
        SG10 sg10 = new SG10(sg8);

        String c889_7110 = null;
        if (field.isValidFor(umdVer)) {
            BigDecimal value = field.getNumber(meld);
            if (value != null) {
                if (ver.from51e) 
                    checkIsNotNegativValue(value, field, meld);
                c889_7110 = formatPriceDecimal(value);
            }
        }
        
        addCCI_CAV(field, meld, sg10, null, cci_c240_7037, kavGruppe, c889_7110, null, null, gebKat);
            
    }
    
    
    /**
     * In the 5.2 variant the amount is passed in and the CCI is always Z08; a missing KAV group
     * means no group at all.
     */
    private void addUtilmdKonzessionsabgabedaten_52(ECOUNT_Element meld, SG4 sg4, String rffObis, String kavGruppe, String gebKat, BigDecimal kaValue)
            throws XMLException, EdifactException {
           
        if (StringTools.isNull(kavGruppe)) {
            return; 
        }
        
        SG8 sg8 = new SG8(sg4, "Z07");
        
        addSG8_RFF_Z10(rffObis, sg8);        

        String c889_7110 = null;
        if (kaValue != null) {
            c889_7110 = formatPriceDecimal(kaValue);
        }
        SG10 sg10 = new SG10(sg8);
        
        fillCCI(addSegment(sg10.getSegmentGroup(true), loc.sg10CCI), null, "Z08", null, null);
               
        addCAV(sg10.getSegmentGroup(false), kavGruppe, c889_7110, null, null, gebKat);
    }
    
    /**
     * Invalid tax info is reported but still written as SG8 Z10 with CCI Z13; the point reference
     * is added whenever one is given.
     */
    private void addUtilmdSteuerdaten(ECOUNT_Element meld, SG4 sg4, ZptRef zpt, String rffObis, String steuerInfo) 
            throws XMLException, EdifactException {
        if (StringTools.isNotNull(steuerInfo)) {
            if (failsLOV(steuerInfo, fieldStore.fieldSteuerInfo))
                error(fieldStore.fieldSteuerInfo, meld, "Ungültige Steuerinformation (C240.7037) " + steuerInfo, null);
            SG8 sg8 = new SG8(sg4, "Z10");
            if (zpt != null)
                addSG8_RFF_AVE(zpt.ref, sg8);
            addSG8_RFF_Z10(rffObis, sg8);
            
            SG10 sg10 = new SG10(sg8);
            /* CCI-Segment - Unterpunkt Steuerinformation */
            addCCI(fieldStore.fieldSteuerInfo, meld, sg10, "Z13", steuerInfo, null);
        }
        
       
    }
    
    /**
     * isDetail selects which field spec, OBIS detail or record, is handed to addCCI.
     */
    private void addUtilmdSteuerdaten_52(ECOUNT_Element meld, SG4 sg4, boolean isDetail, String rffObis, String steuerInfo) 
            throws XMLException, EdifactException {
        if (StringTools.isNotNull(steuerInfo)) {            
            SG8 sg8 = new SG8(sg4, "Z10");
            addSG8_RFF_Z10(rffObis, sg8);
            SG10 sg10 = new SG10(sg8);
            /* CCI-Segment - Unterpunkt Steuerinformation */
            I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisSteuerInfo : fieldStore.fieldSteuerInfo; 
            addCCI(field, meld, sg10, "Z13", steuerInfo, null);
        }       
    }

    /**
     * This is the pre-5.2 OBIS writer. Missing KA and tax OBIS references default to the OBIS code
     * itself. Without an OBIS code, or when SEQ+Z02 is not required, only the concession and tax
     * data are written.
     */
    private void addUtilmd5ObisDaten(ECOUNT_Element meld, SG4 sg4, int sg4DtmFormatId,
            String obis, String zwBez, String obisZuord, ZptRef zptBez, ZaeRef znr, String vks, String nks,
            String kavGruppe, String gebKat, String rffMengenumwerter, BigDecimal energiemenge, Date energiemengeBegin,
            Date energiemengeEnde, String steuerInfo, String zuordnungKA, String verbrauchsart, String unterbrechbarkeit, String waermenutzung, String kaRffObis, String steuerRffObis  ) 
            throws NoSuchElementException, XMLException, EdifactException, ParseException {
        
        if (StringTools.isNull(kaRffObis))
            kaRffObis = obis;
        
        if (StringTools.isNull(steuerRffObis))
            steuerRffObis = obis;
        
        if (!StringTools.isNull(obis) && writerParams.isSEQ_Z02_required(meld, fieldStore)) {     
            
            SG8 sg8 = new SG8(sg4, "Z02");
            if (zptBez != null && writerParams.isSEQ_Z02_RFF_AVE_required())
                addSG8_RFF_AVE(zptBez.ref, sg8);
            
            // From 5.1a the meter reference is RFF+Z11 when a volume converter reference exists
            // and RFF+MG otherwise, and concession and tax data become separate SG8 groups instead
            // of sitting under the OBIS SEQ.
            if (ver.from51a) {
                // OBIS           
                if (znr != null && writerParams.isSEQ_Z02_RFF_MG_required()) {
                    String de1153 = StringTools.isNotNull(rffMengenumwerter) ? "Z11" : "MG"; // andernfalls Zaehlernummer
                    String de1154 = znr.ref;
                    fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), de1153, de1154);
                }
                
                addFieldObisR51a(meld, sg8, obis);
                addFieldEnergiemenge(meld, sg8, energiemenge, energiemengeBegin, energiemengeEnde);
                addFieldVksNks(meld, sg8, vks, nks);
                // ZB
                addFieldZwBez(meld, sg8, zwBez);
                
                // addSchwachlastfaehigkeit may replace the OBIS assignment, and the returned value
                // drives the concession choice below.
                obisZuord = addSchwachlastfaehigkeit(meld, sg8, obisZuord);
                
                // Verbrauchsart und Nutzung der Marktlokation
                addFieldVerbrauchsartUndNutzungMarktlokation(meld, sg8, verbrauchsart, unterbrechbarkeit, waermenutzung);
                
                boolean isSchwachlast_NT = false;
                boolean isNichtSchwachlast_HT = false;
                // The record amounts decide only when no assignment is given. The NT amount alone
                // gives low load. An HT amount or a KAV group without an NT amount gives the other
                // variant. In every remaining case the assignment-based variant is tried.
                if (obisZuord == null && zuordnungKA == null) {
                    BigDecimal prHt = fieldStore.fieldPrHt.getNumber(meld);
                    BigDecimal prNt = fieldStore.fieldPrNt.getNumber(meld);

                    if (prHt == null && prNt != null) {
                        isSchwachlast_NT = true;
                    } else
                    if ((prHt != null || kavGruppe != null) && prNt == null) {
                        isNichtSchwachlast_HT = true; 
                    }
                }
                // Konzessionsabgabe
                if (isSchwachlast_NT)
                {
                    addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, kaRffObis, true, kavGruppe, gebKat);
                }
                else if (isNichtSchwachlast_HT)
                {
                    addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, kaRffObis, false, kavGruppe, gebKat);
                }
                else { // es ist nicht immer eindeutig zuordbar entweder NT oder HT
                    addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, kaRffObis, kavGruppe, gebKat, obisZuord, zuordnungKA);
                }

                // Daten Steuerrelevant
                addUtilmdSteuerdaten(meld, sg4, zptBez, steuerRffObis, steuerInfo);               
                
            } 
            else { // DEFAULT (VERSIONEN BIS VOR 5.1a)             
                
                /*
                 * ReferenzWerkEinrichtung
                 */
                if (znr != null)
                    fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "MG", znr.ref);
                
                addFieldObisR5(meld, sg8, obis, zwBez, obisZuord);

                // Before 5.1a the concession data sit in SG10 under the OBIS SEQ. Without an
                // assignment, both amounts together only warn. ZNS or Z59 write the HT part, and
                // ZSF or Z60 write the NT part.
                if (obisZuord == null) {
                    BigDecimal prHt = fieldStore.fieldPrHt.getNumber(meld);
                    BigDecimal prNt = fieldStore.fieldPrNt.getNumber(meld);
                    if (prHt != null && prNt != null) {
                        warn(meld, "ZUORDNUNG_OBIS ist erfoderlich da ein Wert für Schwachlast und Nicht-Schwachlast angegeben wurde!");
                    } 
                    else if (prHt == null && prNt != null) {
                        addFieldPrNt(meld, new SG10(sg8), kavGruppe, gebKat);
                    } 
                    else if ((prHt != null || kavGruppe != null) && prNt == null) { 
                        addFieldPrHt(meld, new SG10(sg8), kavGruppe, gebKat);
                    } 
                } 
                else {
                    if ("ZNS".equals(obisZuord) || "Z59".equals(obisZuord)) {
                        addFieldPrHt(meld, new SG10(sg8), kavGruppe, gebKat);
                    }
                    if ("ZSF".equals(obisZuord) || "Z60".equals(obisZuord)) {
                        addFieldPrNt(meld, new SG10(sg8), kavGruppe, gebKat);
                    }
                }
                addFieldVksNks(meld, sg8, vks, nks);
            }
        }
        else {
            addUtilmdKonzessionsabgabedaten(meld, sg4, zptBez, kaRffObis, kavGruppe, gebKat, obisZuord, zuordnungKA);
            addUtilmdSteuerdaten(meld, sg4, zptBez, steuerRffObis, steuerInfo); 
        }
    }

    private void addFieldVerbrauchsartUndNutzungMarktlokation(ECOUNT_Element meld, SG8 sg8, String verbrauchsart, String unterbrechbarkeit, String waermenutzung) 
            throws EdifactException {
        if (ver.from51g) {
            addFieldVerbrauchsartUndNutzungMarktlokation(meld, sg8, false, verbrauchsart, unterbrechbarkeit, waermenutzung, null);
        }
    }

	
	/**
	 * CCI Z17 is written only when both consumption type and interruptibility are set. From 5.2e
	 * every '#' part becomes its own CAV; before 5.2e only the first part does. Interruptibility,
	 * heat use and, from 5.2e, e-mobility follow as further CAVs. A lone value is dropped with a
	 * warning, printed in KomA mode and recorded on the element otherwise.
	 */
	private void addFieldVerbrauchsartUndNutzungMarktlokation(ECOUNT_Element meld, SG8 sg8, boolean isDetail, String verbrauchsart, String unterbrechbarkeit, String waermenutzung, String artEMob) throws EdifactException {

		if(StringTools.isNotNull(verbrauchsart) && StringTools.isNotNull(unterbrechbarkeit)){
			SG10 sg10 = new SG10(sg8);
			I_EDIFACT_FieldSpec field = isDetail ? fieldStore.obisVerbrauchsart : fieldStore.fieldVerbrauchsart;
			addCCI(field, meld, sg10, "Z17", null, null);
			for(String vb : verbrauchsart.split("#")) {
				if(ver.from52e && "Z87".equals(vb)) {
					// Z87 ersetzen durch ZE5
					vb = "ZE5";
				}
				addCAV(sg10, vb, null);
				if(!ver.from52e)
					break;
			}
			SegmentGroupData sgd = sg10.getSegmentGroup(false);
			addCAV(sgd, unterbrechbarkeit, null, null, null, null);
			addCAV(sgd, waermenutzung, null, null, null, null);
			if(ver.from52e) {
				addCAV(sgd, artEMob, null, null, null, null);
			}
			return;
		}
		if(StringTools.isNotNull(verbrauchsart)){
			// Unterbrechbarkeit nicht mitgegeben...
			String msg = "Laut MIG kann die Verbrauchsart nur in Kombination mit der Unterbrechbarkeit versendet werden, ignoriere Verbrauchsart.";
			if(isKomA)
				prt.printWarning(msg);
			else
				warn(meld, msg);
		} else if(StringTools.isNotNull(unterbrechbarkeit)){
			// Verbrauchsart nicht mitgegeben...
			String msg = "Laut MIG kann die Unterbrechbarkeit nur in Kombination mit der Verbrauchsart versendet werden, ignoriere Unterbrechbarkeit";
			if(isKomA)
				prt.printWarning(msg);
			else
				warn(meld, msg);
		}
		// Keine von beiden mitgegeben -> OK
	}

	/**
	 * Writes SEQ+Z03 when it is required. The CCI E13 group holds type, size, meter number (CAV
	 * Z30), tariff, energy direction, remote switching (Z58) and, from 5.2c, volume recording
	 * (ZC0). Mounting type and value capture get their own CCI Z28 and E12 groups. Before 5.1a
	 * type and size share one CAV and the size's LOV group must match the type; from 5.1a size is
	 * a separate CAV.
	 */
	private void addUtilmd5ZaehlerDaten(Element meld, SG4 sg4, ZaeRef znr, Collection<ZptRef> zptRefs,
			String zaeArt, String zaeTyp, String tarifAnz, String energieRichtung,
			String befestArt, String mwErfass, String zaeArt2, String rffSmartMeterGateway,
			String fernschaltung, String volumenErfassung) throws NoSuchElementException, XMLException, EdifactException {
		if(!writerParams.isSEQ_Z03_required())
			return;
		SG8 sg8 = new SG8(sg4, "Z03");

		if(znr != null || StringTools.isNotNull(zaeArt) || StringTools.isNotNull(tarifAnz) || StringTools.isNotNull(energieRichtung)) {
			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
			fillCCI(addSegment(sg10, loc.sg10CCI), null, "E13", null, null);
			if(StringTools.isNotNull(zaeArt)) {
				if(ver.before51a) {
					if(StringTools.isNotNull(zaeTyp)) {
						if(failsLOV(zaeTyp, fieldStore.fieldZaeTyp)) {
							error(fieldStore.fieldZaeTyp, meld, "Ungültiger Zählertyp (7110) " + zaeTyp, null);
						} else {
							EDIFACT_LovEntry lv = fieldStore.fieldZaeTyp.getLovEntry(zaeTyp);
							if(lv != null && lv.grp != null && !StringTools.eq(zaeArt, lv.grp)) {
								warning(fieldStore.fieldZaeTyp, meld, "Zählertyp " + zaeTyp + " passt nicht zu Zählerart " + zaeArt + ", Zählerart " + lv.grp + " erwartet.", null);
							}
						}
					}
					fillCAV(addSegment(sg10, loc.sg10CAV), zaeArt, zaeTyp, null, false);
				} else {
					fillCAV(addSegment(sg10, loc.sg10CAV), zaeArt, zaeArt2, null, false);
					if(StringTools.isNotNull(zaeTyp)) {
						if(failsLOV(zaeTyp, fieldStore.fieldZaeTyp)) {
							error(fieldStore.fieldZaeTyp, meld, "Ungültige Zählergröße (7110) " + zaeTyp, null);
						}
						fillCAV(addSegment(sg10, loc.sg10CAV), null, zaeTyp, null, false);
					}
				}
			}
			if (znr != null)
				fillCAV(addSegment(sg10, loc.sg10CAV), "Z30", znr.ref, null, true);
			if(StringTools.isNotNull(tarifAnz))
				fillCAV(addSegment(sg10, loc.sg10CAV), tarifAnz, null, null);
			if(StringTools.isNotNull(energieRichtung))
				fillCAV(addSegment(sg10, loc.sg10CAV), energieRichtung, null, null);
			if(StringTools.isNotNull(fernschaltung))
				fillCAV(addSegment(sg10, loc.sg10CAV), "Z58", fernschaltung, null);
			if(ver.from52c && StringTools.isNotNull(volumenErfassung)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), "ZC0", volumenErfassung, null);
			}
			
		}
		if(StringTools.isNotNull(befestArt)) {
			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
			fillCCI(addSegment(sg10, loc.sg10CCI), null, "Z28", null, null);
			fillCAV(addSegment(sg10, loc.sg10CAV), befestArt, null, null, false);
		}
		if(StringTools.isNotNull(mwErfass)) {
			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
			fillCCI(addSegment(sg10, loc.sg10CCI), null, "E12", null, null);
			fillCAV(addSegment(sg10, loc.sg10CAV), mwErfass, null, null, false);
		}
		// Point and gateway references are added only when something above initialized the SG8, so
		// they are never attached to a meter SEQ without content. The point qualifier is Z19 from
		// 5.2 and AVE before.
		if(sg8.isInitialized()){
			if (zptRefs != null) {
				String RFF_1153 = ver.from52 ? "Z19" : "AVE";
				for (ZptRef zptBez : zptRefs) {
					fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), RFF_1153, zptBez.ref);
				}
			}
			if(StringTools.isNotNull(rffSmartMeterGateway)) {
				fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "Z14", rffSmartMeterGateway);
			}
		}
	}

	/**
	 * This is the 5.2 point writer, and the SEQ type picks the fields that follow. For Z01, Z15,
	 * Z18 and Z22 the reference is passed only when the AHB flag of that type asks for it, while
	 * Z29 and the later types pass zpt without such a check. Z47 to Z49 exist only from 5.2e, and
	 * Z51, Z52, Z62 and Z72 only from Strom11. Any other type writes nothing.
	 */
	private void addUtilmd5ZaehlpunktDaten_52(ECOUNT_Element elem, SG4 sg4, ZptRef zptBez, String seq_1229) throws XMLException, EdifactException {
		if (seq_1229 == null)
			return;
		String zpt = zptBez != null ? zptBez.ref : null;
		boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
		switch (seq_1229) {
		case "Z01":
			String rff_1154 = writerParams.isSEQ_Z01_RFF_required() ? zpt : null;
			SG8 sg8 = new SG8(sg4, seq_1229, rff_1154, "Z18");
			boolean exportetQtyZ10 = addFieldAnlagenLeist(elem, sg8);
			boolean exportedQty265 = addFieldSaHt(elem, sg8);
			boolean exportedQtyZ08 = addFieldAngepElArb(elem, sg8);
			
			// QTY+Z10, QTY+265 and QTY+Z08 exclude each other. The helpers report whether they
			// wrote their quantity, and each conflicting pair is reported as an error after the
			// quantities were already written.
			if(exportedQty265 && exportetQtyZ10) {
				error("QTY+Z10 (Leistung der Marktlokation) und QTY+265 (Veranschlagte Jahresmenge Gesamt) " +
					"dürfen nicht gemeinsam verschickt werden.");
			}
			if(exportedQtyZ08 && exportetQtyZ10) {
				error("QTY+Z10 (Leistung der Marktlokation) und QTY+Z08 (Angepasste elektrische Arbeit nach Anhang D) " +
						"dürfen nicht gemeinsam verschickt werden.");
			} else if(exportedQtyZ08 && exportedQty265) {
				error("QTY+265 (Veranschlagte Jahresmenge Gesamt) und QTY+Z08 (Angepasste elektrische Arbeit nach Anhang D) " +
						"dürfen nicht gemeinsam verschickt werden.");
			}
			
			addFieldJvpHt(elem, sg8);
			addFieldKundenWert(elem, sg8);
			addFieldBilEnergy(elem, sg8);
			addFieldAusfallarbeit(elem, sg8);
			addFieldVorjVerbrLief(elem, sg8);
			addLieferrichtung(elem, sg8, isDetail);
			addZugeordneteMarktpartner(elem, sg8, isDetail, true, true, true, true, false, false);
			addVerwendungsumfang(elem, sg8, isDetail);
			addRegelzone(elem, sg8, isDetail);
			addBilanzkreis(elem, sg8, true);
			addBilanzierungsgebiet(elem, sg8);
			addMarktgebiet(elem, sg8);
			addVerbrauchsaufteilung(elem, sg8);
			addFieldZrTyp(elem, new SG10(sg8));
			addFieldSpeEnt(elem, new SG10(sg8));
			addFieldGasDruck(elem, sg8);
			addFieldMesseinrichtungMalo(elem, new SG10(sg8));
			addFieldVerantwortlicher(elem, sg8, false);
			addFieldAggVerantwortungBisher(elem, sg8);
			addFieldPrognoseGrdl(elem, sg8);
			addFieldPrognoseGrdlBisher(elem, sg8);
			addFieldBilanzierungswahlrecht(elem, new SG10(sg8));
			addFieldArtErzeug(elem, new SG10(sg8));
			addFieldHhKun(elem, sg8);
			addFieldGrpZuord(elem, sg8);
			addFieldVtrSta(elem, sg8, isDetail);
			addFieldVergEmpf(elem, sg8, isDetail);
			addFieldStatusErzeug(elem, sg8, isDetail);
			addFieldFoerderungsland(elem, sg8, isDetail);
			addStatusDerFernsteuerbarkeit(elem, sg8, isDetail);
			addVersorgungsartDerMarktlokation(elem, sg8, isDetail);
			addBetriebszustandMarktlokation(elem, sg8, isDetail);
			addAbwicklungsmodell(elem, sg8);
			break;

		case "Z15":
			rff_1154 = writerParams.isSEQ_Z15_RFF_required() ? zpt : null;
			sg8 = new SG8(sg4, seq_1229, rff_1154, "Z20");
			addSG8_RFF_Z16(elem, sg8);
			addFieldBilEnergy(elem, sg8);
			addFieldProzAnErzeug(elem, sg4, sg8);
			addZugeordneteMarktpartner(elem, sg8, isDetail, false, true, false, false, false, false);
			addVerwendungsumfang(elem, sg8, isDetail);
			addBilanzkreis(elem, sg8, false);
			addFieldVergEmpf(elem, sg8, isDetail);
			if(ver.from52e) {
				addFieldBasisZurBildungDerTranchegroese(elem, sg8, isDetail);
			}
			break;

		case "Z18":
			rff_1154 = writerParams.isSEQ_Z18_RFF_required() ? zpt : null;
			sg8 = new SG8(sg4, seq_1229, rff_1154, "Z19");
			addSG8_RFF_Z16(elem, sg8);
			addFieldMsbMessZV(elem, sg8, isDetail);
			addZugeordneteMarktpartner(elem, sg8, isDetail, false, false, false, true, true, true);
			addFieldSpeMes(elem, sg8, isDetail, false);
			addFieldGasQual(elem, sg8, isDetail);
			addVerwendungsumfang(elem, sg8, isDetail);
			addFieldVerlFak(elem, new SG10(sg8));
			addFieldBetriebszustand(elem, sg8, "Z32", isDetail);
			break;

		case "Z22":
			rff_1154 = writerParams.isSEQ_Z22_RFF_required() ? zpt : null;
			sg8 = new SG8(sg4, seq_1229, rff_1154, "AVE");
			addFieldZrVersion(elem, sg8, isDetail); 
			addFieldZrBezeichnung(elem, sg8, isDetail);
			addFieldZrVerantw(elem, sg8, isDetail);
			addRegelzone(elem, sg8, isDetail);
			addBilanzierungsgebiet(elem, sg8);
			addBilanzkreis(elem, sg8, false);
			addFieldZrTyp(elem, new SG10(sg8));
			addFieldZrBezugszeitraum(elem, sg8, isDetail);
			addFieldSpeMes(elem, sg8, isDetail, true);
			addFieldZrStatus(elem, sg8, isDetail);
			
			if(ver.fromStrom11) {
				addZuordnungsRegelDesZP(elem, sg8);
			}
			
			break;
		case "Z24":

			sg8 = new SG8(sg4, seq_1229);
			addFieldZrVersion(elem, sg8, isDetail);
			addFieldZrTyp(elem, new SG10(sg8));
			if(ver.from52c) {
				addRegelzone(elem, sg8, isDetail);
				// From 5.2c, Z24 writes either the plain balance group or the EEG series variant,
				// as the AHB flag decides; before 5.2c it always writes the EEG variant.
				if(writerParams.isSEQ_Z24_BilanzkreisOnly()) {
					addBilanzkreis(elem, sg8, false);
				} else {
					addBilanzkreisEEG_Zeitreihe(elem, sg8, isDetail);
				}
				addFieldZrStatus(elem, sg8, isDetail);
			} else {
				addBilanzkreisEEG_Zeitreihe(elem, sg8, isDetail);
			}
			addBilanzierungsgebiet(elem, sg8);

			break;
		case "Z26":
			sg8 = new SG8(sg4, seq_1229);
			addBilanzkreis(elem, sg8, false);
			addFieldGrpZuord(elem, sg8);
			
			break;

		case "Z29":
			sg8 = new SG8(sg4, seq_1229, zpt, "Z18");
			addFieldAnlagenLeist(elem, sg8);
			addFieldSaHt(elem, sg8);
			addFieldAngepElArb(elem, sg8);
			addFieldJvpHt(elem, sg8);
			if(ver.from52c) {
				addFieldBilEnergy(elem, sg8);
			}

			addRegelzone(elem, sg8, isDetail);
			addBilanzkreis(elem, sg8, false);
			addBilanzierungsgebiet(elem, sg8);
			addFieldZrTyp(elem, new SG10(sg8));
			addFieldSpeEnt(elem, new SG10(sg8));
			addFieldVerantwortlicher(elem, sg8, false);
			addFieldPrognoseGrdl(elem, sg8);
			addAbwicklungsmodell(elem, sg8);
			break;

		case "Z31":
			sg8 = new SG8(sg4, seq_1229, null, null);
			addBilanzkreis(elem, sg8, false);
			break;

		case "Z47":
			if(ver.from52e) {
				sg8 = new SG8(sg4, seq_1229);
				addFieldJvpHt(elem, sg8);
				
				addEnergiemenge_DZUE_Anteil(elem, sg8);

				boolean lastgang = true;
				if(ver.fromStrom11) {
					addZuBilanzierendeEnergiemenge(elem, sg8);
				} else {
					addTatsaechlichBilanzierteEnergiemenge(elem, sg8, lastgang);
				}
				addBilanzkreis(elem, sg8, false);
				addBilanzierungsgebiet(elem, sg8);
				addFieldZrTyp(elem, new SG10(sg8));
				addNormiertesProfil(elem, sg8);
				if(ver.fromStrom11) {
					addFieldVerantwortlicher(elem, sg8, true);
				}
			}
			break;
			
		case "Z48":
			if(ver.from52e) {
				sg8 = new SG8(sg4, seq_1229, zpt);
				addFieldZrVersion(elem, sg8, isDetail);

				addFieldJvpHt(elem, sg8);
				
				boolean lastgang = true;
				addTatsaechlichBilanzierteEnergiemenge(elem, sg8, lastgang);
				addBilanzkreis(elem, sg8, false);
				addBilanzierungsgebiet(elem, sg8);
				addFieldZrTyp(elem, new SG10(sg8));
				
				addNormiertesProfil(elem, sg8);
			}
			break;
			
		case "Z49":
			if(ver.from52e) {
				sg8 = new SG8(sg4, seq_1229, zpt);
				addFieldZrVersion(elem, sg8, isDetail); 
				addFieldJvpHt(elem, sg8);
				
				boolean lastgang = true;
				addTatsaechlichBilanzierteEnergiemenge(elem, sg8, lastgang);
				addBilanzierungsgebiet(elem, sg8);
				addFieldZrTyp(elem, new SG10(sg8));
				
				addNormiertesProfil(elem, sg8);
			}
			break;
			
		case "Z51":
			if(ver.fromStrom11) {
				sg8 = new SG8(sg4, seq_1229, zpt, "Z32");
				addNetzanschlussleistung(elem, sg8);
				addSteuerkanal(elem, sg8);
				addMessstellenbetreiber(elem, sg8);
			}
			break;
		case "Z52":
			if(ver.fromStrom11) {
				sg8 = new SG8(sg4, seq_1229, zpt, "Z37");
				addSG8_RFF_Z34(elem, sg8);
				addSG8_RFF_Z16(elem, sg8);
				addSG8_RFF_Z38(elem, sg8);
				addSG8_RFF_Z32(elem, sg8);
				addNennleistungAufnahme(elem, sg8);
				addNennleistungAbgabe(elem, sg8);
				addSpeicherkapazitaet(elem, sg8);
				addArtUndNutzung(elem, sg8);
			}
			break;
		case "Z62":
			if(ver.fromStrom11) {
				sg8 = new SG8(sg4, seq_1229, zpt, "Z38");
				addSteuerkanalLeistungsbeschreibung(elem, sg8);
				addMessstellenbetreiber(elem, sg8);
			}
			break;
		case "Z72":
			if(ver.fromStrom11) {
				sg8 = new SG8(sg4, seq_1229);

				addFieldJvpHt(elem, sg8);
				
				addZuBilanzierendeEnergiemenge(elem, sg8);
				addBilanzkreis(elem, sg8, false);
				addBilanzierungsgebiet(elem, sg8);
				addFieldZrTyp(elem, new SG10(sg8));
				addNormiertesProfil(elem, sg8);
				addFieldVerantwortlicher(elem, sg8, true);
			}
			break;
		}
	}

   // ********************************************************************************
   // *** Edifact-Elemente generieren
   // ********************************************************************************

	private void addUtilmd5ObisDaten_52( ECOUNT_Element elem, SG4 sg4, boolean isDetail, OBIS_VALUES v )
         throws XMLException, EdifactException
   {
      // This is the 5.2 OBIS writer: the SEQ type in OBIS_VALUES chooses the SG8 layout. Several
      // types throw EdifactException or XMLException when mandatory data are missing, which aborts
      // the whole record. Concession and tax groups are written afterwards for every type, even
      // when the SEQ type is null.
      String seq_1229 = v.getSEQ_1229();

		if( seq_1229 != null )
		{
			switch( seq_1229 )
			{
				case "Z02":
				{
					String RFF_1153 = null;
					String RFF_1154 = null;
					// From 5.2e, outside gas, Z02 references the market location and falls back to
					// the point reference.
					if( ver.from52e && !ver.isGas )
					{
						RFF_1153 = "Z18";
						RFF_1154 = getValueNVL(v.getRffMarktlokation(),v.getRffZaehlpunkt());
					}
					SG8 sg8 = new SG8(sg4,seq_1229,RFF_1154,RFF_1153);
					addFieldObisR51a( elem, sg8, v.getObis() );
					addWertegranularitaet( elem, sg8, isDetail, v.getWertegranularitaet() );
					addSchwachlastfaehigkeit( elem, sg8, v.getObisZuordnung() );
					if( ver.from52e )
					{
						addZaehlzeit( elem, sg8, v.getZaehlZeit(), v.getZaehlZeitCode() );
						addZaehlzeitRegister( elem, sg8, v.getZaehlZeitRegister() );
					}
					addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() );
					addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() );
					addFieldVerwWerteUENB( elem, sg8, isDetail, v.getVerwWerteUENB() );
					if( !ver.from52e )
					{
						addFieldVerbrauchsartUndNutzungMarktlokation( elem, sg8, isDetail, v.getVerbrauchsart(),
							v.getUnterbrechbarkeit(), v.getWaermenutzung(), v.getArtEMob() );
					}
					break;
				}
				case "Z16":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z20");
					if( ver.from52e )
					{
						if( StringTools.isNull( v.getMessprodukt() ) )
						{
							String msg = "Bei SEQ+Z16 ist PIA+5 (Messprodukt) zwingend erforderlich";
							if( isKomA && isDetail )
								msg += " [fehlender Wert in UTM_OBIS_DATEN.MESSPRODUKT]";
							throw new EdifactException( msg );
						}
						addSG8_PIA_Messprodukt( sg8, v.getMessprodukt() );
					}
					else
					{
						addFieldObisR51a( elem, sg8, v.getObis() );
					}
					addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() );
					addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() );
					addFieldVerwWerteUENB( elem, sg8, isDetail, v.getVerwWerteUENB() );
					break;
				}
				case "Z17":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z20");
					addFieldObisR51a( elem, sg8, v.getObis() );
					addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() );
					addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() );
					addFieldVerwWerteUENB( elem, sg8, isDetail, v.getVerwWerteUENB() );
					break;
				}
				case "Z19":
				{
					// Z19 needs a measurement location reference in every version; from 5.2e it
					// also needs a product and the second-measurement CCI Z35.
					if( StringTools.isNull( v.getRffZaehlpunkt() ) )
					{
						String msg = "Bei OBIS-Daten SEQ+Z19" +
							" ist RFF+Z19 (Referenz auf die ID einer Messlokation) zwingend erforderlich";
						if( StringTools.isNotNull( v.getObis() ) )
							msg += " (OBIS="+v.getObis()+")" ;
						if( isKomA && isDetail )
							msg += " [fehlender Wert in UTM_OBIS_DATEN.RFF_ZAEHLPUNKT]";
						throw new EdifactException( msg );
					}
					SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z19");
					if( ver.from52e )
					{
						addSG8_RFF_Z18(elem,sg8,v.getRffMarktlokation());
						if( StringTools.isNull( v.getMessprodukt() ) )
						{
							String msg = "Bei SEQ+Z19 ist PIA+5 (Messprodukt) zwingend erforderlich";
							if( isKomA && isDetail )
								msg += " [fehlender Wert in UTM_OBIS_DATEN.MESSPRODUKT]";
							throw new EdifactException( msg );
						}
						addSG8_PIA_Messprodukt( sg8, v.getMessprodukt() );
						if( !addSG10_CCI_Z35_Vergleichmessung( elem, sg8, v.getVergleichsmessung(), v.getWertuebermittlung() ))
						{
							String msg = "Bei SEQ+Z19 [" + StringTools.nvl( v.getMessprodukt(), v.getObis() ) +
								"] ist SG10.CCI.Z35 (Notwendigkeit einer zweiten Messung/Werteübermittlung ) zwingend erforderlich";
							if( isKomA && isDetail )
								msg += " [fehlender Wert in UTM_OBIS_DATEN.VERGLEICHSMESSUNG / WERTEUEBERMITTLUNG]";
							throw new EdifactException( msg );
						}
						addZaehlzeit( elem, sg8, v.getZaehlZeit(), v.getZaehlZeitCode() );
					}
					else
					{
						addFieldObisR51a( elem, sg8, v.getObis() );
					}
					addSchwachlastfaehigkeit( elem, sg8, v.getObisZuordnung() );
					break;
				}
				case "Z20":
				{
					String RFF_1153 = null;
					String RFF_1154 = null;
					if( ver.from52e )
					{
						RFF_1153 = "Z19";
						RFF_1154 = v.getRffZaehlpunkt();
					}
					SG8 sg8 = new SG8(sg4, seq_1229, RFF_1154, RFF_1153 );
					// Z20 needs a meter or converter reference; addFieldObisRffZaehler reports
					// whether it wrote one.
					if( !addFieldObisRffZaehler( elem, sg8, v.getSg8_rff_mg(), v.getSg8_rff_z11(), v.getReferenzSmartmeterGateway() ) )
					{
						String msg = "Bei OBIS-Daten SEQ+Z20 [" + v.getObis() + 
								"] ist RFF+MG oder RFF+Z11 (Gerätenummer des Zählers oder Mengenumwerters) zwingend erforderlich";
						if( isKomA && isDetail )
							msg += " [fehlender Wert in UTM_OBIS_DATEN.RFF_ZAEHLERNUMMER]";
						throw new EdifactException( msg );
					}
					if( ver.from52e )
					{
						addSG8_RFF_Z18( elem, sg8, v.getRffMarktlokation() );
						addSG8_RFF_AGK( elem, sg8, v.getRffKonfigurationsId() );
					}
					addFieldObisR51a( elem, sg8, v.getObis() );
					addWertegranularitaet( elem, sg8, isDetail, v.getWertegranularitaet() );
					if( ver.from52e )
					{
						addZaehlzeit( elem, sg8, v.getZaehlZeit(), v.getZaehlZeitCode() );
						addZaehlzeitRegister( elem, sg8, v.getZaehlZeitRegister() );
					}
					addFieldVksNks_52( elem, sg8, isDetail, v.getVks(), v.getNks() );
					addFieldZwBez( elem, sg8, isDetail, v.getZwBez() );
					addSchwachlastfaehigkeit( elem, sg8, v.getObisZuordnung() );
					break;
				}
				case "Z23":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					addFieldEnergiemenge( elem, sg8, v.getEnergiemenge(), v.getEnergiemengeBegin(), v.getEnergiemengeEnde() );
					addKorrekturfaktor( elem, sg8, v.getKorrekturfaktor() );
					break;
				}
				case "Z25":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					addFieldEnergiemenge( elem, sg8, v.getEnergiemenge(), v.getEnergiemengeBegin(), v.getEnergiemengeEnde() );
					break;
				}
				case "Z27":
				{
					String RFF_1154 = getValueNVL( v.getRffMarktlokation(), v.getRffZaehlpunkt() );
					SG8 sg8 = new SG8(sg4,seq_1229,RFF_1154,"Z18");
					if( ver.from52e )
					{
						if( StringTools.isNull( v.getMessprodukt() ) )
						{
							String msg = "Bei SEQ+Z27 ist PIA+5 (Messprodukt) zwingend erforderlich";
							if( isKomA && isDetail )
								msg += " [fehlender Wert in UTM_OBIS_DATEN.MESSPRODUKT]";
							throw new EdifactException( msg );
						}
						addSG8_PIA_Messprodukt( sg8, v.getMessprodukt() );
						addZaehlzeit( elem, sg8, v.getZaehlZeit(), v.getZaehlZeitCode() );
					}
					else
					{
						addFieldObisR51a( elem, sg8, v.getObis() );
					}
					// At least one of the NB, LF and UENB usage groups must be written. All three
					// are tried before the check, so none is skipped early.
					boolean isCCI_Z26_Exported = false;
					if( addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() ))
						isCCI_Z26_Exported = true;
					if( addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() ))
						isCCI_Z26_Exported = true;
					if( addFieldVerwWerteUENB( elem, sg8, isDetail, v.getVerwWerteUENB() ))
						isCCI_Z26_Exported = true;
					if( !isCCI_Z26_Exported )
					{
						String msg = "Bei SEQ+Z27 ist CCI+Z26 (Verwendungszweck der Werte) zwingend erforderlich";
						if( isKomA )
							msg += ", Spalten (VERW_WERTE_UENB, VERW_WERTE_LF, VERW_WERTE_NB)";
						throw new XMLException( msg );
					}
					if( !ver.from52e )
					{
						addSchwachlastfaehigkeit( elem, sg8, v.getObisZuordnung() );
					}
					if( !ver.from52e )
					{
						addFieldVerbrauchsartUndNutzungMarktlokation( elem, sg8, isDetail, v.getVerbrauchsart(),
							v.getUnterbrechbarkeit(), v.getWaermenutzung(), v.getArtEMob() );
					}
					break;
				}
				case "Z30":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					// Scanning for the marker consumes the LF iterator held in OBIS_VALUES, so it
					// cannot be read again afterwards. Before Strom11 the fixed CAV is added
					// unless the PI is 11196.
					if( ver.fromStrom11 )
					{
						// fester Verwendungszweck nur, wenn Z85 unter den Werten des LF ist
						boolean exportFixedCav = false;
						Iterator<String> it = v.getVerwWerteLF();
						if( it != null )
						{
							while( it.hasNext() )
							{
								if( "Z85".equals( it.next() ) )
								{
									exportFixedCav = true;
									break;
								}
							}
						}
						if( exportFixedCav )
							addObis_VerwendungszweckDerWerteFixed( sg8 );
						break;
					}
					if( 11196 != writerParams.getPi() )
						addObis_VerwendungszweckDerWerteFixed( sg8 );
					break;
				}
				case "Z32":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					// From 5.2c, PI 11196 gets no fixed usage CAV for Z32.
					if( ver.from52c && writerParams.getPi() == 11196 )
						break;
					addObis_VerwendungszweckDerWerteFixed( sg8 );
					break;
				}
				case "Z40":
				{
					SG8 sg8 = new SG8(sg4,seq_1229,null,null);
					addFieldObisR51a( elem, sg8, v.getObis() );
					break;
				}
				case "Z44":
					if( ver.from52e )
					{
						String verbrauchsart = v.getVerbrauchsart();
						String unterbrechbarkeit = v.getUnterbrechbarkeit();
						// In KomA mode, a Z44 without consumption type or interruptibility is
						// skipped with a printed warning. Otherwise the group is created, and the
						// helper warns about the missing partner.
						if( isKomA && (StringTools.isNull(verbrauchsart)||StringTools.isNull(unterbrechbarkeit)) )
						{
							String msg = "SEQ+Z44 wird nicht exportiert da Verbrauchsart oder Unterbrechbarkeit" +
								" lerr sind, laut MIG aber pflicht sind";
							prt.printWarning( msg );
							break;
						}
						SG8 sg8 = new SG8(sg4,seq_1229,null,null);
						addRFF( sg8, "Z10", v.getObis() );
						addFieldVerbrauchsartUndNutzungMarktlokation( elem, sg8, isDetail, verbrauchsart, unterbrechbarkeit,
							v.getWaermenutzung(), v.getArtEMob() );
					}
					break;
				case "Z57":
					if( ver.fromStrom11 )
					{
						SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z32");
						addFieldObisR51a( elem, sg8, v.getObis() );
						addFieldVerwWerteNB( elem, sg8, isDetail, v.getVerwWerteNB() );
						addFieldVerwWerteLF( elem, sg8, isDetail, v.getVerwWerteLF() );
					}
					break;
				case "Z59":
					if( ver.fromStrom11 )
					{
						String RFF_1154 = getValueNVL( v.getRffMarktlokation(), v.getRffZaehlpunkt() ); 
						SG8 sg8 = new SG8(sg4,seq_1229,RFF_1154,"Z18");
						addSG8_PIA_Konfigurationsprodukt( sg8, v.getMessprodukt() );
						addZugeordneteDefinition( sg8, v.getDefinitionTyp(), v.getDefinitionCode() );
						addMarktrolle( sg8, v.getMarktrolle() );
					}
					break;
				case "Z60":
					if( ver.fromStrom11 )
					{
						SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z32");
						addSG8_PIA_Konfigurationsprodukt( sg8, v.getMessprodukt() );
						addProduktDetails( sg8, v.getProduktDetails() );
						addZugeordneteDefinition( sg8, v.getDefinitionTyp(), v.getDefinitionCode() );
						addAuftraggebenderMarktpartner( sg8, v.getAuftraggeberMpTyp(), v.getAuftraggeberMpId() );
						addMarktrolle( sg8, v.getMarktrolle() );
					}
					break;
				case "Z61":
					if( ver.fromStrom11 )
					{
						SG8 sg8 = new SG8(sg4,seq_1229,v.getRffZaehlpunkt(),"Z38");
						addSG8_PIA_Konfigurationsprodukt( sg8, v.getMessprodukt() );
						addZugeordneteDefinition( sg8, v.getDefinitionTyp(), v.getDefinitionCode() );
						addAuftraggebenderMarktpartner( sg8, v.getAuftraggeberMpTyp(), v.getAuftraggeberMpId() );
						addMarktrolle( sg8, v.getMarktrolle() );
					}
					break;
				default:
					break;
			}
		}

      // Konzessionsabgabedaten
		addUtilmdKonzessionsabgabedaten_52( elem, sg4, v.getKaRffObis(), v.getKaGruppe(), v.getKaGebKat(), v.getKaValue() );

		// Steuerdaten
		addUtilmdSteuerdaten_52( elem, sg4, isDetail, v.getSteuerRffObis(), v.getSteuerInfo() );
   }

	/* Liefert den ersten Value aus der Liste, der nicht leer ist, oder defaultValue.
	*/
	private String getValueNVL( Iterator<String> list, String defaultValue )
	{
		// The iterator is consumed up to the first non-empty value.
		if( list != null )
		{
			while( list.hasNext() )
			{
				String v = list.next();
				if( StringTools.isNotNull(v) )
					return v;
			}
		}
		return defaultValue;
	}

	private void addUtilmd5ZaehlpunktDaten( ECOUNT_Element zptDatElem, SG4 sg4, ZptRef zptBez, int sg4DtmFormatId,
		Date beginAbj, Date begin, Collection<String> antw, ZPT_TYPE zptType )
		throws XMLException, EdifactException, ParseException
	{
		// This is the pre-5.2 point writer. Detail elements get every field, while calls for the
		// record itself get the subset their ZPT_TYPE allows. Example: Z05_SUM writes ZR version,
		// ZR type and point type Z32, whereas Z05_LIEF writes the quantities and the balancing
		// energy but no ZR version.
		boolean isDetail = zptDatElem instanceof UTM_ZAEHLPUNKT_DATEN;
		String zpt = zptBez!=null ? zptBez.ref : null;
		SG8 sg8 = new SG8(sg4,"Z01",zpt);
		addSG8_RFF_Z16(zptDatElem,sg8);
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_SUM) )
		{
			addFieldZrVersion(zptDatElem,sg8);
		}

		boolean saHtExists = false;
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			saHtExists = addFieldSaHt(zptDatElem,sg8);
		}

		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			// Adjusted electrical work and the consumption forecast exclude each other, and system
			// power excludes both; a violation is reported after the quantities have already been
			// written.
			boolean existsAngepElArb = addFieldAngepElArb(zptDatElem,sg8);
			if( existsAngepElArb && saHtExists )
				error("Angepasste elektrische Arbeit und Jahresverbrauchsprognose dürfen nicht gleichzeitig angegeben werden",zptDatElem);
			else
				saHtExists = existsAngepElArb;
		}

		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			boolean existsAnlagenleistung = addFieldAnlagenLeist(zptDatElem,sg8);
			if( existsAnlagenleistung && saHtExists )
				error("Anlagenleistung und angepasste elektrische Arbeit und Jahresverbrauchsprognose dürfen nicht gleichzeitig angegeben werden ",zptDatElem);
		}

		// [JVP_HT]
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			addFieldJvpHt(zptDatElem,sg8);
		}

		// [KUNDEN_WERT],[BIS_MAX]
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT) )
		{
			addFieldKundenWert(zptDatElem,sg8);
			addFieldBisMax(zptDatElem,sg8,beginAbj,begin);
		}

		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.Z05_LIEF) )
		{
			addFieldBilEnergy(zptDatElem,sg8);
		}
		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT) )
		{
			// [VORJ_VERBR_LIEF]
			addFieldVorjVerbrLief(zptDatElem,sg8);

			// [PROZ_AN_ERZEUG], [PROZ_AN_ZEIT]
			addFieldProzAnErzeug(zptDatElem,sg4,sg8);
		}

		// Sum points get the fixed point type Z32 instead of RFF+Z12 and the element's own point
		// type.
		if( zptType.in(ZPT_TYPE.E40_SUM,ZPT_TYPE.Z05_SUM) )
		{
			fillZptZaehlpunktTyp(sg8,"Z32",zptDatElem);
		}
		else
		{
			// RFF+Z12
			addSG8_RFF_Z12(zptDatElem,sg8);

			// [ZAEHLPUNKT_TYP]
			if( isDetail || zptType.in(ZPT_TYPE.DEFAULT) )
			{
				addZaehlpunktTyp(zptDatElem,sg8,isDetail);
			}
		}

		// [ZAEHLPUNKT_TYP_BISHER]
		addZaehlpunktTypBisher(zptDatElem,sg8,isDetail);

		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT,ZPT_TYPE.E40_SUM,ZPT_TYPE.Z05_SUM) )
		{
			// [ZR_TYP]
			addFieldZrTyp(zptDatElem,new SG10(sg8));
		}

		if( isDetail || zptType.in(ZPT_TYPE.DEFAULT) )
		{
			// SPE_ENT
			addFieldSpeEnt(zptDatElem,new SG10(sg8));

			// SPE_MES
			addFieldSpeMes(zptDatElem,new SG10(sg8));

			// VERL_FAK
			addFieldVerlFak(zptDatElem,new SG10(sg8));

			// MESSEINRICHTUNG_MALO
			addFieldMesseinrichtungMalo(zptDatElem,new SG10(sg8));

			// BILANZIERUNGSWAHLRECHT
			addFieldBilanzierungswahlrecht(zptDatElem,new SG10(sg8));

			// MESSWERTUEBERMITTLUNGSFALL_MARKTLOKATION
			addFieldMesswertuebermittlungsfallMarktlokation(zptDatElem,new SG10(sg8));

			// MESSWERTUEBERMITTLUNGSFALL_MESSLOKATION
			addFieldMesswertuebermittlungsfallMesslokation(zptDatElem,sg8);

			// ARTEN DER ERZEUGUNGSANLAGE
			addFieldArtErzeug(zptDatElem,new SG10(sg8));
		}

		if( !sg8.isInitialized() && writerParams.isSEQ_ZO1_required() )
			sg8.getSegmentGroup(true); // leere Gruppe anlegen, wenn SEQ+Z01 gefordert ist
	}

	/**
	 * Sets the UNH split fields directly. The first/last marker is written only when it is exactly
	 * one character long.
	 */
	public void setSplitCounter(String splitRef, int splitNr, String firstLast)
			throws EdifactException {
		SegmentData segUnh = msgData.getSegment("UNH");
		segUnh.setData("0068", splitRef);
		segUnh.setData("S010.0070", String.valueOf(splitNr));
		if (firstLast != null && firstLast.length() == 1) {
			segUnh.setData("S010.0073", String.valueOf(firstLast));
		}
	}

	public void messageComplete()
			throws EdifactException {
		// Only more segments than counted is an error, and it goes to the file's error handler
		// instead of being thrown. The message is completed either way, and msgData is dropped
		// afterwards.
		int countedSegments = this.msgData.countSegments();
		if (countedSegments > this.segmentCounter) {
			this.msgData
					.getFileDescriptor()
					.getErrorHandler()
					.error(new EdifactException("Fehler bei UTILMD-Segmentzähler: "
							+ countedSegments + " > " + segmentCounter));
		}
		this.msgData.messageComplete();
		this.msgData = null;
	}

	/**
	 * Maps the header ID type to the UNB code. Empty or ILN gives 14, two named association types
	 * give 500, and a third gives 502. Anything else goes through IdUtil.encodeDe0007, with 14 as
	 * fallback when that returns nothing.
	 */
	public static String encodeIdTypUNB(String idTyp,
			UTILMD_Version.UTILMD_VERSION umdVer) {
		String VDEW_CODE = "ZZ";
		String DVGW_CODE = "ZZ";
		String ILN_CODE = "14";
		VDEW_CODE = "500";
		DVGW_CODE = "502";

		if (StringTools.isNull(idTyp) || idTyp.equals("ILN")) {
			return ILN_CODE;
		} else if (idTyp.equals("VDEW") || idTyp.equals("BDEW")) {
			return VDEW_CODE;
		} else if (idTyp.equals("DVGW")) {
			return DVGW_CODE;
		}

		String ret = IdUtil.encodeDe0007(idTyp);
		if (StringTools.isNull(ret))
			ret = ILN_CODE;

		return ret;
	}

	// Zerlegt am '#' ohne leere Teilwerte; liefert nie null
	private String[] getArrayNotNull(String value) {
		// Example: "1##3" gives [1, 3], so an empty position is lost.
		String[] returnValue = new String[0];
		if (StringTools.isNotNull(value)) {
			StringTokenizer st = new StringTokenizer(value, "#");
			int max = st.countTokens();
			returnValue = new String[max];
			for (int i = 0; i < max; i++) {
				returnValue[i] = st.nextToken();
			}
		}
		return returnValue;
	}

	// Zerlegt am '#' mit leeren Teilwerten; liefert null bei leerem Wert
	private String[] getArray(String value) {
		// Example: "1##3" gives [1, "", 3], so positions stay aligned with the device numbers.
		String[] returnValue = null;
		if (StringTools.isNotNull(value)) {
			String[] split = value.split("#", -1);
			int max = split.length;
			returnValue = new String[max];
			for (int i = 0; i < max; i++) {
				returnValue[i] = split[i];
			}
		}
		return returnValue;
	}

	/**
	 * Pairs the n-th device number with the n-th control device type; the longer list sets the
	 * count, and a missing partner is null. Example: numbers [G1, G2] with types "T1" give (G1,
	 * T1) and (G2, null).
	 */
	private List<TechSTE> makeTechSTE(ECOUNT_Element elem)
			throws XMLException, EdifactException {
		List<TechSTE> result = new ArrayList<UTILMD_Writer.TechSTE>();
		boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN;

		List<String> gerNrList = new ArrayList<String>();
		Iterator<String> itGerNr = ((isDetail) ? fieldStore.zaeTechSteGerNr
				: fieldStore.fieldTechSteGerNr).getListAtt(elem);
		while (itGerNr.hasNext()) {
			String kommNr = itGerNr.next();
			if (StringTools.isNotNull(kommNr)) {
				gerNrList.add(kommNr);
			}
		}

		// die Technische SteuerEinrichtung entweder als Liste oder ein einzelnes Att
		String tse = getValue((isDetail) ? fieldStore.zaeTechSTE
				: fieldStore.fieldTechSTE, elem);
		String[] tseList = getArrayNotNull(tse);
		
		int max = Math.max(gerNrList.size(), tseList.length);
		for (int i = 0; i < max; i++) {
			String gerateNummer = (gerNrList.size() > i) ? gerNrList.get(i)
					: null;
			String k = (tseList.length > i) ? tseList[i] : null;
			result.add(new TechSTE(gerateNummer, k));
		}

		return result;
	}

	/**
	 * This pairs numbers and types by position in the same way as makeTechSTE; empty numbers are
	 * dropped before the pairing.
	 */
	private List<KommEinricht> makeKommEinricht(ECOUNT_Element elem)
			throws XMLException, EdifactException {
		List<KommEinricht> result = new ArrayList<UTILMD_Writer.KommEinricht>();
		boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN;

		List<String> listKommNr = new ArrayList<String>();
		Iterator<String> itGerNr = ((isDetail) ? fieldStore.zaeKommEinrichtNr
				: fieldStore.fieldKommEinrichtNr).getListAtt(elem);
		while (itGerNr.hasNext()) {
			String kommNr = itGerNr.next();
			if (StringTools.isNotNull(kommNr)) {
				listKommNr.add(kommNr);
			}
		}

		// die KommunikationsEinrichtung entweder als Liste oder ein einzelnes
		// Att
		String kommEinricht = getValue((isDetail) ? fieldStore.zaeKommEinricht
				: fieldStore.fieldKommEinricht, elem);
		String[] kommEinrichtList = getArrayNotNull(kommEinricht);
		int max = Math.max(listKommNr.size(), kommEinrichtList.length);
		for (int i = 0; i < max; i++) {
			String gerateNummer = (listKommNr.size() > i) ? listKommNr.get(i)
					: null;
			String k = (kommEinrichtList.length > i) ? kommEinrichtList[i]
					: null;
			KommEinricht komm = new KommEinricht(gerateNummer, k);
			result.add(komm);
		}
		return result;
	}

	/**
	 * Liefert die Wandler bzw. Mengenumwerter mit Art, Faktor und
	 * Geräte-Nummern. Ab 5.2 werden Geräte mit gleicher Art und gleichem
	 * Faktor zusammengefasst.
	 * 
	 * @param elem
	 */
	private List<Wandler_Mengenumwerter> makeWandler(ECOUNT_Element elem)
			throws XMLException, EdifactException {
		List<Wandler_Mengenumwerter> result = new ArrayList<UTILMD_Writer.Wandler_Mengenumwerter>();
		boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN;

		List<String> listGerNr = new ArrayList<String>();
		Iterator<String> itGerNr = ((isDetail) ? fieldStore.zaeWandlerNr
				: fieldStore.fieldWandlerNr).getListAtt(elem);
		while (itGerNr.hasNext()) {
			String gerNr = itGerNr.next();
			if (StringTools.isNotNull(gerNr)) {
				listGerNr.add(gerNr);
			}
		}

		String separator = (isDetail) ? fieldStore.zaeWandlerNr.getListSeparator() 
										: fieldStore.fieldWandlerNr.getListSeparator();
		if(separator == null)
			separator = "#";

		String wandlerArt = getValue((isDetail) ? fieldStore.zaeWandlerArt
				: fieldStore.fieldWandlerArt, elem);
		String[] wArtList = getArrayNotNull(wandlerArt);

		// The constants are split with getArray, so empty positions keep their place, while the
		// types use getArrayNotNull.
		I_EDIFACT_FieldSpec fieldKonstante = (isDetail) ? fieldStore.zaeWandlerKonst
				: fieldStore.fieldWandlerKonst;

		// die WandlerKonstante(s) als Liste
		String[] waKonstList = getArray(getValue(fieldKonstante, elem));

		// From 5.2, one holder is created per device number, and consecutive holders merge while
		// canMerge allows it. Example: four numbers with the same type and factor give one holder
		// with three numbers and one with the fourth. Without any device number no holder is
		// created.
		if (ver.from52) {
			String volumenerfassung = null;
			// The volume recording value is taken only from 5.2c, from meter and Wandler details.
			// Otherwise it stays null and no ZC0 CAV is written.
			if (ver.from52c && (isDetail || elem instanceof UTM_WANDLER_DATEN)) {
				volumenerfassung = getValue(fieldStore.wdlVolumenerfassung, elem);
			}

			Wandler_Mengenumwerter mainWandler = null;
			for (int i = 0; i < listGerNr.size(); i++) {
				String nr = listGerNr.get(i);

				String art = wArtList.length > i ? wArtList[i] : null;
				String konst = (waKonstList != null && waKonstList.length > i) ? waKonstList[i] : null;
				Wandler_Mengenumwerter tmp = new Wandler_Mengenumwerter(nr, art, konst, fieldKonstante, elem, volumenerfassung);
				if (mainWandler == null) {
					mainWandler = tmp;
				} else if (mainWandler.canMerge(tmp)) {
					mainWandler.merge(tmp);
				} else {
					result.add(mainWandler);
					mainWandler = tmp;
				}
			}
			if (mainWandler != null) {
				result.add(mainWandler);
			}
		} else if (listGerNr.size() > 1 && listGerNr.size() >= wArtList.length) {
			// Before 5.2, with several devices and no more types than devices, a missing type or
			// factor repeats the last given value, except that from 5.1c a MUW gets no repeated
			// factor. Example: devices [A, B, C] with type MIW and factor 50 give three MIW/50
			// holders. A missing required factor only warns and drops that device.
			String lastWandlerArt = null;
			String lastWandlerKonst = null;
			for (int i = 0; i < listGerNr.size(); i++) {
				String gerNr = listGerNr.get(i);

				String wArt = null;
				if (wArtList != null) {
					if (wArtList.length > i) {
						wArt = wArtList[i];
						lastWandlerArt = wArt;
					} else {
						wArt = lastWandlerArt;
					}
				}
				
				String wKonst = null;
				if (waKonstList != null) {
					if (waKonstList.length > i) {
						wKonst = waKonstList[i];
						lastWandlerKonst = wKonst;
					} else {
						if(!ver.from51c || !"MUW".equalsIgnoreCase(wArt))
							wKonst = lastWandlerKonst;
					}
				}

				try {
					Wandler_Mengenumwerter wandler = new Wandler_Mengenumwerter(
							gerNr, wArt, wKonst, fieldKonstante, elem);
					result.add(wandler);
				} catch (IllegalArgumentException e) {
					// fehlender Wandlerfaktor -> Warnung
					warn(elem, e.getMessage());
				}
			}
		} else if (wArtList.length > 1) {
			// With several types but fewer devices, one holder is built per type, taking devices
			// and factors by position.
			for (int i = 0; i < wArtList.length; i++) {
				String gerNr = listGerNr.size() > i ? listGerNr.get(i) : null;
				String konst = (waKonstList != null && waKonstList.length > i) ? waKonstList[i]
						: null;
				try {
					Wandler_Mengenumwerter wandler = new Wandler_Mengenumwerter(
							gerNr, wArtList[i], konst, fieldKonstante, elem);
					result.add(wandler);
				} catch (IllegalArgumentException e) {
					// fehlender Wandlerfaktor -> Warnung
					warn(elem, e.getMessage());
				}
			}
		} else if (!listGerNr.isEmpty() || waKonstList != null || wArtList.length > 0) {
			// Any remaining data give one holder that reads its values directly from the element.
			try {
				Wandler_Mengenumwerter w = new Wandler_Mengenumwerter(elem);
				result.add(w);
			} catch (IllegalArgumentException e) {
				// fehlender Wandlerfaktor -> Warnung
				warn(elem, e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Represents one Wandler or volume converter group: its device numbers, type and factor.
	 * equals and hashCode use all three, so the numbers must not change once the holder is a map
	 * key; merge is called only while makeWandler builds its list.
	 */
	private class Wandler_Mengenumwerter {
		/**
		 * LinkedHashSet keeps the input order and ignores repeated numbers.
		 */
		final Set<String> geraeteNr = new LinkedHashSet<String>();
		final String wandlerArt;
		String wandlerKonst;
		final String volumenerfassung;

		private final I_EDIFACT_FieldSpec fieldKonstante;

		boolean isMengenumwerter = false;

		Wandler_Mengenumwerter(String gerateNr, String wandlerArt,
				String wandlerKonst, I_EDIFACT_FieldSpec fieldKonstante,
				ECOUNT_Element elem) throws IllegalArgumentException {
			this(gerateNr, wandlerArt, wandlerKonst, fieldKonstante, elem,
					null);
		}

		/**
		 * checkWandlerFaktor may throw, and it may also change wandlerKonst and isMengenumwerter.
		 */
		Wandler_Mengenumwerter(String gerateNr, String wandlerArt,
				String wandlerKonst, I_EDIFACT_FieldSpec fieldKonstante,
				ECOUNT_Element elem, String volumenerfassung)
				throws IllegalArgumentException {
			this.geraeteNr.add(gerateNr);
			this.wandlerArt = wandlerArt;
			this.wandlerKonst = wandlerKonst;
			this.fieldKonstante = fieldKonstante;
			this.volumenerfassung = volumenerfassung;
			checkWandlerFaktor(elem);
		}

		Wandler_Mengenumwerter(ECOUNT_Element elem) throws XMLException,
				EdifactException, IllegalArgumentException {
			boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN_View;

			Iterator<String> itGerNr = ((isDetail) ? fieldStore.zaeWandlerNr
					: fieldStore.fieldWandlerNr).getListAtt(elem);
			while (itGerNr.hasNext()) {
				String gerNr = itGerNr.next();
				if (StringTools.isNotNull(gerNr)) {
					this.geraeteNr.add(gerNr);
				}
			}

			// Before 5.1a the type is required only when no device number is given; from 5.1a it
			// is optional.
			boolean wandlertypRequired;
			if (ver.from51a) {
				// ab 5.1a ist der Wandlertyp optional
				wandlertypRequired = false;
			} else {
				wandlertypRequired = geraeteNr.isEmpty();
			}
			wandlerArt = getCheckLovValue(elem, umdVer, (isDetail) ? fieldStore.zaeWandlerArt
					: fieldStore.fieldWandlerArt, wandlertypRequired);

			this.fieldKonstante = (isDetail) ? fieldStore.zaeWandlerKonst
					: fieldStore.fieldWandlerKonst;
			this.wandlerKonst = this.fieldKonstante.getAtt(elem);
			
			this.volumenerfassung = null;
			
			checkWandlerFaktor(elem);
		}

		/**
		 * Writes one SG8 per block of at most 9 meter references. Example: 20 references give
		 * blocks of 9, 9 and 2.
		 */
		public void writeTo(SG4 sg4, List<ZaeRef> zaeRefs)
				throws EdifactException {
			int maxZaeRefs = 9;
			if (zaeRefs.size() > maxZaeRefs) {
				int maxIdx = zaeRefs.size() - 1;
				for (int i = 0; i <= maxIdx; i += maxZaeRefs) {
					List<ZaeRef> subZaeRefs = zaeRefs.subList(i, Math.min(i + maxZaeRefs, zaeRefs.size()));
					_writeTo(sg4, subZaeRefs);
				}
			} else {
				_writeTo(sg4, zaeRefs);
			}
		}
		
		private void _writeTo(SG4 sg4, List<ZaeRef> zaeRefs) throws EdifactException {
			/* Ab 5.1a gemeinsamer Pfad fuer Wandler und Mengenumwerter:
			 * SG8 Z04/Z09, SG10 Z25/Z64 mit CCI und CAV
			 */

			String	seq_1229 = "Z04";
			String	cci_c240_7037 = "Z25";
			if (ver.from51a && isMengenumwerter) {
				seq_1229 = "Z09";
				cci_c240_7037 = "Z64";
			}

			SG8 sg8 = new SG8(sg4, seq_1229);
			if (writerParams.isSEQ_Z04_RFF_MG_required()) {
				for (ZaeRef zaeRef : zaeRefs) {
					fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF),
							"MG", zaeRef.ref);
				}
			}
			// The SG10 is written when a type exists or, from 5.1a, when device numbers exist.
			// More than 3 numbers give a warning, but all of them are written.
			if (StringTools.isNotNull(wandlerArt)
					|| (ver.from51a && !geraeteNr.isEmpty())) {
				SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
				fillCCI(addSegment(sg10, loc.sg10CCI), null, cci_c240_7037,
						null, null);

				if (geraeteNr.size() > 3) {
					warning("Maximal 3 Wandler-Gerätenummern erlaubt", sg10);
				}
				for (String gerNr : geraeteNr) {
					if (gerNr != null) {
						fillCAV(addSegment(sg10, loc.sg10CAV), "Z30", gerNr,
								null, true);
					}
				}
				if (wandlerArt != null) {
					fillCAV(addSegment(sg10, loc.sg10CAV), wandlerArt,
							wandlerKonst, null, false);
				}
				
				if (volumenerfassung != null) {
					fillCAV(addSegment(sg10, loc.sg10CAV), "ZC0", 
							volumenerfassung, null);
				}
				
			}
		}

		/**
		 * MIW, MPW and MBW need a factor and throw an IllegalArgumentException with the element's
		 * source info when it is missing. DMU, TMU and ZMU mark a volume converter. From 5.1c a
		 * MUW loses its factor.
		 */
		private void checkWandlerFaktor(ECOUNT_Element elem)
				throws IllegalArgumentException {
			if (wandlerArt != null) {
				if (StringTools.in(wandlerArt,
						new String[] { "MIW", "MPW", "MBW" })) {
					if (StringTools.isNull(wandlerKonst)) {
						String dbInfo = getDBInfo(fieldKonstante, elem);
						throw new IllegalArgumentException(
								"Wandlerfaktor fehlt" + dbInfo + toString());
					}
				} else if (StringTools.in(wandlerArt, new String[] { "DMU",
						"TMU", "ZMU" })) {
					this.isMengenumwerter = true;
				}
				else if (ver.from51c && "MUW".equalsIgnoreCase(wandlerArt)) { //da ist die Konstante obsolet
					 this.wandlerKonst = null;
				 }
			}
		}

		/**
		 * A holder is valid when it has at least one device number or a type.
		 */
		public boolean isValid() throws EdifactException {
			if (geraeteNr.isEmpty() && !StringTools.isNotNull(wandlerArt)) {
				return false;
			}
			return true;
		}

		/**
		 * Höchstens 3 Geräte je Wandler; MBW wird nicht zusammengeführt,
		 * ebenso wenig Wandler mit anderer Art oder anderem Faktor.
		 * @param other
		 */
		public boolean canMerge(Wandler_Mengenumwerter other) {
			if("MBW".equals(this.wandlerArt)) {
				return false;
			}
			if(this.geraeteNr.size() >= 3) {
				return false;
			}
			if(this.geraeteNr.size() + other.geraeteNr.size() > 3) {
				return false;
			}
			
			if(!StringTools.eq(this.wandlerArt, other.wandlerArt)) {
				return false;
			}
			if(!StringTools.eq(this.wandlerKonst, other.wandlerKonst)) {
				return false;
			}
			return true;
		}

		public void merge(Wandler_Mengenumwerter tmp) {
			for(String s : tmp.geraeteNr) {
				this.geraeteNr.add(s);
			}			
		}

		/**
		 * The device number hashes are summed, so their order does not matter; this matches
		 * equals, which compares the numbers as sets.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			for (String s : geraeteNr) {
				if (s != null) {
					result += s.hashCode();
				}
			}

			result = prime * result;

			result = prime * result
					+ ((wandlerArt == null) ? 0 : wandlerArt.hashCode());

			result = prime * result
					+ ((wandlerKonst == null) ? 0 : wandlerKonst.hashCode());

			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Wandler_Mengenumwerter other = (Wandler_Mengenumwerter) obj;
			if (!StringTools.eq(wandlerArt, other.wandlerArt))
				return false;
			if (wandlerKonst != null) {
				if ((other.wandlerKonst == null)
						|| (wandlerKonst.compareTo(other.wandlerKonst) != 0))
					return false;
			} else if (other.wandlerKonst != null)
				return false;
			if (!(geraeteNr.size() == other.geraeteNr.size() && geraeteNr
					.containsAll(other.geraeteNr))) {
				return false;
			}
			return true;
		}

		@Override
		public String toString() {
			return " [GeraeteNr=" + geraeteNr + ", Art=" + wandlerArt
					+ ", Konstante=" + wandlerKonst + "]";
		}

	}

	private class KommEinricht {
		private final String geraeteNr;
		private final String kommEinricht;

		KommEinricht(String geraeteNr, String kommEinricht) {
			this.geraeteNr = geraeteNr;
			this.kommEinricht = kommEinricht;
		}

		@Override
		public String toString() {
			return "KommEinricht ["
					+ (geraeteNr != null ? "geraeteNr=" + geraeteNr + ", "
							: "")
					+ (kommEinricht != null ? "kommEinricht=" + kommEinricht
							: "") + "]";
		}

		/**
		 * References are split into SG8 groups of at most 9 each, as for the Wandler.
		 */
		public void writeTo(SG4 sg4Res, List<ZaeRef> zaeRefs)
				throws EdifactException {
			int maxZaeRefs = 9;
			int rffSize = zaeRefs.size();
			if (rffSize > maxZaeRefs) {
				for (int i = 0; i < rffSize; i += maxZaeRefs) {
					int nextMax = i + maxZaeRefs;
					int toIndex = Math.min(nextMax, rffSize);
					List<ZaeRef> subRff = zaeRefs.subList(i, toIndex);
					_writeTo(sg4Res, subRff);
				}
			} else {
				_writeTo(sg4Res, zaeRefs);
			}

		}
		
		/**
		 * Before 5.1a, a missing communication type is only warned about.
		 */
		private void _writeTo(SG4 sg4Res, List<ZaeRef> zaeRefs) throws EdifactException {
			SG8 sg8 = new SG8(sg4Res, "Z05");

			if (writerParams.isSEQ_Z05_RFF_MG_required() && zaeRefs != null) {
				for (ZaeRef zaeRef : zaeRefs) {
					fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF),
							"MG", zaeRef.ref);
				}
			}

			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);

			fillCCI(addSegment(sg10, loc.sg10CCI), null, "Z26", null, null);
			if (StringTools.isNotNull(geraeteNr)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), "Z30", geraeteNr, null,
						true);
			}
			if (StringTools.isNotNull(kommEinricht)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), kommEinricht, null,
						null, false);
			} else if (ver.before51a) {
				warning("Kommunikationseinrichtung fehlt", sg10);
			}
		}

		public boolean isValid() {
			return StringTools.isNotNull(geraeteNr)
					|| StringTools.isNotNull(kommEinricht);
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((geraeteNr == null) ? 0 : geraeteNr.hashCode());
			result = prime * result
					+ ((kommEinricht == null) ? 0 : kommEinricht.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			KommEinricht other = (KommEinricht) obj;
			if (geraeteNr == null) {
				if (other.geraeteNr != null)
					return false;
			} else if (!geraeteNr.equals(other.geraeteNr))
				return false;
			if (kommEinricht == null) {
				if (other.kommEinricht != null)
					return false;
			} else if (!kommEinricht.equals(other.kommEinricht))
				return false;
			return true;
		}

	}
	private class TechSTE {
		private final String geraeteNr;
		private final String tse;

		TechSTE(String geraeteNr, String tse) {
			this.geraeteNr = geraeteNr;
			this.tse = tse;
		}
		
		/**
		 * Reads a single device number and a LOV-checked type from a meter detail or a record; the
		 * compact path uses this constructor directly.
		 */
		TechSTE(ECOUNT_Element elem) throws XMLException, EdifactException {
			boolean isDetail = elem instanceof UTM_ZAEHLER_DATEN;
			this.geraeteNr = (isDetail ? fieldStore.zaeTechSteGerNr : fieldStore.fieldTechSteGerNr).getAtt(elem);
			this.tse = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeTechSTE : fieldStore.fieldTechSTE, false);
		}
		
		public void writeTo(SG4 sg4, List<ZaeRef> zaeRefs) throws EdifactException {
			int maxZaeRefs = 9;
			if(zaeRefs.size() > maxZaeRefs) {
				int maxIdx = zaeRefs.size() - 1;
				for(int i = 0; i <= maxIdx; i += maxZaeRefs) {
					List<ZaeRef> subZaeRefs = zaeRefs.subList(i, Math.min(i + maxZaeRefs, zaeRefs.size()));
					_writeTo(sg4, subZaeRefs);				
				}
			} else {
				_writeTo(sg4, zaeRefs);
			}

		}
		
		/**
		 * Unlike the other devices, RFF+MG references are written here without an AHB check.
		 */
		private void _writeTo(SG4 sg4Res, List<ZaeRef> zaeRefs) throws EdifactException {
			SG8 sg8 = new SG8(sg4Res, "Z06");
			for (ZaeRef zaeRef: zaeRefs) {
				fillRFF(addSegment(sg8.getSegmentGroup(true), loc.sg8RFF), "MG", zaeRef.ref);
			}
			SegmentGroupData sg10 = new SG10(sg8).getSegmentGroup(true);
			fillCCI(addSegment(sg10, loc.sg10CCI), null, "Z27", null, null);
			if (StringTools.isNotNull(geraeteNr)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), "Z30", geraeteNr, null, true);
			}
			if (StringTools.isNotNull(tse)) {
				fillCAV(addSegment(sg10, loc.sg10CAV), tse, null, null, false);
			} else if (ver.before51a){
				warning("Daten der technischen Steuereinrichtung fehlt", sg10);
			}
		}
		
		public boolean isValid() {
			return StringTools.isNotNull(geraeteNr) || StringTools.isNotNull(tse);
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((geraeteNr == null) ? 0 : geraeteNr.hashCode());
			result = prime * result + ((tse == null) ? 0 : tse.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			TechSTE other = (TechSTE) obj;
			if (geraeteNr == null) {
				if (other.geraeteNr != null)
					return false;
			} else if (!geraeteNr.equals(other.geraeteNr))
				return false;
			if (tse == null) {
				if (other.tse != null)
					return false;
			} else if (!tse.equals(other.tse))
				return false;
			return true;
		}
	}

	/**
	 * Represents one MSB or MDL party with its ID, ID type and measurement task. Equality and hash
	 * use only mpId, so a party registered from several elements is written once. Only valid
	 * instances, with a non-empty mpId, reach the lists and maps.
	 */
	private class MsbMdl {
		private final String mpId;
		private final String mpIdTyp;
		private final String messZV;
		private final String de3035;
		private final MSB_MDL msbMdl;
		private final boolean isDetail;
		private List<String> msbRffAve = null;
		private boolean exportRffMg = true;
		
		MsbMdl(ECOUNT_Element elem, MSB_MDL msbMdl) throws XMLException, EdifactException {
			this.msbMdl = msbMdl;
			this.isDetail = elem instanceof UTM_ZAEHLER_DATEN;
			switch (msbMdl) {
				case MSB:
					de3035 = "DEB";
					mpId = (isDetail ? fieldStore.zaeMsbId : fieldStore.fieldMsbId).getAtt(elem);
					mpIdTyp = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeMsbIdTyp : fieldStore.fieldMsbIdTyp, false);
					messZV = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeMsbMessZV : fieldStore.fieldMsbMessZV, false);
					// From 5.1g the MSB writes no RFF+MG. Its RFF+AVE references come from the
					// element's point references, and more than 9 only warn.
					if(ver.from51g) {
						// Keine RFF+MG-Referenzen mehr; RFF+AVE aus den Messlokations-Referenzen des Elements.
						exportRffMg = false;
						I_EDIFACT_FieldSpec f = isDetail ? fieldStore.zaeMsbRffZaehlpunkt : fieldStore.fieldMsbRffZaehlpunkt;
						final Iterator<String> it = f.getListAtt(elem);
						while(it.hasNext()) {
							if(msbRffAve == null) {
								msbRffAve = new ArrayList<>();
							}
							msbRffAve.add(it.next());
						}
						if (msbRffAve != null) {
							if(msbRffAve.size() > 9) {
								warning(f, elem, "NAD+DEB.RFF+AVE - max. 9 Wiederholungen für Referenz auf die ID einer Messlokation erlaubt, gefunden: " + msbRffAve.size(), null);
							}
						}
					}
					break;
				case MDL:
					de3035 = "DDE";
					mpId = (isDetail ? fieldStore.zaeMdlId : fieldStore.fieldMdlId).getAtt(elem);
					mpIdTyp = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeMdlIdTyp : fieldStore.fieldMdlIdTyp, false);
					messZV = getCheckLovValue(elem, umdVer, isDetail ? fieldStore.zaeMdlMessZV : fieldStore.fieldMdlMessZV, false);
					break;
				default:
					throw new RuntimeException("Invalid type " + msbMdl);
			}
		}
		
		@Override
		public String toString() {
			return msbMdl + " " + mpId;
		}

		/**
		 * maxRFF is the SG12 RFF limit, minus one when a measurement task takes a slot. With
		 * RFF+MG, the references are split over several SG12 groups when a list exceeds 9 or both
		 * lists together exceed maxRFF. Example with maxRFF 9: 5 points and 7 meters give one
		 * group with 5 AVE and 4 MG, then one with 3 MG.
		 */
		public void writeTo(SG4 sg4, List<ZaeRef> zaeRefs, List<ZptRef> zptRefs) throws EdifactException {
			int maxRFF = loc.sg12RFF.maxOccurs;
			if(messZV != null) {
				maxRFF--;
			}
			if(exportRffMg) {
				final int maxZptRef = 9;
				final int maxZaeRef = 9;
				
				final int numZpt = zptRefs != null ? zptRefs.size() : 0;
				final int numZae = zaeRefs != null ? zaeRefs.size() : 0;
				if(numZae > maxZaeRef || numZpt > maxZptRef || numZpt + numZae > maxRFF) {
					Iterator<ZaeRef> itZaeRefs = zaeRefs != null ? zaeRefs.iterator() : Collections.<ZaeRef>emptyList().iterator();
					Iterator<ZptRef> itZptRefs = zptRefs != null ? zptRefs.iterator() : Collections.<ZptRef>emptyList().iterator();
					while(itZptRefs.hasNext() || itZaeRefs.hasNext()) {
						List<ZptRef> zptSubList = new ArrayList<>();
						List<ZaeRef> zaeSubList = new ArrayList<>();
						int countRff = 0;
						while(itZptRefs.hasNext()
								&& zptSubList.size() < maxZptRef
								&& countRff < maxRFF) 
						{
							zptSubList.add(itZptRefs.next());
							countRff++;
						}
						while(itZaeRefs.hasNext()
								&& zaeSubList.size() < maxZaeRef
								&& countRff < maxRFF) 
						{
							zaeSubList.add(itZaeRefs.next());
							countRff++;
						}
						_writeTo(sg4, zaeSubList, zptSubList, isDetail);
					}
				} else {
					_writeTo(sg4, zaeRefs, zptRefs, isDetail);
				}
			} else {
				// Without RFF+MG only AVE references are written, taken from the element's own
				// list if present and from the points otherwise. A HashSet removes duplicates but
				// does not keep their order, and a new SG12 with the same NAD starts after every
				// maxRFF references.
				SegmentGroupData sg12 = createSG12(sg4);
				if (isRffAveRequired()) {
					Set<String> rffAveList = new HashSet<>();
					if (msbRffAve != null) {
						for (String rff : msbRffAve) {
							rffAveList.add(rff);
						}
					} else if (zptRefs != null){
						for (ZptRef ref : zptRefs) {
							rffAveList.add(ref.ref);
						}
					}
					if (!rffAveList.isEmpty()) {
						int counter = 0;
						for (String s: rffAveList) {
							if(counter == maxRFF) {
								if(doValidate) {
									sg12.validate();
								}
								sg12 = createSG12(sg4);
								counter = 0;
							}
							fillRFF(addSegment(sg12, loc.sg12RFF), "AVE", s);
							counter++;
						}
					}
				}
				if(doValidate) {
					sg12.validate();
				}
			}
		}
		
		private void _writeTo(SG4 sg4Res, List<ZaeRef> zaeRefs, List<ZptRef> zptRefs, boolean isDetail) throws EdifactException {
			SegmentGroupData sg12 = createSG12(sg4Res);
			boolean exportSG12_RFF_AVE = isRffAveRequired();
			if (exportSG12_RFF_AVE) {
				if (msbRffAve != null) {
					for (String rff : msbRffAve) {
						fillRFF(addSegment(sg12, loc.sg12RFF), "AVE", rff);
					}
				} else if (zptRefs != null){
					for (ZptRef ref : zptRefs) {
						fillRFF(addSegment(sg12, loc.sg12RFF), "AVE", ref.ref);
					}
				}
			}
			// RFF+MG is written only for parties that were read from meter details.
			if (exportRffMg && isDetail && zaeRefs != null) {
				for(ZaeRef ref: zaeRefs) {
					fillRFF(addSegment(sg12, loc.sg12RFF), "MG", ref.ref);
				}
			}
			if(doValidate) {
				sg12.validate();
			}
		}

		private boolean isRffAveRequired() {
			boolean exportSG12_RFF_AVE = true;
			switch (msbMdl) {
			case MSB:
				exportSG12_RFF_AVE = writerParams.isSG12_NAD_DEB_RFF_AVE_required();
				break; 
				
			case MDL:
				exportSG12_RFF_AVE = writerParams.isSG12_NAD_DDE_RFF_AVE_required();
				break;

			default:
				break;
			}
			return exportSG12_RFF_AVE;
		}
		
		/**
		 * Every SG12 repeats the NAD and, if present, the measurement task RFF+Z05, so each split
		 * group is complete on its own.
		 */
		private SegmentGroupData createSG12(SG4 sg4Res) throws EdifactException {
			SegmentGroupData sg12 = new SG12(sg4Res).getSegmentGroup(true);
			fillNAD(addSegment(sg12, loc.sg12NAD), de3035, mpId, encodeVtpIdType(mpIdTyp));
			if (StringTools.isNotNull(messZV)) {
				fillRFF(addSegment(sg12, loc.sg12RFF), "Z05", messZV);
			}
			return sg12;
		}
		
		public boolean isValid() {
			return StringTools.isNotNull(mpId);
		}

		@Override
		public int hashCode() {
			return mpId.hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			return mpId.equals(((MsbMdl) obj).mpId);
		}

		/**
		 * Appends new AVE references, keeping their order and skipping references already present.
		 */
		public void joinRffAve(List<String> rffAveOther) {
			if(rffAveOther == null || rffAveOther.isEmpty()) {
				return;
			}
			if(msbRffAve == null) {
				msbRffAve = new ArrayList<>();
			}
			for(String s: rffAveOther) {
				if(!msbRffAve.contains(s)) {
					msbRffAve.add(s);
				}
			}
		}
	}

	/**
	 * Msb oder Mdl registrieren
	 * 
	 * @param elem  Zähler- oder Meldepunkt-Element
	 * @param type  MSB oder MDL
	 * @param inZptRefs  Meldpunkt-Zählpunkt-Referenzen 
	 * @param inZaeRefs  Meldpunkt-Zähler-Referenzen, kann null sein
	 * @param allMsbMdl  In diese Liste kommen alle registrieten Msb/Mdl
	 * @param zptRefsByMsbMdl  Für jeden Msb/Mdl eine Liste der Zählpunkte, die zu dieser gehören
	 * @param zaeRefsByMsbMdl  Für jeden Msb/Mdl eine Liste der Zähler, die zu dieser gehören
	 * @throws XMLException 
	 * @throws EdifactException
	 */
	private MsbMdl makeMsbMdl(ECOUNT_Element elem, MSB_MDL type, Collection<ZptRef> inZptRefs, Collection<ZaeRef> inZaeRefs, List<MsbMdl> allMsbMdl, Map<MsbMdl, List<ZptRef>> zptRefsByMsbMdl, Map<MsbMdl, List<ZaeRef>> zaeRefsByMsbMdl) throws XMLException, EdifactException {
		// Invalid parties are ignored. A party already in the list keeps its place and absorbs the
		// new AVE references. Point and meter references are appended under the equal key, and
		// duplicates are not removed.
		MsbMdl msbMdl = new MsbMdl(elem, type);
		if (msbMdl.isValid()) {
			int i = allMsbMdl.indexOf(msbMdl);
			if (i > -1) {
				final MsbMdl msbInList = allMsbMdl.get(i);
				msbInList.joinRffAve(msbMdl.msbRffAve);
			} else {
				allMsbMdl.add(msbMdl);
			}
			if(inZaeRefs != null) {
				List<ZaeRef> zaeRefs = zaeRefsByMsbMdl.get(msbMdl);
				for (ZaeRef zaeNr: inZaeRefs) {
					if (zaeRefs == null) {
						zaeRefs = new ArrayList<>();
						zaeRefsByMsbMdl.put(msbMdl, zaeRefs);
					}
					zaeRefs.add(zaeNr);
				}
			}
			List<ZptRef> zptRefs = zptRefsByMsbMdl.get(msbMdl);
			for (ZptRef zptRef: inZptRefs) {
				if (zptRefs == null) {
					zptRefs = new ArrayList<>();
					zptRefsByMsbMdl.put(msbMdl, zptRefs);
				}
				zptRefs.add(zptRef);
			}
		}
		return msbMdl;
	}

	/**
	 * Holds the address of a metering location, and it is valid only with a postcode. equals and
	 * hashCode cover the address fields and the outer writer, but not the element or the RFF+Z19
	 * reference, so equal addresses from different elements count as one.
	 */
	private class Mst {
		private final String str;
		private final String ort;
		private final String ortTeil;
		private final String plz;
		private final String land;
		private final String hnr;
		private final String hnr2;
		private final String zusatz;
		private final String rff_z19_1154;
		private final I_EDIFACT_FieldSpec fieldZusatz;
		private final I_EDIFACT_FieldSpec fieldStr;
		private final ECOUNT_Element elem;
		
		Mst(ECOUNT_Element elem) throws XMLException {
			boolean isDetail = elem instanceof UTM_ZAEHLPUNKT_DATEN;
			this.elem = elem;
			fieldStr = isDetail ?  fieldStore.zptMstStr : fieldStore.fieldMstStr;
			this.str = fieldStr.getAtt(elem);
			this.ort = (isDetail ? fieldStore.zptMstOrt : fieldStore.fieldMstOrt).getAtt(elem);
			this.ortTeil = (isDetail ? fieldStore.zptMstOrtTeil : fieldStore.fieldMstOrtTeil).getAtt(elem);
			this.plz = (isDetail ? fieldStore.zptMstPlz : fieldStore.fieldMstPlz).getAtt(elem);
			this.land = (isDetail ? fieldStore.zptMstLand : fieldStore.fieldMstLand).getAtt(elem);
			this.hnr = (isDetail ? fieldStore.zptMstHnr : fieldStore.fieldMstHnr).getAtt(elem);
			this.hnr2 = (isDetail ? fieldStore.zptMstHnr2 : fieldStore.fieldMstHnr2).getAtt(elem);
			fieldZusatz = isDetail ?  fieldStore.zptMstZusatz : fieldStore.mstZusatz;
			this.zusatz = fieldZusatz.getAtt(elem);
			if(ver.from52) {
				this.rff_z19_1154 = fieldStore.fieldMstRffMelo.getAtt(elem);
			} else {
				this.rff_z19_1154 = null;
			}
		}
		
		/**
		 * Before 5.2: from 5.1e createNAD writes the address without point references; earlier
		 * versions use checkFillAddress and, before 5.1a, add each point as RFF+AVE. Returns
		 * whether an address was written.
		 */
		public boolean writeTo(SG4 sg4Res, Mst mst, List<ZptRef> zpts) throws EdifactException {
			if(ver.from51e) {
				return createNAD(elem, "Z03", sg4Res, zusatz, fieldZusatz, this.str, this.fieldStr, this.hnr, this.ortTeil, this.ort, this.plz, this.land, null);
			}
			SegmentGroupData sg12 = checkFillAddress(sg4Res, "Messstelle", "Z03", null, null, null, this.str, null, this.ort, this.ortTeil, this.plz, this.land, this.hnr, this.hnr2, null);
			if (ver.before51a) {
				for (ZptRef zpt: zpts) {
					fillRFF(addSegment(sg12, loc.sg12RFF), "AVE", zpt.ref);
				}
			}
			return sg12 != null;
		}

		/**
		 * In the 5.2 variant, NAD+Z03 is written with the RFF+Z19 reference that the constructor
		 * read from 5.2 on.
		 */
		public boolean writeTo(SG4 sg4, Mst mst) throws EdifactException {
			return createNAD(this.elem, "Z03", sg4, this.zusatz, this.fieldZusatz, this.str, this.fieldStr, this.hnr, this.ortTeil, this.ort, this.plz, this.land, rff_z19_1154);
		}

		public boolean isValid() {
			return StringTools.isNotNull(plz);
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((hnr == null) ? 0 : hnr.hashCode());
			result = prime * result + ((hnr2 == null) ? 0 : hnr2.hashCode());
			result = prime * result + ((land == null) ? 0 : land.hashCode());
			result = prime * result + ((ort == null) ? 0 : ort.hashCode());
			result = prime * result + ((ortTeil == null) ? 0 : ortTeil.hashCode());
			result = prime * result + ((plz == null) ? 0 : plz.hashCode());
			result = prime * result + ((str == null) ? 0 : str.hashCode());
			result = prime * result + ((zusatz == null) ? 0 : zusatz.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Mst other = (Mst) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (hnr == null) {
				if (other.hnr != null)
					return false;
			} else if (!hnr.equals(other.hnr))
				return false;
			if (hnr2 == null) {
				if (other.hnr2 != null)
					return false;
			} else if (!hnr2.equals(other.hnr2))
				return false;
			if (land == null) {
				if (other.land != null)
					return false;
			} else if (!land.equals(other.land))
				return false;
			if (ort == null) {
				if (other.ort != null)
					return false;
			} else if (!ort.equals(other.ort))
				return false;
			if (ortTeil == null) {
				if (other.ortTeil != null)
					return false;
			} else if (!ortTeil.equals(other.ortTeil))
				return false;
			if (plz == null) {
				if (other.plz != null)
					return false;
			} else if (!plz.equals(other.plz))
				return false;
			if (str == null) {
				if (other.str != null)
					return false;
			} else if (!str.equals(other.str))
				return false;
			if (zusatz == null) {
				if (other.zusatz != null)
					return false;
			} else if (!zusatz.equals(other.zusatz))
				return false;
			return true;
		}

		private UTILMD_Writer getOuterType() {
			return UTILMD_Writer.this;
		}
	}

	/**
	 * Anlage und registrieren von Messstellen
	 * 
	 * @param meld Meldepunkt- oder Zählpunkt-Element
	 * @param mstZptRefs Map mit Messstellenliste und allen anzulegenen Zählpunkt-Referenzen auf die Messstelle
	 * @param zptRefs  Meldepunkt-Zählpunkt-Referenzen 
	 * @throws XMLException 
	 */
	void makeMst(ECOUNT_Element meld, Map<Mst, List<ZptRef>> mstZptRefs, Collection<ZptRef> zptRefs) throws XMLException {
		// Elements with the same address share one entry, and their point references are appended
		// to it.
		Mst mst = new Mst(meld);
		if (mst.isValid()) {
			List<ZptRef> zptList = mstZptRefs.get(mst);
			if(zptList == null) {
				zptList = new ArrayList<>();
				mstZptRefs.put(mst, zptList);
			}
			zptList.addAll(zptRefs);
		}
	}

}
