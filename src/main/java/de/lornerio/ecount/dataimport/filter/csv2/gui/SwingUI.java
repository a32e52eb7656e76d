/*
 * Builds and runs the Swing editor for a CSV import setup: a preview table of the source data sits
 * above a tabbed form, and each input in the form is bound to one parameter of the convert
 * context. The constructor creates the inputs, lays out the form, and routes table cell clicks to
 * whichever expression field is active. It also loads saved window geometry from a per-user
 * properties file and starts two polling threads. data2UI pushes context values into the inputs
 * and reloads the preview; saveData writes them back and validates. During a conversion the
 * progress setters only record values, and a polling thread copies them into the progress dialog.
 * close stops both threads and stores the divider position.
 */
package de.lornerio.ecount.dataimport.filter.csv2.gui;

import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.CSV_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.FILE_TYPE;
import de.lornerio.ecount.dataimport.filter.csv.Resources;
import de.lornerio.ecount.dataimport.filter.csv.Resources2;
import de.lornerio.ecount.dataimport.filter.csv.TIMEZONES;
import de.lornerio.ecount.dataimport.filter.csv.gui.CellSelectionListener;
import de.lornerio.ecount.dataimport.filter.csv.gui.ExpressionInput;
import de.lornerio.ecount.dataimport.filter.csv.gui.GUIHelper;
import de.lornerio.ecount.dataimport.filter.csv.gui.Progress_UI;
import de.lornerio.ecount.dataimport.filter.csv.gui.PropertyCheckbox;
import de.lornerio.ecount.dataimport.filter.csv.gui.PropertyComboBox;
import de.lornerio.ecount.dataimport.filter.csv.gui.PropertyInput;
import de.lornerio.ecount.dataimport.filter.csv.gui.PropertyTextField;
import de.lornerio.ecount.dataimport.filter.csv.gui.TableSelectionListener;
import de.lornerio.ecount.dataimport.filter.csv.gui.UI;
import de.lornerio.ecount.dataimport.filter.csv.gui.UIModel;
import de.lornerio.ecount.dataimport.filter.csv.gui.propedit.PropertyEditor;
import de.lornerio.ecount.dataimport.filter.csv.tokens.Expression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.IntegerExpression;
import de.lornerio.ecount.dataimport.filter.csv2.CSVConvertContext;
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
import java.util.HashMap;
import java.util.Map;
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
 * Acts as both the editor UI and the progress receiver for one convert context. The progress
 * setters are called from the converting thread and only store values in fields;
 * ProgressUpdateThread reads those fields. Column widths follow the same pattern: cellWith records
 * them, and TableLayoutThread later applies them on the event thread.
 */
class SwingUI implements UI, Progress_UI {

	
	// ---------- Thread for table layout ----------
	private TableLayoutThread tableLayoutThread = null;
	/**
	 * Background poller that copies the latest progress values into the progress dialog fields
	 * about every 75 ms; started and stopped together with tableLayoutThread.
	 */
	private ProgressUpdateThread progressUpdateThread = null;
	
	// Protocol
	private final JDialog protocolFrame;
	/**
	 * Read-only, word-wrapped log shown inside protocolFrame; appendProtocol adds lines and
	 * clearProtocol empties it.
	 */
	private final JTextArea protocolArea = new JTextArea();
	
	// Progress
	private final JDialog progressFrame;
	/**
	 * Read-only progress displays. They are written by ProgressUpdateThread and reset by
	 * initShowProgress; the constructor argument is only the preferred column count.
	 */
	private final JTextField progrField_Sheet = new JTextField(30);
	private final JTextField progrField_Row = new JTextField(6);
	private final JTextField progrField_Column = new JTextField(4);
	private final JTextField progrField_Zpts = new JTextField(4);
	private final JTextField progrField_Lines = new JTextField(4);
	private final JTextField progrField_TimeSeries = new JTextField(7);
	
	
	/**
	 * Decided once in the constructor from the application service; when false, configFile stays
	 * null and the properties file is neither read nor written, so all geometry falls back to
	 * computed defaults.
	 */
	private final boolean useLocalConfigFile;
	/**
	 * Properties file in the user's home directory; it is read in the constructor and rewritten by
	 * close.
	 */
	private File configFile;
	/**
	 * In-memory window geometry and divider location, keyed by the PARAM_ constants. The dialogs'
	 * closing handlers update it, getIntProperty reads it, and it reaches disk only in close.
	 */
	private Properties myConfig = new Properties();

	// ---------- Definitions ----------
	
	
	
	private static final String PARAM_MAIN_DIVIDER_LOCATION = "mainDividerLocation";
	/**
	 * Protocol dialog position and size. They are stored when the dialog is closed, and on first
	 * display each one overrides the matching computed default on its own.
	 */
	private static final String PARAM_PROTOCOL_LOCATION_X = "protocolLocationX";
	private static final String PARAM_PROTOCOL_LOCATION_Y = "protocolLocationY";
	private static final String PARAM_PROTOCOL_SIZE_X = "protocolSizeX";
	private static final String PARAM_PROTOCOL_SIZE_Y = "protocolSizeY";
	
	/**
	 * Progress dialog position and size; initShowProgress treats a missing or non-positive value
	 * as unset.
	 */
	private static final String PARAM_PROGRESS_LOCATION_X = "progressLocationX";
	private static final String PARAM_PROGRESS_LOCATION_Y = "progressLocationY";
	private static final String PARAM_PROGRESS_SIZE_X = "progressSizeX";
	private static final String PARAM_PROGRESS_SIZE_Y = "progressSizeY";

	// ---------- Members ----------
	
	private final Collection<PropertyInput> allInputs = new ArrayList<PropertyInput>();
	
	   // MODEL data:
    private final CSVConvertContext ctx;
	// Uplink to more high-level layer (csv)
    private final UIModel uiModel;
    // Callback
    private final FilterpageCallback fpcb;

	
    // ---------- Fields (inputs) -----------------

	private final PropertyTextField input_file_MandantILN;
	/**
	 * Text inputs for the break, skip and mark criteria. They all sit on the conditions tab and
	 * have no change handler, so edits are only taken over by saveData.
	 */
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

	/**
	 * Combo and check inputs whose changes either rebuild the preview or re-evaluate which inputs
	 * are enabled; see the anonymous changed() overrides in the constructor.
	 */
	private final PropertyComboBox input_CsvType;
	private final PropertyComboBox input_Timezone;
	private final PropertyComboBox input_TargetTimezone;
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
	private final PropertyCheckbox input_BundledImport;
	private final PropertyTextField input_EscapeChar;
	private final PropertyTextField input_Encoding;
	private final PropertyTextField input_MaxColumns;
	private final PropertyCheckbox input_StopOnEmptyLine;
	private final PropertyTextField input_LineComment;
	private final PropertyTextField input_ExcelSheets;
	
	/**
	 * Value, number format, date/time and field inputs; most are plain text fields without a
	 * change handler.
	 */
	private final PropertyTextField input_firstValueField;
	private final PropertyTextField input_ValueDecoder;
	private final PropertyTextField input_valueFieldDimension;
	private final PropertyTextField input_valueFieldScheduleVersion;
	private final PropertyTextField input_NumberFormat;
	private final PropertyTextField input_NumFormat_Group;
	private final PropertyTextField input_NumFormat_Dec;
	private final PropertyTextField input_DateFormat;
	private final PropertyTextField input_TimeFormat;
	private final PropertyTextField input_dateField;
	private final PropertyTextField input_timeField;
	private final PropertyTextField input_EINHEIT;
	private final PropertyTextField input_MET_CODE;
	private final PropertyTextField input_OBIS_CODE;
	
	private final PropertyCheckbox input_DemuxChannels;
	private final PropertyCheckbox input_ReverseTimestamps;
	private final PropertyCheckbox input_RoundTimestamps;
	/**
	 * Declared with the general PropertyInput type but built as a PropertyComboBox with per-period
	 * rows; changes re-run updateUIStates because the enabled time inputs depend on the period.
	 */
	private final PropertyInput input_PERIODE;
	private final PropertyTextField input_WANDLERFAKTOR;
	private final PropertyTextField input_STATUS;
	private final PropertyTextField input_STATUS_FILLED;
	private final PropertyTextField input_DataSource;
		
	
	/**
	 * A single layout instance serves all three form panels; each component is still placed by the
	 * GridBagConstraints given in addField.
	 */
	private GridBagLayout gridBagLayout = new GridBagLayout();
	/**
	 * Root component returned by getComponent: the preview table (with sheet buttons) on top and
	 * the field controls plus tabbed form below.
	 */
	private final JSplitPane splitpaneMain = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
	private final JTabbedPane tabbedPaneForm = new JTabbedPane( JTabbedPane.TOP );
	private final JPanel panelContainerPanelForm = new JPanel( new BorderLayout(1,1) );  // Container für panelCellFieldControls und tabbedPaneForm
	final private JPanel panelForm_Format = new JPanel( gridBagLayout );
	final private JPanel panelForm_Conditions = new JPanel( gridBagLayout );
	final private JPanel panelForm_Allgemein = new JPanel( gridBagLayout );
	
	/**
	 * Table model that holds the preview rows; it receives the DataReader in data2UI and is reset
	 * and reloaded by reloadData.
	 */
	private final CSVTableModel csvTableModel;
	private final JTable tableData;
	/**
	 * Listens to both the row and the column selection model of the preview table, so a click that
	 * changes either axis is reported; it forwards to myCellSelectionListener.
	 */
	private final TableSelectionListener csvTableSelectionListener = new TableSelectionListener( this );
	/**
	 * Holds the four relative/mark checkboxes above the tabs; they only take effect while an
	 * expression field is active.
	 */
	private final JPanel panelCellFieldControls = new JPanel( new FlowLayout(FlowLayout.LEFT,3,1)  );	
	/**
	 * These checkboxes are disabled unless an expression field is active. The two mark variants
	 * are enabled only while their base checkbox is selected, so a mark-relative setting always
	 * builds on a relative one.
	 */
	private final JCheckBox checkboxColumnRelative = new JCheckBox( Resources2.checkboxColumnRelative );
	private final JCheckBox checkboxRowRelative = new JCheckBox( Resources2.checkboxRowRelative );
	private final JCheckBox checkboxColumnMarkRelative = new JCheckBox( Resources2.checkboxColumnMarkRelative );
	private final JCheckBox checkboxRowMarkRelative = new JCheckBox( Resources2.checkboxRowMarkRelative );
	
	/**
	 * Shared by all four checkboxes. It tells the active field that the absolute/relative mode
	 * changed and re-derives the mark checkboxes' enabled state from the base ones. The table is
	 * repainted even with no active field so the renderer reflects the checkbox state.
	 */
	private final ItemListener absoluteRelativeItemListener = new ItemListener(){
		@Override
		public void itemStateChanged(ItemEvent ie) {
			if(activeCellPropertyField!=null ) {
				activeCellPropertyField.absoluteRelativeSettingsChanged();
				checkboxColumnMarkRelative.setEnabled( checkboxColumnRelative.isSelected() );
				checkboxRowMarkRelative.setEnabled( checkboxRowRelative.isSelected() );
			} 
			tableData.repaint();
		}
	};
	
	/**
	 * Passes a clicked cell to the active expression field; clicks while no field is active are
	 * ignored.
	 */
	private final CellSelectionListener myCellSelectionListener =  new CellSelectionListener() {
		public void cellSelected(int col, int row) {
			if( activeCellPropertyField!=null ) {
				activeCellPropertyField.cellSelected(col, row);
			}
		}	
	};
	
	/**
	 * Expression field currently taking cell clicks. cellPropertyEntered sets it, and
	 * cellPropertyLeaved clears it only when the leaving editor is this one.
	 */
	private ExpressionInput activeCellPropertyField = null;

	/**
	 * Set as the constructor's last step and cleared by close, so the configuration is written at
	 * most once per construction even if close is called again or runs from finalize.
	 */
	private boolean initialized=false;
	
	// Constructor
	public SwingUI( final CSVConvertContext p_ctx, final UIModel p_uiModel, final FilterpageCallback p_fpcb) {
		
		// These three are assigned first because the table model, the inputs and the listeners
		// below all read them.
		this.ctx = p_ctx;
		this.uiModel = p_uiModel;
		this.fpcb = p_fpcb;
		
		// The model must exist before the JTable that wraps it is created further down.
		this.csvTableModel = new CSVTableModel(this.fpcb,this.ctx);
		
		// Dialogs come from the application service rather than being built here, so their owner
		// and look are decided by the host.
		protocolFrame = p_fpcb.getApplicationService().createDialog();
		protocolFrame.setTitle( Resources2.protocolFrameTitle  );
		// On closing, the dialog's geometry goes into myConfig only; it is persisted when close
		// writes the file.
		protocolFrame.addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Point loc = protocolFrame.getLocationOnScreen();
				myConfig.setProperty( PARAM_PROTOCOL_LOCATION_X, String.valueOf( loc.x ) );
				myConfig.setProperty( PARAM_PROTOCOL_LOCATION_Y, String.valueOf( loc.y ) );
				Dimension size = protocolFrame.getSize();
				myConfig.setProperty( PARAM_PROTOCOL_SIZE_X, String.valueOf( size.width ) );
				myConfig.setProperty( PARAM_PROTOCOL_SIZE_Y, String.valueOf( size.height ) );
			}
		} );
		// Non-modal so messages can be appended and read while the user keeps working in the form.
		protocolFrame.setModal(false);
		protocolFrame.getContentPane().add( new JScrollPane( protocolArea ) );
		protocolArea.setEditable( false );
		protocolArea.setLineWrap( true );
		protocolArea.setWrapStyleWord( true );
		
		// Progress dialog, built the same way; it is shown by initShowProgress and hidden by
		// disposeProgress.
		progressFrame = p_fpcb.getApplicationService().createDialog();
		progressFrame.setTitle( Resources2.progressFrameTitle  );
		progressFrame.addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Point loc = progressFrame.getLocationOnScreen();
				myConfig.setProperty( PARAM_PROGRESS_LOCATION_X, String.valueOf( loc.x ) );
				myConfig.setProperty( PARAM_PROGRESS_LOCATION_Y, String.valueOf( loc.y ) );
				Dimension size = progressFrame.getSize();
				myConfig.setProperty( PARAM_PROGRESS_SIZE_X, String.valueOf( size.width ) );
				myConfig.setProperty( PARAM_PROGRESS_SIZE_Y, String.valueOf( size.height ) );
			}
		} );
		progressFrame.setModal(false);
		// The wait cursor applies only while the pointer is over the progress dialog.
		progressFrame.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR ) );
		// Pinning each field's minimum size to its preferred size stops GridBagLayout from
		// collapsing the fields when the dialog is smaller than its preferred size.
		progrField_Sheet.setEditable(false); progrField_Sheet.setMinimumSize( progrField_Sheet.getPreferredSize() );
		progrField_Zpts.setEditable(false); progrField_Zpts.setMinimumSize( progrField_Zpts.getPreferredSize() );
		progrField_Lines.setEditable(false); progrField_Lines.setMinimumSize( progrField_Lines.getPreferredSize() );
		progrField_Column.setEditable(false); progrField_Column.setMinimumSize( progrField_Column.getPreferredSize() );
		progrField_Row.setEditable(false); progrField_Row.setMinimumSize( progrField_Row.getPreferredSize() );
		progrField_TimeSeries.setEditable(false); progrField_TimeSeries.setMinimumSize( progrField_TimeSeries.getPreferredSize() );
		Container contentPane = progressFrame.getContentPane();
		contentPane.setLayout( new GridBagLayout() );
		// Local aliases keep the many GridBagConstraints calls below short.
		final int EAST = GridBagConstraints.EAST;
		final int WEST = GridBagConstraints.WEST;
		final int NONE = GridBagConstraints.NONE;
		final int HORIZONTAL = GridBagConstraints.HORIZONTAL;
		final int CENTER = GridBagConstraints.CENTER;
		final Insets insets = new Insets(1,1,1,1);
		// Each row puts a right-aligned label in grid column 0 and a field starting at column 1;
		// iRow advances after every pair.
		int iRow=0;
		contentPane.add( new JLabel( Resources2.arbeitsblatt + ':' ), new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0
				,EAST, NONE, insets, 0, 0) );
		// The sheet field spans four columns with weightx 1.0, so it takes any extra width the
		// dialog gets; the other fields keep their preferred width.
		contentPane.add( progrField_Sheet, new GridBagConstraints(1, iRow, 4, 1, 1.0, 0.0
				, WEST, HORIZONTAL, insets, 0, 0) );
		iRow++;
		contentPane.add( new JLabel( Resources2.zeile + ':' ), new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0
				,EAST, NONE, insets, 0, 0) );
		contentPane.add( progrField_Row, new GridBagConstraints(1, iRow, 2, 1, 0.0, 0.0
				, WEST, HORIZONTAL, insets, 0, 0) );
		iRow++;
		contentPane.add( new JLabel( Resources2.spalte + ':' ), new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0
				,EAST, NONE, insets, 0, 0) );
		contentPane.add( progrField_Column, new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0
				, WEST, HORIZONTAL, insets, 0, 0) );
		iRow++;
		contentPane.add( new JLabel( Resources2.meteringPoints + ':' ), new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0
				,EAST, NONE, insets, 0, 0) );
		contentPane.add( progrField_Zpts, new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0
				, WEST, HORIZONTAL, insets, 0, 0) );
		iRow++;
		contentPane.add( new JLabel( Resources2.lines + ':' ), new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0
				,EAST, NONE, insets, 0, 0) );
		contentPane.add( progrField_Lines, new GridBagConstraints(1, iRow, 1, 1, 0.0, 0.0
				, WEST, HORIZONTAL, insets, 0, 0) );
		iRow++;
		contentPane.add( new JLabel( Resources2.timeseries + ':' ), new GridBagConstraints(0, iRow, 1, 1, 0.0, 0.0
				,EAST, NONE, insets, 0, 0) );
		contentPane.add( progrField_TimeSeries, new GridBagConstraints(1, iRow, 3, 1, 0.0, 0.0
				, WEST, HORIZONTAL, insets, 0, 0) );
		iRow++;
		// Cancel only sets the user-break flag on the context; it neither hides the dialog nor
		// stops any thread itself.
		final JButton buttonCancel = new JButton( Resources2.cancel );
		buttonCancel.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent ae) {
				// SwingUI.this is needed because this refers to the anonymous ActionListener here.
				SwingUI.this.ctx.setUserBreak();
			}
		});
		contentPane.add( buttonCancel, new GridBagConstraints(1, iRow, 3, 1, 0.0, 0.0
				, CENTER, HORIZONTAL, insets, 0, 0) );
		iRow++;
		
		
		// Only when the check passes is the per-user properties file used for window geometry.
		useLocalConfigFile = GUIHelper.isNotEProfiler( p_fpcb.getApplicationService() );
		if( useLocalConfigFile ) {
			// Example: with user.home set to /home/u, the file is
			// /home/u/.ecount_CSV-Import-Configurator.properties.
			configFile = new File( new File( System.getProperty("user.home") ), ".ecount_CSV-Import-Configurator.properties");
			if( configFile.exists() ) {
				try {					
					final InputStream is = new FileInputStream(configFile);
					// The stream is closed in finally. A read error is swallowed, leaving myConfig
					// empty or partly filled, and getIntProperty then falls back to defaults.
					try { myConfig.load( is ); } finally { is.close(); }
				} catch(IOException ioe) {
					// Ignore
				}
			}
		}
				
		// Create inputs
		tableData = new JTable( this.csvTableModel );
		// String cells are drawn by the preview renderer, which gets this UI and the context.
		tableData.setDefaultRenderer(String.class, new PreviewTableCellRenderer(this,this.ctx) );
		// cellWidths is still empty here, so no entry changes, but dataClearing is false so the
		// changed flag is raised; the layout thread picks it up once started.
		this.initCellWidths();
		// Each input receives allInputs, the collection that data2UI and saveData iterate, plus
		// the context parameter it is bound to. The string rows pair a stored value with its
		// display text.
		this.input_CsvType = new PropertyComboBox( this.allInputs, this.ctx.p_Type
				, new String[][]{
				   {CSV_TYPE.VERTICAL_SINGLE_VALUE.value, Resources2.PARAMVALUE_TYPE_VERTICAL_SINGLE_VALUE }
				  ,{CSV_TYPE.HORIZONTAL_SINGLE_VALUE.value, Resources2.PARAMVALUE_TYPE_HORIZONTAL_SINGLE_VALUE }
				  ,{CSV_TYPE.HORIZ_DAYVALUES.value, Resources2.PARAMVALUE_TYPE_HORIZ_DAYVALUES }
				  ,{CSV_TYPE.VERTIC_DAYVALUES.value, Resources2.PARAMVALUE_TYPE_VERTIC_DAYVALUES }
				  ,{CSV_TYPE.ZST.value, Resources2.PARAMVALUE_TYPE_ZST }
				}
				, p_fpcb
				) {
					// A new CSV type changes the preview structure and the set of applicable
					// inputs, so the model is told first and the enabled states are re-derived
					// afterwards.
					public void changed() {
						SwingUI.this.uiModel.csvTypeChanged();
						SwingUI.this.updateUIStates();
					}
				};
		// Built without a fixed option table, unlike the other combo boxes here.
		this.input_TargetTimezone = new PropertyComboBox( this.allInputs, this.ctx.p_TargetTimezone
				, (String[][])null
				, p_fpcb
				);
		// First column is the value stored in the parameter and second is the label shown; the
		// labels come partly from Resources and partly from Resources2.
		this.input_Timezone = new PropertyComboBox( this.allInputs, this.ctx.p_Timezone
				, new String[][]{
				   {"GERMANY_DST", Resources2.PARAMVALUE_TIMEZONE_GERMANY_DST }
				  ,{"MEZ", Resources2.PARAMVALUE_TIMEZONE_MEZ }
			      ,{"UTC", Resources2.PARAMVALUE_TIMEZONE_UTC }
			      ,{"Istanbul", Resources.PARAMVALUE_TIMEZONE_Europe_Istanbul }
			      ,{"London", Resources.PARAMVALUE_TIMEZONE_Europe_London }
			      ,{"Moscow", Resources.PARAMVALUE_TIMEZONE_Europe_Moscow }
			      ,{"Sofia", Resources.PARAMVALUE_TIMEZONE_Europe_Sofia }
			      ,{"PacificAuckland", Resources.PARAMVALUE_TIMEZONE_PACIFIC_AUCKLAND }
			      ,{"PacificChatham", Resources.PARAMVALUE_TIMEZONE_PACIFIC_CHATHAM }
			      ,{"AntarcticaMcMurdo", Resources.PARAMVALUE_TIMEZONE_ANTARCTICA_MCMURDO }
			      ,{"UTC+1", Resources.PARAMVALUE_TIMEZONE_UTC_Plus1 }
			      ,{"UTC+2", Resources.PARAMVALUE_TIMEZONE_UTC_Plus2 }
			      ,{"UTC+3", Resources.PARAMVALUE_TIMEZONE_UTC_Plus3 }
			      ,{"UTC+4", Resources.PARAMVALUE_TIMEZONE_UTC_Plus4 }
			      ,{"UTC+5", Resources.PARAMVALUE_TIMEZONE_UTC_Plus5 }
			      ,{"UTC+12", Resources.PARAMVALUE_TIMEZONE_UTC_Plus12 }
			      ,{"UTC-1", Resources.PARAMVALUE_TIMEZONE_UTC_Minus1 }
			      ,{"UTC-2", Resources.PARAMVALUE_TIMEZONE_UTC_Minus2 }
			      ,{"UTC-3", Resources.PARAMVALUE_TIMEZONE_UTC_Minus3 }
			      ,{"UTC-4", Resources.PARAMVALUE_TIMEZONE_UTC_Minus4 }
			      ,{"UTC-5", Resources.PARAMVALUE_TIMEZONE_UTC_Minus5 }
			    }
				, p_fpcb
				) {
					// Only enabled states are refreshed, because the switch-method combos depend
					// on the timezone the context uses.
					public void changed() {
						SwingUI.this.updateUIStates();
					}
				};
		// Offered only in the Germany DST single-value case; see the enabling rule in
		// updateUIStates.
		this.input_SW_SwitchMethod = new PropertyComboBox( this.allInputs, this.ctx.p_SW_SwitchMethod
				, new String[][]{
				   {"DEFAULT", Resources2.PARAMVALUE_SW_METHOD_DEFAULT }
				  ,{"A_B_TIMESTAMPS", Resources2.PARAMVALUE_SW_METHOD_A_B_TIMESTAMPS }
				  ,{"DAY_END_SWITCH", Resources2.PARAMVALUE_SW_METHOD_DAY_END_SWITCH }
				  ,{"SUM_OF_3AM_VALUES", Resources2.PARAMVALUE_SW_METHOD_3AM_SUM }
				}
				, p_fpcb
				);
		this.input_WS_SwitchMethod = new PropertyComboBox( this.allInputs, this.ctx.p_WS_SwitchMethod
				, new String[][]{
				   {"DEFAULT", Resources2.PARAMVALUE_WS_METHOD_DEFAULT }
				  ,{"ZERO_FILLED", Resources2.PARAMVALUE_WS_METHOD_ZERO_FILLED }
				  ,{"DAY_END_SWITCH", Resources2.PARAMVALUE_WS_METHOD_DAY_END_SWITCH }
				  ,{"SKIP_0200", Resources2.PARAMVALUE_WS_SKIP_0200I }
				}
				, p_fpcb
				);
		
		// Inputs that change how the raw file is tokenised call csvModelChanged so the preview can
		// be rebuilt with the new setting.
		this.input_TrimData = new PropertyCheckbox( this.allInputs, this.ctx.p_TrimData
				, p_fpcb
				) {
					public void changed() {	
						SwingUI.this.uiModel.csvModelChanged();
					}
				};
		this.input_UseQuotes = new PropertyCheckbox( this.allInputs, this.ctx.p_useQuotes
				, p_fpcb
				) {
					public void changed() {	
						SwingUI.this.uiModel.csvModelChanged();
					}
				};
			this.input_SkipCountEmptyLines = new PropertyCheckbox( this.allInputs, this.ctx.p_SkipCountEmptyLines
					, p_fpcb
					) {
						public void changed() {	
							SwingUI.this.uiModel.csvModelChanged();
						}
					};			
		// Separator edits also rebuild the preview through csvModelChanged.
		this.input_Separator = new PropertyTextField( this.allInputs, this.ctx.p_separator
				, p_fpcb, this.ctx, this
				) {
					public void changed() {	
						SwingUI.this.uiModel.csvModelChanged();
					}
				};	
		// Switching the file format goes through csvTypeChanged and updateUIStates, because
		// separator, encoding, sheet and fixed-length inputs are enabled according to the file
		// type.
		this.input_FileFormat = new PropertyComboBox( this.allInputs, this.ctx.p_FileFormat
				, new String[][]{
				   {FILE_TYPE.CSV.value, Resources2.PARAMVALUE_FILEFORMAT_CSV }
				  ,{FILE_TYPE.FIXED_LENGTH.value, Resources2.PARAMVALUE_FILEFORMAT_FIXED_LENGTH }
				  ,{FILE_TYPE.EXCEL.value, Resources2.PARAMVALUE_FILEFORMAT_EXCEL }
				  ,{FILE_TYPE.EXCEL_POI.value, Resources2.PARAMVALUE_FILEFORMAT_EXCEL_POI }
				}
				, p_fpcb
				) {
					public void changed() {	
						SwingUI.this.uiModel.csvTypeChanged();
						SwingUI.this.updateUIStates();
					}
				};
		this.input_FixedFieldLengths = new PropertyTextField( this.allInputs, this.ctx.p_FixedFieldLengths
				, p_fpcb, this.ctx, this
				) {
					public void changed() {	
						SwingUI.this.uiModel.csvModelChanged();
					}			
				};
		// Without a changed() override, the value is only taken over when saveData runs.
		this.input_PrintTimeSwitch_Warnings = new PropertyCheckbox( this.allInputs, this.ctx.p_PrintTimeSwitch_Warnings
				, p_fpcb
				);	
			// Plain bindings: the extra ctx and this arguments let the field reach the context and
			// this UI, for example for the cell picking handled by cellPropertyEntered.
			this.input_file_MandantILN = new PropertyTextField( this.allInputs, this.ctx.p_field_MandantILN
					, p_fpcb, this.ctx, this
					);
			this.input_HorizBreakCriteria = new PropertyTextField( this.allInputs, this.ctx.p_HorizBreakCriteria
					, p_fpcb, this.ctx, this
					);
			this.input_VerticBreakCriteria = new PropertyTextField( this.allInputs, this.ctx.p_VerticBreakCriteria
					, p_fpcb, this.ctx, this
					);
			this.input_RecordSkipCriteria = new PropertyTextField( this.allInputs, this.ctx.p_RecordSkipCriteria
					, p_fpcb, this.ctx, this
					);
			this.input_RecordBreakCriteria = new PropertyTextField( this.allInputs, this.ctx.p_RecordBreakCriteria
					, p_fpcb, this.ctx, this
					);
			this.input_SheetSkipCriteria = new PropertyTextField( this.allInputs, this.ctx.p_SheetSkipCriteria
					, p_fpcb, this.ctx, this
					);
			this.input_ColumnSkipCriteria = new PropertyTextField( this.allInputs, this.ctx.p_ColumnSkipCriteria
					, p_fpcb, this.ctx, this
					);
			this.input_RowSkipCriteria = new PropertyTextField( this.allInputs, this.ctx.p_RowSkipCriteria
					, p_fpcb, this.ctx, this
					);
			this.input_MarkCriteria = new PropertyTextField( this.allInputs, this.ctx.p_MarkCriteria
					, p_fpcb, this.ctx, this
					);
			this.input_InitialMarkXFindCriteria = new PropertyTextField( this.allInputs, this.ctx.p_InitialMarkXFindCriteria
					, p_fpcb, this.ctx, this
					);
			this.input_InitialMarkYFindCriteria = new PropertyTextField( this.allInputs, this.ctx.p_InitialMarkYFindCriteria
					, p_fpcb, this.ctx, this
					);
			// Takes one more boolean flag than the plain text fields above.
			this.input_InitialCellMark = new PropertyTextField( this.allInputs, this.ctx.p_initialMarkedCell
					, p_fpcb, this.ctx, this
					, true
					);
			this.input_TimeStampIsIntervalBegin = new PropertyCheckbox( this.allInputs, this.ctx.p_TimeStampIsIntervalBegin
					, p_fpcb
					);	
			this.input_ContinueTimeseries = new PropertyCheckbox( this.allInputs, this.ctx.p_ContinueTimeSeries
					, p_fpcb
					);
			this.input_BundledImport = new PropertyCheckbox( this.allInputs, this.ctx.p_BundledImport
					, p_fpcb
					);	
			this.input_EscapeChar = new PropertyTextField( this.allInputs, this.ctx.p_escapeChar
					, p_fpcb, this.ctx, this
					) {
						public void changed() {
							SwingUI.this.uiModel.csvModelChanged();
						}
					};
				this.input_Encoding = new PropertyTextField( this.allInputs, this.ctx.p_encoding
						, p_fpcb, this.ctx, this
						) {
							public void changed() {
								SwingUI.this.uiModel.csvModelChanged();
							}
						};
				this.input_MaxColumns = new PropertyTextField( this.allInputs, this.ctx.p_MaxColumns
						, p_fpcb, this.ctx, this
						) {
							public void changed() {
								SwingUI.this.uiModel.csvModelChanged();
							}
						};
				this.input_StopOnEmptyLine = new PropertyCheckbox( this.allInputs, this.ctx.p_StopOnEmptyLine
						, p_fpcb
						);
				this.input_LineComment = new PropertyTextField( this.allInputs, this.ctx.p_LineComment
						, p_fpcb, this.ctx, this
						) {
							public void changed() {
								SwingUI.this.uiModel.csvModelChanged();
							}
						};
				// Sheet selection has its own model notification instead of csvModelChanged.
				this.input_ExcelSheets = new PropertyTextField( this.allInputs, this.ctx.p_ExcelSheets
						, p_fpcb, this.ctx, this
						) {
							public void changed() {
								SwingUI.this.uiModel.excelSheetsChanged();
							}
						};
			// This field and the next two pass extra boolean flags in different combinations.
			this.input_firstValueField = new PropertyTextField( this.allInputs, this.ctx.p_firstValueField
					, p_fpcb, this.ctx, this, false, true
					);
			this.input_ValueDecoder = new PropertyTextField( this.allInputs, this.ctx.p_ValueDecoder
					, p_fpcb, this.ctx, this, true
					);
			this.input_valueFieldDimension = new PropertyTextField( this.allInputs, this.ctx.p_valueFieldDimension
					, p_fpcb, this.ctx, this, true
					);
			this.input_valueFieldScheduleVersion = new PropertyTextField( this.allInputs, this.ctx.p_field_SCHEDULE_VERSION
					, p_fpcb, this.ctx, this
					);
			this.input_NumberFormat = new PropertyTextField( this.allInputs, this.ctx.p_NumberFormat
					, p_fpcb, this.ctx, this
					);
			this.input_NumFormat_Group = new PropertyTextField( this.allInputs, this.ctx.p_NumberFormat_GroupSep
					, p_fpcb, this.ctx, this
					);
			this.input_NumFormat_Dec = new PropertyTextField( this.allInputs, this.ctx.p_NumberFormat_DecSep
					, p_fpcb, this.ctx, this
					);
			this.input_DateFormat = new PropertyTextField( this.allInputs, this.ctx.p_dateFormat
					, p_fpcb, this.ctx, this
					);
			this.input_TimeFormat = new PropertyTextField( this.allInputs, this.ctx.p_timeFormat
					, p_fpcb, this.ctx, this
					);
			this.input_dateField = new PropertyTextField( this.allInputs, this.ctx.p_dateField
					, p_fpcb, this.ctx, this
					);
			this.input_timeField = new PropertyTextField( this.allInputs, this.ctx.p_timeField
					, p_fpcb, this.ctx, this
					);
			this.input_EINHEIT = new PropertyTextField( this.allInputs, this.ctx.p_field_EINHEIT
					, p_fpcb, this.ctx, this
					);
			this.input_MET_CODE = new PropertyTextField( this.allInputs, this.ctx.p_field_MET_CODE
					, p_fpcb, this.ctx, this
					);
		    // Not kept in a field and not placed with addField; it is still in allInputs, so
		    // data2UI and saveData still process it.
		    new PropertyTextField( this.allInputs, this.ctx.p_field_ZPT_BEZ
					, p_fpcb, this.ctx, this
					);
			this.input_OBIS_CODE = new PropertyTextField( this.allInputs, this.ctx.p_field_OBIS_CODE
					, p_fpcb, this.ctx, this
					);
			new PropertyTextField( this.allInputs, this.ctx.p_field_LIN_BEZ
					, p_fpcb, this.ctx, this
					);
			this.input_DemuxChannels = new PropertyCheckbox( this.allInputs, this.ctx.p_DemuxChannels
					, p_fpcb
					);
			this.input_ReverseTimestamps = new PropertyCheckbox( this.allInputs, this.ctx.p_ReverseTimestamps
					, p_fpcb
					);
			this.input_RoundTimestamps = new PropertyCheckbox( this.allInputs, this.ctx.p_RoundTimestamps
					, p_fpcb
					);
			// Rows from DAILY on carry three entries, the extra middle one being the constant's
			// periode number as text; the trailing flags differ from those of the other combo
			// boxes.
			this.input_PERIODE = new PropertyComboBox( this.allInputs, this.ctx.p_field_PERIODE
					, new String[][]{
							{ PERIODE.M1.value, Resources2.PARAMVALUE_INTERVAL_M1 } 
						   ,{ PERIODE.M5.value, Resources2.PARAMVALUE_INTERVAL_M5 } 
						   ,{ PERIODE.M10.value, Resources2.PARAMVALUE_INTERVAL_M10 } 
						   ,{ PERIODE.M15.value, Resources2.PARAMVALUE_INTERVAL_M15 } 
						   ,{ PERIODE.M30.value, Resources2.PARAMVALUE_INTERVAL_M30 } 
						   ,{ PERIODE.M60.value, Resources2.PARAMVALUE_INTERVAL_M60 } 
						   ,{ PERIODE.DAILY.value, String.valueOf(PERIODE.DAILY.periode), Resources2.PARAMVALUE_INTERVAL_DAILY } 
						   ,{ PERIODE.WEEKLY.value, String.valueOf(PERIODE.WEEKLY.periode), Resources2.PARAMVALUE_INTERVAL_WEEKLY }
						   ,{ PERIODE.MONTHLY.value, String.valueOf(PERIODE.MONTHLY.periode), Resources2.PARAMVALUE_INTERVAL_MONTHLY } 
						   ,{ PERIODE.QUARTERLY.value, String.valueOf(PERIODE.QUARTERLY.periode), Resources2.PARAMVALUE_INTERVAL_QUARTERLY }
						   ,{ PERIODE.HALF_YEARLY.value, String.valueOf(PERIODE.HALF_YEARLY.periode), Resources2.PARAMVALUE_INTERVAL_HALF_YEARLY }
						   ,{ PERIODE.YEARLY.value, String.valueOf(PERIODE.YEARLY.periode), Resources2.PARAMVALUE_INTERVAL_YEARLY }
						}
					, p_fpcb, this.ctx, this
					, false
					, false
					, true
					) {
						// Period changes can switch typeDayvalues in updateUIStates, which enables
						// or disables the time inputs.
						public void changed() {
							updateUIStates();
						}
					};
			this.input_WANDLERFAKTOR = new PropertyTextField( this.allInputs, this.ctx.p_field_WANDLERFAKTOR
					, p_fpcb, this.ctx, this
					);
			this.input_STATUS = new PropertyTextField( this.allInputs, this.ctx.p_field_STATUS
					, p_fpcb, this.ctx, this
					);
			this.input_STATUS_FILLED = new PropertyTextField( this.allInputs, this.ctx.p_field_STATUS_FILLED
					, p_fpcb, this.ctx, this
					);
			this.input_DataSource = new PropertyTextField( this.allInputs, this.ctx.p_DataSource
					, p_fpcb, this.ctx, this
					);
		
		
		
		// put together
		
		final JPanel panelTable = new JPanel( new BorderLayout(0,1) );
			// with SOUTH: Container for buttons (worksheets)
		final JScrollPane spTable =  new JScrollPane( tableData );
		panelTable.add( spTable, BorderLayout.CENTER );		
		// panelWorkSheets is declared further down, but field initialisers run before the
		// constructor body, so it is already created here.
		panelTable.add( this.panelWorkSheets, BorderLayout.SOUTH );		
		splitpaneMain.setTopComponent( panelTable );
		splitpaneMain.setBottomComponent( this.panelContainerPanelForm );
		// One-touch arrows let the user collapse either half with a single click.
		splitpaneMain.setOneTouchExpandable( true );
		// Container for panelCellFieldControls and tabbedPaneForm
		this.panelContainerPanelForm.add(this.panelCellFieldControls, BorderLayout.NORTH);
		this.panelContainerPanelForm.add(this.tabbedPaneForm, BorderLayout.CENTER);
		// panelCellFieldControls
		this.panelCellFieldControls.add(this.checkboxColumnRelative);
		this.panelCellFieldControls.add(this.checkboxColumnMarkRelative);
		this.panelCellFieldControls.add(this.checkboxRowRelative);
		this.panelCellFieldControls.add(this.checkboxRowMarkRelative);
		// All four start disabled until an expression field calls cellPropertyEntered.
		this.checkboxColumnRelative.setEnabled(false);
		this.checkboxRowRelative.setEnabled(false);
		this.checkboxColumnMarkRelative.setEnabled(false);
		this.checkboxRowMarkRelative.setEnabled(false);
		// A proportional divider location depends on the current size, which is not known yet; it
		// is set again through invokeLater below.
		splitpaneMain.setDividerLocation( 0.5d );
		// Resize weight 1 gives all extra height to the preview table when the editor grows.
		splitpaneMain.setResizeWeight( 1d );
		

		// The same listener serves all four checkboxes; it reads their states directly rather than
		// the event.
		this.checkboxColumnRelative.addItemListener(this.absoluteRelativeItemListener);
		this.checkboxRowRelative.addItemListener(this.absoluteRelativeItemListener);
		this.checkboxColumnMarkRelative.addItemListener(this.absoluteRelativeItemListener);
		this.checkboxRowMarkRelative.addItemListener(this.absoluteRelativeItemListener);
		// The selection listener forwards cell picks to myCellSelectionListener, which in turn
		// forwards them to the active field.
		this.csvTableSelectionListener.addCellSelectionListener( this.myCellSelectionListener );
		// Click event on single cell
		tableData.setCellSelectionEnabled( true );
		// Column selection changes are reported through the column model, row changes through the
		// list selection model below.
		tableData.getColumnModel().addColumnModelListener( this.csvTableSelectionListener );		
		tableData.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
		tableData.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
		tableData.getSelectionModel().addListSelectionListener( this.csvTableSelectionListener );
		// With auto-resize off the table keeps the preferred widths set by applyCellWidths and
		// scrolls horizontally instead of squeezing the columns.
		tableData.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		// Non-focusable table and checkboxes keep keyboard focus in the form field being edited
		// when the user clicks them.
		tableData.setFocusable(false);
		this.checkboxColumnRelative.setFocusable(false);
		this.checkboxRowRelative.setFocusable(false);
		this.checkboxColumnMarkRelative.setFocusable(false);
		this.checkboxRowMarkRelative.setFocusable(false);
		// form panels

		// Format
		tabbedPaneForm.addTab( Resources2.panelForm_Format, new JScrollPane( panelForm_Format ) );
		addField(panelForm_Format,0,0, Resources2.input_FileFormat, input_FileFormat);
		addField(panelForm_Format,0,1, Resources2.input_ExcelSheets, input_ExcelSheets);
		addField(panelForm_Format,0,2, Resources2.input_FixedFieldLengths, input_FixedFieldLengths);
		addField(panelForm_Format,0,3, Resources2.input_Separator, input_Separator);
		addField(panelForm_Format,0,4, Resources2.input_EscapeChar, input_EscapeChar);
		addField(panelForm_Format,0,5, Resources2.input_UseQuotes, input_UseQuotes);
		addField(panelForm_Format,0,6, Resources2.input_TrimData, input_TrimData);
		addField(panelForm_Format,0,7, Resources2.input_LineComment, input_LineComment);
		
		addField(panelForm_Format,0,8,Resources2.input_Encoding, input_Encoding);
		addField(panelForm_Format,0,9,Resources2.input_MaxColumns, input_MaxColumns);
		addField(panelForm_Format,0,10,Resources2.input_StopOnEmptyLine, input_StopOnEmptyLine);
		
			addField(panelForm_Format,1,0, Resources2.input_CsvType, input_CsvType);
			addField(panelForm_Format,1,1, Resources2.input_SkipCountEmptyLines, input_SkipCountEmptyLines);
			addField(panelForm_Format,1,2, Resources2.input_firstValueField, input_firstValueField);		

		addField(panelForm_Format,1,3, Resources2.input_valueFieldDimension, input_valueFieldDimension);
			
			addField(panelForm_Format,1,5, Resources2.input_NumberFormat, input_NumberFormat);
			addField(panelForm_Format,1,6, Resources2.input_NumFormat_Dec, input_NumFormat_Dec);
			addField(panelForm_Format,1,7, Resources2.input_NumFormat_Group, input_NumFormat_Group);
			addField(panelForm_Format,1,8, Resources2.input_PrintTimeSwitch_Warnings, input_PrintTimeSwitch_Warnings);
			addField(panelForm_Format,1,9, Resources2.input_DataSource, input_DataSource);
		
			
		// Allgemein
		tabbedPaneForm.addTab( Resources2.panelForm_Allgemein, new JScrollPane( panelForm_Allgemein ) );
		
			// The row argument, not the order of the calls, decides placement: rows 7 and 6 are
			// added after row 14 yet appear above it.
			addField(panelForm_Allgemein,0,0, Resources2.input_MET_CODE, input_MET_CODE);
			addField(panelForm_Allgemein,0,2, Resources2.input_ValueDecoder, input_ValueDecoder);
			addField(panelForm_Allgemein,0,3, Resources2.input_dateField, input_dateField);
			addField(panelForm_Allgemein,0,4, Resources2.input_timeField, input_timeField);
			addField(panelForm_Allgemein,0,5, Resources2.input_TimeStampIsIntervalBegin, input_TimeStampIsIntervalBegin);	
					
			addField(panelForm_Allgemein,0,8, Resources2.input_Timezone, input_Timezone);
			addField(panelForm_Allgemein,0,9, Resources2.input_WS_SwitchMethod, input_WS_SwitchMethod);
			addField(panelForm_Allgemein,0,10, Resources2.input_SW_SwitchMethod, input_SW_SwitchMethod);
			addField(panelForm_Allgemein,0,11, Resources2.targetTimeZone, input_TargetTimezone);
		
		addField(panelForm_Allgemein,0,12, Resources2.input_DemuxChannels, input_DemuxChannels);
			
		addField(panelForm_Allgemein,0,14, Resources2.input_ContinueTimeseries, input_ContinueTimeseries);
				
			
		addField(panelForm_Allgemein,0,7, Resources2.input_ReverseTimesytamps, input_ReverseTimestamps);
		addField(panelForm_Allgemein,0,6, Resources2.input_RoundTimestamps, input_RoundTimestamps);
		
					
			addField(panelForm_Allgemein,1,0, Resources2.input_OBIS_CODE, input_OBIS_CODE);
							
						
		
		
			addField(panelForm_Allgemein,1,1, Resources2.input_STATUS, input_STATUS);
			addField(panelForm_Allgemein,1,2, Resources2.input_STATUS_FILLED, input_STATUS_FILLED);
		
			addField(panelForm_Allgemein,1,3, Resources2.input_DateFormat, input_DateFormat);
			addField(panelForm_Allgemein,1,4, Resources2.input_TimeFormat, input_TimeFormat);
		
		addField(panelForm_Allgemein,1,5, Resources2.input_PERIODE, input_PERIODE);
		
			addField(panelForm_Allgemein,1,6, Resources2.input_WANDLERFAKTOR, input_WANDLERFAKTOR);
		
		
			addField(panelForm_Allgemein,1,8, Resources2.input_EINHEIT, input_EINHEIT);
			addField(panelForm_Allgemein,1,9, Resources2.input_valueFieldScheduleVersion, input_valueFieldScheduleVersion);
			
		addField(panelForm_Allgemein,1,10,Resources2.input_file_MandantILN, input_file_MandantILN);
		addField(panelForm_Allgemein,1,11,Resources2.paramBunldedImportAPI, input_BundledImport);
		 
		
		// Bedingungen
		tabbedPaneForm.addTab( Resources2.panelForm_Conditions, new JScrollPane( panelForm_Conditions ) );
			addField(panelForm_Conditions,0,0, Resources2.input_HorizBreakCriteria, input_HorizBreakCriteria);
			addField(panelForm_Conditions,0,1, Resources2.input_VerticBreakCriteria, input_VerticBreakCriteria);
			addField(panelForm_Conditions,0,2, Resources2.input_RecordSkipCriteria, input_RecordSkipCriteria);
			addField(panelForm_Conditions,0,3, Resources2.input_RecordBreakCriteria, input_RecordBreakCriteria);
				
				addField(panelForm_Conditions,0,5, Resources2.input_ColumnSkipCriteria, input_ColumnSkipCriteria);
				addField(panelForm_Conditions,0,6, Resources2.input_RowSkipCriteria, input_RowSkipCriteria);
				addField(panelForm_Conditions,0,7, Resources2.input_SheetSkipCriteria, input_SheetSkipCriteria);
					
					addField(panelForm_Conditions,0,8, Resources2.input_MarkCriteria, input_MarkCriteria);
					
					addField(panelForm_Conditions,0,9, Resources2.input_InitialMarkXFindCriteria, input_InitialMarkXFindCriteria);
					addField(panelForm_Conditions,0,10, Resources2.input_InitialMarkYFindCriteria, input_InitialMarkYFindCriteria);
					addField(panelForm_Conditions,0,11, Resources2.input_InitialCellMark, input_InitialCellMark);
		
		// Run only after every addField call, because setComponentEnabled also dims the labels
		// registered in dictInput2Label.
		updateUIStates();
		
		// A missing or non-positive saved location means no saved value, and the divider goes to
		// the middle.
		int dividerLoc = getIntProperty( PARAM_MAIN_DIVIDER_LOCATION,-1 );
		if(dividerLoc>0) {
			final int dividerLoc2 = dividerLoc;
			// Deferred so it runs after events already queued, by which time the split pane may
			// have been laid out.
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					splitpaneMain.setDividerLocation( dividerLoc2 );
				}					
			});
		} else {
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
					splitpaneMain.setDividerLocation( 0.5d );
				}					
			} );
		}
		
		// Threads start last so every field they read is already initialised; each one registers
		// itself as a shutdown hook in its constructor.
		this.tableLayoutThread = new TableLayoutThread(p_fpcb.getApplicationService());
		this.tableLayoutThread.start();		
		this.progressUpdateThread = new ProgressUpdateThread(p_fpcb.getApplicationService());
		this.progressUpdateThread.start();	
	
		initialized = true;
	}	
	
	/**
	 * Checks the cellWidthChanged flag every 100 ms. When it is set, the thread keeps clearing it
	 * and sleeping until a full 100 ms passes with no new width report, then applies all widths
	 * once. Example: a load that reports widths for two seconds produces one table relayout, about
	 * 100 ms after the last report.
	 */
	private class TableLayoutThread extends Thread implements I_ShutdownHook {
		private boolean active = true;
		TableLayoutThread( I_ApplicationService service ) {
			service.getRunService().addShutdownHook( this );
		}
		public boolean canShutdown() {
			return true;
		}
		public void run() {
			while(this.active) {
				// The flag is set by cellWith and initCellWidths and cleared here and in
				// applyCellWidths.
				if( SwingUI.this.cellWidthChanged ) {
					// wait until the widths have not changed for one interval
					while( active && SwingUI.this.cellWidthChanged ) {
						// Clear first and then sleep, so a report arriving during the sleep sets
						// the flag again and extends the wait.
						SwingUI.this.cellWidthChanged = false;
						try {
							sleep(100); 
						} catch(InterruptedException ie ) {}
					}
					// The column model and the JTable are touched only on the event thread, so the
					// update is posted there.
					SwingUtilities.invokeLater( new Runnable() {
						public void run() {
							SwingUI.this.applyCellWidths();
						}
					} );
				}
				try {
					sleep(100); 
				} catch(InterruptedException ie ) {}
			}
		}
		/**
		 * Interrupting wakes the thread from sleep so the loop sees active == false without
		 * waiting out the interval.
		 */
		public void shutdown() {
			this.active = false;
			this.interrupt();
		}
	}
	
	/**
	 * Stops both threads and drops the preview data; the configuration is saved only on the first
	 * call after construction.
	 */
	public void close() {
		if( this.tableLayoutThread != null ) {
			this.tableLayoutThread.shutdown();
		}
		if( this.progressUpdateThread != null ) {
			this.progressUpdateThread.shutdown();
		}
		// Table data is cleared on every call.
		this.csvTableModel.clearData();
		
		if(protocolFrame.isVisible() ) {
			 protocolFrame.setVisible(false);
		}
		if(this.initialized ) {
			
		
		// Config
		if( this.useLocalConfigFile  ) {
			// The divider position is taken at close time; dialog geometry already sits in
			// myConfig from their closing handlers.
			myConfig.setProperty( PARAM_MAIN_DIVIDER_LOCATION, String.valueOf( splitpaneMain.getDividerLocation() ) );
			try {
				final OutputStream os = new FileOutputStream( configFile );
				try {
					// store overwrites the whole file with the current contents of myConfig,
					// headed by Resources2.configHeader.
					myConfig.store( os, Resources2.configHeader );
				} finally {
					os.close();
				}
			} catch( IOException ioe ) {	
				ioe.printStackTrace();
			}
		}
		// Resetting the flag makes later calls, including the one from finalize, skip the save.
		this.initialized = false;
		System.gc();
		}
	}
	
	@Override
	protected void finalize() {
		// Runs the same shutdown as an explicit close; the initialized guard keeps the config from
		// being written twice.
		this.close();
	}
	
	/**
	 * Input to its label, filled by addField; inputs never passed to addField have no entry, and
	 * setComponentEnabled then changes only the input.
	 */
	private final Map<PropertyInput,Component> dictInput2Label = new HashMap<PropertyInput,Component>(); 
	/**
	 * Shared padding for every label and input placed by addField.
	 */
	static final Insets insets = new Insets(1,3,1,3);
	/**
	 * Places a label in grid column col*2 and the input in col*2+1 on the given row, then records
	 * the label for later enabling and disabling. Example: col 1, row 3 puts the label at grid
	 * (2,3) and the input at (3,3).
	 */
	private void addField( final Container c, final int col, final int row, final String label, final PropertyInput input) {
		final JLabel labelComponent = new JLabel( label );
		// The tooltip is the parameter's description, passed through breakMessage first.
		labelComponent.setToolTipText( PreviewConfigPage.breakMessage(input.getParameterInfo().description) );
		c.add( labelComponent, new GridBagConstraints(col*2, row, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0) );
		// The input fills its cell horizontally and gets 10 px of internal width padding beyond
		// its preferred size.
		c.add( input.getComponent(), new GridBagConstraints(col*2+1, row, 1, 1, 0.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
		
		this.dictInput2Label.put( input, labelComponent );
	}
	
	/**
	 * This split pane is what the host embeds.
	 */
	public Component getComponent() {
		return this.splitpaneMain;
	}

	/**
	 * Refreshes every input from the context. Sheet buttons are rebuilt only when a reader is
	 * passed, and that resets the view to the first sheet. The table is reloaded in either case,
	 * so a null reader still reloads the current sheet.
	 */
	public void data2UI( final DataReader dReader ) {
		for( PropertyInput p : this.allInputs ) {
			p.updateData();
		}
		if( dReader != null ) {
			this.csvTableModel.setDataReader( dReader );
			this.updateSheets( dReader );
		}
		this.reloadData();
	}
	/**
	 * True only while reloadData clears the model; cellWith ignores reports then, and
	 * initCellWidths does not raise the changed flag.
	 */
	private boolean dataClearing = false;
	/**
	 * Clears the model, resets the recorded widths to the initial value without flagging a
	 * relayout, then loads currentSheet and re-derives enabled states. currentSheet is -1 if
	 * updateSheets has never run.
	 */
	private void reloadData() {
		// Clear table!!
		this.dataClearing = true;
		this.csvTableModel.resetData();
		this.initCellWidths();
		this.dataClearing = false;
		// load table (again)
		this.csvTableModel.loadData( this.currentSheet );
		this.updateUIStates();
	}
	
	
	/**
	 * Row of sheet toggle buttons placed below the preview table.
	 */
	private final JPanel panelWorkSheets = new JPanel( new FlowLayout( FlowLayout.LEFT, 2, 1 ) );
	private JToggleButton[] sheetButtons = null;
	/**
	 * Index of the selected sheet button, -1 until updateSheets first runs.
	 */
	private int currentSheet = -1;
	/**
	 * Replaces all sheet buttons, one per sheet the reader reports, and selects the first. With
	 * zero sheets the array is empty and the panel stays empty, but currentSheet is still set to
	 * 0.
	 */
	void updateSheets( final DataReader dReader ) {
		this.panelWorkSheets.removeAll();
		final int numSheets = dReader.getSheetCount();
		this.sheetButtons = new JToggleButton[numSheets];
		this.currentSheet = 0;
		for( int iSheet=0; iSheet<numSheets; iSheet++ ) {
			sheetButtons[iSheet] = new JToggleButton( dReader.getSheetNameAt(iSheet)
					,(iSheet==this.currentSheet)
					);
			sheetButtons[iSheet].setMargin( new Insets(1,2,1,2) );
			// A final copy of the loop index for the listener to capture.
			final int sheetNumber = iSheet;
			this.sheetButtons[sheetNumber].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Deselects the previous button and selects the clicked one. Clicking the
					// already selected button toggles it off, and the listener then selects it
					// again, so exactly one stays selected.
					if( SwingUI.this.currentSheet >= 0) {
						SwingUI.this.sheetButtons[SwingUI.this.currentSheet].setSelected( false );
					}
		    		SwingUI.this.currentSheet = sheetNumber;
		    		SwingUI.this.sheetButtons[SwingUI.this.currentSheet].setSelected( true );
		    		// Any sheet click reloads the preview, even when the same sheet is clicked
		    		// again.
		    		SwingUI.this.reloadData();
		    	}			
			});
			this.panelWorkSheets.add( sheetButtons[sheetNumber] );
		}
	}
	
	/**
	 * Derives each input's enabled state from the CSV type, the file type, the used timezone and
	 * the period; it is called after construction, after each reload and from several change
	 * handlers.
	 */
	public void updateUIStates() {
		this.setComponentEnabled(this.input_OBIS_CODE, true );
		
		// typeDayvalues is true only for the two single-value types with a constant period above
		// 60. Example: a constant 15 gives false and keeps the time inputs enabled, while a
		// constant 120 gives true and disables them.
		final Expression perExpr = this.ctx.p_field_PERIODE.getExpression();
		boolean typeDayvalues = false;
			// & and | do not short-circuit, so the integer check and the parsed-string check both
			// run; any throwable from either, such as a non-numeric string or a null expression,
			// leaves typeDayvalues false.
			try {
			typeDayvalues = ((ctx.getCsvType() == CSV_TYPE.HORIZONTAL_SINGLE_VALUE) 
				|| (ctx.getCsvType() == CSV_TYPE.VERTICAL_SINGLE_VALUE) )
				& (  (( perExpr!= null ) && perExpr.isConstant()) 
				   &  ((   (perExpr instanceof IntegerExpression)
						&& (((IntegerExpression)perExpr).getIntValue(0, 0, ctx) > 60 )
					  ) | (Integer.parseInt( perExpr.getStringValue(0, 0, ctx) ) > 60 ))
				);
		} catch(Throwable t) { typeDayvalues = false; }
		this.setComponentEnabled(this.input_OBIS_CODE, true );
		this.setComponentEnabled(this.input_dateField, true );
		this.setComponentEnabled(this.input_DateFormat, true );
		
		// Day-value periods carry no time of day, so the time field and time format are switched
		// off.
		this.setComponentEnabled(this.input_timeField, !typeDayvalues );
		this.setComponentEnabled(this.input_TimeFormat, !typeDayvalues  );
		
		this.setComponentEnabled(this.input_PERIODE, true );
		this.setComponentEnabled(this.input_valueFieldScheduleVersion, true );
		
		// File-type flags drive which tokenizer settings apply; neither is true for the two Excel
		// types.
		final boolean isCSV = this.ctx.getFileType() == FILE_TYPE.CSV;
		final boolean isFixedLength = this.ctx.getFileType() == FILE_TYPE.FIXED_LENGTH;
		
		// Separator, escape character and quoting apply only to CSV, while encoding, line comment
		// and empty-line counting also apply to fixed-length files.
		this.setComponentEnabled(this.input_Separator, isCSV );
		this.setComponentEnabled(this.input_Encoding, isCSV || isFixedLength );
		this.setComponentEnabled(this.input_EscapeChar, isCSV );
		this.setComponentEnabled(this.input_LineComment, isCSV || isFixedLength );
		this.setComponentEnabled(this.input_SkipCountEmptyLines, isCSV || isFixedLength );
		this.setComponentEnabled(this.input_UseQuotes, isCSV );
		
		
		// Sheet selection applies to both Excel readers.
		this.setComponentEnabled(this.input_ExcelSheets, (this.ctx.getFileType() == FILE_TYPE.EXCEL) || (this.ctx.getFileType() == FILE_TYPE.EXCEL_POI) );
		this.setComponentEnabled(this.input_FixedFieldLengths, isFixedLength );
		
		this.setComponentEnabled(this.input_Timezone, !typeDayvalues  );
		// The switch-method choices need all three conditions: not day values, a context that uses
		// Germany DST, and a single-value CSV type. With UTC, for example, both combos are
		// disabled.
		this.setComponentEnabled(this.input_SW_SwitchMethod
				, !typeDayvalues 
				  & ( this.ctx.usedTimezone == TIMEZONES.GERMANY_DST )
				  & ( (ctx.getCsvType() == CSV_TYPE.HORIZONTAL_SINGLE_VALUE) 
					|| (ctx.getCsvType() == CSV_TYPE.VERTICAL_SINGLE_VALUE) )  );
		this.setComponentEnabled(this.input_WS_SwitchMethod
				, !typeDayvalues 
				  & ( this.ctx.usedTimezone == TIMEZONES.GERMANY_DST )
				  & ( (ctx.getCsvType() == CSV_TYPE.HORIZONTAL_SINGLE_VALUE)
					||(ctx.getCsvType() == CSV_TYPE.VERTICAL_SINGLE_VALUE) )	);
		
		// STATUS_FILLED is enabled for every type listed in the CSV type combo except ZST.
		this.setComponentEnabled(this.input_STATUS_FILLED, (this.ctx.getCsvType() == CSV_TYPE.HORIZ_DAYVALUES) 
				|| (this.ctx.getCsvType() == CSV_TYPE.VERTIC_DAYVALUES)
				|| (this.ctx.getCsvType() == CSV_TYPE.VERTICAL_SINGLE_VALUE)
				|| (this.ctx.getCsvType() == CSV_TYPE.HORIZONTAL_SINGLE_VALUE)
				);
	}
	
	/**
	 * Enables or disables an input together with its label from addField, so the two never differ.
	 */
	private void setComponentEnabled( final PropertyInput input, final boolean enabled ) {
		input.setEnabled( enabled );
		final Component label = this.dictInput2Label.get( input );
		if( label != null ) {
			label.setEnabled( enabled );			
		}
	}
	
	
	// ---------- Input / Data changed ----------  

	/**
	 * Save all changed UI data to the context and validate the setup
	 */
	public void saveData() {
		// Each input writes its value to the context, then the setup is validated. A
		// SetupException from any step ends the remaining work and shows its message instead of
		// propagating.
		try {
			for( PropertyInput p : this.allInputs ) {
				p.saveData(  );
			}
			this.ctx.validateSetup();
		}catch(SetupException se) {
			this.fpcb.getApplicationService().getMessageViewer().showError( se.getMessage() );
		}
	}
	
	// ---------- Cell Properties (like Date for MET Import)
	public void cellPropertyEntered(final ExpressionInput editor, final int row, final int column
			, final boolean absoluteCoordinatesOnly
			, final boolean columnRelative, final boolean rowRelative
			, final boolean columnMark, final boolean rowMark
			)  {	
		// row is 1-based and is turned into a 0-based table row, while column is used as is.
		// Example: row 3, column 2 selects table row 2, column 2.
		this.tableData.clearSelection();
		this.tableData.getSelectionModel().setSelectionInterval( row-1, row-1 );
		this.tableData.getColumnModel().getSelectionModel().setSelectionInterval( column, column );
		
		// Set before the checkboxes change, so the item events fired by setSelected below already
		// reach the new editor.
		this.activeCellPropertyField = editor;
		
		// Enabled states use the previous selection of the base checkboxes; if setSelected below
		// changes a base checkbox, the item listener fixes the mark checkbox's enabled state.
		this.checkboxColumnRelative.setEnabled( !absoluteCoordinatesOnly );
		this.checkboxRowRelative.setEnabled( !absoluteCoordinatesOnly );
		this.checkboxColumnMarkRelative.setEnabled( !absoluteCoordinatesOnly && this.checkboxColumnRelative.isSelected() );
		this.checkboxRowMarkRelative.setEnabled( !absoluteCoordinatesOnly && this.checkboxRowRelative.isSelected() );
		
		this.checkboxColumnRelative.setSelected( !absoluteCoordinatesOnly && columnRelative );
		this.checkboxRowRelative.setSelected( !absoluteCoordinatesOnly && rowRelative );
		// A mark-relative flag is shown only when the matching base axis is relative, and nothing
		// is selected for fields limited to absolute coordinates.
		this.checkboxColumnMarkRelative.setSelected( !absoluteCoordinatesOnly && (columnRelative && columnMark) );
		this.checkboxRowMarkRelative.setSelected( !absoluteCoordinatesOnly && (rowRelative && rowMark) );
		
			this.tableData.repaint();
	}
	/**
	 * Only the editor that is currently active resets the controls, so a late leave from an older
	 * field after another one has entered changes nothing; the table is repainted either way.
	 */
	public void cellPropertyLeaved( final ExpressionInput editor ) {
		if( this.activeCellPropertyField == editor) {
			// Cleared before the checkboxes are unselected, so their item events are not passed to
			// the editor that is leaving.
			this.activeCellPropertyField = null;
			
			this.checkboxColumnRelative.setEnabled( false );
			this.checkboxRowRelative.setEnabled( false );
			this.checkboxColumnMarkRelative.setEnabled( false );
			this.checkboxRowMarkRelative.setEnabled( false );
			
			this.checkboxColumnRelative.setSelected( false );
			this.checkboxRowRelative.setSelected( false );
			this.checkboxColumnMarkRelative.setSelected( false );
			this.checkboxRowMarkRelative.setSelected( false );
		}
		this.tableData.repaint();
	}
	/**
	 * Public views of the checkbox states; the package-private is... methods at the end of the
	 * class return the same values.
	 */
	public boolean isColumnSetRelative() { return this.checkboxColumnRelative.isSelected();	}		
	public boolean isRowSetRelative() { return this.checkboxRowRelative.isSelected();	}		
	public boolean isColumnSetRelativeToMark() { return this.checkboxColumnMarkRelative.isSelected();	}		
	public boolean isRowSetRelativeToMark() { return this.checkboxRowMarkRelative.isSelected();	}		
	/**
	 * x is the column and y the row, both 0-based with no +1 correction; JTable returns -1 for an
	 * axis with no selection.
	 */
	public Point getSelectedCell() {
		return new Point( this.tableData.getSelectedColumn(), this.tableData.getSelectedRow() );
	}
	
	// Protocol	
	private int getIntProperty(final String key, final int defaultValue) {
		try {
			return Integer.parseInt( myConfig.getProperty( key, String.valueOf(defaultValue) ) );
		} catch(NumberFormatException nfe ) {
			return defaultValue;
		}
	}
	
	/**
	   @see de.lornerio.ecount.dataimport.filter.csv.gui.UI#getPropertyEditor()
	*/
	public PropertyEditor getPropertyEditor() {
    	// Delegates to the higher-level UI model.
    	return this.uiModel.getPropertyEditor();
    }
	
	/**
	 * Appends the line and, while the dialog is hidden and the host container is visible, opens
	 * the dialog before scrolling to the end. While the host is not visible, lines only
	 * accumulate.
	 */
	public void appendProtocol( final String line, final boolean error ) {
		protocolArea.append( line + "\n" );
		if( !protocolFrame.isVisible() ) {
			Container parentComp = splitpaneMain.getParent();
			if( parentComp != null && parentComp.isVisible() ) {
				Point loc = parentComp.getLocationOnScreen();
				Dimension size = parentComp.getSize();
				// The default fills the lower half of the host with 20 px margins. Example: a host
				// at (100,100) sized 800x600 gives location (120,420) and size 760x260.
				loc.y += size.height / 2 + 20; loc.x += 20; size.width -= 40; size.height = (size.height / 2) - 40;
				
				// Each saved coordinate and size overrides its computed default on its own, so a
				// partly saved set mixes saved and computed values.
				final int protocolPosX = getIntProperty( PARAM_PROTOCOL_LOCATION_X, loc.x );
				final int protocolPosY = getIntProperty( PARAM_PROTOCOL_LOCATION_Y, loc.y );
				protocolFrame.setLocation( protocolPosX, protocolPosY );
				final int protocolSizeX = getIntProperty( PARAM_PROTOCOL_SIZE_X, size.width );
				final int protocolSizeY = getIntProperty( PARAM_PROTOCOL_SIZE_Y, size.height );
				protocolFrame.setSize( protocolSizeX, protocolSizeY );
				protocolFrame.setVisible( true );
			}
		}
		// Moving the caret to the end makes the scroll pane show the newest line.
		protocolArea.setCaretPosition( protocolArea.getText().length() );
	}
	
	public void clearProtocol() {
		// Empties the log without hiding the dialog.
		protocolArea.setText( null );
	}
	
	// Progress
	public void initShowProgress() {		
		// The current and new values are reset together, so the polling thread sees no difference
		// and does not rewrite the cleared fields.
		this.progrField_Sheet.setText( this.currentSheetName = this.newSheetName = null );
		this.progrField_Row.setText(null); this.progrField_Column.setText(null);
		this.currentRowNr = this.newRowNr = 0;	this.currentColNr = this.newColNr = 0;
		this.progrField_Zpts.setText( String.valueOf(  this.channelCount =  0 )  );
		this.progrField_TimeSeries.setText( String.valueOf(  this.dayProfileCount =  0 ) );
		// Positioning runs only when the dialog becomes visible, so a dialog the user has moved
		// stays where it is across runs within one session.
		if( !progressFrame.isVisible() ) {
			int protocolSizeX = getIntProperty( PARAM_PROGRESS_SIZE_X, -1 );
			int protocolSizeY = getIntProperty( PARAM_PROGRESS_SIZE_Y, -1 );
			// Non-positive saved sizes count as unset: the dialog is packed and the packed size is
			// used for centring.
			if( (protocolSizeX > 0) && (protocolSizeY > 0) ) {
				progressFrame.setSize( protocolSizeX, protocolSizeY );
			} else {
				progressFrame.pack();
				Dimension size = progressFrame.getSize();
				protocolSizeX = size.width; protocolSizeY = size.height;  
			}
			
			final int protocolPosX = getIntProperty( PARAM_PROGRESS_LOCATION_X, -1 );
			final int protocolPosY = getIntProperty( PARAM_PROGRESS_LOCATION_Y, -1 );
			if( (protocolPosX > 0) && (protocolPosY > 0) ) {
				progressFrame.setLocation( protocolPosX, protocolPosY );
			} else {
				final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				// Centres the dialog on the screen. Example: a 1920x1080 screen and a 400x200
				// dialog give (760,440).
				progressFrame.setLocation( (screenSize.width-protocolSizeX)/2, (screenSize.height-protocolSizeY)/2 );
			}
			progressFrame.setVisible( true );
		}
	}
	
	/**
	 * Every 75 ms, compares each last displayed value with the latest reported one and writes only
	 * the fields that differ, so a fast converter does not cause a text update per row.
	 */
	private class ProgressUpdateThread extends Thread implements I_ShutdownHook {
		private boolean active = true;
		ProgressUpdateThread( I_ApplicationService service ) {
			service.getRunService().addShutdownHook( this );
		}
		public boolean canShutdown() {
			return true;
		}
		public void shutdown() {
			this.active = false;
			this.interrupt();
		}
		public void run() {
			while(this.active) {
				try {
					// Sheet names are compared by reference, so any newly assigned String object
					// causes a rewrite even if its text is the same.
					if(SwingUI.this.currentSheetName != SwingUI.this.newSheetName ) {
						SwingUI.this.progrField_Sheet.setText(
								SwingUI.this.currentSheetName = SwingUI.this.newSheetName
								);						
					}
					if( SwingUI.this.currentRowNr != SwingUI.this.newRowNr ) {
						SwingUI.this.progrField_Row.setText( String.valueOf(
							SwingUI.this.currentRowNr = SwingUI.this.newRowNr
							));
					}
					if( SwingUI.this.currentColNr != SwingUI.this.newColNr ) {
						SwingUI.this.progrField_Column.setText( String.valueOf(
							SwingUI.this.currentColNr = SwingUI.this.newColNr
							));
					}
					if( SwingUI.this.currentChannnelCount != SwingUI.this.channelCount ) {
						SwingUI.this.progrField_Zpts.setText( String.valueOf(
							SwingUI.this.currentChannnelCount = SwingUI.this.channelCount
							));
					}
					if( SwingUI.this.currentDayProfileCount != SwingUI.this.dayProfileCount ) {
						SwingUI.this.progrField_TimeSeries.setText( String.valueOf(
							SwingUI.this.currentDayProfileCount = SwingUI.this.dayProfileCount
							));
					}
				
					// An interrupt from shutdown ends the sleep early, and the while condition
					// then stops the loop.
					sleep(75); 
				} catch(InterruptedException ie ) {}
			}
		}
	}
	/**
	 * One counter shared by all five progress setters; every 30th call of any of them yields the
	 * converting thread. Example: the 30th and 60th calls yield, the 31st does not.
	 */
	private int updateCount = 0;
	private int YIELD_INTERVAL = 30;
	private String currentSheetName = null;
	private String newSheetName = null;
	/**
	 * Only records the name; ProgressUpdateThread shows it on its next pass.
	 */
	public void setProgressSheetname( final String sheetName ) { 		
		newSheetName = sheetName;
		if(++updateCount % YIELD_INTERVAL == 0) {
			Thread.yield();
		}
	}
	private int currentRowNr = -1;
	private int newRowNr = -1;
	/**
	 * Stores the newest row number; intermediate values between two polls are never displayed.
	 */
	public void setRowNr( final int rowNr ) {
		newRowNr = rowNr;
		if(++updateCount % YIELD_INTERVAL == 0) {
			Thread.yield();
		}
	}
	private int currentColNr = -1;
	private int newColNr = -1;
	/**
	 * Stores the newest column number in the same way as setRowNr.
	 */
	public void setColumnNr( final int columnNr ) {
		newColNr = columnNr;
		if(++updateCount % YIELD_INTERVAL == 0) {
			Thread.yield();
		}
	}	
	private int channelCount = 0;
	private int currentChannnelCount = 0;
	/**
	 * Counts one more metering channel; the display catches up on the next poll.
	 */
	public void newChannel() {
		++ channelCount;
		if(++updateCount % YIELD_INTERVAL == 0) {
			Thread.yield();
		}
	}
	private int dayProfileCount = 0;
	private int currentDayProfileCount = 0;
	/**
	 * Counts one more time series; the display catches up on the next poll.
	 */
	public void newDayProfile() {
		++ dayProfileCount;
		if(++updateCount % YIELD_INTERVAL == 0) {
			Thread.yield();
		}
	}
	public void disposeProgress() {
		// Only hides the dialog; initShowProgress resets and reuses it.
		progressFrame.setVisible(false);
	}
	
	// Cell width calculation
	private boolean cellWidthChanged = false;
	/**
	 * Starting width for a column before any report; applyCellWidths adds 4, so an unreported
	 * column gets a preferred width of 34.
	 */
	private final int initialCellWidth = 30; 
	/**
	 * Grows on demand in cellWith and never shrinks; initCellWidths only resets the values.
	 */
	private int[] cellWidths = new int[0];
	/**
	 * Guards cellWidths and the changed flag between the reporting thread and the event thread.
	 */
	private final Object cellWidthsMonitor = new Object();
	
	/**
	 * Resets each known column to the initial width. Outside a data reset it flags a relayout, and
	 * during reloadData it does not.
	 */
	private void initCellWidths() {
		synchronized( this.cellWidthsMonitor ) {
			for(int i=0; i < this.cellWidths.length; i++ ) {
				this.cellWidths[i] = this.initialCellWidth;
			}
			if ( !this.dataClearing ) {
				this.cellWidthChanged = true;
			}
		}
	}
	
	/**
	 * Runs on the event thread when posted by TableLayoutThread. It covers only columns that exist
	 * in both the table and the width array, then clears the flag and relayouts the table.
	 */
	private void applyCellWidths() {
		// Push the collected widths into the table columns
		final TableColumnModel cModel = tableData.getColumnModel();
		final int cCount = cModel.getColumnCount();
		synchronized( this.cellWidthsMonitor ) {
			for(int i=0; (i < cCount) && (i < this.cellWidths.length); i++ ) {				
				cModel.getColumn( i ).setPreferredWidth( this.cellWidths[i]+4 );	
			}
			this.cellWidthChanged = false;
		}
		tableData.doLayout();
		tableData.invalidate();
	}
	
	/**
	 * Records a column width, capped at 200 and only ever increased, and flags a relayout.
	 * Example: with 3 known columns, cellWith(5, 250) grows the array to 6 entries, sets 3 to 5 to
	 * 30, then raises entry 5 to 200.
	 */
	void cellWith( final int column, int width ) {
		if ( !this.dataClearing ) {
			if(width > 200) {
				width = 200;
			}
			// Growing copies the old values and fills the new slots with the initial width before
			// the comparison below uses them.
			if( column >= this.cellWidths.length ) {
				synchronized( this.cellWidthsMonitor ) {
					final int[] tmp = this.cellWidths;
					this.cellWidths = new int[column+1];
					System.arraycopy( tmp, 0, this.cellWidths, 0, tmp.length);						
					for(int i=tmp.length; i < cellWidths.length; i++ ) {
						this.cellWidths[i] = this.initialCellWidth;
						this.cellWidthChanged = true;
					}
				}
			}	
			if( width > this.cellWidths[column] ) {
				synchronized( this.cellWidthsMonitor ) {
					this.cellWidths[column] = width;
					this.cellWidthChanged = true;
				}
			}	
		}
	}
	
	
	/**
	 * Package-level views of the same checkbox states that the public is... methods return.
	 */
	boolean isColumnRelative() { return this.checkboxColumnRelative.isSelected(); }
	boolean isColumnMarkRelative() { return this.checkboxColumnMarkRelative.isSelected(); }
	boolean isRowRelative() { return this.checkboxRowRelative.isSelected(); }
	boolean isRowMarkRelative() { return this.checkboxRowMarkRelative.isSelected(); }
	
}
