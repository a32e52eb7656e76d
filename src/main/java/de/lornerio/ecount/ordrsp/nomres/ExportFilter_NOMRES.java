/*
 * Writes one EDIFACT NOMRES text file for each EDIFACT envelope, using the envelope's UNB
 * reference as the interchange control reference. For each NOMRES element it checks the required
 * sender, receiver and message type, derives a UNH reference, then passes the header data and each
 * ZAEHLPUNKT to NOMRES_Writer before closing the message. The message version chosen at
 * construction supplies both the filter's short name and the version written into every message.
 */
package de.lornerio.ecount.ordrsp.nomres;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ORDRSP_MessageDescriptorManager;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.NOMRES;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputStream;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * Exportfilter für NOMRES-Nachrichten.
 */
public class ExportFilter_NOMRES extends AbstractNomresFilter implements I_ExportFilter2
{
    private final NOMRES_VER version;

	public ExportFilter_NOMRES(NOMRES_VER version)
    {
        this.version = version;
    }

    public String getShortName(I_ApplicationService appSvc)
	{
		return getShortName2(appSvc);
	}

    public String getShortName2(EcountContext appSvc)
	{
		return version.descr;
	}
	
	@Override
	protected int processData(final EDIFACT edi, final I_ExportContext ctx, I_ProgressMonitor progressWindow)
		throws IOException, CancelException, XMLException, EdifactException, ConvertException
	{
		// Uses the descriptor manager registered with the application service if there is one;
		// otherwise it falls back to the ORDRSP manager.
		IMessageDescriptorManager msgMan = (MessageDescriptorManager)ctx.getApplicationService().getInstance(IMessageDescriptorManager.class);
		if (msgMan==null) msgMan = ORDRSP_MessageDescriptorManager.getInstance(ctx.getApplicationService());
		String unbRef = edi.getAtt_UNB_REF();
		// When the envelope has no UNB reference, the export context issues a new one, which is
		// then used in the filename and in the UNB header.
		if (StringTools.isNull(unbRef)) unbRef = ctx.requestUNB_REF();

		String unbSenderId = edi.getAtt_SENDER_ID();

		String unbReceiverId = edi.getAtt_EMPFAENGER_ID();

		EDIFACT_OutputStream outFile = null;

		// The name is built from the sender, receiver, the current date as yyyyMMdd and the UNB
		// reference.
		String filename = "NOMRES__" + unbSenderId + "_" + unbReceiverId + "_" + new GermanDateFormat("yyyyMMdd").format(new Date()) + "_" + unbRef + ".txt";

		OutputStream out = ctx.newFile(filename);
		outFile = new EDIFACT_OutputStream(out, new EDIFACT_FileDescriptor(msgMan));

		try
		{
			// If the UNA segment cannot be switched off, only a warning is raised and the file is
			// still written.
			outFile.disableUNA();
		}
		catch (EdifactException e)
		{
			outFile.getErrorHandler().warning(e);
		}
		outFile.setDE0020_InterchangeControl(unbRef);
		
		NOMRES_Writer writer = new NOMRES_Writer(outFile);
		// Only increases when a UNH reference has to be generated, so generated numbers run 1, 2,
		// … even when some messages bring their own reference.
		int unhCounter = 1;
		NOMRES[] nomresElems = edi.getElems_NOMRES();
		for (NOMRES nomres : nomresElems)
		{
			String senderId = nomres.getAtt_ABSENDER_ID();
			if (StringTools.isNull(senderId))
			{
				// A missing sender ID, receiver ID or message type stops the whole envelope with
				// an exception tied to the offending NOMRES element.
				throw new EdifactXMLDataException(nomres, "Absender-ID fehlt");
			}
			String senderIdTyp = nomres.getAtt_ABSENDER_ID_TYP();
			String senderRole = nomres.getAtt_ABSENDER_ROLLE();
			String receiverId = nomres.getAtt_EMPFAENGER_ID();
			if (StringTools.isNull(receiverId))
			{
				throw new EdifactXMLDataException(nomres, "Empfänger-ID fehlt");
			}
			String receiverIdTyp = nomres.getAtt_EMPFAENGER_ID_TYP();
			String receiverRole = nomres.getAtt_EMPFAENGER_ROLLE();
			String nomresType = nomres.getAtt_MSG_TYPE();
			if (StringTools.isNull(nomresType))
			{
				throw new EdifactXMLDataException(nomres, "NOMRES-Typ fehlt");
			}
			String unhId = nomres.getAtt_UNH_REF();
			if (StringTools.isNull(unhId))
			{
				unhId = unbRef + "-" + unhCounter++;
			}
			// Keeps the last 14 characters: with a 12-character UNB reference, "-1" gives exactly
			// 14 and is kept, while "-10" gives 15 and the first character is dropped.
			if (unhId.length()>14) unhId = unhId.substring(unhId.length() - 14);
			// The writer expects this order: addMessage, then addZPT for each metering point, then
			// messageComplete before the next message starts.
			writer.addMessage(senderId, senderIdTyp, senderRole, receiverId, receiverIdTyp, receiverRole, unhId, 
					version, nomresType, 
					nomres.getAtt_VERTRAG(),
					nomres.getAtt_VTR_TYP(),
					nomres.getAtt_PRUEF_IDENTIFIKATOR());
			for (ZAEHLPUNKT zpt : nomres.getElems_ZAEHLPUNKT())
			{
				writer.addZPT(zpt);
			}
			writer.messageComplete();
		}
		// The file is closed once all messages are written; an envelope with no NOMRES elements
		// still produces a file with no messages.
		outFile.fileComplete();
		// Always reports one file, however many messages the envelope contained.
		return 1;
	}
}
