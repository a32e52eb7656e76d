package de.lornerio.edifact.gui.event;

/**
 * Repräsentiert eine UI-Aktion.
 * 
 */
public abstract class Action {
	/**
	 * Wird vor der Ausführung der Action aufgerufen. Liefert zurück, ob die
	 * Aktion ausgeführt werden soll. Man kann hier verhindern, dass eine Aktion
	 * ausgeführt wird oder man kann einen Nutzerdialog anzeigen.
	 * 
	 * @return true, wenn die Voraussetzungen zur Ausführung der Action erfüllt
	 *         sind, false sonst.
	 */
	public abstract boolean preCondition();

	/**
	 * Die eigentliche Aktion. Beim Aufrufen darf man davon ausgehen, dass
	 * {@link #preCondition()} true liefert.
	 * 
	 * @return Ergebnis der Aktion. Exception soll geworfen werden, wenn die
	 *         Ausführung der Action fehl schlägt.
	 */
	public abstract String action() throws Exception;

	/**
	 * Meldungstext, der in der Gui angezeigt werden soll, wenn
	 * {@link #action()} erfolgreich ausgeführt wurde. Nicht übersetzter Text.
	 */
	public abstract String successMessage();

	/**
	 * Meldungstext, der in der GUI angezeigt werden soll, wenn
	 * {@link #action()} nicht erfolgreich ausgeführt wurde. Nicht übersetzter
	 * Text.
	 */
	public abstract String failMessage();
}
