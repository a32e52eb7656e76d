/*
 * Checks the IFTSTA module in both directions through ModuleTestSupport. read parses an
 * interchange with an IFTSTA_MessageHandler whose listeners are set on the message descriptor and
 * collects problems in the shared errors list, while ModuleTestSupport.write produces EDIFACT text
 * from an ECOUNT tree through ExportFilter_IFTSTA. Field values are set and checked through
 * IFTSTA_FieldStore accessors rather than through element attributes. Most tests read, write back
 * and read once more, asserting on both the written text and the values parsed the second time.
 * The WIM test uses readAsModule instead, which reports into a list of its own.
 */
package de.lornerio.ecount.iftsta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.exportfilter.ExportFilter_IFTSTA;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_INFOS;
import de.lornerio.ecount.xml.IFTSTA_POS;
import de.lornerio.ecount.xml.IFTSTA_WIM_POS;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EdifactException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * IFTSTA (MaBiS status) both ways, started just behind the module descriptor's licence check: an interchange is
 * read through the handler into ECOUNT XML, and ECOUNT XML is written through the export filter
 * and the writer as an interchange that parses again.
 */
class IftstaRoundTripTest {

	/**
	 * One 2.0c message with a single EQD position; "?+00" is a plus escaped by the release
	 * character ? that UNA declares, so it stays inside the date value.
	 */
	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+IFTSTA:D:18A:UN:2.0c'"
		+ "BGM+Z03+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'"
		+ "EQD+Z01+1'"
		+ "RFF+Z13:21000'"
		+ "RFF+AUU:V1'"
		+ "LOC+172+DE0001234567890123456789012345678::89'"
		+ "DTM+492:202611:610'"
		+ "DTM+334:202612160000?+00:303'"
		+ "STS+Z02++A01:E_0401'"
		+ "UNT+14+1'"
		+ "UNZ+1+REF1'";

	/**
	 * Envelope up to UNH for 2.0e messages; each test appends BGM, PARTIES, its positions, UNT and
	 * UNZ.
	 */
	private static final String HEAD_20E = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF3'"
		+ "UNH+1+IFTSTA:D:18A:UN:2.0e'";

	/**
	 * Document date and both parties, placed after BGM by the 2.0e tests.
	 */
	private static final String PARTIES = "DTM+137:202612170100?+00:303'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'";

	/**
	 * Filled by every read() in a test and never cleared, so each later assertEquals(List.of(),
	 * errors) also covers the earlier reads of that test.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	/**
	 * The factory builds an IFTSTA_MessageHandler with default tree properties and calls
	 * initListeners with the descriptor; its result is what ModuleTestSupport.read receives.
	 */
	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		return ModuleTestSupport.read(ctx, IFTSTA_MessageDescriptorManager.getInstance(ctx), edi, errors,
			(edifact, file, md) -> new IFTSTA_MessageHandler(ctx, edifact, file, md, new DefaultTreeProperties()).initListeners(md));
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		IFTSTA_FieldStore fs = IFTSTA_FieldStore.getInstance(ctx);

		// Checks the BGM document id, the Z13 check id from RFF, the metering point from LOC and
		// the EBD from STS+Z02 of the first position.
		IFTSTA iftsta = read(ctx, EDI).getElems_IFTSTA()[0];
		assertEquals(List.of(), errors);
		assertEquals("DOC1", fs.headerDocId.getAtt(iftsta));
		IFTSTA_POS pos = iftsta.getElems_IFTSTA_POS()[0];
		assertEquals("21000", fs.bodyMaBiS_Pruef.getAtt(pos));
		assertEquals("DE0001234567890123456789012345678", fs.bodyMaBiS_MetPoint.getAtt(pos));
		assertEquals("E_0401", fs.bodyMaBiS_Z02_EBD.getAtt(pos));

		// A tree built from scratch with ids and values other than the input's, so the written
		// text cannot pass by echoing the first read.
		EDIFACT data = new EDIFACT();
		IFTSTA built = data.addElem_IFTSTA();
		fs.headerMsgType.setAtt(built, "Z03");
		fs.headerDocId.setAtt(built, "DOC2");
		fs.headerSenderId.setAtt(built, "9900000000003");
		fs.headerSenderIdTyp.setAtt(built, "BDEW");
		fs.headerReceiverId.setAtt(built, "9900000000004");
		fs.headerReceiverIdTyp.setAtt(built, "BDEW");
		IFTSTA_POS p = built.addElem_IFTSTA_POS();
		fs.bodyMaBiS_PosNr.setAtt(p, "1");
		fs.bodyMaBiS_Pruef.setAtt(p, "21000");
		fs.bodyMaBiS_RefVersion.setAtt(p, "V2");
		fs.bodyMaBiS_MetPoint.setAtt(p, "DE0009999999999999999999999999999");
		fs.bodyMaBiS_BilMonth.setAtt(p, "01.11.2026 00:00");
		fs.bodyMaBiS_ChangeTimestamp.setAtt(p, "16.12.2026 00:00");
		fs.bodyMaBiS_Z02_EBDCode.setAtt(p, "A02");
		fs.bodyMaBiS_Z02_EBD.setAtt(p, "E_0402");
		// Only version V20c is offered to the filter, and the UNH check below expects it; the
		// parameter lookup answers null for every name.
		String written = ModuleTestSupport.write(new ExportFilter_IFTSTA(new IFTSTA_Version[] { IFTSTA_Version.V20c }), data, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		assertTrue(written.contains("IFTSTA:D:18A:UN:2.0c'"), written);
		// Position number 1 is expected as EQD+Z01+1, and the Z02 EBD code and number as
		// STS+Z02++A02:E_0402.
		assertTrue(written.contains("EQD+Z01+1'"), written);
		assertTrue(written.contains("STS+Z02++A02:E_0402'"), written);

		// The written text must parse without adding anything to errors, and the EBD set on the
		// built tree must come back.
		IFTSTA again = read(ctx, written).getElems_IFTSTA()[0];
		assertEquals(List.of(), errors);
		assertEquals("E_0402", fs.bodyMaBiS_Z02_EBD.getAtt(again.getElems_IFTSTA_POS()[0]));
	}

	/** A contact after NAD+MR is the receiver's: it only warns and is not taken as the sender's contact. */
	@Test
	void receiverContactIsNotTheSenderContact(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		IFTSTA_FieldStore fs = IFTSTA_FieldStore.getInstance(ctx);
		// Inserts CTA and COM after NAD+MR, and raises the UNT segment count by two to match the
		// added segments.
		IFTSTA iftsta = read(ctx, EDI.replace("NAD+MR+9900000000002::293'", "NAD+MR+9900000000002::293'CTA+IC+:Receiver'COM+mr@x.de:EM'")
			.replace("UNT+14+1'", "UNT+16+1'")).getElems_IFTSTA()[0];
		assertEquals(List.of(), errors);
		assertNull(fs.headerAnspName.getAtt(iftsta));
		assertNull(fs.headerAnspMail.getAtt(iftsta));
	}

	/** Writes the read interchange back through the export filter in 2.0e. */
	private String writeBack(I_ApplicationService ctx, EDIFACT data) throws Exception {
		return ModuleTestSupport.write(new ExportFilter_IFTSTA(new IFTSTA_Version[] { IFTSTA_Version.V20e }), data, ctx,
			"REF4", param -> null, new DummyProgressMonitor());
	}

	/** The EBD numbers the MSCONS_TR reply puts into STS+Z03 (E_0063) and STS+Z04 (E_0058, E_0057). */
	@Test
	void mabisStatusWithTheEbdNumbersOfTheMsconsReply(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		IFTSTA_FieldStore fs = IFTSTA_FieldStore.getInstance(ctx);
		// Both EQD positions use the same reference, location and date segments; only their STS
		// segments differ.
		String pos = "RFF+Z13:21003'RFF+AUU:20261001000000?+00'LOC+172+DE0001234567890123456789012345678'"
			+ "DTM+492:202609:610'DTM+334:202612160000?+00:303'";
		// Position 1 carries STS+Z03 and STS+Z04 and position 2 only STS+Z04, so the read-back can
		// tell whether the second Z04 lands in the second position and not beside the first.
		String edi = HEAD_20E + "BGM+Z03+DOC3'" + PARTIES
			+ "EQD+Z01+1'" + pos + "STS+Z03+Z08+A02:E_0063'STS+Z04+A01:E_0058'"
			+ "EQD+Z01+2'" + pos + "STS+Z04+A02:E_0057'"
			+ "UNT+21+1'UNZ+1+REF3'";

		EDIFACT read = read(ctx, edi);
		assertEquals(List.of(), errors);
		String written = writeBack(ctx, read);
		// Both status segments of position 1 must come out next to each other and in input order.
		assertTrue(written.contains("STS+Z03+Z08+A02:E_0063'STS+Z04+A01:E_0058'"), written);
		assertTrue(written.contains("STS+Z04+A02:E_0057'"), written);

		// Reading the written text again must yield the Z03 EBD in the first position and one Z04
		// EBD in each position.
		IFTSTA_POS[] again = read(ctx, written).getElems_IFTSTA()[0].getElems_IFTSTA_POS();
		assertEquals(List.of(), errors);
		assertEquals("E_0063", fs.bodyMaBiS_Z03_EBD.getAtt(again[0]));
		assertEquals("E_0058", fs.bodyMaBiS_Z04_EBD.getAtt(again[0]));
		assertEquals("E_0057", fs.bodyMaBiS_Z04_EBD.getAtt(again[1]));
	}

	/**
	 * Two positions with STS+Z41 and their quantities per period: the writer's own QTY+136 (infoTarifstufe)
	 * in the EFI+:Z02 it writes there, read as the editor reads it without a warning, and written back.
	 */
	@Test
	void wimStatusZ41WithTariffLevel136(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		IFTSTA_FieldStore fs = IFTSTA_FieldStore.getInstance(ctx);
		// pos1 holds two EFI+:Z02 periods, each with its from and to dates and a QTY+136. Both
		// strings stop inside NAD+Z09, so the name parts appended in edi are left out of the
		// contains checks below.
		String pos1 = "LOC+172+DE0001234567890123456789012345678'STS+Z41'"
			+ "EFI+:Z02'DTM+163:202610010000?+00:303'DTM+164:202611010000?+00:303'QTY+136:1500:KWH'"
			+ "EFI+:Z02'DTM+163:202611010000?+00:303'DTM+164:202612010000?+00:303'QTY+136:1250.5:KWH'NAD+Z09";
		String pos2 = "LOC+172+DE0009876543210987654321098765432'STS+Z41'"
			+ "EFI+:Z02'DTM+163:202610010000?+00:303'DTM+164:202611010000?+00:303'QTY+136:730:KWH'NAD+Z09";
		// BGM+23 instead of Z03, and positions come as CNI groups with STS+Z41 rather than EQD.
		String edi = HEAD_20E + "BGM+23+DOC4'" + PARTIES + "CNI+1'" + pos1 + "+++Mustermann:Max::::Z01'"
			+ "CNI+2'" + pos2 + "+++Musterfrau:Erika::::Z01'UNT+26+1'UNZ+1+REF3'";

		// Its own list, filled through readAsModule's reportsTo; per that helper's own comment,
		// warnings are collected too, so an empty list here means no warning either.
		List<EdifactException> problems = new ArrayList<>();
		EDIFACT read = readAsModule(ctx, edi, problems);
		assertEquals(List.of(), problems);
		String written = writeBack(ctx, read);
		assertTrue(written.contains(pos1), written);
		assertTrue(written.contains(pos2), written);

		// Reuses problems, so it must still be empty after both the first and the second read.
		IFTSTA_WIM_POS[] again = readAsModule(ctx, written, problems).getElems_IFTSTA()[0].getElems_IFTSTA_WIM_POS();
		assertEquals(List.of(), problems);
		// The EFI periods of the first position's WIM status, in input order.
		IFTSTA_INFOS[] infos = again[0].getElems_IFTSTA_WIM_STATUS()[0].getElems_IFTSTA_INFOS();
		// Index 1 is the first position's second period; its quantity keeps the decimal point,
		// 1250.5, as written in QTY.
		assertEquals("136", fs.infoTarifstufe.getAtt(infos[1]));
		assertEquals("1250.5", fs.infoMenge.getAtt(infos[1]));
		// The second position's only period carries 730.
		assertEquals("730", fs.infoMenge.getAtt(again[1].getElems_IFTSTA_WIM_STATUS()[0].getElems_IFTSTA_INFOS()[0]));
	}

	/** Reads edi as the editor does (EDIFACT_Manager, the module's handler), warnings and errors into problems. */
	private static EDIFACT readAsModule(I_ApplicationService ctx, String edi, List<EdifactException> problems) throws Exception {
		// Unlike read(), this passes the handler constructor and the module name "IFTSTA", and
		// every report goes to problems.
		return ModuleTestSupport.readAsModule(ctx, "IFTSTA", IFTSTA_MessageDescriptorManager.getInstance(ctx), IFTSTA_MessageHandler::new, edi,
			ModuleTestSupport.reportsTo(problems));
	}
}
