package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_MDL_DATEN;
import de.lornerio.ecount.xml.UTM_MSB_DATEN;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.ValueCodecImpl;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the segments of a UTILMD message to UTILMD/UMD_RECORD XML elements.
 */
class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {

	/**
	 * If set, the Wandler, Komm, TSE, MSB, MDL and MST records are written, too.
	 */
	private static boolean WRITE_ALL_DETAIL_ELEMS = true;

	
	/**
	 * Used inside the anonymous listeners, where this means the listener.
	 */
	private final AbstractMessageHandler handlerInstance = this;
    
    private final UTILMD_FieldStore fieldStore;
	private final UTILMD_Version.UTILMD_VERSION baseVersion;
	private final UTILMD utilmdElem;

	protected String kategorie = null;
	
	private int recordCount = 0;
    
    /**
     * value of SG6 RFF+Z13 of the current SG4, -1 if not numeric
     */
    private int pi;

    // --- enums:
	private enum D1153 {
		NULL,
		UNKNOWN,
		AAV,
		AVE,
		AUU,
		MG,
		Z05,
		TN,
		ACW,
		Z07,
		AVC,
		Z01,
		Z10,
		Z12,
		Z11,
		Z13,
		Z14,
		Z15,
		Z16
	}

	private static final String2Enum<D1153> d1153 = new String2Enum<>(D1153.values());


	private enum D1229 {
		NULL,
		UNKNOWN,
		Z01,
		Z02,
		Z03,
		Z04,
		Z05,
		Z06,
		Z07,
		Z08,
		Z09,
		Z10,
		Z12,
		Z13,
		Z14
	}

	private static final String2Enum<D1229> d1229 = new String2Enum<>(D1229.values());


	/**
	 * Codes starting with a digit carry a leading underscore to form valid constant names.
	 */
	private enum D2005 {
		NULL,
		UNKNOWN,
		_137,
		_157,
		_735,
		_76,
		_294,
		_92,
		_93,
		Z05,
		Z06,
		_471,
		_155,
		_752,
		_672,
		_158,
		_159,
		Z01,
		Z07,
		Z08,
		Z09,
		Z10,
		_163,
		_164
	}

	private static final String2Enum<D2005> d2005 = new String2Enum<>(D2005.values());


	private enum D3035 {
		NULL,
		UNKNOWN,
		MS,
		MR,
		UD,
		EO,
		DEB,
		DDE,
		SU,
		VY,
		DDM,
		DP,
		Z03,
		Z04,
		Z05
	}

	private static final String2Enum<D3035> d3035 = new String2Enum<>(D3035.values());


	private enum D3139 {
		NULL,
		UNKNOWN,
		IC
	}

	private static final String2Enum<D3139> d3139 = new String2Enum<>(D3139.values());


	private enum D3155 {
		NULL,
		UNKNOWN,
		EM,
		FX,
		TE,
		AJ,
		AL
	}

	private static final String2Enum<D3155> d3155 = new String2Enum<>(D3155.values());


	private enum D3227 {
		NULL,
		UNKNOWN,
		_107,
		_172,
		_231,
		_237,
		Z02,
		Z03,
		Z05,
		Z07

	}

	private static final String2Enum<D3227> d3227 = new String2Enum<>(D3227.values());


	private static final String2Enum<D7037> d7037 = new String2Enum<>(D7037.values());


	private enum D7111 {
		NULL,
		UNKNOWN,
		Z30,
		Z58,
		ETZ,
		ZTZ,
		NTZ,
		ERZ,
		ZRZ,
		MIW,
		MPW,
		MBW,
		MUW,
		DMU,
		TMU,
		ZMU,
		GSM,
		ETH,
		PLC,
		PST,
		DSL,
		LTE, // 4G
		RSU,
		TSU

	}

	private static final String2Enum<D7111> d7111 = new String2Enum<>(D7111.values());

	// --- segments, segment groups:
	private SegmentGroup locSg4 = null;
	private SegmentDescriptor locSg4IMD = null;
	private SegmentDescriptor locSg4IDE = null;
	private SegmentDescriptor locSg4DTM = null;
	private SegmentDescriptor locSg4STS = null;
	@SuppressWarnings("unused")
	private SegmentDescriptor locSg4TAX = null;
	@SuppressWarnings("unused")
	private SegmentDescriptor locSg4FTX = null;
	@SuppressWarnings("unused")
	private SegmentDescriptor locSg4AGR = null;

	private SegmentGroup locSg5 = null;
	private SegmentDescriptor locSg5LOC = null;

	private SegmentGroup locSg6 = null;
	private SegmentDescriptor locSg6RFF = null;

	private SegmentGroup locSg7 = null;
	private SegmentDescriptor locSg7CCI = null;
	@SuppressWarnings("unused")
	private SegmentDescriptor locSg7CAV = null;

	private SegmentGroup locSg8 = null;
	private SegmentDescriptor locSg8SEQ = null;
	private SegmentDescriptor locSg8RFF = null;
	@SuppressWarnings("unused")
	private SegmentDescriptor locSg8PIA = null;

	private SegmentGroup locSg9 = null;
	private SegmentDescriptor locSg9QTY = null;
	private SegmentDescriptor locSg9STS = null;
	private SegmentDescriptor logSg9DTM = null;

	private SegmentGroup locSg10 = null;
	private SegmentDescriptor locSg10CCI = null;
	private SegmentDescriptor locSg10CAV = null;
	
	

	private SegmentGroup locSg12 = null;
	private SegmentDescriptor locSg12NAD = null;
	private SegmentDescriptor locSg12RFF = null;

	protected boolean before51a;
	protected boolean from51a;

	protected boolean before51f; // <= 5.1e

	boolean isEdifactKonverter;
	
	
	private boolean useAlwaysDetailTables;

	
	private enum MSB_MDL {
		MSB,
		MDL
	}
	

	private void initListeners(MessageDescriptor msgDesc, final SegmentData unh)
			throws XMLException, EdifactException {
		initLocators(msgDesc);

		locSg4 = msgDesc.locateSegmentGroup("SG4");
		locSg4IMD = locSg4.locateSegment("IMD");
		locSg4IDE = locSg4.locateSegment("IDE");
		locSg4DTM = locSg4.locateSegment("DTM");
		locSg4STS = locSg4.locateSegment("STS");
		locSg4TAX = locSg4.locateSegment("TAX");
		locSg4FTX = locSg4.locateSegment("FTX");
		locSg4AGR = locSg4.locateSegment("AGR");

		locSg5 = locSg4.locateSegmentGroup("SG5");
		locSg5LOC = locSg5.locateSegment("LOC");

		locSg6 = locSg4.locateSegmentGroup("SG6");
		locSg6RFF = locSg6.locateSegment("RFF");

		locSg7 = locSg4.locateSegmentGroup("SG7");
		locSg7CCI = locSg7.locateSegment("CCI");
		locSg7CAV = locSg7.locateSegment("CAV");

		locSg8 = locSg4.locateSegmentGroup("SG8");
		locSg8SEQ = locSg8.locateSegment("SEQ");
		locSg8RFF = locSg8.locateSegment("RFF");
		locSg8PIA = locSg8.locateSegment("PIA");

		locSg9 = locSg8.locateSegmentGroup("SG9");
		locSg9QTY = locSg9.locateSegment("QTY");
		locSg9STS = locSg9.locateSegment("STS");
		logSg9DTM = locSg9.locateSegment("DTM");

		locSg10 = locSg8.locateSegmentGroup("SG10");
		locSg10CCI = locSg10.locateSegment( "CCI" );
		locSg10CAV = locSg10.locateSegment( "CAV" );
		
		
		locSg12 = locSg4.locateSegmentGroup("SG12");
		locSg12NAD = locSg12.locateSegment("NAD");
		locSg12RFF = locSg12.locateSegment("RFF");


		this.fieldStore.headerUNB_ID.setAtt(this.utilmdElem, unh.getFileDescriptor().getUNB().getData("0020"));
		this.fieldStore.headerUnhId.setAtt(this.utilmdElem, unh.getData("0062"));
		this.fieldStore.headerFormatVersion.setAtt(this.utilmdElem, baseVersion.getId());
		this.fieldStore.headerSeqId.setAtt(this.utilmdElem, unh.getData("0068"));
		this.fieldStore.headerSeqNr.setAtt(this.utilmdElem, unh.getData("S010.0070"));
		this.fieldStore.headerSeqFirstLast.setAtt(this.utilmdElem, unh.getData("S010.0073"));

		
		msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData bgm) throws EdifactException {
				kategorie =  getSetCheckField2( fieldStore.headerKategorie,
						utilmdElem, bgm, loc.BGM_C002_1001, true, null );
				
				getSetCheckField2( fieldStore.headerBgmId,
						utilmdElem, bgm, loc.BGM_C106_1004, true, null );
				if (before51a)
					getSetCheckField2( fieldStore.headerBgmStat,
						utilmdElem, bgm, loc.BGM_1225, true, null );
				
				// Runs after kategorie is read, so isTSIMSG is known before the header DTM+735 is
				// checked.
				determineTSIMSG(kategorie);
				
			}
		});

		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData dtm) throws EdifactException {
				switch (d2005.getCheckWithList(dtm, loc.DTM_C507_2005, handlerInstance,
						new D2005[] {
								D2005._137, D2005._157, D2005._735
						} )) {
				case _137:
					getParseDTM(dtm, fieldStore.headerDocDate, utilmdElem);
					break;
				case _157:
					getParseDTM(dtm,  fieldStore.headerGueltZeitraum, utilmdElem);
					break;

				case _735:
					// The timezone DTM is evaluated only before 5.1a or for TSIMSG messages.
					if (before51a || isTSIMSG) {
						parseTimezoneDtm(dtm);
					}
					break;
				}
			}
		});

		msgDesc.getSegmentGroup( "SG1" ).getSegment( "RFF" ).addSegmentListener( new SegmentListener() {
			@Override
			public void onSegment( SegmentData rff ) throws EdifactException {
				switch ( d1153.getCheckWithList( rff, loc.RFF_C506_1153, handlerInstance,
						new D1153[] { D1153.AAV } ) ) {
				case AAV:
					getSetCheckField2( fieldStore.headerAnfrageRef, utilmdElem, rff, loc.RFF_C506_1154,
							true, null );
					break;
				}
			}
		} );

		msgDesc.getSegmentGroup("SG2").addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(SegmentGroupData sg2) throws EdifactException {
			}

			@Override
			public void segmentGroupComplete(SegmentGroupData sg2) throws EdifactException {

				SegmentData nad = sg2.getSegment("NAD");
				switch (d3035.getCheckWithList(nad, loc.NAD_3035, handlerInstance,
						new D3035[] { D3035.MS, D3035.MR } )) {
				case MS:
					getSetField(fieldStore.headerSender, utilmdElem, nad, loc.NAD_C082_3039, true);
					getSetCheckField2( fieldStore.headerSenderTyp, utilmdElem,
							nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055 );

					// Only the first CTA+IC sets the contact name and COM data; later ones only
					// warn.
					boolean isIcSet = false;

					// SG 3 CTA 3139 IC: Name des Ansprechpartners
					for (SegmentGroupData sg3 : sg2.getSegmentGroups("SG3")) {
						SegmentData cta = sg3.getSegment("CTA");
						switch (d3139.getCheckWithList(cta, loc.CTA_3139, handlerInstance,
								new D3139[] { D3139.IC } )) {
						case IC:
							if (!isIcSet) {
								getSetCheckField2( fieldStore.headerAnsprechpartner,
										utilmdElem, cta, loc.CTA_C056_3412, true, null );
								isIcSet = true;

								for (SegmentData com : sg3.getSegments("COM")) {
									switch (d3155.getCheckWithList(com, loc.COM_C076_3155, handlerInstance,
											new D3155[] { D3155.EM , D3155.FX , D3155.TE , D3155.AJ , D3155.AL } )) {
									case EM:
										getSetCheckField2( fieldStore.headerAnsprMail, utilmdElem, com, loc.COM_C076_3148, true, null );
										break;
									case TE:
										getSetCheckField2( fieldStore.headerAnsprTel, utilmdElem, com, loc.COM_C076_3148, true, null );
										break;
									case AJ:
										getSetCheckField2( fieldStore.headerAnsprTel2, utilmdElem, com, loc.COM_C076_3148, true, null );
										break;
									case AL:
										getSetCheckField2( fieldStore.headerAnsprMob, utilmdElem, com, loc.COM_C076_3148, true, null );
										break;
									case FX:
										getSetCheckField2( fieldStore.headerAnsprFax, utilmdElem, com, loc.COM_C076_3148, true, null );
										break;
									}
								}

							} else {
								invalidFormatWarning(cta, loc.CTA_3139, "Duplicate CTA+IC", null);
							}
							break;
						}
					}

					break;

				case MR:
					getSetField(fieldStore.headerReceiver, utilmdElem, nad, loc.NAD_C082_3039, true);
					getSetCheckField2( fieldStore.headerReceiverTyp, utilmdElem, nad,
							loc.NAD_C082_3055, true, ValueCodecImpl.vd3055 );
					break;
				}
			}

		} );


		// SG4: ein Vorgang (IDE)
		locSg4.addSegmentGroupListener( new SegmentGroupListener() {

			@Override
			public void segmentGroupStarted( SegmentGroupData sg4 ) throws EdifactException {
			}


			@Override
			public void segmentGroupComplete( SegmentGroupData sg4 ) throws EdifactException {

				// The first completed SG4 closes the UTILMD header attributes. A missing sender or
				// receiver is reported at the IDE, or at SG4 if there is no IDE. It is set to
				// "<missing>" so the attributes can still be completed.
				if (!utilmdElem.isAttributesComplete()) {
					try {
						if (StringTools.isNull(utilmdElem.getAtt_EMPFAENGER_ID())) {
							final SegmentData ide = sg4.getSegment( locSg4IDE );
							errorHandler.error( new EdifactDataCodeException(EDI_ERROR.E_13,
									ide != null ? ide : sg4, "SG2.NAD.MR - Nachrichtenempfänger fehlt" ) );
							utilmdElem.setAtt_EMPFAENGER_ID("<missing>");
						}
						if (StringTools.isNull(utilmdElem.getAtt_ABSENDER_ID())) {
							final SegmentData ide = sg4.getSegment( locSg4IDE );
							errorHandler.error( new EdifactDataCodeException(EDI_ERROR.E_13,
									ide != null ? ide : sg4, "SG2.NAD.MS - Nachrichtenabsender fehlt" ) );
							utilmdElem.setAtt_ABSENDER_ID("<missing>");
						}

						utilmdElem.attributesComplete();
					} catch ( XMLException e ) {
						throw new EdifactDataException( sg4, e );
					}
				}

				final List<ZptDatenRecord> sg8Zpt = new ArrayList<ZptDatenRecord>();
				ZptDatenRecord parentZpt = null;
				ZptDatenRecord liefSumZpt = null;
				final Map<String, ZptDatenRecord> zptRecordsByZpt = new LinkedHashMap<String, ZptDatenRecord>();
				final List<ZptDatenRecord> unassignedZptRecords = new ArrayList<ZptDatenRecord>();

				final Collection<ZaehlerDatenRecord> sg8Zae = new ArrayList<ZaehlerDatenRecord>();
				final Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr = new LinkedHashMap<String, ZaehlerDatenRecord>();

				final List<ObisDatenRecord> sg8Obis = new ArrayList<ObisDatenRecord>();
				final Collection<WandlerMengenumwerterDatenRecord> sg8Wdl = new ArrayList<WandlerMengenumwerterDatenRecord>();
				final Collection<KommDatenRecord> sg8Komm = new ArrayList<KommDatenRecord>();
				final Collection<TseDatenRecord> sg8Tse = new ArrayList<TseDatenRecord>();

				final Collection<MsbMdlDatenRecord> sg12Msb = new ArrayList<MsbMdlDatenRecord>();
				final Collection<MsbMdlDatenRecord> sg12Mdl = new ArrayList<MsbMdlDatenRecord>();
				final Collection<MstAdrRecord> sg12Mst = new ArrayList<MstAdrRecord>();
				
				List<UTM_STEUERBOXEN> listSteuerboxen = null;
				List<UTM_SMARTMETER_GW> listSmartMeter = null;

				final List<KonzessionsabgabeDatenRecord> sg8Konz;				
				final Collection<SteuerdatenRecord> sg8Steuerdaten;
				TagesmitteltemperaturDatenRecord sg8Tagesmitteltemperatur;
				GemeindeRabattRecord sg8GemeindeRabatt;
				// Before 5.1a these collections stay null. SEQ+Z07 and Z10 are then rejected
				// before they are used.
				if (from51a) {
					sg8Konz = new ArrayList<KonzessionsabgabeDatenRecord>();
					sg8Steuerdaten = new ArrayList<SteuerdatenRecord>();
					sg8Tagesmitteltemperatur = null;
					sg8GemeindeRabatt = null;
				} else {
					sg8Konz = null;
					sg8Steuerdaten = null;
					sg8Tagesmitteltemperatur = null;
					sg8GemeindeRabatt = null;
				}

				
				// pi comes from RFF+Z13, and a non-numeric value gives -1. The other accepted
				// qualifiers have no effect here.
				for (SegmentGroupData sg6 : sg4.getSegmentGroups(locSg6)) {
					SegmentData rff = sg6.getSegment(locSg6RFF);
					switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance,
							new D1153[] { D1153.TN, D1153.ACW, D1153.AAV, D1153.AVE, D1153.Z07, D1153.Z13 } )) {
					case Z13:
						String x = rff.getData(loc.RFF_C506_1154);
						try {
							pi = Integer.parseInt(x);
						} catch (NumberFormatException e) {
							pi = -1;
							e.printStackTrace();
						}
						break;
					}
				}

						
				final SegmentGroupData[] sg8s = sg4.getSegmentGroups(locSg8);
				for (final SegmentGroupData sg8 :sg8s) {

					final SegmentData segment = sg8.getSegment(locSg8SEQ);
					// Z07 and Z10 need 5.1a, Z12 needs U51c, and Z13 and Z14 are not accepted
					// before 5.1f. Z08 may occur once. The Smartmeter and Steuerbox lists stay
					// null until their first group.
					switch (d1229.getCheckWithList(segment, loc.SEQ_1229,
							handlerInstance,
							new D1229[] {D1229.Z01, D1229.Z02, D1229.Z03, D1229.Z04, D1229.Z05, D1229.Z06,
								D1229.Z07, D1229.Z08, D1229.Z09, D1229.Z10,
								D1229.Z12, D1229.Z13, D1229.Z14} )) {

					case Z01: // ZPTs
						sg8Zpt.add(new ZptDatenRecord(sg8));
						break;
	
					case Z02: // OBIS
						sg8Obis.add(new ObisDatenRecord( sg8 ));
						break;
						
					case Z03: // ZAEHLER
						sg8Zae.add(new ZaehlerDatenRecord(sg8));
						break;
					
					case Z04:
						sg8Wdl.add(new WandlerMengenumwerterDatenRecord( sg8 ));
						break;
	
					case Z05:
						sg8Komm.add( new KommDatenRecord( sg8 ));
						break;
	
					case Z06:
						sg8Tse.add(new TseDatenRecord ( sg8 ));
						break;
						
					case Z07: // KAs
						if (from51a) {
							final KonzessionsabgabeDatenRecord k = new KonzessionsabgabeDatenRecord( sg8 );
							sg8Konz.add( k );
						} else {
							invalidQualifierError(segment, loc.SEQ_1229, null);
						}
						break;
	
					case Z08:
						if (sg8Tagesmitteltemperatur != null) {
							duplicateDataError(segment, loc.SEQ_1229);
						} else {
							sg8Tagesmitteltemperatur = new TagesmitteltemperaturDatenRecord( sg8 );
						}
						break;

					case Z09:
						sg8Wdl.add(new WandlerMengenumwerterDatenRecord(sg8, true));
						break;						

					case Z10:
						if (from51a) {
							final SteuerdatenRecord steuerDaten = new SteuerdatenRecord( sg8 );
							sg8Steuerdaten.add( steuerDaten );
						} else {
							invalidQualifierError(segment, loc.SEQ_1229, null);
						}
						break;

					case Z12:
						if (version.before( UTILMD_Version.UTILMD_VERSION.U51c ) ) {
							invalidQualifierError( segment, loc.SEQ_1229, null );
						} else {
							sg8GemeindeRabatt = new GemeindeRabattRecord( sg8 );
						}
						break;

					case Z13:
						if (before51f) {
							invalidQualifierError( segment, loc.SEQ_1229, null );
						} else {
							if (listSmartMeter == null) {
								listSmartMeter = new ArrayList<UTM_SMARTMETER_GW>();
							}
							UTM_SMARTMETER_GW sm = readSmartmeterGateway( utilmdElem, sg8 );
							listSmartMeter.add( sm );
						}
						break;
					
					case Z14:
						if (before51f) {
							invalidQualifierError( segment, loc.SEQ_1229, null );
						} else {
							if (listSteuerboxen == null) {
								listSteuerboxen= new ArrayList<UTM_STEUERBOXEN>();
							}
							UTM_STEUERBOXEN sb = readSteuerbox( sg8 );
							listSteuerboxen.add( sb );
						}
						break;
					}

				}

				

				// Records with an id are keyed by it, and a later record with the same id replaces
				// the earlier map entry. A warning comes only when both records also have the same
				// ZPT type. Records without an id wait, in SG8 order, for an id from LOC+172
				// below.
				for (ZptDatenRecord zptRec : sg8Zpt) {
					if (zptRec.zptId != null) {
						final ZptDatenRecord prev = zptRecordsByZpt.put( zptRec.zptId, zptRec );
						if (prev != null && StringTools.eq( prev.getZptTyp(), zptRec.getZptTyp() )) {
							errorHandler.warning(
									new EdifactDataCodeException(EDI_ERROR.E_35,
											zptRec.sg8,
											"Doppelte Zählpunkt-Referenz auf "+zptRec.zptId));
						}
					} else {
						unassignedZptRecords.add(zptRec);
						// From 5.1a, an id-less record with zrTyp BAS skips the Z32 check below.
						if ( from51a && "BAS".equals(zptRec.zrTyp) ) {
							continue;
						}
					}
					// Only one Z32 record is taken as liefSumZpt; a second one raises a duplicate
					// error on its CCI.
					switch (zptRec.zptTyp) {
					case Z32:
						if (liefSumZpt != null) {
							duplicateDataError(zptRec.cciZptTyp, loc.CCI_C240_7037);
						} else {
							liefSumZpt = zptRec;
						}
						break;
					}
				}


				// A LOC+172 id not yet known is given to the oldest id-less ZPT record. If there
				// is none, a dummy record is added to both the map and sg8Zpt, so it counts in the
				// size checks further down.
				for (SegmentGroupData sg5 : sg4.getSegmentGroups(locSg5)) {
					SegmentData data = sg5.getSegment(locSg5LOC);
					switch (d3227.getCheckWithList(data, loc.LOC_3227, handlerInstance,
							new D3227[] {D3227._107, D3227._172, D3227._231, D3227._237, D3227.Z02, D3227.Z03,
								D3227.Z05, D3227.Z07} )) {
					case _172:
						String zptBez = getRequiredField(data, loc.LOC_C517_3225);
						if ( zptBez != null && !zptRecordsByZpt.containsKey(zptBez)) {
							if (!unassignedZptRecords.isEmpty()) {
								ZptDatenRecord zptRec = unassignedZptRecords.remove(0);
								zptRec.zptId = zptBez;
								zptRecordsByZpt.put(zptBez, zptRec);
							} else {
								ZptDatenRecord dummy = new ZptDatenRecord(zptBez);
								zptRecordsByZpt.put(zptBez, dummy);
								sg8Zpt.add(dummy);
							}
						}
						break;
					}
				}

				
				// For pi 11077 with more than one ZPT, records whose ZPT id is longer than 11
				// characters are dropped. Example: ids of 11 and 33 characters leave only the
				// 11-character one. If every record is dropped, the first one is put back, so
				// sg8Zpt is never empty here.
				if (pi == 11077 && sg8Zpt.size() > 1) {
					ZptDatenRecord firstRecord = null;
					Iterator<ZptDatenRecord> it = sg8Zpt.iterator();
					while (it.hasNext()) {
						ZptDatenRecord z = it.next();
						if (firstRecord == null) {
							firstRecord = z;
						}
						if (z.zptId != null && z.zptId.length() > 11) {
							it.remove();
						}
					}
					if (sg8Zpt.isEmpty()) {
						sg8Zpt.add(firstRecord);
					}
				}
				
				
				
				// Each Konzessionsabgabe record is joined to every OBIS record it matches by ZPT
				// and OBIS reference, except where several KAs meet several OBIS records. Then a
				// KA whose match is ambiguous takes only the OBIS at its own list position. A KA
				// with no match gets a new OBIS record appended to sg8Obis, and later KAs and the
				// Steuerdaten pass see that record too.
				if (sg8Konz != null && !sg8Konz.isEmpty()) {
					int kaIndex = -1;
					for (KonzessionsabgabeDatenRecord k : sg8Konz) {
						kaIndex++;
						boolean notAssigned = true;

						boolean isDuplicateMatchChecked = false;
						boolean hasMoreTargets = false;
						int obisIndex = -1;
						for (ObisDatenRecord o : sg8Obis) {
							obisIndex++;
							if (o.match(k.rffAVE, k.rffObis, sg8Zpt)) {
								if (sg8Obis.size() > 1 && sg8Konz.size() > 1) {
									if (!isDuplicateMatchChecked) {
										int countMatches = 0;
										for (ObisDatenRecord o2 : sg8Obis) {
											if (o2.match(k.rffAVE, k.rffObis, sg8Zpt)) {
												countMatches++;
											}
										}
										hasMoreTargets = (countMatches > 1);
										isDuplicateMatchChecked = true;
									}
									// Example: two KAs and two OBIS records, and each KA matches
									// both. KA 0 joins only OBIS 0 and KA 1 joins only OBIS 1. A
									// third KA at index 2 finds no OBIS at index 2, so the lookup
									// throws and it joins every OBIS it matches.
									if (hasMoreTargets) {
										if (obisIndex != kaIndex) {
											try {
												sg8Obis.get(kaIndex);
												continue;
											} catch (IndexOutOfBoundsException e) {
												// no OBIS at the KA's index: join with this one
											}
										}
									}
								}
								o.join(k);
								notAssigned = false;
							}
						}
						if (notAssigned) {
							final ObisDatenRecord o = new ObisDatenRecord();
							o.rffZpt = k.rffAVE;
							o.kaRffObis = k.rffObis;
							o.applyKaZuo( k.kaZuordnung );
							o.join(k);
							sg8Obis.add(o);
						}
					}
				}
				// A Steuerdaten record can join only OBIS records that have no steuerInfo yet. A
				// new OBIS record built here carries the steuerInfo, so later Steuerdaten records
				// cannot join it.
				if (sg8Steuerdaten != null && !sg8Steuerdaten.isEmpty()) {
					for (final SteuerdatenRecord s : sg8Steuerdaten) {
						boolean notAssigned = true;
						for (ObisDatenRecord o : sg8Obis) {
							if (o.steuerInfo == null && o.match(s.rffAVE, s.rffObis, sg8Zpt)) {
								o.join(s);
								notAssigned = false;
							}
						}
						if (notAssigned) {
							final ObisDatenRecord o = new ObisDatenRecord();
							o.rffZpt = s.rffAVE;
							o.steuerRffObis = s.rffObis;
							o.steuerInfo = s.steuerInformation;
							o.join(s);
							sg8Obis.add(o);
						}
					}
				}

				if (sg8Wdl.size() > 0) {
					// MIW/MBW/MPW without Wandlerkonstante take the preceding one
					String lastwdlKonst = null;
					// Example in SG8 order: MIW with "40", then MBW without a value, then MPW with
					// "60". The MBW gets "40" and the MPW keeps "60". Other Wandler types neither
					// take nor change the carried value.
					for (WandlerMengenumwerterDatenRecord w : sg8Wdl) {
						if (w.wdlArt != null) {
							final D7111 a = D7111.valueOf(w.wdlArt);
							if (D7111.MIW.equals(a) || D7111.MBW.equals(a) || D7111.MPW.equals(a)) {
								if (StringTools.isNotNull(w.wdlKonst)) {
									lastwdlKonst = w.wdlKonst;
								} else {
									w.wdlKonst = lastwdlKonst;
								}
							}
						}
					}	
				}
				
				
				// Only NAD+DEB (MSB) and NAD+Z03 (MST) are collected; the other accepted
				// qualifiers are ignored here.
				for (SegmentGroupData sg12 : sg4.getSegmentGroups(locSg12)) {
					final SegmentData nad = sg12.getSegment(locSg12NAD);
					final D3035 d = d3035.getCheckWithList(nad, loc.NAD_3035, handlerInstance,
							new D3035[] {D3035.UD, D3035.EO, D3035.DEB, D3035.DDE, D3035.SU, D3035.VY, D3035.DDM,
								D3035.DP, D3035.Z03, D3035.Z04, D3035.Z05} );
					switch (d) {
					case DEB:
						sg12Msb.add(new MsbMdlDatenRecord( sg12, MSB_MDL.MSB));
						break;

					case Z03:
						sg12Mst.add(new MstAdrRecord(sg12));
						break;

					}

				}


				
				// Zähler and ZPT ids referenced from Zähler RFF+AVE or from OBIS records get
				// placeholder records in the maps only. The assignments below can then resolve
				// them by key, but they are not in sg8Zpt or sg8Zae and are never written.
				for ( ZaehlerDatenRecord zaeRec : sg8Zae) {
					if ( zaeRec.zaeNr != null ) {
						zaeRecordsByZaeNr.put(zaeRec.zaeNr, zaeRec);
					}
					
					for (SegmentData rff : zaeRec.rffAVE) {
						String zptId = getRequiredField( rff, loc.RFF_C506_1154 );
						if ( zptId != null && !zptRecordsByZpt.containsKey( zptId ) ) {
							zptRecordsByZpt.put( zptId, new ZptDatenRecord( zptId ) );
						}
					}
				}
				
				for ( ObisDatenRecord obis : sg8Obis) {
					if ( obis.rffZpt != null && !zptRecordsByZpt.containsKey( obis.rffZpt ) ) {
						zptRecordsByZpt.put( obis.rffZpt, new ZptDatenRecord( obis.rffZpt ) );
					}
					if ( obis.rffZae != null && !zaeRecordsByZaeNr.containsKey( obis.rffZae ) ) {
						zaeRecordsByZaeNr.put( obis.rffZae, new ZaehlerDatenRecord( obis.rffZae ) );
					}
				}
				
				// Wandler, Komm and TSE records are assigned to Zähler only when at least one
				// SEQ+Z03 group exists.
				if ( !sg8Zae.isEmpty() ) {
					for ( WandlerMengenumwerterDatenRecord wdl : sg8Wdl )
						wdl.assignZae( sg8Zae, zaeRecordsByZaeNr );
					for ( KommDatenRecord komm : sg8Komm )
						komm.assignZae( sg8Zae, zaeRecordsByZaeNr );
					for ( final TseDatenRecord tse : sg8Tse )
						tse.assignZae( sg8Zae, zaeRecordsByZaeNr );
	
				}
				// Each MSB record is also given the total count of MSB records.
				for ( MsbMdlDatenRecord msb : sg12Msb ) {
					msb.assignZptOrZae( sg8Zpt, zptRecordsByZpt, sg8Zae, zaeRecordsByZaeNr, sg12Msb.size() );
				}
				for ( MsbMdlDatenRecord mdl : sg12Mdl ) {
					mdl.assignZptOrZae( sg8Zpt, zptRecordsByZpt, sg8Zae, zaeRecordsByZaeNr, sg12Mdl.size() );

				}
				
				// Every MST record is merged into the ZPTs, but the second and later ones warn.
				boolean onlyOne = true;
				for ( MstAdrRecord mst : sg12Mst ) {
					if ( !onlyOne ) {
						errorHandler.warning(
								new EdifactDataCodeException(EDI_ERROR.E_35,
										mst.nad,
										"SG12.NAD+Z03 nur 1x je SG4.IDE (Vorgang) erwartet"));
					}
					mst.mergeMesslokationsadresse( sg8Zpt );
					
					onlyOne = false;
				}
				
				
				UMD_RECORD umdRecord = null;
				try {

					umdRecord = newUmdRecord();


					// For these pi values the ZPT records are written onto the record itself and
					// the list is cleared. The size checks below then see no ZPT, and the records
					// are not written a second time.
					if ( piIn(11001, 11016, 11042, 11039 )) {
						for ( ZptDatenRecord zpt : sg8Zpt ) {
							zpt.writeTo( umdRecord );
						}
						sg8Zpt.clear();
					}
					
					
					

					// More than two ZPTs always force detail elements. Exactly two need exactly
					// one Z32 ZPT; no Z32 or two Z32 force details.
					boolean forceDetails = useAlwaysDetailTables || isEdifactKonverter;
					
					if ( sg8Zpt.size() > 1 ) {
						if (sg8Zpt.size() > 2) {
							forceDetails = true;
						} else {
							boolean hasLzr = false;
							for ( final ZptDatenRecord s : sg8Zpt ) {
								if ( s.zptTyp == D7037.Z32 ) {
									if ( hasLzr ) {
										errorHandler.warning( new EdifactDataCodeException(
												EDI_ERROR.E_35,
												s.cciZptTyp,
												"Doppelter LZR Zählpunkt"));
										forceDetails = true;
									} else {
										hasLzr = true;
									}
								}
							}
							if ( !hasLzr ) {
								forceDetails = true;
							} else if ( !forceDetails ) {
								final ZptDatenRecord zpt1 = sg8Zpt.get( 0 );
								final ZptDatenRecord zpt2 = sg8Zpt.get( 1 );
								checkForceDetails( zpt1, zpt2, hasLzr );
							}
						}
					}
	
					if (!forceDetails) {
						// Mengenumwerter aside, OBIS records both with and without a Zähler
						// reference force details.
						if (!sg8Obis.isEmpty()) {
							if ( sg8Obis.size() > 1 ) {
								boolean obisWithZaehlerFound = false;
								boolean obisWithoutZaehlerFound = false;
								for (ObisDatenRecord o : sg8Obis) {
									if (!o.isMengenumwerter) {
										if (StringTools.isNotNull(o.rffZae)) {
											obisWithZaehlerFound = true;
										} else {
											obisWithoutZaehlerFound = true; 
										}
									}
								}
								if (obisWithoutZaehlerFound && obisWithZaehlerFound) {
									forceDetails = true;
								}
							}
							if (!forceDetails) {
								// Distinct prHt values, or distinct prNt values from records
								// without prHt, force details. BigDecimal equality includes the
								// scale, so 1.0 and 1.00 count as two prices.
								if ( sg8Obis.size() > 1 ) {
									final HashSet<BigDecimal> prHtSet = new HashSet<BigDecimal>(1);
									final HashSet<BigDecimal> prNtSet = new HashSet<BigDecimal>(1);
									for ( ObisDatenRecord o : sg8Obis) {
										if ( o.prHt != null ) {
											prHtSet.add( o.prHt );
										} else if ( o.prNt != null ) {
											prNtSet.add( o.prNt );
										}
									}
									if ( prHtSet.size() > 1 || prNtSet.size() > 1 ) {
										forceDetails = true;
									}
								}
								// From 5.1a this also applies to a single OBIS record. More than
								// one OBIS with energieMenge, any Mengenumwerter, or, for pi
								// 11157, any OBIS with a Zähler reference forces details.
								if ( from51a && !forceDetails ) {
									boolean hasEnergieMenge = false;
									for ( final ObisDatenRecord o : sg8Obis ) {
										if ( o.energieMenge != null ) {
											if ( hasEnergieMenge ) {
												forceDetails = true;
												break;
											} else {
												hasEnergieMenge = true;
											}
										}
										if ( o.isMengenumwerter
												|| pi == 11157 && StringTools.isNotNull(o.rffZae) ) {
											forceDetails = true;
											break;
										}
									}
								}
							}
						}
					}
	
	
					if ( sg8Tagesmitteltemperatur != null ) {
						sg8Tagesmitteltemperatur.writeTo( umdRecord );
					}
					
					if ( sg8GemeindeRabatt != null ) {
						sg8GemeindeRabatt.writeTo( umdRecord );
					}
	
					// The flat layout is used only when none of the Zähler, MSB or MST collections
					// is a multiple. Otherwise the record falls through to the detail layout
					// below.
					if (!forceDetails) {
						if (!containsMultiCollection(sg8Zae, sg12Msb, sg12Mst)) {
	
							SG4_DataStore dataStore = fillUMD_RECORD(sg4, umdRecord);
	

							for (ZptDatenRecord zpt : sg8Zpt) {
								zpt.writeTo(umdRecord);
							}

							for (ZaehlerDatenRecord zae : sg8Zae) {
								zae.writeTo(umdRecord);
							}

							StringBuilder specialKZA = null;
							StringBuilder specialZuordKa = null;
							StringBuilder specialGebkategorie = null;
							// Joined KZA, Gebührenkategorie and KA-Zuordnung columns are built
							// only from 5.1a, with KAs present and more than one OBIS record. Each
							// column exists only if at least one OBIS record has that value.
							if (from51a) {
								if (sg8Konz != null && !sg8Konz.isEmpty() && sg8Obis.size() > 1) {
									for (ObisDatenRecord obis : sg8Obis) {
										if (specialGebkategorie == null && StringTools.isNotNull(obis.gebuehrenkategorie)) {
											specialGebkategorie = new StringBuilder();
										}
										if (specialZuordKa == null && StringTools.isNotNull(obis.zuordKa)) {
											specialZuordKa = new StringBuilder();
										}
										if (specialKZA == null && StringTools.isNotNull(obis.kza)) {
											specialKZA = new StringBuilder();
										}
										if (specialGebkategorie != null && specialKZA != null && specialZuordKa != null) {
											break;
										}
									}
									if (specialKZA != null) {
										for (ObisDatenRecord obis : sg8Obis) {
											if (specialKZA.length() > 0) {
												specialKZA.append("#");
											}
											specialKZA.append(obis.kza != null ? obis.kza : "");
											if (specialGebkategorie != null) {
												if (specialGebkategorie.length() > 0) {
													specialGebkategorie.append("#");
												}
												specialGebkategorie.append(obis.gebuehrenkategorie != null ? 
														obis.gebuehrenkategorie : "");
											}
											if (specialZuordKa != null) {
												if (specialZuordKa.length() > 0) {
													specialZuordKa.append("#");
												}
												specialZuordKa.append(obis.zuordKa  != null ? obis.zuordKa : "");
											}
										}
									}
								}
							}

							// Each column gets one slot per OBIS record, separated by "#", with an
							// empty slot for a missing value.
							StringBuilder sbObis = new StringBuilder(64);
							StringBuilder sbObisZuord = new StringBuilder(64);
							StringBuilder sbZwBez = new StringBuilder(64);
							StringBuilder sbZwVork = new StringBuilder(64);
							StringBuilder sbZwNachk = new StringBuilder(64);
							boolean first = true;
							for (ObisDatenRecord o : sg8Obis) {
								if (!first) {
									sbObis.append("#");
									sbObisZuord.append("#");
									sbZwBez.append("#");
									sbZwVork.append("#");
									sbZwNachk.append("#");
								}
								sbObis.append(StringTools.notNull(o.obis));
								sbObisZuord.append(StringTools.notNull(o.obisZuord));
								sbZwBez.append(StringTools.notNull(o.zwBez));
								sbZwVork.append(StringTools.notNull(o.zwVorkommaSt));
								sbZwNachk.append(StringTools.notNull(o.zwNachkommaSt));
								first = false;
							}
							// more than the separators only: at least one value is set
							final int size = sg8Obis.size() - 1;
							// Example: three OBIS records without any value give "##", whose
							// length 2 equals size, so nothing is written.
							if (sbObis.length() > size || sbObisZuord.length() > size || sbZwBez.length() > size
									|| sbZwVork.length() > size || sbZwNachk.length() > size) {

								setAttribute(umdRecord,
										sbObis.toString(), fieldStore.fieldObis,
										null, false);

								setAttribute(umdRecord,
										sbObisZuord.toString(), fieldStore.fieldObisZuord,
										null, false);

								setAttribute(umdRecord,
										sbZwBez.toString(), fieldStore.fieldZwBez,
										null, false);

								setAttribute(umdRecord,
										sbZwVork.toString(), fieldStore.fieldZwVorkommaSt,
										null, false);

								setAttribute(umdRecord,
										sbZwNachk.toString(), fieldStore.fieldZwNachkommaSt,
										null, false);
							}



							for (ObisDatenRecord obis : sg8Obis) {
								// The second argument is false exactly when the joined KZA column
								// is written below.
								obis.writeTo(umdRecord, (specialKZA == null), false);
							}

							if (specialKZA != null) {
								setAttribute(umdRecord,
										specialKZA.toString(), fieldStore.fieldKza,
										fieldStore.obisKza, false);
							}
							if (specialGebkategorie != null) {
								setAttribute(umdRecord,
										specialGebkategorie.toString(), fieldStore.fieldGebKat,
										fieldStore.obisGebKat, false);
							}
							if (specialZuordKa != null) {
								setAttribute(umdRecord,
										specialZuordKa.toString(), fieldStore.fieldZuordKA,
										fieldStore.obisZuordKA, false);
							}
							

							if ( WRITE_ALL_DETAIL_ELEMS ) {
								for ( WandlerMengenumwerterDatenRecord wdl : sg8Wdl ) {
									wdl.writeTo( umdRecord );
								}
								for ( KommDatenRecord komm : sg8Komm ) {
									komm.writeTo( umdRecord );
								}
								for ( TseDatenRecord tse : sg8Tse ) {
									tse.writeTo( umdRecord );
								}
								for ( MsbMdlDatenRecord msb : sg12Msb ) {
									msb.writeTo( umdRecord );
								}
								for ( MsbMdlDatenRecord mdl : sg12Mdl ) {
									mdl.writeTo( umdRecord );
								}
								for ( MstAdrRecord mst : sg12Mst ) {
									mst.writeTo( umdRecord );
								}
							}
							
							umdRecord.attributesComplete();

							addDetailsToMeldung(listSteuerboxen, listSmartMeter, umdRecord, dataStore);

						} else {
							forceDetails = true;
						}
					}

					if ( forceDetails ) {
						// Detail layout: with at most one ZPT the record is marked "D", and a
						// single ZPT is copied onto it. With more ZPTs it is marked "J".
						if ( sg8Zpt.size() <= 1 ) {
							umdRecord.setAtt_KOMPL_LIEFST_J_N( "D" );
							if ( sg8Zpt.size() == 1 ) {
								final ZptDatenRecord x = sg8Zpt.get( 0 );
								umdRecord.setAtt_ZPT( x.zptId );
							}
						} else {
							umdRecord.setAtt_KOMPL_LIEFST_J_N( "J" );
							
							boolean isKategorieZ05orZ17 = StringTools.in(kategorie, new String[] { "Z05", "Z17"});
							// From 5.1a with Kategorie Z05 or Z17 no ZPT is chosen for the record.
							// Otherwise priority is Z82, then Z70, Z30, Z71, and among equal types
							// the last one wins. ZPTs without a type warn, except for pi 11184.
							if (before51a || !isKategorieZ05orZ17) {
								String z30 = null;
								String z70 = null;
								String z71 = null;
								String z82 = null;
								for (ZptDatenRecord zpt : sg8Zpt) {
									if (zpt.zptTyp == D7037.NULL) {
										if (piIn( 11184)) {
											// skip unwanted error
										} else {
											errorHandler.warning(
													new EdifactDataCodeException(EDI_ERROR.E_13, 
															sg4, "SG10.CCI+Z01 - Zählpunkttyp fehlt"));
										}
									} else if (zpt.zptTyp == D7037.Z30) {
										z30 = zpt.zptId;
									} else if (zpt.zptTyp == D7037.Z70) {
										z70 = zpt.zptId;
									} else if (zpt.zptTyp == D7037.Z71) {
										z71 = zpt.zptId;
									} else if (zpt.zptTyp == D7037.Z82) {
										z82 = zpt.zptId;
									}
									
								}
								if (z82 != null) {
									umdRecord.setAtt_ZPT(z82);
									umdRecord.setAtt_ZAEHLPUNKT_TYP(D7037.Z82.toString());
								} else if (z70 != null) {
									umdRecord.setAtt_ZPT(z70);
									umdRecord.setAtt_ZAEHLPUNKT_TYP(D7037.Z70.toString());
								} else if (z30 != null) {
									umdRecord.setAtt_ZPT(z30);
									umdRecord.setAtt_ZAEHLPUNKT_TYP(D7037.Z30.toString());
								} else if (z71 != null) {
									umdRecord.setAtt_ZPT(z71);
									umdRecord.setAtt_ZAEHLPUNKT_TYP(D7037.Z71.toString());
								}
								
							}
						}
						
						
						// Every attribute of umdRecord is set before attributesComplete; the child
						// elements are added only after it.
						final SG4_DataStore dataStore = fillUMD_RECORD(sg4, umdRecord);
						umdRecord.attributesComplete();

						addDetailsToMeldung(listSteuerboxen, listSmartMeter, umdRecord, dataStore);
						
						for (ZptDatenRecord zpt : sg8Zpt) {
							final UTM_ZAEHLPUNKT_DATEN zptDatenElem = umdRecord.addElem_UTM_ZAEHLPUNKT_DATEN();
							zpt.writeTo(zptDatenElem);
							zptDatenElem.attributesComplete();
							zptDatenElem.elementComplete();
						}

						for (ObisDatenRecord obis : sg8Obis) {
							final UTM_OBIS_DATEN obisDatenElem = umdRecord.addElem_UTM_OBIS_DATEN();
							obis.writeTo(obisDatenElem, true, true);
							obisDatenElem.attributesComplete();
							obisDatenElem.elementComplete();
						}

						for (ZaehlerDatenRecord zpt : sg8Zae) {
							final UTM_ZAEHLER_DATEN zaeDatenElem = umdRecord.addElem_UTM_ZAEHLER_DATEN();
							zpt.writeTo(zaeDatenElem);
							zaeDatenElem.attributesComplete();
							zaeDatenElem.elementComplete();
						}

						if ( WRITE_ALL_DETAIL_ELEMS ) {
							for ( WandlerMengenumwerterDatenRecord wdl : sg8Wdl ) {
								final UTM_WANDLER_DATEN wdlElem = umdRecord.addElem_UTM_WANDLER_DATEN();
								wdl.writeTo( wdlElem );
								wdlElem.attributesComplete();
								wdlElem.elementComplete();
							}
							for ( KommDatenRecord komm : sg8Komm ) {
								final UTM_KOMM_DATEN elem = umdRecord.addElem_UTM_KOMM_DATEN();
								komm.writeTo( elem );
								elem.attributesComplete();
								elem.elementComplete();
							}
							for ( TseDatenRecord tse : sg8Tse ) {
								final UTM_TECH_STE_DATEN elem = umdRecord.addElem_UTM_TECH_STE_DATEN();
								tse.writeTo( elem );
								elem.attributesComplete();
								elem.elementComplete();
							}
							for ( MsbMdlDatenRecord msb : sg12Msb ) {
								final UTM_MSB_DATEN elem = umdRecord.addElem_UTM_MSB_DATEN();
								msb.writeTo( elem );
								elem.attributesComplete();
								elem.elementComplete();
							}
							for ( MsbMdlDatenRecord mdl : sg12Mdl ) {
								final UTM_MDL_DATEN elem = umdRecord.addElem_UTM_MDL_DATEN();
								mdl.writeTo( elem );
								elem.attributesComplete();
								elem.elementComplete();
							}
							for ( MstAdrRecord mst : sg12Mst ) {
								final UTM_MST_DATEN elem = umdRecord.addElem_UTM_MST_DATEN();
								mst.writeTo( elem );
								elem.attributesComplete();
								elem.elementComplete();
							}
						}


					}


					umdRecord.elementComplete();

				} catch (XMLException e) {
					errorHandler.error(new EdifactDataException(sg4, "unknown xml error", e));
				} finally {
					// sg4 is destroyed only if a record was created and has no parent. If
					// newUmdRecord threw, sg4 is left as is.
					if (umdRecord != null && umdRecord.getParent() == null) {
						sg4.destroy();
					}
				}
			}


			/**
			 * Adds the Ablesekarten, Steuerboxen and Smartmeter-Gateways to the record.
			 */
			protected void addDetailsToMeldung(List<UTM_STEUERBOXEN> listSteuerboxen,
					List<UTM_SMARTMETER_GW> listSmartMeter,
					UMD_RECORD umdRecord,
					SG4_DataStore dataStore) {
				for (UTM_ABLESEKARTE ak: dataStore.getAblesekarten()) {
					umdRecord.addElem_UTM_ABLESEKARTE(ak);      
				};
				
				if (listSteuerboxen != null) {
					for (UTM_STEUERBOXEN sb : listSteuerboxen) {
						umdRecord.addElem_UTM_STEUERBOXEN( sb );					
					}
				}
				if (listSmartMeter != null) {
					for (UTM_SMARTMETER_GW sb : listSmartMeter) {
						umdRecord.addElem_UTM_SMARTMETER_GW( sb );
					}
				}
			}


			/**
			 * Reads an SG8 SEQ+Z13 group into a Smartmeter-Gateway element.
			 */
			private UTM_SMARTMETER_GW readSmartmeterGateway(final UTILMD utilmdElem,
					final SegmentGroupData sg8)
					throws EdifactException {
				UTM_SMARTMETER_GW elem = new UTM_SMARTMETER_GW();

				for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
					switch (d1153.getCheckWithList(
									rff, loc.RFF_C506_1153,
									handlerInstance,
									new D1153[] { D1153.Z15 } )) {
					case Z15:
						getSetCheckField2(fieldStore.fieldSmGwRffGwAdmin,
								elem, rff, loc.RFF_C506_1154, true, null);
						break;

					// Any qualifier other than Z15 is reported as invalid.
					default:
						invalidQualifierError(rff, loc.RFF_C506_1153, null);
					}
				}

				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
					for (SegmentData cci : sg10.getSegments( locSg10CCI)) {
						switch (d7037.getCheckWithList(
								cci, loc.CCI_C240_7037, handlerInstance,
								new D7037[] { D7037.Z75 } )
								) {
						case Z75:
							final SegmentData[] cavs = sg10.getSegments( locSg10CAV );
							// With no CAV nothing is set; with more than one CAV the second is
							// reported and the first is used.
							if (cavs.length == 0) {
								break;
							}
							if (cavs.length > 1)
								duplicateSegmentError(cavs[1], fieldStore.fieldSbGeraeteNr);

							final SegmentData cav = cavs[0];
							switch (d7111.getCheckWithList(
									cav, loc.CAV_C889_7111, handlerInstance,
									new D7111[] { D7111.Z30 } )) {
							case Z30:
								// SmartMeter-Gateway UTM_SMARTMETER_GW
								final String nr = getCheckField2(
										fieldStore.fieldKommEinrichtNr, cav,
										loc.CAV_C889_7110, true, null,
										new DataElementLocator[] { loc.CAV_C889_7110b });
								try {
									elem.setAtt_GERAETE_NR(nr);
								} catch (XMLException e) {
									errorHandler.error(new EdifactDataException(
											cav.getDataElement(loc.CAV_C889_7110), e));
								}
								break;

							}
							break;
							
						default:
							invalidQualifierError(cci, loc.CCI_C240_7037, null);
						}
					}
				}
				
				try {
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException e) {
					errorHandler.error(
							new EdifactException("Smartmeter-Gateway xml-error", e));
				}
				return elem;
			}


			private UTM_STEUERBOXEN readSteuerbox(final SegmentGroupData sg8) throws EdifactException {
				UTM_STEUERBOXEN elem = new UTM_STEUERBOXEN();
				
				for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
					switch (d1153.getCheckWithList(
									rff, loc.RFF_C506_1153,
									handlerInstance,
									new D1153[] { D1153.Z14, D1153.MG } )) {
					case Z14: // SM-GW-Nr.
						getSetCheckField2(fieldStore.fieldSbRffSmGw, elem,
								rff, loc.RFF_C506_1154, true, null);
						break;
						
					case MG:
						getSetCheckField2(fieldStore.fieldSbRffMg, elem,
								rff, loc.RFF_C506_1154, true, null);
						break;

					default:
						invalidQualifierError(rff, loc.RFF_C506_1153, null);
					}
				}

				for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
					for (SegmentData cci : sg10.getSegments(locSg10CCI)) {
						switch (d7037.getCheckWithList(
								cci, loc.CCI_C240_7037, handlerInstance,
								new D7037[] { D7037.Z76 } )
								) {
						case Z76:
							final SegmentData[] cavs = sg10.getSegments( locSg10CAV );
							if (cavs.length == 0) {
								break;
							}
							if (cavs.length > 1) {
								duplicateSegmentError(cavs[1], fieldStore.fieldSbGeraeteNr);
							}
							final SegmentData cav = cavs[0];
							switch (d7111.getCheckWithList(
									cav, loc.CAV_C889_7111, handlerInstance,
									new D7111[] { D7111.Z30 } )) {
							case Z30:
								final String nr = getCheckField2(
										fieldStore.fieldKommEinrichtNr, cav,
										loc.CAV_C889_7110, true, null,
										new DataElementLocator[] { loc.CAV_C889_7110b });
								try {
									elem.setAtt_GERAETE_NR(nr);
								} catch (XMLException e) {
									errorHandler.error(new EdifactDataException(
											cav.getDataElement(loc.CAV_C889_7110), e));
								}
								break;
								
							}	
							
						}
					}
					
				}

				try {
					elem.attributesComplete();
					elem.elementComplete();
				} catch (XMLException e) {
					errorHandler.error( new EdifactException("Steuerbox xml-error", e));
				}
				return elem;
			}

		} );

	}

	/**
	 * Adds a new UMD_RECORD with the next line number.
	 */
	private UMD_RECORD newUmdRecord() throws XMLException {
		UMD_RECORD umdRecord = utilmdElem.addElem_UMD_RECORD();
		// Pre-increment, so the first record gets line number 1.
		umdRecord.setAtt_ZEILENNUMMER(++recordCount);
		return umdRecord;
	}
	
}
