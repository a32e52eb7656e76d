/*
 * Supplies the tree label, context actions and placement rule for ZAEHLER elements that sit
 * directly under a ZAEHLPUNKT of an MSCONS message. The constructor registers a delete action and
 * an action that adds a ZAEHLERSTAND through addElem2. getLabel names the element by its first
 * available number and its ABLESEZEITPUNKT.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ZAEHLER_View extends Base_View implements I_MatchedXmlDataView
  {
    private final MSCONS_TextResources mtr;
    
    public ZAEHLER_View(I_ApplicationService appSrv, MSCONS_FieldStore fieldStore, final MSCONS_TextResources mtr)
      {
        super(appSrv, fieldStore, fieldStore.getBodyFieldsArray("Zaehler"), "ZAEHLER");
        this.mtr = mtr;
        addContextMenuItem(new AbstractXmlActionMenuItem(mtr.deleteMeterReading.getText())
          {
            @Override
            public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
              {
                model.delete(selectedPath);
              }

            @Override
            public boolean isActive(Element targetElement)
              {
                // The delete action is offered only while the ZAEHLER has at least one
                // sub-element, so an empty one cannot be removed from this menu.
                return targetElement.getSubElementCount() > 0;
              }
          });
        addContextMenuItem(new AbstractXmlActionMenuItem(mtr.addMeterRegisterReading.getText())
          {
            @Override
            public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
              {
                addElem2("ZAEHLERSTAND", mtr.addMeterRegisterReading.getText(), tree, model, selectedElement);
              }
          });
      }

    public String getLabel(Element targetElem)
      {
        // The number comes from ZAEHLERNR, else EIGENTUMSNR, else GERAETENR; if all three are null
        // only the date part can be added. Example: no ZAEHLERNR, EIGENTUMSNR E7 and
        // ABLESEZEITPUNKT T give the base text followed by " E7 (T)".
        String ret = mtr.meterDeviceReading.getText();
        if (targetElem instanceof ZAEHLER)
          {
            ZAEHLER elem = (ZAEHLER) targetElem;
            String zaehlernr = elem.getAtt_ZAEHLERNR();
            if (zaehlernr == null)
              zaehlernr = elem.getAtt_EIGENTUMSNR();
            if (zaehlernr == null)
              zaehlernr = elem.getAtt_GERAETENR();
            if (zaehlernr != null)
              ret += " " + zaehlernr;

            String date = elem.getAtt_ABLESEZEITPUNKT();
            if (date != null)
              ret += " (" + date + ")";

          }

        return ret;
      }

    public Class<? extends ECOUNT_Element> getElementType()
      {
        return ZAEHLER.class;
      }

    /**
     * True only when the ZAEHLER's parent is a ZAEHLPUNKT whose own parent is an MSCONS.
     */
    public boolean matches(ECOUNT_Element target)
      {
        if (target instanceof ZAEHLER)
          {
            Element parent = target.getParent();
            if (parent instanceof ZAEHLPUNKT)
              {
                parent = parent.getParent();
                if (parent instanceof MSCONS)
                  return true;
              }
          }
        return false;
      }

  }
