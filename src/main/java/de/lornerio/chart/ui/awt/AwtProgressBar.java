package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UIProgressBar;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * AWT progress bar drawn by itself: a filled share of the width and the percentage as text.
 */
class AwtProgressBar extends Canvas implements UIProgressBar {

	private int minimum = 0;
	private int maximum = 100;
	private int value = 0;
	private int widthLimit = -1;

	public int getMinimum() {
		return minimum;
	}

	public int getMaximum() {
		return maximum;
	}

	public int getValue() {
		return value;
	}

	public void setMinimum(int minimum) {
		this.minimum = minimum;
		repaint();
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
		repaint();
	}

	public void setValue(int value) {
		this.value = value;
		repaint();
	}

	/**
	 * Truncated share, e.g. value 2 of 0..3 gives 0.666.
	 */
	private double getPercentComplete() {
		if (maximum <= minimum) {
			return 0;
		}
		double p = (double)(value - minimum) / (double)(maximum - minimum);
		return p < 0 ? 0 : (p > 1 ? 1 : p);
	}

	public Component getComponent() {
		return this;
	}

	public void setToolTipText(String text) {
	}

	public Dimension getPreferredSize() {
		return new Dimension(100, 18);
	}

	public void limitMinimumWidth(int with) {
		this.widthLimit = with;
	}

	public Dimension getMinimumSize() {
		Dimension size = new Dimension(20, 18);
		if (widthLimit > 0 && widthLimit < size.width) {
			size.width = widthLimit;
		}
		return size;
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension size = getSize();
		double percent = getPercentComplete();
		int filled = (int)((size.width - 2) * percent);
		g.setColor(Color.white);
		g.fillRect(0, 0, size.width, size.height);
		g.setColor(new Color(99, 130, 191));
		g.fillRect(1, 1, filled, size.height - 2);
		g.setColor(Color.gray);
		g.drawRect(0, 0, size.width - 1, size.height - 1);
		String text = String.valueOf((int)(percent * 100)) + " %";
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		g.drawString(text, (size.width - fm.stringWidth(text)) / 2,
			(size.height - fm.getHeight()) / 2 + fm.getAscent());
	}
}
