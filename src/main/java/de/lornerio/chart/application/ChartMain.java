/*
 * Runs the chart as a desktop program: command-line arguments become a parameter table, a file
 * dialog fills in FileName when it is absent, and a 700 by 400 window is then centered on the
 * screen. The same table backs the stub's getParameter, so the chart reads exactly the values
 * parsed here. Any exception or error during setup prints its stack trace and ends the process
 * with status -1.
 */
package de.lornerio.chart.application;

import de.lornerio.chart.applet.ChartApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.net.URL;
import java.util.Properties;

/**
 * \defgroup application Anwendung
 * Dieses Paket enthält die Main-Methode für die Anwendung.
 */

/**
 * Hauptprogramm der Anwendung
 */
public class ChartMain
{
  /**
   * Programmeinstiegsfunktion
   * @param args Liste der übergebenen Parameter.
   */
  public static void main(String[] args)
  {
    try
    {
      Properties parameters = new Properties();

      for (int i=0; i<args.length; i++)
      {
        if (args[i].length()>0)
        {
          // Only the first '=' splits, so "-FileName=a=b.csv" yields key "FileName" (index 9) and
          // value "a=b.csv"; a repeated key keeps the last value given.
          int l = args[i].indexOf('=');
          if (l<0)
          {
            // Without '=' the argument becomes a key with an empty value; a single leading dash is
            // dropped, so "-debug" and "debug" set the same key.
            if (args[i].startsWith("-"))
              parameters.put(args[i].substring(1), "");
            else  
              parameters.put(args[i], "");
          }
          else
          {
            if (args[i].startsWith("-"))
              parameters.put(args[i].substring(1, l), args[i].substring(l+1));
            else  
              parameters.put(args[i].substring(0, l), args[i].substring(l+1));
          }
        }
      }

      Frame frame = new Frame("Ecount Chart");

      // Exit application if closed.
      frame.addWindowListener(new WindowAdapter() 
      {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });

      frame.setVisible(true);
      if (parameters.getProperty("FileName")==null)
      {
        FileDialog fd = new FileDialog(frame, "Select file", FileDialog.LOAD);
        fd.setFilenameFilter(new FilenameFilter()
          {
            public boolean accept(File dir, String name)
            {
              // Accepts names longer than four characters that end in .csv, .txt or .zip in any
              // letter case; a bare ".csv" is rejected.
              return (name!=null
                && name.length()>4
                && (name.substring(name.length()-4).equalsIgnoreCase(".csv")
                  ||name.substring(name.length()-4).equalsIgnoreCase(".txt")
                  ||name.substring(name.length()-4).equalsIgnoreCase(".zip")));
            }
          }
        );
        fd.show();
        String fn = fd.getFile();
        // Cancelling the dialog leaves no file name and ends the program with status 0.
        if (fn==null) System.exit(0);
        // Stored as a file URI string rather than a plain path.
        parameters.put("FileName", new File(fd.getDirectory(), fn).toURI().toString());
      }
      frame.setSize(700, 400);
      Dimension lDimScreen = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension lDimFrame = frame.getSize();
      // Centers the frame; on a 1920 by 1080 screen it lands at (610, 340).
      frame.setLocation((lDimScreen.width-lDimFrame.width)/2,
                        (lDimScreen.height-lDimFrame.height)/2);

      // The frame hosts the package's ChartApplet: the arguments are its parameters, and names
      // resolve against the working directory.
      final URL codeBase = new File(System.getProperty("user.dir")).toURI().toURL();
      ChartApplet applet = new ChartApplet();
      applet.setStub(new AppletStub()
      {
        public boolean isActive() { return true; }
        public URL getDocumentBase() { return codeBase; }
        public URL getCodeBase() { return codeBase; }
        public String getParameter(String name) { return parameters.getProperty(name); }
        public AppletContext getAppletContext() { return null; }
        public void appletResize(int width, int height) { }
      });
      frame.add(applet);
      // init then start, the order in which an applet host calls them.
      applet.init();
      applet.start();
      frame.doLayout();
      frame.validate();
    }
    catch(Throwable t)
    {
      t.printStackTrace();
      System.exit(-1);
    }
  }
}
