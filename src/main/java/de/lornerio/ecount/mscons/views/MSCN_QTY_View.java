/*
 * Shows MSCN_QTY quantity elements and switches fields on or off according to the enclosing
 * message. setXmlData first resets eight tracked fields to a default, lets Base_View load the
 * element, then re-enables fields by the MSCONS_PI found from the version, check identifier and
 * message type of the MSCONS element three levels up, and finally applies a version rule. The
 * label prefers the performance period and falls back to the start and end values.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.xml.MSCN_QTY;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class MSCN_QTY_View extends Base_View
{
	/**
	 * Handles into Base_View's fieldMap, looked up once by field-store keys; setXmlData needs
	 * every lookup to have found a field.
	 */
	private AdvancedXmlDataView.FieldInfo fieldDTM306;
	private AdvancedXmlDataView.FieldInfo fieldSTS6, fieldSTS8, fieldSTS10;
	private AdvancedXmlDataView.FieldInfo fieldSTSZ31, fieldSTSZ32, fieldSTSZ33, fieldSTSZ34;

	public MSCN_QTY_View(I_ApplicationService appSrv, MSCONS_FieldStore fieldStore, MSCONS_TextResources mtr)
	{
		super(appSrv, fieldStore, fieldStore.getBodyFieldsArray("MSCN_QTY"), "MSCN_QTY");
		
		this.fieldDTM306 = fieldMap.get(fieldStore.mscnQtyLeistungsperiode);
		this.fieldSTS6 = fieldMap.get(fieldStore.mscnQtyTarif);
		this.fieldSTS8 = fieldMap.get(fieldStore.mscnQtyZusatzStatus);
		this.fieldSTS10 = fieldMap.get(fieldStore.mscnQtyGrundlageEnergiemenge);
		this.fieldSTSZ31 = fieldMap.get(fieldStore.mscnQtyGas);
		this.fieldSTSZ32 = fieldMap.get(fieldStore.mscnQtyEWB);
		this.fieldSTSZ33 = fieldMap.get(fieldStore.mscnQtyPlausi);
		this.fieldSTSZ34 = fieldMap.get(fieldStore.mscnQtyKG);
			
		// Deletion goes through the tree model, by path.
		addContextMenuItem(new AbstractXmlActionMenuItem(mtr.mscnQtyDeleteMenge.getText()) {
			@Override
			public void action (Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model){
				model.delete(selectedPath);
			}
		});

	}
	
	@Override
	public String getLabel (Element targetElem){
		if (targetElem instanceof MSCN_QTY) {
			MSCN_QTY x = (MSCN_QTY)targetElem;
			String leistungsperiode = x.getAtt_LEISTUNGSPERIODE();
			
			// A set performance period wins; start and end are used only when both are set,
			// otherwise the label is "Unbekannt".
			if (StringTools.isNotNull(leistungsperiode)) {
				return x.getAtt_LEISTUNGSPERIODE();
			}
			String dtm163 = x.getAtt_START_MP();
			String dtm164 = x.getAtt_END_MP();
			if (StringTools.isNotNull(dtm163) && StringTools.isNotNull(dtm164) ){
				return dtm163 + " - " + dtm164;
			}
		}
		return "Unbekannt";
	}

	@Override
	public void setXmlData(Element data, ElementTreeModel treeModel) {
		
		// Default if update.
		fieldDTM306.setEnabled(true);
		// Resetting before each load keeps the previous element's state from carrying over; by
		// default only the period field DTM306 is enabled.
		fieldSTS6.setEnabled(false);
		fieldSTS8.setEnabled(false);
		fieldSTS10.setEnabled(false);
		fieldSTSZ31.setEnabled(false);
		fieldSTSZ32.setEnabled(false);
		fieldSTSZ33.setEnabled(false);
		fieldSTSZ34.setEnabled(false);
		
		super.setXmlData(data, treeModel);
		
		if(data instanceof MSCN_QTY) { 
			MSCN_QTY elem = (MSCN_QTY)data;
			// Assumes the chain MSCN_QTY, MSCN_LIN, MSCN_ZAEHLPUNKTE, MSCONS; any other ancestor
			// at that level throws ClassCastException.
			MSCONS m = (MSCONS)elem.getParent().getParent().getParent();
			MSCONS_Version version = MSCONS_Version.fromString(m.getAtt_VERSION());
			MSCONS_PI pi = MSCONS_PI.get(version, m.getAtt_PRUEF_IDENTIFIKATOR(),m.getAtt_MSG_TYPE_1001());

			// Without a matching check identifier only the defaults and the version rule apply.
			// Example: P13009_7 disables the period field and enables tariff STS6 and STS8.
			if (pi != null){
				switch(pi) {
					case P13016_270:
					case P13016_Z42:
					case P13016_Z28:
						fieldSTS6.setEnabled(false);
						fieldSTS8.setEnabled(true);
						fieldDTM306.setEnabled(true);
						break;
					case P13009_7:
						fieldDTM306.setEnabled(false);
						fieldSTS6.setEnabled(true);
						fieldSTS8.setEnabled(true);
						break;
					case P13019_270:
					case P13019_Z41:
						fieldSTS6.setEnabled(true);
						fieldSTS8.setEnabled(true);
						fieldDTM306.setEnabled(false);
						break;
					case P13019_7:
						fieldSTS6.setEnabled(true);
						fieldSTS8.setEnabled(true);
						fieldDTM306.setEnabled(false);
						fieldSTS10.setEnabled(true);
						break;
					default:
						break;
				}
			}
			// Runs after the switch so that from version 2.3c on it wins: the four Z3x status
			// fields are enabled and STS8 is turned off even where the switch enabled it.
			if (version != null && version.ge(MSCONS_Version.MSCONS_2_3c)) {
				fieldSTSZ31.setEnabled(true);
				fieldSTSZ32.setEnabled(true);
				fieldSTSZ33.setEnabled(true);
				fieldSTSZ34.setEnabled(true);
				
				// ab 2.3c: STS8 immer deaktiviert
				fieldSTS8.setEnabled(false);
				
			}
		}
	}
}
