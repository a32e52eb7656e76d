/*
 * Exports COMDIS elements as EDIFACT messages using the inherited EDIFACT export support.
 * initializeHandler must run first: it stores the context and passes a COMDIS message descriptor
 * manager to the superclass. For each element, handle_COMDIS hands initEDIFACT an initializer
 * whose initMessage creates a COMDIS_Writer on the given output file if needed and adds the
 * element. It then completes the message, drops the writer and destroys the element. Sender and
 * receiver getters fall back to the parent EDIFACT element when the element's own attribute is
 * null per StringTools.isNull.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.comdis.COMDIS_MessageDescriptorManager;
import de.lornerio.ecount.comdis.COMDIS_Writer;
import de.lornerio.ecount.comdis.database.DbIfc_COMDIS;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.edi.AbstractEDIFACTExportFilter;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.EcountExportInterface;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;

/** 
 * Exportfilter für COMDIS-Nachrichten mit eigenen Inhalten, die bereits in eigenen Objekten vorliegen.
 */
public class COMDISHandler extends AbstractEDIFACTExportFilter {
	
	public static final String MODULE_VERSION = "1.0.0";
	
	private EcountContext ecountContext;
	
	/**
	 * Created on demand inside initMessage and reset to null after each handled element, so the
	 * next element's writer is bound to whatever output file initMessage then receives.
	 */
	private COMDIS_Writer writer = null;

	public String getFilterVersion() {
		return COMDISHandler.MODULE_VERSION;
	}

	public void initializeHandler(StatusLogHandle statusLog,
		TreeProperties prop,
		ExportFilterContext ctx,
		Protocol prt) throws IOException, ExportException {
			
		COMDIS_MessageDescriptorManager msgDescMan = null;
		
		try {
			// Stored here because initMessage needs it later to build the writer.
			ecountContext = ctx.getContext();
			msgDescMan = COMDIS_MessageDescriptorManager.getInstance(ecountContext);
		}
		catch (EdifactException e) {
			// A descriptor manager failure surfaces as ExportException, and the superclass is not
			// initialized.
			throw new ExportException("Error initializing message descriptor manager", e);
		}
		
		super.initializeHandler(statusLog, prop, ctx, prt, msgDescMan);			
	}
	
	protected String getMessageTypeName() {
		return "COMDIS";
	}
	
	public EcountExportInterface getEcountExportIfc(EcountContext ctx) {
		return new DbIfc_COMDIS(ctx);
	}	

	public void handle_COMDIS(final COMDIS elem) throws XMLException {
		
		try {
			initEDIFACT(new IMessageInitializer2() {
			
				public EdifactMessageData initMessage(String unhRef, IEDIFACT_FileData currentOutFile) 
					throws EdifactException, IOException, XMLException {
						
					// Reuses an existing writer; one exists only between initMessage and the reset
					// after messageComplete.
					if (writer == null) {
						writer = new COMDIS_Writer(currentOutFile, ecountContext);	
					}
			
					return writer.addCOMDIS(elem, unhRef);
				}

				public String getSenderId() throws XMLException {
					String id = elem.getAtt_SENDER_ID();
					
					if (StringTools.isNull(id)) {
						// The cast assumes the parent is an EDIFACT element; any other parent type
						// throws ClassCastException.
						id = ((EDIFACT) elem.getParent()).getAtt_SENDER_ID();
					}
					
					return id;
				}

				public String getSenderIdTyp() throws XMLException {
					String typ = elem.getAtt_SENDER_ID_TYP();
					
					if (StringTools.isNull(typ)) {
						typ = ((EDIFACT) elem.getParent()).getAtt_SENDER_ID_TYP();
					}
					
					return typ;
				}

				public String getReceiverId() throws XMLException {
					String id = elem.getAtt_EMPFAENGER_ID();
					
					if (StringTools.isNull(id)) {
						id = ((EDIFACT) elem.getParent()).getAtt_EMPFAENGER_ID();
					}
					
					return id;
				}

				public String getReceiverIdTyp() throws XMLException {
					String typ = elem.getAtt_EMPFAENGER_ID_TYP();
					
					if (StringTools.isNull(typ)) {
						typ = ((EDIFACT) elem.getParent()).getAtt_EMPFAENGER_ID_TYP();
					}
					
					return typ;
				}				
			});		
		}
		catch (IOException e) {
			// I/O and EDIFACT failures are both wrapped into ExportException.
			throw new ExportException(e);
		}
		catch (EdifactException e) {
			throw new ExportException(e);
		}			
	
		try {
			// Runs only after initEDIFACT has returned, closing the message that addCOMDIS
			// started.
			writer.messageComplete();
		}
		catch (EdifactException e) {
			throw new ExportException(e);
		}
		
		writer = null;
		
		// Destroyed only after the message is complete.
		elem.destroy();		
	}
}
