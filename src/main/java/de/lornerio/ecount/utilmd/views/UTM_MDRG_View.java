/*
 * Detail tree view for UTM_MDRG elements, labelled with the mdrdLabel text and offering only a
 * context-menu delete action.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_MDRG_View extends DetailBaseView
{

	public UTM_MDRG_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTM_MDRG", param.getTextResource().mdrdLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().mdrdDelete.getText())
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				deleteElem(tree, selectedPath, model);
			}
		});
	}

	/**
	 * The label never depends on the element's attributes, so every UTM_MDRG node shows the same
	 * text.
	 */
	public String getLabel(Element targetElem)
	{
		return label;
	}

}
