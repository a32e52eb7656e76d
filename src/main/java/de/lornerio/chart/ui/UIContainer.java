/*
 * Container wrapper for adding, removing and laying out children; getContainer exposes the AWT
 * Container, which GenericSplitPane adds to directly so name strings reach its layout manager.
 */
package de.lornerio.chart.ui;

import java.awt.Container;
import java.awt.LayoutManager;

public interface UIContainer extends UIComponent
{

    public Container getContainer();

    public void add(UIBaseComponent component);
    public void add(UIBaseComponent component, Object constraints);
    public void setLayout(LayoutManager layoutManager);
    public void remove(UIComponent component);
    public void removeAll();

}
