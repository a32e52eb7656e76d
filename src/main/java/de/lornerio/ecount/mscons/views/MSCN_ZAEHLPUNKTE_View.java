/*
 * Shows MSCN_ZAEHLPUNKTE metering point elements, adds context menu actions to delete the node and
 * to add an MSCN_LIN element, and labels each by its name and read date. setXmlData enables the
 * DTM492 field by default, loads the element through Base_View, then disables that field for three
 * check identifiers of the parent MSCONS message.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.xml.MSCN_ZAEHLPUNKTE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.XmlElementInitializer;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class MSCN_ZAEHLPUNKTE_View extends Base_View
{
	private AdvancedXmlDataView.FieldInfo fieldDTM492;

	public MSCN_ZAEHLPUNKTE_View(I_ApplicationService appSrv, MSCONS_FieldStore fieldStore, MSCONS_TextResources mtr) {
		super(appSrv, fieldStore, fieldStore.getBodyFieldsArray("MSCN_ZAEHLPUNKTE"), "MSCN_ZAEHLPUNKTE");
		// Looked up once; setXmlData needs this lookup to have found a field.
		this.fieldDTM492 = fieldMap.get(fieldStore.mscnZptDTM492);
		
		addContextMenuItem(new AbstractXmlActionMenuItem(mtr.mscnZptdeleteZaehlpunkt.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath,ElementTreeModel model){ model.delete(selectedPath);}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem(mtr.mscnZptAddPositionsdaten.getText()) {
			@Override
			public void action(Element selectedElement, JTree tree,	TreePath selectedPath,ElementTreeModel model){
				// The initializer sets nothing, so the new MSCN_LIN gets no preset attributes from
				// this view.
				addElem2("MSCN_LIN",  mtr.mscnZptAddPositionsdaten.getText(), tree, model, selectedElement, new XmlElementInitializer() 
				{
					@Override
					public void initXmlElement(Element elem) throws XMLException {}
				});
			}
				
		});

	}

	@Override
	public String getLabel (Element targetElem){
		if (targetElem instanceof MSCN_ZAEHLPUNKTE) {
			MSCN_ZAEHLPUNKTE x = (MSCN_ZAEHLPUNKTE)targetElem;
			String ablesedatum = x.getAtt_ABLESEDATUM();
						
			// Only a 10-character read date is shortened: text shaped like "ab.cd.efgh" gives the
			// suffix "(cd efgh)"; any other length shows just the name.
			if (ablesedatum != null && ablesedatum.length() == 10) {
				return x.getAtt_ZAEHLPUNKT_BEZ() + " (" + ablesedatum.substring(3, 5) + ' ' + ablesedatum.substring(6) + ')';
			}
			return x.getAtt_ZAEHLPUNKT_BEZ();
		}
		// Other element types get null here, not "Unbekannt" as in the other views.
		return null;
	}
	
	@Override
	public void setXmlData(Element data, ElementTreeModel treeModel) {
		
		// Reset before loading so a disabled state from a previous element does not stick.
		this.fieldDTM492.setEnabled(true);// Default wenn Update
		
		super.setXmlData(data, treeModel);
		
		if(data instanceof MSCN_ZAEHLPUNKTE) { 
			MSCN_ZAEHLPUNKTE elem = (MSCN_ZAEHLPUNKTE)data;
			// The parent must be the MSCONS element itself, else ClassCastException.
			MSCONS m = (MSCONS)elem.getParent();
			
			// Passes the raw version attribute, whereas MSCN_QTY_View parses it into an
			// MSCONS_Version first.
			MSCONS_PI pi = MSCONS_PI.get(m.getAtt_VERSION(), m.getAtt_PRUEF_IDENTIFIKATOR(), m.getAtt_MSG_TYPE_1001());

			if (pi != null)
			{
				switch(pi)
				{
					// For these identifiers the DTM492 field is disabled; every other identifier,
					// or none, leaves it enabled.
					case P13009_7:
					case P13019_7:
					case P13015_Z27:
						this.fieldDTM492.setEnabled(false);
						break;
					default:
						break;
				}
			}
		}

	}

}
