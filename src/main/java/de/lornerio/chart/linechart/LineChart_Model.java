/*
 * Operations the line chart's UI calls: layout and painting, the plot's mouse listeners, zoom and
 * scroll actions, and access to the data and the visible index interval.
 */
package de.lornerio.chart.linechart;

import de.lornerio.chart.ChartFileData;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.SimpleGraphics;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

interface LineChart_Model {

  void updateLayout(boolean newData);
  void paintChart(SimpleGraphics g);

  MouseListener getChartMouseListener();
  MouseMotionListener getChartMouseMotionListener();
 
  /**
   * Takes pixel x positions, not data indexes.
   */
  void onZoomIn(int mouseXFrom, int mouseXTo);
  void onZoomOut();
  void onScroll(int newStartIdx, int length);
  void onScrollLeft();
  void onScrollRight();
  ChartFileData getData();
  IndexEntry getInterval();
}
