/*
 * Detail tree view for UTM_ABLESEKARTE elements with a context-menu delete action; its label is
 * the ablesekarteLabel text plus the fieldAblesekName attribute when present.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_ABLESEKARTE_View extends DetailBaseView
{

	public UTM_ABLESEKARTE_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTM_ABLESEKARTE", param.getTextResource().ablesekarteLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().ablesekarteDatenDelete.getText())
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				deleteElem(tree, selectedPath, model);
			}
		});
	}
	
	public String getLabel(Element xml)
	{
		String name;
		try
		{
			// A value rejected by StringTools.isNotNull keeps the plain label; a read error is
			// ignored without logging and gives the plain label too.
			name = fs.fieldAblesekName.getAtt(xml);
			if (StringTools.isNotNull(name))
				return label + " " + name;
		}
		catch (XMLException e)
		{
		}
		
		return label;
	}


	
	
}
