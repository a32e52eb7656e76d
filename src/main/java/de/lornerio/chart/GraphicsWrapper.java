/*
 * Adapts an AWT Graphics context to SimpleGraphics, handing most calls straight to the wrapped
 * context. Dotted lines are emulated by drawing single pixels at a fixed step taken from a small
 * pattern table. Polygon calls are not supported and throw, and isPdf reports false.
 */
package de.lornerio.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class GraphicsWrapper implements SimpleGraphics {

  private final Graphics g;

  public GraphicsWrapper(Graphics g) {
    this.g = g;
  }

  private static class MyStroke {
    float dotSize;
    int   dotGap;
    int   startGap;

    MyStroke (float dotSize, int dotGap, int startGap) {
      this.dotSize = dotSize; this.dotGap = dotGap; this.startGap = startGap;
    }
  }
  /**
   * Pattern table indexed by the drawDottedLine pattern number; each step between dots is dotGap +
   * 1 pixels, starting startGap pixels after the start point.
   */
  private static final MyStroke[] rasterStrokes = { new MyStroke(0.5f, 4, 1),
                                                      new MyStroke(0.5f, 2, 0),
                                                      new MyStroke(0.8f, 1, 1),
                                                      new MyStroke(0.8f, 1, 0) };

  /**
   * Defined Settings for line-style:
  *   0 -> Linienart fein gestrichelt (1,4)
  *   1 -> Linienart              (0,2)
  *   2 -> Linienart fein durchgezogen (1,1)
  *   3 -> Linienart durchgezogen
   */
  public void drawDottedLine(int sx, int sy, int ex, int ey,
                             int error_pattern_nr
                            ) {

    // Pattern numbers outside the table draw nothing and raise no exception.
    if (error_pattern_nr < 0 ||
        error_pattern_nr >= rasterStrokes.length) {
      return; // ungueltiges Muster: nichts zu tun
    }

    MyStroke myStroke = rasterStrokes[error_pattern_nr];

    // Because sx equals ex, each drawLine in this loop paints a single point.
    if (sx==ex) // gleiche x-Werte
      {
        // Only runs when sy <= ey; a reversed line draws nothing. Example: pattern 0 from y=10 to
        // 20 gives dots at 11 and 16, and pattern 3 gives 10, 12, ... 20.
        for (int dy = sy + myStroke.startGap; dy <= ey; dy+=myStroke.dotGap + 1)
          g.drawLine(sx, dy, ex, dy);
      }
    else if (sy == ey) // gleiche y-Werte
      {
        // Same stepping along x; the loop draws nothing when sx > ex.
        for (int dx = sx + myStroke.startGap; dx <= ex; dx+=myStroke.dotGap + 1)
          g.drawLine(dx, sy, dx, ey);
      }
    else { // alle anderen Faelle
      // Slanted lines ignore the pattern and are drawn solid.
      g.drawLine(sx, sy, ex, ey);
    }
  }

  public void drawLine(int sx, int sy, int ex, int ey) {
    g.drawLine(sx, sy, ex, ey);
  }

  public void setFont(Font f) {
    g.setFont(f);
  }

  public void drawString(String str, int x, int y) {
    g.drawString(str, x, y);
  }

  public void setColor(Color c) {
    g.setColor(c);
  }

  public void fillRect(int x, int y, int width, int height) {
    g.fillRect(x, y, width, height);
  }

  /**
   * All four polygon operations throw NoSuchMethodError, so callers must not use them on this
   * wrapper.
   */
  public void startPolygon() {
    throw new NoSuchMethodError("Unsupported Operation");
  }

  public void setPolyFillColor(Color polyColor) {
    throw new NoSuchMethodError("Unsupported Operation");
  }

  public void endPolygon() {
    throw new NoSuchMethodError("Unsupported Operation");
  }

  public void polyPoint(float x, float y) {
    throw new NoSuchMethodError("Unsupported Operation");
  }

  public void setPaintMode() {
    g.setPaintMode();
  }

  public void drawArc(int x, int y, int width, int height, int startAngle,
                      int arcAngle) {
    g.drawArc(x, y, width, height, startAngle, arcAngle);
  }

  public void drawRect(int x, int y, int width, int height) {
    g.drawRect(x, y, width, height);
  }

  public boolean isPdf() {
    return false;
  }
}
