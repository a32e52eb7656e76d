/*
 * Base for most wrapper types, adding colours, tooltip text and a minimum width limit to the AWT
 * component access.
 */
package de.lornerio.chart.ui;

import java.awt.Color;

public interface UIComponent extends UIBaseComponent
{

    public void setBackground(Color color);
    public void setForeground(Color color);
    public void setToolTipText(String text);
    public void limitMinimumWidth(int width);

}
