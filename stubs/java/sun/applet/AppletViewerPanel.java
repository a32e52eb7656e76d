package sun.applet;

import de.lornerio.chart.applet.ChartApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

/**
 * Stand-in for the panel of the JDK's applet viewer (gone since Java 11), the host in which
 * ChartApplet offers printing without a browser: ChartApplet recognises it by the class name of
 * its parent. The panel is the applet's AppletStub: the parameters are the key=value arguments
 * (as ChartMain reads them), code and document base are the working directory, and there is no
 * applet context.
 * Run by hand: java -cp ... sun.applet.AppletViewerPanel FileName=x.csv PrintURL=http://127.0.0.1:<port>/print ...
 */
public class AppletViewerPanel extends Panel implements AppletStub
{
    private final Properties parameters = new Properties();
    private final URL base;

    public AppletViewerPanel (String[] args) throws IOException
    {
        super(new BorderLayout());
        // "key=value" or "-key=value"; a bare "key" maps to "".
        for (String a : args) {
            String s = a.startsWith("-") ? a.substring(1) : a;
            int l = s.indexOf('=');
            if (!s.isEmpty())
                parameters.put(l < 0 ? s : s.substring(0, l), l < 0 ? "" : s.substring(l + 1));
        }
        base = new File(System.getProperty("user.dir")).toURI().toURL();
    }

    public boolean isActive () { return true; }
    public URL getDocumentBase () { return base; }
    public URL getCodeBase () { return base; }
    public String getParameter (String name) { return parameters.getProperty(name); }
    public AppletContext getAppletContext () { return null; }
    public void appletResize (int width, int height) { }

    public static void main (String[] args) throws IOException
    {
        Frame frame = new Frame("Applet Viewer: " + ChartApplet.class.getName());
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing (WindowEvent e) { System.exit(0); }
        });
        AppletViewerPanel panel = new AppletViewerPanel(args);
        frame.add(panel);
        frame.setSize(900, 600);
        // Shown first, so that the applet has graphics when init measures its fonts.
        frame.setVisible(true);
        ChartApplet applet = new ChartApplet();
        applet.setStub(panel);
        panel.add(applet);
        applet.init();
        applet.start();
        frame.validate();
    }
}
