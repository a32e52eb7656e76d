package de.lornerio.ecount.exportcom;

import java.math.BigDecimal;

public interface ExportAddress {

  public static enum ADR_CLASS {
    /**
     * The string form is the address class name. REPLY_TO becomes "REPLY-TO" because an enum
     * constant cannot contain a hyphen.
     */
    TO("TO"), CC("CC"), BCC("BCC"), FROM("FROM"), REPLY_TO("REPLY-TO");

    private final String value;

    ADR_CLASS(String value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return value;
    }
  }

  /**
   * These are aliases for the enum constants, so comparing with either gives the same result.
   */
  public static final ADR_CLASS CLASS_TO = ADR_CLASS.TO;
  public static final ADR_CLASS CLASS_CC = ADR_CLASS.CC;
  public static final ADR_CLASS CLASS_BCC = ADR_CLASS.BCC;
  public static final ADR_CLASS CLASS_FROM = ADR_CLASS.FROM;
  public static final ADR_CLASS CLASS_REPLY_TO = ADR_CLASS.REPLY_TO;

  public abstract BigDecimal getID();

  public abstract BigDecimal getNAS_ID();

  public abstract String getAdrClassStr();

  public abstract ADR_CLASS getAdrClass();

  public abstract String getAdrType();

  /**
   * Der im Longtext stehende Username.
   * 
   * @return String mit Usernamen.
   */
  public abstract String getUsername();

  /**
   * Das im Longtext stehendes Passwort.
   * 
   * @return String mit Passwort.
   */
  public abstract String getPassword();

  public abstract String getValue();

  public abstract boolean overwrite();

  /**
   * Interpretiert den Longtext als Property-String entsprechend des LitTools
   * PropStr, und gibt den Wert zu einem bestimmten Key zurueck.
   */
  public abstract String getProperty(String key);

  /**
   * Meta-Funktion, um festzustellen, ob diese E-Mailadresse eine Empfangsadresse (TO) ist.
   */
  public default boolean isToAdress() {
    // An address with no class counts as not TO.
    ADR_CLASS adrClass = this.getAdrClass();
    if (adrClass != null) {
      return adrClass == ADR_CLASS.TO;
    }
    return false;
  }

  public boolean isSmimeEncryptRequired();

  public String getSmimeTo();

  public String getSmimeFrom();

}
