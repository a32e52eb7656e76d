/*
 * A capability set that declines every message type and offers no export interface: each shown
 * method returns false or null. useEFP_FAHRPLAENE and getExportFilterDbIfc keep the interface
 * defaults, false and null. Combined in MergedCapabilities, it leaves the other side's answers
 * unchanged, since OR with false changes nothing and a null interface defers to the other side.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.xml.EcountExportInterface;

/**
 * Default implementation for FilterCapabilities interface
 * 
 *
 */
public class DefaultFilterCapabilities implements FilterCapabilities {

	@Override
	public boolean useREPORT() {
		return false;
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
	public boolean useEXCELREPORT() {
		return false;
	}

	@Override
	public boolean useECOUNT_DATA() {
		return false;
	}

	@Override
	public boolean useEDIFACT() {
		return false;
	}

	@Override
	public boolean useCONTRL() {
		return false;
	}

	@Override
	public boolean useAPERAK() {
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
	public EcountExportInterface getEcountExportIfc(EcountContext ctx) {
		// Null here makes a merged capability set take its export interface from the other side.
		return null;
	}
}
