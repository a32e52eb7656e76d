package de.lornerio.edifact.gui;

/**
 * Plugin entry point listing its export and import filters, new-file handlers and views.
 */
public interface I_EditorPlugin {
    /** 
     * Der Name dieses Plugins.
     * @return lesbarer Name
     */
    public String getName();
    /**
     * Alle implementierten Export-Filter.
     * @return implementierte Filter
     */
    public I_ExportFilter[] getExportFilters();
    /**
     * Alle implementierten Import-Filter.
     * @return implementierte Filter
     */
    public I_ImportFilter[] getImportFilters();
    /**
     * Alle implementierten File-Importe
     * @return Handler für die "Neu"-Funktion
     */
    public I_NewFileHandler[] getNewFileHandlers();

    // GUI-Module
    /**
     * Alle implementierten Views.
     * @return implementierte Views
     */
    public I_DataView[] getViewModules();
    
    
    /**
     * Typed as EditorPluginContext. Check for EditorPluginContext2 or 3 before using their extra
     * methods.
     */
    public void setContext(EditorPluginContext context);
}
