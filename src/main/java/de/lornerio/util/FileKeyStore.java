/*
 * Stores the raw key bytes of KeyStore as one file per key name under baseDir. getRawKeyData reads
 * a whole file into memory and gives null when there is no regular file. addRawKeyData creates
 * missing parent directories, then writes the bytes, replacing any existing content.
 */
package de.lornerio.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

public class FileKeyStore extends KeyStore {

  private final File baseDir;

  public FileKeyStore(File baseDir, String keystorePassword, String keyStorePwdKey, String keyStoreCipherAlg) throws GeneralSecurityException, IOException {
  	super(keystorePassword, keyStorePwdKey, keyStoreCipherAlg);
  	this.baseDir = baseDir;
  }

  protected byte[] getRawKeyData(String keyName) throws IOException {
  	File keyFile = new File(this.baseDir, keyName);
  	// Null means the key is absent; a directory with that name also counts as absent.
  	if (!keyFile.exists() || !keyFile.isFile()) return null;
  	InputStream is = new FileInputStream(keyFile);
  	try {
  		ByteArrayOutputStream bos = new ByteArrayOutputStream();

  		byte[] buffer = new byte[4096];
  		int len;
  		// Reads in 4096-byte chunks until read returns -1.
  		while ((len = is.read(buffer)) > 0) {
  			bos.write(buffer, 0, len);
  		}

  		bos.close();

  		return bos.toByteArray();
  	}
  	finally {
  		is.close();
  	}
  }

  protected void addRawKeyData(String keyName, byte[] rawKey) throws IOException {
  	File keyFile = new File(this.baseDir, keyName);
  	if (!keyFile.exists()) {
  		// A key name containing separators puts the file in subdirectories, so the parent can lie
  		// below baseDir.
  		File dir = keyFile.getParentFile();
  		if (!dir.exists()) dir.mkdirs();
  	}
  	// FileOutputStream truncates an existing file, so the key is overwritten.
  	OutputStream os = new FileOutputStream(keyFile);
  	try {
  		os.write(rawKey);
  	}
  	finally {
  		os.close();
  	}
  }

}
