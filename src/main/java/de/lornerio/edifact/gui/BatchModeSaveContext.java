/*
 * Keeps the target directory and file-naming state for saving several export outputs in one batch
 * without asking again for each file. getTargetDir asks once for a directory and caches the
 * choice; the dialog starts from the directory stored under the format's output_dir property.
 * newFile derives a file name, makes sure the directory exists, stores it back into that property
 * and opens a FileOutputStream, asking before it overwrites. When names come from the source,
 * setCurrentFilename must be called for each source file before its outputs are requested, because
 * newFile numbers outputs per source.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.event.I_ActionContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;

/**
 * Eine BatchModeSaveContext initialisiert/bewahrt den Zugriff auf ein
 * Zielverzeichnis. Dieses Zubehör wird gemeinsam mit den Dateinamen verwendet
 * um ein direktes Speichern von mehreren Dateien in einem bestimmten
 * Zielverzeichnis ohne jeweils neu danach zu fragen. Ferner beinhaltet dies die
 * Logik zum Überschreiben bestehender Dateien.
 */
class BatchModeSaveContext {
  /**
   * Null until the first getTargetDir call; once set, no further directory dialog is shown for
   * this context.
   */
  private File targetDir = null;
  private final I_ApplicationService appSvc;
  private final I_ActionContext actionContext;
  /**
   * The three batch options are read from the editor model once at construction, so later changes
   * in the model do not affect a running batch.
   */
  public final boolean overwrite;
  public final boolean alwaysQueryFilename;
  public final boolean filenameFromSource;
  /**
   * Counts outputs produced for the current source file; newFile increments it before use, so the
   * first output sees 1.
   */
  private int currentFileCounter = 0;
  private String currentFilename = null;
  private final String formatKey;

  BatchModeSaveContext(
                       I_ApplicationService appSvc,
                       I_ActionContext actionContext,
                       EdifactEditor_Model editorModel,
                       String formatKey) {
    this.appSvc = appSvc;
    this.actionContext = actionContext;
    this.overwrite = editorModel.getBatchMode_Overwrite();
    this.alwaysQueryFilename = editorModel
      .getBatchMode_AlwaysQueryFilename();
    this.filenameFromSource = editorModel
      .getBatchMode_FilenameFromSource();
    this.formatKey = formatKey;
  }

  /**
   * Den folgenden Dateien wird der abgegebene Dateiname zugeordnet; der
   * Dateizähler wird zurückgesetzt.
   * 
   * @param filename Dateiname der Quelldatei
   */
  void setCurrentFilename(String filename) {
    currentFileCounter = 0;
    currentFilename = filename;
  }

  /**
   * Falls noch nicht geschehen wird das Zielverzeichnis per Dialog bestimmt.
   * 
   * @return Das Zielverzeichnis
   * 
   * @throws CancelException
   */
  File getTargetDir() throws CancelException {
    if (targetDir == null) {
      // The directory remembered for this format key wins; without one the dialog starts in the
      // action context's current directory.
      String sDir = appSvc.getProperty(formatKey + ".output_dir");
      targetDir = sDir != null ? new File(sDir)
                              : actionContext.getCurrentDir();
      JFileChooser fileChooser = new JFileChooser(targetDir);
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      fileChooser.setMultiSelectionEnabled(false);
      // Cancelling the directory dialog aborts the batch by throwing CancelException.
      if (fileChooser.showSaveDialog(actionContext.getContext().getReferenceComponent()) != JFileChooser.APPROVE_OPTION)
        throw new CancelException();
      targetDir = fileChooser.getSelectedFile();
    }

    return targetDir;
  }

  /*
   * Für eine Batch Datei wird der Filename bestimmt, wobei bei mehreren
   * Dateien aus derselben Quelle eine Nummer eingefügt wird.
   */
  OutputStream newFile(String preferredFilename)
                                                throws IOException,
                                                CancelException {
    // Example with source name order.edi and preferred name out.xml: the extension is .xml, the
    // first output becomes order.xml and the second order(2).xml. Without a preferred extension
    // the source's own extension is kept, giving order(2).edi. currentFilename must be set here,
    // since it is dereferenced unconditionally.
    if (filenameFromSource) {
      String extension = null;
      if (preferredFilename != null) {
        // dotIdx > 0 means a name with only a leading dot, such as .xml, yields no extension.
        int dotIdx = preferredFilename.lastIndexOf('.');
        if (dotIdx > 0)
          extension = preferredFilename.substring(dotIdx);
      }
      currentFileCounter++;
      int dotIdx = currentFilename.lastIndexOf('.');
      if (currentFileCounter > 1) {

        if (dotIdx > 0)
          preferredFilename = currentFilename.substring(0, dotIdx) + "("
                              + String.valueOf(currentFileCounter) + ")"
                              + (extension != null
                                                  ? extension
                                                  : currentFilename
                                                    .substring(dotIdx));
        else
          preferredFilename = currentFilename + "("
                              + String.valueOf(currentFileCounter) + ")"
                              + (extension != null ? extension : "");
      } else {
        // For the first output the counter is omitted; without a preferred extension the source
        // name is used unchanged.
        if (extension != null) {
          if (dotIdx > 0)
            preferredFilename = currentFilename.substring(0, dotIdx)
                                + (extension != null
                                                    ? extension
                                                    : currentFilename
                                                      .substring(dotIdx));
          else
            preferredFilename = currentFilename
                                + (extension != null ? extension : "");
        } else
          preferredFilename = currentFilename;
      }

    }

    File targetDir = getTargetDir();

    // The chosen directory is created if missing and saved as this format's output_dir, so the
    // next dialog or ExportFilterContext starts there.
    if (targetDir != null) {
      if (!targetDir.exists())
        targetDir.mkdirs();
      if (!targetDir.exists())
        throw new IOException("Could not create target directory " + targetDir.getAbsolutePath());
      if (!targetDir.isDirectory())
        throw new IOException("Target is not a directory: " + targetDir.getAbsolutePath());
      appSvc.setProperty(formatKey + ".output_dir", targetDir.getAbsolutePath());
    }

    File targetFile = null;
    while (targetFile == null) {
      // A dialog is shown when no name could be derived or the batch always asks; otherwise the
      // file is placed directly in the target directory.
      if (preferredFilename == null || alwaysQueryFilename) {
        JFileChooser fileChooser = new JFileChooser(targetDir);
        fileChooser.setMultiSelectionEnabled(false);
        if (preferredFilename != null)
          fileChooser.setSelectedFile(new File(targetDir, preferredFilename));
        if (fileChooser.showSaveDialog(actionContext.getContext().getReferenceComponent()) != JFileChooser.APPROVE_OPTION)
          throw new CancelException();
        targetFile = fileChooser.getSelectedFile();
      } else
        targetFile = new File(targetDir, preferredFilename);

      // With overwrite set, existing files are replaced without asking. If the user declines,
      // preferredFilename is cleared so the next pass falls back to the file chooser instead of
      // asking about the same file again.
      if (targetFile.exists() && (!overwrite) && (!appSvc.getMessageViewer()
        .showYesNoQuestion("Datei existiert bereits, soll sie überschieben werden?"))) {
        targetFile = null;
        preferredFilename = null;
        continue;
      }
    }
    return new FileOutputStream(targetFile);
  }
}
