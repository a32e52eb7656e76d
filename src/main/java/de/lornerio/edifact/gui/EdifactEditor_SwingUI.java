/*
 * Shows the data of an EdifactEditor_Model in Swing and starts the jobs that read, convert and
 * write it. The constructor builds the toolbar, sorts the data views by kind, sets up both trees
 * and the plugins' "new" menu, and only then registers as model listener. From then on, fileLoaded
 * events from the model lead to updateTrees, which sets the tree roots, the detail views and the
 * button states. Each open file is an OpenFileTabHandle whose index in handles equals its tab
 * index in fileTabs, and selecting a tab hands that handle to the model. Loading, export, EDIFACT
 * generation and batch conversion run through startJob on the application's run service, report
 * into a ProgressWindow and post their UI updates back to the event thread.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.ListVersions;
import de.lornerio.ecount.VersionEntry;
import de.lornerio.ecount.aperak.AperakBuilder;
import de.lornerio.ecount.config.LicenseEntry;
import de.lornerio.ecount.config.TextResource;
import de.lornerio.ecount.contrl.CONTRL_ReplyGenerator;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_Job;
import de.lornerio.ecount.gui_ifc.I_ModuleUI;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactUtil;
import de.lornerio.edifact.I_EdifactModuleDescriptor;
import de.lornerio.edifact.I_EdifactSaveContext;
import de.lornerio.edifact.gui.chart.LG_ChartModule;
import de.lornerio.edifact.gui.event.Action;
import de.lornerio.edifact.gui.event.DefaultActionContext;
import de.lornerio.edifact.gui.event.I_ActionContext;
import de.lornerio.edifact.gui.event.SaveAction;
import de.lornerio.edifact.gui.search.SearchUI;
import de.lornerio.edifact.gui.views.EDIFACT_View;
import de.lornerio.edifact.gui.views.EdiDataElement_View;
import de.lornerio.edifact.gui.views.EdiSegment_View;
import de.lornerio.edifact.gui.views.I_EdiDataView;
import de.lornerio.edifact.gui.views.LASTGANG_View;
import de.lornerio.edifact.gui.views.LG_WERT_View;
import de.lornerio.edifact.gui.views.LINIE_View;
import de.lornerio.edifact.gui.views.VERBRAUCH_View;
import de.lornerio.edifact.gui.views.ZAEHLERSTAND_View;
import de.lornerio.edifact.gui.views.ZAEHLER_View;
import de.lornerio.edifact.gui.views.ZAEHLPUNKT_View;
import de.lornerio.edifact.gui.views.ZPT_LOC_View;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.ElementTreeCellRenderer;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;
import de.lornerio.xml.tree.I_XmlDataView;
import de.lornerio.xml.tree.I_XmlMenu;
import de.lornerio.xml.tree.TreeContextMouseListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Main window of the EDIFACT editor: one tab per open file, the "Daten" tree (ECOUNT XML) and the
 * "EDIFACT" segment tree, each with the detail view of the selected node, and the toolbar jobs
 * (open, save/export, generate and save EDIFACT, CONTRL and APERAK replies, batch conversion,
 * chart, search, PDF print, settings, licences and versions, last protocol). The data lives in
 * {@link EdifactEditor_Model}; this window shows it and starts the jobs.
 */
public class EdifactEditor_SwingUI implements I_ModuleUI, ProtocolSourceFactory, EditorPluginContext3,
                                  EdifactEditor_ModelListener {
  /**
   * Holds the data of the selected tab. Every button state is computed from it, and tab selection,
   * loading and batch conversion swap the handle it works on.
   */
  final EdifactEditor_Model model;
  private final I_ApplicationService appSvc;
  private final EDIFACT_GUI_TextResources etr;
  private final I_ActionContext actionContext;

  private final JPanel mainPanel = new JPanel(new BorderLayout());
  private final JTabbedPane fileTabs = new JTabbedPane();
  /**
   * Parallel to the tabs of fileTabs: handles.get(i) belongs to tab i. addTab and closeCurrentFile
   * change both at the same index, and currentHandle depends on that.
   */
  private final List<OpenFileTabHandle> handles = new ArrayList<>();
  private final JTabbedPane dataTabs = new JTabbedPane();

  /**
   * Its root is the XML root of the current data (an EDIFACT or ECOUNT_DATEN element, or null),
   * set by updateTrees and by nothing else in this window.
   */
  final ElementTreeModel xmlTreeModel = new ElementTreeModel();
  final JTree xmlTree = new JTree(xmlTreeModel);
  private final JPanel xmlDetailPanel = new JPanel(new BorderLayout());
  /**
   * Its root is the EDIFACT structure of the current data; whether data elements appear as nodes
   * is passed in from the model's setting.
   */
  final EdifactTreeModel ediTreeModel;
  final JTree ediTree;
  final JPanel ediDetailPanel = new JPanel(new BorderLayout());

  /** Views by XML element name, views matched by element class, views by EDIFACT data class. */
  private final Map<String, I_DataView> xmlViews = new LinkedHashMap<>();
  /**
   * Tried in list order before the lookup by element name; the first view whose type and matches()
   * fit wins.
   */
  private final List<I_MatchedXmlDataView> matchedViews = new ArrayList<>();
  /**
   * Searched from the end by showEdiView, so a view added later, such as a module's or plugin's
   * view, takes precedence over a generic one for the same class.
   */
  private final List<I_EdiDataView> ediViews = new ArrayList<>();
  /**
   * The view of the selected XML node. The Delete key handler reads it, so it must be updated on
   * every selection, including to null.
   */
  private I_DataView currentXmlView = null;

  /**
   * Created in the constructor; getToolbarComponents returns them in this order.
   */
  private final JButton buttonOpen, buttonClose, buttonSaveAs, buttonBatch, buttonGenerate,
      buttonSaveEdifact, buttonDiscardEdifact, buttonContrl, buttonAperak, buttonChart,
      buttonSearch, buttonPdf, buttonSettings, buttonLicenses, buttonLog;
  /**
   * newMenu has one item per new-file handler of the plugins; recMenu is refilled from the current
   * XML view's context menu on every selection in the Daten tree.
   */
  private final JMenu newMenu, recMenu;

  private final LG_ChartModule chartModule;
  private final PdfPrinter pdfPrinter;
  private final SearchUI searchUI;
  /** The protocol window of the last job, shown again by the log button. */
  private ProgressWindow lastProgressWindow = null;

  /**
   * The order matters: initViews fills the view lists that initTrees reads for renderers and
   * menus, and the model listener is added last so that no fileLoaded event reaches trees that are
   * not set up yet.
   */
  public EdifactEditor_SwingUI(EdifactEditor_Model model, I_ApplicationService appSvc, Label tfStatus) {
    this.model = model;
    this.appSvc = appSvc;
    this.etr = EDIFACT_GUI_TextResources.getInstance(appSvc);
    this.actionContext = DefaultActionContext.getInstance(appSvc);
    // The status label is optional; with null no startup text is shown.
    if (tfStatus != null)
      tfStatus.setText(etr.initializing.getText(etr.editorModule.getText()));

    ediTreeModel = new EdifactTreeModel(model.getShowDataElements());
    ediTree = new JTree(ediTreeModel);
    chartModule = LG_ChartModule.newInstance(appSvc);
    pdfPrinter = new PdfPrinterImpl(appSvc);

    // All button actions run on the event thread; the long ones hand their work to startJob.
    buttonOpen = button("open", etr.fileOpenTooltip, e -> onOpenFile());
    buttonClose = button("close", etr.fileCloseTooltip, e -> closeCurrentFile());
    buttonSaveAs = button("saveas", etr.fileSaveAs, e -> showExportMenu());
    buttonBatch = button("batch", etr.batchConvertTooltip, e -> onBatchConvert());
    buttonGenerate = button("generate", etr.generateEdifactTooltip, e -> onGenerateEdifact());
    buttonSaveEdifact = button("edisave", etr.edifactDataSaveTooltip, e -> onSaveEdifact());
    // Keeps the XML data and sets the EDIFACT structure of the current data to null.
    buttonDiscardEdifact = button("edidiscard", etr.edifactDataDiscardTooltip, e -> model.setData(model.getXmlFileData(), null));
    buttonContrl = button("contrl", etr.genContrlTooltip, e -> onGenerateContrl());
    buttonAperak = button("aperak", etr.genAperakTooltip, e -> new AperakBuilder().onGenerateAPERAK(appSvc, model.getFileHandle(), model, this));
    buttonChart = button("chart", etr.showChartTooltip, e -> onShowChart());
    // No listener here, because searchUI is not assigned yet at this point; it is added further
    // down once SearchUI exists.
    buttonSearch = button("find", etr.findDataTooltip, null);
    buttonPdf = button("pdf", etr.printPdfTooltip, e -> showPdfMenu());
    buttonSettings = button("settings", etr.settings, e -> onSettings());
    buttonLicenses = button("licenses", etr.licensesVersionsTooltip, e -> onLicensesVersions());
    // Starts disabled, since lastProgressWindow stays null until the first job sets it.
    buttonLog = button("log", etr.showLogTooltip, e -> lastProgressWindow.show());
    buttonLog.setEnabled(false);

    initViews();
    initTrees();

    newMenu = new JMenu(etr.newMenu.getText());
    recMenu = new JMenu(etr.recMenu.getText());
    // Each plugin receives this window as its context before its new-file handlers are asked for.
    for (Iterator<I_EditorPlugin> it = model.getEditorPlugins(); it.hasNext();) {
      I_EditorPlugin plugin = it.next();
      plugin.setContext(this);
      I_NewFileHandler[] newFileHandlers = plugin.getNewFileHandlers();
      if (newFileHandlers != null) {
        for (final I_NewFileHandler nfh : newFileHandlers) {
          JMenuItem item = new JMenuItem(nfh.getName());
          item.addActionListener(e -> {
            try {
              // The return type of generateFile chooses between the ECOUNT_DATEN and the EDIFACT
              // overload. A handler that throws opens no tab; its error is shown instead.
              newDocument(nfh.generateFile(), null);
            } catch (Throwable t) {
              appSvc.getMessageViewer().showError(t);
            }
          });
          newMenu.add(item);
        }
      }
    }
    JMenuBar menuBar = new JMenuBar();
    // Without any plugin handler the menu stays visible but disabled.
    newMenu.setEnabled(newMenu.getItemCount() > 0);
    menuBar.add(newMenu);
    menuBar.add(recMenu);

    JPanel northPanel = new JPanel(new BorderLayout());
    northPanel.add(menuBar, BorderLayout.NORTH);
    northPanel.add(fileTabs, BorderLayout.CENTER);
    // Every tab change hands the selected tab's handle to the model through onFileTabSelected.
    fileTabs.addChangeListener(e -> onFileTabSelected());
    // The Daten tab has index 0 and the EDIFACT tab index 1; selectPath is called with these
    // indices.
    dataTabs.addTab(etr.dataTabName.getText(), split(xmlTree, xmlDetailPanel));
    dataTabs.addTab(etr.ediTabName.getText(), split(ediTree, ediDetailPanel));
    mainPanel.add(northPanel, BorderLayout.NORTH);
    mainPanel.add(dataTabs, BorderLayout.CENTER);

    // Search works on the same model and XML tree model, so a hit can be selected in the visible
    // tree.
    searchUI = new SearchUI(buttonSearch, appSvc, this, model, xmlTreeModel);
    buttonSearch.addActionListener(e -> searchUI.show());
    model.addModelListener(this);
    // No tab is open yet, so this disables most of the file-dependent buttons.
    updateButtons();
  }

  /** A toolbar button with the icon resources/&lt;icon&gt;.gif, or with the tooltip text if it is missing. */
  private JButton button(String icon, TextResource tooltip,
                         ActionListener l) {
    JButton b = new JButton();
    // The icon path is resolved relative to this class, e.g. "open" becomes resources/open.gif;
    // without the image the button shows the tooltip text instead.
    Image img = appSvc.getImageResource(EdifactEditor_SwingUI.class, "resources/" + icon + ".gif");
    if (img != null)
      b.setIcon(new ImageIcon(img));
    else
      b.setText(tooltip.getText());
    b.setToolTipText(tooltip.getText());
    b.setMargin(new Insets(2, 2, 2, 2));
    if (l != null)
      b.addActionListener(l);
    return b;
  }

  private static JSplitPane split(JTree tree, JPanel detail) {
    JSplitPane sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), detail);
    // The tree takes the left 300 pixels; the detail panel takes the rest.
    sp.setDividerLocation(300);
    return sp;
  }

  /**
   * The generic views first, then the views of the message modules and plugins, so a module's view
   * replaces a generic view of the same element.
   */
  private void initViews() {
    // Without an EDIFACT licence the module list is empty, so EDIFACT_View receives no modules and
    // no module views are added.
    Collection<I_EdifactModuleDescriptor> modules =
        model.isEdifactLicensed() ? model.getInstalledModules() : new ArrayList<I_EdifactModuleDescriptor>();
    List<I_DataView> views = new ArrayList<>();
    // Generic views come first so that module and plugin views added later replace them in
    // xmlViews (same element name) or take precedence in ediViews (searched backwards).
    views.add(new EDIFACT_View(appSvc, modules, etr));
    views.add(new LASTGANG_View(appSvc, etr));
    views.add(new LG_WERT_View(appSvc, etr));
    views.add(new LINIE_View(appSvc, etr));
    views.add(new VERBRAUCH_View(appSvc, etr));
    views.add(new ZAEHLER_View(appSvc, etr));
    views.add(new ZAEHLERSTAND_View(appSvc, etr));
    views.add(new ZAEHLPUNKT_View(appSvc, etr));
    views.add(new ZPT_LOC_View(appSvc, etr));
    views.add(new EdiSegment_View(appSvc, etr));
    views.add(new EdiDataElement_View(appSvc, etr));
    GuiFeatureList features = GuiFeatureList.getInstance(appSvc);
    // Module and plugin views are only collected when the feature list allows them.
    if (features.supportsModuleViews()) {
      for (I_EdifactModuleDescriptor mod : modules) {
        try {
          Iterator<I_DataView> it = mod.getDataViews(appSvc);
          while (it != null && it.hasNext())
            views.add(it.next());
        } catch (Throwable t) {
          appSvc.getProtocol().printError(t);
        }
      }
      for (Iterator<I_EditorPlugin> it = model.getEditorPlugins(); it.hasNext();) {
        I_DataView[] pluginViews = it.next().getViewModules();
        if (pluginViews != null)
          for (I_DataView v : pluginViews)
            views.add(v);
      }
    }
    // The instanceof checks run in this order, so a view implementing I_EdiDataView is only used
    // for the EDIFACT tree. Matched views are dropped when the feature is off, and for XML views a
    // later put with the same element name replaces the earlier view.
    for (I_DataView v : views) {
      if (v instanceof I_EdiDataView)
        ediViews.add((I_EdiDataView) v);
      else if (v instanceof I_MatchedXmlDataView) {
        if (features.supportsMatchedXmlViews())
          matchedViews.add((I_MatchedXmlDataView) v);
      } else if (v instanceof I_XmlDataView)
        xmlViews.put(((I_XmlDataView) v).getXmlElementName(), v);
    }
  }

  private void initTrees() {
    ElementTreeCellRenderer xmlRenderer = new ElementTreeCellRenderer();
    // Puts "jump to assigned element" at the top of the element's context menu. Only ECOUNT
    // elements are looked up in the model's assignment table; other elements get no jump item.
    TreeContextMouseListener xmlMenus = new TreeContextMouseListener() {
      @Override
      protected void preFillPopupMenu(JPopupMenu menu, Element targetElem) {
        addJumpItem(menu, targetElem instanceof ECOUNT_Element
            ? model.ediXmlAmgr.getEdiElem((ECOUNT_Element) targetElem) : null);
      }
    };
    // Renderer and context menu are registered under the same element name the view is stored
    // under, so they follow the same override order.
    for (Map.Entry<String, I_DataView> e : xmlViews.entrySet()) {
      I_XmlDataView v = (I_XmlDataView) e.getValue();
      I_ElementRenderer r = v.getRenderer();
      if (r != null)
        xmlRenderer.setRenderer(e.getKey(), r);
      I_XmlMenu m = v.getContextMenu();
      if (m != null)
        xmlMenus.addElementMenu(e.getKey(), m);
    }
    xmlTree.setCellRenderer(xmlRenderer);
    xmlTree.addMouseListener(xmlMenus);
    // Each selection change, including a cleared selection, shows the matching detail view.
    xmlTree.addTreeSelectionListener(e -> showXmlView(getSelectedXmlElement()));
    xmlTree.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        TreePath path = xmlTree.getSelectionPath();
        // Delete is only handled when a node is selected and the current view is an
        // AbstractXmlDataView; other views ignore the key.
        if (e.getKeyCode() == KeyEvent.VK_DELETE && path != null && currentXmlView instanceof AbstractXmlDataView)
          ((AbstractXmlDataView) currentXmlView).onKeyDelete(xmlTree, path, xmlTreeModel);
      }
    });

    ediTree.setCellRenderer(new DefaultTreeCellRenderer() {
      @Override
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean exp,
                                                    boolean leaf, int row, boolean focus) {
        // Files, messages and composite elements are shown as name plus short description; a node
        // named "A" with short description "B" becomes "A - B", and without a description just
        // "A". Other types and other node objects use the default rendering.
        if (value instanceof IEdifactDataElement) {
          IEdifactDataElement d = (IEdifactDataElement) value;
          switch (d.getType()) {
            case FILE:
            case MESSAGE:
            case COMPOSITE_ELEMENT:
              String sd = d.getShortDesc();
              value = d.getName() + (sd != null ? " - " + sd : "");
              break;
            default:
          }
        }
        return super.getTreeCellRendererComponent(tree, value, sel, exp, leaf, row, focus);
      }
    });
    ediTree.addTreeSelectionListener(e -> showEdiView(getSelectedEdiElement()));
    ediTree.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Takes the nearest row so that a click beside the text still hits it, and selects it
        // first so the detail view follows the popup's node.
        TreePath path = ediTree.getClosestPathForLocation(e.getX(), e.getY());
        if (SwingUtilities.isRightMouseButton(e) && path != null) {
          ediTree.setSelectionPath(path);
          JPopupMenu menu = new JPopupMenu();
          // The jump item exists only when the segment tree node has an assigned XML element; an
          // empty menu is not shown.
          addJumpItem(menu, model.ediXmlAmgr.getXmlElem((IEdifactDataElement) path.getLastPathComponent()));
          if (menu.getComponentCount() > 0)
            menu.show(ediTree, e.getX(), e.getY());
        }
      }
    });
  }

  /** "Jump to assigned data element": the XML element or EDIFACT element assigned to the node. */
  private void addJumpItem(JPopupMenu menu, final Object target) {
    // Which of the two selectElementInTree methods runs depends on the target's runtime type, so
    // the jump always switches to the other tree.
    if (target != null) {
      JMenuItem item = new JMenuItem(etr.menuJumpToAssoc.getText());
      item.addActionListener(e -> {
        if (target instanceof Element)
          selectElementInTree((Element) target);
        else
          selectElementInTree((IEdifactDataElement) target);
      });
      menu.add(item);
    }
  }

  /**
   * Matched views are tried before the view registered under the element's type name. A null
   * element yields no view, which clears the detail panel and disables recMenu.
   */
  private void showXmlView(Element elem) {
    I_DataView view = null;
    if (elem instanceof ECOUNT_Element) {
      for (I_MatchedXmlDataView mv : matchedViews) {
        if (mv.getElementType().isInstance(elem) && mv.matches((ECOUNT_Element) elem)) {
          view = mv;
          break;
        }
      }
    }
    if (view == null && elem != null)
      view = xmlViews.get(elem.getTypeName());
    currentXmlView = view;
    // Emptied on every selection so that it never shows items of the previous node.
    recMenu.removeAll();
    if (view != null) {
      view.setData(elem, xmlTreeModel);
      I_XmlMenu m = ((I_XmlDataView) view).getContextMenu();
      // The items of the view's context menu, built for the selected element and path, are moved
      // into recMenu.
      if (m != null)
        for (Component c : TreeContextMouseListener.createSubMenu(m, elem, xmlTree, xmlTree.getSelectionPath())
            .getMenuComponents())
          recMenu.add(c);
    }
    recMenu.setEnabled(recMenu.getItemCount() > 0);
    showDetail(xmlDetailPanel, view);
  }

  private void showEdiView(IEdifactDataElement elem) {
    I_DataView view = null;
    if (elem != null) {
      // Backwards, so the last registered view for a matching class is used; only the chosen view
      // gets the data.
      for (int i = ediViews.size() - 1; i >= 0; i--) {
        I_EdiDataView v = ediViews.get(i);
        if (v.getTargetClass().isInstance(elem)) {
          view = v;
          view.setData(elem, ediTreeModel);
          break;
        }
      }
    }
    showDetail(ediDetailPanel, view);
  }

  /**
   * Views that scroll themselves are added as they are; all others are wrapped in a scroll pane.
   * revalidate and repaint are needed because the panel's children changed after it was shown.
   */
  private static void showDetail(JPanel detailPanel, I_DataView view) {
    detailPanel.removeAll();
    if (view != null) {
      Component c = view.getRootComponent();
      detailPanel.add(view instanceof I_SelfScrollable_DataView ? c : new JScrollPane(c), BorderLayout.CENTER);
    }
    detailPanel.revalidate();
    detailPanel.repaint();
  }

  // ---------------------------------------------------------------- I_ModuleUI

  @Override
  public Component getComponent() {
    return mainPanel;
  }

  @Override
  public Component[] getToolbarComponents() {
    return new Component[] { buttonOpen, buttonClose, buttonSaveAs, buttonBatch, buttonGenerate,
        buttonSaveEdifact, buttonDiscardEdifact, buttonContrl, buttonAperak, buttonChart, buttonSearch,
        buttonPdf, buttonSettings, buttonLicenses, buttonLog };
  }

  /**
   * Removing the listener stops model events from reaching this window; the protocol windows of
   * all open tabs are disposed.
   */
  public void close() {
    model.removeModelListener(this);
    for (OpenFileTabHandle h : handles)
      h.progressWindow.dispose();
  }

  // ---------------------------------------------------------------- files and tabs

  private OpenFileTabHandle addTab(File file, String name) {
    // Each tab gets its own protocol window, which also receives the log button.
    OpenFileTabHandle handle = new OpenFileTabHandle(new ProgressWindow(appSvc, buttonLog, this));
    handle.setFile(file);
    // Only tabs without a file get the given name as their text.
    if (file == null)
      handle.setText(name);
    handles.add(handle);
    JPanel tabContent = new JPanel();
    // The tab body is an empty placeholder: the shared dataTabs panel shows the data, and the
    // handle serves as the tab header. Because handles grew by one, handles.size() - 1 is the new
    // tab's index.
    fileTabs.addTab(null, tabContent);
    fileTabs.setTabComponentAt(handles.size() - 1, handle);
    // Selecting the new tab fires onFileTabSelected, which hands the still empty handle to the
    // model.
    fileTabs.setSelectedIndex(handles.size() - 1);
    return handle;
  }

  private OpenFileTabHandle currentHandle() {
    int idx = fileTabs.getSelectedIndex();
    // The selected index is -1 when no tab exists, which gives null.
    return idx >= 0 && idx < handles.size() ? handles.get(idx) : null;
  }

  private void onFileTabSelected() {
    OpenFileTabHandle handle = currentHandle();
    // Skips the reload when the model already works on this handle, e.g. after newDocument has set
    // it.
    if (handle != null && handle != model.getFileHandle()) {
      model.setData(handle);
      model.updateContentTypes();
      updateButtons();
    }
  }

  private void closeCurrentFile() {
    int idx = fileTabs.getSelectedIndex();
    if (idx < 0)
      return;
    // Removed from the list and from the tab pane at the same index to keep both in step.
    OpenFileTabHandle handle = handles.remove(idx);
    fileTabs.removeTabAt(idx);
    handle.clearState();
    handle.progressWindow.dispose();
    // With the last tab gone, the model, its content types and both trees are emptied.
    if (handles.isEmpty()) {
      model.setData((IEditorFileHandle) null);
      model.updateContentTypes();
      updateTrees(null, null);
    } else
      onFileTabSelected();
  }

  private void onOpenFile() {
    // Starts in the directory shared through the action context, which also the batch conversion
    // uses and updates.
    JFileChooser fc = new JFileChooser(actionContext.getCurrentDir());
    fc.setAcceptAllFileFilterUsed(false);
    Map<FileFilter, I_ImportFilter> filters = new LinkedHashMap<>();
    for (Iterator<I_ImportFilter> it = model.getImportFilters(); it.hasNext();) {
      I_ImportFilter f = it.next();
      // Maps each chooser filter back to its import filter. The LinkedHashMap keeps the model's
      // order, so the first filter becomes the preselected one.
      filters.put(f.getFileFilter(), f);
      fc.addChoosableFileFilter(f.getFileFilter());
    }
    // With no import filter available, a hint about a possibly missing licence is shown instead of
    // the chooser.
    if (filters.isEmpty()) {
      appSvc.getMessageViewer().showError(etr.possibleMissingLicense.getText());
      return;
    }
    fc.setFileFilter(filters.keySet().iterator().next());
    if (fc.showOpenDialog(appSvc.getReferenceComponent()) == JFileChooser.APPROVE_OPTION) {
      actionContext.setCurrentDir(fc.getSelectedFile().getParentFile());
      startLoadFile(filters.get(fc.getFileFilter()), fc.getSelectedFile());
    }
  }

  /**
   * Opens a new tab for the file and reads it through the import filter in a background job; the
   * tab's protocol window shows progress, errors and warnings.
   */
  public void startLoadFile(final I_ImportFilter filter, final File file) {
    // Creating the tab touches Swing, so it runs on the event thread; only loadFile runs in the
    // background job.
    Runnable r = () -> {
      final OpenFileTabHandle handle = addTab(file, null);
      startJob(handle.progressWindow, etr.loadingFile.getText(file.getName()), () -> {
        loadFile(filter, file, handle);
        handle.progressWindow.addMessage(etr.fileLoaded.getText(file.getName()));
      });
    };
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }

  /**
   * Reads the file into the handle: the filter fills a new EDIFACT element named after the file,
   * or hands its own root to the model.
   */
  private void loadFile(I_ImportFilter filter, File file, OpenFileTabHandle handle) throws Exception {
    // Sets the handle first, so the following setData stores the new EDIFACT element into this
    // handle, and the tree can show it while it is being filled.
    model.setData(handle);
    EDIFACT fileElem = new EDIFACT();
    fileElem.setAtt_DATEINAME(file.getName());
    model.setData(fileElem, null);
    try (InputStream in = new FileInputStream(file)) {
      if (filter instanceof I_EdifactImportFilter) {
        ((I_EdifactImportFilter) filter).processFile(in, file.getName(), handle.progressWindow, model, fileElem);
      } else if (filter instanceof I_EcountDatenImportFilter) {
        ECOUNT_DATEN daten = new ECOUNT_DATEN();
        daten.setAtt_DATEINAME(file.getName());
        ((I_EcountDatenImportFilter) filter).processFile(in, file.getName(), handle.progressWindow, model, daten);
        // If the filter left the handle's XML data at fileElem, the filled ECOUNT_DATEN becomes
        // the data; a filter that set another root itself keeps that root.
        if (handle.getXmlData() == fileElem)
          model.setData(daten, null);
      } else if (filter instanceof I_InputFileFilter) {
        ((I_InputFileFilter) filter).processFile(in, file.getName(), handle.progressWindow, model, fileElem);
      } else {
        // The filter is neither an EDIFACT, an ECOUNT_DATEN nor an input file filter, so nothing
        // can read the file.
        throw new ConvertException("Unsupported import filter " + filter.getClass().getName());
      }
    } finally {
      // Also runs when reading fails, so content types, listeners and trees reflect whatever the
      // filter managed to read.
      model.updateContentTypes();
      model.fireFileLoaded();
      // the filter filled the element the tree shows since the start, so its root stays the same
      SwingUtilities.invokeLater(() -> {
        // Notifies the tree only if it still shows this element, since another tab or load may
        // have replaced the root in the meantime.
        if (xmlTreeModel.getRoot() == fileElem)
          xmlTreeModel.elementChanged(fileElem);
      });
    }
  }

  /**
   * Without a name the tab takes the text of the "new" menu.
   */
  private void newDocument(Element xmlData, IEDIFACT_FileData edifactData, String name) {
    Runnable r = () -> {
      // Tab, handle data and model are set on the event thread, because plugins may call this from
      // other threads.
      OpenFileTabHandle handle = addTab(null, name != null ? name : etr.newMenu.getText());
      handle.setData(xmlData, edifactData);
      model.setData(handle);
      model.updateContentTypes();
      updateButtons();
    };
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }

  // ---------------------------------------------------------------- EditorPluginContext3

  @Override
  public void newDocument(ECOUNT_DATEN daten, IEDIFACT_FileData edifactData) {
    // The tab name comes from the element's DATEINAME attribute.
    newDocument(daten, edifactData, daten != null ? daten.getAtt_DATEINAME() : null);
  }

  @Override
  public void newDocument(EDIFACT edifact, IEDIFACT_FileData edifactData) {
    newDocument(edifact, edifactData, edifact != null ? edifact.getAtt_DATEINAME() : null);
  }

  @Override
  public String generateUNB_REF() {
    return model.generateUNB_REF();
  }

  // ---------------------------------------------------------------- model events and trees

  @Override
  public void fileLoaded(final IEDIFACT_FileData edifactFile, final Element domRoot) {
    // Loading jobs fire this from their background thread, so the tree update is moved to the
    // event thread there.
    if (SwingUtilities.isEventDispatchThread())
      updateTrees(edifactFile, domRoot);
    else
      SwingUtilities.invokeLater(() -> updateTrees(edifactFile, domRoot));
  }

  private void updateTrees(IEDIFACT_FileData edifactFile, Element domRoot) {
    // Roots are only replaced when they changed, so that a repeated event for the same data does
    // not reset the tree.
    if (xmlTreeModel.getRoot() != domRoot)
      xmlTreeModel.setRoot(domRoot);
    if (ediTreeModel.getRoot() != edifactFile)
      ediTreeModel.setRoot(edifactFile);
    // With data but no selection the first row is selected, which shows its view through the
    // selection listener; without data the XML detail panel is cleared directly.
    if (domRoot != null && xmlTree.getSelectionPath() == null)
      xmlTree.setSelectionRow(0);
    else if (domRoot == null)
      showXmlView(null);
    if (edifactFile == null)
      showEdiView(null);
    updateButtons();
  }

  /**
   * Derives every button state from the selected tab and the model's current data; startJob calls
   * it again when a job ends.
   */
  private void updateButtons() {
    OpenFileTabHandle handle = currentHandle();
    Element xml = model.getXmlFileData();
    IEDIFACT_FileData edi = model.getEDIStructure();
    buttonClose.setEnabled(handle != null);
    buttonSaveAs.setEnabled(xml != null);
    buttonGenerate.setEnabled(xml != null && model.isEdifactLicensed() && model.checkHasEDIFACT_Data(xml));
    buttonSaveEdifact.setEnabled(edi != null);
    buttonDiscardEdifact.setEnabled(edi != null && xml != null);
    // CONTRL and APERAK need EDIFACT data that came from a file on disk, so they stay off for tabs
    // created by newDocument.
    buttonContrl.setEnabled(edi != null && handle != null && handle.getFile() != null);
    buttonAperak.setEnabled(edi != null && handle != null && handle.getFile() != null);
    buttonChart.setEnabled(chartModule != null && model.hasContentType(I_EdifactModel.EDI_CONTENT_TYPE.LASTGANG));
    // PDF printing needs templates and EDIFACT as the root of the filtered XML data.
    buttonPdf.setEnabled(pdfPrinter.hasTemplates() && model.getFilterXmlFileData() instanceof EDIFACT);
  }

  public void setShowDataElements(boolean showDataElements) {
    ediTreeModel.setShowDataElements(showDataElements);
  }

  public IEdifactDataElement getSelectedEdiElement() {
    Object o = ediTree.getLastSelectedPathComponent();
    return o instanceof IEdifactDataElement ? (IEdifactDataElement) o : null;
  }

  public Element getSelectedXmlElement() {
    Object o = xmlTree.getLastSelectedPathComponent();
    return o instanceof Element ? (Element) o : null;
  }

  /**
   * Selects the element in the EDIFACT tree; without shown data elements its segment is selected.
   * False if the element is not part of the shown EDIFACT data.
   */
  public boolean selectElementInTree(IEdifactDataElement elem) {
    // The element's path must start at the root of the shown EDIFACT data. With data elements
    // hidden, the path ends at the first SEGMENT: for file, message, segment, data element, len
    // becomes 3 and the segment is selected.
    if (elem == null)
      return false;
    IEdifactDataElement[] path = EdifactUtil.createTreePath(elem);
    if (path[0] != ediTreeModel.getRoot())
      return false;
    int len = path.length;
    if (!ediTreeModel.isShowDataElements())
      for (int i = 0; i < path.length; i++)
        if (path[i].getType() == IEdifactDataElement.TYPE.SEGMENT) {
          len = i + 1;
          break;
        }
    Object[] treePath = new Object[len];
    System.arraycopy(path, 0, treePath, 0, len);
    // Index 1 switches to the EDIFACT tab before selecting.
    selectPath(ediTree, 1, new TreePath(treePath));
    return true;
  }

  /** Selects the element in the Daten tree. False if it is not part of the shown XML data. */
  public boolean selectElementInTree(Element elem) {
    if (elem == null)
      return false;
    // The path may reach above the shown root; it is cut to start at the root. For a path A, B, C,
    // D with root B the tree path becomes B, C, D, and when no entry is the root nothing is
    // selected.
    Element[] path = createXmlTreePath(elem);
    for (int i = 0; i < path.length; i++) {
      if (path[i] == xmlTreeModel.getRoot()) {
        Object[] treePath = new Object[path.length - i];
        System.arraycopy(path, i, treePath, 0, treePath.length);
        selectPath(xmlTree, 0, new TreePath(treePath));
        return true;
      }
    }
    return false;
  }

  /**
   * Switches to the tab, selects the path and scrolls to it on the event thread, since protocol
   * entries and search can call this from elsewhere.
   */
  private void selectPath(final JTree tree, final int tabIdx, final TreePath path) {
    Runnable r = () -> {
      dataTabs.setSelectedIndex(tabIdx);
      tree.setSelectionPath(path);
      tree.scrollPathToVisible(path);
    };
    if (SwingUtilities.isEventDispatchThread())
      r.run();
    else
      SwingUtilities.invokeLater(r);
  }

  /** The path from the topmost parent down to elem; each entry is the parent of the next. */
  public static Element[] createXmlTreePath(Element elem) {
    LinkedList<Element> path = new LinkedList<>();
    // addFirst puts each parent in front of its child, so for elem C with parent B and grandparent
    // A the result is A, B, C.
    for (Element e = elem; e != null; e = e.getParent())
      path.addFirst(e);
    return path.toArray(new Element[path.size()]);
  }

  // ---------------------------------------------------------------- ProtocolSourceFactory

  @Override
  public ProtocolSourceInfo newXmlPrtInfo(final Element source) {
    // An entry with a null source is inactive; selecting an active one jumps to its element in the
    // Daten tree.
    return new ProtocolSourceInfo() {
      public boolean isActive() {
        return source != null;
      }

      public void select() {
        selectElementInTree(source);
      }
    };
  }

  @Override
  public ProtocolSourceInfo newEdiPrtInfo(final IEdifactDataElement source) {
    // The same for EDIFACT elements, which select their node in the EDIFACT tree.
    return new ProtocolSourceInfo() {
      public boolean isActive() {
        return source != null;
      }

      public void select() {
        selectElementInTree(source);
      }
    };
  }

  // ---------------------------------------------------------------- jobs

  private interface Task {
    /**
     * Unlike Runnable, a task may throw checked exceptions; startJob catches and reports them.
     */
    void run() throws Exception;
  }

  /** Runs the task in a background job; the protocol window shows its progress and errors. */
  private void startJob(final ProgressWindow pw, String title, final Task task) {
    // Remembered before the job starts, so the log button reopens this window even while the job
    // runs.
    lastProgressWindow = pw;
    pw.show(title);
    appSvc.getRunService().startJob(new I_Job() {
      // The application stays locked while the job runs, and the job cannot be shut down from
      // outside.
      public boolean lockApplication() {
        return true;
      }

      public boolean canShutdown() {
        return false;
      }

      public void shutdown() {
      }

      public void run() {
        try {
          task.run();
        } catch (CancelException e) {
          // cancelled by the user
        } catch (Throwable t) {
          // CancelException ends the job silently; any other failure goes both to the application
          // protocol and to the window.
          appSvc.getProtocol().printError(t);
          pw.addError(t.toString());
        } finally {
          // Back on the event thread the window is marked as finished and the buttons are
          // recomputed, because the job may have changed the model's data.
          SwingUtilities.invokeLater(() -> {
            pw.finished();
            updateButtons();
          });
        }
      }
    });
  }

  private ProgressWindow protocolWindow() {
    OpenFileTabHandle handle = currentHandle();
    // Without an open tab a fresh protocol window is used.
    return handle != null ? handle.progressWindow : new ProgressWindow(appSvc, buttonLog, this);
  }

  /** Pops up one menu item per filter below the button; the item runs the handler. */
  private void showFilterMenu(JButton b, Collection<I_ExportFilter> filters,
                              Consumer<I_ExportFilter> handler) {
    JPopupMenu menu = new JPopupMenu();
    if (filters != null)
      for (final I_ExportFilter f : filters) {
        JMenuItem item = new JMenuItem(f.getShortName(appSvc));
        item.addActionListener(e -> handler.accept(f));
        menu.add(item);
      }
    // With no filter, or a null collection, an info message names the current data type instead of
    // showing an empty menu.
    if (menu.getComponentCount() == 0)
      appSvc.getMessageViewer().showInfo(etr.noDataToSaveAs.getText(String.valueOf(model.getCurrentDataType())));
    else
      menu.show(b, 0, b.getHeight());
  }

  private void showExportMenu() {
    showFilterMenu(buttonSaveAs, model.getSuitableExportFilters(), this::exportData);
  }

  /**
   * EDIFACT export filters write through the model, so its charset, line break, decimal separator
   * and UNB counter apply and the generated EDIFACT structure is shown in the EDIFACT tree.
   */
  private void runExport(I_ExportFilter filter, Element xml, I_ExportContext ctx, ProgressWindow pw)
      throws Exception {
    // Only EDIFACT filters get the model as their context before processData runs.
    if (filter instanceof I_EdifactExportFilter)
      ((I_EdifactExportFilter) filter).initEdifactExportContext(model);
    filter.processData(xml, ctx, pw);
  }

  /** Save as: writes the current data through the export filter into files the user chooses. */
  void exportData(final I_ExportFilter filter) {
    final Element xml = model.getFilterXmlFileData();
    final String name = filter.getShortName(appSvc);
    // Without XML data nothing is exported; the message names the chosen filter.
    if (xml == null) {
      appSvc.getMessageViewer().showInfo(etr.noDataToSaveAs.getText(name));
      return;
    }
    final ExportFilterContext ctx = new ExportFilterContext(appSvc, actionContext, model, filter, null, name);
    // Cancelling the parameter dialog aborts before any job starts.
    if (!editParameters(filter, ctx))
      return;
    final ProgressWindow pw = protocolWindow();
    startJob(pw, etr.fileSaveAs.getText() + " " + name, () -> {
      try {
        runExport(filter, xml, ctx, pw);
      } catch (Exception e) {
        pw.addError(etr.errorSavingAs.getText(name) + ": " + e.getMessage());
        // Rethrown after the filter-specific message so that startJob also logs the error.
        throw e;
      } finally {
        // The context is closed even on failure, so that files it opened are closed.
        ctx.close();
      }
      // ctx.fileCount tells whether the filter wrote anything; with 0 files the "no data" message
      // is shown instead of a file name.
      String msg = ctx.fileCount > 0 ? etr.fileSavedAs.getText2(ctx.getLastFile(), name)
          : etr.noDataToSaveAs.getText(name);
      pw.addMessage(msg);
      appSvc.setStatusText(msg);
    });
  }

  /**
   * Builds the EDIFACT structure of the XML data through the suitable EDIFACT export filter without
   * writing a file; "save EDIFACT" writes it, "discard" drops it.
   */
  private void onGenerateEdifact() {
    // Only EDIFACT export filters can build a structure. Exactly one such filter runs at once;
    // otherwise the menu is shown, and with none it shows the "no data" message.
    Collection<I_ExportFilter> filters = new ArrayList<>();
    Collection<I_ExportFilter> suitable = model.getSuitableExportFilters();
    if (suitable != null)
      for (I_ExportFilter f : suitable)
        if (f instanceof I_EdifactExportFilter)
          filters.add(f);
    if (filters.size() == 1)
      generateEdifact(filters.iterator().next());
    else
      showFilterMenu(buttonGenerate, filters, this::generateEdifact);
  }

  void generateEdifact(final I_ExportFilter filter) {
    final Element xml = model.getFilterXmlFileData();
    // Parameters are stored in a context that opens no files.
    final ExportFilterParameterContext params = new ExportFilterParameterContext(appSvc, filter.getShortName(appSvc));
    if (!editParameters(filter, params))
      return;
    final I_ExportContext ctx = new I_ExportContext() {
      public String getParamValue(I_FilterParameter p) {
        return params.getParamValue(p);
      }

      public void setParamValue(I_FilterParameter p, String v) {
        params.setParamValue(p, v);
      }

      public OutputStream newFile(String preferredFilename) {
        // Every file the filter asks for discards its bytes; the generated structure reaches the
        // model through initEdifactExportContext in runExport.
        return OutputStream.nullOutputStream();
      }

      public I_ApplicationService getApplicationService() {
        return appSvc;
      }

      public String requestUNB_REF() {
        // Each request draws a new UNB reference from the model.
        return model.generateUNB_REF();
      }
    };
    final ProgressWindow pw = protocolWindow();
    startJob(pw, etr.creatingEdifactStructure.getText(), () -> {
      try {
        runExport(filter, xml, ctx, pw);
      } catch (Exception e) {
        pw.addError(etr.errorCreatingEdifactStructure.getText() + ": " + e.getMessage());
        throw e;
      }
      pw.addMessage(etr.createdEdifactStructure.getText());
    });
  }

  /** Writes EDIFACT data into a file the user chooses, with the model's charset and line break. */
  private void saveEdifact(final IEDIFACT_FileData data, String ext, String desc) {
    final ProgressWindow pw = protocolWindow();
    // The dialog suggests the structure's own filename; the model writes the data with its charset
    // and line break into the chosen stream.
    runAction(new SaveAction(ext, desc, data.getFilename(), actionContext) {
      @Override
      public String action(OutputStream out) throws Exception {
        model.saveEDIFACT(out, data, pw);
        return null;
      }
    });
  }

  private void runAction(Action action) {
    // Nothing runs when preCondition returns false. Success shows the action's message in the
    // status bar; any exception is shown with its fail message.
    if (action.preCondition()) {
      try {
        action.action();
        appSvc.setStatusText(action.successMessage());
      } catch (Exception e) {
        appSvc.getMessageViewer().showError(action.failMessage(), e);
      }
    }
  }

  private void onSaveEdifact() {
    IEDIFACT_FileData edi = model.getEDIStructure();
    if (edi != null)
      saveEdifact(edi, ".txt", "EDIFACT");
  }

  /** The CONTRL generator asks for status and version, then saves the reply through this window. */
  private void onGenerateContrl() {
    try {
      // The model also serves as the settings source of the generator, and saving goes through
      // saveEdifact, so the reply is written like any other EDIFACT data.
      new CONTRL_ReplyGenerator(appSvc).generateCONTRL(appSvc, model.getEDIStructure(), model,
          new I_EdifactSaveContext() {
            public void saveEDIFACT(IEDIFACT_FileData data, String ext, String desc) {
              saveEdifact(data, ext, desc);
            }
          });
    } catch (Throwable t) {
      appSvc.getMessageViewer().showError(t);
    }
  }

  /**
   * Batch conversion: several files of one import format are read one after another and written
   * through one export filter into one target directory; CONTRL replies on request.
   */
  private void onBatchConvert() {
    JFileChooser fc = new JFileChooser(actionContext.getCurrentDir());
    fc.setMultiSelectionEnabled(true);
    fc.setAcceptAllFileFilterUsed(false);
    Map<FileFilter, I_ImportFilter> importFilters = new LinkedHashMap<>();
    for (Iterator<I_ImportFilter> it = model.getImportFilters(); it.hasNext();) {
      I_ImportFilter f = it.next();
      importFilters.put(f.getFileFilter(), f);
      fc.addChoosableFileFilter(f.getFileFilter());
    }
    // Without import filters, or when the user cancels, the method returns without a message.
    if (importFilters.isEmpty()
        || fc.showOpenDialog(appSvc.getReferenceComponent()) != JFileChooser.APPROVE_OPTION)
      return;
    // The shared directory is taken from the first selected file's folder.
    actionContext.setCurrentDir(fc.getSelectedFile().getParentFile());
    final I_ImportFilter importFilter = importFilters.get(fc.getFileFilter());
    final File[] files = fc.getSelectedFiles();
    Map<String, I_ExportFilter> exportFilters = new LinkedHashMap<>();
    // Keyed by short name; a later filter with the same name replaces an earlier one in the
    // choice.
    for (I_ExportFilter f : model.getAllExportFilters())
      exportFilters.put(f.getShortName(appSvc), f);
    Object choice = JOptionPane.showInputDialog(appSvc.getReferenceComponent(), etr.format.getText(),
        etr.batchConverter.getText(), JOptionPane.QUESTION_MESSAGE, null, exportFilters.keySet().toArray(), null);
    // A cancelled choice returns null and nothing is converted.
    if (choice != null)
      batchConvert(importFilter, files, exportFilters.get(choice));
  }

  void batchConvert(final I_ImportFilter importFilter, final File[] files, final I_ExportFilter filter) {
    final String name = filter.getShortName(appSvc);
    // The batch context is given to the export context, which writes each file's output through
    // it.
    final BatchModeSaveContext batch = new BatchModeSaveContext(appSvc, actionContext, model, name);
    final ExportFilterContext ctx = new ExportFilterContext(appSvc, actionContext, model, filter, batch, name);
    if (!editParameters(filter, ctx))
      return;
    // Read once, so changing the settings during the run has no effect on it.
    final boolean breakOnError = model.getBatchMode_BreakOnError();
    final boolean contrl = model.getBatchMode_Contrl();
    // The batch has its own protocol window, separate from any tab's.
    final ProgressWindow pw = new ProgressWindow(appSvc, buttonLog, this);
    // loadFile hands each file's handle to the model, so the previous handle is kept here and
    // restored afterwards.
    final IEditorFileHandle previous = model.getFileHandle();
    startJob(pw, etr.batchConverter.getText() + " " + name, () -> {
      try {
        for (File file : files) {
          batch.setCurrentFilename(file.getName());
          // A temporary handle that is never shown as a tab; all files report into the same
          // window.
          OpenFileTabHandle handle = new OpenFileTabHandle(pw);
          handle.setFile(file);
          try {
            loadFile(importFilter, file, handle);
            Element xml = model.getFilterXmlFileData();
            if (xml != null)
              runExport(filter, xml, ctx, pw);
            // A CONTRL reply is only written when the file produced EDIFACT data.
            if (contrl && handle.getEdifactData() != null && handle.getFile() != null)
              writeContrl(handle.getEdifactData(), ctx, pw);
          } catch (CancelException e) {
            throw e;
          } catch (Exception e) {
            pw.addError(etr.errorConvertingFile.getText2(file.getName(), e));
            // Without break-on-error the loop continues with the next file after the error is
            // logged.
            if (breakOnError)
              break;
          } finally {
            // Each file's data is released before the next file is read.
            handle.clearState();
          }
        }
      } finally {
        ctx.close();
        // Restored even after cancel or error. With no previous handle the trees are cleared
        // through fileLoaded.
        model.setData(previous);
        model.updateContentTypes();
        if (previous == null)
          fileLoaded(null, null);
      }
      // fileCount counts all files written by the whole batch.
      pw.addMessage(etr.filesSavedAs.getText2(ctx.fileCount, name));
    });
  }

  private void writeContrl(IEDIFACT_FileData ediData, ExportFilterContext ctx, ProgressWindow pw) throws Exception {
    // The reply gets AUTO status and a fresh UNB reference from the model; a null reply writes
    // nothing.
    IEDIFACT_FileData reply = new CONTRL_ReplyGenerator(appSvc).generateContrl(ediData,
        I_ContrlBuilder.CONTRL_REPLY_STATUS.AUTO, model.generateUNB_REF(), "1", null);
    if (reply != null)
      model.saveEDIFACT(ctx.newFile("CONTRL_" + reply.getFilename()), reply, pw);
  }

  /**
   * Asks for the filter's parameters, stored in the parameter context; false on cancel. Filters
   * without parameters need no dialog.
   */
  private boolean editParameters(I_ExportFilter filter, I_ParameterContext ctx) {
    // The parameter list is asked once; the same array is written back to after the dialog.
    final I_FilterParameter[] params = filter.getParameters();
    if (params == null || params.length == 0)
      return true;
    JPanel panel = new JPanel(new GridBagLayout());
    JComponent[] inputs = new JComponent[params.length];
    for (int i = 0; i < params.length; i++) {
      I_FilterParameter p = params[i];
      // Booleans become check boxes, lists become combo boxes preselected with the current value,
      // and every other type, INT included, becomes a text field with the current value.
      switch (p.getType()) {
        case BOOL:
          inputs[i] = new JCheckBox("", p.getBooleanValue(ctx));
          break;
        case LIST:
          JComboBox<I_FilterParameter.ListItem> cb = new JComboBox<>(p.getListValues());
          for (I_FilterParameter.ListItem li : p.getListValues())
            if (li.value != null && li.value.equals(p.getValue(ctx)))
              cb.setSelectedItem(li);
          inputs[i] = cb;
          break;
        default:
          inputs[i] = new JTextField(p.getValue(ctx), 20);
      }
      panel.add(new JLabel(p.getDescription(appSvc)), new GridBagConstraints(0, i, 1, 1, 0, 0,
          GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
      panel.add(inputs[i], new GridBagConstraints(1, i, 1, 1, 1, 0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    }
    // The dialog is shown again after invalid input with the same components, so the entered
    // values remain. Cancel or closing the dialog returns false.
    while (JOptionPane.showConfirmDialog(appSvc.getReferenceComponent(), panel, filter.getShortName(appSvc),
        JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
      try {
        // Values are stored one by one, so when a later value fails, the earlier ones are already
        // set in the context.
        for (int i = 0; i < params.length; i++) {
          if (inputs[i] instanceof JCheckBox)
            params[i].setValue(ctx, ((JCheckBox) inputs[i]).isSelected());
          else if (inputs[i] instanceof JComboBox) {
            Object sel = ((JComboBox<?>) inputs[i]).getSelectedItem();
            params[i].setValue(ctx, sel != null ? ((I_FilterParameter.ListItem) sel).value : null);
          } else if (params[i].getType() == I_FilterParameter.PARAM_TYPE.INT)
            params[i].setValue(ctx, Integer.parseInt(((JTextField) inputs[i]).getText().trim()));
          else
            params[i].setValue(ctx, ((JTextField) inputs[i]).getText());
        }
        return true;
      } catch (InvalidParameterValueException | NumberFormatException e) {
        appSvc.getMessageViewer().showError(e.toString());
      }
    }
    return false;
  }

  private void onShowChart() {
    // The chart module is initialised lazily with the main panel's graphics on first use; the
    // button is only enabled when a chart module exists.
    if (!chartModule.isInitialzed())
      chartModule.init(mainPanel.getGraphics());
    chartModule.onShowChart(model.getXmlFileData());
  }

  private void showPdfMenu() {
    Element xml = model.getFilterXmlFileData();
    // Nothing is shown when the root is not EDIFACT or updateTemplates returns false.
    if (xml instanceof EDIFACT && pdfPrinter.updateTemplates((EDIFACT) xml)) {
      JPopupMenu menu = new JPopupMenu();
      for (JMenuItem item : pdfPrinter.getTemplateMenuItems((EDIFACT) xml))
        menu.add(item);
      menu.show(buttonPdf, 0, buttonPdf.getHeight());
    }
  }

  private void onSettings() {
    JDialog dialog = appSvc.createDialog();
    dialog.setModal(true);
    // Whether a chart module exists is passed on to the settings dialog.
    new SettingsUI(appSvc, model, this, chartModule != null, true).setup(dialog);
    dialog.pack();
    appSvc.centerDialog(dialog);
    dialog.setVisible(true);
  }

  /** Licences (with selecting and importing an external licence file), versions, data converters. */
  private void onLicensesVersions() {
    final JDialog dialog = appSvc.createDialog();
    dialog.setModal(true);
    dialog.setTitle(etr.licensesVersionsTooltip.getText());
    JTabbedPane tabs = new JTabbedPane();

    DefaultTableModel licenses = new DefaultTableModel(
        new Object[] { etr.licenseName.getText(), etr.name.getText(), etr.validTo.getText() }, 0);
    // A null iterator from the licence manager leaves the table empty.
    for (Iterator<LicenseEntry> it = appSvc.getLicenseManager().getLicenses(); it != null && it.hasNext();) {
      LicenseEntry le = it.next();
      licenses.addRow(new Object[] { le.key, le.name, le.expires });
    }
    JPanel licensePanel = new JPanel(new BorderLayout());
    licensePanel.add(new JScrollPane(new JTable(licenses)), BorderLayout.CENTER);
    JPanel extPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    // Prefilled with the stored path of the external licence file.
    final JTextField tfLicense = new JTextField(appSvc.getProperty(EdifactEditor_Model.userLicenseName), 30);
    JButton select = new JButton("...");
    select.setToolTipText(etr.externalLicenseSelectTooltip.getText());
    select.addActionListener(e -> {
      File f = EdifactEditor_Model.selectUserLicenseFile(appSvc);
      if (f != null)
        tfLicense.setText(f.getAbsolutePath());
    });
    JButton importLicense = new JButton(etr.externalLicenseImport.getText());
    importLicense.setToolTipText(etr.externalLicenseImportTooltip.getText());
    importLicense.addActionListener(e -> {
      File f = new File(tfLicense.getText());
      // Only an existing file is imported, and success is confirmed with an info message.
      if (f.isFile() && EdifactEditor_Model.importUserLicenseFile(appSvc, f, false))
        appSvc.getMessageViewer().showInfo(etr.install.getText() + ": " + f.getName());
    });
    extPanel.add(new JLabel(etr.externalLicense.getText()));
    extPanel.add(tfLicense);
    extPanel.add(select);
    extPanel.add(importLicense);
    licensePanel.add(extPanel, BorderLayout.SOUTH);
    tabs.addTab(etr.licenses.getText(), licensePanel);

    DefaultTableModel versions = new DefaultTableModel(new Object[] { etr.name.getText(),
        etr.dateTime.getText(), etr.version.getText(), etr.description.getText() }, 0);
    // The editor itself comes first, with its revision and module name.
    versions.addRow(new Object[] { "EDIFACT-Editor", null, Version.getRevision(), etr.moduleName.getText() });
    try {
      for (VersionEntry ve : ListVersions.getVersions(appSvc))
        versions.addRow(new Object[] { ve.path, ve.date,
            ve.manifestVersion != null ? ve.manifestVersion : ve.logVersion, ve.description });
    } catch (Exception e) {
      // A failing version listing is logged, and the dialog still opens with the rows it has.
      appSvc.getProtocol().printError(e);
    }
    tabs.addTab(etr.versions.getText(), new JScrollPane(new JTable(versions)));

    DefaultTableModel converters = new DefaultTableModel(new Object[] { etr.type.getText(), etr.name.getText() }, 0);
    // Import converters are listed by their file filter description, export converters by their
    // short name.
    for (Iterator<I_ImportFilter> it = model.getImportFilters(); it.hasNext();)
      converters.addRow(new Object[] { "Import", it.next().getFileFilter().getDescription() });
    for (I_ExportFilter f : model.getAllExportFilters())
      converters.addRow(new Object[] { "Export", f.getShortName(appSvc) });
    tabs.addTab(etr.dataConverters.getText(), new JScrollPane(new JTable(converters)));

    dialog.getContentPane().setLayout(new BorderLayout());
    dialog.getContentPane().add(tabs, BorderLayout.CENTER);
    JButton close = new JButton(etr.buttonClose.getText());
    // Disposing ends the modal dialog and returns control to the caller.
    close.addActionListener(e -> dialog.dispose());
    JPanel buttons = new JPanel();
    buttons.add(close);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    appSvc.centerDialog(dialog);
    dialog.setVisible(true);
  }
}
