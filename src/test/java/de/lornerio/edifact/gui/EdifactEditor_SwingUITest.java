package de.lornerio.edifact.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ModuleUI;
import de.lornerio.ecount.gui.ConfigApplication;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_ModuleDescriptor;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDIFACT_Manager;
import de.lornerio.edifact.I_EdifactModuleDescriptor;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_CSV_Factory;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_MSCONS_CSV2;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_MSCONS_CSV_LG;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_MSCONS_CSV_NewStructure;
import de.lornerio.edifact.gui.exportfilter.ExportFilter_XML;
import de.lornerio.edifact.gui.importfilter.ImportFilter_EDIFACT;
import de.lornerio.edifact.gui.importfilter.ImportFilter_MSCONS_CSV2;
import de.lornerio.edifact.gui.importfilter.ImportFilter_XML;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Label;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The editor window as Main starts it behind its EDIFACT_VIEWER check (model and window built by
 * EdifactEditor_Module), with the model's licensed parts built in between as its constructor builds
 * them: the message modules of target/lib/edifact, MSCONS from just behind its descriptor's check.
 * Needs a display (Xvfb).
 */
class EdifactEditor_SwingUITest
{
    /** A load profile of n quarter hours, counted 1, 2, ..., from 01.12.2023 00:00 German time (30.11. 23:00 UTC) on. */
    private static String loadProfile(int n)
    {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
        LocalDateTime t0 = LocalDateTime.of(2023, 11, 30, 23, 0);
        StringBuilder qty = new StringBuilder();
        for (int i = 0; i < n; i++)
            qty.append("QTY+220:").append(i + 1).append("'DTM+163:").append(f.format(t0.plusMinutes(15 * i)))
                .append("?+00:303'DTM+164:").append(f.format(t0.plusMinutes(15 * i + 15))).append("?+00:303'");
        return "UNA:+.? 'UNB+UNOC:3+9900000000001:500+9900000000002:500+231201:1200+REF1++TL'"
            + "UNH+1+MSCONS:D:04B:UN:2.4b'BGM+7+DOC1+9'DTM+137:202312011200?+00:303'RFF+Z13:13008'"
            + "NAD+MS+9900000000001::293'NAD+MR+9900000000002::293'UNS+D'NAD+DP'"
            + "LOC+172+DE0001234567890123456789012345678'DTM+163:" + f.format(t0) + "?+00:303'DTM+164:"
            + f.format(t0.plusMinutes(15 * n)) + "?+00:303'LIN+1'PIA+5+1-1?:1.29.0:SRW'" + qty
            + "STS+Z32++Z89'STS+Z40++Z74'UNT+" + (16 + 3 * n) + "+1'UNZ+1+REF1'";
    }

    @TempDir
    static Path dir;
    static I_ApplicationService appSvc;
    static EdifactEditor_SwingUI ui;
    static EDIFACT_GUI_TextResources etr;
    /** Texts of the message boxes answered by {@link #await}. */
    static final List<String> messages = new ArrayList<>();

    @BeforeAll
    static void startEditor() throws Exception
    {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // the application service writes its user settings there when the JVM ends
        System.setProperty("user.home", Files.createTempDirectory("editor-home").toString());
        Files.createDirectories(dir.resolve("config"));
        appSvc = new ConfigApplication(new String[] { "-working_dir=" + dir,
            "-library_dir=" + Paths.get("target/lib").toAbsolutePath() }, new JFrame()).getApplicationService();
        appSvc.setInstance(GuiFeatureList.class, new EdifactEditorGuiFeatureList());
        // the model is built by initModule, the window by newUI: between them the model's licensed parts
        EdifactEditor_Module module = new EdifactEditor_Module(new Label()) {
            @Override
            public I_ModuleUI newUI(int uiType)
            {
                try {
                    buildLicensedParts((EdifactEditor_Model) field(EdifactEditor_Module.class, "model").get(this));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return super.newUI(uiType);
            }
        };
        appSvc.showModule(module);
        ui = (EdifactEditor_SwingUI) module.getUI();
        etr = EDIFACT_GUI_TextResources.getInstance(appSvc);
    }

    private static Field field(Class<?> type, String name) throws Exception
    {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * What the model's constructor does behind its EDIFACT_VIEWER check: the EDIFACT manager over the
     * module jars of target/lib/edifact, with MSCONS taken as the manager takes each module but from
     * just behind its descriptor's EDIFACT.MSCONS_MODULE check, then the manager's filters and the
     * licensed import and export filters.
     */
    @SuppressWarnings("unchecked")
    private static void buildLicensedParts(EdifactEditor_Model m) throws Exception
    {
        EDIFACT_Manager man = new EDIFACT_Manager(appSvc, (TreeProperties) field(EdifactEditor_Model.class,
            "messageTypeProperties").get(m), m);
        // the descriptor's constructor sets ctx, then checks: the instance behind it, made without the check
        Field theUnsafe = field(Class.forName("sun.misc.Unsafe"), "theUnsafe");
        Object unsafe = theUnsafe.get(null);
        MSCONS_ModuleDescriptor mscons = (MSCONS_ModuleDescriptor) unsafe.getClass()
            .getMethod("allocateInstance", Class.class).invoke(unsafe, MSCONS_ModuleDescriptor.class);
        field(MSCONS_ModuleDescriptor.class, "ctx").set(mscons, appSvc);
        ((Map<String, I_EdifactModuleDescriptor>) field(EDIFACT_Manager.class, "modulesByType").get(man)).put("MSCONS", mscons);
        for (I_ExportFilter f : mscons.getExportFilters())
            man.addExportFilter(f);

        field(EdifactEditor_Model.class, "edifactLicensed").set(m, true);
        field(EdifactEditor_Model.class, "edifactManager").set(m, man);
        Map<String, I_ExportFilter> exportFilters = (Map<String, I_ExportFilter>) field(EdifactEditor_Model.class, "exportFilters").get(m);
        Collection<I_ImportFilter> importFilters = (Collection<I_ImportFilter>) field(EdifactEditor_Model.class, "fileImportFilters").get(m);
        exportFilters.putAll(man.getExportFiltersMap());
        m.importFilterEDIFACT = new ImportFilter_EDIFACT(m);
        importFilters.add(m.importFilterEDIFACT);
        for (I_EdifactModuleDescriptor mod : man.getModuleDescriptors()) {
            if (mod.getMessageElementName() != null)
                ((Set<String>) field(EdifactEditor_Model.class, "edifactMessageElementNames").get(m)).add(mod.getMessageElementName());
            for (Iterator<I_InputFileFilter> it = mod.getInputFileFilters(); it != null && it.hasNext();)
                importFilters.add(it.next());
        }
        ExportFilter_XML xml = new ExportFilter_XML();
        exportFilters.put(xml.getShortName(appSvc), xml);
        importFilters.add(new ImportFilter_XML());
        importFilters.add(new ImportFilter_MSCONS_CSV2());
        exportFilters.put("Ecount-CSV", new ExportFilter_CSV_Factory().newInstance(appSvc, new DefaultTreeProperties()));
        exportFilters.put("Lastgang-MSCONS-CSV", new ExportFilter_MSCONS_CSV_LG(new DefaultTreeProperties(), false));
        exportFilters.put("Lastgang-MSCONS-GAS-CSV", new ExportFilter_MSCONS_CSV_LG(new DefaultTreeProperties(), true));
        exportFilters.put("MSCONS (Z23/Z24/Z27/Z28) CSV-Export", new ExportFilter_MSCONS_CSV_NewStructure(new DefaultTreeProperties()));
        exportFilters.put("MSCONS CSV-Export (Version 2019)", new ExportFilter_MSCONS_CSV2());
    }

    private static File write(String name, String content) throws Exception
    {
        File f = dir.resolve(name).toFile();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static File ecountXml(String name, String meteringCode) throws Exception
    {
        return write(name, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE ECOUNT_DATEN SYSTEM \"http://www.lornerio-ecount.de/dtd/ecount.dtd\">\n"
            + "<ECOUNT_DATEN DATEINAME=\"" + name + "\"><EDIFACT SENDER_ID=\"99\"><MSCONS VERSION=\"2.4c\">"
            + "<ZAEHLPUNKT METERING_CODE=\"" + meteringCode + "\"/></MSCONS></EDIFACT></ECOUNT_DATEN>");
    }

    /** An ECOUNT XML load profile of two quarter hours, enough for the MSCONS export. */
    private static File loadProfileXml(String name) throws Exception
    {
        String parties = "ID=\"9900000000001\" SENDER_ID_TYP=\"VDEW\" EMPFAENGER_ID=\"9900000000002\" EMPFAENGER_ID_TYP=\"VDEW\"";
        String value = "<LG_WERT END_DATUM=\"01.12.2023\" END_UTC_OFFSET=\"1\" FLAG=\"W\" END_ZEIT=";
        return write(name, "<ECOUNT_DATEN DATEINAME=\"" + name + "\"><EDIFACT SENDER_" + parties + " UNB_REF=\"REF9\">"
            + "<MSCONS MSG_TYPE_1001=\"7\" BGM_REF=\"DOC9\" ABSENDER_" + parties.replace("SENDER_ID_TYP", "ABSENDER_ID_TYP") + ">"
            + "<ZAEHLPUNKT METERING_CODE=\"DE0009999999999999999999999999999\"><LINIE OBIS_CODE=\"1-1:1.29.0\" EINHEIT=\"kWh\">"
            + "<LASTGANG PERIODE=\"15\" EINHEIT=\"kWh\">" + value + "\"09:15\">4.5</LG_WERT>" + value + "\"09:30\">7</LG_WERT>"
            + "</LASTGANG></LINIE></ZAEHLPUNKT></MSCONS></EDIFACT></ECOUNT_DATEN>");
    }

    /** Opens the file through the XML import filter in a new tab; returns the EDIFACT element read. */
    private static EDIFACT openXml(File f) throws Exception
    {
        ui.startLoadFile(new ImportFilter_XML(), f);
        await(() -> ui.model.getFileHandle() != null && ((OpenFileTabHandle) ui.model.getFileHandle()).getFile() == f
            && ui.xmlTreeModel.getRoot() instanceof EDIFACT && ui.xmlTreeModel.getChildCount(ui.xmlTreeModel.getRoot()) > 0, null);
        return (EDIFACT) ui.xmlTreeModel.getRoot();
    }

    /** Opens the load profile through the EDIFACT import filter in a new tab; returns its EDIFACT data. */
    private static IEDIFACT_FileData openEdifact(String name) throws Exception
    {
        return openEdifact(name, 3);
    }

    private static IEDIFACT_FileData openEdifact(String name, int quarterHours) throws Exception
    {
        ui.startLoadFile(ui.model.importFilterEDIFACT, write(name, loadProfile(quarterHours)));
        await(() -> ui.xmlTreeModel.getRoot() instanceof EDIFACT
            && name.equals(((EDIFACT) ui.xmlTreeModel.getRoot()).getAtt_DATEINAME()) && ui.ediTreeModel.getRoot() != null, null);
        return (IEDIFACT_FileData) ui.ediTreeModel.getRoot();
    }

    private static String read(File f)
    {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return "";
        }
    }

    /** Clicks the toolbar button with this tooltip later on the event thread (it may open a modal dialog). */
    private static void click(TextResource tooltip)
    {
        for (Component c : ui.getToolbarComponents())
            if (tooltip.getText().equals(((JButton) c).getToolTipText()))
                SwingUtilities.invokeLater(((JButton) c)::doClick);
    }

    /**
     * Waits until done, answering the dialogs the job opens: file choosers with the choice, message
     * boxes and parameter dialogs with OK (message texts go to messages), the CONTRL dialog with "Ok".
     */
    private static void await(BooleanSupplier done, File choice) throws Exception
    {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing())
                        answer(w, choice);
            });
        }
        assertTrue(done.getAsBoolean(), "timed out; messages: " + messages);
    }

    private static void answer(Container c, File choice)
    {
        for (Component child : c.getComponents()) {
            if (child instanceof JFileChooser) {
                ((JFileChooser) child).setSelectedFile(choice);
                ((JFileChooser) child).approveSelection();
            } else if (child instanceof JOptionPane) {
                messages.add(String.valueOf(((JOptionPane) child).getMessage()));
                ((JOptionPane) child).setValue(JOptionPane.OK_OPTION);
            } else if (child instanceof JButton && "Ok".equals(((JButton) child).getText()))
                SwingUtilities.invokeLater(((JButton) child)::doClick);
            else if (child instanceof Container)
                answer((Container) child, choice);
        }
    }

    @Test
    void opensEcountXmlIntoDatenTreeAndSavesItAs() throws Exception
    {
        // the load job replaces the file's empty EDIFACT element by the one read
        EDIFACT root = openXml(ecountXml("lg.xml", "DE0001"));
        assertEquals("99", root.getAttribute("SENDER_ID"));
        Element zpt = (Element) ui.xmlTreeModel.getChild(ui.xmlTreeModel.getChild(root, 0), 0);
        assertEquals("DE0001", zpt.getAttribute("METERING_CODE"));

        File out = dir.resolve("out.xml").toFile();
        SwingUtilities.invokeLater(() -> ui.exportData(new ExportFilter_XML()));
        await(() -> read(out).contains("</EDIFACT>"), out);
        assertTrue(read(out).contains("METERING_CODE=\"DE0001\""));
    }

    @Test
    void batchConvertsEachFileIntoTheTargetDirectory() throws Exception
    {
        File[] files = { ecountXml("a.edi", "DE000A"), ecountXml("b.edi", "DE000B") };
        File target = Files.createDirectories(dir.resolve("batch")).toFile();
        SwingUtilities.invokeLater(() -> ui.batchConvert(new ImportFilter_XML(), files, new ExportFilter_XML()));
        // the target directory is asked once; the files are named after their sources
        await(() -> read(new File(target, "b.xml")).contains("</EDIFACT>"), target);
        assertTrue(read(new File(target, "b.xml")).contains("METERING_CODE=\"DE000B\""));
        assertTrue(read(new File(target, "a.xml")).contains("METERING_CODE=\"DE000A\""));
    }

    @Test
    void opensEdifactIntoSegmentTreeWithDetailView() throws Exception
    {
        IEDIFACT_FileData edi = openEdifact("tree.edi");
        IEdifactDataElement unb = (IEdifactDataElement) ui.ediTreeModel.getChild(edi, 0);
        SwingUtilities.invokeAndWait(() -> assertTrue(ui.selectElementInTree(unb)));
        assertEquals(unb, ui.getSelectedEdiElement());
        // the segment view: name first, then the raw data
        assertEquals("UNB", find(ui.ediDetailPanel, JTextField.class).getText());
    }

    @Test
    void showsTheLoadedProfileInTheDatenTreeAndTheMsconsViews() throws Exception
    {
        openEdifact("views.edi");
        EDIFACT root = (EDIFACT) ui.xmlTreeModel.getRoot();
        // at once, without selecting: the file with its message below
        SwingUtilities.invokeAndWait(() -> assertEquals(2, ui.xmlTree.getRowCount()));
        ZAEHLPUNKT zpt = root.getElems_MSCONS()[0].getElems_ZAEHLPUNKT()[0];
        LASTGANG lg = zpt.getElems_LINIE()[0].getElems_LASTGANG()[0];
        assertShows(zpt, "DE0001234567890123456789012345678");
        assertShows(lg, "15");
        assertShows(lg.getElems_LG_WERT()[1], "2");
    }

    @Test
    void storesADecimalTypedIntoANumberField() throws Exception
    {
        // a load profile outside a message, shown in the generic view
        LASTGANG lg = openXml(write("decimal.xml", "<ECOUNT_DATEN DATEINAME=\"decimal.xml\"><EDIFACT><ZAEHLPUNKT METERING_CODE=\"DE0001\">"
            + "<LINIE OBIS_CODE=\"7-0:54.0.20\"><LASTGANG PERIODE=\"15\"/></LINIE></ZAEHLPUNKT></EDIFACT></ECOUNT_DATEN>"))
            .getElems_ZAEHLPUNKT()[0].getElems_LINIE()[0].getElems_LASTGANG()[0];
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(ui.selectElementInTree(lg));
            Container detail = (Container) ((JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, ui.xmlTree)).getRightComponent();
            JTextField calorificValue = find(detail, JTextField.class, t -> etr.calorificValue.getText().equals(t.getToolTipText()));
            calorificValue.setText("0,1");
            assertTrue(calorificValue.getInputVerifier().verify(calorificValue));
        });
        assertEquals("0.1", lg.getAtt_BRENNWERT());
    }

    /** Selects elem in the Daten tree; its view shows value in a field. */
    private static void assertShows(Element elem, String value) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> assertTrue(ui.selectElementInTree(elem)));
        SwingUtilities.invokeAndWait(() -> {
            List<String> shown = new ArrayList<>();
            Container detail = (Container) ((JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, ui.xmlTree)).getRightComponent();
            find(detail, JTextField.class, t -> !shown.add(t.getText()));
            assertTrue(shown.contains(value), elem.getTypeName() + " shows " + shown);
        });
    }

    @Test
    void searchSelectsTheSegmentHoldingTheText() throws Exception
    {
        openEdifact("search.edi");
        click(etr.findDataTooltip);
        await(() -> searchDialog() != null, null);
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> options = find(searchDialog(), JComboBox.class);
            for (int i = 0; i < options.getItemCount(); i++)
                if (etr.searchOptionEdiTextContent.getText().equals(options.getItemAt(i).toString()))
                    options.setSelectedIndex(i);
            JTextField value = find(searchDialog(), JTextField.class);
            value.setText("DE0001234567890123456789012345678");
            value.postActionEvent();
        });
        await(() -> ui.getSelectedEdiElement() != null && "LOC".equals(ui.getSelectedEdiElement().getName()), null);
    }

    private static JDialog searchDialog()
    {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && find(w, JComboBox.class) != null)
                return (JDialog) w;
        return null;
    }

    private static <T> T find(Container c, Class<T> type)
    {
        return find(c, type, t -> true);
    }

    /** The first component of this type below c that matches. */
    @SuppressWarnings("unchecked")
    private static <T> T find(Container c, Class<T> type, Predicate<T> matches)
    {
        for (Component child : c.getComponents()) {
            T t = type.isInstance(child) && matches.test((T) child) ? (T) child
                : child instanceof Container ? find((Container) child, type, matches) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    @Test
    void generatesEdifactFromTheXmlAndSavesIt() throws Exception
    {
        openXml(loadProfileXml("gen.xml"));
        // the MSCONS module's export filter for load profiles, as the model holds it
        I_ExportFilter tl = ui.model.getAllExportFilters().stream()
            .filter(f -> f.getShortName(appSvc).startsWith("BDEW MSCONS TL")).findFirst().get();
        SwingUtilities.invokeLater(() -> ui.generateEdifact(tl));
        await(() -> ui.ediTreeModel.getRoot() != null, null);
        File out = dir.resolve("gen.txt").toFile();
        click(etr.edifactDataSaveTooltip);
        await(() -> read(out).contains("UNZ+1+REF9'"), out);
        assertTrue(read(out).contains("LOC+172+DE0009999999999999999999999999999'"), read(out));
        assertTrue(read(out).contains("PIA+5+1-1?:1.29.0:SRW'QTY+220:4.5'"), read(out));
    }

    @Test
    void repliesWithContrlToTheOpenedEdifact() throws Exception
    {
        openEdifact("contrl.edi");
        File out = dir.resolve("contrl.txt").toFile();
        click(etr.genContrlTooltip);
        // the dialog's "Ok" takes the preselected status, then the reply is saved where chosen
        await(() -> read(out).contains("UNZ"), out);
        assertTrue(read(out).contains("UNB+UNOC:3+9900000000002:500+9900000000001:500+"), read(out));
        assertTrue(read(out).contains("UCI+REF1+9900000000001:500+9900000000002:500+"), read(out));
    }

    @Test
    void chartsADayProfileAndOneOfSeveralDays() throws Exception
    {
        // the legend shows each profile's minimum, mean and maximum when Min/Max is ticked
        appSvc.setProperty("Chart.showActualValues", "Y");
        // German days run from 23:00 to 23:00 UTC in winter; four quarter hours lie before the gas day (06:00)
        for (int n : new int[] { 96, 4, 3 * 96 }) {
            openEdifact("chart" + n + ".edi", n);
            int shown = messages.size();
            click(etr.showChartTooltip);
            JLabel[] legend = new JLabel[1];
            await(() -> {
                for (Window w : Window.getWindows()) {
                    JCheckBox minMax = w.isShowing() ? find(w, JCheckBox.class, c -> "Min/Max".equals(c.getText())) : null;
                    if (minMax != null && !minMax.isSelected())
                        minMax.doClick();
                    if (minMax != null && (legend[0] = find(w, JLabel.class, l -> String.valueOf(l.getText()).contains("(Min:"))) != null)
                        return true;
                }
                return messages.size() > shown;
            }, null);
            assertNotNull(legend[0], messages.toString());
            assertTrue(legend[0].getText().replace(",", ".").endsWith("(Min:1 / \u00d8:" + (n + 1) / 2.0 + " / Max:" + n + ") "),
                legend[0].getText());
            SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(legend[0])::dispose);
        }
    }

    @Test
    void chartsAProfileBesideALoadProfileWithoutValues() throws Exception
    {
        File f = loadProfileXml("chartEmpty.xml");
        write(f.getName(), read(f).replace("</ZAEHLPUNKT>", "</ZAEHLPUNKT><ZAEHLPUNKT METERING_CODE=\"DE0002\">"
            + "<LINIE OBIS_CODE=\"1-1:1.29.0\"><LASTGANG PERIODE=\"15\" EINHEIT=\"kWh\"/></LINIE></ZAEHLPUNKT>"));
        openXml(f);
        int shown = messages.size();
        click(etr.showChartTooltip);
        Window[] chart = new Window[1];
        await(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && find(w, JCheckBox.class, c -> "Min/Max".equals(c.getText())) != null)
                    chart[0] = w;
            return chart[0] != null || messages.size() > shown;
        }, null);
        assertNotNull(chart[0], messages.toString());
        SwingUtilities.invokeAndWait(chart[0]::dispose);
    }

    @Test
    void printsPdfThroughTheMessageTemplate() throws Exception
    {
        Files.createDirectories(dir.resolve("config/pdf-templates"));
        write("config/pdf-templates/MSCONS-List.xsl",
            "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\""
            + " xmlns:fo=\"http://www.w3.org/1999/XSL/Format\"><xsl:template match=\"/\"><fo:root><fo:layout-master-set>"
            + "<fo:simple-page-master master-name=\"A4\" page-height=\"29.7cm\" page-width=\"21cm\"><fo:region-body/></fo:simple-page-master>"
            + "</fo:layout-master-set><fo:page-sequence master-reference=\"A4\"><fo:flow flow-name=\"xsl-region-body\">"
            + "<xsl:for-each select=\"//ZAEHLPUNKT\"><fo:block><xsl:value-of select=\"@METERING_CODE\"/></fo:block></xsl:for-each>"
            + "</fo:flow></fo:page-sequence></fo:root></xsl:template></xsl:stylesheet>");
        openXml(loadProfileXml("pdf.xml"));
        click(etr.printPdfTooltip);
        // the template menu below the button, one item per template of the message type
        JMenuItem[] item = new JMenuItem[1];
        await(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (item[0] = find(w, JMenuItem.class, i -> "List".equals(i.getText()))) != null)
                    return true;
            return false;
        }, null);
        SwingUtilities.invokeLater(item[0]::doClick);
        File out = dir.resolve("pdf.pdf").toFile();
        await(() -> read(out).trim().endsWith("%%EOF"), out);
        assertTrue(read(out).startsWith("%PDF"));
    }

    @Test
    void showsTheLastProtocolAgain() throws Exception
    {
        openXml(loadProfileXml("log.xml"));
        // without errors the protocol window hides itself when the job ends
        String title = etr.loadingFile.getText("log.xml");
        await(() -> protocol(title) == null, null);
        click(etr.showLogTooltip);
        await(() -> protocol(title) != null, null);
        assertTrue(find(protocol(title), JTextArea.class).getText().contains(etr.fileLoaded.getText("log.xml")));
    }

    private static JDialog protocol(String title)
    {
        for (Window w : Window.getWindows())
            if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
                return (JDialog) w;
        return null;
    }
}
