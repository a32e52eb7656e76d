/*
 * Detail tree view for UTMK elements with a context-menu delete action; its label is the
 * kundenLabel text plus the utmkKndName attribute when present.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTMK_View extends DetailBaseView
{

	public UTMK_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTMK", param.getTextResource().kundenLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().kundenDelete.getText())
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
			// If StringTools.isNotNull rejects the name, or reading fails, the plain label is
			// returned; a read error also prints its stack trace.
			final String name = fs.utmkKndName.getAtt(targetElem);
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
