/*
 * Resolves the error handler for an import filter from that filter's properties.
 */
package de.lornerio.ecount.dataimport;

import de.lornerio.ecount.config.TreeProperties;

public interface IFI_ErrorHandlerResolver {
    ImportFileErrorHandler getErrorHandler(TreeProperties props);
}
