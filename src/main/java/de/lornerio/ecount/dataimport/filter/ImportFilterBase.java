/*
 * Default base for import filters. It keeps the parameter descriptions given at construction, a
 * list of processed files to attach, and a flag that subclasses may set to suppress copying the
 * input file. The config module defaults to null.
 */
package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

public abstract class ImportFilterBase implements ImportFilter {
	
	protected boolean suppressCopyingFile=false;
	
	public I_ConfigApp_Module getConfigModule(I_ApplicationService cntx, InputPathConfig iwp) {
		return null;
	}
	
	private final ParameterInfo[] parameterInfos;
	public ImportFilterBase() {
		this((ParameterInfo[])null);
	}
	public ImportFilterBase(ParameterInfo[] paramInfos) {
		// A null argument becomes an empty array, so getParameterInfos never returns null.
		this.parameterInfos = paramInfos !=null ? paramInfos : new ParameterInfo[]{};
	}
	
	public ParameterInfo[] getParameterInfos() {
		return parameterInfos;
	};

	private final Collection additionalFiles = new Vector();
	
	public File[] getAdditionalFiles() {
		return (File[])additionalFiles.toArray(new File[additionalFiles.size()]);
	}

	public void addProcessedFile(File file) {
		// Null files are ignored.
		if(file!=null) {
			additionalFiles.add(file);
		}
	}
	
	public boolean suppressCopyingFile() {
		return suppressCopyingFile;
	}

}
