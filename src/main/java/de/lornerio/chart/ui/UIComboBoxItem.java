package de.lornerio.chart.ui;

/**
 * An entry of a UIComboBox. The combo boxes show its text through toString.
 */
public class UIComboBoxItem
{
    private final String text;

    public UIComboBoxItem(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public String toString()
    {
        return text;
    }
}
