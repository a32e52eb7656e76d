/*
 * Reads character-separated text line by line and builds e.Count XML from it: one EDIFACT element
 * per file block, one INVOIC element per invoice block, and party, position and tax-sum children
 * under each invoice. Every header line starts with "*" and is checked against the label tables
 * before its data row or rows are read. convertXML runs the whole parse and passes the separator
 * and the field store to the helper methods through instance fields, so these fields hold the
 * settings of the latest call. Elements are built in a fixed order: attributes, then
 * attributesComplete, then children or value, then elementComplete. Values go through getDate,
 * getNumber or the encode methods on the way in. Parse, XML and read failures are rethrown as
 * ConvertException with the number of the last line read.
 */
package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.IMPORT_FILE_DETAIL;
import de.lornerio.ecount.xml.INVC_PARTY_DP;
import de.lornerio.ecount.xml.INVC_PARTY_MR;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVC_RECORD;
import de.lornerio.ecount.xml.INVC_STEUER_SUM;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
 * Konvertiert Datensaetze im CSV-Format zu e.Count XML-Daten.<br>
 * <br>
 * Properties siehe {@link #convertXML(StatusLogHandle, InputStream, Protocol, ECOUNT_DATEN, TreeProperties, ImportFilterContext)}
 */

public class INVCCHandler extends EcountImportFilter4 {

    /**
     * Modul-Version
     */
    public static final String MODULE_VERSION = "4.1.0";

    public String getVersion() {
        return MODULE_VERSION;
    }

    /**
     * Each inner array holds the accepted labels for one column of the file header line;
     * checkHeaderContents compares them case-insensitively after trimming, and every entry here
     * has exactly one label. The table length of 7 is also the required column count and the size
     * the file data row is padded to.
     */
    private static final String[][] FILE_HEADER = new String[][] {
        {"Ziel-Dateiname"}, {"Absender-ID"}, {"Absender-ID-Typ"}, {"Empfänger-ID"},
        {"Empfänger-ID-Typ"}, {"UNB-Referenz"}, {"UNB-Zeitstempel"}};

    /**
     * Labels for the invoice header, 28 columns. Only the first 19 must be present, as the call
     * with 19 shows, but the invoice data row is always padded to all 28, so every index read
     * later exists.
     */
    private static final String[][] INVOIC_HEADER = new String[][] {
        {"INVOIC-Version"}, {"Nachrichten-Referenznummer"}, {"Rechnungsnummer"},
        {"Rechnungsnummer-Typ"}, {"Rechnungsnummer-Funktion"}, {"Nachrichtendatum"},
        {"Buchungsdatum"}, {"Beginn Abrechnungszeitraum"}, {"Ende Abrechnungszeitraum"},
        {"Ausführungsdatum"}, {"Beginn Bilanzierung"}, {"Ende Netznutzung"}, {"Rechnungstyp"},
        {"Lieferstelle"}, {"Steuerschuld Leistungsempfänger"}, {"Prüfidentifikator"},
        {"Rech-Nr Orig"}, {"Rech-Dat Orig"}, {"Referenz-Nummer Dokument"}, {"Netzkonto"},
        {"Währung"}, {"Fälligkeitsdatum"}, {"Rech-Betr. incl. Steuern"},
        {"Voraus-Betrag incl. Steuern"}, {"Referenz-Vorgängerrechnung"},
        {"Datum- Vorgängerrechnung"}, {"Gemeinderabatt"}, {"Fälliger Betrag incl. Steuern"}};

    /**
     * Labels for the position header, 21 columns. The header needs at least 11 of them, and each
     * position row is padded to 21.
     */
    private static final String[][] POS_HEADER = new String[][] {
        {"Rechnungsposition"}, {"Produkt-Nummer"}, {"Produkt-Nummer-Typ"}, {"Menge"},
        {"Einheit"}, {"Beginn Abrechnungszeitraum"}, {"Ende Abrechnungszeitraum"},
        {"Positionsbetrag"}, {"Berechnungspreis"}, {"Berechnungspreis Qualifier"},
        {"Steuersatz"}, {"Steuersatz-Typ"}, {"Menge 2"}, {"Einheit 2"}, {"Gemeinderabatt (Prozent)"},
        {"Gemeinderabatt (Bemessungsgrundlage)"}, {"Gemeinderabatt (Betrag)"},
        {"Umspannungszuschlag"}, {"BetriebsmittelZuschlag"}, {"Rabatt"}, {"Gesamt-Zuschlag/-Abschlag"}};

    /**
     * Only the length of this table (20) is used. An MS party row must split into exactly that
     * many fields, and the labels are never compared, because a party header is recognised by its
     * first column alone.
     */
    private static final String[] MS_HEADER = new String[] {
        "Absender-ID", "ID-Typ", "Name", "Name2", "Typ", "Straße, Hausnummer",
        "Str/Hnr2", "Str/Hnr3", "Str/Hnr4", "Ort", "PLZ",
        "Land", "Ust-Nr.", "Steuer-Nummer", "Ansprechpartner", "Ansp. Email", "Ansp. Tel.",
        "Ansp. Fax", "Ansp. 2. Telefon", "Ansp. Mobil"};

    /**
     * As with MS_HEADER, only the count of 14 is used, here to validate MR party rows.
     */
    private static final String[] MR_HEADER = new String[] {
        "Empfänger-ID", "ID-Typ", "Name", "Name2", "Typ", "Straße, Hausnummer",
        "Str/Hnr2", "Str/Hnr3", "Str/Hnr4", "Ort", "PLZ",
        "Land", "Ust-Nr.", "Steuer-Nummer"};

    /**
     * Only the count of 12 is used, to validate DP party rows, which have no ID columns and start
     * with the name.
     */
    private static final String[] DP_HEADER = new String[] {
        "Lieferanschrift-Name", "Lieferanschrift-Name2", "Typ", "Straße, Hausnummer",
        "Str/Hnr2", "Str/Hnr3", "Str/Hnr4", "Ort", "PLZ",
        "Land", "Zählpunkt", "Int. Kundennummer"};

    /**
     * Labels for the tax sum header. At least 5 header columns are required, but each sum row is
     * padded to 6, so a row without the sixth value passes null for that field.
     */
    private static final String[][] SUM_HEADER = new String[][] {
        {"Umsatzsteuer-Satz"}, {"Umsatzsteuer-Satz-Typ"}, {"Steuer-/Gebühren-/Abgabebetrag"},
        {"Steuerpflichtiger Betrag"}, {"Vorausbezahlter Betrag (incl. Mwst)"}, {"Vorausbezahlte Steuern"}};

    /**
     * Parses invoice and position dates written as day.month.year; getDate filters out null, empty
     * and all-zero values before this format is used.
     */
    private DateFormat df_ddMMyyyy = new GermanDateFormat("dd.MM.yyyy");
    /**
     * With German symbols this format reads '.' as grouping and ',' as decimal separator, so
     * "1.234,56" parses to 1234.56.
     */
    private NumberFormat nf = new DecimalFormat("0,000.00",
                                                new DecimalFormatSymbols(Locale.GERMANY));

    /**
     * Set from the csvSeparator property at the start of each convertXML call and read by every
     * tokenizer, by the new-file check and by splitPartyRow.
     */
    private char csvSeparator = ';';

    /**
     * Maps both the plain unit names and the codes themselves to one code, so input that is
     * already coded passes unchanged; the lookup is case-sensitive, which is why "kW", "KW" and
     * "KWT" each need their own entry.
     */
    private Properties unitEncoder = new Properties();
    private Properties docFunctEncoder;
    private Properties docTypeEncoder;

    {
        // Instance initialiser that runs for each new handler before the constructor body and
        // fills the three lookup tables used by encodeUnit, encodeDocFunct and encodeDocType.
        unitEncoder.setProperty("kW", "KWT");
        unitEncoder.setProperty("KW", "KWT");
        unitEncoder.setProperty("KWT", "KWT");

        unitEncoder.setProperty("kWh", "KWH");
        unitEncoder.setProperty("KWH", "KWH");
        
        unitEncoder.setProperty("kvarh", "KAH");
        unitEncoder.setProperty("KAH", "KAH");
        unitEncoder.setProperty("KRH", "KAH");
        
        unitEncoder.setProperty("kvar", "KVR");
        unitEncoder.setProperty("KVR", "KVR");

        unitEncoder.setProperty("Tag", "DAY");
        unitEncoder.setProperty("DAY", "DAY");

        unitEncoder.setProperty("Stück", "PCS");
        unitEncoder.setProperty("PCS", "PCS");

        unitEncoder.setProperty("Monat", "MON");
        unitEncoder.setProperty("MON", "MON");

        unitEncoder.setProperty("Jahr", "ANN");
        unitEncoder.setProperty("ANN", "ANN");

        // Unlike units, document functions and types that are not listed here pass through their
        // encode methods unchanged, so a code given directly in the input is kept as is.
        docFunctEncoder = new Properties();

        docFunctEncoder.setProperty("Stornierung", "1");
        docFunctEncoder.setProperty("Original", "9");

        docTypeEncoder = new Properties();

        docTypeEncoder.setProperty("Gutschrift", "81");
        docTypeEncoder.setProperty("Handelsrechnung", "380");
        docTypeEncoder.setProperty("Abschlagsrechnung", "386");
        docTypeEncoder.setProperty("Eigenrechnung", "389");
    }

    /**
     * Field store bound to the caller's context and fetched again at the start of each convertXML
     * call; its fields write the parsed values onto the INVOIC, INVC_RECORD and INVC_STEUER_SUM
     * elements.
     */
    private INVOIC_FieldStore fs = null;

    /**
     * Konvertiert CSV-Daten zu e.Count API Objekten.
     * Dabei wird jeder Datensatz, wie er in einer INVOIC-Datei an dieser Stelle normalerweise vor-
     * liegt, in eigenen Objekten , die den einzelnen Satzen entsprechen, erzeugt. Diese Objekte
     * werden wiederum in ein gemeinsames INVOIC_Objekt abgelegt.
     *
     * @param statusLog Stream fuer Statusanzeige
     * @param in Quelldaten im CSV-Format
     * @param prt Ueber Ausnahme, Protokollierung, Warnungen oder Infos wird per Protocol
     *             Ausgegeben.
     * @param ed Aufnahme der erzeugten Element / Daten
     * @param prop Konfigurationseigenschaften für diesen Aufruf (Filter und/oder übergeordneter
     *             Prozess)
     * @param filterCtx Context des Aufrufers (besteht aus Attributen).
     * @throws ConvertException bei Inhaltlichen Problemen mit den Eingabedaten.
     *
     * Mögliche Nutzereinstellungen (prop):
     * {@inheritDoc}<br>
     * encoding: Zeichensatz der Eingabedaten, Default: "ISO-8859-1" (optional)<br>
     * csvSeparator: CSV-Trenner, Default :";" (optional)
     */
    protected void convertXML(StatusLogHandle statusLog, InputStream in, Protocol prt,
                              ECOUNT_DATEN ed, TreeProperties prop,
                              ImportFilterContext filterCtx) throws ConvertException {
        
        // Must run before any row is parsed, because every invoice, position and tax value below
        // is written through fs.
        fs = INVOIC_FieldStore.getInstance(filterCtx.getContext());
        
        //---- INVOIC lesen ----
        
        String line=null;
        // Counts the lines read so far, including the one being processed; the catch block reports
        // it, so a failure while handling the third line reads "Fehler in Zeile 3".
        int lineNr=0;
        
        // Only the first character of the property is used, so a value of ";;" still means ';'.
        csvSeparator = prop.getProperty("csvSeparator", ";").charAt(0);
        
        try {
            // The root's attributes are closed before any EDIFACT child is added, in the same
            // order used for every element below.
            ed.attributesComplete();
            
            BufferedReader bReader = new BufferedReader(new InputStreamReader(in,
                                            prop.getProperty("encoding", "ISO-8859-1")));
            
            line = bReader.readLine();
            lineNr++;
            
            //jede Datei beginnt mit *
            
            boolean nextFile=false;
            // Each pass handles one file block: its "*" header, one data row, then invoices until
            // the next file header or the end of input. nextFile decides whether another pass
            // follows.
            do {
                nextFile=false;
                // Empty input fails here on the first pass. Later passes always start on a line
                // that begins with "* Ziel-Dateiname" followed by the separator.
                if (line == null) {
                    throw new IOException("Keine Daten");
                }
                if (!line.startsWith("*")) {
                    throw new IOException("Zeile "+lineNr+" muss mit * beginnen");
                }
                
                // All seven file header labels are required. substring(1) drops the leading '*'
                // and the label check trims each column, so both "* Ziel-Dateiname;..." and
                // "*Ziel-Dateiname;..." pass here.
                checkHeaderContents(FILE_HEADER, new FixedStringTokenizer(line.substring(1), String.valueOf(csvSeparator), '\\', true).toStringArray(), FILE_HEADER.length);
                
                line = bReader.readLine();
                lineNr++;
                
                if (line == null) {
                    // The file header must be followed by its one data row; the blocks below need
                    // it.
                    throw new IOException("Unerwartetes Dateiende");
                }
                
                EDIFACT ediElem = null;
                
                String[] data = new FixedStringTokenizer(line, String.valueOf(csvSeparator), '\\', true).toStringArray();
                
                // A short row is padded with nulls to seven fields, so a row holding only a file
                // name sets the other six EDIFACT attributes from null instead of failing on an
                // index.
                if (data.length < FILE_HEADER.length) {
                    //Notbehelf: fehlende Spalten mit null auffuellen
                    String[] tmp = data;
                    data = new String[FILE_HEADER.length];
                    System.arraycopy(tmp, 0, data, 0, tmp.length);
                }
                //Ausgabe Import FIle detail
                if ((ed.getAtt_CMSG_ID() != null) && ((data[0] != null) && (data[0].length() >0))) {
                    IMPORT_FILE_DETAIL ifd =  ed.addElem_IMPORT_FILE_DETAIL();
                    ifd.setAtt_key("Name");
                    ifd.attributesComplete();
                    ifd.setValue(data[0]);
                    ifd.elementComplete();
                }
                //Ausgabe EDIFACT
                ediElem = ed.addElem_EDIFACT();
                ediElem.setAtt_DATEINAME(data[0]);
                ediElem.setAtt_SENDER_ID(data[1]);
                ediElem.setAtt_SENDER_ID_TYP(data[2]);
                ediElem.setAtt_EMPFAENGER_ID(data[3]);
                ediElem.setAtt_EMPFAENGER_ID_TYP(data[4]);
                ediElem.setAtt_UNB_REF(data[5]);
                //Convert Date Format
                if ((data[6] != null) && (data[6].length() == 10)) {
                    data[6] = ElementUtility.dateTime2String(ElementUtility.string2Date(data[6]));
                }
                ediElem.setAtt_UNB_DATE(data[6]);
                ediElem.attributesComplete();
                
                //---- Header lesen 
                line = bReader.readLine();
                lineNr++;
                
                // A file block must have at least one line after its data row, so input that ends
                // right after the data row is rejected.
                if (line == null) {
                    throw new IOException("Unerwartetes Dateiende");
                }
                
                // Loops over invoice blocks. On entry, line always holds an unprocessed "*" line:
                // either the first one after the file data row, or the one where the position and
                // tax loops stopped.
                while (line != null) {
                    
                    //jede Datei beginnt mit *
                    
                    if (!line.startsWith("*")) {
                        throw new IOException("* am Zeilenanfang erwartet");
                    }
                    
                    //neue Datei -> abbrechen
                    if (line.startsWith("* Ziel-Dateiname" + csvSeparator)) {
                        // A new file header is recognised only in this exact form: asterisk, one
                        // space, the label in this case, then the separator. Any other spelling is
                        // checked as an invoice header below and fails there. The line is kept for
                        // the next-file check after the loop.
                        break;
                    }
                    INVOIC invoicElem = null;
                    
                    // Only the first 19 invoice labels are mandatory. Any columns that are present
                    // must match their labels in order, and columns beyond the 28 defined labels
                    // are not checked.
                    checkHeaderContents(INVOIC_HEADER, new FixedStringTokenizer(line.substring(1), String.valueOf(csvSeparator), '\\', true).toStringArray(), 19);
                    
                    line = bReader.readLine();
                    lineNr++;
                    
                    if (line == null) {
                        throw new IOException("Unerwartetes Dateiende");
                    }
                    
                    // The INVOIC element is created before its data row is split; all its
                    // attributes are set below, before attributesComplete.
                    invoicElem = ediElem.addElem_INVOIC();
                    
                    String[] data1 = new FixedStringTokenizer(line, String.valueOf(csvSeparator), '\\', true).toStringArray();
                    
                    // A data row shorter than 28 fields, for example under a 19-column header, is
                    // padded with nulls. getDate and getNumber turn null into null, and the
                    // encoders return it unchanged.
                    if (data1.length < INVOIC_HEADER.length) {
                            //Notbehelf: fehlende Spalten mit null auffuellen
                            String[] tmp = data1;
                            data1 = new String[INVOIC_HEADER.length];
                            System.arraycopy(tmp, 0, data1, 0, tmp.length);
                        }
                    // index walks the 28 columns strictly in INVOIC_HEADER order, so adding or
                    // moving a column needs the same change in the table and in this sequence.
                    // Date columns go through getDate, the four amounts through getNumber, and
                    // type and function through their encoders.
                    int index=0;
                        //Belegauskopf
                        // Z.B.:
                        //*INVOIC-Version;Nachrichten-Referenznummer;Rechnungsnummer;Rechnungsnummer-Typ;Rechnungsnummer-Funkti
                        //on;Nachrichtendatum;Buchungsdatum;Beginn Abrechnungszeitraum;Ende Abrechnungszeitraum;Ausführungsdatum;
                        //Beginn Bilanzierung;Ende Netznutzung;Rechnungstyp;Lieferstelle;Steuerschuld Leistungsempfänger;Prüfidentif
                        //ikator;Rech-Nr Orig;Rech-Dat Orig;Referenz-Nummer Dokument;Netzkonto;Währung;Fälligkeitsdatum;Rech-Betr. inc
                        //l Steuern;Voraus-Betrag incl. Steuern;Referenz-Vorgängerrechnung;Datum- Vorgängerrechnung;Gemeinderabatt;Fälliger Betrag incl. 
                        //Steuern

                        fs.headerVersion.setAtt(invoicElem, data1[index++]);
                        fs.headerUnhId.setAtt(invoicElem, data1[index++]);
                        fs.headerDocId.setAtt(invoicElem, data1[index++]);
                        // A type name such as "Handelsrechnung" is replaced by its code from
                        // docTypeEncoder; any other value, including a code given directly, passes
                        // through.
                        fs.headerRechDocTyp.setAtt(invoicElem, encodeDocType(data1[index++]));
                        fs.headerRechDocFunkt.setAtt(invoicElem, encodeDocFunct(data1[index++]));
                        fs.headerDocDate.setDate(invoicElem, getDate(data1[index++]));
                        fs.headerBuchDate.setDate(invoicElem, getDate(data1[index++]));
                        fs.headerAbrBegin.setDate(invoicElem, getDate(data1[index++]));
                        fs.headerAbrEnd.setDate(invoicElem, getDate(data1[index++]));
                        fs.headerExecDate.setDate(invoicElem, getDate(data1[index++]));
                        fs.headerBilBegin.setDate(invoicElem, getDate(data1[index++]));
                        fs.headerNetznuEnde.setDate(invoicElem, getDate(data1[index++]));
                        fs.headerRechAbrTyp.setAtt(invoicElem, data1[index++]);
                        fs.headerLieferrichtung.setAtt(invoicElem, data1[index++]);
                        fs.headerStSchuld.setAtt(invoicElem, data1[index++]);
                        fs.headerPruef.setAtt(invoicElem, data1[index++]);
                        fs.headerOrigRechNr.setAtt(invoicElem, data1[index++]);
                        fs.headerOrigRechDate.setDate(invoicElem, getDate(data1[index++]));
                        fs.headerImbSsqNotRef.setAtt(invoicElem, data1[index++]);
                        fs.headerNetzkonto.setAtt(invoicElem, data1[index++]);
                        fs.headerWhrg.setAtt(invoicElem, data1[index++]);
                        fs.headerFaelligDat.setDate(invoicElem, getDate(data1[index++]));
                        fs.sumRechBetr.setNumber(invoicElem, getNumber(data1[index++]));
                        fs.sumVorausBetr.setNumber(invoicElem, getNumber(data1[index++]));
                        fs.fieldVorgaengerRechnung.setAtt(invoicElem, data1[index++]);
                        fs.fieldVorgaengerRechnungDatum.setDate(invoicElem, getDate(data1[index++]));
                        fs.sumGemeinderabatt.setNumber(invoicElem, getNumber(data1[index++]));
                        fs.sumBetrFaellig.setNumber(invoicElem, getNumber(data1[index++]));
                        
                        // All invoice attributes are set before this call; only children follow.
                        invoicElem.attributesComplete();
                   
                    //---- Positionen- oder Steuerzeilen lesen ----
           
                    while (true) {
                        // Reads the headers that belong to the invoice: any number of party
                        // blocks, each with one header and at most one data row, then exactly one
                        // position block, which ends the invoice. Reaching the end of input
                        // anywhere in this loop is an error.
                        line = bReader.readLine();
                        lineNr++;
                        
                        if (line == null) {
                            throw new IOException("Unerwartetes Dateiende");
                        }
                        
                        if (!line.startsWith("*")) {
                            throw new IOException("* am Zeilenanfang erwartet");
                        }
                        
                        // nun erwarten wir entweder 
                        // * Rechnungsposition;Produkt-Nummer;..
                        // * Absender-ID;ID-Typ;
                        // * Empfänger-ID;ID-Typ; 
                        // * Lieferanschrift-Name;
                        String[] headerData = new FixedStringTokenizer(line.substring(1), String.valueOf(csvSeparator), '\\', true).toStringArray();
                        
                        // Guards the headerData[0] reads below for the case where the text after
                        // '*' yields no field.
                        if (headerData.length < 1) {
                            throw new IOException("Leere Kopfzeile");
                        }
                        
                        headerData[0]=headerData[0].trim();
                        
                        // Compared case-insensitively on the trimmed first column only; a position
                        // header ends the party sequence of this invoice.
                        if (headerData[0].equalsIgnoreCase("Rechnungsposition")) {
                            // positionen lesen
                            checkHeaderContents(POS_HEADER, headerData, 11);
                            
                            line = bReader.readLine();
                            lineNr++;
                            
                            // The position header must be followed by at least one more line. That
                            // line may itself be a '*' header, which leaves the invoice with no
                            // records.
                            if (line == null) {
                                throw new IOException("Unerwartetes Dateiende");
                            }
                    
                            // Every non-'*' line up to the next header is one position, and empty
                            // lines are skipped. Reaching the end of input here is allowed and
                            // ends the invoice normally.
                            while ((line != null) && (!line.startsWith("*"))) {
                                
                                if (line.length()>0) {
                                
                                    String[] data2 = new FixedStringTokenizer(line, String.valueOf(csvSeparator), '\\', true).toStringArray();
                                
                                    // Padded to 21 fields, so a row with only the first 11 values
                                    // leaves the remaining attributes null.
                                    if (data2.length < POS_HEADER.length) {
                                        //Notbehelf: fehlende Spalten mit null auffuellen
                                        String[] tmp = data2;
                                        data2 = new String[POS_HEADER.length];
                                        System.arraycopy(tmp, 0, data2, 0, tmp.length);
                                    }
                                
                                    // Each non-empty position line gives exactly one INVC_RECORD,
                                    // added before its values are parsed.
                                    INVC_RECORD recElem = invoicElem.addElem_INVC_RECORD();
                                   
                                    // c follows POS_HEADER order. Quantities, amounts, prices and
                                    // the tax rate are parsed as German numbers, and the two units
                                    // are mapped by encodeUnit. The community discount percentage
                                    // and the last four surcharge and discount columns are stored
                                    // as text.
                                    int c = 0;
                                    fs.recNr.setAtt(recElem,data2[c++]);
                                    fs.recProdNr.setAtt(recElem,data2[c++]);
                                    fs.recProdNrTyp.setAtt(recElem,data2[c++]);
                                    fs.recMenge.setNumber(recElem,getNumber(data2[c++]));
                                    // A unit "kWh" is written as "KWH", while "kwh" is not in
                                    // unitEncoder and aborts the import.
                                    fs.recEinheit.setAtt(recElem,encodeUnit(data2[c++]));
                                    fs.recAbrBegin.setDate(recElem,getDate(data2[c++]));
                                    fs.recAbrEnd.setDate(recElem,getDate(data2[c++]));
                                    fs.recPosBetr.setNumber(recElem,getNumber(data2[c++]));
                                    fs.recBerPreis.setNumber(recElem,getNumber(data2[c++]));
                                    fs.recBerPreisQual.setAtt(recElem,data2[c++]);
                                    fs.recStSatz.setNumber(recElem,getNumber(data2[c++]));
                                    fs.recStSatzTyp.setAtt(recElem,data2[c++]);
                                    fs.recMenge2.setNumber(recElem,getNumber(data2[c++]));
                                    fs.recEinheit2.setAtt(recElem,encodeUnit(data2[c++]));
                                    fs.recGemeindeRab.setAtt(recElem,data2[c++]);
                                    fs.recGemeindeRabBemGrdl.setNumber(recElem,getNumber(data2[c++]));
                                    fs.recGemeindeRabPos.setNumber(recElem,getNumber(data2[c++]));
                                    fs.recUmspannungszuschlag.setAtt(recElem,data2[c++]);
                                    fs.recBetriebsmittelZuschl.setAtt(recElem,data2[c++]);
                                    fs.recRabatt.setAtt(recElem,data2[c++]);
                                    fs.recZuAbschl.setAtt(recElem,data2[c++]);
                                    recElem.attributesComplete();
                                    recElem.elementComplete();
                                }
                                line = bReader.readLine();
                                lineNr++;
                            }
                            //****Uuumsatzsteuer-Satz 
                            if ((line != null) && (line.startsWith("*"))) {
                                // A tax sum block may follow the positions. Any other '*' line
                                // stays in line for the outer loop, which treats it as the next
                                // invoice or file header.
                                String[] headerData1 = new FixedStringTokenizer(line.substring(1), String.valueOf(csvSeparator), '\\', true).toStringArray();
                                headerData1[0]=headerData1[0].trim();
                                if (headerData1[0].equalsIgnoreCase("Umsatzsteuer-Satz")) {
                                    checkHeaderContents(SUM_HEADER, headerData1, 5);
                                    //eventuell wiederholte Zeilen einlesen
                                    line = bReader.readLine();
                                    lineNr++;
                                    // Like positions, tax sum rows run until the next '*' line or
                                    // the end of input. Empty lines are skipped, and each other
                                    // row adds one INVC_STEUER_SUM.
                                    while ((line != null) && (!line.startsWith("*"))) {
                                        if (line.length()>0) {
                                            String[] data2 = new FixedStringTokenizer(line, String.valueOf(csvSeparator), '\\', true).toStringArray();
                                            
                                            if (data2.length < SUM_HEADER.length) {
                                                //Notbehelf: fehlende Spalten mit null auffuellen
                                                String[] tmp = data2;
                                                data2 = new String[SUM_HEADER.length];
                                                System.arraycopy(tmp, 0, data2, 0, tmp.length);
                                            }
                                        
                                            INVC_STEUER_SUM sumElem = invoicElem.addElem_INVC_STEUER_SUM();
                                                                                                                                             
                                            // Fixed indexes 0 to 5 follow SUM_HEADER; the rate
                                            // type is kept as text and the other five values are
                                            // parsed as German numbers.
                                            fs.stSumMwstSatz.setNumber(sumElem,getNumber(data2[0]));
                                            fs.stSumMwstSatzTyp.setAtt(sumElem,data2[1]);
                                            fs.stSumStBetr.setNumber(sumElem,getNumber(data2[2]));
                                            fs.stSumStPflBetr.setNumber(sumElem,getNumber(data2[3]));
                                            fs.stSumVorausBetr.setNumber(sumElem,getNumber(data2[4]));
                                            fs.stSumVorausSt.setNumber(sumElem,getNumber(data2[5]));
                                            sumElem.attributesComplete();
                                            sumElem.elementComplete();
                                        }
                                        line = bReader.readLine();
                                        lineNr++;
                                    }
                                }
                            }
                            // The only place an INVOIC is completed, so every invoice must reach a
                            // position header. At this point line holds the next '*' line or null.
                            invoicElem.elementComplete();
                            break;
                        }
                      
                        //Partner-Kopfzeile
                        String partyType = null;
                        
                        // A party header is identified by its first column alone; the rest of it
                        // is not compared with MS_HEADER, MR_HEADER or DP_HEADER.
                        if (headerData[0].equalsIgnoreCase("Absender-ID")) {
                            partyType="MS";
                        } else if (headerData[0].equalsIgnoreCase("Empfänger-ID")) {
                            partyType="MR";
                        } else if (headerData[0].equalsIgnoreCase("Lieferanschrift-Name")) {
                            partyType="DP";
                        } else {
                            throw new IOException("Absender, Empfänger oder Lieferant-Kopfzeile erwartet");
                        }
                        
                        //wenn statt einer Datenzeile eine Kopfzeile gefunden wurde, dann fehlen
                        //alle Daten dieses Beleges in diesem Objekt -> ignorieren
                        bReader.mark(1 << 20);
                        // The mark before this read has a read-ahead limit of 1 << 20, that is
                        // 1,048,576 characters, so the peeked line can be pushed back. A header
                        // directly followed by another header has no data row and is skipped.
                        line = bReader.readLine();
                        lineNr++;
                        
                        if (line == null) {
                                throw new IOException("Unerwartetes Dateiende");
                        }
                        if (line.startsWith("*")) {
                            // the header found is read again at the top of the loop
                            bReader.reset();
                            // Undoes the count for the pushed-back line so that it is not counted
                            // twice when read again at the top of the loop.
                            lineNr--;
                            continue;
                        }
                        
                        //Außenstelle DP
                        if ("DP".equals(partyType)) {
                            //  * Lieferanschrift-Name;Lieferanschrift-Name2;Typ;Straße, Hausnummer;Str/Hnr2;Str/Hnr3;Str/Hnr4;Ort;PLZ;Land;Zählpunkt;Int. Kundennummer;
                            createINV_PARTY_DP(invoicElem, line );
                            
                        } else if ("MS".equals(partyType)) {
                            // * Absender-ID;ID-Typ;Name;Name2;Typ;Straße, Hausnummer;Str/Hnr2;Str/Hnr3;Str/Hnr4;Ort;PLZ;Land;Ust-Nr.;Steuer-Nummer;Ansprechpartner;Ansp. Email;Ans
                            // p. Tel.;Ansp. Fax;Ansp. 2. Telefon;Ansp. Mobil;
                            createINV_PARTY_MS(invoicElem, line);
                            
                        } else if ("MR".equals(partyType))  {
                            // * Empfänger-ID;ID-Typ;Name;Name2;Typ;Straße, Hausnummer;Str/Hnr2;Str/Hnr3;Str/Hnr4;Ort;PLZ;Land;Ust-Nr.;Steuer-Nummer;
                            createINV_PARTY_MR(invoicElem, line);
                        }
                    }
                  }
                
                //---- next file? ----
                if (line != null && line.startsWith("*")) {
                    // Only an exact file header line starts another pass. When the loop ended at
                    // the end of input, line is null and the do-while stops.
                    if (line.startsWith("* Ziel-Dateiname" + csvSeparator)) {
                        //Ergebnis-Element beenden und neue Datei beginnen
                        nextFile=true;
                    }
                }
                // The current file's EDIFACT element is closed in both cases, before the next pass
                // adds a new one to the root.
                ediElem.elementComplete();
            } while (nextFile);
            
            // Reached only when no further file header follows, so the root is closed once, after
            // its last EDIFACT child.
            ed.elementComplete();
            
        } catch (ParseException | XMLException | IOException e) {
            throw new ConvertException("Fehler in Zeile "+lineNr, e);
        }
    }

    /**
     * Builds one INVC_PARTY_MR from a recipient row, writing the fourteen fields in MR_HEADER
     * order from the ID through the tax number.
     */
    private void createINV_PARTY_MR(INVOIC invoicElem, String line)
        throws XMLException {
         
        // Party rows keep trailing empty fields, so the count must match exactly. MR needs 14
        // fields, so a row that ends with one extra separator yields 15 and is rejected.
        String[] split = splitPartyRow(line);

        if (split.length != MR_HEADER.length) {
            throw new ElementFormatException("Spaltenanzahl nicht korrekt, erfoderlich: "
                                             +String.valueOf(MR_HEADER.length)+" gefunden. "+split.length);
        }
        int c=0;
        INVC_PARTY_MR mr = invoicElem.addElem_INVC_PARTY_MR();

        mr.setAtt_ID(split[c++]);
        mr.setAtt_ID_TYP(split[c++]);
        mr.setAtt_NAME(split[c++]);
        mr.setAtt_NAME2(split[c++]);
        mr.setAtt_KUNDE_TYP(split[c++]);
        mr.setAtt_STRASSE(split[c++]);
        mr.setAtt_STRASSE2(split[c++]);
        mr.setAtt_STRASSE3(split[c++]);
        mr.setAtt_STRASSE4(split[c++]);
        mr.setAtt_ORT(split[c++]);
        mr.setAtt_PLZ(split[c++]);
        mr.setAtt_LAND(split[c++]);
        mr.setAtt_UST_NR(split[c++]);
        mr.setAtt_ST_NR(split[c++]);
        mr.attributesComplete();
        mr.elementComplete();
        
    }

    /**
     * Splits a party row and keeps a trailing empty field, which the other tokenizer calls in this
     * class do not request. With this, a DP row whose last value is empty still counts as 12
     * fields, and the three party builders can compare exact counts.
     */
    private String[] splitPartyRow(String line) {
        // Escapes and quotes are read as in the other rows.
        FixedStringTokenizer tok = new FixedStringTokenizer(line, String.valueOf(csvSeparator), '\\', true);
        tok.setAppendLastEmptyElement(true);
        return tok.toStringArray();
    }

    /**
     * Builds one INVC_PARTY_MS from a sender row: the same fourteen leading columns as MR,
     * followed by six contact columns.
     */
    private void createINV_PARTY_MS(INVOIC invoicElem, String line)
        throws XMLException {
        String[] split = splitPartyRow(line);

        // A sender row written in the 14-column recipient layout fails here with a message giving
        // 20 as required and 14 as found.
        if (split.length != MS_HEADER.length) {
            throw new ElementFormatException("Spaltenanzahl nicht korrekt, erfoderlich: "
                                             +String.valueOf(MS_HEADER.length)+" gefunden. "+split.length);
        }
        int c=0;
        INVC_PARTY_MS ms = invoicElem.addElem_INVC_PARTY_MS();

        ms.setAtt_ID(split[c++]);
        ms.setAtt_ID_TYP(split[c++]);
        ms.setAtt_NAME(split[c++]);
        ms.setAtt_NAME2(split[c++]);
        ms.setAtt_KUNDE_TYP(split[c++]);
        ms.setAtt_STRASSE(split[c++]);
        ms.setAtt_STRASSE2(split[c++]);
        ms.setAtt_STRASSE3(split[c++]);
        ms.setAtt_STRASSE4(split[c++]);
        ms.setAtt_ORT(split[c++]);
        ms.setAtt_PLZ(split[c++]);
        ms.setAtt_LAND(split[c++]);
        ms.setAtt_UST_NR(split[c++]);
        ms.setAtt_ST_NR(split[c++]);
        ms.setAtt_ANSP(split[c++]);
        ms.setAtt_ANSP_EMAIL(split[c++]);
        ms.setAtt_ANSP_TEL(split[c++]);
        ms.setAtt_ANSP_FAX(split[c++]);
        ms.setAtt_ANSP_TEL2(split[c++]);
        ms.setAtt_ANSP_MOB(split[c++]);
         
        ms.attributesComplete();
        ms.elementComplete();
        
    }

    /**
     * Builds one INVC_PARTY_DP from a delivery row of exactly 12 fields. It has no ID columns and
     * ends with the Zählpunkt and Int. Kundennummer columns.
     */
    private void createINV_PARTY_DP(INVOIC invoicElem, String line)
        throws XMLException {
        String[] split = splitPartyRow(line);

        if (split.length != DP_HEADER.length) {
            throw new ElementFormatException("Spaltenanzahl nicht korrekt, erfoderlich: "
                             +String.valueOf(DP_HEADER.length)+" gefunden. "+split.length);
        }
        // The element is added only after the count check, so a rejected row leaves no partial DP
        // child on the invoice; the MR and MS builders use the same order.
        INVC_PARTY_DP dp = invoicElem.addElem_INVC_PARTY_DP();     
        int c=0;
        dp.setAtt_NAME(split[c++]);
        dp.setAtt_NAME2(split[c++]);
        dp.setAtt_KUNDE_TYP(split[c++]);
        dp.setAtt_STRASSE(split[c++]);
        dp.setAtt_STRASSE2(split[c++]);
        dp.setAtt_STRASSE3(split[c++]);
        dp.setAtt_STRASSE4(split[c++]);
        dp.setAtt_ORT(split[c++]);
        dp.setAtt_PLZ(split[c++]);
        dp.setAtt_LAND(split[c++]);
        dp.setAtt_ZPT(split[c++]);
        dp.setAtt_KNR(split[c++]);
        
        dp.attributesComplete();
        dp.elementComplete();
        
        
    }
    
    /**
     * Returns null for null, empty or the all-zero value "00.00.0000", so blank date columns pass
     * null to setDate. Other text is parsed by df_ddMMyyyy, and a ParseException aborts the import
     * with the line number.
     */
    private Date getDate(String sDate)
        throws ParseException {
        if ((sDate==null) || (sDate.length() == 0) || (sDate.equalsIgnoreCase("00.00.0000"))) {
            return null;
        }
        return df_ddMMyyyy.parse(sDate);
    }
    
    /**
     * Null and empty give null; other text is parsed with the German number format held in nf.
     */
    private BigDecimal getNumber(String sNumber)
        throws ParseException {
        if ((sNumber==null) || (sNumber.length() == 0)) {
            return null;
        }
        
        // DecimalFormat.parse(String) reads the longest leading number and throws only when it
        // finds none, so "12 kWh" gives 12 and "kWh" fails.
        Number num = nf.parse(sNumber);
        // A BigDecimal result is returned as is. Without setParseBigDecimal the format yields Long
        // or Double, which are handled below: "7" arrives as Long 7 and becomes 7.0 with scale 1.
        if (num instanceof BigDecimal) {
            return (BigDecimal)num;
        }
        // The BigDecimal holds the shortest decimal form of the double; "12,5" gives 12.5.
        return BigDecimal.valueOf(num.doubleValue());
    }
    
    /**
     * Maps a unit name to its code. Null and empty are returned unchanged, while any other
     * unlisted value, including one in the wrong case such as "KWh", throws ConvertException.
     */
    private String encodeUnit(String unit) throws ConvertException {
        if ((unit == null) || (unit.length() == 0)) {
            return unit;
        }
        
        String ret = unitEncoder.getProperty(unit);
        if (ret == null) {
            throw new ConvertException("Unbekannte Einheit: "+unit);
        }
        return ret;
    }
    
    /**
     * Unlike encodeUnit, this passes an unlisted function through, so "9" stays "9" and a misspelt
     * name reaches the element unchanged.
     */
    private String encodeDocFunct(String docFunct) throws ConvertException {
        if ((docFunct == null) || (docFunct.length() == 0)) {
            return docFunct;
        }
        
        return docFunctEncoder.getProperty(docFunct, docFunct);
    }
    
    /**
     * Same pass-through rule as encodeDocFunct: "Gutschrift" becomes "81", while an unlisted value
     * such as "Rechnung" is kept as given.
     */
    private String encodeDocType(String docType) throws ConvertException {
        if ((docType == null) || (docType.length() == 0)) {
            return docType;
        }
        
        return docTypeEncoder.getProperty(docType, docType);
    }
    
    /**
     * A header row must have at least minRequiredColumns fields, and each column present, up to
     * the table length, must equal one of that column's labels, ignoring case and surrounding
     * blanks. An invoice header with 18 columns fails with "Zu wenige Spalten (erwartet 19,
     * gefunden 18)", and one with 30 columns has only its first 28 compared.
     */
    private void checkHeaderContents(String[][] definedHeaders, String[] headerData, int minRequiredColumns) throws IOException {
        
        if (headerData.length < minRequiredColumns) {
            throw new IOException("Zu wenige Spalten (erwartet "+minRequiredColumns+", gefunden "+headerData.length+")");
        }
        
        for (int i=0; ((i < definedHeaders.length) && (i < headerData.length)); i++) {
            boolean matched=false;
            // The column is trimmed in the caller's array itself, so the caller sees the trimmed
            // values afterwards.
            headerData[i] = headerData[i].trim();
            // Stops at the first matching label; every table here has one label per column, so
            // this is a single comparison.
            for (int j=0; ((!matched) && (j < definedHeaders[i].length)); j++) {
                if (definedHeaders[i][j].equalsIgnoreCase(headerData[i])) {
                    matched=true;
                }
            }
            // The message names the first label of the column and its 1-based position, so a wrong
            // second column reports "Spalte 2".
            if (!matched) {
                throw new IOException("Text '"+definedHeaders[i][0]+"' erwartet in Spalte "+(i+1)+", aber '"+headerData[i]+"' gefunden.");
            }
        }
        
    }
}
