package de.lornerio.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** Password-Verschluesselung nach Oracle-Art
 */
public class OracleDESCrypter {

  /** Fester Standardschluessel, je vier 16-Bit-Zeichen pro Wert
   */
  private static final long[] key = { 0x004300480041004EL, 0x00470045004D0045L };

  /** Oracle-uebliches alg. Kodierung
   */
  private static final String transformation = "DES/CBC/NoPadding";

  /** Konstanter Initialisierungsvektor
   */
  private final IvParameterSpec ips;

  /** Cipher fuer Ver- und Entschluesselung
   */
  final Cipher ecipher, dcipher;

  /** Konstruktor mit fester Verschluesselungsbasis
   * 
   * @throws OracleDESCrypterException Initialisierungsfehler - Algorithmuskodierung, Schluessel etc.
   */
  public OracleDESCrypter () throws OracleDESCrypterException {
    this (decStr (key));
  } // of OracleDESCrypter

  /** Konstruktor mit benutzerdefiniertem Verschluesselungsschuessel
   * 
   * @param pass Verschluesselungsschluessel
   * @throws OracleDESCrypterException Initialisierungsfehler - Algorithmuskodierung, Schluessel etc.
   */
  public OracleDESCrypter (String pass) throws OracleDESCrypterException {
    try {
      // 8-Byte Initialization Vector
      ips = new IvParameterSpec (new byte [] { 0, 0, 0, 0, 0, 0, 0, 0 });
      Key key = getKey (pass);
      // Cipher in Cipher Block Chaining mode (CBC)
      ecipher = Cipher.getInstance (transformation);
      dcipher = Cipher.getInstance (transformation);
      ecipher.init (Cipher.ENCRYPT_MODE, key, ips);
      dcipher.init (Cipher.DECRYPT_MODE, key, ips);
    } catch (InvalidKeyException | InvalidKeySpecException | NoSuchAlgorithmException | InvalidAlgorithmParameterException
        | NoSuchPaddingException e) {
      throw new OracleDESCrypterException (e);
    } // of try - catch
  } // of OracleDESCrypter

  /** Proprietaere Dekodierung von Langwerten in einen String; endet an der letzten von 0x0000 verschiedenen Stelle
   * 
   * @param x uebergebe Array von Langwerten
   * @return String
   */
  private static String decStr (long[] x) {
    char[] chars = new char [x.length * 4];
    int length = 0;
    for (int iChar = 0; iChar < chars.length; iChar++) {
      int iShift = (4 - 1 - iChar % 4) * 16/* Bits */;
      if ((chars[iChar] = (char) (x[iChar / 4] >> iShift)) != '\000')
        length = iChar + 1;
    } // of for
    return new String (chars, 0, length);
  } // of decStr

  /** Bildung des Schluessels
   * 
   * @param pass benutzerdefinierte Basis
   * @return Schluessel/Key Objekt
   * @throws InvalidKeyException Initialisierungsfehler - Algorithmuskodierung, Schluessel etc.
   * @throws InvalidKeySpecException Initialisierungsfehler - Algorithmuskodierung, Schluessel etc.
   * @throws NoSuchAlgorithmException Initialisierungsfehler - Algorithmuskodierung, Schluessel etc.
   */
  private Key getKey (String pass) throws InvalidKeyException, InvalidKeySpecException, NoSuchAlgorithmException {
    KeySpec keySpec = new DESKeySpec (pass.getBytes ());
    return SecretKeyFactory.getInstance ("DES").generateSecret (keySpec);
  } // of getKey

  /** Verschluesseln. Bei ungeeigneten Eingangslaengen wird automatisch mit Nullen aufgefuellt.
   * 
   * @param value Uebergebener String
   * @return Verschluesselter Wert als Hexadezimale Zeichenkette
   * @throws OracleDESCrypterException Fehler bei Parametern oder Ergebnis
   */
  public String encrypt (String value) throws OracleDESCrypterException {
    try {
      byte[] enc = ecipher.doFinal (addZerosPadding (value.getBytes (StandardCharsets.UTF_8))); // Encrypt
      return HexUtil.byteToHex (enc); // Encode bytes to ascii hex format
    } catch (IllegalBlockSizeException | BadPaddingException e) {
      throw new OracleDESCrypterException (e);
    } // of try - catch
  } // of encrypt (Verschluesseln)

  /** Art/Bedingungen der Auffuellung mit Nullen (als byte Array Ergebnis)
   * 
   * @param inputBytes Uebergebene String in Byte Felddarstellung
   * @return Mit Nullen auf mindestens 16 Bytes und ein Vielfaches von 8 aufgefuelltes Byte-Feld
   */
  private static byte[] addZerosPadding (byte[] inputBytes) {
    int padLength = Math.max (16/* Bytes */, inputBytes.length);
    int mod = padLength % 8;
    if (mod > 0)
      padLength += 8 - mod;
    if (padLength > inputBytes.length) {
      byte[] newBytes = new byte [padLength];
      System.arraycopy (inputBytes, 0, newBytes, 0, inputBytes.length);
      inputBytes = newBytes;
    } // of if
    return inputBytes;
  } // of addZerosPadding

  /** Entschluesseln. Ergebnis wird nicht unter Kuerzung der nachhaengenden Nullen uebergeben.
   * 
   * @param value Der zu verarbeitende String im verschluesselten Zustand
   * @return Das entschluesselte Ergebnis als unveraenderte Zeichenkette
   * @throws OracleDESCrypterException Fehlerhafte Eingangswerte und Ergebniswerte
   */
  public String decryptFixedLength (String value) throws OracleDESCrypterException {
    try {
      byte[] dec = dcipher.doFinal (HexUtil.hexToByte (value));
      return new String (dec, StandardCharsets.UTF_8);
    } catch (IllegalBlockSizeException | BadPaddingException e) {
      throw new OracleDESCrypterException (e);
    } // of try - catch
  } // of decryptFixedLength (Entschluesseln)

  /** Entschluesseln. Ergebnis wird nach dem Entschluesseln abschliessend gekuerzt.
   * 
   * @param value Der zu verarbeitende String im verschluesselten Zustand
   * @return Das entschluesselte Ergebnis nach Entfernung aller nachhaengenden Nullen
   * @throws OracleDESCrypterException Fehlerhafte Eingangswerte und Ergebniswerte
   */
  public String decrypt (String value) throws OracleDESCrypterException {
    String x = decryptFixedLength (value);
    return x.trim ();
  } // of decrypt (trimming)

  /** Entschluesseln unter dynamischer Paswortvorgabenutzung. Ergebnisumgebung durch die benutzte
   * Initialisierung nicht behinddert
   * 
   * @param value uebergebbarer Text
   * @param key geheimer Schluessel
   * @return Das Endergebnis nach der Entschluesselung
   * @throws OracleDESCrypterException Bei Initialisierungs- oder Entschluesselungsfehlern
   */
  public String decrypt (String value, String key) throws OracleDESCrypterException {
    if (StringTools.isNull (value))
      return null;
    try {
      Cipher x = Cipher.getInstance (transformation);
      x.init (Cipher.DECRYPT_MODE, getKey (key), ips);
      byte[] dec = x.doFinal (HexUtil.hexToByte (value));
      String p = new String (dec, StandardCharsets.UTF_8);
      return p.trim ();
    } catch (Exception e) {
      throw new OracleDESCrypterException (e);
    } // of try - catch
  } // of decrypt (Entschluesselung)

} // of class OracleDESCrypter
