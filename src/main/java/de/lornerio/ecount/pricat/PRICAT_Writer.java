/*
 * Turns one PRICAT XML object into an EDIFACT PRICAT message on the inherited message data, and
 * returns an EdifactMessageData summary of the key values it wrote. processPricat chooses the
 * version and writes UNH and BGM. It reads sender, receiver and document date through MainData,
 * then takes one of two branches. export_Preisblatt handles PRICAT_LIN price-sheet lines, and
 * export_BGM_Z04 handles LINIE time series. Both branches use the same private helpers for DTM
 * 137, RFF Z13, NAD, CUX and the SG17/SG36 groups, and these helpers rely on the instance fields
 * version, isVersionGE20a, loc and sg17 that processPricat sets first. Call messageComplete after
 * processPricat to finish the message.
 */
package de.lornerio.ecount.pricat;

import static de.lornerio.ecount.pricat.PRICAT_Version.V11;
import static de.lornerio.ecount.pricat.PRICAT_Version.V11a;
import static de.lornerio.ecount.pricat.PRICAT_Version.V20a;
import static de.lornerio.util.StringTools.isNotNull;
import static de.lornerio.util.StringTools.isNull;
import static de.lornerio.util.StringTools.notNull;
import static de.lornerio.util.StringTools.nvl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.productlist.ProductLovEntry;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.PRICAT;
import de.lornerio.ecount.xml.PRICAT_LIN;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.GermanCalendar;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class PRICAT_Writer extends AbstractEdiMsg_Writer{

	/**
	 * Reads the sender, receiver and document date from the header once and copies them into the
	 * result data. The document date falls back to the current time when the field is empty, or
	 * when parsing fails and error returns.
	 */
	private class MainData{
		private final String senderId;
		private final String senderIdTyp;
		private final String receiverId;
		private final String receiverIdTyp;
		/**
		 * Not final because it is assigned inside the try block and may be replaced by the
		 * fallback afterwards.
		 */
		private Date docDate;
		
		public MainData(PRICAT pricat, EdifactMessageData resMsgData) throws XMLException, EdifactException {
			senderId     =fieldStore.headerNadSenderId.getAtt(pricat);
			senderIdTyp  =fieldStore.headerNadSenderIdTyp.getAtt(pricat);
			receiverId   =fieldStore.headerNadReceiverId.getAtt(pricat);
			receiverIdTyp=fieldStore.headerNadReceiverIdTyp.getAtt(pricat);

			try {
				docDate=fieldStore.headerDtmDocDate.getDate(pricat);
			} catch (ParseException e) {
				error(fieldStore.headerDtmDocDate, pricat, "Invalid document date", e);
			}
			if (docDate==null){
				docDate=new Date();
			}
			
			resMsgData.docDate=docDate;
			resMsgData.senderId=senderId;
			resMsgData.senderIdType=senderIdTyp;
			resMsgData.receiverId=receiverId;
			resMsgData.receiverIdType=receiverIdTyp;
		}
		
	}
	
	/**
	 * Default LIN 7140 product for Z04 lines whose BEZEICHNUNG is null.
	 */
	private static final String PRODUCT_AUSGLEICHSENERGIE="9990001000631";
	/**
	 * Default LIN 7140 product for price-sheet lines without an ANR.
	 */
	private static final String PRODUCT_PREISBLATT="9990001000798"; 
	/**
	 * Pruefidentifikator values. 27001 is always used by the Z04 export, and in the price-sheet
	 * export it is derived from BGM Z04. 27002 comes from Z32, and 27003 from Z54, Z64, Z67 and
	 * Z70.
	 */
	private static final String PI_27001="27001";
	private static final String PI_27002="27002";
	private static final String PI_27003="27003";
	
	/**
	 * When non-null this overrides the version in the XML and the configured current version.
	 */
	private final PRICAT_Version forceVersion;
	private final PRICAT_FieldStore fieldStore;
	private final RefDate refDate;
	/**
	 * Created lazily on the first processPricat call from that message's descriptor, then reused
	 * for every later message of this writer.
	 */
	private PRICAT_Locators loc;
	/**
	 * Set at the start of each processPricat call. Every helper below reads it, so none of them
	 * may run before it is set.
	 */
	private PRICAT_Version version;
	/**
	 * Used in the Z04 export to turn time-series keys into millisecond timestamps and to read hour
	 * and minute.
	 */
	private Calendar cal=new GermanCalendar();
	/**
	 * The single SG17 group of the current message. It is reset per message and created by
	 * checkCreatePGI, and writeLIN adds SG36 groups to it.
	 */
	private SegmentGroupData sg17=null;
	/**
	 * End of the previous Z04 interval in milliseconds. The value -1 means none yet, and it is
	 * reset for every LINIE.
	 */
	private long currentTimestamp=-1;
	private boolean isVersionGE20a;

	/**
	 * Benutze die PRICAT Version laut Angabe im XML. Wenn nicht vorhanden, wird die aktuelle Version aus der Konfiguration benutzt.
	 */
	public PRICAT_Writer(IEDIFACT_FileData ediFile, EcountContext ctx) {
		// Passes a null forceVersion, so the version comes from the XML or the configuration.
		this(ediFile, PRICAT_FieldStore.getInstance(ctx), null);
	}

	/**
	 * @param forceVersion Wenn angegeben, dann verwende immer diese PRICAT Version.
	 * Wenn {@code null} dann lese PRICAT Version laut Angabe im XML, bzw. nutze die aktuelle Version. 
	 */
	public PRICAT_Writer(IEDIFACT_FileData ediFile, PRICAT_FieldStore fieldStore, PRICAT_Version forceVersion) {
		super(ediFile);
		this.forceVersion=forceVersion;
		this.fieldStore=fieldStore;
		// The reference date drives the default version, the UNB date and the date part of the
		// file name.
		this.refDate=RefDate.getInstance(fieldStore.ctx);
	}


	public EdifactMessageData processPricat(PRICAT pricat, String unhRef) throws EdifactException, IOException, XMLException{
		// Resolution order is forceVersion, then the parsed header version attribute, then the
		// current version for the reference date.
		version=
				forceVersion!=null 
				? forceVersion 
				: PRICAT_Version.fromString(fieldStore.headerVersion.getAtt(pricat),true);
		
		if (version==null){
			version=PRICAT_Version.getCurrent(refDate);
		}
		isVersionGE20a=version.ge(V20a);
		
		// The UNH release is 20B for version 2.0a and later, and 09B for anything older.
		String unh_0054=isVersionGE20a?"20B":"09B";
		addMessage("D", unh_0054, "PRICAT", true);
		// Cleared before any segment is written, so this message gets its own SG17/PGI instead of
		// reusing the previous message's group.
		sg17=null;
		initTimezoneSetDateUNB(version, refDate.getDate());

		EdifactMessageData resMsgData=new EdifactMessageData();
		resMsgData.msgType="PRICAT";
		resMsgData.medienart="S";
		
		
		if (loc==null){
			loc=new PRICAT_Locators(ediFile, msgData.getDescriptor());
		}

		// UNH
		String unh0062=fieldStore.headerUnhId.getAtt(pricat);
		// A UNH reference in the XML wins; otherwise the caller's unhRef is used.
		if (isNull(unh0062)){
			unh0062=unhRef;
		}
			
		msgData.setReferenceNumber(unh0062);
		resMsgData.unh0062=unh0062;
		SegmentData segUNH=msgData.getSegmentUNH();
		segUNH.setData(loc.UNH_0062, unh0062);
		String unhVersion=version.getEdifactIdentifier();
		segUNH.setData(loc.UNH_S009_0057, unhVersion);
		resMsgData.msgVersion=unhVersion;

		// BGM
		SegmentData segUNB=ediFile.getUNB();
		SegmentData segBGM=msgData.addSegment("BGM");
		String bgm1001=fieldStore.headerBgmCode.getAtt(pricat);
		String bgm1004=fieldStore.headerBgmId.getAtt(pricat);
		// Without a BGM id in the XML, the document number falls back to the interchange reference
		// UNB 0020.
		if (isNull(bgm1004)){
			bgm1004=ediFile.getUNB().getData(loc.UNB_0020);
		}
		
		resMsgData.bgm1001=bgm1001;
		resMsgData.bgm1004=bgm1004;
		
		segBGM.setData(loc.BGM_C002_1001, bgm1001);
		segBGM.setData(loc.BGM_C106_1004, bgm1004);
		
		// From 2.0a the status DE 1373 comes from the LOV-checked header field. Below V11, DE 1225
		// is set to 9. Between V11 and 2.0a neither is written.
		if (isVersionGE20a){
			String bgm_1373=getCheckLovValue(pricat, version, fieldStore.headerBgmStatus, false);
			resMsgData.bgm1373=bgm_1373;
			segBGM.setData(loc.BGM_1373, bgm_1373);
		}
		else{

			// 1225 erst ab PRICAT 2.0 verfuegbar (bei Versionen < 2.0 gab es stattdessen Document Function)
			// dann ist Nachricht normal und muss mit 1225=9 gekennzeichnet werden 
			if (version.lt(V11)){
				segBGM.setData(loc.BGM_1225, "9");
			}
		}	

		MainData md=new MainData(pricat, resMsgData);
		PRICAT_LIN[] pricatLins = pricat.getElems_PRICAT_LIN();
		// A message with PRICAT_LIN elements, or with BGM status 11, is written as a price sheet.
		// Otherwise LINIE elements are required, and without them the method throws.
		if ((pricatLins != null && pricatLins.length > 0) || isBgmStat11(pricat)){
			export_Preisblatt(pricat, segUNB, md, resMsgData);
		}
		else{
			if (pricat.getCountLINIE() > 0){
				export_BGM_Z04(pricat, segUNB, md, resMsgData);
			}
			else{
				throw new XMLException("Keine Linien zu versenden");
			}
		}
		
		// Builds the file name from UNB 0026 (passed through notNull), sender, receiver, the
		// version-dependent date part and UNB 0020, with a .txt suffix.
		ediFile.setFilename(
				"PRICAT_"
				+notNull(segUNB.getData("0026"))
				+"_"+md.senderId
				+"_"+md.receiverId
				+"_"+getFileNamePartDate(version,refDate)
				+"_"+segUNB.getData("0020")+".txt"
				);
		
		resMsgData.linienId=pricat.getAtt_LIN_LINIE();
		resMsgData.linienZptId=pricat.getAtt_LIN_ZPT_ID();
		
		resMsgData.id=pricat.getAtt_ID$BigDecimal();
		return resMsgData;
	}

	/**
	 * Prueft auf BGM-Status 11. Entscheidet mit ueber die Export-Variante:
	 * neue PRICAT (nur Preisblatt) oder Altbestand (Bilanzaufstellungen Z04)
	 */
	private boolean isBgmStat11(PRICAT pricat) {
		// Compares the raw XML attribute rather than the LOV-checked value in resMsgData.bgm1373;
		// a null attribute yields false.
		return "11".equals(pricat.getAtt_BGM_STATUS());
	}


	private void export_Preisblatt(PRICAT pricat, SegmentData segUNB, MainData md, EdifactMessageData resMsgData) throws EdifactException, XMLException {

		// --- MAIN-Segmente and MAIN-SegmentGroups ---

		// DTM
		writeDTM_137(md);
		
		// Without an explicit Pruefidentifikator it is derived from BGM 1001. For example, Z32
		// gives 27002, while an unlisted or null code leaves pi null.
		String pi=
				getCheckLovValue(pricat, version, fieldStore.headerRffPruef, false);
		if (isNull(pi)){
			String bgm=resMsgData.bgm1001;
			if (isNotNull(bgm)){
				switch(bgm){
				case "Z04": pi=PI_27001;break;
				case "Z32": pi=PI_27002;break;
				case "Z54":
				case "Z64":
				case "Z67":
				case "Z70": pi=PI_27003;break;
				default:
				}
			}
		}
		// These flags are evaluated once here and then steer CUX, the SG17 PGI default and the LIN
		// type below.
		boolean hasBGM_1373_11="11".equals(resMsgData.bgm1373);
		boolean isPI_27003=PI_27003.equals(pi);
		boolean hasBGM_Z70="Z70".equals(resMsgData.bgm1001);
		
		try {
			Date date=fieldStore.headerDtmPreisblattGueltig.getDate(pricat);
			if (date!=null){
				SegmentData segDTM=msgData.addSegment("DTM");
				// DTM 157 is the validity date of the price sheet, written with format 303 from
				// 2.0a and 204 before that. It is only written when the field is present.
				dtmUtil.setDate2(segDTM, "157", isVersionGE20a?303:204, date);
				resMsgData.refDate=date;
			}
		} catch (ParseException e) {
			error(fieldStore.headerDtmPreisblattGueltig,pricat,"Invalid date",e);
		}

		// RFF+ACW: Vorgaengerversionsnummer
		// RFF+Z13: Prüfidentifikator
		String vorgaengerVersion=fieldStore.headerRffVorgVer.getAtt(pricat);
		if (isNotNull(vorgaengerVersion)){
			SegmentData rff=msgData.addSegmentGroup("SG1").addSegment("RFF");
			rff.setData(loc.RFF_C506_1153, "ACW");
			rff.setData(loc.RFF_C506_1154, vorgaengerVersion);
			resMsgData.reqRef=vorgaengerVersion;
		}
		writeRFF_Z13(pi, resMsgData);
		
		// NAD+MR
		// NAD+MS with COM
		write_NAD_MR(segUNB, md);
		writeNAD_MS_LOC_COM(pricat, segUNB, md, false, resMsgData);

		// CUX
		if (!isPI_27003 || !hasBGM_1373_11){
			writeSG6_CUX(pricat, resMsgData);
		}
		
		// --- SG17 ---
		
		PRICAT_LIN[] elemsLin = pricat.getElems_PRICAT_LIN();
		// With status 11 and no lines, the message ends after the header groups.
		if (elemsLin.length==0) return;
		
		int recNr=0;
		
		// Set once from the first line. It stays true for PGI 9 and suppresses RNG; any other PGI
		// code enables RNG for every line.
		boolean sg17_PGI_9=true;
		for (PRICAT_LIN l: elemsLin){
			// SG17/PGI wird anhand des ersten Linienelements angelegt
			if (sg17==null){
				String pgi_5379="9"; // erstmal default für PGI_9
				if (isVersionGE20a){
					String newPGI=getCheckLovValue(l, version, fieldStore.linPGI, false);
					if (isNotNull(newPGI)){
						pgi_5379=newPGI;
					}
					else{
						if (hasBGM_Z70){
							pgi_5379="Z01"; 
						}
					}
				}
				
				sg17_PGI_9="9".equals(pgi_5379);
				
				checkCreatePGI(pgi_5379);
			}
			
			// SG36 LIN
			String LIN_7140=nvl(l.getAtt_ANR(),PRODUCT_PREISBLATT);
			
			// Before 2.0a the type is always Z01. From 2.0a it comes from the LOV field, then from
			// the product catalog (Z09 for article ids, otherwise Z01). For unknown products it is
			// Z09 under 27003 and Z01 otherwise.
			String LIN_7143="Z01";
			if (isVersionGE20a){
				LIN_7143=getCheckLovValue(l, version, fieldStore.linArtikelTyp, false);
				if (isNull(LIN_7143)){
					// Ermittle Typ für konkreten Artikel (LIN_7140)
					ProductLovEntry product=fieldStore.getProduct(LIN_7140);
					if (product!=null){
						LIN_7143=product.isArtikelId()?"Z09":"Z01";
					}
					else{
						LIN_7143=//Z09 wenn PRICAT 27003 
							PI_27003.equals(pi)
							?"Z09"
							:"Z01";
					}
				}
			}
			
			// A running counter over all lines of the message; its value becomes LIN 1082, so the
			// numbers are 1, 2, 3 and so on.
			recNr++;
			SegmentGroupData sg36=writeLIN(String.valueOf(recNr), LIN_7140, LIN_7143);
			
			// SG36 PIA
			String pia7140=getValue(fieldStore.piaPreisS, l, version);
			if (isNotNull(pia7140)){
				SegmentData segPIA=sg36.addSegment("PIA");
				segPIA.setData(loc.PIA_4347, "1");
				segPIA.setData(loc.PIA_C212_7140, pia7140);
				segPIA.setData(loc.PIA_C212_7143, "Z06");
			}

			// SG36 IMD
			String imd7081=getCheckLovValue(l, version, fieldStore.imdProdCode, false);
			// The IMD qualifier 7077 is the LOV entry's group. 7009 is mandatory only for product
			// code Z26, and 7008 is a conditional mandatory field when the group is X.
			if (isNotNull(imd7081)){
				EDIFACT_LovEntry lovValue = getLovValue(
						imd7081, fieldStore.imdProdCode, version);
				
				SegmentData segIMD=sg36.addSegment("IMD");
				segIMD.setData(loc.IMD_7077, lovValue.grp);
				segIMD.setData(loc.IMD_C272_7081, imd7081);

				
				boolean imdRequired7009="Z26".equals(imd7081);
				
				// 7009 only sometimes required
				String imd7009 = // abhaengig von Produkt/Leistungscode (D0)
						getCheckLovValue(l, version, fieldStore.imdSpeW, imdRequired7009);
				if (isNotNull(imd7009)){
					segIMD.setData(loc.IMD_C273_7009, imd7009);
				}

				String imd7008 = fieldStore.imdProdBes.getAtt(l);
				if (isNotNull(imd7008)){
					segIMD.setData(loc.IMD_C273_7008, imd7008);
				}
				else{
					if ("X".equals(lovValue.grp)){
						// bedingtes Pflichtfeld
						error("SG36.IMD.C273.7008 Produkt-/Leistungsbeschreibung ist erforderlich", l);
					}
				}
			}

			// SG40
			SegmentGroupData sg40=null;
			
			// SG40/PRI is created only when a calculation price exists. Later RNG for this line
			// depends on that group.
			try {
				BigDecimal value=fieldStore.priBerechnungspreis.getNumber(l);
				if (value!=null){
					sg40=sg36.addSegmentGroup("SG40");
					SegmentData segPRI=sg40.addSegment("PRI");
					segPRI.setData(loc.PRI_C509_5125, "CAL");
					final String pri_5118;
					
					if (PI_27003.equals(pi)){ // 11 Stellen (0 Nachkomma)
						pri_5118=formatNumber(value, 0, 11);
					}
					else{
						// Every Pruefidentifikator other than 27003 uses the general price decimal
						// format.
						pri_5118=formatPriceDecimal(value);
					}
					segPRI.setData(loc.PRI_C509_5118, pri_5118);
					
					// The unit price base is written only if the field is defined for this
					// version.
					if (fieldStore.priEinzelpreisbasis.isValidFor(version)){
						BigDecimal einzelpreisbasis = fieldStore.priEinzelpreisbasis.getNumber(l);
						if (einzelpreisbasis!=null){
							segPRI.setData(loc.PRI_C509_5284, formatPriceDecimal(einzelpreisbasis));
						}
					}
					
					String PRI_6411=getCheckLovValue(l, version, fieldStore.priMasseinheit, false);
					if (isNotNull(PRI_6411)){
						segPRI.setData(loc.PRI_C509_6411, PRI_6411);
					}
				}
			} catch (ParseException e) {
				error(fieldStore.priBerechnungspreis,l,null,e);
			}
			
			// RNG
			if (!sg17_PGI_9){
				BigDecimal rngUnter=null,rngOber=null;
				try {
					rngUnter=fieldStore.linUntereZIG.getNumber(l);
				} catch (ParseException e) {
					error(fieldStore.linUntereZIG,l,null,e);
				}
				try {
					rngOber=fieldStore.linObereZIG.getNumber(l);
				} catch (ParseException e) {
					error(fieldStore.linObereZIG,l,null,e);
				}
				
				if (rngUnter!=null){
					if (sg40==null){
						// TODO: Vollfehler. Was ist mit sg40=null? Wann kann das in nachfolgenden Segmenten auftreten?
						error("Preisangaben (SG40.PRI) fehlt", pricat);
					}
					else{
						SegmentData segRNG=sg40.addSegment("RNG");
						segRNG.setData(loc.RNG_6167, "10");
						segRNG.setData(loc.RNG_C280_6411, "KWH");
						segRNG.setData(loc.RNG_C280_6162, formatNumber(rngUnter,0,2));
						if (rngOber!=null){
							segRNG.setData(loc.RNG_C280_6152, formatNumber(rngOber,0,2));
						}
						segRNG.validate();
					}
				}
			}
		}
	}

	/**
	 * Writes the legacy settlement price series. The sequence is DTM 492 billing month, DTM 137,
	 * RFF Z13 with 27001, NAD, CUX, PGI 9, and then one SG36/LIN with one SG40 per time-series
	 * value.
	 */
	private void export_BGM_Z04(PRICAT pricat, SegmentData segUNB, MainData md, EdifactMessageData resMsgData) throws XMLException, EdifactException {

		// --- MAIN-Segmente and MAIN-SegmentGroups ---

		// DTM bilanzierungmonat
		try {
			Date bilMon=fieldStore.headerDtmBilDatum.getDate(pricat);
			if (bilMon!=null){
				SegmentData segDTM=msgData.addSegment("DTM");
				// The billing month is written with format 610. It is mandatory unless the BGM
				// status is 11.
				dtmUtil.setDate2(segDTM, "492", 610, bilMon);
				resMsgData.dtm492=bilMon;
				cal.setTime(bilMon);
				cal.add(Calendar.MONTH, 1);
			}
			else{
				if (!isBgmStat11(pricat)){
					error("Bilanzierungsmonat fehlt", pricat);
				}
			}
		} catch (ParseException e1) {
			error(fieldStore.headerDtmBilDatum,pricat,"Invalid date",e1);
		}
		
		// 137
		writeDTM_137(md);
		
		// RFF Pruefid
		writeRFF_Z13(PI_27001, resMsgData);
		
		// NAD+MR
		// NAD+MS with LOC+231 and COM
		write_NAD_MR(segUNB, md);
		writeNAD_MS_LOC_COM(pricat, segUNB, md, true, resMsgData);

		// CUX
		writeSG6_CUX(pricat, resMsgData);
		
		// --- SG17 ---

		checkCreatePGI("9");
		
		// SG17
		int recNr=0;
		for (LINIE l: pricat.getElems_LINIE()){
			// Continuity is checked across all LASTGANG elements of one line, but not across
			// lines.
			currentTimestamp=-1;
			
			// SG36 LIN
			String LIN_7140=nvl(l.getAtt_BEZEICHNUNG(),PRODUCT_AUSGLEICHSENERGIE);
			String LIN_7143="Z01";

			// SG36
			for (LASTGANG lg: l.getElems_LASTGANG()){
				// The TreeMap keeps the values in ascending date order, which the interval check
				// below relies on.
				Map<Date, LG_WERT> retMap=new TreeMap<Date, LG_WERT>();
				Collection<Throwable> warnings=new ArrayList<Throwable>();

				String periode=lg.getAtt_PERIODE();
				// Only periods 15 and 60 are accepted. Any other value aborts the whole message.
				if (!periode.equals("15") && !periode.equals("60")){
					throw new EdifactXMLDataException(lg, "Nur Periode 15 oder 60 erlaubt, Linie hat Periode "+periode);
				}
				
				// A missing unit counts as EUR/MWh. EUR/kWh values are multiplied by 1000, so 0.05
				// becomes 50.00; any other unit aborts.
				String unit=nvl(lg.getAtt_EINHEIT(),"EUR/MWh");
				
				BigDecimal factor=null;
				if ("EUR/kWh".equals(unit)){
					factor=BigDecimal.valueOf(1000);
				}
				else if ("EUR/MWh".equals(unit)){
					// nothing to do
				}
				else{
					throw new XMLException("Einheit muss EUR/MWh sein, ist aber "+unit);
				}
				
				
				// A read error is reported with the line's context, and whatever retMap already
				// holds is still written.
				try {
					LG_Util.read_LASTGANG(lg, retMap, warnings);
				} catch (XMLException e) {
					error("Time series error: "+e.getMessage(),lg);
				}
				for (Map.Entry<Date, LG_WERT> e: retMap.entrySet()){
					recNr++;
					SegmentGroupData sg36=writeLIN(String.valueOf(recNr), LIN_7140, LIN_7143);

					SegmentGroupData sg40=sg36.addSegmentGroup("SG40");
					
					cal.setTime(e.getKey());
					long endTimestamp=cal.getTimeInMillis();
					// Each interval is taken as the 15 minutes ending at the map key. For example,
					// key 00:30 gives start 00:15, which must equal the previous end; a jump from
					// end 00:15 to key 00:45 gives start 00:30 and throws.
					long startTimestamp=endTimestamp-15*60000;
					if (currentTimestamp>0 && currentTimestamp!=startTimestamp){
						throw new EdifactXMLDataException(lg, "Zeitstempel passen nicht zum Intervall: "+new Date(startTimestamp)+" - erwartet "+new Date(currentTimestamp));
					}
					
					SegmentData segPRI=sg40.addSegment("PRI");
					segPRI.setData(loc.PRI_C509_5125, "CAL");
					BigDecimal value=e.getValue().getValue$BigDecimal();
					if (factor!=null){
						value=value.multiply(factor);
					}
					segPRI.setData(loc.PRI_C509_5118, formatNumber(value, 2, 6));
					segPRI.setData(loc.PRI_C509_5284, "1000");
					
					// The quantity unit KWH is written only below V11.
					if (version.lt(V11)){
						segPRI.setData(loc.PRI_C509_6411, "KWH");
					}
					
					dtmUtil.setDate2(sg40.addSegment("DTM"), "163", 303, new Date(startTimestamp));
					dtmUtil.setDate2(sg40.addSegment("DTM"), "164", 303, new Date(endTimestamp));
					
					currentTimestamp=endTimestamp;
					
					// An interval that ends at 00:00, such as 23:45 to 00:00, closes the day, and
					// its SG36 group is completed explicitly.
					if (cal.get(Calendar.HOUR_OF_DAY)==0 && cal.get(Calendar.MINUTE)==0){
						sg36.segmentGroupComplete();
						sg36=null; // next day
					}
				}
			}
	
			// recNr counts across all lines. So this reports an error only while no value at all
			// has been written up to and including this line.
			if (recNr<=0){
				error("Keine Daten zum Versenden", l);
			}
		}
	}

	private void writeNAD_MS_LOC_COM(PRICAT pricat, SegmentData segUNB, MainData md, boolean exportRegelzone, EdifactMessageData resMsgData) throws EdifactException, XMLException {
		// UNB sender data already present is kept. Only when reading it throws
		// MissingMandatoryFieldException is it filled from the XML header.
		try{
			segUNB.getData(loc.UNB_S002_0004);
		}
		catch(MissingMandatoryFieldException e){
			segUNB.setData(loc.UNB_S002_0004, md.senderId);
			segUNB.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(md.senderIdTyp));
		}

		SegmentGroupData sg2nadMS=msgData.addSegmentGroup("SG2");
		SegmentData segNAD=sg2nadMS.addSegment("NAD");
		segNAD.setData(loc.NAD_3035, "MS");
		segNAD.setData(loc.NAD_C082_3039, md.senderId);
		segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(md.senderIdTyp));
		segNAD.validate();
		
		// Only the Z04 export writes LOC+231 with the control area. It adds 3055=305 below V11a
		// and stores the area in geraetenummer.
		if (exportRegelzone){
			// LOC
			String rglz=fieldStore.headerLocRegelzone.getAtt(pricat);
			if (isNotNull(rglz)){
				SegmentData segLOC=sg2nadMS.addSegment("LOC");
				segLOC.setData(loc.LOC_3227, "231");
				segLOC.setData(loc.LOC_C517_3225, rglz);
				if (version.lt(V11a)){
					segLOC.setData(loc.LOC_C517_3055, "305");
				}
				
				resMsgData.geraetenummer=rglz;
			}
			else{
				if (!isBgmStat11(pricat)){
					error("Regelzone fehlt", pricat);
				}
			}
		}

		// CTA and COM
		String ansp=fieldStore.headerCtaAnspName.getAtt(pricat);
		// CTA and COM are written only with a contact name. Each COM appears only when its value
		// is present, with the channel codes EM, FX, TE, AJ and AL.
		if (isNotNull(ansp)){
			// SG4
			SegmentGroupData sg4=sg2nadMS.addSegmentGroup("SG4");
			
			// CTA
			SegmentData segCTA=sg4.addSegment("CTA");
			segCTA.setData(loc.CTA_3139, "IC");
			segCTA.setData(loc.CTA_C056_3412, ansp);
			segCTA.validate();
			
			// COM
			addCOM(sg4, fieldStore.headerComAnspMail.getAtt(pricat), "EM");
			addCOM(sg4, fieldStore.headerComAnspFax.getAtt(pricat), "FX");
			addCOM(sg4, fieldStore.headerComAnspTel.getAtt(pricat), "TE");
			addCOM(sg4, fieldStore.headerComAnspTel2.getAtt(pricat), "AJ");
			addCOM(sg4, fieldStore.headerComAnspMob.getAtt(pricat), "AL");
		}
	}

	private void writeSG6_CUX(PRICAT pricat, EdifactMessageData resMsgData)  throws EdifactException, XMLException{
		// CUX
		String refWhrg=getCheckLovValue(
				pricat, version, fieldStore.headerCuxRefWhrg, false);
		// Without a LOV-checked reference currency, EUR is used, and that currency is also
		// returned as zptBez.
		if (isNull(refWhrg)) refWhrg="EUR";
		
		SegmentData segCUX=msgData.addSegmentGroup("SG6").addSegment("CUX");
		segCUX.setData(loc.CUX_C504_6347, "2");
		segCUX.setData(loc.CUX_C504_6345, refWhrg);
		segCUX.setData(loc.CUX_C504_6343, "8");
		resMsgData.zptBez=refWhrg;
	}
	

	private void write_NAD_MR(SegmentData segUNB, MainData md) throws EdifactException {
		// Same rule as for the sender: an existing UNB recipient is kept, and a missing one is
		// filled from the XML receiver.
		try{
			segUNB.getData(loc.UNB_S003_0010);
		}
		catch(MissingMandatoryFieldException e){
			segUNB.setData(loc.UNB_S003_0010, md.receiverId);
			segUNB.setData(loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(md.receiverIdTyp));
		}

		SegmentData segNAD=msgData.addSegmentGroup("SG2").addSegment("NAD");
		segNAD.setData(loc.NAD_3035, "MR");
		segNAD.setData(loc.NAD_C082_3039, md.receiverId);
		segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(md.receiverIdTyp));
		segNAD.validate();
	}

	private void writeDTM_137(MainData md) throws EdifactException {
		SegmentData segDTM=msgData.addSegment("DTM");
		// The document date uses format 303 from 2.0a and 203 before that.
		dtmUtil.setDate2(segDTM, "137", isVersionGE20a?303:203, md.docDate);
	}

	private void writeRFF_Z13(String rff1154, EdifactMessageData resMsgData) throws EdifactException {
		// Below V11 no Pruefidentifikator is written and resMsgData.pruefIdentifikator stays
		// unset.
		if (version.ge(V11)){
			SegmentGroupData sgd=msgData.addSegmentGroup("SG1");
			SegmentData rff=sgd.addSegment("RFF");
			rff.setData(loc.RFF_C506_1153, "Z13");
			rff.setData(loc.RFF_C506_1154, rff1154);
			
			resMsgData.pruefIdentifikator=rff1154;
		}
	}

	private SegmentGroupData writeLIN(String de1082, String de7140, String de7143)throws EdifactException {
		// Requires checkCreatePGI to have run for this message, because the new SG36 group is
		// added to sg17.
		SegmentGroupData sg36=sg17.addSegmentGroup("SG36");
		SegmentData segLIN=sg36.addSegment("LIN");
		segLIN.setData(loc.LIN_1082,de1082);
		segLIN.setData(loc.LIN_C212_7140,de7140);
		segLIN.setData(loc.LIN_C212_7143,de7143);
		return sg36;
	}

	private void checkCreatePGI(String pgi_5379) throws EdifactException {
		// Only the first call per message creates SG17 and PGI. The codes passed in later calls
		// are ignored.
		if (sg17==null){
			sg17=msgData.addSegmentGroup("SG17");
			SegmentData pgi=sg17.addSegment("PGI");
			pgi.setData(loc.PGI_5379,pgi_5379);
		}
	}

	private void addCOM(SegmentGroupData sg2nadMS, String de3148, String de3155) throws EdifactException {
		if (isNotNull(de3148)){
			SegmentData segCOM=sg2nadMS.addSegment("COM");
			segCOM.setData(loc.COM_C076_3148, de3148);
			segCOM.setData(loc.COM_C076_3155, de3155);
			segCOM.validate();
		}
	}

	public void messageComplete() throws EdifactException {
		// Must follow processPricat. Afterwards msgData is null, so the helpers cannot write to it
		// until a new message is added.
		msgData.messageComplete();
		msgData=null;
	}
}
