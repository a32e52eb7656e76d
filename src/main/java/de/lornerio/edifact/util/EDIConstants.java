/*
 * Shared string constants: EDIFACT message type names, service segment tags, two data element
 * identifiers, UNB element paths and a license feature name. All of them are public static final,
 * and the class cannot be instantiated.
 */
package de.lornerio.edifact.util;

/**
 * Holds common EDI constants.
 */
public final class EDIConstants
{
   /**
    * The private constructor keeps this class a holder of constants only.
    */
   private EDIConstants()
   {
   }

   public static final String ALOCAT = "ALOCAT";
   public static final String APERAK = "APERAK";
   public static final String IFTSTA = "IFTSTA";
   public static final String INSRPT = "INSRPT";
   public static final String INVOIC = "INVOIC";
   public static final String MSCONS = "MSCONS";
   public static final String ORDERS = "ORDERS";
   public static final String ORDRSP = "ORDRSP";
   public static final String PRICAT = "PRICAT";
   public static final String QUOTES = "QUOTES";
   public static final String REMADV = "REMADV";
   public static final String REQOTE = "REQOTE";
   public static final String UTILMD = "UTILMD";
   public static final String UTILTS = "UTILTS";

   // Substitutionsvorgänge über Netze (Messen - Schalten - Abrechnen)
   public static final String CONTRL = "CONTRL";
   public static final String SLPASP = "SLPASP";
   public static final String SSQNOT = "SSQNOT";
   public static final String NOMRES = "NOMRES";
   public static final String IMBNOT = "IMBNOT";
   public static final String COMDIS = "COMDIS";
   public static final String REQEST = "REQEST";
   public static final String REQRES = "REQRES";
   public static final String REQDOC = "REQDOC";
   public static final String ORDCHG = "ORDCHG";
   public static final String TRANOT = "TRANOT";
   public static final String PARTIN = "PARTIN";

   /**
    * Tags of the interchange and message service segments, for comparing against a segment's tag.
    */
   public static final String UNA = "UNA";
   public static final String UNB = "UNB";
   public static final String UNZ = "UNZ";
   public static final String UNH = "UNH";
   
   /**
    * Data element numbers without a composite prefix, kept as four-digit strings so the leading
    * zeros survive.
    */
   public static final String DE0074 = "0074";
   public static final String DE0062 = "0062";

   /**
    * UNB element paths in composite.element form, the same form DTMUtil passes to
    * locateDataElement; for example, S002.0004 names element 0004 inside composite S002.
    */
   public static final String UNB_S001_0001 = "S001.0001";
   public static final String UNB_S001_0002 = "S001.0002";
   public static final String UNB_S002_0004 = "S002.0004";
   public static final String UNB_S002_0007 = "S002.0007";
   public static final String UNB_S003_0010 = "S003.0010";
   public static final String UNB_S003_0007 = "S003.0007";
   public static final String UNB_S004_0017 = "S004.0017";
   public static final String UNB_S004_0019 = "S004.0019";
   
   // ----------------------------------------------------------------------
   // LICENSE FEATURE NAMES
   // ----------------------------------------------------------------------
   public static final String LICENSE_COMDIS_MODULE = "EDIFACT.COMDIS_MODULE";
}
