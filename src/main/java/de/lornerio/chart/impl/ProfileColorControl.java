/*
 * Draws a small colour swatch for a profile setting and lets the user click through its colours.
 * The swatch is filled with the line colour, then overlaid with a lower-left triangle in the
 * squared-regression colour and a rising diagonal in the regression colour, each only when that
 * colour is non-null. Mouse presses ask the setting for the next or previous colour. The setting's
 * colour-change event then pulls all three colours back in and repaints. So the setting holds the
 * colours, and this control only mirrors them.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ProfileChangeEvent;
import de.lornerio.chart.ProfileChangeListener;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UIPainter;
import de.lornerio.chart.ui.UIPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ProfileColorControl implements UIBaseComponent, UIPainter {
	private final Component uiComponent;
	private final ProfileSetting profileSetting;
	private Color profileColor;
	private Color regressionColor;
	private Color regressionSqrColor;

	ProfileColorControl(ChartContext ctx, UIFactory uiFactory, ProfileSetting ps) {
		// Placeholder values that last only until `updateColors` runs at the end of the
		// constructor.
		profileColor = Color.black;
		regressionColor = null;
		regressionSqrColor = null;

		profileSetting = ps;
		profileSetting.addChangeListener(new ProfileChangeListener() {
			public void profileSettingChanged(ProfileChangeEvent event) {
				if (event.colorChanged())
					updateColors();
			}
		});

		UIPanel panel = uiFactory.newPanel();
		panel.setPainter(this);

		uiComponent = panel.getComponent();
		uiComponent.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		uiComponent.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
				// Consuming the event makes sure one press changes the colour only once, even if
				// another listener sees the same event.
				if (e.isConsumed())
					return;
				e.consume();

				// left button cycles forward, right button backward
				if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0)
					profileSetting.nextColor();
				else if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0)
					profileSetting.previousColor();
			}

			public void mouseReleased(MouseEvent e) {
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

		});
		// Reads the setting's current colours now, since the listener only reacts to later
		// changes.
		updateColors();
	}

	public void paint(Graphics g, Dimension dim) {

		g.setColor(profileColor);
		g.fillRect(0, 0, dim.width, dim.height);
		if (regressionSqrColor != null) {
			g.setColor(regressionSqrColor);
			// For a 20×10 swatch the triangle's corners are (0,10), (10,10) and (10,5), filling
			// part of the lower-left half.
			int[] x = { 0, dim.width / 2, dim.width / 2 };
			int[] y = { dim.height, dim.height, dim.height / 2 };
			g.fillPolygon(x, y, 3);
		}
		if (regressionColor != null) {
			g.setColor(regressionColor);
			// Runs from the bottom-left corner to the top-right corner.
			g.drawLine(0, dim.height, dim.width, 0);
		}
	}

	private void updateColors() {
		profileColor = profileSetting.getLineColor();
		regressionColor = profileSetting.getRegressionColor();
		regressionSqrColor = profileSetting.getRegressionSqrColor();
		// A hidden component skips the repaint here. It picks up the stored colours on its next
		// paint.
		if (uiComponent.isVisible())
			uiComponent.repaint();
	}

	public Component getComponent() {
		return uiComponent;
	}

	/**
	 * Values set directly stay until the next colour-change event, when `updateColors` replaces
	 * them from the setting.
	 */
	public void setProfileColor(Color color) {
		profileColor = color;
		uiComponent.repaint();
	}

	public void setRegressionColor(Color color) {
		regressionColor = color;
		uiComponent.repaint();
	}

	public Color getRegressionColor() {
		return regressionColor;
	}

	public void setRegressionSqrColor(Color color) {
		regressionSqrColor = color;
		uiComponent.repaint();
	}

	public Color getRegressionSqrColor() {
		return regressionSqrColor;
	}

}
