/*
 * Gives UTM_TERMINE tree nodes a context-menu delete entry and a label that appends the
 * utmtMeldepunkt attribute to the base label.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTM_TERMINE_View extends DetailBaseView {
	
	public UTM_TERMINE_View(ViewParam param, Base_View parent) {
		super(param, "UTM_TERMINE", 
				 param.getTextResource().
					termineLabel.getText(), null, parent);
		
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().termineDelete.getText()) {
			
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel tm) {
				deleteElem(tree, selectedPath, tm);
			}
		});
	}

	/**
	 * The Meldepunkt is added only when StringTools.isNotNull accepts it, so label "M" and value
	 * "X" give "M X". An XMLException has its stack trace printed to standard error, and the code
	 * then returns the plain label, the same as when the value is missing.
	 */
	public String getLabel(Element targetElem){
		try{
			String meldepunkt = fs.utmtMeldepunkt.getAtt(targetElem);
			if(StringTools.isNotNull(meldepunkt))
				return label + " " + meldepunkt;
		}catch(XMLException e){
			e.printStackTrace();
		}
		return label;
	}
}
