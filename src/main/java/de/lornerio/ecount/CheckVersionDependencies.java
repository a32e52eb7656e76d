/*
 * Command-line tool that walks the library directory recursively, reads each archive's
 * META-INF/dependencies list, and checks that every archive named there exists next to it. When a
 * version is given, it also checks that the target's manifest Implementation-Version is not lower.
 * Results go both to dependencies.txt in the context's temp directory, as "source;target;state"
 * lines, and to standard output through Output, which relies on the static context that main sets
 * first. processArchives and checkDependency AND their boolean results together, so any failure
 * suppresses the final "All dependencies ok" line, and the process always ends through
 * System.exit.
 */
package de.lornerio.ecount;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextControl;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.FileUtil;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.VersionNr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Desc:
 * Prueft die Abhaengigkeiten der Archive im Library-Verzeichnis.
 *
 * Es erzeugt die Datei: <TMP>/dependencies.txt
 *
 * $Revision: 4.0.2.1 $
 */
public class CheckVersionDependencies
{
    public static final String cvs_revision = "$Revision: 4.0.2.1 $";

    /**
     * Der eCountmanager Kontext
     */
    private static EcountContext ctx = null;

    /**
     * Main
     */
    public static void main (String args[])
    {
        EcountContextControl ctxCtl = null;
        // Stays -1 unless the output file was opened and closed; the finally block always closes
        // the context and exits with this code.
        int exitCode = -1;
        try
        {
            EcountContextCreatorHandle creatorHandle = new EcountContextCreatorHandle();
            ctx = new DefaultEcountContext(creatorHandle, "CheckVersions", args);
            ctxCtl = creatorHandle.getEcountContextControl();

            DateFormat df = new GermanDateFormat("dd.MM.yyyy HH:mm");

            File tempDir = ctx.getTempDir();
            if (!tempDir.exists())
                tempDir.mkdirs();

            File outputFile = new File(tempDir, "dependencies.txt");
            // The false flag overwrites any report left by an earlier run.
            PrintWriter out = new PrintWriter(new FileOutputStream(outputFile.getAbsolutePath(), false));
            Output output = new Output(out);
            output.println("*** Library dependencies check on " + df.format(new Date()));
            output.println("*** Library directory is " + ctx.getLibraryDir().getAbsolutePath());

            // Failures during the scan are written as a stack trace into the report file, and the
            // exit code still becomes 0.
            try
            {
                // A null relative path at the root makes the child paths start without a leading
                // slash.
                if (processArchives(null, ctx.getLibraryDir(), output))
                    output.println("*** All dependencies ok");
            }
            catch (Throwable t)
            {
                ExceptionTool.printReverseCauseStacktrace(t, out);
            }

            out.println();
            out.close();
            exitCode = 0;
        }
        catch (IOException e)
        {
            ExceptionTool.printReverseCauseStacktrace(e, System.err);
        }
        finally
        {
            if (ctxCtl != null)
                ctxCtl.close();
            System.exit(exitCode);
        }
    }

    private static boolean processArchives (String relativePath, File file, Output out) throws IOException
    {
        boolean allOk = true;
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            for (int iFile = 0; iFile < files.length; iFile++)
            {
                // The &= operator, rather than a short-circuit operator, makes every entry get
                // checked even after an earlier failure.
                allOk &= processArchives((relativePath == null ? "" : relativePath + "/") + files[iFile].getName(),
                        files[iFile], out);
            }
        }
        else
        {
            String lName;

            lName = file.getName().toLowerCase();
            // Only .zip and .jar files are examined, compared case-insensitively, and one specific
            // archive name is excluded.
            if ((lName.endsWith(".zip") || lName.endsWith(".jar"))
                   && lName.compareTo("robotronxml.jar") != 0)
            {
                ZipFile zipFile = null;
                try
                {
                    zipFile = new ZipFile(file);
                    // An archive without a dependencies entry adds nothing and therefore counts as
                    // ok.
                    ZipEntry depEntry = zipFile.getEntry("META-INF/dependencies");
                    if (depEntry != null)
                    {
                        BufferedReader bReader = new BufferedReader(new InputStreamReader( zipFile.getInputStream(depEntry)));
                        String line;
                        while ((line = bReader.readLine()) != null)
                        {
                            if (line.length() > 0)
                            {
                                // Each non-empty line is split on spaces and colons, so
                                // "lib.jar:2.1" and "lib.jar 2.1" both give target "lib.jar" with
                                // version "2.1". A line holding only a target checks existence
                                // alone.
                                StringTokenizer st = new StringTokenizer(line, " :", false);
                                String target = st.nextToken();
                                String version = st.hasMoreTokens() ? st.nextToken() : null;

                                allOk &= checkDependency(file, target, version, out);
                            }
                        }
                    }
                }
                catch (Throwable e)
                {
                    // Any failure while reading the archive, such as a line made only of
                    // separators, is reported with an empty target and marks the archive as
                    // failed.
                    out.write(file, null, e.toString());
                    allOk = false;
                }
                finally
                {
                    if (zipFile != null)
                        zipFile.close();
                }
            }
        }
        return allOk;
    }

    private static boolean checkDependency (File sourceFile, String target, String depVersion, Output out)
    {
        boolean ok = true;
        // Targets are resolved against the source archive's own directory, not against the library
        // root.
        File targetFile = new File(sourceFile.getParentFile(), target);
        if (!targetFile.exists())
        {
            out.write(sourceFile, targetFile, "missing");
            ok = false;
        }
        else
        {
            ZipFile targetZip = null;
            try
            {
                targetZip = new ZipFile(targetFile);
                // Without a required version, opening the target as a zip file is the whole check.
                if (depVersion != null)
                {
                    ZipEntry e = targetZip.getEntry("META-INF/MANIFEST.MF");
                    String version = null;
                    if (e != null)
                    {
                        BufferedReader bReader = new BufferedReader(new InputStreamReader( targetZip.getInputStream(e)));
                        String line;
                        // Only the first Implementation-Version line counts; substring(24) drops
                        // the 24-character prefix including the space.
                        while (version == null && (line = bReader.readLine()) != null)
                        {
                            if (line.startsWith("Implementation-Version: "))
                                version = line.substring(24).trim();
                        }
                    }
                    // The "no version info" and version-too-low messages are written without
                    // setting ok to false.
                    if (version == null)
                        out.write(sourceFile, targetFile, "no version info");
                    else
                    {
                        VersionNr targetVersion = new VersionNr(depVersion);
                        VersionNr actualVersion = new VersionNr(version);
                        if (actualVersion.compareTo(targetVersion) < 0)
                            out.write(sourceFile, targetFile, "required: " + depVersion + " - actual: " + version);
                    }
                }
            }
            catch (ZipException ex)
            {
                // ZipException is caught before IOException because it is a subclass of it.
                out.write(sourceFile, targetFile, "Broken archive: " + ex.toString());
                ok = false;
            }
            catch (IOException ex)
            {
                out.write(sourceFile, targetFile, "Read error: " + ex.toString());
                ok = false;
            }
            finally
            {
                if (targetZip != null)
                    try { targetZip.close(); } catch (Throwable t) {}
            }
        }
        return ok;
    }

    /**
     * Echoes every result both to the report file and to the console.
     */
    static class Output
    {
        final PrintWriter out;

        Output(PrintWriter out)
        {
            this.out = out;
        }

        void println (String text)
        {
            out.println(text);
            System.out.println(text);
        }

        /**
         * Paths are shown relative to the library directory, with a null file giving an empty
         * field; this reads the static context, so it only works after main has set it.
         */
        void write (File sourceFile, File targetFile, String state)
        {
            String sSource = "";
            String sTarget = "";

            if (sourceFile != null)
                sSource = FileUtil.getRelativePath(sourceFile, ctx.getLibraryDir());
            if (targetFile != null)
                sTarget = FileUtil.getRelativePath(targetFile, ctx.getLibraryDir());

            out.println(sSource + ";" + sTarget + ";" + state);
            System.out.println(sSource + " -> " + sTarget + ":  " + state);
        }
    }
}
