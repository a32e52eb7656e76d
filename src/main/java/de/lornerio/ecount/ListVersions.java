/*
 * Builds a listing of the library directory's archives, optionally framed by JVM and operating
 * system details, and writes it to versions.txt in the temp directory and to standard output at
 * once. main reads the SkipSystemInfos property into the shared static systemInfos flag, then
 * listVersions(args) creates the context and output file and calls listVersions(ctx, out). That
 * method walks the library directory through the recursive processArchives, which adds one
 * VersionEntry per archive or class file to a collection. The list passed in prints each entry as
 * it is added. getVersions uses the same walk but only collects the entries.
 */
package de.lornerio.ecount;

import de.lornerio.ecount.config.DefaultEcountContext;
import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.EcountContextControl;
import de.lornerio.ecount.config.EcountContextCreatorHandle;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.PrintOut;
import de.lornerio.util.PrintOutDuplicator;
import de.lornerio.util.PrintOutStream;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ListVersions{

  public static final String MODULE_VERSION = "4.1.0";

  /**
   * One shared formatter, pattern day.month.year hours:minutes, used for the header timestamp and
   * every entry date.
   */
  private static final DateFormat df = new GermanDateFormat("dd.MM.yyyy HH:mm");
  /**
   * Read by listVersions(ctx, out): when false, the header and the property dump are left out, but
   * the archive list is still written.
   */
  private static boolean systemInfos = true;

  public static void main(String[] args){
    try{
      // Boolean.valueOf gives true only for "true" in any letter case; an unset property gives
      // false, so system infos stay on.
      if( Boolean.valueOf(System.getProperty("SkipSystemInfos")) )
        systemInfos = false;
      String filename = listVersions(args);
      System.out.println("Listing appended into " + filename);
      System.exit(0);
    }catch(IOException ioex){
      // Only IOExceptions are caught here; their cause chain goes to standard error and the
      // process exits with -1.
      ExceptionTool.printReverseCauseStacktrace(ioex, System.err);
      System.exit(-1);
    }
  }

  private static String listVersions(String[] args) throws IOException{
    // Stays null until the context exists, so the outer finally closes only a control that was
    // actually obtained.
    EcountContextControl ctxCtl = null;
    try{
      EcountContextCreatorHandle creatorHandle = new EcountContextCreatorHandle();
      EcountContext ctx = new DefaultEcountContext(creatorHandle, "ListVersions", args);
      ctxCtl = creatorHandle.getEcountContextControl();
      File outputFile;
      {
        File tempDir = ctx.getTempDir();
        // Created on demand so the FileOutputStream below can open its file there.
        if(!tempDir.exists())
          tempDir.mkdirs();
        outputFile = new File(tempDir, "versions.txt");
      }
      // The false flag truncates any earlier versions.txt rather than adding to it.
      PrintStream out = new PrintStream(new BufferedOutputStream(new FileOutputStream(outputFile.getAbsolutePath(), false)));
      try{
        // The duplicator sends every printed line to both the file and the console.
        listVersions(ctx, new PrintOutDuplicator(new PrintOutStream(out), new PrintOutStream(System.out)));
        // The inner finally flushes and closes the file before the path reaches the caller; the
        // outer finally then closes the context.
        return(outputFile.getAbsolutePath());
      } finally{
        out.close();
      }
    } finally{
      if(ctxCtl != null)
        ctxCtl.close();
    }
  }

  public static String listVersions() throws IOException{
    return(listVersions(new String[0]));
  }

  public static void listVersions(final EcountContext ctx, final PrintOut out) throws IOException{
    if(systemInfos){
      out.println("*** Library versions listing on " + df.format(new Date()));
      out.println("*** Library directory is " + ctx.getLibraryDir().getAbsolutePath());
      out.println("*** Java VM version is " + java.lang.System.getProperty("java.vm.name") + " " + java.lang.System.getProperty("java.vm.version"));
      out.println("*** File.Encoding : " + java.lang.System.getProperty("file.encoding"));
      {
        // This property is not set on every VM, so its line is printed only when it exists.
        String sunLibPath = System.getProperty("sun.boot.library.path");
        if(sunLibPath != null)
          out.println("*** Java library path is " + sunLibPath);
      }
      out.println("*** Java Runtime Version: " + System.getProperty("java.runtime.version"));
      out.println("*** Java Vendor: " + System.getProperty("java.vm.vendor"));
      out.println("*** Java Home: " + System.getProperty("java.home"));
      out.println("*** Java class path is " + java.lang.System.getProperty("java.class.path"));
      out.println("*** Java tmp dir: " + java.lang.System.getProperty("java.io.tmpdir"));
      out.println("*** Operating system name " + java.lang.System.getProperty("os.name"));
      out.println("*** Operating system version " + java.lang.System.getProperty("os.version"));
      out.println("*** Operating system architecture " + java.lang.System.getProperty("os.arch"));
      out.println("### KomA-Instanz-Settings");
      {
        Locale dl =  Locale.getDefault();
        out.println("### Default Language: " + dl.getLanguage() + " Region: " + dl.getCountry()); 
      }
      {
        TimeZone tz =  TimeZone.getDefault();
        out.println("### Default TimeZone: " + tz.getDisplayName() + " (" + tz.getID() + ")");
      }
    }
    try{
      // The anonymous list prints each entry the moment it is added, so output follows directory
      // traversal order, not VersionEntry's compareTo order. The list itself is discarded
      // afterwards.
      processArchives(null, ctx.getLibraryDir(), new ArrayList<VersionEntry>(128){

        @Override
        public boolean add(VersionEntry entry){
          if(super.add(entry)){
            entry.println(out);
            return(true);
          }
          return(false);
        }

      });
    }catch(Throwable t){
      // A failure during the walk is written into the listing instead of ending it, so the
      // property dump still follows.
      out.printStackTrace(t);
    }
    out.println();
    if(systemInfos)
    {
      try{
        out.println("### All properties from Java ###");
        Properties p = System.getProperties();
        {
          // Keys come in the Properties table's own order, unsorted.
          Iterator<Object> it = p.keySet().iterator();
          while(it.hasNext()){
            Object key = it.next();
            Object value = p.get(key);
            // Each key is left-aligned and padded to 60 characters, e.g. "|os.name" followed by
            // spaces up to column 61, then " = " and the value.
            out.println(String.format("|%-60s = %s", key, value));
          }
        }
      }catch(Exception e){
        out.printStackTrace(e);
      }
    }
  }

  /**
   * Same walk as the listing, but the entries are only collected, in traversal order, and nothing
   * is printed.
   */
  public static Collection<VersionEntry> getVersions(final EcountContext ctx) throws IOException{
    Collection<VersionEntry> ret = new ArrayList<VersionEntry>(32);
    processArchives(null, ctx.getLibraryDir(), ret);
    return(ret);
  }

  /**
   * @param relativePath relative path used as description
   * @param file archive or directory
   * @param outVersions append version into this list
   */
  private static void processArchives(final String relativePath, final File file, final Collection<VersionEntry> outVersions) throws IOException{
    // Directories recurse into each child; for the top-level call relativePath is null.
    if(file.isDirectory()){
      File[] files = file.listFiles();
      // Sorting makes the order stable between runs; File ordering compares path names.
      Arrays.sort(files);
      for(int iFile = 0;iFile < files.length;iFile++){
        // Paths are built relative to the library directory: its child "3rd" gets "3rd", and that
        // folder's child "a.jar" gets "3rd/a.jar".
        processArchives((relativePath == null ? "" : relativePath + "/") + files[iFile].getName(), files[iFile], outVersions);
      }
    }else{
      // Lower-casing lets ".JAR" and ".Zip" match too; other file types are ignored.
      String lName = file.getName().toLowerCase();
      if(lName.endsWith(".zip") || lName.endsWith(".jar")){
        ZipFile zipFile = null;
        try{
          zipFile = new ZipFile(file);
          // add jar description and version number if present
          long newestDate = 0;
          String logRevision = null;
          String manifestRevision = null;
          String manifestTitle = null;
          String versionHeader = "Implementation-Version: "; // look for that and extract the next version number
          String specHeader = "Specification-Version: ";
          String titleHeader = "Implementation-Title: ";
          for(Enumeration<? extends ZipEntry> en = zipFile.entries();en.hasMoreElements();){
            ZipEntry entry = en.nextElement();
            // The newest entry time becomes the archive's date; if no entry has a positive time,
            // the date shown is epoch zero.
            long timeStamp = entry.getTime();
            if(timeStamp > newestDate)
              newestDate = timeStamp;
            String entryName = entry.getName();
            // Only META-INF entries are read, for the manifest and for .log files.
            if(entryName.startsWith("META-INF")){
              if(entryName.endsWith("MANIFEST.MF")){
                BufferedReader br = null;
                try{
                  br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                  String line, specVersion = null;
                  // Reading stops once both version and title are known; the specification version
                  // is only kept as a fallback.
                  while(((line = br.readLine()) != null) && (manifestRevision == null || manifestTitle == null)){
                    if(line.startsWith(versionHeader)){
                      if(manifestRevision == null)
                        manifestRevision = line.substring(versionHeader.length()).replace("\"", "").trim();
                    }else if(line.startsWith(titleHeader)){
                      if(manifestTitle == null)
                        manifestTitle = line.substring(titleHeader.length()).replace("\"", "").trim();
                    }else if(line.startsWith(specHeader))
                      if(specVersion == null){
                        specVersion = line.substring(specHeader.length()).replace("\"", "").trim();
                      }
                  }
                  // A manifest without Implementation-Version reports its Specification-Version
                  // instead, or null if neither is present.
                  if(manifestRevision == null)
                    manifestRevision = specVersion;
                }finally{
                  if(br != null){
                    br.close();
                  }
                }
              }else if(entryName.endsWith(".log")){
                BufferedReader br = null;
                try{
                  br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                  // The first "head: " line of a .log file gives the log revision; a later .log
                  // entry in the same archive replaces it.
                  String line, searchString = "head: ";
                  while(((line = br.readLine()) != null)){
                    if(line.startsWith(searchString)){
                      logRevision = line.substring(searchString.length()).trim();
                      break;
                    }
                  }
                }finally{
                  if(br != null){
                    br.close();
                  }
                }
              }
            }
          }
          // One entry per archive, whether or not any version was found.
          outVersions.add(new VersionEntry(relativePath, logRevision, manifestRevision, df.format(new Date(newestDate)), manifestTitle));
        }catch(Throwable t){
          // An unreadable archive is still listed: the exception text takes the log version slot,
          // so println shows "path;;Revision " followed by the exception.
          outVersions.add(new VersionEntry(relativePath, t.toString(), null, null, null));
        }finally{
          if(zipFile != null){
            zipFile.close();
          }
        }
      }else if(lName.endsWith(".class")){
        // Loose class files carry no version, only the file's modification time.
        outVersions.add(new VersionEntry(relativePath, null, null, df.format(new Date(file.lastModified())), null));
      }
    }
  }

}
