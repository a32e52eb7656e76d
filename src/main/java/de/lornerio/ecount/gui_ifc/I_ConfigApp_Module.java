/*
 * Module contract: initialised with a context, builds a UI of a type given by the UI_TYPE
 * constants, and closes.
 */
package de.lornerio.ecount.gui_ifc;

public interface I_ConfigApp_Module {
  int UI_TYPE_SWING=1;
  int UI_TYPE_AWT=2;
  
  void initModule(I_ConfigModuleContext mCtx) throws Exception;
  void closeModule();
  I_ModuleUI newUI(int typeUi);
  I_ModuleUI getUI();
  String getModuleName();
}
