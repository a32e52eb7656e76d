/*
 * Describes a message version by its codes, label, text resource and validity bounds.
 */
package de.lornerio.edifact.message_def;

import de.lornerio.ecount.config.TextResource;

public interface EDIFACT_MessageVersion
{
    long LIMIT_1998IAV = 1664575200000L;
    String getVersionCode();
    String getEdifactIdentifier();
    String getLabel();
    void setResource(TextResource res);
    /**
     * True when getValidFrom is at or above LIMIT_1998IAV; earlier versions report false.
     */
    default boolean isUTC(){ final long vf = getValidFrom(); return vf >= LIMIT_1998IAV; };
    long getValidFrom();
    long getValidTo();
}
