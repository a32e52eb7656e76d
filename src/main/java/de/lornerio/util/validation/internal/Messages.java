package de.lornerio.util.validation.internal;

import de.lornerio.util.localization.MlModuleName;
import de.lornerio.util.localization.MlResourceInitializationHelper;

@MlModuleName("!VALIDATION")
public final class Messages {

  private Messages() {
    // Utility class
  }

  /**
   * Not final, so the values can be replaced at runtime; these literals are the defaults returned
   * by RValidationStatusImpl.getMessage.
   */
  public static String Ok = "Ok";
  public static String Cancel = "Abbruch";
  public static String Info = "Information";
  public static String Warning = "Warnung";
  public static String Error = "Fehler";

  static {
    // Registration runs after the default values above have been assigned
    MlResourceInitializationHelper.registerMessagesClass(Messages.class);
  }

}
