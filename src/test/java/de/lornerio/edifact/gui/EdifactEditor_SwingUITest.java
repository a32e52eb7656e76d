package de.lornerio.edifact.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import de.lornerio.ecount.gui.ConfigApplication;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_XML;
import de.lornerio.edifact.gui.importfilter.ImportFilter_XML;
import de.lornerio.xml.Element;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The editor window as Main starts it behind its EDIFACT_VIEWER check (model and window built by
 * EdifactEditor_Module), driven with the XML import and export filters. Needs a display (Xvfb).
 */
class EdifactEditor_SwingUITest
{
    @TempDir
    static Path dir;
    static EdifactEditor_SwingUI ui;

    @BeforeAll
    static void startEditor() throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // the application service writes its user settings there when the JVM ends
        System.setProperty("user.home", Files.createTempDirectory("editor-home").toString());
        Files.createDirectories(dir.resolve("config"));
        I_ApplicationService appSvc = new ConfigApplication(
            new String[] { "-working_dir=" + dir }, new JFrame()).getApplicationService();
        EdifactEditor_Module module = new EdifactEditor_Module(new Label());
        appSvc.showModule(module);
        ui = (EdifactEditor_SwingUI) module.getUI();
    }

    private static File ecountXml(String name, String meteringCode) throws Exception
    {
        File f = dir.resolve(name).toFile();
        Files.write(f.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE ECOUNT_DATEN SYSTEM \"http://www.lornerio-ecount.de/dtd/ecount.dtd\">\n"
            + "<ECOUNT_DATEN DATEINAME=\"" + name + "\"><EDIFACT SENDER_ID=\"99\"><MSCONS VERSION=\"2.4c\">"
            + "<ZAEHLPUNKT METERING_CODE=\"" + meteringCode + "\"/></MSCONS></EDIFACT></ECOUNT_DATEN>")
            .getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Waits for the target file, approving the file chooser the job opens with the given choice. */
    private static String awaitFile(File target, File choice) throws Exception
    {
        for (int i = 0; i < 200 && !(target.exists() && new String(Files.readAllBytes(target.toPath()),
            StandardCharsets.UTF_8).contains("</EDIFACT>")); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    JFileChooser fc = w.isShowing() ? findChooser(w) : null;
                    if (fc != null) {
                        fc.setSelectedFile(choice);
                        fc.approveSelection();
                    }
                }
            });
        }
        return new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8);
    }

    private static JFileChooser findChooser(Container c)
    {
        for (Component child : c.getComponents()) {
            JFileChooser fc = child instanceof JFileChooser ? (JFileChooser) child
                : child instanceof Container ? findChooser((Container) child) : null;
            if (fc != null)
                return fc;
        }
        return null;
    }

    @Test
    void opensEcountXmlIntoDatenTreeAndSavesItAs() throws Exception
    {
        ui.startLoadFile(new ImportFilter_XML(), ecountXml("lg.xml", "DE0001"));
        // the load job replaces the file's empty EDIFACT element by the one read
        for (int i = 0; i < 200 && ui.xmlTreeModel.getChildCount(ui.xmlTreeModel.getRoot()) == 0; i++)
            Thread.sleep(100);
        Element root = (Element) ui.xmlTreeModel.getRoot();
        assertEquals("99", root.getAttribute("SENDER_ID"));
        Element zpt = (Element) ui.xmlTreeModel.getChild(ui.xmlTreeModel.getChild(root, 0), 0);
        assertEquals("DE0001", zpt.getAttribute("METERING_CODE"));

        File out = dir.resolve("out.xml").toFile();
        SwingUtilities.invokeAndWait(() -> ui.exportData(new ExportFilter_XML()));
        assertTrue(awaitFile(out, out).contains("METERING_CODE=\"DE0001\""));
    }

    @Test
    void batchConvertsEachFileIntoTheTargetDirectory() throws Exception
    {
        File[] files = { ecountXml("a.edi", "DE000A"), ecountXml("b.edi", "DE000B") };
        File target = Files.createDirectories(dir.resolve("batch")).toFile();
        SwingUtilities.invokeAndWait(() -> ui.batchConvert(new ImportFilter_XML(), files, new ExportFilter_XML()));
        // the target directory is asked once; the files are named after their sources
        assertTrue(awaitFile(new File(target, "b.xml"), target).contains("METERING_CODE=\"DE000B\""));
        assertTrue(new String(Files.readAllBytes(new File(target, "a.xml").toPath()), StandardCharsets.UTF_8)
            .contains("METERING_CODE=\"DE000A\""));
    }
}
