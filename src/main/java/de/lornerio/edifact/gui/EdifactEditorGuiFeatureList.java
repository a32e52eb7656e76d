/*
 * Feature list that enables module views and matched XML views.
 */
package de.lornerio.edifact.gui;

class EdifactEditorGuiFeatureList extends GuiFeatureList {
  public boolean supportsModuleViews() {
    return true;
  }

  public boolean supportsMatchedXmlViews() {
    return true;
  }
}
