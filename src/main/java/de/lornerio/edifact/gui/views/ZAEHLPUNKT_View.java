/*
 * Builds the editor panel and the tree behaviour for a ZAEHLPUNKT element, a metering point. It
 * has a save button row, fields for METERING_CODE and BEZEICHNUNG, and two context menu entries:
 * one deletes the node and one creates a ZPT_LOC child. The create entry depends on the parent
 * MSCONS message's VERSION attribute. The renderer labels nodes by metering code, falling back to
 * the description.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ZAEHLPUNKT_View extends AbstractXmlDataView
{
	public ZAEHLPUNKT_View(I_ApplicationService appSrv, EDIFACT_GUI_TextResources etr)
	{
		super(appSrv, "ZAEHLPUNKT", etr.meteringPoint.getText(), etr);
        
        int iRow = 0;
        
        // The save button occupies row 0, so the attribute fields start at row 1.
        addSaveButton(etr.zptLabel.getText(), iRow++);
        
        addField   			(etr.meteringCode.getText()
        					,"METERING_CODE"
        						, iRow++);
        
        addField   			(etr.description.getText()
        					, "BEZEICHNUNG"
        						, iRow++);
		        
        addFillComponent(iRow++);

        //-------------Popup-------------------------------------------------
        
        addContextMenuItem(new AbstractXmlActionMenuItem(etr.deleteMeteringPoint.getText()) {
			
			@Override
			public void action(Element selectedElement, JTree tree,
					TreePath selectedPath, ElementTreeModel model) {
				model.delete( selectedPath);
				
			}

			@Override
			public boolean isActive(Element targetElement) {
				// The delete entry is offered only when the element has sub-elements.
				return (targetElement.getSubElementCount()>0);
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem("Lieferstelleninfos anlegen") {
			
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
	        	// Adds a new child element named ZPT_LOC under the selected element, using the
	        	// tree and the model to insert it.
	        	addElem(
	        			"ZPT_LOC",
	        			"Lieferstelleninfos anlegen",
	        			tree,
	        			model,
	        			selectedElement);
			}

			@Override
			public boolean isActive(Element targetElement) {
				// Creation is allowed only when the point has no ZPT_LOC yet and its parent is an
				// MSCONS whose VERSION starts with "1."; for example "1.2" gives true, while
				// "2.0", a null version or a non-MSCONS parent give false.
				if(targetElement instanceof ZAEHLPUNKT)
					if(((ZAEHLPUNKT)targetElement).getCountZPT_LOC() <= 0)
					{
						Element parent = targetElement.getParent();
						
						if(parent instanceof MSCONS)
						{
							String sVersion = ((MSCONS)parent).getAtt_VERSION();
							
							if(sVersion == null)
								return false;
							else
								if(sVersion.startsWith("1."))
									return true;
								else
									return false;
						}
					}
				// Reached for non-ZAEHLPUNKT targets, for points that already have a ZPT_LOC, and
				// for non-MSCONS parents.
				return false;				
			}
		});
	}

    @Override
    public I_ElementRenderer getRenderer()
    {
        return new I_ElementRenderer()
        {
            @Override
            public Icon getIcon(Element targetElem)
            {
                return null;
            }

            @Override
            public String getLabel(Element targetElem)
            {
                if(targetElem instanceof ZAEHLPUNKT)
                {
                	String metCode = ((ZAEHLPUNKT)targetElem).getAtt_METERING_CODE();
                	// The metering code takes precedence; BEZEICHNUNG is used only when the code
                	// is null.
                	if(metCode != null)
                		return label + " " + metCode;
                	else
                	{
                		String bez = ((ZAEHLPUNKT)targetElem).getAtt_BEZEICHNUNG();
                		
                		if(bez != null)
                			return label + " " + bez;
                		else
                			return label;
                	}
                }
                else
                	try 
                	{
						// For other element types the attribute is read by name; if the read
						// throws an XMLException, the caption falls back to the plain label.
						String metCode = targetElem.getAttribute("METERING_CODE");
						
						return label + (metCode != null ? " " + metCode : "");
                	}
                	catch (XMLException e)
                	{
                		return label;
					}
            }
        };
    }
}
