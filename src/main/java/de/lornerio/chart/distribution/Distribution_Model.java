/*
 * Two callbacks that Distribution implements: recompute the layout for a size, then paint into a
 * SimpleGraphics.
 */
package de.lornerio.chart.distribution;

import de.lornerio.chart.SimpleGraphics;

import java.awt.Dimension;

interface Distribution_Model {

  public void updateLayout(Dimension size);
  
  public void paintChart(SimpleGraphics g, Dimension size);
  
}
