package de.lornerio.ecount.gui.mainframe;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * UI for main frame
 */
public interface MainFrameUI {
	// --------------------------------------------------------------------------
	// Main Frame
	// --------------------------------------------------------------------------

	/**
	 * sets the title used for the whole frame
	 *
	 * @param title
	 *            title of window
	 */
	public abstract void setWindowTitle(String title);

	/**
     * sets the icon used for the whole frame
	 * @param icon icon to be set
	 */
	public abstract void setWindowIcon(Image icon);

	/**
	 * to initialize UI
	 */
	public abstract void finishInit(I_ApplicationService context);

	/**
	 * closes whole frame
	 *
	 */
	public abstract void close();

	/**
	 * @return actual frame
	 */
	public Frame getFrame();

	// --------------------------------------------------------------------------
	// Modules
	// --------------------------------------------------------------------------

	/**
	 * called when a module has been started or finished (stopped)
	 *
	 * <p>Enables/disables the appropriate buttons depending on whether a
	 * module is active</p>
	 */
	public abstract void updateButtonStates();

	/**
	 * sets up a new module
	 *
	 * @param comp          {@link Component} of Module
	 * @param moduleName    name of module
	 */
	public abstract void addModuleComponent(Component comp, String moduleName);

	/**
	 * shows GUI of module
	 *
	 * @param moduleName           moduleName
	 * @param moduleToolbarInfo    array with module toolbar info objects
	 * or null, if module has no toolbar elements
	 */
	public abstract void showModule(String moduleName,
			Component[] moduleToolbarInfo);

	/**
	 * removes a module
	 *
	 * @param moduleComponent
	 */
	public abstract void removeModule(Component moduleComponent);

	/**
	 * sets the status text in the statusbar of the frame
	 *
	 * @param text text to be set
	 */
	public abstract void setStatusText(String text);

	/**
	 * shows frame
	 *
	 */
	public abstract void showFrame();

	/**
	 * sets frame size and position
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public abstract void setFrameSizeAndPosition(int x, int y, int width,
			int height);

	/**
	 * finds out the actual frame size and position
	 * @return rectangle of actual frame size and position
	 */
	public abstract Rectangle getFrameSizeAndPosition();
}
