/*
 * Contract for a tab page in the filter configuration host. init hands over the callback,
 * getComponent supplies the view, and fileLoaded, filterConfigChanged and saveConfig notify the
 * page of events. filterLoadFile may wrap the raw input stream.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import java.awt.Component;
import java.io.InputStream;

public interface SpecialFilterPage
{
  public void init(FilterpageCallback fpcb);
  public String getLabel();
  public Component getComponent(int tabPosition);
  public Component[] getToolbarButtons();
  public void updateUI();
  public void filterConfigChanged();
  public void fileLoaded();
  public void saveConfig();
  public InputStream filterLoadFile(InputStream is); // Raw-Daten filtern
  public void close();
}
