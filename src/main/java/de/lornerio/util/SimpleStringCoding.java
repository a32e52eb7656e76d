/*
 * Reversibly encrypts strings with a built-in DES or Triple DES key and adds a fixed prefix to the
 * result, so stored values can be told apart from plain text. The constructor picks a key spec by
 * algorithm name, builds the key through SecretKeyFactory and sets up an encrypt cipher, a decrypt
 * cipher or both on request. encode runs the UTF-8 bytes through the cipher and then Base64;
 * decode reverses this for prefixed input and returns any other value unchanged.
 */
package de.lornerio.util;

import java.nio.charset.StandardCharsets;
import java.security.spec.KeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class SimpleStringCoding
{
    /**
     * Tag on every encoded value; decode and isEncoded decide only by this prefix.
     */
    private static final String SIMPLE_CODING_PREFIX = "??_";

    private static final String ALG_DES = "DES";
    /**
     * Public name for Triple DES; the shorter constructors always use plain DES.
     */
    public static final String ALG_DESede = "DESede";

    /**
     * Each cipher stays null unless its constructor flag was true, and encode or decode then
     * throws.
     */
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public SimpleStringCoding() throws Exception
    {
        this(ALG_DES, true, true);
    }

    public SimpleStringCoding(final boolean initEncrypt, final boolean initDecrypt) throws Exception
    {
        this(ALG_DES, initEncrypt, initDecrypt);
    }

    /**
     * Checks the prefix only, e.g. "??_abc" gives true, while null and plain text give false.
     */
    public static boolean isEncoded(final String value)
    {
        if (value != null && value.startsWith(SIMPLE_CODING_PREFIX))
        {
            return true;
        }
        return false;
    }


    /**
     * An unknown name throws IllegalArgumentException before any cipher is built; a null name
     * makes the string switch throw NullPointerException.
     */
    public SimpleStringCoding(final String algorithm, final boolean initEncrypt, final boolean initDecrypt) throws Exception
    {
        final KeySpec key;
        switch (algorithm)
        {
            case ALG_DES:
            {
                final byte byteKey[] = { 'K', 'E', 'Y', '_', 'D', 'E', 'S', '8' };
                // DESKeySpec needs at least 8 bytes and DESedeKeySpec at least 24; a shorter array
                // makes the constructor throw InvalidKeyException.
                key = new DESKeySpec(byteKey);
                break;
            }
            case ALG_DESede:
            {
                final byte byteKey[] = { 'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_', '2', '4', '_', 'B', 'Y', 'T', 'E', 'S' };
                key = new DESedeKeySpec(byteKey);
                break;
            }
            default:
                throw new IllegalArgumentException("algorithm " + algorithm + " is not supported");
        }

        // Both ciphers get keys generated from the same spec, so what one encrypts the other
        // decrypts.
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
        if (initEncrypt)
        {
            // A bare algorithm name uses the provider's default mode and padding, so encoder and
            // decoder must run with the same provider defaults.
            this.encryptCipher = Cipher.getInstance(algorithm);
            this.encryptCipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(key));
        }

        if (initDecrypt)
        {
            this.decryptCipher = Cipher.getInstance(algorithm);
            this.decryptCipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(key));
        }
    }

    public String encode(final String value) throws Exception
    {
        // Null maps to null without needing a cipher.
        if (value == null)
        {
            return null;
        }

        if (this.encryptCipher == null)
        {
            throw new Exception("ENCRYPT_CIPHER not initialized");
        }

        try
        {
            final byte[] unencryptedByteArray = value.getBytes(StandardCharsets.UTF_8);
            // doFinal finishes the operation and resets the cipher, so the same instance can
            // encode again.
            final byte[] encryptedBytes = this.encryptCipher.doFinal(unencryptedByteArray);
            // With an 8-byte block cipher padded to whole blocks, an 18-byte input becomes 24
            // bytes, which is 32 Base64 characters, or 35 with the prefix.
            return SIMPLE_CODING_PREFIX + Base64.getEncoder().encodeToString(encryptedBytes);
        }
        catch (final Exception e)
        {
            throw e;
        }
    }

    public String decode(String value) throws Exception
    {
        // The prefix is checked before the cipher, so plain text and null pass through even on an
        // instance built without a decrypt cipher.
        if (value != null && value.startsWith(SIMPLE_CODING_PREFIX))
        {
            if (this.decryptCipher == null)
            {
                throw new Exception("DECRYPT_CIPHER not initialized");
            }

            try
            {
                value = value.substring(SIMPLE_CODING_PREFIX.length());
                // Malformed Base64 throws IllegalArgumentException, and data encrypted under
                // another key or algorithm usually fails in doFinal with a padding error; both
                // reach the caller.
                final byte[] decodedBytes = Base64.getDecoder().decode(value);
                final byte[] unencryptedByteArray = this.decryptCipher.doFinal(decodedBytes);

                final String s = new String(unencryptedByteArray, StandardCharsets.UTF_8);
                // The result is trimmed, so whitespace at either end of the original is lost, e.g.
                // " a " comes back as "a".
                return s != null ? new String(s.trim()) : s;
            }
            catch (final Exception e)
            {
                throw e;
            }
        }

        return value;
    }

    /**
     * Manual round trip check: it decodes a DES sample, compares a fresh encoding with an expected
     * value, then checks prefix detection and DESede decoding, and prints each result.
     */
    public static void main(final String[] args) throws Exception
    {
        final SimpleStringCoding ssc = new SimpleStringCoding();
        final String encryptedValue = "??_JlRjpvzFXFMz6xXVv4JLL3cnVXTy2/Ic";
        final String decryptedValue = ssc.decode(encryptedValue);
        System.out.println(decryptedValue);
        final String encode = ssc.encode("halloWeltWasGehtAb");
        System.out.println("EQUALS: " + "??_0Y3mlSBlnfLgs05UAmLkic80NgNgrmNN".equals(encode));

        System.out.println("--------");

        final SimpleStringCoding ssc1 = new SimpleStringCoding(SimpleStringCoding.ALG_DESede, true, true);
        final String encryptedValue1 = "??_vDufmPwP6os5STAfNRQI9VAXHv8HzTbo";

        final boolean encodedCheck = SimpleStringCoding.isEncoded(encryptedValue1);
        System.out.println(encodedCheck);

        final String decryptedValue1 = ssc1.decode(encryptedValue1);
        System.out.println(decryptedValue1);
        System.out.println("EQUALS: " + "halloWeltWasGehtAb".equals(decryptedValue1));
    }
}
