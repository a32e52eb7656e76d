/*
 * After the progress-window handler processes a warning or error, this handler also records it on
 * the editor file handle when one is given. If the base handler throws, the recording step is
 * skipped.
 */
package de.lornerio.edifact.gui;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.impl.ProgressWindowErrorHandler;
import de.lornerio.util.Protocol;

public class GuiErrorHandler extends ProgressWindowErrorHandler {
  private final IEditorFileHandle fileHandle;
  public GuiErrorHandler(
      Protocol prt, int maxErrors,
      I_ProgressMonitor progressWindow,
      IEditorFileHandle fileHandle) {
    super(prt, maxErrors, progressWindow);
    this.fileHandle = fileHandle;
  }
  
  @Override
  public void warning(EdifactException warning) throws EdifactException {
    super.warning(warning);
    if (fileHandle != null)
      fileHandle.addWarning(warning);
  }
  
  @Override
  public void error(EdifactException error) throws EdifactException {
    super.error(error);;
    if (fileHandle != null)
      fileHandle.addError(error);
  }
}
