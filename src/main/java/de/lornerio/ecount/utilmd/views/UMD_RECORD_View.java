/*
 * Tree view for one UMD_RECORD, the record level of a UTILMD message. The constructor registers
 * the record's context menu items: delete, add a location segment, and add each detail section.
 * Most add items are enabled or disabled by comparing the parent message's FORMATVERSION attribute
 * with a threshold version. A listener on the SlpTg field keeps its code qualifier in step. The
 * label shows the record's ID number, and the format version is chosen from what the record
 * contains.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.ecount.utilmd.UTILMD_TextResources;
import de.lornerio.ecount.utilmd.UTILMD_Version.UTILMD_VERSION;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UMD_RECORD_View extends Base_View {
	private final UTILMD_TextResources utr;

	public UMD_RECORD_View(final ViewParam param, Base_View parent) {
		// Passes a null container, and the view label comes from the text resources.
		super(param, param.getFieldStore().getBodyFieldsArray(), "UMD_RECORD", param.getTextResource().umdRecLabel.getText(), null, parent);
		
		this.utr = param.getTextResource();
		
		addContextMenuItem(new AbstractXmlActionMenuItem(utr.umdRecDelete.getText()) {
			
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
					deleteElem(tree, selectedPath, model);
			}
		});

		
		// Both field entries are looked up once and captured by the listener below, so the
		// listener always works on these same two field objects.
		FieldInfo fieldSlpTg = fieldMap.get(fs.fieldSlpTg);
		FieldInfo fieldSlpCodeQual = fieldMap.get(fs.fieldSlpCodeQual);
		
		fieldSlpTg.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Only SELECTED events are handled, so one choice gives one update and not a
				// second one for the deselected item. The qualifier is written at the same value
				// index as the changed entry, so repeated values keep matching qualifiers.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					fieldSlpCodeQual.setValueAt(	fieldSlpTg.getValueIdx(), 
													// Eintrag aus der Werteliste: 293, sonst 89 im Kodequalifizierer setzen
													e.getItem() instanceof EDIFACT_LovEntry ? "293" : "89");
				}
				
			}
		});
		

		
		// Offers a location segment only on a record whose message version is G10a or later. A
		// missing or unknown version disables it.
		addContextMenuItem(new AbstractXmlActionMenuItem("SG5.LOC hinzufügen") {

			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				addElem2("UTM_LOKATIONEN", "SG5.LOC", tree, model, selectedElement);
			}
			
			@Override
			public boolean isActive(Element targetElement) {
				if (targetElement instanceof UMD_RECORD) {
					UTILMD utilmd = (UTILMD) targetElement.getParent();
					String version = utilmd.getAtt_FORMATVERSION();
					if (version != null) {
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(version);
						if (v != null && v.from(UTILMD_VERSION.G10a)) {
							return true;
						}
					}
				}
				return false;
			}
		}
		);
		
		// Reading-card entries are allowed from U51e on, up to 9 per record. A record with 8 still
		// offers the item, and one with 9 does not.
		addContextMenuItem(
				new AddDetailMenuItem(utr.ablesekarteDatenAdd.getText(), utr.ablesekarteLabel.getText(), "UTM_ABLESEKARTE") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						boolean active = v != null && v.from(UTILMD_VERSION.U51e);
						if (active && targetElement instanceof UMD_RECORD) {
							UMD_RECORD x = (UMD_RECORD) targetElement;
							if (x.getElems_UTM_ABLESEKARTE().length >= 9) {
								return false;
							}
						}
						return active;
					}
				}
		);
		// Control boxes, and the smart meter gateway below, are offered from U51f on.
		addContextMenuItem(
				new AddDetailMenuItem(utr.sbAdd.getText(), utr.sbLabel.getText(), "UTM_STEUERBOXEN") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.from(UTILMD_VERSION.U51f);
					}
				}
		);
		
		addContextMenuItem(
				new AddDetailMenuItem(utr.smartMeterAdd.getText(), utr.smartMeterLabel.getText(), "UTM_SMARTMETER_GW") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.from(UTILMD_VERSION.U51f);
					}
				}
		);
		
		// Dates, and the profile and customer items below, are offered from U52 on.
		addContextMenuItem(
				new AddDetailMenuItem(utr.termineAdd.getText(), utr.termineLabel.getText(), "UTM_TERMINE") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.from(UTILMD_VERSION.U52);
					}
				}
		);
		
		addContextMenuItem(
				new AddDetailMenuItem(utr.profilAdd.getText(), utr.profilLabel.getText(), "UTMPD") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.from(UTILMD_VERSION.U52);
					}
				}
		);
		
		addContextMenuItem(
				new AddDetailMenuItem(utr.kundenAdd.getText(), utr.kundenLabel.getText(), "UTMK") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.from(UTILMD_VERSION.U52);
					}
				}
		);		

		// These items keep the default isActive, so they are offered for every version.
		addContextMenuItem(new AddDetailMenuItem(utr.zptDatenAdd.getText(), utr.zptDatenLabel.getText(), "UTM_ZAEHLPUNKT_DATEN"));
		addContextMenuItem(new AddDetailMenuItem(utr.zaehlerDatenAdd.getText(), utr.zaehlerDatenLabel.getText(), "UTM_ZAEHLER_DATEN"));
		addContextMenuItem(new AddDetailMenuItem(utr.wdlDatenAdd.getText(), 	utr.wdlDatenLabel.getText(), "UTM_WANDLER_DATEN"));
		addContextMenuItem(new AddDetailMenuItem(utr.obisDatenAdd.getText(), utr.obisDatenLabel.getText(), "UTM_OBIS_DATEN"));
		addContextMenuItem(new AddDetailMenuItem(utr.kommDatenAdd.getText(), utr.kommDatenLabel.getText(), "UTM_KOMM_DATEN"));
		addContextMenuItem(new AddDetailMenuItem(utr.techSteDatenAdd.getText(), utr.techSteDatenLabel.getText(), "UTM_TECH_STE_DATEN"));
		// Offered only for versions before U51g_.
		addContextMenuItem(
				new AddDetailMenuItem(utr.mdlDatenAdd.getText(), utr.mdlDatenLabel.getText(), "UTM_MDL_DATEN") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.before(UTILMD_VERSION.U51g_);
					}
				}
		);

		// Offered only for versions before U52.
		addContextMenuItem(
				new AddDetailMenuItem(utr.msbDatenAdd.getText(), utr.msbDatenLabel.getText(), "UTM_MSB_DATEN") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.before(UTILMD_VERSION.U52);
					}
				}
		);		
		addContextMenuItem(new AddDetailMenuItem(utr.mstDatenAdd.getText(), utr.mstDatenLabel.getText(), "UTM_MST_DATEN"));

		// This item and the two after it are offered from U52e on.
		addContextMenuItem(
				new AddDetailMenuItem(utr.nnaAdd.getText(), utr.nnaLabel.getText(), "UTM_NNA_DATEN") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.from(UTILMD_VERSION.U52e);
					}
				}
		);
		addContextMenuItem(
				new AddDetailMenuItem(utr.abrAdd.getText(), utr.abrLabel.getText(), "UTM_ABR_DATEN") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.from(UTILMD_VERSION.U52e);
					}
				}
		);	
		
		addContextMenuItem(
				new AddDetailMenuItem(utr.mdrdAdd.getText(), utr.mdrdLabel.getText(), "UTM_MDRG") {
					@Override
					public boolean isActive(Element targetElement) {
						UTILMD utm = (UTILMD) targetElement.getParent();
						UTILMD_VERSION v = UTILMD_VERSION.fromVersionString(utm.getAtt_FORMATVERSION());
						return v != null && v.from(UTILMD_VERSION.U52e);
					}
				}
		);
	}

	@Override
	public String getLabel(Element targetElem) {
		try {
			String idNr = fs.fieldIdNr.getAtt(targetElem);
			return label + (idNr != null ? " " + idNr : "");
		} catch (XMLException e) {
			return label;
		}
	}
	
	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			boolean isComplex = false;
			if (recElem instanceof UMD_RECORD) {
				UMD_RECORD r = (UMD_RECORD)recElem;
				isComplex = 	r.getCountUTM_OBIS_DATEN() > 0 ||
								r.getCountUTM_ZAEHLER_DATEN() > 0 ||
								r.getCountUTM_ZAEHLPUNKT_DATEN() > 0;
			}
			return getFormatVersion(fs.headerFormatVersion.getAtt(recElem.getParent()), isComplex);
		} catch (XMLException e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}

	/**
	 * Menu item that adds a sub-element with the given name and label under the selected record
	 * through addElem2. Its isActive always returns true, and the anonymous subclasses above
	 * override it to apply version limits.
	 */
	private class AddDetailMenuItem extends AbstractXmlActionMenuItem {
		private final String dataLabel;
		private final String sumElemName;
		
		private AddDetailMenuItem(String menuLabel, String dataLabel, String sumElemName) {
			super(menuLabel);
			this.dataLabel = dataLabel;
			this.sumElemName = sumElemName;
		}
		
		@Override
		public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
			addElem2(sumElemName, dataLabel, tree, model, selectedElement);
		}
		
		@Override
		public boolean isActive(Element targetElement) {
			return true;
		}
	}
}
