package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.exportcom.filter.FilterCapabilities;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.xml.EXPORT_AUFTRAG;
import de.lornerio.xml.XMLException;

import java.util.Properties;

/**
 * Filter loading reports failure as ExportException. The init methods pass XMLException through to
 * the caller.
 */
public interface I_MainExportHandler {

	void setDbFilterProperties(Properties prop);

	void loadFilter(String szFilter) throws ExportException;

	FilterCapabilities getFilterCapabilities();

	boolean isEcount3Filter();

	boolean isEcount4Filter();

	void initECOUNT_EXPORT(EXPORT_ECOUNT xml) throws XMLException;

	void initEXPORT_AUFTRAG(EXPORT_AUFTRAG xml) throws XMLException;
	
	void beforeInsertADDRESS() throws XMLException;

	/**
	 * laedt nach Namenkonvention <i><code>nameConvention +"."+ name</code></i><br>
	 * Speziell fuer Obis-Filter, die nicht direkt an den Export-Filter
	 * gekoppelt sind
	 * @param name Bsp: c48
	 */
	ObisFilter loadObisFilter(String name);
    boolean isEcountPasswordSecurity();
}
