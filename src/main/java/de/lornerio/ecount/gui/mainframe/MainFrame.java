package de.lornerio.ecount.gui.mainframe;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.ecount.gui_ifc.I_ConfigModuleContext;
import de.lornerio.ecount.gui_ifc.I_ModuleUI;
import de.lornerio.ecount.gui_ifc.I_RunService;
import de.lornerio.ecount.gui_ifc.I_ShutdownHook;
import de.lornerio.ecount.gui_ifc.I_TopLevel_Module;
import de.lornerio.ecount.gui_ifc.WaitStateHandle;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * e*count main frame
 */
public class MainFrame implements I_ShutdownHook {
	/**
	 * Key under which shutdown stores the window bounds as "(x,y,width,height)". On startup, init
	 * reads it only when the config entry ConfigApplication.MainWindow.Position is missing.
	 */
	private static final String PARAM_MAIN_WINDOW_POS = "mainWindowPosition";	
    /**
     * Milliseconds a status text stays visible before StatusResetThread clears it.
     */
    private static final int STATUS_RESET_TIMEOUT = 5000;

    private final MainFrameModel mainFrameModel = new MainFrameModelImpl();
    /**
     * Keyed by module name, so a name can be installed only once; addModule rejects duplicates.
     */
    private final Hashtable<String, ModuleContext> modules = new Hashtable<>();

    private MainFrameUI myUI = null;
    private EcountContext context = null;
    private StatusResetThread statusResetThread = null;

    /**
     * application service is set as soon as MainFrame is initialized
     */
    private I_ApplicationService applicationService = null;

    /**
     * refreshed on activating a module:
     * this vector contains the names of all active modules and orders them by
     * 'last use'. The first element is always the currently activated module.
     */
    private final Vector<String> moduleNameStack = new Vector<>();

    /**
     * last module activated.
     */
    private I_ConfigApp_Module activeModule = null;

    private static final int uiType = I_ConfigApp_Module.UI_TYPE_SWING;

    public MainFrame() {
        this(null);
    }

    public MainFrame(JFrame mainFrame) {
        myUI = new MainFrameSwingUI(mainFrameModel, mainFrame);
    }

    public MainFrameUI getUI() {
        return myUI;
    }

    public void shutdown() {
        Rectangle rect = myUI.getFrameSizeAndPosition();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Stores bounds only if the frame is at least partly on screen. Example: x=-10 with
        // width=800 passes because the right edge is at 790. x greater than the screen width
        // fails, and the stored value stays unchanged.
        if (rect.width >= 0 && rect.height >= 0 && (rect.x >= 0 || rect.x + rect.width >= 0) && rect.x <= screenSize.width
                && (rect.y >= 0 || rect.y + rect.height >= 0) && rect.y <= screenSize.height) {
            if (applicationService != null)
                applicationService.setProperty(PARAM_MAIN_WINDOW_POS, "(" + rect.x + "," + rect.y + ","
                        + rect.width + "," + rect.height + ")");
        }
        // else: do not change
        myUI.close();
    }

    /**
     * Service may be shutdown any time. We just cleanup our tasks.
     */
    public boolean canShutdown() {
        // Never vetoes shutdown.
        return true;
    }

    public void init(I_ApplicationService context) {
        this.context = context;
        this.applicationService = context;
        myUI.setWindowTitle(context.getTextResources().getTextResource(14, 14, "ConfigGUI.WindowTitle",
                "e*count Konfigurator").getText());

        myUI.finishInit(context);

        // register shutdown hook
        applicationService.getRunService().addShutdownHook(this);

        // load position from properties and set it
		Config config = context.getConfig();
		
		// The config entry takes precedence over the application property.
		String sPosition = config.getProperty("ConfigApplication.MainWindow.Position");
		// if entry not found default to global configuration value 
		if (sPosition == null) sPosition = applicationService.getProperty(PARAM_MAIN_WINDOW_POS);
		boolean positionLoaded = false;
		if (sPosition != null) {
			sPosition = sPosition.trim();
			if (sPosition.startsWith("(") && sPosition.endsWith(")")) {
				// "(10,20,800,600)" becomes the tokens 10, 20, 800 and 600. Tokens after the
				// fourth are ignored.
				StringTokenizer st = new StringTokenizer(sPosition.substring(1, sPosition.length() - 1), ",", false);
				try {
					Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
					// Fewer than four tokens throw NoSuchElementException, and a non-number throws
					// NumberFormatException. Both are caught below and lead to the default bounds.
					int x = Integer.parseInt(st.nextToken());
					int y = Integer.parseInt(st.nextToken());
					int width = Integer.parseInt(st.nextToken());
					int height = Integer.parseInt(st.nextToken());
					// Same on-screen test as in shutdown, so stored bounds that are now off screen
					// are not applied.
					if (width >= 0 && height >= 0 && (x >= 0 || x + width >= 0) && x <= screenSize.width && (y >= 0 || y + height >= 0) && y <= screenSize.height) {
						myUI.setFrameSizeAndPosition(x, y, width, height);
						positionLoaded = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (!positionLoaded) {
			// Zero size selects the default: 80% of the screen, offset by 10%.
			myUI.setFrameSizeAndPosition(0, 0, 0, 0);
		}
        
        // Must come after context is set, because the constructor registers through context.
        // setStatusText with non-null text needs this thread, so it requires init to have run.
        statusResetThread = new StatusResetThread();
        statusResetThread.start();
    }

    // inner classes /////////////////////////////////////////////////////////

    
    /**
     * thread to reset status line to empty state after a timeout
     */
    private class StatusResetThread extends Thread implements I_ShutdownHook {
        /**
         * Read and written only while holding this thread's monitor.
         */
        private boolean isAlive = true;

        StatusResetThread() {
            super("StatusRefreshThread");
            context.getInstance(I_RunService.class).addShutdownHook(this);
        }

        @Override
		public synchronized void run() {
            while (isAlive) {
                try {
                    // Returns after the timeout or on notify from shutdown. setStatusText
                    // interrupts this wait, so the 5-second countdown restarts.
                    wait(STATUS_RESET_TIMEOUT);
                    if (isAlive && !isInterrupted()) {
                        myUI.setStatusText(null);
                        // After clearing, the thread sleeps without a timeout until the next
                        // setStatusText interrupt or shutdown.
                        wait();
                    }
                } catch (InterruptedException e) {
                    // on interrupt, continue: hiding our status just means
                    // starting the wait again
                }
            }
        }

        public boolean canShutdown() {
            return true;
        }

        @Override
        public synchronized void shutdown() {
            isAlive = false;
            // Wakes whichever wait is pending. The loop then exits because isAlive is false.
            notify();
        }

        // public interface ///////////////////////////////////////////////////

        /**
         * changes the status text and starts the timer
         */
        public synchronized void setStatusText(final String text) {
            myUI.setStatusText(text);
            // Interrupts the pending wait so the clear timer starts over from the full timeout.
            interrupt();
        }
    }

    /**
     * i_configModuleContext for one module
     */
    private class ModuleContext implements I_ConfigModuleContext {
        final I_ConfigApp_Module module;

        final I_ModuleUI ui;

        /**
         * initializes module
         */
        ModuleContext(I_ConfigApp_Module module) throws Exception {
            this.module = module;
            // initModule runs before newUI. The component is registered as a card under the module
            // name, which showModule later uses to select it.
            module.initModule(this);
            this.ui = module.newUI(uiType);
            myUI.addModuleComponent(ui.getComponent(), module.getModuleName());
        }

        /**
         * closes the module and removes it from the frame; exits the
         * application when no module is left
         */
        @Override
		public void closeModule() {
            // Closing an already removed module does nothing here, but still reaches the empty
            // check below.
            if (modules.containsKey(module.getModuleName())) {
                modules.remove(module.getModuleName());
                module.closeModule();
                myUI.removeModule(ui.getComponent());
                removeModuleFromLayout(module.getModuleName());
            }
            // Closing the last module shuts down the application and ends the JVM.
            if (modules.size() <= 0) {
                applicationService.shutdown();
                System.exit(0);
            }
        }

        public I_ApplicationService getApplicationService() {
            return applicationService;
        }
    }

    // private methods /////////////////////////////////////////////////////

    void showModule(String moduleName) {
        // insert module name as first element into module name stack
        if (moduleNameStack.contains(moduleName))
            moduleNameStack.remove(moduleName);
        // Moves the name to the front so it becomes the most recently used module.
        moduleNameStack.insertElementAt(moduleName, 0);

        // get the module context and the actual module
        ModuleContext mc = modules.get(moduleName);
        // The name must already be in modules; otherwise mc is null. addModule therefore registers
        // before calling this.
        activeModule = mc.module;

        // get toolbar components
        Component[] moduleToolbarComponents = activeModule.getUI().getToolbarComponents();

        // set module and toolbar buttons
        myUI.showModule(moduleName, moduleToolbarComponents);

        // if module supports top-level window, set up window title and setup
        // right icon
        if (activeModule instanceof I_TopLevel_Module) {
            I_TopLevel_Module tlm = (I_TopLevel_Module) activeModule;
            myUI.setWindowTitle(tlm.getMainWindowTitle());
            myUI.setWindowIcon(tlm.getMainWindowIcon());
        } else {
            myUI.setWindowTitle("e*count Communication Configurator - " + moduleName);
        }
    }

    private void removeModuleFromLayout(String moduleName) {
        moduleNameStack.contains(moduleName);
        moduleNameStack.remove(moduleName);
        // After removal, the most recently used remaining module is shown.
        if (moduleNameStack.size() > 0) {
            String newModuleName = moduleNameStack.get(0);
            ModuleContext newModuleContext = modules.get(newModuleName);
            myUI.showModule(newModuleName, newModuleContext.module.getUI().getToolbarComponents());
            activeModule = newModuleContext.module;
        }
    }

    /**
     * install a module
     * 
     * @param module
     */
    public void addModule(I_ConfigApp_Module module) throws Exception {
        // test if module is already installed
        if (modules.containsKey(module.getModuleName()))
            throw new Exception("Module " + module.getModuleName() + " already loaded");

        // init module, create UI, pop up and install
        ModuleContext moduleContext = new ModuleContext(module);
        // Registered only after the constructor succeeds; a module whose init throws is not
        // stored.
        modules.put(module.getModuleName(), moduleContext);
        showModule(module.getModuleName());
    }

    /**
     * check if module is already installed and pop up, if yes; if not, call
     * addModule
     */
    public void addShowModule(I_ConfigApp_Module module) throws Exception {
        if (modules.containsKey(module.getModuleName())) {
            showModule(module.getModuleName());
        } else
            addModule(module);
    }

    private class MainFrameModelImpl implements MainFrameModel {
        @Override
        public boolean activeModuleValid() {
            return activeModule != null;
        }

        @Override
        public void onClose() {
            WaitStateHandle wsh = new WaitStateHandle();
            // The wait state is always ended in the finally block, even if shutdown or the button
            // update throws.
            applicationService.getWaitStateManager().startWaitState(wsh);
            try {
                if (activeModule != null) {
                    try {
                        activeModule.closeModule();
                    } catch (Throwable t) {
                        // Errors while closing are shown to the user and not propagated to the
                        // caller.
                        applicationService.getMessageViewer().showError("Error closing module", t);
                    }
                } else {
                    // With no active module, the close action shuts down the application.
                    applicationService.shutdown();
                }
                myUI.updateButtonStates();
            } finally {
                applicationService.getWaitStateManager().endWaitState(wsh);
            }
        }
    }
    
    /**
     * sets the statusbar line
     * the statusbar is reset after a timeout
     * @param text
     */
    public void setStatusText(String text) {
    	// null clears the status line at once without starting the timer.
    	if (text == null)
    		myUI.setStatusText(null);
    	else
    		statusResetThread.setStatusText(text);
    }
}
