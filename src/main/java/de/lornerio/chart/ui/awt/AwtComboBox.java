package de.lornerio.chart.ui.awt;

import de.lornerio.chart.ui.UIComboBox;
import de.lornerio.chart.ui.UIComboBoxItem;
import de.lornerio.chart.ui.UIComboBoxListener;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * AWT choice that keeps the UIComboBoxItem objects beside their texts and reports selections as
 * those items.
 */
class AwtComboBox extends Choice implements UIComboBox {

	private final Vector items = new Vector();
	private int widthLimit = -1;

	public void addItem(UIComboBoxItem item) {
		items.addElement(item);
		super.add(item.toString());
	}

	public void setSelectedItem(UIComboBoxItem item) {
		int index = items.indexOf(item);
		if (index >= 0) {
			setSelectedIndex(index);
		}
	}

	/**
	 * Unlike a user's choice, a selection made here fires no event in AWT, so the listeners are
	 * told here, as a Swing combo box tells them.
	 */
	public void setSelectedIndex(int index) {
		if (index != getSelectedIndex()) {
			select(index);
			processItemEvent(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, getItem(index), ItemEvent.SELECTED));
		}
	}

	public void addComboBoxListener(final UIComboBoxListener l) {
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				int index = getSelectedIndex();
				if (e.getStateChange() == ItemEvent.SELECTED && index >= 0 && index < items.size()) {
					l.itemSelected(AwtComboBox.this, (UIComboBoxItem)items.elementAt(index));
				}
			}
		});
	}

	public void removeAll() {
		super.removeAll();
		items.removeAllElements();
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
