/*
 * Editor view for a PRICAT message header. Two listeners are attached to header fields. Selecting
 * a version switches the view's format version. Selecting a BGM code sets useCase, which decides
 * whether the "add line" context-menu entry is active; it is active only for Preisblatt use cases.
 * Node labels show the BGM code.
 */
package de.lornerio.ecount.pricat.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.pricat.PRICAT_FieldStore;
import de.lornerio.ecount.pricat.PRICAT_TextResources;
import de.lornerio.ecount.pricat.PRICAT_UseCase;
import de.lornerio.ecount.pricat.PRICAT_Version;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class PRICAT_View extends Base_View
{
  public PRICAT_View(I_ApplicationService appSrv, final PRICAT_TextResources tr, PRICAT_FieldStore fieldStore)
  {
    super(appSrv, fieldStore.getHeaderFieldsArray(), "PRICAT", tr.pricatViewLabel.getText(), false, new JPanel(), null);

    super.addContextMenuItem(new AbstractXmlActionMenuItem(tr.pricatViewDelMsg.getText()) {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        PRICAT_View.this.deleteElem(tree, selectedPath, model);
      }
    });


    // fieldMap may not contain the version field, in which case no listener is attached.
    final FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
    if (fiFormat != null)
    {
	    fiFormat.addItemListener(new ItemListener()
	    {
	      // Guards against nested calls: any item event raised while this handler runs, including
	      // during setFormatVersion, is ignored.
	      boolean isFiring = false;

	      public void itemStateChanged(ItemEvent e)
	      {
	        if (!isFiring)
	        {
	          isFiring = true;
	          // Only SELECTED events are handled, so the DESELECTED event that accompanies a
	          // selection change is skipped.
	          if (e.getStateChange() == ItemEvent.SELECTED)
	          {
	            String value = fiFormat.getFieldValue();
	            try
	            {
	              PRICAT_View.this.setFormatVersion(PRICAT_Version.fromString(value, true));
	            }
	            catch (Exception ex)
	            {
	              ex.printStackTrace();
	            }
	          }
	          isFiring = false;
	        }
	      }
	    });
    }


    final FieldInfo fiBgm = fieldMap.get(fieldStore.headerBgmCode);
    if (fiBgm != null)
      fiBgm.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e)
        {
          if (e.getStateChange() == ItemEvent.SELECTED)
            useCase = PRICAT_UseCase.fromBGM(fiBgm.getFieldValue());
        }
    });


    super.addContextMenuItem(new AbstractXmlActionMenuItem(tr.pricatLinAdd.getText()) {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        // New lines are added as PRICAT_LIN child elements under the selected element.
        PRICAT_View.this.addElem2("PRICAT_LIN", tr.pricatLinAdd.getText(), tree, model, selectedElement);
      }

      public boolean isActive(Element targetElement)
      {
        return (useCase != null && useCase.isPreisblatt());
      }
    });
  }

  public String getLabel(Element elem)
  {
    try
    {
      String x = fieldStore.headerBgmCode.getAtt(elem);
      // Appends the BGM code to the label, for example label X with code 9 gives "X 9".
      return label + (x != null ? " " + x : "");
    }
    catch (XMLException e)
    {
			return label;
    }
  }

	protected EDIFACT_MessageVersion getFormatVersion(Element recElem)
	{
    try
    {
      // Unlike the line view, the version is read from the message element itself. Any failure
      // returns the default version.
      return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem));
    }
    catch (Exception e)
    { }
		return defaultMessageVersion;
	}

  /**
   * Starts as null and changes only through the BGM listener, so the add-line entry stays inactive
   * until a BGM code is selected.
   */
  PRICAT_UseCase useCase;
}
