/*
 * Acts as the entry handler for an incoming ORDCHG message and decides from the BGM document type
 * which concrete handler takes over. initListeners registers one-shot listeners on UNH and BGM.
 * The UNH listener keeps its segment in segUNH. The BGM listener then builds either the SLPASP
 * handler or the nested ORDCHG handler and passes both segments on. It can instead report a
 * license or data error through the file's error handler. The license flags are fixed at
 * construction by the module descriptor.
 */
package de.lornerio.ecount.ordchg;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_MessageHandler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactLicenseException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;

public class ORDCHG_MessageHandler implements IMessageHandler {
	private final EcountContext ctx;
	private final EDIFACT edifactElem;
	private final IEDIFACT_FileData fileDesc;
	private final MessageDescriptor msgDesc;
	private final TreeProperties prop;
	private final boolean SLPASP_LICENSE;
	private final boolean ORDCHG_LICENSE;
	
	/**
	 * Set by the UNH listener. Because UNH precedes BGM in an EDIFACT message, it is normally
	 * filled before the BGM listener passes it on.
	 */
	private SegmentData segUNH = null;
	
	public ORDCHG_MessageHandler(EcountContext ctx, EDIFACT edifactElem, IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc, TreeProperties prop, boolean SLPASP_LICENSE, boolean ORDCHG_LICENSE)
			throws EdifactException {
		
		this.ctx = ctx;
		this.edifactElem = edifactElem;
		this.fileDesc = fileDesc;
		this.msgDesc = msgDesc;
		this.prop = prop;
		this.SLPASP_LICENSE = SLPASP_LICENSE;
		this.ORDCHG_LICENSE = ORDCHG_LICENSE;
		
	}
	
	@Override
	public void initListeners(MessageDescriptor pMsgDesc) throws EdifactException {
		ORDCHG_Locators loc = new ORDCHG_Locators(pMsgDesc);

		// Only the descriptor given to the constructor is accepted. The locators are built first,
		// so a failing lookup there throws before a mismatch is detected.
		if (pMsgDesc != msgDesc) {
			throw new EdifactException("Invalid message descriptor");
		}
		
		SegmentDescriptor UNH = msgDesc.getSegment("UNH");
		UNH.addSegmentListener(new SegmentListener() {
			
			@Override
			public void onSegment(SegmentData data) throws EdifactException {
				// Removing the listener on its first call means only the first UNH seen after
				// initListeners is kept. The BGM listener does the same.
				UNH.removeSegmentListener(this);
				segUNH = data;
			}
		});

		final SegmentDescriptor BGM = msgDesc.getSegment("BGM");
		BGM.addSegmentListener(new SegmentListener() {
			@Override
			public void onSegment(SegmentData segBGM) throws EdifactException {
				BGM.removeSegmentListener(this);
			
				String sDocType = segBGM.getData(loc.BGM_C106_1004);
				if (sDocType != null && sDocType.length() > 0) {
					// The check is a prefix match, so "SLPASP" or, for example, "SLPASP1" is
					// routed to SLPASP. Any other non-empty value, such as "ORDCHG", goes to the
					// nested ORDCHG handler. Without the matching license an error is reported and
					// no handler is created.
					if (sDocType.startsWith("SLPASP")) {
						if (!SLPASP_LICENSE) {
							fileDesc.getErrorHandler().error(new EdifactLicenseException("Keine gültige SLPASP-Lizenz vorhanden"));
						} else {
							// The new handler is not stored here. It receives the "SLPASP"
							// sub-tree of the properties, while the ORDCHG branch gets "ORDCHG"
							// plus the locators.
							new SLPASP_MessageHandler(ctx, edifactElem, fileDesc, msgDesc, prop.getProperties("SLPASP"), segUNH, segBGM);
						}
					} else {
						if (!ORDCHG_LICENSE) {
							fileDesc.getErrorHandler().error(new EdifactLicenseException("Keine gültige ORDCHG-Lizenz vorhanden"));
						} else {
							new de.lornerio.ecount.ordchg.ordchg.ORDCHG_MessageHandler(ctx, edifactElem, fileDesc, msgDesc, prop.getProperties("ORDCHG"), segUNH, segBGM, loc);						
						}
					}
				} else {
					// A null or empty document type is reported as a data error tied to the BGM
					// document-name element.
					fileDesc.getErrorHandler().error(new EdifactDataException(segBGM.getDataElement(loc.BGM_C106_1004), "Dokumenttyp fehlt"));
				}
			}
		});
	}

}
