/*
 * Detail tree view for UTM_ABR_DATEN elements with a context-menu delete action; its label is the
 * abrLabel text plus the utmabrArtikelId attribute.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_ABR_DATEN_View extends DetailBaseView
{

	public UTM_ABR_DATEN_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTM_ABR_DATEN", param.getTextResource().abrLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().abrDelete.getText())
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
			// Only null leaves the label bare; an empty value still appends a space. Example:
			// label L and ID 42 give "L 42".
			final String artikelId = fs.utmabrArtikelId.getAtt(targetElem);
			return label + (artikelId != null ? " " + artikelId : "");
		}
		catch(XMLException e)
		{
			return label;
		}
	}

}
