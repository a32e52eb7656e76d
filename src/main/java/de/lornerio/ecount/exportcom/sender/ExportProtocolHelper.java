/*
 * Writes a protocol entry with type 'F' for every export file of a send context that was not
 * processed, so unsent files show up under the context's EAU_ID.
 */
package de.lornerio.ecount.exportcom.sender;

import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.util.StringTools;

import java.util.ArrayList;
import java.util.List;

public class ExportProtocolHelper {

    private final SendContext sendCtx;
    private final SenderContext senderContext;

    public ExportProtocolHelper(SendContext sendCtx, SenderContext senderContext) {
        this.sendCtx = sendCtx;
        this.senderContext = senderContext;
    }

    /**
     * The counter is the index of the first unsent file. With five files and counter 3, files 3
     * and 4 are reported; with counter 5 nothing is written.
     */
    public void writeNotSendFilesIntoProtocol(int lastProcessedFileCounter) {
        if (lastProcessedFileCounter == sendCtx.efd.length) {
            return; // all files are processed->no error for the last file
        }
        List<ExportProtocolItem> list = new ArrayList<>();
        for (int i = lastProcessedFileCounter; i < sendCtx.efd.length; i++) {
            ExportFileDescriptor efd = sendCtx.efd[i];
            // Uses the file description, or the decoded file name when the description is empty.
            String fd = efd.getFiledescription();
            if (StringTools.isNull( fd )) {
                fd = efd.getDecodedFilename();
            }

            list.add(new ExportProtocolItem("SendError: " + fd, 'F'));
        }
        senderContext.addEXPORT_PROTOKOLLE(sendCtx.EAU_ID, list);
    }

}
