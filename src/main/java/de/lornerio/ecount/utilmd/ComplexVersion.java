/*
 * Wraps a UTILMD_VERSION so that its version code carries the suffix COMPLEX, while the
 * identifier, label, validity range and toString text all come from the wrapped value.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

/**
 * Variante einer UTILMD-Version, deren Versionscode um das Kennzeichen {@link #COMPLEX} erweitert ist.
 * Alle uebrigen Angaben werden von der zugrundeliegenden Version uebernommen.
 */
public final class ComplexVersion implements EDIFACT_MessageVersion, Comparable<EDIFACT_MessageVersion>,
        UTILMD_Version {

  public static final String COMPLEX = "#C"; //$NON-NLS-1$

  private final String version;

  public final UTILMD_VERSION v;

  ComplexVersion(UTILMD_VERSION v) {
    this.v = v;
    // The code is built once, here: a wrapped code X becomes "X#C".
    this.version = v.getVersionCode() + COMPLEX;
  }

  public String getVersionCode() {
    return this.version;
  }

  public String getEdifactIdentifier() {
    return this.v.getEdifactIdentifier();
  }

  public String getLabel() {
    return this.v.getLabel();
  }

  /**
   * The text resource is ignored, since the label is always read from the wrapped version.
   */
  public void setResource(final de.lornerio.ecount.config.TextResource textResource) {
    // do nothing
  }

  /**
   * Ordering is plain string comparison of the suffixed code, so "X#C" sorts after "X" because "X"
   * is its prefix.
   */
  public int compareTo(EDIFACT_MessageVersion o) {
    return this.version.compareTo(o.getVersionCode());
  }

  /**
   * Returns the wrapped version's text, so unlike getVersionCode it does not show the suffix.
   */
  @Override
  public String toString() {

    return this.v.toString();
  }

  public long getValidFrom() {
    return this.v.getValidFrom();
  }

  public long getValidTo() {
    return this.v.getValidTo();
  }

}
