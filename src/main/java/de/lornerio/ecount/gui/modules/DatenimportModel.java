/*
 * Defines the contract between the import configuration screens and their model: the model loads
 * the configuration lines, groups them by input directory and exposes each line as an
 * ImportConfig. A line can be reached by its flat index among all lines, by its exact text, or
 * through the directory it belongs to. ImportConfig carries one line's parsed settings, its flags
 * (active, commented, test), the text of any parse error, and a link to the next line of the same
 * directory group.
 */
package de.lornerio.ecount.gui.modules;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.InputPathConfig;

import java.io.File;
import java.util.Iterator;

interface DatenimportModel
{
	
	public void onLoadConfig();
	public int findConfigLine( String line );
	public int getConfigLineCount();
	public ImportConfig getConfigLineAt( int idx );
	public ImportConfig[] getConfigLines();
	public int getDirectoryCount();
	public String getDirectoryNameAt( int dirIdx );
	public Iterator getDirectoryNames();
	public int getConfigCountAt( int headIdx );

	/**
	 * Addresses a line by the index of its directory plus its position within that directory's
	 * group.
	 */
	public ImportConfig getConfigAt( int directoryIndex, int offsetIdx );
	public ImportConfig getHeadConfigForDirectory( String dirName );

	public void close();
	
	public boolean isConfigModified();
	
	public void save();
	
	public ImportConfig newConfig(
		String filePattern,
		String format,
		String directory,
		String xmlDirectory);
	
	/**
	 * One line of the configuration file; lines sharing a directory form a chain that
	 * getNextInGroup walks and countList counts from this element onward.
	 */
	public interface ImportConfig {
		
		public int getConfigLineNr(); 
		public int getHeadIndex();
		public int getOffsetIndex(); 
		
		public boolean isModified();
		public void revertChanges();
		
		public int countList();
		public ImportConfig getNextInGroup();
		
		public String getDirName();
		public void setDir( String dirName );
		public void setDir( File dir );
		public String getXmlDirName();
		public void setXmlDir( String dirName );
		public void setXmlDir( File dir );
		public boolean dirExists();
		
		public String getFilePattern();
		public void setFilePattern( String newPattern );		
		
		public String getFormat();
		public void setFormat( String format );
		
		public String getDataSourceName();
		
		public String getImportFilterClassname();
		
		public String getImportfilterVersion();
		
		public boolean isActive();
		public boolean isCommented();
		public boolean isTest();
		public void setActive( boolean active );
		
		public String getError();
		
		public String getDefaultXmlDTD();
		public void setDefaultXmlDTD( String dtdName );
		
		public boolean testFilename( String filename );
		
		public String getText();

		public TreeProperties getProperties();
		public Class getImportFilterClass();
		public InputPathConfig getOrigConfig();
	}
}
