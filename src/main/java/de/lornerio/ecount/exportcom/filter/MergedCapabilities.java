/*
 * Combines two capability sets into one by OR-ing each message answer, so the result wants a
 * message type if either side does. The export interface comes from the first set, and from the
 * second only when the first returns null. Both sets are fixed at construction, but every query is
 * delegated afresh, so later changes in their answers show through. useEFP_FAHRPLAENE and
 * getExportFilterDbIfc are not merged and keep the interface defaults, false and null.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.xml.EcountExportInterface;

/**
 * FilterCapabilities for merging two FilterCapabilities.
 * 
 *
 */
public class MergedCapabilities implements FilterCapabilities {
    /**
     * Asked first: when it answers true the second set is not consulted, and its export interface
     * takes precedence.
     */
    private final FilterCapabilities fc1;
    private final FilterCapabilities fc2;
    
    /**
     * Neither argument is checked for null; every query dereferences both, so both must be
     * non-null.
     */
    public MergedCapabilities(FilterCapabilities fc1, FilterCapabilities fc2) {
        this.fc1 = fc1;
        this.fc2 = fc2;
    }

    @Override
    public boolean useREPORT() {
        // Short-circuit OR: with fc1 true and fc2 false the result is true without calling fc2;
        // with fc1 false, fc2 decides.
        return fc1.useREPORT() || fc2.useREPORT();
    }

    @Override
    public boolean useADMIN() {
        return fc1.useADMIN() || fc2.useADMIN();
    }

    @Override
    public boolean useFAHRPLAN() {
        return fc1.useFAHRPLAN() || fc2.useFAHRPLAN();
    }

    @Override
    public boolean useCONTRL() {
        return fc1.useCONTRL() || fc2.useCONTRL();
    }
    
    @Override
    public boolean useAPERAK() {
        return fc1.useAPERAK() || fc2.useAPERAK();
    }
    
    @Override
    public boolean useIFTSTA() {
        return fc1.useIFTSTA() || fc2.useIFTSTA();
    }

    @Override
    public boolean useINVOIC() {
        return fc1.useINVOIC() || fc2.useINVOIC();
    }

    @Override
    public boolean useORDERS() {
        return fc1.useORDERS() || fc2.useORDERS();
    }

    @Override
    public boolean useREMADV() {
        return fc1.useREMADV() || fc2.useREMADV();
    }

    @Override
    public boolean useREQDOC() {
        return fc1.useREQDOC() || fc2.useREQDOC();
    }

    @Override
    public boolean useUTILMD() {
        return fc1.useUTILMD() || fc2.useUTILMD();
    }

    @Override
    public boolean useECOUNT_DATA() {
        return fc1.useECOUNT_DATA() || fc2.useECOUNT_DATA();
    }
    
    @Override
    public boolean useEDIFACT() {
        // Merges each side's own aggregate EDIFACT answer rather than recomputing it from the
        // merged single-message answers.
        return fc1.useEDIFACT() || fc2.useEDIFACT();
    }

    @Override
    public boolean useEXCELREPORT() {
         return fc1.useEXCELREPORT() || fc2.useEXCELREPORT();
    }

    @Override
    public EcountExportInterface getEcountExportIfc(EcountContext ctx) {
        // Example: fc1 returns null and fc2 returns an interface, so fc2's is used. If both return
        // one, fc1's wins and fc2 is never asked.
        EcountExportInterface ret = fc1.getEcountExportIfc(ctx);
        return null != ret ? ret : fc2.getEcountExportIfc(ctx);
    }
}
