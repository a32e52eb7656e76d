package de.lornerio.ecount.common.as4;

import de.lornerio.ecount.common.as4.data.BufferedWriterData;

import java.io.IOException;

/**
 * Interface definition for all AS4 transmitter.
 *
 */
public interface IAS4Transmitter {

	/**
	 * Send the AS4 data to the destination.
	 * Only for internal use.
	 *
	 * @param data the AS4 data to be send
	 * @return the buffered writer data holding the AS4 result
	 * @throws IOException if an I/O error occurs
	 */
	BufferedWriterData send(final AS4Data data) throws IOException;
}
