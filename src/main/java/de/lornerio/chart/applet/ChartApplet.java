/*
 * Builds the chart applet in two stages. The first stage is `init`, which runs on the applet's own
 * thread. It reads an optional settings file and a language file relative to the code base. It
 * then picks an AWT or Swing UI factory and creates a chart context whose error reporting both
 * logs and shows a dialog. The second stage is a daemon `AppletInitThread`. It loads the data
 * file, plus optional params and compare files, builds the chart data, sets up a print service and
 * a clipboard service, and passes everything to `ChartBuilder.initChartModules`. File-name
 * parameters pass through `decodeURL` for `$host$` substitution. The static `chartLog` is attached
 * in `init` and detached in `destroy`.
 */
package de.lornerio.chart.applet;

import de.lornerio.chart.ChartBuilder;
import de.lornerio.chart.ChartParameters;
import de.lornerio.chart.ChartUrlDecoder;
import de.lornerio.chart.DataException;
import de.lornerio.chart.DataInitializer;
import de.lornerio.chart.FontConstants;
import de.lornerio.chart.Parameters;
import de.lornerio.chart.TextResources;
import de.lornerio.chart.impl.CSV_DataInitializer;
import de.lornerio.chart.impl.ChartLogImpl;
import de.lornerio.chart.impl.DefaultChartContext;
import de.lornerio.chart.impl.DefaultChartData;
import de.lornerio.chart.impl.DefaultClipboardService;
import de.lornerio.chart.impl.DefaultPrintService;
import de.lornerio.chart.impl.DefaultProfileSetting;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UIProgressBar;
import de.lornerio.chart.ui.UITextArea;
import de.lornerio.chart.ui.awt.AwtUIFactory;
import de.lornerio.chart.ui.swing.SwingUIFactory;
import de.lornerio.util.MonitoredInputStream;
import de.lornerio.util.PropertiesReader;

import java.applet.Applet;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import javax.swing.UIManager;

import netscape.javascript.JSObject;

/** Das Chart-Applet */
public class ChartApplet extends Applet implements ChartParameters, ChartUrlDecoder
{
  /**
   * Static, so one log is shared by the applet and its init thread. `init` binds it to the context
   * and log memo, and `destroy` unbinds it with nulls.
   */
  static final ChartLogImpl chartLog = new ChartLogImpl();

  // URL Decoding

  public String getParamValue(String paramValue)
  {
    // Hands the lookup straight to `Applet.getParameter`, so values come from the applet's own
    // parameters, with the name passed unchanged.
    return getParameter(paramValue);
  }

  /**
   * Replaces each `$host$` placeholder (case-insensitive) with the code base host, or with
   * "localhost" when that host is null or empty. For example, with host "srv", "//$HOST$/a.csv"
   * becomes "//srv/a.csv". A null name yields null.
   */
  public String decodeURL(String fileName)
  {
    if (fileName == null)
      return null;
    // After each replacement the search restarts at the start of the rewritten string, so
    // successive placeholders are handled one at a time until no `$` remains.
    int idx = fileName.indexOf('$');
    while (idx >= 0)
    {
      // es scheint eine Variable gefunden worden zu sein
      int idx2 = fileName.indexOf('$', idx + 1);
      // A `$` with no closing partner ends decoding, and the string is returned with the
      // replacements made so far.
      if (idx2 < 0)
        // Kein abschliessendes $, fertig und ignorieren (zurueckgeben)
        return fileName;
      String varStr = fileName.substring(idx + 1, idx2);
      // Var-String gefunden, diese Lokale-Var entdecken
      if (varStr.equalsIgnoreCase("host"))
      {
        // Hostname des aktuellen Requests nutzen
        String h = getCodeBase().getHost();
        // nur localhost nutzen, wenn nichts sinnvolles gefunden wurde
        if ((h == null) || (h.length() <= 0))
          h = "localhost";
        // mit String zusammenfuehren
        fileName =
          fileName.substring(0, idx) +
          h +
          fileName.substring(idx2 + 1);
      } else
      {
        // Kenne ich nicht (da ist ein Fehler drin), aber abbrechen oder uebergehen
        // irgendwie kommt eh nichts raus
        chartLog.logError("unknown variable '" + varStr + "' in parameter");
        // An unknown variable name stops decoding at once. Any later placeholders, even `$host$`,
        // stay untouched, and the error is only logged.
        return fileName;
      }
      // Schauen, obs noch ein Var-String gibt
      idx = fileName.indexOf('$');
    }
    // Kein Var-String gefunden
    return fileName;
  }


  // init

  public void init()
  {
    super.init();
    FontConstants.init(getGraphics());
    // Values read from the settings file collect here and are handed to `Parameters` together with
    // the applet as its parameter source.
    Properties oldParams = new Properties();  // wird benötigt, falls in den Parametern auf eine Properties-Datei verwiesen wurde
    String settingsUrl = getParameter("Settings");
    if ((settingsUrl != null) && (settingsUrl.length() > 0))
      try
      {
        String enc = getParameter("Encoding");
        // Without an `Encoding` parameter the settings file is read as ISO-8859-1. The value is
        // also stored in `oldParams`, so `Parameters` receives it as well.
        if (enc == null)
        {
          enc = "ISO-8859-1";
          oldParams.put("Encoding", enc);
        }
        // The settings location is resolved against the code base directly and, unlike the other
        // file parameters, is not run through `decodeURL`.
        InputStream ins = new URL(super.getCodeBase(), settingsUrl).openStream();
        try
        {
          PropertiesReader.read(ins, enc, oldParams);
        } finally
        {
          ins.close();
        }
      } catch (Throwable re)
      {
        // Any failure while reading settings, including a bad URL, is only logged. `init`
        // continues with whatever properties were read before the failure.
        chartLog.logError("Error reading settings: " + re);
      }
    Parameters params = new Parameters(this, this, oldParams);
    Properties languageResources = new Properties();
    if ((params.pLanguage != null) && (params.pLanguage.length() > 0))
    {
      // The language file name is decoded and then read with the encoding chosen by `Parameters`.
      // Only `IOException` is caught, which also covers a malformed URL.
      String languageUrl = decodeURL(params.pLanguage);
      try
      {
        InputStream ins = new URL(super.getCodeBase(), languageUrl).openStream();
        try
        {
          PropertiesReader.read(ins, params.pEncoding, languageResources);
        } finally
        {
          ins.close();
        }
      } catch (IOException ioe)
      {
        chartLog.logError("Error reading language file: " + ioe);
      }
    }
    // Built even when no language file was given or reading it failed, in which case the resource
    // map is empty.
    TextResources tr = new TextResources(languageResources);
    UIFactory uiFactory;
    if (params.useAWT)
      uiFactory = new AwtUIFactory();
    else
      try
      {
        // Probes for Swing before using it. A missing class, or a failure in `setLookAndFeel`
        // after the Swing factory was assigned, replaces the factory with the AWT one.
        Class.forName("javax.swing.JComponent");
        uiFactory = new SwingUIFactory(true, true);
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Throwable e)
      {
        chartLog.logError(tr.errorLoadSwing.get());
        uiFactory = new AwtUIFactory();
      }
    // The anonymous context routes all three `showError` variants through the two-argument form,
    // so logging and the dialog happen in one place.
    final DefaultChartContext chartContext = new DefaultChartContext(uiFactory, chartLog, tr, params)
    {
      public void showError(String msg)
      {
        showError(msg, null);
      }

      public void showError(String msg, Throwable t)
      {
        // An empty message with no throwable shows nothing. With a throwable, its `toString`
        // becomes the message, or is appended on a new line after a non-empty message.
        if ((msg == null) || (msg.length() <= 0))
        {
          if (t == null)
            return;
          msg = t.toString();
        } else if (t != null)
          msg = msg + "\n" + t.toString();
        logError(msg);
        // The dialog is parented to the applet and titled with the `error` text resource.
        getUIFactory().showErrorMessage(ChartApplet.this, getTextResources().error.get(), msg);
      }

      public void showError(Throwable t)
      {
        showError(null, t);
      }
    };
    TextResources textResources = chartContext.getTextResources();
    UITextArea logMemo = uiFactory.newTextArea();
    // Clears any components already in the applet before the builder is created with the legend
    // and log scroll panes.
    removeAll();
    setBackground(params.pColor2);
    ChartBuilder chartBuilder =
      new ChartBuilder(this, chartContext, uiFactory,
        uiFactory.newScrollPane(chartContext.getDefaultLegende()), uiFactory.newScrollPane(logMemo));
    try
    {
      // A failure while binding the log is only printed, so the loading thread is still started.
      chartLog.setInit(chartContext, logMemo);
    } catch (Throwable e)
    {
      e.printStackTrace();
    }
    chartLog.logDebug("UIFactory: " + uiFactory.getClass().getName());
    UIProgressBar prBar = uiFactory.newProgressBar();
    // Loading runs off the init thread so `init` returns quickly. As a daemon, the thread does not
    // keep the JVM alive. The applet is passed both as `ChartApplet`, for `decodeURL`, and as
    // `Applet`, for the code base and parent.
    Thread init = new AppletInitThread(this, params, this, chartContext, prBar, chartBuilder, textResources);
    init.setDaemon(true);
    init.start();
  }

  public void destroy()
  {
    chartLog.setInit(null, null);
    removeAll();
    super.destroy();
  }

  public void start()
  {
    chartLog.logInfo("Start");
  }

  public void stop()
  {
    chartLog.logInfo("Stop");
  }

  private static class AppletInitThread extends Thread
  {
    private Parameters params;
    private Applet me;
    DefaultChartContext chartContext;
    private UIProgressBar progressBar;
    private ChartBuilder chartBuilder;
    private TextResources tr;
    private final ChartApplet applet;

    public AppletInitThread(ChartApplet applet, Parameters params, Applet me, DefaultChartContext chartContext,
                            UIProgressBar progressBar, ChartBuilder chartBuilder, TextResources tr)
    {
      this.applet = applet;
      this.params = params;
      this.me = me;
      this.chartContext = chartContext;
      this.progressBar = progressBar;
      this.chartBuilder = chartBuilder;
      this.tr = tr;
    }

    public void run()
    {
      // Resets the static colour counter, so the lines of this load get colours from the first
      // entry onward.
      DefaultProfileSetting.lineColorIdx = 0; // Linienfarben neu initialisieren 

      // With no `FileName` parameter nothing is loaded and no modules are initialised. This branch
      // also skips the `finally` that hides the progress bar.
      if (params.pFileName == null)
      {
        chartContext.logError("Missing parameter FileName");
      } else
        try
        {
          // The data file URL is resolved against the code base without `decodeURL`.
          URL dataFileURL = new URL(me.getCodeBase(), params.pFileName);
          chartContext.logDebug("Loading " + dataFileURL);

          progressBar.setMinimum(0);
          progressBar.setValue(0);
          URLConnection dataConn = dataFileURL.openConnection();
          InputStream ins = dataConn.getInputStream();
          InputStream propIns = null;
          InputStream compIns = null;
          // The params and compare files are optional. A failure to open either is logged, leaves
          // its stream null, and loading continues without it.
          if ((params.pParamsFile != null) && (params.pParamsFile.length() > 0))
          {
            try
            {
              propIns =
                new URL(me.getCodeBase(), applet.decodeURL(params.pParamsFile)).openStream();
            } catch (Throwable t)
            {
              chartContext.logError(chartContext.getTextResources().errorLoadProperty.get(t.toString()));
            }
          }
          if ((params.pCompareFileName != null) && (params.pCompareFileName.length() > 0))
          {
            try
            {
              compIns =
                new URL(me.getCodeBase(), applet.decodeURL(params.pCompareFileName)).openStream();
              chartContext.logDebug("Loading Compare " + compIns);
            } catch (Throwable t)
            {
              chartContext.logError(chartContext.getTextResources().errorLoadFile.get(params.pCompareFileName));
            }
          }
          DataInitializer data = null;
          try
          {
            // Progress is tracked only when the server reports a positive content length.
            // Otherwise the stream is not wrapped and the bar is never shown.
            int contLen = dataConn.getContentLength();
            if (contLen > 0)
            {
              chartContext.logDebug("Content length: " + String.valueOf(contLen));
              progressBar.setMaximum(contLen);
              ins = new MonitoredInputStream(progressBar, ins);
              chartBuilder.showProgressBar(progressBar);
            }
            data = new CSV_DataInitializer(chartContext, params.pCalculationLineName, propIns, ins, compIns);
          } finally
          {
            // The params and data streams are closed whether or not parsing succeeds.
            if (propIns != null)
              propIns.close();
            ins.close();
          }
          DefaultChartData chartData, compData = null;
          // Compare data is built first, without a compare set of its own, and then passed as the
          // comparison for the main data.
          if (data.compareData != null)
          {
            chartData = new DefaultChartData(chartContext, data.compareData, null);
            compData = chartData;
          }
          chartData = new DefaultChartData(chartContext, data, compData);
          chartContext.init(chartData);
          DefaultPrintService printService = null;
          // A print service is attempted only when a `PrintURL` parameter is present.
          if (params.pPrintURL != null)
          {
            try
            {
              // getWindow is looked up by reflection. Outside a browser, and on runtimes without it
              // (JDK 11+), it fails, and that case is handled by the fallback below.
              final JSObject window = (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
              URL printURL = new URL(me.getCodeBase(), applet.decodeURL(params.pPrintURL));
              printService = new DefaultPrintService(chartContext, chartData, printURL)
              {
                protected void showURL(URL pdfURL)
                {
                  // Opens the PDF URL in a new browser window without menu, status or toolbars, by
                  // evaluating JavaScript in the page.
                  window.eval("window.open(\"" + pdfURL.toString() + "\"," +
                    "\"_blank\",\"menubar=no,status=no,toolbar=no,resizable=yes,dependent=yes\")");
                  chartContext.logDebug("Opening via JavaScript: " + pdfURL.toString());
                }
              };
              chartLog.logInfo(chartContext.getTextResources().printServiceLoadSuccessful.get());
            } catch (java.lang.UnsatisfiedLinkError | ReflectiveOperationException javaScriptErr)
            {
              // The local fallback applies only when the parent container's class name is
              // `sun.applet.AppletViewerPanel`. Otherwise the error is logged and no print service
              // is created.
              Container applViewerPanel = me.getParent();
              if ((applViewerPanel != null) && (applViewerPanel.getClass().getName().equals("sun.applet.AppletViewerPanel")))
              {
                chartLog.logDebug("Konnte Browser-Zugriff nicht initialisieren, nutze direkten Aufruf");
                URL printURL = new URL(me.getCodeBase(), applet.decodeURL(params.pPrintURL));
                printService = new DefaultPrintService(chartContext, chartData, printURL)
                {
                  protected void showURL(URL pdfURL)
                  {
                    // The PDF is written to the system temp directory under the fixed name
                    // `PDF-Report.pdf`, so each call overwrites the previous report.
                    File tempDir = new File(System.getProperty("java.io.tmpdir"));
                    File pdfFile = new File(tempDir, "PDF-Report.pdf");
                    try
                    {
                      FileOutputStream fOut = new FileOutputStream(pdfFile);
                      try
                      {
                        InputStream pdfIns = pdfURL.openConnection().getInputStream();
                        try
                        {
                          byte b[] = new byte[4096];
                          int rd;
                          // The copy uses 4096-byte blocks and stops when `read` returns -1 or 0.
                          while ((rd = pdfIns.read(b)) > 0)
                            fOut.write(b, 0, rd);
                          fOut.flush();
                        } finally
                        {
                          pdfIns.close();
                        }
                      } finally
                      {
                        fOut.close();
                      }
                      System.out.println("PDF written to file: " + pdfFile.getAbsolutePath());
                      // Den Viewer über die Kommandozeile starten
                      String os = System.getProperty("os.name");
                      // A viewer is launched only on Windows, via `cmd /C` on the file path, and
                      // the thread waits for it. If interrupted, the viewer process is destroyed.
                      // On other systems the file is only written and its path printed.
                      if ((os != null) && os.startsWith("Windows"))
                      {
                        Process viewerProcess =
                          Runtime.getRuntime().exec(new String[]{"cmd", "/C", pdfFile.getAbsolutePath()});
                        try
                        {
                          viewerProcess.waitFor();
                        } catch (InterruptedException ie)
                        {
                          viewerProcess.destroy();
                        }
                      }
                      // This asks for the temp file to be deleted at exit. A failure here is only
                      // printed.
                      try
                      {
                        // The `File` class is looked up once and cached in the static `fileClass`,
                        // then `deleteOnExit` is called reflectively on the temp file.
                        Class cls = fileClass != null ? fileClass : (fileClass = classForName("java.io.File"));
                        Method m = cls.getMethod("deleteOnExit", new Class[]{});
                        m.invoke(pdfFile, new Object[]{});
                      } catch (Throwable tt)
                      {
                        tt.printStackTrace();
                      }
                    } catch (IOException ioe)
                    {
                      // On an I/O failure the partly written temp file is deleted after the error
                      // is logged.
                      chartLog.logError("Konnte Browser-Zugriff nicht initialisieren (IOE): " + ioe.toString());
                      pdfFile.delete();
                    }
                  }
                };
              } else
              {
                chartLog.logError("Konnte Browser-Zugriff nicht initialisieren: " + javaScriptErr.toString());
              }
            } catch (Throwable t)
            {
              // Any other failure while setting up printing is logged as information, and
              // `printService` stays null.
              chartLog.logInfo("Print service not available: " + t);
            }
          }
          // The flag records whether any print service was created and is stored into the shared
          // `Parameters` object.
          if (printService == null)
          {
            params.pPrintServiceAvailable = false;
          } else
          {
            params.pPrintServiceAvailable = true;
          }

          chartLog.logInfo("Print service get the following state: " + params.pPrintServiceAvailable);

          DefaultClipboardService clipboardService = null;
          try
          {
            // If clipboard setup fails, null is passed on to the chart modules.
            clipboardService = new DefaultClipboardService(chartLog);
            chartLog.logInfo("System clipboard initialized");
          } catch (Throwable eee)
          {
            chartLog.logInfo("System clipboard not available");
          }

          // Runs last, after data, printing and clipboard are ready, and is reached only if
          // loading succeeded.
          chartBuilder.initChartModules(chartContext, chartData, printService, clipboardService);
        } catch (DataException de)
        {
          // A data error is reported with its numeric error code and message through the localised
          // `errorReadingData` text.
          chartContext.logError(
            tr.errorReadingData.get(Integer.toString(de.errorCode), de.getMessage())
          );
        } catch (IOException ioe)
        {
          chartContext.logError(tr.errorGetDatafile.get(ioe.toString()));
        } catch (Throwable t)
        {
          // Unexpected throwables are logged through the context and also printed with their stack
          // trace.
          chartContext.logError(tr.errorLoading.get(t.toString()));
          t.printStackTrace();
        } finally
        {
          // Hides the progress bar after loading, whether loading succeeded or failed.
          chartBuilder.showProgressBar(null);
        }
    }
  }

  /**
   * Lazily filled by the temp-file fallback in the print service and reused on later calls.
   */
  static Class fileClass;

  /**
   * Converts the checked `ClassNotFoundException` into a `NoClassDefFoundError`, so the lookup can
   * be used inside an expression such as the conditional that fills `fileClass`.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
