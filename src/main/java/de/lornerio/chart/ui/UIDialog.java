/*
 * Window wrapper for dialogs that take components through add.
 */
package de.lornerio.chart.ui;

public interface UIDialog extends UIWindow
{

    public void add(UIBaseComponent component);

}
