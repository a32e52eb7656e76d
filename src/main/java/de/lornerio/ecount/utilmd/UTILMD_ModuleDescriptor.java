/*
 * Connects UTILMD support to the EDIFACT framework. The constructor resolves licensing and the
 * field store. getDataViews trims the format-version value list and returns the view tree, which
 * is empty when unlicensed. createMessageHandler and writeXmlMessage cover reading and writing
 * UTILMD messages. getCompositeMessageDef and getMessageDescriptorManager supply the message
 * definitions. The constructor's field store utmCnst is shared by the value-list trimming and by
 * the writer's version text.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilmd.csv.impl.SimpleCsv2Utilmd;
import de.lornerio.ecount.utilmd.exportfilter.ExportFilter_UTILMD;
import de.lornerio.ecount.utilmd.views.UMD_RECORD_View;
import de.lornerio.ecount.utilmd.views.UTILMD_View;
import de.lornerio.ecount.utilmd.views.UTL_View;
import de.lornerio.ecount.utilmd.views.UTMK_View;
import de.lornerio.ecount.utilmd.views.UTMPD_View;
import de.lornerio.ecount.utilmd.views.UTM_ABLESEKARTE_View;
import de.lornerio.ecount.utilmd.views.UTM_ABR_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_KOMM_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_LOKATIONEN_View;
import de.lornerio.ecount.utilmd.views.UTM_MDL_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_MDRG_View;
import de.lornerio.ecount.utilmd.views.UTM_MSB_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_MST_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_NNA_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_OBIS_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_SMARTMETER_GW_View;
import de.lornerio.ecount.utilmd.views.UTM_STEUERBOXEN_View;
import de.lornerio.ecount.utilmd.views.UTM_TECH_STE_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_TERMINE_View;
import de.lornerio.ecount.utilmd.views.UTM_WANDLER_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_ZAEHLER_DATEN_View;
import de.lornerio.ecount.utilmd.views.UTM_ZAEHLPUNKT_DATEN_View;
import de.lornerio.ecount.utilmd.views.ViewParam;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.I_EdifactModuleDescriptor2;
import de.lornerio.edifact.gui.I_DataView;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.gui.I_InputFileFilter;
import de.lornerio.edifact.messagetypeprocessor.MessageTypeManager;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorManager;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Moduldeskriptor für UTILMD-Nachrichten.
 */
public class UTILMD_ModuleDescriptor implements I_EdifactModuleDescriptor2 {
	/**
	 * Filled once in the constructor with the single CSV filter; getInputFileFilters returns an
	 * iterator over this list itself, not over a copy.
	 */
	private Collection<I_InputFileFilter> inputFileFilters = new ArrayList<I_InputFileFilter>(1);

	/**
	 * True when any of three license keys is valid: the module key, then the GAS variant, then the
	 * STROM variant. Later keys are queried only while no earlier key is valid, e.g. if GAS is
	 * valid, STROM is never asked.
	 */
	private boolean utilmdLicensed;
	/**
	 * Independent of utilmdLicensed; it is only passed into the ViewParam shared by all views.
	 */
	private final boolean reqFieldsLicensed;

	private final EcountContext ctx;

	/**
	 * Field store for the constructor's context. getDataViews overrides its headerFormatVersion
	 * value list, and writeXmlMessage takes its U51 version text from it.
	 */
	private final UTILMD_FieldStore utmCnst;

	public UTILMD_ModuleDescriptor( EcountContext ctx ) throws LicenseException {
		this.ctx = ctx;
		this.utmCnst = UTILMD_FieldStore.getInstance(ctx);
		inputFileFilters.add(new SimpleCsv2Utilmd());

		LicenseManager lic = ctx.getLicenseManager();
		this.utilmdLicensed = lic
				.getLicenseState("EDIFACT.UTILMD_MODULE") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
		if(!this.utilmdLicensed) { //UTILMD-Lizenzen für Gas/Strom
			this.utilmdLicensed = lic
					.getLicenseState("EDIFACT.UTILMD_MODULE.GAS") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
			if(!this.utilmdLicensed) {
				this.utilmdLicensed = lic
					.getLicenseState("EDIFACT.UTILMD_MODULE.STROM") == LicenseManager.LICENSE_STATE.VALID_LICENSE;
			}
		}
		// This check compares against LicenseManager.VALID_LICENSE, whereas the three module
		// checks above compare against LICENSE_STATE.VALID_LICENSE.
		this.reqFieldsLicensed = lic
				.getLicenseState("EDIFACT.UTILMD_MODULE.REQ_FIELDS") == LicenseManager.VALID_LICENSE;
	}

	@Override public Iterator<I_DataView> getDataViews(
			I_ApplicationService pAppSvc) {
		Collection<I_DataView> cRet = new ArrayList<I_DataView>();

		// Without a license a warning is printed and an empty iterator is returned, so no views
		// are built and the value list is not trimmed.
		if(!this.utilmdLicensed) {
			pAppSvc.getProtocol().printWarning("Keine gültige Lizenz für UTILMD-Modul gefunden");
			return cRet.iterator();
		}

		//Nur bekannte UTILMD-Versionen in der Werteliste belassen
		Collection<LovEntry> filteredLov = new ArrayList<LovEntry>();
		UTILMD_Version.UTILMD_VERSION[] allVersions = UTILMD_Version.UTILMD_VERSION.values();
		// Keyed by getId so that value-list codes can be looked up. If two versions share an id,
		// the later one replaces the earlier, which is harmless because only the key's presence is
		// tested.
		Map<String,UTILMD_Version.UTILMD_VERSION> versionsById = new TreeMap<String,UTILMD_Version.UTILMD_VERSION>();
		for (int i = 0; i < allVersions.length; i++) {
			versionsById.put( allVersions[i].getId(), allVersions[i]);
		}
		Iterator<LovEntry> it = this.utmCnst.headerFormatVersion.getLOV();
		while (it.hasNext()) {
			LovEntry e = it.next();
			// An entry whose code matches no known version id gets null here and is dropped from
			// the list given to overrideLOV.
			UTILMD_Version.UTILMD_VERSION v = versionsById.get(e.code);
			if(v != null) {
				filteredLov.add(e);
			}
		}
		this.utmCnst.headerFormatVersion.overrideLOV(filteredLov);


		// The text resources and the field store for the views come from the application service,
		// not from the constructor's context.
		UTILMD_TextResources utr = UTILMD_TextResources.getInstance(pAppSvc);
		UTILMD_FieldStore fs = UTILMD_FieldStore.getInstance(pAppSvc);
		ViewParam param = new ViewParam(utr, pAppSvc, reqFieldsLicensed, fs);
		// The parent view is added first, and each of the 21 following views receives it as
		// parent; the iterator yields the views in the order they are added.
		UTILMD_View parent = new UTILMD_View(param);
		cRet.add(parent);

		cRet.add(new UMD_RECORD_View(param, parent));
		cRet.add(new UTM_LOKATIONEN_View(param, parent));
		cRet.add(new UTM_ZAEHLPUNKT_DATEN_View(param, parent));
		cRet.add(new UTM_OBIS_DATEN_View(param, parent));
		cRet.add(new UTM_ZAEHLER_DATEN_View(param, parent));
		cRet.add(new UTM_WANDLER_DATEN_View(param, parent));
		cRet.add(new UTM_KOMM_DATEN_View(param, parent));
		cRet.add(new UTM_TECH_STE_DATEN_View(param, parent));
		cRet.add(new UTM_MDL_DATEN_View(param, parent));
		cRet.add(new UTM_MSB_DATEN_View(param, parent));
		cRet.add(new UTM_MST_DATEN_View(param, parent));
		cRet.add(new UTM_ABLESEKARTE_View(param, parent));
		cRet.add(new UTM_STEUERBOXEN_View(param, parent));
		cRet.add(new UTM_SMARTMETER_GW_View(param, parent));
		cRet.add(new UTL_View(param, parent));
		cRet.add(new UTM_TERMINE_View(param, parent));
		cRet.add(new UTMPD_View(param, parent));
		cRet.add(new UTMK_View(param, parent));
		cRet.add(new UTM_NNA_DATEN_View(param, parent));
		cRet.add(new UTM_ABR_DATEN_View(param, parent));
		cRet.add(new UTM_MDRG_View(param, parent));

		return cRet.iterator();
	}

	/**
	 * Über die Methode <code>registerMessageTypes</code>
	 * werden die Nachrichtentypen angemeldet, die der Prozessor beim
	 * Einlesen von Nachrichten erkennen soll.
	 *
	 * @param messageTypeManager
	 * @throws EdifactException
	 */
	@Override public void registerMessageTypes(MessageTypeManager messageTypeManager) throws EdifactException {
	}

	@Override public IMessageHandler createMessageHandler(EcountContext ctx,
			EDIFACT ediElem, IEDIFACT_FileData ediFile,
			MessageDescriptor msgDesc, TreeProperties prop)
			throws EdifactException {

		// Only a descriptor named exactly "UTILMD" gets a handler; for any other name, null is
		// returned.
		if(msgDesc.getName().equals("UTILMD")) {
			return new UTILMD_MessageHandler(ctx, ediElem, ediFile, msgDesc, prop);
		}
		else {
			return null;
		}
	}

	@Override public String getMessageElementName() {
		return "UTILMD";
	}

	@Override public Element createMessageElement() {
		return new UTILMD();
	}

	@Override public void writeXmlMessage(Element xmlElement,
			EDIFACT_OutputFile ediFile, String unhRef, String bgmRef)
					throws EdifactException, XMLException, IOException {
		try {
			// The writer is always built with the U51 version text from utmCnst, and each message
			// is written with that version.
			UTILMD_Writer w = new UTILMD_Writer(this.ctx, ediFile, this.utmCnst.getVersionText(UTILMD_Version.UTILMD_VERSION.U51) /* = version*/, true, false);

			// Any element other than a UTILMD fails this cast with a ClassCastException before
			// anything is written.
			UTILMD utilmd = (UTILMD) xmlElement;

			// The steps run in a fixed order: header with bgmRef and unhRef, then the UTL list,
			// then one addMeldung per UMD_RECORD in element order.
			w.addNachricht(utilmd, bgmRef, unhRef);

			//Optionalelemente
			w.addListe(utilmd.getUTL());

			//UMD_RECORD...
			for(UMD_RECORD rec : utilmd.getElems_UMD_RECORD()) {
				w.addMeldung(rec);
			}
		} catch(ParseException e) {
			// A ParseException from the writer is wrapped so that callers only see the declared
			// exception types.
			throw new EdifactException(e);
		}
	}

	@Override
	public String getModuleName() {
		return "UTILMD";
	}

	@Override public InputStream getCompositeMessageDef(String specType,
			String specName, String messageName) throws IOException {
		// Comparison ignores case: message UTILMD with spec type D and spec name 04B or 11A
		// selects a bundled XML definition. The file is resolved relative to
		// UTILMD_MessageDescriptorManager's package, and getResourceAsStream yields null if it is
		// absent. Every other combination returns null.
		if(messageName.equalsIgnoreCase("UTILMD") && specType.equalsIgnoreCase("D")) {
			if(specName.equalsIgnoreCase("04B")) {
				return UTILMD_MessageDescriptorManager.class.getResourceAsStream("messagedef/D04B_CMDC_UTILMD.xml");
			}
			else if(specName.equalsIgnoreCase("11A")) {
				return UTILMD_MessageDescriptorManager.class.getResourceAsStream("messagedef/D11A_CMDC_UTILMD.xml");
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}

	@Override public Iterator<I_InputFileFilter> getInputFileFilters() {
		return this.inputFileFilters.iterator();
	}

	@Override
	public I_ExportFilter[] getExportFilters() {
		Collection<I_ExportFilter> cRet = new ArrayList<I_ExportFilter>();

		//Nach Version sortieren
		Comparator<UTILMD_Version.UTILMD_VERSION> versionSorter = new Comparator<UTILMD_Version.UTILMD_VERSION>() {
			@Override
			public int compare(UTILMD_Version.UTILMD_VERSION o1, UTILMD_Version.UTILMD_VERSION o2) {
				// Sorts by descending iVersion, e.g. with iVersion 51 and 52, compare(v51, v52) is
				// 52 - 51 = 1, so v52 comes first.
				return o2.iVersion - o1.iVersion;
			}
		};
		// The TreeSet treats versions with equal iVersion as duplicates, so only the first of them
		// that is added is kept.
		Set<UTILMD_Version.UTILMD_VERSION> versions = new TreeSet<UTILMD_Version.UTILMD_VERSION>(versionSorter);
		for(UTILMD_Version.UTILMD_VERSION v : UTILMD_Version.UTILMD_VERSION.values()) {
			versions.add(v);
		}

		// A single export filter receives all versions, newest iVersion first.
		cRet.add(new ExportFilter_UTILMD(versions.toArray(new UTILMD_Version.UTILMD_VERSION[versions.size()])));

		return cRet.toArray(new I_ExportFilter[cRet.size()]);
	}

	@Override
	public MessageDescriptorManager getMessageDescriptorManager() throws EdifactException {
		// Resolved from the constructor's context on each call rather than cached in this
		// descriptor.
		return UTILMD_MessageDescriptorManager.getInstance(ctx);
	}
}
