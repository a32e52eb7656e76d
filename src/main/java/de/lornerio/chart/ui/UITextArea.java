/*
 * Text area wrapper that can be cleared, appended to and made editable or read-only.
 */
package de.lornerio.chart.ui;

public interface UITextArea extends UIComponent
{

    public void clear();
    public void append(String text);
    public void setEditable(boolean editable);

}
