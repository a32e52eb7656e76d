package de.lornerio.edifact;

import de.lornerio.edifact.gui.I_ExportFilter;

/**
 * Each module can offer custom edifact export filters.
 * This provides the filter factory
 */
public interface I_ExportFileFilterFactory
{
	/**
	 * May return an empty array when the module offers no export filters.
	 */
	public I_ExportFilter[] getExportFilters();
}
/* eof I_ExportFileFilterFactory.java */
