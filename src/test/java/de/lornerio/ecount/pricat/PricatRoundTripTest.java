/*
 * Parses PRICAT interchanges into ECOUNT XML and writes them back through ExportFilter_PRICAT at
 * version 2.0c, checking fields through PRICAT_FieldStore. Further tests cover a two-message
 * export, balancing-energy prices grouped into LINIE and LASTGANG elements, and the editor's
 * PRICAT_View offering its line-adding menu item. Each read builds a new PRICAT_MessageHandler,
 * and the shared errors list collects problems across all reads of one test. Variants are made by
 * replacing exact substrings of EDI, so those substrings must stay as written.
 */
package de.lornerio.ecount.pricat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.gui_ifc.DummyApplicationService;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_MessageViewer;
import de.lornerio.ecount.gui_ifc.I_WaitStateManager;
import de.lornerio.ecount.pricat.exportfilter.ExportFilter_PRICAT;
import de.lornerio.ecount.pricat.gui.PRICAT_View;
import de.lornerio.ecount.xml.PRICAT;
import de.lornerio.ecount.xml.PRICAT_LIN;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.DummyProgressMonitor;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.I_XmlMenuItem;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PRICAT (price sheet) both ways, started just behind the module descriptor's licence check: an interchange is
 * read through the handler into ECOUNT XML, and ECOUNT XML is written through the export filter
 * and the writer as an interchange that parses again.
 */
class PricatRoundTripTest {

	/**
	 * Base message with one price group: PGI, one LIN with article number and type, and one PRI
	 * with price 12.5. Other tests find their splice points by the exact text of these segments.
	 */
	private static final String EDI = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
		+ "UNH+1+PRICAT:D:20B:UN:2.0c'"
		+ "BGM+Z32+DOC1'"
		+ "DTM+137:202612170100?+00:303'"
		+ "DTM+157:202701010000?+00:303'"
		+ "RFF+Z13:27002'"
		+ "NAD+MS+9900000000001::293'"
		+ "NAD+MR+9900000000002::293'"
		+ "CUX+2:EUR:8'"
		+ "PGI+Z01'"
		+ "LIN+1++9990001000128:Z01'"
		+ "PRI+CAL:12.5'"
		+ "UNT+13+1'"
		+ "UNZ+1+REF1'";

	private final List<EdifactException> errors = new ArrayList<>();

	private EDIFACT read(I_ApplicationService ctx, String edi) throws Exception {
		// The lambda gets the parsed EDIFACT element, file and descriptor from
		// ModuleTestSupport.read. It returns a handler whose listeners are set up from that
		// descriptor before it is used.
		return ModuleTestSupport.read(ctx, PRICAT_MessageDescriptorManager.getInstance(ctx), edi, errors,
			(edifact, file, md) -> new PRICAT_MessageHandler(ctx, edifact, file, md, new DefaultTreeProperties()).initListeners(md));
	}

	@Test
	void interchangeIsReadIntoEcountXmlAndWrittenBack(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		PRICAT_FieldStore fs = PRICAT_FieldStore.getInstance(ctx);

		PRICAT pricat = read(ctx, EDI).getElems_PRICAT()[0];
		assertEquals(List.of(), errors);
		assertEquals("27002", fs.headerRffPruef.getAtt(pricat));
		PRICAT_LIN lin = pricat.getElems_PRICAT_LIN()[0];
		assertEquals("9990001000128", fs.linAnr.getAtt(lin));
		// compareTo equal to 0 ignores scale, so the check passes whether getNumber yields 12.5 or
		// 12.50.
		assertEquals(0, new BigDecimal("12.5").compareTo(fs.priBerechnungspreis.getNumber(lin)));

		EDIFACT data = new EDIFACT();
		PRICAT built = data.addElem_PRICAT();
		fs.headerBgmCode.setAtt(built, "Z32");
		fs.headerBgmId.setAtt(built, "DOC2");
		fs.headerRffPruef.setAtt(built, "27002");
		// The validity date is set in display form, day.month.year hours:minutes, rather than in
		// the EDIFACT DTM form.
		fs.headerDtmPreisblattGueltig.setAtt(built, "01.01.2027 00:00");
		fs.headerNadSenderId.setAtt(built, "9900000000003");
		fs.headerNadSenderIdTyp.setAtt(built, "BDEW");
		fs.headerNadReceiverId.setAtt(built, "9900000000004");
		fs.headerNadReceiverIdTyp.setAtt(built, "BDEW");
		PRICAT_LIN l = built.addElem_PRICAT_LIN();
		fs.linPGI.setAtt(l, "Z01");
		fs.linPos.setAtt(l, "1");
		fs.linArtikelTyp.setAtt(l, "Z01");
		fs.linAnr.setAtt(l, "9990001000128");
		// The price is entered with a decimal comma. The assert below expects "PRI+CAL:3.25", the
		// decimal point the UNA line sets.
		fs.priBerechnungspreis.setAtt(l, "3,25");
		String written = ModuleTestSupport.write(new ExportFilter_PRICAT(new PRICAT_Version[] { PRICAT_Version.V20c }), data, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		assertTrue(written.contains("PRICAT:D:20B:UN:2.0c'"), written);
		assertTrue(written.contains("LIN+1++9990001000128:Z01'"), written);
		assertTrue(written.contains("PRI+CAL:3.25"), written);

		PRICAT again = read(ctx, written).getElems_PRICAT()[0];
		assertEquals(List.of(), errors);
		assertEquals("9990001000128", fs.linAnr.getAtt(again.getElems_PRICAT_LIN()[0]));
	}

	/** Each message of one export gets its own SG17 with its PGI and LIN, not the first message's. */
	@Test
	void twoMessagesEachGetTheirPriceLines(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		PRICAT_FieldStore fs = PRICAT_FieldStore.getInstance(ctx);
		// Copies the whole message, then renumbers UNH and the UNT reference to 2, renames the
		// document to DOC2 and changes its price to 2.25. That way the second message's output can
		// be told apart from the first.
		String second = EDI.substring(EDI.indexOf("UNH+"), EDI.indexOf("UNZ+")).replace("UNH+1+", "UNH+2+")
			.replace("DOC1", "DOC2").replace("CAL:12.5", "CAL:2.25").replace("UNT+13+1", "UNT+13+2");
		// Inserts the copy just before UNZ and raises the UNZ count to 2.
		EDIFACT data = read(ctx, EDI.replace("UNZ+1+", second + "UNZ+2+"));
		assertEquals(List.of(), errors);
		String written = ModuleTestSupport.write(new ExportFilter_PRICAT(new PRICAT_Version[] { PRICAT_Version.V20c }), data, ctx,
			"REF2", param -> null, new DummyProgressMonitor());
		assertTrue(written.contains("BGM+Z32+DOC2'DTM+137:"), written);
		// Searches only the text after DOC2. The first message's price group carries 12.5, so it
		// cannot satisfy the match.
		assertTrue(written.substring(written.indexOf("DOC2")).contains("PGI+Z01'LIN+1++9990001000128:Z01'PRI+CAL:2.25"), written);

		PRICAT[] again = read(ctx, written).getElems_PRICAT();
		assertEquals(List.of(), errors);
		// again[1] is the second message, and its price must still be 2.25 after the write and
		// second read.
		assertEquals(0, new BigDecimal("2.25").compareTo(fs.priBerechnungspreis.getNumber(again[1].getElems_PRICAT_LIN()[0])));
	}

	/** Balancing energy prices (Z04): a product change within SG17 starts a new LINIE with its own LASTGANG. */
	@Test
	void eachBalancingEnergyProductGetsItsOwnLoadProfile(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		// Template for one price value with its two DTM segments. Only the price in the first
		// component varies between the two lines.
		String value = "PRI+CAL:%s:::1000'DTM+163:202612312300?+00:303'DTM+164:202612312315?+00:303'";
		// Turns the base message into the Z04 variant. It swaps the DTM 157 for a DTM 492, changes
		// the check number to 27001 and inserts a LOC segment between the two party NADs. It also
		// replaces the single price group with PGI+9 and two LIN lines with different article
		// numbers, each followed by its own value.
		String edi = EDI.replace("BGM+Z32+DOC1'", "BGM+Z04+DOC1'").replace("DTM+157:202701010000?+00:303'", "DTM+492:202701:610'")
			.replace("RFF+Z13:27002'", "RFF+Z13:27001'").replace("::293'NAD+MR", "::293'LOC+231+10YDE-EON------1'NAD+MR")
			.replace("PGI+Z01'LIN+1++9990001000128:Z01'PRI+CAL:12.5'UNT+13+1'",
				"PGI+9'LIN+1++9990001000128:Z01'" + value.formatted("1.5") + "LIN+2++9990001000136:Z01'" + value.formatted("2.5") + "UNT+19+1'");
		PRICAT pricat = read(ctx, edi).getElems_PRICAT()[0];
		assertEquals(List.of(), errors);
		LINIE[] linien = pricat.getElems_LINIE();
		// The two different article numbers inside one price group give two LINIE elements rather
		// than one.
		assertEquals(2, linien.length);
		for (int i = 0; i < 2; i++) {
			LG_WERT[] werte = linien[i].getElems_LASTGANG()[0].getElems_LG_WERT();
			assertEquals(1, werte.length);
			// String concatenation runs left to right. For i=0, i + 1 is the int 1 and adding ".5"
			// gives "1.5"; for i=1 it gives "2.5". Each LINIE holds exactly the value of its own
			// LIN.
			assertEquals(0, new BigDecimal(i + 1 + ".5").compareTo(werte[0].getValue$BigDecimal()));
		}
	}

	/** The editor's PRICAT view offers to add price sheet lines once it shows a Preisblatt BGM code (Z64, PI 27003). */
	@Test
	void editorOffersLinesForAPreisblattCode(@TempDir Path tmp) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(tmp);
		// Changes the BGM code to Z64 and the check number to 27003, the combination the method's
		// comment ties to price sheet lines.
		PRICAT pricat = read(ctx, EDI.replace("BGM+Z32+", "BGM+Z64+").replace("RFF+Z13:27002'", "RFF+Z13:27003'")).getElems_PRICAT()[0];
		assertEquals(List.of(), errors);
		PRICAT_TextResources tr = PRICAT_TextResources.getInstance(ctx);
		// The editor's service: its message viewer and wait states are not used while the view shows data.
		I_ApplicationService editor = new DummyApplicationService(new EcountContextCreatorHandle(), "EDIFACT", new String[] { "-working_dir=" + tmp }, false) {
			@Override
			public I_MessageViewer getMessageViewer() { return null; }
			@Override
			public I_WaitStateManager getWaitStateManager() { return null; }
		};
		// The returned instance is discarded. The call is made for the editor service before
		// PRICAT_View is constructed.
		EDIFACT_TextResources.getInstance(editor);
		// Text resources and field store come from the reading context ctx, while the view itself
		// runs on the editor service.
		PRICAT_View view = new PRICAT_View(editor, tr, PRICAT_FieldStore.getInstance(ctx));
		view.setXmlData(pricat, null);
		Iterator<I_XmlMenuItem> items = view.getContextMenu().getMenuItems();
		AbstractXmlActionMenuItem linAdd = null;
		// Keeps the last menu item whose label for this PRICAT equals the line-adding text. If
		// none matches, linAdd stays null and the final check fails with a NullPointerException
		// rather than an assertion message.
		while (items.hasNext()) {
			I_XmlMenuItem item = items.next();
			if (item instanceof AbstractXmlActionMenuItem && tr.pricatLinAdd.getText().equals(((AbstractXmlActionMenuItem) item).getLabel(pricat))) {
				linAdd = (AbstractXmlActionMenuItem) item;
			}
		}
		assertTrue(linAdd.isActive(pricat));
	}
}
