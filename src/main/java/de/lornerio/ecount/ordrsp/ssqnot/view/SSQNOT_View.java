/*
 * View for the SSQNOT root element, built from the header fields. It adds context menu actions
 * that delete the message and create a ZAEHLPUNKT. When the header contains a version field,
 * selecting a new version switches the view's format version. The label adds the validity range,
 * and the format version is read from the root's own version attribute.
 */
package de.lornerio.ecount.ordrsp.ssqnot.view;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_FieldStore;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_VERSION;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * <p>
 * Title: ORDRSP View
 * </p>
 * 
 * <p>
 * Description: Darstellungsklasse für ORDRSP, in der die verschiedenen Felder
 * angezeigt werden.
 * </p>
 */
public class SSQNOT_View extends Base_View {

	public SSQNOT_View(I_ApplicationService appService, SSQNOT_FieldStore fieldStore) {
		super(appService, fieldStore.getHeaderFieldsArray(), 
				"SSQNOT", //$NON-NLS-1$
				"SSQNOT-Nachricht", //$NON-NLS-1$
				new JPanel(),
				fieldStore);

		// Removes the selected tree path from the model.
		addContextMenuItem( new AbstractXmlActionMenuItem("SSQNOT-Nachricht löschen") {
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				model.delete(selectedPath);
			}
		});

		addContextMenuItem( new AbstractXmlActionMenuItem("Zählpunkt anlegen") {
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				// Delegates to the inherited addElem2, which creates a ZAEHLPUNKT under the
				// selected element.
				SSQNOT_View.this.addElem2("ZAEHLPUNKT", //$NON-NLS-1$
						 "Zählpunkt anlegen", //$NON-NLS-1$
						 tree, 
						 model, 
						 selectedElement);
			}
		});
		// fieldMap has an entry only when the header fields include headerVersion; without it no
		// listener is attached.
		AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
		if (fiFormat != null) {
			fiFormat.addItemListener( new ItemListener() {
				// Guards against re-entry: an item event raised while setFormatVersion runs is
				// ignored instead of handled again.
				boolean isFiring = false;

				public void itemStateChanged(ItemEvent e) {
					if (! isFiring) {
						isFiring = true;
						// Only SELECTED events act, so the DESELECTED event for the previous entry
						// changes nothing.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							String value = fiFormat.getFieldValue();
							// Converts the chosen entry with SSQNOT_VERSION.from before applying
							// it.
							setFormatVersion( SSQNOT_VERSION.from(value) );
						}
						isFiring = false;
					}
				}
			});
		}
	}

	/**
	 * Extended in order to add validity start and validity end date (if this
	 * information is available).
	 */
	public String getLabel(Element elem) {
		// With both attributes set, the label reads the view label, then " (", start, "-", end and
		// ")"; an XMLException returns just the view label.
		try {
			String start = fieldStore.headerValidityStart.getAtt(elem);
			String end = fieldStore.headerValidityEnd.getAtt(elem);
			return label + " (" + StringTools.notNull(start) + "-"
					+ StringTools.notNull(end) + ")";
		} catch (XMLException e) {
			return label;
		}
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
				// Reads the version straight from the root element; on failure it prints the stack
				// trace and uses the default.
				return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem));
		} catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}
}
