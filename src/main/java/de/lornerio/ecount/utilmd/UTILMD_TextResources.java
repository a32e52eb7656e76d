/*
 * Gathers the display texts of the UTILMD views as public final TextResource fields: a label plus
 * add and delete captions for each data block of a message record. All of them are looked up once
 * in the constructor from the context's TextResources under group 18. getInstance asks the
 * EcountContext for an existing instance while holding a lock on the context, and builds a new one
 * from that context when none is returned. The constructor first obtains the
 * EDIFACT_TextResources, then resolves each UTILMD text by a numeric id, a dotted key and a German
 * text. UTILMD_VERSION passes the same grpId when it looks up its version labels, so its resource
 * ids are numbered within this group too.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.EDIFACT_TextResources;

public class UTILMD_TextResources
{
	/**
	 * Group id passed with every lookup in this class and by UTILMD_VERSION.getVersionsLOV; the
	 * numeric ids below and the resIds of the version constants are all given within this group.
	 */
	public static final int grpId = 18;
	public static final String grpName = "UTILMD";

	/**
	 * Synchronizing on ctx keeps two threads with the same context from running the lookup and the
	 * null check at the same time; a null from ctx.getInstance leads to a fresh instance built
	 * from ctx, which is returned directly.
	 */
	public static UTILMD_TextResources getInstance(EcountContext ctx) {
		synchronized (ctx) {
			UTILMD_TextResources instance = ctx.getInstance(UTILMD_TextResources.class);
			if(instance == null) {
				instance = new UTILMD_TextResources(ctx);
			}
			return instance;
		}
	}
	
	/**
	 * EDIFACT-level texts fetched from the same context, reachable from this object next to the
	 * UTILMD ones.
	 */
	public final EDIFACT_TextResources etr;
	
	/**
	 * Fields come in Label/Add/Delete groups per data block; each is final, so the constructor
	 * must assign every one exactly once, and a new field needs its own getTextResource call there
	 * or the class does not compile.
	 */
	public final TextResource umdViewLabel;
	public final TextResource umdRecLabel;
	public final TextResource zptDatenLabel;
	public final TextResource obisDatenLabel;
	public final TextResource ablesekarteLabel;
	public final TextResource msbDatenLabel;
	public final TextResource mdlDatenLabel;
	public final TextResource mstDatenLabel;
	public final TextResource zaehlerDatenLabel;
	public final TextResource techSteDatenLabel;
	public final TextResource wdlDatenLabel;
	public final TextResource kommDatenLabel;
	
	/**
	 * Captions for adding a block to a record; all but ablesekarteDatenAdd have keys under
	 * UMD_RECORD_View, while that one uses UTM_ABLESEKARTE_View.
	 */
	public final TextResource zptDatenAdd;
	public final TextResource zaehlerDatenAdd;
	public final TextResource obisDatenAdd;
	public final TextResource wdlDatenAdd;
	public final TextResource kommDatenAdd;
	public final TextResource techSteDatenAdd;
	public final TextResource mdlDatenAdd;
	public final TextResource msbDatenAdd;
	public final TextResource mstDatenAdd;
	public final TextResource ablesekarteDatenAdd;

	/**
	 * Delete captions; umdRecDelete, with id 3, belongs to the record view itself, and the others
	 * belong to one data block each, keyed under that block's own view.
	 */
	public final TextResource umdRecDelete;
	public final TextResource zptDatenDelete;
	public final TextResource zaehlerDatenDelete;
	public final TextResource obisDatenDelete;
	public final TextResource wdlDatenDelete;
	public final TextResource kommDatenDelete;
	public final TextResource techSteDatenDelete;
	public final TextResource mdlDatenDelete;
	public final TextResource msbDatenDelete;
	public final TextResource mstDatenDelete;
	public final TextResource ablesekarteDatenDelete;
	
	/**
	 * The blocks from here on are declared as Label/Add/Delete triples and mostly get consecutive
	 * ids in the constructor, e.g. smartMeter with 1930 to 1932.
	 */
	public final TextResource sbLabel;
	public final TextResource sbAdd;
	public final TextResource sbDelete;
	
	public final TextResource smartMeterLabel;
	public final TextResource smartMeterAdd;
	public final TextResource smartMeterDelete;

	public final TextResource listeLabel;
	
	public final TextResource listeAdd;
	
	public final TextResource listeDelete;

	public final TextResource termineLabel;
	
	public final TextResource termineAdd;
	
	public final TextResource termineDelete;
	
	public final TextResource profilLabel;
	
	public final TextResource profilAdd;
	
	public final TextResource profilDelete;
	
	public final TextResource kundenLabel;
	
	public final TextResource kundenAdd;
	
	public final TextResource kundenDelete;
	
	public final TextResource nnaLabel;
	
	public final TextResource nnaAdd;
	
	public final TextResource nnaDelete;
	
	public final TextResource abrLabel;
	
	public final TextResource abrAdd;
	
	public final TextResource abrDelete;
	
	public final TextResource mdrdLabel;
	
	public final TextResource mdrdAdd;
	
	public final TextResource mdrdDelete;
	
	
	/**
	 * Uses ctx as the source of both the EDIFACT texts and the TextResources; each getTextResource
	 * call passes grpId, a numeric id, a dotted key ending in Label_Message, Label, Add,
	 * AddXxxData, DeleteRecord or Delete, and a German text.
	 */
	public UTILMD_TextResources (EcountContext ctx)
	{
		// Goes through EDIFACT_TextResources.getInstance with the same context instead of
		// constructing it, so it follows that class's own instance handling.
		etr = EDIFACT_TextResources.getInstance (ctx);
		TextResources tr = ctx.getTextResources ();

		// Ids 1 to 3 cover the message and record views; the data blocks below use 17, 18 and ids
		// from 1865 up to 1958.
		umdViewLabel = tr.getTextResource (grpId, 1, "UTILMD.UTILMD_View.Label_Message", "UTILMD-Nachricht");
		umdRecLabel = tr.getTextResource (grpId, 2, "UTILMD.UMD_RECORD_View.Label_Message", "UTILMD-Meldung");
		umdRecDelete = tr.getTextResource (grpId, 3, "UTILMD.UMD_RECORD_View.DeleteRecord", "Meldung Löschen");
		
		// Label texts of the per-block views; each key names the block's own view, e.g.
		// UTM_ZAEHLPUNKT_DATEN_View for zptDatenLabel.
		zptDatenLabel = tr.getTextResource(grpId, 1934, "UTILMD.UTM_ZAEHLPUNKT_DATEN_View.Label_Message", "Zählpunkt-Daten");
		zaehlerDatenLabel = tr.getTextResource(grpId, 1865, "UTILMD.UTM_ZAEHLER_DATEN_View.Label_Message", "Zähler-Daten");
		obisDatenLabel = tr.getTextResource(grpId, 1935, "UTILMD.UTM_OBIS_DATEN_View.Label_Message", "OBIS-Daten");
		wdlDatenLabel = tr.getTextResource(grpId, 1902, "UTILMD.UTM_WANDLR_DATEN_View.Label_Message", "Wandler/Mengenumwerter-Daten");
		kommDatenLabel = tr.getTextResource(grpId, 1903, "UTILMD.UTM_KOMM_DATEN_View.Label_Message", "Komm.-Einrichtungsdaten");
		techSteDatenLabel = tr.getTextResource(grpId, 1904, "UTILMD.UTM_TECH_STE_DATEN_View.Label_Message", "Daten der tech. Steuereinrichtung");
		mdlDatenLabel = tr.getTextResource(grpId, 1905, "UTILMD.UTM_MDL_DATEN_View.Label_Message", "MDL-Daten");
		msbDatenLabel = tr.getTextResource(grpId, 1906, "UTILMD.UTM_MSB_DATEN_View.Label_Message", "MSB-Daten");
		mstDatenLabel = tr.getTextResource(grpId, 1907, "UTILMD.UTM_MST_DATEN_View.Label_Message", "Messstellendaten");
		
		// These add captions are keyed under UMD_RECORD_View, the record view holding the blocks,
		// not under each block's view.
		zptDatenAdd = tr.getTextResource(grpId, 1936, "UTILMD.UMD_RECORD_View.AddZptData", "Zählpunkt-Daten hinzufügen");
		zaehlerDatenAdd = tr.getTextResource(grpId, 1866, "UTILMD.UMD_RECORD_View.AddZaeData", "Zähler-Daten hinzufügen");
		obisDatenAdd = tr.getTextResource(grpId, 1937, "UTILMD.UMD_RECORD_View.AddObisData", "OBIS-Daten hinzufügen");
		wdlDatenAdd = tr.getTextResource(grpId, 1914, "UTILMD.UMD_RECORD_View.AddWdlData", "Wandler/Mengenumwerter-Daten hinzufügen");
		kommDatenAdd = tr.getTextResource(grpId, 1915, "UTILMD.UMD_RECORD_View.AddKommData", "Komm.-Einrichtungsdaten hinzufügen");
		techSteDatenAdd = tr.getTextResource(grpId, 1916, "UTILMD.UMD_RECORD_View.AddTechSteData", "Daten der tech. Steuereinrichtung hinzufügen");
		mdlDatenAdd = tr.getTextResource(grpId, 1917, "UTILMD.UMD_RECORD_View.AddMdlData", "MDL-Daten hinzufügen");
		msbDatenAdd = tr.getTextResource(grpId, 1918, "UTILMD.UMD_RECORD_View.AddMsbData" ,"MSB-Daten hinzufügen");
		mstDatenAdd = tr.getTextResource(grpId, 1919, "UTILMD.UMD_RECORD_View.AddMstData", "Messtellen-Daten hinzufügen");

		// Delete captions are keyed under each block's own view with the suffix DeleteRecord;
		// zptDatenDelete and obisDatenDelete take the low ids 17 and 18.
		zptDatenDelete = tr.getTextResource(grpId, 17, "UTILMD.UTM_ZAEHLPUNKT_DATEN_View.DeleteRecord", "Zählpunkt-Daten löschen");
		zaehlerDatenDelete = tr.getTextResource(grpId, 1867, "UTILMD.UTM_ZAEHLER_DATEN_View.DeleteRecord", "Zähler-Daten löschen");
		obisDatenDelete = tr.getTextResource(grpId, 18, "UTILMD.UTM_OBIS_DATEN_View.DeleteRecord", "OBIS-Daten löschen");
		wdlDatenDelete = tr.getTextResource(grpId, 1908, "UTILMD.UTM_WANDLER_DATEN_View.DeleteRecord", "Wandler/Mengenumwerter-Daten löschen");
		kommDatenDelete = tr.getTextResource(grpId, 1909, "UTILMD.UTM_KOMM_DATEN_View.DeleteRecord", "Komm.-Einrichtungsdaten löschen");
		techSteDatenDelete = tr.getTextResource(grpId, 1910, "UTILMD.UTM_TECH_STE_DATEN_View.DeleteRecord", "Daten der tech. Steuereinrichtung löschen");
		mdlDatenDelete = tr.getTextResource(grpId, 1911, "UTILMD.UTM_MDL_DATEN_View.DeleteRecord", "MDL-Daten löschen");
		msbDatenDelete = tr.getTextResource(grpId, 1912, "UTILMD.UTM_MSB_DATEN_View.DeleteRecord", "MSB-Daten löschen");
		mstDatenDelete = tr.getTextResource(grpId, 1913, "UTILMD.UTM_MST_DATEN_View.DeleteRecord", "Messtellen-Daten löschen");
		
		// Ablesekarte, Steuerbox and Smartmeter-Gateway triples follow; Steuerbox's delete text
		// takes 1933, while its label and add take 1899 and 1900.
		ablesekarteLabel = tr.getTextResource (grpId, 1896, "UTILMD.UTM_ABLESEKARTE_View.Label_Message", "Ablesekartenempfänger ");
		ablesekarteDatenAdd = tr.getTextResource (grpId, 1897, "UTILMD.UTM_ABLESEKARTE_View.Add", "Ablesekartenempfänger hinzufügen");
		ablesekarteDatenDelete = tr.getTextResource (grpId, 1898, "UTILMD.UTM_ABLESEKARTE_View.DeleteRecord", "Ablesekartenempfänger löschen");
		sbLabel = tr.getTextResource(grpId, 1899, "UTILMD.UTM_SB_View.Label", "Steuerbox");
		sbAdd = tr.getTextResource(grpId, 1900, "UTILMD.UTM_SB_View.Add", "Steuerbox hinzufügen");
		sbDelete = tr.getTextResource(grpId, 1933, "UTILMD.UTM_SB_View.Delete", "Steuerbox löschen");
		
		smartMeterLabel = tr.getTextResource(grpId, 1930, "UTILMD.UTM_SM_GW_View.Label", "Smartmeter-Gateway");
		smartMeterAdd = tr.getTextResource(grpId, 1931, "UTILMD.UTM_SM_GW_View.Add", "Smartmeter-Gateway hinzufügen");
		smartMeterDelete = tr.getTextResource(grpId, 1932, "UTILMD.UTM_SM_GW_View.Delete", "Smartmeter-Gateway löschen");

		// The remaining blocks each take three consecutive ids in Label, Add, Delete order, from
		// 1938 for listeLabel to 1958 for mdrdDelete.
		listeLabel = tr.getTextResource(grpId, 1938, "UTILMD.UTL_View.Label", "Identifikation einer Liste");
		listeAdd = tr.getTextResource(grpId, 1939, "UTILMD.UTL_View.Add", "Identifikation einer Liste (SG4.IDE+Z01) hinzufügen");
		listeDelete = tr.getTextResource(grpId, 1940, "UTILMD.UTL_View.Delete", "Identifikation einer Liste löschen");
		
		termineLabel = tr.getTextResource(grpId, 1941, "UTILMD.UTMT_View.Label", "Termine der Marktlokation/Messlokation");
		termineAdd = tr.getTextResource(grpId, 1942, "UTILMD.UTMT_View.Add", "Termine der Marktlokation/Messlokation hinzufügen");
		termineDelete = tr.getTextResource(grpId, 1943, "UTILMD.UTMT_View.Delete", "Termine der Marktlokation/Messlokation löschen");
		
		profilLabel = tr.getTextResource(grpId, 1944, "UTILMD.UTMPD_View.Label", "Profilschardaten/Profildaten/Lastprofildaten");
		profilAdd = tr.getTextResource(grpId, 1945, "UTILMD.UTMPD_View.Add", "Profilschardaten/Profildaten/Lastprofildaten hinzufügen");
		profilDelete = tr.getTextResource(grpId, 1946, "UTILMD.UTMPD_View.Delete", "Profilschardaten/Profildaten/Lastprofildaten löschen");
		
		kundenLabel = tr.getTextResource(grpId, 1947, "UTILMD.UTMK_View.Label", "Kunde / Korrespondenzanschrift");
		kundenAdd = tr.getTextResource(grpId, 1948, "UTILMD.UTMK_View.Add", "Kunde / Korrespondenzanschrift hinzufügen");
		kundenDelete = tr.getTextResource(grpId, 1949, "UTILMD.UTMK_View.Delete", "Kunde / Korrespondenzanschrift löschen");
		
		nnaLabel = tr.getTextResource(grpId, 1950, "UTILMD.UTMNNA_View.Label", "Netznutzungsabr. der Marktlokation");
		nnaAdd = tr.getTextResource(grpId, 1951, "UTILMD.UTMNNA_View.Add", "Netznutzungsabrechnungsdaten der Marktlokation hinzufügen");
		nnaDelete = tr.getTextResource(grpId, 1952, "UTILMD.UTMNNA_View.Delete", "Netznutzungsabrechnungsdaten der Marktlokation löschen");
		
		abrLabel = tr.getTextResource(grpId, 1953, "UTILMD.UTMABR_View.Label", "Abrechnungsdaten der Marktlokation/Netzlokation");
		abrAdd = tr.getTextResource(grpId, 1954, "UTILMD.UTMABR_View.Add", "Abrechnungsdaten der Marktlokation/Netzlokation hinzufügen");
		abrDelete = tr.getTextResource(grpId, 1955, "UTILMD.UTMABR_View.Delete", "Abrechnungsdaten der Marktlokation/Netzlokation löschen");
		
		// Last triple; after it every final field declared above has been assigned.
		mdrdLabel = tr.getTextResource(grpId, 1956, "UTILMD.UTM_MDRG_View.Label", "Messdatenregistriergerätedaten");
		mdrdAdd = tr.getTextResource(grpId, 1957, "UTILMD.UTM_MDRG_View.Add", "Messdatenregistriergerätedaten hinzufügen");
		mdrdDelete = tr.getTextResource(grpId, 1958, "UTILMD.UTM_MDRG_View.Delete", "Messdatenregistriergerätedaten löschen");
	}
}
