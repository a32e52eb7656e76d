package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.String2Enum;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.xml.XMLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Handler for UTILMD 5 messages. Each registration builds a new instance and hooks it into the
 * message descriptor, so its state lasts only as long as that descriptor's messages.
 */
class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {
	private static boolean WRITE_ALL_DETAIL_ELEMS = true;

	// ---------- Members
	@SuppressWarnings("unused")
	private final AbstractMessageHandler handlerInstance = this;
	private final UTILMD_FieldStore fieldStore;
	private final UTILMD_VERSION baseVersion;
	private final UTILMD utilmdElem;

	protected String kategorie = null;
	private int recordCount = 0;
	/**
	 * Stays 0 until assigned, and piIn compares against this value.
	 */
	private int pi;

	// --------------------------------- Codelisten ------------------------------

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
		 */
		public static boolean isNotNull(D7037 d7037) {
			return d7037 != null && d7037 != NULL;
		}
	}

	private static final String2Enum<D7037> d7037 = new String2Enum<>(D7037.values());

	private enum D7059 {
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
		LTE,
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

	private Set<String> lovKza;

	// ------ Segment-Gruppen

	private SegmentGroup locSg4 = null;

	private SegmentDescriptor locSg4IMD = null;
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
	private SegmentDescriptor locSg8RFF = null;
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

	/**
	 * Fixed once in the constructor from the message version and never recomputed.
	 */
	protected boolean before51a, from51a;
	protected boolean from51e;
	protected boolean before51f;

	boolean isEdifactKonverter;

	private boolean useAlwaysDetailTables;

	private UTILMD5_MessageHandler(EcountContext ctx,
								   UTILMD_VERSION ver,
								   UTILMD utilmdElem,
								   IEDIFACT_FileData ediFile,
								   DTMUtil pDtmUtil
	) throws EdifactException {
		// Java requires the super call to come first, so the fields are set only after it.
		super(ediFile, pDtmUtil);
		fieldStore = UTILMD_FieldStore.getInstance(ctx);
		baseVersion = ver;
		this.utilmdElem = utilmdElem;
		// The version flags below read version, so they must come after setVersion.
		setVersion(ver);

		isEdifactKonverter = ctx.isEdifactKonverter();

		before51a = version.before(UTILMD_VERSION.U51a);
		before51f = version.before(UTILMD_VERSION.U51f);

		from51a = version.from(UTILMD_VERSION.U51a);
		from51e = version.from(UTILMD_VERSION.U51e);

		// The LOV codes are copied once per handler so later checks are set lookups, and duplicate
		// codes collapse into one entry.
		for (Iterator<LovEntry> it = fieldStore.fieldZaeArt.getLOV(); it.hasNext(); ) {
			lovZaeArt.add(it.next().code);
		}

		// Stays false unless the property is set to a true value.
		useAlwaysDetailTables = Config.getBool(
				ctx.getConfig().getProperty("import.utilmd.use_always_detail_tables"), false);
	}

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

		// Listeners are set up on this handler before the end-of-message listener is added to the
		// descriptor.
		msgHandler.initListeners(msgDesc, unh);

		// Every call adds another listener to msgDesc, so registering twice for the same
		// descriptor completes utilmdElem twice.
		MessageListener msgListener = new MessageListener() {

			@Override
			public void messageStarted(MessageData message) throws EdifactException {
			}

			@Override
			public void messageComplete(MessageData message) throws EdifactException {
				try {
					// MessageListener methods may only throw EdifactException, so the XMLException
					// is wrapped with its cause kept.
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
		// A null array (piIn((Integer[]) null)) yields false instead of failing.
		if (is != null) {
			for (Integer i : is) {
				if (i.intValue() == pi) {
					return true;
				}
			}
		}
		return false;
	}


}
