/*
 * Opens an interactive chart dialog for XML data inside the host application, provided the chart
 * library classes can be loaded. newInstance probes for two library classes and returns null when
 * either is absent, and init must get a non-null Graphics before fonts are set up. onShowChart
 * builds the dialog, a chart context whose errors go to the application's message viewer, and a
 * chart builder, then starts a wait state and hands the slow first build to a daemon thread. That
 * thread shows a progress dialog, loads the data, creates whichever chart plugins are present by
 * reflection, and ends the wait state in a finally block. Finished charts can be copied as RGB
 * images to the system clipboard.
 */
package de.lornerio.edifact.gui.chart;

import de.lornerio.chart.ChartBuilder;
import de.lornerio.chart.ChartContext;
import de.lornerio.chart.ChartData;
import de.lornerio.chart.ChartModule;
import de.lornerio.chart.ChartParameters;
import de.lornerio.chart.ChartUrlDecoder;
import de.lornerio.chart.ClipboardImage;
import de.lornerio.chart.ClipboardService;
import de.lornerio.chart.FontConstants;
import de.lornerio.chart.GraphicsWrapper;
import de.lornerio.chart.Parameters;
import de.lornerio.chart.TextResources;
import de.lornerio.chart.impl.ChartLogImpl;
import de.lornerio.chart.impl.DefaultChartContext;
import de.lornerio.chart.impl.DefaultChartData;
import de.lornerio.chart.ui.UIFactory;
import de.lornerio.chart.ui.UITextArea;
import de.lornerio.chart.ui.swing.SwingUIFactory;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_MessageViewer;
import de.lornerio.ecount.gui_ifc.I_WaitStateManager;
import de.lornerio.ecount.gui_ifc.WaitStateHandle;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.xml.Element;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;

public class LG_ChartModule implements I_LG_ChartModule
{
    /**
     * Source of configuration properties, dialogs, the wait state manager and the message viewer
     * used throughout the module.
     */
    private final I_ApplicationService appSvc;

    private final     I_WaitStateManager wsm;
    private final     I_MessageViewer   msgViewer;
    
    private final TextResources tr;

    /**
     * Callers can treat a null result as charting being unavailable, since only a missing library
     * class is caught here.
     */
    public static LG_ChartModule newInstance(I_ApplicationService appSvc)
    {
        try {
            // Class.forName loads and initializes the class, so a missing library raises
            // ClassNotFoundException here before any chart object is built.
            Class.forName("de.lornerio.chart.ChartContext");
            Class.forName("de.lornerio.chart.linechart.LineChart");
            
            return new LG_ChartModule(appSvc);
        } catch(ClassNotFoundException cnfe) {
            return null;
        }
    }
    
    private LG_ChartModule(I_ApplicationService appSvc)
    {
        this.appSvc = appSvc;
        // The application's text resources are turned into properties once and wrapped for the
        // chart library, so every dialog shares the same texts.
        tr = new TextResources(new ChartTextResources(appSvc.getTextResources()).getProperties());
        
        wsm = appSvc.getWaitStateManager();
        msgViewer = appSvc.getMessageViewer();
    }
    
    /**
     * Fallback values for chart parameters, used when the application has no property of the same
     * key with the "Chart." prefix; for example "Color-R" reads "Chart.Color-R" and otherwise
     * yields "181".
     */
    private static final Properties chartDefault = new Properties();
    static {
        chartDefault.setProperty("Color-R", "181");
        chartDefault.setProperty("Color-G", "199");
        chartDefault.setProperty("Color-B", "222");
        
        chartDefault.setProperty("Color-R2", "240");
        chartDefault.setProperty("Color-G2", "240");
        chartDefault.setProperty("Color-B2", "240");
        
        chartDefault.setProperty("yCenter", "Y");
        chartDefault.setProperty("Log", "N");
        chartDefault.setProperty("GasDaySwitchable", "Y");
        chartDefault.setProperty("twoScales", "Y");
        chartDefault.setProperty("LegendeInline", "Y");
        chartDefault.setProperty("LegendeVisible", "Y");
    }
    
    /**
     * Becomes true only through init with a non-null Graphics and is never reset.
     */
    private boolean initialized = false;
    
    public boolean isInitialzed()
    {
        return initialized;
    }
    
    /**
     * A null Graphics is ignored and leaves the module uninitialized, so init can be retried later
     * with a real Graphics.
     */
    public void init(Graphics g)
    {
        if (g != null) {
            FontConstants.init(g);
            initialized = true;
        }
    }
    
    /**
     * One object serves as chart parameter source, URL decoder and, through its base class, the
     * chart log; URLs pass through unchanged.
     */
    private class ChartBaseServices
    extends ChartLogImpl
    implements ChartParameters, ChartUrlDecoder
    {
        ChartBaseServices() {}

        public String getParamValue(String key)
        {
            return appSvc.getProperty("Chart." + key,
                    chartDefault.getProperty(key));
        }

        public String decodeURL(String url)
        {
            return url;
        }
    }

    /**
     * The lock covers only the dialog and builder setup, because the slow first chart build runs
     * on its own thread after this method returns.
     */
    public synchronized void onShowChart(Element xmlData)
    {
        // create basic GUI elements and services

        JDialog chartDialog = appSvc.createDialog();
        // Closing the chart dialog releases its window resources instead of only hiding it.
        chartDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        chartDialog.setSize(new Dimension(850, 550));
        appSvc.centerDialog(chartDialog);

        UIFactory uiFactory = new SwingUIFactory(false, true);

        final ChartBaseServices baseServices = new ChartBaseServices();
        
        // route error display of ChartContext to the application's message viewer

        final DefaultChartContext chartContext = new DefaultChartContext(
                uiFactory, baseServices, tr,
                new Parameters(baseServices, baseServices, new Properties())) {

            public void showError(String errorMessage, Throwable t)
            {
                msgViewer.showError(errorMessage, t);
            }

            public void showError(String errorMessage)
            {
                msgViewer.showError(errorMessage);
            }

            public void showError(Throwable t) {
                msgViewer.showError(t);
            }
        };

        UITextArea logTextArea = uiFactory.newTextArea();

        // Hands the context and the log text area to the inherited log setup before the builder
        // receives the same text area.
        baseServices.setInit(chartContext, logTextArea);
        
        // The builder fills the dialog's content pane and gets the context's default legend and
        // the log text area, each wrapped in its own scroll pane.
        ChartBuilder chartBuilder = new ChartBuilder(chartDialog.getContentPane(),
                chartContext, uiFactory,
                uiFactory.newScrollPane(chartContext.getDefaultLegende()),
                uiFactory.newScrollPane(logTextArea));

        // The wait state starts on the calling thread and ends in the build thread's finally
        // block, so it is ended even when initChart fails.
        WaitStateHandle wsh = new WaitStateHandle();
        wsm.startWaitState(wsh);

        /*
         * Start chart builder in separate thread. Initialization of chart
         * plugins depends on chart context. Chart context will finish it
         * initialization when data for first chart (and legende) has been
         * loaded. So, Context initialization (read: building first chart) is
         * performed in separate thread to let Swing render and handle wait
         * state.
         */
        Thread chartBuilderThread = new Thread("ChartBuilder") {
            public void run()
            {
                try {
                    initChart(chartContext, chartDialog, chartBuilder, xmlData);
                } finally {
                    wsm.endWaitState(wsh);
                }
            }
        };

        // As a daemon thread it does not keep the JVM alive if the application exits during a
        // build.
        chartBuilderThread.setDaemon(true);
        chartBuilderThread.start();
    }

    /**
     * The call order fixes the order of plugins in the result; missing plugins are left out, so
     * the array may hold anywhere from zero to five modules.
     */
    private ChartModule[] loadChartModules(ChartContext chartContext)
    {
        Collection<ChartModule> chartPlugins = new Vector<ChartModule>();
        loadChartModule("de.lornerio.chart.linechart.LineChart",           chartContext, chartPlugins);
        loadChartModule("de.lornerio.chart.stackgraph.StackGraph",         chartContext, chartPlugins);
        loadChartModule("de.lornerio.chart.overlap.Overlap",               chartContext, chartPlugins);
        loadChartModule("de.lornerio.chart.distribution.Distribution",     chartContext, chartPlugins);
        loadChartModule("de.lornerio.chart.regression.Regression",         chartContext, chartPlugins);
        
        return chartPlugins.toArray(new ChartModule[chartPlugins.size()]);
    }
    
    // unavailable chart plugins are silently skipped
    private void loadChartModule(String className, ChartContext chartContext, Collection<ChartModule> target)
    {
        try {
            Class<?> cls = Class.forName(className);
            Constructor<?> con = cls.getConstructor(ChartContext.class);
            Object inst = con.newInstance(chartContext);
            target.add((ChartModule) inst);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException cnfe) {
        }
    }
    
    /**
     * Runs on the build thread; any Throwable from the progress UI, data loading or plugin setup
     * is reported through the message viewer, and the chart dialog then stays hidden.
     */
    private void initChart(final DefaultChartContext chartContext,
                           final JDialog chartDialog,
                           final ChartBuilder chartBuilder,
                           final Element xmlData)
    {
        try {
            final JDialog progressDialog = appSvc.createDialog();
            
            final BuildProgressUI bpu = new BuildProgressUI(progressDialog, EDIFACT_GUI_TextResources.getInstance(appSvc));
    
            // The progress dialog cannot be closed by the user and is non-modal, so showing it
            // does not block this thread.
            progressDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            progressDialog.pack();
            progressDialog.setModal(false);
            appSvc.centerDialog(progressDialog);
            progressDialog.setVisible(true);
            
            try {
                ChartData chartData = new DefaultChartData(chartContext,
                                                           new DataInitializerImpl(chartContext, xmlData, bpu),
                                                           null);
    
                // The context must be initialized with the data before loadChartModules, whose
                // plugin constructors receive this context.
                chartContext.init(chartData);
                chartBuilder.initChartModules(loadChartModules(chartContext),
                                              chartData, null,
                                              new MyClipbardService());
                chartBuilder.selectFirstTab();
            } finally {
                // The progress dialog is disposed whether the build succeeds or fails.
                progressDialog.dispose();
            }
    
            // Reached only after a successful build, so a failed chart never shows an empty
            // dialog.
            chartDialog.setVisible(true);
    
            chartBuilder.showLegendePanel();
        } catch(Throwable t) {
            msgViewer.showError(t);
        }
    }
    
    private class MyClipbardService implements ClipboardService
    {
        public ClipboardImage initClipboardImage(Dimension size)
        {
            // Each copy draws into a fresh off-screen image; a width or height of zero or less
            // makes BufferedImage throw IllegalArgumentException.
            return new MyClipboardImage(new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB));
        }
    }
    
    /**
     * Drawing calls go through the wrapper onto the image's Graphics, and copyToClipboard then
     * publishes that same image.
     */
    private class MyClipboardImage extends GraphicsWrapper implements ClipboardImage
    {
        final BufferedImage bi;
        
        MyClipboardImage(BufferedImage bi)
        {
            super(bi.getGraphics());
            this.bi = bi;
        }
        
        public void copyToClipboard()
        {
            try {
                // The transferable offers only the image flavor and returns the held BufferedImage
                // itself; any other flavor throws UnsupportedFlavorException.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                    new Transferable()
                    {
                        public DataFlavor[] getTransferDataFlavors()
                        {
                            return new DataFlavor[] { DataFlavor.imageFlavor };
                        }
                        
                        public boolean isDataFlavorSupported(DataFlavor parFlavor)
                        {
                            return parFlavor.equals(DataFlavor.imageFlavor);
                        }
                        
                        public Object getTransferData(DataFlavor parFlavor)
                        throws UnsupportedFlavorException
                        {
                            if (parFlavor.equals(DataFlavor.imageFlavor))
                              return bi;
                            
                            throw new UnsupportedFlavorException(parFlavor);
                        }
                    },
                    new ClipboardOwner()
                    {
                         // Losing clipboard ownership needs no cleanup, since the image is not
                         // reused after copying.
                         public void lostOwnership(Clipboard clipboard,
                                                   Transferable contents)
                        {
                        }
                    }
                );
            } catch (Throwable t) {
                // Any clipboard failure is shown as its toString text rather than breaking the
                // chart dialog.
                msgViewer.showError(t.toString());
            }
        }
    }
}
