/*
 * Adapts a module-specific I_ExportFilter to the AbstractExportFilter4/ExportFilter framework.
 * initializeHandler stores the export context and properties; handle_ECOUNT_DATEN later passes
 * them to the module through an anonymous I_ExportContext, so initialization must come first.
 * Through that context the module creates output files, reads parameters and requests UNB
 * references. Module failures are rethrown as XMLException.
 */
package de.lornerio.ecount.autoconverter.exportfilter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.AbstractExportFilter4;
import de.lornerio.ecount.exportcom.filter.ExportFilter;
import de.lornerio.ecount.gui_ifc.ApplicationServiceWrapper;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.edifact.util.UnbRefManager;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wrapper, bei dem das AP-spezifische ExportFilter-Modul in eine
 * AbstractExportFilter-Instanz verpackt wird. Die Instanz mit dem
 * ExportFilter wird dabei als I_ExportFilter-Instanz gekapselt.
 * 
 */
public class ExportFilterWrapper extends AbstractExportFilter4 implements
		ExportFilter {
	/** Instanz des AP-spezifischen Moduls */
	private final I_ExportFilter exportFilterInstance;
	/** Kontext sowie Eigenschaften der Anwendung */
	private ExportFilterContext exCtx = null;
	/**
	 * Stays null until initializeHandler runs; getParamValue reads parameters from it.
	 */
	private TreeProperties prop = null;

	/**
	 * Konstruktor
	 * 
	 * @param exportFilterInstance zu kapselndes AP-spezifisches Modul
	 */
	public ExportFilterWrapper(I_ExportFilter exportFilterInstance) {
		this.exportFilterInstance = exportFilterInstance;
	}

	@Override
	public String getFilterVersion() {
		// Reports the wrapped module's class name as the version.
		return exportFilterInstance.getClass().getName();
	}

	/**
	 * Nothing is released here, and the wrapped module receives no close call.
	 */
	@Override
	public void close() {
	}

	@Override
	public void initializeHandler(StatusLogHandle statusLog,
			TreeProperties prop, ExportFilterContext ctx, Protocol prt)
					throws IOException, ExportException {
		exCtx = ctx;
		this.prop = prop;
	}

	@Override
	public boolean useEDIFACT() {
		// Always true, because the wrapped modules produce EDIFACT.
		return true;
	}

	@Override
	public void handle_ECOUNT_DATEN(ECOUNT_DATEN elem) throws XMLException {
		try {
			exportFilterInstance.processData(elem, new I_ExportContext() {

				// Parameter values cannot be written back; calls are silently ignored.
				@Override
				public void setParamValue(I_FilterParameter param, String value) {
					// nicht implementiert.
				}

				@Override
				public OutputStream newFile(String preferredFilename)
						throws IOException, CancelException {
					ExportFileDescriptor efd;
					try {
						// Each call registers a new descriptor, so every newFile call yields a
						// separate export file.
						efd = exCtx.addFileDescriptor();
					} catch (ExportException e) {
						// ExportException is not allowed by this interface, so it is converted to
						// an IOException carrying its text.
						throw new IOException(e.toString());
					}
					// With a null name, the descriptor keeps whatever filename it already has.
					if (preferredFilename != null) {
						efd.setFilename(preferredFilename);
					}
					return efd.getOutputStream();
				}

				@Override
				public String getParamValue(I_FilterParameter param) {
					return prop.getProperty(param.getKey());
				}

				@Override
				public I_ApplicationService getApplicationService() {
					// Creates a new wrapper around the application context on each call.
					return new ApplicationServiceWrapper(exCtx.getContext());
				}

				@Override
				public String requestUNB_REF() {
					// The reference comes from the UnbRefManager instance for the current
					// application service.
					return UnbRefManager
							.getInstance(getApplicationService())
							.generateUNB_REF();
				}

			}, new DummyProgressMonitor());
		} catch (ConvertException | CancelException | EdifactException
				| IOException e) {
			// Conversion, cancel, EDIFACT and I/O failures from the module all surface as
			// XMLException wrapping the original cause.
			throw new XMLException(e);
		}
	}
}
