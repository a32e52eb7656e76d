/*
 * Hosts the configuration screen for one import path. It builds the filter from the path's filter
 * class and hands every special filter page one shared callback. The pages are shown as tabs in a
 * Swing UI with save buttons. Through that callback the pages read the shared current file,
 * working directory and properties, tell each other about config changes and loaded files, and
 * pass an input stream through one another. initModule must run before newUI, because the Swing UI
 * reads moduleContext and expects each page's init to have set its callback. Saving writes the
 * path's properties to a UTF-8 properties file, with parameter descriptions as comment lines.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.ecount.config.EcountProperties;
import de.lornerio.ecount.config.I_ConfigProperty;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.DatenimportConfig;
import de.lornerio.ecount.dataimport.DefaultInputPathConfig;
import de.lornerio.ecount.dataimport.IFI_ErrorHandlerResolver;
import de.lornerio.ecount.dataimport.ImportFileErrorHandler;
import de.lornerio.ecount.dataimport.ImportFilterRegistryImpl;
import de.lornerio.ecount.dataimport.InputPathConfig;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.gui.modules.DatenimportModule;
import de.lornerio.ecount.gui.modules.Resources;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_ConfigApp_Module;
import de.lornerio.ecount.gui_ifc.I_ConfigModuleContext;
import de.lornerio.ecount.gui_ifc.I_ModuleUI;
import de.lornerio.util.StringTools;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.plaf.FileChooserUI;

/**
 * Default implementation of the configuration GUI.<br>
 * Generally you shouldn't need to derive from this, implement your own filter
 * configuration (@see {@link ImportFilter#getConfigModule(I_ApplicationService, InputPathConfig)} instead.
 * Please see {@link FilterpageCallback} for a description of all services this module offers to
 * {@link SpecialFilterPage}s.
 */
public class DefaultFilterConfigModule implements I_ConfigApp_Module {
	/**
	 * File last opened through loadFile; it stays null until a page loads one.
	 */
	private File currentFile = null;
	/**
	 * Start directory for file choosers. initModule sets it to the nearest existing ancestor of
	 * the input path, and each loaded file moves it to that file's parent.
	 */
	private File workingDir = null;
	/**
	 * Created by the first successful newUI call and reused by later calls.
	 */
	private UI myUI = null;
	/**
	 * FilterpageCallback type constant of the UI in use; it is -1 until newUI picks one.
	 */
	private int currentUiType = -1;
	private I_ConfigModuleContext moduleContext = null;
	
	private final InputPathConfig pathConfig;
	
	/**
	 * The path's properties, cast in initModule. The pages read and change them through the
	 * callback, and saving writes them out.
	 */
	private EcountProperties prop = null;
	/**
	 * Filter made in initModule. Its parameter infos supply descriptions and output order on save.
	 * It is a separate object from the one the callback creates lazily.
	 */
	private ImportFilter filter = null;

	
	/**
	 * Pages shown as tabs in array order. The array may be null; then every loop over it is
	 * skipped and the UI has no tabs or toolbar.
	 */
	private final SpecialFilterPage[] specialFilterPages;
	
	private static TextResources txt() { return EcountContextRegistry.getInstance().getTextResources(); }

	
	
	/**
	 * callback etc. implemented by this class
	 */
	private FilterpageCallback myFilterpageCallback = new FilterpageCallback() {
		// Created on first use by getFilterInstance and then reused, so all pages get the same
		// instance.
		private ImportFilter filterInstance = null;
		
		@Override
		public File getCurrentFile() {
			return currentFile;
		}

		@Override
		public File getWorkingDir() {
			return workingDir;
		}

		@Override
		public TreeProperties getFilterProperties() {		
			return prop;
		}

		@Override
		public I_ApplicationService getApplicationService() {
			// Returns null once closeModule has cleared the context.
			return moduleContext != null ? moduleContext.getApplicationService() : null;
		}

		@Override
		public void showPage(int idx) {
			// Throws NullPointerException if called before newUI has built the UI.
			myUI.showPage(idx);
		}
		
		@Override
		public void fireFilterConfigChanged(SpecialFilterPage source) {
			if (specialFilterPages == null)
				return;
			// Notifies every page except the source. A null source, as passed by the SwingUI
			// constructor, notifies all pages. If one page throws, the error is logged and the
			// remaining pages are still notified.
			for (int i = 0; i < specialFilterPages.length; i++) {
				if (specialFilterPages[i] == source)
					continue;
				try {
					specialFilterPages[i].filterConfigChanged();
				} catch (Throwable t) {
					moduleContext.getApplicationService().getProtocol().printError(t); 
				}
			}
		}
		
		@Override
		public void fireFileLoaded(SpecialFilterPage source) {
			if (specialFilterPages == null)
				return;
			// Same pattern as config changes: the source page is skipped, and each page's failure
			// is logged on its own.
			for (int i = 0; i < specialFilterPages.length; i++) {
				if (specialFilterPages[i] == source)
					continue;
				try {
					specialFilterPages[i].fileLoaded();
				} catch (Throwable t) {
					moduleContext.getApplicationService().getProtocol().printError(t);
				}
			}			
		}
		
		@Override
		public void fireSaveConfig() {
			if (specialFilterPages == null)
				return;
			// Unlike the other events, no page is skipped here. Every page first moves its edits
			// into the properties before they are written.
			for (int i = 0; i < specialFilterPages.length; i++) {
				try {
					specialFilterPages[i].saveConfig();
				} catch (Throwable t) {
					moduleContext.getApplicationService().getProtocol().printError(t); 
				}
			}
			try {
				// An INCLUDE_FILE set by Save As takes priority. Otherwise the target is
				// import/<format>.properties under the config dir; format csv, for example, gives
				// import/csv.properties.
				String includeFile = prop.getProperty("INCLUDE_FILE");
				if (includeFile == null || includeFile.isEmpty()) {
					includeFile = new File(moduleContext.getApplicationService().getConfigDir(),
							"/import/" + pathConfig.getFormat() + ".properties").getAbsolutePath();
				}
				File configFile = new File(includeFile);
				// A relative include path is resolved against the application's working directory,
				// not the JVM's current directory.
				if (!configFile.isAbsolute())
					configFile = new File(moduleContext.getApplicationService().getWorkingDir(), includeFile);
				File dir = configFile.getParentFile();
				if (!dir.exists())
					dir.mkdirs();
				// Descriptions keyed by lower-cased parameter name. They are used only when a
				// property carries no description of its own.
				Properties parameterDescriptions = new Properties();
				// Output order of the file: the filter's parameters in declaration order, with all
				// other properties inserted ahead of them.
				Vector<String> propertyNames = new Vector<String>(192);
				if (filter != null) {
					ParameterInfo[] infos = filter.getParameterInfos();
					if (infos != null) {
						for (ParameterInfo info : infos) {
							propertyNames.add(info.name);
							StringBuilder desc = new StringBuilder(info.description);
							// With printInfos, a parameter with default 5 and values A and B gets
							// "Default value: 5", then "Allowed values:", then one indented line
							// per value.
							if (info.printInfos) {
								if (StringTools.isNotNull(info.defaultValue)) {
									if (desc.length() > 0)
										desc.append("\n");
									desc.append("Default value: " + info.defaultValue);
								}
								if (info.listOfValues != null) {
									if (desc.length() > 0)
										desc.append("\n");
									desc.append("Allowed values:");
									for (int iLov = 0; iLov < info.listOfValues.length; iLov++) {
										desc.append("\n  " + info.listOfValues[iLov]);
									}
								}
							}
							parameterDescriptions.setProperty(info.name.toLowerCase(), desc.toString());
						}
					}
				}
				// Lower-cased names already queued, so matching ignores case and each property is
				// written once.
				Set<String> allPropertyNames = new TreeSet<String>();
				for (Iterator<String> it = propertyNames.iterator(); it.hasNext(); ) {
					String name = it.next();
					allPropertyNames.add(name.toLowerCase());
				}
				// Each extra property goes in after the previous extra one. They keep their
				// enumeration order and all come before the standard parameters.
				int insertIdx = 0;
				for (Enumeration<String> en = prop.propertyNames(); en.hasMoreElements(); ) {
					String name = en.nextElement();
					String lName = name.toLowerCase();
					if (allPropertyNames.contains(lName)) // this is a property of the standard parameter list
						continue;
					// A HandlerClass equal to "de.lornerio.ecount.dataimport.filter." + FILTER +
					// "Handler" is left out of the file. Any other handler class is written.
					if (name.equalsIgnoreCase("HandlerClass")) {
						String handlerClass = prop.getProperty(name);
						String filter = prop.getProperty("FILTER");
						if (filter != null && handlerClass != null &&
								handlerClass.equals("de.lornerio.ecount.dataimport.filter." + filter + "Handler"))
							continue;
					}
					allPropertyNames.add(lName);
					propertyNames.insertElementAt(name, insertIdx++);
				}
				
				try(BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(configFile), StandardCharsets.UTF_8))) {
					writer.write('\ufeff'); // unicode escape for ZERO WIDTH NO-BREAK SPACE -> BOM
					// Header lines first. Each property block below is preceded by its description
					// as "## " lines and followed by a blank line.
					writer.write("# Format Configuration for Format " + pathConfig.getFormat());
					writer.newLine();
					writer.write("# Import Filter Version " + pathConfig.getFilterVersion());
					writer.newLine();
					writer.write("# Saved on " + new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date()) 
							+ " by " + System.getProperty("user.name"));
					writer.newLine();
					writer.newLine();
					for (Iterator<String> it = propertyNames.iterator(); it.hasNext(); ) {
						String propertyName = it.next();
						// INCLUDE_FILE and ALIAS are never written, whatever their letter case.
						if (propertyName.compareToIgnoreCase("include_file") != 0 &&
								propertyName.compareToIgnoreCase("alias") != 0) {
							I_ConfigProperty property = prop.getProperty(propertyName, null, null);
							String desc = property.getDescription();
							String value = property.get();
							if (desc == null)
								desc = parameterDescriptions.getProperty(propertyName.toLowerCase());
							if (desc != null) {
								// Splitting on CR and LF turns a multi-line description into
								// several "## " lines. Empty lines disappear because delimiters
								// are not returned as tokens.
								StringTokenizer st = new StringTokenizer(desc, "\r\n", false);
								while (st.hasMoreTokens()) {
									writer.write("## " + st.nextToken());
									writer.newLine();
								}
							}
							// A property with neither a description nor a value is skipped. One
							// with only a description is written as "name = ".
							if (desc == null && value == null)
								continue;
							writer.write(propertyName + " = " + (value != null ? value : ""));
							writer.newLine();
							writer.newLine();
						}
					}
				}
				moduleContext.getApplicationService().setStatusText("Konfiguration gespeichert in " + 
						configFile.getAbsolutePath());
			} catch (Throwable t) {
				moduleContext.getApplicationService().getMessageViewer().showError(t);
			}
		}

		@Override
		public InputStream loadFile(SpecialFilterPage source, File file) throws IOException {
			try {
				// The file stream is passed through each page's filterLoadFile in array order,
				// skipping the source. Each page can wrap or replace the stream it got from the
				// page before. If a page throws, the error is logged and the stream as it stood is
				// kept.
				InputStream is = new BufferedInputStream(new FileInputStream(file), 1024 * 1024); // 1MB
				if (specialFilterPages != null) {
					for (int i = 0; i < specialFilterPages.length; i++) {
						if (specialFilterPages[i] == source)
							continue;
						try {
							is = specialFilterPages[i].filterLoadFile(is);
						} catch (Throwable t) {
							moduleContext.getApplicationService().getProtocol().printError(
									MessageFormat.format(Resources.errorAtFilterModule, specialFilterPages[i].getLabel()), t);
						}
					}
				}
				// The current file and working directory change only after the stream chain has
				// been built.
				currentFile = file;
				if (currentFile != null)
					workingDir = currentFile.getParentFile();
				return is;
			} catch (OutOfMemoryError e) {
				getApplicationService().getMessageViewer().showError(Resources.outOfMemoryLoadingFile);
			} catch (Throwable t) {
				getApplicationService().getMessageViewer().showError(Resources.errorLoadingFile, t);
			}
			return null;
		}
		
		@Override
		public int getGUI_Type() {
			return currentUiType;
		}

		@Override
		public ImportFilter getFilterInstance() {
			try {
				// Created once through the no-argument constructor of the path's filter class.
				if (filterInstance == null)
					filterInstance = (ImportFilter) pathConfig.getInputFilterClass().getConstructor().newInstance();
				return filterInstance;
			} catch (Throwable t) {
				moduleContext.getApplicationService().getMessageViewer().showError(Resources.couldNotLoadImportFilter, t);
				// Unchecked throwables are rethrown unchanged. Checked ones, such as reflection
				// failures, are wrapped in AbortProcessException after the error has been shown.
				if (t instanceof RuntimeException)
					throw (RuntimeException)t;
				if (t instanceof Error)
					throw (Error)t;
				throw new AbortProcessException(t);
			}
		}

		@Override
		public InputPathConfig getPathConfig() {
			return pathConfig;
		}
	};


	/**
	 * Creates the module. By default, installs EcountDataPreviewPage, RawDataPreviewPage and
	 * GenericConfigurationPage filter pages.
	 * @param pathConfig the configuration of the path. the module loads and stores the config properties there
	 */
	public DefaultFilterConfigModule(InputPathConfig pathConfig) {
		this(pathConfig, new SpecialFilterPage[] {
				new EcountDataPreviewPage(),
				new RawDataPreviewPage(),
				new GenericConfigurationPage()
		});
	}

	/**
	 * Creates the module.
	 * @param pathConfig the configuration of the path. the module loads and stores the config properties there
	 * @param specialPages the filter pages to add to the module
	 */
	public DefaultFilterConfigModule(InputPathConfig pathConfig, SpecialFilterPage[] specialPages) {
		this.pathConfig = pathConfig;
		this.specialFilterPages = specialPages;
	}

	@Override
	public void initModule(I_ConfigModuleContext moduleContext) throws Exception {
		this.moduleContext = moduleContext;

		// Starts at the configured input path or, if none is set, at the application's working
		// directory.
		workingDir = pathConfig.getInputPath();
		if (workingDir == null)
			workingDir = moduleContext.getApplicationService().getWorkingDir();
			
		// Climbs to the nearest existing ancestor. For /data/in/x where only /data exists, it ends
		// at /data. If no ancestor exists, the top-most missing path is kept.
		while (!workingDir.exists()) {
			File parent = workingDir.getParentFile();
			if (parent  == null)
				break;
			workingDir = parent;
		}
		
		// Throws ClassCastException if the path's properties are not EcountProperties.
		prop = (EcountProperties) pathConfig.getProperties();
		filter = (ImportFilter) pathConfig.getInputFilterClass().getConstructor().newInstance();
		
		// Pages get the callback only after prop, filter and workingDir are set, since they may
		// read them during init.
		if (specialFilterPages != null) {
			for (int i = 0; i < specialFilterPages.length; i++) {
				specialFilterPages[i].init(myFilterpageCallback);
			}
		}
	}
	
	@Override
	public final void closeModule() {
		// A second call returns at once, because the context is cleared below.
		if (moduleContext == null)
			return;
		
		if (specialFilterPages != null) {
			for (int i = 0; i < specialFilterPages.length; i++) {
				try {
					// close is looked up by reflection, so only pages with a public no-argument
					// close method are closed. Any exception, including a missing method, is
					// ignored.
					Method m = specialFilterPages[i].getClass().getMethod("close");
					m.invoke(specialFilterPages[i]);
				} catch (Exception e) {
				}
			}
		}
		// The field is cleared before delegating, so a nested closeModule call from the context
		// returns at once.
		I_ConfigModuleContext tmp_moduleContext = moduleContext;
		moduleContext = null;
		tmp_moduleContext.closeModule();
	}
	
	public I_ModuleUI newUI(int uiType) {
		// The requested type matters only while no UI exists; after that, every call returns the
		// existing UI whatever type is asked for.
		if (myUI == null) {
			switch (uiType) {
				case UI_TYPE_SWING:
					currentUiType = FilterpageCallback.TYPE_SWING;
					myUI = new SwingUI();
					return myUI;
				// For AWT the type is recorded, but control then reaches the exception below like
				// any other type, and myUI stays null.
				case UI_TYPE_AWT:
					currentUiType = FilterpageCallback.TYPE_AWT;
					break;
				default:
					break;
			}
			throw new RuntimeException("NYI");
		}
		return myUI;
	}
	
	public I_ModuleUI getUI() {
		return myUI;
	}
	
	public String getModuleName() {
		// For example, format csv with filter version 2 gives "Import Config csv - Filter 2".
		return pathConfig != null ? "Import Config " + pathConfig.getFormat() + " - Filter " + pathConfig.getFilterVersion() : 
			"ImportFilterModule";
	}
	
	/**
	 * Lets the callback switch tabs without knowing the concrete UI class.
	 */
	private interface UI extends I_ModuleUI {
		/**
		 * changes the selected tab of the filter pages. index is relative to the first special filter page.
		 */
		void showPage(int idx);
	}
	
	private class SwingUI implements UI {
		/**
		 * The two save buttons followed by each page's own toolbar buttons; stays null when there
		 * are no pages.
		 */
		private Component[] toolbarButtons = null;
		private JButton buttonSaveConfig = new JButton(txt().getTextResource(DatenimportModule.TXT_GRP, 20, "ConfigGUI.buttonAbortLoad",
				Resources.saveConfig).getText());
		private JButton buttonSaveConfigAs = new JButton(txt().getTextResource(DatenimportModule.TXT_GRP, 21, "ConfigGUI.buttonSaveAs",
				Resources.saveConfigAs).getText());
		private File lastSaveAsDir = null;
		private final JTabbedPane tabbedPaneMain = new JTabbedPane(JTabbedPane.TOP);
		final private ActionListener myActionListener = new ActionListener() {			
			@Override
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if (source == buttonSaveConfig) {
					myFilterpageCallback.fireSaveConfig();
				} else if (source == buttonSaveConfigAs) {
					// Save As opens in the last directory the user chose, otherwise in the shared
					// working directory.
					File dir = lastSaveAsDir != null ? lastSaveAsDir : myFilterpageCallback.getWorkingDir();
					JFileChooser fileChooser = new JFileChooser(dir);
					try {
						// The file name is preset through a setFileName method looked up on the
						// look-and-feel's chooser UI. If that UI has no such method, the stack
						// trace is printed and the chooser opens without a name.
						FileChooserUI fcUi = fileChooser.getUI();
						Class<? extends FileChooserUI> fcClass = fcUi.getClass();
						Method setFileName = 
							fcClass.getMethod("setFileName", new Class<?>[] {String.class});
						String x = pathConfig.getFormat() + ".properties";
						setFileName.invoke(fcUi, x); 
					} catch (Exception ee) {
						ee.printStackTrace();
					}
					if (fileChooser.showSaveDialog(buttonSaveConfigAs) == JFileChooser.APPROVE_OPTION) {
						File file = fileChooser.getSelectedFile();
						File parentDir = file.getParentFile();
						if (parentDir != null && parentDir.isDirectory())
							lastSaveAsDir = parentDir;
						// INCLUDE_FILE points fireSaveConfig at the chosen file for this one save
						// and is then reset to empty, so a later plain Save goes back to the
						// default path.
						prop.setProperty("INCLUDE_FILE", file.getAbsolutePath());
						myFilterpageCallback.fireSaveConfig();
						prop.setProperty("INCLUDE_FILE", "");
					}
				}
			}
		};
		
		
		public SwingUI() {
			// With no pages there are no save buttons, tabs or toolbar components.
			if (specialFilterPages != null) {
				buttonSaveConfig.setToolTipText(Resources.configuration + " " + Resources.saveConfig); 
				buttonSaveConfigAs.setToolTipText(Resources.configuration + " " + Resources.saveConfigAs); 
				List<Component> toolbarComponents = new ArrayList<Component>();
				toolbarComponents.add(buttonSaveConfig);
				toolbarComponents.add(buttonSaveConfigAs);
				try {
					ImageIcon saveIcon = new ImageIcon(moduleContext.getApplicationService().getImageResource("save.gif"));
					buttonSaveConfigAs.setIcon(saveIcon);					
					buttonSaveConfig.setIcon(saveIcon);					
				} catch (Exception e) {
				}
				buttonSaveConfig.addActionListener(myActionListener);
				buttonSaveConfigAs.addActionListener(myActionListener);
				for (int iPage = 0; iPage < specialFilterPages.length; iPage++) {
					// Each page is given the tab count before its own tab is added, which equals
					// its index in the array.
					tabbedPaneMain.addTab(specialFilterPages[iPage].getLabel(), specialFilterPages[iPage].getComponent(tabbedPaneMain.getTabCount()));
					Component[] toolbarButtons = specialFilterPages[iPage].getToolbarButtons();
					if (toolbarButtons != null) {
						for (int iTool = 0; iTool < toolbarButtons.length; iTool++) {
							toolbarComponents.add(toolbarButtons[iTool]);
						}
					}
				}
				this.toolbarButtons = new Component[toolbarComponents.size()];
				for (int i = 0; i < this.toolbarButtons.length; i++)
					this.toolbarButtons[i] = toolbarComponents.get(i);
			}
			// A null source tells every page about the configuration once all tabs exist.
			myFilterpageCallback.fireFilterConfigChanged(null);
		}

		@Override
		public void showPage(int idx) {
			tabbedPaneMain.setSelectedIndex(idx);
		}

		@Override
		public Component getComponent() {
			return tabbedPaneMain;
		}

		@Override
		public Component[] getToolbarComponents() {
			return toolbarButtons;
		}
	}
	
	/**
	 * Starts the filter configuration GUI for the CSV import format (for tests).
	 * Uses the filter's own configuration module if it has one, otherwise this default module.
	 * <br>Parameters are passed to the config application to load the Ecount environment.
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// Loaded by name through reflection. The constructor takes args as one String[]
			// argument, which is why args is wrapped in an Object array.
			Object configApplication = Class.forName("de.lornerio.ecount.gui.ConfigApplication")
					.getConstructor(String[].class).newInstance(new Object[] {args});
			I_ApplicationService appSrv = 
					(I_ApplicationService) configApplication.getClass().getMethod("getApplicationService").invoke(configApplication);
			
			// This resolver returns null for every property set.
			InputPathConfig config = DefaultInputPathConfig.newInstance(appSrv, new IFI_ErrorHandlerResolver() {				
				@Override
				public ImportFileErrorHandler getErrorHandler(TreeProperties prop) {
					return null;
				}
			}, "csv CSV import/CSV", new DatenimportConfig(appSrv), ImportFilterRegistryImpl.getInstance(appSrv));
			ImportFilter filterInstance = (ImportFilter) config.getInputFilterClass()
					.getConstructor().newInstance();
			I_ConfigApp_Module configModule = filterInstance.getConfigModule(appSrv, config);
			// Falls back to this default module when the filter supplies none of its own.
			if (configModule == null) {
				configModule = new DefaultFilterConfigModule(config);
			}
			appSrv.showModule(configModule);
		} catch (Throwable t) {
			t.printStackTrace();
			System.exit(-1);
		}		
	}

}
