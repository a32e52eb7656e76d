/*
 * Swing scroll bar exposed through the UIScrollBar interface, built with the given orientation
 * constant.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIScrollBar;

import java.awt.Component;

import javax.swing.JScrollBar;

class SwingScrollBar extends JScrollBar implements UIScrollBar {

	SwingScrollBar(int orientation) {
		super(orientation);
	}

	public Component getComponent() {
		return this;
	}
}
