/*
 * Gives UTM_TECH_STE_DATEN tree nodes a context-menu delete entry and a label that appends the
 * tseGerNr attribute.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_TECH_STE_DATEN_View extends DetailBaseView {

	public UTM_TECH_STE_DATEN_View(ViewParam param, Base_View parent) {
		super(param, "UTM_TECH_STE_DATEN", param.getTextResource().techSteDatenLabel.getText(), null, parent);

		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().techSteDatenDelete.getText()) {

			@Override
			public void action(Element e, JTree tree, TreePath path, ElementTreeModel tm) {
				deleteElem(tree, path, tm);
			}
			
		});
	}

	/**
	 * Only a null number is left out, so label "T" and number "3" give "T 3". An XMLException also
	 * returns the plain label.
	 */
	public String getLabel(Element targetElem) {
		try {
			String tseNr = fs.tseGerNr.getAtt(targetElem);
			return label + (tseNr != null ? " " + tseNr : "");
		} catch (XMLException e) {
			return label;
		}
	}
}
