/*
 * Creates ExportFilter_CSV instances from configuration properties, using "Ecount-CSV" as the
 * display name when no Name property is set.
 */
package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_ExportFilterFactory;

public class ExportFilter_CSV_Factory implements I_ExportFilterFactory {
	
	public static final String defaultName = "Ecount-CSV";

	@Override
	public I_ExportFilter newInstance(final I_ApplicationService appSvc, final TreeProperties prop) {
		return new ExportFilter_CSV(prop, defaultName);
	}
}
