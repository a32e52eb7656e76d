/*
 * Storage for filter parameter values as strings, looked up by parameter.
 */
package de.lornerio.edifact.gui;

public interface I_ParameterContext {
    
    public String getParamValue(I_FilterParameter p);
    
    public void setParamValue(I_FilterParameter p, String v);
}
