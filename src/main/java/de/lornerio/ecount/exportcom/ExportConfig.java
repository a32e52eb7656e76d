/*
 * Reads the export settings from the context's Config into public property handles and works out
 * the per-mandant archive directory layout. The constructor reads the "export" subtree and its
 * "standardadresse", "page", "protokoll" and "sender" branches. It wraps each archive directory
 * setting in a DirectoryProperty, builds the DirectoryConfig for mandant 1 and registers itself in
 * the context. DirectoryConfig objects are cached per mandant id. Only ExportRunContext, checked
 * by stack trace, may switch the active one through InteralAccess. The DirectoryConfig getters
 * create missing directories on first access.
 */
package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountProperties;
import de.lornerio.ecount.config.I_ConfigBoolProperty;
import de.lornerio.ecount.config.I_ConfigDirectoryProperty;
import de.lornerio.ecount.config.I_ConfigEntry;
import de.lornerio.ecount.config.I_ConfigIntProperty;
import de.lornerio.ecount.config.I_ConfigProperty;
import de.lornerio.ecount.config.TreeProperties;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class ExportConfig
{
	
	public final I_ConfigDirectoryProperty xml_dir;
    public final I_ConfigDirectoryProperty ctl_dir;
    public final I_ConfigDirectoryProperty email_dir;
    public final I_ConfigDirectoryProperty error_dir;
    public final I_ConfigDirectoryProperty format_dir;
    public final I_ConfigDirectoryProperty as4_dir;
	
	public final EcountProperties exportProps;
	public final I_ConfigProperty exportcomLog;
	public final I_ConfigIntProperty exportcomLogMaxSize;
	public final I_ConfigIntProperty maxEmailCount;
	public final I_ConfigIntProperty maxEmailsPerEau;
	public final I_ConfigIntProperty exportServerPort;
	public final I_ConfigProperty exportServerShutdown;
	public final I_ConfigBoolProperty export_validate_xml;
	public final I_ConfigBoolProperty pageLine;
	public final I_ConfigBoolProperty pageZaehlpunkt;
	public final I_ConfigBoolProperty pageAblesung;
	public final I_ConfigBoolProperty pageKunde;
	public final I_ConfigBoolProperty pageEcountadmin;
	public final I_ConfigBoolProperty pageTageslastprofil;
	public final I_ConfigBoolProperty pageMSCN_NACHRICHTEN;
	
	public final I_ConfigDirectoryProperty importMailDir;
	
	public final I_ConfigBoolProperty compressXML;
	public final I_ConfigBoolProperty writeAs4;
	public final I_ConfigBoolProperty writeAs4SeparateAttachment;
	public final I_ConfigBoolProperty writeXml;
	public final I_ConfigBoolProperty useEnhancedContentTypes;
	public final I_ConfigProperty fixedToAddress;
	public final I_ConfigProperty fixedSubjectPrefix;
	public final I_ConfigProperty zipExtension;
	public final I_ConfigIntProperty fileSenderTargetFileCounterDigits;
	public final I_ConfigBoolProperty fileSenderCreateDirectory	;
	public final I_ConfigBoolProperty deleteFormatFile;
	
	public final I_ConfigProperty defaultAddress_Type;
	public final I_ConfigProperty defaultAddress_Value;
	public final I_ConfigIntProperty rowPrefetchCount;
	
	public final EcountProperties protocolProperties;
	public final I_ConfigBoolProperty lieferschein;
	public final I_ConfigProperty lieferscheindateiname;
	public final I_ConfigProperty lieferscheinHandler; 
	public final I_ConfigProperty lieferscheinbeschreibung;
	
	public final I_ConfigBoolProperty ignoreAttachmentDescription;

	public final I_ConfigBoolProperty daemonMode;
	public final I_ConfigIntProperty daemonPollIntervall;
	public final I_ConfigProperty eauStatus;
	
	public final I_ConfigDirectoryProperty keyStoreDir;
	public final I_ConfigProperty keyStorePassword;
	public final I_ConfigProperty keyStoreCipher;
	
	public final I_ConfigBoolProperty writeComServerToPrt;
	public final I_ConfigBoolProperty separatePrtSession;
	public final I_ConfigBoolProperty filterLogIntoEauPrt;
	
	public final I_ConfigBoolProperty subjectManipulation;

	public final TreeProperties senderProps;
	
	private final EcountContext ctx;
	
	public final I_ConfigProperty archive_base_dir;
	
	
	public ExportConfig(EcountContext ctx)
	{
		this.ctx = ctx;
		Config config = ctx.getConfig();
		importMailDir = config.getDirectoryProperty("importcom.mail_dir", "importmail",
				"Verzeichnis fuer empfangene Roh-Nachrichten");

		// The archive base is kept as a plain property because DirectoryConfig also reads its
		// "mandant_<id>" sub-properties from it.
		archive_base_dir = config.getProperty("export.archive_dir", "Email", null);		
		// Defaults starting with "$archive_dir$" are not expanded here; DirectoryConfig.getDir
		// resolves them against the mandant's archive base when the directory set is built.
		as4_dir  = new DirectoryProperty( config.getProperty("export.as4_dir", "$archive_dir$/as4",null), archive_base_dir);
		format_dir = new DirectoryProperty( config.getProperty("export.format_dir", "$archive_dir$/format",null), archive_base_dir);
		xml_dir = new DirectoryProperty( config.getProperty("export.xml_dir", "$archive_dir$/xml",null), archive_base_dir);
		// ctl_dir has no default, so get() returns whatever is configured or null.
		ctl_dir = new DirectoryProperty( config.getProperty("export.ctl_dir",null,null), archive_base_dir);
		email_dir = new DirectoryProperty( config.getProperty("export.email_dir","$archive_dir$/Email",null), archive_base_dir);
		error_dir = new DirectoryProperty( config.getProperty("export.error_dir","$archive_dir$/error",null), archive_base_dir);
		
		exportProps = (EcountProperties) config.getProperties("export");
		exportcomLog = exportProps.getProperty("logfile", "comexport.log", null);
		// The default is 5*1024*1024 = 5242880.
		exportcomLogMaxSize = exportProps.getIntProperty("logfile.maxSize", 5*1024*1024, "Maximale Gr\u00f6\u00dfe der Log-Datei");
		maxEmailCount = exportProps.getIntProperty("max_mail_fetch_count", 100, null);
		// The chained assignment also stores the same property handle in the static field
		// ExportFileDescriptorImpl.maxEmailsPerEau. Each construction of an ExportConfig replaces
		// that static value for all users of the class.
		ExportFileDescriptorImpl.maxEmailsPerEau = maxEmailsPerEau = exportProps.getIntProperty("max_mails_per_eau", 256,
				"Maximale Anzahl von Emails, die pro Export-Auftrag gesendet werden d\u00fcrfen");
		// The default port is derived when this object is constructed, for example basePort 8000
		// gives 8002; later changes to basePort do not move it.
		exportServerPort = exportProps.getIntProperty("port", config.basePort.getInt() + 2, null);
		exportServerShutdown = exportProps.getProperty("shutdown_command", "SHUTDOWN", null);
		export_validate_xml = exportProps.getBoolProperty("validate_xml", false, null);
		compressXML = exportProps.getBoolProperty("compressXML", true, null);
		writeAs4 = exportProps.getBoolProperty("write_as4", false, "Export der internen JSON-Datei, welche an den AS4-Connector gesendet wurden");
		writeAs4SeparateAttachment = exportProps.getBoolProperty("write_as4.separate_attachment", false, "Legt beim Export den gesendeten Anhang separat ab");
		writeXml = exportProps.getBoolProperty("write_xml", false, "Export der internen KOMA-XML-Datei");
		useEnhancedContentTypes = exportProps.getBoolProperty("useEnhancedContentTypes", true, null);
		fixedToAddress = exportProps.getProperty("fixedToAddress", null, "Feste MEX-To-Adresse, die alle To-, CC- und BCC-Adressen \u00fcbersteuert");
		fixedSubjectPrefix = exportProps.getProperty("fixedSubjectPrefix", null, "Fester Text, der als Prefix vor den Betreff jeder ausgehenden NAchricht geh\u00e4ngt wird");
		zipExtension = exportProps.getProperty("zipExtension", ".zip", null);
		fileSenderTargetFileCounterDigits = exportProps.getIntProperty("FILE.counterDigits", 0, "Anzahl der Stellen, die f\u00fcr den Z\u00e4hler verwendet werden sollen, wenn Zieldatei existiert.");
		fileSenderCreateDirectory	= exportProps.getBoolProperty("FILE.CreateDirectory", true, "Automatisches Anlegen von Exportverzeichnisse wenn diese noch nicht existieren");
		deleteFormatFile = exportProps.getBoolProperty("deleteformatfile", false, null);
		rowPrefetchCount = exportProps.getIntProperty("rowPrefetchCount", -1, null);
		eauStatus = exportProps.getProperty("eau_status", "B", "Status der Export-Auftraege, die verarbeitet werden sollen");
		ignoreAttachmentDescription = exportProps.getBoolProperty("ignoreAttachmentDescription", false, null);
		daemonMode = exportProps.getBoolProperty("daemonMode", false, "Soll der Datenversand als permanent laufender Hintergrundprozess gestartet werden?");
		daemonPollIntervall = exportProps.getIntProperty("daemonPollInterval", 10, "Polling-Intervall in Sekunden f\u00fcr Daemon-Job");
		keyStoreDir = exportProps.getDirectoryProperty("KeyStore.basedir", "KeyStore/ExportCom", "Basisverzeichnis f\u00fcr Schl\u00fcsselverwaltung");
		keyStorePassword = exportProps.getProperty("KeyStore.password", null, "Passwort f\u00fcr Schl\u00fcsselverwaltung, darf nicht ge\u00e4ndert werden, sobald Schl\u00fcssel abgelegt wurden");
		keyStoreCipher = exportProps.getProperty("KeyStore.cipher", "Blowfish", "Verschl\u00fcsselungsalgorithmus f\u00fcr Schl\u00fcsselverwaltung");
		writeComServerToPrt = exportProps.getBoolProperty("writeComServerToPrt", false, "Soll die Nummer der COM-Servers ins Export-Protokoll geschrieben werden?");
		separatePrtSession = exportProps.getBoolProperty("separatePrtSession", false, "Soll f\u00fcr Export-Protokolle eine separate Session verwendet werden?");
		filterLogIntoEauPrt = exportProps.getBoolProperty("filterLogIntoEauPrt", false, "Soll die Protokoll-Ausgabe der Export-Filter in die Export-Protokolle geschrieben werden?");
		subjectManipulation = exportProps.getBoolProperty("SUBJECT_MANIPULATION", false, "Manipulation des Betreffs \u00fcber KomA-Einstellungen (Format/Empf\u00e4nger-Regelung)");

		// Standardadresse (Typ und Wert)
		EcountProperties standardadresse = (EcountProperties) exportProps.getProperties("standardadresse");
		defaultAddress_Type = standardadresse.getProperty("typ", null, null);
		defaultAddress_Value = standardadresse.getProperty("wert", null, null);
		
		EcountProperties pagingProps = (EcountProperties) exportProps.getProperties("page");
		pageLine = pagingProps.getBoolProperty("linie", true, null);
		pageZaehlpunkt = pagingProps.getBoolProperty("zaehlpunkt", true, null);
		pageAblesung = pagingProps.getBoolProperty("ablesung", true, null);
		pageKunde = pagingProps.getBoolProperty("kunde", true, null);
		pageTageslastprofil  = pagingProps.getBoolProperty("tageslastprofil", true, null);
		pageEcountadmin = pagingProps.getBoolProperty("ecountadmin", false, null);
		pageMSCN_NACHRICHTEN =  pagingProps.getBoolProperty("mscn_nachrichten", true, null);
		
		protocolProperties = (EcountProperties) exportProps.getProperties("protokoll");
		// Only the value of this flag is used to pick the property that becomes the lieferschein
		// field.
		I_ConfigBoolProperty isThisNeededAnymore = protocolProperties.getBoolProperty("lieferschein", false, null);
		// If "lieferschein" is true, the effective flag comes from
		// "lieferschein_COMPATIBILITY_MODE_ON", default false. So lieferschein=true with the
		// second key unset ends up as false.
		if (isThisNeededAnymore.getBool())
		{
			lieferschein = protocolProperties.getBoolProperty("lieferschein_COMPATIBILITY_MODE_ON", false, null);
		}
		else 
		{
			// When the flag is false, the same false property handle is reused as the field.
			lieferschein = isThisNeededAnymore;
		}
		lieferscheinHandler = protocolProperties.getProperty("lieferschein.HandlerClass", "de.lornerio.ecount.exportcom.filter.ProtocolHandler", null); 
		lieferscheindateiname = protocolProperties.getProperty("lieferscheindateiname", "Lieferschein.xml", null);
		lieferscheinbeschreibung = protocolProperties.getProperty("lieferscheinbeschreibung", "Lieferschein", null);
		
		senderProps = exportProps.getProperties("sender");
		
		// This call relies on directoryConfigs being non-null, although it is declared further
		// down. Java runs all field initializers, including directoryConfig = null, before the
		// constructor body, so this assignment is not overwritten. The archive and directory
		// properties must already be set above, because DirectoryConfig reads them.
		directoryConfig = getDirConfig(BigDecimal.ONE);
		// Registering here means nested lookups through the context find this instance;
		// getInstance registers the same object a second time, which has no further effect.
		ctx.setInstance(ExportConfig.class, this);
	}

	/**
	 * Returns the instance already stored in the context, or constructs one. Construction
	 * registers it, so later calls with the same context share all settings and the active
	 * DirectoryConfig.
	 */
	public static ExportConfig getInstance(EcountContext ctx)
	{
		ExportConfig ret = ctx.getInstance(ExportConfig.class);
		if (ret == null)
		{
			ret = new ExportConfig(ctx);
			ctx.setInstance(ExportConfig.class, ret);
		}
		return ret;
	}
	
	private Map<BigDecimal, DirectoryConfig> directoryConfigs = new HashMap<>();

	private DirectoryConfig getDirConfig(BigDecimal vtpIdMandant)
	{
		// computeIfAbsent builds each mandant's directories once. Keys follow BigDecimal.equals,
		// which compares scale, so 1 and 1.0 get separate entries. A null key is allowed by
		// HashMap and makes DirectoryConfig skip the mandant-specific lookup.
		return directoryConfigs.computeIfAbsent(vtpIdMandant, (mandantId) -> new DirectoryConfig(mandantId));
	}
	
	
	/**
	 * Zugriff externer Funktionen auf Dinge, die nur lesbar sind
	 * zugelassene Aufrufer sind nur die Funktionen von {@link ExportRunContext}
	 */
	public interface InteralAccess
	{
		/**
		 * Replaces the active DirectoryConfig of the shared ExportConfig with the cached or newly
		 * built one for this mandant.
		 */
		void setVTP_ID_MANDANT(BigDecimal vtpIdMandat);
	}
	
	
	public InteralAccess getInternalAccess()
	{
		// Element 1 of the stack trace is the direct caller of this method. The comparison is
		// against the exact fully qualified name, so a call from a lambda or nested class inside
		// ExportRunContext carries a different class name (for example with a "$1" suffix) and is
		// rejected.
		String callingClass = (new Throwable()).getStackTrace()[1].getClassName();
		String allowedClass = this.getClass().getPackage().getName() + ".ExportRunContext";
		
		if (callingClass.equals(allowedClass))
		{
			// The returned setter writes the outer directoryConfig field. Because the instance is
			// shared through the context, the switch applies to every later getDirectoryConfig
			// caller.
			return vtpIdMandat -> ExportConfig.this.directoryConfig = getDirConfig(vtpIdMandat);
		}
		else
		{
			throw new IllegalAccessError(callingClass + " is not allowed to access, only " + allowedClass + " is allowed");
		}
	}

	private DirectoryConfig directoryConfig = null;
	
	/**
	 * Returns the directories of mandant 1 until ExportRunContext switches the mandant through
	 * InteralAccess.
	 */
	public DirectoryConfig getDirectoryConfig()
	{
		return directoryConfig;
	}
	
	/**
	 * One resolved set of archive directories for a mandant. As an inner class it reads
	 * archive_base_dir, ctx and the directory properties of the enclosing ExportConfig. Paths are
	 * fixed at construction; a later change to the configuration takes effect only for mandants
	 * not yet cached.
	 */
	public class DirectoryConfig
	{
		private final File as4Dir;
		private final File emailDir;
		private final File xmlDir;
		private final File errorDir;
		private final File formatDir;
		
		public File getAs4Dir()
		{
			// Missing directories are created on each access, including parent directories. The
			// boolean result of mkdirs is not checked, so the returned File may still not exist if
			// creation fails.
			if (!as4Dir.exists())
			{
				as4Dir.mkdirs();
			}
			return as4Dir;
		}

		public File getEmailDir()
		{
			if (!emailDir.exists())
			{
				emailDir.mkdirs();
			}
			return emailDir;
		}

		public File getXmlDir()
		{
			if (!xmlDir.exists())
			{
				xmlDir.mkdirs();
			}
			return xmlDir;
		}

		public File getErrorDir()
		{
			if (!errorDir.exists())
			{
				errorDir.mkdirs();
			}
			return errorDir;
		}
		
		public File getFormatDir()
		{
			if (!formatDir.exists())
			{
				formatDir.mkdirs();
			}
			return formatDir;
		}
		
		/**
		 * The base path is chosen in this order: the "mandant_<id>" sub-property of
		 * export.archive_dir (for example id 3 reads "mandant_3"), then export.archive_dir itself,
		 * then "Email". A relative base is placed under the context's working directory.
		 */
		DirectoryConfig(BigDecimal vtpIdMandant)
		{
			String basePath = null;
			if (vtpIdMandant != null)
			{
				basePath = archive_base_dir.getProperty("mandant_"+vtpIdMandant);
			} 
			if (basePath == null)
			{
				basePath = archive_base_dir.get();
			}
			if (basePath == null)
			{
				basePath = "Email";  // Default f\u00fcr Archiv-Basis
			}
			
			File fBasePath = new File(basePath);
			if (!fBasePath.isAbsolute())
			{
				fBasePath = new File(ctx.getWorkingDir(), basePath);
			}
			
			as4Dir = getDir(fBasePath, as4_dir, "as4");
			emailDir = getDir(fBasePath, email_dir, "Email");
			xmlDir = getDir(fBasePath, xml_dir, "xml");
			errorDir = getDir(fBasePath, error_dir, "error");
			formatDir = getDir(fBasePath, format_dir, "format");
		}
		
		/**
		 * An empty or null setting yields baseDir/defaultName. A "$archive_dir$" prefix, matched
		 * case-insensitively, is resolved against baseDir. Any other relative value is resolved
		 * against the working directory, not the archive base.
		 */
		private File getDir(File baseDir, I_ConfigProperty conf, String defaultName) 
		{
			String sDir = conf.get();
			if (sDir != null && sDir.length()>0)
			{
				if (sDir.toLowerCase().startsWith("$archive_dir$"))
				{
					// The prefix has 13 characters; substring(14) also drops the separator after
					// it, so "$archive_dir$/xml" gives baseDir/xml. The bare prefix gives baseDir
					// itself.
					return sDir.length() > 13 
							? new File(baseDir, sDir.substring(14))
							: baseDir;
				}
				else
				{
					File ret = new File(sDir);
					if (!ret.isAbsolute())
					{
						return new File(ctx.getWorkingDir(), sDir);
					}
					else
					{
						return ret;
					}
				}
			}
			else
			{
				return new File(baseDir, defaultName);
			}						
		}
	}
	
	
	/**
	 * Implements I_ConfigDirectoryProperty by passing every interface call to the wrapped
	 * property. This lets the directory settings be exposed as directory properties while
	 * DirectoryConfig does the real path resolution.
	 */
	private class DirectoryProperty implements I_ConfigDirectoryProperty
	{
		final I_ConfigProperty prop;
		
		DirectoryProperty(I_ConfigProperty prop,  I_ConfigProperty archiveDirProp ) 
		{
			this.prop = prop;
		}

		@Override
		public String get() 
		{
			return prop.get();
		}

		@Override
		public I_ConfigBoolProperty getAddBoolProperty(String name, String oldName, boolean defaultValue, int configSource) 
		{
			return prop.getAddBoolProperty(name, oldName, defaultValue, configSource);
		}

		@Override
		public I_ConfigDirectoryProperty getAddDirectoryProperty(String name, String oldName, String defaultValue, int configSource) 
		{
			return prop.getAddDirectoryProperty(name, oldName, defaultValue, configSource);
		}

		@Override
		public I_ConfigIntProperty getAddIntProperty(String name, String oldName, int defaultValue, int configSource) 
		{
			return prop.getAddIntProperty(name, oldName, defaultValue, configSource);
		}

		@Override
		public I_ConfigProperty getAddSubProperty(String name, String defaultValue, int configSource)
		{
			return prop.getAddSubProperty(name, defaultValue, configSource);
		}

		@Override
		public I_ConfigProperty getAddSubProperty(String name, String oldName, String defaultValue, int configSource) 
		{
			return prop.getAddSubProperty(name, oldName, defaultValue, configSource);
		}

		/**
		 * Resolves the raw value without the mandant archive base and returns null when nothing is
		 * configured. Unlike DirectoryConfig.getDir, the prefix check is case-sensitive here. If
		 * autoCreate is true, missing directories are created.
		 */
		public File getAsFile(boolean autoCreate) throws IOException 
		{
			String value = prop.get();
			if (value == null)
				return null;
			File ret = null;
			
			if (value.startsWith("$archive_dir$"))
			{
				// Here the prefix stands for the working directory, and the rest is appended
				// together with its separator. With working directory /work, "$archive_dir$/xml"
				// gives /work/xml.
				ret = new File(ctx.getWorkingDir().getAbsolutePath() + value.substring(13));
			}
			else
			{
				ret = new File(value);
				if (!ret.isAbsolute())
				{
					// A relative value without the prefix also ends up under the working
					// directory.
					ret = new File(ctx.getWorkingDir(), value);
				}
			}
			
			if (autoCreate && !ret.exists())
			{
				ret.mkdirs();
			}
			
			return ret;
		}

		@Override
		public int getConfigSource() 
		{
			return prop.getConfigSource();
		}

		@Override
		public String getDescription() 
		{
			return prop.getDescription();
		}

		@Override
		public String getFullName() 
		{
			return prop.getFullName();
		}

		@Override
		public String getName() 
		{
			return prop.getName();
		}

		@Override
		public I_ConfigEntry getParentNode() 
		{
			return prop.getParentNode();
		}

		@Override
		public String getProperty(String name) 
		{
			return prop.getProperty(name);
		}

		@Override
		public I_ConfigEntry getRootNode() 
		{
			return prop.getRootNode();
		}

		@Override
		public I_ConfigProperty[] getSubPropertiesArray() 
		{
			return prop.getSubPropertiesArray();
		}

		@Override
		public I_ConfigProperty getSubProperty(String name) 
		{
			return prop.getSubProperty(name);
		}

		@Override
		public void setDescription(String newDescription) 
		{
			prop.setDescription(newDescription);
			
		}

		@Override
		public void setProperty(String name, String value, int configSource)
		{
			prop.setProperty(name, value, configSource);			
		}
	}
}
