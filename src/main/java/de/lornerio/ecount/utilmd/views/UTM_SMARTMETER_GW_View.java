/*
 * Gives UTM_SMARTMETER_GW tree nodes a context-menu delete entry and a label that adds the
 * fieldSmGwGeraeteNr attribute to the base label.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_SMARTMETER_GW_View extends DetailBaseView {

	public UTM_SMARTMETER_GW_View(ViewParam param, Base_View parent) {
		super(param, "UTM_SMARTMETER_GW", param.getTextResource().smartMeterLabel
				.getText(), null, parent);

		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().smartMeterDelete.getText()) {

			@Override
			public void action(Element e, JTree tree, TreePath path, ElementTreeModel tm) {
				deleteElem(tree, path, tm);
			}
			
		});
	}

	/**
	 * The number is appended only when StringTools.isNotNull accepts it, so label "S" and number
	 * "9" give "S 9". Otherwise, and after an XMLException, which is dropped silently, the plain
	 * label is returned.
	 */
	public String getLabel(Element xml) {
		try {
			String name = fs.fieldSmGwGeraeteNr.getAtt(xml);
			if (StringTools.isNotNull(name)) {
				return label + " " + name;
			}
		} catch (XMLException e) {
		}
		return label;
	}

}
