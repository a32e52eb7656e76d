/*
 * View side of the line chart. The model reads chart size and checkbox states from it, and drives
 * scrollbar, button states, cursor and drag rectangle. Extra buttons and controls are added to it
 * during setup.
 */
package de.lornerio.chart.linechart;

import de.lornerio.chart.TextResources;
import de.lornerio.chart.ui.UIComponent;

import java.awt.Cursor;
import java.awt.Dimension;

interface LineChart_UI {

  void initTexts(TextResources texts);
  void addPrintStyleButtons();
  
  boolean getStateShowGrid();
  boolean getStateShowMinMax();
  boolean getStateCheckYCenter();
  int getCompressedPrintStyle();

  UIComponent getRootComponent();
  Dimension getChartSize();

  void updateScrollbar();
  void setStateButtonScrollLeft(boolean state);
  void setStateButtonScrollRight(boolean state);
  void setStateButtonZoomOut(boolean state);
  void updateView();
  void setChartPaneCursor(Cursor cursor);
  /**
   * Takes left x, top y, width and height in pane pixels; the mouse adapter passes the ordered
   * drag span and the full plot height.
   */
  void drawSelectionRect(int fromX, int topY, int width, int height);
  
  void addCopyButton(UIComponent uiComponent);
  void addPrintButtons(UIComponent printButton, UIComponent printPreviewButton);
  void addYCenterCheckBox();

}
