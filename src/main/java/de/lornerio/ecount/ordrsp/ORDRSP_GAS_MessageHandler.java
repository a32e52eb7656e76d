/*
 * Routes an ORDRSP gas message to a handler for its specific document type once BGM reveals that
 * type. initListeners registers two one-shot listeners. The UNH listener stores the header
 * segment. The BGM listener reads the document type code and checks the matching license flag. It
 * then builds the ALOCAT, IMBNOT, NOMRES or SSQNOT handler with that type's property subtree plus
 * the stored UNH and BGM segments. Missing, unlicensed or unknown types go to the file's error
 * handler rather than throwing. The dispatch assumes UNH arrived before BGM; otherwise null is
 * passed as the header.
 */
package de.lornerio.ecount.ordrsp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.ordrsp.alocat.ALOCAT_MessageHandler;
import de.lornerio.ecount.ordrsp.imbnot.IMBNOT_MessageHandler;
import de.lornerio.ecount.ordrsp.nomres.NOMRES_MessageHandler;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_MessageHandler;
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
import de.lornerio.xml.XMLException;

public class ORDRSP_GAS_MessageHandler implements IMessageHandler
{
	private final EcountContext ctx;
	private final EDIFACT edifactElem;
	private final IEDIFACT_FileData fileDesc;
	private final MessageDescriptor msgDesc;
	private final TreeProperties prop;
	private final boolean ALOCAT_LICENSE;
	private final boolean IMBNOT_LICENSE;
	private final boolean NOMRES_LICENSE;
	private final boolean SSQNOT_LICENSE;

   /**
    * Written by the UNH listener and read when the BGM segment arrives.
    */
   private SegmentData segUNH = null;

	public ORDRSP_GAS_MessageHandler(
	  EcountContext ctx,
		EDIFACT edifactElem,
		IEDIFACT_FileData fileDesc,
		MessageDescriptor msgDesc,
		TreeProperties prop,
		boolean ALOCAT_LICENSE,
		boolean IMBNOT_LICENSE,
		boolean NOMRES_LICENSE,
		boolean SSQNOT_LICENSE
		) throws EdifactException
	{
		this.ctx = ctx;
		this.edifactElem = edifactElem;
		this.fileDesc = fileDesc;
		this.msgDesc = msgDesc;
		this.prop = prop;
		this.ALOCAT_LICENSE = ALOCAT_LICENSE;
		this.IMBNOT_LICENSE = IMBNOT_LICENSE;
		this.NOMRES_LICENSE = NOMRES_LICENSE;
		this.SSQNOT_LICENSE = SSQNOT_LICENSE;
	}

	public void initListeners(MessageDescriptor pMsgDesc) throws EdifactException
	{
		final ORDRSP_Locators loc = new ORDRSP_Locators(fileDesc, pMsgDesc);

		// Listeners are attached to the constructor's descriptor, so any other descriptor is
		// refused.
		if (pMsgDesc != msgDesc)
			throw new EdifactException("Invalid message descriptor");

		final SegmentDescriptor UNH = msgDesc.getSegment("UNH");
		UNH.addSegmentListener(new SegmentListener()
		{
			public void onSegment(SegmentData data) throws EdifactException
			{
				// Deregisters itself so only the first UNH is kept.
				UNH.removeSegmentListener(this);
				ORDRSP_GAS_MessageHandler.this.segUNH = data;
			}
		});

		final SegmentDescriptor BGM = msgDesc.getSegment("BGM");
		BGM.addSegmentListener(new SegmentListener()
		{
			@Override
			public void onSegment(SegmentData segBGM) throws EdifactException
			{
				// One-shot, so at most one type handler is created per instance of this class.
				BGM.removeSegmentListener(this);
				String sDocType = segBGM.getData(loc.BGM_C106_1004);
				try {
					// Matching is by prefix, checked in this order; an empty code counts as
					// missing.
					if (sDocType == null || sDocType.isEmpty())
						fileDesc.getErrorHandler().error(new EdifactDataException(segBGM.getDataElement(loc.BGM_C106_1004), "Dokumenttyp fehlt"));
					else if (sDocType.startsWith("ALOCAT")) {
						if (!ALOCAT_LICENSE)
							fileDesc.getErrorHandler().error(new EdifactLicenseException("Keine gültige ALOCAT-Lizenz vorhanden"));
						else
							new ALOCAT_MessageHandler(ctx, edifactElem, fileDesc, msgDesc, prop.getProperties("ALOCAT"), segUNH, segBGM);
					}
					else if (sDocType.startsWith("IMBNOT")) {
						if (!IMBNOT_LICENSE)
							fileDesc.getErrorHandler().error(new EdifactLicenseException("Keine gültige IMBNOT-Lizenz vorhanden"));
						else
							new IMBNOT_MessageHandler(ctx, edifactElem, fileDesc, msgDesc, prop.getProperties("IMBNOT"), segUNH, segBGM);
					}
					else if (sDocType.startsWith("NOMRES")) {
						if (!NOMRES_LICENSE)
							fileDesc.getErrorHandler().error(new EdifactLicenseException("Keine gültige NOMRES-Lizenz vorhanden"));
						else
							new NOMRES_MessageHandler(ctx, edifactElem, fileDesc, msgDesc, prop.getProperties("NOMRES"), segUNH, segBGM);
					}
					else if (sDocType.startsWith("SSQNOT")) {
						if (!SSQNOT_LICENSE)
							 fileDesc.getErrorHandler().error(new EdifactLicenseException("Keine gültige SSQNOT-Lizenz vorhanden"));
						else
							new SSQNOT_MessageHandler(ctx, edifactElem, fileDesc, msgDesc, prop.getProperties("SSQNOT"), segUNH, segBGM);
					}
					else
						fileDesc.getErrorHandler().error(new EdifactDataException(segBGM.getDataElement(loc.BGM_C106_1004), "Nicht unterstützter Dokumenttyp oder falsche Identifikationsnummer " + sDocType));
				}
				catch (XMLException e)
				{
					// XML errors from building a handler or reading its properties are rethrown,
					// tied to the BGM segment.
					throw new EdifactDataException(segBGM, e);
				}
			}
		});
	}
}
