package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UILabel;
import de.lornerio.chart.ui.UIPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;

/**
 * AWT label with an optional overlay painter, alignment helpers and a minimum-width cap.
 */
class AwtLabel extends Label implements UILabel {

	private UIPainter painter = null;
	private int widthLimit = -1;

	AwtLabel() {
		super();
	}

	AwtLabel(String text) {
		super(text);
	}

	public void setAlignLeft() {
		setAlignment(Label.LEFT);
	}

	public void setAlignCenter() {
		setAlignment(Label.CENTER);
	}

	public void setAlignRight() {
		setAlignment(Label.RIGHT);
	}

	public Component getComponent() {
		return this;
	}

	public void setPainter(UIPainter painter) {
		this.painter = painter;
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (painter != null) {
			painter.paint(g, getSize());
		}
	}

	/**
	 * An AWT label always fills its background.
	 */
	public void setOpaque(boolean opaque) {
	}

	public void setToolTipText(String text) {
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
