/*
 * Gives UTM_NNA_DATEN tree nodes a context-menu entry that removes the selected element through
 * the inherited deleteElem, and a label that appends the element's utmnnaArtikelId attribute.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_NNA_DATEN_View extends DetailBaseView {

	public UTM_NNA_DATEN_View(ViewParam param, Base_View parent) {
		super(param, "UTM_NNA_DATEN", param.getTextResource().nnaLabel
				.getText(), null, parent);

		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().nnaDelete.getText()) {

			@Override
			public void action(Element e, JTree tree, TreePath path, ElementTreeModel tm) {
				deleteElem(tree, path, tm);
			}
			
		});
	}

	/**
	 * A null attribute leaves just the label, while label "N" with id "7" gives "N 7"; an
	 * XMLException also falls back to the plain label.
	 */
	public String getLabel(Element targetElem) {
		try {
			String artikelId = fs.utmnnaArtikelId.getAtt(targetElem);
			return label + (artikelId != null ? " " + artikelId : "");
		} catch (XMLException e) {
			return label;
		}
	}
}
