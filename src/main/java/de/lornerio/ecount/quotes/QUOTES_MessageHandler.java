/*
 * Builds the XML QUOTES element from one parsed EDIFACT QUOTES message by registering callbacks on
 * the message descriptor's segments and segment groups. The UNH callback creates the element,
 * parses the message version and loads the version-dependent value lists. The BGM, DTM, IMD, FTX,
 * RFF, CUX, MOA and SG11 callbacks then fill its header attributes. Each SG27 group opens a
 * QUOTES_POS child, which the position segments and the SG28–SG42 groups fill. The callbacks share
 * mutable state (the current QUOTES and QUOTES_POS elements, the version and the value lists), so
 * they rely on UNH firing first and on group start and complete events bracketing their segments.
 * Problems go to the file's error handler as warnings or errors, or are thrown as
 * EdifactDataException, which stops the message.
 */
package de.lornerio.ecount.quotes;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.QUOTES;
import de.lornerio.ecount.xml.QUOTES_POS;
import de.lornerio.ecount.xml.SCHWELLWERTE;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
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
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Set;

/******************************************************************
 * QUOTES message parsing
 ******************************************************************/
class QUOTES_MessageHandler extends AbstractMessageHandler implements IMessageHandler {
	/**
	 * Field definitions obtained per context; each field knows its attribute, reads and writes it
	 * on an element, and can report its value list or version validity.
	 */
	private final QUOTES_FieldStore fieldStore;
	/**
	 * Taken from the file being parsed, so warnings and errors from every callback land in that
	 * file's error collection.
	 */
	private final EdifactErrorHandler errorHandler;
	private final EDIFACT ediElem;
	/**
	 * Null until the UNH callback runs; nearly every other callback writes into it, so UNH must
	 * have been processed before any other segment of the message.
	 */
	private QUOTES quotesElem = null;
	/**
	 * Set when an SG27 group starts and cleared when it completes; only position-level callbacks
	 * (SG27 and its nested groups) write into it.
	 */
	private QUOTES_POS quotesPosElem = null;

	private final QUOTES_Locators locators;

	// quotesElem / HEADER
	protected Set<String> lovZaeArt = null;
	/**
	 * All three sets are loaded in the UNH callback for the message's version. The SG28 CAV
	 * handler for E13 tests a code against them in turn to decide which attribute it belongs to.
	 */
	protected Set<String> lovZaeTarifAnz = null;
	protected Set<String> lovZaeEnRicht = null;

	private final de.lornerio.ecount.config.EcountContext ctx;
	/**
	 * Holds the version parsed from UNH, not the configured current version; the UNH callback's
	 * local variable of the same name shadows this field.
	 */
	private QUOTES_Version currentVersion;
	/**
	 * Cached result of the 1.3 comparison, so the LIN and PRI handlers need not repeat it for
	 * every segment.
	 */
	private boolean isVersionGE13;

	/**
	 * Only stores collaborators and builds the locators; no listeners are registered here, which
	 * is initListeners' job.
	 */
	public QUOTES_MessageHandler(final EcountContext ctx, final EDIFACT ediElem, final IEDIFACT_FileData ediFile, final MessageDescriptor msgDesc,
			final TreeProperties prop) throws EdifactException {
		super(ediFile, msgDesc.dictionary.getDTMUtil());
		this.ctx = ctx;
		errorHandler = ediFile.getErrorHandler();
		fieldStore = QUOTES_FieldStore.getInstance(ctx);
		this.locators = new QUOTES_Locators(ediFile, msgDesc);

		// Destination element
		this.ediElem = ediElem;
	}

	/**
	 * Sets the local copy, the cached 1.3 flag and the superclass version together so they cannot
	 * disagree. The UNH callback calls it before any later segment, so all version checks in the
	 * position handlers see the message's own version.
	 */
	private void setVersion(final QUOTES_Version version) {
		this.currentVersion = version;
    this.isVersionGE13 = version.ge(QUOTES_Version.V13);
		super.setVersion(version);
	}

	/**
	 * Every listener registered here is an anonymous or inner class that reads and writes this
	 * handler's fields, so one handler instance serves exactly one descriptor's callbacks.
	 */
	@Override
	public void initListeners(final MessageDescriptor msgDesc) throws EdifactException {
		// Add listener to report parsing and validation error as soon as possible.
		msgDesc.addMessageListener(new MessageListener() {
			@Override
			public void messageStarted(final MessageData message) throws EdifactException {
				// nothing to do here
			}

			// Fires after the last segment. The QUOTES attributes are normally closed when the
			// first SG27 group starts; a message without positions reaches this point still open,
			// so they are closed here before the element is completed.
			@Override
			public void messageComplete(final MessageData message) throws EdifactException {
				try {
					if (!quotesElem.isAttributesComplete()) {
						// Case without QUOTES body part
						quotesElem.attributesComplete();
					}
					quotesElem.elementComplete();
				} catch (final XMLException e) {
					// XML write failures are turned into EDIFACT data errors tied to the message,
					// so the caller sees one exception type.
					throw new EdifactDataException(message, e);
				}
			}
		});

		// UNH: Interchange control reference.
		msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData unhData) throws EdifactException {
				try {
					// Create quotesElem at UNH segment
					quotesElem = ediElem.addElem_QUOTES();
					fieldStore.headerUnhId.setAtt(quotesElem, unhData.getData("0062"));

					final String sVersion = unhData.getData(locators.UNH_S009_0057);
					// Without a version nothing version-dependent can be decided, so this aborts
					// the message with E_13 rather than warning.
					if (sVersion == null) {
						throw new EdifactDataCodeException(EDI_ERROR.E_13, unhData.getDataElement(locators.UNH_S009_0057), "Missing QUOTES version");
					}
					try {
						// A version different from the configured current one only yields a
						// warning; parsing continues with the message's own version. For example,
						// an older supported version is accepted but flagged.
						QUOTES_Version ver = QUOTES_Version.fromString(sVersion, false);
						final QUOTES_Version currentVersion = QUOTES_Version.getCurrent(ctx);
						if (ver != currentVersion) {
							errorHandler.warning(
									new EdifactMsgVersionException(unhData.getDataElement(locators.UNH_S009_0057), ver, currentVersion));
						}
						setVersion(ver);
					} catch (final EdifactException e) {
						throw new EdifactDataCodeException(EDI_ERROR.E_12, unhData.getDataElement(locators.UNH_S009_0057),
								"Unsupported QUOTES version " + sVersion);
					}
					// Stores the raw version text as sent, not the parsed enum.
					fieldStore.headerVersion.setAtt(quotesElem, sVersion);

					// Runs after setVersion, so the lists match the message's version; the SG28
					// CAV handler depends on these being non-null.
					lovZaeArt = fieldStore.bodyZaeArt.getLovSet(version);
					lovZaeTarifAnz = fieldStore.bodyZaeTarifAnz.getLovSet(version);
					lovZaeEnRicht = fieldStore.bodyZaeEnRicht.getLovSet(version);
				} catch (final XMLException e) {
					throw new EdifactDataException(unhData, e);
				}
			}
		});

		// BGM: Begin of QUOTES message
		// Quotes document (name and message type).
		msgDesc.getSegment("BGM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData bgmData) throws EdifactException {
				try {
					// Message type and document id are both read from BGM and written to the
					// header in one step each.
					getSetCheckField(fieldStore.headerMsgType, quotesElem, bgmData, locators.BGM_C002_1001, true, null);
					getSetCheckField(fieldStore.headerDocId, quotesElem, bgmData, locators.BGM_C106_1004, true, null);
				} catch (final XMLException e) {
					throw new EdifactDataException(bgmData, e);
				}
			}
		});

		// 137/76/203: Document date excecution date/time period.
		msgDesc.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData segDTM) throws EdifactException {
				// Dispatches on the DTM qualifier. The 137 and 171-style codes go to a single date
				// field. 76, 203 and 469 write a date plus a companion field. 279 and 273 copy the
				// raw value (2380) and its format code (2379) instead of parsing a date. Any other
				// code, including a missing one, only produces a warning such as "Invalid DTM
				// qualifier null".
				final String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
				if (StringTools.eq(de2005, "137")) {
					getParseDTM(segDTM, fieldStore.headerDocDate, quotesElem);
				} else if (StringTools.eq(de2005, "76")) {
					getParseDTM(segDTM, fieldStore.headerLieferDatum, fieldStore.headerLieferZS, quotesElem);
				} else if ("203".equals(de2005)) {
					getParseDTM(segDTM, fieldStore.headerAusfuehrungsDatum, fieldStore.headerAusfuehrungZS, quotesElem);
				} else if ("469".equals(de2005)) {
					getParseDTM(segDTM, fieldStore.headerFruehStartdatum, fieldStore.headerFruehStartZS, quotesElem);
				} else if ("279".equals(de2005)) {
					// The 279 and 273 branches store the duration value and its type as separate
					// attributes without date parsing.
					getSetCheckField2(fieldStore.headerZeitspanneEinrichtung, quotesElem, segDTM, dtmUtil.getLocDTM_C507_2380(), true);
					getSetCheckField2(fieldStore.headerZeitspanneEinrichtungTyp, quotesElem, segDTM, dtmUtil.getLocDTM_C507_2379(), true);
				} else if ("273".equals(de2005)) {
					getSetCheckField2(fieldStore.headerBindungsfrist, quotesElem, segDTM, dtmUtil.getLocDTM_C507_2380(), true);
					getSetCheckField2(fieldStore.headerBindungsfristTyp, quotesElem, segDTM, dtmUtil.getLocDTM_C507_2379(), true);
				} else {
					// An unknown header DTM qualifier is a warning, so the rest of the message is
					// still processed.
					errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, segDTM.getDataElement(dtmUtil.getLocDTM_C507_2005()),
							"Invalid DTM qualifier " + de2005));
				}
			}
		});

		// IMD: Beschreibung der angebotenen Leistung/Betriebsmittel
		msgDesc.getSegment("IMD").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData segIMD) throws EdifactException {
				try {
					// Unlike most handlers here, IMD write failures are reported and swallowed, so
					// parsing continues.
					getSetCheckField(fieldStore.headerLeistBeschr, quotesElem, segIMD, locators.IMD_C272_7081, true, null);
				} catch (final XMLException e) {
					errorHandler.error(new EdifactDataException(segIMD, e));
				}
			}
		});

		// FTX: Hinweisfeld
		msgDesc.getSegment("FTX").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData segFTX) throws EdifactException {
				try {
					// ACB: Hinweistext
					final String ftx_4451 = getCheckQualifier(segFTX, locators.FTX_4451, true, new String[] {"ACB"});
					if ("ACB".equals(ftx_4451)) {
						// Free-form free format text value
						final String x = getCheckField2(fieldStore.headerHinweis, segFTX, locators.FTX_4440a, true, null, new DataElementLocator[] {
								locators.FTX_4440b, locators.FTX_4440c, locators.FTX_4440d, locators.FTX_4440e});
						// The text is assembled from 4440a with b to e passed as further parts,
						// and is written as one header attribute.
						fieldStore.headerHinweis.setAtt(quotesElem, x);
					}
				} catch (final XMLException e) {
					// As with IMD, FTX write failures are reported rather than thrown.
					errorHandler.error(new EdifactDataException(segFTX, e));
				}
			}
		});

		// SG1 (RFF + DTM) ---------------------------------------------------------
		final SegmentGroup sg1 = msgDesc.getSegmentGroup("SG1");
		// RFF: AAV = Anfragenummer, Z13 = Prüfnummer
		sg1.getSegment("RFF").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// A missing qualifier is only a warning here. AAV writes the request number and
				// Z13 the check number, both taken from 1154. Anything else is an
				// invalid-qualifier warning.
				String de1153 = data.getData(locators.RFF_C506_1153);
				if (StringTools.isNull(de1153)) {
					mandatoryFieldWarning(data, locators.RFF_C506_1153, null);
				} else if (de1153.equals("AAV")) {
					try {
						fieldStore.headerAnfrNr.setAtt(quotesElem, data.getData(locators.RFF_C506_1154));
					} catch (final XMLException e) {
						errorHandler.error(new EdifactDataException(data, e));
					}
				} else if (de1153.equals("Z13")) {
					try {
						fieldStore.headerPruef.setAtt(quotesElem, data.getData(locators.RFF_C506_1154));
					} catch (final XMLException e) {
						errorHandler.error(new EdifactDataException(data, e));
					}
				} else {
					invalidQualifierWarning(data, locators.RFF_C506_1153, null);
				}
			}
		});
		// DTM
		sg1.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData segDTM) throws EdifactException {
				// Inside SG1 only qualifier 171 is accepted; it fills the reference date.
				final String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
				if (StringTools.eq(de2005, "171")) {
					// Ref. date/time, general.
					getParseDTM(segDTM, fieldStore.headerRefDate, quotesElem);
				} else {
					errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_12, segDTM.getDataElement(dtmUtil.getLocDTM_C507_2005()),
							"Invalid DTM qualifier " + de2005));
				}
			}
		});

		// SG4 (CUX) ---------------------------------------------------------
		final SegmentGroup sg4 = msgDesc.getSegmentGroup("SG4");
		final SegmentDescriptor cuxSeg = sg4.getSegment("CUX");
		cuxSeg.addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// Both CUX qualifiers are fixed ("2" for 6347 and "4" for 6343). A mismatch warns,
				// but the currency in 6345 is still written, so the header always gets a currency
				// when CUX is present.
				if (!StringTools.eq(data.getData(locators.CUX_C504_6347), "2")) {
					invalidQualifierWarning(data, locators.CUX_C504_6347, null);
				}
				if (!StringTools.eq(data.getData(locators.CUX_C504_6343), "4")) {
					invalidQualifierWarning(data, locators.CUX_C504_6343, null);
				}
				try {
					fieldStore.headerRefWhrg.setAtt(quotesElem, data.getData(locators.CUX_C504_6345));
				} catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// SG11 (NAD + LOC + CTA + COM) ---------------------------------------------------------
		new SG11Listener(msgDesc.getSegmentGroup("SG11"));

		// MOA
		msgDesc.getSegment("MOA").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// Only qualifier 97 is processed, and its amount in 5004 is parsed as a number
				// into the net sum. Other qualifiers are left to getCheckQualifier and write
				// nothing.
				final String moa5025 = getCheckQualifier(data, locators.MOA_C516_5025, true, new String[] {"97"});
				if ("97".equals(moa5025)) {
					try {
						getSetNumberField(fieldStore.headerNettoSumme, quotesElem, data, locators.MOA_C516_5004, true);
					} catch (final XMLException e) {
						throw new EdifactDataException(data, e);
					}
				}

			}
		});

		// SG27 ================================================================
		final SegmentGroup sg27 = msgDesc.getSegmentGroup("SG27");
		// Group events for SG27 bracket each position: start creates the QUOTES_POS child and
		// complete closes it.
		sg27.addSegmentGroupListener(new SegmentGroupListener() {
			@Override
			public void segmentGroupStarted(final SegmentGroupData data) throws EdifactException {
				try {
					// The header attributes must be closed before the first child element is
					// added, so the first position closes them. Later positions find them already
					// complete.
					if (!quotesElem.isAttributesComplete()) {
						quotesElem.attributesComplete();
					}
					quotesPosElem = quotesElem.addElem_QUOTES_POS();
				} catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}

			@Override
			public void segmentGroupComplete(final SegmentGroupData data) throws EdifactException {
				try {
					// Closes attributes and then the element; nested SG28 children such as
					// SCHWELLWERTE are added before this point.
					quotesPosElem.attributesComplete();
					quotesPosElem.elementComplete();
				} catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				} finally {
					// Runs even when completion fails, so a later position never writes into a
					// stale element.
					quotesPosElem = null;
				}
			}
		});

		// LIN
		sg27.getSegment("LIN").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					// LIN+1+N'
					// Positionsnummer
					fieldStore.bodyPosNr.setAtt(quotesPosElem, data.getData(locators.LIN_1082));
					if (fieldStore.bodyArtNr.isValidFor(version)) {
						final String de7143 = data.getData(locators.LIN_C212_7143);
						// Check and set/remove qualifier first
						if (StringTools.isNull(de7143)) {
							getSetCheckField2(fieldStore.bodyLinTyp, quotesPosElem, data, locators.LIN_1229, true);
						} else if (StringTools.in(de7143, new String[] {"Z01", "Z09"})) {
							// Produktidentifizierung
							// Artikelnummer/Bestellnummer
							getSetCheckField2(fieldStore.bodyArtNr, quotesPosElem, data, locators.LIN_C212_7140, true);
							if (isVersionGE13) {
								// Nachgerüstet in Version 1.3
								getSetCheckField2(fieldStore.bodyArtikelTyp, quotesPosElem, data, locators.LIN_C212_7143, true);
							}
						} else {
							invalidQualifierWarning(data, locators.LIN_C212_7143, null);
						}
					}
				} catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// PIA
		sg27.getSegment("PIA").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					// Additional product id
					final String de4347 = data.getData(locators.PIA_4347);
					if (StringTools.isNull(de4347)) {
						mandatoryFieldError(data, locators.PIA_4347);
					} else if ("1".equals(de4347)) {
						getSetCheckField(fieldStore.bodyProduktIdent, quotesPosElem, data, locators.PIA_C212_7140, true);
						// The return value is discarded; the call only validates 7143 against the
						// single allowed code.
						getCheckQualifier(data, locators.PIA_C212_7143, true, new String[] {"Z06"});
					} else if ("5".equals(de4347)) {
						// With 4347 = 5 the 7143 code decides the target attribute; if the check
						// returns another value, nothing is written.
						final String pia_7143 = getCheckQualifier(data, locators.PIA_C212_7143, true, new String[] {"Z11", "Z12", "SRW"});
						if ("SRW".equals(pia_7143)) {
							getSetCheckField(fieldStore.bodyObis, quotesPosElem, data, locators.PIA_C212_7140, true);
						} else if (StringTools.in(pia_7143, new String[] {"Z11", "Z12"})) {
							getSetCheckField(fieldStore.bodyMessprodukt, quotesPosElem, data, locators.PIA_C212_7140, true);
						}
					} else if ("Z02".equals(de4347)) {
						getSetCheckField(fieldStore.bodyArtikelId, quotesPosElem, data, locators.PIA_C212_7140, true);
						getCheckQualifier(data, locators.PIA_C212_7143, true, new String[] {"Z09"});
					} else {
						invalidQualifierError(data, locators.PIA_4347, null);
					}
				} catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// IMD
		sg27.getSegment("IMD").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData segIMD) throws EdifactException {
				try {
					getSetCheckField(fieldStore.bodyNA, quotesPosElem, segIMD, locators.IMD_C272_7081, true, null);
				} catch (final XMLException e) {
					errorHandler.error(new EdifactDataException(segIMD, e));
				}
			}
		});

		// QTY
		sg27.getSegment("QTY").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				try {
					// QTY 145 or 47 stores the qualifier as the quantity type and the quantity as
					// stock. The expected unit in 6411 depends on the version: a message below 1.1
					// must carry PCS, and from 1.1 on it must carry H87. QTY 136 stores quantity
					// and unit separately, with no fixed unit. Other qualifiers warn.
					final String de6063 = data.getData(locators.QTY_C186_6063);
					if (StringTools.isNull(de6063)) {
						mandatoryFieldError(data, locators.QTY_C186_6063);
					} else if (StringTools.in(de6063, new String[] {"145", "47"})) {
						fieldStore.bodyTypQTY.setAtt(quotesPosElem, de6063);
						String referenz6411 = "PCS";
						if (currentVersion.ge(QUOTES_Version.V11)) {
							// Geändert in Version 1.1
							referenz6411 = "H87";
						}
						// Used only as a check; the unit is not stored for 145/47.
						getCheckQualifier(data, locators.QTY_C186_6411, true, new String[] {referenz6411});
						getSetNumberField(fieldStore.bodyIstBestand, quotesPosElem, data, locators.QTY_C186_6060, true);
					} else if ("136".equals(de6063)) {
						// QTY+136'
						getSetNumberField(fieldStore.bodyZMenge, quotesPosElem, data, locators.QTY_C186_6060, true);
						getSetCheckField2(fieldStore.bodyZMengeTyp, quotesPosElem, data, locators.QTY_C186_6411, true);
					} else {
						invalidQualifierWarning(data, locators.QTY_C186_6063, null);
					}
				} catch (final XMLException e) {
					throw new EdifactDataException(data, e);
				}
			}
		});

		// DTM
		sg27.getSegment("DTM").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// Position dates: 94, Z03 and Z04 each fill one date attribute. A missing
				// qualifier is an error, and an unknown one is a warning.
				final String de2005 = data.getData(dtmUtil.getLocDTM_C507_2005());
				if (StringTools.isNull(de2005))
					mandatoryFieldError(data, dtmUtil.getLocDTM_C507_2005());
				else if (de2005.equals("94")) {
					// Herstellungsjahr
					getParseDTM(data, fieldStore.bodyProdJahr, quotesPosElem);
				} else if (de2005.equals("Z03")) {
					// Ersteinbaudatum
					getParseDTM(data, fieldStore.bodyErsteinbauJahr, quotesPosElem);
				} else if (de2005.equals("Z04")) {
					// Eichgültigkeitsjahr
					getParseDTM(data, fieldStore.bodyEichgueltigkeit, quotesPosElem);
				} else {
					invalidQualifierWarning(data, dtmUtil.getLocDTM_C507_2005(), null);
				}
			}
		});

		// GIN
		sg27.getSegment("GIN").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// Only GIN BN is handled. From version 1.0a each GIN adds to a list, so several
				// serial numbers accumulate on one position. Before that a single attribute is
				// set, and a later GIN replaces or conflicts with the earlier value.
				final String de7405 = data.getData(locators.GIN_7405);
				if (StringTools.isNull(de7405)) {
					mandatoryFieldError(data, locators.GIN_7405);
				} else if (de7405.equals("BN")) {
					try {
						if (currentVersion.ge(QUOTES_Version.V10a)) {
							// Serial numbers are collected as a list
							fieldStore.bodySerNr.addListAtt(quotesPosElem, data.getData(locators.GIN_C208_7402));
						} else {
							fieldStore.bodySerNr.setAtt(quotesPosElem, data.getData(locators.GIN_C208_7402));
						}
					} catch (final XMLException e) {
						throw new EdifactDataException(data, e);
					}
				} else {
					invalidQualifierWarning(data, locators.GIN_7405, null);
				}
			}
		});

		// FTX
		sg27.getSegment("FTX").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// An ACB text is passed as five separate parts (4440a–e) to the shared setAtt
				// helper, which combines them into the position's general note.
				final String de4451 = data.getData(locators.FTX_4451);
				if (StringTools.isNull(de4451)) {
					mandatoryFieldError(data, locators.FTX_4451);
				} else if (de4451.equals("ACB")) {
					try {
						setAtt(fieldStore.bodyAllgHinw, quotesPosElem, new String[] {data.getData(locators.FTX_4440a), data.getData(locators.FTX_4440b),
								data.getData(locators.FTX_4440c), data.getData(locators.FTX_4440d), data.getData(locators.FTX_4440e)});
					} catch (final XMLException e) {
						throw new EdifactDataException(data, e);
					}
				} else {
					invalidQualifierWarning(data, locators.FTX_4451, null);
				}
			}
		});

		// SG28 Technical characteristics ===========================================
		new SG28Listener(sg27.getSegmentGroup("SG28"));

		// SG29 Calculation indicator ===========================================
		sg27.getSegmentGroup("SG29").getSegment("MOA").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// Calculation indicator
				final String de5025 = data.getData(locators.MOA_C516_5025);
				if (StringTools.isNull(de5025)) {
					mandatoryFieldError(data, locators.MOA_C516_5025);
				} else if (de5025.equals("203")) {
					// Netto Preis
					final String de5004 = data.getData(locators.MOA_C516_5004);
					if (StringTools.isNull(de5004)) {
						mandatoryFieldError(data, locators.MOA_C516_5004);
					} else {
						try {
							fieldStore.bodyNettoBetrag.setNumber(quotesPosElem, parseNumber(de5004, data, locators.MOA_C516_5004));
						} catch (final XMLException e) {
							throw new EdifactDataException(data, e);
						}
					}
				} else {
					invalidQualifierWarning(data, locators.MOA_C516_5025, null);
				}
			}
		});

		// SG31 Price details =======================================================
		sg27.getSegmentGroup("SG31").getSegment("PRI").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// Price qualifier
				final String de5125 = data.getData(locators.PRI_C509_5125);
				if (StringTools.isNull(de5125)) {
					mandatoryFieldError(data, locators.PRI_C509_5125);
				} else if (de5125.equals("CAL")) {
					try {
						// Calculated price
						final String de5118 = data.getData(locators.PRI_C509_5118);
						if (StringTools.isNull(de5118)) {
							mandatoryFieldError(data, locators.PRI_C509_5118);
						} else {
							fieldStore.bodyBerPreis.setNumber(quotesPosElem, parseNumber(de5118, data, locators.PRI_C509_5118));
							if (!isVersionGE13) {
								// Measure unit qualifier, required if the position has a type
								final boolean unitRequired = StringTools.isNotNull(quotesPosElem.getAtt_TYP());
								getSetCheckField2(fieldStore.bodyBerPreisEinheit, quotesPosElem, data, locators.PRI_C509_6411, unitRequired);
							}
						}
					} catch (final XMLException e) {
						throw new EdifactDataException(data, e);
					}
				} else {
					invalidQualifierWarning(data, locators.PRI_C509_5125, null);
				}
			}
		});

		// SG32 References =======================================================
		sg27.getSegmentGroup("SG32").getSegment("RFF").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// Dispatches on the reference qualifier. MG and Z09 both append to the meter
				// number list; their version checks only report E_15 and the number is still
				// added. AVE writes the reference from 1154. APF writes catalogue number, line and
				// version from 1154, 1156 and 1056.
				String s1153 = data.getData(locators.RFF_C506_1153);
				try {
					if (StringTools.isNull(s1153)) {
						mandatoryFieldError(data, locators.RFF_C506_1153);
					} else if (s1153.equals("MG")) {
						if (currentVersion.ge(QUOTES_Version.V10b)) {
							// Nicht in Spezifikation 1.0b enthalten
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(locators.RFF_C506_1153),
									"SG32.RFF+MG erst ab Version 1.0b nicht mehr unterstützt"));
						}
						// Zählernummer
						fieldStore.bodyZaehlerNr.addListAtt(quotesPosElem, data.getData(locators.RFF_C506_1154));
					} else if ("Z09".equals(s1153)) {
						if (currentVersion.lt(QUOTES_Version.V10b)) {
							// Nachgerüstet in Spezifikation 1.0b
							errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(locators.RFF_C506_1153),
									"SG32.RFF+Z09 erst ab Version 1.0b unterstützt"));
						}
						// Zählernummer
						fieldStore.bodyZaehlerNr.addListAtt(quotesPosElem, data.getData(locators.RFF_C506_1154));
					} else if ("AVE".equals(s1153)) {
						// Marktlokationsnummer
						getSetCheckField(fieldStore.bodyRffMalo, quotesPosElem, data, locators.RFF_C506_1154, true);
					} else if (s1153.equals("APF")) {
						try {
							fieldStore.bodyKatNr.setAtt(quotesPosElem, data.getData(locators.RFF_C506_1154));
							fieldStore.bodyKatZeile.setAtt(quotesPosElem, data.getData(locators.RFF_C506_1156));
							fieldStore.bodyKatVersion.setAtt(quotesPosElem, data.getData(locators.RFF_C506_1056));
						} catch (final XMLException e) {
							throw new EdifactDataException(data, e);
						}
					} else {
						invalidQualifierWarning(data, locators.RFF_C506_1153, null);
					}
				} catch (final XMLException e) {
					// XML failures from the branches without an inner catch end up here and are
					// rethrown with the exception text as the message.
					throw new EdifactDataException(data, e.toString());
				}
			}
		});

		// SG42 Party==========================================
		// NAD Codelist of UNECE 3035
		sg27.getSegmentGroup("SG42").getSegment("NAD").addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(final SegmentData data) throws EdifactException {
				// Only the VY party is processed: its id from 3039 and, via IdUtil, the decoded
				// code-list value of 3055 become the position's participant attributes.
				final String nad3035 = getCheckQualifier(data, locators.NAD_3035, true, new String[] {"VY"});
				if ("VY".equals(nad3035)) {
					try {
						final String senderId = getField(data, locators.NAD_C082_3039, true);
						fieldStore.bodyBeteiligterMP.setAtt(quotesPosElem, senderId);
						fieldStore.bodyBeteiligterMPTyp.setAtt(quotesPosElem, IdUtil.decodeDe3055(data.getData(locators.NAD_C082_3055)));
					} catch (final XMLException e) {
						throw new EdifactDataException(data, e.toString());
					}
				}
			}
		});

	}

	/**
	 * One instance listens to SG11, its nested SG14 and the NAD, CTA, COM and LOC segments, and
	 * tells events apart by descriptor identity. The flags carry context between segments: isMS
	 * and isDP describe the NAD of the current SG11, and is_CTA_IC marks an IC contact in the
	 * current SG14. They are reset at their group's start so one party's context never leaks into
	 * the next.
	 */
	private class SG11Listener implements SegmentListener, SegmentGroupListener {
		private final SegmentGroup sg11;
		private final SegmentGroup sg14;
		private final SegmentDescriptor segNAD;
		private final SegmentDescriptor segCTA;
		private final SegmentDescriptor segLOC;
		private final SegmentDescriptor segCOM;
		/**
		 * True after NAD+MS in the current SG11; only then is a CTA+IC contact taken into the
		 * header.
		 */
		private boolean isMS = false;
		/**
		 * True after NAD+DP in the current SG11; LOC+172 is accepted only while it is set.
		 */
		private boolean isDP = false;
		/**
		 * True after CTA+IC under an MS party in the current SG14; COM segments are ignored while
		 * it is false.
		 */
		private boolean is_CTA_IC = false;

		SG11Listener(final SegmentGroup sg11) throws EdifactException {
			this.sg11 = sg11;
			sg11.addSegmentGroupListener(this);

			// NAD: Name and address. Qualifier "MS" (Measurement Service), "MR" (Metering Point Responsible) or "DP".
			segNAD = sg11.getSegment("NAD");
			segNAD.addSegmentListener(this);

			sg14 = sg11.getSegmentGroup("SG14");
			sg14.addSegmentGroupListener(this);
			// CTA: Sender contact
			segCTA = sg14.getSegment("CTA");
			segCTA.addSegmentListener(this);
			// COM: Contact information
			segCOM = sg14.getSegment("COM");
			segCOM.addSegmentListener(this);

			// LOC: Qualifier + LocationID identifying the metering point.
			segLOC = sg11.locateSegment("LOC");
			segLOC.addSegmentListener(this);
		}

		@Override
		public void segmentGroupStarted(final SegmentGroupData data) throws EdifactException {
			// Both group types report through this method, so the descriptor decides which flags
			// to reset.
			if (data.sgDef == sg11) {
				isMS = false;
				isDP = false;
			} else if (data.sgDef == sg14) {
				is_CTA_IC = false;
			}
		}

		@Override
		public void segmentGroupComplete(final SegmentGroupData data) throws EdifactException {
			// nothing to do here
		}

		@Override
		public void onSegment(final SegmentData segData) throws EdifactException {
			try {
				if (segData.segmentDescriptor == segNAD) {
					final String type = segData.getData(locators.NAD_3035);
					try {
						// For the MS party the NAD id must equal the UNB sender id (S002.0004). A
						// mismatch is reported as an error with the party-id APERAK code, but the
						// NAD id is still stored as the header sender.
						if ("MS".equals(type)) {
							isMS = true;
							// Measurement Service (Messstellenbetreiber)
							// Sender ID + Type
							final String unbSenderId = segData.getFileDescriptor().getUNB().getData("S002.0004");
							// Sender ID in UNB und NAD müssen identisch sein
							final String senderId = segData.getData(locators.NAD_C082_3039);
							if (!StringTools.eq(senderId, unbSenderId)) {
								errorHandler.error(
										new EdifactDataException(segData, "Sender id " + unbSenderId + " in UNB and " + senderId + " in NAD do not match",
												EdifactException.APERAK_ERROR_CODE.NOT_MATCHING_PARTY_ID));
							}
							fieldStore.headerSenderId.setAtt(quotesElem, senderId);
							fieldStore.headerSenderIdTyp.setAtt(quotesElem, IdUtil.decodeDe3055(segData.getData(locators.NAD_C082_3055)));
						} else if ("MR".equals(type)) {
							// Metering Point Responsible
							// Receiver ID + Type
							final String unbReceiverId = segData.getFileDescriptor().getUNB().getData("S003.0010");
							// Receiver ID in UNB und NAD müssen identisch sein
							final String receiverId = segData.getData(locators.NAD_C082_3039);
							if (!StringTools.eq(receiverId, unbReceiverId)) {
								errorHandler.error(new EdifactDataException(segData,
										"Receiver id " + unbReceiverId + " in UNB and " + receiverId + " in NAD do not match",
										EdifactException.APERAK_ERROR_CODE.NOT_MATCHING_PARTY_ID));
							}
							fieldStore.headerReceiverId.setAtt(quotesElem, receiverId);
							fieldStore.headerReceiverIdTyp.setAtt(quotesElem, IdUtil.decodeDe3055(segData.getData(locators.NAD_C082_3055)));
						} else if (StringTools.eq(type, "DP")) {
							isDP = true;
						} else {
							invalidQualifierWarning(segData, locators.NAD_3035, null);
						}
					} catch (final XMLException e) {
						throw new EdifactDataException(segData, e);
					}
				} else if (segData.segmentDescriptor == segCTA) {
					String de3139 = segData.getData(locators.CTA_3139);
					if (StringTools.isNull(de3139)) {
						mandatoryFieldError(segData, locators.CTA_3139);
					} else if (StringTools.eq(de3139, "IC")) {
						// For example NAD+MS, CTA+IC, COM with EM fills the contact name and mail.
						// The same CTA under NAD+MR is skipped, and its COMs are ignored because
						// is_CTA_IC stays false.
						if (isMS) {
							is_CTA_IC = true;
							fieldStore.headerAnspName.setAtt(quotesElem, segData.getData(locators.CTA_C056_3412));
						}
					} else {
						invalidQualifierWarning(segData, locators.CTA_3139, null);
					}
				} else if (segData.segmentDescriptor == segCOM) {
					// The qualifier in 3155 selects which contact attribute receives 3148. An
					// unknown qualifier warns, and a COM without a preceding IC contact is
					// silently skipped.
					if (is_CTA_IC) {
						String de3155 = segData.getData(locators.COM_C076_3155);
						if (StringTools.isNull(de3155)) {
							mandatoryFieldError(segData, locators.COM_C076_3155);
						} else if (StringTools.eq(de3155, "EM")) {
							// Mail-Adresse
							fieldStore.headerAnspMail.setAtt(quotesElem, segData.getData(locators.COM_C076_3148));
						} else if (StringTools.eq(de3155, "FX")) {
							// Fax-Nummer
							fieldStore.headerAnspFax.setAtt(quotesElem, segData.getData(locators.COM_C076_3148));
						} else if (StringTools.eq(de3155, "TE")) {
							// Telefonnummer
							fieldStore.headerAnspTel.setAtt(quotesElem, segData.getData(locators.COM_C076_3148));
						} else if (StringTools.eq(de3155, "AJ")) {
							// Auskunft am aktuellen Arbeitsplatz
							fieldStore.headerAnspTel2.setAtt(quotesElem, segData.getData(locators.COM_C076_3148));
						} else if (StringTools.eq(de3155, "AL")) {
							// Mobilnummer
							fieldStore.headerAnspMob.setAtt(quotesElem, segData.getData(locators.COM_C076_3148));
						} else {
							invalidQualifierWarning(segData, locators.COM_C076_3155, null);
						}
					}
				} else if (segData.segmentDescriptor == segLOC) {
					// LOC+172 writes the location id from 3225 only when the same SG11 began with
					// NAD+DP. Otherwise it only warns and the value is dropped; other qualifiers
					// warn too.
					String de3227 = segData.getData(locators.LOC_3227);
					if (StringTools.isNull(de3227)) {
						mandatoryFieldError(segData, locators.LOC_3227);
					} else if (StringTools.eq(de3227, "172")) {
						// Customer located at the consumption facility premises
						if (!isDP) {
							// LOC+172 is only allowed within SG11 in group after NAD+DP
							errorHandler.warning(new EdifactDataCodeException(EDI_ERROR.E_15, segData.getDataElement(locators.LOC_3227),
									"LOC+172 only allowed after NAD+DP"));
						} else {
							fieldStore.headerZpt.setAtt(quotesElem, segData.getData(locators.LOC_C517_3225));
						}
					} else {
						invalidQualifierWarning(segData, locators.LOC_3227, null);
					}
				}
			} catch (final XMLException e) {
				throw new EdifactDataException(segData, e);
			}
		}
	}

	/***************************************************************************
	 * CCI-C240-7037: Technical Characteristic
	 ****************************************************************************/
	private static enum SG28_CCI_7037 {
		/**
		 * Names must match the incoming 7037 text exactly, because the CCI handler maps it with
		 * valueOf.
		 */
		E13,
		Z25,
		Z26,
		Z27,
		Z28,
		Z64,
		E12,
		/** Messpunkt f&uuml;r Smart-Meter-Gateway */
		Z75,
		/** Steuerbox */
		Z76;
	}

	/** SG28 Technical characteristics */
	private class SG28Listener implements SegmentGroupListener, SegmentListener {
		private final SegmentDescriptor cci;
		private final SegmentDescriptor cav;

		/**
		 * The characteristic code of the last CCI without 7059 in the current SG28 group; the
		 * following CAV segments are interpreted by it. Reset at group start, so a CAV before any
		 * such CCI is ignored.
		 */
		private SG28_CCI_7037 cci7037 = null;

		public SG28Listener(final SegmentGroup sg28) throws EdifactException {
			sg28.addSegmentGroupListener(this);
			// CCI: Special charcteristic
			cci = sg28.getSegment("CCI");
			cci.addSegmentListener(this);
			// CAV: Value of spexial characteristic
			cav = sg28.getSegment("CAV");
			cav.addSegmentListener(this);
		}

		@Override
		public void segmentGroupStarted(final SegmentGroupData data) throws EdifactException {
			cci7037 = null;
		}

		@Override
		public void segmentGroupComplete(final SegmentGroupData data) throws EdifactException {
			// nothing to do here
		}

		@Override
		public void onSegment(final SegmentData data) throws EdifactException {
			// A CCI with 7059 is an event or threshold indicator. Z52, Z53 and Z54 store 7037 in a
			// flag attribute, and Z60 adds a threshold child; other 7059 codes are ignored and
			// leave cci7037 unchanged. A CCI without 7059 sets the characteristic used by later
			// CAVs.
			if (data.segmentDescriptor == cci) {
				// Special characteristic (event indicators)
				String cci_7059 = data.getData(locators.CCI_7059);
				if (cci_7059 != null) {
					switch (cci_7059) {
						case "Z52":
							// Übergabe an SZD
							getSetCheckField2(fieldStore.bodyCodeSZD, quotesPosElem, data, locators.CCI_C240_7037, true);
							break;
						case "Z53":
							// Übergabe an LKD
							getSetCheckField2(fieldStore.bodyCodeLKD, quotesPosElem, data, locators.CCI_C240_7037, true);
							break;
						case "Z54":
							// Aenderungen an SMGW beauftragt
							getSetCheckField2(fieldStore.bodyAenderungSMGW, quotesPosElem, data, locators.CCI_C240_7037, true);
							break;
						case "Z60":
							// Schwellwerte
							try {
								// Auch mehrere CCI mit demselben Wert sind prinzipiell erlaubt
								SCHWELLWERTE elemSw = quotesPosElem.addElem_SCHWELLWERTE();
								// Messprodukt 7037
								getSetCheckField2(fieldStore.schwellwertMessprodukt, elemSw, data, locators.CCI_C240_7037, true);
								// Schwellenwerte 7036: Ober-, Untergrenze
								getSetNumberField2(fieldStore.schwellwertOben, elemSw, data, locators.CCI_C240_7036a, true);
								getSetNumberField2(fieldStore.schwellwertUnten, elemSw, data, locators.CCI_C240_7036b, true);
								elemSw.attributesComplete();
								elemSw.elementComplete();
							} catch (XMLException e) {
								throw new EdifactDataException(data, e);
							}
							break;

						default:
							break;
					}
				} else {
					String de7037 = data.getData(locators.CCI_C240_7037);
					if (StringTools.isNull(de7037)) {
						mandatoryFieldError(data, locators.CCI_C240_7037);
					} else {
						try {
							// An unknown code makes valueOf throw, which becomes an
							// invalid-qualifier warning. The assignment then does not happen, so
							// cci7037 keeps its previous value.
							cci7037 = SG28_CCI_7037.valueOf(de7037);
							switch (cci7037) {
								// Z75 and Z76 are recorded directly from the CCI by writing the
								// code itself; the other codes only take effect through a
								// following CAV.
								case Z75:
									fieldStore.bodySMGW.setAtt(quotesPosElem, cci7037.toString());
									break;

								case Z76:
									fieldStore.bodySteuerbox.setAtt(quotesPosElem, cci7037.toString());
									break;

								default:
									break;
							}
						} catch (Throwable t) {
							invalidQualifierWarning(data, locators.CCI_C240_7037, t);
						}
					}
				}
			} else if (data.segmentDescriptor == cav) {
				// CAV: Value of spexial characteristic
				if (cci7037 != null) {
					try {
						switch (cci7037) {
							case E13:
								// From version 1.0b an empty 7111 means 7110 holds the meter type.
								// Otherwise 7111 is tested against the kind, tariff-count and
								// energy-direction lists in that order, and the first match wins.
								// For a kind, 7110 also goes to ZaeArt2 but is expected only with
								// EHZ. For example, EHZ with 7110 set stores both without a
								// warning, while any other kind with 7110 stores both and warns.
								String de7111 = data.getData(locators.CAV_C889_7111);
								if (currentVersion.ge(QUOTES_Version.V10b)) {
									if (StringTools.isNull(de7111)) {
										// Zaehlertyp
										getSetCheckField(fieldStore.bodyZaeTyp, quotesPosElem, data, locators.CAV_C889_7110, true, null);
									} else if (lovZaeArt.contains(de7111)) {
										fieldStore.bodyZaeArt.setAtt(quotesPosElem, de7111);
										// ZAEHLERTYP ZAE_ART2
										String c889_7110 = getSetCheckField(fieldStore.bodyZaeArt2, quotesPosElem, data, locators.CAV_C889_7110, false,
												null);
										if (StringTools.isNotNull(c889_7110) && !"EHZ".equals(de7111)) {
											invalidQualifierWarning(data, locators.CAV_C889_7110, null);
										}
									} else if (lovZaeTarifAnz.contains(de7111)) {
										fieldStore.bodyZaeTarifAnz.setAtt(quotesPosElem, de7111);
									} else if (lovZaeEnRicht.contains(de7111)) {
										fieldStore.bodyZaeEnRicht.setAtt(quotesPosElem, de7111);
									} else {
										invalidQualifierWarning(data, locators.CAV_C889_7111, null);
									}
								} else {
									// Before 1.0b, 7111 is mandatory; for a meter kind, 7110 is
									// stored optionally as the meter type rather than as ZaeArt2.
									if (StringTools.isNull(de7111))
										mandatoryFieldError(data, locators.CAV_C889_7111);
									else if (lovZaeArt.contains(de7111)) {
										fieldStore.bodyZaeArt.setAtt(quotesPosElem, de7111);
										// ZAEHLERTYP
										getSetCheckField(fieldStore.bodyZaeTyp, quotesPosElem, data, locators.CAV_C889_7110, false, null);
									} else if (lovZaeTarifAnz.contains(de7111))
										fieldStore.bodyZaeTarifAnz.setAtt(quotesPosElem, de7111);
									else if (lovZaeEnRicht.contains(de7111))
										fieldStore.bodyZaeEnRicht.setAtt(quotesPosElem, de7111);
									else
										invalidQualifierWarning(data, locators.CAV_C889_7111, null);
								}
								break;

							case Z25: // Wandlerfaktor
								// Wandlerart
								getSetCheckField(fieldStore.bodyWandlerArt, quotesPosElem, data, locators.CAV_C889_7111, true, null);
								// Wandlerfaktor, Wandlerkonstante
								String sWdlFakt = data.getData(locators.CAV_C889_7110);
								// The transformer factor is optional; when present it is parsed as
								// a decimal and stored as a number.
								if (StringTools.isNotNull(sWdlFakt)) {
									BigDecimal wdlFakt = parseNumber(sWdlFakt, data, locators.CAV_C889_7110);
									fieldStore.bodyWandlerKonst.setNumber(quotesPosElem, wdlFakt);
								}
								break;

							case Z26: // Kommunikationseinrichtung
								getSetCheckField(fieldStore.bodyKommEinricht, quotesPosElem, data, locators.CAV_C889_7111, true, null);
								break;

							case Z27: // Technische STE
								getSetCheckField(fieldStore.bodyTechSTE, quotesPosElem, data, locators.CAV_C889_7111, true, null);
								break;

							case Z28: // Befestigungsart
								getSetCheckField(fieldStore.bodyBefestArt, quotesPosElem, data, locators.CAV_C889_7111, true, null);
								break;

							case E12:
								// Messwerterfassung
								getSetCheckField(fieldStore.bodyMwErfass, quotesPosElem, data, locators.CAV_C889_7111, true, null);
								break;

							// Z64 writes the same transformer-kind attribute as Z25 but reads no
							// factor.
							case Z64:
								// Wandlerart
								getSetCheckField(fieldStore.bodyWandlerArt, quotesPosElem, data, locators.CAV_C889_7111, true, null);
								break;

							// Reached only for codes without a CAV branch, namely Z75 and Z76; a
							// CAV following such a CCI therefore ends the message with an
							// exception.
							default:
								throw new EdifactDataException(data, "Unexpected CCI type: " + cci7037);
						}
					} catch (final XMLException e) {
						throw new EdifactDataException(data, e);
					}
				}
			}
		}
	}
}
