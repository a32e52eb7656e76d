/*
 * Edits a LINIE's OBIS code, description and unit. Delete is offered only for lines that have
 * sub-elements. Tree nodes are labelled with the view label plus an identifying attribute.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class LINIE_View extends AbstractXmlDataView {

	public LINIE_View(I_ApplicationService appSrv, EDIFACT_GUI_TextResources etr) {
		super(appSrv, "LINIE", etr.line.getText(), etr);

		int iRow = 0;

		addField(etr.obisCode.getText(), "OBIS_CODE", iRow++);
		addField(etr.description.getText(), "BEZEICHNUNG", iRow++);
		addField(etr.unit.getText(), "EINHEIT", iRow++);
		addFillComponent(iRow++);
		addContextMenuItem(new AbstractXmlActionMenuItem(etr.deleteLine.getText()) {

			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				model.delete(selectedPath);
			}
			
			@Override
			public boolean isActive(Element targetElement) {
				// Delete is active only while the line has sub-elements.
				return (targetElement.getSubElementCount() > 0);
			}
		});
	}

	@Override
	public I_ElementRenderer getRenderer() {
		return new I_ElementRenderer() {

			@Override
			public Icon getIcon(Element targetElem) {
				return null;
			}

			@Override
			public String getLabel(Element targetElem) {
				if (targetElem instanceof LINIE) {
					// OBIS_CODE takes precedence; BEZEICHNUNG is used only when no OBIS code is
					// set, and when neither is set the bare label is shown.
					String obis = ((LINIE)targetElem).getAtt_OBIS_CODE();
					if (obis != null) return label + " " + obis;
					String bez = ((LINIE)targetElem).getAtt_BEZEICHNUNG();
					if (bez != null) return label + " " + bez;
					return label;
				}
				else {
					// Other element types are labelled by their EDIS_KENNZEICHEN attribute; an
					// XMLException while reading it falls back to the bare label.
					try {
						String obis = targetElem.getAttribute("EDIS_KENNZEICHEN");
						return label + ((obis != null) ? " " + obis : "");
					} catch (XMLException e) {
						return label;
					}
				}
			}
		};
	}
}
