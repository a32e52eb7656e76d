package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.LayoutListener;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIPainter;
import de.lornerio.chart.ui.UIPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

/**
 * AWT panel that accepts UI wrapper components, draws an optional overlay painter and an etched
 * border, notifies layout listeners and can cap its minimum width.
 */
class AwtPanel extends Panel implements UIPanel {

	private UIPainter painter = null;
	private boolean etchedBorder = false;
	private final Vector layoutListeners = new Vector();
	private int widthLimit = -1;

	AwtPanel() {
		super();
	}

	AwtPanel(LayoutManager layout) {
		super(layout);
	}

	public void add(UIBaseComponent component, Object constraints) {
		add(component.getComponent(), constraints);
	}

	public void add(UIBaseComponent component) {
		add(component.getComponent());
	}

	public void remove(UIComponent component) {
		remove(component.getComponent());
	}

	public Container getContainer() {
		return this;
	}

	public Component getComponent() {
		return this;
	}

	public void setPainter(UIPainter painter) {
		this.painter = painter;
	}

	/**
	 * Children first, then the border, then the painter on top.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (etchedBorder) {
			Dimension size = getSize();
			g.setColor(Color.gray);
			g.drawRect(0, 0, size.width - 2, size.height - 2);
			g.setColor(Color.white);
			g.drawRect(1, 1, size.width - 2, size.height - 2);
		}
		if (painter != null) {
			painter.paint(g, getSize());
		}
	}

	public void setEtchedBorder() {
		etchedBorder = true;
		invalidate();
	}

	/**
	 * The etched border takes two pixels on every side.
	 */
	public Insets getInsets() {
		Insets insets = super.getInsets();
		return etchedBorder ?
			new Insets(insets.top + 2, insets.left + 2, insets.bottom + 2, insets.right + 2) :
			insets;
	}

	public void addLayoutListener(LayoutListener listener) {
		layoutListeners.addElement(listener);
	}

	/**
	 * Listeners run after the children got their new bounds.
	 */
	public void doLayout() {
		super.doLayout();
		Enumeration enumeration = layoutListeners.elements();
		while (enumeration.hasMoreElements()) {
			((LayoutListener)enumeration.nextElement()).onLayout(this);
		}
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
