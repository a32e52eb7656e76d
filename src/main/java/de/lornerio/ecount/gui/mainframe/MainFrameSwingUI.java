/*
 * Builds the Swing window behind the main frame: a toolbar row, a card-layout area holding one
 * component per module, and a bottom row with a status label, a memory bar and a
 * garbage-collection button. Both buttons share one listener, and the close button and the
 * window's close box both go to the model's onClose. After construction, finishInit must be called
 * to load localized texts, icons and the logo and to start the memory monitor thread. showModule
 * rebuilds the toolbar and flips the card to the named module, while setFrameSizeAndPosition and
 * getFrameSizeAndPosition handle the window's geometry.
 */
package de.lornerio.ecount.gui.mainframe;

import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ShutdownHook;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Swing UI for the main frame
 */
class MainFrameSwingUI implements MainFrameUI {
    /**
     * Margin shared by the close button and by every JButton a module contributes to the toolbar
     * in showModule.
     */
    private Insets insetsToolbarButtons = new Insets(1, 2, 1, 2);

    private final MainFrameModel mainFrameModel;

    private final JFrame frame;

    private final JPanel panelMain;

    private final JPanel panelToolbar;

    private final CardLayout cardLayoutModules;

    private final JPanel panelModules;

    private final JButton buttonClose;

    private final JButton buttonGC;
    
    /**
     * Fixed toolbar part that showModule always puts before the module's own components; it holds
     * only the close button.
     */
    private Component[] myToolbarComponents;

    private final JLabel labelStatus;

    /**
     * Its maximum and value are in megabytes and are refreshed by MemMonitorThread.
     */
    private final JProgressBar fieldMemUsage;

    /**
     * action listener for all button presses: without additional functionality,
     * the method just calls the corresponding method in the lower level ui
     */
    private final ActionListener myActionListener = new ActionListener() {
        @Override
		public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            // Compares by identity because one listener instance serves both buttons.
            if (source == buttonClose)
                mainFrameModel.onClose();
            else if (source == buttonGC)
            	System.gc();
        }
    };

    public MainFrameSwingUI(MainFrameModel model, JFrame mainFrame) {
        this.panelMain = new JPanel(new GridBagLayout());
        this.panelToolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
        this.cardLayoutModules = new CardLayout();
        this.panelModules = new JPanel(cardLayoutModules);
        this.buttonClose = new JButton("Schließen");
        this.buttonGC = new JButton("Hauptspeicher aufräumen");
        // Must come after buttonClose is assigned, or the array would hold null.
        this.myToolbarComponents = new Component[] { buttonClose };
        this.labelStatus = new JLabel(" ");
        this.fieldMemUsage = new JProgressBar();
        // A null frame, as passed by MainFrame's no-argument constructor, makes this class create
        // its own JFrame.
        this.frame = mainFrame==null ? new JFrame() : mainFrame;

        mainFrameModel = model; 
        
        frame.getContentPane().add(panelMain);
        
        buttonClose.setMargin(insetsToolbarButtons);
        buttonClose.addActionListener(myActionListener);
        
        buttonGC.addActionListener(myActionListener);
        buttonGC.setMargin(new Insets(0, 0, 0, 0));
        
        labelStatus.setBorder(BorderFactory.createEtchedBorder());

        fieldMemUsage.setStringPainted(true);
        fieldMemUsage.setPreferredSize(new Dimension(200, 16));
        fieldMemUsage.setMinimumSize(new Dimension(200, 16));
        fieldMemUsage.setToolTipText("Hauptspeicherauslastung");

        // setup main panel
        panelMain.add(panelToolbar, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
        // Spans two columns with weighty 1, so the module area takes all extra height; column 1 of
        // row 0 is left free for the logo added in finishInit.
        panelMain.add(panelModules, new GridBagConstraints(0, 1, 2, 1, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, insets, 0, 0));

        // Only the status label has weightx 1, so it absorbs extra width while the memory bar and
        // the GC button keep their preferred widths.
        JPanel panelBottom = new JPanel(new GridBagLayout());
        panelBottom.add(labelStatus, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
        panelBottom.add(fieldMemUsage, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
        panelBottom.add(buttonGC, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));
        panelMain.add(panelBottom, new GridBagConstraints(0, 2, 2, 1, 1, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, insets, 0, 0));

        // setup frame
        frame.addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent e) {
                // Closing the window goes through the model, just like the close button, so it
                // closes the active module rather than disposing the frame.
                mainFrameModel.onClose();
            }
        });
        // Stops Swing from hiding or disposing the frame by itself; disposal happens only through
        // close().
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // Gives an initial size from the preferred sizes; MainFrame.init later replaces it via
        // setFrameSizeAndPosition.
        frame.pack();
    }

    private static final int HORIZONTAL = GridBagConstraints.HORIZONTAL;

    private static final int NORTHWEST = GridBagConstraints.NORTHWEST;

    private static final int CENTER = GridBagConstraints.CENTER;

    private static final int WEST = GridBagConstraints.WEST;

    private static final int EAST = GridBagConstraints.EAST;

    private static final int BOTH = GridBagConstraints.BOTH;

    private static final Insets insets = new Insets(0, 0, 0, 0);

    // MainFrameUI ///////////////////////////////////////////////////////////

    @Override
    public void close() {
        frame.dispose();
    }

    @Override
    public void setWindowIcon(Image icon) {
        // A null icon falls back to defaultIcon, which stays null until finishInit loads it.
        frame.setIconImage(icon != null ? icon : defaultIcon);
    }

    private Image defaultIcon = null;

    @Override
    public void finishInit(I_ApplicationService context) {
        TextResources tr = context.getTextResources();
        try {
            // The assignment inside the call also stores the default icon for setWindowIcon; if
            // loading throws, defaultIcon stays null.
            frame.setIconImage(defaultIcon = context.getImageResource("ecount.gif"));
        } catch (Throwable e) {
        	//ignore
        }
        try {
            // The current text is the fallback for the resource lookup. If the image lookup
            // throws, the button keeps the localized text and gets no tooltip; otherwise the text
            // moves to the tooltip and only the icon shows.
            buttonClose.setText(tr.getTextResource(14, 1, "ConfigGUI.ButtonClose", buttonClose
                    .getText()).getText());
            buttonClose.setIcon(new ImageIcon(context.getImageResource("exit.gif")));
            buttonClose.setToolTipText(buttonClose.getText());
            buttonClose.setText(null);
        } catch (Throwable e) {
        	//ignore
        }
        try {        
            buttonGC.setText(tr.getTextResource(14, 2, "ConfigGUI.GarbageCollector", buttonGC
                    .getText()).getText());            
            buttonGC.setIcon(new ImageIcon(context.getImageResource("trash.gif")));
            buttonGC.setToolTipText(buttonGC.getText());
            buttonGC.setText(null);            
        } catch (Throwable e) {
        	//ignore
        }

        // Not guarded, so an exception here leaves finishInit early and the memory monitor is
        // never started.
        fieldMemUsage.setToolTipText(tr.getTextResource(14, 3, "ConfigGUI.MemoryUsage",
                fieldMemUsage.getToolTipText()).getText());

        try {
            JLabel labelLogo = new JLabel(new ImageIcon(context.getImageResource("logo_lornerio.gif")));
            // Puts the logo to the right of the toolbar in the cell left free by the constructor,
            // at its natural size.
            panelMain.add(labelLogo, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                    GridBagConstraints.EAST,GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
        } catch (Throwable e) {
        	//ignore
        }

        // start mem monitor thread
        new MemMonitorThread(context).start();
    }

    
    
    /**
     * Thread to display memory usage
     */
    private class MemMonitorThread extends Thread implements I_ShutdownHook {
        private boolean active = true;

        /**
         * Registers itself with the run service and runs as a daemon, so it never keeps the JVM
         * alive on its own.
         */
        MemMonitorThread(I_ApplicationService svc) {
            super("Memory Monitor");
            svc.getRunService().addShutdownHook(this);
            setDaemon(true);
        }

        public boolean canShutdown() {
            return true;
        }

        @Override
        public void shutdown() {
            // The flag is cleared before the interrupt so that the loop, woken from sleep, sees it
            // and ends.
            active = false;
            interrupt();
        }

        @Override
        public void run() {
            while (active) {
                Runtime runtime = Runtime.getRuntime();
                long free = runtime.freeMemory();
                long total = runtime.totalMemory();
                long max = runtime.maxMemory();
                // Everything is in whole megabytes by integer division; for example, 105,000,000
                // used bytes show as 100.
                fieldMemUsage.setMaximum((int) (max / MEGA));
                fieldMemUsage.setValue((int) ((total - free) / MEGA));
                fieldMemUsage.setString("Use:" + (total - free) / MEGA + "M / Acc:" + total / MEGA + "M / Max:" + max / MEGA + "M");
                try {
                    // Polls once a second; an interrupt only cuts the sleep short, and the loop
                    // then re-checks active.
                    sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Bytes in one mebibyte, 1048576.
     */
    final static int MEGA = 1024 * 1024;   
    
    @Override
    public Frame getFrame() {
        return frame;
    }

    @Override
    public void setWindowTitle(String title) {
        // Appends the running Java version and VM vendor from system properties to every title.
        frame.setTitle(title + " - Java Version " + System.getProperty("java.version") + " ("
                + System.getProperty("java.vm.vendor") + ")");
    }

    @Override
    public void updateButtonStates() {
        // Close is enabled only while the model reports an active module.
        buttonClose.setEnabled(mainFrameModel.activeModuleValid());
    }

    @Override
    public void addModuleComponent(Component moduleComponent, String name) {
        // The name becomes the CardLayout key, so showModule must later be called with the same
        // name.
        panelModules.add(moduleComponent, name);
    }

    @Override
    public void showModule(String moduleName, Component[] toolbarComponents) {
        // Clears the previous module's components, then re-adds the fixed ones so they always come
        // first.
        panelToolbar.removeAll();
        for (int i = 0; i < myToolbarComponents.length; i++)
            panelToolbar.add(myToolbarComponents[i]);
        if (toolbarComponents != null) {
            for (int i = 0; i < toolbarComponents.length; i++) {
            	panelToolbar.add(toolbarComponents[i]); 
            	// Only JButtons get the compact margin; other components keep their own.
            	if (toolbarComponents[i] instanceof JButton)
            		((JButton)toolbarComponents[i]).setMargin(insetsToolbarButtons);
            }
        }
        // CardLayout does nothing if no card has this name, leaving the previous module visible.
        cardLayoutModules.show(panelModules, moduleName);
        // Revalidate and repaint are needed because components change while the frame may already
        // be showing.
        panelToolbar.revalidate();
        panelToolbar.repaint();
        panelModules.revalidate();
        panelModules.repaint();
    }

    @Override
    public void removeModule(Component moduleComponent) {
        panelModules.remove(moduleComponent);
        // Only relayouts when the last module is gone; otherwise the following showModule call
        // refreshes both panels.
        if (panelModules.getComponentCount() <= 0) {
            panelToolbar.revalidate();
            panelToolbar.repaint();
            panelModules.revalidate();
            panelModules.repaint();
        }
    }

    @Override
    public void setStatusText(String text) {
        // A null text becomes a single space, matching the label's initial text, so the label
        // keeps a line's height when empty.
        labelStatus.setText(text != null ? text : " ");
    }

    @Override
    public void showFrame() {
        frame.setVisible(true);
    }

    @Override
    public void setFrameSizeAndPosition(int x, int y, int width, int height) {
        // Three cases. With positive size and both x and y negative, the frame is maximized. With
        // positive size otherwise, it uses the exact bounds. With a zero or negative width or
        // height, as in MainFrame's fallback call (0, 0, 0, 0), it gets 80% of the screen with a
        // 10% offset, for example 1536x864 at (192, 108) on a 1920x1080 screen.
        if (width > 0 && height > 0) {
            if (x < 0 && y < 0) {
                // OR keeps any other extended-state bits already set.
                frame.setExtendedState(frame.getExtendedState() | JFrame.MAXIMIZED_BOTH);

                // normal bounds used when the frame is restored from maximized state
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                frame.setSize(screenSize.width * 8 / 10, screenSize.height * 8 / 10);
                frame.setLocation(screenSize.width / 10, screenSize.height / 10);
            } else {
                frame.setSize(width, height);
                frame.setLocation(x, y);
            }
        } else {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            frame.setSize(screenSize.width * 8 / 10, screenSize.height * 8 / 10);
            frame.setLocation(screenSize.width / 10, screenSize.height / 10);
        }
    }

    @Override
    public Rectangle getFrameSizeAndPosition() {
        // getLocationOnScreen needs the frame to be showing on screen; otherwise AWT throws
        // IllegalComponentStateException.
        Point loc = frame.getLocationOnScreen();
        Dimension size = frame.getSize();
        return new Rectangle(loc,size); 
    }
}
