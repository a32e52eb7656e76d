/*
 * Base for Swing form views that show MSCONS XML data. Each view puts the inherited form container
 * into the centre of a BorderLayout panel. The format version is resolved by walking up the
 * element tree to the enclosing MSCONS message and reading its header version. If no message is
 * found or parsing fails, the default message version applies.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public abstract class Base_View
extends AdvancedXmlDataView
{
	/**
	 * Field store of the superclass, taken from MSCONS_FieldStore.getInstance and cast back; it
	 * can be a different object from c.
	 */
	protected final MSCONS_FieldStore fieldStore;
	/**
	 * Field store passed in by the subclass; used to read the header version and by subclasses for
	 * lookups.
	 */
	protected final MSCONS_FieldStore c;
	
	//---------------------------------------------------------------
	public Base_View(I_ApplicationService pAppSrv,
	                 MSCONS_FieldStore c,
			         EDIFACT_FieldSpec[] fieldSpecs,
			         String xmlElementName)
	{
		// The current MSCONS version becomes the view's default message version.
		super(pAppSrv.getInstance(EDIFACT_TextResources.class),
		      pAppSrv,
		      fieldSpecs,
		      xmlElementName,
		      null, false,
		      new JPanel(),
		      MSCONS_Version.getCurrent(),
		      MSCONS_FieldStore.getInstance(pAppSrv));
		
		this.c = c;

		super.containerPanel.setLayout(new BorderLayout());
		super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
		
		fieldStore = (MSCONS_FieldStore)super.fieldStore;		
	}

	//---------------------------------------------------------------
	@Override
	protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException
	{
		return MSCONS_Version.fromString(versionString, false);
	}

	//---------------------------------------------------------------	
	@Override
	protected Element getMsgElementFor(Element elem)
	{
		// The element itself counts if it is an MSCONS; returns null when no ancestor is one.
		while(elem != null)
		{
			if(elem instanceof MSCONS)
				return elem;
			else
				elem = elem.getParent();
		}
		
		return null;
	}	
	
	//---------------------------------------------------------------
	@Override
	protected Element getRecElementFor(Element elem)
	{
		// MSCONS views have no separate record level, so no record element is ever returned.
		return null;
	}	
	
	//---------------------------------------------------------------
	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem)
	{
		MSCONS msc = null;
		// When an MSCONS is found the loop stops without moving recElem, so recElem then points at
		// that message; when none is found recElem ends as null.
		while(msc == null && recElem != null)
		{
			if(recElem instanceof MSCONS)
				msc = (MSCONS)recElem;
			else
				recElem = recElem.getParent();
		}
		
		if(recElem != null)
		{
			try
			{
				return c.getVersionFromString(c.headerVersion.getAtt(recElem));
			}
			catch(Throwable t)
			{ /* try default */ }
		}
		
		return defaultMessageVersion;
	}
}
