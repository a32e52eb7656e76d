/*
 * Supplies the REQOTE message definition to the EDIFACT structure layer. getInstance returns a
 * manager per context, and both lookup methods resolve only message REQOTE, type D, release 10A to
 * an XML definition loaded from the class path.
 */
package de.lornerio.ecount.reqote;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class REQOTE_MessageDescriptorManager extends MessageDescriptorManager {

	/**
	 * Reuses the instance stored in the context. A new one is stored only when
	 * getUseContextCache("REQOTE") is true, so otherwise each call builds a fresh manager.
	 */
	public static REQOTE_MessageDescriptorManager getInstance(EcountContext ctx) throws EdifactException {
		REQOTE_MessageDescriptorManager instance = ctx.getInstance(REQOTE_MessageDescriptorManager.class);
		if (instance == null) {
			instance = new REQOTE_MessageDescriptorManager(ctx);
			if (instance.getUseContextCache("REQOTE")) {
					ctx.setInstance(REQOTE_MessageDescriptorManager.class, instance);
			}
		}
		return instance;
	}

	/**
	 * erzeugen einer Instanz des MessageDescriptorManagers
	 * 
	 * @param ctx
	 *            ResourceProvider
	 * @throws EdifactException
	 */
	public REQOTE_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
		super(ctx);
	}

	@Override
	protected InputStream getCompositeMessageDef(String specType, String specName, String messageName, boolean suppressDescriptions) throws IOException {
		// The suppressDescriptions flag is not used. A null from the lookup, caused by an
		// unmatched triple or a missing resource, becomes an IOException.
		InputStream ret = getCompositeMessageDef(specType, specName, messageName);
		if (ret != null) return ret;
		throw new IOException("Unsupported message type");
	}
	
	static public InputStream getCompositeMessageDef(String specType, String specName, String messageName) throws IOException {
		// All three parts are compared case-insensitively, so "reqote", "d" and "10a" also match.
		// The resource path is relative to this class's package.
		if (messageName.equalsIgnoreCase("REQOTE") && specType.equalsIgnoreCase("D") && specName.equalsIgnoreCase("10A")) {
			return REQOTE_MessageDescriptorManager.class.getResourceAsStream("messagedef/D10A_CMDC_REQOTE.xml");
		} else {
			return null;
		}
	}
	
}
