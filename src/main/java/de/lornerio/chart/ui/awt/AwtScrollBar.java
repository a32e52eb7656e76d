package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UIScrollBar;

import java.awt.Component;
import java.awt.Scrollbar;

/**
 * AWT scroll bar; UIScrollBar matches the methods Scrollbar already has.
 */
class AwtScrollBar extends Scrollbar implements UIScrollBar {

	/**
	 * Orientation is Scrollbar.HORIZONTAL (0) or VERTICAL (1).
	 */
	AwtScrollBar(int orientation) {
		super(orientation);
	}

	public Component getComponent() {
		return this;
	}
}
