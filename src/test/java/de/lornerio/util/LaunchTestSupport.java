package de.lornerio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

/**
 * What the launcher and console tool tests share: small classes compiled from source, jars and zips
 * packed from them, and a start of a main class in a child JVM.
 */
public final class LaunchTestSupport {

	private LaunchTestSupport() { }

	/** Compiles the sources (each one top-level public class) into dir/classes. */
	public static Path compile(Path dir, String... sources) throws IOException {
		Path src = dir.resolve("src"), classes = dir.resolve("classes");
		List<String> args = new ArrayList<>(List.of("-d", classes.toString()));
		for (String source : sources) {
			Matcher pkg = Pattern.compile("package ([\\w.]+);").matcher(source), cls = Pattern.compile("class (\\w+)").matcher(source);
			pkg.find();
			cls.find();
			Path file = src.resolve(pkg.group(1).replace('.', '/')).resolve(cls.group(1) + ".java");
			Files.createDirectories(file.getParent());
			Files.writeString(file, source);
			args.add(file.toString());
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
		return classes;
	}

	/** The files under root/prefix, keyed by their path relative to root. */
	public static Map<String, byte[]> files(Path root, String prefix) throws IOException {
		Map<String, byte[]> ret = new LinkedHashMap<>();
		try (Stream<Path> paths = Files.walk(root.resolve(prefix))) {
			for (Path p : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator)
				ret.put(root.relativize(p).toString().replace('\\', '/'), Files.readAllBytes(p));
		}
		return ret;
	}

	/** Writes a jar with the given main manifest attributes, or a plain zip when they are null. */
	public static Path jar(Path file, String manifestAttributes, Map<String, byte[]> entries) throws IOException {
		Files.createDirectories(file.getParent());
		try (OutputStream out = Files.newOutputStream(file);
				JarOutputStream jar = manifestAttributes == null ? new JarOutputStream(out)
					: new JarOutputStream(out, new Manifest(new ByteArrayInputStream(
						("Manifest-Version: 1.0\n" + manifestAttributes).getBytes(StandardCharsets.ISO_8859_1))))) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				jar.putNextEntry(new ZipEntry(e.getKey()));
				jar.write(e.getValue());
				jar.closeEntry();
			}
		}
		return file;
	}

	/** Exit code and output (stdout and stderr together) of a child JVM. */
	public record Run(int exit, String out) { }

	/** Runs java with the given arguments in dir, standard input empty. */
	public static Run java(Path dir, String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		p.getOutputStream().close();
		String out = new String(p.getInputStream().readAllBytes());
		return new Run(p.waitFor(), out);
	}

	/** The class path this test runs with, for a child JVM. */
	public static String testClassPath() {
		return System.getProperty("java.class.path");
	}
}
