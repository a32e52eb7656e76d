/*
 * Scroll pane wrapper whose add places a component inside it.
 */
package de.lornerio.chart.ui;

public interface UIScrollPane extends UIComponent
{

    public void add(UIComponent component);

}
