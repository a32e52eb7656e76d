/*
 * Builds an EDIFACT CONTRL interchange file from an acknowledgement (QUITTUNG) element of the
 * export XML. initializeHandler must run first: it stores the context and properties, clears the
 * party fields, and derives the line ending, the test flag and the reference date.
 * handle_SENDER_EMPFAENGER_Attributes records the interchange parties, which handle_QUITTUNG reads
 * later, so that element must be handled before the acknowledgement or the parties stay null.
 * handle_QUITTUNG registers an export file descriptor, builds the EDIFACT file and the CONTRL
 * message tree, copies the UNB header values into the descriptor, and writes and closes the file.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.contrl.CONTRL_MessageDescriptorManager;
import de.lornerio.ecount.contrl.CONTRL_VERSION;
import de.lornerio.ecount.contrl.CONTRL_Writer;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.xml.ecountexport.CONTRL_UCD;
import de.lornerio.ecount.exportcom.xml.ecountexport.CONTRL_UCM;
import de.lornerio.ecount.exportcom.xml.ecountexport.CONTRL_UCS;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.exportcom.xml.ecountexport.QUITTUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Diese Klasse verarbeitet die XML-Daten und erzeugt ein EDIFACT-CONTRL-File
 * @see AbstractExportFilter3
 */
public class EDI_CONTRLHandler extends AbstractExportFilter3 {

    public final static String MODULE_VERSION       = "4.2.0";
    /**
     * Context and configuration are set only by initializeHandler; handle_QUITTUNG dereferences
     * both, so they must not be used before initialization.
     */
    private ExportFilterContext ctx           = null;
    private TreeProperties      prop          = null;
    /**
     * Supplies both the creation timestamp and, when no explicit version is resolved, the CONTRL
     * version valid on that date.
     */
    private RefDate             refdate;
    /**
     * The four party fields are filled from SENDER_EMPFAENGER and reset to null on each
     * initialization.
     */
    private String              senderId      = null;
    private String              senderIdType  = null;
    private String              receiverId    = null;
    private String              receiverIdType= null;
    /**
     * Null when neither CR nor LF is configured; it is passed unchanged to the EDIFACT writer.
     */
    private String              lineEndString = null;
    private boolean             test          = false;

    @Override
    public String getFilterVersion() {
        return MODULE_VERSION;
    }

    /**
     * Initialisiert den Handler
     * @param statusLog StatusLogHandle
     * @param prop Konfigurationsdaten
     * @param ctx Kontext
     * @throws IOException IO-Exception
     */
    @Override
    public void initializeHandler(StatusLogHandle statusLog,
                                  TreeProperties prop,
                                  ExportFilterContext ctx, Protocol prt) throws IOException, ExportException {

        this.ctx = ctx;
        this.prop = prop;
        // Clearing here keeps parties from a previous run out of a new file when no
        // SENDER_EMPFAENGER element arrives.
        this.senderId = null;
        this.senderIdType = null;
        this.receiverId = null;
        this.receiverIdType = null;
        final boolean bInsertCR;
        final boolean bInsertLF;

        //Zeilenende einlesen
        bInsertCR = (prop.getProperty("InsertCR") != null) &&
                !prop.getProperty("InsertCR").equalsIgnoreCase("N");
        // Any present value other than "N" (case-insensitive) enables the character, so "J" or "y"
        // turn it on and a missing property turns it off.
        bInsertLF = (prop.getProperty("InsertLF") != null) &&
                !prop.getProperty("InsertLF").equalsIgnoreCase("N");

        // Properties auswerten
        if(bInsertCR) {
            // For example, InsertCR=J and InsertLF=J give "\r\n", InsertCR=J alone gives "\r", and
            // InsertLF=J alone gives "\n".
            if(bInsertLF) {
                this.lineEndString = new String(new char[]{'\r','\n'});
            } else {
                this.lineEndString = new String(new char[]{'\r'});
            }
        } else {
            if(bInsertLF) {
                this.lineEndString = new String(new char[]{'\n'});
            } else {
                this.lineEndString = null;
            }
        }
        // The "test" property takes precedence, and "TESTSYSTEM" is only the fallback; if neither
        // is set, the flag is false.
        test = Config.getBool( prop.getProperty("test", prop.getProperty("TESTSYSTEM")), false );
        refdate = RefDate.getInstance(ctx.getContext());
    }

    /**
     * Attribudaten von EXPORT_ECOUNT
     * @param elem aktuelle XML-Datenelement
     * @throws XMLException XML-Exception
     */
    public void handle_EXPORT_ECOUNT_Attributes(EXPORT_ECOUNT elem)
            throws XMLException {

        elem.getAtt_ID();
    }

    /**
     * Attribudaten von SENDER_EMPFAENGER
     * @param  elem aktuelle XML-Datenelement
     * @throws XMLException XML-Exception
     */
    public void handle_SENDER_EMPFAENGER_Attributes(SENDER_EMPFAENGER elem)
            throws XMLException {

        // Only stored here; they are used when the acknowledgement is turned into the CONTRL file.
        senderId = elem.getAtt_SENDER_ID();
        senderIdType = elem.getAtt_SENDER_IDTYP();
        receiverId = elem.getAtt_EMPFAENGER_ID();
        receiverIdType = elem.getAtt_EMPFAENGER_IDTYP();

    }

    /**
     * Attributdaten  und Element Quittung
     * @param  elem aktuelle XML-Datenelement
     * @throws XMLException XML-Exception
     */
    public void handle_QUITTUNG(QUITTUNG elem) throws XMLException
    {
        // Writing the constant first means a missing TYP attribute also leads to the exception
        // rather than a NullPointerException.
        if(!"CONTRL".equals(elem.getAtt_TYP())){
            throw new ExportException("Ungültiger Quittungstyp: "+elem.getAtt_TYP());
        }
        try {
            // Dateideskriptor fuer Edifact-File anlegen

            ExportFileDescriptor efd = this.ctx.addFileDescriptor();

            // UNB-Referenz generieren
            String unbRef = efd.generate_EDIFACT_UNB_REF(null,this.prop);

            // EDIFACT-Ausgabedatei anlegen
            EDIFACT_OutputFile ediFile = new EDIFACT_OutputFile( //NOPMD
                CONTRL_MessageDescriptorManager.getInstance(ctx.getContext()),
                unbRef
            );
            // The version comes from the element attribute, else from the Contrl_Version property;
            // the raw string is also written into the message.
            String version = elem.getAtt_VERSION();
            if(version == null){
                version = prop.getProperty("Contrl_Version");
            }
            CONTRL_VERSION contrlVersion = CONTRL_VERSION.fromString(version);
            // An unresolved version falls back to the version current at the reference date, which
            // decides whether the creation time is set as UTC.
            if(contrlVersion == null) {
                contrlVersion = CONTRL_VERSION.getCurrent(refdate);
            }

            // Erstellungszeitpunkt setzen
            ediFile.setCreationDate(refdate.getDate(), contrlVersion.isUTC());
            if(test){
                // Data element 0035 set to "1" marks the interchange as a test; it is read back
                // into the descriptor further down.
                ediFile.getUNB().setData("0035", "1");
            }
            // IdUtil.encodeDe0007 converts the configured id type into the value that is written
            // into the UNB party.
            ediFile.setSender(senderId, IdUtil.encodeDe0007(senderIdType), null);
            ediFile.setReceiver(receiverId, IdUtil.encodeDe0007(receiverIdType), null);

            // Schreiber instantiieren
            CONTRL_Writer w = new CONTRL_Writer(this.ctx.getContext(), ediFile);

            // CONTRL.Message erzeugen
            CONTRL contrlElement = new CONTRL();
            // The message's sender is the interchange receiver and its recipient is the
            // interchange sender, i.e. the parties are swapped relative to the UNB set above.
            contrlElement.setAtt_ABSENDER_ID(receiverId);
            contrlElement.setAtt_ABSENDER_ID_TYP(receiverIdType);
            contrlElement.setAtt_EMPFAENGER_ID(senderId);
            contrlElement.setAtt_EMPFAENGER_ID_TYP(senderIdType);
            // The action code is translated by encodeAction, while the descriptor later receives
            // the untranslated value.
            contrlElement.setAtt_AKTION(encodeAction( elem.getAtt_AKTION() ));
            contrlElement.setAtt_MSG_REF(elem.getAtt_REF());
            contrlElement.setAtt_VERSION(version);
            contrlElement.setAtt_FEHLER_CODE(elem.getAtt_FEHLER_CODE());
            contrlElement.setAtt_POS_SEG(elem.getAtt_POS_SEG());
            contrlElement.setAtt_POS_GRUPPE(elem.getAtt_POS_GRUPPE());
            contrlElement.setAtt_SERVICE_SEG_BEZ(elem.getAtt_SERVICE_SEG_BEZ());

            // Copies the UCM, UCS, UCD tree level by level; each node gets its attributes, then
            // attributesComplete, then its children, and elementComplete only after all children.
            for(CONTRL_UCM ucmExport : elem.getElems_CONTRL_UCM()) {
                de.lornerio.ecount.xml.CONTRL_UCM ucm = contrlElement.addElem_CONTRL_UCM();
                ucm.setAtt_ANWENDUNGSCODE(ucmExport.getAtt_ANWENDUNGSCODE());
                ucm.setAtt_FEHLER_CODE(ucmExport.getAtt_FEHLER_CODE());
                ucm.setAtt_FREIGABENUMMER(ucmExport.getAtt_FREIGABENUMMER());
                ucm.setAtt_KENNUNG(ucmExport.getAtt_KENNUNG());
                ucm.setAtt_POS_GRUPPE(ucmExport.getAtt_POS_GRUPPE());
                ucm.setAtt_POS_SEG(ucmExport.getAtt_POS_SEG());
                ucm.setAtt_REFERENZNUMMER(ucmExport.getAtt_REFERENZNUMMER());
                ucm.setAtt_SERVICE_SEG_BEZ(ucmExport.getAtt_SERVICE_SEG_BEZ());
                ucm.attributesComplete();
                for(CONTRL_UCS ucsExport : ucmExport.getElems_CONTRL_UCS()){
                    de.lornerio.ecount.xml.CONTRL_UCS ucs= ucm.addElem_CONTRL_UCS();
                    ucs.setAtt_FEHLER_CODE(ucsExport.getAtt_FEHLER_CODE());
                    ucs.setAtt_POS_SEG(ucsExport.getAtt_POS_SEG());
                    ucs.attributesComplete();
                    for(CONTRL_UCD ucdExport : ucsExport.getElems_CONTRL_UCD()){
                        de.lornerio.ecount.xml.CONTRL_UCD ucd = ucs.addElem_CONTRL_UCD();
                        ucd.setAtt_FEHLER_CODE(ucdExport.getAtt_FEHLER_CODE());
                        ucd.setAtt_POS_SEG(ucdExport.getAtt_POS_SEG());
                        ucd.setAtt_POS_GRUPPE(ucdExport.getAtt_POS_GRUPPE());
                        ucd.attributesComplete();
                        ucd.elementComplete();
                    }
                    ucs.elementComplete();
                }
                ucm.elementComplete();
            }
            // The message is added under the same UNB reference that named the output file.
            w.addCONTRL_Message(contrlElement, unbRef);

            // ExportFileDescriptor setzen
            efd.setFilename(ediFile.getFilename());
            // The reference of the acknowledged interchange is kept as the reply reference.
            efd.setUnbRefReply(elem.getAtt_REF());
            SegmentData segUNB = ediFile.getUNB();
            // Date and time come from UNB S004 as set by setCreationDate, not from the reference
            // date directly.
            efd.setUnbDate(segUNB.getData("S004.0017"));
            efd.setUnbTime(segUNB.getData("S004.0019"));
            efd.setUnbTest(segUNB.getData("0035"));  // Kennzeichen Testnachricht
            efd.setUnbAck(segUNB.getData("0031")); // Kennzeichen Bestaetigungsanforderung
            efd.setSenderId(segUNB.getData("S002.0004"));
            efd.setSenderIdType(segUNB.getData("S002.0007"));
            efd.setReceiverId(segUNB.getData("S003.0010"));
            efd.setReceiverIdType(segUNB.getData("S003.0007"));
            efd.setEdiMsgType("CONTRL");
            // Stores the raw action code, e.g. "7", not the encoded "OK".
            efd.setContrlStatus(elem.getAtt_AKTION());

            // Nachricht ins EDIFACT-File schreiben
            ediFile.write(efd.getWriter(this.prop.getProperty("encoding", "ISO8859-1")), this.lineEndString);

            // Closing after the write finishes the file registered with the context.
            efd.close();

        } catch(EdifactException | IOException e) {
            // EDIFACT and IO failures are wrapped, so callers handle only ExportException.
            throw new ExportException(e);
        }

    }

    /**
     * Maps action codes to the CONTRL action: "1" and "7" give OK, "4" gives ERROR, "8" gives ACK.
     */
    private static Map<String, String> actionEncoder = new TreeMap<String, String>(){{
        put("1", "OK");
        put("7", "OK");
        put("4", "ERROR");
        put("8", "ACK");
    }};
    /**
     * Codes outside the map pass through unchanged; for example, "3" is written as "3".
     */
    private static String encodeAction(final String action){
        String ret = actionEncoder.get(action);
        return ret != null ? ret : action;
    }
}
