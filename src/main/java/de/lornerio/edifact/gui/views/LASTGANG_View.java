/*
 * Edits a LASTGANG element through a form of eight fields and gives it a label in the tree. The
 * constructor builds the fields and leaves four of them disabled. setXmlData then switches fields
 * on or off based on the parent LINIE's OBIS code and on the MSG_TYPE_1001 of the nearest MSCONS
 * ancestor. The renderer reads that same message type to choose the tree label. Delete is offered
 * in the context menu only for elements that have sub-elements.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class LASTGANG_View extends AbstractXmlDataView {

	/**
	 * The field handles are kept so that setXmlData can enable or disable each one for every
	 * loaded element; fPeriode is never toggled by this class.
	 */
	private final FieldItem fPeriode;
	private final FieldItem fCalValue;
	private final FieldItem fZValue;
	private final FieldItem fConvValue;
	private final FieldItem fSchedVer;
	private final FieldItem fMabisVersion;
	private final FieldItem fBilMonth;
	private final FieldItem fGenerated;

	public LASTGANG_View(I_ApplicationService appSrv, EDIFACT_GUI_TextResources etr) {
		super(appSrv, "LASTGANG", etr.timeseries.getText(), etr);
		
		int iRow = 0;
		fPeriode = addFieldC(etr.periode.getText(), "PERIODE", iRow++);
		fCalValue = addFieldC(etr.calorificValue.getText(), "BRENNWERT", iRow++);
		fZValue = addFieldC(etr.zValue.getText(), "ZUSTANDSZAHL", iRow++);
		fConvValue = addFieldC(etr.converterValue.getText(), "WANDLERFAKTOR", iRow++);
		fSchedVer = addFieldC(etr.scheduleVersion.getText(), "FAHRPLAN_VERSION", iRow++);
		fMabisVersion = addFieldC(etr.mabisVersion.getText(), "MABIS_VERSION", iRow++);
		fBilMonth = addFieldC(etr.bilMonth.getText(), "BIL_MONTH", iRow++);
		fGenerated = addFieldC(etr.generated.getText(), "GENERATED", iRow++);

		// These four fields stay disabled until setXmlData finds a LINIE parent and a message type
		// that calls for them.
		fSchedVer.setEnabled(false);
		fMabisVersion.setEnabled(false);
		fBilMonth.setEnabled(false);
		fGenerated.setEnabled(false);

		addFillComponent(iRow++);
		addContextMenuItem(new AbstractXmlActionMenuItem(etr.deleteTimeseries.getText()) {

			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
				model.delete(selectedPath);
			}
			
			@Override
			public boolean isActive(Element targetElement) {
				// The delete entry is active only when the element has at least one sub-element,
				// so an empty time series offers no delete.
				return (targetElement.getSubElementCount() > 0);
			}
		});
	}
	
    @Override
    public void setXmlData(Element data, ElementTreeModel treeModel) {
            // The base class loads the element first; the enabling below depends only on where the
            // element sits in the tree.
            super.setXmlData(data, treeModel);

    		Element parent = data.getParent();
    		if (parent instanceof LINIE) {
    			fConvValue.setEnabled(true);
    			fSchedVer.setEnabled(true);
    			
    			String obis = ((LINIE)parent).getAtt_OBIS_CODE();
    			boolean isGas = false;
    			if (obis != null) {
    				// Any failure while parsing the OBIS code is swallowed, which leaves isGas
    				// false and the calorific value and Z-value fields disabled; they are enabled
    				// only when the parsed medium equals 7.
    				try {
    					isGas = (new EdisKennzeichen(obis).medium == 7);
    				}
    				catch (Throwable e) {
    					// do nothing
					}
    			}
    			fCalValue.setEnabled(isGas);
    			fZValue.setEnabled(isGas);

    			String msconsFnc = null;
    			// Walks upward from the LINIE until an MSCONS is found. If there is none, the loop
    			// ends at the root with msconsFnc still null, which falls into the all-disabled
    			// branch below.
    			while ((parent != null) && (msconsFnc == null)) {
    				parent = parent.getParent();
    				if (parent instanceof MSCONS) {
    					msconsFnc = ((MSCONS)parent).getAtt_MSG_TYPE_1001();
    					break;
    				}
    			}
    			// Z06 enables only GENERATED, BK enables MABIS_VERSION and BIL_MONTH, and any
    			// other type or a missing type disables all three.
    			if (StringTools.eq(msconsFnc, "Z06")) {
	    			fGenerated.setEnabled(true);
	    			fMabisVersion.setEnabled(false);
	    			fBilMonth.setEnabled(false);
	        	}
    			else if (StringTools.eq(msconsFnc, "BK")) {
	    			fGenerated.setEnabled(false);
	    			fMabisVersion.setEnabled(true);
	    			fBilMonth.setEnabled(true);
    			}
    			else {
	    			fGenerated.setEnabled(false);
	    			fMabisVersion.setEnabled(false);
	    			fBilMonth.setEnabled(false);
    			}
    		}
    		else {
    			// Without a LINIE parent, every field except PERIODE is disabled, which overrides
    			// any state left over from a previously shown element.
    			fCalValue.setEnabled(false);
    			fZValue.setEnabled(false);
    			fConvValue.setEnabled(false);
    			fSchedVer.setEnabled(false);
    			fMabisVersion.setEnabled(false);
    			fBilMonth.setEnabled(false);
    			fGenerated.setEnabled(false);
    		}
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
				if (targetElem instanceof LASTGANG) {
					// The label starts as the view's label and is replaced by SLP for Z06 messages
					// or by BK-Summe for BK messages.
					String name = label;
					String msconsFnc = null;
					Element parent = targetElem.getParent();
					// The search begins at the grandparent, because the first step moves above the
					// direct parent.
					while ((parent != null) && (msconsFnc == null)) {
						parent = parent.getParent();
						if (parent instanceof MSCONS) {
							msconsFnc = ((MSCONS)parent).getAtt_MSG_TYPE_1001();
							break;
						}
					}
					if (StringTools.eq(msconsFnc, "Z06")) {
						name = "SLP";
					}
					else if (StringTools.eq(msconsFnc, "BK")) {
						name = "BK-Summe";
					}
					LASTGANG lg = (LASTGANG)targetElem;
					LG_WERT[] werte = lg.getElems_LG_WERT();
					String sPeriode = lg.getAtt_PERIODE();
					// Example: name SLP, a first value with START_DATUM D and START_ZEIT T, and
					// PERIODE P give "SLP D T / P". With no start date, the first value's
					// END_DATUM and END_ZEIT are used instead. Without a PERIODE, or without any
					// values, only the name is returned.
					if (sPeriode != null) {
						try {
							if (werte.length > 0) {
								String sStartDate = werte[0].getAtt_START_DATUM();
								if (sStartDate != null)
									return name + " " + sStartDate + " " + werte[0].getAtt_START_ZEIT() + " / " + sPeriode;
								else
									return name + " " + werte[0].getAtt_END_DATUM() + " " + werte[0].getAtt_END_ZEIT() + " / " + sPeriode;
							}
						}
						catch (NumberFormatException nfe) {
							// nothing to do here...
						}
					}
					return name;
				}
				return label;
			}
		};
	}
}
