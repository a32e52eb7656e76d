/*
 * Base for configuration application modules: the constructor stores the application service, and
 * the final initModule and closeModule methods wrap the subclass hooks _initModule and
 * _closeModule while managing the module context. mainImpl starts a ConfigApplication for a named
 * module and shows its instance, exiting with -1 on failure.
 */
package de.lornerio.ecount.gui.modules;

import de.lornerio.ecount.gui.ConfigApplication;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.ecount.gui_ifc.I_ConfigModuleContext;

public abstract class A_ConfigAppModule implements I_ConfigApp_Module {
  // Static help methods
  // --------------------------------------------------------------------
  protected static void registerModule(Class moduleClass) {
    // Any Throwable, including Errors, is printed and swallowed, so a failed registration does not
    // abort the caller.
    try {
      ConfigApplication.registerMainModuleClass(moduleClass);
    } catch (Throwable t) {
      System.err.println("Error registering class " + moduleClass.getName());
      t.printStackTrace();
    }
  }

  // Instance fields
  // --------------------------------------------------------------------
  protected final I_ApplicationService context;
  private I_ConfigModuleContext moduleContext = null;

  // Constructor
  // --------------------------------------------------------------------
  public A_ConfigAppModule(I_ApplicationService context) {
    this.context = context;
  }

  // Final Methods
  // --------------------------------------------------------------------
  @Override
  public final void initModule(I_ConfigModuleContext moduleContext) throws Exception {
    // Stored before _initModule runs so the subclass hook can already use getModuleContext.
    this.moduleContext = moduleContext;
    _initModule();
    context.setStatusText("Initialized Module " + getModuleName());
  }

  protected abstract void _initModule() throws Exception;

  @Override
  public final void closeModule() {
    // Subclass cleanup runs first, while the context is still set; on a second close the context
    // is already null, so only _closeModule repeats.
    _closeModule();
    // Do cleanup
    // --------------------------------------------------------------------
    if (moduleContext == null) {
      return;
    }
    I_ConfigModuleContext tmp_moduleContext = moduleContext;
    // Cleared before delegating, so getModuleContext returns null while and after the context
    // closes.
    moduleContext = null;
    tmp_moduleContext.closeModule();
  }

  protected abstract void _closeModule();


  protected I_ConfigModuleContext getModuleContext() {
    return moduleContext;
  }

  // Help Methods
  // --------------------------------------------------------------------
  /**
   * This method is called from derived main method.
   */
  public static void mainImpl(String[] args, String moduleName) {
    try {
      ConfigApplication configApplication = new ConfigApplication(args, moduleName);
      I_ConfigApp_Module module = configApplication.getApplicationService().getModuleInstance(moduleName);
      if (module != null) {
        configApplication.getApplicationService().showModule(module);
      } else {
        // A null instance ends the process with status -1.
        System.exit(-1);
      }
    } catch (Throwable t) {
      t.printStackTrace();
      System.exit(-1);
    }
  }
}
