/*
 * Builds a library folder once for the class and starts each tool in a child JVM with the test
 * class path. Each test checks the exit code, the console output and, where there is one, the
 * report written under tmp in the working folder. app.jar's dependency list asks for dep.jar at
 * 3.0, asks for dep.jar without a version, and names a jar that does not exist. Its build log
 * supplies a head revision.
 */
package de.lornerio.ecount;

import static de.lornerio.util.LaunchTestSupport.jar;
import static de.lornerio.util.LaunchTestSupport.java;
import static de.lornerio.util.LaunchTestSupport.testClassPath;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.lornerio.util.LaunchTestSupport;

/**
 * The console tools ListVersions, CheckVersionDependencies and ListLicenses, each started in a child
 * JVM as from the command line (they end with System.exit), on a library folder the test builds.
 */
class ConsoleToolsTest {

	@TempDir
	static Path dir;
	static Path lib;

	@BeforeAll
	static void library() throws Exception {
		lib = dir.resolve("lib");
		Map<String, byte[]> app = new LinkedHashMap<>();
		app.put("META-INF/dependencies", "sub/dep.jar:3.0\nsub/dep.jar\nsub/missing.jar\n".getBytes());
		app.put("META-INF/build.log", "date: today\nhead: 1.7\n".getBytes());
		jar(lib.resolve("app.jar"), "Implementation-Version: 1.0\n", app);
		jar(lib.resolve("sub/dep.jar"), "Implementation-Version: 2.0\n", Map.of("dep.txt", new byte[1]));
	}

	private static LaunchTestSupport.Run run(String... args) throws Exception {
		// The array has four more slots than args: the property, -cp and its value come before
		// args, and -working_dir comes last.
		String[] cmd = new String[args.length + 4];
		cmd[0] = "-DSkipSystemInfos=true";
		cmd[1] = "-cp";
		cmd[2] = testClassPath();
		System.arraycopy(args, 0, cmd, 3, args.length);
		cmd[cmd.length - 1] = "-working_dir=" + dir;
		return java(dir, cmd);
	}

	@Test
	void listVersionsReportsManifestAndLogRevisions() throws Exception {
		LaunchTestSupport.Run run = run(ListVersions.class.getName(), "-library_dir=" + lib);
		assertEquals(0, run.exit(), run.out());
		String report = Files.readString(dir.resolve("tmp/versions.txt"));
		// app.jar shows a timestamp and its manifest version joined with the log head as 1.0/1.7,
		// while dep.jar shows only 2.0. The report ends with an empty line.
		assertTrue(report.matches("(?s)app\\.jar;\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d;Revision 1\\.0/1\\.7\n"
			+ "sub/dep\\.jar;[^;]+;Revision 2\\.0\n\n"), report);
		assertTrue(run.out().contains(report), run.out());
	}

	@Test
	void libraryDirWithTwoParentStepsIsResolvedLikeTheFolder() throws Exception {
		// sub/x/../.. leads back to lib, so the listing must still find app.jar.
		LaunchTestSupport.Run run = run(ListVersions.class.getName(), "-library_dir=" + lib.resolve("sub/x/../.."));
		assertEquals(0, run.exit(), run.out());
		assertTrue(run.out().contains("app.jar;"), run.out());
	}

	@Test
	void checkVersionDependenciesReportsTooOldAndMissingTargets() throws Exception {
		LaunchTestSupport.Run run = run(CheckVersionDependencies.class.getName(), "-library_dir=" + lib);
		assertEquals(0, run.exit(), run.out());
		String report = Files.readString(dir.resolve("tmp/dependencies.txt"));
		// The versioned entry fails because dep.jar is 2.0, and the absent jar is reported as
		// missing.
		assertTrue(report.endsWith("app.jar;sub/dep.jar;required: 3.0 - actual: 2.0\napp.jar;sub/missing.jar;missing\n\n"), report);
		assertFalse(report.contains("All dependencies ok"), report);
	}

	@Test
	void listLicensesStartsWithoutALicenceFile() throws Exception {
		LaunchTestSupport.Run run = run(ListLicenses.class.getName());
		assertEquals(0, run.exit(), run.out());
		assertFalse(run.out().contains("Exception"), run.out());
		// No licence file was written, so no output line may pair a name with a date after " = ".
		assertFalse(run.out().matches("(?s).* = \\d\\d\\.\\d\\d\\.\\d{4}.*"), run.out());
	}
}
