/*
 * Gives UTM_ZAEHLER_DATEN tree nodes a context-menu delete entry and a label that appends the
 * zaeZaehlernummer attribute to the base label.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_ZAEHLER_DATEN_View extends DetailBaseView {

	public UTM_ZAEHLER_DATEN_View(ViewParam param, Base_View parent) {
		super(param, "UTM_ZAEHLER_DATEN", param.getTextResource().zaehlerDatenLabel
				.getText(), null, parent);

		this.addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().zaehlerDatenDelete.getText()) {

			@Override
			public void action(Element e, JTree tree, TreePath path, ElementTreeModel tm) {
				deleteElem(tree, path, tm);
			}
			
		});		
	}

	/**
	 * Only a null number is left out, so label "Z" and number "8" give "Z 8". An XMLException
	 * returns the plain label.
	 */
	public String getLabel(Element targetElem) {
		try {
			String zaeNr = fs.zaeZaehlernummer.getAtt(targetElem);
			return label + (zaeNr != null ? " " + zaeNr : "");
		} catch (XMLException e) {
			return label;
		}
	}

}
