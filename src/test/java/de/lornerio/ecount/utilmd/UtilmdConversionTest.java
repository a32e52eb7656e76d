/*
 * Checks the UTILMD module. Interchanges are parsed through an EDIFACT_Manager on
 * UTILMD_ModuleDescriptor into UTILMD, UMD_RECORD and detail elements, which are read through
 * UTILMD_FieldStore or generated getters. ExportFilter_UTILMD writes trees in the version set as
 * its first parameter, and most of that output is parsed again. Most tests make variants of S11 by
 * replacing segment text and raising the UNT count, then look for the inserted segments in the
 * written text. writtenBack combines a read, a write and two complaint checks. Reads with the
 * default handler share the errors list, and the "AutoConverter" context name is used where detail
 * groups must land in elements of their own.
 */
package de.lornerio.ecount.utilmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.ModuleTestSupport;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.ecount.gui_ifc.ApplicationServiceWrapper;
import de.lornerio.ecount.utilmd.exportfilter.ExportFilter_UTILMD;
import de.lornerio.ecount.utilmd.exportfilter.ExportFilter_UTILMD2CSV;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.ecount.xml.UTMK;
import de.lornerio.ecount.xml.UTM_LOKATIONEN;
import de.lornerio.edifact.EDIFACT_Manager;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.gui.DummyExportContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * UTILMD both ways: an interchange read through the module's handler into ECOUNT XML, and ECOUNT
 * XML written by ExportFilter_UTILMD / UTILMD_Writer that parses again.
 */
class UtilmdConversionTest {

	/**
	 * One S1.1 message with a single transaction (IDE+24) carrying a start date, a transaction
	 * reason, a location, a check id, one SG8 group and a customer NAD+Z04. UNT+17 matches its 17
	 * segments. Tests splice text in at "CCI+Z30++Z06'" or replace the whole SEQ+Z01 run, then
	 * swap "UNT+17+1'" for the new count.
	 */
	private static final String S11 = "UNA:+.? '"
		+ "UNB+UNOC:3+9900000000001:500+9900000000002:500+251001:1200+REF1'"
		+ "UNH+1+UTILMD:D:11A:UN:S1.1'"
		+ "BGM+E01+DOC1'"
		+ "DTM+137:202510011200?+00:303'"
		+ "NAD+MS+9900000000001::293'"
		+ "CTA+IC+:Max Muster'"
		+ "COM+max@example.org:EM'"
		+ "NAD+MR+9900000000002::293'"
		+ "IDE+24+VORGANG1'"
		+ "DTM+92:202510312300?+00:303'"
		+ "STS+7++E01'"
		+ "LOC+Z16+51238696781'"
		+ "RFF+Z13:55001'"
		+ "SEQ+Z01'"
		+ "QTY+31:4000:KWH'"
		+ "CCI+Z30++Z06'"
		+ "NAD+Z04+++Muster:Max::::Z01+Hauptstr.::1+Berlin++10115+DE'"
		+ "UNT+17+1'"
		+ "UNZ+1+REF1'";

	/**
	 * Filled by the two-argument read and so by writtenBack. Tests that pass their own handler
	 * leave it untouched.
	 */
	private final List<EdifactException> errors = new ArrayList<>();

	private DefaultEcountContext context(Path tmp) throws Exception {
		return context(tmp, "EDIFACT");
	}

	/**
	 * The name goes to the context as given. The detail-group tests pass "AutoConverter" to read
	 * the way the auto converter does.
	 */
	private DefaultEcountContext context(Path tmp, String name) throws Exception {
		return new DefaultEcountContext(new EcountContextCreatorHandle(), name,
			new String[] { "-working_dir=" + tmp }, false);
	}

	private EDIFACT read(DefaultEcountContext ctx, String edi) throws Exception {
		return read(ctx, edi, ModuleTestSupport.errorsTo(errors));
	}

	/**
	 * UTF-8 is used both to make the bytes and to decode them, under the file name "test.edi",
	 * with a monitor from ModuleTestSupport.nullMonitor.
	 */
	private EDIFACT read(DefaultEcountContext ctx, String edi, EdifactErrorHandler eh) throws Exception {
		EDIFACT_Manager man = new EDIFACT_Manager(ctx, new DefaultTreeProperties(), new UTILMD_ModuleDescriptor(ctx), null, null);
		EDIFACT e = new EDIFACT();
		man.readEDIFACT(man.createParserHandler("test.edi", eh, true), e,
			new ByteArrayInputStream(edi.getBytes(StandardCharsets.UTF_8)), ModuleTestSupport.nullMonitor(), StandardCharsets.UTF_8);
		return e;
	}

	/** Reads edi and writes it back through ExportFilter_UTILMD in the given version, neither with a complaint. */
	private String writtenBack(DefaultEcountContext ctx, String edi, String version) throws Exception {
		EDIFACT e = read(ctx, edi);
		List<Object> complaints = new ArrayList<>();
		// A dynamic proxy stands in for the monitor. It records the first argument of any method
		// whose name starts with addWarning or addError and answers null to every call. A monitor
		// method with a primitive return type would therefore raise NullPointerException when
		// called.
		I_ProgressMonitor monitor = (I_ProgressMonitor) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { I_ProgressMonitor.class }, (proxy, method, args) -> {
				if (method.getName().startsWith("addWarning") || method.getName().startsWith("addError"))
					complaints.add(args[0]);
				return null;
			});
		ExportFilter_UTILMD filter = new ExportFilter_UTILMD();
		DummyExportContext ec = new DummyExportContext(new ApplicationServiceWrapper(ctx));
		// The first filter parameter selects the output version, and ec::getParamValue serves it
		// to the write.
		ec.setParamValue(filter.getParameters()[0], version);
		String written = ModuleTestSupport.write(filter, e, new ApplicationServiceWrapper(ctx), "REF2", ec::getParamValue, monitor);
		assertEquals(List.of(), errors);
		assertEquals(List.of(), complaints);
		return written;
	}

	@Test
	void interchangeIntoEcountXml(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = context(tmp);
		UTILMD_FieldStore fs = UTILMD_FieldStore.getInstance(ctx);
		UTILMD utilmd = read(ctx, S11).getElems_UTILMD()[0];

		assertEquals(List.of(), errors);
		// Although NAD+MS carries code 293, the sender id type reads as VDEW, and the category
		// comes from BGM.
		assertEquals("S1.1", utilmd.getAtt_FORMATVERSION());
		assertEquals("9900000000001", utilmd.getAtt_ABSENDER_ID());
		assertEquals("VDEW", utilmd.getAtt_ABSENDER_ID_TYP());
		assertEquals("E01", utilmd.getAtt_KATEGORIE());
		assertEquals("max@example.org", fs.headerAnsprMail.getAtt(utilmd));
		UMD_RECORD rec = utilmd.getElems_UMD_RECORD()[0];
		assertEquals("55001", fs.fieldPruef.getAtt(rec));
		assertEquals("VORGANG1", fs.fieldIdNr.getAtt(rec));
		assertEquals("51238696781", rec.getAtt_ZPT());
		// The DTM+92 start, given at 23:00 with offset +00, is stored as the next day's date in
		// dd.MM.yyyy form.
		assertEquals("01.11.2025", fs.fieldBegin.getAtt(rec));
		// The third element of CCI+Z30 gives the supply direction field.
		assertEquals("Z06", fs.fieldLieferrichtung.getAtt(rec));
		// NAD+Z04 becomes a UTMK element holding the city and the postal code.
		UTMK kunde = rec.getElems_UTMK()[0];
		assertEquals("Berlin", fs.utmkOrt.getAtt(kunde));
		assertEquals("10115", fs.utmkPlz.getAtt(kunde));
	}

	/** Two data groups of the same metering point type give that type once, not joined to itself. */
	@Test
	void sameValueOfTwoGroupsIsKeptOnce(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = context(tmp);
		// A second, identical SEQ+Z01 is added and UNT rises to 18. The type must read "Z01", not
		// the '#'-joined form used below for codes of different groups.
		UMD_RECORD rec = read(ctx, S11.replace("SEQ+Z01'", "SEQ+Z01'SEQ+Z01'").replace("UNT+17+1'", "UNT+18+1'"))
			.getElems_UTILMD()[0].getElems_UMD_RECORD()[0];
		assertEquals(List.of(), errors);
		assertEquals("Z01", UTILMD_FieldStore.getInstance(ctx).fieldZptTyp.getAtt(rec));
	}

	@Test
	void ecountXmlWrittenAsUtilmdParsesAgain(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = context(tmp);
		UTILMD_FieldStore fs = UTILMD_FieldStore.getInstance(ctx);
		EDIFACT edi = new EDIFACT();
		UTILMD utilmd = edi.addElem_UTILMD();
		fs.headerSender.setAtt(utilmd, "9900000000001");
		fs.headerSenderTyp.setAtt(utilmd, "VDEW");
		fs.headerReceiver.setAtt(utilmd, "9900000000002");
		fs.headerReceiverTyp.setAtt(utilmd, "VDEW");
		fs.headerKategorie.setAtt(utilmd, "E01");
		fs.headerBgmId.setAtt(utilmd, "DOC7");
		// The epoch milliseconds come out as the DTM+137 value in format 303 with offset +00
		// checked below.
		fs.headerDocDate.setDate(utilmd, new Date(1759320000000L));
		UMD_RECORD rec = utilmd.addElem_UMD_RECORD();
		fs.fieldPruef.setAtt(rec, "55001");
		fs.fieldIdNr.setAtt(rec, "VORGANG7");
		fs.fieldTrGrnd.setAtt(rec, "E01");
		fs.fieldBegin.setAtt(rec, "01.11.2025");
		rec.setAtt_ZPT("51238696781");
		UTM_LOKATIONEN loc = rec.addElem_UTM_LOKATIONEN();
		loc.setAtt_TYP("Z16");
		// The UTM_LOKATIONEN element of type Z16 is what yields LOC+Z16 in the output.
		loc.setAtt_LOC_ID("51238696781");

		ExportFilter_UTILMD filter = new ExportFilter_UTILMD();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Every newFile call returns the same buffer, and processData is called directly instead
		// of through ModuleTestSupport.write.
		DummyExportContext ec = new DummyExportContext(new ApplicationServiceWrapper(ctx)) {
			@Override
			public OutputStream newFile(String preferredFilename) {
				return out;
			}
		};
		ec.setParamValue(filter.getParameters()[0], "S1.1");
		filter.processData(edi, ec, ModuleTestSupport.nullMonitor());
		String written = out.toString(StandardCharsets.UTF_8);

		// The dd.MM.yyyy start is written back as 23:00 with offset +00 the evening before, which
		// reverses the reading checked in interchangeIntoEcountXml.
		assertTrue(written.contains("UNH+1+UTILMD:D:11A:UN:S1.1'BGM+E01+DOC7'DTM+137:202510011200?+00:303'"), written);
		assertTrue(written.contains("IDE+24+VORGANG7'DTM+92:202510312300?+00:303'STS+7++E01'LOC+Z16+51238696781'RFF+Z13:55001'"), written);
		UMD_RECORD again = read(ctx, written).getElems_UTILMD()[0].getElems_UMD_RECORD()[0];
		assertEquals(List.of(), errors);
		assertEquals("55001", fs.fieldPruef.getAtt(again));
		assertEquals("51238696781", again.getAtt_ZPT());
	}

	@Test
	void categoriesAndTransactionReasonOfTheGuideAreWrittenWithoutComplaint(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = context(tmp);
		UTILMD_FieldStore fs = UTILMD_FieldStore.getInstance(ctx);
		// Both categories run in one test, so errors collects the reads of both rounds.
		for (String kategorie : new String[] { "E01", "E02" }) {
			String written = writtenBack(ctx, S11.replace("BGM+E01", "BGM+" + kategorie), "S1.1");

			assertTrue(written.contains("BGM+" + kategorie + "+"), written);
			UTILMD again = read(ctx, written).getElems_UTILMD()[0];
			assertEquals(List.of(), errors);
			assertEquals(kategorie, again.getAtt_KATEGORIE());
			assertEquals("E01", fs.fieldTrGrnd.getAtt(again.getElems_UMD_RECORD()[0]));
		}
	}

	@Test
	void voltageLevelConsumptionTypeAndEMobilityCodesTheReaderNamesAreTakenAndWrittenBack(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = context(tmp);
		UTILMD_FieldStore fs = UTILMD_FieldStore.getInstance(ctx);
		String obis = "SEQ+Z44'RFF+Z10:1-1?:1.8.0'CCI+Z17'CAV+ZE5'CAV+Z62'SEQ+Z44'RFF+Z10:1-1?:2.8.0'CCI+Z17'CAV+Z64'CAV+Z63'";
		// Before the OBIS groups, CCI+++E03 with CAV+E03 is added, and an extra CAV+ZE7 follows
		// CAV+Z62 in the first group. That gives 17 + 2 + 10 + 1 = 30 segments.
		String edi = S11.replace("CCI+Z30++Z06'", "CCI+Z30++Z06'CCI+++E03'CAV+E03'" + obis.replace("CAV+Z62'", "CAV+Z62'CAV+ZE7'"))
			.replace("UNT+17+1'", "UNT+30+1'");
		List<EdifactException> complaints = new ArrayList<>();
		// Collects warnings as well as errors, so even a warning fails the test.
		EDIFACT e = read(ctx, edi, new EdifactErrorHandler() {
			public void warning(EdifactException ex) { complaints.add(ex); }
			public void error(EdifactException ex) { complaints.add(ex); }
		});

		assertEquals(List.of(), complaints);
		UMD_RECORD rec = e.getElems_UTILMD()[0].getElems_UMD_RECORD()[0];
		assertEquals("E03", fs.fieldSpeEnt.getAtt(rec));
		// Codes are sorted by kind across groups and joined with '#'. From ZE5, Z62, ZE7 and from
		// Z64, Z63, one field gets ZE5#Z64 and another Z62#Z63, while ZE7 goes into neither.
		assertEquals("ZE5#Z64", fs.fieldVerbrauchsart.getAtt(rec));
		assertEquals("Z62#Z63", fs.fieldUnterbrechbarkeit.getAtt(rec));

		ExportFilter_UTILMD filter = new ExportFilter_UTILMD();
		DummyExportContext ec = new DummyExportContext(new ApplicationServiceWrapper(ctx));
		ec.setParamValue(filter.getParameters()[0], "S1.1");
		String written = ModuleTestSupport.write(filter, e, new ApplicationServiceWrapper(ctx), "REF2", ec::getParamValue, ModuleTestSupport.nullMonitor());
		// The expected text is the OBIS run without CAV+ZE7, so that code must not be written
		// back.
		assertTrue(written.contains("CCI+Z30++Z06'CCI+++E03'CAV+E03'" + obis), written);
	}

	@Test
	void meteringPointAndDeviceCodesOfAUtilmd51MessageAreWrittenBack(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = context(tmp);
		// A 5.1h SG8: SEQ+Z01 with two CCI, a SEQ+Z03 meter with codes, and SEQ+Z04 and SEQ+Z06
		// groups that refer to that meter's number by RFF+MG.
		String sg8 = "SEQ+Z01'CCI+Z01++Z30'CCI+Z15++Z31'"
			+ "SEQ+Z03'CCI+++E13'CAV+AHZ'CAV+Z30:::1ESY1160000001'CAV+ZTZ'CAV+ZRZ'CCI+++E12'CAV+AMR'"
			+ "SEQ+Z04'RFF+MG:1ESY1160000001'CCI+++Z25'CAV+Z30:::W1'CAV+MIW:::20'"
			+ "SEQ+Z06'RFF+MG:1ESY1160000001'CCI+++Z27'CAV+Z30:::T1'CAV+RSU'";
		// Turns S11 into a 5.1h message with LOC+172, check id 11001, the groups above and a
		// NAD+DEB. Removing three segments and adding 22 gives 17 - 3 + 22 = 36.
		String edi = S11.replace("UN:S1.1'", "UN:5.1h'").replace("LOC+Z16", "LOC+172").replace("55001", "11001")
			.replace("SEQ+Z01'QTY+31:4000:KWH'CCI+Z30++Z06'", sg8 + "NAD+DEB+9900000000003::293'").replace("UNT+17+1'", "UNT+36+1'");
		String written = writtenBack(ctx, edi, "5.1h");

		assertTrue(written.contains("CCI+Z01++Z30'CCI+Z15++Z31'"), written);
		assertTrue(written.contains("CCI+++Z25'CAV+Z30:::W1'CAV+MIW:::20'"), written);
		assertTrue(written.contains("CCI+++Z27'CAV+Z30:::T1'CAV+RSU'"), written);
		assertTrue(written.contains("NAD+DEB+9900000000003::293'"), written);
	}

	@Test
	void marketLocationAndProfileCodesTheReaderNamesAreWrittenBack(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = context(tmp);
		String sg8 = "CCI+Z30++Z06'CCI+++Z15'CCI+++ZA6'CCI+++ZB1'SEQ+Z47'CCI+Z02'CAV+H0'"
			+ "SEQ+Z45'QTY+Z16:5:P1'QTY+Z34:10:P1'SEQ+Z35'CCI+ZA0++TMS1::89'SEQ+Z33'CCI+Z03++Z01'CAV+H0'";
		String edi = S11.replace("55001", "55003").replace("CCI+Z30++Z06'", sg8).replace("UNT+17+1'", "UNT+31+1'");
		String written = writtenBack(ctx, edi, "S1.1");

		// Input order Z15, ZA6, ZB1 comes back as ZA6, ZB1, Z15, while the rest follows in input
		// order.
		assertTrue(written.contains("CCI+++ZA6'CCI+++ZB1'CCI+++Z15'SEQ+Z47'CCI+Z02'CAV+H0'"), written);
		assertTrue(written.contains("SEQ+Z45'QTY+Z16:5:P1'QTY+Z34:10:P1'SEQ+Z35'CCI+ZA0++TMS1::89'SEQ+Z33'CCI+Z03++Z01'CAV+H0'"), written);
	}

	@Test
	void differingQuantitiesOfTwoMeteringPointsOfAUtilmd51MessageAreWrittenBack(@TempDir Path tmp) throws Exception {
		// Two SEQ+Z01 groups with different RFF+AVE references, quantities 100 and 200 and
		// different CCI codes. The whole run must come back unchanged.
		String sg8 = "SEQ+Z01'RFF+AVE:51238696781'QTY+Z07:100:KWH'CCI+Z01++Z30'SEQ+Z01'RFF+AVE:ZP2'QTY+Z07:200:KWH'CCI+Z01++Z32'";
		String edi = S11.replace("UN:S1.1'", "UN:5.1h'").replace("LOC+Z16", "LOC+172").replace("55001", "11002")
			.replace("SEQ+Z01'QTY+31:4000:KWH'CCI+Z30++Z06'", sg8).replace("UNT+17+1'", "UNT+22+1'");
		String written = writtenBack(context(tmp), edi, "5.1h");

		assertTrue(written.contains(sg8), written);
	}

	/**
	 * Two meters with different numbers and codes, used alone and as the prefix for device groups.
	 */
	private static final String METERS = "SEQ+Z03'CCI+++E13'CAV+EHZ'CAV+Z30:::1ESY1160000001'CAV+ETZ'CAV+ERZ'"
		+ "SEQ+Z03'CCI+++E13'CAV+EHZ'CAV+Z30:::1ESY1160000002'CAV+ZTZ'CAV+ZRZ'";

	/**
	 * Puts the SG8 groups behind the supply direction of edi, reads it as the auto converter does (each
	 * meter and device into a detail element of its own) and checks that they are written back unchanged.
	 */
	private void detailGroupsAreWrittenBack(Path tmp, String edi, String version, String groups) throws Exception {
		// Each segment ends with one apostrophe, so 17 plus the apostrophes in groups gives the
		// count: METERS has 12, giving UNT+29. A released "?'" inside groups would be miscounted.
		long segments = 17 + groups.chars().filter(c -> c == '\'').count();
		String written = writtenBack(context(tmp, "AutoConverter"),
			edi.replace("CCI+Z30++Z06'", "CCI+Z30++Z06'" + groups).replace("UNT+17+1'", "UNT+" + segments + "+1'"), version);

		// The groups must come back in input order, between the supply direction and the customer
		// NAD.
		assertTrue(written.contains("CCI+Z30++Z06'" + groups + "NAD+Z04+"), written);
	}

	@Test
	void metersOfASupplyStartReadAsDetailElementsAreWrittenBack(@TempDir Path tmp) throws Exception {
		detailGroupsAreWrittenBack(tmp, S11, "S1.1", METERS);
	}

	@Test
	void communicationDevicesAndControlUnitsReadAsDetailElementsAreWrittenBack(@TempDir Path tmp) throws Exception {
		detailGroupsAreWrittenBack(tmp, S11, "S1.1", METERS
			+ "SEQ+Z05'RFF+MG:1ESY1160000001'CCI+++Z26'CAV+Z30:::K1'CAV+LTE'"
			+ "SEQ+Z05'RFF+MG:1ESY1160000002'CCI+++Z26'CAV+Z30:::K2'CAV+PLC'"
			+ "SEQ+Z06'RFF+MG:1ESY1160000001'CCI+++Z27'CAV+Z30:::T1'CAV+RSU'"
			+ "SEQ+Z06'RFF+MG:1ESY1160000002'CCI+++Z27'CAV+Z30:::T2'CAV+TSU'");
	}

	@Test
	void gasVolumeConvertersWithVolumeRecordingReadAsDetailElementsAreWrittenBack(@TempDir Path tmp) throws Exception {
		// A gas message in G1.0a with a LOC+172 id and check id 44001.
		String gas = S11.replace("UN:S1.1'", "UN:G1.0a'").replace("LOC+Z16+51238696781", "LOC+172+DE0007100000000000000000000012345")
			.replace("55001", "44001");
		detailGroupsAreWrittenBack(tmp, gas, "G1.0a", "SEQ+Z03'CCI+++E13'CAV+BGZ'CAV+Z30:::7ELS8100000001'"
			+ "SEQ+Z03'CCI+++E13'CAV+BGZ'CAV+Z30:::7ELS8100000002'"
			+ "SEQ+Z09'RFF+MG:7ELS8100000001'CCI+++Z64'CAV+Z30:::MU1'CAV+ZMU'CAV+ZC0:::Z56'"
			+ "SEQ+Z09'RFF+MG:7ELS8100000002'CCI+++Z64'CAV+Z30:::MU2'CAV+TMU'CAV+ZC0:::Z56'");
	}

	@Test
	void controlUnitWithoutMeterReferenceBelongsToTheOnlyMeter(@TempDir Path tmp) throws Exception {
		// A meter without a number and a SEQ+Z06 control unit without RFF+MG add 8 segments,
		// giving UNT+25.
		String edi = S11.replace("CCI+Z30++Z06'", "CCI+Z30++Z06'SEQ+Z03'CCI+++E13'CAV+EHZ'CAV+ETZ'SEQ+Z06'CCI+++Z27'CAV+Z30:::T1'CAV+RSU'")
			.replace("UNT+17+1'", "UNT+25+1'");
		UMD_RECORD rec = read(context(tmp, "AutoConverter"), edi).getElems_UTILMD()[0].getElems_UMD_RECORD()[0];

		assertEquals(List.of(), errors);
		// Exactly one meter data element results, so the control unit does not produce a meter of
		// its own.
		assertEquals(1, rec.getElems_UTM_ZAEHLER_DATEN().length);
	}

	@Test
	void messagesOfOneInterchangeAreExportedToCsvFilesOfTheirOwn(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = context(tmp);
		EDIFACT e = read(ctx, ModuleTestSupport.withSecondMessage(S11, "DOC1", "DOC2"));
		List<String> names = new ArrayList<>();
		// Records each requested file name and gives back a throwaway buffer.
		DummyExportContext ec = new DummyExportContext(new ApplicationServiceWrapper(ctx)) {
			@Override
			public OutputStream newFile(String preferredFilename) {
				names.add(preferredFilename);
				return new ByteArrayOutputStream();
			}
		};
		new ExportFilter_UTILMD2CSV().processData(e, ec, ModuleTestSupport.nullMonitor());

		assertEquals(List.of(), errors);
		// Two distinct names mean one file per message. Equal names would count once and fail.
		assertEquals(2, names.stream().distinct().count(), names.toString());
	}

	@Test
	void unknownUtilmdVersionIsRejected(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = context(tmp);
		// An unsupported version yields no UTILMD element and an error naming the version.
		EDIFACT e = read(ctx, S11.replace("UN:S1.1'", "UN:9.9'"));
		assertEquals(0, e.getElems_UTILMD().length);
		assertTrue(errors.stream().anyMatch(ex -> ex.getMessage().contains("Nicht unterstützte UTILMD-Version: '9.9'")), errors.toString());
	}
}
