package de.lornerio.ecount.dataimport;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.config.Version;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.Protocol;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Configuration object for import filter directory entries (one line in "datenimport.ini")
 */
public class DefaultInputPathConfig implements InputPathConfig{
    /** Parameters from INI line */
    private final Properties parameters; 

    /**
     * Context whose protocol receives the debug message when getConfig finds no matching entry.
     */
    private final EcountContext ctx;

    /** config activation flag */
    private boolean isActive = false;

    /** filter pattern for this line */
    private final Pattern filenamePattern;

    /** original filter string */
    private final String filenamePatternString;

    /** File ext for this line */
    private final String extension;

    /** data source type in this line */
    private final String format;

    /** filter version number */
    private final String filterVersion;

    /** class of input filter */
    private final Class<?> inputFilterClass;

    /** input path string */
    private final String inputPathString;

    /** input path for this line */
    private final File inputPath;

    /** "done without errors" directory for this path */
    private final File doneDir;

    /** "done with warnings" directory for this path */
    private final File doneWarningsDir;

    /** "done with errors" directory for this path */
    private final File doneErrorsDir;

    /** "Error" directory for this path */
    private final File errDir;

    /** "DB Error" directory for this path */
    private final File dbErrorDir;

    /** "Error zipped files" directory for this path */
    private final File zipErrorDir;

    /** Output path for XML files from this path (NULL if no XML processing for this line) */
    private final File xmlPath;

    /** "done" directory within XML output path for this line */
    private final File xmlPathDone;

    /** "errors" directory within XML output path for this line */
    private final File xmlPathErr;

    /** properties of the import filter for this line's format */
    private final TreeProperties filterProp;

    /** destination directoy path if files shall be copied */
    private final File copyTargetPath;

    /** default XML DTD (if any) or null */
    private final String defaultXML_DTD;

    /** default XML root type (if any) or null */
    private final String defaultXML_RootType;

    /**
     * Never null after newInstance: taken from the DATENQUELLE filter property, else
     * getOriginalDatasource, else the filter class name, else the format.
     */
    private final String dataSourceName;

    /**
     * Null unless the line has filter properties and a resolver was given; closed by close().
     */
    private final ImportFileErrorHandler errorHandler;

    /** next config line */
    private InputPathConfig nextConfig=null;

    /**
     * Constructor for a config
     * @param ctx Import context
     * @param extension file filter pattern for this line
     * @param format data source type in this line
     * @param _dataSourceName data source name
     * @param _filterVersion filter version number
     * @param _inputFilterClass class of input filter
     * @param _inputPathString input path string
     * @param _inputPath input path for this line
     * @param _doneDir "done without errors" directory for this path
     * @param _doneWarningsDir "done with warnings" directory for this path
     * @param _doneErrorsDir "done with errors" directory for this path
     * @param _errDir "Error" directory for this path
     * @param _dbErrorDir "DB Error" directory for this path
     * @param _zipErrorDir "Error zipped files" directory for this path
     * @param _xmlPath Output path for XML files from this path (NULL if no XML processing for this line)
     * @param _xmlPathDone "done" directory within XML output path for this line 
     * @param _xmlPathErr "errors" directory within XML output path for this line 
     * @param _copyTargetPath destination directoy path if files shall be copied
     * @param props properties of the import filter for this line's format
     * @param _nextConfig next config line
     * @param _filenamePattern filter pattern for this line
     * @param _filenamePatternString original filter string
     * @param _defaultXML_DTD default XML DTD (if any) or null
     * @param _defaultXML_RootType default XML root type (if any) or null
     * @param _errorHandler error handler (if any) or null
     * @param _parameters Parameters from INI line
     * @param active config activation flag
     */
    private DefaultInputPathConfig(
            EcountContext ctx,
            String extension,
            String format,
            String _dataSourceName,
            String _filterVersion,
            Class<?> _inputFilterClass,
            String _inputPathString,
            File _inputPath,
            File _doneDir,
            File _doneWarningsDir,
            File _doneErrorsDir,
            File _errDir,
            File _dbErrorDir,
            File _zipErrorDir,
            File _xmlPath,
            File _xmlPathDone,
            File _xmlPathErr,
            File _copyTargetPath,
            TreeProperties props,
            InputPathConfig _nextConfig,
            Pattern _filenamePattern,
            String _filenamePatternString,
            String _defaultXML_DTD,
            String _defaultXML_RootType,
            ImportFileErrorHandler _errorHandler,
            Properties _parameters,
            boolean active
    ) {
        // Instances are made only by newInstance, which always passes a null next entry; chains
        // grow only through addConfig.
        this.ctx = ctx;
        this.extension = extension;
        this.format = format;
        dataSourceName = _dataSourceName;
        filterVersion = _filterVersion;
        inputFilterClass = _inputFilterClass;
        inputPathString = _inputPathString;
        inputPath = _inputPath;
        doneDir = _doneDir;
        doneWarningsDir = _doneWarningsDir;
        doneErrorsDir = _doneErrorsDir;
        errDir = _errDir;
        dbErrorDir = _dbErrorDir;
        zipErrorDir = _zipErrorDir;
        xmlPath = _xmlPath;
        xmlPathDone = _xmlPathDone;
        xmlPathErr = _xmlPathErr;
        copyTargetPath = _copyTargetPath;
        filterProp = props;
        nextConfig = _nextConfig;
        filenamePattern = _filenamePattern;
        filenamePatternString = _filenamePatternString;
        defaultXML_DTD = _defaultXML_DTD;
        defaultXML_RootType = _defaultXML_RootType;
        errorHandler = _errorHandler;
        parameters = _parameters;
        this.isActive = active;
    }

    /**
     * Close error handler and propagate to next config
     */
    @Override
    public void close() {
        // Closes this entry's handler first, then the rest of the chain in order, recursively.
        if (errorHandler != null) {
            errorHandler.close();
        }
        if (nextConfig != null) {
            nextConfig.close();
        }
    }

    @Override
    public String getPattern() {
        return extension;
    }

    @Override
    public String getFormat() {
        return format;
    }

    @Override
    public String getFilterVersion() {
        return filterVersion;
    }

    @Override
    public Class<?> getInputFilterClass() {
        return inputFilterClass;
    }

    @Override
    public File getInputPath() {
        return inputPath;
    }

    @Override
    public File getDoneDir() {
        return doneDir;
    }

    @Override
    public File getDoneWarningsDir() {
        return doneWarningsDir;
    }

    @Override
    public File getDoneErrorsDir() {
        return doneErrorsDir;
    }

    @Override
    public File getErrDir() {
        return errDir;
    }

    @Override
    public File getDbErrorDir() {
        return dbErrorDir;
    }

    @Override
    public File getZipErrorDir() {
        return zipErrorDir;
    }

    @Override
    public File getXmlPath() {
        return xmlPath;
    }

    @Override
    public InputPathConfig getNextConfig() {
        return nextConfig;
    }

    @Override
    public String getDefaultXML_DTD() {
        return defaultXML_DTD;
    }

    @Override
    public String getDefaultXML_RootType() {
        return defaultXML_RootType;
    }

    @Override
    public String getDatasourceName() {
        return dataSourceName;
    }

    @Override
    public String getInputPathString() {
        return inputPathString;
    }

    @Override
    public File getXmlPathDone() {
        return xmlPathDone;
    }

    @Override
    public File getXmlPathErr() {
        return xmlPathErr;
    }

    @Override
    public File getCopyTargetPath() {
        return copyTargetPath;
    }

    @Override
    public TreeProperties getFilterProp() {
        return filterProp;
    }

    @Override
    public void addConfig(InputPathConfig ipc) {
        // Appends at the tail, so entries keep the order in which they were added and the earliest
        // added match wins in accept and getConfig.
        if (nextConfig == null) {
            // Ok, here we are...
            nextConfig = ipc;
        }else {
            // search to the end of the config configchain
            // ... and add to end
            InputPathConfig current = this;
            while (current.getNextConfig() != null) {
                current = current.getNextConfig();
            }
            // The tail has no successor, so this call takes the first branch and ends the walk.
            current.addConfig(ipc);
        }
    }

    /**
     * Create an instance of this class
     * @param ctx import context
     * @param iehResolver ErrorHandler resolver or null
     * @param iniLine single line from CONFIG file (to be parsed)
     * @param config datenimport config
     * @param importFilterRegistry Importfilter-Registry
     * @return Newly generated instance of "InputPathConfig" class
     * @throws SetupException error during config generation
     * @throws ConvertException error during config generation
     */
    public static InputPathConfig newInstance(
            EcountContext ctx,
            IFI_ErrorHandlerResolver iehResolver,
            String iniLine,
            DatenimportConfig config,
            ImportFilterRegistry importFilterRegistry
    ) throws SetupException, ConvertException {
        // Fields are split on ';' when one occurs after the first character, otherwise on blanks
        // and tabs. Only the blank form collapses runs of separators; with ';' an empty field
        // yields a null token but keeps its position.
        String separator = " \t";
        if (iniLine.indexOf(';') > 0) {
            separator = ";";
        }
        MyStringTokenizer st = new MyStringTokenizer(iniLine, separator);
        String extension = st.nextToken();
        // A null token means the field was empty or missing.
        if (extension == null) {
            throw new SetupException("No file pattern specified in config line '"+iniLine+"'");
        }
        extension = extension.trim();

        String format = st.nextToken();
        if (format == null) {
            throw new SetupException("No format specified in config line '"+iniLine+"'");
        }
        format = format.trim();

        String inputPathString = st.nextToken();
        if (inputPathString == null) {
            throw new SetupException("No input directory specified in config line '"+iniLine+"'");
        }

        File inputPath = null;
        // On platforms whose separator is not a backslash, backslashes become slashes; a path
        // whose only backslash is its first character is left as is.
        if(File.separatorChar != '\\' && inputPathString.indexOf('\\') > 0){
            ctx.getProtocol().printWarning("correcting illegal path "+inputPathString);
            inputPathString = inputPathString.replace('\\', '/');
        }
        File tmpInputPath1 = new File(inputPathString);

        // Relative input paths are resolved against the context's working directory.
        if (tmpInputPath1.isAbsolute()) {
            inputPath = tmpInputPath1;
        }else {
            inputPath = new File(ctx.getWorkingDir(), inputPathString);
        }

        boolean isActive = true;

        // A missing input directory disables this entry; it stays inactive even if the mkdirs
        // below creates the directory, until setActive is called.
        if (!inputPath.exists() || !inputPath.isDirectory()) {
            isActive = false;
            ctx.getProtocol().printError("input directory "+inputPathString+" not found");
        }
        if (!inputPath.exists() && config.createImportDirs.getBool()) {
            inputPath.mkdirs();
        }

        // The result subdirectories are always named but only created when createImportDoneDirs is
        // set; existing ones are left alone.
        File doneDir = new File(inputPath, config.doneDirName.get());
        if (!doneDir.exists() && config.createImportDoneDirs.getBool()) {
            doneDir.mkdirs();
        }

        File doneWarningsDir = new File(inputPath, config.doneWithWarningsDirName.get());
        if (!doneWarningsDir.exists() && config.createImportDoneDirs.getBool()) {
            doneWarningsDir.mkdirs();
        }

        File doneErrorsDir = new File(inputPath, config.doneWithErrorsDirName.get());
        if (!doneErrorsDir.exists() && config.createImportDoneDirs.getBool()) {
            doneErrorsDir.mkdirs();
        }

        File errDir = new File(inputPath, config.errorDirName.get());
        if (!errDir.exists() && config.createImportDoneDirs.getBool()) {
            errDir.mkdirs();
        }

        File dbErrorDir = new File(inputPath, config.dbErrorDirName.get());
        if (!dbErrorDir.exists() && config.createImportDoneDirs.getBool()) {
            dbErrorDir.mkdirs();
        }

        String defaultXML_DTD=null;
        String defaultXML_RootType=null;
        File xmlPath = null;
        File xmlPathDone = null;
        File xmlPathErr = null;
        // Field 4 is, for format xml, the default DTD followed by the root type in field 5; for
        // any other format it is the XML output directory. The copy target is therefore field 6
        // for xml lines and field 5 otherwise.
        String token = st.nextToken();

        if (token != null) {
            // Case-insensitive, like the check that skips the filter registry for xml.
            if (format.equalsIgnoreCase("xml")) {
                defaultXML_DTD = token;
                xmlPath    = null;
                xmlPathDone= null;
                xmlPathErr = null;

                defaultXML_RootType = st.nextToken();
            }else {
                String sXMLDirectory = token;
                if(File.separatorChar != '\\' && sXMLDirectory.indexOf('\\') > 0){
                    ctx.getProtocol().printWarning("correcting illegal path "+sXMLDirectory);
                    sXMLDirectory = sXMLDirectory.replace('\\', '/');
                }
                File tmpInputPath = new File(sXMLDirectory);

                if (tmpInputPath.isAbsolute()) {
                    xmlPath = tmpInputPath;
                }else {
                    // Relative XML directories resolve against the working directory, unlike the
                    // copy target, which resolves against the input path.
                    xmlPath = new File(ctx.getWorkingDir(), sXMLDirectory);
                }
                // Created only when createImportDirs is set; its done and error subdirectories
                // follow createImportDoneDirs.
                if (!xmlPath.exists() && config.createImportDirs.getBool()) {
                    xmlPath.mkdirs();
                }

                xmlPathDone = new File(xmlPath, config.doneDirName.get());
                if (!xmlPathDone.exists() && config.createImportDoneDirs.getBool()) {
                    xmlPathDone.mkdirs();
                }

                xmlPathErr = new File(xmlPath, config.errorDirName.get());
                if (!xmlPathErr.exists() && config.createImportDoneDirs.getBool()) {
                    xmlPathErr.mkdirs();
                }
            }
        }

        File copyTargetPath = null;
        token = st.nextToken();

        if (token != null) {
            if (File.separatorChar != '\\' && token.indexOf('\\') > 0) {
                ctx.getProtocol().printWarning("correcting illegal path " + token);
                token = token.replace('\\', '/');
            }
            copyTargetPath = new File(token);
            if(!copyTargetPath.isAbsolute()){
                copyTargetPath = new File(inputPath, token);
            }
            // The copy target is created when missing regardless of the create flags. If that
            // fails, or the path is not a directory, copying is disabled by leaving it null and
            // only an error is logged.
            if(!copyTargetPath.exists()){
                if (!copyTargetPath.mkdirs()) {
                    ctx.getProtocol().printError("could not create destination directory " + copyTargetPath.getAbsolutePath() + " for format " + format);
                    copyTargetPath = null; // not usable!
                }
            }
            if(copyTargetPath != null && !copyTargetPath.isDirectory()){
                ctx.getProtocol().printError("directory " + copyTargetPath.getAbsolutePath() + " for format " + format + " is not a directory");
                copyTargetPath = null; // not usable!
            }
        }

        Properties parameters = new Properties();

        // Parse remaining config line arguments, if any ('parameter' names are being stored as file format specific parameters)
        while (st.hasNext()) {
            token = st.nextToken();
            if (token != null) {
                int eqIdx = token.indexOf('=');
                String key = (eqIdx>0 ? token.substring(0, eqIdx) : token).trim();
                String value = (eqIdx>0 ? token.substring(eqIdx+1).trim() : "Y");
                parameters.setProperty(key, value);
            }
        }

        Class<?> inputFilterClass=null;
        TreeProperties filterProp=null;

        // Lines of format xml get no filter class or properties, hence no filter version, no error
        // handler and the format as data source name.
        if (!format.equalsIgnoreCase("xml")) {
            filterProp = importFilterRegistry.getImportFilterProperties(format);
            inputFilterClass = importFilterRegistry.getImportFilterClass(format);
        }
        
        String filterVersion = null;
        
        if (inputFilterClass != null) {
            filterVersion = getInputFilterVersion(inputFilterClass);
        }

        Pattern filenamePattern=null;
        String filenamePatternString = null;
        // Without '?' or '*' the pattern stays null and checkFileFilter compares extensions
        // instead.
        if (extension.contains("?") || extension.contains("*")) {
            // contains pattern:
            boolean noExtension = extension.endsWith("*.");
            // A trailing "*." means "no extension": those two characters are dropped and [^\.]* is
            // appended, so "data*." becomes "(data[^\.]*)", matching "data01" but not
            // "data01.txt".
            StringBuilder szPattern = new StringBuilder(noExtension ? extension.substring(0, extension.length()-2) : extension);
            // replace standard special characters
            for(int i=0; i<szPattern.length(); i++){
                // Turns wildcards into regex and escapes brackets and dots: "rep_??.*" becomes
                // "(rep_..\..*)". Characters not listed are copied unchanged.
                switch (szPattern.charAt(i)) {
                    case '(':
                        szPattern.replace(i, i+1, "\\(");
                        // Skips the character just inserted; otherwise the escaped character, or
                        // the '*' of ".*", would be handled again and expand without end.
                        ++i;
                        break;

                    case ')':
                        szPattern.replace(i, i+1, "\\)");
                        ++i;
                        break;

                    case '[':
                        szPattern.replace(i, i+1, "\\[");
                        ++i;
                        break;

                    case ']':
                        szPattern.replace(i, i+1, "\\]");
                        ++i;
                        break;

                    case '{':
                        szPattern.replace(i, i+1, "\\{");
                        ++i;
                        break;

                    case '}':
                        szPattern.replace(i, i+1, "\\}");
                        ++i;
                        break;

                    case '*':
                        szPattern.replace(i, i+1, ".*");
                        ++i;
                        break;

                    case '+':
                    case '^':
                    case '$':
                    case '|':
                        szPattern.insert(i, '\\');
                        ++i;
                        break;

                    case '?':
                        // The replacement is one character long, so no skip is needed.
                        szPattern.replace(i, i+1, ".");
                        break;

                    case '.':
                        szPattern.replace(i, i+1, "\\.");
                        ++i;
                        break;

                    default:
                        break;
                }
            }
            if (noExtension) {
                szPattern.append("[^\\.]*");
            }

            filenamePatternString = "("+szPattern.toString()+")";
            try{
                // Matching ignores case and must cover the whole name, since checkFileFilter uses
                // matches(). A compile failure aborts the process.
                filenamePattern = Pattern.compile(filenamePatternString, Pattern.CASE_INSENSITIVE);
            }catch (Exception e) {
                // shouldn't ever happen, because of regex pattern escape ...
                throw new AbortProcessException(e);
            }
        }

        String dataSourceName = null;
        if (filterProp != null) {
            dataSourceName = filterProp.getProperty("DATENQUELLE");
        }
        if (dataSourceName == null && inputFilterClass!=null) {
            try {
                Method method = inputFilterClass.getMethod("getOriginalDatasource");
                // Invoked with a null receiver, so only a static method can supply the name; a
                // missing or failing method falls through to the class name.
                dataSourceName = (String)method.invoke(null);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
                // No method ok
            }
            if (dataSourceName == null) {
                // The name is cut before its first "Handler", then after its last dot:
                // "de.x.CsvHandler" gives "Csv".
                dataSourceName = inputFilterClass.getName();
                int hIdx = dataSourceName.indexOf("Handler");
                if (hIdx > 0) {
                    dataSourceName = dataSourceName.substring(0, hIdx);
                }
                int lastDotIdx = dataSourceName.lastIndexOf('.');
                if (lastDotIdx > 0) {
                    dataSourceName = dataSourceName.substring(lastDotIdx + 1);
                }
            }
        }
        if (dataSourceName == null) {
            dataSourceName = format;
        }

        // The zip error directory is only named here, never created. An error handler is requested
        // only when filter properties exist and a resolver is given.
        return new DefaultInputPathConfig(
                ctx,
                extension,
                format,
                dataSourceName,
                filterVersion,
                inputFilterClass,
                inputPathString,
                inputPath,
                doneDir,
                doneWarningsDir,
                doneErrorsDir,
                errDir,
                dbErrorDir,
                new File(inputPath, config.zipErrorDirName.get()),
                xmlPath,
                xmlPathDone,
                xmlPathErr,
                copyTargetPath,
                filterProp,
                null, // no next config
                filenamePattern,
                filenamePatternString,
                defaultXML_DTD,
                defaultXML_RootType,
                filterProp != null ? (iehResolver != null ? iehResolver.getErrorHandler(filterProp) : null) : null,
                parameters,
                isActive
        );
    }


    /**
     * Check if a file in the given directory is accepted by this config chain
     */
    @Override
    public boolean accept(File dir, String name) {
        // An inactive entry never matches itself but still lets the rest of the chain decide.
        if (! isActive) {
            if (nextConfig != null) {
                return nextConfig.accept(dir, name);
            }
            return false;
        }

        // The result subdirectories live inside the input directory, so rejecting directories
        // keeps them out of the scan.
        if(new File(dir, name).isDirectory()){ // never accept *directories* ! --> recursion!
            return false;
        }

        // Matching below works on the lowercased name, which the extension branch of
        // checkFileFilter relies on.
        String lName = name.toLowerCase();

        // never accept: files which have a name with trailing '.tmp'
        if (lName.endsWith(".tmp")) {
            return false;
        }

        // Checked only at the first active entry, so any active entry accepts archives whatever
        // its pattern.
        if(lName.endsWith(".zip") || lName.endsWith(".7z")){
            // always accept ZIP/7-Z files: files will be interpreted by zipped files filters
            return true;
        }

        // The rest of the chain is checked with accept(String), which tests file filters only and
        // ignores the active flag of later entries.
        return accept(lName) != null;
    }

    /**
     * Check if file name matches the file filter
     * @param filename Name of the file to check against
     * @return true if filename matches
     */
    @Override
    public boolean checkFileFilter(String filename) {
        // This tests the file name, not the pattern: a name of exactly "*" matches every entry.
        if (filename.equals("*")) {
            // special case for complete pass-through: all files are accepted
            return true;
        }
        if (filenamePattern != null) {
            Matcher matcher = filenamePattern.matcher(filename);

            if(matcher.matches()){
                // matching --> processable
                return true;
            }
        }else {
            // Only the extension is lowercased; the name is compared as given. "csv" matches
            // "a.csv" and "csv", but not "a.CSV".
            String x = extension.toLowerCase();

            if(filename.endsWith("." + x) || filename.equals(x)){
                // extension matching : processable
                return true;
            }
        }
        return false;
    }

    /**
     * Check if a file name is accepted at this config entry
     * @param lName file to check
     * @return config entry if name is accepted, null otherwise
     */
    @Override
    public InputPathConfig accept(String lName) {
        // First match in chain order wins.
        if (checkFileFilter(lName)) {
            return this;
        }
        if (nextConfig != null) {
            return nextConfig.accept(lName);
        }
        return null;
    }

    /**
     * Return information about this config for use in error messages during file search
     * @return info about this config (format and filename pattern)
     */
    @Override
    public String getFileSearchInfo() {
        // Lists every entry from this one on, for example "[CSV=*.csv, XML=*.xml]".
        StringBuilder sb = new StringBuilder();
        sb.append("[" + getFormat() + "=" + getPattern());
        InputPathConfig n = nextConfig;
        while (n != null) {
            sb.append(", " + n.getFormat() + "=" + n.getPattern());
            n=n.getNextConfig();
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Return ErrorHandler associated with this config
     * @return ErrorHandler (if any) or null
     */
    @Override
    public ImportFileErrorHandler getErrorHandler() {
        return errorHandler;
    }

    /**
     * Return named parameter for this config (with default value if not defined)
     * @param key parameter name
     * @param defaultValue default value to be returned if parameter is not defined
     * @return parameter value
     */
    @Override
    public String getParameter(String key, String defaultValue) {
        // Values come from the trailing fields of the INI line; bare keys hold "Y".
        return parameters.getProperty(key, defaultValue);
    }

    @Override
    public TreeProperties getProperties() {
        return filterProp;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void setActive(boolean active) {
        // Also reactivates an entry that was disabled for a missing input directory.
        this.isActive = active;
    }

    /**
     * Interne Klasse, die ein einfache Emulation von java.util.StringTokenizer ermöglicht
     * Schnittstelle ist beschränkt auf hasNext() und nextToken(), entsprechend jedoch mit anderem Verhalten!
     * Das bessere Verhalten besteht in einem merkbaren Status, so dass nextToken() nach hasNext()
     * niemals eine exception verursachen kann.
     * Ein weiteres Verhalten besteht in der Erlaubnis von BLANK als Trenner und in der Ignoranz 
     * einer Sequenz aufeinanderfolgender Trenner (außer, wenn ; als Trenner beinhaltet ist).
     * nextToken liefert immer nur getrimmte, nicht leere Strings oder null.
     */
    private static class MyStringTokenizer {
        /** tokenizer delegate */
        private final FixedStringTokenizer fTok;
        /** next token or null if not available */
        private String nextToken = null;

        /** true if multiple separator chars are OK */
        private final boolean supportMultipleSeparators;

        /**
         * Construct tokenizer
         * @param line line to tokenize
         * @param separators list of valid separators
         */
        public MyStringTokenizer(String line, String separators) {
            fTok = new FixedStringTokenizer(line, separators, (char)0 /*escape char*/, true);
            // Runs of blanks or tabs collapse, but with ';' every field counts, so field positions
            // in a ';' line stay fixed even when fields are empty.
            supportMultipleSeparators = separators.indexOf(';') < 0;
            fetchNextToken();
        }

        /**
         * Prefetch next token from tokenizer delegate
         */
        private void fetchNextToken() {
            nextToken = null;
            // Skips empty tokens between adjacent separators; with ';' the loop stops after one
            // token.
            while (fTok.hasMoreElements() && (nextToken==null || nextToken.length()<=0)) {
                nextToken = fTok.nextToken();
                if (!supportMultipleSeparators)
                    break; // no empty tokens if ";" is in separators (fixed StringTokenizer!)
            }
            if (nextToken != null) {
                nextToken = nextToken.trim();
                // A field of only whitespace is reported as null, the same as no field.
                if (nextToken.length() <= 0) {
                    nextToken = null;
                }
            }
        }

        /**
         * Check if there is a next token available
         * @return true if token avaiable
         */
        public boolean hasNext() {
            // Also true at an empty ';' field when later fields still follow.
            return nextToken != null || fTok.hasMoreElements();
        }

        /**
         * Return next token or null if not available yet
         * @return next token or null if not available yet
         */
        public String nextToken() {
            String ret = nextToken;
            // Prefetches so hasNext() reflects the following field; past the end this keeps
            // returning null and never throws.
            fetchNextToken();
            return ret;
        }
    }

    @Override
    public ImportFilter getImportFilter() throws SetupException {
        Object importFilter;

        try {
            // A new filter is created on every call; the class needs an accessible no-argument
            // constructor.
            importFilter = inputFilterClass.newInstance();
            if (!(importFilter instanceof ImportFilter)) {
                throw new SetupException("invalide Importfilter class: " + inputFilterClass.getName());
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new SetupException("invalide Importfilter class "+inputFilterClass.getName()+": "+e.toString());
        }
        return (ImportFilter)importFilter;
    }

    @Override
    public InputPathConfig getConfig(String format, String filename) throws ConvertException {
        InputPathConfig currentConfig = this;

        while (currentConfig != null) {
            // The format must match exactly, case included; the active flag is not checked.
            if (format.equals(currentConfig.getFormat()) && currentConfig.checkFileFilter(filename)) {
                return currentConfig;
            }
            currentConfig = currentConfig.getNextConfig();
        }

        Protocol prt = ctx.getProtocol();

        // The message is built only when debug level 10 is printable.
        if (prt.canPrint(10)) {
            String msg = "Format " + format + " vom Comimport passt auf kein Format in der datenimport.ini (Verzeichnis: " + inputPathString + ", Dateiname: " + filename + ")";

            prt.printDebug(msg, 10);
        }
        throw new ConvertException("format not found");
    }

    /**
     * Version-String für den uebergebenen Filter holen
     * 
     * @param filterClass Filterklasse
     * @return Versionsbezeichnung
     */
    private static String getInputFilterVersion(Class<?> filterClass) {
        if (filterClass != null) {
            // ImportFilter-Klasse
            String name = filterClass.getName();

            try {
                // Keeps the simple class name cut before "Handler": "de.x.CsvHandler" with
                // MODULE_VERSION "2.1" gives "Csv 2.1".
                name = name.substring(name.lastIndexOf('.')+1);

                // Handler am Ende abschneiden, wenn vorhanden
                int hdlIdx = name.indexOf("Handler");

                if (hdlIdx > 0) {
                    name = name.substring(0, hdlIdx);
                }
                // Read from a fresh instance; if the field is missing, not a String, or the
                // instance cannot be built, the global version is used with the name.
                String version = (String)filterClass.getField("MODULE_VERSION").get(filterClass.newInstance());

                return name + " " + version;
            } catch (Exception e) {
                // Ignore (andere Version holen)
                return name+ " " + Version.getVersion();
            }
        }else {
            return Version.getVersion();
        }
    }
}
