/*
 * Builds and serves the shared chart environment: the legend panel, color palettes, chart plugin
 * modules, bundled images and log output. The constructor sets the default palette, stores its
 * collaborators and logs startup and time-zone details. init(ChartData) must be called afterwards;
 * it stores the data and fills the legend panel, wiring listeners so that cursor and profile
 * changes update the labels. loadChartModules builds plugin classes by name through reflection.
 * setPredefinedColors guards the three palette arrays with colorMonitor, so related arrays are
 * replaced together.
 */
package de.lornerio.chart.impl;

import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.ChartDataListener;
import de.lornerio.chart.ChartFileData;
import de.lornerio.chart.ChartLog;
import de.lornerio.chart.ChartModule;
import de.lornerio.chart.ChartParameters;
import de.lornerio.chart.ChartUrlDecoder;
import de.lornerio.chart.Parameters;
import de.lornerio.chart.ProfileSetting;
import de.lornerio.chart.TextResources;
import de.lornerio.chart.TimeSeriesConstants;
import de.lornerio.chart.Version;
import de.lornerio.chart.ui.GBC;
import de.lornerio.chart.ui.UIComponent;
import de.lornerio.chart.ui.UIContainer;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UILabel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Concrete subclasses must supply the three showError variants; everything else in ChartContext is
 * implemented here.
 */
public abstract class DefaultChartContext implements ChartContext
{
    /**
     * monitor object zum Synchronisieren beim Setzen der Farben
     */
    final Object colorMonitor = new Object();

    protected final UIFactory uiFactory;
    protected final ChartLog chartLog;
    protected final Parameters params;
    protected final TextResources textResources;

    private final UIContainer panelDefaultLegende;
    /**
     * Chart data handed to init; null until init has run.
     */
    private ChartData currentData = null;

    // legt die Hintergrundfarbe der Legende fest
    private java.awt.Color bgColor = java.awt.Color.gray;
    /**
     * Background of the compare-file control; like bgColor, it is overwritten from the parameters
     * in init.
     */
    private java.awt.Color bgColor2 = java.awt.Color.white;

    /**
     * Weekend and axis colors are static, so every context instance returns the same objects.
     */
    private static java.awt.Color colorSaturday = new java.awt.Color(240, 240, 240);
    private static java.awt.Color colorSunday = new java.awt.Color(230, 230, 230);

    private static java.awt.Color chartAxisColor = java.awt.Color.black;
    private static java.awt.Color labelLinkColor = java.awt.Color.blue;
    private static java.awt.Color labelColor = java.awt.Color.black;
    private static java.awt.Color gridColor = java.awt.Color.black;

    /**
     * Palettes indexed by profile color index; after setPredefinedColors each regression array is
     * at least as long as predefinedColors.
     */
    Color[] predefinedColors = null;
    Color[] regressionColors = null;
    Color[] regressionSqrColors = null;

    /**
     * Maps older plugin names to current class names; names not listed here are used unchanged.
     */
    private static final Properties modulesAliases = new Properties();
    static
    {
        modulesAliases.put("ChartGraph", "LineChart");
        modulesAliases.put("Verteilung", "Distribution");
        modulesAliases.put("RegressionGraph", "Regression");
    }

    /**
     * Holds a single listener; a later addToggleCaptionListener replaces the earlier one.
     */
    private ActionListener toggleCaptionListener;

    /**
     * Convenience constructor that creates fresh text resources and wraps the parameters with an
     * empty Properties set.
     */
    public DefaultChartContext(UIFactory uiFactory, ChartLog log, ChartParameters parameters, ChartUrlDecoder urlDecoder)
    {
        this(uiFactory, log, new TextResources(),
             new Parameters(parameters, urlDecoder, new Properties()));
    }

    public DefaultChartContext(UIFactory uiFactory, ChartLog chartLog, TextResources res, Parameters params)
    {
        // Default Werte unabhängig von PredefinedColors-Parameter-Wert
        this.setPredefinedColors("(0,0,255)(255,0,0)(0,255,0)(255,255,0)(255,0,255)(0,255,255)(127,0,0)(0,127,0)(0,0,127)(127,127,255)(127,127,0)(127,0,127)(0,127,127)(127,127,127)(191,191,191)(0,0,0)", null, null, false);

        // The palette is set before the other fields because setPredefinedColors touches only the
        // color arrays and colorMonitor, which field initializers have already created.
        this.uiFactory = uiFactory;

        this.chartLog = chartLog;

        this.panelDefaultLegende = uiFactory.newPanel(new GridBagLayout());

        this.params = params;

        this.textResources = res;

        TimeSeriesConstants.init(this);

        // print startup information
        String javaVendor = System.getProperty("java.vendor");
        String javaVersion = System.getProperty("java.version");
        String vendorInfo = null;
        // Without a vendor string in the parameters, a built-in banner is logged with the revision
        // and the year of the revision date; otherwise the given text plus the revision.
        if (params.pVendorInfo == null)
        {
            vendorInfo = "acme*ecount\necountChart Version "
                    + Version.getRevision() + "\n" + "Copyright " + new SimpleDateFormat("yyyy").format(Version.getRevisionDate()) + ", Acme Data Corp";
        }
        else
        {
            vendorInfo = params.pVendorInfo + "\nVersion " + Version.getRevision();
        }
        chartLog.logInfo(vendorInfo + "\n\nJava-VM: " + javaVendor + " Version " + javaVersion + "\n");

        // Both lines report the JVM default time zone, which affects how chart times are shown.
        chartLog.logInfo("TimeZone: " + TimeZone.getDefault().getID());
        chartLog.logInfo("use DST: " + TimeZone.getDefault().useDaylightTime());
    }

    // === Implementierung von ChartContext ===

    public UIFactory getUIFactory()
    {
        return uiFactory;
    }

    public UIComponent getDefaultLegende()
    {
        return this.panelDefaultLegende;
    }

    /**
     * Must run before the legend is displayed; the background colors come from the parameters, and
     * buildLegende needs the stored data.
     */
    public void init(ChartData currentData)
    {
        bgColor = params.pColor;
        bgColor2 = params.pColor2;

        this.currentData = currentData;
        // buildLegende adds components to the existing panel without removing earlier ones.
        buildLegende();
    }

    /**
     * Lays out the legend on a three-column grid: optional cursor value and time rows on top, then
     * two grid rows per profile, then a filler label.
     */
    private void buildLegende()
    {
        UIContainer panel = this.panelDefaultLegende;
        panel.setBackground(bgColor);

        // Next free grid row; each add below either consumes it with row++ or reserves two rows
        // per profile.
        int row = 0;

        // With actual values enabled, two full-width labels show the value and time under the
        // mouse, each starting as its caption followed by "-".
        if (params.pshowActualValues)
        {
            // aktuellen Cursorwert anzeigen
            final UILabel labelCursorValue = uiFactory.newLabel();
            final String headerCursorValue = textResources.captionValue.get() + " ";
            labelCursorValue.setToolTipText(textResources.captionValueAtMouse.get());

            panel.add(labelCursorValue, new GBC(0, row++, 3, 1, 1.0, 0.0,
                                                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                                new Insets(1, 3, 1, 1), 0, 0));

            labelCursorValue.setBackground(bgColor);
            labelCursorValue.setText(headerCursorValue + "-");

            // aktueller Cursor Zeitpunkt anzeigen
            final UILabel labelCursorTime = uiFactory.newLabel();
            final String headerCursorTime = textResources.captionTime.get() + " ";
            labelCursorTime.setToolTipText(textResources.captionTimeAtMouse.get());

            panel.add(labelCursorTime, new GBC(0, row++, 3, 1, 1.0, 0.0,
                                               GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                               new Insets(1, 3, 1, 1), 0, 0));

            labelCursorTime.setBackground(bgColor);
            labelCursorTime.setText(headerCursorTime + "-");

            // Whenever the cursor moves the data reports new strings; a null string is shown as
            // "-", so the labels never lose their caption.
            currentData.addChartDataListener(new ChartDataListener()
            {
                public void setCurrentCursorValues(String timeString, String valueString)
                {
                    labelCursorValue.setText(headerCursorValue + (valueString != null ? valueString : "-"));
                    labelCursorTime.setText(headerCursorTime + (timeString != null ? timeString : "-"));
                }
            });
        }

        // alle darzustellenden Eigenschaften mit ihren Steuerelementen darstellen
        ChartFileData[] fileDatas = currentData.getFileData();
        // File index 0 is the main data; any further files list their profiles in the same way.
        for (int iFile = 0; iFile < fileDatas.length; iFile++)
        {
            // Only the file at index 1 gets a compare-data control, placed on its own row before
            // that file's profiles.
            if (iFile == 1)
            { // Vergleichsdatei
                panel.add(new CompareDataControl(this, uiFactory, fileDatas[iFile], bgColor2), new GBC(0, row++, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                                                                      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            }

            for (int i = 0; i < fileDatas[iFile].getProfileCount(); i++)
            {
                // The cast requires that every profile was created as a DefaultProfileSetting,
                // which createProfileSetting produces.
                final DefaultProfileSetting ps = (DefaultProfileSetting) fileDatas[iFile].getProfile(i);
                ProfileColorControl chooseCtl = new ProfileColorControl(DefaultChartContext.this, uiFactory, ps);
                // Column 0 holds the color chooser; it spans two rows when a value label follows
                // below, so it stays beside both.
                panel.add(chooseCtl, new GBC(0, row, 1, params.pshowActualValues ? 2 : 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(1, 1, 1, 1), 0, 0));

                // The scale chooser in column 1 appears only when two value scales are enabled.
                if (params.pTwoScales)
                {
                    ScaleChooseCtl skalenCtl = new ScaleChooseCtl(DefaultChartContext.this, uiFactory, ps);
                    panel.add(skalenCtl, new GBC(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0));
                }

                ProfileActivateCheckbox checkBox = new ProfileActivateCheckbox(DefaultChartContext.this, uiFactory, ps);
                panel.add(checkBox, new GBC(2, row, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 0, 1, 1), 0, 0));

                if (params.pshowActualValues)
                {
                    // The per-profile value label sits on the second row of the profile's pair,
                    // spanning columns 1 and 2.
                    final UILabel labelCurrentValue = uiFactory.newLabel();
                    labelCurrentValue.setBackground(bgColor);

                    // Aktuellen Eigenschaftswert anzeigen
                    ps.addProfileDataListener(new ProfileDataListener()
                    {
                        // listen to all properties to rebuild value label:
                        private String actualValuesConstString = ps.getActualValuesConstString();
                        // Field initializers run in textual order before the instance initializer
                        // block, so the first updateLabelValue call already sees both values.
                        private String currentValueLabel = ps.getCurrentValueLabel();

                        {
                            // initialize with current value
                            updateLabelValue();
                        }

                        public void setActualValuesConstString(String value, ProfileSetting s)
                        {
                            actualValuesConstString = value;
                            updateLabelValue();
                        }

                        public void setCurrentValueLabel(String value, ProfileSetting s)
                        {
                            currentValueLabel = value;
                            updateLabelValue();
                        }

                        // Joins label and constant string with a space when both exist, e.g. "Max"
                        // and "12 kW" give "Max 12 kW"; if only one exists it is shown alone, and
                        // if neither exists the text is set to null.
                        private void updateLabelValue()
                        {
                            if (actualValuesConstString != null)
                            {
                                if (currentValueLabel != null)
                                {
                                    labelCurrentValue.setText(currentValueLabel + " " + actualValuesConstString);
                                }
                                else
                                {
                                    labelCurrentValue.setText(actualValuesConstString);
                                }
                            }
                            else
                            {
                                labelCurrentValue.setText(currentValueLabel);
                            }
                        }
                    });

                    panel.add(labelCurrentValue, new GBC(1, row + 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL, new Insets(0, 1, 1, 1), 0, 0));
                }

                // Each profile takes two grid rows even when the second one stays empty, keeping
                // the layout uniform.
                row += 2;
            }
        }

        // Blindlabel, damit das Layout der Komponenten nach oben gedrückt wird
        UIComponent temp = uiFactory.newLabel();
        temp.setBackground(bgColor);
        panel.add(temp, new GBC(0, row, 3, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));
    }

    public Parameters getParameters()
    {
        return params;
    }

    public TextResources getTextResources()
    {
        return textResources;
    }

    public Color getSaturdayColor()
    {
        return colorSaturday;
    }

    public Color getSundayColor()
    {
        return colorSunday;
    }

    public Color getAxisColor()
    {
        return chartAxisColor;
    }

    public Color getLinkColor()
    {
        return labelLinkColor;
    }

    public Color getLabelColor()
    {
        return labelColor;
    }

    public Color getGridColor()
    {
        return gridColor;
    }

    /**
     * uses DefaultProfileSetting
     */
    public ProfileSetting createProfileSetting(int iFile, int iProfile, String rNameU, String rEinheitU, int rFarbIdx)
    {
        // buildLegende depends on this factory, since it casts every profile back to
        // DefaultProfileSetting.
        return new DefaultProfileSetting(this, iFile, iProfile, rNameU, rEinheitU, rFarbIdx);
    }

    public void logError(String logString)
    {
        chartLog.logError(logString);
    }

    public void logInfo(String logString)
    {
        chartLog.logInfo(logString);
    }

    public void logDebug(String logString)
    {
        chartLog.logDebug(logString);
    }

    /**
     * Returns the modules that loaded successfully, in parameter order; any failing plugin is
     * logged and skipped, so the array may be shorter than the list or empty.
     */
    public ChartModule[] loadChartModules()
    {
        // Plugin names may be separated by commas or semicolons; the delimiters themselves are not
        // returned as tokens.
        StringTokenizer pluginItems = new StringTokenizer(params.pPlugins, ",;", false);
        Vector v = new Vector();
        while (pluginItems.hasMoreTokens())
        {
            final String pluginName = pluginItems.nextToken();
            // map alias names
            String actualPluginName = modulesAliases.getProperty(pluginName);
            if (actualPluginName == null)
            {
                actualPluginName = pluginName;
            }

            // The package segment is the lower-cased name. For example, "ChartGraph" maps to
            // "de.lornerio.chart.linechart.LineChart".
            final String loadChartPluginClassName = "de.lornerio.chart." + actualPluginName.toLowerCase() + "." + actualPluginName;

            // Plugin load via Reflections
            try
            {
                // The plugin class must have a public constructor taking exactly a ChartContext;
                // that Class object is looked up once and cached in chartContextClass.
                Constructor cons = Class.forName(loadChartPluginClassName).
                                       getConstructor(chartContextClass == null ? (chartContextClass = classForName("de.lornerio.chart.ChartContext")) : chartContextClass);

                ChartModule cm = (ChartModule)cons.newInstance(new Object[] {this});
                chartLog.logInfo(pluginName + " version " + cm.getVersion());

                v.addElement(cm);
            }
            catch (ClassNotFoundException e)
            {
                chartLog.logError("Plugin " + pluginName + " not found");
            }
            catch (NoSuchMethodException nsme)
            {
                chartLog.logError("Plugin " + pluginName + " could not be loaded");
            }
            catch (InstantiationException ie)
            {
                chartLog.logError("Plugin " + pluginName + " could not be loaded: " + ie);
            }
            catch (IllegalAccessException iae)
            {
                chartLog.logError("Plugin " + pluginName + " could not be loaded: " + iae);
            }
            catch (InvocationTargetException ite)
            {
                // For a constructor that threw, the wrapped exception is logged and printed
                // instead of the reflection wrapper.
                chartLog.logError("Plugin " + pluginName + " could not be loaded: " + ite.getTargetException());
                ite.getTargetException().printStackTrace();
            }
            catch (ClassCastException cce)
            {
                chartLog.logError("Plugin " + pluginName + " could not be loaded: " + cce);
            }
            catch (Throwable nsme)
            {
                // Catches anything else, including linkage errors, so that a single broken plugin
                // cannot stop the remaining ones from loading.
                chartLog.logError("Plugin " + pluginName + " could not be loaded: " + nsme);
                nsme.printStackTrace();
            }
        }
        // generate array
        ChartModule[] modules = new ChartModule[v.size()];
        // Copies the loaded modules from the untyped Vector into a typed array.
        for (int i = 0; i < modules.length; i++)
        {
            modules[i] = (ChartModule)v.elementAt(i);
        }
        return modules;
    }

    /**
     * When the predefined string is null or yields no colors, all three arrays are left as they
     * were.
     */
    protected void setPredefinedColors(String strPredefinedColors, String strRegressionColors, String strRegressionSqrColors, boolean fGenerateRegressionColors)
    {
        synchronized (colorMonitor)
        {
            if (strPredefinedColors != null)
            {
                Color[] predefined = parseColorParam(strPredefinedColors);
                if (predefined != null)
                {
                    predefinedColors = predefined;

                    // With generation, each explicit regression list is optional and unparseable
                    // ones count as null; without it, both regression fields point to the same
                    // array of nulls, as long as the palette.
                    if (fGenerateRegressionColors)
                    {
                        Color[] regression = null;
                        if (strRegressionColors != null)
                        {
                            regression = parseColorParam(strRegressionColors);
                        }
                        Color[] regressionSqr = null;
                        if (strRegressionSqrColors != null)
                        {
                            regressionSqr = parseColorParam(strRegressionSqrColors);
                        }

                        // Called only after predefinedColors has been replaced, because the
                        // computed colors are derived from the new palette.
                        calculateRegressionColors(regression, regressionSqr);
                    }
                    else
                    {
                        // keine Regressionsfarben generieren, 
                        // nur null-Werte verwenden
                        regressionColors = regressionSqrColors = new Color[predefined.length];
                    }
                }
            }
        }
    }

    public Color[] getPredefinedColors()
    {
        return predefinedColors;
    }

    /**
     * These arrays may be the very same object as getRegessionSqrColors returns when generation
     * was off.
     */
    public Color[] getRegessionColors()
    {
        return regressionColors;
    }

    public Color[] getRegessionSqrColors()
    {
        return regressionSqrColors;
    }

    public boolean useSwing()
    {
        return this.uiFactory.useSwing();
    }

    /**
     * @param regressionColors predefined regression colors; may be null or
     * contain null entries
     * @param regressionSqrColors predefined regression sqr colors; may be null
     * or contain null entries
     */
    private void calculateRegressionColors(Color[] regressionColors, Color[] regressionSqrColors)
    {
        // An explicit array at least as long as the palette is used directly; a shorter one is
        // copied into a palette-sized array whose remaining slots stay null and are computed
        // below.
        if (predefinedColors == null)
            return;

        if (regressionColors != null)
        {
            if (predefinedColors.length <= regressionColors.length)
            {
                this.regressionColors = regressionColors;
            }
            else
            {
                this.regressionColors = new Color[predefinedColors.length];
                System.arraycopy(regressionColors, 0, this.regressionColors, 0, regressionColors.length);
            }
        }
        else
        {
            this.regressionColors = new Color[predefinedColors.length];
        }

        // Null slots get the contrast of the palette color at the same index, e.g. a blank slot 0
        // with palette blue yields a muted yellow.
        for (int i = 0; i < this.regressionColors.length; i++)
            if (this.regressionColors[i] == null)
                this.regressionColors[i] = calculateContrastColor(predefinedColors[i]);

        // The squared-regression colors go through the same steps as above, but their null slots
        // derive from the regression colors, so those must be filled first.
        if (regressionSqrColors != null)
        {
            if (predefinedColors.length <= regressionSqrColors.length)
            {
                this.regressionSqrColors = regressionSqrColors;
            }
            else
            {
                this.regressionSqrColors = new Color[predefinedColors.length];
                System.arraycopy(regressionSqrColors, 0, this.regressionSqrColors, 0, regressionSqrColors.length);
            }
        }
        else
        {
            this.regressionSqrColors = new Color[predefinedColors.length];
        }

        for (int i = 0; i < this.regressionSqrColors.length; i++)
            if (this.regressionSqrColors[i] == null)
                this.regressionSqrColors[i] = calculateShadeColor(this.regressionColors[i]);
    }

    /**
     * Moves hue, saturation and brightness by half their range toward the other half. For pure
     * blue: hue about 0.67 becomes about 0.17, saturation 1 becomes 0.5 and brightness 1 becomes
     * 0.5, a half-bright muted yellow.
     */
    private static Color calculateContrastColor(Color color)
    {
        float hsb[] = Color.RGBtoHSB(color.getRed(),
                                     color.getGreen(),
                                     color.getBlue(), null);

        if (hsb[0] < 0.5f)
            hsb[0] += 0.5f;
        else
            hsb[0] -= 0.5f;
        if (hsb[1] < 0.5f)
            hsb[1] += 0.5f;
        else
            hsb[1] -= 0.5f;
        if (hsb[2] < 0.5f)
            hsb[2] += 0.5f;
        else
            hsb[2] -= 0.5f;

        return new Color(Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]));
    }

    /**
     * A color whose channel sum exceeds 384 counts as bright and is halved; others are doubled
     * with a cap of 255. (255,255,0) sums to 510 and becomes (127,127,0); (255,0,0) sums to 255,
     * doubles and caps back to (255,0,0).
     */
    private static Color calculateShadeColor(Color color)
    {
        int redPart = color.getRed();
        int greenPart = color.getGreen();
        int bluePart = color.getBlue();

        // helle Farben abdunkeln, dunkle Farben aufhellen
        boolean bright = (redPart + greenPart + bluePart) > 384;

        redPart = bright ? redPart / 2
                  : ((redPart * 2) > 255 ? 255 : redPart * 2);
        greenPart = bright ? greenPart / 2
                    : ((greenPart * 2) > 255 ? 255 : greenPart * 2);
        bluePart = bright ? bluePart / 2
                   : ((bluePart * 2) > 255 ? 255 : bluePart * 2);

        return new Color(redPart, greenPart, bluePart);

    }

    /**
     * Returns null when no triple is found or when any triple fails to parse, so one bad entry
     * discards the whole list.
     */
    private static Color[] parseColorParam(String parameter)
    {
        // format "(red, green, blue)(red, green, blue)..."
        if (parameter == null)
        {
            return null;
        }

        // read all color parameters, starting with the initial '('
        int from = 0;
        int to = -1;
        // colvect: Vector of Color values to hold the color parameters
        Vector colvect = new Vector();
        try
        {
            // color values to be read
            int red;
            int green;
            int blue;
            int firstdelim;
            int seconddelim;
            // Each pass finds the next '(' after the previous ')' and its closing ')'. For
            // "(1,2,3)(4,5,6)" the passes cover 0..6 and 7..13; then indexOf returns -1, which is
            // not greater than 13, and the loop ends.
            while ((from = parameter.indexOf('(', to + 1)) > to && ((to = parameter.indexOf(')', from))) > from)
            {
                firstdelim = parameter.indexOf(',', from + 1);
                seconddelim = parameter.indexOf(',', firstdelim + 1);
                red = Integer.parseInt(parameter.substring(from + 1, firstdelim).trim());
                green = Integer.parseInt(parameter.substring(firstdelim + 1, seconddelim).trim());
                blue = Integer.parseInt(parameter.substring(seconddelim + 1, to).trim());
                colvect.addElement(new Color(red, green, blue));
            }
        }
        catch (Exception e)
        {
            // A missing comma gives index -1, so substring throws; a component outside 0..255
            // makes the Color constructor throw. Both land here.
            e.printStackTrace();
            return null;
        }

        if (colvect.size() > 0)
        {
            // copy the color parameter(s) found into the result array
            Color[] colors = new Color[colvect.size()];
            for (int i = 0; i < colors.length; i++)
                colors[i] = (Color)colvect.elementAt(i);
            return colors;
        }

        return null;
    }

    public String calculateName(String rCaption, String rUnit)
    {
        return DefaultProfileSetting.calculateName(rCaption, rUnit);
    }

    public String calculateUnit(String fileLabel, String profileLabel)
    {
        return DefaultProfileSetting.calculateUnit(fileLabel, profileLabel);
    }

    /**
     * Reads the whole resource into memory before creating the image, and returns null when it is
     * missing or unreadable.
     */
    public Image getImage(String path)
    {
        try
        {
            // The relative name resolves against ChartBuilder's package, so path "a.gif" reads
            // de/lornerio/chart/images/a.gif.
            InputStream is = (chartBuilderClass == null ? (chartBuilderClass = classForName("de.lornerio.chart.ChartBuilder")) : chartBuilderClass).
                                 getResourceAsStream("images/" + path);
            // getResourceAsStream returns null for a missing resource, so the caller receives null
            // instead of an exception.
            if (is == null)
            {
                return null;
            }
            try
            {
                ByteArrayOutputStream os = new ByteArrayOutputStream();

                byte[] buf = new byte[4096];
                int len;
                // read returns -1 at end of stream, which stops the loop; since the buffer is
                // never empty, 0 does not occur here.
                while ((len = is.read(buf)) > 0)
                {
                    os.write(buf, 0, len);
                }

                byte[] bytes = os.toByteArray();
                return Toolkit.getDefaultToolkit().createImage(bytes);
            }
            finally
            {
                // Closes the stream even when reading or image creation throws.
                is.close();
            }
        }
        catch (IOException ex)
        {
            return null; // meet contract
        }
    }

    /**
     * Does nothing until a listener has been registered.
     */
    public void performCaptionToggle(ActionEvent event)
    {
        if (toggleCaptionListener != null)
        {
            toggleCaptionListener.actionPerformed(event);
        }
    }

    public void addToggleCaptionListener(ActionListener toggleCaptionListener)
    {
        this.toggleCaptionListener = toggleCaptionListener;
    }

    // === Abstrakte Methoden ===

    public abstract void showError(Throwable e);

    public abstract void showError(String message, Throwable e);

    public abstract void showError(String msgText);

    /**
     * Lazily filled class caches shared by all instances; the worst outcome of concurrent filling
     * is a repeated lookup of the same class.
     */
    static Class chartContextClass;
    static Class chartBuilderClass;

    /**
     * Turns a missing class into an Error, so callers do not have to catch the checked
     * ClassNotFoundException.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
