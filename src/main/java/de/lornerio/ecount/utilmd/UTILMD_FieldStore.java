/*
 * Builds the catalogue of UTILMD field specs on top of DefaultEdifactFieldStore and exposes each
 * spec as a public final field. The private constructor first hands the superclass a version list,
 * the number 18, the message name and a list-of-values map. It then fills the superclass's two
 * version/id maps, binds every field through getField under a string equal to its own name, and
 * groups the reference entries of the UTM_ZAEHLER_DATEN body. The three resource overrides tell
 * the superclass where the structure file, the per-version rule files and the CSV files lie.
 * getInstance keeps one store per EcountContext, and getVersionFromText turns version ids into
 * enum constants using the maps filled in the constructor.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.message_def.DefaultEdifactFieldStore;
import de.lornerio.edifact.message_def.EDIFACT_FieldRef;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.util.StringTools;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each named UTILMD field is held as a public final reference, so calling code can use a spec such
 * as headerSender directly instead of looking it up by string. Every one of these fields is
 * assigned in the private constructor, and in this class only getInstance calls that constructor.
 */
public class UTILMD_FieldStore extends DefaultEdifactFieldStore {

	// Referenzen auf definierte Felder
	public final Collection<EDIFACT_FieldRef> zae2KommRefFields;
	/**
	 * The header-prefixed specs run through headerReceiverTyp and are the first ones bound in the
	 * constructor's main block. Like every field of this class, each holds whatever getField
	 * returns for a string equal to its own name, and because it is final it is never reassigned
	 * afterwards.
	 */
	public final I_EDIFACT_FieldSpec headerUNB_ID;
	public final I_EDIFACT_FieldSpec headerHashcode;
	public final I_EDIFACT_FieldSpec headerMedienart;
	public final I_EDIFACT_FieldSpec headerUnhId;
	public final I_EDIFACT_FieldSpec headerFormatVersion;
	public final I_EDIFACT_FieldSpec headerSeqId;
	public final I_EDIFACT_FieldSpec headerSeqNr;
	public final I_EDIFACT_FieldSpec headerSeqFirstLast;
	public final I_EDIFACT_FieldSpec headerKategorie;
	public final I_EDIFACT_FieldSpec headerBgmId;
	public final I_EDIFACT_FieldSpec headerBgmStat;
	public final I_EDIFACT_FieldSpec headerDocDate;
	public final I_EDIFACT_FieldSpec headerGueltZeitraum;
	public final I_EDIFACT_FieldSpec headerAnfrageRef;
	public final I_EDIFACT_FieldSpec headerSender;
	public final I_EDIFACT_FieldSpec headerSenderTyp;
	public final I_EDIFACT_FieldSpec headerAnsprechpartner;
	public final I_EDIFACT_FieldSpec headerAnsprMail;
	public final I_EDIFACT_FieldSpec headerAnsprFax;
	public final I_EDIFACT_FieldSpec headerAnsprTel;
	public final I_EDIFACT_FieldSpec headerAnsprTel2;
	public final I_EDIFACT_FieldSpec headerAnsprMob;
	public final I_EDIFACT_FieldSpec headerReceiver;
	public final I_EDIFACT_FieldSpec headerReceiverTyp;
	/**
	 * The field-prefixed specs start here. Many of them have a twin with the zpt prefix declared
	 * further down, such as fieldZMP_NB and zptZMP_NB or fieldGasDruck and zptGasDruck. Each twin
	 * is looked up under its own name, so changing one name in the structure definition does not
	 * carry over to the other.
	 */
	public final I_EDIFACT_FieldSpec fieldKomplLiefst;
	public final I_EDIFACT_FieldSpec fieldUtmId;
	public final I_EDIFACT_FieldSpec fieldRecId;
	public final I_EDIFACT_FieldSpec fieldIdNr;
	public final I_EDIFACT_FieldSpec fieldIdentifikation;
	public final I_EDIFACT_FieldSpec fieldLieferDat;
	public final I_EDIFACT_FieldSpec fieldDatZeitUebergabe;
	/**
	 * fieldBegin, fieldEnde, fieldBilBeg and fieldBilEnd each have a partner with a ZS suffix.
	 * That partner is a separate reference with its own getField lookup, so setting a value on one
	 * member of a pair does not touch the other.
	 */
	public final I_EDIFACT_FieldSpec fieldBegin;
	public final I_EDIFACT_FieldSpec fieldBeginZS;
	public final I_EDIFACT_FieldSpec fieldEnde;
	public final I_EDIFACT_FieldSpec fieldEndeZS;
	public final I_EDIFACT_FieldSpec fieldKuendKunde;
	public final I_EDIFACT_FieldSpec fieldKuendLief;
	public final I_EDIFACT_FieldSpec fieldAend;
	public final I_EDIFACT_FieldSpec fieldEndeNmt;
	public final I_EDIFACT_FieldSpec fieldBilBeg;
	public final I_EDIFACT_FieldSpec fieldBilBegZS;
	public final I_EDIFACT_FieldSpec fieldBilEnd;
	public final I_EDIFACT_FieldSpec fieldBilEndZS;
	public final I_EDIFACT_FieldSpec fieldKuendFrist;
	public final I_EDIFACT_FieldSpec fieldKuendFristTermin;
	public final I_EDIFACT_FieldSpec fieldLiefBeginBearb;
	public final I_EDIFACT_FieldSpec fieldNaechsteBearb;
	public final I_EDIFACT_FieldSpec fieldNaechsteBearbZS;
	public final I_EDIFACT_FieldSpec fieldVerwendungAb;
	public final I_EDIFACT_FieldSpec fieldVerwendungBis;
	public final I_EDIFACT_FieldSpec fieldTrGrnd;
	public final I_EDIFACT_FieldSpec fieldTrGrndBef;
	/**
	 * fieldAntw and fieldAntwEBD are two distinct lookups. fieldAntwortMbEBD, declared much
	 * further down, is a third name with a similar suffix, not an alias of either.
	 */
	public final I_EDIFACT_FieldSpec fieldAntw;
	public final I_EDIFACT_FieldSpec fieldAntwEBD;
	public final I_EDIFACT_FieldSpec fieldBkZuordnung;
	public final I_EDIFACT_FieldSpec fieldReihenfolgeNB;
	public final I_EDIFACT_FieldSpec fieldBem;
	public final I_EDIFACT_FieldSpec fieldAbwGrndCode;
	public final I_EDIFACT_FieldSpec fieldAbwGrndText;
	public final I_EDIFACT_FieldSpec fieldAnkMsc;
	public final I_EDIFACT_FieldSpec fieldProfilBeschr;
	public final I_EDIFACT_FieldSpec fieldVtrStat;
	public final I_EDIFACT_FieldSpec fieldZpt;
	public final I_EDIFACT_FieldSpec fieldMeldepunktZukunft;
	public final I_EDIFACT_FieldSpec fieldPruef;
	public final I_EDIFACT_FieldSpec fieldRefNr;
	public final I_EDIFACT_FieldSpec fieldRefNrStorno;
	public final I_EDIFACT_FieldSpec fieldAnfrageRef;
	public final I_EDIFACT_FieldSpec fieldAblGrndAltLief;
	public final I_EDIFACT_FieldSpec fieldKorrZpb;
	public final I_EDIFACT_FieldSpec fieldBilanzierungsbeginn;
	public final I_EDIFACT_FieldSpec fieldBilanzierungsbeginnZS;
	public final I_EDIFACT_FieldSpec fieldBilanzierungsende;
	public final I_EDIFACT_FieldSpec fieldBilanzierungsendeZS;
	public final I_EDIFACT_FieldSpec fieldLieferrichtung;
	/**
	 * The fieldZMP_ specs recur as zptZMP_ specs. The MSB variant also has an _Alt form declared
	 * far below (fieldZMP_MSB_Alt and zptZMP_MSB_Alt), plus zptZMP_GMSB, which has no
	 * field-prefixed twin. Where a spec is declared has no effect on how it is bound.
	 */
	public final I_EDIFACT_FieldSpec fieldZMP_NB;
	public final I_EDIFACT_FieldSpec fieldZMP_LF;
	public final I_EDIFACT_FieldSpec fieldZMP_UENB;
	public final I_EDIFACT_FieldSpec fieldZMP_MSB;
	public final I_EDIFACT_FieldSpec fieldZMP_MSB_ART;
	public final I_EDIFACT_FieldSpec fieldLeistMsbMdl;
	public final I_EDIFACT_FieldSpec fieldAblArtZae;
	public final I_EDIFACT_FieldSpec fieldBegAbj;
	public final I_EDIFACT_FieldSpec fieldAbl;
	public final I_EDIFACT_FieldSpec fieldErstTurnunsAbl;
	public final I_EDIFACT_FieldSpec fieldZugewPeriode;
	public final I_EDIFACT_FieldSpec fieldDatenstatusZr;
	public final I_EDIFACT_FieldSpec fieldStatusErzeug;
	public final I_EDIFACT_FieldSpec fieldFoerderungsland;
	public final I_EDIFACT_FieldSpec fieldStatusManagPr;
	public final I_EDIFACT_FieldSpec fieldLsHinw;
	public final I_EDIFACT_FieldSpec fieldVtrSta;
	public final I_EDIFACT_FieldSpec fieldZahler;
	public final I_EDIFACT_FieldSpec fieldVergEmpf;
	public final I_EDIFACT_FieldSpec fieldTmsKlz;
	public final I_EDIFACT_FieldSpec fieldTms;
	public final I_EDIFACT_FieldSpec fieldTmsDa;
	public final I_EDIFACT_FieldSpec fieldBilGeb;
	public final I_EDIFACT_FieldSpec fieldMarktgebiet;
	public final I_EDIFACT_FieldSpec fieldBlk;
	public final I_EDIFACT_FieldSpec fieldZptSumMabis;
	public final I_EDIFACT_FieldSpec fieldRglz;
	public final I_EDIFACT_FieldSpec fieldSlpTgProfilkl;
	public final I_EDIFACT_FieldSpec fieldSlpTgTyp;
	public final I_EDIFACT_FieldSpec fieldSlpTg;
	public final I_EDIFACT_FieldSpec fieldSlpCodeQual;
	public final I_EDIFACT_FieldSpec fieldSlpNormFak;
	public final I_EDIFACT_FieldSpec fieldSlpTyp;
	public final I_EDIFACT_FieldSpec fieldZv;
	public final I_EDIFACT_FieldSpec fieldZvBisher;
	public final I_EDIFACT_FieldSpec fieldGasDruck;
	public final I_EDIFACT_FieldSpec fieldVba;
	public final I_EDIFACT_FieldSpec fieldPrfSch;
	public final I_EDIFACT_FieldSpec fieldHhKun;
	public final I_EDIFACT_FieldSpec fieldGrpZuord;
	public final I_EDIFACT_FieldSpec fieldGasQual;
	public final I_EDIFACT_FieldSpec fieldRffMalo;
	public final I_EDIFACT_FieldSpec fieldZrVersion;
	public final I_EDIFACT_FieldSpec fieldRefProfil;
	public final I_EDIFACT_FieldSpec fieldSaHt;
	public final I_EDIFACT_FieldSpec fieldAngepElArb;
	public final I_EDIFACT_FieldSpec fieldAnlagenLeist;
	public final I_EDIFACT_FieldSpec fieldJvpHt;
	public final I_EDIFACT_FieldSpec fieldKundenWert;
	public final I_EDIFACT_FieldSpec fieldBisMax;
	public final I_EDIFACT_FieldSpec fieldBilEnergy;
	public final I_EDIFACT_FieldSpec fieldVorjVerbrLief;
	public final I_EDIFACT_FieldSpec fieldProzAnErzeug;
	public final I_EDIFACT_FieldSpec fieldZaehlpunktTyp;
	public final I_EDIFACT_FieldSpec fieldZaehlpunktTypBisher;
	public final I_EDIFACT_FieldSpec fieldZrTypKat;
	public final I_EDIFACT_FieldSpec fieldZrTyp;
	public final I_EDIFACT_FieldSpec fieldSpeEnt;
	public final I_EDIFACT_FieldSpec fieldSpeMes;
	public final I_EDIFACT_FieldSpec fieldVerlFak;
	public final I_EDIFACT_FieldSpec fieldMesseinrichtungMalo;
	public final I_EDIFACT_FieldSpec fieldBilanzierungsWahlrecht;
	public final I_EDIFACT_FieldSpec fieldBilanzierungsWahlrechtGrund;
	public final I_EDIFACT_FieldSpec fieldMueMalo;
	public final I_EDIFACT_FieldSpec fieldMueMelo;
	public final I_EDIFACT_FieldSpec fieldArtErzeug;
	/**
	 * Several specs from fieldObis to fieldSteuerInfo have obis-prefixed counterparts with the
	 * same suffix, for example fieldEnergieMenge and obisEnergieMenge, or fieldKza and obisKza.
	 * The names are not derived from each other; each is spelled out in its own getField call.
	 */
	public final I_EDIFACT_FieldSpec fieldObis;
	public final I_EDIFACT_FieldSpec fieldEnergieMenge;
	public final I_EDIFACT_FieldSpec fieldEnergieMBegin;
	public final I_EDIFACT_FieldSpec fieldEnergieMEnde;
	public final I_EDIFACT_FieldSpec fieldZwVorkommaSt;
	public final I_EDIFACT_FieldSpec fieldZwNachkommaSt;
	public final I_EDIFACT_FieldSpec fieldZwBez;
	public final I_EDIFACT_FieldSpec fieldObisZuord;
	public final I_EDIFACT_FieldSpec fieldVerbrauchsart;
	public final I_EDIFACT_FieldSpec fieldUnterbrechbarkeit;
	public final I_EDIFACT_FieldSpec fieldWaermenutzung;
	public final I_EDIFACT_FieldSpec fieldZuordKA;
	public final I_EDIFACT_FieldSpec fieldKaRffObis;
	public final I_EDIFACT_FieldSpec fieldKza;
	public final I_EDIFACT_FieldSpec fieldPrHt;
	public final I_EDIFACT_FieldSpec fieldPrNt;
	public final I_EDIFACT_FieldSpec fieldGebKat;
	public final I_EDIFACT_FieldSpec fieldSteuerReferenzObis;
	public final I_EDIFACT_FieldSpec fieldSteuerInfo;
	public final I_EDIFACT_FieldSpec fieldGemeindeRabatt;
	public final I_EDIFACT_FieldSpec fieldZaeRffSmGw;
	public final I_EDIFACT_FieldSpec fieldZaeArt;
	public final I_EDIFACT_FieldSpec fieldZaeArt2;
	public final I_EDIFACT_FieldSpec fieldZaeTyp;
	public final I_EDIFACT_FieldSpec fieldZnr;
	public final I_EDIFACT_FieldSpec fieldZaeTarifAnz;
	public final I_EDIFACT_FieldSpec fieldZaeEnRicht;
	public final I_EDIFACT_FieldSpec fieldFernschaltung;
	public final I_EDIFACT_FieldSpec fieldBefestArt;
	public final I_EDIFACT_FieldSpec fieldMwErfass;
	/**
	 * fieldWandlerNr, fieldWandlerArt and fieldWandlerKonst exist again with the zae prefix and a
	 * third time with the wdl prefix. These triples are separate fields of this class, each bound
	 * independently.
	 */
	public final I_EDIFACT_FieldSpec fieldWandlerNr;
	public final I_EDIFACT_FieldSpec fieldWandlerArt;
	public final I_EDIFACT_FieldSpec fieldWandlerKonst;
	public final I_EDIFACT_FieldSpec fieldKommEinrichtNr;
	public final I_EDIFACT_FieldSpec fieldKommEinricht;
	public final I_EDIFACT_FieldSpec fieldTechSteGerNr;
	public final I_EDIFACT_FieldSpec fieldTechSTE;
	public final I_EDIFACT_FieldSpec fieldTmtBer;
	public final I_EDIFACT_FieldSpec fieldTmtAnteilA;
	public final I_EDIFACT_FieldSpec fieldTmtAnteilB;
	public final I_EDIFACT_FieldSpec fieldTmtAnteilC;
	public final I_EDIFACT_FieldSpec fieldTmtAnteilD;
	public final I_EDIFACT_FieldSpec fieldTmtBegrenzTemp;
	public final I_EDIFACT_FieldSpec fieldTmtBegrenzKonst;
	/**
	 * The fieldKnd, fieldAsn, fieldAblesek and utmk groups share a pattern of suffixes (Name to
	 * Name4, Titel, FirmaPerson, Str, Hnr, Ort, Plz, Land), but not every member. Only fieldKnd
	 * and fieldAsn have Hnr2, and fieldAblesek uses PLZ and Postfach where fieldKnd, fieldAsn and
	 * utmk use Plz and Psf.
	 */
	public final I_EDIFACT_FieldSpec fieldKndName;
	public final I_EDIFACT_FieldSpec fieldKndName2;
	public final I_EDIFACT_FieldSpec fieldKndName3;
	public final I_EDIFACT_FieldSpec fieldKndName4;
	public final I_EDIFACT_FieldSpec fieldKndTitel;
	public final I_EDIFACT_FieldSpec fieldKndFirmaPerson;
	public final I_EDIFACT_FieldSpec fieldKnrLief;
	public final I_EDIFACT_FieldSpec fieldKndStr;
	public final I_EDIFACT_FieldSpec fieldKndHnr;
	public final I_EDIFACT_FieldSpec fieldKndHnr2;
	public final I_EDIFACT_FieldSpec fieldKndOrtsteil;
	public final I_EDIFACT_FieldSpec fieldKndPsf;
	public final I_EDIFACT_FieldSpec fieldKndOrt;
	public final I_EDIFACT_FieldSpec fieldKndPlz;
	public final I_EDIFACT_FieldSpec fieldKndLand;
	public final I_EDIFACT_FieldSpec fieldBlKnr;
	public final I_EDIFACT_FieldSpec fieldAsnName;
	public final I_EDIFACT_FieldSpec fieldAsnName2;
	public final I_EDIFACT_FieldSpec fieldAsnName3;
	public final I_EDIFACT_FieldSpec fieldAsnName4;
	public final I_EDIFACT_FieldSpec fieldAsnTitel;
	public final I_EDIFACT_FieldSpec fieldAsnFirmaPerson;
	public final I_EDIFACT_FieldSpec fieldAsnStr;
	public final I_EDIFACT_FieldSpec fieldAsnHnr;
	public final I_EDIFACT_FieldSpec fieldAsnHnr2;
	public final I_EDIFACT_FieldSpec fieldAsnPsf;
	public final I_EDIFACT_FieldSpec fieldAsnOrtsteil;
	public final I_EDIFACT_FieldSpec fieldAsnOrt;
	public final I_EDIFACT_FieldSpec fieldAsnPlz;
	public final I_EDIFACT_FieldSpec fieldAsnLand;
	/**
	 * The fieldMsb and fieldMdl specs are mirrored under the zae prefix and again without any
	 * prefix, as in fieldMsbId, zaeMsbId and msbId. The unprefixed msb and mdl groups add
	 * RffZaehler specs that the other two groups lack, and mdl also adds an RffZaehlpunkt spec
	 * that fieldMdl and zaeMdl lack.
	 */
	public final I_EDIFACT_FieldSpec fieldMsbId;
	public final I_EDIFACT_FieldSpec fieldMsbIdTyp;
	public final I_EDIFACT_FieldSpec fieldMsbMessZV;
	public final I_EDIFACT_FieldSpec fieldMsbRffZaehlpunkt;
	public final I_EDIFACT_FieldSpec fieldMdlId;
	public final I_EDIFACT_FieldSpec fieldMdlIdTyp;
	public final I_EDIFACT_FieldSpec fieldMdlMessZV;
	public final I_EDIFACT_FieldSpec fieldLieferantId;
	public final I_EDIFACT_FieldSpec fieldLieferantIdTyp;
	public final I_EDIFACT_FieldSpec fieldLieferantIdRffAve;
	public final I_EDIFACT_FieldSpec fieldBeteiligterMp;
	public final I_EDIFACT_FieldSpec fieldBeteiligterMpTyp;
	public final I_EDIFACT_FieldSpec fieldBeteiligterMpRff;
	public final I_EDIFACT_FieldSpec fieldLsZusatz;
	/**
	 * fieldLs and fieldMst share the suffixes Zusatz, Str, Hnr, Hnr2, OrtTeil, Ort, Plz and Land.
	 * The same set recurs under zptMst and mst, where mst adds RffZaehlpunkt and RffMelo.
	 * fieldMstRffMelo is declared separately near the end.
	 */
	public final I_EDIFACT_FieldSpec fieldLsStr;
	public final I_EDIFACT_FieldSpec fieldLsHnr;
	public final I_EDIFACT_FieldSpec fieldLsHnr2;
	public final I_EDIFACT_FieldSpec fieldLsOrtTeil;
	public final I_EDIFACT_FieldSpec fieldLsOrt;
	public final I_EDIFACT_FieldSpec fieldLsPlz;
	public final I_EDIFACT_FieldSpec fieldLsLand;
	public final I_EDIFACT_FieldSpec fieldMstZusatz;
	public final I_EDIFACT_FieldSpec fieldMstStr;
	public final I_EDIFACT_FieldSpec fieldMstHnr;
	public final I_EDIFACT_FieldSpec fieldMstHnr2;
	public final I_EDIFACT_FieldSpec fieldMstOrtTeil;
	public final I_EDIFACT_FieldSpec fieldMstOrt;
	public final I_EDIFACT_FieldSpec fieldMstPlz;
	public final I_EDIFACT_FieldSpec fieldMstLand;
	public final I_EDIFACT_FieldSpec fieldFgAnbEnb;
	public final I_EDIFACT_FieldSpec fieldFgAnbEnbTyp;
	/**
	 * The zpt-prefixed specs begin here and continue in later runs down to zptRefNelo and beyond.
	 * Those declared from zptAbwicklungsmodell onward are bound in the constructor's first block,
	 * before the header specs; the rest are bound in the main block.
	 */
	public final I_EDIFACT_FieldSpec zptPseudo;
	public final I_EDIFACT_FieldSpec zptTyp;
	public final I_EDIFACT_FieldSpec zptZaehlpunkt;
	public final I_EDIFACT_FieldSpec zptSpezArbeit;
	public final I_EDIFACT_FieldSpec zptAngElekArbeit;
	public final I_EDIFACT_FieldSpec zptAnlagenLeist;
	public final I_EDIFACT_FieldSpec zptJvp;
	public final I_EDIFACT_FieldSpec zptKundenWert;
	public final I_EDIFACT_FieldSpec zptBilEnergy;
	public final I_EDIFACT_FieldSpec zptVorjVerbrLief;
	public final I_EDIFACT_FieldSpec zptLieferrichtung;
	public final I_EDIFACT_FieldSpec zptZMP_NB;
	public final I_EDIFACT_FieldSpec zptZMP_LF;
	public final I_EDIFACT_FieldSpec zptZMP_UENB;
	public final I_EDIFACT_FieldSpec zptZMP_MSB;
	public final I_EDIFACT_FieldSpec zptZMP_MSB_ART;
	public final I_EDIFACT_FieldSpec zptZRffMalo;
	public final I_EDIFACT_FieldSpec zptZrVersion;
	public final I_EDIFACT_FieldSpec zptRefProfil;
	public final I_EDIFACT_FieldSpec zptMaxLeistungBisher;
	public final I_EDIFACT_FieldSpec zptProzAnErzeug;
	public final I_EDIFACT_FieldSpec zptStatusErzeug;
	public final I_EDIFACT_FieldSpec zptStatusManagPr;
	public final I_EDIFACT_FieldSpec zptVersorgungsart;
	public final I_EDIFACT_FieldSpec zptZaehlpunktTyp;
	public final I_EDIFACT_FieldSpec zptZaehlpunktTypBisher;
	public final I_EDIFACT_FieldSpec zptZrtypKat;
	public final I_EDIFACT_FieldSpec zptZrTyp;
	public final I_EDIFACT_FieldSpec zptSpeEnt;
	public final I_EDIFACT_FieldSpec zptSpeMessung;
	public final I_EDIFACT_FieldSpec zptVerlustfaktorTrafo;
	public final I_EDIFACT_FieldSpec zptMesseinrichtungMalo;
	public final I_EDIFACT_FieldSpec zptBilanzierungsWahlrecht;
	public final I_EDIFACT_FieldSpec zptBilanzierungsWahlrechtGrund;
	public final I_EDIFACT_FieldSpec zptMueMalo;
	public final I_EDIFACT_FieldSpec zptMueMelo;
	public final I_EDIFACT_FieldSpec zptArtErzeug;
	public final I_EDIFACT_FieldSpec zptMstZusatz;
	public final I_EDIFACT_FieldSpec zptMstStr;
	public final I_EDIFACT_FieldSpec zptMstHnr;
	public final I_EDIFACT_FieldSpec zptMstHnr2;
	/**
	 * zptMstOrt comes before zptMstOrtTeil here, while fieldMst and mst list OrtTeil first. The
	 * constructor follows this field's own declaration order.
	 */
	public final I_EDIFACT_FieldSpec zptMstOrt;
	public final I_EDIFACT_FieldSpec zptMstOrtTeil;
	public final I_EDIFACT_FieldSpec zptMstPlz;
	public final I_EDIFACT_FieldSpec zptMstLand;
	/**
	 * The obis-prefixed specs open with seven Rff references, from obisRffZaehlpunkt to
	 * obisRffObis. Later additions such as obisPident, obisKorrekturfaktor and obisMarktrolle are
	 * declared apart from this run but follow the same rule of one lookup per field.
	 */
	public final I_EDIFACT_FieldSpec obisRffZaehlpunkt;
	public final I_EDIFACT_FieldSpec obisRffMarktlokation;
	public final I_EDIFACT_FieldSpec obisRffKonfigurationsId;
	public final I_EDIFACT_FieldSpec obisRffZaehler;
	public final I_EDIFACT_FieldSpec obisRffMengenumwerter;
	public final I_EDIFACT_FieldSpec obisRffSmartMeter;
	public final I_EDIFACT_FieldSpec obisRffObis;
	public final I_EDIFACT_FieldSpec obisObis;
	public final I_EDIFACT_FieldSpec obisMessprodukt;
	public final I_EDIFACT_FieldSpec obisEnergieMenge;
	public final I_EDIFACT_FieldSpec obisEnergieMBegin;
	public final I_EDIFACT_FieldSpec obisEnergieMEnde;
	public final I_EDIFACT_FieldSpec obisZwVorkommaSt;
	public final I_EDIFACT_FieldSpec obisZwNachkommaSt;
	public final I_EDIFACT_FieldSpec obisZwKennzeichnung;
	public final I_EDIFACT_FieldSpec obisVergleichsmessung;
	public final I_EDIFACT_FieldSpec obisWertuebermittlung;
	public final I_EDIFACT_FieldSpec obisZuordnungObis;
	public final I_EDIFACT_FieldSpec obisVerbrauchsart;
	public final I_EDIFACT_FieldSpec obisUnterbrechbarkeit;
	public final I_EDIFACT_FieldSpec obisWaermenutzung;
	public final I_EDIFACT_FieldSpec obisArtEMob;
	public final I_EDIFACT_FieldSpec obisZuordKA;
	public final I_EDIFACT_FieldSpec obisKaRffObis;
	public final I_EDIFACT_FieldSpec obisKza;
	public final I_EDIFACT_FieldSpec obisBetragKaZns;
	public final I_EDIFACT_FieldSpec obisBetragKaZsf;
	public final I_EDIFACT_FieldSpec obisGebKat;
	public final I_EDIFACT_FieldSpec obisSteuerReferenzObis;
	public final I_EDIFACT_FieldSpec obisSteuerInfo;
	/**
	 * The zae-prefixed specs run through zaeMdlMessZV. zaeVolumenErfassung and
	 * zaeWandlerVolumenerfassung are declared later, next to wdlVolumenerfassung, and differ in
	 * the capitalisation of Volumen(E/e)rfassung, which the lookup strings reproduce exactly.
	 */
	public final I_EDIFACT_FieldSpec zaePseudo;
	public final I_EDIFACT_FieldSpec zaeRffZaehlpunkt;
	public final I_EDIFACT_FieldSpec zaeRffSmGw;
	public final I_EDIFACT_FieldSpec zaeZaehlerart;
	public final I_EDIFACT_FieldSpec zaeZaehlerart2;
	public final I_EDIFACT_FieldSpec zaeZaehlertyp;
	public final I_EDIFACT_FieldSpec zaeZaehlernummer;
	public final I_EDIFACT_FieldSpec zaeTarifAnz;
	public final I_EDIFACT_FieldSpec zaeZaeEnRicht;
	public final I_EDIFACT_FieldSpec zaeFernschaltung;
	public final I_EDIFACT_FieldSpec zaeBefestArt;
	public final I_EDIFACT_FieldSpec zaeMesswerterfassung;
	public final I_EDIFACT_FieldSpec zaeWandlerNr;
	public final I_EDIFACT_FieldSpec zaeWandlerArt;
	public final I_EDIFACT_FieldSpec zaeWandlerKonst;
	public final I_EDIFACT_FieldSpec zaeKommEinricht;
	public final I_EDIFACT_FieldSpec zaeKommEinrichtNr;
	public final I_EDIFACT_FieldSpec zaeTechSteGerNr;
	public final I_EDIFACT_FieldSpec zaeTechSTE;
	public final I_EDIFACT_FieldSpec zaeMsbId;
	public final I_EDIFACT_FieldSpec zaeMsbIdTyp;
	public final I_EDIFACT_FieldSpec zaeMsbMessZV;
	public final I_EDIFACT_FieldSpec zaeMsbRffZaehlpunkt;
	public final I_EDIFACT_FieldSpec zaeMdlId;
	public final I_EDIFACT_FieldSpec zaeMdlIdTyp;
	public final I_EDIFACT_FieldSpec zaeMdlMessZV;
	/**
	 * The wdl, komm and tse groups each start with a RffZaehler spec followed by their own data
	 * specs. Each of them is bound in the main block directly after the zae group.
	 */
	public final I_EDIFACT_FieldSpec wdlRffZaehler;
	public final I_EDIFACT_FieldSpec wdlWandlerNr;
	public final I_EDIFACT_FieldSpec wdlWandlerArt;
	public final I_EDIFACT_FieldSpec wdlWandlerKonst;
	public final I_EDIFACT_FieldSpec kommRffZaehler;
	public final I_EDIFACT_FieldSpec kommEinrichtNr;
	public final I_EDIFACT_FieldSpec kommEinricht;
	public final I_EDIFACT_FieldSpec tseRffZaehler;
	public final I_EDIFACT_FieldSpec tseGerNr;
	public final I_EDIFACT_FieldSpec tseArt;
	public final I_EDIFACT_FieldSpec msbId;
	public final I_EDIFACT_FieldSpec msbIdTyp;
	public final I_EDIFACT_FieldSpec msbMessZV;
	public final I_EDIFACT_FieldSpec msbRffZaehlpunkt;
	public final I_EDIFACT_FieldSpec msbRffZaehler;
	public final I_EDIFACT_FieldSpec mdlId;
	public final I_EDIFACT_FieldSpec mdlIdTyp;
	public final I_EDIFACT_FieldSpec mdlMessZV;
	public final I_EDIFACT_FieldSpec mdlRffZaehlpunkt;
	public final I_EDIFACT_FieldSpec mdlRffZaehler;
	public final I_EDIFACT_FieldSpec mstRffZaehlpunkt;
	public final I_EDIFACT_FieldSpec mstZusatz;
	public final I_EDIFACT_FieldSpec mstStr;
	public final I_EDIFACT_FieldSpec mstHnr;
	public final I_EDIFACT_FieldSpec mstHnr2;
	public final I_EDIFACT_FieldSpec mstOrtTeil;
	public final I_EDIFACT_FieldSpec mstOrt;
	public final I_EDIFACT_FieldSpec mstPlz;
	public final I_EDIFACT_FieldSpec mstLand;
	public final I_EDIFACT_FieldSpec mstRffMelo;
	/**
	 * The fieldAblesek group ends with fieldAblesekRffMG and fieldAblesekRffZpt. fieldSbRffMg in
	 * the following group writes the same suffix as Mg, and getField receives each spelling
	 * unchanged.
	 */
	public final I_EDIFACT_FieldSpec fieldAblesekName;
	public final I_EDIFACT_FieldSpec fieldAblesekName2;
	public final I_EDIFACT_FieldSpec fieldAblesekName3;
	public final I_EDIFACT_FieldSpec fieldAblesekName4;
	public final I_EDIFACT_FieldSpec fieldAblesekTitel;
	public final I_EDIFACT_FieldSpec fieldAblesekFirmaPerson;
	public final I_EDIFACT_FieldSpec fieldAblesekStr;
	public final I_EDIFACT_FieldSpec fieldAblesekHnr;
	public final I_EDIFACT_FieldSpec fieldAblesekOrtsteil;
	public final I_EDIFACT_FieldSpec fieldAblesekPostfach;
	public final I_EDIFACT_FieldSpec fieldAblesekOrt;
	public final I_EDIFACT_FieldSpec fieldAblesekPLZ;
	public final I_EDIFACT_FieldSpec fieldAblesekLand;
	public final I_EDIFACT_FieldSpec fieldAblesekRffMG;
	public final I_EDIFACT_FieldSpec fieldAblesekRffZpt;
	public final I_EDIFACT_FieldSpec fieldSmGwRffGwAdmin;
	public final I_EDIFACT_FieldSpec fieldSmGwGeraeteNr;
	public final I_EDIFACT_FieldSpec fieldSbRffSmGw;
	public final I_EDIFACT_FieldSpec fieldSbRffMg;
	public final I_EDIFACT_FieldSpec fieldSbGeraeteNr;
	/**
	 * The utl and utmt groups follow. Each starts its own prefix and is bound in the main block in
	 * the order listed here.
	 */
	public final I_EDIFACT_FieldSpec utlVnr;
	public final I_EDIFACT_FieldSpec utlStatusAntwort;
	public final I_EDIFACT_FieldSpec utlStatusAntwortEBD;
	public final I_EDIFACT_FieldSpec utlMeldepunkt;
	public final I_EDIFACT_FieldSpec utlPI;
	public final I_EDIFACT_FieldSpec utlRefListe;
	public final I_EDIFACT_FieldSpec utlVersionZR;
	public final I_EDIFACT_FieldSpec utlBK;
	public final I_EDIFACT_FieldSpec utmtTyp;
	public final I_EDIFACT_FieldSpec utmtMeldepunkt;
	public final I_EDIFACT_FieldSpec utmtStartAbrechnungsjahr;
	public final I_EDIFACT_FieldSpec utmtTurnusablesung;
	public final I_EDIFACT_FieldSpec utmtTurnusableseintervall;
	/**
	 * utmtAbrechnugnsIntervall and utmtNNAbrechungIntervall are used exactly as spelled, both here
	 * and in their lookup strings.
	 */
	public final I_EDIFACT_FieldSpec utmtAbrechnugnsIntervall;
	public final I_EDIFACT_FieldSpec utmtNNabrechnungTermin;
	public final I_EDIFACT_FieldSpec utmtNNAbrechnungJahr;
	public final I_EDIFACT_FieldSpec utmtNNAbrechungIntervall;
	/**
	 * fieldVerwendungsumfang opens a run in which field and zpt twins are declared side by side,
	 * such as fieldSpeUmsp and zptSpeUmsp, fieldPrognoseGrdl and zptPrognoseGrdl, or
	 * fieldNN_ABR_VARIANTE and zptNN_ABR_VARIANTE.
	 */
	public final I_EDIFACT_FieldSpec fieldVerwendungsumfang;
	public final I_EDIFACT_FieldSpec zptVerwendungsumfang;
	public final I_EDIFACT_FieldSpec zptRglz;
	public final I_EDIFACT_FieldSpec zptBlk;
	public final I_EDIFACT_FieldSpec zptBilGeb;
	public final I_EDIFACT_FieldSpec zptBilAn;
	public final I_EDIFACT_FieldSpec zptBilVon;
	public final I_EDIFACT_FieldSpec zptMarktgebiet;
	public final I_EDIFACT_FieldSpec zptVba;
	public final I_EDIFACT_FieldSpec fieldSpeUmsp;
	public final I_EDIFACT_FieldSpec zptSpeUmsp;
	public final I_EDIFACT_FieldSpec zptGasDruck;
	public final I_EDIFACT_FieldSpec fieldAggVerantwortung;
	public final I_EDIFACT_FieldSpec fieldZrVerantwortung;
	public final I_EDIFACT_FieldSpec zptVerantwortlicher;
	public final I_EDIFACT_FieldSpec fieldAggVerantwortungBisher;
	public final I_EDIFACT_FieldSpec zptAggVerantwortungBisher;
	public final I_EDIFACT_FieldSpec zptPrognoseGrdl;
	public final I_EDIFACT_FieldSpec fieldPrognoseGrdl;
	public final I_EDIFACT_FieldSpec zptZv;
	public final I_EDIFACT_FieldSpec fieldPrognoseGrdlBisher;
	public final I_EDIFACT_FieldSpec zptPrognoseGrdlBisher;
	public final I_EDIFACT_FieldSpec zptZvBisher;
	public final I_EDIFACT_FieldSpec zptHhKun;
	public final I_EDIFACT_FieldSpec zptGrpZuord;
	public final I_EDIFACT_FieldSpec zptVtrSta;
	public final I_EDIFACT_FieldSpec zptZahler;
	/**
	 * The NN_ABR names keep upper case with underscores. Because the string passed to getField
	 * equals the field name, the structure definition has to contain this exact casing.
	 */
	public final I_EDIFACT_FieldSpec fieldNN_ABR_VARIANTE;
	public final I_EDIFACT_FieldSpec zptNN_ABR_VARIANTE;
	public final I_EDIFACT_FieldSpec fieldNN_ABR_GRUNDLAGE;
	public final I_EDIFACT_FieldSpec zptNN_ABR_GRUNDLAGE;
	public final I_EDIFACT_FieldSpec fieldNN_ABR_SBM;
	public final I_EDIFACT_FieldSpec zptNN_ABR_SBM;
	public final I_EDIFACT_FieldSpec zptVergEmpf;
	public final I_EDIFACT_FieldSpec zptBildungTranchegroesse;
	public final I_EDIFACT_FieldSpec zptFoerderungsland;
	public final I_EDIFACT_FieldSpec obisTyp;
	/**
	 * The VerwWerte specs exist for LF, NB and UENB under both the field and obis prefixes. The
	 * constructor binds all three field-prefixed ones before the three obis-prefixed ones, unlike
	 * the interleaved order declared here.
	 */
	public final I_EDIFACT_FieldSpec fieldVerwWerteLF;
	public final I_EDIFACT_FieldSpec obisVerwWerteLF;
	public final I_EDIFACT_FieldSpec fieldVerwWerteNB;
	public final I_EDIFACT_FieldSpec fieldVerwWerteUENB;
	public final I_EDIFACT_FieldSpec obisVerwWerteNB;
	public final I_EDIFACT_FieldSpec obisVerwWerteUENB;
	public final I_EDIFACT_FieldSpec zptMsbMessZV;
	public final I_EDIFACT_FieldSpec fieldZMP_MSB_Alt;
	public final I_EDIFACT_FieldSpec zptZMP_MSB_Alt;
	public final I_EDIFACT_FieldSpec zptZMP_GMSB;
	public final I_EDIFACT_FieldSpec zptGasQual;
	public final I_EDIFACT_FieldSpec fieldBetriebszustand;
	public final I_EDIFACT_FieldSpec zptBetriebszustand;
	/**
	 * The utmpd group starts here. Its Tmt specs (utmpdTmtBer and utmpdTmtA to utmpdTmtD) are
	 * distinct from fieldTmtBer and fieldTmtAnteilA to fieldTmtAnteilD above, whose suffixes are
	 * longer, so the names do not map onto each other by swapping the prefix.
	 */
	public final I_EDIFACT_FieldSpec utmpdTyp;
	public final I_EDIFACT_FieldSpec utmpdProfilKlasse;
	public final I_EDIFACT_FieldSpec utmpdProfilVerfahren;
	public final I_EDIFACT_FieldSpec utmpdProfilCode;
	public final I_EDIFACT_FieldSpec utmpdProfilCodeStelle;
	public final I_EDIFACT_FieldSpec utmpdKtrTyp;
	public final I_EDIFACT_FieldSpec utmpdKtrId;
	public final I_EDIFACT_FieldSpec utmpdKtrDa;
	public final I_EDIFACT_FieldSpec utmpdKtrDaStelle;
	public final I_EDIFACT_FieldSpec utmpdPrVersion;
	public final I_EDIFACT_FieldSpec utmpdRefMalo;
	public final I_EDIFACT_FieldSpec utmpdPrTyp;
	public final I_EDIFACT_FieldSpec utmpdNormierungsFak;
	public final I_EDIFACT_FieldSpec utmpdBilGeb;
	public final I_EDIFACT_FieldSpec utmpdTmtBer;
	public final I_EDIFACT_FieldSpec utmpdTmtA;
	public final I_EDIFACT_FieldSpec utmpdTmtB;
	public final I_EDIFACT_FieldSpec utmpdTmtC;
	public final I_EDIFACT_FieldSpec utmpdTmtD;
	public final I_EDIFACT_FieldSpec utmpdTmtBezug;
	public final I_EDIFACT_FieldSpec utmpdProfilschar;
	public final I_EDIFACT_FieldSpec utmpdBegrenzungsKonst;
	/**
	 * fieldSbRffMalo is declared here, and like fieldZrBezeichnung, fieldZrBezugszeitraum,
	 * fieldBlkVon and fieldMstRffMelo it is bound in the constructor's first block rather than in
	 * the main block next to fieldSbRffSmGw and fieldSbRffMg.
	 */
	public final I_EDIFACT_FieldSpec fieldSbRffMalo;
	public final I_EDIFACT_FieldSpec fieldZrBezeichnung;
	public final I_EDIFACT_FieldSpec fieldZrBezugszeitraum;
	public final I_EDIFACT_FieldSpec fieldBlkVon;
	public final I_EDIFACT_FieldSpec fieldMstRffMelo;
	/**
	 * The utmk group includes both utmkKnrLief and utmkKnrLiefAlt, as well as a Vertreter set
	 * (utmkVertreter1 to utmkVertreter4, Titel, FirmaPerson) alongside the Knd name specs. utmkTyp
	 * and utmkTypAnschrift are separate specs.
	 */
	public final I_EDIFACT_FieldSpec utmkTyp;
	public final I_EDIFACT_FieldSpec utmkKndName;
	public final I_EDIFACT_FieldSpec utmkKndName2;
	public final I_EDIFACT_FieldSpec utmkKndName3;
	public final I_EDIFACT_FieldSpec utmkKndName4;
	public final I_EDIFACT_FieldSpec utmkKndTitel;
	public final I_EDIFACT_FieldSpec utmkKndFirmaPerson;
	public final I_EDIFACT_FieldSpec utmkKnrLief;
	public final I_EDIFACT_FieldSpec utmkKnrLiefAlt;
	public final I_EDIFACT_FieldSpec utmkRffMeldepunkt;
	public final I_EDIFACT_FieldSpec utmkStr;
	public final I_EDIFACT_FieldSpec utmkHnr;
	public final I_EDIFACT_FieldSpec utmkOrtsteil;
	public final I_EDIFACT_FieldSpec utmkPsf;
	public final I_EDIFACT_FieldSpec utmkOrt;
	public final I_EDIFACT_FieldSpec utmkPlz;
	public final I_EDIFACT_FieldSpec utmkLand;
	public final I_EDIFACT_FieldSpec utmkVertreter1;
	public final I_EDIFACT_FieldSpec utmkVertreter2;
	public final I_EDIFACT_FieldSpec utmkVertreter3;
	public final I_EDIFACT_FieldSpec utmkVertreter4;
	public final I_EDIFACT_FieldSpec utmkVertreterTitel;
	public final I_EDIFACT_FieldSpec utmkVertreterFirmaPerson;
	public final I_EDIFACT_FieldSpec utmkRffMaloAnschrift;
	public final I_EDIFACT_FieldSpec utmkTypAnschrift;
	/**
	 * fieldTypObis, fieldZptTyp and fieldBeteiligterMpRffTyp are bound in the first block.
	 * zptZrBezeichnung, zptZrBezugszeitraum and zptDatenstatusZr, declared right after them, are
	 * bound in the main block.
	 */
	public final I_EDIFACT_FieldSpec fieldTypObis;
	public final I_EDIFACT_FieldSpec fieldZptTyp;
	public final I_EDIFACT_FieldSpec fieldBeteiligterMpRffTyp;
	public final I_EDIFACT_FieldSpec zptZrBezeichnung;
	public final I_EDIFACT_FieldSpec zptZrBezugszeitraum;
	public final I_EDIFACT_FieldSpec zptDatenstatusZr;
	public final I_EDIFACT_FieldSpec fieldAntwortMbEBD;
	public final I_EDIFACT_FieldSpec zptAusfallarbeit;
	public final I_EDIFACT_FieldSpec obisPident;
	public final I_EDIFACT_FieldSpec obisWertegranularitaet;
	public final I_EDIFACT_FieldSpec obisZaehlzeit;
	public final I_EDIFACT_FieldSpec obisZaehlzeitCode;
	public final I_EDIFACT_FieldSpec obisZaehlzeitRegister;
	public final I_EDIFACT_FieldSpec zaeVolumenErfassung;
	public final I_EDIFACT_FieldSpec wdlVolumenerfassung;
	public final I_EDIFACT_FieldSpec zaeWandlerVolumenerfassung;
	/**
	 * The utmnna, utmabr and utmmdrg groups each carry their own prefix. utmmdrgVolumenerfassung
	 * is one more spelling of the Volumenerfassung suffix, next to zaeVolumenErfassung and
	 * wdlVolumenerfassung.
	 */
	public final I_EDIFACT_FieldSpec utmnnaArtikelTyp;
	public final I_EDIFACT_FieldSpec utmnnaArtikelId;
	public final I_EDIFACT_FieldSpec utmnnaAnzPos;
	public final I_EDIFACT_FieldSpec utmnnaGemeinderabatt;
	public final I_EDIFACT_FieldSpec utmnnaAbschlagTyp;
	public final I_EDIFACT_FieldSpec utmnnaAbschlag;
	public final I_EDIFACT_FieldSpec utmnnaSbmMenge;
	public final I_EDIFACT_FieldSpec utmnnaSbmPreis;
	public final I_EDIFACT_FieldSpec utmabrArtikelTyp;
	public final I_EDIFACT_FieldSpec utmabrArtikelId;
	public final I_EDIFACT_FieldSpec utmabrAbrBlind;
	public final I_EDIFACT_FieldSpec utmabrZaehlerBlind;
	public final I_EDIFACT_FieldSpec utmabrZaehlerBlindLF;
	public final I_EDIFACT_FieldSpec utmmdrgRffMelo;
	public final I_EDIFACT_FieldSpec utmmdrgGeraeteNr;
	public final I_EDIFACT_FieldSpec utmmdrgVolumenerfassung;
	/**
	 * The zptDzueAnteil specs come as a base spec plus BilBeginn and BilEnde variants.
	 * zptBilBeginn and zptBilEnde, declared next to them, are separate names again.
	 */
	public final I_EDIFACT_FieldSpec zptDzueAnteil;
	public final I_EDIFACT_FieldSpec zptDzueAnteilBilBeginn;
	public final I_EDIFACT_FieldSpec zptDzueAnteilBilEnde;
	public final I_EDIFACT_FieldSpec zptBilBeginn;
	public final I_EDIFACT_FieldSpec zptBilEnde;
	public final I_EDIFACT_FieldSpec zptProfilklasse;
	public final I_EDIFACT_FieldSpec zptProfilcode;
	public final I_EDIFACT_FieldSpec fieldRefBestellung;
	public final I_EDIFACT_FieldSpec fieldRefBestellungVorgang;
	public final I_EDIFACT_FieldSpec zptNALeistung;
	public final I_EDIFACT_FieldSpec zptSteuerkanal;
	public final I_EDIFACT_FieldSpec zptRefNelo;
	public final I_EDIFACT_FieldSpec obisKorrekturfaktor;

	/**
	 * Every field declared from zptAbwicklungsmodell to the end of the list is bound in the
	 * constructor's first block, ahead of headerUNB_ID. All other fields are bound in the main
	 * block, largely in declaration order.
	 */
	public final I_EDIFACT_FieldSpec zptAbwicklungsmodell;
	public final I_EDIFACT_FieldSpec zptBetriebssituation;
	public final I_EDIFACT_FieldSpec zptBilanzierendeEnergiemenge;
	public final I_EDIFACT_FieldSpec fieldGrundlageEnFG;
	public final I_EDIFACT_FieldSpec fieldGrundPrivilegierung;
	public final I_EDIFACT_FieldSpec zptZuordnungsregelNZR;
        /**
         * obisDefinitionTyp, obisDefinitionCode and obisMarktrolle are bound in the first block in
         * the order obisMarktrolle, obisDefinitionTyp, obisDefinitionCode.
         */
        public final I_EDIFACT_FieldSpec obisDefinitionTyp;
        public final I_EDIFACT_FieldSpec obisDefinitionCode;
        public final I_EDIFACT_FieldSpec obisMarktrolle;
	public final I_EDIFACT_FieldSpec zptReferenzVorgelagerteMelo;
	public final I_EDIFACT_FieldSpec zptReferenzSteuerbareRessource;
	public final I_EDIFACT_FieldSpec zptNennleistungAufnahme;
	public final I_EDIFACT_FieldSpec zptNennleistungAbgabe;
	public final I_EDIFACT_FieldSpec zptSpeicherkapazitaet;
	public final I_EDIFACT_FieldSpec zptNutzungsart;
	public final I_EDIFACT_FieldSpec zptVerbrauchsart;
        public final I_EDIFACT_FieldSpec zptWaermenutzung;
	public final I_EDIFACT_FieldSpec zptArtEMob;
	public final I_EDIFACT_FieldSpec zptErzeugungsart;
	public final I_EDIFACT_FieldSpec zptSpeicherart;
	public final I_EDIFACT_FieldSpec zptKategorie;
	public final I_EDIFACT_FieldSpec zptInbetriebsetzung;
	public final I_EDIFACT_FieldSpec zptEinordnung;
	public final I_EDIFACT_FieldSpec obisProduktDetails;
	public final I_EDIFACT_FieldSpec obisAuftraggeberMpTyp;
	public final I_EDIFACT_FieldSpec obisAuftraggeberMpId;

	/**
	 * The body-prefixed specs are the only fields with this prefix. zptSteuerkanaLbl, declared
	 * with them, is a different name from zptSteuerkanal and has its own lookup.
	 */
	public final I_EDIFACT_FieldSpec bodyZieladresseUri;
	public final I_EDIFACT_FieldSpec bodyZertifikatsaussteller;
	public final I_EDIFACT_FieldSpec bodyZertifikatsnutzer;
	public final I_EDIFACT_FieldSpec bodyIpCls;
	public final I_EDIFACT_FieldSpec zptSteuerkanaLbl;

	/**
	 * The utml group is declared last but is the very first to be bound in the constructor.
	 */
	public final I_EDIFACT_FieldSpec utmlTyp;
	public final I_EDIFACT_FieldSpec utmlLocId;
	public final I_EDIFACT_FieldSpec utmlZuordnung;

	/**
	 * Returns the store registered in the given context for this class, building and registering
	 * it on the first call. Later calls with the same context get that same object back.
	 */
	public static UTILMD_FieldStore getInstance(final EcountContext ctx)
	{
		// The Class object is the key under which the context keeps this store. Another
		// EcountContext has its own entry, and therefore its own store.
		UTILMD_FieldStore instance = ctx.getInstance(UTILMD_FieldStore.class);
		// A null answer means no store has been registered for this context yet. Registering the
		// new store right after construction lets later calls skip rebuilding the whole catalogue.
		if (instance == null)
		{
			instance = new UTILMD_FieldStore(ctx);
			ctx.setInstance(UTILMD_FieldStore.class, instance);
		}
		return instance;
	}

	/**
	 * Produces the version list handed to the superclass. Each UTILMD_VERSION constant appears
	 * twice, once as itself and once wrapped in ComplexVersion, in enum declaration order. For
	 * constants A then B, the list is A, ComplexVersion(A), B, ComplexVersion(B).
	 */
	private static Iterable<EDIFACT_MessageVersion> generateVersionsList()
	{
		final ArrayList<EDIFACT_MessageVersion> ret = new ArrayList<EDIFACT_MessageVersion>();
		for(UTILMD_Version.UTILMD_VERSION v : UTILMD_Version.UTILMD_VERSION.values())
		{
			ret.add(v);
			ret.add(new ComplexVersion(v));
		}
		return ret;
	}

	/**
	 * Builds the list-of-values map handed to the superclass. Its only key is formatVersion, whose
	 * entries come from UTILMD_VERSION.getVersionsLOV for the given context.
	 */
	private static Map<String, EDIFACT_LovEntry[]> prepareLOVs(final EcountContext pCtx)
	{
		// A TreeMap keeps its keys sorted, so any keys added here later come out in alphabetical
		// order when the map is iterated.
		final Map<String, EDIFACT_LovEntry[]> ret = new TreeMap<String, EDIFACT_LovEntry[]>();
		ret.put("formatVersion", UTILMD_Version.UTILMD_VERSION.getVersionsLOV(pCtx));
		return ret;
	}

	@Override
	protected InputStream getFieldDefResource()
	{
		// The structure definition is one file shared by all versions. The path is relative, so
		// Class.getResourceAsStream resolves it under the package of UTILMD_ModuleDescriptor and
		// returns null if nothing is found there.
		return UTILMD_ModuleDescriptor.class.getResourceAsStream("structure_xml/UTILMD_Structure.xml");
	}

	/**
	 * Picks the rule file for one message version. A plain constant and its ComplexVersion wrapper
	 * map to the same file.
	 */
	@Override
	protected InputStream getFieldReqResource(EDIFACT_MessageVersion version)
	{
		// Unwrapping first means the switch below sees the bare enum constant. ComplexVersion(U52)
		// therefore gets UTILMD_Rules_5.2.xml, just like U52.
		if (version instanceof ComplexVersion)
		{
			version = ((ComplexVersion) version).v;
		}
		String resName;
		// The cast throws ClassCastException for any other EDIFACT_MessageVersion type, and
		// switching on a null enum throws NullPointerException. Callers must therefore pass an
		// entry of the kind generateVersionsList produces.
		switch ((UTILMD_Version.UTILMD_VERSION) version)
		{
			case U51b:
				resName = "UTILMD_Rules_5.1b.xml";
				break;
			case U51c:
				resName = "UTILMD_Rules_5.1c.xml";
				break;
			case U51d:
				resName = "UTILMD_Rules_5.1d.xml";
				break;
			case U51e:
				resName = "UTILMD_Rules_5.1e.xml";
				break;
			case U51f:
				resName = "UTILMD_Rules_5.1f.xml";
				break;
			// The constant U51g_ has a trailing underscore, but the file name does not: it maps to
			// UTILMD_Rules_5.1g.xml.
			case U51g_:
				resName = "UTILMD_Rules_5.1g.xml";
				break;
			case U51h:
				resName = "UTILMD_Rules_5.1h.xml";
				break;
			case U52:
				resName = "UTILMD_Rules_5.2.xml";
				break;
			case U52a:
				resName = "UTILMD_Rules_5.2a.xml";
				break;
			case U52b:
				resName = "UTILMD_Rules_5.2b.xml";
				break;
			case U52c:
				resName = "UTILMD_Rules_5.2c.xml";
				break;
			// Constants not listed above get null without any resource lookup. A new version
			// constant needs a case here before any rule file is loaded for it.
			default:
				return null;
		}
		// Unlike the structure and CSV paths, this path resolves against the package of
		// getClass(), the runtime class of this store. Moving this class therefore changes where
		// the structure_xml folder for rule files is looked for.
		return getClass().getResourceAsStream("structure_xml/" + resName);
	}

	@Override
	protected InputStream getCsvDefResource(String filename)
	{
		// CSV definitions are read from the csv folder under UTILMD_ModuleDescriptor's package.
		// The filename is appended as given, so a name containing slashes reaches into subfolders.
		return UTILMD_ModuleDescriptor.class.getResourceAsStream("csv/" + filename);
	}

	/**
	 * Maps an external version id to its enum constant through versionStrings2Version, which the
	 * constructor fills from each constant's getId. Missing text yields defaultVersion, which the
	 * caller may also pass as null.
	 */
	public UTILMD_Version.UTILMD_VERSION getVersionFromText(final String versionText, final UTILMD_Version.UTILMD_VERSION defaultVersion)
	{
		// StringTools.isNull decides what counts as missing text; in that case no map lookup
		// happens at all.
		if (StringTools.isNull(versionText))
		{
			return defaultVersion;
		}
		// The lookup is an exact key match on the id strings. The constructor puts only bare
		// constants into this map, never ComplexVersion wrappers.
		final UTILMD_Version.UTILMD_VERSION ret = (UTILMD_Version.UTILMD_VERSION) versionStrings2Version.get(versionText);
		// An id that matches no constant ends in a RuntimeException naming the text, not in
		// defaultVersion. The fallback therefore applies only to missing text, not to unknown
		// text.
		if (ret == null)
		{
			throw new RuntimeException("Invalid version string: " + versionText);
		}
		return ret;
	}

	/**
	 * Runs the superclass setup first, then fills the version maps, binds every public spec, and
	 * finally derives zae2KommRefFields. Java requires each final field to be assigned exactly
	 * once on this path, so a new field declaration will not compile until a matching getField
	 * line is added.
	 */
	private UTILMD_FieldStore(final EcountContext pCtx)
	{
		// The number 18 is passed through as given. The version list and the LOV map come from
		// static helpers because no instance method may be called before the super call returns.
		super(pCtx, generateVersionsList(), 18, "UTILMD", prepareLOVs(pCtx));
		// Fills both directions of the inherited version/id mapping, in enum declaration order. If
		// two constants returned the same id, the later one would overwrite the earlier one in
		// versionStrings2Version, while each constant keeps its own entry in
		// versionStringsByVersion.
		for (final UTILMD_Version.UTILMD_VERSION v : UTILMD_Version.UTILMD_VERSION.values())
		{
			versionStringsByVersion.put(v, v.getId());
			versionStrings2Version.put(v.getId(), v);
		}
		// This first block binds the specs declared at the end of the field list. These statements
		// do not depend on one another in this code; each just stores the result of getField for a
		// string equal to the field's own name.
		utmlTyp = getField("utmlTyp");
		utmlLocId = getField("utmlLocId");
		utmlZuordnung = getField("utmlZuordnung");
		zptSteuerkanaLbl = getField("zptSteuerkanaLbl");
		bodyZieladresseUri = getField("bodyZieladresseUri");
		bodyZertifikatsaussteller = getField("bodyZertifikatsaussteller");
		bodyZertifikatsnutzer = getField("bodyZertifikatsnutzer");
		bodyIpCls = getField("bodyIpCls");
		obisAuftraggeberMpTyp = getField("obisAuftraggeberMpTyp");
		obisAuftraggeberMpId = getField("obisAuftraggeberMpId");
		obisProduktDetails = getField("obisProduktDetails");
		zptNutzungsart = getField("zptNutzungsart");
		zptVerbrauchsart = getField("zptVerbrauchsart");
		zptWaermenutzung = getField("zptWaermenutzung");
		zptArtEMob = getField("zptArtEMob");
		zptErzeugungsart = getField("zptErzeugungsart");
		zptSpeicherart = getField("zptSpeicherart");
		zptKategorie = getField("zptKategorie");
		zptInbetriebsetzung = getField("zptInbetriebsetzung");
		zptEinordnung = getField("zptEinordnung");
		zptNennleistungAufnahme = getField("zptNennleistungAufnahme");
		zptNennleistungAbgabe = getField("zptNennleistungAbgabe");
		zptSpeicherkapazitaet = getField("zptSpeicherkapazitaet");
		zptReferenzSteuerbareRessource = getField("zptReferenzSteuerbareRessource");
		zptReferenzVorgelagerteMelo = getField("zptReferenzVorgelagerteMelo");
		obisMarktrolle = getField("obisMarktrolle");
		obisDefinitionTyp = getField("obisDefinitionTyp");
		obisDefinitionCode = getField("obisDefinitionCode");
		zptZuordnungsregelNZR = getField("zptZuordnungsregelNZR");
		fieldGrundlageEnFG = getField("fieldGrundlageEnFG");
		fieldGrundPrivilegierung = getField("fieldGrundPrivilegierung");
		zptBilanzierendeEnergiemenge = getField("zptBilanzierendeEnergiemenge");
		zptBetriebssituation = getField("zptBetriebssituation");
		zptAbwicklungsmodell = getField("zptAbwicklungsmodell");
		fieldBeteiligterMpRffTyp = getField("fieldBeteiligterMpRffTyp");
		fieldZptTyp = getField("fieldZptTyp");
		fieldTypObis = getField("fieldTypObis");
		fieldMstRffMelo = getField("fieldMstRffMelo");
		fieldBlkVon = getField("fieldBlkVon");
		fieldZrBezugszeitraum = getField("fieldZrBezugszeitraum");
		fieldZrBezeichnung = getField("fieldZrBezeichnung");
		fieldSbRffMalo = getField("fieldSbRffMalo");
		zptBetriebszustand = getField("zptBetriebszustand");
		fieldBetriebszustand = getField("fieldBetriebszustand");
		zptGasQual = getField("zptGasQual");

		// The main block runs from headerUNB_ID to zptRefNelo. A typo in a name string here still
		// compiles, so the string, the field name and the structure definition have to be kept in
		// step by hand.
		headerUNB_ID = getField("headerUNB_ID");
		headerHashcode = getField("headerHashcode");
		headerMedienart = getField("headerMedienart");
		headerUnhId = getField("headerUnhId");
		headerFormatVersion = getField("headerFormatVersion");
		headerSeqId = getField("headerSeqId");
		headerSeqNr = getField("headerSeqNr");
		headerSeqFirstLast = getField("headerSeqFirstLast");
		headerKategorie = getField("headerKategorie");
		headerBgmId = getField("headerBgmId");
		headerBgmStat = getField("headerBgmStat");
		headerDocDate = getField("headerDocDate");
		headerGueltZeitraum = getField("headerGueltZeitraum");
		headerAnfrageRef = getField("headerAnfrageRef");
		headerSender = getField("headerSender");
		headerSenderTyp = getField("headerSenderTyp");
		headerAnsprechpartner = getField("headerAnsprechpartner");
		headerAnsprMail = getField("headerAnsprMail");
		headerAnsprFax = getField("headerAnsprFax");
		headerAnsprTel = getField("headerAnsprTel");
		headerAnsprTel2 = getField("headerAnsprTel2");
		headerAnsprMob = getField("headerAnsprMob");
		headerReceiver = getField("headerReceiver");
		headerReceiverTyp = getField("headerReceiverTyp");
		fieldKomplLiefst = getField("fieldKomplLiefst");
		fieldUtmId = getField("fieldUtmId");
		fieldRecId = getField("fieldRecId");
		fieldIdNr = getField("fieldIdNr");
		fieldIdentifikation = getField("fieldIdentifikation");
		fieldLieferDat = getField("fieldLieferDat");
		fieldDatZeitUebergabe = getField("fieldDatZeitUebergabe");
		fieldBegin = getField("fieldBegin");
		fieldBeginZS = getField("fieldBeginZS");
		fieldEnde = getField("fieldEnde");
		fieldEndeZS = getField("fieldEndeZS");
		fieldKuendKunde = getField("fieldKuendKunde");
		fieldKuendLief = getField("fieldKuendLief");
		fieldAend = getField("fieldAend");
		fieldEndeNmt = getField("fieldEndeNmt");
		fieldBilBeg = getField("fieldBilBeg");
		fieldBilBegZS = getField("fieldBilBegZS");
		fieldBilEnd = getField("fieldBilEnd");
		fieldBilEndZS = getField("fieldBilEndZS");
		fieldKuendFrist = getField("fieldKuendFrist");
		fieldKuendFristTermin = getField("fieldKuendFristTermin");
		fieldLiefBeginBearb = getField("fieldLiefBeginBearb");
		fieldNaechsteBearb = getField("fieldNaechsteBearb");
		fieldNaechsteBearbZS = getField("fieldNaechsteBearbZS");
		fieldVerwendungAb = getField("fieldVerwendungAb");
		fieldVerwendungBis = getField("fieldVerwendungBis");
		fieldTrGrnd = getField("fieldTrGrnd");
		fieldTrGrndBef = getField("fieldTrGrndBef");
		fieldAntw = getField("fieldAntw");
		fieldAntwEBD = getField("fieldAntwEBD");
		fieldBkZuordnung = getField("fieldBkZuordnung");
		fieldReihenfolgeNB = getField("fieldReihenfolgeNB");
		fieldBem = getField("fieldBem");
		fieldAbwGrndCode = getField("fieldAbwGrndCode");
		fieldAbwGrndText = getField("fieldAbwGrndText");
		fieldAnkMsc = getField("fieldAnkMsc");
		fieldProfilBeschr = getField("fieldProfilBeschr");
		fieldVtrStat = getField("fieldVtrStat");
		fieldZpt = getField("fieldZpt");
		fieldMeldepunktZukunft = getField("fieldMeldepunktZukunft");
		fieldPruef = getField("fieldPruef");
		fieldRefNr = getField("fieldRefNr");
		fieldRefNrStorno = getField("fieldRefNrStorno");
		fieldAnfrageRef = getField("fieldAnfrageRef");
		fieldAblGrndAltLief = getField("fieldAblGrndAltLief");
		fieldKorrZpb = getField("fieldKorrZpb");
		fieldBilanzierungsbeginn = getField("fieldBilanzierungsbeginn");
		fieldBilanzierungsbeginnZS = getField("fieldBilanzierungsbeginnZS");
		fieldBilanzierungsende = getField("fieldBilanzierungsende");
		fieldBilanzierungsendeZS = getField("fieldBilanzierungsendeZS");
		fieldLieferrichtung = getField("fieldLieferrichtung");
		fieldZMP_NB = getField("fieldZMP_NB");
		fieldZMP_LF = getField("fieldZMP_LF");
		fieldZMP_UENB = getField("fieldZMP_UENB");
		fieldZMP_MSB = getField("fieldZMP_MSB");
		fieldZMP_MSB_ART = getField("fieldZMP_MSB_ART");
		fieldLeistMsbMdl = getField("fieldLeistMsbMdl");
		fieldAblArtZae = getField("fieldAblArtZae");
		fieldBegAbj = getField("fieldBegAbj");
		fieldAbl = getField("fieldAbl");
		fieldErstTurnunsAbl = getField("fieldErstTurnunsAbl");
		fieldZugewPeriode = getField("fieldZugewPeriode");
		fieldDatenstatusZr = getField("fieldDatenstatusZr");
		fieldStatusErzeug = getField("fieldStatusErzeug");
		fieldFoerderungsland= getField("fieldFoerderungsland");
		fieldStatusManagPr = getField("fieldStatusManagPr");
		fieldLsHinw = getField("fieldLsHinw");
		fieldVtrSta = getField("fieldVtrSta");
		fieldZahler = getField("fieldZahler");
		fieldVergEmpf = getField("fieldVergEmpf");
		fieldTmsKlz = getField("fieldTmsKlz");
		fieldTms = getField("fieldTms");
		fieldTmsDa = getField("fieldTmsDa");
		fieldBilGeb = getField("fieldBilGeb");
		fieldMarktgebiet = getField("fieldMarktgebiet");
		fieldBlk = getField("fieldBlk");
		fieldZptSumMabis = getField("fieldZptSumMabis");
		fieldRglz = getField("fieldRglz");
		fieldSlpTgProfilkl = getField("fieldSlpTgProfilkl");
		fieldSlpTgTyp = getField("fieldSlpTgTyp");
		fieldSlpTg = getField("fieldSlpTg");
		fieldSlpCodeQual = getField("fieldSlpCodeQual");
		fieldSlpNormFak = getField("fieldSlpNormFak");
		fieldSlpTyp = getField("fieldSlpTyp");
		fieldZv = getField("fieldZv");
		fieldZvBisher = getField("fieldZvBisher");
		fieldGasDruck = getField("fieldGasDruck");
		fieldVba = getField("fieldVba");
		fieldPrfSch = getField("fieldPrfSch");
		fieldHhKun = getField("fieldHhKun");
		fieldGrpZuord = getField("fieldGrpZuord");
		fieldGasQual = getField("fieldGasQual");
		fieldRffMalo = getField("fieldRffMalo");
		fieldZrVersion = getField("fieldZrVersion");
		fieldRefProfil = getField("fieldRefProfil");
		fieldSaHt = getField("fieldSaHt");
		fieldAngepElArb = getField("fieldAngepElArb");
		fieldAnlagenLeist = getField("fieldAnlagenLeist");
		fieldJvpHt = getField("fieldJvpHt");
		fieldKundenWert = getField("fieldKundenWert");
		fieldBisMax = getField("fieldBisMax");
		fieldBilEnergy = getField("fieldBilEnergy");
		fieldVorjVerbrLief = getField("fieldVorjVerbrLief");
		fieldProzAnErzeug = getField("fieldProzAnErzeug");
		fieldZaehlpunktTyp = getField("fieldZaehlpunktTyp");
		fieldZaehlpunktTypBisher = getField("fieldZaehlpunktTypBisher");
		fieldZrTypKat = getField("fieldZrTypKat");
		fieldZrTyp = getField("fieldZrTyp");
		fieldSpeEnt = getField("fieldSpeEnt");
		fieldSpeMes = getField("fieldSpeMes");
		fieldVerlFak = getField("fieldVerlFak");
		fieldMesseinrichtungMalo = getField("fieldMesseinrichtungMalo");
		fieldBilanzierungsWahlrecht = getField("fieldBilanzierungsWahlrecht");
		fieldBilanzierungsWahlrechtGrund = getField("fieldBilanzierungsWahlrechtGrund");
		fieldMueMalo = getField("fieldMueMalo");
		fieldMueMelo = getField("fieldMueMelo");
		fieldArtErzeug = getField("fieldArtErzeug");
		fieldObis = getField("fieldObis");
		fieldEnergieMenge = getField("fieldEnergieMenge");
		fieldEnergieMBegin = getField("fieldEnergieMBegin");
		fieldEnergieMEnde = getField("fieldEnergieMEnde");
		fieldZwVorkommaSt = getField("fieldZwVorkommaSt");
		fieldZwNachkommaSt = getField("fieldZwNachkommaSt");
		fieldZwBez = getField("fieldZwBez");
		fieldObisZuord = getField("fieldObisZuord");
		fieldVerbrauchsart = getField("fieldVerbrauchsart");
		fieldUnterbrechbarkeit = getField("fieldUnterbrechbarkeit");
		fieldWaermenutzung = getField("fieldWaermenutzung");
		fieldZuordKA = getField("fieldZuordKA");
		fieldKaRffObis = getField("fieldKaRffObis");
		fieldKza = getField("fieldKza");
		fieldPrHt = getField("fieldPrHt");
		fieldPrNt = getField("fieldPrNt");
		fieldGebKat = getField("fieldGebKat");
		fieldSteuerReferenzObis = getField("fieldSteuerReferenzObis");
		fieldSteuerInfo = getField("fieldSteuerInfo");
		fieldGemeindeRabatt = getField("fieldGemeindeRabatt");
		fieldZaeRffSmGw = getField("fieldZaeRffSmGw");
		fieldZaeArt = getField("fieldZaeArt");
		fieldZaeArt2 = getField("fieldZaeArt2");
		fieldZaeTyp = getField("fieldZaeTyp");
		fieldZnr = getField("fieldZnr");
		fieldZaeTarifAnz = getField("fieldZaeTarifAnz");
		fieldZaeEnRicht = getField("fieldZaeEnRicht");
		fieldFernschaltung = getField("fieldFernschaltung");
		fieldBefestArt = getField("fieldBefestArt");
		fieldMwErfass = getField("fieldMwErfass");
		fieldWandlerNr = getField("fieldWandlerNr");
		fieldWandlerArt = getField("fieldWandlerArt");
		fieldWandlerKonst = getField("fieldWandlerKonst");
		fieldKommEinrichtNr = getField("fieldKommEinrichtNr");
		fieldKommEinricht = getField("fieldKommEinricht");
		fieldTechSteGerNr = getField("fieldTechSteGerNr");
		fieldTechSTE = getField("fieldTechSTE");
		fieldTmtBer = getField("fieldTmtBer");
		fieldTmtAnteilA = getField("fieldTmtAnteilA");
		fieldTmtAnteilB = getField("fieldTmtAnteilB");
		fieldTmtAnteilC = getField("fieldTmtAnteilC");
		fieldTmtAnteilD = getField("fieldTmtAnteilD");
		fieldTmtBegrenzTemp = getField("fieldTmtBegrenzTemp");
		fieldTmtBegrenzKonst = getField("fieldTmtBegrenzKonst");
		fieldKndName = getField("fieldKndName");
		fieldKndName2 = getField("fieldKndName2");
		fieldKndName3 = getField("fieldKndName3");
		fieldKndName4 = getField("fieldKndName4");
		fieldKndTitel = getField("fieldKndTitel");
		fieldKndFirmaPerson = getField("fieldKndFirmaPerson");
		fieldKnrLief = getField("fieldKnrLief");
		fieldKndStr = getField("fieldKndStr");
		fieldKndHnr = getField("fieldKndHnr");
		fieldKndHnr2 = getField("fieldKndHnr2");
		fieldKndOrtsteil = getField("fieldKndOrtsteil");
		fieldKndPsf = getField("fieldKndPsf");
		fieldKndOrt = getField("fieldKndOrt");
		fieldKndPlz = getField("fieldKndPlz");
		fieldKndLand = getField("fieldKndLand");
		fieldBlKnr = getField("fieldBlKnr");
		fieldAsnName = getField("fieldAsnName");
		fieldAsnName2 = getField("fieldAsnName2");
		fieldAsnName3 = getField("fieldAsnName3");
		fieldAsnName4 = getField("fieldAsnName4");
		fieldAsnTitel = getField("fieldAsnTitel");
		fieldAsnFirmaPerson = getField("fieldAsnFirmaPerson");
		fieldAsnStr = getField("fieldAsnStr");
		fieldAsnHnr = getField("fieldAsnHnr");
		fieldAsnHnr2 = getField("fieldAsnHnr2");
		fieldAsnPsf = getField("fieldAsnPsf");
		fieldAsnOrtsteil = getField("fieldAsnOrtsteil");
		fieldAsnOrt = getField("fieldAsnOrt");
		fieldAsnPlz = getField("fieldAsnPlz");
		fieldAsnLand = getField("fieldAsnLand");
		fieldMsbId = getField("fieldMsbId");
		fieldMsbIdTyp = getField("fieldMsbIdTyp");
		fieldMsbMessZV = getField("fieldMsbMessZV");
		fieldMsbRffZaehlpunkt = getField("fieldMsbRffZaehlpunkt");
		fieldMdlId = getField("fieldMdlId");
		fieldMdlIdTyp = getField("fieldMdlIdTyp");
		fieldMdlMessZV = getField("fieldMdlMessZV");
		fieldLieferantId = getField("fieldLieferantId");
		fieldLieferantIdTyp = getField("fieldLieferantIdTyp");
		fieldLieferantIdRffAve = getField("fieldLieferantIdRffAve");
		fieldBeteiligterMp = getField("fieldBeteiligterMp");
		fieldBeteiligterMpTyp = getField("fieldBeteiligterMpTyp");
		fieldBeteiligterMpRff = getField("fieldBeteiligterMpRff");
		fieldLsZusatz = getField("fieldLsZusatz");
		fieldLsStr = getField("fieldLsStr");
		fieldLsHnr = getField("fieldLsHnr");
		fieldLsHnr2 = getField("fieldLsHnr2");
		fieldLsOrtTeil = getField("fieldLsOrtTeil");
		fieldLsOrt = getField("fieldLsOrt");
		fieldLsPlz = getField("fieldLsPlz");
		fieldLsLand = getField("fieldLsLand");
		fieldMstZusatz = getField("fieldMstZusatz");
		fieldMstStr = getField("fieldMstStr");
		fieldMstHnr = getField("fieldMstHnr");
		fieldMstHnr2 = getField("fieldMstHnr2");
		fieldMstOrtTeil = getField("fieldMstOrtTeil");
		fieldMstOrt = getField("fieldMstOrt");
		fieldMstPlz = getField("fieldMstPlz");
		fieldMstLand = getField("fieldMstLand");
		fieldFgAnbEnb = getField("fieldFgAnbEnb");
		fieldFgAnbEnbTyp = getField("fieldFgAnbEnbTyp");
		zptPseudo = getField("zptPseudo");
		zptTyp = getField("zptTyp");
		zptZaehlpunkt = getField("zptZaehlpunkt");
		zptSpezArbeit = getField("zptSpezArbeit");
		zptAngElekArbeit = getField("zptAngElekArbeit");
		zptAnlagenLeist = getField("zptAnlagenLeist");
		zptJvp = getField("zptJvp");
		zptKundenWert = getField("zptKundenWert");
		zptBilEnergy = getField("zptBilEnergy");
		zptVorjVerbrLief = getField("zptVorjVerbrLief");
		zptLieferrichtung = getField("zptLieferrichtung");
		zptZMP_NB = getField("zptZMP_NB");
		zptZMP_LF = getField("zptZMP_LF");
		zptZMP_UENB = getField("zptZMP_UENB");
		zptZMP_MSB = getField("zptZMP_MSB");
		zptZMP_MSB_ART = getField("zptZMP_MSB_ART");
		zptZRffMalo = getField("zptZRffMalo");
		zptZrVersion = getField("zptZrVersion");
		zptRefProfil = getField("zptRefProfil");
		zptMaxLeistungBisher = getField("zptMaxLeistungBisher");
		zptProzAnErzeug = getField("zptProzAnErzeug");
		zptStatusErzeug = getField("zptStatusErzeug");
		zptStatusManagPr = getField("zptStatusManagPr");
		zptVersorgungsart = getField("zptVersorgungsart");
		zptZaehlpunktTyp = getField("zptZaehlpunktTyp");
		zptZaehlpunktTypBisher = getField("zptZaehlpunktTypBisher");
		zptZrtypKat = getField("zptZrtypKat");
		zptZrTyp = getField("zptZrTyp");
		zptSpeEnt = getField("zptSpeEnt");
		zptSpeMessung = getField("zptSpeMessung");
		zptVerlustfaktorTrafo = getField("zptVerlustfaktorTrafo");
		zptMesseinrichtungMalo = getField("zptMesseinrichtungMalo");
		zptBilanzierungsWahlrecht = getField("zptBilanzierungsWahlrecht");
		zptBilanzierungsWahlrechtGrund = getField("zptBilanzierungsWahlrechtGrund");
		zptMueMalo = getField("zptMueMalo");
		zptMueMelo = getField("zptMueMelo");
		zptArtErzeug = getField("zptArtErzeug");
		zptMstZusatz = getField("zptMstZusatz");
		zptMstStr = getField("zptMstStr");
		zptMstHnr = getField("zptMstHnr");
		zptMstHnr2 = getField("zptMstHnr2");
		zptMstOrt = getField("zptMstOrt");
		zptMstOrtTeil = getField("zptMstOrtTeil");
		zptMstPlz = getField("zptMstPlz");
		zptMstLand = getField("zptMstLand");
		obisRffZaehlpunkt = getField("obisRffZaehlpunkt");
		obisRffMarktlokation = getField("obisRffMarktlokation");
		obisRffKonfigurationsId = getField("obisRffKonfigurationsId");
		obisRffZaehler = getField("obisRffZaehler");
		obisRffMengenumwerter = getField("obisRffMengenumwerter");
		obisRffSmartMeter = getField("obisRffSmartMeter");
		obisRffObis = getField("obisRffObis");
		obisObis = getField("obisObis");
		obisMessprodukt = getField("obisMessprodukt");
		obisEnergieMenge = getField("obisEnergieMenge");
		obisEnergieMBegin = getField("obisEnergieMBegin");
		obisEnergieMEnde = getField("obisEnergieMEnde");
		obisZwVorkommaSt = getField("obisZwVorkommaSt");
		obisZwNachkommaSt = getField("obisZwNachkommaSt");
		obisZwKennzeichnung = getField("obisZwKennzeichnung");
		obisVergleichsmessung = getField("obisVergleichsmessung");
		obisWertuebermittlung = getField("obisWertuebermittlung");
		obisZuordnungObis = getField("obisZuordnungObis");
		obisVerbrauchsart = getField("obisVerbrauchsart");
		obisUnterbrechbarkeit = getField("obisUnterbrechbarkeit");
		obisWaermenutzung = getField("obisWaermenutzung");
		obisArtEMob = getField("obisArtEMob");
		obisZuordKA = getField("obisZuordKA");
		obisKaRffObis = getField("obisKaRffObis");
		obisKza = getField("obisKza");
		obisBetragKaZns = getField("obisBetragKaZns");
		obisBetragKaZsf = getField("obisBetragKaZsf");
		obisGebKat = getField("obisGebKat");
		obisSteuerReferenzObis = getField("obisSteuerReferenzObis");
		obisSteuerInfo = getField("obisSteuerInfo");
		zaePseudo = getField("zaePseudo");
		zaeRffZaehlpunkt = getField("zaeRffZaehlpunkt");
		zaeRffSmGw = getField("zaeRffSmGw");
		zaeZaehlerart = getField("zaeZaehlerart");
		zaeZaehlerart2 = getField("zaeZaehlerart2");
		zaeZaehlertyp = getField("zaeZaehlertyp");
		zaeZaehlernummer = getField("zaeZaehlernummer");
		zaeTarifAnz = getField("zaeTarifAnz");
		zaeZaeEnRicht = getField("zaeZaeEnRicht");
		zaeFernschaltung = getField("zaeFernschaltung");
		zaeBefestArt = getField("zaeBefestArt");
		zaeMesswerterfassung = getField("zaeMesswerterfassung");
		zaeWandlerNr = getField("zaeWandlerNr");
		zaeWandlerArt = getField("zaeWandlerArt");
		zaeWandlerKonst = getField("zaeWandlerKonst");
		zaeKommEinricht = getField("zaeKommEinricht");
		zaeKommEinrichtNr = getField("zaeKommEinrichtNr");
		zaeTechSteGerNr = getField("zaeTechSteGerNr");
		zaeTechSTE = getField("zaeTechSTE");
		zaeMsbId = getField("zaeMsbId");
		zaeMsbIdTyp = getField("zaeMsbIdTyp");
		zaeMsbMessZV = getField("zaeMsbMessZV");
		zaeMsbRffZaehlpunkt = getField("zaeMsbRffZaehlpunkt");
		zaeMdlId = getField("zaeMdlId");
		zaeMdlIdTyp = getField("zaeMdlIdTyp");
		zaeMdlMessZV = getField("zaeMdlMessZV");
		// The wdl, komm and tse lookups follow directly after the zae group, matching the order in
		// which these groups are declared.
		wdlRffZaehler = getField("wdlRffZaehler");
		wdlWandlerNr = getField("wdlWandlerNr");
		wdlWandlerArt = getField("wdlWandlerArt");
		wdlWandlerKonst = getField("wdlWandlerKonst");
		kommRffZaehler = getField("kommRffZaehler");
		kommEinrichtNr = getField("kommEinrichtNr");
		kommEinricht = getField("kommEinricht");
		tseRffZaehler = getField("tseRffZaehler");
		tseGerNr = getField("tseGerNr");
		tseArt = getField("tseArt");
		msbId = getField("msbId");
		msbIdTyp = getField("msbIdTyp");
		msbMessZV = getField("msbMessZV");
		msbRffZaehlpunkt = getField("msbRffZaehlpunkt");
		msbRffZaehler = getField("msbRffZaehler");
		mdlId = getField("mdlId");
		mdlIdTyp = getField("mdlIdTyp");
		mdlMessZV = getField("mdlMessZV");
		mdlRffZaehlpunkt = getField("mdlRffZaehlpunkt");
		mdlRffZaehler = getField("mdlRffZaehler");
		mstRffZaehlpunkt = getField("mstRffZaehlpunkt");
		mstZusatz = getField("mstZusatz");
		mstStr = getField("mstStr");
		mstHnr = getField("mstHnr");
		mstHnr2 = getField("mstHnr2");
		mstOrtTeil = getField("mstOrtTeil");
		mstOrt = getField("mstOrt");
		mstPlz = getField("mstPlz");
		mstLand = getField("mstLand");
		mstRffMelo = getField("mstRffMelo");
		fieldAblesekName = getField("fieldAblesekName");
		fieldAblesekName2 = getField("fieldAblesekName2");
		fieldAblesekName3 = getField("fieldAblesekName3");
		fieldAblesekName4 = getField("fieldAblesekName4");
		fieldAblesekTitel = getField("fieldAblesekTitel");
		fieldAblesekFirmaPerson = getField("fieldAblesekFirmaPerson");
		fieldAblesekStr = getField("fieldAblesekStr");
		fieldAblesekHnr = getField("fieldAblesekHnr");
		fieldAblesekOrtsteil = getField("fieldAblesekOrtsteil");
		fieldAblesekPostfach = getField("fieldAblesekPostfach");
		fieldAblesekOrt = getField("fieldAblesekOrt");
		fieldAblesekPLZ = getField("fieldAblesekPLZ");
		fieldAblesekLand = getField("fieldAblesekLand");
		fieldAblesekRffMG = getField("fieldAblesekRffMG");
		fieldAblesekRffZpt = getField("fieldAblesekRffZpt");
		fieldSmGwRffGwAdmin = getField("fieldSmGwRffGwAdmin");
		fieldSmGwGeraeteNr = getField("fieldSmGwGeraeteNr");
		fieldSbRffSmGw = getField("fieldSbRffSmGw");
		fieldSbRffMg = getField("fieldSbRffMg");
		fieldSbGeraeteNr = getField("fieldSbGeraeteNr");
		utlVnr = getField("utlVnr");
		utlStatusAntwort = getField("utlStatusAntwort");
		utlStatusAntwortEBD = getField("utlStatusAntwortEBD");
		utlMeldepunkt = getField("utlMeldepunkt");
		utlPI = getField("utlPI");
		utlRefListe = getField("utlRefListe");
		utlVersionZR = getField("utlVersionZR");
		utlBK = getField("utlBK");
		utmtTyp = getField("utmtTyp");
		utmtMeldepunkt = getField("utmtMeldepunkt");
		utmtStartAbrechnungsjahr = getField("utmtStartAbrechnungsjahr");
		utmtTurnusablesung = getField("utmtTurnusablesung");
		utmtTurnusableseintervall = getField("utmtTurnusableseintervall");
		// The lookup strings repeat the field names letter for letter, so the structure definition
		// must use exactly these spellings for utmtAbrechnugnsIntervall and, below,
		// utmtNNAbrechungIntervall.
		utmtAbrechnugnsIntervall = getField("utmtAbrechnugnsIntervall");
		utmtNNabrechnungTermin = getField("utmtNNabrechnungTermin");
		utmtNNAbrechnungJahr = getField("utmtNNAbrechnungJahr");
		utmtNNAbrechungIntervall = getField("utmtNNAbrechungIntervall");
		fieldVerwendungsumfang = getField("fieldVerwendungsumfang");
		zptVerwendungsumfang = getField("zptVerwendungsumfang");
		zptRglz = getField("zptRglz");
		zptBlk = getField("zptBlk");
		zptBilGeb = getField("zptBilGeb");
		zptBilAn = getField("zptBilAn");
		zptBilVon = getField("zptBilVon");
		zptMarktgebiet = getField("zptMarktgebiet");
		zptVba = getField("zptVba");
		fieldSpeUmsp = getField("fieldSpeUmsp");
		zptSpeUmsp = getField("zptSpeUmsp");
		zptGasDruck = getField("zptGasDruck");
		fieldAggVerantwortung = getField("fieldAggVerantwortung");
		fieldZrVerantwortung = getField("fieldZrVerantwortung");
		zptVerantwortlicher = getField("zptVerantwortlicher");
		fieldAggVerantwortungBisher = getField("fieldAggVerantwortungBisher");
		zptAggVerantwortungBisher = getField("zptAggVerantwortungBisher");
		zptPrognoseGrdl = getField("zptPrognoseGrdl");
		fieldPrognoseGrdl = getField("fieldPrognoseGrdl");
		zptZv = getField("zptZv");
		fieldPrognoseGrdlBisher = getField("fieldPrognoseGrdlBisher");
		zptPrognoseGrdlBisher = getField("zptPrognoseGrdlBisher");
		zptZvBisher = getField("zptZvBisher");
		zptHhKun = getField("zptHhKun");
		zptGrpZuord = getField("zptGrpZuord");
		zptVtrSta = getField("zptVtrSta");
		zptZahler = getField("zptZahler");
		fieldNN_ABR_VARIANTE = getField("fieldNN_ABR_VARIANTE");
		zptNN_ABR_VARIANTE = getField("zptNN_ABR_VARIANTE");
		fieldNN_ABR_GRUNDLAGE = getField("fieldNN_ABR_GRUNDLAGE");
		zptNN_ABR_GRUNDLAGE = getField("zptNN_ABR_GRUNDLAGE");
		// zptNN_ABR_SBM is bound before fieldNN_ABR_SBM, the reverse of their declaration order.
		// For final fields only the single assignment counts, not its position.
		zptNN_ABR_SBM = getField("zptNN_ABR_SBM");
		fieldNN_ABR_SBM = getField("fieldNN_ABR_SBM");
		zptVergEmpf = getField("zptVergEmpf");
		zptBildungTranchegroesse = getField("zptBildungTranchegroesse");
		zptFoerderungsland = getField("zptFoerderungsland");
		obisTyp = getField("obisTyp");
		// All three field-prefixed VerwWerte specs are bound before their obis-prefixed
		// counterparts, although the declarations interleave them.
		fieldVerwWerteLF = getField("fieldVerwWerteLF");
		fieldVerwWerteNB = getField("fieldVerwWerteNB");
		fieldVerwWerteUENB = getField("fieldVerwWerteUENB");
		obisVerwWerteLF = getField("obisVerwWerteLF");
		obisVerwWerteNB = getField("obisVerwWerteNB");
		obisVerwWerteUENB = getField("obisVerwWerteUENB");
		zptMsbMessZV = getField("zptMsbMessZV");
		fieldZMP_MSB_Alt = getField("fieldZMP_MSB_Alt");
		zptZMP_MSB_Alt = getField("zptZMP_MSB_Alt");
		zptZMP_GMSB = getField("zptZMP_GMSB");
		utmpdTyp = getField("utmpdTyp");
		utmpdProfilKlasse = getField("utmpdProfilKlasse");
		utmpdProfilVerfahren = getField("utmpdProfilVerfahren");
		utmpdProfilCode = getField("utmpdProfilCode");
		utmpdProfilCodeStelle = getField("utmpdProfilCodeStelle");
		utmpdKtrTyp = getField("utmpdKtrTyp");
		utmpdKtrId = getField("utmpdKtrId");
		utmpdKtrDa = getField("utmpdKtrDa");
		utmpdKtrDaStelle = getField("utmpdKtrDaStelle");
		utmpdPrVersion = getField("utmpdPrVersion");
		utmpdRefMalo = getField("utmpdRefMalo");
		utmpdPrTyp = getField("utmpdPrTyp");
		utmpdNormierungsFak = getField("utmpdNormierungsFak");
		utmpdBilGeb = getField("utmpdBilGeb");
		utmpdTmtBer = getField("utmpdTmtBer");
		utmpdTmtA = getField("utmpdTmtA");
		utmpdTmtB = getField("utmpdTmtB");
		utmpdTmtC = getField("utmpdTmtC");
		utmpdTmtD = getField("utmpdTmtD");
		utmpdTmtBezug = getField("utmpdTmtBezug");
		utmpdProfilschar = getField("utmpdProfilschar");
		utmpdBegrenzungsKonst = getField("utmpdBegrenzungsKonst");
		utmkTyp = getField("utmkTyp");
		utmkKndName = getField("utmkKndName");
		utmkKndName2 = getField("utmkKndName2");
		utmkKndName3 = getField("utmkKndName3");
		utmkKndName4 = getField("utmkKndName4");
		utmkKndTitel = getField("utmkKndTitel");
		utmkKndFirmaPerson = getField("utmkKndFirmaPerson");
		utmkKnrLief = getField("utmkKnrLief");
		utmkKnrLiefAlt = getField("utmkKnrLiefAlt");
		utmkRffMeldepunkt = getField("utmkRffMeldepunkt");
		utmkStr = getField("utmkStr");
		utmkHnr = getField("utmkHnr");
		utmkOrtsteil = getField("utmkOrtsteil");
		utmkPsf = getField("utmkPsf");
		utmkOrt = getField("utmkOrt");
		utmkPlz = getField("utmkPlz");
		utmkLand = getField("utmkLand");
		utmkVertreter1 = getField("utmkVertreter1");
		utmkVertreter2 = getField("utmkVertreter2");
		utmkVertreter3 = getField("utmkVertreter3");
		utmkVertreter4 = getField("utmkVertreter4");
		utmkVertreterTitel = getField("utmkVertreterTitel");
		utmkVertreterFirmaPerson = getField("utmkVertreterFirmaPerson");
		utmkRffMaloAnschrift = getField("utmkRffMaloAnschrift");
		utmkTypAnschrift = getField("utmkTypAnschrift");
		zptZrBezeichnung = getField("zptZrBezeichnung");
		zptZrBezugszeitraum = getField("zptZrBezugszeitraum");
		zptDatenstatusZr = getField("zptDatenstatusZr");
		fieldAntwortMbEBD = getField("fieldAntwortMbEBD");
		zptAusfallarbeit = getField("zptAusfallarbeit");
		obisPident = getField("obisPident");
		obisWertegranularitaet = getField("obisWertegranularitaet");
		obisZaehlzeit  = getField("obisZaehlzeit");
		obisZaehlzeitCode = getField("obisZaehlzeitCode");
		obisZaehlzeitRegister = getField("obisZaehlzeitRegister");
		zaeVolumenErfassung = getField("zaeVolumenErfassung");
		wdlVolumenerfassung = getField("wdlVolumenerfassung");
		zaeWandlerVolumenerfassung = getField("zaeWandlerVolumenerfassung");
		utmnnaArtikelTyp = getField("utmnnaArtikelTyp");
		utmnnaArtikelId = getField("utmnnaArtikelId");
		utmnnaAnzPos = getField("utmnnaAnzPos");
		utmnnaGemeinderabatt = getField("utmnnaGemeinderabatt");
		utmnnaAbschlagTyp = getField("utmnnaAbschlagTyp");
		utmnnaAbschlag = getField("utmnnaAbschlag");
		utmnnaSbmMenge = getField("utmnnaSbmMenge");
		utmnnaSbmPreis = getField("utmnnaSbmPreis");
		utmabrArtikelTyp = getField("utmabrArtikelTyp");
		utmabrArtikelId = getField("utmabrArtikelId");
		utmabrAbrBlind = getField("utmabrAbrBlind");
		utmabrZaehlerBlind = getField("utmabrZaehlerBlind");
		utmabrZaehlerBlindLF = getField("utmabrZaehlerBlindLF");
		utmmdrgRffMelo = getField("utmmdrgRffMelo");
		utmmdrgGeraeteNr = getField("utmmdrgGeraeteNr");
		utmmdrgVolumenerfassung = getField("utmmdrgVolumenerfassung");
		zptDzueAnteil = getField("zptDzueAnteil");
		zptDzueAnteilBilBeginn = getField("zptDzueAnteilBilBeginn");
		zptDzueAnteilBilEnde = getField("zptDzueAnteilBilEnde");
		zptBilBeginn = getField("zptBilBeginn");
		zptBilEnde = getField("zptBilEnde");
		zptProfilklasse = getField("zptProfilklasse");
		zptProfilcode = getField("zptProfilcode");
		fieldRefBestellung = getField("fieldRefBestellung");
		fieldRefBestellungVorgang = getField("fieldRefBestellungVorgang");
		zptNALeistung = getField("zptNALeistung");
		zptSteuerkanal = getField("zptSteuerkanal");
		obisKorrekturfaktor= getField("obisKorrekturfaktor");
		zptRefNelo = getField("zptRefNelo");


		// Groups the reference entries of the UTM_ZAEHLER_DATEN body by the body their target lies
		// in. Within each group, the list keeps the order in which the references were scanned.
		final Map<String, Collection<EDIFACT_FieldRef>> zaeFieldRefsByTargetBodyName = new HashMap<String, Collection<EDIFACT_FieldRef>>();
		// getBodyFieldsArray yields the specs of one named body. Only those that are
		// EDIFACT_FieldRef instances are collected; all others are skipped.
		for(final I_EDIFACT_FieldSpec f : getBodyFieldsArray("UTM_ZAEHLER_DATEN"))
		{
			if (f instanceof EDIFACT_FieldRef)
			{
				// The target's body name is passed through StringTools.notNull before it serves as
				// the grouping key.
				final String bodyName = StringTools.notNull(((EDIFACT_FieldRef) f).targetField.bodyName);
				Collection<EDIFACT_FieldRef> bodyFieldRefs = zaeFieldRefsByTargetBodyName.get(bodyName);
				// The list for a body name is created the first time that name is seen, and later
				// references to the same body are appended to it.
				if (bodyFieldRefs == null)
				{
					bodyFieldRefs = new ArrayList<EDIFACT_FieldRef>();
					zaeFieldRefsByTargetBodyName.put(bodyName,bodyFieldRefs);
				}
				bodyFieldRefs.add((EDIFACT_FieldRef) f);
			}
		}
		// Only the UTM_KOMM_DATEN group is kept, as a read-only view. Example: if the meter body
		// holds r1 targeting UTM_KOMM_DATEN, r2 targeting another body and r3 targeting
		// UTM_KOMM_DATEN, the field becomes [r1, r3]. If no reference targets UTM_KOMM_DATEN, get
		// returns null and Collections.unmodifiableCollection throws NullPointerException, so
		// construction fails.
		zae2KommRefFields = Collections.unmodifiableCollection(zaeFieldRefsByTargetBodyName.get("UTM_KOMM_DATEN"));
	}
}
