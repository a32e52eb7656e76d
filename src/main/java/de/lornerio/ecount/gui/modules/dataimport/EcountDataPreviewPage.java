/*
 * Loads a sample file through the configured import filter in a background job, keeps the elements
 * it produces in xmlData and shows them in a tree, with a form on the right chosen by each
 * element's type name. The load job writes xmlData and the Swing UI reads it in data2UI,
 * updateUIStates and the save action. When the filter's class name contains "CSVHandler", a single
 * ECOUNT_IMPORT result can be saved as CSV by a second job. init must come before getComponent,
 * and getComponent must build the UI before getToolbarButtons, updateUI or fileLoaded are used;
 * close drops both the data and the UI.
 */
package de.lornerio.ecount.gui.modules.dataimport;

import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.ecount.config.TextResources;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.ImportFileDescriptor;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilter;
import de.lornerio.ecount.dataimport.filter.NoImportFileException;
import de.lornerio.ecount.dataimport.i2e_filter.CSV_I2E_Filter;
import de.lornerio.ecount.dataimport.i2e_filter.DataConversionException;
import de.lornerio.ecount.dataimport.i2e_filter.Import2ExportFilter;
import de.lornerio.ecount.dataimport.impl.AbstractImportFilterContext;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.gui.modules.DatenimportModule;
import de.lornerio.ecount.gui.modules.Resources;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_Job;
import de.lornerio.ecount.util.FilterParameter;
import de.lornerio.ecount.util.InvalidParamValueException;
import de.lornerio.jobifc.impl.DummyJobStatusLog;
import de.lornerio.util.UncloseableInputStream;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.DefaultElement;
import de.lornerio.xml.DefaultElementHandler;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.tree.ElementTreeCellRenderer;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;
import de.lornerio.xml.tree.I_XmlDataView;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;

/**
 *  Diese Klasse ist eine implementierung der Schnittstelle SpecialFilterPage zum anzeigen
 *  der eingelesenen Elementdaten.
 *
 */
public class EcountDataPreviewPage implements SpecialFilterPage {
	/**
	 * Callback set by init; it supplies the application service, filter instance, path
	 * configuration and current file used throughout.
	 */
	private FilterpageCallback fpcb = null;
	private UI myUI = null;
	/**
	 * Tab position recorded when the UI is first built; a successful load switches to this page
	 * through it.
	 */
	private int myPageIdx = 0;
	/**
	 * Elements from the last load; null when nothing is loaded or after close.
	 */
	private Element[] xmlData = null;
	/**
	 * When true, a successful load makes the callback show this page.
	 */
	private boolean jumpToTabAfterLoadFile = true;
	
	private static TextResources txt() { return EcountContextRegistry.getInstance().getTextResources(); }
	
    public void setJumpToTabAfterLoadFile(boolean onOff) {
    	jumpToTabAfterLoadFile = onOff;
    }

	public void init(final FilterpageCallback fpcb) {
		this.fpcb = fpcb;
	}

	public Component getComponent(final int tabPosition) {
		// The UI is built only once, so tabPosition values passed on later calls are ignored.
		if (myUI == null) {
			switch (fpcb.getGUI_Type()) {
				case FilterpageCallback.TYPE_SWING :
					myUI = new SwingUI();
					myPageIdx = tabPosition; 
					break;
				default:
					throw new UnsupportedOperationException("GUI-Type "+fpcb.getGUI_Type()+" not supported");
			}
		}
		return myUI.getComponent();
	}
	
	/**
	 * Works only after getComponent has built the UI, because myUI is null before that and after
	 * close.
	 */
	public Component[] getToolbarButtons() {
	    return myUI.getToolbarComponents();
	}

	/**
	 * Each element is destroyed and its reference cleared so the data can be collected; clearing
	 * myUI makes the next getComponent build a new UI.
	 */
	public void close() {
		if (xmlData != null) {
			for (int i=0;i<xmlData.length;i++) {
				xmlData[i].destroy();
				xmlData[i] = null;
			}
			xmlData = null;
			System.gc();
		}
		myUI = null;
	}

	public void updateUI() {
		myUI.updateUIStates();
	}
	
	public String getLabel() {
		return txt().getTextResource(DatenimportModule.TXT_GRP, 15, "ConfigGUI.PreviewPageLabel", "Ecount-Daten").getText();
	}

	public void filterConfigChanged() {
	}

	/**
	 * Refills the tree from xmlData and updates the reload and save buttons.
	 */
	public void fileLoaded() {
		myUI.data2UI();
		myUI.updateUIStates();
	}
	
	public void saveConfig() {
		System.out.println("save");
	}
	
	/**
	 * Returns the stream unchanged, so the loaded file reaches the filter as it is.
	 */
	public InputStream filterLoadFile(final InputStream is) {
	    return is;
	}


	private void save_ECOUNT_IMPORT_File(final File file, final ECOUNT_IMPORT rootElem) {
	    // The export runs as a job: the CSV filter's parameters are filled from configuration,
	    // then the data is written through a FileOutContext for the chosen file.
	    fpcb.getApplicationService().getRunService().startJob(new DefaultJobImpl() {
            protected void _run() {
                try {
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(file),1024*1024);
                    try {
                        final I_ApplicationService ctx = fpcb.getApplicationService();
                        Import2ExportFilter i2eFilter = new  CSV_I2E_Filter(ctx);
                        FilterParameter[] params = i2eFilter.getParameters();
                        
                        TreeProperties filterProps = ctx.getConfig().getProperties("import.i2e.CSV");
                        // Each parameter takes the configured value under its own name, or its
                        // default if none is set; a filter without parameters is skipped.
                        if (params != null) {
                            for (int iParam = 0; iParam < params.length; iParam++) {
                                params[iParam].setValue(
                                        filterProps.getProperty(params[iParam].getName(), params[iParam].getDefaultValue()));
                            }
                        }
                        i2eFilter.exportData(new FileOutContext(ctx,rootElem ,file , filterProps ));
                    } finally {
                        out.close();
                    }
                } catch (InvalidParamValueException e) {
                    // Parameter, conversion and filter errors share one message; I/O errors get a
                    // separate "Error saving file" message.
                    fpcb.getApplicationService().getMessageViewer().showError("Error converting to external format",e);
                } catch (DataConversionException e) {
                    fpcb.getApplicationService().getMessageViewer().showError("Error converting to external format",e);
                } catch (ConvertException e) {
                    fpcb.getApplicationService().getMessageViewer().showError("Error converting to external format",e);
                } catch (IOException e) {
                    fpcb.getApplicationService().getMessageViewer().showError("Error saving file",e);
                }
            }
	    });
	}
	
	private void loadFile(final File file) {
        // The job locks the application while it runs and can be stopped by shutdown, which
        // interrupts the thread running it.
        final I_Job loadFileJob = new I_Job() {
            public boolean canShutdown() {
                return true;
            }
            
            public boolean lockApplication() {
                return true;
            }
            
            // Thread running the job, kept so shutdown can interrupt it; null before run starts
            // and after it ends.
            private Thread myThread = null;
            public void shutdown() {
                if (myThread != null) {
                    try {
                        myThread.interrupt();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
            public void run() {
                myThread = Thread.currentThread();
                // Releases the previous data before parsing, on the event thread that shows it in
                // the tree. The following data2UI then sees xmlData as null and empties the tree.
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            if (xmlData != null) {			// alles um xmlData freizugeben
                                for (int i=0;i<xmlData.length;i++) {
                                	if (xmlData[i] != null) {
                						xmlData[i].destroy();
                						xmlData[i] = null;
                                	}
                                	else {
                                		System.out.println("xmlkData["+i+"] is null");
                                	}
                                }
                                xmlData = null;
                                System.gc();
                            }
                            myUI.data2UI();
                        }
                    });
                } catch (InterruptedException | InvocationTargetException e) {
                    // If this step is interrupted or fails, the job stops here, before the file is
                    // opened and before the finally block below that fires fileLoaded.
                    throw new RuntimeException(e);
                }
                
                try {
                    InputStream is = fpcb.loadFile(EcountDataPreviewPage.this,file);
                    try {

                    final ImportFilter filterInstance = fpcb.getFilterInstance();
                    
                    // The context gets the filter, the format from the path configuration and a
                    // descriptor for the chosen file.
                    final MyImportFilterContext filterCtx = new MyImportFilterContext(
                                    filterInstance,
                                    fpcb.getPathConfig().getFormat(), 
                                    new ImportFileDescriptor(file,null) );
                    try { // damit XmlDaten auf jedenfall dinne sind
                        // The stream is wrapped so the filter cannot close it; the outer finally
                        // closes it once the filter is done.
                        filterInstance.processData(new DummyJobStatusLog().sub(), new UncloseableInputStream(is),filterCtx);
                    }
                    finally {
                        // Whatever the context collected becomes xmlData, even partial data after
                        // a filter exception; an exception thrown in this finally replaces the
                        // filter's exception.
                        xmlData = filterCtx.getXmlElements();

                        if (xmlData.length > 0 && xmlData[0] == null)
                            throw new NullPointerException("xmlData[0] is null");
                    }
                    
                    } finally {
                        try {
                            is.close();
                        } catch (IOException ignore) { }
                    }
                    // Reached only on success, so a failed load does not switch tabs.
                    if (jumpToTabAfterLoadFile) {
                        fpcb.showPage(myPageIdx);
                    }

                    fpcb.getApplicationService().setStatusText("File "+file.getName()+" loaded.");
                } catch (Exception e) {
                    fpcb.getApplicationService().getMessageViewer().showError(e);
                    fpcb.getApplicationService().setStatusText("File "+file.getName()+" not correctly loaded.");
                }
                finally {
                    // On both success and failure, listeners are told the file was loaded, and the
                    // tree and buttons are refreshed on the event thread.
                    myThread = null;
                    fpcb.fireFileLoaded(EcountDataPreviewPage.this);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            myUI.data2UI();			// Create Data-Tree
                            myUI.updateUIStates();		// enable Save-Button
                        }
                    });
                }
            }
        };
        fpcb.getApplicationService().getRunService().startJob(loadFileJob);
	}

    /**
     * The tooltip takes the button's text, so the label stays readable once the icon is set; if
     * the image cannot be loaded, the failure is only logged and the button keeps its text.
     */
    private void setupButton(final JButton button, final String imageName) {
        try {
            button.setIcon(new ImageIcon(this.fpcb.getApplicationService().getImageResource(imageName)));
            button.setToolTipText(button.getText());
        } catch (Exception me) {
            System.err.println("Could not load image " + imageName);
        }
    }
	
	/**
	 * A split pane with the element tree on the left and, on the right, a card panel holding one
	 * form per registered element name.
	 */
	private class SwingUI implements UI {
	    private final JSplitPane splitPaneMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        /**
         * Fallback form for element types that have no registered view.
         */
        private final I_XmlDataView dataNodeForm;
        /**
         * View last bound to an element; it is unbound when the selection moves to another view.
         */
        private I_XmlDataView currentView = null;
        private final CardLayout cardLayoutDataForm = new CardLayout();
        private final JPanel dataFormPanel = new JPanel(cardLayoutDataForm);
        /**
         * Card key for the blank panel shown when the selection is not an Element.
         */
        private final String emptyViewKey = "<EMPTY>";
        private final ElementTreeModel myDataTreeModel = new ElementTreeModel();
	    private final ElementTreeCellRenderer treeCellRenderer = new ElementTreeCellRenderer();
	    private final JTree dataTree = new JTree(myDataTreeModel);
	    private final JButton buttonLoadFile = new JButton(txt().getTextResource(DatenimportModule.TXT_GRP, 16 , "ConfigGUI.buttonLoadFile" , Resources.loadSampleFile ).getText() );
	    private final JButton buttonReloadFile = new JButton(txt().getTextResource(DatenimportModule.TXT_GRP, 17, "ConfigGUI.buttonReloadFile" , Resources.reloadFile).getText() );
	    /**
	     * Created only for CSVHandler filters; null otherwise, so every use checks for it.
	     */
	    private JButton buttonSaveFile = null;
	    
	    private final Collection<Component> toolbarComponents = new ArrayList<Component>(); 
		
		SwingUI() {
			dataNodeForm = new Default_XmlView(fpcb);
			dataFormPanel.add(new JPanel(),emptyViewKey);
			// Only the default form is wrapped in a scroll pane; registered views are added as
			// they are.
			dataFormPanel.add(new JScrollPane(dataNodeForm.getUIComponent()),dataNodeForm.getXmlElementName());
            treeCellRenderer.setDefaultRenderer(dataNodeForm.getRenderer());
            // Only views registered before the UI is built get a card, so addXmlDataView must be
            // called before the first getComponent.
            for (Iterator<I_XmlDataView> it = dataViews.values().iterator();it.hasNext();) {
                I_XmlDataView view = it.next();
                dataFormPanel.add(view.getUIComponent(),view.getXmlElementName());
                I_ElementRenderer renderer = view.getRenderer();
                if (renderer != null) {
                    treeCellRenderer.setRenderer(view.getXmlElementName(),renderer);
                }
            }
            
            setupButton(buttonLoadFile, "open.gif");
            setupButton(buttonReloadFile, "refresh.gif");
            
            // If the filter cannot be obtained, the exception is swallowed and no save button is
            // created.
            try {
                String filterName = fpcb.getFilterInstance().getClass().getName();
                if (filterName != null && filterName.contains("CSVHandler")) {
                    buttonSaveFile = new JButton(txt().getTextResource(DatenimportModule.TXT_GRP, 18, "ConfigGUI.buttonSaveFile" , Resources.saveDataAsCSV).getText() );
                    setupButton(buttonSaveFile, "save.gif");
                    buttonSaveFile.setEnabled(false);
                }
            }
            catch (Exception ignore) { }

            dataTree.setRootVisible(false);
            dataTree.setShowsRootHandles(true);
            dataTree.setCellRenderer(treeCellRenderer);

			splitPaneMain.setLeftComponent(new JScrollPane(dataTree));
			splitPaneMain.setRightComponent(dataFormPanel);
			// The tree gets 30% of the width at first and 30% of any later extra space.
			splitPaneMain.setDividerLocation(0.3);
            splitPaneMain.setResizeWeight(0.3);
			
			dataTree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(final TreeSelectionEvent e) {
					final Object sel = e.getPath().getLastPathComponent();
					if (sel instanceof Element) {
						final Element elem = (Element) sel;
						I_XmlDataView view = dataViews.get(elem.getTypeName());
						if (view == null)
                            view = dataNodeForm;
						
						// The previous view is given null data so it does not keep showing the old
						// element.
						if (currentView != null && currentView != view)
							currentView.setXmlData(null,null);
						
						currentView = view;
						view.setXmlData(elem,myDataTreeModel);
						cardLayoutDataForm.show(dataFormPanel,view.getXmlElementName());
					}
					else {
						cardLayoutDataForm.show(dataFormPanel,emptyViewKey);
					}
				}
			});
			
			buttonLoadFile.addActionListener(onLoadFile);
			toolbarComponents.add(buttonLoadFile);
			
			buttonReloadFile.addActionListener(onReloadFile);
			toolbarComponents.add(buttonReloadFile);
            
			if (buttonSaveFile != null) {
				buttonSaveFile.addActionListener(onSaveFile);
				toolbarComponents.add(buttonSaveFile);
			}
		}
		
		public Component getComponent() {
			return splitPaneMain; 
		}
		
		public Component[] getToolbarComponents() {
		    return toolbarComponents.toArray(new Component[toolbarComponents.size()]);
		}
		
	    /**
	     * Xml-Daten dem Baum übergeben.
	     */
		public void data2UI() {
			// Three cases: with no data the tree is empty; one element becomes the visible root;
			// several are put under a hidden synthetic "Daten" root, so three elements show as
			// three top-level nodes. BaseElements have their state reset before display.
			if (xmlData == null || xmlData.length == 0) {
				myDataTreeModel.setRoot(null);
				dataTree.setRootVisible(false);
			} else if (xmlData.length == 1) {
				if (xmlData[0] instanceof BaseElement)
					((BaseElement) xmlData[0]).resetState();
				myDataTreeModel.setRoot(xmlData[0]);
				dataTree.setRootVisible(true);
			} else {
				final DefaultElement rootElem = new DefaultElement("Daten",new String[] {"ECOUNT_IMPORT"}, new String[0]);
				for (int i=0;i<xmlData.length;i++) {
					if (xmlData[i] instanceof BaseElement)
                        ((BaseElement) xmlData[i]).resetState();
					try {
						rootElem.addSubElement(xmlData[i]);
					} catch (InvalidElementException e) {
						// An element that cannot be added is reported, and the remaining elements
						// are still added.
						fpcb.getApplicationService().getMessageViewer().showError(e);
					}
				}
				myDataTreeModel.setRoot(rootElem);
				dataTree.setRootVisible(false);
			}
		}
		
		public void updateUIStates() {
			// Reload needs a current file; save is enabled only for exactly one ECOUNT_IMPORT
			// element, which is what onSaveFile casts xmlData[0] to.
			buttonReloadFile.setEnabled(fpcb.getCurrentFile() != null);
            
            if (buttonSaveFile != null) {
    			final boolean enable = xmlData != null && xmlData.length == 1
    									&& xmlData[0] instanceof ECOUNT_IMPORT;
    			buttonSaveFile.setEnabled(enable);
            }
		}
		
	    private ActionListener onLoadFile = new ActionListener() { public void actionPerformed(final ActionEvent e) {
            final JFileChooser fileChooser = new JFileChooser(fpcb.getWorkingDir());
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.addChoosableFileFilter(new FileFilter() {
               public boolean accept(final File f) {
                  // Directories are always accepted so the user can browse; files must match the
                  // path configuration.
                  return f.isDirectory() || fpcb.getPathConfig().accept(f,f.getName());
               }
               public String getDescription() {
                  return fpcb.getPathConfig().getPattern()+" ("+fpcb.getPathConfig().getFormat()+" - "+Resources.files+")";
               }
            });
            fileChooser.setMultiSelectionEnabled(false);
            if (fileChooser.showOpenDialog(SwingUI.this.splitPaneMain) == JFileChooser.APPROVE_OPTION) {
                 final File currentFile = fileChooser.getSelectedFile();
                 loadFile(currentFile); // RUF loadFile
            }
        }};
		
        /**
         * Reloads the callback's current file without showing a chooser.
         */
        private ActionListener onReloadFile = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                if (fpcb.getCurrentFile() != null) {
                    loadFile(fpcb.getCurrentFile()); // RUF loadFile
                }
            }
        };
	
        private ActionListener onSaveFile = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                final JFileChooser fileChooser = new JFileChooser(fpcb.getWorkingDir());
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.addChoosableFileFilter(new FileFilter() {
                   public boolean accept(final File f) {
                       String lName = null;
                      // Accepts .csv and .txt in any case; lName is assigned inside the condition
                      // before the second test reads it.
                      return f.isDirectory() || (lName = f.getName().toLowerCase()).endsWith(".csv") || lName.endsWith(".txt");
                   }
                   public String getDescription() {
                      return fpcb.getPathConfig().getPattern()+" (CSV - "+Resources.files+")";
                   }
                });
                fileChooser.setMultiSelectionEnabled(false);
                // The chosen file is used as it is; no extension is added.
                if (fileChooser.showSaveDialog(SwingUI.this.splitPaneMain) == JFileChooser.APPROVE_OPTION) {
                    final File currentFile = fileChooser.getSelectedFile();
                    save_ECOUNT_IMPORT_File(currentFile,(ECOUNT_IMPORT) xmlData[0]);
                }
            }
        };
	}
	
	/**
	 * Methode zum Testen der Klasse.
	 * @param args Aufruf-Argumente
	 */
	public static void main(final String[] args) {
		// Starts the default filter configuration module with the same arguments.
		DefaultFilterConfigModule.main(args);
	}
	
    /**
     * Views keyed by element name; registering another view under the same name replaces the first
     * one.
     */
    private final Map<String, I_XmlDataView> dataViews = new HashMap<String, I_XmlDataView>();
	/**
	 * XmlData-View registrieren.
	 * 
	 * @param view XmlData-View
	 */
	public void addXmlDataView(final I_XmlDataView view) {
		// A null view is ignored.
		if (view != null)
		    dataViews.put(view.getXmlElementName(),view);
	}

	/**
	 * Lets getComponent pick an implementation by GUI type; only SwingUI exists.
	 */
	private interface UI {
		public Component getComponent();
		public Component[] getToolbarComponents();
		public void data2UI();
		public void updateUIStates();
	}

	/**
	 * Kontext für den Filter, der nur innerhalb dieser Vorschauseite verwendet wird.
	 * 
	 */
	class MyImportFilterContext extends AbstractImportFilterContext {
        MyImportFilterContext(final ImportFilter filterInstance,final String format,final ImportFileDescriptor file) {
            super(fpcb.getApplicationService(),fpcb.getFilterProperties(),filterInstance,format,file,null,null);
        }
        
        /**
         * Every DTD name gets a DefaultElementHandler, so the preview builds generic elements.
         */
        protected ElementHandler getElementHandler(final String dtdName) throws ConvertException {
            return new DefaultElementHandler();
        }
        protected AbstractImportFilterContext newContext(final String formatName,final TreeProperties properties) {
            // Nested contexts reuse this page's filter, format and file; the given formatName and
            // properties are not used.
            return new MyImportFilterContext(filterInstance,format,fileDesc);
        }
        public BigDecimal getCurrentIFI_ID() throws NoImportFileException {
            // There is no import-file record for a preview, so asking for its ID always throws.
            throw new NoImportFileException("No Import File ID available");
        }
    }
}
