/*
 * Builds a tabbed settings dialog that edits values kept by the editor model and the application
 * service. The constructor creates the combo boxes and number fields from localized texts. setup
 * lays the tabs out on a given JDialog, loads the current values through data2UI and wires the
 * buttons. OK writes every control back through ui2Data and closes the dialog; Cancel only closes
 * it. The localized item strings held in fields serve both as combo entries and as keys when a
 * selection is mapped back to a stored value, so loading and saving must use the same fields.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.text.NumberFormatter;

class SettingsUI {

	/**
	 * Filled in setup, not here: ISO-8859-1 and UTF-8 always, and Cp850 only when the JVM supports
	 * it, so the combo has items only once the EDIFACT tab has been built.
	 */
	private final JComboBox<Charset> comboCharset = new JComboBox<Charset>();
	
	/**
	 * Display texts for the line break choices. ui2Data maps a selection back by comparing it with
	 * these exact String objects, so the combo must hold these references.
	 */
	private final String ITEM_NONE;
	private final String ITEM_WINDOWS;
	private final String ITEM_UNIX;
	private final String ITEM_MAC;
	private final JComboBox<String> comboLineBreak;
	
	/**
	 * Display texts for the decimal separator choices, mapped back to ',' or '.' by identity in
	 * ui2Data.
	 */
	private final String ITEM_COMMA;
	private final String ITEM_DOT;
	private final JComboBox<String> comboDecimalSep;
	
	private final JCheckBox checkBoxTEST = new JCheckBox();
	private final JCheckBox checkBoxShowDataElements = new JCheckBox();
	
	/** display text for MSCONS message type 'LG' */
	private final String ITEM_MSCONS_LG;
	/** display text for MSCONS message type 'VL' */
	private final String ITEM_MSCONS_VL;
	/** display text for MSCONS message type 'TL' */
	private final String ITEM_MSCONS_TL;
	/** display text for MSCONS message type 'EM' */
	private final String ITEM_MSCONS_EM;
	/**
	 * Entries are the four MSCONS display texts in the order LG, VL, TL, EM; the stored property
	 * holds the two-letter code, not the text.
	 */
	private final JComboBox<String> comboMsconsDefMsgType;
				
	/** editor field for UNB prefix */
	private final JTextField textFieldUnbPrefix = new JTextField(8);
	/** editor field for UNB counter */
	private final JFormattedTextField textFieldUnbCounter;
	/** max. number of errors in catalog check */
	private final JFormattedTextField textFieldMaxErrors;
	/** UI to choose, whether the editor shall display the actual values of the graphical time series view */
	private final JCheckBox checkBoxShowActualValues = new JCheckBox();
	/** UI to choose, whether the batch converter shall always query for the filename */
	private final JCheckBox checkBoxBatchQueryFilename = new JCheckBox();
	/** UI to choose, whether the batch converter shall always overwrite existing files */
	private final JCheckBox checkBoxBatchOverwrite = new JCheckBox();
	/** UI to choose, whether the batch converter shall automatically use the filename from the source file */
	private final JCheckBox checkBoxBatchFilenameFromSource = new JCheckBox();
	/** UI to choose, whether the batch converter shall stop processing on first error */
	private final JCheckBox checkBoxBatchBreakOnError = new JCheckBox();
	/** UI to choose, whether the batch converter shall automatically generate CONTRL messages */
	private final JCheckBox checkBoxBatchContrl = new JCheckBox();
	
	/** UI to choose, whether the ECOUNT XML output shall contain the DTD */
	private final JCheckBox checkBoxExportDTD = new JCheckBox();
	private final JCheckBox checkBoxValidateDTD = new JCheckBox();

	/**
	 * Not final because setup creates it, so data2UI and ui2Data depend on setup having run first.
	 */
	private JCheckBox checkBoxOnePdfForInvoicUnh;
	
	/**
	 * The selected display string is handed to the application service as it is, so each list
	 * entry is also the stored value.
	 */
	private final JComboBox<String> comboPdfAMode;
	private final JComboBox<String> comboPdfVersion;

	/**
	 * Read by data2UI and written by ui2Data; it holds the EDIFACT, MSCONS and batch settings
	 * edited here.
	 */
	private final EdifactEditor_Model editorModel;
	/**
	 * Holds the chart, XML and PDF settings; the chart and XML flags are stored as "Y"/"N"
	 * properties.
	 */
	private final I_ApplicationService appSvc;
	/**
	 * Chosen by the caller; each flag decides whether its tab is built and whether its values are
	 * loaded and saved.
	 */
	private final boolean useChart;
	private final boolean useBatch;
	
	private final EDIFACT_GUI_TextResources etr;
	
	/**
	 * Receives the new data element display setting when OK changes it.
	 */
	private final EdifactEditor_SwingUI edifactEditorSwingUI;
	
	/**
	 * Creates the controls that don't depend on the license or the flags; nothing is laid out and
	 * no values are loaded until setup runs.
	 */
	SettingsUI(I_ApplicationService appSvc, EdifactEditor_Model editorModel, EdifactEditor_SwingUI edifactEditorSwingUI, boolean useChart, boolean useBatch) {
		this.appSvc = appSvc;
		this.editorModel = editorModel;
		this.edifactEditorSwingUI = edifactEditorSwingUI;
		this.useChart = useChart;
		this.useBatch = useBatch;
		
		// Fetched first because every item text below comes from it.
		etr = EDIFACT_GUI_TextResources.getInstance(appSvc);

		ITEM_NONE = etr.noLineBreak.getText();
		ITEM_WINDOWS = etr.lineBreakDosWindows.getText();
		ITEM_UNIX = etr.lineBreakUnix.getText();
		ITEM_MAC = etr.lineBreakMac.getText();
		// Built from the fields just set, so the combo holds the same String references that
		// ui2Data tests against.
		comboLineBreak = new JComboBox<>(new String [] {ITEM_NONE, ITEM_WINDOWS, ITEM_UNIX, ITEM_MAC});

		ITEM_COMMA = etr.comma.getText();
		ITEM_DOT = etr.dot.getText();
		comboDecimalSep = new JComboBox<String>(new String [] {ITEM_COMMA, ITEM_DOT});

		ITEM_MSCONS_LG = etr.msconsLG.getText();
		ITEM_MSCONS_VL = etr.msconsVL.getText();
		ITEM_MSCONS_TL = etr.msconsTL.getText();
		ITEM_MSCONS_EM = etr.msconsEM.getText();
		comboMsconsDefMsgType = new JComboBox<>(new String [] {ITEM_MSCONS_LG, ITEM_MSCONS_VL, ITEM_MSCONS_TL, ITEM_MSCONS_EM});

		// These texts are shown and also stored as they are when OK is pressed; data2UI selects a
		// stored value only if it equals one of them.
		String[] modelPdfAMode = {"PDF/A disabled", "PDF/A-1a", "PDF/A-1b", "PDF/A-2a", "PDF/A-2b", "PDF/A-2u", "PDF/A-3a", "PDF/A-3b", "PDF/A-3u"};
		comboPdfAMode = new JComboBox<>(modelPdfAMode);
		
		// Same rule as the PDF/A list: the selected text is the stored version.
		String[] modelPdfVersion = {"1.4", "1.5", "1.6", "1.7"};
		comboPdfVersion = new JComboBox<>(modelPdfVersion);
		
		NumberFormat nf = NumberFormat.getIntegerInstance();
		NumberFormatter numberFormatter = new NumberFormatter(nf);
		numberFormatter.setValueClass(Long.class);
		// Refusing invalid edits makes the field reject typing that the formatter can't turn into
		// a valid Long, and the minimum keeps negative numbers out.
		numberFormatter.setAllowsInvalid(false);
		numberFormatter.setMinimum(Long.valueOf(0));
		textFieldMaxErrors = new JFormattedTextField(numberFormatter);
		// Each field has its own formatter with the same settings. Their text is formatted with
		// the default locale, so after a commit it can carry grouping separators, e.g. 12345
		// shown as "12.345" under a German locale.
		NumberFormatter counterFormatter = new NumberFormatter(NumberFormat.getIntegerInstance());
		counterFormatter.setValueClass(Long.class);
		counterFormatter.setAllowsInvalid(false);
		counterFormatter.setMinimum(Long.valueOf(0));
		textFieldUnbCounter = new JFormattedTextField(counterFormatter);
	}
	
	/**
	 * Builds the tabs on the given dialog, loads the current values and wires OK and Cancel. Call
	 * it once per instance: it adds items to comboCharset, and a second call would add them again.
	 */
	void setup(JDialog dialogWindow) {
		dialogWindow.setTitle(etr.settings.getText());
		Container contentPane = dialogWindow.getContentPane();
		JTabbedPane tabPaneMain = new JTabbedPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(tabPaneMain, BorderLayout.CENTER);

		// The EDIFACT and MSCONS tabs are built only under the EDIFACT license, but their controls
		// exist anyway and are still loaded and saved.
		if (editorModel.isEdifactLicensed()) {
			// tab EDIFACT
			JPanel tabPanel = new JPanel (new GridBagLayout());
			tabPaneMain.add("EDIFACT", tabPanel);
			// Each row puts a right-aligned label in column 0 and its control in column 1, and
			// iRow moves down one row per pair. With all weights zero, the grid keeps its
			// preferred size and sits centered in the tab.
			int iRow = 0;
			tabPanel.add(
					new JLabel(etr.ediCodepage.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			// UI for codepage
			comboCharset.addItem(StandardCharsets.ISO_8859_1);
			// The first item added becomes the selection, so ISO-8859-1 stays shown when data2UI
			// finds no matching encoding.
			comboCharset.addItem(StandardCharsets.UTF_8);
			// Cp850 is not available on every JVM
			try {
				// Looked up by name at run time; the exception skips only this entry and leaves
				// the two standard charsets.
				Charset cp850 = Charset.forName("Cp850");
				comboCharset.addItem(cp850);
			} catch (UnsupportedCharsetException e) {
				// we may ignore at this point
			}
			tabPanel.add(
					comboCharset,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.ediLinebreak.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					comboLineBreak,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.ediDecimalSeparator.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					comboDecimalSep,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.ediSetTest.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					checkBoxTEST,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.ediUnbPrefix.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					textFieldUnbPrefix,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.ediUnbCounter.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					textFieldUnbCounter,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.maxErrors.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					textFieldMaxErrors,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.ediShowDataElements.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					checkBoxShowDataElements,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
		}
		
		if (editorModel.isEdifactLicensed()) {
			// tab MSCONS
			JPanel tabPanel = new JPanel (new GridBagLayout());
			tabPaneMain.add(etr.msconsImport.getText(), tabPanel);
			int iRow = 0;
			tabPanel.add(
					new JLabel(etr.msconsDefaultMessageType.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					comboMsconsDefMsgType,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
		}

		// The tab is shown only when the chart is in use; the same flag guards loading and saving
		// its checkbox.
		if (useChart) {
			// tab Graphical TimeSeries View
			JPanel tabPanel = new JPanel (new GridBagLayout());
			tabPaneMain.add(etr.graphicalTimeseriesView.getText(), tabPanel);
			int iRow = 0;
			tabPanel.add(
					new JLabel(etr.timeSeriesShowCursorValues.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					checkBoxShowActualValues,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
		}

		// The tab is shown only in batch mode; the same flag guards loading and saving the five
		// batch checkboxes.
		if (useBatch) {
			// tab Batch converter
			JPanel tabPanel = new JPanel (new GridBagLayout());
			tabPaneMain.add(etr.batchConverter.getText(), tabPanel);
			int iRow = 0;
			tabPanel.add(
					new JLabel(etr.batchAlwaysAskFilename.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					checkBoxBatchQueryFilename,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.batchFilenameFromSource.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					checkBoxBatchFilenameFromSource,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.batchAlwaysOwerwrite.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					checkBoxBatchOverwrite,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.batchBreakOnError.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					checkBoxBatchBreakOnError,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			// The CONTRL row needs both the batch flag and the EDIFACT license, but its checkbox
			// is loaded and saved under the batch flag alone, so a hidden value is written back
			// unchanged.
			if (editorModel.isEdifactLicensed()) {
				tabPanel.add(new JLabel(etr.batchGenerateContrl.getText()),
						new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
								GridBagConstraints.EAST,
								GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
				tabPanel.add(checkBoxBatchContrl,
						new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
								GridBagConstraints.WEST,
								GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
				iRow++;
			}
		}
		
		{
			// tab XML
			JPanel tabPanel = new JPanel (new GridBagLayout());
			// The XML tab is always present, whatever the license or flags.
			tabPaneMain.add(etr.xmlSettings.getText(), tabPanel);
			int iRow = 0;
			tabPanel.add(
					new JLabel(etr.xmlExportDTD.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					checkBoxExportDTD,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
			tabPanel.add(
					new JLabel(etr.validateDTD.getText()),
					new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.EAST,
							GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
			tabPanel.add(
					checkBoxValidateDTD,
					new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0, 
							GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
			iRow++;
		}
		
		
		{
			// PDF
			JPanel tabPanel1 = new JPanel(new BorderLayout());
	        tabPaneMain.add("PDF", tabPanel1);
	        
			// Created here rather than in the constructor; the false selection is replaced by
			// data2UI below.
			checkBoxOnePdfForInvoicUnh = new JCheckBox("INVOIC - PDF je UNH-Segment");
			checkBoxOnePdfForInvoicUnh.setSelected(false);
			
			// Three rows of label and control. The empty label fills the label column so that the
			// checkbox lines up with the combos.
			JPanel master = new JPanel(new GridLayout(3, 2, 10, 10));
			master.add(new JLabel(""));
			master.add(checkBoxOnePdfForInvoicUnh);
			master.add(new JLabel("PDF/A"));
			master.add(comboPdfAMode);
			master.add(new JLabel("PDF-Version"));
			master.add(comboPdfVersion);
			// Placed north in a BorderLayout, the grid keeps its preferred height instead of
			// stretching over the whole tab.
			tabPanel1.add("North", master);
		}
		
		// bottom panel with buttons
		JPanel buttonPanel = new JPanel (new FlowLayout());
		JButton buttonOK = new JButton (etr.buttonOK.getText());
		buttonPanel.add(buttonOK);
		// OK writes every control back first, then disposes the dialog.
		buttonOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ui2Data();
				dialogWindow.dispose();
			}
		});
		// Runs only after all controls exist, including checkBoxOnePdfForInvoicUnh and the charset
		// items. Called earlier, it would hit a null checkbox or find nothing to select.
		data2UI();
		JButton buttonCancel = new JButton (etr.buttonCancel.getText());
		buttonPanel.add(buttonCancel);
		// Cancel discards the edits, because the model and the service change only through
		// ui2Data.
		buttonCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialogWindow.dispose();
			}
		});
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Copies the stored values into the controls. The non-editable combos ignore setSelectedItem
	 * for an item they don't contain, so where no fallback is coded, an unknown value leaves the
	 * current selection.
	 */
	private void data2UI() {
		// Matched by Charset equality; an encoding not in the list leaves the first item added
		// selected.
		comboCharset.setSelectedItem(editorModel.getEncoding());

		String lineBreak = editorModel.getLineBreak();
		// Null, empty and unrecognized breaks all show as none. For example, "\n\r" shows
		// ITEM_NONE and is saved back as null on OK.
		if (lineBreak == null || lineBreak.length() == 0) {
			comboLineBreak.setSelectedItem(ITEM_NONE);
		} else if (lineBreak.equals("\r\n")) {
			comboLineBreak.setSelectedItem(ITEM_WINDOWS);
		} else if (lineBreak.equals("\n")) {
			comboLineBreak.setSelectedItem(ITEM_UNIX);
		} else if (lineBreak.equals("\r")) {
			comboLineBreak.setSelectedItem(ITEM_MAC);
		} else {
			comboLineBreak.setSelectedItem(ITEM_NONE);
		}

		// Only ',' selects the comma entry; any other char, e.g. ';', shows as dot and is stored
		// as '.' on OK.
		switch (editorModel.getDecimalSeparator()) {
		case ',':
			comboDecimalSep.setSelectedItem(ITEM_COMMA);
			break;
		default:
			comboDecimalSep.setSelectedItem(ITEM_DOT);
			break;
		}

		checkBoxTEST.setSelected(editorModel.getTestFlag());
		checkBoxShowDataElements.setSelected(editorModel.getShowDataElements());

		// Matched case-insensitively, so "vl" selects the VL entry and is saved back as "VL";
		// missing or unknown values show as LG.
		String appRef = editorModel.getMessage_Property("MSCONS", "DefaultMsgType");
		if (appRef == null || appRef.length() == 0) {
			comboMsconsDefMsgType.setSelectedItem(ITEM_MSCONS_LG);
		} else if (appRef.equalsIgnoreCase("LG")) {
			comboMsconsDefMsgType.setSelectedItem(ITEM_MSCONS_LG);
		} else if (appRef.equalsIgnoreCase("VL")) {
			comboMsconsDefMsgType.setSelectedItem(ITEM_MSCONS_VL);
		} else if (appRef.equalsIgnoreCase("TL")) {
			comboMsconsDefMsgType.setSelectedItem(ITEM_MSCONS_TL);
		} else if (appRef.equalsIgnoreCase("EM")) {
			comboMsconsDefMsgType.setSelectedItem(ITEM_MSCONS_EM);
		} else {
			comboMsconsDefMsgType.setSelectedItem(ITEM_MSCONS_LG);
		}

		textFieldUnbPrefix.setText(editorModel.getUnbPrefix());
		// The model's numbers become text here and are read back as text in ui2Data, so the model
		// setters receive strings.
		textFieldMaxErrors.setText(String.valueOf(editorModel.getMaxErrors()));
		textFieldUnbCounter.setText(String.valueOf(editorModel.getUnbCounter()));

		if (useChart)
			checkBoxShowActualValues.setSelected(Config.getBool(appSvc.getProperty("Chart.showActualValues"), false));

		if (useBatch) {
			checkBoxBatchQueryFilename.setSelected(editorModel.getBatchMode_AlwaysQueryFilename());
			checkBoxBatchBreakOnError.setSelected(editorModel.getBatchMode_BreakOnError());
			checkBoxBatchFilenameFromSource.setSelected(editorModel.getBatchMode_FilenameFromSource());
			checkBoxBatchOverwrite.setSelected(editorModel.getBatchMode_Overwrite());
			checkBoxBatchContrl.setSelected(editorModel.getBatchMode_Contrl());
		}
		
		// Both XML flags pass true as the default to Config.getBool.
		checkBoxExportDTD.setSelected(Config.getBool(appSvc.getProperty("XML.WRITE_ECOUNT_DTD"), true));
		checkBoxValidateDTD.setSelected(Config.getBool(appSvc.getProperty("XML.VALIDATE_DTD"), true));

		checkBoxOnePdfForInvoicUnh.setSelected(appSvc.isOnePdfForInvoicUnh());

		String pdfAMode = appSvc.getPdfAMode();
		// A null value keeps the first entry. A text not in the list is ignored by the combo, so
		// OK would then save the first entry, "PDF/A disabled" or "1.4".
		if (pdfAMode != null) comboPdfAMode.setSelectedItem(pdfAMode);

		String pdfVersion = appSvc.getPdfVersion();
		if (pdfVersion != null) comboPdfVersion.setSelectedItem(pdfVersion);
	}
	
	/**
	 * Writes every control back. The chart and batch values are written only under their flags,
	 * all others always. Combo selections are read by identity against the item fields.
	 */
	private void ui2Data() {

		Charset charSet = (Charset) comboCharset.getSelectedItem();
		editorModel.setEncoding(charSet);

		// combo items are compared by identity with the item texts
		Object obj = comboLineBreak.getSelectedItem();
		String lineBreak;
		// A null selection, none and any unrecognized item all store null, so from here the model
		// never receives an empty string.
		if (obj == null) {
			lineBreak = null;
		} else if (obj == ITEM_NONE) {
			lineBreak = null;
		} else if (obj == ITEM_WINDOWS) {
			lineBreak = "\r\n";
		} else if (obj == ITEM_UNIX) {
			lineBreak = "\n";
		} else if (obj == ITEM_MAC) {
			lineBreak = "\r";
		} else {
			lineBreak = null;
		}
		editorModel.setLineBreak(lineBreak);

		obj = comboDecimalSep.getSelectedItem();
		// Anything but the comma entry, including null, stores '.'.
		if (obj == ITEM_COMMA) {
			editorModel.setDecimalSeparator(',');
		} else {
			editorModel.setDecimalSeparator('.');
		}

		editorModel.setTestFlag(checkBoxTEST.isSelected());
		// The model and the editor view change only when the value differs, so an unchanged
		// setting causes no update of the view.
		if (editorModel.getShowDataElements() != checkBoxShowDataElements.isSelected()) {
			editorModel.setShowDataElements(checkBoxShowDataElements.isSelected());
			edifactEditorSwingUI.setShowDataElements(checkBoxShowDataElements.isSelected());
		}

		obj = comboMsconsDefMsgType.getSelectedItem();
		String selMsgType;
		// Null or unknown selections store "LG", matching the fallback used when loading.
		if (obj == null) {
			selMsgType = "LG";
		} else if (obj == ITEM_MSCONS_LG) {
			selMsgType = "LG";
		} else if (obj == ITEM_MSCONS_VL) {
			selMsgType = "VL";
		} else if (obj == ITEM_MSCONS_TL) {
			selMsgType = "TL";
		} else if (obj == ITEM_MSCONS_EM) {
			selMsgType = "EM";
		} else {
			selMsgType = "LG";
		}
		editorModel.setMessage_Property("MSCONS", "DefaultMsgType", selMsgType);

		editorModel.setUnbPrefix(textFieldUnbPrefix.getText());
		// The fields pass their text, not their committed Long value.
		editorModel.setUnbCounter(textFieldUnbCounter.getText());
		editorModel.setMaxErrors(textFieldMaxErrors.getText());

		if (useChart)
			appSvc.setProperty("Chart.showActualValues", checkBoxShowActualValues.isSelected() ? "Y" : "N");

		if (useBatch) {
			editorModel.setBatchMode_AlwaysQueryFilename(checkBoxBatchQueryFilename.isSelected());
			editorModel.setBatchMode_BreakOnError(checkBoxBatchBreakOnError.isSelected());
			editorModel.setBatchMode_FilenameFromSource(checkBoxBatchFilenameFromSource.isSelected());
			editorModel.setBatchMode_Overwrite(checkBoxBatchOverwrite.isSelected());
			editorModel.setBatchMode_Contrl(checkBoxBatchContrl.isSelected());
		}
		
		// DTD validation is kept twice, as a service property and in the model, and both are set
		// from the same checkbox.
		appSvc.setProperty("XML.WRITE_ECOUNT_DTD", checkBoxExportDTD.isSelected() ? "Y" : "N");
		appSvc.setProperty("XML.VALIDATE_DTD", checkBoxValidateDTD.isSelected() ? "Y" : "N");
		editorModel.setValidateDTD(checkBoxValidateDTD.isSelected());

		appSvc.setOnePdfForInvoicUnh(checkBoxOnePdfForInvoicUnh.isSelected());
		// Stores the display string itself, e.g. "PDF/A-2b" or "1.7", which data2UI reselects by
		// equal text.
		appSvc.setPdfAMode((String) comboPdfAMode.getSelectedItem());
		appSvc.setPdfVersion((String) comboPdfVersion.getSelectedItem());
	}

}
