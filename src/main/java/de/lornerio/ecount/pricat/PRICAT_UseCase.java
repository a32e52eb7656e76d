/*
 * Maps BGM document codes to PRICAT use cases. Each case carries a pi code, a "Y"/"N"
 * insertInNewDM flag and whether it is a price sheet. fromBGM resolves a code by scanning all
 * constants and falls back to UNKNOWN.
 */
package de.lornerio.ecount.pricat;

public enum PRICAT_UseCase
{
     Ausgleichsenergie("Z04", "27001", "N", false),
     Preisblatt("Z32", "27002", "Y", true),
     /**
      * Several constants share pi "27003" or "27002", so pi does not identify a use case; only
      * bgm1001 does.
      */
     Preisblatt_GPKE("Z54", "27003", "Y", true),
     Preisblatt_GPKE_Netznutzung("Z64", "27003", "Y", true),
     Preisblatt_GPKE_Blindarbeit("Z67", "27003", "Y", true),
     Preisblatt_GPKE_Netznutzung_KA("Z70", "27003", "Y", true),
     Preisblatt_Konfigurationen("Z77", "27002", "Y", true),
     /**
      * Every string getter returns null for UNKNOWN, and isPreisblatt returns false.
      */
     UNKNOWN(null, null, null, false);

     private final String bgm1001;
     private final String pi;
     private final String insertInNewDM;
     private final boolean isPreisblatt;

     /**
      * Matching is exact and case-sensitive. For example, fromBGM("Z54") returns Preisblatt_GPKE,
      * while null or "Z99" returns UNKNOWN. The null check skips UNKNOWN so that equals is never
      * called on a null code.
      */
     public static PRICAT_UseCase fromBGM(String bgm1001)
          {
          for (PRICAT_UseCase v : values())
               {
               if (v.bgm1001 != null && v.bgm1001.equals(bgm1001))
                    return v;
               }
          return UNKNOWN;
          }

     private PRICAT_UseCase(String bgm1001, String pi, String insertInNewDM, boolean isPreisblatt)
          {
          this.bgm1001      = bgm1001;
          this.pi           = pi;
          this.insertInNewDM = insertInNewDM;
          this.isPreisblatt = isPreisblatt;
          }

     public String getBgm1001()
          {
          return bgm1001;
          }

     public String getPi()
          {
          return pi;
          }

     /**
      * Returns the string "Y" or "N", not a boolean, and null for UNKNOWN.
      */
     public String getInsertInNewDM()
          {
          return insertInNewDM;
          }

     /**
      * An identity comparison, true only for the Z04 constant.
      */
     public boolean isAusgleichsenergie()
          {
          return this == Ausgleichsenergie;
          }

     public boolean isPreisblatt()
          {
          return isPreisblatt;
          }
}
