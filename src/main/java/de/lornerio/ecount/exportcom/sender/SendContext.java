/*
 * Holds everything one send call needs: message type, element, recipient addresses, sender and
 * export properties, files, protocol, error collection, and the EAU and EMS identifiers. The
 * references are stored as given. It also carries results back to the caller: a sender may replace
 * the subject with updateSubject and add one ExportFileResponse per file.
 */
package de.lornerio.ecount.exportcom.sender;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportAddress;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportProtocol;
import de.lornerio.xml.Element;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SendContext {

    public final String type; // type of message
    public final Element ee;
    public final ExportAddress[] adrs; // Info für alle Empfänger
    public final TreeProperties senderProperties;
    public final TreeProperties exportProperties;
    /**
     * ExportProtocolHelper uses this array's length and order to report files left unsent after an
     * index.
     */
    public final ExportFileDescriptor[] efd; // Dateien die versendet werden sollen.
    public final ExportProtocol prt; // Protokoll
    /**
     * Shared with the caller, so a sender adds its errors here instead of throwing.
     */
    public final Collection<Throwable> errors; // Tracking für Fehler
    public final BigDecimal EAU_ID;
    public final BigDecimal EMS_ID;
    /**
     * messageNumber counts from 1 up to messageCount when one export is split into several
     * messages, for example 2 of 3.
     */
    public final int messageNumber; // (von 1 bis ..) Z.B. wenn Zählpunktblister gesplittet wird
    public final int messageCount; // Insg. Anzahl von Messagepackages

    /**
     * Stays null unless a sender calls updateSubject.
     */
    public String outSubject = null; // Übertragung (zurück) zum Aufrufer
    /**
     * The list is final but mutable; responses are kept in the order they are added.
     */
    public final List<ExportFileResponse> outFileResponses = new ArrayList<>();


    public SendContext(String type, Element ee, ExportAddress[] adrs,
                       TreeProperties senderProperties, TreeProperties exportProperties, ExportFileDescriptor[] efd,
                       ExportProtocol prt, Collection<Throwable> errors, BigDecimal EAU_ID, BigDecimal EMS_ID, int messageNumber,
                       int messageCount) {
        super();
        this.type = type;
        this.ee = ee;
        this.adrs = adrs;
        this.senderProperties = senderProperties;
        this.exportProperties = exportProperties;
        this.efd = efd;
        this.prt = prt;
        this.errors = errors;
        this.EAU_ID = EAU_ID;
        this.EMS_ID = EMS_ID;
        this.messageNumber = messageNumber;
        this.messageCount = messageCount;
    }

    public void updateSubject(String subject) {
        outSubject = subject;
    }

    public void addFileResponse(ExportFileResponse response) throws ExportException {
        outFileResponses.add(response);
    }

    @Deprecated
    public void addFileResonse(ExportFileResponse response) throws ExportException {
        outFileResponses.add(response);
    }
}
