/*
 * Tabbed pane wrapper for adding and removing titled tabs, selecting by index, listening for
 * selection and setting the tab font.
 */
package de.lornerio.chart.ui;

import java.awt.Font;

public interface UITabbedPane extends UIComponent
{

    public void add(String title, UIComponent containing);
    public void remove(UIComponent component);
    /**
     * GenericTabbedPane expects the index of an existing tab.
     */
    public void setSelectedIndex(int index);
    public void addTabListener(UITabSelectionListener l);
    public void setTabFont(Font font);

}
