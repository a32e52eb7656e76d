/*
 * Describes one filter parameter: its name, default value, description, an optional list of
 * allowed values, and a mutable printInfos flag.
 */
package de.lornerio.ecount.dataimport.filter;

public class ParameterInfo {
	public final String name;
	public final String defaultValue;
	public final String description;
	public final String[] listOfValues;
	public boolean printInfos;

	public ParameterInfo(String name, String defVal, String desc) {
		this(name, defVal, desc, null);
	}
	public ParameterInfo(String name, String defVal, String desc, String[] listOfValues2) {
		this(name, defVal, desc,listOfValues2, true);
	}
	public ParameterInfo(String name, String defVal, String desc, String[] listOfValues2, boolean printInfos) {
		// Null strings become empty, so name, defaultValue and description are never null.
		// listOfValues may stay null, and the shorter constructors pass null and printInfos true.
		this.name = name==null ? "" : name;
		this.defaultValue = defVal==null ? "" : defVal;
		this.description = desc==null ? "" : desc;
		this.listOfValues = listOfValues2;	
		this.printInfos = printInfos;
		
	}
		

}
