/*
 * Builds the line chart's controls: a toolbar row of buttons and checkboxes sits above the chart
 * area and a horizontal zoom scrollbar, all in one grid-bag root panel. User actions on these
 * controls are forwarded to the LineChart_Model (zoom out, scroll buttons, scrollbar position,
 * mouse selection). The model reads checkbox and combo states back through the getters, and pushes
 * button enablement, scrollbar range and view refreshes in through the setters. Painting of the
 * chart area is handed to the model on every repaint. Texts come later through initTexts, and the
 * print style, copy, print and Y-center controls only appear once their add methods are called.
 */
package de.lornerio.chart.linechart;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.GraphicsWrapper;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.TextResources;
import de.lornerio.chart.impl.CaptionToggleCtl;
import de.lornerio.chart.ui.GBC;
import de.lornerio.chart.ui.LayoutListener;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UICheckbox;
import de.lornerio.chart.ui.UICheckboxListener;
import de.lornerio.chart.ui.UIComboBox;
import de.lornerio.chart.ui.UIComboBoxItem;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIContainer;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UILabel;
import de.lornerio.chart.ui.UIPainter;
import de.lornerio.chart.ui.UIPanel;
import de.lornerio.chart.ui.UIScrollBar;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 *
 * Bedienelemente zur Steuerung des Diagramms
 *
 */

class LineChart_UI_Impl implements LineChart_UI {

    /**
     * Shared margin for the zoom and scroll buttons, keeping them small.
     */
    private final static Insets buttonMargin = new Insets(2,2,2,2);

    /**
     * Receives every user action and supplies the data, the zoom interval and the chart painting.
     */
    private final LineChart_Model model;

    // ~==== Komponenten

    // Buttons
    private final UIButton buttonZoomOut;
    private final UIButton buttonScrollLeft;
    private final UIButton buttonScrollRight;
    // Checkboxen
    private final UICheckbox checkboxShowGrid;
    private final UICheckbox checkboxShowMinMax;
    private final UICheckbox checkboxCenterYScale;

    // Ausdruck-Optionen
    private final UILabel labelPrintStyleSelect;
    private final UIComboBox choiceComprPrintStyle;

    // Scrollbar
    private final UIScrollBar scrollbarZoom; // ZoomSlider

    private final UIPanel rootPanel; // Hauptpanel
    private final UIPanel panelChart; // Chart-Flaeche
    private final UIPanel panelButtons; // Panel fuer die Buttons

    private final CaptionToggleCtl toggleCaption;

    // ~==== Helfer fuer das Layout

    private static int buttonPos = 0;
    /**
     * Fixed toolbar columns: the static initializers run in declaration order, so POS_COPY is 0
     * and POS_TOGGLE_CAPTION is 11. A control added later still lands in its own column, whatever
     * order the add methods are called in.
     */
    private static final int
            POS_COPY = buttonPos++,
            POS_PRINT = buttonPos++,
            POS_ORIENTATION = buttonPos++,
            POS_SCROLL_LEFT = buttonPos++,
            POS_ZOOM_OUT = buttonPos++,
            POS_SCROLL_RIGHT = buttonPos++,
            POS_SHOW_GRID = buttonPos++,
            POS_SHOW_MIN_MAX = buttonPos++,
            POS_SHOW_YCENTERSCALE = buttonPos++,
            POS_LABEL_PRINT_STYLE = buttonPos++,
            POS_CHOICE_PRINT_STYLE = buttonPos++,
            POS_TOGGLE_CAPTION = buttonPos++;

    /**
     * One shared constraints object whose gridx alone is changed per control; row, anchor, fill
     * and insets stay the same for every toolbar cell.
     */
    private static GBC buttonGBC = new GBC(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0);


    /**
     * Overwrites gridx on the shared object, so its result must be used before the next call
     * changes it again.
     */
    private static GridBagConstraints buttonGBC(int x) {
        buttonGBC.gridx = x;
        return buttonGBC;
    }

    /**
     * Creates all components, builds the three-row layout, wires the listeners to the model and
     * applies the parameter colour; the optional controls are created here but not placed.
     */
    LineChart_UI_Impl(final ChartContext ctx, final LineChart_Model model) {

        this.model = model;
        final UIFactory uiFactory = ctx.getUIFactory();

        // ~==== Komponenten erzeugen

        rootPanel = uiFactory.newPanel();
        panelChart = uiFactory.newPanel();

        // Each relayout of the chart area makes the model recompute its layout for the new size.
        panelChart.addLayoutListener(new LayoutListener() {
            public void onLayout(UIComponent component) {
                model.updateLayout(true);
            }
        });

        buttonZoomOut = uiFactory.newButton();
        buttonScrollLeft = uiFactory.newButton();
        buttonScrollRight = uiFactory.newButton();
        checkboxShowGrid = uiFactory.newCheckbox();
        checkboxShowMinMax = uiFactory.newCheckbox();
        checkboxCenterYScale = uiFactory.newCheckbox();

        labelPrintStyleSelect = uiFactory.newLabel();
        scrollbarZoom = uiFactory.newScrollBar(0);
        choiceComprPrintStyle = uiFactory.newComboBox();

        // Keeps the print style combo at least 150 wide, even when its texts are short.
        choiceComprPrintStyle.limitMinimumWidth(150);

        toggleCaption = new CaptionToggleCtl(ctx, uiFactory);

        // The panel draws nothing itself; each repaint calls the model, which paints through a
        // GraphicsWrapper.
        panelChart.setPainter(new UIPainter() {
            public void paint(Graphics g, Dimension size) {
                model.paintChart(new GraphicsWrapper(g));
            }
        });

        // ~==== Layout aufbauen

        rootPanel.setLayout(new GridBagLayout());

        // At construction the toolbar holds only scrolling, zoom, grid and min-max, plus the
        // optional caption toggle; the grid columns of the other controls stay empty until their
        // add methods fill them.
        panelButtons = uiFactory.newPanel(new GridBagLayout());
        panelButtons.add(buttonScrollLeft, buttonGBC(POS_SCROLL_LEFT));
        panelButtons.add(buttonZoomOut, buttonGBC(POS_ZOOM_OUT));
        panelButtons.add(buttonScrollRight, buttonGBC(POS_SCROLL_RIGHT));
        panelButtons.add(checkboxShowGrid, buttonGBC(POS_SHOW_GRID));
        panelButtons.add(checkboxShowMinMax, buttonGBC(POS_SHOW_MIN_MAX));
        // The caption toggle is shown only when the legend parameter is enabled.
        if (ctx.getParameters().pLegendeEnabled) {
            panelButtons.add(toggleCaption, buttonGBC(POS_TOGGLE_CAPTION));
        }

        // Row 0 is the toolbar with no vertical weight, row 1 is the chart with weight 1 in both
        // directions so it takes all spare space, and row 2 is the scrollbar.
        rootPanel.add(panelButtons, new GBC(0, 0, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 2, 0, 2), 0, 0));

        rootPanel.add(panelChart, new GBC(0, 1, 1, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 1, 5), 0, 0));

        rootPanel.add(scrollbarZoom, new GBC(0, 2, 1, 1, 1, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));

        // ~==== Komponenten Konfigurieren

        buttonScrollLeft.setText("<");
        // Both scroll buttons start disabled; the model enables them through
        // setStateButtonScrollLeft and setStateButtonScrollRight.
        buttonScrollLeft.setEnabled(false);
        buttonScrollLeft.setMargin(buttonMargin);
        buttonScrollRight.setText(">");
        buttonScrollRight.setEnabled(false);
        buttonScrollRight.setMargin(buttonMargin);
        // Button zum Rauszommen
        buttonZoomOut.setEnabled(false);

        // Zoom out also starts disabled and only calls the model; the model decides the new
        // interval.
        buttonZoomOut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.onZoomOut();
            }
        });

        buttonZoomOut.setMargin(buttonMargin);

        // Checkbox "Gitter"
        checkboxShowGrid.addCheckboxListener(new UICheckboxListener() {
            // Only a repaint is needed, since the grid state is read back through
            // getStateShowGrid.
            public void stateChanged(UICheckbox checkbox) {
                panelChart.repaint();
            }
        });
        // The grid is shown by default.
        checkboxShowGrid.setSelected(true);

        // Checkbox "Min-Max"
        checkboxShowMinMax.setSelected(ctx.getParameters().pshowMinMaxValues);

        // Writes the choice back into the shared parameters, recomputes min/max only when data is
        // already loaded (getData is null before that), then repaints.
        checkboxShowMinMax.addCheckboxListener(new UICheckboxListener() {
            public void stateChanged(UICheckbox checkbox) {
                ctx.getParameters().pshowMinMaxValues = checkbox.isSelected();
                if (model.getData() != null) {
                    model.getData().calculateMinMaxValues();
                }
                panelChart.repaint();
            }
        });

        // Checkbox "Y-Achse"
        checkboxCenterYScale.addCheckboxListener(new UICheckboxListener() {
            // Centring changes the Y scale, so the layout must be recomputed before the repaint,
            // or the old scale would be drawn.
            public void stateChanged(UICheckbox checkbox) {
                model.updateLayout(true);
                panelChart.repaint();
            }
        });
        // Centring is on by default.
        checkboxCenterYScale.setSelected(true);

        buttonScrollLeft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.onScrollLeft();
            }
        });
        buttonScrollRight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                model.onScrollRight();
            }
        });

        // Scrollbar
        scrollbarZoom.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                // The scrollbar position becomes the start of the zoom window and its visible
                // amount the window width.
                model.onScroll(scrollbarZoom.getValue(),scrollbarZoom.getVisibleAmount());
            }
        });
        // default
        scrollbarZoom.setValues(0, 0, 0, 0);

        // Maus-Listener zur Selektion mit der Maus
        panelChart.getComponent().addMouseListener(model.getChartMouseListener());
        // Mouse selection is handled by listeners that the model supplies, attached to the
        // underlying chart component.
        panelChart.getComponent().addMouseMotionListener(model.getChartMouseMotionListener());

        // ~==== Farben setzen

        panelChart.setBackground(Color.white);

        Color pColor = ctx.getParameters().pColor;

        rootPanel.setBackground(pColor);
        // The parameter colour replaces the white background set just above.
        panelChart.setBackground(pColor);
        panelButtons.setBackground(pColor);
        checkboxShowGrid.setBackground(pColor);
        checkboxShowMinMax.setBackground(pColor);
        checkboxCenterYScale.setBackground(pColor);
        labelPrintStyleSelect.setBackground(pColor);

        // Right-aligned so the label sits against the combo box to its right.
        labelPrintStyleSelect.setAlignRight();
    }

    /**
     * Sets all visible texts and refills the combo, clearing it first so repeated calls do not
     * duplicate the entries.
     */
    public void initTexts(TextResources txt) {
        checkboxShowGrid.setText(txt.grid.get());
        checkboxShowMinMax.setText(txt.minMax.get());
        checkboxCenterYScale.setText(txt.yCenter.get());

        buttonZoomOut.setText(txt.tab_chartGraph_zoomout.get());

        UIComboBoxItem[] comboPrintStyles;
        choiceComprPrintStyle.removeAll();

        labelPrintStyleSelect.setText(txt.tab_chartGraph_ModeDialog_Title.get() + ":");
        comboPrintStyles = new UIComboBoxItem[5];
        comboPrintStyles[0] = new UIComboBoxItem(txt.tab_chartGraph_ModeDialog_Max.get());
        comboPrintStyles[1] = new UIComboBoxItem(txt.tab_chartGraph_ModeDialog_Min.get());
        comboPrintStyles[2] = new UIComboBoxItem(txt.tab_chartGraph_ModeDialog_MinMax.get());
        comboPrintStyles[3] = new UIComboBoxItem(txt.tab_chartGraph_ModeDialog_Avg.get());
        comboPrintStyles[4] = new UIComboBoxItem(txt.tab_chartGraph_ModeDialog_MinMaxFilled.get());

        // Items are added in array order, so combo index i matches comboPrintStyles[i].
        for (int i = 0; i < comboPrintStyles.length; i++) {
            choiceComprPrintStyle.addItem(comboPrintStyles[i]);
        }

        // Vorauswahl: MinMaxFilled
        choiceComprPrintStyle.setSelectedIndex(4);
    }

    public UIComponent getRootComponent() {
        return rootPanel;
    }

    // Interface-Methoden

    public boolean getStateShowGrid() {
        return checkboxShowGrid.isSelected();
    }

    public boolean getStateShowMinMax() {
        return checkboxShowMinMax.isSelected();
    }

    /**
     * Returns the combo index in initTexts order: 0 Max, 1 Min, 2 MinMax, 3 Avg, 4 MinMaxFilled.
     */
    public int getCompressedPrintStyle() {
        return choiceComprPrintStyle.getSelectedIndex();
    }


    public Dimension getChartSize() {
        return panelChart.getSize();
    }

    /**
     * Maps the full data range onto the scrollbar bounds and the zoom interval onto its thumb;
     * both model.getData() and model.getInterval() must be non-null. Example: data 0..1000 and
     * zoom 200..300 give setValues(200, 100, 0, 1000).
     */
    public void updateScrollbar() {

        IndexEntry data = model.getData();

        int firstTotal=data.getStartIndex();
        int lastTotal=data.getEndIndex();
        IndexEntry zoomIntervalIndex = model.getInterval();
        int firstZoom=zoomIntervalIndex.getStartIndex();
        int lastZoom=zoomIntervalIndex.getEndIndex();
        int minimum = firstTotal;
        int value = firstZoom;
        int maximum = lastTotal;
        int visibleAmount = lastZoom-firstZoom;

        scrollbarZoom.setValues(value, visibleAmount, minimum, maximum);

    }

    public void setStateButtonScrollLeft(boolean enabled) {
        buttonScrollLeft.setEnabled(enabled);
    }

    public void setStateButtonScrollRight(boolean enabled) {
        buttonScrollRight.setEnabled(enabled);
    }

    public void setStateButtonZoomOut(boolean enabled) {
        buttonZoomOut.setEnabled(enabled);
    }

    /**
     * Lays out the root container again, then repaints the chart.
     */
    public void updateView() {
        rootPanel.getContainer().doLayout();
        panelChart.repaint();
    }

    public void setChartPaneCursor(Cursor cursor) {
        panelChart.getComponent().setCursor(cursor);
    }

    /**
     * Draws straight onto the component in XOR mode with white, so drawing the same rectangle a
     * second time restores the pixels and erases it; the Graphics obtained here is disposed after
     * use.
     */
    public void drawSelectionRect(int x, int y, int width, int height) {
        Graphics chartGraphics = panelChart.getComponent().getGraphics();
        chartGraphics.setXORMode(Color.white);
        chartGraphics.drawRect(x, y, width, height);
        chartGraphics.dispose();
    }

    /**
     * The label is anchored east with no fill, next to the combo in the following column; doLayout
     * makes both appear at once.
     */
    public void addPrintStyleButtons() {
        panelButtons.add(labelPrintStyleSelect, new GBC(POS_LABEL_PRINT_STYLE, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                                                    GridBagConstraints.NONE, new Insets(1, 1, 1, 0), 0, 0));

        panelButtons.add(choiceComprPrintStyle, buttonGBC(POS_CHOICE_PRINT_STYLE));
        panelButtons.getContainer().doLayout();
    }

    /**
     * The copy control always takes column 0, the leftmost.
     */
    public void addCopyButton(UIComponent comp) {
        panelButtons.add(comp, buttonGBC(POS_COPY));
    }

    /**
     * Print and orientation take columns 1 and 2, between copy and the scroll buttons.
     */
    public void addPrintButtons(UIComponent print, UIComponent orientation) {
        panelButtons.add(print, buttonGBC(POS_PRINT));
        panelButtons.add(orientation, buttonGBC(POS_ORIENTATION));
    }

    /**
     * Places the Y-center checkbox, which is created and wired in the constructor but not shown
     * before this call.
     */
    public void addYCenterCheckBox() {
        panelButtons.add(checkboxCenterYScale, buttonGBC(POS_SHOW_YCENTERSCALE));
    }

    public boolean getStateCheckYCenter() {
        return checkboxCenterYScale.isSelected();
    }
}
