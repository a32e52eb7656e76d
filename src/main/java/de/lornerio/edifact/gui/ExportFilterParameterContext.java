/*
 * Stores filter parameters as application properties named formatKey plus "." plus the parameter
 * key. For example, format csv and key sep read and write csv.sep, which shares the namespace with
 * csv.output_dir.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

class ExportFilterParameterContext implements I_ParameterContext {
  protected final  I_ApplicationService appSvc;
  protected final String formatKey;
  
  ExportFilterParameterContext(I_ApplicationService appSvc, String formatKey) {
    this.appSvc = appSvc;
    this.formatKey = formatKey;
  }
  
  public String getParamValue(I_FilterParameter param) {
    return appSvc.getProperty(formatKey + "." + param.getKey());
  }

  public void setParamValue(I_FilterParameter param, String value) {
    appSvc.setProperty(formatKey + "." + param.getKey(), value);
  }
}
