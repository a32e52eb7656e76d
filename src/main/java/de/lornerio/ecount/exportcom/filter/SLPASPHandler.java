/*
 * Turns SLPASP XML elements into EDIFACT messages by giving SLPASP-specific hooks to the shared
 * EDIFACT export filter base. initializeHandler must run first: it stores the context and passes
 * the ORDCHG descriptor manager to the base class. Each handle_SLPASP call gives the base an
 * initializer that creates one SLPASP_Writer per output file and adds the message, then completes
 * that message. handle_EDIFACT finishes the file and clears the writer.
 */
package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.edi.AbstractEDIFACTExportFilter;
import de.lornerio.ecount.ordchg.ORDCHG_MessageDescriptorManager;
import de.lornerio.ecount.ordchg.database.DbIfc_SLPASP;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_Writer;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.EcountExportInterface;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;

/**
 * Dieses Filter übersetzt die XML Struktur einer SLPASP Nachricht in eine EDIFACT Struktur.
 */
public class SLPASPHandler extends AbstractEDIFACTExportFilter
{

	public static final String MODULE_VERSION = "1.2.1";



	public String getFilterVersion()
	{
		return MODULE_VERSION;
	}

	/**
	 * Set in initializeHandler and read later by the initializer in handle_SLPASP when it creates
	 * the writer.
	 */
	private EcountContext ecountContext;
	/**
	 * Shared by all SLPASP messages written to the current output file; null means the current
	 * file has no writer yet.
	 */
	private SLPASP_Writer writer = null;

	@Override
	public void initializeHandler(
			StatusLogHandle statusLog, TreeProperties prop, ExportFilterContext ctx,
			Protocol prt
	)
			throws IOException, ExportException
	{
		ORDCHG_MessageDescriptorManager msgDescMan = null;
		try
		{
			ecountContext = ctx.getContext();
			msgDescMan = ORDCHG_MessageDescriptorManager.getInstance(ecountContext);
		}
		catch (EdifactException e)
		{
			// Failure to get the descriptor manager is wrapped, so the base class is never
			// initialized without one.
			throw new ExportException("Error initializing message descriptor manager", e);
		}
		super.initializeHandler(statusLog, prop, ctx, prt, msgDescMan);
	}

	@Override
	protected String getMessageTypeName()
	{
		return "SLPASP";
	}

	@Override
	public EcountExportInterface getEcountExportIfc(EcountContext ctx)
	{
		return new DbIfc_SLPASP(ctx);
	}


	public void handle_SLPASP(final SLPASP elem) throws XMLException
	{
		try
		{
			initEDIFACT(new IMessageInitializer2()
			{

				public EdifactMessageData initMessage(final String unhRef, IEDIFACT_FileData currentOutFile)
						throws EdifactException, IOException, XMLException
				{
					// Only the first message of a file creates the writer and turns off UNA; later
					// messages in the same file reuse it.
					if (writer == null)
					{
						writer = new SLPASP_Writer(currentOutFile, ecountContext);
						currentOutFile.disableUNA();
					}

					return writer.addSLPASP(elem, unhRef);
				}

				public String getSenderId() throws XMLException
				{
					// The element's own attribute wins; if StringTools.isNull reports it empty,
					// the value comes from the parent, which is cast to EDIFACT. The other three
					// getters follow the same rule.
					String id = elem.getAtt_SENDER_ID();
					if (StringTools.isNull(id))
					{
						id = ((EDIFACT) elem.getParent()).getAtt_SENDER_ID();
					}
					return id;
				}

				public String getSenderIdTyp() throws XMLException
				{
					String typ = elem.getAtt_SENDER_ID_TYP();
					if (StringTools.isNull(typ))
					{
						typ = ((EDIFACT) elem.getParent()).getAtt_SENDER_ID_TYP();
					}
					return typ;
				}

				public String getReceiverId() throws XMLException
				{
					String id = elem.getAtt_EMPFAENGER_ID();
					if (StringTools.isNull(id))
					{
						id = ((EDIFACT) elem.getParent()).getAtt_EMPFAENGER_ID();
					}
					return id;
				}

				public String getReceiverIdTyp() throws XMLException
				{
					String typ = elem.getAtt_EMPFAENGER_ID_TYP();
					if (StringTools.isNull(typ))
					{
						typ = ((EDIFACT) elem.getParent()).getAtt_EMPFAENGER_ID_TYP();
					}
					return typ;
				}
			});
		}
		catch (IOException e)
		{
			throw new ExportException(e);
		}
		catch (EdifactException e)
		{
			throw new ExportException(e);
		}

		try
		{
			// Relies on initMessage having set writer during initEDIFACT.
			writer.messageComplete();
		}
		catch (EdifactException e)
		{
			throw new ExportException(e);
		}
		// Runs only when the message was completed without an exception.
		elem.destroy();
	}

	@Override
	public void handle_EDIFACT(EDIFACT elem) throws XMLException
	{
		super.handle_EDIFACT(elem);
		// The file is complete: the next SLPASP element builds a new writer for the next output file.
		writer = null;
	}


}
