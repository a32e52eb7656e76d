package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.xml.EcountExportInterface;

/**
 * Interface for discovering Export Filter capabilities.
 *
 */
public interface FilterCapabilities {

    /**
     * Is the Export Filter interested in REPORT
     * 
     * @return true if Export Filter shall retrieve REPORT-Messages
     */
    public boolean useREPORT();
    
    /**
     * Is the Export Filter interested in ADMIN.<br>
     * ADMIN contains user data and authorizations.
     * 
     * @return true if Export Filter shall retrieve ADMIN-Messages
     */
    public boolean useADMIN();
    
    /**
     * @return true if Export Filter shall retrieve FAHRPLAN-Messages
     */
    public boolean useFAHRPLAN();
    
    /**
     * @return true if Export Filter shall retrieve EXCELREPORT-Messages 
     */
    public boolean useEXCELREPORT();
    
    /**
     * @return true if Export Filter shall retrieve EFP_FAHRPLAENE-Messages 
     */
    public default boolean useEFP_FAHRPLAENE() {
        // A default method, so implementations written before this flag need no change; they
        // simply never receive EFP_FAHRPLAENE.
        return false;
    }
    
    /**
     * @return true if Export Filter shall retrieve ECOUNT_DATA-Messages 
     */
    public boolean useECOUNT_DATA();
    
    /**
     * Should the Export Filter interested in any EDIFACT-Message?<br>
     * This method (OR-connected single EDIFACT-methods) can be used to avoid to call an
     * Export Filter for each message (signal) of all EDIFACT-Messages only to query if 
     * the Export Filter is interested in one of these messages.
     * 
     * @return true if Export Filter is interested in any EDIFACT-Message
     */
    public boolean useEDIFACT();
    
    /**
     * Shall the Export Filter process CONTRL-Messages?
     * 
     * @return true if Export Filter shall retrieve CONTRL-Messages
     */
    public boolean useCONTRL();
    
    /**
     * Shall the Export Filter process APERAK-Messages?
     * @deprecated 
     * 
     * @return true if Export Filter shall retrieve APERAK-Messages
     */
    @Deprecated
    public boolean useAPERAK();
    
    /**
     * Shall the Export Filter process IFTSTA-Messages?
     * @deprecated 
     * 
     * @return true if Export Filter shall retrieve IFTSTA-Messages
     */
    @Deprecated
    public boolean useIFTSTA();
    
    /**
     * Shall the Export Filter process INVOIC-Messages?
     * @deprecated 
     * 
     * @return true if Export Filter shall retrieve INVOIC-Messages
     */
    @Deprecated
    public boolean useINVOIC();
    
    /**
     * Shall the Export Filter process ORDERS-Messages?
     * @deprecated 
     * 
     * @return true if Export Filter shall retrieve ORDERS-Messages
     */
    @Deprecated
    public boolean useORDERS();
    
    /**
     * Shall the Export Filter process REMADV-Messages?
     * @deprecated 
     * 
     * @return true if Export Filter shall retrieve REMADV-Messages
     */
    @Deprecated
    public boolean useREMADV();
    
    /**
     * Shall the Export Filter process REQDOC-Messages?
     * @deprecated 
     * 
     * @return true if Export Filter shall retrieve REQDOC-Messages
     */
    @Deprecated
    public boolean useREQDOC();
    
    /**
     * Shall the Export Filter process UTILMD-Messages?
     * 
     * @return true if Export Filter shall retrieve UTILMD-Messages
     */
    public boolean useUTILMD();
            
    /**
     * Interface the Export Filter provides to eCount.
     * 
     * @param ctx EcountContext
     * @return EcountExportInterface or null
     */
    public EcountExportInterface getEcountExportIfc(EcountContext ctx);
    
    /**
     * @param ctx EcountContext
     * @return ExportFilterDbIfc
     */
    default public ExportFilterDbIfc getExportFilterDbIfc(EcountContext ctx) {
        // Null by default, meaning the filter has no database loading. Callers must handle null.
        // In MergedCapabilities this method is not overridden, so a merge always returns null
        // here.
        return null;
    }
}
