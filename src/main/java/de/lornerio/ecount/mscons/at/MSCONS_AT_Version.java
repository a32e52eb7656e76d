/*
 * Lists the supported MSCONS_AT message versions, each with a code and a validity start and end
 * given in epoch milliseconds. getVersions hands every constant to the field store as an iterable
 * of EDIFACT_MessageVersion. fromString maps a code back to its constant.
 */
package de.lornerio.ecount.mscons.at;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;

public enum MSCONS_AT_Version implements EDIFACT_MessageVersion
{
	/**
	 * The code AT0201 serves as both the version code and the EDIFACT identifier.
	 */
	AT0201("AT0201", 984438000000L, -1);
	
	
	private final String name;
	private final long validFrom;
	private final long validTo;
  
	private MSCONS_AT_Version(String name, long validFrom, long validTo) {
		this.validFrom = validFrom;
		this.validTo = validTo;
		this.name = name;
	}

	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		// Copies the constants into a new list typed by the interface, as the field store's base
		// constructor expects.
		MSCONS_AT_Version[] values = values();
		Collection<EDIFACT_MessageVersion> ret = new ArrayList<>();
		for (MSCONS_AT_Version v : values)
			ret.add(v);
		return ret;
	}

	public static MSCONS_AT_Version fromString(String s) {
		// Null or empty input returns null; other input must match a code exactly, including case,
		// or the method also returns null.
		if ((s == null) || (s.length() <= 0))
			return null;

		MSCONS_AT_Version[] values = values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].name.equals(s)) {
				return values[i];
			}
		}
		return null;
	}

	public String getVersionCode() {
		return this.name;
	}
	public String getEdifactIdentifier() {
		return this.name;
	}

@Override
	public String getLabel() {
		return "MSCONS " + name;
	}
	public void setResource(TextResource textResource) {}
	
	public long getValidFrom() {
		return validFrom;
	}
	
	public long getValidTo() {
		return validTo;
	}
}
