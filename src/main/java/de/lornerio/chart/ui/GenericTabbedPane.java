/*
 * Shows one of several components at a time under a row of clickable title labels: a header panel
 * with GridBagLayout sits above a content panel whose CardLayout keys each component by its title.
 * The entries array holds the tabs in the order they were added, each TabEntry pairing a title,
 * its component and its label, and selectedIndex points into it. Pressing or clicking a label
 * selects its entry, and setSelectedIndex shows the card, recolours every label and notifies each
 * registered listener. Colours and the font are stored so labels added later pick them up.
 */
package de.lornerio.chart.ui;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

public class GenericTabbedPane implements UITabbedPane
{
    private final UIFactory uiFactory;
    private final UIPanel tabPanel;
    /**
     * Replaced by a copy one longer or shorter on each add and remove, so indexes shift down after
     * a removal.
     */
    private TabEntry[] entries = new TabEntry[0];

    private final UIPanel panelTabs;
    private final CardLayout cardLayoutData = new CardLayout();
    private final UIPanel panelData;

    private Color selectedTabColor = Color.white;
    private Color normalTabColor = Color.lightGray;
    /**
     * Filler label added to the header before any tab; setBackground gives it the unselected tab
     * colour.
     */
    private final UILabel tabFillLabel;

    /**
     * tabCounter only grows and gives each new label the next header column, so columns of removed
     * tabs are not reused; selectedIndex is -1 while no tab exists.
     */
    private int tabCounter = 0, selectedIndex = -1;
    private final Vector tabListeners = new Vector();

    /**
     * Null keeps the factory's default label font.
     */
    private Font tabFont = null;

    public GenericTabbedPane(UIFactory uiFactory)
    {
        this.uiFactory = uiFactory;
        tabPanel = uiFactory.newPanel(new GridBagLayout());
        panelTabs = uiFactory.newPanel(new GridBagLayout());
        panelData = uiFactory.newPanel(cardLayoutData);
        tabFillLabel = uiFactory.newLabel();

        tabPanel.add(panelTabs, new GBC(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        tabPanel.add(panelData, new GBC(0, 1, 1, 1, 1.0, 1.0,
                        GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        panelTabs.add(tabFillLabel, new GBC(100, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 0));

        panelTabs.setBackground(normalTabColor);
        // The content panel takes the selected colour, the same one the selected tab label gets.
        panelData.setBackground(selectedTabColor);
        for(int i = 0; i < entries.length; i++)
            entries[i].tabLabel.setBackground(i == selectedIndex ? selectedTabColor : normalTabColor);
    }

    /**
     * Only the two panels change now; existing labels keep their colours until the next
     * setSelectedIndex recolours them.
     */
    public void setTabColors(Color selectedTabColor, Color normalTabColor)
    {
        panelData.setBackground(selectedTabColor);
        panelTabs.setBackground(normalTabColor);

        this.selectedTabColor = selectedTabColor;
        this.normalTabColor = normalTabColor;
    }

    public Component getComponent()
    {
        return tabPanel.getComponent();
    }

    public void setToolTipText(String text)
    {

    }

    /**
     * Titles double as card names in the content panel, and the first tab added is selected at
     * once, which notifies listeners.
     */
    public void add(String title, UIComponent component)
    {
        TabEntry[] oldEntries = entries;
        entries = new TabEntry[entries.length + 1];
        if(oldEntries.length > 0)
            System.arraycopy(oldEntries, 0, entries, 0, oldEntries.length);

        UILabel tabLabel = uiFactory.newLabel(title);
        if(tabFont != null)
            tabLabel.getComponent().setFont(tabFont);

        tabLabel.setAlignCenter();
        tabLabel.setBackground(normalTabColor);

        final int outerBorder = tabLabel instanceof Label ? 0 : 6;
        panelTabs.add(tabLabel, new GBC(tabCounter++, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 1), outerBorder, outerBorder));
        panelTabs.getContainer().doLayout();

        panelData.add(component, title);

        entries[oldEntries.length] = new TabEntry(title, component, tabLabel);

        if(entries.length == 1)
            setSelectedIndex(0);
    }

    /**
     * Matches by identity. Removing a tab before the selected one moves the selection down with
     * it; removing the selected tab leaves the index on the tab that followed it, or on the new
     * last tab if it was last. Example: three tabs with index 2 selected, removing index 2 selects
     * index 1. Removing the only tab leaves selectedIndex -1 and notifies nobody.
     */
    public void remove(UIComponent component)
    {
        for(int i = 0; i < entries.length; i++)
        {
            if(entries[i].component == component)
            {
                panelTabs.remove(entries[i].tabLabel);
                panelData.remove(entries[i].component);

                TabEntry[] oldEntries = entries;
                entries = new TabEntry[oldEntries.length-1];
                if(i > 0)
                    System.arraycopy(oldEntries, 0, entries, 0, i);
                if(i < entries.length)
                    System.arraycopy(oldEntries, i+1, entries, i, entries.length - i);
                if(selectedIndex > i)
                    selectedIndex--;
                if(selectedIndex >= entries.length)
                    selectedIndex = entries.length - 1;
                // Reselecting reapplies colours and notifies listeners even when the same tab
                // stays selected.
                if(selectedIndex >= 0)
                    setSelectedIndex(selectedIndex);
            }
        }
    }

    /**
     * index must lie within 0..entries.length-1, otherwise the array access throws. Listeners are
     * told even when the index did not change, and setBackground and setForeground call this just
     * to recolour.
     */
    public void setSelectedIndex(int index)
    {
        cardLayoutData.show(panelData.getContainer(), entries[index].name);
        selectedIndex = index;

        for(int i = 0; i < entries.length; i++)
            entries[i].tabLabel.setBackground(i == selectedIndex ? selectedTabColor : normalTabColor);

        for(Enumeration e = tabListeners.elements(); e.hasMoreElements();)
        {
            UITabSelectionListener listener = (UITabSelectionListener)e.nextElement();
            listener.tabSelected(entries[selectedIndex].name, entries[selectedIndex].component);
        }
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public String getSelectedName()
    {
        // Null when no tab exists.
        return selectedIndex < 0 ? null : entries[selectedIndex].name;
    }

    public void addTabListener(UITabSelectionListener l)
    {
        tabListeners.addElement(l);
    }

    /**
     * Sets the unselected tab colour; the header panel's own background stays as it was.
     */
    public void setBackground(Color color)
    {
        normalTabColor = color;
        if(selectedIndex >= 0)
            setSelectedIndex(selectedIndex);
        tabFillLabel.setBackground(color);
    }

    /**
     * Sets the selected tab colour; the content panel keeps its current background.
     */
    public void setForeground(Color color)
    {
        selectedTabColor = color;
        if(selectedIndex >= 0)
            setSelectedIndex(selectedIndex);
    }

    public void setTabFont(Font font)
    {
        // Applied to the existing labels now and stored for labels added later.
        tabFont = font;
        for(int i = 0; i < entries.length; i++)
            entries[i].tabLabel.getComponent().setFont(font);
    }

    public void limitMinimumWidth(int width)
    {
        tabPanel.limitMinimumWidth(width);
    }

    /**
     * Inner class, so select reads the pane's current entries and selectedIndex.
     */
    private class TabEntry
    {
        final UILabel tabLabel;
        final String name;
        final UIComponent component;

        TabEntry(String name, UIComponent component, UILabel tabLabel)
        {
            this.name = name;
            this.component = component;
            this.tabLabel = tabLabel;

            // Both press and click call select; select skips the tab that is already selected, so
            // one click does not notify listeners twice.
            tabLabel.getComponent().addMouseListener(new MouseListener()
            {
                public void mouseClicked(MouseEvent e)
                {
                    select();
                }
                public void mouseEntered(MouseEvent e)
                {
                }
                public void mouseExited(MouseEvent e)
                {
                }
                public void mousePressed(MouseEvent e)
                {
                    select();
                }
                public void mouseReleased(MouseEvent e)
                {
                }
            });
        }

        /**
         * Finds this entry by identity in the current array, since its index shifts when earlier
         * tabs are removed.
         */
        private void select()
        {
            for(int i = 0; i < entries.length; i++)
            {
                if(entries[i] == this)
                {
                    if(i != selectedIndex)
                        setSelectedIndex(i);
                    break;
                }
            }
        }
    }

}
