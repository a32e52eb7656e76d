package de.lornerio.edifact.structure.data;

import java.io.PrintStream;

/**
 * ErgÃ¤nzende Eigenschaft auf ein MessageData.
 * 
 */
public interface MessageDataViewer {
	/**
	 * Gebe einen stringifizierten Dump des MessageData-Baumes aus.
	 * @param out zur Verwertung der Ausgabe
	 */
	public void printOut(PrintStream out);
}
