/*
 * Window wrapper for a top-level frame with a settable title.
 */
package de.lornerio.chart.ui;

public interface UIFrame extends UIWindow
{

    public void setTitle(String title);

}
