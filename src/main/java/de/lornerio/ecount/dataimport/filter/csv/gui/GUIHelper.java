/*
 * Decides whether the application runs in the context named by CONTEXT_EPROFILER.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

public class GUIHelper {
	private static final String CONTEXT_EPROFILER = "epp"; //$NON-NLS-1$
	
	public static boolean isEProfiler( I_ApplicationService appService )
	{
		// Calling equals on the constant makes a null context name count as no match.
		if ( CONTEXT_EPROFILER.equals(appService.getContextName()) )
			return true;
		return false;
	}

	public static boolean isNotEProfiler( I_ApplicationService appService )
	{
		return !isEProfiler(appService);
	}
	
}
