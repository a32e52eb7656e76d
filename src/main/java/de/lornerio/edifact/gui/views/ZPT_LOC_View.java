/*
 * Builds the editor panel for a ZPT_LOC element, the delivery point details, with one free-text
 * field per attribute on consecutive rows. It also adds a context menu entry that deletes the
 * node. The renderer captions the node with its name, then its address, and otherwise the view's
 * label.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ZPT_LOC;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ZPT_LOC_View extends AbstractXmlDataView
{

	public ZPT_LOC_View(
            I_ApplicationService appSrv
            , EDIFACT_GUI_TextResources etr)
	{
		// The view title is a fixed German string rather than a text resource, unlike the other
		// views here.
		super(appSrv, "ZPT_LOC", "Lieferstelle", etr);
		        
        // Rows are numbered in call order, so reordering the addField calls reorders the form.
        int iRow = 0;
        
        addField(
                "Typ",
                "TYPE", 
                iRow++);
        
        addField(
                "Marktpartner-ID",
                "ID", 
                iRow++);
        
        addField(
                "Marktpartner-ID-Typ",
                "ID_TYPE", 
                iRow++);
        
        addField(
                "Adresse",
                "ADDRESS", 
                iRow++);
        
        addField(
                "Name",
                "NAME", 
                iRow++);
        
        addField(
                "Straße",
                "STREET", 
                iRow++);
        
        addField(
                "Ort",
                "CITY", 
                iRow++);
        
        addField(
                "Bundesland",
                "REGION", 
                iRow++);
        
        addField(
                "Postleitzahl",
                "ZIP_CODE", 
                iRow++);
        
        addField(
                "Land",
                "COUNTRY", 
                iRow++);
        
        // Added after the last field so that it takes the leftover space at the bottom.
        addFillComponent(iRow++);
        
        addContextMenuItem(new AbstractXmlActionMenuItem("Lieferstelleninfos löschen") {
			
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
					model.delete(selectedPath);
			}

			@Override
			public boolean isActive(Element targetElement) {
				// The delete entry is offered for every element, with no condition.
				return true;			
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
                // No icon is supplied for these nodes.
                return null;
            }
        	
        	@Override
            public String getLabel(Element targetElem)
            {
       			// Assumes every element rendered here is a ZPT_LOC, since the cast is not checked
       			// first.
       			String name = ((ZPT_LOC)targetElem).getAtt_NAME();   
       			
       			// A null or empty NAME counts as missing, so an empty string falls through to
       			// ADDRESS; for example, NAME "" and ADDRESS "Main St 1" give "Main St 1".
       			if(name != null && name.length() > 0)
       				return name;
       			else
       			{
       				String adr = ((ZPT_LOC)targetElem).getAtt_ADDRESS();
       				
       				if(adr != null && adr.length() > 0)
       					return adr;
       				else
       					return label;
       			}
            }
        };
	}

	
}
