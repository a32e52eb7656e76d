/*
 * Serves the INSRPT message definition, limited to type D, version 10A, transcode INSRPT, from a
 * bundled XML resource. getInstance stores a new manager in the context only when
 * getUseContextCache("INSRPT") returns true; otherwise every call builds a fresh one.
 */
package de.lornerio.ecount.insrpt;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptorManager;

import java.io.IOException;
import java.io.InputStream;

public class INSRPT_MessageDescriptorManager extends MessageDescriptorManager {
	public static INSRPT_MessageDescriptorManager getInstance(EcountContext ctx)
			throws EdifactException {
		INSRPT_MessageDescriptorManager instance = ctx.getInstance(INSRPT_MessageDescriptorManager.class);

		if (instance == null) {
			instance = new INSRPT_MessageDescriptorManager(ctx);

			if (instance.getUseContextCache("INSRPT"))
				ctx.setInstance(INSRPT_MessageDescriptorManager.class, instance);
		}

		return instance;
	}

	public INSRPT_MessageDescriptorManager(EcountContext ctx) throws EdifactException {
		super(ctx);
	}

	@Override
	protected InputStream getCompositeMessageDef(String eType,
			String version, String transcode, boolean stripInvisibles)
			throws IOException {
		// The stripInvisibles flag is ignored, and a null lookup becomes an IOException.
		InputStream ret = getCompositeMessageDef(eType, version, transcode);

		if (ret != null)
			return ret;
		else
			throw new IOException("Unsupported message type");
	}

	public static InputStream getCompositeMessageDef(String eType, String version,
			String transcode) throws IOException {
		// Comparisons ignore case, so "insrpt", "d" and "10a" also match.
		if (transcode.equalsIgnoreCase("INSRPT") &&
				eType.equalsIgnoreCase("D") &&
				version.equalsIgnoreCase("10A")) {
			return INSRPT_MessageDescriptorManager.class.getResourceAsStream("messagedef/D10A_CMDC_INSRPT.xml");
		}
		else
			return null;
	}
}
