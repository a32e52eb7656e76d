/*
 * Swing panel behind the UIPanel interface that takes UI wrappers as children by unwrapping them
 * to their AWT components. It adds an optional overlay painter, an etched-border shortcut, layout
 * listeners that run after each layout pass, and a cap on the minimum width it reports.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.LayoutListener;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIPainter;
import de.lornerio.chart.ui.UIPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

class SwingPanel extends JPanel implements UIPanel {
	SwingPanel() {
		super();
	}
	
	SwingPanel(LayoutManager layout) {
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

	private UIPainter painter = null;
	
	public void setPainter(UIPainter painter) {
		this.painter = painter;
	}

	/**
	 * The painter runs after super.paint has drawn the background, border and children, so it
	 * draws on top of all of them.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if (painter != null) {
			painter.paint(g, getSize());
		}
	}

	public void setEtchedBorder() {
		setBorder(BorderFactory.createEtchedBorder());
	}

	/**
	 * Listeners are kept in registration order; adding the same listener twice makes it run twice
	 * per layout.
	 */
	private Vector layoutListeners = new Vector();

	public void addLayoutListener(LayoutListener listener) {
		layoutListeners.addElement(listener);
	}

	public void doLayout() {
		// Listeners are notified only after the children have their new bounds, so onLayout can
		// read their final sizes.
		super.doLayout();
		Enumeration enumeration = layoutListeners.elements();
		while (enumeration.hasMoreElements()) {
			((LayoutListener)enumeration.nextElement()).onLayout(this);
		}
	}
	
	private int widthLimit = -1;
	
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
