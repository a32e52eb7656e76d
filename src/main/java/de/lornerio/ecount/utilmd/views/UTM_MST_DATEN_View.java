/*
 * Detail tree view for UTM_MST_DATEN elements with a context-menu delete action. Its label is the
 * mstDatenLabel text followed by up to three attributes read through the field store.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_MST_DATEN_View extends DetailBaseView
{
	public UTM_MST_DATEN_View(final ViewParam param, final Base_View parent)
	{
		super(param, "UTM_MST_DATEN", param.getTextResource().mstDatenLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(
				param.getTextResource().mstDatenDelete.getText())
		{
			public void action(Element selectedElement,
					JTree tree,
					TreePath selectedPath,
					ElementTreeModel model)
			{
				deleteElem(tree, selectedPath, model);
			}
		});
	}

	public String getLabel(Element targetElem)
	{
		try
		{
			// Appends mstStr, mstHnr and mstHnr2 in that order; each is preceded by a space and
			// skipped when null. Example: label L, mstStr S, mstHnr 5 and no mstHnr2 give "L S 5".
			final StringBuilder sbLabel = new StringBuilder(label);
			{
				final String str = fs.mstStr.getAtt(targetElem);
				if(str != null)
				{
					sbLabel.append(' ');
					sbLabel.append(str);
				}
			}
			{
				final String hnr = fs.mstHnr.getAtt(targetElem);
				if(hnr != null)
				{
					sbLabel.append(' ');
					sbLabel.append(hnr);
				}
			}
			{
				final String hnr = fs.mstHnr2.getAtt(targetElem);
				if(hnr != null)
				{
					sbLabel.append(' ');
					sbLabel.append(hnr);
				}
			}
			return sbLabel.toString();
		}
		catch(XMLException e)
		{
			// A read error on any of the three attributes discards the partial text and returns
			// the plain label.
			return label;
		}
	}

}
