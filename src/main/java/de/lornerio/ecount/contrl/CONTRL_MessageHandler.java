/*
 * Turns an incoming EDIFACT CONTRL message into nested XML elements by registering listeners on
 * the message descriptor. UNH opens a new CONTRL element and records the version and reference.
 * UCI fills the interchange attributes and compares them with this file's UNB. Each SG1 group adds
 * a UCM element with UCS and UCD children, and completing the message closes the CONTRL element.
 * The UCI and SG1 listeners write into contrlElem, so they rely on UNH having set it. The helper
 * checks throw on missing mandatory values, overlong values or codes outside the list of values,
 * while some UNH and UCI problems are reported through the error handler instead.
 */
package de.lornerio.ecount.contrl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.xml.CONTRL;
import de.lornerio.ecount.xml.CONTRL_UCD;
import de.lornerio.ecount.xml.CONTRL_UCM;
import de.lornerio.ecount.xml.CONTRL_UCS;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.util.Iterator;

public class CONTRL_MessageHandler extends AbstractMessageHandler implements IMessageHandler {

    /**
     * The file's error handler. Version problems, a missing UCI reference and UNH/UCI XML failures
     * go through it; the length, mandatory and list-of-values checks throw instead.
     */
    private final EdifactErrorHandler errorHandler;

    private CONTRL_FieldStore fieldStore;
    private final EDIFACT ediElem;
    /**
     * CONTRL element of the message being read, replaced on every UNH. It stays null until the
     * first UNH, which is why messageComplete tests it.
     */
    private CONTRL contrlElem;
    /**
     * UCM element of the SG1 group being completed, reassigned for each SG1 repetition.
     */
    private CONTRL_UCM contrlElemUCM;
    /**
     * Locators built from the message descriptor, used to address every data element read below.
     */
    private CONTRL_Locators loc;
    private EcountContext ctx;

    public CONTRL_MessageHandler(final EcountContext ctx, final EDIFACT ediElem,
                                 final IEDIFACT_FileData ediFile, final MessageDescriptor msgDesc,
                                 final TreeProperties prop) throws EdifactException {
        // fileData and version, used by the listeners, are not declared here and come from the
        // superclass.
        super(ediFile, null);

        this.ediElem = ediElem;
        this.errorHandler = ediFile.getErrorHandler();
        this.fieldStore = CONTRL_FieldStore.getInstance(ctx);
        this.loc = new CONTRL_Locators(msgDesc);
        this.ctx = ctx;
    }

    /**
     * Registers the listeners that do all the mapping. Nothing is mapped for a descriptor this has
     * not been called with.
     */
    public void initListeners(final MessageDescriptor msgDesc) throws EdifactException {

        msgDesc.addMessageListener(new MessageListener() {

            public void messageStarted(final MessageData message) throws EdifactException {
                // nothing to do
            }

            // Fires after all segments of the message. If no SG1 group completed the CONTRL
            // attributes (a message without UCM), they are completed here before the element is
            // closed.
            public void messageComplete(final MessageData message) throws EdifactException {
                if (contrlElem != null) {
                    try {
                        if (!contrlElem.isAttributesComplete()) {
                            contrlElem.attributesComplete();
                        }
                        contrlElem.elementComplete();
                    }
                    catch (XMLException e) {
                        // XML failures while closing abort with an exception, unlike the UNH and
                        // UCI listeners, which only report them.
                        throw new EdifactException(e);
                    }
                }
            }
        });

        msgDesc.getSegment("UNH").addSegmentListener(new SegmentListener() {

            public void onSegment(final SegmentData unhData) throws EdifactException {
                // UNH is the first event of each message (before messageStarted); the handler is
                // reused for the next message of the interchange, which gets its own CONTRL here.
                contrlElem = ediElem.addElem_CONTRL();
                try {
                    // Version aktualisieren
                    String sVersion = unhData.getData(loc.UNH_S009_0057);

                    if (sVersion != null) {
                        // fromString gives null for an unknown version. That is reported, but
                        // mapping continues with version null, which makes checkLOV skip all
                        // list-of-values checks for this message.
                        version = CONTRL_VERSION.fromString(sVersion);
                        if (version == null) {
                            errorHandler.error(new EdifactDataException(//
                                                                        unhData
                                                                               .getDataElement(loc.UNH_S009_0057),//
                                                                        "Unsupported CONTRL version " //
                                                                                                       + sVersion
                            ));
                        }
                        CONTRL_VERSION currentVersion = CONTRL_VERSION.getCurrent(ctx);
                        // version is inherited with a wider type, hence the cast. It may be null
                        // here after an unsupported version.
                        CONTRL_VERSION versionFile = (CONTRL_VERSION) version;

                        // A supported version that differs from the current configured one is only
                        // a warning, so older files are still read.
                        if (versionFile != null && versionFile != currentVersion) {
                            errorHandler.warning(new EdifactMsgVersionException(//
                                                                                unhData
                                                                                       .getDataElement(loc.UNH_S009_0057),//
                                                                                versionFile,
                                                                                currentVersion));

                        }
                        // The raw version string is written even when it is unsupported, so the
                        // XML shows what the file contained.
                        fieldStore.headerVersion.setAtt(contrlElem, sVersion);
                        setVersion(versionFile);
                    }
                    else {
                        // Without a version, version keeps the value it already had, which is the
                        // previous message's version when the handler is reused.
                        errorHandler.error(new EdifactDataException(unhData,
                                                                    "Missing CONTRL-Version"));
                    }

                    fieldStore.headerUnhId.setAtt(contrlElem, unhData.getData(loc.UNH_0062));

                }
                catch (XMLException e) {
                    errorHandler.error(new EdifactDataException(unhData, e));
                }
            }
        });

        msgDesc.getSegment("UCI").addSegmentListener(new SegmentListener() {

            public void onSegment(final SegmentData uciData) throws EdifactException {
                try {
                    // A missing reference is reported, not thrown. The attribute below is then set
                    // with the empty or null value.
                    String s0020 = uciData.getData(loc.UCI_0020);
                    if (StringTools.isNull(s0020)) {
                        errorHandler.error(new EdifactDataException(uciData,
                                                                    "Datenaustauschreferenz fehlt"));
                    }
                    fieldStore.uciReferenz.setAtt(contrlElem, s0020);

                    // Sender id is mandatory with at most 35 characters and throws when violated.
                    // Receiver id and its type below are read without checks.
                    String s002_0004 = getCheckNotNullAndLength(uciData, loc.UCI_S002_0004, 35);
                    fieldStore.uciSenderId.setAtt(contrlElem, s002_0004);

                    String s002_0007 = getCheckNotNullAndLength(uciData, loc.UCI_S002_0007, 35);
                    fieldStore.uciSenderIdTyp.setAtt(contrlElem, IdUtil.decodeDe0007(s002_0007));

                    String s003_0010 = uciData.getData(loc.UCI_S003_0010);
                    fieldStore.uciReceiverId.setAtt(contrlElem, s003_0010);

                    String s003_0007 = uciData.getData(loc.UCI_S003_0007);
                    fieldStore.uciReceiverIdTyp.setAtt(contrlElem, IdUtil.decodeDe0007(s003_0007));

                    String s0083 = uciData.getData(loc.UCI_0083);
                    // Each optional UCI value is written as an attribute only when non-empty.
                    if (StringTools.isNotNull(s0083)) {
                        fieldStore.uciAktion.setAtt(contrlElem,
                                                    CONTRL_Aktion_Mapper.getInternUCI_DE0083(s0083));
                    }
                    String s0085 = uciData.getData(loc.UCI_0085);
                    if (StringTools.isNotNull(s0085)) {
                        fieldStore.uciError.setAtt(contrlElem, s0085);
                    }

                    String s0013 = uciData.getData(loc.UCI_0013);
                    if (StringTools.isNotNull(s0013)) {
                        fieldStore.uciServiceSeg.setAtt(contrlElem, s0013);
                    }

                    String s011_0908 = uciData.getData(loc.UCI_S011_0098);
                    if (StringTools.isNotNull(s011_0908)) {
                        fieldStore.uciPosSeg.setAtt(contrlElem, s011_0908);
                    }

                    String s011_0104 = uciData.getData(loc.UCI_S011_0104);
                    if (StringTools.isNotNull(s011_0104)) {
                        fieldStore.uciPosGruppe.setAtt(contrlElem, s011_0104);
                    }

                    // UNB mit UCI vergleichen
                    checkUNB_UCI(s002_0004, s003_0010);
                }
                catch (XMLException e) {
                    errorHandler.error(new EdifactDataException(uciData, e));
                }

            }

            // The UCI is expected to carry the sender and receiver of the original interchange. If
            // they equal this file's UNB values, the CONTRL was probably built from the wrong
            // side, and only a warning is raised. For example, UNB sender "A" and UCI sender "A"
            // give the first warning.
            private void checkUNB_UCI(final String uciS002_0004, final String uciS003_0010)
                    throws EdifactException {
                // Without a UNB in the file data, no comparison is made.
                SegmentData unb = fileData.getUNB();
                if (unb != null) {
                    String unbSenderId = unb.getData("S002.0004");
                    String unbReceiverId = unb.getData("S003.0010");
                    // uciS002_0004 is never null here, because getCheckNotNullAndLength would have
                    // thrown.
                    if (uciS002_0004.equals(unbSenderId)) {
                        String msg = "Werte in UNB.S002.0004 und UCI.S002.0004 sind identisch, " +
                                     "dies ist eine Fehlerquelle bei der CONTRL-Zuordnung " +
                                     "(im UCI-Segment werden die original Daten der EDIFACT-Datei erwartet).";
                        errorHandler.warning(new EdifactException(msg));
                    }
                    // UCI.S003.0010 ist optional gelesen und kann fehlen
                    if (uciS003_0010 != null && uciS003_0010.equals(unbReceiverId)) {
                        String msg = "Werte in UNB.S003.0010 und UCI.S003.0010 sind identisch, " +
                                     "dies ist eine Fehlerquelle bei der CONTRL-Zuordnung " +
                                     "(im UCI-Segment werden die original Daten der EDIFACT-Datei erwartet).";
                        errorHandler.warning(new EdifactException(msg));
                    }
                }
            }
        });

        // SG1
        msgDesc.getSegmentGroup("SG1").addSegmentGroupListener(new SegmentGroupListener() {

            public void segmentGroupStarted(final SegmentGroupData sg2) throws EdifactException {
                // nothing to do
            }

            // Called once per SG1 repetition after all of its segments, including the nested SG2
            // groups, have been read. This is why the whole UCM subtree is built here in one pass.
            public void segmentGroupComplete(final SegmentGroupData sg1) throws EdifactException {
                try {
                    SegmentData segUCM = sg1.getSegment("UCM");

                    // The first SG1 group closes the CONTRL attributes before its UCM child is
                    // added; later groups find them already complete.
                    if (!contrlElem.isAttributesComplete()) {
                        contrlElem.attributesComplete();
                    }

                    // UCM-Daten lesen
                    contrlElemUCM = contrlElem.addElem_CONTRL_UCM();

                    // Mandatory UCM values with their maximum lengths. For example, a 15-character
                    // value in 0062 throws "... Länge überschritten (Soll: 14 Ist: 15)".
                    String ucm0062 = getCheckNotNullAndLength(segUCM, loc.UCM_0062, 14);
                    String ucmS009_0065 = getCheckNotNullAndLength(segUCM, loc.UCM_S009_0065, 6);
                    String ucmS009_0054 = getCheckNotNullAndLength(segUCM, loc.UCM_S009_0054, 3);
                    String ucmS009_0057 = getCheckNotNullAndLength(segUCM, loc.UCM_S009_0057, 6);

                    fieldStore.ucmRefNr.setAtt(contrlElemUCM, ucm0062);
                    fieldStore.ucmNachricht.setAtt(contrlElemUCM, ucmS009_0065);
                    fieldStore.ucmFreigabeNr.setAtt(contrlElemUCM, ucmS009_0054);
                    fieldStore.ucmAnwendungsCode.setAtt(contrlElemUCM, ucmS009_0057);

                    // Optional values are only length-checked. Error code and service segment are
                    // additionally checked against the list of values before any of them is
                    // written as an attribute.
                    String ucm0085 = getCheckLength(segUCM, loc.UCM_0085, 2);
                    checkLOV(ucm0085, segUCM, loc.UCM_0085, fieldStore.ucmError);
                    String ucm0013 = getCheckLength(segUCM, loc.UCM_0013, 3);
                    checkLOV(ucm0013, segUCM, loc.UCM_0013, fieldStore.ucmServiceSeg);
                    String ucmS011_0098 = getCheckLength(segUCM, loc.UCM_S011_0098, 3);
                    String ucmS011_0104 = getCheckLength(segUCM, loc.UCM_S011_0104, 3);

                    fieldStore.ucmError.setAtt(contrlElemUCM, ucm0085);
                    fieldStore.ucmServiceSeg.setAtt(contrlElemUCM, ucm0013);
                    fieldStore.ucmPosSeg.setAtt(contrlElemUCM, ucmS011_0098);
                    fieldStore.ucmPosGruppe.setAtt(contrlElemUCM, ucmS011_0104);

                    // alle Pflichtfelder gefüllt, also attributes schreiben:
                    contrlElemUCM.attributesComplete();

                    // ---------------------------------------------------------
                    // UCS/UCD bearbeiten...
                    // Wiederholungen von SG2 (mit UCS und ggf. mehreren UCD):

                    SegmentGroupData[] sg2s = sg1.getSegmentGroups(loc.LOC_SG2);
                    // One UCS element per SG2 repetition. With no SG2 group the UCM element gets
                    // no UCS children.
                    for (SegmentGroupData sg2 : sg2s) {
                        // ggf. mehrere UCS pro UCM mappen:
                        SegmentData segUCS = sg2.getSegment(loc.LOC_SG2_UCS);

                        CONTRL_UCS contrlElemUCS = contrlElemUCM.addElem_CONTRL_UCS();

                        // Despite the variable name, this is the mandatory UCS value, at most 6
                        // characters.
                        String ucd0096 = getCheckNotNullAndLength(segUCS, loc.UCS_0096, 6);
                        fieldStore.ucsPosSeg.setAtt(contrlElemUCS, ucd0096);

                        // The UCS error code is written unchecked, without a length or
                        // list-of-values test.
                        fieldStore.ucsError.setAtt(contrlElemUCS, segUCS.getData(loc.UCS_0085));

                        // UCS-Pflicht-Daten fertig, also attributes schreiben:
                        contrlElemUCS.attributesComplete();

                        // ggf. mehrere UCD pro UCS mappen
                        SegmentData[] segUCDs = sg2.getSegments(loc.LOC_SG2_UCD);
                        // Each UCD needs an error code of at most 2 characters that passes the
                        // list-of-values check and a segment position of at most 3 characters. The
                        // group position is optional.
                        for (SegmentData segUCD : segUCDs) {
                            CONTRL_UCD contrlElemUCD = contrlElemUCS.addElem_CONTRL_UCD();

                            String ucd0085 = getCheckNotNullAndLength(segUCD, loc.UCD_0085, 2);
                            checkLOV(ucd0085, segUCD, loc.UCD_0085, fieldStore.ucdError);

                            String ucdS011_0098 = getCheckNotNullAndLength(segUCD, loc.UCD_S011_0098,
                                                                           3);
                            String ucdS011_0104 = getCheckLength(segUCD, loc.UCD_S011_0104, 3);

                            fieldStore.ucdError.setAtt(contrlElemUCD, ucd0085);
                            fieldStore.ucdPosSeg.setAtt(contrlElemUCD, ucdS011_0098);
                            fieldStore.ucdPosGruppe.setAtt(contrlElemUCD, ucdS011_0104);

                            // UCD-Pflicht-Daten fertig, also attributes schreiben:
                            contrlElemUCD.attributesComplete();

                            // Elements are closed innermost first: UCD, then UCS, then UCM. CONTRL
                            // itself is closed in messageComplete.
                            contrlElemUCD.elementComplete();

                        } // for: SG2/UCD

                        contrlElemUCS.elementComplete();

                    } // for: SG2

                    contrlElemUCM.elementComplete();

                }
                catch (XMLException e) {
                    // XML failures while building the UCM subtree abort with an exception instead
                    // of being reported.
                    throw new EdifactException(e);
                }

            }

        });

    }

    /**
     * Null and short values pass unchanged; only values longer than max throw. For example, max 3
     * and "1234" give "Soll: 3 Ist: 4".
     */
    private String getCheckLength(final SegmentData data, final DataElementLocator loc, int max)
            throws EdifactException {
        String value = data.getData(loc);
        if (value != null && value.length() > max) {
            throw new EdifactException(
                                          data.getDataElement(loc).getPathname() +
                                                                                       " Länge überschritten (Soll: " +
                                                                                       max +
                                                                                       " Ist: " +
                                                                                       value.length() +
                                                                                       ")");
        }
        return value;
    }

    /**
     * Throws instead of reporting through errorHandler, so an invalid code ends the current
     * listener call.
     */
    private void checkLOV(final String value, final SegmentData segData,
                          final DataElementLocator loc, final I_EDIFACT_FieldSpec field)
            throws EdifactException {
        // Null skips the check, and so does an unknown version (reported on UNH). The message
        // lists the non-empty LOV codes of the current version, comma-separated: codes "", "4"
        // and "7" give "4,7".
        if (value != null && version != null && field.failsLOV(version, value)) {
            StringBuilder sbLov = new StringBuilder();
            Iterator<LovEntry> it = field.getLov(version);
            while (it.hasNext()) {
                String val = it.next().code;
                if (StringTools.isNotNull(val)) {
                    if (sbLov.length() > 0) {
                        sbLov.append(',');
                    }
                    sbLov.append(val);
                }
            }
            throw new EdifactException(
                                          segData.getDataElement(loc).getPathname() +
                                                                                       " Invalid value '" +
                                                                                       value +
                                                                                       "' in version " +
                                                                                       version.getVersionCode() +
                                                                                       ", allowed values: " +
                                                                                       sbLov);
        }
    }

    /**
     * Any value StringTools.isNull rejects counts as missing and throws, so a returned value is
     * never null and never longer than max.
     */
    private String getCheckNotNullAndLength(final SegmentData data, final DataElementLocator loc,
                                            final int max) throws EdifactException {
        final String value = data.getData(loc);
        if (StringTools.isNull(value)) {
            throw new EdifactException(data.getDataElement(loc).getPathname() +
                                       " fehlt, laut BDEW jedoch ein Pflichtfeld");
        }
        if (value.length() > max) {
            throw new EdifactException(
                                          data.getDataElement(loc).getPathname() +
                                                                                       " Länge überschritten (Soll: " +
                                                                                       max +
                                                                                       " Ist: " +
                                                                                       value.length() +
                                                                                       ")");
        }
        return value;
    }
}
