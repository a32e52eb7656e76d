/*
 * Serializes a UTILMD message tree into CSV with ';' as the field separator and CRLF line ends.
 * process checks the format version and writes a marker line. It then writes the message header
 * block and the list block, followed by a fixed sequence of blocks for each UMD_RECORD. Every
 * block has the same layout: a title line from the ELEMENT_IDENT text, a line of field names, one
 * line per element with values read through the same field specs, and a trailing empty line. All
 * export methods write through the appender field, which process creates and closes, so they only
 * work while process is running.
 */
package de.lornerio.ecount.utilmd.csv.impl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.utilmd.UTILMD_Version;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTL;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTMPD;
import de.lornerio.ecount.xml.UTM_ABLESEKARTE;
import de.lornerio.ecount.xml.UTM_KOMM_DATEN;
import de.lornerio.ecount.xml.UTM_MST_DATEN;
import de.lornerio.ecount.xml.UTM_OBIS_DATEN;
import de.lornerio.ecount.xml.UTM_SMARTMETER_GW;
import de.lornerio.ecount.xml.UTM_STEUERBOXEN;
import de.lornerio.ecount.xml.UTM_TECH_STE_DATEN;
import de.lornerio.ecount.xml.UTM_TERMINE;
import de.lornerio.ecount.xml.UTM_WANDLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLER_DATEN;
import de.lornerio.ecount.xml.UTM_ZAEHLPUNKT_DATEN;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.util.IOUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;
import de.siegmar.fastcsv.writer.CsvAppender;
import de.siegmar.fastcsv.writer.CsvWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * Writer zur Serialisierung einer UTILMD als CSV-Datei
 */
public class UTILMD2CSV_Writer implements IStringStore {

    /**
     * Target of the CSV output. It is not written directly; process wraps it in the appender, and
     * closing the appender at the end of process goes through to it.
     */
    private final Writer writer;
    /**
     * Supplies the block definitions (title text plus ordered field specs) for each message part,
     * obtained once per context in the constructor.
     */
    private final CSV_MessageDef csvMsgDef;
    /**
     * Set anew by each process call and closed when that call ends. It is shared by all export
     * methods so their lines go into the same output in call order.
     */
    private CsvAppender appender;

    /**
     * Layout version of the CSV itself, written into the marker line next to the UTILMD format
     * version so a reader can tell the two apart.
     */
    private static final String CSV_VERSION = "0.0.1";

    public UTILMD2CSV_Writer(EcountContext ctx, Writer writer) {
        this.writer = writer;
        csvMsgDef = CSV_MessageDef.getInstance(ctx);
    }

    /**
     * The UTILMD must hang under an EDIFACT parent, because its UNB reference may be used to fill
     * a missing UNB ID. The output's block order is fixed here: message, list, then per record
     * dates, metering points, OBIS, control, communication, profile, location address, customers,
     * the three conditional address blocks, meters, transformers, smart meter gateways, control
     * boxes and reading cards.
     */
    public void process(UTILMD u) throws IOException, XMLException {
        String versionString = u.getAtt_FORMATVERSION();
        UTILMD_Version.UTILMD_VERSION version = UTILMD_Version.UTILMD_VERSION.fromVersionString(versionString);
        // A version string that fromVersionString cannot map yields null, and nothing is written
        // before this check fails.
        if (version == null) {
            throw new XMLException("Keien Versionsnummer in der Datei vorhanden");
        }

        // Only U52 and later are accepted; the block definitions in csvMsgDef are laid out for
        // those versions.
        if (version.before(UTILMD_Version.UTILMD_VERSION.U52)) {
            throw new XMLException("Die Version: " + version.getVersionCode() +
                                       " wird von diesem CSV-Exportfilter nicht unterstützt.");
        }

        CsvWriter csvWriter = new CsvWriter();
        csvWriter.setFieldSeparator(';');
        csvWriter.setLineDelimiter("\r\n".toCharArray());

        appender = csvWriter.append(writer);
        try {

            // The marker line is a single field starting with "###". For example, with version U52
            // it reads "###  version=0.0.1 utilmd-version=" followed by the code of U52. The
            // endLine after it adds an empty line.
            appender.appendLine(new String[]{"###  version=" + CSV_VERSION + " utilmd-version=" +
                                                 version.getVersionCode()});
            appender.endLine();

            EDIFACT edi = (EDIFACT) u.getParent();

            exportNachricht(u, edi);
            exportListe(u.getElems_UTL());
            for (UMD_RECORD m : u.getElems_UMD_RECORD()) {
                exportVorgang(m);

                exportTermine(m.getElems_UTM_TERMINE());
                exportZaehlpunkte(m.getElems_UTM_ZAEHLPUNKT_DATEN());
                exportObis(m.getElems_UTM_OBIS_DATEN());
                exportTechnischeSteuereinrichtung(m.getElems_UTM_TECH_STE_DATEN());
                exportKommunikationseinrichtungen(m.getElems_UTM_KOMM_DATEN());
                exportProfilschardaten(m.getElems_UTMPD());
                exportMesslokationsadresse(m.getElems_UTM_MST_DATEN());
                exportKunden(m.getElems_UTMK());
                exportNetzanschlussEigentuemer(m);
                exportLieferanschrift(m);
                exportBeteiligterMarktpartner(m);

                exportZaehleinrichtungen(m.getElems_UTM_ZAEHLER_DATEN());
                exportWandler(m.getElems_UTM_WANDLER_DATEN());
                exportSmartMeter(m.getElems_UTM_SMARTMETER_GW());

                exportSteuerboxen(m.getElems_UTM_STEUERBOXEN());

                exportAblesekarte(m.getElems_UTM_ABLESEKARTE());

            }

            // Closing explicitly inside the try lets an IOException from the final flush reach the
            // caller. The quiet close in finally only covers the path where an earlier step threw.
            appender.close();

        } finally {
            IOUtil.closeQuietly(appender);
        }

    }

    /**
     * Takes the record itself as the element, since the market partner values are attributes of
     * UMD_RECORD. The block is written only when BETEILIGTER_MP is set.
     */
    private void exportBeteiligterMarktpartner(UMD_RECORD m) throws IOException, XMLException {
        if (StringTools.isNotNull(m.getAtt_BETEILIGTER_MP())) {
            final ELEMENT_IDENT nadVY = csvMsgDef.getNAD_VY();
            exportHeaderRow(nadVY);
            exportElemRow(nadVY, m);
            appender.endLine();
        }
    }

    /**
     * Written only when both city and postcode of the delivery address are set; a record with just
     * one of them gets no NAD+DP block.
     */
    private void exportLieferanschrift(UMD_RECORD m) throws IOException, XMLException {
        if (StringTools.isNotNull(m.getAtt_LS_ORT()) &&
            StringTools.isNotNull(m.getAtt_LS_PLZ())) {

            final ELEMENT_IDENT nadEO = csvMsgDef.getNAD_DP();
            exportHeaderRow(nadEO);
            exportElemRow(nadEO, m);
            appender.endLine();
        }
    }

    /**
     * Written only when the connection owner's name is set. The other owner attributes alone do
     * not trigger the block.
     */
    private void exportNetzanschlussEigentuemer(UMD_RECORD m) throws IOException, XMLException {
        if (StringTools.isNotNull(m.getAtt_ASN_NAME())) {

            final ELEMENT_IDENT nadEO = csvMsgDef.getNAD_EO();
            exportHeaderRow(nadEO);
            exportElemRow(nadEO, m);
            appender.endLine();
        }
    }

    /**
     * This and the other one-line export methods map an element array to its block definition. The
     * shared export method skips null or empty arrays, so absent groups leave no trace in the
     * output.
     */
    private void exportKommunikationseinrichtungen(UTM_KOMM_DATEN[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getSEQ_Z05());
    }

    private void exportMesslokationsadresse(UTM_MST_DATEN[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getNAD_Z03());
    }


    private void exportTechnischeSteuereinrichtung(UTM_TECH_STE_DATEN[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getSEQ_Z06());
    }

    private void exportKunden(UTMK[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getNAD_KUNDEN());
    }

    /**
     * Modifies the input: when the message has no UNB ID, the EDIFACT parent's UNB reference is
     * copied into it before the UNH row is written, so that row and any later use of the message
     * see the filled value.
     */
    private void exportNachricht(UTILMD u, EDIFACT edi) throws IOException, XMLException {
        final ELEMENT_IDENT unh = csvMsgDef.getUNH();
        if (StringTools.isNull(u.getAtt_UNB_ID())) {
            u.setAtt_UNB_ID(edi.getAtt_UNB_REF());
        }
        exportHeaderRow(unh);
        exportElemRow(unh, u);
        appender.endLine();

    }

    private void exportAblesekarte(UTM_ABLESEKARTE[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getNAD_Z05());
    }

    private void exportSteuerboxen(UTM_STEUERBOXEN[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getSEQ_Z14());
    }

    private void exportSmartMeter(UTM_SMARTMETER_GW[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getSEQ_Z13());
    }

    private void exportTermine(UTM_TERMINE[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getRFF_Termine());
    }

    //
    // UTILMD_VORGANGART
    //
    private void exportVorgang(UMD_RECORD elem) throws IOException, XMLException {
        final ELEMENT_IDENT ide24 = csvMsgDef.getIDE_24();
        exportHeaderRow(ide24);
        exportElemRow(ide24, elem);
        appender.endLine();
    }


    private void exportWandler(UTM_WANDLER_DATEN[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getSEQ_Z04());
    }

    private void exportListe(UTL[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getIDE_Z01());
    }


    private void exportZaehleinrichtungen(UTM_ZAEHLER_DATEN[] elems) throws IOException, XMLException {
        export(elems, csvMsgDef.getSEQ_Z03());
    }


    /**
     * First pass records which SEQ qualifiers occur, second pass writes one block per qualifier
     * found, always in the order Z02, Z16, Z17, Z19, Z20, Z23, Z25, Z27, Z30, Z32. For example,
     * elements typed Z16, Z02, Z16 produce a Z02 block with one row and then a Z16 block with two
     * rows. Elements with no type, or with a type outside these ten, are not written.
     */
    private void exportObis(UTM_OBIS_DATEN[] elems) throws IOException, XMLException {
        if ((elems == null) || (elems.length == 0)) {
            return;
        }


        // Merkt sich, ob SEQ Typ gefunden wurde
        boolean foundSEQ_Z02 = false;
        boolean foundSEQ_Z16 = false;
        boolean foundSEQ_Z17 = false;
        boolean foundSEQ_Z19 = false;
        boolean foundSEQ_Z20 = false;
        boolean foundSEQ_Z23 = false;
        boolean foundSEQ_Z25 = false;
        boolean foundSEQ_Z27 = false;
        boolean foundSEQ_Z30 = false;
        boolean foundSEQ_Z32 = false;


        // Only presence matters here; the rows themselves are filtered again per qualifier in
        // exportElemOBIS.
        for (UTM_OBIS_DATEN o : elems) {
            final String seqTyp = o.getAtt_TYP();
            if (StringTools.isNull(seqTyp)) {
                continue;
            }

            switch (seqTyp) {
                case "Z02":
                    foundSEQ_Z02 = true;
                    break;
                case "Z16":
                    foundSEQ_Z16 = true;
                    break;
                case "Z17":
                    foundSEQ_Z17 = true;
                    break;
                case "Z19":
                    foundSEQ_Z19 = true;
                    break;
                case "Z20":
                    foundSEQ_Z20 = true;
                    break;
                case "Z23":
                    foundSEQ_Z23 = true;
                    break;
                case "Z25":
                    foundSEQ_Z25 = true;
                    break;
                case "Z27":
                    foundSEQ_Z27 = true;
                    break;
                case "Z30":
                    foundSEQ_Z30 = true;
                    break;
                case "Z32":
                    foundSEQ_Z32 = true;
                    break;
            }
        }

        // Each check guarantees a header line is written only when at least one matching row
        // follows.
        if (foundSEQ_Z02) {
            exportElemOBIS("Z02", csvMsgDef.getSEQ_Z02(), elems);
        }

        if (foundSEQ_Z16) {
            exportElemOBIS("Z16", csvMsgDef.getSEQ_Z16(), elems);
        }

        if (foundSEQ_Z17) {
            exportElemOBIS("Z17", csvMsgDef.getSEQ_Z17(), elems);
        }

        if (foundSEQ_Z19) {
            exportElemOBIS("Z19", csvMsgDef.getSEQ_Z19(), elems);
        }

        if (foundSEQ_Z20) {
            exportElemOBIS("Z20", csvMsgDef.getSEQ_Z20(), elems);
        }

        if (foundSEQ_Z23) {
            exportElemOBIS("Z23", csvMsgDef.getSEQ_Z23(), elems);
        }

        if (foundSEQ_Z25) {
            exportElemOBIS("Z25", csvMsgDef.getSEQ_Z25(), elems);
        }

        if (foundSEQ_Z27) {
            exportElemOBIS("Z27", csvMsgDef.getSEQ_Z27(), elems);
        }

        if (foundSEQ_Z30) {
            exportElemOBIS("Z30", csvMsgDef.getSEQ_Z30(), elems);
        }

        if (foundSEQ_Z32) {
            exportElemOBIS("Z32", csvMsgDef.getSEQ_Z32(), elems);
        }
    }


    /**
     * Exportiert nur Elemente mit einer bestimmten Seq.-Qualifier.
     */
    private void exportElemOBIS(String seq_1229, ELEMENT_IDENT ei, UTM_OBIS_DATEN[] elems)
            throws IOException, XMLException {
        // The whole array is scanned once per qualifier, keeping the input order of the matching
        // elements. The caller's presence check ensures at least one row matches, so no block is
        // left with a header and no data.
        exportHeaderRow(ei);
        for (UTM_OBIS_DATEN z : elems) {
            if (seq_1229.equals(z.getAtt_TYP())) {
                exportElemRow(ei, z);
            }
        }
        appender.endLine();
    }


    /**
     * Same two-pass scheme as exportObis, for metering point data with the qualifiers Z01, Z15,
     * Z18, Z22, Z24, Z26, Z29 and Z31. Blocks appear in that fixed order, and elements with any
     * other or no type are dropped.
     */
    private void exportZaehlpunkte(UTM_ZAEHLPUNKT_DATEN[] zpts) throws IOException, XMLException {
        if ((zpts == null) || (zpts.length == 0)) {
            return;
        }


        // Merkt sich, ob SEQ Typ gefunden wurde
        boolean foundSEQ_Z01 = false;
        boolean foundSEQ_Z15 = false;
        boolean foundSEQ_Z18 = false;
        boolean foundSEQ_Z22 = false;
        boolean foundSEQ_Z24 = false;
        boolean foundSEQ_Z26 = false;
        boolean foundSEQ_Z29 = false;
        boolean foundSEQ_Z31 = false;

        for (UTM_ZAEHLPUNKT_DATEN z : zpts) {

            final String seqTyp = z.getAtt_TYP();

            if (StringTools.isNull(seqTyp)) {
                continue;
            }

            switch (seqTyp) {
                case "Z01":
                    foundSEQ_Z01 = true;
                    break;
                case "Z15":
                    foundSEQ_Z15 = true;
                    break;
                case "Z18":
                    foundSEQ_Z18 = true;
                    break;
                case "Z22":
                    foundSEQ_Z22 = true;
                    break;
                case "Z24":
                    foundSEQ_Z24 = true;
                    break;
                case "Z26":
                    foundSEQ_Z26 = true;
                    break;
                case "Z29":
                    foundSEQ_Z29 = true;
                    break;
                case "Z31":
                    foundSEQ_Z31 = true;
                    break;
            }
        }

        if (foundSEQ_Z01) {
            exportElemZPT("Z01", csvMsgDef.getSEQ_Z01(), zpts);
        }

        if (foundSEQ_Z15) {
            exportElemZPT("Z15", csvMsgDef.getSEQ_Z15(), zpts);
        }

        if (foundSEQ_Z18) {
            exportElemZPT("Z18", csvMsgDef.getSEQ_Z18(), zpts);
        }

        if (foundSEQ_Z22) {
            exportElemZPT("Z22", csvMsgDef.getSEQ_Z22(), zpts);
        }

        if (foundSEQ_Z24) {
            exportElemZPT("Z24", csvMsgDef.getSEQ_Z24(), zpts);
        }

        if (foundSEQ_Z26) {
            exportElemZPT("Z26", csvMsgDef.getSEQ_Z26(), zpts);
        }

        if (foundSEQ_Z29) {
            exportElemZPT("Z29", csvMsgDef.getSEQ_Z29(), zpts);
        }

        if (foundSEQ_Z31) {
            exportElemZPT("Z31", csvMsgDef.getSEQ_Z31(), zpts);
        }
    }


    /**
     * Exportiert nur Elemente mit einer bestimmten Seq.-Qualifier. Dient dem
     * Splitten einer UTMZPT in mehrere Zeilen
     */
    private void exportElemZPT(String seq_1229, ELEMENT_IDENT ei, UTM_ZAEHLPUNKT_DATEN[] elems)
            throws IOException, XMLException {
        // Rows are matched by exact string equality on TYP, so a qualifier with other case or
        // extra spaces matches no block.
        exportHeaderRow(ei);
        for (UTM_ZAEHLPUNKT_DATEN z : elems) {
            if (seq_1229.equals(z.getAtt_TYP())) {
                exportElemRow(ei, z);
            }
        }
        appender.endLine();
    }


    /**
     * Unterteilt UTMPD nach SEQ-Typ
     */
    private void exportProfilschardaten(UTMPD[] elems) throws IOException, XMLException {
        // Same two-pass scheme for profile data with the qualifiers Z08, Z21, Z33, Z34 and Z35.
        // Untyped or differently typed elements are not exported.
        if ((elems == null) || (elems.length == 0)) {
            return;
        }
        // Merkt sich, ob SEQ Typ gefunden wurde
        boolean foundSEQ_Z08 = false;
        boolean foundSEQ_Z21 = false;
        boolean foundSEQ_Z33 = false;
        boolean foundSEQ_Z34 = false;
        boolean foundSEQ_Z35 = false;


        for (UTMPD elem : elems) {

            final String seqTyp = elem.getAtt_TYP();

            if (StringTools.isNull(seqTyp)) {
                continue;
            }

            switch (seqTyp) {
                case "Z08":
                    foundSEQ_Z08 = true;
                    break;
                case "Z21":
                    foundSEQ_Z21 = true;
                    break;
                case "Z33":
                    foundSEQ_Z33 = true;
                    break;
                case "Z34":
                    foundSEQ_Z34 = true;
                    break;
                case "Z35":
                    foundSEQ_Z35 = true;
                    break;
            }
        }

        if (foundSEQ_Z08) {
            exportElemUTMPD("Z08", csvMsgDef.getSEQ_Z08(), elems);
        }

        if (foundSEQ_Z21) {
            exportElemUTMPD("Z21", csvMsgDef.getSEQ_Z21(), elems);
        }

        if (foundSEQ_Z33) {
            exportElemUTMPD("Z33", csvMsgDef.getSEQ_Z33(), elems);
        }

        if (foundSEQ_Z34) {
            exportElemUTMPD("Z34", csvMsgDef.getSEQ_Z34(), elems);
        }

        if (foundSEQ_Z35) {
            exportElemUTMPD("Z35", csvMsgDef.getSEQ_Z35(), elems);
        }
    }


    /**
     * Exportiert nur Elemente mit einer bestimmten Seq.-Qualifier.
     */
    private void exportElemUTMPD(String seq_1229, ELEMENT_IDENT ei, UTMPD[] elems) throws IOException, XMLException {

        // One header, then the matching elements in array order; the final endLine adds the empty
        // separator line after the block.
        exportHeaderRow(ei);
        for (UTMPD z : elems) {
            if (seq_1229.equals(z.getAtt_TYP())) {
                exportElemRow(ei, z);
            }
        }
        appender.endLine();
    }


    /**
     * Every element in the array gets a row under one shared header. Only a null or zero-length
     * array suppresses the block; elements are not filtered by type here.
     */
    private void export(ECOUNT_Element[] elems, ELEMENT_IDENT elemIdent) throws IOException, XMLException {

        if (elems == null || elems.length == 0) {
            return;
        }

        exportHeaderRow(elemIdent);

        for (ECOUNT_Element elem : elems) {
            exportElemRow(elemIdent, elem);
        }
        // exportElemRow has already ended its own line, so this second endLine writes an empty
        // line that separates the block from the next one.
        appender.endLine();
    }


    /**
     * The title line is a one-field line with the definition's text. The second line lists the
     * field names in the order of getFields, the same order exportElemRow uses for values, which
     * keeps columns aligned.
     */
    private void exportHeaderRow(ELEMENT_IDENT ei) throws IOException {
        appender.appendLine(new String[]{ei.getText()});
        for (I_EDIFACT_FieldSpec f : ei.getFields()) {
            appender.appendField(f.getName());
        }
        appender.endLine();
    }

    /**
     * Each field spec reads its own value from the element, so the same ELEMENT_IDENT can be used
     * with different element classes, for example UMD_RECORD or UTILMD. The row has exactly as
     * many columns as the header line.
     */
    private void exportElemRow(ELEMENT_IDENT ei, ECOUNT_Element elem) throws IOException, XMLException {
        for (I_EDIFACT_FieldSpec f : ei.getFields()) {
            appender.appendField(f.getAtt(elem));
        }
        appender.endLine();
    }
}
