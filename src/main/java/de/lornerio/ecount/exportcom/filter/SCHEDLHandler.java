/*
 * Turns each metering line of an export tree into its own SCHEDL EDIFACT file. initializeHandler
 * reads the test flag, line-break mode and file-name policy from the configuration, and
 * handle_SENDER_EMPFAENGER_Attributes stores the sender and receiver IDs and reference and resets
 * the file counter. Each later handle_LINIE call copies the line's day load profiles into an
 * in-memory SCHEDL element, writes it through SCHEDL_Writer into a new export file descriptor, and
 * records transport metadata on that descriptor. handle_LINIE depends on the fields set by the
 * sender/receiver handler, so that handler must run first.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.TLPDecoder;
import de.lornerio.ecount.exportcom.Wert;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.orders.ORDERS_MessageDescriptorManager;
import de.lornerio.ecount.orders.schedl.SCHEDL_Constants;
import de.lornerio.ecount.orders.schedl.SCHEDL_VER;
import de.lornerio.ecount.orders.schedl.SCHEDL_Writer;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.SCHEDL;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.util.Date;

/**
 * Fields fall into three groups: configuration set once at initialisation, transport state
 * replaced for each sender/receiver element, and per-file state updated for each line.
 */
public class SCHEDLHandler extends AbstractExportFilter3
{
    public static final String MODULE_VERSION = "4.2.0";
    @Override
    public String getFilterVersion()
    {
        return MODULE_VERSION;
    }
    
    // Kontext
    
    private ExportFilterContext ctx = null;
    
    // Konfiguration
    
    private TreeProperties properties = null;
    
    // Aktuelle Verbindung/Transport:
    
    private String senderId = null;
    
    private String senderIdTyp = null;
    
    private String receiverId = null;
    
    private String receiverIdTyp = null;
    
    private String eauId = null;
    
    private String ref = null;
    
    // Aktuelle Datei:
    
    private int fileCounter = 0;
    
    private String lineBreak = null;
    
    private boolean test = false;
    
    private String sCalculateFilename = null;
    
    /**
     * Resolved again on every line, so a version property or context change is picked up for each
     * file.
     */
    private SCHEDL_VER currentVersion;
    
    @Override
    public void initializeHandler(StatusLogHandle statusLog, TreeProperties prop, ExportFilterContext ctx, Protocol prt)
            throws IOException, ExportException
    {
        this.ctx = ctx;
        this.properties = prop;
        // The "test" property takes precedence, with "TESTSYSTEM" as the fallback; false is the
        // default.
        this.test = Config.getBool(prop.getProperty("test", prop.getProperty("TESTSYSTEM")), false);

        boolean bInsertCR = Config.getBool(this.properties.getProperty("InsertCR"), false);
        boolean bInsertLF = Config.getBool(this.properties.getProperty("InsertLF"), false);
        // CR and LF together give "\r\n", CR alone gives "\r" and LF alone gives "\n"; with
        // neither flag the value stays null and is passed unchanged to outFile.write.
        if (bInsertCR)
            if (bInsertLF)
                this.lineBreak = "\r\n";
            else
                this.lineBreak = "\r";
        else
            if (bInsertLF)
                this.lineBreak = "\n";
            else
                this.lineBreak = null;
    
        // The default "E" selects the rule at the filename check below, where a name is computed
        // only when none or a generic default name is set; any other value is read as a boolean.
        this.sCalculateFilename = prop.getProperty("calculateFilename","E");
    }
    
    @Override
    public void handle_SENDER_EMPFAENGER_Attributes(SENDER_EMPFAENGER elem) throws XMLException
    {
        // Im nächsten Element müssen die Informationen zu Sender/Empfänger eintragen werden.
        this.senderId = elem.getAtt_SENDER_ID();
        this.senderIdTyp = elem.getAtt_SENDER_IDTYP();
        this.receiverId = elem.getAtt_EMPFAENGER_ID();
        this.receiverIdTyp = elem.getAtt_EMPFAENGER_IDTYP();

        // File-Counter für Transport zurücksetzen:
        this.fileCounter = 0;

        // EAU-ID holen:
        this.eauId = elem.getParent().getAtt_ID();

        // Referenz importieren. Wenn nicht gesetzt, uns die EAU-ID als Referenz nehmen
        this.ref = elem.getAtt_REFERENZ();
        // With REFERENZ absent the parent's ID becomes the reference, so handle_LINIE can call
        // toUpperCase on it as long as that ID is present.
        if (this.ref == null)
            this.ref = this.eauId;
    }

    @Override
    public void handle_LINIE(LINIE inLine) throws XMLException
    {
        // Neue Datei:
        this.fileCounter++;

        SCHEDL schedlElem = new SCHEDL();
        // Example: ref "abc" on the third line gives "ABC-3", which becomes "SCHEDLABC-3"; a ref
        // of "schedl-x" gives "SCHEDL-X-1" and is kept as is.
        String bgmRef = this.ref.toUpperCase() + "-" + String.valueOf(this.fileCounter);
        if (!bgmRef.startsWith("SCHEDL"))
            bgmRef = "SCHEDL" + bgmRef;

        String sVersion = properties.getProperty("version");
        this.currentVersion = SCHEDL_VER.fromString(sVersion);
        // An absent or unrecognised version property falls back to the context's current version.
        if (this.currentVersion == null)
            this.currentVersion = SCHEDL_VER.getcurrent(this.ctx.getContext());
        schedlElem.setAtt_VERSION(this.currentVersion.verName);
        schedlElem.setAtt_ABSENDER_ID(this.senderId);
        schedlElem.setAtt_ABSENDER_ID_TYP(this.senderIdTyp);
        schedlElem.setAtt_EMPFAENGER_ID(this.receiverId);
        schedlElem.setAtt_EMPFAENGER_ID_TYP(this.receiverIdTyp);
        schedlElem.setAtt_DOC_ID(bgmRef);
        // The document date is the time of conversion, not a time taken from the input.
        SCHEDL_Constants.headerDocDate.setDate(schedlElem, new Date());

        // The cast assumes the line sits two levels below a ZAEHLPUNKT; a missing or empty EIC
        // code aborts this line before any file descriptor is added.
        String nkp = ((ZAEHLPUNKT) inLine.getParent().getParent()).getAtt_NB_EIC_CODE();
        if (nkp == null || nkp.length() <= 0)
            throw new ExportException("Netzkoppelpunkt fehlt in NB_EIC_CODE");
        
        // Werte und Statuswerte:
        de.lornerio.ecount.xml.ZAEHLPUNKT zpt = schedlElem.addElem_ZAEHLPUNKT();
        // Example: "ABC" becomes "SCHEDL;ABC:305", while "ABC:12" already holds a colon and
        // becomes "SCHEDL;ABC:12".
        zpt.setAtt_BEZEICHNUNG("SCHEDL;" + nkp + (nkp.indexOf(':') < 0? ":305" : ""));
        de.lornerio.ecount.xml.LINIE outLin = zpt.addElem_LINIE();
        try
        {
            // One decoder serves all profiles; clearing its values after each profile keeps each
            // LASTGANG limited to that profile's own values.
            TLPDecoder decoder = new TLPDecoder();
            for (TAGESLASTPROFIL tlp : inLine.getElems_TAGESLASTPROFIL())
            {
                decoder.addTLP(tlp);
                LASTGANG lg = outLin.addElem_LASTGANG();
                lg.setAtt_PERIODE(tlp.getAtt_PERIODE());
                lg.setAtt_EINHEIT(tlp.getAtt_EINHEIT());

                for (Wert w : decoder.getValues())
                {
                    LG_WERT outVal = lg.addElem_LG_WERT();
                    outVal.setAtt_FLAG(w.status);
                    outVal.setValue(w.value);
                    // Only the end timestamp is supplied; the start argument is null.
                    LG_Util.fillLgWertTimestamp(outVal, null, w.endTimestamp);
                }
                decoder.clearValues();
            }
        }
        catch (ParseException e1)
        {
            throw new ExportException(e1);
        }

        // Datei erzeugen:
        try
        {
            ExportFileDescriptor efd = this.ctx.addFileDescriptor();
            // The UNB reference is generated through the new descriptor and reused for the output
            // file, the computed filename and the UNB_REF file parameter.
            String unbRef = efd.generate_EDIFACT_UNB_REF(null,this.properties);

            EDIFACT_OutputFile outFile = new EDIFACT_OutputFile(ORDERS_MessageDescriptorManager.getInstance(this.ctx.getContext()),unbRef);

            try
            {
                // A failure here is only logged, and the file is still written.
                outFile.disableUNA();
            }
            catch (EdifactException e)
            {
                this.ctx.getContext().getProtocol().printError(e);
            }
            
            SCHEDL_Writer sw = new SCHEDL_Writer(this.ctx.getContext(), outFile, this.currentVersion);
            // Each file carries exactly one message, with message reference "1".
            sw.addMessage(schedlElem, "1", this.currentVersion.verName);
            
            // Transportinformationen setzen:
            SegmentData segUNB = outFile.getUNB();
            
            String unbTest = null;
            // Outside test mode unbTest stays null, and that null is what setUnbTest receives
            // below.
            if (this.test)
            {
                unbTest = "1";
                segUNB.setData("0035", unbTest); // Übertragungsdatei UNB 0035: TEST-IND
            }
            // Date and time are read from the UNB segment after the message is added and are used
            // in both the filename and the descriptor metadata.
            String unb0017 = segUNB.getData("S004.0017");
            String unb0019 = segUNB.getData("S004.0019");
            
            String filename = efd.getFilename();
            boolean calculateFilename = false;
            // In "E" mode a name is computed only if the descriptor has none or has "ec_daten.txt"
            // or "ec_daten.txt.xml"; otherwise a true value, or a missing filename, forces
            // computation, giving for example "SCHEDL__S1_R1_<date><time>_<unbRef>.txt".
            if (this.sCalculateFilename != null && this.sCalculateFilename.toUpperCase().startsWith("E"))
                calculateFilename = filename == null || filename.equalsIgnoreCase("ec_daten.txt") || filename.equalsIgnoreCase("ec_daten.txt.xml");
            else
                calculateFilename = Config.getBool(this.sCalculateFilename, true) || filename == null;
            if (calculateFilename) // Wenn Flag oder Dateinamen nicht gesetzt...
                efd.setFilename("SCHEDL__" + this.senderId + "_" + this.receiverId + "_" + unb0017 + unb0019 + "_" + unbRef + ".txt"); 
            
            // The file is written as ISO-8859-1, and try-with-resources closes the writer even
            // when writing fails.
            try (Writer w = efd.getWriter("ISO-8859-1"))
            {
                outFile.write(w,this.lineBreak);
            }
            
            efd.setEdiMsgType("SCHEDL");
            
            efd.setFileParam("UNB_REF", unbRef);
            efd.setUnbDate(unb0017);
            efd.setUnbTime(unb0019);
            efd.setUnbTest(unbTest);

            efd.setSenderId(this.senderId);
            efd.setSenderIdType(this.senderIdTyp);
            efd.setReceiverId(this.receiverId);
            efd.setReceiverIdType(this.receiverIdTyp);
        }
        catch (EdifactException | IOException | ParseException e)
        {
            throw new ExportException(e);
        }
        finally
        {
            // The input line is destroyed whether the file was written or an exception was raised.
            inLine.destroy();
        }
    }
}
