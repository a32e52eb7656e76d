/*
 * Builds a read-only Swing panel that shows the name, short description and description of one
 * EDIFACT structure element, and is the base of the element views below. The constructor lays out
 * rows 0 to 3 of a GridBagLayout panel, and subclasses add their own rows from index 4 into the
 * same protected panelMain. Each view is bound to one element class, and getKey and getTargetClass
 * both derive from it. setData checks the type and forwards to setEdiData, which the subclasses
 * override and chain through super so that the shared fields are filled before their own.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.gui_ifc.I_MessageViewer;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.TreeModel;

public class AbstractEdiDataView implements I_EdiDataView
{
	
	//GUI components
	protected final JPanel panelMain;
	/**
	 * These components are filled only by setEdiData and are set read-only in the constructor.
	 */
	protected final JTextField textFieldName, textFieldShortDesc;
	protected final JTextArea textAreaDescription;
	/**
	 * The message viewer is taken once from the application service; the segment view reports
	 * rejected input through it.
	 */
	protected final I_MessageViewer msgViewer;
	
	//----------------------------------------------------------------
	private Class<? extends IEdifactDataElement> elemClass;
	
	//================================================================
	public AbstractEdiDataView(
			I_ApplicationService appSrv,
			Class<? extends IEdifactDataElement> elemClass,
			String name,
			EDIFACT_GUI_TextResources etr)
	{
		// getKey and getTargetClass both derive from this one class, so a view's key and target
		// class always agree.
		this.elemClass = elemClass;
		
		this.msgViewer = appSrv.getMessageViewer();
		// Rows 0 to 3 are placed below. The invisible label in column 0 spans 100 rows with
		// weighty 1 and gives the grid a vertical weight, while each field row here has weighty 0.
		this.panelMain = new JPanel( new GridBagLayout() );
		this.textFieldName = new JTextField();
		this.textFieldShortDesc = new JTextField();
		this.textAreaDescription = new JTextArea();
		
		//-------------------------
		
		panelMain.setBorder( BorderFactory.createTitledBorder( name ) );
	    
	    //row=0
	    panelMain.add( new JLabel(),
	    		new GridBagConstraints( 0,0, 1,100, 0,1,
	    			GridBagConstraints.SOUTHWEST,
	    			GridBagConstraints.NONE,
	    			new Insets(0,0,0,0), 0,0 ) );
	    
	    //row=1
	    panelMain.add( new JLabel(etr.name.getText()+":"),
	    		new GridBagConstraints( 0,1, 1,1, 0,0,
	    			GridBagConstraints.EAST,
	    			GridBagConstraints.NONE,
	    			new Insets(2,2,2,0), 0,0 ) );
	    
	    // Only column 1 has weightx 1 and fills horizontally, so the fields take all the width the
	    // labels leave.
	    panelMain.add( textFieldName,
	    		new GridBagConstraints( 1,1, 1,1, 1,0,
	    			GridBagConstraints.CENTER,
	    			GridBagConstraints.HORIZONTAL,
	    			new Insets(2,2,2,2), 0,0 ) );
	    textFieldName.setEditable(false);
	    
	    //row=2
	    panelMain.add( new JLabel(etr.shortDescription.getText()),
	    		new GridBagConstraints( 0,2, 1,1, 0,0,
	    			GridBagConstraints.EAST,
	    			GridBagConstraints.NONE,
	    			new Insets(2,2,2,0), 0,0 ) );
	    
	    panelMain.add( textFieldShortDesc,
	    		new GridBagConstraints( 1,2, 1,1, 1,0,
	    			GridBagConstraints.CENTER,
	    			GridBagConstraints.HORIZONTAL,
	    			new Insets(2,2,2,2), 0,0 ) );
	    textFieldShortDesc.setEditable(false);
	    
	    //row=3
	    panelMain.add( new JLabel(etr.description.getText()+":"),
	    		new GridBagConstraints( 0,3, 1,1, 0,0,
	    			GridBagConstraints.NORTHEAST,
	    			GridBagConstraints.NONE,
	    			new Insets(2,2,2,0), 0,0 ) );
	    
	    // The scroll pane reports the text area's preferred height but a width of only 10, so a
	    // long description cannot widen the whole panel. The horizontal fill then stretches it to
	    // the column width, and word wrapping keeps the text inside.
	    panelMain.add( new JScrollPane(textAreaDescription)
	        {
	          public Dimension getPreferredSize()
	          {
	            Dimension prefSize = textAreaDescription.getPreferredSize();
	            prefSize.width = 10;
	            return prefSize;
	          }
	        },
	    		new GridBagConstraints( 1,3, 1,1, 1,0,
	    			GridBagConstraints.CENTER,
	    			GridBagConstraints.HORIZONTAL,
	    			new Insets(2,2,2,2), 0,0 ) );
	    textAreaDescription.setEditable(false);
	    textAreaDescription.setWrapStyleWord(true);
	    textAreaDescription.setLineWrap(true);
	    textAreaDescription.setRows(3);
	}
	
	//----------------------------------------------------------------
	//methods defined by I_EdiDataView ...
	//----------------------------------------------------------------
	
	@Override
	public String getKey()
	{
		// The fully qualified class name is the key, for example
		// de.lornerio.edifact.structure.data.DataElementData for the data element view.
		return elemClass.getName();
	}
	
	@Override
	public Component getRootComponent()
	{
		return panelMain;
	}
	
	//----
	
	@Override
	public void setData(Object data, TreeModel treeModel)
	{
		// null passes this check and reaches setEdiData unchanged; any other object that is not an
		// IEdifactDataElement is rejected before the cast.
		if(data != null && !(data instanceof IEdifactDataElement)){
			throw new IllegalArgumentException(
					"IEdifactDataElement data required");
		}
		
		setEdiData((IEdifactDataElement)data);
	}
	
	public void setEdiData( IEdifactDataElement data )
	{
	    textFieldName.setText( data.getName() );
	    // Each setText is followed by moving the caret to 0, so a text longer than its field is
	    // shown from its start.
	    textFieldName.setCaretPosition(0);
	    
	    textFieldShortDesc.setText( data.getShortDesc() );
	    textFieldShortDesc.setCaretPosition(0);
	    
	    textAreaDescription.setText( data.getDescription() );
	    textAreaDescription.setCaretPosition(0);
	}
	
	//----
	
	@Override
	public Class<? extends IEdifactDataElement> getTargetClass(){
		return elemClass;
	}

}
