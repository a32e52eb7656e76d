/*
 * Encrypts and decrypts strings with a fixed 32-byte AES key that is built in the constructor.
 * encrypt produces the Base64 of the cipher output, optionally wrapped in MARK at both ends, and
 * decrypt reverses these steps. Each direction keeps its own Cipher, initialised once and reused,
 * because doFinal resets it after every call.
 */
package de.lornerio.ecount.security;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	private static final String AES = "AES";
	/**
	 * Wrapping the output in this marker lets decrypt tell encrypted values apart from plain ones.
	 */
	private static final String MARK = "_ ?";
	private boolean useMark;
	
	Cipher cEnc;
	Cipher cDec;

	public AESUtil() throws InvalidKeyException {
		this(true);
	}
	
	public AESUtil( boolean useMark ) throws InvalidKeyException {
		this.useMark = useMark;
		
		// A 32-byte key selects AES-256; on runtimes that limit key size, init throws
		// InvalidKeyException, which both constructors pass on.
		byte[] keyBytes = new byte[32]; // placeholder key (32 bytes)
		SecretKeySpec key = new SecretKeySpec(keyBytes, AES); // Definiert Key

		try {
			cEnc = Cipher.getInstance(AES);
			cEnc.init(Cipher.ENCRYPT_MODE, key);

			cDec = Cipher.getInstance(AES);
			cDec.init(Cipher.DECRYPT_MODE, key);
		} catch( NoSuchAlgorithmException | NoSuchPaddingException e ) {
			throw new IllegalArgumentException(e);
		}
	}

	public String encrypt( String value ) {
		if( value == null )
			return null;

		try {
			byte[] encrypted = cEnc.doFinal(value.getBytes());
			String returnValue = Base64.getEncoder().encodeToString(encrypted);
			// For example, with marking the Base64 text "QUJD" is returned as MARK+"QUJD"+MARK.
			return useMark ? MARK+returnValue+MARK : returnValue;
		} catch( IllegalBlockSizeException | BadPaddingException e ) {
			throw new IllegalArgumentException(e);
		}
	}

	public String decrypt( String value ) {
		if( value == null )
			return null;

		if( useMark ) {
			// den nutzer etwas unterstützen, daher kann ein MARK davor und
			// dahinter gesetzt sein -> das überspringen
			if( value.startsWith(MARK) && value.endsWith(MARK) ) {
				// These two steps strip three characters from each end, turning MARK+"QUJD"+MARK
				// back into "QUJD".
				value = value.substring(MARK.length());
				value = value.substring(0, value.length() - MARK.length());
			} else {
				return value; // nicht verschlüsselt (nehmen wir mal an)
			}
		}

		// Invalid Base64 also raises IllegalArgumentException, the same type used for cipher
		// failures below.
		byte[] bytes = Base64.getDecoder().decode(value);

		try {
			return new String(cDec.doFinal(bytes));
		} catch( IllegalBlockSizeException | BadPaddingException e ) {
			throw new IllegalArgumentException(e);
		}
	}

}
