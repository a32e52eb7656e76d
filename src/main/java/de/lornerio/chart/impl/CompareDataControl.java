/*
 * Builds a panel for the comparison data: a label with the comparison legend text on the given
 * color and, when pshowActualValues is set, a second label that a listener on the chart data keeps
 * filled with cursor text. The color setters pass straight through to the panel.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartDataListener;
import de.lornerio.chart.ChartFileData;
import de.lornerio.chart.ui.GBC;
import de.lornerio.chart.ui.UIBaseComponent;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UILabel;
import de.lornerio.chart.ui.UIPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class CompareDataControl implements UIBaseComponent
{
  private final UIPanel uiComponent;

  CompareDataControl(final ChartContext context, UIFactory fac, ChartFileData dat, Color col)
  {
    UIPanel p = fac.newPanel(new GridBagLayout());
    uiComponent = p;
    UILabel labelCompareData = fac.newLabel(context.getTextResources().legende_CompareData.get());

    labelCompareData.setAlignLeft();
    labelCompareData.setBackground(col);

    p.add(labelCompareData, new GBC(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));

    if (context.getParameters().pshowActualValues)
    {
      final UILabel labelCursorTime = fac.newLabel();

      p.add(labelCursorTime, new GBC(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
      labelCursorTime.setAlignLeft();
      labelCursorTime.setBackground(col);

      ChartDataListener l = new ChartDataListener()
        {
          public void setCurrentCursorValues(String defaultCursorText, String compareCursorText)
          {
            // Only the default cursor text is shown; the compare cursor text passed alongside it
            // is ignored here.
            labelCursorTime.setText(defaultCursorText);
          }
        };
      // Registering on dat ties this label to that data's cursor updates from now on.
      dat.addChartDataListener(l);
    }
  }

  /**
   * @see de.lornerio.chart.ui.UIBaseComponent#getComponent()
   */
  public Component getComponent()
  {
    return uiComponent.getComponent();
  }

  /**
   * @see de.lornerio.chart.ui.UIBaseComponent#setBackground(java.awt.Color)
   */
  public void setBackground(Color col)
  {
    // Colors the panel itself; the labels were given col explicitly in the constructor and keep
    // it.
    uiComponent.setBackground(col);
  }

  /**
   * @see de.lornerio.chart.ui.UIBaseComponent#setForeground(java.awt.Color)
   */
  public void setForeground(Color col)
  {
    uiComponent.setForeground(col);
  }
}
