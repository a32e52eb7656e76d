/*
 * Callback interface that accepts ExportFileDescriptor objects for registration, with no return
 * value.
 */
package de.lornerio.ecount.exportcom;

public interface FileDescriptorRegistry
{
	void registerFileDescriptor(ExportFileDescriptor fileDescriptor);
}
