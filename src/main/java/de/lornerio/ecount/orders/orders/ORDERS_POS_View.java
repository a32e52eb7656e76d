/*
 * Presents one ORDERS position element in the tree view, using Base_View with the field store's
 * body fields. The constructor adds two context menu actions: one deletes the selected position,
 * and one adds a SCHWELLWERTE child, offered only when the position's TYP is "Z68". getLabel
 * builds the tree label from the first usable body attribute. getFormatVersion reads the header
 * version from the parent message element.
 */
package de.lornerio.ecount.orders.orders;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.orders.ORDERS_TextResources;
import de.lornerio.ecount.xml.ORDERS_POS;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Transforms between ORDERS XML and Tabular representation.
 */
public class ORDERS_POS_View extends Base_View
{
	/**
	 * Kept so that getLabel and getFormatVersion can read attribute references after construction.
	 */
	private final ORDERS_FieldStore fieldStore;

	/**
	 * Creates a new mapping.
	 * 
	 * @param otr string resource
	 * @param fieldStore required data model with XML references to to fields in
	 *        the domain data
	 * @param pAppSrv
	 * @param reqFieldsEnabled
	 * @param parent mandatory
	 */
	public ORDERS_POS_View( final ORDERS_TextResources otr, final ORDERS_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled,
							final Base_View parent )
	{
		super( pAppSrv, fieldStore.getBodyFieldsArray(), "ORDERS_POS", otr.ordersPosViewLabel.getText(), reqFieldsEnabled, new JPanel(), parent );

		this.fieldStore = fieldStore;
		addContextMenuItem( new AbstractXmlActionMenuItem( otr.ordersPosViewDelPos.getText() )
		{
			@Override
			public void action( Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model )
			{
				deleteElem( tree, selectedPath, model );
			}
		} );
		addContextMenuItem( new AbstractXmlActionMenuItem( otr.ordersAddSchwellwert.getText() )
		{
			@Override
			public void action( Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model )
			{
				addElem2( "SCHWELLWERTE", otr.ordersSchwellwertLabel.getText(), tree, model, selectedElement );

			}

			@Override
			public boolean isActive( Element targetElement )
			{
				// Any element that is not an ORDERS_POS, or whose TYP is null or not "Z68",
				// disables this menu item; "Z68".equals(...) gives false on null.
				if( targetElement instanceof ORDERS_POS )
				{
					ORDERS_POS posElem = (ORDERS_POS) targetElement;

					if( "Z68".equals( posElem.getAtt_TYP() ) )
					{
						return true;
					}

				}
				return false;
			}
		} );

	}

	@Override
	public String getLabel( Element targetElem )
	{
		try
		{
			// The order of precedence is ZPT, then OBIS, then Messprodukt, then ArtNr, then Typ;
			// each later attribute is read only when StringTools.isNull rejects the earlier one.
			String x = fieldStore.bodyZpt.getAtt( targetElem );
			if( StringTools.isNull( x ) )
			{
				x = fieldStore.bodyObis.getAtt( targetElem );
				if( StringTools.isNull( x ) )
				{
					x = fieldStore.bodyMessprodukt.getAtt( targetElem );
					if( StringTools.isNull( x ) )
					{
						x = fieldStore.bodyArtNr.getAtt( targetElem );
						if( StringTools.isNull( x ) )
							x = fieldStore.bodyTyp.getAtt( targetElem );
					}
				}
			}
			// A non-null value is returned even if isNull rejected it, so the Typ value is used
			// whenever it is not null; only null falls back to the view label.
			return x != null ? x : label;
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
			// The version attribute sits on the parent message element, not on the position. A
			// missing parent or a failed read throws, and the catch returns defaultMessageVersion.
			return super.getFormatVersion( fieldStore.headerVersion.getAtt( recElem.getParent() ) );
		}
		catch( Exception e )
		{
			return defaultMessageVersion;
		}
	}
}
