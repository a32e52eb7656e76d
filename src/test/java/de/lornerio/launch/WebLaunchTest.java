/*
 * Starts both web launchers in child JVMs against a loopback HTTP server. Before all tests, it
 * compiles three classes: an app class that calls a dep class, and a Main in the editor GUI
 * package that prints its arguments. These are packed into jars under a www folder laid out like
 * the server's URL space, together with the loader classes of the main build and the config and
 * resource zips. The server is then started on a free port. The static dir, server and base are
 * shared by both tests, and each test uses its own tmp or home folder.
 */
package de.lornerio.launch;

import static de.lornerio.util.LaunchTestSupport.compile;
import static de.lornerio.util.LaunchTestSupport.files;
import static de.lornerio.util.LaunchTestSupport.jar;
import static de.lornerio.util.LaunchTestSupport.java;
import static de.lornerio.util.LaunchTestSupport.testClassPath;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import de.lornerio.util.LaunchTestSupport;

/**
 * UrlAppLoader and LoadEkWeb load their jars and zips from a loopback HTTP server that serves what
 * the test builds; each runs in a child JVM with its own temp and home folder.
 */
class WebLaunchTest {

	@TempDir
	static Path dir;
	static HttpServer server;
	static String base;

	@BeforeAll
	static void serve() throws Exception {
		Path classes = compile(dir,
			"package app; public class Hello { public static void main(String[] a) { System.out.println(\"Hello \" + String.join(\" \", a) + \" \" + dep.Dep.name()); } }",
			"package dep; public class Dep { public static String name() { return \"from dep\"; } }",
			"package de.lornerio.edifact.gui; public class Main { public static void main(String[] a) { System.out.println(\"GUI \" + String.join(\" \", a)); } }");
		Path root = dir.resolve("www");
		// app.jar reaches dep.jar only through its manifest Class-Path, relative to its own URL.
		jar(root.resolve("lib/app.jar"), "Class-Path: sub/dep.jar\n", files(classes, "app"));
		jar(root.resolve("lib/sub/dep.jar"), "Implementation-Version: 2.0\n", files(classes, "dep"));
		jar(root.resolve("lib/edifact/edifact_editor_gui.jar"), "", files(classes, "de"));
		Files.writeString(root.resolve("lib/versions.txt"), "app.jar\nsub/dep.jar\nedifact/edifact_editor_gui.jar\n");
		// the launcher jar holds the loader classes only
		Path mainClasses = Path.of(LoadEkWeb.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Both loader jars take classes from the build that holds LoadEkWeb. launcher.jar, below,
		// lies outside www and is therefore not served.
		jar(root.resolve("lib/application_loader.jar"), "", files(mainClasses, "de/lornerio/util"));
		// A null manifest makes these plain zips.
		jar(root.resolve("config.zip"), null, Map.of("Config.properties", "common.debug=0\n".getBytes()));
		jar(root.resolve("resources.zip"), null, Map.of("base.res", "x=y\n".getBytes()));
		jar(dir.resolve("launcher.jar"), "", files(mainClasses, "de/lornerio/launch"));

		// Port 0 picks a free port on the loopback address.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// The request path, without its leading slash, is resolved against www; a missing file
			// gets a 404 with no body.
			Path f = root.resolve(ex.getRequestURI().getPath().substring(1));
			if (Files.isRegularFile(f)) {
				byte[] b = Files.readAllBytes(f);
				ex.sendResponseHeaders(200, b.length);
				ex.getResponseBody().write(b);
			} else
				ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	void urlAppLoaderLoadsTheJarAndItsClassPathFromTheServer() throws Exception {
		Path tmp = Files.createDirectories(dir.resolve("tmp1"));
		LaunchTestSupport.Run run = java(dir, "-Djava.io.tmpdir=" + tmp, "-cp", testClassPath(), "de.lornerio.util.UrlAppLoader",
			"-library_base_url=" + base + "/lib", "app.jar", "app.Hello", "a");
		assertEquals(0, run.exit(), run.out());
		assertTrue(run.out().contains("Hello a from dep"), run.out());
		// The fetched jar is cached below java.io.tmpdir, in folders for scheme and for host with
		// port, then its path on the server.
		assertTrue(Files.isRegularFile(tmp.resolve("lornerio-weblaunch-cache/http_/127.0.0.1_" + server.getAddress().getPort() + "/lib/sub/dep.jar")));
	}

	@Test
	void loadEkWebStartsTheEditorJarWithTheUnpackedConfiguration() throws Exception {
		Path home = Files.createDirectories(dir.resolve("home")), tmp = Files.createDirectories(dir.resolve("tmp2"));
		LaunchTestSupport.Run run = java(dir, "-Duser.home=" + home, "-Djava.io.tmpdir=" + tmp, "-cp", dir.resolve("launcher.jar").toString(),
			LoadEkWeb.class.getName(), base, "-loadFile", "my.edi");
		assertEquals(0, run.exit(), run.out());
		Path config = home.resolve("Lornerio_EDIFACT_Converter_Config");
		// The launcher puts the config folder, its Config.properties and its resources folder
		// before the passed options, and joins -loadFile and my.edi into one argument.
		assertTrue(run.out().contains("GUI -config_dir=" + config + " -config=" + config + "/Config.properties -common.resourceDir="
			+ config.resolve("resources") + " -loadFile=my.edi"), run.out());
		// no licence is served, so none is handed on
		assertFalse(run.out().contains("-LicenseUrl"), run.out());
		// Both zips were unpacked into the config folder below user.home.
		assertEquals("common.debug=0\n", Files.readString(config.resolve("Config.properties")));
		assertEquals("x=y\n", Files.readString(config.resolve("resources/base.res")));
	}
}
