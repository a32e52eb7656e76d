/*
 * Filter contract: reads input, writes output to another stream using a context, and reports
 * failures as IOException or FilterException.
 */
package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.EcountContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface AttachmentFilter {

	public void doFilter(InputStream input, OutputStream output, EcountContext context)
			throws IOException, FilterException;

}
