/*
 * Callback that handles a receiver's response for one exported file within a context.
 */
package de.lornerio.ecount.exportcom.sender;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.exportcom.ExportException;

public interface IExportFileResponseProcessor {

    void processResponse(EcountContext ctx, ExportFileResponse response) throws ExportException;

}
