/*
 * Detail tree view for UTM_KOMM_DATEN elements with a context-menu delete action; its label is the
 * kommDatenLabel text plus the kommEinrichtNr attribute.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_KOMM_DATEN_View extends DetailBaseView
{

	public UTM_KOMM_DATEN_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTM_KOMM_DATEN", param.getTextResource().kommDatenLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().kommDatenDelete.getText())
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
			// Only null leaves the label bare, and a read error returns it too. Example: label L
			// and number 7 give "L 7".
			final String kommNr = fs.kommEinrichtNr.getAtt(targetElem);
			return label + (kommNr != null ? " " + kommNr : "");
		}
		catch(XMLException e)
		{
			return label;
		}
	}

}
