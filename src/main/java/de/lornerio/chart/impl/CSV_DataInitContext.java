/*
 * Declares where a chart gets its main data, comparison data and parameters as input streams, with
 * lengths for the first two.
 */
package de.lornerio.chart.impl;

import java.io.IOException;
import java.io.InputStream;

public interface CSV_DataInitContext
{

  InputStream getChartData() throws IOException;

  int getChartDataLength();

  InputStream getCompareChartData() throws IOException;

  int getCompareDataLength();

  InputStream getChartParams() throws IOException;
}
