/*
 * Resolves, once per message descriptor, the data element locators used to read MSCONS segments,
 * and wires listeners onto that descriptor's segments and segment groups that forward each parsed
 * piece to an I_MSCONS_MsgHandler. The constructor must run first: it rejects anything other than
 * draft dictionary releases 96A, 99A or 04B, and it leaves null every locator whose element the
 * chosen release lacks. initListeners then registers the callbacks, recording most of them in two
 * maps so that messageComplete can detach them all. Until then, the UNH, BGM, UNS and UNT
 * callbacks each detach themselves on their first call.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.UnsupportedMessageTypeException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.xml.XMLException;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class with locators for MSCONS data records.
 * 
 */
public class MSCONS_Locators {

	/**
	 * Release codes are ordered from oldest to newest (96A=0, 99A=1, 04B=2), so the constructor
	 * and initListeners can test for "this release or later" with >=, e.g. iRelease >= D99A holds
	 * for 99A and 04B but not for 96A.
	 */
	public static final int D96A = 0;
	public static final int D99A = 1;
	public static final int D04B = 2;

	/**
	 * Holds one of D96A, D99A or D04B, fixed by the constructor from msgDesc.release; every
	 * release-dependent choice in this class reads it.
	 */
	public final int iRelease;

	/**
	 * Each locator field is resolved once in the constructor from the path given to
	 * locateDataElement, so handlers can read a value with data.getData(locator) without looking
	 * up the segment layout again.
	 */
	public final DataElementLocator locUNH_0062;

	public final DataElementLocator locUNH_S009_0065;

	public final DataElementLocator locUNH_S009_0052;

	public final DataElementLocator locUNH_S009_0054;

	public final DataElementLocator locUNH_S009_0051;

	public final DataElementLocator locUNH_S009_0057;

	public final DataElementLocator locBGM_1225;

	public final DataElementLocator locBGM_C002_1000;

	public final DataElementLocator locBGM_C002_1001;

	/**
	 * Null when the release is 96A, because the constructor resolves C106.1004 only for 99A and
	 * later.
	 */
	public final DataElementLocator locBGM_C106_1004;

	public final DataElementLocator locDTM_C507_2005;

	public final DataElementLocator locDTM_C507_2380;

	public final DataElementLocator locDTM_C507_2379;

	public final DataElementLocator locRFF_C506_1153;

	public final DataElementLocator locRFF_C506_1154;

	public final DataElementLocator locNAD_C082_3055;

	public final DataElementLocator locNAD_3035;

	public final DataElementLocator locNAD_C082_3039;

	public final DataElementLocator locNAD_C080_3036;

	public final DataElementLocator locNAD_C059_3042;

	/**
	 * The five C058.3124 and five C080.3036 fields address repetitions 0 to 4 of the same element,
	 * selected by the "(n)" index in the locator path.
	 */
	public final DataElementLocator locNAD_C058_3124_0;

	public final DataElementLocator locNAD_C058_3124_1;

	public final DataElementLocator locNAD_C058_3124_2;

	public final DataElementLocator locNAD_C058_3124_3;

	public final DataElementLocator locNAD_C058_3124_4;

	public final DataElementLocator locNAD_C080_3036_0;

	public final DataElementLocator locNAD_C080_3036_1;

	public final DataElementLocator locNAD_C080_3036_2;

	public final DataElementLocator locNAD_C080_3036_3;

	public final DataElementLocator locNAD_C080_3036_4;

	public final DataElementLocator locNAD_3164;

	/**
	 * Exactly one of locNAD_3229 and locNAD_C819_3228 is non-null: 3229 is resolved below 04B,
	 * C819.3228 only from 04B on.
	 */
	public final DataElementLocator locNAD_3229;

	public final DataElementLocator locNAD_C819_3228;

	public final DataElementLocator locNAD_3251;

	public final DataElementLocator locNAD_3207;

	public final DataElementLocator locLOC_3227;

	public final DataElementLocator locLOC_C517_3224;

	public final DataElementLocator locLOC_C517_3225;

	public final DataElementLocator locLOC_C517_3055;

	/**
	 * Both C519 locators are resolved only for 04B and are null otherwise.
	 */
	public final DataElementLocator locLOC_C519_3223;

	public final DataElementLocator locLOC_C519_3055;

	public final DataElementLocator locCCI_7059;

	public final DataElementLocator locCCI_C502_6313;

	public final DataElementLocator locCCI_C240_7037;

	public final DataElementLocator locCCI_C240_3055;

	public final DataElementLocator locLIN_1082;

	public final DataElementLocator locLIN_1229;

	public final DataElementLocator locPIA_4347;

	public final DataElementLocator locPIA_C212_7140;

	public final DataElementLocator locPIA_C212_7143;

	public final DataElementLocator locPIA_C212_3055;

	/**
	 * The C212b and C212c locators address the second and third repetitions of C212 in PIA and are
	 * non-null only for 04B; the unsuffixed C212 locators always address repetition 0.
	 */
	public final DataElementLocator locPIA_C212b_7140;

	public final DataElementLocator locPIA_C212b_7143;

	public final DataElementLocator locPIA_C212b_1131;

	public final DataElementLocator locPIA_C212c_7143;

	public final DataElementLocator locPIA_C212c_1131;

	public final DataElementLocator locQTY_C186_6063;

	/**
	 * Resolved from QTY's C186 composite like the two neighbouring locators, despite lacking the
	 * loc prefix.
	 */
	public final DataElementLocator QTY_C186_6060;

	public final DataElementLocator locQTY_C186_6411;

	public final DataElementLocator locMEA_6311;

	public final DataElementLocator locMEA_C502_6313;

	public final DataElementLocator locMEA_C174_6411;

	public final DataElementLocator locMEA_C174_6314;

	/**
	 * All four STS locators are non-null only for 04B; for earlier releases the STS segment layout
	 * is not even looked up.
	 */
	public final DataElementLocator STS_C601_9015;

	public final DataElementLocator STS_C555_4405;
	
	public final DataElementLocator STS_C556_9013;
	
	public final DataElementLocator STS_C555_1131;

	public final DataElementLocator locCTA_3139;

	public final DataElementLocator locCTA_C056_3412;

	public final DataElementLocator locCOM_C076_3155;

	public final DataElementLocator locCOM_C076_3148;

	public final DataElementLocator locUNS_0081;

	/**
	 * Descriptor the locators were resolved from and that initListeners attaches its listeners to.
	 */
	private final MessageDescriptor msgDesc;

	/**
	 * Maps each listener registered through addSegmentListener to the descriptor it was added to,
	 * so a later removal can find the right descriptor. Keys are the anonymous listener instances,
	 * so lookups match by identity.
	 */
	private final Map<SegmentListener, SegmentDescriptor> segmentListeners = new HashMap<SegmentListener, SegmentDescriptor>();

	/**
	 * Same bookkeeping for segment group listeners, used by addSegmentGroupListener and
	 * removeSegmentGroupListener.
	 */
	private final Map<SegmentGroupListener, SegmentGroup> segmentGroupListeners = new HashMap<SegmentGroupListener, SegmentGroup>();

	/**
	 * The sg7RFF, sg8CCI and sg10QTY descriptors are resolved by walking SG5, then SG6, then the
	 * inner group, and are public so callers can tell these nested occurrences apart from
	 * same-named segments elsewhere.
	 */
	public final SegmentDescriptor sg7RFF;

	public final SegmentDescriptor sg8CCI;

	public final SegmentDescriptor sg10QTY;

	/**
	 * Initialize several frequently used locators.
	 * 
	 * @param msgDesc Message descriptor
	 * @throws EdifactException
	 */
	public MSCONS_Locators(final MessageDescriptor msgDesc)
			throws EdifactException {
		// Stored before validation so initListeners can use it later.
		this.msgDesc = msgDesc;

		// Only the version string "D" passes; a null version is rejected here rather than failing
		// later in equals.
		if (msgDesc.version == null || !msgDesc.version.equals("D"))
			throw new UnsupportedMessageTypeException(
					"Only draft dictionaries supported");

		// Checked before the equals calls below so that a missing release raises
		// UnsupportedMessageTypeException instead of a NullPointerException.
		if (msgDesc.release == null)
			throw new UnsupportedMessageTypeException("Missing release");

		// Maps the release text to its code, e.g. "04B" gives D04B (2). Any other release, such as
		// "01B", throws, so iRelease is always one of the three constants after this block.
		if (msgDesc.release.equals("99A"))
			iRelease = D99A;
		else if (msgDesc.release.equals("04B"))
			iRelease = D04B;
		else if (msgDesc.release.equals("96A"))
			iRelease = D96A;
		else
			throw new UnsupportedMessageTypeException(
					"Unsupported MSCONS release " + msgDesc.release);

		// UNH
		SegmentLayoutDescriptor unh_desc = msgDesc.dictionary
				.findSegment("UNH");
		// Paths take the form element or composite.element, e.g. "S009.0065" names element 0065
		// inside composite S009 of UNH.
		locUNH_0062 = unh_desc.locateDataElement("0062");
		locUNH_S009_0065 = unh_desc.locateDataElement("S009.0065");
		locUNH_S009_0052 = unh_desc.locateDataElement("S009.0052");
		locUNH_S009_0054 = unh_desc.locateDataElement("S009.0054");
		locUNH_S009_0051 = unh_desc.locateDataElement("S009.0051");
		locUNH_S009_0057 = unh_desc.locateDataElement("S009.0057");

		// BGM
		SegmentLayoutDescriptor bgm_desc = msgDesc.dictionary
				.findSegment("BGM");
		locBGM_1225 = bgm_desc.locateDataElement("1225");
		locBGM_C002_1000 = bgm_desc.locateDataElement("C002.1000");
		locBGM_C002_1001 = bgm_desc.locateDataElement("C002.1001");
		// For 96A this yields null, since only 99A (1) and 04B (2) satisfy iRelease >= D99A.
		locBGM_C106_1004 = iRelease >= D99A ? bgm_desc
				.locateDataElement("C106.1004") : null;

		// DTM
		SegmentLayoutDescriptor dtm_desc = msgDesc.dictionary.findSegment("DTM");
		locDTM_C507_2005 = dtm_desc.locateDataElement("C507.2005");
		locDTM_C507_2379 = dtm_desc.locateDataElement("C507.2379");
		locDTM_C507_2380 = dtm_desc.locateDataElement("C507.2380");

		// NAD
		SegmentLayoutDescriptor nad_desc = msgDesc.dictionary
				.findSegment("NAD");
		locNAD_C082_3055 = nad_desc.locateDataElement("C082.3055");
		locNAD_3035 = nad_desc.locateDataElement("3035");
		locNAD_C082_3039 = nad_desc.locateDataElement("C082.3039");
		locNAD_C080_3036 = nad_desc.locateDataElement("C080.3036");
		locNAD_C059_3042 = nad_desc.locateDataElement("C059.3042");
		// The "(n)" suffix picks a repetition of the element, so these ten calls resolve five
		// positions each of C058.3124 and C080.3036.
		locNAD_C058_3124_0 = nad_desc.locateDataElement("C058.3124(0)");
		locNAD_C058_3124_1 = nad_desc.locateDataElement("C058.3124(1)");
		locNAD_C058_3124_2 = nad_desc.locateDataElement("C058.3124(2)");
		locNAD_C058_3124_3 = nad_desc.locateDataElement("C058.3124(3)");
		locNAD_C058_3124_4 = nad_desc.locateDataElement("C058.3124(4)");
		locNAD_C080_3036_0 = nad_desc.locateDataElement("C080.3036(0)");
		locNAD_C080_3036_1 = nad_desc.locateDataElement("C080.3036(1)");
		locNAD_C080_3036_2 = nad_desc.locateDataElement("C080.3036(2)");
		locNAD_C080_3036_3 = nad_desc.locateDataElement("C080.3036(3)");
		locNAD_C080_3036_4 = nad_desc.locateDataElement("C080.3036(4)");
		locNAD_3164 = nad_desc.locateDataElement("3164");
		// Worked case: for 99A, iRelease is 1, which is below D04B (2), so 3229 is resolved and
		// locNAD_C819_3228 below becomes null; for 04B the reverse holds.
		locNAD_3229 = iRelease < D04B ? nad_desc.locateDataElement("3229")
				: null;
		locNAD_C819_3228 = iRelease >= D04B ? nad_desc
				.locateDataElement("C819.3228") : null;
		locNAD_3251 = nad_desc.locateDataElement("3251");
		locNAD_3207 = nad_desc.locateDataElement("3207");

		// CTA
		SegmentLayoutDescriptor cta_desc = msgDesc.dictionary
				.findSegment("CTA");
		locCTA_3139 = cta_desc.locateDataElement("3139");
		locCTA_C056_3412 = cta_desc.locateDataElement("C056.3412");

		// COM
		SegmentLayoutDescriptor com_desc = msgDesc.dictionary
				.findSegment("COM");
		locCOM_C076_3155 = com_desc.locateDataElement("C076.3155");
		locCOM_C076_3148 = com_desc.locateDataElement("C076.3148");

		// UNS
		SegmentLayoutDescriptor uns_desc = msgDesc.dictionary
				.findSegment("UNS");
		locUNS_0081 = uns_desc.locateDataElement("0081");

		// RFF
		SegmentLayoutDescriptor rff_desc = msgDesc.dictionary.findSegment("RFF");
		locRFF_C506_1153 = rff_desc.locateDataElement("C506.1153");
		locRFF_C506_1154 = rff_desc.locateDataElement("C506.1154");

		// LOC
		SegmentLayoutDescriptor loc_desc = msgDesc.dictionary.findSegment("LOC");
		locLOC_3227 = loc_desc.locateDataElement("3227");
		locLOC_C517_3224 = loc_desc.locateDataElement("C517.3224");
		locLOC_C517_3225 = loc_desc.locateDataElement("C517.3225");
		locLOC_C517_3055 = loc_desc.locateDataElement("C517.3055");
		// Because 04B is the highest supported release, == D04B here selects the same releases as
		// >= D04B elsewhere.
		if (iRelease == D04B) {
			locLOC_C519_3223 = loc_desc.locateDataElement("C519.3223");
			locLOC_C519_3055 = loc_desc.locateDataElement("C519.3055");
		} else {
			locLOC_C519_3223 = null;
			locLOC_C519_3055 = null;
		}

		// CCI
		SegmentLayoutDescriptor cci_desc = msgDesc.dictionary.findSegment("CCI");
		locCCI_7059 = cci_desc.locateDataElement("7059");
		locCCI_C502_6313 = cci_desc.locateDataElement("C502.6313");
		locCCI_C240_7037 = cci_desc.locateDataElement("C240.7037");
		locCCI_C240_3055 = cci_desc.locateDataElement("C240.3055");

		// LIN
		SegmentLayoutDescriptor lin_desc = msgDesc.dictionary.findSegment("LIN");
		locLIN_1082 = lin_desc.locateDataElement("1082");
		locLIN_1229 = lin_desc.locateDataElement("1229");

		// PIA
		SegmentLayoutDescriptor pia_desc = msgDesc.dictionary.findSegment("PIA");
		locPIA_4347 = pia_desc.locateDataElement("4347");
		// Repetition index 0 of composite C212; the 04B branch below adds repetitions 1 and 2.
		locPIA_C212_7140 = pia_desc.locateDataElement("C212(0).7140");
		locPIA_C212_7143 = pia_desc.locateDataElement("C212(0).7143");
		locPIA_C212_3055 = pia_desc.locateDataElement("C212(0).3055");
		if (iRelease == D04B) {
			locPIA_C212b_7140 = pia_desc.locateDataElement("C212(1).7140");
			locPIA_C212b_7143 = pia_desc.locateDataElement("C212(1).7143");
			locPIA_C212b_1131 = pia_desc.locateDataElement("C212(1).1131");
			locPIA_C212c_7143 = pia_desc.locateDataElement("C212(2).7143");
			locPIA_C212c_1131 = pia_desc.locateDataElement("C212(2).1131");
		} else {
			locPIA_C212b_7140 = null;
			locPIA_C212b_7143 = null;
			locPIA_C212b_1131 = null;
			locPIA_C212c_7143 = null;
			locPIA_C212c_1131 = null;
		}

		// QTY
		SegmentLayoutDescriptor qty_desc = msgDesc.dictionary.findSegment("QTY");
		locQTY_C186_6063 = qty_desc.locateDataElement("C186.6063");
		QTY_C186_6060 = qty_desc.locateDataElement("C186.6060");
		locQTY_C186_6411 = qty_desc.locateDataElement("C186.6411");

		// MEA
		SegmentLayoutDescriptor mea_desc = msgDesc.dictionary.findSegment("MEA");
		locMEA_6311 = mea_desc.locateDataElement("6311");
		locMEA_C502_6313 = mea_desc.locateDataElement("C502.6313");
		locMEA_C174_6411 = mea_desc.locateDataElement("C174.6411");
		locMEA_C174_6314 = mea_desc.locateDataElement("C174.6314");

		// STS
		if (iRelease == D04B) {
			SegmentLayoutDescriptor sts_desc = msgDesc.dictionary
					.findSegment("STS");
			STS_C555_1131 = sts_desc.locateDataElement("C555.1131");
			STS_C555_4405 = sts_desc.locateDataElement("C555.4405");
			STS_C601_9015 = sts_desc.locateDataElement("C601.9015");
			STS_C556_9013 = sts_desc.locateDataElement("C556.9013");
		} else {
			STS_C555_1131 = null;
			STS_C555_4405 = null;
			STS_C601_9015 = null;
			STS_C556_9013 = null;
		}

		// segment descriptors nested in SG6
		SegmentGroup sg6 = msgDesc.getSegmentGroup("SG5").getSegmentGroup("SG6");
		sg7RFF = sg6.getSegmentGroup("SG7").getSegment("RFF");
		sg8CCI = sg6.getSegmentGroup("SG8").getSegment("CCI");
		sg10QTY = sg6.getSegmentGroup("SG9").getSegmentGroup("SG10").getSegment("QTY");
	}

	/**
	 * Add segment and segment group listeners to the message descriptor.
	 * <p>
	 * The actions to perform are delegated to a MSCONS handler interface.
	 * 
	 * @param handler MSCONS data handler implementation
	 * @throws EdifactException
	 */
	public void initListeners(final I_MSCONS_MsgHandler handler)
			throws EdifactException {

		// The message-level listener is the teardown point: messageStarted does nothing, and
		// messageComplete removes every listener this object registered.
		msgDesc.addMessageListener(new MessageListener() {
			public void messageStarted(MessageData message)
					throws EdifactException {
				// do nothing
			}

			public void messageComplete(MessageData message)
					throws EdifactException {
				// undo interceptors when done.
				msgDesc.removeMessageListener(this);
				removeSegmentListeners();
				removeSegmentGroupListeners();
				try {
					handler.onMsconsComplete();
				} catch (XMLException e) {
					// XMLException from the handler is wrapped in an EdifactDataException carrying
					// the message as context; every callback below follows the same pattern with
					// its own segment or group data.
					throw new EdifactDataException(message, e);
				}
			}
		});

		// UNH
		addSegmentListener(msgDesc.getSegment("UNH"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				// UNH is handled only once: the listener removes itself through the tracking map
				// before delegating.
				removeSegmentListener(this);
				try {
					handler.onUNH(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// BGM
		final SegmentDescriptor BGM = msgDesc.getSegment("BGM");
		// Registered directly on the descriptor rather than through addSegmentListener, so it is
		// not in the tracking map and removeSegmentListeners does not touch it; its own first call
		// is what detaches it.
		BGM.addSegmentListener(new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				BGM.removeSegmentListener(this);
				try {
					handler.onBGM(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// DTM
		SegmentDescriptor DTM = msgDesc.getSegment("DTM");
		// Unlike UNH and BGM, this listener stays attached, so every top-level DTM reaches onDTM
		// until the message completes.
		addSegmentListener(DTM, new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onDTM(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG1
		SegmentGroup sg1 = msgDesc.getSegmentGroup("SG1");
		// Start and complete callbacks bracket the segments of each SG1 occurrence, so the handler
		// can open and close per-group state around onSG1_RFF and onSG1_DTM.
		addSegmentGroupListener(sg1, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG1_start(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}

			public void segmentGroupComplete(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG1_complete(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG1 RFF
		addSegmentListener(sg1.getSegment("RFF"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					// The one callback that extracts values for the handler: both RFF elements are
					// read with the locators resolved in the constructor and passed alongside the
					// raw segment.
					handler.onSG1_RFF(data, data.getData(locRFF_C506_1153),
							data.getData(locRFF_C506_1154));
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG1 DTM
		addSegmentListener(sg1.getSegment("DTM"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					// ParseException from date handling is wrapped with the text "Error parsing
					// date", while XMLException is wrapped without extra text.
					handler.onSG1_DTM(data);
				} catch (ParseException e) {
					throw new EdifactDataException(data,
							"Error parsing date", e);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG2
		SegmentGroup sg2 = msgDesc.getSegmentGroup("SG2");

		// SG2 NAD
		addSegmentListener(sg2.getSegment("NAD"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG2_NAD(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG4
		SegmentGroup sg4 = sg2.getSegmentGroup("SG4");

		// SG4 CTA
		addSegmentListener(sg4.getSegment("CTA"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG4_CTA(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG4 COM
		addSegmentListener(sg4.getSegment("COM"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG4_COM(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// UNS
		addSegmentListener(msgDesc.getSegment("UNS"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				// UNS is expected once per message, so this listener detaches itself before
				// delegating.
				removeSegmentListener(this);
				try {
					handler.onUNS(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// UNT
		addSegmentListener(msgDesc.getSegment("UNT"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				// Same one-shot removal for UNT; the descriptor-wide removal in messageComplete
				// would drop it anyway.
				removeSegmentListener(this);
				try {
					handler.onUNT(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG5
		final SegmentGroup sg5 = msgDesc.getSegmentGroup("SG5");
		addSegmentGroupListener(sg5, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG5_start(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}

			}

			public void segmentGroupComplete(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG5_complete(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG5 NAD
		addSegmentListener(sg5.getSegment("NAD"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG5_NAD(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG6
		SegmentGroup sg6 = sg5.getSegmentGroup("SG6");
		// SG6 is nested in SG5, so its start and complete callbacks fire inside the SG5 bracket,
		// and the SG7, SG8 and SG9 callbacks below fire inside SG6.
		addSegmentGroupListener(sg6, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG6_start(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}

			public void segmentGroupComplete(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG6_complete(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG6 LOC
		addSegmentListener(sg6.getSegment("LOC"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG6_LOC(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
		// SG6 DTM
		addSegmentListener(sg6.getSegment("DTM"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG6_DTM(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
		// SG7 RFF
		addSegmentListener(sg6.getSegmentGroup("SG7").getSegment("RFF"),
				new SegmentListener() {
					public void onSegment(SegmentData data)
							throws EdifactException {
						try {
							handler.onSG7_RFF(data);
						} catch (XMLException e) {
							throw new EdifactDataException(data, e);
						}
					}
				});
		// SG8 CCI
		addSegmentListener(sg6.getSegmentGroup("SG8").getSegment("CCI"),
				new SegmentListener() {
					public void onSegment(SegmentData data)
							throws EdifactException {
						try {
							handler.onSG8_CCI(data);
						} catch (XMLException e) {
							throw new EdifactDataException(data, e);
						}
					}
				});
		// SG9
		SegmentGroup sg9 = sg6.getSegmentGroup("SG9");
		addSegmentGroupListener(sg9, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG9_start(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}

			public void segmentGroupComplete(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG9_complete(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
		// SG9 LIN
		addSegmentListener(sg9.getSegment("LIN"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG9_LIN(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
		// SG9 PIA
		addSegmentListener(sg9.getSegment("PIA"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG9_PIA(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG10
		SegmentGroup sg10 = sg9.getSegmentGroup("SG10");
		// SG10 callbacks fire within an SG9 occurrence, so onSG10_start and onSG10_complete
		// bracket the QTY, DTM and, for 04B, STS callbacks.
		addSegmentGroupListener(sg10, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG10_start(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}

			public void segmentGroupComplete(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG10_complete(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
		// SG10 QTY
		addSegmentListener(sg10.getSegment("QTY"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG10_QTY(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
		addSegmentListener(sg10.getSegment("DTM"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG10_DTM(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// The STS listener is registered only for 04B, matching the constructor, which leaves the
		// STS locators null for earlier releases.
		if (iRelease >= D04B) {
			// SG10 STS
			addSegmentListener(sg10.getSegment("STS"), new SegmentListener() {
				public void onSegment(SegmentData data) throws EdifactException {
					try {
						handler.onSG10_STS(data);
					} catch (XMLException e) {
						throw new EdifactDataException(data, e);
					}
				}
			});
		}

		// SG11
		SegmentGroup sg11 = sg9.getSegmentGroup("SG11");
		// SG11 is a second group nested in SG9, with its own start and complete bracket around the
		// CCI, MEA and DTM callbacks.
		addSegmentGroupListener(sg11, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG11_start(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}

			public void segmentGroupComplete(SegmentGroupData data)
					throws EdifactException {
				try {
					handler.onSG11_complete(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
		// SG11 CCI
		addSegmentListener(sg11.getSegment("CCI"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG11_CCI(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
		// SG11 MEA
		addSegmentListener(sg11.getSegment("MEA"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG11_MEA(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
		// SG11 DTM
		addSegmentListener(sg11.getSegment("DTM"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG11_DTM(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
	}

	/**
	 * Add a segment listener and remember it so that it can be removed later on.
	 */
	protected void addSegmentListener(SegmentDescriptor segDesc,
			SegmentListener segLin) {
		// Registers with the descriptor, then records the pair; putting the same listener instance
		// again overwrites its earlier descriptor, so only the last one would be removed later.
		segDesc.addSegmentListener(segLin);
		segmentListeners.put(segLin, segDesc);
	}

	/**
	 * remove segment listener again.
	 */
	protected void removeSegmentListener(SegmentListener segLis) {
		// A listener not recorded here, such as one already removed or one added without this
		// helper, is silently ignored.
		SegmentDescriptor segDesc = segmentListeners.get(segLis);
		if (segDesc != null) {
			segDesc.removeSegmentListener(segLis);
			segmentListeners.remove(segLis);
		}
	}

	private void removeSegmentListeners() {
		for (Map.Entry<SegmentListener, SegmentDescriptor> segla : segmentListeners
				.entrySet()) {
			// Removes each recorded listener from its own descriptor; the map is cleared only
			// after the loop, because removing entries while iterating the entry set would break
			// the iteration.
			segla.getValue().removeSegmentListener(segla.getKey());
		}
		segmentListeners.clear();
	}

	/**
	 * Add a segment group listener and remember it so that it can be removed
	 * later on.
	 */
	protected void addSegmentGroupListener(SegmentGroup segGrpDesc,
			SegmentGroupListener segLis) {
		segGrpDesc.addSegmentGroupListener(segLis);
		segmentGroupListeners.put(segLis, segGrpDesc);
	}

	/**
	 * remove segment group listener again.
	 */
	protected void removeSegmentGroupListener(SegmentGroupListener segLis) {
		// An unknown or already removed group listener is ignored, mirroring
		// removeSegmentListener.
		SegmentGroup segDesc = segmentGroupListeners.get(segLis);
		if (segDesc != null) {
			segDesc.removeSegmentGroupListener(segLis);
			segmentGroupListeners.remove(segLis);
		}
	}

	private void removeSegmentGroupListeners() {
		for (Map.Entry<SegmentGroupListener, SegmentGroup> segla : segmentGroupListeners
				.entrySet()) {
			// Same two-step teardown as removeSegmentListeners: detach every entry first, then
			// clear the map in one call after the loop.
			segla.getValue().removeSegmentGroupListener(segla.getKey());
		}
		segmentGroupListeners.clear();
	}

}
