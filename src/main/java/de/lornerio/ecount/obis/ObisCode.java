/*
 * Parses an OBIS code string and derives the medium, object type, energy direction, gas quantity
 * and status, time reference, unit and a readable description, all within one constructor. It also
 * collects warnings for values outside the expected ranges. The superclass parses the string
 * first. The constructor then tries three recognisers in turn: a media code known to ObisMedium,
 * an OBIS-like code flagged by the superclass, and a dispatch on the medium number. That dispatch
 * uses nested switches on channel, measured quantity, measurement type and tariff. Afterwards the
 * matches overloads compare the parsed parts against patterns in which negative values act as
 * wildcards, and the getters return the derived values.
 */
package de.lornerio.ecount.obis;

import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.ObisMedium;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Diese Klasse repraesentiert einen OBIS-Code zur eindeutigen Identifizierung von Ablese- und Berechnungsdaten
 * Es wird ueber die Getter-Methoden Zugriff auf die grundlegenden OBIS-Bestandteile ermoeglicht,
 * um den Code danach ggf. manuell auszuwerten.
 *
 */
public class ObisCode extends EdisKennzeichen {
    private static final long serialVersionUID = 1L;
    /**
     * verwendetes Medium
     */
    public final Medium eMedium;
    /**
     * Type des Objekts
     */
    private ObisTyp obisTyp = ObisTyp.Unbekannt;

    /**
     * Energierichtung des Messwerts
     */
    public final Energierichtung energierichtung;
    /**
     * Art der Gasmessgruesse
     */
    private GasMessGroesse gasMessgroesse = null;
    /**
     * Gasbeschaffenheit
     */
    public final GasStatus gasStatus;
    /**
     * Zeitbezug digitaler Werte oder Wert der Messgroesse
     */
    public final Zeitbezug zeitbezug;
    /**
     * Physikalische Einheit der in diesem Code dargestellten Daten
     */
    public final Einheit einheit;
    /**
     * Eine kurze Beschreibung, die fuer diesen OBIS-Code zutreffen sollte
     */
    public final String beschreibung;
    /**
     * bei OBIS-Code-Werten außerhalb der ueblichen Wertebereiche werden evtl. Warnungen ausgegeben
     */
    public Collection<String> warnings = null;
    /**
     * std. Werte der in Media-Informationen auftauchenden OBIS-Kennzeichen
     */
    private ObisMedium obisMedium = null;

    public static final String MODULE_VERSION = "1.4.5";

    /**
     * Konstruktor
     *
     * @param cObis Code-String eines OBIS-Codes
     * @throws de.lornerio.ecount.util.EdisFormatException bei Parse-Fehlern
     */
    public ObisCode(final String cObis) throws EdisFormatException {
        // The fields medium, kanal, messgroesse, messart, tarif and origEdis, and the
        // isObisSimilar check, are not declared in this class and are read from the superclass
        // after this call has parsed the string. A parse failure ends construction here with
        // EdisFormatException.
        super(cObis);
        // The same raw string is offered to ObisMedium. A match there overrides everything the
        // numeric parts would otherwise imply.
        obisMedium = ObisMedium.fromString(cObis);
        // Media codes set every final field to Unbekannt and take only the description from
        // obisMedium. obisTyp stays Unbekannt and gasMessgroesse stays null.
        if(obisMedium != null) {
            gasStatus = GasStatus.Unbekannt;
            zeitbezug = Zeitbezug.Unbekannt;
            energierichtung = Energierichtung.Unbekannt;
            beschreibung = obisMedium.getDescription();
            eMedium = Medium.Unbekannt;//TODO Medium
            einheit = Einheit.Unbekannt;
        }
        else {
            // Java allows a final field to be assigned only once on each path. The description,
            // direction and unit are therefore gathered in temporaries with generic defaults,
            // overridden per case, and written once after the switch.
            if(isObisSimilar()) {
                String tmpBeschreibung = "OBIS-ähnliche Kennzahl";
                Energierichtung tmpEnergieRichtung = Energierichtung.Unbekannt;
                Einheit tmpEinheit = Einheit.Unbekannt;
                // For example, OBIS_1_b_9_99_0 yields medium Strom, type Profilschar and unit Kh.
                // The direction stays Unbekannt and the description stays "OBIS-ähnliche Kennzahl"
                // because that case changes neither temporary.
                switch(obisSimilarTyp) {
                    case OBIS_1_b_1_98_0:
                        eMedium = Medium.Strom;
                        obisTyp = ObisTyp.BilanzierteMenge;
                        tmpEnergieRichtung = Energierichtung.Ausspeisung;
                        break;
                    case OBIS_1_b_2_98_0:
                        eMedium = Medium.Strom;
                        obisTyp = ObisTyp.BilanzierteMenge;
                        tmpEnergieRichtung = Energierichtung.Einspeisung;
                        break;
                    case OBIS_1_b_9_99_0:
                        eMedium = Medium.Strom;
                        obisTyp = ObisTyp.Profilschar;
                        tmpEinheit = Einheit.Kh;
                        break;

                    case OBIS_7_b_9_98_0:
                        eMedium = Medium.Gas;
                        obisTyp = ObisTyp.Allokationsliste;
                        break;
                    case OBIS_7_b_9_98_1:
                        eMedium = Medium.Gas;
                        obisTyp = ObisTyp.BilanzierteMenge;
                        break;

                    // These four reactive cases change only the medium and the description text;
                    // obisTyp stays Unbekannt, and the unit and direction keep their Unbekannt
                    // defaults.
                    case OBIS_1_66_13_6:
                        eMedium = Medium.Strom;
                        tmpBeschreibung = "Blindmehrleistung induktiv";
                        break;
                    case OBIS_1_66_14_6:
                        eMedium = Medium.Strom;
                        tmpBeschreibung = "Blindmehrleistung kapazitiv";
                        break;
                    case OBIS_1_66_13_9:
                        eMedium = Medium.Strom;
                        tmpBeschreibung = "Blindmehrarbeit induktiv";
                        break;
                    case OBIS_1_66_14_9:
                        eMedium = Medium.Strom;
                        tmpBeschreibung = "Blindmehrarbeit kapazitiv";
                        break;

                    // Any other similar type leaves the medium, type, unit and direction all
                    // Unbekannt, with the generic description.
                    default:
                        eMedium = Medium.Unbekannt;
                        break;
                }
                einheit = tmpEinheit;
                energierichtung = tmpEnergieRichtung;
                beschreibung = tmpBeschreibung;
                zeitbezug = Zeitbezug.Unbekannt;
                gasStatus = GasStatus.Unbekannt;
                // Set to Unbekannt rather than null, so hasGasMessgroesse returns true for every
                // OBIS-like code, electricity included.
                gasMessgroesse = GasMessGroesse.Unbekannt;
            }
            else {
                // The electricity code 1-65:x.8.tarif is handled completely inside this block. It
                // ends with the return below, so none of the generic medium logic runs for it.
                // obisTyp stays Unbekannt.
                if (medium == 1 && kanal == 65 && messart == 8) {
                    eMedium = Medium.Strom;
                    einheit = Einheit.kWh;
                    zeitbezug = Zeitbezug.Unbekannt;
                    gasStatus = GasStatus.Unbekannt;
                    gasMessgroesse = GasMessGroesse.Unbekannt;
                    // This is the base text. If messgroesse is neither 1 nor 2 it stays plain
                    // "Wirkarbeit", and the tariff switch below appends to it.
                    String x = "Wirkarbeit";
                    switch (messgroesse) {
                        case 1:
                            energierichtung = Energierichtung.Ausspeisung;
                            x = "Wirkarbeit Bezug (+)";
                            break;
                        case 2:
                            energierichtung = Energierichtung.Einspeisung;
                            x = "Wirkarbeit Lieferung (-)";
                            break;
                        default:
                            addWarning("Falsche Messgroesse " + messgroesse + " in OBIS-Code: " + cObis);
                            energierichtung = Energierichtung.Unbekannt;
                            break;
                    }
                    // The tariff picks the suffix. Tariff 0 with messgroesse 1 gives "Wirkarbeit
                    // Bezug (+) Zählerstand total". Tariff 3 gives "Wirkarbeit Bezug (+)
                    // Zählerstand Tarif3", with no space before the digit. Tariff 63 replaces the
                    // whole text with "Fehlerregister".
                    switch (tarif) {
                        case 0:
                            beschreibung = x + " Zählerstand total";
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            beschreibung = x + " Zählerstand Tarif" + tarif;
                            break;
                        case 63:
                            beschreibung = "Fehlerregister";
                            break;
                        // Any other tariff, such as 10 or 255, adds a warning and gets a fixed
                        // description text.
                        default:
                            addWarning("Ungültiger Tarif " + tarif + " in OBIS " + cObis);
                            beschreibung = "Wirkarbeit Bezug (+) Zählerstand";
                            break;
                    }
                    // The return is required, not just convenient. Every final field has been
                    // assigned by this point, and falling through to the medium switch would
                    // assign them a second time, which the Java compiler rejects.
                    return;
                }

                // Collects the description piece by piece in the order the branches append to it.
                // The capacity of 32 is only an initial size, and the builder grows as needed.
                StringBuilder sbName = new StringBuilder(32);

                // Records combinations that fit no known pattern. The flag produces a single
                // summary warning after the switch, which is added to any specific warnings
                // already recorded.
                boolean obisUnknown = false;
                // Each case must assign every final field exactly once. When adding a medium or a
                // branch, every path through the new code has to set eMedium, einheit,
                // energierichtung, gasStatus and zeitbezug.
                switch (medium) {
                    // A medium value of -1 is handled exactly like 1 (electricity).
                    case -1:
                    case 1: //Strom
                        // Unlike the other media, electricity leaves both gas fields null rather
                        // than Unbekannt. getBeschreibung prints them only for gas, so they do not
                        // appear in its output.
                        gasMessgroesse = null;
                        gasStatus = null;
                        zeitbezug = Zeitbezug.Unbekannt;
                        eMedium = Medium.Strom;
                        // An out-of-range channel (below -1 or above 66) only adds a warning; the
                        // rest of the interpretation continues unchanged.
                        if (kanal < -1 || kanal > 66) {
                            addWarning("Falscher Kanal " + kanal + " in OBIS-Code: " + cObis);
                        }
                        // Active quantities are 1 (import) and 2 (export). The measurement type
                        // selects the word and unit: 6 gives "leistung" in kW, 8, 9 and 29 give
                        // "arbeit" in kWh, and 4 gives kW with no word appended.
                        if (messgroesse == 1 || messgroesse == 2) { //Wirkleistung / Wirkarbeit
                            sbName.append("Wirk");
                            switch (messart) {
                                // Types 2 and 5 first add an "unsichere Messart" warning and then
                                // fall through to the power handling. Type 5 also matches no
                                // branch in the type chain further down, so it collects a second
                                // warning there and obisTyp stays Unbekannt.
                                case 2:
                                case 5:
                                    addWarning("Unsichere Messart " + messart + " in OBIS-Code " + cObis);
                                    //fallthrough
                                case 6:
                                    sbName.append("leistung");
                                    einheit = Einheit.kW;
                                    break;
                                case 4:
                                    einheit = Einheit.kW; //kWh für Profile
                                    break;
                                case 8:
                                case 9:
                                case 29:
                                    sbName.append("arbeit");
                                    einheit = Einheit.kWh;
                                    break;
                                default:
                                    einheit = Einheit.Unbekannt;
                                    addWarning("Unbekannte Messart " + messart + " in OBIS-Code " + cObis);
                                    break;
                            }
                            if (messgroesse == 1) {
                                sbName.append(" Bezug (+)");
                                energierichtung = Energierichtung.Ausspeisung;
                            } else if (messgroesse == 2) {
                                sbName.append(" Lieferung (-)");
                                energierichtung = Energierichtung.Einspeisung;
                            } else {
                                addWarning("Unbekannte Messgroesse "+messgroesse+" in OBIS-Code: " + cObis);
                                energierichtung = Energierichtung.Unbekannt;
                            }

                        } else if (messgroesse > 2 && messgroesse < 9) { //Blindleistung / Blindarbeit
                            sbName.append("Blind");
                            if (messart == 6) { //Leistung
                                sbName.append("leistung");
                                einheit = Einheit.kvar;
                            } else if (messart == 8 || messart == 9 || messart == 29) { //Arbeit, Vorschub, Lastgang
                                sbName.append("arbeit");
                                einheit = Einheit.kvarh;
                            } else {
                                einheit = Einheit.Unbekannt;
                                addWarning("Unbekannte Messart " + messart + " in OBIS-Code " + cObis);
                            }
                            switch (messgroesse) {
                                case 3:
                                    sbName.append(" induktiv");
                                    energierichtung = Energierichtung.induktiv;
                                    break;
                                case 4:
                                    sbName.append(" kapazitiv");
                                    energierichtung = Energierichtung.kapazitiv;
                                    break;
                                case 5:
                                    sbName.append(" Q1");
                                    energierichtung = Energierichtung.Q1;
                                    break;
                                case 6:
                                    sbName.append(" Q2");
                                    energierichtung = Energierichtung.Q2;
                                    break;
                                case 7:
                                    sbName.append(" Q3");
                                    energierichtung = Energierichtung.Q3;
                                    break;
                                case 8:
                                    sbName.append(" Q4");
                                    energierichtung = Energierichtung.Q4;
                                    break;
                                default:
                                    addWarning("Unbekannte Messgroesse " + messgroesse + " in OBIS-Code: " + cObis);
                                    energierichtung = Energierichtung.Unbekannt;
                                    break;
                            }
                        } else {
                            addWarning("Falsche Messgroesse " + messgroesse + " in OBIS-Code: " + cObis);
                            einheit = Einheit.Unbekannt;
                            energierichtung = Energierichtung.Unbekannt;
                        }
                        // The measurement type independently sets obisTyp and a suffix. For
                        // example, 1-1:1.8.0 becomes "Wirkarbeit Bezug (+) Zählerstand" with kWh,
                        // direction Ausspeisung and type Zaehlerstand. Likewise 1-1:3.6.0 becomes
                        // "Blindleistung induktiv Maximum" in kvar.
                        if (messart == 2) { //zwei sind für Kumulativmaximum vorgesehen, aber nur 2 wird explizit genannt
                            obisTyp = ObisTyp.Kumulativmaximum;
                            sbName.append(" Kumulativmaximum");
                        } else if (messart == 6) {
                            obisTyp = ObisTyp.Maximum;
                            sbName.append(" Maximum");
                        } else if (messart == 8) { //Zählerstandsstände
                            obisTyp = ObisTyp.Zaehlerstand;
                            sbName.append(" Zählerstand");
                        } else if (messart == 9) {
                            obisTyp = ObisTyp.Energiemenge; // Vorschub
                            sbName.append(" Vorschub");
                        } else if (messart == 29) { //Lastgang
                            obisTyp = ObisTyp.Lastgang;
                            sbName.append(" Lastgang");
                        } else if (messart == 4) {
                            obisTyp = ObisTyp.Profilschar;
                            sbName.append(" Profilschar");
                        } else {
                            addWarning("Unbekannte Messart " + messart + " in OBIS-Code " + cObis);
                        }
                        // Only tariffs above 9 are warned about; negative tariffs pass without a
                        // warning.
                        if (tarif > 9) addWarning("Ungültiger Tarif " + tarif + " in OBIS " + cObis);
                        break;
                    // Heat sets no obisTyp and no direction, and its description is just the
                    // medium name. The unit comes from the helper below.
                    case 6: //Wärme
                        gasMessgroesse = null;
                        zeitbezug = Zeitbezug.Unbekannt;
                        gasStatus = GasStatus.Unbekannt;
                        einheit = determineEinheitWaerme(messgroesse);
                        eMedium = Medium.Waerme;
                        energierichtung = Energierichtung.Unbekannt;
                        sbName.append("Waerme");
                        break;
                    // Gas branches are tried in a fixed order on messgroesse. The dedicated
                    // quantities 52–55, 3.0, 13.0, 6.0, 16.0 and 70 come first. The generic
                    // status-coded interpretation is the final else branch. The tariff value (ee)
                    // encodes the averaging period in most branches.
                    case 7: //Gas
                        eMedium = Medium.Gas;
                        // Gas accepts channels from -1 to 64, which is narrower than electricity's
                        // upper bound of 66. Values outside only add a warning.
                        if (kanal < -1 || kanal > 64) {
                            addWarning("Falscher Kanal " + kanal + " in OBIS-Code: " + cObis);
                        }
                        // Checks run in order and only the first failing one warns. For example,
                        // 7-0:52.0.22 yields a monthly mean, while 7-1:52.0.22 warns only about
                        // the channel. In every case obisTyp is ZZahl and gasMessgroesse is ZZahl.
                        if (messgroesse == 52) { //Z-Zahl
                            gasMessgroesse = GasMessGroesse.ZZahl;
                            energierichtung = Energierichtung.Unbekannt;
                            gasStatus = GasStatus.Unbekannt;
                            obisTyp = ObisTyp.ZZahl;
                            einheit = Einheit.none;
                            if (kanal != 0) {
                                zeitbezug = Zeitbezug.Unbekannt;
                                addWarning("Falscher Kanal " + kanal + " in Z-Zahl-OBIS-Code: " + cObis);
                            } else if (messart != 0) {
                                zeitbezug = Zeitbezug.Unbekannt;
                                addWarning("Falsche Messart " + messart + " in Z-Zahl-OBIS-Code: " + cObis);
                            } else if (tarif != 22) { //nur bis ee=22 fangen wir die Z-Zahl ab
                                zeitbezug = Zeitbezug.Unbekannt;
                                addWarning("Falscher Zeitbezug ee=" + tarif + " in Z-Zahl-OBIS-Code: " + cObis);
                            } else { //ee=22 -> monatlicher Mittelwert
                                zeitbezug = Zeitbezug.Monatsmittelwert;
                            }
                        } else if (messgroesse == 53) { //K-Zahl
                            gasMessgroesse = GasMessGroesse.KZahl;
                            energierichtung = Energierichtung.Unbekannt;
                            gasStatus = GasStatus.Unbekannt;
                            einheit = Einheit.none;
                            if (tarif != 16) { //K-Zahl hat nur Stundenmittelwerte ee=16
                                zeitbezug = Zeitbezug.Unbekannt;
                                addWarning("Falscher Zeitbezug ee=" + tarif + " in K-Zahl-OBIS-Code: " + cObis);
                            } else {
                                zeitbezug = Zeitbezug.Stundenmittelwert;
                            }
                        } else if (messgroesse == 54) { //Brennwert
                            energierichtung = Energierichtung.Unbekannt;
                            gasStatus = GasStatus.Unbekannt;
                            obisTyp = ObisTyp.Brennwert;
                            einheit = Einheit.kWhm3;
                            if (kanal != 0) {
                                zeitbezug = Zeitbezug.Unbekannt;
                                addWarning("Falscher Kanal " + kanal + " in Brennwert-OBIS-Code: " + cObis);
                            } else if (messart != 0) {
                                zeitbezug = Zeitbezug.Unbekannt;
                                addWarning("Falsche Messart " + messart + " in Brennwert-OBIS-Code: " + cObis);
                            } else if (tarif != 22 && tarif != 20 && tarif != 16) {
                                zeitbezug = Zeitbezug.Unbekannt;
                                addWarning("Falscher Zeitbezug ee=" + tarif + " in Brennwert-OBIS-Code: " + cObis);
                            } else { //ee=16, 20 oder 22
                                gasMessgroesse = GasMessGroesse.Brennwert;
                                // Tariff 22 gives a monthly mean, 20 a daily mean and 16 an hourly
                                // mean. For example, 7-0:54.0.20 is a daily-mean calorific value
                                // in kWh/m3.
                                zeitbezug = tarif == 22 ? Zeitbezug.Monatsmittelwert : tarif == 20 ? Zeitbezug.Tagesmittelwert : tarif == 16 ? Zeitbezug.Stundenmittelwert : Zeitbezug.Unbekannt;
                            }
                        } else if (messgroesse == 55) { //Umzahl-Faktor (K-Zahl*Zustandszahlfaktor)
                            gasMessgroesse = GasMessGroesse.KZahlKorrekturfaktor;
                            energierichtung = Energierichtung.Unbekannt;
                            gasStatus = GasStatus.Unbekannt;
                            einheit = Einheit.none;
                            //ee=16 -> Stundenmittelwert, 20 -> Tagesmittelwert, 22 -> Monatsmittelwert
                            switch(tarif) {
                                case 16:
                                    zeitbezug = Zeitbezug.Stundenmittelwert;
                                    break;
                                case 20:
                                    zeitbezug = Zeitbezug.Tagesmittelwert;
                                    break;
                                case 22:
                                    zeitbezug = Zeitbezug.Monatsmittelwert;
                                    break;
                                default:
                                    zeitbezug = Zeitbezug.Unbekannt;
                                    addWarning("Falscher Zeitbezug ee=" + tarif + " in OBIS-Code: " + cObis);
                                    break;
                            }

                        } else if (messgroesse == 3 && tarif == 0) { //3.0 Betriebsvolumen
                            gasStatus = GasStatus.Unbekannt;
                            zeitbezug = Zeitbezug.Unbekannt;
                            einheit = Einheit.m3;
                            energierichtung = Energierichtung.Ausspeisung;
                            if (messart == 0 || messart == 21) {
                                gasMessgroesse = GasMessGroesse.Betriebsvolumen;
                                if (messart == 0) {
                                    obisTyp = ObisTyp.Zaehlerstand;
                                } else { //messart == 21
                                    obisTyp = ObisTyp.Zaehlerstandsdifferenz;
                                }
                            } else if (messart == 1 || messart == 22) {
                                gasMessgroesse = GasMessGroesse.BetriebsvolumenTemperatur;
                                if (messart == 1) {
                                    obisTyp = ObisTyp.Zaehlerstand;
                                } else { //messart == 22
                                    obisTyp = ObisTyp.Zaehlerstandsdifferenz;
                                }
                            } else if (messart == 2 || messart == 23) {
                                gasMessgroesse = GasMessGroesse.Normvolumen;
                                if (messart == 2) {
                                    obisTyp = ObisTyp.Zaehlerstand;
                                } else { //messart == 23
                                    obisTyp = ObisTyp.Zaehlerstandsdifferenz;
                                }
                            }
                        } else if (messgroesse == 13 && tarif == 0) { //13.0
                            gasStatus = GasStatus.Unbekannt;
                            zeitbezug = Zeitbezug.Unbekannt;
                            einheit = Einheit.m3;
                            energierichtung = Energierichtung.Ausspeisung;
                            gasMessgroesse = GasMessGroesse.NormvolumenUmgewertet;
                            if (messart == 2) {
                                obisTyp = ObisTyp.Zaehlerstand;
                            } else if (messart == 21) {
                                obisTyp = ObisTyp.Zaehlerstandsdifferenz;
                            }
                        } else if (messgroesse == 6 && tarif == 0) { //6.0
                            einheit = Einheit.m3;
                            gasStatus = GasStatus.Unbekannt;
                            zeitbezug = Zeitbezug.Unbekannt;
                            energierichtung = Energierichtung.Einspeisung;
                            if (messart == 0 || messart == 1 || messart == 2) {
                                obisTyp = ObisTyp.Zaehlerstand;
                            } else if (messart == 21 || messart == 22 || messart == 23) {
                                obisTyp = ObisTyp.Zaehlerstandsdifferenz;
                            }
                            if (messart == 0 || messart == 21) {
                                gasMessgroesse = GasMessGroesse.Betriebsvolumen;
                            } else if (messart == 1 || messart == 22) {
                                gasMessgroesse = GasMessGroesse.BetriebsvolumenTemperatur;
                            } else if (messart == 2 || messart == 23) {
                                gasMessgroesse = GasMessGroesse.Normvolumen;
                            }
                        } else if ((messgroesse == 13 || messgroesse == 16) && tarif == 0) { //13.0 / 16.0
                            gasMessgroesse = GasMessGroesse.NormvolumenUmgewertet;
                            einheit = Einheit.m3;
                            gasStatus = GasStatus.Unbekannt;
                            zeitbezug = Zeitbezug.Unbekannt; //TODO warum wird hier kein ee beachtet, aber bei den Z-Zahlen schon?
                            if (messart == 2) {
                                obisTyp = ObisTyp.Zaehlerstand;
                            } else if (messart == 21) {
                                obisTyp = ObisTyp.Zaehlerstandsdifferenz;
                            }
                            if (messgroesse == 13) {
                                energierichtung = Energierichtung.Ausspeisung;
                            } else {
                                energierichtung = Energierichtung.Einspeisung;
                            }
                        } else if (messgroesse == 70) { //Gas-Beschaffenheit
                            obisTyp = ObisTyp.Gasbeschaffenheit;
                            energierichtung = Energierichtung.Unbekannt;
                            gasStatus = GasStatus.Unbekannt;
                            switch(tarif) {//identisch mit Umzahl-Faktor (K-Zahl*Zustandszahlfaktor)
                              case 16:
                                  zeitbezug = Zeitbezug.Stundenmittelwert;
                                  break;
                              case 20:
                                  zeitbezug = Zeitbezug.Tagesmittelwert;
                                  break;
                              case 22:
                                  zeitbezug = Zeitbezug.Monatsmittelwert;
                                  break;
                              default:
                                  zeitbezug = Zeitbezug.Unbekannt;
                                  // keine Warnung , wenn es sich um Momentanwert wie 70.8.255 handelt.
                                  break;
                            }
                            switch(messart) {
                                case 8:
                                    gasMessgroesse = GasMessGroesse.Referenzdruck;
                                    einheit = Einheit.bar;
                                    break;
                                case 9:
                                    gasMessgroesse = GasMessGroesse.Referenztemperatur;
                                    einheit = Einheit.C;
                                    break;
                                case 10:
                                    gasMessgroesse = GasMessGroesse.Wobbeindex;
                                    einheit = Einheit.none;
                                    break;
                                case 11:
                                    gasMessgroesse = GasMessGroesse.untererWobbeindex;
                                    einheit = Einheit.none;
                                    break;
                                case 12:
                                    gasMessgroesse = GasMessGroesse.Methanzahl;
                                    einheit = Einheit.none;
                                    break;
                                case 13:
                                    gasMessgroesse = GasMessGroesse.Gesamtschwefel;
                                    einheit = Einheit.mgSm3;
                                    break;
                                case 14:
                                    gasMessgroesse = GasMessGroesse.Schwefelwasserstoff;
                                    einheit = Einheit.mgSm3;
                                    break;
                                case 15:
                                    gasMessgroesse = GasMessGroesse.Mercaptane;
                                    einheit = Einheit.mgSm3;
                                    break;
                                case 16:
                                    gasMessgroesse = GasMessGroesse.TaupunktWasser;
                                    einheit = Einheit.C;
                                    break;
                                case 18:
                                    gasMessgroesse = GasMessGroesse.TaupunktKohlenwasserstoffe;
                                    einheit = Einheit.C;
                                    break;
                                case 19:
                                    gasMessgroesse = GasMessGroesse.HeizwertHiN;
                                    einheit = Einheit.kWhm3;
                                    break;
                                case 60:
                                    gasMessgroesse = GasMessGroesse.StickstoffN2;
                                    einheit = Einheit.mol;
                                    break;
                                case 61:
                                    gasMessgroesse = GasMessGroesse.WasserstoffH2;
                                    einheit = Einheit.mol;
                                    break;
                                case 62:
                                    gasMessgroesse = GasMessGroesse.SauerstoffO2;
                                    einheit = Einheit.mol;
                                    break;
                                case 63:
                                    gasMessgroesse = GasMessGroesse.HeliumHE;
                                    einheit = Einheit.mol;
                                    break;
                                case 64:
                                    gasMessgroesse = GasMessGroesse.ArgonAR;
                                    einheit = Einheit.mol;
                                    break;
                                case 65:
                                    gasMessgroesse = GasMessGroesse.KohlenstoffmonoxidCO;
                                    einheit = Einheit.mol;
                                    break;
                                case 66:
                                    gasMessgroesse = GasMessGroesse.KohlenstoffdioxidCO2;
                                    einheit = Einheit.mol;
                                    break;
                                case 67:
                                    gasMessgroesse = GasMessGroesse.MethanCH4;
                                    einheit = Einheit.mol;
                                    break;
                                case 68:
                                    gasMessgroesse = GasMessGroesse.EthenC2H4;
                                    einheit = Einheit.mol;
                                    break;
                                case 69:
                                    gasMessgroesse = GasMessGroesse.EthanC2H6;
                                    einheit = Einheit.mol;
                                    break;
                                case 70:
                                    gasMessgroesse = GasMessGroesse.PropenC3H6;
                                    einheit = Einheit.mol;
                                    break;
                                case 71:
                                    gasMessgroesse = GasMessGroesse.PropanC3H8;
                                    einheit = Einheit.mol;
                                    break;
                                case 72:
                                    gasMessgroesse = GasMessGroesse.iButanC4H10;
                                    einheit = Einheit.mol;
                                    break;
                                case 73:
                                    gasMessgroesse = GasMessGroesse.nButanC4H10;
                                    einheit = Einheit.mol;
                                    break;
                                case 74:
                                    gasMessgroesse = GasMessGroesse.neoPentanC5H12;
                                    einheit = Einheit.mol;
                                    break;
                                case 75:
                                    gasMessgroesse = GasMessGroesse.iPentanC5H12;
                                    einheit = Einheit.mol;
                                    break;
                                case 76:
                                    gasMessgroesse = GasMessGroesse.nPentanC5H12;
                                    einheit = Einheit.mol;
                                    break;
                                case 77:
                                    gasMessgroesse = GasMessGroesse.HexanC6H14;
                                    einheit = Einheit.mol;
                                    break;
                                case 78:
                                    gasMessgroesse = GasMessGroesse.HexanC6H14shareHigherHydrocarbons;
                                    einheit = Einheit.mol;
                                    break;
                                case 79:
                                    gasMessgroesse = GasMessGroesse.HexanC6H14p;
                                    einheit = Einheit.mol;
                                    break;
                                case 80:
                                    gasMessgroesse = GasMessGroesse.HeptanC7H18;
                                    einheit = Einheit.mol;
                                    break;
                                case 81:
                                    gasMessgroesse = GasMessGroesse.OktanC8H18;
                                    einheit = Einheit.mol;
                                    break;
                                case 82:
                                    gasMessgroesse = GasMessGroesse.NonanC9H20;
                                    einheit = Einheit.mol;
                                    break;
                                case 83:
                                    gasMessgroesse = GasMessGroesse.DekanC10H22;
                                    einheit = Einheit.mol;
                                    break;
                                case 84:
                                    gasMessgroesse = GasMessGroesse.TetrahydrothiophenC4H8S;
                                    einheit = Einheit.mol;
                                    break;
                                case 90:
                                    gasMessgroesse = GasMessGroesse.MolarerBrennwert;
                                    einheit = Einheit.kj_mol;
                                    break;
                                case 91:
                                    gasMessgroesse = GasMessGroesse.MolarerHeizwert;
                                    einheit = Einheit.kj_mol;
                                    break;
                                case 92:
                                    gasMessgroesse = GasMessGroesse.CO2_Emissionsfaktor;
                                    einheit = Einheit.TonneGJ;
                                    break;
                                default:
                                    obisUnknown = true;
                                    gasMessgroesse = GasMessGroesse.Unbekannt;
                                    einheit = Einheit.Unbekannt;
                                    break;
                            }

                        } else {
                            // The remaining gas codes are decoded from one two-digit number,
                            // typInt. For quantity 99 it is the measurement type; otherwise it is
                            // the quantity itself. Its last digit gives the status and direction,
                            // and its tens digit gives the quantity and unit.
                            int typInt = -1;
                            if (messgroesse == 99) { //Gas-Lastgänge wie z.B. 99.1.0, die den 7er-Daten mit Gasstati ähnlich sind
                                typInt = messart;
                                obisTyp = ObisTyp.Lastgang;
                            } else { //Gas-Zählerstände, wie z.B. 6.0 und 3.0
                                typInt = messgroesse;
                                if (messgroesse == 6 && messart == 22 && tarif == 0) {
                                    obisTyp = ObisTyp.Zaehlerstandsdifferenz;
                                } else {
                                    obisTyp = ObisTyp.Zaehlerstand;
                                }
                            }
                            //Gasstati
                            switch (typInt % 10) {
                                case 1:
                                case 4:
                                    gasStatus = GasStatus.ungestoert;
                                    break;
                                case 2:
                                case 5:
                                    gasStatus = GasStatus.gestoert;
                                    break;
                                case 3:
                                case 6:
                                    // These 4-argument matches calls skip the medium, which is
                                    // already 7 here. Channel 10 with 99.33.17 is provisional and
                                    // channel 20 with 99.33.17 is final. Every other code ending
                                    // in 3 or 6 counts as total.
                                    if (matches(10, 99, 33, 17)) { //Kanal 10, 99.33.17 als Gasstatus
                                        gasStatus = GasStatus.vorlaeufig;
                                    } else if (matches(20, 99, 33, 17)) { //Kanal 20, 99.33.17 als Gasstatus
                                        gasStatus = GasStatus.endgueltig;
                                    } else {
                                        gasStatus = GasStatus.gesamt;
                                    }
                                    break;
                                default:
                                    gasStatus = GasStatus.Unbekannt;
                                    addWarning("Unbekannter OBIS-Code für Gasbeschaffenheit: " + cObis);
                                    break;
                            }

                            // Last digits 1–3 mean Ausspeisung and 4–6 mean Einspeisung. A last
                            // digit of 0, 7, 8 or 9 therefore produces both the status warning
                            // above and the obisUnknown summary warning.
                            switch (typInt % 10) {
                                case 1:
                                case 2:
                                case 3:
                                    energierichtung = Energierichtung.Ausspeisung;
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    energierichtung = Energierichtung.Einspeisung;
                                    break;
                                default:
                                    obisUnknown = true;
                                    energierichtung = Energierichtung.Unbekannt;
                                    break;
                            }

                                // The tens digit picks the group: 0–2 volume in m3, 3 energy in
                                // kWh, 4 measured values (only under quantity 99) and 6 mass in
                                // kg. Any other digit is unknown. For example, 99.33.17 gives
                                // typInt 33 and so an hourly energy value; -1/10 is 0, which lands
                                // in the volume case.
                                switch (typInt / 10) { //GasMessgroesse, Einheit, Zeitbezug
                                    case 0:
                                    case 1:
                                    case 2:
                                        einheit = Einheit.m3;
                                        // Within volume, tariff 0 has no time reference, 2 gives
                                        // standard volume, 15 gives hourly operating volume and 17
                                        // gives hourly standard volume. Any other tariff is
                                        // flagged as unknown.
                                        switch (tarif) {
                                            case 0:
                                                if ((messart == 1 && messgroesse == 3) || messgroesse == 6 || (messart == 22 && messgroesse == 6)) {
                                                    gasMessgroesse = GasMessGroesse.BetriebsvolumenTemperatur;
                                                } else { //messart==21, messart==22 mit 3.0 oder messart==0
                                                    gasMessgroesse = GasMessGroesse.Betriebsvolumen; //TODO Sind 6.22? 3.0 und 6.0 Betriebsvolumen- oder Normvolumenmessgrößen?
                                                }
                                                zeitbezug = Zeitbezug.Unbekannt;
                                                break;
                                            case 2:
                                                gasMessgroesse = GasMessGroesse.Normvolumen;
                                                zeitbezug = Zeitbezug.Unbekannt;
                                                break;
                                            case 15:
                                                gasMessgroesse = GasMessGroesse.Betriebsvolumen;
                                                zeitbezug = Zeitbezug.Stundenwert;
                                                break;
                                            case 17:
                                                gasMessgroesse = GasMessGroesse.Normvolumen;
                                                zeitbezug = Zeitbezug.Stundenwert;
                                                break;
                                            default:
                                                obisUnknown = true;
                                                gasMessgroesse = GasMessGroesse.Unbekannt;
                                                zeitbezug = Zeitbezug.Unbekannt;
                                                break;
                                        }
                                        break;
                                    case 3:
                                        gasMessgroesse = GasMessGroesse.Energiewert;
                                        einheit = Einheit.kWh;
                                        // Energy values accept tariff 0 or 2 without a time
                                        // reference and tariff 17 as hourly. Any other tariff is
                                        // flagged as unknown.
                                        switch(tarif) {
                                            case 0:
                                            case 2:
                                                zeitbezug = Zeitbezug.Unbekannt;
                                                break;
                                            case 17:
                                                zeitbezug = Zeitbezug.Stundenwert;
                                                break;
                                            default:
                                                obisUnknown = true;
                                                zeitbezug = Zeitbezug.Unbekannt;
                                                break;
                                        }
                                        break;
                                    case 4:
                                        // Tens digit 4 is only meaningful under quantity 99, where
                                        // the measurement type is 41 (temperature), 42 (absolute
                                        // pressure) or 45 (density). For example, 7-0:99.41.62 is
                                        // a daily-mean temperature in °C. Its last digit 1 also
                                        // makes it undisturbed and Ausspeisung.
                                        if(messgroesse == 99) {
                                            switch(messart) {
                                                case 41:
                                                    gasMessgroesse = GasMessGroesse.Temperatur;
                                                    einheit = Einheit.C;
                                                    switch(tarif) {
                                                        case 42:
                                                            zeitbezug = Zeitbezug.Stundenmittelwert;
                                                            break;
                                                        case 62:
                                                            zeitbezug = Zeitbezug.Tagesmittelwert;
                                                            break;
                                                        case 72:
                                                            zeitbezug = Zeitbezug.Monatsmittelwert;
                                                            break;
                                                        default:
                                                            zeitbezug = Zeitbezug.Unbekannt;
                                                            break;
                                                    }
                                                    break;
                                                case 42:
                                                    gasMessgroesse = GasMessGroesse.Absolutdruck;
                                                    einheit = Einheit.bar;
                                                    switch(tarif) {
                                                        case 42:
                                                            zeitbezug = Zeitbezug.Stundenmittelwert;
                                                            break;
                                                        case 62:
                                                            zeitbezug = Zeitbezug.Tagesmittelwert;
                                                            break;
                                                        case 72:
                                                            zeitbezug = Zeitbezug.Monatsmittelwert;
                                                            break;
                                                        default:
                                                            zeitbezug = Zeitbezug.Unbekannt;
                                                            break;
                                                    }
                                                    break;
                                                // For density the tariff's last digit chooses
                                                // operating density (2) or standard density (3), and
                                                // its tens digit chooses the hourly (4), daily (6)
                                                // or monthly (7) mean. Unlisted tariffs leave both
                                                // the quantity and the time reference Unbekannt
                                                // without flagging the code.
                                                case 45:
                                                    einheit = Einheit.kgm3;
                                                    switch(tarif) {
                                                        case 42:
                                                            zeitbezug = Zeitbezug.Stundenmittelwert;
                                                            gasMessgroesse = GasMessGroesse.Betriebsdichte;
                                                            break;
                                                        case 43:
                                                            zeitbezug = Zeitbezug.Stundenmittelwert;
                                                            gasMessgroesse = GasMessGroesse.Normdichte;
                                                            break;
                                                        case 62:
                                                            zeitbezug = Zeitbezug.Tagesmittelwert;
                                                            gasMessgroesse = GasMessGroesse.Betriebsdichte;
                                                            break;
                                                        case 63:
                                                            zeitbezug = Zeitbezug.Tagesmittelwert;
                                                            gasMessgroesse = GasMessGroesse.Normdichte;
                                                            break;
                                                        case 72:
                                                            zeitbezug = Zeitbezug.Monatsmittelwert;
                                                            gasMessgroesse = GasMessGroesse.Betriebsdichte;
                                                            break;
                                                        case 73:
                                                            zeitbezug = Zeitbezug.Monatsmittelwert;
                                                            gasMessgroesse = GasMessGroesse.Normdichte;
                                                            break;
                                                        default:
                                                            zeitbezug = Zeitbezug.Unbekannt;
                                                            gasMessgroesse = GasMessGroesse.Unbekannt;
                                                            break;
                                                    }
                                                    break;
                                                default:
                                                    zeitbezug = Zeitbezug.Unbekannt;
                                                    obisUnknown = true;
                                                    einheit = Einheit.Unbekannt;
                                                    gasMessgroesse = GasMessGroesse.Unbekannt;
                                                    break;
                                            }
                                        }
                                        else {
                                            zeitbezug = Zeitbezug.Unbekannt;
                                            obisUnknown = true;
                                            einheit = Einheit.Unbekannt;
                                            gasMessgroesse = GasMessGroesse.Unbekannt;
                                        }
                                        break;
                                    case 6:
                                        gasMessgroesse = GasMessGroesse.Masse;
                                        einheit = Einheit.kg;
                                        // Mass accepts tariff 0 or 2 without a time reference and
                                        // 15 as hourly. Any other tariff is flagged as unknown.
                                        switch(tarif) {
                                            case 0:
                                            case 2:
                                                zeitbezug = Zeitbezug.Unbekannt;
                                                break;
                                            case 15:
                                                zeitbezug = Zeitbezug.Stundenwert;
                                                break;
                                            default:
                                                obisUnknown = true;
                                                zeitbezug = Zeitbezug.Unbekannt;
                                                break;
                                        }
                                        break;
                                    default:
                                        zeitbezug = Zeitbezug.Unbekannt;
                                        obisUnknown = true;
                                        einheit = Einheit.Unbekannt;
                                        gasMessgroesse = GasMessGroesse.Unbekannt;
                                        break;
                            }
                        }
                        //Beschreibung aus den ermittelten Gas-Eigenschaften zusammensetzen
                        if (hasGasMessgroesse() && !gasMessgroesse.in(GasMessGroesse.Unbekannt, GasMessGroesse.Brennwert,
                                GasMessGroesse.ZZahl)) {
                            sbName.append(gasMessgroesse.name);
                        }
                        // Each part is joined with a single space, and only once the builder is
                        // non-empty, so the description never starts with a space. The order is
                        // quantity, status, type, direction, time reference.
                        if (gasStatus != GasStatus.Unbekannt) {
                            if (sbName.length() > 0) {
                                sbName.append(' ');
                            }
                            sbName.append(gasStatus.name);
                        }
                        if (obisTyp != ObisTyp.Unbekannt) {
                            if (sbName.length() > 0) {
                                sbName.append(' ');
                            }
                            sbName.append(obisTyp.name);
                        }
                        if (energierichtung != Energierichtung.Unbekannt) {
                            if (sbName.length() > 0) {
                                sbName.append(' ');
                            }
                            // The direction is appended via the enum constant's name(), while the
                            // other parts use each enum's name field.
                            sbName.append(energierichtung.name());
                        }
                        if (zeitbezug != Zeitbezug.Unbekannt) {
                            if (sbName.length() > 0) {
                                sbName.append(' ');
                            }
                            sbName.append(zeitbezug.name);
                        }
                        //TODO prüfen: die drei Zählerstände sind Brennwertkorrigierte Zählerstände?
                        // (messgroesse == 3 && messart == 2) oder (messgroesse == 6 && messart==2)
                        break;
                    // Water gets the unit m3 with no obisTyp, no direction, and the description
                    // "Wasser".
                    case 8: //Wasser
                        gasMessgroesse = null;
                        zeitbezug = Zeitbezug.Unbekannt;
                        gasStatus = GasStatus.Unbekannt;
                        einheit = Einheit.m3;
                        eMedium = Medium.Wasser;
                        energierichtung = Energierichtung.Unbekannt;
                        sbName.append("Wasser");
                        break;
                    // Any other medium number sets every final field to Unbekannt and the
                    // description "Unbekannt".
                    default:
                        gasMessgroesse = null;
                        zeitbezug = Zeitbezug.Unbekannt;
                        gasStatus = GasStatus.Unbekannt;
                        einheit = Einheit.Unbekannt;
                        eMedium = Medium.Unbekannt;
                        energierichtung = Energierichtung.Unbekannt;
                        sbName.append("Unbekannt");
                        break;
                }
                // Raised once, whichever branch set the flag. It comes after any specific
                // warnings, so the last entry in the list summarises the whole code.
                if (obisUnknown) {
                    addWarning("Unbekannter OBIS-Code: " + cObis);
                }
                // An empty builder yields a null description rather than an empty string, as in
                // the electricity example with quantity 0 and measurement type 7.
                beschreibung = sbName.length() > 0 ? sbName.toString() : null;
            }
        }
    }

    /**
     * @param messgroesse die Messgroesse aus dem ObisCode
     * @return gibt passende Einheit fuer den gegebenen Messgroessecode zurueck
     */
    private Einheit determineEinheitWaerme(int messgroesse) {
        switch (messgroesse) {
            default:
                return Einheit.Unbekannt;
        }
    }

    /**
     * fuegt eine Warnung hinzu
     *
     * @param msg Warnung
     */
    private void addWarning(final String msg) {
        // Creates the list lazily on the first warning, so objects without warnings keep a null
        // field.
        if (warnings == null) {
            warnings = new ArrayList<>(4);
        }
        warnings.add(msg);
    }

    /**
     * Vergleicht die Parameter mit denen des vorliegenden OBIS-Codes. Parameter mit negativen Werten dienen als Wildcard.
     *
     * @param med abzufragendes Medium
     * @param k   abzufragender Kanal
     * @param mg  abzufragende Messgruesse
     * @param ma  abzufragende Messart
     * @param ta  abzufragender Tarif
     * @return ob der Code dem hier uebergegebenen entspricht
     */
    public boolean matches(final int med, final int k, final int mg, final int ma, final int ta) {
        // A negative value for any parameter skips that comparison. Each overload checks its own
        // leading part and then delegates to the next shorter overload, ending at the 3-argument
        // version.
        if (med >= 0 && med != medium) return false;
        return matches(k, mg, ma, ta);
    }

    /**
     * s.o.
     *
     * @param k  abzufragender Kanal
     * @param mg abzufragende Messgruesse
     * @param ma abzufragende Messart
     * @param ta abzufragender Tarif
     * @return siehe {@link #matches(int, int, int, int, int)}
     */
    public boolean matches(final int k, final int mg, final int ma, final int ta) {
        // Compares the channel first, then defers the remaining three parts to the 3-argument
        // overload, so a negative channel matches any channel.
        if (k >= 0 && k != kanal) return false;
        return matches(mg, ma, ta);
    }

    /**
     * s.o.
     *
     * @param mg abzufragende Messgruesse
     * @param ma abzufragende Messart
     * @param ta abzufragender Tarif
     * @return siehe {@link #matches(int, int, int, int, int)}
     */
    public boolean matches(final int mg, final int ma, final int ta) {
        // All three comparisons must pass. For example, matches(-1, 8, 0) accepts 1-1:1.8.0 and
        // 1-1:2.8.0 because the quantity is a wildcard, but rejects 1-1:1.8.1.
        if (mg >= 0 && mg != messgroesse) return false;
        if (ma >= 0 && ma != messart) return false;
        if (ta >= 0 && ta != tarif) return false;
        return true;
    }

    /**
     * Negative Werte haben bislang Ausnahmecharakter und sind ggf. explizit zu pruefen
     *
     * @return ob dieses Objekt negativ sein darf oder nicht
     */
    public boolean isNegativeValueAllowed() {
        // Returns true only when the unit is Celsius, since temperatures can be below zero, or
        // Unbekannt. Media codes therefore always allow negative values, because their einheit is
        // set to Unbekannt.
        if (einheit != null && (einheit == Einheit.C || einheit == Einheit.Unbekannt)) {
            return true;
        }
        return false;
    }

    /**
     * Kurzer toString-Ersatz
     *
     * @return kurze Beschreibung dieses OBIS-Codes
     */
    public String getBeschreibung() {
        // The gas quantity and gas status appear only when the medium is gas. An electricity code
        // thus prints the raw code, medium, direction, unit and type, followed by " --- " and the
        // derived description.
        return origEdis + " : Medium=" + eMedium + (eMedium == Medium.Gas ? " Gasmessgroesse=" + gasMessgroesse + " Gasstatus=" + gasStatus : "") + " Energierichtung="
                + energierichtung + " Einheit=" + einheit + " Typ=" + obisTyp + " --- " + beschreibung;
    }

    /**
     * @return den von diesem OBIS-Code abgeleiteten Typ, zu dem auch interpretierte Messdaten passen
     */
    public ObisTyp getObisTyp() {
        // Returns Unbekannt for every code whose construction path never assigned a type.
        return obisTyp;
    }

    /**
     * @return ob eine Gasmessgruesse vorhanden ist
     */
    public boolean hasGasMessgroesse() {
        // Distinguishes only null from non-null, so an Unbekannt quantity, as set for OBIS-like
        // codes, counts as present.
        return gasMessgroesse != null;
    }

    /**
     * prueft, ob die aktuelle Gasmessgruesse in einer gegebenen Liste vorkommt
     *
     * @param mg moegliche Gasmessgruessen-Werte
     * @return ob die aktuelle Gasmessgruesse in einer gegebenen Liste vorkommt (false bei keiner Gasmessgruesse)
     */
    public boolean isGasMessgroesseIn(final GasMessGroesse... mg) {
        // Without a quantity the result is false even if the caller passes no candidates;
        // otherwise the check is delegated to the enum's own in method.
        if (gasMessgroesse == null)
            return false;
        return gasMessgroesse.in(mg);
    }

    /**
     * @return evtl. die Gasmessgruesse
     */
    public GasMessGroesse getGasMessgroesse() {
        // May return null or Unbekannt depending on the construction path; see the field notes.
        return gasMessgroesse;
    }

    /**
     * @return die Einheit
     */
    public String getEinheit() {
        // Media codes return ObisMedium's unit string, while all other codes return the unit
        // string stored in the Einheit value derived by the constructor.
        if (obisMedium != null) {
            return obisMedium.getUnit();
        }
        return einheit.einheit;
    }
}
