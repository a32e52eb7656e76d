/*
 * Swing checkbox behind the UICheckbox interface that forwards state changes to UI listeners and
 * can cap the minimum width it reports.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UICheckbox;
import de.lornerio.chart.ui.UICheckboxListener;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SwingCheckbox extends JCheckBox implements UICheckbox {
	
	private int widthLimit = -1;
	
	public Component getComponent() {
		return this;
	}

	/**
	 * Each call registers a new ChangeListener. ChangeListeners fire on any button-model change,
	 * such as press or rollover, not only on selection, so l may be called several times per
	 * click.
	 */
	public void addCheckboxListener(final UICheckboxListener l) {
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				l.stateChanged(SwingCheckbox.this);
			}
		});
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
