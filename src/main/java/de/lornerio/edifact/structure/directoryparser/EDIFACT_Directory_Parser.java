/*
 * Converts one zipped EDIFACT directory release into XML dictionary files. processDirectory
 * derives the file prefix and download URL from the release name and fetches the archive through
 * WebCache. It then buffers the archive so that each pass can reset and rescan the same outer zip.
 * The passes run in a fixed order: data elements, code lists (given the data element map),
 * composite elements, segments and messages, and each later pass receives the maps built before
 * it. The results are written under the writable directory as files named after the directory,
 * such as D96A_ED.xml, D96A_CD.xml, D96A_CS.xml, plus one D96A_MD_<message>.xml per message.
 */
package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.util.GenericProtocol;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLPagingWriter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class to convert EDIFACT directory file to XML file
 */
public class EDIFACT_Directory_Parser {
	private final static Logger log = LoggerFactory.getLogger(EDIFACT_Directory_Parser.class);

	/**
	 * Target directory for every generated XML file. It is created on demand, and if it is null
	 * processDirectory fails with an IOException after the download.
	 */
	private final File dictionaryBaseWritable;

	private final WebCache webCache;
	private final URL baseURL;
	/**
	 * Looked up by directory name, such as D96A. A value found here replaces the computed download
	 * URL.
	 */
	private static final Properties dictionaryURLs = new Properties();
	
	/**
	 * Default base URL. Relative paths are appended by string concatenation, so any base URL must
	 * end with a slash.
	 */
	private static final String URL = "https://service.unece.org/trade/untdid/";

	/**
	 * Uses the default base URL, and parsing it can throw MalformedURLException.
	 */
	public EDIFACT_Directory_Parser(File dictionaryBase, WebCache webCache) throws MalformedURLException {
		this(dictionaryBase, null, webCache, new URL(URL));
	}

	public EDIFACT_Directory_Parser(File dictionaryBase, WebCache webCache, URL baseURL) {
		this(dictionaryBase, null, webCache, baseURL);
	}

	public EDIFACT_Directory_Parser(File dictionaryBaseWriteable, File dictionaryBaseReadOnly, WebCache webCache, URL baseURL) {
		this.dictionaryBaseWritable = dictionaryBaseWriteable;
		this.webCache = webCache;
		this.baseURL = baseURL;
	}

	/**
	 * specName is a two-digit year plus a letter, such as 96A, and specType is prefixed to form
	 * the directory name, so D and 96A give D96A. A null messageFilter writes every message;
	 * otherwise only the message with that exact name is written.
	 */
	public void processDirectory(String specType, String specName, String messageFilter, I_ProgressMonitor progressMonitor) throws EdifactException, IOException {
		BufferedInputStream bis = null;
		try {
			String specFilePrefix;

			int versionYear = 0;
			// TODO Quick and dirty
			if (specName.length() != 3) {
				throw new EdifactException("unsupported release: " + specName + " ; something like 99a or 03a expected");
			}
			try {
				// Years above 90 are taken as 19xx. "95A" sorts before "95B" and is rejected.
				// "01A" also sorts before "95B", but its year is 1, so the year test lets 2000s
				// releases through.
				versionYear = Integer.parseInt(specName.substring(0, 2));
				if (specName.compareTo("95B") < 0 && versionYear > 90) {
					throw new EdifactException("Specs before 95B are not supported: " + specName);
				}
			}
			catch (NumberFormatException e) {
				throw new EdifactException("Invalid spec name: " + specName);
			}

			// Releases 95B to 96B use the tr prefix, and later ones use ed. For example, 96B looks
			// for tred.zip and 97A looks for eded.zip for the data elements.
			if (specName.compareTo("97A") < 0 && versionYear > 90) {
				specFilePrefix = "tr";
			}
			else {
				specFilePrefix = "ed";
			}
			String dirName = specType + specName;
			String sURL = dictionaryURLs.getProperty(dirName);
			if (sURL == null) {
				// D9x and D01x come from the download folder, for example base +
				// download/d96a.zip. Later releases come from a per-release folder, for example
				// base + d03a/d03a.zip, and D02A uses d02a/02A.zip.
				if (dirName.startsWith("D9") || dirName.startsWith("D01")) {
					sURL = baseURL + "download/" + dirName.toLowerCase() + ".zip";
				} else {
					String fileName = dirName.toLowerCase() + ".zip";
					if(dirName.equals("D02A")) {
						fileName = "02A.zip";
					}
					sURL = baseURL + dirName.toLowerCase() + "/" + fileName;
				}
			}
			URL specZipURL = new URL(sURL);

			// buffer the file so that it can be read several times
			bis = new BufferedInputStream(webCache.getWebResource(specZipURL, progressMonitor), 5000000);
			bis.mark(5000000);
			log.info("Processing EDIFACT spec file " + specZipURL.toString());

			if (dictionaryBaseWritable == null) {
				throw new IOException("No writeable directory for dictionary");
			}
			if (!dictionaryBaseWritable.exists()) {
				dictionaryBaseWritable.mkdirs();
			}

			// process data elements
			EDIFACT_DIRECTORY dir = initDictionaryFile(new File(dictionaryBaseWritable, dirName + "_ED.xml"), dirName);
			Map<String, DataElementDescription> dataElements = processDataElements(bis, specType, specName, specFilePrefix);
			// Rewinds to the mark so that the next pass reads the outer archive from its first
			// entry.
			bis.reset(); // process code list with same stream

			// process code lists that are from a separate file
			processCodeLists(bis, specType, specName, specFilePrefix, dataElements); // no xml output
			// Writing comes after processCodeLists, which received the same map, so whatever that
			// pass records on the descriptions is already in place when they are written.
			writeOutDataElements(dir, dataElements); // write out data elements and codes to one XML file
			// Finishes the root element of the _ED file. Every file opened by initDictionaryFile
			// needs this call.
			dir.elementComplete();

			// process composite data elements
			bis.reset();
			dir = initDictionaryFile(new File(dictionaryBaseWritable, dirName + "_CD.xml"), dirName);
			// CompositeElementsProcessor writes into dir directly. The map it returns is passed on
			// to the segment and message passes.
			Map<String, CompositeElementDescription> compositeElements = processCompositeElements(dir, bis, specType, specName, specFilePrefix, dataElements);
			dir.elementComplete();

			// process segments
			bis.reset();
			dir = initDictionaryFile(new File(dictionaryBaseWritable, dirName + "_CS.xml"), dirName);
			// Segments receive both earlier maps, and the result is passed on to the message pass.
			Map<String, SegmentDescription> segments = processSegments(dir, bis, specType, specName, specFilePrefix, dataElements, compositeElements);
			dir.elementComplete();

			// process messages
			bis.reset();
			// Messages open their own files, so no dir is passed and no elementComplete follows.
			processMessages(bis, specType, specName, specFilePrefix, dirName, dataElements, compositeElements, segments, messageFilter);
		}
		catch (XMLException e) {
			// XML writer errors are rethrown as EdifactException.
			throw new EdifactException(e);
		}
		finally {
			if (bis != null) {
				// Closing the buffer also closes the stream returned by the web cache, whether
				// processing succeeded or failed.
				bis.close();
			}
		}
	}

	/**
	 * Opens a FileOutputStream on the target, which replaces any existing file. It then sets the
	 * name attribute and completes the attributes, so the caller can add children and must finish
	 * with elementComplete.
	 */
	private EDIFACT_DIRECTORY initDictionaryFile(File targetFile, String name) throws IOException, XMLException {
		log.info("Create dictionary file " + targetFile.getName());
		log.info("Path: " + targetFile.getAbsolutePath());
		EDIFACT_DIRECTORY rootElement = new EDIFACT_DIRECTORY();
		XMLPagingWriter xpw = new XMLPagingWriter(new GenericProtocol(7), new FileOutputStream(targetFile), "EDIFACT-Dictionary.dtd");
		xpw.setMaxLineLength(200);
		ElementHandler handler = xpw;
		rootElement.setElementHandler(handler);
		rootElement.setAtt_NAME(name);
		rootElement.attributesComplete();
		return rootElement;
	}

	/**
	 * Finds the outer entry ending in prefix + "ed.zip" (for example tred.zip) and reads it as a
	 * nested zip. It parses the inner entry ending in prefix + "ed." + release, for example
	 * tred.96b. The inner break stops at the first match, but the outer loop keeps scanning, so a
	 * later matching archive would replace the result.
	 */
	private Map<String, DataElementDescription> processDataElements(InputStream is, String specType, String specName, String specFilePrefix) throws EdifactException, IOException {
		ZipEntry specEntry;
		ZipInputStream specZipInput = new ZipInputStream(is);
		Map<String, DataElementDescription> dataElements = null;
		while ((specEntry = specZipInput.getNextEntry()) != null) {
			String entryName = specEntry.getName();
			if (entryName.toLowerCase().endsWith(specFilePrefix + "ed.zip")) {
				// The nested ZipInputStream reads only the current outer entry's bytes. It is left
				// unclosed, because closing it would also close the outer stream.
				ZipInputStream zipInput = new ZipInputStream(specZipInput);
				ZipEntry entry;
				while ((entry = zipInput.getNextEntry()) != null) {
					String innerEntryName = entry.getName();
					if (innerEntryName.toLowerCase().endsWith(specFilePrefix + "ed." + specName.toLowerCase())) {
						dataElements = DataElementsProcessor.processDataElements(zipInput);
						break;
					}
				}
			}
		}
		// Null means no matching file was found at either zip level.
		if (dataElements == null) {
			throw new EdifactException("no data element definition found");
		}
		return dataElements;
	}

	private void writeOutDataElements(EDIFACT_DIRECTORY ediDir, Map<String, DataElementDescription> dataElements) throws XMLException {
		log.info("Write data elements");
		DataElementsProcessor.writeOutElements(dataElements.values().iterator(), ediDir);
	}

	/**
	 * Looks for an outer entry ending in uncl.zip, whatever the prefix, and hands every inner
	 * entry, with its name, to CodeListProcessor. Both a missing uncl.zip and an empty one are
	 * errors.
	 */
	private void processCodeLists(InputStream is, String specType, String specName, String specFilePrefix, Map<String, DataElementDescription> dataElements) throws EdifactException, IOException {
		log.info("Build code list");
		ZipEntry specEntry;
		ZipInputStream specZipInput = new ZipInputStream(is);
		boolean codeListFound = false;
		while ((specEntry = specZipInput.getNextEntry()) != null) {
			String entryName = specEntry.getName();
			if (entryName.toLowerCase().endsWith("uncl.zip")) {
				codeListFound = true;
				ZipInputStream zipInput = new ZipInputStream(specZipInput);
				ZipEntry entry;
				boolean entryFound = false;
				while ((entry = zipInput.getNextEntry()) != null) {
					CodeListProcessor.processCodeList(zipInput, dataElements, entry.getName());
					entryFound = true;
				}
				if (!entryFound) {
					throw new EdifactException("no entry found in code list file " + entryName);
				}
			}
		}
		if (!codeListFound) {
			throw new EdifactException("no code list file found in " + specType + specName);
		}
	}

	/**
	 * Uses the same nested search as the data elements, but with cd. For 97A that means the outer
	 * entry edcd.zip and the inner entry edcd.97a.
	 */
	private Map<String, CompositeElementDescription> processCompositeElements(EDIFACT_DIRECTORY ediDir, InputStream is, String specType, String specName, String specFilePrefix, Map<String, DataElementDescription> dataElements)
			throws EdifactException, IOException, XMLException {
		log.info("Processing composite elements");
		Map<String, CompositeElementDescription> compositeElements = null;
		ZipEntry specEntry;
		ZipInputStream specZipInput = new ZipInputStream(is);
		while ((specEntry = specZipInput.getNextEntry()) != null) {
			if (specEntry.getName().toLowerCase().endsWith(specFilePrefix + "cd.zip")) {
				ZipInputStream zipInput = new ZipInputStream(specZipInput);
				ZipEntry entry;
				while ((entry = zipInput.getNextEntry()) != null) {
					if (entry.getName().toLowerCase().endsWith(specFilePrefix + "cd." + specName.toLowerCase())) {
						compositeElements = CompositeElementsProcessor.processCompositeDataElements(ediDir, zipInput, dataElements);
						break;
					}
				}
			}
		}
		if (compositeElements == null) {
			throw new EdifactException("no composite element definition found");
		}
		return compositeElements;
	}

	/**
	 * Uses the same search with sd, for example edsd.zip and edsd.97a. A parse error is logged
	 * with the inner file name and then rethrown.
	 */
	private Map<String, SegmentDescription> processSegments(EDIFACT_DIRECTORY ediDir, InputStream is, String specType, String specName, String specFilePrefix, Map<String, DataElementDescription> dataElements, Map<String, CompositeElementDescription> compositeElements)
			throws EdifactException, IOException, XMLException {
		Map<String, SegmentDescription> segments = null;
		ZipEntry specEntry;
		ZipInputStream specZipInput = new ZipInputStream(is);
		while ((specEntry = specZipInput.getNextEntry()) != null) {
			if (specEntry.getName().toLowerCase().endsWith(specFilePrefix + "sd.zip")) {
				ZipInputStream zipInput = new ZipInputStream(specZipInput);
				ZipEntry entry;
				while ((entry = zipInput.getNextEntry()) != null) {
					if (entry.getName().toLowerCase().endsWith(specFilePrefix + "sd." + specName.toLowerCase())) {
						try {
							segments = SegmentProcessor.processSegments(ediDir, zipInput, dataElements, compositeElements);
						}
						catch (EdifactException e) {
							log.warn("Error in file " + entry.getName());
							throw e;
						}
						break;
					}
				}
			}
		}
		if (segments == null) {
			throw new EdifactException("no segment definition found");
		}
		return segments;
	}

	/**
	 * Handles every inner file of the outer entry ending in prefix + "md.zip" and writes one XML
	 * file per message that passes messageFilter.
	 */
	private void processMessages(InputStream is, String specType, String specName, String specFilePrefix, String dirName, Map<String, DataElementDescription> dataElements, Map<String, CompositeElementDescription> compositeElements, Map<String, SegmentDescription> segments, String messageFilter)
			throws EdifactException, IOException, XMLException {
		ZipEntry specEntry;
		ZipInputStream specZipInput = new ZipInputStream(is);
		while ((specEntry = specZipInput.getNextEntry()) != null) {
			if (specEntry.getName().toLowerCase().endsWith(specFilePrefix + "md.zip")) {
				ZipInputStream zipInput = new ZipInputStream(specZipInput);
				ZipEntry entry;
				while ((entry = zipInput.getNextEntry()) != null) {
					// The entry name is upper-cased, so specName must be upper-case for the suffix
					// tests below to match.
					String entryName = entry.getName().toUpperCase();
					if (entryName.endsWith("MDI1." + specName) || entryName.endsWith("MDI2." + specName)) {
						// these two files are no message descriptions, skip them
						continue;
					}
					// Drops any folder path from the entry name.
					int lastSlashIdx = entryName.lastIndexOf('/');
					if (lastSlashIdx >= 0) {
						entryName = entryName.substring(lastSlashIdx + 1);
					}
					// For D and 96A the suffix is _D.96A, so the entry APERAK_D.96A gives the
					// message name APERAK. A file without this suffix aborts the whole run.
					String suffix = "_" + specType + "." + specName;
					if (!entryName.endsWith(suffix)) {
						throw new EdifactException("Invalid filename for message description: " + entryName);
					}

					String messageName = entryName.substring(0, entryName.lastIndexOf(suffix));
					if (messageFilter != null) {
						// Only an exact, case-sensitive match on the message name passes the
						// filter.
						if (messageName.compareTo(messageFilter) != 0) {
							continue;
						}
					}
					if (dictionaryBaseWritable == null) {
						throw new IOException("No writeable directory for EDIFACT dictionary");
					}
					if (!dictionaryBaseWritable.exists()) {
						dictionaryBaseWritable.mkdirs();
					}

					try {
						// The output name joins the directory and message names, for example
						// D96A_MD_APERAK.xml. The processor reads zipInput, which is positioned at
						// the current inner entry.
						EDIFACT_DIRECTORY ediDir = initDictionaryFile(new File(dictionaryBaseWritable, dirName + "_MD_" + messageName + ".xml"), dirName);
						MessageDescriptionProcessor.processMessageDescription(entryName, messageName, ediDir, zipInput, dataElements, compositeElements, segments);
						ediDir.elementComplete();
					}
					catch (EdifactException e) {
						log.warn("Error while processing file " + entryName);
						throw e;
					}
				}
			}
		}
	}

	/**
	 * Builds the application context from the command-line arguments, then converts a fixed list
	 * of releases. Each release is limited to one message: APERAK for 95B to 96B, and MSCONS from
	 * 97A on. Any Throwable prints its stack trace and exits with status -1; otherwise the exit
	 * status is 0.
	 */
	public static void main(String[] args) {
		EcountContextCreatorHandle ecch = new EcountContextCreatorHandle();
		try {
			new DefaultEcountContext(ecch, "EDIFACT", args, false);

			EDIFACT_Directory_Parser parser = new EDIFACT_Directory_Parser(new File("EDIFACT/dictionary"), new WebCache(new File("EDIFACT/www_cache")));
			// Arguments are type D, release, message filter and a null progress monitor.
			parser.processDirectory("D", "95B", "APERAK", null);
			parser.processDirectory("D", "96A", "APERAK", null);
			parser.processDirectory("D", "96B", "APERAK", null);

			parser.processDirectory("D", "97A", "MSCONS", null);
			parser.processDirectory("D", "97B", "MSCONS", null);
			parser.processDirectory("D", "98A", "MSCONS", null);
			parser.processDirectory("D", "98B", "MSCONS", null);
			parser.processDirectory("D", "99A", "MSCONS", null);
			parser.processDirectory("D", "99B", "MSCONS", null);
			parser.processDirectory("D", "00A", "MSCONS", null);
			parser.processDirectory("D", "00B", "MSCONS", null);

			parser.processDirectory("D", "01A", "MSCONS", null);
			parser.processDirectory("D", "01B", "MSCONS", null);
			parser.processDirectory("D", "01C", "MSCONS", null);

			parser.processDirectory("D", "02A", "MSCONS", null);
			parser.processDirectory("D", "02B", "MSCONS", null);

			parser.processDirectory("D", "03A", "MSCONS", null);
			parser.processDirectory("D", "03B", "MSCONS", null);

			parser.processDirectory("D", "04A", "MSCONS", null);
			parser.processDirectory("D", "04B", "MSCONS", null);

			parser.processDirectory("D", "05A", "MSCONS", null);
			parser.processDirectory("D", "05B", "MSCONS", null);

			parser.processDirectory("D", "06A", "MSCONS", null);
			parser.processDirectory("D", "06B", "MSCONS", null);

			parser.processDirectory("D", "07A", "MSCONS", null);
			parser.processDirectory("D", "07B", "MSCONS", null);

			parser.processDirectory("D", "08A", "MSCONS", null);
			parser.processDirectory("D", "08B", "MSCONS", null);

			parser.processDirectory("D", "09A", "MSCONS", null);
			parser.processDirectory("D", "09B", "MSCONS", null);
			parser.processDirectory("D", "10A", "MSCONS", null);
			parser.processDirectory("D", "10B", "MSCONS", null);
		}
		catch (Throwable t) {
			t.printStackTrace();
			System.exit(-1);
		}
		System.exit(0);
	}
}
