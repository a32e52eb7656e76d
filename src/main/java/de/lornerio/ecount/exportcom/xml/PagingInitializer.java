/*
 * Turns the page options of an ExportConfig into static pageable flags on the export element
 * classes and reports whether at least one option was on. It is a static helper that cannot be
 * instantiated and keeps no state of its own; all it changes are the flags, which are set through
 * static calls on the element classes and not on any element instance.
 */
package de.lornerio.ecount.exportcom.xml;

import de.lornerio.ecount.exportcom.ExportConfig;
import de.lornerio.ecount.exportcom.xml.ecountexport.ABLESUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.ECOUNT_ADMIN;
import de.lornerio.ecount.exportcom.xml.ecountexport.EMZ;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_MSCONS_NACHRICHTEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;

public final class PagingInitializer
{
    private PagingInitializer()
    {
    }

    /**
     * Setzt die statischen Paging Flags der Elemente gemaess der ExportConfig.
     * 
     * @param exportConfig die auszuwertende Export Konfiguration
     * @return true, wenn mindestens ein Paging aktiviert wurde
     */
    public static boolean initPaging(ExportConfig exportConfig)
    {
        // Stays false only when every option below is off; in that case no setter is called and
        // false is returned.
        boolean usePaging = false;

        // Each option is checked on its own, so any mix of options can be active together. Setters
        // are only ever called with true, so a flag switched on by an earlier call of this method
        // stays on even if a later ExportConfig has that option off.
        if(exportConfig.pageZaehlpunkt.getBool())
        {
            SENDER_EMPFAENGER.setPageable_ZAEHLPUNKT(true);
            usePaging = true;
        }
        if(exportConfig.pageKunde.getBool())
        {
            ZAEHLPUNKT.setPageable_KUNDE(true);
            usePaging = true;
        }
        // One option can drive several flags: pageLine alone sets both LINIE flags and makes the
        // method return true.
        if(exportConfig.pageLine.getBool())
        {
            LINIE.setPageable_TAGESLASTPROFIL(true);
            LINIE.setPageable_VERBRAUCHSDATEN(true);
            usePaging = true;
        }
        if(exportConfig.pageTageslastprofil.getBool())
        {
            TAGESLASTPROFIL.setPageable_WERT(true);
            usePaging = true;
        }
        if(exportConfig.pageAblesung.getBool())
        {
            ABLESUNG.setPageable_REGISTER(true);
            usePaging = true;
        }
        if(exportConfig.pageEcountadmin.getBool())
        {
            ECOUNT_ADMIN.setPageable_DATEN_BLOCK(true);
            usePaging = true;
        }
        // SENDER_EMPFAENGER receives flags from two options, pageZaehlpunkt above and this one.
        // This option also sets flags on EXPORT_MSCONS_NACHRICHTEN and EMZ, one setter per class.
        if(exportConfig.pageMSCN_NACHRICHTEN.getBool())
        {
            SENDER_EMPFAENGER.setPageable_EXPORT_MSCONS_NACHRICHTEN(true);
            EXPORT_MSCONS_NACHRICHTEN.setPageable_EMZ(true);
            EMZ.setPageable_EML(true);
            usePaging = true;
        }
        return usePaging;
    }
}
