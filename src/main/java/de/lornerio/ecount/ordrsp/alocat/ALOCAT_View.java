/*
 * Shows ALOCAT messages in the XML data tree, built on Base_View with the header fields of the
 * given field store. The constructor adds a delete entry to the context menu. When the header
 * version field exists, it also adds a listener that switches the format to the version picked
 * there. The delete key removes elements the same way. Labels carry the message type attribute,
 * and a record's format version comes from its version attribute.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ALOCAT_View extends Base_View {
	public ALOCAT_View(I_ApplicationService appSrv, final ALOCAT_FieldStore fieldStore, boolean reqFieldsEnabled) {
		super(appSrv, fieldStore.getHeaderFieldsArray(), "ALOCAT", "ALOCAT-Nachricht", reqFieldsEnabled,
				new JPanel(), fieldStore);

		addContextMenuItem(new AbstractXmlActionMenuItem("Nachricht löschen") {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				ALOCAT_View.this.deleteElem(tree, selectedPath, model);
			}
		});

		// The version field may be absent from fieldMap; then no listener is attached and version
		// changes are not followed.
		AdvancedXmlDataView.FieldInfo format = fieldMap.get(fieldStore.headerVersion);
		if (format != null) {
			format.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Item listeners also receive DESELECTED events for the item being left; only
					// SELECTED events switch the version.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						String value = format.getFieldValue();
						ALOCAT_VER newVersion = ALOCAT_VER.getVersion(value);
						setFormatVersion(newVersion);
					}
				}
			});
		}
	}

	@Override
	public String getLabel(Element targetElem) {
		try {
			// With a message type X the label gets " X" appended; a missing type or a read error
			// leaves the plain label.
			String aType = fieldStore.headerMsgType.getAtt(targetElem);
			return this.label + (aType != null ? " " + aType : "");
		} catch (XMLException e) {
			return this.label;
		}
	}

	@Override
	public void onKeyDelete(JTree tree, TreePath selectedPath, ElementTreeModel model) {
		super.deleteElem(tree, selectedPath, model);
	}

	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			// Any failure reading or resolving the version attribute is printed and falls back to
			// defaultMessageVersion instead of reaching the caller.
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem));
		} catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}
}
