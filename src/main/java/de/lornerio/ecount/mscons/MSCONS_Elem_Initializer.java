/*
 * Wraps one MSCONS XML element and fixes the message version the parser works with. The
 * constructor picks the version once: the forced version first, then the default, then the version
 * current on the context's system date. It also derives two version flags from that version. The
 * getters read header attributes of the wrapped element on each call. The date getters parse
 * attribute strings, hand parse failures to the file's error handler as warnings, and return null
 * if that handler returns. updateMSCONS swaps the wrapped element but keeps the version and flags
 * computed at construction.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.util.Date;

/**
 * Diese KLasse holt sich alle BasisDataItems aus dem uebergebenen
 * MSCONS-Datenelement, welche fuer den Parser (und andere) benoetigt werden.
 * 
 */
class MSCONS_Elem_Initializer {

	/**
	 * Not final, so updateMSCONS can replace it; every attribute getter reads through this field
	 * and sees the replacement at once.
	 */
	private MSCONS msconsElem;

	/**
	 * Within this class it is used only to reach the error handler when a date attribute cannot be
	 * parsed.
	 */
	protected final IEDIFACT_FileData ediFile;

	private final MSCONS_Version version;

	/**
	 * Supplies the system date used for the fallback version and for the default document date.
	 */
	private final RefDate refDate;
	
	private final boolean from23c;
	
	private final boolean from24a;

	/**
	 * Standardkonstruktor.
	 * 
	 * @param ctx
	 * @param ediFile
	 * @param msconsElem
	 * @param defaultVersion
	 *            wird verwendet, wenn keine forceVersion angegeben ist
	 * @param forceVersion
	 *            hat Vorrang vor allen anderen Versionen
	 * 
	 * @throws EdifactException
	 */
	MSCONS_Elem_Initializer(EcountContext ctx, IEDIFACT_FileData ediFile, MSCONS msconsElem, MSCONS_Version defaultVersion,
			MSCONS_Version forceVersion) throws EdifactException {
		this.msconsElem = msconsElem;
		this.ediFile = ediFile;
		refDate = RefDate.getInstance(ctx);
		// With forceVersion null and defaultVersion set, defaultVersion wins; the system date is
		// consulted only when both are null.
		if (forceVersion != null)
			version = forceVersion;
		else if (defaultVersion != null)
			version = defaultVersion;
		else
			version = MSCONS_Version.getCurrent(refDate.getSysDate());
		
		// from24a is evaluated only inside this branch, so it is never true while from23c is
		// false; both stay fixed for the object's lifetime.
		if (version.ge(MSCONS_Version.MSCONS_2_3c)) {
			from23c = true;
			from24a = version.ge(MSCONS_Version.MSCONS_2_4a);
		}
		else {
			from23c = false;
			from24a = false;
		}
	}

	public MSCONS getBaseElement() {
		return msconsElem;
	}

	public String getSenderName() {
		return msconsElem.getAtt_ABSENDER_NAME();
	}

	public String getSenderStreet() {
		return msconsElem.getAtt_ABSENDER_STRASSE();
	}

	public String getSenderCity() {
		return msconsElem.getAtt_ABSENDER_ORT();
	}

	public String getSenderZipCode() {
		return msconsElem.getAtt_ABSENDER_PLZ();
	}
	
	public String getSenderState() {
		return msconsElem.getAtt_ABSENDER_BUNDESLAND();
	}

	public String getSenderCounty() {
		return msconsElem.getAtt_ABSENDER_LAND();
	}

	String getSenderAnspName() {
		return msconsElem.getAtt_ANSP_NAME();
	}

	String getSenderAnspTel() {
		return msconsElem.getAtt_ANSP_TEL();
	}

	String getSenderAnspTel2() {
		return msconsElem.getAtt_ANSP_TEL2();
	}

	String getSenderAnspMob() {
		return msconsElem.getAtt_ANSP_MOB();
	}

	String getSenderAnspFax() {
		return msconsElem.getAtt_ANSP_FAX();
	}

	String getSenderId() {
		return msconsElem.getAtt_ABSENDER_ID();
	}

	String getSenderIdType() {
		return msconsElem.getAtt_ABSENDER_ID_TYP();
	}

	String getSenderAnspEmail() {
		return msconsElem.getAtt_ANSP_EMAIL();
	}

	public String getReceiverName() {
		return msconsElem.getAtt_EMPFAENGER_NAME();
	}

	public String getReceiverStreet() {
		return msconsElem.getAtt_EMPFAENGER_STRASSE();
	}

	public String getReceiverCity() {
		return msconsElem.getAtt_EMPFAENGER_ORT();
	}

	public String getReceiverZipCode() {
		return msconsElem.getAtt_EMPFAENGER_PLZ();
	}
	
	String getReceiverId() {
		return msconsElem.getAtt_EMPFAENGER_ID();
	}

	String getReceiverIdType() {
		return msconsElem.getAtt_EMPFAENGER_ID_TYP();
	}

	public String getReceiverState() {
		return msconsElem.getAtt_EMPFAENGER_BUNDESLAND();
	}

	public String getReceiverCounty() {
		return msconsElem.getAtt_EMPFAENGER_LAND();
	}

	public String getBGM_Ref() {
		return msconsElem.getAtt_BGM_REF();
	}

	public String getUNH_Ref() {
		return msconsElem.getAtt_UNH_REF();
	}

	public String getDocFunct() {
		// The string "9" is passed to nvl as the fallback for the document function attribute;
		// isStorno compares the raw attribute against "1", not this defaulted value.
		return StringTools.nvl(msconsElem.getAtt_DOC_FUNCT(), "9");
	}

	public Date getDocDate() throws EdifactException {
		try {
			String docDate = msconsElem.getAtt_DOC_DATE();
			// When isNotNull rejects the attribute, the reference system date is returned instead
			// of parsing; only a present but unparseable string reaches the catch block.
			if (StringTools.isNotNull(docDate))
				return ElementUtility.string2DateTime(docDate);
			else
				return refDate.getSysDate();
		} catch (XMLException e) {
			// If the handler's warning returns normally, execution falls through to return null,
			// so callers must cope with a null date.
			ediFile.getErrorHandler().warning(
					new EdifactException("Invalid doc date "
							+ msconsElem.getAtt_DOC_DATE(), e));
		}
		return null;
	}

	public boolean isStorno() {
		return StringTools.eq(msconsElem.getAtt_DOC_FUNCT(), "1");
	}

	public String getDocRef() {
		return msconsElem.getAtt_REQDOC_REF();
	}

	public Date getDocRefDate() throws EdifactException {
		try {
			// Unlike getDocDate, there is no fallback to the system date: the attribute string
			// goes straight to the parser, and a parse failure becomes a warning with a null
			// result.
			return ElementUtility.string2DateTime(msconsElem
					.getAtt_REQDOC_REF_DAT());
		} catch (XMLException e) {
			ediFile.getErrorHandler().warning(
					new EdifactException("Invalid ref date "
							+ msconsElem.getAtt_REQDOC_REF_DAT(), e));
		}
		return null;
	}

	String getMsconsRef() {
		return msconsElem.getAtt_MSCONS_REF();
	}

	Date getMsconsRefDate() throws EdifactException {
		try {
			// Same parse-and-warn pattern as getDocRefDate, applied to the MSCONS reference date
			// attribute.
			return ElementUtility.string2DateTime(msconsElem
					.getAtt_MSCONS_REF_DAT());
		} catch (XMLException e) {
			ediFile.getErrorHandler().warning(
					new EdifactException("Invalid ref date "
							+ msconsElem.getAtt_MSCONS_REF_DAT(), e));
		}
		return null;
	}

	String getPruefIdentifikator() {
		return msconsElem.getAtt_PRUEF_IDENTIFIKATOR();
	}
	
	String getVersionString() {
		// Taken from the resolved version, not from an attribute, so it does not change after
		// updateMSCONS.
		return version.getEdifactIdentifier();
	}
	
	MSCONS_Version getVersion() {
		return version;
	}

	public String getSg1Dtm293() {
		return msconsElem.getAtt_VERSION_MMMA();
	}
	
	public String getSG1_RFF_Z30() {
		return msconsElem.getAtt_RFF_SDA();
	}
	
	public void updateMSCONS(MSCONS msconsElem) {
		// Only the element is swapped; version, from23c and from24a keep the values computed in
		// the constructor.
		this.msconsElem = msconsElem; 

	}

	public boolean isFrom23c() {
		return from23c;
	}

	public boolean isFrom24a() {
		return from24a;
	}
	
}
