/*
 * Lists the supported ORDCHG message versions and serves them through EDIFACT_MessageVersion. Each
 * constant has a code, a numeric id, a label and a validity window in epoch milliseconds.
 * fromString maps a version code back to its constant. getCurrent picks the version in force at a
 * reference date by comparing only the validity starts.
 */
package de.lornerio.ecount.ordchg.ordchg;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum ORDCHG_Version implements EDIFACT_MessageVersion {

	V10("1.0",1,"BDEW ORDCHG 1.0 (01.10.2022)",1664575200000L,1696111200000L),
	V11("1.1",2,"BDEW ORDCHG 1.1 (01.10.2023)",1696111200000L,-1);

	// Instance properties
	public final String name;
	public final String description;
	public final int id;
	public final long validFrom; // Start-Datum mit der die Version gueltig wird
	public final long validTo;   // End-Datum mit der die Version ungueltig wird bzw. -1,
	                             // wenn es keine Folgeversion gibt

	// constructor
	private ORDCHG_Version(String name, int id, String description,long validFrom,long validTo) {
		this.name = name;
		this.id = id;
		this.description = description;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	@Override
	public String getVersionCode() {
		return name;
	}
	@Override
	public String getEdifactIdentifier() {
		return name;
	}

	@Override
	public String getLabel() {
		return description;
	}

	@Override
	public void setResource(TextResource textResource) {
		;
	}
	
	@Override
	public long getValidFrom() {
		return validFrom;
	}

	@Override
	public long getValidTo() {
		return validTo;
	}

	/**
	 * Returns null for a null code, an empty code or an unknown code. Matching is exact and
	 * case-sensitive, so "1.1" gives V11 but "v1.1" gives null.
	 */
	public static ORDCHG_Version fromString(String s) {
		if(s != null && s.length() > 0) {
			ORDCHG_Version [] values = values();
			for(int i = 0; i < values.length; i ++) {
				if(values[i].name.equals(s)) return values[i];
			}			
			return null;
		}		
		return null;
	}
	
	public static ORDCHG_Version getCurrent(EcountContext ctx) {
		return  getCurrent(RefDate.getInstance(ctx));
	}

	public static ORDCHG_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Scans from the last constant backwards and returns the first one whose validFrom is not
	 * after the date. This relies on the constants being declared in ascending validFrom order,
	 * and validTo is never checked. A date before every start falls back to the first constant.
	 */
	public static ORDCHG_Version getCurrent(Date refDate) {
		ORDCHG_Version[] ver = ORDCHG_Version.values();
		long now = refDate.getTime();
		for (int i = ver.length - 1; i >= 0; i--) {
			if (ver[i].validFrom <= now) {
				return ver[i];
			}
		}
		return ver[0];
	}
	
	/**
	 * Copies the constants in declaration order into a new list typed by the interface.
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		ORDCHG_Version [] values = values();
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(values.length);
		for(ORDCHG_Version v: values) {
			ret.add(v);
		}
		return ret;		
	}
	
}
