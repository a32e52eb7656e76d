package de.lornerio.ecount.exportcom.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.ecount.config.EcountContext;

import exporthost.ExportHostExample;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the tests of the ECOUNTEXPORT export filters share: an ECOUNTEXPORT file built from its parts, run
 * through the export host stand-in (stubs/java/exporthost) with the filter the format names, and each file
 * written checked for its UNT/UNZ counts and references.
 */
public final class EcountExportTestSupport {

	public static final String VDEW = "SENDER_ID=\"9900000000001\" SENDER_IDTYP=\"VDEW\" EMPFAENGER_ID=\"9900000000002\" EMPFAENGER_IDTYP=\"VDEW\"";

	public static final String DVGW = "SENDER_ID=\"9870000000001\" SENDER_IDTYP=\"DVGW\" EMPFAENGER_ID=\"9870000000002\" EMPFAENGER_IDTYP=\"DVGW\"";

	private EcountExportTestSupport() { }

	/**
	 * Runs the export of format on the export element, with the filter properties in
	 * config/Export_&lt;format&gt;.properties of the working folder of ctx; returns the files written.
	 */
	public static List<String> export(EcountContext ctx, String format, String properties, String exportEcount) throws Exception {
		return new ArrayList<>(exportFiles(ctx, format, properties, exportEcount).values());
	}

	/** As {@link #export}, each file written under its name, in the order written. */
	public static Map<String, String> exportFiles(EcountContext ctx, String format, String properties, String exportEcount) throws Exception {
		Path dir = ctx.getWorkingDir().toPath();
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/Export_" + format + ".properties"), properties);
		File in = dir.resolve("export.xml").toFile();
		Files.writeString(in.toPath(), "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
			+ "<!DOCTYPE EXPORT_ECOUNT SYSTEM \"ecountexport.dtd\">\n" + exportEcount, StandardCharsets.ISO_8859_1);
		Map<String, String> ret = new LinkedHashMap<>();
		for (File f : ExportHostExample.run(ctx, format, in)) {
			ret.put(f.getName(), interchange(Files.readString(f.toPath(), StandardCharsets.ISO_8859_1)));
		}
		return ret;
	}

	public static String exportEcount(String attributes, String senderEmpfaenger, String content) {
		return "<EXPORT_ECOUNT ID=\"500\" " + attributes + "><SENDER_EMPFAENGER " + senderEmpfaenger + ">" + content
			+ "</SENDER_EMPFAENGER></EXPORT_ECOUNT>";
	}

	public static String zpt(String attributes, String... lines) {
		return "<ZAEHLPUNKT " + attributes + "><KUNDE>" + String.join("", lines) + "</KUNDE></ZAEHLPUNKT>";
	}

	/** A line with one day profile of kWh values. */
	public static String line(String attributes, String datum, String begin, int period, String... values) {
		StringBuilder sb = new StringBuilder("<LINIE " + attributes + "><TAGESLASTPROFIL DATUM=\"" + datum + "\" MESSBEGINN=\""
			+ begin + "\" PERIODE=\"" + period + "\" EINHEIT=\"kWh\" DST=\"N\">");
		for (String v : values) {
			sb.append("<WERT STATUS=\"W\">").append(v).append("</WERT>");
		}
		return sb.append("</TAGESLASTPROFIL></LINIE>").toString();
	}

	/** Checks each UNT count and reference, the UNZ message count and that UNZ repeats the UNB reference. */
	private static String interchange(String edi) {
		String[] segs = edi.replaceFirst("^UNA.{6}", "").split("'");
		String unbRef = segs[0].split("\\+")[5];
		int messages = 0;
		int unh = 0;
		for (int i = 0; i < segs.length; i++) {
			if (segs[i].startsWith("UNH+")) {
				unh = i;
				messages++;
			}
			else if (segs[i].startsWith("UNT+")) {
				assertEquals("UNT+" + (i - unh + 1) + "+" + segs[unh].split("\\+")[1], segs[i], edi);
			}
		}
		assertEquals("UNZ+" + messages + "+" + unbRef, segs[segs.length - 1], edi);
		return edi;
	}
}
