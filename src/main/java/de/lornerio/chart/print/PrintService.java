package de.lornerio.chart.print;

/**
 * Receives a PdfPrintable with the page orientation.
 */
public interface PrintService {

	/**
	 * The orientation is PdfScriptWriter.PORTRET or PdfScriptWriter.LANDSCAPE.
	 */
	public void print(PdfPrintable printable, int orientation);

}
