/*
 * Combo box wrapper holding UIComboBoxItem entries, selectable by item or by index, with
 * selections reported to UIComboBoxListener instances.
 */
package de.lornerio.chart.ui;

public interface UIComboBox extends UIComponent
{

    public void addItem(UIComboBoxItem uiComboBoxItem);
    public void setSelectedItem(UIComboBoxItem uiComboBoxItem);
    public void setSelectedIndex(int index);
    public int getSelectedIndex();
    public void addComboBoxListener(UIComboBoxListener listener);
    public void removeAll();

}
