/*
 * Turns a password into Base64 and then hex text, or reverses that, from a console menu that reads
 * one choice per line from standard input. It runs until the user quits or input ends. Both
 * directions use the platform default charset, so text outside ASCII round-trips only under the
 * same default.
 */
package de.lornerio.ecount.util;

import de.lornerio.util.HexUtil;
import de.lornerio.util.IOUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Base64;

@Deprecated
public class PasswordCoding {

	/**
	 * For example, "ab" becomes the Base64 bytes of "YWI=", which HexUtil then writes as hex text.
	 */
	private static String encode(final String password) {

		final byte[] passwordBase64 = Base64.getEncoder().encode(password.getBytes());

		return HexUtil.byteToHex(passwordBase64);
	}

	private static String decode(final String hexPWD) {

		final byte[] b = HexUtil.hexToByte(hexPWD);

		// Bytes that are not valid Base64 make the decoder throw IllegalArgumentException. main
		// catches this outside its loop, so one bad value ends the whole session.
		final byte[] decodeString = Base64.getDecoder().decode(b);

		return new String(decodeString);
	}

	public static void main(final String[] args) {

		System.out.println("Running PasswordCoding, following options are available:");
		System.out.println("  1  encode password");
		System.out.println("  2  decode password");
		System.out.println("  3  Quit");

		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(System.in));

			while (true) {

				final String command = in.readLine();

				if ("1".equals(command)) {
					System.out.println("Please enter password (encode): ");
					final String p = in.readLine();
					if (p != null) {
						System.out.println("Result: " + encode(p));
						System.out.println();
					}
					else
						System.err.println("No password value");
				}
				else
					if ("2".equals(command)) {
						System.out.println("Please enter password (decode): ");
						final String p = in.readLine();
						if (p != null) {
							System.out.println("Result: " + decode(p));
							System.out.println();
						}
						else
							System.err.println("No password value");
					}
					else
						if (command == null || "3".equals(command)) {
							System.out.println("Have a nice day");
							break;
						}
						else {
							System.err.println("Option not supported: " + command);
							System.out.println("supported are:");
							System.out.println("  1  encode password");
							System.out.println("  2  decode password");
							System.out.println("  3  Quit");
						}
			}
		}
		catch (final Exception e) {
			System.err.println("Program is terminated due to the following error:");
			e.printStackTrace();
		}
		finally {
			IOUtil.closeQuietly(in);
		}
	}

}
