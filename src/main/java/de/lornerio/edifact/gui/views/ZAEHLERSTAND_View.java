/*
 * Edits a ZAEHLERSTAND meter reading through a form headed by a save button, with the status flag
 * chosen from a fixed list of five codes. Tree labels join the view label, the EDIS_KENNZ and the
 * element's value. Delete is offered only for elements that have sub-elements.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ZAEHLERSTAND;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ZAEHLERSTAND_View extends AbstractXmlDataView {

	public ZAEHLERSTAND_View(I_ApplicationService appSrv, EDIFACT_GUI_TextResources etr) {
		super(appSrv, "ZAEHLERSTAND", etr.meterRegisterReading.getText(), etr);

		int iRow = 0;

		// The save button takes the first row, so every field starts one row lower.
		addSaveButton(etr.zstLabel.getText(), iRow++);
		addField(etr.obisCode.getText(), "EDIS_KENNZ", iRow++);
		addField(etr.value.getText(), iRow++);
		// FLAG is limited to the codes W, V, E, K and S, each paired with a caption from the text
		// resources.
		addField(etr.valueStatus.getText(), "FLAG", new LovEntry[] {
			new LovEntry("W", etr.zstStatusW.getText()),
			new LovEntry("V", etr.zstStatusV.getText()),
			new LovEntry("E", etr.zstStatusE.getText()),
			new LovEntry("K", etr.zstStatusK.getText()),
			new LovEntry("S", etr.zstStatusS.getText()),
		}, iRow++);
		addField(etr.unit.getText(), "EINHEIT", iRow++);
		addField("Vorkommastellen", "VORKOMMASTELLEN", iRow++);
		addField("Nachkommastellen", "NACHKOMMASTELLEN", iRow++);
		addField(etr.converterValue.getText(), "WANDLER_FAKTOR", iRow++);
		addField(etr.calorificValue.getText(), "BRENNWERT", iRow++);
		addField(etr.zValue.getText(), "ZUSTANDSZAHL", iRow++);
		addField(etr.meterRegisterSignature.getText(), "ZW_KENNZ", iRow++);
		addField(etr.lightLoadSignature.getText(), "SCHWL_KENNZ", iRow++);
		addField(etr.bzwVon.getText(), "VON", iRow++);
		addFillComponent(iRow++);
		addContextMenuItem(new AbstractXmlActionMenuItem(etr.deleteMeterRegisterReading.getText()) {

			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				model.delete(selectedPath);
			}
			
			@Override
			public boolean isActive(Element targetElement) {
				// Delete is active only while the reading has sub-elements.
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
				if (targetElem instanceof ZAEHLERSTAND) {
					String ret = label;
					// Each part of the label is optional: for example, EDIS_KENNZ K and value 12
					// give "label K (12)", and without EDIS_KENNZ the result is "label (12)".
					String obis = ((ZAEHLERSTAND)targetElem).getAtt_EDIS_KENNZ();
					if (obis != null) {
						ret += " " + obis;
					}
					String value = targetElem.getValue();
					if (value != null) {
						ret += " (" + value + ")";
					}
					return ret;
				}
				return label;
			}
		};
	}
	
	@Override
	public void setXmlData(Element data, ElementTreeModel treeModel) {
		// This override only delegates; the base class does all of the loading.
		super.setXmlData(data, treeModel);
	}
}
