/*
 * Lists the supported UTILMD message format versions as enum constants. Each constant carries an
 * EDIFACT dictionary, a version code, a resource id, an ordering number iVersion, a validity range
 * in epoch milliseconds and a German description. The static getCurrent methods pick the version
 * in force at the context's RefDate system date, optionally limited to the family of a version
 * read from a file. fromVersionString and getId convert between constants and string codes, and
 * getVersionsLOV builds a newest-first selection list. Comparisons such as after and before use
 * iVersion, while getCurrent scans the declaration order.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public interface UTILMD_Version extends EDIFACT_MessageVersion
{
	
	/**
	 * Constants are declared with rising iVersion and validFrom, and each validTo equals the next
	 * validFrom up to U52e; G10a and S11 share a start and have validTo -1. getCurrent relies on
	 * this order.
	 */
	public enum UTILMD_VERSION implements EDIFACT_MessageVersion, UTILMD_Version
	{
		U51 ("11A", "5.1", 1861, 1, 1380578400000L, 1396303200000L, "BDEW 5.1 (gültig ab 01.10.2013)"),
		U51a ("11A", "5.1a", 1864, 2, 1396303200000L, 1412114400000L, "BDEW 5.1a (gültig ab 01.04.2014)"),
		U51b ("11A", "5.1b", 2193, 3, 1412114400000L, 1427839200000L, "BDEW 5.1b (gültig ab 01.10.2014)"),
		U51c ("11A", "5.1c", 2198, 4, 1427839200000L, 1443650400000L, "BDEW 5.1c (gültig ab 01.04.2015)"),
		U51d ("11A", "5.1d", 2001, 5, 1443650400000L, 1459461600000L, "BDEW 5.1d (gültig ab 01.10.2015)"),
		U51e ("11A", "5.1e", 2006, 6, 1459461600000L, 1475272800000L, "BDEW 5.1e (gültig ab 01.04.2016)"),
		U51f ("11A", "5.1f", 2009, 7, 1475272800000L, 1506808800000L, "BDEW 5.1f (gültig ab 01.10.2016)"),
		U51g_ ("11A", "5.1g", 2020, 8, 1506808800000L, 1554069600000L, "BDEW 5.1g (gültig ab 01.10.2017)"),
		U51h ("11A", "5.1h", 2025, 9, 1554069600000L, 1575154800000L, "BDEW 5.1h (gültig ab 01.04.2019)"),
		U52 ("11A", "5.2", 2028, 10, 1575154800000L, 1585692000000L, "BDEW 5.2 (gültig ab 01.12.2019)"),
		U52a ("11A", "5.2a", 2031, 11, 1585692000000L, 1617228000000L, "BDEW 5.2a (gültig ab 01.04.2020)"),
		U52b("11A", "5.2b", 2034, 12, 1617228000000L, 1633039200000L, "BDEW 5.2b (gültig ab 01.04.2021)"),
		U52c("11A", "5.2c", 2040, 13, 1633039200000L, 1664575200000L, "BDEW 5.2c (gültig ab 01.10.2021)"),
		U52e("11A", "5.2e", 2042, 14, 1664575200000L, 1696111200000L, "BDEW 5.2e (gültig ab 01.10.2022)"),
		G10a("11A", "G1.0a", 2050, 20, 1696111200000L, -1, "GAS 1.0a (gültig ab 01.10.2023)"), 
		S11("11A", "S1.1", 2051, 300, 1696111200000L, -1, "Strom 1.1 (gültig ab 01.10.2023)") ;
		
		public final String versionString;
		
		public final String dictionary;
		
		/**
		 * Not final, yet it is the ordering key for after, from, before, until, equalsVersion,
		 * getId and getVersionsLOV; values must stay distinct, since the TreeMap in getVersionsLOV
		 * treats equal iVersion as one key and keeps only one entry.
		 */
		public int iVersion;
		private final String defaultDescription;
		public final long validFrom;
		public final long validTo;
		
		private final int resId;
		/**
		 * Set through setResource and read by getLabel; as an enum field it exists once per
		 * constant for the whole JVM.
		 */
		TextResource tr = null;
		
		private UTILMD_VERSION (String dictionary, String versionString, int resId, int iVersion, long validFrom, long validTo,
				String defaultDescription) 
		{
			this.dictionary = dictionary;
			this.versionString = versionString;
			this.resId = resId;
			this.iVersion = iVersion;
			this.validFrom = validFrom;
			this.validTo = validTo;
			this.defaultDescription = defaultDescription;
		}
		public String getLabel() 
		{
			// Falls back to the built-in description until setResource has supplied a resource.
			return tr != null ? tr.getText() : defaultDescription;
		}
		/**
		 * A '#' after the first character selects matching against dictionary#versionString, e.g.
		 * "11A#5.2" gives U52; otherwise only versionString is compared, e.g. "S1.1" gives S11.
		 * Null, an unknown code or one starting with '#' gives null.
		 */
		public static de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION fromVersionString (String s) 
		{
			if(s == null) {
				return null;
			}
			if(s.indexOf('#') > 0) {
				for(de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION v : values()) {
					if(s.equals(v.dictionary + '#' + v.versionString)) {
						return v;
					}
				}
			} else {
				for(de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION v : values()) {
					if(s.equals(v.versionString)) {
						return v;
					}
				}
			}
			return null;
		}
		public String getId() 
		{
			// Versions from G10a on (iVersion 20 and above) use the bare code, e.g. "S1.1"; older
			// ones prepend the dictionary, e.g. "11A#5.1a". fromVersionString accepts both forms
			// back.
			if (this.iVersion >= de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION.G10a.iVersion) {
				return versionString;
			}
			return dictionary + "#" + versionString;
		}
		public boolean after(de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION other) 
		{
			return this.iVersion > other.iVersion;
		}
		public boolean from(de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION other) 
		{
			return this.iVersion >= other.iVersion;
		}
		public boolean before(de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION other) 
		{
			return this.iVersion < other.iVersion;
		}
		public boolean until(de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION other) 
		{
			return this.iVersion <= other.iVersion;
		}
		/**
		 * Matches on iVersion; a null array or no match gives false.
		 */
		public boolean equalsVersion(de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION... others)
		{
			if(others != null) {
				for(de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION ov : others) {
					if(this.iVersion == ov.iVersion) {
						return true;
					}
				}
			}
			return false;
		}
		@Override
		public String getVersionCode() 
		{
			return versionString;
		}
		public long getValidFrom() 
		{
			return validFrom;
		}
		public long getValidTo() 
		{
			return validTo;
		}
		public String getEdifactIdentifier() 
		{
			// Cuts the code before the first '(' found after position 0; the codes declared here
			// contain no '(', so they come back whole.
			int parenIdx = this.versionString.indexOf('(');
			return parenIdx > 0 ? this.versionString.substring(0, parenIdx) : this.versionString;
		}
		public void setResource(TextResource tr) {
			this.tr = tr;
		}
		public static Iterable<EDIFACT_MessageVersion> getVersions()
		{
			// Returns a new list in declaration order, i.e. with rising iVersion.
			de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION[] values = values();
			ArrayList<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(values.length);
			for(EDIFACT_MessageVersion v : values) {
				ret.add(v);
			}
			return ret;
		}
		public static de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION getCurrent (EcountContext ctx)
		{
			return getCurrent (RefDate.getInstance (ctx));
		}
		public static de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION getCurrent (RefDate refDate)
		{
			return getCurrent (refDate.getSysDate ());
		}
		public static de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION getCurrent (Date refDate)
		{
			de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION[] values = values ();
			long now = refDate.getTime ();
			// Scanning from the last constant returns the newest one whose validFrom is not after
			// the date; validTo is not checked. At or after the shared G10a/S11 start this gives
			// S11; for U52's start 1575154800000 the scan passes S11 down to U52a and stops at
			// U52. Dates before U51's start throw.
			for (int i = values.length - 1; i >= 0; i--) {
				if (now >= values[i].validFrom) {
					return values[i];
				}
			}
			throw new RuntimeException ("No valid UTILMD version found");
		}
		
		public static de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION getCurrent (EcountContext ctx, de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION versionFromFile)
		{
			Date refDate = RefDate.getInstance (ctx).getSysDate ();
			// The first character of the code ('5', 'G' or 'S') fixes the family, so a file in a
			// 5.x format maps to the newest 5.x constant already started, at most U52e, never to
			// G10a or S11.
			String x = versionFromFile.versionString.substring(0,1);
			de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION[] values = values ();
			long now = refDate.getTime ();
			for (int i = values.length - 1; i >= 0; i--)
			{
				de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION v = values [i];
				if (now >= v.validFrom && v.versionString.startsWith(x))
				{
					return v;
				}
			}
			throw new RuntimeException ("No valid UTILMD version found");
		}
		
		public static EDIFACT_LovEntry[] getVersionsLOV(EcountContext pCtx) {
			de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION[] values = de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION.values();
			// Every list entry receives the same array of all versions typed as
			// EDIFACT_MessageVersion.
			EDIFACT_MessageVersion versions[] = new EDIFACT_MessageVersion[values.length];
			System.arraycopy(values, 0, versions, 0, values.length);
			TextResources tr = pCtx.getTextResources();
			final Map<de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION, EDIFACT_LovEntry> sRet = new TreeMap<de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION, EDIFACT_LovEntry>(new Comparator<de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION> () {
				@Override
				public int compare(de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION o1, de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION o2) {
					// The reversed comparison puts a higher iVersion first, so the returned array
					// starts with S11 and G10a and ends with U51.
					return o1.iVersion < o2.iVersion ? 1 :
						o1.iVersion > o2.iVersion ? -1 : 0;
				}
			});
			for (de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION v : values) {
				// The label is looked up under UTILMD.headerFormatVersion plus getId, e.g.
				// UTILMD.headerFormatVersion.11A#5.2 with id 2028 for U52, with getLabel() as the
				// German text.
				sRet.put(v, new EDIFACT_LovEntry(v.getId(),
						tr.getTextResource(UTILMD_TextResources.grpId, v.resId, "UTILMD.headerFormatVersion." + v.getId(), v.getLabel()).getText(),
						null, versions));
			}
			return sRet.values().toArray(new EDIFACT_LovEntry[sRet.size()]);
		}
		
	}
}
