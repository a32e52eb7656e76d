/*
 * Collects warnings and errors raised during EDIFACT processing and shows a readable message for
 * each in the progress monitor. For data exceptions that carry a source, that source is passed
 * along as well. Warnings are unlimited. Errors count toward maxErrors, and exceeding it aborts by
 * throwing. Errors of any other type are also written to the optional protocol.
 */
package de.lornerio.edifact.gui.impl;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.util.Protocol;
import de.lornerio.util.ThrowableDiagnostics;

import java.util.ArrayList;
import java.util.Collection;

/**
 * {@link EdifactErrorHandler}: zeigt Warnungen und Fehler in einem Fortschrittsanzeiger
 * GUI an.
 */
public class ProgressWindowErrorHandler implements EdifactErrorHandler {
	/**
	 * Maximale Anzahl von Fehlern
	 */
	private final int maxErrors;

	/**
	 * gesammelte Warnungen
	 */
	private Collection<EdifactException> warnings = new ArrayList<EdifactException>();

	/**
	 * gesammelte Fehler
	 */
	private Collection<EdifactException> errors = new ArrayList<EdifactException>();

	/**
	 * Fortschrittsfenster
	 */
	private final I_ProgressMonitor progressWindow;
	
	/**
	 * Used only for errors that are neither EdifactDataException nor EdifactXMLDataException.
	 */
	private final Protocol prt;

	/**
	 * Initialisiert einen neuen Fehlerbehandlungs-Handler.
	 * 
	 * @param prt
	 *            Protokoll für unerwartete Fehler, darf null sein
	 * @param maxErrors
	 *            Fehlertoleranz bis zum Programmabbruch
	 * @param progressWindow
	 *            Fortschrittsfenster
	 */
	public ProgressWindowErrorHandler(Protocol prt, int maxErrors, I_ProgressMonitor progressWindow) {
		this.maxErrors = maxErrors;
		this.progressWindow = progressWindow;
		this.prt = prt;
	}

	@Override
	public void warning(EdifactException warning) throws EdifactException {
		// Warnings are stored without limit and never trigger an abort.
		warnings.add(warning);

		// The text is the warning's own message if it has one. Otherwise it is the messages
		// gathered by ThrowableDiagnostics, and if those are null too, a three-frame short stack
		// trace.
		String message = warning.getMessage();
		if (message == null) {
			ThrowableDiagnostics td = new ThrowableDiagnostics(warning);
			message = td.getMessages();
			if (message == null)
				message = td.getShortStacktrace(3);
		}
		
		if (warning instanceof EdifactDataException) {
			EdifactDataException ede = (EdifactDataException) warning;
			if (ede.source != null) {
				// The source path is prefixed so the user sees where the problem occurred. The
				// source object is passed as well.
				progressWindow.addWarning("Bei " + ede.source.getPathname() + ": " + message, ede.source);
			} else {
				progressWindow.addWarning(message);
			}
		} else if (warning instanceof EdifactXMLDataException) {
			EdifactXMLDataException exde = (EdifactXMLDataException) warning;
			// For XML data warnings, a non-null message from the cause replaces the text chosen
			// above.
			Throwable cause = exde.getCause();
			if (cause != null && cause.getMessage() != null)
				message = cause.getMessage();
			if (exde.source != null) {
				
				progressWindow.addWarning(message, exde.source);
			} else {
				progressWindow.addWarning(message);				
			}
		} else {
			progressWindow.addWarning(message);
		}
	}

	@Override
	public void error(EdifactException error) throws EdifactException {
		// The error is recorded before the limit check. With maxErrors 2, the third error throws
		// and is never shown in the window. With maxErrors 0, the first error aborts.
		errors.add(error);

		if (errors.size() > maxErrors) {
			throw new EdifactException("Too many errors");
		}

		// Unlike warnings, errors always use the diagnostics text and skip getMessage.
		ThrowableDiagnostics td = new ThrowableDiagnostics(error);
		String message = td.getMessages();
		if (message == null)
			message = td.getShortStacktrace(3);
		if (error instanceof EdifactDataException) {
			EdifactDataException ede = (EdifactDataException) error;
			if (ede.source != null) {
				progressWindow.addError("Bei " + ede.source.getPathname() + ": " + message, ede.source);
			} else {
				progressWindow.addError(message);				
			}			
		} else if (error instanceof EdifactXMLDataException) {
			EdifactXMLDataException exde = (EdifactXMLDataException) error;
			if (exde.source != null) {
				// XML data errors keep the diagnostics text; the cause is not consulted as it is
				// for warnings.
				progressWindow.addError(message, exde.source);
			} else {
				progressWindow.addError(message);				
			}			
		} else {
			// The window gets only a one-frame stack trace here, while the full error goes to the
			// protocol when one was supplied.
			progressWindow.addError(td.getShortStacktrace(1));
			if(prt != null){
				prt.printError(error);
			}
		}
	}
}
