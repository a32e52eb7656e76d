package de.lornerio.edifact.gui.event;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

import java.io.File;

/**
 * Default-Implementierung von {@link I_ActionContext}.
 * 
 */
public class DefaultActionContext implements I_ActionContext {
	/**
	 * Context der Applikation
	 */
	private final I_ApplicationService ctx;

	/**
	 * Arbeitsverzeichnis für Dateiauswahl
	 */
	private File currentDir = null;

	/**
	 * erzeugt eine Instanz des Action Contextes basierend auf einem
	 * Applikations-Context.
	 * 
	 * @param ctx
	 *            der Applikations-Context
	 */
	private DefaultActionContext(I_ApplicationService ctx) {
		this.ctx = ctx;
		// Without a stored working directory, setCurrentDir(null) falls back to the application's
		// working directory and also stores it in the property.
		String workingDir = ctx.getProperty("EDIFACT.workingdir");
		if (workingDir == null)
			setCurrentDir(null);
		else
			currentDir = new File(workingDir);

	}

	/**
	 * liefert die Instanz des Action Contextes
	 * 
	 * @param ctx
	 *            der Applikations-Context
	 * @return die Instanz
	 */
	public static I_ActionContext getInstance(I_ApplicationService ctx) {
		// There is one instance per application service: the first call creates and registers it,
		// and later calls return the registered one.
		I_ActionContext instance = ctx.getInstance(I_ActionContext.class);
		if (instance == null) {
			instance = new DefaultActionContext(ctx);
			ctx.setInstance(I_ActionContext.class, instance);
		}

		return instance;
	}

	@Override
	public File getCurrentDir() {
		return currentDir;
	}

	@Override
	public void setCurrentDir(File dir) {
		// ctx.getWorkingDir() must not return null, because its absolute path is stored in the
		// next line.
		currentDir = dir != null ? dir : ctx.getWorkingDir();
		ctx.setProperty("EDIFACT.workingdir", currentDir.getAbsolutePath());
	}

	@Override
	public I_ApplicationService getContext() {
		return ctx;
	}

}
