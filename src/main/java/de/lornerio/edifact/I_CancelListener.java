package de.lornerio.edifact;

/**
 * EDIFACT-allgemeine Schnittstelle für Abbruchanforderungen durch den Aufrufer oder
 * einen übergeordneten Kontext.
 */
public interface I_CancelListener {
	/**
	 * Mitteilung über die gewünschte Abbruchforderung.
	 */
	public void cancel();
}
