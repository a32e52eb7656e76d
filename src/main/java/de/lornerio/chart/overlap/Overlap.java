/*
 * Draws one selected profile of the chart data as overlaid curves, one for each chosen day or
 * week, on a shared time axis of 24 hours or 7 days. The same drawing goes to the screen, the
 * clipboard and PDF printing. initialize stores the data and the day and week ranges. The inner
 * model's updateLayout then sets the y zoom range from the selected profile and computes the axis
 * positions and x labels, which the painters read from shared fields. Layout must therefore run
 * before any painting. Mouse movement inside the plot area reports the value under the cursor back
 * to the data object.
 */
package de.lornerio.chart.overlap;

import de.lornerio.chart.ChartConstants;
import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.ChartFileData;
import de.lornerio.chart.ChartModule;
import de.lornerio.chart.ChartYScale;
import de.lornerio.chart.ClipboardImage;
import de.lornerio.chart.ClipboardService;
import de.lornerio.chart.ClipboardWriter;
import de.lornerio.chart.FontConstants;
import de.lornerio.chart.IndexEntry;
import de.lornerio.chart.ProfileChangeEvent;
import de.lornerio.chart.ProfileChangeListener;
import de.lornerio.chart.SimpleGraphics;
import de.lornerio.chart.TimeSeriesConstants;
import de.lornerio.chart.XLabel2;
import de.lornerio.chart.impl.IdxBase;
import de.lornerio.chart.impl.IdxDay;
import de.lornerio.chart.impl.IdxWeekOfYear;
import de.lornerio.chart.print.PdfPrintable;
import de.lornerio.chart.print.PdfScriptWriter;
import de.lornerio.chart.ui.UIButton;
import de.lornerio.chart.ui.UIComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class Overlap implements ChartConstants, ChartModule, ClipboardWriter, PdfPrintable {

    /**
     * getVersion uses only the text between the first colon and the final character of this
     * string.
     */
    private static final String cvs_revision = "$Revision: 4.0.2.7 $";
    public static final String cvs_date = "$Date: 2009/04/30 07:37:27 $";

    // --------------------------------------------------------------------------------------------

    private final ChartContext ctx;
    /**
     * Set by initialize; layout, drawing and mouse handling all cast and dereference it, so
     * initialize must run before any of them.
     */
    private ChartData data = null;

    private final Overlap_UI ui;
    /**
     * Screen entry point: paintChart relies on the positions that updateLayout last computed.
     */
    private final Overlap_Model model = new Overlap_Model() {

        @Override
        public void paintChart(SimpleGraphics g, Dimension size) {
            // The background is filled before the size check, so a chart that is too small still
            // ends up plain white.
            g.setColor(Color.white);
            g.fillRect(0, 0, size.width, size.height);

            // The origin is the bottom-left corner, so a usable plot area needs origin.y greater
            // than top-right.y and origin.x less than top-right.x.
            if (posChartOrigin.y <= posChartTopRight.y ||
                posChartOrigin.x >= posChartTopRight.x) {
                return; // chart is to small !!!
            }

            g.setColor(Color.black);
            paintChartLabels(g);

            final int sel = ui.getSelectedProfile();

            // The curve is drawn before the grid, so the dotted grid lines lie over it.
            drawProfile(g, sel);

            if (ui.getShowGrid()) {
                paintGrid(g);
            }
        }

        @Override
        public void updateLayout(Dimension size) {

            // The zoom range follows the selected profile, replacing the range initialize took for
            // index -1, and it is set before calculateGraphLayout runs.
            chartYScale.zoomYMin = ((IndexEntry)data).getMinValue(ui.getSelectedProfile());
            chartYScale.zoomYMax = ((IndexEntry)data).getMaxValue(ui.getSelectedProfile());

            calculateGraphLayout(size);
        }
    };

    // --------------------------------------------------------------------------------------------

    private int x_AxisEnd = 0;

    /**
     * Bottom-left and top-right corners of the plot area in pixels; these Point objects are passed
     * to ChartYScale, and the curve, grid, labels and mouse test all read them.
     */
    private final Point posChartOrigin = new Point(0, 0);
    private final Point posChartTopRight = new Point(0, 0);

    /**
     * Length of the x scale marks hanging below the axis; it is also reserved in the bottom
     * margin.
     */
    private int xLabelMarkLenghtUnit = 3; // scale mark length unit

    /**
     * Arrow head length; it also reserves top space when larger than the font height, and it sets
     * part of the right margin.
     */
    private int arrowLength = 8;
    /**
     * Half width of each arrow head.
     */
    private int arrowRadius = 2;

    /**
     * Baseline of the x labels, 5 pixels above the bottom edge.
     */
    private int xLabelRowY = 0;

    /**
     * Day and week ranges from the data, indexed the same way as the UI's show and color lookups.
     */
    private IdxDay days[] = null;
    private IdxWeekOfYear weeks[] = null;
    /**
     * Rebuilt on every complete layout; the label and grid painters skip it while it is null.
     */
    private XLabel2[] xLabels = null;

    public final ChartYScale chartYScale;

    // --------------------------------------------------------------------------------------------

    public Overlap(ChartContext ctx) {
        this.ctx = ctx;
        this.ui  = new Overlap_UI_Impl(ctx, model);

        // Gets the plot corner points and 0; zoomYMin and zoomYMax are assigned later by
        // initialize and updateLayout.
        chartYScale = new ChartYScale(ctx, 0, posChartOrigin, posChartTopRight);

        // Reports the value under the pointer to the data object, with -1 as first argument, and
        // reports NaN once the pointer leaves the plot area or the component.
        ui.addChartMouseAdapter(new Overlap_UI.ChartMouseAdapter() {
            /**
             * Testet, ob die uebergebenen Koordinaten in der Hauptzeichenflaeche liegen
             */
            private boolean isInChart(int x, int y) {
                // Inclusive on all four edges; y is compared inverted because screen y grows
                // downward while the origin is the bottom corner.
                return x >= posChartOrigin.x
                        && x <= posChartTopRight.x
                        && y <= posChartOrigin.y
                        && y >= posChartTopRight.y;
            }

            @Override
            public void mouseExited(MouseEvent e) {
                ((ChartFileData)data).setCurrentCursorValues(-1, Double.NaN);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                final int x = e.getX();
                final int y = e.getY();

                if (isInChart(x, y)) {
                    ((ChartFileData)data).setCurrentCursorValues(-1, getValueforY(y));
                } else {
                    ((ChartFileData)data).setCurrentCursorValues(-1, Double.NaN);
                }
            }
        });
    }

    // ChartModule

    @Override
    public String getVersion() {
        return cvs_revision.substring(cvs_revision.indexOf(":")+1,cvs_revision.length()-1).trim();
    }

    @Override
    public String getName() {
        return ctx.getTextResources().tab_overlap_name.get();
    }

    @Override
    public UIComponent getRootComponent() {
        return ui.getRootComponent();
    }

    @Override
    public UIComponent getSpecialLegende() {
        return ui.getLegendeComponent();
    }

    @Override
    public void initialize(ChartData data) {
        // Must come first, since every step below casts this field.
        this.data = data;

        ui.initTexts(ctx.getTextResources());

        // Initial zoom range for profile index -1; updateLayout replaces it with the selected
        // profile's range.
        chartYScale.zoomYMin = ((IndexEntry)this.data).getMinValue(-1);
        chartYScale.zoomYMax = ((IndexEntry)this.data).getMaxValue(-1);

        this.days = ((ChartFileData)this.data).getDays();
        this.weeks = ((ChartFileData)this.data).getWeeks();

        ui.initData(days, weeks, ((ChartFileData)this.data).getProfiles());

        // Adds one repaint listener to each profile, so any profile setting change redraws the
        // chart; calling initialize again adds further listeners.
        for (int i = 0; i < ((ChartFileData)this.data).getProfileCount(); ++i) {
            ((ChartFileData)this.data).getProfile(i).addChangeListener(new ProfileChangeListener() {
                @Override
                public void profileSettingChanged(ProfileChangeEvent e) {
                    ui.repaint();
                }
            });
        }
    }

    // --------------------------------------------------------------------------------------------

    /**
     * Nach der Veraenderung der Groesse des Panels wird die neue Groesse berechnet und
     * die Anordnung (Layout) der Objekte angepasst.
     */
    private void calculateGraphLayout(Dimension size) {
        // die y-Positionen werden je nach Notwendigkeit der Beschriftungen veraendert.

        x_AxisEnd = size.width - 5;

        // y-AxisOrigin wird ermittelt
        posChartOrigin.y = size.height - 5
                           - (FontConstants.labelFontAscent + xLabelMarkLenghtUnit) // X-Achsenwerte-Beschriftung
                           - 2; // Abstand Beschriftung - Rechteck

        // y-AxisTopRight wird ermittelt
        posChartTopRight.y = 5
                             + (arrowLength > FontConstants.labelFontHeight ? arrowLength : FontConstants.labelFontHeight) // Pfeil oder Schrifthoehe (der groessere)
                             + (chartYScale.labelUnit != null ? 2 : 0); // Einheit

        xLabelRowY = size.height - 5; // y-Koordinate

        // With a height of 400, a label font ascent of 10, a font height of 12 and a unit label,
        // origin.y = 400-5-13-2 = 380 and top-right.y = 5+12+2 = 19. If there is no vertical room,
        // layout stops here and the x labels from the previous layout stay in place.
        if (posChartOrigin.y <= posChartTopRight.y)
            return; // chart is to small

        // Runs only once the vertical extent is known to be usable.
        chartYScale.doLayout(data);

        // Position fuer die Zeitachsenbeschriftung:
        // X-AxisTopRight wird ermittelt
        posChartTopRight.x = size.width - 10
                             - arrowLength;

        // top-right.x is the width minus 10 minus the arrow length; if there is no room left of
        // it, the old xLabels are kept.
        if (posChartOrigin.x >= posChartTopRight.x)
            return; // chart is to small

        // Zusammenstellen der X-Achsenbeschriftungen
        final boolean gasDay = ctx.getParameters().gasDay;
        final Vector tmpLabels = new Vector();

        // Week mode uses seven equal columns, one per weekday, each with a long and a short name.
        // With graphWidth 700 and origin.x 40, weekday 2 spans 240 to 340, and integer division
        // keeps the outer edges exact.
        if (ui.isSelectedOverlapWeeks()) {
            XLabel2 lastNoneEmptyLabel = null;
            final int graphWidth = posChartTopRight.x - posChartOrigin.x;
            for (int weekDay = 0; weekDay < 7; ++weekDay) {
                // The constructor receives the last label that kept its text and may leave
                // next.label null; only labels that keep text become the predecessor of the next
                // one.
                XLabel2 next = new XLabel2(
                        lastNoneEmptyLabel,
                        new String[] { TimeSeriesConstants.getWeekDay(weekDay), TimeSeriesConstants.getWeekDayShort(weekDay) },
                        (graphWidth * weekDay) / 7  + posChartOrigin.x,
                        (graphWidth * (weekDay + 1)) / 7 + posChartOrigin.x,
                        weekDay > 0 ? true : false
                );

                tmpLabels.addElement(next);
                if (next.label != null) {
                    lastNoneEmptyLabel = next;
                }
            }
        } else {
            XLabel2 lastNoneEmptyLabel = null;
            final int graphWidth = posChartTopRight.x - posChartOrigin.x;
            // There are 25 positions, 0 through 24, so a mark lands on both ends of the axis; with
            // graphWidth 480, hour 6 sits 120 pixels right of the origin. In gas-day mode the text
            // starts at 6:00: hour 0 reads 6:00, hour 18 reads 0:00 and hour 24 reads 6:00.
            for (int hour = 0; hour <= 24; ++hour) {
                XLabel2 next = new XLabel2(
                        lastNoneEmptyLabel,
                        new String[] { String.valueOf((gasDay ? hour + 6 : hour) % 24) + ":00" },
                        (graphWidth * hour) / 24 + posChartOrigin.x,
                        true
                );
                tmpLabels.addElement(next);
                if (next.label != null) {
                    lastNoneEmptyLabel = next;
                }
            }
        }

        // Copied into a typed array in the same left-to-right order.
        xLabels = new XLabel2[tmpLabels.size()];
        for (int i=0; i<xLabels.length; i++) {
            xLabels[i] = (XLabel2)tmpLabels.elementAt(i);
        }
    }

    /**
     * Zeichnet aufgrund der Daten und der Einstellungen die Kurve.
     * @param g   - falls nicht null => malt das Profil entsprechend in das Canvas der Methode
     * @param index - der Profilindex
     **/
    private void drawProfile(SimpleGraphics g, int index) {

        if (g != null) {
            g.setPaintMode();
        }

        final int min_x = posChartOrigin.x;
        final int graph_width = posChartTopRight.x - min_x;
        final int min_y = posChartOrigin.y;
        final boolean gasDay = ctx.getParameters().gasDay;

        // A value v is drawn at min_y minus (v - min_value) * dgVR, rounded to nearest; with min
        // 0, ratio 2 and v 10.3 that gives 20.6 + 0.5, so 21 pixels above the origin.
        final double min_value = chartYScale.zoomYMin;
        final double dgVR = chartYScale.getDataGraphicsYValueRatio();

        if (!ui.isSelectedOverlapWeeks()) {
            // Each shown day becomes a stepped curve in its own color, with x taken from the time
            // of day across 24 hours.
            for (int selectedDay = 0; selectedDay < days.length; ++selectedDay) {
                if (ui.getShowDay(selectedDay)) {
                    g.setColor(ui.getDayColor(selectedDay));

                    Point lastPoint = null;
                    // Calendar day of the range's first index; any index that falls on a different
                    // day is pinned to the right edge.
                    int startOfDay = ((ChartFileData)data).getDayForIndex(((IdxBase)days[selectedDay]).getStartIndex());

                    for (int i = days[selectedDay].getStartIndex(); i <= days[selectedDay].getEndIndex(); ++i) {
                        int hour = ((ChartFileData)data).getHourForIndex(i);
                        // Gas-day mode shifts hours back by six so that 6:00 maps to the left
                        // edge, matching the first label; 5:00 becomes 23.
                        if (gasDay) hour = (hour + 18) % 24;
                        int minute = ((ChartFileData)data).getMinuteForIndex(i);

                        // The minute of the day over 1440 is scaled to the graph width; at width
                        // 480, 12:30 gives 480*750/1440 = 250.
                        int point_x = min_x + ((((ChartFileData)data).getDayForIndex(i) != startOfDay
                                ? // start (=00:00 des Folgetages) wird an das rechte Ende gesetzt
                                graph_width
                                :
                                (int)((graph_width * (hour * 60 + minute)) / (double)(24 * 60))));
                        // -1 marks a point that is not drawn, either because the value is NaN or
                        // because it is below the zoom minimum.
                        int point_y = -1;
                        double value = ((ChartFileData)data).getValue(index, i);
                        if (!Double.isNaN(value)) {
                            point_y = value < min_value ? -1 : min_y - ((int)((value - min_value) * dgVR + 0.5));
                        }

                        // The first index only seeds lastPoint; nothing is drawn for it.
                        if (lastPoint == null) {
                            lastPoint = new Point(point_x, point_y);
                        } else {
                            // Each step draws a vertical jump at the previous x, then a horizontal
                            // run at the new y up to the new x, so a value is held over the
                            // interval leading up to its own time. A point that is not drawn still
                            // becomes lastPoint, which suppresses the next vertical jump.
                            if (point_y >= 0) {
                                if (lastPoint.y >= 0) {
                                    g.drawLine(lastPoint.x, lastPoint.y, lastPoint.x, point_y);
                                }
                                g.drawLine(lastPoint.x, point_y, point_x, point_y);
                            }

                            lastPoint.x = point_x;
                            lastPoint.y = point_y;
                        }
                    }
                }
            }
        } else {
            // Each shown week becomes a polyline in its own color, with x taken from the weekday
            // and time across 7 days.
            for (int selectedWeek = 0; selectedWeek < weeks.length; ++selectedWeek) {
                if (ui.getShowWeek(selectedWeek)) {
                    g.setColor(ui.getWeekColor(selectedWeek));

                    Point lastPoint = null;
                    // Week of year of the first index; an index in a different week whose weekday
                    // is 0 goes to the right edge.
                    int startOfWeek = ((ChartFileData)data).getWeekOfYearForIndex(((IdxBase)weeks[selectedWeek]).getStartIndex());

                    for (int i = weeks[selectedWeek].getStartIndex(); i <= weeks[selectedWeek].getEndIndex(); ++i) {
                        int hour = ((ChartFileData)data).getHourForIndex(i);
                        if (gasDay) hour = (hour + 18) % 24;
                        int minute = ((ChartFileData)data).getMinuteForIndex(i);

                        int day0 = ((ChartFileData)data).getWeekDay0ForIndex(i);

                        // Minutes since the start of the week over 10080; at width 700, day0 1 at
                        // 12:00 gives 700*2160/10080 = 150.
                        int point_x = min_x + ((((ChartFileData)data).getWeekOfYearForIndex(i) != startOfWeek && day0 == 0
                                ? // start (=00:00 der Folgewoche) wird an das rechte Ende gesetzt
                                graph_width
                                :
                                (int)((graph_width * (day0 * (60 * 24) + hour * 60 + minute)) / (double)(7 * 24 * 60))));

                        // NaN values are skipped without touching lastPoint, so the line bridges
                        // over them; values below the minimum get -1 and break the line instead.
                        double value = ((ChartFileData)data).getValue(index, i);
                        if (!Double.isNaN(value)) {
                            int point_y = value < min_value ? -1 : min_y - ((int)((value - min_value) * dgVR + 0.5));

                            if (lastPoint == null) {
                                lastPoint = new Point(point_x, point_y);
                            } else {
                                // Straight segments, drawn only when both ends are valid.
                                if (point_y >= 0 && lastPoint.y >= 0) {
                                    g.drawLine(lastPoint.x, lastPoint.y, point_x, point_y);
                                }

                                lastPoint.x = point_x;
                                lastPoint.y = point_y;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the y grid through chartYScale, then a dotted vertical line at each x mark except one
     * lying on the y axis; each line ends one pixel above the x axis line.
     */
    private void paintGrid(SimpleGraphics g) {
        g.setPaintMode();
        g.setColor(Color.black);


        chartYScale.drawGrid(g);

        // X-Gitter
        for (int i = 0; xLabels != null && i < xLabels.length; ++i) {
            if (xLabels[i].drawMark && xLabels[i].markPosition != posChartOrigin.x) {
                g.drawDottedLine(xLabels[i].markPosition, posChartTopRight.y,
                                   xLabels[i].markPosition, posChartOrigin.y - 1, 0);
            }
        }
    }

    /**
     * Draws both axes with arrow heads, an optional zero line, the x marks and labels, then the y
     * labels through chartYScale; the y axis rises from the origin to y = 5, where its arrow tip
     * sits.
     */
    private void paintChartLabels(SimpleGraphics g) {
        g.setPaintMode();

        // Zeichnen der Achsen & Zeitachsenbeschriftung
        g.drawLine(posChartOrigin.x, posChartOrigin.y, posChartOrigin.x, 5);

        // Pfeil Y-Achse
        g.drawLine(posChartOrigin.x - arrowRadius, 5 + arrowLength, posChartOrigin.x, 5);
        g.drawLine(posChartOrigin.x + arrowRadius, 5 + arrowLength, posChartOrigin.x, 5);

        // X-Achse
        g.drawLine(posChartOrigin.x, posChartOrigin.y, x_AxisEnd, posChartOrigin.y);

        // Pfeil X-Achse
        g.drawLine(x_AxisEnd - arrowLength, posChartOrigin.y + arrowRadius, x_AxisEnd, posChartOrigin.y);
        g.drawLine(x_AxisEnd - arrowLength, posChartOrigin.y - arrowRadius, x_AxisEnd, posChartOrigin.y);

        // Line in Hoehe der 0
        if (chartYScale.zoomYMin < 0.0 && chartYScale.zoomYMax > 0.0) {
            // The zero line is drawn only when the zoom range straddles zero. Zero maps to
            // origin.y plus zoomYMin times the ratio, and subtracting 0.5 before the cast rounds
            // this negative offset to nearest; min -10 with ratio 2 gives origin.y - 20.
            int y = posChartOrigin.y + (int)(chartYScale.zoomYMin * chartYScale.getDataGraphicsYValueRatio() - 0.5);
            g.drawLine(posChartOrigin.x, y, x_AxisEnd, y);
        }

        // X-Achse Beschriftung
        g.setFont(labelFont);
        for (int i = 0; xLabels != null && i < xLabels.length; ++i) {
            if (xLabels[i].label != null) {
                // Text is placed at the xLabelRowY baseline, starting at the textStart that
                // XLabel2 computed.
                g.drawString(xLabels[i].label, xLabels[i].textStart, xLabelRowY);
            }

            if (xLabels[i].drawMark) {
                // Marks hang xLabelMarkLenghtUnit pixels below the axis.
                g.drawLine(xLabels[i].markPosition,posChartOrigin.y + xLabelMarkLenghtUnit,
                                xLabels[i].markPosition, posChartOrigin.y);
            }
        }

        // Y-Achse Beschriftung
        chartYScale.drawChartLabels(g);
    }

    /**
     * @param y Normal im Fensterbereich, der als Zeichenbereich benutzt wird
     * @return value - Der entsprechende Wert
     */
    private double getValueforY(int y) {
        // Inverse of the y mapping in drawProfile; with origin.y 380, y 300, ratio 2 and min 0 the
        // result is 40.
        return (posChartOrigin.y - y) / chartYScale.getDataGraphicsYValueRatio() + chartYScale.zoomYMin;
    }

    // Clipboard

    @Override
    public void addClipboardButton(UIComponent clipboardButton) {
        ui.addCopyButton(clipboardButton);
    }

    @Override
    public void copyToClipboard(final ClipboardService cs) {
        // Paints with the layout left by the last updateLayout; no layout is run for the clipboard
        // image.
        ClipboardImage ci = cs.initClipboardImage(ui.getChartSize());
        model.paintChart(ci, ui.getChartSize());
        ci.copyToClipboard();
    }

    // --- PdfPrintable

    @Override
    public void addPrintButtons(UIButton buttonPrint, UIButton buttonPrintLegende) {
        ui.addPrintButtons(buttonPrint, buttonPrintLegende);
    }

    @Override
    public Dimension getChartSize() {
        return ui.getChartSize();
    }

    @Override
    public boolean printChart(PdfScriptWriter psw) {
        // Same steps and order as paintChart, so the grid again lies over the curve, but without
        // the white fill and the too-small check.
        paintChartLabels(psw);
        drawProfile(psw, ui.getSelectedProfile());

        if (ui.getShowGrid()) {
            paintGrid(psw);
        }

        // Always reports success.
        return true;
    }

    @Override
    public void printLegende(PdfScriptWriter psw, int pageno) {

        // Builds parallel color and label arrays, in index order, from the weeks or days currently
        // shown in the active mode; weeks are labeled with their short name and year.
        if (ui.isSelectedOverlapWeeks()) {
            Vector tmpColorV = new Vector();
            Vector tmpLabelV = new Vector();
            for (int i=0; i<weeks.length; i++) {
                if (ui.getShowWeek(i)) {
                    tmpColorV.addElement(ui.getWeekColor(i));
                    tmpLabelV.addElement(weeks[i].getWeekShortName() + " " + weeks[i].year.toString());
                }
            }

            Color tmpColor[] = new Color[tmpColorV.size()];
            tmpColorV.copyInto(tmpColor);

            String tmpLabel[] = new String[tmpLabelV.size()];
            tmpLabelV.copyInto(tmpLabel);

            data.printLegende(psw, pageno, tmpColor, tmpLabel, null, null);
        } else {
            Vector tmpColorV = new Vector();
            Vector tmpLabelV = new Vector();
            for (int i=0; i<days.length; i++) {
                if (ui.getShowDay(i)) {
                    tmpColorV.addElement(ui.getDayColor(i));
                    // A day label is the day's text, month number and year, followed by the short
                    // weekday name in parentheses.
                    tmpLabelV.addElement(days[i].toString() + "." + days[i].month.month + "." + days[i].month.year.toString()
                                         + " (" + days[i].getWeekDayNameShort() + ")");
                }
            }

            Color tmpColor[] = new Color[tmpColorV.size()];
            tmpColorV.copyInto(tmpColor);

            String tmpLabel[] = new String[tmpLabelV.size()];
            tmpLabelV.copyInto(tmpLabel);

            data.printLegende(psw, pageno, tmpColor, tmpLabel, null, null);
        }
    }

    @Override
    public void fillParametersForPrinting(final Vector fieldname, final Vector values) {
        final int selProfile = ui.getSelectedProfile();
        final Properties prop[] = data.getProfileProperties();

        // Adds nothing unless the selected profile is active; fieldname and values grow in step,
        // so entry i of one matches entry i of the other.
        if (((ChartFileData)data).getProfiles()[selProfile].isActive()) {

            // Each property key becomes a field prefixed Legende-1-1-, a null value is written as
            // empty text, and keys come in the order the Properties enumeration gives them.
            if (prop != null && selProfile < prop.length && prop[selProfile] != null) {
                final Enumeration e = prop[selProfile].keys();
                String property;

                while (e.hasMoreElements()) {
                    property = (String)e.nextElement();
                    fieldname.addElement("Legende-1-1-" + property);

                    property = prop[selProfile].getProperty(property);
                    values.addElement(property != null ? property : "");
                }
            }

            // The color field is added even when there are no properties, as #RRGGBB; red 255,
            // green 128 and blue 0 give #FF8000.
            fieldname.addElement("Legende-1-1-COLOR");

            Color color = ((ChartFileData)data).getProfiles()[selProfile].getLineColor();
            String hexColor = "#" + intToUpperTwoPartHex(color.getRed()) + intToUpperTwoPartHex(color.getGreen()) +
                              intToUpperTwoPartHex(color.getBlue());
            values.addElement(hexColor);
        }
    }

    /**
     * liefert fuer eine Zahl von 0-255 den zweistelligen hex-Wert in Grossbuchstaben:
     * z.B. fuer 3 wird "03" zurueckgeliefert, fuer 45 wird "2D" zurueckgeliefert
     */
    private String intToUpperTwoPartHex(int number) {
        // OR with 0x100 forces three hex digits, so substring(1) keeps exactly two with a leading
        // zero; 10 becomes 0x10A, then "10a", "0a" and "0A". Only inputs from 0 to 255 fit, which
        // color components satisfy.
        return Integer.toHexString(0x100 | number).substring(1).toUpperCase();
    }
}
