package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.edi.AbstractEDIFACTExportFilter;
import de.lornerio.ecount.utilmd.UTILMD_FieldStore;
import de.lornerio.ecount.utilmd.UTILMD_MessageDescriptorManager;
import de.lornerio.ecount.utilmd.UTILMD_Writer;
import de.lornerio.ecount.utilmd.dao.UTILMD_LISTEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.EcountExportInterface;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class responds for UTILMD Filter
 *
 */
public class UTILMDHandler extends AbstractEDIFACTExportFilter {

    /**
     * Module version
     */
    public static final String MODULE_VERSION = "4.2.1";

    /**
     * contains the current UTILMD_Writer objekt
     */
    private UTILMD_Writer currentWriter = null;

    /**
     * UTILMD_FieldStore store
     */
    private UTILMD_FieldStore fieldStore = null;

    /**
     * contains context of ecount
     */
    private EcountContext ecCtx = null;

    /**
     * Property Version
     */
    private String pVersion = null;

    /**
     * forceVersion
     */
    private boolean pForceVersion = false;

    /**
     * number of segments by end message to interrupt
     */
    private int splitSegmentCounter = 950000;

    /**
     * Number of utmeld records by end the message to interrupt
     */
    private int splitRecordCount = -1;

    /**
     * split file flag if value true the file will be divided by length
     * number of utmeld records exceeded or the size of the message is exceeded
     * otherwise by means of the UNH / UNT message
     */
    private boolean splitFiles = false;

    /**
     * number of UTILMD messages
     */
    private int utilmdMessageCount = 0;

    /**
     * number of messages split
     */
    private int splitMessageCount = 0;

    /**
     * Record counter
     */
    private int umdRecordCount = 0;

    /**
     * Recode map
     */
    private Map<String, String> obisRecodeMap = null;

    /**
     * Initial message reference
     */
    private String firstEDI_UD = null;

    /**
     * IMessageInitializer implementation for UTILMD handler
     */
    private IMessageInitializer msgInitializer =
            new IMessageInitializer() {
                /**
                 * Initialize edifact message
                 *
                 * @param unhRef    Message reference in UNH
                 *
                 * @param currentOutFile    Initialized edifact outfile
                 *
                 *
                 * @throws EdifactException
                 * @throws IOException
                 * @throws XMLException
                 */
                public void initMessage(final String unhRef, IEDIFACT_FileData currentOutFile)
                        throws EdifactException, IOException, XMLException {

                    // A writer is created once per output file. A message split within the same
                    // file comes through here too and reuses the file's writer.
                    if (currentWriter == null) {

                        currentWriter = new UTILMD_Writer(ecCtx, currentOutFile, pVersion, true, pForceVersion);

                        if(obisRecodeMap != null) {
                            currentWriter.setObisRecodeMap(obisRecodeMap);
                        }

                        try {
                            // A failure to disable UNA is ignored and does not stop the export.
                            currentOutFile.disableUNA();
                        }
                        catch(EdifactException e) {
                            // ignored
                        }
                    }

                    // Each message's BGM number is the UNB reference joined to the UNH reference
                    // with "-".
                    currentUnhId = unhRef;
                    currentBgmId = getUnbRef() + "-" + unhRef;
                    currentWriter.addNachricht(utilmdElem, currentBgmId, currentUnhId);
                }

                /**
                 * Returns the Id of Sender from UTILMD
                 *
                 * @return      Sender  Id
                 * @throws  XMLException
                 */
                public String getSenderId() throws XMLException {
                    return fieldStore.headerSender.getAtt(utilmdElem);
                }


                /**
                 * Returns the Id type of Sender from UTILMD
                 *
                 * @return      Sender  Id type
                 * @throws  XMLException
                 */
                public String getSenderIdTyp() throws XMLException {
                    return fieldStore.headerSenderTyp.getAtt(utilmdElem);
                }


                /**
                 * Returns the Id of Receiver from UTILMD
                 *
                 * @return      Receiver  Id
                 * @throws  XMLException
                 */
                public String getReceiverId() throws XMLException {
                    return fieldStore.headerReceiver.getAtt(utilmdElem);
                }


                /**
                 * Returns the Id type of Receiver from UTILMD
                 *
                 * @return      Receiver  Id type
                 * @throws  XMLException
                 */
                public String getReceiverIdTyp() throws XMLException {
                    return fieldStore.headerReceiverTyp.getAtt(utilmdElem);
                }
            };

    /**
     * Contains utilmd element
     */
    private UTILMD utilmdElem = null;

    /**
     * Message reference of the current UNH
     */
    private String currentUnhId;

    /**
     * Document number of the current BGM
     */
    private String currentBgmId;

    /**
     *  Returns the filter version
     *
     *  @return Version
     */
    public String getFilterVersion() {
        return MODULE_VERSION;
    }

    /**
     * Returns string representation of message
     */
    protected String getMessageTypeName() {
        return "UTILMD";
    }

    /**
     * Initialize the handler
     *
     * @param statusLog      statusLog
     * @param properties     properties
     * @param ctx            ExportFilterContext
     * @param prt            Protocol
     * @throws IOException
     * @throws ExportException
     */
    public void initializeHandler(StatusLogHandle statusLog,
                                  TreeProperties properties,
                                  ExportFilterContext ctx,
                                  Protocol prt) throws IOException, ExportException {

        this.ecCtx = ctx.getContext();

        UTILMD_MessageDescriptorManager lMsgDescMan = null;
        try {
            lMsgDescMan = UTILMD_MessageDescriptorManager.getInstance(ecCtx);
        } catch (EdifactException e) {
            throw new ExportException("Error initializing message descriptor manager", e);
        }

        fieldStore = UTILMD_FieldStore.getInstance(ecCtx);

        pVersion = properties.getProperty("Version");

        //Forced version
        pForceVersion = Config.getBool(properties.getProperty("forceVersion"), false);

        // When the value is not a number, parseInt throws before the assignment. The error is
        // logged and the previous default stays in effect.
        try {
            this.splitSegmentCounter = Integer.parseInt(properties
                    .getProperty("SPLIT_SEGMENT_COUNT",
                            String.valueOf(this.splitSegmentCounter)));
        } catch (NumberFormatException e) {
            prt.printError("Error in property SPLIT_SEGMENT_COUNT: " + e.toString());
        }

        try {
            this.splitRecordCount = Integer.parseInt(properties
                    .getProperty("SPLIT_RECORD_COUNT",
                            String.valueOf(this.splitRecordCount)));
        } catch (NumberFormatException e) {
            prt.printError("Error in property SPLIT_RECORD_COUNT: " + e.toString());
        }

        // If the property is absent, splitting defaults to new files, not the field's initial
        // false.
        this.splitFiles = Config.getBool(
                properties.getProperty("SPLIT_FILE"), true);

        this.splitMessageCount = 0;
        this.umdRecordCount = 0;

        TreeProperties obisRecodeProperties = properties.getProperties("OBIS_RECODE");
        // Entries with a null value are skipped. The map stays null when no entry exists, so the
        // writer is then given no recode map.
        for(Enumeration<String> propNames = obisRecodeProperties.propertyNames(); propNames.hasMoreElements();) {
            String key = propNames.nextElement();
            String value = obisRecodeProperties.getProperty(key);
            if(value != null) {
                if(this.obisRecodeMap == null) {
                    this.obisRecodeMap = new TreeMap<>();
                }
                this.obisRecodeMap.put(key, value);
            }
        }

        // The base class is initialized last, after all handler settings are in place.
        super.initializeHandler(statusLog,
                properties,
                ctx,
                prt,
                lMsgDescMan);
    }

    /**
     * UTILMD handling Start
     *
     * @param utilmdElem    UTILMD entity
     *
     * @throws XMLException
     */
    public void handle_UTILMD_Attributes(final UTILMD utilmdElem) throws XMLException {
        // This must be set before initEDIFACT, because initMessage and the sender/receiver getters
        // read it.
        this.utilmdElem = utilmdElem;
        try {
            initEDIFACT(msgInitializer);
            // handle_EDIFACT relies on a positive count to know data was found.
            this.utilmdMessageCount = 1;
            // Split parts and the record limit count per UTILMD, so each message's parts run from 1.
            this.splitMessageCount = 0;
            this.umdRecordCount = 0;
            // The UNB reference of the first file is kept. All split parts, including those in
            // later files, refer back to it.
            this.firstEDI_UD = super.getUnbRef();
        }
        catch (IOException | EdifactException e) {
            throw new ExportException(e);
        }
    }

    /**
     * Handle UTL entity
     *
     * @param utl        UTL entity
     * @throws XMLException
     */
    public void handle_UTL(final UTL utl) throws XMLException {
        try {
            this.currentWriter.addListe(utl);
        }
        catch (EdifactException e) {
            throw new ExportException(e);
        }
    }

    /**
     * Handle UMD_RECORD entity
     *
     * @param meld       UMD_RECORD entity
     * @throws XMLException
     */
    public void handle_UMD_RECORD(final UMD_RECORD meld) throws XMLException {

        try {

            // A split happens before the record is written, so a message can run past
            // SPLIT_SEGMENT_COUNT by the segments of one record. The segment limit triggers only
            // when strictly exceeded, the record limit once reached. A value of zero or below
            // turns that limit off, which makes -1 the default "no record limit".
            if ((this.splitSegmentCounter > 0
                    && this.currentWriter.getSegmentCounter() > this.splitSegmentCounter)
                    || (this.splitRecordCount > 0
                    && this.umdRecordCount >= this.splitRecordCount)) {

                // Only the first split is marked "C". Later splits pass null, and handle_UTILMD
                // marks the last part "F".
                String firstLast = (this.splitMessageCount <= 0 ? "C"
                        : null);
                // The count is raised before it is passed on, so parts are numbered from 1. For
                // example, two splits give part 1 ("C"), part 2 (null), and then part 3 ("F") at
                // the end.
                this.splitMessageCount++;

                this.currentWriter.setSplitCounter(this.firstEDI_UD,
                        this.splitMessageCount, firstLast);
                this.currentWriter.messageComplete();

                Protocol prt = this.ecCtx.getProtocol();
                boolean isDebug = prt.canPrint(8);

                if (this.splitFiles) {

                    if (isDebug) {
                        prt.printDebug("Split file: segment counter="
                                + this.currentWriter.getSegmentCounter()
                                + ", record counter="
                                + this.umdRecordCount, 8);
                    }

                    closeFile();
                    UTILMD_LISTEN dataForReuse = this.currentWriter
                            .getUtilmdListen();
                    // The writer must be cleared before initEDIFACT. Otherwise initMessage would
                    // reuse the writer bound to the file just closed instead of creating one for
                    // the new file.
                    this.currentWriter = null;

                    // new file
                    initEDIFACT(msgInitializer);
                    // List data from the previous file is carried over and written again into the
                    // new file through addListe(null).
                    if (dataForReuse != null) {
                        this.currentWriter.setUtilmdListen(dataForReuse);
                        this.currentWriter.addListe(null);
                    }

                } else {

                    if (isDebug) {
                        prt.printDebug("Split message: segment counter="
                                + this.currentWriter.getSegmentCounter()
                                + ", record counter=" + this.umdRecordCount, 8);
                    }

                    // new message: its UNH reference continues the count of the interchange
                    initEDIFACT(msgInitializer);
                }

                // Records are counted per message, so the record limit applies to each split part
                // anew.
                this.umdRecordCount = 0;
            }

            // The stored segment range runs from the first segment of this record to the last one
            // written. For example, a counter of 120 before and 135 after gives 121..135.
            int startSegmentCounter = this.currentWriter.getSegmentCounter();

            this.currentWriter.addMeldung(meld);

            getCtx().setStatus_UMD_RECORD(meld, 'X');

            String unbId = getUnbRef();

            // A record read from an interchange has no database id (UTM_ID), so there is no
            // export row of it to book.
            if (meld.getAtt_UTM_ID() != null) {
                getCtx().setStatus_UTILMD_EXP_DATEN(
                        new BigDecimal(meld.getAtt_UTM_ID()), unbId,
                        this.currentUnhId, this.currentBgmId,
                        startSegmentCounter + 1,
                        this.currentWriter.getSegmentCounter());
            }

            // Only records written without an exception are counted.
            this.umdRecordCount++;

        } catch (IOException e) {
            throw new ExportException("E/A-Fehler", e);
        } catch (ParseException | EdifactException e) {
            throw new ExportException("Fehler in UTM_ID="
                    + meld.getAtt_UTM_ID(), e);
        } finally {
            // The record is destroyed on every path, including failures.
            meld.destroy();
        }
    }

    /**
     * Handle UTILMD entity
     *
     * @param elem       UTILMD entity
     * @throws XMLException
     */
    public void handle_UTILMD(final UTILMD elem) throws XMLException {

        this.utilmdElem = null;

        try {

            // The final part is marked "F" only when at least one split occurred. It takes the
            // next part number.
            if (this.splitMessageCount > 0) {
                this.splitMessageCount++;
                this.currentWriter.setSplitCounter(this.firstEDI_UD,
                        this.splitMessageCount, "F");
            }

            this.currentWriter.messageComplete();

        } catch (EdifactException e) {
            throw new ExportException(e);
        }

        // Clearing the writer makes the next UTILMD start with a new writer in initMessage.
        currentWriter = null;
        elem.destroy();
    }

    @Override
    public void handle_EDIFACT(EDIFACT elem) throws XMLException {

        // An interchange without any handled UTILMD is rejected here, before the base class
        // finishes it.
        if (this.utilmdMessageCount <= 0) {
            throw new ExportException("No UTILMD data found");
        }

        super.handle_EDIFACT(elem);
    }

    /**
     * This handler provides no export interface.
     *
     * @param ctx        ecount context
     * @return           always null
     */
    public EcountExportInterface getEcountExportIfc(EcountContext ctx) {
        return null;
    }

    /**
     * Flag of using UTILMD
     *
     * @return      true if UTILMD shall be used in current handler
     */
    public boolean useUTILMD() {
        return true;
    }

}
