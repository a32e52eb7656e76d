/*
 * Declares the drawing operations for chart output: color and font state, lines, dotted lines,
 * rectangles, arcs, strings and polygons built from startPolygon, polyPoint and endPolygon calls,
 * plus isPdf to ask the output kind.
 */
package de.lornerio.chart;

import java.awt.Color;
import java.awt.Font;

public interface SimpleGraphics {
    boolean isPdf();
    
    void setPaintMode();

    void drawLine(int x, int y, int a, int b);

    void drawString(String s, int x, int y);

    void setFont(Font font);

    void startPolygon();
    
    void setPolyFillColor(Color color);

    void polyPoint(float x, float y);

    void endPolygon();

    void setColor(Color color);

    void drawRect(int scaleX, int originY, int scaleValueWidth, int height);

    void fillRect(int x, int y, int width, int height);

    void drawDottedLine(int x1, int y1, int x2, int y2, int dotSize);

    void drawArc(int x1, int y1, int size, int size2, int startAngle, int angle);
}
