/*
 * Line-chart module that draws each active profile of every loaded file into a ChartPane and lets
 * the user zoom and scroll along the index axis with mouse and buttons. The anonymous model
 * receives UI calls, and the inner mouse adapter turns presses, drags and releases into zoom
 * requests. Both set the pane's interval, then refresh the UI's buttons, scrollbar and view. Each
 * zoom nests a ZoomInterval on the current interval, so zooming out walks back up the parent
 * chain. initialize must run before painting or mouse handling, since it creates the pane and the
 * plot corners they use; the same drawing path serves screen, clipboard and PDF.
 */
package de.lornerio.chart.linechart;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.ChartFileData;
import de.lornerio.chart.ChartModule;
import de.lornerio.chart.ChartPane;
import de.lornerio.chart.ChartPaneContainer;
import de.lornerio.chart.ClipboardImage;
import de.lornerio.chart.ClipboardService;
import de.lornerio.chart.ClipboardWriter;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.ProfileChangeEvent;
import de.lornerio.chart.ProfileChangeListener;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.SimpleGraphics;
import de.lornerio.chart.ZoomInterval;
import de.lornerio.chart.print.PdfPrintable;
import de.lornerio.chart.print.PdfScriptWriter;
import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UIComponent;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class LineChart implements ChartModule, ClipboardWriter, PdfPrintable {

  private static final String cvs_revision = "$Revision: 4.0.2.7 $";
  public static final String cvs_date = "$Date: 2009/09/04 07:10:18 $";

  /**
   * Smallest index span a zoom may produce; an interval this long or shorter cannot be zoomed
   * further, and inside the plot it keeps the default cursor.
   */
  private static final int minZoomLength = 20;

  /**
   * Created in the constructor with the model below, so the view calls back into this chart
   * through that model.
   */
  private final LineChart_UI ui;

 protected final ChartContext ctx;

  protected ChartData data = null;
  protected ChartPane chartPane = null;

  /**
   * True while the visible interval is longer than minZoomLength; it gates click and drag zoom in
   * the mouse adapter and is recomputed after each zoom in or out.
   */
  private boolean canZoomIn = false;
  /**
   * Bottom-left and top-right corners of the plot area in pane pixels, taken from the pane in
   * initialize; screen y grows downward, so the origin has the larger y.
   */
  protected Point posChartOrigin = null;
  protected Point posChartTopRight = null;


  /**
   * Mouse handler for the pane. A left drag inside the plot selects an x range to zoom into, and a
   * left click there zooms by half the plot width. A right click zooms out. A left click on a
   * label below the plot zooms to that label's index range. Every move also publishes the cursor
   * position to the data.
   */
  private class ChartGraph_ChartMouseAdapter implements MouseMotionListener, MouseListener {

    private Cursor cursorDefault = Cursor.getDefaultCursor();
    private Cursor cursorZoomable = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    /**
     * Press position, used as the fixed edge of the drag rectangle and for the 3-pixel drag
     * threshold.
     */
    private int mouseDownX = 0;
    private int mouseDownY = 0;
    /**
     * Last x at which the selection rectangle was drawn, so it can be erased there before
     * redrawing.
     */
    private int lastDragX = 0;
    /**
     * Whether the press was inside the plot; drags and click zooms act only when it was.
     */
    private boolean wasInChart = false;
    private boolean draggingZoom = false;
    
    /**
     * Inclusive test against the plot corners; because the origin is the bottom corner, y must lie
     * between topRight.y and origin.y.
     */
    protected boolean isInChart(int x, int y) {
      return x >= posChartOrigin.x && x <= posChartTopRight.x
              && y <= posChartOrigin.y && y >= posChartTopRight.y;
    }

    public void mouseEntered(MouseEvent e) {
      updateCursor(e.getX(), e.getY());
    }

    /**
     * Leaving the pane clears the cursor values with index -1 and NaN, so no point is reported.
     */
    public void mouseExited(MouseEvent e) {
      ui.setChartPaneCursor(cursorDefault);
      if (data != null) {
        ((ChartFileData) data).setCurrentCursorValues(-1, Double.NaN);
      }
    }

    public void mousePressed(MouseEvent mouseEvent) {
      // Reset on each press, so a plain click is not treated as the end of an earlier drag.
      draggingZoom = false;
      mouseDownX = mouseEvent.getX();
      mouseDownY = mouseEvent.getY();
      wasInChart = isInChart(mouseDownX, mouseDownY);
      mouseEvent.consume();
    }
    
    public void mouseReleased(MouseEvent e) {
      if (e.isConsumed()) {
        return;
      }
      int mouseUpX = e.getX();
      int mouseUpY = e.getY();

      // A drag ended: the rectangle is drawn once more at its last position to remove it, then the
      // range from press x to release x is zoomed; onZoomIn orders the two ends itself.
      if (draggingZoom) {
        drawSelectionRect(mouseDownX, lastDragX);
        draggingZoom = false;
        model.onZoomIn(mouseDownX, mouseUpX);
        updateCursor(mouseUpX, mouseUpY);
      }
      else {
        if (wasInChart) {
          if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0) { // right button: zoom-out
            model.onZoomOut();
            updateCursor(mouseUpX, mouseUpY);
          }
          else if (((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0) && canZoomIn) {
            // A window of half the plot width centred on the click, e.g. a plot 400 px wide gives
            // 200, so the range runs from x-100 to x+100.
            int zoomWidth = (posChartTopRight.x - posChartOrigin.x) / 2;
            model.onZoomIn(mouseUpX - zoomWidth / 2, mouseUpX + zoomWidth / 2);
            updateCursor(mouseUpX, mouseUpY);
          }
        }
        else {
          // Outside the plot only a left click on an axis label acts, zooming straight to that
          // label's start and end indexes.
          if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0) { // left button: zoom into label interval
            IndexEntry labelIndex = chartPane.getLabelIndexUnderCursor(mouseUpX, mouseUpY);
            if (labelIndex != null) {
              zoomInIndexes(labelIndex.getStartIndex(), labelIndex.getEndIndex());
              updateCursor(mouseUpX, mouseUpY);
            }
          }
        }
      }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
      // Only a left drag that began inside the plot, while zooming is still allowed, draws a
      // selection.
      if ((wasInChart) && (canZoomIn) && ((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0)) {
        if (draggingZoom) {
          // first erase old position
          drawSelectionRect(mouseDownX, lastDragX);
        }
        else {
          int x = e.getX();
          int y = e.getY();
          // start dragging only if the user really intends to drag
          // with the mouse button - go on only if the distance in
          // any direction is at least 3
          if ((x - mouseDownX >= 3) || (mouseDownX - x >= 3)
                  || (y - mouseDownY >= 3) || (mouseDownY - y >= 3)) {
            draggingZoom = true;
            lastDragX = x;
          }
          else {
            return;
          }
        }
        // Stored before drawing, so the next drag or the release erases exactly this rectangle.
        lastDragX = e.getX();
        // draw new selection rectangle
        drawSelectionRect(mouseDownX, lastDragX);
      }
    }

    public void mouseMoved(MouseEvent e) {
      updateCursor(e.getX(), e.getY());
      e.consume();
    }

    /**
     * Picks the cursor shape and publishes the data index and y value under the pointer to the
     * data, and to the compare data when present, using the compare data's own interval mapping.
     */
    protected void updateCursor(int x, int y) {
      if (chartPane == null) {
        return;
      }
      IndexEntry interval = chartPane.getInterval();

      // Grouped as (zoomable interval and inside the plot) or (below the plot and over a label),
      // since && binds tighter than ||.
      if ((interval.intervalLength() > minZoomLength) && isInChart(x, y)
          || (y > posChartOrigin.y)
          && (chartPane != null) && chartPane.getLabelIndexUnderCursor(x, y) != null) {
        ui.setChartPaneCursor(cursorZoomable);
      }
      else {
        ui.setChartPaneCursor(cursorDefault);
      }

      // Outside the plot the values are reset to -1 and NaN, as on mouse exit.
      if (isInChart(x, y) && (chartPane != null)) {
        int idxUnderCursor = chartPane.getIndexForXPos(x, interval);
        double yVal = chartPane.getValueforY(y);
        ((ChartFileData) data).setCurrentCursorValues(idxUnderCursor, yVal);
        ChartFileData compData = data.getCompareData();
        if (compData != null) {
          IndexEntry compInterv = chartPane.getCompareInterval(compData);
          idxUnderCursor = chartPane.getIndexForXPos(x, compInterv);
          compData.setCurrentCursorValues(idxUnderCursor, yVal);
        }
      }
      else {
        ((ChartFileData) data).setCurrentCursorValues(-1, Double.NaN);
      }
    }

    /**
     * Orders the two x values so the width is never negative, e.g. x1=300 and x2=120 draw from 120
     * with width 180; the rectangle spans the full plot height.
     */
    protected void drawSelectionRect(int x1, int x2) {
      int fromX;
      int toX;

      if (x2 < x1) {
        fromX = x2;
        toX = x1;
      }
      else {
        fromX = x1;
        toX = x2;
      }
      ui.drawSelectionRect(fromX, posChartTopRight.y, toX-fromX, posChartOrigin.y - posChartTopRight.y);
    }
  }

  private final ChartGraph_ChartMouseAdapter chartMouseAdapter = new ChartGraph_ChartMouseAdapter();

  /**
   * Model the UI drives; each action changes the pane's interval and then refreshes layout, button
   * states, scrollbar and view.
   */
  private final LineChart_Model model = new LineChart_Model()
  {

    // With newData the y scale is recomputed first, honouring the y-centre checkbox; otherwise
    // only the graph layout is fitted to the current chart size.
    public void updateLayout(boolean newData)  {
      if (chartPane != null) {
        if (newData) {
          chartPane.calculateYScale(ui.getStateCheckYCenter());
        }
        chartPane.calculateGraphLayout(ui.getChartSize());
      }
    }

    public void paintChart(SimpleGraphics g) {
      if (chartPane == null) {
        return;
      }
      Dimension dim = ui.getChartSize();

      // Paints only when the plot has positive width and height; the white fill clears the whole
      // chart size before labels, profiles and the optional grid are drawn in that order.
      if ((posChartOrigin.y > posChartTopRight.y) && (posChartOrigin.x < posChartTopRight.x)) {

        g.setPaintMode();
        g.setColor(Color.white);
        g.fillRect(0, 0, dim.width, dim.height);
        chartPane.paintChartLabels(g);
        paintData(g);
        if (ui.getStateShowGrid()) {
          chartPane.paintGrid(g);
        }
      }
    }

    public MouseListener getChartMouseListener() {
      return chartMouseAdapter;
    }

    public MouseMotionListener getChartMouseMotionListener() {
      return chartMouseAdapter;
    }

    // Takes pixel x positions, maps them to data indexes in the current interval and widens the
    // range to at least minZoomLength before zooming.
    public void onZoomIn(int mouseXFrom, int mouseXTo)
    {
      IndexEntry interv = chartPane.getInterval();
      if (interv.intervalLength() <= minZoomLength) {
        return;
      }
      if (mouseXFrom > mouseXTo) {
        int tmp = mouseXFrom;
        mouseXFrom = mouseXTo;
        mouseXTo = tmp;
      }

      int iFrom = chartPane.getIndexForXPos(mouseXFrom, interv);
      // The pixel after mouseXTo maps to the first index past the selection, so one is subtracted
      // to keep the end inclusive.
      int iTo = chartPane.getIndexForXPos(mouseXTo + 1, interv) - 1;
      // A too-short selection is re-centred: e.g. iFrom=100 and iTo=110 give
      // iFrom=100+(110-20-100)/2=95 and iTo=115, a span of 20 around the same middle.
      if ((iFrom + minZoomLength) > iTo) {
        iFrom = iFrom + (iTo - minZoomLength - iFrom) / 2;
        if (iFrom < 0) {
          iFrom = 0;
        }
        iTo = iFrom + minZoomLength;
        // If the widened range runs past the data end, it is shifted back to end there.
        if (iTo > data.getEndIndex()) {
          iTo = data.getEndIndex ();
          iFrom = iTo - minZoomLength;
        }
      }
      zoomInIndexes(iFrom, iTo);
    }

    // Restores the parent of the current zoom interval; the unzoomed interval has no parent, so
    // then only the zoom-out button is disabled.
    public void onZoomOut() {
      IndexEntry currentInterv = chartPane.getInterval();

      if (currentInterv instanceof ZoomInterval) {
        IndexEntry newInterval = ((ZoomInterval) currentInterv).parent;
        chartPane.setInterval(newInterval);
        model.updateLayout(false);
        canZoomIn = newInterval.intervalLength() > minZoomLength;
        ui.updateView();
        // Zoom-out stays enabled only while the restored interval is itself a zoom.
        if (!(newInterval instanceof ZoomInterval)) {
          ui.setStateButtonZoomOut(false);
        }
        ui.setStateButtonScrollLeft(newInterval.getStartIndex() > data.getStartIndex());
        ui.setStateButtonScrollRight(newInterval.getEndIndex() < data.getEndIndex());
        ui.updateScrollbar();
      }
      else {
        ui.setStateButtonZoomOut(false);
      }
    }

    // Moves the current zoom window to start at newStartIdx with visibleCount more indexes, then
    // shifts it back inside the data; the unzoomed interval is not moved.
    public void onScroll(int newStartIdx, int visibleCount) {
      if (!(chartPane != null)) {
        return;
      }
      IndexEntry currentInterv = chartPane.getInterval();

      if (currentInterv instanceof ZoomInterval) {
        ZoomInterval zoomInterv = (ZoomInterval) currentInterv;
        zoomInterv.startIdx = newStartIdx;
        zoomInterv.endIdx = zoomInterv.startIdx + visibleCount;
        if (zoomInterv.startIdx < data.getStartIndex()) {
          int diff = data.getStartIndex() - zoomInterv.startIdx;
          zoomInterv.startIdx += diff;
          zoomInterv.endIdx += diff;
        }
        // e.g. data ending at 1000 with start 990 and count 50 gives end 1040, so both ends move
        // back by 40 to 950..1000.
        if (zoomInterv.endIdx > data.getEndIndex()) {
          int diff = zoomInterv.endIdx - data.getEndIndex();
          zoomInterv.startIdx -= diff;
          zoomInterv.endIdx -= diff;
        }
        // If the window is longer than the data, the shift back can push the start below the data
        // start, so the start is clamped there.
        if (zoomInterv.startIdx < data.getStartIndex()) {
          zoomInterv.startIdx = data.getStartIndex();
        }
        model.updateLayout(false);
        ui.setStateButtonScrollLeft(currentInterv.getStartIndex() > data.getStartIndex());
        ui.setStateButtonScrollRight(currentInterv.getEndIndex() < data.getEndIndex());
        ui.updateView();
      }
    }

    public void onScrollLeft() {
      IndexEntry currentInterv = chartPane.getInterval();

      if (currentInterv instanceof ZoomInterval) {
        // scrollLeft reports whether the interval moved; buttons, layout, scrollbar and view are
        // refreshed only then.
        if (((ZoomInterval) currentInterv).scrollLeft() == true) {
          ui.setStateButtonScrollLeft(currentInterv.getStartIndex() > data.getStartIndex());
          ui.setStateButtonScrollRight(currentInterv.getEndIndex() < data.getEndIndex());
          model.updateLayout(false);
          ui.updateScrollbar();
          ui.updateView();
        }
      }
      else {
        ui.setStateButtonScrollLeft(false);
      }
    }

    public void onScrollRight() {
      IndexEntry currentInterv = chartPane.getInterval();

      if (currentInterv instanceof ZoomInterval) {
        if (((ZoomInterval) currentInterv).scrollRight() == true) {
          ui.setStateButtonScrollLeft(currentInterv.getStartIndex() > data.getStartIndex());
          ui.setStateButtonScrollRight(currentInterv.getEndIndex() < data.getEndIndex());
          model.updateLayout(false);
          ui.updateView();
        }
        // Unlike scrolling left, the scrollbar is updated here even when the interval did not
        // move.
        ui.updateScrollbar();
      }
      else {
        ui.setStateButtonScrollRight(false);
      }
    }

    public ChartFileData getData() {
      return data;
    }

    public IndexEntry getInterval() {
      return chartPane.getInterval();
    }

  };
  
  /**
   * Callbacks the pane uses: compressed paint mode requests are ignored, and the min/max display
   * follows the UI checkbox.
   */
  private final ChartPaneContainer chartPaneContainer = new ChartPaneContainer () {

    public void setCompressedPaintMode(boolean compressed) {
    }

    public boolean getShowMinMax() {
      return ui.getStateShowMinMax();
    }

  };

  /**
   * The UI is built here, but the pane and data exist only after initialize.
   */
  public LineChart(ChartContext ctx) {
    this.ctx = ctx;
    ui = new LineChart_UI_Impl(ctx, model);
  }

  /**
   * Creates the pane, takes its plot corners, registers profile listeners and computes the first
   * layout with a new y scale.
   */
  public void initialize(ChartData chartData) {
    data = chartData;
    chartPane = new ChartPane(ctx, chartData, chartPaneContainer, true);
    posChartOrigin = chartPane.posChartOrigin;
    posChartTopRight = chartPane.posChartTopRight;

    canZoomIn = chartData.intervalLength() > minZoomLength;
    ui.initTexts(ctx.getTextResources());
    ui.updateScrollbar();
    
    // Activation, data or scale changes need a new y scale and layout; a colour change needs only
    // a repaint.
    ProfileChangeListener listener = new ProfileChangeListener() {
      public void profileSettingChanged(ProfileChangeEvent event) {
        if (event.activationChanged() || event.dataChanged() || event.scaleChanged()) {
          model.updateLayout(true);
          ui.updateView();
        }
        else if (event.colorChanged()) {
          ui.updateView();
        }
      }      
    };
    // One listener instance is registered on every profile of every file.
    ChartFileData[] fileDatas = chartData.getFileData();
    for (int iDt = 0; iDt < fileDatas.length; iDt++) {
      ProfileSetting[] profiles = fileDatas[iDt].getProfiles(); 
      for (int iPrfl = 0; iPrfl < profiles.length; iPrfl++) {
        profiles[iPrfl].addChangeListener(listener);      
      }
    }
    initSpecial();

    model.updateLayout(true);
  }

  /**
   * Adds print style buttons only when both print-style selection and a print service are enabled,
   * and the y-centre checkbox when its parameter is set.
   */
  protected void initSpecial() {
    if (ctx.getParameters().pPrintStyleSelect && ctx.getParameters().pPrintServiceAvailable) {
      ui.addPrintStyleButtons();
    }
    if (ctx.getParameters().pYCenter) {
      ui.addYCenterCheckBox();
    }
  }

  public String getName() {
    return ctx.getTextResources().tab_chartGraph_name.get();
  }
  
  public String getVersion() {
    // Returns the text between the first colon and the final character of the revision string,
    // trimmed.
    return cvs_revision.substring(cvs_revision.indexOf(":") + 1, cvs_revision.length() - 1).trim();
  }

  public UIComponent getRootComponent() {
    return ui.getRootComponent();
  }
  
  public UIComponent getSpecialLegende() {
    // not used for this module
    return null;
  }

  /**
   * Draws profiles file by file, in profile order; null or inactive profiles are skipped.
   */
  protected void paintData(SimpleGraphics g) {
    ChartFileData[] fileDatas = data.getFileData();
    for (int iDt = 0; iDt < fileDatas.length; iDt++) {
      int cProfiles = fileDatas[iDt].getProfileCount();
      for (int iPrfl = 0; iPrfl < cProfiles; iPrfl++) {
        ProfileSetting prfl = fileDatas[iDt].getProfile(iPrfl);
        if ((prfl != null) && prfl.isActive()) {
          chartPane.paintProfile(g, prfl);
        }
      }
    }
  }

  /**
   * The new ZoomInterval's parent is the current interval, so onZoomOut can step back one level;
   * scroll buttons are enabled only where data lies beyond the new ends.
   */
  private void zoomInIndexes(int iFrom, int iTo) {
    IndexEntry newInterv = new ZoomInterval(data, chartPane.getInterval(), iFrom, iTo, false);
    chartPane.setInterval(newInterv);
    model.updateLayout(false);
    canZoomIn = newInterv.intervalLength() > minZoomLength;
    ui.setStateButtonZoomOut(true);
    ui.setStateButtonScrollLeft(iFrom > data.getStartIndex());
    ui.setStateButtonScrollRight(iTo < data.getEndIndex());
    ui.updateScrollbar();
    ui.updateView();
  }

  public void addClipboardButton(UIComponent uiComponent) {
    ui.addCopyButton(uiComponent);
  }

  /**
   * Renders the same chart as the screen into an image of the current chart size and places it on
   * the clipboard.
   */
  public void copyToClipboard(ClipboardService clipboardService) {
    ClipboardImage clipImage = clipboardService.initClipboardImage(ui.getChartSize());
    model.paintChart(clipImage);
    clipImage.copyToClipboard();
  }

  public void addPrintButtons(UIButton printButton, UIButton printPreviewButton) {
    ui.addPrintButtons(printButton, printPreviewButton);
  }

  public Dimension getChartSize() {
    return ui.getChartSize();
  }

  /**
   * Same drawing order as paintChart, but without the white background or the size check; it
   * always reports success.
   */
  public boolean printChart(PdfScriptWriter pgs) {
    chartPane.paintChartLabels(pgs);
    paintData(pgs);
    if (ui.getStateShowGrid()) {
      chartPane.paintGrid(pgs);
    }
    return true;
  }

  public void printLegende(PdfScriptWriter pgs, int width) {
    data.printLegende(pgs, width);
  }

  public void fillParametersForPrinting(Vector parameterName, Vector parameterValue) {
    data.fillParametersForPrinting(parameterName, parameterValue);
  }

}
