/*
 * Per-address secret store: key bytes and passwords are read and written by ExportAddress, next to
 * an isActive flag; each get and put may throw IOException or GeneralSecurityException.
 */
package de.lornerio.ecount.exportcom;

import java.io.IOException;
import java.security.GeneralSecurityException;

public interface ExportComKeyStore {
	
	public boolean isActive();

    public byte[] getKey(ExportAddress adr) throws IOException, GeneralSecurityException;

    public String getPasswd(ExportAddress adr) throws IOException, GeneralSecurityException;

    public void putKey(ExportAddress adr, byte[] Value) throws IOException, GeneralSecurityException;

    public void putPasswd(ExportAddress adr, String Value) throws IOException, GeneralSecurityException;

}
