package de.lornerio.chart.print;

/**
 * Receives a PdfPrintable with the index of the starting page.
 */
public interface PrintService {

	/**
	 * The start page is given as an index.
	 */
	public void print(PdfPrintable printable, int startPageIdx);

}
