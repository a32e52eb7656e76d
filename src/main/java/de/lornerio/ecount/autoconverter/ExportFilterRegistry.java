/*
 * Looks up, by output format name, the export filter class and its properties that ConverterRule
 * resolves when it is constructed.
 */
package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.filter.ExportFilter;

public interface ExportFilterRegistry {

    Class<? extends ExportFilter> getExportFilterClass(String dataFormat) throws ExportException;

    TreeProperties getExportFilterProperties(String dataFormat) throws ExportException;
}
