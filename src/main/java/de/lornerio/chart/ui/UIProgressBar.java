/*
 * Progress bar wrapper with a minimum, a maximum and a current value, each readable and settable.
 */
package de.lornerio.chart.ui;

public interface UIProgressBar extends UIComponent
{

    public int getMinimum();
    public int getMaximum();
    public int getValue();
    public void setMinimum(int minimum);
    public void setMaximum(int maximum);
    public void setValue(int value);

}
