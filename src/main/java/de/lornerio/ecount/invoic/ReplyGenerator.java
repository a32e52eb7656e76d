/*
 * Builds reply documents from parsed invoice elements: a REMADV remittance advice that confirms
 * one or more INVOIC messages, and a cancellation INVOIC for each invoice that is not already a
 * cancellation. Both public entry points accept either a single INVOIC, whose parent EDIFACT
 * supplies the envelope, or an EDIFACT, whose INVOIC children are all processed; any other element
 * yields null. Each builds a fresh ECOUNT_DATEN tree with one EDIFACT, names the output file from
 * its sender and recipient IDs, and fills it from the source. Amounts travel as strings with a
 * decimal comma; parseValue and toString convert between that form and BigDecimal, and
 * multiplyMinus1 flips signs.
 */
package de.lornerio.ecount.invoic;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVC_PARTY_DP;
import de.lornerio.ecount.xml.INVC_PARTY_MR;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVC_STEUER_SUM;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.ecount.xml.RADV_RECORD;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReplyGenerator
{
    /**
     * Shared factor for sign reversal; BigDecimal.valueOf(-1) has scale 0, so a product keeps the
     * scale of the other operand, e.g. 12,50 becomes -12,50.
     */
    private final static BigDecimal MINUS_ONE = BigDecimal.valueOf(-1);
    
    
    
    
    /**
     * An INVOIC is confirmed alone, with its parent EDIFACT giving sender and recipient, while an
     * EDIFACT confirms all its INVOIC children. The cast of the parent throws ClassCastException
     * if an INVOIC does not sit directly under an EDIFACT.
     */
    public static ECOUNT_DATEN generatorConfirmationREMADV( Element elem ) throws ElementFormatException
    {
        if (elem instanceof INVOIC)
        {
            INVOIC invoic = (INVOIC)elem;
            EDIFACT srcEdiElem = (EDIFACT) invoic.getParent();
            return generatorConfirmationREMADV( srcEdiElem, new INVOIC[]{invoic} );
        }
        else
        if (elem instanceof EDIFACT)
        {
            EDIFACT srcEdiElem = (EDIFACT) elem;
            return generatorConfirmationREMADV( srcEdiElem, srcEdiElem.getElems_INVOIC() );
        }
        
        return null;
    }

    
    /**
     * The reply envelope swaps sender and recipient of the source EDIFACT so the answer goes back
     * to the invoicer. The file name is read from those swapped IDs, so the two steps must stay in
     * this order.
     */
    private static ECOUNT_DATEN generatorConfirmationREMADV( EDIFACT srcEdiElem, INVOIC[] invoics ) throws ElementFormatException
    {
        ECOUNT_DATEN ed = new ECOUNT_DATEN();
        EDIFACT replyEdiElem = ed.addElem_EDIFACT();
        replyEdiElem.setAtt_SENDER_ID( srcEdiElem.getAtt_EMPFAENGER_ID() );
        replyEdiElem.setAtt_SENDER_ID_TYP( srcEdiElem.getAtt_EMPFAENGER_ID_TYP() );
        replyEdiElem.setAtt_EMPFAENGER_ID( srcEdiElem.getAtt_SENDER_ID() );
        replyEdiElem.setAtt_EMPFAENGER_ID_TYP( srcEdiElem.getAtt_SENDER_ID_TYP() );

        ed.setAtt_DATEINAME("REMADV__" + replyEdiElem.getAtt_SENDER_ID()  + "_" + replyEdiElem.getAtt_EMPFAENGER_ID() + ".txt");

        // Returning here leaves an envelope without REMADV and also keeps invoics[0] below from
        // failing on an empty array.
        if (invoics.length <= 0) return ed;
        
        String moa12 = null;  //Summe zu überweisen
        BigDecimal transferAmount = BigDecimal.ZERO;
        
        // Sums BETR_FAELLIG over all invoices into the total to transfer; invoices without that
        // amount are skipped, and those with PRUEF_IDENTIFIKATOR 31006 or 31008 count negatively.
        // Example: 100,00 plus 30,00 with 31006 gives 100.00 - 30.00 = 70,00.
        for (INVOIC invoic : invoics)
        {
            String v = invoic.getAtt_BETR_FAELLIG(); 
            if (StringTools.isNotNull( v ))
            {
                // A value that is still not a number after the comma becomes a point makes
                // parseValue throw NumberFormatException, which is not caught here and aborts the
                // whole reply.
                BigDecimal value = parseValue( v );
                if( StringTools.in( invoic.getAtt_PRUEF_IDENTIFIKATOR(), new String[]{"31006", "31008"} ) )
                {
                    value = multiplyMinus1( value );
                }
                transferAmount = transferAmount.add( value );
            }
        }
        
        moa12 = toString( transferAmount );

        // Kopfdaten werden aus der ersten Rechnung übernommen
        INVOIC firstInvoic = invoics[0];
        
        // The header takes its parties from the first invoice only, again swapped so the advice is
        // addressed to the party that sent that invoice.
        REMADV remadv = replyEdiElem.addElem_REMADV();
        remadv.setAtt_VERSION( "2.8" );
        remadv.setAtt_DOC_TYPE( "481" );    //Remittance advice subject to reservation (Aviso mit Vorbehalt)
        remadv.setAtt_ABSENDER_ID( firstInvoic.getAtt_EMPFAENGER_ID() );
        remadv.setAtt_ABSENDER_ID_TYP( firstInvoic.getAtt_EMPFAENGER_ID_TYP() );
        remadv.setAtt_EMPFAENGER_ID( firstInvoic.getAtt_ABSENDER_ID() );
        remadv.setAtt_EMPFAENGER_ID_TYP( firstInvoic.getAtt_ABSENDER_ID_TYP() );
        remadv.setAtt_DOK_DATUM( getDokumentendatum() ); //Dokumentendatum, Jahr ist immer 4-stellig!

        remadv.setAtt_AVIS_WAEHRUNG( "EUR" );
        remadv.setAtt_PRUEF_IDENTIFIKATOR( "33001" );

        // The signed sum from above, written with a decimal comma by toString.
        remadv.setAtt_SUM_UEBERWIESEN( moa12 );   //zu überweisen
        
        // One RADV_RECORD per invoice in array order, each echoing the type, number, due amount
        // and document date of its invoice.
        for (INVOIC invoic : invoics)
        {
            RADV_RECORD pos = remadv.addElem_RADV_RECORD();

            String docTyp = invoic.getAtt_RECH_DOC_TYP();
            pos.setAtt_RECH_TYP( docTyp ); //Rechnungstyp z.B. 380=Commercial invoice ,  381=Credit note (Gutschrift)
            
            pos.setAtt_RECH_NR( invoic.getAtt_DOC_ID() );
            
            String rechBetrag = invoic.getAtt_BETR_FAELLIG();
            // RECH_BETR_F keeps the amount text exactly as received, while RECH_BETR_U depends on
            // the document type below and stays unset for types other than 380, 457, 389 and Z25.
            pos.setAtt_RECH_BETR_F( rechBetrag ); 

            //380 und 457: Betrag unverändert übernehmen
            //389 und Z25: Betrag mit umgekehrtem Vorzeichen übernehmen

            if( StringTools.in( docTyp, new String[]{"380", "457"} ) )
            {
                //nur Betrag abspeichern
                pos.setAtt_RECH_BETR_U( rechBetrag );
            }
            else if( StringTools.in( docTyp, new String[]{"389", "Z25"} ) )
            {
                //Betrag mit -1 multiplizieren
                try
                {
                    // A missing or malformed amount throws here and is caught below, leaving
                    // RECH_BETR_U unset for this record only; e.g. 250,00 on a 389 invoice gives
                    // -250,00.
                    BigDecimal v = parseValue( rechBetrag );
                    BigDecimal value = v.multiply( MINUS_ONE );
                    pos.setAtt_RECH_BETR_U( toString( value ) );
                }
                catch (Exception e)
                {
                    //nur zur Fehlersuche
                    e.printStackTrace();
                }
            }
            
           
            pos.setAtt_DOK_DATUM( invoic.getAtt_DOC_DATE() );  //Dokumentendatum
        }
       
        
        return ed;
    }
    
    
    /**
     * A new SimpleDateFormat per call keeps that non-thread-safe class from being shared between
     * callers; the current date is formatted in the JVM default time zone.
     */
    private static String getDokumentendatum()
    {
        SimpleDateFormat sdf = new SimpleDateFormat( "dd.MM.yyyy" );  //Jahr ist immer 4-stellig!
        return sdf.format( new Date() );
    }
    
    
    //##############################################
    // Storno (INVOIC)
    //##############################################
    public static ECOUNT_DATEN generateStornoINVOIC( Element elem ) throws ElementFormatException
    {
        // Same dispatch as the confirmation entry point: a single INVOIC uses its parent EDIFACT,
        // an EDIFACT cancels all its INVOIC children, and anything else gives null.
        if (elem instanceof INVOIC)
        {
            INVOIC invoic = (INVOIC)elem;
            EDIFACT srcEdiElem = (EDIFACT) invoic.getParent();
            return generateStornoINVOIC( srcEdiElem, new INVOIC[]{invoic} );
        }
        else
        if (elem instanceof EDIFACT)
        {
            EDIFACT srcEdiElem = (EDIFACT) elem;
            return generateStornoINVOIC( srcEdiElem, srcEdiElem.getElems_INVOIC() );
        }
        
        return null;
    }


    /**
     * Builds one cancellation INVOIC per original. Unlike the REMADV, the envelope keeps the
     * source sender and recipient unchanged, so the cancellation goes in the same direction as the
     * invoice it reverses. With no invoices the tree holds only the empty EDIFACT.
     */
    private static ECOUNT_DATEN generateStornoINVOIC( EDIFACT srcEdiElem, INVOIC[] invoics ) throws ElementFormatException
    {
        ECOUNT_DATEN ed= new ECOUNT_DATEN();
        EDIFACT replyEdiElem = ed.addElem_EDIFACT();
        replyEdiElem.setAtt_EMPFAENGER_ID( srcEdiElem.getAtt_EMPFAENGER_ID() );  //Original-EMPFÄNGER-ID übernommen
        replyEdiElem.setAtt_EMPFAENGER_ID_TYP( srcEdiElem.getAtt_EMPFAENGER_ID_TYP() );   //Original-EMPFÄNGER-ID-TYP übernommen
        replyEdiElem.setAtt_SENDER_ID( srcEdiElem.getAtt_SENDER_ID() );
        replyEdiElem.setAtt_SENDER_ID_TYP( srcEdiElem.getAtt_SENDER_ID_TYP() );
        
        ed.setAtt_DATEINAME("INVOIC__" + replyEdiElem.getAtt_SENDER_ID() + "_" + replyEdiElem.getAtt_EMPFAENGER_ID() + ".txt");
        
        if (invoics.length <= 0) return ed;
        
        // Version string and document date are fetched once, so all cancellations built in one
        // call share them.
        String currentVersion = INVOIC_VERSION.getCurrent().toString();
        String docDate = getDokumentendatum();
        
        for (INVOIC original : invoics)
        {
            // Invoices already of type 457 or Z25 get no counterpart; if every invoice is one, the
            // EDIFACT stays without INVOIC children.
            if( isStorno( original ) )
            {
                continue;
            }
            
            String typ = original.getAtt_RECH_DOC_TYP();
            
            INVOIC invoic = replyEdiElem.addElem_INVOIC(); 
            invoic.setAtt_VERSION( currentVersion );

            // Type 380 maps to 457, and every other type, including 389 or a missing type, maps to
            // Z25.
            if ("380".equals( typ ))
            {
                invoic.setAtt_RECH_DOC_TYP( "457" );
            }
            else
            {
                invoic.setAtt_RECH_DOC_TYP( "Z25" );
            }
            
            invoic.setAtt_RECH_DOC_FUNKT( original.getAtt_RECH_DOC_FUNKT() );
            // The original number and date go into ORIG_RECH_NR and ORIG_RECH_DATE to link both
            // documents; a null DOC_ID makes the new number "null-Storno" through string
            // concatenation.
            invoic.setAtt_DOC_ID( original.getAtt_DOC_ID() + "-Storno"  ); //Rechnungsnummer
            invoic.setAtt_DOC_DATE( docDate );
            invoic.setAtt_ORIG_RECH_NR( original.getAtt_DOC_ID() );
            invoic.setAtt_ORIG_RECH_DATE( original.getAtt_DOC_DATE() );
            invoic.setAtt_PRUEF_IDENTIFIKATOR( "31004" );
            
            // Parties, billing type, direction, currency, dates and periods are copied unchanged
            // from the original.
            invoic.setAtt_EMPFAENGER_ID( original.getAtt_EMPFAENGER_ID() );
            invoic.setAtt_EMPFAENGER_ID_TYP( original.getAtt_EMPFAENGER_ID_TYP() );
            invoic.setAtt_ABSENDER_ID( original.getAtt_ABSENDER_ID() );
            invoic.setAtt_ABSENDER_ID_TYP( original.getAtt_ABSENDER_ID_TYP() );
            invoic.setAtt_RECH_ABR_TYP( original.getAtt_RECH_ABR_TYP() );
            invoic.setAtt_LIEFERRICHTUNG( original.getAtt_LIEFERRICHTUNG() );
            invoic.setAtt_REF_WHRG( original.getAtt_REF_WHRG() );
                  
            invoic.setAtt_BUCH_DATE( original.getAtt_BUCH_DATE() );                  
                                
            invoic.setAtt_ABR_BEGIN( original.getAtt_ABR_BEGIN() );
            invoic.setAtt_ABR_END( original.getAtt_ABR_END() );
            invoic.setAtt_EXEC_DATE( original.getAtt_EXEC_DATE() );
            invoic.setAtt_BILANZIERUNG_BEGIN( original.getAtt_BILANZIERUNG_BEGIN() );
            invoic.setAtt_NETZNUTZUNG_ENDE( original.getAtt_NETZNUTZUNG_ENDE() );
            invoic.setAtt_FAELL_DAT( original.getAtt_FAELL_DAT());

            // Beträge mit umgekehrtem Vorzeichen
            invoic.setAtt_RECH_BETR( multiplyMinus1( original.getAtt_RECH_BETR() ) );
            // The string overload of multiplyMinus1 returns null for absent amounts, so empty
            // fields stay empty, and reformats present ones: "12,34" becomes "-12,34", "-5"
            // becomes "5", and "0,00" stays "0,00" because BigDecimal has no negative zero.
            invoic.setAtt_GEMEINDERABATT( multiplyMinus1( original.getAtt_GEMEINDERABATT())  );
            invoic.setAtt_VORAUS_BETR( multiplyMinus1(original.getAtt_VORAUS_BETR() ) );
            invoic.setAtt_BETR_FAELLIG( multiplyMinus1(original.getAtt_BETR_FAELLIG() ));
            
            // Each tax summary is copied with rate and rate type unchanged and all four amounts
            // negated.
            for( INVC_STEUER_SUM oldTax: original.getElems_INVC_STEUER_SUM() )
            {
                INVC_STEUER_SUM newTax = invoic.addElem_INVC_STEUER_SUM();
                newTax.setAtt_MWST_SATZ( oldTax.getAtt_MWST_SATZ() );
                newTax.setAtt_MWST_SATZ_TYP( oldTax.getAtt_MWST_SATZ_TYP() );
                newTax.setAtt_VORAUS_BETR( multiplyMinus1( oldTax.getAtt_VORAUS_BETR() ) );
                newTax.setAtt_VORAUS_ST( multiplyMinus1( oldTax.getAtt_VORAUS_ST() ) );
                newTax.setAtt_ST_BETR( multiplyMinus1( oldTax.getAtt_ST_BETR() ) );
                newTax.setAtt_ST_PFL_BETR( multiplyMinus1( oldTax.getAtt_ST_PFL_BETR() ) );
            }
            
            
            // Party blocks are copied field by field, so only the attributes set here reach the
            // cancellation; a new attribute on a party type must be added to its loop to be
            // carried over.
            for( INVC_PARTY_MR x : original.getElems_INVC_PARTY_MR() )
            {
                INVC_PARTY_MR mr = invoic.addElem_INVC_PARTY_MR();
                mr.setAtt_TITEL( x.getAtt_TITEL() );
                mr.setAtt_NAME( x.getAtt_NAME() );
                mr.setAtt_NAME2( x.getAtt_NAME2() );
                mr.setAtt_NAME3( x.getAtt_NAME3() );
                mr.setAtt_NAME4( x.getAtt_NAME4() );
                mr.setAtt_LAND( x.getAtt_LAND() );
                mr.setAtt_ORT( x.getAtt_ORT() );
                mr.setAtt_ORTSTEIL( x.getAtt_ORTSTEIL() );
                mr.setAtt_PLZ( x.getAtt_PLZ() );
                mr.setAtt_ID( x.getAtt_ID() );
                mr.setAtt_ID_TYP( x.getAtt_ID_TYP() );
                mr.setAtt_KUNDE_TYP( x.getAtt_KUNDE_TYP() );
                mr.setAtt_STRASSE( x.getAtt_STRASSE() );
                mr.setAtt_STRASSE2( x.getAtt_STRASSE2() );
                mr.setAtt_STRASSE3( x.getAtt_STRASSE3() );
                mr.setAtt_STRASSE4( x.getAtt_STRASSE4() );
                
                mr.setAtt_ST_NR( x.getAtt_ST_NR() );
                mr.setAtt_UST_NR( x.getAtt_UST_NR() );
            }
            

            
            // MS parties carry the same name and address fields as MR parties plus contact fields.
            for( INVC_PARTY_MS x : original.getElems_INVC_PARTY_MS() )
            {
                INVC_PARTY_MS ms = invoic.addElem_INVC_PARTY_MS();
                ms.setAtt_TITEL( x.getAtt_TITEL() );
                ms.setAtt_NAME( x.getAtt_NAME() );
                ms.setAtt_NAME2( x.getAtt_NAME2() );
                ms.setAtt_NAME3( x.getAtt_NAME3() );
                ms.setAtt_NAME4( x.getAtt_NAME4() );
                ms.setAtt_LAND( x.getAtt_LAND() );
                ms.setAtt_ORT( x.getAtt_ORT() );
                ms.setAtt_ORTSTEIL( x.getAtt_ORTSTEIL() );
                ms.setAtt_PLZ( x.getAtt_PLZ() );
                ms.setAtt_ID( x.getAtt_ID() );
                ms.setAtt_ID_TYP( x.getAtt_ID_TYP() );
                ms.setAtt_KUNDE_TYP( x.getAtt_KUNDE_TYP() );
                ms.setAtt_STRASSE( x.getAtt_STRASSE() );
                ms.setAtt_STRASSE2( x.getAtt_STRASSE2() );
                ms.setAtt_STRASSE3( x.getAtt_STRASSE3() );
                ms.setAtt_STRASSE4( x.getAtt_STRASSE4() );
                ms.setAtt_ST_NR( x.getAtt_ST_NR() );
                ms.setAtt_UST_NR( x.getAtt_UST_NR() );


                ms.setAtt_ANSP( x.getAtt_ANSP() );
                ms.setAtt_ANSP_EMAIL( x.getAtt_ANSP_EMAIL() );
                ms.setAtt_ANSP_FAX( x.getAtt_ANSP_FAX() );
                ms.setAtt_ANSP_MOB( x.getAtt_ANSP_MOB() );
                ms.setAtt_ANSP_TEL( x.getAtt_ANSP_TEL() );
                ms.setAtt_ANSP_TEL2( x.getAtt_ANSP_TEL2() );
            }
            
            
            // DP parties have their own field set, including KNR, TYP and ZPT.
            for( INVC_PARTY_DP dp : original.getElems_INVC_PARTY_DP() )
            {
                INVC_PARTY_DP v = invoic.addElem_INVC_PARTY_DP();
                v.setAtt_KNR( dp.getAtt_KNR() );
                v.setAtt_KUNDE_TYP( dp.getAtt_KUNDE_TYP() );
                v.setAtt_LAND( dp.getAtt_LAND() );
                v.setAtt_NAME( dp.getAtt_NAME() );
                v.setAtt_NAME2( dp.getAtt_NAME2() );
                v.setAtt_ORT( dp.getAtt_ORT() );
                v.setAtt_ORTSTEIL( dp.getAtt_ORTSTEIL() );
                v.setAtt_PLZ( dp.getAtt_PLZ() );
                v.setAtt_STRASSE( dp.getAtt_STRASSE() );
                v.setAtt_STRASSE2( dp.getAtt_STRASSE2() );
                v.setAtt_STRASSE3( dp.getAtt_STRASSE3() );
                v.setAtt_STRASSE4( dp.getAtt_STRASSE4() );
                v.setAtt_TITEL( dp.getAtt_TITEL() );
                v.setAtt_TYP( dp.getAtt_TYP() );
                v.setAtt_ZPT( dp.getAtt_ZPT() );
            }
            
        }
        
        return ed;
    }


    /**
     * Accepts decimal-comma input by turning the comma into a point; null makes value.replace
     * throw NullPointerException, so each caller here either checks for null first or catches.
     */
    private static BigDecimal parseValue( String value )
    {
        return new BigDecimal( value.replace( ",", ".") );
    }

    /**
     * toPlainString avoids exponent notation, so 1E+3 is written as 1000; the point is turned back
     * into a comma so the result can be read again by parseValue.
     */
    private static String toString( BigDecimal value )
    {
        String v = value.toPlainString();
        return v.replace( ".", "," );
    }

    
    /** multipliziert value mit -1 */
    private static String multiplyMinus1( String value )
    {
        // Values rejected by StringTools.isNotNull give null instead of being parsed; a malformed
        // number still throws from parseValue.
        if (StringTools.isNotNull( value ))
        {
            BigDecimal x = parseValue( value );
            return toString( multiplyMinus1( x ) );
        }
        else
        {
            return null;
        }
    }

    
    /** multipliziert x mit -1 */
    private static BigDecimal multiplyMinus1( BigDecimal x )
    {
        // Null passes through as null, so the string overload and direct callers need no own
        // check.
        if (x == null) return null;

        return x.multiply( MINUS_ONE );
    }

    
    
    /** Ist das INVOIC-Element ein Storno (Typ 457 oder Z25)? */
    public static boolean isStorno( INVOIC invoic )
    {
        // Used by generateStornoINVOIC to skip invoices that are already cancellations.
        String typ = invoic.getAtt_RECH_DOC_TYP();
        if (StringTools.in( typ, new String[]{"457", "Z25"} ))
            return true;
        else
            return false;
    }

    
    /**
     * Ist das INVOIC-Element eine Rechnung (Typ 380 oder 389)? 
     * <br>Hinweis: andere Typen liefern false. 
     */
    public static boolean isNotStorno( INVOIC invoic )
    {
        // A type outside both lists, e.g. 381, makes isStorno and isNotStorno both return false,
        // so one is not the negation of the other.
        String typ = invoic.getAtt_RECH_DOC_TYP();
        if (StringTools.in( typ, new String[]{"380", "389"} ))
            return true;
        else
            return false;
    }
}
