/*
 * Abstract encrypted key store: subclasses keep only ciphertext per key name through getRawKeyData
 * and addRawKeyData, while this class encrypts and decrypts every value with one key built in the
 * constructor. The constructor turns the store password into that key, optionally first encrypting
 * the password bytes with DES under a second key. Text values travel as UTF-8 bytes both ways, so
 * addKey and findKey round-trip strings, and the byte variants round-trip arbitrary data.
 */
package de.lornerio.util;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class KeyStore {
  private final Key password;

  private final String keyStoreCipherAlg;

  private static final String KEYSTOREPWDKEYALG = "DES";

  public KeyStore (String keyStorePassword, String keyStorePwdKey, String keyStoreCipherAlg)
      throws GeneralSecurityException, IOException {
    this.keyStoreCipherAlg = keyStoreCipherAlg;

    byte[] password = keyStorePassword.getBytes ("UTF8");
    // Without keyStorePwdKey the password's UTF-8 bytes become the key directly; with it, the
    // DES-encrypted bytes do, so the same password under a different keyStorePwdKey yields a
    // different key.
    if (keyStorePwdKey != null) {
      Cipher cipher = Cipher.getInstance (KEYSTOREPWDKEYALG + "/ECB/PKCS5Padding");
      cipher.init (Cipher.ENCRYPT_MODE, getKey (keyStorePwdKey.getBytes ("UTF8"), KEYSTOREPWDKEYALG));
      password = cipher.doFinal (password);
    } // of if

    this.password = getKey (password, keyStoreCipherAlg);
  } // of KeyStore (constructor A)

  private static Key getKey (byte[] encoded, String keyType) throws GeneralSecurityException {
    Key key;
    // DES key material is zero-padded to a multiple of 8 bytes, e.g. 10 bytes become 10 + 8 - 2 =
    // 16, and DESKeySpec reads only the first 8; only DES and Blowfish are accepted.
    if (keyType.equalsIgnoreCase (KEYSTOREPWDKEYALG)) {
      // DES-Schluesselmaterial auf ein Vielfaches von 8 Bytes auffuellen
      if (encoded.length % 8 != 0) {
        byte[] tmp = encoded;
        encoded = new byte [encoded.length + 8 - encoded.length % 8];
        System.arraycopy (tmp, 0, encoded, 0, tmp.length);
      } // of if
      SecretKeyFactory kf = SecretKeyFactory.getInstance (keyType);
      key = kf.generateSecret (new DESKeySpec (encoded));
    } // of if
    else if (keyType.equalsIgnoreCase ("Blowfish"))
      key = new SecretKeySpec (encoded, keyType);
    else
      throw new GeneralSecurityException ("Unsupported keytype: " + keyType);
    return key;
  } // of getKey

  public String findKey (String keyName) throws GeneralSecurityException, IOException {
    byte[] bRet = findKeyData (keyName);
    return bRet == null ? null : new String (bRet, "UTF8");
  } // of findKey (String)

  public byte[] findKeyData (String keyName) throws GeneralSecurityException, IOException {
    byte[] rawKeyData = getRawKeyData (keyName);
    // A missing entry yields null rather than an exception, and findKey passes that null through.
    if (rawKeyData == null)
      return null;
    Cipher cipher = Cipher.getInstance (keyStoreCipherAlg + "/ECB/PKCS5Padding");
    cipher.init (Cipher.DECRYPT_MODE, password);
    return cipher.doFinal (rawKeyData);
  } // of findKeyData (String)

  public void addKey (String name, String key) throws GeneralSecurityException, IOException {
    addKeyData (name, key.getBytes ("UTF8"));
  } // of addKey (String, String)

  public void addKeyData (String keyName, byte[] keyData) throws GeneralSecurityException, IOException {
    Cipher cipher = Cipher.getInstance (keyStoreCipherAlg + "/ECB/PKCS5Padding");
    cipher.init (Cipher.ENCRYPT_MODE, password);
    addRawKeyData (keyName, cipher.doFinal (keyData));
  } // of addKeyData (String, byte[])

  protected abstract byte[] getRawKeyData (String keyName) throws IOException;

  protected abstract void addRawKeyData (String keyName, byte[] keyData) throws IOException;
} // of KeyStore
