/*
 * Runs AESConsole.main with scripted standard input and captured output, then takes the text
 * printed after "Result: " as the encrypted password. It writes that text as database.passwd into
 * config/Config.properties under a temporary working directory and expects the context's Config to
 * return the plain text. The second test feeds empty input and requires the console to end within
 * five seconds and print Bye. System.in and System.out are global, so both tests restore them in
 * finally blocks.
 */
package de.lornerio.ecount.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContextCreatorHandle;

/** The password that AESConsole prints is taken as database.passwd and decrypted by the context's Config. */
class AESConsoleTest {

	@Test
	void encryptedPasswordIsReadBackByTheConfig(@TempDir Path dir) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		try {
			// Each line answers one prompt, and the stream ends after the third line.
			System.setIn(new ByteArrayInputStream("1\nGeheim#123\n2\n".getBytes()));
			System.setOut(new PrintStream(console, true));
			AESConsole.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// If no "Result:" line was printed, find() fails and group(1) throws
		// IllegalStateException, which fails the test at this point.
		Matcher result = Pattern.compile("Result: (.*)").matcher(console.toString());
		result.find();
		String encrypted = result.group(1).trim();
		// Only shows that the output differs from the input. The decryption through Config below
		// is the real check.
		assertNotEquals("Geheim#123", encrypted);

		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/Config.properties"), "database.passwd=" + encrypted + "\n");
		EcountContextCreatorHandle handle = new EcountContextCreatorHandle();
		try {
			DefaultEcountContext ctx = new DefaultEcountContext(handle, "AESConsoleTest", new String[] { "-working_dir=" + dir }, true);
			assertEquals("Geheim#123", ctx.getConfig().getDbPassword());
		} finally {
			// Closes the context through its handle even when the assertion fails.
			handle.getEcountContextControl().close();
		}
	}

	/** Input that ends without the quit option ends the console too. */
	@Test
	void endOfInputEndsTheConsole() {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(new byte[0]));
			System.setOut(new PrintStream(console, true));
			// assertTimeoutPreemptively runs main in another thread and aborts it after five
			// seconds, so a console that keeps waiting at end of input fails the test instead of
			// hanging it.
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> AESConsole.main(new String[0]));
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		assertTrue(console.toString().contains("Bye"), console.toString());
	}
}
