package de.lornerio.ecount.gui.mainframe;

/**
 * Model class exposes methods to be used by the UI
 */
interface MainFrameModel {
    /**
     * asks if a module is open and thus the close button should be enabled
     * @return true if a module is loaded, false if no module was loaded
     */
	abstract boolean activeModuleValid();

	/**
	 * Called by the close button and by the window close event.
	 */
	abstract void onClose();
}
