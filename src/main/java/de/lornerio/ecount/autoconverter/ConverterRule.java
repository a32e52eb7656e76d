/*
 * Describes one conversion rule: which input files to pick up, which import and export filters to
 * use, and where each result is written. The constructor looks up both filter classes and their
 * properties from the registries. It rejects export filters that lack ECOUNT_DATA/EDIFACT
 * capability or an ECOUNT_Handler. It splits the input path into a constant base directory plus
 * one regex per wildcard path component, and parses the output path template into a token list.
 * listFiles walks the base directory with those regexes, skipping files passed to addErrorFile.
 * getTargetFile joins the token texts for a source file, and the newXxxFilterInstance methods
 * create a fresh filter on each call.
 */
package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.autoconverter.exportfilter.ExportFilterWrapper;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.ImportFilterRegistry;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.filter.ExportFilter;
import de.lornerio.ecount.exportcom.filter.FilterCapabilities;
import de.lornerio.ecount.xml.ECOUNT_Handler;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementHandler;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConverterRule {
    /**
     * One piece of the output path template; getTargetFile calls every token in template order and
     * concatenates the returned texts.
     */
    private interface OutFileToken {
        /**
         * Get the output file name components
         *
         * @param fileDate       date of the file that generates the current ECOUNT_DATA tree. the date is useful for replacing date time format variables with dates related to the generating file. see {@code OutFileTokenFILEDATE}
         * @param filename       filename without path
         * @param fileCounter    sequence number of this file, if multiple ECOUNT_DATA content trees are generated form one input file. see {@code OutFileTokenCOUNT}
         * @param sourceFileName name of the source file without path
         * @return the text of the output file name
         */
        String getText(long fileDate, String filename, int fileCounter, String sourceFileName);
    }

    /**
     * Literal text found between template variables; it ignores all arguments.
     */
    private static class OutFileTokenConst implements OutFileToken {
        private final String constText;

        OutFileTokenConst(final String constText) {
            this.constText = constText;
        }

        public String getText(long fileDate, String filename, int fileCounter, String sourceFileName) {
            return constText;
        }
    }

    /**
     * sequence number of the content tree generated from the current input file. if multiple objects can be generated from one input file, these objects are numbered consecutively
     */
    private static class OutFileTokenCOUNT implements OutFileToken {
        private final NumberFormat nf;

        public OutFileTokenCOUNT(String pattern) {
            // A missing or empty pattern falls back to "0", so counter 3 gives "3", while pattern
            // "000" gives "003".
            this.nf = new DecimalFormat((pattern == null || pattern.length() <= 0) ? "0" : pattern);
        }

        public String getText(long fileDate, String filename, int fileCounter, String sourceFileName) {
            return this.nf.format(fileCounter);
        }
    }

    /**
     * execution time date
     */
    private static class OutFileTokenDATE implements OutFileToken {
        private final DateFormat df;

        public OutFileTokenDATE(String pattern) {
            this.df = new SimpleDateFormat((pattern == null || pattern.length() <= 0) ? "yyyyMMdd-HHmmss" : pattern);
        }

        public String getText(long fileDate, String filename, int fileCounter, String sourceFileName) {
            // Formats the time of this call rather than any file time, so two targets computed at
            // different moments can get different names.
            return this.df.format(new Date());
        }
    }

    /**
     * last modification date of the source file
     */
    private static class OutFileTokenFILEDATE implements OutFileToken {
        private final DateFormat df;

        public OutFileTokenFILEDATE(String pattern) {
            this.df = new SimpleDateFormat((pattern == null || pattern.length() <= 0) ? "yyyyMMdd-HHmmss" : pattern);
        }

        public String getText(long fileDate, String filename, int fileCounter, String sourceFileName) {
            // fileDate is the source file's lastModified value from getTargetFile;
            // File.lastModified yields 0 for a missing file, which formats as the epoch start.
            return this.df.format(new Date(fileDate));
        }
    }

    /**
     * input file name: name+extension, name, extension
     */
    private enum FILENAME_MODE {
        FULL,
        BASE,
        EXT,
        SOURCE, //create filename from source filename without extension
        SOURCE_FULL //create filename from source filename with extension
    }

    /**
     * Emits part of a name according to the FILENAME parameter; FULL, BASE and EXT read the
     * filename argument, SOURCE and SOURCE_FULL read the source file's own name.
     */
    private static class OutFileTokenFILENAME implements OutFileToken {
        private final FILENAME_MODE mode;

        public OutFileTokenFILENAME(FILENAME_MODE mode) {
            this.mode = mode;
        }

        public String getText(long fileDate, String filename, int fileCounter, String sourceFileName) {
            switch (mode) {
                case EXT:
                    // Text after the last dot, e.g. "a.tar.gz" gives "gz"; a name without a dot
                    // gives an empty string.
                    int p = filename.lastIndexOf('.');
                    return (p >= 0) ? filename.substring(p + 1) : "";
                case BASE:
                    p = filename.lastIndexOf('.');

                    // Text before the last dot, e.g. "a.tar.gz" gives "a.tar"; a name without a
                    // dot is returned whole.
                    return (p >= 0) ? filename.substring(0, p) : filename;
                case SOURCE: {
                    final int index = sourceFileName.lastIndexOf(".");
                    if (index > -1) {
                        return sourceFileName.substring(0, index);
                    }
                    return sourceFileName;
                }
                case SOURCE_FULL: {
                    return sourceFileName;
                }
            }
            // FULL has no case of its own and falls through to return the filename unchanged.
            return filename;
        }
    }

    /**
     * Constant part of the input path, resolved against the working directory when relative;
     * without wildcards it is the single input file itself.
     */
    private final File baseDir;

    /**
     * If there are wildcards in the input file description, a regexp filter is used to extract those files matching the filter criteria.
     * A null-pattern is used to indicate optional input directories (wildcard **)
     */
    private final Pattern inVariablePath[];
    /**
     * Input format key used for the import filter lookup and returned by getFormat.
     */
    private final String inFormat;
    /**
     * Output path tokens in template order, filled once by the constructor and read by
     * getTargetFile.
     */
    private final List<OutFileToken> targetFileTokens = new Vector<OutFileToken>();

    /**
     * Files excluded from wildcard matching by ReFileFilter; listFiles drops entries whose file no
     * longer exists.
     */
    private final Set<File> errorFiles = new HashSet<File>();
    private final Class<? extends ImportFilter> importFilterClass;
    private final TreeProperties importFilterProperties;
    private final Class<?> exportFilterClass;
    private final TreeProperties exportFilterProperties;

    public ConverterRule(EcountContext ctx, ImportFilterRegistry importFilterRegistry, ExportFilterRegistry exportFilterRegistry, String inPath, String inFormat, String outPath, String outFormat) throws ConvertConfigException, ConvertException, ExportException {
        this.inFormat = inFormat;
        importFilterClass = importFilterRegistry.getImportFilterClass(inFormat);
        importFilterProperties = importFilterRegistry.getImportFilterProperties(inFormat);

        exportFilterClass = exportFilterRegistry.getExportFilterClass(outFormat);
        exportFilterProperties = exportFilterRegistry.getExportFilterProperties(outFormat);
        // check compatibility of filter
        try {
            // This instance only serves the compatibility check below and is then dropped;
            // conversions get their own from newExportFilterInstance.
            Object exportFilterInstance = exportFilterClass.newInstance();
            ExportFilter exportFilter = null;
            if (exportFilterInstance instanceof ExportFilter) {
                exportFilter = (ExportFilter) exportFilterInstance;
            } else if (exportFilterInstance instanceof I_ExportFilter) {
                // I_ExportFilter implementations are adapted through ExportFilterWrapper, the same
                // way newExportFilterInstance does it.
                exportFilter = new ExportFilterWrapper((I_ExportFilter) exportFilterInstance);
            } else {
                throw new ExportFilterSetupException("Incompatible export filter class " + exportFilterClass.getName());
            }
            FilterCapabilities cap = exportFilter.getFilterCapabilities();

            if (!cap.useECOUNT_DATA() && !cap.useEDIFACT()) {
                throw new ExportFilterSetupException("Incompatible export filter class " + exportFilterClass.getName());
            }
            final ElementHandler elementHandler = exportFilter.getElementHandler();
            if (!(elementHandler instanceof ECOUNT_Handler)) {
                throw new ExportFilterSetupException("Incompatible element handler class " + elementHandler.getClass().getName());
            }
        } catch (InstantiationException e) {
            throw new ExportFilterSetupException(e);
        } catch (IllegalAccessException e) {
            throw new ExportFilterSetupException(e);
        }

        // Backslashes become '/' so Windows-style paths split on the same separator as the
        // tokenizer below.
        inPath = inPath.replace('\\', '/');
        int starIdx = inPath.indexOf('*');
        int qmIdx = inPath.indexOf('?');
        int firstWc = (starIdx >= 0 && (starIdx < qmIdx || qmIdx < 0)) ? starIdx : qmIdx;
        String constantPath, variablePath;
        if (firstWc < 0) {
            // no wildcards
            constantPath = inPath;
            variablePath = null;
        } else {
            int constEnd = inPath.substring(0, firstWc).lastIndexOf('/');
            if (constEnd < 0)
                throw new ConvertConfigException("Input path '" + inPath + "' has no constant prefix");

            constantPath = inPath.substring(0, constEnd);
            variablePath = inPath.substring(constEnd + 1);
        }
        File f = new File(constantPath);
        // Relative constant paths are resolved against the context working directory, not the
        // process directory.
        if (f.isAbsolute())
            baseDir = f;
        else
            baseDir = new File(ctx.getWorkingDir(), constantPath);

        if (variablePath != null && variablePath.length() > 0) { // wildcard pattern
            Collection<Pattern> cInVar = new ArrayList<Pattern>();
            StringTokenizer st = new StringTokenizer(variablePath, "/");
            while (st.hasMoreTokens()) {
                final String tok = st.nextToken();
                // "**" becomes a null entry meaning zero or more directories; it cannot be last
                // because the last component has to match files.
                if (tok.equalsIgnoreCase("**")) { // "double-star" wildcard must not be last element
                    if (!st.hasMoreTokens())
                        throw new ConvertConfigException("Last input path component may not be variable length wildcard **");

                    cInVar.add(null); // null-pattern: optional directory
                } else {
                    // Glob to regex conversion: the dot is escaped first so the dots introduced
                    // for '*' and '?' stay unescaped, e.g. "*.xml" becomes ".*\.xml".
                    String pattern = tok
                            .replace(".", "\\.") // escape "."
                            .replace("*", ".*")
                            .replace("?", ".")
                            .replace("(", "\\(")
                            .replace(")", "\\)")
                            .replace("[", "\\[")
                            .replace("]", "\\]")
                            .replace("{", "\\{")
                            .replace("}", "\\}");
                    try {
                        // Case-insensitive, so "*.XML" and "*.xml" select the same files.
                        cInVar.add(Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE));
                    } catch (Throwable e) {
                        throw new ConvertConfigException(e);
                    }
                }
            }
            inVariablePath = cInVar.toArray(new Pattern[cInVar.size()]);
        } else
            inVariablePath = null;


        // Splits the template into literal text and {NAME} or {NAME:param} variables;
        // "out/{FILENAME:BASE}_{COUNT:000}.xml" with filename "order.edi" and counter 2 gives
        // "out/order_002.xml".
        int currentPos = 0, openParen, closeParen;
        while ((openParen = outPath.indexOf('{', currentPos)) >= 0) {
            // Literal text is added only when non-empty, so adjacent variables produce no empty
            // constant tokens.
            if (openParen > (currentPos)) {
                targetFileTokens.add(new OutFileTokenConst(outPath.substring(currentPos, openParen)));
            }
            closeParen = outPath.indexOf('}', openParen + 1);
            if (closeParen < 0) {
                throw new ConvertConfigException("Missing closing paren in output path at position " + openParen);
            }
            String varValue = outPath.substring(openParen + 1, closeParen);
            int paramIdx = varValue.indexOf(':');
            // Splits at the first ':' only, so "COUNT:0.00" keeps "0.00" as the format; variable
            // names compare case-insensitively but FILENAME parameters below are case-sensitive.
            String varName = (paramIdx > 0) ? varValue.substring(0, paramIdx) : varValue;
            String varParam = (paramIdx > 0) ? varValue.substring(paramIdx + 1) : null;
            if (varName.equalsIgnoreCase("COUNT"))
                targetFileTokens.add(new OutFileTokenCOUNT(varParam));
            else if (varName.equalsIgnoreCase("DATE"))
                targetFileTokens.add(new OutFileTokenDATE(varParam));
            else if (varName.equalsIgnoreCase("FILEDATE"))
                targetFileTokens.add(new OutFileTokenFILEDATE(varParam));
            else if (varName.equalsIgnoreCase("FILENAME")) {
                // Without a parameter FILENAME yields the full name.
                FILENAME_MODE mode = FILENAME_MODE.FULL;
                if (varParam != null && varParam.length() > 0) {
                    if (varParam.equals("BASE"))
                        mode = FILENAME_MODE.BASE;
                    else if (varParam.equals("EXT"))
                        mode = FILENAME_MODE.EXT;
                    else if ("SOURCE".equals(varParam))
                        mode = FILENAME_MODE.SOURCE;
                    else if ("SOURCE_FULL".equals(varParam))
                        mode = FILENAME_MODE.SOURCE_FULL;
                    else if (varParam.equals("FULL"))
                        mode = FILENAME_MODE.FULL;
                    else
                        throw new ConvertConfigException("Invalid parameter value " + varParam + " for variable " + varName);
                }
                targetFileTokens.add(new OutFileTokenFILENAME(mode));
            } else
                throw new ConvertConfigException("Unknown variable " + varName + " in output path");

            // Scanning continues after the closing brace; text after the last variable is added
            // below.
            currentPos = closeParen + 1;
        }
        if (currentPos < outPath.length())
            targetFileTokens.add(new OutFileTokenConst(outPath.substring(currentPos)));
    }

    public String getFormat() {
        return inFormat;
    }

    /**
     * Excludes the file from later wildcard listings until it disappears from disk; a rule without
     * wildcards still returns its base file.
     */
    public void addErrorFile(File f) {
        errorFiles.add(f);
    }

    /**
     * Find input files that match this rule
     *
     * @param maxFiles max. number of files to return
     * @return the matching input files
     */
    public List<File> listFiles(int maxFiles) {
        // Pruning deleted files lets a new file with the same name be matched again and keeps the
        // set from growing.
        Iterator<File> it = errorFiles.iterator();
        while (it.hasNext()) {
            File f = it.next();
            if (!f.exists())
                it.remove();
        }

        List<File> ret = new ArrayList<File>();
        // A missing base directory or file yields an empty list.
        if (!baseDir.exists())
            return ret;

        if (inVariablePath == null || inVariablePath.length <= 0) { // no wildcard in file pattern
            // Without wildcards the base path is the one input file; neither maxFiles nor
            // errorFiles is consulted here.
            if (baseDir.isFile())
                ret.add(baseDir);
        } else {
            if (baseDir.isDirectory())
                listFiles(baseDir, 0, maxFiles, ret);
        }
        return ret;
    }

    /**
     * @param dir        directory containing the files to test against the given pattern
     * @param reIdx      index of the pattern to test
     * @param maxCount   max. number of files / directories to find
     * @param targetList collect all found files/directories in this list
     */
    private void listFiles(File dir, int reIdx, int maxCount, List<File> targetList) {
        // Every pattern before the last selects directories, and the last one selects files.
        final boolean dirs = reIdx < inVariablePath.length - 1; // all but last filter are applied to directories

        // For "**" the remaining patterns are tried first in this directory (zero levels), then
        // each subdirectory is searched with the same index, so [null, .*\.xml] matches both
        // in/a.xml and in/x/y/a.xml.
        if (inVariablePath[reIdx] == null) { // null pattern means optional subdir "**"
            if (dirs) {
                // first check if there is a match in the current directory
                listFiles(dir, reIdx + 1, maxCount, targetList);

                // go through all subdirectories
                if (targetList.size() < maxCount) {
                    // At most MAX_SUBDIRS subdirectories per directory are descended into.
                    File[] children = dir.listFiles(new SubDirFilter(MAX_SUBDIRS));
                    // File.listFiles returns null on an I/O error, which is treated as no
                    // children.
                    if (children != null)
                    for (File subDir : children) {
                        listFiles(subDir, reIdx, maxCount, targetList);
                        if (targetList.size() >= maxCount)
                            break;
                    }
                }
            }
        } else {
            // The filter's limit is the remaining capacity, so at directory levels it caps matched
            // directories and at the file level it keeps the list within maxCount.
            File[] files = dir.listFiles(new ReFileFilter(inVariablePath[reIdx], dirs, maxCount - targetList.size()));
            if (files != null && files.length > 0)
                if (dirs) {
                    for (int iDir = 0; iDir < files.length; iDir++) {
                        if (targetList.size() >= maxCount)
                            break;
                        listFiles(files[iDir], reIdx + 1, maxCount, targetList);
                    }
                } else {
                    // No size check here because the filter already accepted at most the remaining
                    // number of files.
                    for (File f : files)
                        targetList.add(f);
                }
        }
    }

    /**
     * Cap on subdirectories scanned per directory under "**".
     */
    private static final int MAX_SUBDIRS = 1024;

    /**
     * limit number of subdirectories to MAX_SUBDIRS
     */
    private static class SubDirFilter implements FileFilter {
        private final int maxDirs;
        /**
         * Counts accepted entries of one listing; a fresh filter is created for each listFiles
         * call, so the count never carries over.
         */
        private int count = 0;

        SubDirFilter(int maxDirs) {
            this.maxDirs = maxDirs;
        }

        /**
         * Non-directories are rejected without counting; the first maxDirs directories in listing
         * order are accepted.
         */
        public boolean accept(File pathname) {
            if ((count < maxDirs) && pathname.isDirectory()) {
                count++;
                return true;
            }
            return false;
        }
    }

    /**
     * matches one component of a file pattern of type a/b/c; the last pattern matches only files, previous ones match only dirs.
     */
    private class ReFileFilter implements FileFilter {
        private final Pattern pattern;
        private final boolean dirs;
        private final int maxFiles;
        private int count = 0;

        ReFileFilter(Pattern pattern, boolean dirs, int maxFiles) {
            this.pattern = pattern;
            this.dirs = dirs;
            this.maxFiles = maxFiles;
        }

        public boolean accept(File pathname) {
            // Entries recorded via addErrorFile are skipped whether they are files or directories.
            if (count >= maxFiles || errorFiles.contains(pathname))
                return false;

            if ((dirs && !pathname.isDirectory()) || (!dirs && !pathname.isFile()))
                return false;

            String filename = pathname.getName();
            Matcher matcher = pattern.matcher(filename);
            // matches() requires the whole name to match, so ".*\.xml" rejects "a.xml.bak".
            if (matcher.matches()) {
                count++;
                return true;
            }

            return false;
        }
    }

    /**
     * filename feeds the FILENAME FULL/BASE/EXT tokens, while sourceFile supplies the name for the
     * SOURCE modes and the lastModified date for FILEDATE.
     */
    public File getTargetFile(File sourceFile, String filename, int fileCounter) {
        StringBuilder sbPath = new StringBuilder();
        long fileDate = sourceFile.lastModified();
        for (OutFileToken t : targetFileTokens) {
            sbPath.append(t.getText(fileDate, filename, fileCounter, sourceFile.getName()));
        }

        String s = sbPath.toString();
        // convert absolute path for MS Windows
        if (s.length() > 2 && s.charAt(1) == ':' && StringTools.notNull(System.getProperty("os.name")).startsWith("Windows")) {
            s = s.substring(0, 2) + StringTools.validatePathname(s.substring(2));
        } else {
            s = StringTools.validatePathname(s);
        }

        File ret = new File(s);
        // A relative result is resolved against the source file's directory; "out/x.xml" for
        // source "in/a.edi" becomes "in/out/x.xml".
        return ret.isAbsolute() ? ret : new File(sourceFile.getParentFile(), s);
    }

    public ImportFilter newImportFilterInstance() throws InstantiationException, IllegalAccessException {
        // Each call creates a new instance through the class's no-argument constructor.
        return importFilterClass.newInstance();
    }

    public TreeProperties getImportProperties() {
        return importFilterProperties;
    }

    public ExportFilter newExportFilterInstance() throws InstantiationException, IllegalAccessException {
        Object instance = exportFilterClass.newInstance();
        if (instance instanceof ExportFilter) {
            return (ExportFilter) instance;
        } else if (instance instanceof I_ExportFilter) {
            return new ExportFilterWrapper((I_ExportFilter) instance);
        } else {
            // A class that is neither filter type is reported as an InstantiationException.
            throw new InstantiationException("Invalid filter class " + instance.getClass());
        }
    }

    public TreeProperties getExportProperties() {
        return exportFilterProperties;
    }
}
