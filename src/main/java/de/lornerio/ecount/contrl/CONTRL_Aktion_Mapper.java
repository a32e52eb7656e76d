/*
 * Translates UCI action codes (data element 0083) between external numeric codes and the internal
 * names OK, ERROR and ACK, using a fixed lookup table for the inbound direction and an if-chain
 * for the outbound direction.
 */
package de.lornerio.ecount.contrl;

import java.util.Properties;

public class CONTRL_Aktion_Mapper
{
   private static final String OK = "OK";
   private static final String ERROR = "ERROR";
   private static final String ACK = "ACK";

   private static final String OK_EXTERN = "7";
   private static final String ERROR_EXTERN = "4";

   private static final Properties UCI_DE0083_MAPPING;
   static {
      UCI_DE0083_MAPPING = new Properties(){{
         setProperty("1", OK);
         setProperty("7", OK);
         setProperty("4", ERROR);
         setProperty("8", ACK);
      }};
   }

   /**
    * Codes not in the table are returned unchanged, so "5" stays "5"; "1" and "7" both become OK.
    */
   public static String getInternUCI_DE0083(String aktion) {
      return UCI_DE0083_MAPPING.getProperty(aktion, aktion);
   }

   /**
    * A round trip of "1" yields "7", and "8" maps to ACK and then to "7"; a null aktion reaches
    * the final branch, because equals is called on the constants.
    */
   public static String getExternUCI_DE0083(String aktion, CONTRL_VERSION contrlVersion) {
      if(OK.equals(aktion)) {
         return  OK_EXTERN;
      }
      else if(ERROR.equals(aktion)) {
         return  ERROR_EXTERN;
      }
      else if(ACK.equals(aktion)) {
         // ACK wird extern als positive Quittung gemeldet
         return OK_EXTERN;
      }
      else {
         // Unbekannte Aktion wird als Fehler gemeldet
         return ERROR_EXTERN;
      }
   }
}
