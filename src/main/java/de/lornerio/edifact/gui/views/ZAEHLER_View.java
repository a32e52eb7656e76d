/*
 * Builds the editor panel and the tree behaviour for a ZAEHLER element, a meter reading. The
 * constructor lays out form rows bound to the element's attributes, in order: four free-text
 * fields and then four fields that pick from fixed code lists. It also adds a delete entry to the
 * context menu. The renderer builds each tree node's caption from the meter identifier and the
 * reading time.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ZAEHLER;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ZAEHLER_View extends AbstractXmlDataView
{
	public ZAEHLER_View(I_ApplicationService appSrv, EDIFACT_GUI_TextResources etr)
	{
		super(appSrv, "ZAEHLER", etr.meterDeviceReading.getText(), etr);
        
        // Row counter shared by every addField call, so each field lands on the next grid row in
        // the order written here; the fill component takes the row after the last field.
        int iRow = 0;
		
        addField    (	etr.meterDeviceNumber.getText()
					,	"ZAEHLERNR"
					    ,	iRow++);
        
        addField	(	etr.propertyNumber.getText()
        				, 	"EIGENTUMSNR"
        					,	iRow++);
        
        addField    (	etr.deviceNumber.getText()
        				,	"GERAETENR"
        				    ,	iRow++);
        
        addField	(	etr.meterTimestamp.getText()
        				, 	"ABLESEZEITPUNKT"
        					,	iRow++);

        // Each LovEntry pairs the code stored in the GRUND attribute with its localized display
        // text; the first entry has an empty code.
        addField   (etr.meterReason.getText()
                , "GRUND"
                , new LovEntry[]{
                        new LovEntry("", etr.meterReasonCyclic.getText())
                        ,new LovEntry("PMR", etr.meterReasonCyclic.getText())
                        ,new LovEntry("COT", etr.meterReasonTariffChange.getText())
                        ,new LovEntry("COM", etr.meterReasonDeviceChange.getText())
                        ,new LovEntry("COS", etr.meterReasonSupplierChange.getText())
                        ,new LovEntry("IOM", etr.meterReasonInstallationOfMeter.getText())
                        ,new LovEntry("ROM", etr.meterReasonRemovelOfMeter.getText())
                        ,new LovEntry("COB", etr.meterReasonChangeOfBalanceArea.getText())
                }
                , iRow++);

        addField   (etr.meterType.getText()
                , "ERFASSUNGSART"
                , new LovEntry[]{
                        new LovEntry("MMR", etr.meterTypeManualMobile.getText())
                        ,new LovEntry("CMR", etr.meterTypeCustomer.getText())
                        ,new LovEntry("AMR", etr.meterTypeAutomated.getText())
                }
        , iRow++);

        addField   (etr.meterResponsible.getText()
                , "VERANTWORTLICHER"
                , new LovEntry[]{
                        new LovEntry("VNB", etr.meterResponsibleVNB.getText())
                    ,new LovEntry("LIE", etr.meterResponsibleLIE.getText())
                    ,new LovEntry("MSB", etr.meterResponsibleMSB.getText())
                    ,new LovEntry("MDL", etr.meterResponsibleMDL.getText())
                }
        , iRow++);

        // ANFANG_ENDE stores a single letter, A or E, which the two entries show as the begin and
        // end texts.
        addField   (etr.beginEnd.getText()
                , "ANFANG_ENDE"
                , new LovEntry[]{
                        new LovEntry("A", etr.beginZST.getText())
                        ,new LovEntry("E", etr.endZST.getText())
                }
        , iRow++);
		        
        // Fills the remaining space below the last field, so it must be added after all fields.
        addFillComponent(iRow++);

        //-------------Popup-------------------------------------------------
        addContextMenuItem(new AbstractXmlActionMenuItem(etr.deleteMeterReading.getText()) {
			
			@Override
			public void action(Element selectedElement, JTree tree,
					TreePath selectedPath, ElementTreeModel model) {
				// Removes the node at the selected tree path through the tree model, not through
				// the element itself.
				model.delete( selectedPath);
				
			}

			@Override
			public boolean isActive(Element targetElement) {
				// The delete entry is offered only while the element has at least one sub-element.
				return (targetElement.getSubElementCount()>0);
			}
		});
	}

    @Override
    public I_ElementRenderer getRenderer()
    {
        return new I_ElementRenderer()
        {
            @Override
            public Icon getIcon(Element targetElem)
            {
                // No icon is supplied for these nodes.
                return null;
            }
            
            

            @Override
            public String getLabel(Element targetElem)
            {
                if(targetElem instanceof ZAEHLER)
                {
                	// Starts from the view's label and appends the first identifier found, then
                	// the reading time in parentheses.
                	String ret = label;

                	String zaehlernr = ((ZAEHLER)targetElem).getAtt_ZAEHLERNR();
                	// Fallback chain: ZAEHLERNR, then EIGENTUMSNR, then GERAETENR; for example,
                	// with ZAEHLERNR null, EIGENTUMSNR "123" and ABLESEZEITPUNKT "T1", the caption
                	// becomes label + " 123 (T1)".
                	if(zaehlernr == null)
                		zaehlernr = ((ZAEHLER)targetElem).getAtt_EIGENTUMSNR();
                	if(zaehlernr == null)
                		zaehlernr = ((ZAEHLER)targetElem).getAtt_GERAETENR();
                	
                	if(zaehlernr != null)
                		ret += (" " + zaehlernr);
                	
                	// The time is appended on its own, so a node with no identifier but with a
                	// time still shows label + " (T1)".
                	String date = ((ZAEHLER)targetElem).getAtt_ABLESEZEITPUNKT();
                	if(date != null)
                		ret += (" (" + date + ")");
                	
                	return ret;
                }
                else
                	return label;
            }
        };
    }

}
