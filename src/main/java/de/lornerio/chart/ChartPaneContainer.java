/*
 * Switches a pane to compressed painting and reports whether min/max is shown.
 */
package de.lornerio.chart;

public interface ChartPaneContainer {
	public void setCompressedPaintMode(boolean compressed);

	public boolean getShowMinMax();
}
