/*
 * Provides the tree view for ZAEHLPUNKT elements that sit directly under a REQEST. It labels each
 * element from five attributes in the field store. Its context-menu actions delete the selected
 * element or add a LINIE child, passing "Zeitreihe" to addElem2. Unlike the LINIE view, adding a
 * child passes no initializer, so no dialog opens.
 */
package de.lornerio.ecount.utilts.reqest;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.REQEST;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class REQEST_View_ZAEHLPNKT extends REQEST_View_Base implements I_MatchedXmlDataView {
  /**
   * Holds the same store that is passed to the base constructor; getLabel reads the zpt* attribute
   * fields from it.
   */
  private final REQEST_FieldStore fieldStore;

  public REQEST_View_ZAEHLPNKT(final UTILTS_TextResources tr,
      final REQEST_FieldStore fieldStore, final I_ApplicationService pAppSrv) {
    // The field set is looked up under the key "Zpt".
    super(pAppSrv, fieldStore, fieldStore.getBodyFieldsArray("Zpt"), "ZAEHLPUNKT");
    this.fieldStore = fieldStore;

    this.addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqestZptViewDelZpt.getText()) {
      @Override
      public void action(final Element selectedElement, final JTree tree,
          final TreePath selectedPath, final ElementTreeModel model) {
        REQEST_View_ZAEHLPNKT.this.deleteElem(tree, selectedPath, model);
      }
    });

    this.addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqestZptViewAddLin.getText()) {
      @Override
      public void action(final Element selectedElement, final JTree tree,
          final TreePath selectedPath, final ElementTreeModel model) {
        // Uses the addElem2 form without an initializer, so nothing is filled into the new LINIE
        // here.
        REQEST_View_ZAEHLPNKT.this.addElem2("LINIE", "Zeitreihe", tree, model, selectedElement);
      }
    });
  }

  /**
   * Joins up to five attributes as name=value pairs separated by ';', e.g. "ZrTyp=X;Prc=Y" when
   * only those two are set. An XMLException on one attribute skips only that pair, and an empty
   * result falls back to "Zählpunkt".
   */
  @Override
  public String getLabel(final Element targetElem) {
    final StringBuilder sb = new StringBuilder();

    try {
      this.appendZptBez(sb, "ZrTyp", this.fieldStore.zptType.getAtt(targetElem));
    } catch (@SuppressWarnings("unused") final XMLException e) {
    }

    try {
      this.appendZptBez(sb, "Nkp", this.fieldStore.zptNkpId.getAtt(targetElem));
    } catch (@SuppressWarnings("unused") final XMLException e) {
    }

    try {
      this.appendZptBez(sb, "Prc", this.fieldStore.zptInOut.getAtt(targetElem));
    } catch (@SuppressWarnings("unused") final XMLException e) {
    }

    try {
      this.appendZptBez(sb, "Vtr", this.fieldStore.zptSubVtr.getAtt(targetElem));
    } catch (@SuppressWarnings("unused") final XMLException e) {
    }

    try {
      this.appendZptBez(sb, "Zsh", this.fieldStore.zptZshId.getAtt(targetElem));
    } catch (@SuppressWarnings("unused") final XMLException e) {
    }

    return sb.length() > 0 ? sb.toString() : "Zählpunkt";
  }

  /**
   * Adds ';' only between non-empty pairs, so the label never has a leading or doubled separator.
   */
  private void appendZptBez(final StringBuilder sb, final String name, final String value)
      throws ElementFormatException {
    if (StringTools.isNotNull(value)) {
      if (sb.length() > 0) {
        sb.append(';');
      }
      sb.append(name + "=" + value);
    }
  }

  @Override
  public Class<? extends ECOUNT_Element> getElementType() {
    return ZAEHLPUNKT.class;
  }

  @Override
  public boolean matches(final ECOUNT_Element target) {
    // Requires the direct parent to be a REQEST, one level closer than the grandparent check in
    // the LINIE view.
    return (target instanceof ZAEHLPUNKT) && (target.getParent() instanceof REQEST);
  }
}
