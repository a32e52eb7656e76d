/*
 * Writes UTILMD messages as CSV files, one file for each UTILMD message found. The public
 * processData checks the type of the element it gets: an ECOUNT_DATEN container is walked to its
 * EDIFACT interchanges, and each interchange is walked to its UTILMD messages. Each message gets a
 * new file from the export context and is written into it by UTILMD2CSV_Writer. The field
 * fileCounter is reset on each export and counts the messages reached; it builds the file name,
 * and a count of zero reports an error to the progress monitor.
 */
package de.lornerio.ecount.utilmd.exportfilter;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilmd.csv.impl.UTILMD2CSV_Writer;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class ExportFilter_UTILMD2CSV implements I_ExportFilter {
	public static final String FILTER_NAME = "Lornerio UTILMD-CSV (2020)";
	private Collection<I_EdifactModel.EDI_CONTENT_TYPE> contentTypes = Arrays.asList(I_EdifactModel.EDI_CONTENT_TYPE.UTILMD);
	
	/**
	 * Holds -1 until the first export runs; processData sets it to 0 and the per-message step
	 * raises it by one before building each file name.
	 */
	private int fileCounter = -1;

	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}

	public I_FilterParameter[] getParameters() {
		return null;
	}

	public String getShortName(I_ApplicationService appSvc) {
		return FILTER_NAME;
	}
	
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow ) throws CancelException, XMLException, EdifactException, ConvertException, IOException {
		fileCounter = 0;
		
		if (data instanceof ECOUNT_DATEN) {
			processData((ECOUNT_DATEN)data, ctx, progressWindow);
		} else if (data instanceof EDIFACT) {
			processData((EDIFACT)data, ctx, progressWindow);
		} else if (data instanceof UTILMD) {
			processData((UTILMD)data, ctx, progressWindow);
		}
		// Runs after all branches, so an input with no UTILMD message, or of another element type,
		// ends with a message in the progress monitor instead of an exception.
		if (fileCounter <= 0) {
			progressWindow.addError("Keine Daten zum Exportieren gefunden");
		}
	}
	
	private void processData(ECOUNT_DATEN ed, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws IOException, CancelException, XMLException, EdifactException {
		EDIFACT ediElems[] = ed.getElems_EDIFACT();
		for (int i=0; i<ediElems.length; i++) {
			processData(ediElems[i], ctx, progressWindow);
		}
	}
	
	private void processData(EDIFACT edi, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws IOException, CancelException, XMLException, EdifactException {
		for (UTILMD u : edi.getElems_UTILMD()) {
			processData(u, ctx, progressWindow, edi.getAtt_UNB_REF());
		}
	}
	
	private void processData(UTILMD umd, I_ExportContext ctx, I_ProgressMonitor progressWindow, String unbRef) throws IOException, CancelException, XMLException, EdifactException {
		fileCounter++;
		// Parts are sender, receiver, creation minute, then the interchange reference or the
		// counter. With sender 123, no receiver, no reference and a counter of 3, the name is
		// 123_UNBEKANNT_<yyyyMMdd_HHmm>_3.csv. With reference R7 and a counter of 2 it ends in
		// R7_2.csv, so messages that share a reference within the same minute still get separate
		// names. The first message with a reference has no suffix.
		String filename = StringTools.nvl(umd.getAtt_ABSENDER_ID(), "UNBEKANNT") + "_" +
				StringTools.nvl(umd.getAtt_EMPFAENGER_ID(), "UNBEKANNT") + "_" +
				new GermanDateFormat("yyyyMMdd_HHmm").format(new Date()) + "_" +
					StringTools.nvl(unbRef, String.valueOf(fileCounter)) + (unbRef != null && fileCounter > 1 ? "_" + fileCounter : "") + ".csv";
		
		// The try-with-resources block closes the writer, which flushes the buffer, even when the
		// CSV writer throws. Output is encoded as ISO-8859-1.
		try (Writer writer = new BufferedWriter(new OutputStreamWriter(ctx.newFile(filename), StandardCharsets.ISO_8859_1))) {
			UTILMD2CSV_Writer w = new UTILMD2CSV_Writer(ctx.getApplicationService(), writer);
			w.process(umd);
		}
	}

}
