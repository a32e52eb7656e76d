/*
 * Gives UTM_WANDLER_DATEN tree nodes a context-menu delete entry and a label that appends the
 * wdlWandlerNr attribute.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_WANDLER_DATEN_View extends DetailBaseView {

	public UTM_WANDLER_DATEN_View(ViewParam param, Base_View parent) {
		super(param, "UTM_WANDLER_DATEN", param.getTextResource().wdlDatenLabel
				.getText(), null, parent);

		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().wdlDatenDelete.getText()) {

			@Override
			public void action(Element e, JTree tree, TreePath path, ElementTreeModel tm) {
				deleteElem(tree, path, tm);
			}
			
		});
	}

	/**
	 * Only a null number is left out, so label "W" and number "4" give "W 4". An XMLException
	 * returns the plain label.
	 */
	public String getLabel(Element targetElem) {
		try {
			String wdlNr = fs.wdlWandlerNr.getAtt(targetElem);
			return label + (wdlNr != null ? " " + wdlNr : "");
		} catch (XMLException e) {
			return label;
		}
	}
}
