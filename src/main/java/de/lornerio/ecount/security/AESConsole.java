/*
 * Runs an interactive loop on standard input that prints the marked, encrypted form of each
 * password entered after choosing option 1. It uses one AESUtil, made with its default
 * constructor, for the whole session.
 */
package de.lornerio.ecount.security;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;

public class AESConsole {

	public AESConsole() {
	}

	public static void main( String[] args ) {
		System.out.println("Running Password-Encryption, following options are available:");
		System.out.println("  1  encrypt password");
		System.out.println("  2  Quit");
		try {
			try( BufferedReader in = new BufferedReader( new InputStreamReader(System.in) ) ) {
				AESUtil aes = new AESUtil();
				while( true ) {
					// readLine returns null at end of input, and the quit branch below treats that
					// like option 2, so an exhausted or piped-empty stream ends the loop.
					String command = in.readLine();
					if( "1".equals(command) ) {
						System.out.println("Please enter the plain password: ");
						String p = in.readLine();
						if( p != null ) {
							String encryptedValue = aes.encrypt(p);
							System.out.println("Result: "+encryptedValue);
							System.out.println();
						} else
							System.err.println("No password value");
					} else if( command == null || "2".equals(command) || "q".equalsIgnoreCase(command) ) {
						System.out.println("Bye, Have a nice day");
						break;
					} else {
						System.err.println("Option not supported: "+command);
						System.out.println("supported are:");
						System.out.println("  1  encrypt password");
						System.out.println("  2  Quit");
					}
				}
			}
		} catch (InvalidKeyException e) {
			// In this block only the AESUtil constructor declares this exception, so it is raised
			// before the loop starts, when the runtime rejects the 32-byte key; the program then
			// prints the runtime details and ends with a nonzero status.
			System.err.println("The used Java version needs the Jurisdiction Policy Files patch. This has been integrated into Java since Java8u161, so please use a newer java version.");
			System.out.println("Used java version: "+System.getProperty("java.version"));
			System.out.println("Current Java installation directory: "+System.getProperty("java.home"));
			System.exit(-1);
		} catch( Exception ex ) {
			System.err.println("Program is terminated due to the following error:");
			ex.printStackTrace();
		}
	}
}
