package de.lornerio.util;

import de.lornerio.ecount.config.EcountContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stellt Hilfsfunktionen f&uuml;r Dateioperationen zur Verf&uuml;gung.
 */
public class FileUtil {

  /**
   * Referenz auf den Kontext der Anwendung.
   */
  private EcountContext ctx;

  /**
   * Liefert die einzige Instanz der Dateiverwaltung
   * @param ctx
   *        Referenz auf den Kontext der Anwendung
   * @return
   *        Liefert die einzige Instanz der Dateiverwaltung
   */
  public static FileUtil getInstance (EcountContext ctx) {
    FileUtil ret = ctx.getInstance (FileUtil.class);
    if (ret == null)
      ctx.setInstance (FileUtil.class, ret = new FileUtil (ctx));
    return ret;
  } // of getInstance

  /**
   * Konstruktor
   * @param ctx
   *        Kontext der Anwendung
   */
  public FileUtil (EcountContext ctx) {
    this.ctx = ctx;
  } // of FileUtil

  /**
   * Sichert eine Datei
   * @param file
   *        Die Datei, die gesichert werden soll
   */
  public void backupFile (File file) {
    backupFile (file, false);
  } // of backupFile

  /**
   * Sichert eine Datei
   * @param file
   *        Die Datei, die gesichert werden soll
   * @param force
   *        Wenn <code>true</code> und die Backupfunktion per Konfiguration deaktiviert ist,
   *        wird trotzdem eine Sicherung der Datei durchgef&uuml;hrt.
   */
  public void backupFile (File file, boolean force) {
    if (!file.exists ())
      return;
    if (force || ctx.getConfig ().backup.getBool ()) {
      String filename = file.getAbsolutePath ();
      int dotIdx = filename.lastIndexOf ('.');
      String filenameBase = dotIdx > 0 ? filename.substring (0, dotIdx) : filename;
      String filenameExt = dotIdx > 0 ? filename.substring (dotIdx) : "";
      int iBackupNr = 1;
      for (;; iBackupNr++) {
        File backupFile = new File (filenameBase + ".~" + iBackupNr + filenameExt);
        if (!backupFile.exists ()) {
          file.renameTo (backupFile);
          break;
        }
      } // of for
    } // of if
    else
      file.delete ();
  } // of backupFile

  /**
   * Sichert eine Datei
   * @param file
   *        Die Datei, die gesichert werden soll
   */
  public static void renameFileExtension (File file) {
    if (!file.exists ())
      return;
    String filename = file.getAbsolutePath ();
    int iBackupNr = 1;
    for (;; iBackupNr++) {
      File backupFile = new File (filename + ".~" + iBackupNr + "~");
      if (!backupFile.exists ()) {
        file.renameTo (backupFile);
        break;
      }
    } // of for
  } // of renameFileExtension

  /**
   * F&uuml;gt eine Datei zu einem Zip-Container hinzu.
   * <i>Achtung:</i> Es wird stets das Datum der letzten &Auml;nderung der Eingabedatei verwendet!
   * @param stream
   *        ZIP-Container, in den die Datei aufgenommen werden soll
   * @param inFile
   *        Pfad zur aufzunehmenden Datei
   * @param comment
   *        Kommentar f&uuml;r den Zip-Container oder <code>null</code>, wenn kein Kommentar
   *        vorhanden sein soll
   * @throws IOException
   *         Laufzeitfehler beim Schreiben oder Lesen
   */
  public static void putFile (java.util.zip.ZipOutputStream stream, File inFile, String comment)
      throws java.io.IOException {
    putFile (stream, inFile, comment, inFile.lastModified ());
  } // of putFile

  /**
   * F&uuml;gt analog {@link #putFile(ZipOutputStream, File, String)} eine Datei zu einem Zip-Container hinzu.
   * <br>Die Besonderheit dieser Methode liegt im Kommentar f&uuml;r den
   * Zip-Container: Inhalt des String wird &mdash; sofern abgesetzt &mdash; in <i>UTF-8</i>-Kodierung
   * gespeichert.
   * <br></br>
   * <i>Achtung:</i> Es wird stets das Datum der letzten &Auml;nderung der Eingabedatei verwendet!
   * @param stream
   *        ZIP-Container, in den die Datei aufgenommen werden soll
   * @param inFile
   *        Pfad zur aufzunehmenden Datei
   * @param comment
   *        Kommentar f&uuml;r den Zip-Container oder <code>null</code>, wenn kein Kommentar
   *        vorhanden sein soll
   * @throws IOException
   *         Laufzeitfehler beim Schreiben oder Lesen
   */
  public static void putFile (de.lornerio.util.zip.ZipOutputStream stream, File inFile, String comment)
      throws java.io.IOException {
    putFile (stream, inFile, null, comment, inFile.lastModified ());
  } // of putFile

  /**
   * F&uuml;gt analog {@link #putFile(ZipOutputStream, File, String)} eine Datei zu einem Zip-Container hinzu.
   * <br>Die Besonderheit dieser Methode liegt im Kommentar f&uuml;r den
   * Zip-Container: Inhalt des String wird &mdash; sofern abgesetzt &mdash; in <i>UTF-8</i>-Kodierung
   * gespeichert.
   * <br></br>
   * <i>Achtung:</i> Es wird stets das Datum der letzten &Auml;nderung der Eingabedatei verwendet!
   * @param stream
   *        ZIP-Container, in den die Datei aufgenommen werden soll
   * @param inFile
   *        Pfad zur aufzunehmenden Datei
   * @param comment
   *        Kommentar f&uuml;r den Zip-Container oder <code>null</code>, wenn kein Kommentar
   *        vorhanden sein soll
   * @throws IOException
   *         Laufzeitfehler beim Schreiben oder Lesen
   */
  public static void putFile2 (de.lornerio.util.zip.ZipOutputStream stream, File inFile, String comment)
      throws java.io.IOException {
    putFile (stream, inFile, null, comment, inFile.lastModified ());
  } // of putFile2

  /**
   * F&uuml;gt analog {@link #putFile(ZipOutputStream, File, String)} eine Datei zu einem Zip-Container hinzu.
   * @param stream
   *        ZIP-Container, in den die Datei aufgenommen werden soll
   * @param inFile
   *        Pfad zur aufzunehmenden Datei
   * @param comment
   *        Kommentar f&uuml;r den Zip-Container oder <code>null</code>, wenn kein Kommentar
   *        vorhanden sein soll
   * @param fileDate
   *        Datum, das gesetzt werden soll
   * @throws IOException
   *         Laufzeitfehler beim Schreiben oder Lesen
   */
  public static void putFile (java.util.zip.ZipOutputStream stream, File inFile, String comment, long fileDate)
      throws java.io.IOException {
    ZipEntry entry = new ZipEntry (inFile.getName ());
    if (comment != null)
      entry.setComment (comment);
    entry.setTime (fileDate);
    stream.putNextEntry (entry);
    // Datei einlesen und in den Zip-Container schreiben
    InputStream is = new FileInputStream (inFile);
    try {
      byte[] buffer = new byte [4096];
      int readLength;
      while ((readLength = is.read (buffer)) > 0)
        stream.write (buffer, 0, readLength);
    } finally {
      is.close ();
    }
    stream.closeEntry ();
  } // of putFile

  /**
   * F&uuml;gt analog {@link #putFile(ZipOutputStream, File, String, long)} einen Eintrag
   * zu einem Zip-Container hinzu. Dabei kann der Dateiname ge&auml;ndert werden. Au&szlig;erdem
   * werden Kommentartexte <i>UTF-8</i> kodiert.
   * @param stream
   *        ZIP-Container, in den ein Eintrag aufgenommen werden soll
   * @param inFile
   *        Pfad zur aufzunehmenden Datei
   * @param filename
   *        Der (ggf. neue) Name des Eintrags
   * @param comment
   *        Kommentar f&uuml;r den Zip-Container oder <code>null</code>, wenn kein Kommentar
   *        vorhanden sein soll
   * @param fileDate
   *        Datum, das gesetzt werden soll
   * @throws IOException
   *         Laufzeitfehler beim Schreiben oder Lesen
   */
  public static void putFile2 (de.lornerio.util.zip.ZipOutputStream stream, File inFile,
      String filename, String comment, long fileDate)
      throws java.io.IOException {
    putFile (stream, inFile, filename, comment, fileDate);
  }

  /**
   * F&uuml;gt analog {@link #putFile(ZipOutputStream, File, String, long)} einen Eintrag
   * zu einem Zip-Container hinzu. Dabei kann der Dateiname ge&auml;ndert werden. Au&szlig;erdem
   * werden Kommentartexte <i>UTF-8</i> kodiert.
   * @param stream
   *        ZIP-Container, in den ein Eintrag aufgenommen werden soll
   * @param inFile
   *        Pfad zur aufzunehmenden Datei
   * @param filename
   *        Der (ggf. neue) Name des Eintrags
   * @param comment
   *        Kommentar f&uuml;r den Zip-Container oder <code>null</code>, wenn kein Kommentar
   *        vorhanden sein soll
   * @param fileDate
   *        Datum, das gesetzt werden soll
   * @throws IOException
   *         Laufzeitfehler beim Schreiben oder Lesen
   */
  public static void putFile (de.lornerio.util.zip.ZipOutputStream stream, File inFile,
      String filename, String comment, long fileDate)
      throws java.io.IOException {
    de.lornerio.util.zip.ZipEntry entry = stream.createEntry (filename != null ? filename : inFile.getName ());
    if (comment != null)
      entry.setComment (comment);
    entry.setTime (fileDate);
    stream.putNextEntry (entry);
    // Datei einlesen und in den Zip-Container schreiben
    InputStream is = new FileInputStream (inFile);
    try {
      byte[] buffer = new byte [4096];
      int readLength;
      while ((readLength = is.read (buffer)) > 0)
        stream.write (buffer, 0, readLength);
    } finally {
      is.close ();
    }
    stream.closeEntry ();
  } // of putFile

  /**
   * L&ouml;scht eine Datei. Sollte das L&ouml;schen nicht m&ouml;glich
   * sein, so wird eine Fehlermeldung auf der Standardkonsole ausgegeben.
   * Au&szlig;erdem wird angefordert, dass die Datei w&auml;hrend des
   * Beendens der VM gel&ouml;scht wird.
   * @param file <code>File</code> - Die zu entfernende Dateireferenz.
   */
  @Deprecated
  public static void delete (File file) {
    if (!file.delete ()) {
      System.out.println ("*** ERROR: Could not delete file " + file.getName ());
      file.deleteOnExit ();
    } /* endif */
  } // of delete

  /**
   * Liefert die absolute Dateireferenz zu einem beliebigen Dateinamen.
   * Die Rekursion ist notwendig, damit vorhandene Elemente wie
   * &quot;.&quot; (dieses Verzeichnis) bzw. &quot;..&quot; (das &uuml;bergeordnete
   * Verzeichnis) aufgel&ouml;st und korrekt behandelt werden k&ouml;nnen.
   * Die Elemente sind Bestandteil der Dateizeichenkette bzw. der Klasse
   * File.
   * @param inFile <code>File</code> - Die Dateireferenz, von der die absolute Dateireferenz
   * ermittelt werden soll.
   * @return <code>File</code> - Die absolute Dateireferenz.
   */
  static public File makeAbsoluteFile (File inFile) {
    if (!inFile.isAbsolute ())
      inFile = inFile.getAbsoluteFile ();

    String fileName = inFile.getName ();
    if (fileName.equals (".") || fileName.equals ("..")) {
      int dirsUp = 0;
      File currentDir = inFile;
      for (; dirsUp >= 0;) {
        String curDirName = currentDir.getName ();
        if (curDirName.compareTo (".") == 0)
          currentDir = currentDir.getParentFile ();
        else if (curDirName.compareTo ("..") == 0) {
          dirsUp++;
          currentDir = currentDir.getParentFile ();
        } else if (dirsUp > 0) {
          currentDir = currentDir.getParentFile ();
          dirsUp--;
        } else
          break;
      } // of for
      return makeAbsoluteFile (currentDir);
    } else {
      File parentFile = inFile.getParentFile ();
      if (parentFile == null)
          return inFile;

      File absoluteParentFile = makeAbsoluteFile (parentFile);
      if (absoluteParentFile == parentFile)
          return inFile;
      return new File (absoluteParentFile, inFile.getName ());
    } // of else
  } // of makeAbsoluteFile

  /**
   * Liefert den Pfad von <code>path</code> relativ zu <code>basePath</code>.
   * Haben beide Pfade keinen gemeinsamen Anfang, wird der absolute Pfad
   * von <code>basePath</code> geliefert.
   */
  static public String getRelativePath (File path, File basePath) {
    String[] pathElements = null;
    String[] basePathElements = null;
    Vector v = new Vector ();
    FixedStringTokenizer fTok = new FixedStringTokenizer (makeAbsoluteFile (path).getAbsolutePath (),
        File.separator);
    for (; fTok.hasMoreElements ();)
        v.add (fTok.nextToken ());
    pathElements = new String [v.size ()];
    for (int i = 0; i < pathElements.length; i++)
        pathElements[i] = (String) v.get (i);

    v = new Vector ();
    fTok = new FixedStringTokenizer (makeAbsoluteFile (basePath).getAbsolutePath (), File.separator);
    for (; fTok.hasMoreElements ();)
        v.add (fTok.nextToken ());
    basePathElements = new String [v.size ()];
    for (int i = 0; i < basePathElements.length; i++)
        basePathElements[i] = (String) v.get (i);

    int currentPos = 0;
    for (; currentPos < pathElements.length && currentPos < basePathElements.length; currentPos++)
      if (pathElements[currentPos].compareTo (basePathElements[currentPos]) != 0)
          break;
    if (currentPos <= 0)
        return basePath.getAbsolutePath ();

    StringBuilder sb = new StringBuilder ();
    for (int i = currentPos; i < basePathElements.length; i++) {
      if (i > currentPos)
          sb.append (File.separatorChar);
      sb.append ("..");
    } // of for
    for (int i = currentPos; i < pathElements.length; i++) {
      if (sb.length () > 0)
          sb.append (File.separatorChar);
      sb.append (pathElements[i]);
    } // of for
    return sb.toString ();
  } // of getRelativePath
} // of FileUtil
