/*
 * Builds the base EDIFACT user interface texts, with one TextResource field per label or message.
 * Each text is looked up in the context's TextResources under group 15, with a numeric id, a
 * dotted key and a German default text. getInstance returns the object already registered in the
 * context or constructs one. The constructor registers itself at its end, so later lookups on the
 * same context find that object. The deprecated overloads cast an I_ApplicationService to
 * EcountContext and delegate.
 */
package de.lornerio.edifact;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;

public class EDIFACT_TextResources {

	/**
	 * Passed to every getTextResource call together with the per-text id, so the pair of group 15
	 * and an id addresses one entry.
	 */
	public static final int grpId = 15;// must be unique to avoid conflicts
										// with other plugins within edifact
	public static final String grpName = "EdifactBase";

	/**
	 * Taken from the context in the constructor; every baseTr call delegates to it, so it must be
	 * set before any field is initialised.
	 */
	protected final TextResources tr;

	/**
	 * Each public field is assigned once in the constructor through baseTr; nothing here changes
	 * it afterwards.
	 */
	public final TextResource apply;
	public final TextResource applyTooltip;
	public final TextResource newMenu;
	public final TextResource recMenu;
	public final TextResource fileOpenTooltip;
	public final TextResource fileSaveAs;
	public final TextResource fileCloseTooltip;

	public final TextResource initializing;
	public final TextResource loading;
	public final TextResource couldNotLoad;
	public final TextResource error;
	public final TextResource checkLicense;
	public final TextResource couldNotSaveData;
	public final TextResource couldNotAddElement;
	public final TextResource notADateField;
	public final TextResource notANumberField;
	public final TextResource buttonOK;
	public final TextResource buttonCancel;
	public final TextResource buttonClose;
	public final TextResource buttonSearch;
	public final TextResource warning;
	public final TextResource foundInterpreter;

	public final TextResource noInterpreterFound;
	public final TextResource detailedMessageType;
	public final TextResource possibleMissingLicense;
	public final TextResource formatFiles;
	public final TextResource fileLoaded;
	public final TextResource errorLoadingFile;
	public final TextResource fileSaved;
	public final TextResource errorSavingFile;
	public final TextResource tryLoadUrl;
	public final TextResource fileNotFoundTryUrl;
	public final TextResource loadingEdiDescription;

	public final TextResource deleteX;
	public final TextResource addX;
	public final TextResource sender;
	public final TextResource receiver;
	public final TextResource supplier;
	public final TextResource generatingXMessageY;
	public final TextResource prevValue;
	public final TextResource nextValue;
	public final TextResource addValue;
	public final TextResource delValue;

	public final TextResource required;
	public final TextResource optional;

	public final TextResource dataField;

	public final TextResource autoApplyRules;

	public final TextResource shouldField;
	public final TextResource berechtigtField;
	public final TextResource verantwortlichField;
	public final TextResource verteilungField;
	
	@Deprecated // use context instead
	protected EDIFACT_TextResources(I_ApplicationService ctx) {
		this((EcountContext)ctx);
	}
	
	protected EDIFACT_TextResources(EcountContext ctx) {
		this.tr = ctx.getTextResources();

		// Ids follow assignment order, not declaration order: error gets id 1 although apply is
		// declared first, and warning gets 20 while buttonSearch gets 21.
		error = baseTr(1, "Error", "Fehler");
		apply = baseTr(2, "Save", "Daten übernehmen");
		// Texts with {0} or {1} carry numbered placeholders that the caller must fill in; their
		// count differs per entry, for example two in couldNotLoad.
		applyTooltip = baseTr(3, "ApplyTooltip", "Daten in {0} speichern");
		newMenu = baseTr(4, "NewMenu", "Neu");
		recMenu = baseTr(5, "RecordMenu", "Datensatz");
		fileOpenTooltip = baseTr(6, "FileOpen.Tooltip", "Datei laden");
		fileSaveAs = baseTr(7, "FileSaveAs.Tooltip", "Daten speichern als");
		fileCloseTooltip = baseTr(8, "FileClose.Tooltip", "Datei schließen");

		initializing = baseTr(9, "Initializing", "Initialisiere {0}");
		loading = baseTr(10, "Loading", "Lade {0}");
		couldNotLoad = baseTr(11, "CouldNotLoad",
				"Konnte {0} nicht laden: {1}");
		checkLicense = baseTr(12, "CheckLicense", "Prüfe Lizenz");
		couldNotSaveData = baseTr(13, "CouldNotSaveData",
				"Konnte Daten nicht übernehmen: {0}");
		couldNotAddElement = baseTr(14, "couldNotAddElement",
				"Konnte {0} nicht hinzufügen: {1}");
		notADateField = baseTr(15, "notADateField", "Kein Datumsfeld");
		notANumberField = baseTr(16, "notANumberField",
				"Kein numerisches Feld");
		buttonOK = baseTr(17, "buttonOK", "OK");
		buttonCancel = baseTr(18, "buttonCancel", "Abbrechen");
		buttonClose = baseTr(19, "buttonClose", "Schließen");
		warning = baseTr(20, "warning", "Warnung");
		buttonSearch = baseTr(21, "buttonSearch", "Suchen");
		foundInterpreter = baseTr(22, "foundInterpreter",
				"Interpreter für Nachrichtentyp <{0}> gefunden");
		noInterpreterFound = baseTr(23, "noInterpreterFound",
				"Kein Interpreter für {0}-Nachricht gefunden.");
		detailedMessageType = baseTr(24, "detailedMessageType",
				"Detaillierter Nachrichtentyp: <{0}>");
		possibleMissingLicense = baseTr(
				25,
				"possibleMissingLicense",
				"Ursache kann eine fehlende Lizenz sein. Es können deshalb nur Rohdaten angezeigt werden.");
		formatFiles = baseTr(26, "formatFiles", "{0}-Dateien");
		fileLoaded = baseTr(27, "fileLoaded", "Datei {0} geladen");
		errorLoadingFile = baseTr(28, "errorLoadingFile",
				"Fehler beim Laden der Datei {0}");
		fileSaved = baseTr(29, "fileSaved", "Datei {0} gespeichert");
		errorSavingFile = baseTr(30, "errorSavingFile",
				"Fehler beim Speichern der Datei {0}");
		tryLoadUrl = baseTr(31, "tryLoadUrl", "Versuche {0} nach {1} zu laden");
		fileNotFoundTryUrl = baseTr(32, "fileNotFoundTryUrl",
				"{0} existiert nicht, versuche URL {1}");
		loadingEdiDescription = baseTr(33, "loadingEdiDescription",
				"Lade lokale Beschreibungsdatei {0}");

		deleteX = baseTr(34, "deleteX", "{0} löschen");
		addX = baseTr(35, "addX", "{0} hinzufügen");
		sender = baseTr(36, "sender", "Absender");
		receiver = baseTr(37, "receiver", "Empfänger");
		supplier = baseTr(38, "supplier", "Lieferant");
		generatingXMessageY = baseTr(39, "generatingXMessageY",
				"Erzeuge {0}-Nachricht {1}");

		prevValue = baseTr(40, "prevValue", "vorheriger Wert");
		nextValue = baseTr(41, "nextValue", "nächster Wert");
		addValue = baseTr(42, "addValue", "Wert hinzufügen");
		delValue = baseTr(43, "delValue", "Wert löschen");

		required = baseTr(44, "Required", "Muss");
		optional = baseTr(45, "Optional", "Kann");
		
		dataField = baseTr(46, "DataField", "Daten");
		autoApplyRules = baseTr(47, "AutoApplyRules", "Anwendungsregeln automatisch ermitteln");

		// The key uses the name SollField, not the field name, so the lookup key is
		// EdifactBase.SollField.
		shouldField = baseTr(48, "SollField", "Soll");
		berechtigtField = baseTr(49, "BerechtigtField", "Berechtigt");
		verantwortlichField = baseTr(50, "VerantwortlichField", "Verantwortlich");
		verteilungField = baseTr(51, "VerteilungField", "Verteilung");

		
		
		// Runs only after every field is set, so an instance found through getInstance is fully
		// initialised.
		ctx.setInstance(EDIFACT_TextResources.class, this);
	}

	/**
	 * Joins grpName, a dot and name into the key. For example, id 36 with name sender gives the
	 * key EdifactBase.sender under group 15. The text argument is handed over as the default.
	 */
	public TextResource baseTr(int id, String name, String text) {
		return tr.getTextResource(grpId, id, grpName + "." + name, text);
	}

	// /////////////////////////////////////////////////

	@Deprecated // use context instead
	public static EDIFACT_TextResources getInstance(I_ApplicationService ctx){
		// Same cast as the deprecated constructor, with the same ClassCastException for a service
		// that is not an EcountContext.
		return getInstance((EcountContext)ctx);
	}
	
	public static EDIFACT_TextResources getInstance(EcountContext ctx){
		// Locks on the context itself, so concurrent callers with the same context check and
		// create one at a time. Without the lock, two threads could each build and register their
		// own instance.
		synchronized (ctx) {
			EDIFACT_TextResources instance = ctx.getInstance(EDIFACT_TextResources.class);
			// On a miss, the constructor both creates the object and registers it with
			// setInstance, so the next call for this context takes the other branch.
			if (instance == null)
				instance = new EDIFACT_TextResources(ctx);
			return instance;
		}
	}
}
