package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.database.Connection;
import de.lornerio.ecount.database.PreparedStatement;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.edifact.EDIParams;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.ABLESUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.ENERGIEDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_MSCONS_NACHRICHTEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.QUITTUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.REGISTER;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCH;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLERSTAND;
import de.lornerio.ecount.mscons.AHBHelper;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.util.ObisReplacer;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {

    private enum DATA_CONTENT { CONTRL, ZST, VERBRAUCH, ABLESUNG, TLP, ABSCHLUSS, EXPORT_MSCONS_NACHRICHTEN };

    /**
     * Sort key for the OBIS cache: by unit, then by OBIS code. A TreeMap compares keys only
     * through compareTo, so no equals or hashCode is needed. Both fields must be non-null or
     * compareTo throws; filterObis checks this before building a key.
     */
    private class ObisUnitCacheKey implements Comparable<ObisUnitCacheKey> {
        final String unit;
        final String obis;

        ObisUnitCacheKey(String unit, String obis){
            this.unit = unit;
            this.obis = obis;
        }

        @Override
        public int compareTo(ObisUnitCacheKey other) {
            int c = this.unit.compareTo(other.unit);
            return (c != 0) ? c : obis.compareTo(other.obis);
        }
    }

    private class ChangeSenderValue {
        protected final String mpId;
        protected final String typ;

        public ChangeSenderValue(String mpId, String typ) {
            this.mpId = mpId;
            this.typ = typ;
        }
    }

    private MSCONS_Version msconsVersion = null;
    private boolean featureEWE = false;
    private boolean STS_Z32_FOR_201_REQUIRED = false;
    private EXPORT_ECOUNT ee = null;
    private SENDER_EMPFAENGER se = null;

    private BigDecimal vtp_id_mandant = null;

    private DATA_CONTENT dataContent = null;
    private boolean isDebug;
    private int valueScale = 3;

    private String senderID = null,
                   senderIDType = null, senderName = null;

    private String receiverID = null, receiverIDType = null, receiverName = null;

    private String szAnwendungsreferenz = null;

    private PreparedStatement pSelect_v_ewe_geraete_id;
    private boolean bUnitInQTY = false;


    private LG_MODEL lgModel;
    private boolean bPeriodeInTL = false;
    private boolean bStartDTMInTL = false;
    private boolean bEndDTMInTL = false;
    private boolean mapGasObis = true;
    private Map<String, Collection<ObisReplacer>> obisRecodeTable = null;
    private AHBHelper ahb;
    private String specifiedErrorMessage;
    private MEDIENART medienart = null;
    private StatusEncoder statusEncoder = null;
    private Protocol prt;
    private TreeProperties properties;
    private ExportFilterContext ctx;

    private Map<ObisUnitCacheKey, String> filterObisCache = null;

    private int splitLin = 0;
    private int splitZPT = 0;
    private long splitFileSize = 0;
    private int minValueScale = 0;

    private String bgm_1001;
    private String unb_0026 = null;
    private boolean isUNB0026EM = false;
    boolean verbrauchsdatenAsEnergiemengePI_13009_13019 = false;

    private boolean from23;
    private boolean from23c;
    private boolean from24b;

    private ChangeSenderManager changeSenderManager = new ChangeSenderManager();

    private EDIParams params;

    private boolean sg5DataFound;
    private MSCONS_PI pi;

    /**
     * Returns the OBIS code after recoding it with the first replacer for the unit that matches.
     * Only successful replacements are cached, so codes that match nothing are looked up again on
     * every call. Null inputs or no recode table return the code unchanged.
     */
    private String filterObis(String unit, String sObis) {
        if (this.obisRecodeTable == null || unit == null || sObis == null)
            return sObis;
        
        ObisUnitCacheKey key = new ObisUnitCacheKey(unit, sObis);
        
        // On the first call the cache is created empty, so the lookup is skipped.
        if (this.filterObisCache == null) {
            this.filterObisCache = new TreeMap<ObisUnitCacheKey, String>();
        } else {
            String ret = this.filterObisCache.get(key);
            if (ret != null)
                return ret;
        }
            
        Collection<ObisReplacer> c = this.obisRecodeTable.get(unit);
        if (c != null) {
            try {
                EdisKennzeichen obis = new EdisKennzeichen(sObis, -1,-1,-1,-1);
                for (ObisReplacer or : c) {
                    if (or.match(obis)) {
                        String ret = or.replace(obis);
                        if (this.isDebug)
                            this.prt.printDebug("Replacing OBIS " + sObis + " for unit " + unit + " to " + ret, 7);
                        this.filterObisCache.put(key, ret);
                        return ret;
                    }
                }
            } catch (EdisFormatException e) {
                // not a valid OBIS code: keep it unchanged
            } catch (Throwable t) {
                this.prt.printError("Could not recode obis: " + t);
            }
        }
        return sObis;
    }

    /**
     * The first handled element sets the kind of data. Repeating the same kind is allowed; a
     * different kind throws, so one export never mixes, for example, meter readings with load
     * profiles.
     */
    private void setDataContent(DATA_CONTENT content) throws ExportException {
        if (this.dataContent == null)
            this.dataContent = content;
        else if (this.dataContent != content)
            throw new ExportException("Gemischte Daten " + this.dataContent + " und " + content + " nicht erlaubt");
    }

    public void handle_ZAEHLERSTAND(ZAEHLERSTAND zst) throws ExportException {
        setDataContent(DATA_CONTENT.ZST);
    }

    public void handle_EXPORT_MSCONS_NACHRICHTEN(EXPORT_MSCONS_NACHRICHTEN elem) throws XMLException {
        setDataContent(DATA_CONTENT.EXPORT_MSCONS_NACHRICHTEN);
    }

    public void handle_QUITTUNG(QUITTUNG qu) throws ExportException {
        setDataContent(DATA_CONTENT.CONTRL);
    }
    public void handle_VERBRAUCH(VERBRAUCH header) throws ExportException {
        setDataContent(DATA_CONTENT.VERBRAUCH);
    }
    public void handle_REGISTER(REGISTER header) throws ExportException {
        setDataContent(DATA_CONTENT.ABLESUNG);
    }
    public void handle_TAGESLASTPROFIL(TAGESLASTPROFIL tlp) throws ExportException {
        setDataContent(DATA_CONTENT.TLP);
    }
    public void handle_ENERGIEDATEN(ENERGIEDATEN ed) throws ExportException {
        setDataContent(DATA_CONTENT.ABSCHLUSS);
    }



    public void handle_SENDER_EMPFAENGER_Attributes(SENDER_EMPFAENGER se) throws XMLException {

        this.se = se;
        this.ee = (EXPORT_ECOUNT)se.getParent();

        this.statusEncoder.setSenderEmpfaenger(se);

        // Medium resolution. Without gas OBIS mapping on a non-gas version, only an electricity
        // version sets STROM. Otherwise a non-electricity version means GAS. An electricity
        // version tries the MEDIENART attribute, then the receiver ID type, then the sender ID
        // type. medienart can stay null.
        if (!this.mapGasObis && !this.msconsVersion.isGas) {

            if (this.msconsVersion.isElectricity)
                this.medienart = MEDIENART.STROM;

        }
        else {

            if (!this.msconsVersion.isElectricity) {
                this.medienart = MEDIENART.GAS;
            }
            else {


                String sMedienArt = this.ee.getAtt_MEDIENART();
                if (sMedienArt != null) {
                    if (sMedienArt.equals("S"))
                        this.medienart = MEDIENART.STROM;
                    else
                    if (sMedienArt.equals("G"))
                        this.medienart = MEDIENART.GAS;
                    else
                        this.medienart = MEDIENART.OTHER;
                }
                else {
                    String idTyp = se.getAtt_EMPFAENGER_IDTYP();
                    if (idTyp != null) {
                        if (idTyp.equals("VDEW"))
                            this.medienart = MEDIENART.STROM;
                        else
                        if (idTyp.equals("DVGW"))
                            this.medienart = MEDIENART.GAS;
                    }

                    if (this.medienart == null) {
                        idTyp = se.getAtt_SENDER_IDTYP();
                        if (idTyp != null) {
                            if (idTyp.equals("VDEW"))
                                this.medienart = MEDIENART.STROM;
                            else
                            if (idTyp.equals("DVGW"))
                                this.medienart = MEDIENART.GAS;
                        }
                    }
                }

            }
        }

        if (this.bUnitInQTY && this.msconsVersion.ge(MSCONS_Version.MSCONS_2_1d))
            this.bUnitInQTY = false;

        // A configured Nachkommastellen always wins here. Without it, gas data in a gas version
        // before 2.2 gets scale 0. The TYP "PS" and NACHRICHTENZWECK "Z21" branches below still
        // overwrite the scale.
        String nks = this.properties.getProperty("Nachkommastellen");
        if (StringTools.isNotNull(nks)) {
            this.valueScale = Integer.parseInt(nks);
        } else if (this.msconsVersion.lt(MSCONS_Version.MSCONS_2_2) && this.medienart == MEDIENART.GAS && this.msconsVersion.isGas) {
            this.valueScale = 0;
        }

        this.minValueScale = Integer.parseInt(this.properties.getProperty("Nachkommastellen.min", "0"));

        this.lgModel = null;
        String typ = null;
        // TYP is only read from 2.1b on. "STORNO" and unknown values leave lgModel null, so the
        // LG_MODEL fallback below decides.
        if (this.msconsVersion.ge(MSCONS_Version.MSCONS_2_1b)) {

            typ = this.properties.getProperty("TYP");

            if (typ != null) {

                // "SLP" is tested ignoring case, "SLP#Z20" exactly, so only the exact spelling
                // sets BGM Z20.
                if (typ.equalsIgnoreCase("SLP"))
                    this.lgModel = LG_MODEL.SLP;
                else if ("SLP#Z20".equals(typ)) {
                    this.lgModel = LG_MODEL.SLP;
                    this.bgm_1001 = "Z20";
                }
                else if (typ.equalsIgnoreCase("BK"))
                    this.lgModel = LG_MODEL.BK;
                else if (typ.equalsIgnoreCase("EUZ") || typ.equals("Z50")) {
                    this.lgModel = LG_MODEL.EUZ;
                    // lgModel is already set when this throws.
                    if(this.msconsVersion.lt(MSCONS_Version.MSCONS_2_1d))
                        throw new ExportException("EUZ erst ab MSCONS 2.1d möglich"
                            + ", verwendete Version: " + this.msconsVersion);
                }
                else if (typ.equalsIgnoreCase("ROHDAT"))
                    this.lgModel = LG_MODEL.ROHDAT;
                else if ("PS".equals(typ)) {
                    this.lgModel = LG_MODEL.PS;
                    // Scale for PS: 5 from 2.3c, 3 from 2.3, 6 before.
                    if (from23c)
                        valueScale = 5;
                    else if (from23)
                        valueScale = 3;
                    else
                        valueScale = 6;
                }
                else if("AL".equals(typ) || "Z23".equals(typ) || "Z27".equals(typ)) {
                    this.lgModel = LG_MODEL.EM;
                }
                else if ("STORNO".equals(typ)) {
                    // no specific model for cancellations
                }
                else if ("Z39".equals(typ)) {
                    this.lgModel = LG_MODEL.BK;
                }
                else if("ENERGIEMENGE_LEISTUNGSMAXIMUM".equals(typ)) {
                    this.lgModel = LG_MODEL.EM;
                }
            }
            else {

                // Gas quality data is selected only when no TYP is configured.
                String nachrichtenzweck = this.properties.getProperty("NACHRICHTENZWECK");
                if ("Z21".equals(nachrichtenzweck)) {
                    this.lgModel = LG_MODEL.TL;
                    this.bgm_1001 = "Z21";
                    this.params.setGasBeschaffenheit(true);
                    this.valueScale = 4;
                    if (this.msconsVersion.lt(MSCONS_Version.MSCONS_2_2d))
                        throw new ExportException("Die Übertragung von Gasbeschaffenheitsdaten ist erst ab Version 2.2d möglich und nicht mit " + this.msconsVersion.toString());
                }
            }

            // isUNB0026EM is only updated for versions from 2.1b. From 2.2c, UNB 0026 "EM"
            // overrides whatever model TYP chose.
            this.isUNB0026EM = "EM".equals(unb_0026);
            if(msconsVersion.ge(MSCONS_Version.MSCONS_2_2c) && this.isUNB0026EM) {
                lgModel = LG_MODEL.EM;
            }
        }

        // A delivery note flag picks the PI directly: "L" gives 13016 and "A" gives 13019, using
        // the Z42/Z41 variants from 2.3b.
        if (this.from23) {
            String msconsLieferschein = this.properties.getProperty("MSCONS_LIEFERSCHEIN");
            if ("L".equalsIgnoreCase(msconsLieferschein)) {
                this.pi = this.msconsVersion.ge(MSCONS_Version.MSCONS_2_3b) ? MSCONS_PI.P13016_Z42 : MSCONS_PI.P13016_270;
            }
            else if ("A".equalsIgnoreCase(msconsLieferschein)) {
                this.pi = this.msconsVersion.ge(MSCONS_Version.MSCONS_2_3b) ? MSCONS_PI.P13019_Z41 : MSCONS_PI.P13019_270;
            }
        }

        // Sending to an ESA overrides any delivery note PI.
        if (this.from24b && Config.getBool(this.properties.getProperty("VERSAND_AN_ESA"), false)) {
            this.pi = MSCONS_PI.P13027;
        }

        // Without an explicit choice, the PI is derived from version, TYP, subscription type, UNB
        // 0026, BGM and medium.
        if (this.pi == null) {
            this.pi = MSCONS_PI.get(this.msconsVersion, typ, this.ee.getAtt_ABO_ART(), this.unb_0026, this.bgm_1001, this.medienart);
        }

        if (this.from23c && MSCONS_PI.in(
                this.pi,
                new MSCONS_PI[] { MSCONS_PI.P13002_7, MSCONS_PI.P13009_7, MSCONS_PI.P13008_7, MSCONS_PI.P13007_Z21 })) {
            this.STS_Z32_FOR_201_REQUIRED = true;
        }

        if (prt.canPrint(7))
            prt.printDebug(this.pi + " [ABO: " + this.ee.getAtt_ABO_ART() + ", TYP: " + typ + ", Version: " + this.msconsVersion + ", BGM: " + this.bgm_1001 + ", Medienart: " + this.medienart + "]", 7);

        if (this.isUNB0026EM && this.msconsVersion.ge(MSCONS_Version.MSCONS_2_2g)) {
            this.verbrauchsdatenAsEnergiemengePI_13009_13019 = true;
        }

        if (this.lgModel == null) {

            // Gas data in a gas version always uses TL and ignores LG_MODEL. An invalid LG_MODEL
            // value is only logged.
            String sLgModel = (this.medienart == MEDIENART.GAS && this.msconsVersion.isGas ? "TL" : this.properties.getProperty("LG_MODEL", "TL"));
            if (sLgModel.equalsIgnoreCase("LG"))
                this.lgModel = LG_MODEL.LG;
            else
            if (sLgModel.equalsIgnoreCase("TL"))
                this.lgModel = LG_MODEL.TL;
            else
                this.prt.printError("Invalid value for Parameter LG_MODEL: '" + sLgModel + "', only LG and TL allowed");
        }

        // The TL flags are only read for TL-type models. Defaults: no period, start and end DTM
        // included.
        if (this.lgModel.isTL) {
            this.bPeriodeInTL = Config.getBool(this.properties.getProperty("PeriodeInTL"), false);
            this.bStartDTMInTL = Config.getBool(this.properties.getProperty("StartDTMInTL"), true);
            this.bEndDTMInTL = Config.getBool(this.properties.getProperty("EndDTMInTL"), true);
        }

        this.vtp_id_mandant = this.ee.getAtt_VTP_ID_MANDANT$BigDecimal();

        // Sender lookup order: SENDER_ILN (type ILN), then SENDER_ID with SENDER_ID.TYPE (default
        // ILN), then the XML attributes. The receiver below follows the same order.
        this.senderID = this.properties.getProperty("SENDER_ILN");
        if (this.senderID != null) {
            this.senderIDType = "ILN";
            this.senderName = this.properties.getProperty("SENDER_NAME");
        }
        else {
            this.senderID = this.properties.getProperty("SENDER_ID");
            if (this.senderID != null) {
                this.senderIDType = this.properties.getProperty("SENDER_ID.TYPE", "ILN");
                this.senderName = this.properties.getProperty("SENDER_NAME");
            }
            else {
                this.senderID = se.getAtt_SENDER_ID();
                this.senderIDType = se.getAtt_SENDER_IDTYP();
                this.senderName = se.getAtt_SENDER_NAME();
            }
        }

        this.receiverID = this.properties.getProperty("RECEIVER_ILN");
        if (this.receiverID != null) {
            this.receiverIDType = "ILN";
            this.receiverName = this.properties.getProperty("RECEIVER_NAME");
        }
        else {
            this.receiverID = this.properties.getProperty("RECEIVER_ID");
            if (this.receiverID != null) {
                this.receiverIDType = this.properties.getProperty("RECEIVER_ID.TYPE", "ILN");
                this.receiverName = this.properties.getProperty("RECEIVER_NAME");
            }
            else {
                this.receiverID = se.getAtt_EMPFAENGER_ID();
                this.receiverIDType = se.getAtt_EMPFAENGER_IDTYP();
                this.receiverName = se.getAtt_EMPFAENGER_NAME();
            }
        }

        // A sender override that depends on the receiver replaces ID and type but keeps the sender
        // name. It has to run after the receiver ID is resolved.
        ChangeSenderValue newSender = this.changeSenderManager.getNewSender(this.receiverID);
        if (newSender != null) {
            this.senderID = newSender.mpId;
            this.senderIDType = newSender.typ;
        }
        
        // Built last because it needs the final PI.
        this.ahb = new AHBHelper(this.pi, this.msconsVersion, this.prt);

    }

    /**
     * Called after the attribute handler has set up pi, lgModel and the parties. It checks the
     * collected kind of data and writes the messages.
     */
    public void handle_SENDER_EMPFAENGER(SENDER_EMPFAENGER se) throws XMLException {
        
        this.se = se;
        this.ee = (EXPORT_ECOUNT)se.getParent();

        if (dataContent == null)
            throw new ExportException("Keine verwertbaren Daten zum Versenden");

        // The application reference comes from the PI when there is one. Otherwise EDIZST format,
        // subscription type VD or meter readings give VL, MM or VB give EM, and anything else uses
        // the model's reference.
        if(pi != null) {
            szAnwendungsreferenz = pi.getUNB0026();
        }
        else {
            String szAboArt = ee.getAtt_ABO_ART();
            if (szAboArt == null) szAboArt = lgModel.appRef;

            if ("EDIZST".equals(ee.getAtt_FORMAT()) ) {
                szAnwendungsreferenz = "VL";
            }
            else
            if (szAboArt != null) {
                if (szAboArt.equalsIgnoreCase("VD") || dataContent == DATA_CONTENT.ZST  ) {
                    szAnwendungsreferenz = "VL";
                }
                else
                if (szAboArt.equalsIgnoreCase("MM") || szAboArt.equalsIgnoreCase("VB")) {
                    szAnwendungsreferenz = "EM";
                }
                else
                if (lgModel != null)
                    szAnwendungsreferenz = lgModel.appRef;
            }
            else
            if (lgModel != null)
                szAnwendungsreferenz = lgModel.appRef;
        }

        // A configured UNB 0026 overrides any derived reference.
        if (StringTools.isNotNull(unb_0026)) {
            szAnwendungsreferenz = unb_0026;
        }

        try {

            // acknowledgements are handled on their own
            if (dataContent == DATA_CONTENT.CONTRL) {
                processCONTRL();
                return;
            }

            if (this.featureEWE) {
                try {
                    Connection conn = this.ctx.getContext().getConnectXchConnection();
                    this.pSelect_v_ewe_geraete_id = conn.prepareStatement(
                        "select EIGENTUMSNUMMER, EDIS_ZUSATZ, obis_kz from v_ewe_geraete_id where met_code=? and web_bezeichnung=? and vtp_id_mandant=?");
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                }
            }



            String rspl_id = this.ee.getAtt_RSPL_ID();
            // When RSPL_ID is set, RSPL_GROESSE must parse as an int. A parse error is wrapped as
            // an ExportException below. Unknown RSPL_ID values split nothing.
            if (rspl_id != null) {
                String sRsplGroesse = this.ee.getAtt_RSPL_GROESSE();
                int rspl_groesse = Integer.parseInt(sRsplGroesse);

                if(rspl_id.equalsIgnoreCase("ZPT"))
                    this.splitZPT = rspl_groesse;
                else
                if(rspl_id.equalsIgnoreCase("LIN"))
                    this.splitLin = rspl_groesse;
                else
                if(rspl_id.equalsIgnoreCase("FILESIZE"))
                    this.splitFileSize = rspl_groesse * 1024;
            }
            else {
                // TEILUNG without RSPL_ID splits after every metering point.
                if (Config.getBool(this.ee.getAtt_TEILUNG(), false))
                    this.splitZPT = 1;
            }

            // Reset before processing. If nothing sets it, the export is rejected below.
            this.sg5DataFound = false;
            this.specifiedErrorMessage = null;
            switch (this.dataContent) {
                case EXPORT_MSCONS_NACHRICHTEN:
                    this.processMSCN_TABLES(this.se.getElems_EXPORT_MSCONS_NACHRICHTEN());
                    break;
                case ZST:
                case VERBRAUCH:
                case ABLESUNG:
                case TLP:
                    if (this.se.getCountZAEHLPUNKT() > 0) {
                        if (this.lgModel == LG_MODEL.ROHDAT) {
                            this.processZstRohDat(this.se.getElems_ZAEHLPUNKT());
                        } else {
                            this.processZaehlpunkte(this.se.getElems_ZAEHLPUNKT());
                        }
                    }
                    break;
                case ABSCHLUSS:
                    this.processAbschluss();
                    break;
                default:
                    throw new ExportException("Internal Error: Unknown data content: " + this.dataContent);
            }
            if (!sg5DataFound) {
                String msg = "Export enthielt keine Werte";
                if(specifiedErrorMessage != null)
                    msg += ": " + specifiedErrorMessage;
                throw new ExportException(msg);
            }
            
        } catch(ExportException e) {
            // Rethrown unchanged so it is not wrapped twice. Any other exception is logged and
            // wrapped.
            throw e;
        } catch (Exception ex) {
            prt.printError(ex);
            throw new ExportException(ex);
        }
    }

}
