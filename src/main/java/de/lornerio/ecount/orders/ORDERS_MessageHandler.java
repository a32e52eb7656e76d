/*
 * Hooks into the EDIFACT parser so that, for each ORDERS message, a more specific handler is
 * chosen once the BGM header segment is complete. Listeners record the current message and its UNH
 * segment in two instance fields, and the BGM listener reads them when it builds the sub-handler.
 * The BGM document name code picks the branch: AAG gives SCHEDL, a NOMINT code gives NOMINT, X01
 * or X02 gives TRANOT, and an ORDERS code known to the field store gives ORDERS. Each branch also
 * needs a valid license and otherwise reports an error to the file's error handler.
 */
package de.lornerio.ecount.orders;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.orders.nomint.NOMINT_MessageHandler;
import de.lornerio.ecount.orders.orders.ORDERS_FieldStore;
import de.lornerio.ecount.orders.schedl.SCHEDL_MessageHandler;
import de.lornerio.ecount.orders.tranot.TRANOT_MessageHandler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactLicenseException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentCompleteListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

public class ORDERS_MessageHandler implements IMessageHandler {

	private final EcountContext ctx;

	private final IEDIFACT_FileData ediFile;

	private final EDIFACT ediElem;

	/**
	 * The sub-tree for each message kind ("SCHEDL", "NOMINT", "TRANOT", "ORDERS") is taken from
	 * this when a sub-handler is built.
	 */
	final private de.lornerio.ecount.config.TreeProperties prop;

	/**
	 * Default key templates built once in an anonymous subclass's instance initializer; only
	 * SCHEDL, NOMINT and TRANOT have entries, and the ORDERS handler is built without defaults.
	 */
	private static final TreeProperties propDefaults = new DefaultTreeProperties() {
		{
			setProperty("TRANOT.FK_ID1", "TRANOT-{QTY_TYPE};ZOA={NAD:ZOA.ID},ZOB={NAD:ZOB.ID}", 0);
			setProperty("TRANOT.FK_ID2", "{SENDER_ROLE}={SENDER_ID},{SENDER_ID_TYPE};{RECEIVER_ROLE}={RECEIVER_ID},{RECEIVER_ID_TYPE}", 0);

			setProperty("NOMINT.FK_ID1", "NOMINT-{NOMINT_TYPE};{RECEIVER_ID}-{RECEIVER_ROLE};{SENDER_ID}-{SENDER_ROLE}", 0);
			setProperty("NOMINT.FK_ID2", "{ZPT_ID}-{LIN_DIR};{NAD1.ROLE}={NAD1.ID},{NAD1.TYPE};{NAD2.ROLE}={NAD2.ID},{NAD2.TYPE}", 0);

			setProperty("SCHEDL.FK_ID1", "SCHEDL;{ZPT_ID},{ZPT_ID_TYPE}", 0);
			setProperty("SCHEDL.FK_ID2", "{SENDER_ROLE}={SENDER_ID},{SENDER_ID_TYPE};{RECEIVER_ROLE}={RECEIVER_ID},{RECEIVER_ID_TYPE}", 0);
		}
	};

	/**
	 * Set by the message listener and read by the BGM listener, so a sub-handler receives the
	 * message its BGM belongs to.
	 */
	private MessageData currentMessage = null;

	/**
	 * Set when UNH completes and cleared when the message completes, so a later message's BGM
	 * cannot receive the previous message's header.
	 */
	private SegmentData unhData = null;

	/**
	 * msgDesc is not used here; listeners are attached only when initListeners is called.
	 */
	public ORDERS_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile,
			MessageDescriptor msgDesc, TreeProperties prop) {
		this.ctx = ctx;
		this.ediElem = ediElem;
		this.ediFile = ediFile;
		this.prop = prop;
	}

	@Override
	public void initListeners(final MessageDescriptor msgDesc) throws EdifactException {

		// Any other release, for example "01B", is reported and the method returns without
		// registering listeners, so no sub-handler is created for messages of that descriptor.
		if (!(msgDesc.release.equals("09B")) && !(msgDesc.release.equals("07A")) && !(msgDesc.release.equals("96A"))) {
			ediFile.getErrorHandler().error(new EdifactException("Only dictionaries 96A, 07A and 09B supported, found " + msgDesc.release));
			return;
		}

		//Nachrichtenfelder lokal verfügbar machen
		final ORDERS_Locators loc = new ORDERS_Locators(ediFile, msgDesc);

		msgDesc.addMessageListener(new MessageListener() {
			@Override
			public void messageStarted(MessageData message) throws EdifactException {
				ORDERS_MessageHandler.this.currentMessage = message;
			}

			@Override
			public void messageComplete(MessageData message) throws EdifactException {
				ORDERS_MessageHandler.this.currentMessage = message;
				ORDERS_MessageHandler.this.unhData = null;
			}
		});

		// In an EDIFACT message UNH comes before BGM, so unhData is already set when the BGM
		// listener runs.
		msgDesc.getSegment("UNH").addSegmentCompleteListener(new SegmentCompleteListener() {
			@Override
			public void onSegmentComplete(SegmentData data) throws EdifactException {
				ORDERS_MessageHandler.this.unhData = data;
			}
		});

		SegmentDescriptor sBgm = msgDesc.getSegment("BGM");

		// The checks run in order and the first match wins: a missing code, then a missing id,
		// then SCHEDL, NOMINT, TRANOT, and last ORDERS. For example, code "X02" with id "ORD1"
		// gives a warning about the TRANOT id and still builds a TRANOT handler if that license is
		// valid.
		sBgm.addSegmentCompleteListener(new SegmentCompleteListener() {
			@Override
			public void onSegmentComplete(SegmentData bgmData) throws EdifactException {
				String docNameCode = bgmData.getData(loc.BGM_C002_1001);
				String docId = bgmData.getData(loc.BGM_C106_1004);
				try {
					if (docNameCode == null || docNameCode.length() <= 0) {
						ediFile.getErrorHandler().error(new EdifactDataException(bgmData.getDataElement(loc.BGM_C002_1001), "Missing document type code in BGM.C002.1001, expected i.e. 'AAG' for SCHEDL message"));
					} else if (docId == null || docId.length() <= 0) {
						ediFile.getErrorHandler().error(new EdifactDataException(bgmData.getDataElement(loc.BGM_C106_1004), "Missing document id, expected 'SCHEDL..' for SCHEDL message"));
					} else if (docNameCode.equals("AAG")) {
						// A wrong id prefix is only a warning; processing still goes on to the
						// license check.
						if (!docId.startsWith("SCHEDL")) {
							ediFile.getErrorHandler().warning(new EdifactException("Invalid SCHEDL document id " + docId));
						}
						if (ORDERS_ModuleDescriptor.is_SCHEDL_Licensed(ctx.getLicenseManager())) {
							// The new handler is not stored, so everything it does has to be set
							// up inside its constructor, using the message, UNH and BGM data
							// passed in here.
							new SCHEDL_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop.getProperties("SCHEDL"), propDefaults.getProperties("SCHEDL"), currentMessage, unhData, bgmData);
						} else {
							ediFile.getErrorHandler().error(new EdifactLicenseException("Keine gültige SCHEDL-Lizenz vorhanden"));
						}
					} else if (NOMINT_MessageHandler.allNomintTypes.contains(docNameCode)) {
						if (!docId.startsWith("NOMINT")) {
							ediFile.getErrorHandler().warning(new EdifactException("Invalid NOMINT document id " + docId));
						}
						if (ORDERS_ModuleDescriptor.is_NOMINT_Licensed(ctx.getLicenseManager())) {
							new NOMINT_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop.getProperties("NOMINT"), propDefaults.getProperties("NOMINT"), currentMessage, unhData, bgmData);
						} else {
							ediFile.getErrorHandler().error(new EdifactLicenseException("Keine gültige NOMINT-Lizenz vorhanden"));
						}
					} else if (docNameCode.equals("X01") || docNameCode.equals("X02")) {
						if (!docId.startsWith("TRANOT")) {
							ediFile.getErrorHandler().warning(new EdifactException("Invalid TRANOT document id " + docId));
						}
						if (ORDERS_ModuleDescriptor.is_TRANOT_Licensed(ctx.getLicenseManager())) {
							new TRANOT_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop.getProperties("TRANOT"), propDefaults.getProperties("TRANOT"), currentMessage, unhData, bgmData);
						} else {
							ediFile.getErrorHandler().error(new EdifactLicenseException("Keine gültige TRANOT-Lizenz vorhanden"));
						}
						// check for supported ORDERS message types here
					} else if (!(StringTools.eq(bgmData.segmentDescriptor.desc.dict.getVersion(), "09B"))
							 || (ORDERS_FieldStore.getInstance(ctx).headerMsgType.getLovEntry(docNameCode) == null)) {
						String msg = "Unsupported document type code '" + docNameCode + "', expected 'AAG' for SCHEDL message, 01G/55G/Y1G for NOMINT, X01 for TRANOT, E40/Z05/Z19/... for ORDERS";
						ediFile.getErrorHandler().error(new EdifactDataCodeException(EDI_ERROR.E_12, bgmData.getDataElement(loc.BGM_C002_1001), msg));
					} else if (ORDERS_ModuleDescriptor.is_ORDERS_Licensed(ctx.getLicenseManager())) {
						// Fully qualified because it has the same simple name as this class. It
						// receives the shared locators instead of default properties.
						new de.lornerio.ecount.orders.orders.ORDERS_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop.getProperties("ORDERS"), currentMessage, unhData, bgmData, loc);
					} else {
						ediFile.getErrorHandler().error(new EdifactLicenseException("Keine gültige ORDERS-Lizenz vorhanden"));
					}
				} catch (XMLException e) {
					throw new EdifactException(e);
				}
			}
		});
	}

}
