/*
 * Describes one filter parameter: its key, type, bounds and list choices, plus typed getters and
 * setters that keep the value in an I_ParameterContext, with change listeners.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

public interface I_FilterParameter {
    
    public static enum PARAM_TYPE {
        STRING,
        LIST,
        INT,
        BOOL
    }
    
    /**
     * Immutable value and description pair, as returned by getListValues.
     */
    public static class ListItem {
        public final String value;
        public final String description;
        public ListItem(String value, String description) {
            this.value = value;
            this.description = description;
        }
        /**
         * Returns the description, so Swing lists and combo boxes that render items through
         * toString show the text rather than the value.
         */
        public String toString() {
            return description;
        }
    }
    
    /**
     * Key under which a context stores the value, as DummyExportContext does.
     */
    public String getKey();

    public String getDescription(I_ApplicationService ctx);

    public PARAM_TYPE getType();
    
    public ListItem[] getListValues();
    
    public int getMinValue();
    
    public int getMaxValue();
    
    public boolean getBooleanValue(I_ParameterContext context);
    
    /**
     * Each setter may reject a value by throwing InvalidParameterValueException.
     */
    public void setValue(I_ParameterContext context, boolean v) throws InvalidParameterValueException;
    
    public String getValue(I_ParameterContext context);

    public void setValue(I_ParameterContext context, String v) throws InvalidParameterValueException;
    
    public int getIntValue(I_ParameterContext context);
    
    public void setValue(I_ParameterContext context, int value) throws InvalidParameterValueException;
    
    public void addChangeListener(I_ParameterChangeListener l);    
    
    public void removeChangeListener(I_ParameterChangeListener l);
    
    public void setNull(I_ParameterContext context);
    
    /**
     * Checks the value currently held in the given context.
     */
    public boolean isValid(I_ParameterContext context);
}
