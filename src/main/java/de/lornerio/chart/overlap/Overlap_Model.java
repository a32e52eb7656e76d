/*
 * Callback pair: updateLayout computes positions for a size, then paintChart draws at that size.
 */
package de.lornerio.chart.overlap;

import de.lornerio.chart.SimpleGraphics;

import java.awt.Dimension;

interface Overlap_Model {
    public void updateLayout(Dimension size);
    public void paintChart(SimpleGraphics g, Dimension size);
}
