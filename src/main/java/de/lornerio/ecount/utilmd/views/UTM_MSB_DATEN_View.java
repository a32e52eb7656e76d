/*
 * Detail tree view for UTM_MSB_DATEN elements with a context-menu delete action; its label is the
 * msbDatenLabel text plus the msbId attribute.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_MSB_DATEN_View extends DetailBaseView
{

	public UTM_MSB_DATEN_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTM_MSB_DATEN", param.getTextResource().msbDatenLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().msbDatenDelete.getText())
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
			// Only a null ID or a read error leaves the label bare. Example: label L and ID 3 give
			// "L 3".
			final String msbId = fs.msbId.getAtt(targetElem);
			return label + (msbId != null ? " " + msbId : "");
		}
		catch(XMLException e)
		{
			return label;
		}
	}

}
