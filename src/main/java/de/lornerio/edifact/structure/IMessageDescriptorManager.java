package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;

import java.io.IOException;

/**
 * A manager of edifact message descriptors.
 */
public interface IMessageDescriptorManager
{
    /**
     * Get a message description.
     *
     * @param messageType
     *            The type of the message descriptor. Example: DESADV
     * @param release
     *            The release (i.e. country/association) of the message descriptor. Example: 93
     * @param version
     *            The version of the message descriptor. Example: D
     * @return <code>null</code>, if no message descriptor for the requested parameters is available, otherwise the
     *         requested message descriptor.
     * @throws EdifactException
     *             can be thrown.
     * @throws IOException
     *             can be throw.
     */
    MessageDescriptor getMessageDescription(String messageType, String release, String version) throws EdifactException, IOException;

    /**
     * Get a message description.
     *
     * @param messageType
     *            The type of the message descriptor. Example: DESADV
     * @param release
     *            The release (i.e. country/association) of the message descriptor. Example: 93
     * @param version
     *            The version of the message descriptor. Example: D
     * @param suppressDescriptions
     *            If <code>true</code> then the descriptions will be suppressed, otherwise set too.
     * @return <code>null</code>, if no message descriptor for the requested parameters is available, otherwise the
     *         requested message descriptor.
     * @throws EdifactException
     *             can be thrown.
     * @throws IOException
     *             can be throw.
     */
    MessageDescriptor getMessageDescription(String messageType, String release, String version, boolean suppressDescriptions) throws EdifactException, IOException;

    /**
     * Get the segment layout of a UNA/UNB/UNZ segment.
     *
     * @param name
     *            The segment name (UNA/UNB/UNZ). Case-insensitive.
     * @return <code>null</code>, if the requested name is not equal to UNA/UNB/UNZ. Otherwise the segment layout.
     * @throws EdifactException
     *             can be thrown.
     */
    SegmentLayoutDescriptor getServiceSegmentLayout(String name) throws EdifactException;

    /**
     * Defines the progress monitor to inform processing of progress.
     *
     * @param progressMonitor
     *            The progress monitor or <code>null</code> if there is none.
     */
    void setProgressMonitor(I_ProgressMonitor progressMonitor);
}
