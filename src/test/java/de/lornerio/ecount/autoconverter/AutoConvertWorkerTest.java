/*
 * Runs the auto converter end to end over temporary working folders. configure writes
 * Config.properties and an auto_converter.ini rule, and run builds a context and an
 * EcountJobRunner for an AutoConvertWorker, closing the context control afterwards. Most tests
 * pass -singleRun, so the worker does one polling cycle, returns 0, and the tests inspect the out
 * and in folders. The lock test instead starts a worker without -singleRun on a background thread
 * and ends it from a second JVM through SecondInstance.
 */
package de.lornerio.ecount.autoconverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lornerio.ecount.EcountJobRunner;
import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.util.LaunchTestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One polling cycle (singleRun), started just behind Main's licence check. */
class AutoConvertWorkerTest {

  @Test
  void convertsInputByRuleAndArchivesIt(@TempDir Path dir) throws Exception {
    // A rule reads input pattern, input format, output path relative to the input folder, and
    // output format; for m1.xml, {FILENAME:BASE}_{COUNT} gives m1_1.xml.
    configure(dir, "ExportConvert.XML.HandlerClass=de.lornerio.edifact.gui.exportfilter.ExportFilter_XML\n", "/*.xml;ECOUNT_XML;../out/{FILENAME:BASE}_{COUNT}.xml;XML");
    Files.writeString(dir.resolve("in/m1.xml"), "<ECOUNT_DATEN DATEINAME=\"m1.edi\"><EDIFACT SENDER_ID=\"9900000000001\"/></ECOUNT_DATEN>");

    assertEquals(0, run("-working_dir=" + dir, "-singleRun"));

    Path out = dir.resolve("out/m1_1.xml");
    assertTrue(Files.readString(out, StandardCharsets.UTF_8).contains("SENDER_ID=\"9900000000001\""));
    // After a successful conversion the input leaves the in folder and lands in in/done as one zip
    // whose name starts with "m1.xml.".
    assertFalse(Files.exists(dir.resolve("in/m1.xml")));
    File[] done = dir.resolve("in/done").toFile().listFiles();
    assertEquals(1, done.length);
    assertTrue(done[0].getName().startsWith("m1.xml.") && done[0].getName().endsWith(".zip"));
  }

  /** A file named "done" stands where the archive folder would be made: each input is still converted and the worker goes on. */
  @Test
  void archiveFolderThatCannotBeMadeStopsNeitherTheFileNorTheWorker(@TempDir Path dir) throws Exception {
    configure(dir, "ExportConvert.XML.HandlerClass=de.lornerio.edifact.gui.exportfilter.ExportFilter_XML\n", "/*.xml;ECOUNT_XML;../out/{FILENAME:BASE}_{COUNT}.xml;XML");
    // A plain file named done blocks the archive folder from being created.
    Files.writeString(dir.resolve("in/done"), "");
    Files.writeString(dir.resolve("in/m1.xml"), "<ECOUNT_DATEN DATEINAME=\"m1.edi\"><EDIFACT SENDER_ID=\"9900000000001\"/></ECOUNT_DATEN>");
    Files.writeString(dir.resolve("in/m2.xml"), "<ECOUNT_DATEN DATEINAME=\"m2.edi\"><EDIFACT SENDER_ID=\"9900000000001\"/></ECOUNT_DATEN>");

    assertEquals(0, run("-working_dir=" + dir, "-singleRun"));
    // Both inputs are still converted although archiving fails for each.
    assertTrue(Files.exists(dir.resolve("out/m1_1.xml")) && Files.exists(dir.resolve("out/m2_1.xml")));
    // not archived, so the input is kept
    assertTrue(Files.exists(dir.resolve("in/m1.xml")) && Files.exists(dir.resolve("in/m2.xml")));
  }

  /** outFormat UTILMD without HandlerClass: the default class, whose writer warning would abort the export. */
  @Test
  void convertsUtilmdXmlThroughTheDefaultUtilmdClass(@TempDir Path dir) throws Exception {
    // No HandlerClass is set, so the registry picks the class by the format name UTILMD; only the
    // version S1.1 is configured.
    configure(dir, "ExportConvert.UTILMD.Version=S1.1\n", "/*.xml;ECOUNT_XML;../out/{FILENAME:BASE}_{COUNT}.edi;UTILMD");
    Files.writeString(dir.resolve("in/u1.xml"), "<ECOUNT_DATEN DATEINAME=\"u1.edi\"><EDIFACT>"
        + "<UTILMD ABSENDER_ID=\"9900000000001\" ABSENDER_ID_TYP=\"VDEW\" EMPFAENGER_ID=\"9900000000002\" EMPFAENGER_ID_TYP=\"VDEW\" KATEGORIE=\"E01\">"
        + "<UMD_RECORD UTM_ID=\"1\" PRUEF_IDENTIFIKATOR=\"55001\" IDNR=\"VORGANG1\" TR_GRND=\"E01\" BEGIN=\"01.11.2025\" ZPT=\"51238696781\">"
        + "<UTM_LOKATIONEN TYP=\"Z16\" LOC_ID=\"51238696781\"/></UMD_RECORD></UTILMD></EDIFACT></ECOUNT_DATEN>");

    assertEquals(0, run("-working_dir=" + dir, "-singleRun"));
    // The EDI output is read as ISO-8859-1.
    String written = Files.readString(dir.resolve("out/u1_1.edi"), StandardCharsets.ISO_8859_1);
    assertTrue(written.contains("UTILMD:D:11A:UN:S1.1'BGM+E01+"), written);
    // STS, LOC and RFF+Z13 carry TR_GRND, the UTM_LOKATIONEN entry and PRUEF_IDENTIFIKATOR.
    assertTrue(written.contains("STS+7++E01'LOC+Z16+51238696781'RFF+Z13:55001'"), written);
  }

  /** Records read from EDI have no database id UTM_ID, under which the default class books their export. */
  @Test
  void convertsUtilmdInterchangeReadFromEdiThroughTheDefaultUtilmdClass(@TempDir Path dir) throws Exception {
    // EDI input with empty settings, so both the reading module and the writer class come from
    // defaults.
    configure(dir, "", "/*.edi;EDI;../out/{FILENAME:BASE}_{COUNT}.edi;UTILMD");
    String transaction = "IDE+24+VORGANG1'DTM+92:202510312300?+00:303'STS+7++E01'LOC+Z16+51238696781'RFF+Z13:55001'"
        + "SEQ+Z01'QTY+31:4000:KWH'CCI+Z30++Z06'NAD+Z04+++Muster:Max::::Z01+Hauptstr.::1+Berlin++10115+DE'";
    // Two transactions, the second a copy with VORGANG2 and location ...6782; UNT+24 is the five
    // header segments, nine per transaction and UNT itself.
    String message = "UNH+1+UTILMD:D:11A:UN:S1.1'BGM+E01+DOC1'DTM+137:202510011200?+00:303'"
        + "NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'"
        + transaction + transaction.replace("VORGANG1", "VORGANG2").replace("6781", "6782") + "UNT+24+1'";
    Files.writeString(dir.resolve("in/u1.edi"), "UNA:+.? 'UNB+UNOC:3+9900000000001:500+9900000000002:500+251001:1200+REF1'"
        + message + "UNZ+1+REF1'", StandardCharsets.ISO_8859_1);

    // The library folder target/lib is where the EDI import looks for the UTILMD module.
    assertEquals(0, run("-working_dir=" + dir, "-library_dir=" + Paths.get("target/lib").toAbsolutePath(), "-singleRun"));
    String written = Files.readString(dir.resolve("out/u1_1.edi"), StandardCharsets.ISO_8859_1);
    // The written interchange must hold the whole message exactly as read, between the quote
    // before it and the unchanged UNZ.
    assertTrue(written.contains("'" + message + "UNZ+1+REF1'"), written);
  }

  /** SPLIT_RECORD_COUNT splits each UTILMD into its own parts 1..n (UNH S010), into files (SPLIT_FILE=Y) or messages (N), each with its own UNH reference. */
  @Test
  void splitsEachUtilmdMessageIntoItsOwnParts(@TempDir Path dir) throws Exception {
    String utilmd = "<UTILMD ABSENDER_ID=\"9900000000001\" ABSENDER_ID_TYP=\"VDEW\" EMPFAENGER_ID=\"9900000000002\" EMPFAENGER_ID_TYP=\"VDEW\" KATEGORIE=\"E01\">";
    StringBuilder xml = new StringBuilder("<ECOUNT_DATEN DATEINAME=\"u1.edi\"><EDIFACT>" + utilmd);
    // Seven records; before record 5 the first UTILMD is closed and a second opened, so the
    // messages hold four and three records.
    for (int i = 1; i <= 7; i++) {
      xml.append(i == 5 ? "</UTILMD>" + utilmd : "").append("<UMD_RECORD PRUEF_IDENTIFIKATOR=\"55001\" IDNR=\"VORGANG").append(i)
          .append("\" TR_GRND=\"E01\" BEGIN=\"01.11.2025\"><UTM_LOKATIONEN TYP=\"Z16\" LOC_ID=\"5123869678").append(i).append("\"/></UMD_RECORD>");
    }
    xml.append("</UTILMD></EDIFACT></ECOUNT_DATEN>");
    // Each SPLIT_FILE value runs in its own subfolder with the same input and the same expected
    // parts.
    for (String splitFile : new String[] {"Y", "N"}) {
      Path d = dir.resolve(splitFile);
      // With two records per part, the first message splits into parts of 2 and 2 and the second
      // into 2 and 1, four parts in all.
      configure(d, "ExportConvert.UTILMD.Version=S1.1\nExportConvert.UTILMD.SPLIT_RECORD_COUNT=2\nExportConvert.UTILMD.SPLIT_FILE=" + splitFile + "\n",
          "/*.xml;ECOUNT_XML;../out/{FILENAME:BASE}_{COUNT}.edi;UTILMD");
      Files.writeString(d.resolve("in/u1.xml"), xml);

      assertEquals(0, run("-working_dir=" + d, "-singleRun"));
      StringBuilder parts = new StringBuilder();
      // Sorting the file names keeps the output files, and so the parts found in them, in written
      // order.
      try (Stream<Path> files = Files.list(d.resolve("out")).sorted()) {
        for (Path out : (Iterable<Path>) files::iterator) {
          // Group 1 is the UNH reference, which BGM must repeat as 1-n; group 2 is the UNH part
          // number with its first/last indicator.
          Matcher unh = Pattern.compile("UNH\\+(\\d+)\\+UTILMD:D:11A:UN:S1.1\\+1\\+([^']*)'BGM\\+E01\\+1-\\1'").matcher(Files.readString(out, StandardCharsets.ISO_8859_1));
          while (unh.find()) {
            parts.append(unh.group(1)).append('/').append(unh.group(2)).append(' ');
          }
        }
      }
      // UNH references run 1 to 4 across both messages, while the part number restarts at 1 for
      // the second message.
      assertEquals("1/1:C 2/2:F 3/1:C 4/2:F ", parts.toString(), splitFile);
    }
  }

  @Test
  void secondInstanceWithStopEndsTheRunningOneThroughTheFileLock(@TempDir Path dir) throws Exception {
    Files.createDirectories(dir.resolve("config"));
    // File locks on and no rules, so the worker only idles until it is stopped.
    Files.writeString(dir.resolve("config/Config.properties"), "common.useFileLocks=Y\n");
    // Without -singleRun the worker keeps polling, so it runs on its own thread and is awaited
    // later.
    FutureTask<Integer> running = new FutureTask<>(() -> run("-working_dir=" + dir));
    new Thread(running).start();
    Path lock = dir.resolve("tmp/AutoConverter.lock");
    // The loop ends once the lock file exists or the worker has already ended, so a worker that
    // fails early cannot leave it spinning.
    while (!Files.exists(lock) && !running.isDone()) {
      Thread.sleep(50);
    }
    // a file lock held in this JVM can only be asked for from another process
    LaunchTestSupport.Run stop = LaunchTestSupport.java(dir, "-cp", LaunchTestSupport.testClassPath(),
        SecondInstance.class.getName(), "-working_dir=" + dir, "-stop");
    // The second instance must exit with 0; its output becomes the failure message.
    assertEquals(0, stop.exit(), stop.out());
    // The running worker must end within 30 seconds with 0 and remove its lock file.
    assertEquals(0, running.get(30, TimeUnit.SECONDS));
    assertFalse(Files.exists(lock));
  }

  /** A working folder with the given settings and one rule that reads from its in folder. */
  private static void configure(Path dir, String settings, String rule) throws IOException {
    Files.createDirectories(dir.resolve("config"));
    Files.createDirectories(dir.resolve("in"));
    // File locks come first, and the test's settings are appended after them.
    Files.writeString(dir.resolve("config/Config.properties"), "common.useFileLocks=Y\n" + settings);
    // The in folder is written with forward slashes and the rule is appended directly, so each
    // rule starts with "/".
    Files.writeString(dir.resolve("config/auto_converter.ini"), "# in;format;out;format\n"
        + dir.resolve("in").toString().replace('\\', '/') + rule + "\n");
  }

  /** Main's start just behind its licence check. */
  static int run(String... args) throws IOException {
    EcountContextCreatorHandle creator = new EcountContextCreatorHandle();
    AutoConvertWorker worker = new AutoConvertWorker();
    DefaultEcountContext ctx = new DefaultEcountContext(creator, worker.getName(), args, true);
    try {
      return new EcountJobRunner(ctx, creator.getEcountContextControl(), worker).run();
    } finally {
      // The context control is closed in finally, so it is released even when run throws.
      creator.getEcountContextControl().close();
    }
  }

  /** The second instance, in its own JVM. */
  public static class SecondInstance {
    public static void main(String[] args) throws IOException {
      // The exit code of run becomes the process exit code that the parent test checks.
      System.exit(run(args));
    }
  }
}
