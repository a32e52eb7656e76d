/*
 * Abstract base that ties AdvancedXmlDataView to the REQEST XML structure. The constructor passes
 * in the text resources, the field specs, the element name and the field store, with the version
 * current at the reference date as default. It places the form container in the centre of the
 * panel. The overrides map any element to its REQEST message and use no separate record element.
 * They read the format version from the message header, falling back to the default.
 */
package de.lornerio.ecount.utilts.reqest;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.REQEST;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public abstract class REQEST_View_Base extends AdvancedXmlDataView
{
	protected final REQEST_FieldStore fieldStore;

	protected REQEST_View_Base(final I_ApplicationService pAppSrv, final REQEST_FieldStore fieldStore,
			final EDIFACT_FieldSpec[] fieldSpecs, final String xmlElementName)
	{
		// pAppSrv is passed to REQEST_Version.getCurrent as an EcountContext, so the default
		// version follows the application's reference date.
		super(pAppSrv.getInstance(EDIFACT_TextResources.class), pAppSrv, fieldSpecs, xmlElementName,
				null, false, new JPanel(true), REQEST_Version.getCurrent(pAppSrv), fieldStore);
		containerPanel.setLayout(new BorderLayout());
		containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
		this.fieldStore = fieldStore;
	}

	@Override
	protected Element getMsgElementFor(Element elem)
	{
		if (elem instanceof REQEST)
		{
			return elem;
		}
		// The loop stops only at the exact REQEST class and returns null when there is no REQEST
		// ancestor.
		while (elem != null && elem.getClass() != REQEST.class)
			elem = elem.getParent();
		return elem;
	}

	@Override
	protected Element getRecElementFor(Element elem)
	{
		return null;
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException
	{
		// With nullable false, a missing version attribute throws instead of returning null.
		return REQEST_Version.fromString(versionString, false);
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem)
	{
		try
		{
			Element elemWithVersion = null;
			if (recElem instanceof REQEST)
			{
				elemWithVersion = recElem;
			}
			else if (recElem instanceof ZAEHLPUNKT)
			{
				elemWithVersion = recElem.getParent();
			}
			else if (recElem instanceof LINIE)
			{
				// LINIE sits inside ZAEHLPUNKT, which sits inside REQEST, hence the grandparent.
				elemWithVersion = recElem.getParent().getParent();
			}
			if (elemWithVersion != null)
			{
				String version = fieldStore.headerReqestVersion.getAtt(elemWithVersion);
				return getFormatVersion(version);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached for any other element type, and also when reading or resolving the version
		// fails, including an empty version attribute.
		return defaultMessageVersion;
	}
}
