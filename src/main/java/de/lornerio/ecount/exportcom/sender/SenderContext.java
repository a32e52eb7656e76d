/*
 * Gives a sender access to the message text, keystore, configuration and context, and collects the
 * protocol entries it produces.
 */
package de.lornerio.ecount.exportcom.sender;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.exportcom.ExportComKeyStore;
import de.lornerio.ecount.exportcom.ExportConfig;

import java.math.BigDecimal;
import java.util.List;

public interface SenderContext {

    String getMessagetext();

    void setMessagefilename(String fileName);

    String getExportComVersion();

    ExportComKeyStore getKeystore();

    EcountContext getContext();

    ExportConfig getExportConfig();

    /**
     * Receives a batch of protocol items for one export, as ExportProtocolHelper passes for unsent
     * files.
     */
    public void addEXPORT_PROTOKOLLE(BigDecimal eauId, List<ExportProtocolItem> list);

}
