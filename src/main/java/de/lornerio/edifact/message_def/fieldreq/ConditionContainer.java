package de.lornerio.edifact.message_def.fieldreq;

import de.lornerio.xml.XMLException;

/**
 * This interface can be implemented by classes that can
 * contain conditions
 */
interface ConditionContainer
{
    /**
     * Called by the builders for each condition parsed for this container.
     */
    void setCondition(Condition c) throws XMLException;
}
