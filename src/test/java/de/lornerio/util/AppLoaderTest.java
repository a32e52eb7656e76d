package de.lornerio.util;

import static de.lornerio.util.LaunchTestSupport.compile;
import static de.lornerio.util.LaunchTestSupport.files;
import static de.lornerio.util.LaunchTestSupport.jar;
import static de.lornerio.util.LaunchTestSupport.java;
import static de.lornerio.util.LaunchTestSupport.testClassPath;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The launchers start a main class from jars the test builds, in a child JVM as from the command
 * line. The main class calls into a second jar that only the launcher's class loader can reach.
 */
class AppLoaderTest {

	@TempDir
	static Path dir;
	static Path classes;

	@BeforeAll
	static void compileApp() throws Exception {
		classes = compile(dir,
			"package app; public class Hello { public static void main(String[] a) { System.out.println(\"Hello \" + String.join(\" \", a) + \" \" + dep.Dep.name()); } }",
			"package dep; public class Dep { public static String name() { return \"from dep\"; } }");
	}

	@Test
	void appLoaderFollowsTheManifestClassPath() throws Exception {
		Path work = dir.resolve("apploader");
		jar(work.resolve("lib/app.jar"), "Implementation-Version: 1.0\nClass-Path: sub/dep.jar\n", files(classes, "app"));
		jar(work.resolve("lib/sub/dep.jar"), "Implementation-Version: 2.0\n", files(classes, "dep"));

		// the jar lies in the default library folder lib of the working directory
		LaunchTestSupport.Run run = java(work, "-cp", testClassPath(), AppLoader.class.getName(), "lib/app.jar", "app.Hello", "x", "y");
		assertEquals(0, run.exit(), run.out());
		assertTrue(run.out().contains("Hello x y from dep"), run.out());

		// a jar outside the library folder is refused
		run = java(work, "-cp", testClassPath(), AppLoader.class.getName(), "-library_dir=" + work.resolve("lib/sub"),
			"lib/app.jar", "app.Hello");
		assertEquals(255, run.exit(), run.out());
		assertTrue(run.out().contains("outside of library dir"), run.out());
	}

	@Test
	void appLoaderGlobalLoadsEveryJarBelowTheLibraryFolder() throws Exception {
		Path lib = dir.resolve("global");
		jar(lib.resolve("a/app.jar"), null, files(classes, "app"));
		jar(lib.resolve("b/c/dep.jar"), null, files(classes, "dep"));

		LaunchTestSupport.Run run = java(dir, "-cp", testClassPath(), AppLoaderGlobal.class.getName(), "-library_dir=" + lib, "app.Hello", "z");
		assertEquals(0, run.exit(), run.out());
		assertTrue(run.out().contains("Hello z from dep"), run.out());
	}
}
