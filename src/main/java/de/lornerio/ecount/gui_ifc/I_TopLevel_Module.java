/*
 * Supplies the title text and the icon image for the main window.
 */
package de.lornerio.ecount.gui_ifc;

import java.awt.Image;

public interface I_TopLevel_Module {
  String getMainWindowTitle();
  Image getMainWindowIcon();
}
