/*
 * Builds the Swing screen for configuring a CSV, fixed-length or Excel import: a preview table of
 * the source file above a tabbed form of inputs, each bound to a parameter of the shared
 * CSVConvertContext. The constructor registers every input in allInputs; data2UI copies context
 * values into the inputs and loads the preview, and saveData writes them back and validates. Two
 * background threads run for the screen's lifetime: one batches column-width updates from the
 * preview and applies them on the event thread, the other copies progress counters set by the
 * import into a progress dialog. Cell-reference inputs coordinate with the table through
 * activeCellPropertyField and four relative/mark checkboxes. Window geometry and the split-divider
 * position live in myConfig, loaded from and saved to a properties file in the user's home
 * directory when useLocalConfigFile is set.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.CSVConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.CSV_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.FILE_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.Resources;
import de.lornerio.ecount.dataimport.filter.csv.Resources2;
import de.lornerio.ecount.dataimport.filter.csv.TIMEZONES;
import de.lornerio.ecount.dataimport.filter.csv.gui.propedit.PropertyEditor;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.IntegerExpression;
import de.lornerio.ecount.gui.modules.dataimport.FilterpageCallback;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ShutdownHook;
import de.lornerio.ecount.xml.PERIODE;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

/**
 * The UI side serves the configuration form and the Progress_UI side receives counters from a
 * running import, which ProgressUpdateThread later copies into the progress dialog.
 */
class SwingUI implements UI, Progress_UI {

	/**
	 * Both thread fields stay null until the end of the constructor, which is why close checks
	 * them before calling shutdown.
	 */
	private TableLayoutThread tableLayoutThread = null;
	private ProgressUpdateThread progressUpdateThread = null;

	/**
	 * Non-modal text window that appendProtocol fills and first shows; its closing handler records
	 * position and size in myConfig.
	 */
	private final JDialog protocolFrame;
	private final JTextArea protocolArea = new JTextArea();

	/**
	 * Progress dialog whose five read-only fields are written by ProgressUpdateThread from the
	 * counters below, never directly by the import setters.
	 */
	private final JDialog progressFrame;
	private final JTextField progrField_Sheet = new JTextField(30);
	private final JTextField progrField_Row = new JTextField(6);
	private final JTextField progrField_Column = new JTextField(4);
	private final JTextField progrField_Channels = new JTextField(4);
	private final JTextField progrField_TimeSeries = new JTextField(7);

	/**
	 * Decided once in the constructor; when false, configFile stays null, nothing is loaded, and
	 * close skips writing, so geometry recorded in myConfig lasts only for this instance.
	 */
	private final boolean useLocalConfigFile;
	private File configFile;
	/**
	 * Holds window geometry and the divider location as decimal strings; getIntProperty reads them
	 * back with a fallback for missing or non-numeric values.
	 */
	private Properties myConfig = new Properties();

	private static final String PARAM_MAIN_DIVIDER_LOCATION = "mainDividerLocation";
	private static final String PARAM_PROTOCOL_LOCATION_X = "protocolLocationX";
	private static final String PARAM_PROTOCOL_LOCATION_Y = "protocolLocationY";
	private static final String PARAM_PROTOCOL_SIZE_X = "protocolSizeX";
	private static final String PARAM_PROTOCOL_SIZE_Y = "protocolSizeY";
	private static final String PARAM_PROGRESS_LOCATION_X = "progressLocationX";
	private static final String PARAM_PROGRESS_LOCATION_Y = "progressLocationY";
	private static final String PARAM_PROGRESS_SIZE_X = "progressSizeX";
	private static final String PARAM_PROGRESS_SIZE_Y = "progressSizeY";

	/**
	 * Passed to the constructor of each input; data2UI and saveData iterate this list, so an input
	 * that is not in it is neither refreshed nor saved by this class.
	 */
	private final Collection<PropertyInput> allInputs = new ArrayList<>();

	private final CSVConvertContext ctx;
	private final UIModel uiModel;
	private final FilterpageCallback fpcb;

	private final PropertyTextField input_HorizBreakCriteria;
	private final PropertyTextField input_VerticBreakCriteria;
	private final PropertyTextField input_RecordSkipCriteria;
	private final PropertyTextField input_RecordBreakCriteria;
	private final PropertyTextField input_SheetSkipCriteria;
	private final PropertyTextField input_ColumnSkipCriteria;
	private final PropertyTextField input_RowSkipCriteria;
	private final PropertyTextField input_MarkCriteria;
	private final PropertyTextField input_InitialMarkXFindCriteria;
	private final PropertyTextField input_InitialMarkYFindCriteria;
	private final PropertyTextField input_InitialCellMark;
	private final PropertyTextField input_IsGas;
	private final PropertyComboBox input_CsvType;
	private final PropertyComboBox input_Timezone;
	private final PropertyComboBox input_SW_SwitchMethod;
	private final PropertyComboBox input_WS_SwitchMethod;
	private final PropertyCheckbox input_TrimData;
	private final PropertyCheckbox input_UseQuotes;
	private final PropertyCheckbox input_SkipCountEmptyLines;
	private final PropertyTextField input_Separator;
	private final PropertyComboBox input_FileFormat;
	private final PropertyTextField input_FixedFieldLengths;
	private final PropertyCheckbox input_PrintTimeSwitch_Warnings;
	private final PropertyCheckbox input_TimeStampIsIntervalBegin;
	private final PropertyCheckbox input_ContinueTimeseries;
	private final PropertyTextField input_EscapeChar;
	private final PropertyTextField input_Encoding;
	private final PropertyTextField input_MaxColumns;
	private final PropertyCheckbox input_StopOnEmptyLine;
	private final PropertyTextField input_LineComment;
	private final PropertyTextField input_ExcelSheets;
	private final PropertyTextField input_firstValueField;
	private final PropertyTextField input_ValueDecoder;
	private final PropertyTextField input_valueFieldDimension;
	private final PropertyTextField input_valueFieldScheduleVersion;
	private final PropertyTextField input_NumFormat_Group;
	private final PropertyTextField input_NumFormat_Dec;
	private final PropertyTextField input_DateFormat;
	private final PropertyTextField input_TimeFormat;
	private final PropertyTextField input_DateFormatLocale;
	private final PropertyTextField input_dateField;
	private final PropertyTextField input_timeField;
	private final PropertyTextField input_BENUTZERKENNUNG;
	private final PropertyTextField input_EIGENTUMSNUMMER;
	private final PropertyTextField input_EINHEIT;
	private final PropertyTextField input_MABIS_VERSION;
	private final PropertyTextField input_FK_ID1;
	private final PropertyTextField input_FK_ID2;
	private final PropertyTextField input_FK_ID3;
	private final PropertyTextField input_FK_ID4;
	private final PropertyTextField input_FK_ID2_VD;
	private final PropertyTextField input_HORIZ_VD_FILTER;
	private final PropertyTextField input_KANAL_BEZEICHNUNG;
	private final PropertyCheckbox input_DemuxChannels;
	private final PropertyCheckbox input_ReverseTimestamps;
	private final PropertyCheckbox input_RoundTimestamps;
	private final PropertyInput input_PERIODE;
	private final PropertyTextField input_WANDLERFAKTOR;
	private final PropertyTextField input_STATUS;
	private final PropertyTextField input_STATUS_FILLED;
	private final PropertyTextField input_UNSER_ZEICHEN;
	private final PropertyTextField input_DataSource;
	private final PropertyTextField input_ShortTermBlock;
	private final PropertyTextField input_IGNORE_DATA_OLDER_THAN_X;
	private final PropertyTextField input_PROGNOSE_VON;
	private final PropertyTextField input_PROGNOSE_BIS;
	private final PropertyTextField input_PROGNOSE_KENNUNG;
	private final PropertyTextField input_PROGNOSE_SPEZ_ELEKTR_ARBEIT;
	private final PropertyTextField input_PROGNOSE_SPEZ_ELEKTR_ARBEIT_EINHEIT;

	/**
	 * One layout instance serves all form panels, including the ones built for the Stammdaten
	 * tabs; each component's position comes from the constraints passed in addField.
	 */
	private GridBagLayout gridBagLayout = new GridBagLayout();
	/**
	 * Root component handed out by getComponent: preview table and sheet buttons on top,
	 * cell-reference checkboxes and the tabbed form below.
	 */
	private final JSplitPane splitpaneMain = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

	private final JTabbedPane tabbedPaneForm = new JTabbedPane(JTabbedPane.TOP);
	private final JPanel panelContainerPanelForm = new JPanel(new BorderLayout(1, 1));
	private final JPanel panelForm_Format = new JPanel(gridBagLayout);
	private final JPanel panelForm_Conditions = new JPanel(gridBagLayout);
	private final JPanel panelForm_Allgemein = new JPanel(gridBagLayout);
	private final JPanel panelForm_Prognose = new JPanel(gridBagLayout);

	private final CSVTableModel csvTableModel;
	private final JTable tableData;
	/**
	 * Registered on both the row selection model and the column model, because a cell selection is
	 * the combination of the two; it forwards to myCellSelectionListener.
	 */
	private final TableSelectionListener csvTableSelectionListener = new TableSelectionListener(this);
	private final JPanel panelCellFieldControls = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 1));
	/**
	 * These four checkboxes hold the relative/mark state of the active cell reference; the
	 * renderer and inputs read them through the is...Relative accessors, and each mark box is only
	 * enabled while its plain relative box is selected.
	 */
	private final JCheckBox checkboxColumnRelative = new JCheckBox(Resources2.checkboxColumnRelative);
	private final JCheckBox checkboxRowRelative = new JCheckBox(Resources2.checkboxRowRelative);
	private final JCheckBox checkboxColumnMarkRelative = new JCheckBox(Resources2.checkboxColumnMarkRelative);
	private final JCheckBox checkboxRowMarkRelative = new JCheckBox(Resources2.checkboxRowMarkRelative);
	/**
	 * Shared by all four checkboxes. The active field is told to re-read the settings and the mark
	 * boxes follow their relative boxes; the repaint runs even without an active field so the
	 * preview highlighting matches the current checkbox state.
	 */
	private final ItemListener absoluteRelativeItemListener = new ItemListener() {

		@Override
		public void itemStateChanged(final ItemEvent ie) {
			if (activeCellPropertyField != null) {
				activeCellPropertyField.absoluteRelativeSettingsChanged();

				checkboxColumnMarkRelative.setEnabled(checkboxColumnRelative.isSelected());
				checkboxRowMarkRelative.setEnabled(checkboxRowRelative.isSelected());
			}
			tableData.repaint();
		}

	};
	/**
	 * A table click is passed only to the field currently being edited; with no active field the
	 * click just selects the cell.
	 */
	private final CellSelectionListener myCellSelectionListener = new CellSelectionListener() {

		@Override
		public void cellSelected(final int col, final int row) {
			if (activeCellPropertyField != null) {
				activeCellPropertyField.cellSelected(col, row);
			}
		}

	};

	/**
	 * Set by cellPropertyEntered and cleared by cellPropertyLeaved only when the leaving editor is
	 * this one.
	 */
	private ExpressionInput activeCellPropertyField = null;
	/**
	 * True only between the end of the constructor and the first close, so the configuration is
	 * written at most once even if close runs again from finalize.
	 */
	private boolean initialized = false;

	/**
	 * Order matters: the dialogs and myConfig exist before anything reads them, the table precedes
	 * the inputs whose renderer uses it, every input is created before addField and updateUIStates
	 * use it, and the threads start last once all state they read is in place.
	 */
	public SwingUI(final CSVConvertContext p_ctx, final UIModel p_uiModel, final FilterpageCallback p_fpcb) {
		ctx = p_ctx;
		uiModel = p_uiModel;
		fpcb = p_fpcb;
		csvTableModel = new CSVTableModel(fpcb, ctx);

		// protocol-window
		protocolFrame = p_fpcb.getApplicationService().createDialog();
		// Geometry is only stored in myConfig here; it reaches disk later in close, and only when
		// useLocalConfigFile is set.
		protocolFrame.setTitle(Resources2.protocolFrameTitle);
		protocolFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				final Point loc = protocolFrame.getLocationOnScreen();
				myConfig.setProperty(PARAM_PROTOCOL_LOCATION_X, String.valueOf(loc.x));
				myConfig.setProperty(PARAM_PROTOCOL_LOCATION_Y, String.valueOf(loc.y));
				final Dimension size = protocolFrame.getSize();
				myConfig.setProperty(PARAM_PROTOCOL_SIZE_X, String.valueOf(size.width));
				myConfig.setProperty(PARAM_PROTOCOL_SIZE_Y, String.valueOf(size.height));
			}
		});
		// Non-modal so the user can keep editing the form while the protocol stays open.
		protocolFrame.setModal(false);
		protocolFrame.getContentPane().add(new JScrollPane(protocolArea));
		protocolArea.setEditable(false);
		protocolArea.setLineWrap(true);
		protocolArea.setWrapStyleWord(true);

		// progress-window
		progressFrame = p_fpcb.getApplicationService().createDialog();
		progressFrame.setTitle(Resources2.progressFrameTitle);
		progressFrame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				final Point loc = progressFrame.getLocationOnScreen();
				myConfig.setProperty(PARAM_PROGRESS_LOCATION_X, String.valueOf(loc.x));
				myConfig.setProperty(PARAM_PROGRESS_LOCATION_Y, String.valueOf(loc.y));
				final Dimension size = progressFrame.getSize();
				myConfig.setProperty(PARAM_PROGRESS_SIZE_X, String.valueOf(size.width));
				myConfig.setProperty(PARAM_PROGRESS_SIZE_Y, String.valueOf(size.height));
			}
		});
		progressFrame.setModal(false);
		// The wait cursor shows over the progress dialog for as long as it is visible.
		progressFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		progrField_Sheet.setEditable(false);
		// Pinning each field's minimum to its preferred size stops GridBagLayout from shrinking
		// the text fields to their tiny minimum width when the dialog is smaller than preferred.
		progrField_Sheet.setMinimumSize(progrField_Sheet.getPreferredSize());
		progrField_Channels.setEditable(false);
		progrField_Channels.setMinimumSize(progrField_Channels.getPreferredSize());
		progrField_Column.setEditable(false);
		progrField_Column.setMinimumSize(progrField_Column.getPreferredSize());
		progrField_Row.setEditable(false);
		progrField_Row.setMinimumSize(progrField_Row.getPreferredSize());
		progrField_TimeSeries.setEditable(false);
		progrField_TimeSeries.setMinimumSize(progrField_TimeSeries.getPreferredSize());
		final Container contentPane = progressFrame.getContentPane();
		contentPane.setLayout(new GridBagLayout());
		// Local aliases keep the GridBagConstraints calls below short; argument order is gridx,
		// gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady.
		final int EAST = GridBagConstraints.EAST;
		final int WEST = GridBagConstraints.WEST;
		final int NONE = GridBagConstraints.NONE;
		final int HORIZONTAL = GridBagConstraints.HORIZONTAL;
		final int CENTER = GridBagConstraints.CENTER;
		final Insets insets = new Insets(1, 1, 1, 1);
		contentPane.add(new JLabel(Resources2.arbeitsblatt + ':'), new GridBagConstraints(
				0, 0, 1, 1, 0, 0,
				EAST, NONE, insets, 0, 0));
		// The sheet field spans four grid columns and is the only one with weightx 1, so any extra
		// dialog width goes to it.
		contentPane.add(progrField_Sheet, new GridBagConstraints(
				1, 0, 4, 1, 1, 0,
				WEST, HORIZONTAL, insets, 0, 0));

		contentPane.add(new JLabel(Resources2.zeile + ':'), new GridBagConstraints(
				0, 1, 1, 1, 0, 0,
				EAST, NONE, insets, 0, 0));
		contentPane.add(progrField_Row, new GridBagConstraints(
				1, 1, 2, 1, 0, 0,
				WEST, HORIZONTAL, insets, 0, 0));

		contentPane.add(new JLabel(Resources2.spalte + ':'), new GridBagConstraints(
				0, 2, 1, 1, 0, 0,
				EAST, NONE, insets, 0, 0));
		contentPane.add(progrField_Column, new GridBagConstraints(
				1, 2, 1, 1, 0, 0,
				WEST, HORIZONTAL, insets, 0, 0));

		contentPane.add(new JLabel(Resources.channels + ':'), new GridBagConstraints(
				0, 3, 1, 1, 0, 0,
				EAST, NONE, insets, 0, 0));
		contentPane.add(progrField_Channels, new GridBagConstraints(
				1, 3, 1, 1, 0, 0,
				WEST, HORIZONTAL, insets, 0, 0));

		contentPane.add(new JLabel(Resources2.timeseries), new GridBagConstraints(
				0, 4, 1, 1, 0, 0,
				EAST, NONE, insets, 0, 0));
		contentPane.add(progrField_TimeSeries, new GridBagConstraints(
				1, 4, 3, 1, 0, 0,
				WEST, HORIZONTAL, insets, 0, 0));

		// Cancel neither stops anything directly nor closes the dialog; it only sets ctx.userBreak
		// for whatever code reads that flag.
		final JButton buttonCancel = new JButton(Resources2.cancel);
		buttonCancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent ae) {
				ctx.userBreak = true;
			}

		});
		contentPane.add(buttonCancel, new GridBagConstraints(
				1, 5, 3, 1, 0, 0,
				CENTER, HORIZONTAL, insets, 0, 0));

		// The settings file sits in the user's home directory; an IOException while reading it is
		// ignored, leaving myConfig empty or partly filled so getIntProperty falls back to its
		// defaults.
		useLocalConfigFile = GUIHelper.isNotEProfiler(fpcb.getApplicationService());
		if (useLocalConfigFile) {
			configFile = new File(new File(System.getProperty("user.home")),
					".ecount_CSV-Import-Configurator.properties");
			if (configFile.exists()) {
				try (InputStream is = new FileInputStream(configFile)) {
					myConfig.load(is);
				} catch (final IOException ioe) {
					// ignore
				}
			}
		}

		// At this point cellWidths is still empty, so initCellWidths only raises cellWidthChanged,
		// which TableLayoutThread picks up once it starts.
		tableData = new JTable(csvTableModel);
		tableData.setDefaultRenderer(String.class, new PreviewTableCellRenderer(this, ctx));
		initCellWidths();

		// Each row pairs a stored value with its display label. Changing the type notifies the
		// model and re-runs updateUIStates, because most enable rules below depend on the CSV
		// type.
		input_CsvType = new PropertyComboBox(allInputs, ctx.p_Type, new String[][] {
				{CSV_TYPE.VERTICAL_SINGLE_VALUE.value, Resources2.PARAMVALUE_TYPE_VERTICAL_SINGLE_VALUE},
				{CSV_TYPE.HORIZONTAL_SINGLE_VALUE.value, Resources2.PARAMVALUE_TYPE_HORIZONTAL_SINGLE_VALUE},
				{CSV_TYPE.HORIZ_DAYVALUES.value, Resources2.PARAMVALUE_TYPE_HORIZ_DAYVALUES},
				{CSV_TYPE.VERTIC_DAYVALUES.value, Resources2.PARAMVALUE_TYPE_VERTIC_DAYVALUES},
				{CSV_TYPE.HORIZ_VD.value, Resources.PARAMVALUE_TYPE_HORIZ_VD},
				{CSV_TYPE.HORIZ_PROGNOSE.value, Resources.PARAMVALUE_TYPE_HORIZ_PROGNOSE}
		}, fpcb) {
			@Override
			public void changed() {
				uiModel.csvTypeChanged();
				updateUIStates();
			}
		};
		// Re-running updateUIStates here lets the switch-method combos, whose enabled state reads
		// ctx.usedTimezone, follow the zone selection.
		input_Timezone = new PropertyComboBox(allInputs, ctx.p_Timezone, new String[][] {
				{"GERMANY_DST", Resources2.PARAMVALUE_TIMEZONE_GERMANY_DST},
				{"MEZ", Resources2.PARAMVALUE_TIMEZONE_MEZ},
				{"UTC", Resources2.PARAMVALUE_TIMEZONE_UTC},
				{"Istanbul", Resources.PARAMVALUE_TIMEZONE_Europe_Istanbul},
				{"London", Resources.PARAMVALUE_TIMEZONE_Europe_London},
				{"Moscow", Resources.PARAMVALUE_TIMEZONE_Europe_Moscow},
				{"Sofia", Resources.PARAMVALUE_TIMEZONE_Europe_Sofia},
				{"UTC+1", Resources.PARAMVALUE_TIMEZONE_UTC_Plus1},
				{"UTC+2", Resources.PARAMVALUE_TIMEZONE_UTC_Plus2},
				{"UTC+3", Resources.PARAMVALUE_TIMEZONE_UTC_Plus3},
				{"UTC+4", Resources.PARAMVALUE_TIMEZONE_UTC_Plus4},
				{"UTC+5", Resources.PARAMVALUE_TIMEZONE_UTC_Plus5},
				{"UTC+12", Resources.PARAMVALUE_TIMEZONE_UTC_Plus12},
				{"UTC-1", Resources.PARAMVALUE_TIMEZONE_UTC_Minus1},
				{"UTC-2", Resources.PARAMVALUE_TIMEZONE_UTC_Minus2},
				{"UTC-3", Resources.PARAMVALUE_TIMEZONE_UTC_Minus3},
				{"UTC-4", Resources.PARAMVALUE_TIMEZONE_UTC_Minus4},
				{"UTC-5", Resources.PARAMVALUE_TIMEZONE_UTC_Minus5}
		}, fpcb) {
			@Override
			public void changed() {
				updateUIStates();
			}
		};
		// No changed() override, so choosing a switch method triggers no refresh in this class.
		input_SW_SwitchMethod = new PropertyComboBox(allInputs, ctx.p_SW_SwitchMethod, new String[][] {
				{"DEFAULT", Resources2.PARAMVALUE_SW_METHOD_DEFAULT},
				{"A_B_TIMESTAMPS", Resources2.PARAMVALUE_SW_METHOD_A_B_TIMESTAMPS},
				{"DAY_END_SWITCH", Resources2.PARAMVALUE_SW_METHOD_DAY_END_SWITCH},
				{"DAY_END_INSERT_2", Resources.PARAMVALUE_SW_METHOD_DAY_END_INSERT_2},
				{"SUM_OF_3AM_VALUES", Resources2.PARAMVALUE_SW_METHOD_3AM_SUM},
				{"REPEAT_3AM_VALUES", Resources.PARAMVALUE_SW_METHOD_3AM_REPEAT},
				{"PAIR", Resources.PARAMVALUE_SW_METHOD_PAIR},
		}, fpcb);
		input_WS_SwitchMethod = new PropertyComboBox(allInputs, ctx.p_WS_SwitchMethod, new String[][] {
				{"DEFAULT", Resources2.PARAMVALUE_WS_METHOD_DEFAULT},
				{"ZERO_FILLED", Resources2.PARAMVALUE_WS_METHOD_ZERO_FILLED},
				{"DAY_END_SWITCH", Resources2.PARAMVALUE_WS_METHOD_DAY_END_SWITCH},
				{"SKIP_0200", Resources.PARAMVALUE_WS_METHOD_SKIP_0200},
		}, fpcb);
		// Inputs that override changed() with csvModelChanged are those describing how the raw
		// file is split into cells (trim, quotes, empty lines, separator, fixed lengths, escape,
		// encoding, column limit, line comment), so the preview can be rebuilt.
		input_TrimData = new PropertyCheckbox(allInputs, ctx.p_TrimData, fpcb) {
			@Override
			public void changed() {
				uiModel.csvModelChanged();
			}
		};
		input_UseQuotes = new PropertyCheckbox(allInputs, ctx.p_useQuotes, fpcb) {
			@Override
			public void changed() {
				uiModel.csvModelChanged();
			}
		};
		input_SkipCountEmptyLines = new PropertyCheckbox(allInputs, ctx.p_SkipCountEmptyLines, fpcb) {
			@Override
			public void changed() {
				uiModel.csvModelChanged();
			}
		};
		input_Separator = new PropertyTextField(allInputs, ctx.p_separator, fpcb, ctx, this) {
			@Override
			public void changed() {
				uiModel.csvModelChanged();
			}
		};
		// The file format drives which format inputs updateUIStates enables, so it re-runs that as
		// well as notifying the model.
		input_FileFormat = new PropertyComboBox(allInputs, ctx.p_FileFormat, new String[][] {
				{FILE_TYPE.CSV.value, Resources2.PARAMVALUE_FILEFORMAT_CSV},
				{FILE_TYPE.FIXED_LENGTH.value, Resources2.PARAMVALUE_FILEFORMAT_FIXED_LENGTH},
				{FILE_TYPE.EXCEL.value, Resources2.PARAMVALUE_FILEFORMAT_EXCEL},
				{FILE_TYPE.EXCEL_POI.value, Resources2.PARAMVALUE_FILEFORMAT_EXCEL_POI}
		}, fpcb) {
			@Override
			public void changed() {
				uiModel.csvTypeChanged();
				updateUIStates();
			}
		};
		input_FixedFieldLengths = new PropertyTextField(allInputs, ctx.p_FixedFieldLengths, fpcb, ctx, this) {
			@Override
			public void changed() {
				uiModel.csvModelChanged();
			}
		};
		// Inputs created without an override only change the context when saveData runs, with no
		// immediate refresh from this class.
		input_PrintTimeSwitch_Warnings = new PropertyCheckbox(allInputs, ctx.p_PrintTimeSwitch_Warnings, fpcb);
		input_HorizBreakCriteria = new PropertyTextField(allInputs, ctx.p_HorizBreakCriteria, fpcb, ctx, this);
		input_VerticBreakCriteria = new PropertyTextField(allInputs, ctx.p_VerticBreakCriteria, fpcb, ctx, this);
		input_RecordSkipCriteria = new PropertyTextField(allInputs, ctx.p_RecordSkipCriteria, fpcb, ctx, this);
		input_RecordBreakCriteria = new PropertyTextField(allInputs, ctx.p_RecordBreakCriteria, fpcb, ctx, this);
		input_SheetSkipCriteria = new PropertyTextField(allInputs, ctx.p_SheetSkipCriteria, fpcb, ctx, this);
		input_ColumnSkipCriteria = new PropertyTextField(allInputs, ctx.p_ColumnSkipCriteria, fpcb, ctx, this);
		input_RowSkipCriteria = new PropertyTextField(allInputs, ctx.p_RowSkipCriteria, fpcb, ctx, this);
		input_MarkCriteria = new PropertyTextField(allInputs, ctx.p_MarkCriteria, fpcb, ctx, this);
		input_InitialMarkXFindCriteria = new PropertyTextField(allInputs, ctx.p_InitialMarkXFindCriteria, fpcb, ctx, this);
		input_InitialMarkYFindCriteria = new PropertyTextField(allInputs, ctx.p_InitialMarkYFindCriteria, fpcb, ctx, this);
		input_InitialCellMark = new PropertyTextField(allInputs, ctx.p_initialMarkedCell, fpcb, ctx, this, true);
		input_IsGas = new PropertyTextField(allInputs, ctx.p_IsGas, fpcb, ctx, this);
		input_TimeStampIsIntervalBegin = new PropertyCheckbox(allInputs, ctx.p_TimeStampIsIntervalBegin, fpcb);
		input_ContinueTimeseries = new PropertyCheckbox(allInputs, ctx.p_ContinueTimeSeries, fpcb);
		input_EscapeChar = new PropertyTextField(allInputs, ctx.p_escapeChar, fpcb, ctx, this) {
			@Override
			public void changed() {
				uiModel.csvModelChanged();
			}
		};
		input_Encoding = new PropertyTextField(allInputs, ctx.p_encoding, fpcb, ctx, this) {
			@Override
			public void changed() {
				uiModel.csvModelChanged();
			}
		};
		input_MaxColumns = new PropertyTextField(allInputs, ctx.p_MaxColumns, fpcb, ctx, this) {
			@Override
			public void changed() {
				uiModel.csvModelChanged();
			}
		};
		input_StopOnEmptyLine = new PropertyCheckbox(allInputs, ctx.p_StopOnEmptyLine, fpcb);
		input_LineComment = new PropertyTextField(allInputs, ctx.p_LineComment, fpcb, ctx, this) {
			@Override
			public void changed() {
				uiModel.csvModelChanged();
			}
		};
		// Sheet selection gets its own model notification rather than csvModelChanged.
		input_ExcelSheets = new PropertyTextField(allInputs, ctx.p_ExcelSheets, fpcb, ctx, this) {
			@Override
			public void changed() {
				uiModel.excelSheetsChanged();
			}
		};
		input_firstValueField = new PropertyTextField(allInputs, ctx.p_firstValueField, fpcb, ctx, this, false, true);
		input_ValueDecoder = new PropertyTextField(allInputs, ctx.p_ValueDecoder, fpcb, ctx, this, true);
		input_valueFieldDimension = new PropertyTextField(allInputs, ctx.p_valueFieldDimension, fpcb, ctx, this, true);
		input_valueFieldScheduleVersion = new PropertyTextField(allInputs, ctx.p_field_SCHEDULE_VERSION, fpcb, ctx, this);
		input_NumFormat_Group = new PropertyTextField(allInputs, ctx.p_NumberFormat_GroupSep, fpcb, ctx, this);
		input_NumFormat_Dec = new PropertyTextField(allInputs, ctx.p_NumberFormat_DecSep, fpcb, ctx, this);
		input_DateFormat = new PropertyTextField(allInputs, ctx.p_dateFormat, fpcb, ctx, this);
		input_TimeFormat = new PropertyTextField(allInputs, ctx.p_timeFormat, fpcb, ctx, this);
		input_DateFormatLocale = new PropertyTextField(allInputs, ctx.p_dateFormatLocale, fpcb, ctx, this);
		input_dateField = new PropertyTextField(allInputs, ctx.p_dateField, fpcb, ctx, this);
		input_timeField = new PropertyTextField(allInputs, ctx.p_timeField, fpcb, ctx, this);
		input_BENUTZERKENNUNG = new PropertyTextField(allInputs, ctx.p_field_BENUTZERKENNUNG, fpcb, ctx, this);
		input_EIGENTUMSNUMMER = new PropertyTextField(allInputs, ctx.p_field_EIGENTUMSNUMMER, fpcb, ctx, this);
		input_EINHEIT = new PropertyTextField(allInputs, ctx.p_field_EINHEIT, fpcb, ctx, this);
		input_MABIS_VERSION = new PropertyTextField(allInputs, ctx.p_field_MABIS_VERSION, fpcb, ctx, this);
		input_FK_ID1 = new PropertyTextField(allInputs, ctx.p_field_FK_ID1, fpcb, ctx, this);
		input_FK_ID2 = new PropertyTextField(allInputs, ctx.p_field_FK_ID2, fpcb, ctx, this);
		input_FK_ID3 = new PropertyTextField(allInputs, ctx.p_field_FK_ID3, fpcb, ctx, this);
		input_FK_ID4 = new PropertyTextField(allInputs, ctx.p_field_FK_ID4, fpcb, ctx, this);
		// updateUIStates enables FK_ID2 depending on whether this property is valid, so edits here
		// must re-run it.
		input_FK_ID2_VD = new PropertyTextField(allInputs, ctx.p_field_FK_ID2_VD, fpcb, ctx, this) {
			@Override
			public void changed() {
				updateUIStates();
			}
		};
		input_HORIZ_VD_FILTER = new PropertyTextField(allInputs, ctx.p_field_HORIZ_VD_FILTER, fpcb, ctx, this);
		input_KANAL_BEZEICHNUNG = new PropertyTextField(allInputs, ctx.p_field_KANAL_BEZEICHNUNG, fpcb, ctx, this);
		input_DemuxChannels = new PropertyCheckbox(allInputs, ctx.p_DemuxChannels, fpcb);
		input_ReverseTimestamps = new PropertyCheckbox(allInputs, ctx.p_ReverseTimestamps, fpcb);
		input_RoundTimestamps = new PropertyCheckbox(allInputs, ctx.p_RoundTimestamps, fpcb);
		// Longer intervals carry a third entry, the numeric periode, between value and label.
		// Changing the period re-runs updateUIStates because the day-values check there evaluates
		// this expression.
		input_PERIODE = new PropertyComboBox(allInputs, ctx.p_field_PERIODE, new String[][] {
				{PERIODE.M1.value, Resources2.PARAMVALUE_INTERVAL_M1},
				{PERIODE.M5.value, Resources2.PARAMVALUE_INTERVAL_M5},
				{PERIODE.M10.value, Resources2.PARAMVALUE_INTERVAL_M10},
				{PERIODE.M15.value, Resources2.PARAMVALUE_INTERVAL_M15},
				{PERIODE.M30.value, Resources2.PARAMVALUE_INTERVAL_M30},
				{PERIODE.M60.value, Resources2.PARAMVALUE_INTERVAL_M60},
				{PERIODE.DAILY.value, String.valueOf(PERIODE.DAILY.periode), Resources2.PARAMVALUE_INTERVAL_DAILY},
				{PERIODE.WEEKLY.value, String.valueOf(PERIODE.WEEKLY.periode), Resources2.PARAMVALUE_INTERVAL_WEEKLY},
				{PERIODE.MONTHLY.value, String.valueOf(PERIODE.MONTHLY.periode), Resources2.PARAMVALUE_INTERVAL_MONTHLY},
				{PERIODE.QUARTERLY.value, String.valueOf(PERIODE.QUARTERLY.periode), Resources2.PARAMVALUE_INTERVAL_QUARTERLY},
				{PERIODE.HALF_YEARLY.value, String.valueOf(PERIODE.HALF_YEARLY.periode), Resources2.PARAMVALUE_INTERVAL_HALF_YEARLY},
				{PERIODE.YEARLY.value, String.valueOf(PERIODE.YEARLY.periode), Resources2.PARAMVALUE_INTERVAL_YEARLY},
		}, fpcb, ctx, this, false, false, true) {
			@Override
			public void changed() {
				updateUIStates();
			}
		};
		input_WANDLERFAKTOR = new PropertyTextField(allInputs, ctx.p_field_WANDLERFAKTOR, fpcb, ctx, this);
		input_STATUS = new PropertyTextField(allInputs, ctx.p_field_STATUS, fpcb, ctx, this);
		input_STATUS_FILLED = new PropertyTextField(allInputs, ctx.p_field_STATUS_FILLED, fpcb, ctx, this);
		input_UNSER_ZEICHEN = new PropertyTextField(allInputs, ctx.p_field_UNSER_ZEICHEN, fpcb, ctx, this);
		input_PROGNOSE_VON = new PropertyTextField(allInputs, ctx.p_field_PROGNOSE_VON, fpcb, ctx, this);
		input_PROGNOSE_BIS = new PropertyTextField(allInputs, ctx.p_field_PROGNOSE_BIS, fpcb, ctx, this);
		input_PROGNOSE_KENNUNG = new PropertyTextField(allInputs, ctx.p_field_PROGNOSE_KENNUNG, fpcb, ctx, this);
		input_PROGNOSE_SPEZ_ELEKTR_ARBEIT = new PropertyTextField(allInputs, ctx.p_field_PROGNOSE_SPEZ_ELEKTR_ARBEIT, fpcb, ctx, this);
		input_PROGNOSE_SPEZ_ELEKTR_ARBEIT_EINHEIT =
				new PropertyTextField(allInputs, ctx.p_field_PROGNOSE_SPEZ_ELEKTR_ARBEIT_EINHEIT, fpcb, ctx, this);
		input_DataSource = new PropertyTextField(allInputs, ctx.p_DataSource, fpcb, ctx, this);
		input_ShortTermBlock = new PropertyTextField(allInputs, ctx.p_ShortTermBlock, fpcb, ctx, this);
		input_IGNORE_DATA_OLDER_THAN_X = new PropertyTextField(allInputs, ctx.p_IGNORE_DATA_OLDER_THAN_X, fpcb, ctx, this);

		// panelWorkSheets is a field with an initializer, and field initializers run before the
		// constructor body, so it already exists here although it is declared further down.
		final JPanel panelTable = new JPanel(new BorderLayout(0, 1));
		panelTable.add(new JScrollPane(tableData), BorderLayout.CENTER);
		panelTable.add(panelWorkSheets, BorderLayout.SOUTH);

		// A resize weight of 1 gives all extra height to the preview table when the split pane
		// grows.
		splitpaneMain.setTopComponent(panelTable);
		splitpaneMain.setBottomComponent(panelContainerPanelForm);
		splitpaneMain.setOneTouchExpandable(true);

		panelContainerPanelForm.add(panelCellFieldControls, BorderLayout.NORTH);
		panelContainerPanelForm.add(tabbedPaneForm, BorderLayout.CENTER);
		panelCellFieldControls.add(checkboxColumnRelative);
		panelCellFieldControls.add(checkboxColumnMarkRelative);
		panelCellFieldControls.add(checkboxRowRelative);
		panelCellFieldControls.add(checkboxRowMarkRelative);
		// The relative checkboxes stay disabled until a cell-reference field calls
		// cellPropertyEntered.
		checkboxColumnRelative.setEnabled(false);
		checkboxRowRelative.setEnabled(false);
		checkboxColumnMarkRelative.setEnabled(false);
		checkboxRowMarkRelative.setEnabled(false);
		splitpaneMain.setResizeWeight(1);

		checkboxColumnRelative.addItemListener(absoluteRelativeItemListener);
		checkboxRowRelative.addItemListener(absoluteRelativeItemListener);
		checkboxColumnMarkRelative.addItemListener(absoluteRelativeItemListener);
		checkboxRowMarkRelative.addItemListener(absoluteRelativeItemListener);

		csvTableSelectionListener.addCellSelectionListener(myCellSelectionListener);

		tableData.setCellSelectionEnabled(true);
		// Cell selection is watched through both the column model and the row selection model;
		// single-interval mode is set on both.
		tableData.getColumnModel().addColumnModelListener(csvTableSelectionListener);
		tableData.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		tableData.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		tableData.getSelectionModel().addListSelectionListener(csvTableSelectionListener);
		// With auto-resize off, the preferred widths set in applyCellWidths are kept and the table
		// scrolls horizontally instead of squeezing columns.
		tableData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Non-focusable table and checkboxes let the user click a cell or toggle a box while
		// keyboard focus stays in the form field being edited.
		tableData.setFocusable(false);
		checkboxColumnRelative.setFocusable(false);
		checkboxRowRelative.setFocusable(false);
		checkboxColumnMarkRelative.setFocusable(false);
		checkboxRowMarkRelative.setFocusable(false);

		// Masken-Verteilung
		tabbedPaneForm.addTab(Resources2.panelForm_Format, new JScrollPane(panelForm_Format));
		// addField's col picks the left (0) or right (1) label/input pair on a tab; skipped row
		// numbers, such as row 5 in the right column here, just leave that grid row empty on that
		// side.
		addField(panelForm_Format, 0, 0, Resources2.input_FileFormat, input_FileFormat);
		addField(panelForm_Format, 0, 1, Resources2.input_ExcelSheets, input_ExcelSheets);
		addField(panelForm_Format, 0, 2, Resources2.input_FixedFieldLengths, input_FixedFieldLengths);
		addField(panelForm_Format, 0, 3, Resources2.input_Separator, input_Separator);
		addField(panelForm_Format, 0, 4, Resources2.input_EscapeChar, input_EscapeChar);
		addField(panelForm_Format, 0, 5, Resources2.input_UseQuotes, input_UseQuotes);
		addField(panelForm_Format, 0, 6, Resources2.input_TrimData, input_TrimData);
		addField(panelForm_Format, 0, 7, Resources2.input_LineComment, input_LineComment);
		addField(panelForm_Format, 0, 8, Resources2.input_Encoding, input_Encoding);
		addField(panelForm_Format, 0, 9, Resources2.input_MaxColumns, input_MaxColumns);
		addField(panelForm_Format, 0, 10, Resources2.input_StopOnEmptyLine, input_StopOnEmptyLine);

		addField(panelForm_Format, 1, 0, Resources2.input_CsvType, input_CsvType);
		addField(panelForm_Format, 1, 1, Resources2.input_SkipCountEmptyLines, input_SkipCountEmptyLines);
		addField(panelForm_Format, 1, 2, Resources2.input_firstValueField, input_firstValueField);
		addField(panelForm_Format, 1, 3, Resources2.input_valueFieldDimension, input_valueFieldDimension);
		addField(panelForm_Format, 1, 4, Resources.input_HORIZ_VD_FILTER, input_HORIZ_VD_FILTER);
		addField(panelForm_Format, 1, 6, Resources2.input_NumFormat_Dec, input_NumFormat_Dec);
		addField(panelForm_Format, 1, 7, Resources2.input_NumFormat_Group, input_NumFormat_Group);
		addField(panelForm_Format, 1, 8, Resources2.input_PrintTimeSwitch_Warnings, input_PrintTimeSwitch_Warnings);
		addField(panelForm_Format, 1, 9, Resources2.input_DataSource, input_DataSource);
		addField(panelForm_Format, 1, 10, Resources.input_ShortTermBlock, input_ShortTermBlock);
		addField(panelForm_Format, 1, 11, Resources.input_IGNORE_DATA_OLDER_THAN_X, input_IGNORE_DATA_OLDER_THAN_X);

		tabbedPaneForm.addTab(Resources2.panelForm_Allgemein, new JScrollPane(panelForm_Allgemein));
		addField(panelForm_Allgemein, 0, 0, Resources.input_FK_ID1, input_FK_ID1);
		addField(panelForm_Allgemein, 0, 1, Resources.input_FK_ID3, input_FK_ID3);
		addField(panelForm_Allgemein, 0, 2, Resources.input_FK_ID2_VD, input_FK_ID2_VD);
		addField(panelForm_Allgemein, 0, 3, Resources.input_EIGENTUMSNUMMER, input_EIGENTUMSNUMMER);
		addField(panelForm_Allgemein, 0, 4, Resources2.input_ValueDecoder, input_ValueDecoder);
		addField(panelForm_Allgemein, 0, 5, Resources2.input_dateField, input_dateField);
		addField(panelForm_Allgemein, 0, 6, Resources2.input_timeField, input_timeField);
		addField(panelForm_Allgemein, 0, 7, Resources.input_DateFormatLocale, input_DateFormatLocale);
		addField(panelForm_Allgemein, 0, 8, Resources2.input_TimeStampIsIntervalBegin, input_TimeStampIsIntervalBegin);
		addField(panelForm_Allgemein, 0, 9, Resources.input_BENUTZERKENNUNG, input_BENUTZERKENNUNG);
		addField(panelForm_Allgemein, 0, 10, Resources.input_KANAL_BEZEICHNUNG, input_KANAL_BEZEICHNUNG);
		addField(panelForm_Allgemein, 0, 11, Resources2.input_Timezone, input_Timezone);
		addField(panelForm_Allgemein, 0, 12, Resources2.input_WS_SwitchMethod, input_WS_SwitchMethod);
		addField(panelForm_Allgemein, 0, 13, Resources2.input_SW_SwitchMethod, input_SW_SwitchMethod);
		addField(panelForm_Allgemein, 0, 14, Resources2.input_DemuxChannels, input_DemuxChannels);
		addField(panelForm_Allgemein, 0, 15, Resources.input_ReverseTimestamps, input_ReverseTimestamps);
		addField(panelForm_Allgemein, 0, 16, Resources2.input_ContinueTimeseries, input_ContinueTimeseries);

		addField(panelForm_Allgemein, 1, 0, Resources.input_FK_ID2, input_FK_ID2);
		addField(panelForm_Allgemein, 1, 1, Resources.input_FK_ID4, input_FK_ID4);
		addField(panelForm_Allgemein, 1, 2, Resources2.input_STATUS, input_STATUS);
		addField(panelForm_Allgemein, 1, 3, Resources2.input_STATUS_FILLED, input_STATUS_FILLED);
		addField(panelForm_Allgemein, 1, 4, Resources2.input_DateFormat, input_DateFormat);
		addField(panelForm_Allgemein, 1, 5, Resources2.input_TimeFormat, input_TimeFormat);
		addField(panelForm_Allgemein, 1, 7, Resources2.input_PERIODE, input_PERIODE);
		addField(panelForm_Allgemein, 1, 8, Resources2.input_WANDLERFAKTOR, input_WANDLERFAKTOR);
		addField(panelForm_Allgemein, 1, 10, Resources2.input_EINHEIT, input_EINHEIT);
		addField(panelForm_Allgemein, 1, 11, Resources2.input_valueFieldScheduleVersion, input_valueFieldScheduleVersion);
		addField(panelForm_Allgemein, 1, 13, Resources.input_UNSER_ZEICHEN, input_UNSER_ZEICHEN);
		addField(panelForm_Allgemein, 1, 14, Resources.input_MABIS_VERSION, input_MABIS_VERSION);
		addField(panelForm_Allgemein, 1, 15, Resources2.input_RoundTimestamps, input_RoundTimestamps);

		tabbedPaneForm.addTab(Resources2.panelForm_Conditions, new JScrollPane(panelForm_Conditions));
		addField(panelForm_Conditions, 0, 0, Resources2.input_HorizBreakCriteria, input_HorizBreakCriteria);
		addField(panelForm_Conditions, 0, 1, Resources2.input_VerticBreakCriteria, input_VerticBreakCriteria);
		addField(panelForm_Conditions, 0, 2, Resources2.input_RecordSkipCriteria, input_RecordSkipCriteria);
		addField(panelForm_Conditions, 0, 3, Resources2.input_RecordBreakCriteria, input_RecordBreakCriteria);
		addField(panelForm_Conditions, 0, 5, Resources2.input_ColumnSkipCriteria, input_ColumnSkipCriteria);
		addField(panelForm_Conditions, 0, 6, Resources2.input_RowSkipCriteria, input_RowSkipCriteria);
		addField(panelForm_Conditions, 0, 7, Resources2.input_SheetSkipCriteria, input_SheetSkipCriteria);
		addField(panelForm_Conditions, 0, 8, Resources2.input_MarkCriteria, input_MarkCriteria);
		addField(panelForm_Conditions, 0, 9, Resources2.input_InitialMarkXFindCriteria, input_InitialMarkXFindCriteria);
		addField(panelForm_Conditions, 0, 10, Resources2.input_InitialMarkYFindCriteria, input_InitialMarkYFindCriteria);
		addField(panelForm_Conditions, 0, 11, Resources2.input_InitialCellMark, input_InitialCellMark);
		addField(panelForm_Conditions, 0, 12, Resources.input_IsGas, input_IsGas);

		// ------------------------------ Stammdaten ------------------------------
		if (p_ctx.bStammdatenFelder) {
			tabbedPaneForm.addTab("Prognosedaten", new JScrollPane(panelForm_Prognose));
			addField(panelForm_Prognose, 0, 0, "Prognose-Beginn-Datum:", input_PROGNOSE_VON);
			addField(panelForm_Prognose, 0, 1, "Prognose-Ende-Datum:", input_PROGNOSE_BIS);
			addField(panelForm_Prognose, 0, 2, "Prognose-Kennung:", input_PROGNOSE_KENNUNG);
			addField(panelForm_Prognose, 0, 3, "Spezifische el. Arbeit:", input_PROGNOSE_SPEZ_ELEKTR_ARBEIT);
			addField(panelForm_Prognose, 0, 4, "Einheit spez. el. Arbeit:", input_PROGNOSE_SPEZ_ELEKTR_ARBEIT_EINHEIT);

			final JPanel panelForm_Ansprechpartner = new JPanel(gridBagLayout);
			tabbedPaneForm.addTab("Ansprechpartner", new JScrollPane(panelForm_Ansprechpartner));
			final PropertyTextField input_ANSPR_ADR_LAND = new PropertyTextField(allInputs, ctx.p_field_ANSPR_ADR_LAND, fpcb, ctx, this);
			final PropertyTextField input_ANSPR_ADR_ORT = new PropertyTextField(allInputs, ctx.p_field_ANSPR_ADR_ORT, fpcb, ctx, this);
			final PropertyTextField input_ANSPR_ADR_PLZ = new PropertyTextField(allInputs, ctx.p_field_ANSPR_ADR_PLZ, fpcb, ctx, this);
			final PropertyTextField input_ANSPR_ADR_STRASSE = new PropertyTextField(allInputs, ctx.p_field_ANSPR_ADR_STRASSE, fpcb, ctx,
					this);
			final PropertyTextField input_ANSPR_NAME = new PropertyTextField(allInputs, ctx.p_field_ANSPR_NAME, fpcb, ctx, this);
			final PropertyTextField input_ANSPR_VORNAME = new PropertyTextField(allInputs, ctx.p_field_ANSPR_VORNAME, fpcb, ctx, this);
			addField(panelForm_Ansprechpartner, 0, 0, "Land:", input_ANSPR_ADR_LAND);
			addField(panelForm_Ansprechpartner, 0, 1, "Ort:", input_ANSPR_ADR_ORT);
			addField(panelForm_Ansprechpartner, 0, 2, "PLZ:", input_ANSPR_ADR_PLZ);
			addField(panelForm_Ansprechpartner, 0, 3, "Straße:", input_ANSPR_ADR_STRASSE);
			addField(panelForm_Ansprechpartner, 0, 4, "Name:", input_ANSPR_NAME);
			addField(panelForm_Ansprechpartner, 0, 5, "Vorname:", input_ANSPR_VORNAME);

			final JPanel panelForm_Haendler = new JPanel(gridBagLayout);
			tabbedPaneForm.addTab("Händler", new JScrollPane(panelForm_Haendler));
			final PropertyTextField input_HAENDLER_NAME = new PropertyTextField(allInputs, ctx.p_field_HAENDLER_NAME, fpcb, ctx, this);
			final PropertyTextField input_HAENDLER_NR = new PropertyTextField(allInputs, ctx.p_field_HAENDLER_NR, fpcb, ctx, this);
			addField(panelForm_Haendler, 0, 0, "Händler-Name:", input_HAENDLER_NAME);
			addField(panelForm_Haendler, 0, 1, "Händler-Nr:", input_HAENDLER_NR);

			final JPanel panelForm_Kunde = new JPanel(gridBagLayout);
			tabbedPaneForm.addTab("Kunde", new JScrollPane(panelForm_Kunde));
			final PropertyTextField input_KUN_ADR_LAND = new PropertyTextField(allInputs, ctx.p_field_KUN_ADR_LAND, fpcb, ctx, this);
			final PropertyTextField input_KUN_ADR_ORT = new PropertyTextField(allInputs, ctx.p_field_KUN_ADR_ORT, fpcb, ctx, this);
			final PropertyTextField input_KUN_ADR_PLZ = new PropertyTextField(allInputs, ctx.p_field_KUN_ADR_PLZ, fpcb, ctx, this);
			final PropertyTextField input_KUN_ADR_STRASSE = new PropertyTextField(allInputs, ctx.p_field_KUN_ADR_STRASSE, fpcb, ctx, this);
			final PropertyTextField input_KUN_NAME = new PropertyTextField(allInputs, ctx.p_field_KUN_NAME, fpcb, ctx, this);
			final PropertyTextField input_KUN_NAME2 = new PropertyTextField(allInputs, ctx.p_field_KUN_NAME2, fpcb, ctx, this);
			final PropertyTextField input_KUN_NR = new PropertyTextField(allInputs, ctx.p_field_KUN_NR, fpcb, ctx, this);
			final PropertyTextField input_KUN_PARTNERART = new PropertyTextField(allInputs, ctx.p_field_KUN_PARTNERART, fpcb, ctx, this);
			addField(panelForm_Kunde, 0, 0, "Land:", input_KUN_ADR_LAND);
			addField(panelForm_Kunde, 0, 1, "Ort:", input_KUN_ADR_ORT);
			addField(panelForm_Kunde, 0, 2, "PLZ:", input_KUN_ADR_PLZ);
			addField(panelForm_Kunde, 0, 3, "Straße:", input_KUN_ADR_STRASSE);
			addField(panelForm_Kunde, 0, 4, "Name:", input_KUN_NAME);
			addField(panelForm_Kunde, 0, 5, "Name2:", input_KUN_NAME2);
			addField(panelForm_Kunde, 1, 0, "Kunde Nr:", input_KUN_NR);
			addField(panelForm_Kunde, 1, 1, "Partnerart:", input_KUN_PARTNERART);

			final JPanel panelForm_Line = new JPanel(gridBagLayout);
			tabbedPaneForm.addTab("Linie", new JScrollPane(panelForm_Line));
			final PropertyTextField input_LIN_BEZEICHNUNG = new PropertyTextField(allInputs, ctx.p_field_LIN_BEZEICHNUNG, fpcb, ctx, this);
			final PropertyTextField input_LIN_DATENQUELLE = new PropertyTextField(allInputs, ctx.p_field_LIN_DATENQUELLE, fpcb, ctx, this);
			final PropertyTextField input_LIN_EDIS_KENNZ = new PropertyTextField(allInputs, ctx.p_field_LIN_EDIS_KENNZ, fpcb, ctx, this);
			final PropertyTextField input_LIN_EINHEITENTYP = new PropertyTextField(allInputs, ctx.p_field_LIN_EINHEITENTYP, fpcb, ctx, this);
			final PropertyTextField input_LIN_KATEGORIE = new PropertyTextField(allInputs, ctx.p_field_LIN_KATEGORIE, fpcb, ctx, this);
			final PropertyTextField input_LIN_LINIENTYP = new PropertyTextField(allInputs, ctx.p_field_LIN_LINIENTYP, fpcb, ctx, this);
			final PropertyTextField input_LIN_WEB_BEZ = new PropertyTextField(allInputs, ctx.p_field_LIN_WEB_BEZ, fpcb, ctx, this);
			final PropertyTextField input_LIN_ZW_TYP = new PropertyTextField(allInputs, ctx.p_field_LIN_ZW_TYP, fpcb, ctx, this);
			addField(panelForm_Line, 0, 0, "Bezeichnung:", input_LIN_BEZEICHNUNG);
			addField(panelForm_Line, 0, 1, "Datenquelle:", input_LIN_DATENQUELLE);
			addField(panelForm_Line, 0, 2, "Edis-Kennzeichen:", input_LIN_EDIS_KENNZ);
			addField(panelForm_Line, 0, 3, "Einheitentyp:", input_LIN_EINHEITENTYP);
			addField(panelForm_Line, 0, 4, "Kategorie:", input_LIN_KATEGORIE);
			addField(panelForm_Line, 0, 5, "Linientyp:", input_LIN_LINIENTYP);
			addField(panelForm_Line, 1, 0, "Web-Bezeichnung:", input_LIN_WEB_BEZ);
			addField(panelForm_Line, 1, 1, "Zählwert-Typ:", input_LIN_ZW_TYP);

			final JPanel panelForm_Netzanschluss = new JPanel(gridBagLayout);
			tabbedPaneForm.addTab("Netzanschluss", new JScrollPane(panelForm_Netzanschluss));
			final PropertyTextField input_NANSL_ADR_LAND = new PropertyTextField(allInputs, ctx.p_field_NANSL_ADR_LAND, fpcb, ctx, this);
			final PropertyTextField input_NANSL_ADR_ORT = new PropertyTextField(allInputs, ctx.p_field_NANSL_ADR_ORT, fpcb, ctx, this);
			final PropertyTextField input_NANSL_ADR_PLZ = new PropertyTextField(allInputs, ctx.p_field_NANSL_ADR_PLZ, fpcb, ctx, this);
			final PropertyTextField input_NANSL_ADR_STRASSE = new PropertyTextField(allInputs, ctx.p_field_NANSL_ADR_STRASSE, fpcb, ctx,
					this);
			final PropertyTextField input_NANSL_BEZEICHNUNG = new PropertyTextField(allInputs, ctx.p_field_NANSL_BEZEICHNUNG, fpcb, ctx,
					this);
			final PropertyTextField input_NANSL_ID = new PropertyTextField(allInputs, ctx.p_field_NANSL_ID, fpcb, ctx, this);
			addField(panelForm_Netzanschluss, 0, 0, "Land:", input_NANSL_ADR_LAND);
			addField(panelForm_Netzanschluss, 0, 1, "Ort:", input_NANSL_ADR_ORT);
			addField(panelForm_Netzanschluss, 0, 2, "PLZ:", input_NANSL_ADR_PLZ);
			addField(panelForm_Netzanschluss, 0, 3, "Straße:", input_NANSL_ADR_STRASSE);
			addField(panelForm_Netzanschluss, 0, 4, "Bezeichnung:", input_NANSL_BEZEICHNUNG);
			addField(panelForm_Netzanschluss, 0, 5, "ID:", input_NANSL_ID);

			final JPanel panelForm_Netzbetreiber = new JPanel(gridBagLayout);
			tabbedPaneForm.addTab("Netzbetreiber", new JScrollPane(panelForm_Netzbetreiber));
			final PropertyTextField input_NBETR_EVU_ID = new PropertyTextField(allInputs, ctx.p_field_NBETR_EVU_ID, fpcb, ctx, this);
			final PropertyTextField input_NBETR_NAME = new PropertyTextField(allInputs, ctx.p_field_NBETR_NAME, fpcb, ctx, this);
			addField(panelForm_Netzbetreiber, 0, 0, "EVU-ID:", input_NBETR_EVU_ID);
			addField(panelForm_Netzbetreiber, 0, 1, "Name:", input_NBETR_NAME);

			final JPanel panelForm_Vertrag = new JPanel(gridBagLayout);
			tabbedPaneForm.addTab("Vertrag", new JScrollPane(panelForm_Vertrag));
			final PropertyTextField input_VERTRAG_BIS = new PropertyTextField(allInputs, ctx.p_field_VERTRAG_BIS, fpcb, ctx, this);
			final PropertyTextField input_VERTRAG_ID = new PropertyTextField(allInputs, ctx.p_field_VERTRAG_ID, fpcb, ctx, this);
			final PropertyTextField input_VERTRAG_VERTRAGSART = new PropertyTextField(allInputs, ctx.p_field_VERTRAG_VERTRAGSART, fpcb, ctx,
					this);
			final PropertyTextField input_VERTRAG_VON = new PropertyTextField(allInputs, ctx.p_field_VERTRAG_VON, fpcb, ctx, this);
			addField(panelForm_Vertrag, 0, 0, "Vertragsende:", input_VERTRAG_BIS);
			addField(panelForm_Vertrag, 0, 1, "ID:", input_VERTRAG_ID);
			addField(panelForm_Vertrag, 0, 2, "Art:", input_VERTRAG_VERTRAGSART);
			addField(panelForm_Vertrag, 0, 3, "Vertragsbeginn:", input_VERTRAG_VON);

			final JPanel panelForm_Zaehlpunkt = new JPanel(gridBagLayout);
			tabbedPaneForm.addTab("Zählpunkt", new JScrollPane(panelForm_Zaehlpunkt));
			final PropertyTextField input_ZAEHLERBEZEICHNUNG = new PropertyTextField(allInputs, ctx.p_field_ZAEHLERBEZEICHNUNG, fpcb, ctx,
					this);
			final PropertyTextField input_ZPT_ID = new PropertyTextField(allInputs, ctx.p_field_ZPT_ID, fpcb, ctx, this);
			final PropertyTextField input_ZPT_METERINGCODE = new PropertyTextField(allInputs, ctx.p_field_ZPT_METERINGCODE, fpcb, ctx, this);
			final PropertyTextField input_ZPT_NAME = new PropertyTextField(allInputs, ctx.p_field_ZPT_NAME, fpcb, ctx, this);
			final PropertyTextField input_ZPT_VERSORGUNGSART = new PropertyTextField(allInputs, ctx.p_field_ZPT_VERSORGUNGSART, fpcb, ctx,
					this);
			addField(panelForm_Zaehlpunkt, 0, 0, "Zaehlpunkt-ID:", input_ZPT_ID);
			addField(panelForm_Zaehlpunkt, 0, 1, "Metering-Code:", input_ZPT_METERINGCODE);
			addField(panelForm_Zaehlpunkt, 0, 2, "Zählpunkt-Name:", input_ZPT_NAME);
			addField(panelForm_Zaehlpunkt, 0, 3, "Versorgungsart:", input_ZPT_VERSORGUNGSART);
			addField(panelForm_Zaehlpunkt, 0, 4, "Zählerbezeichnung:", input_ZAEHLERBEZEICHNUNG);
		}

		// Runs only after every input and its label mapping exist, so labels are greyed out
		// together with their inputs from the start.
		updateUIStates();

		// A stored positive pixel position wins; otherwise the divider goes to the middle. Both
		// are deferred to a later event because a proportional location is computed from the
		// pane's current size, which is still zero while the constructor runs.
		final int dividerLoc = getIntProperty(PARAM_MAIN_DIVIDER_LOCATION, -1);
		if (dividerLoc > 0) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					splitpaneMain.setDividerLocation(dividerLoc);
				}

			});
		} else {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					splitpaneMain.setDividerLocation(0.5);
				}

			});
		}

		// Thread for Layout-changes
		tableLayoutThread = new TableLayoutThread(p_fpcb.getApplicationService());
		tableLayoutThread.start();

		progressUpdateThread = new ProgressUpdateThread(p_fpcb.getApplicationService());
		progressUpdateThread.start();

		// Set last so close only saves configuration for a fully built screen.
		initialized = true;
	}

	/**
	 * Batches column-width updates: every 100 ms it checks cellWidthChanged, then keeps clearing
	 * and re-sleeping until a full 100 ms pass without a new change, and only then applies the
	 * widths once on the event thread. Example: widths reported steadily for 250 ms lead to one
	 * applyCellWidths call about 100 ms after the last report.
	 */
	private class TableLayoutThread extends Thread implements I_ShutdownHook {

		/**
		 * Cleared by shutdown; the loop ends at its next check.
		 */
		private boolean active = true;

		TableLayoutThread(final I_ApplicationService svc) {
			svc.getRunService().addShutdownHook(this);
		}

		/**
		 * Always allows shutdown; there is no pending work that needs to block it.
		 */
		public boolean canShutdown() {
			return true;
		}

		@Override
		public void run() {
			while (active) {
				if (cellWidthChanged) {
					// wait until the widths stop changing before applying them
					while (active && cellWidthChanged) {
						cellWidthChanged = false;
						try {
							sleep(100);
						} catch (final InterruptedException e) {
						}
					}
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							applyCellWidths();
						}

					});
				}
				try {
					sleep(100);
				} catch (final InterruptedException e) {
				}
			}
		}

		/**
		 * The interrupt wakes the thread from its sleep so it sees active = false without waiting
		 * out the 100 ms.
		 */
		public void shutdown() {
			active = false;
			interrupt();
		}

	}

	/**
	 * Stops both threads, clears the preview data, hides the protocol window and, on the first
	 * call after construction, saves the configuration.
	 */
	@Override
	public void close() {
		if (tableLayoutThread != null) {
			tableLayoutThread.shutdown();
		}
		if (progressUpdateThread != null) {
			progressUpdateThread.shutdown();
		}

		csvTableModel.clearData();

		if (protocolFrame.isVisible()) {
			protocolFrame.setVisible(false);
		}

		if (initialized) {
			if (useLocalConfigFile) {
				myConfig.setProperty(PARAM_MAIN_DIVIDER_LOCATION, String.valueOf(splitpaneMain.getDividerLocation()));
				// The divider position is only captured here; the window geometry was stored
				// earlier by the closing handlers. A failed write is printed to stderr and
				// otherwise ignored.
				try (OutputStream os = new FileOutputStream(configFile)) {
					myConfig.store(os, "Examplesoft e*count CSV-Import-Configurator Setup");
				} catch (final IOException e) {
					System.err.println(e);
				}
			}

			// Cleared so a second close, for example from finalize, does not write the file again;
			// the thread shutdowns and clearData are simply repeated.
			initialized = false;

			System.gc();
		}

	}

	@Override
	protected void finalize() {
		close();
	}

	/**
	 * Maps each input placed with addField to its label so setComponentEnabled can grey both;
	 * inputs never passed to addField have no entry.
	 */
	private final Hashtable<PropertyInput, JLabel> dictInput2Label = new Hashtable<>();
	/**
	 * Shared padding for every label and input cell that addField lays out.
	 */
	static final Insets insets = new Insets(1, 3, 1, 3);

	/**
	 * Maps the logical col to two grid columns: the label at col*2 and the input at col*2+1.
	 * Example: col 1, row 3 puts the label at gridx 2 and the input at gridx 3 in grid row 3. The
	 * tooltip is the parameter description passed through PreviewConfigPage.breakMessage.
	 */
	private void addField(final Container c, final int col, final int row, final String label, final PropertyInput input) {
		final JLabel labelComponent = new JLabel(label);
		labelComponent.setToolTipText(PreviewConfigPage.breakMessage(input.getParameterInfo().description));
		c.add(
				labelComponent, new GridBagConstraints(
						col * 2, row, 1, 1, 0, 0,
						GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0
				));
		c.add(
				input.getComponent(), new GridBagConstraints(
						col * 2 + 1, row, 1, 1, 0, 0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0
				));

		dictInput2Label.put(input, labelComponent);
	}

	@Override
	public Component getComponent() {
		return splitpaneMain;
	}

	/**
	 * Every input is first refreshed from the context. A non-null reader replaces the table's
	 * source and rebuilds the sheet buttons, resetting the current sheet to 0; with null the
	 * previous reader and sheet stay, and the preview is reloaded either way.
	 */
	@Override
	public void data2UI(final DataReader dReader) {
		for (final PropertyInput p : allInputs) {
			p.updateData();
		}
		if (dReader != null) {
			csvTableModel.setDataReader(dReader);

			updateSheets(dReader);
		}
		reloadData();
	}

	/**
	 * True only while reloadData resets the model and widths; during that window cellWith discards
	 * widths and initCellWidths does not request a relayout.
	 */
	private boolean dataClearing = false;

	/**
	 * Resets widths to 30 while cellWith is suppressed, then loads the selected sheet so new
	 * widths can build up from there. Before any reader is set, currentSheet is still -1 and that
	 * value is what loadData receives.
	 */
	private void reloadData() {
		dataClearing = true;
		csvTableModel.resetData();
		initCellWidths();
		dataClearing = false;
		csvTableModel.loadData(currentSheet);

		updateUIStates();
	}

	private final JPanel panelWorkSheets = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
	private JToggleButton[] sheetButtons = null;
	private int currentSheet = -1;

	/**
	 * Creates one toggle per sheet with the first selected. With zero sheets the array is empty
	 * and there are no buttons, but currentSheet is still set to 0.
	 */
	void updateSheets(final DataReader dReader) {
		panelWorkSheets.removeAll();

		final int numSheets = dReader.getSheetCount();
		sheetButtons = new JToggleButton[numSheets];
		currentSheet = 0;
		for (int iSheet = 0; iSheet < numSheets; iSheet++) {
			sheetButtons[iSheet] = new JToggleButton(
					dReader.getSheetNameAt(iSheet),
					iSheet == currentSheet);
			sheetButtons[iSheet].setMargin(new Insets(1, 2, 1, 2));
			// A final copy of the loop index is needed because the anonymous listener cannot
			// capture the changing loop variable.
			final int sheetNumber = iSheet;
			sheetButtons[sheetNumber].addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// The toggles are not in a ButtonGroup, so exclusivity is done by hand:
					// deselect the old one and explicitly reselect the clicked one, which also
					// undoes the deselect a click on the already selected button would cause.
					if (currentSheet >= 0) {
						sheetButtons[currentSheet].setSelected(false);
					}
					currentSheet = sheetNumber;
					sheetButtons[currentSheet].setSelected(true);
					reloadData();
				}

			});
			panelWorkSheets.add(sheetButtons[sheetNumber]);
		}
	}

	/**
	 * Recomputes every enabled flag from the CSV type, the period expression and the file type.
	 * typeVD covers HORIZ_VD and HORIZ_PROGNOSE; typeDayvalues holds only for a single-value type
	 * whose period is a constant above 60.
	 */
	@Override
	public void updateUIStates() {
		final CSV_TYPE csvType = ctx.getCsvType();

		setComponentEnabled(input_FK_ID2, !(csvType == CSV_TYPE.HORIZ_VD));
		final boolean isHorizPrognose = csvType == CSV_TYPE.HORIZ_PROGNOSE;
		final boolean typeVD = (csvType == CSV_TYPE.HORIZ_VD) || isHorizPrognose;

		final Expression perExpr = ctx.p_field_PERIODE.getExpression();
		boolean typeDayvalues = false;
		try {
			typeDayvalues =
					(csvType == CSV_TYPE.HORIZONTAL_SINGLE_VALUE) || (csvType == CSV_TYPE.VERTICAL_SINGLE_VALUE);

			// Any failure, such as a null expression reaching the right-hand side or a value that
			// is not an integer, lands in the catch and yields false. Because a single | is used,
			// both sides are always evaluated. Example: single-value type with constant period
			// string 15 gives 15 > 60 false, so the time field and time format stay enabled.
			typeDayvalues &=
					((perExpr != null) && perExpr.isConstant());
			// a constant period of more than 60 minutes means day values
			typeDayvalues &=
					((perExpr instanceof IntegerExpression) && (((IntegerExpression) perExpr).getIntValue(0, 0, ctx) > 60))
					| (Integer.parseInt(perExpr.getStringValue(0, 0, ctx)) > 60);

		} catch (final Throwable t) {
			typeDayvalues = false;
		}

		// Under a VD type, FK_ID2 stays usable only while the FK_ID2_VD property is not valid; for
		// every other type it is enabled.
		setComponentEnabled(input_FK_ID2, (!typeVD) || (!input_FK_ID2_VD.myProperty.isValid()));

		setComponentEnabled(input_FK_ID2_VD, typeVD);

		setComponentEnabled(input_dateField, !typeVD);

		setComponentEnabled(input_DateFormat, !typeVD);

		setComponentEnabled(input_timeField, !typeVD && !typeDayvalues);

		setComponentEnabled(input_TimeFormat, !typeVD && !typeDayvalues);

		setComponentEnabled(input_PERIODE, !typeVD);

		setComponentEnabled(input_valueFieldScheduleVersion, !typeVD);
		// The filter is only for HORIZ_VD, not for the prognosis type.
		setComponentEnabled(input_HORIZ_VD_FILTER, (csvType == CSV_TYPE.HORIZ_VD));

		// Separator, escape character and quotes apply to CSV only; encoding, line comments and
		// empty-line counting to CSV or fixed length; sheet selection to either Excel format;
		// field lengths to fixed length only.
		final FILE_TYPE fileType = ctx.getFileType();
		final boolean isCSV = (fileType == FILE_TYPE.CSV);
		final boolean isFixedLength = (fileType == FILE_TYPE.FIXED_LENGTH);
		setComponentEnabled(input_Separator, isCSV);
		setComponentEnabled(input_Encoding, isCSV || isFixedLength);
		setComponentEnabled(input_EscapeChar, isCSV);
		setComponentEnabled(input_LineComment, isCSV || isFixedLength);
		setComponentEnabled(input_SkipCountEmptyLines, isCSV || isFixedLength);
		setComponentEnabled(input_UseQuotes, isCSV);
		setComponentEnabled(input_ExcelSheets, (fileType == FILE_TYPE.EXCEL) || (fileType == FILE_TYPE.EXCEL_POI));
		setComponentEnabled(input_FixedFieldLengths, isFixedLength);

		setComponentEnabled(input_Timezone, !typeDayvalues);

		final boolean isHorizontalSingleValue = csvType == CSV_TYPE.HORIZONTAL_SINGLE_VALUE;
		// Both switch methods need all three: no day values, the GERMANY_DST zone in
		// ctx.usedTimezone, and a single-value type. Example: VERTICAL_SINGLE_VALUE with zone UTC
		// disables both.
		setComponentEnabled(input_SW_SwitchMethod, (!typeDayvalues) &&
				(ctx.usedTimezone == TIMEZONES.GERMANY_DST) &&
				(isHorizontalSingleValue || (csvType == CSV_TYPE.VERTICAL_SINGLE_VALUE)));
		setComponentEnabled(input_WS_SwitchMethod, (!typeDayvalues) &&
				(ctx.usedTimezone == TIMEZONES.GERMANY_DST) &&
				(isHorizontalSingleValue || (csvType == CSV_TYPE.VERTICAL_SINGLE_VALUE)));

		setComponentEnabled(input_PROGNOSE_VON, isHorizPrognose);
		setComponentEnabled(input_PROGNOSE_BIS, isHorizPrognose);
		setComponentEnabled(input_PROGNOSE_KENNUNG, isHorizPrognose);
		setComponentEnabled(input_PROGNOSE_SPEZ_ELEKTR_ARBEIT, isHorizPrognose);
		setComponentEnabled(input_PROGNOSE_SPEZ_ELEKTR_ARBEIT_EINHEIT, isHorizPrognose);

		// Enabled for the two day-value types and the two single-value types, so disabled for
		// HORIZ_VD and HORIZ_PROGNOSE.
		setComponentEnabled(input_STATUS_FILLED,
				(csvType == CSV_TYPE.HORIZ_DAYVALUES) || (csvType == CSV_TYPE.VERTIC_DAYVALUES)
				|| (csvType == CSV_TYPE.VERTICAL_SINGLE_VALUE) || isHorizontalSingleValue);

	}

	/**
	 * The label lookup returns null for inputs never placed by addField; then only the input
	 * changes.
	 */
	private void setComponentEnabled(final PropertyInput input, final boolean enabled) {
		input.setEnabled(enabled);
		final Component label = dictInput2Label.get(input);
		if (label != null) {
			label.setEnabled(enabled);
		}
	}

	/**
	 * Writes every input into the context, then validates the whole setup. A SetupException is
	 * shown through the message viewer and not passed on, so the caller cannot see it failed; one
	 * raised inside the loop also leaves later inputs unsaved.
	 */
	@Override
	public void saveData() {
		try {
			for (final PropertyInput p : allInputs) {
				p.saveData();
			}
			ctx.validateSetup();

		} catch (final SetupException se) {
			fpcb.getApplicationService().getMessageViewer().showError(se.getMessage());
		}
	}

	/**
	 * row arrives one-based and is shifted by one for the table, while column is used as given.
	 * Example: row 3, column 2 selects table row index 2, column 2. The editor becomes active
	 * before the checkbox states are set, so the resulting item events reach it; mark boxes are
	 * enabled from the relative boxes' previous state and then corrected by the item listener.
	 */
	@Override
	public void cellPropertyEntered(final ExpressionInput editor, final int row, final int column,
			final boolean absoluteCoordinatesOnly, final boolean columnRelative, final boolean rowRelative,
			final boolean columnMark, final boolean rowMark) {
		tableData.clearSelection();
		tableData.getSelectionModel().setSelectionInterval(row - 1, row - 1);
		tableData.getColumnModel().getSelectionModel().setSelectionInterval(column, column);

		activeCellPropertyField = editor;
		checkboxColumnRelative.setEnabled(!absoluteCoordinatesOnly);
		checkboxRowRelative.setEnabled(!absoluteCoordinatesOnly);
		checkboxColumnMarkRelative.setEnabled(!absoluteCoordinatesOnly && checkboxColumnRelative.isSelected());
		checkboxRowMarkRelative.setEnabled(!absoluteCoordinatesOnly && checkboxRowRelative.isSelected());
		checkboxColumnRelative.setSelected(!absoluteCoordinatesOnly && columnRelative);
		checkboxRowRelative.setSelected(!absoluteCoordinatesOnly && rowRelative);
		// A mark flag only shows as selected when its relative flag is also set; absolute-only
		// fields clear all four boxes.
		checkboxColumnMarkRelative.setSelected(!absoluteCoordinatesOnly && (columnRelative & columnMark));
		checkboxRowMarkRelative.setSelected(!absoluteCoordinatesOnly && (rowRelative & rowMark));

		tableData.repaint();
	}

	/**
	 * A leave from an editor that is no longer active leaves the newer editor's state alone.
	 * Because activeCellPropertyField is cleared first, the item events from unchecking the boxes
	 * only repaint.
	 */
	@Override
	public void cellPropertyLeaved(final ExpressionInput editor) {
		if (activeCellPropertyField == editor) {
			activeCellPropertyField = null;
			checkboxColumnRelative.setEnabled(false);
			checkboxRowRelative.setEnabled(false);
			checkboxColumnMarkRelative.setEnabled(false);
			checkboxRowMarkRelative.setEnabled(false);
			checkboxColumnRelative.setSelected(false);
			checkboxRowRelative.setSelected(false);
			checkboxColumnMarkRelative.setSelected(false);
			checkboxRowMarkRelative.setSelected(false);
		}
		tableData.repaint();
	}

	@Override
	public boolean isColumnSetRelative() {
		return checkboxColumnRelative.isSelected();
	}

	@Override
	public boolean isRowSetRelative() {
		return checkboxRowRelative.isSelected();
	}

	@Override
	public boolean isColumnSetRelativeToMark() {
		return checkboxColumnMarkRelative.isSelected();
	}

	@Override
	public boolean isRowSetRelativeToMark() {
		return checkboxRowMarkRelative.isSelected();
	}

	/**
	 * x is the column and y the row as zero-based table indexes, with -1 where nothing is
	 * selected; unlike cellPropertyEntered's input, the row is not shifted to one-based.
	 */
	@Override
	public Point getSelectedCell() {
		return new Point(tableData.getSelectedColumn(), tableData.getSelectedRow());
	}

	/**
	 * A missing key parses the default's own string; a non-numeric stored value also yields the
	 * default. Example: no saved value with default -1 gives -1.
	 */
	private int getIntProperty(final String key, final int defaultValue) {
		try {
			return Integer.parseInt(myConfig.getProperty(key, String.valueOf(defaultValue)));
		} catch (final NumberFormatException e) {
			return defaultValue;
		}
	}

	@Override
	public PropertyEditor getPropertyEditor() {
		return uiModel.getPropertyEditor();
	}

	/**
	 * Appends the line and, on the first line while the window is hidden, opens it over the lower
	 * half of the visible parent. Example: parent at (100,50) sized 800x600 gives position
	 * (120,370) and size 760x260; each saved value overrides its own default. With no visible
	 * parent the text is still appended but the window stays hidden.
	 */
	@Override
	public void appendProtocol(final String line, final boolean error) {
		protocolArea.append(line + '\n');
		if (!protocolFrame.isVisible()) {
			final Container parentComp =
					splitpaneMain.getParent();
			if ((parentComp != null) && parentComp.isVisible()) {
				final Point loc = parentComp.getLocationOnScreen();
				final Dimension size = parentComp.getSize();

				loc.y += (size.height / 2) + 20;
				loc.x += 20;
				size.width -= 40;
				size.height = (size.height / 2) - 40;

				final int protocolPosX = getIntProperty(PARAM_PROTOCOL_LOCATION_X, loc.x);
				final int protocolPosY = getIntProperty(PARAM_PROTOCOL_LOCATION_Y, loc.y);
				protocolFrame.setLocation(protocolPosX, protocolPosY);
				final int protocolSizeX = getIntProperty(PARAM_PROTOCOL_SIZE_X, size.width);
				final int protocolSizeY = getIntProperty(PARAM_PROTOCOL_SIZE_Y, size.height);
				protocolFrame.setSize(protocolSizeX, protocolSizeY);

				protocolFrame.setVisible(true);
			}
		}
		// Moving the caret to the end scrolls the view to the newest line.
		protocolArea.setCaretPosition(protocolArea.getText().length());
	}

	@Override
	public void clearProtocol() {
		// Clears the text only; a visible protocol window stays open.
		protocolArea.setText(null);
	}

	/**
	 * Resets counters and fields before an import run; current and new values are set together so
	 * the poller has nothing stale to copy. Size comes from saved values or pack(); position comes
	 * from saved values or screen centre. Example: screen 1920x1080 with a 300x200 dialog gives
	 * (810,440). A saved coordinate of zero or below counts as unset.
	 */
	@Override
	public void initShowProgress() {
		currentSheetName = newSheetName = null;
		progrField_Sheet.setText(null);
		currentColNr = newColNr = currentRowNr = newRowNr = 0;
		progrField_Row.setText(null);
		progrField_Column.setText(null);
		channelCount = 0;
		progrField_Channels.setText(String.valueOf(channelCount));
		dayProfileCount = 0;
		progrField_TimeSeries.setText(String.valueOf(dayProfileCount));
		if (!progressFrame.isVisible()) {
			int protocolSizeX = getIntProperty(PARAM_PROGRESS_SIZE_X, -1);
			int protocolSizeY = getIntProperty(PARAM_PROGRESS_SIZE_Y, -1);
			if ((protocolSizeX > 0) && (protocolSizeY > 0)) {
				progressFrame.setSize(protocolSizeX, protocolSizeY);
			} else {
				progressFrame.pack();
				final Dimension size = progressFrame.getSize();
				protocolSizeX = size.width;
				protocolSizeY = size.height;
			}

			final int protocolPosX = getIntProperty(PARAM_PROGRESS_LOCATION_X, -1);
			final int protocolPosY = getIntProperty(PARAM_PROGRESS_LOCATION_Y, -1);
			if ((protocolPosX > 0) && (protocolPosY > 0)) {
				progressFrame.setLocation(protocolPosX, protocolPosY);
			} else {
				final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				progressFrame.setLocation((screenSize.width - protocolSizeX) / 2,
						(screenSize.height - protocolSizeY) / 2);
			}

			progressFrame.setVisible(true);
		}
	}

	/**
	 * Polls every 75 ms and copies each new* value into current* and its text field only when they
	 * differ, so the import thread never writes the fields itself. The sheet name is compared by
	 * reference, so an equal but distinct string is written again.
	 */
	private class ProgressUpdateThread extends Thread implements I_ShutdownHook {
		private boolean active = true;

		ProgressUpdateThread(final I_ApplicationService svc) {
			svc.getRunService().addShutdownHook(this);
		}

		public boolean canShutdown() {
			return true;
		}

		public void shutdown() {
			active = false;
			interrupt();
		}

		@Override
		public void run() {
			while (active) {
				try {
					if (currentSheetName != newSheetName) {
						currentSheetName = newSheetName;
						progrField_Sheet.setText(currentSheetName);
					}
					if (currentRowNr != newRowNr) {
						currentRowNr = newRowNr;
						progrField_Row.setText(String.valueOf(currentRowNr));
					}
					if (currentColNr != newColNr) {
						currentColNr = newColNr;
						progrField_Column.setText(String.valueOf(currentColNr));
					}
					if (currentChannnelCount != channelCount) {
						currentChannnelCount = channelCount;
						progrField_Channels.setText(String.valueOf(currentChannnelCount));
					}
					if (currentDayProfileCount != dayProfileCount) {
						currentDayProfileCount = dayProfileCount;
						progrField_TimeSeries.setText(String.valueOf(currentDayProfileCount));
					}

					sleep(75);
				} catch (final InterruptedException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * One counter is shared by all five progress setters; every 30th call in total, such as calls
	 * 30, 60 and 90, yields the import thread to let the poller run.
	 */
	private int updateCount = 0;
	private int YIELD_INTERVAL = 30;

	private String currentSheetName = null;
	private String newSheetName = null;
	@Override
	public void setProgressSheetname(final String sheetName) {
		// Only stores the value; ProgressUpdateThread shows it on its next pass.
		newSheetName = sheetName;
		if ((++updateCount % YIELD_INTERVAL) == 0) {
			Thread.yield();
		}
	}

	private int currentRowNr = -1;
	private int newRowNr = -1;
	@Override
	public void setRowNr(final int rowNr) {
		newRowNr = rowNr;
		if ((++updateCount % YIELD_INTERVAL) == 0) {
			Thread.yield();
		}
	}

	private int currentColNr = -1;
	private int newColNr = -1;
	@Override
	public void setColumnNr(final int columnNr) {
		newColNr = columnNr;
		if ((++updateCount % YIELD_INTERVAL) == 0) {
			Thread.yield();
		}
	}

	/**
	 * channelCount and dayProfileCount only grow during a run and are reset by initShowProgress;
	 * the current* copies belong to the poller.
	 */
	private int channelCount = 0;
	private int currentChannnelCount = 0;
	@Override
	public void newChannel() {
		++channelCount;
		if ((++updateCount % YIELD_INTERVAL) == 0) {
			Thread.yield();
		}
	}

	private int dayProfileCount = 0;
	private int currentDayProfileCount = 0;
	@Override
	public void newDayProfile() {
		++dayProfileCount;
		if ((++updateCount % YIELD_INTERVAL) == 0) {
			Thread.yield();
		}
	}

	/**
	 * Only hides the dialog; the counters keep their values until the next initShowProgress.
	 */
	@Override
	public void disposeProgress() {
		progressFrame.setVisible(false);
	}

	/**
	 * cellWidths holds the widest width reported per column index and only ever grows in length;
	 * cellWidthsMonitor guards its contents and its replacement, while cellWidthChanged signals
	 * TableLayoutThread.
	 */
	private boolean cellWidthChanged = false;
	private final int initialCellWidth = 30;
	private int[] cellWidths = new int[0];
	private final Object cellWidthsMonitor = new Object();

	/**
	 * Resets every known column to 30 without shrinking the array; a relayout is requested only
	 * outside reloadData's clearing window.
	 */
	private void initCellWidths() {
		synchronized (cellWidthsMonitor) {
			for (int i = 0; i < cellWidths.length; i++) {
				cellWidths[i] = initialCellWidth;
			}
			if (!dataClearing) { // redraw needed
				cellWidthChanged = true;
			}
		}
	}

	/**
	 * Runs on the event thread. Each column present in both the table and the array gets its
	 * stored width plus 4. Example: widths {30,120} on a three-column table give 34 and 124, and
	 * the third column keeps its current width.
	 */
	private void applyCellWidths() {
		final TableColumnModel cModel =
				tableData.getColumnModel();
		final int cCount =
				cModel.getColumnCount();
		synchronized (cellWidthsMonitor) {
			for (int i = 0; (i < cCount) && (i < cellWidths.length); i++) {
				cModel.getColumn(i).setPreferredWidth(cellWidths[i] + 4);
			}
			cellWidthChanged = false;
		}
		tableData.doLayout();

		tableData.invalidate();
	}

	/**
	 * Caps the width at 200, grows the array to column+1 filling new slots with 30, then keeps
	 * only a larger width. Example: length 2 and cellWith(4, 250) grow the array to 5 with slots 2
	 * to 4 at 30, then store 200 at index 4; a later cellWith(4, 150) changes nothing.
	 */
	void cellWith(final int column, int width) {
		if (!dataClearing) {
			if (width > 200) {
				width = 200;
			}
			if (column >= cellWidths.length) {
				synchronized (cellWidthsMonitor) {
					final int[] tmp = cellWidths;
					cellWidths = new int[column + 1];
					System.arraycopy(tmp, 0, cellWidths, 0, tmp.length);
					for (int i = tmp.length; i < cellWidths.length; i++) {
						cellWidths[i] = initialCellWidth;
						cellWidthChanged = true;
					}
				}
			}
			if (width > cellWidths[column]) {
				synchronized (cellWidthsMonitor) {
					cellWidths[column] = width;
					cellWidthChanged = true;
				}
			}
		}
	}

	/**
	 * Package-level readers of the same checkbox states that the public is...SetRelative methods
	 * above return.
	 */
	boolean isColumnRelative() {
		return checkboxColumnRelative.isSelected();
	}

	boolean isColumnMarkRelative() {
		return checkboxColumnMarkRelative.isSelected();
	}

	boolean isRowRelative() {
		return checkboxRowRelative.isSelected();
	}

	boolean isRowMarkRelative() {
		return checkboxRowMarkRelative.isSelected();
	}

}
