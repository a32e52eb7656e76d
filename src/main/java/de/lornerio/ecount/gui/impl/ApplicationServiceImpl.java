/*
 * Starts the configuration GUI. The constructor builds the context, loads user settings, opens the
 * log file and optionally connects to the database. It then creates every registered module class
 * and either shows the main frame or ends the process. Modules live in modulesByName under the
 * name each module reports, and showModule, getModuleInstance and getModulenames read from it.
 * Settings in myConfig are read from a properties file in the user's home directory at start and
 * written back by _close, which also closes the log file and runs at most once, whether reached
 * through shutdown or the JVM shutdown hook.
 */
package de.lornerio.ecount.gui.impl;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.LicenseExpiredException;
import de.lornerio.ecount.NoLicenseException;
import de.lornerio.ecount.config.ConnectException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.FileProtocol;
import de.lornerio.ecount.config.I_ConfigBoolProperty;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.gui.ConfigApplication;
import de.lornerio.ecount.gui.SplashScreen;
import de.lornerio.ecount.gui.mainframe.MainFrame;
import de.lornerio.ecount.gui.mainframe.MainFrameUI;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.GenericProtocol;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ApplicationServiceImpl extends DefaultApplicationService {

	
	
	/**
	 * Settings file in the user's home directory; its name comes from the system property
	 * config_gui.config_filename, with a default.
	 */
	private File configFile = new File(new File(System.getProperty("user.home")), System.getProperty("config_gui.config_filename", ".ecount_Config_GUI.properties"));

	private static final String CONFIG_PREFIX = "ConfigApplication.";

	private static final String moduleName = "ConfigApplication";

	private final I_ConfigBoolProperty doConnectToDB;
	/**
	 * enthält das Listenfenster
	 */
	private final MainFrame mainFrame;



	/**
	 * Holds only modules whose constructor succeeded; a later module reporting the same name
	 * replaces the earlier one here.
	 */
	private Map<String, I_ConfigApp_Module> modulesByName = new HashMap<String, I_ConfigApp_Module>();
	
	/**
	 * Stays null when the log file could not be opened, and _close then has no file to close.
	 */
	private FileProtocol fileProtocol = null;


	
	private final TextResource tfError;
	private final TextResource trNoModuleLicense;
	private final TextResource trModuleLicenseExpired;
	private final TextResource trModuleLicenseError;
	private final TextResource trModuleLoadError;
	
	/**
	 * Standardkonstruktor
	 */
	public ApplicationServiceImpl(final String[] args) throws IOException {
		this(args, null);
	}
	public ApplicationServiceImpl(final String[] args, JFrame pMainFrame) throws IOException {
		this(args, pMainFrame, "ConfigApplication");
	}
	/**
	 * A null name falls back to "ConfigApplication". Once the try block is entered, any failure
	 * ends in System.exit(-1) from the finally block, so no exception escapes from there; an
	 * exception before that point, for example from MainFrame, reaches the caller.
	 */
	public ApplicationServiceImpl(final String[] args, JFrame pMainFrame, String name) throws IOException {
		super(null, null, name!=null?name:"ConfigApplication", args, pMainFrame,true);
        // Proxy settings become JVM-wide system properties only if http.proxyHost is present. The
        // port defaults to 80, non-proxy hosts and the user are copied when set, and the password
        // only when a user is set. A read error is ignored.
        if (configFile.exists()) {
        	try {myConfig.load(new FileInputStream(configFile));
		        String proxyHost = myConfig.getProperty("http.proxyHost");
		        if (proxyHost != null) {
		        	System.setProperty("http.proxyHost",proxyHost);
		        	System.setProperty("http.proxyPort",myConfig.getProperty("http.proxyPort","80"));
		            String nonProxyHosts = myConfig.getProperty("http.nonProxyHosts");
		            if (nonProxyHosts != null) {
		            	System.setProperty("http.nonProxyHosts",nonProxyHosts);
		            }
		            String http_proxy_user = myConfig.getProperty("http.proxyUser");
		            if (http_proxy_user != null) {
		            	System.setProperty("http.proxyUser",http_proxy_user);
		                String http_proxy_passwd = myConfig.getProperty("http.proxyPasswd");
		                if (http_proxy_passwd != null) {
		                	System.setProperty("http.proxyPasswd",http_proxy_passwd);
		                }
		            }
		        }
		
			} catch (IOException e) {
			}
        }
		
		// Fetched before any module is built because the module loop and showModule use these
		// texts for their messages.
		tfError = textResources.getTextResource(14,13,"ConfigGUI.Error","Fehler");
		trNoModuleLicense = textResources.getTextResource(14,9,"ConfigGUI.NoModuleLicense","Keine Lizenz für Modul {0} gefunden");
		trModuleLicenseExpired = textResources.getTextResource(14,10,"ConfigGUI.ModuleLicenseExpired","Lizenz für {0} abgelaufen");
		trModuleLicenseError = textResources.getTextResource(14,11,"ConfigGUI.ModuleLicenseError","Unbekannter Lizenzfehler bei Modul {0}: {1}");
		trModuleLoadError = textResources.getTextResource(14,12,"ConfigGUI.ModuleLoadError","Fehler beim Laden des Moduls: {0}");
		
		mainFrame = new MainFrame(pMainFrame);

		// The splash window is owned by the main frame's window and stays until the finally block
		// disposes it.
		SplashScreen splashScreen = new SplashScreen(mainFrame.getUI().getFrame(), this);
		boolean success = false;

		try {

		    // initialize properties
			doConnectToDB = getConfig().registerBoolProperty(CONFIG_PREFIX+"doConnectToDb", false);

			splashScreen.setMessage(textResources.getTextResource(14,6,"ConfigGUI.InitPrt","Initialize main protocol").getText());
			try {
				// The debug setting of the config sets the protocol's level; if opening the log
				// fails, the stack trace goes to stderr and the previous protocol stays in use.
				fileProtocol = new FileProtocol(this, getLogDir(), "configApp.log", new GenericProtocol(getConfig().debug.getInt()), true, true);
				setProtocol(fileProtocol);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Off by default. An SQLException from connecting is logged and becomes an
			// AbortProcessException, and the finally block then exits.
			if (doConnectToDB.getBool()) {
				splashScreen.setMessage(textResources.getTextResource(14,7,"ConfigGUI.ConnectDB","Connecting to database").getText());
				// throws SQLException, if it does not work
				getConnectXchConnection();
			}
			
			// now create the modules
			int modulesCount = 0;
			// A snapshot of the registered classes; classes registered after this call are not
			// loaded.
			Class<?>[] moduleClasses = ConfigApplication.getRegisteredModuleClasses();
			for (int i=0; i<moduleClasses.length; i++) {
				@SuppressWarnings("unchecked")
				Class<? extends I_ConfigApp_Module> moduleClass = (Class<? extends I_ConfigApp_Module>)moduleClasses[i];
				try {
					// Each module needs a public constructor taking exactly I_ApplicationService;
					// otherwise getConstructor throws NoSuchMethodException, which lands in the
					// Throwable branch below.
					Constructor<?> constr = moduleClass.getConstructor(I_ApplicationService.class);
					I_ConfigApp_Module instance = (I_ConfigApp_Module)constr.newInstance(this);
					// put replaces any earlier module with the same name, and that case is not
					// counted; two classes both named X give one map entry holding the second
					// instance, with modulesCount 1.
					if (modulesByName.put(instance.getModuleName(), instance)!=null) {
						getProtocol().printError("Duplicate module name"+instance.getModuleName());
						splashScreen.setMessage("Duplicate module name "+instance.getModuleName());
					} else {
						splashScreen.setMessage(textResources.getTextResource(14,8,"ConfigGUI.LoadedModule","Loaded Module {0}").getText(instance.getModuleName()));
						modulesCount++;
					}
				} catch (InvocationTargetException e) {
					// The module constructor itself threw. License problems are logged, shown on
					// the splash and in an error dialog; any other cause leaves the module out
					// with no message.
					Throwable target = e.getTargetException();
					if (target instanceof LicenseException) {
						String errorMessage = null;
						if (target instanceof NoLicenseException) {
							errorMessage = trNoModuleLicense.getText(moduleClass.getName());
						} else if (target instanceof LicenseExpiredException) {
							errorMessage = trModuleLicenseExpired.getText(moduleClass.getName());
						} else {
							errorMessage = trModuleLicenseError.getText2(new Object[]{moduleClass.getName(),target.toString()});
						}
						getProtocol().printError(errorMessage);
						splashScreen.setMessage(errorMessage);
						getMessageViewer().showError(errorMessage);
					}
				} catch (Throwable t) {
					// Covers missing constructors, failed casts and other reflection errors; the 3
					// second pause keeps the message readable on the splash.
					String message = trModuleLoadError.getText(t.getMessage());
					getProtocol().printError(message, t);
					splashScreen.setMessage(message);
					try {Thread.sleep(3000);} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// Aborts only when classes were registered and none loaded. For example, 3 classes
			// with 0 loaded aborts, while 0 classes with 0 loaded still shows the frame.
			if (moduleClasses.length>0 && modulesCount<=0) {
				// no valid module was found, abort
				splashScreen.setMessage("No valid modules loaded");
				try {
					Thread.sleep(3000);
				} catch(Throwable t) {
					t.printStackTrace();
				}
			} else {
				splashScreen.setMessage("Initialization completed");
	
				// Frame initialization runs after all modules exist, so it can reach them through
				// this service.
				mainFrame.init(this);
	
				MainFrameUI ui = mainFrame.getUI();
				ui.showFrame();
				success = true;
			}

		} catch (SQLException e) {
			getProtocol().printError(e);
			throw new AbortProcessException(e);
		} finally {
            // Registered on success and on failure, so a later JVM exit still stores settings; the
            // shutDownInProgress check skips _close if shutdown already ran.
            Runtime.getRuntime().addShutdownHook(new Thread("finalizer") {
                public void run() {
                	if (!shutDownInProgress) {
                		_close();
                	}
                }
            });
            splashScreen.dispose();
            // Logging moves to a GenericProtocol before shutdown runs _close. The System.exit that
            // follows fires the hook, which finds shutDownInProgress set and does nothing.
            if (!success) {
            	// ABORT arter startup/moduleinit failed
				setProtocol(new GenericProtocol(10));
				shutdown();
				System.exit(-1);
			}
		}
	}
	/**
	 * Set by the first _close; keeps _close, including the call from the shutdown hook, from
	 * running twice.
	 */
	private boolean shutDownInProgress = false;
	

	public EcountContext getRootContext() {
		return this;
	}

	public String getName() {
		return CONFIG_PREFIX+"Main_context";
	}

	/**
	 * An unknown name yields null from the map, and that null is passed on as is.
	 */
	public void showModule(String moduleName) {
		showModule(getModuleInstance(moduleName));
	}

	/**
	 * Any failure to add the module to the frame shows a dialog, with license cases getting their
	 * own text, and then the module is closed; errors from closeModule are only logged.
	 */
	public void showModule(I_ConfigApp_Module module) {
		boolean success = false;
		try {
			mainFrame.addShowModule(module);
			success = true;
		} catch (NoLicenseException t) {
			JOptionPane.showMessageDialog(new Frame(), trNoModuleLicense.getText(module.getModuleName()), tfError.getText(), JOptionPane.ERROR_MESSAGE);
		} catch (LicenseExpiredException t) {
			JOptionPane.showMessageDialog(new Frame(), trModuleLicenseExpired.getText(module.getModuleName()), tfError.getText(), JOptionPane.ERROR_MESSAGE);
		} catch (LicenseException t) {
			t.printStackTrace();
			JOptionPane.showMessageDialog(new Frame(), trModuleLicenseError.getText2(new Object[]{module.getModuleName(),t.toString()}), tfError.getText(), JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			getMessageViewer().showError(trModuleLoadError.getText2(new Object[]{module.getModuleName(),e.toString()}), e);
		}
		if (!success) {
			try {
				module.closeModule();
			} catch(Throwable t) {
				getProtocol().printError(t);
			}
		}
	}

	
	@Override
	public String[] getModulenames() {
		// The order follows the HashMap's key order, which is unspecified.
		String[] ret = new String[modulesByName.size()];
		Iterator<String> keyIterator = modulesByName.keySet().iterator();
		for (int i=0; i<ret.length;i++) {
			ret[i]=keyIterator.next();
		}
		return ret;
	}
	
	@Override
	public I_ConfigApp_Module getModuleInstance(String moduleName) {
		return modulesByName.get(moduleName);
	}
	@Override
	public void setStatusText(String text) {
		mainFrame.setStatusText(text);
	}
	




    
    @Override
	protected void _close() {
    	// A second call, for example from the shutdown hook after shutdown, returns at once.
    	if (shutDownInProgress) {
    		return;
    	}
    	shutDownInProgress = true;

    	// The protocol is switched before the file is closed, so logging during the rest of the
    	// close goes to the new protocol rather than the closed file.
    	if (fileProtocol!=null) {
			// reset protocol
			setProtocol(new GenericProtocol(10));
			fileProtocol.close();
			fileProtocol=null;
		}

        // Only proxy host and port are written back; user and password keep the values loaded from
        // the file.
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null) {
        	myConfig.setProperty("http.proxyHost",proxyHost);
        	myConfig.setProperty("http.proxyPort",System.getProperty("http.proxyPort","80"));
        }

        // The base close, which stops the run service, runs before the settings are stored.
        super._close();

        try {
            // Overwrites the settings file with all of myConfig, including values set through
            // setProperty; a write failure is only printed.
            myConfig.store(new FileOutputStream(configFile), "Example Corp e*count Configuration GUI Setup");
		} catch (IOException e) {
			e.printStackTrace();
		}
    }


	@Override
	public void reloadConfig() throws ConnectException {
		try { 
			// Reruns the base context initialization with a null argument; an IOException becomes
			// a ConnectException carrying a compressed stack trace.
			_init(null);
		} catch (IOException e) {
			throw new ConnectException(ExceptionTool.getCompressedStackTraceLornerio(e, 5));
		}
	}


    
    
    
}
