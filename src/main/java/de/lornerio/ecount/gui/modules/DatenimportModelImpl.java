/*
 * Reads the import configuration file line by line, turns each trimmed line into a ConfigLine and
 * files it in ConfigLineManager, which keeps all lines in file order plus the distinct input
 * directories in order of first appearance. The first parsed line for a directory becomes that
 * directory's head, and later lines with the same directory are appended to the head's nextInGroup
 * chain. onLoadConfig resets the manager before reading, so a second call replaces the earlier
 * content, and close empties it. Directory names are stored relative to the application's working
 * directory by getRelativePathComponent, so grouping compares those relative strings.
 */
package de.lornerio.ecount.gui.modules;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.DatenimportConfig;
import de.lornerio.ecount.dataimport.DefaultInputPathConfig;
import de.lornerio.ecount.dataimport.IFI_ErrorHandlerResolver;
import de.lornerio.ecount.dataimport.ImportFileErrorHandler;
import de.lornerio.ecount.dataimport.ImportFilterRegistryImpl;
import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.util.BOMInputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Loads datenimport.ini from the config directory into ConfigLine objects. Only reading
 * is supported; the write and index operations throw NoSuchMethodError.
 */
class DatenimportModelImpl implements DatenimportModel {

	/**
	 * Created once in the constructor; every line parse passes it to
	 * DefaultInputPathConfig.newInstance.
	 */
	private final DatenimportConfig config;
	
	private final I_ApplicationService context;
	
	/**
	 * Initial capacities; the arrays grow in steps of these sizes.
	 */
	private static final int CONFIGLINE_INIT_COUNT = 30;
	private static final int DIRECTORY_INIT_COUNT = 10;
	
	private ConfigLineManager configLineManager = new ConfigLineManager();
	
	/**
	 * Holds the parsed lines in a growable array, the distinct directories in a second array, and
	 * a map from directory to its head line.
	 */
	private static class ConfigLineManager
	{
		private ConfigLine[] allConfigLines;
		private String[] configDirectories;
	
		/**
		 * Keyed by the relative directory string; the value is the first parsed line seen with
		 * that directory.
		 */
		private Hashtable<String,ConfigLine> directory2HeadConfig = new Hashtable<String,ConfigLine>();;
		 
		/**
		 * Number of used slots in allConfigLines; slots beyond it stay null.
		 */
		private int configLineCount;
		private int directoryCount;
		
		public ConfigLineManager() {
			init();
		}
		
		/**
		 * Drops all state by allocating fresh arrays; used by the constructor, onLoadConfig and
		 * close.
		 */
		public void init() {
			allConfigLines = new ConfigLine[CONFIGLINE_INIT_COUNT];
			configDirectories = new String[DIRECTORY_INIT_COUNT];
			configLineCount = 0;
			directoryCount = 0;
			directory2HeadConfig.clear();
		}
		
		public void addConfigLine( ConfigLine cl ) {
			if ( cl == null ) {
				throw new NullPointerException("Parameter cl was null");
			}
			// Grows to the next multiple of 30 above the count, e.g. count 30 gives (30/30+1)*30 =
			// 60, count 60 gives 90, then copies the old entries over.
			if ( configLineCount >= allConfigLines.length ) {
				ConfigLine[] tmpCl = allConfigLines;
				allConfigLines = new ConfigLine[(configLineCount / CONFIGLINE_INIT_COUNT + 1) * CONFIGLINE_INIT_COUNT];
				System.arraycopy( tmpCl, 0, allConfigLines, 0, tmpCl.length );
			}
			allConfigLines[configLineCount++] = cl;
			// Only lines that parsed into a path configuration are grouped; blank, comment and
			// failed lines sit in the flat list only.
			if ( cl.pathConfig != null ) {
				String path = cl.getDirName();
				ConfigLine headConfig = directory2HeadConfig.get( path );
				// First line for this directory: record the directory and make the line its head;
				// otherwise append it at the tail of the head's chain.
				if ( headConfig == null ) {
					if ( directoryCount >= configDirectories.length ) {
						String[] tmpDirectories = configDirectories;
						// Same stepping as above, in steps of 10: 10 directories grow to 20.
						configDirectories = new String[(directoryCount / DIRECTORY_INIT_COUNT + 1) * DIRECTORY_INIT_COUNT];
						System.arraycopy( tmpDirectories, 0, configDirectories, 0, tmpDirectories.length );
					}
					configDirectories[directoryCount++] = path;
					directory2HeadConfig.put( path, cl );
				} else {
					headConfig.addConfigLinetoGroup(cl);
				}
			}
		}
		
		public ConfigLine getHeadConfig( String directory ) {
			return directory == null ? null : directory2HeadConfig.get(directory);
		}
		
		public int getDirectoryCount() {
			return directoryCount;
		}
		
		/**
		 * An index outside 0..directoryCount-1 yields null instead of an exception.
		 */
		public String getDirectoryAt( int dirIdx ) {
			if ( dirIdx >= 0 && dirIdx < directoryCount ) {
				return configDirectories[dirIdx];
			} else {
				return null;
			}
		}
		
		/**
		 * Linear scan comparing the stored text (tabs already expanded) for exact equality;
		 * returns the first match or -1.
		 */
		public int findConfigLine( String configLine ) {
			for( int i = 0; i < configLineCount; i++ ) {
				if ( allConfigLines[i].configLine.compareTo(configLine) == 0 ) {
					return i;
				}
			}
			return -1;
		}
	}
	
	/**
	 * Builds the shared DatenimportConfig and registers it in the context under its class; any
	 * failure is rethrown as AbortProcessException.
	 */
	DatenimportModelImpl( I_ApplicationService context )
	{
		this.context = context;
		
		try {
			config = new DatenimportConfig(context);
			context.setInstance( DatenimportConfig.class, config );
		} catch( Exception e ) {
			throw new AbortProcessException(e);
		}
	}

	/**
	 * A missing file is created empty, so an absent configuration yields zero lines rather than an
	 * error. An IOException is shown through the message viewer; lines read before the failure
	 * remain in the manager.
	 */
	public void onLoadConfig() {
		try {
			File configFile = new File( context.getConfigDir(), "datenimport.ini" );
			if ( ! configFile.exists() ) {
				configFile.createNewFile();
				context.getProtocol().printDebug( "Empty config file " + configFile.getAbsolutePath() + " created.", 5 );
			}
			// Reset before reading so a reload does not append to the old lines.
			configLineManager.init();
			try (BOMInputStream bom = new BOMInputStream(new FileInputStream(configFile))) {
				Charset charset = bom.getCharset();
				// Without a detected byte order mark the file is read as ISO-8859-1.
				if (charset == null) charset = StandardCharsets.ISO_8859_1;
				try(BufferedReader reader =
						new BufferedReader( new InputStreamReader( bom, charset ))){
					String textLine;

					while((textLine = reader.readLine()) != null){
						// Trimming lets an indented '#' still mark a comment and turns
						// whitespace-only lines into empty strings, which ConfigLine treats as
						// blank.
						textLine = textLine.trim(); // remove superfluous white-spaces
						ConfigLine newConfigLine = new ConfigLine(textLine);
						configLineManager.addConfigLine( newConfigLine );
					}
				}
			}
		}catch( IOException e ){
			context.getMessageViewer().showError( Resources.ioErrorReadingConfig, e );
		}
	}

	public void close() {
		configLineManager.init();
	}
	
	/**
	 * Builds root-first element lists for the file and the working directory, counts their common
	 * prefix, then emits one "../" per working-directory element past it, followed by the file's
	 * remaining names, each ending in "/". Example: working dir /a/b and file /a/c/d share "/" and
	 * "/a", so i = 2, one "../" follows, then "c/" and "d/", giving "../c/d/". A file equal to the
	 * working directory gives "". Elements are compared with File.compareTo, whose case handling
	 * depends on the platform.
	 */
	public String getRelativePathComponent( File file ) {
		if ( file == null ) {
			return null;
		}
		Vector pathFileElements = new Vector();
		File currentFile = file.getAbsoluteFile();
		while( currentFile != null ) {
			// Skips "." elements, such as the "." in an absolute path built from "./x", so they do
			// not break the prefix match.
			if ( currentFile.getName().compareTo(".") != 0 ) {
				pathFileElements.insertElementAt( currentFile, 0 );
			}
			currentFile = currentFile.getParentFile();
		}
		File workingDirFile = context.getWorkingDir();
		Vector workingFileElements = new Vector();
		currentFile = workingDirFile.getAbsoluteFile();
		while( currentFile != null ) {
			if ( currentFile.getName().compareTo(".") != 0 ) {
				workingFileElements.insertElementAt( currentFile, 0 );
			}
			currentFile = currentFile.getParentFile();
		}
		int i;
		L0:
		for( i = 0; i < pathFileElements.size() && i < workingFileElements.size(); i++ ) {
			File f1 = (File)pathFileElements.get(i);
			File f2 = (File)workingFileElements.get(i);
			if ( f1.compareTo(f2) != 0 ) {
				break L0;
			}
		}
		StringBuilder relativePath = new StringBuilder();
		// The common prefix ended before the end of the working directory, so the file lies beside
		// or above it rather than below it.
		if ( i < workingFileElements.size() ) {
			// The directory doesn't start below the working directory
			if ( i <= 0 ) {
				// no common root with the working directory, keep the absolute path
				return file.getAbsolutePath();
			}
			// append parent-relative path components (i.e. '..')
			for( int j = i; j < workingFileElements.size(); j++ ) {
				relativePath.append("../");
			}
		}
		// Appends the file's path elements that lie beyond the common prefix.
		for( ; i < pathFileElements.size(); i++ ) {
			File pathComponent = (File)pathFileElements.get(i);
			relativePath.append(pathComponent.getName()+"/");
		}
		return relativePath.toString();
	}

	public int getDirectoryCount() {
		return configLineManager.getDirectoryCount();
	}

	public String getDirectoryNameAt(int dirIdx) {
		return configLineManager.getDirectoryAt(dirIdx);
	}

	public Iterator getDirectoryNames() {
		throw new NoSuchMethodError("NYI");
	}

	public int getConfigCountAt(int headIdx) {
		throw new NoSuchMethodError("NYI");
	}

	public ImportConfig getConfigAt(int directoryIndex, int offsetIdx) {
		throw new NoSuchMethodError("NYI");
	}

	public ImportConfig getHeadConfigForDirectory(String dirName) {
		return configLineManager.getHeadConfig(dirName);
	}

	public boolean isConfigModified() {
		throw new NoSuchMethodError("NYI");
	}

	public void save() {
		throw new NoSuchMethodError("NYI");
	}

	public ImportConfig newConfig(
		String filePattern,
		String format,
		String directory,
		String xmlDirectory) {
		throw new NoSuchMethodError("NYI");
	}

	/**
	 * Parses one text line once, in the constructor; all fields are final, and only the
	 * nextInGroup link changes later.
	 */
	private class ConfigLine implements ImportConfig {

		/**
		 * Text with tabs expanded; returned by getText and toString and matched by findConfigLine.
		 */
		final String configLine;
		final boolean isComment;
		final boolean isTest;
		final InputPathConfig pathConfig;
		final Exception parseException;
		final String directoryString;
		final String xmlDirString;
		
		private ConfigLine nextInGroup = null;
		
		ConfigLine( String line ) {
			String tmpLine;
			// Replaces each tab by spaces up to the next multiple of 8 columns: in "ab\tc" the tab
			// at index 2 becomes 6 spaces, so 'c' lands at column 8. Parsing below still uses the
			// unexpanded line.
			if ( line.indexOf('\t') >= 0 ) {
				// make tabs to be counted as 8 spaces ...
				tmpLine = line;
				String tab = "        ";
				int iTab;
				while( (iTab = tmpLine.indexOf('\t')) >= 0 ) {
					tmpLine = tmpLine.substring(0, iTab) + tab.substring(iTab % 8) + tmpLine.substring(iTab + 1);
				}
			} else {
				tmpLine = line;
			}
			configLine = tmpLine;
			// Blank line: no flags, no configuration, no error.
			if ( line.length() <= 0 ) {
				isComment = false;
				isTest = false;
				pathConfig = null;
				parseException = null;
			} else {
				String checkedLine;
				// A line starting with "#!" is a test line: the marker is stripped and the rest is
				// parsed like a normal entry.
				if ( line.startsWith("#!") ) {
					isTest = true;
					isComment = false;
					checkedLine = line.substring(2).trim();
				} else if ( line.startsWith("#") ) {
					isTest = false;
					isComment = true;
					checkedLine = line;
				} else {
					isTest = false;
					isComment = false;
					checkedLine = line;
				}
				// Text still starting with '#', either a plain comment or "#!" followed by another
				// '#', is not parsed and records no error.
				if ( checkedLine.startsWith("#")) {
					pathConfig = null;
					parseException = null;
				} else {
					InputPathConfig newPathConfig = null;
					Exception newParseException = null;
					try {
						// The resolver returns no error handler for any context. Any exception is
						// kept as parseException for getError and leaves pathConfig null, so the
						// line is stored but never grouped.
						newPathConfig = DefaultInputPathConfig.newInstance( context, new IFI_ErrorHandlerResolver() {
							public ImportFileErrorHandler getErrorHandler(TreeProperties context) {
								return null;
							}
						}, checkedLine, config, ImportFilterRegistryImpl.getInstance(context));
						newPathConfig.setActive(!isComment);
					} catch( Exception e ) {
						newParseException = e;
						newPathConfig = null;
					}
					parseException = newParseException;
					pathConfig = newPathConfig;
					}
			}
			// Directory strings exist only for parsed lines and are relative to the working
			// directory.
			if ( pathConfig == null ) {
				directoryString = null;
				xmlDirString = null;
			} else { 
				directoryString = getRelativePathComponent( pathConfig.getInputPath() );
				xmlDirString = getRelativePathComponent( pathConfig.getXmlPath() );
			}
		}

		
		/**
		 * Walks to the tail so the group keeps file order.
		 */
		void addConfigLinetoGroup( ConfigLine newConfigLine ) {
			ConfigLine current = this;
			while( current.nextInGroup != null ) {
				current = current.nextInGroup;
			}
			current.nextInGroup = newConfigLine;
		}
		
	
		public int getConfigLineNr() {
			throw new NoSuchMethodError("NYI");
		}

		public int getHeadIndex() {
			throw new NoSuchMethodError("NYI");
		}

		public int getOffsetIndex() {
			throw new NoSuchMethodError("NYI");
		}

		public boolean isModified() {
			return false;
		}

		public void revertChanges() {
			throw new NoSuchMethodError("NYI");
		}

		/**
		 * Counts this element and all that follow; three lines in one directory give 3 when called
		 * on the head.
		 */
		public int countList() {
			if ( nextInGroup != null ) {
				return 1 + nextInGroup.countList();
			} else {
				return 1;
			}
		}

		public ImportConfig getNextInGroup() {
			return nextInGroup;
		}

		public String getDirName() {
			return directoryString;
		}

		public void setDir(String dirName) {
			throw new NoSuchMethodError("NYI");
		}

		public void setDir(File dir) {
			throw new NoSuchMethodError("NYI");
		}

		public String getXmlDirName() {
			return xmlDirString;
		}

		public void setXmlDir(String dirName) {
			throw new NoSuchMethodError("NYI");
		}

		public void setXmlDir(File dir) {
			throw new NoSuchMethodError("NYI");
		}

		/**
		 * True only for a parsed line whose input path is set and exists on disk.
		 */
		public boolean dirExists() {
			return pathConfig != null && pathConfig.getInputPath() != null && pathConfig.getInputPath().exists();
		}

		public String getFilePattern() {
			return pathConfig == null ? null : pathConfig.getPattern();
		}

		public void setFilePattern(String newPattern) {
			throw new NoSuchMethodError("NYI");
		}

		public String getFormat() {
			return pathConfig == null ? null : pathConfig.getFormat();
		}

		public void setFormat(String format) {
			throw new NoSuchMethodError("NYI");
		}

		public String getDataSourceName() {
			return pathConfig == null ? null : pathConfig.getDatasourceName();
		}

		public String getImportFilterClassname() {
			Class filterClass = this.pathConfig == null ? null : this.pathConfig.getInputFilterClass();
			return filterClass != null ? filterClass.getName() : null;
		}
		
		public String getImportfilterVersion() {
			return pathConfig != null ? pathConfig.getFilterVersion() : null;
		}


		/**
		 * Unparsed lines always report inactive.
		 */
		public boolean isActive() {
			return pathConfig != null && pathConfig.isActive();
		}

		public boolean isCommented() {
			return isComment;
		}
		
		public boolean isTest() {
			return isTest;
		}

		public void setActive(boolean active) {
			throw new NoSuchMethodError("NYI");
		}

		/**
		 * Exception class and message from parsing, or null when parsing succeeded or was skipped.
		 */
		public String getError() {
			return parseException != null ? parseException.toString() : null;
		}

		public String getDefaultXmlDTD() {
			return pathConfig != null ? pathConfig.getDefaultXML_DTD() : null;
		}
		
		/**
		 * True only when accept returns this very configuration object, compared by identity.
		 */
		public boolean testFilename( String filename ) {
			return pathConfig != null && pathConfig.accept(filename) == pathConfig;
		}

		public void setDefaultXmlDTD(String dtdName) {
			throw new NoSuchMethodError("NYI");
		}
		
		public String getText() {
			return configLine;
		}
		
		public String toString() {
			return configLine;
		}

		public TreeProperties getProperties() {
			return pathConfig == null ? null : pathConfig.getProperties();
		}

		public Class getImportFilterClass() {
			return pathConfig == null ? null : pathConfig.getInputFilterClass();
		}

		public InputPathConfig getOrigConfig() {
			return pathConfig;
		}
	}


	/**
	 * Counts every line, including blank, comment and failed ones.
	 */
	public int getConfigLineCount() {
		return configLineManager.configLineCount;
	}


	/**
	 * The bound is the array capacity, not configLineCount: with 12 lines loaded and capacity 30,
	 * index 20 returns null.
	 */
	public ImportConfig getConfigLineAt(int idx) {
		if ( idx >= 0 && configLineManager.allConfigLines != null && idx < configLineManager.allConfigLines.length ) {
			return configLineManager.allConfigLines[idx];
		} else { 
			return null;
		}
	}


	/**
	 * Copies the whole backing array, so the length is the capacity: 12 lines give an array of 30
	 * with 18 null entries.
	 */
	public ImportConfig[] getConfigLines() {
		ImportConfig[] ret = new ImportConfig[configLineManager.allConfigLines.length];
		System.arraycopy(configLineManager.allConfigLines, 0, ret, 0, ret.length);
		return ret;
	}
	
	public int findConfigLine( String line ) {
		return configLineManager.findConfigLine(line);
	}

}
