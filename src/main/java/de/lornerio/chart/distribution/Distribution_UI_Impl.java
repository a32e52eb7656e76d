/*
 * Builds the view of a distribution chart: a root panel with a row of controls above a white
 * center panel, whose painting and layout are handed to the model. Checkbox clicks re-layout
 * and/or repaint the center panel, and the model reads the checkbox states back through the
 * getters. Each control goes to a fixed column in the control row, so the row order is the same
 * whichever add method is called first. Column constraints come from one shared static object that
 * is changed before each add.
 */
package de.lornerio.chart.distribution;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.GraphicsWrapper;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.TextResources;
import de.lornerio.chart.impl.CaptionToggleCtl;
import de.lornerio.chart.impl.IdxDay;
import de.lornerio.chart.impl.IdxWeekOfYear;
import de.lornerio.chart.ui.GBC;
import de.lornerio.chart.ui.LayoutListener;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UICheckbox;
import de.lornerio.chart.ui.UICheckboxListener;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIContainer;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UIPainter;
import de.lornerio.chart.ui.UIPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class Distribution_UI_Impl implements Distribution_UI {

    private final Distribution_Model model;

    private final UIFactory uiFactory;

    private final UIPanel rootPanel;
    private final UIPanel panelCenter;
    private final UIPanel panelButtons;

    private final UICheckbox checkboxShowSum;
    private final UICheckbox checkboxShowGrid;
    private final CaptionToggleCtl toggleCaption;

    /**
     * Counter used only while the static fields initialize, giving consecutive columns: copy 0,
     * print 1, orientation 2, sum 3, grid 4, caption 5. Inserting a constant shifts every column
     * after it.
     */
    private static int buttonPos = 0;
    private static final int POS_COPY = buttonPos++;
    private static final int POS_PRINT = buttonPos++;
    private static final int POS_ORIENTATION = buttonPos++;
    private static final int POS_CHECKBOX_SUM = buttonPos++;
    private static final int POS_SHOW_GRID = buttonPos++;
    private static final int POS_TOGGLE_CAPTION = buttonPos++;

    private static GBC buttonGBC = new GBC(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(1, 1, 1, 1), 0, 0);

    /**
     * Sets gridx on the single shared static instance and returns that same object, so each result
     * should be passed straight into add before the next call changes it.
     */
    private static GridBagConstraints buttonGBC(int gridx) {
        buttonGBC.gridx = gridx;
        return buttonGBC;
    }

    Distribution_UI_Impl(ChartContext context, Distribution_Model model) {
        this.model = model;
        this.uiFactory = context.getUIFactory();

        this.rootPanel = uiFactory.newPanel(new GridBagLayout());
        this.panelCenter = uiFactory.newPanel();
        this.panelButtons = uiFactory.newPanel(new GridBagLayout());

        this.checkboxShowSum = uiFactory.newCheckbox();
        this.checkboxShowGrid = uiFactory.newCheckbox();
        this.toggleCaption = new CaptionToggleCtl(context, uiFactory);

        // Drawing is left to the model, which gets the graphics wrapped and the panel's current
        // size.
        panelCenter.setPainter(new UIPainter() {
            @Override
            public void paint(Graphics graphics, Dimension size) {
                model.paintChart(new GraphicsWrapper(graphics), size);
            }
        });
        // On each layout pass, the model recalculates its layout for the center panel's new size.
        panelCenter.addLayoutListener(new LayoutListener() {
            @Override
            public void onLayout(UIComponent component) {
                model.updateLayout(panelCenter.getSize());
            }
        });
        panelCenter.setBackground(Color.white);

        // Checkbox für die Summenanzeige
        panelButtons.add(checkboxShowSum, buttonGBC(POS_CHECKBOX_SUM));
        // Wenn eine Checkbox geklickt wird, muss das Chart neu gezeichnet werden.
        checkboxShowSum.addCheckboxListener(new UICheckboxListener() {
            @Override
            public void stateChanged(UICheckbox checkbox) {
                // Toggling the sum changes what the chart lays out, so the layout is rebuilt for
                // the current size before the repaint.
                model.updateLayout(panelCenter.getSize());
                panelCenter.repaint();
            }
        });

        // Checkbox für die Grid-Ein/Ausschaltung
        checkboxShowGrid.addCheckboxListener(new UICheckboxListener() {
            @Override
            public void stateChanged(UICheckbox checkbox) {
                // The grid setting only affects drawing, so a repaint is enough.
                panelCenter.repaint();
            }
        });
        // The grid is shown by default.
        checkboxShowGrid.setSelected(true);
        panelButtons.add(checkboxShowGrid, buttonGBC(POS_SHOW_GRID));

        // The control row (row 0) stretches only horizontally; the center panel (row 1) has all
        // vertical weight and fills both directions.
        rootPanel.add(panelButtons, new GBC(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(1, 2, 0, 2), 0, 0));
        rootPanel.add(panelCenter, new GBC(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0));

        Color pColor = context.getParameters().pColor;
        rootPanel.setBackground(pColor);
        panelButtons.setBackground(pColor);
        checkboxShowSum.setBackground(pColor);
        checkboxShowGrid.setBackground(pColor);

        // The caption toggle is added only when the legend is enabled; otherwise column 5 stays
        // empty.
        if (context.getParameters().pLegendeEnabled) {
            panelButtons.add(toggleCaption, buttonGBC(POS_TOGGLE_CAPTION));
        }
    }

    @Override
    public void initData(IdxDay[] allHits, IdxWeekOfYear[] allHits2, ProfileSetting[] settings) {}

    @Override
    public void initTexts(TextResources res) {
        checkboxShowGrid.setText(res.grid.get());
        checkboxShowSum.setText(res.tab_distribution_sum.get());
    }

    /**
     * Requires the factory's panel to be a UIBaseComponent, or the cast throws ClassCastException.
     * The same adapter is registered for both mouse motion and mouse button events on the
     * underlying component.
     */
    @Override
    public void addChartMouseAdapter(ChartMouseAdapter listener) {
        ((UIBaseComponent) panelCenter).getComponent().addMouseMotionListener(listener);
        ((UIBaseComponent) panelCenter).getComponent().addMouseListener(listener);
    }

    @Override
    public Dimension getChartSize() {
        return panelCenter.getSize();
    }

    @Override
    public UIComponent getRootComponent() {
        return rootPanel;
    }

    @Override
    public void repaint() {
        // Repainting is skipped while the underlying component is hidden.
        if (((UIBaseComponent) panelCenter).getComponent().isVisible()) {
            panelCenter.repaint();
        }
    }

    @Override
    public boolean getShowGrid() {
        return checkboxShowGrid.isSelected();
    }

    @Override
    public boolean getStateCheckboxSum() {
        return checkboxShowSum.isSelected();
    }

    @Override
    public void addCopyButton(UIComponent copyToClipboardButton) {
        // Always lands in column 0, even when added after the checkboxes.
        panelButtons.add(copyToClipboardButton, buttonGBC(POS_COPY));
    }

    @Override
    public void addPrintButtons(UIComponent printButton, UIComponent printModeComboBox) {
        // The print button takes column 1 and the print-mode combo box column 2.
        panelButtons.add(printButton, buttonGBC(POS_PRINT));
        panelButtons.add(printModeComboBox, buttonGBC(POS_ORIENTATION));
    }
}
