/*
 * Button wrapper with text, icon, margin, size, font and enabled-state setters; clicks reach the
 * ActionListeners registered with addActionListener, and setPainter takes a UIPainter callback for
 * drawing.
 */
package de.lornerio.chart.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;

public interface UIButton extends UIComponent
{

    public void setPainter(UIPainter painter);
    public void setText(String text);
    public void setIcon(Image iconImage);
    public void setMargin(Insets insets);
    public void addActionListener(ActionListener l);
    public void setPreferredSize(Dimension dimension);
    public void setMinimumSize(Dimension dimension);
    public void setEnabled(boolean enabled);
    public void setFont(Font font);
    public Font getFont();

}
