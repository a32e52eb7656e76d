/*
 * Starts a standalone configuration application for one import format given on the command line.
 * It builds the application reflectively, sets up an input path configuration for the format,
 * creates that format's filter and shows the filter's own configuration module, or a default one.
 * Any failure is shown in an error dialog and ends the process.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.DatenimportConfig;
import de.lornerio.ecount.dataimport.DefaultInputPathConfig;
import de.lornerio.ecount.dataimport.IFI_ErrorHandlerResolver;
import de.lornerio.ecount.dataimport.ImportFileErrorHandler;
import de.lornerio.ecount.dataimport.ImportFilterRegistryImpl;
import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.gui.modules.Resources;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.JOptionPane;

/**
 * Diese Klasse ist das Hauptprogramm, über das die Importfilterclassen
 * gestartet werden können, bei denen es bisher noch keine eigene Benutzeroberfläche
 * für das Anzeigen der Elemente gibt.
 */
public class FORMAT_GUI_Main {
	/**
	 * Programmstart.
	 * 
	 * @param args Programmstart-Parameter (-format=xxx)
	 */
	public static void main(final String[] args) {
		// Used when no format argument is given.
		String format = "EDI"; 
		try {
			for (int i=0;i<args.length;i++) {
				// The option name matches in any case but the value keeps its case: "-FORMAT=Csv"
				// gives "Csv". Offset 8 is the length of "-format=".
				String lArg = args[i].toLowerCase();
				if (lArg.startsWith("-format=")) {
					format = args[i].substring(8);
				}
				else if (lArg.equals("-format") && args.length > i+1) {
					// The separate form takes the next argument and skips over it.
					format = args[++i];
				}
			}

			// All arguments, including the format option, are passed on to the application's
			// constructor.
			Object configApplication = Class.forName("de.lornerio.ecount.gui.ConfigApplication").getConstructor(new Class[]{String[].class}).newInstance(new Object[]{args});
			final I_ApplicationService appSrv = (I_ApplicationService) configApplication.getClass().getMethod("getApplicationService", new Class[0]).invoke(configApplication, new Object[0]);
			
			final DatenimportConfig diCfg = new DatenimportConfig(appSrv);
			// Built with an error-handler resolver that always returns null and a pattern made
			// from the format, e.g. "* EDI .".
			final InputPathConfig config = DefaultInputPathConfig.newInstance(
												appSrv,
												new IFI_ErrorHandlerResolver() { public ImportFileErrorHandler getErrorHandler(final TreeProperties prop) { return null; } },
												"* "+format+" .",
												diCfg, 
												ImportFilterRegistryImpl.getInstance(appSrv));
			
			// The filter class must have a public no-argument constructor.
			ImportFilter filterInstance = (ImportFilter) config.getInputFilterClass().getConstructor().newInstance();
			
			I_ConfigApp_Module configModule = filterInstance.getConfigModule(appSrv, config);
			if (configModule == null)
			    configModule = new DefaultFilterConfigModule(config);
			appSrv.showModule(configModule);
		} catch (Throwable e) {
			Throwable t = e;
			// Unwraps errors from the reflective calls so the dialog shows the real cause.
			if (t instanceof InvocationTargetException)
			    t = ((InvocationTargetException) t).getTargetException();
			
			JOptionPane.showMessageDialog(new Frame(),
										  t.toString(),
										  MessageFormat.format(Resources.errorAtFormat,new Object[]{format}),
										  JOptionPane.ERROR_MESSAGE);
			t.printStackTrace();
			// Exits with status -1 after any startup failure.
			System.exit(-1);
		}
	}
}
