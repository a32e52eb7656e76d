/*
 * Holds string constants naming the DTD locations for the ecount, ecount export, EDIFACT structure
 * and schedule XML document types.
 */
package de.lornerio.ecount.xml.util;

public final class Constants {

	public static final String ECOUNT_DTD = "https://www.dtd-host.example/dtd/ecount.dtd";
	
	public static final String ECOUNT_EXPORT_DTD = "https://www.dtd-host.example/dtd/ecountexport.dtd";
	
	public static final String EDIFCAT_DTD = "https://www.dtd-host.example/dtd/edifact/EDIFACT_Structure.dtd";
	
	public static final String SCHEDULE_XML_DTD = "https://www.dtd-host.example/dtd/schedule-xml.dtd";

}
