package de.lornerio.ecount.dataimport.i2e_filter;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.util.FilterParameter;

import java.io.IOException;

/**
 * An Import2ExportFilter converts the data of an IMPORT-XML document
 * into some other format.
 * One of the requirements, is, that File-based fileformats may generate multiple 
 * files per imported file.
 */
public interface Import2ExportFilter {

	public FilterParameter[] getParameters();
	/**
	 * One imported file, reached through ctx.getEcountImportRoot(), may be exported into several
	 * output files created through ctx.
	 */
	public void exportData(I2E_FilterContext ctx) throws IOException, ConvertException;
}
