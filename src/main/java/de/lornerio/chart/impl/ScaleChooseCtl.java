/*
 * Small button that toggles a profile between two value scales and draws an icon showing which one
 * is in use. The current state starts from the setting's scale number. Each click flips it and
 * writes 1 or 0 back to the setting. The painter draws a baseline and a vertical axis on the left
 * or right side.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UIPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScaleChooseCtl implements UIBaseComponent, UIPainter {
	private final ProfileSetting profileSetting;
	private boolean onScale2;
	private final UIButton button;
	/**
	 * Used as both the minimum and the preferred size, so the button asks for a 14×14 square.
	 */
	private final Dimension minimumSize = new Dimension(14, 14);

	ScaleChooseCtl(ChartContext chartContext, UIFactory uiFactory, ProfileSetting ps) {
		profileSetting = ps;
		// Any scale number above zero counts as the second scale, but `setScale` only ever writes
		// 0 or 1.
		onScale2 = profileSetting.getScaleNum() > 0;
		ActionListener actionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setScale(!onScale2);
			}
		};
		button = uiFactory.newButton();
		button.setPainter(this);
		button.setMinimumSize(minimumSize);
		button.setPreferredSize(minimumSize);
		button.addActionListener(actionListener);
		button.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public Component getComponent() {
		return button.getComponent();
	}

	public void setScale(boolean onScale2) {
		this.onScale2 = onScale2;
		// Invalidate and repaint so the icon redraws on the new side before the setting is told of
		// the change.
		button.getComponent().invalidate();
		button.getComponent().repaint();
		profileSetting.setScaleNum(onScale2 ? 1 : 0);
	}

	public void paint(Graphics g, Dimension dim) {

		g.setColor(Color.white);
		g.fillRect(2, 2, dim.width - 4, dim.height - 4);
		g.setColor(Color.red);
		g.drawLine(3, dim.height - 4, dim.width - 4, dim.height - 4);
		// axis drawn on the right for scale 2, on the left otherwise, ticks point inward
		int x1 = onScale2 ? dim.width - 4 : 3;
		int x2 = onScale2 ? x1 - 1 : x1 + 1;
		g.drawLine(x1, 3, x1, dim.height - 4);
		// With a height of 14, ticks sit at y = 10, 7 and 4; the next value, 1, fails `y > 3` and
		// the loop stops.
		for (int y = dim.height - 4; y > 3; y -= 3)
			g.drawLine(x1, y, x2, y);
	}
}
