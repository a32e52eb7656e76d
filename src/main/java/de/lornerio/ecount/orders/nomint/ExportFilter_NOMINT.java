/*
 * Writes NOMINT messages as an EDIFACT interchange file for a given NOMINT version. The inherited
 * processData chooses the messages, and this class opens a file named after the sender, receiver,
 * current day and interchange reference. It configures an EDIFACT_OutputStream from the EDIFACT
 * element's attributes and has a NOMINT_Writer add every message. The message descriptor manager
 * is fetched on first use and then reused by later calls on the same instance.
 */
package de.lornerio.ecount.orders.nomint;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.orders.ORDERS_MessageDescriptorManager;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.NOMINT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputStream;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Date;

public class ExportFilter_NOMINT extends AbstractNomintFilter implements I_EdifactExportFilter{

	private final NOMINT_VER version;
	/**
	 * Fetched from the application service on the first export and kept for every later file
	 * written by this filter instance.
	 */
	private IMessageDescriptorManager mdm = null;

	public ExportFilter_NOMINT(NOMINT_VER version){
		this.version = version;
	}

	public void initEdifactExportContext(I_EdifactExportContext ctx) {

	}

	public String getShortName(I_ApplicationService appSvc) {
		return getShortName2(appSvc);
	}

	public String getShortName2(EcountContext appSvc) {
		String name = "NOMINT";
		if(version != null){
			name += " "+version;
		}
		return name;
	}

	protected void processData(EDIFACT edifactElem, NOMINT[] NOMINTElems, I_ExportContext ctx, I_ProgressMonitor progressWindow)
	throws ConvertException, EdifactException, XMLException, IOException, CancelException{
		try{

			EDIFACT_OutputStream ediFile = null;
			// Seconds since the epoch, so 1234567890123 ms gives "1234567890"; each message
			// reference below adds a running number to it.
			String unhRef = String.valueOf(System.currentTimeMillis()/1000L);
			String unbRef = edifactElem.getAtt_UNB_REF();
			// A missing or empty UNB reference is requested from the export context, so the
			// interchange always has a control reference.
			if(unbRef == null || unbRef.length() <= 0){
				unbRef = ctx.requestUNB_REF();
			}
			String unbSenderId = edifactElem.getAtt_SENDER_ID();
			String unbReceiverId = edifactElem.getAtt_EMPFAENGER_ID();
			if(mdm == null){
				mdm = ORDERS_MessageDescriptorManager.getInstance(ctx.getApplicationService());
			}

			// Built as NOMINT__<sender>_<receiver>_<yyyyMMdd>_<unbRef>.txt; a null sender or
			// receiver appears as the text "null".
			String filename = "NOMINT__"+unbSenderId+"_"+unbReceiverId+"_"+
			new GermanDateFormat("yyyyMMdd").format(new Date())+
			"_"+unbRef+".txt";
			OutputStream out = ctx.newFile(filename);
			boolean completed = false;
			try{
			ediFile = new EDIFACT_OutputStream(out, new EDIFACT_FileDescriptor(mdm));
			// A failure to switch off the UNA service string advice is only reported as a warning,
			// and writing continues.
			try{
				ediFile.disableUNA();
			}catch(EdifactException e){
				ediFile.getErrorHandler().warning(e);
			}
			ediFile.setDE0020_InterchangeControl(unbRef);
			String contrl = edifactElem.getAtt_ACK_REQ();
			// A CONTRL acknowledgement is requested only when ACK_REQ is "1"; any other value, or
			// none, leaves it off.
			ediFile.setRequestContrl(contrl != null && contrl.equalsIgnoreCase("1"));

			NOMINT_Writer writer = new NOMINT_Writer(ediFile, version);

			// This check runs after the output file has been created, so an empty message array
			// still opens a file before the exception is thrown.
			if(NOMINTElems.length <= 0){
				throw new ConvertException("No usable data found");
			}
			for(int i = 0; i < NOMINTElems.length; i++){
				// Message references run from 1, e.g. "1234567890-1" and "1234567890-2" for two
				// messages in the same interchange.
				writer.addMessage(NOMINTElems[i], unhRef+"-"+(i+1), null);
			}
			writer.messageComplete();
			ediFile.fileComplete();
			completed = true;
			}finally{
				// The stream is closed here only when writing failed part way; the close error is
				// swallowed so the first exception propagates.
				if(!completed){
					try{
						out.close();
					}catch(IOException e){
						// the original exception is the one that matters
					}
				}
			}
		}catch(ParseException e){
			// Turns a parse failure into a ConvertException so the caller sees one of the declared
			// exception types.
			throw new ConvertException(e.toString());
		}
	}

}
