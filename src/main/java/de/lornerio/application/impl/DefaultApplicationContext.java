/*
 * Provides a per-application context that creates its directories, resolves config, resource and
 * log files, and gives out log4j loggers whose names are prefixed with the application name. Log4j
 * XML configs are parsed, rewritten by setupDom and applied; a midnight timer reloads them when
 * file names contain $date$. File and properties watchdogs are registered with a WatchDogTrigger
 * started by the constructor. Tasks run on pooled WorkerThreads with a timeout. shutdown() drives
 * every registered IShutdownListener through two phases, with the trigger stopped in between.
 */
package de.lornerio.application.impl;

import de.lornerio.application.ApplicationResources;
import de.lornerio.application.IApplicationContext;
import de.lornerio.application.IShutdownListener;
import de.lornerio.application.ITask;
import de.lornerio.application.ITextResources;
import de.lornerio.application.TaskException;
import de.lornerio.application.TimeoutException;
import de.lornerio.application.watchdog.FileWatchdog;
import de.lornerio.application.watchdog.IWatchdog;
import de.lornerio.application.watchdog.PropertiesWatchdog;
import de.lornerio.application.watchdog.WatchDogException;
import de.lornerio.application.watchdog.WatchDogTrigger;
import de.lornerio.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.apache.log4j.xml.Log4jEntityResolver;
import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Default Application FrameWork
 * 
 */
public class DefaultApplicationContext implements IApplicationContext,
		ApplicationResources {

	/**
	 * Applications-Name
	 */
	protected final String applicationName;

	/**
	 * Konfigurations-Verzeichnisse
	 */
	private File[] configDirs;

	/**
	 * Resourcen-Verzeichnisse
	 */
	private File[] resourceDirs;

	/**
	 * Log-Verzeichnis
	 */
	private final File logDir;

	/**
	 * TMP-Verzeichnis
	 */
	private final File tmpDir;

	/**
	 * User-Home-Verzeichnis
	 */
	private final File userHome;

	/**
	 * WatchDog Trigger
	 */
	private final WatchDogTrigger watchDogTrigger;

	/**
	 * Monitor
	 */
	private final Object log4jWatchdogMonitor = new Object();

	/**
	 * Log4J DateiPrüfer
	 */
	private IWatchdog log4jConfigWatchdog = null;

	/**
	 * XML-DocumentBuilder
	 */
	private final DocumentBuilder log4jDocBuilder;

	/**
	 * Logger
	 */
	private final Logger logger;

	/**
	 * Resourcen
	 */
	private final ITextResources textResources;

	/**
	 * Liste aller Shutdown-Listeners
	 */
	private final Vector shutdownListeners = new Vector();

	/**
	 * Erzeugt neuen ApplicationContext
	 * 
	 * verwendet das Verzeichnis 'baseDir' als Konfigurations- und Resourcen-Verzeichnis und nutzt
	 * java.io.tmpdir als temporäres Verzeichnis.
	 * 
	 * @param applicationName Applikation-Name
	 * @param baseDir Startverzeichnis der Applikation
	 */
	public DefaultApplicationContext(String applicationName, File baseDir) {
		// Uses baseDir as the only config and resource directory, baseDir/log as log directory,
		// java.io.tmpdir as temp directory, and passes 2000 as the watchdog interval.
		this(applicationName, new File[] { baseDir }, new File[] { baseDir },
				new File(baseDir, "log"), new File(System
						.getProperty("java.io.tmpdir")), 2000);
	}

	/**
	 * Erzeugt neuen ApplicationContext
	 * 
	 * verwendet das Verzeichnis 'baseDir' als Konfigurations- und Resourcen-Verzeichnis und nutzt
	 * java.io.tmpdir als temporäres Verzeichnis.
	 * 
	 * @param applicationName Applikation-Name
	 * @param baseDir Startverzeichnis der Applikation
	 * @param logDir Log-Verzeichnis
	 */
	public DefaultApplicationContext(String applicationName, File baseDir,
			File logDir) {
		// Same defaults as the two-argument constructor, except that the caller chooses the log
		// directory.
		this(applicationName, new File[] { baseDir }, new File[] { baseDir },
				logDir, new File(System.getProperty("java.io.tmpdir")), 2000);
	}

	/**
	 * Erzeugt neuen ApplicationContext
	 * 
	 * @param applicationName Applikation-Name
	 * @param configDir Konfigurationsverzeichnis der Applikation
	 * @param resourceDir Resourcenverzeichnis der Applikation
	 * @param logDir Log-Verzeichnis der Applikation
	 * @param tmpDir temporäres Verzeichnis der Applikation
	 * @param watchdogInterval Interval, in dem die WatchDogs die Dateien prüfen
	 */
	public DefaultApplicationContext(String applicationName, File configDir,
			File resourceDir, File logDir, File tmpDir, long watchdogInterval) {
		// Wraps the single directories into one-element arrays so that all setup happens in the
		// array constructor.
		this(applicationName, new File[] { configDir },
				new File[] { resourceDir }, logDir, tmpDir, watchdogInterval);
	}

	/**
	 * Erzeugt neuen ApplicationContext
	 * 
	 * @param applicationName Applikation-Name
	 * @param configDirs Konfigurationsverzeichnis(se) der Applikation
	 * @param resourceDirs Resourcenverzeichnis(se) der Applikation
	 * @param logDir Log-Verzeichnis der Applikation
	 * @param tmpDir temporäres Verzeichnis der Applikation
	 * @param watchdogInterval Interval, in dem die WatchDogs die Dateien prüfen
	 */
	public DefaultApplicationContext(String applicationName, File[] configDirs,
			File[] resourceDirs, File logDir, File tmpDir, long watchdogInterval) {
		this.applicationName = applicationName;
		// The logger is fetched only after applicationName is set, because getLogger prefixes
		// every name with it. For example, this class in application "demo" logs as
		// "demo.de.lornerio.application.impl.DefaultApplicationContext".
		this.logger = this.getLogger(DefaultApplicationContext.class);

		// Verzeichnisse prüfen und anlegen
		if (configDirs.length < 1) {
			// An empty array is rejected because getConfigBase, getResourceBase and the not-found
			// fallbacks of getConfigFile and getResourceFile all read index 0.
			throw new RuntimeException("no config directory specified");
		}
		if (resourceDirs.length < 1) {
			throw new RuntimeException("no resource directory specified");
		}
		this.configDirs = configDirs;
		// Missing directories are created together with their parents; existing ones are left as
		// they are.
		for (int i = 0; i < configDirs.length; i++) {
			if (!configDirs[i].exists()) {
				configDirs[i].mkdirs();
			}
		}
		this.resourceDirs = resourceDirs;
		for (int i = 0; i < resourceDirs.length; i++) {
			if (!resourceDirs[i].exists()) {
				resourceDirs[i].mkdirs();
			}
		}
		this.logDir = logDir;
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
		this.tmpDir = tmpDir;
		if (!tmpDir.exists()) {
			tmpDir.mkdirs();
		}

		// Userverzeichnis ermitteln
		this.userHome = new File(System.getProperty("user.home"));

		// Textresourcen initialisieren
		this.textResources = new TextResourcesImpl(this);

		// One builder is kept and reused; configureLoggerFromXML is synchronized, so only one
		// thread parses with it at a time.
		try {
			this.log4jDocBuilder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			// Lets log4j's own resolver handle the DOCTYPE of log4j config files while they are
			// parsed.
			this.log4jDocBuilder.setEntityResolver(new Log4jEntityResolver());
		}
		catch (ParserConfigurationException e) {
			// The checked exception is turned into an unchecked one; only its text is kept.
			throw new RuntimeException(e.toString());
		}

		// WatchDog starten
		this.watchDogTrigger = new WatchDogTrigger(watchdogInterval, this);
		// The trigger receives this context and is started last, after every field has been
		// assigned.
		this.watchDogTrigger.start();
	}

	public void shutdown() {
		// Works on a snapshot, so listeners added or removed during the callbacks do not disturb
		// either loop.
		Object[] shutdownListeners = this.shutdownListeners.toArray();

		// Phase 1
		for (int i = 0; i < shutdownListeners.length; i++) {
			// Errors from a listener are swallowed, so one failing listener cannot keep the others
			// from hearing about the shutdown.
			try {
				((IShutdownListener) shutdownListeners[i])
						.preSystemShutdown();
			}
			catch (Throwable t) {}
		}

		// The trigger is stopped between the phases, so no watchdog fires after the pre-shutdown
		// notifications.
		this.watchDogTrigger.terminate();

		// Phase 2
		Thread.currentThread();
		// Gives other threads a chance to react to phase 1 before the post-shutdown calls begin.
		Thread.yield();
		for (int i = 0; i < shutdownListeners.length; i++) {
			try {
				// Each listener is removed before its post call, so a listener that deregisters
				// itself, as Log4jFileDateTimer.dispose does, finds it already gone.
				this.shutdownListeners.remove(shutdownListeners[i]);
				((IShutdownListener) shutdownListeners[i])
						.postSystemShutdown();
			}
			catch (Throwable t) {}
		}

	}

	public String getApplicationName() {
		return this.applicationName;
	}

	public File getConfigBase() {
		// The first config directory is the primary one; getConfigFile falls back to it when a
		// file exists in none of the directories.
		return this.configDirs[0];
	}

	public File[] getConfigBaseList() {
		// Returns a copy, so a caller cannot change the search order of this context through the
		// returned array.
		File[] ret = new File[this.configDirs.length];
		System.arraycopy(this.configDirs, 0, ret, 0, ret.length);
		return ret;
	}

	public File getResourceBase() {
		return this.resourceDirs[0];
	}

	public File[] getResourceBaseList() {
		// Returns a copy for the same reason as getConfigBaseList.
		File[] ret = new File[this.resourceDirs.length];
		System.arraycopy(this.resourceDirs, 0, ret, 0, ret.length);
		return ret;
	}

	public File getLogDir() {
		return this.logDir;
	}

	public File getTmpDir() {
		return this.tmpDir;
	}
	
	public Logger getLogger(String name) {
		// For example, getLogger("db") in application "demo" returns the logger "demo.db", so each
		// application gets its own logger hierarchy.
		return Logger.getLogger(this.applicationName + "." + name);
	}

	public Logger getLogger(Class targetClass) {
		return this.getLogger(targetClass.getName());
	}

	public void watchLog4jXmlConfig(final File configFile) throws WatchDogException {
		// Under the monitor, a previously registered log4j watchdog is removed before the new one
		// is added, so at most one log4j config file is watched at a time.
		synchronized (this.log4jWatchdogMonitor) {
			if (this.log4jConfigWatchdog != null) {
				this.watchDogTrigger.removeWatchdog(this.log4jConfigWatchdog);
			}
			this.log4jConfigWatchdog = new IWatchdog() {

				public void trigger() throws WatchDogException {
					System.out.println("Reloading log4j config for application '" + applicationName + "' from " + configFile.getAbsolutePath());
					// Each trigger applies the file again through configureLoggerFromXML, with its
					// date handling and midnight timer.
					configureLoggerFromXML(configFile);
				}

				public boolean isActive() {
					return true;
				}

			};
			this.watchFile(configFile, this.log4jConfigWatchdog);
		}
	}

	/**
	 * One-shot thread that sleeps until the next midnight and then reloads the log4j XML config,
	 * so a $date$ in log file names gets the new day. It registers itself as a shutdown listener
	 * and starts itself in the constructor.
	 */
	private class Log4jFileDateTimer extends Thread implements IShutdownListener {

		private final File log4jConfig;

		Log4jFileDateTimer(final File log4jConfig) {
			logger.info("Starting Log4j Reload-Timer");
			this.log4jConfig = log4jConfig;
			addShutdownListener(this);
			this.start();
		}

		public void run() {
			// Bis zum nächsten Tageswechsel warten
			Calendar cal = Calendar.getInstance(Locale.GERMANY);
			cal.setTimeInMillis(System.currentTimeMillis());
			cal.add(Calendar.DAY_OF_YEAR, 1);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			final long targetTime = cal.getTimeInMillis();
			try {
				logger.info("Log4j Reload-Timer waiting until " + targetTime);
				// Loops because sleep can return early; each pass sleeps only the time that
				// remains.
				while (System.currentTimeMillis() < targetTime) {
					sleep(targetTime - System.currentTimeMillis());
				}
				// The reload disposes this timer and, if the config still contains $date$, starts
				// a new one for the following midnight, so reloads repeat every day.
				DefaultApplicationContext.this.configureLoggerFromXML(this.log4jConfig);
			}
			catch (InterruptedException e) {
				// An interrupt from shutdown or dispose ends the thread without a reload.
				logger.info("Log4j Reload-Timer interrupted");
			}
		}

		public void preSystemShutdown() {
			// Both phases interrupt, so the sleep ends whichever phase reaches the thread first.
			this.interrupt();
		}

		public void postSystemShutdown() {
			this.interrupt();
		}

		void dispose() {
			// Called when the config is applied again; it deregisters the timer before stopping
			// it, so the listener list does not keep the old timer.
			removeShutdownListener(this);
			this.interrupt();
		}
	}

	/**
	 * Log4J FileDateUpdates
	 */
	private Log4jFileDateTimer log4jFileDateTimer = null;

	public synchronized void configureLoggerFromXML(File configFile) {
		try {
			// Document kopieren
			Document targetDoc = log4jDocBuilder.newDocument();
			// The parsed source is copied into targetDoc with $appName$, $date$ and $timestamp$
			// replaced and relative file paths placed under logDir.
			boolean containsDate = setupDom(this.log4jDocBuilder.parse(configFile), targetDoc, this.applicationName, this.logDir);
			DOMConfigurator.configure(targetDoc.getDocumentElement());
			// The old timer is always disposed before a new one may start, so at most one reload
			// timer is pending.
			if (this.log4jFileDateTimer != null) {
				this.log4jFileDateTimer.dispose();
				this.log4jFileDateTimer = null;
			}
			if (containsDate) {
				this.logger.info("Initialized Log4J date reload monitor");
				this.log4jFileDateTimer = new Log4jFileDateTimer(configFile);
			}
			else {
				this.logger.info("Initialized Log4J");
			}

		}
		catch (IOException e) {
			// Parse failures are only logged; DOMConfigurator is never reached, so the previous
			// log4j configuration stays in effect.
			this.logger.error(E_LOG4J_INIT.getErrorText(this.getTexts(), configFile.getAbsolutePath()), e);
		}
		catch (SAXException e) {
			this.logger.error(E_LOG4J_INIT.getErrorText(this.getTexts(), configFile.getAbsolutePath()), e);
		}
	}

	public void configureLoggerFromProperties(File propertiesFile) {
		// ISO-8859-1 is also the encoding that java.util.Properties uses for its files.
		this.configureLoggerFromProperties(propertiesFile, "ISO-8859-1");
	}

	public synchronized void configureLoggerFromProperties(File propertiesFile,
			String encoding) {
		try {
			new BufferedReader(new InputStreamReader(
					new FileInputStream(propertiesFile), encoding)).close();
		}
		catch (IOException e) {
			this.logger.error(E_LOG4J_INIT.getErrorText(this.getTexts(), propertiesFile.getAbsolutePath()), e);
		}
	}

	public File getConfigFile(String path) {
		// A null directory means: search all config directories.
		return this.getConfigFile(null, path);
	}

	public File getUserConfigFile(String path) {
		// Relative paths are resolved against the user's home directory, without any search or
		// existence check.
		return this.getConfigFile(this.userHome, path);
	}

	/**
	 * Order: an absolute path is returned unchanged; a given directory is used without checking;
	 * otherwise the first config directory holding a regular file wins, else the first one. With
	 * dirs [a, b] and "x.properties" only in b, the result is b/x.properties; if it exists in
	 * neither, a/x.properties.
	 */
	public File getConfigFile(File configDir, String path) {
		File file = new File(path);
		if (file.isAbsolute()) {
			return file;
		}
		if (configDir != null) {
			return new File(configDir, path);
		}

		for (int iDir = 0; iDir < this.configDirs.length; iDir++) {
			file = new File(this.configDirs[iDir], path);
			// A directory with the requested name does not count as found.
			if (file.exists() && file.isFile()) {
				// found
				return file;
			}
		}
		// not found: take first configdir
		return new File(this.configDirs[0], path);
	}

	public File getResourceFile(String path) {
		return this.getResourceFile(null, path);
	}

	/**
	 * Follows the same resolution rules as getConfigFile(File, String), over the resource
	 * directories.
	 */
	public File getResourceFile(File resourceDir, String path) {
		File file = new File(path);
		if (file.isAbsolute()) {
			return file;
		}
		if (resourceDir != null) {
			return new File(resourceDir, path);
		}

		for (int iDir = 0; iDir < this.resourceDirs.length; iDir++) {
			file = new File(this.resourceDirs[iDir], path);
			if (file.exists() && file.isFile()) {
				// found
				return file;
			}
		}
		// not found: take first resourcedir
		return new File(this.resourceDirs[0], path);
	}

	/**
	 * Unlike config and resource files, log files are never searched for: a relative path always
	 * goes under logDir.
	 */
	public File getLogFile(String path) {
		File file = new File(path);
		if (file.isAbsolute()) {
			return file;
		}
		return new File(this.logDir, path);
	}

	public Properties watchConfigPropertiesFile(String path) throws WatchDogException {
		// The path is resolved once, at the time of this call.
		return this.watchPropertiesFile(this.getConfigFile(path),
				null, null);
	}

	public Properties watchResourcePropertiesFile(String path) throws WatchDogException {
		return this.watchPropertiesFile(this.getResourceFile(path),
				null, null);
	}

	public Properties watchPropertiesFile(File file) throws WatchDogException {
		return this.watchPropertiesFile(file, null, null);
	}

	public Properties watchPropertiesFile(File file,
			Properties properties, IWatchdog slaveWatchdog) throws WatchDogException {
		// The same Properties instance is passed to the PropertiesWatchdog and returned, so the
		// caller shares it with that watchdog.
		if (properties == null) {
			properties = new Properties();
		}
		PropertiesWatchdog propWd = new PropertiesWatchdog(file, properties,
				slaveWatchdog);
		// The FileWatchdog is the one registered with the trigger and is given propWd; watchFile
		// wraps any watchdog the same way.
		FileWatchdog fileWd = new FileWatchdog(file, propWd);
		this.watchDogTrigger.addWatchdog(fileWd);

		return properties;
	}

	public void writePropertiesFile(File file, Properties properties,
			String header) throws IOException {
		// Writes one "key = value" line per entry, in the map's iteration order and without
		// escaping, after an optional "# header" line.
		PrintStream ps = new PrintStream(new FileOutputStream(file));
		try {
			if (header != null) {
				ps.println("# " + header);
			}
			for (Iterator it = properties.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// The casts require String keys and values; any other type raises a
				// ClassCastException.
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				if ((key != null) && (value != null)) {
					ps.println(key + " = " + value);
				}
			}
		}
		finally {
			// The stream is closed even when a cast fails halfway through.
			ps.close();
		}
	}

	public void watchFile(File file, IWatchdog watchdog) throws WatchDogException {
		FileWatchdog fileWd = new FileWatchdog(file, watchdog);
		this.watchDogTrigger.addWatchdog(fileWd);
	}

	/**
	 * Kopiert ein DOM, wobei alle File-Attribute entsprechend über den Applikationsnamen ange-
	 * passt werden
	 * <p>
	 * Die Anpassungen umfassen:
	 * <ol>
	 * <li>In allen name- und ref-Attributen wird $appName$ durch den Applikationsnamen ersetzt</li>
	 * <li>Alle relativen Dateinamen werden mit dem Basispfad verknüpft</li>
	 * </ol>
	 * 
	 * @param inDoc Quell-Dokument
	 * @param outDoc Ziel-Dokument
	 * @param applicationName Applikationsname
	 * @param fileBase Basis-Pfad für relative Dateinamen
	 * @return <b>true</b>, wenn ein Datum (<i>loggerName</i>.$date$.<i>ext</i>) verwendet wird,
	 *         <b>false</b> sonst
	 */
	public static boolean setupDom(Document inDoc, Document outDoc,
			String applicationName, File fileBase) {
		Element inDocElem = inDoc.getDocumentElement();
		// outDoc must not have a root element yet, because the copied root is appended as its
		// document element.
		Element outDocElem = outDoc.createElement(inDocElem.getNodeName());
		outDoc.appendChild(outDocElem);
		
		// Kopieren
		return cloneElement(inDocElem, outDocElem, outDoc, applicationName, fileBase);
	}

	/**
	 * Copies inElem into outElem recursively and returns true if any copied file attribute used
	 * $date$.
	 */
	private static boolean cloneElement(Element inElem, Element outElem, Document outDoc, String applicationName, File fileBase) {
		boolean containsDate = false;
		outElem.setNodeValue(inElem.getNodeValue());

		// Prüfen, ob aktuelles Element ein FileParameter ist
		boolean replaceValue = false;
		// A param element whose name attribute is "file" (ignoring case) marks its value attribute
		// as a file path, in the same way as a file attribute.
		if (inElem.getNodeName().equalsIgnoreCase("param")) { //$NON-NLS-1$
			String attName = inElem.getAttribute("name"); //$NON-NLS-1$
			if ((attName != null) && attName.equalsIgnoreCase("file")) { //$NON-NLS-1$
				replaceValue = true;
			}
		}

		// Attribute:
		NamedNodeMap attributes = inElem.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attr = (Attr) attributes.item(i);
			String attName = attr.getName();
			String attValue = attr.getValue();

			// Matched case-sensitively; for example, name="$appName$.file" in application "demo"
			// becomes "demo.file".
			if ((attName.compareTo("name") == 0)
					|| (attName.compareTo("ref") == 0)) {
				// Name-Attribut muss immer angepasst werden
				attValue = StringUtils.replace(attValue, "$appName$",
						applicationName);
			}
			else if ((attName.compareTo("file") == 0)
					|| (replaceValue && (attName.compareTo("value") == 0))) {
				// Datum durch aktuelles Datum ersetzen
				if (attValue.indexOf("$date$") >= 0) {
					// Replaced with the current date in the form yyyy_MM_dd; containsDate makes
					// configureLoggerFromXML start the midnight reload timer.
					attValue = StringUtils.replace(attValue, "$date$",
							new SimpleDateFormat("yyyy_MM_dd", Locale.GERMANY)
									.format(new Date()));
					containsDate = true;
				}

				// Zeitstempel einsetzen
				if (attValue.indexOf("$timestamp$") >= 0) {
					// The timestamp adds the time down to seconds but does not set containsDate,
					// so it causes no midnight reload.
					attValue = StringUtils.replace(attValue, "$timestamp$",
							new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss",
									Locale.GERMANY).format(new Date()));
				}

				// Im Datei-Attribut muss die Datei immer angepasst werden:
				File file = new File(attValue);
				// Relative paths are made absolute under fileBase with backslashes turned into
				// slashes; for example, "app.log" with fileBase /srv/x/log becomes
				// "/srv/x/log/app.log".
				if (!file.isAbsolute()) {
					attValue = new File(fileBase, attValue).getAbsolutePath()
							.replace('\\', '/');
				}
			}
			// Every attribute is copied, changed or not.
			outElem.setAttribute(attName, attValue);
		}

		// Untergeordneten DOM kopieren
		NodeList childNodes = inElem.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node inNode = childNodes.item(i);
			String nodeName = inNode.getNodeName();
			// Only element, text and comment nodes are copied; other node types are dropped.
			switch (inNode.getNodeType()) {
			case Node.ELEMENT_NODE:
				// Because the recursive call is an operand, it runs for every child, so all
				// children are copied even once containsDate is already true.
				containsDate = containsDate | cloneElement((Element) inNode, (Element) outElem.appendChild(outDoc
						.createElement(nodeName)), outDoc, applicationName, fileBase);
				break;
			case Node.TEXT_NODE:
				// The node is created with the "#text" name as content, which setNodeValue then
				// replaces with the source text.
				Text text = outDoc.createTextNode(nodeName);
				text.setNodeValue(inNode.getNodeValue());
				outElem.appendChild(text);
				break;
			case Node.COMMENT_NODE:
				Comment comment = outDoc.createComment(nodeName);
				comment.setNodeValue(inNode.getNodeValue());
				outElem.appendChild(comment);
				break;
			}
		}
		return containsDate;
	}

	public ITextResources getTexts() {
		return this.textResources;
	}

	public void addShutdownListener(IShutdownListener l) {
		// Vector is synchronized; a listener added twice is called twice, and each remove call
		// drops only one of its entries.
		this.shutdownListeners.add(l);
	}

	public void removeShutdownListener(IShutdownListener l) {
		this.shutdownListeners.remove(l);
	}

	public File getUserHome() {
		return this.userHome;
	}

	/**
	 * Idle workers that finished their last task in time; doWork takes the most recently added one
	 * first.
	 */
	private final Vector availableThreadPool = new Vector();

	private final Object threadPoolMonitor = new Object();

	/**
	 * Called by a worker itself after a task completed within its timeout.
	 */
	private void addAvailableWorker(WorkerThread worker) {
		synchronized (this.threadPoolMonitor) {
			this.availableThreadPool.add(worker);
		}
	}

	// -----------------------------------------------------------------------------------------

	private class WorkerThread extends Thread {

		/**
		 * Guards the handoff between doWork and run; both wait on and notify this object.
		 */
		private final Object mon = new Object();

		/**
		 * Non-null while a task is assigned; doWork refuses a new task until it is reset.
		 */
		ITask task = null;

		Throwable error = null;

		/**
		 * Set by run once the task has ended, whether normally or with an error.
		 */
		boolean complete = true;

		/**
		 * Cleared by shutdown; the run loop ends when it sees false.
		 */
		boolean active = true;

		/**
		 * Registers a shutdown listener, then starts the thread and waits until run's first
		 * notify. Because run must take mon first, the constructor returns only after the thread
		 * has parked.
		 */
		WorkerThread() {
			addShutdownListener(new IShutdownListener() {

				public void preSystemShutdown() {
					synchronized (WorkerThread.this.mon) {
						// Phase 1 asks the running task to stop; phase 2 ends the worker itself.
						if (WorkerThread.this.task != null) {
							WorkerThread.this.task.shutdown();
						}
					}
				}

				public void postSystemShutdown() {
					shutdown();
				}

			});
			synchronized (this.mon) {
				start();
				try {
					this.mon.wait();
				}
				catch (Throwable t) {}
			}
		}

		void shutdown() {
			// active is cleared first, so the woken run loop exits; the interrupt also breaks a
			// wait or sleep inside a running task.
			this.active = false;
			synchronized (this.mon) {
				this.mon.notifyAll();
				this.interrupt();
			}
		}

		/**
		 * Assigns the task, wakes run and waits up to timeoutMillis for completion; a timeout ends
		 * this worker, while a task error is rethrown as TaskException.
		 */
		void doWork(ITask task, long timeoutMillis) throws TimeoutException,
				TaskException {
			synchronized (this.mon) {
				if (!this.active) {
					throw new RuntimeException("Workerthread finished");
				}
				if (this.task != null) {
					throw new RuntimeException("Workerthread busy");
				}
				this.task = task;
				this.error = null;
				this.complete = false;
				this.mon.notifyAll();
				try {
					// With zero or less there is no wait at all; the context's doWork never passes
					// such a value.
					if (timeoutMillis > 0) {
						this.mon.wait(timeoutMillis);
					}
				}
				catch (Throwable t) {}
				// A timed-out worker is shut down and not returned to the pool, since its thread
				// may still be running the task.
				if (!this.complete) {
					this.shutdown();
					throw new TimeoutException();
				}
				else {
					// The error is saved before the state is reset, and the worker goes back to
					// the pool before that error is rethrown.
					Throwable lError = this.error;
					this.task = null;
					this.error = null;
					this.complete = false;
					DefaultApplicationContext.this.addAvailableWorker(this);
					if (lError != null) {
						throw new TaskException(lError);
					}
				}
			}
		}

		/**
		 * Runs the assigned task, if any, then notifies the waiting doWork and parks until the
		 * next handoff or shutdown.
		 */
		public void run() {
			while (this.active) {
				if (this.task != null) {
					try {
						this.task.run();
					}
					catch (Throwable t) {
						this.error = t;
					}
					finally {
						// complete is set in finally, so a task that throws still counts as
						// finished and its error reaches doWork.
						this.complete = true;
					}
				}
				synchronized (this.mon) {
					this.mon.notifyAll();
					try {
						this.mon.wait();
					}
					catch (Throwable t) {}
				}
			}
		}

	}

	// -----------------------------------------------------------------------------------------

	public void doWork(ITask task, long taskTimeout) throws TimeoutException,
			TaskException {
		// The whole handoff runs under threadPoolMonitor, so tasks submitted here run one at a
		// time and each caller blocks until its task ends or times out.
		synchronized (this.threadPoolMonitor) {
			WorkerThread worker = null;
			// A new worker is created only when none is idle; otherwise the last one added to the
			// pool is reused.
			if (this.availableThreadPool.size() <= 0) {
				worker = new WorkerThread();
			}
			else {
				worker = (WorkerThread) this.availableThreadPool
						.remove(this.availableThreadPool.size() - 1);
			}
			// A timeout of zero or less becomes MAX_TASK_TIMEOUT.
			worker.doWork(task, taskTimeout <= 0 ? MAX_TASK_TIMEOUT
					: taskTimeout);
		}
	}

	/**
	 * 300000 ms is 5 minutes.
	 */
	private static long MAX_TASK_TIMEOUT = 300000; // 5 Minuten

	public String getProperty(String key) {
		return this.getProperty(key, null);
	}

	public String getProperty(String key, String defaultValue) {
		// Nur Defaultwert
		return defaultValue;
	}
	
}
