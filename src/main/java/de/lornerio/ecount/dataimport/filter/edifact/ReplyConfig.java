/*
 * Collects the UNB header values and the syntax errors found while importing an EDIFACT
 * interchange, and writes them as CONTRL reply elements into an export XML tree. init reads the
 * reply settings and creates the error store, so it must run first; segUNB then records the
 * header, and the add methods file each error by walking its parent chain into file-level,
 * per-message (UCM), per-segment (UCS) and per-element (UCD) buckets. completeEDIFACT passes
 * header and settings to the import element and keeps the REPLY_SETTINGS it returns, which later
 * supply reply addresses. getGenerateContrl decides from Send_CONTRL whether a reply is wanted;
 * buildPositivControlMessage or buildControlMessage writes it.
 */
package de.lornerio.ecount.dataimport.filter.edifact;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.contrl.CONTRL_VERSION;
import de.lornerio.ecount.dataimport.EdiSendRecResult;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilterContext;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.xml.AddFileException;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_ROOT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.EXPORT_ADRESSEN_Element;
import de.lornerio.ecount.xml.EXPORT_ECOUNT_Element;
import de.lornerio.ecount.xml.EXPORT_NACHRICHTEN_TEXTE_Element;
import de.lornerio.ecount.xml.EXPORT_PARAMETER_Element;
import de.lornerio.ecount.xml.I_CONTRL_UCD;
import de.lornerio.ecount.xml.I_CONTRL_UCM;
import de.lornerio.ecount.xml.I_CONTRL_UCS;
import de.lornerio.ecount.xml.I_EXPORT_QUITTUNG;
import de.lornerio.ecount.xml.I_EXPORT_SENDER_EMPFAENGER;
import de.lornerio.ecount.xml.REPLY_SETTINGS;
import de.lornerio.ecount.xml.SYSTEM_ACCOUNT_ID_Element;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EDI_ERROR_CODES;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactLicenseException;
import de.lornerio.edifact.messagetypeprocessor.DataFieldCheckException;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldCheck;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.ISegmentData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.TestAttributeException;
import de.lornerio.xml.XMLException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * All state is mutable instance state: the header fields hold only the values of the last segUNB
 * call, and the error lists and store only grow, so an instance reflects a single interchange.
 */
public class ReplyConfig
{
	private static final Log    log                       = LogFactory.getLog(ReplyConfig.class);
    /**
     * A separate logger named with the ".CONTRL" suffix, so the messages about whether and how a
     * CONTRL is produced can be switched on or off apart from the general log.
     */
    private static final Log    contrlLog                 = LogFactory.getLog(ReplyConfig.class.getName() + ".CONTRL");

    private final String        ERROR                     = "4";

    /**
     * Raw UNB values as passed to segUNB; the sender type keeps the undecoded DE0007 code and is
     * decoded with IdUtil.decodeDe0007 only when it is written out.
     */
    private String              inSenderIdType_S002_DE0007 =  null;
    private String              inSenderId_S002_DE0004    =  null;
    private String              inReceiverId_S003_DE0010  =  null;
    private String              unbDate_S004_DE0017       =  null;
    private String              unbTime_S004_DE0019       =  null;

    /**
     * Handed on unchanged as the TEST attribute in completeEDIFACT.
     */
    private String              unb_DE0035                =  null;
    // Nachrichten Referenz
    private String              unb_DE0020                =  null;
    /**
     * Handed on as the APP_REF attribute in completeEDIFACT.
     */
    private String              unb_DE0026                =  null;

    /**
     * Only the first character is read in getGenerateContrl; an empty value would make charAt(0)
     * throw there.
     */
    private String              pSendContrl               =  null;
    private String              contrlSubject             =  null;
    /**
     * Used as the subject when CONTRL.SUBJECT is not set; this class passes the ${FILENAME}
     * placeholder on unchanged.
     */
    private String              defaultContrlSubject      = "${FILENAME}";

    private String              defaultContrlAddress      =  null;
    private String              replyMethod               =  null;
    private String              contrlFromAddress         =  null;
    private String              contrlBccAddress          =  null;
    /**
     * Template for the CONTRL mail text; buildControlMessage2 turns each literal backslash-n pair
     * into a line break and fills ${UNB_REF} and ${IN_FILENAME}.
     */
    private String              contrl2MessageText;

    private String              aperakDefaultAddress      =  null;
    private String              aperakFrom                =  null;

    /**
     * When true, setExportEcountValues adds a SENDER_ID_OVERRIDE export parameter built from the
     * default reply address.
     */
    public boolean              doCorrectReplySenderId    =  false;

    /**
     * Addresses of the mail the data came in with, set by offerED or offerEI; they are used
     * crosswise as reply fallbacks, srcEmailTo becoming the FROM and srcEmailFrom the TO address.
     */
    private String              srcEmailFrom              =  null;
    private String              srcEmailTo                =  null;

    private String              filename                  =  null;
    /**
     * Both come from the defaultReplyAddress property parsed in init and stay null when it is
     * unset.
     */
    private String              defaultReplyAddress       =  null;
    private String              defaultReplyAddressType   =  null;

    // By reply
    public String               sender_ILN                = null;
    /**
     * Filled by segUNB: exactly one of sender_ILN and sender_EVU holds the ID, or both are null,
     * depending on the decoded type and the ID length.
     */
    private String              sender_EVU                =  null;
    private String              sender_ID                 =  null;
    private String              sender_ID_TYPE            =  null;

    public String               receiver_ILN              = null;
    /**
     * Same split as for the sender, taken from the UNB recipient fields.
     */
    private String              receiver_EVU              =  null;
    private String              receiver_ID               =  null;
    private String              receiver_ID_TYPE          =  null;
    public String               senderAddress             = null;
    public String               senderName                = null;
    public String               receiverAddress           = null;
    public String               receiverName              = null;

    /**
     * Stays null until completeEDIFACT runs; every reply-building step checks for null and then
     * falls back to UNB or mail data.
     */
    public REPLY_SETTINGS       replySettings             = null;

    /**
     * Receives every error and every warning passed through addErrorWarning; drives Send_CONTRL=E
     * and the listed mail text. allWarnings and allErrors are filled only by addWarning and
     * addError(s).
     */
    private final List<EdifactException> syntaxErrors     = new ArrayList<EdifactException>();
    private final List<EdifactException> allWarnings      = new ArrayList<EdifactException>();
    private final List<EdifactException> allErrors        = new ArrayList<EdifactException>();

    /**
     * Groups data-field check failures by the check that raised them, so addDataFieldException can
     * tell the first failure of a check from repeats.
     */
    private final Map<IDataFieldCheck, Collection<DataFieldCheckException>> dataFieldErrorsByField = new HashMap<IDataFieldCheck, Collection<DataFieldCheckException>>();
    /**
     * Chooses the key for the per-partner CONTRL.SUBJECT and CONTRL.TO lookups: sender_ID when
     * true, receiver_ID when false.
     */
    private boolean                                             useSenderID           = true;
    /**
     * Stay null when the matching property sub-tree has no entries; the lookup methods treat null
     * as no override.
     */
    private HashMap<String, String>                             extraContrlSubjects;
    private HashMap<String, String>                             extraContrlToAdress;
    private CONTRL_VERSION                                      currentContrlVersion;
    /**
     * Created in init; every method that files or reports sorted errors needs init to have run
     * first.
     */
    private ErrorMessageStore                                   msgStore;

    private boolean                                             isAutoConverter;

    /**
     * Reads the reply configuration from the filter properties. mkDefaults picks fallbacks for
     * Send_CONTRL ("A" instead of "N"), reply_method and CONTRL.FROM; without it the last two stay
     * null when unset. Throws SetupException when defaultReplyAddress has no type and none can be
     * detected.
     */
    public void init(ImportFilterContext filterCtx, boolean mkDefaults) throws SetupException {

    	// API
    	isAutoConverter = filterCtx.getContext().isAutoConverter();

    	// General
        filename = filterCtx.getFileDescriptor().getFullName();
        // Keeps only the part after the last slash, e.g. "in/edi/a.edi" becomes "a.edi"; a name
        // without a slash is kept whole.
        int slIdx = filename.lastIndexOf('/');
        if (slIdx >=0)
        	filename = filename.substring(slIdx+1);

        TreeProperties prop = filterCtx.getProperties();
        pSendContrl = prop.getProperty("Send_CONTRL", mkDefaults ? "A" : "N");
        contrlSubject = prop.getProperty("CONTRL.SUBJECT", defaultContrlSubject);

        currentContrlVersion = CONTRL_VERSION.getCurrent(filterCtx.getContext());

        msgStore = new ErrorMessageStore();

        // Only the exact value "R" switches the per-partner lookups to the receiver ID; any other
        // value or none keeps the sender ID.
        String sourceCoAp = prop.getProperty("CONTRL_APERAK.SUBJECT.SOURCE");
        if ("R".equals(sourceCoAp)) {
        	this.useSenderID = false;
        }

        // Each key under CONTRL.SUBJECT is later looked up by partner ID in
        // getCustomContrlSubject, and its value replaces the subject for that partner.
        TreeProperties contrlSubjects = prop.getProperties("CONTRL.SUBJECT");
        for (Enumeration<String> e = contrlSubjects.propertyNames(); e.hasMoreElements();) {
            String key = e.nextElement();
            String value = contrlSubjects.getProperty(key);
            if (this.extraContrlSubjects == null)
            	this.extraContrlSubjects = new HashMap<String, String>();
            this.extraContrlSubjects.put(key, value);
        }

        // Same per-partner scheme for the CONTRL recipient address, read by
        // getCustomContrlToAdress.
        TreeProperties contrlTo = prop.getProperties("CONTRL.TO");
        for (Enumeration<String> e = contrlTo.propertyNames(); e.hasMoreElements();) {
            String key = e.nextElement();
            String value = contrlTo.getProperty(key);
            if (this.extraContrlToAdress == null)
            	this.extraContrlToAdress = new HashMap<String, String>();
            this.extraContrlToAdress.put(key, value);
        }

        defaultContrlAddress = prop.getProperty("DefaultCONTRLAddress", "FILE://contrl/");
        replyMethod = prop.getProperty("reply_method", mkDefaults ? "VCD" : null);
        contrlFromAddress = prop.getProperty("CONTRL.FROM", mkDefaults ? "to" : null);
        contrlBccAddress = prop.getProperty("CONTRL.BCC");
        contrl2MessageText = prop.getProperty("CONTRL2.TEXT",
        		"Sehr geehrte Damen und Herren,\\ndie EDIFACT Nachricht ${IN_FILENAME} mit der Referenz ${UNB_REF} wurde empfangen, enthielt jedoch Fehler:\\n");
        aperakDefaultAddress = prop.getProperty("APERAK.DefaultAddress", "FILE://aperak/");
        // Falls back to the already resolved CONTRL.FROM value, so it has to be read after
        // contrlFromAddress.
        aperakFrom = prop.getProperty("APERAK.FROM", contrlFromAddress);

        // With a colon the split is at the first colon: "12345:XYZ" gives address "12345" and type
        // "XYZ", and "a:b:c" gives type "b:c". Without a colon the type must be detectable.
        String sDefReplyAdr = prop.getProperty("defaultReplyAddress");
        if (StringTools.isNotNull(sDefReplyAdr)) {
        	// Form "<value>:<typ>", or "<value>" if the type can be detected
        	int sepIdx = sDefReplyAdr.indexOf(':');
        	if (sepIdx < 0) {
        		defaultReplyAddress = sDefReplyAdr;
        		// Detect VDEW and  DVGW
        		if (defaultReplyAddress.length() == 13 && defaultReplyAddress.startsWith("99")) {
        			defaultReplyAddressType = "VDEW";
        		} else if (defaultReplyAddress.length() == 13 && defaultReplyAddress.startsWith("98")) {
        			defaultReplyAddressType = "DVGW";
        		} else if (defaultReplyAddress.length() == 13 && defaultReplyAddress.startsWith("40")) {
        			defaultReplyAddressType = "ILN";
        		} else
        			throw new SetupException("Invalid setting for default reply address '" + sDefReplyAdr + "' - type required");
        	} else {
        		defaultReplyAddress = sDefReplyAdr.substring(0, sepIdx);
        		defaultReplyAddressType = sDefReplyAdr.substring(sepIdx + 1);
        	}
        }
    }

    /**
     * Stores the UNB fields for later replies and sorts sender and receiver IDs into ILN or EVU
     * form; the receiver type is decoded here, the sender type is kept raw and decoded separately.
     */
    public void segUNB(String S002_DE0007, String S002_DE0004, String S003_DE0007, String S003_DE0010, String S004_DE0017,
            String S004_DE0019, String DE0031, String DE0035, String DE0020, String DE0026)
    {
        this.inSenderIdType_S002_DE0007 = S002_DE0007;
        this.inSenderId_S002_DE0004 = S002_DE0004;
        this.inReceiverId_S003_DE0010 = S003_DE0010;
        this.unbDate_S004_DE0017 = S004_DE0017;
        this.unbTime_S004_DE0019 = S004_DE0019;
        this.unb_DE0035 = DE0035;
        this.unb_DE0020 = DE0020;
        this.unb_DE0026 = DE0026;

        // By reply
        // DE0007
        this.sender_ID = S002_DE0004;
        // A decoded type of "ILN" puts the ID into the ILN field; otherwise an ID of at most 6
        // characters, e.g. "12345", goes into the EVU field; a longer or null ID leaves both null.
        this.sender_ID_TYPE = IdUtil.decodeDe0007(S002_DE0007);
        if (this.sender_ID_TYPE != null && this.sender_ID_TYPE.equals("ILN"))
        {
            this.sender_ILN = S002_DE0004;
            this.sender_EVU = null;
        }
        else if (S002_DE0004 != null && S002_DE0004.length() <= 6)
        {
            this.sender_EVU = S002_DE0004;
            this.sender_ILN = null;
        }
        else
        {
            this.sender_EVU = null;
            this.sender_ILN = null;
        }

        // DE0007
        this.receiver_ID = S003_DE0010;
        // Same classification for the receiver, so receiver_ID_TYPE already holds the decoded
        // type.
        this.receiver_ID_TYPE = IdUtil.decodeDe0007(S003_DE0007);
        if (this.receiver_ID_TYPE != null && this.receiver_ID_TYPE.equals("ILN"))
        {
            this.receiver_ILN = S003_DE0010;
            this.receiver_EVU = null;
        }
        else if (S003_DE0010 != null && S003_DE0010.length() <= 6)
        {
            receiver_EVU = S003_DE0010;
            this.receiver_ILN = null;
        }
        else
        {
            this.receiver_EVU = null;
            this.receiver_ILN = null;
        }
    }

    /**
     * Maps the first character of Send_CONTRL to a decision: Y, A or J in either case force a
     * CONTRL; upper-case 'E' requests one only when syntax errors, entries in allErrors or a
     * convert error exist; 'N' never does. Anything else, including lower-case 'e' or 'n', is
     * logged and gives false.
     */
    public boolean getGenerateContrl(ConvertException convertError) {
   		boolean generateContrl = false;
   		switch (pSendContrl.charAt(0)) {
   		case 'y':
   		case 'Y':
   		case 'A':
   		case 'a':
   		case 'j':
   		case 'J':
   			if (contrlLog.isDebugEnabled())
   				contrlLog.debug("Control-Nachrichten erzwungen (Send_CONTRL=A)");
   			generateContrl = true;
   			break;

   		case 'E':
   			// Example for "E": one entry in syntaxErrors is enough; with none, a non-null
   			// convertError or any addError entry still yields true.
   			if (!generateContrl && !syntaxErrors.isEmpty()) {
   				if (contrlLog.isDebugEnabled())
   					contrlLog.debug("Control-Nachrichten nur bei Syntax-Fehler (Send_CONTRL=E)");
   				generateContrl = true;
   			}

   			if (!generateContrl && (!allErrors.isEmpty() || convertError != null))
   				generateContrl = true;
   			break;

   		case 'N':
   			if (contrlLog.isDebugEnabled())
   				contrlLog.debug("Control-Nachrichten deaktiviert (Send_CONTRL=N)");
   			break;

   		default:
   			contrlLog.error("Ungültige Einstellung für Send_CONTRL: " + pSendContrl);
   		}
   		return generateContrl;
   	}

    /**
     * Delegates to buildControlMessage2, which writes into rootElem or decides to write nothing;
     * the returned value is false regardless of which happened.
     */
    public boolean buildControlMessage(ConvertException otherError, ECOUNT_ROOT_Element rootElem) {
        // TODO Richtiges CONTRL 2.0 oder APERAK generieren?
        // Die Wichtigkeit scheint gering, da das die Richtung client -> Netzbetreiber ist
        boolean result = false;
        buildControlMessage2(otherError, rootElem);
        return result;
    }

	/**
	 * Writes the sender/receiver element with the roles turned around: the reply goes to the
	 * incoming UNB sender and comes from the incoming UNB receiver, unless REPLY_SETTINGS names
	 * other partner IDs and types.
	 */
	private void addExportSenderEmpfaenger(EXPORT_ECOUNT_Element export_ecount)
			throws ElementFormatException, XMLException {
		// Local copy holding the decoded sender type; the field of the same name keeps the raw
		// code.
		String inSenderIdType_S002_DE0007 = IdUtil.decodeDe0007(this.inSenderIdType_S002_DE0007);
        I_EXPORT_SENDER_EMPFAENGER expSenderEmpf = export_ecount.addElem_EXPORT_SENDER_EMPFAENGER();
        // Ist es wirklich immer sinnvoll, einen CONTRL an den Absender zu schicken?
        expSenderEmpf.setAtt_empfaenger_id(StringTools.nvl(replySettings == null ? null : replySettings.getAtt_REPLY_MP_ID_TO(), inSenderId_S002_DE0004));
        expSenderEmpf.setAtt_empfaenger_idtyp(StringTools.nvl(replySettings == null ? null : replySettings.getAtt_REPLY_MP_ID_TO_TYPE(), inSenderIdType_S002_DE0007));
        expSenderEmpf.setAtt_sender_id(StringTools.nvl(replySettings == null ? null : replySettings.getAtt_REPLY_MP_ID_FROM(), inReceiverId_S003_DE0010));
        // receiver_ID_TYPE is already decoded by segUNB, or whatever setReceiverIdType last
        // stored.
        expSenderEmpf.setAtt_sender_idtyp(StringTools.nvl(replySettings == null ? null : replySettings.getAtt_REPLY_MP_ID_FROM_TYPE(), receiver_ID_TYPE));
        //TODO: send_id_zaehlpunkt wird nicht ermittelt
        expSenderEmpf.setAtt_version("1");
        expSenderEmpf.attributesComplete();
        // TODO Reply Message Id
        expSenderEmpf.elementComplete();
	}

	/**
	 * Returns null when no per-partner subjects are configured or none exists for the current key.
	 */
	private String getCustomContrlSubject() {
		if (this.extraContrlSubjects == null)
			return null;
		if (this.useSenderID)
			return this.extraContrlSubjects.get(this.sender_ID);
		return this.extraContrlSubjects.get(this.receiver_ID);
	}

	private String getCustomContrlToAdress() {
		if (this.extraContrlToAdress == null)
			return null;
		if (this.useSenderID)
			return this.extraContrlToAdress.get(this.sender_ID);
		return this.extraContrlToAdress.get(this.receiver_ID);
	}

	/**
	 * Fills subject, format and addresses of a negative CONTRL. A per-partner TO address is
	 * applied first, into REPLY_SETTINGS or into srcEmailFrom, so the TO lookup further down picks
	 * it up. A per-partner subject replaces the contrlSubject field itself.
	 */
	private void setExportEcountValues(EXPORT_ECOUNT_Element export_ecount)	throws ElementFormatException, XMLException {

		boolean isInfo = log.isInfoEnabled();
		String extraSubject = getCustomContrlSubject();
		String customToAdress = getCustomContrlToAdress();
		if (customToAdress != null) {
			if (isInfo) {
				String x = this.useSenderID ? "sender: " + sender_ID : "receiver: " + receiver_ID;
				log.info("Use custom specific adress: " + customToAdress + " for " + x);
			}

			// With REPLY_SETTINGS present the override is written into that object, with its type
			// derived from the address text.
			if (replySettings != null) {
				replySettings.setAtt_REPLY_ADDRESS_TO(customToAdress);
				replySettings.setAtt_REPLY_ADDRESS_TO_TYPE(getCustomExportAdressenTyp(customToAdress));
			}
			else
				this.srcEmailFrom = customToAdress;
		}
		if (extraSubject != null) {
			this.contrlSubject = extraSubject;
		}

		// Attributes are set and closed before any sub-element is added; every element here
		// follows the order attributes, attributesComplete, sub-elements, elementComplete.
		export_ecount.setAtt_betreff(contrlSubject);
        export_ecount.setAtt_format("EDI_CONTRL");
        export_ecount.setAtt_anhangbeschreibung("CONTRL Nachricht " + unb_DE0020);
        export_ecount.attributesComplete();

        if (doCorrectReplySenderId) {
        	checkAddCorrectSenderIdParam(export_ecount);
        }

        // use bcc if configured
        if (contrlBccAddress != null) {
            if (contrlLog.isInfoEnabled())
            	contrlLog.info("Set bcc address to '" + contrlBccAddress + "'");

            EXPORT_ADRESSEN_Element exportAdressen = export_ecount.addElem_EXPORT_ADRESSEN();
            exportAdressen.setAtt_klasse("BCC");
            exportAdressen.setAtt_wert(contrlBccAddress);
            // The type is taken from a leading bracket tag, e.g. "[SMTP]x" gives "SMTP", or
            // "FTP"/"MEX" otherwise.
            exportAdressen.setAtt_typ(getCustomExportAdressenTyp(contrlBccAddress));
            exportAdressen.attributesComplete();

            exportAdressen.elementComplete();
        }

        // FROM address: REPLY_SETTINGS first, else the address the incoming mail was sent to. The
        // type comes from REPLY_SETTINGS whenever it exists, even if the address itself came from
        // the mail fallback; only without settings is it "MEX".
        String fromAdr = replySettings != null ? replySettings.getAtt_REPLY_ADDRESS_FROM() : null;
		if (StringTools.isNotNull(fromAdr)) {
			if (isInfo)
				log.info("set from address for contrl  to " + fromAdr + " from import-api");
		} else {
			// fallback: use to address from email if no setting from import-api
			fromAdr = this.srcEmailTo;
			log.warn("no from-adress from import-api use to address from email: " + this.srcEmailTo);
		}
		// Without any FROM address the CONTRL is still built, only without a FROM entry.
		if (StringTools.isNull(fromAdr)) {
			log.error("no from-address found for sending contrl (for imported UNB: " + this.unb_DE0020 + ")");
		} else {
			EXPORT_ADRESSEN_Element eAdr = export_ecount.addElem_EXPORT_ADRESSEN();
			eAdr.setAtt_klasse("FROM");
			String typ = replySettings != null ? replySettings.getAtt_REPLY_ADDRESS_FROM_TYPE() : "MEX";
			eAdr.setAtt_typ(typ);
			eAdr.setAtt_wert(fromAdr);
			eAdr.attributesComplete();
			eAdr.elementComplete();
		}

        // TO address: REPLY_SETTINGS first, else the incoming mail's sender or a per-partner
        // override placed there earlier; user and password only ever come from REPLY_SETTINGS.
        String toAdr = replySettings != null ? replySettings.getAtt_REPLY_ADDRESS_TO() : null;
		if (StringTools.isNotNull(toAdr)) {
			if (isInfo)
				log.info("Set to address for contrl to " + toAdr + " from import-api");
		} else {
			// fallback: use from address from email if no setting from import-api
			toAdr = this.srcEmailFrom;
			log.warn("no to-adress from import-api use to address from email: " + this.srcEmailFrom);
		}
		if (StringTools.isNull(toAdr)) {
			// nothing found -> can't send contrl
			log.error("no to-address found for sending contrl (for imported UNB: " + this.unb_DE0020 + ")");
		} else {
			EXPORT_ADRESSEN_Element eAdr = export_ecount.addElem_EXPORT_ADRESSEN();
			eAdr.setAtt_klasse("TO");
			String typ = replySettings != null ? replySettings.getAtt_REPLY_ADDRESS_TO_TYPE() : "MEX";
			String user = replySettings != null ? replySettings.getAtt_REPLY_ADDRESS_TO_USER() : null;
			String password = replySettings != null ? replySettings.getAtt_REPLY_ADDRESS_TO_PASSWORD() : null;
			eAdr.setAtt_typ(typ);
			eAdr.setAtt_wert(toAdr);
			eAdr.setAtt_user(user);
			eAdr.setAtt_password(password);
			eAdr.attributesComplete();
			eAdr.elementComplete();
		}
	}

    /**
     * Writes an acknowledgement CONTRL that does not look at the stored errors: subject, format,
     * an EXPORT_QUITTUNG with action "7" and the sender/receiver element, but no address entries.
     * XML failures are logged, not thrown.
     */
    public void buildPositivControlMessage(ECOUNT_ROOT_Element rootElem) {
        // XML generieren
        completeElement(rootElem);
        try
        {
            EXPORT_ECOUNT_Element export_ecount = rootElem.addElem_EXPORT_ECOUNT();
            export_ecount.setAtt_betreff(contrlSubject);
            export_ecount.setAtt_format("EDI_CONTRL");
            export_ecount.setAtt_anhangbeschreibung("CONTRL Nachricht " + unb_DE0020);

            export_ecount.attributesComplete();

            I_EXPORT_QUITTUNG exportQuittung = (I_EXPORT_QUITTUNG)export_ecount.newSubElement("EXPORT_QUITTUNG");
        	exportQuittung.setAtt_VERSION(currentContrlVersion.sVer);
        	exportQuittung.setAtt_typ("CONTRL");
        	exportQuittung.setAtt_ref(unb_DE0020);
        	exportQuittung.setAtt_aktion("7");
        	exportQuittung.attributesComplete();

        	// Closed right away because a positive acknowledgement carries no UCM children.
        	exportQuittung.elementComplete();

            addExportSenderEmpfaenger(export_ecount);

            export_ecount.elementComplete();
        }
        catch (XMLException e)
        {
            contrlLog.error("Error generating positiv CONTRL", e);
        }
    }

	/**
	 * Writes a negative CONTRL (action "4"). It writes nothing when there is neither a fatal error
	 * nor a stored error, on a license error, or when the deepest cause is an AddFileException.
	 * Otherwise the error detail is chosen in this order: the fatal error's type, the first
	 * file-level error, then the per-message UCM/UCS/UCD tree.
	 */
	private void buildControlMessage2(ConvertException otherFatalError, ECOUNT_ROOT_Element rootElem) {

		if (otherFatalError == null && !msgStore.hasErrors()) {
			log.info("NO negativ CONTRL can send because no errors found");
			return;
		}

        String fatalErrorMessageText = null;
        try
        {
            // XML generieren
           	//TODO Check warning. Need to be reported(additionally)?

            if (otherFatalError != null) {
            	// Only the direct cause is checked for a license error; a deeper one falls through
            	// to the root-cause walk.
            	if (otherFatalError.getCause() instanceof EdifactLicenseException) {

            		// message types not supported (because no license) cannot send control for because of wrong S009.0057
            		log.error("License-Error no negative CONTRL is sent");
            		return;
            	} else {
            		// find root cause (for example version-mismatch is extra wrapped)
            		// AddFileException means control-level is broken, no control can be sent
            		Throwable cause = otherFatalError.getCause();
            		// Walks to the innermost cause, e.g. ConvertException to X to AddFileException
            		// leaves error = AddFileException; with no cause at all error stays null and
            		// the walk matches nothing.
            		Throwable error = null;
            		while (cause != null) {
            			error = cause;
            			cause = cause.getCause();
            		}
            		if (error instanceof AddFileException) {
                		log.error("internal error in pkg_import_api.fnc_add_file, no negative CONTRL is sent");
                		return;
            		}
            	}
            }

            // Make sure that rootElem has complete attributes
            completeElement(rootElem);
            EXPORT_ECOUNT_Element export_ecount = rootElem.addElem_EXPORT_ECOUNT();

            // set attributes as they come from import-api except format will always be 'EDI_CONTRL'
      		// - only for AUTO_CONVERTER MULTI-FILTER - configuration:
            if (isAutoConverter) {
            	export_ecount.setAtt_format("EDI_CONTRL");
            	export_ecount.attributesComplete();
            } else {
            	setExportEcountValues(export_ecount);
            }

            I_EXPORT_QUITTUNG exportQuittung = (I_EXPORT_QUITTUNG)export_ecount.newSubElement("EXPORT_QUITTUNG");
        	exportQuittung.setAtt_VERSION(currentContrlVersion.sVer);
        	exportQuittung.setAtt_typ("CONTRL");
        	exportQuittung.setAtt_ref(unb_DE0020);
        	exportQuittung.setAtt_aktion("4");

        	// True means the quittung carries one top-level error code and no UCM children.
        	boolean finished = false;
            // Handle everything except SegData Errors
            if (otherFatalError != null) {
            	// Falls back to the ConvertException itself when it has no cause; its message
            	// appears in the mail text only when no syntax errors were collected.
            	Throwable cause = otherFatalError.getCause();
            	if (cause == null)
            		cause = otherFatalError;
            	fatalErrorMessageText = cause.getMessage();

            	if (cause instanceof TestAttributeException) {
            		exportQuittung.setAtt_FEHLER_CODE(EDI_ERROR_CODES.TEST_CHARACTER_NOT_SUPPORTED.getAsString());
            		finished = true;
            	} else if (cause instanceof EdifactDataException) {
            		//This Exception is not an ConvertException for manipulating the aperak result
            		//This Exception is used to find errors in service-segments: UNB, UNG
            		if (!msgStore.hasErrors()) {

            			EdifactDataException ex = (EdifactDataException)cause;
            		    InfoItem infoItem = new InfoItem(ex);
            		    exportQuittung.setAtt_FEHLER_CODE(infoItem.getErrorCode());
            			exportQuittung.setAtt_SERVICE_SEG_BEZ(infoItem.getSegmentName());
            			exportQuittung.setAtt_FEHLER_CODE(infoItem.getErrorCode());
            			exportQuittung.setAtt_POS_GRUPPE(infoItem.segmentGroup);
            			exportQuittung.setAtt_POS_SEG(infoItem.segmentPosition);

            			// no more errors
                		finished = true;
            		}
            	} else if (msgStore.hasErrors() && cause instanceof AbortProcessException) {
            		finished = false;
            	} else {
            		// SegDataExceptions are identified above, unhandled otherFatalError's find code 12
                    log.error("Not a exception for CONTRL 2.0-Structure, use code 12 (invalid value)", cause != null ? cause : otherFatalError);
                    exportQuittung.setAtt_FEHLER_CODE(EDI_ERROR_CODES.INVALID_VALUE.getAsString());

                    // set global error - no more errors
                    finished = true;
            	}
            }

            if (finished) {
            	exportQuittung.attributesComplete();
            }
            else {
	            // must be SegData-Errors
	            if (msgStore.hasFileErrors()) {

	            	InfoItem e = msgStore.getFirstFileError();
	        		exportQuittung.setAtt_SERVICE_SEG_BEZ(e.segmentName);
	        		exportQuittung.setAtt_FEHLER_CODE(e.getErrorCode());
	        		exportQuittung.setAtt_POS_SEG(e.getSegmentPosition());
	        		exportQuittung.setAtt_POS_GRUPPE(e.getSegmentGroup());

	        		exportQuittung.attributesComplete();
	            } else {
	        		exportQuittung.attributesComplete();
            		// UCMs come out in ascending key order of the TreeMap, so an entry stored
            		// under -1 for a message without UNH comes first.
            		for (UCMStoreItem ucmStoreElem : msgStore.errorsUCM.values()) {

	                	I_CONTRL_UCM ucm = (I_CONTRL_UCM) exportQuittung.newSubElement("CONTRL_UCM");
                        ucm.setAtt_REFERENZNUMMER(ucmStoreElem.s0062);
                        ucm.setAtt_KENNUNG(ucmStoreElem.s009_0065);
                        ucm.setAtt_FREIGABENUMMER(ucmStoreElem.s009_0054);
                        ucm.setAtt_ANWENDUNGSCODE(ucmStoreElem.s009_0057);

	                	// A UNH or UNT error replaces all segment details for that message; only
	                	// that one position and code are written.
	                	if (ucmStoreElem.hasErrorUNTorUNH()) {

	                		InfoItem si = ucmStoreElem.getUNHorUNT();
	                		ucm.setAtt_SERVICE_SEG_BEZ(si.getSegmentName());
	                		ucm.setAtt_FEHLER_CODE(si.getErrorCode());
	                		ucm.setAtt_POS_GRUPPE(si.segmentGroup);
	                		ucm.setAtt_POS_SEG(si.segmentPosition);
                            ucm.attributesComplete();
                            ucm.elementComplete();
	                	} else {

                            ucm.attributesComplete();

                            // build ucm-childs
                            Map<Integer, UCSStoreItem> ucsErrors = ucmStoreElem.getUcsErrors();
                            if (ucsErrors != null) {

            	                // Spec: If an element has more than one error, they have to be written to a new UCD
                            	int counter = 0;
                            	for (UCSStoreItem ucsItem : ucmStoreElem.getUcsErrors().values()) {
                            		// Impl. Control by MM-API: max 999 UCS-Elements in one UCM-Element
            	                	if (counter == 999)
            	                		break;
                            		// Each segment-level error becomes its own CONTRL_UCS carrying
                            		// the segment number within the message.
                            		if (ucsItem.hasUCS()) {
            	                        for (InfoItem e : ucsItem.errorsUCS) {

            	                        	I_CONTRL_UCS ucs = (I_CONTRL_UCS)ucm.newSubElement("CONTRL_UCS");
            	                        	ucs.setAtt_POS_SEG(e.getMessageSegmentNr());
            	                        	ucs.setAtt_FEHLER_CODE(e.getErrorCode());

            	                        	ucs.attributesComplete();
            	                        	ucs.elementComplete();
                                            counter++;
            	                        }
                            		}
                            		// All element-level errors of one segment are grouped into one
                            		// CONTRL_UCS with up to 99 CONTRL_UCD children; further ones
                            		// are dropped.
                            		if (ucsItem.hasUCD()) {

                            			I_CONTRL_UCS ucs = (I_CONTRL_UCS)ucm.newSubElement("CONTRL_UCS");
                            			ucs.setAtt_POS_SEG(String.valueOf(ucsItem.messageSegmentNr));
                            			ucs.attributesComplete();
                            			int counterUCD = 0;
	            		                for (InfoItem e : ucsItem.errorsUCD) {
                                			// Impl. Control by MM-API: max 99 UCD-Elements in one UCS-Element
                                			if (counterUCD == 99)
                                				break;
                        		            I_CONTRL_UCD ucd = (I_CONTRL_UCD)ucs.newSubElement("CONTRL_UCD");
                        		            String errorCode = e.getErrorCode();
                        		            // An error without its own code is reported as
                        		            // INVALID_VALUE rather than as a missing attribute.
                        		            if (errorCode == null)
                        		            	errorCode = EDI_ERROR_CODES.INVALID_VALUE.getAsString();
                    		                ucd.setAtt_FEHLER_CODE(errorCode);
                    		                ucd.setAtt_POS_SEG(e.getSegmentPosition());
                    		                ucd.setAtt_POS_GRUPPE(e.getSegmentGroup());

                    		                ucd.attributesComplete();
	                    		            ucd.elementComplete();
                                            counterUCD++;
	            		                }
	            		                ucs.elementComplete();
                            		}
            		                counter++;
                            	}
                            }
	                		ucm.elementComplete();
                    	}
            		}
	            }
            }

            addExportSenderEmpfaenger(export_ecount);

            // Write filetext
            EXPORT_NACHRICHTEN_TEXTE_Element expNachrTexte = export_ecount.addElem_EXPORT_NACHRICHTEN_TEXTE();
            // unb_DE0020 and filename must be non-null here, since String.replace rejects a null
            // replacement; both come from segUNB and init.
            String messageText = contrl2MessageText;
            messageText = messageText.replace("\\n", "\n");
            messageText = messageText.replace("${UNB_REF}", unb_DE0020);
            messageText = messageText.replace("${IN_FILENAME}", filename);
            StringBuilder sb = new StringBuilder(messageText);
            // Collected syntax errors are listed as "-message" lines, duplicates removed; only
            // without them does the fatal error's message appear.
            if (syntaxErrors.isEmpty()) {
            	if (fatalErrorMessageText != null)
            		sb.append("-" + fatalErrorMessageText + "\n");
            } else {
            	for (String s : getMailText(syntaxErrors)) {
            		sb.append("-" + s+"\n");
            	}
            }
            // The text is capped below 4000 characters: a 4000-character text is cut to 3999, a
            // 3999-character one is kept.
            expNachrTexte.setValue(sb.length() < 4000 ? sb.toString() : sb.substring(0, 3999));
            expNachrTexte.attributesComplete();
            expNachrTexte.elementComplete();

            exportQuittung.elementComplete();
            export_ecount.elementComplete();

        } catch (XMLException e)
        {
            contrlLog.error("Error generating CONTRL message", e);
        }
    }

	/**
	 * Collects distinct, non-null messages in input order and stops once their total length passes
	 * 4000; the message that crosses the limit is still included, e.g. lengths 3000 and 1500 both
	 * go in and the loop stops at 4500.
	 */
	private List<String> getMailText(List<EdifactException> errors) {
        List<String> list = new ArrayList<String>(errors.size());
        int count = 0;
        for (EdifactException e : errors)
        {
            String msg = e.getMessage();
            if (msg == null || list.contains(msg)) continue;
            list.add(msg);
            count += msg.length();
            if (count > 4000) break;
        }
        return list;
    }

	/**
	 * Closes the root's attributes when still open; any failure is swallowed so building the
	 * CONTRL can go on.
	 */
	private void completeElement(ECOUNT_ROOT_Element rootElem) {

        if (!rootElem.isAttributesComplete())
        {
            try { rootElem.attributesComplete(); } catch (Throwable e) { }
        }
	}

	/**
	 * Adds the SENDER_ID_OVERRIDE parameter. Preferred type is the configured default reply
	 * address type, else the receiver ID type, else "ILN"; DEFAULT_ID is null when no
	 * defaultReplyAddress was set.
	 */
	private void checkAddCorrectSenderIdParam(EXPORT_ECOUNT_Element export_ecount) throws XMLException {

		// ... set SENDER_ID_OVERRIDE-parameter
		EXPORT_PARAMETER_Element ep = export_ecount.addElem_EXPORT_PARAMETER();
		ep.setAtt_NAME("SENDER_ID_OVERRIDE");
		ep.attributesComplete();
		SYSTEM_ACCOUNT_ID_Element sai = ep.addElem_SYSTEM_ACCOUNT_ID();
		// Switch between DEFAULT and READER
		sai.setAtt_PREFERRED_TYPE(StringTools.nvl(defaultReplyAddressType, StringTools.nvl(getReceiverIdType(), "ILN")));
		sai.setAtt_DEFAULT_ID(defaultReplyAddress);
		sai.attributesComplete();
		sai.elementComplete();
		ep.elementComplete();
	}

	/**
	 * Goes only into allErrors, which feeds hasErrors and the 'E' decision, not the CONTRL error
	 * store.
	 */
	public void addError(EdifactException e)
    {

        allErrors.add(e);
    }

    public void addErrors(Collection<? extends EdifactException> errors)
    {
        allErrors.addAll(errors);
    }

    public boolean hasErrors()
    {
        return !allErrors.isEmpty();
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty; check hasErrors first.
     */
    public EdifactException getFirstError()
    {
        return allErrors.get(0);
    }

    public void addWarning(EdifactException warning)
    {
        allWarnings.add(warning);
    }

    public boolean hasWarnings()
    {
        return !allWarnings.isEmpty();
    }

    /**
     * Same precondition as getFirstError, checked with hasWarnings.
     */
    public EdifactException getFirstWarning()
    {
        return allWarnings.get(0);
    }

    public void addAperakSyntaxError(EdifactException e) {
        addErrorWarning(e, false);
    }

    public void addAperakSyntaxWarning(EdifactException e) {
        addErrorWarning(e, true);
    }

    /**
     * Warnings and errors take the same path: both land in syntaxErrors and, as data exceptions,
     * in msgStore, so a warning alone can trigger the 'E' mode and fill a negative CONTRL.
     */
    private void addErrorWarning(EdifactException e, boolean isWarning) {


        syntaxErrors.add(e);
        if (e instanceof EdifactDataException)
        {
        	try {

        		// A failure while sorting is only logged; the exception stays in syntaxErrors
        		// either way.
        		sortErrorWarning((EdifactDataException)e);
        	} catch (EdifactException ex) {

        		log.error(ex);
        	}
        }
    }

    /**
     * Walks from the error source up through its parents; since each match overwrites the previous
     * one, parentSegment ends as the outermost segment ancestor and parentMessage as the outermost
     * message. With no message ancestor the error becomes file-level.
     */
    private void sortErrorWarning(EdifactDataException e) throws EdifactException {

        // TODO: DIRTY!
        ISegmentData parentSegment = null;
        MessageData parentMessage = null;
        for (IEdifactDataElement current = e.source; current != null; current = current.getParentData()) {
            switch (current.getType())
            {
            case SEGMENT:
                if (current instanceof ISegmentData)
                    parentSegment = (ISegmentData) current;
                break;
            case MESSAGE:
                parentMessage = (MessageData) current;
                break;
            }
        }

        msgStore.add(parentMessage, parentSegment, e);
    }

    /**
     * Both this and addSyntaxError are aliases of addAperakSyntaxError.
     */
    public void addAperakError(EdifactException e) {

        addAperakSyntaxError(e);
    }

    public void addSyntaxError(EdifactException e) {

    	addAperakSyntaxError(e);
    }

    public boolean hasSyntaxErrors() {
        return !syntaxErrors.isEmpty();
    }

    /**
     * Returns a printable description only for the first failure of a given check, with "At
     * <path>: " in front when the source is known; later failures of the same check are stored and
     * give null, so callers report each check once.
     */
    public String addDataFieldException(DataFieldCheckException dfce)
    {
        IDataFieldCheck sourceCheck = dfce.sourceCheck;
        Collection<DataFieldCheckException> fieldExceptions = dataFieldErrorsByField.get(sourceCheck);
        if (fieldExceptions == null)
        {
            fieldExceptions = new ArrayList<DataFieldCheckException>();
            dataFieldErrorsByField.put(sourceCheck, fieldExceptions);
            fieldExceptions.add(dfce);
            return (dfce.source != null ? ("At " + dfce.source.getPathname() + ": ") : "") +
                        ExceptionTool.getCompressedStackTraceLornerio(dfce, 3);
        }
        // only once
        fieldExceptions.add(dfce);
        return null;
    }

    /**
     * Copies the UNB header and the reply settings onto the EDIFACT import element. Sender type is
     * decoded from the raw code, receiver type is the value decoded in segUNB. An EdiSendRecResult
     * raised while closing the attributes becomes a ConvertException carrying its message.
     */
    public void completeEDIFACT(EDIFACT edifactElem) throws XMLException, ConvertException {

    	edifactElem.setAtt_UNB_REF(unb_DE0020);
        edifactElem.setAtt_UNB_DATE(unbDate_S004_DE0017);
        edifactElem.setAtt_UNB_TIME(unbTime_S004_DE0019);
        edifactElem.setAtt_TEST(getUnb_DE0035());
        String receiverId = inReceiverId_S003_DE0010;
        edifactElem.setAtt_EMPFAENGER_ID(receiverId);
        edifactElem.setAtt_EMPFAENGER_ID_TYP(receiver_ID_TYPE);
        String senderId = inSenderId_S002_DE0004;
        edifactElem.setAtt_SENDER_ID(senderId);
        // Ohne Normung anzeigen
        String senderIdType = IdUtil.decodeDe0007(inSenderIdType_S002_DE0007);
        edifactElem.setAtt_SENDER_ID_TYP(senderIdType);
        edifactElem.setAtt_APP_REF(unb_DE0026);
        edifactElem.setAtt_REPLY_METHOD(replyMethod);
        edifactElem.setAtt_DEFAULT_ADR_CONTRL(defaultContrlAddress);
        edifactElem.setAtt_DEFAULT_ADR_APERAK(aperakDefaultAddress);
        edifactElem.setAtt_DO_SEND_CONTRL(pSendContrl);
        edifactElem.setAtt_CONTRL_FROM(contrlFromAddress);
        edifactElem.setAtt_APERAK_FROM(aperakFrom);
        // spezifische Übergabe
        String contrlSubjectParam = getCustomContrlSubject();
        if (contrlSubjectParam == null)
        	contrlSubjectParam = this.contrlSubject;
		edifactElem.setAtt_CUST_CONTRL_SUBJECT(contrlSubjectParam);
        edifactElem.setAtt_CUST_CONTRL_TO(getCustomContrlToAdress());

        try {
        	edifactElem.attributesComplete();
        } catch (EdiSendRecResult e) {

        	// generate correct ConvertException
        	String msg = e.getMessage();
        	throw new ConvertException("Error from import api: " + msg, msg);
        } finally {

        	// In finally, so REPLY_SETTINGS is taken over even when closing the attributes failed.
        	replySettings = edifactElem.getREPLY_SETTINGS();
        }
    }

    /**
     * Prefers the SRC_EMAIL values and falls back to the plain FROM and TO attributes.
     */
    public void offerED(ECOUNT_DATEN ecountDaten) {
    	srcEmailFrom = StringTools.nvl(ecountDaten.getAtt_SRC_EMAIL_FROM(), ecountDaten.getAtt_FROM());
    	srcEmailTo = StringTools.nvl(ecountDaten.getAtt_SRC_EMAIL_TO(), ecountDaten.getAtt_TO());
    }

    /**
     * No fallback here: missing attributes leave the reply fallbacks null.
     */
    public void offerEI(ECOUNT_IMPORT ecountImport) {
    	srcEmailFrom = ecountImport.getAtt_SRC_EMAIL_FROM();
    	srcEmailTo = ecountImport.getAtt_SRC_EMAIL_TO();
    }

    public String getReceiverID() {
        return this.receiver_ID;
    }

    /**
     * Changes the key used for per-partner lookups when useSenderID is false.
     */
    public void setReceiverID(String receiver_ID) {
        this.receiver_ID = receiver_ID;
    }

    /**
     * Also changes the reply sender type fallback, the EMPFAENGER_ID_TYP written by
     * completeEDIFACT and the preferred type of the sender override.
     */
    public void setReceiverIdType(String receiver_ID_TYPE) {
        this.receiver_ID_TYPE = receiver_ID_TYPE;
    }

    public String getReceiverIdType() {
        return this.receiver_ID_TYPE;
    }

    public String getSenderID() {
        return this.sender_ID;
    }

    /**
     * Changes the key used for per-partner subject and address lookups while useSenderID is true.
     */
    public void setSenderID(String sender_ID) {
        this.sender_ID = sender_ID;
    }

    public String getSenderIdType() {
        return this.sender_ID_TYPE;
    }

    public void setSenderIdType(String sender_ID_TYPE) {
        this.sender_ID_TYPE = sender_ID_TYPE;
    }

    public String getSenderEVU() {
        return sender_EVU;
    }

    public String getReceiverEVU() {
        return receiver_EVU;
    }

    public String getUnbDE0020() {
        return unb_DE0020;
    }

    public String getSenderILN() {
        return sender_ILN;
    }

    public String getReceiverILN() {
        return receiver_ILN;
    }

    public String getUnb_DE0035() {
        return unb_DE0035;
    }

    public String getUnbDate_S004_DE0017() {
        return unbDate_S004_DE0017;
    }

    public String getUnbTime_S004_DE0019() {
        return unbTime_S004_DE0019;
    }

    public String getUnb_DE0026() {
        return unb_DE0026;
    }

    /**
     * Holds position data for one data exception, computed once in the constructor from the error
     * source's locator; the constructor needs error and error.source to be non-null.
     */
    private class InfoItem
    {
        private String      segmentPosition;
        private String      segmentGroup;
        private String      messageSegmentNr;
        private String      segmentName;
        private EdifactDataException error;

        public InfoItem(String segmentName, EdifactDataException error)
        {
            this.segmentName = segmentName;
            this.error = error;

            IEdifactDataElement sourceData = error.source;
            DataElementLocator dl = sourceData.getDataElementLocator();

            segmentPosition = getSegmentPosition(dl);
            // A simple data element directly in a segment gets no group; composites, segments and
            // elements inside a composite do.
            boolean groupRequired = true;
            IEdifactDataElement.TYPE typ = sourceData.getType();
            if (typ == IEdifactDataElement.TYPE.DATA_ELEMENT) {
                IEdifactDataElement parent = sourceData.getParentData();
                if (parent == null || parent.getType() != IEdifactDataElement.TYPE.COMPOSITE_ELEMENT)
                    groupRequired = false;
            }

            if (groupRequired)
                segmentGroup = getSegmetGroup(dl);
            // Segment number counted within the message, used for UCS positions.
            messageSegmentNr = String.valueOf(sourceData.getMessageSegmentNr());
        }

        public InfoItem(EdifactDataException error) {
            this(null, error);
        }

        /**
         * Example: mainIdx -1 gives "1", mainIdx 0 gives "2", mainIdx 3 gives "5"; no locator
         * gives null.
         */
        private String getSegmentPosition(DataElementLocator dl)
        {
            if (dl == null) return null;
            // "+ 2" : mainIdx: unb := -1, unh := 0, see also {@link DataElementLocator}
            return String.valueOf(dl.mainIdx + 2);
        }

        /**
         * Example: mainIdx 2 with subIdx 0 gives "1"; mainIdx -1 gives null.
         */
        private String getSegmetGroup(DataElementLocator dl)
        {
            if (dl == null) return null;
            if (dl.mainIdx > -1)
                return String.valueOf(dl.subIdx + 1);
            return null;
        }

		public String getMessageSegmentNr()
		{
			return messageSegmentNr;
		}

		public String getSegmentPosition()
		{
			return segmentPosition;
		}

		public String getSegmentGroup()
		{
			return segmentGroup;
		}

		public String getSegmentName()
		{
			return segmentName;
		}

		/**
		 * Code exceptions report their own code, except that an E_39 on a named service segment is
		 * reported with E_12's CONTRL code; all other exceptions map their APERAK error to a
		 * CONTRL code.
		 */
		public String getErrorCode() {

			if (error instanceof EdifactDataCodeException) {

				EdifactDataCodeException e = ((EdifactDataCodeException)error);
				if (this.segmentName != null && e.errorType == EDI_ERROR.E_39)
					return EDI_ERROR.E_12.contrlCode.getAsString();
				return e.getErrorCode();
			} else
				return error != null ?  EDI_ERROR.getCodeFromAperak(error.getAperakError()) : null;
		}
    }

    /**
     * Errors of one message: UNH identification values, at most one UNH and one UNT error, and
     * per-segment buckets kept ascending by global segment number.
     */
    private class UCMStoreItem {

    	private String s0062;
    	private String s009_0065;
    	private String s009_0057;
    	private String s009_0054;

    	private InfoItem unh;
    	private InfoItem unt;

    	private Map<Integer, UCSStoreItem> ucsErrors = new TreeMap<Integer, UCSStoreItem>();

    	/**
    	 * Each UNH value is read on its own, so one failure leaves just that field null; a null
    	 * UNH leaves all four null.
    	 */
    	public UCMStoreItem(ISegmentData unh) throws EdifactException {
    		if (unh != null)
    		{
	    		try {
	    			s0062 = unh.getData("0062");
	    		} catch (Exception e) {

	    			log.error("0062 could not extracted: " + e.getMessage());
	    		}

	    		try {
	    			s009_0065 = unh.getData("S009.0065");
	    		} catch (Exception e) {

	    			log.error("S009.0065 could not extracted: " + e.getMessage());
	    		}

	    		try {
	    			s009_0057 = unh.getData("S009.0057");
	    		} catch (Exception e) {

	    			log.error("S009.0057 could not extracted: " + e.getMessage());
	    		}

	    		try {
	    			s009_0054 = unh.getData("S009.0054");
	    		} catch (Exception e) {

	    			log.error("S009.0054 could not extracted: " + e.getMessage());
	    		}
    		}
    	}

		public boolean hasErrorUNTorUNH() {

			return this.unh != null || this.unt != null;
		}

		/**
		 * A UNH error wins over a UNT error when both exist.
		 */
		public InfoItem getUNHorUNT() {

			return this.unh != null ? this.unh : this.unt;
		}

		public Map<Integer, UCSStoreItem> getUcsErrors() {
			return ucsErrors;
		}

		/**
		 * Takes the name of the parent segment, else of the source itself. Segment, message and
		 * group errors go to the UCS list keyed by the source's global segment number; composite
		 * and data element errors go to the UCD list keyed by the parent segment's number, so
		 * those need a parent segment.
		 */
		public void add(ISegmentData parentSegment, EdifactDataException e) {

			String nameSource = null;
			if (parentSegment != null) {

				nameSource = parentSegment.getName();
			}
			if (nameSource == null)
				nameSource = e.source.getName();

			// Only the latest UNH or UNT error of a message is kept.
			if (StringTools.in(nameSource, new String[]{"UNH", "UNT"})) {

				InfoItem x = new InfoItem(nameSource, e);
				if ("UNH".equals(nameSource))
					unh = x;
				else
					unt = x;
			} else {
				switch (e.source.getType())
				{
				case SEGMENT:
				case MESSAGE:
				case SEGMENT_GROUP:

					UCSStoreItem ucs = ucsErrors.get(e.source.getGlobalSegmentNr());
					if (ucs == null) {

						ucs = new UCSStoreItem(e.source.getGlobalSegmentNr(), e.source.getMessageSegmentNr());
						ucsErrors.put(e.source.getGlobalSegmentNr(), ucs);
					}
					ucs.addUCS(e);
					break;

				case COMPOSITE_ELEMENT:
				case DATA_ELEMENT:

					ucs = ucsErrors.get(parentSegment.getGlobalSegmentNr());
					if (ucs == null) {

						ucs = new UCSStoreItem(parentSegment);
						ucsErrors.put(parentSegment.getGlobalSegmentNr(), ucs);
					}

					ucs.addUCD(e);
				}
			}
		}
    }

    /**
     * Equality uses both segment numbers, while compare orders by the global number only, so two
     * items differing only in the message number compare as 0 yet are not equal.
     */
    private class UCSStoreItem implements Comparator<UCSStoreItem> {

    	protected final int globalSegmentNr;
    	protected final int messageSegmentNr;
    	private List<InfoItem> errorsUCS;
        private List<InfoItem> errorsUCD;

        public UCSStoreItem(ISegmentData segmentData) {

        	globalSegmentNr = segmentData.getGlobalSegmentNr();
        	messageSegmentNr = segmentData.getMessageSegmentNr();
		}

        public UCSStoreItem(int globalSegmentNr, int messageSegmentNr) {

        	this.globalSegmentNr = globalSegmentNr;
        	this.messageSegmentNr = messageSegmentNr;
		}

		/**
		 * The lists are created on first use; hasUCS and hasUCD treat null and empty the same.
		 */
		public void addUCS(EdifactDataException exception) {

			if (errorsUCS == null)
				errorsUCS  = new ArrayList<ReplyConfig.InfoItem>();

			errorsUCS.add(new InfoItem(exception));
		}

		public void addUCD(EdifactDataException exception) {

			if (errorsUCD == null)
				errorsUCD  = new ArrayList<ReplyConfig.InfoItem>();

			errorsUCD.add(new InfoItem(exception));
		}

		public boolean hasUCS() {

			return errorsUCS != null && !errorsUCS.isEmpty();
		}

		public boolean hasUCD() {

			return errorsUCD != null && !errorsUCD.isEmpty();
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		@Override
		public int hashCode() {
			// Example: global 5 and message 2 give 31 * (31 * 1 + 5) + 2 = 1118.
			final int prime = 31;
			int result = 1;
			result = prime * result + globalSegmentNr;
			result = prime * result + messageSegmentNr;
			return result;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (!(obj instanceof UCSStoreItem))
				return false;
			UCSStoreItem other = (UCSStoreItem) obj;
			if (globalSegmentNr != other.globalSegmentNr)
				return false;
			if (messageSegmentNr != other.messageSegmentNr)
				return false;
			return true;
		}

		/* (non-Javadoc)
		 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(UCSStoreItem o1, UCSStoreItem o2) {

			return Integer.valueOf(o1.globalSegmentNr).compareTo(o2.globalSegmentNr);
		}
    }

    /**
     * Sorted CONTRL errors: service-level errors in arrival order and per-message UCM entries
     * ordered by key.
     */
    private class ErrorMessageStore {

    	private List<InfoItem> fileLevelErrors = new ArrayList<ReplyConfig.InfoItem>();
    	private Map<Integer, UCMStoreItem> errorsUCM = new TreeMap<Integer, UCMStoreItem>();

        public ErrorMessageStore() {

        }

        public boolean hasFileErrors() {

        	return !fileLevelErrors.isEmpty();
        }

        public InfoItem getFirstFileError() {

        	return fileLevelErrors.get(0);
        }

        /**
         * True when any file-level error or any message entry exists; hasFileErrors alone ignores
         * the messages.
         */
        public boolean hasErrors() {

        	if (fileLevelErrors != null && !fileLevelErrors.isEmpty())
        		return true;

        	if (!errorsUCM.isEmpty())
        		return true;

        	return false;
        }

        /**
         * Without a message ancestor the error is file-level, named only when its segment is UNA,
         * UNB or UNZ. Otherwise it is looked up by the message's global segment number, and a new
         * entry is stored under its UNH segment's number, or -1 when no UNH is found.
         */
        public void add(MessageData parentMessage, ISegmentData parentSegment, EdifactDataException e) throws EdifactException {

        	//FIXME Check: order and size as expected?
    		if (parentMessage == null) {

    			String serviceSegment = null;
    			if (parentSegment != null && StringTools.in(parentSegment.getName(), new String[]{"UNA", "UNB" , "UNZ"})) {

    				serviceSegment = parentSegment.getName();
    			}

    			fileLevelErrors.add(new InfoItem(serviceSegment, e));
    		} else {

    			UCMStoreItem ucm = errorsUCM.get(parentMessage.getGlobalSegmentNr());
    			if (ucm == null) {

    				ISegmentData o = null;
    				if (parentSegment != null && "UNH".equals(parentSegment.getName())) {

    					o = parentSegment;
    				} else
    					o = parentMessage.getSegmentUNH();

    				ucm = new UCMStoreItem(o);
    				int index = o != null ? o.getGlobalSegmentNr() : -1;
    				errorsUCM.put(index, ucm);
    			}
    			ucm.add(parentSegment, e);
    		}
        }
    }

    private String getCustomExportAdressenTyp(String address) {
    	if (StringTools.isNotNull(address)) {
	    	if (address.startsWith("[")) {
		    	int i = address.indexOf("]");
		    	if (i > -1) {
		    		String typ = address.substring(1, i);
		    		if (typ.length() <= 10)
		    			return typ.toUpperCase();
		    	}
	    	}
    		if (StringTools.startsWithIgnoreCase(address, "ftp://"))
    			return "FTP";
    	}
    	return "MEX";
    }

}
