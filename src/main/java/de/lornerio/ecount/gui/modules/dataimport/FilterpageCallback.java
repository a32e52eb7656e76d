/*
 * Lets a filter page reach its host. Through it a page learns which GUI toolkit to build for, the
 * current file, the working directory, the filter instance and its properties. It can also switch
 * pages, notify the other pages that the configuration changed or a file was loaded, ask for a
 * save, and load a file through the page filters.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FilterpageCallback
{
  /**
   * Values returned by getGUI_Type. The pages in this package build a UI only for TYPE_SWING and
   * throw for any other type.
   */
  public final static int TYPE_AWT = 1;
  public final static int TYPE_SWING = 2;
  
  public int getGUI_Type();

  public File getCurrentFile();

  public File getWorkingDir();

  public TreeProperties getFilterProperties();
  
  public ImportFilter getFilterInstance();

  public I_ApplicationService getApplicationService();

  public void showPage(int pageIndex);
  
  public void fireFilterConfigChanged(SpecialFilterPage pageExlclude);

  public void fireFileLoaded(SpecialFilterPage pageExlclude);

  public void fireSaveConfig();
  
  public InputStream loadFile(SpecialFilterPage pageExlclude, File file) throws IOException; // Stream filtern lassen
  
  public InputPathConfig getPathConfig();
}
