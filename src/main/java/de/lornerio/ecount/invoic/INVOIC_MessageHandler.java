/*
 * Converts one INVOIC EDIFACT message into an INVOIC XML element tree by registering listeners
 * that the parser calls for each segment and segment group. The UNH listener creates the invoice
 * element and fixes the message version. Header segments then write attributes onto that element.
 * SG2 NAD segments create party child elements. Each SG26 group becomes one INVC_RECORD, each SG52
 * group one INVC_STEUER_SUM, and, from version 2.8, an SG50 MOA+113 becomes an INVC_BETRAEGE.
 * These children are buffered in lists and appended when the message completes, and then every
 * element is closed. initListeners must run before parsing, and UNH must come first, because the
 * other listeners rely on invoicElem and invoicVersion.
 */
package de.lornerio.ecount.invoic;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVC_BETRAEGE;
import de.lornerio.ecount.xml.INVC_PARTY_DP;
import de.lornerio.ecount.xml.INVC_PARTY_MR;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVC_RECORD;
import de.lornerio.ecount.xml.INVC_STEUER_SUM;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.UnbNadMsgIdException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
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
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handler for one message type that keeps per-message parsing state in fields shared by all
 * anonymous and inner listeners. The state is reset on UNH and flushed in messageComplete, so one
 * instance can process several messages in a file one after another.
 */
public class INVOIC_MessageHandler extends AbstractMessageHandler implements IMessageHandler {
	/**
	 * Invoice element of the message being parsed. It is created by the UNH listener and set to
	 * null in the finally block of messageComplete, so segment listeners only work between those
	 * two events.
	 */
	private INVOIC invoicElem;

	/**
	 * Party elements are created by SG2 NAD+MS/MR/DP and closed in messageComplete through
	 * completeIfRequired. They are not cleared at message end.
	 */
	private INVC_PARTY_MS invoicMS;
	private INVC_PARTY_MR invoicMR;
	private INVC_PARTY_DP invoicDP;

	/**
	 * Line items are buffered instead of being added at once. SG50 MOA, which comes after SG26,
	 * still writes attributes onto invoicElem, and attributes must be complete before child
	 * elements are appended in messageComplete.
	 */
	private List<INVC_RECORD> recordList = new ArrayList<INVC_RECORD>();
	/**
	 * Line item under construction. It is non-null only between segmentGroupStarted and
	 * segmentGroupComplete of SG26, and the SG26 and SG39 segment listeners write into it.
	 */
	private INVC_RECORD currentRecord;

	/**
	 * Tax sums are buffered for the same reason as recordList and are filled one per SG52 group.
	 */
	private List<INVC_STEUER_SUM> steuerSumList = new ArrayList<INVC_STEUER_SUM>();
	private INVC_STEUER_SUM currentSteuerSum;

	/**
	 * Created lazily on the first completed INVC_BETRAEGE, so it stays null for messages below
	 * version 2.8 or without MOA+113. Afterwards it is only cleared, never reset to null.
	 */
	private List<INVC_BETRAEGE> betraegeList;
	/**
	 * Non-null only from an SG50 MOA+113 in version 2.8 or later until that SG50 group completes.
	 * SG51 RFF and DTM use it to decide whether their data goes to the amount element or to the
	 * invoice.
	 */
	private INVC_BETRAEGE currentBetraege;

	private final EDIFACT ediElem;
	private final INVOIC_FieldStore fieldStore;
	private final INVOIC_Locators loc;
	private final EcountContext ctx;

	/**
	 * Set on UNH from UNH S009.0057. Version-dependent branches compare it with ge and lt.
	 */
	private INVOIC_VERSION invoicVersion;

	// Continuous numbering of LIN position
	private int expectedLinCounter = 1;

	// DTM+156 and DTM+Z43 are processed after SG1.RFF
	private SegmentData segDTM_156 = null;
	private SegmentData segDTM_Z43 = null;

	/**
	 * Cached result of invoicVersion.ge(VER_2_8). It is read by the DTM+156 handling, SG50 MOA+113
	 * and makeCrazystuffForPDF.
	 */
	boolean versionGE28 = false;

	/**
	 * Value from IMD C272.7081. Together with pi it selects how DTM+156 is written. Both are reset
	 * to null on each UNH.
	 */
	private String rechnungsTyp;
	/**
	 * Value taken from SG1 RFF+Z13 into headerPruef and also handed to initPI.
	 */
	private String pi;

	public INVOIC_MessageHandler(final EcountContext ctx, final EDIFACT ediElem,
			final IEDIFACT_FileData ediFile, final MessageDescriptor msgDesc, final TreeProperties prop) throws EdifactException {
		// The DTM utility from the message dictionary becomes the dtmUtil that all DTM listeners
		// use to locate qualifier C507.2005.
		super(ctx, ediFile, msgDesc.dictionary.getDTMUtil());

		this.ediElem = ediElem;
		// The field store comes from a per-context lookup, and the locators are picked to match
		// the given descriptor. No listeners are registered here, so initListeners must be called
		// separately.
		this.fieldStore = INVOIC_FieldStore.getInstance(ctx);
		this.loc = INVOIC_LocatorsHelper.getLocator(msgDesc);
		this.ctx = ctx;
	}

	/**
	 * Wires every listener onto the descriptor. Message, segment and group callbacks then share
	 * the fields above, and their order of invocation follows the segment order of the message.
	 */
	@Override
	public void initListeners(final MessageDescriptor msgDesc) throws EdifactException {

		msgDesc.addMessageListener(new MessageListener() {
			@Override
			public void messageStarted(final MessageData message) throws EdifactException {
			}

			// Runs at the end of each message: it completes the invoice attributes, appends
			// buffered children, closes the party elements and finally the invoice. An
			// XMLException is rethrown as EdifactDataException for this message.
			@Override
			public void messageComplete(final MessageData message) throws EdifactException {
				try {

					// the converter takes the values of the first INVC_BETRAEGE into the invoice element
					if (ctx.isEdifactKonverter()) {
						if ((betraegeList != null) && !betraegeList.isEmpty()) {
							final INVC_BETRAEGE b = betraegeList.get(0);

							invoicElem.setAtt_VORAUS_BETR(b.getAtt_VORAUS_BETR());
							invoicElem.setAtt_VORG_RECH_DATUM(b.getAtt_VORG_RECH_DATUM());
							invoicElem.setAtt_VORG_RECH_NR(b.getAtt_VORG_RECH_NR());
						}
					}

					// Attributes must be finished before any child element is added. The check
					// avoids completing twice when something already closed them.
					if (!invoicElem.isAttributesComplete()) {
						invoicElem.attributesComplete();
					}

					for (final INVC_RECORD i : recordList) {
						invoicElem.addElem_INVC_RECORD(i);
					}

					// Clearing after appending means the next message in the same file starts with
					// empty buffers.
					recordList.clear();

					for (final INVC_STEUER_SUM s : steuerSumList) {
						invoicElem.addElem_INVC_STEUER_SUM(s);
					}

					steuerSumList.clear();

					if (betraegeList != null) {
						for (final INVC_BETRAEGE s : betraegeList) {
							invoicElem.addElem_INVC_BETRAEGE(s);
						}

						betraegeList.clear();
					}

					completeIfRequired(invoicMS);
					completeIfRequired(invoicMR);
					completeIfRequired(invoicDP);


					invoicElem.elementComplete();
				}
				catch (final XMLException e) {
					throw new EdifactDataException(message, e);
				}
				finally {
					// Runs even when completion fails, so a following message never sees this
					// message's element.
					invoicElem = null;
				}
			}

			// Closes an element only as far as still needed. A null party, for example a message
			// without NAD+DP, is skipped, and the isAttributesComplete and isComplete checks
			// prevent a second call on an element that is already closed.
			private void completeIfRequired(final ECOUNT_Element elem)
					throws XMLException {
				if (elem != null) {
					if (!elem.isAttributesComplete()) {
						elem.attributesComplete();
					}

					if (!elem.isComplete()) {
						elem.elementComplete();
					}
				}
			}
		});

		// Starts a new message: it resets the LIN numbering, creates the invoice element, stores
		// UNH 0062, and resolves the version before any other segment needs it.
		msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData unhData) throws EdifactException {
				expectedLinCounter = 1;

				try {
					invoicElem = ediElem.addElem_INVOIC();

					fieldStore.headerUnhId.setAtt(invoicElem, unhData.getData(loc.UNH_0062));

					final String sVersion = unhData.getData(loc.UNH_S009_0057);

					// A missing version is thrown as E_13 instead of being reported, because every
					// later listener depends on invoicVersion.
					if (sVersion == null) {
						throw new EdifactDataCodeException(EDI_ERROR.E_13,
								unhData.getDataElement(loc.UNH_S009_0057),
								"Missing INVOIC version");
					}

					try {
						// A version that differs from the one configured as current for the
						// context is only a warning, and the message is still parsed with its own
						// version. A version that cannot be parsed ends up in the catch block as
						// E_12.
						final INVOIC_VERSION ver = INVOIC_VERSION.fromString(sVersion, false);
						final INVOIC_VERSION currentVersion = INVOIC_VERSION.getCurrent(ctx);

						if (ver != currentVersion) {
							errorHandler.warning(new EdifactMsgVersionException(
									unhData.getDataElement(loc.UNH_S009_0057), ver,
									currentVersion));
						}

						// The base class and the local fields both get the version, and
						// versionGE28 is cached once here for the listeners that read it.
						setVersion(ver);
						invoicVersion = ver;
						versionGE28 = invoicVersion.ge(INVOIC_VERSION.VER_2_8);
					}
					catch (final EdifactException e) {
						throw new EdifactDataCodeException(EDI_ERROR.E_12,
								unhData.getDataElement(loc.UNH_S009_0057),
								"Unsupported INVOIC version "
								+ sVersion);
					}

					fieldStore.headerVersion.setAtt(invoicElem, sVersion);
					// No PI is known at this point, so null goes to the base class. SG1 RFF+Z13
					// supplies the real value later through initPI(pi).
					initPI(null); // no PI known yet
					pi = null;
					rechnungsTyp = null;
				}
				catch (final XMLException e) {
					throw new EdifactDataException(unhData, e);
				}
			}
		});

		// All three BGM fields are mandatory and are checked and written to the invoice element.
		msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData bgmData) throws EdifactException {
				try {
					getSetCheckField(fieldStore.headerRechDocTyp, invoicElem, bgmData,
							loc.BGM_C002_1001,
							true);
					getSetCheckField(fieldStore.headerDocId, invoicElem, bgmData,
							loc.BGM_C106_1004,
							true);
					getSetCheckField(fieldStore.headerRechDocFunkt, invoicElem, bgmData,
							loc.BGM_1225,
							true);
				}
				catch (final XMLException e) {
					throw new EdifactDataException(bgmData, e);
				}
			}
		});

		// Dispatches top-level DTM by qualifier. 156 and Z43 are only remembered here and written
		// by the SG1 RFF listener, because the 156 branch there needs pi from RFF+Z13.
		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData segDTM) throws EdifactException {
				final String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());

				if ("137".equals(de2005)) { // Rechnungsdatum
					// Only qualifier 137 uses the three-argument getParseDTM. The other qualifiers
					// pass null as the second field.
					getParseDTM(segDTM, fieldStore.headerDocDate, invoicElem);
				}
				else if ("9".equals(de2005)) {
					getParseDTM(segDTM, fieldStore.headerBuchDate, null, invoicElem);
				}
				else if ("155".equals(de2005)) { // Abrechnungszeitraum Beginn
					getParseDTM(segDTM, fieldStore.headerAbrBegin, null, invoicElem);
				}
				else if ("156".equals(de2005)) {
					segDTM_156 = segDTM;
				}
				else if ("203".equals(de2005)) { // Leistungsdatum
					getParseDTM(segDTM, fieldStore.headerExecDate, null, invoicElem);
				}
				else if ("Z11".equals(de2005)) { // Bilanzierter Beginn
					getParseDTM(segDTM, fieldStore.headerBilBegin, null, invoicElem);
				}
				else if ("Z12".equals(de2005)) { // Netznutzung Ende
					getParseDTM(segDTM, fieldStore.headerNetznuEnde, null, invoicElem);
				}
				else if ("Z42".equals(de2005)) { // Vorläufiger Abrechnungszeitraum Beginn
					getParseDTM(segDTM, fieldStore.headerVorlAbrBegin, null, invoicElem);
				}
				else if ("Z43".equals(de2005)) {
					segDTM_Z43 = segDTM;
				}
				else {
					// An unknown qualifier in a header DTM is an error here, while the SG26 DTM
					// listener only warns.
					invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
				}
			}
		});

		msgDesc.getSegment("GEI").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// getCheckQualifier allows only Z01. The field is written only when the returned
				// value really is Z01.
				final String gei9649 = getCheckQualifier(data, loc.GEI_9649, true, "Z01");

				if ("Z01".equals(gei9649)) {
					getSetCheckField2(fieldStore.headerSonderRechnung, invoicElem, data,
							loc.GEI_C012_7365, true, null);
				}
			}
		});

		msgDesc.getSegment("IMD").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					// The return value is kept in rechnungsTyp for the DTM+156 decision. Delivery
					// direction from C273.7009 is optional.
					rechnungsTyp = getSetCheckField(fieldStore.headerRechAbrTyp, invoicElem,
							data,
							loc.IMD_C272_7081, true);
					getSetCheckField(fieldStore.headerLieferrichtung, invoicElem, data,
							loc.IMD_C273_7009, false);
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		msgDesc.getSegment("FTX").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				final String de4451 = data.getData(loc.FTX_4451);

				// A missing qualifier and a qualifier other than REG are both errors, and only REG
				// writes headerStSchuld.
				if (StringTools.isNull(de4451)) {
					mandatoryFieldError(data, loc.FTX_4451);
				}
				else if ("REG".equals(de4451)) {
					getSetCheckField2(fieldStore.headerStSchuld, invoicElem, data,
							loc.FTX_C107_4441, true);
				}
				else {
					invalidQualifierError(data, loc.FTX_4451, null);
				}
			}
		});

		final SegmentGroup sg1 = msgDesc.getSegmentGroup("SG1");

		// Handles SG1 RFF and, in its finally block, writes any DTM+156 or Z43 that was deferred
		// from the header. The finally block runs even after an error or exception.
		sg1.getSegment("RFF").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData rff) throws EdifactException {
				try {
					final String de1153 = rff.getData(loc.RFF_C506_1153);

					if (StringTools.isNull(de1153)) {
						mandatoryFieldError(rff, loc.RFF_C506_1153);
					}
					else if ("Z13".equals(de1153)) {
						// Prüfidentifikator

						pi = getSetCheckField(fieldStore.headerPruef, invoicElem, rff,
								loc.RFF_C506_1154,
								true);
						// The PI from the message reaches the base class as soon as RFF+Z13 is
						// read.
						initPI(pi);
					}
					else if ("OI".equals(de1153)) {
						getSetCheckField(fieldStore.headerOrigRechNr, invoicElem, rff,
								loc.RFF_C506_1154,
								true);
					}
					else if ("ACE".equals(de1153)) {
						getSetCheckField(fieldStore.headerImbSsqNotRef, invoicElem, rff,
								loc.RFF_C506_1154,
								true);
					}
					else {
						invalidQualifierError(rff, loc.RFF_C506_1153, null);
					}
				}
				catch (final XMLException e) {
					throw new EdifactDataException(rff, e);
				}
				finally {
					// Runs at the first SG1 RFF after the header DTMs and then sets the field to
					// null, so each deferred segment is written once. The branch sees pi and
					// rechnungsTyp as they stand when that RFF is handled.
					if (segDTM_156 != null) {

						// Special case, for example KomA context, version 2.8, IMD NAP and PI
						// 31004: the DTM+156 date goes through getStartDay and only headerAbrEnd
						// is set. In every other case the date is parsed into headerAbrEnd, and
						// makeCrazystuffForPDF may write headerAbrEndZS.
						if (ctx.isKomA()
								&& versionGE28
								&& "NAP".equals(rechnungsTyp)
								&& "31004".equals(pi)) {
							final Date x = getParseDTM(segDTM_156);
							final Date newDate = getStartDay(x);

							try {
								fieldStore.headerAbrEnd.setDate(invoicElem, newDate);
							}
							catch (final XMLException e) {
								throw new EdifactDataException(segDTM_156, e);
							}
						}
						else {
							final Date d = getParseDTM(segDTM_156, fieldStore.headerAbrEnd, null,
									invoicElem);
							makeCrazystuffForPDF(d, invoicElem, fieldStore.headerAbrEndZS);
						}


						segDTM_156 = null;
					}

					if (segDTM_Z43 != null) {
						getParseDTM(segDTM_Z43, fieldStore.headerVorlAbrEnde, null, invoicElem);

						segDTM_Z43 = null;
					}
				}
			}
		});

		// SG1 DTM accepts only qualifier 171, the original invoice date, with its own second field
		// headerOrigRechDateZS.
		sg1.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				final String de2005 = data.getData(dtmUtil.getLocDTM_C507_2005());

				if (StringTools.isNull(de2005)) {
					mandatoryFieldError(data, dtmUtil.getLocDTM_C507_2005());
				}
				else if ("171".equals(de2005)) {
					getParseDTM(data, fieldStore.headerOrigRechDate,
							fieldStore.headerOrigRechDateZS,
							invoicElem);
				}
				else {
					invalidQualifierError(data, dtmUtil.getLocDTM_C507_2005(), null);
				}
			}
		});

		// SG2Listener registers itself on the group in its constructor, so the instance needs no
		// reference.
		new SG2Listener(msgDesc.getSegmentGroup("SG2"));

		final SegmentGroup sg7 = msgDesc.getSegmentGroup("SG7");
		// Unexpected CUX qualifiers in 6347 or 6343 only produce warnings. Parsing of the currency
		// code continues.
		sg7.getSegment("CUX").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				if (!StringTools.eq(data.getData(loc.CUX_C504_6347), "2")) {
					invalidQualifierWarning(data, loc.CUX_C504_6347, null);
				}

				if (!StringTools.eq(data.getData(loc.CUX_C504_6343), "4")) {
					invalidQualifierWarning(data, loc.CUX_C504_6343, null);
				}

				try {
					// From version 2.6b the currency in C504.6345 is checked as mandatory. Older
					// versions copy it without a check, including a null value.
					if (invoicVersion.ge(INVOIC_VERSION.VER_2_6b)) {
						getSetCheckField2(fieldStore.headerWhrg, invoicElem, data,
								loc.CUX_C504_6345, true, null);
					}
					else {
						fieldStore.headerWhrg.setAtt(invoicElem,
								data.getData(loc.CUX_C504_6345));
					}
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		final SegmentGroup sg8 = msgDesc.getSegmentGroup("SG8");

		sg8.getSegment("PYT").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				final String pyt = data.getData(loc.PYT_4279);

				// A missing PYT 4279 is an error, while any value other than 3 is only a warning.
				if (StringTools.isNull(pyt)) {
					mandatoryFieldError(data, loc.PYT_4279);
				}
				else {
					if (!"3".equals(pyt)) {
						invalidQualifierWarning(data, loc.PYT_4279, null);
					}
				}
			}
		});

		sg8.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// Requires qualifier 265. The due date is parsed into headerFaelligDat, and
				// makeCrazystuffForPDF may then overwrite headerFaelligZS.
				getCheckQualifier(data, dtmUtil.getLocDTM_C507_2005(), true, "265");

				final Date d = getParseDTM(data, fieldStore.headerFaelligDat,
						fieldStore.headerFaelligZS, invoicElem);
				makeCrazystuffForPDF(d, invoicElem, fieldStore.headerFaelligZS);
			}
		});

		final SegmentGroup sg26 = msgDesc.getSegmentGroup("SG26");

		// One INVC_RECORD per SG26 group. It is created at group start, completed and buffered at
		// group end, and currentRecord goes back to null even when completion fails.
		sg26.addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(final SegmentGroupData data) throws EdifactException {
				currentRecord = new INVC_RECORD();
			}

			@Override
			public void segmentGroupComplete(final SegmentGroupData data) throws EdifactException {
				try {
					currentRecord.attributesComplete();
					currentRecord.elementComplete();

					recordList.add(currentRecord);
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
				finally {
					currentRecord = null;
				}
			}
		});

		sg26.getSegment("LIN").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					// Checks that positions are numbered 1, 2, 3 and so on within the message. The
					// counter advances after every LIN, whether the number was right, wrong or
					// missing. For example, LIN numbers 1, 3, 4 give errors at 3 (expected 2) and
					// at 4 (expected 3).
					final String de1082 = getSetCheckField(fieldStore.recNr, currentRecord, data,
							loc.LIN_1082, true);

					if (StringTools.isNotNull(de1082)) {
						try {
							final int linCounter = Integer.parseInt(de1082);

							if (expectedLinCounter != linCounter) {
								errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12,
										data.getDataElement(loc.LIN_1082),
										"Positionsnummer: " + de1082
										+ " in LIN.1082 ist ungültig, erwartet: "
										+ expectedLinCounter));
							}
						}
						catch (final NumberFormatException e) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12,
									data.getDataElement(loc.LIN_1082),
									"Ungültige Positionsnummer: " + de1082));
						}
					}

					expectedLinCounter++;

					final String productNr = getSetCheckField(fieldStore.recProdNr, currentRecord,
							data, loc.LIN_C212_7140, true);

					// The product name comes from the field store for the product number and is
					// set only when a number is present.
					if (StringTools.isNotNull(productNr)) {
						currentRecord.setAtt_PROD_NAME(fieldStore.getProductName(
								productNr));
					}

					// Before version 2.8, C212.7143 is only checked and not stored. From 2.6d only
					// Z01 is accepted, and before 2.6d EN or Z01.
					if (invoicVersion.ge(INVOIC_VERSION.VER_2_8)) {
						getSetCheckField(fieldStore.recProdNrTyp, currentRecord, data,
								loc.LIN_C212_7143, true);
					}
					else {
						if (invoicVersion.ge(INVOIC_VERSION.VER_2_6d)) {
							getCheckQualifier(data, loc.LIN_C212_7143, true, "Z01");
						}
						else {
							getCheckQualifier(data, loc.LIN_C212_7143, true, "EN", "Z01");
						}
					}
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		sg26.getSegment("QTY").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					final String c186_6063 = data.getData(loc.QTY_C186_6063);

					if (StringTools.isNull(c186_6063)) {
						mandatoryFieldError(data, loc.QTY_C186_6063);
					}
					else if ("47".equals(c186_6063)) {
						getSetNumberField(fieldStore.recMenge, currentRecord, data,
								loc.QTY_C186_6060, true);
						getSetCheckField(fieldStore.recEinheit, currentRecord, data,
								loc.QTY_C186_6411, true);
					}
					else if ("136".equals(c186_6063)) {
						getSetNumberField(fieldStore.recMenge2, currentRecord, data,
								loc.QTY_C186_6060, true);
						getSetCheckField(fieldStore.recEinheit2, currentRecord, data,
								loc.QTY_C186_6411, true);
					}
					else if ("Z17".equals(c186_6063)) {
						// From version 2.6c any correction factor other than -1 is reported as an
						// error. The value is still written by the next call.
						if (invoicVersion.ge(INVOIC_VERSION.VER_2_6c)) {
							final String value = data.getData(loc.QTY_C186_6060);

							if (!"-1".equals(value)) {
								errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_12,
										data,
										"Der Korrekturfaktor (QTY.Z17) darf nur den Wert -1 in C186.6060 besitzen, gefunden: "
										+ value));
							}
						}
						getSetNumberField(fieldStore.recKorrekturfaktor, currentRecord, data,
								loc.QTY_C186_6060, true);
					}
					else {
						invalidQualifierWarning(data, loc.QTY_C186_6063, null);
					}
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		sg26.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// The variable holds the DTM C507.2005 qualifier despite its name. Qualifiers 155,
				// 156 and 203 fill record dates with their second fields, and only 156 is passed
				// on to makeCrazystuffForPDF.
				final String c186_6063 = data.getData(dtmUtil.getLocDTM_C507_2005());

				if (StringTools.isNull(c186_6063)) {
					mandatoryFieldError(data, dtmUtil.getLocDTM_C507_2005());
				}
				else if ("155".equals(c186_6063)) {
					getParseDTM(data, fieldStore.recAbrBegin, fieldStore.recAbrBeginZS,
							currentRecord);
				}
				else if ("156".equals(c186_6063)) {
					final Date d = getParseDTM(data, fieldStore.recAbrEnd, fieldStore.recAbrEndZS,
							currentRecord);

					makeCrazystuffForPDF(d, currentRecord, fieldStore.recAbrEndZS);
				}
				else if ("203".equals(c186_6063)) {
					getParseDTM(data, fieldStore.recExecDate, fieldStore.recExecZS, currentRecord);
				}
				else {
					invalidQualifierWarning(data, dtmUtil.getLocDTM_C507_2005(), null);
				}
			}
		});

		// SG27 MOA inside a line item fills either the position amount for 203 or the surcharge or
		// discount field for 131.
		sg26.getSegmentGroup("SG27").getSegment("MOA").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					final String value = data.getData(loc.MOA_C516_5025);

					if (StringTools.isNull(value)) {
						mandatoryFieldError(data, loc.MOA_C516_5025);
					}
					else if ("203".equals(value)) {
						getSetNumberField(fieldStore.recPosBetr, currentRecord, data,
								loc.MOA_C516_5004, true);
					}
					else if ("131".equals(value)) {
						getSetNumberField(fieldStore.recZuAbschl, currentRecord, data,
								loc.MOA_C516_5004, true);
					}
					else {
						invalidQualifierWarning(data, loc.MOA_C516_5025, null);
					}
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		sg26.getSegmentGroup("SG29").getSegment("PRI").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					final String value = data.getData(loc.PRI_C509_5125);

					if (StringTools.isNull(value)) {
						mandatoryFieldError(data, loc.PRI_C509_5125);
					}
					else if ("CAL".equals(value)) {
						getSetNumberField(fieldStore.recBerPreis, currentRecord, data,
								loc.PRI_C509_5118, true);
						getSetCheckField(fieldStore.recBerPreisQual, currentRecord, data,
								loc.PRI_C509_6411, false);
					}
					else {
						invalidQualifierWarning(data, loc.PRI_C509_5125, null);
					}
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		sg26.getSegmentGroup("SG34").getSegment("TAX").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					final String value = data.getData(loc.TAX_5283);

					if (StringTools.isNull(value)) {
						mandatoryFieldError(data, loc.TAX_5283);
					}
					else if ("7".equals(value)) {
						getSetNumberField(fieldStore.recStSatz, currentRecord, data,
								loc.TAX_C243_5278, true);
						getSetCheckField(fieldStore.recStSatzTyp, currentRecord, data,
								loc.TAX_5305, true);
						getCheckQualifier(data, loc.TAX_C241_5153, true, "VAT");
					}
					else {
						invalidQualifierWarning(data, loc.TAX_5283, null);
					}
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		msgDesc.getSegment("UNS").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				if (!StringTools.eq(data.getData(loc.UNS_0081), "S")) {
					invalidQualifierWarning(data, loc.UNS_0081, null);
				}
			}
		});

		// SG39 is nested in SG26, so its values go to currentRecord. SG50 is top-level and writes
		// to the invoice or to an amount element.
		new SG39Listener(sg26.getSegmentGroup("SG39"));
		new SG50Listener(msgDesc.getSegmentGroup("SG50"));

		final SegmentGroup sg52 = msgDesc.getSegmentGroup("SG52");

		// Same lifecycle as SG26: one tax sum per SG52 group, buffered in steuerSumList and set
		// back to null in the finally block.
		sg52.addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(final SegmentGroupData data) throws EdifactException {
				currentSteuerSum = new INVC_STEUER_SUM();
			}

			@Override
			public void segmentGroupComplete(final SegmentGroupData data) throws EdifactException {
				try {
					currentSteuerSum.attributesComplete();
					currentSteuerSum.elementComplete();

					steuerSumList.add(currentSteuerSum);
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
				finally {
					currentSteuerSum = null;
				}
			}
		});

		sg52.getSegment("TAX").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					// Both qualifiers are checked, and rate and rate type are then written to the
					// current tax sum.
					getCheckQualifier(data, loc.TAX_5283, true, "7");
					getCheckQualifier(data, loc.TAX_C241_5153, true, "VAT");

					getSetNumberField(fieldStore.stSumMwstSatz, currentSteuerSum, data,
							loc.TAX_C243_5278, true);
					getSetCheckField(fieldStore.stSumMwstSatzTyp, currentSteuerSum, data,
							loc.TAX_5305, true);
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		sg52.getSegment("MOA").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					// Each of the four accepted MOA qualifiers maps to its own tax-sum amount.
					// Anything else is a warning.
					final String value = data.getData(loc.MOA_C516_5025);

					if (StringTools.isNull(value)) {
						mandatoryFieldError(data, loc.MOA_C516_5025);
					}
					else if ("113".equals(value)) {
						getSetNumberField(fieldStore.stSumVorausBetr, currentSteuerSum, data,
								loc.MOA_C516_5004, true);
					}
					else if ("115".equals(value)) {
						getSetNumberField(fieldStore.stSumVorausSt, currentSteuerSum, data,
								loc.MOA_C516_5004, true);
					}
					else if ("125".equals(value)) {
						getSetNumberField(fieldStore.stSumStPflBetr, currentSteuerSum, data,
								loc.MOA_C516_5004, true);
					}
					else if ("161".equals(value)) {
						getSetNumberField(fieldStore.stSumStBetr, currentSteuerSum, data,
								loc.MOA_C516_5004, true);
					}
					else {
						invalidQualifierWarning(data, loc.MOA_C516_5025, null);
					}
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});
	}

	/**
	 * Writes the end-of-day form of a parsed date into the given field, but only for a non-null
	 * date, version 2.8 or later, and converter context. The date goes through getEndDay and
	 * DateUtil.dateTime2StringBerlin, which replaces any value getParseDTM put there. An
	 * XMLException is printed and not propagated.
	 */
	protected void makeCrazystuffForPDF(final Date d, final ECOUNT_Element elem, final I_EDIFACT_FieldSpec field) {
		if (d != null )
		{
			if ( versionGE28 && ctx.isEdifactKonverter())
			{
				final Date dEnd = getEndDay(d);

				try {
					field.setAtt(elem, DateUtil.dateTime2StringBerlin(dEnd));
				}
				catch (final XMLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * One listener for SG50, its MOA, and the RFF and DTM of nested SG51. onSegment tells segments
	 * apart by comparing descriptor identity with the descriptors stored here.
	 */
	private class SG50Listener implements SegmentListener, SegmentGroupListener {
		final SegmentDescriptor segMOA;
		final SegmentDescriptor segRFF;
		final SegmentDescriptor segDTM;
		/**
		 * True after an MOA with qualifier 113 and false after any other MOA. SG51 RFF is accepted
		 * only while it is true.
		 */
		boolean isMOA_113 = false;

		SG50Listener(final SegmentGroup sg50) throws EdifactException {
			sg50.addSegmentGroupListener(this);

			segMOA = sg50.getSegment("MOA");
			segMOA.addSegmentListener(this);

			segRFF = sg50.locateSegmentGroup("SG51").locateSegment("RFF");
			segRFF.addSegmentListener(this);

			segDTM = sg50.locateSegmentGroup("SG51").locateSegment("DTM");
			segDTM.addSegmentListener(this);
		}

		@Override
		public void segmentGroupStarted(final SegmentGroupData data) throws EdifactException {
		}

		@Override
		public void segmentGroupComplete(final SegmentGroupData data) throws EdifactException {
			// Only an MOA+113 in version 2.8 or later creates currentBetraege. Other SG50 groups
			// complete without adding anything.
			if (currentBetraege != null) {
				try {
					currentBetraege.attributesComplete();
					currentBetraege.elementComplete();

					if (betraegeList == null) {
						betraegeList = new ArrayList<INVC_BETRAEGE>();
					}

					betraegeList.add(currentBetraege);
				}
				catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
				finally {
					currentBetraege = null;
				}
			}
		}

		@Override
		public void onSegment(final SegmentData data) throws EdifactException {
			try {
				if (data.segmentDescriptor == segMOA) {
					isMOA_113 = false;
					final String value = data.getData(loc.MOA_C516_5025);

					if (StringTools.isNull(value)) {
						mandatoryFieldError(data, loc.MOA_C516_5025);
					}
					else if ("77".equals(value)) {
						getSetNumberField(fieldStore.sumRechBetr, invoicElem, data,
								loc.MOA_C516_5004, true);
					}
					else if ("113".equals(value)) {
						// From version 2.8 each MOA+113 starts a separate amount element. Earlier
						// versions write the amount straight to sumVorausBetr on the invoice.
						isMOA_113 = true;

						if (versionGE28) {
							currentBetraege = new INVC_BETRAEGE();
							getSetNumberField(fieldStore.betraegeBetr, currentBetraege, data,
									loc.MOA_C516_5004, true);
						}
						else {
							getSetNumberField(fieldStore.sumVorausBetr, invoicElem, data,
									loc.MOA_C516_5004, true);
						}
					}
					else if ("9".equals(value)) {
						getSetNumberField(fieldStore.sumBetrFaellig, invoicElem, data,
								loc.MOA_C516_5004, true);
					}
					else if ("Z01".equals(value)) {
						getSetNumberField(fieldStore.sumGemeinderabatt, invoicElem, data,
								loc.MOA_C516_5004, true);
					}
					else {
						invalidQualifierWarning(data, loc.MOA_C516_5025, null);
					}

				}
				else if (data.segmentDescriptor == segRFF) {
					// An RFF outside MOA+113 is reported as E_15 and ignored.
					if (!isMOA_113) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data,
								"Segment nur unter SG50.MOA+113 (Vorausbezahlter Betrag) erlaubt"));
					}
					else {

						final String rff1153 = getCheckQualifier(data, loc.RFF_C506_1153, true,
								"AFL");

						// An AFL reference goes to the amount element when one exists, as in
						// version 2.8 or later. Otherwise it becomes the invoice-level
						// previous-invoice number.
						if ("AFL".equals(rff1153)) {
							if (currentBetraege != null) {
								getSetCheckField(fieldStore.betraegeRechNr, currentBetraege,
										data,
										loc.RFF_C506_1154, true);
							}
							else {
								getSetCheckField(fieldStore.fieldVorgaengerRechnung, invoicElem,
										data,
										loc.RFF_C506_1154, true);
							}
						}
					}
				}
				else if (data.segmentDescriptor == segDTM) {
					final String dtm2005 = getCheckQualifier(data,
							dtmUtil.getLocDTM_C507_2005(), true, "3");

					// The DTM with qualifier 3 follows the same routing as RFF: it goes to the
					// amount element when present, otherwise to the invoice fields.
					if ("3".equals(dtm2005)) {
						if (currentBetraege != null) {
							getParseDTM(data, fieldStore.betraegeRechDatum,
									fieldStore.betraegeRechZS,
									currentBetraege);
						}
						else {
							getParseDTM(data, fieldStore.fieldVorgaengerRechnungDatum,
									fieldStore.fieldVorgaengerRechnungZS,
									invoicElem);
						}
					}
				}
			}
			catch (final XMLException e) {
				throw new EdifactDataException(data, e);
			}
		}
	}

	/**
	 * Maps SG39 allowances and charges of a line item. ALC sets the two remembered qualifiers, and
	 * the next SG41 PCD percentage is stored in the record field they select. SG42 MOA is handled
	 * on its own.
	 */
	private class SG39Listener implements SegmentListener, SegmentGroupListener {
		final SegmentDescriptor segALC;
		final SegmentDescriptor segPCD;
		final SegmentDescriptor segMOA;

		/**
		 * These stay null until the first ALC and keep their values until the next ALC overwrites
		 * them. The group callbacks leave them untouched.
		 */
		String lastALC_C552_5189, lastALC_5463;

		SG39Listener(final SegmentGroup sg39) throws EdifactException {
			segALC = sg39.getSegment("ALC");
			segALC.addSegmentListener(this);

			segPCD = sg39.locateSegmentGroup("SG41").locateSegment("PCD");
			segPCD.addSegmentListener(this);

			segMOA = sg39.locateSegmentGroup("SG42").locateSegment("MOA");
			segMOA.addSegmentListener(this);
		}

		@Override
		public void segmentGroupStarted(final SegmentGroupData data) throws EdifactException {
		}

		@Override
		public void segmentGroupComplete(final SegmentGroupData data) throws EdifactException {
		}

		@Override
		public void onSegment(final SegmentData data) throws EdifactException {
			try {
				if (data.segmentDescriptor == segALC) {
					lastALC_5463 = getCheckQualifier(data, loc.ALC_5463, true,
							"A",
							"C");
					lastALC_C552_5189 = getCheckQualifier(data, loc.ALC_C552_5189, true,
							"Z01", "Z02", "Z03", "Z04");
				}
				else if (data.segmentDescriptor == segPCD) {
					getCheckQualifier(data, loc.PCD_C501_5245, true, "3");

					// A PCD before any ALC has no remembered qualifier and is reported as E_15.
					if (lastALC_C552_5189 == null) {
						errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15,
								data.getDataElement(loc.PCD_C501_5245),
								"SG41.PCD only allowed after SG39.ALC"));
					}
					else if ("Z01".equals(lastALC_C552_5189)) {
						getSetNumberField(fieldStore.recGemeindeRab, currentRecord, data,
								loc.PCD_C501_5482, true);
					}
					else if ("Z02".equals(lastALC_C552_5189)) {
						getSetNumberField(fieldStore.recUmspannungszuschlag, currentRecord, data,
								loc.PCD_C501_5482, true);
					}
					else if ("Z03".equals(lastALC_C552_5189)) {
						getSetNumberField(fieldStore.recBetriebsmittelZuschl, currentRecord, data,
								loc.PCD_C501_5482, true);
					}
					else if ("Z04".equals(lastALC_C552_5189)) {
						// For Z04 the percentage field depends on ALC 5463: A selects recRabatt,
						// and any other value, such as C, selects recStromNevZuschlag.
						if ("A".equals(lastALC_5463)) {
							getSetNumberField(fieldStore.recRabatt, currentRecord, data,
									loc.PCD_C501_5482, true);
						}
						else {
							getSetNumberField(fieldStore.recStromNevZuschlag, currentRecord, data,
									loc.PCD_C501_5482, true);
						}
					}
				}
				else if (data.segmentDescriptor == segMOA) {
					final String moa5025 = getCheckQualifier(data, loc.MOA_C516_5025, true,
							"Z01", "25");

					// The null check is required because a switch on a null String throws a
					// NullPointerException.
					if (moa5025 != null) {
						switch (moa5025) {
							case "Z01":
								getSetNumberField(fieldStore.recGemeindeRabPos, currentRecord, data,
										loc.MOA_C516_5004, true);
								break;

							case "25":
								getSetNumberField(fieldStore.recGemeindeRabBemGrdl, currentRecord,
										data,
										loc.MOA_C516_5004, true);
								break;
						}
					}
				}
			}
			catch (final XMLException e) {
				throw new EdifactDataException(data, e);
			}
		}
	}

	/**
	 * Routes SG2 party data. NAD creates the party element and sets isMS or isDP, and the
	 * following LOC, SG3 RFF, and SG5 CTA/COM segments use these flags to choose the target party.
	 */
	private class SG2Listener implements SegmentListener, SegmentGroupListener {
		final SegmentGroup sg2;
		final SegmentGroup sg5;
		final SegmentDescriptor segNAD;
		final SegmentDescriptor segCTA;
		final SegmentDescriptor segLOC;
		final SegmentDescriptor segRFF;
		final SegmentDescriptor segCOM;
		/**
		 * Both flags are reset only when an SG2 group starts. When neither is set, RFF VA and FC
		 * data goes to the MR element.
		 */
		boolean isMS = false;
		boolean isDP = false;

		SG2Listener(final SegmentGroup sg2) throws EdifactException {
			this.sg2 = sg2;
			sg2.addSegmentGroupListener(this);

			segNAD = sg2.getSegment("NAD");
			segNAD.addSegmentListener(this);
			segLOC = sg2.locateSegment("LOC");
			segLOC.addSegmentListener(this);
			segRFF = sg2.locateSegmentGroup("SG3").locateSegment("RFF");
			segRFF.addSegmentListener(this);

			sg5 = sg2.getSegmentGroup("SG5");

			sg5.addSegmentGroupListener(this);
			segCTA = sg5.getSegment("CTA");
			segCTA.addSegmentListener(this);
			segCOM = sg5.getSegment("COM");
			segCOM.addSegmentListener(this);
		}

		@Override
		public void segmentGroupStarted(final SegmentGroupData data) throws EdifactException {
			// This listener also receives SG5 group starts. The sgDef check keeps a contact group
			// from clearing the flags of its party.
			if (data.sgDef == sg2) {
				isMS = false;
				isDP = false;
			}
		}

		@Override
		public void segmentGroupComplete(final SegmentGroupData data) throws EdifactException {
		}

		@Override
		public void onSegment(final SegmentData segData) throws EdifactException {
			try {
				if (segData.segmentDescriptor == segNAD) {
					final String type = segData.getData(loc.NAD_3035);

					if ("MS".equals(type)) {
						// From version 2.6 the SG1 RFF+Z13 PI must already be on the invoice when
						// NAD+MS arrives. A missing PI is reported as E_13, and parsing goes on.
						if (invoicVersion.ge(INVOIC_VERSION.VER_2_6)) {
							// the Prüfidentifikator from SG1 must be present before NAD+MS
							if (StringTools.isNull(
									invoicElem.getAtt_PRUEF_IDENTIFIKATOR())) {
								errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13,
										segData,
										"SG1.RFF+Z13 - Prüfidentifikator fehlt"));
							}
						}
						isMS = true;
						invoicMS = invoicElem.addElem_INVC_PARTY_MS();

						final String unbSenderId = segData.getFileDescriptor().getUNB()
								.getData(loc.UNB_S002_0004);
						final String senderId = segData.getData(loc.NAD_C082_3039);

						// A mismatch with the UNB sender id is reported, and the NAD value is
						// still used. The id and its type, converted by IdUtil.decodeDe3055, go
						// both onto the MS party and onto the invoice's sender attributes.
						if (!StringTools.eq(senderId, unbSenderId)) {
							errorHandler.error(new UnbNadMsgIdException(
									segData.getDataElement(loc.NAD_C082_3039),
									"Sender id "
									+ unbSenderId + " in UNB and " + senderId
									+ " in NAD do not match"));
						}

						final String typ = IdUtil
								.decodeDe3055(segData.getData(loc.NAD_C082_3055));

						fieldStore.msId.setAtt(invoicMS, senderId);
						fieldStore.msIdType.setAtt(invoicMS, typ);

						fieldStore.absenderId.setAtt(invoicElem, senderId);
						fieldStore.absenderIdTyp.setAtt(invoicElem, typ);

						processNAD_MS(invoicMS, segData);
					}
					else if ("MR".equals(type)) {
						invoicMR = invoicElem.addElem_INVC_PARTY_MR();

						final String unbReceiverId = segData.getFileDescriptor().getUNB()
								.getData("S003.0010");
						final String receiverId = segData.getData(loc.NAD_C082_3039);

						// Same check as for MS, against UNB S003.0010. The receiver id and type
						// are written to the MR party and to the invoice's receiver attributes.
						if (!StringTools.eq(receiverId, unbReceiverId)) {
							errorHandler.error(new UnbNadMsgIdException(segData,
									"Receiver id "
									+ unbReceiverId + " in UNB and " + receiverId
									+ " in NAD do not match"));
						}

						final String typ = IdUtil
								.decodeDe3055(segData.getData(loc.NAD_C082_3055));

						fieldStore.mrId.setAtt(invoicMR, receiverId);
						fieldStore.mrIdType.setAtt(invoicMR, typ);

						fieldStore.empfaengerId.setAtt(invoicElem, receiverId);
						fieldStore.empfaengerIdTyp.setAtt(invoicElem, typ);

						processNAD_MR(invoicMR, segData);
					}
					else if (StringTools.eq(type, "DP")) {
						isDP = true;
						invoicDP = invoicElem.addElem_INVC_PARTY_DP();

						processNAD_DP(invoicDP, segData);
					}
					else if ("ZSH".equals(type)) { // Netzkonto - Element
						getSetCheckField(fieldStore.headerNetzkonto, invoicElem, segData,
								loc.NAD_C082_3039, true);
					}
					else {
						invalidQualifierWarning(segData, loc.NAD_3035, null);
					}
				}
				else if (segData.segmentDescriptor == segRFF) {
					final String de1153 = segData.getData(loc.RFF_C506_1153);

					if (StringTools.isNull(de1153)) {
						mandatoryFieldError(segData, loc.RFF_C506_1153);
					}
					else if (de1153.equals("VA")) {
						if (isDP) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15,
									segData.getDataElement(loc.RFF_C506_1153),
									"RFF+VA not allowed after NAD+DP"));
						}
						else {
							// Umsatzsteuer-Identifikationsnummer
							if (isMS) {
								getSetCheckField(fieldStore.msUstNr, invoicMS, segData,
										loc.RFF_C506_1154, true);
							}
							else {
								getSetCheckField(fieldStore.mrUstNr, invoicMR, segData,
										loc.RFF_C506_1154, true);
							}
						}
					}
					else if (de1153.equals("FC")) {
						// Steuernummer
						if (isDP) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15,
									segData.getDataElement(loc.RFF_C506_1153),
									"RFF+FC not allowed after NAD+DP"));
						}
						else {
							if (isMS) {
								getSetCheckField(fieldStore.msStNr, invoicMS, segData,
										loc.RFF_C506_1154, true);
							}
							else {
								getSetCheckField(fieldStore.mrStNr, invoicMR, segData,
										loc.RFF_C506_1154, true);
							}
						}

					}
					else if (de1153.equals("IT")) {
						// Kundennummer des Lieferanten beim anderen Versorger =
						// Lieferantennummer
						if (isDP) {
							getSetCheckField(fieldStore.dpKnr, invoicDP, segData,
									loc.RFF_C506_1154, true);
						}
						else {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15,
									segData.getDataElement(loc.RFF_C506_1153),
									"RFF+IT only allowed after NAD+DP"));
						}
					}
					else {
						invalidQualifierWarning(segData, loc.RFF_C506_1153, null);
					}
				}
				else if (segData.segmentDescriptor == segCTA) {
					final String de3139 = segData.getData(loc.CTA_3139);

					if (StringTools.isNull(de3139)) {
						mandatoryFieldError(segData, loc.CTA_3139);
					}
					else if ("IC".equals(de3139)) {
						// An IC contact is stored only for the MS party. Under other parties it is
						// dropped without a message.
						if (isMS) {
							fieldStore.msAnsp.setAtt(invoicMS,
									segData.getData(loc.CTA_C056_3412));
						}
					}
					else {
						invalidQualifierWarning(segData, loc.CTA_3139, null);
					}
				}
				else if (segData.segmentDescriptor == segCOM) {
					final String de3155 = segData.getData(loc.COM_C076_3155);

					// A missing qualifier is reported and handling goes on. Under MS it then also
					// triggers the invalid-qualifier warning, because null matches none of the
					// branches.
					if (StringTools.isNull(de3155)) {
						mandatoryFieldError(segData, loc.COM_C076_3155);
					}

					// Only the MS party takes communication details. COM under any other party
					// gets an invalid-qualifier warning.
					if (isMS) {
						if ("EM".equals(de3155)) {
							fieldStore.msAnspEmail.setAtt(invoicMS,
									segData.getData(loc.COM_C076_3148));
						}
						else if ("FX".equals(de3155)) {
							fieldStore.msAnspFax.setAtt(invoicMS,
									segData.getData(loc.COM_C076_3148));
						}
						else if ("TE".equals(de3155)) {
							fieldStore.msAnspTel.setAtt(invoicMS,
									segData.getData(loc.COM_C076_3148));
						}
						else if ("AJ".equals(de3155)) {
							fieldStore.msAnspTel2.setAtt(invoicMS,
									segData.getData(loc.COM_C076_3148));
						}
						else if ("AL".equals(de3155)) {
							fieldStore.msAnspMob.setAtt(invoicMS,
									segData.getData(loc.COM_C076_3148));
						}
						else {
							invalidQualifierWarning(segData, loc.COM_C076_3155, null);
						}
					}
					else {
						invalidQualifierWarning(segData, loc.COM_C076_3155, null);
					}
				}
				else if (segData.segmentDescriptor == segLOC) {
					final String de3227 = segData.getData(loc.LOC_3227);

					if (StringTools.isNull(de3227)) {
						mandatoryFieldError(segData, loc.LOC_3227);
					}
					else if (StringTools.eq(de3227, "172")) {
						// Ort d. vorherigen Netznutzung auch "Zählpunkt"
						if (!isDP) {
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15,
									segData.getDataElement(loc.LOC_3227),
									"LOC+172 only allowed after NAD+DP"));
						}
						else {
							fieldStore.dpZpt.setAtt(invoicDP,
									segData.getData(loc.LOC_C517_3225));
						}
					}
					else {
						invalidQualifierWarning(segData, loc.LOC_3227, null);
					}
				}
			}
			catch (final XMLException e) {
				throw new EdifactDataException(segData, e);
			}
		}

		/**
		 * From version 2.6c the four C080 name parts map to four fields. Before that, 3036a and
		 * 3036b are combined into msName by getCheckField2, and 3036c with 3036d into msName2.
		 */
		private void processNAD_MS(final INVC_PARTY_MS party, final SegmentData seg)
				throws XMLException, EdifactException {
			if (invoicVersion.ge(INVOIC_VERSION.VER_2_6c)) {
				getSetCheckField(fieldStore.msName, party, seg, loc.NAD_C080_3036a, true);
				getSetCheckField(fieldStore.msName2, party, seg, loc.NAD_C080_3036b, false);
				getSetCheckField(fieldStore.msName3, party, seg, loc.NAD_C080_3036c, false);
				getSetCheckField(fieldStore.msName4, party, seg, loc.NAD_C080_3036d, false);
			}
			else {
				final String name = getCheckField2(fieldStore.msName, seg,
						loc.NAD_C080_3036a, true,
						null, loc.NAD_C080_3036b);
				fieldStore.msName.setAtt(party, name);
				setAtt(fieldStore.msName2, party, seg.getData(loc.NAD_C080_3036c),
						seg.getData(loc.NAD_C080_3036d));
			}
			setAtt(fieldStore.msTitel, party, seg.getData(loc.NAD_C080_3036e));

			// The customer type is mandatory from version 2.5a. Earlier versions do not read
			// C080.3045 at all.
			if (invoicVersion.ge(INVOIC_VERSION.VER_2_5a)) {
				getSetCheckField2(fieldStore.msKundeTyp, party, seg, loc.NAD_C080_3045, true,
						null);
			}

			setAtt(fieldStore.msStrasse, party, seg.getData(loc.NAD_C059_3042a));
			setAtt(fieldStore.msStrasse2, party, seg.getData(loc.NAD_C059_3042b));
			setAtt(fieldStore.msStrasse3, party, seg.getData(loc.NAD_C059_3042c));
			// Street part 3042d is stored as msOrtsteil from version 2.6c and as msStrasse4 before
			// that. City, postcode and country are always mandatory.
			if (invoicVersion.ge(INVOIC_VERSION.VER_2_6c)) {
				setAtt(fieldStore.msOrtsteil, party, seg.getData(loc.NAD_C059_3042d));
			}
			else {
				setAtt(fieldStore.msStrasse4, party, seg.getData(loc.NAD_C059_3042d));
			}

			getSetCheckField2(fieldStore.msOrt, party, seg, loc.NAD_3164, true, null);
			getSetCheckField2(fieldStore.msPlz, party, seg, loc.NAD_3251, true, null);
			getSetCheckField2(fieldStore.msLand, party, seg, loc.NAD_3207, true, null);
		}

		/**
		 * Same layout as processNAD_MS, writing to the MR fields of the field store.
		 */
		private void processNAD_MR(final INVC_PARTY_MR party, final SegmentData seg)
				throws XMLException, EdifactException {

			if (invoicVersion.ge(INVOIC_VERSION.VER_2_6c)) {
				getSetCheckField(fieldStore.mrName, party, seg, loc.NAD_C080_3036a, true);
				getSetCheckField(fieldStore.mrName2, party, seg, loc.NAD_C080_3036b, false);
				getSetCheckField(fieldStore.mrName3, party, seg, loc.NAD_C080_3036c, false);
				getSetCheckField(fieldStore.mrName4, party, seg, loc.NAD_C080_3036d, false);
			}
			else {
				final String name = getCheckField2(fieldStore.mrName, seg,
						loc.NAD_C080_3036a, true,
						null, loc.NAD_C080_3036b);
				fieldStore.mrName.setAtt(party, name);
				setAtt(fieldStore.mrName2, party, seg.getData(loc.NAD_C080_3036c),
						seg.getData(loc.NAD_C080_3036d));
			}
			setAtt(fieldStore.mrTitel, party, seg.getData(loc.NAD_C080_3036e));

			if (invoicVersion.ge(INVOIC_VERSION.VER_2_5a)) {
				getSetCheckField2(fieldStore.mrKundeTyp, party, seg, loc.NAD_C080_3045, true,
						null);
			}

			setAtt(fieldStore.mrStrasse, party, seg.getData(loc.NAD_C059_3042a));
			setAtt(fieldStore.mrStrasse2, party, seg.getData(loc.NAD_C059_3042b));
			setAtt(fieldStore.mrStrasse3, party, seg.getData(loc.NAD_C059_3042c));
			if (invoicVersion.ge(INVOIC_VERSION.VER_2_6c)) {
				setAtt(fieldStore.mrOrtsteil, party, seg.getData(loc.NAD_C059_3042d));
			}
			else {
				setAtt(fieldStore.mrStrasse4, party, seg.getData(loc.NAD_C059_3042d));
			}

			getSetCheckField2(fieldStore.mrOrt, party, seg, loc.NAD_3164, true, null);
			getSetCheckField2(fieldStore.mrPlz, party, seg, loc.NAD_3251, true, null);
			getSetCheckField2(fieldStore.mrLand, party, seg, loc.NAD_3207, true, null);
		}

		/**
		 * DP name, title and customer type are read only for versions from 2.5a up to but not
		 * including 2.6. From 2.8a an optional supplementary text is built from C058.3124a–e.
		 * Address handling matches the MS and MR parties.
		 */
		private void processNAD_DP(final INVC_PARTY_DP party, final SegmentData seg)
				throws XMLException, EdifactException {
			// VERSION >= 2.5a und < 2.6

			if (invoicVersion.ge(INVOIC_VERSION.VER_2_5a) &&
					invoicVersion.lt(INVOIC_VERSION.VER_2_6)) {
				setAtt(fieldStore.dpName, party, seg.getData(loc.NAD_C080_3036a),
						seg.getData(loc.NAD_C080_3036b));
				setAtt(fieldStore.dpName2, party, seg.getData(loc.NAD_C080_3036c),
						seg.getData(loc.NAD_C080_3036d));
				setAtt(fieldStore.dpTitel, party, seg.getData(loc.NAD_C080_3036e));
				setAtt(fieldStore.dpKundeTyp, party, seg.getData(loc.NAD_C080_3045));
			}

			if (invoicVersion.ge(INVOIC_VERSION.VER_2_8a)) {
				final String x = getCheckField2(fieldStore.dpZusatzInfo, seg, loc.NAD_C058_3124a,
						false, null,
						loc.NAD_C058_3124b, loc.NAD_C058_3124c, loc.NAD_C058_3124d,
						loc.NAD_C058_3124e);
				fieldStore.dpZusatzInfo.setAtt(party, x);
			}

			setAtt(fieldStore.dpStrasse, party, seg.getData(loc.NAD_C059_3042a));
			setAtt(fieldStore.dpStrasse2, party, seg.getData(loc.NAD_C059_3042b));
			setAtt(fieldStore.dpStrasse3, party, seg.getData(loc.NAD_C059_3042c));
			if (invoicVersion.ge(INVOIC_VERSION.VER_2_6c)) {
				setAtt(fieldStore.dpOrtsteil, party, seg.getData(loc.NAD_C059_3042d));
			}
			else {
				setAtt(fieldStore.dpStrasse4, party, seg.getData(loc.NAD_C059_3042d));
			}

			getSetCheckField2(fieldStore.dpOrt, party, seg, loc.NAD_3164, true, null);
			getSetCheckField2(fieldStore.dpPlz, party, seg, loc.NAD_3251, true, null);
			getSetCheckField2(fieldStore.dpLand, party, seg, loc.NAD_3207, true, null);
		}
	}
}
