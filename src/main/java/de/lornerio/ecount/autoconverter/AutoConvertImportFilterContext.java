package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.ImportFileDescriptor;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilterContext;
import de.lornerio.ecount.dataimport.filter.NoImportFileException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.xml.EI2ED_XmlHandler;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.xml.Abstract_ECOUNT_Handler;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_ElementFactory;
import de.lornerio.ecount.xml.ECOUNT_Handler;
import de.lornerio.ecount.xml.ECOUNT_XmlWriter;
import de.lornerio.ecount.xml.ERROR;
import de.lornerio.ecount.xml.WARNING;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.xml.DefaultElementHandlerFactory;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementCompleteListener;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

/**
 * Context des ImportFilters
 */
class AutoConvertImportFilterContext implements ImportFilterContext {
	private final EcountContext ctx;

	private final ImportFileDescriptor ifd;

	private final String format;

	private final TreeProperties filterProperties;

	private final Protocol filePrt;

	private File xmlFile = null;

	private OutputStream xmlOutputStream = null;

	private ECOUNT_XmlWriter xmlWriter = null;

	private ECOUNT_DATEN edElem = null;

	private enum PrtEntryType {
		ERROR,

		WARNING;
	}

	/**
	 * A message reported before ECOUNT_DATEN can take child elements, kept in order until the
	 * listener in initECOUNT_DATEN writes it.
	 */
	private class PrtEntry {
		final PrtEntryType type;

		final String message;

		PrtEntry(PrtEntryType type, String message) {
			this.type = type;
			this.message = message;
		}
	}

	private List<PrtEntry> prtEntries = new Vector<>();

	/**
	 * Konstruktor
	 *
	 * @param ctx
	 *            EcountContext
	 * @param ifd
	 *            ImportFileDescriptor
	 * @param format
	 *            String
	 * @param filterProperties
	 *            TreeProperties
	 * @param filePrt
	 *            Protocol
	 */
	AutoConvertImportFilterContext(EcountContext ctx, ImportFileDescriptor ifd,
			String format, TreeProperties filterProperties,
			Protocol filePrt) {
		this.ctx = ctx;
		this.ifd = ifd;
		this.format = format;
		this.filterProperties = filterProperties;
		this.filePrt = filePrt;
	}

	public void addFileError(String message) {
		filePrt.printError(message);
		// Until the ECOUNT_DATEN attributes are complete, messages are only buffered. Afterwards
		// they go straight into the XML as ERROR elements.
		if (edElem == null || !edElem.isAttributesComplete()) {
			// Meldungen werden bis nach dem Erzeugen des ECOUNT_DATEN
			// Elements gespeichert (siehe initECOUNT_DATEN)
			prtEntries.add(new PrtEntry(PrtEntryType.ERROR, message));
		} else {
			try {
				ERROR err = edElem.addElem_ERROR();
				err.attributesComplete();
				err.setValue(message);
				err.elementComplete();
			} catch (XMLException e) {
				filePrt.printError("Error adding ERROR element", e);
			}
		}
	}

	public void addFileWarning(String message) {
		filePrt.printWarning(message);
		// Same buffering rule as for errors, but written as WARNING elements.
		if (edElem == null || !edElem.isAttributesComplete()) {
			// Meldungen werden bis nach dem Erzeugen des ECOUNT_DATEN
			// Elements gespeichert (siehe initECOUNT_DATEN)
			prtEntries.add(new PrtEntry(PrtEntryType.WARNING, message));
		} else {
			try {
				WARNING warn = edElem.addElem_WARNING();
				warn.attributesComplete();
				warn.setValue(message);
				warn.elementComplete();
			} catch (XMLException e) {
				filePrt.printError("Error adding WARNING element", e);
			}
		}
	}

	public void forwardTo(StatusLogHandle statusLog, String format,
			InputStream in) throws ConvertException {
		// nicht unterstuetzt
		throw new SetupException("Unsupported operation");
	}

	public void forwardTo(StatusLogHandle statusLog, String format,
			InputStream in, TreeProperties prop) throws ConvertException {
		// nicht unterstuetzt
		throw new SetupException("Unsupported operation");
	}

	public EcountContext getContext() {
		return ctx;
	}

	public BigDecimal getCurrentIFI_ID() throws NoImportFileException {
		return null;
	}

	public ImportFileDescriptor getFileDescriptor() {
		return ifd;
	}

	public String getFormat() {
		return format;
	}

	public TreeProperties getProperties() {
		return filterProperties;
	}

	public Protocol getProtocol() {
		return filePrt;
	}

	public ECOUNT_DATEN initECOUNT_DATEN() throws ConvertException {
		// The XML output may be set up only once per context. initECOUNT_IMPORT calls this method
		// too, so calling both throws SetupException.
		if (xmlFile != null || xmlOutputStream != null) {
			throw new SetupException(
					"ImportFilter-Error: XML data already initialized");
		}

		try {
			// The file's full name is the temp prefix. File.createTempFile rejects prefixes under
			// three characters.
			xmlFile = File.createTempFile(ifd.getFullName(), ".ec_xml", ctx
					.getTempDir());
			xmlOutputStream = new FileOutputStream(xmlFile);

			// initialize ECOUNT_DATEN handler
			edElem = new ECOUNT_DATEN();
			edElem.setAtt_DATEINAME(ifd.getFullName());
			edElem.setAtt_ZEITSTEMPEL(ElementUtility.dateTime2String(ifd
					.getTimestamp()));
			edElem.setAtt_FORMAT(format);
			// If the filter properties have no DATENQUELLE, the format name is used.
			edElem.setAtt_DATENQUELLE(filterProperties.getProperty(
					"DATENQUELLE", format));
			xmlWriter = new ECOUNT_XmlWriter(new Abstract_ECOUNT_Handler() {
			}, filePrt, xmlOutputStream,
					"https://www.schema-host.example/dtd/ecount.dtd", true);
			edElem.setElementHandler(xmlWriter);
			// When the attributes complete, the buffered messages are written in arrival order.
			// The buffer is then emptied.
			edElem.addCompletionListener(new ElementCompleteListener() {
				public void beforeAttributesComplete(Element elem) {
				}

				public void beforeElementComplete(Element elem) {
				}

				public void afterElementComplete(Element elem) {
				}

				public void afterAttributesComplete(Element elem) {
					try {
						for (PrtEntry prt : prtEntries) {
							switch (prt.type) {
							case ERROR:
								ERROR err = edElem.addElem_ERROR();
								err.attributesComplete();
								err.setValue(prt.message);
								err.elementComplete();
								break;

							case WARNING:
								WARNING warn = edElem.addElem_WARNING();
								warn.attributesComplete();
								warn.setValue(prt.message);
								warn.elementComplete();
								break;
							}
						}
					} catch (XMLException e) {
						filePrt.printError("Error adding ERROR/WARNING element",
								e);
					}
					// The buffer is cleared even after an XMLException. Messages after the failing
					// one are not written.
					prtEntries.clear();
				}
			});

			return edElem;
		} catch (IOException | ElementFormatException e) {
			throw new ConvertException(e);
		}
	}

	public ECOUNT_IMPORT initECOUNT_IMPORT() throws ConvertException {
		// Ueber das ECOUNT_DATEN-Element werden alle bisherigen Daten gesetzt.
		initECOUNT_DATEN();

		ECOUNT_IMPORT ei = new ECOUNT_IMPORT();
		try {
			ei.setAtt_DATEINAME(edElem.getAtt_DATEINAME());
			ei.setAtt_ZEITSTEMPEL(edElem.getAtt_ZEITSTEMPEL());
			ei.setAtt_FORMAT(edElem.getAtt_FORMAT());
			ei.setAtt_DATENQUELLE(edElem.getAtt_DATENQUELLE());
			ei.setElementHandler(new EI2ED_XmlHandler(edElem));

			return ei;
		} catch (ElementFormatException e) {
			throw new ConvertException(e);
		}
	}

	public void closeImport() {
		// The writer is closed before the stream under it. Nulling both makes repeated calls
		// harmless. The XML temp file is kept for processExport.
		if (xmlWriter != null) {
			xmlWriter.close();
			xmlWriter = null;
		}
		if (xmlOutputStream != null) {
			try {
				xmlOutputStream.close();
			} catch (IOException e) {
                // nothing to do
			}
			xmlOutputStream = null;
		}
	}

	public void setArchiveTargetDir(String targetDir) {
		// not supported - do nothing
	}

	public void processExport(ECOUNT_Handler exportHandler) throws IOException,
			XMLException {
		// Needs a prior initECOUNT_DATEN or initECOUNT_IMPORT whose temp file still exists.
		if (xmlFile == null || !xmlFile.exists()) {
			throw new ExportException("No XML file");
		}

		XmlDocument xdoc = new XmlDocument(new DefaultElementHandlerFactory(
				exportHandler) {
			// Every entity, whatever its system id, resolves to the ecount.dtd resource next to
			// ECOUNT_ElementFactory, so parsing does not fetch the DTD URL.
			public InputStream resolveEntity(String publicName,
					String systemName) throws XMLException {
				return ECOUNT_ElementFactory.class
						.getResourceAsStream("ecount.dtd");
			}
		}, new ECOUNT_ElementFactory());

		try (InputStream in = new FileInputStream(xmlFile)) {
			xdoc.parse(in);
		}
	}

	File getXmlFile() {
		return xmlFile;
	}

	public ECOUNT_DATEN getEcountDaten() {
		return edElem;
	}
}
