/*
 * Imports ';'-separated files of header-led blocks with FILTER=INVCC through
 * ECOUNT_XMLHandlerTest.run and checks the EDIFACT/INVOIC tree. A line starting with '*' names the
 * columns of a block, and the row that follows carries its values. The first test covers the file,
 * invoice, sender, delivery-address, position and tax blocks: German number forms, text codes
 * turned into codes, and a party header with no row. The second sets csvSeparator=| and puts two
 * files back to back, checking that each starts its own EDIFACT and that a quoted cell keeps the
 * separator inside it.
 */
package de.lornerio.ecount.dataimport.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVC_RECORD;
import de.lornerio.ecount.xml.INVOIC;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FILTER=INVCC: the ';'-CSV blocks of one file with one invoice into ECOUNT_DATEN/EDIFACT/INVOIC. */
class INVCCHandlerTest {

	/**
	 * An empty cell still adds a separator, so later cells keep their positions; the line ends
	 * with \n.
	 */
	static String row(String... cells) {
		return String.join(";", cells) + "\n";
	}

	/**
	 * Ends with the invoice header but no invoice row, so each caller appends its own.
	 */
	static final String FILE_AND_INVOIC_HEAD = "* Ziel-Dateiname;Absender-ID;Absender-ID-Typ;Empfänger-ID;Empfänger-ID-Typ;UNB-Referenz;UNB-Zeitstempel\n"
			+ row("rech.edi", "9900000000001", "500", "9900000000002", "500", "REF1", "01.03.2026")
			+ "*INVOIC-Version;Nachrichten-Referenznummer;Rechnungsnummer;Rechnungsnummer-Typ;Rechnungsnummer-Funktion;Nachrichtendatum;"
			+ "Buchungsdatum;Beginn Abrechnungszeitraum;Ende Abrechnungszeitraum;Ausführungsdatum;Beginn Bilanzierung;Ende Netznutzung;"
			+ "Rechnungstyp;Lieferstelle;Steuerschuld Leistungsempfänger;Prüfidentifikator;Rech-Nr Orig;Rech-Dat Orig;Referenz-Nummer Dokument\n";

	/**
	 * Header of the position block only; callers decide whether position rows follow.
	 */
	static final String POS_HEAD = "* Rechnungsposition;Produkt-Nummer;Produkt-Nummer-Typ;Menge;Einheit;Beginn Abrechnungszeitraum;Ende Abrechnungszeitraum;"
			+ "Positionsbetrag;Berechnungspreis;Berechnungspreis Qualifier;Steuersatz\n";

	@Test
	void csvBlocksIntoInvoic(@TempDir Path dir) throws Exception {
		// The invoice row has more cells than its header has names; the total "1.190,00" is its
		// last cell. The receiver header is followed directly by the next header.
		String csv = "* Ziel-Dateiname;Absender-ID;Absender-ID-Typ;Empfänger-ID;Empfänger-ID-Typ;UNB-Referenz;UNB-Zeitstempel\n"
				+ row("rech.edi", "9900000000001", "500", "9900000000002", "500", "REF1", "01.03.2026")
				+ "*INVOIC-Version;Nachrichten-Referenznummer;Rechnungsnummer;Rechnungsnummer-Typ;Rechnungsnummer-Funktion;Nachrichtendatum;"
				+ "Buchungsdatum;Beginn Abrechnungszeitraum;Ende Abrechnungszeitraum;Ausführungsdatum;Beginn Bilanzierung;Ende Netznutzung;"
				+ "Rechnungstyp;Lieferstelle;Steuerschuld Leistungsempfänger;Prüfidentifikator;Rech-Nr Orig;Rech-Dat Orig;Referenz-Nummer Dokument\n"
				+ row("2.8a", "1", "R4711", "Handelsrechnung", "Original", "01.03.2026", "", "01.02.2026", "01.03.2026", "", "", "", "ABR", "",
						"", "31002", "", "", "", "", "EUR", "15.03.2026", "1.190,00")
				+ "* Absender-ID;ID-Typ\n"
				+ row("9900000000001", "293", "Netz GmbH", "", "", "Hauptstr. 1", "", "", "", "Berlin", "10115", "DE", "DE123", "", "", "", "", "", "", "")
				+ "* Empfänger-ID;ID-Typ\n" // a party header without its row is skipped
				+ "* Lieferanschrift-Name\n"
				+ row("Kunde", "", "", "Weg 2", "", "", "", "Berlin", "10117", "DE", "DE0001", "K1")
				+ "* Rechnungsposition;Produkt-Nummer;Produkt-Nummer-Typ;Menge;Einheit;Beginn Abrechnungszeitraum;Ende Abrechnungszeitraum;"
				+ "Positionsbetrag;Berechnungspreis;Berechnungspreis Qualifier;Steuersatz\n"
				+ row("1", "9990001000798", "Z09", "1.000,5", "kWh", "01.02.2026", "01.03.2026", "1.000,00", "0,0999", "CAL", "19", "VAT")
				+ "* Umsatzsteuer-Satz;Umsatzsteuer-Satz-Typ;Steuer-/Gebühren-/Abgabebetrag;Steuerpflichtiger Betrag;Vorausbezahlter Betrag (incl. Mwst)\n"
				+ row("19", "VAT", "190,00", "1.000,00", "", "");
		// The bytes are ISO-8859-1, so the umlauts in the headers take one byte each.
		ECOUNT_DATEN ed = ECOUNT_XMLHandlerTest.run(dir, "INVCC", "FILTER=INVCC\n", csv.getBytes(StandardCharsets.ISO_8859_1));

		EDIFACT edi = ed.getElems_EDIFACT()[0];
		assertEquals("rech.edi 9900000000001 9900000000002 REF1", edi.getAtt_DATEINAME() + " " + edi.getAtt_SENDER_ID() + " "
				+ edi.getAtt_EMPFAENGER_ID() + " " + edi.getAtt_UNB_REF());
		INVOIC inv = edi.getElems_INVOIC()[0];
		// "Handelsrechnung" becomes 380 and "Original" becomes 9. "1.190,00" becomes 1190: the
		// thousands dot and the zero decimals are dropped.
		assertEquals("R4711 380 9 01.03.2026 1190", inv.getAtt_DOC_ID() + " " + inv.getAtt_RECH_DOC_TYP() + " " + inv.getAtt_RECH_DOC_FUNKT()
				+ " " + inv.getAtt_DOC_DATE() + " " + inv.getAtt_RECH_BETR());
		INVC_RECORD rec = inv.getElems_INVC_RECORD()[0];
		// "1.000,5" becomes "1000,5": the thousands dot is removed, but the decimal comma stays.
		// "kWh" becomes "KWH", "1.000,00" becomes 1000, and "0,0999" is unchanged.
		assertEquals("1000,5 KWH 1000 0,0999", rec.getAtt_MENGE() + " " + rec.getAtt_EINHEIT() + " " + rec.getAtt_POS_BETR() + " " + rec.getAtt_BER_PREIS());
		// The MR list has length 0 because the receiver header has no row. ZPT takes DE0001 from
		// the delivery-address row, and the tax amount "190,00" becomes 190.
		assertEquals("9900000000001 0 DE0001 190", inv.getElems_INVC_PARTY_MS()[0].getAtt_ID() + " " + inv.getElems_INVC_PARTY_MR().length + " "
				+ inv.getElems_INVC_PARTY_DP()[0].getAtt_ZPT() + " " + inv.getElems_INVC_STEUER_SUM()[0].getAtt_ST_BETR());
	}

	@Test
	void pipeSeparatorWithTwoFilesAndQuotedPartyName(@TempDir Path dir) throws Exception {
		// The invoice row fills only six cells, the sender name is quoted, and the position header
		// is followed by an empty line instead of positions.
		String file = FILE_AND_INVOIC_HEAD
				+ row("2.8a", "1", "R4711", "Handelsrechnung", "Original", "01.03.2026")
				+ "* Absender-ID;ID-Typ\n"
				+ row("9900000000001", "293", "\"Netz; GmbH\"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")
				+ POS_HEAD + "\n"; // no position rows
		// replace changes every ';', including the one inside the quotes, so the quoted name
		// becomes "Netz| GmbH" while | is the configured separator.
		ECOUNT_DATEN ed = ECOUNT_XMLHandlerTest.run(dir, "INVCC", "FILTER=INVCC\ncsvSeparator=|\n",
				(file + file).replace(';', '|').getBytes(StandardCharsets.ISO_8859_1));
		// The file header of the second copy starts a second EDIFACT.
		assertEquals(2, ed.getElems_EDIFACT().length);
		// The quotes are removed and the separator inside them stays part of the name.
		assertEquals("Netz| GmbH", ed.getElems_EDIFACT()[1].getElems_INVOIC()[0].getElems_INVC_PARTY_MS()[0].getAtt_NAME());
	}
}
