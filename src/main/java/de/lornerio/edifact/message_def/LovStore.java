package de.lornerio.edifact.message_def;

import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.message_def.xml.LvElem;
import de.lornerio.xml.XMLException;

/**
 * Store All LOVs for the Edifact Fields
 */
public interface LovStore
{
    /**
     * Registers an LOV with the field-specs the LOV should applies
     * @throws XMLException
     * @throws java.lang.IllegalArgumentException wenn ein lovName doppelt registriert wird
     */
    void addLov(String lovName, 
                TextResources rb, 
                I_EDIFACT_FieldStore edifactCnst, 
                LvElem[] lovData, 
                int versionfield, String grp) throws XMLException;

    /**
     * Returns the LOV for the given lovName
     * @return Array der Eintraege in der LOV
     * @throws XMLException
     */
    EDIFACT_LovEntry[] getLov(String lovName) throws XMLException;

    /**
     * Returns the LOV for the given lovName either from the Store or from this method given values that can be converted to LOV entries
     * @return Array der Eintraege in der LOV
     */
    EDIFACT_LovEntry[] getLov(
        TextResources rb,
        I_EDIFACT_FieldStore edifactCnst,
        LvElem[] optionalValue,
        int versionfield,
        String lovName, String grp);
}
