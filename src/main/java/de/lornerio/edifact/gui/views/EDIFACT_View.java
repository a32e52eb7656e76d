/*
 * Configures the view for the root element named EDIFACT, from which EDIFACT files are written.
 * The constructor uses base-class helpers to add attribute fields: file name, sender and receiver
 * IDs with their ID types, UNB reference and date, application reference and test flag, followed
 * by a fill row. It then builds the tree context menu in order: a submenu with one entry per
 * message element name gathered from the module descriptors, each module's own file entries, and a
 * final delete entry. getRenderer labels tree nodes with the inherited label plus the file name
 * attribute.
 */
package de.lornerio.edifact.gui.views;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.I_EdifactModuleDescriptor;
import de.lornerio.edifact.I_EdifactModuleDescriptor4;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.xml.Element;
import de.lornerio.xml.InvalidElementException;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.DefaultXmlMenu;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;
import de.lornerio.xml.tree.I_XmlMenuItem;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Wird für "EDIFACT"-Wurzelelemente verwendet,
 * aus denen sich EDIFACT-Dateien schreiben lassen.
 * 
 * Bietet eine erweiterbare Benutzerschnittstelle zum Editieren der Attribute von
 * "EDIFACT"-Wurzelelementen.
 */
public class EDIFACT_View extends AbstractXmlDataView
{
	public EDIFACT_View(I_ApplicationService appSrv,
											Collection<I_EdifactModuleDescriptor> moduleDescriptors,
											EDIFACT_GUI_TextResources etr)
	{super(appSrv,"EDIFACT",etr.edifactFile.getText());
		
		// iRow++ gives each field its own row in call order, from 0 for DATEINAME to 7 for TEST;
		// the fill component takes row 8.
		int iRow = 0;
		
		// One choice list serves both the sender and receiver ID type fields, and each entry pairs
		// a stored code with a localized label.
		LovEntry[] partyIdType_LOV = new LovEntry[]{
				new LovEntry("ILN",etr.ilnNumber.getText()),
				new LovEntry("VDEW",etr.bdewNumber.getText()),
				new LovEntry("DVGW",etr.dvgwNumber.getText()),
				new LovEntry("EDIGAS",etr.edigasNumber.getText()),
				new LovEntry("EIC",etr.eicCode.getText()),
				new LovEntry("ZSO",etr.nbNumber.getText())};
		
		
		addField(etr.filename.getText(),	"DATEINAME",			iRow++);
		
		//------------------------------------------------------------
		
		addField(etr.senderId.getText(),		"SENDER_ID",													iRow++);
		addField(etr.senderIdType.getText(),	"SENDER_ID_TYP",			partyIdType_LOV,	iRow++);
		
		//------------------------------------------------------------
		
		addField(etr.receiverId.getText(),		"EMPFAENGER_ID",												iRow++);
		addField(etr.receiverIdType.getText(),	"EMPFAENGER_ID_TYP",	partyIdType_LOV,	iRow++);
		
		//------------------------------------------------------------
		
		addField(etr.unbReference.getText(),		"UNB_REF",					iRow++);
		addField(etr.unbTimestamp.getText(),		"UNB_DATE",					iRow++);
		addField(etr.applicationReference.getText(),	"APP_REF",					iRow++);
		addField(etr.testFlag.getText(),	"TEST",						iRow++);
		
		//------------------------------------------------------------
		
		addFillComponent(iRow++);
		
		//------------------------------------------------------------
		//Erzeugung von Nachrichtenelementen aus Teilmodulen...
		
		DefaultXmlMenu menuAdd = new DefaultXmlMenu(etr.newMenu.getText());
		// The submenu is added before it is filled, so it comes first, ahead of the module entries
		// and the delete entry.
		addContextMenuItem(menuAdd);
		
		// A TreeSet sorts the names and drops duplicates, so two modules naming the same message
		// element produce one entry.
		Set<String> msgElementNames = new TreeSet<String>();
		
		for(I_EdifactModuleDescriptor mod : moduleDescriptors)
		{
			String msgElemName = mod.getMessageElementName();
			if(msgElemName != null){
				msgElementNames.add(msgElemName);
			}
			
			// Descriptors of the extended type can add several names besides the single one; null
			// arrays and null entries are skipped.
			if(mod instanceof I_EdifactModuleDescriptor4)
			{
				String msgElemNames[] = ((I_EdifactModuleDescriptor4)mod).getMessageElementNames();
				
				if(msgElemNames != null){
					for(String s : msgElemNames){
						if(s != null){
							msgElementNames.add(s);
						}
					}
				}
			}
			
			// Module file entries are appended in the iteration order of the descriptor
			// collection.
			for(I_XmlMenuItem e : mod.getFileContextMenuEntries(appSrv)){
				addContextMenuItem(e);
			}
		}
		
		// Each pass of the enhanced for declares a fresh msgElemName, so each menu item captures
		// its own name.
		for(String msgElemName : msgElementNames)
		{menuAdd.add(new AbstractXmlActionMenuItem(msgElemName + " " + etr.message.getText()){
				public void action(Element selectedElement,
									JTree tree,
									TreePath selectedPath,
									ElementTreeModel model)
				{addElem(
						msgElemName,
						msgElemName + " " + etr.message.getText(),
						tree,
						model,
						selectedElement);
				}
				
				// Active only when the count of all children equals the count of children with
				// this message type. With two X children the X entry is active and the others are
				// not. With one X and one Y child no entry is active. With no children every entry
				// is active. An unknown type name disables the entry.
				public boolean isActive(Element targetElement){
					try
					{return (targetElement.getSubElementCount() == 
										targetElement.getSubElementCount(
												targetElement.getElementTypeID(msgElemName)));
						
					}catch(InvalidElementException e){
						return false;
					}
				}
			});
		}
		
		//------------------------------------------------------------
		//Erzeugung von Nachrichtenelementen aus Teilmodulen ENDE.
		
		addContextMenuItem(new AbstractXmlActionMenuItem(etr.deleteAllData.getText())
		{
			public void action(Element selectedElement,
								JTree tree,
								TreePath selectedPath,
								ElementTreeModel model)
			{model.delete(selectedPath);
			}
			
			// Enabled only when the target has at least one child; the action hands the selected
			// path to the tree model's delete.
			public boolean isActive(Element targetElement)
			{return (targetElement.getSubElementCount() > 0);
			}
		});
	}
	
	//----------------------------------------------------------------
	
	public I_ElementRenderer getRenderer()
	{return new I_ElementRenderer()
		{public Icon getIcon(Element targetElem){return null;}
			
			public String getLabel(Element targetElem){
				try
				{
					// When the file name attribute is present it is appended after a space. When
					// it is null, or reading it throws XMLException, only the base label is shown.
					String filename = targetElem.getAttribute("DATEINAME");
					return label + (filename != null ? " " + filename : "");
				}catch(XMLException e){
					return label;
				}
			}
		};
	}
}
