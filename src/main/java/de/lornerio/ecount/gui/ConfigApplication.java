package de.lornerio.ecount.gui;

import de.lornerio.ecount.gui.impl.ApplicationServiceImpl;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;

public class ConfigApplication {

	public final static String MODULE_VERSION = "4.1.2";
	
	
    
    /**
     * Shared by every instance and guarded by synchronizing on the set itself. Because it is a
     * HashSet, a class registered twice is kept once, and modules are not created in registration
     * order.
     */
    private static final Set<Class<? extends I_ConfigApp_Module>> moduleClasses = new HashSet<Class<? extends I_ConfigApp_Module>>();
    
    /** This method shall be used by main modules to register their Main Module class. This Main Module class must implement the interface {@link I_ConfigApp_Module}.
     * 
     * An instance of these classes are created durung the start of the module.
     * 
     * The constructor of the module class must exactly have the single argument {@link I_ApplicationService}
     * @param moduleClass    The class object of the module class.
     */
    public static void registerMainModuleClass(Class<? extends I_ConfigApp_Module> moduleClass) {
    	synchronized(moduleClasses) {
        	// This repeats the generic bound at run time, because a raw or unchecked Class value
        	// still passes the compiler.
        	if (!I_ConfigApp_Module.class.isAssignableFrom(moduleClass)) {
        		throw new RuntimeException("Class " + moduleClass.getName() + " is not of type " + I_ConfigApp_Module.class.getName());
        	}
        	moduleClasses.add(moduleClass);
    	}
    }
    
    public static Class<? extends I_ConfigApp_Module>[] getRegisteredModuleClasses() {
    	synchronized(moduleClasses) {
    		// Returns a copy, so callers can iterate while other threads keep registering.
    		return moduleClasses.toArray(new Class[moduleClasses.size()]);
    	}
    }
    

    
    private final ApplicationServiceImpl applicationServiceInstance;
    
    public I_ApplicationService getApplicationService() {
    	return applicationServiceInstance;
    }
    
    public ConfigApplication(final String[] args) throws IOException {
        this(args, new JFrame("Config application"),null);
    }

    public ConfigApplication(final String[] args, JFrame frame) throws IOException {
        this(args,frame,null);
    }
    public ConfigApplication(final String[] args, String moduleName) throws IOException {
        this(args, new JFrame("Config application"),moduleName);
    }

    /**
     * The whole start-up, including module creation and showing the window, runs inside the
     * ApplicationServiceImpl constructor. A null moduleName falls back to "ConfigApplication".
     */
    public ConfigApplication(final String[] args, JFrame mainFrame, String moduleName) throws IOException {
    	applicationServiceInstance = new ApplicationServiceImpl(args, mainFrame, moduleName);
    	
    }
    

}
