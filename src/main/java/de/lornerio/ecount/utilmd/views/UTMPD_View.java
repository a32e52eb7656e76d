/*
 * Detail tree view for UTMPD elements with a context-menu delete action; its label is the
 * profilLabel text plus one identifying attribute when one is available.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTMPD_View extends DetailBaseView
{

	public UTMPD_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTMPD", param.getTextResource().profilLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().profilDelete.getText())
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
			// Fallback order: utmpdProfilCode first, then utmpdProfilschar when StringTools.isNull
			// holds for the first; if neither is usable, or a read fails, the plain label is
			// returned.
			String name = fs.utmpdProfilCode.getAtt(targetElem);
			if (StringTools.isNull(name))
				name = fs.utmpdProfilschar.getAtt(targetElem);
			
			if (StringTools.isNotNull(name))
				return label + " " + name;
		}
		catch (XMLException e)
		{
			e.printStackTrace();
		}

		return label;
	}

}
