/*
 * Detail tree view for UTM_MDL_DATEN elements with a context-menu delete action; its label is the
 * mdlDatenLabel text plus the mdlId attribute.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_MDL_DATEN_View extends DetailBaseView
{

	public UTM_MDL_DATEN_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTM_MDL_DATEN", param.getTextResource().mdlDatenLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().mdlDatenDelete.getText())
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				deleteElem(tree, selectedPath, model);
			}
		});
	}

	public String getLabel(Element targetElem)
	{
		try
		{
			// Only a null ID or a read error leaves the label bare. Example: label L and ID 9 give
			// "L 9".
			final String mdlId = fs.mdlId.getAtt(targetElem);
			return label + (mdlId != null ? " " + mdlId : "");
		}
		catch(XMLException e)
		{
			return label;
		}
	}

}
