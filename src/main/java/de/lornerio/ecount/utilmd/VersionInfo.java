/*
 * Derives boolean version flags from a UTILMD_VERSION once, at construction, so that callers can
 * test version thresholds by reading a field.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION;

public class VersionInfo {

  protected final boolean fromStrom11;
  protected final boolean isGas;
  protected final boolean from51a,
      before51a;

  protected final boolean from51c,
      from51d,
      from51e,
      from51f,
      from51g,
      from52,
      from52b,
      from52c,
      from52e;

  protected boolean fromGas10a;

  public VersionInfo(UTILMD_VERSION version) {

    fromStrom11 = version.from(UTILMD_VERSION.S11);
    isGas = version.equalsVersion(UTILMD_VERSION.G10a);
    fromGas10a = version.from(UTILMD_VERSION.G10a);

    // The flags cascade downward: each one is set by its own check or by the flag above it, so a
    // true fromStrom11 sets every U5x flag. The 51x flags each take from52, not each other.
    from52e = fromStrom11 || version.from(UTILMD_VERSION.U52e);
    from52c = from52e || version.from(UTILMD_VERSION.U52c);
    from52b = from52c || version.from(UTILMD_VERSION.U52b);
    from52 = from52b || version.from(UTILMD_VERSION.U52);
    from51g = from52 || version.from(UTILMD_VERSION.U51g_);
    from51f = from52 || version.from(UTILMD_VERSION.U51f);
    from51e = from52 || version.from(UTILMD_VERSION.U51e);
    from51d = from52 || version.from(UTILMD_VERSION.U51d);
    from51c = from52 || version.from(UTILMD_VERSION.U51c);
    from51a = from52 || version.from(UTILMD_VERSION.U51a);
    // before51a is true whenever from51a is false, whatever version.before reports.
    before51a = !from51a || version.before(UTILMD_VERSION.U51a);

  }
}
