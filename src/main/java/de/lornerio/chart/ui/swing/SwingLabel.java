/*
 * Swing label behind the UILabel interface, with alignment shortcuts, an optional overlay painter
 * and a cap on the minimum width it reports.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UILabel;
import de.lornerio.chart.ui.UIPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;

class SwingLabel extends JLabel implements UILabel {
	
	SwingLabel() {
		super();
	}
	
	SwingLabel(String text) {
		super(text);
	}
	
	/**
	 * LEADING and TRAILING follow the component orientation, so in a right-to-left layout
	 * setAlignLeft places the text on the right.
	 */
	public void setAlignLeft() {
		super.setHorizontalAlignment(JLabel.LEADING);
	}

	public void setAlignCenter() {
		super.setHorizontalAlignment(JLabel.CENTER);
	}

	public void setAlignRight() {
		super.setHorizontalAlignment(JLabel.TRAILING);
	}

	private UIPainter painter = null;
	private int widthLimit = -1;
	
	public Component getComponent() {
		return this;
	}

	public void setPainter(UIPainter painter) {
		this.painter = painter;
	}

	/**
	 * The painter's output is drawn over the label's own text and icon.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (painter != null) {
			painter.paint(g, getSize());
		}
	}

	/**
	 * A JLabel is transparent by default, so the background would not show unless the label is
	 * also made opaque.
	 */
	public void setBackground(Color bg) {
		super.setBackground(bg);
		super.setOpaque(true);
	}

	public void limitMinimumWidth(int with) {
		this.widthLimit = with;
	}
	
	public Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		if (widthLimit > 0 && widthLimit < size.width) {
			size.width = widthLimit;
		}
		return size;
	}
	
	public Dimension minimumSize() {
		Dimension size = super.minimumSize();
		if (widthLimit > 0 && widthLimit < size.width) {
			size.width = widthLimit;
		}
		return size;
	}
}
