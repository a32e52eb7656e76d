/*
 * Plugs the import configurator into the configuration application framework. The constructor
 * checks the license, _initModule builds a DatenimportModelImpl, newUI wraps that model in a Swing
 * UI, and _closeModule closes the model. If newUI runs before _initModule, the UI receives a null
 * model.
 */
package de.lornerio.ecount.gui.modules;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ModuleUI;

public class DatenimportModule extends A_ConfigAppModule 
{
	public static final String TXT_PREF = "ConfigGUI.";
	public static final int TXT_GRP = 14;
	
	public DatenimportModule( I_ApplicationService context ) throws LicenseException {

		super( context );
		
		// Runs after the superclass constructor; a failed check leaves the constructor through the
		// declared LicenseException.
		context.getLicenseManager().checkLicense( "IMPORT_CONFIGURATOR" );
	}
	
	private DatenimportModel myDatenimportModel = null;
		
	protected void _initModule() throws Exception {
		
		myDatenimportModel = new DatenimportModelImpl( context );
	}
	
	public String getModuleName() { return moduleName; }
	public static final String moduleName = "ImportConfigurator"; 

	protected void _closeModule() {
		myDatenimportModel.close();
	}

	static {
		// Registers the module class when the class is first loaded.
		A_ConfigAppModule.registerModule(DatenimportModule.class);
	}

	private I_ModuleUI ui = null;

	public I_ModuleUI getUI() { return ui; }

	public I_ModuleUI newUI(int uiType) {

		// Only the Swing type is supported; any other type returns null and leaves ui unchanged.
		switch( uiType ) {
			case UI_TYPE_SWING:
				ui = new DatenimportSwingUI( myDatenimportModel, context );
				return ui;
			default:
				return null;
		}
	}

	/**
	 * Delegates to mainImpl with this module's name.
	 */
	public static void main(String[] args) {
		A_ConfigAppModule.mainImpl(args, moduleName);
	}
}
