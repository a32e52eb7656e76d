/*
 * Implements the progress monitor by printing to the console. Messages go to standard output, and
 * errors and warnings go to standard error, all with the same "Message: " prefix. The source
 * argument of every overload is ignored, and progress updates and listener registration do
 * nothing.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;

public class DummyProgressMonitor implements I_ProgressMonitor {

	public void setProgress(double progress) {
	}

	public void addMessage(String message) {
		System.out.println("Message: " + message);
	}

	public void addMessage(String message, Element source) {
		System.out.println("Message: " + message);
	}

	public void addMessage(String message, IEdifactDataElement source) {
		System.out.println("Message: " + message);
	}

	public void addError(String errorMsg) {
		System.err.println("Message: " + errorMsg);
	}

	public void addError(String message, Element source) {
		System.err.println("Message: " + message);
	}

	public void addError(String message, IEdifactDataElement source) {
		System.err.println("Message: " + message);
	}

	public void addWarning(String warning) {
		System.err.println("Message: " + warning);
	}

	public void addWarning(String message, Element source) {
		System.err.println("Message: " + message);
	}

	public void addWarning(String message, IEdifactDataElement source) {
		System.err.println("Message: " + message);
	}

	/**
	 * The listener is not stored, so no cancel request can reach it through this monitor.
	 */
	public void addCancelListener(I_CancelListener l) {
	}

	public void removeCancelListener(I_CancelListener l) {
	}

}
