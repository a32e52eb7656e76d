/*
 * Starts the GUI application by showing a progress window with a splash image and a status label.
 * It then creates the core application by reflection, registers the feature list and makes sure a
 * valid EDIFACT_VIEWER license is present before building and showing the editor module. The
 * status label is handed to the module so it can keep reporting progress. Any failure during this
 * is shown in a dialog and ends the process; on success, an optional file named by the start
 * parameters is loaded.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.util.StringTools;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class Main {
  public static void main(String[] args) {
    Frame mainFrame = new JFrame("lornerio*EdifactKonverter");
    Window progressWindow = new Window(mainFrame);
    progressWindow.setLayout(new BorderLayout());
    Label lStatus = new Label("Loading EDIFACT-Converter ...", Label.CENTER);
    progressWindow.add(lStatus, BorderLayout.SOUTH);
    progressWindow.pack();
    centerWindow(progressWindow);
    progressWindow.setVisible(true);
    Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    progressWindow.setCursor(waitCursor);
    mainFrame.setCursor(waitCursor);
    I_ApplicationService appSrv = null;
    EdifactEditor_Module ediModule = null;
    try {
      InputStream in = Main.class.getResourceAsStream("resources/startbild_edifact.png");
      if (in != null) {
        try {
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          // The resource is copied to memory in 64 KiB chunks; read returns -1 at the end, which
          // ends the loop.
          byte[] buffer = new byte[64 * 1024];
          int len;
          while ((len = in.read(buffer)) > 0)
            bos.write(buffer, 0, len);

          JLabel imgLabel = new JLabel(new ImageIcon(bos.toByteArray()));

          progressWindow.add(imgLabel, BorderLayout.CENTER);
          progressWindow.pack();
          centerWindow(progressWindow);
          try {
            // Setting a system property can throw a SecurityException; that failure is ignored.
            System.setProperty("NoSplash", String.valueOf(true));
          } catch (Throwable e) {
          }
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          in.close();
        }
      }
      lStatus.setText("Loading core components");
      // Die Anwendung wird per Reflection erzeugt
      Object configApplication = Class.forName("de.lornerio.ecount.gui.ConfigApplication").
          getConstructor(new Class[]{String[].class, JFrame.class}).
          newInstance(new Object[]{args, mainFrame});
      appSrv = (I_ApplicationService)configApplication.getClass().getMethod("getApplicationService").invoke(configApplication);
      // Registers this application's GuiFeatureList instance with the application service.
      appSrv.setInstance(GuiFeatureList.class, new EdifactEditorGuiFeatureList());
      EDIFACT_GUI_TextResources etr = EDIFACT_GUI_TextResources.getInstance(appSrv);
      LicenseManager lic = appSrv.getLicenseManager();
      String sUserLicenseFile = appSrv.getProperty("EDIFACT_USER_LICENSE");
      // Ohne Benutzerlizenz wird innerhalb der Firmendomäne die Standardlizenz
      // aus dem Konfigurationsverzeichnis bzw. vom Netzlaufwerk verwendet
      if (StringTools.isNull(sUserLicenseFile) && StringTools.contains(System.getenv("USERDOMAIN"), "EXAMPLEDOMAIN")) {
        // A license file in the configuration directory is preferred over the shared network copy.
        File defaultLicenseFile = new File(appSrv.getConfigDir(), "license.dat");
        if (defaultLicenseFile.exists())
          sUserLicenseFile = defaultLicenseFile.getAbsolutePath();
        else
          sUserLicenseFile = "\\\\fileserver.example\\share\\config\\license.dat";
      }
      File userLicenseFile = null;
      // A stored license that fails to load is reported, and startup continues to the validity
      // check below.
      if (sUserLicenseFile != null) {
        try {
          userLicenseFile = new File(sUserLicenseFile);
          if (userLicenseFile.exists()) {
            lic.addLicense(userLicenseFile);
          }
        } catch (Throwable t) {
          progressWindow.setVisible(false);
          appSrv.getMessageViewer().showError(etr.errorLoadingLicense.getText(t.toString()));
        }
      }
      // Without a valid license, the user is asked for license files until one makes the license
      // valid; a null result shuts the application down with exit code -1.
      if (lic.getLicenseState("EDIFACT_VIEWER") != LicenseManager.LICENSE_STATE.VALID_LICENSE) {
        progressWindow.setVisible(false);
        appSrv.getMessageViewer().showError(etr.errorNoValidLicense.getText());
        do {
          userLicenseFile = EdifactEditor_Model.selectUserLicenseFile(appSrv);
          if (userLicenseFile != null) {
            if (userLicenseFile.exists()) {
              try {
                if (userLicenseFile.exists()) {
                  sUserLicenseFile = userLicenseFile.getAbsolutePath();
                  lic.addLicense(userLicenseFile);
                }
              } catch (Throwable t) {
                appSrv.getMessageViewer().showError(etr.errorLoadingLicense.getText(t.toString()));
              }
            }
          } else {
            appSrv.shutdown();
            System.exit(-1);
          }
        } while (lic.getLicenseState("EDIFACT_VIEWER") != LicenseManager.LICENSE_STATE.VALID_LICENSE);
        // When the configuration directory holds no license yet, the chosen file is passed to
        // importUserLicenseFile. If that returns false, its path is stored as EDIFACT_USER_LICENSE
        // so the next start loads it.
        File defaultLicenseFile = new File(appSrv.getConfigDir(), "license.dat");
        if (!defaultLicenseFile.exists())
          if (EdifactEditor_Model.importUserLicenseFile(appSrv, userLicenseFile, true))
            sUserLicenseFile = null;
          else
            appSrv.setProperty("EDIFACT_USER_LICENSE", sUserLicenseFile);
      }
      // The window was hidden for the license dialogs and is shown again for the rest of startup.
      progressWindow.setVisible(true);
      lStatus.setText(etr.loading.getText(etr.editorModule.getText()));
      ediModule = new EdifactEditor_Module(lStatus);
      appSrv.showModule(ediModule);
    } catch (Throwable e) {
      Throwable t = e;
      // Reflection wraps constructor and method failures in InvocationTargetException; unwrapping
      // shows the real cause.
      if (t instanceof InvocationTargetException)
        t = ((InvocationTargetException)t).getTargetException();
      t.printStackTrace();
      JOptionPane.showMessageDialog(new Frame(), t.toString(), "Error", JOptionPane.ERROR_MESSAGE);
      System.exit(-1);
    } finally {
      // Runs on both success and failure, removing the progress window and restoring the normal
      // cursor.
      progressWindow.dispose();
      mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    // The file comes from the loadFile parameter or, failing that, from the parameter stored under
    // the empty name. ediModule is set at this point because the failure path exits.
    String loadFile = appSrv.getParameter("loadFile");
    if (loadFile == null)
      loadFile = appSrv.getParameter("");
    if (loadFile != null) {
      ediModule.loadEdifact(new File(loadFile));
    }
  }

  /**
   * Example: a 400x300 window on a 1920x1080 screen is placed at (760, 390).
   */
  private static void centerWindow(Window w) {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension windowSize = w.getSize();
    w.setLocation((screenSize.width - windowSize.width) / 2,
                  (screenSize.height - windowSize.height) / 2);
  }

}
