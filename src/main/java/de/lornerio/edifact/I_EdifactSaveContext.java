package de.lornerio.edifact;

import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

/**
 * This interface is used to support the saving of EDIFACT source files with IO operations.
 */
public interface I_EdifactSaveContext
{
    /**
     * Save an EDIFACT to a location. do IO.
     * @param edifact_filedata The data model.
     * @param encoding The character encoding to save to.
     * @param newline The line separator to use; e.g. {@code  "\r\n"}.
     */
    public void saveEDIFACT( IEDIFACT_FileData edifact_filedata, String encoding, String newline );
} // interface I_EdifactSaveContext
