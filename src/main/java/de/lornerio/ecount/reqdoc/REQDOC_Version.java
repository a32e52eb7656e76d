/*
 * Lists the supported REQDOC message versions, each with a version code, a numeric order id, a
 * label and a validity window in epoch milliseconds. fromString maps a version code from a
 * document to a constant. The getCurrent overloads choose the version in force at a reference
 * date, working from the context's RefDate down to a plain Date. The writer uses both paths when
 * it stamps a message's version.
 */
package de.lornerio.ecount.reqdoc;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum REQDOC_Version implements EDIFACT_MessageVersion {
    VER_2_1a("2.1a", 2, "BDEW REQDOC 2.1a (gültig ab 01.04.2009", 
            1238536800000L, // 01.04.2009 
            1285884000000L   // 01.10.2010  
    ),
    VER_2_1b("2.1b", 3, "BDEW REQDOC 2.1b (gültig ab 01.10.2010",
    		1285884000000L,  // 01.10.2010
    		-1L
    );

	
	REQDOC_Version(String name, int id, String description, long validFrom, long validTo) {
		this.name        = name;
		this.id          = id;
		this.description = description;
		this.validFrom   = validFrom;
		this.validTo     = validTo;
	}
	
	public static REQDOC_Version fromString(String ver) throws EdifactException {
		// Returns null for null or empty input, which lets callers fall back to a date-based
		// choice; any other unmatched code throws. The match ignores case, so "2.1B" yields
		// VER_2_1b.
		if (ver == null || ver.isEmpty()) return null;

		REQDOC_Version[] versions = values();
		int n = versions.length;
		
		for (int i=0; i<n; i++) {
			if (versions[i].name.equalsIgnoreCase(ver)) return versions[i];
		}
		
		throw new EdifactException("Invalid or unsupported REQDOC version: " + ver);
	}
   
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
	   REQDOC_Version[] values = values();
	   Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(values.length);
	   for (REQDOC_Version v: values) ret.add(v);
	   return ret;
   }

	public static REQDOC_Version getCurrent(EcountContext ctx) {
	   return getCurrent(RefDate.getInstance(ctx));
   }
   public static REQDOC_Version getCurrent(RefDate refDate) {
	   return getCurrent(refDate.getSysDate());
   }
	/**
	 * Walks the constants from last to first and returns the first one whose validFrom is at or
	 * before the reference time. This depends on the constants being declared in ascending
	 * validFrom order. A time at or after VER_2_1b's start yields VER_2_1b, and a time before
	 * every start falls back to the oldest constant.
	 */
	public static REQDOC_Version getCurrent(Date refDate) {
	   REQDOC_Version[] ver = REQDOC_Version.values();
	
	   long now = refDate.getTime();
	
	   for (int i=ver.length-1; i>=0; i--) {
		   if (ver[i].validFrom <= now) return ver[i];
	   }
	   return ver[0];
   }
	
	/**
	 * These comparisons use the id, not the ordinal: VER_2_1a has id 2 and VER_2_1b has id 3, so
	 * VER_2_1a.lt(VER_2_1b) is true.
	 */
	public boolean lt(REQDOC_Version other) { return this.id < other.id; }
	public boolean le(REQDOC_Version other) { return this.id <= other.id; }
	
	public boolean gt(REQDOC_Version other) { return this.id > other.id; }
	public boolean ge(REQDOC_Version other) { return this.id >= other.id; }
	

	@Override public String  getVersionCode()          { return name; }
	@Override public String	 getEdifactIdentifier()    { return  name; }
	@Override public String  getLabel()                { return description; }
	/**
	 * Has an empty body: the label comes from description, not from a text resource.
	 */
	@Override public void    setResource(TextResource textResource) { }
	public long              getValidFrom() { return validFrom; }
	public long              getValidTo()   { return validTo; }
	
	public final String name;
	public final int id;
	public final String description;
	public final long validFrom;
	public final long validTo;
}
