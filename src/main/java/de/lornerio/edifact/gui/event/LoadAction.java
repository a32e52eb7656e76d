package de.lornerio.edifact.gui.event;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EDIFACT_TextResources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Repräsentiert eine UI-Aktion zum Laden eines Dateiinhaltes (Batch).
 * 
 */
public abstract class LoadAction extends Action {
	/**
	 * Dateierweiterung der zu ladenen Dateien
	 */
	final String fileExt;

	/**
	 * Beschreibung des Dateiformates
	 */
	final String fileDesc;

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
	 * Erstellt eine neue Aktion zum Laden von Dateien.
	 * 
	 * @param fileExt
	 *            Erweiterung zum Überprüfen des Dateityps
	 * @param fileDesc
	 *            beschreibt den Inhaltstyp der Dateien
	 * @param ctx
	 *            Anwendungskontext
	 */
	public LoadAction(String fileExt, String fileDesc, I_ActionContext ctx) {
		// The extension is lowercased once so the file filter compares names case-insensitively,
		// e.g. "XML" accepts "A.xml" and "B.XML". fileExt must not be null.
		this.fileExt = fileExt.toLowerCase();
		this.fileDesc = fileDesc;
		this.ctx = ctx;
		// The application service must be an EcountContext, or the cast fails.
		etr = EDIFACT_TextResources.getInstance((EcountContext)ctx.getContext());
	}

	/**
	 * liefert true, wenn eine Datei ausgewählt wurde, false wenn der Vorgang
	 * abgebrochen wurde (Voraussetzung nicht erfüllt).
	 */
	//@see Action#preCondition()
	@Override
	public boolean preCondition() {
		JFileChooser fileChooser = new JFileChooser(ctx.getCurrentDir());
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
		if (fileChooser.showOpenDialog(ctx.getContext().getReferenceComponent()) == JFileChooser.APPROVE_OPTION) {
			// myFile is set only here, so action(), successMessage() and failMessage() need a
			// successful preCondition() first.
			myFile = fileChooser.getSelectedFile();
			// The chosen file's folder becomes the working directory, so the next dialog opens
			// there.
			ctx.setCurrentDir(myFile.getParentFile());
			return true;
		}
		return false;
	}

	//@see Action#action()
	@Override
	public String action() throws Exception {
		// The stream is closed in every case. A failing close is ignored so it cannot replace the
		// result or the action's own exception.
		InputStream in = new FileInputStream(myFile);
		try {
			return action(in, myFile.getName(), (int) myFile.length());
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	//@see Action#successMessage()
	@Override
	public String successMessage() {
		return etr.fileLoaded.getText(myFile.getName());
	}

	//@see Action#failMessage()
	@Override
	public String failMessage() {
		return etr.errorLoadingFile.getText(myFile.getName());
	}

	/**
	 * Verarbeitet den Inhalt einer Eingabe.
	 * 
	 * @param in
	 *            Eingabe-Inhalte
	 * @param filename
	 *            Dateiname
	 * @return Ergebnis der Aktion
	 * @throws Exception
	 *             Fehler bei der Ausführung der Aktion
	 * @see #action(InputStream, String, int)
	 */
	public String action(InputStream in, String filename) throws Exception {
		// This is the default when neither overload is overridden: the action result is null.
		return null;
	}

	/**
	 * Verarbeitet den Inhalt einer Eingabe.
	 * <p>
	 * <b>Hinweis</b>: Diese Methode wird aufgerufen, wenn die zu verarbeitende
	 * Datei existiert. Die Methode {@link #action(InputStream, String)} wird
	 * nur aufgerufen, wenn die Methode {@link #action(InputStream, String, int)}
	 * nicht überschrieben wird.
	 * 
	 * @param in
	 *            Eingabe-Inhalte
	 * @param filename
	 *            Dateiname
	 * @param fileSize
	 *            Größe der Eingabedatei (nicht zwangsläufig identisch mit der
	 *            Anzahl von Bytes, die über {@code in}.read() ausgelesen werden
	 *            können!)
	 * @return Ergebnis der Aktion
	 * @throws Exception
	 *             Fehler bei der Ausführung der Aktion
	 */
	public String action(InputStream in, String filename, int fileSize) throws Exception {
		// Subclasses override one of the two overloads. This one only drops the size.
		return action(in, filename);
	}
}
