/*
 * Turns one EDIFACT element that carries INVOIC messages into a single CSV file, one block of
 * cells after another, with a configurable separator, encoding, number format and line break.
 * initializeHandler must run first: it stores the context and protocol, gets the field store and
 * builds the number format, and handle_EDIFACT depends on all of these. handle_EDIFACT first finds
 * sender and receiver IDs, then opens a file descriptor from the context. It writes a file block
 * and then, for each invoice, blocks for the invoice, its parties, its positions and its tax sums.
 * Every block header line starts with "* ". The private helpers turn nulls into empty cells and
 * format dates and numbers, and they map codes to German labels through Properties tables that the
 * constructor fills.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVC_PARTY_DP;
import de.lornerio.ecount.xml.INVC_PARTY_MR;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVC_RECORD;
import de.lornerio.ecount.xml.INVC_STEUER_SUM;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.DateUtil;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * Holds per-instance state: the configuration from initializeHandler and the three decoding
 * tables. handle_EDIFACT reads all of it, so one instance carries a single configuration.
 */
public class INVCCHandler extends AbstractExportFilter4 implements ExportFilter {
  /******* Modul-Infos **************************************************/

  public static final String MODULE_VERSION = "4.1.0";

  /******* Modul-Attribute **********************************************/

  private ExportFilterContext ctx = null;

  /**
   * Overwritten in initializeHandler by the first character of the "csvSeparator" property.
   * writeLine puts it between cells and formatCell uses it to decide quoting, so both always agree
   * on the same character.
   */
  private char csvSeparator = ';';
  /**
   * Stays CRLF unless initializeHandler picks "UNIX" or "MAC". writeLine appends it after every
   * row, header rows included.
   */
  private String lineBreak = "\r\n";
  /**
   * Remains null until initializeHandler sets it. It is handed to desc.getWriter when the output
   * file is opened.
   */
  private String encoding;
  /**
   * Day.month.four-digit-year pattern, used by formatDate for every date-only column.
   */
  private DateFormat df = new GermanDateFormat("dd.MM.yyyy");
  /**
   * Same pattern plus hours and minutes. It is used only for the UNB timestamp in the file data
   * row.
   */
  private DateFormat dtf = new GermanDateFormat("dd.MM.yyyy HH:mm");
  /**
   * Built in initializeHandler from the configured pattern and separators, so formatNumber needs
   * initializeHandler to have run.
   */
  private NumberFormat nf = null;

  /******* Protokoll-Wrapper ********************************************/

  private Protocol prt = null;

  /*** Konstruktor ****************************************************/

  public INVCCHandler() {
    // unitDecoder already exists at this point because Java runs field initializers before the
    // constructor body. decodeUnit returns any code that is not listed here unchanged.
    unitDecoder.setProperty("KWT", "kW");
    unitDecoder.setProperty("KWH", "kWh");
    unitDecoder.setProperty("KAH", "kvarh");
    unitDecoder.setProperty("KVR", "kvar");
    unitDecoder.setProperty("DAY", "Tag");
    unitDecoder.setProperty("PCS", "Stück");
    unitDecoder.setProperty("MON", "Monat");
    unitDecoder.setProperty("ANN", "Jahr");
    
    // Dekodiertabelle fuer Dokumentfunktion anlegen
    docFunctDecoder = new Properties();
    // Maps the document function code to a label for the "Rechnungsnummer-Funktion" column.
    docFunctDecoder.setProperty("1", "Stornierung");
    docFunctDecoder.setProperty("9", "Original");

    // Dekodiertabelle fuer Dokumenttypen anlegen
    docTypeDecoder = new Properties();
    // Maps the document type code to a label for the "Rechnungsnummer-Typ" column, for example
    // "380" becomes "Handelsrechnung".
    docTypeDecoder.setProperty("81", "Gutschrift");
    docTypeDecoder.setProperty("380", "Handelsrechnung");
    docTypeDecoder.setProperty("386", "Abschlagsrechnung");
    docTypeDecoder.setProperty("389", "Eigenrechnung");
    
    // Left null on purpose: the store depends on the export context, which is only available in
    // initializeHandler.
    fieldStore = null;
    
  }

  /*** Konstanten *****************************************************/

  /** Kopf der Datei und Informationen aus UNB */
  private static final String[] FILE_HEADER = {
    "Ziel-Dateiname",
    "Absender-ID",
    "Absender-ID-Typ",
    "Empfänger-ID",
    "Empfänger-ID-Typ",
    "UNB-Referenz",
    "UNB-Zeitstempel"
  };
  
  /** Kopf der Rechnungsumdaten-Übersicht */
  private static final String[] INVOIC_HEADER = {
    "INVOIC-Version",
    "Nachrichten-Referenznummer",
    "Rechnungsnummer",
    "Rechnungsnummer-Typ",
    "Rechnungsnummer-Funktion",
    "Nachrichtendatum",
    "Buchungsdatum",
    "Beginn Abrechnungszeitraum",
    "Ende Abrechnungszeitraum",
    "Ausführungsdatum",
    "Beginn Bilanzierung",
    "Ende Netznutzung",
    "Rechnungstyp",
    "Lieferstelle",
    "Steuerschuld Leistungsempfänger",
    "Prüfidentifikator",
    "Rech-Nr Orig",
    "Rech-Dat Orig",
    "Referenz-Nummer Dokument",
    "Netzkonto",
    "Währung",
    "Fälligkeitsdatum",
    "Rech-Betr. incl. Steuern",
    "Voraus-Betrag incl. Steuern",
    "Referenz-Vorgängerrechnung",
    "Datum- Vorgängerrechnung",
    "Gemeinderabatt",
    "Fälliger Betrag incl. Steuern"
  };

  /** Kopf der Übersicht über definierende Marktteilnehmer */
  private static final String[] MS_HEADER = {
    "Absender-ID",
    "ID-Typ",
    "Name",
    "Name2",
    "Typ",
    "Straße, Hausnummer",
    "Str/Hnr2",
    "Str/Hnr3",
    "Str/Hnr4",
    "Ort",
    "PLZ",
    "Land",
    "Ust-Nr.",
    "Steuer-Nummer",
    "Ansprechpartner",
    "Ansp. Email",
    "Ansp. Tel.",
    "Ansp. Fax",
    "Ansp. 2. Telefon",
    "Ansp. Mobil"
  };

  /** Kopf der Übersicht über empfangende Marktteilnehmer */
  private static final String[] MR_HEADER = {
    "Empfänger-ID",
    "ID-Typ",
    "Name",
    "Name2",
    "Typ",
    "Straße, Hausnummer",
    "Str/Hnr2",
    "Str/Hnr3",
    "Str/Hnr4",
    "Ort",
    "PLZ",
    "Land",
    "Ust-Nr.",
    "Steuer-Nummer"
  };

  /** Kopf der Übersicht über Lieferstellen */
  private static final String[] DP_HEADER = {
    "Lieferanschrift-Name",
    "Lieferanschrift-Name2",
    "Typ",
    "Straße, Hausnummer",
    "Str/Hnr2",
    "Str/Hnr3",
    "Str/Hnr4",
    "Ort",
    "PLZ",
    "Land",
    "Zählpunkt",
    "Int. Kundennummer"
  };

  /** Kopf der Übersicht über Rechnungspositionen */
  private static final String[] RECORD_HEADER = {
    "Rechnungsposition",
    "Produkt-Nummer",
    "Produkt-Nummer-Typ",
    "Menge",
    "Einheit",
    "Beginn Abrechnungszeitraum",
    "Ende Abrechnungszeitraum",
    "Positionsbetrag",
    "Berechnungspreis",
    "Berechnungspreis Qualifier",
    "Steuersatz",
    "Steuersatz-Typ",
    "Menge 2",
    "Einheit 2",
    "Gemeinderabatt (Prozent)",
    "Gemeinderabatt (Bemessungsgrundlage)",
    "Gemeinderabatt (Betrag)",
    "Umspannungszuschlag",
    "BetriebsmittelZuschlag",
    "Rabatt",
    "Gesamt-Zuschlag/-Abschlag"
  };

  /** Kopf der Übersicht über Steuern */
  private static final String[] SUM_HEADER = {
    "Umsatzsteuer-Satz",
    "Umsatzsteuer-Satz-Typ",
    "Steuer-/Gebühren-/Abgabebetrag",
    "Steuerpflichtiger Betrag",
    "Vorausbezahlter Betrag (incl. Mwst)",
    "Vorausbezahlte Steuern"
  };

  /*** Attribute ******************************************************/
   
  private Properties unitDecoder = new Properties();
  /**
   * Filled in the constructor and read only by decodeDocFunct.
   */
  private Properties docFunctDecoder;
  /**
   * Filled in the constructor and read only by decodeDocType.
   */
  private Properties docTypeDecoder;
  /**
   * Supplies every getter used to read attributes, dates and numbers from the INVOIC tree. It is
   * set from the context's store in initializeHandler.
   */
  private INVOIC_FieldStore fieldStore;

  /*** IF ExportFilter ************************************************/

  public String getFilterVersion() {
    // Returns the module version constant, with no dependence on configuration.
    return MODULE_VERSION;
  }

  /**
   * Must be called before handle_EDIFACT, because the context, protocol, field store, encoding and
   * number format that the export uses are all set only here.
   */
  public void initializeHandler(StatusLogHandle statusLog, TreeProperties prop, ExportFilterContext ctx, Protocol prt) throws IOException, ExportException {
    this.ctx = ctx;
    this.prt = prt;
    // Without an "encoding" property the file is written as ISO-8859-1.
    this.encoding = prop.getProperty("encoding", "ISO-8859-1");
    // Only the first character counts, so a property value "|x" gives '|' as the separator.
    this.csvSeparator = prop.getProperty("csvSeparator", ";").charAt(0);

    // Feld-Getter initialisieren
    fieldStore = INVOIC_FieldStore.getInstance(this.ctx.getContext());
    
    // Nummernformat ermitteln
    DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.GERMANY);
    // Dezimaltrennzeichen aus der Konfiguration, Standard: ','
    char decSep = prop.getProperty("decimalSeparator", ",").charAt(0);
    // Tausendertrennzeichen aus der Konfiguration, Standard: '.'
    char grpSep = prop.getProperty("groupingSeparator", ".").charAt(0);
    // Tausendertrennzeichen darf nicht dem Dezimaltrennzeichen entsprechen
    if(grpSep == decSep) {
      // When both separators are configured the same, the grouping separator is replaced so
      // numbers stay readable: '.' and '.' give grouping ','; ',' and ',' (or any other shared
      // character) give grouping '.'.
      if(grpSep == '.') {
        grpSep = ',';
      }
      else {
        grpSep = '.';
      }
    }
    // These symbols only change output if the pattern uses them. The default pattern "0.00####"
    // has no grouping, so 1234.5 becomes "1234,50" and the grouping separator never appears.
    dfs.setDecimalSeparator(decSep);
    dfs.setGroupingSeparator(grpSep);
    //Fixe Nachkommastellenanzahl: "0.00"
    //Variable Nachkommastellenanzahl: "0.00####"
    nf = new DecimalFormat(prop.getProperty("numberFormat", "0.00####"), dfs);
    
    
    // Matched case-insensitively. Any value other than UNIX or MAC, including "Windows" or a
    // misspelling, gives CRLF.
    String lfStr = prop.getProperty("lineBreak", "Windows");
    if(lfStr.equalsIgnoreCase("UNIX")) {
      lineBreak = "\n";
    }
    else if(lfStr.equalsIgnoreCase("MAC")) {
      lineBreak = "\r";
    }
    else {
      lineBreak = "\r\n";
    }
  }

  /**
   * Verarbeite EDIFACT-Element und schreibe die INVOIC-Nachrichten als CSV-Datei
   */
  public void handle_EDIFACT(EDIFACT elem) throws XMLException {
    // Converts ParseException and IOException from the body into XMLException, the only checked
    // exception this method declares.
    try {
      INVOIC[] invoices = elem.getElems_INVOIC();
      // A missing or empty invoice list stops processing before a file descriptor is requested, so
      // no file is created.
      if ((invoices == null) || (invoices.length <= 0)) {
        throw new ExportException("Keine INVOIC-Nachrichten gefunden");
      }
      // The IDs from the envelope take precedence. The loop below only fills a value that the
      // envelope left null.
      String senderId = elem.getAtt_SENDER_ID();
      String senderIdType = elem.getAtt_SENDER_ID_TYP();
      String receiverId = elem.getAtt_EMPFAENGER_ID();
      String receiverIdType = elem.getAtt_EMPFAENGER_ID_TYP();
      // Looks through the parties of all invoices, not only the first, so a warning is raised if
      // any invoice names a different party.
      for (INVOIC inv: invoices) {
        for (INVC_PARTY_MS ms: inv.getElems_INVC_PARTY_MS()) {
          // Takes the first non-empty sending party ID when the envelope has none, along with that
          // party's ID type. A different ID found later only produces a case-insensitive mismatch
          // warning; it neither stops the export nor replaces the value.
          String pSenderId = fieldStore.msId.getAtt(ms);
          if (StringTools.isNotNull(pSenderId)) {
            if (senderId != null) {
              if (senderId.equalsIgnoreCase(pSenderId) == false) {
                prt.printWarning("Unterschiedliche Absender-IDs gefunden: " + senderId + " != " + pSenderId);
              }
            }
            else {
              senderId = pSenderId;
              senderIdType = fieldStore.msIdType.getAtt(ms);
            }
          }
        }
        // Looks at the receiving parties in the same way, keeping the first non-empty ID and its
        // type and warning on later differences.
        for (INVC_PARTY_MR mr: inv.getElems_INVC_PARTY_MR()) {
          String pSenderId = fieldStore.mrId.getAtt(mr);
          String pReceiverId = fieldStore.mrId.getAtt(mr);
          if (StringTools.isNotNull(pSenderId)) {
            if (receiverId != null) {
              if (receiverId.equalsIgnoreCase(pReceiverId) == false) {
                prt.printWarning("Unterschiedliche Empfänger-IDs gefunden: " + receiverId + " != " + pReceiverId);
              }
            }
            else {
              receiverId = pReceiverId;
              receiverIdType = fieldStore.mrIdType.getAtt(mr);
            }
          }
        }
      }
      // The placeholder only reaches the file when the envelope attribute is null, through nvl in
      // the file data row. An ID type that is still null becomes an empty cell.
      if (senderId == null) {
        senderId = "Unbekannt";
      }
      if (receiverId == null) {
        receiverId = "Unbekannt";
      }
      // The context may already have set a filename on the new descriptor; only when it has not is
      // the DATEINAME attribute of the element used.
      ExportFileDescriptor desc = ctx.addFileDescriptor();
      if (desc.getFilename() == null) {
        desc.setFilename(elem.getAtt_DATEINAME());
      }
      // Replaces the text after the last dot with "csv", for example "a.b.edi" becomes "a.b.csv".
      // A name without a dot is left as it is and gets no ".csv".
      if (desc.getFilename().lastIndexOf(".") != -1) {
        String nameWithoutExt = desc.getFilename().substring(0, desc.getFilename().lastIndexOf("."));
        desc.setFilename(nameWithoutExt + ".csv");
      }
      try {
        // Opened with the configured encoding. The finally block below closes the descriptor
        // whether writing succeeds or throws.
        Writer writer = desc.getWriter(encoding);
        
        // Datei-Header
        writer.write("* ");
        // The "* " is written straight to the writer before the header cells, so only header rows
        // are marked and data rows start directly with their first cell.
        writeLine(writer, FILE_HEADER);
        // Each envelope attribute is used when present; otherwise the ID found in the party scan
        // (possibly "Unbekannt") is used. The seven cells line up with FILE_HEADER.
        writeLine(writer, new String[]{
            formatCell(desc.getFilename()), 
            formatCell(nvl(elem.getAtt_SENDER_ID(), senderId)), 
            formatCell(nvl(elem.getAtt_SENDER_ID_TYP(), senderIdType)), 
            formatCell(nvl(elem.getAtt_EMPFAENGER_ID(), receiverId)), 
            formatCell(nvl(elem.getAtt_EMPFAENGER_ID_TYP(), receiverIdType)), 
            formatCell(elem.getAtt_UNB_REF()), 
            formatDateTime(DateUtil.string2DateTimeBerlin(elem.getAtt_UNB_DATE()))
        });
        
        //handle INVOIC
        
        
        for (INVOIC inv: invoices) {
          // Each invoice adds these blocks in a fixed order: invoice data, sending party,
          // receiving party, one block per delivery point, positions, and tax sums if there are
          // any.
          writer.write("* ");
          writeLine(writer, INVOIC_HEADER);
          // The 28 cells must stay in the same order as INVOIC_HEADER. The type and function codes
          // go through the decoders, and unknown codes pass through as they are.
          writeLine(writer, new String[]{
              formatCell(fieldStore.headerVersion.getAtt(inv)),//INVOIC_Version 
              formatCell(fieldStore.headerUnhId.getAtt(inv)),//UNH_REF(Nachrichten-Referenznummer) 
              formatCell(fieldStore.headerDocId.getAtt(inv)),//DOKUMENT_ID(Rechnungsnummer) 
              formatCell(decodeDocType(fieldStore.headerRechDocTyp.getAtt(inv))),//RG_DOKUMENTTYP(Rechnungsnummer-Typ) 
              formatCell(decodeDocFunct(fieldStore.headerRechDocFunkt.getAtt(inv))),//DOKUMENTFUNKTION(Rechnungsnummer-Funktion)
              formatDate(fieldStore.headerDocDate.getDate(inv)),//RG_DATUM(Nachrichtendatum)
              formatDate(fieldStore.headerBuchDate.getDate(inv)),//BUCHUNGSDATUM(Buchungsdatum)
              formatDate(fieldStore.headerAbrBegin.getDate(inv)),//ABR_BEGINN(Beginn Abrechnungszeitraum)
              formatDate(fieldStore.headerAbrEnd.getDate(inv)),//ABR_ENDE(Ende Abrechnungszeitraum)
              formatDate(fieldStore.headerExecDate.getDate(inv)),//AUSFUEHRUNGSDATUM(Ausführungsdatum)
              formatDate(fieldStore.headerBilBegin.getDate(inv)),//BILANZIERUNG_BEGIN(Beginn Bilanzierung)
              formatDate(fieldStore.headerNetznuEnde.getDate(inv)),//NETZNUTZUNF_ENDE(Ende Netznutzung)
              formatCell(fieldStore.headerRechAbrTyp.getAtt(inv)),//RG_TYP(Rechnungstyp)
              formatCell(fieldStore.headerLieferrichtung.getAtt(inv)),//LIEFERRICHTUNG(Lieferstelle)
              formatCell(fieldStore.headerStSchuld.getAtt(inv)),//STEUERSCHULD(Steuerschuld Leistungsempfänger)
              formatCell(fieldStore.headerPruef.getAtt(inv)),//PRUEFIDENTIFIKATOR(Prüfidentifikator)
              formatCell(fieldStore.headerOrigRechNr.getAtt(inv)),//RG_NR_ORIG(Rech-Nr Orig)
              formatDate(fieldStore.headerOrigRechDate.getDate(inv)),//RG_DATUM_ORIG(Rech-Dat Orig)
              formatCell(fieldStore.headerImbSsqNotRef.getAtt(inv)),//IMBALANCE_SEQ_NO(Referenz-Nummer Dokument)
              formatCell(fieldStore.headerNetzkonto.getAtt(inv)),//NETZKONTO(Netzkonto)
              formatCell(fieldStore.headerWhrg.getAtt(inv)),//WAEHRUNG(Währung)
              formatDate(fieldStore.headerFaelligDat.getDate(inv)),//FAELLIGKEITSDATUM(Fälligkeitsdatum)
              formatNumber(fieldStore.sumRechBetr.getNumber(inv)),// RGSUM_RGBETRAG(Rech-Betr. incl. Steuern)
              formatNumber(fieldStore.sumVorausBetr.getNumber(inv)),//RGSUM_VORAUSBETRAG(Voraus-Betrag incl. Steuern)
              formatCell(fieldStore.fieldVorgaengerRechnung.getAtt(inv)),//Referenz-Vorgängerrechnung
              formatDate(fieldStore.fieldVorgaengerRechnungDatum.getDate(inv)),//VORG_RECHNUNG(Datum-Vorgängerrechnung)
              formatNumber(fieldStore.sumGemeinderabatt.getNumber(inv)),//RGSUM_GEMEINDERABATT(Gemeinderabatt)
              formatNumber(fieldStore.sumBetrFaellig.getNumber(inv))//RGSUM_FAELLBETRAG(Fälliger Betrag incl. Steuern)
          });
          // Marktteilnehmer
          INVC_PARTY_MS ms = inv.getINVC_PARTY_MS();
          // This block reads the single party returned by getINVC_PARTY_MS, not the array scanned
          // for IDs above. Its 20 cells match MS_HEADER, including the contact person fields.
          writer.write("* ");
          writeLine(writer, MS_HEADER);
          writeLine(writer, new String[] {
              //Absender-ID
              formatCell(fieldStore.msId.getAtt(ms)),
              //ID-Typ
              formatCell(fieldStore.msIdType.getAtt(ms)),
              //Name
              formatCell(fieldStore.msName.getAtt(ms)), 
              //Name 2
              formatCell(fieldStore.msName2.getAtt(ms)), 
              //Kundentyp
              formatCell(fieldStore.msKundeTyp.getAtt(ms)), 
              //Straße
              formatCell(fieldStore.msStrasse.getAtt(ms)), 
              //Straße2
              formatCell(fieldStore.msStrasse2.getAtt(ms)), 
              //Straße3
              formatCell(fieldStore.msStrasse3.getAtt(ms)), 
              //Straße4
              formatCell(fieldStore.msStrasse4.getAtt(ms)), 
              //Ort
              formatCell(fieldStore.msOrt.getAtt(ms)),
              //PLZ
              formatCell(fieldStore.msPlz.getAtt(ms)), 
              //Land
              formatCell(fieldStore.msLand.getAtt(ms)), 
              //Ust-Nr
              formatCell(fieldStore.msUstNr.getAtt(ms)),
              //Steuernummer
              formatCell(fieldStore.msStNr.getAtt(ms)),  
              //Ansprechpartner
              formatCell(fieldStore.msAnsp.getAtt(ms)), 
              //Ansp. E-Mail
              formatCell(fieldStore.msAnspEmail.getAtt(ms)), 
              //Ansp. Tel.
              formatCell(fieldStore.msAnspTel.getAtt(ms)), 
              //Ansp. Fax
              formatCell(fieldStore.msAnspFax.getAtt(ms)), 
              //Ansp. 2. Tel.
              formatCell(fieldStore.msAnspTel2.getAtt(ms)),  
              //Ansp. Mobil
              formatCell(fieldStore.msAnspMob.getAtt(ms))   
          });
          
          // Marktpartner
          INVC_PARTY_MR mr = inv.getINVC_PARTY_MR();
          // Receiving party block with 14 cells matching MR_HEADER. It has no contact person
          // columns.
          writer.write("* ");
          writeLine(writer, MR_HEADER);
          writeLine(writer, new String[] {
              //Empfänger-ID
              formatCell(fieldStore.mrId.getAtt(mr)),
              //ID-Typ
              formatCell(fieldStore.mrIdType.getAtt(mr)), 
              //Name
              formatCell(fieldStore.mrName.getAtt(mr)), 
              //Name 2
              formatCell(fieldStore.mrName2.getAtt(mr)), 
              //Kundentyp
              formatCell(fieldStore.mrKundeTyp.getAtt(mr)), 
              //Straße
              formatCell(fieldStore.mrStrasse.getAtt(mr)), 
              //Straße2
              formatCell(fieldStore.mrStrasse2.getAtt(mr)), 
              //Straße3
              formatCell(fieldStore.mrStrasse3.getAtt(mr)), 
              //Straße4
              formatCell(fieldStore.mrStrasse4.getAtt(mr)),
              //Ort
              formatCell(fieldStore.mrOrt.getAtt(mr)), 
              //PLZ
              formatCell(fieldStore.mrPlz.getAtt(mr)), 
              //Land
              formatCell(fieldStore.mrLand.getAtt(mr)), 
              //Ust-Nr
              formatCell(fieldStore.mrUstNr.getAtt(mr)),
              //Steuernummer
              formatCell(fieldStore.mrStNr.getAtt(mr))
          });
          // Each delivery point gets its own header row and data row, so several points repeat the
          // DP header. An empty array writes no delivery point block at all.
          INVC_PARTY_DP[] dps = inv.getElems_INVC_PARTY_DP();
          for (INVC_PARTY_DP dp: dps) {
            writer.write("* ");
            writeLine(writer, DP_HEADER);
            writeLine(writer, new String[] {
                //Lieferanschrift-Name,
                formatCell(fieldStore.dpName.getAtt(dp)),
                //<Lieferanschrift-Name2>,
                formatCell(fieldStore.dpName2.getAtt(dp)), 
                //<Typ>
                formatCell(fieldStore.dpKundeTyp.getAtt(dp)), 
                //<Strasse>
                formatCell(fieldStore.dpStrasse.getAtt(dp)), 
                //<Strasse2>
                formatCell(fieldStore.dpStrasse2.getAtt(dp)), 
                //<Strasse3>
                formatCell(fieldStore.dpStrasse3.getAtt(dp)),
                //<Strasse4>
                formatCell(fieldStore.dpStrasse4.getAtt(dp)), 
                //<Ort>
                formatCell(fieldStore.dpOrt.getAtt(dp)),
                //<PLZ>
                formatCell(fieldStore.dpPlz.getAtt(dp)),
                //<Land>
                formatCell(fieldStore.dpLand.getAtt(dp)),
                //<Zaehlpunkt>
                formatCell(fieldStore.dpZpt.getAtt(dp)),
                //<Int_Kundnenummer>
                formatCell(fieldStore.dpKnr.getAtt(dp))
            
            });
          }
          // The position header is written even when the invoice has no records, so the header
          // then stands on its own.
          writer.write("* ");
          writeLine(writer, RECORD_HEADER);
          INVC_RECORD[] records = inv.getElems_INVC_RECORD();
          for (int iRec = 0; iRec < records.length; iRec++) {
            // When the first quantity is missing, the Menge and Einheit columns take quantity 2
            // and unit 2 instead. For example, a null Menge with Menge 2 = 12 and Einheit 2 "KWH"
            // gives "12,00" and "kWh" here. Because the Menge 2 columns are still written
            // afterwards, the same values appear twice in the row.
            BigDecimal menge = fieldStore.recMenge.getNumber(records[iRec]);
            String einheit = decodeUnit(fieldStore.recEinheit.getAtt(records[iRec]));
            // Ohne Menge wird ersatzweise Menge 2 mit Einheit 2 ausgegeben
            if (menge == null) {
              menge = fieldStore.recMenge2.getNumber(records[iRec]);
              einheit = decodeUnit(fieldStore.recEinheit2.getAtt(records[iRec]));
            }
            // The 21 cells follow RECORD_HEADER. Einheit and Einheit 2 are decoded, for example
            // "KWH" becomes "kWh".
            writeLine(writer, new String[] {
                //<Nr>
                formatCell(fieldStore.recNr.getAtt(records[iRec])),
                //<ProdNr>
                formatCell(fieldStore.recProdNr.getAtt(records[iRec])),
                //<ProdNrTyp>
                formatCell(fieldStore.recProdNrTyp.getAtt(records[iRec])),
                //<Menge>
                formatNumber(menge),
                //<Einheit>
                formatCell(einheit),
                //<Abr_Beginn>
                formatDate(fieldStore.recAbrBegin.getDate(records[iRec])),
                //<Abr_Ende>
                formatDate(fieldStore.recAbrEnd.getDate(records[iRec])),
                //<Positionsbetrag>
                formatNumber(fieldStore.recPosBetr.getNumber(records[iRec])),
                //<Berechnungspreis>
                formatNumber(fieldStore.recBerPreis.getNumber(records[iRec])),
                //Berechnungspreis Qualifier
                formatCell(fieldStore.recBerPreisQual.getAtt(records[iRec])),
                //<Steuersatz>
                formatNumber(fieldStore.recStSatz.getNumber(records[iRec])),
                //Steuersatz-Typ
                formatCell(fieldStore.recStSatzTyp.getAtt(records[iRec])),
                //<Menge2>
                formatNumber(fieldStore.recMenge2.getNumber(records[iRec])),
                //<Einheit2>
                formatCell(decodeUnit(fieldStore.recEinheit2.getAtt(records[iRec]))),
                //<Gemeinderabatt>
                formatCell(fieldStore.recGemeindeRab.getAtt(records[iRec])),
                //<GemeindeRabattBemGrdl>
                formatNumber(fieldStore.recGemeindeRabBemGrdl.getNumber(records[iRec])),
                //<GemeindeRabattPos>
                formatNumber(fieldStore.recGemeindeRabPos.getNumber(records[iRec])),
                //<Umspannungszuschlag>
                formatCell(fieldStore.recUmspannungszuschlag.getAtt(records[iRec])),
                //<BetriebsmittelZuschlag>
                formatCell(fieldStore.recBetriebsmittelZuschl.getAtt(records[iRec])),
                //<Rabatt>
                formatCell(fieldStore.recRabatt.getAtt(records[iRec])),
                //<Gesamt_Zuschlag_Abschlag>
                formatCell(fieldStore.recZuAbschl.getAtt(records[iRec]))
            });
          }
          // Unlike the position block, the tax block including its header is skipped entirely when
          // there are no tax sum elements.
          INVC_STEUER_SUM[] sumElems = inv.getElems_INVC_STEUER_SUM();
          if (sumElems.length > 0) {
            writer.write("* ");
            writeLine(writer, SUM_HEADER);
            for (INVC_STEUER_SUM s: sumElems) {
              writeLine(writer, new String[] {             
                  /** <MwstSatz> */
                  formatNumber(fieldStore.stSumMwstSatz.getNumber(s)),
                  /** <MwstSatzTyp> */
                  formatCell(fieldStore.stSumMwstSatzTyp.getAtt(s)),
                  /** <STBetrag> */
                  formatNumber(fieldStore.stSumStBetr.getNumber(s)),
                  /** <STPflBetrag> */
                  formatNumber(fieldStore.stSumStPflBetr.getNumber(s)),
                  /** <RGSum_VorauszahlungBr> */
                  formatNumber(fieldStore.stSumVorausBetr.getNumber(s)),
                  /** <RGSum_VorauszahlungSt> */
                  formatNumber(fieldStore.stSumVorausSt.getNumber(s))
              });
            }
          }
        }
      }
      finally {
        // Runs on success and on any exception in the writing block, so the descriptor is closed
        // before any exception reaches the catch clauses below.
        desc.close();
      }
    }
    catch (ParseException e) {
      // Parse failures from the calls inside the try block reach the caller as XMLException.
      throw new XMLException(e);
    }
    catch (IOException e) {
      // I/O failures while opening or writing the file are wrapped the same way.
      throw new XMLException(e);
    }
  }
  

  /*** Helfer *********************************************************/

  /**
   * Formatiere einen String fuer eine CSV-Zelle: Anfuehrungszeichen werden
   * durch '_' ersetzt, Werte mit Spaltentrennzeichen in Anfuehrungszeichen gesetzt.
   * @param s Der String
   * @return Der formatierte String
   */
  private String formatCell(String s) {
    // A null value becomes an empty cell rather than the text "null".
    if (s == null) {
      return "";
    }
    // Every double quote becomes an underscore, so later quoting never needs escaping; for example
    // Werk "Nord" becomes Werk _Nord_.
    if (s.indexOf('"') >= 0) {
      s = s.replace('"', '_');
    }
    // Only values that contain the separator are quoted, for example A;B becomes "A;B" with the
    // default separator.
    if (s.indexOf(csvSeparator) >= 0) {
      s = '"' + s + '"';
    }
    return s;
  }

  /**
   * Die Methode <code>nvl</code> liefert a zurueck, falls a nicht
   * null ist, ansonsten b.
   *
   * @param a a String
   * @param b a String
   * @return a String
   */
  private String nvl(String a, String b) {
    // Used in the file data row to prefer envelope attributes over the values from the party scan.
    return (a == null) ? b : a;
  }

  /**
   * Formatiere Datum
   * @param date Das Datum
   * @return Das formatierte Datum
   */
  private String formatDate(Date date) {
    // A missing date gives an empty cell.
    return (date != null) ? this.df.format(date): "";
  }

  /**
   * Formatiere Datum mit Uhrzeit
   * @param date Das Datum
   * @return Das formatierte Datum
   */
  private String formatDateTime(Date date) {
    // A missing UNB timestamp gives an empty cell.
    return (date != null) ? this.dtf.format(date) : "";
  }

  /**
   * Formatiere Zahl
   * @param num Die Zahl
   * @return Die formatierte Zahl
   */
  private String formatNumber(BigDecimal num) {
    // A missing number gives an empty cell. Otherwise the configured format is applied; with the
    // default pattern, 0.1234567 becomes "0,123457" because DecimalFormat rounds half-even to the
    // six allowed fraction digits.
    return (num != null) ? this.nf.format(num) : "";
  }

  /**
   * Decodiere DokumentFunktion
   * @param docFunct Dokumentfuntion
   * @return Dokumentfunktion (Klartext)
   */
  private String decodeDocFunct(String docFunct) {
    // Null and empty input are returned unchanged, and formatCell later turns null into an empty
    // cell. An unknown code such as "2" is returned as it is.
    if ((docFunct == null) || (docFunct.length() <= 0)) {
      return docFunct;
    }
    return this.docFunctDecoder.getProperty(docFunct, docFunct);
  }

  /**
   * Decodiere DokumentTyp
   * @param docType Dokumenttyp
   * @return Dokumenttyp (Klartext)
   */
  private String decodeDocType(String docType) {
    // Same rules as decodeDocFunct: null or empty values come back unchanged, and unknown codes
    // are not translated.
    if ((docType == null) || (docType.length() <= 0)) {
      return docType;
    }
    return this.docTypeDecoder.getProperty(docType, docType);
  }

  /**
   * Decodiere Einheit
   * @param unit Einheit
   * @return Einheit (Klartext)
   */
  private String decodeUnit(String unit) {
    // Same rules again: null or empty values come back unchanged, and codes missing from
    // unitDecoder stay as they are.
    if ((unit == null) || (unit.length() <= 0)) {
      return unit;
    }
    return this.unitDecoder.getProperty(unit, unit);
  }

  /**
   * Schreibe eine Zeile an den Writer
   * @param writer
   * @param data
   * @throws IOException
   */
  private void writeLine(Writer writer, String[] data) throws IOException {
    // Separators go only between cells, never at the end, and null cells stay empty, so {"a",
    // null, "c"} gives a;;c followed by the line break. Nothing is quoted here; that depends on
    // the caller, and the header arrays are written without formatCell.
    for (int i = 0; i < data.length; i++) {
      if(i > 0) {
        writer.write(csvSeparator);
      }
      if (data[i] != null) {
        writer.write(data[i]);
      }
    }
    // Every row ends with the configured line break, including the last row of the file.
    writer.write(lineBreak);
  }

  /**
   * Always answers true, with no dependence on configuration or state.
   */
  public boolean useINVOIC() {
    return true;
  }
}
