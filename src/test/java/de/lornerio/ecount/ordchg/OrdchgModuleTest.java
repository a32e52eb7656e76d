/*
 * Runs ORDCHG interchanges through ORDCHG_MessageHandler into ECOUNT XML, writes them back with
 * the SLPASP or BDEW ORDCHG export filter, and parses the output again. Two flags passed to read()
 * choose whether a handler takes SLPASP or ORDCHG; each call sets one. Every test makes its own
 * application context in a temporary directory. Parse errors gather in a list that read() never
 * checks; the tests assert on it themselves, including one that expects two reported version
 * errors.
 */
package de.lornerio.ecount.ordchg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.exportfilter.ExportFilter_SLPASP;
import de.lornerio.ecount.ordchg.ordchg.ExportFilter_ORDCHG;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_Version;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.ORDCHG;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.ecount.xml.SLPASP_LIN;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.I_ExportFilter;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ORDCHG module: EDIFACT through ORDCHG_MessageHandler (created as ORDCHG_ModuleDescriptor does,
 * with the licence flags it read) into ECOUNT XML, back to EDIFACT through ExportFilter_SLPASP/SLPASP_Writer
 * (SLPASP, D07A) or ExportFilter_ORDCHG/ORDCHG_Writer (BDEW ORDCHG, D20B), and the written file parses again.
 */
class OrdchgModuleTest {

	/**
	 * An SLPASP message inside an ORDCHG envelope, release D07A with version DVGW17. Tests swap
	 * the version and the BGM reference through replace. UNT+17 counts its segments.
	 */
	private static final String EDI = "UNA:+.? 'UNB+UNOC:3+9870000000001:502+9870000000002:502+261217:0100+REF1'"
		+ "UNH+1+ORDCHG:D:07A:UN:DVGW17'BGM+SYN::332+SLPASP0001'DTM+Z05:0:805'DTM+137:202610010600:203'"
		+ "DTM+Z01:202610010600202610020600:719'RFF+Z13:70301'NAD+MS+9870000000001::332'NAD+MR+9870000000002::332'"
		+ "LIN+1++:Z01::332'IMD+H'PCD+Z01:50'PAC++Z01'QTY+Z03:100:KW1'DTM+2:202610010600202610020600:719'LOC+Z07+MG1::332'"
		+ "UNS+S'UNT+17+1'UNZ+1+REF1'";

	/**
	 * Shared by every read() of one test; an unknown version lands here, and reading goes on.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	private EDIFACT read(I_ApplicationService ctx, String edi, boolean slpasp, boolean ordchg) throws Exception {
		// Each message descriptor gets a handler with fresh empty properties and the two flags
		// unchanged.
		EDIFACT ediElem = ModuleTestSupport.read(ctx, ORDCHG_MessageDescriptorManager.getInstance(ctx), edi, errors, (e, file, md) ->
			new ORDCHG_MessageHandler(ctx, e, file, md, new DefaultTreeProperties(null, null), slpasp, ordchg).initListeners(md));
		ediElem.elementComplete();
		return ediElem;
	}

	private static String write(I_ApplicationService ctx, I_ExportFilter filter, EDIFACT data) throws Exception {
		// Every property lookup yields null, and no progress monitor is passed.
		return ModuleTestSupport.write(filter, data, ctx, "REF9", p -> null, null);
	}

	@Test
	void slpaspIntoXmlAndBackToEdifact(@TempDir Path dir) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(dir);
		SLPASP slpasp = read(ctx, EDI, true, false).getElems_SLPASP()[0];
		assertEquals(List.of(), errors);
		assertEquals("9870000000001", slpasp.getAtt_SENDER_ID());
		SLPASP_LIN lin = slpasp.getElems_SLPASP_LIN()[0];
		assertEquals("Z01", lin.getElems_SLPASP_PAC()[0].getAtt_PAC());

		// The writer takes the enclosing EDIFACT element, reached by casting the message's parent;
		// every SLPASP version is allowed.
		String written = write(ctx, new ExportFilter_SLPASP(SLPASP_Version.values()), (EDIFACT) slpasp.getParent());
		assertTrue(written.contains("ORDCHG:D:07A:UN:DVGW17'BGM+SYN::332+SLPASP0001'"), written);
		assertTrue(written.contains("RFF+Z13:70301'"), written);
		assertTrue(written.contains("LIN+1++:Z01::332'IMD+H'PCD+Z01:50'PAC++Z01'QTY+Z03:100:KW1'"), written);
		assertTrue(written.contains("LOC+Z07+MG1::332'"), written);

		// The file written with the SLPASP flag parses again; the receiver comes from NAD+MR.
		SLPASP again = read(ctx, written, true, false).getElems_SLPASP()[0];
		assertEquals(List.of(), errors);
		assertEquals("9870000000002", again.getAtt_EMPFAENGER_ID());
		assertEquals(1, again.getElems_SLPASP_LIN().length);
	}

	/** An unknown SLPASP or ORDCHG version is reported as an error of that message, and reading goes on. */
	@Test
	void unknownVersionIsReported(@TempDir Path dir) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(dir);
		// The version alone is changed to DVGW99 and read with the SLPASP flag.
		read(ctx, EDI.replace("DVGW17", "DVGW99"), true, false);
		// The second read uses version 9.9 and reference ORDCHG0001 with the ORDCHG flag. Its
		// error follows the first, which the index checks below rely on.
		read(ctx, EDI.replace("DVGW17", "9.9").replace("SLPASP0001", "ORDCHG0001"), false, true);
		assertEquals(2, errors.size());
		assertTrue(errors.get(0).getMessage().contains("Unsupported SLPASP version DVGW99"), errors.toString());
		assertTrue(errors.get(1).getMessage().contains("Unsupported ORDCHG version 9.9"), errors.toString());
	}

	@Test
	void bdewOrdchgIntoXmlAndBackToEdifact(@TempDir Path dir) throws Exception {
		I_ApplicationService ctx = ModuleTestSupport.context(dir);
		// A BDEW ORDCHG, release D20B version 1.1, with an order reference RFF+ON and a contact
		// given by CTA and COM.
		ORDCHG ordchg = read(ctx, "UNA:+.? 'UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
			+ "UNH+1+ORDCHG:D:20B:UN:1.1'BGM+Z51+ORDCHG0001+1'DTM+137:202610010600?+00:303'"
			+ "RFF+ON:AUF1'RFF+Z13:39000'NAD+MS+9900000000001::293'CTA+IC+:Herr X'COM+x@y.de:EM'NAD+MR+9900000000002::293'"
			+ "UNS+S'UNT+11+1'UNZ+1+REF1'", false, true).getElems_ORDCHG()[0];
		assertEquals(List.of(), errors);
		assertEquals("1.1", ordchg.getAtt_VERSION());
		assertEquals("9900000000001", ordchg.getAtt_SENDER_ID());
		assertEquals("9900000000002", ordchg.getAtt_EMPFAENGER_ID());
		// BGM_REF and ANSP_MAIL are read through the generic attribute lookup by name.
		assertEquals("ORDCHG0001", ordchg.getAttribute("BGM_REF"));
		assertEquals("x@y.de", ordchg.getAttribute("ANSP_MAIL"));

		String written = write(ctx, new ExportFilter_ORDCHG(), (EDIFACT) ordchg.getParent());
		assertTrue(written.contains("UNH+1+ORDCHG:D:20B:UN:1.1'BGM+Z51+ORDCHG0001+1'"), written);
		// The order reference and both contact segments must be written back unchanged.
		assertTrue(written.contains("RFF+ON:AUF1'RFF+Z13:39000'NAD+MS+9900000000001::293'CTA+IC+:Herr X'COM+x@y.de:EM'"), written);

		ORDCHG again = read(ctx, written, false, true).getElems_ORDCHG()[0];
		assertEquals(List.of(), errors);
		// The check identifier 39000 comes back from RFF+Z13.
		assertEquals("39000", again.getAtt_PRUEF_IDENTIFIKATOR());
		assertEquals("9900000000002", again.getAtt_EMPFAENGER_ID());
	}
}
