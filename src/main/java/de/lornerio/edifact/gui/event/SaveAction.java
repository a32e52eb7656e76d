package de.lornerio.edifact.gui.event;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EDIFACT_TextResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Repräsentiert eine Aktion zum Speichern von Dateiinhalten.
 * 
 */
public abstract class SaveAction extends Action {
    /**
     * Dateierweiterung der zu speichernden Dateien
     */
    final String fileExt;

    /**
     * Beschreibung des Dateiformates
     */
    final String fileDesc;

    /**
     * Standard-Dateiname oder null wenn kein Name vorgegeben ist.
     */
    final String defaultFilename;

    /**
     * ausgewählter Dateiname
     */
    private File myFile = null;

    /**
     * Context der Dateiaktion
     */
    private final I_ActionContext ctx;
    
	/**
	 * Übersetzungen der Texte
	 */
	private final EDIFACT_TextResources etr;
	

    /**
     * Erstellt eine neue Aktion zum Speichern von Dateien.
     * 
     * @param fileExt
     *            Dateiendung
     * @param fileDesc
     *            Beschreibung des Dateiformates
     * @param ctx
     *            Anwendungskontext
     */
    public SaveAction(String fileExt, String fileDesc, I_ActionContext ctx) {
        // Without a default filename, the dialog starts with no file preselected.
        this(fileExt, fileDesc, null, ctx);
    }

    /**
     * Erstellt eine neue Aktion zum Speichern von Dateien.
     * 
     * @param fileExt
     *            Dateiendung
     * @param fileDesc
     *            Beschreibung des Dateiformates
     * @param defaultFilename
     *            Standard-Dateiname
     * @param ctx
     *            Anwendungskontext
     */
    public SaveAction(String fileExt, String fileDesc, String defaultFilename, I_ActionContext ctx) {
        // The extension is lowercased once so the file filter compares names case-insensitively.
        // fileExt must not be null.
        this.fileExt = fileExt.toLowerCase();
        this.fileDesc = fileDesc;
        this.defaultFilename = defaultFilename;
        this.ctx = ctx;
        etr = EDIFACT_TextResources.getInstance((EcountContext)ctx.getContext());
    }

    /**
     * liefert true, wenn eine Datei ausgewählt wurde, false wenn der Vorgang
     * abgebrochen wurde.
     */
    @Override
    public boolean preCondition() {
        JFileChooser fileChooser = new JFileChooser(ctx.getCurrentDir());
        // The default name is preselected inside the current working directory.
        if (defaultFilename != null)
            fileChooser.setSelectedFile(new File(ctx.getCurrentDir(), defaultFilename));
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory() || file.getName().toLowerCase().endsWith(fileExt);
            }

            @Override
            public String getDescription() {
                return etr.formatFiles.getText(fileDesc) + " (*" + fileExt + ")";
            }
        });

        // Cancel or a dialog error returns false and leaves myFile unchanged.
        if (fileChooser.showSaveDialog(ctx.getContext().getReferenceComponent()) == JFileChooser.APPROVE_OPTION) {
            // The name is used as typed and fileExt is not appended. myFile is set only here, so
            // the other methods need a successful preCondition() first.
            myFile = fileChooser.getSelectedFile();
            // The chosen file's folder becomes the working directory, so the next dialog opens
            // there.
            ctx.setCurrentDir(myFile.getParentFile());
            return true;
        }
        return false;
    }

    @Override
    public String action() throws Exception {
        // Opening the stream creates or empties the file before any content is written, so a
        // failing action leaves it empty or partially written.
        OutputStream out = new FileOutputStream(myFile);
        // The stream is closed in every case. A failing close is ignored so it cannot replace the
        // result or the action's own exception.
        try {
            return action(out, myFile.getName());
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    @Override
    public String successMessage() {
    	return etr.fileSaved.getText(myFile.getName());
    }

    @Override
    public String failMessage() {
    	return etr.errorSavingFile.getText(myFile.getName());
    }

    /**
     * Schreibt den Inhalt in die Ausgabe.
     * 
     * @param out
     *            Ausgabe-Stream
     * @return Ergebnis der Aktion
     */
	public String action(OutputStream out) throws Exception {
		// This is the default when neither overload is overridden: the action result is null.
		return null;
    }

    /**
     * Schreibt den Inhalt in die Ausgabe. Ruft standardmäßig
     * {@link #action(OutputStream)} auf.
     * 
     * @param out
     *            Ausgabe-Stream
     * @param filename
     *            Name der ausgewählten Datei
     * @return Ergebnis der Aktion
     */
	public String action(OutputStream out, String filename) throws Exception {
		// The filename is dropped here. Subclasses that need it override this overload instead.
		return action(out);
    }
}
