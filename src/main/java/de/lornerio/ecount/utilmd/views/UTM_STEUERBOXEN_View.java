/*
 * Gives UTM_STEUERBOXEN tree nodes a context-menu delete entry and a label that adds the
 * fieldSbGeraeteNr attribute to the base label.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_STEUERBOXEN_View extends DetailBaseView {

	public UTM_STEUERBOXEN_View(ViewParam param, Base_View parent) {
		super(param, "UTM_STEUERBOXEN", param.getTextResource().sbLabel
				.getText(), null, parent);

		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().sbDelete.getText()) {

			@Override
			public void action(Element e, JTree tree, TreePath path, ElementTreeModel tm) {
				deleteElem(tree, path, tm);
			}
			
		});
	}

	/**
	 * The number is appended only when StringTools.isNotNull accepts it, so label "B" and number
	 * "5" give "B 5". Otherwise, and after an XMLException, which the empty catch drops, the plain
	 * label is returned.
	 */
	public String getLabel(Element xml) {
		try {
			String name = fs.fieldSbGeraeteNr.getAtt(xml);
			if (StringTools.isNotNull(name)) {
				return label + " " + name;
			}
		} catch (XMLException e) {

		}
		return label;
	}
}
