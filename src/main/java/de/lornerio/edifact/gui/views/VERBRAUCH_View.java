/*
 * Edits a VERBRAUCH consumption record through a form of twenty-one fields covering amount, unit,
 * period, OBIS identifier, status flags, device data and billing data. Delete appears in the
 * context menu only for elements that have sub-elements. Tree labels append the EDIS_KENNZ, or
 * failing that the EIGENTUMSNR, to the view label.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.VERBRAUCH;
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

public class VERBRAUCH_View extends AbstractXmlDataView {

	public VERBRAUCH_View(I_ApplicationService appSrv, EDIFACT_GUI_TextResources etr) {
		super(appSrv, "VERBRAUCH", etr.verbrauchLabel.getText(), etr);

		// Rows are numbered in call order, so inserting a field here shifts every later row down,
		// and the fill component stays last.
		int iRow = 0;

		// The amount row has no attribute name; each of the other rows binds to the attribute it
		// names.
		addField(etr.consumptionAmount.getText(), iRow++);
		addField(etr.unit.getText(), "EINHEIT", iRow++);
		addField(etr.dateFrom.getText(), "VON", iRow++);
		addField(etr.dateTo.getText(), "BIS", iRow++);
		addField(etr.obisCode.getText(), "EDIS_KENNZ", iRow++);
		addField(etr.type.getText(), "TYP", iRow++);
		addField(etr.meterReason.getText(), "GRUND", iRow++);
		addField(etr.valueStatus.getText(), "FLAG", iRow++);
		addField(etr.valueStatusOrig.getText(), "FLAG_ORIG", iRow++);
		addField(etr.validFrom.getText(), "GUELTIG_AB", iRow++);
		addField(etr.meterTimestamp.getText(), "ABLESEZEITPUNKT", iRow++);
		addField(etr.propertyNumber.getText(), "EIGENTUMSNR", iRow++);
		addField(etr.deviceType.getText(), "GERAETETYP", iRow++);
		addField(etr.deviceNumber.getText(), "GERAETENR", iRow++);
		addField(etr.meterRecordNumber.getText(), "ABLESEBELEGNR", iRow++);
		addField(etr.meterLocationAdvice.getText(), "MESSSTELLENHINWEIS", iRow++);
		addField(etr.demandMeterType.getText(), "SOLLABLESUNGSTYP", iRow++);
		addField(etr.billingNumber.getText(), "ABRECHNUNGSBELEGNUMMER", iRow++);
		addField(etr.primaryValue.getText(), "PRIMAER_WERT", iRow++);
		addField(etr.converterValue.getText(), "WANDLER_FAKTOR", iRow++);
		addField(etr.beginEnd.getText(), "ANFANG_ENDE", iRow++);
		addFillComponent(iRow++);
		addContextMenuItem(new AbstractXmlActionMenuItem(etr.deleteConsumption.getText()) {

			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				model.delete(selectedPath);
			}
			
			@Override
			public boolean isActive(Element targetElement) {
				// Delete is active only while the record has sub-elements.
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
				if (targetElem instanceof VERBRAUCH) {
					// Example: EDIS_KENNZ null and EIGENTUMSNR E give "label E"; when both are
					// null, only the label is shown.
					String obis = ((VERBRAUCH)targetElem).getAtt_EDIS_KENNZ();
					if (obis != null) return label + " " + obis;
					String bez = ((VERBRAUCH)targetElem).getAtt_EIGENTUMSNR();
					if (bez != null) return label + " " + bez;
					return label;
				}
				else {
					// Elements other than VERBRAUCH use the EDIS_KENNZEICHEN attribute, which has
					// a different name from EDIS_KENNZ above; a read error falls back to the bare
					// label.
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
