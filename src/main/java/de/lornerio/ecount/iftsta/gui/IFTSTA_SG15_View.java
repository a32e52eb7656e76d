/*
 * Shows and edits one IFTSTA_WIM_STATUS element in the element tree, using the field set
 * registered under "Status". Its context menu offers deletion and two additions whose availability
 * depends on the selected status. Info blocks require the enclosing message's version to be at
 * least V20b, and NAD blocks require status category Z41. The tree label and the EDIFACT format
 * version are both read through the shared field store, the version from the element two levels
 * above the status.
 */
package de.lornerio.ecount.iftsta.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.IFTSTA_FieldStore;
import de.lornerio.ecount.iftsta.IFTSTA_TextResources;
import de.lornerio.ecount.iftsta.IFTSTA_Version;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_WIM_STATUS;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class IFTSTA_SG15_View extends Base_View {

	/**
	 * Kept for getLabel and getFormatVersion, which read attributes through its field descriptors
	 * rather than from the element directly.
	 */
	private final IFTSTA_FieldStore fieldStore;


	public IFTSTA_SG15_View(IFTSTA_TextResources tr, IFTSTA_FieldStore fieldStore, I_ApplicationService pAppSrv,
							boolean reqFieldsEnabled, Base_View parent) {
		super(pAppSrv,fieldStore.getBodyFieldsArray("Status"),"IFTSTA_WIM_STATUS",tr.statusViewLabel.getText(),
				reqFieldsEnabled,new JPanel(),parent);

		this.fieldStore =fieldStore;

		addContextMenuItem(new AbstractXmlActionMenuItem (tr.wimPosViewDelStatus.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				deleteElem(tree,selectedPath,model);
			}
		});//  "IFTSTA_INFOS"
		addContextMenuItem(new AbstractXmlActionMenuItem (tr.infosLabelAdd.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				addElem2("IFTSTA_INFOS",tr.infosLabelAdd.getText(),tree,model,selectedElement);
			}
			public boolean isActive(Element targetElement) {
				if (targetElement instanceof IFTSTA_WIM_STATUS){
					IFTSTA_WIM_STATUS x = (IFTSTA_WIM_STATUS)targetElement;
					// The message element is taken as the grandparent of the status, and its
					// VERSION attribute decides whether the entry is enabled.
					IFTSTA iftsta = (IFTSTA)x.getParent().getParent();
					try {
						String version = iftsta.getAtt_VERSION();
						IFTSTA_Version ver = IFTSTA_Version.fromString(version,  true);
						// A null result from fromString hides the entry, just as an
						// EdifactException while parsing does.
						if (ver == null){
							return false;
						}
						return ver.ge(IFTSTA_Version.V20b);
					} catch (EdifactException e) {
						return false;
					}
				}
				return false;
			}
		});
		addContextMenuItem(new AbstractXmlActionMenuItem (tr.nadAdd.getText()) {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				addElem2("NAD",tr.nadAdd.getText(),tree,model,selectedElement);
			}
			public boolean isActive(Element targetElement) {
				if (targetElement instanceof IFTSTA_WIM_STATUS){
					IFTSTA_WIM_STATUS x = (IFTSTA_WIM_STATUS)targetElement;
					// Comparing from the literal side means a missing category returns false.
					if ("Z41".equals(x.getAtt_STATUS_KATEGORIE())){
						return true;
					}
				}
				return false;
			}

		});
	}


	@Override
	public String getLabel(Element targetElem) {
		try {
			String status = fieldStore.bodyWiM_Status.getAtt(targetElem);
			// For example, label L and status attribute S give "L S"; a missing attribute or an
			// XMLException leaves the bare label.
			return label + (status!=null?" "+status:"");
		} catch (XMLException e) {
			return label;
		}
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			// Two getParent calls reach the element whose header fields carry version and message
			// type; any failure, including a missing ancestor, is printed and falls back to
			// defaultMessageVersion.
			Element msgElem = recElem.getParent().getParent();
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(msgElem), fieldStore.headerMsgType.getAtt(msgElem));
		} catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}

}
