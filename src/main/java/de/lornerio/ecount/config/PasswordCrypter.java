/*
 * Stores the EC_XCH database password in a Blowfish-encrypted file in the config directory and
 * reads it back. getPassword decrypts the file and falls back to the configured password on any
 * problem. main is a console tool: it tests a connection with the current password, or checks a
 * new one by connecting, then writes it to the file and passes it to the config. Both sides share
 * the fixed key and the length-prefixed, padded plain-text layout.
 */
package de.lornerio.ecount.config;

import de.lornerio.ecount.database.FullConnection;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.sql.SQLException;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class has two responsibilities: Encrypt/Decrypt the database
 * password (password for DB user EC_XCH) and lookup the password
 * (in either the config file or the password file).
 */
public class PasswordCrypter {
	private static final String passwordFilename = "EC_XCH.passwd";
	private static final String cipherAlgorithm = "Blowfish";
	private static final String cipherMode = "ECB";
	private static final String cipherPadding = "PKCS5Padding";
	/**
	 * getPassword and main use the same key bytes, so a file written by one decrypts with the
	 * other.
	 */
	private static final byte[] cipherpwd;
	static {
		// getBytes with a charset name declares UnsupportedEncodingException, a subclass of
		// IOException. The static block rethrows it unchecked.
		try {
			cipherpwd = "PASSWORD_FILE_KEY".getBytes("UTF8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns the file's password when the file exists and decodes. A missing file is silent; a
	 * read or cipher error or a bad layout is reported to the protocol. In all these cases the
	 * password from the config is returned instead.
	 */
	static String getPassword(EcountContext ctx) {
		File passwdFile = new File(ctx.getConfigDir(), passwordFilename); 
		if (passwdFile.exists()) {
			try {
				try (InputStream is=new FileInputStream(passwdFile)) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4*1024];
					{
						int len;
						// Reads the whole file first, since doFinal needs all cipher blocks at
						// once.
						while ((len=is.read(buffer)) > 0) {
							bos.write(buffer, 0, len);
						}
					}
					Cipher cipher=Cipher.getInstance(cipherAlgorithm+"/"+cipherMode+"/"+cipherPadding);
					cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(cipherpwd, cipherAlgorithm));
					// decrypted content: "<length>;<password><random padding>"
					String decrypted = new String(cipher.doFinal(bos.toByteArray()), "UTF8");
					int semIdx = decrypted.indexOf(';');
					if (semIdx > 0) {
						try {
							// For example, "6;secret" followed by padding digits gives a length of
							// 6 and returns "secret". A length beyond the text throws, is caught
							// below, and the code falls through to the config password. A leading
							// ';' counts as an invalid file.
							int len = Integer.parseInt(decrypted.substring(0, semIdx));
							return decrypted.substring(semIdx+1, semIdx+1+len);
						} catch (Throwable t) {
							ctx.getProtocol().printError("Error in password file: "+t);
						}
					} else {
						ctx.getProtocol().printError("Invalid password file");
					}
				}
			} catch (IOException e) {
				ctx.getProtocol().printError("Error reading password file: "+e.getMessage());
			} catch (GeneralSecurityException e) {
				ctx.getProtocol().printError("Error reading password file: "+e.toString());
			}
		}
		
		return ctx.getConfig().getDbPassword();
	}

	
	public static void main(String[] args) {
		EcountContextCreatorHandle ecch = new EcountContextCreatorHandle();
		try {
			EcountContext ctx = new DefaultEcountContext(ecch, "KomA Password Util", args, true);
			System.out.println("Communication Server Database Password utility");
			BufferedReader consoleReader=new BufferedReader(new InputStreamReader(System.in));
			while (true) {
				System.out.println("t = test current connection");
				System.out.println("n = enter new password for EC_XCH");
				System.out.println("q = quit");
				System.out.print("> ");
				String input=consoleReader.readLine();
				if (input == null) {
					break;
				}
				if (input.equalsIgnoreCase("t")) {
					try {
						// Tests the password getPassword returns right now, so a broken file shows
						// up as a fallback to the config value.
						FullConnection conn = ctx.getXchDatasource().getConnection("Test", ctx.getConfig().user.get(), getPassword(ctx));
						System.out.println("Connected");
						conn.close();
					} catch (Throwable t) {
						System.err.println("Error: "+t.toString());
					}
				} else if (input.equalsIgnoreCase("n")) {
					System.out.print("New password: ");
					input = consoleReader.readLine();
					if (input == null) {
						break;
					}
					String newPassword = input;
					// The new password is written only after a test connection with it succeeds. A
					// failed connection prints the SQL error and leaves the file unchanged.
					try {
						FullConnection conn = ctx.getXchDatasource().getConnection("Test", ctx.getConfig().user.get(), input);
						System.out.println("Connected");
						conn.close();
						// length prefix, then pad with random digits to hide the password length
						input=String.valueOf(input.length())+';'+input;
						Random rnd = new Random(System.currentTimeMillis());
						// Random long values, whose digits may include minus signs, pad the text
						// to at least 1024 characters. The length prefix lets getPassword cut the
						// password off again.
						while (input.length() < 1024) {
							input += String.valueOf(rnd.nextLong());
						}
						Cipher cipher=Cipher.getInstance(cipherAlgorithm+"/"+cipherMode+"/"+cipherPadding);
						cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(cipherpwd, cipherAlgorithm));
						byte[] encoded = cipher.doFinal(input.getBytes("UTF8"));
						OutputStream out = new FileOutputStream(new File(ctx.getConfigDir(), passwordFilename));
						try {
							out.write(encoded);
						} finally {
							out.close();
						}
						// Also passes the new password to the config through setDbPassowrd.
						ctx.getConfig().setDbPassowrd(newPassword);
					} catch (SQLException se) {
						System.err.println("Error: "+se.toString());
					} catch (GeneralSecurityException e) {
						System.err.println(e);
					}
				} else if (input.equalsIgnoreCase("q")) {
					// q or end of input leaves the loop; any other input shows the menu again. The
					// finally block then closes the context through the handle.
					break;
				}
			}
		} catch (IOException e) {
			System.err.println(e);
		} finally {
			ecch.getEcountContextControl().close();
		}
	}

}
