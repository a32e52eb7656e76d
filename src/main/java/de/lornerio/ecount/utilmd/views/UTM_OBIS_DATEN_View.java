/*
 * Gives UTM_OBIS_DATEN tree nodes a context-menu delete entry and a label built from up to three
 * attributes: the SEQ type, the OBIS code (or the Messprodukt when the code is blank) and the
 * Zaehlpunkt reference in parentheses.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_OBIS_DATEN_View extends DetailBaseView {

	public UTM_OBIS_DATEN_View(ViewParam param, Base_View parent) {
		super(param, "UTM_OBIS_DATEN", param.getTextResource().obisDatenLabel
				.getText(), null, parent);

		this.addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().obisDatenDelete.getText()) {

			@Override
			public void action(Element e, JTree tree, TreePath path, ElementTreeModel tm) {
				deleteElem(tree, path, tm);
			}
			
		});
	}

	public String getLabel(Element targetElem) {
		try {
			String typ = fs.obisTyp.getAtt(targetElem);
			typ = (typ != null) ? "SEQ+" + typ : ""; 
			
			String obis = fs.obisObis.getAtt(targetElem);
			String rffZp = fs.obisRffZaehlpunkt.getAtt(targetElem);
			
			// without an OBIS code the Messprodukt is shown instead
			if(StringTools.isNull(obis))
				obis = fs.obisMessprodukt.getAtt(targetElem);
			
			// The base label appears only when reading fails: typ "A", obis "B", rffZp "C" gives
			// "SEQ+A B (C)", typ null gives " B (C)" with a leading space, and all three null give
			// an empty string.
			return typ + ((obis != null) ? " " + obis : "") + ((rffZp != null) ? " (" + rffZp + ")" : "");
		} catch (XMLException e) {
			return label;
		}
	}
}
