/*
 * Swing button behind the UIButton interface, with an optional overlay painter and a cap on the
 * minimum width it reports.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UIPainter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;

class SwingButton extends JButton implements UIButton {
	SwingButton() {
		super();
	}
	
	SwingButton(String text) {
		super(text);
	}
	
	/**
	 * Wraps the AWT Image in an ImageIcon and passes it to the inherited Icon overload.
	 */
	public void setIcon(Image icon) {
		setIcon(new ImageIcon(icon));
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
	 * The painter draws after the normal button painting, so its output lies on top of the text,
	 * icon and border.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (painter != null) {
			painter.paint(g, getSize());
		}
	}
	
	public void limitMinimumWidth(int with) {
		this.widthLimit = with;
	}
	
	/**
	 * The limit can only lower the width: 80 turns a natural 120 into 80, while 200, zero or the
	 * default -1 leave it as is.
	 */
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
