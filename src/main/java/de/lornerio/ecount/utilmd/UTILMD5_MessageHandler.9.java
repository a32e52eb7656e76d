package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

class UTILMD5_MessageHandler extends UTILMD_MessageHandlerBase {

    private final UTILMD_FieldStore fieldStore;
    protected boolean before51a;
    protected boolean from51a;

    /**
     * Sammelt die OBIS-Daten einer Nachricht, verbindet sie mit Konzessionsabgabe- und
     * Steuerdaten und schreibt sie in ein XML-Element.
     */
    private class ObisDatenRecord {

        private String rffZpt = null;
        private String rffZae = null;
        private boolean isMengenumwerter = false;
        private String obis; // OBIS-Kennzahl (Listwerte)
        private String zwBez; // Kennzeichnung (Listwerte)
        private String obisZuord; // OBIS-Kennzahl-Zuordnung (Listwerte)
        private String zuordKa; // Konzessionsabgabenzuordnung (UTILMD_Version >= U51)
        private BigDecimal prHt; // Preis bei Zuordnung NICHT_SCHWACHLAST
        private BigDecimal prNt; // Preis bei Zuordnung SCHWACHLAST
        private String zwVorkommaSt; // Vorkommastellen (Listwerte)
        private String zwNachkommaSt; // Nachkommastellen (Listwerte)
        private String kza; // Konzessionsabgabengruppe (UTILMD_Version >= U51)
        private String gebuehrenkategorie; // Gebührenkategorie (UTILMD_Version >= U51)
        private BigDecimal energieMenge; // Energiemenge (ab 5.1a)
        private Date energieMengeBegin; // Zeit-Beginn
        private Date energieMengeEnde; // Zeit-Ende
        private String verbrauchsart; // Verbrauchsart
        private String unterbrechbarkeit; // Unterbrechbarkeit
        private String waermenutzung; // Wärmenutzung
        private String kaRffObis; // OBIS-Referenz der Konzessionsabgabendaten
        private String steuerRffObis; // OBIS-Referenz der Steuerdaten
        private String steuerInfo; // Steuerinformation der Steuerdaten

        /**
         * Vergleicht den Zählpunkt und die OBIS-Kennzahl. Fehlt der eigene Zählpunkt und gibt es
         * genau einen Zählpunkt in <i>sg8Zpt</i>, wird dieser verwendet. Ist <i>rffAVE</i>
         * <code>null</code>, wird nur die OBIS-Kennzahl verglichen.
         */
        public boolean match(String rffAVE, String obis, List<ZptDatenRecord> sg8Zpt) {
            String zpt = this.rffZpt;
            // The single Zählpunkt in sg8Zpt is borrowed only when there is exactly one, so the
            // match cannot be ambiguous, and only when a Zählpunkt reference is being searched
            // for.
            if ((zpt == null) && (rffAVE != null) && (sg8Zpt.size() == 1)) {
                zpt = sg8Zpt.get(0).zptId;
            }
            if (StringTools.eq(zpt, rffAVE) && StringTools.eq(this.obis, obis)) {
                return true;
            }
            // Without rffAVE, only the OBIS-Kennzahl decides, so a record with its own rffZpt can
            // still match here.
            if ((rffAVE == null) && (obis != null)) {
                return StringTools.eq(this.obis, obis);
            }
            return false;
        }

        /**
         * Füge einen Konzessionsabgabedatensatz dem Obisdatensatz bei.
         * 
         * @param kadr
         *            Konzessionsabgabendatensatz.
         */
        public void join(KonzessionsabgabeDatenRecord kadr) {
            // Gebührenkategorie, KA-Gruppe and RFF-OBIS are overwritten on every join, so the last
            // joined record wins for these.
            gebuehrenkategorie = kadr.gebuehrenkategorie;
            this.kza = kadr.kaGruppe;
            applyKaZuo(kadr.kaZuordnung);
            // kaZuordnung must not be null, because switching on a null enum throws a
            // NullPointerException. Each call sets only the price of its own Zuordnung. Two joins,
            // one NICHT_SCHWACHLAST and one SCHWACHLAST, fill prHt and prNt together. Any other
            // Zuordnung leaves both prices unchanged.
            switch (kadr.kaZuordnung) {
                case NICHT_SCHWACHLAST:
                    prHt = kadr.kaValue;
                    break;
                case SCHWACHLAST:
                    prNt = kadr.kaValue;
                    break;
                default:
                    break;
            }
            this.kaRffObis = kadr.rffObis;
        }

        /**
         * Füge einen Steuerdatensatz dem Obisdatensatz bei.
         * 
         * @param sdr
         *            Steuerdatensatz.
         */
        public void join(SteuerdatenRecord sdr) {
            // Each join replaces the previous tax data; it is not merged.
            steuerInfo = sdr.steuerInformation;
            steuerRffObis = sdr.rffObis;
        }

        /**
         * Schreibe die Feldwerte in das XML - als Detailwerte, wenn das Element ein
         * UTM_OBIS_DATEN ist.
         */
        public void writeTo(
                ECOUNT_Element obisDatenElem,
                boolean insertKZAandGebuehrenkategorie,
                boolean writeListValues) throws XMLException, EdifactException {
            // isDetail is passed to every setAttribute call, so all values of one record are
            // written the same way.
            boolean isDetail = obisDatenElem instanceof UTM_OBIS_DATEN;

            setAttribute(obisDatenElem, rffZpt, null, fieldStore.obisRffZaehlpunkt, isDetail);
            // For a Mengenumwerter from 5.1a on, rffZae is written as the Mengenumwerter reference
            // further down instead of as the Zähler reference. Before 5.1a it always stays the
            // Zähler reference.
            if (before51a || !isMengenumwerter) {
                setAttribute(obisDatenElem, rffZae, null, fieldStore.obisRffZaehler, isDetail);
            }
            // The list values are written only when the caller asks for them. The prices and
            // Zählpunkt references below are written either way.
            if (writeListValues) {
                setAttribute(obisDatenElem, obis, fieldStore.fieldObis, fieldStore.obisObis, isDetail);
                setAttribute(
                        obisDatenElem,
                        zwBez,
                        fieldStore.fieldZwBez,
                        fieldStore.obisZwKennzeichnung,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        obisZuord,
                        fieldStore.fieldObisZuord,
                        fieldStore.obisZuordnungObis,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        zwVorkommaSt,
                        fieldStore.fieldZwVorkommaSt,
                        fieldStore.obisZwVorkommaSt,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        zwNachkommaSt,
                        fieldStore.fieldZwNachkommaSt,
                        fieldStore.obisZwNachkommaSt,
                        isDetail);
            }
            setAttribute(obisDatenElem, prHt, fieldStore.fieldPrHt, fieldStore.obisBetragKaZns, isDetail);
            setAttribute(obisDatenElem, prNt, fieldStore.fieldPrNt, fieldStore.obisBetragKaZsf, isDetail);
            // KZA, KA-Zuordnung and Gebührenkategorie need both UTILMD U51 or later and the
            // caller's flag. Prices alone do not cause them to be written.
            if (version.from(UTILMD_Version.UTILMD_VERSION.U51) && insertKZAandGebuehrenkategorie) {
                setAttribute(obisDatenElem, kza, fieldStore.fieldKza, fieldStore.obisKza, isDetail);
                setAttribute(obisDatenElem, zuordKa, fieldStore.fieldZuordKA, fieldStore.obisZuordKA, isDetail);
                setAttribute(obisDatenElem, gebuehrenkategorie, fieldStore.fieldGebKat, fieldStore.obisGebKat, isDetail);

            }
            // Energy quantity, tax data, consumption and heat attributes exist only from 5.1a on
            // and are skipped for older messages.
            if (from51a) {
                setAttribute(
                        obisDatenElem,
                        energieMenge,
                        fieldStore.fieldEnergieMenge,
                        fieldStore.obisEnergieMenge,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        energieMengeBegin,
                        fieldStore.fieldEnergieMBegin,
                        fieldStore.obisEnergieMBegin,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        energieMengeEnde,
                        fieldStore.fieldEnergieMEnde,
                        fieldStore.obisEnergieMEnde,
                        isDetail);
                setAttribute(obisDatenElem, steuerInfo, fieldStore.fieldSteuerInfo, fieldStore.obisSteuerInfo, isDetail);
                setAttribute(
                        obisDatenElem,
                        steuerRffObis,
                        fieldStore.fieldSteuerReferenzObis,
                        fieldStore.obisSteuerReferenzObis,
                        isDetail);
                // This is the counterpart of the Zähler-reference condition above. From 5.1a on, a
                // Mengenumwerter's rffZae goes only here.
                if (isMengenumwerter) {
                    setAttribute(
                            obisDatenElem,
                            rffZae,
                            null,
                            fieldStore.obisRffMengenumwerter,
                            isDetail);
                }
                setAttribute(
                        obisDatenElem,
                        verbrauchsart,
                        fieldStore.fieldVerbrauchsart,
                        fieldStore.obisVerbrauchsart,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        unterbrechbarkeit,
                        fieldStore.fieldUnterbrechbarkeit,
                        fieldStore.obisUnterbrechbarkeit,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        waermenutzung,
                        fieldStore.fieldWaermenutzung,
                        fieldStore.obisWaermenutzung,
                        isDetail);
                setAttribute(
                        obisDatenElem,
                        kaRffObis,
                        fieldStore.fieldKaRffObis,
                        fieldStore.obisKaRffObis,
                        isDetail);
            }
        }
    }
}
