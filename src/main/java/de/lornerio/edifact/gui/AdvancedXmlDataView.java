/*
 * Builds an abstract Swing form that edits the attributes of one XML element, with one
 * GridBagLayout row per non-internal field spec, and can show a list of field-requirement rules
 * above the rows in a split pane. setXmlData loads every row from the element, switches the
 * message version (which refreshes labels, value lists and the rule list) and re-evaluates rule
 * conditions when the enclosing EDIFACT root changes. Selected rules are resolved into a map from
 * field name to FieldReqInfo, which each FieldInfo reads to colour its requirement label. Edits go
 * back to the element on focus loss, on combo selection and in saveData. Subclasses supply the
 * message version for an element.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec_Version;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldStore;
import de.lornerio.edifact.message_def.fieldreq.FieldReqRule;
import de.lornerio.edifact.message_def.fieldreq.RuleField;
import de.lornerio.edifact.message_def.fieldreq.UnresolvableConditionException;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;
import de.lornerio.xml.tree.I_XmlDataView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AdvancedXmlDataView extends AbstractXmlDataView implements I_SelfScrollable_DataView, I_XmlDataView, I_ElementRenderer {
  private static final Logger logger = LoggerFactory.getLogger(AdvancedXmlDataView.class);

  /**
   * Rows in creation order; setXmlData, saveData and version changes walk this list, while
   * updateReqRules walks the same FieldInfo objects through fieldMap.
   */
  private final Collection<FieldInfo> fieldInfos = new ArrayList<FieldInfo>(24);
  /**
   * Ordnet jeder angezeigten Feldspezifikation ihre Feldanzeige zu.
   */
  protected final Map<EDIFACT_FieldSpec, FieldInfo> fieldMap = new HashMap<EDIFACT_FieldSpec, FieldInfo>();
  /**
   * Created ticked; it is enabled only while the rule list is expanded, and ticking it
   * re-evaluates the rule conditions against the current data.
   */
  private final JCheckBox checkboxAutoApplyRules;

  private final JSplitPane splitPaneRulesData = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
  /**
   * Divider position restored when the rule list reappears; -1 means it has not been computed yet,
   * and collapsing the list stores the user's last position here.
   */
  private int expandedSplitDividerLocation = -1;
  /**
   * Gibt an, ob Anwendungsregeln für Pflichtfelder überhaupt angewendet werden.<br />
   * Diese Variable wird vom Konstruktor in Abhängigkeit von <code>reqFieldsEnabled</code> gesetzt.
   */
  private final boolean reqFieldsEnabled;

  protected final EDIFACT_MessageVersion defaultMessageVersion;
  private final RuleListModel ruleListModel;
  private final JList ruleList;
  /**
   * Supplies the requirement rules for a message version; read on each version change.
   */
  protected final I_EDIFACT_FieldStore fieldStore;



  /**
   * Grid columns of a field row: id, requirement, name, then six input columns used by list fields
   * for summary, input and four buttons.
   */
  private static final int GRIDX_IDLABEL     = 0;
  private static final int GRIDX_REQLABEL    = 1;
  private static final int GRIDX_NAMELABEL   = 2;
  private static final int GRIDX_INPUT       = 3;
  private static final int GRIDX_INPUT2      = 4;
  private static final int GRIDX_INPUT3      = 5;
  private static final int GRIDX_INPUT4      = 6;
  private static final int GRIDX_INPUT5      = 7;
  private static final int GRIDX_INPUT6      = 8;
  /**
   * Non-list inputs span all six input columns (3 to 8), so they line up with the full width of a
   * list row.
   */
  private static final int GRIDWIDTH_INPUT   = 6;

  private final JPanel dataPanel = new JPanel(new GridBagLayout());
  /**
   * Next free grid row, shared by the constructor and addField so both append rows below each
   * other.
   */
  private int layoutRow = 0;
  /**
   * Optional enclosing view; when it has a rule selected, that index is copied instead of
   * evaluating rule conditions here.
   */
  private AdvancedXmlDataView parent;

  protected void setParent(AdvancedXmlDataView parent) {
    this.parent = parent;
  }

  /**
   * Returns the parent's selected rule index, or -1 when there is no parent, the parent shows no
   * rule list, or nothing is selected there.
   */
  protected int getRuleIndexFromParent() {
    if ( parent != null && parent.ruleList != null ) {
      return parent.ruleList.getSelectedIndex();
    }
    return -1;
  }

  /**
   * With requirement rules enabled, the rule list and the data rows share a vertical split pane
   * under a button bar; otherwise the rows fill the centre alone.
   */
  protected AdvancedXmlDataView(
    EDIFACT_TextResources etr,
    I_ApplicationService pAppSrv,
    EDIFACT_FieldSpec[] fieldSpecs,
    String xmlElementName,
    String label,
    boolean reqFieldsEnabled,
    Container pTopDownFormContainer,
    EDIFACT_MessageVersion defaultMessageVersion,
    I_EDIFACT_FieldStore fieldStore
  ) {
    super(pAppSrv, xmlElementName, label, new BorderLayout(), pTopDownFormContainer,etr);

    checkboxAutoApplyRules = new JCheckBox(etr.autoApplyRules.getText(),true);

    this.defaultMessageVersion = defaultMessageVersion;
    this.fieldStore = fieldStore;
    this.reqFieldsEnabled = reqFieldsEnabled;
    if (reqFieldsEnabled) {
      ruleListModel = new RuleListModel();
      ruleList = new JList(ruleListModel);
      // The same RuleListModel object serves as data model and selection model, so
      // updateSelectedRules can change the selection through its own superclass methods.
      ruleList.setSelectionModel(ruleListModel);
      ruleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      ruleList.setVisibleRowCount(4);
      ruleListModel.addListSelectionListener(
        new ListSelectionListener() {
          public void valueChanged(ListSelectionEvent e) {
            // Adjusting events are skipped, so a batch of selection changes wrapped in
            // setValueIsAdjusting leads to a single recomputation once adjusting ends.
            if (!e.getValueIsAdjusting()) {
              // Passing false recomputes requirements from the current selection only, so a rule
              // picked by hand is not overwritten by condition evaluation.
              AdvancedXmlDataView.this.updateReqRules(false);
            }
          }
        }
      );

      splitPaneRulesData.setTopComponent(new JScrollPane(ruleList));
      splitPaneRulesData.setBottomComponent(new JScrollPane(dataPanel));
      splitPaneRulesData.setResizeWeight(0);
      splitPaneRulesData.setOneTouchExpandable(true);
      topDownFormContainer.add(splitPaneRulesData,BorderLayout.CENTER);
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT)); 
      topDownFormContainer.add(buttonPanel,BorderLayout.NORTH);
      if ( reqFieldsEnabled ) {
        buttonPanel.add(checkboxAutoApplyRules);
      }
    } else {
      ruleListModel = null;
      ruleList = null;
      topDownFormContainer.add(new JScrollPane(dataPanel),BorderLayout.CENTER);
    }

    // Internal specs get no widgets, so they are never loaded, shown or saved by this view;
    // visible rows are numbered 0, 1, 2, ... in spec order.
    for (int i=0;i<fieldSpecs.length;i++) {
      if (!fieldSpecs[i].isInternal) {
        FieldInfo fi = new FieldInfo(etr, fieldSpecs[i], this);
        fieldMap.put(fieldSpecs[i],fi);
        fieldInfos.add(fi);
        fi.addToContainer(dataPanel,layoutRow++);
      }
    }
    // Invisible filler with vertical weight 1.0 takes the spare height so rows stay at the top;
    // placing it 100 rows further down leaves room for rows appended later by addField (for 5
    // fields the filler sits at row 105 and addField uses rows 5, 6, ...).
    dataPanel.add(new JLabel(),new GridBagConstraints(0,layoutRow+100,GRIDWIDTH_INPUT,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
    // Only ticking triggers re-evaluation; unticking leaves the current rule selection and
    // requirement labels as they are.
    checkboxAutoApplyRules.addItemListener(
      new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          if (checkboxAutoApplyRules.isSelected()) {
            updateReqRules(true);
          }
        }
      }
    );
  }

  /**
   * Appends a simple label/input pair on the next free row, with the input spanning the same six
   * columns as a non-list field; it stays above the filler only while fewer than 100 rows are
   * appended.
   */
  protected AbstractXmlDataView.FieldItem addField(AbstractXmlDataView.FieldItem fi) {
    dataPanel.add(fi.label,new GridBagConstraints(GRIDX_NAMELABEL,layoutRow,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(5,5,0,0),0,0));
    dataPanel.add(
      fi.getInputComponent(),
      new GridBagConstraints(GRIDX_INPUT,layoutRow,GRIDWIDTH_INPUT,1,0.8,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(5,5,0,5),0,0)
    );
    layoutRow++;
    return fi;
  }

  /**
   * Gathers all rule fields of the selected rules that share one name; the first one found decides
   * the requirement shown, later ones only add notes.
   */
  private static class FieldReqInfo {
    final RuleField mainField;
    final Collection<RuleField> additionalFields = new ArrayList<RuleField>(2);
    private String tooltip = null; 
    private final EDIFACT_MessageVersion ver;

    FieldReqInfo(RuleField field,EDIFACT_MessageVersion ver) {
      this.ver = ver;
      mainField = field;
      // The tooltip starts as the main field's note for the version and may be null.
      tooltip = field.getNote(ver);
    }

    /**
     * Null or empty text is ignored; entries are joined with newlines, which _updateFieldReq later
     * turns into HTML line breaks.
     */
    void appendTooltip(String text) {
      if ( text != null && text.length() > 0 ) {
        if ( tooltip != null && tooltip.length() > 0 ) {
          tooltip += "\n" + text;
        } else {
          tooltip = text;
        }
      }
    }

    String getTooltip() {
      return tooltip;
    }

    /**
     * Every further field is kept, but its note reaches the tooltip only if its requirement
     * differs from the main field: main MUSS with note "A" plus a KANN field with note "B" gives
     * "A\nKANN: B".
     */
    void add(RuleField field) {
      additionalFields.add(field);
      if ( field.req != mainField.req ) {
        String note = field.getNote(ver);
        if ( note != null ) {
          appendTooltip(field.req + ":" + " " + note);
        }  
      }
    }
  }

  /**
   * Sorted map from rule field name to its merged requirement; cleared and refilled on each
   * updateReqRules, and the same instance is handed to every FieldInfo, which keeps a reference to
   * it.
   */
  private final Map<String,FieldReqInfo> reqsByFieldId = new TreeMap<String,FieldReqInfo>();  

  /**
   * Re-evaluates rule conditions only when the auto-apply box is ticked.
   */
  void updateReqRules() {
    updateReqRules(checkboxAutoApplyRules.isSelected());
  }

  /**
   * Returns elem itself when it is a direct child of the EDIFACT root, its parent when it is a
   * grandchild, otherwise null; elem must have a parent.
   */
  protected Element getMsgElementFor(Element elem) {
    Element parent = elem.getParent(); 
    if ( parent instanceof EDIFACT ) {
      return elem;
    } else if ( parent.getParent() instanceof EDIFACT ) {
      return parent;
    } else {
      return null;
    }
  }

  /**
   * Finds the message element up to three levels below the EDIFACT root, then returns its
   * getSubElementAt(0, 0) when getSubElementCount() and getSubElementCount(0) are positive,
   * otherwise null; elem must have a parent.
   */
  protected Element getRecElementFor(Element elem) {
    Element msgElem = null;
    Element parent = elem.getParent(); 
    if ( parent instanceof EDIFACT ) {
      msgElem = elem;
    } else if ( parent.getParent() instanceof EDIFACT ) {
      msgElem = parent;
    } else {
      Element grandParent = parent.getParent();
      if ( grandParent != null && grandParent.getParent() instanceof EDIFACT ) {
         msgElem = grandParent;
      }
    }
    if ( msgElem != null && msgElem.getSubElementCount() > 0 && msgElem.getSubElementCount(0) > 0 ) {
      return msgElem.getSubElementAt(0, 0);
    } else {
      return null;
    }
  }

  /**
   * Rebuilds reqsByFieldId from the selected rules and pushes it to every row; does nothing
   * without rule support, and with no current data the map is emptied but the rows keep their old
   * labels.
   */
  void updateReqRules(boolean updateSelection) {
    if ( !reqFieldsEnabled ) {
      return;
    }
    reqsByFieldId.clear();
    try {  
      if ( currentData != null ) {
        Element umdElem = getMsgElementFor(currentData);
        Element recElem = getRecElementFor(currentData);
        if ( updateSelection ) {
          // Re-evaluating may change the selection; the listener then already recomputes once, and
          // the pass below repeats it with the final selection.
          ruleListModel.updateSelectedRules(umdElem,recElem);
        }
        
        // Local copy so the loop keeps one version even if currentVer is replaced meanwhile.
        EDIFACT_MessageVersion lVer = currentVer;
        if ( lVer != null ) {
          Iterator<FieldReqRule> itRule = ruleListModel.getSelectedRules();
          while ( itRule.hasNext() ) {
            FieldReqRule rule = itRule.next();
            try {
              Collection<RuleField> fields = rule.getFields(umdElem,recElem,lVer);
              if ( fields != null ) {
                Iterator<RuleField> itField = fields.iterator();
                while ( itField.hasNext() ) {
                  RuleField field = itField.next();
                  // The first rule mentioning a field name creates its entry; later rules only add
                  // to it, so rule order decides which requirement is shown.
                  FieldReqInfo fri = reqsByFieldId.get(field.name);
                  if ( fri != null ) {
                    fri.add(field);
                  } else {
                    reqsByFieldId.put(field.name,new FieldReqInfo(field,lVer));
                  }
                }
              }
            } catch (UnresolvableConditionException e) {
            }
          }
        }
        // Every row gets the map, including rows no longer named by any rule, so their labels are
        // cleared.
        Iterator<FieldInfo> itFields = fieldMap.values().iterator();
        while ( itFields.hasNext() ) {
          itFields.next().updateFieldReq(reqsByFieldId);
        }
        // Requirement texts change label widths, so the form is laid out again.
        getRootComponent().validate();
      }
    } catch (XMLException e) {
      appSrv.getProtocol().printError("Fehler bei Anwendung von Anwendungsregeln",e);
    }
  }

  /**
   * Version the rows and rule list are set up for; compared by reference.
   */
  private EDIFACT_MessageVersion currentVer = null;
  
  /**
   * Acts only when the version object changes: each row updates labels and value lists, then the
   * rule list is reloaded for that version.
   */
  protected void setFormatVersion(EDIFACT_MessageVersion ver) {
    if ( currentVer != ver ) {
    
      Iterator<FieldInfo> it = fieldInfos.iterator();
      while ( it.hasNext() ) {
        FieldInfo fi = it.next();
        fi.setVersion(ver);
      }
      currentVer = ver;
      if ( reqFieldsEnabled && ruleListModel!=null) {
        ruleListModel.updateRules(fieldStore.getReqRules(currentVer));
      }
    }
  }
  
  /**
   * Same steps as setFormatVersion, but returns true only when the rule list was reloaded, so
   * setXmlData knows its rule selection has already been redone.
   */
  private boolean _setFormatVersion(EDIFACT_MessageVersion ver) {
    if ( currentVer != ver ) {
    
      Iterator<FieldInfo> it = fieldInfos.iterator();
      while ( it.hasNext() ) {
        FieldInfo fi = it.next();
        fi.setVersion(ver);
      }
      currentVer = ver;
      if ( reqFieldsEnabled && ruleListModel!=null) {
        ruleListModel.updateRules(fieldStore.getReqRules(currentVer));
        return true;
      }  
    }
    return false;
  }
  

  /**
   * The arguments must be an Element and an ElementTreeModel; other types fail the casts.
   */
  public void setData(Object data, TreeModel treeModel) {
    setXmlData((Element)data, (ElementTreeModel)treeModel);
  }

  private Element currentData = null;
  /**
   * Key of the EDIFACT root last shown (UNB reference followed by file name); a change means the
   * user moved to another interchange.
   */
  private String currentId = null;

  /**
   * currentData is set before the version switch because reloading the rules reads it to evaluate
   * conditions against the new element.
   */
  public void setXmlData(Element data, ElementTreeModel treeModel) {
    currentData = data;
    boolean ruleAlreadySet = _setFormatVersion(getFormatVersion(data));
    Iterator<FieldInfo> it = fieldInfos.iterator();
    while (it.hasNext()) {
      try {
        // Each row is loaded on its own; a failing row is logged and the others still get their
        // values.
        it.next().xml2Value(data);
      } catch (Throwable t) {
        logger.error(null, t);
      }
    }
    super.setXmlData(data,treeModel);
    if ( reqFieldsEnabled && ruleList != null) {
      // When the version switch did not reload the rules, selection is redone only on moving to
      // another EDIFACT root, so a manual choice survives within the same interchange.
      if ( !ruleAlreadySet ) {
        boolean updateReqRules = checkForRenewReqfields(data);
        if (updateReqRules) {
          // Clearing first lets the condition walk in updateSelectedRules pick the first matching
          // rule.
          ruleList.clearSelection();
          updateReqRules(true);
        }
      }
      int i = ruleList.getSelectedIndex();
      if ( i < 0 ) {
        i = getRuleIndexFromParent();
        // An empty local selection is filled from the parent view; only a parent index of 0 or
        // above is copied.
        if ( i >= 0 ) {
          ruleList.setSelectedIndex(i);
          ruleList.ensureIndexIsVisible(i);
        }
      }
    }    
  }

  /**
   * Returns true for the first element of a new EDIFACT root; null data resets the key so the next
   * element counts as new, and data without an EDIFACT ancestor keeps the key and returns false.
   */
  private boolean checkForRenewReqfields(Element data) {
    if ( data == null ) {
      currentId = null;
      return false;
    }
    Element ancestor;
    // Empty loop body: it stops at the first EDIFACT ancestor or at null.
    for (ancestor=data.getParent();!(ancestor instanceof EDIFACT) && ancestor!=null;ancestor=ancestor.getParent());

    if ( ancestor instanceof EDIFACT ) {
      EDIFACT e = (EDIFACT)ancestor;
      String unbref = e.getAtt_UNB_REF();
      String dateiname = e.getAtt_DATEINAME();
      // Plain string concatenation, so a null part appears as the text "null" in the key.
      String id = unbref + dateiname;
      if ( currentId == null || !currentId.equals(id) ) {
        currentId = id;
        return true;
      }
    }
    return false;
  }

  public I_ElementRenderer getRenderer() {
    return this;
  }

  /**
   * Tree nodes rendered by this view get no icon.
   */
  public Icon getIcon(Element targetElem) {
    return null;
  }

  /**
   * Fragt die anzuwendende Nachrichtenversion aus einem Element ab
   * @param data Element mit Versionsinformation
   * @return Version
   */
  protected abstract EDIFACT_MessageVersion getFormatVersion(Element data);

  /**
   * Ermittelt die Nachrichtenversion zu einer Versionsangabe; ohne eigene Umsetzung gilt die
   * Standardversion.
   * @param versionString Versionsangabe
   * @return Version
   */
  protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException {
    // Subclasses that parse version strings override this; the default ignores the string.
    return defaultMessageVersion;
  }

  /**
   * Ermittelt die Nachrichtenversion zu Versionsangabe und BGM-Typ; ohne eigene Umsetzung zählt
   * nur die Versionsangabe.
   * @param versionString Versionsangabe
   * @param bgmType BGM-Typ
   * @return Version
   */
  protected EDIFACT_MessageVersion getFormatVersion(String versionString, String bgmType) throws EdifactException {
    return getFormatVersion(versionString);
  }

  /**
   * One object is both the list of rules shown in the JList and its single-selection model, so
   * data and selection stay in step when the rule array is replaced.
   */
  private class RuleListModel extends DefaultListSelectionModel  implements ListModel,ListSelectionModel {
    private static final long serialVersionUID = 1L;
    private Collection<ListDataListener> listDataListeners = new ArrayList<ListDataListener>(2); 
    /**
     * Null when the current version has no rules; getSize then reports 0.
     */
    private FieldReqRule[] rules = null;

    /**
     * A non-empty collection replaces the rules, expands the list and, when data is loaded,
     * selects by condition; null or empty collapses the list and notifies listeners only if rules
     * were shown before.
     */
    void updateRules(Collection<FieldReqRule> rules) {
      if ( rules != null && !rules.isEmpty() ) {
        this.rules = rules.toArray(new FieldReqRule[rules.size()]);
        fireDataChanged();
        if ( currentData != null ) {
          Element umdElem = getMsgElementFor(currentData);
          Element recElem = getRecElementFor(currentData);
          // Expanding also clears the old selection, so updateSelectedRules starts from an empty
          // selection.
          showHideRules(true);
          updateSelectedRules(umdElem,recElem);
        } else {
          showHideRules(false);
        }
      } else {
        if ( this.rules != null ) {
          this.rules = null;
          fireDataChanged();
        }
        showHideRules(false);
      }
    }

    private void showHideRules(boolean show) {
      if ( show ) {
        if ( expandedSplitDividerLocation <= 0 ) {
          // On first expansion the divider goes below the list's preferred height for its four
          // visible rows plus half the divider: a 72-pixel viewport and a 10-pixel divider give
          // 77.
          expandedSplitDividerLocation = ruleList.getPreferredScrollableViewportSize().height + splitPaneRulesData.getDividerSize() / 2;
        }
        splitPaneRulesData.setDividerLocation(expandedSplitDividerLocation);
        checkboxAutoApplyRules.setEnabled(true);
      } else {
        // Positions of 0 or 1 count as collapsed and are not remembered, so re-expanding restores
        // the last real size.
        int prevDividerLocation = splitPaneRulesData.getDividerLocation();
        if ( prevDividerLocation > 1 ) {
          expandedSplitDividerLocation = prevDividerLocation;
        }
        splitPaneRulesData.setDividerLocation(0);
        checkboxAutoApplyRules.setEnabled(false);
      }
      // Clearing fires the selection listener, which recomputes requirements with no rules
      // selected and so blanks every requirement label.
      if ( ruleList != null ) {
        ListSelectionModel sm = ruleList.getSelectionModel();
        if ( sm != null && !sm.isSelectionEmpty() ) {
          ruleList.clearSelection();
        }
      }
    }

    /**
     * Needs rules, a version and a record element; a parent selection is copied as is, otherwise
     * conditions are walked in order and the first rule whose match differs from its selection
     * state becomes the only selection.
     */
    void updateSelectedRules(Element umdElem, Element recElem) {
      FieldReqRule[] rules = this.rules;
      EDIFACT_MessageVersion ver = currentVer;
      if ( rules != null && currentVer != null && recElem != null ) {
        try {
          // Batches the selection changes; the final setValueIsAdjusting(false) emits one
          // non-adjusting event, which triggers a single requirement update.
          setValueIsAdjusting(true);
          int ruleIndexFromParent = getRuleIndexFromParent();
          if ( ruleIndexFromParent <= -1 ) {
            for (int i=0;i<rules.length;i++) {
              FieldReqRule rule = rules[i];
              boolean selected = false;
              try {
                // With nothing selected and only rule 2 of rules 0 to 2 matching, indexes 0 and 1
                // agree with their state and the walk selects rule 2; an unresolvable condition
                // counts as no match.
                selected = rule.matchCondition(umdElem,recElem,ver);
              } catch (UnresolvableConditionException e) {
              }
              if (selected != isSelectedIndex(i)) {
                super.setSelectionInterval(i, i);
                break;
              }
            }
          } else {
            super.setSelectionInterval(ruleIndexFromParent, ruleIndexFromParent);
          }
          
          setValueIsAdjusting(false);
          int selection = getMinSelectionIndex();  
          if ( selection >= 0 ) { 
            ruleList.ensureIndexIsVisible(selection);
          }
        } catch (XMLException e) {
          // Adjusting is reset on failure too, otherwise later selection events would stay flagged
          // as adjusting and be ignored by the listener.
          setValueIsAdjusting(false);
          appSrv.getProtocol().printError("Fehler bei Überprüfung von Anwendungsregeln",e);
        }
      }
    }

    /**
     * Returns a snapshot of the selected rules in list order; empty when there are no rules.
     */
    Iterator<FieldReqRule> getSelectedRules() {
      Collection<FieldReqRule> retC = new ArrayList<FieldReqRule>(1);
      FieldReqRule[] rules = this.rules;
      if ( rules != null ) {
        for (int i=0;i<rules.length;i++) {
          if (isSelectedIndex(i)) {
            retC.add(rules[i]);
          }
        }
      }
      return retC.iterator();
    }

    public void addListDataListener(ListDataListener l) {
      listDataListeners.add(l);
    }

    public void removeListDataListener(ListDataListener l) {
      listDataListeners.remove(l);
    }

    void fireDataChanged() {
      if ( !listDataListeners.isEmpty() ) {
        // The interval is always 0 to size-1; right after the rules are cleared it is 0 to -1.
        ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED,0,getSize()-1);
        Iterator<ListDataListener> it = listDataListeners.iterator();
        while ( it.hasNext() ) {
          (it.next()).contentsChanged(e);
        }
      }
    }

    /**
     * Out-of-range indexes and a missing rule array yield null instead of an exception.
     */
    public Object getElementAt(int index) {
      FieldReqRule[] rules = this.rules;
      if (rules!=null && index>=0 && index < rules.length) {
        return rules[index];
      } else {
        return null;
      }
    }

    public int getSize() {
      FieldReqRule[] rules = this.rules;
      return rules!=null ? rules.length : 0;
    }
  }

  /**
   * Writes every row into the current element before the superclass saves; a row that fails is
   * logged and the rest are still written.
   */
  protected void saveData() {
    if (currentXmlData != null) {
      for ( FieldInfo fi : fieldInfos ) {
        try {
          fi.value2Xml(currentXmlData);
        } catch (XMLException e) {
           logger.error(null, e);
        }
      }
    }
    super.saveData();
  }

  /**
   * One form row for a field spec: read-only id, requirement and name fields, an input that is an
   * editable combo when the spec has a value list and a text field otherwise, and for list fields
   * a summary field plus previous, add, remove and next buttons; values holds the list entries and
   * valueIdx the one in the input.
   */
  protected static class FieldInfo {
    final boolean isList;
    final EDIFACT_FieldSpec field;
    final AdvancedXmlDataView parent;
    JComboBox combo = null;
    JTextField tf = null;
    JTextField tfList = null;
    final JComponent inputComponent;

    final JButton prevButton;
    final JButton nextButton;
    final JButton addButton;
    final JButton removeButton;

    /**
     * Always holds at least one slot; non-list fields use only index 0.
     */
    private String[] values = new String[1];
    private int valueIdx = 0;
    private final EDIFACT_TextResources etr;

    public int getValueIdx() {
      return valueIdx;
    }

    /**
     * Grows the array to idx+1 when needed, leaving new slots null (length 1 and idx 3 gives
     * length 4 with slots 1 and 2 null), then shows that entry and refreshes buttons and summary.
     */
    public void setValueAt(int idx, String value) {
      if (values.length < idx + 1) {
        String[] tmp = values;
        values = new String[idx + 1];
        System.arraycopy(tmp, 0, values, 0, tmp.length);
      }
      values[valueIdx = idx] = value;
      setFieldValue(value);
      setupButtonStates();
      updateList();
    }

    /**
     * Name field capped at 100 pixels preferred width; the full name can be scrolled or read from
     * its tooltip.
     */
    private final JTextField nameLabel = new JTextField() {
      public Dimension getPreferredSize() {
        Dimension ret = super.getPreferredSize();
        if ( ret.width > 100 ) {
          ret.width = 100;
        }
        return ret;
      }
    };
    final JTextField idLabel = new JTextField();
    final JTextField reqLabel = new JTextField();

    /**
     * A row is shown only while both this flag and isValidForVersion are true.
     */
    private boolean enabled;
    private Element currentXmlData;
    private Collection<ItemListener> itemListeners;
    private String currentFieldId;

    /**
     * True while setVersion runs; blocks re-entry and stops combo events fired while the value
     * list is rebuilt from writing to the XML.
     */
    private boolean versionSetting;
    private boolean isValidForVersion;
    private Map<String,FieldReqInfo> reqsByFieldId;
    /**
     * Requirement label background for fields without a requirement; replaced by the container
     * background in addToContainer.
     */
    private Color colorN_A;

    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
      _setEnabled(enabled && isValidForVersion);
    }

    /**
     * Hides the whole row rather than greying it out, so fields absent from a version leave no
     * visible row.
     */
    private void _setEnabled(boolean enabled) {
      nameLabel.setEnabled(enabled);
      nameLabel.setVisible(enabled);
      inputComponent.setEnabled(enabled);
      inputComponent.setVisible(enabled);
      idLabel.setVisible(enabled);
      reqLabel.setVisible(enabled);
      if ( prevButton != null ) {
        prevButton.setVisible(enabled);
      }
      if ( nextButton != null ) {
        nextButton.setVisible(enabled);
      }
      if ( addButton != null ) {
        addButton.setVisible(enabled);
      }
      if ( removeButton != null ) {
        removeButton.setVisible(enabled);
      }
      if ( tfList != null ) {
        tfList.setVisible(enabled);
      }
    }

    public String toString() {
      return field.name;
    }

    FieldInfo(EDIFACT_TextResources etr, EDIFACT_FieldSpec field, AdvancedXmlDataView parentView) {
      idLabel.setEditable(false);
      idLabel.setBorder(null);
      idLabel.setHorizontalAlignment(JTextField.RIGHT);

      reqLabel.setEditable(false);
      reqLabel.setBorder(null);
      reqLabel.setHorizontalAlignment(JTextField.LEFT);

      nameLabel.setEditable(false);
      nameLabel.setBorder(null);
      nameLabel.setHorizontalAlignment(JTextField.LEFT);
      nameLabel.setScrollOffset(0);

      enabled = true;
      currentXmlData = null;
      itemListeners = new ArrayList<ItemListener>(2);
      currentFieldId = null;
      versionSetting = false;
      isValidForVersion = false;
      reqsByFieldId = null;
      colorN_A = Color.lightGray;

      this.etr = etr;
      this.field = field;
      this.parent = parentView;
      if (field.hasLOV()) {
        // Preferred width is capped at 200 pixels and minimum width forced to 100, so long entries
        // cannot widen the form and GridBag cannot squeeze the combo to nothing.
        inputComponent = combo = new JComboBox() {
          public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            if ( size.width > 200 ) {
              size.width = 200;
            }
            return size;
          }
          public Dimension getMinimumSize() {
            Dimension ret = super.getMinimumSize();
            ret.width = 100;
            return ret;
          }
        };
        // The custom editor keeps the chosen list entry, so getFieldValue can return its code
        // rather than its display text.
        combo.setEditor(new MyComboBoxEditor());
        combo.setEditable(true);
        combo.setAlignmentX(Component.LEFT_ALIGNMENT);
        combo.addKeyListener(
          new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
              if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
                // Delete clears the selection.
                combo.setSelectedItem(null);
              }
            }
          }
        );
        combo.addItemListener(
          new ItemListener() {
            boolean firing = false;
            public void itemStateChanged(ItemEvent e) {
              // Reacts only to SELECTED events, never during a version change, and not while
              // already forwarding, so a listener that changes the selection cannot recurse.
              if ( !(e.getStateChange() == ItemEvent.SELECTED) || versionSetting || firing ) {
                return;
              }
              if ( currentXmlData != null ) {
                try {
                  // A picked entry goes to the XML at once; write errors are ignored here.
                  value2Xml(currentXmlData);
                } catch (XMLException e1) {
                }
              }
              // Registered item listeners are called only from here, so they hear about combo
              // selections but never about text-field edits.
              if ( !itemListeners.isEmpty() ) {
                firing = true;
                Iterator<ItemListener> it = itemListeners.iterator();
                while ( it.hasNext() ) {
                  try {
                    it.next().itemStateChanged(e);
                  } catch (Throwable e1) {
                  }
                }
                firing = false;
              }
            }
          }
        );
      } else {
        // Same width limits as the combo version: at most 200 pixels preferred, 100 pixels
        // minimum.
        inputComponent = tf = new JTextField() {
          public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            if ( size.width > 200 ) {
              size.width = 200;
            }
            return size;
          }
          public Dimension getMinimumSize() {
            Dimension ret = super.getMinimumSize();
            ret.width = 100;
            return ret;
          }

        };
        tf.addFocusListener(
          new FocusAdapter() {
            public void focusGained(FocusEvent e) {
              tf.selectAll();
              tf.setCaretPosition(0);
            }

            // Typed text is written to the XML when the field loses focus; errors are ignored.
            public void focusLost(FocusEvent e) {
              if (currentXmlData != null) {
                try {
                  value2Xml(currentXmlData);
                } catch (Throwable e1) {
                }
              }
            }
          }
        );
      }

      isList = field.isList();
      if ( isList ) {
        prevButton = new JButton("<");
        prevButton.setToolTipText(etr.prevValue.getText());
        // The buttons do not take focus, so clicking them does not trigger the focus-loss write;
        // the action listener reads the input itself.
        prevButton.setFocusable(false);
        nextButton = new JButton(">");
        nextButton.setToolTipText(etr.nextValue.getText());
        nextButton.setFocusable(false);
        addButton = new JButton("+");
        addButton.setToolTipText(etr.addValue.getText());
        addButton.setFocusable(false);
        removeButton = new JButton("-");
        removeButton.setToolTipText(etr.delValue.getText());
        removeButton.setFocusable(false);

        Insets buttonMargin = new Insets(2, 2, 2, 2);
        prevButton.setMargin(buttonMargin);
        nextButton.setMargin(buttonMargin);
        addButton.setMargin(buttonMargin);
        removeButton.setMargin(buttonMargin);

        // Each button first stores the visible input into the current slot. Add inserts an empty
        // slot after it and moves there: [a,b,c] at index 1 becomes [a,b,null,c] at index 2.
        // Remove drops the current slot and steps back when it was last: [a,b,c] at index 2
        // becomes [a,b] at index 1; a single slot is only cleared. The XML is updated only by the
        // next value2Xml.
        ActionListener buttonsActionListener = new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == prevButton) {
              if (valueIdx > 0) {
                values[valueIdx] = getFieldValue();
                valueIdx--;
              }
            } else if (source == nextButton) {
              if (valueIdx < (values.length - 1)) {
                values[valueIdx] = getFieldValue();
                valueIdx++;
              }
            } else if (source == addButton) {
              values[valueIdx] = getFieldValue();
              String[] tmp = new String[values.length + 1];
              System.arraycopy(values, 0, tmp, 0, valueIdx + 1);
              if (valueIdx < values.length - 1) {
                System.arraycopy(values, valueIdx + 1, tmp, valueIdx + 2, values.length - valueIdx - 1);
              }
              values = tmp;
              valueIdx++;
            } else if (source == removeButton) {
              if (values.length > 1) {
                String[] tmp = new String[values.length - 1];
                if (valueIdx > 0) {
                  System.arraycopy(values, 0, tmp, 0, valueIdx);
                }
                if (valueIdx < values.length - 1) {
                  System.arraycopy(values, valueIdx + 1, tmp, valueIdx, values.length - valueIdx - 1);
                }
                if (valueIdx >= tmp.length) {
                  valueIdx--;
                }
                values = tmp;
              } else {
                values[0] = null;
              }
            }
            setFieldValue(values[valueIdx]);
            setupButtonStates();
            updateList();
          }
        };
        prevButton.addActionListener(buttonsActionListener);
        nextButton.addActionListener(buttonsActionListener);
        addButton.addActionListener(buttonsActionListener);
        removeButton.addActionListener(buttonsActionListener);

        // Read-only summary of all entries, at most 60 pixels wide.
        tfList = new JTextField() {
          public Dimension getPreferredSize() {
            Dimension size = super.getPreferredSize();
            if ( size.width > 60 ) {
              size.width = 60;
            }
            return size;
          }

        };
        tfList.setEditable(false);
      } else {
        prevButton = null;
        nextButton = null;
        addButton = null;
        removeButton = null;
      }
    }

    /**
     * Add and remove stay enabled; only previous and next depend on the position.
     */
    private void setupButtonStates() {
      if ( prevButton != null ) {
        prevButton.setEnabled(valueIdx > 0);
      }
      if ( nextButton != null ) {
        nextButton.setEnabled(valueIdx < (values.length - 1));
      }
    }

    /**
     * Returns typed text, the code of a list entry still shown unchanged in the editor, or null
     * for any other editor item.
     */
    public String getFieldValue() {
      if (combo != null) {
        Object item = combo.getEditor().getItem();
        return item instanceof String ? 
          (String)item         : 
          (item instanceof LovEntry ? ((LovEntry)item).code : null)
        ;
      } else {
        return tf.getText();
      }
    }

    /**
     * Stores the visible input, then writes: lists are joined with the spec's separator, null
     * entries as empty text ([a,null,c] with "," gives "a,,c"); non-list fields write only slot 0
     * to the spec's attribute name.
     */
    void value2Xml(Element elem) throws XMLException {
      values[valueIdx] = getFieldValue();

      if ( isList ) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
          if (i > 0) {
            sb.append(field.listSeparator);
          }
          if (values[i] != null) {
            sb.append(values[i]);
          }
        }
        field.setAtt(elem, sb.toString());
        String value = sb.toString();
        // The joined text is never null; empty text is turned into null only for the summary
        // display.
        if (value != null && value.length() <= 0) {
          value = null;
        }
        tfList.setText(value);
        tfList.setToolTipText(value);
        tfList.setCaretPosition(0);
      } else {
        AbstractXmlDataView.setFieldAtt(elem,field.xmlAttName,values[0]);
      }
    }

    /**
     * Builds the same joined text as value2Xml for the summary only, without touching the XML.
     */
    private void updateList() {
      if (tfList != null) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
          if (i > 0) {
            sb.append(field.listSeparator);
          }
          if (values[i] != null) {
            sb.append(values[i]);
          }
        }
        String value = sb.toString();
        if (value != null && value.length() <= 0) {
          value = null;
        }
        tfList.setText(value);
        tfList.setToolTipText(value);
        tfList.setCaretPosition(0);
      }
    }

    /**
     * For a combo, null becomes empty text and the first list entry whose code or text equals it
     * is selected; with no match the selection is cleared and the raw text put into the editor, so
     * values outside the list stay visible and editable.
     */
    void setFieldValue(String sValue) {
      if (combo != null) {
        if (sValue == null) {
          sValue = "";
        }
        Object selItem = null;
        int count = combo.getItemCount();
        for (int i = 0; i < count && selItem == null; i++) {
          Object item = combo.getItemAt(i);
          if ( item instanceof LovEntry ) {
            if (((LovEntry) item).code.equals(sValue)) {
              selItem = item;
            }
          } else if ( item instanceof String ) {
            if ( item.equals(sValue) ) {
              selItem = item;
            }
          }
        }
        if (selItem == null) {
          combo.setSelectedItem(null);
          combo.getEditor().setItem(sValue);
        } else {
          combo.setSelectedItem(selItem);
        }
      } else {
        tf.setText(sValue);
      }
    }

    /**
     * Editor that keeps the last item set together with its text; while the text is unchanged
     * getItem returns that item (e.g. a LovEntry), once edited it returns the typed String.
     */
    private class MyComboBoxEditor implements ComboBoxEditor {
      private JTextField editorComponent = new JTextField();
      private Object item = null;
      private String itemText = null;

      MyComboBoxEditor() {
        editorComponent.addFocusListener(
          new FocusAdapter() {
            public void focusLost(FocusEvent e) {
              if (FieldInfo.this.currentXmlData != null) {
                try {
                  FieldInfo.this.value2Xml(FieldInfo.this.currentXmlData);
                } catch (Throwable e1) {
                }
              }
            }
          }
        );
      }

      public void addActionListener(ActionListener l) {
        editorComponent.addActionListener(l);
        // A focus-gained handler is added together with each action listener registration.
        editorComponent.addFocusListener(
          new FocusAdapter() {
            public void focusGained(FocusEvent e) {
              editorComponent.selectAll();
              editorComponent.setCaretPosition(0);
            }
          }
        );
      }

      public Component getEditorComponent() {
        return editorComponent;
      }

      public Object getItem() {
        String text = editorComponent.getText();
        if (text != null) {
          if (itemText != null && text.compareTo(itemText) == 0) {
            return item;
          } else {
            return text;
          }
        } else {
          return text;
        }
      }

      public void removeActionListener(ActionListener l) {
        editorComponent.removeActionListener(l);
      }

      public void selectAll() {
        editorComponent.selectAll();
      }

      public void setItem(Object item) {
        // The item is kept and its toString shown, so a LovEntry appears as its display text while
        // its code stays reachable.
        itemText = ((this.item = item) != null ? item.toString() : null);
        editorComponent.setText(itemText);
        editorComponent.setCaretPosition(0);
      }
    }

    /**
     * Remembers the element as the write target for later edits. A list field reads all entries,
     * keeps one empty slot when there are none and shows the first; a non-list field reads slot 0
     * from the attribute.
     */
    void xml2Value(Element elem) throws XMLException {
      this.currentXmlData = elem;
      if (isList) {
        Collection<String> listValues = new ArrayList<String>();
        Iterator<String> it = field.getListAtt(elem);
        while (it.hasNext()) {
          listValues.add(it.next());
        }
        if (listValues.isEmpty()) {
          values = new String[1];
        } else {
          values = listValues.toArray(new String[listValues.size()]);
        }
        valueIdx = 0;
        setupButtonStates();
      } else {
        values[0] = AbstractXmlDataView.getFieldAtt(elem,field.xmlAttName);
      }
      setFieldValue(values[valueIdx]);
      updateList();
    }

    /**
     * A list row places summary, input, previous, add, remove and next in columns 3 to 8; a
     * non-list input spans those six columns alone.
     */
    void addToContainer(Container c,int gridRow) {
      c.add(
        idLabel,
        new GridBagConstraints(GRIDX_IDLABEL, gridRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0)
      );
      c.add(
        reqLabel,
        new GridBagConstraints(GRIDX_REQLABEL, gridRow, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0)
      );
      c.add(
        nameLabel,
        new GridBagConstraints(GRIDX_NAMELABEL, gridRow, 1, 1, 0.5, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 0), 0, 0)
      );
      if ( isList ) {
        c.add(
          tfList,
          new GridBagConstraints(GRIDX_INPUT, gridRow, 1, 1, 0.2, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0)
        );
        c.add(
          inputComponent,
          new GridBagConstraints(GRIDX_INPUT2, gridRow, 1, 1, 0.6, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 0, 5), 0, 0)
        );
        c.add(
          prevButton,
          new GridBagConstraints(GRIDX_INPUT3, gridRow, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0)
        );
        c.add(
          addButton,
          new GridBagConstraints(GRIDX_INPUT4, gridRow, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0)
        );
        c.add(
          removeButton,
          new GridBagConstraints(GRIDX_INPUT5, gridRow, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 2, 0, 0), 0, 0)
        );
        c.add(
          nextButton,
          new GridBagConstraints(GRIDX_INPUT6, gridRow, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 2, 0, 5), 0, 0)
        );
      } else {
        c.add(
          inputComponent,
          new GridBagConstraints(GRIDX_INPUT, gridRow, GRIDWIDTH_INPUT, 1, 0.7, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0)
        );
      }
      // Taken after the row is added, so a field without requirement shows the panel's own
      // background.
      colorN_A = c.getBackground();
    }

    public void addItemListener(ItemListener l) {
      itemListeners.add(l);
    }

    /**
     * Looks up the spec for this version; none means the field is hidden. Sets the id and name
     * texts, a "specId - name" tooltip (with date patterns for date fields), rebuilds the value
     * list keeping the current value, and refreshes the requirement label for the new spec id.
     */
    void setVersion(EDIFACT_MessageVersion ver) {
      if ( !versionSetting) {
        try {
          versionSetting = true;
          EDIFACT_FieldSpec_Version fieldVersion = field.getVersion(ver);
          String tooltip = null;
          if ( isValidForVersion = (fieldVersion != null) ) {
            tooltip = field.getName();
            if ( fieldVersion.specId != null && fieldVersion.specId.length() > 0 ) {
              tooltip = fieldVersion.specId + " - " + tooltip;
            }
          }
          _setEnabled(enabled && isValidForVersion);
          nameLabel.setToolTipText(tooltip);
          nameLabel.setText(field.getName());
          nameLabel.setCaretPosition(0);
          // The version's spec id is the key matched against rule field names in _updateFieldReq.
          currentFieldId = fieldVersion != null ? fieldVersion.specId : null;
          idLabel.setText(fieldVersion != null ? fieldVersion.getIdLabel() : null);
          idLabel.setCaretPosition(0);
          try {
            if (field.getType() == Xml2DbAssignment.TYPE.Date) {
              tooltip = tooltip + " - " + field.getDatePattern();
              if (field.datePattern2 != null) {
                tooltip = tooltip + " / " + field.datePattern2;
              }
            }
          } catch (Throwable t) {
            t.printStackTrace();
          }
          inputComponent.setToolTipText(tooltip);
          if ( combo != null ) {
            // The value is read before the list is emptied and restored afterwards; versionSetting
            // keeps the rebuild's item events from writing to the XML.
            String value = getFieldValue();
            combo.removeAllItems();
            if ( fieldVersion != null ) {
              Iterator<LovEntry> lov = fieldVersion.getLOV();
              if (lov != null) {
                while (lov.hasNext()) {
                  combo.addItem(lov.next());
                }
              }
            }
            setFieldValue(value); 
          }
          _updateFieldReq();
        } finally {
          versionSetting = false;
        }
      }
    }
    
    /**
     * Keeps a reference to the shared map, so later setVersion calls also see its current
     * contents.
     */
    void updateFieldReq(Map<String,FieldReqInfo> reqsByFieldId) {
      this.reqsByFieldId = reqsByFieldId;
      _updateFieldReq();
    }
    
    /**
     * Without a map or spec id, or without an entry for the id, the label is blanked with the
     * stored background; otherwise text and colours follow the main field's requirement, and N_A
     * shows an empty transparent label.
     */
    private void _updateFieldReq() {
      if ( reqsByFieldId != null && currentFieldId != null && currentFieldId.length() > 0 ) {
        FieldReqInfo fieldReq = reqsByFieldId.get(currentFieldId);
        if ( fieldReq != null ) {
          switch ( fieldReq.mainField.req) {
            case MUSS:
              reqLabel.setText(etr.required.getText()); 
              reqLabel.setOpaque(true);
              reqLabel.setBackground(Color.RED);
              reqLabel.setForeground(Color.WHITE);
              break;
            case KANN:
              reqLabel.setText(etr.optional.getText());
              reqLabel.setOpaque(true);
              reqLabel.setBackground(Color.ORANGE);
              reqLabel.setForeground(Color.BLACK);
              break;
            case SOLL:
              reqLabel.setText(etr.shouldField.getText());
              reqLabel.setOpaque(true);
              reqLabel.setBackground(Color.YELLOW);
              reqLabel.setForeground(Color.BLACK);
              break;
            case BER:
              reqLabel.setText(etr.berechtigtField.getText());
              reqLabel.setOpaque(true);
              reqLabel.setBackground(Color.GREEN);
              reqLabel.setForeground(Color.BLACK);
              break;
            case VERA:
              reqLabel.setText(etr.verantwortlichField.getText());
              reqLabel.setOpaque(true);
              reqLabel.setBackground(Color.ORANGE);
              reqLabel.setForeground(Color.BLACK);
              break;
            case VERT:
              reqLabel.setText(etr.verteilungField.getText());
              reqLabel.setOpaque(true);
              reqLabel.setBackground(Color.GREEN);
              reqLabel.setForeground(Color.BLACK);
              break;
            case DATA:
              reqLabel.setText(etr.dataField.getText());
              reqLabel.setOpaque(true);
              reqLabel.setBackground(Color.YELLOW);
              reqLabel.setForeground(Color.BLACK);
              break;
            case N_A:
              reqLabel.setText("");
              reqLabel.setBackground(null);
              reqLabel.setOpaque(false);
              break;
            default:
              break;
          }
          String toolTip = fieldReq.getTooltip();
          if ( toolTip != null && toolTip.length() > 0 ) {
            // Newlines become HTML line breaks so each note of a multi-rule tooltip shows on its
            // own line; the " (?)" suffix marks that a note exists.
            reqLabel.setToolTipText("<html>"+toolTip.replace("\n","<br>")+"</html>");
            reqLabel.setText(reqLabel.getText() + " (?)");
          } else {
            reqLabel.setToolTipText(null);
          }
        } else {
          reqLabel.setText(null);
          reqLabel.setToolTipText(null);
          reqLabel.setBackground(colorN_A);
          reqLabel.setOpaque(false);
        }
        // Keeps the start of a long requirement text visible.
        reqLabel.setCaretPosition(0);          
      } else {
        reqLabel.setText(null);
        reqLabel.setToolTipText(null);
        reqLabel.setBackground(colorN_A);
        reqLabel.setOpaque(false);
      }      
    }
  }
}
