/*
 * Builds the five directory texts (data elements, code list, composites, segments, one message) in
 * their fixed-column layout. Each text goes into its own zip, and all five go into one outer zip
 * under the web cache folder. EDIFACT_Directory_Parser reads that zip through a WebCache over the
 * folder and writes the dictionary XML files. A MessageDescriptorManager then loads those files
 * back as the MSCONS descriptor. The text helpers append lines to a list that is joined with line
 * feeds plus a closing line feed.
 */
package de.lornerio.edifact.structure.directoryparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.edifact.structure.DataElementDescriptor;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Converts a small directory zip in the UN/EDIFACT text layout, found in the local web cache, into
 * the dictionary files and reads them back as a message descriptor.
 */
class EDIFACT_Directory_ParserTest {

	/**
	 * This rule line goes before each entry in every directory text and, in the code list, after
	 * the last entry as well.
	 */
	private static final String SEP = "----------------------------------------------------------------------";

	@Test
	void directoryZipFromCacheBecomesDictionaryFiles(@TempDir Path tmp) throws Exception {
		DefaultEcountContext ctx = new DefaultEcountContext(new EcountContextCreatorHandle(), "EDIFACT",
			new String[] { "-working_dir=" + tmp }, false);
		File cache = tmp.resolve("www_cache").toFile();
		// The path under the cache folder is the host and path of the directory download for D99A.
		Path zip = cache.toPath().resolve("service.unece.org/trade/untdid/download/d99a.zip");
		Files.createDirectories(zip.getParent());
		// Inner zip names follow the directory kind, and their entries carry the release suffix
		// 99A; the message directory entry is named after its message type.
		Files.write(zip, zip(
			"eded.zip", zip("EDED.99A", eded()),
			"uncl.zip", zip("UNCL.99A", uncl()),
			"edcd.zip", zip("EDCD.99A", edcd()),
			"edsd.zip", zip("EDSD.99A", edsd()),
			"edmd.zip", zip("MSCONS_D.99A", edmd())));
		File dictDir = tmp.resolve("dictionary").toFile();

		new EDIFACT_Directory_Parser(dictDir, new WebCache(cache)).processDirectory("D", "99A", null, null);

		// Each expected output is checked by name only; the code list is checked further down
		// through the code values of 1001.
		for (String name : new String[] { "D99A_ED.xml", "D99A_CD.xml", "D99A_CS.xml", "D99A_MD_MSCONS.xml" }) {
			assertTrue(new File(dictDir, name).isFile(), name);
		}
		MessageDescriptor md = new MessageDescriptorManager(ctx, dictDir, cache).getMessageDescription("D", "99A", "MSCONS");
		assertEquals("MSCONS", md.type);
		assertEquals("D", md.version);
		assertEquals("99A", md.release);
		assertEquals(5, md.getContentCount()); // UNH BGM DTM SG1 UNT
		assertEquals("SG1", md.getContentAt(3).getName());
		// SG1 holds RFF and DTM from positions 0050 and 0060.
		assertEquals(2, md.getSegmentGroup("SG1").getContentCount());
		// This call has no assertion, so the test fails only if the lookup throws. In the segment
		// text, DTM lists only 2005 under C507; 2380 appears only in the composite directory.
		md.dictionary.findSegment("DTM").locateDataElement("C507.2380");
		DataElementDescriptor de1001 = md.dictionary.findDataElement("1001");
		assertEquals("an..3", de1001.sType);
		Set<String> codes = new TreeSet<>();
		de1001.getCodeValues().forEachRemaining(cv -> codes.add(cv.idValue));
		// 7 and Z01 are the code rows of 1001. The deeper-indented line under 7 continues its
		// description and adds no code.
		assertEquals(Set.of("7", "Z01"), codes);
	}

	private static String eded() {
		List<String> l = new ArrayList<>(List.of("                       UN/EDIFACT DATA ELEMENT DIRECTORY", ""));
		dataElement(l, "1001", "Document name code", "an..3");
		dataElement(l, "1004", "Document identifier", "an..35");
		dataElement(l, "1153", "Reference code qualifier", "an..3");
		dataElement(l, "1154", "Reference identifier", "an..70");
		dataElement(l, "2005", "Date or time or period function code qualifier", "an..3");
		dataElement(l, "2379", "Date or time or period format code", "an..3");
		dataElement(l, "2380", "Date or time or period value", "an..35");
		return String.join("\n", l) + "\n";
	}

	/**
	 * Entry layout: five spaces, the id, two spaces, the name padded to 55 columns, then [C]. The
	 * Desc, Repr and Note lines follow, each with a blank line after it.
	 */
	private static void dataElement(List<String> l, String id, String name, String repr) {
		l.addAll(List.of(SEP, "", String.format("     %s  %-55s[C]", id, name), "",
			"     Desc: " + name + ".", "", "     Repr: " + repr, "", "     Note: none", ""));
	}

	/**
	 * A code row starts at column 5, with the value padded to six characters; a more deeply
	 * indented line belongs to the row above it.
	 */
	private static String uncl() {
		return String.join("\n", "PART 5 CODE LISTS", "", SEP, "",
			"     1001  Document name code                                      [C]", "",
			"     Desc: Code specifying the document name.", "",
			"     Repr: an..3", "",
			"     7     Metered services",
			"              Consumption report.",
			"     Z01   Load profile", "",
			SEP, "") + "\n";
	}

	private static String edcd() {
		List<String> l = new ArrayList<>(List.of("              UN/EDIFACT COMPOSITE DATA ELEMENT DIRECTORY", ""));
		composite(l, "C002", "DOCUMENT/MESSAGE NAME", "010", "1001", "Document name code", "C", "an..3");
		composite(l, "C506", "REFERENCE", "010", "1153", "Reference code qualifier", "M", "an..3",
			"020", "1154", "Reference identifier", "C", "an..70");
		composite(l, "C507", "DATE/TIME/PERIOD", "010", "2005", "Date or time or period function code qualifier", "M", "an..3",
			"020", "2380", "Date or time or period value", "C", "an..35",
			"030", "2379", "Date or time or period format code", "C", "an..3");
		return String.join("\n", l) + "\n";
	}

	/**
	 * Rows come in groups of five: position, element id, name, status and representation. A count
	 * that is not a multiple of five runs past the end of the array. For example, 010, 1001,
	 * Document name code, C, an..3 gives 010 in 7 columns, 1001 in 6, the name in 50, then C, two
	 * spaces and an..3.
	 */
	private static void composite(List<String> l, String id, String name, String... rows) {
		l.addAll(List.of(SEP, "", "       " + id + "  " + name, "", "       Desc: " + name + ".", ""));
		for (int i = 0; i < rows.length; i += 5) {
			l.add(String.format("%-7s%-6s%-50s%s  %s", rows[i], rows[i + 1], rows[i + 2], rows[i + 3], rows[i + 4]));
		}
		l.add("");
	}

	/**
	 * A composite row gives status and repeat count, with its component lines beneath it. A simple
	 * element row, such as BGM 020, ends with its representation on the same line. RFF gets only
	 * its composite row.
	 */
	private static String edsd() {
		List<String> l = new ArrayList<>(List.of("                  UN/EDIFACT SEGMENT DIRECTORY", ""));
		segment(l, "BGM", "BEGINNING OF MESSAGE",
			"010    C002 DOCUMENT/MESSAGE NAME                      C    1",
			"       1001  Document name code                        C      an..3", "",
			"020    1004 DOCUMENT IDENTIFIER                        C    1 an..35");
		segment(l, "DTM", "DATE/TIME/PERIOD",
			"010    C507 DATE/TIME/PERIOD                           M    1",
			"       2005  Date or time or period function code qua  M      an..3");
		segment(l, "RFF", "REFERENCE",
			"010    C506 REFERENCE                                  M    1");
		return String.join("\n", l) + "\n";
	}

	private static void segment(List<String> l, String tag, String name, String... rows) {
		l.addAll(List.of(SEP, "", "       " + tag + "  " + name, "", "       Function: To specify " + name.toLowerCase() + ".", ""));
		l.addAll(List.of(rows));
		l.add("");
	}

	/**
	 * Message header with type, version and release, followed by the segment table. Group 1 opens
	 * at 0040 with status C and repeat 9, and the '+' and '|' marks in the repeat column bracket
	 * RFF and DTM as its members.
	 */
	private static String edmd() {
		List<String> l = new ArrayList<>(List.of("                                UN/EDIFACT", "",
			"                   UNITED NATIONS DIRECTORIES", "",
			"                 Metered services consumption report message", "",
			"                                           Message Type : MSCONS",
			"                                           Version      : D",
			"                                           Release      : 99A",
			"                                           Contr. Agency: UN", "",
			"                                           Revision     : 3",
			"                                           Date         : 99-01-19", "",
			"4.3.1  Segment table", "",
			row("Pos", "Tag", "Name", "S", "R"), "",
			row("0010", "UNH", "Message header", "M", "1"),
			row("0020", "BGM", "Beginning of message", "M", "1"),
			row("0030", "DTM", "Date/time/period", "M", "9"), "",
			row("0040", "", "---- Segment group 1  -----------------", "C", "9-----------+"),
			row("0050", "RFF", "Reference", "M", "1           |"),
			row("0060", "DTM", "Date/time/period", "C", "9-----------+"), "",
			row("0070", "UNT", "Message trailer", "M", "1")));
		return String.join("\n", l) + "\n";
	}

	/**
	 * Columns: position in 7, tag in 4, name in 42, status in 4, then the repeat text. An empty
	 * tag leaves four blanks, as in the group row.
	 */
	private static String row(String pos, String tag, String name, String s, String r) {
		return String.format("%-7s%-4s%-42s%-4s%s", pos, tag, name, s, r);
	}

	/**
	 * With two String arguments, this overload is chosen over the Object varargs one, so each
	 * directory text becomes ISO-8859-1 bytes in a one-entry zip.
	 */
	private static byte[] zip(String name, String text) throws IOException {
		return zip(name, text.getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * Arguments alternate between an entry name (String) and its content (byte[]). Any other type
	 * fails the cast, and an odd count runs past the end of the array.
	 */
	private static byte[] zip(Object... nameAndContent) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The stream is closed before the bytes are taken, because closing writes the zip's
		// central directory.
		try (ZipOutputStream zos = new ZipOutputStream(bos)) {
			for (int i = 0; i < nameAndContent.length; i += 2) {
				zos.putNextEntry(new ZipEntry((String) nameAndContent[i]));
				zos.write((byte[]) nameAndContent[i + 1]);
				zos.closeEntry();
			}
		}
		return bos.toByteArray();
	}
}
