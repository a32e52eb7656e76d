/*
 * Chart data as a whole: extends one file's data with the data of all files, comparison data, unit
 * labels, number formatting, page-wise legend printing to a PdfScriptWriter and filling of print
 * parameters into two Vectors; ChartBuilder passes it to each module's initialize.
 */
package de.lornerio.chart;

import de.lornerio.chart.print.PdfScriptWriter;

import java.awt.Color;
import java.util.Properties;
import java.util.Vector;

public interface ChartData extends ChartFileData {
	public ChartFileData[] getFileData();

	public ChartFileData getCompareData();

	public String buildUnitLabel(int idx);

	public void printLegende(PdfScriptWriter ps, int pageNo);

	public void printLegende(PdfScriptWriter ps, int pageNo, Color profileColors[], String caption[], String unit[], String name);

	public String toString(double d);

	public void fillParametersForPrinting(Vector storedParameterNames, Vector storedParameterValues);

	public Properties[] getProfileProperties();
}
