/*
 * Scroll bar wrapper with value, visible amount and adjustment listeners; it extends
 * UIBaseComponent only, so it has no colour or tooltip setters.
 */
package de.lornerio.chart.ui;

import java.awt.event.AdjustmentListener;

public interface UIScrollBar extends UIBaseComponent
{

    public int getValue();
    public int getVisibleAmount();
    public void addAdjustmentListener(AdjustmentListener adjustmentListener);
    public void setValues(int n, int size, int normalMin, int normalMax);

}
