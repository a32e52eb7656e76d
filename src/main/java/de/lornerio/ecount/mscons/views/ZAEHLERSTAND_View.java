/*
 * Supplies the tree label, the delete action and the placement rule for ZAEHLERSTAND elements
 * inside an MSCONS message. matches accepts only the parent chain ZAEHLER, ZAEHLPUNKT, MSCONS, and
 * getLabel builds its text from the type, the EDIS_KENNZ attribute and the element value.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ZAEHLERSTAND_View extends Base_View implements I_MatchedXmlDataView
  {
    private final MSCONS_TextResources mtr;
    
    public ZAEHLERSTAND_View(I_ApplicationService appSrv, MSCONS_FieldStore fieldStore, final MSCONS_TextResources mtr)
      {
        super(appSrv, fieldStore, fieldStore.getBodyFieldsArray("Zaehlerstand"), "ZAEHLERSTAND");
        this.mtr = mtr;
        addContextMenuItem(new AbstractXmlActionMenuItem(mtr.deleteMeterRegisterReading.getText())
          {
            @Override
            public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
              {
                // Deletes directly through the tree model. Unlike the ZAEHLER delete action, it
                // has no isActive condition.
                model.delete(selectedPath);
              }
          });
      }

    public String getLabel(Element targetElem)
      {
        // Starts from the generic label. A TYP_BRW_ZZA of BRW or ZZA swaps in another field name,
        // while null, ZST or any other value keeps the generic text. Example: type ZZA, EDIS_KENNZ
        // X and value 42 give that name followed by " X (42)".
        String ret = mtr.meterRegisterReading.getText();
        if (targetElem instanceof ZAEHLERSTAND)
          {
            ZAEHLERSTAND zst = (ZAEHLERSTAND) targetElem;
            String typ = zst.getAtt_TYP_BRW_ZZA();
            if (typ != null && !typ.equals("ZST"))
              {
                if (typ.equals("BRW"))
                  ret = c.zstCalorificValue.getName();
                else if (typ.equals("ZZA"))
                  ret = c.zstStatevalue.getName();
              }
            String obis = zst.getAtt_EDIS_KENNZ();
            if (obis != null)
              ret += " " + obis;
            String value = targetElem.getValue();
            if (value != null)
              ret += " (" + value + ")";
          }
        return ret;
      }

    public Class<? extends ECOUNT_Element> getElementType()
      {
        return ZAEHLERSTAND.class;
      }

    /**
     * Each ancestor must have exactly the expected type. A ZAEHLERSTAND with a different chain of
     * parents is not matched.
     */
    public boolean matches(ECOUNT_Element target)
      {
        if (target instanceof ZAEHLERSTAND)
          {
            Element parent = target.getParent();
            if (parent instanceof ZAEHLER)
              {
                parent = parent.getParent();
                if (parent instanceof ZAEHLPUNKT)
                  {
                    parent = parent.getParent();
                    if (parent instanceof MSCONS)
                      return true;
                  }
              }
          }
        return false;
      }
  }
