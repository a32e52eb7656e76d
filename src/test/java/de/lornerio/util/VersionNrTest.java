/*
 * Builds two jars in a temporary folder, each with a manifest carrying an Implementation-Version,
 * and loads Revision through a class loader over both. The test then checks that
 * VersionNr.findVersion reports the version from the manifest of the jar that actually holds the
 * class. The jar helper writes the manifest through JarOutputStream and copies one class file in
 * as an entry when a class is given.
 */
package de.lornerio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The version is read from the manifest of the jar that holds the class, not the first one on the path. */
class VersionNrTest
{
    /**
     * A null content gives a jar with only a manifest, so no class can be loaded from it.
     */
    private static File jar(Path dir, String name, String version, Class<?> content) throws IOException
    {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, version);
        File file = dir.resolve(name).toFile();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest))
        {
            if (content != null)
            {
                // Turns de.lornerio.util.Revision into de/lornerio/util/Revision.class, the path a
                // class loader looks up.
                String entry = content.getName().replace('.', '/') + ".class";
                out.putNextEntry(new JarEntry(entry));
                try (InputStream in = content.getClassLoader().getResourceAsStream(entry))
                {
                    in.transferTo(out);
                }
            }
        }
        return file;
    }

    @Test
    void findVersionReadsTheManifestOfTheClassesOwnJar(@TempDir Path dir) throws Exception
    {
        // other.jar comes first on the loader's path with version 1.0 and no class, so taking the
        // first manifest found would give 1.0 instead of 2.0.
        URL other = jar(dir, "other.jar", "1.0", null).toURI().toURL();
        URL own = jar(dir, "own.jar", "2.0", Revision.class).toURI().toURL();
        // The null parent keeps the test's own classpath out, so Revision can only be loaded from
        // own.jar.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { other, own }, null))
        {
            Class<?> targetClass = Class.forName(Revision.class.getName(), false, loader);
            assertEquals("2.0", VersionNr.findVersion(targetClass, "none"));
        }
    }
}
