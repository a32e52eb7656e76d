/*
 * Checkbox wrapper with text and selection state; changes are reported to UICheckboxListener
 * instances.
 */
package de.lornerio.chart.ui;

public interface UICheckbox extends UIComponent
{

    public void setText(String text);
    public boolean isSelected();
    public void setSelected(boolean selected);
    public void addCheckboxListener(UICheckboxListener l);
    public void setOpaque(boolean opaque);

}
