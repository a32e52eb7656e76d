/*
 * Writes EDIFACT interchange files for the export component. Subclasses call initializeHandler
 * first, then the XML handlers fire. handle_ECOUNT_DATEN_Attributes decides whether the file name
 * is computed. handle_EDIFACT_Attributes takes the UNB reference, the test flag and the partner
 * ids, and resets the message counter. Each initEDIFACT call opens a file on first use, has the
 * initializer write one message numbered from msgCounter, and copies the UNB header into the file
 * descriptor once per file. handle_EDIFACT closes the open file through closeFile, so the next
 * initEDIFACT starts a new interchange.
 */
package de.lornerio.ecount.exportcom.edi;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.AbstractExportFilter4;
import de.lornerio.ecount.exportcom.filter.ExportFilter;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputStream;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.DateUtil;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.util.ThrowableDiagnostics;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Base class for generating edifact messages through exportcomponent.
 * 
 * To implement a new edifact message call initEDIFACT with message specific
 * defaults.
 */
public abstract class AbstractEDIFACTExportFilter extends AbstractExportFilter4 implements
        ExportFilter {

    public static final String MODULE_VERSION = "1.1.4";

    /**
     * Marked finished in close and used through sub() when the context allocates an EDIFACT id.
     */
    private StatusLogHandle statusLog = null;

    private TreeProperties properties;

    /**
     * Stays null when neither InsertCR nor InsertLF is set, in which case that null is passed to
     * the stream as its line break.
     */
    private String lineEndString = null;

    private char decimalSeparator;

    private ExportFilterContext ctx;

    private IMessageDescriptorManager msgDescMan = null;

    private boolean test = false;

    /**
     * Set only when the file descriptor cannot generate a UNB reference and the context allocates
     * one; a non-null value selects the setEDIFACTData branch when a file is opened.
     */
    private BigDecimal ediId = null;

    private String unbRef = null;

    /**
     * Non-null while a file is open; closeFile resets it, so the next initEDIFACT opens a new file
     * and descriptor.
     */
    private EDIFACT_OutputStream currentOutFile = null;

    /**
     * Keeps pointing at the last file after closeFile, so setUnbRefReply can still reach it.
     */
    private ExportFileDescriptor currentEfd = null;

    private String sCalculateFilename = null;

    /**
     * Decides whether the descriptor takes the file name that the EDIFACT stream computes.
     */
    private boolean calculateFilename = true;

    private String fixedUNB_REF = null;

    /**
     * Reset for each EDIFACT element and raised before each message; its value becomes the UNH
     * reference.
     */
    private int msgCounter = 0;

    protected String contentType = null;

    private String vtpIdReceiver;

    private String vtpIdSender;

    private Protocol prt;

    private boolean breakOnWarning;
    private boolean breakOnError;
    /**
     * When set, it overrides the creation date of each new file.
     */
    private Date fixedUnbDate;

    public boolean useEDIFACT() {
        return true;
    }

    /**
     * Must run before the other handlers, because they read properties, ctx, prt and statusLog.
     */
    protected void initializeHandler(StatusLogHandle statusLog, TreeProperties prop,
            ExportFilterContext ctx, Protocol prt, IMessageDescriptorManager msgDescMan)
            throws IOException, ExportException {
        this.statusLog = statusLog;
        this.properties = prop;
        this.ctx = ctx;
        this.prt = prt;
        // Reads the properties field assigned just above; the "test" property falls back to
        // TESTSYSTEM and then to false.
        this.test = Config.getBool(prop.getProperty("test", properties.getProperty("TESTSYSTEM")), false);
        this.msgDescMan = msgDescMan;
        this.contentType = prop.getProperty("contentType", "application/EDIFACT");

        boolean bInsertCR = Config.getBool(this.properties.getProperty("InsertCR"), false);
        boolean bInsertLF = Config.getBool(this.properties.getProperty("InsertLF"), false);
        
        breakOnWarning = Config.getBool(properties.getProperty("BREAK_ON_WARNING"), false);
        breakOnError = Config.getBool(properties.getProperty("BREAK_ON_ERROR"), true);
        
        // CR and LF give "\r\n", CR alone gives "\r", LF alone gives "\n", and neither gives null.
        if (bInsertCR) {
            if (bInsertLF) {
                this.lineEndString = "\r\n";
            } else {
                this.lineEndString = "\r";
            }
        } else {
            if (bInsertLF) {
                this.lineEndString = "\n";
            } else {
                this.lineEndString = null;
            }
        }
        // Only the first character of DecimalSeparator is used, so "," gives ','; an empty value
        // throws at charAt(0).
        this.decimalSeparator = this.properties.getProperty("DecimalSeparator", ".").charAt(0);

        this.ctx = ctx;
        this.sCalculateFilename = prop.getProperty("calculateFilename","E");
        
        // Parsed as Berlin time and later written as the creation date of each new file.
        String unbTestTimeJUnit = properties.getProperty("FIXED_UNB_DATE_JUNIT");
        if (StringTools.isNotNull(unbTestTimeJUnit)) {
            fixedUnbDate = DateUtil.string2DateTimeBerlin(unbTestTimeJUnit);
        }
    }

    @Override
    public void close() {
        this.statusLog.actionFinished();
    }

    protected String getUnbRef() {
        return unbRef;
    }

    protected ExportFilterContext getCtx() {
        return ctx;
    }

    /**
     * Uses an error handler that breaks the export on warnings if the
     * BREAK_ON_WARNING property is "true" (default false) and on errors if the
     * BREAK_ON_ERROR property is "true" (default true). Otherwise warnings and
     * errors are written to the protocol.
     */
    protected void useBreakOnWarningErrorHandler() {
        // The handler reads the break flags each time it is called, but it is attached to a stream
        // only when _initEDIFACT opens a file, so files opened earlier keep the previous handler.
        setErrorHandler(new EdifactErrorHandler() {

            @Override
            public void warning(EdifactException exception) throws EdifactException {
                if (breakOnWarning) {
                    throw exception;
                }

                prt.printWarning( new ThrowableDiagnostics(exception).getShortStacktrace(5) );
            }

            @Override
            public void error(EdifactException exception) throws EdifactException {
                if (breakOnError) {
                    throw exception;
                }

                prt.printError(exception);
            }
            
        });
    }

    @Override
    public void handle_ECOUNT_DATEN_Attributes(ECOUNT_DATEN elem) throws XMLException {
            String filename = elem.getAtt_DATEINAME();
            // In the "E" mode (any case), the name is computed only for a missing name or one of
            // the two default names: "EC_DATEN.TXT" is replaced, "rechnung.edi" is kept. Otherwise
            // the property is read as a boolean defaulting to true, and a missing name still
            // forces the computation.
            if (sCalculateFilename != null && sCalculateFilename.toUpperCase().startsWith("E")) {
                // calculate filename only if none or a default filename is given
                this.calculateFilename =
                        filename == null 
                        || filename.equalsIgnoreCase("ec_daten.txt")
                        || filename.equalsIgnoreCase("ec_daten.txt.xml");
            } else {
                this.calculateFilename = Config.getBool(sCalculateFilename, true) || filename == null;
            }                
    }

    @Override
    public void handle_EDIFACT_Attributes(EDIFACT edi) throws XMLException {
        this.fixedUNB_REF = edi.getAtt_UNB_REF();
        String sTest = edi.getAtt_TEST();
        // Any TEST value except N or 0 (any case) switches test mode on, such as "J" or "1"; an N
        // never clears a test flag set from configuration.
        if (sTest != null && !sTest.equalsIgnoreCase("N") && !sTest.equalsIgnoreCase("0")) {
            this.test = true;
        }
        this.msgCounter = 0;
        
        this.vtpIdSender = edi.getAtt_VTP_ID_SENDER();
        this.vtpIdReceiver = edi.getAtt_VTP_ID_EMPFAENGER();
    }

    /**
     * The two overloads differ only in the initializer type, which _initEDIFACT checks to decide
     * whether message data is kept.
     */
    protected void initEDIFACT(IMessageInitializer init) throws EdifactException, IOException,
            XMLException {
        _initEDIFACT(init);
    }

    protected void initEDIFACT(IMessageInitializer2 init) throws EdifactException, IOException,
            XMLException {
        _initEDIFACT(init);
    }

    private EdifactErrorHandler ediErrHandler = null;

    /**
     * Must be set before the initEDIFACT call that opens a file, because the handler is passed to
     * the stream only at that point.
     */
    protected void setErrorHandler(EdifactErrorHandler ediErrHandler) {
        this.ediErrHandler = ediErrHandler;
    }
    
    private void _initEDIFACT(IMessageInitializerBase init) throws EdifactException, IOException,
            XMLException {
        boolean isNewFile = false;

        String senderId = null, senderIdTyp = null, receiverId = null, receiverIdTyp = null;
        // Only the first message of a file opens it; later messages are appended to the same
        // stream until closeFile.
        if (currentOutFile == null) {
            currentEfd = ctx.addFileDescriptor();
            currentOutFile = new EDIFACT_OutputStream(currentEfd.getOutputStream(), msgDescMan,
                    decimalSeparator);
            if (ediErrHandler != null) {
                currentOutFile.setErrorHandler(ediErrHandler);
            }
            isNewFile = true;
            // The encoding defaults to ISO8859-1 unless the encoding property is set.
            currentOutFile.setEncoding(properties.getProperty("encoding", "ISO8859-1"));
            currentOutFile.setLinebreak(this.lineEndString);
            
            // The descriptor generates the reference first; UnsupportedOperationException falls
            // back to an id allocated by the context.
            try {
                unbRef = currentEfd.generate_EDIFACT_UNB_REF(fixedUNB_REF, this.properties);
            } catch (UnsupportedOperationException uoe) {
                ediId = ctx.getEDIFACT_ID(statusLog.sub());
                // a fixed UNB reference takes precedence over the generated id
                if (fixedUNB_REF != null && fixedUNB_REF.length() > 0)
                    unbRef = fixedUNB_REF;
                else
                    unbRef = ediId.toString();

                // optional prefix, shortened so that the reference fits into 14 characters
                String unbPrefix = properties.getProperty("UNB_ID_Prefix");
                if (unbPrefix == null) {
                    unbPrefix = ctx.getContext().getConfig().getProperty("export.UNB_ID_Prefix");
                }
                if (unbPrefix != null) {
                    // Example: a reference "1234567890" (10 characters) with the prefix "ABCDEFG"
                    // (7) makes 17 characters, so only the first 14-10=4 prefix characters are
                    // kept, giving "ABCD1234567890"; a reference of 14 or more characters drops
                    // the prefix completely.
                    if (unbRef.length() + unbPrefix.length() > 14) {
                        ctx.addWarning("UNB-Ref " + unbPrefix + unbRef
                                + " is too long, cutting prefix");
                        unbRef = unbPrefix.substring(0, Math.max(0, 14 - unbRef.length())) + unbRef;
                    } else {
                        unbRef = unbPrefix + unbRef;
                    }
                }
            }
            currentOutFile.setDE0020_InterchangeControl(unbRef);
            if (test) {
                // Data element 0035 set to "1" marks the interchange as a test.
                currentOutFile.getUNB().setData("0035", "1");
            }

            // Party ids are asked for only when a file is opened; a missing sender or receiver
            // becomes "Unbekannt".
            senderId = init.getSenderId();
            senderIdTyp = init.getSenderIdTyp();
            receiverId =init.getReceiverId();
            receiverIdTyp = init.getReceiverIdTyp();
            
            if (senderId == null) {
                senderId = "Unbekannt";
            }
            if (receiverId == null) {
                receiverId = "Unbekannt";
            }
            
        }
        
        // The pre-increment makes the first message of an EDIFACT element "1".
        String unhRef = String.valueOf(++msgCounter);
        if (init instanceof IMessageInitializer) {
            ((IMessageInitializer) init).initMessage(unhRef.length() > 14 ? unhRef.substring(unhRef.length() - 14) : unhRef, currentOutFile);
        } else {
            // Only IMessageInitializer2 returns message data, and the data is attached to the
            // current descriptor only when it is non-null.
            EdifactMessageData ediMsg = ((IMessageInitializer2) init).initMessage(unhRef.length() > 14 ? unhRef.substring(unhRef.length() - 14) : unhRef, currentOutFile);
            if (ediMsg != null) {
                currentEfd.addEdifactMessageData(ediMsg);
            }
        }
        
        // The header is read after the first message is written, so values set on the UNB inside
        // initMessage take precedence.
        if (isNewFile) {
            SegmentData segUNB = currentOutFile.getUNB();

            // A sender already present in S002.0004 is kept; if reading it throws
            // EdifactException, the initializer's sender and encoded id type are written instead.
            // The receiver is handled the same way.
            try {
                senderId = segUNB.getData("S002.0004");
            } catch (EdifactException e) {
                currentOutFile.setSender(senderId, IdUtil.encodeDe0007(senderIdTyp), null);                
            }
            try {
                receiverId = segUNB.getData("S003.0010");
            } catch (EdifactException e) {
                currentOutFile.setReceiver(receiverId, IdUtil.encodeDe0007(receiverIdTyp), null);
            }
            String unb0035 = segUNB.getData("0035");

            currentEfd.setFileParam("UNB_SENDER_ID", segUNB.getData("S002.0004"));
            currentEfd.setFileParam("UNB_RECEIVER_ID", segUNB.getData("S003.0010"));
            currentEfd.setFileParam("UNB_APPREF", segUNB.getData("0026"));

            currentEfd.setFileParam("UNB_TEST_0035", unb0035);

            // A null ediId means the descriptor supplied the reference, so the UNB values are
            // copied one by one; otherwise setEDIFACTData records them together with the allocated
            // id.
            if (ediId == null) {
                currentEfd.setEdiMsgType(getMessageTypeName());
                currentEfd.setFileParam("UNB_REF", unbRef);
                currentEfd.setUnbDate(segUNB.getData("S004.0017"));
                currentEfd.setUnbTime(segUNB.getData("S004.0019"));
                currentEfd.setUnbTest(unb0035);
                currentEfd.setSenderId(senderId);
                currentEfd.setSenderIdType(segUNB.getData("S002.0007"));
                currentEfd.setReceiverId(receiverId);
                currentEfd.setReceiverIdType(segUNB.getData("S003.0007"));

            } else {

                currentEfd.setEDIFACTData(ediId, null, segUNB.getData("0020"), segUNB
                        .getData("S004.0017"), segUNB.getData("S004.0019"), unb0035, segUNB
                        .getData("0031"),
                        getMessageTypeName(), senderId,
                        segUNB.getData("S002.0007"), receiverId,
                        segUNB.getData("S003.0007"));
            }

            // A name that was given explicitly stays in place when calculateFilename is false.
            if (calculateFilename) {
                currentEfd.setFilename(currentOutFile.getFilename());
            }

            if (contentType != null) {
                currentEfd.setContentType(contentType);
            }
            
            
            currentEfd.setVtpIdSender(vtpIdSender);
            currentEfd.setVtpIdReceiver(vtpIdReceiver);
            
            if (fixedUnbDate != null) {
                currentOutFile.setCreationDate(fixedUnbDate);
            }
            
        }
    }

    /**
     * Does nothing until the first file descriptor has been created.
     */
    protected void setUnbRefReply(String unbRefReply) {
        if (currentEfd != null) {
            currentEfd.setUnbRefReply(unbRefReply);
        }
    }

    /**
     * The finally block clears the stream even when completion fails, so a later initEDIFACT opens
     * a fresh file rather than reusing a broken one.
     */
    protected void closeFile() throws XMLException {
        try {
            currentOutFile.fileComplete();
        } catch (IOException | EdifactException e) {
            throw new ExportException(e);
        } finally {
            currentOutFile = null;
        }
    }

    /**
     * Here you have to return the name of the message, e.g. INVOIC D-96A. It is
     * stored as message type in the file descriptor.
     * 
     * @return Edifact message name
     */
    protected abstract String getMessageTypeName();

    @Override
    public void handle_EDIFACT(EDIFACT elem) throws XMLException {
        // Reaching the end of an EDIFACT element without any initEDIFACT call is an error naming
        // the message type.
        if (currentOutFile == null) {
            throw new ExportException("Keine " + this.getMessageTypeName()
                    + "-Nachrichten zu versenden");
        }
        closeFile();
    }

    /**
     * Supplies the interchange sender and receiver; only the initializer that opens a file is
     * asked for them.
     */
    protected static interface IMessageInitializerBase {
        
        public String getSenderId() throws XMLException;

        public String getSenderIdTyp() throws XMLException;

        public String getReceiverId() throws XMLException;

        public String getReceiverIdTyp() throws XMLException;
        
    }
    
    protected static interface IMessageInitializer extends IMessageInitializerBase {

        /**
         * Writes one message under the given UNH reference into the open file data.
         */
        public void initMessage(String unhRef, IEDIFACT_FileData fileData) throws EdifactException,
                IOException, XMLException;
    }

    protected static interface IMessageInitializer2 extends IMessageInitializerBase {

        /**
         * Like IMessageInitializer, but returns data for the message, or null, which is then
         * recorded on the file descriptor.
         */
        public EdifactMessageData initMessage(String unhRef, IEDIFACT_FileData fileData) throws EdifactException,
                IOException, XMLException;
    }

}
