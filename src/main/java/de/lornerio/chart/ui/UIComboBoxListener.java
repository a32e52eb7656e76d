/*
 * Callback given the combo box and the item that was selected.
 */
package de.lornerio.chart.ui;

public interface UIComboBoxListener
{

    public void itemSelected(UIComboBox comboBox, UIComboBoxItem item);

}
