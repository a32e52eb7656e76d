/*
 * Runs a polling loop that reads a rule file and, for each active rule, takes input files in
 * batches. For each file it locks the file, imports it with the rule's import filter, sends the
 * imported data to the export filter and writes the result files. It then builds and exports a
 * CONTRL message and zips the input, its protocol, the intermediate XML and the outputs into a
 * "done" or "error" folder beside the input. checkUpdateConfig rebuilds the rule list whenever the
 * rule file's modification time changes. initialize must run before work or the getters, because
 * all of them read converterConfig.
 */
package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.EcountJob;
import de.lornerio.ecount.StatusContext;
import de.lornerio.ecount.autoconverter.contrl.CONTRLGenerator;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextControl;
import de.lornerio.ecount.config.FileProtocol;
import de.lornerio.ecount.dataimport.ImportFileDescriptor;
import de.lornerio.ecount.dataimport.ImportFilterRegistry;
import de.lornerio.ecount.dataimport.ImportFilterRegistryImpl;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.filter.ExportFilter;
import de.lornerio.ecount.xml.ECOUNT_Handler;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.jobifc.JobControl;
import de.lornerio.jobifc.JobException;
import de.lornerio.jobifc.JobStatusLog;
import de.lornerio.util.FileUtil;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.Protocol;
import de.lornerio.util.zip.ZipEntry;
import de.lornerio.util.zip.ZipOutputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

class AutoConvertWorker extends AbstractWorker implements JobControl, EcountJob 
{
	private static final String jobName = "AutoConverter";

	private ConverterConfig converterConfig = null;

	/**
	 * Cache of rules keyed by the trimmed rule line, so an unchanged line keeps its ConverterRule
	 * across reloads; this class never removes entries.
	 */
	private Map<String,ConverterRule> configsBySpec = new TreeMap<>();
	/**
	 * Rules from the latest successful read of the rule file, in file order; checkUpdateConfig
	 * replaces the whole list at once.
	 */
	private Collection<ConverterRule> activeConfigs = new ArrayList<>();
	private File configFile = null;
	/**
	 * Starts at -1 so that the first check reads the file.
	 */
	private long configFileLastTimestamp = -1;
	private ImportFilterRegistry importFilterRegistry = null;
	private ExportFilterRegistry exportFilterRegistry = null;

	/**
	 * Monitor for the wait between passes; signalStop notifies it so a stop request does not have
	 * to wait out the remaining time.
	 */
	private final Object SLEEP_LOCK = new Object();
	
	private Charset archiveZipCharset = null;
	private final DateFormat archiveDateFormat;

	
	AutoConvertWorker() 
	{
		// Charset.forName throws for an unknown name instead of returning null, so the empty catch
		// moves on to the next candidate; if none is known, the field stays null.
		for (String charset : new String[] {"UTF8","Cp850","ISO8859-1"})
		{
			try {
				archiveZipCharset = Charset.forName(charset);
				if (archiveZipCharset != null)
					break;
			} catch (Throwable e) {
			}
		}
		// Appended to the input file name in archive names: a dot, eight date digits, a dash and
		// six time digits.
		archiveDateFormat = new SimpleDateFormat(".yyyyMMdd-HHmmss");
	}
	
	@Override
	public String getName() 
	{
		return jobName;
	}

	public String getDescription() {
		return "Konvertiert Dateien automatisch aus konfigurierten Verzeichnissen";
	}
	
	public String getVersion() {
		return de.lornerio.ecount.autoconverter.Main.getVersion();
	}
	
	@Override
	public void initialize(EcountContext ctx, EcountContextControl ctxCtl, StatusContext statusCtx) 
	{
		super.initialize(ctx, ctxCtl, statusCtx);
		// Every getter below and work read this object, so none of them may run before initialize.
		converterConfig = new ConverterConfig(ctx.getConfig());
	}

	public int getShutdownPort() 
	{
		return converterConfig.shutdownPort.getInt();
	}

	public String getShutdownCommand() 
	{
		return converterConfig.shutdownCommand.get();
	}

	public String getLogfileName() 
	{
		return converterConfig.logFile.get();
	}

	public int getMaxLogfileSize() 
	{
		return converterConfig.logfileMaxSize.getInt();
	}

	@Override
	protected int work(JobStatusLog log) throws JobException 
	{
		Protocol prt = getCtx().getProtocol();
		try {
			prt.printDebug("Starte Auto-Converter "+Main.getVersion(), 6);
			
			importFilterRegistry = new ImportFilterRegistryImpl(getCtx());
			exportFilterRegistry = new ExportFilterRegistryImpl(getCtx());
			// A relative path is resolved against the context's configuration directory.
			configFile = new File(converterConfig.iniFile.get());
			if (! configFile.isAbsolute())
				configFile = new File(getCtx().getConfigDir(), converterConfig.iniFile.get());
			
			/**
			 * Timestamp der letzten Iteration
			 */
			long	lastIterateTimestamp = -1;
			
			/**
			 * Programm wurde per Aufruf mit Parameter "singleRun" gestartet...
			 */
			boolean singleRun = getCtx().getParameter("singleRun") != null;
			if (singleRun) 
				prt.printDebug("Parameter singleRun: "+getCtx().getParameter("singleRun"), 7);

			/**
			 * Programm wurde per Aufruf mit Parameter "test" gestartet...
			 */
			boolean test = getCtx().getParameter("test") != null;
			if (test) 
				prt.printDebug("Parameter test: "+getCtx().getParameter("test"), 7);

			/* CONTRL-GENERATOR */
			CONTRLGenerator contrlGenerator = new CONTRLGenerator(getCtx(), converterConfig);

			// One iteration is one pass over all active rules; with "singleRun" the loop ends
			// after the first pass.
			do {
				if (doStop())
					return 0;
				lastIterateTimestamp = System.currentTimeMillis();
				// Reloading at the start of each pass makes edits to the rule file take effect on
				// the next pass.
				checkUpdateConfig();

				for (ConverterRule cfg: activeConfigs)
				{
					List<File> list;
					// Lists batches of at most maxFilesPerList files until a listing comes back
					// empty; in test mode only one listing is handled per pass.
					do {
						list = cfg.listFiles(converterConfig.maxFilesPerList.getInt());
						for (File inFile: list)
						{
							FileLock lock = null;
							File xmlFile = null;
							FileProtocol filePrt = null;
							Collection<ExportFileDescriptor> efds = null;
							boolean success = false;
							RandomAccessFile raFile = null;
							try {
								// sperren, damit keine weiteren exklusiven Zugriffe (extern) erfolgen...
								raFile = new RandomAccessFile(inFile, "rw");
								// FileChannel.lock takes an exclusive lock on the whole file and
								// blocks until it gets it; the outer finally releases it.
								lock = raFile.getChannel().lock();
								// Reads through the same RandomAccessFile that holds the lock.
								InputStream in = new RaInputStream(raFile);

								Protocol oldPrt = prt;
								oldPrt.printDebug("Process "+cfg.getFormat()+" file "+inFile.getPath(), 5);
								
								// eigenes Protokoll...
								filePrt = new FileProtocol(getCtx(), getCtx().getTempDir(), inFile.getName(), oldPrt);
								// Filters then write to the per-file protocol; the old protocol is
								// put back in the finally below, even when processing throws.
								getCtx().setProtocol(filePrt);
								try {
									ExportFilter exportFilter = cfg.newExportFilterInstance(); 
									AutoConvertExportFilterContext eCtx = new AutoConvertExportFilterContext(getCtx(), inFile, converterConfig);
									exportFilter.initializeHandler(log.sub("ExportFilter"), cfg.getExportProperties(), eCtx, filePrt);
									ECOUNT_Handler exportHandler = (ECOUNT_Handler)exportFilter.getElementHandler();
									filePrt.printDebug("Use ExportFilter "+exportFilter.getClass().getSimpleName()+" version "+exportFilter.getFilterVersion(), 7);
								
									AutoConvertImportFilterContext filterCtx = new AutoConvertImportFilterContext(getCtx(), new ImportFileDescriptor(inFile,null), cfg.getFormat(), cfg.getImportProperties(), filePrt);
									try {
										ImportFilter importFilter = cfg.newImportFilterInstance();
										filePrt.printDebug("Import Filter "+importFilter.getClass().getSimpleName()+" Version "+importFilter.getVersion(), 7);
										// The import writes an intermediate XML file, which is
										// fetched next so it can be archived and deleted later.
										importFilter.processData(log.sub("Process Import Config"), in, filterCtx);
										xmlFile = filterCtx.getXmlFile();
										filePrt.printDebug("Datei erfolgreich gelesen", 5);
										
										try {
											// Feeds the imported data into the export filter's
											// handler and then writes the target files.
											filterCtx.processExport(exportHandler);
											eCtx.writeExportFiles(cfg);
										} finally {
											efds = eCtx.getFileDescriptors();
											// A failed export's files are closed here too; writeExportFiles closes them otherwise.
											for (ExportFileDescriptor efd : efds) efd.close();
										}
										// An export with no files counts as a failure, so success
										// stays false and the input is archived under "error".
										if (efds.size() <= 0)
											filePrt.printError("Keine Dateien erzeugt");
										else {
											filePrt.printDebug(efds.size()+" Zieldatei(en) geschrieben", 5);
											success = true;
										}
									} catch (Throwable t) {
										// Import and export errors are logged to the per-file
										// protocol and the file is marked as an error here, so the
										// outer catch does not see them.
										t.printStackTrace();
										filePrt.printError(t);
										cfg.addErrorFile(inFile);
									} finally {
										// CONTRL
										EDIFACT_OutputFile contrl = contrlGenerator.buildContrl(filterCtx.getEcountDaten(), eCtx);
										eCtx.exportCONTRL(contrl, cfg);

										filterCtx.closeImport();
									}
								} finally {
									in.close();
									getCtx().setProtocol(oldPrt);
									filePrt.close();
								}
							} catch  (Throwable t) {
								prt.printError(t);
								cfg.addErrorFile(inFile);
							} finally {
								// The lock is released before the file that holds it is closed.
								if ((lock != null) && (lock.isValid()))
									lock.release();
								if (raFile != null) {
									try {
										raFile.close();
									} catch (IOException e) {
									}
								}

								// Archiving happens only once the per-file protocol exists. A file
								// that failed earlier, for example on opening or locking, is left
								// where it is, as is one whose archive cannot be written.
								if (filePrt != null) try
								{
									File archiveDir = new File(inFile.getParentFile(), success ? "done" : "error");
									if (! archiveDir.exists())
										archiveDir.mkdirs();
									// createTempFile adds a unique part between the prefix and
									// ".zip", so repeated runs for the same name do not overwrite
									// an earlier archive.
									File archiveFile = File.createTempFile(inFile.getName()+archiveDateFormat.format(new Date()), ".zip", archiveDir);
									
									OutputStream archiveOutputStream = new FileOutputStream(archiveFile);
									try {
										ZipOutputStream zOut = ZipOutputStream.open(archiveOutputStream, archiveZipCharset);
										try {
											FileUtil.putFile(zOut, inFile, null);
											filePrt.deleteIfEmpty();
											filePrt.archive(zOut, "prt");

											if (xmlFile != null)
												FileUtil.putFile(zOut, xmlFile, "xml/"+xmlFile.getName(), "ec_xml", xmlFile.lastModified());
											
											Set<String> outFileSet = new TreeSet<>();
											byte[] buffer = new byte[1024 * 64];
											if (efds != null) {
												for (ExportFileDescriptor efd: efds)
												{
													File f = efd.getFile();
													if (f != null && f.exists()) {
														try {
															InputStream in = new FileInputStream(f);
															String filename = efd.getFilename();
															// A duplicate name gets a counter: a second "a.txt"
															// is stored as "a.txt~0", a third as "a.txt~1".
															if (outFileSet.contains(filename))
															{
																String newName = filename;
																int i = 0;
																while (outFileSet.contains(newName))
																{
																	newName = filename+"~"+i;
																	++i;
																}
																filename = newName;
															}
															outFileSet.add(filename);
															try {
																ZipEntry entry = zOut.createEntry("out/"+filename);
																zOut.putNextEntry(entry);
																int len;
																while ((len = in.read(buffer)) > 0) {
																	zOut.write(buffer, 0, len);
																}
																zOut.closeEntry();
															} finally {
																in.close();
															}
														} finally {
															// Each output file is deleted once it has been
															// copied into the archive, even if the copy fails.
															f.delete();
														}
													}
												}
											}
										} finally {
											zOut.close();
										}
										
									} finally {
										try {
											archiveOutputStream.close();
										} catch (Throwable e) {
										}
									}
									// Reached only after the archive has been written; in test
									// mode the input stays in place, while the protocol and the
									// XML file are removed.
									if (! test)
										inFile.delete();
									filePrt.delete();
									if (xmlFile != null)
										xmlFile.delete();
								} catch (IOException e) {
									prt.printError(e);
									cfg.addErrorFile(inFile);
								}
							}
						}
					} while ((! test) && ! list.isEmpty());
				}
				
				// ggf. warten bis naechste Iteration ...
				long sleepTimeout = lastIterateTimestamp + 10000 - System.currentTimeMillis();
				if ((! doStop()) && (sleepTimeout > 0))
				{
					try {
						synchronized (SLEEP_LOCK) {
							// An interrupt is ignored; the loop goes on and checks doStop at the
							// top of the next pass.
							SLEEP_LOCK.wait(sleepTimeout);
						}
					} catch (InterruptedException e) {
					}
				}

			} while (! singleRun);
			
			return 0;
		} catch (Throwable e) {
			prt.printError(e);
			return -1;
		}
	}

	@Override
	public void signalStop(int maxSeconds) {
		super.signalStop(maxSeconds);
		synchronized (SLEEP_LOCK) {
			// Wakes the waiting loop so it reaches the doStop check at once.
			SLEEP_LOCK.notifyAll();
		}
	}

	/**
	 * Konfiguration prüfen, bei Änderung ggf. neu einlesen
	 */
	private void checkUpdateConfig()
	{
		// A missing rule file leaves the active rules as they are.
		if (configFile.exists() && (configFile.lastModified() != configFileLastTimestamp)) {
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile))))
			{
				// The timestamp is stored before parsing, so a file with bad lines is not read
				// again until it is modified.
				configFileLastTimestamp = configFile.lastModified();
				int lineNr = 1;
				Collection<ConverterRule> newConfigs = new ArrayList<>();
				for (String line = reader.readLine(); line != null; line = reader.readLine())
				{
					line = line.trim();
					// Blank lines and "#" comments are skipped but still counted, so reported line
					// numbers match the file.
					if (! line.startsWith("#") && line.length() > 0) 
					{
						ConverterRule conf = configsBySpec.get(line);
						if (conf == null) {
							// The line is split at ";", and the first four trimmed tokens go to
							// ConverterRule in order; any further tokens are ignored.
							String []tokens = new FixedStringTokenizer(line, ";", (char) 0, true).toStringArray();
							if (tokens.length > 3)
							{
								try {
									conf = new ConverterRule(getCtx(), importFilterRegistry, exportFilterRegistry, tokens[0].trim(), tokens[1].trim(), tokens[2].trim(), tokens[3].trim());
									// Only rules that build without error are cached, so a failing
									// line is tried again on the next reload.
									configsBySpec.put(line, conf);
								} catch (Throwable t) {
									getCtx().getProtocol().printError("Error in config line "+lineNr, t);
								}
							} else
								getCtx().getProtocol().printError("Error in config line "+lineNr+": too few tokens");
						}
						if (conf != null) 
							newConfigs.add(conf);
					}
					++lineNr;
				}
				// Reached only after the whole file has been read; an IOException keeps the
				// previous rule list.
				activeConfigs.clear();
				activeConfigs.addAll(newConfigs);
			} catch (IOException e) {
				getCtx().getProtocol().printError("Error reading config file "+configFile.getAbsolutePath(), e);
			}
		}
	}

}
