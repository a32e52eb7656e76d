/*
 * Builds the tree view for a UTILMD message element. The superclass receives the header fields
 * from the shared UTILMD_FieldStore. The constructor adds a listener that applies a newly selected
 * format version, plus five context-menu actions: add a record, delete the message, count records,
 * add a UTL list, and prepare a reply. The reply is a separate document with sender and receiver
 * swapped, opened through the editor plugin context. getLabel and getFormatVersion read header
 * attributes and fall back to the plain label or defaultMessageVersion when reading fails.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.ecount.utilmd.UTILMD_FieldStore;
import de.lornerio.ecount.utilmd.UTILMD_TextResources;
import de.lornerio.ecount.utilmd.UTILMD_Version;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.ecount.xml.UTILMD;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.EditorPluginContext;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class UTILMD_View extends Base_View
{
	/**
	 * Looked up from the application service; the reply action opens its new document through it,
	 * and the reply menu item stays inactive while it is null.
	 */
	private final EditorPluginContext pluginCtx;

	public UTILMD_View(ViewParam param)
	{
		// The header field array from the shared field store instance goes to the superclass;
		// fieldMap and fs, used below, are only read after this call.
		super(param, UTILMD_FieldStore.getInstance(param.getApplicationService()).getHeaderFieldsArray(), "UTILMD", param.getTextResource().umdViewLabel.getText(), null, null);
		
		final UTILMD_TextResources tr = param.getTextResource();
		
		pluginCtx = param.getApplicationService().getInstance(EditorPluginContext.class);

		// The version listener is attached only when the header fields include the format-version
		// field; without it the view offers no version switching.
		final AdvancedXmlDataView.FieldInfo fiVersion = fieldMap.get(fs.headerFormatVersion);
		if(fiVersion != null)
		{
			fiVersion.addItemListener(new ItemListener()
			{
				// Re-entry guard: if applying the version raises another item event on the same
				// field, the nested call does nothing.
				boolean isFiring = false;
				public void itemStateChanged(ItemEvent e)
				{
					if(!isFiring)
					{
						isFiring = true;
						// Only SELECTED events are handled, so the DESELECTED event for the
						// previous item causes no second version change.
						if(e.getStateChange()==ItemEvent.SELECTED)
						{
							String value = fiVersion.getFieldValue();
							try
							{
								// The complex flag is false, as in getFormatVersion(Element)
								// below.
								final UTILMD_Version formatVersion = getFormatVersion(value, false);
								setFormatVersion(formatVersion);
							}
							catch(Throwable e2)
							{
								// Any failure while parsing or applying the version is shown to
								// the user rather than thrown into the Swing event thread.
								appSrv.getMessageViewer().showError(e2);
							}
						}
						// Always reached, because the catch above catches every Throwable.
						isFiring = false;
					}
				}
			});
		}
		
		addContextMenuItem(new AbstractXmlActionMenuItem(
				appSrv.getTextResources().getTextResource(18,4,"UTILMD.UTILMD_View.AddRecord", "Meldung hinzufügen").getText())
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				// The new UMD_RECORD is added below the selected element and labelled with the
				// record label text.
				addElem2("UMD_RECORD", param.getTextResource().umdRecLabel.getText(), tree, model, selectedElement);
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem(
				appSrv.getTextResources().getTextResource(18,5,"UTILMD.UTILMD_View.DeleteMessage", "Nachricht löschen").getText())
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				deleteElem(tree, selectedPath, model);
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem("Meldungen zählen")
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				try
				{
					// Counts the selected element's sub-elements of the UMD_RECORD type; an
					// InvalidElementException from the type lookup or the count is shown as an
					// error.
					appSrv.getMessageViewer().showInfo("Die UTILMD-Nachricht enthält " +
							selectedElement.getSubElementCount(selectedElement.getElementTypeID("UMD_RECORD")) +
							" Meldungen");
				}
				catch(InvalidElementException e)
				{
					appSrv.getMessageViewer().showError(e);
				}
			}
		});
		
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.listeAdd.getText())
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				// Liste der Nachricht hinzufügen => nur wenn nicht schon eine Liste vorhanden
				if(selectedElement instanceof UTILMD)
				{
					UTILMD x = (UTILMD)selectedElement;
					// At most one UTL per message: when one exists, a dialog is shown and nothing
					// is added.
					if(x.getCountUTL() > 0)
					{
						JOptionPane.showMessageDialog(null, 
								"SG4.IDE+Z01 (Identifikation einer Liste) existiert bereits");
						return;
					}
				}
				// For a selection that is not a UTILMD the check is skipped and the UTL is added
				// directly.
				addElem2("UTL", tr.listeLabel.getText(), tree, model, selectedElement);
			}
			
			// The list entry is offered only for a UTILMD whose FORMATVERSION attribute maps to a
			// known UTILMD_VERSION satisfying from(U52); a missing or unrecognised version
			// disables it.
			public boolean isActive(Element targetElement) {
				if(targetElement instanceof UTILMD) 
				{
					UTILMD utilmd = (UTILMD)targetElement;
					String version = utilmd.getAtt_FORMATVERSION();
					if(version != null) {
						UTILMD_Version.UTILMD_VERSION v = UTILMD_Version.UTILMD_VERSION.fromVersionString(version);
						if(v != null && v.from(UTILMD_Version.UTILMD_VERSION.U52)) {
							return true;
						}
					}
				}
				return false;
			}
		});

		addContextMenuItem(new AbstractXmlActionMenuItem("Antwort vorbereiten")
		{
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				try
				{
					// The casts expect a UTILMD whose parent is an EDIFACT element; any exception
					// here is caught below and shown as an error.
					final UTILMD msgElem = (UTILMD)selectedElement;
					final EDIFACT srcEdiElem = (EDIFACT)msgElem.getParent();
					
					// The reply is built in a new ECOUNT_DATEN tree, so the source document is
					// left unchanged.
					final ECOUNT_DATEN ed = new ECOUNT_DATEN();
					final EDIFACT replyEdiElem = ed.addElem_EDIFACT();
					// Sender and receiver IDs and their types are swapped at the EDIFACT level so
					// that the reply is addressed back to the original sender.
					replyEdiElem.setAtt_SENDER_ID(srcEdiElem.getAtt_EMPFAENGER_ID());
					replyEdiElem.setAtt_SENDER_ID_TYP(srcEdiElem.getAtt_EMPFAENGER_ID_TYP());
					replyEdiElem.setAtt_EMPFAENGER_ID(srcEdiElem.getAtt_SENDER_ID());
					replyEdiElem.setAtt_EMPFAENGER_ID_TYP(srcEdiElem.getAtt_SENDER_ID_TYP());
					
					final UTILMD replyUmdElem = replyEdiElem.addElem_UTILMD();
					// The same swap is made at message level: ABSENDER takes the source
					// EMPFAENGER, and EMPFAENGER takes the source ABSENDER.
					replyUmdElem.setAtt_ABSENDER_ID(msgElem.getAtt_EMPFAENGER_ID());
					replyUmdElem.setAtt_ABSENDER_ID_TYP(msgElem.getAtt_EMPFAENGER_ID_TYP());
					replyUmdElem.setAtt_EMPFAENGER_ID(msgElem.getAtt_ABSENDER_ID());
					replyUmdElem.setAtt_EMPFAENGER_ID_TYP(msgElem.getAtt_ABSENDER_ID_TYP());
					
					for(UMD_RECORD rec: msgElem.getElems_UMD_RECORD())
					{
						final UMD_RECORD replyRec = replyUmdElem.addElem_UMD_RECORD();
						// Every attribute is copied by index from the source record, which works
						// because both records are of the same UMD_RECORD type.
						int attCount = replyRec.getAttributeCount();
						for(int iAtt=0; iAtt<attCount; ++iAtt)
						{
							replyRec.setAttribute(iAtt, rec.getAttribute(iAtt));
						}
						// ANTW is then overwritten with the fixed value "XXX", whatever was
						// copied.
						replyRec.setAtt_ANTW("XXX");
					}
					
					// Example: a reply with sender A and receiver B gets the file name
					// UTILMD__A_B.txt.
					ed.setAtt_DATEINAME("UTILMD__" + replyEdiElem.getAtt_SENDER_ID() + "_" + replyEdiElem.getAtt_EMPFAENGER_ID() + ".txt");
					pluginCtx.newDocument(ed, null);
				}
				catch(Exception e)
				{
					appSrv.getMessageViewer().showError("Fehler beim Erzeugen der Antwort-Nachricht", e);
				}
			}
			
			// Disabled without a plugin context or once any record already has an ANTW attribute;
			// a message with no records enables it.
			public boolean isActive(Element targetElement) {
				if(pluginCtx == null) return false;
				for(UMD_RECORD meld: ((UTILMD)targetElement).getElems_UMD_RECORD())
				{
					if(meld.getAtt_ANTW() != null) return false;
				}
				return true;
			}
		});
	}

	public String getLabel(Element targetElem)
	{
		try
		{
			// Example: label L and category K give "L K"; a null category or a read error gives
			// just L.
			final String kat = fs.headerKategorie.getAtt(targetElem);
			return label + (kat != null ? " " + kat : "");
		}
		catch(XMLException e)
		{
			return label;
		}
	}
	
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem)
	{
		try
		{
			// The version is read from the element's header attribute with the complex flag false;
			// an XML read failure falls back to defaultMessageVersion.
			return getFormatVersion(fs.headerFormatVersion.getAtt(recElem), false);
		}
		catch(XMLException e)
		{
			return defaultMessageVersion;
		}
	}

}
