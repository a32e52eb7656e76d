/*
 * Builds, once per EcountContext, the set of MSCONS message texts: each public field is a
 * TextResource fetched from the context's TextResources under group 20, with a key made of
 * "MSCONS." plus a short name and a German or English default text. getInstance must run first,
 * because it stores the context's TextResources in the shared static field that every field
 * initializer reads while the object is built. The instance is cached in the context, so later
 * calls with the same context return it. getText lets callers such as MSCONS_Version look up
 * further texts in the same group.
 */
package de.lornerio.ecount.mscons;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.edifact.EDIFACT_TextResources;

public class MSCONS_TextResources {
	
	/**
	 * Every text here is registered under this group id, and grpName is prepended to its key, so
	 * "missingSender" is looked up as "MSCONS.missingSender".
	 */
	public static final int grpId = 20;
	public static final String grpName = "MSCONS";
	/**
	 * Shared by all contexts and overwritten on every getInstance call; it must hold the calling
	 * context's TextResources before the constructor runs, since all TextResource field
	 * initializers read it.
	 */
	private static TextResources tr = null;
	
	/**
	 * Synchronized on the class, so assigning tr and the check-then-create step cannot interleave
	 * with another thread. A second call with the same context returns the cached instance but
	 * still replaces the static tr.
	 */
	public static synchronized MSCONS_TextResources getInstance ( EcountContext ctx ) {
		final MSCONS_TextResources ret;
		tr = ctx.getTextResources();
		
		ret = ctx.getInstance( MSCONS_TextResources.class );
		if ( ret != null ) {
			return ret;
		} else {
			final MSCONS_TextResources res = new MSCONS_TextResources( ctx );
			ctx.setInstance( MSCONS_TextResources.class, res );
			return res;
		}
	}
	
	/**
	 * Assigned in the constructor body, which runs after all field initializers, so it is still
	 * null while the TextResource fields below are created.
	 */
	public final EDIFACT_TextResources etr;
	
	/**
	 * Captures the static tr at construction, so getText keeps using this context's resources even
	 * after a call for another context has replaced the static field.
	 */
	private final TextResources ctxTr = tr;
	
	/**
	 * Created in declaration order during construction: the first argument is the id within group
	 * 20, the second becomes the key after the "MSCONS." prefix, the third is the default text,
	 * and {0}, {1}, {2} are placeholders for caller values. Keys need not match field names, as
	 * noMeteringPointsFound uses "noMeteringPoint".
	 */
	public final TextResource
		msconsViewLabel = tr( 1, "MSCONS_View.Label_Message", "MSCONS-Nachricht" ),
		combineMessages = tr( 2, "MSCONS_View.combineMessages", "MSCONS-Nachrichten zusammenfassen" ),
		dateMissingInValue = tr( 3, "dateMissingInValue", "Datum fehlt in Wert" ),
		timeMissingInValue = tr( 4, "timeMissingInValue", "Zeit fehlt in Wert" ),
		differentAppRef = tr( 5, "differentAppRef", "Anwendungsreferenz aus Daten {0} unterscheidet sich von vorhandener Referenz {1}" ),
		bdewNotSupported = tr( 6, "bdewNotSupported", "BDEW-Nummern nicht unterstützt von dieser MSCONS-Version" ),
		mediumChangeByBdew = tr( 7, "mediumChangeByBdew", "BDEW-Nummer verwendet, obwohl schon andere Medienart benutzt wird" ),
		setMediumByBdew = tr( 8, "setMediumByBdew", "Benutze Medienart Strom aus BDEW-Codenummer" ),
		dvgwNotSupported = tr( 9, "dvgwNotSupported", "DVGW-Nummern nicht unterstützt von dieser MSCONS-Version" ),
		mediumChangeByDvgw = tr( 10, "mediumChangeByDvgw", "DVGW-Nummer verwendet, obwohl schon andere Medienart benutzt wird" ),
		setMediumByDvgw = tr( 11, "setMediumByDvgw", "Benutze Medienart Gas aus DVGW-Codenummer" ),
		missingSender = tr( 12, "missingSender", "Absender-Id oder -Name fehlt" ),
		missingReceiver = tr( 13, "missingReceiver", "Empfänger-Id oder -Name fehlt" ),
		noMeteringPointsFound = tr( 14, "noMeteringPoint", "Keine Zählpunkte vorhanden" ),
		noIdForMeteringPoint = tr( 15, "noIdForMeteringPoint", "Keine Bezeichnung oder Metering-Code gefunden zu Zählpunkt" ),
		meteringCodeLength = tr( 16, "meteringCodeLength", "Metering-Code muss 33 Zeichen lang sein, ''{0}'' hat Länge {1}" ),
		cutMeteringPoint = tr( 17, "cutMeteringPoint", "Zählpunktbezeichnung/Metering-Code ''{0}'' ist mit ''{1}'' Zeichen zu lang für Feld, kürze auf 35 Zeichen" ),
		missingObisCode = tr( 18, "missingObisCode", "Obis code missing" ),
		mediumGasFromObis = tr( 19, "mediumGasFromObis", "Benutze Medienart Gas aus OBIS-Code {0}" ),
		mediumElectrFromObis = tr( 20, "mediumElectrFromObis", "Benutze Medienart Strom aus OBIS-Code {0}" ),
		mediumChange = tr( 21, "mediumChange", "Wechsel der Medienart {0} -> {1}" ),
		noLinesFound = tr( 22, "noLinesFound", "Keine Linien gefunden" ),
		noObisInChannel = tr( 23, "noObisInChannel", "Kein Obis-Code in Linie" ),
		invalidObis = tr( 24, "invalidObis", "Ungültiger Obis-Code in Linie" ),
		noValuesInLine = tr( 25, "noValuesInLine", "Keine Lastgänge in Linie" ),
		mediumGasFromZ = tr( 26, "mediumGasFromZ", "Benutze Medienart Gas wegen vorhandener Zustandszahl" ),
		mediumGasFromCV = tr( 27, "mediumGasFromCV", "Benutze Medienart Gas wegen des vorhandenen Brennwertes" ),
		invalidInterval = tr( 28, "invalidInterval", "Ungültige Periode" ),
		noValuesInTimeseries = tr( 29, "noValuesInTimeseries", "Keine Werte in Lastgang" ),
		singleValueFound = tr( 30, "singleValueFound", "Einzelnen Wert gefunden in Lastgang" ),
		unsupportedInterval = tr( 31, "unsupportedInterval", "Fehler beim Ermitteln des Wert-Intervalls: ungültiges Intervall: {0} Minuten" ),
		notStartAt0h = tr( 32, "notStartAt0h", "Lastgang beginnt nicht 00:00: {0}" ),
		timestampIntervalMismatch = tr( 33, "timestampIntervalMismatch", "Zeitstempel {0} passt nicht zur Periode {1}, {2} erwartet" ),
		consumptionDataNotSupported = tr( 34, "consumptionDataNotSupported", "Verbrauchsdaten noch nicht unterstützt" ),
		zstModelNotSupported = tr( 35, "zstModelNotSupported", "Zählerstandsmodell noch nicht unterstützt" ),
		noMeterReadingsFound = tr( 36, "noMeterReadingsFound", "Keine Zählerstandsdaten gefunden" ),
		missingMeterTimestamp = tr( 37, "missingMeterTimestamp", "Ablesezeitpunkt fehlt" ),
		errorInMeterTimestamp = tr( 38, "errorInMeterTimestamp", "Fehler bei Ablesezeitpunkt: {0}" ),
		missingDeviceNumber = tr( 39, "missingDeviceNumber", "Zählernummer fehlt" ),
		invalidBeginEnd = tr( 40, "invalidBeginEnd", "Ungültiger Wert für Anfang/Ende-Markierung: {0}" ),
		missingBeginEnd = tr( 41, "missingBeginEnd", "Beginn-/Ende-Kennung fehlt" ),
		missingValue = tr( 42, "missingValue", "Wert fehlt" ),
		unknownUnit = tr( 43, "unknownUnit", "Unbekannte Einheit: {0}" ),
		noUsableDataFound = tr( 45, "noUsableDataFound", "Keine verwertbaren Daten gefunden" ),
		noLinesInMeteringPoint = tr( 46, "noLinesInMeteringPoint", "Keine Linien im Zählpunkt" ),
		partyRequiredInNAD = tr(47, "partyRequiredInNAD", "Party id or name required for {0} type {1}" ),
		startTimestamp = tr( 48, "startTimestamp", "Interval begin" ),
		endTimestamp = tr( 49, "endTimestamp", "Interval end" ),
		meterRegisterReading = tr( 50, "meterRegisterReading", "Zählerstand Zählwerk" ),
		deleteMeterRegisterReading = tr( 51, "deleteMeterRegisterReading", "Zählerstand löschen" ),
		addMeterRegisterReading = tr( 52, "addMeterRegisterReading", "Zählerstand hinzufügen" ),
		unsupportedMsconsVersion = tr( 53, "unsupportedMsconsVersion", "Nicht unterstützte MSCONS Version: {0}" ),
		invalidMessageFunction = tr( 54, "invalidMessageFunction", "Unbekannte Nachrichtenfunktion: {0}" ),
		missingMessageFunction = tr( 55, "missingMessageFunction", "Wert für Nachrichtenfunktion fehlt in BGM.1225" ),
		couldNotParseDocumentDate = tr( 56, "couldNotParseDocumentDate", "Konnte Dokumentendatum nicht auswerten" ),
		meterDeviceReading = tr( 57, "meterDeviceReading", "Zähler-Ablesung" ),
		deleteMeterReading = tr( 58, "deleteMeterReading", "Zähler löschen" ),
		createProfileBand = tr( 59, "MSCONS_View.createProfileBand", "Profilschar anlegen" ),
		mscnZptdeleteZaehlpunkt = tr( 60, "mscnZptdeleteZaehlpunkt", "Zählpunktdaten löschen" ),
		mscnZptAddPositionsdaten = tr( 61, "mscnZptAddPositionsdaten", "Position (SG9) hinzufügen" ),
		mscnLinDeletePos = tr( 62, "mscnLinDeletePos", "Positionsdaten löschen" ),
		mscnLinAddMenge = tr( 63, "mscnLinAddMenge", "Menge hinzufügen" ),
		mscnQtyDeleteMenge = tr( 64, "mscnQtyDeleteMenge", "Menge löschen" ),
		mscnZptAdd = tr( 65, "mscnZptAdd", "Identifikationsangabe (Meldepunkt, ... ) hinzufügen" );
	
	/**
	 * Java keeps this method apart from the static field of the same name; it reads the static
	 * field, not ctxTr, so it gives the right context only while getInstance is constructing.
	 */
	static TextResource tr ( int resId, String resName, String text ) {
		return tr.getTextResource( grpId, resId, grpName + "." + resName, text );
	}
	
	/**
	 * Private so that only getInstance, which sets the static tr first, can create instances; it
	 * also fetches the EDIFACT texts for the same context.
	 */
	private MSCONS_TextResources ( EcountContext ctx ) {
		this.etr = EDIFACT_TextResources.getInstance( ctx );
	}
	
	/**
	 * Builds the key like tr does, so getText(414, "headerVersion.2.2b", d) looks up
	 * "MSCONS.headerVersion.2.2b" with d as default; it returns the text itself, not the
	 * TextResource.
	 */
	public String getText ( int id, String name, String text ) {
		return ctxTr.getTextResource( grpId, id, grpName + "." + name, text ).getText();
	}
}
