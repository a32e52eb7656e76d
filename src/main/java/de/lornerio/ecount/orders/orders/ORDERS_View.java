package de.lornerio.ecount.orders.orders;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.orders.ORDERS_TextResources;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Transforms between ORDERS XML and Tabular representation.
 */
public class ORDERS_View extends Base_View
{
	/**
	 * Creates a new mapping.
	 * 
	 * @param otr string resource
	 * @param fieldStore required data model with XML references to to fields in
	 *        the domain data
	 * @param pAppSrv
	 * @param reqFieldsEnabled
	 */
	public ORDERS_View( final ORDERS_TextResources otr, final ORDERS_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled )
	{
		// The message view is the root view, so it has no parent.
		super( pAppSrv, fieldStore.getHeaderFieldsArray(), "ORDERS", otr.ordersViewLabel.getText(), reqFieldsEnabled, new JPanel(), null );

		// hook for version change: update the format version of the view
		AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get( fieldStore.headerVersion );
		// The listener is only installed when the version field is among the mapped header fields.
		if( fiFormat != null )
		{
			fiFormat.addItemListener( new ItemListener()
			{
				// Guards against nesting: a change event raised while one is being handled is
				// ignored.
				boolean isFiring = false;

				@Override
				public void itemStateChanged( final ItemEvent e )
				{
					if( !isFiring )
					{
						isFiring = true;
						// Only SELECTED is handled, so deselecting the previous value does not
						// trigger a second update.
						if( e.getStateChange() == ItemEvent.SELECTED )
						{
							String value = fiFormat.getFieldValue();
							try
							{
								// With nullable true, an empty selection passes null. An unknown
								// string throws, the exception is reported, and the format
								// version stays unchanged.
								setFormatVersion( ORDERS_Version.fromString( value, true ) );
							}
							catch( Throwable e1 )
							{
								appSrv.getMessageViewer().showError( e1 );
							}
						}
						// The catch above catches every Throwable, so this reset is always
						// reached and the listener never stays blocked.
						isFiring = false;
					}
				}
			} );
		}

		this.addContextMenuItem( new AbstractXmlActionMenuItem( otr.ordersViewAddPos.getText() )
		{
			@Override
			public void action( Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model )
			{
				addElem2( "ORDERS_POS", otr.ordersPosViewLabel.getText(), tree, model, selectedElement );

			}
		} );

		this.addContextMenuItem( new AbstractXmlActionMenuItem( otr.ordersViewDelMsg.getText() )
		{
			@Override
			public void action( Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model )
			{
				deleteElem( tree, selectedPath, model );
			}
		} );

		this.addContextMenuItem( new AbstractXmlActionMenuItem( "Positionen zählen" )
		{
			@Override
			public void action( Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model )
			{
				try
				{
					// Counts only direct ORDERS_POS children of the selected element.
					ORDERS_View.this.appSrv.getMessageViewer().showInfo( "Die ORDERS-Nachricht enthält "
																			+ selectedElement.getSubElementCount( selectedElement.getElementTypeID( "ORDERS_POS" ) ) + " Positionen" );
				}
				catch( InvalidElementException e )
				{
					// A failure to resolve the type or count the children is shown as an error
					// instead of a count.
					ORDERS_View.this.appSrv.getMessageViewer().showError( e );
				}

			}
		} );
	}

	@Override
	public String getLabel( final Element targetElem )
	{
		try
		{
			String docId = fieldStore.headerDocId.getAtt( targetElem );
			// A document id "A1" gives label + " A1"; without one the bare label is shown.
			return label + ( docId != null ? " " + docId : "" );
		}
		catch( XMLException e )
		{
			return label;
		}
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion( final Element recElem )
	{
		try
		{
			// Unlike positions and thresholds, the message element carries the version attribute
			// itself.
			return super.getFormatVersion( fieldStore.headerVersion.getAtt( recElem ) );
		}
		catch( Exception e )
		{
			return defaultMessageVersion;
		}
	}

}
