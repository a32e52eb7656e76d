/*
 * Holds the state and settings behind the EDIFACT editor: the open file handle, the import
 * filters, the named export filters, and options stored as application properties. The constructor
 * builds all of this once and reports each stage on a status label. It checks the license, creates
 * the EDIFACT manager and its module filters when licensed, and reads import formats and export
 * filter definitions from configuration files and extra jars. It then adds built-in default
 * filters and an optional plugin. After data changes, setData notifies listeners, and
 * updateContentTypes fills the content-type set that getSuitableExportFilters, hasContentType and
 * getCurrentDataType read.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.ImportFilterRegistry;
import de.lornerio.ecount.dataimport.ImportFilterRegistryImpl;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.exportcom.filter.ExportFilter;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.APERAK;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.ecount.xml.EBIX_DOC;
import de.lornerio.ecount.xml.EBIX_MET_POINT;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IMBNOT;
import de.lornerio.ecount.xml.INSRPT;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.NOMINT;
import de.lornerio.ecount.xml.NOMRES;
import de.lornerio.ecount.xml.ORDCHG;
import de.lornerio.ecount.xml.ORDERS;
import de.lornerio.ecount.xml.ORDRSP;
import de.lornerio.ecount.xml.PARTIN;
import de.lornerio.ecount.xml.PRICAT;
import de.lornerio.ecount.xml.QUOTES;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.ecount.xml.REQDOC;
import de.lornerio.ecount.xml.REQEST;
import de.lornerio.ecount.xml.REQOTE;
import de.lornerio.ecount.xml.REQRES;
import de.lornerio.ecount.xml.SCHEDL;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTILTS;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDIFACT_Manager;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXmlAssignmentManager;
import de.lornerio.edifact.I_EdifactModuleDescriptor;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_CSV2;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_CSV_Factory;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_EcountWrapper;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_MSCONS_CSV2;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_MSCONS_CSV_LG;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_MSCONS_CSV_NewStructure;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_XML;
import de.lornerio.edifact.gui.exportfilter.UnsupportedSettingException;
import de.lornerio.edifact.gui.impl.ProgressWindowErrorHandler;
import de.lornerio.edifact.gui.importfilter.ImportFilter_EDIFACT;
import de.lornerio.edifact.gui.importfilter.ImportFilter_Generic;
import de.lornerio.edifact.gui.importfilter.ImportFilter_MSCONS_CSV2;
import de.lornerio.edifact.gui.importfilter.ImportFilter_XML;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.EDI_ParserHandler;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.IAppLoaderContext;
import de.lornerio.util.LibraryNotFoundException;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeEnum;

import java.awt.Label;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Serves both as the editor's data model and as the context handed to export filters; export
 * filters built from class names receive this instance directly.
 */
public class EdifactEditor_Model implements I_EdifactModel, I_EdifactExportContext2 {

	public static final String userLicenseName = "EDIFACT_USER_LICENSE";
	private static final String UNB_PREFIX_PROPERTY = "EDIFACT.UNB_PREFIX";
	private static final String EDI_SEQ_PROPERTY = "EDIFACT.UNB_SEQ";
	private static final String XML_VALIDATE_DTD = "XML.VALIDATE_DTD";
	private static final String MAX_ERRORS = "EDIFACT.MAX_ERRORS";
	/**
	 * Source and sink of every persistent setting; the getters and setters below translate between
	 * typed values and its string properties.
	 */
	protected final I_ApplicationService appSvc;
	private final boolean edifactLicensed;
	/**
	 * -1 marks "not read yet" so getMaxErrors loads the property lazily on first use.
	 */
	private int maxErrors = -1;
	
	/**
	 * Reads the property once, with a default of "200", and caches it. If the stored text is not a
	 * number, 100 is returned without caching, so later calls parse the property again.
	 */
	public int getMaxErrors() {
		if (maxErrors==-1) {
			String x = appSvc.getProperty(MAX_ERRORS, "200");
			try {
				maxErrors = Integer.parseInt(x);
			} catch (NumberFormatException e) {
				return 100;
			}
		}
		return maxErrors;
	}
	
	/**
	 * Parses first, so a non-numeric argument leaves both the cached value and the stored property
	 * unchanged and raises no error.
	 */
	public void setMaxErrors(String maxErrors) {
		try {
			this.maxErrors = Integer.parseInt(maxErrors);
			appSvc.setProperty(MAX_ERRORS, String.valueOf(maxErrors));
		} catch (NumberFormatException e) {
		}
	}
	
	/**
	 * Guards only the assignment and update of currentFileData; listener notification happens
	 * after the lock is released.
	 */
	private final Object DATA_LOCK = "DATA_LOCK"; //Marker-Object für synchronisierten Datenzugriff
	/**
	 * The handle for the open file, or null when none is set; most data getters return null in
	 * that case, and setData(Element, ...) does nothing.
	 */
	private IEditorFileHandle currentFileData = null;
	/**
	 * Ordered list of import filters: the EDIFACT filter and module filters first, then configured
	 * generic formats, XML and MSCONS CSV, then plugin filters.
	 */
	private final Collection<I_ImportFilter> fileImportFilters = new ArrayList<I_ImportFilter>();
	/**
	 * Keyed by display or short name in sorted order, so a later put under an existing name
	 * replaces the earlier filter; the constructor relies on this ordering of insertions.
	 */
	private final Map<String, I_ExportFilter> exportFilters = new TreeMap<String, I_ExportFilter>();
	/**
	 * Message element names from the installed modules, used by checkHasEDIFACT_Data to look for
	 * EDIFACT message children.
	 */
	private final Set<String> edifactMessageElementNames = new TreeSet<String>();
	/**
	 * Per-message-type options keyed as "TYPE.name"; the same object is passed to EDIFACT_Manager
	 * at construction, and setMessage_Property updates it alongside the stored property.
	 */
	private final TreeProperties messageTypeProperties = new DefaultTreeProperties();
	private final EDIFACT_Manager edifactManager;
	private final Collection<I_EditorPlugin> editorPlugins = new ArrayList<I_EditorPlugin>();
	
	
	public IEditorFileHandle getFileHandle() {
		return currentFileData;
	}
	
	/**
	 * A null charset is ignored, so the previously stored encoding stays in effect.
	 */
	void setEncoding(Charset charSet) {
		if (charSet!=null) {
			appSvc.setProperty("EDIFACT.charset", charSet.name());
		}
	}
	
	/**
	 * Falls back to ISO-8859-1 when nothing is stored; an unknown stored name makes
	 * Charset.forName throw.
	 */
	Charset getEncoding() {
		String name = appSvc.getProperty("EDIFACT.charset");
		if (name!=null) {
			return Charset.forName(name);
		}
		return StandardCharsets.ISO_8859_1;
	}
	
	void setDecimalSeparator(char decSep) {
		appSvc.setProperty("EDIFACT.decimalseparator", ""+decSep);
	}
	
	/**
	 * Returns the first character of the stored value, "." when none is stored.
	 */
	char getDecimalSeparator() {
		return appSvc.getProperty("EDIFACT.decimalseparator", ".").charAt(0);
	}
	
	/**
	 * Stores a symbolic name rather than the control characters: "\r\n" becomes DOS_WINDOWS, "\n"
	 * UNIX, "\r" MAC, and null, empty or any other string becomes NONE.
	 */
	void setLineBreak(String lineBreak) {
		if (lineBreak==null || lineBreak.length()<=0) {
			lineBreak = "NONE";
		} else {
			if (lineBreak.equals("\r\n")) {
				lineBreak="DOS_WINDOWS";
			} else if (lineBreak.equals("\n")) {
				lineBreak="UNIX";
			} else if (lineBreak.equals("\r")) {
				lineBreak="MAC";
			} else {
				lineBreak="NONE";
			}
		}
		appSvc.setProperty("EDIFACT.linebreak", lineBreak);
	}
	
	/**
	 * Reverses setLineBreak, ignoring case; NONE or any unrecognised name yields null, which
	 * saveEDIFACT passes on as "no line break".
	 */
	String getLineBreak() {
		String lineBreak = appSvc.getProperty("EDIFACT.linebreak", "NONE");
		if (lineBreak.equalsIgnoreCase("NONE")) {
			return null;
		}
		if (lineBreak.equalsIgnoreCase("DOS_WINDOWS")) {
			return "\r\n";
		}
		if (lineBreak.equalsIgnoreCase("UNIX")) {
			return "\n";
		}
		if (lineBreak.equalsIgnoreCase("MAC")) {
			return "\r";
		}
		return null;
	}
	
	void setTestFlag(boolean testFlag) {
		appSvc.setProperty("EDIFACT.testflag", testFlag?"Y":"N");
	}
	
	/**
	 * Stored as "Y"/"N" by setTestFlag; initEDI_File copies this flag into new EDIFACT files.
	 */
	boolean getTestFlag() {
		return Config.getBool(appSvc.getProperty("EDIFACT.testflag"), false);
	}
	
	void setShowDataElements(boolean showDataElements) {
		appSvc.setProperty("EDIFACT.showDataElements", showDataElements?"Y":"N");
	}
	
	boolean getShowDataElements() {
		return Config.getBool(appSvc.getProperty("EDIFACT.showDataElements"), false);
	}
	
	public Iterator<I_ImportFilter> getImportFilters() {
		return fileImportFilters.iterator();
	}
	
	public Iterator<I_EditorPlugin> getEditorPlugins() {
		return editorPlugins.iterator();
	}
	
	/**
	 * Returns null, not an empty list, when no content types are known or no XML data is loaded.
	 * dataTypes is filled only by updateContentTypes, so that method must run after the data
	 * changes.
	 */
	public Collection<I_ExportFilter> getSuitableExportFilters() {
		Collection<I_ExportFilter> cRet = null;
		if (!dataTypes.isEmpty() && currentFileData!=null && currentFileData.getXmlData()!=null) {
			cRet = new ArrayList<I_ExportFilter>();
			Element currentXmlData = currentFileData.getXmlData();
			for (Iterator<I_ExportFilter> it = exportFilters.values().iterator(); it.hasNext();) {
				I_ExportFilter filter = it.next();
				Iterator<EDI_CONTENT_TYPE> types = filter.getSupportedTypes();
				if (types!=null) {
					while (types.hasNext()) {
						EDI_CONTENT_TYPE next = types.next();
						if (dataTypes.contains(next)) {
							// Filters that implement I_ExportFilter2 also vet the data itself;
							// they are offered only for ECOUNT_Element data for which matches
							// returns true, and any exception from matches silently drops the
							// filter.
							if (filter instanceof I_ExportFilter2) {
								try {
									if (currentXmlData instanceof ECOUNT_Element) {
										if (((I_ExportFilter2)filter).matches((ECOUNT_Element)currentXmlData)) {
											cRet.add(filter);
										}
									}
								} catch (Throwable e) { }
							} else {
								cRet.add(filter);
							}
							// Stops at the first supported type present in the data, so each
							// filter is added at most once even if it supports several present
							// types.
							break;
						}
					}
				}
			}
		}
		return cRet;
	}
	
	/**
	 * Every registered filter, in name order, whatever data is loaded.
	 */
	public Collection<I_ExportFilter> getAllExportFilters() {
		return exportFilters.values();
	}
	
	/**
	 * Reads the persistent value only; for example type "MSCONS" and name "DefaultMsgType" read
	 * property "EDIFACT.MSCONS.DefaultMsgType".
	 */
	public String getMessage_Property(String messageType, String name) {
		return appSvc.getProperty("EDIFACT."+messageType+"."+name);
	}
	
	/**
	 * Writes both the persistent property (with the "EDIFACT." prefix) and the in-memory tree
	 * properties (without it), keeping the two views in step.
	 */
	public void setMessage_Property(String messageType, String name, String value) {
		appSvc.setProperty("EDIFACT."+messageType+"."+name, value);
		messageTypeProperties.setProperty(messageType+"."+name, value, 0);
	}
	
	/**
	 * Built-in defaults for message-type options, applied in the constructor unless a stored
	 * property overrides them.
	 */
	private static final Map<String, String> defaultMessageTypeProperties = new TreeMap<String, String>();
	
	static {
		defaultMessageTypeProperties.put("MSCONS.DefaultMsgType", "LG");
		defaultMessageTypeProperties.put("MSCONS.Ablesung_as_Verbrauch", "Y");
	}

	public static final String licenseName = "EDIFACT_VIEWER";
	
	public boolean isEdifactLicensed() {
		return edifactLicensed;
	}
	
	final EdifactXmlAssignmentManager ediXmlAmgr;
	ImportFilter_EDIFACT importFilterEDIFACT;
	
	/**
	 * Runs all initialisation synchronously and updates tfStatus before each stage. Failures in
	 * individual import or export filters are logged to the protocol and skipped; the declared
	 * exceptions come from license, manager or resource setup.
	 */
	public EdifactEditor_Model(I_ApplicationService applicationService, Label tfStatus) throws LicenseException, EdifactException, IOException, XMLException {
		this.appSvc = applicationService;
		// Registers the new assignment manager as the shared instance and keeps the reference
		// returned by setInstance.
		this.ediXmlAmgr = EdifactXmlAssignmentManager.setInstance(new EdifactXmlAssignmentManager());

		EDIFACT_GUI_TextResources etr = EDIFACT_GUI_TextResources.getInstance(applicationService);
		tfStatus.setText(etr.checkLicense.getText());
		// Only a fully valid license counts; any other state leaves the EDIFACT manager, EDIFACT
		// import filters and built-in export filters out.
		this.edifactLicensed = (applicationService.getLicenseManager().getLicenseState(licenseName) == LicenseManager.VALID_LICENSE);

		tfStatus.setText(etr.applyInternalSettings.getText());
		
		// For each default, a stored "EDIFACT."-prefixed property wins; e.g. stored
		// "EDIFACT.MSCONS.DefaultMsgType" = "X" puts "X" instead of "LG".
		for (Iterator<Map.Entry<String, String>> it = defaultMessageTypeProperties.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, String> entry = it.next();
			String key = entry.getKey();
			String value = entry.getValue();
			value = appSvc.getProperty("EDIFACT."+key, value);
			if (value!=null) {
				messageTypeProperties.setProperty(key, value, 0);
			}
		}

		// Without the license edifactManager stays null, so the methods that use it (loading,
		// output files, descriptors, installed modules) need a licensed model.
		if (edifactLicensed) {
			edifactManager = new EDIFACT_Manager(applicationService, messageTypeProperties, this);
			// Manager filters go in first, so filters added later under the same name replace
			// them.
			exportFilters.putAll(edifactManager.getExportFiltersMap());
			for (Iterator<I_EdifactModuleDescriptor> it = edifactManager.getModuleDescriptors().iterator(); it.hasNext();) {
				I_EdifactModuleDescriptor mod = it.next();
				String msgName = mod.getMessageElementName();
				if (msgName!=null) {
					edifactMessageElementNames.add(msgName);
				}
			}
			tfStatus.setText(etr.loading.getText(etr.ediImportFilter.getText()));
			// The EDIFACT import filter is kept in a field as well as in the list, and always
			// comes first in the import filter order.
			importFilterEDIFACT = new ImportFilter_EDIFACT(this);
			fileImportFilters.add(importFilterEDIFACT);

			tfStatus.setText(etr.loading.getText(etr.importFiltersFromModules.getText()));
			// Second pass over the modules adds their file import filters after the EDIFACT
			// filter.
			for (Iterator<I_EdifactModuleDescriptor> it = edifactManager.getModuleDescriptors().iterator(); it.hasNext();) {
				I_EdifactModuleDescriptor mod = it.next();
				Iterator<I_InputFileFilter> inputFileFilters = mod.getInputFileFilters();
				if (inputFileFilters!=null) {
					while (inputFileFilters.hasNext()) {
						fileImportFilters.add(inputFileFilters.next());
					}
				}
			}
		} else {
			edifactManager = null;
		}
		
		// Sorted and de-duplicated by format name only; TreeSet.add keeps the first entry for a
		// format, so entries from the text file win over same-named properties files read
		// afterwards.
		Set<InputFormatSpec> importPropertiesFormats = new TreeSet<InputFormatSpec>();
		// Each non-blank line holds "extensions;name;format" separated by semicolons; lines with
		// fewer than three fields are skipped.
		File configFile = new File(applicationService.getConfigDir(), "fileconverter_formats.txt");
		if (configFile.exists()) {
			tfStatus.setText(etr.loading.getText(etr.configuredImportFilters.getText()));
			try {
				BufferedReader bReader =
					new BufferedReader(new InputStreamReader(new FileInputStream(configFile), "ISO-8859-1"));
				try {
					String line;
					while ((line = bReader.readLine())!=null) {
						if ((line = line.trim()).length() > 0) {
							FixedStringTokenizer fTok =
								new FixedStringTokenizer(line, ";", (char) 0, true);
							String extensions = fTok.nextToken();
							if (fTok.hasMoreTokens()) {
								String name = fTok.nextToken();
								if (fTok.hasMoreTokens()) {
									String format = fTok.nextToken();
									// Name and extensions from the text file are kept as given;
									// they are only looked up from the registry later if empty.
									importPropertiesFormats.add(new InputFormatSpec(format, extensions, name));
								}
							}
						}
					}
				} finally {
					bReader.close();
				}
			} catch (IOException e) {
				applicationService.getProtocol().printError(etr.errorReadImportFormatFromPath.
					getText2(new Object[] {configFile.getPath(), e }));
			}
		}
		
		//Format-Definitionen aus Import-Properties
		File[] importConfigFiles =
			new File(appSvc.getConfigDir(), "import").listFiles(
				new FilenameFilter() {
					public boolean accept(File file, String filename) {
						return filename.toLowerCase().endsWith(".properties");
					}
				});
				
		// listFiles returns null when the directory is missing, so no formats are added then.
		if (importConfigFiles!=null) {
			for (int i = 0; i < importConfigFiles.length; i++) {
				String filename = importConfigFiles[i].getName();
				// Strips the extension, so "Foo.properties" gives format "Foo"; the filter
				// guarantees a dot is present. Name and extensions come from the registry later.
				String formatName = filename.substring(0,filename.lastIndexOf('.'));
				importPropertiesFormats.add(new InputFormatSpec(formatName));
			}
		}
		
		//Format-Definitionen aus Export-Properties
		tfStatus.setText(etr.loading.getText(etr.exportLiterConfigs.getText()));

		// Keyed by format name taken from the file name; presence of a key also suppresses the
		// automatic CSV2 export filter for that format below.
		Map<String, TreeProperties> exportProperties = new TreeMap<String, TreeProperties>();
		File[] exportConfigFiles =
			new File(appSvc.getConfigDir(), "export").listFiles(
				new FilenameFilter() {
					public boolean accept(File file, String filename) {
						return filename.toLowerCase().endsWith(".properties");
					}
				});
				
		if (exportConfigFiles!=null) {
			for (int i = 0; i < exportConfigFiles.length; i++) {
				String filename = exportConfigFiles[i].getName();
				String formatName = filename.substring(0,filename.lastIndexOf('.'));
				// Filled by a hand-written parser rather than java.util.Properties, so only simple
				// "key=value" lines are understood.
				TreeProperties prop = new DefaultTreeProperties(null,null);
				try {
					InputStream in =
						new FileInputStream(exportConfigFiles[i]);
					try {
						BufferedReader bReader =
							new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
						String line;
						while ((line=bReader.readLine())!=null) {
							line = line.trim();
							// Lines starting with "#" are comments; blank lines and lines whose
							// "=" is at position 0 or absent are skipped by the eq>0 test.
							if (line.startsWith("#")) {
								continue;
							}
							int eq = line.indexOf('=');
							if (eq>0) {
								prop.setProperty(line.substring(0, eq).trim(),
									line.substring(eq+1).trim(),
									3);
							}
						}
						bReader.close();
						// Stored only after the whole file was read; an IOException skips this
						// format and logs the file name.
						exportProperties.put(formatName, prop);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					appSvc.getProtocol().printError(
						etr.errorLoadExportConfigFrom.getText2(
							new Object[] {filename, e}));
				}
			}
		}

		// Registered before configured export filters, so a configured filter with the same short
		// name replaces it.
		if (edifactLicensed) {
			ExportFilter_XML efx = new ExportFilter_XML();
			exportFilters.put(efx.getShortName(appSvc), efx);
		}

		tfStatus.setText(etr.initializing.getText(etr.importModules.getText()));

		//Import-Filter
		ImportFilterRegistry importFilterReg =
			ImportFilterRegistryImpl.getInstance(applicationService);

		// For each format, looks up its properties and filter class in the registry; any failure
		// is logged and the format skipped.
		for (Iterator<InputFormatSpec> it0 = importPropertiesFormats.iterator(); it0.hasNext();) {
			InputFormatSpec def = it0.next();
			try {
				TreeProperties prop =
					importFilterReg.getImportFilterProperties(def.format);
				// Missing name falls back to the registry's "Name" property; with neither, the
				// format is skipped without a message.
				if (def.name==null || def.name.length()<=0) {
					def.name = prop.getProperty("Name");
					if (def.name==null || def.name.length()<=0) {
						continue;
					}
				}
				// Same fallback for "Extensions"; the comma-separated list, e.g. "csv,txt",
				// becomes the file filter's extension array.
				if (def.extensions==null || def.extensions.length()<=0) {
					def.extensions = prop.getProperty("Extensions");
					if (def.extensions==null || def.extensions.length()<=0) {
						continue;
					}
				}
				tfStatus.setText(etr.loading.getText(etr.importFilter.getText(def.name)));
				Class<? extends ImportFilter> filterClass =
					importFilterReg.getImportFilterClass(def.format);
				fileImportFilters.add(new ImportFilter_Generic(applicationService,
					new DefaultFileFilter(
							def.name,
							new FixedStringTokenizer(def.extensions, ",").toStringArray()),
						def.format, filterClass, prop));
				
				//Wenn es Import-Versionen, aber keine Export-Versionen gibt, dies versuchen
				if (!exportProperties.containsKey(def.format) &&
					filterClass.getName().endsWith("CSV2Handler")) {
					try {
						// Derived only when no export properties file exists for this format and
						// the import handler class name ends in CSV2Handler; settings the CSV2
						// exporter cannot handle are dropped without logging.
						exportFilters.put(def.name, new ExportFilter_CSV2(prop, def.name));
					} catch (UnsupportedSettingException e) {
						//Dieser Fehler wird bewusst ignoriert.
					} catch (EdifactException e) {
						applicationService.getProtocol().printError(
							etr.couldNotLoad.getText2(
								new Object[] { etr.exportFormat.getText(def.format), e.getMessage()} ));
					} catch (Throwable t) {
						applicationService.getProtocol().printError(
							etr.couldNotLoad.getText2(
								new Object[] {etr.exportFormat.getText(def.format), t.toString()} ));
					}
				}
			} catch (Throwable t) {
				applicationService.getProtocol().printError(
					 etr.couldNotLoad.getText2(
					 	new Object[] {etr.importFormat.getText(def.format), t.toString()} ));
			}
		}
		
		// Added after the configured formats, so they follow those filters in the import list.
		if (edifactLicensed) {
			fileImportFilters.add(new ImportFilter_XML());
			fileImportFilters.add(new ImportFilter_MSCONS_CSV2());
		}
		
		// Export filters from properties files are loaded only if at least one file was read.
		if (!exportProperties.isEmpty()) {
			IAppLoaderContext alc = appSvc.getAppLoaderContext2();
			// Jars matching the pattern feed one loader covering all of them, plus one loader per
			// jar below; with no jars, the model's own class loader is used.
			final String[] jarFiles = alc.listLibs("filter_export", "ecount_export_*.jar");
			ClassLoader parentClassLoader = EdifactEditor_Model.class.getClassLoader();
			ClassLoader allExportFilterClassLoader = jarFiles==null ? parentClassLoader :
				(ClassLoader)alc.getFilesClassLoader(jarFiles, parentClassLoader);

			Map<String, ClassLoader> classLoadersByShortName = new TreeMap<String, ClassLoader>();
			if (jarFiles!=null) {
				for (String filename : jarFiles) {
					// Cuts the 14-character "ecount_export_" prefix and the 4-character ".jar"
					// suffix, so "ecount_export_Foo.jar" is registered as "Foo".
					String shortName = filename.substring(14, filename.length()-4);
					ClassLoader cl =
						(ClassLoader)alc.getClassLoader2("filter_export/"+filename, parentClassLoader);
					if (cl!=null) {
						classLoadersByShortName.put(shortName, cl);
					}
				}
			}
			
			for (Iterator<Map.Entry<String, TreeProperties>> it = exportProperties.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, TreeProperties> entry = it.next();
				String format = entry.getKey();
				TreeProperties prop = entry.getValue();
				// The display name defaults to the format name when the file has no "Name" entry.
				String name = prop.getProperty("Name");
				if (name==null) {
					name = format;
				}
				// shortName selects the per-jar loader; it is the format unless an explicit
				// HandlerClass gives a different simple name.
				String handlerClass = prop.getProperty("HandlerClass");
				String shortName = format;
				if (handlerClass==null) {
					// Without HandlerClass the class name is built from the format, so format
					// "Foo" gives "de.lornerio.ecount.exportcom.filter.FooHandler", and shortName
					// stays the format.
					handlerClass = "de.lornerio.ecount.exportcom.filter."+shortName+"Handler";
				} else {
					// For "com.example.FooHandler" the simple name "FooHandler" is taken and the
					// "Handler" suffix removed, giving shortName "Foo".
					int lastDot = handlerClass.lastIndexOf('.');
					if (lastDot>0) {
						shortName = handlerClass.substring(lastDot+1);
					}
					if (shortName.endsWith("Handler")) {
						shortName = shortName.substring(0, shortName.length()-7);
					}
				}
				Class filterClass = null;
				try {
					filterClass = Class.forName(handlerClass);
				} catch (ClassNotFoundException notFound) {
					// Search order after the application class path fails: the jar named after
					// shortName, then the jar named after the format when shortName was derived
					// from the handler class, then the combined loader.
					ClassLoader filterCl = classLoadersByShortName.get(shortName);
					if (filterCl==null && shortName!=format) {
						filterCl = classLoadersByShortName.get(format);
					}
					if (filterCl==null) {
						filterCl = allExportFilterClassLoader;
					}
					try {
						filterClass = filterCl.loadClass(handlerClass);
					} catch (ClassNotFoundException notFoundInAll) {
						// If a dedicated jar loader was tried and failed, the combined loader gets
						// one more try; if that fails too, filterClass stays null.
						if (filterCl!=allExportFilterClassLoader) {
							try {
								filterClass = allExportFilterClassLoader.loadClass(handlerClass);
							} catch (ClassNotFoundException e) {
							}
						}						
					}
				}
				// An unresolved class is reported with both class name and format, and the format
				// is skipped.
				if (filterClass==null) {
					appSvc.getProtocol().printError(
						etr.noFilterClassForExportFormat.getText2(
							new Object[] { handlerClass, format }));
					continue;
				}
				// Three kinds of class are accepted: ExportFilter classes are wrapped under the
				// configured name, while I_ExportFilter classes and factories are keyed by the
				// filter's own short name, not by "Name".
				if (ExportFilter.class.isAssignableFrom(filterClass)) {
					try {
						exportFilters.put(name, new ExportFilter_EcountWrapper(name, prop, filterClass, this));
					} catch ( Throwable t) {
						appSvc.getProtocol().printError(
							etr.couldNotLoad.getText2(
								new Object[] { etr.exportFilter.getText2(new Object[] {name, format}), t.toString()} ));
					}
				} else if (I_ExportFilter.class.isAssignableFrom(filterClass)) {
					try {
						I_ExportFilter filterInstance =
							(I_ExportFilter) filterClass.newInstance();
						// Instantiated through the no-argument constructor; the properties file
						// contributes only the class name in this case.
						exportFilters.put(filterInstance.getShortName(appSvc), filterInstance);
					} catch (Throwable t) {
						appSvc.getProtocol().printError(
							"Could not load converter export filter "+name+" ("+format+"): "+t);
					}
				} else if (I_ExportFilterFactory.class.isAssignableFrom(filterClass)) {
					// Factories receive the parsed properties and build the filter from them.
					try {
						I_ExportFilterFactory factory =
							(I_ExportFilterFactory) (filterClass.newInstance());
						I_ExportFilter filterInstance =
							factory.newInstance(appSvc, prop);
						exportFilters.put(filterInstance.getShortName(appSvc), filterInstance);
					} catch (Throwable t) {
						appSvc.getProtocol().printError(
							"Could not load converter export filter "+name+" ("+format+"): "+t);
					}
				} else {
					appSvc.getProtocol().printError(
						"Could not load export filter "+name+" ("+format+"): unknown filter type");
				}
			}
		}
		
		if (edifactLicensed) {
			// Defaults are added only if nothing loaded earlier already uses the same name, so
			// configured filters can replace them.
			if (!exportFilters.containsKey("Ecount-CSV")) {
				exportFilters.put("Ecount-CSV",
					new ExportFilter_CSV_Factory().newInstance(appSvc, new DefaultTreeProperties()));
			}
			if (!exportFilters.containsKey("Lastgang-MSCONS-CSV")) {
				exportFilters.put("Lastgang-MSCONS-CSV",
					new ExportFilter_MSCONS_CSV_LG(new DefaultTreeProperties(), false));
			}
			if (!exportFilters.containsKey("Lastgang-MSCONS-GAS-CSV")) {
				exportFilters.put("Lastgang-MSCONS-GAS-CSV",
					new ExportFilter_MSCONS_CSV_LG(new DefaultTreeProperties(), true));
			}
			// When the Z23/Z24/Z27/Z28 filter is absent, both it and the 2019 filter are put,
			// replacing any filter already registered under the 2019 name; the next check covers
			// the case where only the 2019 name is free.
			if (!exportFilters.containsKey("MSCONS (Z23/Z24/Z27/Z28) CSV-Export")) {
				exportFilters.put("MSCONS (Z23/Z24/Z27/Z28) CSV-Export",
						new ExportFilter_MSCONS_CSV_NewStructure(new DefaultTreeProperties()));
				exportFilters.put("MSCONS CSV-Export (Version 2019)",
						new ExportFilter_MSCONS_CSV2());
			}
			if (!exportFilters.containsKey("MSCONS CSV-Export (Version 2019)")) {
				exportFilters.put("MSCONS CSV-Export (Version 2019)",
					new ExportFilter_MSCONS_CSV2());
			}
		}
			
		// The plugin jar is optional; a missing library is ignored, and other failures only print
		// to standard error.
		try {
			ClassLoader cl = (ClassLoader)appSvc.getAppLoaderContext2()
				.getClassLoader2("ebix/ebix_module.jar", EdifactEditor_Model.class.getClassLoader());
			if (cl!=null) {
				@SuppressWarnings("unchecked")
				Class<I_EditorPlugin> pluginClass = (Class<I_EditorPlugin>)cl.loadClass("de.lornerio.ebix.gui.EbixEditorPlugin");
				I_EditorPlugin editorPlugin = pluginClass.getConstructor(I_ApplicationService.class)
					.newInstance(appSvc);
				editorPlugins.add(editorPlugin);
				// Plugin filters are added last, so plugin export filters replace any filter with
				// the same short name.
				I_ImportFilter[] importFilters = editorPlugin.getImportFilters();
				if (importFilters!=null) {
					for (int i = 0; i < importFilters.length; i++) {
						fileImportFilters.add(importFilters[i]);
					}
				}
				I_ExportFilter[] plExportFilters = editorPlugin.getExportFilters();
				if (plExportFilters!=null) {
					for (int i = 0; i < plExportFilters.length; i++) {
						exportFilters.put(plExportFilters[i].getShortName(appSvc), plExportFilters[i]);
					}
				}
			}
		} catch (InvocationTargetException e) {
			// A LicenseException thrown by the plugin constructor arrives wrapped by reflection
			// and is reported as a missing license.
			if (e.getTargetException() instanceof LicenseException) {
				System.err.println("Missing ebix license");
			} else {
				System.err.println(e);
			}
		} catch (LibraryNotFoundException e) {
		} catch (Throwable e) {
			System.err.println(e);
		}

		tfStatus.setText(etr.modelInitialized.getText());

		// Shared static state of DataTypeEnum; it is created here only if no other code has set it
		// yet.
		if (DataTypeEnum.unknownValues==null) {
			DataTypeEnum.unknownValues = new TreeSet<String>();
		}
	}
	
	/**
	 * Import format description collected from configuration; name and extensions may be filled in
	 * later from registry properties.
	 */
	private class InputFormatSpec implements Comparable<InputFormatSpec> {
		final String format;
		String extensions = null;
		String name = null;
		InputFormatSpec(String format) {
			this(format, null, null);
		}
		InputFormatSpec(String format, String extensions, String name) {
			this.format = format;
			this.extensions = extensions;
			this.name = name;
		}
		/**
		 * Ordering and TreeSet duplicate detection use the format alone; extensions and name are
		 * ignored.
		 */
		public int compareTo(InputFormatSpec other) {
			return format.compareTo(other.format);
		}
	}
	
	/**
	 * Releases nothing; the model holds no resources needing cleanup.
	 */
	public void close() {
	}

	/**
	 * A Vector, so concurrent add/remove calls are synchronized per call.
	 */
	private final Collection<EdifactEditor_ModelListener> modelListeners =
		new Vector<EdifactEditor_ModelListener>();
	
	/**
	 * A listener added while data is loaded receives fileLoaded at once, so late listeners start
	 * in sync.
	 */
	public void addModelListener(EdifactEditor_ModelListener l) {
		modelListeners.add(l);
		if (currentFileData!=null) {
			l.fileLoaded(currentFileData.getEdifactData(), currentFileData.getXmlData());
		}
	}
	
	public void removeModelListener(EdifactEditor_ModelListener l) {
		modelListeners.remove(l);
	}
	
	/**
	 * Does nothing without a file handle; otherwise passes the handle's current EDIFACT and XML
	 * data to each listener in registration order.
	 */
	void fireFileLoaded() {
		if (currentFileData!=null) {
			for (Iterator<EdifactEditor_ModelListener> it = modelListeners.iterator(); it.hasNext();) {
				it.next().fileLoaded(currentFileData.getEdifactData(), currentFileData.getXmlData());
			}
		}
	}

	public IEDIFACT_FileData getEDIStructure() {
		return currentFileData!=null ? currentFileData.getEdifactData() : null;
	}
	
	public Element getXmlFileData() {
		return currentFileData!=null ? currentFileData.getXmlData() : null;
	}
	
	/**
	 * Hands filters the innermost useful element: an ECOUNT_DATEN wrapper with exactly one EDIFACT
	 * child returns that child, otherwise with exactly one EBIX_DOC child returns that; in all
	 * other cases the XML root itself.
	 */
	public Element getFilterXmlFileData() {
		Element xmlData = getXmlFileData();
		if (xmlData==null) {
			return null;
		}
		//kürzt ECOUNT_DATEN, wenn möglich
		if (xmlData instanceof ECOUNT_DATEN) {
			ECOUNT_DATEN ed = (ECOUNT_DATEN)xmlData;
			EDIFACT[] edi = ed.getElems_EDIFACT();
			if (edi.length==1) {
				return edi[0];
			}
			EBIX_DOC[] ebixDoc = ed.getElems_EBIX_DOC();
			if (ebixDoc.length==1) {
				return ebixDoc[0];
			}
		}
		return xmlData;
	}
	
	/**
	 * Parses the stream into edifactElement through the manager, using the stored encoding and an
	 * error handler limited to getMaxErrors() errors. Requires a licensed model, since it uses
	 * edifactManager.
	 */
	public void loadEDIFACT(EDIFACT edifactElement,
			InputStream in,
			String filename,
			I_ProgressMonitor progressWindow,
			IEditorFileHandle fileHandle) throws IOException, EdifactException, XMLException, ParseException {
		// Publishes the target element with no file data before parsing, so listeners see the new,
		// still empty element; this has no effect when no file handle is set.
		setData(edifactElement, null);
		try {
			EDI_ParserHandler ph = edifactManager.createParserHandler(
				filename,
				new GuiErrorHandler(appSvc.getProtocol(), getMaxErrors(), progressWindow, fileHandle),
				true);
			try {
				edifactManager.readEDIFACT(ph, edifactElement, in, progressWindow, getEncoding());
			} finally {
				// Runs even when parsing fails, so whatever structure the parser collected
				// replaces the placeholder and listeners are notified again.
				setData(edifactElement, ph.getFileData());
			}
		} catch (EdifactException e) {
			// The handle is told of the EDIFACT error before it is rethrown; other exception types
			// propagate without this notice.
			if (fileHandle!=null) {
				fileHandle.fileError(e);
			}
			throw e;
		}
	}
	
	/**
	 * Writes ediFile to out in the stored encoding and line-break style. The stream is flushed but
	 * not closed, so the caller keeps ownership.
	 */
	public void saveEDIFACT(
		OutputStream out, IEDIFACT_FileData ediFile, I_ProgressMonitor monitor)
			throws IOException, EdifactException {
		Charset charSet = getEncoding();
		Writer w = new OutputStreamWriter(out, charSet);
		// A UTF-8 byte order mark is written first only for UTF-8; other encodings get no marker.
		if (StandardCharsets.UTF_8.equals(charSet)) {
			w.write("\uFEFF");
		}
		// Errors during writing go to a progress-window handler capped at getMaxErrors(); the
		// handler is removed in the finally block so ediFile does not keep the monitor afterwards.
		ediFile.setErrorHandler(
			new ProgressWindowErrorHandler(appSvc.getProtocol(), getMaxErrors(), monitor));
		try {
			ediFile.write(w, getLineBreak());
		} finally {
			ediFile.setErrorHandler(null);
		}
		w.flush();
	}
	
	/**
	 * Saves the current handle's EDIFACT structure; with no handle or no structure it writes
	 * nothing and throws nothing.
	 */
	public void saveEDIFACT(
		OutputStream out, I_ProgressMonitor monitor) throws IOException, EdifactException, XMLException, ParseException {
		if (currentFileData!=null) {
			IEDIFACT_FileData currentEDIStructure = currentFileData.getEdifactData();
			if (currentEDIStructure!=null) {
				saveEDIFACT(out, currentEDIStructure, monitor);
			}
		}
	}

	/**
	 * Replaces the handle under the lock, then notifies listeners outside it; a null handle clears
	 * the data and sends no notification.
	 */
	public void setData(IEditorFileHandle data) {
		synchronized (DATA_LOCK) {
			currentFileData = data;
		}
		fireFileLoaded();
	}
	
	/**
	 * Updates the current handle in place instead of replacing it; a null XML element is replaced
	 * by a new empty EDIFACT element, so the handle never holds null XML data.
	 */
	public void setData(Element xmlData, IEDIFACT_FileData edifactData) {
		synchronized (DATA_LOCK) {
			if (currentFileData==null) {
				return;
			}
			currentFileData.setData(xmlData!=null ? xmlData : new EDIFACT(), edifactData);
		}
		fireFileLoaded();
	}

	/**
	 * Recomputed from scratch by updateContentTypes; empty until then or after data is cleared.
	 */
	private final Set<I_EdifactModel.EDI_CONTENT_TYPE> dataTypes = new HashSet<I_EdifactModel.EDI_CONTENT_TYPE>();
	
	public boolean hasContentType(EDI_CONTENT_TYPE contentType) {
		return dataTypes.contains(contentType);
	}
	
	/**
	 * Returns one of the present types; with several, which one comes first depends on HashSet
	 * iteration order.
	 */
	public String getCurrentDataType() {
		if (dataTypes.size()>0) {
			return dataTypes.iterator().next().toString();
		} else {
			return null;
		}
	}
	
	/**
	 * Clears the set first, so types of earlier data never linger. The root element's class picks
	 * the message type, and metering-point children add LASTGANG or ZAEHLERSTAND when load
	 * profiles or meter readings are present.
	 */
	public void updateContentTypes() {
		dataTypes.clear();
		if (currentFileData==null) {
			return;
		}
		Element currentXmlData = currentFileData.getXmlData();
		if (currentXmlData!=null) {
			// Wrapper and EDIFACT roots are scanned recursively; a bare ZAEHLPUNKT root adds only
			// LASTGANG/ZAEHLERSTAND, no message type.
			if (currentXmlData instanceof ECOUNT_DATEN) {
				fetchContentTypes((ECOUNT_DATEN)currentXmlData);
			} else if (currentXmlData instanceof EDIFACT) {
				fetchContentTypes((EDIFACT)currentXmlData);				
			} else if (currentXmlData instanceof MSCONS) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.MSCONS);
				fetchContentTypes(((MSCONS)currentXmlData).getElems_ZAEHLPUNKT());
			} else if (currentXmlData instanceof ALOCAT) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ALOCAT);
				fetchContentTypes(((ALOCAT)currentXmlData).getElems_ZAEHLPUNKT());
			} else if (currentXmlData instanceof IMBNOT) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.IMBNOT);
				fetchContentTypes(((IMBNOT)currentXmlData).getElems_ZAEHLPUNKT());
			} else if (currentXmlData instanceof IFTSTA) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.IFTSTA);
			} else if (currentXmlData instanceof SCHEDL) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.SCHEDL);
				fetchContentTypes(((SCHEDL)currentXmlData).getElems_ZAEHLPUNKT());
			} else if (currentXmlData instanceof NOMINT) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.NOMINT);
				fetchContentTypes(((NOMINT)currentXmlData).getElems_ZAEHLPUNKT());
			} else if (currentXmlData instanceof NOMRES) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.NOMRES);
				fetchContentTypes(((NOMRES)currentXmlData).getElems_ZAEHLPUNKT());
			} else if (currentXmlData instanceof UTILMD) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.UTILMD);
			} else if (currentXmlData instanceof INVOIC) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.INVOIC);
			} else if (currentXmlData instanceof ORDERS) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ORDERS);
			} else if (currentXmlData instanceof ORDRSP) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ORDRSP);
			} else if (currentXmlData instanceof QUOTES) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.QUOTES);
			} else if (currentXmlData instanceof REQOTE) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQOTE);
			} else if (currentXmlData instanceof REQEST) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQEST);
			} else if (currentXmlData instanceof REQRES) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQRES);
			} else if (currentXmlData instanceof INSRPT) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.INSRPT);
			} else if (currentXmlData instanceof PRICAT) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.PRICAT);
				fetchContentTypes(((PRICAT)currentXmlData).getElems_LINIE());
			} else if (currentXmlData instanceof REMADV) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REMADV);
			} else if (currentXmlData instanceof REQDOC) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQDOC);
			} else if (currentXmlData instanceof CONTRL) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.CONTRL);
			} else if (currentXmlData instanceof APERAK) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.APERAK);
			} else if (currentXmlData instanceof SLPASP) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.SLPASP);
			} else if (currentXmlData instanceof COMDIS) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.COMDIS);
			} else if (currentXmlData instanceof UTILTS) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.UTILTS);
			} else if (currentXmlData instanceof ORDCHG) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ORDCHG);
			} else if (currentXmlData instanceof PARTIN) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.PARTIN);
			} else if (currentXmlData instanceof ZAEHLPUNKT) {
				fetchContentTypes((ZAEHLPUNKT)currentXmlData);
			}
		}
	}
	
	/**
	 * Visits every EDIFACT, ZAEHLPUNKT and EBIX_DOC child, so a wrapper holding several documents
	 * can produce several message types.
	 */
	private void fetchContentTypes(ECOUNT_DATEN ed) {
		EDIFACT[] ediElems = ed.getElems_EDIFACT();
		for (int i = 0; i < ediElems.length; i++) {
			fetchContentTypes(ediElems[i]);
		}
		ZAEHLPUNKT[] zptElems = ed.getElems_ZAEHLPUNKT();
		for (int i = 0; i < zptElems.length; i++) {
			fetchContentTypes(zptElems[i]);
		}
		EBIX_DOC[] ebdElems = ed.getElems_EBIX_DOC();
		for (int i = 0; i < ebdElems.length; i++) {
			fetchContentTypes(ebdElems[i]);
		}
	}
	
	/**
	 * Each ebIX document marks EBIX; LASTGANG is added if any metering point has at least one load
	 * profile.
	 */
	private void fetchContentTypes(EBIX_DOC ed) {
		dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.EBIX);
		EBIX_MET_POINT[] zptElems = ed.getElems_EBIX_MET_POINT();
		for (int i = 0; i < zptElems.length; i++) {
			if (zptElems[i].getElems_LASTGANG().length>0) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.LASTGANG);
			}
		}
	}

	/**
	 * The first message type with a non-zero count wins, so one EDIFACT element yields at most one
	 * message type. Only PRICAT, MSCONS, ALOCAT, IMBNOT, SCHEDL, NOMINT and NOMRES also scan their
	 * content for LASTGANG or ZAEHLERSTAND.
	 */
	private void fetchContentTypes(EDIFACT edi) {
		//Nachrichten-Inhalt
		if (edi.getCountUTILMD()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.UTILMD);
		} else if (edi.getCountINVOIC()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.INVOIC);
		} else if (edi.getCountORDERS()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ORDERS);
		} else if (edi.getCountIFTSTA()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.IFTSTA);
		} else if (edi.getCountPRICAT()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.PRICAT);
			for (PRICAT p : edi.getElems_PRICAT()) {
				fetchContentTypes(p.getElems_LINIE());
			}
		} else if (edi.getCountQUOTES()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.QUOTES);
		} else if (edi.getCountREQOTE()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQOTE);
		} else if (edi.getCountREQEST()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQEST);
		} else if (edi.getCountREQRES()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQRES);
		} else if (edi.getCountINSRPT()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.INSRPT);
		} else if (edi.getCountREMADV()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REMADV);
		} else if (edi.getElems_REQDOC().length>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.REQDOC);
		} else if (edi.getCountORDRSP()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ORDRSP);
		} else if (edi.getCountSLPASP()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.SLPASP);
		} else if (edi.getCountORDCHG()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ORDCHG);
		} else if (edi.getCountAPERAK()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.APERAK);
		} else 
			//bestätigt ein übernommene Nachricht
		if (edi.getCountCONTRL()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.CONTRL);
		} else if (edi.getCountSSQNOT()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.SSQNOT);
		} else if (edi.getCountCOMDIS()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.COMDIS);
		} else if (edi.getCountUTILTS()>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.UTILTS);
		} else
			if (edi.getCountPARTIN()>0) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.PARTIN);
		} else {
			// The metering message kinds are checked in this order and the first present one ends
			// the method after its metering points are scanned; e.g. an element with both MSCONS
			// and ALOCAT yields MSCONS only.
			MSCONS[] msc = edi.getElems_MSCONS();
			if (msc.length>0) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.MSCONS);
				for (int i = 0; i < msc.length; i++) {
					fetchContentTypes(msc[i].getElems_ZAEHLPUNKT());
				}
				return;
			} 
			
			ALOCAT[] alocat = edi.getElems_ALOCAT();
			if (alocat.length>0) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ALOCAT);
				for (int i = 0; i < alocat.length; i++) {
					fetchContentTypes(alocat[i].getElems_ZAEHLPUNKT());
				}
				return;
			}
			IMBNOT[] imbnot = edi.getElems_IMBNOT();
			if (imbnot.length>0) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.IMBNOT);
				for (int i = 0; i < imbnot.length; i++) {
					fetchContentTypes(imbnot[i].getElems_ZAEHLPUNKT());
				}
				return;
			}
			SCHEDL[] schedl = edi.getElems_SCHEDL();
			if (schedl.length>0) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.SCHEDL);
				for (int i = 0; i < schedl.length; i++) {
					fetchContentTypes(schedl[i].getElems_ZAEHLPUNKT());
				}
				return;
			}
			NOMINT[] nomint = edi.getElems_NOMINT();
			if (nomint.length>0) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.NOMINT);
				for (int i = 0; i < nomint.length; i++) {
					fetchContentTypes(nomint[i].getElems_ZAEHLPUNKT());
				}
				return;
			}
			NOMRES[] nomres = edi.getElems_NOMRES();
			if (nomres.length>0) {
				dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.NOMRES);
				for (int i = 0; i < nomres.length; i++) {
					fetchContentTypes(nomres[i].getElems_ZAEHLPUNKT());
				}
				return;
			}

			// With no recognised message at all, metering points directly under the EDIFACT
			// element are still scanned, so content types can be found without a message type.
			for (ZAEHLPUNKT zpt : edi.getElems_ZAEHLPUNKT()) {
				fetchContentTypes(zpt);
			}
		}
	}
	
	private void fetchContentTypes(ZAEHLPUNKT[] zptElems) {
		if (zptElems.length>0) {
			for (int i = 0; i<zptElems.length; i++) {
				fetchContentTypes(zptElems[i]);
			}
		}
	}
	
	/**
	 * A metering point contributes LASTGANG through its lines and ZAEHLERSTAND through its meters'
	 * readings.
	 */
	private void fetchContentTypes(ZAEHLPUNKT zpt) {
		fetchContentTypes(zpt.getElems_LINIE());
		ZAEHLER[] zae = zpt.getElems_ZAEHLER();
		if (zae.length>0) {
			for (int i = 0; i<zae.length; i++) {
				fetchContentTypes(zae[i]);
			}
		}
	}	

	private void fetchContentTypes(LINIE[] linElems) {
		if (linElems.length>0) {
			for (int i = 0; i<linElems.length; i++) {
				fetchContentTypes(linElems[i]);
			}
		}
	}

	private void fetchContentTypes(LINIE linie) {
		if (linie.getElems_LASTGANG().length>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.LASTGANG);
		}
	}	
	
	private void fetchContentTypes(ZAEHLER zaehler) {
		if (zaehler.getElems_ZAEHLERSTAND().length>0) {
			dataTypes.add(I_EdifactModel.EDI_CONTENT_TYPE.ZAEHLERSTAND);
		}
	}	

	/**
	 * Depends on edifactManager, which exists only for a licensed model.
	 */
	public Collection<I_EdifactModuleDescriptor> getInstalledModules() {
		return edifactManager.getModuleDescriptors();
	}
	
	public String[] getEdifactMessageElementNames() {
		return edifactMessageElementNames.toArray(new String[edifactMessageElementNames.size()]);
	}
	
	/**
	 * Recurses into the EDIFACT children of an ECOUNT_DATEN wrapper, then checks whether the
	 * element itself has any child named after an installed module's message element.
	 */
	public boolean checkHasEDIFACT_Data(Element xmlData) {
		if (xmlData==null) {
			return false;
		} else if (xmlData instanceof ECOUNT_DATEN) {
			EDIFACT[] ediElems = ((ECOUNT_DATEN)xmlData).getElems_EDIFACT();
			if (ediElems!=null) {
				for (int i = 0; i < ediElems.length; i++) {
					if (checkHasEDIFACT_Data(ediElems[i])) {
						return true;
					}
				}
			}
		}
		// A name unknown to this element's type makes getElementTypeID throw; that name is skipped
		// and the search continues.
		for (Iterator<String> it = edifactMessageElementNames.iterator(); it.hasNext();) {
			try {
				if (xmlData.getSubElementCount(xmlData.getElementTypeID(it.next()))>0) {
					return true;
				}
			} catch (XMLException e) {
			}
		}
		return false;
	}
	
	/**
	 * Uses the stored decimal separator.
	 */
	public IEDIFACT_FileData newOutputFile(EDIFACT ediXml, I_ProgressMonitor monitor)
		throws EdifactException {
		return newOutputFile(ediXml, monitor, getDecimalSeparator());
	}
	
	/**
	 * Builds an empty output file and copies sender, receiver and test flag from the EDIFACT
	 * element's attributes; sender and receiver are set only when their IDs are non-empty.
	 */
	public IEDIFACT_FileData newOutputFile(EDIFACT ediXml, I_ProgressMonitor monitor, char decimalSeparator)
		throws EdifactException {
		String unbRef = ediXml.getAtt_UNB_REF();
		// A missing or empty interchange reference is replaced by a new one from the counter,
		// which also advances the stored counter.
		if (unbRef == null || unbRef.length() <= 0) {
			unbRef = generateUNB_REF();
		}
		
		IEDIFACT_FileData ret =
			new EDIFACT_OutputFile(
				edifactManager.getMessageDescriptorManager(),
				unbRef,
				decimalSeparator);
		String senderId=ediXml.getAtt_SENDER_ID();
		if (senderId!=null && senderId.length()>0) {
			ret.setSender(ediXml.getAtt_SENDER_ID(), UNB_Util.encodeUnbIdType(ediXml.getAtt_SENDER_ID_TYP()), null);
		}
		String receiverId=ediXml.getAtt_EMPFAENGER_ID();
		if (receiverId!=null && receiverId.length()>0) {
			ret.setReceiver(ediXml.getAtt_EMPFAENGER_ID(), UNB_Util.encodeUnbIdType(ediXml.getAtt_EMPFAENGER_ID_TYP()), null);
		}
		ret.setErrorHandler(new ProgressWindowErrorHandler(appSvc.getProtocol(), getMaxErrors(), monitor));
		
		ret.setTest(ediXml != null && getBool1_0_Y_N(ediXml.getAtt_TEST(), false));
		// The new file becomes the EDIFACT data of the current handle, which must be set; its XML
		// data is kept, and listeners are notified.
		currentFileData.setData(currentFileData.getXmlData(), ret);
		fireFileLoaded();
		return ret;
	}
	
	/**
	 * Accepts "1", "Y" or "J" as true and "0" or "N" as false, ignoring case; anything else, null
	 * or empty gives def.
	 */
	private boolean getBool1_0_Y_N(String val, boolean def) {
		return getBool(val, def, new String[] { "1", "Y", "J" }, new String[] { "0", "N" });
	}

	/**
	 * True values are checked before false values, so a string in both arrays would count as true.
	 */
	private boolean getBool(String val, boolean def, String[] trueValues, String[] falseValues) {
		if (val != null && val.length() > 0) {
			for(int i = 0; i < trueValues.length; ++i) {
				if (trueValues[i].equalsIgnoreCase(val)) {
					return true;
				}
			}
			for(int i = 0; i < falseValues.length; ++i) {
				if (falseValues[i].equalsIgnoreCase(val)) {
					return false;
				}
			}
			return def;
		} else {
			return def;
		}
	}
	
	public EDIFACT_FileDescriptor createFileDescriptor() throws EdifactException {
		return new EDIFACT_FileDescriptor(edifactManager.getMessageDescriptorManager());
	}
	
	public IMessageDescriptorManager getMessageDescriptorManager() {
		return edifactManager.getMessageDescriptorManager();
	}
	
	public void initEDI_File(IEDIFACT_FileData ediFile) throws EdifactException {
		ediFile.setTest(getTestFlag());
	}
	
	/**
	 * Returns the stored counter, with the prefix in front, and stores counter+1. E.g. counter
	 * "41" and prefix "AB" give "AB41" and store "42". A non-numeric counter is returned unchanged
	 * and reset to "1".
	 */
	public String generateUNB_REF() {
		String ediId = getUnbCounter();
		try {
			setUnbCounter(String.valueOf(Long.parseLong(ediId)+1));
		} catch (NumberFormatException e) {
			setUnbCounter("1");
		}
		String prefix = getUnbPrefix();
		if (prefix!=null) {
			ediId = prefix+ediId;
		}
		return ediId;
	}
	
	/**
	 * Default "1" when no counter is stored yet.
	 */
	String getUnbCounter() {
		return appSvc.getProperty(EDI_SEQ_PROPERTY, "1");
	}
	
	void setUnbCounter(String counter) {
		appSvc.setProperty(EDI_SEQ_PROPERTY, counter);
	}

	String getUnbPrefix() {
		return appSvc.getProperty(UNB_PREFIX_PROPERTY);
	}
	
	void setUnbPrefix(String prefix) {
		appSvc.setProperty(UNB_PREFIX_PROPERTY, prefix);
	}
	
	void setValidateDTD(boolean isValidate) {
		appSvc.setProperty(XML_VALIDATE_DTD, isValidate?"Y":"N");
	}
	
	/**
	 * Defaults to true when not set; stored as "Y"/"N".
	 */
	public boolean getValidateDTD() {
		return Config.getBool(appSvc.getProperty(XML_VALIDATE_DTD), true);
	}
	
	private String XML_LOAD_DTD = "XML.LOAD_EXTERNAL_DTD";
	
	void setLoadDTD(boolean isLoadDTD) {
		appSvc.setProperty(XML_LOAD_DTD, isLoadDTD?"Y":"N");
	}
	
	/**
	 * Also defaults to true; the property key is held in the instance field above.
	 */
	boolean getloadDTD() {
		return Config.getBool(appSvc.getProperty(XML_LOAD_DTD), true);
	}
	
	/**
	 * The batch-mode options below are "Y"/"N" properties, each with its own default when unset.
	 */
	boolean getBatchMode_AlwaysQueryFilename() {
		return Config.getBool(appSvc.getProperty("BatchMode.AlwaysQueryFilename"), false);
	}
	
	void setBatchMode_AlwaysQueryFilename(boolean value) {
		appSvc.setProperty("BatchMode.AlwaysQueryFilename", value?"Y":"N");
	}
	
	boolean getBatchMode_BreakOnError() {
		return Config.getBool(appSvc.getProperty("BatchMode.BreakOnError"), true);
	}
	
	void setBatchMode_BreakOnError(boolean value) {
		appSvc.setProperty("BatchMode.BreakOnError", value?"Y":"N");
	}
	
	boolean getBatchMode_FilenameFromSource() {
		return Config.getBool(appSvc.getProperty("BatchMode.FilenameFromSource"), true);
	}
	
	void setBatchMode_FilenameFromSource(boolean value) {
		appSvc.setProperty("BatchMode.FilenameFromSource", value?"Y":"N");
	}
	
	boolean getBatchMode_Overwrite() {
		return Config.getBool(appSvc.getProperty("BatchMode.Overwrite"), true);
	}
	
	void setBatchMode_Overwrite(boolean value) {
		appSvc.setProperty("BatchMode.Overwrite", value?"Y":"N");
	}
	
	boolean getBatchMode_Contrl() {
		return Config.getBool(appSvc.getProperty("BatchMode.CONTRL"), false);
	}
	
	void setBatchMode_Contrl(boolean value) {
		appSvc.setProperty("BatchMode.CONTRL", value?"Y":"N");
	}

	/**
	 * Created on first use and reused, so later dialogs keep the last directory and selection.
	 */
	private static JFileChooser licenseFileChooser = null;

	/**
	 * Shows a modal open dialog over the application's reference component and returns the chosen
	 * file, or null if cancelled. On first use it starts in the stored license file's directory,
	 * else the working directory.
	 */
	public static File selectUserLicenseFile(I_ApplicationService appSrv) {
		if (licenseFileChooser == null) {
			String sUserLicenseFile = appSrv.getProperty(userLicenseName);
			File userLicenseFile = null;
			if (sUserLicenseFile != null) {
				userLicenseFile = new File(sUserLicenseFile);
			}
			File dir = appSrv.getWorkingDir();
			if (userLicenseFile != null) {
				dir = userLicenseFile.getParentFile();
			}
			licenseFileChooser = new JFileChooser(dir);
			if (userLicenseFile != null) {
				licenseFileChooser.setSelectedFile(userLicenseFile);
			}
			licenseFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			licenseFileChooser.setMultiSelectionEnabled(false);
			// Shows directories, so the user can navigate, and files whose names end in
			// "license.dat", ignoring case.
			licenseFileChooser.setFileFilter(new FileFilter() {
				public boolean accept(File f) {
					return f.isDirectory() ||
						f.getName().toLowerCase().endsWith("license.dat");
				}
				public String getDescription() {
					return "Lornerio License (*license.dat)";
				}
			});
		}
		int res = licenseFileChooser.showOpenDialog(appSrv.getReferenceComponent());
		if (res == JFileChooser.APPROVE_OPTION) {
			return licenseFileChooser.getSelectedFile();
		}
		return null;
	}

	/**
	 * Copies the chosen file over license.dat in the config directory, replacing any existing
	 * file, and returns true. On an IOException it returns false, showing an error unless quiet.
	 */
	public static boolean importUserLicenseFile(I_ApplicationService appSrv, File userLicenseFile, boolean quiet) {
		File defaultLicenseFile = new File(appSrv.getConfigDir(), "license.dat");
		try {
			OutputStream out = new FileOutputStream(defaultLicenseFile);
			try {
				InputStream in = new FileInputStream(userLicenseFile);
				byte[] buffer = new byte[4096];
				// Copies in 4096-byte chunks until read reports end of stream.
				for (int len; (len = in.read(buffer)) > 0;) {
					out.write(buffer, 0, len);
				}
				in.close();
			} finally {
				out.close();
			}
			// Copies the source's modification time to the copy once its content is written.
			defaultLicenseFile.setLastModified(userLicenseFile.lastModified());
			return true;
		} catch (IOException e) {
			if (!quiet) {
				appSrv.getMessageViewer().showError("Could not import license: " + e.getMessage());
			}
			return false;
		}
	}
	
}
