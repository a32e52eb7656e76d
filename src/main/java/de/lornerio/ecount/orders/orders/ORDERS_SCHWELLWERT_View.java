package de.lornerio.ecount.orders.orders;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.orders.ORDERS_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import javax.swing.JPanel;

/**
 * Handles the repeating SCHWELLWERTE elements of an ORDERS position.
 */
public class ORDERS_SCHWELLWERT_View extends Base_View
{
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
	public ORDERS_SCHWELLWERT_View( final ORDERS_TextResources otr, final ORDERS_FieldStore fieldStore, I_ApplicationService pAppSrv, boolean reqFieldsEnabled,
									final Base_View parent )
	{
		// This view is limited to the fields of the SCHWELLWERTE group.
		super( pAppSrv, fieldStore.getBodyFieldsArray( "SCHWELLWERTE" ), "SCHWELLWERTE", otr.ordersSchwellwertLabel.getText(), reqFieldsEnabled, new JPanel(), parent );
	}

	@Override
	public String getLabel( final Element elem )
	{
		try
		{
			// When a Messprodukt is present it is appended to the label, so "X" shows as label +
			// ": X".
			String x = fieldStore.schwellwertMessprodukt.getAtt( elem );
			if( x != null )
				return label + ": " + x;
		}
		catch( XMLException e )
		{
			// do nothing, use default label
		}
		return label;
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion( final Element elem )
	{
		try
		{
			// A threshold sits two levels below the message element (message, then position, then
			// threshold), so the version is read from the grandparent. Any failure gives
			// defaultMessageVersion.
			return super.getFormatVersion( fieldStore.headerVersion.getAtt( elem.getParent().getParent() ) );
		}
		catch( Exception e )
		{
			return defaultMessageVersion;
		}
	}
}
