/*
 * Root of the wrapper types, exposing the AWT Component behind a wrapper so it can be added to AWT
 * containers directly.
 */
package de.lornerio.chart.ui;

import java.awt.Component;

public interface UIBaseComponent
{

    public Component getComponent();

}
