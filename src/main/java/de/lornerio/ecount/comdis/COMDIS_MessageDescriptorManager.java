/*
 * Supplies the COMDIS message definition for directory D, release 17A, to the base descriptor
 * manager.
 */
package de.lornerio.ecount.comdis;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class COMDIS_MessageDescriptorManager extends MessageDescriptorManager
{
	/**
	 * Stores the new manager in the context only when getUseContextCache("COMDIS") is true;
	 * otherwise every call builds a fresh one.
	 */
	public static COMDIS_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException
	{
		COMDIS_MessageDescriptorManager result = ctx.getInstance(COMDIS_MessageDescriptorManager.class);
		if (result==null)
		{
			result = new COMDIS_MessageDescriptorManager(ctx);
			if (result.getUseContextCache("COMDIS"))
			{
				ctx.setInstance(COMDIS_MessageDescriptorManager.class, result);
			}
		}
		return result;
	}

	public COMDIS_MessageDescriptorManager(EcountContext ctx) throws EdifactException
	{
		super(ctx);
	}

	/**
	 * Returns null for any other message type, directory or release, for example COMDIS with
	 * release 16B.
	 */
	@Override
	protected InputStream getCompositeMessageDef(String dir, String release, String msgType, boolean suppressDescriptions) throws IOException
	{
		InputStream result = null;
		if ("COMDIS".equals(msgType))
		{
			if ("D".equals(dir))
			{
				if ("17A".equals(release))
				{
					result = COMDIS_MessageDescriptorManager.class.getResourceAsStream("messagedef/D17A_CMDC_COMDIS.xml");
				}
			}
		}
		return result;
	}
}
