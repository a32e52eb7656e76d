package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UITextArea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.TextArea;

/**
 * AWT text area; with only a vertical scroll bar its lines wrap.
 */
class AwtTextArea extends TextArea implements UITextArea {

	private int widthLimit = -1;

	AwtTextArea() {
		super("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
	}

	public void clear() {
		setText("");
	}

	public Component getComponent() {
		return this;
	}

	public void setToolTipText(String text) {
	}

	public void limitMinimumWidth(int width) {
		this.widthLimit = width;
	}

	public Dimension getMinimumSize() {
		Dimension dim = super.getMinimumSize();
		if (widthLimit > 0 && widthLimit < dim.width) {
			dim.width = widthLimit;
		}
		return dim;
	}

	public Dimension minimumSize() {
		Dimension dim = super.minimumSize();
		if (widthLimit > 0 && widthLimit < dim.width) {
			dim.width = widthLimit;
		}
		return dim;
	}
}
