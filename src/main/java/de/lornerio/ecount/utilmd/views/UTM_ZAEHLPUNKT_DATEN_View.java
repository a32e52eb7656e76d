/*
 * Gives UTM_ZAEHLPUNKT_DATEN tree nodes a context-menu delete entry and a label from the
 * Zaehlpunkt and SEQ type attributes. When only the type is present, its list-of-values
 * description replaces the base label.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_ZAEHLPUNKT_DATEN_View extends DetailBaseView {

	public UTM_ZAEHLPUNKT_DATEN_View(ViewParam param, Base_View parent) {
		super(param, "UTM_ZAEHLPUNKT_DATEN", param.getTextResource().zptDatenLabel.getText(), null, parent);
		
        this.addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().zptDatenDelete.getText()) {
			
			@Override
			public void action(Element e, JTree tree, TreePath path, ElementTreeModel tm) {
				deleteElem(tree, path, tm);
			}
		});		

	}

	public String getLabel(Element targetElem) {
		try {
			String zaehlpunkt = fs.zptZaehlpunkt.getAtt(targetElem);
			String typ = fs.zptTyp.getAtt(targetElem);
			// without a Zaehlpunkt only the SEQ type (and its description) is shown
			if (StringTools.isNull(zaehlpunkt) && StringTools.isNotNull(typ)) {
				// The description comes from the type field's LovEntry for this code. Type "A"
				// with description "D" gives "SEQ+A D", and with no entry it gives just "SEQ+A".
				LovEntry lov = fs.zptTyp.getLovEntry(typ);
				if (lov != null) {
					return "SEQ+" + typ + " " + lov.description;
				} else {
					return "SEQ+" + typ;					
				}
			}
			
			String seq = "";
			if(StringTools.isNotNull(typ)){
			  seq = " SEQ+" + typ;
			}
			// Otherwise label "P", type "A" and Zaehlpunkt "Z" give "P SEQ+A Z". A null Zaehlpunkt
			// is left out, and an XMLException returns the plain label.
			return label + seq + (zaehlpunkt != null ? " " + zaehlpunkt : "");

		} catch (XMLException e) {
			return label;
		}
	}
}
