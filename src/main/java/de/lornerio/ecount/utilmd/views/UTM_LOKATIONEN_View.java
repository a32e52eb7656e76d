/*
 * Detail tree view for UTM_LOKATIONEN elements, using the fixed label "SG5+LOC" and a delete
 * action, and labelling each node with its type and location ID.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_LOKATIONEN_View extends DetailBaseView
{

	public UTM_LOKATIONEN_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTM_LOKATIONEN", "SG5+LOC", null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem("SG5+LOC löschen")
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
			// Both attributes are needed; otherwise the fixed label is used. Example: type T and
			// ID 1 give "SG5+T 1", replacing the label entirely.
			final String typ = fs.utmlTyp.getAtt(targetElem);
			final String id  = fs.utmlLocId.getAtt(targetElem);
			if(typ==null || id==null) return label;
			return "SG5+" + typ + " " + id;
		} catch (XMLException e) {
			return label;
		}
	}

}
