/*
 * Builds the Swing screen of the data import module. Its upper tabs show the import configuration
 * in two ways: as the raw lines of the config file, or grouped by import directory in a table.
 * Below them, an editor panel shows the selected entry. The line list and the table each use their
 * own model object as selection model, so every selection change ends in setCurrentConfig and
 * refills the editor. updateConfigs reloads the model in an application job, refills the directory
 * combo box and restores the selection kept in selectedDir and selectedConfigLine. newConfig
 * appends a line to datenimport.ini, may create a properties file, then reloads; the find dialog
 * and F3 walk the raw lines forward.
 */
package de.lornerio.ecount.gui.modules;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.gui.modules.dataimport.DefaultFilterConfigModule;
import de.lornerio.ecount.gui.modules.dataimport.EcountDataPreviewPage;
import de.lornerio.ecount.gui.modules.dataimport.GenericConfigurationPage;
import de.lornerio.ecount.gui.modules.dataimport.SpecialFilterPage;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.ecount.gui_ifc.I_Job;
import de.lornerio.ecount.gui_ifc.I_ModuleUI;
import de.lornerio.ecount.gui_ifc.WaitStateHandle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * getComponent hands out the split pane and getToolbarComponents the reload and add buttons; all
 * listeners are wired once in the constructor.
 */
class DatenimportSwingUI implements I_ModuleUI
{
	private final DatenimportModel datenimportModel;
	private final JPanel panelDirectories = new JPanel(new GridBagLayout());
	private final JButton buttonReloadConfig = new JButton(Resources.reloadConfig);
	private final JButton buttonAddConfigEntry = new JButton(Resources.addConfigEntry);
	/**
	 * Returned as is by getToolbarComponents, so callers receive this same array.
	 */
	private Component[] toolbarComponents = { buttonReloadConfig, buttonAddConfigEntry };
	private final JComboBox<String> comboBoxConfigDirectories = new JComboBox<>();
	/**
	 * Serves as both the data model and the selection model of the table, see the constructor.
	 */
	private final MyTableModel tableModelConfigEntries = new MyTableModel();
	private final JTable tableConfigEntries = new JTable(tableModelConfigEntries);
	private final JScrollPane scrollPaneConfigEntries = new JScrollPane(tableConfigEntries);
	private final JTabbedPane tabbedPaneConfigs = new JTabbedPane(JTabbedPane.TOP);
	/**
	 * Lists every raw line of the config file and also acts as the list's selection model.
	 */
	private final MyListModel listModelOrigLines;
	private final JList<MyListModel> listOrigLines;
	private final MyEventListener myEventListener = new MyEventListener();
	private final ImportConfigEditor importConfigEditor = new ImportConfigEditor();
	/**
	 * Tabs on top, editor of the selected entry below.
	 */
	private JSplitPane splitPaneMain = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabbedPaneConfigs, importConfigEditor.getComponent());
	private final I_ApplicationService context;

	/**
	 * Shared by the find dialog and F3, so the text and the case flag persist between searches;
	 * the text is null until the first search.
	 */
	private String lastSearchString = null;
	private boolean findCaseSensitive = false;

	/**
	 * Wires all components first; updateConfigs runs last, so the listeners on the combo box and
	 * the models are in place when the first load fills them.
	 */
	DatenimportSwingUI(DatenimportModel datenimportModel, I_ApplicationService context)
	{
		this.datenimportModel = datenimportModel;
		this.context = context;
		// A missing or unreadable icon only leaves the button text-only, because any Throwable is
		// swallowed here.
		try { buttonReloadConfig.setIcon(new ImageIcon(context.getImageResource("refresh.gif"))); } catch (Throwable t) { /* silently ignore */ }
		try { buttonAddConfigEntry.setIcon(new ImageIcon(context.getImageResource("add.gif"))); } catch (Throwable t) { /* silently ignore */ }
		// Resize weight 1 gives all extra height to the tabs above the editor.
		splitPaneMain.setResizeWeight(1);
		splitPaneMain.setDividerLocation(0.75D);
		listModelOrigLines = new MyListModel();
		listOrigLines = new JList<>(listModelOrigLines);
		listOrigLines.setCellRenderer(new MyListCellRenderer());
		// The list model holds the selection itself, so selecting a line goes through
		// MyListModel.setSelectedIndex and updates the editor.
		listOrigLines.setSelectionModel(listModelOrigLines);
		listOrigLines.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				switch (e.getKeyCode())
				{
					case KeyEvent.VK_F:
						// The modifiers must equal CTRL_MASK exactly, so only plain Ctrl+F opens
						// the dialog and Ctrl+Shift+F does nothing.
						if (e.getModifiers() == InputEvent.CTRL_MASK) onFindConfig();
						break;
					// F3 continues after the current selection, or opens the dialog when nothing
					// was searched yet.
					case KeyEvent.VK_F3:
						onRepeatFindConfig();
						break;
				}
			}
		});
		// Shared by list and table: a double click opens the filter configuration of whatever
		// config the editor currently shows.
		MouseListener dblClickMouseListener = new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() > 1) DatenimportSwingUI.this.importConfigEditor.showEditModule();
			}
		};
		listOrigLines.addMouseListener(dblClickMouseListener);
		tableConfigEntries.addMouseListener(dblClickMouseListener);

		// Table row selection is routed into MyTableModel, which hands the chosen entry to the
		// editor.
		tableConfigEntries.setSelectionModel(tableModelConfigEntries);
		tabbedPaneConfigs.add(panelDirectories, Resources.directories);
		Component cOrigLines = null;
		tabbedPaneConfigs.add(cOrigLines = new JScrollPane(listOrigLines), Resources.configFile);
		// The raw config file tab is shown first.
		tabbedPaneConfigs.setSelectedComponent(cOrigLines);
		panelDirectories.add(new JLabel("Import-Verzeichnis:"),
				new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		panelDirectories.add(comboBoxConfigDirectories,
				new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		panelDirectories.add(scrollPaneConfigEntries,
				new GridBagConstraints(0, 1, 2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		comboBoxConfigDirectories.addItemListener(myEventListener);
		buttonReloadConfig.addActionListener(myEventListener);
		buttonAddConfigEntry.addActionListener(myEventListener);
		updateConfigs();
	}

	/**
	 * Shows a dialog prefilled with the last search; OK or Enter stores text and case flag, closes
	 * the dialog and searches via onRepeatFindConfig.
	 */
	private void onFindConfig()
	{
		final JDialog d = context.createDialog();
		d.setTitle("Text suchen");
		Container pane = d.getContentPane();
		pane.setLayout(new GridBagLayout());
		pane.add(new JLabel("Suchtext:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 10, 5, 5), 0, 0));
		final JTextField inputField = new JTextField(20);
		inputField.setText(lastSearchString);
		pane.add(inputField, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
		final JCheckBox checkBoxCaseSensitive = new JCheckBox(Resources.considerCase);
		checkBoxCaseSensitive.setSelected(findCaseSensitive);
		pane.add(checkBoxCaseSensitive, new GridBagConstraints(0, 1, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));
		JPanel buttonPanel = new JPanel(new FlowLayout());
		pane.add(buttonPanel, new GridBagConstraints(0, 2, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), 0, 0));
		JButton buttonOK = new JButton("Suche");
		ActionListener alOk = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				lastSearchString = inputField.getText();
				findCaseSensitive = checkBoxCaseSensitive.isSelected();
				// The values are stored before this check, so an empty entry clears
				// lastSearchString and leaves the dialog open.
				if (lastSearchString == null || lastSearchString.length() <= 0) return;
				d.dispose();
				onRepeatFindConfig();
			}
		};
		buttonOK.addActionListener(alOk);
		// Enter in the text field acts like the search button.
		inputField.addActionListener(alOk);
		buttonPanel.add(buttonOK);
		JButton buttonCancel = new JButton(Resources.cancel);
		buttonCancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				d.dispose();
			}
		});
		buttonPanel.add(buttonCancel);
		d.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = d.getSize();
		// Centers the dialog on screen: a 1920 wide screen and a 300 wide dialog give x = 810.
		d.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
		d.setVisible(true);
	}

	/**
	 * With no stored text this opens the dialog. Otherwise the search starts after the selected
	 * line and stops at the last line without wrapping, so a miss below the selection shows the
	 * info message even if earlier lines match.
	 */
	private void onRepeatFindConfig()
	{
		if (lastSearchString == null || lastSearchString.length() <= 0) 
			onFindConfig();
		else if (!listModelOrigLines.findText(lastSearchString, findCaseSensitive))
			context.getMessageViewer().showInfo("Text nicht gefunden");
	}

	/**
	 * One listener for both toolbar buttons and the directory combo box, told apart by the event
	 * source.
	 */
	private class MyEventListener implements ActionListener, ItemListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			if (source == buttonReloadConfig) updateConfigs();
			else if (source == buttonAddConfigEntry) DatenimportSwingUI.this.newConfig();
		}

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			Object source = e.getSource();
			// Every item event, deselection included, rebuilds the table from the directory
			// selected at that moment.
			if (source == comboBoxConfigDirectories) tableModelConfigEntries.updateConfig();
		}
	}

	/**
	 * Called by both selection models; a null config clears the editor.
	 */
	protected void setCurrentConfig(DatenimportModel.ImportConfig config)
	{
		importConfigEditor.setConfig(config);
	}

	/**
	 * Kept across reloads: updateConfigs reselects selectedDir in the combo box, and
	 * MyListModel.fireContentsChanged searches for selectedConfigLine again. newConfig sets both
	 * to the entry it just wrote.
	 */
	private String selectedDir = null;
	private String selectedConfigLine = null;

	/**
	 * Reloads the configuration inside a job of the run service, refills the directory box and
	 * restores the remembered selection.
	 */
	private void updateConfigs()
	{
		context.getRunService().startJob(new I_Job()
		{
			@Override
			public void run()
			{
				context.setStatusText(Resources.readingConfiguration);
				// Emptying the box first avoids duplicate entries; adding the first item to an
				// empty JComboBox selects it, which fires the item listener and fills the table.
				comboBoxConfigDirectories.removeAllItems();
				datenimportModel.onLoadConfig();
				boolean empty = true;
				// The case-insensitive set sorts the names and drops names that differ only in
				// case; of 'In/' and 'in/' only the first one read is kept.
				Set<String> dirNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
				for (int i = 0; i < datenimportModel.getDirectoryCount(); i++)
				{
					String dirName = datenimportModel.getDirectoryNameAt(i);
					dirNames.add(dirName);
					// Set as soon as the model reports one directory; with none, no selection is
					// attempted.
					empty = false;
				}
				for (String s : dirNames)
					comboBoxConfigDirectories.addItem(s);
				// Refreshes the raw line list and reselects selectedConfigLine if it is still
				// present.
				listModelOrigLines.fireContentsChanged();
				if (!empty)
				{
					// A non-editable JComboBox ignores setSelectedItem for an item not in its
					// list, so a vanished directory leaves the current selection.
					if (selectedDir != null)
						comboBoxConfigDirectories.setSelectedItem(selectedDir);
					else
						comboBoxConfigDirectories.setSelectedIndex(0);
				}
				// Revalidate so the split pane re-lays out the refreshed content.
				splitPaneMain.revalidate();
			}

			// canShutdown false and lockApplication true are what this job reports to the run
			// service.
			@Override
			public boolean canShutdown()
			{
				return false;
			}

			@Override
			public void shutdown()
			{
				// nothing to do
			}

			@Override
			public boolean lockApplication()
			{
				return true;
			}
		});
	}

	/**
	 * Asks for format name, directory, file pattern and filter variant. On OK it appends a config
	 * line to datenimport.ini and creates import/<format>.properties if that file is missing.
	 */
	private void newConfig()
	{
		final JDialog createDialog = context.createDialog();
		final JTextField textFieldFormatName = new JTextField(4);
		final JTextField textFieldPath = new JTextField(30);
		final JTextField textFieldFileFilter = new JTextField(15);
		final JComboBox comboBoxFilterVariant = new JComboBox<>(new Object[] { Resources.filterVariantFkIds,
			Resources.filterVariantMetPointLinObis });
		comboBoxFilterVariant.setSelectedIndex(0);
		final JButton buttonOk = new JButton(Resources.ok);
		final JButton buttonCancel = new JButton(Resources.cancel);

		Container contentPane = createDialog.getContentPane();
		contentPane.setLayout(new GridBagLayout());
		contentPane.add(new JLabel(Resources.formatName + ':'),
			new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		contentPane.add(textFieldFormatName,
			new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		contentPane.add(new JLabel(Resources.path + ':'),
			new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		contentPane.add(textFieldPath,
			new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		contentPane.add(new JLabel(Resources.filePattern + ':'),
			new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		contentPane.add(textFieldFileFilter,
			new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		contentPane.add(new JLabel(Resources.filterVariant + ':'),
			new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		contentPane.add(comboBoxFilterVariant,
			new GridBagConstraints(1, 3, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		final JPanel panelButtons = new JPanel(new FlowLayout());
		contentPane.add(panelButtons,
			new GridBagConstraints(0, 4, 2, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		panelButtons.add(buttonOk);
		panelButtons.add(buttonCancel);
		buttonOk.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String formatName = textFieldFormatName.getText();
				String path = textFieldPath.getText();
				String fileFilter = textFieldFileFilter.getText();
				// All three text fields must be non-empty; otherwise the click is ignored and the
				// dialog stays open.
				if (formatName == null || formatName.length() <= 0 || path == null || path.length() <= 0 || fileFilter == null || fileFilter.length() <= 0) return;
				// Double quotes become underscores, since quotes are used below to wrap values.
				fileFilter = fileFilter.replace('"', '_');
				formatName = formatName.replace('"', '_');
				path = path.replace('"', '_');
				// The ini file lives in the application's config directory.
				File configFile = new File(context.getConfigDir(), "datenimport.ini");
				try
				{
					File fPath = new File(path);
					// Relative paths are checked against the working directory, but the config
					// line below stores the path as typed.
					if (!fPath.isAbsolute()) fPath = new File(context.getWorkingDir(), path);
					// Creates the directory if needed; a failed creation or an existing
					// non-directory ends in the IOException handler with the dialog left open.
					if (!fPath.exists() && !fPath.mkdirs()) throw new IOException(MessageFormat.format(Resources.couldNotCreateDirectory, fPath.getCanonicalPath()));
					if (!fPath.isDirectory()) throw new IOException(MessageFormat.format(Resources.pathIsNotADirectory, fPath.getCanonicalPath()));
					StringBuffer configLine = new StringBuffer();
					configLine.append("#! ");
					// If any of the three values contains a space or semicolon, all of them are
					// separated by ' ; ' instead of a single space.
					boolean asCsv = fileFilter.indexOf(' ') >= 0 || fileFilter.indexOf(';') >= 0 || formatName.indexOf(' ') >= 0 || formatName.indexOf(';') >= 0
							|| path.indexOf(' ') >= 0 || path.indexOf(';') >= 0;
					// Each value with a space or semicolon is wrapped in quotes: '*.csv', 'ABC',
					// 'in/abc' give '#! *.csv ABC in/abc', while path 'my dir' gives '#! *.csv ;
					// ABC ; "my dir"'.
					if (fileFilter.indexOf(' ') < 0 && fileFilter.indexOf(';') < 0)
						configLine.append(fileFilter);
					else
						configLine.append('"' + fileFilter + '"');
					configLine.append(asCsv ? " ; " : " ");
					if (formatName.indexOf(' ') < 0 && formatName.indexOf(';') < 0)
						configLine.append(formatName);
					else
						configLine.append('"' + formatName + '"');
					configLine.append(asCsv ? " ; " : " ");
					if (path.indexOf(' ') < 0 && path.indexOf(';') < 0)
						configLine.append(path);
					else
						configLine.append('"' + path + '"');
					// Stored with a trailing slash for reselection after the reload; 'in/abc'
					// becomes 'in/abc/'.
					selectedDir = path.endsWith("/") ? path : path + '/';
					selectedConfigLine = configLine.toString();
					// Opens datenimport.ini in append mode as ISO-8859-1; the blank line written
					// first puts the new entry on a line of its own.
					final PrintWriter ps = new PrintWriter(new OutputStreamWriter(new FileOutputStream(configFile.getAbsolutePath(), true), "ISO-8859-1"));
					try
					{
						ps.println();
						ps.println(selectedConfigLine);
					}
					finally
					{
						// Closed in finally so the file is released even when writing fails.
						ps.close();
					}
					// Per-format properties go into the import subfolder of the config directory,
					// named after the format.
					File configDir = new File(context.getConfigDir(), "import");
					configFile = new File(configDir, formatName + ".properties");
					// An existing properties file for this format is kept unchanged.
					if (!configFile.exists())
					{
						if (!configDir.exists()) configDir.mkdirs();
						PrintWriter out = new PrintWriter(new FileWriter(configFile), true);
						// Index 1, the second variant in the combo box, gets the CSV2 template
						// with cell positions; every other index gets the plain CSV template.
						switch (comboBoxFilterVariant.getSelectedIndex())
						{
							case 1:
								out.println("FILTER = CSV2");
								out.println("DATENQUELLE = CSV");
								out.println("FIRST_VALUE_FIELD = cellValue(1,1)");
								out.println("DATE = cellValue(1,n)");
								out.println("TIME = cellValue(1,n)");
								out.println("PERIODE = null");
								out.println("MET_CODE = cellValue(n,1)");
								out.println("OBIS_CODE = cellValue(n,2)");
								break;
							default:
								out.println("FILTER = CSV");
								out.println("DATENQUELLE = CSV");
								break;
						}
						out.close();
					}
					// The reload makes the new line appear and get selected through selectedDir
					// and selectedConfigLine; the dialog closes only after every step succeeded.
					updateConfigs();
					createDialog.dispose();
				}
				catch (IOException ex)
				{
					// I/O errors get their own message and the dialog stays open for correction.
					context.getMessageViewer().showError(Resources.ioError, ex);
				}
				catch (Throwable t)
				{
					// Any other failure is shown as well, again without closing the dialog.
					context.getMessageViewer().showError(t);
				}
			}
		});
		buttonCancel.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				createDialog.dispose();
			}
		});
		createDialog.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dialogSize = createDialog.getSize();
		createDialog.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
		createDialog.setVisible(true);
	}

	@Override
	public Component getComponent()
	{
		return splitPaneMain;
	}

	@Override
	public Component[] getToolbarComponents()
	{
		return toolbarComponents;
	}

	/**
	 * Column headers; the COLUMN_ constants below index into this array and into getValueAt.
	 */
	private static final String[] configColumnNames =
	{
		Resources.active, Resources.fileMask, Resources.formatId, Resources.dataSource, Resources.defaultDTD, Resources.filterVersion, Resources.filterClass
	};

	private static final int COLUMN_ISACTIVE = 0;
	private static final int COLUMN_FILEMASK = 1;
	private static final int COLUMN_FORMAT = 2;
	private static final int COLUMN_DATENQUELLE = 3;
	private static final int COLUMN_DEFAULTDTD = 4;
	private static final int COLUMN_FILTERVERSION = 5;
	private static final int COLUMN_FILTERCLASSNAME = 6;

	/**
	 * Rows are the entries of one import directory, taken from its group chain. The class is also
	 * the table's selection model and supports only one selected row (mode 0). Every selection
	 * change passes through setSelectedIndex, which forwards the entry to the editor.
	 */
	class MyTableModel extends DefaultTableModel implements TableModel, ListSelectionModel
	{
		/**
		 * Null when the selected directory has no head config; getRowCount then reports 0.
		 */
		DatenimportModel.ImportConfig[] configs = null;

		public void updateConfig()
		{
			// The head config starts a linked group whose length countList reports.
			DatenimportModel.ImportConfig headConfig = datenimportModel.getHeadConfigForDirectory((String)comboBoxConfigDirectories.getSelectedItem());
			if (headConfig == null) 
				configs = null;
			else
			{
				configs = new DatenimportModel.ImportConfig[headConfig.countList()];
				// Walks getNextInGroup; if the chain ends before countList entries, the later
				// slots stay null and getValueAt answers them with null.
				for (int i = 0; i < configs.length && headConfig != null; headConfig = headConfig.getNextInGroup(), i++)
					configs[i] = headConfig;
			}
			super.fireTableDataChanged();
			// Selects the first row; if row 0 was already selected, setSelectedIndex does nothing
			// and the editor keeps its config.
			setSelectedIndex(0);
		}

		@Override
		public int getRowCount()
		{
			return configs != null ? configs.length : 0;
		}

		@Override
		public int getColumnCount()
		{
			return configColumnNames.length;
		}

		@Override
		public String getColumnName(int columnIndex)
		{
			return configColumnNames[columnIndex];
		}

		@Override
		public Class getColumnClass(int columnIndex)
		{
			// Boolean for the active column makes JTable draw a check box.
			switch (columnIndex)
			{
				case COLUMN_ISACTIVE:
					return Boolean.class;
				default:
					return String.class;
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			// No cell is editable, so JTable does not call setValueAt for edits.
			return false;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// Out-of-range or missing rows give an empty cell instead of an exception.
			if (columnIndex < 0 || configs == null || rowIndex >= configs.length || configs[rowIndex] == null) return null;
			switch (columnIndex)
			{
				case COLUMN_ISACTIVE:
					return new Boolean(configs[rowIndex].isActive());
				case COLUMN_FILEMASK:
					return configs[rowIndex].getFilePattern();
				case COLUMN_FORMAT:
					return configs[rowIndex].getFormat();
				case COLUMN_DATENQUELLE:
					return configs[rowIndex].getDataSourceName();
				case COLUMN_DEFAULTDTD:
					return configs[rowIndex].getDefaultXmlDTD();
				case COLUMN_FILTERVERSION:
					return configs[rowIndex].getImportfilterVersion();
				case COLUMN_FILTERCLASSNAME:
					String filterClassname = configs[rowIndex].getImportFilterClassname();
					// Cuts off the 36-character package prefix, keeping the leading dot:
					// 'de.lornerio.ecount.dataimport.filter.X' shows as '.X'.
					if (filterClassname != null && filterClassname.startsWith("de.lornerio.ecount.dataimport.filter"))
						filterClassname = filterClassname.substring(36);
					return filterClassname;
			}
			return null;
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
			throw new NoSuchMethodError("illegal call");
		}

		private int selectedIndex = -1;
		private boolean valueIsAdjusting = false;
		private List<ListSelectionListener> listSelectionListeners = new ArrayList<>();

		/**
		 * Does nothing when idx equals the current index. Otherwise it notifies listeners and
		 * passes the matching config to the editor, or null when the index is out of range.
		 */
		private void setSelectedIndex(int idx)
		{
			if (idx != selectedIndex)
			{
				int oldIdx = selectedIndex;
				selectedIndex = idx;
				fireSelectionChanged(oldIdx, selectedIndex);
				// Bounds are checked here because updateConfig calls this with 0 even for a null
				// or empty array.
				setCurrentConfig(configs != null && selectedIndex >= 0 && selectedIndex < configs.length ? configs[selectedIndex] : null);
			}
		}

		private void fireSelectionChanged(int oldIdx, int newIdx)
		{
			// Sends two single-row events, one for the old and one for the new row, neither marked
			// as adjusting; a side of -1 sends none. Switching from 2 to 5 sends (2,2) then (5,5)
			// to each listener.
			ListSelectionEvent deselect = oldIdx < 0 ? null : new ListSelectionEvent(this, oldIdx, oldIdx, false);
			ListSelectionEvent select = newIdx < 0 ? null : new ListSelectionEvent(this, newIdx, newIdx, false);
			for (int i = 0; i < listSelectionListeners.size(); i++)
			{
				ListSelectionListener l = listSelectionListeners.get(i);
				if (deselect != null) l.valueChanged(deselect);
				if (select != null) l.valueChanged(select);
			}
		}

		/**
		 * Intervals shrink to their first index, since only one row can be selected.
		 */
		@Override
		public void setSelectionInterval(int index0, int index1)
		{
			setSelectedIndex(index0);
		}

		@Override
		public void addSelectionInterval(int index0, int index1)
		{
			setSelectedIndex(index0);
		}

		/**
		 * Any removal clears the selection, whatever the interval.
		 */
		@Override
		public void removeSelectionInterval(int index0, int index1)
		{
			setSelectedIndex(-1);
		}

		@Override
		public int getMinSelectionIndex()
		{
			return selectedIndex;
		}

		@Override
		public int getMaxSelectionIndex()
		{
			return selectedIndex;
		}

		@Override
		public boolean isSelectedIndex(int index)
		{
			return index == selectedIndex;
		}

		@Override
		public int getAnchorSelectionIndex()
		{
			return selectedIndex;
		}

		@Override
		public void setAnchorSelectionIndex(int index)
		{
			setSelectedIndex(index);
		}

		@Override
		public int getLeadSelectionIndex()
		{
			return selectedIndex;
		}

		@Override
		public void setLeadSelectionIndex(int index)
		{
			setSelectedIndex(index);
		}

		@Override
		public void clearSelection()
		{
			setSelectedIndex(-1);
		}

		@Override
		public boolean isSelectionEmpty()
		{
			return selectedIndex < 0;
		}

		@Override
		public void insertIndexInterval(int index, int length, boolean before)
		{
			// Insertions and removals throw; content changes arrive as full refreshes through
			// updateConfig.
			throw new UnsupportedOperationException("NYI");
		}

		@Override
		public void removeIndexInterval(int index0, int index1)
		{
			throw new UnsupportedOperationException("NYI");
		}

		@Override
		public void setValueIsAdjusting(boolean valueIsAdjusting)
		{
			this.valueIsAdjusting = valueIsAdjusting;
		}

		@Override
		public boolean getValueIsAdjusting()
		{
			return valueIsAdjusting;
		}

		/**
		 * Mode 0 is ListSelectionModel.SINGLE_SELECTION, the only mode accepted.
		 */
		@Override
		public void setSelectionMode(int selectionMode)
		{
			if (selectionMode != 0) throw new UnsupportedOperationException();
		}

		@Override
		public int getSelectionMode()
		{
			return 0;
		}

		@Override
		public void addListSelectionListener(ListSelectionListener x)
		{
			listSelectionListeners.add(x);
		}

		@Override
		public void removeListSelectionListener(ListSelectionListener x)
		{
			listSelectionListeners.remove(x);
		}
	}

	/**
	 * Lower panel with read-only fields for the chosen config, its flattened properties on the
	 * right and its error text below. setConfig replaces the config shown; showEditModule opens
	 * its filter configuration.
	 */
	private class ImportConfigEditor
	{
		private DatenimportModel.ImportConfig currentConfig = null;
		private JPanel panelMain = new JPanel(new GridBagLayout());
		private JPanel panelForm = new JPanel(new GridBagLayout());
		private PropertiesListModel propertiesListModel = new PropertiesListModel();
		private JList<PropertiesListModel> listProperties = new JList<>(propertiesListModel);
		private JScrollPane scrollPanelProperties = new JScrollPane(listProperties);
		private final JLabel labelFilePattern = new JLabel(Resources.fileFilter + ':');
		private JTextField inputFieldFilePattern = new JTextField(15);
		private final JLabel labelConfigID = new JLabel(Resources.formatId + ':');
		private JTextField inputFieldConfigID = new JTextField(15);
		private final JLabel labelDatenquelle = new JLabel(Resources.dataSource + ':');
		private JTextField inputFieldDatenquelle = new JTextField(10);
		private final JLabel labelFilter = new JLabel(Resources.importFilter + ':');
		private JTextField inputFieldFilter = new JTextField(30);
		private final JLabel labelalias = new JLabel(Resources.alias + ':');
		private JTextField inputFieldAlias = new JTextField(15);
		private final JLabel labelSourcePath = new JLabel(Resources.directory + ':');
		private JTextField inputFieldSourcePath = new JTextField(30);
		private final JLabel labelXmlPath = new JLabel(Resources.xmlDirectory + ':');
		private JTextField inputFieldXmlPath = new JTextField(30);
		private JLabel labelError = new JLabel(Resources.errorInConfig + ':');
		private JTextArea textFieldError = new JTextArea(2, 80);
		private JScrollPane scrollPaneError = new JScrollPane(textFieldError);
		private JButton buttonEditConfig = new JButton(Resources.editConfig);

		ImportConfigEditor()
		{
			// Called while currentConfig is still null, so every field becomes read only; no other
			// call exists in this file.
			setEditable(false);
			textFieldError.setEditable(false);
			textFieldError.setWrapStyleWord(true);
			textFieldError.setLineWrap(true);
			textFieldError.setBorder(BorderFactory.createLineBorder(Color.black));
			// The error pane may not shrink below the two-row text area.
			scrollPaneError.setMinimumSize(textFieldError.getMinimumSize());
			scrollPaneError.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPaneError.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			listProperties.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					if (e.getClickCount() > 1) showEditModule();
				}
			});
			Insets insets = new Insets(1, 1, 1, 1);
			// The form gets 0.2 and the property list 0.8 of the extra width; only the list grows
			// in height.
			panelMain.add(panelForm, new GridBagConstraints(0, 0, 1, 1, 0.2D, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			panelMain.add(scrollPanelProperties, new GridBagConstraints(1, 0, 1, 1, 0.8D, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets, 0, 0));
			panelMain.add(labelError, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, insets, 0, 0));
			panelMain.add(scrollPaneError, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
			int row = 0;
			panelForm.add(labelFilePattern, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			panelForm.add(inputFieldFilePattern, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
			row++;
			panelForm.add(labelConfigID, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			panelForm.add(inputFieldConfigID, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
			row++;
			panelForm.add(labelDatenquelle, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			panelForm.add(inputFieldDatenquelle, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
			row++;
			panelForm.add(labelFilter, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			panelForm.add(inputFieldFilter, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
			row++;
			panelForm.add(labelalias, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			panelForm.add(inputFieldAlias, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
			row++;
			panelForm.add(labelSourcePath, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			panelForm.add(inputFieldSourcePath,
				new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
			row++;
			panelForm.add(labelXmlPath, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
			panelForm.add(inputFieldXmlPath,
				new GridBagConstraints(1, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 10, 0));
			row++;
			panelForm.add(buttonEditConfig, new GridBagConstraints(0, row, 2, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
			buttonEditConfig.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					showEditModule();
				}
			});
			buttonEditConfig.setEnabled(false);
		}

		Component getComponent()
		{
			return panelMain;
		}

		/**
		 * Entry point from both selection models via setCurrentConfig.
		 */
		void setConfig(DatenimportModel.ImportConfig config)
		{
			currentConfig = config;
			updateFields2UI();
		}

		/**
		 * A null config blanks every field and disables the edit button.
		 */
		void updateFields2UI()
		{
			TreeProperties prop = currentConfig == null ? null : currentConfig.getProperties();
			inputFieldFilePattern.setText(currentConfig == null ? null : currentConfig.getFilePattern());
			inputFieldDatenquelle.setText(currentConfig == null ? null : currentConfig.getDataSourceName());
			inputFieldConfigID.setText(currentConfig == null ? null : currentConfig.getFormat());
			// Filter and alias come from the config's properties; the other fields come from the
			// config itself.
			inputFieldFilter.setText(prop == null ? null : prop.getProperty("FILTER"));
			inputFieldAlias.setText(prop == null ? null : prop.getProperty("ALIAS"));
			inputFieldSourcePath.setText(currentConfig == null ? null : currentConfig.getDirName());
			inputFieldXmlPath.setText(currentConfig == null ? null : currentConfig.getXmlDirName());
			propertiesListModel.setProperties(currentConfig == null ? null : currentConfig.getProperties());
			textFieldError.setText(currentConfig == null ? null : currentConfig.getError());
			// Caret and scroll position are reset so a long error is shown from its start.
			textFieldError.setCaretPosition(0);
			textFieldError.scrollRectToVisible(new Rectangle(1, 1, 1, 1));
			// Editing is offered only for a config without an error, matching the guard in
			// showEditModule.
			buttonEditConfig.setEnabled(currentConfig == null || currentConfig.getError() != null ? false : true);
		}

		void setEditable(boolean editable)
		{
			inputFieldFilePattern.setEditable(currentConfig == null ? false : editable);
			inputFieldConfigID.setEditable(currentConfig == null ? false : editable);
			inputFieldDatenquelle.setEditable(currentConfig == null ? false : editable);
			inputFieldFilter.setEditable(currentConfig == null ? false : editable);
			inputFieldAlias.setEditable(currentConfig == null ? false : editable);
			inputFieldSourcePath.setEditable(currentConfig == null ? false : editable);
			inputFieldXmlPath.setEditable(currentConfig == null ? false : editable);
		}

		/**
		 * Flattens a property tree into 'name = value' lines for the list.
		 */
		private class PropertiesListModel extends AbstractListModel
		{
			@SuppressWarnings("unused")
			private TreeProperties prop = null;
			List<String> data = new ArrayList<>();

			void setProperties(TreeProperties prop)
			{
				data.clear();
				this.prop = prop;
				addProp(prop, "");
				fireContentsChanged();
			}

			/**
			 * Depth-first: each child is listed, then its own children with the dotted name as
			 * prefix, so a line for 'A' is followed by one for 'A.B'.
			 */
			private void addProp(TreeProperties prop, String prefix)
			{
				if (prop == null) return;
				for (@SuppressWarnings("unchecked") Enumeration<String> en = prop.subPropertyNames(); en.hasMoreElements();)
				{
					String relName = en.nextElement();
					String name = prefix + relName;
					String value = prop.getProperty(name, "");
					data.add(name + " = " + value);
					addProp(prop.getProperties(relName), name + '.');
				}
			}

			@Override
			public int getSize()
			{
				return data.size();
			}

			@Override
			public Object getElementAt(int index)
			{
				return data.get(index);
			}

			void fireContentsChanged()
			{
				fireContentsChanged(this, 0, data.size() - 1);
			}
		}

		/**
		 * Ignores a missing config or one with an error; otherwise it creates the import filter
		 * and shows its config module.
		 */
		void showEditModule()
		{
			if (currentConfig == null || currentConfig.getError() != null) return;
			Class filterClass = currentConfig.getImportFilterClass();
			if (filterClass == null)
			{
				context.getMessageViewer().showError("Keine Filterklasse");
				return;
			}
			// The wait state ends in finally, so it is released even when the filter fails.
			WaitStateHandle wsh = new WaitStateHandle();
			context.getWaitStateManager().startWaitState(wsh);
			try
			{
				// The class must be an ImportFilter with a public no-argument constructor; any
				// failure, including one in getConfigModule, is shown as an error.
				if (ImportFilter.class.isAssignableFrom(filterClass))
				{

					try
					{
						// Each call builds a fresh filter instance.
						ImportFilter filter = (ImportFilter)filterClass.getConstructor().newInstance();
						I_ConfigApp_Module configModule = filter.getConfigModule(context, currentConfig.getOrigConfig());
						// Without a filter-specific module, a generic module with a settings page
						// and a data preview page is built from the original config.
						if (configModule == null)
						{
							final EcountDataPreviewPage ecountDataPreviewPage = new EcountDataPreviewPage();
							ecountDataPreviewPage.setJumpToTabAfterLoadFile(true);
							configModule = new DefaultFilterConfigModule(currentConfig.getOrigConfig(), new SpecialFilterPage[] { new GenericConfigurationPage(), ecountDataPreviewPage });
						}

						// Hands the module to the application to display.
						context.showModule(configModule);
					}
					catch (Throwable t)
					{
						context.getMessageViewer().showError(t);
					}
				}
				else
					context.getMessageViewer().showError("Invalid Filter class");
			}
			finally
			{
				context.getWaitStateManager().endWaitState(wsh);
			}
		}
	}

	/**
	 * Lists all raw lines of the config file straight from datenimportModel and is also the
	 * JList's single-selection model. Its setSelectedIndex keeps the list, the editor and
	 * selectedConfigLine in step.
	 */
	private class MyListModel extends AbstractListModel implements ListSelectionModel
	{
		boolean findText(String text, boolean caseSensitive)
		{
			if (text == null || text.length() <= 0) return false;
			if (!caseSensitive) text = text.toUpperCase();
			for (int idx = selectedIndex + 1, count = getSize(); idx < count; idx++)
			{
				DatenimportModel.ImportConfig line = datenimportModel.getConfigLineAt(idx);
				String lineText = line.getText();
				// Lines without text are skipped.
				if (lineText == null) continue;
				if (caseSensitive)
				{
					if (lineText.indexOf(text) >= 0)
					{
						setSelectedIndex(idx);
						return true;
					}
				}
				else if (lineText.toUpperCase().indexOf(text) >= 0)
				{
					setSelectedIndex(idx);
					return true;
				}
			}
			return false;
		}

		@Override
		public int getSize()
		{
			return datenimportModel.getConfigLineCount();
		}

		@Override
		public Object getElementAt(int index)
		{
			return datenimportModel.getConfigLineAt(index);
		}

		/**
		 * Tells the list that all lines may have changed, then reselects the remembered line by
		 * its text, which after a reload may sit at another index.
		 */
		void fireContentsChanged()
		{
			fireContentsChanged(this, 0, datenimportModel.getConfigLineCount() - 1);
			if (selectedConfigLine != null)
			{
				int idx = datenimportModel.findConfigLine(selectedConfigLine);
				if (idx >= 0) setSelectedIndex(idx);
			}
		}

		private int selectedIndex = -1;
		private boolean valueIsAdjusting = false;
		private List<ListSelectionListener> listSelectionListeners = new ArrayList<>();

		/**
		 * Besides notifying listeners, shows the line's config in the editor, remembers the line
		 * for reselection and scrolls the list to it.
		 */
		private void setSelectedIndex(int idx)
		{
			if (idx != selectedIndex)
			{
				int oldIdx = selectedIndex;
				selectedIndex = idx;
				fireSelectionChanged(oldIdx, selectedIndex);
				// The list's parent is the scroll pane's viewport, which is laid out again here.
				listOrigLines.getParent().doLayout();
				final DatenimportModel.ImportConfig selConfig = datenimportModel.getConfigLineAt(selectedIndex);
				setCurrentConfig(selConfig);
				// The line's toString is the key later passed to findConfigLine after a reload.
				selectedConfigLine = selConfig == null ? null : selConfig.toString();
				// Scrolls so that a hit from findText or a restored line is visible.
				listOrigLines.ensureIndexIsVisible(selectedIndex);
			}
		}

		private void fireSelectionChanged(int oldIdx, int newIdx)
		{
			ListSelectionEvent deselect = oldIdx < 0 ? null : new ListSelectionEvent(this, oldIdx, oldIdx, false);
			ListSelectionEvent select = newIdx < 0 ? null : new ListSelectionEvent(this, newIdx, newIdx, false);
			for (int i = 0; i < listSelectionListeners.size(); i++)
			{
				ListSelectionListener l = listSelectionListeners.get(i);
				if (deselect != null) l.valueChanged(deselect);
				if (select != null) l.valueChanged(select);
			}
		}

		@Override
		public void setSelectionInterval(int index0, int index1)
		{
			setSelectedIndex(index0);
		}

		@Override
		public void addSelectionInterval(int index0, int index1)
		{
			setSelectedIndex(index0);
		}

		@Override
		public void removeSelectionInterval(int index0, int index1)
		{
			setSelectedIndex(-1);
		}

		@Override
		public int getMinSelectionIndex()
		{
			return selectedIndex;
		}

		@Override
		public int getMaxSelectionIndex()
		{
			return selectedIndex;
		}

		@Override
		public boolean isSelectedIndex(int index)
		{
			return index == selectedIndex;
		}

		@Override
		public int getAnchorSelectionIndex()
		{
			return selectedIndex;
		}

		@Override
		public void setAnchorSelectionIndex(int index)
		{
			setSelectedIndex(index);
		}

		@Override
		public int getLeadSelectionIndex()
		{
			return selectedIndex;
		}

		@Override
		public void setLeadSelectionIndex(int index)
		{
			setSelectedIndex(index);
		}

		@Override
		public void clearSelection()
		{
			setSelectedIndex(-1);
		}

		@Override
		public boolean isSelectionEmpty()
		{
			return selectedIndex < 0;
		}

		@Override
		public void insertIndexInterval(int index, int length, boolean before)
		{
			throw new UnsupportedOperationException("NYI");
		}

		@Override
		public void removeIndexInterval(int index0, int index1)
		{
			throw new UnsupportedOperationException("NYI");
		}

		@Override
		public void setValueIsAdjusting(boolean valueIsAdjusting)
		{
			this.valueIsAdjusting = valueIsAdjusting;
		}

		@Override
		public boolean getValueIsAdjusting()
		{
			return valueIsAdjusting;
		}

		@Override
		public void setSelectionMode(int selectionMode)
		{
			if (selectionMode != 0) throw new UnsupportedOperationException();
		}

		@Override
		public int getSelectionMode()
		{
			return 0;
		}

		@Override
		public void addListSelectionListener(ListSelectionListener x)
		{
			listSelectionListeners.add(x);
		}

		@Override
		public void removeListSelectionListener(ListSelectionListener x)
		{
			listSelectionListeners.remove(x);
		}
	}

	/**
	 * Draws every raw line with one reused label. Modified lines get an italic font, and colours
	 * follow the first match of selected, error, test, commented or inactive, otherwise white.
	 */
	private class MyListCellRenderer implements ListCellRenderer
	{
		private JLabel myComponent = new JLabel();
		private Font fontPersistent, fontModified;
		private Color bgSelected, fgSelected;
		private Color bgEnabled, fgEnabled;
		private Color bgError, fgError;
		private Color bgTest, fgTest;
		private Color bgCommented, fgCommented;

		private MyListCellRenderer()
		{
			// Opaque so the background colours are actually painted.
			myComponent.setOpaque(true);
			fontPersistent = new Font("DialogInput", Font.PLAIN, 12);
			fontModified = new Font("DialogInput", Font.ITALIC, 12);
			bgSelected = Color.blue;
			fgSelected = Color.white;
			bgEnabled = Color.white;
			fgEnabled = Color.black;
			bgError = Color.red;
			fgError = Color.black;
			// Light blue marks test entries.
			bgTest = new Color(192, 192, 255);
			fgTest = Color.black;
			bgCommented = Color.lightGray;
			fgCommented = Color.black;
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			DatenimportModel.ImportConfig config = (DatenimportModel.ImportConfig)value;
			if (config != null)
			{
				String text = config.getText();
				// An empty line is rendered as a space so the row keeps the height of a text line.
				if (text.length() <= 0) text = " ";
				// Italic marks lines whose isModified is true.
				if (config.isModified())
					myComponent.setFont(fontModified);
				else
					myComponent.setFont(fontPersistent);
				myComponent.setText(text);
				// Selection wins over every status colour; commented and inactive lines share the
				// same grey.
				if (isSelected)
				{
					myComponent.setBackground(bgSelected);
					myComponent.setForeground(fgSelected);
				}
				else if (config.getError() != null)
				{
					myComponent.setBackground(bgError);
					myComponent.setForeground(fgError);
				}
				else if (config.isTest())
				{
					myComponent.setBackground(bgTest);
					myComponent.setForeground(fgTest);
				}
				else if (config.isCommented())
				{
					myComponent.setBackground(bgCommented);
					myComponent.setForeground(fgCommented);
				}
				else if (!config.isActive())
				{
					myComponent.setBackground(bgCommented);
					myComponent.setForeground(fgCommented);
				}
				else
				{
					myComponent.setBackground(bgEnabled);
					myComponent.setForeground(fgEnabled);
				}
			}
			else if (isSelected)
			{
				myComponent.setBackground(bgSelected);
				myComponent.setForeground(fgSelected);
			}
			else
			{
				myComponent.setBackground(bgEnabled);
				myComponent.setForeground(fgEnabled);
			}
			return myComponent;
		}
	}
}
