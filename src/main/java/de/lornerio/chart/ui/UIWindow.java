package de.lornerio.chart.ui;

import java.awt.Window;

/**
 * A top-level window (frame or dialog) that holds UI components.
 */
public interface UIWindow extends UIContainer
{
    public Window getWindow();

    public void setSize(int width, int height);

    public void setLocation(int x, int y);

    public void setVisible(boolean visible);
}
