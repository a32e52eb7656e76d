/*
 * Converts ORDERS XML data into EDIFACT output files. The constructor fixes the format version
 * when given one version, offers a list parameter when given several, and leaves it open when
 * given none. processData accepts a single message, an EDIFACT group or a whole data root, and
 * writes one file per EDIFACT group that has messages. Each message header goes to an
 * ORDERS_Writer, followed by its position records. When initEdifactExportContext has supplied a
 * context, that context creates and saves the files. Otherwise the filter builds the file from a
 * message descriptor manager and a generated interchange reference, and writes it as ISO-8859-1
 * text.
 */
package de.lornerio.ecount.orders.orders;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.orders.ORDERS_MessageDescriptorManager;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDERS;
import de.lornerio.ecount.xml.ORDERS_POS;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactExportContext;
import de.lornerio.edifact.gui.I_EdifactExportFilter;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.gui.impl.DefaultListFilterParameter;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("deprecation")
public class ORDERS_ExportFilter implements I_EdifactExportFilter {

	private final Collection<I_EdifactModel.EDI_CONTENT_TYPE>	contentTypes = Arrays.asList(
			I_EdifactModel.EDI_CONTENT_TYPE.ORDERS);
	private I_EdifactExportContext				 		ediCtx = null;
	private IMessageDescriptorManager					mdm = null;
	/**
	 * Static, so every instance draws from one counter. Each reference is the larger of the
	 * previous value plus one and the clock. So it strictly increases even within one millisecond:
	 * last 1000 and clock 1000 give 1001.
	 */
	private static final AtomicLong LAST_UNB_REF = new AtomicLong();
	/**
	 * The parameter is set only when several versions are passed, and fixedVersion only when
	 * exactly one is; a null or empty array leaves both null.
	 */
	private I_FilterParameter 							paramVersion = null;
	
	private ORDERS_Version fixedVersion = null;
	
	
	public ORDERS_ExportFilter() {
		this(ORDERS_Version.values());
	}
	
	public ORDERS_ExportFilter(ORDERS_Version[] versions) {
		if (versions != null && versions.length > 0) {
			if (versions.length == 1) {
				fixedVersion = versions[0];
			}
			else {
				I_FilterParameter.ListItem[] sVersions = new I_FilterParameter.ListItem[versions.length];
				for (int i = 0; i < versions.length; i++) {
					sVersions[i] = new I_FilterParameter.ListItem(versions[i].name, versions[i].description);
				}
				paramVersion = new DefaultListFilterParameter("Version", "ORDERS-Version", sVersions);
			}
		}
	}
	
	@Deprecated
	public ORDERS_ExportFilter(EcountContext ctx, ORDERS_Version[] versions) {
		this(versions);
	}


	/**
	 * @return Einen Iterator &uuml;ber eine nicht ver&auml;ndbare Liste
	 * der unterst&uuml;tzten EDI_CONTENT_TYPES
	 */
	@Override
	public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes() {
		return contentTypes.iterator();
	}


	@Override
	public I_FilterParameter[] getParameters() {
		// Returns null, not an empty array, when there is no version to choose.
		return paramVersion != null ? new I_FilterParameter[] { paramVersion } : null;
	}


	@Override
	public String getShortName(I_ApplicationService appSvc) {
		return "ORDERS";
	}


	@Override
	public void initEdifactExportContext(I_EdifactExportContext ctx) {
		// Optional; when set, it takes over both file creation in newFile and saving in saveFile.
		this.ediCtx = ctx;
		
	}


	@Override
	public void processData(Element data, 
			I_ExportContext ctx,
			I_ProgressMonitor progressWindow) throws CancelException,
			XMLException, EdifactException, ConvertException, IOException {
		
		// A version chosen through the parameter wins. If it parses to null, the fixed version
		// applies, and the result stays null when neither exists.
		ORDERS_Version forceVersion = null;
		if (paramVersion != null) {
			String sVersion = paramVersion.getValue(ctx);
			forceVersion = ORDERS_Version.fromString(sVersion, true);
		}
		if (forceVersion == null) {
			forceVersion = fixedVersion;
		}
		
		
		if (data instanceof ORDERS) {
			// A lone message has no enclosing EDIFACT element, so null is passed and newFile
			// generates the reference itself.
			processData(null, new ORDERS[] { (ORDERS)data }, ctx, progressWindow, forceVersion);
		}
		else
		if (data instanceof EDIFACT) {
			EDIFACT ediElem = (EDIFACT)data;
			processData(ediElem, ediElem.getElems_ORDERS(), ctx, progressWindow, forceVersion);
		}
		else
		if (data instanceof ECOUNT_DATEN) {
			EDIFACT[] ediElem = ((ECOUNT_DATEN)data).getElems_EDIFACT();
			boolean dataFound = false;
			for (int i = 0; i < ediElem.length; i++) {
				final ORDERS[] ordersElems = ediElem[i].getElems_ORDERS();
				if (ordersElems.length > 0) {
					processData(ediElem[i], ordersElems, ctx, progressWindow, forceVersion);
					dataFound = true;
				}
			}
			if (!dataFound) {
				throw new ConvertException("No usable data found");
			}
		}
		else {
			throw new ConvertException("No usable data found");
		}
		
	}


	private void processData(EDIFACT edifactElem, 
			ORDERS[] ordersElems, 
			I_ExportContext ctx,
			I_ProgressMonitor progressWindow,
			ORDERS_Version forceVersion) 
					throws ConvertException, EdifactException, XMLException, IOException, CancelException {
		
		// The file is created before the empty check below, so an empty array still triggers
		// newFile and may advance the reference counter.
		final IEDIFACT_FileData ediFile = newFile(ctx, edifactElem, progressWindow);
		final ORDERS_Writer writer = new ORDERS_Writer(
				ediFile, 
				ORDERS_FieldStore.getInstance(ctx.getApplicationService()), 
				forceVersion);
		
		if (ordersElems.length > 0) {
			
			for (int i = 0; i < ordersElems.length; i++) {
				// Messages are numbered from 1 within each file, so the third gets "3". Its
				// positions are added right after it so they belong to that message.
				writer.addORDERS(ordersElems[i], String.valueOf(i + 1));
				for (ORDERS_POS pos : ordersElems[i].getElems_ORDERS_POS()) {
					writer.addOrdersRecord(pos);
				}
			}
			
			saveFile(ediFile, ctx, progressWindow);
		}
		else {
			throw new ConvertException("No usable data found");
		}
	}

	private IEDIFACT_FileData newFile(I_ExportContext ctx, EDIFACT ediElem, 
			I_ProgressMonitor progressWindow) throws EdifactException {
		if (ediCtx != null) {
			return ediCtx.newOutputFile(ediElem, progressWindow);
		}
		else {
			// The manager is fetched lazily once and then reused for all later files.
			if (mdm == null) {
				mdm = ORDERS_MessageDescriptorManager.getInstance(ctx.getApplicationService());
			}
			String unbRef = ediElem != null ? ediElem.getAtt_UNB_REF() : null;
			// When the group carries no reference, or there is no group, a unique one comes from
			// the shared counter.
			if (StringTools.isNull(unbRef)) {
				unbRef = String.valueOf(LAST_UNB_REF.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
			}
			return new EDIFACT_OutputFile(mdm, unbRef);
		}
	}

	private void saveFile(final IEDIFACT_FileData ediFile, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws EdifactException, IOException, CancelException {
		// Try-with-resources closes the stream from the context on every path, including
		// exceptions, under the file's own name.
		try (OutputStream out = ctx.newFile(ediFile.getFilename())) {
			if (ediCtx != null) {
				ediCtx.saveEDIFACT(out, ediFile, progressWindow);
			}
			else {
				final Writer w = new OutputStreamWriter(out,StandardCharsets.ISO_8859_1);
				ediFile.write(w, null);
				// The writer itself is never closed, so without this flush the buffered characters
				// would be lost when only the underlying stream is closed.
				w.flush();
			}
		}
	}
}
