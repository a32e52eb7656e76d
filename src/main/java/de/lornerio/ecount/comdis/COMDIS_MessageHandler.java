/*
 * Builds one COMDIS XML element under the parent EDIFACT element for each message by registering
 * listeners on the message descriptor. UNH creates the element and fixes the version, header
 * segments and the SG1 parties fill its attributes, each SG2 occurrence adds a COMDIS_MELD child
 * that DOC, MOA, AJT and FTX fill, and messageComplete closes the element. The listeners share the
 * fields comdis, comdisMeld and isVersionGE10b, so UNH must run before any other segment of a
 * message. The COMDIS attributes must be completed before the first MELD child is added.
 */
package de.lornerio.ecount.comdis;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.COMDIS_MELD;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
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
import de.lornerio.xml.XMLException;

/**
 * Eingabenachrichten: COMDIS
 *
 */
public class COMDIS_MessageHandler extends AbstractMessageHandler implements IMessageHandler {

	/**
	 * Read again by UNH to look up the current COMDIS version.
	 */
	private final EcountContext ctx;

	/**
	 * Holds the field definitions that the getSet* helpers write into comdis and comdisMeld.
	 */
	private final COMDIS_FieldStore fieldStore;
	/**
	 * Locators built from the same descriptor, which address the data elements in each segment.
	 */
	private final COMDIS_Locators loc;
	/**
	 * Parent element; each UNH appends a new COMDIS child to it.
	 */
	private final EDIFACT ediElem;

	/**
	 * The COMDIS of the message being read: created on its UNH, null after messageComplete.
	 */
	private COMDIS comdis;
	/**
	 * The MELD of the current SG2 occurrence; it is non-null only between that group's start and
	 * complete events, and DOC, MOA, AJT and FTX write into it.
	 */
	private COMDIS_MELD comdisMeld;
	/**
	 * Set by each UNH and read by AJT to decide whether the 1082 element is also stored.
	 */
	private boolean isVersionGE10b;

	/**
	 * Only stores collaborators and registers no listeners; initListeners does that against a
	 * message descriptor.
	 */
	public COMDIS_MessageHandler(
			EcountContext ctx,
			EDIFACT ediElem,
			IEDIFACT_FileData ediFile,
			MessageDescriptor msgDesc,
			TreeProperties prop
			) throws EdifactException {
		// The DTM utility passed here is what the DTM listener later reads through dtmUtil.
		super(ediFile, msgDesc.dictionary.getDTMUtil());
		this.fieldStore = COMDIS_FieldStore.getInstance(ctx);
		this.loc = new COMDIS_Locators(msgDesc);
		this.ctx = ctx;
		this.ediElem = ediElem;
	}

	@Override
	public void initListeners(MessageDescriptor msgDesc) throws EdifactException {

		// SG0 COMDIS
		msgDesc.addMessageListener(new MessageListener() {

			@Override
			public void messageStarted(MessageData messagePlausi_) throws EdifactException {
			}

			@Override
			public void messageComplete(MessageData messagePlausi_) throws EdifactException {
				// Null when no UNH created an element, and then there is nothing to close.
				if (comdis != null) {
					try {
						// A message without any SG2 group still has open attributes, because only
						// SG2 start closes them; they must be closed before elementComplete.
						if (!comdis.isAttributesComplete()) {
							comdis.attributesComplete();
						}
						comdis.elementComplete();
					} catch (XMLException e) {
						throw new EdifactException(e);
					} finally {
						// Cleared even on failure, so a later message never writes into this
						// element.
						comdis = null;
					}
				}
			}
		});

		// UNH
		msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData unh) throws EdifactException {
				// UNH is the first event of each message (before messageStarted); the handler is
				// reused for the next message of the interchange, which gets its own COMDIS here.
				comdis = ediElem.addElem_COMDIS();
				// Version ermitteln
				String versionString = unh.getData(loc.UNH_S009_0057);
				// A missing version is thrown as E_13, which stops this UNH before any attribute
				// is set.
				if (versionString == null) {
					throw new EdifactDataCodeException(EDI_ERROR.E_13,
							unh.getDataElement(loc.UNH_S009_0057),
							"COMDIS-Version fehlt");
				}
				// Unknown version strings give null and are thrown as E_12.
				COMDIS_Version ver = COMDIS_Version.fromString(versionString);
				if (ver == null) {
					throw new EdifactDataCodeException(EDI_ERROR.E_12,
							unh.getDataElement(loc.UNH_S009_0057),
							"Nicht unterst\u00fctzte COMDIS-Version: " + versionString);
				}
				COMDIS_Version currentVersion = COMDIS_Version.getCurrent(ctx);
				// A supported version that is not the configured current one only yields a
				// warning; parsing goes on with the message's own version.
				if (ver != currentVersion) {
					errorHandler.warning(new EdifactMsgVersionException(unh.getDataElement(loc.UNH_S009_0057),
							ver, currentVersion));
				}
				setVersion(ver);
				// For example, a message in version 10b or later also stores AJT element 1082 as
				// meldGrundEBD; older versions skip it.
				isVersionGE10b = ver.ge(COMDIS_Version.VER_10b);

				// Attribute failures here are reported, not thrown, so the rest of the message is
				// still read.
				try {
					fieldStore.headerVersion.setAtt(comdis, versionString);
					fieldStore.headerUnhId.setAtt(comdis, unh.getData(loc.UNH_0062));
				} catch (XMLException e) {
					errorHandler.error(new EdifactDataException(unh, e));
				}
			}
		});

		// BGM
		msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData bgm) throws EdifactException {
				try {
					// Unlike UNH, an XMLException on BGM is wrapped and thrown, which aborts the
					// segment.
					getSetCheckField(fieldStore.headerDocName, comdis, bgm, loc.BGM_C002_1001, true);
					getSetCheckField(fieldStore.headerDocId, comdis, bgm, loc.BGM_C106_1004, true);
				} catch (XMLException e) {
					throw new EdifactDataException(bgm, e);
				}
			}
		});

		// RFF
		msgDesc.getSegment("RFF").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData rff) throws EdifactException {
				try {
					String de1153 = rff.getData(loc.RFF_C506_1153);
					// Z13 is the only qualifier accepted; any other is reported as an invalid
					// qualifier and nothing is stored.
					if ("Z13".equals(de1153)) {
						getSetCheckField(fieldStore.headerPruef, comdis, rff, loc.RFF_C506_1154, true);
					} else {
						invalidQualifierError(rff, loc.RFF_C506_1153, null);
					}
				} catch (XMLException e) {
					throw new EdifactDataException(rff, e);
				}
			}
		});

		// DTM
		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData segDTM) throws EdifactException {
				// The qualifier position comes from the dictionary's DTM utility, not from loc;
				// only 137 is stored, as headerDocDate.
				String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
				if ("137".equals(de2005)) {
					getParseDTM(segDTM, fieldStore.headerDocDate, comdis);
				} else {
					invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
				}
			}
		});

		// CUX
		msgDesc.getSegment("CUX").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData segCUX) throws EdifactException {
				// CUX values are only checked against one allowed value each and are never stored.
				getCheckQualifier(segCUX, loc.CUX_C504_6347, true, new String[] { "2" });
				getCheckQualifier(segCUX, loc.CUX_C504_6345, true, new String[] { "EUR" });
				getCheckQualifier(segCUX, loc.CUX_C504_6343, true, new String[] { "4" });
			}
		});

		// SG1
		new SG1Listener(msgDesc.getSegmentGroup("SG1"));

		// SG2
		SegmentGroup sg2 = msgDesc.getSegmentGroup("SG2");
		// Not registered until SG1Listener is set up, which holds onto itself by registering in
		// its constructor.
		sg2.addSegmentGroupListener(new SegmentGroupListener() {

			@Override
			public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
				// Only the first SG2 occurrence finds the attributes open; later ones skip this
				// step.
				if (!comdis.isAttributesComplete()) {
					try {
						comdis.attributesComplete();
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}
				// Each SG2 occurrence gets its own MELD child.
				comdisMeld = comdis.addElem_COMDIS_MELD();
			}

			@Override
			public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
				try {
					// MELD gets no child elements here, so its attributes stay open until the
					// group ends.
					comdisMeld.attributesComplete();
					comdisMeld.elementComplete();
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				} finally {
					// Cleared so that no segment outside an SG2 group can write into a finished
					// MELD.
					comdisMeld = null;
				}
			}
		});

		// DOC
		sg2.getSegment("DOC").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData doc) throws EdifactException {
				try {
					getSetCheckField(fieldStore.meldDocTyp, comdisMeld, doc, loc.DOC_C002_1001, true);
					getSetCheckField(fieldStore.meldDocNr, comdisMeld, doc, loc.DOC_C503_1004, true);
				} catch (XMLException e) {
					throw new EdifactDataException(doc, e);
				}
			}
		});

		// SG2: MOA
		sg2.getSegment("MOA").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData moa) throws EdifactException {
				try {
					// The amount is read only when the returned qualifier is 9, the single value
					// in the allowed list.
					String moa_c516_5025 = getCheckQualifier(moa, loc.MOA_C516_5025, true, new String[] { "9" });
					if ("9".equals(moa_c516_5025)) {
						getSetNumberField(fieldStore.meldRechBetrag, comdisMeld, moa, loc.MOA_C516_5004, true);
					}
				} catch (XMLException e) {
					throw new EdifactDataException(moa, e);
				}
			}
		});

		// SG3
		SegmentGroup sg3 = sg2.getSegmentGroup("SG3");
		// AJT
		sg3.getSegment("AJT").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData ajt) throws EdifactException {
				try {
					getSetCheckField(fieldStore.meldGrund, comdisMeld, ajt, loc.AJT_4465, true);
					// Example: for version 10b or later, the AJT 1082 value is stored as well as
					// 4465.
					if (isVersionGE10b) {
						getSetCheckField(fieldStore.meldGrundEBD, comdisMeld, ajt, loc.AJT_1082, true);
					}
				} catch (XMLException e) {
					throw new EdifactDataException(ajt, e);
				}
			}
		});
		// FTX
		sg3.getSegment("FTX").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData ftx) throws EdifactException {
				try {
					// Only ACD and ACB are allowed. Element 4440a feeds meldBrrRefUnb under ACD
					// but meldBrLieferschein under ACB.
					String ftx4451 = getCheckQualifier(ftx, loc.FTX_4451, true,
							new String[] { "ACD", "ACB" });
					if ("ACD".equals(ftx4451)) {
						getSetCheckField(fieldStore.meldBrrTyp, comdisMeld, ftx, loc.FTX_C107_4441, true, null,
								false);
						getSetCheckField(fieldStore.meldBrrRefUnb, comdisMeld, ftx, loc.FTX_C108_4440a, true,
								null, false);
						getSetCheckField(fieldStore.meldBrrRefNachricht, comdisMeld, ftx, loc.FTX_C108_4440b, true,
								null, false);
						getSetCheckField(fieldStore.meldBrrRefContrl, comdisMeld, ftx, loc.FTX_C108_4440c, true,
								null, false);
					} else if ("ACB".equals(ftx4451)) {
						getSetCheckField(fieldStore.meldBrLieferschein,
								comdisMeld, ftx, loc.FTX_C108_4440a, true);
					}
				} catch (XMLException e) {
					throw new EdifactDataException(ftx, e);
				}
			}
		});

	} // initListeners()

	/**
	 * One object serves as the SG1 group listener and as the listener of its NAD, CTA and COM
	 * segments, dispatching on descriptor identity. isMS records whether NAD+MS has been seen in
	 * the current SG1 occurrence.
	 */
	private class SG1Listener implements SegmentListener, SegmentGroupListener {

		final SegmentGroup sg1;
		final SegmentDescriptor segNAD;
		final SegmentDescriptor segCTA;
		final SegmentDescriptor segCOM;
		boolean isMS = false;

		SG1Listener(SegmentGroup sg1) throws EdifactException {
			this.sg1 = sg1;
			sg1.addSegmentGroupListener(this);
			segNAD = sg1.getSegment("NAD");
			segNAD.addSegmentListener(this);
			segCTA = sg1.getSegment("CTA");
			segCTA.addSegmentListener(this);
			segCOM = sg1.getSegment("COM");
			segCOM.addSegmentListener(this);
		}

		@Override
		public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
			// Resets only when the group that started is sg1 itself.
			if (data.sgDef == sg1) {
				isMS = false;
			}
		}

		@Override
		public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
		}

		@Override
		public void onSegment(SegmentData data) throws EdifactException {
			// Compares by identity against the descriptors captured in the constructor.
			if (data.segmentDescriptor == segNAD) {
				String type = data.getData(loc.NAD_3035);
				if ("MS".equals(type)) {
					isMS = true;
					getSetCheckField2(fieldStore.headerSenderId, comdis, data, loc.NAD_C082_3039, true);
					getSetCheckField2(fieldStore.headerSenderIdTyp, comdis, data, loc.NAD_C082_3055, true);
				} else if ("MR".equals(type)) {
					getSetCheckField2(fieldStore.headerReceiverId, comdis, data, loc.NAD_C082_3039, true);
					getSetCheckField2(fieldStore.headerReceiverIdTyp, comdis, data, loc.NAD_C082_3055, true);
				} else {
					// An unknown NAD qualifier is only a warning, unlike the errors raised for RFF
					// and DTM.
					invalidQualifierWarning(data, loc.NAD_3035, null);
				}
			} else if (data.segmentDescriptor == segCTA) {
				// CTA is reported as E_15 and skipped unless NAD+MS came earlier in the same SG1.
				// For example, NAD+MR followed by CTA gives E_15.
				if (!isMS) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(loc.CTA_3139),
							"CTA+IC only allowed after NAD+MS"));
				} else {
					String cta_3139 = getCheckQualifier(data, loc.CTA_3139, true, new String[] { "IC" });
					if ("IC".equals(cta_3139)) {
						getSetCheckField2(fieldStore.headerSenderAnspName, comdis, data, loc.CTA_C056_3412, true);
					} else {
						invalidQualifierWarning(data, loc.CTA_3139, null);
					}
				}
			} else if (data.segmentDescriptor == segCOM) {
				if (!isMS) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(loc.COM_C076_3148),
							"SG1+COM only allowed after NAD+MS"));
				} else {
					// Each of the five accepted codes maps to its own sender contact field. For
					// example, AJ goes to headerSenderAnspTel2 and FX to headerSenderAnspFax.
					String com_3155 = getCheckQualifier(data, loc.COM_C076_3155, true,
							new String[] { "EM", "FX", "TE", "AJ", "AL" });
					if ("EM".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspEmail, comdis, data, loc.COM_C076_3148, true);
					} else if ("TE".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspTel, comdis, data, loc.COM_C076_3148, true);
					} else if ("AJ".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspTel2, comdis, data, loc.COM_C076_3148, true);
					} else if ("AL".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspMob, comdis, data, loc.COM_C076_3148, true);
					} else if ("FX".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspFax, comdis, data, loc.COM_C076_3148, true);
					}
				}
			}
		}
	}

}
