/*
 * Root tree view for a PARTIN message, built from the header fields and with no parent view. When
 * the user selects a new value in the version field, the view switches its format version. Its
 * context menu adds company and contact-person child elements. Nodes are labelled with the
 * document id from the header.
 */
package de.lornerio.ecount.partin.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.partin.PARTIN_FieldStore;
import de.lornerio.ecount.partin.PARTIN_TextResources;
import de.lornerio.ecount.partin.PARTIN_Version;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class PARTIN_View extends PARTIN_Base_View
{

  public PARTIN_View(I_ApplicationService ctx, PARTIN_TextResources tr, PARTIN_FieldStore fieldStore)
  {
    super(ctx, fieldStore.getHeaderFieldsArray(), "PARTIN", tr.partinViewLabel.getText(),
        new JPanel(), fieldStore, null);

    // The version field may not be among the header fields, in which case no listener is attached.
    AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
    if (fiFormat != null)
    {
      fiFormat.addItemListener(new ItemListener()
      {
        // Guards against re-entry, so item events fired while setFormatVersion runs are ignored
        // instead of recursing.
        boolean isFiring = false;

        @Override
        public void itemStateChanged(java.awt.event.ItemEvent e)
        {
          if (!isFiring)
          {
            isFiring = true;
            // Only SELECTED events are handled; the matching DESELECTED event of a change is
            // skipped.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
              String value = fiFormat.getFieldValue();
              // The value is passed as fromString returns it, including a possible null.
              setFormatVersion(PARTIN_Version.fromString(value));
            }
            isFiring = false;
          }
        }
      });
    }

    addContextMenuItem(new AbstractXmlActionMenuItem(tr.partinUnternehmenAdd.getText())
    {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        addElem2("PARTIN_UNTERNEHMEN", tr.partinUnternehmenLabel.getText(), tree, model, selectedElement);
      }
    });
    addContextMenuItem(new AbstractXmlActionMenuItem(tr.partinAnsprechpartnerAdd.getText())
    {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        addElem2("PARTIN_ANSPRECHPARTNER", tr.partinAnsprechpartnerLabel.getText(), tree, model, selectedElement);
      }
    });
  }

  public String getLabel(Element elem)
  {
    try
    {
      // For example an id of "42" gives "label (42)"; a null id leaves the bare label.
      String id = fs.headerBgmId.getAtt(elem);
      if (id != null)
        return label + " (" + id + ")";
    }
    catch (XMLException e)
    {
      // Unlike the sibling views, no stack trace is printed here.
      return label;
    }
    return label;
  }

}
