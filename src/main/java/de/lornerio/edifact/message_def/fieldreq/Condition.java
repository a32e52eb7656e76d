package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.xml.I_ConditionContainer;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

/**
 * Container for conditions as they are used in field requirement rules
 */
public interface Condition
{
    /**
     * msgElem and recElem are the message and record elements. ve selects the rules that apply.
     */
    boolean evaluate(Element msgElem, Element recElem, EDIFACT_MessageVersion ve) throws XMLException;

    /**
     * Returns an array with all versions for which this
     * condition applies or null if the condition always
     * applies
     * @return Versions where this condition applies or null
     */
    EDIFACT_MessageVersion[] getVersions();

    void reset();
    
    /**
     * The shown implementations return true for every version when getVersions would return null.
     */
    boolean fitsVersion(EDIFACT_MessageVersion ve);

    /**
     * negate asks for the written element to be marked with op "NOT".
     */
    public void encodeXML(I_ConditionContainer elem, boolean negate) throws XMLException;

    /** 
     * If this condition can be looked up by name, this method returns the name.
     * If this condition can't be looked up by name, then it returns null.
     * This method never returns the empty string.
     */
    String getName();
}
