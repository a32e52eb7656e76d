/*
 * Gives export filters output files and dialogs, either by delegating to a BatchModeSaveContext or
 * by showing a save dialog per file. Each opened stream is kept so that close can close them
 * together, and fileCount counts them. The output directory is remembered per format key in the
 * application properties, and the constructor normalizes that stored value to an existing
 * directory.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.event.I_ActionContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * ExportFilterContext dient zur Übergabe von Dateizugriffen und
 * Dialogfunktionalitäten an die ExportFilter. Ferner beinhaltet es diverse
 * Parameter die filterübergreifend sinnvoll erscheinen (aktuelles
 * Verzeichnis...).
 */
class ExportFilterContext extends ExportFilterParameterContext implements I_ExportContext {
  private final I_ActionContext actionContext;
  private final EdifactEditor_Model editorModel;
  private List<OutputStream> out = new ArrayList<>();
  private final BatchModeSaveContext batchContext;
  private File currentDir;
  /**
   * Incremented on each opened stream, in batch and dialog mode alike.
   */
  int fileCount = 0;

  ExportFilterContext(
                                 I_ApplicationService appSvc,
                                 I_ActionContext actionContext,
                                 EdifactEditor_Model editorModel,
                                 I_ExportFilter exportFilter,
                                 BatchModeSaveContext saveContext,
                                 String formatKey) {
    super(appSvc, formatKey);
    this.actionContext = actionContext;
    this.editorModel = editorModel;
    this.batchContext = saveContext;

    String dir = appSvc.getProperty(formatKey + ".output_dir");
    if (dir != null) {
      File fDir = new File(dir);
      // Walks up from the stored path to its nearest existing ancestor; for example, a stored
      // /a/b/c with only /a present yields /a. An existing plain file yields its parent directory.
      while (fDir != null && !fDir.exists())
        fDir = fDir.getParentFile();
      if (fDir != null && fDir.exists()) {
        if (fDir.isDirectory())
          currentDir = fDir;
        else
          currentDir = fDir.getParentFile();
      }
    }
    if (currentDir == null || (!currentDir.exists()) || (!currentDir.isDirectory()))
      currentDir = actionContext.getCurrentDir();
    // The normalized directory is written back, so the next lookup starts from it.
    appSvc.setProperty(formatKey + ".output_dir", currentDir.getAbsolutePath());
  }

  void close() {
    // Failures of single streams are swallowed so the remaining streams still get closed.
    for (OutputStream o: out) {
      try {
        o.close();
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Set only by the dialog path of newFile; in batch mode it keeps its previous value.
   */
  private File lastFile = null;

  public File getLastFile() {
    return lastFile;
  }

  @Override
  public OutputStream newFile(String preferredFilename)
                                                       throws IOException,
                                                       CancelException {
    if (batchContext != null) {
      OutputStream ret = batchContext.newFile(preferredFilename);
      out.add(ret);
      fileCount++;
      return ret;
    }
    JFileChooser fileChooser = new JFileChooser(currentDir);

    fileChooser.setMultiSelectionEnabled(false);
    if (preferredFilename != null)
      fileChooser.setSelectedFile(new File(currentDir, preferredFilename));
    // Repeats the dialog until the user picks a new file or confirms overwriting; cancelling
    // throws CancelException. The chosen file's parent becomes the new current and stored
    // directory.
    while (true) {
      if (fileChooser.showSaveDialog(actionContext.getContext().getReferenceComponent()) != JFileChooser.APPROVE_OPTION)
        throw new CancelException();
      File selectedFile = fileChooser.getSelectedFile();
      if (!selectedFile.exists() || appSvc.getMessageViewer()
        .showYesNoQuestion("Datei existiert bereits, soll sie überschieben werden?")) {
        currentDir = selectedFile.getParentFile();
        appSvc.setProperty(formatKey + ".output_dir", currentDir.getAbsolutePath());
        OutputStream ret = new FileOutputStream(selectedFile);
        out.add(ret);
        fileCount++;
        lastFile = selectedFile;
        return ret;
      }
    }
  }
  
  @Override
  public I_ApplicationService getApplicationService() {
    return appSvc;
  }

  public String requestUNB_REF() {
    return editorModel.generateUNB_REF();
  }
}
