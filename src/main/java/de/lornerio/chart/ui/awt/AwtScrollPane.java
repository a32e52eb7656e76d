package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIScrollPane;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.ScrollPane;

/**
 * AWT scroll pane for UI wrapper components, with a minimum-width cap.
 */
class AwtScrollPane extends ScrollPane implements UIScrollPane {

	private int widthLimit = -1;

	AwtScrollPane() {
		super(ScrollPane.SCROLLBARS_AS_NEEDED);
	}

	public void add(UIComponent component) {
		super.add(component.getComponent());
	}

	public Component getComponent() {
		return this;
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
