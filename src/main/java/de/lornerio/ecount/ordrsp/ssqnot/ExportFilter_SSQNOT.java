/*
 * Writes SSQNOT EDIFACT output files from the XML tree. The constructor turns every SSQNOT_VERSION
 * into a list parameter that the user picks from. For each EDIFACT element, processData resolves
 * the version, the message descriptor manager and the interchange reference, then creates an
 * output file either through the EDIFACT export context set by initEdifactExportContext or
 * directly. It fills that file through SSQNOT_Writer from the first SSQNOT that has counting
 * points and saves it as a text file named after sender, receiver, date and reference.
 */
package de.lornerio.ecount.ordrsp.ssqnot;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ORDRSP_MessageDescriptorManager;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.SSQNOT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportContext2;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultListFilterParameter;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Export filter for SSQNOT
 */
public class ExportFilter_SSQNOT extends AbstractExportFilterSSQNOT implements I_EdifactExportFilter {

	/**
	 * Holds the version choice; processData reads its value from each export context.
	 */
	private final DefaultListFilterParameter filterParameter;
	private I_FilterParameter[] paramVersion;
	/**
	 * Stays null until initEdifactExportContext is called; while it is null, processData builds
	 * and writes the output file itself.
	 */
	private I_EdifactExportContext ediCtx = null;
	/**
	 * Passed to SSQNOT_Writer. The processData parameter of the same name shadows it and serves
	 * everything else there.
	 */
	private final EcountContext ctx;

	public ExportFilter_SSQNOT(EcountContext ctx) {
		this.ctx = ctx;
		final SSQNOT_VERSION[] values = SSQNOT_VERSION.values();
		final Collection<I_FilterParameter.ListItem> versions = new ArrayList<>(values.length);
		for (SSQNOT_VERSION v : values) {
			versions.add(new I_FilterParameter.ListItem(v.getVersionCode(), v.getLabel()));
		}
		this.filterParameter = new DefaultListFilterParameter("Version", "SSQNOT-Version", versions.toArray(new I_FilterParameter.ListItem[versions.size()]));
		this.paramVersion = new I_FilterParameter[] { this.filterParameter };
	}

	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return "SSQNOT";
	}

	@Override
	public void initEdifactExportContext(I_EdifactExportContext ediCtx) {
		this.ediCtx = ediCtx;
	}

	@Override
	public I_FilterParameter[] getParameters() {
		return this.paramVersion;
	}

	@Override
	protected int processData(EDIFACT edi, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws IOException, CancelException, XMLException,
			EdifactException, ConvertException {
		// An empty parameter value, or one for which fromString returns null, falls back to the
		// current version.
		SSQNOT_VERSION version = null;
		String sVersion = this.filterParameter.getValue(ctx);
		if (StringTools.isNotNull(sVersion)) {
			version = SSQNOT_VERSION.fromString(sVersion);
		}
		if (version == null) {
			version = SSQNOT_VERSION.getCurrent();
		}
		// The service lookup is cast to MessageDescriptorManager; when the service returns null,
		// the ORDRSP descriptor manager is used instead.
		IMessageDescriptorManager msgMan = (MessageDescriptorManager) ctx.getApplicationService().getInstance(IMessageDescriptorManager.class);
		if (msgMan == null) {
			msgMan = ORDRSP_MessageDescriptorManager.getInstance(ctx.getApplicationService());
		}
		// Without a UNB reference on the element, a new one is requested from the export context.
		// The reference also seeds the default UNH reference and the file name.
		String unbRef = edi.getAtt_UNB_REF();
		if (StringTools.isNull(unbRef)) {
			unbRef = ctx.requestUNB_REF();
		}
		IEDIFACT_FileData outFile = null;
		if (this.ediCtx != null) {
			// Contexts implementing the second interface are asked for a file with '.' as decimal
			// separator.
			if (this.ediCtx instanceof I_EdifactExportContext2) {
				outFile = ((I_EdifactExportContext2) this.ediCtx).newOutputFile(edi, progressWindow, '.');
			} else {
				outFile = this.ediCtx.newOutputFile(edi, progressWindow);
			}
		} else {
			outFile = new EDIFACT_OutputFile(msgMan, unbRef);
		}
		try {
			// With '.' as separator the UNA segment is disabled; a failure here is only passed as
			// a warning to the file's error handler.
			if (outFile.getDecimalSeparator() == '.') {
				outFile.disableUNA();
			}
		} catch (EdifactException e) {
			outFile.getErrorHandler().warning(e);
		}
		final SSQNOT_Writer writer = new SSQNOT_Writer(outFile, this.ctx);
		boolean ok = false;
		for (SSQNOT ssqnot : edi.getElems_SSQNOT()) {
			ZAEHLPUNKT[] zptElems = ssqnot.getElems_ZAEHLPUNKT();
			// SSQNOT elements without counting points are skipped without any report.
			if (zptElems.length <= 0) {
				continue;
			}
			String senderId = ssqnot.getAtt_ABSENDER_ID();
			if (StringTools.isNull(senderId)) {
				throw new EdifactXMLDataException(ssqnot, "Absender-ID fehlt");
			}
			String receiverId = ssqnot.getAtt_EMPFAENGER_ID();
			if (StringTools.isNull(receiverId)) {
				throw new EdifactXMLDataException(ssqnot, "Empfänger-ID fehlt");
			}
			String senderIdTyp = ssqnot.getAtt_ABSENDER_ID_TYP();
			String receiverIdTyp = ssqnot.getAtt_EMPFAENGER_ID_TYP();
			String unhId = ssqnot.getAtt_UNH_REF();
			if (StringTools.isNull(unhId)) {
				unhId = unbRef + "-1";
			}
			// Only the last 14 characters are kept, so "ABCDEFGHIJKLMNO-1" (17 characters) becomes
			// "DEFGHIJKLMNO-1".
			if (unhId.length() > 14) {
				unhId = unhId.substring(unhId.length() - 14);
			}
			String pi = ssqnot.getAtt_PRUEF_IDENTIFIKATOR();
			if (StringTools.isNull(pi)) {
				throw new EdifactXMLDataException(ssqnot, "Prüfindikator-Code fehlt");
			}
			// For each message, the header data, then the counting points, then messageComplete
			// are passed to the writer in this order.
			writer.addMessage(senderId, senderIdTyp, receiverId, receiverIdTyp, unhId, ssqnot.getAtt_BGM_REF(), version, pi);
			writer.addZaehlpunkte(zptElems);
			writer.messageComplete();
			ok = true;
			// Only one message is written per EDIFACT element; later SSQNOT siblings are not
			// exported.
			break;
		}
		// Reached when no SSQNOT had counting points, which includes an EDIFACT with no SSQNOT at
		// all.
		if (!ok) {
			throw new EdifactException("Nichts zu versenden");
		}
		String unbSenderId = edi.getAtt_SENDER_ID();
		String unbReceiverId = edi.getAtt_EMPFAENGER_ID();
		// The name follows SSQNOT__<sender>_<receiver>_<yyyyMMdd>_<UNB reference>.txt with the
		// current date. Try-with-resources closes the stream after either save path.
		try (OutputStream out = ctx.newFile("SSQNOT__" + unbSenderId + "_" + unbReceiverId + "_"
				+ new GermanDateFormat("yyyyMMdd").format(new Date()) + "_" + unbRef + ".txt")) {
			if (this.ediCtx != null) {
				this.ediCtx.saveEDIFACT(out, outFile, progressWindow);
			} else {
				// Without an export context the file is encoded as ISO-8859-1 and flushed before
				// the stream is closed.
				Writer w = new OutputStreamWriter(out, StandardCharsets.ISO_8859_1);
				outFile.write(w, null);
				w.flush();
			}
		}
		// Each call that does not throw accounts for one file, which keeps the base class's
		// no-data check from firing.
		return 1;
	}

}
