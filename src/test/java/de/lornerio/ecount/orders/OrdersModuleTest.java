/*
 * Reads ORDERS interchanges in the D07A and D09B directories into ECOUNT XML and checks the
 * attributes that come out. Most tests then write the tree back to EDIFACT with the matching
 * export filter, check the segments, and read the written text again. Every read goes through
 * read(), which puts a handler on the message descriptor, either directly or via a HandlerFactory
 * called when BGM completes. A test's reads share ctx, which is set up fresh before each test, and
 * the errors list, which collects across all reads of one test.
 */
package de.lornerio.ecount.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.orders.nomint.ExportFilter_NOMINT;
import de.lornerio.ecount.orders.nomint.NOMINT_MessageHandler;
import de.lornerio.ecount.orders.nomint.NOMINT_VER;
import de.lornerio.ecount.orders.orders.ORDERS_ExportFilter;
import de.lornerio.ecount.orders.orders.ORDERS_Version;
import de.lornerio.ecount.orders.schedl.SCHEDL_ExportFilter;
import de.lornerio.ecount.orders.schedl.SCHEDL_MessageHandler;
import de.lornerio.ecount.orders.tranot.TRANOT_MessageHandler;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.NOMINT;
import de.lornerio.ecount.xml.ORDERS;
import de.lornerio.ecount.xml.SCHEDL;
import de.lornerio.ecount.xml.TRANOT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactLicenseException;
import de.lornerio.edifact.gui.I_ExportFilter;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.xml.XMLException;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ORDERS module: SCHEDL and NOMINT (D07A) go through the sub-type handler into ECOUNT XML, back to
 * EDIFACT through the export filter and writer, and the written file parses again; so does BDEW
 * ORDERS (D09B), which first goes through the ORDERS_MessageHandler dispatcher up to its licence check;
 * TRANOT (D07A, read only) is read into ECOUNT XML. Each handler is created on BGM as ORDERS_MessageHandler
 * does after its licence check (a null factory reads through the dispatcher itself).
 */
class OrdersModuleTest {

	/**
	 * The UNA service string sets the separators (':' component, '+' element, '.' decimal, '?'
	 * release, '' terminator) and is followed by the interchange header; tests append UNH to UNZ
	 * after it.
	 */
	private static final String UNB = "UNA:+.? 'UNB+UNOC:3+9870000000001:502+9870000000002:502+261217:0100+REF1'";

	/**
	 * Builds a sub-type handler once BGM is complete, so the call has the message started, the
	 * finished UNH segment and the BGM segment; read() wraps an XMLException thrown here in an
	 * EdifactException.
	 */
	private interface HandlerFactory {
		void create(I_ApplicationService ctx, EDIFACT ediElem, IEDIFACT_FileData file, MessageDescriptor md, MessageData current,
				SegmentData unh, SegmentData bgm) throws EdifactException, XMLException;
	}

	/**
	 * The handler is built with two empty tree property sets; the lambda neither returns nor
	 * stores the new instance.
	 */
	private static final HandlerFactory SCHEDL_HANDLER = (ctx, e, f, md, m, unh, bgm) -> new SCHEDL_MessageHandler(ctx, e, f, md,
		new DefaultTreeProperties(null, null), new DefaultTreeProperties(null, null), m, unh, bgm);

	private static final HandlerFactory NOMINT_HANDLER = (ctx, e, f, md, m, unh, bgm) -> new NOMINT_MessageHandler(ctx, e, f, md,
		new DefaultTreeProperties(null, null), new DefaultTreeProperties(null, null), m, unh, bgm);

	private static final HandlerFactory TRANOT_HANDLER = (ctx, e, f, md, m, unh, bgm) -> new TRANOT_MessageHandler(ctx, e, f, md,
		new DefaultTreeProperties(null, null), new DefaultTreeProperties(null, null), m, unh, bgm);

	/**
	 * Written fully qualified because the simple name ORDERS_MessageHandler in this package is the
	 * dispatcher used in read(); this one takes a single property set plus locators built from the
	 * same file and descriptor.
	 */
	private static final HandlerFactory ORDERS_HANDLER = (ctx, e, f, md, m, unh, bgm) -> new de.lornerio.ecount.orders.orders.ORDERS_MessageHandler(
		ctx, e, f, md, new DefaultTreeProperties(null, null), m, unh, bgm, new ORDERS_Locators(f, md));

	/**
	 * Replaced before each test by a context rooted in a new temporary directory.
	 */
	private I_ApplicationService ctx;

	/**
	 * Shared by every read in one test, so a test that expects an error must remove it before
	 * later reads assert an empty list.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	@BeforeEach
	void context(@TempDir Path dir) throws Exception {
		ctx = ModuleTestSupport.context(dir);
	}

	/**
	 * With a null factory the dispatcher is installed and picks the handler itself; otherwise
	 * three listeners record the started message and the UNH segment, then call the factory when
	 * BGM completes.
	 */
	private EDIFACT read(String edi, HandlerFactory factory) throws Exception {
		EDIFACT ediElem = ModuleTestSupport.read(ctx, ORDERS_MessageDescriptorManager.getInstance(ctx), edi, errors, (e, file, md) -> {
			if (factory == null) {
				new ORDERS_MessageHandler(ctx, e, file, md, new DefaultTreeProperties(null, null)).initListeners(md);
				return;
			}
			// One-element arrays let the listener lambdas store values that the BGM listener reads
			// later; UNH completes before BGM, so unh[0] is set by the time the factory runs.
			MessageData[] current = new MessageData[1];
			SegmentData[] unh = new SegmentData[1];
			md.addMessageListener(new MessageListener() {
				public void messageStarted(MessageData m) { current[0] = m; }
				public void messageComplete(MessageData m) { }
			});
			md.getSegment("UNH").addSegmentCompleteListener(d -> unh[0] = d);
			md.getSegment("BGM").addSegmentCompleteListener(bgm -> {
				try {
					factory.create(ctx, e, file, md, current[0], unh[0], bgm);
				} catch (XMLException x) {
					throw new EdifactException(x);
				}
			});
		});
		// Closes the root element after parsing, before the messages are read from it.
		ediElem.elementComplete();
		return ediElem;
	}

	private String write(I_ExportFilter filter, EDIFACT data) throws Exception {
		// Writes with interchange reference REF9 and a parameter lookup that answers null for
		// every key.
		return ModuleTestSupport.write(filter, data, ctx, "REF9", p -> null, null);
	}

	/** Times in UTC (DTM+Z05 offset 0), one line in winter and one in summer: written back at the same instants. */
	@Test
	void schedlIntoXmlAndBackToEdifact() throws Exception {
		// The document date uses format 203; the Z01 period uses format 719, which joins start and
		// end, here 2013-12-01 05:00 to 2014-06-01 06:00.
		String times = "DTM+137:201312011000:203'DTM+Z01:201312010500201406010600:719'";
		// The winter line covers 05:00 to 07:00 on 2013-12-01 with 150 in unit KW1; the summer
		// line covers 04:00 to 06:00 on 2014-06-01 with 80.
		String winter = "LOC+Z19+DE0001::332'DTM+2:201312010500201312010700:719'QTY+Z02:150:KW1'";
		String summer = "LOC+Z19+DE0002::332'DTM+2:201406010400201406010600:719'QTY+Z02:80:KW1'";
		// UNT+18 counts UNH through UNT: UNH, BGM, three DTM, two NAD, RFF, two groups of LIN,
		// LOC, DTM and QTY, UNS and UNT.
		EDIFACT edifact = read(UNB + "UNH+1+ORDERS:D:07A:UN:4.4'BGM+AAG::332+SCHEDL0001'DTM+Z05:0:805'" + times
			+ "NAD+MS+9870000000001::332'NAD+MR+9870000000002::332'RFF+Z13:70027'"
			+ "LIN+1'" + winter + "LIN+2'" + summer + "UNS+S'UNT+18+1'UNZ+1+REF1'", SCHEDL_HANDLER);
		assertEquals(List.of(), errors);
		SCHEDL schedl = edifact.getElems_SCHEDL()[0];
		assertEquals("SCHEDL0001", schedl.getAtt_DOC_ID());
		assertEquals("4.4", schedl.getAtt_VERSION());
		// Each LIN group with its LOC becomes one ZAEHLPUNKT.
		assertEquals(2, schedl.getElems_ZAEHLPUNKT().length);
		LINIE lin = schedl.getElems_ZAEHLPUNKT()[0].getElems_LINIE()[0];
		// The EDIFACT unit KW1 is stored as kWh/h, and the two-hour range 05:00 to 07:00 yields
		// two LG_WERT entries.
		assertEquals("kWh/h", lin.getElems_LASTGANG()[0].getAtt_EINHEIT());
		assertEquals(2, lin.getElems_LASTGANG()[0].getElems_LG_WERT().length);

		String written = write(new SCHEDL_ExportFilter(), edifact);
		// Identical time strings after the round trip show that offset 0 is kept and no
		// summer-time shift is applied.
		assertTrue(written.contains("BGM+AAG::332+SCHEDL0001'DTM+Z05:0:805'" + times), written);
		assertTrue(written.contains("LIN+1'" + winter + "LIN+2'" + summer), written);

		// The second read appends to the same errors list, so it still has to be empty here.
		SCHEDL again = read(written, SCHEDL_HANDLER).getElems_SCHEDL()[0];
		assertEquals(List.of(), errors);
		assertEquals("9870000000002", again.getAtt_EMPFAENGER_ID());
	}

	@Test
	void nomintIntoXmlAndBackToEdifact() throws Exception {
		// UNT+16 counts UNH, BGM, DTM 137, DTM Z01, two RFF, DTM 171, two NAD, LIN, LOC, DTM, QTY,
		// NAD+ZES, UNS and UNT.
		EDIFACT edifact = read(UNB + "UNH+1+ORDERS:D:07A:UN:4.6'BGM+01G::332+NOMINT0001'DTM+137:202610011000:203'"
			+ "DTM+Z01:202610010600202610020600:719'RFF+Z13:70030'RFF+AGO:ORDER0001'DTM+171:202609301200:203'"
			+ "NAD+ZSH+9870000000001::332'NAD+ZSO+9870000000002::332'"
			+ "LIN+1'LOC+Z19+DE0001::332'DTM+2:202610010600202610010700:719'QTY+Z02:150:KW1'NAD+ZES+9870000000003::332'"
			+ "UNS+S'UNT+16+1'UNZ+1+REF1'", NOMINT_HANDLER);
		assertEquals(List.of(), errors);
		NOMINT nomint = edifact.getElems_NOMINT()[0];
		assertEquals("NOMINT0001", nomint.getAtt_DOC_ID());
		assertEquals("ORDER0001", nomint.getAtt_DOC_REF());
		assertEquals("01G", nomint.getAtt_MSG_TYPE());
		// The label packs the point from LOC and the ZES party, each with its code list, into one
		// semicolon-separated string.
		assertEquals("NOMINT;NKP=DE0001,332;ZES=9870000000003,332", nomint.getElems_ZAEHLPUNKT()[0].getAtt_BEZEICHNUNG());

		String written = write(new ExportFilter_NOMINT(NOMINT_VER.V46), edifact);
		assertTrue(written.contains("ORDERS:D:07A:UN:4.6'BGM+01G::332+NOMINT0001'"), written);
		assertTrue(written.contains("LOC+Z19+DE0001::332'"), written);
		assertTrue(written.contains("QTY+Z02:150:KW1'NAD+ZES+9870000000003::332'"), written);
		// The reference date read as DTM+171 at 12:00 is written as DTM+9 at 10:00, two hours
		// earlier.
		assertTrue(written.contains("RFF+AGO:ORDER0001'DTM+9:202609301000:203'"), written);

		NOMINT again = read(written, NOMINT_HANDLER).getElems_NOMINT()[0];
		assertEquals("01G", again.getAtt_MSG_TYPE());
		// Takes the ZES id out of the label: "...;ZES=9870000000003,332" splits to
		// "9870000000003,332" and then to "9870000000003".
		assertEquals("9870000000003", again.getElems_ZAEHLPUNKT()[0].getAtt_BEZEICHNUNG().split("ZES=")[1].split(",")[0]);
	}

	/** A point label with an empty entry and a party without code list: the point and the party are still written. */
	@Test
	void nomintLabelWithEmptyEntryAndPartyWithoutCodeList() throws Exception {
		EDIFACT edifact = read(UNB + "UNH+1+ORDERS:D:07A:UN:4.6'BGM+01G::332+NOMINT0001'DTM+137:202610011000:203'"
			+ "DTM+Z01:202610010600202610020600:719'RFF+Z13:70030'NAD+ZSH+9870000000001::332'NAD+ZSO+9870000000002::332'"
			+ "LIN+1'LOC+Z19+DE0001::332'DTM+2:202610010600202610010700:719'QTY+Z02:150:KW1'"
			+ "UNS+S'UNT+13+1'UNZ+1+REF1'", NOMINT_HANDLER);
		// The doubled ';' gives an empty entry, and the ZES entry has no ",332", so the expected
		// NAD+ZES below carries no code list.
		edifact.getElems_NOMINT()[0].getElems_ZAEHLPUNKT()[0].setAtt_BEZEICHNUNG("NOMINT;;NKP=DE0001,332;ZES=9870000000003");
		String written = write(new ExportFilter_NOMINT(NOMINT_VER.V46), edifact);
		assertTrue(written.contains("LOC+Z19+DE0001::332'"), written);
		assertTrue(written.contains("QTY+Z02:150:KW1'NAD+ZES+9870000000003'"), written);
	}

	/** A NOMINT without sender id type is refused with an error that names the missing type. */
	@Test
	void nomintWithoutSenderIdTypeIsReported() throws Exception {
		EDIFACT edifact = read(UNB + "UNH+1+ORDERS:D:07A:UN:4.6'BGM+01G::332+NOMINT0001'DTM+137:202610011000:203'"
			+ "DTM+Z01:202610010600202610020600:719'RFF+Z13:70030'NAD+ZSH+9870000000001::332'NAD+ZSO+9870000000002::332'"
			+ "LIN+1'LOC+Z19+DE0001::332'DTM+2:202610010600202610010700:719'QTY+Z02:150:KW1'"
			+ "UNS+S'UNT+13+1'UNZ+1+REF1'", NOMINT_HANDLER);
		// The export filter is expected to throw on the missing id type instead of writing the
		// message.
		edifact.getElems_NOMINT()[0].setAtt_ABSENDER_ID_TYP(null);
		EdifactException e = assertThrows(EdifactException.class, () -> write(new ExportFilter_NOMINT(NOMINT_VER.V46), edifact));
		assertTrue(e.getMessage().contains("ID-Typ f\u00fcr Absender/Empf\u00e4nger fehlt"), e.getMessage());
	}

	@Test
	void bdewOrdersIntoXmlAndBackToEdifact() throws Exception {
		// "?+00" uses the release character so the '+' of the UTC offset is not read as an element
		// separator; the parties use code list 293.
		String edi = "UNA:+.? 'UNB+UNOC:3+9900000000001:500+9900000000002:500+261217:0100+REF1'"
			+ "UNH+1+ORDERS:D:09B:UN:1.3'BGM+Z08+ORDERS0001'DTM+137:202610010600?+00:303'"
			+ "RFF+Z13:17004'NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'"
			+ "LIN+1+Z64'PIA+5+1-1?:1.29.0:SRW'UNS+S'UNT+10+1'UNZ+1+REF1'";
		// The dispatcher takes BGM Z08 as a BDEW ORDERS type and stops only at the licence check.
		read(edi, null);
		// The dispatcher run is expected to produce exactly one error, the licence exception, and
		// no ORDERS result is checked.
		assertEquals(1, errors.size());
		// Removing the licence error empties the shared list so the later assertEquals(List.of(),
		// errors) checks hold.
		assertTrue(errors.remove(0) instanceof EdifactLicenseException);

		ORDERS orders = read(edi, ORDERS_HANDLER).getElems_ORDERS()[0];
		assertEquals(List.of(), errors);
		assertEquals("17004", orders.getAtt_PRUEF_IDENTIFIKATOR());
		assertEquals("9900000000002", orders.getAtt_RECEIVER_ID());
		assertEquals("ORDERS0001", orders.getAttribute("BGM_REF"));
		// The release character in PIA "1-1?:1.29.0" keeps the colon, so the OBIS attribute reads
		// "1-1:1.29.0".
		assertEquals("1-1:1.29.0", orders.getElems_ORDERS_POS()[0].getAttribute("OBIS"));

		// The filter is given only version 1.3; the root EDIFACT element is reached through the
		// ORDERS element's parent.
		String written = write(new ORDERS_ExportFilter(new ORDERS_Version[] { ORDERS_Version.V13 }), (EDIFACT) orders.getParent());
		assertTrue(written.contains("UNH+1+ORDERS:D:09B:UN:1.3'BGM+Z08+ORDERS0001'"), written);
		assertTrue(written.contains("RFF+Z13:17004'NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'"), written);
		assertTrue(written.contains("LIN+1+Z64'PIA+5+1-1?:1.29.0:SRW'"), written);

		ORDERS again = read(written, ORDERS_HANDLER).getElems_ORDERS()[0];
		assertEquals(List.of(), errors);
		assertEquals("Z64", again.getElems_ORDERS_POS()[0].getAttribute("TYP"));
		assertEquals("VDEW", again.getAttribute("SENDER_ID_TYP"));
	}

	@Test
	void tranotIntoXml() throws Exception {
		// UNT+13 counts UNH, BGM, DTM, RFF, two NAD, LIN, LOC, DTM, QTY, NAD+ZOA, UNS and UNT.
		TRANOT tranot = read(UNB + "UNH+1+ORDERS:D:07A:UN:5.8'BGM+X01::332+TRANOT0001'DTM+137:202610011000:203'"
			+ "RFF+Z13:70051'NAD+MS+9870000000001::332'NAD+MR+9870000000002::332'"
			+ "LIN+1'LOC+Z19+DE0001::332'DTM+2:202610010600202610010700:719'QTY+Z02:150:KW1'NAD+ZOA+9870000000003::332'"
			+ "UNS+S'UNT+13+1'UNZ+1+REF1'", TRANOT_HANDLER).getElems_TRANOT()[0];
		assertEquals(List.of(), errors);
		assertEquals("TRANOT0001", tranot.getAtt_DOC_ID());
		// The TRANOT label holds only the ZOA party with its code list, with no point entry.
		assertEquals("TRANOT;ZOA=9870000000003,332", tranot.getElems_ZAEHLPUNKT()[0].getAtt_BEZEICHNUNG());
		// toPlainString gives "150" without an exponent, whatever the scale of the BigDecimal.
		assertEquals("150", tranot.getElems_ZAEHLPUNKT()[0].getElems_LINIE()[0].getElems_LASTGANG()[0].getElems_LG_WERT()[0]
			.getValue$BigDecimal().toPlainString());
	}
}
