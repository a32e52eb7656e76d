/*
 * Lists the COMDIS format versions in ascending order. Each has an ordinal id, a code used as both
 * version code and EDIFACT identifier, a start date text for the label, and validity bounds in
 * epoch milliseconds. getCurrent picks the version valid at a reference date taken from a context,
 * a RefDate or a Date, and fromString maps a code back to its constant. Declaration order matters
 * because getCurrent scans values() from the end.
 */
package de.lornerio.ecount.comdis;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public enum COMDIS_Version implements EDIFACT_MessageVersion {
  /**
   * Each version's validTo equals the next version's validFrom, and the last version has -1 as
   * validTo.
   */
  VER_10("1.0", 1, "01.12.2019", 1575154800000L, 1617228000000L),
  VER_10a("1.0a", 2, "01.04.2021", 1617228000000L, 1664575200000L),
  VER_10b("1.0b", 3, "01.10.2022", 1664575200000L, 1696111200000L),
  VER_10c("1.0c", 4, "01.10.2023", 1696111200000L, -1L);

  public final int iVersion;
  public final String sVersion;
  public final String sValidityStartTimestamp;
  public final long validFrom;
  public final long validTo;
  private String description;

  private COMDIS_Version(final String name,
    final int id,
    final String sDateValidFrom,
    final long validFrom,
    final long validTo) {
    sVersion = name;
    iVersion = id;
    sValidityStartTimestamp = sDateValidFrom;
    this.validTo = validTo;
    description = ("COMDIS " + name + " (g\u00fcltig ab " + sDateValidFrom + ")");
    this.validFrom = validFrom;
  }
  
  public String getVersionCode() {
    return sVersion;
  }

  public String getEdifactIdentifier() {
    return sVersion;
  }

  public String getLabel() {
    return description;
  }

  public long getValidFrom() {
    return validFrom;
  }
  
  public long getValidTo() {
    return validTo;
  }
  
  /**
   * Compares ids rather than declaration order; for example, VER_10c.ge(VER_10b) evaluates 4 >= 3
   * and is true.
   */
  public boolean ge(COMDIS_Version other) {
    return iVersion >= other.iVersion;
  }

  @Override
  public void setResource(TextResource textResource) {
  }

  public static COMDIS_Version getCurrent(EcountContext ctx) {
    return getCurrent(RefDate.getInstance(ctx));
  }
  
  public static COMDIS_Version getCurrent(RefDate refDate) {
    return getCurrent(refDate.getSysDate());
  }
  
  /**
   * Example: now = 1670000000000 skips VER_10c (1696111200000 > now) and returns VER_10b
   * (1664575200000 <= now). validTo is never checked, and a date before every validFrom falls back
   * to the oldest version.
   */
  public static COMDIS_Version getCurrent(Date refDate) {
    COMDIS_Version[] ver = COMDIS_Version.values();
    long now = refDate.getTime();
    for (int i = ver.length - 1; i >= 0; --i) {
      if (ver[i].validFrom <= now)
        return ver[i];
    }
    return ver[0];
  }
  
  /**
   * Null, empty or unknown codes give null. The match is exact and case-sensitive, so "1.0B" finds
   * nothing.
   */
  public static COMDIS_Version fromString(String s) {
    if (s == null || s.isEmpty())
      return null;
    
    COMDIS_Version[] values = COMDIS_Version.values();
    for (int i = 0; i < values.length; i++) {
      if (values[i].sVersion.equals(s))
        return values[i];
    }
    
    return null;
  }
  
  /**
   * Returns a new list in declaration order, typed as the interface.
   */
  public static Iterable<EDIFACT_MessageVersion> getVersions() {
    COMDIS_Version[] values = COMDIS_Version.values();
    Collection<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>(values.length);
    for (COMDIS_Version v : values) {
      ret.add(v);
    }
    return ret;
  }
}
