/*
 * Resolves the data element locators that ORDERS handling reads, and wires the parser's segment
 * and segment-group events to an Abstract_ORDERS_Handler. The constructor checks the dictionary
 * version and release (96A, 07A or 09B). It then finds each segment layout in the message
 * dictionary and locates elements by path; 96A uses other paths, other group names and has no STS
 * or IMD locators. initListeners is meant to run after construction. It registers listeners only
 * through addSegmentListener and addSegmentGroupListener, which record each listener with its
 * descriptor in two maps. When the message completes, those maps are used to detach every listener
 * again, so the wiring lasts for one message.
 */
package de.lornerio.ecount.orders;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.xml.XMLException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("unused") // huge amount of locators for EDIFACT message elements
public class ORDERS_Locators {

	/**
	 * Supplies the dictionary and segment groups used by the constructor, and carries the message
	 * listener added in initListeners.
	 */
	protected final MessageDescriptor msgDesc;
	/**
	 * Records each segment listener registered through addSegmentListener against the descriptor
	 * it was added to, so removal reaches the right descriptor. The anonymous listeners shown do
	 * not override equals, so keys compare by instance.
	 */
	protected final Map<SegmentListener, SegmentDescriptor> segmentListeners = new HashMap<>();
	/**
	 * Records each group listener registered through addSegmentGroupListener against its group,
	 * for the same removal purpose as segmentListeners.
	 */
	protected final Map<SegmentGroupListener, SegmentGroup> segmentGroupListeners = new HashMap<>();

	public final DataElementLocator UNB_S002_0004;
	public final DataElementLocator UNB_S002_0007;
	public final DataElementLocator UNB_S003_0010;
	public final DataElementLocator UNB_S003_0007;
	public final DataElementLocator UNB_0026;
	public final DataElementLocator UNB_0020;
	public final DataElementLocator UNH_S009_0057;
	public final DataElementLocator UNH_0062;
	public final DataElementLocator BGM_1225;
	public final DataElementLocator BGM_C002_1001;
	public final DataElementLocator BGM_C106_1004;
	public final DataElementLocator BGM_C002_3055;
	public final DataElementLocator RFF_C506_1153;
	public final DataElementLocator RFF_C506_1154;
	public final DataElementLocator NAD_C082_3055;
	public final DataElementLocator NAD_3035;
	public final DataElementLocator NAD_C082_3039;
	/**
	 * The a to e suffixes stand for repetitions 0 to 4 of C080.3036, as the "(n)" paths in the
	 * constructor show; the C058 and C059 fields follow the same scheme.
	 */
	public final DataElementLocator NAD_C080_3036a;
	public final DataElementLocator NAD_C080_3036b;
	public final DataElementLocator NAD_C080_3036c;
	public final DataElementLocator NAD_C080_3036d;
	public final DataElementLocator NAD_C080_3036e;
	public final DataElementLocator NAD_C080_3045;
	public final DataElementLocator NAD_3164;
	public final DataElementLocator NAD_3251;
	public final DataElementLocator NAD_3207;
	public final DataElementLocator NAD_C058_3124a;
	public final DataElementLocator NAD_C058_3124b;
	public final DataElementLocator NAD_C058_3124c;
	public final DataElementLocator NAD_C058_3124d;
	public final DataElementLocator NAD_C058_3124e;
	public final DataElementLocator NAD_C059_3042a;
	public final DataElementLocator NAD_C059_3042b;
	public final DataElementLocator NAD_C059_3042c;
	public final DataElementLocator NAD_C059_3042d;
	public final DataElementLocator CTA_3139;
	public final DataElementLocator CTA_C056_3412;
	public final DataElementLocator COM_C076_3148;
	public final DataElementLocator COM_C076_3155;
	public final DataElementLocator LOC_3227;
	public final DataElementLocator LIN_C212_7143;
	public final DataElementLocator LOC_C517_3225;
	public final DataElementLocator LOC_C517_3055;
	public final DataElementLocator CCI_7059;
	public final DataElementLocator CCI_C240_7037;
	public final DataElementLocator CCI_C240_7036a;
	public final DataElementLocator CCI_C240_7036b;
	public final DataElementLocator CAV_C889_7111;
	public final DataElementLocator CAV_C889_7110;
	public final DataElementLocator PIA_4347;
	public final DataElementLocator PIA_C212_7140;
	public final DataElementLocator PIA_C212_7143;
	public final DataElementLocator QTY_C186_6063;
	public final DataElementLocator QTY_C186_6060;
	public final DataElementLocator QTY_C186_6411;
	public final DataElementLocator MEA_6311;
	public final DataElementLocator MEA_C502_6313;
	public final DataElementLocator MEA_C174_6411;
	public final DataElementLocator MEA_C174_6314;
	public final DataElementLocator STS_C601_9015;
	public final DataElementLocator CUX_C504_6347;
	public final DataElementLocator CUX_C504_6345;
	public final DataElementLocator CUX_C504_6343;
	public final DataElementLocator UNS_0081;
	public final DataElementLocator MOA_C516_5025;
	public final DataElementLocator MOA_C516_5004;
	public final DataElementLocator LIN_1082;
	public final DataElementLocator LIN_1229;
	public final DataElementLocator LIN_C212_7140;
	public final DataElementLocator IMD_C272_7081;
	public final DataElementLocator IMD_C273_7009;
	public final DataElementLocator FTX_4451;
	public final DataElementLocator FTX_C107_4441;
	public final DataElementLocator FTX_C107_1131;
	/**
	 * Holds five locators, where index i locates repetition "(i)" of C108.4440, for i from 0 to 4.
	 */
	public final DataElementLocator[] FTX_C108_4440;
	public final DataElementLocator PRI_C509_5125;
	public final DataElementLocator PRI_C509_5118;
	/**
	 * Holds SG25 under 96A and SG29 otherwise, so the field names follow the numbering of the
	 * later releases.
	 */
	protected final SegmentGroup sg29;
	protected final SegmentGroup sg38;
	/**
	 * Under 96A this is the same object as sg38, not a separate nested group.
	 */
	protected final SegmentGroup sg39;
	/**
	 * True only for release "96A"; it selects the alternative paths and group names throughout the
	 * class.
	 */
	public final boolean isD96;

	/**
	 * Every locator is resolved here once, so a missing segment or path in the dictionary shows up
	 * at construction rather than while parsing. The version check only reports to the file's
	 * error handler, so whether construction goes on depends on that handler; an unsupported
	 * release always throws.
	 */
	public ORDERS_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc) throws EdifactException {
		this.msgDesc = msgDesc;
		if (msgDesc.version == null || !msgDesc.version.equals("D"))
			fileDesc.getErrorHandler().error(new EdifactException("Only draft dictionaries supported"));
		isD96 = msgDesc.release.equals("96A");
		// A release such as "01B" ends here with "Invalid ORDERS dictionary 01B"; 07A and 09B
		// share every path below.
		if (!isD96 && !msgDesc.release.equals("07A") && !msgDesc.release.equals("09B"))
			throw new EdifactException("Invalid ORDERS dictionary " + msgDesc.release);
		SegmentLayoutDescriptor segDescUNB = msgDesc.dictionary.findSegment("UNB");
		UNB_S002_0004 = segDescUNB.locateDataElement("S002.0004");
		UNB_S002_0007 = segDescUNB.locateDataElement("S002.0007");
		UNB_S003_0010 = segDescUNB.locateDataElement("S003.0010");
		UNB_S003_0007 = segDescUNB.locateDataElement("S003.0007");
		UNB_0026 = segDescUNB.locateDataElement("0026");
		UNB_0020 = segDescUNB.locateDataElement("0020");
		SegmentLayoutDescriptor segDescUNH = msgDesc.dictionary.findSegment("UNH");
		UNH_S009_0057 = segDescUNH.locateDataElement("S009.0057");
		UNH_0062 = segDescUNH.locateDataElement("0062");
		SegmentLayoutDescriptor segDescBGM = msgDesc.dictionary.findSegment("BGM");
		BGM_1225 = segDescBGM.locateDataElement("1225");
		BGM_C002_1001 = segDescBGM.locateDataElement("C002.1001");
		// Under 96A element 1004 is located without the C106 composite prefix, while the field
		// keeps the composite name of the later layout.
		BGM_C106_1004 = isD96 ? segDescBGM.locateDataElement("1004") : segDescBGM.locateDataElement("C106.1004");
		BGM_C002_3055 = segDescBGM.locateDataElement("C002.3055");
		SegmentLayoutDescriptor segDescNAD = msgDesc.dictionary.findSegment("NAD");
		NAD_C082_3055 = segDescNAD.locateDataElement("C082.3055");
		NAD_3035 = segDescNAD.locateDataElement("3035");
		NAD_C082_3039 = segDescNAD.locateDataElement("C082.3039");
		// The "(n)" suffix selects the n-th repetition of the element within its composite,
		// counting from 0.
		NAD_C080_3036a = segDescNAD.locateDataElement("C080.3036(0)");
		NAD_C080_3036b = segDescNAD.locateDataElement("C080.3036(1)");
		NAD_C080_3036c = segDescNAD.locateDataElement("C080.3036(2)");
		NAD_C080_3036d = segDescNAD.locateDataElement("C080.3036(3)");
		NAD_C080_3036e = segDescNAD.locateDataElement("C080.3036(4)");
		NAD_C080_3045 = segDescNAD.locateDataElement("C080.3045");
		NAD_C058_3124a = segDescNAD.locateDataElement("C058.3124(0)");
		NAD_C058_3124b = segDescNAD.locateDataElement("C058.3124(1)");
		NAD_C058_3124c = segDescNAD.locateDataElement("C058.3124(2)");
		NAD_C058_3124d = segDescNAD.locateDataElement("C058.3124(3)");
		NAD_C058_3124e = segDescNAD.locateDataElement("C058.3124(4)");
		NAD_C059_3042a = segDescNAD.locateDataElement("C059.3042(0)");
		NAD_C059_3042b = segDescNAD.locateDataElement("C059.3042(1)");
		NAD_C059_3042c = segDescNAD.locateDataElement("C059.3042(2)");
		NAD_C059_3042d = segDescNAD.locateDataElement("C059.3042(3)");
		NAD_3164 = segDescNAD.locateDataElement("3164");
		NAD_3251 = segDescNAD.locateDataElement("3251");
		NAD_3207 = segDescNAD.locateDataElement("3207");
		SegmentLayoutDescriptor segDescRFF = msgDesc.dictionary.findSegment("RFF");
		RFF_C506_1153 = segDescRFF.locateDataElement("C506.1153");
		RFF_C506_1154 = segDescRFF.locateDataElement("C506.1154");
		SegmentLayoutDescriptor segDescLIN = msgDesc.dictionary.findSegment("LIN");
		LIN_C212_7143 = segDescLIN.locateDataElement("C212.7143");
		LIN_1082 = segDescLIN.locateDataElement("1082");
		LIN_1229 = segDescLIN.locateDataElement("1229");
		LIN_C212_7140 = segDescLIN.locateDataElement("C212.7140");
		SegmentLayoutDescriptor segDescLOC = msgDesc.dictionary.findSegment("LOC");
		LOC_3227 = segDescLOC.locateDataElement("3227");
		LOC_C517_3225 = segDescLOC.locateDataElement("C517.3225");
		LOC_C517_3055 = segDescLOC.locateDataElement("C517.3055");
		SegmentLayoutDescriptor segDescCCI = msgDesc.dictionary.findSegment("CCI");
		CCI_7059 = segDescCCI.locateDataElement("7059");
		CCI_C240_7037 = segDescCCI.locateDataElement("C240.7037");
		CCI_C240_7036a = segDescCCI.locateDataElement("C240.7036(0)");
		CCI_C240_7036b = segDescCCI.locateDataElement("C240.7036(1)");
		SegmentLayoutDescriptor segDescCAV = msgDesc.dictionary.findSegment("CAV");
		CAV_C889_7111 = segDescCAV.locateDataElement("C889.7111");
		CAV_C889_7110 = segDescCAV.locateDataElement("C889.7110");
		SegmentLayoutDescriptor segDescPIA = msgDesc.dictionary.findSegment("PIA");
		PIA_4347 = segDescPIA.locateDataElement("4347");
		PIA_C212_7140 = segDescPIA.locateDataElement("C212.7140");
		PIA_C212_7143 = segDescPIA.locateDataElement("C212.7143");
		SegmentLayoutDescriptor segDescQTY = msgDesc.dictionary.findSegment("QTY");
		QTY_C186_6063 = segDescQTY.locateDataElement("C186.6063");
		QTY_C186_6060 = segDescQTY.locateDataElement("C186.6060");
		QTY_C186_6411 = segDescQTY.locateDataElement("C186.6411");
		SegmentLayoutDescriptor segDescMEA = msgDesc.dictionary.findSegment("MEA");
		MEA_6311 = segDescMEA.locateDataElement("6311");
		MEA_C502_6313 = segDescMEA.locateDataElement("C502.6313");
		MEA_C174_6411 = segDescMEA.locateDataElement("C174.6411");
		MEA_C174_6314 = segDescMEA.locateDataElement("C174.6314");
		// STS is not looked up under 96A, so the field is null and callers must check isD96 or
		// null before using it.
		if (isD96) { // not supported
			STS_C601_9015 = null;
		} else {
			SegmentLayoutDescriptor segDescSTS = msgDesc.dictionary.findSegment("STS");
			STS_C601_9015 = segDescSTS.locateDataElement("C601.9015");
		}
		SegmentLayoutDescriptor segDescCTA = msgDesc.dictionary.findSegment("CTA");
		CTA_3139 = segDescCTA.locateDataElement("3139");
		CTA_C056_3412 = segDescCTA.locateDataElement("C056.3412");
		SegmentLayoutDescriptor segDescCOM = msgDesc.dictionary.findSegment("COM");
		COM_C076_3148 = segDescCOM.locateDataElement("C076.3148");
		COM_C076_3155 = segDescCOM.locateDataElement("C076.3155");
		SegmentLayoutDescriptor segDescCUX = msgDesc.dictionary.findSegment("CUX");
		CUX_C504_6347 = segDescCUX.locateDataElement("C504.6347");
		CUX_C504_6345 = segDescCUX.locateDataElement("C504.6345");
		CUX_C504_6343 = segDescCUX.locateDataElement("C504.6343");
		SegmentLayoutDescriptor segDescUNS = msgDesc.dictionary.findSegment("UNS");
		UNS_0081 = segDescUNS.locateDataElement("0081");
		SegmentLayoutDescriptor segDescMOA = msgDesc.dictionary.findSegment("MOA");
		MOA_C516_5025 = segDescMOA.locateDataElement("C516.5025");
		MOA_C516_5004 = segDescMOA.locateDataElement("C516.5004");
		// IMD is not looked up under 96A either, so both IMD locators are null in that release.
		if (isD96) {
			IMD_C272_7081 = null;
			IMD_C273_7009 = null;
		} else {
			SegmentLayoutDescriptor segDescIMD = msgDesc.dictionary.findSegment("IMD");
			IMD_C272_7081 = segDescIMD.locateDataElement("C272.7081");
			IMD_C273_7009 = segDescIMD.locateDataElement("C273.7009");
		}
		SegmentLayoutDescriptor segDescFTX = msgDesc.dictionary.findSegment("FTX");
		FTX_4451 = segDescFTX.locateDataElement("4451");
		FTX_C107_4441 = segDescFTX.locateDataElement("C107.4441");
		FTX_C107_1131 = segDescFTX.locateDataElement("C107.1131");
		FTX_C108_4440 = new DataElementLocator[]{
				segDescFTX.locateDataElement("C108.4440(0)"),
				segDescFTX.locateDataElement("C108.4440(1)"),
				segDescFTX.locateDataElement("C108.4440(2)"),
				segDescFTX.locateDataElement("C108.4440(3)"),
				segDescFTX.locateDataElement("C108.4440(4)")
		};
		SegmentLayoutDescriptor segDescPRI = msgDesc.dictionary.findSegment("PRI");
		PRI_C509_5125 = segDescPRI.locateDataElement("C509.5125");
		PRI_C509_5118 = segDescPRI.locateDataElement("C509.5118");
		// Groups are found by nesting: sg38 inside sg29, and sg39 inside sg38. Under 96A the
		// groups are SG25 and SG33, and sg39 simply aliases sg38.
		sg29 = isD96 ? msgDesc.getSegmentGroup("SG25") : msgDesc.getSegmentGroup("SG29");
		sg38 = isD96 ? sg29.getSegmentGroup("SG33") : sg29.getSegmentGroup("SG38");
		sg39 = isD96 ? sg38 : sg38.getSegmentGroup("SG39");
	}

	/**
	 * Adds one message listener plus the segment and group listeners. Every segment and group
	 * listener goes through the tracking helpers so that messageComplete can remove them as a set.
	 */
	public void initListeners(final Abstract_ORDERS_Handler handler) throws EdifactException {
		msgDesc.addMessageListener(new MessageListener() {
			public void messageStarted(MessageData message) throws EdifactException {
				handler.onOrdersStart();
			}
			// All listeners are detached before onOrdersComplete runs, so they are already gone
			// even if the handler then fails. An XMLException from the handler is rethrown as an
			// EdifactDataException tied to the message.
			public void messageComplete(MessageData message) throws EdifactException {
				msgDesc.removeMessageListener(this);
				removeSegmentListeners();
				removeSegmentGroupListeners();
				try {
					handler.onOrdersComplete();
				} catch (XMLException e) {
					throw new EdifactDataException(message, e);
				}
			}
		});

		// Listens only to DTM at message level, via msgDesc.getSegment. DTM inside sg38 has its
		// own listener further down.
		addSegmentListener(msgDesc.getSegment("DTM"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				// Converts the handler's XMLException into an EdifactDataException that carries
				// the segment data, since the listener method only declares EdifactException; the
				// other wrapped calls follow the same pattern.
				try {
					handler.onDTM(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// NAD segments of group SG2 are passed to onSG3_NAD.
		addSegmentListener(msgDesc.getSegmentGroup("SG2").getSegment("NAD"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG3_NAD(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// Start and complete events bracket each occurrence of sg29, which is SG25 under 96A.
		addSegmentGroupListener(sg29, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
				handler.onSG29_Start(data);
			}
			public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
				handler.onSG29_Complete(data);
			}
		});

		addSegmentGroupListener(sg38, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
				handler.onSG38_Start(data);
			}
			public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
				handler.onSG38_Complete(data);
			}
		});
		// LOC and DTM segments found inside sg38 are passed on directly, without the XMLException
		// wrapping used for the message-level DTM.
		addSegmentListener(sg38.getSegment("LOC"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				handler.onSG38_LOC(data);
			}
		});
		addSegmentListener(sg38.getSegment("DTM"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				handler.onSG38_DTM(data);
			}
		});

		// Under 96A sg39 is the same group as sg38, so each occurrence of that group fires both
		// the SG38 and the SG39 start and complete handlers.
		addSegmentGroupListener(sg39, new SegmentGroupListener() {
			public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
				handler.onSG39_Start(data);
			}
			public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
				handler.onSG39_Complete(data);
			}
		});
		addSegmentListener(sg39.getSegment("QTY"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				handler.onSG39_QTY(data);
			}
		});

		// Found on each call rather than stored in a field; this is SG35 under 96A and SG41
		// otherwise, looked up inside sg29.
		SegmentGroup sg41 = isD96 ? sg29.getSegmentGroup("SG35") : sg29.getSegmentGroup("SG41");
		addSegmentListener(sg41.getSegment("NAD"), new SegmentListener() {
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					handler.onSG41_NAD(data);
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
	}

	/**
	 * Attaches the listener to the descriptor and records the pair, so that removeSegmentListeners
	 * can later detach it.
	 */
	protected void addSegmentListener(SegmentDescriptor descriptor, SegmentListener listener) {
		descriptor.addSegmentListener(listener);
		segmentListeners.put(listener, descriptor);
	}

	@SuppressWarnings("unused")
	protected void removeSegmentListener(SegmentListener listener) {
		SegmentDescriptor descriptor = segmentListeners.get(listener);
		if (descriptor != null) {
			descriptor.removeSegmentListener(listener);
			segmentListeners.remove(listener);
		}
	}

	/**
	 * Detaches every recorded listener from its own descriptor, then clears the map in one step
	 * instead of removing entries during iteration.
	 */
	protected void removeSegmentListeners() {
		Iterator<Map.Entry<SegmentListener, SegmentDescriptor>> i = segmentListeners.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<SegmentListener, SegmentDescriptor> e = i.next();
			e.getValue().removeSegmentListener(e.getKey());
		}
		segmentListeners.clear();
	}

	/**
	 * Group counterpart of addSegmentListener, recording the group so removeSegmentGroupListeners
	 * can detach the listener.
	 */
	protected void addSegmentGroupListener(SegmentGroup group, SegmentGroupListener listener) {
		group.addSegmentGroupListener(listener);
		segmentGroupListeners.put(listener, group);
	}

	@SuppressWarnings("unused")
	protected void removeSegmentGroupListener(SegmentGroupListener listener) {
		SegmentGroup group = segmentGroupListeners.get(listener);
		if (group != null) {
			group.removeSegmentGroupListener(listener);
			segmentGroupListeners.remove(listener);
		}
	}

	/**
	 * Detaches every recorded group listener from its group, then clears the map, mirroring
	 * removeSegmentListeners.
	 */
	protected void removeSegmentGroupListeners() {
		Iterator<Map.Entry<SegmentGroupListener, SegmentGroup>> i = segmentGroupListeners.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<SegmentGroupListener, SegmentGroup> e = i.next();
			e.getValue().removeSegmentGroupListener(e.getKey());
		}
		segmentGroupListeners.clear();
	}
}
