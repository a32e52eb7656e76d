/*
 * Lists the supported MSCONS message versions, each with its EDIFACT code, display name, ordering
 * id, validity start, media flags, feature flags, text resource id and scale limit. Lookups
 * resolve a version by EDIFACT code (case-insensitive, throwing on failure) or by name (exact,
 * returning null), and getCurrent picks the newest version whose validFrom is not after a given
 * date. The array-returning filters keep declaration order and skip the dummy entry, while
 * comparisons use id rather than declaration order. getVersionLov turns the newer versions into
 * list entries labelled through MSCONS_TextResources.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum MSCONS_Version implements EDIFACT_MessageVersion {
	/**
	 * Constructor order: ediCode, name, id, isGas, isElectricity, usableWithEcountImport, display
	 * date, validFrom, validTo, canSLP, canBK, canEUZ, resId, isDummy, maxScale, canTEP. This is
	 * the only entry with isDummy true, and it is declared before MSCONS_1_5 yet has the higher id
	 * 2.
	 */
	MSCONS_1_5AT( "AT0201", "1.5.at", 2, false, true, false, "13.03.2001", 984438000000L, -1, false, false, false, 401, true, 6, false ),
	/**
	 * A null name falls back to the EDIFACT code, so name, toString and getVersionCode all give
	 * "1.5".
	 */
	MSCONS_1_5( "1.5", null, 1, false, true, false, "13.03.2001", 984438000000L, 1007506800000L, false, false, false, 400, false, 6, false ),
	MSCONS_1_6( "1.6", "1.6", 3, false, true, false, "05.12.2001", 1007506800000L, 1016578800000L, false, false, false, 402, false, 6, false ),
	
	MSCONS_2_0c( "2.0c", null, 5, false, true, false, "03.11.2006", 1162508400000L, 1181080800000L, false, false, false, 404, false, 0, false ),
	MSCONS_2_0d( "2.0d", null, 6, false, true, false, "06.06.2007", 1181080800000L, 1217541600000L, false, false, false, 405, false, 0, false ),
	MSCONS_2_1( "2.1", null, 7, false, true, false, "01.08.2008", 1217541600000L, 1238536800000L, false, false, false, 406, false, 0, false ),

	MSCONS_2_1a( "2.1a", null, 9, true, true, true, "01.04.2009", 1238536800000L, 1301608800000L, false, false, false, 408, false, 3, false ),
	MSCONS_2_1b( "2.1b", null, 10, true, true, true, "01.04.2011", 1301608800000L, 1317420000000L, true, true, false, 409, false, 3, false ),
	MSCONS_2_1c( "2.1c", null, 11, true, true, true, "01.10.2011", 1317420000000L, 1333231200000L, true, true, false, 410, false, 3, false ),
	MSCONS_2_1d( "2.1d", null, 12, true, true, true, "01.04.2012", 1333231200000L, 1364767200000L, true, true, true, 411, false, 3, false ),
	MSCONS_2_2( "2.2", null, 13, true, true, true, "01.04.2013", 1364767200000L, 1380578400000L, true, true, true, 412, false, 3, false ),
	MSCONS_2_2a( "2.2a", null, 14, true, true, true, "01.10.2013", 1380578400000L, 1396303200000L, true, true, true, 413, false, 3, false ),
	MSCONS_2_2b( "2.2b", null, 15, true, true, true, "01.04.2014", 1396303200000L, 1412114400000L, true, true, true, 414, false, 3, false ),
	MSCONS_2_2c( "2.2c", null, 16, true, true, true, "01.10.2014", 1412114400000L, 1427839200000L, true, true, true, 415, false, 3, false ),
	MSCONS_2_2d( "2.2d", null, 17, true, true, true, "01.04.2015", 1427839200000L, 1443650400000L, true, true, true, 416, false, 3, false ),
	MSCONS_2_2e( "2.2e", null, 18, true, true, true, "01.10.2015", 1443650400000L, 1459461600000L, true, true, true, 417, false, 3, true ),
	MSCONS_2_2f( "2.2f", null, 19, true, true, true, "01.04.2016", 1459461600000L, 1475272800000L, true, true, true, 418, false, 3, true ),
	MSCONS_2_2g( "2.2g", null, 20, true, true, true, "01.10.2016", 1475272800000L, 1506808800000L, true, true, true, 419, false, 3, true ),
	MSCONS_2_2h( "2.2h", null, 21, true, true, true, "01.10.2017", 1506808800000L, 1554069600000L, true, true, true, 420, false, 3, true ),
	MSCONS_2_2i( "2.2i", null, 22, true, true, true, "01.04.2019", 1554069600000L, 1575154800000L, true, true, true, 421, false, 3, true ),
	MSCONS_2_3( "2.3", null, 23, true, true, true, "01.12.2019", 1575154800000L, 1617228000000L, true, true, true, 422, false, 3, true ),
	MSCONS_2_3b( "2.3b", null, 24, true, true, true, "01.04.2021", 1617228000000L, 1633039200000L, true, true, true, 423, false, 3, true ),
	MSCONS_2_3c( "2.3c", null, 25, true, true, true, "01.10.2021", 1633039200000L, 1664575200000L, true, true, true, 424, false, 3, true ),
	MSCONS_2_4a( "2.4a", null, 26, true, true, true, "01.10.2022", 1664575200000L, 1696111200000L, true, true, true, 425, false, 3, true ),
	/**
	 * Declared last, so getCurrent returns it for every date at or after its validFrom.
	 */
	MSCONS_2_4b( "2.4b", null, 27, true, true, true, "01.10.2023", 1696111200000L, -1, true, true, true, 426, false, 3, true ),

	;

	public final String name, ediCode, description;
	public final int id, resId;
	public final boolean isElectricity, isGas, canSLP, canBK, canEUZ, canTEP;
	public final long validFrom, validTo;
	public final boolean usableWithEcountImport;
	
	/**
	 * Read only by the filter methods and getVersionLov, which leave out versions that have it
	 * set.
	 */
	private boolean isDummy;
	
	public final int maxScale;
	
	private MSCONS_Version(String ediCode, String name, int id, boolean isGas, boolean isElectricity, boolean usableWithEcountImport, String sDateValidFrom, long validFrom, long validTo, boolean canSLP, boolean canBK, boolean canEUZ, int resId, boolean isDummy, int maxScale, boolean canTEP) {
		this.ediCode = ediCode;
		this.name = (name != null ? name : ediCode);
		this.id = id;
		this.resId = resId;
		this.isGas = isGas;
		this.isElectricity = isElectricity;
		this.canSLP = canSLP;
		this.canBK = canBK;
		this.canEUZ = canEUZ;
		this.usableWithEcountImport = usableWithEcountImport;
		// The date text comes from sDateValidFrom, not from the validFrom millis, so editing one
		// does not change the other.
		this.description = "MSCONS " + this.name + " (g" + ((char)252) + "ltig ab " + sDateValidFrom + ")";
		this.validFrom = validFrom;
		this.validTo = validTo;
		this.isDummy  = isDummy;
		this.maxScale = maxScale;
		this.canTEP = canTEP;
	}
	
	/**
	 * Matches ediCode ignoring case, so "at0201" gives MSCONS_1_5AT, while the name "1.5.at"
	 * throws. Null or empty input returns null only when nullable is set; an unknown code throws
	 * whatever nullable is.
	 */
	public static MSCONS_Version fromString(String ver, boolean nullable)
			throws EdifactException {
		if ((ver != null) && (ver.length() > 0)) {
			final MSCONS_Version versions[] = values();
			for (int i = 0; i < versions.length; i++) {
				if (versions[i].ediCode.equalsIgnoreCase(ver)) {
					return versions[i];
				}
			}
		}
		else {
			if (nullable) return null;
			throw new EdifactException("Empty MSCONS Version");
		}
		throw new EdifactException("Invalid or unsupported MSCONS version: " + ver);
	}
	
	/**
	 * Uses the system clock; the context overload uses the system date of the context's RefDate
	 * instead.
	 */
	public static MSCONS_Version getCurrent() {
		return getCurrent(new Date());
	}
	
	public static MSCONS_Version getCurrent(EcountContext ctx) {
		return getCurrent(RefDate.getInstance(ctx));
	}

	public static MSCONS_Version getCurrent(RefDate refDate) {
		return getCurrent(refDate.getSysDate());
	}

	/**
	 * Only validFrom is checked; validTo plays no part in the choice.
	 */
	public static MSCONS_Version getCurrent(Date refDate) {
		final MSCONS_Version[] ver = values();
		final long now = refDate.getTime();
		// Scans from the last declared constant backwards. For a date between MSCONS_2_4a's and
		// MSCONS_2_4b's validFrom, it skips 2_4b and returns 2_4a. MSCONS_1_5 shares its validFrom
		// with MSCONS_1_5AT and is reached first, so the dummy entry is never matched here.
		for(int i= ver.length-1; i>=0; i--) {
			if(ver[i].validFrom <= now) return ver[i];
		}
		// Dates before every validFrom fall back to the first constant, the dummy MSCONS_1_5AT.
		return ver[0];
	}
	
	public String getVersionCode() {
		return name;
	}

	public String getEdifactIdentifier() {
		return ediCode;
	}

	public String getLabel() {
		return description;
	}
	
	public void setResource(TextResource textResource) {
	}

	/**
	 * Unlike the array filters below, this includes the dummy entry.
	 */
	public static Iterable<EDIFACT_MessageVersion> getVersions() {
		final MSCONS_Version[] values = values();
		final Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>( values.length );
		for ( MSCONS_Version v : values ) {
			ret.add( v );
		}
		return ret;
	}

	@Override public String toString() {
		return name;
	}
	
	/**
	 * Compares id, not declaration order: MSCONS_1_5AT.gt(MSCONS_1_5) is true although it is
	 * declared first.
	 */
	public boolean lt(MSCONS_Version other) {
		return this.id < other.id;
	}
	
	public boolean le(MSCONS_Version other) {
		return this.id <= other.id;
	}
	
	public boolean gt(MSCONS_Version other) {
		return this.id > other.id;
	}
	
	public boolean ge(MSCONS_Version other) {
		return this.id >= other.id;
	}
	
	/**
	 * Matches name exactly and case-sensitively, so "1.5.at" gives MSCONS_1_5AT but "AT0201" gives
	 * null; it never throws.
	 */
	public static MSCONS_Version fromString(String s) {
		if ((s == null) || (s.length() <= 0)) return null;
		final MSCONS_Version[] values = values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].name.equals(s)) {
				return values[i];
			}
		}
		return null;
	}

	public static MSCONS_Version[] slpVersions() {
		final Collection<MSCONS_Version> cRet = new ArrayList<MSCONS_Version>();
		for ( MSCONS_Version v : values() ) if ( !v.isDummy && v.canSLP ) cRet.add( v );
		return cRet.toArray( new MSCONS_Version[cRet.size()] );
	}
	
	public static MSCONS_Version[] bkVersions() {
		final Collection<MSCONS_Version> cRet = new ArrayList<MSCONS_Version>();
		for ( MSCONS_Version v : values() ) if ( !v.isDummy && v.canBK ) cRet.add( v );
		return cRet.toArray( new MSCONS_Version[cRet.size()] );
	}
	
	public static MSCONS_Version[] tepVersions() {
		final Collection<MSCONS_Version> cRet = new ArrayList<MSCONS_Version>();
		for ( MSCONS_Version v : values() ) if ( !v.isDummy && v.canTEP ) cRet.add( v );
		return cRet.toArray( new MSCONS_Version[cRet.size()] );
	}
	
	public static MSCONS_Version[] euzVersions() {
		final Collection<MSCONS_Version> cRet = new ArrayList<MSCONS_Version>();
		for ( MSCONS_Version v : values() ) if ( !v.isDummy && v.canEUZ ) cRet.add( v );
		return cRet.toArray( new MSCONS_Version[cRet.size()] );
	}
	
	public static MSCONS_Version[] versions() {
		final Collection<MSCONS_Version> cRet = new ArrayList<MSCONS_Version>();
		for ( MSCONS_Version v : values() ) if ( !v.isDummy ) cRet.add( v );
		return cRet.toArray( new MSCONS_Version[cRet.size()] );
	}
	
	/**
	 * Filters by id, so versionsGreaterEquals(MSCONS_2_2) gives 2_2 through 2_4b.
	 */
	public static MSCONS_Version[] versionsGreaterEquals( MSCONS_Version ver ) {
		final Collection<MSCONS_Version> cRet = new ArrayList<MSCONS_Version>();
		for ( MSCONS_Version v : values() ) if ( !v.isDummy && v.ge(ver)) cRet.add( v );
		return cRet.toArray( new MSCONS_Version[cRet.size()] );
	}

	public static MSCONS_Version[] psVersions() {
		final Collection<MSCONS_Version> cRet = new ArrayList<MSCONS_Version>();
		// Keeps ids of 23 and above, which is MSCONS_2_3 through MSCONS_2_4b.
		for ( MSCONS_Version v : values() ) if ( v.ge(MSCONS_Version.MSCONS_2_3) && !v.isDummy) cRet.add( v );
		return cRet.toArray( new MSCONS_Version[cRet.size()] );
	}
	
	/**
	 * Walks in declaration order and stops before ver, which is left out:
	 * versionsBefore(MSCONS_2_0c) gives 1_5 and 1_6. A ver that never matches, including null,
	 * yields every non-dummy version.
	 */
	public static MSCONS_Version[] versionsBefore(final MSCONS_Version ver) {
		final MSCONS_Version[] allVersions = values();
		final Collection<MSCONS_Version> cRet = new ArrayList<MSCONS_Version>(allVersions.length);
		for ( MSCONS_Version v : allVersions ) {
			if(v.equals(ver)) break;
			if(!v.isDummy) cRet.add(v);
		}
		return cRet.toArray( new MSCONS_Version[cRet.size()] );
	}
	
	static EDIFACT_LovEntry[] getVersionLov(MSCONS_TextResources tr) {
		final MSCONS_Version[] allVersion = values();
		final Collection<EDIFACT_LovEntry> cRet = new ArrayList<EDIFACT_LovEntry>(allVersion.length);
		// Walks backwards, so the list starts with the newest version.
		for ( int i= allVersion.length-1; i>=0; i-- ) {
			final MSCONS_Version v = allVersion[i];
			// Not lt(MSCONS_2_2b) means id 15 or higher, so the list runs from 2_4b down to 2_2b.
			if(!v.isDummy && !v.lt(MSCONS_Version.MSCONS_2_2b)) {
				// The label is looked up under group 20 with the version's resId, e.g. 414 and key
				// "MSCONS.headerVersion.2.2b" for 2.2b, falling back to description; resIds 400 to
				// 426 stay clear of the text ids 1 to 65.
				cRet.add( new EDIFACT_LovEntry( v.name, tr.getText( v.resId, "headerVersion." + v.name, v.description ), null, null ) );
			}
		}
		return cRet.toArray( new EDIFACT_LovEntry[cRet.size()] );
	}

	public long getValidFrom() {
		return this.validFrom;
	}
	
	public long getValidTo() {
		return this.validTo;
	}
}
