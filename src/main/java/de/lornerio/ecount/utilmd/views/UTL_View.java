/*
 * Tree view for a UTL list element, built from the UTILMD_LISTEN body fields, with a single delete
 * action in its context menu. Its label appends the utlVnr attribute when set, and its format
 * version comes from the parent element's header version attribute.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTL_View extends Base_View
{
	public UTL_View(final ViewParam param, final Base_View parent)
	{
		super(param, param.getFieldStore().getBodyFieldsArray("UTILMD_LISTEN"),"UTL", param.getTextResource().listeLabel.getText(), null, parent);
		addContextMenuItem(new AbstractXmlActionMenuItem(param.getTextResource().listeDelete.getText())
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				deleteElem(tree, selectedPath, model);
			}
		});
	}
	
	public String getLabel(Element xml) 
	{
		try 
		{
			// A value that StringTools.isNotNull rejects keeps the plain label; a read error
			// prints its stack trace and also falls back to it.
			final String name = fs.utlVnr.getAtt(xml);
			if (StringTools.isNotNull(name))
				return label + " " + name;
		} catch (XMLException e) 
		{
			e.printStackTrace();
		}
		
		return label;
	}

	protected EDIFACT_MessageVersion getFormatVersion(Element recElem)
	{
		try
		{
			boolean isComplex = false;
			// A UMD_RECORD is complex when it has at least one UTM_OBIS_DATEN, UTM_ZAEHLER_DATEN
			// or UTM_ZAEHLPUNKT_DATEN child; any other element type counts as not complex.
			if(recElem instanceof UMD_RECORD)
			{
				final UMD_RECORD r = (UMD_RECORD)recElem;
				isComplex = r.getCountUTM_OBIS_DATEN()>0 || r.getCountUTM_ZAEHLER_DATEN()>0 || r.getCountUTM_ZAEHLPUNKT_DATEN()>0;
			}
			// The version attribute is read from the parent, so recElem needs a parent that
			// carries the header fields.
			return getFormatVersion(fs.headerFormatVersion.getAtt(recElem.getParent()), isComplex);
		}
		catch (XMLException e)
		{
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}
}
