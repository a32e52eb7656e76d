package de.lornerio.chart.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseListener;

/**
 * A colour cell that the user cycles through a list of colours with the mouse: the left button
 * steps forward, the right button steps back.
 */
public interface UIColorSwitcher extends UIComponent
{
    /**
     * Colours used when no list is given; the same 16 colours as the default profile palette.
     */
    public static final Color[] perdefinedColors = {
        new Color(0, 0, 255), new Color(255, 0, 0), new Color(0, 255, 0), new Color(255, 255, 0),
        new Color(255, 0, 255), new Color(0, 255, 255), new Color(127, 0, 0), new Color(0, 127, 0),
        new Color(0, 0, 127), new Color(127, 127, 255), new Color(127, 127, 0), new Color(127, 0, 127),
        new Color(0, 127, 127), new Color(127, 127, 127), new Color(191, 191, 191), new Color(0, 0, 0)
    };

    public static final Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    public String getTitle();

    public void addMouseListener(MouseListener l);
}
