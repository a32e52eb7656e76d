/*
 * Creates the UI wrappers, so code such as GenericSplitPane and GenericTabbedPane gets its panels
 * and labels through this interface instead of naming toolkit classes.
 */
package de.lornerio.chart.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.LayoutManager;

public interface UIFactory
{

    public boolean useSwing();

    public UIPanel newPanel();
    /**
     * GenericSplitPane passes its own SplitLayout here, and GenericTabbedPane passes a
     * GridBagLayout and a CardLayout.
     */
    public UIPanel newPanel(LayoutManager layoutManager);

    public UILabel newLabel();
    public UILabel newLabel(String text);

    public UICheckbox newCheckbox();

    public UIButton newButton();
    public UIButton newButton(String text);

    public UIScrollPane newScrollPane();
    public UIScrollPane newScrollPane(UIComponent component);

    public UITabbedPane newTabbedPane();

    public UISplitPane newSplitPane(final int splitOrientation);

    public UIScrollBar newScrollBar(final int horizontal);

    public UIComboBox newComboBox();

    public UIFrame newFrame(String title);

    public UITextArea newTextArea();

    public UIProgressBar newProgressBar();

    public UIColorSwitcher newColorSwitcher(String text);
    public UIColorSwitcher newColorSwitcher(Color[] colors);
    public UIColorSwitcher newColorSwitcher(String text, Color[] colors);

    public void showErrorMessage(Component parentComponent, String title, final String text);

    public UIDialog newDialog(Frame owner, String title);

}
