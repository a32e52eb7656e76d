/*
 * Implements I_ExportContext by keeping filter parameters in an in-memory Properties table and
 * sending every new output file to standard output. It also hands out one constant UNB reference.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class DummyExportContext implements I_ExportContext {

    /**
     * Values are keyed by I_FilterParameter.getKey(), so two parameters with the same key share
     * one value.
     */
    private final Properties prop = new Properties();
    
    private final I_ApplicationService ctx;
    
    public DummyExportContext(I_ApplicationService ctx) {
        this.ctx = ctx;
    }
    
    @Override
    public String getParamValue(I_FilterParameter param) {
        return prop.getProperty(param.getKey());
    }

    @Override
    public void setParamValue(I_FilterParameter param, String value) {
        // Properties rejects null values, so a null value removes the entry instead. getParamValue
        // then returns null for that key.
        if (value != null)
            prop.setProperty(param.getKey(), value);
        else
            prop.remove(param.getKey());
    }

    @Override
    public OutputStream newFile(String preferredFilename) throws IOException,
            CancelException {
        System.out.println("*** New File "+preferredFilename);
        // Every call returns the same System.out stream, and the preferred name appears only in
        // the printed marker line.
        return System.out;
    }

    @Override
    public I_ApplicationService getApplicationService() {
        return ctx;
    }

    @Override
    public String requestUNB_REF() {
        // Returns the same reference on every call, with no counter or stored state.
        return "X1";
    }

}
