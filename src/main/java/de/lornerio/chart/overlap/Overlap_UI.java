/*
 * Defines what Overlap needs from its view: text and data setup, the root and legend components,
 * and the user's current choices. These choices are week or day mode, the selected profile, the
 * grid, and visibility and color for each day and week. It also covers repaint, chart size, and
 * hooks for mouse handling and the copy and print buttons. Overlap reads these choices on every
 * layout, paint and print instead of storing them.
 */
package de.lornerio.chart.overlap;

import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.TextResources;
import de.lornerio.chart.impl.IdxDay;
import de.lornerio.chart.impl.IdxWeekOfYear;
import de.lornerio.chart.ui.UIComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

interface Overlap_UI {

    public void initTexts(TextResources instance);
    /**
     * Overlap calls this from initialize with the data's day ranges, week ranges and profiles; it
     * then calls the index-based getters below with indices into those day and week arrays.
     */
    public void initData(IdxDay[] days, IdxWeekOfYear[] weeks, ProfileSetting[] profiles);

    public UIComponent getRootComponent();
    public UIComponent getLegendeComponent();

    public boolean isSelectedOverlapWeeks();
    public int getSelectedProfile();
    public boolean getShowGrid();

    public boolean getShowDay(int index);
    public Color getDayColor(int index);
    public boolean getShowWeek(int index);
    public Color getWeekColor(int index);

    public void repaint();
    public Dimension getChartSize();

    public void addChartMouseAdapter(ChartMouseAdapter l);

    /**
     * Fuegt eine Copy-Button zur Chart hinzu.
     * @param clipboardButton
     */
    public void addCopyButton(UIComponent clipboardButton);

    /**
     * Fuegt diverse Print-Buttons der Choosbar und der Controlbar hinzu.
     * @param printButtonChoose
     * @param printButtonControl
     */
    public void addPrintButtons(UIComponent printButtonChoose, UIComponent printButtonControl);

    /**
     * Provides empty handlers for every mouse event except mouseMoved and mouseExited, which stay
     * abstract, so a subclass must supply exactly those two.
     */
    public static abstract class ChartMouseAdapter implements MouseMotionListener, MouseListener {

        @Override
        public void mouseClicked(MouseEvent e) {
            // do nothing
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // do nothing
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            // do nothing
        }

        @Override
        public void mouseEntered(MouseEvent e) {
            // do nothing
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            // do nothing
        }

        @Override
        public abstract void mouseMoved(MouseEvent e);

        @Override
        public abstract void mouseExited(MouseEvent e);
    }
}
