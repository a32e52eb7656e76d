/*
 * Callback told which checkbox changed; registered through UICheckbox.addCheckboxListener.
 */
package de.lornerio.chart.ui;

public interface UICheckboxListener
{

    public void stateChanged(UICheckbox uiCheckbox);

}
