/*
 * Drives PasswordCrypter's console tool against an H2 database in a temporary working directory,
 * feeding it scripted input and capturing all it prints. database creates the database with user
 * EC_XCH and writes a Config.properties pointing at it; console then runs main once per script.
 * The tests check that a new password reaches EC_XCH.passwd only after a successful connection.
 * They also check that a refused one leaves the configured password working, and that input ending
 * without q still ends the tool.
 */
package de.lornerio.ecount.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * PasswordCrypter against the Oracle stand-in (stubs/java/oracledb): a new password is stored in
 * EC_XCH.passwd only when the database accepts it, and the next start connects with the stored one;
 * a refused one leaves the configured password in use.
 */
class PasswordCrypterTest {

	@TempDir
	Path dir;

	/**
	 * Replaces the process-wide standard streams for one run and restores them in finally, so a
	 * failing run cannot leave later code reading from or printing into these buffers.
	 */
	private String console(String input) {
		InputStream in = System.in;
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(input.getBytes()));
			System.setOut(new PrintStream(console, true));
			// Errors share the output buffer, so their order relative to normal output is kept for
			// the indexOf checks.
			System.setErr(new PrintStream(console, true));
			PasswordCrypter.main(new String[] { "-working_dir=" + dir });
		} finally {
			System.setIn(in);
			System.setOut(out);
			System.setErr(err);
		}
		return console.toString();
	}

	private void database(String config) throws Exception {
		// Connecting once creates the H2 database with user EC_XCH and this password, the one the
		// tests treat as right.
		DriverManager.getConnection("jdbc:h2:" + dir.resolve("ecr"), "EC_XCH", "Geheim#123").close();
		Files.createDirectories(dir.resolve("config"));
		Files.writeString(dir.resolve("config/Config.properties"),
			"database.conntype=THIN\ndatabase.connect=h2:" + dir.resolve("ecr") + "\ndatabase.user=EC_XCH\n" + config);
	}

	@Test
	void newPasswordIsStoredOnlyWhenTheDatabaseAcceptsIt() throws Exception {
		database("");
		Path passwd = dir.resolve("config/EC_XCH.passwd");

		// In this script n followed by a password line tries a new password, and q ends the run.
		String wrong = console("n\nfalsch\nq\n");
		assertTrue(wrong.contains("Wrong user name or password"), wrong);
		// After the refusal no EC_XCH.passwd exists.
		assertFalse(Files.exists(passwd));

		String right = console("n\nGeheim#123\nq\n");
		assertTrue(right.contains("Connected"), right);
		assertTrue(Files.exists(passwd));

		// a new start has only the stored password
		String test = console("t\nq\n");
		assertTrue(test.contains("Connected"), test);
	}

	@Test
	void refusedNewPasswordLeavesTheConfiguredOneInUse() throws Exception {
		database("database.passwd=Geheim#123\n");

		String run = console("t\nn\nfalsch\nt\nq\n");
		int refused = run.indexOf("Wrong user name or password");
		// The first Connected comes from t with the configured password and must appear before the
		// refusal.
		assertTrue(run.indexOf("Connected") >= 0 && run.indexOf("Connected") < refused, run);
		// A second Connected after the refusal shows the configured password is still in use.
		assertTrue(run.indexOf("Connected", refused) > refused, run);
	}

	@Test
	void inputEndingWithoutQuitEndsTheTool() throws Exception {
		database("database.passwd=Geheim#123\n");
		// The script stops after t without q; main must still return, or the test would not
		// finish.
		String run = console("t\n");
		assertTrue(run.contains("Connected"), run);
	}
}
