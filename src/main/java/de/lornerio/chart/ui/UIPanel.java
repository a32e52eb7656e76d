/*
 * Panel wrapper adding custom painting, an etched border, repaint, size queries and layout
 * listeners.
 */
package de.lornerio.chart.ui;

import java.awt.Dimension;

public interface UIPanel extends UIContainer
{

    public void setPainter(UIPainter painter);
    public void setEtchedBorder();
    public void repaint();
    /**
     * GenericSplitPane reads this width to keep a dragged divider inside the panel.
     */
    public Dimension getSize();

    public void addLayoutListener(LayoutListener layoutListener);

}
