/*
 * Text label wrapper with alignment, opacity and painter setters; GenericTabbedPane uses one per
 * tab and recolours it on selection.
 */
package de.lornerio.chart.ui;

public interface UILabel extends UIComponent
{

    public String getText();
    public void setText(String text);
    public void setAlignLeft();
    public void setAlignCenter();
    public void setAlignRight();
    public void setPainter(UIPainter painter);
    public void setOpaque(boolean opaque);

}
