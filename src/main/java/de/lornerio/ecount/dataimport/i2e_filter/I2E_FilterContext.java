package de.lornerio.ecount.dataimport.i2e_filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.util.Protocol;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This is the Context of the Import to Export Filter.
 */
public interface I2E_FilterContext {

	/**
	 * @return the e-count-context in which the Filter
	 * is currently used.
	 */
	public EcountContext getEcountContext();
	

	/**
	 * @return the protocol to write
	 * A Filter implementation needs to use that for all important
	 * information, because Filters are used in unattended environments,
	 * where the user calling the filter doesn't have any direct way
	 * to display any information to a person.
	 */
	public Protocol getPrt();


	/**
	 * @return the root element of the xml-data-structure.
	 * It represents the contents of the one imported file, 
	 * the Filter needs to export data from.
	 */
	public EcountImport getEcountImportRoot();


	/**
	 * @return the filename that the filter should
	 * use for out files by default.
	 */
	public String getPreferredFilename();
	

	/**
	 * @param withName the Filter needs to use one of the names
	 * returned by {@link #getPreferredFilename()} except, if that's
	 * already used. 
	 */
	public OutputStream createNewFile(String withName) throws IOException;

	/**
	 * @return the configuration of the import to export filter
	 */
	public TreeProperties getFilterProperties();
}
