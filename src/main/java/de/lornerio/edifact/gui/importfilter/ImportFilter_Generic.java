/*
 * Runs an import filter class, chosen at construction, on an opened file and hands the structure
 * it builds to the editor model. processFile records a descriptor for the file, creates a fresh
 * filter instance and passes it a context object. Through that context the filter starts either an
 * ECOUNT_IMPORT or an ECOUNT_DATEN structure, and the context keeps the resulting ECOUNT_DATEN as
 * root. Messages the filter writes to its protocol appear in the progress window.
 */
package de.lornerio.edifact.gui.importfilter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.ImportFileDescriptor;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.dataimport.filter.ImportFilterContext;
import de.lornerio.ecount.dataimport.filter.NoImportFileException;
import de.lornerio.ecount.dataimport.xml.EI2ED_XmlHandler;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.I_EdifactModel;
import de.lornerio.edifact.gui.I_InputFileFilter;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.jobifc.impl.DummyJobStatusLog;
import de.lornerio.util.AbstractProtocol;
import de.lornerio.util.Protocol;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.filechooser.FileFilter;

public class ImportFilter_Generic implements I_InputFileFilter {

	private final FileFilter myFileFilter;
	private final String formatName;
	private final Class<? extends ImportFilter> importFilterClass;
	private final TreeProperties filterProperties;
	private final EcountContext ctx;

	public ImportFilter_Generic(EcountContext ctx, FileFilter fileFilter, String formatName, Class<? extends ImportFilter> importFilterClass, TreeProperties filterProperties) {
		super();
		this.ctx = ctx;
		this.formatName = formatName;
		this.myFileFilter = fileFilter;
		this.importFilterClass = importFilterClass;
		this.filterProperties = filterProperties;
	}

	public FileFilter getFileFilter() {
		return myFileFilter;
	}

	/**
	 * Replaced on each processFile call before the context is made, and read back through the
	 * context's getFileDescriptor.
	 */
	private ImportFileDescriptor ifd = null;

	public void processFile(InputStream in, String filename, I_ProgressMonitor progressWindow, I_EdifactModel edifactModel, Element fileElement) throws Exception {
		this.ifd = new ImportFileDescriptor(filename, new Date(), 0, null, filename, 0, 0, null, 0, 0);

		// Class.newInstance needs an accessible no-argument constructor, and each file gets its
		// own filter instance.
		ImportFilter importFilter = importFilterClass.newInstance();
		MyImportFilterContext filterCtx = new MyImportFilterContext(filename, progressWindow, fileElement);
		importFilter.processData(new DummyJobStatusLog().sub(), in, filterCtx);
		// rootElement is still null when the filter never called either init method, and that null
		// is then passed to setData.
		if (edifactModel != null) {
			edifactModel.setData(filterCtx.rootElement, null);
		}
	}

	/**
	 * Turns protocol output into progress window messages. Text from the plain append calls is
	 * held until the next line call and then sent joined with it as one message. Errors use a
	 * separate buffer but reach the same addMessage.
	 */
	private class ProgressWindowProtocol extends AbstractProtocol {

		private final I_ProgressMonitor progressWindow;
		private StringBuilder buffer = new StringBuilder();
		private StringBuilder errorBuffer = new StringBuilder();
		
		ProgressWindowProtocol(I_ProgressMonitor progressWindow) {
			this.progressWindow = progressWindow;
		}

		@Override
		protected void _append(String message) {
			buffer.append(message);	
		}

		@Override
		protected void _appendLine(String message) {
			// Example: _append("A: ") then _appendLine("done") sends the single message "A: done"
			// and empties the buffer.
			if (buffer.length() > 0) {
				progressWindow.addMessage(buffer + message);
				buffer.setLength(0);
			} else {
				progressWindow.addMessage(message);
			}			
		}

		@Override
		protected void _appendError(String message) {
			errorBuffer.append(message);
		}

		@Override
		protected void _appendErrorLine(String message) {
			if (errorBuffer.length() > 0 ) {
				progressWindow.addMessage(errorBuffer+ message);
				errorBuffer.setLength(0);
			} else {
				progressWindow.addMessage(message);
			}			
		}

		@Override
		protected String _formatTimestamp(Date timestamp) {
			return null;
		}

		@Override
		protected int _getDebugLevel() {
			return 7;
		}
		
	}
	
	/**
	 * The context the filter sees for one file. It answers from the outer instance's settings and
	 * the current descriptor, and records which structure the filter started. Forwarding and the
	 * import file id throw UnsupportedOperationException, while the error, warning and archive
	 * calls do nothing.
	 */
	private class MyImportFilterContext implements ImportFilterContext {

		/**
		 * Set by the first init call; any further init call on the same context throws.
		 */
		Element rootElement = null;
		final Element fileElement;
		private String filename;
		private Protocol prt;

		MyImportFilterContext(final String filename, final I_ProgressMonitor progressWindow, final Element fileElement) throws IOException {
			this.fileElement = fileElement;
			this.filename = filename;
			this.prt = new ProgressWindowProtocol(progressWindow);
		}

		public void addFileError(String message) {	}

		public void addFileWarning(String message) { }

		public void forwardTo(StatusLogHandle statusLog, String format, InputStream in) throws ConvertException {
			throw new UnsupportedOperationException("forwardTo");
		}

		public void forwardTo(StatusLogHandle statusLog, String format, InputStream in, TreeProperties prop) throws ConvertException {
			throw new UnsupportedOperationException("forwardTo");
		}

		public EcountContext getContext() {
			return ctx;
		}

		public BigDecimal getCurrentIFI_ID() throws NoImportFileException {
			throw new UnsupportedOperationException("getCurrentIFI_ID");
		}

		public ImportFileDescriptor getFileDescriptor() {
			return ifd;
		}

		public String getFormat() {
			return formatName;
		}

		public TreeProperties getProperties() {
			return filterProperties;
		}

		public Protocol getProtocol() {
			return prt;
		}

		public void setArchiveTargetDir(final String targetDir) {
		}

		public ECOUNT_IMPORT initECOUNT_IMPORT() throws ConvertException {
			if (rootElement != null) {
				throw new UnsupportedOperationException("Only one import structure supported");
			}
			ECOUNT_IMPORT ei = null;
			ECOUNT_DATEN ed = null;
			// An ECOUNT_IMPORT passed in as fileElement is filled directly and paired with a new
			// ECOUNT_DATEN. Otherwise a new ECOUNT_IMPORT is made, and an ECOUNT_DATEN
			// fileElement, if given, becomes the target.
			if (fileElement instanceof ECOUNT_IMPORT) {
				ei = (ECOUNT_IMPORT) fileElement;
				ed = new ECOUNT_DATEN();
			} else {
				ei = new ECOUNT_IMPORT();
				if (fileElement instanceof ECOUNT_DATEN) {
					ed = (ECOUNT_DATEN) fileElement;
				} else {
					ed = new ECOUNT_DATEN();
				}
			}
			
			try {
				ei.setAtt_DATEINAME(filename);
				ed.setAtt_DATEINAME(filename);
				ei.setAtt_FORMAT(formatName);
				ed.setAtt_FORMAT(formatName);
			} catch (XMLException e) {
				throw new ConvertException(e);
			}
			// The handler built around ed is set on ei, and ed, not ei, becomes the root that is
			// later handed to the model.
			final EI2ED_XmlHandler xmlConverter = new EI2ED_XmlHandler(ed);
			ei.setElementHandler(xmlConverter);
			rootElement = ed;
			return ei;
		}

		public ECOUNT_DATEN initECOUNT_DATEN() throws ConvertException {
			if (rootElement != null) {
				throw new UnsupportedOperationException("Only one import structure supported");
			}
			ECOUNT_DATEN ed = null;
			// fileElement is reused only when it already is an ECOUNT_DATEN; any other element is
			// ignored and a new one is made.
			if (fileElement instanceof ECOUNT_DATEN) {
				ed = (ECOUNT_DATEN) fileElement;
			} else {
				ed = new ECOUNT_DATEN();
			}
			try {
				ed.setAtt_DATEINAME(filename);
				ed.setAtt_FORMAT(formatName);
			} catch (XMLException e) {
				throw new ConvertException(e);
			}
			rootElement = ed;
			return ed;
		}

	}
	
}
