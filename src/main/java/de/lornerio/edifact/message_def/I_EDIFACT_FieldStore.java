/*
 * Gives access to the fields of the messages and to version lookup, with fields split into header
 * and body groups.
 */
package de.lornerio.edifact.message_def;

import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.edifact.message_def.fieldreq.FieldReqRule;

import java.util.Collection;
import java.util.List;

/**
 * Vereinbarte Sicht des UtmCnst auf die Elemente (Felder) in den Nachrichten
 */
public interface I_EDIFACT_FieldStore
{
    /**
     * Get version for version ID or edifact_identifier
     */
    EDIFACT_MessageVersion getVersionFromString(String versionString);

    I_EDIFACT_FieldSpec getField(String edifact_name);

    Collection<FieldReqRule> getReqRules(EDIFACT_MessageVersion version);

    String getVersionText(EDIFACT_MessageVersion self);

    /**
     * Each group is offered as a spec array, an Xml2DbAssignment array and a list.
     */
    I_EDIFACT_FieldSpec[] getHeaderFieldsArray();
    Xml2DbAssignment[] getHeaderFieldsXArray();
    List<I_EDIFACT_FieldSpec> getHeaderFieldsList();

    I_EDIFACT_FieldSpec[] getBodyFieldsArray();
    Xml2DbAssignment[] getBodyFieldsXArray();
    List<I_EDIFACT_FieldSpec> getBodyFieldsList();
    /**
     * Narrows the body fields to those of one named segment.
     */
    List<I_EDIFACT_FieldSpec> getBodyFieldsList(String segmentname);

    List<I_EDIFACT_FieldSpec> getAllFieldsList();
}
