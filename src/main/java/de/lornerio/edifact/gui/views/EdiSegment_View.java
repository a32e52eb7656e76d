/*
 * Shows a segment both as its written EDIFACT text and as a form with one field per data element.
 * The constructor adds a raw text row and a scrollable contents panel below the base rows.
 * setEdiData writes the segment into a string for the raw row, then clears and rebuilds the
 * contents panel from the segment descriptor. A simple element gets one row, and a composite gets
 * a header row followed by one row per component. Each field reads its value from the segment by
 * content and component index, writes it back when focus leaves, and reports a rejected value
 * through the inherited message viewer.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.edifact.structure.DataElementDescriptor;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.ISegmentContent;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.SegmentData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.StringWriter;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class EdiSegment_View extends AbstractEdiDataView
{
	
	//GUI components
	private final JPanel panelContents;
	/**
	 * Read-only; shows the text that SegmentData.write produces for the current segment.
	 */
	private final JTextField textFieldRawData;
	
	//================================================================
	
	public EdiSegment_View(I_ApplicationService appSrv,
										 EDIFACT_GUI_TextResources etr)
	{super(appSrv,SegmentData.class,etr.ediSegment.getText(),etr);
		
		this.panelContents = new JPanel( new GridBagLayout() );
	    this.textFieldRawData = new JTextField();
	    
	    //-------------------------
		
		int gridRow = 4;
	    
	    //row=4
	    panelMain.add( new JLabel(etr.ediRawData.getText()+":"),
	    		new GridBagConstraints(0,gridRow,1,1,0,0,
	    			GridBagConstraints.EAST,
	    			GridBagConstraints.NONE,
	    			new Insets(2,2,2,2), 0,0 ) );
	    textFieldRawData.setEditable(false);
	    
	    panelMain.add( textFieldRawData,
	    		new GridBagConstraints( 1,gridRow,1,1, 1,0,
	    			GridBagConstraints.WEST,
	    			GridBagConstraints.HORIZONTAL,
	    			new Insets(2,2,2,2), 0,0 ) );
	    
	    // Row 5 holds the contents panel, which spans both columns with weight in both directions
	    // and so takes the remaining space.
	    ++gridRow;
	    
	    //row=5
	    panelMain.add( new JScrollPane(panelContents),
			    		new GridBagConstraints(0,gridRow,2,1,1,1,
			    			GridBagConstraints.NORTHEAST,
			    			GridBagConstraints.BOTH,
			    			new Insets(2,2,2,2), 0,0 ) );
	}
	
	//----------------------------------------------------------------
	//methods defined by I_EdiDataView ...
	//----------------------------------------------------------------
	
	public void setEdiData( IEdifactDataElement ediData )
	{super.setEdiData( ediData );
		
		final SegmentData data = (SegmentData)ediData;
		
		//----
		
		StringWriter w = new StringWriter();
		// The segment is written into an in-memory buffer, and its text becomes the raw data shown
		// above the form.
		try{data.write( w, null );}
		catch(Exception e){}
		
		textFieldRawData.setText( w.getBuffer().toString() );
		
		//----
		
		panelContents.removeAll();
		
		// The descriptor, not the data, decides which rows appear. iContent is the index later
		// passed to getData, locateDataElement and setData.
		ISegmentContent[] contents = data.segmentDescriptor.desc.getContents();
		int iGridRow = 0;
		// Content rows start at 1, so row 0 stays empty.
		++iGridRow;
		
		for( int iContent = 0;
			iContent < contents.length;
			++iContent )
		{if( contents[ iContent ].isSimpleElement() )
		  {panelContents.add( new JLabel( contents[ iContent ].getName()+" - " ),
		    		new GridBagConstraints(0,iGridRow, 1,1,0,0,
		          GridBagConstraints.EAST,
		          GridBagConstraints.NONE,
		          new Insets(2,2,2,2), 0,0 ) );
		      
		    // Column 0 holds names, columns 1 and 2 hold short descriptions, and column 3 holds
		    // the fields, which alone have weightx 1. A simple element's description spans columns
		    // 1 and 2.
		    panelContents.add( new JLabel( contents[ iContent ].getShortDesc() ),
		    		new GridBagConstraints(1,iGridRow, 2,1,0,0,
		          GridBagConstraints.EAST,
		          GridBagConstraints.NONE,
		          new Insets(2,2,2,2), 0,0 ) );
		      
		    
		    // A simple element is addressed with component index 0.
		    panelContents.add( new SegmentDataTextField( data, iContent, 0 ),
		    		new GridBagConstraints(3,iGridRow, 1,1, 1,0,
		          GridBagConstraints.WEST,
		          GridBagConstraints.HORIZONTAL,
		          new Insets(2,0,2,2), 0,0 ) );
		    
		    ++iGridRow;
		  }
		  
		  else
		  {panelContents.add( new JLabel( contents[ iContent ].getName()+" - " ),
		        new GridBagConstraints(0,iGridRow, 1,1,0,0,
		          GridBagConstraints.WEST,
		          GridBagConstraints.NONE,
		          new Insets(2,2,2,2), 0,0 ) );
		      
		    // A composite's header row has no field, and its description spans columns 1 to 3.
		    panelContents.add( new JLabel( contents[ iContent ].getShortDesc() ),
		        new GridBagConstraints(1,iGridRow, 3,1,0,0,
		          GridBagConstraints.WEST,
		          GridBagConstraints.NONE,
		          new Insets(2,2,2,2), 0,0 ) );
		      
		    ++iGridRow;
		    
		    DataElementDescriptor[] subContents =
		    	contents[ iContent ].getCompositeElement().getContents();
		    
		    // For example, a simple element followed by a composite with two components uses row 1
		    // for the simple element, row 2 for the header and rows 3 and 4 for the components;
		    // the spacer then lands in row 5.
		    for( int iSubCt=0; iSubCt < subContents.length; ++iSubCt )
		    {panelContents.add( new JLabel( subContents[ iSubCt ].getName()+" - " ),
		          new GridBagConstraints(1,iGridRow, 1,1,0,0,
		            GridBagConstraints.WEST,
		            GridBagConstraints.NONE,
		            new Insets(2,2,2,2), 0,0 ) );
		        
		      panelContents.add( new JLabel( subContents[ iSubCt ].getShortDesc() ),
		          new GridBagConstraints(2,iGridRow, 1,1,0,0,
		            GridBagConstraints.EAST,
		            GridBagConstraints.NONE,
		            new Insets(2,2,2,2), 0,0 ) );
		        
		      panelContents.add( new SegmentDataTextField( data, iContent, iSubCt ),
		          new GridBagConstraints(3,iGridRow, 1,1, 1,0,
		            GridBagConstraints.WEST,
		            GridBagConstraints.HORIZONTAL,
		            new Insets(2,0,2,2), 0,0 ) );
		      
		      ++iGridRow;
		    }
		  }
		}
		
		// An empty label with weighty 1 and BOTH fill takes the spare height, so the rows stay
		// packed at the top.
		panelContents.add( new JLabel(),
		    new GridBagConstraints(1,iGridRow, 3,1, 1,1,
		      GridBagConstraints.WEST,
		      GridBagConstraints.BOTH,
		      new Insets(0,0,0,0), 0,0 ) );
		
		
		// The panel's children changed after it may already be on screen, so layout and painting
		// are requested again.
		panelContents.revalidate();
		panelContents.doLayout();
		panelContents.repaint();
		
	}
	
	//----------------------------------------------------------------
	
	private class SegmentDataTextField extends JTextField
	{
		/**
		 * Field for one element position. If locating or reading the value throws anything, the
		 * focus listener is not registered and the field becomes read-only, so it never writes
		 * back.
		 */
		SegmentDataTextField( final SegmentData data, int iContent, int iSubCt ) 
		{
			try{
				//Locator bestimmen... (FEHLERQUELLE; wird von "setData( locator, str)" wiederverwendet...
				final DataElementLocator loc = data.segmentDescriptor.desc.locateDataElement( iContent, iSubCt );
				
				//Inhalt wird beim Verlassen des Feldes in die Segmentdaten übernommen...
				setText( data.getData( iContent, iSubCt ) );
    				addFocusListener( new FocusAdapter()
    				{public void focusLost( FocusEvent e )
    					{try {
    							// The locator is computed once per field and reused on every focus
    							// loss. A rejected value is reported in a message, and the field
    							// keeps the typed text.
    							data.setData( loc, getText() );
    						}
    						catch(EdifactException exc){
    							// msgViewer belongs to the enclosing view, which this non-static
    							// inner class can reach.
    							msgViewer.showError( exc );
    						}
    					}
    				});
			}
			catch( Throwable t ){
				setEditable( false );
			}
		}
	}
}
