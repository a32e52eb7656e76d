/*
 * Base class for export filters that handle ECOUNTEXPORT elements. It hands out itself both as the
 * element handler and as the capability set, so XML elements and capability queries reach the same
 * object. Every message answer starts as false, and subclasses opt in by overriding the non-final
 * ones. The ECOUNT_DATA and EDIFACT answers (EDIFACT, APERAK, CONTRL, IFTSTA, INVOIC, ORDERS,
 * REMADV, REQDOC, UTILMD) are final, so a filter built on this base can never ask for those
 * messages. No export interface is offered unless a subclass overrides getEcountExportIfc.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.exportcom.xml.ecountexport.Abstract_ECOUNTEXPORT_Handler;
import de.lornerio.ecount.xml.EcountExportInterface;
import de.lornerio.xml.ElementHandler;

/**
 * Base class for Export Filters.
 */
public abstract class AbstractExportFilter3 extends Abstract_ECOUNTEXPORT_Handler implements ExportFilter,FilterCapabilities  {
    // pseudo things for ECOUNTEXPORT_Handler (begin)
    @Override
    public ElementHandler getElementHandler() {
        // Returning this means the parser delivers XML elements straight to this filter object.
        return this;
    }
    
    @Override
    public FilterCapabilities getFilterCapabilities() {
        return this;
    }
    
    @Override
    public boolean useADMIN() {
        return false;
    }
    
    @Override
    public boolean useFAHRPLAN() {
        return false;
    }
    
    @Override
    public boolean useEFP_FAHRPLAENE() {
        return false;
    }
    
    @Override
    public boolean useREPORT() {
        return false;
    }
    
    @Override
    public boolean useEXCELREPORT() {
        return false;
    }
    
    // unreachable dummy's from 'Abstract_ECOUNT_Handler'
    
    @Override
    public final boolean useECOUNT_DATA() {
        // Final, like the EDIFACT answers below: subclasses cannot switch these on, so they always
        // report false.
        return false;
    }
    
    @Override
    public final boolean useEDIFACT() {
        return false;
    }
    
    @Override
    public final boolean useAPERAK() {
        return false;
    }
    
    @Override
    public final boolean useCONTRL() {
        return false;
    }
    
    @Override
    public final boolean useIFTSTA() {
        return false;
    }
    
    @Override
    public final boolean useINVOIC() {
        return false;
    }
    
    @Override
    public final boolean useORDERS() {
        return false;
    }
    
    @Override
    public final boolean useREMADV() {
        return false;
    }
    
    @Override
    public final boolean useREQDOC() {
        return false;
    }
    
    @Override
    public final boolean useUTILMD() {
        return false;
    }
    
    /**
     * Unlike the final EDIFACT answers above, this one is not final, so a subclass may switch it
     * on.
     */
    public boolean useINSRPT() {
        return false;
    }
    
    public boolean useORDRSP() {
        return false;
    }
    
    public boolean useQUOTES() {
        return false;
    }
    
    public boolean useREQOTE() {
        return false;
    }
    
    @Override
    public EcountExportInterface getEcountExportIfc(EcountContext ctx) {
        // Null tells the caller that no export interface is offered; MergedCapabilities then falls
        // back to its second capability set.
        return null;
    }
    
}
