/*
 * Top-level application module that builds the editor model and its Swing UI and supplies the
 * window title and icon. initModule must run before newUI, because newUI passes the model and
 * module context to the UI. The status label handed in at construction shows startup progress and
 * is released once the UI exists. closeModule closes the UI and model before telling the module
 * context, and loadEdifact forwards a file to the UI's EDIFACT import.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.ecount.gui_ifc.I_ConfigModuleContext;
import de.lornerio.ecount.gui_ifc.I_ModuleUI;
import de.lornerio.ecount.gui_ifc.I_TopLevel_Module;
import de.lornerio.edifact.EdifactException;
import de.lornerio.xml.XMLException;

import java.awt.Image;
import java.awt.Label;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.ToolTipManager;

/**
 * Diese Klasse dient als zentrale EinsprungsKlasse für die GUI Anwendung.
 * 
 */
public class EdifactEditor_Module implements I_ConfigApp_Module,
                                 I_TopLevel_Module {
  private I_ConfigModuleContext moduleContext = null;
  private EdifactEditor_SwingUI editorUI = null;
  private EdifactEditor_Model model = null;
  private Label tfStatus = null;
  protected I_ApplicationService appSvc = null;
  protected LicenseManager licenseManager = null;
  private Image windowIcon = null;
  /**
   * Default title until initModule replaces it with the localized module name.
   */
  private String moduleName = "lornerio*EdifactKonverter";

  public EdifactEditor_Module(Label tfStatus) {
    this.tfStatus = tfStatus;
  }

  public void initModule(I_ConfigModuleContext moduleContext) throws LicenseException,
                                                             EdifactException,
                                                             IOException,
                                                             XMLException {
    this.appSvc = moduleContext.getApplicationService();
    // The label text is set before EdifactEditor_Model, which also receives the label, is
    // constructed, so it is visible during that step.
    EDIFACT_GUI_TextResources etr = EDIFACT_GUI_TextResources.getInstance(this.appSvc);
    tfStatus.setText(etr.initEdiModel.getText());
    moduleName = etr.moduleName.getText();
    this.moduleContext = moduleContext;
    model = new EdifactEditor_Model(appSvc, tfStatus);
    licenseManager = this.appSvc.getLicenseManager();
    windowIcon = this.appSvc.getImageResource(EdifactEditor_SwingUI.class, "resources/ec_icon.gif");
  }

  /**
   * Requires newUI to have been called, since editorUI is null before that.
   */
  void loadEdifact(File file) {
    editorUI.startLoadFile(model.importFilterEDIFACT, file);
  }

  /**
   * The title is built from the module name, then the first line of edifact_gui.version in the
   * library directory if it is non-empty, then " - " and the licensed customer name. For example,
   * name N, line L and customer C give "N L - C". A read error only drops the version part.
   */
  public String getMainWindowTitle() {
    String moduleName = getModuleName();
    if (appSvc != null) {
      File versionFile = new File(appSvc.getLibraryDir(), "edifact_gui.version");
      if (versionFile.exists()) {
        try {
          InputStream in = new FileInputStream(versionFile);
          try {
            BufferedReader bReader = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
            String line = bReader.readLine();
            if (line != null && line.length() > 0)
              moduleName += " " + line;
          } finally {
            in.close();
          }
        } catch (IOException e) {
          // ignore
        }
      }
    }
    if (licenseManager != null) {
      String customerName = licenseManager.getCustomerName();
      if (customerName != null)
        moduleName += " - " + customerName;
    }
    return moduleName;
  }

  public Image getMainWindowIcon() {
    return windowIcon;
  }

  public void closeModule() {
    if (editorUI != null) {
      editorUI.close();
    }
    if (model != null)
      model.close();

    moduleContext.closeModule();
  }

  public String getModuleName() {
    return moduleName;
  }

  public I_ModuleUI getUI() {
    return editorUI;
  }

  public I_ModuleUI newUI(int uiType) {
    try {
      switch (uiType) {
        case UI_TYPE_SWING :
          // Jede Tooltip Preview soll 25 Sekunden da stehen:
          ToolTipManager.sharedInstance().setDismissDelay(25000);
          return editorUI = new EdifactEditor_SwingUI(model,
                                                      moduleContext.getApplicationService(), tfStatus);
        default :
          throw new RuntimeException("Unsupported UI type");
      }
    } finally {
      // The label is cleared even if UI creation fails, so only the first UI receives it and later
      // calls pass null.
      tfStatus = null;
    }
  }

  /**
   * Delegates to Main; any uncaught throwable is printed and ends the process with exit code -1.
   */
  public static void main(String[] args) {
    try {
      Main.main(args);
    } catch (Throwable t) {
      t.printStackTrace();
      System.exit(-1);
    }
  }
}
