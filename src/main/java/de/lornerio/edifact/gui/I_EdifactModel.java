/*
 * Contract for the editor's data model: it takes XML and EDIFACT data, answers which EDIFACT
 * content types are present, and says whether XML input is validated against a DTD.
 */
package de.lornerio.edifact.gui;

import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.xml.Element;

public interface I_EdifactModel {
    public void setData(Element data, IEDIFACT_FileData edifactData);
    /**
     * Content types listed by I_ExportFilter.getSupportedTypes and tested by hasContentType.
     * Appending a constant keeps the ordinals of the existing ones, while inserting one shifts
     * every ordinal after it.
     */
    public static enum EDI_CONTENT_TYPE {
        ALOCAT,
        APERAK,
        AVAILY,
        CAPNOT,
        CAPRES,
        CHACAP,
        COMDIS,
        CONTRL,
        DELORD,
        DELRES,
        IFTSTA,
        IMBNOT,
        INTORD,
        
        INTRES,
        INVOIC,
        MSCONS,
        NOMINT,
        NOMRES,
        SLPASP,
        ORDERS,
        ORDRSP,
        QUOTES,
        REQOTE,
        INSRPT,
        PRICAT,
        REMADV,
        REQDOC,
        REQEST,
        REQRES,
        SCHEDL,
        TRANOT,
        TSIMSG,
        UTILMD,
        SSQNOT,
        UTILTS,
        ORDCHG,
        PARTIN,
        LASTGANG,
        ZAEHLERSTAND,
        VERBRAUCH,
        EBIX;
    }

    /**
     * Answers for the types loaded by updateContentTypes, so call that first when the versions
     * change.
     */
    public boolean hasContentType(EDI_CONTENT_TYPE type);
    /** Laedt die benoetigten Versionen der EDIFACT-Nachrichten*/
    public void updateContentTypes();
    
    /**
     * Validiere die XML-Eingabedaten anhand einer DTD.
     * Wird bei eingeschraenktem Special-Release im Editor genutzt.
     */
    public boolean getValidateDTD();
}
