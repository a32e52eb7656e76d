/*
 * Looks up a parameter's string value by its name.
 */
package de.lornerio.chart;

public interface ChartParameters {
	public String getParamValue(String name);
}
