/*
 * Adapts an ecount export filter class to the editor's I_ExportFilter interface. The constructor
 * creates one instance only to read its capabilities into the list of supported content types.
 * processData creates a fresh filter instance, installs it as element handler of a new
 * ECOUNT_DATEN root and copies the given data into that root element by element. File output the
 * filter asks for goes through MyExportFilterContext, whose descriptors open files via the
 * I_ExportContext and are all closed after the filter is closed. AbortProcessException causes are
 * turned back into the checked exception types of processData.
 */
package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFileDescriptorBase;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.StatementRepository;
import de.lornerio.ecount.exportcom.filter.ExportFilter;
import de.lornerio.ecount.exportcom.filter.FilterCapabilities;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.ECOUNT_Handler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.I_UNB_REF_Generator;
import de.lornerio.edifact.gui.CancelException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.gui.I_EdifactModel.EDI_CONTENT_TYPE;
import de.lornerio.edifact.gui.I_ExportContext;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_FilterParameter;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.jobifc.impl.DummyJobStatusLog;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ExportFilter_EcountWrapper implements I_ExportFilter
{
	private final Class<ExportFilter> exportFilterClass;
	private final TreeProperties prop;
	private final String shortName;
	/**
	 * Filled only in the constructor, in the fixed order APERAK, CONTRL, INVOIC, REMADV, REQDOC,
	 * UTILMD, and never empty once construction succeeds.
	 */
	private final Collection<EDI_CONTENT_TYPE> supportedTypes = new ArrayList<EDI_CONTENT_TYPE>();
	/**
	 * Shared by every file descriptor that processData hands out; each generate_EDIFACT_UNB_REF
	 * call delegates to it.
	 */
	private final I_UNB_REF_Generator unbRefGenerator;
	
	@SuppressWarnings("unchecked")
	public ExportFilter_EcountWrapper(String shortName, TreeProperties prop, Class<ExportFilter> exportFilterClass, I_UNB_REF_Generator unbRefGenerator) throws EdifactException
	{
		this.shortName = shortName;
		this.exportFilterClass = exportFilterClass;
		// The class is typed as ExportFilter but must also be an ECOUNT_Handler, because
		// processData installs each instance as the element handler of the copied data.
		if (!ECOUNT_Handler.class.isAssignableFrom(exportFilterClass))
			throw new EdifactException("Unsupported export filter class");
		this.prop = prop;
		this.unbRefGenerator = unbRefGenerator;
		// The EdifactException for missing capabilities is rethrown as is; any other failure,
		// including errors from newInstance, is wrapped with the instantiation message.
		try {
			FilterCapabilities cap = exportFilterClass.newInstance().getFilterCapabilities();
			if (cap == null)
				throw new EdifactException("Export filter has no capabilities");
			if (cap.useAPERAK())
				supportedTypes.add(EDI_CONTENT_TYPE.APERAK);
			if (cap.useCONTRL())
				supportedTypes.add(EDI_CONTENT_TYPE.CONTRL);
			if (cap.useINVOIC())
				supportedTypes.add(EDI_CONTENT_TYPE.INVOIC);
			if (cap.useREMADV())
				supportedTypes.add(EDI_CONTENT_TYPE.REMADV);
			if (cap.useREQDOC())
				supportedTypes.add(EDI_CONTENT_TYPE.REQDOC);
			if (cap.useUTILMD())
				supportedTypes.add(EDI_CONTENT_TYPE.UTILMD);
		}
		catch (EdifactException e) { throw e; }
		catch (Throwable t) { throw new EdifactException("Could not instantiate export filter", t); }
		
		// A filter whose capabilities enable none of the six types is rejected here rather than at
		// export time.
		if (supportedTypes.isEmpty())
			throw new EdifactException("Could not determine supported types");
	}
	
	public I_FilterParameter[] getParameters()
	{
		// No parameters are offered; callers receive null, not an empty array.
		return null;
	}

	public String getShortName(I_ApplicationService appSvc)
	{
		return shortName;
	}

	public String getShortName2(EcountContext appSvc)
	{
		return shortName;
	}

	public Iterator<EDI_CONTENT_TYPE> getSupportedTypes()
	{
		return supportedTypes.iterator();
	}

	/**
	 * Deep copy in builder order: non-null attributes by index, then attributesComplete, then the
	 * value, then each child type's elements recursively, then elementComplete. For example, a
	 * source with three elements of child type 0 causes three newSubElement(0) calls, each filled
	 * before the next is created.
	 */
	final private void cloneEcountElement(ECOUNT_Element source, ECOUNT_Element target) throws XMLException
	{
		Element[]	subElems;
		// Exact class equality is required, not assignability, so that attribute and sub-element
		// indexes mean the same thing on both sides.
		if (source.getClass() != target.getClass())
			throw new XMLException("Source type " + source.getClass().getName() + " != target type " + target.getClass().getName());
		int attCount = source.getAttributeCount();
		for (int iAtt = 0; iAtt < attCount; iAtt++)
		{
			String att = source.getAttribute(iAtt);
			if (att != null)
				target.setAttribute(iAtt, att);
		}
		target.attributesComplete();
		String value = source.getValue();
		if (value != null)
			target.setValue(value);
		int childTypeCount = source.getSubElementTypeCount();
		for (int iChildType = 0; iChildType < childTypeCount; iChildType++)
		{
			subElems = source.getSubElementArray(iChildType);
			if (subElems != null && subElems.length > 0)
			{
				for (int iElem = 0; iElem < subElems.length; iElem++)
				{
					cloneEcountElement((ECOUNT_Element)subElems[iElem], (ECOUNT_Element)target.newSubElement(iChildType));
				}
			}
		}
		target.elementComplete();
	}
	
	public void processData(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow) throws CancelException, XMLException, EdifactException, ConvertException, IOException
	{
		try
		{
			// A new instance per call keeps handler state from one export out of the next.
			ExportFilter filterInstance = exportFilterClass.newInstance();
			MyExportFilterContext exCtx = new MyExportFilterContext(data, ctx, progressWindow);
			try {
				if (!(filterInstance instanceof ECOUNT_Handler))	throw new AbortProcessException("Invalid Filter instance"); // Shouldn't happen...
				ECOUNT_DATEN	ed = new ECOUNT_DATEN();
				ed.setElementHandler((ECOUNT_Handler)filterInstance);
				// An ECOUNT_DATEN input is copied straight into the new root because the classes
				// match; an EDIFACT input is copied into a new EDIFACT child of the root instead.
				if (data instanceof ECOUNT_DATEN)
				{
					// The default name is set before the filter is initialized or sees any data,
					// so every descriptor it adds derives its filename from the DATEINAME
					// attribute and the "Extension" property.
					exCtx.setDefaultFilename(((ECOUNT_DATEN)data).getAtt_DATEINAME(), prop.getProperty("Extension"));
					filterInstance.initializeHandler(new DummyJobStatusLog().sub(), prop, exCtx, ctx.getApplicationService().getProtocol());
					cloneEcountElement((ECOUNT_Element)data, ed);
				}
				else if (data instanceof EDIFACT)
				{
					exCtx.setDefaultFilename(((EDIFACT)data).getAtt_DATEINAME(), prop.getProperty("Extension"));
					filterInstance.initializeHandler(new DummyJobStatusLog().sub(), prop, exCtx, ctx.getApplicationService().getProtocol());
					// The root gets no attributes of its own, so its attribute phase is closed
					// here before the child is added, and elementComplete follows the child's
					// copy, matching the order cloneEcountElement uses.
					ed.attributesComplete();
					cloneEcountElement((ECOUNT_Element)data, ed.addElem_EDIFACT());
					ed.elementComplete();
				}
				else throw new AbortProcessException("Unsupported data structure");
			}
			finally {
				// The context is closed even if closing the filter throws, so every opened file is
				// released.
				try { filterInstance.close(); }
				finally { exCtx.close(); }
			}
		}
		catch (InstantiationException e)
		{
			throw new EdifactException("Could not instantiate export filter", e);
		}
		catch (IllegalAccessException e)
		{
			throw new EdifactException("Could not instantiate export filter", e);
		}
		catch (AbortProcessException e)
		{
			// AbortProcessException carries checked exceptions out of the unchecked descriptor
			// methods; a cause of a declared type is rethrown as that type. For example, an
			// IOException from newFile reaches the caller as an IOException; any other cause
			// leaves the AbortProcessException itself to propagate.
			Throwable cause = e.getCause();
			if (cause != null)
			{
				if (cause instanceof CancelException)	throw (CancelException)cause;
				if (cause instanceof XMLException)	throw (XMLException)cause;
				if (cause instanceof EdifactException)	throw (EdifactException)cause;
				if (cause instanceof ConvertException)	throw (ConvertException)cause;
				if (cause instanceof IOException)	throw (IOException)cause;
				throw e;
			}
			throw e;
		}
	}

	/**
	 * Writes one output file through the export context; the file is opened lazily on the first
	 * stream or writer request.
	 */
	private class MyExportFileDescriptor extends ExportFileDescriptorBase implements ExportFileDescriptor
	{
		private final I_ExportContext ctx;
		private OutputStream outputStream = null;
		private Writer writer = null;
		
		MyExportFileDescriptor(I_ExportContext ctx, String filename)
		{
			super(filename, null);
			this.ctx = ctx;
		}
		
		public OutputStream getOutputStream()
		{
			// A second request fails, so calling getWriter after getOutputStream, or twice,
			// throws.
			if (outputStream != null)
				throw new AbortProcessException("Stream already open");
			// szFilename comes from the base class and is whatever addFileDescriptor derived,
			// possibly null when no default name was set.
			try { return outputStream = ctx.newFile(szFilename); }
			catch (CancelException e) { throw new AbortProcessException(e); }
			catch (IOException e) { throw new AbortProcessException(e); }
		}
		
		public Writer getWriter(String encoding) throws UnsupportedEncodingException
		{
			// The stream is opened and recorded before the writer constructor runs, so an unknown
			// encoding still leaves the stream where close can release it.
			return writer = new OutputStreamWriter(getOutputStream(), encoding);
		}
		
		public Writer getWriter(Charset charset)
		{
			return writer = new OutputStreamWriter(getOutputStream(), charset);
		}
		
		public void close()
		{
			// The writer is closed before its underlying stream so buffered characters reach the
			// file. Close failures do not stop the remaining resources from being closed; the first
			// I/O failure is reported afterwards.
			IOException closeError = null;
			if (writer != null)
			{
				try { writer.close(); }
				catch (IOException e) { closeError = e; }
				catch (Throwable t) { }
				finally { writer = null; }
			}
			if (outputStream != null)
			{
				try { outputStream.close(); }
				catch (IOException e) { if (closeError == null) closeError = e; }
				catch (Throwable t) { }
				finally { outputStream = null; }
			}
			// Wrapped in the unchecked type so the context's close loop can collect it.
			if (closeError != null)
				throw new AbortProcessException(closeError);
		}

		/**
		 * Only streaming output is supported; operations on a File or on an external writer throw.
		 */
		public File getFile() { throw new UnsupportedOperationException(); }
		public void setFile(File pFile) { throw new UnsupportedOperationException(); }
		public void setWriter(Writer outwriter) { throw new UnsupportedOperationException(); }
		public void closeDeleteIfEmpty() { throw new UnsupportedOperationException(); }
		public void deleteFile() { throw new UnsupportedOperationException(); }
		
		/** Generiert eine neue Dateireferenz über den UNB-Referenzgenerator; "fixedUNB_REF" und "properties" werden nicht ausgewertet. */
		public String generate_EDIFACT_UNB_REF(String fixedUNB_REF, TreeProperties properties) throws ExportException, UnsupportedOperationException
		{
			return unbRefGenerator.generateUNB_REF();
		}
	}

	/**
	 * Collects every descriptor the filter adds so processData can close them all in one step
	 * after the filter is done.
	 */
	private class MyExportFilterContext implements ExportFilterContext
	{
		final I_ExportContext ctx;
		private final Collection<MyExportFileDescriptor> fileDescriptors = new ArrayList<MyExportFileDescriptor>();
		private String defaultFilename = null;
		private String extension = null;
		
		/**
		 * Only the export context is kept; data and progressWindow are not stored.
		 */
		MyExportFilterContext(Element data, I_ExportContext ctx, I_ProgressMonitor progressWindow)
		{
			this.ctx = ctx;
		}
		
		/**
		 * Every descriptor is closed even after a failure; the list is cleared and the first
		 * failure is rethrown, so a second call does nothing.
		 */
		void close()
		{
			Iterator<MyExportFileDescriptor> it = fileDescriptors.iterator();
			AbortProcessException failure = null;
			while (it.hasNext())
			{
				try { it.next().close(); }
				catch (AbortProcessException e) { if (failure == null) failure = e; }
			}
			fileDescriptors.clear();
			if (failure != null)
				throw failure;
		}
		
		public void setDefaultFilename(String filename, String extension)
		{
			defaultFilename = filename;
			// A leading dot is stripped, so ".edi" and "edi" both give "edi".
			if (extension != null && extension.startsWith("."))
				this.extension = extension.substring(1);
			else this.extension = extension;
		}
		
		public ExportFileDescriptor addFileDescriptor() throws ExportException
		{
			String filename = defaultFilename;
			if (filename != null && filename.length() > 0 &&
				extension != null && extension.length() > 0)
			{
				// Whatever follows the last dot is replaced: "ABC.txt" with "edi" gives "ABC.edi"
				// and "ABC" gives "ABC.edi", while ".hidden" (dot at index 0) gives ".hidden.edi".
				// A null or empty name or extension leaves the name unchanged.
				int lastDot = filename.lastIndexOf('.');
				if (lastDot > 0)
					filename = filename.substring(0, lastDot + 1) + extension;
				else
					filename = filename + "." + extension;
			}
			
			MyExportFileDescriptor ret = new MyExportFileDescriptor(ctx, filename);
			// Registered so that close reaches this descriptor even if the filter never closes it.
			fileDescriptors.add(ret);
			return ret;
		}
		public void addFileDescriptor(ExportFileDescriptor efd) { throw new UnsupportedOperationException("Not yet implemented"); }
		public ExportFileDescriptor addFileDescriptor(File file, String filename, String filedescription) { throw new UnsupportedOperationException("Not yet implemented"); }
		
		public String getBGMReferenz(StatusLogHandle statusLog) { throw new UnsupportedOperationException("Not yet implemented"); }
		/**
		 * Only the context and file descriptors are real; the ID, directory and repository getters
		 * below return null.
		 */
		public EcountContext getContext() { return ctx.getApplicationService(); }
		public BigDecimal getEDIFACT_ID(StatusLogHandle statusLog) throws ExportException { return null; }
		public File getEmailDirectory() { return null; }
		public File getErrorDirectory() { return null; }
		public File getFormatDirectory() { return null; }
		public StatementRepository getStatementRepository() throws ExportException { return null; }
		public File getXmlDirectory() { return null; }
		
		/**
		 * Messages and status updates from the filter are discarded.
		 */
		public void addError(String message, Throwable error) { }
		public void addError(String message) { }
		public void addInfo(String message) { }
		public void addWarning(String message, Throwable error) { }
		public void addWarning(String message) { }
		public void setStatus_UMD_RECORD(UMD_RECORD rec, char status) { }
		public void setStatus_UTILMD_EXP_DATEN(BigDecimal meldId, String unbId, String unhId, String bgmId, int startSegmentCounter, int endSegmentCounter) { }
		public void stopSend() { }
	}
}
