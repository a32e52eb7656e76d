/*
 * Checks MSCONS EDIFACT messages segment by segment and writes their content into an XML element
 * tree under the supplied EDIFACT element. initListeners registers a UNH listener that picks the
 * format version, then wires either the AT handler or this object to the segment events through
 * the locators. The parser calls the on… callbacks in message order: UNH to UNS build the header,
 * SG6 opens a metering point, SG9 an OBIS channel and SG10 one quantity. Per-group state lives in
 * currentSg6Data, currentSg9Data and currentSg10Data, which the matching start and complete
 * callbacks create and clear. Header findings are held in fields until onUNS reports them.
 */
package de.lornerio.ecount.mscons;

import static de.lornerio.edifact.EDI_ERROR.E_12;
import static de.lornerio.edifact.EDI_ERROR.E_13;
import static de.lornerio.edifact.EDI_ERROR.E_15;
import static de.lornerio.edifact.EDI_ERROR.E_16;
import static de.lornerio.edifact.EDI_ERROR.E_35;
import static de.lornerio.edifact.EDI_ERROR.E_36;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.mscons.at.MSCONS_AT_Version;
import de.lornerio.ecount.mscons.at.MessageHandler_AT;
import de.lornerio.ecount.obis.Medium;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.obis.Zeitbezug;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.MSCN_QTY;
import de.lornerio.ecount.xml.MSCN_ZAEHLPUNKTE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.MSCONS_MSG_INFO;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.VERBRAUCH;
import de.lornerio.ecount.xml.WertStatus;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactException.APERAK_ERROR_CODE;
import de.lornerio.edifact.EdifactLicenseException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.EdifactXmlAssignmentManager;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.ObisDataException;
import de.lornerio.edifact.UnbNadMsgIdException;
import de.lornerio.edifact.ValueCodecImpl;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec_Version;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Receives the segment and segment-group callbacks that MSCONS_Locators.initListeners registers on
 * the message descriptor. State passes between callbacks through fields, so the callbacks must
 * arrive in document order. Most per-message fields are reset in onUNH, onUNT and the group start
 * and complete callbacks. firstBGM_1001, medium and mediumForInsert are not reset there, so they
 * carry over to later messages handled by the same instance.
 */
class MSCONS_MessageHandler extends AbstractMessageHandler implements IMessageHandler,
		I_MSCONS_MsgHandler {
	
	private static final Log log = LogFactory.getLog(MSCONS_MessageHandler.class);
	
	/**
	 * License key that onSG1_RFF checks for PI P13007_Z21, but only when neither converter mode is
	 * active and the version is at least 2.2i.
	 */
	private static final String LICENSE_GASBESCHAFFENHEIT = "GASDEBESCHVERS";
	
	protected static final String REF_ERFASSUNGSARTEN_ABLESEDATUM = "DM9";
	protected static final String REF_ERFASSUNGSARTEN_KONSTRUKTION = "D60";

	/**
	 * Context that supplies the protocol, the license manager, the converter flags and the current
	 * MSCONS version used for the version warning.
	 */
	private final EcountContext ctx;
	private final Protocol prt;
	private final IEDIFACT_FileData fileDesc;
	private final EDIFACT edifactElem;
	/**
	 * Set by the UNH listener before any other callback of the message runs; every version
	 * comparison in the handlers reads it.
	 */
	private MSCONS_Version msconsVersion;
	/**
	 * Created in initListeners and used by the UNH listener, so initListeners must be called
	 * before parsing starts.
	 */
	private MSCONS_Locators loc;
	/**
	 * Assigned only on the non-AT path of the UNH listener, right before this handler registers
	 * its own callbacks.
	 */
	private MSCONS_FieldStore fieldStore;
	/**
	 * Starts from UNB.0026 in the UNH listener and may then be narrowed by BGM.1001 in onBGM; it
	 * chooses the validation and output branches in the SG6, SG9 and SG10 handlers.
	 */
	protected MSCONS_TYPE msconsType;
	
	/**
	 * Prüfidentifikator resolved from SG1 RFF+Z13. It stays null until that segment arrives, and
	 * onUNT passes it to MSCONS_PI.isStorno even when it is null.
	 */
	private MSCONS_PI pi;

	/**
	 * Value codec passed to getCheckField2 for SG8.CCI+16. Its pairs translate the codes SMV, EMV
	 * and MRV into the single letters A, E and M before the value is stored.
	 */
	@SuppressWarnings("serial")
	private static final ValueCodecImpl vdCci16 = new ValueCodecImpl() {
		{
			addPair("SMV", "A");
			addPair("EMV", "E");
			addPair("MRV", "M");
		}
	};

	/**
	 * the MSCONS element
	 */
	private MSCONS currentMSCONS = null;

	/**
	 * Info child of the current MSCONS element. onUNS creates it, and closeMsconInfo finishes it
	 * at the end of the first SG5 or the first non-ignored SG10. Until then the SG5 and SG6
	 * handlers fill its attributes whenever it is non-null.
	 */
	private MSCONS_MSG_INFO msconsInfo = null;

	/**
	 * Raw DTM+137 value. Null means DTM+137 has not been seen in this message, and onUNS reports
	 * that. An empty string means DTM+137 was present without DE2380. The value is passed on to
	 * addLgValue.
	 */
	private String dtm137Ts = null;

	/**
	 * Parsed DTM+137 date; checkValidityDTM compares each SG10 end date against it.
	 */
	private Date dtm137 = null;
	

	/**
	 * Map EDIFACT code to ecount db value (wert)  
	 */
	private final Map<String, String> statusDecoder;

	/**
	 * Qualifier of the most recent SG1 RFF. onSG1_DTM uses it to decide whether DTM+171 belongs to
	 * AGI or ACW, and it is cleared at the start and end of each SG1.
	 */
	private String sg1RffType = null;
	
	/**
	 * Role of the current SG2 NAD. onSG4_CTA accepts the IC contact only while this is MS.
	 */
	private enum SG2_NAD_TYPE {
		MR, MS, UNKNOWN
	};
	
	private SG2_NAD_TYPE sg2NadType = SG2_NAD_TYPE.UNKNOWN;
	
	/**
	 * True only after CTA+IC inside NAD+MS; onSG4_COM ignores every COM segment while it is false.
	 * onSG2_complete clears it.
	 */
	private boolean isSg4IT = false;
	
	/**
	 * Medium derived from the first NAD.3055 code list seen; a later NAD with a different code
	 * list does not overwrite it.
	 */
	private Medium medium = null;
	/**
	 * Medium written as RMEA_ID at UNS. onBGM sets it for every BGM.1001 other than 7, and NAD
	 * fills it only while it is still null. A medium conflict between NAD code lists forces it to
	 * Unbekannt.
	 */
	private Medium mediumForInsert;

	/**
	 * Number of SG5 groups in the current message; onUNH resets it, and the second SG5 triggers
	 * the single-SG5 error.
	 */
	private int sg5Count = 0;
	
	/**
	 * Number of metering-point SG6 groups within the current SG5; the second one triggers a
	 * warning. LOC+237 does not count.
	 */
	private int sg6Count = 0;

	/**
	 * Reset at every SG9 start and at UNT, and checked in onSG9_complete.
	 */
	private int sg10QTYCounter = 0;

	/**
	 * Counts SG10 QTY segments of the whole message. Reset at UNT, and checked in onUNT.
	 */
	private int sg10QTYMsgCounter = 0;

	/**
	 * the SG6 data of the current SG6<br>
	 * SG6 has to be reset to null in onSG6_complete
	 */
	private SG6_Data currentSg6Data = null;

	/**
	 * the SG9 data of the current SG9<br>
	 * SG9 has to be reset to null in onSG9_complete
	 */
	private SG9_Data currentSg9Data = null;

	/**
	 * the SG10 data of the current SG10<br>
	 * SG10 has to be reset to null in onSG10_complete
	 */
	private SG10_Data currentSg10Data = null;

	/**
	 * Optional registry that links created XML elements to their source segments. It is fetched in
	 * onUNH, and every use checks it for null.
	 */
	private EdifactXmlAssignmentManager xmlEdiAmgr = null;

	/**
	 * Scratch calendar shared by the date arithmetic here and handed to SG9_Data, SG10_Data and
	 * addLgValue. Its fields carry over from one use to the next, so each use sets the fields it
	 * depends on, usually through setTime first.
	 */
	private final Calendar checkCalendar = new GermanCalendar();

	/**
	 * OBIS patterns taken from the ignore_obis property, or null when the property is empty.
	 * doIgnoreObis matches each PIA code against these patterns.
	 */
	private final Collection<EdisKennzeichen> ignoreObis;

	/**
	 * Party ids taken from NAD+MS and NAD+MR. senderId becomes part of the metering-point
	 * BEZEICHNUNG when a configuration id is used.
	 */
	private String senderId, receiverId;

	/**
	 * Most recent SG5 group, passed into each new SG9_Data.
	 */
	private SegmentGroupData currentSg5;

	private final MSCONS_Settings settings;
	/**
	 * Rule checker built in the constructor. The PI is set on it from RFF+Z13, and it validates
	 * BGM, LOC, QTY and STS values.
	 */
	private MSCONS_RULES rules;
	
	private boolean isEdifactKonverter = false;
	private boolean isAutoConverter = false;

	/**
	 * APERAK errors found before UNS. They are held here and raised, then cleared, in onUNS, so
	 * they are reported after the header attributes are complete.
	 */
	private MSCONS_APERAK_Exception errorUNB_DE0026 = null;
	private MSCONS_APERAK_Exception errorPI = null;
	private MSCONS_APERAK_Exception errorBGM_1225 = null;
	/**
	 * BGM segment kept until the first SG1 RFF clears it. While it is set, a BGM.1225 conflict is
	 * reported at BGM.1225; after it is cleared, the conflict is reported at the RFF value.
	 */
	private SegmentData segBGM = null;
	/**
	 * BGM.1001 of the first message. Nothing here resets it, so every later message handled by
	 * this instance must carry the same value, or onBGM reports a file that is not homogeneous.
	 */
	private String firstBGM_1001 = null;
	
	/**
	 * Document status decoded from BGM.1225. It is passed to each SG6_Data and checked against the
	 * PI in onSG1_RFF.
	 */
	private MSCONS_STATUS docStatus = MSCONS_STATUS.UNKNOWN;

	/**
	 * Builds the handler for one EDIFACT interchange. It parses the ignore list, creates the
	 * settings from the properties and the converter flags, fills the status decoder and creates
	 * the rules. No listeners are registered yet; initListeners must follow.
	 */
	public MSCONS_MessageHandler(
			EcountContext ctx,
			EDIFACT edifactElem,
			IEDIFACT_FileData fileDesc,
			MessageDescriptor msgDesc,
			TreeProperties prop) throws EdifactException {
		// The superclass receives the file data and the dictionary's DTM utility. It supplies
		// errorHandler and version, which the rules constructor below relies on.
		super(fileDesc, msgDesc.dictionary.getDTMUtil());
		this.ctx = ctx;
		this.prt = ctx.getProtocol();
		this.fileDesc = fileDesc;
		this.edifactElem = edifactElem;
		
		String s = prop.getProperty("ignore_obis");
		if (StringTools.isNotNull(s)) {
			ignoreObis = new ArrayList<EdisKennzeichen>();
			// Tokens are split on both comma and space, and consecutive delimiters produce no
			// empty tokens. For example, "A, B" yields exactly two patterns.
			StringTokenizer st = new StringTokenizer(s, ", ");
			while (st.hasMoreTokens()) {
				ignoreObis.add(new EdisKennzeichen(st.nextToken(), -1, -1, -1, -1, Collections.EMPTY_SET, true));
			}
		} else {
			ignoreObis = null;
		}
		
		this.isEdifactKonverter = ctx.isEdifactKonverter();
		this.isAutoConverter = ctx.isAutoConverter();
		// Settings start from the property tree and the converter flags; setPropertiesComplete and
		// the UNH listener complete them later.
		settings = new MSCONS_Settings(prop, isEdifactKonverter, isAutoConverter);
	
		// Maps the QTY status code DE6063 to the single-letter flag stored with values, for
		// example 67 to E and Z18 to V. Codes not listed map to null through get in onSG10_QTY.
		statusDecoder = new TreeMap<String, String>();
		statusDecoder.put("20",    "N");
		statusDecoder.put("67",    "E");
		statusDecoder.put("79",    "W");
		statusDecoder.put("187",    "V");
		statusDecoder.put("201",    "V");
		statusDecoder.put("220",    "W");
		statusDecoder.put("Z18",    "V");
		statusDecoder.put("Z30", 		"F");
		// Must run after settings is assigned, because the rules keep a reference to it together
		// with the superclass error handler.
		rules = new MSCONS_RULES(errorHandler, settings);
	}

	/**
	 * Second initialisation step: loads every remaining property into the settings and reports
	 * problems to the protocol.
	 */
	public void setPropertiesComplete(TreeProperties prop) {
		settings.initializeAllProperties(prop, prt);
	}
	
	/**
	 * Creates the locators and attaches a UNH listener. Only when UNH is seen is the version
	 * known, so only then are the version-specific listeners registered, either for this handler
	 * or for the AT handler.
	 */
	public void initListeners(MessageDescriptor msgDesc) throws EdifactException {
		this.loc = new MSCONS_Locators(msgDesc);

		msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {
			public void onSegment(SegmentData unh) throws EdifactException {
				// A missing S009.0057 is accepted only for the AT variant, which is recognised by
				// S009.0052 = D and S009.0054 = 99A; anything else throws E_13 and stops the
				// message.
				String sMsconsVersion = unh.getData(loc.locUNH_S009_0057);

				boolean modusMsconsAT = false;
				MSCONS_AT_Version msconsVersionAT = null;

				if (sMsconsVersion == null) {
					// check for MSCONS AT
					String unh52 = unh.getData(loc.locUNH_S009_0052);
					String unh54 = unh.getData(loc.locUNH_S009_0054);
					if ("D".equals(unh52) && "99A".equals(unh54)) {
						modusMsconsAT = true;
					} else {
						throw new EdifactDataCodeException(E_13, unh.getDataElement(loc.locUNH_S009_0057), "Missing MSCONS version");
					}
				} else {
					// A non-null 0057 is first tried as an AT version string; if it matches, the
					// AT path is taken as well.
					msconsVersionAT = MSCONS_AT_Version.fromString(sMsconsVersion);
				}

				// AT path: the shared version becomes MSCONS_1_5AT and a MessageHandler_AT
				// receives all listeners. This handler then gets no further callbacks, and
				// fieldStore stays unset.
				if (modusMsconsAT || msconsVersionAT != null) {
					version = msconsVersion = MSCONS_Version.MSCONS_1_5AT;
					I_MSCONS_MsgHandler handler = new MessageHandler_AT(ctx, edifactElem, fileDesc, msgDesc, loc, settings, msconsVersionAT);
					loc.initListeners(handler);
				} else {
					// An unknown version string is reported as an invalid qualifier. No listeners
					// are registered on this path, so the message's segments reach no handler
					// here.
					version = msconsVersion = MSCONS_Version.fromString(sMsconsVersion);
					if (msconsVersion == null) {
						invalidQualifierError(unh, loc.locUNH_S009_0057, "Nicht unterstützte MSCONS-Version: " + sMsconsVersion, null);
					} else {
						MSCONS_Version currentVersion = MSCONS_Version.getCurrent(ctx);
						// A supported but non-current version only produces a warning carrying
						// both versions.
						if (msconsVersion != currentVersion) {
							fileDesc.getErrorHandler().warning(
									new EdifactMsgVersionException(unh.getDataElement(loc.locUNH_S009_0057), msconsVersion, currentVersion));
						}
						settings.setVersion(msconsVersion);
						
						// Versions flagged as unusable for import stop processing. The message is
						// printed to the protocol and then thrown as EdifactException.
						if (! msconsVersion.usableWithEcountImport) {
							prt.printError(" ----- ");
							String msg = "Die verwendete MSCONS-Version (" + msconsVersion.toString() + " wird nicht mehr unterstützt !!!";
							String msg2 = "Bitte wenden Sie sich an den Musterfirma-Support/Berater/Projektleiter, falls diese Versionen unbedingt benötigt werden !!!";
							prt.printError(msg);
							prt.printError(msg2);
							prt.printError(" ----- ");
							throw new EdifactException(msg + System.lineSeparator() + msg2);
						}

						fieldStore = MSCONS_FieldStore.getInstance(ctx);
						
						// The UNB application reference decides the starting message type: LG to
						// LG, TL to TL, VL to ZST and EM to EM. A missing value throws E_13 and
						// any other value throws E_12.
						SegmentData segUNB = fileDesc.getUNB();
						DataElementLocator loc0026 = segUNB.segmentDescriptor.locateDataElement("0026");
						String appRef = segUNB.getData(loc0026);
						if (StringTools.isNull(appRef)) {
							throw new EdifactDataCodeException(E_13, segUNB.getDataElement(loc0026), "Missing UNB.0026");
						} else if (appRef.equals("LG")) {
							msconsType = MSCONS_TYPE.LG;
						} else if (appRef.equals("TL")) {
							msconsType = MSCONS_TYPE.TL;
						} else if (appRef.equals("VL")) {
							msconsType = MSCONS_TYPE.ZST;
						} else if (appRef.equals("EM")) {
							msconsType = MSCONS_TYPE.EM;
						} else {
							throw new EdifactDataCodeException(E_12, segUNB.getDataElement(loc0026), "Invalid application reference " + appRef + " UNB 0026");
						}
						// Registration comes last, so no handler callback can run before version,
						// settings, fieldStore and msconsType are set.
						loc.initListeners(MSCONS_MessageHandler.this);
					}
				}
			}
		});
	}

	/**
	 * Starts a message: opens a new MSCONS element under the EDIFACT element and copies reference,
	 * sequence and version data from UNH. It also resets the SG5 count and the DTM+137 state that
	 * onUNS and checkValidityDTM check.
	 */
	@Override
	public void onUNH(SegmentData segUNH) throws EdifactException,
			XMLException {
		xmlEdiAmgr = EdifactXmlAssignmentManager.getInstance();
		currentMSCONS = edifactElem.addElem_MSCONS();
		if (xmlEdiAmgr != null) xmlEdiAmgr.addAssociation(currentMSCONS, segUNH.getParentData());
		
		// UNH.0062 is mandatory. Sequence id, number and first/last flag are copied without
		// checks.
		getSetCheckField(fieldStore.headerUnhRef, currentMSCONS, segUNH, loc.locUNH_0062, true, null, false); // UNH.0062
		fieldStore.headerSeqId.setAtt(currentMSCONS, segUNH.getData("0068"));
		fieldStore.headerSeqNr.setAtt(currentMSCONS, segUNH.getData("S010.0070"));
		fieldStore.headerSeqFirstLast.setAtt(currentMSCONS, segUNH.getData("S010.0073"));
		fieldStore.headerVersion.setAtt(currentMSCONS, msconsVersion.ediCode);
		
		sg5Count = 0;
		dtm137Ts = null;
		dtm137 = null;
	}
	
	@Override
	public void onMsconsComplete() throws EdifactException, XMLException {
		currentMSCONS.elementComplete();
	}

	@Override
	public void onBGM(SegmentData segBGM) throws EdifactException, XMLException {
		this.segBGM = segBGM;
		
		String sDocStatus = getSetCheckField(fieldStore.headerDocStatus, currentMSCONS, segBGM, loc.locBGM_1225, true, null, false);
		// 1 maps to STORNO, 9 to ORIGINAL and any other code to UNKNOWN. When 1225 is absent,
		// docStatus keeps its previous value.
		if (sDocStatus != null) {
			switch (sDocStatus) {
				case "1":
					this.docStatus = MSCONS_STATUS.STORNO;
					break;
				case "9":
					this.docStatus = MSCONS_STATUS.ORIGINAL;
					break;
				default:
					this.docStatus = MSCONS_STATUS.UNKNOWN;
			}
		}
		getSetCheckField(fieldStore.BGM_C106_DE1004, currentMSCONS, segBGM, loc.locBGM_C106_1004, true, null, false);
		
		String d1001 = getSetCheckField(fieldStore.headerMsgFunct, currentMSCONS, segBGM, loc.locBGM_C002_1001, true, null, false);
		if (StringTools.isNotNull(d1001)) {

			// The first BGM.1001 seen becomes the reference. A later message with another value
			// raises E_12 but is still processed.
			if (firstBGM_1001 != null) {
				if (! (firstBGM_1001.equals(d1001))) {
		            this.errorHandler.error(new EdifactDataCodeException(
		                    E_12,
		                    segBGM,
		                    "MSCONS-Übertragungsdatei ist nicht sortenrein (Verstoß gegen allgemeine Festlegung)"
		                    + ", gefunden BGM.1001=" + firstBGM_1001
		                    + " und " + d1001));
				}
			} else {
				firstBGM_1001 = d1001;
			}
			
       		// BGM.1001 = 7 leaves both the UNB-derived type and the medium untouched. Every other
       		// value first sets the insert medium to Strom, and Z21 and Z24 switch it to Gas.
       		if (! d1001.equals("7")) {
				
				mediumForInsert = Medium.Strom;
				
				String err = null;
				// The BK, SLP, EUZ, PS and GAS_BES codes require TL in UNB.0026. msconsType is
				// overwritten even when that check fails. Z23, Z24, Z27 and Z28 set their type
				// without this check.
				if (d1001.equals("BK") || "Z39".equals(d1001)) {
					if (! this.msconsType.isTL) {
						err = d1001 + " (BGM.1001) muss die Ausprägung \"TL\" in UNB.0026 besitzen"
							+ " (gefunden: " + this.msconsType.appRef + ")";
					}
					this.msconsType = MSCONS_TYPE.BK;
				} else if (d1001.equals("Z06") || d1001.endsWith("Z20")) {
					if (! this.msconsType.isTL) {
						err = "Z06/Z20 (BGM.1001) muss die Ausprägung \"TL\" in UNB.0026 besitzen"
							+ " (gefunden: " + this.msconsType.appRef + ")";
					}
					this.msconsType = MSCONS_TYPE.SLP;
				} else if (d1001.equals("Z15")) {
					if (! this.msconsType.isTL) {
						err = "Z15 (BGM.1001) muss die Ausprägung \"TL\" in UNB.0026 besitzen"
							+ " (gefunden: " + this.msconsType.appRef + ")";
					}
					this.msconsType = MSCONS_TYPE.EUZ;
				} else if (d1001.equals("Z16")) {
					if (! this.msconsType.isTL) {
						err = "Z16 (BGM.1001) muss die Ausprägung \"TL\" in UNB.0026 besitzen"
							+ " (gefunden: " + this.msconsType.appRef + ")";
					}
					this.msconsType = MSCONS_TYPE.PS;
				} else if (d1001.equals("Z21")) {
					if (! this.msconsType.isTL) {
						err = "Z21 (BGM.1001) muss die Ausprägung \"TL\" in UNB.0026 besitzen - gefunden: " + this.msconsType.appRef;
					}
					this.msconsType = MSCONS_TYPE.GAS_BES;
					mediumForInsert = Medium.Gas;
					// Marks the settings for the Gasbeschaffenheit variant.
					settings.setGasbeschaffenheit(true);
				} else if (StringTools.in(d1001, new String[]{"Z23", "Z24", "Z27"})) {
					if (d1001.equals("Z27")) {
						msconsType = MSCONS_TYPE.Z27;
					} else if (d1001.equals("Z23")) {
						msconsType = MSCONS_TYPE.Z23;
					} else if (d1001.equals("Z24")) {
						msconsType = MSCONS_TYPE.Z24;
						mediumForInsert = Medium.Gas;
					}
				} else if ("Z28".equals(d1001)) {
					msconsType = MSCONS_TYPE.Z28;
				}
				
				if (err != null) {
					// From 2.2c the type mismatch becomes an APERAK Z29 that onUNS raises later.
					// Older versions report E_12 at once.
					if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2c)) {
						// wird erst in onUNS gemeldet:
						errorUNB_DE0026
							= new MSCONS_APERAK_Exception(segBGM.getDataElement(loc.locBGM_C002_1001), err, APERAK_ERROR_CODE.Z29, "Nachrichtenbeginn");
					} else {
						this.errorHandler.error(new EdifactDataCodeException(
								E_12,
								segBGM.getDataElement(loc.locBGM_C002_1001),
								err));
					}
				}
			}
		}
		
		// Rearms the once-per-message flags that checkStatusZusatzInformation and checkValidityDTM
		// set when they report.
		settings.setZ32CheckDoneForBGM(false);
		settings.setZ40CheckDoneForBGM(false);
		settings.setCheckValidityDTMDoneForBGM(false);
	}

	@Override
	public void onDTM(SegmentData segDTM) throws EdifactException,
			XMLException {
		String d2005 = segDTM.getData(loc.locDTM_C507_2005);
		if (StringTools.isNull(d2005)) {
			mandatoryFieldError(segDTM, loc.locDTM_C507_2005);
		} else if (d2005.equals("137")) {
			if (dtm137Ts != null) {
				invalidQualifierWarning(segDTM, loc.locDTM_C507_2005, "Duplicate qualifier 137", null);
			} else {
				if (settings.isVersionGE24a()) {
					getCheckQualifier2(segDTM, loc.locDTM_C507_2379, true, new String[] {"303"});
				}

				dtm137  = getParseDTM(segDTM, fieldStore.DTM_137, currentMSCONS);
				dtm137Ts = segDTM.getData(loc.locDTM_C507_2380);
				if (dtm137Ts == null) {
					dtm137Ts = "";
				}
			}
		} else {
			invalidQualifierWarning(segDTM, loc.locDTM_C507_2005, null);
		}
	}

	@Override
	public void onSG1_start(SegmentGroupData sg1) throws EdifactException, XMLException {
		sg1RffType = null;
	}

	@Override
	public void onSG1_RFF(SegmentData segRFF, String refType, String refNr)
			throws EdifactException, XMLException {
		sg1RffType = refType;
		if (StringTools.isNull(refType)) {
			mandatoryFieldError(segRFF, loc.locRFF_C506_1153);
		} else if (refType.equals("AGI")) {
			getSetCheckField(fieldStore.SG1_RFF_AGI, currentMSCONS, segRFF, loc.locRFF_C506_1154, true, null, false);
		} else if (refType.equals("ACW")) {
			getSetCheckField(fieldStore.SG1_RFF_ACW, currentMSCONS, segRFF, loc.locRFF_C506_1154, true, null, false);
		} else if (refType.equals("Z13")) {
			String sPI = getSetCheckField(fieldStore.SG1_RFF_Z13, currentMSCONS, segRFF, loc.locRFF_C506_1154, true);
			// The PI lookup depends on the version, the PI string and the first BGM.1001. An
			// unknown combination returns null, and all PI checks below are then skipped.
			pi = MSCONS_PI.get(msconsVersion, sPI, firstBGM_1001);
			if (pi != null) {
				rules.setPI(pi);

				String bgm1001 = currentMSCONS.getAtt_MSG_TYPE_1001();
				if (StringTools.isNotNull(bgm1001)) {
					// A PI that does not match BGM.1001 makes rules throw
					// IllegalArgumentException. Its message becomes the deferred APERAK Z29.
					try {
						settings.setPI(pi);
						rules.checkAgainsBGM(bgm1001);
					} catch (IllegalArgumentException e) {
						errorPI = new MSCONS_APERAK_Exception(segRFF.getDataElement(loc.locRFF_C506_1154), e.getMessage(), APERAK_ERROR_CODE.Z29, "Prüfidentifikator");
					}
				}
				// The license is only required when importing, not when converting, and only from
				// 2.2i.
				if (! isEdifactKonverter && ! isAutoConverter && settings.isVersionGE22i()) {
					if (pi == MSCONS_PI.P13007_Z21) {
						try {
							this.ctx.getLicenseManager().checkLicense(LICENSE_GASBESCHAFFENHEIT);
						} catch (LicenseException e) {
							throw new EdifactLicenseException(e);
						}
					}
				}
				try {
					// Checks the document status against the PI. For the deferred error, the error
					// code is Z39 from 2.4a and Z35 before that.
					rules.checkBGM_1225(docStatus);
				} catch (IllegalArgumentException e) {
					String fehlerort = null;
					IEdifactDataElement dataElement = null;
					if (segBGM != null) {
						dataElement = segBGM.getDataElement(loc.locBGM_1225);
						fehlerort = "Beginn der Nachricht";
					} else {
						dataElement = segRFF.getDataElement(loc.locRFF_C506_1154);
						fehlerort = "Prüfidentifikator";
					}
					APERAK_ERROR_CODE errCode = settings.isVersionGE24a() ? APERAK_ERROR_CODE.Z39 : APERAK_ERROR_CODE.Z35;
					errorBGM_1225 = new MSCONS_APERAK_Exception(dataElement, e.getMessage(), errCode, fehlerort);
				}
			}
		} else if ("Z30".equals(refType)) {
			getSetCheckField(fieldStore.headerRffSDA, currentMSCONS, segRFF, loc.locRFF_C506_1154, true, null, false);
		} else {
			invalidQualifierWarning(segRFF, loc.locRFF_C506_1153, null);
		}
		// Cleared after every SG1 RFF, so only the first RFF of the message can report a BGM.1225
		// conflict at the BGM segment.
		segBGM = null;
	}

	@Override
	public void onSG1_DTM(SegmentData segDTM) throws EdifactException,
			XMLException, ParseException {
		String d2005 = segDTM.getData(loc.locDTM_C507_2005);
		if (StringTools.isNull(d2005)) {
			mandatoryFieldError(segDTM, loc.locDTM_C507_2005);
		} else if (d2005.equals("171")) {
			if (StringTools.isNotNull(sg1RffType)) {
				if (sg1RffType.equals("AGI")) {
					getParseDTM(segDTM, fieldStore.SG1_RFF_AGI_DTM_171, currentMSCONS);
				} else if (sg1RffType.equals("ACW")) {
					getParseDTM(segDTM, fieldStore.SG1_RFF_ACW_DTM_171, currentMSCONS);
				}
			}
		} else if ("293".equals(d2005)) {
			// From 2.4a, format 304 is parsed and rewritten as a Berlin-time yyyyMMddHHmmss
			// string. Before 2.4a, format 204 is stored as the raw DE2380 text.
			if (settings.isVersionGE24a()) {
				String de2379 = getCheckQualifier(segDTM, loc.locDTM_C507_2379, true, new String[] {"304"});
				if ("304".equals(de2379)) {
					Date date = getParseDTM(segDTM);
					if (date != null) {
						ZonedDateTime zd = DateUtil.getZonedDateTime(date);
						String sDTM293 = DateUtil.formatBerlin_yyyyMMddHHmmss(zd);
						currentMSCONS.setAtt_VERSION_MMMA(sDTM293);
					}
				}
			} else {
				String de2379 = getCheckQualifier(segDTM, loc.locDTM_C507_2379, true, new String[] {"204"});
				if ("204".equals(de2379)) {
					String sDTM293 = getFieldWithError(segDTM, loc.locDTM_C507_2380);
					currentMSCONS.setAtt_VERSION_MMMA(sDTM293);
				}
			}
		} else {
			invalidQualifierWarning(segDTM, loc.locDTM_C507_2005, null);
		}
	}

	@Override
	public void onSG1_complete(SegmentGroupData sg1) throws EdifactException,
			XMLException {
		sg1RffType = null;
	}

	@Override
	public void onSG2_NAD(SegmentData segNAD) throws EdifactException,
			XMLException {
		String d3035 = segNAD.getData(loc.locNAD_3035);
		String d3055 = null;
		if (StringTools.isNull(d3035)) {
			mandatoryFieldError(segNAD, loc.locNAD_3035);
		} else if (d3035.equals("MS")) {
			sg2NadType = SG2_NAD_TYPE.MS;
			// check for consistency against UNB.S002.0004
			SegmentData unb = segNAD.getFileDescriptor().getUNB();
			String unbSenderId = unb.getData("S002.0004");
			senderId = getSetCheckField(fieldStore.SG2_NAD_MS_C082_DE3039, currentMSCONS, segNAD, loc.locNAD_C082_3039, true, null, false);
			// An id that differs from UNB is only a warning; the NAD value is still stored and
			// used.
			if (! StringTools.eq(senderId, unbSenderId)) {
				invalidQualifierWarning(segNAD, loc.locNAD_C082_3039, "Sender id " + unbSenderId + " in UNB and " + senderId + " in NAD do not match", null);
			}
			d3055 = getSetCheckField(fieldStore.SG2_NAD_MS_C082_DE3055, currentMSCONS, segNAD, loc.locNAD_C082_3055, true, ValueCodecImpl.vd3055, false);
			// check against UNB.S002.0007
			if (settings.isCheck_UNB_NAD_Segment()) {
				String unbSenderTyp = unb.getData("S002.0007");
				String unbSenderTypDecoded = IdUtil.decodeDe0007(unbSenderTyp);
				if (! StringTools.eq(d3055, unbSenderTypDecoded)) {
					String de3055Original = segNAD.getData(loc.locNAD_C082_3055);
					String msg = "Absender-Typ unterschiedlich, " +
							"UNB.S002.0007=" + unbSenderTyp +
							", NAD+MS.C082.3055=" + de3055Original;
					errorHandler.warning(new UnbNadMsgIdException(segNAD.getDataElement(loc.locNAD_C082_3055), msg));
				}
			}
			
		} else if (d3035.equals("MR")) {
			sg2NadType = SG2_NAD_TYPE.MR;
			// check for consistency against UNB.S003.0010
			SegmentData unb = segNAD.getFileDescriptor().getUNB();
			String unbReceiverId = unb.getData("S003.0010");
			receiverId = getSetCheckField(fieldStore.SG2_NAD_MR_C082_DE3039, currentMSCONS, segNAD, loc.locNAD_C082_3039, true, null, false);
			if (! StringTools.eq(receiverId, unbReceiverId)) {
				invalidQualifierWarning(segNAD, loc.locNAD_C082_3039, "Receiver id " + unbReceiverId + " in UNB and " + receiverId + " in NAD do not match", null);
			}
			d3055 = getSetCheckField(fieldStore.SG2_NAD_MR_C082_DE3055, currentMSCONS, segNAD, loc.locNAD_C082_3055, true, ValueCodecImpl.vd3055, false);
			// check against UNB.S003.0007
			if (settings.isCheck_UNB_NAD_Segment()) {
				String unbReceiverTyp = unb.getData("S003.0007");
				String unbReceiverTypDecoded = IdUtil.decodeDe0007(unbReceiverTyp);
				if (! StringTools.eq(d3055, unbReceiverTypDecoded)) {
					String de3055Original = segNAD.getData(loc.locNAD_C082_3055);
					String msg = "Empfänger-Typ unterschiedlich, " +
							"UNB.S003.0007=" + unbReceiverTyp +
							", NAD+MR.C082.3055=" + de3055Original;
					errorHandler.warning(new UnbNadMsgIdException(segNAD.getDataElement(loc.locNAD_C082_3055), msg));
				}
			}
			
		} else {
			sg2NadType = SG2_NAD_TYPE.UNKNOWN;
			invalidQualifierWarning(segNAD, loc.locNAD_3035, null);
		}
		
		if (StringTools.isNotNull(d3055)) {
			// Medium aus der Codeliste des Marktpartners bestimmen:
			// 
			// BDEW
			// VDEW
			// Strom
			//
			// DVGW
			// EDIGAS
			// EIC
			// Gas
			
			Medium qualMedium = null;
			// BDEW and VDEW mean Strom; DVGW, EDIGAS and EIC mean Gas; other code lists leave the
			// medium unchanged.
			if (d3055.equals("BDEW") || d3055.equals("VDEW")) {
				qualMedium = Medium.Strom;
			} else if (d3055.equals("DVGW") || d3055.equals("EDIGAS") || d3055.equals("EIC")) {
				qualMedium = Medium.Gas;
			}
			if (qualMedium != null) {
				// If NAD+MS uses BDEW and NAD+MR uses DVGW, the second NAD warns and sets the
				// insert medium to Unbekannt, while medium keeps Strom.
				if (this.medium != null && this.medium != qualMedium) {
					invalidQualifierWarning(segNAD, loc.locNAD_C082_3055, "Wechsel der Medienart durch Marktpartner-Qualifier von "
							+ this.medium + " zu " + qualMedium, null);
					mediumForInsert = Medium.Unbekannt;
				} else {
					this.medium = qualMedium;
					if (mediumForInsert == null) {
						mediumForInsert = qualMedium;
					}
				}
			}
		}
	}

	@Override
	public void onSG4_CTA(SegmentData segCTA) throws EdifactException,
			XMLException {
		String d3139 = segCTA.getData(loc.locCTA_3139);
		if (StringTools.isNull(d3139)) {
			mandatoryFieldWarning(segCTA, loc.locCTA_3139, null);
		} else if (d3139.equals("IC")) {
			if (sg2NadType == SG2_NAD_TYPE.MS) {
				this.isSg4IT = true;
				getSetCheckField(fieldStore.headerAnspName, currentMSCONS, segCTA, loc.locCTA_C056_3412, true, null, false);
			} else {
				invalidQualifierWarning(segCTA, loc.locCTA_3139, "Only applicable in SG2.NAD+MS", null);
			}
		} else {
			invalidQualifierWarning(segCTA, loc.locCTA_3139, null);
		}
	}

	@Override
	public void onSG4_COM(SegmentData segCOM) throws EdifactException,
			XMLException {
		if (this.isSg4IT) {
			String d3155 = segCOM.getData(loc.locCOM_C076_3155);
			if (StringTools.isNull(d3155)) {
				mandatoryFieldWarning(segCOM, loc.locCOM_C076_3155, null);
			} else if (d3155.equals("TE")) {
				getSetCheckField(fieldStore.headerAnspTel, currentMSCONS, segCOM, loc.locCOM_C076_3148, true, null, false);
			} else if (d3155.equals("EM")) {
				getSetCheckField(fieldStore.headerAnspEmail, currentMSCONS, segCOM, loc.locCOM_C076_3148, true, null, false);
			} else if (d3155.equals("AJ")) {
				getSetCheckField(fieldStore.headerAnspTel2, currentMSCONS, segCOM, loc.locCOM_C076_3148, true, null, false);
			} else if (d3155.equals("AL")) {
				getSetCheckField(fieldStore.headerAnspMob, currentMSCONS, segCOM, loc.locCOM_C076_3148, true, null, false);
			} else if (d3155.equals("FX")) {
				getSetCheckField(fieldStore.headerAnspFax, currentMSCONS, segCOM, loc.locCOM_C076_3148, true, null, false);
			} else {
				invalidQualifierWarning(segCOM, loc.locCOM_C076_3155, null);
			}
		}
	}

	@Override
	public void onSG2_complete(SegmentGroupData sg2) throws EdifactException,
			XMLException {
		this.sg2NadType = SG2_NAD_TYPE.UNKNOWN;
		this.isSg4IT = false;
	}

	@Override
	public void onUNS(SegmentData segUNS) throws XMLException,
			EdifactException {
		this.currentMSCONS.setAtt_RMEA_ID(this.mediumForInsert != null ?
			this.mediumForInsert.rmea_id : Medium.Unbekannt.rmea_id);
		// Must come before the info child is added below, because the element attributes have to
		// be finished before children are written.
		currentMSCONS.attributesComplete();
		
		// The deferred errors are raised in a fixed order: type versus UNB.0026, then PI, then
		// BGM.1225. Each is cleared, so it is not raised again for the next message.
		if (this.errorUNB_DE0026 != null) {
			this.errorHandler.error(this.errorUNB_DE0026);
			this.errorUNB_DE0026 = null;
		}

		if (this.errorPI != null) {
			this.errorHandler.error(this.errorPI);
			this.errorPI = null;
		}
		
		if (this.errorBGM_1225 != null) {
			this.errorHandler.error(this.errorBGM_1225);
			this.errorBGM_1225 = null;
		}
		
		msconsInfo = currentMSCONS.addElem_MSCONS_MSG_INFO();
		String d0081  = segUNS.getData(loc.locUNS_0081);
		if (StringTools.isNull(d0081)) {
			mandatoryFieldWarning(segUNS, loc.locUNS_0081, null);
		}
		if (dtm137Ts == null) {
			errorHandler.error(new EdifactDataCodeException(E_13, segUNS.getParentData(), "Missing DTM+137"));
		}
		// From 2.2c the PI is mandatory. From 2.2i, PI 13013 also needs SG1.DTM+293, which
		// onSG1_DTM stores as VERSION_MMMA.
		if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2c)) {
			if (StringTools.isNull(currentMSCONS.getAtt_PRUEF_IDENTIFIKATOR())) {
				errorHandler.error(new EdifactDataCodeException(E_13, segUNS, "Prüfidentifikator fehlt"));
			}
			if (settings.isVersionGE22i() && settings.is13013() && StringTools.isNull(currentMSCONS.getAtt_VERSION_MMMA())) {
				String msg = "SG1.DTM+293 ist bei MSCONS 13013 erforderlich";
				errorHandler.error(new MSCONS_APERAK_Exception(segUNS, msg, APERAK_ERROR_CODE.Z29, "Versionsangabe marktlokationsscharfe Allokationsliste Gas (MMMA)"));
			}
		}
	}
	
	@Override
	public void onUNT(SegmentData segUNT) throws EdifactException, XMLException {
		if (settings.isVersionGE22i()) {
			if (sg10QTYMsgCounter == 0) {
				if (! MSCONS_PI.isStorno(this.pi)) {
					String msg = "Nachricht enthält keine Mengenangaben (SG10.QTY)";
					errorHandler.error(new MSCONS_APERAK_Exception(segUNT, msg, APERAK_ERROR_CODE.Z29, "Mengenangaben"));
				}
			}
		}
		sg10QTYCounter = 0;
		sg10QTYMsgCounter = 0;
	}

	@Override
	public void onSG5_start(SegmentGroupData sg5) throws EdifactException, XMLException {
		sg6Count = 0;
		sg5Count++;
		currentSg5 = sg5;
	}

	@Override
	public void onSG5_complete(SegmentGroupData sg5) throws EdifactException, XMLException {
		// The comparison is with exactly 2, so only the second SG5 is reported, not any later one.
		// From 2.1c this is an error except for PI 13013.
		if (sg5Count == 2 && msconsVersion.ge(MSCONS_Version.MSCONS_2_1c) && ! this.settings.is13013()) {
			errorHandler.error(new EdifactDataCodeException(E_36, sg5, "Only 1 SG5 allowed per BDEW-MSCONS message"));
		}
		closeMsconInfo();
	}

	/**
	 * Finishes the info element at most once. The null reset turns later calls into no-ops until
	 * onUNS creates a new one.
	 */
	private void closeMsconInfo() throws XMLException {
		if (msconsInfo != null) {
			if (! msconsInfo.isAttributesComplete()) {
				msconsInfo.attributesComplete();
			}
			if (! msconsInfo.isComplete()) {
				msconsInfo.elementComplete();
			}
			msconsInfo = null;
		}
	}
	
	@Override
	public void onSG5_NAD(SegmentData segNAD) throws EdifactException, XMLException {
		String d3035 = segNAD.getData(loc.locNAD_3035);
		if (StringTools.isNull(d3035)) {
			mandatoryFieldWarning(segNAD, loc.locNAD_3035, null);
		} else {
			if (msconsInfo != null) {
				msconsInfo.setAtt_LIEFERORT_TYP(d3035);
			}
			getCheckQualifier(segNAD, loc.locNAD_3035, true, new String[] {"DP", "DED", "Z15"});
		}
	}
	
	@Override
	public void onSG6_start(SegmentGroupData sg6) throws EdifactException, XMLException {
	}
	
	/**
	 * LOC+237 of the last SG6 that had one. It is not cleared per SG6, and LOC+107 reads its block
	 * codes from it.
	 */
	private SegmentData sg6Loc237 = null;
	
	@Override
	public void onSG6_LOC(SegmentData segLOC) throws EdifactException, XMLException {
		String d3227 = segLOC.getData(loc.locLOC_3227);
		if (StringTools.isNull(d3227)) {
			mandatoryFieldError(segLOC, loc.locLOC_3227);
		} else if (d3227.equals("237")) {
			sg6Loc237 = segLOC;
			// Before 2.2c both code-list qualifiers of LOC+237 must be 305.
			if (this.msconsVersion.lt(MSCONS_Version.MSCONS_2_2c)) {
				getCheckQualifier(segLOC, loc.locLOC_C517_3055, true, new String[] {"305"});
				getCheckQualifier(segLOC, loc.locLOC_C519_3055, true, new String[] {"305"});
			}
		} else {

			ZAEHLPUNKT zptElem = null;
			MSCN_ZAEHLPUNKTE mscnZpt = null;

			// The MSCN table import writes to MSCN_ZAEHLPUNKTE, in which case currentZPT stays
			// null. Otherwise a ZAEHLPUNKT is created and linked to its LOC segment.
			if (settings.isImportInTablesMSCN()) {
				mscnZpt = currentMSCONS.addElem_MSCN_ZAEHLPUNKTE();
			} else {
				zptElem = currentMSCONS.addElem_ZAEHLPUNKT();
				if (xmlEdiAmgr != null) xmlEdiAmgr.addAssociation(zptElem, segLOC);
			}

			currentSg6Data = new SG6_Data(zptElem, (SegmentGroupData) segLOC.getParentData(),
					msconsType, errorHandler, xmlEdiAmgr, docStatus, mscnZpt, settings);

			sg6Count++;
			// The second metering point in an SG5 warns once.
			if (sg6Count == 2) {
				errorHandler.warning(new EdifactDataCodeException(E_36, segLOC, "Only 1 SG6 allowed per BDEW-MSCONS message"));
			}
			
			// LOC+107 takes the block codes from the remembered LOC+237. Without one it reports
			// E_13 and leaves the block fields empty. The balancing area then becomes the group
			// criterion and the metering-point name at the same time.
			if (d3227.equals("107")) {
				if (sg6Loc237 == null) {
					errorHandler.error(new EdifactDataCodeException(E_13, segLOC, "Missing SG6.LOC+237"));
				} else {
					currentSg6Data.sg6BlkAn
					= getSetCheckField(fieldStore.zptBlkAn, currentSg6Data.currentZPT, sg6Loc237, loc.locLOC_C517_3225, true, null, false);
					currentSg6Data.sg6BlkVon
					= getSetCheckField(fieldStore.zptBlkVon, currentSg6Data.currentZPT, sg6Loc237, loc.locLOC_C519_3223, true, null, false);
				}
				currentSg6Data.sg6BilGebiet = currentSg6Data.grpCriteria = currentSg6Data.zptName
					= getSetCheckField(fieldStore.zptBilGeb, currentSg6Data.currentZPT, segLOC, loc.locLOC_C517_3225, true, null, false);
				rules.checkSg6LOC_237_107(segLOC, currentSg6Data.zptName, sg6Loc237, currentSg6Data.sg6BlkAn, currentSg6Data.sg6BlkVon);
				checkDE3055(segLOC);
			} else if (d3227.equals("172")) {
				// Whether DE3225 is mandatory is decided by the rules for the current PI. MSCN
				// mode always requires it.
				final boolean loc_3225_required = rules.isLOC_3225Required();
				if (currentSg6Data.currentZPT != null) {
					currentSg6Data.zptName = getSetCheckField(fieldStore.zptMetCode, currentSg6Data.currentZPT, segLOC, loc.locLOC_C517_3225, loc_3225_required, null, false);
					currentSg6Data.grpCriteria = currentSg6Data.zptName;
					
					// grpCriteria is limited to 20 chars (the last 20 are kept)
					if (currentSg6Data.grpCriteria != null && currentSg6Data.grpCriteria.length() > 20) {
						currentSg6Data.grpCriteria = currentSg6Data.grpCriteria.substring(currentSg6Data.grpCriteria.length() - 20);
					}
				} else if (currentSg6Data.mscnZpt != null) {
					currentSg6Data.zptName
						= getSetCheckField(fieldStore.mscnZptLoc172, currentSg6Data.mscnZpt, segLOC, loc.locLOC_C517_3225, true);
				}
				currentSg6Data.sg6Loc172 = segLOC;
				rules.checkSg6LOC_172(currentSg6Data.zptName, segLOC);
				checkDE3055(segLOC);
			} else if (d3227.equals("Z04")) {
				// Slp-Name
				String profil = getSetCheckField(fieldStore.zptSlpName, currentSg6Data.currentZPT, segLOC, loc.locLOC_C517_3225, true, null, false);
				currentSg6Data.grpCriteria = d3227;
				currentSg6Data.zptName = profil;
				currentSg6Data.sg6SlpName = profil;
				checkDE3055(segLOC);
			} else if (d3227.equals("Z06")) {
				String profilschar = getSetCheckField(fieldStore.zptProfilschar, currentSg6Data.currentZPT, segLOC, loc.locLOC_C517_3225, true, null, false);
				currentSg6Data.grpCriteria = d3227;
				currentSg6Data.sg6Profilschar = profilschar;
				currentSg6Data.zptName = profilschar;
				checkDE3055(segLOC);
			} else {
				invalidQualifierError(segLOC, loc.locLOC_3227, null);
			}
		}
	}

	/**
	 * Before 2.2c, DE3055 of LOC C517 must be 305 or 89. From 2.2c the element is obsolete, and
	 * any value present gives an E_16 warning.
	 */
	private void checkDE3055(SegmentData segLOC) throws EdifactException, NoSuchDataElementException {
		if (this.msconsVersion.lt(MSCONS_Version.MSCONS_2_2c)) {
			getCheckQualifier(segLOC, loc.locLOC_C517_3055, true, new String[] {"305", "89"});
		} else {
			// DE3055 wird nicht mehr verwendet, Prüfe auf Vorhandensein
			String x = getField(segLOC, loc.locLOC_C517_3055, false);
			if (StringTools.isNotNull(x)) {
				errorHandler.warning(new EdifactDataCodeException(E_16, segLOC, "SG6 LOC+172/Z04/107/Z06 - DE3055 (" + x + ") wird nicht mehr verwendet"));
			}
		}
	}

	@Override
	public void onSG6_DTM(SegmentData segDTM) throws EdifactException,
			XMLException {
		// A DTM before any metering-point LOC has no SG6 data to attach to, so it is rejected with
		// E_15.
		if (currentSg6Data == null) {
			errorHandler.error(new EdifactDataCodeException(E_15, segDTM, "Segment not allowed here"));
			return;
		}

		String d2005 = getRequiredField(segDTM, loc.locDTM_C507_2005);
		if (StringTools.isNotNull(d2005)) {
			if (d2005.equals("163")) {
				if (currentSg6Data.sg6Dtm163 != null) {
					errorHandler.warning(new EdifactDataCodeException(E_35, segDTM, "Duplicate SG6.DTM+163"));
				} else {
					// From 2.2b DTM+163 is limited to the listed message types. The error is
					// reported, but the date is still stored.
					if (settings.isVersionGE22b() && ! this.msconsType.in(
							MSCONS_TYPE.EM,
							MSCONS_TYPE.EUZ,
							MSCONS_TYPE.TL,
							MSCONS_TYPE.GAS_BES,
							MSCONS_TYPE.TEP)) {
						invalidQualifierError(segDTM, loc.locDTM_C507_2005, "SG6.DTM+164 only allowed in MSCONS-TL or MSCONS-EM with BGM+7 or BGM+Z15 or BGM+Z21", null);
					}
					currentSg6Data.sg6Dtm163 = segDTM;
					// From 2.4a only format 303 is accepted; earlier versions also accept 102.
					if (settings.isVersionGE24a()) {
						getCheckQualifier2(segDTM, loc.locDTM_C507_2379, true, new String[] {"303"});
					} else {
						getCheckQualifier(segDTM, loc.locDTM_C507_2379, true, new String[] {"303","102"});
					}
					currentSg6Data.sg6Dtm163Date = getParseDTM(segDTM);
					if (msconsInfo != null) {
						msconsInfo.setAtt_MESSPERIODE_BEGIN(segDTM.getData(loc.locDTM_C507_2380));
					}
				}
				// The period check needs both the start date and the interval length. Whichever of
				// DTM+163 and DTM+672 arrives second triggers it.
				if (currentSg6Data.sg6Dtm672Periode > 0) {
					currentSg6Data.checkPeriodeWithStartDate();
				}
			} else if (d2005.equals("164")) {
				if (currentSg6Data.sg6Dtm164 != null) {
					errorHandler.warning(new EdifactDataCodeException(E_35, segDTM, "Duplicate SG6.DTM+164"));
				} else {
					if (settings.isVersionGE22b() && ! this.msconsType.in(
							MSCONS_TYPE.EM,
							MSCONS_TYPE.EUZ,
							MSCONS_TYPE.TL,
							MSCONS_TYPE.GAS_BES)) {
						invalidQualifierError(segDTM, loc.locDTM_C507_2005, "SG6.DTM+164 only allowed in MSCONS-TL or MSCONS-EM with BGM+7 or BGM+Z15 or BGM+Z21", null);
					}
					currentSg6Data.sg6Dtm164 = segDTM;
					if (settings.isVersionGE24a()) {
						getCheckQualifier2(segDTM, loc.locDTM_C507_2379, true, new String[] {"303"});
					} else {
						getCheckQualifier(segDTM, loc.locDTM_C507_2379, true, new String[] {"303","102"});
					}
					currentSg6Data.sg6Dtm164Date = getParseDTM(segDTM);
					if (msconsInfo != null) {
						msconsInfo.setAtt_MESSPERIODE_ENDE(segDTM.getData(loc.locDTM_C507_2380));
					}
				}
			} else if (d2005.equals("672")) {
				// From 2.2a DTM+672 is an error, but it is still evaluated. It is only valid in
				// MSCONS-LG.
				if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2a)) {
					errorHandler.error(new EdifactDataCodeException(
							E_12,
							segDTM.getDataElement(loc.locDTM_C507_2005),
							"SG6.DTM+672 not allowed in this version"));
				}
				if (currentSg6Data.sg6Dtm672 != null) {
					errorHandler.warning(new EdifactDataCodeException(E_35, segDTM, "Duplicate SG6.DTM+672"));
				} else {
					if (this.msconsType != MSCONS_TYPE.LG) {
						invalidQualifierError(segDTM, loc.locDTM_C507_2005, "SG6.DTM+672 only allowed in MSCONS-LG", null);
					}
					
					currentSg6Data.sg6Dtm672 = segDTM;
					String d2379 = segDTM.getData(loc.locDTM_C507_2379);
					if (StringTools.isNull(d2379)) {
						mandatoryFieldError(segDTM, loc.locDTM_C507_2379);
					} else if (d2379.equals("806")) {
						String d2380 = segDTM.getData(loc.locDTM_C507_2380);
						try {
							try {
								currentSg6Data.sg6Dtm672Periode = Integer.parseInt(d2380);
								currentSg6Data.periode = PERIODE.getPeriode(currentSg6Data.sg6Dtm672Periode);
								if (currentSg6Data.sg6Dtm163Date != null) {
									currentSg6Data.checkPeriodeWithStartDate();
								}
							} catch (IntervalException e) {
								invalidQualifierError(segDTM, loc.locDTM_C507_2380, "Invalid interval in " + currentSg6Data.zptName + ": " + currentSg6Data.sg6Dtm672Periode, null);
								currentSg6Data.sg6Dtm672Periode = -1;
							}
						} catch (NumberFormatException e) {
							invalidQualifierError(segDTM, loc.locDTM_C507_2380, "Invalid number: '" + d2380 + "'", null);
						}
					} else {
						invalidQualifierError(segDTM, loc.locDTM_C507_2379, null);
					}
				}
			} else if (d2005.equals("492")) {
				if (currentSg6Data.sg6Dtm492 != null) {
					errorHandler.warning(new EdifactDataCodeException(E_35, segDTM, "Duplicate SG6.DTM+492"));
				} else {
					currentSg6Data.sg6Dtm492 = segDTM;
					String d2379 = segDTM.getData(loc.locDTM_C507_2379);
					if (StringTools.isNull(d2379)) {
						mandatoryFieldError(segDTM, loc.locDTM_C507_2379);
					} else if (d2379.equals("610")) {
						currentSg6Data.setSg6Dtm492(getParseDTM(segDTM));
						if (msconsInfo != null) {
							msconsInfo.setAtt_BILANZIERUNGSMONAT(segDTM.getData(loc.locDTM_C507_2380));
						}
					} else {
						invalidQualifierError(segDTM, loc.locDTM_C507_2379, null);
					}
				}
			} else if (d2005.equals("293")) {
				if (currentSg6Data.sg6Dtm293 != null) {
					errorHandler.warning(new EdifactDataCodeException(E_35, segDTM, "Duplicate SG6.DTM+293"));
				} else {
					currentSg6Data.sg6Dtm293 = segDTM;
					String d2379 = segDTM.getData(loc.locDTM_C507_2379);
					if (StringTools.isNull(d2379)) {
						mandatoryFieldError(segDTM, loc.locDTM_C507_2379);
					} else if (StringTools.in(d2379, new String[] {"204", "304"})) {
						currentSg6Data.sg6Dtm293Date = getParseDTM(segDTM);
						String sDTM293 = segDTM.getData(loc.locDTM_C507_2380);
						if ("304".equals(d2379)) {
							ZonedDateTime zd = DateUtil.getZonedDateTime(currentSg6Data.sg6Dtm293Date);
							sDTM293 = DateUtil.formatBerlin_yyyyMMddHHmmss(zd);
						}
						currentSg6Data.sg6Dtm293String = sDTM293;
						if (msconsInfo != null) {
							msconsInfo.setAtt_VERSIONSNUMMER(sDTM293);
						}
					} else {
						invalidQualifierError(segDTM, loc.locDTM_C507_2379, null);
					}
				}
			} else if (d2005.equals("9")) {
				if (currentSg6Data.sg6Dtm9 != null) {
					errorHandler.warning(new EdifactDataCodeException(E_35, segDTM, "Duplicate SG6.DTM+9"));
				} else {
					currentSg6Data.sg6Dtm9 = segDTM;
					String d2379 = segDTM.getData(loc.locDTM_C507_2379);
					if (StringTools.isNull(d2379)) {
						mandatoryFieldError(segDTM, loc.locDTM_C507_2379);
					} else if (d2379.equals("303")) {
						// The boolean passed with the date is false for format 303 and true for
						// 102 and 610.
						currentSg6Data.setSg6Dtm9Date(getParseDTM(segDTM), false);
						if (msconsInfo != null) {
							msconsInfo.setAtt_ABLESEZEITPUNKT(segDTM.getData(loc.locDTM_C507_2380));
						}
					} else if (d2379.equals("102")) {
						currentSg6Data.setSg6Dtm9Date(getParseDTM(segDTM), true);
						if (msconsInfo != null) {
							msconsInfo.setAtt_ABLESEZEITPUNKT(segDTM.getData(loc.locDTM_C507_2380));
						}
					} else if ("610".equals(d2379)) {
						currentSg6Data.setSg6Dtm9Date(getParseDTM(segDTM), true);
						if (msconsInfo != null) {
							msconsInfo.setAtt_ABLESEZEITPUNKT(segDTM.getData(loc.locDTM_C507_2380));
						}
					} else {
						invalidQualifierError(segDTM, loc.locDTM_C507_2379, null);
					}
				}
			} else if (d2005.equals("157")) {
				// MSCONS-PS
				if (currentSg6Data.sg6Dtm157 != null) {
					errorHandler.warning(new EdifactDataCodeException(E_35, segDTM, "Duplicate SG6.DTM+157"));
				} else {
					// DTM+157 belongs only to PS messages. If the settings ignore surplus data,
					// the segment is dropped without a message; otherwise it warns and is still
					// stored.
					if (this.msconsType != MSCONS_TYPE.PS) {
						if (settings.isIgnoreToManyData()) {
							return;
						}
						errorHandler.warning(new EdifactDataCodeException(E_15, segDTM, "SG6.DTM+157 only allowed in BGM+Z16"));
					}
					
					currentSg6Data.sg6Dtm157 = segDTM;
					String d2379 = segDTM.getData(loc.locDTM_C507_2379);
					if (StringTools.isNull(d2379)) {
						mandatoryFieldError(segDTM, loc.locDTM_C507_2379);
					} else if ("610".equals(d2379)) {
						currentSg6Data.sg6Dtm157Date = getParseDTM(segDTM);
						String s157 = segDTM.getData(loc.locDTM_C507_2380);
						currentSg6Data.sg6Dtm157String = s157;
						if (msconsInfo != null) {
							msconsInfo.setAtt_GUEL_BEGIN(s157);
						}
					} else {
						invalidQualifierError(segDTM, loc.locDTM_C507_2379, null);
					}
				}
			} else {
				invalidQualifierWarning(segDTM, loc.locDTM_C507_2005, null);
			}
		}
	}

	@Override
	public void onSG6_complete(SegmentGroupData sg6) throws EdifactException,
			XMLException {
		if (currentSg6Data != null) {
			// Only when importing with PI P13006_STORNO: one ZAEHLER with a single zero-valued
			// ZAEHLERSTAND is written, carrying fixed marker strings in FK_ID1, ERFASSUNGSART,
			// ZAEHLERNR and EDIS_KENNZ.
			if (pi == MSCONS_PI.P13006_STORNO && ! isEdifactKonverter) {
				String IMPORT_API_STORNO_FLAG = "ZAEHLERSTAND-INTERNAL-STORNO-FLAG";
				String STORNO_OBIS = "STORNO-MSCONS";
				ZAEHLPUNKT zpt = currentSg6Data.currentZPT;
				// The metering point's attributes are completed here before its ZAEHLER child is
				// added.
				zpt.attributesComplete();

				ZAEHLER z = zpt.addElem_ZAEHLER();
				z.setAtt_FK_ID1(IMPORT_API_STORNO_FLAG);
				z.setAtt_ERFASSUNGSART(IMPORT_API_STORNO_FLAG);
				z.setAtt_ZAEHLERNR(STORNO_OBIS);
				z.attributesComplete();

				ZAEHLERSTAND zst = z.addElem_ZAEHLERSTAND();
				zst.setAtt_EDIS_KENNZ(STORNO_OBIS);
				zst.setAtt_EINHEIT("none");
				zst.setAtt_VON("01.01.2017");
				zst.setAtt_BIS("01.02.2017");
				zst.setValue(BigDecimal.ZERO);
				zst.setAtt_FLAG(WertStatus.N.toString());
				zst.attributesComplete();
				zst.elementComplete();
				
				z.elementComplete();
			}

			// From TGE24b ZST, a metering point needs either a LOC+172 name or an RFF+AGK
			// configuration id. The error is only raised when LOC+172 exists to point at.
			if (settings.isVersionTGE24b_ZST() && StringTools.isNull(currentSg6Data.konfigurationsId) && StringTools.isNull(currentSg6Data.zptName)) {
				if (currentSg6Data.sg6Loc172 != null) {
					String msg = "Weder LOC.172.3225 noch RFF+AGK (Konfigurations-ID) angegeben";
					errorHandler.error(new MSCONS_APERAK_Exception(currentSg6Data.sg6Loc172, msg, APERAK_ERROR_CODE.Z29, "Identifikationsangabe"));
				}
			}
			
			currentSg6Data.close();
			currentSg6Data = null;
		}

	}

	@Override
	public void onSG7_RFF(SegmentData segRFF) throws EdifactException,
			XMLException {
		if (currentSg6Data == null) {
			errorHandler.error(new EdifactDataCodeException(E_15, segRFF, "Segment not allowed here"));
			return;
		}
		String d1153 = segRFF.getData(loc.locRFF_C506_1153);
		if (StringTools.isNull(d1153)) {
			mandatoryFieldError(segRFF, loc.locRFF_C506_1153);
		} else if (d1153.equals("MG")) {
			if (currentSg6Data.sg7RffMg != null) {
				invalidQualifierWarning(segRFF, loc.locRFF_C506_1153, "Duplicate SG7.RFF+MG", null);
			} else {
				currentSg6Data.sg7RffMg = segRFF;
				String d1154 = getRequiredField(segRFF, loc.locRFF_C506_1154);
				currentSg6Data.setSg7RffMgZaeNr(d1154);
			}
		} else if (d1153.equals("AGK")) { // RFF+AGK
			if (currentSg6Data.sg7RffAgk != null) {
				invalidQualifierWarning(segRFF, loc.locRFF_C506_1153, "Duplicate SG7.RFF+AGK", null);
			} else {
				currentSg6Data.sg7RffAgk = segRFF;
				String agk = getRequiredField(segRFF, loc.locRFF_C506_1154);
				currentSg6Data.setRFF_AGK(agk);
			}
		} else {
			invalidQualifierWarning(segRFF, loc.locRFF_C506_1153, null);
		}
	}

	@Override
	public void onSG8_CCI(SegmentData segCCI) throws EdifactException,
		XMLException {
		if (currentSg6Data == null) {
			errorHandler.error(new EdifactDataCodeException(E_15, segCCI, "Segment not allowed here"));
		    return;
		}
		String d7059 = segCCI.getData(loc.locCCI_7059);
		if (StringTools.isNull(d7059)) {
			mandatoryFieldWarning(segCCI, loc.locCCI_7059, null);
		} else if (d7059.equals("6")) {
			// From 2.2 CCI+6 is only warned about and not stored.
			if (this.msconsVersion.ge(MSCONS_Version.MSCONS_2_2)) {
				invalidQualifierWarning(segCCI, loc.locCCI_7059, "SG8.CCI+6 not used in MSCONS 2.2", null);
			} else if (currentSg6Data.sg8Cci6 != null) {
				invalidQualifierWarning(segCCI, loc.locCCI_7059, "Duplicate SG8.CCI+6", null);
			} else {
				currentSg6Data.sg8Cci6 = segCCI;
				currentSg6Data.setSg8Cci6Verantw(getCheckField2(fieldStore.Zaehler_SG8_CCI_6, segCCI, loc.locCCI_C240_7037, true, null));
			}
		} else if (d7059.equals("ACH")) { // Zaehler
			if (currentSg6Data.sg8CciAch != null) {
				invalidQualifierWarning(segCCI, loc.locCCI_7059, "Duplicate SG8.CCI+ACH", null);
			} else {
				currentSg6Data.sg8CciAch = segCCI;
				currentSg6Data.setSg8CciAchAblGrnd(getCheckField2(fieldStore.Zaehler_SG8_CCI_ACH, segCCI, loc.locCCI_C240_7037, true, null));
			}
		} else if (d7059.equals("16")) { // Zaehler
			if (currentSg6Data.sg8Cci16 != null) {
				invalidQualifierWarning(segCCI, loc.locCCI_7059, "Duplicate SG8.CCI+16", null);
			} else {
				currentSg6Data.sg8Cci16 = segCCI;
				currentSg6Data.setSg8Cci16BeginEnd(getCheckField2(fieldStore.Zaehler_SG8_CCI_16, segCCI, loc.locCCI_C240_7037, true, vdCci16));
			}
		} else if (d7059.equals("10")) {
			// From 2.2a CCI+10 is an error, but it is still stored; only WS and SW are accepted
			// values.
			if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2a)) {
				invalidQualifierError(segCCI, loc.locCCI_7059, "SG8.CCI+10 not allowed", null);
			}
			if (currentSg6Data.sg8Cci10 != null) {
				invalidQualifierWarning(segCCI, loc.locCCI_7059, "Duplicate SG8.CCI+10", null);
			} else {
				currentSg6Data.sg8Cci10 = segCCI;
				currentSg6Data.sg8Cci10WS = getRequiredField(segCCI, loc.locCCI_C240_7037);
				if (StringTools.isNull(currentSg6Data.sg8Cci10WS)) {
					mandatoryFieldWarning(segCCI, loc.locCCI_C240_7037, null);
				} else if (! StringTools.in(currentSg6Data.sg8Cci10WS, new String[] {"WS","SW"})) {
					invalidQualifierWarning(segCCI, loc.locCCI_C240_7037, null);
				}
			}
		} else if (d7059.equals("15")) {
			if (currentSg6Data.sg8Cci15 != null) {
				invalidQualifierWarning(segCCI, loc.locCCI_7059, "Duplicate SG8.CCI+15", null);
			} else {
				currentSg6Data.sg8Cci15 = segCCI;
				currentSg6Data.setSg8Cci15EegTyp(getCheckField2(fieldStore.ZPT_SG8_CCI_15_DE7037, segCCI, loc.locCCI_C240_7037, true, null));
			}
		} else {
			invalidQualifierWarning(segCCI, loc.locCCI_7059, null);
		}
	}

	@Override
	public void onSG9_start(SegmentGroupData sg9) throws EdifactException,
			XMLException {
		currentSg9Data = new SG9_Data(currentSg6Data, sg9, msconsType, errorHandler, loc, currentSg6Data, xmlEdiAmgr, settings, currentSg5, checkCalendar);
		sg10QTYCounter = 0;
	}

	@Override
	public void onSG9_complete(SegmentGroupData sg9) throws EdifactException,
			XMLException {
		if (currentSg9Data == null) {
			return;
		}
		
		// For BK, the first SG10 start and the last SG10 end must lie within the month of
		// SG6.DTM+492. The lower bound is the first of that month with hour, minute, second and
		// millisecond fields zeroed.
		if (msconsType == MSCONS_TYPE.BK) {
			Date dmt492 = currentSg6Data.sg6Dtm492Date;
			Date sg10First = currentSg9Data.firstSG10DTM163;
			Date sg10Last = currentSg9Data.lastSG10DTM164;
			if (dmt492 != null && sg10First != null && sg10Last != null) {
				checkCalendar.setTime(dmt492);
				checkCalendar.set(Calendar.DAY_OF_MONTH, 1);
				checkCalendar.set(Calendar.HOUR, 0);
				checkCalendar.set(Calendar.MINUTE, 0);
				checkCalendar.set(Calendar.SECOND, 0);
				checkCalendar.set(Calendar.MILLISECOND, 0);
				long minBorder = checkCalendar.getTime().getTime();
				// Setting the day to the month length plus one rolls over into the first of the
				// next month, for example 28 + 1 in a 28-day February.
				checkCalendar.set(Calendar.DAY_OF_MONTH, checkCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1);
				long maxBoarder = checkCalendar.getTime().getTime();
				long firstTimestamp = sg10First.getTime();
				long lastTimestamp = sg10Last.getTime();
				if (firstTimestamp < minBorder) {
					String month = new SimpleDateFormat("MMMM-yyyy").format(dmt492);
					String firstInfo = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(firstTimestamp);
					String msg = "BK-Summe fehlerhaft. Werte für Monat: "
							+ month
							+ " erwartet (SG6.DTM+492) , Datum erster Wert: " + firstInfo + " liegt davor (SG10.DTM+163)";
					errorHandler.error(new MSCONS_APERAK_Exception(sg9, msg, APERAK_ERROR_CODE.Z30, "Mengenangaben"));
				}
				if (lastTimestamp > maxBoarder) {
					String month = new SimpleDateFormat("MMMM-yyyy").format(dmt492);
					String lastInfo = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(lastTimestamp);
					String msg = "BK-Summe fehlerhaft. Nur Werte für Monat " + month
							+ " erwartet (SG6.DTM+492) , Datum letzter Wert: " + lastInfo + " liegt danach (SG10.DTM+164)";
					errorHandler.error(new MSCONS_APERAK_Exception(sg9, msg, APERAK_ERROR_CODE.Z30, "Mengenangaben"));
				}
			}
		} else if (settings.is13020_Z43()) {
			// Bilanzierungsmonat ist Pflicht für PI 13020
			if (this.currentSg6Data.sg6Dtm492 == null) {
				errorHandler.error(new MSCONS_APERAK_Exception(sg9, "Bilanzierungsmonat (SG6.DTM+492) fehlt", APERAK_ERROR_CODE.Z29, "Bilanzierungsmonat"));
			}
			// Versionsangabe ist Pflicht für PI 13020
			if (this.currentSg6Data.sg6Dtm293 == null) {
				errorHandler.error(new MSCONS_APERAK_Exception(sg9, "Versionsangabe (SG6.DTM+293) fehlt", APERAK_ERROR_CODE.Z29, "Versionsangabe"));
			}
		}
		// More than 9999 QTY segments in one SG9 produce only a warning.
		if (sg10QTYCounter > 9999) {
			errorHandler.warning(new EdifactDataCodeException(E_36, sg9, "Only 9999 SG10 allowed per SG9"));
		}

		currentSg9Data.close();
		currentSg9Data = null;
	}

	@Override
	public void onSG9_LIN(SegmentData segLIN) throws EdifactException,
			XMLException {
		if (currentSg6Data == null) {
			return;
		}
		
		// With this setting each LIN starts a new channel in the SG6 data, so values of different
		// OBIS codes get different foreign keys.
		if (settings.isZstDistinctFkidPerObis()) {
			currentSg6Data.storeZstValuesAndCreateNewKanal();
		}

		final String lin1082 = getFieldWithError(segLIN, loc.locLIN_1082);
		// From 2.2i the LIN position number must be numeric.
		if (lin1082 != null && settings.isVersionGE22i()) {
			checkIsNumeric(lin1082, segLIN, loc.locLIN_1082);
		}
		
		if (settings.isVersionGE22i() && settings.is13007()) {
			// Versionsangabe ist Pflicht für PI 13007
			if (null == currentSg6Data.sg6Dtm293String) {
				String msg = "Versionsangabe (SG6.DTM.293) fehlt";
				errorHandler.error(new MSCONS_APERAK_Exception(segLIN, msg, APERAK_ERROR_CODE.Z29, "Versionsangabe"));
			}
		}
		
		this.currentSg9Data.setLIN_DE1082(lin1082);
	}

	@Override
	public void onSG9_PIA(SegmentData segPIA) throws EdifactException,
			XMLException {
		if (currentSg6Data == null) {
			errorHandler.error(new EdifactDataCodeException(E_15, segPIA, "Segment not allowed here"));
			return;
		}
		// A second PIA in the same SG9 is rejected and leaves the first OBIS code in place.
		if (StringTools.isNotNull(currentSg9Data.sg9Obis)) {
			errorHandler.error(new EdifactDataCodeException(E_36, segPIA, "Only 1 PIA allowed in SG9"));
		} else {
			final String sObis = segPIA.getData(loc.locPIA_C212_7140);
			if (StringTools.isNull(sObis)) {
				mandatoryFieldError(segPIA, loc.locPIA_C212_7140);
			} else {
				try {
					ObisCode obis = new ObisCode(sObis);
					rules.initDecimalPlaces(obis);
					currentSg6Data.storeObis(obis);
					currentSg9Data.setObis(obis, sObis);
					// A code matching the ignore list marks the SG9 as ignored, and
					// onSG10_complete then writes none of its values.
					if (doIgnoreObis(obis)) {
						currentSg9Data.ignore = true;
					} else {
						if (! obis.isMedium()) {
							if (obis.eMedium == Medium.Unbekannt) {
								errorHandler.warning(new ObisDataException(segPIA, "Unsupported OBIS code: " + currentSg9Data.sg9Obis));
							}
							if (obis.warnings != null) {
								for (String w : obis.warnings) {
									errorHandler.warning(new ObisDataException(segPIA, w));
								}
							}
						}
					}
				} catch (EdisFormatException e) {
					// An unparsable code is kept as raw text with no parsed form, and only a
					// warning is raised.
					currentSg9Data.setObis(null, sObis);
					errorHandler.warning(new ObisDataException(segPIA, "Invalid OBIS code: '" + currentSg9Data.sg9Obis + "'"));
				}
			}
			if (currentSg6Data.currentZPT != null) {
				// This block runs only once per metering point, because attributesComplete closes
				// the attributes. SG6 data arriving after the first PIA therefore no longer
				// changes BEZEICHNUNG.
				if (!currentSg6Data.currentZPT.isAttributesComplete()) {
					StringBuilder bez = new StringBuilder();

					// From TGE24b ZST with a configuration id, the name is K#sender#id. Otherwise
					// the non-empty parts are joined with '#', so balancing area X, no Von block
					// and An block Y give X#Y.
					if (settings.isVersionTGE24b_ZST() && StringTools.isNotNull(currentSg6Data.konfigurationsId)) {
						bez.append("K#" + senderId + "#" + currentSg6Data.konfigurationsId);
					} else {
						for (String s : new String[]{currentSg6Data.sg6BilGebiet, currentSg6Data.sg6BlkVon, currentSg6Data.sg6BlkAn, currentSg6Data.sg6SlpName, currentSg6Data.sg6Profilschar, currentSg6Data.sg8Cci15EegTyp, currentSg6Data.konfigurationsId}) {
							if (StringTools.isNotNull(s)) {
								if (bez.length() > 0) {
									bez.append('#');
								}
								bez.append(s);
							}
						}
					}

					if (bez.length() > 0) {
						currentSg6Data.currentZPT.setAtt_BEZEICHNUNG(bez.toString());
					}
					currentSg6Data.currentZPT.attributesComplete();
					switch (msconsType) {
						case ABL:
						case ZST:
						case EM:
						case SLP:
							// Before 2.2b these types need SG6.DTM+9, except for BRW/ZZA channels.
							if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2b)) {
								if (currentSg6Data.sg6Dtm9 == null && !currentSg9Data.isZstBrwZza()) {
									errorHandler.error(
											new EdifactDataCodeException(
													E_13,
													segPIA,
													"Missing required segment SG6.DTM+9"));
								}
							}
							break;
						case LG:
							if (currentSg6Data.sg6Dtm163 == null) {
								errorHandler.error(new EdifactDataCodeException(E_13, segPIA, "Missing required segment SG6.DTM+163"));
							}
							if (currentSg6Data.sg6Dtm672 == null) {
								errorHandler.error(new EdifactDataCodeException(E_13, segPIA, "Missing required segment SG6.DTM+672"));
							}
							break;
						case BK:
							// BK needs DTM+293 and DTM+492, except under PI 13003 with Z39.
							if (! settings.is13003_Z39()) {
								if (currentSg6Data.sg6Dtm293 == null) {
									errorHandler.error(new EdifactDataCodeException(E_13, segPIA, "Missing required segment SG6.DTM+293"));
								}
								if (currentSg6Data.sg6Dtm492 == null) {
									errorHandler.error(new EdifactDataCodeException(E_13, segPIA, "Missing required segment SG6.DTM+492"));
								}
							}
							break;
						// EUZ also needs CCI+15 and then falls through to the TL period checks.
						case EUZ:
							if (currentSg6Data.sg8Cci15 == null) {
								errorHandler.error(new EdifactDataCodeException(E_13, currentSg6Data.sg6, "Missing SG8.CCI+15"));
							}
							// no break;
						case TL:
							// From 2.2a DTM+163 and DTM+164 are optional but must appear together;
							// earlier versions require both.
							if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2a)) {
								if (currentSg6Data.sg6Dtm163 != null) {
									if (currentSg6Data.sg6Dtm164 == null) {
										errorHandler.error(new EdifactDataCodeException(E_13, segPIA, "Missing required segment SG6.DTM+164"));
									}
								}
								if (currentSg6Data.sg6Dtm163 == null) {
									if (currentSg6Data.sg6Dtm164 != null) {
										errorHandler.error(new EdifactDataCodeException(E_13, segPIA, "Missing required segment SG6.DTM+163"));
									}
								}
							} else {
								if (currentSg6Data.sg6Dtm163 == null) {
									errorHandler.error(new EdifactDataCodeException(E_13, segPIA, "Missing required segment SG6.DTM+163"));
								}
								if (currentSg6Data.sg6Dtm164 == null) {
									errorHandler.error(new EdifactDataCodeException(E_13, segPIA, "Missing required segment SG6.DTM+164"));
								}
							}
							break;
					}
				}

			} else if (currentSg6Data.mscnZpt != null) {
				// MSCN interface
			}
		}
	}

	/**
	 * Returns true when any ignore pattern matches the OBIS code; the first match wins. A pattern
	 * field equal to FIELD_NON_NUMERIC acts as a wildcard, and every other pattern field must
	 * equal the code's field.
	 */
	private boolean doIgnoreObis(EdisKennzeichen obis) {
		if (ignoreObis == null) {
			return false;
		}
		for (EdisKennzeichen matchObis : ignoreObis) {
			// The medium field is more lenient: a pattern medium of 1 also matches codes whose
			// medium is 0 or negative. This is because the skip requires either a positive code
			// medium or a pattern medium other than 1.
			if (matchObis.medium != EdisKennzeichen.FIELD_NON_NUMERIC && (obis.medium != matchObis.medium && (obis.medium > 0 || matchObis.medium != 1))) {
				continue;
			}
			if (matchObis.kanal != EdisKennzeichen.FIELD_NON_NUMERIC && obis.kanal != matchObis.kanal) {
				continue;
			}
			if (matchObis.messgroesse != EdisKennzeichen.FIELD_NON_NUMERIC && obis.messgroesse != matchObis.messgroesse) {
				continue;
			}
			if (matchObis.messart != EdisKennzeichen.FIELD_NON_NUMERIC && obis.messart != matchObis.messart) {
				continue;
			}
			if (matchObis.tarif != EdisKennzeichen.FIELD_NON_NUMERIC && obis.tarif != matchObis.tarif) {
				continue;
			}
			if (matchObis.rueckstellung != EdisKennzeichen.FIELD_NON_NUMERIC && obis.rueckstellung != matchObis.rueckstellung) {
				continue;
			}
			return true;
		}
		return false;
	}

	@Override
	public void onSG10_start(SegmentGroupData sg10) throws EdifactException,
			XMLException {
		if (currentSg6Data == null) {
			return;
		}
		currentSg10Data = new SG10_Data(sg10, currentSg6Data, currentSg9Data, msconsType, medium, settings);

	}

	@Override
	public void onSG10_QTY(SegmentData segQTY) throws EdifactException,
			XMLException {
		if (currentSg6Data == null) {
			return;
		}
		
		sg10QTYCounter++;
		sg10QTYMsgCounter++;
		currentSg10Data.segQTY = segQTY;

		String d6060 = segQTY.getData(loc.QTY_C186_6060);
		if (StringTools.isNull(d6060)) {
			mandatoryFieldError(segQTY, loc.QTY_C186_6060);
		} else {
			// The parsed value is stored and checked by the rules against the OBIS code and the
			// metering-point name.
			BigDecimal v = parseNumber(d6060, segQTY, loc.QTY_C186_6060);
			currentSg10Data.value = v;
			rules.checkSg10Qty(v, currentSg9Data.sg9ParsedObis, segQTY, currentSg6Data.zptName, loc);
		}

		currentSg10Data.qty6063 = segQTY.getData(loc.locQTY_C186_6063);
		if (StringTools.isNull(currentSg10Data.qty6063)) {
			mandatoryFieldError(segQTY, loc.locQTY_C186_6063);
		} else {
			rules.checkSG10_QTY_6063_Status(currentSg10Data.qty6063, segQTY);
			// With this PI 13022 setting, every value is flagged V and the original status is
			// discarded. Otherwise the status decoder maps it, for example 67 to E, and an unknown
			// code gives a null flag.
			if (settings.isImportStatusV_PI13022()) {
				currentSg10Data.qty6063decoded = "V";
				currentSg10Data.qty6063 = null;
			} else {
				currentSg10Data.qty6063decoded = statusDecoder.get(currentSg10Data.qty6063);
			}
		}
	}

	@Override
	public void onSG10_DTM(SegmentData segDTM) throws EdifactException,
			XMLException {
		if (currentSg6Data == null) {
			return;
		}
		
		String d2005 = segDTM.getData(loc.locDTM_C507_2005);
		if (StringTools.isNull(d2005)) {
			// In PS messages a DTM without a qualifier is dropped without a message.
			if (msconsType == MSCONS_TYPE.PS) {
				return;
			}
			mandatoryFieldError(segDTM, loc.locDTM_C507_2005);
		} else if (StringTools.in(d2005, new String[] {"9","163", "164", "145", "306"})) {
			Date date = null;
			boolean isDay = false, isTime = false;
			// Format 102 marks a day-only date and 303 a timestamp; 610 is parsed too. A missing
			// format leaves the date null without an error.
			String d2379 = segDTM.getData(loc.locDTM_C507_2379);
			if (StringTools.isNotNull(d2379)) {
				isDay = d2379.equals("102");
				isTime = d2379.equals("303");
				if (isDay || isTime || d2379.equals("610")) {
					date = getParseDTM(segDTM);
				} else {
					invalidQualifierError(segDTM, loc.locDTM_C507_2379, null);
				}
			}
			
			if (d2005.equals("9")) {
				if (currentSg10Data.dtm9 != null) {
					invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+9", null);
				} else {
					currentSg10Data.dtm9 = segDTM;
					currentSg10Data.dtm9Date = date;
					currentSg10Data.dtm9IsDay = isDay;
					currentSg10Data.dtm9_303 = isTime;
				}
			} else if (d2005.equals("163")) {
				if (currentSg10Data.dtm163 != null) {
					invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+163", null);
				} else {
					// For gas, a day-only start outside ZST is moved to 06:00 of that day.
					if (isDay && ! msconsType.in(MSCONS_TYPE.ZST)) {
						if (currentSg9Data.isMediumGas()) {
							checkCalendar.setTime(date);
							checkCalendar.set(Calendar.HOUR_OF_DAY, 6);
							date = checkCalendar.getTime();
						}
					}
					currentSg10Data.dtm163 = segDTM;
					currentSg10Data.dtm163Date = date;
					currentSg10Data.dtm163IsDay = isDay;
					currentSg10Data.dtm163_303 = isTime;
					if (currentSg9Data.firstSG10DTM163 == null) {
						currentSg9Data.firstSG10DTM163 = date;
					}
				}
			} else if (d2005.equals("164")) {
				if (currentSg10Data.dtm164 != null) {
					invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+164", null);
				} else {
					// A day-only end outside MSCN mode and the types ZST, Z23, Z27 and Z24 is made
					// exclusive by adding one day. The exception is a first-of-month date on a
					// monthly-mean OBIS code. For gas the time is then set to 06:00, so an end on
					// day 31 becomes day 32's rollover, the next month's first, at 06:00.
					if (isDay &&
							! settings.isImportInTablesMSCN() &&
							! msconsType.in(
									MSCONS_TYPE.ZST, MSCONS_TYPE.Z23,
									MSCONS_TYPE.Z27, MSCONS_TYPE.Z24)) {
						// This shift happens if the setting forces it, or by default unless the PI
						// is 13009 or 13019 with 7.
						if (settings.isAddOneDayToSG10DTM164() ||
								(! settings.is13009() && ! settings.is13019_7())){
							checkCalendar.setTime(date);
							int dayOfMonth = checkCalendar.get(
																		Calendar.DAY_OF_MONTH);
							if (dayOfMonth != 1 || currentSg9Data.sg9ParsedObis == null ||
									currentSg9Data.sg9ParsedObis.zeitbezug != Zeitbezug.Monatsmittelwert) {
								checkCalendar.add(Calendar.DAY_OF_YEAR, 1);
							}
							if (currentSg9Data.isMediumGas()) {
								checkCalendar.set(Calendar.HOUR_OF_DAY, 6);
							}
							date = checkCalendar.getTime();
						}
					}
					currentSg10Data.dtm164 = segDTM;
					currentSg10Data.dtm164Date = date;
					currentSg10Data.dtm164IsDay = isDay;
					currentSg10Data.dtm164_303 = isTime;
					// The last end is overwritten by every SG10, while the first start is only
					// recorded once, so together they span all the values of the SG9.
					currentSg9Data.lastSG10DTM164 = date;
				}
			} else if (d2005.equals("145")) {
				// DTM+145 always produces this warning and is still stored.
				this.errorHandler.warning(new MsconsSg10Dtm145Exception(segDTM, "SG10.DTM+145 not allowed in specification"));
				if (currentSg10Data.dtm145 != null) {
					invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+145", null);
				} else {
					currentSg10Data.dtm145 = segDTM;
					currentSg10Data.dtm145Date = date;
				}
			} else if ("306".equals(d2005)) {
				if (currentSg10Data.dtm306 != null) {
					invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+306", null);
				} else {
					currentSg10Data.dtm306 = segDTM;
					currentSg10Data.dtm306Date = date;
				}
			}
		} else if (d2005.equals("7")) {
			// DTM+7 and DTM+60 are parsed without looking at the format, and both are marked as
			// timestamps.
			Date date7 = getParseDTM(segDTM);
			if (currentSg10Data.dtm7Date != null) {
				invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+7 Nutzungszeitpunkt", null);
			} else {
				currentSg10Data.dtm7Date = date7;
				currentSg10Data.dtm7_303 = true;
			}
		} else if (d2005.equals("60")) {
			Date date60 = getParseDTM(segDTM);
			if (currentSg10Data.dtm60Date != null) {
				invalidQualifierError(segDTM, loc.locDTM_C507_2005, "Duplicate SG10.DTM+60 Ausführungs-/Änderungszeitpunkt", null);
			} else {
				currentSg10Data.dtm60Date = date60;
				currentSg10Data.dtm60_303 = true;
			}
		} else {
			invalidQualifierError(segDTM, loc.locDTM_C507_2005, null);
		}
	}
	
	/**
	 * Checks STS+8's DE9013 against the field definition for the current version. It returns null
	 * if the field does not exist in that version, or if the value fails the code list and unknown
	 * status codes are ignored; otherwise it returns the value, or null with an error when the
	 * value is missing.
	 */
	private String getCheckSts8Field(SegmentData segData) throws XMLException, EdifactException {
		
		final I_EDIFACT_FieldSpec field = fieldStore.Wert_SG10_STS_8_DE9013;
		
		EDIFACT_FieldSpec_Version sg10StsFieldDefVersion = field.getVersion(version);

		String value = segData.getData(loc.STS_C556_9013);
		
		if (value != null) {
			if (sg10StsFieldDefVersion == null) {

				invalidQualifierWarning(segData, loc.STS_C556_9013, "SG10.STS+8 Statuszusatzinformation existiert in Version: " + version + " nicht (mehr)", null);
				return null;
			} else {
				if (field.failsLOV(version, value)) {
					invalidQualifierWarning(segData, loc.STS_C556_9013, null);
					if (settings.isIgnoreUnknownStatus()) {
						return null;
					}
				}
			}

		} else {
			mandatoryFieldError(segData, loc.STS_C556_9013, field);
		}

		return value;
	}
	
	@Override
	public void onSG10_STS(SegmentData segSTS) throws EdifactException,
			XMLException {
		if (currentSg6Data == null) {
			return;
		}
		
		String d9015 = segSTS.getData(loc.STS_C601_9015);
		if (StringTools.isNull(d9015)) {
			mandatoryFieldWarning(segSTS, loc.STS_C601_9015, null);
		} else {
			switch (d9015) {
			case "6":
				String d4405 = getCheckField2(fieldStore.Wert_SG10_STS_6_DE4405, segSTS, loc.STS_C555_4405, true, null);
				// Repeated values are joined with '#', so STS+6 with A and then B gives A#B; STS+8
				// is joined the same way.
				if (StringTools.isNotNull(d4405)) {
					if (currentSg10Data.sts6Values == null) {
						currentSg10Data.sts6Values = new StringBuilder(d4405);
					} else {
						currentSg10Data.sts6Values.append('#');
						currentSg10Data.sts6Values.append(d4405);
					}
				}
				getCheckQualifier(segSTS, loc.STS_C555_1131, true, new String[] {"108"});
				break;
			case "8":   // SG10.STS+8
				String d9013 = getCheckSts8Field(segSTS);
				if (StringTools.isNotNull(d9013)) {
					if (currentSg10Data.sts8Values == null) {
						currentSg10Data.sts8Values = new StringBuilder(d9013);
					} else {
						currentSg10Data.sts8Values.append('#');
						currentSg10Data.sts8Values.append(d9013);
					}
				}
				break;
			case "10":  // SG10.STS+10
				String d4405D10 = getCheckField2(fieldStore.mscnQtyGrundlageEnergiemenge, segSTS, loc.STS_C555_4405, true, null);
				currentSg10Data.addSTS_10(d4405D10);
				break;
			case "Z33":
				
				if (settings.isVersionGE23c()) {
					
					String x = getCheckField2(fieldStore.mscnQtyPlausi, segSTS, loc.STS_C556_9013, true, null);
					if (StringTools.isNotNull(x)) {
						currentSg10Data.stsPlausi = x;
					}
				} else {
					IEdifactDataElement source = segSTS.getDataElement(loc.STS_C601_9015);
					errorHandler.error(new EdifactDataCodeException(E_15, source, "SG10.STS+Z33 Plausibilisierungshinweise erst ab Version 2.3c (01.10.2021) erlaubt"));
				}
				break;
			case "Z32":
				if (settings.isVersionGE23c()) {
					String x = getCheckField2(fieldStore.mscnQtyEWB, segSTS, loc.STS_C556_9013, true, null);
					if (StringTools.isNotNull(x)) {
						if (StringTools.isNotNull(currentSg10Data.stsEwb)) {
							errorHandler.warning(new EdifactDataCodeException(E_35, segSTS, "Duplicate SG10.STS+Z32 Ersatzwertbildungsverfahren"));
						}
						currentSg10Data.stsEwb = x;
					}
				} else {
					IEdifactDataElement source = segSTS.getDataElement(loc.STS_C601_9015);
					errorHandler.error(new EdifactDataCodeException(E_15, source, "SG10.STS+Z32 Ersatzwertbildungsverfahren erst ab Version 2.3c (01.10.2021) erlaubt"));
				}
				break;
			case "Z40":
				if (settings.isVersionGE24a()) {
					String x = getCheckField2(fieldStore.mscnQtyGrundEWB, segSTS, loc.STS_C556_9013, true, null);
					if (StringTools.isNotNull(x)) {
						if (StringTools.isNotNull(currentSg10Data.stsGrundErsatzwertbildung)) {
							errorHandler.warning(new EdifactDataCodeException(E_35, segSTS, "Duplicate SG10.STS+Z40 Grund der Ersatzwertbildung"));
						}
						currentSg10Data.stsGrundErsatzwertbildung = x;
					}
				} else {
					IEdifactDataElement source = segSTS.getDataElement(loc.STS_C601_9015);
					errorHandler.error(new EdifactDataCodeException(E_15, source, "SG10.STS+Z40 Grund der Ersatzwertbildung erst ab Version 2.4 (01.04.2022) erlaubt"));
				}
				break;
			case "Z34":
				if (settings.isVersionGE23c()) {
					String x = getCheckField2(fieldStore.mscnQtyKG, segSTS, loc.STS_C556_9013, true, null);
					if (StringTools.isNotNull(x)) {
						if (StringTools.isNotNull(currentSg10Data.stsKorrekturgrund)) {
							errorHandler.warning(new EdifactDataCodeException(E_35, segSTS, "Duplicate SG10.STS+Z34 Korrekturgrund"));
						}
						currentSg10Data.stsKorrekturgrund = x;
						// The correction reason is checked against the QTY status already stored,
						// so this check only sees the status when QTY precedes STS.
						rules.checkSG10_STS_Korrekturgrund(currentSg10Data.qty6063, currentSg10Data.stsKorrekturgrund, segSTS);
					}
				} else {
					IEdifactDataElement source = segSTS.getDataElement(loc.STS_C601_9015);
					errorHandler.error(new EdifactDataCodeException(E_15, source, "SG10.STS+Z34 Korrekturgrund erst ab Version 2.3c (01.10.2021) erlaubt"));
				}
				break;
			case "Z31":
				if (settings.isVersionGE23c()) {
					String x = getCheckField2(fieldStore.mscnQtyGas, segSTS, loc.STS_C556_9013, true, null);
					if (StringTools.isNotNull(x)) {
						if (StringTools.isNotNull(currentSg10Data.stsGasQuali)) {
							errorHandler.warning(new EdifactDataCodeException(E_35, segSTS, "Duplicate SG10.STS+Z31 Gasqualität"));
						}
						currentSg10Data.stsGasQuali = x;
					}
				} else {
					IEdifactDataElement source = segSTS.getDataElement(loc.STS_C601_9015);
					errorHandler.error(new EdifactDataCodeException(E_15, source, "SG10.STS+Z31 Gasqualität erst ab Version 2.3c (01.10.2021) erlaubt"));
				}
				break;
			default:
				invalidQualifierWarning(segSTS, loc.STS_C601_9015, null);
			}
		}
	}

	@Override
	public void onSG10_complete(SegmentGroupData sg10) throws EdifactException,
			XMLException {
		if (currentSg6Data == null) {
			return;
		}
		
		if (currentSg9Data.ignore) {
			return;
		}
		
		// The info element is finished before the first value element is written under the
		// message.
		closeMsconInfo();

		checkStatusZusatzInformation(currentSg10Data);
		
		checkNutzungszeitpunkt(currentSg10Data);
		
		checkValidityDTM(currentSg10Data);
		
		if (settings.isImportInTablesMSCN()) {
			String status = currentSg10Data.qty6063;
			
			// In MSCN mode the allowed QTY statuses depend on the PI: 220, 67 and Z18 for 13015
			// and 13016 with Z28; Z31 for the delivery note; 220, 67, 201, 20 and 187 for 13009
			// and 13019 with 7; otherwise only 79. Mismatches only warn.
			if (settings.is13015() || settings.is13016_Z28()) {
				if (! StringTools.in(status, new String[] {"220", "67", "Z18"})) {
					errorHandler.warning(new EdifactDataCodeException(E_12, sg10, "Wrong value: " + status + " in SG10.QTY+6063 (only 220, 67, Z18 allowed)"));
				}
			} else if (settings.isLieferschein()) {
				if (! "Z31".equals(status)) {
					errorHandler.warning(new EdifactDataCodeException(E_12, sg10, "Wrong value: " + status + " in SG10.QTY+6063 (only Z31 allowed)"));
				}
			} else if (settings.is13009() || settings.is13019_7()) {
				if (! StringTools.in(status, new String[] {"220", "67", "201", "20", "187"})) {
					errorHandler.warning(new EdifactDataCodeException(E_12, sg10, "Wrong value: " + status + " in SG10.QTY+6063 (only 220,67,201,20,187 allowed)"));
				}
			} else {
				if (! "79".equals(status)) {
					errorHandler.warning(new EdifactDataCodeException(E_12, sg10, "Wrong value: " + status + " in SG10.QTY+6063 (only 79 allowed)"));
				}
			}
			
			MSCN_QTY mscnQty = currentSg9Data.addElem_MSCN_QTY();

			mscnQty.setAtt_STATUS(status);

			// PI 13013 stores only the Leistungsperiode from DTM+306; the other PIs use the
			// DTM+163 and DTM+164 times below.
			if (settings.is13013()) {
				// Leistungsperiode
				if (currentSg10Data.dtm306 == null) {
					errorHandler.error(new EdifactDataCodeException(E_13, sg10, "Missing SG10.DMT+306 - Leistungsperiode"));
				}
				mscnQty.setAtt_LEISTUNGSPERIODE(ElementUtility.date2String(currentSg10Data.dtm306Date));
			} else {
				String dtm163 = DateUtil.dateTime2StringBerlin(currentSg10Data.dtm163Date);
				String dtm164 = DateUtil.dateTime2StringBerlin(currentSg10Data.dtm164Date);
				if (currentSg10Data.dtm164 != null) {
					// From 2.4a, when truncation is enabled for 13016 or 13019 delivery notes, the
					// end is moved to midnight of the previous day. For example, the 2nd at 00:00
					// becomes the 1st at 00:00.
					if (settings.isVersionGE24a()) {
						if ((settings.is13016_Lieferschein() && this.settings.isTruncate13016())
							|| (settings.is13019_Lieferschein() && this.settings.isTruncate13019())) {
							this.checkCalendar.setTime(currentSg10Data.dtm164Date);
							this.checkCalendar.set(Calendar.HOUR_OF_DAY, 0);
							this.checkCalendar.add(Calendar.DAY_OF_YEAR, -1);
							dtm164 = DateUtil.dateTime2StringBerlin(this.checkCalendar.getTime());
						}
					}
				}
				if (settings.is13014()) {
					// Messperiode
					if (currentSg10Data.dtm163 == null) {
						errorHandler.error(new EdifactDataCodeException(E_13, sg10, "Missing SG10.DTM+163 - Beginn Messperiode"));
					}
					mscnQty.setAtt_START_MP(dtm163);
					if (currentSg10Data.dtm164 == null) {
						errorHandler.error(new EdifactDataCodeException(E_13, sg10, "Missing SG10.DTM+164 - Ende Messperiode"));
					}
					mscnQty.setAtt_END_MP(dtm164);
				} else if (settings.is13015()
					|| settings.is13016_Lieferschein() || settings.is13016_Z28()
					) {
					// Leistungsperiode, Messperiode
					if (currentSg10Data.dtm306 != null) {
						mscnQty.setAtt_LEISTUNGSPERIODE(ElementUtility.date2String(currentSg10Data.dtm306Date));
					}
					if (currentSg10Data.dtm163 != null) {
						mscnQty.setAtt_START_MP(dtm163);
					}
					if (currentSg10Data.dtm164 != null) {
						mscnQty.setAtt_END_MP(dtm164);
					}
					if (currentSg10Data.sts8Values != null) {
						mscnQty.setAtt_ZUSATZ_STATUS(currentSg10Data.sts8Values.toString());
					}
				} else if (settings.is13009() || settings.is13019_7() || settings.is13019_Lieferschein()) {
					// Messperiode
					if (currentSg10Data.dtm163 != null) {
						mscnQty.setAtt_START_MP(dtm163);
					}
					if (currentSg10Data.dtm164 != null) {
						mscnQty.setAtt_END_MP(dtm164);
					}
					if (currentSg10Data.sts6Values != null) {
						mscnQty.setAtt_TARIF(currentSg10Data.sts6Values.toString());
					}
					if (currentSg10Data.sts8Values != null) {
						mscnQty.setAtt_ZUSATZ_STATUS(currentSg10Data.sts8Values.toString());
					}
					if (settings.is13019_7()) {
						mscnQty.setAtt_GRUNDLAGE_EM(currentSg10Data.getSTS_10());
					}
				}
			}
		
			mscnQty.setAtt_STS_EWB(currentSg10Data.stsEwb);
			mscnQty.setAtt_STS_GAS(currentSg10Data.stsGasQuali);
			mscnQty.setAtt_STS_KG(currentSg10Data.stsKorrekturgrund);
			mscnQty.setAtt_STS_PLAUSI(currentSg10Data.stsPlausi);
			mscnQty.setAtt_STS_GRUND_EWB(currentSg10Data.stsGrundErsatzwertbildung);
			
			mscnQty.setAtt_MENGE(currentSg10Data.value);
			mscnQty.attributesComplete();
			mscnQty.elementComplete();

		} else {
			// The non-MSCN output depends on the message type. The default branch only logs the
			// type and writes nothing.
			switch (msconsType) {
				case ZST:
					currentSg9Data.addZst(currentSg10Data, this.msconsVersion);
					break;
				case EM:
					addVerbrauchsdatenForSG10(sg10);
					break;
				case SLP:
				case BK:
				case EUZ:
				case TL:
				case TEP:
				case GAS_BES:
					if (currentSg10Data.dtm163 == null) {
						errorHandler.error(new EdifactDataCodeException(E_13, currentSg10Data.sg10, "Missing SG10.DTM+163"));
					} else if (currentSg10Data.dtm164 == null) {
						errorHandler.error(new EdifactDataCodeException(E_13, currentSg10Data.sg10, "Missing SG10.DTM+164"));
					} else if (currentSg10Data.dtm163Date != null && currentSg10Data.dtm164Date != null && currentSg10Data.value != null) {
						// Ordinary channels get their period from validateTlPeriode. BRW/ZZA
						// channels take it from the OBIS tarif: 16 gives M60, 20 DAILY and 22
						// MONTHLY. A value is only added once a period is known.
						if (! currentSg9Data.isBrwZza) {
							currentSg9Data.validateTlPeriode(currentSg10Data, currentSg10Data.dtm163Date.getTime(), currentSg10Data.dtm164Date.getTime(), settings, checkCalendar);
						} else {
							switch (currentSg9Data.sg9ParsedObis.tarif) {
								case 16:
									currentSg9Data.periode = PERIODE.M60;
									break;
								case 20:
									currentSg9Data.periode = PERIODE.DAILY;
									break;
								case 22:
									currentSg9Data.periode = PERIODE.MONTHLY;
									break;
							}
						}
						if (this.currentSg9Data.periode != null) {
							currentSg10Data.addLgValue(
									currentSg10Data.dtm163Date.getTime(), currentSg10Data.dtm164Date.getTime(),
									xmlEdiAmgr, dtm137Ts,
									checkCalendar, settings.isAllowIncompleteMonth(), msconsVersion);
						}
					}
					break;
				case LG:
					if (currentSg6Data.sg6Dtm163Date != null && currentSg6Data.sg6Dtm672Periode > 0 && currentSg10Data.value != null) {
						// LG values start at the channel's running timestamp when it is positive,
						// otherwise at SG6.DTM+163. The end adds the interval in minutes, so a
						// 15-minute interval adds 900000 ms.
						long beginTimestamp = currentSg9Data.currentTimestamp > 0 ? currentSg9Data.currentTimestamp : currentSg6Data.sg6Dtm163Date.getTime();
						long endTimestamp = beginTimestamp + currentSg6Data.sg6Dtm672Periode * 60000L;
						currentSg10Data.addLgValue(
								beginTimestamp, endTimestamp,
								xmlEdiAmgr, dtm137Ts,
								checkCalendar, settings.isAllowIncompleteMonth(), msconsVersion);
					}
					break;
				case Z27:
				case Z28:
					// With DTM+306 one date-only consumption record covers the whole month, for
					// example from the 1st to the 30th of a 30-day month. Without DTM+306 the
					// record uses the SG10 start and end dates instead.
					if (currentSg10Data.dtm306Date != null) {
						checkCalendar.setTime(currentSg10Data.dtm306Date);
						checkCalendar.set(Calendar.DAY_OF_MONTH, 1);
						Date start = checkCalendar.getTime();
						checkCalendar.set(Calendar.DAY_OF_MONTH,
								checkCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
						Date end = checkCalendar.getTime();
						VERBRAUCH vbr = currentSg9Data.addElem_VERBRAUCH();
						if (xmlEdiAmgr != null) xmlEdiAmgr.addAssociation(vbr, sg10);
						
						vbr.setAtt_UHRZEIT_JN("N");

						vbr.setAtt_VON(DateUtil.date2StringBerlin(start));
						vbr.setAtt_BIS(DateUtil.date2StringBerlin(end));

						currentSg9Data.setUnit(vbr, VERBRAUCH::setAtt_EINHEIT);
						vbr.setAtt_EDIS_KENNZ(currentSg9Data.sg9Obis);

						vbr.setValue(currentSg10Data.value);
						vbr.setAtt_FLAG(currentSg10Data.qty6063decoded);
						vbr.setAtt_FLAG_ORIG(currentSg10Data.qty6063);
						if (currentSg10Data.sts8Values != null) {
							vbr.setAtt_STS_ZUSATZ(currentSg10Data.sts8Values.toString());
						}
						vbr.setAtt_STS_GRUNDLAGE_EM(currentSg10Data.getSTS_10());
						vbr.setAtt_STS_GAS(currentSg10Data.stsGasQuali);
						vbr.setAtt_STS_EWB(currentSg10Data.stsEwb);
						vbr.setAtt_STS_KG(currentSg10Data.stsKorrekturgrund);
						vbr.setAtt_STS_PLAUSI(currentSg10Data.stsPlausi);
						vbr.setAtt_STS_GRUND_EWB(currentSg10Data.stsGrundErsatzwertbildung);
						vbr.attributesComplete();
						vbr.elementComplete();
						break;
					}
					// without DTM+306:
					addVerbrauchsdatenForSG10(sg10);
					break;
				case PS: {
					// A running timestamp of -1 means no PS value has been placed yet. The first
					// value then starts at SG6.DTM+157 or, after reporting it missing, at a fixed
					// date set in the calendar. Each value then advances the start by the
					// channel's period in minutes.
					if (currentSg9Data.currentTimestamp == -1) {
						if (currentSg6Data.sg6Dtm157Date == null) {
					        errorHandler.error(new EdifactDataCodeException(E_13, currentSg10Data.sg10, "Missing SG6.DTM+157"));
							checkCalendar.set(Calendar.YEAR, 2014);
							checkCalendar.set(Calendar.MONTH, Calendar.APRIL);
							checkCalendar.set(Calendar.DAY_OF_MONTH, 1);
							checkCalendar.set(Calendar.HOUR_OF_DAY, 0);
							checkCalendar.set(Calendar.MINUTE, 0);
							checkCalendar.set(Calendar.SECOND, 0);
						} else {
							checkCalendar.setTime(currentSg6Data.sg6Dtm157Date);
						}
						currentSg9Data.currentTimestamp = checkCalendar.getTimeInMillis();
					}
					long beginTimestamp = currentSg9Data.currentTimestamp;
					checkCalendar.setTimeInMillis(currentSg9Data.currentTimestamp);
					checkCalendar.add(Calendar.MINUTE, currentSg9Data.periode.periode);
					long endTimestamp = checkCalendar.getTimeInMillis();
					currentSg10Data.addLgValue(
							beginTimestamp, endTimestamp, xmlEdiAmgr, dtm137Ts, checkCalendar, settings.isAllowIncompleteMonth(), msconsVersion);
					currentSg9Data.currentTimestamp = endTimestamp;
					break;
				}
				default:
					log.warn("TODO: " + msconsType);
			}
		}
		
		// Clearing the value data lets the next onSG10_start begin afresh.
		currentSg10Data = null;
	}
	
	/**
	 * Writes one consumption record from the SG10 start, end and value. A missing start or end is
	 * an error, and a missing parsed date or value writes nothing.
	 */
	private void addVerbrauchsdatenForSG10(SegmentGroupData sg10) throws EdifactException, XMLException,
			ElementFormatException {
		if (currentSg10Data.dtm163 == null) {
	        errorHandler.error(new EdifactDataCodeException(E_13, currentSg10Data.sg10, "Missing SG10.DTM+163"));
		} else if (currentSg10Data.dtm164 == null) {
	        errorHandler.error(new EdifactDataCodeException(E_13, currentSg10Data.sg10, "Missing SG10.DTM+164"));
		} else if (currentSg10Data.dtm163Date != null && currentSg10Data.dtm164Date != null && currentSg10Data.value != null) {
			VERBRAUCH vbr = currentSg9Data.addElem_VERBRAUCH();
			if (xmlEdiAmgr != null) xmlEdiAmgr.addAssociation(vbr, sg10);
			boolean withTime = false;
			// If any of DTM+163, DTM+164 or DTM+9 used format 303, both dates are written with
			// time and UHRZEIT_JN is J; otherwise both are date-only.
			if (
					currentSg10Data.dtm163_303
				|| 	currentSg10Data.dtm164_303
				|| 	currentSg10Data.dtm9_303
			) {
				vbr.setAtt_UHRZEIT_JN("J");
				withTime = true;
			}
			String von = withTime ? DateUtil.dateTime2StringBerlin(currentSg10Data.dtm163Date) : DateUtil.date2StringBerlin(currentSg10Data.dtm163Date);
			vbr.setAtt_VON(von);
			String bis = withTime ? DateUtil.dateTime2StringBerlin(currentSg10Data.dtm164Date) : DateUtil.date2StringBerlin(currentSg10Data.dtm164Date);
			vbr.setAtt_BIS(bis);
			if (currentSg9Data.sg9ParsedObis != null && currentSg9Data.sg9ParsedObis.einheit != null) {
				vbr.setAtt_EINHEIT(currentSg9Data.sg9ParsedObis.einheit.einheit);
			}
			vbr.setAtt_EDIS_KENNZ(currentSg9Data.sg9Obis);

			vbr.setAtt_FLAG(currentSg10Data.qty6063decoded);
			vbr.setAtt_FLAG_ORIG(currentSg10Data.qty6063);
			if (currentSg10Data.sts8Values != null) {
				vbr.setAtt_STS_ZUSATZ(currentSg10Data.sts8Values.toString());
			}
			vbr.setAtt_STS_GRUNDLAGE_EM(currentSg10Data.getSTS_10());
			vbr.setAtt_STS_GAS(currentSg10Data.stsGasQuali);
			vbr.setAtt_STS_EWB(currentSg10Data.stsEwb);
			vbr.setAtt_STS_KG(currentSg10Data.stsKorrekturgrund);
			vbr.setAtt_STS_PLAUSI(currentSg10Data.stsPlausi);
			vbr.setAtt_STS_GRUND_EWB(currentSg10Data.stsGrundErsatzwertbildung);
			vbr.attributesComplete();
			vbr.setValue(currentSg10Data.value);
			vbr.elementComplete();
		}
	}
	
	/**
	 * Enforces the status-addition rules for substitute values. From 2.3c, status 67, or status
	 * 201 under the listed PIs, needs STS+Z32; where required, status 67 also needs STS+Z40. Each
	 * violation also sets the per-BGM flag in the settings.
	 */
	private void checkStatusZusatzInformation(SG10_Data sg10) throws EdifactException {
		if (settings.isStatusZusatzInfoCheck()) {
			boolean generateAperakInfo = false;

			if (settings.isVersionGE23c() && sg10.stsEwb == null && sg10.qty6063 != null) {
				switch (sg10.qty6063) {
					case "67":
						generateAperakInfo = true;
						break;
					case "201":
						if (MSCONS_PI.in(
								pi,
								MSCONS_PI.P13002_7,
								MSCONS_PI.P13009_7,
								MSCONS_PI.P13008_7,
								MSCONS_PI.P13007_Z21
						)) {
							generateAperakInfo = true;
						}
						break;
				}
			}
			if (generateAperakInfo) {
				String msg = "Ersatzwertbildungsverfahren (STS+Z32) ist bei SG10+QTY.6063 [" + sg10.qty6063 + "] erforderlich";
				errorHandler.error(new MSCONS_APERAK_Exception(sg10.segQTY, msg, APERAK_ERROR_CODE.Z29, "Ersatzwertbildungsverfahren"));
				this.settings.setZ32CheckDoneForBGM(true);
			}
		}
		if (settings.isSTS_Z40_required()) {
			if (sg10.stsGrundErsatzwertbildung == null && "67".equals(sg10.qty6063)) {
				String msg = "Grund der Ersatzwertbildung (STS+40) ist bei SG10+QTY.6063 [" + sg10.qty6063 + "] erforderlich";
				errorHandler.error(new MSCONS_APERAK_Exception(sg10.segQTY, msg, APERAK_ERROR_CODE.Z29, "Grund der Ersatzwertbildung"));
				this.settings.setZ40CheckDoneForBGM(true);
			}
		}
	}

	/**
	 * From 2.4a, PI 13017, and PI 13002 outside BRW/ZZA channels, need a DTM+7 usage time on every
	 * value.
	 */
	private void checkNutzungszeitpunkt(SG10_Data sg10) throws EdifactException {
		
		if (! settings.isVersionGE24a()) {
			return;
		}
		
		if (settings.is13017() || (settings.is13002() && ! sg10.sg9Data.isBrwZza)) {
			if (sg10.dtm7Date == null) {
				String msg = "Nutzungszeitpunkt (DTM+7) ist erforderlich";
				errorHandler.error(new MSCONS_APERAK_Exception(sg10.segQTY, msg, APERAK_ERROR_CODE.Z29, "Nutzungszeitpunkt"));
			}
		}
	}

	/**
	 * The end of a measuring period may not lie after the message date DTM+137. An end at 10:00
	 * against a message date of 09:00 is an APERAK Z41, while equal times pass. The check is
	 * skipped if either date is missing.
	 */
	private void checkValidityDTM(SG10_Data sg10) throws EdifactException {

		if (sg10.dtm164Date == null || this.dtm137 == null) {
			return;
		}
		
		if (settings.isCheckValidityDTM()) {
			if (sg10.dtm164Date.after(this.dtm137)) {
				String msg = "[495] Der Zeitpunkt (" + DateUtil.dateTime2String(sg10.dtm164Date) + ") muss <= dem Wert des DTM+137 (" + DateUtil.dateTime2String(this.dtm137) + ") sein";
				errorHandler.error(new MSCONS_APERAK_Exception(sg10.dtm164, msg, APERAK_ERROR_CODE.Z41, "Ende Messperiode"));
				this.settings.setCheckValidityDTMDoneForBGM(true);
			}
		}
	}

	/**
	 * Which SG11 counter reading the next MEA fills: VKS or NKS.
	 */
	private enum SG11_CCI_TYPE {
		VKS, NKS
	};
	
	private SG11_CCI_TYPE sg11CciType = null;
	
	@Override
	public void onSG11_start(SegmentGroupData sg11) throws EdifactException,
			XMLException {
		sg11CciType = null;
	}

	@Override
	public void onSG11_CCI(SegmentData segCCI) throws EdifactException,
			XMLException {
		if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2)) {
			if (currentSg6Data == null) {
				return;
			}
			if (this.msconsType != MSCONS_TYPE.ZST) {
				invalidQualifierWarning(segCCI, loc.locCCI_7059, "SG11 only usable in MSCONS VL", null);
			}
			
			String d7059 = segCCI.getData(loc.locCCI_7059);
			if (StringTools.isNull(d7059)) {
				mandatoryFieldError(segCCI, loc.locCCI_7059);
			} else if (d7059.equals("11")) {
				String d7037 = segCCI.getData(loc.locCCI_C240_7037);
				if (StringTools.isNull(d7037)) {
					mandatoryFieldWarning(segCCI, loc.locCCI_C240_7037, null);
				} else if (d7037.equals("VKS")) {
					if (this.currentSg9Data.hasVks()) {
						invalidQualifierWarning(segCCI, loc.locCCI_C240_7037, "Duplicate qualifier in SG10", null);
					} else {
						sg11CciType = SG11_CCI_TYPE.VKS;
					}
				} else if (d7037.equals("NKS")) {
					if (this.currentSg9Data.hasNks()) {
						invalidQualifierWarning(segCCI, loc.locCCI_C240_7037, "Duplicate qualifier in SG10", null);
					} else {
						sg11CciType = SG11_CCI_TYPE.NKS;
					}
				} else {
					invalidQualifierWarning(segCCI, loc.locCCI_C240_7037, null);
				}
			} else {
				invalidQualifierWarning(segCCI, loc.locCCI_7059, null);
			}
		} else {
			invalidQualifierWarning(segCCI, loc.locCCI_7059, "SG11 is not usable in this format version", null);
		}
	}

	@Override
	public void onSG11_MEA(SegmentData segMEA) throws EdifactException,
			XMLException {
		if (! fieldStore.zstVks.isValidFor(msconsVersion)) {
			invalidQualifierWarning(segMEA, loc.locMEA_6311, "SG11.MEA is not usable in this format version", null);
		} else {
			if (currentSg6Data == null) {
				return;
			}
			getCheckQualifier(segMEA, loc.locMEA_6311, true, new String[] {"SV"});
			getCheckQualifier(segMEA, loc.locMEA_C502_6313, true, new String[] {"ZZZ"});
			getCheckQualifier(segMEA, loc.locMEA_C174_6411, true, new String[] {"NCL"});
			String d6314 = segMEA.getData(loc.locMEA_C174_6314);
			if (StringTools.isNull(d6314)) {
				mandatoryFieldWarning(segMEA, loc.locMEA_C174_6314, null);
			} else {
				BigDecimal n = parseNumber(d6314, segMEA, loc.locMEA_C174_6314);
				if (sg11CciType != null) {
					switch (sg11CciType) {
						case VKS:
							currentSg9Data.setVks(n);
							break;
						case NKS:
							currentSg9Data.setNks(n);
							break;
					}
				}
			}
		}
	}

	@Override
	public void onSG11_DTM(SegmentData segDTM) throws EdifactException,
			XMLException {
		// Every SG11.DTM only produces this warning and is not evaluated.
		invalidQualifierWarning(segDTM, loc.locDTM_C507_2005, "SG11.DTM is not usable in this format version", null);
	}

	@Override
	public void onSG11_complete(SegmentGroupData sg11) throws EdifactException,
			XMLException {
		sg11CciType = null;
	}

	/**
	 * Reports that the processed file may not be copied.
	 */
	@Override
	public boolean allowCopyingFile() {
		return false;
	}
	

}
