/*
 * Turns one UTILMD 5 message into XML. Listeners on the message descriptor fill header attributes
 * of the UTILMD element from UNB, UNH, BGM, DTM, SG1 and SG2, and each completed SG4 transaction
 * becomes one numbered UMD_RECORD child. Inside an SG4, every SG8 group becomes a record object
 * chosen by its SEQ qualifier, and some SG12 parties become MSB or address records. These objects
 * are linked by ZPT id, meter number and OBIS reference. They are then written either flat, with
 * repeated values joined by '#', or as one detail child per object. Version flags fixed in the
 * constructor steer the checks, and the listeners share pi, kategorie and recordCount.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION;
import de.lornerio.ecount.xml.ECOUNT_Element;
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
import de.lornerio.edifact.IValueCodec;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.ValueCodecImpl;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Handler for UTILMD 5 messages. Each registration builds a new instance and hooks it into the
 * message descriptor, so its state lasts only as long as that descriptor's messages.
 *
 * Maps the segments of a UTILMD message to UTILMD/UMD_RECORD XML elements.
 *
 * Reads UTILMD SG4 transactions into UMD_RECORD. Each segment qualifier selects the target field,
 * and the checks depend on the message version.
 *
 * Numeric EDIFACT codes in the enums below carry a leading underscore because a Java identifier
 * cannot begin with a digit.
 */
class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {
	/**
	 * If set, the Wandler, Komm, TSE, MSB, MDL and MST records are written, too.
	 */
	private static boolean WRITE_ALL_DETAIL_ELEMS = true;

	/** Referenz auf die eigene Instanz, zur Übergabe an String2Enum. */
	/** Reference to this handler for use inside the inner record classes */
	/**
	 * Used inside the anonymous listeners, where this means the listener.
	 *
	 * Passed as the handler to every qualifier list check, so code errors are reported through
	 * this instance.
	 *
	 * Inside ZptDatenRecord, "this" is the record, so this field is what passes the outer handler
	 * to the String2Enum checks.
	 *
	 * Inner classes pass this field so that getCheckWithList receives the outer handler and not
	 * the inner record.
	 *
	 * Kept so that code in the inner record class can pass the outer handler; there, "this" would
	 * be the ObisDatenRecord.
	 *
	 * Lets the inner record class pass the outer handler to the qualifier checks.
	 *
	 * Inner record classes pass this field to the checkers, because inside them "this" would be
	 * the record and not the message handler.
	 *
	 * Passed to getCheckWithList from the inner record classes, where "this" would be the record
	 * and not the handler.
	 *
	 * Inside the inner classes, this refers to the inner instance, so the outer handler is kept here
	 * for the d1153 lookup.
	 */
	// ---------- Members
	@SuppressWarnings("unused")
	private final AbstractMessageHandler handlerInstance = this;
	/**
	 * Field specs taken from the context's store. Every attribute written here goes through one of
	 * them, and they also supply the LOVs, list separators and version validity checks that the
	 * readers below use.
	 */
	private final UTILMD_FieldStore fieldStore;
	/**
	 * Version passed to the constructor. It is written as the header format version and is
	 * compared directly in ZptDatenRecord's SG9 status check; the other checks use version and the
	 * flags derived from it.
	 */
	private final UTILMD_VERSION baseVersion;
	/**
	 * Message-level element. Header attributes are set on it, each SG4 appends one UMD_RECORD
	 * through newUmdRecord, and the message listener completes it when the message ends.
	 */
	private final UTILMD utilmdElem;

	/**
	 * Set by the BGM listener from C002 1001 and passed to determineTSIMSG. An SG4 written with
	 * details later tests it for Z05 and Z17 to decide whether a main ZPT is chosen.
	 */
	protected String kategorie = null;
	/**
	 * Incremented before use in newUmdRecord, so the first UMD_RECORD of a message gets
	 * ZEILENNUMMER 1 and the second gets 2, counting across all SG4 groups of the message.
	 */
	private int recordCount = 0;
	/**
	 * Stays 0 until assigned, and piIn compares against this value.
	 *
	 * value of SG6 RFF+Z13 of the current SG4, -1 if not numeric
	 */
	private int pi;

	// --- enums:
	// Enum Definitions
	/** D_1153 Referenz - Qualifier */
	/**
	 * Each code enum starts with NULL and UNKNOWN, and the remaining constants are the accepted
	 * codes. Numeric codes get a leading underscore because Java names cannot start with a digit.
	 *
	 * DE 1153: Referenz-Qualifier
	 *
	 * NULL and UNKNOWN come before the real qualifiers.
	 */
	// --------------------------------- Codelisten ------------------------------

	private enum D1153 {
		/**
		 * None of the switches in this file has an UNKNOWN case, so a segment whose code maps to
		 * UNKNOWN passes through them without setting a field. NULL gets a case only where the
		 * data element may be empty, as for 7059 in the ZPT and meter readers.
		 */
		NULL,
		UNKNOWN,
		AAV,
		AVE,
		AUU,
		MG,
		Z05,
		TN /* Transaktionsnummer */,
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

	/**
	 * Built from the enum constants and static, so all handler instances share one lookup per code
	 * list.
	 */
	private static final String2Enum<D1153> d1153 = new String2Enum<>(D1153.values());

	/**
	 * SEQ 1229 qualifiers of the SG8 groups. The SG4 listener maps each one to a record class, and
	 * it accepts Z07, Z10, Z12, Z13 and Z14 only from certain versions on.
	 */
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
	 * DTM 2005 qualifiers. They are used at message level (137, 157, 735), in fillUMD_RECORD for
	 * SG4 dates, and in ObisDatenRecord for the 163/164 period of an energy quantity.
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

	/**
	 * DTM 2379 format codes. Only the Kündigungsfrist/Kündigungstermin branches and DTM+752 look
	 * them up through this enum; the other dates check the format as plain strings.
	 */
	private enum D2379 {
		NULL,
		UNKNOWN,
		_102,
		_104,
		_106,
		_203,
		_802,
		Z01
	}

	private static final String2Enum<D2379> d2379 = new String2Enum<>(D2379.values());

	/**
	 * NAD party qualifiers. MS and MR are read in SG2. DEB and Z03 become record objects in the
	 * SG4 listener. fillUMD_RECORD reads UD, EO, SU, VY, DDM, DP, Z04 and Z05.
	 */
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

	/**
	 * LOC 3055 values. Only the Bilanzkreis branch before 5.1a dispatches on them, to tell code
	 * 305 from code 332.
	 */
	private enum D3055 {
		NULL,
		UNKNOWN,
		_305,
		Z01,
		_332
	}

	private static final String2Enum<D3055> d3055 = new String2Enum<>(D3055.values());

	@SuppressWarnings("unused")
	private enum D3139 {
		NULL,
		UNKNOWN,
		IC
	}

	@SuppressWarnings("unused")
	private static final String2Enum<D3139> d3139 = new String2Enum<>(D3139.values());

	/**
	 * COM 3155 channel types. Each one maps to one contact field of the SG3 contact person.
	 */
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

	/**
	 * LOC 3227 qualifiers. The SG4 listener checks them against its list and handles 172 itself;
	 * fillUMD_RECORD reads the others without a second check.
	 */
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

	/**
	 * FTX 4451 subject codes read in fillUMD_RECORD. AAI is written only for versions where its
	 * field is valid.
	 */
	private enum D4451 {
		NULL,
		UNKNOWN,
		AAI,
		ACB,
		ABO,
		ADM,
		Z01
	}

	private static final String2Enum<D4451> d4451 = new String2Enum<>(D4451.values());

	/** D_6063 Mengenart - Qualifier */
	/**
	 * Numeric codes carry a leading underscore because a Java constant cannot start with a
	 * digit.
	 *
	 * Numeric codes carry a leading underscore because Java identifiers cannot start with a digit.
	 */
	private enum D6063 {
		NULL,
		UNKNOWN,
		_265,
		Z08,
		_31,
		Y02,
		Z03,
		Z07,
		Z09,
		Z10,
		Z11,
		Z12,
		Z13,
		Z14,
		Z15,
		Z16,
		_11,
		_79
	}

	private static final String2Enum<D6063> d6063 = new String2Enum<>(D6063.values());

	/** D_7037 Merkmal, Codierter Wert - Qualifier */
	/**
	 * DE 7037
	 */
	private enum D7037 {
		NULL,
		UNKNOWN,
		DELETE,
		E03,
		E04,
		E12,
		E13,
		Z12,
		Z15,
		Z16,
		Z17,
		Z18,
		Z21,
		Z22,
		Z23,
		Z25,
		Z26,
		Z27,
		Z28,
		Z30,
		Z31,
		Z32,
		Z33,
		Z34,
		E01,
		Z10,
		E02,
		Y01,
		Y02,
		E17,
		Z08,
		Z09,
		Z59,
		Z60,
		Z63,
		Z64,
		Z67,
		Z68,
		Z69,
		Z70,
		Z71,
		Z72,
		Z75,
		Z76,
		Z78,
		Z82,
		Z83,
		Z84,
		Z85;

		/**
		 * Both a Java null and the NULL constant count as absent here.
		 *
		 * Treats both a missing value and the NULL constant as absent.
		 *
		 * Both null and NULL count as absent. UNKNOWN counts as present.
		 *
		 * Both a Java null and the NULL constant count as "not set".
		 *
		 * Treats both Java null and the NULL constant as absent; UNKNOWN and every other constant
		 * count as present.
		 *
		 * Treats both a Java null and the NULL constant as "no value".
		 *
		 * Both a Java null and the NULL constant count as absent.
		 *
		 * UNKNOWN counts as not null here. Only Java null and the NULL constant give false.
		 *
		 * True for any value other than null and NULL.
		 */
		public static boolean isNotNull(D7037 d7037) {
			return d7037 != null && d7037 != NULL;
		}
	}

	private static final String2Enum<D7037> d7037 = new String2Enum<>(D7037.values());

	/** D_7059 Klasse Code - Qualifier */
	private enum D7059 {
		/**
		 * CCI 7059 class codes. Which ones a reader accepts depends on the record: Z01 and Z15 for
		 * ZPT types, Z13 for tax data, Z11 for the temperature limit constant.
		 */
		NULL,
		UNKNOWN,
		_15,
		Z01,
		Z11,
		Z13,
		Z15

	}

	private static final String2Enum<D7059> d7059 = new String2Enum<>(D7059.values());

	@SuppressWarnings("unused")
	private enum D7081 {
		NULL,
		UNKNOWN,
		Z04,
		Z05,
		Z14

	}

	@SuppressWarnings("unused")
	private static final String2Enum<D7081> d7081 = new String2Enum<>(D7081.values());

	/**
	 * CAV 7111 codes. Z30 marks a device number in every device reader, and Z58 marks the
	 * Fernschaltung of a meter. The other codes are stored by name as tariff count, energy
	 * direction, Wandler kind, Komm kind or TSE kind.
	 */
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

	@SuppressWarnings("unused")
	private enum D7431 {
		NULL,
		UNKNOWN,
		_9,
		_11,
		E03,
		Z01

	}

	@SuppressWarnings("unused")
	private static final String2Enum<D7431> d7431 = new String2Enum<>(D7431.values());

	/**
	 * STS 9015 categories read in fillUMD_RECORD. Codes 5 and Z16 are also checked as plain
	 * strings in ZptDatenRecord's SG9 status handling before 5.1d.
	 */
	private enum D9015 {
		NULL,
		UNKNOWN,
		_7,
		E01,
		Z17,
		Z04,
		Z18,
		_5,
		Z16,
		Z22

	}

	private static final String2Enum<D9015> d9015 = new String2Enum<>(D9015.values());

	// codes from the LOV of fieldZaeArt
	private final Set<String> lovZaeArt = new HashSet<>();

	/**
	 * Filled lazily by getLovKza on its first call and reused afterwards. lovZaeArt, in contrast,
	 * is filled eagerly in the constructor.
	 */
	private Set<String> lovKza;

	// --- segments, segment groups:
	// ------ Segment-Gruppen

	private SegmentGroup locSg4 = null;

	// locations of segments and segment groups
	private SegmentDescriptor locSg4IMD = null;
	/**
	 * Filled once in initListeners and read by every listener and record class to fetch the
	 * segments of the current group. They stay null until then, so no record may be built before
	 * initListeners has run.
	 */
	private SegmentDescriptor locSg4IDE = null;
	private SegmentDescriptor locSg4DTM = null;
	private SegmentDescriptor locSg4STS = null;
	private SegmentDescriptor locSg4TAX = null;
	private SegmentDescriptor locSg4FTX = null;
	private SegmentDescriptor locSg4AGR = null;

	private SegmentGroup locSg5 = null;

	private SegmentDescriptor locSg5LOC = null;

	private SegmentGroup locSg6 = null;

	private SegmentDescriptor locSg6RFF = null;

	private SegmentGroup locSg7 = null;

	private SegmentDescriptor locSg7CCI = null;
	private SegmentDescriptor locSg7CAV = null;

	private SegmentGroup locSg8 = null;

	private SegmentDescriptor locSg8SEQ = null;
	//GroupLocators
	private SegmentDescriptor locSg8RFF = null;
	private SegmentDescriptor locSg8PIA = null;

	private SegmentGroup locSg9 = null;

	private SegmentDescriptor locSg9QTY = null;
	private SegmentDescriptor locSg9STS = null;
	/**
	 * DTM locator inside SG9. ObisDatenRecord reads it for the begin and end of an energy
	 * quantity.
	 */
	private SegmentDescriptor logSg9DTM = null;

	private SegmentGroup locSg10 = null;

	private SegmentDescriptor locSg10CCI = null;
	private SegmentDescriptor locSg10CAV = null;

	private SegmentGroup locSg12 = null;

	private SegmentDescriptor locSg12NAD = null;
	private SegmentDescriptor locSg12RFF = null;

	/**
	 * Fixed once in the constructor from the message version and never recomputed.
	 *
	 * These flags are set outside this method and are used here in place of version comparisons.
	 */
	protected boolean before51a, from51a;
	/**
	 * True from 5.1e on. It switches NAD reading for UD, EO and DP in fillUMD_RECORD, and the
	 * address layout of MstAdrRecord, to the newer readers.
	 */
	protected boolean from51e;
	// <= 5.1e
	protected boolean before51f;

	/**
	 * Copied from the context. It forces detail output for every SG4, and it makes
	 * ZptDatenRecord.writeTo keep the ZPT type even for a Z32 sum point on the flat record.
	 */
	boolean isEdifactKonverter;

	/**
	 * Read from the property import.utilmd.use_always_detail_tables and false when the property is
	 * unset. When true, every SG4 is written with detail child elements.
	 */
	private boolean useAlwaysDetailTables;

	/**
	 * Private; instances come only from registerNewHandler. setVersion runs before the version
	 * flags are computed because the flags read version, and they then stay fixed for the whole
	 * handler.
	 */
	private UTILMD5_MessageHandler(EcountContext ctx,
								   UTILMD_VERSION ver,
								   UTILMD utilmdElem,
								   IEDIFACT_FileData ediFile,
								   DTMUtil pDtmUtil
	) throws EdifactException {
		super(ediFile, pDtmUtil);
		fieldStore = UTILMD_FieldStore.getInstance(ctx);
		baseVersion = ver;
		this.utilmdElem = utilmdElem;
		setVersion(ver);

		isEdifactKonverter = ctx.isEdifactKonverter();

		before51a = version.before(UTILMD_VERSION.U51a);
		before51f = version.before(UTILMD_VERSION.U51f);

		from51a = version.from(UTILMD_VERSION.U51a);
		from51e = version.from(UTILMD_VERSION.U51e);

		// Copies the codes of the Zählerart LOV into a set. ZaehlerDatenRecord then recognises a
		// Zählerart code in CAV 7111 with a single lookup.
		for (Iterator<LovEntry> it = fieldStore.fieldZaeArt.getLOV(); it.hasNext(); ) {
			lovZaeArt.add(it.next().code);
		}

		// The second argument, false, is the value used when the property is absent.
		useAlwaysDetailTables = Config.getBool(
				ctx.getConfig().getProperty("import.utilmd.use_always_detail_tables"), false);
	}

	/**
	 * Creates one handler per message and attaches its segment and group listeners. It also adds a
	 * message listener that completes the UTILMD element at message end and rethrows an XML error
	 * there as EdifactException. The UNH segment supplies the file descriptor, and the DTM helper
	 * comes from the descriptor's dictionary.
	 */
	static void registerNewHandler(
			EcountContext ctx,
			UTILMD_VERSION ver,
			MessageDescriptor msgDesc,
			UTILMD utilmdElem,
			SegmentData unh
	) throws XMLException, EdifactException {
		UTILMD5_MessageHandler msgHandler = new UTILMD5_MessageHandler(
				ctx,
				ver,
				utilmdElem,
				unh.getFileDescriptor(),
				msgDesc.dictionary.getDTMUtil()
		);

		// Writes the header attributes from UNB and UNH and registers the listeners that carry out
		// the rest of the mapping.
		msgHandler.initListeners(msgDesc, unh);

		MessageListener msgListener = new MessageListener() {

			@Override
			public void messageStarted(MessageData message) throws EdifactException {
			}

			@Override
			public void messageComplete(MessageData message) throws EdifactException {
				// Closes the UTILMD element after every SG4 listener has added its record.
				try {
					utilmdElem.elementComplete();
				} catch (XMLException e) {
					throw new EdifactException(e);
				}
			}
		};
		msgDesc.addMessageListener(msgListener);
	}

	// true if pi equals one of the given values
	private boolean piIn(Integer... is) {
		// A null array yields false. Example: pi 11042 against 11001, 11016, 11042, 11039 returns
		// true on the third value. A pi of -1, left by a non-numeric RFF+Z13, matches none of the
		// values used in this file.
		if (is != null) {
			for (Integer i : is) {
				if (i.intValue() == pi) {
					return true;
				}
			}
		}
		return false;
	}

	
	/**
	 * Chooses which field specs a MsbMdlDatenRecord uses, and lets ZaehlerDatenRecord keep one MSB
	 * slot and one MDL slot apart.
	 */
	private enum MSB_MDL {
		MSB,
		MDL
	}
	

	/**
	 * Resolves the locators, writes the UNB and UNH header attributes, then registers the
	 * listeners. BGM, DTM and SG1 RFF fill header fields as each segment arrives, SG2 is read when
	 * its group completes, and SG4 completion runs the whole transaction mapping.
	 */
	private void initListeners(MessageDescriptor msgDesc, final SegmentData unh)
			throws XMLException, EdifactException {
		initLocators(msgDesc);

		// The locators for SG4 and its nested groups are resolved once per handler and reused for
		// every SG4 of the message.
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


		// UNB 0020 and UNH 0062, 0068 and S010 (0070, 0073) are the EDIFACT interchange and
		// message identifiers. The format version comes from baseVersion, not from UNH.
		this.fieldStore.headerUNB_ID.setAtt(this.utilmdElem, unh.getFileDescriptor().getUNB().getData("0020"));
		this.fieldStore.headerUnhId.setAtt(this.utilmdElem, unh.getData("0062"));
		this.fieldStore.headerFormatVersion.setAtt(this.utilmdElem, baseVersion.getId());
		this.fieldStore.headerSeqId.setAtt(this.utilmdElem, unh.getData("0068"));
		this.fieldStore.headerSeqNr.setAtt(this.utilmdElem, unh.getData("S010.0070"));
		this.fieldStore.headerSeqFirstLast.setAtt(this.utilmdElem, unh.getData("S010.0073"));

		
		// BGM is read per segment. The category goes to kategorie for later SG4 decisions, 1225 is
		// read only before 5.1a, and determineTSIMSG receives the category so that isTSIMSG is
		// already known when DTM+735 is evaluated.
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
				
				determineTSIMSG(kategorie);
				
			}
		});

		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData dtm) throws EdifactException {
				// Only 137, 157 and 735 are accepted here. 735 sets the time zone only before 5.1a
				// or for messages flagged isTSIMSG.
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
				// Only AAV is accepted in SG1, and it becomes the header request reference.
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

				// Read at group end rather than per segment, so the NAD and the SG3 contact groups
				// nested in SG2 are all available together.
				SegmentData nad = sg2.getSegment("NAD");
				switch (d3035.getCheckWithList(nad, loc.NAD_3035, handlerInstance,
						new D3035[] { D3035.MS, D3035.MR } )) {
				case MS:
					getSetField(fieldStore.headerSender, utilmdElem, nad, loc.NAD_C082_3039, true);
					getSetCheckField2( fieldStore.headerSenderTyp, utilmdElem,
							nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055 );

					// Only the sender's first CTA+IC is taken, together with its COM segments. A
					// later CTA+IC is warned as a duplicate and its COM segments are not read.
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
									// Each COM is dispatched by its 3155 channel to one contact
									// field; the value itself is in 3148 for every channel.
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

				// The receiver uses the same two NAD elements as the sender but has no contact
				// person.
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

				// The first completed SG4 closes the header attributes, and later SG4s skip this
				// block. A missing receiver or sender is reported at the IDE segment, or at the
				// SG4 when IDE is absent, and replaced by the text <missing> so the attributes can
				// still be closed.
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

				// Per-transaction collections, all local to this call. Only pi and recordCount
				// carry over from one SG4 group to the next.
				final List<ZptDatenRecord> sg8Zpt = new ArrayList<ZptDatenRecord>();
				ZptDatenRecord parentZpt = null;
				ZptDatenRecord liefSumZpt = null;
				// ZPT records keyed by id, in insertion order. Besides SG8 ZPT groups, it receives
				// pseudo records made for ids referenced by SG5, meter, OBIS and MSB/MDL records.
				final Map<String, ZptDatenRecord> zptRecordsByZpt = new LinkedHashMap<String, ZptDatenRecord>();
				// ZPT records without an RFF+AVE, in arrival order. SG5 LOC+172 ids are handed to
				// them first come, first served.
				final List<ZptDatenRecord> unassignedZptRecords = new ArrayList<ZptDatenRecord>();

				final Collection<ZaehlerDatenRecord> sg8Zae = new ArrayList<ZaehlerDatenRecord>();
				// Meter records keyed by number. Records made from RFF+MG references of other
				// records are added here too, even when they never appear in sg8Zae.
				final Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr = new LinkedHashMap<String, ZaehlerDatenRecord>();

				final List<ObisDatenRecord> sg8Obis = new ArrayList<ObisDatenRecord>();
				final Collection<WandlerMengenumwerterDatenRecord> sg8Wdl = new ArrayList<WandlerMengenumwerterDatenRecord>();
				final Collection<KommDatenRecord> sg8Komm = new ArrayList<KommDatenRecord>();
				final Collection<TseDatenRecord> sg8Tse = new ArrayList<TseDatenRecord>();

				final Collection<MsbMdlDatenRecord> sg12Msb = new ArrayList<MsbMdlDatenRecord>();
				final Collection<MsbMdlDatenRecord> sg12Mdl = new ArrayList<MsbMdlDatenRecord>();
				final Collection<MstAdrRecord> sg12Mst = new ArrayList<MstAdrRecord>();
				
				// Smartmeter-Gateways and Steuerboxen are built as finished XML elements during
				// the SG8 pass. addDetailsToMeldung attaches them to the record only later.
				List<UTM_STEUERBOXEN> listSteuerboxen = null;
				List<UTM_SMARTMETER_GW> listSmartMeter = null;

				// The KA and tax collections exist only from 5.1a. Before that they stay null, and
				// SEQ+Z07 or Z10 is reported as an invalid qualifier instead of being added.
				final List<KonzessionsabgabeDatenRecord> sg8Konz;				
				final Collection<SteuerdatenRecord> sg8Steuerdaten;
				TagesmitteltemperaturDatenRecord sg8Tagesmitteltemperatur;
				GemeindeRabattRecord sg8GemeindeRabatt;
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

				
				// A first pass over SG6 whose only job is to set pi before the SG8 groups are
				// evaluated. fillUMD_RECORD reads SG6 again to write the references.
				for (SegmentGroupData sg6 : sg4.getSegmentGroups(locSg6)) {
					SegmentData rff = sg6.getSegment(locSg6RFF);
					switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance,
							new D1153[] { D1153.TN, D1153.ACW, D1153.AAV, D1153.AVE, D1153.Z07, D1153.Z13 } )) {
					case Z13:
						String x = rff.getData(loc.RFF_C506_1154);
						try {
							// pi is assigned only here, so an SG4 without RFF+Z13 keeps the value
							// of the previous SG4 of this message. A value such as 11042 parses
							// normally; a non-numeric one sets -1, which none of the checks below
							// test for.
							pi = Integer.parseInt(x);
						} catch (NumberFormatException e) {
							pi = -1;
							e.printStackTrace();
						}
						break;
					}
				}

						
				// Each SG8 group becomes one record according to SEQ 1229. Z07 and Z10 need 5.1a,
				// Z12 needs 5.1c, and Z13 and Z14 need 5.1f; in older versions the group is
				// reported as invalid and dropped.
				final SegmentGroupData[] sg8s = sg4.getSegmentGroups(locSg8);
				for (final SegmentGroupData sg8 :sg8s) {

					final SegmentData segment = sg8.getSegment(locSg8SEQ);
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
						// Only one temperature group is kept per SG4; a second Z08 is reported and
						// ignored.
						if (sg8Tagesmitteltemperatur != null) {
							duplicateDataError(segment, loc.SEQ_1229);
						} else {
							sg8Tagesmitteltemperatur = new TagesmitteltemperaturDatenRecord( sg8 );
						}
						break;

					case Z09:
						// Z09 is read by the same class as Z04 but flagged as Mengenumwerter.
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
							// Gateway and Steuerbox groups are turned into finished elements right
							// away, since they are not linked to other records.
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

				

				// Indexes ZPT records by id. A repeated id replaces the earlier map entry, and a
				// warning is raised only when both records have the same ZPT type. Records without
				// an id wait in unassignedZptRecords; from 5.1a, those whose zrTyp is exactly BAS
				// skip the Z32 check below.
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
						if ( from51a && "BAS".equals(zptRec.zrTyp) ) {
							continue;
						}
					}
					// At most one Z32 record becomes liefSumZpt. A further one is reported as a
					// duplicate at its CCI.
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


				// An SG5 LOC+172 id that is not yet indexed goes to the oldest unassigned ZPT
				// record, or becomes a pseudo record appended to sg8Zpt when none is left. E.g.
				// two ZPT groups without AVE and LOC ids A, B, C: the groups get A and B, and C
				// becomes a pseudo record. The other LOC qualifiers are only checked here.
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

				
				// For check identifier 11077 with several ZPT records, records whose id is longer
				// than 11 characters are removed; if none remains, the first record is put back.
				// E.g. ids of 11 and 33 characters leave only the 11-character one.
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
				
				
				
				// Each KA record is joined to the OBIS records that match its AVE and OBIS
				// references. If there are several KAs and several OBIS records and this KA
				// matches more than one OBIS, it is joined only to the OBIS at its own list
				// position. When no OBIS exists at that position, it joins every match.
				if (sg8Konz != null && !sg8Konz.isEmpty()) {
					int kaIndex = -1;
					for (KonzessionsabgabeDatenRecord k : sg8Konz) {
						kaIndex++;
						boolean notAssigned = true;

						// The number of matching OBIS records is counted once per KA, at its first
						// match, and reused for the rest of the loop.
						boolean isDuplicateMatchChecked = false;
						boolean hasMoreTargets = false;
						int obisIndex = -1;
						for (ObisDatenRecord o : sg8Obis) {
							obisIndex++;
							if (o.match(k.rffAVE, k.rffObis, sg8Zpt)) {
								// The position rule applies only when both lists have more than
								// one entry; otherwise every match is joined.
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
									if (hasMoreTargets) {
										// E.g. a KA at index 1 matching OBIS 0 and 1: OBIS 0 is
										// skipped because get(1) succeeds, and OBIS 1 is joined. A
										// KA at index 3 with two OBIS records: get(3) throws, so
										// both matches are joined.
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
						// A KA that matched nothing gets a new OBIS record carrying its ZPT and
						// OBIS references, so its price and group are still written.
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
				// A tax record joins each matching OBIS record that has no tax info yet, so for
				// each OBIS the first matching tax record wins. A tax record that matches nothing
				// gets a new OBIS record of its own.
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
					// E.g. MIW with constant 50, then MBW without one: the MBW gets 50. Records of
					// other kinds neither set the carried value nor receive it.
					for (WandlerMengenumwerterDatenRecord w : sg8Wdl) {
						if (w.wdlArt != null) {
							// wdlArt only ever holds the name of a D7111 constant, set in the
							// record constructor, so valueOf finds it.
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
				
				
				// Only NAD+DEB (kept as MSB) and NAD+Z03 (MST address) become objects here.
				// fillUMD_RECORD reads the other accepted parties directly, without checking the
				// list again.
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


				
				// Indexes meter records by number, and adds pseudo ZPT records to the map for
				// meter AVE references not seen before.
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
				
				// OBIS references to unknown ZPT ids or meter numbers add pseudo records to the
				// maps only, not to sg8Zpt or sg8Zae.
				for ( ObisDatenRecord obis : sg8Obis) {
					if ( obis.rffZpt != null && !zptRecordsByZpt.containsKey( obis.rffZpt ) ) {
						zptRecordsByZpt.put( obis.rffZpt, new ZptDatenRecord( obis.rffZpt ) );
					}
					if ( obis.rffZae != null && !zaeRecordsByZaeNr.containsKey( obis.rffZae ) ) {
						zaeRecordsByZaeNr.put( obis.rffZae, new ZaehlerDatenRecord( obis.rffZae ) );
					}
				}
				
				// Wandler, Komm and TSE records are linked to meters only when the SG4 has at
				// least one meter group. assignZae may add a pseudo meter with an empty number to
				// sg8Zae.
				if ( !sg8Zae.isEmpty() ) {
					for ( WandlerMengenumwerterDatenRecord wdl : sg8Wdl )
						wdl.assignZae( sg8Zae, zaeRecordsByZaeNr );
					for ( KommDatenRecord komm : sg8Komm )
						komm.assignZae( sg8Zae, zaeRecordsByZaeNr );
					for ( final TseDatenRecord tse : sg8Tse )
						tse.assignZae( sg8Zae, zaeRecordsByZaeNr );
	
				}
				// Each record receives the count of its kind. assignZptOrZae uses it to derive
				// meter references when the record is the only one.
				for ( MsbMdlDatenRecord msb : sg12Msb ) {
					msb.assignZptOrZae( sg8Zpt, zptRecordsByZpt, sg8Zae, zaeRecordsByZaeNr, sg12Msb.size() );
				}
				for ( MsbMdlDatenRecord mdl : sg12Mdl ) {
					mdl.assignZptOrZae( sg8Zpt, zptRecordsByZpt, sg8Zae, zaeRecordsByZaeNr, sg12Mdl.size() );

				}
				
				// Each MST address is attached to ZPT records through mergeMesslokationsadresse. A
				// second NAD+Z03 is warned but still attached, replacing the earlier address on
				// the same ZPT records.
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

					// The record is added to the UTILMD element, with its line number, before any
					// attribute is set.
					umdRecord = newUmdRecord();


					// For these check identifiers the ZPT values are written straight onto the
					// record and the list is emptied. The detail decision and both writing
					// branches then see no ZPT records, and if details are forced the record gets
					// KOMPL_LIEFST_J_N D.
					if ( piIn(11001, 11016, 11042, 11039 )) {
						for ( ZptDatenRecord zpt : sg8Zpt ) {
							zpt.writeTo( umdRecord );
						}
						sg8Zpt.clear();
					}
					
					
					

					// Config or converter mode forces details up front. Otherwise the checks below
					// decide from the data, and the flat branch can still switch to details later.
					boolean forceDetails = useAlwaysDetailTables || isEdifactKonverter;
					
					// More than two ZPT records always force details. With exactly two, a flat
					// record needs exactly one of type Z32 and no conflicting value pair in
					// checkForceDetails. E.g. Z32 plus Z30 with equal saHt stays flat, and saHt is
					// cleared on the second record.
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
							// Two records without any Z32 cannot be merged into one flat record.
							if ( !hasLzr ) {
								forceDetails = true;
							} else if ( !forceDetails ) {
								final ZptDatenRecord zpt1 = sg8Zpt.get( 0 );
								final ZptDatenRecord zpt2 = sg8Zpt.get( 1 );
								forceDetails = checkForceDetails( zpt1, zpt2, hasLzr );
							}
						}
					}
	
					// Several OBIS records force details when some have a meter reference and
					// others have none (Mengenumwerter records are ignored), or when more than one
					// distinct HT or NT price occurs. From 5.1a even a single OBIS can force them:
					// through a second energy quantity, any Mengenumwerter, or pi 11157 with a
					// meter reference.
					if (!forceDetails) {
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
								if ( sg8Obis.size() > 1 ) {
									// An OBIS with an HT price counts only in the HT set; its NT
									// price is not counted. BigDecimal equality includes scale, so
									// prices 1.5 and 1.50 count as two values and force details.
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
										// && binds tighter than ||, so this reads: a
										// Mengenumwerter, or check identifier 11157 together with
										// a meter reference.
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
	
	
					// The temperature and Gemeinde-Rabatt values go onto the record before the
					// branch, so flat and detail output both carry them.
					if ( sg8Tagesmitteltemperatur != null ) {
						sg8Tagesmitteltemperatur.writeTo( umdRecord );
					}
					
					if ( sg8GemeindeRabatt != null ) {
						sg8GemeindeRabatt.writeTo( umdRecord );
					}
	
					if (!forceDetails) {
						// Flat output allows at most one meter, one MSB and one MST record.
						// Otherwise the else branch below forces details, and the record is filled
						// there instead.
						if (!containsMultiCollection(sg8Zae, sg12Msb, sg12Mst)) {
	
							// Writes IDE, dates, status, texts, locations, references, SG7
							// characteristics and parties. The Ablesekarten come back in the
							// store, to be added after the attributes are closed.
							SG4_DataStore dataStore = fillUMD_RECORD(sg4, umdRecord);
	

							for (ZptDatenRecord zpt : sg8Zpt) {
								zpt.writeTo(umdRecord);
							}

							for (ZaehlerDatenRecord zae : sg8Zae) {
								zae.writeTo(umdRecord);
							}

							// From 5.1a, with KA data and several OBIS records, KZA, KA assignment
							// and Gebührenkategorie are written as '#'-joined lists over all OBIS
							// records instead of per record. A builder is created only if some
							// OBIS has that value, and the lists are filled only when some OBIS
							// has a KZA.
							StringBuilder specialKZA = null;
							StringBuilder specialZuordKa = null;
							StringBuilder specialGebkategorie = null;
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
									// One slot per OBIS record, left empty where the value is
									// missing. E.g. OBIS a with KZA K1 and OBIS b without one give
									// K1# for the KZA list.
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

							// One '#'-separated list per attribute, with one slot per OBIS record.
							// E.g. three records with OBIS X, none and Y give X##Y.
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
							// With n OBIS records the separators alone take n-1 characters, e.g. 2
							// for three records. A longer list therefore holds at least one value,
							// and then all five lists are written.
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



							// Per-record OBIS values go onto the flat record. The KZA fields are
							// skipped when the joined lists above replace them, and list values
							// are not passed because the '#' lists already hold them.
							for (ObisDatenRecord obis : sg8Obis) {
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
							

							// With WRITE_ALL_DETAIL_ELEMS set, ZaehlerDatenRecord.writeTo and
							// ZptDatenRecord.writeTo leave these linked records out, so each of
							// them is written exactly once here.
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
							
							// The attributes are closed before the Ablesekarte, Steuerbox and
							// gateway children are added.
							umdRecord.attributesComplete();

							addDetailsToMeldung(listSteuerboxen, listSmartMeter, umdRecord, dataStore);

						} else {
							// More than one meter, MSB or MST record cannot be flattened.
							// fillUMD_RECORD has not run on this path, so the detail branch fills
							// the record exactly once.
							forceDetails = true;
						}
					}

					if ( forceDetails ) {
						// KOMPL_LIEFST_J_N is D with at most one ZPT record, whose id then also
						// goes to ZPT, and J with several.
						if ( sg8Zpt.size() <= 1 ) {
							umdRecord.setAtt_KOMPL_LIEFST_J_N( "D" );
							if ( sg8Zpt.size() == 1 ) {
								final ZptDatenRecord x = sg8Zpt.get( 0 );
								umdRecord.setAtt_ZPT( x.zptId );
							}
						} else {
							umdRecord.setAtt_KOMPL_LIEFST_J_N( "J" );
							
							// With several ZPT records the main ZPT is chosen by type priority
							// Z82, Z70, Z30, Z71, with the last record of each type winning; from
							// 5.1a, categories Z05 and Z17 skip this. E.g. types Z30 and Z70 give
							// the ZPT and type of the Z70 record.
							boolean isKategorieZ05orZ17 = StringTools.in(kategorie, new String[] { "Z05", "Z17"});
							if (before51a || !isKategorieZ05orZ17) {
								String z30 = null;
								String z70 = null;
								String z71 = null;
								String z82 = null;
								for (ZptDatenRecord zpt : sg8Zpt) {
									// A record without a type is warned, except under check
									// identifier 11184.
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
								// If no record has one of the four types, ZPT and ZAEHLPUNKT_TYP
								// stay unset.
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
						
						
						// In detail mode the record attributes come from fillUMD_RECORD and are
						// closed first. Then each object becomes its own child element, completed
						// one by one.
						final SG4_DataStore dataStore = fillUMD_RECORD(sg4, umdRecord);
						umdRecord.attributesComplete();

						addDetailsToMeldung(listSteuerboxen, listSmartMeter, umdRecord, dataStore);
						
						// Pseudo records added from SG5 LOC+172 are in sg8Zpt, so they are written
						// here too, flagged as pseudo.
						for (ZptDatenRecord zpt : sg8Zpt) {
							final UTM_ZAEHLPUNKT_DATEN zptDatenElem = umdRecord.addElem_UTM_ZAEHLPUNKT_DATEN();
							zpt.writeTo(zptDatenElem);
							zptDatenElem.attributesComplete();
							zptDatenElem.elementComplete();
						}

						for (ObisDatenRecord obis : sg8Obis) {
							final UTM_OBIS_DATEN obisDatenElem = umdRecord.addElem_UTM_OBIS_DATEN();
							// Detail OBIS elements get their KZA fields and list values per
							// record.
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
					// An XML failure is reported against this SG4 and the listener returns
					// normally, so later SG4 groups are still mapped.
					errorHandler.error(new EdifactDataException(sg4, "unknown xml error", e));
				} finally {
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
				// Adds the Ablesekarten gathered by fillUMD_RECORD, then the Steuerboxen and
				// gateways from the SG8 pass. Those two lists are null when no such group
				// occurred.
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
				// Reads a SEQ+Z13 group into a gateway element. RFF+Z15 fills fieldSmGwRffGwAdmin,
				// and CCI+Z75 with its first CAV+Z30 gives the device number from 7110, with 7110b
				// as a further locator. Any other RFF or CCI qualifier is reported, and extra CAVs
				// are reported as duplicates.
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
							// A CCI+Z75 without a CAV leaves the device number unset and raises no
							// report.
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
				
				// A failure while closing is reported, and the element is still returned and added
				// to the list.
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
				// Reads a SEQ+Z14 group. RFF+Z14 and RFF+MG set the references, and CCI+Z76 with
				// CAV+Z30 sets the device number. Other RFF qualifiers are reported, but unlike
				// the gateway reader, other CCI qualifiers pass without a report here.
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
		// The child is added before any attribute is set, and the pre-incremented counter gives 1
		// for the first record.
		UMD_RECORD umdRecord = utilmdElem.addElem_UMD_RECORD();
		umdRecord.setAtt_ZEILENNUMMER(++recordCount);
		return umdRecord;
	}

	// Liest die SG4 in den UMD_RECORD; Ablesekarten werden im SG4_DataStore gesammelt
	private SG4_DataStore fillUMD_RECORD(SegmentGroupData sg4, UMD_RECORD umdRecord) throws EdifactException, XMLException
	{
		// Reads the single-valued SG4 parts straight into umdRecord. Only the Ablesekarten are
		// returned in the store, because callers add children only after closing the record
		// attributes. SG5 and SG12 are looked up with get rather than a list check, since the SG4
		// listener already checked those qualifiers.
		SG4_DataStore dataStore = new SG4_DataStore();

		getSetCheckField(fieldStore.fieldIdNr, umdRecord, sg4.getSegment(locSg4IDE), loc.IDE_C206_7402, true, null);

		// IMD - Merkmalstext

		for (SegmentData imd: sg4.getSegments(locSg4IMD))
			switch (d7081.getCheckWithList(imd, loc.IMD_C272_7081, handlerInstance, D7081.Z04, D7081.Z05, D7081.Z14))
			{
			case Z04: // Merkmalsmessdienstleistung
				getSetCheckField(fieldStore.fieldLeistMsbMdl, umdRecord, imd, loc.IMD_C273_7009, true, null);
				break;
			case Z05: // Ablesekartenart
				getSetCheckField(fieldStore.fieldAblArtZae, umdRecord, imd, loc.IMD_C273_7009, true, null);
				break;
			case Z14: // Lieferrichtung
				getSetCheckField(fieldStore.fieldLieferrichtung, umdRecord, imd, loc.IMD_C273_7009, true, null);
				break;
			}

		// DTM - Datum/-Uhrzeit/Zeitspanne

		String kuendigungsFrist = null;
		// Kündigungsfrist and Kündigungstermin are gathered over all DTM segments and written
		// after the loop, because their layout depends on the version.
		String kuendigungstermin = null;
		for (SegmentData dtm: sg4.getSegments(locSg4DTM))
			switch (d2005.getCheckWithList(dtm, loc.DTM_C507_2005, handlerInstance, D2005._76, D2005._294, D2005._92, D2005._93, D2005.Z05, D2005.Z06, D2005._157, D2005._471, D2005._155, D2005._752, D2005._672, D2005._158, D2005._159, D2005.Z01, D2005.Z07, D2005.Z08, D2005.Z09, D2005.Z10))
			{
			case _157:
				// 157 accepts format 102 or 203, while most other SG4 dates allow a single format.
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102", "203");
				getParseDTM(dtm, fieldStore.fieldAend, umdRecord);
				break;
			case _76: // Ausgeführte Lieferung bis
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldLieferDat, umdRecord);
				break;
			case _294: // Datum/Zeit der Übergabe
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "203");
				getParseDTM(dtm, fieldStore.fieldDatZeitUebergabe, umdRecord);
				break;
			case _92: // Beginn der Gültigkeit
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldBegin, umdRecord);
				break;
			case _93: // Ende der Gültigkeit
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldEnde, umdRecord);
				break;
			case Z05: // Datum Kündigung durch den Kunden
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldKuendKunde, umdRecord);
				break;
			case Z06: // Datum Kündigung durch den Lieferanten
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldKuendLief, umdRecord);
				break;
			case _471: // Ende Netznutzung
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldEndeNmt, umdRecord);
				break;
			case _155: // Beginn der Abrechnung
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldBegAbj, umdRecord);
				break;
			case _752:
				// The 752 value is stored as text, not parsed as a date, since formats 104 and 106
				// are accepted for it.
				d2379.getCheckWithList(dtm, loc.DTM_C507_2379, handlerInstance, D2379._104, D2379._106);
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "104", "106");
				getSetCheckField(fieldStore.fieldAbl, umdRecord, dtm, loc.DTM_C507_2380, true, null);
				break;
			case _672: // Zugewiesene Periode
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "802");
				// 672 carries a number with format 802, so it goes through the number setter.
				getSetNumberField(fieldStore.fieldZugewPeriode, umdRecord, dtm, loc.DTM_C507_2380, true);
				break;
			case _158: // Bilanzierungsbeginn
				if (before51a)
				{
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
					getParseDTM(dtm, fieldStore.fieldBilBeg, umdRecord);
				}
				else
				{
					// From 5.1a, Bilanzierungsbeginn and Bilanzierungsende may also use format
					// 203, and usePattern2 is passed as true for it.
					String format = getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102", "203");
					boolean usePattern2 = false;
					if ("203".equals(format)) usePattern2 = true;
					getParseDTM(dtm, fieldStore.fieldBilBeg, umdRecord, usePattern2);
				}
				break;
			case _159: // Bilanzierungsende
				if (before51a)
				{
					getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
					getParseDTM(dtm, fieldStore.fieldBilEnd, umdRecord);
				}
				else
				{
					String format = getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102", "203");
					boolean usePattern2 = false;
					if ("203".equals(format)) usePattern2 = true;
					getParseDTM(dtm, fieldStore.fieldBilEnd, umdRecord, usePattern2);
				}
				break;
			case Z01: // Kündigungsfrist
				// DTM+Z01 holds the Kündigungsfrist when 2379 is Z01 and a Kündigungstermin when
				// it is 102 or 106. A second value of the same kind is reported and the first one
				// kept.
				String value = getRequiredField(dtm, loc.DTM_C507_2380);
				if (value != null)
					switch (d2379.getCheckWithList(dtm, loc.DTM_C507_2379, handlerInstance, D2379.Z01, D2379._102, D2379._106))
					{
					case Z01: // Kündigungsfrist
						if (kuendigungsFrist != null) duplicateSegmentError(dtm, fieldStore.fieldKuendFrist);
						else kuendigungsFrist = value;
						break;
					case _102: // Kündigungstermin
					case _106:
						if (kuendigungstermin != null) duplicateSegmentError(dtm, fieldStore.fieldKuendFrist);
						else kuendigungstermin = value;
						break;
					}
				break;
			case Z10: // Kündigungstermin
				// DTM+Z10 supplies only a Kündigungstermin and shares that slot with DTM+Z01
				// dates, so having both counts as a duplicate.
				value = getRequiredField(dtm, loc.DTM_C507_2380);
				if (value != null)
					switch (d2379.getCheckWithList(dtm, loc.DTM_C507_2379, handlerInstance, D2379._102, D2379._106))
					{
					case _102: // Kündigungstermin
					case _106:
						if (kuendigungstermin != null) duplicateSegmentError(dtm, fieldStore.fieldKuendFristTermin);
						else kuendigungstermin = value;
						break;
					}
				break;
			case Z07: // Beginn Lieferbeginnbearbeitung
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldLiefBeginBearb, umdRecord);
				break;
			case Z08: // Nächste Bearbeitung
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "102");
				getParseDTM(dtm, fieldStore.fieldNaechsteBearb, umdRecord);
				break;
			case Z09: // Erst-/Turnusablesung
				// Z09 uses format 602, the only 602 date in this reader.
				getCheckQualifier(dtm, loc.DTM_C507_2379, true, "602");
				getParseDTM(dtm, fieldStore.fieldErstTurnunsAbl, umdRecord);
				break;
			}
		// From 5.1b the two values go to separate fields, and a Kündigungstermin without a
		// Kündigungsfrist is warned.
		if (version.from(UTILMD_Version.UTILMD_VERSION.U51b))
		{
			if (kuendigungsFrist != null)
				fieldStore.fieldKuendFrist.setAtt(umdRecord, kuendigungsFrist);
			if (kuendigungstermin != null)
			{
				fieldStore.fieldKuendFristTermin.setAtt(umdRecord, kuendigungstermin);
				if (kuendigungsFrist == null)
					errorHandler.warning(new EdifactException("Kündigungstermin (SG4.DTM.Z10) ohne Kündigunsfrist (SG4.DTM.Z01) enthalten"));
			}
		}
		else
		{
			if (kuendigungsFrist != null)
			{
				// Before 5.1b both share one field: Frist P and Termin T give P#T, and a Termin
				// without a Frist is dropped.
				if (kuendigungstermin != null) fieldStore.fieldKuendFrist.setAtt(umdRecord, kuendigungsFrist + '#' + kuendigungstermin);
				else fieldStore.fieldKuendFrist.setAtt(umdRecord, kuendigungsFrist);
			}
		}

		// STS - Statuskategorie

		for (SegmentData sts: sg4.getSegments(locSg4STS))
		{
			D9015 de9015 = d9015.getCheckWithList(sts, loc.STS_C601_9015, handlerInstance, D9015._7, D9015.E01, D9015.Z17, D9015.Z04, D9015.Z18, D9015._5, D9015.Z16, D9015.Z22);

			switch (de9015)
			{
			case _7: // Transaktionsgrund
				getSetCheckField(fieldStore.fieldTrGrnd, umdRecord, sts, loc.STS_C556_9013, true, null);
				// Before 5.1a, the second 9013 component of STS+7 fills fieldTrGrndBef and is
				// optional.
				if (before51a) getSetCheckField(fieldStore.fieldTrGrndBef, umdRecord, sts, loc.STS_C556b_9013, false, null);
				break;
			case E01: // Antwort auf Antrag/Nachricht
				getSetCheckField(fieldStore.fieldAntw, umdRecord, sts, loc.STS_C556_9013, true);
				break;
			case Z17: // Transaktionsgrund
				getSetCheckField(fieldStore.fieldTrGrndBef, umdRecord, sts, loc.STS_C556_9013, true);
				break;
			case Z04: // Datenstatus des ZR
				getSetCheckField(fieldStore.fieldDatenstatusZr, umdRecord, sts, loc.STS_C555_4405, true);
				break;
			case Z18: // BK-Zuordnung
				getSetCheckField(fieldStore.fieldBkZuordnung, umdRecord, sts, loc.STS_C555_4405, true);
				break;
			case _5: // Status der Erzeugungseinheit
				getSetCheckField(fieldStore.fieldStatusErzeug, umdRecord, sts, loc.STS_C555_4405, true);
				break;
			case Z16: // Status des Managementprozesses
				getSetCheckField(fieldStore.fieldStatusManagPr, umdRecord, sts, loc.STS_C555_4405, true);
				break;
			case Z22: // Förderungsland
				getSetCheckField(fieldStore.fieldFoerderungsland, umdRecord, sts, loc.STS_C556_9013, true);
				// Z22 also requires 1131 to be LAND and 3055 to be 293, besides the value in 9013.
				getCheckQualifier(sts, loc.STS_C556_1131, true, "LAND");
				getCheckQualifier(sts, loc.STS_C556_3055, true, "293");
				break;
			}
		}

		// TAX - Steuerangaben (nur vor 5.1)

		if (version.before(UTILMD_Version.UTILMD_VERSION.U51))
			for (SegmentData tax: sg4.getSegments(locSg4TAX))
				if ("KAB".equals(getCheckQualifier(tax, loc.TAX_C241_5153, true, "KAB")) && "6".equals(getCheckQualifier(tax, loc.TAX_5283, true, "6")))
				{
					// TAX is read only before 5.1, and the KZA is taken only when the checked
					// codes come back as KAB and 6.
					getSetCheckField(fieldStore.fieldKza, umdRecord, tax, loc.TAX_5305, true, null, true);
				}

		// FTX - Freier Text

		for (SegmentData ftx: sg4.getSegments(locSg4FTX))
			switch (d4451.getCheckWithList(ftx, loc.FTX_4451, handlerInstance, D4451.AAI, D4451.ACB, D4451.ABO, D4451.ADM, D4451.Z01))
			{
			case AAI: // Hinweis zur Lieferstelle
				// AAI is kept only where fieldLsHinw is valid for this version; otherwise it is
				// warned and no value is written.
				if (fieldStore.fieldLsHinw.isValidFor(version))
					setAtt(fieldStore.fieldLsHinw, umdRecord, ftx,
							loc.FTX_C108_4440_1, loc.FTX_C108_4440_2, loc.FTX_C108_4440_3, loc.FTX_C108_4440_4, loc.FTX_C108_4440_5);
				else invalidQualifierWarning(ftx, loc.FTX_4451, null);
				break;
			case ACB: // Bemerkung
				setAtt(fieldStore.fieldBem, umdRecord, ftx,
						loc.FTX_C108_4440_1, loc.FTX_C108_4440_2, loc.FTX_C108_4440_3, loc.FTX_C108_4440_4, loc.FTX_C108_4440_5);
				break;
			case ABO: // Abweichender Grund
				// ABO takes a required code from 4441 and an optional text from the first 4440
				// part.
				getSetCheckField(fieldStore.fieldAbwGrndCode, umdRecord, ftx, loc.FTX_C107_4441, true, null);
				getSetCheckField(fieldStore.fieldAbwGrndText, umdRecord, ftx, loc.FTX_C108_4440_1, false, null);
				break;
			case ADM: // Ankündigungsmitteilung
				getSetCheckField(fieldStore.fieldAnkMsc, umdRecord, ftx, loc.FTX_C107_4441, true, null);
				break;
			case Z01: // Beschreibung Profil
				setAtt(fieldStore.fieldProfilBeschr, umdRecord, ftx,
						loc.FTX_C108_4440_1, loc.FTX_C108_4440_2, loc.FTX_C108_4440_3, loc.FTX_C108_4440_4, loc.FTX_C108_4440_5);
				break;
			}

		// AGR - Vereinbarung

		for (SegmentData agr: sg4.getSegments(locSg4AGR))
			switch (d7431.getCheckWithList(agr, loc.AGR_C543_7431, handlerInstance, D7431._9, D7431._11, D7431.E03, D7431.Z01))
			{
			case _11: // Vertragsstatus
				getSetCheckField(fieldStore.fieldVtrSta, umdRecord, agr, loc.AGR_C543_7433, true, null);
				break;
			case E03: // Zahler
				getSetCheckField(fieldStore.fieldZahler, umdRecord, agr, loc.AGR_C543_7433, true, null);
				break;
			case _9: // Vertragsstatus
				getSetCheckField(fieldStore.fieldVtrStat, umdRecord, agr, loc.AGR_C543_7433, true, null);
				break;
			case Z01:
				getSetCheckField(fieldStore.fieldVergEmpf, umdRecord, agr, loc.AGR_C543_7433, true, null);
				break;
			}

		// SG5 LOC - Ortsangaben

		Map<String, String> sg5_loc_237_gas_blk_by_prio = null;
		for (SegmentGroupData sg5: sg4.getSegmentGroups(locSg5))
		{
			SegmentData data = sg5.getSegment(locSg5LOC);

			// LOC is looked up with get rather than a list check, because the SG4 listener already
			// checked the same list.
			switch (d3227.get(data, loc.LOC_3227))
			{
			case _107: // Bilanzierungsgebiet
				getSetCheckField(fieldStore.fieldBilGeb, umdRecord, data, loc.LOC_C517_3225, true, null);
				if (before51a) getCheckQualifier(data, loc.LOC_C517_3055, true, "Z01");
				break;
			case _237: // Bilanzkreis
				// Before 5.1a, 3055 separates code 305, stored as the single Bilanzkreis, from
				// code 332, collected by priority 1 to 5 in a sorted map where a missing priority
				// counts as 0. Values without 3225 are reported and skipped.
				if (before51a) switch (d3055.getCheckWithList(data, loc.LOC_C517_3055, handlerInstance, D3055._305, D3055._332))
				{
				case _305: // Aggregationsbilanzkreis
					getSetCheckField(fieldStore.fieldBlk, umdRecord, data, loc.LOC_C517_3225, true, null);
					break;
				case _332: // Feinbilanzkreis
					{
						if (sg5_loc_237_gas_blk_by_prio == null) sg5_loc_237_gas_blk_by_prio = new TreeMap<>();
						String sPrio = getCheckQualifier(data, loc.LOC_5479, false, "1", "2", "3", "4", "5");
						if (sPrio == null) sPrio = "0";
						String blk = data.getData(loc.LOC_C517_3225);
						if (StringTools.isNull(blk)) { mandatoryFieldError(data, loc.LOC_C517_3225); break; }

						// At most five are kept; further ones are warned and dropped.
						if (sg5_loc_237_gas_blk_by_prio.size() >= 5)
						{ errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, data, "Zu viele Gas-Bilanzkreise, max. 5 erlaubt")); break; }

						// A repeated priority is stored under the first free suffix a to g. E.g.
						// two entries with priority 2 become keys 2 and 2a, which sort as 0, 1, 2,
						// 2a, 3.
						if (sg5_loc_237_gas_blk_by_prio.containsKey(sPrio))
						{
							errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, data, "Doppelte Priorität " + sPrio + " bei Gas-Bilanzkreis"));
							// doppelte Priorität unter einem freien Suffix ablegen
							for (char c: "abcdefg".toCharArray())
							{
								String s = sPrio + c;
								if (!sg5_loc_237_gas_blk_by_prio.containsKey(s)) { sg5_loc_237_gas_blk_by_prio.put(s, blk); break; }
							}
						}
						else sg5_loc_237_gas_blk_by_prio.put(sPrio, blk);
					}
					break;
				}
				else
				{
					// From 5.1a, a LOC+237 with a priority goes into the map, where a repeated
					// priority overwrites and more than five entries are warned. One without a
					// priority sets fieldBlk directly.
					String blk = data.getData(loc.LOC_C517_3225);
					if (StringTools.isNull(blk)) mandatoryFieldError(data, loc.LOC_C517_3225);
					String sPrio = getCheckQualifier(data, loc.LOC_5479, false, "1", "2", "3", "4", "5");
					if (StringTools.isNotNull(sPrio))
					{
						if (sg5_loc_237_gas_blk_by_prio == null) sg5_loc_237_gas_blk_by_prio = new HashMap<>(5);
						if (sg5_loc_237_gas_blk_by_prio.size() >= 5)
							errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, data, "Zu viele Gas-Bilanzkreise, max. 5 erlaubt"));
						else sg5_loc_237_gas_blk_by_prio.put(sPrio, blk);
					}
					else fieldStore.fieldBlk.setAtt(umdRecord, blk);
				}
				break;
			case _231: // Regelzone
				getSetCheckField(fieldStore.fieldRglz, umdRecord, data, loc.LOC_C517_3225, true, null);
				if (before51a) getCheckQualifier(data, loc.LOC_C517_3055, true, "305");
				break;
			case Z02:
				getSetCheckField(fieldStore.fieldTms, umdRecord, data, loc.LOC_C517_3225, true, null);
				String deDa = getSetCheckField(fieldStore.fieldTmsDa, umdRecord, data, loc.LOC_C517_1131, false, null);
				// The LOC qualifier is stored as fieldTmsKlz, so Z02, Z03 and Z05 share fieldTms
				// and differ only in that class.
				fieldStore.fieldTmsKlz.setAtt(umdRecord, D3227.Z02.name());

				String de3055 = getCheckQualifier(data, loc.LOC_C517_3055, true, "293", "89");
				// A 3055 of 293 expects a service provider in 1131; its absence is only warned.
				if ("293".equals(de3055) && StringTools.isNull(deDa))
					errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_13, data,
						"Wert 293 in DE3055 SG5.LOC+Z02/Z03/Z05 vorhanden, Wert für Dienstanbieter DE1131 erwartet"));
				break;
			case Z03:
				getSetCheckField(fieldStore.fieldTms, umdRecord, data, loc.LOC_C517_3225, true, null);
				fieldStore.fieldTmsKlz.setAtt(umdRecord, D3227.Z03.name());
				getCheckQualifier(data, loc.LOC_C517_3055, true, "89");
				break;
			case Z05:
				getSetCheckField(fieldStore.fieldTms, umdRecord, data, loc.LOC_C517_3225, true, null);
				fieldStore.fieldTmsKlz.setAtt(umdRecord, D3227.Z05.name());
				getCheckQualifier(data, loc.LOC_C517_3055, true, "89");
				break;
			case Z07: // Marktgebiet
				getSetCheckField(fieldStore.fieldMarktgebiet, umdRecord, data, loc.LOC_C517_3225, true);
				break;
			}
		}

		// The collected Bilanzkreise are appended as list values in map iteration order, which
		// before 5.1a is sorted by priority key.
		if (sg5_loc_237_gas_blk_by_prio != null)
			for (String s: sg5_loc_237_gas_blk_by_prio.values())
				fieldStore.fieldBlk.addListAtt(umdRecord, s);

		// SG6 references

		for (SegmentGroupData sg6: sg4.getSegmentGroups(locSg6))
		{
			SegmentData rff = sg6.getSegment(locSg6RFF);
			// Codes outside the list reach the default and write nothing here.
			switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.TN, D1153.ACW, D1153.AAV, D1153.AVE, D1153.Z07, D1153.Z13))
			{
			case TN: // Referenznummer der Transaktion
				getSetCheckField(fieldStore.fieldRefNr, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case ACW: // Storno-Referenznummer
				getSetCheckField(fieldStore.fieldRefNrStorno, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case AAV: // Referenz der Anfrage
				getSetCheckField(fieldStore.fieldAnfrageRef, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case AVE:
				getSetCheckField(fieldStore.fieldKorrZpb, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case Z07: // Ablesegrund bei alter Lieferstelle
				getSetCheckField(fieldStore.fieldAblGrndAltLief, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			case Z13: // Prüfidentifikator
				getSetCheckField(fieldStore.fieldPruef, umdRecord, rff, loc.RFF_C506_1154, true, null);
				break;
			default:
				break;
			}
		}

		// SG7 - CCI/CAV Merkmale

		for (SegmentGroupData sg7: sg4.getSegmentGroups(locSg7))
		{
			SegmentData cci = sg7.getSegment(locSg7CCI);
			SegmentData[] cavs = sg7.getSegments(locSg7CAV);
			// Classes Z06 and Z07 are read from the CCI alone; every other SG7 group is dispatched
			// by its 7037 code.
			String de7059 = cci.getData(loc.CCI_7059);
			if ("Z06".equals(de7059)) // Normale Fakt.Periode
				getSetCheckField(fieldStore.fieldSlpNormFak, umdRecord, cci, loc.CCI_C240_7037, true, null, false);
			else if ("Z07".equals(de7059)) // SLP Typ
				getSetCheckField(fieldStore.fieldSlpTyp, umdRecord, cci, loc.CCI_C240_7037, true, null, false);
			else
				switch (d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, D7037.E01, D7037.Z10, D7037.E02, D7037.E03, D7037.Y01, D7037.Y02, D7037.E17, D7037.Z12, D7037.Z15, D7037.Z18, D7037.Z17, D7037.Z72))
				{
				case E01: // SLP-Tag
				case Z10:
					{
						// The day type comes from the CCI, and the day value from the first CAV as
						// a list entry plus its code qualifier. From 5.1a the 7059 profile class
						// is written too.
						getSetCheckField(fieldStore.fieldSlpTgTyp, umdRecord, cci, loc.CCI_C240_7037, true, null, true);
						if (cavs.length < 1) requiredSegmentMissingWarning(cci, locSg7CAV);
						else
						{
							if (cavs.length > 1) duplicateSegmentError(cavs[1], fieldStore.fieldSlpTg);
							fieldStore.fieldSlpTg.addListAtt(umdRecord, getFieldWithError(cavs[0], loc.CAV_C889_7111));
							getSetCheckField(fieldStore.fieldSlpCodeQual, umdRecord, cavs[0], loc.CAV_C889_3055, true, null, true);
						}
						if (version.from(UTILMD_Version.UTILMD_VERSION.U51a)) getSetCheckField(fieldStore.fieldSlpTgProfilkl, umdRecord, cci, loc.CCI_7059, true, null, true);
					}
					break;
				case E02: // Zählverfahren
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1) duplicateSegmentError(cavs[1], fieldStore.fieldZv);
					getSetCheckField(fieldStore.fieldZv, umdRecord, cavs[0], loc.CAV_C889_7111, true, null);
					break;
				case E03: // spezielle Entnahme
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					// From 5.1 a second CAV is an error. Earlier versions accept several and pass
					// each one to the field.
					if (cavs.length > 1 && version.from(UTILMD_Version.UTILMD_VERSION.U51)) duplicateSegmentError(cavs[1], fieldStore.fieldSpeEnt);
					for (SegmentData cav: cavs)
						getSetCheckField(fieldStore.fieldSpeEnt, umdRecord, cav, loc.CAV_C889_7111, true, null, false);
					break;
				case Y01: // Gasdruck
					if (cavs.length < 1) { requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1 && version.from(UTILMD_Version.UTILMD_VERSION.U51)) duplicateSegmentError(cavs[1], fieldStore.fieldGasDruck);
					for (SegmentData cav: cavs)
						getSetCheckField(fieldStore.fieldGasDruck, umdRecord, cav, loc.CAV_C889_7111, true, null, true);
					break;
				case Y02: // Gasqualität
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1) duplicateSegmentError(cavs[1], fieldStore.fieldGasQual);
					for (SegmentData cav: cavs)
						getSetCheckField(fieldStore.fieldGasQual, umdRecord, cav, loc.CAV_C889_7111, true);
					break;
				case E17: // Vorschlagsbrennwert Art
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1 && from51a) duplicateSegmentError(cavs[1], fieldStore.fieldVba);
					for (SegmentData cav: cavs)
						getSetCheckField(fieldStore.fieldVba, umdRecord, cav, loc.CAV_C889_7110, true, null, !from51a);
					break;
				case Z12:
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1 && version.from(UTILMD_Version.UTILMD_VERSION.U51)) duplicateSegmentError(cavs[1], fieldStore.fieldPrfSch);
					for (SegmentData cav: cavs)
					{
						getSetCheckField(fieldStore.fieldPrfSch, umdRecord, cav, loc.CAV_C889_7111, true, null, true);
						if (before51a) getCheckQualifier(cav, loc.CAV_C889_3055, true, "89");
					}
					break;
				case Z15: // Haushaltskunde
				case Z18:
					{
						getSetCheckField(fieldStore.fieldHhKun, umdRecord, cci, loc.CCI_C240_7037, true, null);
						// Haushaltskunde is coded in the CCI itself, so any CAV is reported
						// through duplicateSegmentError; Z17 below likewise reads 1131 from the
						// CCI.
						if (0 < cavs.length) duplicateSegmentError(cavs[0], fieldStore.fieldHhKun);
					}
					break;
				case Z17: // Gruppenzuordnung
					{
						getSetCheckField(fieldStore.fieldGrpZuord, umdRecord, cci, loc.CCI_C240_1131, true, null);
						if (0 < cavs.length) duplicateSegmentError(cavs[0], fieldStore.fieldGrpZuord);
					}
					break;
				case Z72: // bisheriges Zählverfahren
					if (cavs.length < 1)
					{ requiredSegmentMissingWarning(cci, locSg7CAV); break; }
					if (cavs.length > 1) duplicateSegmentError(cavs[1], fieldStore.fieldZvBisher);
					getSetCheckField(fieldStore.fieldZvBisher, umdRecord, cavs[0], loc.CAV_C889_7111, true, null);
					break;
				default:
					break;
				}
		}

		// SG12 Parteien

		for (SegmentGroupData sg12: sg4.getSegmentGroups(locSg12))
		{
			SegmentData nad = sg12.getSegment(locSg12NAD);

			// As with SG5, the SG4 listener has already checked the NAD qualifier list.
			switch (d3035.get(nad, loc.NAD_3035))
			{
			case UD: // Kunde
				// From 5.1e the dedicated readers are used. Before that, readNAD receives the
				// field list, with null where a party lacks a field; e.g. DP has no name fields.
				if (from51e) readNAD_UD(nad, umdRecord, fieldStore);
				else readNAD(nad, umdRecord, fieldStore.fieldKndName, fieldStore.fieldKndName2, fieldStore.fieldKndTitel, fieldStore.fieldKndPsf, fieldStore.fieldKndFirmaPerson,
					fieldStore.fieldKndStr, fieldStore.fieldKndHnr, fieldStore.fieldKndHnr2, fieldStore.fieldKndOrt, null, fieldStore.fieldKndPlz, fieldStore.fieldKndLand);

				for (SegmentData rff: sg12.getSegments(locSg12RFF))
					switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVC, D1153.Z01))
					{
					case AVC: // Kundennummer beim Lieferanten
						getSetCheckField(fieldStore.fieldKnrLief, umdRecord, rff, loc.RFF_C506_1154, true, null);
						break;
					case Z01:
						getSetCheckField(fieldStore.fieldBlKnr, umdRecord, rff, loc.RFF_C506_1154, true, null);
						break;
					}
				break;
			case EO: // Anschlussnehmer
				if (from51e) readNAD_EO(nad, umdRecord, fieldStore);
				else		 readNAD(nad, umdRecord, fieldStore.fieldAsnName, fieldStore.fieldAsnName2, fieldStore.fieldAsnTitel, fieldStore.fieldAsnPsf, fieldStore.fieldAsnFirmaPerson,
					fieldStore.fieldAsnStr, fieldStore.fieldAsnHnr, fieldStore.fieldAsnHnr2, fieldStore.fieldAsnOrt, null, fieldStore.fieldAsnPlz, fieldStore.fieldAsnLand);
				break;
			case SU: // Lieferant
				{
					// Id and type are set once and then appended again for every RFF+AVE after the
					// first, so the id, type and reference lists have one entry per reference.
					// E.g. AVE A and B give two ids, two types and references A and B.
					String lieferantId = getSetCheckField2(fieldStore.fieldLieferantId, umdRecord, nad, loc.NAD_C082_3039, true, null);
					String lieferantTyp = getSetCheckField2(fieldStore.fieldLieferantIdTyp, umdRecord, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
					boolean first = true;
					for (SegmentData rff: sg12.getSegments(locSg12RFF))
						switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVE))
						{
						case AVE:
							// ab der zweiten Referenz Lieferant-ID und -Typ wiederholen
							if (!first)
							{
								fieldStore.fieldLieferantId.addListAtt(umdRecord, lieferantId);
								fieldStore.fieldLieferantIdTyp.addListAtt(umdRecord, lieferantTyp);
							}
							else first = false;
							fieldStore.fieldLieferantIdRffAve.addListAtt(umdRecord, getRequiredField(rff, loc.RFF_C506_1154));
							break;
						default:
						}
				}
				break;
			case VY: // Beteiligter MP
				// From 5.1, VY repeats id and type per AVE in the same way as SU; earlier versions
				// read only id and type.
				if (version.from(UTILMD_Version.UTILMD_VERSION.U51))
				{
					String id = getSetCheckField2(fieldStore.fieldBeteiligterMp, umdRecord, nad, loc.NAD_C082_3039, true, null);
					String typ = getSetCheckField2(fieldStore.fieldBeteiligterMpTyp, umdRecord, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
					boolean first = true;
					for (SegmentData rff: sg12.getSegments(locSg12RFF))
						switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVE))
						{
						case AVE: // Referenz Beteiligte Marktpartner
							if (!first)
							{
								fieldStore.fieldBeteiligterMp.addListAtt(umdRecord, id);
								fieldStore.fieldBeteiligterMpTyp.addListAtt(umdRecord, typ);
							}
							else first = false;
							fieldStore.fieldBeteiligterMpRff.addListAtt(umdRecord, getRequiredField(rff, loc.RFF_C506_1154));
							break;
						default:
						}
				}
				else
				{
					getSetCheckField2(fieldStore.fieldBeteiligterMp, umdRecord, nad, loc.NAD_C082_3039, true, null);
					getSetCheckField2(fieldStore.fieldBeteiligterMpTyp, umdRecord, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
				}
				break;
			case DDM:
				// DDM is accepted only where its field is valid for the version; otherwise it is
				// warned as an invalid qualifier.
				if (fieldStore.fieldFgAnbEnb.isValidFor(version))
				{
					getSetCheckField2(fieldStore.fieldFgAnbEnb, umdRecord, nad, loc.NAD_C082_3039, true, null);
					getSetCheckField2(fieldStore.fieldFgAnbEnbTyp, umdRecord, nad, loc.NAD_C082_3055, true, ValueCodecImpl.vd3055);
				}
				else invalidQualifierWarning(nad, loc.NAD_3035, null);
				break;
			case DP: // Lieferstelle
				if (from51e) readNAD_DP(nad, umdRecord, fieldStore);
				else readNAD(nad, umdRecord, null, null, null, null, null, fieldStore.fieldLsStr, fieldStore.fieldLsHnr, fieldStore.fieldLsHnr2, fieldStore.fieldLsOrt, fieldStore.fieldLsOrtTeil, fieldStore.fieldLsPlz, fieldStore.fieldLsLand);
				break;
			case Z04:
				readNAD_Z04(nad, umdRecord, fieldStore);
				break;
			case Z05: // Ablesekarte
				// The Ablesekarte is built and completed now, but added to the record later
				// through the store.
				UTM_ABLESEKARTE ablesekarte = readNAD_Z05(sg12, nad, umdRecord, fieldStore);
				dataStore.addAblesekarte(ablesekarte);
				break;
			}
		}
		return dataStore;
	}

  /**
   * Builds a finished Ablesekarte element from an SG12 NAD+Z05. It reads name parts, title,
   * fieldAblesekFirmaPerson, street or Postfach, place, postcode and country, then appends the
   * group's RFF+AVE and RFF+MG references as lists.
   */
  protected UTM_ABLESEKARTE readNAD_Z05(SegmentGroupData sg12, final SegmentData nad,
      UMD_RECORD umdRecord, final UTILMD_FieldStore fieldStore)
      throws XMLException, EdifactException
  {
    final UTM_ABLESEKARTE ak = new UTM_ABLESEKARTE();
    getSetCheckField(fieldStore.fieldAblesekName, ak, nad, loc.NAD_C080_3036a, true);
    getSetCheckField(fieldStore.fieldAblesekName2, ak, nad, loc.NAD_C080_3036b, false);
    getSetCheckField(fieldStore.fieldAblesekName3, ak, nad, loc.NAD_C080_3036c, false);
    getSetCheckField(fieldStore.fieldAblesekName4, ak, nad, loc.NAD_C080_3036d, false);
    getSetCheckField(fieldStore.fieldAblesekTitel, ak, nad, loc.NAD_C080_3036e, false);
    getSetCheckField(fieldStore.fieldAblesekFirmaPerson, ak, nad, loc.NAD_C080_3045, true);

    // Straße, Postfach
    final String c059_3042a = nad.getData(loc.NAD_C059_3042a);
    final String c059_3042b = nad.getData(loc.NAD_C059_3042b);
    // A first street line equal to Postfach marks a Postfach. The second line is then its number,
    // and fieldAblesekHnr and fieldAblesekOrtsteil are not read. Otherwise both lines are joined
    // without a separator, e.g. Haupt and strasse give Hauptstrasse.
    if ("Postfach".equals(c059_3042a)) {
      // Postfach
      fieldStore.fieldAblesekPostfach.setAtt(ak, c059_3042b);
    } else {
      // Straße - Pflichtfeld
      if (StringTools.isNull(c059_3042a)) {
        mandatoryFieldError(nad, loc.NAD_C059_3042a);
      }
      else {
        String value = c059_3042a;
        if (StringTools.isNotNull(c059_3042b)) {
          value += c059_3042b;
        }
        // Felder 3042a und 3042b werden zur Straße zusammengefasst
        fieldStore.fieldAblesekStr.setAtt(ak, value);
      }
      getSetCheckField(fieldStore.fieldAblesekHnr, ak, nad, loc.NAD_C059_3042c, false);
      getSetCheckField(fieldStore.fieldAblesekOrtsteil, ak, nad, loc.NAD_C059_3042d, false);
    }
    getSetCheckField(fieldStore.fieldAblesekOrt, ak, nad, loc.NAD_3164, true);
    getSetCheckField(fieldStore.fieldAblesekPLZ, ak, nad, loc.NAD_3251, false);
    getSetCheckField(fieldStore.fieldAblesekLand, ak, nad, loc.NAD_3207, true);

    // AVE and MG references may repeat, and each one is appended; other qualifiers are ignored.
    for (SegmentData rff : sg12.getSegments(this.locSg12RFF)) {
      switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, this.handlerInstance, new D1153[] {
          D1153.AVE,
          D1153.MG }))
      {
        case AVE:
          fieldStore.fieldAblesekRffZpt.addListAtt(ak, getRequiredField(rff, loc.RFF_C506_1154));
          break;
        case MG:
          fieldStore.fieldAblesekRffMG.addListAtt(ak, getRequiredField(rff, loc.RFF_C506_1154));
          break;
        default:
          break;
      }
    }
    ak.attributesComplete();
    ak.elementComplete();
    return ak;
  }

  /**
   * Record für die Daten einer Ablesung (ZPT Daten)
   *
   * Collects the data of one SG8 group. It reads CCI/CAV characteristics from its SG10 groups,
   * RFF references from the SG8 itself and quantities from its SG9 groups. It is an inner class
   * because it uses the outer locators, fieldStore and error reporting.
   *
   * One metering point's values. sg8 may be null, in which case the detail element is flagged as
   * pseudo.
   */
  private class ZptDatenRecord {
    // "dummy" SG8
    private final SegmentGroupData sg8;

    // Merker für CCI Segment des ZPT-Typs
    SegmentData cciZptTyp = null;

    /**
     * NULL until a CCI of class Z01 sets it. A second Z01 is reported as a duplicate and does not
     * change it.
     */
    D7037 zptTyp = D7037.NULL;

    // bisheriger ZptTyp
    D7037 zptTypBisher = D7037.NULL;

    // Zählregler-/Kategoriecode-Datenelement
    // ZR-Typ Kategorie
    String zrTypKat = null;

    // Zählwerk-/Zählreglertyp-Code-Datenelement
    // ZR-Typ
    String zrTyp = null;

    // Spannungsebenen der Messung
    private Collection<String> speMess = null;

    // Verlustfaktor Trafo
    private Collection<BigDecimal> cVerlFakTrafo = null;
    /**
     * The first loss factor read. cVerlFakTrafo keeps all of them, but writeTo outputs only this
     * first one.
     */
    private BigDecimal verlFakTrafo = null;

    /**
     * The last non-empty CAV value of a Z34 group.
     */
    private String artErzAnlage;

    /**
     * The segment of the first RFF+AVE; its value becomes zptId.
     */
    SegmentData rffAVE = null;

    // ZPT-ID
    String zptId = null;

    /**
     * Set by MstAdrRecord. It is written with the ZPT only when WRITE_ALL_DETAIL_ELEMS is false.
     */
    private MstAdrRecord mst;

    // ZRVersion
    private String zrVersion;

    // Referenzprofil
    private String refProfil;

    /**
     * saHt (QTY 265) and angepElArb (QTY Z08) exclude each other: whichever comes first makes the
     * other one a duplicate.
     */
    private BigDecimal saHt;
    private BigDecimal angepElArb;
    private BigDecimal jvpHt;

    // Kundenwert
    private BigDecimal kundenWert;

    private BigDecimal bisMax;

    private BigDecimal bilEnergy;

    // Vorj. Verbr. Lief.
    private BigDecimal vorjVerbrLief;

    private BigDecimal prozAnErzeug;

    // Anlagenleistung
    private BigDecimal anlagenleistung;

    // Status Erzeugung
    private String statusErzeug;

    // Status Management-Prämie
    private String statusManagementPraemie;

    // Referenz-ID MaLo
    private List<String> rffMalo = null;

    // Messwertübermittlungsfall MaLo
    private String messwertuebermittlungsfallMalo;

    // Messwertübermittlungsfall Messlokation
    private List<String> messwertuebermittlungsfallMesslokation;

    // Spannungsebene MaLo
    private String spannungsebeneMalo;

    // Messeinrichtung MaLo
    private String messeinrichtungMalo;

    // Bilanzierungswahlrecht
    private String bilanzierungsWahlrecht;

    /**
     * Konstruktor der Klasse. Setzt die zptId
     *
     * @param zptId ID des Zählpunkts
     */
    ZptDatenRecord(final String zptId) {
      // Used for ids seen only in SG5 LOC or in references of other records; all values stay
      // unset.
      this.zptId = zptId;
      this.sg8 = null;
    }

        /**
         * Reads the SG10 characteristics by 7059 class, then the RFF references, then the SG9
         * quantities. A repeated value is mostly reported and the first kept. zrTypKat and zrTyp
         * are instead joined with '#', and with several Z34, Z78, Z83 or Z84 CAVs the last
         * non-empty one remains.
         */
        ZptDatenRecord(SegmentGroupData sg8) throws EdifactException {
            this.sg8 = sg8;
            // Merkmal
            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                for (SegmentData cci : sg10.getSegments(locSg10CCI)) {
                    // NULL is listed so that a CCI without a class code is accepted and dispatched
                    // by its 7037 code below.
                    switch (d7059.getCheckWithList(cci, loc.CCI_7059, handlerInstance,
                            new D7059[]{D7059.Z01, D7059.Z15, D7059._15, D7059.NULL})) {
                        case Z01:
                            if (zptTyp != D7037.NULL) duplicateDataError(cci, loc.CCI_7059);
                            else {
                                cciZptTyp = cci;
                                zptTyp = d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance,
                                        new D7037[]{D7037.Z30, D7037.Z31, D7037.Z32, D7037.Z67, D7037.Z68, D7037.Z69,
                                                D7037.Z70, D7037.Z71, D7037.Z82});
                            }
                            break;
                        case Z15:
                            if (zptTypBisher != D7037.NULL) duplicateDataError(cci, loc.CCI_7059);
                            else
                                zptTypBisher = d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, new D7037[]{D7037.Z30, D7037.Z31, D7037.Z70, D7037.Z71});
                            break;
                        case _15:
                            String lZrTypKat = getCheckField2(
                                    fieldStore.fieldZrTypKat, cci, loc.CCI_C240_7037, true, (IValueCodec) null
                            );
                            // Several class-15 CCIs are joined in order, e.g. K1 then K2 give
                            // K1#K2; the type from each group's first CAV is joined the same way.
                            if (zrTypKat != null) zrTypKat = zrTypKat + '#' + lZrTypKat;
                            else zrTypKat = lZrTypKat;
                            // Zählwerk-/Zählreglerbeschreibung
                            SegmentData[] cavs = sg10.getSegments(locSg10CAV);
                            if (cavs.length <= 0) {
                                requiredSegmentMissingWarning(cci, locSg10CAV);
                            } else {
                                String lZrTyp = getCheckField2(
                                        fieldStore.fieldZrTyp,  // Zählwerk-/Zählreglertyp-Code
                                        cavs[0], loc.CAV_C889_7111,  // C889, Zählwerk-/Zählreglertyp-Code
                                        true, (IValueCodec) null
                                );
                                if (zrTyp != null) zrTyp = zrTyp + '#' + lZrTyp;
                                else zrTyp = lZrTyp;
                                if (cavs.length > 1)
                                    duplicateSegmentError(cavs[1], fieldStore.fieldZrTyp);
                            }
                            break;
                        case NULL:
                            switch (d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance,
                                    new D7037[]{D7037.E04, D7037.E03, D7037.Z16, D7037.Z34, D7037.Z78, D7037.Z83, D7037.Z84, D7037.Z85})) {
                                case E03:
                                    // Only the first CAV sets spannungsebeneMalo; further CAVs are
                                    // reported.
                                    boolean first = true;
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        if (!first) {
                                            duplicateSegmentError(cav, fieldStore.zptSpeEnt);
                                        } else {
                                            // mögliche Spannungsebene
                                            spannungsebeneMalo = getCheckField2(
                                                    fieldStore.zptSpeEnt, // Spannungsebene entnahme
                                                    cav, loc.CAV_C889_7111, true, (IValueCodec) null
                                            );
                                            first = false;
                                        }
                                    }
                                    break;
                                case E04:
                                    // mögliche Spannungsebenen
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        // Every CAV of an E04 group adds one level to speMess.
                                        String lSpeMes = getCheckField2(
                                                fieldStore.fieldSpeMes,
                                                cav, loc.CAV_C889_7111, true, (IValueCodec) null
                                        );
                                        if (lSpeMes != null) {
                                            if (speMess == null) speMess = new ArrayList<String>();
                                            speMess.add(lSpeMes);
                                        }
                                    }
                                    break;
                                case Z16:
                                    // mögliche verlfak
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        BigDecimal lVerlFak = getNumberField(
                                                fieldStore.fieldVerlFak, cav, loc.CAV_C889_7110, true
                                        );
                                        if (lVerlFak != null) {
                                            // The first factor also becomes verlFakTrafo.
                                            if (cVerlFakTrafo == null) {
                                                cVerlFakTrafo = new ArrayList<BigDecimal>();
                                                verlFakTrafo = lVerlFak;
                                            }
                                            cVerlFakTrafo.add(lVerlFak);
                                        }
                                    }
                                    break;
                                case Z34:
                                    // Art Erzeugungsanlage
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldArtErzeug, cav, loc.CAV_C889_7111, true, (IValueCodec) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            artErzAnlage = value;
                                        }
                                    }
                                    break;
                                case Z78:
                                    // Messwertübermittlungsfall MALO
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldMueMalo, cav, loc.CAV_C889_7111, true, (IValueCodec) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            messwertuebermittlungsfallMalo = value;
                                        }
                                    }
                                    break;
                                case Z83:
                                    // Messeinrichtung MALO
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldMesseinrichtungMalo, cav, loc.CAV_C889_7111, true, (IValueCodec) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            messeinrichtungMalo = value;
                                        }
                                    }
                                    break;
                                case Z84:
                                    // Bilanzierungswahlrecht
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldBilanzierungsWahlrecht, cav, loc.CAV_C889_7111, true, (IValueCodec) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            bilanzierungsWahlrecht = value;
                                        }
                                    }
                                    break;
                                case Z85:
                                    // Messwertübermittlungsfall Messlokation
                                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                                        String value = getCheckField2(
                                                fieldStore.fieldMueMelo, cav, loc.CAV_C889_7111, true, (IValueCodec) null
                                        );
                                        if (StringTools.isNotNull(value)) {
                                            if (messwertuebermittlungsfallMesslokation == null)
                                                messwertuebermittlungsfallMesslokation = new ArrayList<String>(3);
                                            // A third value is reported as an error but still
                                            // stored, so the written list can hold three entries.
                                            if (messwertuebermittlungsfallMesslokation.size() >= 2)
                                                errorHandler.error(new EdifactDataCodeException(
                                                        EDI_ERROR.E_36, cav,
                                                        "Messwertübermittlungsfall der Messlokation darf max. 2x angegeben werden"
                                                ));
                                            messwertuebermittlungsfallMesslokation.add(value);
                                        }
                                    }
                                    break;
                            }
                            break;
                    }
                }
            }
            // Referenzen
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance,
                        new D1153[]{D1153.AVE, D1153.AUU, D1153.Z12, D1153.Z16})) {
                    case AVE:
                        // Only the first RFF+AVE sets zptId; a further one is reported.
                        if (rffAVE != null) duplicateSegmentError(rff, fieldStore.fieldZrVersion);
                        else {
                            rffAVE = rff;
                            zptId = rff.getData(loc.RFF_C506_1154);
                        }
                        break;
                    case AUU:
                        // Zählregler - Version
                        zrVersion = getCheckField2(fieldStore.fieldZrVersion, rff, loc.RFF_C506_1154, true, (IValueCodec) null);
                        break;
                    case Z12:
                        // Referenzprofil
                        refProfil = getCheckField2(
                                fieldStore.fieldRefProfil, rff, loc.RFF_C506_1154, true, (IValueCodec) null
                        );
                        // From 5.1a the profile reference must leave 1156 and 1056 empty.
                        if (from51a)
                            checkNotUsedDataElements(rff,
                                    new DataElementLocator[] { loc.RFF_C506_1156, loc.RFF_C506_1056 });
                        break;
                    case Z16:
                        // MaLo-Referenz
                        String value = getCheckField2(
                                fieldStore.fieldRffMalo, rff, loc.RFF_C506_1154, true, (IValueCodec) null
                        );
                        // Each non-empty Z16 reference is added, and writeTo joins them with '#'.
                        if (StringTools.isNotNull(value)) {
                            if (rffMalo == null)
                                rffMalo = new ArrayList<>();
                            rffMalo.add(value);
                        }
                        break;
                }
            }
            for (SegmentGroupData sg9 : sg8.getSegmentGroups(locSg9)) {
                SegmentData qty = sg9.getSegment(locSg9QTY);
                // Mengenangabe
                switch (d6063.getCheckWithList(qty, loc.QTY_C186_6063, handlerInstance,
                        new D6063[]{D6063._265, D6063.Z08, D6063._31, D6063.Y02, D6063.Z03, D6063.Z07, D6063.Z09, D6063.Z10,
                                D6063._11})) {
                    case _265:
                        // Each quantity keeps its first value. Before 5.1d, QTY+11 also reads the
                        // status segments of its SG9.
                        if (saHt != null || angepElArb != null) {
                            duplicateSegmentError(qty, fieldStore.fieldSaHt);
                        } else {
                            saHt = getNumberField(
                                    fieldStore.fieldSaHt, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z08:
                        if (saHt != null || angepElArb != null) {
                            duplicateSegmentError(qty, fieldStore.fieldAngepElArb);
                        } else
                            angepElArb = getNumberField(
                                    fieldStore.fieldAngepElArb,
                                    qty, loc.QTY_C186_6060, true
                            );
                        break;
                    case _31:
                        if (jvpHt != null) {
                            duplicateSegmentError(qty, fieldStore.fieldJvpHt);
                        } else {
                            jvpHt = getNumberField(
                                    fieldStore.fieldJvpHt, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Y02:
                        if (kundenWert != null) {
                            duplicateSegmentError(qty, fieldStore.fieldKundenWert);
                        } else {
                            kundenWert = getNumberField(
                                    fieldStore.fieldKundenWert, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z03:
                        if (bisMax != null) {
                            duplicateSegmentError(qty, fieldStore.fieldBisMax);
                        } else {
                            bisMax = getNumberField(
                                    fieldStore.fieldBisMax, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z07:
                        if (bilEnergy != null) {
                            duplicateSegmentError(qty, fieldStore.fieldBilEnergy);
                        } else {
                            bilEnergy = getNumberField(
                                    fieldStore.fieldBilEnergy, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z09:
                        if (vorjVerbrLief != null) {
                            duplicateSegmentError(qty, fieldStore.fieldVorjVerbrLief);
                        } else {
                            vorjVerbrLief = getNumberField(
                                    fieldStore.fieldVorjVerbrLief, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case Z10:
                        if (anlagenleistung != null) {
                            duplicateSegmentError(qty, fieldStore.fieldAnlagenLeist);
                        } else {
                            anlagenleistung = getNumberField(
                                    fieldStore.fieldAnlagenLeist, qty, loc.QTY_C186_6060, true
                            );
                        }
                        break;
                    case _11:
                        if (prozAnErzeug != null) {
                            duplicateSegmentError(qty, fieldStore.fieldProzAnErzeug);
                        } else {
                            prozAnErzeug = getNumberField(
                                    fieldStore.fieldProzAnErzeug, qty, loc.QTY_C186_6060, true
                            );
                        }
                        // Before 5.1d, the STS segments in the SG9 of QTY+11 hold statusErzeug
                        // (code 5), joined with '#' when repeated, and statusManagementPraemie
                        // (Z16), where the last value wins.
                        if (baseVersion.before(UTILMD_Version.UTILMD_VERSION.U51d)) {
                            for (SegmentData sts : sg9.getSegments(locSg9STS)) {
                                String code = getCheckQualifier(
                                        sts, loc.STS_C601_9015, true, new String[]
                                                {"5", "Z16"}
                                );
                                if ("5".equals(code)) {
                                    String lStatusErzeug = getCheckField2(
                                            fieldStore.fieldStatusErzeug, sts, loc.STS_C555_4405, true, (IValueCodec) null
                                    );
                                    if (lStatusErzeug != null) {
                                        if (statusErzeug != null)
                                            statusErzeug = statusErzeug + '#' + lStatusErzeug;
                                        else statusErzeug = lStatusErzeug;
                                    }
                                } else if ("Z16".equals(code)) {
                                    String value = getCheckField2(fieldStore.fieldStatusManagPr, sts, loc.STS_C555_4405, true, (IValueCodec) null);
                                    if (value != null) {
                                        statusManagementPraemie = value;
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
		/**
		 * Used in the duplicate-id check; a record without a type yields NULL.
		 */
		public String getZptTyp() {
			return zptTyp != null ? zptTyp.toString() : null;
		}
		/**
		 * Writes into either the flat record or a UTM_ZAEHLPUNKT_DATEN child, and the element type
		 * decides which spec of each pair setAttribute uses. On the flat record, a Z32 id goes to
		 * the sum attribute and its type is kept only in converter mode; other ids are appended to
		 * the ZPT list.
		 */
		public void writeTo(final ECOUNT_Element zptDatenElem) throws XMLException, EdifactException {
			final boolean isDetail = (zptDatenElem instanceof UTM_ZAEHLPUNKT_DATEN);
			if (isDetail) {
				// J marks a pseudo record without its own SG8 group, and N marks a record read
				// from SG8.
				fieldStore.zptPseudo.setAtt(zptDatenElem, sg8 == null ? "J" : "N");
			}
			boolean saveZPT_TYP = true;
			if (zptId != null) {
				if (isDetail) {
					fieldStore.zptZaehlpunkt.setAtt(zptDatenElem, zptId);
				} else {
					if (zptTyp == D7037.Z32) {
						fieldStore.fieldZptSumMabis.setAtt(zptDatenElem, zptId);
						saveZPT_TYP = false;
					} else {
						fieldStore.fieldZpt.addListAtt(zptDatenElem, zptId);
					}
				}
			}
			setAttribute(zptDatenElem, zrVersion, fieldStore.fieldZrVersion, fieldStore.zptZrVersion, isDetail);
			// The reference profile is written only from 5.1a.
			if (from51a) setAttribute(zptDatenElem, refProfil, fieldStore.fieldRefProfil, fieldStore.zptRefProfil, isDetail);
			setAttribute(zptDatenElem, saHt, fieldStore.fieldSaHt, fieldStore.zptSpezArbeit, isDetail);
			setAttribute(zptDatenElem, angepElArb, fieldStore.fieldAngepElArb, fieldStore.zptAngElekArbeit, isDetail);
			setAttribute(zptDatenElem, anlagenleistung, fieldStore.fieldAnlagenLeist, fieldStore.zptAnlagenLeist, isDetail);
			setAttribute(zptDatenElem, jvpHt, fieldStore.fieldJvpHt, fieldStore.zptJvp, isDetail);
			setAttribute(zptDatenElem, kundenWert, fieldStore.fieldKundenWert, fieldStore.zptKundenWert, isDetail);
			setAttribute(zptDatenElem, bisMax, fieldStore.fieldBisMax, fieldStore.zptMaxLeistungBisher, isDetail);
			setAttribute(zptDatenElem, bilEnergy, fieldStore.fieldBilEnergy, fieldStore.zptBilEnergy, isDetail);
			setAttribute(zptDatenElem, vorjVerbrLief, fieldStore.fieldVorjVerbrLief, fieldStore.zptVorjVerbrLief, isDetail);
			setAttribute(zptDatenElem, prozAnErzeug, fieldStore.fieldProzAnErzeug, fieldStore.zptProzAnErzeug, isDetail);
			setAttribute(zptDatenElem, statusErzeug, fieldStore.fieldStatusErzeug, fieldStore.zptStatusErzeug, isDetail);
			setAttribute(zptDatenElem, statusManagementPraemie, fieldStore.fieldStatusManagPr, fieldStore.zptStatusManagPr, isDetail);
			if ((isEdifactKonverter || saveZPT_TYP) && D7037.isNotNull(zptTyp)) {
				setAttribute(zptDatenElem, zptTyp.toString(), fieldStore.fieldZaehlpunktTyp, fieldStore.zptZaehlpunktTyp, isDetail);
			}
			if (D7037.isNotNull(zptTypBisher)) {
				setAttribute(zptDatenElem, zptTypBisher.toString(), fieldStore.fieldZaehlpunktTypBisher, fieldStore.zptZaehlpunktTypBisher, isDetail);
			}
			setAttribute(zptDatenElem, zrTypKat, fieldStore.fieldZrTypKat, fieldStore.zptZrtypKat, isDetail);
			setAttribute(zptDatenElem, zrTyp, fieldStore.fieldZrTyp, fieldStore.zptZrTyp, isDetail);
			setAttribute(zptDatenElem, spannungsebeneMalo, fieldStore.fieldSpeEnt, fieldStore.zptSpeEnt, isDetail);
			if (speMess != null) {
				StringBuilder sb = new StringBuilder();
				// E.g. levels MS and NS give MS#NS.
				for (String s : speMess) {if (sb.length() > 0) sb.append('#');sb.append(s);}
				setAttribute(zptDatenElem, sb.toString(), fieldStore.fieldSpeMes, fieldStore.zptSpeMessung, isDetail);
			}
			if (verlFakTrafo != null) {
				setAttribute(zptDatenElem, verlFakTrafo, fieldStore.fieldVerlFak, fieldStore.zptVerlustfaktorTrafo, isDetail);
			}
			if (messeinrichtungMalo != null) {
				setAttribute(zptDatenElem, messeinrichtungMalo, fieldStore.fieldMesseinrichtungMalo, fieldStore.zptMesseinrichtungMalo, isDetail);
			}
			if (bilanzierungsWahlrecht != null) {
				setAttribute(zptDatenElem, bilanzierungsWahlrecht, fieldStore.fieldBilanzierungsWahlrecht, fieldStore.zptBilanzierungsWahlrecht, isDetail);
			}
			if (messwertuebermittlungsfallMalo != null) {
				setAttribute(zptDatenElem, messwertuebermittlungsfallMalo, fieldStore.fieldMueMalo, fieldStore.zptMueMalo, isDetail);
			}
			if (messwertuebermittlungsfallMesslokation != null) {
				StringBuilder sb = new StringBuilder (11);
				for (String mue : messwertuebermittlungsfallMesslokation) {
					if (sb.length() > 0) sb.append("#");
					sb.append(mue);
				}
				setAttribute (zptDatenElem, sb.toString(), fieldStore.fieldMueMelo, fieldStore.zptMueMelo, isDetail);
			}
			if (artErzAnlage != null) {
				setAttribute(zptDatenElem, artErzAnlage, fieldStore.fieldArtErzeug, fieldStore.zptArtErzeug, isDetail);
			}
			if (rffMalo != null) {
				StringBuilder sb = new StringBuilder (64);
				for (String rffMalo : rffMalo) {
					if (sb.length() > 0) sb.append("#");//Trenner
					sb.append(rffMalo);
				}
				setAttribute(zptDatenElem, sb.toString(), fieldStore.fieldRffMalo, fieldStore.zptZRffMalo, isDetail);
			}
			if (!WRITE_ALL_DETAIL_ELEMS && mst != null) {//Wenn Daten an anderer Stelle stehen folgt keine Wiederholung
				mst.writeTo(zptDatenElem);
			}
		}
		/**
		 * A later call replaces the earlier address.
		 */
		void setMst(MstAdrRecord mst) throws EdifactException {
			this.mst = mst;
		}
		public boolean hasMst() {return mst != null;}
  }
	/**
	 * Reads QTY+Z16 with unit P1 from the SG9 groups of a SEQ+Z12 group. Only the first value
	 * counts, and a negative one is reported but kept.
	 */
	private class GemeindeRabattRecord {
		private BigDecimal rabatt;
		public GemeindeRabattRecord(final SegmentGroupData sg8) throws EdifactException {
			final SegmentGroupData[] sg9s = sg8.getSegmentGroups(locSg9);
			for (final SegmentGroupData sg9 : sg9s) {
				//Qualifikator Z16 Gemeindekonzessionsrabatt
				final SegmentData qty = sg9.getSegment(locSg9QTY);
				switch (d6063.getCheckWithList(qty, loc.QTY_C186_6063, handlerInstance, new D6063[] {D6063.Z16})) {
					case Z16:
						if (rabatt != null) {
							duplicateDataError(qty, loc.RFF_C506_1153);
						} else {
							getCheckQualifier(qty, loc.QTY_C186_6411, true, new String[] {"P1"});
							rabatt = getNumberField(fieldStore.fieldGemeindeRabatt, qty, loc.QTY_C186_6060, true);
							if (rabatt != null && rabatt.signum() == -1) {
								errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12, qty.getDataElement(loc.QTY_C186_6411), "Wert darf nicht negativ sein, gefunden: "+rabatt.toPlainString()));
							}
						}
					default:
				}
			}
		}
		/**
		 * Passes a null detail spec and false, so only the message-level field is used.
		 */
		public void writeTo(final UMD_RECORD umdRecord) throws XMLException, EdifactException {
			setAttribute(umdRecord, rabatt, fieldStore.fieldGemeindeRabatt, null, false);
		}
	}
	
	/**
	 * Holds the AVE and Z10 (OBIS) references and the class-Z13 tax information of a SEQ+Z10
	 * group. It has no writeTo and reaches the output only through ObisDatenRecord.join.
	 */
	private class SteuerdatenRecord {
		private String rffAVE;
		private String rffObis;
		private String steuerInformation;
		
		public SteuerdatenRecord(SegmentGroupData sg8) throws EdifactException {
			SegmentData sdRffAVE = null;
			SegmentData sdRffZ10 = null;
			
			// RFF
			for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, new D1153[] {D1153.AVE, D1153.Z10})) {
					// AVE
					case AVE:
						// Only the first AVE and the first Z10 count; repeats are reported.
						if (sdRffAVE != null) { duplicateDataError(rff, loc.RFF_C506_1153); break; 
						}
						sdRffAVE = rff;
						rffAVE = getField(rff, loc.RFF_C506_1154, true);
						break;
					// OBIS (Z10)
					case Z10:
						if (sdRffZ10 != null) { duplicateDataError(rff, loc.RFF_C506_1153); break;
						}
						sdRffZ10 = rff;
						rffObis = getField(rff, loc.RFF_C506_1154, true);
						break;
					default:
						 // Continue to next RFF segment
				}
			}
			// Sg10 (CCI+CAV)
			SegmentGroupData[] sg10s = sg8.getSegmentGroups(locSg10);
			for (SegmentGroupData sg10 : sg10s) {
				SegmentData cci = sg10.getSegment(locSg10CCI);
				// Every SG10 must be of class Z13; other classes are reported.
				D7059 de7059 = d7059.getCheckWithList(cci, loc.CCI_7059, handlerInstance, new D7059[] {D7059.Z13});
				switch (de7059) {
					case Z13:
						steuerInformation = getField(cci, loc.CCI_C240_7037, true);
						break;
					default:
						invalidQualifierError(cci, loc.CCI_7059, null);
				}
			}
		}
	}
	
	/**
	 * Read from one SEQ+Z08 group. PIA+Z01 gives the calculation rule, SG9 QTY Z11 to Z14 give the
	 * shares A to D, Z15 gives TMT_BEGRENZ_TEMP kept as text, and SG10 CCI+Z11 gives the limit
	 * constant.
	 */
	private class TagesmitteltemperaturDatenRecord {
		private String berechnungsVorschrift;
		private String bezugsTemperatur;
		private String begrenzungsKonstante;
		private BigDecimal anteilA;
		private BigDecimal anteilB;
		private BigDecimal anteilC;
		private BigDecimal anteilD;
		
		public TagesmitteltemperaturDatenRecord(SegmentGroupData sg8) throws EdifactException {
			// PIA
			SegmentData[] pias = sg8.getSegments(locSg8PIA);
			// Only the first PIA is read; a missing one is a warning and a second one is an error.
			if (pias.length == 0) {
				requiredSegmentMissingWarning(sg8, locSg8PIA);
			} else {
				if (pias.length > 1) duplicateSegmentError(pias[1], fieldStore.fieldTmtBer);
				SegmentData pia = pias[0];
				getCheckQualifier(pia, loc.PIA_4347, true, new String[] {"Z01"});
				berechnungsVorschrift = getField(pia, loc.PIA_C212a_7143, true);
			}
			// SG9 (QTY: Z11..Z14 TMT_ANTEIL_A..D, Z15 TMT_BEGRENZ_TEMP)
			SegmentGroupData[] sg9s = sg8.getSegmentGroups(locSg9);
			for (SegmentGroupData sg9: sg9s) {
				SegmentData qty = sg9.getSegment(locSg9QTY);
				switch (d6063.getCheckWithList(qty, loc.QTY_C186_6063, handlerInstance, new D6063[] {D6063.Z11, D6063.Z12, D6063.Z13, D6063.Z14, D6063.Z15})) {
					case Z11: 
						if (anteilA != null) { duplicateSegmentError(qty, fieldStore.fieldTmtAnteilA); break; }
						anteilA = getNumberField(fieldStore.fieldTmtAnteilA, qty, loc.QTY_C186_6060, true);
						break;
					case Z12: 
						if (anteilB != null) { duplicateSegmentError(qty, fieldStore.fieldTmtAnteilB); break; }
						anteilB = getNumberField(fieldStore.fieldTmtAnteilB, qty, loc.QTY_C186_6060, true);
						break;
					case Z13: 
						if (anteilC != null) { duplicateSegmentError(qty, fieldStore.fieldTmtAnteilC); break; }
						anteilC = getNumberField(fieldStore.fieldTmtAnteilC, qty, loc.QTY_C186_6060, true);
						break;
					case Z14: 
						if (anteilD != null) { duplicateSegmentError(qty, fieldStore.fieldTmtAnteilD); break; }
						anteilD = getNumberField(fieldStore.fieldTmtAnteilD, qty, loc.QTY_C186_6060, true);
						break;
					case Z15: 
						if (StringTools.isNotNull(bezugsTemperatur)) { duplicateSegmentError(qty, fieldStore.fieldTmtBegrenzTemp); break; }
						bezugsTemperatur = getCheckField2(fieldStore.fieldTmtBegrenzTemp, qty, loc.QTY_C186_6060, true, null, new DataElementLocator[] {});
						break;
					default: // Do nothing
				}
			}
			// Sg10 (CCI, TMT_BEGRENZ_KONST, CCI+Z11+...)
			SegmentGroupData[] sg10s = sg8.getSegmentGroups(locSg10);
			for (SegmentGroupData sg10 : sg10s) {
				SegmentData cci = sg10.getSegment(locSg10CCI);
				D7059 de7059 = d7059.getCheckWithList(cci, loc.CCI_7059, handlerInstance, new D7059[] {D7059.Z11});
				switch (de7059) {
					case Z11:
						begrenzungsKonstante = getCheckField2(fieldStore.fieldTmtBegrenzKonst, cci, loc.CCI_C240_7037, true, null, new DataElementLocator[] {});
						break;
					default: 
						invalidQualifierError(cci, loc.CCI_7059, null);
				}
			}
		}
		
		/**
		 * The shares go through setAttribute; the three text values are set directly on the
		 * record.
		 */
		public void writeTo(UMD_RECORD umdRecord) throws XMLException, EdifactException {
			setAttribute(umdRecord, anteilA, fieldStore.fieldTmtAnteilA, null, false);
			setAttribute(umdRecord, anteilB, fieldStore.fieldTmtAnteilB, null, false);
			setAttribute(umdRecord, anteilC, fieldStore.fieldTmtAnteilC, null, false);
			setAttribute(umdRecord, anteilD, fieldStore.fieldTmtAnteilD, null, false);
			umdRecord.setAtt_TMT_BER_VOR(berechnungsVorschrift);
			umdRecord.setAtt_TMT_BEGRENZ_TEMP(bezugsTemperatur);
			umdRecord.setAtt_TMT_BEGRENZ_KONST(begrenzungsKonstante);		
		}
	}

	/**
	 * One SEQ+Z07 group: AVE and OBIS references and, from a CCI Z08 or Z09 with its first CAV,
	 * the price, tariff assignment, KZA and Gebührenkategorie. The SG4 listener joins it to the
	 * matching OBIS records.
	 */
	private class KonzessionsabgabeDatenRecord {
		private String rffAVE;
		private String rffObis;
		private BigDecimal kaValue;   /* PR_HT oder PR_NT */
		private String kaGruppe;		/* KZA */
		private String gebuehrenkategorie; /* GEB_KAT */
		/**
		 * NOVALUE until a CCI Z08 or Z09 with a CAV is read; a join with NOVALUE sets no price.
		 */
		private ZUORDNUNG_KA kaZuordnung = ZUORDNUNG_KA.NOVALUE;
				
		public KonzessionsabgabeDatenRecord(SegmentGroupData sg8) throws EdifactException {
			SegmentData sdRffAVE = null;
			SegmentData sdRffZ10 = null;
			
			// RFF
			for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, new D1153[] {D1153.AVE, D1153.Z10})) {
					// AVE
					case AVE:
						if (sdRffAVE != null) { duplicateDataError(rff, loc.RFF_C506_1153); break;
						}
						sdRffAVE = rff;
						rffAVE = getField(rff, loc.RFF_C506_1154, true);
						break;
					// OBIS (Z10)
					case Z10:
						if (sdRffZ10 != null) { duplicateDataError(rff, loc.RFF_C506_1153); break;
						}
						sdRffZ10 = rff;
						rffObis = getField(rff, loc.RFF_C506_1154, true);
						break;
					default:
						// Continue to next RFF segment
				}
			}
			// Sg10  (KA: PR_NT, PR_HT, KZA, GEBÜHREN_KAT)
			SegmentGroupData[] sg10s = sg8.getSegmentGroups(locSg10);
			SegmentData[] cavs; //SG10
			SegmentData cci;
			for (SegmentGroupData sg10: sg10s) {
				cci = sg10.getSegment(locSg10CCI);
				cavs = sg10.getSegments(locSg10CAV);
				// Z08: nicht Schwachlast (PR_HT) || Z09: Schwachlast (PR_NT)
				D7037 de7037 = d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, new D7037[] {D7037.Z08, D7037.Z09});
				switch (de7037) {
					// Z08 stores the price as NICHT_SCHWACHLAST, later joined as PR_HT; Z09 stores
					// it as SCHWACHLAST, joined as PR_NT. A later CCI overwrites an earlier one,
					// and a CCI without a CAV is an error that leaves the values unchanged.
					case Z08: case Z09:
						if (cavs.length <= 0 ) requiredSegmentMissingError(cci, locSg10CAV);
						else {
							switch (de7037) {
							case Z08: 
								kaZuordnung = ZUORDNUNG_KA.NICHT_SCHWACHLAST;
								kaValue = getNumberField(fieldStore.fieldPrHt, cavs[0], loc.CAV_C889_7110, false);
								break;
							case Z09: 
								kaZuordnung = ZUORDNUNG_KA.SCHWACHLAST;
								kaValue = getNumberField(fieldStore.fieldPrNt, cavs[0], loc.CAV_C889_7110, false);
								break;
							default: // Do nothing (cannot occur)
							}							
							kaGruppe = getCheckField2(fieldStore.fieldKza, cavs[0], loc.CAV_C889_7111, true, null, new DataElementLocator[] {});
							gebuehrenkategorie = getCheckField2(fieldStore.fieldGebKat, cavs[0], loc.CAV_C889_7110b, false, null, new DataElementLocator[] {});
						}
						break;
					default: // do nothing
				}				
			}
		}	
	}
	
	/**
	 * Sammelt die OBIS-Daten einer Nachricht, verbindet sie mit Konzessionsabgabe- und
	 * Steuerdaten und schreibt sie in ein XML-Element.
	 */
	private class ObisDatenRecord {
		/**
		 * For OBIS entries created from a KA or tax record that matched nothing; the caller sets
		 * the fields.
		 */
		public ObisDatenRecord() {}
		private SegmentData rffAVE = null;
		private String rffZpt = null;
		private SegmentData rffMG_Z11 = null;
		private String rffZae = null;
		private boolean isMengenumwerter = false;
        private String obis; // OBIS-Kennzahl (Listwerte)
        private String zwBez; // Kennzeichnung (Listwerte)
        private String obisZuord; // OBIS-Kennzahl-Zuordnung (Listwerte)
        private String zuordKa; // Konzessionsabgabenzuordnung (UTILMD_Version >= U51)
        private BigDecimal prHt; // Preis bei Zuordnung NICHT_SCHWACHLAST
        private BigDecimal prNt; // Preis bei Zuordnung SCHWACHLAST
        private String zwVorkommaSt; // Vorkommastellen (Listwerte)
        private String zwNachkommaSt; // Nachkommastellen (Listwerte)
        private String kza; // Konzessionsabgabengruppe (UTILMD_Version >= U51)
        private String gebuehrenkategorie; // Gebührenkategorie (UTILMD_Version >= U51)
        private BigDecimal energieMenge; // Energiemenge (ab 5.1a)
        private Date energieMengeBegin; // Zeit-Beginn
        private Date energieMengeEnde; // Zeit-Ende
        /* CAV */
        private String verbrauchsart; // Verbrauchsart
        private String unterbrechbarkeit; // Unterbrechbarkeit
        private String waermenutzung; // Wärmenutzung
        private String kaRffObis; // OBIS-Referenz der Konzessionsabgabendaten
        private String steuerRffObis; // OBIS-Referenz der Steuerdaten
        private String steuerInfo; // Steuerinformation der Steuerdaten
		
		/**
		 * Stores the text form of the assignment, held in ZUORDNUNG_KA's kaZuordnung field.
		 */
		void applyKaZuo(ZUORDNUNG_KA kaZuordnung) {
			zuordKa = kaZuordnung.kaZuordnung;			
		}

        /**
         * Reads the RFF references and the first PIA (the OBIS code, plus designation and
         * assignment before 5.1a). From 5.1a it also reads the SG9 energy quantity and its period,
         * then the SG10 characteristics.
         */
        public ObisDatenRecord(SegmentGroupData sg8) throws EdifactException {
            for (SegmentData rff : sg8.getSegments(locSg8RFF)) {
                switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVE, D1153.MG, D1153.Z11)) {
                    // MG and Z11 share one slot, so an OBIS refers to a meter or to a
                    // Mengenumwerter but not both. Z11 also sets isMengenumwerter, even when the
                    // segment is then reported as a duplicate.
                    case MG:
                        if (rffMG_Z11 != null) {
                            duplicateSegmentError(rff, fieldStore.obisRffZaehler);
                        } else {
                            rffMG_Z11 = rff;
                            rffZae = getCheckField2(fieldStore.obisRffZaehler, rff, loc.RFF_C506_1154, true, null);
                        }
                        break;
                    case AVE:
                        if (rffAVE != null) {
                            duplicateSegmentError(rff, fieldStore.obisRffZaehlpunkt);
                        } else {
                            rffAVE = rff;
                            rffZpt = getCheckField2(fieldStore.obisRffZaehlpunkt, rff, loc.RFF_C506_1154, true, null);
                        }
                        break;
                    case Z11:
                        isMengenumwerter = true;
                        if (rffMG_Z11 != null) {
                            duplicateSegmentError(rff, fieldStore.obisRffZaehler);
                        } else {
                            rffMG_Z11 = rff;
                            rffZae = getCheckField2(fieldStore.obisRffZaehler, rff, loc.RFF_C506_1154, true, null);
                        }
                        break;
                    default:
                        break;
                }
            }

            SegmentData[] pias = sg8.getSegments(locSg8PIA);
            if (pias.length <= 0) {
                requiredSegmentMissingWarning(sg8, locSg8PIA);
            } else {
                getCheckQualifier(pias[0], loc.PIA_4347, true, "5");
                obis = getCheckField2(fieldStore.fieldObis, pias[0], loc.PIA_C212a_7140, true, null);
                getCheckQualifier(pias[0], loc.PIA_C212a_7143, true, "SRW");
                // Before 5.1a, the designation and the OBIS assignment come from the second and
                // third PIA composites, each only if its code qualifier is BN or MP.
                if (before51a) {
                    if (getCheckQualifier(pias[0], loc.PIA_C212b_7143, false, "BN") != null) {
                        zwBez = getCheckField2(fieldStore.fieldZwBez, pias[0], loc.PIA_C212b_7140, false, null);
                    }
                    if (getCheckQualifier(pias[0], loc.PIA_C212c_7143, false, "MP") != null) {
                        obisZuord = getCheckField2(fieldStore.fieldObisZuord, pias[0], loc.PIA_C212c_1131, false, null);
                    }
                }

                if (pias.length > 1) {
                    duplicateSegmentError(pias[1], fieldStore.fieldObis);
                }
            }

            if (from51a) {
                SegmentGroupData[] sg9s = sg8.getSegmentGroups(locSg9);

                for (SegmentGroupData sg9 : sg9s) {
                    SegmentData qty = sg9.getSegment(locSg9QTY);
                    switch (d6063.getCheckWithList(qty, loc.QTY_C186_6063, handlerInstance, D6063._79)) {
                        case _79:
                            if (energieMenge != null) {
                                duplicateSegmentError(qty, fieldStore.fieldEnergieMenge);
                            } else {
                                energieMenge =
                                        getNumberField(fieldStore.fieldEnergieMenge, qty, loc.QTY_C186_6060, true);
                            }
                            break;
                        default:
                    }
                }

                // DTM 163 and 164 are read from every SG9 of the group, not only from the one
                // holding QTY+79.
                for (SegmentGroupData sg9 : sg9s) {
                    for (SegmentData dtm : sg9.getSegments(logSg9DTM)) {
                        switch (d2005
                                .getCheckWithList(dtm, loc.DTM_C507_2005, handlerInstance, D2005._163, D2005._164)) {
                            case _163:
                                if (energieMengeBegin != null) {
                                    duplicateSegmentError(dtm, fieldStore.fieldEnergieMBegin);
                                } else {
                                    getCheckQualifier(dtm, loc.DTM_C507_2379, true, "203");
                                    energieMengeBegin = getParseDTM(dtm);
                                }
                                break;

                            case _164:
                                if (energieMengeEnde != null) {
                                    duplicateSegmentError(dtm, fieldStore.fieldEnergieMEnde);
                                } else {
                                    getCheckQualifier(dtm, loc.DTM_C507_2379, true, "203");
                                    energieMengeEnde = getParseDTM(dtm);
                                }
                                break;
                            default:
                        }
                    }
                }

            }

            for (SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
                SegmentData cci = sg10.getSegment(locSg10CCI);
                String de7059 = cci.getData(loc.CCI_7059);

                // For class Z17, each CAV value goes to the first of three fields whose LOV
                // accepts it. E.g. a code accepted by both Verbrauchsart and Wärmenutzung is
                // stored as Verbrauchsart. A value no LOV accepts is warned.
                if ("Z17".equals(de7059)) {
                    /* each CAV value is assigned to the first field whose list of values accepts it */
                    for (SegmentData cav : sg10.getSegments(locSg10CAV)) {
                        String value = getField(cav, loc.CAV_C889_7111, true);

                        if (StringTools.isNotNull(value)) {
                            if (!fieldStore.fieldVerbrauchsart.failsLOV(version, value)) {
                                verbrauchsart = value;
                            } else if (!fieldStore.fieldUnterbrechbarkeit.failsLOV(version, value)) {
                                unterbrechbarkeit = value;
                            } else if (!fieldStore.fieldWaermenutzung.failsLOV(version, value)) {
                                waermenutzung = value;
                            } else {
                                invalidQualifierWarning(cav, loc.CAV_C889_7111, null);
                            }
                        }
                    }
                } else {
                    SegmentData[] cavs = sg10.getSegments(locSg10CAV);
                    D7037 de7037;

                    switch (de7037 = d7037.getCheckWithList(
                            cci, loc.CCI_C240_7037, handlerInstance,
                            D7037.Z08, D7037.Z09, D7037.Z33, D7037.Z63, D7037.Z59, D7037.Z60)) {
                        case Z08:
                        case Z09:
                            // From 5.1a, prices belong in SEQ+Z07 groups and are reported here;
                            // before 5.1a they are read from the OBIS group.
                            if (!before51a) {
                                invalidQualifierError(cci, loc.CCI_C240_7037,
                                        "in Konzessionsabgabedaten (SEQ+Z07) erwartet und nicht in OBIS-Daten (SEQ+Z02)",
                                        null);
                                break;
                            }

                            if (cavs.length <= 0) {
                                requiredSegmentMissingError(cci, locSg10CAV);
                                break;
                            }

                            // From 5.1 the price in 7110 may be absent.
                            boolean isRequiredC889_7110 = true;

                            if (version.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                                isRequiredC889_7110 = false;
                            }

                            /* the OBIS assignment ZSF / ZNS moves the price to the other tariff */
                            switch (de7037) {
                                case Z08:
                                    prHt = getNumberField(fieldStore.fieldPrHt, cavs[0], loc.CAV_C889_7110,
                                            isRequiredC889_7110);

                                    // E.g. Z08 with 0.05 and obisZuord ZSF stores 0.05 as prNt.
                                    // This relies on obisZuord already being set, either from the
                                    // PIA or from an earlier Z59/Z60 group.
                                    if (prHt != null) {
                                        if ("ZSF".equals(obisZuord)) {
                                            prNt = prHt;
                                            prHt = null;
                                        }
                                    }
                                    break;

                                case Z09:
                                    prNt = getNumberField(fieldStore.fieldPrNt, cavs[0], loc.CAV_C889_7110,
                                            isRequiredC889_7110);

                                    if (prNt != null) {

                                        if ("ZNS".equals(obisZuord)) {
                                            prHt = prNt;
                                            prNt = null;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // Between 5.1 and 5.1a the first CAV also holds the KZA and
                            // Gebührenkategorie. Before 5.1, 7111 must be Z14 and a second CAV is
                            // an error.
                            if (version.from(UTILMD_Version.UTILMD_VERSION.U51)) {
                                kza =
                                        getCheckField2(fieldStore.fieldKza, cavs[0], loc.CAV_C889_7111, true, null);
                                gebuehrenkategorie = getCheckField2(fieldStore.fieldGebKat, cavs[0], loc.CAV_C889_7110b,
                                        false, null);
                            } else {
                                getCheckQualifier(cavs[0], loc.CAV_C889_7111, true, "Z14");

                                if (cavs.length > 1) {
                                    duplicateSegmentError(cavs[1], fieldStore.fieldPrHt);
                                }
                            }
                            break;

                        case Z33:
                            // Digit counts require class 11. 7110 and 7110b of the first CAV give
                            // the Vorkomma and Nachkomma digits.
                            getCheckQualifier(cci, loc.CCI_7059, true, "11");

                            if (cavs.length <= 0) {
                                requiredSegmentMissingError(cci, locSg10CAV);
                                break;
                            }

                            zwVorkommaSt = getCheckField2(fieldStore.fieldZwVorkommaSt, cavs[0], loc.CAV_C889_7110,
                                    true, null);
                            zwNachkommaSt = getCheckField2(fieldStore.fieldZwNachkommaSt, cavs[0], loc.CAV_C889_7110b,
                                    true, null);

                            if (cavs.length > 1) {
                                duplicateSegmentError(cavs[1], fieldStore.fieldZwVorkommaSt);
                            }
                            break;

                        case Z63:
                            zwBez = getCheckField2(fieldStore.fieldZwBez, cci, loc.CCI_C240_7036, true, null);
                            break;

                        case Z59:
                        case Z60:
                            // Z59 and Z60 require class Z10 and are stored by name as the OBIS
                            // assignment.
                            getCheckQualifier(cci, loc.CCI_7059, true, "Z10");
                            obisZuord = de7037.toString();
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Vergleicht den Zählpunkt und die OBIS-Kennzahl. Fehlt der eigene Zählpunkt und gibt es
         * genau einen Zählpunkt in <i>sg8Zpt</i>, wird dieser verwendet. Ist <i>rffAVE</i>
         * <code>null</code>, wird nur die OBIS-Kennzahl verglichen.
         */
        public boolean match(String rffAVE, String obis, List<ZptDatenRecord> sg8Zpt) {
            String zpt = this.rffZpt;
            // The ZPT of the SG4 is borrowed only when the SG4 has exactly one ZPT. E.g. OBIS X
            // without a reference, one ZPT Z1, and a KA with AVE Z1 and OBIS X: the first test
            // matches.
            if ((zpt == null) && (rffAVE != null) && (sg8Zpt.size() == 1)) {
                zpt = sg8Zpt.get(0).zptId;
            }
            if (StringTools.eq(zpt, rffAVE) && StringTools.eq(this.obis, obis)) {
                return true;
            }
            // A KA or tax record without AVE matches any OBIS record with the same code.
            if ((rffAVE == null) && (obis != null)) {
                return StringTools.eq(this.obis, obis);
            }
            return false;
        }

        /**
         * Füge einen Konzessionsabgabedatensatz dem Obisdatensatz bei.
         * 
         * @param kadr
         *            Konzessionsabgabendatensatz.
         */
        public void join(KonzessionsabgabeDatenRecord kadr) {
            // Takes the KZA, Gebührenkategorie and assignment from the KA. Only the price of its
            // tariff is set; the other price keeps its value.
            gebuehrenkategorie = kadr.gebuehrenkategorie;
            this.kza = kadr.kaGruppe;
            applyKaZuo(kadr.kaZuordnung);
            switch (kadr.kaZuordnung) {
                case NICHT_SCHWACHLAST:
                    prHt = kadr.kaValue;
                    break;
                case SCHWACHLAST:
                    prNt = kadr.kaValue;
                    break;
                default:
                    break;
            }
            this.kaRffObis = kadr.rffObis;
        }

        /**
         * Füge einen Steuerdatensatz dem Obisdatensatz bei.
         * 
         * @param sdr
         *            Steuerdatensatz.
         */
        public void join(SteuerdatenRecord sdr) {
            // Copies only the tax information and its OBIS reference. The caller's steuerInfo null
            // test keeps a second tax record from replacing this one.
            steuerInfo = sdr.steuerInformation;
            steuerRffObis = sdr.rffObis;
        }

        /**
         * Schreibe die Feldwerte in das XML - als Detailwerte, wenn das Element ein
         * UTM_OBIS_DATEN ist.
         */
        public void writeTo(
                ECOUNT_Element obisDatenElem,
                boolean insertKZAandGebuehrenkategorie,
                boolean writeListValues) throws XMLException, EdifactException {
            // The element type tells detail from flat. The caller passes writeListValues as false
            // for the flat record, because the '#' lists are written there separately.
            boolean isDetail = obisDatenElem instanceof UTM_OBIS_DATEN;

            setAttribute(obisDatenElem, rffZpt, null, fieldStore.obisRffZaehlpunkt, isDetail);
            // From 5.1a, a Mengenumwerter reference is written to its own attribute further below
            // instead of as a meter reference.
            if (before51a || !isMengenumwerter) {
                setAttribute(obisDatenElem, rffZae, null, fieldStore.obisRffZaehler, isDetail);
            }
            if (writeListValues) {
                setAttribute(obisDatenElem, obis, fieldStore.fieldObis, fieldStore.obisObis, isDetail);
                setAttribute(
                        obisDatenElem,
                        zwBez,
                        fieldStore.fieldZwBez,
                        fieldStore.obisZwKennzeichnung,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        obisZuord,
                        fieldStore.fieldObisZuord,
                        fieldStore.obisZuordnungObis,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        zwVorkommaSt,
                        fieldStore.fieldZwVorkommaSt,
                        fieldStore.obisZwVorkommaSt,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        zwNachkommaSt,
                        fieldStore.fieldZwNachkommaSt,
                        fieldStore.obisZwNachkommaSt,
                        isDetail);
            }
            setAttribute(obisDatenElem, prHt, fieldStore.fieldPrHt, fieldStore.obisBetragKaZns, isDetail);
            setAttribute(obisDatenElem, prNt, fieldStore.fieldPrNt, fieldStore.obisBetragKaZsf, isDetail);
            // KZA, assignment and Gebührenkategorie need 5.1, and they are left out when the
            // caller writes them as joined lists.
            if (version.from(UTILMD_Version.UTILMD_VERSION.U51) && insertKZAandGebuehrenkategorie) {
                setAttribute(obisDatenElem, kza, fieldStore.fieldKza, fieldStore.obisKza, isDetail);
                setAttribute(obisDatenElem, zuordKa, fieldStore.fieldZuordKA, fieldStore.obisZuordKA, isDetail);
                setAttribute(obisDatenElem, gebuehrenkategorie, fieldStore.fieldGebKat, fieldStore.obisGebKat, isDetail);

            }
            // Energy quantity, period, tax data, Mengenumwerter reference, Z17 characteristics and
            // the KA OBIS reference exist only from 5.1a.
            if (from51a) {
                setAttribute(
                        obisDatenElem,
                        energieMenge,
                        fieldStore.fieldEnergieMenge,
                        fieldStore.obisEnergieMenge,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        energieMengeBegin,
                        fieldStore.fieldEnergieMBegin,
                        fieldStore.obisEnergieMBegin,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        energieMengeEnde,
                        fieldStore.fieldEnergieMEnde,
                        fieldStore.obisEnergieMEnde,
                        isDetail);
                setAttribute(obisDatenElem, steuerInfo, fieldStore.fieldSteuerInfo, fieldStore.obisSteuerInfo, isDetail);
                setAttribute(
                        obisDatenElem,
                        steuerRffObis,
                        fieldStore.fieldSteuerReferenzObis,
                        fieldStore.obisSteuerReferenzObis,
                        isDetail);
                if (isMengenumwerter) {
                    setAttribute(
                            obisDatenElem,
                            rffZae,
                            null,
                            fieldStore.obisRffMengenumwerter,
                            isDetail);
                }
                setAttribute(
                        obisDatenElem,
                        verbrauchsart,
                        fieldStore.fieldVerbrauchsart,
                        fieldStore.obisVerbrauchsart,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        unterbrechbarkeit,
                        fieldStore.fieldUnterbrechbarkeit,
                        fieldStore.obisUnterbrechbarkeit,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        waermenutzung,
                        fieldStore.fieldWaermenutzung,
                        fieldStore.obisWaermenutzung,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        kaRffObis,
                        fieldStore.fieldKaRffObis,
                        fieldStore.obisKaRffObis,
                        isDetail);
            }
        }
	}

	/**
	 * One meter, read from a SEQ+Z03 group or created as a pseudo record for a number referenced
	 * elsewhere. It collects the Wandler, Komm, TSE and MSB/MDL records assigned to it, and writes
	 * them itself only when WRITE_ALL_DETAIL_ELEMS is false.
	 */
	private class ZaehlerDatenRecord {
		final SegmentGroupData sg8;
		String zaeNr = null;
		/**
		 * rffAVE and rffZpt get one entry each per RFF+AVE that has a value, in the same order.
		 */
		final Collection<SegmentData> rffAVE = new ArrayList<SegmentData>();
		final Collection<String> rffZpt = new ArrayList<String>();
		SegmentData cavGerNr;
		
		private List<WandlerMengenumwerterDatenRecord> wdl = new ArrayList<WandlerMengenumwerterDatenRecord>();
		/**
		 * Created on the first setKomm, so null means no Komm record is assigned yet;
		 * KommDatenRecord.isAssigned relies on this.
		 */
		private List<KommDatenRecord> komm;
		private List<TseDatenRecord> tse = new ArrayList<TseDatenRecord>();
		private MsbMdlDatenRecord msb = null;
		private MsbMdlDatenRecord mdl = null;
		
		private String zaeArt;
		private String zaeArt2; // UTILMD 5.1a+
		private String zaeTyp;
		private String zaeTarifAnz;
		private String zaeEnRicht;
		private String befestArt;
		private String mwErfass;
		private String rffSmGw;
		private String fernschaltung;
				
		/**
		 * Any number of Wandler records can be added; the reference segment is not kept.
		 */
		void setWdl(final WandlerMengenumwerterDatenRecord wdl, final SegmentData rff)
				throws EdifactException {
			this.wdl.add(wdl);
		}
		void setKomm(final KommDatenRecord komm, final SegmentData rff)
				throws EdifactException {
			if (this.komm == null)
				this.komm = new ArrayList<KommDatenRecord>();
			this.komm.add(komm);
		}
		
		void setTse(final TseDatenRecord tse, final SegmentData rff)
				throws EdifactException {
			this.tse.add(tse);
		}
		
		void setMsbMdl(final MsbMdlDatenRecord msbMdl, final SegmentData rff)
				throws EdifactException {
			// A second MDL replaces the first only when the first has messZV JA and the new one
			// NEIN, compared without case. A second MSB is never stored, only warned, and equals
			// on mpId picks the warning text for a repeated or a different operator.
			switch (msbMdl.msbMdl) {
			case MDL :
				if (this.mdl == null) {
					mdl = msbMdl;
				} else {
					if ("JA".equalsIgnoreCase(mdl.messZV) && "NEIN".equalsIgnoreCase(msbMdl.messZV)) {
						mdl = msbMdl;
					}
				}
				break;
			case MSB :
				if (this.msb == null) {
					msb = msbMdl;
				} else {
					if (this.msb.equals(msbMdl)){
						errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, rff,"Doppelte Zuordnung von Messstellenbetreiber "
								+ this.msb.mpId + " zu Zähler " + zaeNr));
					} else {
						errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_35, rff,"Doppelte Referenzen von Messstellenbetreibern ("
								+ this.msb.mpId + ", " + msbMdl.mpId + ") zu Zähler " + zaeNr));
					}
				}
				
				break;
			}
		}
		
		ZaehlerDatenRecord(final String zaeNr) {
			this.zaeNr = zaeNr;
			this.sg8 = null; // without segment group data the record is written as pseudo record
		}
		
		ZaehlerDatenRecord(final SegmentGroupData sg8)
				throws EdifactException {
			this.sg8 = sg8;
			// Only CCIs without a class code are read, dispatched by 7037. E13 takes number,
			// tariff count, energy direction, Fernschaltung, Zählertyp and Zählerart from its
			// CAVs; Z28 takes befestArt and E12 takes mwErfass, each keeping its first value.
			for (final SegmentGroupData sg10 : sg8
					.getSegmentGroups(locSg10)) {
				for (final SegmentData cci : sg10
						.getSegments(locSg10CCI)) {
					switch (d7059.getCheckWithList(cci,
							loc.CCI_7059, handlerInstance,
							new D7059[] { D7059.NULL })) {
					case NULL :
						switch (d7037.getCheckWithList(cci,
								loc.CCI_C240_7037,
								handlerInstance,
								new D7037[] {
										D7037.E12,
										D7037.E13, D7037.Z28
								})) {
						case E13 :
							// Gerätenummer / Fernschaltung / Zählerart / Tarifanzahl / Energierichtung
							for (final SegmentData cav : sg10
									.getSegments(locSg10CAV)) {
								// Looked up without a list because the default branch accepts
								// codes outside D7111, such as Zählerart codes from the LOV.
								final D7111 c889_7111 = d7111.get(cav, 
										loc.CAV_C889_7111);
								switch (c889_7111) {
								case Z30:
									// Only the first Z30 sets the number; later ones are reported.
									if (cavGerNr != null) {
										duplicateSegmentError( cav, fieldStore.fieldZnr);
										break;
									}
									cavGerNr = cav;
									zaeNr = getCheckField2(
											fieldStore.fieldZnr,
											cav,
											loc.CAV_C889_7110,
											true, null);
									final String tmp = cav.getData(loc.CAV_C889_7110b); // not null-checked, we use its raw data
									// 7110b is appended without a separator, e.g. 7110 1ABC and
									// 7110b 123 give 1ABC123; without 7110 the number is 7110b
									// alone.
									if (tmp != null) {
										if (zaeNr == null)
											zaeNr = tmp;
										else
											zaeNr += tmp;
									}
									break;
								case ETZ:
								case ZTZ:
								case NTZ:
									zaeTarifAnz = c889_7111.name();
									break;
								case ERZ:
								case ZRZ:
									zaeEnRicht = c889_7111.name();
									break;
								case Z58:
									fernschaltung = getCheckField2(
											fieldStore.fieldFernschaltung,
											cav,
											loc.CAV_C889_7110,
											true, null);
									break;
								default :
									// From 5.1a, a CAV without 7111 carries the Zählertyp in 7110.
									// A 7111 found in the Zählerart LOV sets zaeArt once, then
									// zaeArt2 from 7110 from 5.1a on, or zaeTyp from 7110 before
									// that. Any other code is warned.
									final String c889_7110 = cav.getData(loc.CAV_C889_7111);
									if (StringTools.isNull(c889_7110) && 
										version.from(UTILMD_Version.UTILMD_VERSION.U51a)) {
										zaeTyp = getCheckField2(
												fieldStore.fieldZaeTyp, cav,
												loc.CAV_C889_7110,
												true, null);
									} else if (lovZaeArt.contains(c889_7110)) {
										if (zaeArt != null) {
											duplicateDataError(cav, loc.CAV_C889_7111);
											break;
										}
										zaeArt = getCheckField2(
												fieldStore.fieldZaeArt, cav,
												loc.CAV_C889_7111,
												true, null);
										if (version.from(UTILMD_Version.UTILMD_VERSION.U51a)) {
											zaeArt2 = getCheckField2(
												fieldStore.fieldZaeArt2, cav,
												loc.CAV_C889_7110,
												false, null);
											if (StringTools.isNotNull(zaeArt2)) {
												final EDIFACT_LovEntry lovEntry = fieldStore.fieldZaeArt2.getLovEntry(zaeArt2);
												// The LOV entry's group must equal zaeArt, and a
												// mismatch is warned with the expected group. An
												// entry without a group is not checked.
												if (lovEntry != null && lovEntry.grp != null) {
													if (!zaeArt.equals(lovEntry.grp)) {
														invalidQualifierWarning(cav, loc.CAV_C889_7110, "Zählerart " + zaeArt + " passt nicht zu Zählertyp " + zaeArt2 + ", " + lovEntry.grp + " erwartet", null);
													}
												}
											} 
										} else {
											zaeTyp = getCheckField2(
													fieldStore.fieldZaeTyp, cav,
													loc.CAV_C889_7110,
													false, null);
											if (StringTools.isNotNull(zaeTyp)) {
												final EDIFACT_LovEntry lovEntry = fieldStore.fieldZaeTyp.getLovEntry(zaeTyp);
												if (lovEntry != null && lovEntry.grp != null) {
													if (!zaeArt.equals(lovEntry.grp)) {
														invalidQualifierWarning(cav, loc.CAV_C889_7110, "Falsche Zählerart " + zaeArt + " passt nicht zu Zählertyp " + zaeTyp + ", " + lovEntry.grp + " erwartet", null);
													}
												}
											}
										}
									} else {
										invalidQualifierWarning(cav.getDataElement(loc.CAV_C889_7111));
									}
								}
								
							}
							break;
						// Z28 and E12 take the first CAV value and report further CAVs; a group
						// without a CAV is an error.
						case Z28 : // Befestigungsart
							final SegmentData[] data = sg10.getSegments(locSg10CAV);
							if (data.length > 0) {
								for (final SegmentData cav : data) {
									if (befestArt != null) {
										duplicateSegmentError( cav, fieldStore.fieldBefestArt);
									} else {										
										befestArt = getCheckField2(
											fieldStore.fieldBefestArt, cav, loc.CAV_C889_7111, true, null);
									}
								}
							} else {
								requiredSegmentMissingError(cci, locSg10CAV);
							}
							break;
						case E12 : // Art der Messwerterfassung
							final SegmentData[] data2 = sg10.getSegments(locSg10CAV);
							if (data2.length > 0) {
								for (final SegmentData cav : data2) {
									if (mwErfass != null) {
										duplicateSegmentError( cav, fieldStore.fieldMwErfass);
									} else {										
										mwErfass = getCheckField2(
											fieldStore.fieldMwErfass, cav, loc.CAV_C889_7111, true, null);
									}
								}
							} else {
								requiredSegmentMissingError(cci, locSg10CAV);
							}
							break;
						}
					}
				}
			}
			
			// RFF+Z14 sets the gateway reference. Each non-empty RFF+AVE is kept both as a segment
			// and as an id.
			for (final SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch (d1153.getCheckWithList(rff,
						loc.RFF_C506_1153,
						UTILMD5_MessageHandler.this.handlerInstance,
						new D1153[] { D1153.AVE, D1153.Z14 })) {
				case Z14 : // SMGW
					rffSmGw = getCheckField2(
							fieldStore.zaeRffSmGw, 
							rff,
							loc.RFF_C506_1154, true, null);
					break;
				case AVE : 
					final String zptBez = getCheckField2(
							fieldStore.zaeRffZaehlpunkt,
							rff,
							loc.RFF_C506_1154, true, null);
					if (zptBez != null) {
						rffAVE.add(rff);
						rffZpt.add(zptBez);
					}
					break ;
				}
			}
		}
		
		/**
		 * Writes the meter's own fields; the element type picks detail or flat specs, and a detail
		 * element gets pseudo J when there is no SG8. With WRITE_ALL_DETAIL_ELEMS set it stops
		 * there, since the caller writes the linked records separately.
		 */
		void writeTo(final ECOUNT_Element zaeDatenElem)
				throws EdifactException, XMLException {
			final boolean isDetail = zaeDatenElem instanceof UTM_ZAEHLER_DATEN;
			if (isDetail) {
				fieldStore.zaePseudo.setAtt(zaeDatenElem, (null != sg8 ? "N" : "J"));
			}
			
			// The AVE ids are joined with the field's list separator.
			final StringBuilder sb=new StringBuilder();
			for (final String s : rffZpt) {
				if (sb.length()>0)
					sb.append(fieldStore.zaeRffZaehlpunkt.getListSeparator());
				sb.append(s);
			}
			setAttribute(zaeDatenElem, sb.toString(), 
					null, 
					fieldStore.zaeRffZaehlpunkt, 
					isDetail);
			setAttribute(zaeDatenElem, zaeArt,
					fieldStore.fieldZaeArt, fieldStore.zaeZaehlerart, isDetail);
			setAttribute(zaeDatenElem, zaeTyp,
					fieldStore.fieldZaeTyp, fieldStore.zaeZaehlertyp, isDetail);
			// The second Zählerart is written only from 5.1a.
			if (version.from(UTILMD_Version.UTILMD_VERSION.U51a)) {
				setAttribute(zaeDatenElem, zaeArt2,
						fieldStore.fieldZaeArt2, fieldStore.zaeZaehlerart2, isDetail);
			}
			setAttribute(zaeDatenElem, zaeNr,
					fieldStore.fieldZnr, fieldStore.zaeZaehlernummer, isDetail);
			setAttribute(zaeDatenElem, zaeTarifAnz,
					fieldStore.fieldZaeTarifAnz, fieldStore.zaeTarifAnz, isDetail);
			setAttribute(zaeDatenElem, zaeEnRicht,
					fieldStore.fieldZaeEnRicht, fieldStore.zaeZaeEnRicht, isDetail);
			setAttribute(zaeDatenElem, fernschaltung,
					fieldStore.fieldFernschaltung, fieldStore.zaeFernschaltung, isDetail);
			setAttribute(zaeDatenElem, befestArt,
					fieldStore.fieldBefestArt, fieldStore.zaeBefestArt, isDetail);
			setAttribute(zaeDatenElem, mwErfass,
					fieldStore.fieldMwErfass, fieldStore.zaeMesswerterfassung, isDetail);
			setAttribute(zaeDatenElem, rffSmGw,
					fieldStore.fieldZaeRffSmGw, fieldStore.zaeRffSmGw, isDetail);
			
			if (WRITE_ALL_DETAIL_ELEMS) {
				return;
			}
			for (final WandlerMengenumwerterDatenRecord w : wdl) {
				w.writeTo(zaeDatenElem);
			}
			if (komm != null) {
				for (final KommDatenRecord k : komm) {
					k.writeTo(zaeDatenElem);
				}
			}
			for (final TseDatenRecord t : tse) {
				t.writeTo(zaeDatenElem);
			}
			if (msb != null) {
				msb.writeTo(zaeDatenElem);
			}
			if (mdl != null) {
				mdl.writeTo(zaeDatenElem);
			}
		}
		
		/**
		 * Lets the assignment logic test whether this meter already has an MSB or an MDL.
		 */
		public boolean hasMsbMdl(final MSB_MDL msbMdl) {
			switch (msbMdl) {
			case MDL : return mdl != null;
			case MSB : return msb != null;
			}
			throw new RuntimeException("Invalid type " + msbMdl);
		}
		
		public boolean hasTse() {
			return this.tse != null && !this.tse.isEmpty();
		}
	}

	/**
	 * One SEQ+Z04 Wandler group, or a SEQ+Z09 group when isMengenumwerter is true. Its MG
	 * references name the meters it belongs to.
	 */
	private class WandlerMengenumwerterDatenRecord extends ZaeReferencingRecord {
		Collection<String> wandlerNrs = new ArrayList<String>();
		private String wdlKonst;
		private String wdlArt;
		private final boolean isMengenumwerter;

		WandlerMengenumwerterDatenRecord(final SegmentGroupData sg8) throws EdifactException {
			this(sg8, false);
		}
		
		WandlerMengenumwerterDatenRecord(final SegmentGroupData sg8, final boolean isMengenumwerter) throws EdifactException {
			this.isMengenumwerter = isMengenumwerter;
			for (final SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.MG)) {
				case MG:
					rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
					break;
				default:
					//nothing
				}
			}

			for (final SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				final SegmentData cci = sg10.getSegment(locSg10CCI);
				boolean isZ25 = false;
				boolean isZ64 = false;
				// Only CCI Z25 and Z64 groups are read. CAV Z30 adds device numbers and the kind
				// codes set wdlArt once; in Z25 groups, the constant comes from 7110 of the first
				// kind CAV that yields one.
				switch (d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, D7037.Z25, D7037.Z64)) {
				case Z25:
					isZ25 = true;
					break;
				case Z64:
					isZ64 = true;
					break;
				default: 
					//nothing
				}
				if(isZ64 || isZ25) {
					for (final SegmentData cav : sg10.getSegments(locSg10CAV)) {
						final D7111 de7111 = d7111.getCheckWithList(cav, loc.CAV_C889_7111, handlerInstance, D7111.Z30, D7111.MIW,
									D7111.MPW, D7111.MBW, D7111.MUW, D7111.DMU, D7111.TMU, D7111.ZMU);
						switch (de7111) {
							case Z30: {
								final String wdlNr = getCheckField2(fieldStore.fieldWandlerNr, cav, loc.CAV_C889_7110, true, null,
										loc.CAV_C889_7110b);
								if (wdlNr != null)
									wandlerNrs.add(wdlNr);
								break;
							}
							case MIW:
							case MPW:
							case MBW:
							case MUW:
							case DMU:
							case TMU:
							case ZMU:
								if (wdlArt != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									wdlArt = de7111.name();
								}
								if (isZ25 && wdlKonst == null) {
									wdlKonst = getCheckField2(fieldStore.fieldWandlerKonst, cav, loc.CAV_C889_7110, false, null);
								}
								break;
							default:
								//nothing
						}
					}
				}
			}
		}

		/**
		 * Always false, so a record without an MG reference, when no meter is indexed, is assigned
		 * to every meter of the SG4.
		 */
		@Override
		protected boolean isAssigned(final ZaehlerDatenRecord rec) {
			return false;
		}

		@Override
		protected void assign(final ZaehlerDatenRecord rec, final SegmentData rffAssign) throws EdifactException {
			rec.setWdl(this, rffAssign);
		}

		@Override
		protected void showAssignmentError() throws EdifactException {
			// nothing, no error for wandler
		}

		/**
		 * The meter reference is written only on a UTM_WANDLER_DATEN element. Device numbers are
		 * joined with the field's list separator, or with '#' when the field is not a list.
		 */
		void writeTo(final ECOUNT_Element wdlElem) throws XMLException, EdifactException {
			final boolean isWdl = wdlElem instanceof UTM_WANDLER_DATEN;
			if (isWdl && rffMG != null && !rffMG.isEmpty()) {
				final String value = rffMG.buildValuesList();
			fieldStore.wdlRffZaehler.setAtt(wdlElem, value);
			}
			final boolean isDetail = isWdl || (wdlElem instanceof UTM_ZAEHLER_DATEN);
			// other Wandlerfelder:
			if (wandlerNrs != null) {
				final StringBuilder sb = new StringBuilder();
				for (final String s : wandlerNrs) {
					if (sb.length() > 0) {
						sb.append(fieldStore.fieldWandlerNr.isList() ? fieldStore.fieldWandlerNr.getListSeparator() : "#");
					}
					sb.append(s);
				}
				setAttribute(wdlElem, sb.toString(), fieldStore.fieldWandlerNr, fieldStore.zaeWandlerNr, isDetail, false);
			}
			setAttribute(wdlElem, wdlArt, fieldStore.fieldWandlerArt, fieldStore.zaeWandlerArt, isDetail, false);
			setAttribute(wdlElem, wdlKonst, fieldStore.fieldWandlerKonst, fieldStore.zaeWandlerKonst, isDetail, false);
		}

	}

	/**
	 * One SEQ+Z05 group with CCI Z26: the device number from CAV Z30 and the Komm kind from GSM,
	 * ETH, PLC, PST, DSL or LTE, each taken once.
	 */
	private class KommDatenRecord extends ZaeReferencingRecord {
		private String gerNr = null;
		private String kommEinricht = null;

		KommDatenRecord(final SegmentGroupData sg8) throws EdifactException {
			for (final SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.MG)) {
				case MG:
					rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
					break;
				default:
					//nothing
				}
			}
			
			for (final SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				final SegmentData cci = sg10.getSegment(locSg10CCI);
				switch (d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, D7037.Z26) ) {
				case Z26:
					for (final SegmentData cav : sg10.getSegments(locSg10CAV)) {
						final D7111 de7111 = d7111.getCheckWithList(cav, loc.CAV_C889_7111, handlerInstance, D7111.Z30, D7111.GSM,
									D7111.ETH, D7111.PLC, D7111.PST, D7111.DSL, D7111.LTE);
						switch (de7111) {
							case Z30:
								if (gerNr != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									gerNr = getCheckField2(fieldStore.fieldKommEinrichtNr, cav, loc.CAV_C889_7110, true, null,
											loc.CAV_C889_7110b);
								}
								break;
							case GSM:
							case ETH:
							case PLC:
							case PST:
							case DSL:
							case LTE:
								if (kommEinricht != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									kommEinricht = de7111.name();
								}
								break;
							default:
								//nothing
						}
					}
					break;
				default:
					//nothing
				}
			}
		}

		@Override
		protected boolean isAssigned(final ZaehlerDatenRecord rec) {
			// A meter counts as taken as soon as any Komm record is assigned to it.
			return rec.komm != null;
		}

		@Override
		protected void assign(final ZaehlerDatenRecord rec, final SegmentData rffAssign) throws EdifactException {
			rec.setKomm(this, rffAssign);
		}

		@Override
		protected void showAssignmentError() throws EdifactException {
			// nothing
		}
		
		public void writeTo(final ECOUNT_Element kommElem) throws XMLException, EdifactException {
			final boolean isKomm = (kommElem instanceof UTM_KOMM_DATEN);
			if (rffMG != null && !rffMG.isEmpty()) {
				if (isKomm) {
					fieldStore.kommRffZaehler.setAtt(kommElem, rffMG.buildValuesList());
				} else if (kommElem instanceof UMD_RECORD) {
					// On the flat record the MG references fill the meter number only when none is
					// set yet, for example by the meter record written before these records.
					final String nr = fieldStore.fieldZnr.getAtt(kommElem);
					if (StringTools.isNull(nr))
						fieldStore.fieldZnr.setAtt(kommElem, rffMG.buildValuesList());
				}
			}
			// Detail covers a Komm element and a ZPT element; other targets use the message-level
			// specs.
			final boolean isDetail = isKomm || (kommElem instanceof UTM_ZAEHLPUNKT_DATEN);
			setAttribute(kommElem, gerNr, fieldStore.fieldKommEinrichtNr, fieldStore.zaeKommEinrichtNr, isDetail);
			setAttribute(kommElem, kommEinricht, fieldStore.fieldKommEinricht, fieldStore.zaeKommEinricht, isDetail);
		}

		@Override
		public String toString() {
			return "Komm [" + (gerNr != null ? "Nr: " + gerNr + ", " : "") + (kommEinricht != null ? "Typ: " + kommEinricht : "") + "]";
		}

	}

	/**
	 * One SEQ+Z06 group with CCI Z27: the device number from CAV Z30 and the unit kind RSU or TSU,
	 * each taken once.
	 */
	private class TseDatenRecord extends ZaeReferencingRecord {
		private String gerNr = null;
		private String techSTE;
		
		TseDatenRecord(final SegmentGroupData sg8) throws EdifactException {
			for (final SegmentData rff : sg8.getSegments(locSg8RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.MG)) {
				case MG:
					rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
					break;
				default:
					//nothing
				}
			}
			
			for (final SegmentGroupData sg10 : sg8.getSegmentGroups(locSg10)) {
				final SegmentData cci = sg10.getSegment(locSg10CCI);
				switch (d7037.getCheckWithList(cci, loc.CCI_C240_7037, handlerInstance, D7037.Z27) ) {
				case Z27:
					for (final SegmentData cav : sg10.getSegments(locSg10CAV)) {
						final D7111 de7111 = d7111.getCheckWithList(cav, loc.CAV_C889_7111, handlerInstance, D7111.Z30, D7111.RSU,
									D7111.TSU);
						switch (de7111) {
							case Z30:
								if (gerNr != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									gerNr = getCheckField2(fieldStore.fieldTechSteGerNr, cav, loc.CAV_C889_7110, true, null,
											loc.CAV_C889_7110b);
								}
								break;
							case RSU:
							case TSU:
								if (techSTE != null) {
									duplicateDataError(cav, loc.CAV_C889_7111);
								} else {
									techSTE = de7111.name();
								}
								break;
							default:
								//nothing
						}
					}
					break;
				default:
					//nothing
				}
			}
		}

		@Override
		protected boolean isAssigned(final ZaehlerDatenRecord rec) {
			// A meter counts as taken as soon as any TSE record is assigned to it.
			return rec.hasTse();
		}

		@Override
		protected void assign(final ZaehlerDatenRecord rec, final SegmentData rffAssign) throws EdifactException {
			rec.setTse(this, rffAssign);
		}

		@Override
		protected void showAssignmentError() throws EdifactException {
			// nothing
		}

		public void writeTo(final ECOUNT_Element tseElem) throws XMLException, EdifactException {
			// isKomm is true for a UTM_TECH_STE_DATEN element, and only then is the meter
			// reference written.
			final boolean isKomm = tseElem instanceof UTM_TECH_STE_DATEN;
			if (isKomm && rffMG != null && !rffMG.isEmpty()) {
				fieldStore.tseRffZaehler.setAtt(tseElem, rffMG.buildValuesList());
			}
			final boolean isDetail = isKomm || (tseElem instanceof UTM_ZAEHLPUNKT_DATEN);
			setAttribute(tseElem, gerNr, fieldStore.fieldTechSteGerNr, fieldStore.zaeTechSteGerNr, isDetail);
			setAttribute(tseElem, techSTE, fieldStore.fieldTechSTE, fieldStore.zaeTechSTE, isDetail);
		}
	}

	/**
	 * Keeps values in insertion order without duplicates, each with the segment it came from; null
	 * or empty values are dropped. A repeated value keeps its first position but takes the newer
	 * segment.
	 */
	private static class ValueList {
		private final Map<String, SegmentData> valuesWithSegments = new LinkedHashMap<>();

		/** @return true if the value replaced an existing one */
		boolean addValue(String value, SegmentData sourceSegment) {
			if (StringTools.isNotNull(value)) {
				return valuesWithSegments.put(value, sourceSegment) != null;
			}
			return false;
		}

		public boolean isEmpty() {
			return valuesWithSegments.isEmpty();
		}

		public Set<Map.Entry<String, SegmentData>> entrySet() {
			return valuesWithSegments.entrySet();
		}

		/** joins the values with '#', or returns null if there are none */
		String buildValuesList() {
			// E.g. values A, B and A again give A#B; with no values the result is null.
			if (!valuesWithSegments.isEmpty()) {
				if (valuesWithSegments.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (String s : valuesWithSegments.keySet()) {
						if (sb.length() > 0) {
							sb.append("#");
						}
						sb.append(s);
					}
					return sb.toString();
				}
				return valuesWithSegments.keySet().iterator().next();
			}
			return null;
		}
	}

	/**
	 * Base for records that point to meters through RFF+MG. Subclasses say whether a meter already
	 * has one of their kind and how to attach to it.
	 */
	private abstract class ZaeReferencingRecord {
		final ValueList rffMG = new ValueList();
		/** assigns this record to a measurement record or if no reference
		 * given, add a new measurement record
		 * @param sg8Zae
		 * @param zaeRecordsByZaeNr
		 * @throws EdifactException 
		 * @throws NoSuchDataElementException 
		 */
		void assignZae(Collection<ZaehlerDatenRecord> sg8Zae, Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr) throws NoSuchDataElementException, EdifactException {
			// Without MG references: if no meter is indexed by number, attach to every meter still
			// lacking this kind; if exactly one is indexed, attach to it; if more are indexed, or
			// nothing was attached, add a pseudo meter with an empty number to sg8Zae. E.g. with
			// M1 and M2 indexed and no MG, a new empty-number meter gets the record.
			if (rffMG.isEmpty()) {
				//No MG reference: assign this record to the meter records which have none
				//of its kind yet, or to the only known meter record. If nothing could be
				//assigned, add a new meter record.
				boolean isAssigned = false;
				if(zaeRecordsByZaeNr.isEmpty()){
					//assign to every meter record of SG8 which is not assigned yet
					for (ZaehlerDatenRecord zae : sg8Zae) {
						if(!isAssigned(zae)){
							assign(zae, null);
							isAssigned = true;
						}
					}
					
				}else if(zaeRecordsByZaeNr.size()==1){
					ZaehlerDatenRecord zae = zaeRecordsByZaeNr.values().iterator().next();
					assign(zae, null);
					isAssigned = true;
				}
				if(!isAssigned){
					//nothing assigned so far, so add a new meter record without a meter number
					ZaehlerDatenRecord zaeRec = new ZaehlerDatenRecord("");
					sg8Zae.add(zaeRec);
					assign(zaeRec, null);
				}
			} else {
				//if rffMG is not empty 
				for (Map.Entry<String, SegmentData> e : rffMG.entrySet()) {
					// With references, each number is looked up. An unknown number gets a pseudo
					// meter that goes into the map only, and then the record is attached with its
					// RFF segment.
					String zaeId = e.getKey();
					SegmentData rff = e.getValue();
					//Get the measurement record which is referenced by the
					//current record, adding it if it is not known yet
					ZaehlerDatenRecord zaeRec = zaeRecordsByZaeNr.get(zaeId);
					if (zaeRec == null) {
						zaeRec = new ZaehlerDatenRecord(zaeId);
						zaeRecordsByZaeNr.put(zaeId, zaeRec);
					}
					assign(zaeRec, rff);
				}
			}
		}
		
		protected abstract boolean isAssigned(ZaehlerDatenRecord zae);

		protected abstract void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException ;

		protected abstract void showAssignmentError() throws EdifactException;
	}

	/**
	 * One SG12 party acting as MSB or MDL; the kind picks the message-level and detail field specs
	 * once in the constructor. RFF Z05 gives messZV (first one only), AVE the ZPT references and
	 * MG the meter references.
	 */
	private class MsbMdlDatenRecord extends ZaeReferencingRecord {

		final MSB_MDL msbMdl;
		private final String mpId;
		private final I_EDIFACT_FieldSpec meldMpId, zaeMpId, meldMpIdTyp, zaeMpIdTyp, meldMessZV, zaeMessZV;
		private final String mpIdTyp;
		private String messZV = null;
		final ValueList rffAVE = new ValueList();
		private I_EDIFACT_FieldSpec rffZaehlpunkt;
		private I_EDIFACT_FieldSpec rffZaehler;
		
		MsbMdlDatenRecord(SegmentGroupData sg12, MSB_MDL msbMdl) throws EdifactException {
			super();
			this.msbMdl = msbMdl;
			switch (msbMdl) {
				case MSB:
					meldMpId = fieldStore.fieldMsbId;
					zaeMpId = fieldStore.zaeMsbId;
					meldMpIdTyp = fieldStore.fieldMsbIdTyp;
					zaeMpIdTyp = fieldStore.zaeMsbIdTyp;
					meldMessZV = fieldStore.fieldMsbMessZV;
					zaeMessZV = fieldStore.zaeMsbMessZV;
					rffZaehler = fieldStore.msbRffZaehler;
					rffZaehlpunkt = fieldStore.msbRffZaehlpunkt;
					break;
				case MDL:
					meldMpId = fieldStore.fieldMdlId;
					zaeMpId = fieldStore.zaeMdlId;
					meldMpIdTyp = fieldStore.fieldMdlIdTyp;
					zaeMpIdTyp = fieldStore.zaeMdlIdTyp;
					meldMessZV = fieldStore.fieldMdlMessZV;
					zaeMessZV = fieldStore.zaeMdlMessZV;
					rffZaehler = fieldStore.mdlRffZaehler;
					rffZaehlpunkt = fieldStore.mdlRffZaehlpunkt;
					break;
				default:
					throw new IllegalArgumentException("MSB_MDL " + msbMdl);
			}
			SegmentData nad = sg12.getSegment(locSg12NAD);
			mpId = getCheckField2(meldMpId, nad, loc.NAD_C082_3039, true,
					ValueCodecImpl.vd3055);
			mpIdTyp = getCheckField2(meldMpIdTyp, nad, loc.NAD_C082_3055,
					true, ValueCodecImpl.vd3055);
			for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
				switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance,
						D1153.Z05, D1153.AVE, D1153.MG)) {
					case Z05 :
						if (messZV == null) {
							messZV = getCheckField2(meldMessZV, rff,
									loc.RFF_C506_1154, true, null);
						} else {
							duplicateSegmentError(rff, meldMessZV);
						}
						break;
					case AVE:
						rffAVE.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
						break;
					case MG:
						rffMG.addValue(getRequiredField(rff, loc.RFF_C506_1154), rff);
						break;
					default:
						break;
				}
			}				
		}

		
		void assignZptOrZae(Collection<ZptDatenRecord> sg8Zpt, Map<String, ZptDatenRecord> zptRecordsByZpt,Collection<ZaehlerDatenRecord> sg8Zae,
				Map<String, ZaehlerDatenRecord> zaeRecordsByZaeNr, int countMDLorMSB) throws NoSuchDataElementException, EdifactException {
			// When this is the only record of its kind and it has AVE but no MG references, meter
			// references are derived. Each meter whose AVE references include one of this record's
			// ZPT ids is added; a meter without AVE references is added only when the SG4 has
			// exactly one ZPT. Without meter groups the method returns before the ZPT step.
			if (countMDLorMSB == 1){
				//exactly one MDL or MSB is transmitted
				//if no MG reference is present (otherwise the number of MDL or MSB elements are uncertain!) 
				if(rffMG.isEmpty() && !rffAVE.isEmpty()){
					//if no SG8 ZAE record is present in the message then the AVE information have not to be considered
					if (sg8Zae.isEmpty()){
						return;
					}
					Iterator<Map.Entry<String, SegmentData>> itAVE = rffAVE.entrySet().iterator();
					while (itAVE.hasNext()) {
						//reference ZPT record
						Map.Entry<String, SegmentData> ave = itAVE.next();
						String zpt = ave.getKey();
						//reference ZAE record
						Iterator<ZaehlerDatenRecord> it = sg8Zae.iterator();
						while (it.hasNext()) {
							ZaehlerDatenRecord zaehlerDaten = it.next(); 
							if(zaehlerDaten.rffZpt.isEmpty()){
								//if the SG8 ZAE record does not have an ZPT reference then the AVE references of the MSB or MDL element 
								//have to reference only one single SG8 ZPT
								if(sg8Zpt.size()==1){
									rffMG.addValue(zaehlerDaten.zaeNr, ave.getValue());
								}
							}else{
								//if the SG8 ZAE record contains ZPT references then the AVE references of the MSB or MDL have
								//to reference the ZPT for which the SG8 also references to!
								for(String refZpt : zaehlerDaten.rffZpt){
									// E.g. an MSB with AVE Z1 and meters M1 (AVE Z1) and M2 (AVE
									// Z2): only M1 becomes an MG reference, carrying the MSB's RFF
									// segment.
									if(refZpt.equals(zpt)){
										rffMG.addValue(zaehlerDaten.zaeNr, ave.getValue());
									}
								}
							}
						}
					}
				}
			}
			// ZPT ids from AVE only add pseudo ZPT records to the map. Meter assignment runs only
			// when MG references exist, whether given or derived.
			assignZpt(sg8Zpt, zptRecordsByZpt);
			if (!rffMG.isEmpty()){
				assignZae(sg8Zae, zaeRecordsByZaeNr);
			}
		}


		void assignZpt(Collection<ZptDatenRecord> sg8Zpt,
				Map<String, ZptDatenRecord> zptRecordsByZpt) throws NoSuchDataElementException,EdifactException {
			for (Map.Entry<String, SegmentData> e : rffAVE.entrySet()) {
				String zptId = e.getKey();
				if (zptId != null && !zptRecordsByZpt.containsKey(zptId)) {
					zptRecordsByZpt.put(zptId, new ZptDatenRecord(zptId));
				}
			}	
		}

		@Override
		protected void assign(ZaehlerDatenRecord zae, SegmentData rff) throws EdifactException{
			zae.setMsbMdl(this, rff);
		}

		@Override
		protected boolean isAssigned(ZaehlerDatenRecord zae) {
			return zae.hasMsbMdl(msbMdl);
		}

		@Override
		protected void showAssignmentError() throws EdifactException{
		}

		/**
		 * On MSB or MDL detail elements both reference lists are written; on the flat record only
		 * an MSB's AVE references go to MSB_RFF_AVE. Id, type and messZV use the detail specs on
		 * any detail element.
		 */
		void writeTo(ECOUNT_Element msbMdlElem) throws EdifactException, XMLException {
			//set the attributes for the element which contains the attributes
			//for MSB or MDL
			boolean isMsbMdl = msbMdlElem instanceof UTM_MSB_DATEN || msbMdlElem instanceof UTM_MDL_DATEN;
			boolean isDetail = isMsbMdl || msbMdlElem instanceof UTM_ZAEHLPUNKT_DATEN;

			if (isMsbMdl) {
				if (rffMG != null && !rffMG.isEmpty()) {
					rffZaehler.setAtt(msbMdlElem, rffMG.buildValuesList());
				}
				if (rffAVE != null && !rffAVE.isEmpty()) {
					rffZaehlpunkt.setAtt(msbMdlElem, rffAVE.buildValuesList());
				}
			} else if(msbMdlElem instanceof UMD_RECORD) {
				if(msbMdl==MSB_MDL.MSB){
					if (rffAVE != null && !rffAVE.isEmpty()) {
						UMD_RECORD u = (UMD_RECORD)msbMdlElem;
						u.setAtt_MSB_RFF_AVE(rffAVE.buildValuesList());
					}
				}
			}
			try {
				setAtt(isDetail ? zaeMpId : meldMpId, msbMdlElem, mpId);
				setAtt(isDetail ? zaeMpIdTyp : meldMpIdTyp, msbMdlElem, mpIdTyp);
				if (messZV != null) {
					setAtt(isDetail ? zaeMessZV : meldMessZV, msbMdlElem, messZV);
				}
			} catch (XMLException e) {
				throw new EdifactException(e);
			}
		}

		/**
		 * Equality by mpId only. ZaehlerDatenRecord.setMsbMdl uses it to tell a repeated operator
		 * from a different one.
		 */
		@Override
		public boolean equals(Object o) {
			if (o instanceof MsbMdlDatenRecord) {
				return StringTools.eq(mpId, ((MsbMdlDatenRecord) o).mpId);
			} else {
				return false;
			}
		}

	}

  /**
   * Address of an SG12 NAD+Z03 party, with its AVE ZPT references.
   */
  private class MstAdrRecord {

    final SegmentData nad;
    private ValueList zptIds = null;

    MstAdrRecord(SegmentGroupData sg12) throws EdifactException {
      this.nad = sg12.getSegment(locSg12NAD);

      for (SegmentData rff : sg12.getSegments(locSg12RFF)) {
        switch (d1153.getCheckWithList(rff, loc.RFF_C506_1153, handlerInstance, D1153.AVE)) {
          case AVE:
            String zptId = getRequiredField(rff, loc.RFF_C506_1154);
            if (StringTools.isNotNull(zptId)) {
              if (zptIds == null) {
                zptIds = new ValueList();
              }
              zptIds.addValue(zptId, rff);
            }
            break;
          default:
            break;
        }
      }
    }

    boolean mergeMesslokationsadresse(Collection<ZptDatenRecord> sg8Zpt) throws EdifactException {
      boolean isSet = false;
      // With exactly one ZPT record, that record gets the address whatever its type; otherwise
      // only Z82 records do. Returns whether any record was set.
      boolean force = sg8Zpt.size() == 1;
      for (final ZptDatenRecord zpt : sg8Zpt) {
        if (force || D7037.Z82 == zpt.zptTyp) {
          zpt.setMst(this);
          isSet = true;
        }
      }
      return isSet;
    }

    void assignZpt(Collection<ZptDatenRecord> sg8Zpt, Map<String, ZptDatenRecord> zptRecordsByZpt) throws NoSuchDataElementException, EdifactException {
      if (zptIds == null) {
        boolean isAssigned = false;
        for (ZptDatenRecord zpt : sg8Zpt) {
          if (!zptRecordsByZpt.containsKey(zpt)) {
            if (!zpt.hasMst()) {
              zpt.setMst(this);
              isAssigned = true;
            }
          }
        }
        if (!isAssigned) {//keine Message Location gefunden
          final ZptDatenRecord zptRec = new ZptDatenRecord("");
          zptRec.setMst(this);
          sg8Zpt.add(zptRec);
        }
      } else {
        for (final Map.Entry<String, SegmentData> e : zptIds.entrySet()) {
          final String zptId = e.getKey();
          final SegmentData rff = e.getValue();
          if (zptId != null) {
            ZptDatenRecord zptRec = zptRecordsByZpt.get(zptId);
            if (zptRec == null) {
              zptRec = new ZptDatenRecord(zptId);
              zptRecordsByZpt.put(zptId, zptRec);
            }
            zptRec.setMst(this);
          }
        }
      }
    }

    /**
     * Field specs are picked three ways: UTM_MST_DATEN, UTM_ZAEHLPUNKT_DATEN or the flat record.
     * From 5.1e readNAD receives seven address fields; before that it receives five nulls for the
     * name fields, then eight fields including a second house number.
     */
    void writeTo(ECOUNT_Element mstElem) throws XMLException, EdifactException {
      final boolean isMst = mstElem instanceof UTM_MST_DATEN;
      if (isMst && zptIds != null) {
        fieldStore.mstRffZaehlpunkt.setAtt(mstElem, zptIds.buildValuesList());
      }
      final boolean isDetail = isMst || mstElem instanceof UTM_ZAEHLPUNKT_DATEN;

      if (from51e) {
        readNAD(nad, mstElem, isMst ? fieldStore.mstStr : isDetail ? fieldStore.zptMstStr : fieldStore.fieldMstStr,
                isMst ? fieldStore.mstHnr : isDetail ? fieldStore.zptMstHnr : fieldStore.fieldMstHnr,
                isMst ? fieldStore.mstOrt : isDetail ? fieldStore.zptMstOrt : fieldStore.fieldMstOrt,
                isMst ? fieldStore.mstOrtTeil : isDetail ? fieldStore.zptMstOrtTeil : fieldStore.fieldMstOrtTeil,
                isMst ? fieldStore.mstPlz : isDetail ? fieldStore.zptMstPlz : fieldStore.fieldMstPlz,
                isMst ? fieldStore.mstLand : isDetail ? fieldStore.zptMstLand : fieldStore.fieldMstLand,
                isMst ? fieldStore.mstZusatz : isDetail ? fieldStore.zptMstZusatz : fieldStore.fieldMstZusatz);
      } else {
        readNAD(nad, mstElem, null, null, null, null, null,
                isMst ? fieldStore.mstStr : isDetail ? fieldStore.zptMstStr : fieldStore.fieldMstStr,
                isMst ? fieldStore.mstHnr : isDetail ? fieldStore.zptMstHnr : fieldStore.fieldMstHnr,
                isMst ? fieldStore.mstHnr2 : isDetail ? fieldStore.zptMstHnr2 : fieldStore.fieldMstHnr2,
                isMst ? fieldStore.mstOrt : isDetail ? fieldStore.zptMstOrt : fieldStore.fieldMstOrt,
                isMst ? fieldStore.mstOrtTeil : isDetail ? fieldStore.zptMstOrtTeil : fieldStore.fieldMstOrtTeil,
                isMst ? fieldStore.mstPlz : isDetail ? fieldStore.zptMstPlz : fieldStore.fieldMstPlz,
                isMst ? fieldStore.mstLand : isDetail ? fieldStore.zptMstLand : fieldStore.fieldMstLand);
      }
    }
  };

  /**
   * True when any given collection holds more than one element; e.g. one meter, two MSB and no MST
   * give true.
   */
  private static boolean containsMultiCollection(Collection<?>... collections) {
    for (Collection<?> c : collections) {
      if (c.size() > 1) {
        return true;
      }
    }
    return false;
  }

  // Returns true if both records carry a differing value; equal values are cleared on zpt2 when hasLzr is set.
  private boolean checkForceDetails(ZptDatenRecord zpt1, ZptDatenRecord zpt2, boolean hasLzr) {
    // Fields are compared in a fixed order, and the first differing pair ends the check, leaving
    // earlier equal pairs already cleared on zpt2. jvpHt and speMess are compared for equality
    // even without hasLzr. The caller passes hasLzr as true, so an equal pair is written once:
    // saHt 100 on both clears zpt2.saHt, while 100 and 100.0 differ in BigDecimal scale and force
    // details.
    if (zpt1.angepElArb != null && zpt2.angepElArb != null) {
      if (!hasLzr || !zpt1.angepElArb.equals(zpt2.angepElArb)) {
        return true;
      }
      zpt2.angepElArb = null;
    }
    if (zpt1.bilEnergy != null && zpt2.bilEnergy != null) {
      if (!hasLzr || !zpt1.bilEnergy.equals(zpt2.bilEnergy)) {
        return true;
      }
      zpt2.bilEnergy = null;
    }
    if (zpt1.bisMax != null && zpt2.bisMax != null) {
      if (!hasLzr || !zpt1.bisMax.equals(zpt2.bisMax)) {
        return true;
      }
      zpt2.bisMax = null;
    }
    if (zpt1.cVerlFakTrafo != null && zpt2.cVerlFakTrafo != null) {
      if (!hasLzr || !zpt1.cVerlFakTrafo.equals(zpt2.cVerlFakTrafo)) {
        return true;
      }
      zpt2.cVerlFakTrafo = null;
    }
    if (zpt1.jvpHt != null && zpt2.jvpHt != null) {
      if (!zpt1.jvpHt.equals(zpt2.jvpHt)) {
        return true;
      }
      zpt2.jvpHt = null;
    }
    if (zpt1.kundenWert != null && zpt2.kundenWert != null) {
      if (!hasLzr || !zpt1.kundenWert.equals(zpt2.kundenWert)) {
        return true;
      }
      zpt2.kundenWert = null;
    }
    if (zpt1.prozAnErzeug != null && zpt2.prozAnErzeug != null) {
      if (!hasLzr || !zpt1.prozAnErzeug.equals(zpt2.prozAnErzeug)) {
        return true;
      }
      zpt2.prozAnErzeug = null;
    }
    if (zpt1.saHt != null && zpt2.saHt != null) {
      if (!hasLzr || !zpt1.saHt.equals(zpt2.saHt)) {
        return true;
      }
      zpt2.saHt = null;
    }
    // The speMess lists compare element by element in order, so [MS, NS] and [NS, MS] differ.
    if (zpt1.speMess != null && zpt2.speMess != null) {
      if (!zpt1.speMess.equals(zpt2.speMess)) {
        return true;
      }
      zpt2.speMess = null;
    }
    if (zpt1.statusErzeug != null && zpt2.statusErzeug != null) {
      if (!hasLzr || !zpt1.statusErzeug.equals(zpt2.statusErzeug)) {
        return true;
      }
      zpt2.statusErzeug = null;
    }
    if (zpt1.verlFakTrafo != null && zpt2.verlFakTrafo != null) {
      if (!hasLzr || !zpt1.verlFakTrafo.equals(zpt2.verlFakTrafo)) {
        return true;
      }
      zpt2.verlFakTrafo = null;
    }
    if (zpt1.vorjVerbrLief != null && zpt2.vorjVerbrLief != null) {
      if (!hasLzr || !zpt1.vorjVerbrLief.equals(zpt2.vorjVerbrLief)) {
        return true;
      }
      zpt2.vorjVerbrLief = null;
    }
    // Strings are compared only when StringTools.isNotNull holds for both sides.
    if (StringTools.isNotNull(zpt1.zrVersion) && StringTools.isNotNull(zpt2.zrVersion)) {
      if (!hasLzr || !zpt2.zrVersion.equals(zpt1.zrVersion)) {
        return true;
      }
      zpt2.zrVersion = null;
    }
    if (StringTools.isNotNull(zpt1.zrTyp) && StringTools.isNotNull(zpt2.zrTyp)) {
      if (!hasLzr || !zpt2.zrTyp.equals(zpt1.zrTyp)) {
        return true;
      }
      zpt2.zrTyp = null;
    }
    if (StringTools.isNotNull(zpt1.zrTypKat) && StringTools.isNotNull(zpt2.zrTypKat)) {
      if (!hasLzr || !zpt2.zrTypKat.equals(zpt1.zrTypKat)) {
        return true;
      }
      zpt2.zrTypKat = null;
    }
    return false;
  }

  /**
   * Builds the KZA code set from the field's LOV on the first call only.
   */
  public Set<String> getLovKza() {
    if (lovKza == null) {
      lovKza = new HashSet<String>();
      Iterator<LovEntry> it = fieldStore.fieldKza.getLOV();
      while (it.hasNext()) {
        lovKza.add(it.next().code);
      }
    }
    return lovKza;
  }

  /**
   * Per-SG4 holder returned by fillUMD_RECORD. It keeps only the Ablesekarten, in NAD order.
   */
  private class SG4_DataStore {

    private List<UTM_ABLESEKARTE> ablesekarten = new ArrayList<UTM_ABLESEKARTE>();

    public void addAblesekarte(UTM_ABLESEKARTE ablesekarte) {
      ablesekarten.add(ablesekarte);
    }

    public List<UTM_ABLESEKARTE> getAblesekarten() {
      return ablesekarten;
    }
  }


}
