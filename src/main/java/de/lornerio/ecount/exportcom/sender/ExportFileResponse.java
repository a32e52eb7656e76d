/*
 * Mutable result record for one sent export file: file, status code, status text, name/value
 * properties and the raw response bytes. Every setter returns this, so a sender can build it in
 * one chained expression and then pass it to SendContext.addFileResponse.
 */
package de.lornerio.ecount.exportcom.sender;

import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.util.IOUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExportFileResponse {

    private ExportFileDescriptor file;
    /**
     * Stays 0 unless setStatus is called.
     */
    private int status;
    private String statusMessage;
    /**
     * A list of pairs rather than a map, so the same name can be added several times and insertion
     * order is kept.
     */
    private final List<Map.Entry<String, String>> properties = new ArrayList<>();
    private byte[] responseContent;

    public ExportFileResponse setFile( ExportFileDescriptor file ) {
        this.file = file;
        return this;
    }

    public ExportFileDescriptor getFile() {
        return file;
    }

    public ExportFileResponse setStatus( int status ) {
        this.status = status;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ExportFileResponse setStatusMessage( String statusMessage ) {
        this.statusMessage = statusMessage;
        return this;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public ExportFileResponse addProperty( String name, String value ) {
        properties.add( new AbstractMap.SimpleEntry<String, String>( name, value ) );
        return this;
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this response.
     */
    public List<Map.Entry<String, String>> getProperties() {
        return properties;
    }

    /**
     * Reads the whole stream into memory before storing it, so the bytes stay available after the
     * stream is gone; an IOException leaves the previous content unchanged.
     */
    public ExportFileResponse setResponseContent( InputStream in ) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        IOUtil.copy( in, bos );
        responseContent = bos.toByteArray();
        return this;
    }

    /**
     * Stores the given array as is, without copying it.
     */
    public ExportFileResponse setResponseContent( byte[] responseContent ) {
        this.responseContent = responseContent;
        return this;
    }

    public byte[] getResponseContent() {
        return responseContent;
    }

}
