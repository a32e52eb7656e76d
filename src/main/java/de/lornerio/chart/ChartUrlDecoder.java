/*
 * Turns URL-encoded text back into plain text with one method.
 */
package de.lornerio.chart;

public interface ChartUrlDecoder {
	public String decodeURL(String text);
}
