/*
 * Swing scroll pane behind the UIScrollPane interface that shows one wrapped component in its
 * viewport and can cap the minimum width it reports.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIScrollPane;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class SwingScrollPane extends JScrollPane implements UIScrollPane {

	private int widthLimit = -1;
	
	SwingScrollPane() {
		super();
	}

	SwingScrollPane(UIComponent component) {
		super(component.getComponent());
	}

	public Component getComponent() {
		return this;
	}

	/**
	 * Replaces the viewport view instead of adding beside it, so only the last component added is
	 * shown.
	 */
	public void add(UIComponent component) {
		setViewportView(component.getComponent());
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
