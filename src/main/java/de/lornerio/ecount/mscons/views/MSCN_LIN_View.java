/*
 * Shows MSCN_LIN position elements with the "MSCN_LIN" body fields and offers two context menu
 * actions: deleting the selected node through the tree model, and adding an MSCN_QTY element
 * through Base_View's addElem2, with the menu text passed along as well. The label joins the OBIS
 * code and position number.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.xml.MSCN_LIN;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class MSCN_LIN_View extends Base_View{
	
	public MSCN_LIN_View(I_ApplicationService appSrv, MSCONS_FieldStore fieldStore, MSCONS_TextResources mtr) {
		super(appSrv, fieldStore, fieldStore.getBodyFieldsArray("MSCN_LIN"), "MSCN_LIN");
		
		addContextMenuItem(new AbstractXmlActionMenuItem(mtr.mscnLinDeletePos.getText()) {
			@Override
			public void action (Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model){
				model.delete(selectedPath);
			}
		});
		addContextMenuItem(new AbstractXmlActionMenuItem(mtr.mscnLinAddMenge.getText()) {
			@Override
			public void action (Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model){
				// The selected element and the tree model are passed to addElem2 together with the
				// element name "MSCN_QTY".
				addElem2("MSCN_QTY", mtr.mscnLinAddMenge.getText(), tree, model, selectedElement);
			}
		});
	}
	
	@Override
	public String getLabel (Element targetElem){
		if (targetElem instanceof MSCN_LIN) {
			MSCN_LIN x = (MSCN_LIN)targetElem;
			String obis = x.getAtt_OBIS_KZ();
			String pos = x.getAtt_POSITIONSNR();
			
			// Both attributes must pass isNotNull; e.g. OBIS "1-1:1.8.0" and position "1" give
			// "1-1:1.8.0 (Positionsnr. 1)". Otherwise, and for any other element type, the label
			// is "Unbekannt".
			if (StringTools.isNotNull(obis) && StringTools.isNotNull(pos) ) {
				return x.getAtt_OBIS_KZ() + " (Positionsnr. " + x.getAtt_POSITIONSNR()+ ")";
			}
		}
		return "Unbekannt";
	}
}
