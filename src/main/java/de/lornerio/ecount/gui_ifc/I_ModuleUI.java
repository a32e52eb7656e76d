/*
 * A module's user interface: its main AWT component plus the components for a toolbar.
 */
package de.lornerio.ecount.gui_ifc;

import java.awt.Component;

public interface I_ModuleUI {
  Component getComponent();
  Component[] getToolbarComponents();
}
