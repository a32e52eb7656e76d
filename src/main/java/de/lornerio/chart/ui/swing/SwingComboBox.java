/*
 * Swing combo box behind the UIComboBox interface that reports selections of UIComboBoxItem
 * entries to UI listeners and can cap the minimum width it reports.
 */
package de.lornerio.chart.ui.swing;

import de.lornerio.chart.ui.UIComboBox;
import de.lornerio.chart.ui.UIComboBoxItem;
import de.lornerio.chart.ui.UIComboBoxListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class SwingComboBox extends JComboBox implements UIComboBox {
	private int widthLimit = -1;

	public void addComboBoxListener(final UIComboBoxListener l) {
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Swing fires DESELECTED for the old item and SELECTED for the new one. Only
				// SELECTED reaches l, and a selected value that is not a UIComboBoxItem is
				// ignored.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Object selectedObject = SwingComboBox.this.getSelectedItem();
					if (selectedObject != null && selectedObject instanceof UIComboBoxItem) {
						l.itemSelected(SwingComboBox.this, (UIComboBoxItem)selectedObject);
					}
				}
			}
		});
	}

	/**
	 * These typed overloads keep the interface's UIComboBoxItem signatures while storing the items
	 * in the inherited model.
	 */
	public void addItem(UIComboBoxItem item) {
		super.addItem(item);
	}

	public void setSelectedItem(UIComboBoxItem item) {
		super.setSelectedItem(item);
	}

	public Component getComponent() {
		return this;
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
