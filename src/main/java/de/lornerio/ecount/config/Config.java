package de.lornerio.ecount.config;

import de.lornerio.ecount.security.AESUtil;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.MemMon;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Typed properties read from a property tree. init fills the tree from bundled defaults, the main
 * file, sibling .properties files and the given parameters, in that order.
 */
public class Config extends ConfigBase {
    /** JVM-Schalter oder Umgebungsvariable zum Lesen der Eigenschaften-Datei */
    public static final String PARAM_NAME = "ECOUNT_CONFIG";

    /**
     * Without an AESUtil the configured value is returned as it is.
     */
    public String decryptPassword(String pwd) {
        if (aesUtil==null)
            return pwd;
        return aesUtil.decrypt(pwd);
    }

    private static final String EDIFACT_PROPERTIES = "edifact.properties";
    private static final String EDIFACT_TIME_ECOUNT = "EDIFACT_TIME_ECOUNT";
    private static final String MDM_CONTECT_CACHE_PROPERTY = "EDIFACT.MessageDescriptorManagerCache";

    //----------------------------------------------- common ------------------------------------------------------------------------
    public final BoolProperty showMemoryStats = new BoolProperty("common.show_memory_stats", null, false, null);
    public final Property debugTimeFormat = new Property("common.debugtime.format", "Protokoll Zeitformat", "dd.MM.yyyy HH:mm:ss.SSS", "Formatmaske für Protokoll-Zeitstempel");
    public final IntProperty comserver = new IntProperty("common.comserver", "Comm-Server-Nummer", 1, "Nummer/ID des Kommunikationsservers");
    public final BoolProperty backup = new BoolProperty("common.backup", "Java: Backups anlegen", true, "Anlegen von Sicherungskopien vor Überschreiben bestehender Dateien");
    public final IntProperty debug = new IntProperty("common.debug", "Debug-Level", 0, "Sollen Debug-Informationen ausgegeben werden?");
    public final IntProperty console_debug = new IntProperty("common.console_debug", "Debug-Level für Konsole", 7, "Sollen Debug-Informationen auf der Konsole ausgegeben werden?");
    public final BoolProperty debugTime = new BoolProperty("common.debugtime", "Protokoll-Zeitstempel", true, "Soll im Protokoll ein Zeitstempel mitgeschrieben werden?");
    /**
     * Anonymous subclass: besides the configured flag, a maintenance window also stops all jobs.
     */
    public final BoolProperty stop_all = new BoolProperty("common.stop_all", "Alles anhalten", false, "Alle Java-Jobs aussetzen, keine weitere Verarbeitung (für Wartungsarbeiten)") {
        // Prüft zusätzlich auf ein Wartungsfenster
        @Override
        public boolean getBool() {
            // Ist stop_all=y gesetzt, ist keine weitere Prüfung nötig
            if (super.getBool())
                return true;

            // The window is checked again on every call while the flag itself is off.
            I_MaintWindowResolver resolver = new FileMaintWindowResolver();
            try {
                // Any Throwable from the resolver is swallowed and processing continues, because
                // false is returned.
                return resolver.isInMaintainanceWindow(Config.this.ctx);
            } catch (Throwable t) {
                // Bei einem evtl Fehler hier: alles weiter lauffen lassen
            }
            return false;
        }
    };

    /** Sollen Zeitmessungen ausgegeben werden? */
    public final BoolProperty timings = new BoolProperty("database.timings", "Zeitmessungen ausgeben", false, null);

    /** Sollen zu den Zeitmessungen auch noch die dazu ausgeführten SQL-Statements ausgegeben werden? */
    public final BoolProperty timingsWithSQL = new BoolProperty("database.timings.printSQL", "SQL-Statements bei Zeitmessungen mit ausgeben", false, null);

    //Gibt an, ob dem Protkoll bei Importen, Exporten, Konvertierungen etc. Message-Ids mit angefügt werden sollen
    public final BoolProperty printMessageIds = new BoolProperty("common.printMessageIds", null, false, null);

    public final DirectoryProperty resourceDir = new DirectoryProperty("common.resourceDir", null, "resources", null);
    public final Property smtpHost = new Property("common.smtp_server", null, null, "SMTP-Server zum Senden von E-Mails");
    public final IntProperty basePort = new IntProperty("common.base_port", null, 8785, "Basis-TCP-Port für Sperrbehandlungen");

    public final Property errorDirName = new Property("common.errorDirName", "Stacktrace-Verzeichnis", "Errors", "Verzeichnis für Fehlerstack-Dateien");
    public final BoolProperty useFileLocks = new BoolProperty("common.useFileLocks", null, false, null);
    public final Property externalPing = new Property("common.externalPing", null, null, null);
    public final BoolProperty validateFileName = new BoolProperty("common.validatefilename", null, true, null);

    //----------------------------------------------- database ----------------------------------------------------------------------
    public final Property user = new Property("database.user", null, null, null);
    private String dbPassword;
    public final Property connect = new Property("database.connect", null, "", null);
    public final Property conntype = new Property("database.conntype", null, "OCI", null);
    public final IntProperty commit_interval = new IntProperty("database.commit_interval", null, 1000, null);

    public final Property sys_scheme = new Property("database.scheme.ec_sys", null, "EC_SYS", null);
    public final Property rwe_scheme = new Property("database.scheme.ec_rwe", null, "EC_RWE", null);
    public final BoolProperty printDatabaseWarnings = new BoolProperty("database.printWarnings", null, false, null);
    /**
     * Null until the first getZipCharset or getZipCharsets call.
     */
    private Charset zipCharset = null;

    //----------------------------------------------- EDIFACT -----------------------------------------------------------------------

    private final String schemaEcUtilmd = "EC_UTILMD";

    public String getEC_UTILMD() {
        return schemaEcUtilmd;
    }

    public String getDbPassword() {
        return dbPassword;
    }

    /**
     * The password is stored as given, without decryption.
     */
    public void setDbPassowrd(String dbPassword) {
        this.dbPassword = dbPassword;
    }

    private String exportUNB_ID_Prefix;

    private Pattern patternZipExclusion;
    private ConfigUnitConvert configUnitConvert;
    private List<Charset> zipCharsets;

    private AESUtil aesUtil;
    private Duration timeoutMSGraph;

    // Wurde EDIFACT.MessageDescriptorManagerCache in der Konfiguration global gesetzt oder nicht.
    private Boolean globalEdifactContextCache = null;
    // Wenn globalEdifactContextCache==false mit diesem können pro NachrichtenTyp einstellungen abgefragt werden ob der Cache genutzt wird. Child-Elemente von "EDIFACT.MessageDescriptorManagerCache".
    private Map<String, Boolean> edifactFormatContextCache;

    // Memberfelder NICHT direkt nutzen, sondern über diesen Getter, da hier ein lazy-init statt findet
    public boolean getUseEdifactContextCache(String msgType) {
        // A null globalEdifactContextCache means the settings have not been read yet. The first
        // call reads the global switch, and only if it is false does it read the per-type child
        // entries. Later changes to the tree are not picked up after that.
        if (globalEdifactContextCache == null) {
            globalEdifactContextCache = getBool(getProperty(MDM_CONTECT_CACHE_PROPERTY), false);

            if (!globalEdifactContextCache) {
                edifactFormatContextCache = new HashMap<>();
                TreeProperties cacheProps = getProperties(MDM_CONTECT_CACHE_PROPERTY);

                Enumeration<?> names = cacheProps.subPropertyNames();
                while (names.hasMoreElements()) {
                    String name = (String) names.nextElement();
                    String value = cacheProps.getProperty(name);
                    // Child values go through getBool, so an empty child value counts as true.
                    edifactFormatContextCache.put(name, getBool(value, false));
                }
            }
        }

        // A null msgType always uses the cache. With the global value n and a child X=y, "X" gives
        // true and every other type gives false.
        if (globalEdifactContextCache || msgType == null) {
            return true;
        } else {
            return edifactFormatContextCache.getOrDefault(msgType, false);
        }

    }


    public Charset getZipCharset(Protocol prt) {
        return getZipCharset(prt, null);
    }

    /**
     * Liefert den Charset, mit dem die Namen der Entries für <b>neue</b> Zip-Dateien kodiert werden sollen.
     * Wenn zipCharset nicht gesetzt ist, werden die Charsets geholt und es wird zipCharset<br>
     * auf den ersten brauchbaren Charset gesetzt (erster konfigurierter Charset, sonst defaultCharset, sonst Cp850 oder UTF8, in dieser Reihenfolge).
     *
     * @param prt               Protokoll
     * @param defaultCharSetEvt Charset, der benutzt wird, falls nix gesetzt ist
     * @return Charset, der benutzt werden soll
     */
    public Charset getZipCharset(Protocol prt, Charset defaultCharSetEvt) {
        // Fallback order is the first supported configured charset, then defaultCharSetEvt, then
        // Cp850, then UTF8. Once a result is cached, later calls return it whatever default they
        // pass.
        if (zipCharset == null) {
            initZipCharsets(prt);

            if (zipCharset == null) {
                zipCharset = defaultCharSetEvt;
            }

            //bei leeren Werten in der config auf Default-Werte zurück fallen
            if (zipCharset == null) {
                // If neither name is supported, zipCharset stays null and the next call reads the
                // configuration again.
                for (String charset : new String[]{"Cp850", "UTF8"}) {
                    if (Charset.isSupported(charset)) {
                        zipCharset = Charset.forName(charset);
                        break;
                    }
                }
            }
        }

        return zipCharset;
    }

    private void initZipCharsets(Protocol prt) {
        // The default is "UTF8;Cp850". Names are trimmed, and unsupported ones are warned about
        // and skipped. For example, "Foo; Cp850" gives a warning for Foo and the list [Cp850].
        String zipEncoding = getProperty("import.zip_name_encoding", "UTF8;Cp850");

        zipCharsets = new ArrayList<>();
        for (String charSet : zipEncoding.split(";")) {
            charSet = charSet.trim();
            if (Charset.isSupported(charSet)) {
                zipCharsets.add(Charset.forName(charSet));
            } else {
                prt.printWarning("Charset=" + charSet + " is not supported for import.zip_name_encoding");
            }
        }

        // If no configured name is supported, zipCharset is left null so the caller's fallbacks
        // apply.
        if (!zipCharsets.isEmpty()) {
            zipCharset = zipCharsets.get(0);
        }
    }

    /**
     * zipCharset is only set after initZipCharsets has filled zipCharsets, so the list returned
     * here is never null, though it can be empty.
     */
    public List<Charset> getZipCharsets(Protocol prt) {
        if (zipCharset == null) {
            initZipCharsets(prt);
        }
        return zipCharsets;
    }

    public Pattern getPatternZipExclusion() {
        return patternZipExclusion;
    }

    public Config(EcountContext context) {
        super(context);
    }

    private boolean isInitialized = false;

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * @param mainConfigFile   the file from which to read the properties
     * @param parameters       initial parameters that are set on the root node
     *                         after reading the configuration files
     * @throws java.io.IOException
     */
    public synchronized void init(final File mainConfigFile, Properties parameters) throws IOException {

        //Standard-Properties laden
        InputStream is = Config.class.getResourceAsStream("ConfigDefaults.properties");
        if (is != null) {
            try {
                load(is, CONFIG_SOURCE_INTERNAL);
            } finally {
                is.close();
            }
        } else {
            ctx.getProtocol().printWarning("Config defaults not found");
        }

        //eigentliche Properties-Datei laden
        if (mainConfigFile.exists()) {
            try (InputStream fis = new FileInputStream(mainConfigFile)) {
                rootNode.load(fis, CONFIG_SOURCE_CONFIG_PROPERTIES);
            }
        } else {
            ctx.getProtocol().printWarning("Config file " + mainConfigFile.getPath() + " not found");
        }

        // EDIFACT
        if (!ctx.isImportConfigurator() && (!ctx.isEdifactKonverter() || getBool(getProperty(EDIFACT_TIME_ECOUNT), false))) {
            try (InputStream edifactStream = Config.class.getResourceAsStream(EDIFACT_PROPERTIES)) {
                //TODO: andere Properties laden, wenn etwas anderes als EDIFACT implementiert werden soll
                if (edifactStream != null) {
                    rootNode.getChildNode("edifact", true).load(edifactStream, CONFIG_SOURCE_CONFIG_PROPERTIES);
                } else {
                    ctx.getProtocol().printWarning("EDIFACT properties not found");
                }
            }
        }

        // alle anderen .properties-Dateien im selben Verzeichnis laden
        File[] otherConfigFiles = mainConfigFile.getAbsoluteFile().getParentFile().listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                String lFileName = pathname.getName().toLowerCase();
                if (!lFileName.endsWith(".properties")) {
                    return false;
                }
                if (lFileName.equalsIgnoreCase("packagemappings_xml.properties")) {
                    return false;
                }

                return !pathname.getAbsoluteFile().equals(mainConfigFile.getAbsoluteFile());
            }
        });
        if (otherConfigFiles != null) {
            for (File file : otherConfigFiles) {
                String fileName = file.getName();
                int lastDotIdx = fileName.lastIndexOf('.');

                // This is an exact, case-sensitive name match. Each other file goes under a child
                // node named after its base name with the case kept, for example "Mail.properties"
                // becomes "Mail".
                if ("import.unitconvert.properties".equals(fileName)) {
                    configUnitConvert = new ConfigUnitConvert(file, getCharsetPropertiesFiles());
                } else {
                    // The filter only passes names ending in ".properties", so lastDotIdx is never
                    // negative.
                    String baseName = fileName.substring(0, lastDotIdx);
                    try (InputStream fis = new FileInputStream(file)) {
                        rootNode.getChildNode(baseName, true).load(fis, CONFIG_SOURCE_CONFIG_PROPERTIES);
                    }
                }
            }
        }

        // Parameter setzen
        if (parameters != null) {
            for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
                rootNode.setProperty((String) entry.getKey(), (String) entry.getValue(), CONFIG_SOURCE_INTERNAL);
            }
        }

        // Speicherüberwachung nur anlegen, wenn noch keine vorhanden ist
        if (ctx.getInstance(MemMon.class) == null){
            if (showMemoryStats.getBool()){
                ctx.setInstance(MemMon.class, new MemMon());
            }
        }

        // A pattern that SimpleDateFormat rejects throws IllegalArgumentException and ends init
        // here.
        if (debugTime.getBool()) {
            String sDebugTimeFormat = debugTimeFormat.get();
            if (sDebugTimeFormat == null) {
                timeFormat = null;
            } else {
                timeFormat = new SimpleDateFormat(sDebugTimeFormat);
            }
        } else {
            timeFormat = null;
        }

        // This flag is set before the values below are derived, so an exception from them leaves
        // it true with those fields unset.
        isInitialized = true;

        exportUNB_ID_Prefix = getProperty("export.UNB_ID_Prefix");
        if (exportUNB_ID_Prefix != null) {
            exportUNB_ID_Prefix = exportUNB_ID_Prefix.toUpperCase();
        }

        // Without this switch patternZipExclusion stays null. The extension list is matched
        // case-insensitively against the whole name. For example, "pdf,jar" appends "|PDF|JAR" and
        // then "a.Pdf" matches. Entries go into the regex unescaped.
        if (getBool(getProperty("importcom.FILE_CHECK_ZIP_GZIP"), false)) {
            StringBuilder sb = new StringBuilder(90);
            sb.append("(?i).*\\.(");
            sb.append("DOCX|DOCM|DOTX|DOTM");
            sb.append("|XLSX|XLSM|XLTX|XLTM|XLAM");
            sb.append("|PPTX|PPTM|POTX|POTM|PPAM|PPSX|PPSM");

            String exclusion = getProperty("importcom.FILE_CHECK_ZIP_GZIP_EXCLUSION");
            if (StringTools.isNotNull(exclusion)) {
                for (String exclusionPart : exclusion.split(",")) {
                    if (StringTools.isNotNull(exclusionPart))
                        sb.append("|" + exclusionPart.toUpperCase());
                }
            }

            sb.append(")$");

            patternZipExclusion = Pattern.compile(sb.toString());
        }

        // If the key cannot be initialised, aesUtil stays null and decryptPassword passes values
        // through unchanged.
        try {
            aesUtil = new AESUtil();
        } catch (InvalidKeyException e) {
            aesUtil = null;
        }

        // This must come after aesUtil is created, otherwise the password would never be
        // decrypted.
        dbPassword = decryptPassword(getProperty("database.passwd"));

        contentTypeGzip = getProperty("export.CONTENT_TYPE_GZIP", "application/gzip");

        // The default is 30 seconds. A non-numeric value is logged and the default is kept; for
        // example, "45" gives 45 seconds.
        long timeoutInSeconds = 30l;
        String graphTimeout = getProperty("MS_GRAPH.TIMEOUT");
        if (StringTools.isNotNull(graphTimeout)) {
            try {
                timeoutInSeconds = Long.parseLong(graphTimeout);
            } catch (NumberFormatException e) {
                ctx.getProtocol().printError("invalide parameter: " + graphTimeout + " for importcom.GRAPH.TIMEOUT");
            }
        }
        this.timeoutMSGraph = Duration.ofSeconds(timeoutInSeconds);
    }

    public Duration getTimeoutMSGraph() {
        return timeoutMSGraph;
    }

    /**
     * Falls der Wert in der INI nicht gesetzt wurde, wird {@code null} zurückgegeben.
     */
    public String getExportUNB_ID_Prefix() {
        return exportUNB_ID_Prefix;
    }

    /** Format für die Time-Ausgaben im Protokoll; {@code null}, wenn keine Zeitstempel ausgegeben werden. */
    private DateFormat timeFormat;

    /** Format für die Time-Ausgaben im Protokoll; {@code null}, wenn keine Zeitstempel ausgegeben werden. */
    public DateFormat getPrtDateFormat() {
        return timeFormat;
    }

    private final Hashtable<File, Integer> file2ConfigSource = new Hashtable<>();
    private int nextFreeConfigSourceId = 100;

    /**
     * Ids start at 100 and stay the same for a given File. For example, the first file gets 100, a
     * second gets 101, and the first asked again gets 100. Two different path strings for one file
     * get separate ids.
     */
    public synchronized int getConfigSourceIdForFile(File file) {
        Integer sourceId = file2ConfigSource.get(file);
        if (sourceId == null) {
            sourceId = nextFreeConfigSourceId++;
            file2ConfigSource.put(file, sourceId);
        }
        return sourceId;
    }

    /**
     * Null gives defaultValue; "n" in any case gives false; an empty value, "y" or "j" gives true.
     * Any other value writes a stack trace to System.err and then counts as false only if it
     * starts with "n". For example, "no" gives false, while "0" and "x" give true.
     */
    public static boolean getBool(String value, boolean defaultValue) {
        if (value == null)
            return defaultValue;

        if (value.equalsIgnoreCase("n"))
            return false;

        if (value.length() != 0 && !value.equalsIgnoreCase("y") && !value.equalsIgnoreCase("j")) {
            ExceptionTool.printStacktrace(new Exception("invalid boolean value: '" + value + "', allowed: j / y / n"), System.err);

            return !value.toLowerCase().startsWith("n");
        }

        //Leerer Wert, y und j gelten als true
        return true;
    }

    public static int getInt(String propertyName, TreeProperties prop, int defaultValue) {
        return getInt(propertyName, prop, defaultValue, -1, null);
    }


    /**
     * returns the integervalue for 'propertyName', if no propertie was set or the property is empty it returns
     * defaultValue. If it could be parsed nicely the value is returned, limited to maxValue if maxValue is positive.
     *
     * @param propertyName the name of the property
     * @param prop         the treeProperties from where to read the propertie
     * @param defaultValue a value to return if the propertie was not set or is empty
     */
    public static int getInt(String propertyName, TreeProperties prop, int defaultValue, int maxValue, Protocol prt) {
        // An empty name or a null prop throws. A null or empty value gives defaultValue. The value
        // is trimmed, so a blank value like " " fails to parse.
        if (propertyName == null || propertyName.length() == 0)
            throw new NullPointerException("Propertyname should not be null");
        if (prop == null)
            throw new NullPointerException("TreeProperteis should not be null");


        String value = prop.getProperty(propertyName);
        if (value == null || value.length() == 0) { //Leer-Optionen erlaubt
            return defaultValue;
        }
        try {
            int returnValue = Integer.parseInt(value.trim());
            // A maxValue of 0 or less means no upper limit, and prt is only used when the value is
            // capped. That is why the short overload can pass -1 and null. For example, with max
            // 100 the value 250 warns and gives 100. There is no lower limit.
            if (maxValue > 0 && returnValue > maxValue) {
                prt.printWarning("incorrect value: " + value + " for " + propertyName + ", using " + maxValue + " as maximum");
                return maxValue;
            }
            return returnValue;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(value + " is not a valid value for the property '" + propertyName + "'");
        }
    }

    /**
     * returns the BigDecimal for 'propertyName', if no propertie was set or the property is empty it returns
     * defaultValue. If it could be parsed nicely the value is returned.
     *
     * @param propertyName the name of the property
     * @param prop         the treeProperties from where to read the propertie
     * @param defaultValue a value to return if the propertie was not set or is empty
     */
    public static BigDecimal getBigDecimal(String propertyName, TreeProperties prop, BigDecimal defaultValue) {
        if (propertyName == null || propertyName.length() == 0)
            throw new NullPointerException("Propertyname should not be null");
        if (prop == null)
            throw new NullPointerException("TreeProperteis should not be null");

        // Unlike getInt, the value is not trimmed, so surrounding spaces make BigDecimal reject
        // it.
        String value = prop.getProperty(propertyName);
        if (value == null || value.length() == 0) { //Leer-Optionen erlaubt
            return defaultValue;
        }

        try {
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(value + " is not a valid value for the property '" + propertyName + "'");
        }
    }


    public static NumberFormat getNumberFormat(TreeProperties prop, Protocol prt) {

        NumberFormat nf = null;

        // Without numberFormat the result is null. Separators use only the first character of
        // their values, and groupSeparator is only considered when decimalSeparator is set.
        String numberformat = prop.getProperty("numberFormat");

        if (StringTools.isNotNull(numberformat)) {

            String decimalSep = prop.getProperty("decimalSeparator");
            String groupSep = prop.getProperty("groupSeparator");

            boolean isGroupingUsed = Config.getBool(prop.getProperty("enable_groupSeparator"), true);

            DecimalFormatSymbols dfs = null;
            if (StringTools.isNotNull(decimalSep)) {
                dfs = new DecimalFormatSymbols();

                char defaultDecimalSeparator = dfs.getDecimalSeparator();

                char ds = decimalSep.charAt(0);
                dfs.setDecimalSeparator(ds);

                if (StringTools.isNotNull(groupSep)) {
                    char gs = groupSep.charAt(0);

                    if (ds == gs)
                        prt.printError("Propertie 'decimalSeparator' and 'groupSeparator' defined with same value: " + gs + " ignore value for groupSeparator");
                    else
                        dfs.setGroupingSeparator(gs);
                }

                if (isGroupingUsed) {
                    // With grouping on, a decimal separator equal to the locale's grouping
                    // separator is reset to the locale default. For example, in a locale grouping
                    // with '.', decimalSeparator "." with no groupSeparator falls back.
                    if (dfs.getDecimalSeparator() == dfs.getGroupingSeparator()) {
                        prt.printError("Propertie decimalSeparator: " + ds + " is the same value like the default GroupingSeparator, use: " + defaultDecimalSeparator + " as DecimalSeparator");
                        dfs.setDecimalSeparator(defaultDecimalSeparator);
                    }
                }
            }

            if (dfs != null)
                nf = new DecimalFormat(numberformat, dfs);
            else {
                nf = new DecimalFormat(numberformat);
            }
            // Grouping defaults to on when enable_groupSeparator is absent.
            nf.setGroupingUsed(isGroupingUsed);
        }

        return nf;
    }

    public static final Charset getCharset(TreeProperties prop, Charset defaultCharset) {
        return getCharset("ENCODING", prop, defaultCharset);
    }


    /**
     * returns the charset for 'propertyName', if no propertie was set it returns
     * defaultCharset. If the name is a valid charset, that charset is returned.
     *
     * @param propertyName   the name of the property
     * @param prop           the treeProperties from where to read the propertie
     * @param defaultCharset a value to return if the propertie was not set
     */
    public static final Charset getCharset(String propertyName, TreeProperties prop, Charset defaultCharset) {
        if (propertyName == null || propertyName.length() == 0)
            throw new NullPointerException("Propertyname should not be null");

        String charsetName = prop.getProperty(propertyName);
        // Only a missing property falls back to defaultCharset. A name Charset.forName rejects is
        // rethrown with the property name.
        if (charsetName != null) {
            try {
                return Charset.forName(charsetName);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(charsetName + " is not a valid value for the property '" + propertyName + "'", e);
            }
        }

        return defaultCharset;
    }

    public ConfigUnitConvert getConfigUnitConvert() {
        return configUnitConvert;
    }


    private String contentTypeGzip;

    public String getContentTypeGzip() {
        return contentTypeGzip;
    }
}
