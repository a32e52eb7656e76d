package de.lornerio.ecount.utilmd;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handler for UTILMD 5.2. Collects OBIS data per SG6 group, joins tax and concession data to it
 * and writes the result to ECOUNT elements.
 */
public class UTILMD52_MessageHandler extends UTILMD_MessageHandlerBase {

    private final UTILMD_FieldStore fs;

    // Referenzen auf die verschiedenen Daten-Gruppen innerhalb einer SG6-Obis-Datengruppe
    private SegmentDescriptor locSg8RFF = null;
    private SegmentGroup locSg10 = null;
    private SegmentDescriptor locSg10CCI = null;
    private SegmentDescriptor locSg10CAV = null;

    // Basis der Ablageobjekte, prüft die laut MIG erlaubten Segmente je SEQ-Qualifizierer
    private abstract class AbstractRecord {
        /**
         * SEQ-Qualifizierer (Typ des OBIS-Datensatzes)
         */
        protected final String seq_1229;
        protected final List<CheckerItem> allowedSegments;

        protected AbstractRecord(String seq_1229, List<CheckerItem> allowedSegments) {
            this.seq_1229 = seq_1229;
            this.allowedSegments = allowedSegments;
        }

        protected boolean checkIfSupportedOnThisPosition( CheckerItem checkValue, SegmentData data, DataElementLocator locator ) throws EdifactException {
            // A null list means no restriction for this SEQ qualifier. On rejection the error is
            // reported and false is returned, so the caller skips reading the value.
            if( allowedSegments != null && !allowedSegments.contains( checkValue ) ) {
                String msg = "\"" + checkValue.description + "\" ist bei SEQ+" + seq_1229 + " laut MIG nicht vorgesehen";
                errorHandler.error( new EdifactDataCodeException( EDI_ERROR.E_15, data.getDataElement( locator ), msg ) );
                return false;
            }
            return true;
        }
    }

    /**
     * Collects everything read for one SEQ group. Fields remain null until a segment supplies
     * them, and null fields are handed to setAttribute unchanged.
     */
    private class ObisDatenRecord extends AbstractRecord {
        private String rff_value;
        private List<String> rff_Z18 = null;
        private String rffZae = null;
        private String rffKonfigurationsId = null;
        private String rffSmartmeter = null;
        private boolean isMengenumwerter = false;

        private String obis;
        private List<String> rffObis;
        private String obisPIdent;
        private String messprodukt;
        private String zwBez;
        private String obisZuord;
        private BigDecimal prHt;
        private BigDecimal prNt;
        private String zwVorkommaSt;
        private String zwNachkommaSt;
        private String produktDeail;

        private String kza;
        private String gebuehrenkategorie;

        private BigDecimal energieMenge;
        private BigDecimal korrekturfaktor;
        private Date energieMengeBegin;
        private Date energieMengeEnde;

        private String verbrauchsart;
        private String unterbrechbarkeit;
        private String waermenutzung;

        private String kaRffObis;

        /**
         * RFF bei Steuer-Information
         */
        private String steuerRffObis;
        /**
         * Steuer-Information aus dem SG8
         */
        private String steuerInfo;

        private String verwWerteLF; // CAV Verwendungszweck
        private String verwWerteNB; // CAV Werteanforderung NB
        private String verwWerteUENB; // CAV Werteanforderung UENB
        private String verwendungszweckWerte;

        private String zaehlZeit;
        private String zaehlZeitCode;
        private String zaehlZeitRegister;

        /**
         * Vergleichsmessung
         */
        private String vergleichsmessung;

        /**
         * Wertübermittlung
         */
        private String wertuebermittlung;

        /**
         * Zeitspanne, Art und Granularität der Daten
         */
        private String wertegranularitaet;

        /**
         * Art des Einsatzfalles für elektronische Mobilitätsdienstleistungen
         */
        private String artEMob;

        private String definitionTyp;
        private String definitionCode;

        private String marktrolle;

        private String auftraggeberMpTyp;
        private String auftraggeberMpId;

        /**
         * Repeated market roles are joined with "#" in arrival order: "A" then "B" gives "A#B".
         * The first value is stored without a separator.
         */
        private void addToMarktrolle(String cci_7037) {
            if( marktrolle != null )
                marktrolle += "#" + cci_7037;
            else
                this.marktrolle = cci_7037;
        }

        private void getCheckRffMG_Z11( SegmentData rff, I_EDIFACT_FieldSpec field ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( CheckerItem.OBIS_RFF_MG_Z11, rff, loc.RFF_C506_1153 ) ) {
                // For a repeated single-valued RFF, the first value is kept and the repeat is only
                // reported.
                if( rffZae != null )
                    duplicateSegmentError( rff, field );
                else
                    rffZae = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
            }
        }

        /**
         * Sammelt die Werte mehrfach vorkommender RFF-Segmente in einer Liste
         */
        private void getCheckRff_Z18( SegmentData rff, I_EDIFACT_FieldSpec field, CheckerItem checkValue ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( checkValue, rff, loc.RFF_C506_1153 ) ) {
                String v = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
                if( StringTools.isNotNull( v ) ) {
                    // The list is created only once a non-empty value arrives. While it stays
                    // null, writeTo writes no Marktlokation attribute at all.
                    if( rff_Z18 == null )
                        rff_Z18 = new ArrayList<>();
                    rff_Z18.add( v );
                }
            }
        }

        /**
         * Shared by several single-valued RFF qualifiers; the caller chooses the CheckerItem that
         * is checked against the SEQ.
         */
        private void getCheckRff_X( SegmentData rff, I_EDIFACT_FieldSpec field, CheckerItem checkValue ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( checkValue, rff, loc.RFF_C506_1153 ) ) {
                if( rff_value != null )
                    duplicateSegmentError( rff, field );
                else
                    rff_value = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
            }
        }

        private void getCheckRff_AGK( SegmentData rff, I_EDIFACT_FieldSpec field ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( CheckerItem.OBIS_RFF_KONFIGURATIONS_ID, rff, loc.RFF_C506_1153 ) ) {
                if( rffKonfigurationsId != null )
                    duplicateSegmentError( rff, field );
                else
                    rffKonfigurationsId = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
            }
        }

        private void getCheckRff_Z14( SegmentData rff, I_EDIFACT_FieldSpec field ) throws EdifactException {
            if( checkIfSupportedOnThisPosition( CheckerItem.OBIS_RFF_SMARTMETER, rff, loc.RFF_C506_1153 ) ) {
                if( rffSmartmeter != null )
                    duplicateSegmentError( rff, field );
                else
                    rffSmartmeter = getCheckField2( field, rff, loc.RFF_C506_1154, true, null );
            }
        }

        /**
         * Verwendungszweck: verknüpft die CAV-Werte einer SG10 mit "#";
         * mehr als maxSize Angaben werden als Fehler gemeldet
         */
        private String extractVerwendungszweck( SegmentGroupData sg10, I_EDIFACT_FieldSpec field, int maxSize ) throws EdifactException {
            StringBuilder sb = new StringBuilder();
            int size = 0;
            SegmentData lastCav = null;
            for( SegmentData cav : sg10.getSegments( locSg10CAV ) ) {
                String value = getCheckField2( field, cav, loc.CAV_C889_7111, true, null );
                if( StringTools.isNotNull( value ) ) {
                    // Empty CAV values are skipped and not counted: "A", "", "B" gives "A#B" with
                    // size 2. The joined string is returned even when the limit is exceeded.
                    if( sb.length() == 0 ) {
                        sb.append( value );
                    }
                    else {
                        sb.append( "#" + value );
                    }
                    size++;
                    lastCav = cav;
                }
            }

            // The error points at the last non-empty CAV, the one that pushed the count past
            // maxSize.
            if( size > maxSize )
                errorHandler.error( new EdifactDataCodeException( EDI_ERROR.E_16, lastCav, "Verwendungszweck der Werte nur " + maxSize + " Angaben erlaubt, gefunden " + size + " [" + sb.toString() + "]" ) );
            return sb.toString();
        }

        /**
         * Bei SEQ+Z44 erfolgt keine Zuordnung über den OBIS-Code
         */
        public boolean match( String obis ) {
            // SEQ+Z44 records never match, even when their OBIS code equals the one asked for, so
            // they are never joined by OBIS code.
            if( "Z44".equals( seq_1229 ) )
                return false;
            else
                return StringTools.eq( this.obis, obis );
        }

        /**
         * Both price fields get the same kaValue, and any values already set are overwritten. The
         * last joined record wins.
         */
        public void join( KonzessionsabgabeDatenRecord kadr ) {
            this.gebuehrenkategorie = kadr.gebuehrenkategorie;
            this.kza = kadr.kaGruppe;
            this.kaRffObis = kadr.rffObis;
            this.prHt = kadr.kaValue;
            this.prNt = kadr.kaValue;
        }

        public void join( SteuerdatenRecord sdr ) {
            this.steuerInfo = sdr.steuerInformation;
            this.steuerRffObis = sdr.rffObis;
        }

        public void writeTo( ECOUNT_Element obisDatenElem, boolean insertKZAandGebuehrenkategorie, boolean writeListValues ) throws XMLException, EdifactException {
            // Whether the target is a UTM_OBIS_DATEN decides which attributes are written below
            // and is passed on to every setAttribute call.
            boolean isDetail = obisDatenElem instanceof UTM_OBIS_DATEN;
            setAttribute( obisDatenElem, seq_1229, fs.fieldTypObis, fs.obisTyp, isDetail, !isDetail );
            setAttribute( obisDatenElem, rff_value, null, fs.obisRffZaehlpunkt, isDetail );
            // The counter reference goes to the Mengenumwerter attribute instead when the record
            // describes a volume converter. The same value is never written to both.
            if( !isMengenumwerter )
                setAttribute( obisDatenElem, rffZae, null, fs.obisRffZaehler, isDetail );
            else
                setAttribute( obisDatenElem, rffZae, null, fs.obisRffMengenumwerter, isDetail );
            // OBIS code, register name, assignment and digit counts are written only when the
            // caller asks for list values. The product fields need a detail element as well.
            if( writeListValues ) {
                setAttribute( obisDatenElem, obis, fs.fieldObis, fs.obisObis, isDetail );
                if( isDetail ) {
                    setAttribute( obisDatenElem, obisPIdent, null, fs.obisPident, true );
                    setAttribute( obisDatenElem, messprodukt, null, fs.obisMessprodukt, isDetail );
                    setAttribute( obisDatenElem, produktDeail, null, fs.obisProduktDetails, isDetail );
                }
                setAttribute( obisDatenElem, zwBez, fs.fieldZwBez, fs.obisZwKennzeichnung, isDetail );
                setAttribute( obisDatenElem, obisZuord, fs.fieldObisZuord, fs.obisZuordnungObis, isDetail );
                setAttribute( obisDatenElem, zwVorkommaSt, fs.fieldZwVorkommaSt, fs.obisZwVorkommaSt, isDetail );
                setAttribute( obisDatenElem, zwNachkommaSt, fs.fieldZwNachkommaSt, fs.obisZwNachkommaSt, isDetail );
            }
            setAttribute( obisDatenElem, prHt, fs.fieldPrHt, fs.obisBetragKaZns, isDetail );
            setAttribute( obisDatenElem, prNt, fs.fieldPrNt, fs.obisBetragKaZsf, isDetail );
            // KZA and fee category are optional per caller, although the prices from the same
            // concession data are always written.
            if( insertKZAandGebuehrenkategorie ) {
                setAttribute( obisDatenElem, kza, fs.fieldKza, fs.obisKza, isDetail );
                setAttribute( obisDatenElem, gebuehrenkategorie, fs.fieldGebKat, fs.obisGebKat, isDetail );
            }
            setAttribute( obisDatenElem, energieMenge, fs.fieldEnergieMenge, fs.obisEnergieMenge, isDetail );
            setAttribute( obisDatenElem, energieMengeBegin, fs.fieldEnergieMBegin, fs.obisEnergieMBegin, isDetail );
            setAttribute( obisDatenElem, energieMengeEnde, fs.fieldEnergieMEnde, fs.obisEnergieMEnde, isDetail );
            setAttribute( obisDatenElem, steuerInfo, fs.fieldSteuerInfo, fs.obisSteuerInfo, isDetail );
            setAttribute( obisDatenElem, steuerRffObis, fs.fieldSteuerReferenzObis, fs.obisSteuerReferenzObis, isDetail );
            setAttribute( obisDatenElem, verbrauchsart, fs.fieldVerbrauchsart, fs.obisVerbrauchsart, isDetail );
            setAttribute( obisDatenElem, unterbrechbarkeit, fs.fieldUnterbrechbarkeit, fs.obisUnterbrechbarkeit, isDetail );
            setAttribute( obisDatenElem, waermenutzung, fs.fieldWaermenutzung, fs.obisWaermenutzung, isDetail );
            setAttribute( obisDatenElem, kaRffObis, fs.fieldKaRffObis, fs.obisKaRffObis, isDetail );

            // A non-empty verwWerteLF takes precedence. verwendungszweckWerte is written to the
            // same attribute only when verwWerteLF is null or empty.
            if( StringTools.isNull( verwWerteLF ) ) {
                setAttribute( obisDatenElem, verwendungszweckWerte, fs.fieldVerwWerteLF, fs.obisVerwWerteLF, isDetail );
            }
            else {
                setAttribute( obisDatenElem, verwWerteLF, fs.fieldVerwWerteLF, fs.obisVerwWerteLF, isDetail );
            }
            setAttribute( obisDatenElem, verwWerteNB, fs.fieldVerwWerteNB, fs.obisVerwWerteNB, isDetail );
            setAttribute( obisDatenElem, verwWerteUENB, fs.fieldVerwWerteUENB, fs.obisVerwWerteUENB, isDetail );

            // These references, timing, definition and client fields exist only on the detail
            // element.
            if( isDetail ) {
                setAttribute( obisDatenElem, rffKonfigurationsId, null, fs.obisRffKonfigurationsId, isDetail );
                setAttribute( obisDatenElem, rffSmartmeter, null, fs.obisRffSmartMeter, isDetail );
                // Multiple references are written as one attribute joined with "#", for example
                // "X#Y".
                if( rff_Z18 != null )
                    setAttribute( obisDatenElem, String.join( "#", rff_Z18 ), null, fs.obisRffMarktlokation, isDetail );
                if( rffObis != null )
                    setAttribute( obisDatenElem, String.join( "#", rffObis ), null, fs.obisRffObis, isDetail );
                setAttribute( obisDatenElem, zaehlZeit, null, fs.obisZaehlzeit, isDetail );
                setAttribute( obisDatenElem, zaehlZeitCode, null, fs.obisZaehlzeitCode, isDetail );
                setAttribute( obisDatenElem, zaehlZeitRegister, null, fs.obisZaehlzeitRegister, isDetail );
                setAttribute( obisDatenElem, vergleichsmessung, null, fs.obisVergleichsmessung, isDetail );
                setAttribute( obisDatenElem, wertuebermittlung, null, fs.obisWertuebermittlung, isDetail );
                setAttribute( obisDatenElem, wertegranularitaet, null, fs.obisWertegranularitaet, isDetail );
                setAttribute( obisDatenElem, artEMob, null, fs.obisArtEMob, isDetail );
                setAttribute( obisDatenElem, korrekturfaktor, null, fs.obisKorrekturfaktor, isDetail );
                setAttribute( obisDatenElem, definitionTyp, null, fs.obisDefinitionTyp, isDetail );
                setAttribute( obisDatenElem, definitionCode, null, fs.obisDefinitionCode, isDetail );
                setAttribute( obisDatenElem, marktrolle, null, fs.obisMarktrolle, isDetail );
                setAttribute( obisDatenElem, auftraggeberMpTyp, null, fs.obisAuftraggeberMpTyp, isDetail );
                setAttribute( obisDatenElem, auftraggeberMpId, null, fs.obisAuftraggeberMpId, isDetail );
            }
        }

    }

    /**
     * Tax data from one SG8: the OBIS reference (RFF+Z10) and the tax information (CCI+Z13) from
     * its SG10 groups.
     */
    private class SteuerdatenRecord {
        // RFF+Z10
        private String rffObis;

        // CCI+Z13+7037
        private String steuerInformation;

        public SteuerdatenRecord( SegmentGroupData sg8 ) throws EdifactException {
            // Abschnitt Steuerdaten (SG8)
            // RFF+Z10+OBISString          Z10 Referenz auf OBIS-Code
            // Wertübertragung (SG10)
            // CCI+Z13+ValueString         Z13 Steuerinformation
            SegmentData sdRffZ10 = null;
            // Only RFF+Z10 is evaluated; other qualifiers are ignored without error. A second Z10
            // is reported and the first one is kept.
            for( SegmentData rff : sg8.getSegments( locSg8RFF ) ) {
                final String d1153 = getFieldWithError( rff, loc.RFF_C506_1153 );
                if( StringTools.isNotNull( d1153 ) ) {
                    switch( d1153 ) {
                        case "Z10": // Referenz auf OBIS-Code
                            if( sdRffZ10 != null )
                                duplicateDataError( rff, loc.RFF_C506_1153 );
                            else {
                                sdRffZ10 = rff;
                                rffObis = getField( rff, loc.RFF_C506_1154, true );
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            // Every SG10 with CCI+Z13 overwrites steuerInformation, so with several groups the
            // last one wins.
            SegmentGroupData[] sg10s = sg8.getSegmentGroups( locSg10 );
            for( SegmentGroupData sg10 : sg10s ) {
                SegmentData cci = sg10.getSegment( locSg10CCI );
                // Z13 is the only qualifier handled; any other value leaves steuerInformation
                // unchanged.
                String cci_7059 = getCheckQualifier( cci, loc.CCI_7059, true, "Z13" );
                if( StringTools.isNotNull( cci_7059 ) ) {
                    switch( cci_7059 ) {
                        case "Z13": // Steuerinformation
                            steuerInformation = getField( cci, loc.CCI_C240_7037, true );
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

}
