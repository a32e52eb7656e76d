/*
 * Turns an internal XML tree into CONTRL interchange files and writes one output file for each
 * CONTRL message it finds. processData accepts either an ECOUNT_DATEN root or an EDIFACT element
 * and hands the EDIFACT part to process. For each message, process builds an EDIFACT_OutputFile
 * and fills it through CONTRL_Writer. It then streams the result into a file named by the output
 * file and obtained from the export context. If an EDIFACT export context was set through
 * initEdifactExportContext beforehand, saving is delegated to it; otherwise the file is written
 * directly as ISO-8859-1 text.
 */
package de.lornerio.ecount.contrl.exportfilter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.contrl.CONTRL_MessageDescriptorManager;
import de.lornerio.ecount.contrl.CONTRL_Writer;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * process the internal XML structure and build the CONTRL
 * one EdifactFile is created for each CONTRL-message
 */
public class ExportFilter_CONTRL implements I_EdifactExportFilter {

	/**
	 * The only content type this filter reports through getSupportedTypes; it is shared by every
	 * instance.
	 */
	private static final Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes =
	        new ArrayList<>(Arrays.asList(new I_EdifactModel.EDI_CONTENT_TYPE[] { I_EdifactModel.EDI_CONTENT_TYPE.CONTRL }));

	/**
	 * Stays null until initEdifactExportContext is called, and process checks it per file to
	 * choose how the output is saved.
	 */
	private I_EdifactExportContext ediCtx = null;


	public ExportFilter_CONTRL() {
		super();
	}


	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx) {
		this.ediCtx = ctx;
	}

	@Override
	public I_FilterParameter[] getParameters() {
		// This filter offers no configurable parameters.
		return null;
	}


	@Override
	public String getShortName(I_ApplicationService appSvc) {
		// Delegates to getShortName2, which returns the fixed name whatever service is passed.
		return getShortName2(appSvc);
	}

	public String getShortName2(EcountContext appSvc) {
		return "CONTRL";
	}

	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}

	/**
	 * process the internal XML structure and build the CONTRL
	 * @param data XML (ECOUNT_DATEN)
	 */
	@Override
	public void processData(Element data, I_ExportContext expCtx,
	        I_ProgressMonitor progressWindow) throws CancelException,
	        XMLException, EdifactException, ConvertException, IOException {
		// ECOUNT_DATEN austoppen
		if (data instanceof ECOUNT_DATEN) {
			// An ECOUNT_DATEN root is unwrapped to its EDIFACT child; any other element is passed
			// on unchanged.
			ECOUNT_DATEN ec = (ECOUNT_DATEN) data;
			process(ec.getEDIFACT(), expCtx, progressWindow);
		} else {
			process(data, expCtx, progressWindow);
		}
	}


	/**
	 * generate EdiMsgObjects for each CONTRL Element and writes one file per element.
	 */
	private void process(Element data, I_ExportContext expCtx,
	        I_ProgressMonitor progressWindow) throws ConvertException,
	        EdifactException, XMLException, IOException, CancelException {

		// Elements that are not EDIFACT produce no output and no error.
		if (data instanceof EDIFACT) {
			EDIFACT ediElem = (EDIFACT) data;

			CONTRL[] apElems = ediElem.getElems_CONTRL();
			// An EDIFACT element without CONTRL children is rejected instead of producing zero
			// files.
			if (apElems.length <= 0) {
				throw new ConvertException("No CONTRL data found");
			}

			EcountContext ctx = expCtx.getApplicationService();
			IMessageDescriptorManager msgMan = CONTRL_MessageDescriptorManager
			        .getInstance(ctx);

			// CONTRL-Nachrichten durchlaufen
			for (CONTRL contrl : apElems) {

				// The UNB reference is read again for each message: if the attribute is set, every
				// file shares it; if it is null, the export context is asked once per message.
				String unbRef = ediElem.getAtt_UNB_REF();
				if (StringTools.isNull(unbRef)) {
					unbRef = expCtx.requestUNB_REF();
				}

				// Each message gets its own output file built on the CONTRL descriptor manager, so
				// one input with three CONTRL elements yields three files.
				EDIFACT_OutputFile ediFile = new EDIFACT_OutputFile(msgMan,
				        unbRef);

				CONTRL_Writer apw = new CONTRL_Writer(ctx, ediFile);
				apw.addCONTRL_Message(contrl, unbRef);

				// create file
				try (OutputStream out = expCtx.newFile(ediFile.getFilename())) {
					// An attached EDIFACT context takes over saving and progress reporting.
					if (ediCtx != null) {
						ediCtx.saveEDIFACT(out, ediFile, progressWindow);
					} else {
						// Without that context the file is written as ISO-8859-1 text, and the
						// writer is flushed so buffered characters reach the stream before
						// try-with-resources closes it.
						Writer w = new OutputStreamWriter(out,
						        StandardCharsets.ISO_8859_1);
						ediFile.write(w, null);
						w.flush();
					}
				}

			}
		}
	}
}
