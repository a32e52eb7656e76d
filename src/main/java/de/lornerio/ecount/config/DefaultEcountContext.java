/*
 * Builds and owns the runtime context for one named application instance. The constructor parses
 * command-line switches into upper-case parameters, resolves every directory against the working
 * directory, sets up logging and proxy settings, and hands a control object to the creator. That
 * control object drives the lifecycle: init loads the configuration, the reference date and the
 * real protocol, reloadConfig reloads them, and close shuts everything down. Until init runs,
 * messages go to a buffered protocol. Shared objects are kept in a registry keyed by type, and
 * database interfaces in it are closed when replaced or on close.
 */
package de.lornerio.ecount.config;

import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.ConnectionImpl;
import de.lornerio.ecount.database.DB_Interface;
import de.lornerio.ecount.database.DataSource;
import de.lornerio.ecount.database.DataSourceGenericImpl;
import de.lornerio.ecount.database.DataSourceImpl;
import de.lornerio.ecount.database.FullConnection;
import de.lornerio.util.AppLoaderContext;
import de.lornerio.util.BufferedProtocol;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.GenericProtocol;
import de.lornerio.util.IAppClassLoader;
import de.lornerio.util.IAppLoaderContext;
import de.lornerio.util.MemMon;
import de.lornerio.util.Protocol;
import de.lornerio.xml.ElementUtility;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import oracle.ucp.jdbc.PoolDataSource;
import oracle.ucp.jdbc.PoolDataSourceFactory;

import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementierung eines EcountContext für interne Zwecke (nicht für API-Nutzung)
 */
public class DefaultEcountContext extends AbstractEcountContextBase {
	/**
	 * Static, so it is shared by all contexts; it is created on first use by getLogger or by the
	 * constructor once log4j is configured.
	 */
	private static Logger logger = null;
	/**
	 * Registry of shared objects keyed by their type. Hashtable rejects null values, so
	 * setInstance removes an entry instead of storing null. Protocol, Config and TextResources are
	 * served from fields and never stored here.
	 */
	private final Hashtable<Class<?>, Object> instances = new Hashtable<Class<?>, Object>();

	private final String contextName;
	protected final TextResources textResources;
	/**
	 * prt is the protocol in use. initialProtocol stays non-null only until the first setProtocol
	 * call, so it also marks that no real protocol has been set yet.
	 */
	private Protocol prt = null;
	private BufferedProtocol initialProtocol = null;

	protected final File configFile;
	protected final File configDir;
	protected final File libraryDir;
	protected final File logDir;
	protected final File tmpDir;
	protected final File workingDir;

	/**
	 * Keys are stored upper-case. Every bare argument is stored under the empty key, so only the
	 * last one is kept.
	 */
	private final Properties parameters = new Properties();
	private DataSource xchDataSource = null;
	private final LicenseManager licenseManager;
	private final IAppLoaderContext appLoaderContext;

	/**
	 * Applied only when getConnectXchConnection opens a connection; an already open connection
	 * keeps its mode.
	 */
	private boolean xchAutoCommit = false;
	private FullConnection xchConnection = null;
	
	private PoolDataSource rawDataSource = null;
	/**
	 * Identity-based set: the same Runnable added twice runs once, while two distinct but equal
	 * Runnables both run. Iteration order is not defined.
	 */
	private final Set<Runnable> shutdownListeners = Collections.newSetFromMap(new IdentityHashMap<Runnable, Boolean>());

	/**
	 * 
	 * @param creator
	 *            Interner Parameter
	 * @param contextName
	 *            Interner Parameter
	 * @param args
	 *            Interner Parameter
	 * @throws IOException
	 *             Interner Parameter
	 */
	public DefaultEcountContext(EcountContextCreatorHandle creator, String contextName, String[] args) throws IOException {
		// Passes init=false, so the configuration is not loaded until init is called through the
		// control object.
		this(creator, contextName, args, false);
	}

	/**
	 * Interner Konstruktor
	 * 
	 * @param creator
	 *            Interner Parameter
	 * @param contextName
	 *            Interner Parameter
	 * @param args
	 *            Interner Parameter
	 * @param init
	 *            Interner Parameter
	 * @throws IOException
	 *             Interner Parameter
	 */
	public DefaultEcountContext(EcountContextCreatorHandle creator, String contextName, String[] args, boolean init) throws IOException {
		// Null directories make the main constructor derive them from parameters.
		this(null, null, creator, contextName, args, init);
	}

	/**
	 * Interner Konstruktor
	 * 
	 * @param pWorkingDir
	 *            Interner Parameter
	 * @param libDir
	 *            Interner Parameter
	 * @param creator
	 *            Interner Parameter
	 * @param contextName
	 *            Interner Parameter
	 * @param args
	 *            Interner Parameter
	 * @param init
	 *            Interner Parameter
	 * @throws IOException
	 *             Interner Parameter
	 */
	public DefaultEcountContext(File pWorkingDir, File libDir, EcountContextCreatorHandle creator, String contextName, String[] args, boolean init) throws IOException {
		// If any step throws, the finally block calls _close so that whatever was already opened
		// is released, and the exception still propagates.
		boolean success = false;
		try {
			// Registered before any field is assigned, so anything the later steps reach through
			// the registry sees this partly built instance.
			EcountContextRegistry.setInstance(this);
			this.contextName = contextName;

			// Messages logged before _init are collected here and passed on once a real protocol
			// is set.
			prt = initialProtocol = new BufferedProtocol();

			// Examples: -config="a b" gives key CONFIG and value a b, because quotes become spaces
			// and are trimmed. /debug gives DEBUG=Y. A bare report.txt is stored under the empty
			// key.
			for (int argnr = 0; argnr < args.length; argnr++) {
				String arg = args[argnr].trim();
				if (!arg.startsWith("-") && !arg.startsWith("/")) {
					this.parameters.setProperty("", arg);
					continue;
				}
				String key;
				String value;
				// The search starts at index 1 to skip the switch character. Any match is
				// therefore positive, and "-=x" yields an empty key.
				int keyEnd = arg.indexOf('=', 1);
				if (keyEnd > 0) {
					key = arg.substring(1, keyEnd).toUpperCase();
					value = arg.substring(keyEnd + 1).replace('"', ' ').trim();
				} else {
					key = arg.substring(1).toUpperCase();
					value = "Y";
				}
				this.parameters.setProperty(key, value);
			}

			if (pWorkingDir != null) {
				this.workingDir = pWorkingDir;
			} else {
				// The default "." is made absolute against the JVM's current directory and then
				// normalised lexically.
				this.workingDir = toCanonicalFile(new File(getParameter("working_dir", ".")));
			}

			if (libDir != null) {
				this.libraryDir = libDir;
			} else {
				this.libraryDir = getFile(this.workingDir, getParameter("library_dir", "lib"));
			}

			// Reuses the context of an application class loader, whether it is this class's loader
			// or the thread's context loader. Only if neither is one does it build a new
			// AppLoaderContext with update and backup directories.
			ClassLoader cl = DefaultEcountContext.class.getClassLoader();
			if (cl instanceof IAppClassLoader) {
				this.appLoaderContext = ((IAppClassLoader) cl).getContext2();
			} else {
				cl = Thread.currentThread().getContextClassLoader();
				if (cl instanceof IAppClassLoader) {
					this.appLoaderContext = ((IAppClassLoader) cl).getContext2();
				} else {
					this.appLoaderContext = new AppLoaderContext(cl, workingDir, this.libraryDir, getFile(this.workingDir, getParameter("update_dir", "_updates")), getFile(this.workingDir,
							getParameter("backup_dir", "_backups")));
				}
			}

			this.logDir = getFile(this.workingDir, getParameter("log_dir", "log"));
			this.tmpDir = getFile(this.workingDir, getParameter("tmp_dir", "tmp"));
			String pConfig = getParameter("config_dir", "config");
			this.configDir = getFile(this.workingDir, pConfig);
			// The default follows config_dir. For example, -config_dir=conf gives
			// workingDir/conf/Config.properties unless -config overrides it.
			this.configFile = getFile(this.workingDir, getParameter("config", pConfig + "/Config.properties"));
			try {
				// log4j is configured only when the root logger has no appenders, so an existing
				// setup is left alone. The file is named after the context: context batch reads
				// configDir/batch.log.properties and is watched for changes.
				File log4JConfigFile = org.apache.log4j.Logger.getRootLogger().getAllAppenders().hasMoreElements() ? null : new File(this.configDir, contextName + ".log.properties");
				if (log4JConfigFile != null) {
					if (log4JConfigFile.exists()) {
						PropertyConfigurator.configureAndWatch(log4JConfigFile.getAbsolutePath());
					} else {
						// Fallback when no file exists: a root category at WARN that writes
						// through the Log4jAdapter appender, with timestamps in the configured
						// debug time format.
						java.util.Properties logProp = new java.util.Properties();

						logProp.setProperty("log4j.appender.Ecount", "de.lornerio.ecount.util.Log4jAdapter");
						logProp.setProperty("log4j.appender.Ecount.layout", "org.apache.log4j.PatternLayout");
						logProp.setProperty("log4j.appender.Ecount.layout.ConversionPattern", "%d{" + config.debugTimeFormat.get() + "} %p %C{1}:%L %M() %m%n");
						logProp.setProperty("log4j.rootCategory", "WARN, Ecount");

						PropertyConfigurator.configure(logProp);
					}
					// Routes commons-logging to log4j, both by system property and by the factory
					// attribute. The inner catch covers the case where commons-logging is absent.
					System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.Log4JLogger");

					if (logger == null) {
						logger = LoggerFactory.getLogger(DefaultEcountContext.class);
					}
					if (log4JConfigFile.exists()) {
						logger.info("Loaded log configuration from " + log4JConfigFile.getAbsolutePath());
					}
					try {
						LogFactory.getFactory().setAttribute("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.Log4JLogger");
					} catch (NoClassDefFoundError e) {
					}
				}
			} catch (NoClassDefFoundError e) {
				// Kein log4J gefunden
			}
			// Created before _init because _reloadConfig initialises the text resources.
			this.textResources = new TextResources(this);
			if (init) {
				// With init false, the configuration and the real protocol come later through
				// myControl.init.
				_init(null);
			}

			// Ist der Parameter LicenseUrl angegeben, wird die Lizenz über diese URL eingelesen,
			// ansonsten aus der Lizenzdatei im Konfigurationsverzeichnis.
			String licenseUrl = getParameter("LicenseUrl");
			if (licenseUrl != null) {
				this.licenseManager = new LicenseManagerImpl(new URL(licenseUrl), this);
			} else {
				this.licenseManager = new LicenseManagerImpl(new File(this.configDir, "license.dat"), this);
			}

			// myControl is an instance field initialiser, so it has been built before this
			// constructor body runs and is non-null here.
			creator.setEcountContextControl(myControl);

			// http-Proxy-Einstellungen auf https übertragen und Proxy-Authentisierung setzen
			String HTTPS_PROXY_HOST = "https.proxyHost";
			// The HTTP proxy host is copied to HTTPS only when no HTTPS host is set. The port is
			// copied only along with the host, and only if the HTTPS port is also unset.
			String http_proxy_host = System.getProperty(HTTPS_PROXY_HOST);
			if (http_proxy_host == null) {
				http_proxy_host = System.getProperty("http.proxyHost");
				if (http_proxy_host != null) {
					System.setProperty(HTTPS_PROXY_HOST, http_proxy_host);
					String HTTPS_PROXY_PORT = "https.proxyPort";
					String https_proxy_port = System.getProperty(HTTPS_PROXY_PORT);
					if (https_proxy_port == null) {
						String proxyPort = System.getProperty("http.proxyPort");
						if (proxyPort != null) {
							System.setProperty(HTTPS_PROXY_PORT, proxyPort);
						}
					}
				}
			}
			// The password is looked up under http.proxyPassword, then under http.proxyPasswd.
			// Without either, the user is ignored and an error is printed.
			final String http_proxy_user = System.getProperty("http.proxyUser");
			if (http_proxy_user != null) {
				String http_proxy_passwd = System.getProperty("http.proxyPassword");
				if (http_proxy_passwd == null) {
					http_proxy_passwd = System.getProperty("http.proxyPasswd");
				}
				if (http_proxy_passwd != null) {
					final char[] passwdChars = http_proxy_passwd.toCharArray();
					// Installs a JVM-wide default Authenticator. It answers every authentication
					// request with the proxy credentials, without checking who asks.
					Authenticator.setDefault(new Authenticator() {

						@Override
						protected PasswordAuthentication getPasswordAuthentication() {
							return new PasswordAuthentication(http_proxy_user, passwdChars);
						}
					});
				} else {
					this.getProtocol().printError("Proxy password system property 'http.proxyPassword' not found");
				}
			}

			success = true;
		} finally {
			if (!success) {
				try {
					_close();
				} catch (Throwable e) {
				}
			}
		}

	}

	private final EcountContextControl myControl = new EcountContextControl() {
		@Override
		public void closeConnections() {
			DefaultEcountContext.this._closeConnections();
		}

		@Override
		public void reloadConfig() throws IOException {
			DefaultEcountContext.this._reloadConfig();
		}

		@Override
		public void close() {
			DefaultEcountContext.this._close();
		}

		@Override
		public void setXchAutoCommit(boolean autoCommit) {
			// Affects only connections opened afterwards by getConnectXchConnection.
			xchAutoCommit = autoCommit;
		}

		@Override
		public void init() throws IOException {
			DefaultEcountContext.this._init(null);
		}

		@Override
		public void init(DataSource xchDataSource) throws IOException {
			DefaultEcountContext.this._init(xchDataSource);
		}
	};

	/**
	 * @exclude
	 */
	protected synchronized void _closeConnections() {
		// Closes the connection before the data source it came from, and nulls both so the getters
		// rebuild them on demand.
		if (xchConnection != null) {
			xchConnection.close();
			xchConnection = null;
		}
		if (xchDataSource != null) {
			xchDataSource.close();
			xchDataSource = null;
		}
	}

	/**
	 * @exclude
	 */
	protected synchronized void _reloadConfig() throws IOException {
		// The first call initialises the existing Config in place. Later calls build a complete
		// new Config and swap the reference, so a reader never sees one half-loaded.
		if (!config.isInitialized()) {
			config.init(configFile, parameters);
		} else {
			Config newConfig = new Config(this);
			newConfig.init(configFile, parameters);
			this.config = newConfig;
		}

		{
			// Auf Text-Resourcen vorbereiten
			Locale locale = Locale.getDefault();
			// Picks the most specific existing resource directory. For locale de_DE and resource
			// dir res, it tries res/de_DE, then res/de, then res. If none exists, the text
			// resources are not initialised.
			I_ConfigDirectoryProperty dir = config.resourceDir.getAddDirectoryProperty(locale.toString(), null, config.resourceDir.getPropertyValue() + "/" + locale.toString(), 0);
			File resourceDir = dir.getAsFile(false);
			if (!resourceDir.exists()) {
				I_ConfigDirectoryProperty dir2 = config.resourceDir.getAddDirectoryProperty(locale.getLanguage(), null, config.resourceDir.getPropertyValue() + "/" + locale.getLanguage(), 0);
				resourceDir = dir2.getAsFile(false);
			}
			if (!resourceDir.exists()) {
				resourceDir = config.resourceDir.getAsFile(false);
			}
			if (resourceDir.exists()) {
				textResources.init(resourceDir);
			}
		}

		// Precedence: RefDate.fixed, then RefDate.fnc_sys_date, then offsets. An unparsable fixed
		// date is logged and the plain RefDate is kept. For example, offsetDay=-1 alone yields
		// RefDateOffset(0,0,-1,0,0), while all zeros keep the plain RefDate.
		RefDate refDate = new RefDate();
		String sRefDateFixed = config.getProperty("RefDate.fixed");
		if (sRefDateFixed != null) {
			try {
				Date dFixedDate = ElementUtility.string2DateTime(sRefDateFixed);
				refDate = new RefDateFixed(dFixedDate);
			} catch (Throwable t) {
				getLogger().error("Invalid date in parameter RefDate.fixed: " + sRefDateFixed + " Required dd.MM.yyyy HH.mm");
			}
		} else if (Config.getBool(config.getProperty("RefDate.fnc_sys_date"), false)) {
			refDate = new RefDateFncSysDate(this);
		} else {
			try {
				int offsetYear = config.getIntProperty("RefDate.offsetYear", 0, "Refdate offset years").getInt();
				int offsetMonth = config.getIntProperty("RefDate.offsetMonth", 0, "Refdate offset months").getInt();
				int offsetDays = config.getIntProperty("RefDate.offsetDay", 0, "Refdate offset days").getInt();
				int offsetHour = config.getIntProperty("RefDate.offsetHour", 0, "Refdate offset hours").getInt();
				int offsetMinute = config.getIntProperty("RefDate.offsetMinute", 0, "Refdate offset minutes").getInt();

				if (offsetYear != 0 || offsetMonth != 0 || offsetDays != 0 || offsetHour != 0 || offsetMinute != 0) {
					refDate = new RefDateOffset(offsetYear, offsetMonth, offsetDays, offsetHour, offsetMinute);
				}
			} catch (Throwable t) {
				getLogger().error("Invalid setting for offset ref date", t);
			}
		}
		// Replaces any earlier reference date in the registry, so a reload takes effect for later
		// lookups.
		setInstance(RefDate.class, refDate);
	}

	/**
	 * @exclude
	 */
	protected synchronized void _init(DataSource xchDataSource) throws IOException {
		// The configuration is loaded first. The protocol is replaced only while the buffered one
		// is still pending, so a repeated init keeps the current protocol.
		_reloadConfig();
		if (initialProtocol != null) {
			setProtocol(new BaseProtocol(this));
		}
		// A null argument leaves the field null, so getXchDatasource builds a data source from the
		// configuration on its next call.
		this.xchDataSource = xchDataSource;
		if (xchDataSource != null) {
			// License lookup is enabled as soon as a data source is supplied; otherwise
			// getXchDatasource enables it when it creates one.
			licenseManager.setEcountLookup(true);
		}
	}

	/**
	 * @exclude
	 */
	protected synchronized void _close() {
		// Listeners run first, each in its own try block, so one failure does not stop the others.
		// Errors go to the protocol when one exists.
		shutdownListeners.forEach(r -> {
			try {
				r.run();
			} catch (Throwable e) {
				if (prt != null) {
					prt.printError("error in shutdownListner", e);
				} else {
					e.printStackTrace();
				}
			}
		});

		// Every registered interface that is still open is closed, and failures are reported
		// without stopping the loop. The set is then emptied.
		Iterator<DB_Interface> it = registeredDBIfcs.iterator();
		while (it.hasNext()) {
			DB_Interface ifc = it.next();
			if (ifc.isOpen()) {
				try {
					ifc.close();
				} catch (Throwable t) {
					getProtocol().printError(t);
				}
			}
		}
		registeredDBIfcs.clear();

		if (this.xchConnection != null) {
			try {
				this.xchConnection.close();
			} finally {
				this.xchConnection = null;
			}
		}
		// After this point, messages go to a GenericProtocol at the configured debug level instead
		// of the one set by _init.
		setProtocol(new GenericProtocol(config.debug.getInt()));

		// xchConnection is already null by now, so this call closes only the data source.
		_closeConnections();

		// A MemMon registered through setInstance is disposed here.
		MemMon memMon = getInstance(MemMon.class);
		if (memMon != null) {
			memMon.dispose();
		}

		textResources.shutdown();
	}

	private static Logger getLogger() {
		if (logger == null) {
			logger = LoggerFactory.getLogger(DefaultEcountContext.class);
		}
		return logger;
	}

	/**
	 * Absolute paths are kept and relative ones are joined to baseDir. For example, base /app with
	 * log gives /app/log, while /var/log stays as it is.
	 */
	private static final File getFile(File baseDir, String path) throws IOException {
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = new File(baseDir, path);
		}
		return toCanonicalFile(file);
	}

	@Override
	public String getContextName() {
		return contextName;
	}

	@Override
	@Deprecated
	public AppLoaderContext getAppLoaderContext() {
		return (AppLoaderContext) appLoaderContext;
	}

	@Override
	public IAppLoaderContext getAppLoaderContext2() {
		return appLoaderContext;
	}

	@Override
	public String getParameter(String key) {
		// Case-insensitive because keys were stored upper-case. Unlike the two-argument form,
		// system properties are not consulted.
		return parameters.getProperty(key.toUpperCase());
	}

	@Override
	public String getParameter(String key, String defaultValue) {
		// Lookup order, for example getParameter("log_dir", "log"): a -LOG_DIR switch wins, then a
		// system property named exactly log_dir, then "log".
		return parameters.getProperty(key.toUpperCase(), System.getProperty(key, defaultValue));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getInstance(Class<T> instanceType) {
		if (instanceType == Protocol.class) {
			return (T) prt;
		}
		if (instanceType == Config.class) {
			return (T) config;
		}
		if (instanceType == TextResources.class) {
			return (T) textResources;
		}
		return (T) instances.get(instanceType);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> void setInstance(Class<? super T> instanceType, T instance) {
		// Rejects an instance that is not of the given type, naming both class loaders to expose
		// loader mismatches. A null instance skips the check and removes the entry.
		if (instance != null && !instanceType.isInstance(instance)) {
			Class<? extends Object> instClass = instance.getClass();
			throw new RuntimeException("Invalid instance type " + instClass.getName() + " (" + instClass.getClassLoader() + ") for type " + instanceType.getName() + " ("
					+ instanceType.getClassLoader() + ")");
		}
		if (instanceType == Protocol.class) {
			setProtocol((Protocol) instance);
			return;
		}
		if (instanceType == Config.class) {
			throw new RuntimeException("Config is readonly");
		}
		if (instanceType == TextResources.class) {
			throw new RuntimeException("TextResources is readonly");
		}
		Object oldInstance = null;
		if (instance != null) {
			oldInstance = instances.put(instanceType, instance);
		} else {
			oldInstance = instances.remove(instanceType);
		}
		// For database interface types, the replaced instance is closed and unregistered, and the
		// new one is registered so that _close will close it.
		if (DB_Interface.class.isAssignableFrom(instanceType)) {
			if (oldInstance != null && oldInstance instanceof DB_Interface) {
				try {
					((DB_Interface) oldInstance).close();
				} catch (Throwable t) {
					getLogger().warn(ExceptionTool.getShortStackTraceLornerio(t, 4));
				}
				registeredDBIfcs.remove(oldInstance);
			}
			if (instance instanceof DB_Interface) {
				registeredDBIfcs.add((DB_Interface) instance);
			}
		}
	}

	@Override
	public Protocol getProtocol() {
		return prt;
	}

	@Override
	public void setProtocol(Protocol prt) {
		// The first call passes the new protocol to the buffered one and drops the buffer, so this
		// hand-over happens only once.
		if (initialProtocol != null) {
			initialProtocol.setProtocol(prt);
			initialProtocol = null;
		}
		this.prt = prt;

	}

	@Override
	public Config getConfig() {
		return config;
	}

	@Override
	public synchronized DataSource getXchDatasource() throws SQLException {
		if (xchDataSource == null) {
			String connectType = config.conntype.get();
			String connect = config.connect.get();
			String url = null;
			if (connectType == null) {
				prt.printWarning("Missing parameter " + config.conntype.getFullName());
			} else if (connect == null) {
				prt.printWarning("Missing parameter " + config.connect.getFullName());
			} else if (connectType.equalsIgnoreCase("OCI")) {
				url = "jdbc:oracle:oci8:@" + connect;
			} else if (connectType.equalsIgnoreCase("THIN")) {
				url = "jdbc:oracle:thin:@" + connect;
			} else {
				prt.printWarning("invalid connect type: " + connectType);
			}

			String user = config.user.get();
			if (user == null) {
				prt.printWarning("Missing parameter " + config.user.getFullName());
			}
			String passwd = PasswordCrypter.getPassword(this);
			if (passwd == null) {
				prt.printWarning("Missing parameter database.passwd");
			}

			// With database.use_datasource set, a connection pool is built with defaults min 0,
			// max 10 and a 300 s inactivity timeout. Otherwise a plain driver-based data source is
			// used.
			if (Config.getBool(config.getProperty("database.use_datasource"), false)) {
				TreeProperties p = config.getProperties("database");
				int minLimit = Config.getInt("min_limit", p, 0);
				int maxLimit = Config.getInt("max_limit", p, 10);
				int inactivity_timeout = Config.getInt("inactivity_timeout", p, 300);

				PoolDataSource ds = PoolDataSourceFactory.getPoolDataSource();

				// Loginvorgang mit Timeout von 60s
				ds.setLoginTimeout(60);
				
				ds.setURL(url);
				ds.setUser(user);
				ds.setPassword(passwd);
				ds.setConnectionFactoryClassName("oracle.jdbc.pool.OracleDataSource");
				ds.setMinPoolSize(minLimit);
				ds.setMaxPoolSize(maxLimit);
				ds.setInactiveConnectionTimeout(inactivity_timeout);
				Properties prop = new Properties();

				// Kennzeichnen aller Datenbankverbindungen der JVM über die Prozess-ID
				String jvmName = ManagementFactory.getRuntimeMXBean().getName();
				if (jvmName.contains("@")) {
					jvmName = jvmName.split("@")[0];
				}
				prop.setProperty("v$session.program", "KOMA:" + contextName + ':' + jvmName);
				
				ds.setConnectionProperties(prop);

				xchDataSource = new DataSourceImpl(this, ds, connect, user, true);
			} else {
				xchDataSource = new DataSourceGenericImpl(this, url, connect, user, passwd, "oracle.jdbc.driver.OracleDriver");
			}
			licenseManager.setEcountLookup(true);
		}
		return xchDataSource;
	}

	@Override
	public TextResources getTextResources() {
		return textResources;
	}

	@Override
	public File getConfigDir() {
		return configDir;
	}

	@Override
	public File getConfigFile() {
		return configFile;
	}

	@Override
	public File getLibraryDir() {
		return libraryDir;
	}

	@Override
	public File getLogDir() {
		return logDir;
	}

	@Override
	public File getTempDir() {
		return tmpDir;
	}

	@Override
	public File getWorkingDir() {
		return workingDir;
	}

	@Override
	public Connection getXchConnection() {
		return xchConnection;
	}

	@Override
	public Connection getConnectXchConnection() throws SQLException {
		// Opens a new connection when none exists or the old one was closed, applying the current
		// auto-commit mode. Callers get the inner handle, not the FullConnection.
		if (xchConnection == null || xchConnection.isClosed()) {
			xchConnection = getXchDatasource().getConnection("DefaultXCH");
			xchConnection.setAutoCommit(xchAutoCommit);
		}
		return xchConnection.getConnectionHandle();
	}

	@Override
	public FullConnection openConnection(String driverClass, String url, String user, String password, String connectionName) throws SQLException {
		// A missing driver class is reported as an SQLException. The returned connection is
		// neither stored nor registered here, so the caller must close it.
		try {
			Class.forName(driverClass);
		} catch (ClassNotFoundException e) {
			throw new SQLException("Driver class " + driverClass + " not found");
		}
		Properties props = new Properties();
		props.setProperty("user", user);
		props.setProperty("password", password);
		props.setProperty("v$session.osuser", System.getProperty("user.name").toString());
		try {
			// If the local host name cannot be resolved, the machine property is simply left out.
			props.setProperty("v$session.machine", InetAddress.getLocalHost().getCanonicalHostName());
		} catch (UnknownHostException e) {
		}
		props.setProperty("v$session.program", contextName);
		props.setProperty("v$session.workingdir", workingDir.getAbsolutePath());
		return new ConnectionImpl(this, DriverManager.getConnection(url, props), connectionName, url, user);
	}

	/**
	 * Filled by registerDB_Ifc and setInstance, and emptied by _close.
	 */
	private Collection<DB_Interface> registeredDBIfcs = new HashSet<DB_Interface>();

	@Override
	public void registerDB_Ifc(DB_Interface ifc) {
		registeredDBIfcs.add(ifc);
	}

	@Override
	public LicenseManager getLicenseManager() {
		return licenseManager;
	}

	/**
	 * @exclude
	 */
	public static File toCanonicalFile(File f) {
		// Normalises "." and ".." purely by walking the path, without touching the file system or
		// resolving links. For example, /a/b/./../c resolves /a/b/. to /a/b, takes its parent /a,
		// and returns /a/c.
		if (!f.isAbsolute()) {
			f = f.getAbsoluteFile();
		}
		File parentFile = f.getParentFile();
		String name = f.getName();
		if (name.equals(".")) {
			return toCanonicalFile(parentFile);
		}
		if (name.equals("..")) {
			return toCanonicalFile(parentFile).getParentFile();
		}
		if (parentFile == null) {
			return f;
		}
		return new File(toCanonicalFile(parentFile), name);
	}

	@Override
	public void addShutdownListener(Runnable runnable) {
		// Listeners are run by _close.
		shutdownListeners.add(runnable);
	}

	@Override
	public PoolDataSource getRawDatasource() throws SQLException {
		// Built once and reused. It always uses the thin URL, defaults to a pool maximum of 5, and
		// does not check for missing settings.
		if (rawDataSource == null) {
			TreeProperties p = config.getProperties("database");
			int minLimit = Config.getInt("min_limit", p, 0);
			int maxLimit = Config.getInt("max_limit", p, 5);
			int inactivity_timeout = Config.getInt("inactivity_timeout", p, 300);
			String connect = config.connect.get();
			String url = "jdbc:oracle:thin:@" + connect;
			String user = config.user.get();
			String passwd = PasswordCrypter.getPassword(this);
			rawDataSource = PoolDataSourceFactory.getPoolDataSource();

			// Loginvorgang mit Timeout von 60s
			rawDataSource.setLoginTimeout(60);
			
			rawDataSource.setURL(url);
			rawDataSource.setUser(user);
			rawDataSource.setPassword(passwd);
			rawDataSource.setConnectionFactoryClassName("oracle.jdbc.pool.OracleDataSource");
			rawDataSource.setMinPoolSize(minLimit);
			rawDataSource.setMaxPoolSize(maxLimit);
			rawDataSource.setInactiveConnectionTimeout(inactivity_timeout);
			Properties prop = new Properties();

			// Kennzeichnen aller Datenbankverbindungen der JVM über die Prozess-ID
			String jvmName = ManagementFactory.getRuntimeMXBean().getName();
			if (jvmName.contains("@")) {
				jvmName = jvmName.split("@")[0];
			}
			prop.setProperty("v$session.program", "KOMA:" + contextName + ':' + jvmName);
			
			rawDataSource.setConnectionProperties(prop);
		}
		return rawDataSource;
	}
}
