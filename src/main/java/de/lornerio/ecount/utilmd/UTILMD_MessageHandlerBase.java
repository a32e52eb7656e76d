/*
 * Reads NAD party and address segments of UTILMD messages into target fields through the element
 * locators in loc, and serves as the shared superclass of the UTILMD message handlers.
 * initLocators builds loc from the file data and the message descriptor, and every reader
 * dereferences it, so it must run before any readNAD* call. The readNAD_UD, _EO, _DP and _Z04
 * readers write into a UMD_RECORD using fixed fields of a UTILMD_FieldStore. The two readNAD
 * overloads take their field specs as parameters and write into any ECOUNT_Element. setVersion
 * supplies the version that the second overload checks the Person/Firma field against.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

/**
 * Gemeinsame Basis der UTILMD-Nachrichtenhandler, u.a. zum Einlesen der NAD-Segmente.
 */
abstract class UTILMD_MessageHandlerBase extends AbstractMessageHandler {
	/**
	 * Stays null until initLocators runs; any reader called earlier fails with a
	 * NullPointerException on the first loc access.
	 */
	protected UTILMD_Locator loc;
	/**
	 * Null until setVersion; the second readNAD overload passes it unchanged to isValidFor, even
	 * when it is still null.
	 */
	protected UTILMD_Version.UTILMD_VERSION version = null;
	/**
	 * Only ever switched to true, by determineTSIMSG; nothing in this class resets it.
	 */
	protected boolean isTSIMSG = false;
	protected VersionInfo ver;

	protected UTILMD_MessageHandlerBase(EcountContext ctx,
			IEDIFACT_FileData ediFile, DTMUtil dtmUtil) throws EdifactException {
		super(ctx, ediFile, dtmUtil);
	}

	protected UTILMD_MessageHandlerBase(IEDIFACT_FileData ediFile, DTMUtil dtmUtil)
			throws EdifactException {
		super(ediFile, dtmUtil);
	}

	/**
	 * Keeps the superclass version, the local copy and a fresh VersionInfo in step; assigning
	 * version directly would leave ver describing the old version.
	 */
	protected void setVersion(UTILMD_Version.UTILMD_VERSION version) {
		super.setVersion(version);
		this.version = version;
		ver = new VersionInfo(version);
	}
	
	@Override protected void initLocators(MessageDescriptor msgDesc)
			throws EdifactException {
		// Replaces any earlier locator set, so loc always matches the descriptor passed last.
		loc = new UTILMD_Locator(super.fileData, msgDesc);
	}

	/**
	 * Copies the name elements C080 3036a to 3036e and 3045 into the Knd fields of the record;
	 * only 3036a and 3045 are passed with the flag true.
	 */
	protected void readNAD_UD(SegmentData nad, UMD_RECORD umdRecord,
			UTILMD_FieldStore fieldStore) throws XMLException, EdifactException {
		getSetCheckField(fieldStore.fieldKndName, umdRecord, nad, loc.NAD_C080_3036a, true);
		getSetCheckField(fieldStore.fieldKndName2, umdRecord, nad,loc.NAD_C080_3036b, false);
		getSetCheckField(fieldStore.fieldKndName3, umdRecord, nad,loc.NAD_C080_3036c, false);
		getSetCheckField(fieldStore.fieldKndName4, umdRecord, nad,loc.NAD_C080_3036d, false);
		getSetCheckField(fieldStore.fieldKndTitel, umdRecord, nad, loc.NAD_C080_3036e, false);
		getSetCheckField(fieldStore.fieldKndFirmaPerson, umdRecord, nad,loc.NAD_C080_3045, true);
	}

	/**
	 * Uses the same name mapping as readNAD_UD but writes into the Asn fields, and then also reads
	 * the address elements.
	 */
	protected void readNAD_EO(SegmentData nad, UMD_RECORD umdRecord,
			UTILMD_FieldStore fieldStore) throws XMLException, EdifactException {
		getSetCheckField(fieldStore.fieldAsnName, umdRecord, nad, loc.NAD_C080_3036a, true);
		getSetCheckField(fieldStore.fieldAsnName2, umdRecord, nad, loc.NAD_C080_3036b, false);
		getSetCheckField(fieldStore.fieldAsnName3, umdRecord, nad, loc.NAD_C080_3036c, false);
		getSetCheckField(fieldStore.fieldAsnName4, umdRecord, nad, loc.NAD_C080_3036d, false);
		getSetCheckField(fieldStore.fieldAsnTitel, umdRecord, nad, loc.NAD_C080_3036e, false);
		getSetCheckField(fieldStore.fieldAsnFirmaPerson, umdRecord, nad, loc.NAD_C080_3045, true);
		
		String c059_3042a = nad.getData(loc.NAD_C059_3042a);
		String c059_3042b = nad.getData(loc.NAD_C059_3042b);

		// The literal is the receiver, so a null first street element never matches. On an exact,
		// case-sensitive "Postfach" match, 3042b goes into Psf, and house number and Ortsteil are
		// not read at all.
		if ("Postfach"
				.equals(c059_3042a)) {
			fieldStore.fieldAsnPsf.setAtt(umdRecord, c059_3042b);
		} else {
			// A missing first element, as StringTools.isNull judges it, is reported through
			// mandatoryFieldError and Str stays unset, but Hnr and Ortsteil below are still read.
			if (StringTools.isNull(c059_3042a)) {
				mandatoryFieldError(nad, loc.NAD_C059_3042a);
			}
			else {
				String value;
				value = c059_3042a;
				if(StringTools.isNotNull(c059_3042b)) {
					// The two street parts are joined without a separator, e.g. "Lange Stra" and
					// "sse" give "Lange Strasse"; a missing second part leaves the first as it is.
					value += c059_3042b;
				}
				fieldStore.fieldAsnStr.setAtt(umdRecord,  value);
			}
			
			getSetCheckField(fieldStore.fieldAsnHnr, umdRecord, nad, loc.NAD_C059_3042c, false);
			getSetCheckField(fieldStore.fieldAsnOrtsteil, umdRecord, nad,
					loc.NAD_C059_3042d, false);
		}
		// Ort, Plz and Land are read in both branches; Ort and Land are passed the flag true and
		// Plz false.
		getSetCheckField(fieldStore.fieldAsnOrt, umdRecord, nad, loc.NAD_3164, true);
		getSetCheckField(fieldStore.fieldAsnPlz, umdRecord, nad, loc.NAD_3251, false);
		getSetCheckField(fieldStore.fieldAsnLand, umdRecord, nad, loc.NAD_3207, true);
	}

	/**
	 * Has no "Postfach" branch: both C059 street elements always go to the Ls street field, and
	 * Plz is passed the flag true, unlike in the EO and Z04 readers.
	 */
	protected void readNAD_DP(SegmentData nad, UMD_RECORD umdRecord,
			UTILMD_FieldStore fieldStore) throws XMLException, EdifactException {
		// All five C058 3124 elements are handed to one setAtt call for the single Zusatz field.
		setAtt(fieldStore.fieldLsZusatz, umdRecord, nad, new DataElementLocator[] {
				loc.NAD_C058_3124a,
				loc.NAD_C058_3124b, loc.NAD_C058_3124c, loc.NAD_C058_3124d, loc.NAD_C058_3124e });
		
		setAtt(fieldStore.fieldLsStr, umdRecord, nad, new DataElementLocator[] {
				loc.NAD_C059_3042a,
				loc.NAD_C059_3042b});
		
		setAtt(fieldStore.fieldLsHnr, umdRecord, nad, new DataElementLocator[] {
				loc.NAD_C059_3042c});
		
		setAtt(fieldStore.fieldLsOrtTeil, umdRecord, nad, new DataElementLocator[] {
				loc.NAD_C059_3042d});
		
		getSetCheckField(fieldStore.fieldLsOrt, umdRecord, nad, loc.NAD_3164, true);
		getSetCheckField(fieldStore.fieldLsPlz, umdRecord, nad, loc.NAD_3251, true);
		getSetCheckField(fieldStore.fieldLsLand, umdRecord, nad, loc.NAD_3207, true);
	}

	/**
	 * Address-only counterpart of readNAD_EO that writes Knd fields; it reads no name elements,
	 * and readNAD_UD fills the Knd name fields.
	 */
	protected void readNAD_Z04(SegmentData nad, UMD_RECORD umdRecord,
			UTILMD_FieldStore fieldStore) throws XMLException, EdifactException {
		String c059_3042a = nad.getData(loc.NAD_C059_3042a);
		String c059_3042b = nad.getData(loc.NAD_C059_3042b);

		if ("Postfach".equals(c059_3042a)) {
			fieldStore.fieldKndPsf.setAtt(umdRecord, c059_3042b);
		} else {
			if (StringTools.isNull(c059_3042a)) {
				mandatoryFieldError(nad, loc.NAD_C059_3042a);
			}
			else {
				String value;
				value = c059_3042a;
				if(StringTools.isNotNull(c059_3042b)) {
					value += c059_3042b;
				}
				fieldStore.fieldKndStr.setAtt(umdRecord, value);
			}
			
			getSetCheckField(fieldStore.fieldKndHnr, umdRecord, nad, loc.NAD_C059_3042c, false);
			getSetCheckField(fieldStore.fieldKndOrtsteil, umdRecord, nad, loc.NAD_C059_3042d, false);
		}
		getSetCheckField(fieldStore.fieldKndOrt, umdRecord, nad, loc.NAD_3164, true);
		getSetCheckField(fieldStore.fieldKndPlz, umdRecord, nad, loc.NAD_3251, false);
		getSetCheckField(fieldStore.fieldKndLand, umdRecord, nad, loc.NAD_3207, true);
	}

	/**
	 * A generic form of readNAD_DP that takes its target element and field specs from the caller;
	 * unlike the next overload, it checks no parameter for null.
	 */
	protected void readNAD(SegmentData nad,
			ECOUNT_Element mstElem,
			I_EDIFACT_FieldSpec str, I_EDIFACT_FieldSpec hnr,
			I_EDIFACT_FieldSpec ort, I_EDIFACT_FieldSpec ortsteil,
			I_EDIFACT_FieldSpec plz, I_EDIFACT_FieldSpec land,
			I_EDIFACT_FieldSpec zusatz) throws XMLException, EdifactException
	{
		//Zusatz
		setAtt(zusatz, mstElem, nad, new DataElementLocator[] {
				loc.NAD_C058_3124a,
				loc.NAD_C058_3124b, loc.NAD_C058_3124c, loc.NAD_C058_3124d, loc.NAD_C058_3124e });
		
		//Str
		setAtt(str, mstElem, nad, new DataElementLocator[] {
				loc.NAD_C059_3042a,
				loc.NAD_C059_3042b});
		
		//Hnr
		setAtt(hnr, mstElem, nad, new DataElementLocator[] {
				loc.NAD_C059_3042c});
		
		//Ortsteil
		setAtt(ortsteil, mstElem, nad, new DataElementLocator[] {
				loc.NAD_C059_3042d});
		
		//Ort
		getSetCheckField(ort, mstElem, nad, loc.NAD_3164, true);
		
		//Plz
		getSetCheckField(plz, mstElem, nad, loc.NAD_3251, true);
		
		//Land
		getSetCheckField(land, mstElem, nad, loc.NAD_3207, true);
	}
	
	/**
	 * Any spec may be null to skip its part. The name and title results decide the flag for
	 * Person/Firma, and the street block is replaced by Psf when the first street element reads
	 * "Postfach".
	 */
	protected void readNAD(SegmentData nad,
			ECOUNT_Element currentMeld,
			I_EDIFACT_FieldSpec fieldName,
			I_EDIFACT_FieldSpec fieldName2,
			I_EDIFACT_FieldSpec fieldTitel,
			I_EDIFACT_FieldSpec fieldPsf,
			I_EDIFACT_FieldSpec fieldPersonFirma,
			I_EDIFACT_FieldSpec fieldStr,
			I_EDIFACT_FieldSpec fieldHnr,
			I_EDIFACT_FieldSpec fieldHnr2,
			I_EDIFACT_FieldSpec fieldOrt,
			I_EDIFACT_FieldSpec fieldOrtTeil,
			I_EDIFACT_FieldSpec fieldPlz,
			I_EDIFACT_FieldSpec fieldLand
	) throws XMLException, EdifactException {
		
		// The same limit of 35 is passed to each of the three name and title setAtt calls; the
		// other setAtt calls in this method pass no override.
		int overrideMaxLength = 35;
		// Becomes true once any name or title setAtt call returns true. Example: fieldName null,
		// fieldName2's call false, fieldTitel's call true gives true for Person/Firma.
		boolean fieldPersonFirmaRequired = false;
		
		//Vorname/Name
		if(fieldName != null) {
			if(setAtt( fieldName, currentMeld, nad, overrideMaxLength,
					new DataElementLocator[] { loc.NAD_C080_3036a
							, loc.NAD_C080_3036b })) {
				fieldPersonFirmaRequired = true;
			}
		}
		
		//Vorname2
		if(fieldName2 != null) {
			if(setAtt( fieldName2, currentMeld, nad, overrideMaxLength,
					new DataElementLocator[] { loc.NAD_C080_3036c
							, loc.NAD_C080_3036d })) {
				fieldPersonFirmaRequired = true;
			}
		}
		
		//Titel
		if(fieldTitel != null) {
			if(setAtt( fieldTitel, currentMeld, nad, overrideMaxLength,
					new DataElementLocator[] { loc.NAD_C080_3036e })) {
				fieldPersonFirmaRequired = true;
			}
		}
	
		//Person/Firma
		if(fieldPersonFirma != null && fieldPersonFirma.isValidFor(version) ) {
			// Reached only when the spec exists and isValidFor the current version, so a spec that
			// is invalid for this version leaves 3045 unread.
			getSetCheckField(fieldPersonFirma, currentMeld, nad, loc.NAD_C080_3045, fieldPersonFirmaRequired, null);
		}
		

		// Anschrift, Postfach oder Straße
		if(fieldPsf != null && StringTools.eq(nad.getData( loc.NAD_C059_3042a ), "Postfach")) {
			setAtt( fieldPsf, currentMeld, nad, new DataElementLocator[] { loc.NAD_C059_3042b });
		} else {
			if(fieldStr != null) {
				setAtt( fieldStr, currentMeld, nad, new DataElementLocator[] { loc.NAD_C059_3042a, loc.NAD_C059_3042b });
			}
			
			if(fieldHnr != null) {
				setAtt( fieldHnr, currentMeld, nad, new DataElementLocator[] { loc.NAD_C059_3042c});
			}
			
			if(fieldHnr2 != null) {
				// fieldHnr2 reads 3042d, the element that the qualifier-specific readers put into
				// Ortsteil.
				setAtt( fieldHnr2, currentMeld, nad, new DataElementLocator[] { loc.NAD_C059_3042d});
			}
		}
		
		if(fieldOrt != null) {
			// Anschrift, Ort
			setAtt( fieldOrt, currentMeld, nad, new DataElementLocator[] { loc.NAD_3164 });
		}
		
		if(fieldOrtTeil != null) {
			// Anschrift, Ortsteil
			setAtt( fieldOrtTeil, currentMeld, nad, new DataElementLocator[] { loc.NAD_C058_3124a, loc.NAD_C058_3124b });
		}
		
		if(fieldPlz != null) {
			// Anschrift, Postleitzahl
			setAtt( fieldPlz, currentMeld, nad, new DataElementLocator[] { loc.NAD_3251 });
		}
		
		if(fieldLand != null) {
			// Anschrift, Land
			setAtt( fieldLand, currentMeld, nad, new DataElementLocator[] { loc.NAD_3207 } );	
		}
	}

	/**
	 * Only the exact value "Z02" sets the flag. Any other value, including null, leaves the
	 * current state, so once Z02 has been seen the handler stays flagged.
	 */
	protected void determineTSIMSG(String bgm_1001) {
		if("Z02".equals(bgm_1001)) {
			isTSIMSG = true;
		}
	}
}
