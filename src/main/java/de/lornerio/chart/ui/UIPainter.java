/*
 * Callback that draws into the given graphics context for a component of the given size.
 */
package de.lornerio.chart.ui;

import java.awt.Dimension;
import java.awt.Graphics;

public interface UIPainter
{

    public void paint(final Graphics gc, final Dimension size);

}
