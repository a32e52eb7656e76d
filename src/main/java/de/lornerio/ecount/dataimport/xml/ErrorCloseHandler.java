package de.lornerio.ecount.dataimport.xml;

import de.lornerio.xml.ElementHandler;

/**
 * An element handler that can also end processing with an error description.
 */
public interface ErrorCloseHandler extends ElementHandler
    {
    /**
     * Beendet die Verarbeitung mit der angegebenen Fehlerinformation.
     */
    void closeWithError(String errorInfo);
    
    }
