/*
 * Shared base for the UTILMD tree views. The constructor passes the view parameters to
 * AdvancedXmlDataView, with the current UTILMD version as the default message version, and keeps
 * the field store. Subclasses use the helpers here to find the effective message version,
 * switching to the complex "#C" variant when needed, and to map a tree element to its message or
 * record.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.ecount.utilmd.UTILMD_FieldStore;
import de.lornerio.ecount.utilmd.UTILMD_Version;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.Container;

/**
 * Abstract super class for all views, which provides some common convenience methods.
 */
abstract class Base_View extends AdvancedXmlDataView {
	/**
	 * Changed only when setFormatVersion receives a UTILMD_VERSION; any other version leaves the
	 * previous value here.
	 */
	protected UTILMD_Version.UTILMD_VERSION version;
	protected final UTILMD_FieldStore fs;

	protected Base_View(ViewParam p, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label, Container container, Base_View parent) {
		super(p.getEDITextResource(), p.getApplicationService(), fieldSpecs, xmlElementName, label, p.isReqFieldsEnabled(), container, UTILMD_Version.UTILMD_VERSION.getCurrent(p.getApplicationService()), p.getFieldStore());
		this.fs = p.getFieldStore();
		super.setParent(parent);
	}

	@Override
	protected void setFormatVersion(EDIFACT_MessageVersion ver) {
		UTILMD_Version uVer = (UTILMD_Version)ver;
		
		if (uVer != null && uVer instanceof UTILMD_Version.UTILMD_VERSION) {
			version = (UTILMD_Version.UTILMD_VERSION)uVer;
		}
		
		super.setFormatVersion(uVer);
	}
	
	/**
	 * Starts from the default version and replaces it with the parsed version text when that
	 * works. From U52 on, or when the caller marks the record as complex, the version code with
	 * "#C" appended is looked up. For example, a parsed U52 asks the store for its code plus "#C".
	 * If no such variant is registered, the plain version is returned.
	 */
	protected UTILMD_Version getFormatVersion(String versionString, boolean isComplex) {
		UTILMD_Version.UTILMD_VERSION ver = (UTILMD_Version.UTILMD_VERSION)defaultMessageVersion;
		
		// Any failure while parsing the text is swallowed, so a bad version attribute falls back
		// to the default version.
		if (versionString != null) try {
			ver = fs.getVersionFromText(versionString, ver); 
		} catch (Throwable th) {
		}

		if (ver.from(UTILMD_Version.UTILMD_VERSION.U52) || isComplex) {
			EDIFACT_MessageVersion complVer = fs.getVersionFromString(ver.getVersionCode() + "#C");
			if (complVer != null) {
				return (UTILMD_Version)complVer;
			}
		}
		return ver;
	}
	
	/**
	 * Detail elements sit two levels below the message (detail, record, message), and records sit
	 * one level below it. Other element types give null.
	 */
	protected Element getMsgElementFor(Element elem) {
		if (elem instanceof UTILMD) {
			return elem;
		} else if (elem instanceof UMD_RECORD) {
			return elem.getParent();
		} else if (elem instanceof UTM_ZAEHLPUNKT_DATEN || elem instanceof UTM_ZAEHLER_DATEN || elem instanceof UTM_OBIS_DATEN) {
			return elem.getParent().getParent();
		} else {
			return null;
		}
	}
	
	/**
	 * Returns the first record of a message, or the record itself. A message without records, or
	 * any other element, gives null.
	 */
	protected Element getRecElementFor(Element elem) {
		if (elem instanceof UTILMD) {
			UMD_RECORD[] records = ((UTILMD)elem).getElems_UMD_RECORD();
			if (records.length > 0) {
				return records[0];
			}
		} else if (elem instanceof UMD_RECORD) {
			return elem;
		}
		return null;
	}

}
