/*
 * Callback handed the UI component that was laid out; registered through
 * UIPanel.addLayoutListener.
 */
package de.lornerio.chart.ui;

public interface LayoutListener
{

    public void onLayout(UIComponent uiComponent);

}
