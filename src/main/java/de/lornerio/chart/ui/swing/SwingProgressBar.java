/*
 * Swing progress bar that labels itself with its completion percentage and can cap the minimum
 * width it reports.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIProgressBar;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JProgressBar;

class SwingProgressBar extends JProgressBar implements UIProgressBar {
	private int widthLimit = -1;

	public Component getComponent() {
		return this;
	}

	public void setValue(int value) {
		super.setValue(value);
		// getPercentComplete is the fraction of the min-max range. With a range of 0 to 200 and a
		// value of 50 it is 0.25, shown as 25 %. The cast truncates, so 0.999 shows as 99 %.
		int percent = (int)(super.getPercentComplete() * 100);
		super.setString(String.valueOf(percent) + " %");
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
