/*
 * Extends the base element view with the details of a single data element: its data type, its
 * current value matched against the element's code list, that code's description, and the full
 * code list. The constructor appends rows 4 to 7 below the base rows. Every field is read-only and
 * the list is disabled, so the panel only displays. setEdiData lets the base fill the name and
 * descriptions, then sets the type, rebuilds the list from the descriptor's code values and
 * selects the entry whose ID equals the element's value.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.edifact.structure.CodeValue;
import de.lornerio.edifact.structure.data.DataElementData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class EdiDataElement_View extends AbstractEdiDataView
{
	
	//GUI components
	private final JTextField textFieldDataType;
	/**
	 * Emptied and refilled on every setEdiData call.
	 */
	private final DefaultListModel listModelCodes;
	private final JList listCodes;
	private final JTextField textFieldCodeValue, textFieldCodeValueDescription;
	
	//================================================================
	
	public EdiDataElement_View(I_ApplicationService appSrv,
											 EDIFACT_GUI_TextResources etr)
	{super(appSrv, DataElementData.class, etr.ediDataElement.getText(), etr);
		
		this.textFieldDataType = new JTextField();
		this.listModelCodes  = new DefaultListModel();
		this.listCodes       = new JList( listModelCodes );
		this.textFieldCodeValue = new JTextField();
		this.textFieldCodeValueDescription = new JTextField();
		
		//-------------------------
	    
	    int rowIdx = 4;
	    
	    //row=4
	    panelMain.add( new JLabel(etr.dataType.getText()+":"),
	    		new GridBagConstraints( 0,rowIdx, 1,1, 0,0,
	    			GridBagConstraints.EAST,
	    			GridBagConstraints.NONE,
	    			new Insets(2,2,2,0), 0,0 ) );
	    
	    panelMain.add( textFieldDataType,
	    		new GridBagConstraints( 1,rowIdx, 1,1, 1,0,
	    			GridBagConstraints.CENTER,
	    			GridBagConstraints.HORIZONTAL,
	    			new Insets(2,2,2,2), 0,0 ) );
	    textFieldDataType.setEditable(false);
	    
	    ++rowIdx;
	    
	    //row=5
	    panelMain.add( new JLabel(etr.value.getText()+":"),
	    		new GridBagConstraints(0,rowIdx,1,1, 0,0,
	    			GridBagConstraints.EAST,
	    			GridBagConstraints.NONE,
	    			new Insets(2,2,2,0), 0,0 ) );
	    
	    panelMain.add( textFieldCodeValue,
	    		new GridBagConstraints( 1,rowIdx,1,1,1,0,
	    			GridBagConstraints.CENTER,
	    			GridBagConstraints.HORIZONTAL,
	    			new Insets(2,2,2,2), 0,0 ) );
	    textFieldCodeValue.setEditable(false);
	    
	    ++rowIdx;
	    
	    //row=6
	    panelMain.add( new JLabel(etr.codeDescription.getText()+":"),
	    		new GridBagConstraints(0,rowIdx,1,1,0,0,
	    			GridBagConstraints.EAST,
	    			GridBagConstraints.NONE,
	    			new Insets(2,2,2,0), 0,0 ) );
	    
	    panelMain.add( textFieldCodeValueDescription,
	    		new GridBagConstraints(1,rowIdx,1,1,1,0,
	    			GridBagConstraints.CENTER,
	    			GridBagConstraints.HORIZONTAL,
	    			new Insets(2,2,2,2), 0,0 ) );
	    textFieldCodeValueDescription.setEditable(false);
	    
	    ++rowIdx;
	    
	    //row=7
	    panelMain.add( new JLabel(etr.allCodes.getText()+":"),
	    		new GridBagConstraints(0,rowIdx,1,1, 0,0,
	    			GridBagConstraints.NORTHEAST,
	    			GridBagConstraints.NONE,
	    			new Insets(2,2,2,0), 0,0 ) );
	    
	    // The code list uses BOTH fill and weighty 1, so it receives spare height along with the
	    // base view's spacer label.
	    panelMain.add( new JScrollPane(listCodes),
	    		new GridBagConstraints(1,rowIdx,1,1,
	    			1,1,
	    			GridBagConstraints.CENTER,
	    			GridBagConstraints.BOTH,
	    			new Insets(2,2,2,2), 0,0 ) );
	    listCodes.setEnabled(false);
	    
	    ++rowIdx;
	    
	}
	
	//----------------------------------------------------------------
	//methods defined by I_EdiDataView ...
	//----------------------------------------------------------------
	
	public void setEdiData( IEdifactDataElement ediData )
	{super.setEdiData(ediData);
		
		// The cast requires a DataElementData; any other element type throws ClassCastException
		// here.
		DataElementData data = (DataElementData)ediData;
		
		textFieldDataType.setText( data.descriptor.sType );
	    // Both value fields are cleared first, so a previous element's code does not remain when
	    // no code matches.
	    textFieldCodeValue.setText( null );
	    textFieldCodeValueDescription.setText( null );
	    
	    Iterator<CodeValue> it = data.descriptor.getCodeValues();
	    // The index stays -1 when nothing matches, and setSelectedIndex(-1) at the end then clears
	    // the selection.
	    int selectedIndex = -1;
	    
	    listModelCodes.removeAllElements();
	    
	    // A null iterator leaves the list empty.
	    if( it != null )
	    {int i=0;
	      while( it.hasNext() )
	      {CodeValue codeValue = it.next();
	        
	        //only codes with an id are listed, so i follows the list index
	        if( codeValue.idValue != null )
	        {if( data.value != null &&
	            data.value.compareTo( codeValue.idValue ) == 0 )
	          {selectedIndex = i;
	            // A code matches when compareTo returns 0 against its ID. If several codes match,
	            // the last one decides the fields and the selection.
	            textFieldCodeValue.setText( codeValue.idValue+": "+codeValue.shortDesc );
	            textFieldCodeValueDescription.setText( codeValue.description );
	          }
	          
	          // For example, codes with IDs "1", null and "3" and the value "3" give two entries,
	          // for 1 and 3, and selectedIndex 1.
	          listModelCodes.add( i, codeValue.idValue+": "+codeValue.shortDesc );
	          ++i;
	        }
	      }
	    }
	    listCodes.setSelectedIndex( selectedIndex );
	  }
}
