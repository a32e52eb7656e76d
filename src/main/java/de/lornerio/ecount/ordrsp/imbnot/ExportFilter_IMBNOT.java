/*
 * Writes the IMBNOT messages of each EDIFACT element into one text file, in the IMBNOT version the
 * user picks from a list parameter. For each EDIFACT element, processData resolves that version,
 * gets a message descriptor manager, and opens a file named after the sender, the receiver, the
 * current date and the interchange reference. It then writes each IMBNOT through IMBNOT_Writer in
 * a fixed order: addMessage, then addZPT for each counting point, then messageComplete, and
 * finally fileComplete. It returns 1 per file, and the inherited processData adds these up to
 * decide whether to report that nothing was exported.
 */
package de.lornerio.ecount.ordrsp.imbnot;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ORDRSP_MessageDescriptorManager;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IMBNOT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter2;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultListFilterParameter;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputStream;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * Exportfilter, der EDIFACT-Elemente mit IMBNOT-Nachrichten in eine
 * <i>txt</i>-Datei überführt.
 */
public class ExportFilter_IMBNOT 
				extends AbstractImbnotFilter 
				implements I_ExportFilter2 {

	/**
	 * Set in the constructor and read in processData through the export context, which supplies
	 * the version name the user chose.
	 */
	private I_FilterParameter paramVersion = null;

	/** Parametrisierungsobjekte anlegen. Die Parameter werden vom Nutzer abgefragt.
	 * @see {@link #getParameters()}
	 */
	public ExportFilter_IMBNOT() {
		// Each IMBNOT_VER constant becomes one list item, keyed by its verName and labelled with
		// its descr, so getVersion can later map the chosen key back to the constant.
		IMBNOT_VER[] versions = IMBNOT_VER.values();
		List<I_FilterParameter.ListItem> list = new ArrayList<I_FilterParameter.ListItem>(versions.length);
		for (IMBNOT_VER v : versions) {
			list.add(new I_FilterParameter.ListItem(v.verName, v.descr));
		}
		paramVersion = new DefaultListFilterParameter("Version", "IMBNOT-Version",
				list.toArray(new I_FilterParameter.ListItem[list.size()]));
	}
	
	/** Parameter-Array mit dem Versionsparameter zurückgeben.
	 */
	@Override
	public I_FilterParameter[] getParameters() {
		return paramVersion != null ? new I_FilterParameter[] { paramVersion } : null;
	}
	
	public String getShortName(I_ApplicationService appSvc) {
		return getShortName2(appSvc);
	}
	
	public String getShortName2(EcountContext appSvc) {
		return "IMBNOT";
	}

	/**
	 * Führt den Export eines EDIFACT-Elements mit seinen IMBNOT-Nachrichten
	 * in eine Datei durch; die IMBNOT-Version wird dem Parameter entnommen.
	 */
	@Override
	protected int processData(EDIFACT edi, I_ExportContext ctx, I_ProgressMonitor progressWindow)
			throws IOException, CancelException, XMLException, EdifactException, ConvertException {
		// A null result means the chosen value matches no IMBNOT_VER constant, and the export
		// stops with a ConvertException.
		IMBNOT_VER version = IMBNOT_VER.getVersion(paramVersion.getValue(ctx));
		if (version == null) {
			throw new ConvertException("Fehler bei IMBNOT-Version: " + paramVersion.getValue(ctx));
		}

		// Nachrichtenbeschreibungen ermitteln
		IMessageDescriptorManager msgMan = (MessageDescriptorManager) 
				ctx.getApplicationService().getInstance(IMessageDescriptorManager.class);
		// Used as a fallback when the application service has no manager registered for the
		// interface.
		if (msgMan == null) {
			msgMan = ORDRSP_MessageDescriptorManager.getInstance(ctx.getApplicationService());
		}

		//*** neue Edi-Datei erzeugen
		String unbRef = edi.getAtt_UNB_REF();
		// A missing or empty UNB reference is requested from the context; the value then feeds the
		// file name, DE0020 and any generated UNH ids.
		if (unbRef == null || unbRef.length() <= 0) {
			unbRef = ctx.requestUNB_REF();
		}
		String unbSenderId = edi.getAtt_SENDER_ID();
		String unbReceiverId = edi.getAtt_EMPFAENGER_ID();

		// .txt-Datei erzeugen mit gleichem Schema als enthalte sie (mindestens) eine IMBNOT-Nachricht
		EDIFACT_OutputStream outFile = null;
		{
			// For sender "A", receiver "B" and reference "R1", the name is
			// "IMBNOT__A_B_<yyyyMMdd>_R1.txt".
			String filename = "IMBNOT" + "__" + unbSenderId + "_" + unbReceiverId + "_"
					+ new GermanDateFormat("yyyyMMdd").format(new Date()) + "_" + unbRef + ".txt";
			OutputStream out = ctx.newFile(filename);
			outFile = new EDIFACT_OutputStream(out, new EDIFACT_FileDescriptor(msgMan));
			try {
				// If disabling UNA fails, this is only reported as a warning and the file is still
				// written.
				outFile.disableUNA();
			} catch (EdifactException ex) {
				outFile.getErrorHandler().warning(ex);
			}
			outFile.setDE0020_InterchangeControl(unbRef);
		}
		// EDI IMBNOT schreiben
		IMBNOT_Writer writer = new IMBNOT_Writer(outFile);
		IMBNOT[] imbnotElems = edi.getElems_IMBNOT();
		// Advances only for messages without their own UNH reference, so these are numbered
		// "R1-1", "R1-2" and so on among themselves.
		int unhCounter = 1;
		for (IMBNOT imbnot : imbnotElems) {
			String senderId = imbnot.getAtt_ABSENDER_ID();
			// Sender, receiver and type are required; the id types and roles are passed on without
			// checks.
			if (StringTools.isNull(senderId)) {
				throw new EdifactXMLDataException(imbnot, "Absender-ID fehlt");
			}
			String senderIdTyp = imbnot.getAtt_ABSENDER_ID_TYP();
			String senderRole = imbnot.getAtt_ABSENDER_ROLLE();
			String receiverId = imbnot.getAtt_EMPFAENGER_ID();
			if (StringTools.isNull(receiverId)) {
				throw new EdifactXMLDataException(imbnot, "Empfänger-ID fehlt");
			}
			String receiverIdTyp = imbnot.getAtt_EMPFAENGER_ID_TYP();
			String receiverRole = imbnot.getAtt_EMPFAENGER_ROLLE();
			String imbnotType = imbnot.getAtt_IMBNOT_TYPE();
			if (StringTools.isNull(imbnotType)) {
				throw new EdifactXMLDataException(imbnot, "IMBNOT-Typ fehlt");
			}
			String unhId = imbnot.getAtt_UNH_REF();
			if (StringTools.isNull(unhId)) {
				unhId = unbRef + "-" + unhCounter++;
			}
			// Keeps the last 14 characters, e.g. "ABCDEFGHIJKL-12" (15 characters) becomes
			// "BCDEFGHIJKL-12".
			if (unhId.length() > 14)
			{
				unhId = unhId.substring(unhId.length() - 14);
			}
			writer.addMessage(senderId, senderIdTyp, senderRole, receiverId, receiverIdTyp, receiverRole,
					unhId, version, imbnotType,
					imbnot.getAtt_VERTRAG(), imbnot.getAtt_VTR_TYP(),
					imbnot.getAtt_PRUEF_IDENTIFIKATOR());
			
			// ZPTs
			for (ZAEHLPUNKT zpt : imbnot.getElems_ZAEHLPUNKT()) {
				writer.addZPT(zpt);
			}
			
			// Closes the current message, which must happen before the next addMessage.
			writer.messageComplete();
		}
		
		// Ausgabedatei schließen
		outFile.fileComplete();
		return 1;
	}

}
