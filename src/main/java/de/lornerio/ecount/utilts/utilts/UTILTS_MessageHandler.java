/*
 * Turns UTILTS EDIFACT messages into an XML tree by hanging listeners on the message descriptor.
 * UNH opens a UTILTS element under the EDIFACT element, and header segments (BGM, DTM, SG2) fill
 * its attributes. Each SG5 opens a UM child, and each completed SG8 is dispatched on its SEQ code
 * to an extractor that adds URS, UZR, UZD or UZZ children or writes into the UM. State flows
 * through the utilts and currentUM fields, so header attributes must be written before the first
 * SG5 closes the UTILTS attribute list. The message version read from UNH selects version-specific
 * handling for STS E01 and for SEQ Z42 and Z43.
 */
package de.lornerio.ecount.utilts.utilts;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UM;
import de.lornerio.ecount.xml.URS;
import de.lornerio.ecount.xml.UTILTS;
import de.lornerio.ecount.xml.UZD;
import de.lornerio.ecount.xml.UZR;
import de.lornerio.ecount.xml.UZZ;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.NoSuchDataElementException;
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
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

/**
 * One handler serves a message descriptor for a whole interchange. initListeners must run before
 * parsing, since it resolves the SG8, SG9 and SG11 descriptors that the SEQ extractors read from
 * completed groups.
 */
public class UTILTS_MessageHandler extends AbstractMessageHandler implements
		IMessageHandler {

	/**
	 * Each message's UTILTS element is added to ediElem on its UNH.
	 */
	public UTILTS_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData file,
			MessageDescriptor msgDesc, TreeProperties prop)
			throws EdifactException {
		// The dictionary's DTM utility goes to the base class; the listeners below take DTM
		// qualifier and value locators from dtmUtil.
		super(file, msgDesc.dictionary.getDTMUtil());
		// The store supplies the field specs that getSetCheckField2 and the related helpers use to
		// check and write each attribute.
		fieldStore = UTILTS_FieldStore.getInstance(ctx);
		loc = new UTILTS_Locators(msgDesc);
		this.ctx = ctx;
		this.ediElem = ediElem;
	}
	
	@Override
	public void initListeners(final MessageDescriptor msgDesc)
			throws EdifactException {

		// Descriptors are resolved once here and kept in fields because the SG8 extractors pull
		// segments out of a finished SG8 by descriptor instead of listening for them. SG9 and SG11
		// are looked up beneath SG8.
		SegmentGroup sg5 = msgDesc.locateSegmentGroup("SG5");
		locSg8 = sg5.locateSegmentGroup("SG8");
		locSg8SEQ = locSg8.locateSegment("SEQ");
		locSg8RFF = locSg8.locateSegment("RFF");
		locSg8DTM = locSg8.locateSegment("DTM");
		locSg9 = locSg8.locateSegmentGroup("SG9");
		locSg9CCI = locSg9.locateSegment("CCI");
		locSg9CAV = locSg9.locateSegment("CAV");
		locSg11 = locSg8.locateSegmentGroup("SG11");
		locSg11QTY = locSg11.locateSegment("QTY");

		msgDesc.addMessageListener(new MessageListener() {

			@Override
			public void messageStarted(MessageData message)
					throws EdifactException {
			}

			@Override
			public void messageComplete(MessageData message)
					throws EdifactException {
				// utilts is null when no UNH opened a message or an earlier completion already
				// cleared it; in that case nothing is closed.
				if (utilts != null) {

					try {
						// A message without any SG5 never had its UTILTS attributes closed, so
						// they are closed here before the element itself.
						if (!utilts.isAttributesComplete()) {
							utilts.attributesComplete();
						}
						utilts.elementComplete();
					} catch (XMLException e) {
						throw new EdifactException(e);
					} finally {
						// Clearing in finally means a failed close still leaves the next UNH to
						// start from a fresh element.
						utilts = null;
					}
				}
			}
		});

		msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData unh) throws EdifactException {
				// UNH is the first event of each message (before messageStarted); the handler is
				// reused for the next message of the interchange, which gets its own UTILTS here.
				utilts = ediElem.addElem_UTILTS();
				// Message Version
				String versionString = unh.getData(loc.UNH_S009_0057);
				// A missing version aborts the message with E_13 by throwing, unlike the version
				// mismatch below.
				if (versionString == null) {
					throw new EdifactDataCodeException(EDI_ERROR.E_13, unh
							.getDataElement(loc.UNH_S009_0057),
							"UTILTS-Version fehlt");
				}

				UTILTS_Version ver = UTILTS_Version.fromString(versionString);

				// fromString yields null for text it cannot map, which is reported as E_12 and
				// also aborts by throwing.
				if (ver == null) {
					throw new EdifactDataCodeException(EDI_ERROR.E_12, unh
							.getDataElement(loc.UNH_S009_0057),
							"Nicht unterstützte UTILTS-Version: "
									+ versionString);
				}
				UTILTS_Version versionNow = UTILTS_Version.getCurrent(ctx);
				// A supported version other than the context's current one is only a warning;
				// processing continues with the message's own version.
				if (ver != versionNow) {
					errorHandler.warning(new EdifactMsgVersionException(unh
							.getDataElement(loc.UNH_S009_0057), ver,versionNow));
				}

				// The version is kept both in the base class and in currentVersion. isVersionGE11b
				// is cached here because every SG8 dispatch consults it for Z42 and Z43.
				setVersion(ver);
				currentVersion = ver;
				isVersionGE11b = currentVersion.ge(UTILTS_Version.VER_11b);

				// Attribute write failures are reported as errors rather than thrown, so parsing
				// of the message goes on. The raw version text, not the parsed enum, is written.
				try {
					fieldStore.headerVersion.setAtt(utilts, versionString);
					fieldStore.headerUnhId.setAtt(utilts, unh
							.getData(loc.UNH_0062));
				} catch (XMLException e) {
					errorHandler.error(new EdifactDataException(unh, e));
				}
			}
		});

		msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData bgm) throws EdifactException {
				// Both BGM values are required (true) and land on the UTILTS element, so BGM must
				// come before the first SG5 closes its attributes.
				getSetCheckField2(fieldStore.headerDocName,
						utilts, bgm, loc.BGM_C002_1001, true);
				getSetCheckField2(fieldStore.headerDocId,
						utilts, bgm, loc.BGM_C106_1004, true);
			}
		});

		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segDTM) throws EdifactException {
				// Only qualifier 137 is mapped; any other value, a missing one included, goes to
				// invalidQualifierError because "137".equals(null) is false.
				String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
				// Dokumenterstellung
				if ("137".equals(de2005)) {
					getParseDTM(segDTM, fieldStore.headerDocDate, utilts);
				} else {
					invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
				}
			}
		});

		// Message Receiver/Sender
		new SG2Listener(msgDesc.getSegmentGroup("SG2"));

		SegmentGroup sg5md = msgDesc.getSegmentGroup("SG5");
		// Each SG5 group becomes one UM element below UTILTS; all SG5 segment listeners that
		// follow write into currentUM.
		sg5md.addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(SegmentGroupData sg)
					throws EdifactException {

				// The first SG5 closes the UTILTS attribute list, so header attributes from BGM,
				// DTM and SG2 must all arrive before it; later SG5 groups find it already closed.
				if (!utilts.isAttributesComplete()) {
					try {
						utilts.attributesComplete();
					} catch (XMLException e) {
						throw new EdifactException(e);
					}
				}

				currentUM = utilts.addElem_UM();
			}

			@Override
			public void segmentGroupComplete(SegmentGroupData data)
					throws EdifactException {
				try {
					if (currentUM != null) {
						// If no SG8 closed the UM attributes (no SG8 at all, or only Z36 groups),
						// they are closed here before the element ends.
						if (!currentUM.isAttributesComplete()) {
							currentUM.attributesComplete();
						}
						currentUM.elementComplete();
					}
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				} finally {
					currentUM = null;
				}
			}
		});

		sg5md.getSegment("IDE").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData data) throws EdifactException {

				// getCheckQualifier validates IDE 7495 against the allowed codes; only 24 leads to
				// a value, the process number taken from C206/7402.
				String ide7495 = getCheckQualifier(data, loc.IDE_7495, true,
						new String[] { "24" });

				// Vorgangsknoten Nummer
				if ("24".equals(ide7495)) {
					getSetCheckField2(fieldStore.umVorgangsNr, currentUM, data,
							loc.IDE_C206_7402, true);
				}
			}
		});

		sg5md.getSegment("LOC").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData data) throws EdifactException {

				// Both LOC qualifiers read the same element C517/3225 and differ only in the
				// target attribute: 172 goes to umMeldepunkt, Z09 to umCodeZaehlzeit.
				String x = getCheckQualifier(data, loc.LOC_3227, true,
						new String[] { "172", "Z09" });
				if (StringTools.isNotNull(x)) {
					switch (x) {
					case "172":
						// Meldepunkt
						getSetCheckField2(fieldStore.umMeldepunkt, currentUM,
								data, loc.LOC_C517_3225, true);
						break;

					case "Z09":
						// Code_Zählzeit
						getSetCheckField2(fieldStore.umCodeZaehlzeit,
								currentUM, data, loc.LOC_C517_3225, true);
						break;
					}
				}
			}
		});

		sg5md.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData data) throws EdifactException {

				// Unlike the header DTM, the qualifier is fetched with getField. A null result is
				// skipped here, and only a present, unmapped code reaches invalidQualifierError.
				String de2005 = getField(data, dtmUtil.getLocDTM_C507_2005(), true);

				if (StringTools.isNotNull(de2005)) {

					switch (de2005) {

					// Each qualifier parses the DTM into its own UM attribute: 157 into
					// umGueltigAb, Z34 into umZaehlzeitBegin, Z35 into umZaehlzeitEnd and 293 into
					// umVersion.
					case "157":
						getParseDTM(data, fieldStore.umGueltigAb, currentUM);
						break;
					case "Z34":
						getParseDTM(data, fieldStore.umZaehlzeitBegin,
								currentUM);
						break;
					case "Z35":
						getParseDTM(data, fieldStore.umZaehlzeitEnd, currentUM);
						break;
					case "293":
						getParseDTM(data, fieldStore.umVersion, currentUM);
						break;
					default:
						invalidQualifierError(data, dtmUtil.getLocDTM_C507_2005(), null);
					}
				}
			}
		});

		sg5md.getSegment("STS").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData data) throws EdifactException {

				String x = getCheckQualifier(data, loc.STS_C601_9015, true,
						new String[] { "E01", "Z23", "Z36" });

				if (x != null) {
					switch (x) {

					// E01 always writes the status answer from C556/9013. From version 10a on, the
					// same composite also yields umStatusAntwortEBD from C556/1131, so older
					// messages never get that attribute.
					case "E01":
						getSetCheckField2(fieldStore.umStatusAntwort,
								currentUM, data, loc.STS_C556_9013, true);
						if (currentVersion.ge(UTILTS_Version.VER_10a)) {
							getSetCheckField2(fieldStore.umStatusAntwortEBD,
									currentUM, data, loc.STS_C556_1131, true);
						}
						break;
					// Z23 and Z36 both read C555/4405 and differ only in the target attribute.
					case "Z23":
						getSetCheckField2(fieldStore.umStatusFormel,
								currentUM, data, loc.STS_C555_4405, true);
						break;
					case "Z36":
						getSetCheckField2(fieldStore.umNutzungZaehlzeit,
								currentUM, data, loc.STS_C555_4405, true);
						break;
					}
				}
			}
		});

		sg5md.getSegment("FTX").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData data) throws EdifactException {
				try {
					String ftx4451 = getCheckQualifier(data, loc.FTX_4451,
							true, new String[] { "ACB" });

					// Unlike the other listeners, the text is returned and then set explicitly
					// with setAtt. C108/4440a is passed as the primary element and 4440b to 4440e
					// as further locators to getCheckField2.
					if ("ACB".equals(ftx4451)) {
						String text = getCheckField2(fieldStore.umBemerkung,
								data, loc.FTX_C108_4440a, true, null,
								new DataElementLocator[] {
										loc.FTX_C108_4440b, loc.FTX_C108_4440c,
										loc.FTX_C108_4440d, loc.FTX_C108_4440e });
						fieldStore.umBemerkung.setAtt(currentUM, text);
					}
				} catch (XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		SegmentGroup sg6 = sg5md.locateSegmentGroup("SG6");
		sg6.getSegment("RFF").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData data) throws EdifactException {

				// The three SG6 RFF qualifiers share the reference value C506/1154 and only choose
				// the UM attribute it is written to.
				String x = getCheckQualifier(data, loc.RFF_C506_1153, true,
						new String[] { "Z13", "TN", "AGI" });

				if ("Z13".equals(x)) {
					// Version_Prüfzeitreihe
					getSetCheckField2(fieldStore.fieldPruef, currentUM, data,
							loc.RFF_C506_1154, true);
				} else if ("TN".equals(x)) {
					// Ref_Vorgangsnummer
					getSetCheckField2(fieldStore.umRefVNr, currentUM, data,
							loc.RFF_C506_1154, true);
				} else if ("AGI".equals(x)) {
					// Reklamationsnummer
					getSetCheckField2(fieldStore.umRefReklamation, currentUM,
							data, loc.RFF_C506_1154
									, true);
				}
			}
		});

		SegmentGroup sg7 = sg5md.locateSegmentGroup("SG7");
		sg7.getSegment("CCI").addSegmentListener(new SegmentListener() {

			@Override
			public void onSegment(SegmentData data) throws EdifactException {

				// Only Z30 is mapped; its code comes from C240/7037, not from the qualifier
				// element 7059.
				String x = getCheckQualifier(data, loc.CCI_7059, true,
						new String[] { "Z30" });

				if ("Z30".equals(x)) {
					// Lieferrichtung
					getSetCheckField2(fieldStore.umLieferRichtung, currentUM,
							data, loc.CCI_C240_7037, true);
				}
			}
		});

		// SG8 is processed as a whole when it completes, so its SEQ, RFF, DTM, SG9 and SG11 data
		// are all present for the extractors; group start has nothing to do.
		locSg8.addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(SegmentGroupData sg8)
					throws EdifactException {
			}

			@Override
			public void segmentGroupComplete(SegmentGroupData sg8)
					throws EdifactException {
				try {
					// UM attributes must be closed before the extractors add URS, UZR, UZD or UZZ
					// child elements. The check keeps a UM with several SG8 groups from being
					// closed twice. Z36 writes into the UM itself, so it leaves them open.
					if (! currentUM.isAttributesComplete()
							&& ! "Z36".equals(sg8.getSegment(locSg8SEQ).getData(loc.SEQ_1229))) {
						currentUM.attributesComplete();
					}
				} catch (XMLException e) {
					throw new EdifactDataException(sg8, e);
				}

				// SEQ 1229 picks the extractor; each is a constructor that does its work and is
				// then discarded. Codes not listed, and a missing SEQ value, add nothing for this
				// SG8.
				SegmentData seq = sg8.getSegment(locSg8SEQ);

				String  seq1229 = seq.getData(loc.SEQ_1229);
				if (seq1229 != null) {
					switch (seq1229) {

					// From 11b on, Z42 and Z43 use the generic extractor, which writes a UZD with
					// a TYP attribute. Earlier versions write Z42 into a UZD through
					// SEQ_Z42_Extractor and Z43 into a UZZ.
					case "Z42":
						if (isVersionGE11b) {
							new SEQ_GenericExtractor("Z42", sg8);
						} else {
							new SEQ_Z42_Extractor(sg8);
						}
						break;
					case "Z43":
						if (isVersionGE11b) {
							new SEQ_GenericExtractor("Z43", sg8);
						} else {
							new SEQ_Z43_Extractor(sg8);
						}
						break;
					case "Z36":
						new SEQ_Z36_Extractor(sg8);
						break;
					case "Z37":
						// Z37 also gets the SEQ segment because its identifier is read from SEQ
						// C286/1050.
						new SEQ_Z37_Extractor(sg8,seq);
						break;
					case "Z41":
						new SEQ_Z41_Extractor(sg8);
						break;
					case "Z69":
					case "Z70":
					case "Z73":
					case "Z74":
						new SEQ_GenericExtractor(seq1229,sg8);
						break;
					}
				}
			}
		});
	}

	/**
	 * Adds no child element: the RFF Z23 step and the SG9 CCI Z27 values go straight into
	 * currentUM, which is why the SG8 listener leaves UM attributes open for Z36.
	 */
	private class SEQ_Z36_Extractor {
		public SEQ_Z36_Extractor(SegmentGroupData sg8)
				throws NoSuchDataElementException, EdifactException {

			SegmentData[] rffes = sg8.getSegments(locSg8RFF);
			for (SegmentData rff : rffes) {
				String x = getCheckQualifier(rff, loc.RFF_C506_1153, true,
						new String[] { "Z23" });

				if (x != null) {
					switch (x) {
					case "Z23":
						getSetCheckField2(fieldStore.umRechenschritt, currentUM,
								rff, loc.RFF_C506_1154, true);
						break;
					}
				}
			}

			SegmentGroupData[] sg9es = sg8.getSegmentGroups(locSg9);
			for (SegmentGroupData sg9 : sg9es) {
				SegmentData cci = sg9.getSegment(locSg9CCI);
				String de7059 = getCheckQualifier(cci, loc.CCI_7059, true,
						new String[] { "Z27" });
				if (de7059 != null) {
					// A CCI Z27 without any CAV is only a warning. Otherwise the C889/7111 value
					// of every CAV is written to umVerwWerte through the same field spec.
					SegmentData[] cavs = sg9.getSegments(locSg9CAV);
					if (cavs.length < 1) {
						requiredSegmentMissingWarning(cci, locSg9CAV);
					}
					else {
						for (SegmentData cav : cavs) {
							getSetCheckField2(fieldStore.umVerwWerte, currentUM,
									cav, loc.CAV_C889_7111, true);
						}
					}
				}
			}
		}
	}


	/**
	 * Builds one URS child per Z37 group and closes it at the end, so its attributes are complete
	 * before the next SG8 adds another child to the UM.
	 */
	private class SEQ_Z37_Extractor {
		public SEQ_Z37_Extractor(SegmentGroupData sg8, SegmentData seq)
				throws NoSuchDataElementException, EdifactException {

			// Rückmeldung
			URS urs = currentUM.addElem_URS();

			getSetCheckField2(fieldStore.ursRsIdent, urs, seq,
					loc.SEQ_C286_1050,
					true);

			SegmentData[] rffes = sg8.getSegments(locSg8RFF);
			for (SegmentData rff : rffes) {
				String x = getCheckQualifier(rff, loc.RFF_C506_1153, true,
						new String[] { "Z19", "Z23" });

				if (x != null) {
					switch (x) {
					case "Z19":
						getSetCheckField2(fieldStore.ursRefMeldepunkt, urs, rff,
								loc.RFF_C506_1154, true);
						break;
					case "Z23":
						getSetCheckField2(fieldStore.ursRefRechenschritt, urs,
								rff, loc.RFF_C506_1154, true);
						break;
					}
				}
			}

			SegmentGroupData[] sg9es = sg8.getSegmentGroups(locSg9);
			for (SegmentGroupData sg9 : sg9es) {
				SegmentData cci = sg9.getSegment(locSg9CCI);
				// Here the SG9 code is taken from CCI C240/7037 rather than 7059, and only the
				// first CAV of each SG9 is read for a value.
				String de7037 = getCheckQualifier(cci, loc.CCI_C240_7037, true,
						new String[] { "Z86", "Z87", "Z16", "ZB2" });
				if (de7037 != null) {

					SegmentData[] cavs = sg9.getSegments(locSg9CAV);
					if (cavs.length < 1) {
						requiredSegmentMissingWarning(cci, locSg9CAV);
					}
					else {

						I_EDIFACT_FieldSpec field = null;
						SegmentData cav = cavs[0];
						switch (de7037) {
						case "Z86":
							field = fieldStore.ursOperator;
							getSetCheckField2(field, urs, cav, loc.CAV_C889_7111,
									true);
							break;
						case "Z87":
							field = fieldStore.ursEnergiefluss;
							getSetCheckField2(field, urs, cav, loc.CAV_C889_7111
									, true);
							break;
						// Z16 and ZB2 carry a number: CAV 7111 must be Z28 and the value comes
						// from C889/7110 via getSetNumberField2. Z86 and Z87 instead store the
						// code text from 7111.
						case "Z16":
							getCheckQualifier(cav, loc.CAV_C889_7111, true,new String[] { "Z28" });
							field = fieldStore.ursVerlustTrafo;
							getSetNumberField2(field, urs, cav, loc.CAV_C889_7110, true);
							break;
						case "ZB2":
							getCheckQualifier(cav, loc.CAV_C889_7111, true,new String[] { "Z28" });
							field = fieldStore.ursVerlustLeistung;
							getSetNumberField2(field, urs, cav, loc.CAV_C889_7110, true);
							break;
						}

						// field is set for each mapped code, so a second CAV under a mapped CCI is
						// reported as a duplicate against cavs[1]. For example, CCI Z86 with two
						// CAVs writes the first and flags the second.
						if (field != null && cavs.length > 1) {
							duplicateSegmentError(cavs[1], field);
						}
					}
				}
			}

			try {
				urs.attributesComplete();
				urs.elementComplete();
			} catch (XMLException e) {
				throw new EdifactDataException(sg8, e);
			}
		}
	}


	/**
	 * Builds a UZR child: RFF Z27 gives the counting time, and each SG9 CCI is switched on 7059
	 * and stores its C240/7037 code.
	 */
	private class SEQ_Z41_Extractor {
		public SEQ_Z41_Extractor(SegmentGroupData sg8)
				throws NoSuchDataElementException, EdifactException {

			// Zählzeitbezogene Rückmeldungen
			UZR uzr = currentUM.addElem_UZR();

			SegmentData[] rffes = sg8.getSegments(locSg8RFF);
			for (SegmentData rff : rffes) {
				String x = getCheckQualifier(rff, loc.RFF_C506_1153, true,
						new String[] { "Z27" });

				if (x != null) {
					switch (x) {
					case "Z27":
						getSetCheckField2(fieldStore.uzrZaehlzeit, uzr, rff,
								loc.RFF_C506_1154, true);
						break;
					}
				}
			}

			SegmentGroupData[] sg9es = sg8.getSegmentGroups(locSg9);
			for (SegmentGroupData sg9 : sg9es) {
				SegmentData cci = sg9.getSegment(locSg9CCI);
				// No allowed-code list is passed here, so unknown 7059 codes are caught by the
				// default branch with invalidQualifierError.
				String de7037 = getField(cci, loc.CCI_7059, true);

				if (de7037 != null) {
					switch (de7037) {
					case "Z10":
						getSetCheckField2(fieldStore.uzrSchwachlastfaehigkeit,
								uzr, cci, loc.CCI_C240_7037, true);
						break;

					case "Z38":
						getSetCheckField2(fieldStore.uzrZaehlzeitregister, uzr,
								cci, loc.CCI_C240_7037, true);
						break;

					default:
						invalidQualifierError(cci, loc.CCI_7059, null);

					}
				}
			}

			try {
				uzr.attributesComplete();
				uzr.elementComplete();
			} catch (XMLException e) {
				throw new EdifactDataException(sg8, e);
			}
		}
	}

	/**
	 * Z42 layout before 11b: one UZD with the counting time from CCI Z39 and properties from CAV.
	 * Unlike the generic extractor, it reads no RFF, DTM or SG11 and sets no TYP attribute.
	 */
	private class SEQ_Z42_Extractor {
		public SEQ_Z42_Extractor(SegmentGroupData sg8)
				throws NoSuchDataElementException, EdifactException {

			UZD uzd = currentUM.addElem_UZD();

			SegmentGroupData[] sg9es = sg8.getSegmentGroups(locSg9);
			for (SegmentGroupData sg9 : sg9es) {
				SegmentData cci = sg9.getSegment(locSg9CCI);
				String de7037 = getCheckQualifier(cci, loc.CCI_7059, true,
						new String[] { "Z39" });

				if (de7037 != null && "Z39".equals(de7037)) {
					getSetCheckField2(fieldStore.uzdZaehlzeit, uzd, cci,
							loc.CCI_C240_7037, true);

					SegmentData[] cavs = sg9.getSegments(locSg9CAV);
					if (cavs.length < 1) {
						requiredSegmentMissingWarning(cci, locSg9CAV);
					}
					else {
						for (SegmentData cav : cavs) {
							String cav_7111 = getField(cav, loc.CAV_C889_7111, true);

							if (StringTools.isNotNull(cav_7111)) {
								// Each CAV 7111 code selects which UZD attribute receives
								// C889/7110. ZD3 also stores an optional description from 7110b,
								// with the required flag set to false.
								switch (cav_7111) {
								case "ZE0":
									getSetCheckField2(fieldStore.uzdHaeufigkeit,
											uzd, cav, loc.CAV_C889_7110, true);
									break;
								case "ZD5":
									getSetCheckField2(
											fieldStore.uzdUebermittelbarkeit,
											uzd, cav, loc.CAV_C889_7110, true);
									break;
								case "ZD4":
									getSetCheckField2(
											fieldStore.uzdLeistungsmaxima, uzd,
											cav, loc.CAV_C889_7110, true);
									break;

								case "ZD7":
									getSetCheckField2(
											fieldStore.uzdBestellbarkeit, uzd,
											cav, loc.CAV_C889_7110, true);
									break;

								case "ZD3":
									getSetCheckField2(
											fieldStore.uzdDefinitionstyp, uzd,
											cav, loc.CAV_C889_7110, true);
									getSetCheckField2(
											fieldStore.uzdDefinitionstypBeschreibung,
											uzd, cav, loc.CAV_C889_7110b
											, false);
									break;
								default:
									invalidQualifierError(cav, loc.CAV_C889_7111,
											null);
								}

							}
						}
					}
				}
			}

			try {
				uzd.attributesComplete();
				uzd.elementComplete();
			} catch (XMLException e) {
				throw new EdifactDataException(sg8, e);
			}
		}
	}

	/**
	 * Z43 layout before 11b: a UZZ child with the register reference from RFF Z28 and the change
	 * time from DTM Z33.
	 */
	private class SEQ_Z43_Extractor {

		public SEQ_Z43_Extractor(SegmentGroupData sg8)
				throws NoSuchDataElementException, EdifactException {

			UZZ uzz = currentUM.addElem_UZZ();

			SegmentData[] rffes = sg8.getSegments(locSg8RFF);
			for (SegmentData rff : rffes) {
				String x = getCheckQualifier(rff, loc.RFF_C506_1153, true,
						new String[] { "Z28" });

				if (x != null) {
					switch (x) {
					case "Z28":
						getSetCheckField2(fieldStore.uzzRegister, uzz, rff,
								loc.RFF_C506_1154, true);
						break;
					}
				}
			}

			SegmentData[] dtmes = sg8.getSegments(locSg8DTM);
			for (SegmentData dtm : dtmes) {
				String dtm_2005 = getCheckQualifier(dtm, dtmUtil.getLocDTM_C507_2005(),
						true, new String[] { "Z33" });

				if (! StringTools.isNull(dtm_2005)) {
					switch (dtm_2005) {

					case "Z33":
						// For DTM Z33 the format code 2379 decides. With 401, the value of 2380 is
						// stored unparsed as uzzAenderungZeit; with 303, the DTM is parsed into
						// uzzAenderungDatum.
						String dtm_2379 = getCheckQualifier(
								dtm, dtmUtil.getLocDTM_C507_2379(), true, new String[] { "303", "401" });
						if ("401".equals(dtm_2379)) {
							getSetCheckField2(fieldStore.uzzAenderungZeit, uzz,
									dtm, dtmUtil.getLocDTM_C507_2380(), true);
						}
						else if ("303".equals(dtm_2379)) {
							getParseDTM(dtm, fieldStore.uzzAenderungDatum, uzz);
						}
						break;
					}
				}
			}

			try {
				uzz.attributesComplete();
				uzz.elementComplete();
			} catch (XMLException e) {
				throw new EdifactDataException(sg8, e);
			}
		}
	}

	/**
	 * Handles Z69, Z70, Z73, Z74 and, from 11b on, Z42 and Z43, all into a UZD whose TYP attribute
	 * records the SEQ code. SG8Helper flags which optional parts apply to that code.
	 */
	private class SEQ_GenericExtractor {
		public SEQ_GenericExtractor(String seq_1229, SegmentGroupData sg8)
				throws NoSuchDataElementException, EdifactException {

			UZD uzd = currentUM.addElem_UZD();

			SG8Helper helper = new SG8Helper(seq_1229);
			// Register references from RFF Z28 are read only when the helper marks the code as a
			// counting time definition.
			if (helper.isZaehlzeitdefinition) {
				SegmentData[] rffes = sg8.getSegments(locSg8RFF);
				for (SegmentData rff : rffes) {
					String x = getCheckQualifier(rff, loc.RFF_C506_1153, true,
							new String[] { "Z28" });

					if ("Z28".equals(x)) {
						getSetCheckField2(fieldStore.uzdRegister, uzd, rff,
								loc.RFF_C506_1154, true);

					}
				}
			}

			SegmentData[] dtmes = sg8.getSegments(locSg8DTM);
			for (SegmentData dtm : dtmes) {
				String dtm_2005 = getCheckQualifier(dtm, dtmUtil.getLocDTM_C507_2005(),
						true, new String[] { "Z33","Z44","Z45" });

				if (! StringTools.isNull(dtm_2005)) {
					switch (dtm_2005) {

					// Z33, Z44 and Z45 all feed the same two UZD attributes. With several such
					// DTMs in one SG8, each write targets the same field spec.
					case "Z33":
					case "Z44":
					case "Z45":
						String dtm_2379 = getCheckQualifier(
								dtm, dtmUtil.getLocDTM_C507_2379(), true, new String[] { "303", "401" });
						if ("401".equals(dtm_2379)) {
							getSetCheckField2(fieldStore.uzdAenderungZeit, uzd,
									dtm, dtmUtil.getLocDTM_C507_2380(), true);
						}
						else if ("303".equals(dtm_2379)) {
							getParseDTM(dtm, fieldStore.uzdAenderungDatum, uzd);
						}
						break;
					}
				}
			}


			SegmentGroupData[] sg9es = sg8.getSegmentGroups(locSg9);
			for (SegmentGroupData sg9 : sg9es) {

				SegmentData cci = sg9.getSegment(locSg9CCI);
				String de7037 = getCheckQualifier(cci, loc.CCI_7059, true,
						new String[] { "Z39", "Z52","Z53","Z58" });

				// Z58 carries its value on the CCI itself, so its CAV segments are not read. The
				// other codes expect CAV and warn when none is present.
				boolean extractCAV = true;
				if (de7037 != null) {
					switch (de7037) {
					case "Z39":
						getSetCheckField2(fieldStore.uzdZaehlzeit, uzd, cci,
								loc.CCI_C240_7037, true);
						break;
					case "Z52":
						// Berechtigung_Zugriff_Schaltzeit
						getSetCheckField2(fieldStore.uzdCodeSchaltzeit, uzd, cci,
								loc.CCI_C240_7037, true);
						break;
					case "Z53":
						// Berechtigung_Zugriff_LKD
						getSetCheckField2(fieldStore.uzdCodeLKD, uzd, cci,
								loc.CCI_C240_7037, true);
						break;
					case "Z58":
						// Schalthandlung
						getSetCheckField2(fieldStore.uzdSchalthandlung, uzd, cci,
								loc.CCI_C240_7037, true);
						extractCAV = false;
						break;
					}

					if (extractCAV) {
						SegmentData[] cavs = sg9.getSegments(locSg9CAV);
						if (cavs.length < 1) {
							requiredSegmentMissingWarning(cci, locSg9CAV);
						}
						else {
							for (SegmentData cav : cavs) {
								String cav_7111 = getField(cav, loc.CAV_C889_7111, true);

								if (StringTools.isNotNull(cav_7111)) {
									switch (cav_7111) {
									case "ZE0":
										getSetCheckField2(fieldStore.uzdHaeufigkeit,
												uzd, cav, loc.CAV_C889_7110, true);
										break;
									case "ZD5":
										getSetCheckField2(
												fieldStore.uzdUebermittelbarkeit,
												uzd, cav, loc.CAV_C889_7110, true);
										break;
									case "ZD4":
										getSetCheckField2(
												fieldStore.uzdLeistungsmaxima, uzd,
												cav, loc.CAV_C889_7110, true);
										break;

									case "ZD7":
										getSetCheckField2(
												fieldStore.uzdBestellbarkeit, uzd,
												cav, loc.CAV_C889_7110, true);
										break;

									case "ZD3":
										getSetCheckField2(
												fieldStore.uzdDefinitionstyp, uzd,
												cav, loc.CAV_C889_7110, true);
										getSetCheckField2(
												fieldStore.uzdDefinitionstypBeschreibung,
												uzd, cav, loc.CAV_C889_7110b
												, false);
										break;
									default:
										invalidQualifierError(cav, loc.CAV_C889_7111,
												null);
									}

								}
							}
						}
					}
				}
			}

			// SG11 is read only for codes the helper marks as load curve definitions. QTY Z40
			// gives uzdSchwellwertOben as a number from C186/6060, and its unit 6411 is checked
			// against P1.
			if (helper.isLeistungskurvendefinition) {
				SegmentGroupData[] sg11es = sg8.getSegmentGroups(locSg11);
				for (SegmentGroupData sg11 : sg11es) {
					SegmentData qty = sg11.getSegment(locSg11QTY);
					String x = getCheckQualifier(qty, loc.QTY_C186_6063, true,
							new String[] { "Z40" });

					if ("Z40".equals(x)) {
						getSetNumberField2(fieldStore.uzdSchwellwertOben, uzd, qty,
								loc.QTY_C186_6060, true);
						getCheckQualifier2(qty, loc.QTY_C186_6411, true,
								new String[] { "P1" });
					}
				}
			}
			try {
				// TYP must be set before attributesComplete, since attributes are closed right
				// after. It holds the SEQ code, for example Z69.
				uzd.setAtt_TYP(seq_1229);
				uzd.attributesComplete();
				uzd.elementComplete();
			} catch (XMLException e) {
				throw new EdifactDataException(sg8, e);
			}
		}
	}
	
	/**
	 * Tracks SG2 NAD, CTA and COM to fill the sender and receiver header attributes on utilts.
	 * isMS records whether the current SG2 began with NAD+MS, because contact data is accepted
	 * only for the sender.
	 */
	private class SG2Listener implements SegmentListener, SegmentGroupListener {
	
		final SegmentGroup sg2;
		final SegmentDescriptor segNAD;
		final SegmentDescriptor segCTA;
		final SegmentDescriptor segCOM;
		boolean isMS = false;

		SG2Listener(SegmentGroup sg2) throws EdifactException {
			this.sg2 = sg2;
			sg2.addSegmentGroupListener(this);
			this.segNAD = sg2.getSegment("NAD");

			SegmentGroup sg3 = sg2.getSegmentGroup("SG3");

			segNAD.addSegmentListener(this);
			segCTA = sg3.getSegment("CTA");
			segCTA.addSegmentListener(this);
			segCOM = sg3.getSegment("COM");
			segCOM.addSegmentListener(this);
		}


		public void segmentGroupStarted(SegmentGroupData sg)
				throws EdifactException {
			// Resetting at each SG2 start keeps a receiver group from inheriting the flag set by
			// an earlier sender group; the identity check limits the reset to the SG2 definition.
			if (sg.sgDef == sg2) {
				isMS = false;
			}
		}

		public void segmentGroupComplete(SegmentGroupData sg)
				throws EdifactException {
		}

		public void onSegment(SegmentData data) throws EdifactException {
			// One listener serves three segment types, told apart by comparing the segment
			// descriptor by identity.
			if (data.segmentDescriptor == segNAD) {
				String type = data.getData(loc.NAD_3035);
				if ("MS".equals(type)) {
					isMS = true;
					// Sender
					getSetCheckField2(fieldStore.headerSenderId, utilts, data,
							loc.NAD_C082_3039, true, null);

					getSetCheckField2(fieldStore.headerSenderIdTyp, utilts,
							data, loc.NAD_C082_3055, true, null);
				} else if ("MR".equals(type)) {
					getSetCheckField2(fieldStore.headerReceiverId, utilts, data,
							loc.NAD_C082_3039, true, null);

					getSetCheckField2(fieldStore.headerReceiverIdTyp, utilts,
							data, loc.NAD_C082_3055, true, null);
				} else {
					// Any party qualifier other than MS and MR is a warning and leaves isMS
					// unchanged.
					invalidQualifierWarning(data, loc.NAD_3035, null);
				}
			} else if (data.segmentDescriptor == segCTA) {
				// Contact data outside a sender group is reported as E_15 through errorHandler and
				// skipped, without throwing.
				if (! isMS) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data
							.getDataElement(loc.CTA_3139),
							"CTA+IC only allowed after NAD+MS"));
				}
				else {
					String cta_3139 = getCheckQualifier(data, loc.CTA_3139, true, new String[]{"IC"});
					if ("IC".equals(cta_3139)) {
						getSetCheckField2(fieldStore.headerSenderAnspName, utilts, data,
								loc.CTA_C056_3412, true, null);
					} else {
						invalidQualifierWarning(data, loc.CTA_3139, null);
					}
				}

			} else if (data.segmentDescriptor == segCOM) {
				if (! isMS) {
					errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data
							.getDataElement(loc.COM_C076_3148),
							"SG1+COM only allowed after NAD+MS"));
				} else {
					// Each communication qualifier maps C076/3148 to its own sender attribute: EM
					// to headerSenderAnspEmail, TE to headerSenderAnspTel, AJ to
					// headerSenderAnspTel2, AL to headerSenderAnspMob and FX to
					// headerSenderAnspFax.
					String com_3155 = getCheckQualifier(data, loc.COM_C076_3155,true,new String[] {"EM", "FX", "TE","AJ","AL"});
					if ("EM".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspEmail,
								utilts, data, loc.COM_C076_3148, true, null);
					} else if ("TE".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspTel, utilts,
								data, loc.COM_C076_3148, true, null);
					} else if ("AJ".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspTel2,
								utilts, data, loc.COM_C076_3148, true, null);
					} else if ("AL".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspMob,
								utilts, data, loc.COM_C076_3148, true, null);
					} else if ("FX".equals(com_3155)) {
						getSetCheckField2(fieldStore.headerSenderAnspFax, utilts,
								data, loc.COM_C076_3148, true, null);
					}
				}
			}
		}
	}
	

	private final EcountContext ctx;
	private final UTILTS_Locators loc;
	private final UTILTS_FieldStore fieldStore;
	private final EDIFACT ediElem;
	/**
	 * Per message state: utilts is created on each UNH and cleared at message end, currentUM is
	 * cleared at each SG5 end.
	 */
	private UTILTS utilts;
	/**
	 * Read by all SG5 segment listeners and by the SG8 extractors, which add their children to it.
	 */
	private UM currentUM;
	/**
	 * Set from UNH and consulted for version-dependent branches such as the STS E01 EBD value.
	 */
	private UTILTS_Version currentVersion;
	private boolean isVersionGE11b;

	/**
	 * Resolved in initListeners and null until then, so SG8 extraction depends on initListeners
	 * having run.
	 */
	private SegmentGroup locSg8 = null;
	private SegmentDescriptor locSg8SEQ = null;
	private SegmentDescriptor locSg8RFF = null;
	private SegmentDescriptor locSg8DTM = null;

	private SegmentGroup locSg9 = null;
	private SegmentDescriptor locSg9CCI;
	private SegmentDescriptor locSg9CAV = null;

	private SegmentGroup locSg11 = null;
	private SegmentDescriptor locSg11QTY;
}
