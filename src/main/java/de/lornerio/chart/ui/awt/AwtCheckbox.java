package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UICheckbox;
import de.lornerio.chart.ui.UICheckboxListener;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * AWT checkbox that forwards state changes to UICheckboxListener and can cap its minimum width.
 */
class AwtCheckbox extends Checkbox implements UICheckbox {

	private int widthLimit = -1;

	public void setText(String text) {
		setLabel(text);
	}

	public boolean isSelected() {
		return getState();
	}

	/**
	 * Listeners are told of a change made here too, as a Swing checkbox tells them.
	 */
	public void setSelected(boolean selected) {
		if (selected != getState()) {
			setState(selected);
			processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getLabel(),
				selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		}
	}

	public void addCheckboxListener(final UICheckboxListener l) {
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				l.stateChanged(AwtCheckbox.this);
			}
		});
	}

	/**
	 * An AWT checkbox always fills its background.
	 */
	public void setOpaque(boolean opaque) {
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
