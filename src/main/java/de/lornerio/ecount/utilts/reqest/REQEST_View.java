/*
 * Swing editor view for one REQEST message, built on REQEST_View_Base with the store's header
 * fields. The constructor does three things. It hooks the version field so that selecting a value
 * switches the view's format version. It adds a context-menu action that deletes the selected
 * element. It adds another that creates a ZAEHLPUNKT under the selection. getLabel builds the tree
 * label from the message's document ID.
 */
package de.lornerio.ecount.utilts.reqest;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.UTILTS_TextResources;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.I_DataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class REQEST_View extends REQEST_View_Base implements I_DataView
{

	private final UTILTS_TextResources tr;

	public REQEST_View(UTILTS_TextResources tr, REQEST_FieldStore fieldStore, I_ApplicationService pAppSvc)
	{
		super(pAppSvc, fieldStore, fieldStore.getHeaderFieldsArray(), "REQEST");
		this.tr = tr;

		// bei Auswahl einer Version die Formatversion umstellen
		final AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerReqestVersion);
		// fiFormat is null when the version field is not among the header fields; the view then
		// never switches versions on selection.
		if (fiFormat != null)
		{
			fiFormat.addItemListener(new ItemListener()
			{
				// Any event raised while the handler is still running, for example by
				// setFormatVersion, is ignored, so one selection is handled only once.
				boolean isFiring = false;

				public void itemStateChanged(ItemEvent e)
				{
					if (!isFiring)
					{
						isFiring = true;
						// Deselect events are ignored, so each change of choice is handled through
						// the new item's SELECTED event.
						if (e.getStateChange() == ItemEvent.SELECTED)
						{
							String value = fiFormat.getFieldValue();
							try
							{
								// An empty value passes null to setFormatVersion. An unknown value
								// throws, the error is printed, and the view keeps its previous
								// version.
								REQEST_View.this.setFormatVersion(REQEST_Version.fromString(value, true));
							}
							catch (Throwable t)
							{
								t.printStackTrace();
							}
						}
						// Reset after every handled event; the catch above takes any Throwable, so
						// the reset is always reached.
						isFiring = false;
					}
				}
			});
		}

		// Menupunkt Nachricht entfernen
		this.addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqestViewDelMsg.getText())
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				REQEST_View.this.deleteElem(tree, selectedPath, model);
			}
		});

		// Menupunkt Zählpunkt anlegen
		this.addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqestViewAddZpt.getText())
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				addElem2("ZAEHLPUNKT", "Z\u00e4hlpunkt", tree, model, selectedElement);
			}
		});
	}

	public String getLabel(Element targetElem)
	{
		try
		{
			final String docId = fieldStore.headerDocId.getAtt(targetElem);
			// With docId "D1" the result is the label, one space and "D1". Without a docId, the
			// bare label is shown.
			return tr.reqestViewLabel.getText() + (docId != null ? " " + docId : "");
		}
		catch (XMLException e)
		{
			// If the attribute cannot be read, the bare label is shown, just as with no document
			// ID.
			return tr.reqestViewLabel.getText();
		}
	}

}
