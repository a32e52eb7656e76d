package de.lornerio.chart;

/**
 * Wird ueber die aktuellen Cursorwerte informiert
 */
public interface ChartDataListener {
	/**
	 * Receives both cursor values already formatted as strings.
	 */
	public void setCurrentCursorValues(String value1, String value2);
}
