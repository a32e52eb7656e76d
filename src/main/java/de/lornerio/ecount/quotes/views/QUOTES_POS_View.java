/*
 * A tree-node view for QUOTES_POS positions. It is built on Base_View with the body fields and
 * offers context-menu items to delete a position and, for some positions, to add a SCHWELLWERTE
 * child. Each node is labelled by its article number, falling back to the Messprodukt. The format
 * version is read from the header of the enclosing message.
 */
package de.lornerio.ecount.quotes.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.quotes.Base_View;
import de.lornerio.ecount.quotes.QUOTES_FieldStore;
import de.lornerio.ecount.quotes.QUOTES_TextResources;
import de.lornerio.ecount.xml.QUOTES_POS;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class QUOTES_POS_View extends Base_View {
	private final QUOTES_FieldStore fieldStore;

	public QUOTES_POS_View(QUOTES_TextResources otr, QUOTES_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled) {
		super(pAppSrv, 
				fieldStore.getBodyFieldsArray(), 
				"QUOTES_POS", 
				otr.posViewLabel.getText(), 
				reqFieldsEnabled, 
				new JPanel());
		
		this.fieldStore = fieldStore;
		
		// Removes the selected position node from the tree model.
		addContextMenuItem(new AbstractXmlActionMenuItem(otr.posViewDelPos.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem(otr.addSchwellwert.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				addElem2("SCHWELLWERTE", otr.schwellwertLabel.getText(), tree, model, selectedElement);
			}
			// The add-threshold item is offered only on a QUOTES_POS whose TYP is exactly "Z68".
			// Any other element, or a null TYP, gives false, and comparing from the literal side
			// avoids a NullPointerException.
			public boolean isActive(Element targetElement) {
				if (targetElement instanceof QUOTES_POS) {
					QUOTES_POS posElem = (QUOTES_POS) targetElement;
					if ("Z68".equals(posElem.getAtt_TYP())) {
						return true;
					}
				}
					
				return false;
			}
		});
	}
	
	public String getLabel(Element targetElem) {
		try {
			// The article number wins; only when StringTools.isNull rejects it is the Messprodukt
			// tried, and nvl falls back to the view label when that is missing too.
			String x = fieldStore.bodyArtNr.getAtt(targetElem);
			
			if (StringTools.isNull(x)) {
				x = fieldStore.bodyMessprodukt.getAtt(targetElem);
			}
			
			return StringTools.nvl(x, label);
		} catch (XMLException e) {
			return label;
		}
	}
	
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			// The version attribute belongs to the parent QUOTES header, not to the position. Any
			// failure, such as a node without a parent, prints the trace and uses
			// defaultMessageVersion.
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem.getParent()));
		} catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}
}
