/*
 * Callback given the title and component of the tab that became selected.
 */
package de.lornerio.chart.ui;

public interface UITabSelectionListener
{

    public void tabSelected(String tabName, UIComponent uiComponent);

}
