/*
 * Base class for export filters that handle plain ECOUNT (EDIFACT) elements. Like the ECOUNTEXPORT
 * variant, it returns itself as element handler and as capability set. The ECOUNTEXPORT answers
 * ADMIN, FAHRPLAN, REPORT and EXCELREPORT are final false. Each EDIFACT message answer defaults to
 * false and may be overridden. useEDIFACT is derived from the single message answers, so a
 * subclass that switches on one message automatically reports interest in EDIFACT as a whole.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.xml.Abstract_ECOUNT_Handler;
import de.lornerio.ecount.xml.EcountExportInterface;
import de.lornerio.xml.ElementHandler;

/**
 * ExportFilter which only implements ECOUNT_Handler (for a pure EDIFACT-interface).
 */
public abstract class AbstractExportFilter4 extends Abstract_ECOUNT_Handler implements ExportFilter,FilterCapabilities  {
    // pseudo things for Abstract_ECOUNT_Handler (begin)
    @Override
    public ElementHandler getElementHandler() {
        return this;
    }
    
    @Override
    public FilterCapabilities getFilterCapabilities() {
        return this;
    }
    
    
    // unreachable dummies from 'ECOUNTEXPORT_Handler'
    
    @Override
    public final boolean useADMIN() {
        return false;
    }
    
    @Override
    public final boolean useFAHRPLAN() {
        return false;
    }
    
    @Override
    public final boolean useREPORT() {
        return false;
    }
    
    @Override
    public final  boolean useEXCELREPORT() {
        return false;
    }
    
    
    // default Implementations for Handler 'ECOUNT_Handler' (EDIFACT)
    
    @Override
	public boolean useAPERAK() {
        return false;
    }
    
    @Override
	public boolean useCONTRL() {
        return false;
    }
    
    @Override
	public boolean useIFTSTA() {
        return false;
    }
    
    @Override
	public boolean useINVOIC() {
        return false;
    }
    
    @Override
	public boolean useORDERS() {
        return false;
    }
    
    @Override
	public boolean useREMADV() {
        return false;
    }
    
    @Override
	public boolean useREQDOC() {
        return false;
    }
    
    @Override
	public boolean useUTILMD() {
        return false;
    }
    
    @Override
    public boolean useECOUNT_DATA() {
        return false;
    }

    @Override
    public boolean useEDIFACT() {
        // OR over eight message answers that stops at the first true one. For example, a subclass
        // answering true only for UTILMD makes this true after seven false calls. useECOUNT_DATA
        // takes no part in this OR.
        return  useAPERAK() ||
                useCONTRL() ||
                useIFTSTA() ||
                useINVOIC() ||
                useORDERS() ||
                useREMADV() ||
                useREQDOC() ||
                useUTILMD();
    }
    
    
    // Handler to provide ECOUNT_EXPORT_INTERFACE
    
    @Override
    public EcountExportInterface getEcountExportIfc(EcountContext ctx) {
        // Null means no export interface; a subclass that provides one must override this method.
        return null;
    }
}
