/*
 * The contract Distribution needs from its user interface. It supplies the text and data setup,
 * the chart size, and the grid and sum checkbox states. It also takes repaint requests and
 * receives the copy and print buttons. ChartMouseAdapter is the listener base through which chart
 * mouse moves reach Distribution.
 */
package de.lornerio.chart.distribution;

import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.TextResources;
import de.lornerio.chart.impl.IdxDay;
import de.lornerio.chart.impl.IdxWeekOfYear;
import de.lornerio.chart.ui.UIComponent;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public interface Distribution_UI {

   
  public abstract void initTexts(TextResources texte);

  /**
   * Initialisiere die UI mit den Daten der Datei.
   */
  public abstract void initData(IdxDay[] idx_days,
                                IdxWeekOfYear[] idx_weeks,
                                ProfileSetting[] profiles);

  public abstract UIComponent getRootComponent();

  public abstract boolean getShowGrid();
  /**
   * When true, Distribution draws cumulative curves against a fixed 100% x axis instead of bars.
   */
  public abstract boolean getStateCheckboxSum();

  public abstract void repaint();

  /**
   * Distribution uses this size for clipboard images and PDF printing.
   */
  public abstract Dimension getChartSize();

  public abstract void addChartMouseAdapter(ChartMouseAdapter mouseListener);

  public abstract void addCopyButton(UIComponent compo);

  /**
   * Uebergibt Druckbuttons.
   */
  public abstract void addPrintButtons(UIComponent firstButton, UIComponent secondButton);


  /**
   * Empty bodies for the unused events, so a subclass only implements moving and exiting.
   */
  abstract class ChartMouseAdapter implements MouseMotionListener, MouseListener {

    public void mouseClicked(MouseEvent e) { }
    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }
    public void mouseEntered(MouseEvent e) { }
    public void mouseDragged(MouseEvent e) { }

    public abstract void mouseMoved(MouseEvent e);
    public abstract void mouseExited(MouseEvent e);

  }

}
