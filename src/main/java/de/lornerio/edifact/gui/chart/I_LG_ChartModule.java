package de.lornerio.edifact.gui.chart;

import de.lornerio.xml.Element;

import java.awt.Graphics;

/**
 * This Interface defines the methods a chart module must implement.
 */
public interface I_LG_ChartModule {

  /**
   * The name is spelled isInitialzed, and implementations must use exactly that name.
   */
  boolean isInitialzed();

  void init(Graphics graphics);

  void onShowChart(Element xml);

}
