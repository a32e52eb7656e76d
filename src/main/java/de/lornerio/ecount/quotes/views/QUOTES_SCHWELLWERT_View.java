/*
 * A tree-node view for SCHWELLWERTE elements, one level below a position. It uses the SCHWELLWERTE
 * body fields and offers only a delete item. Nodes are labelled by their Messprodukt, and the
 * format version comes from the message header two levels up.
 */
package de.lornerio.ecount.quotes.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.quotes.Base_View;
import de.lornerio.ecount.quotes.QUOTES_FieldStore;
import de.lornerio.ecount.quotes.QUOTES_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class QUOTES_SCHWELLWERT_View extends Base_View {
	private final QUOTES_FieldStore fieldStore;

	public QUOTES_SCHWELLWERT_View(QUOTES_TextResources otr, QUOTES_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled) {
		super(pAppSrv, 
				fieldStore.getBodyFieldsArray("SCHWELLWERTE"), 
				"SCHWELLWERTE", 
				otr.posViewLabel.getText(), 
				reqFieldsEnabled, 
				new JPanel());
		
		this.fieldStore = fieldStore;
		
		addContextMenuItem(new AbstractXmlActionMenuItem(otr.posViewDelPos.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
	}
	
	public String getLabel(Element targetElem) {
		try {
			// Unlike the position view, only null falls back to the view label, so an empty
			// Messprodukt is shown as an empty label.
			String x = fieldStore.schwellwertMessprodukt.getAtt(targetElem);
			
			return x != null ? x : label;
		} catch (XMLException e) {
			return label;
		}
	}
	
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			// A SCHWELLWERTE node sits under a QUOTES_POS, which sits under QUOTES, so the
			// grandparent holds the version. A node with fewer ancestors throws and falls back to
			// defaultMessageVersion.
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem.getParent().getParent()));
		} catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}
}
