/*
 * View for a UM element. Its context menu adds URS always, UZD and UZR only from VER_11 on, and
 * UZZ only from VER_11 up to but not including VER_11b; it also offers a delete entry. Each
 * version test reads the VERSION attribute of the parent UTILTS element. The tree label shows the
 * Vorgangsnummer when one is set.
 */
package de.lornerio.ecount.utilts.utilts.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.ecount.utilts.utilts.UTILTS_FieldStore;
import de.lornerio.ecount.utilts.utilts.UTILTS_Version;
import de.lornerio.ecount.xml.UM;
import de.lornerio.ecount.xml.UTILTS;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTILTS_UM_View extends UTILTS_Base_View {

	/**
	 * Kept as a field so getLabel can build its prefix text.
	 */
	private final UTILTS_TextResources tr;
	
	public UTILTS_UM_View(I_ApplicationService appSrv, UTILTS_TextResources tr, UTILTS_FieldStore c, boolean reqFieldsEnabled, UTILTS_Base_View parent) {
		super(appSrv, c.getBodyFieldsArray("UM"), "UM", tr.utiltsUmLabel.getText(), new JPanel(), reqFieldsEnabled, parent);
		this.tr = tr;
		
		// Kontextmenü (rechte Maustaste) hinzufügen
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.utiltsUrsAdd.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath, ElementTreeModel model) {
				// Adds a URS child under the selected UM with no version condition, because this
				// item does not override isActive.
				addElem2("URS", tr.utiltsUrsLabel.getText(), tree, model, selectedElement);
			}
		});
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.utiltsUzdAdd.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath, ElementTreeModel model) {
				addElem2("UZD", tr.utiltsUzdLabel.getText(), tree, model, selectedElement);
			}
			@Override
            public boolean isActive(Element targetElement) {
                // Disabled for anything that is not a UM. It is also disabled when the parent's
                // VERSION attribute gives no known version, because fromString then returns null.
                if (targetElement instanceof UM) {
                	UM um = (UM)targetElement;
                	UTILTS utilts = (UTILTS)um.getParent();
                	UTILTS_Version ver = UTILTS_Version.fromString(utilts.getAtt_VERSION());
                	if (ver != null && ver.ge(UTILTS_Version.VER_11))
                		return true;
                }
                return false;
            }
		});
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.utiltsUzrAdd.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath, ElementTreeModel model) {
				addElem2("UZR", tr.utiltsUzrLabel.getText(), tree, model, selectedElement);
			}
			@Override
            public boolean isActive(Element targetElement) {
                if (targetElement instanceof UM) {
                	UM um = (UM)targetElement;
                	UTILTS utilts = (UTILTS)um.getParent();
                	UTILTS_Version ver = UTILTS_Version.fromString(utilts.getAtt_VERSION());
                	// Same rule as the UZD item: any version from VER_11 onward enables it.
                	if (ver != null && ver.ge(UTILTS_Version.VER_11))
                		return true;
                }
                return false;
            }
		});
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.utiltsUzzAdd.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath, ElementTreeModel model) {
				addElem2("UZZ", tr.utiltsUzzLabel.getText(), tree, model, selectedElement);
			}
			@Override
            public boolean isActive(Element targetElement) {
                if (targetElement instanceof UM) {
                	UM um = (UM)targetElement;
                	UTILTS utilts = (UTILTS)um.getParent();
                	// For example, VER_11 enables this item, but VER_11b and any later version
                	// disable it, while UZD and UZR stay enabled.
                	UTILTS_Version ver = UTILTS_Version.fromString(utilts.getAtt_VERSION());
                	// Nur für Version >= 1.1 und < 1.1b
                	if (ver != null && ver.ge(UTILTS_Version.VER_11) && ver.lt(UTILTS_Version.VER_11b))
                		return true;
                }
                return false;
            }
		});
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.utiltsUmDelete.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree, selectedPath, model);
			}
		});
	}
	
	@Override
	public String getLabel(Element targetElem) {
		try {
			// When the number is set, the label becomes the localized prefix, a space and the
			// number; an empty value or a read error gives the fixed label.
			String nr = fieldStore.umVorgangsNr.getAtt(targetElem);
			if (StringTools.isNotNull(nr)) {
				return tr.utiltsUmVorgangsNr.getText() + " " + nr;
			}
		} catch(XMLException e) {
			/* ignore */
		}
		return label;
	}
}
