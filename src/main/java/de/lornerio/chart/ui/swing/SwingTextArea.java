/*
 * Provides a word-wrapping text area through the text area interface. Both minimum-size queries
 * shrink the width to a positive cap set by limitMinimumWidth but never widen it.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UITextArea;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextArea;

class SwingTextArea extends JTextArea implements UITextArea {
	
	private int widthLimit;

	public SwingTextArea() {
		super();
		widthLimit = -1;
		// Line wrapping plus word wrap breaks long text at word boundaries instead of scrolling
		// horizontally.
		super.setWrapStyleWord(true);
		super.setLineWrap(true);
	}

	public void clear() {
		// Setting null text empties the document.
		setText(null);
	}


	public Component getComponent() {
		return this;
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
