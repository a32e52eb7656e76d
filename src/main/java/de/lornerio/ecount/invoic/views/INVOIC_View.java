/*
 * Builds the tree-editor view for INVOIC messages on top of Base_View. The constructor wires a
 * format-version listener and registers context-menu actions that add or delete child elements,
 * split the document or create REMADV and storno documents. getLabel and getCopyClipboardText read
 * header attributes through the shared INVOIC_FieldStore to produce display and clipboard text.
 * The split action gathers every INVOIC under the tree root and groups them by sender and receiver
 * in a TreeMap keyed by SenderReceiver. It then replaces the model root with the regrouped data
 * and reselects the clicked invoice.
 */
package de.lornerio.ecount.invoic.views;

import de.lornerio.ecount.config.LicenseManager;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.invoic.INVOIC_TextResources;
import de.lornerio.ecount.invoic.INVOIC_VERSION;
import de.lornerio.ecount.invoic.ReplyGenerator;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.INVC_PARTY_MR;
import de.lornerio.ecount.xml.INVC_PARTY_MS;
import de.lornerio.ecount.xml.INVOIC;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.gui.EditorPluginContext;
import de.lornerio.edifact.gui.XmlElementInitializer;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class INVOIC_View extends Base_View
{
	/**
	 * Field specs for the header attributes, used by the version listener, the label, the
	 * clipboard text and the version lookup.
	 */
	private final INVOIC_FieldStore fieldStore;
	private final INVOIC_TextResources tr;
	private final EditorPluginContext pluginCtx;
	
	public INVOIC_View(I_ApplicationService appSrv, INVOIC_TextResources textResources, INVOIC_FieldStore store, boolean reqFieldsEnabled, boolean remadvReplyEnabled, boolean stornoEnabled)
	{
		// The store's header field specs and the localized INVOIC label go to the base view, and
		// reqFieldsEnabled is passed through unchanged.
		super(appSrv,store.getHeaderFieldsArray(),"INVOIC",textResources.invoicViewLabelMessage.getText(), reqFieldsEnabled, new JPanel(), null);
		this.fieldStore = store;
		tr = textResources;
		// Context used by the REMADV and storno actions to open each generated ECOUNT_DATEN as a
		// new document.
		pluginCtx = appSrv.getInstance(EditorPluginContext.class);

		// init field listener
		AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
		
		// If the header version field is not in the base view's field map, no listener is attached
		// and the visible fields never follow version changes.
		if(fiFormat != null)
		{
			fiFormat.addItemListener(new ItemListener()
				{
					// Only SELECTED events trigger a version change, so the DESELECTED event of
					// the same selection change is ignored.
					boolean isFiring = false; // to prevent recursive firing
					
					public void itemStateChanged(ItemEvent e)
					{
						if(!isFiring)
						{
							isFiring = true;
							// Bei Änderung FormatVersion Felder in View anpassen
							if(e.getStateChange() == ItemEvent.SELECTED)
							{
								String value = fiFormat.getFieldValue();
								try
								{
									// Any failure while parsing or applying the version is
									// printed, and the view keeps its previous field layout.
									setFormatVersion(INVOIC_VERSION.fromString(value, true));
								}
								catch (Throwable t)
								{
									t.printStackTrace();
								}
							}
							// Cleared after handling so that the next user change is processed
							// again.
							isFiring = false;
						}
					}
				});
		}
		
		// The sender item passes an initializer that stamps the MS role attribute on the new
		// element; the receiver and delivery items below pass none.
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.addX.getText(tr.etr.sender.getText())){
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				addElem2("INVC_PARTY_MS", tr.etr.sender.getText(), tree, model, selectedElement,new XmlElementInitializer(){
					public void initXmlElement(Element elem) throws XMLException
					{
						// Attribut MS setzen (Rolle=Sender)
						fieldStore.msType.setAtt(elem,"MS");
					}
				});
			}

			@Override
			public boolean isActive(Element selectedElement)
			{
				// Reading the children can throw, and that hides the item instead of offering a
				// second sender.
				try
				{
					// Sender nur anbieten, wenn noch keiner existiert
					Element[] elems = selectedElement.getSubElementArray("INVC_PARTY_MS");
					if (elems == null || elems.length == 0)
						return true;
					else
						return false;
				}
				catch (XMLException e)
				{
					return false;
				}
			}
		});

		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.addX.getText(tr.etr.receiver.getText())){
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				addElem2("INVC_PARTY_MR", tr.etr.receiver.getText(), tree, model, selectedElement);
			}

			@Override
			public boolean isActive(Element selectedElement)
			{
				try
				{
					// Empfänger nur anbieten, wenn noch keiner existiert
					Element[] elems = selectedElement.getSubElementArray("INVC_PARTY_MR");
					if (elems == null || elems.length == 0)
						return true;
					else
						return false;
				}
				catch (XMLException e)
				{
					return false;
				}
			}
		});

		// Same one-per-parent rule as sender and receiver, applied to INVC_PARTY_DP.
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.addX.getText(tr.deliveryAddress.getText())){
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				addElem2("INVC_PARTY_DP", "Lieferant", tree, model, selectedElement);
			}

			@Override
			public boolean isActive(Element selectedElement)
			{
				try
				{
					// Lieferantendaten nur anbieten, wenn noch keine existieren
					Element[] db = selectedElement.getSubElementArray("INVC_PARTY_DP");
					if (db == null || db.length == 0)
						return true;
					else
						return false;
				}
				catch (XMLException e)
				{
					return false;
				}
			}
		});
		// invc record hinzufügen
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.addX.getText(tr.invcRecordViewLabelMessage.getText())){
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				addElem2("INVC_RECORD", tr.invcRecordViewLabelMessage.getText(), tree, model, selectedElement);
			}
		});

		// Steuersumme hinzufügen
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.addX.getText(tr.invcTaxSumViewLabelMessage.getText())){
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				addElem2("INVC_STEUER_SUM", tr.invcTaxSumViewLabelMessage.getText(), tree, model, selectedElement);
			}
		});

		// Removes whatever element the selected tree path points to.
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.deleteX.getText(tr.invoicViewLabelMessage.getText())){
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				deleteElem(tree, selectedPath, model);
			}
		});
		
		// Beträge
		addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.addX.getText(tr.invcBetraegeViewLabelMessage.getText())){
			@Override
			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
			{
				addElem2("INVC_BETRAEGE", tr.invcBetraegeViewLabelMessage.getText(), tree, model, selectedElement);
			}
			@Override
			public boolean isActive(Element selectedElement) {
				// Uses this class's getFormatVersion override, which reads the header version
				// attribute; a null version or one before 2.8 hides the item.
				INVOIC_VERSION ver = (INVOIC_VERSION) getFormatVersion(selectedElement);
				if (ver != null && ver.ge(INVOIC_VERSION.VER_2_8))
					return true;
				else
					return false;
			}
		});
		
		// prüfen ob Split-Module lizensiert
		LicenseManager lic = appSrv.getLicenseManager();
        // The license is checked once when the view is built, so without a valid split license the
        // item is never registered.
        if(lic.getLicenseState("EDIFACT.INVOIC_MODULE.SPLIT") == LicenseManager.VALID_LICENSE)
        {
    		// Split INVOIC by sender receiver (wenn lizensiert)
    		addContextMenuItem(new AbstractXmlActionMenuItem(tr.splitBySenderReceiver.getText()){
    			@Override
    			public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
    			{
    				// The selection only has to be an INVOIC to enable the split; splitINVOIC
    				// regroups every invoice under the root and uses the selection only for
    				// reselection afterwards.
    				if(selectedElement instanceof INVOIC)
    				{
    					splitINVOIC((INVOIC)selectedElement, model, tree);
    				}
    			}
    		});
        }
		
		// REMADV erzeugen
		if(remadvReplyEnabled)
		{
			addContextMenuItem(new AbstractXmlActionMenuItem(tr.remadvReply.getText()){
				@Override
				public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
				{
					try
					{
						// The result opens as a separate document; on any exception the message
						// viewer shows the error and the current tree is left untouched.
						ECOUNT_DATEN ed = ReplyGenerator.generatorConfirmationREMADV(selectedElement);
						pluginCtx.newDocument(ed, null);
					}
					catch (Exception e)
					{
						appSrv.getMessageViewer().showError("Fehler beim Erzeugen der REMADV",e);
					}
				}
			});
		}
		
		// Storno erzeugen
		if(stornoEnabled)
		{
			addContextMenuItem(new AbstractXmlActionMenuItem(tr.generateStorno.getText()){
				@Override
				public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
				{
					try
					{
						ECOUNT_DATEN ed = ReplyGenerator.generateStornoINVOIC(selectedElement);
						pluginCtx.newDocument(ed, null);
					}
					catch (Exception e)
					{
						appSrv.getMessageViewer().showError("Fehler beim Erzeugen der Storno",e);
					}
				}
				@Override
				public boolean isActive(Element targetElement)
				{
					// Storno is offered only on INVOIC elements that ReplyGenerator reports as not
					// already being a storno.
					if(targetElement instanceof INVOIC)
					{
						INVOIC elem = (INVOIC)targetElement;
						return ReplyGenerator.isNotStorno(elem);
					}				
					return false;
				}
			});
		}
		
	}

	public String getLabel(Element targetElem)
	{
		try
		{
			StringBuilder sb = new StringBuilder("INVOIC");
			
			// Codes 81, 380 and 389 map to fixed texts, and other codes use the LOV description.
			// For example, type 380 with document id R1 yields "INVOIC", the trade-bill text, then
			// "R1".
			String dokTyp = fieldStore.headerRechDocTyp.getAtt(targetElem);
			if(dokTyp!=null)
			{
				if(dokTyp.equalsIgnoreCase("81"))
					sb.append(" "+tr.creditBill.getText());
				else if(dokTyp.equalsIgnoreCase("380"))
					sb.append(" "+tr.tradeBill.getText());
				else if(dokTyp.equalsIgnoreCase("389"))
					sb.append(" "+tr.selfBill.getText());
				else // description aus Lov
				{
					LovEntry lve =fieldStore.headerRechDocTyp.getLovEntry(dokTyp);
					if(lve != null)
						sb.append(" "+lve.description);
					else
					{
						// For a code with no LOV entry the "INVOIC" prefix is dropped as well, and
						// the generic message becomes the whole label before the id is appended.
						sb.setLength(0); // clear
						sb.append(tr.invoicViewLabelMessage.getText());
					}
				}
			}
			
			// RechDocId
			String dokId = fieldStore.headerDocId.getAtt(targetElem);
			if(dokId!=null)
				sb.append(" "+dokId);
		
			return sb.toString();
		}
		catch (XMLException e)
		{
			// Falls back to the base view's label field when an attribute cannot be read.
			return label;
		}
	}
	
	private void splitINVOIC(INVOIC invoicElem, ElementTreeModel model, JTree tree)
	{
		// hole alle INVOICE
		Element root = (Element)model.getRoot();
	
		INVOIC[] invoices = extractInvoicElements(root);

		// Speicher für gesplittete invoices
        Map<SenderReceiver,EDIFACT> splittedInvoices = new TreeMap<SenderReceiver, EDIFACT>();
        
        ECOUNT_DATEN outData = new ECOUNT_DATEN();
        // invoices splitten
        for(int i=0; i<invoices.length; i++)
        {
        	try
            {
        		SenderReceiver sr = getSenderReceiver(invoices[i]);
            		
            	// Ziel für neue invoice
            	EDIFACT edifact = splittedInvoices.get(sr);
            	if(edifact == null)
            	{
            		edifact = outData.addElem_EDIFACT();
            		// The file name joins sender, receiver and the current day as yyyyMMdd. A null
            		// sender or receiver appears as the text "null", because string concatenation
            		// is used.
            		edifact.setAtt_DATEINAME("INVOIC_"+sr.sender+"_"+sr.receiver+"_"+new GermanDateFormat("yyyyMMdd").format(new Date())+".txt");
            		edifact.setAtt_SENDER_ID(sr.sender);
            		// The ID types come from the first invoice of each group, since later invoices
            		// with the same IDs reuse this EDIFACT.
            		edifact.setAtt_SENDER_ID_TYP(sr.senderIdTyp);
            		edifact.setAtt_EMPFAENGER_ID(sr.receiver);
            		edifact.setAtt_EMPFAENGER_ID_TYP(sr.receiverIdTyp);
            		splittedInvoices.put(sr,edifact);
            	}
               
            	// füge INVOIC an neues EDIFACT an
	    		edifact.addElem_INVOIC(invoices[i]);
            }
            catch (XMLException e)
            {
                // A failing invoice is reported and skipped, and the loop continues with the next
                // one.
                e.printStackTrace();
            }
        }
        
		// setzte neuen root
		model.setRoot(outData);

		// get Path for expanding
		Vector<Element> vPath = new Vector<Element>();
		// Walks from the clicked invoice up its parent chain, inserting at index 0 so the path
		// runs from the root down to the invoice.
		for(Element selectedXmlElement=invoicElem; selectedXmlElement!=null; selectedXmlElement=selectedXmlElement.getParent())
		{
			vPath.insertElementAt(selectedXmlElement,0);
		}
		TreePath path = new TreePath(vPath.toArray());
		// The tree is expanded along the path before the path is selected, so the regrouped
		// invoice becomes visible.
		tree.fireTreeExpanded(path);
		tree.setSelectionPath(path);
	}
	
	/**
	 * A missing MS or MR party leaves its ID and ID type null, which sorts as empty in
	 * SenderReceiver.
	 */
	private SenderReceiver getSenderReceiver(INVOIC invoic) throws XMLException
	{
		String sender = null;
		String receiver = null;
		String senderIdTyp = null;
		String receiverIdTyp = null;
		
		INVC_PARTY_MS ms = invoic.getINVC_PARTY_MS();
		if(ms != null)
		{
			sender = ms.getAtt_ID();
			senderIdTyp = ms.getAtt_ID_TYP();
		}
		
		INVC_PARTY_MR mr = invoic.getINVC_PARTY_MR();
		if(mr != null)
		{
			receiver = mr.getAtt_ID();
			receiverIdTyp = mr.getAtt_ID_TYP();
		}
		
		return new SenderReceiver(sender,receiver,senderIdTyp, receiverIdTyp);
	}
	
	/**
	 * Ordering compares sender first and receiver second; the ID types play no part, so equal IDs
	 * with different types fall into one group.
	 */
	class SenderReceiver implements Comparable<SenderReceiver>
	{
		final String sender;
		final String receiver;
		final String senderIdTyp; // optional
		final String receiverIdTyp; // optional
		
		SenderReceiver(String sender, String receiver,String senderIdTyp, String receiverIdTyp)
		{
			this.sender = sender;
			this.receiver = receiver;
			this.senderIdTyp = senderIdTyp;
			this.receiverIdTyp = receiverIdTyp;
		}

		@Override
		public int compareTo(SenderReceiver other)
		{
			int result = compare(sender, other.sender);
			if(result != 0)
				return result;
			
			return compare(receiver, other.receiver);
		}
		
		int compare(String s1, String s2)
		{
			// Null and empty count as equal and sort before any non-empty value. For example,
			// compare(null, "") is 0, compare("", "X") is -1, compare("abc", "ABC") is 0.
			if(s1 == null || s1.length() <= 0)
			{
				if(s2 == null || s2.length() <= 0)
					return 0;
				return -1;
			}
			
			if(s2 == null || s2.length() <= 0)
				return 1;
			
			return s1.compareToIgnoreCase(s2);
		}
	}


	/**
	 * Collects invoices from a root that is an INVOIC, an EDIFACT or an ECOUNT_DATEN; any other
	 * root type yields an empty array.
	 */
	private INVOIC[] extractInvoicElements(Element elem)
	{
		Collection<INVOIC> cInvoic = new ArrayList<INVOIC>();
		
		if(elem instanceof INVOIC)
		{
			// nimm diese Invoice
			cInvoic.add((INVOIC)elem);
		}
		else if(elem instanceof EDIFACT)
		{
			INVOIC[] invoicElems = ((EDIFACT)elem).getElems_INVOIC();
			for(int i=0; i<invoicElems.length; i++)
			{
				cInvoic.add(invoicElems[i]);
			}
		}
		else if(elem instanceof ECOUNT_DATEN)
		{
	        // hole alle EDIFACT-Elemente und deren INVOICEs
		    EDIFACT[] ediElems = ((ECOUNT_DATEN)elem).getElems_EDIFACT();
		    for(int iEdi=0; iEdi<ediElems.length; iEdi++)
		    {
				INVOIC[] invoices = ediElems[iEdi].getElems_INVOIC();
				for(int iInv=0; iInv<invoices.length; iInv++)
				{
					cInvoic.add(invoices[iInv]);
				}
		    }
		}
		
		return cInvoic.toArray(new INVOIC[cInvoic.size()]);
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem)
	{
		try 
		{
			// Reads the header version attribute and resolves it through the base lookup by
			// string; on any exception it uses defaultMessageVersion.
			return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return defaultMessageVersion;
		}
	}

	@Override
	public String getCopyClipboardText(Element elem) {
		// Non-INVOIC elements give null; an INVOIC yields a header line followed by one key-value
		// line per item.
		if(elem instanceof INVOIC) {
			INVOIC x = (INVOIC)elem;
			// An INVOIC hangs directly under an EDIFACT element or is the root; other elements get
			// null.
			EDIFACT edi = (EDIFACT) x.getParent();
			
			StringBuilder sb = new StringBuilder(1024);
			sb.append( "-----------   Rechnung: "+x.getAtt_DOC_ID()+"   ----------");
			// The interchange reference comes from the parent EDIFACT and is printed empty when
			// there is none.
			sb.append (getTextItem("Datenauschtauschreferenz", edi != null ? edi.getAtt_UNB_REF() : null));
			sb.append (getTextItem("Nachrichtenreferenz", x.getAtt_UNH_ID()));
			sb.append (getTextItem("Absender-ID", x.getAtt_ABSENDER_ID()));
			sb.append (getTextItem("Empfänger-ID", x.getAtt_EMPFAENGER_ID()));
			sb.append (getTextItem("Prüfidentifikator", x.getAtt_PRUEF_IDENTIFIKATOR()));
			sb.append (getTextItem("Rechnungsnummer", x.getAtt_DOC_ID()));
			sb.append (getTextItem("Buchungsdatum", x.getAtt_BUCH_DATE()));
			// Code-list fields show description and code, or stay empty when the code has no LOV
			// entry.
			sb.append (getTextItem("Rechnungsart", getValueWithDescription(fieldStore.headerRechDocTyp, x.getAtt_RECH_DOC_TYP())));
			sb.append (getTextItem("Rechnungstyp", getValueWithDescription(fieldStore.headerRechAbrTyp, x.getAtt_RECH_ABR_TYP())));
			sb.append (getTextItem("Rechnungsfunktion",  getValueWithDescription(fieldStore.headerRechDocFunkt, x.getAtt_RECH_DOC_FUNKT())));
			sb.append (getTextItem("Nummer zug. Dokument", x.getAtt_IMB_SSQ_NOT_REF()));
			sb.append (getTextItem("Rechnungsbeginn", x.getAtt_ABR_BEGIN()));
			sb.append (getTextItem("Rechnungsende", x.getAtt_ABR_END()));
			sb.append (getTextItem("Ausführungsdatum", x.getAtt_EXEC_DATE()));
			
			// Amounts keep their attribute text and gain a " Euro" suffix.
			sb.append (getTextItem("Rechnungsbetrag (MOA+77)", getWithWaehrung(x.getAtt_RECH_BETR())));
			sb.append (getTextItem("Vorausbezahlter Betrag", getWithWaehrung(x.getAtt_VORAUS_BETR())));
			sb.append (getTextItem("Gemeinderabatt", getWithWaehrung(x.getAtt_GEMEINDERABATT())));
			sb.append (getTextItem("Fälliger Betrag (MOA+9)", getWithWaehrung(x.getAtt_BETR_FAELLIG())));
			
			
			return sb.toString();
		}
		return null;
	}
	
	private String getWithWaehrung(String x) {
		// Null stays null, so getTextItem prints whatever StringTools.notNull makes of it instead
		// of a bare " Euro".
		return (x != null) ? x + " Euro" : x;
	}
	
	private String getTextItem(String key, String value) {
		// Each item starts with the platform line separator and pads the key to 30 characters, so
		// the values line up in one column.
		return System.lineSeparator() + StringTools.rpad(key, 30, ' ') + ": "+StringTools.notNull(value);
	}

	private String getValueWithDescription(I_EDIFACT_FieldSpec field, String value) {
		if(value != null) {
			LovEntry lov = field.getLovEntry(value);
			if(lov != null) {
				// For example, code 380 whose entry describes a trade bill becomes that
				// description followed by " (380)"; a null value or an unknown code returns null.
				return lov.description + " (" + lov.code + ")"; 
			}
		}
		return null;
	}
	
}
