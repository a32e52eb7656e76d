package de.lornerio.ecount.config;

import de.lornerio.util.FileUtil;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.Date;
import java.util.zip.ZipOutputStream;

public class FileProtocol extends BaseProtocol implements Closeable {
  /**
   * Timestamp used in archive names, giving <base>_LOG_yyyyMMdd_HHmmss.zip.
   */
  private final DateFormat df = new GermanDateFormat("yyyyMMdd'_'HHmmss");
  private final String filenameBase;
  protected final File logDir;
  protected final File prtFile;
  protected final File errFile;

  private FileUtil fileUtil = null;

  private final int autoArchiveSize;

  public FileProtocol(EcountContext ctx, File logDir, String filenameBase, Protocol forwardPrt) throws IOException {
    // Defaults: separate .prt and .err files, old files backed up and then overwritten, no
    // automatic archiving (-1).
    this(ctx, logDir, filenameBase, forwardPrt, false, false, -1);
  }

  public FileProtocol(EcountContext ctx, File logDir, String filenameBase, Protocol forwardPrt, boolean oneFile,
      boolean append) throws IOException {
    this(ctx, logDir, filenameBase, forwardPrt, oneFile, append, -1);
  }

  /**
   * Creates a file protocol
   *
   * @param ctx
   *          ec_count context
   * @param logDir
   *          the log dir
   * @param filenameBase
   *          prefix for prt and err file
   * @param forwardPrt
   *          protocol to forward output to
   * @param oneFile
   *          write prt to one file only, if false, one file for prt, one for err
   * @param append
   *          append to existing files
   * @param autoArchiveSize
   *          auto archive files into a zip, if > 0 and if this size is exceeded
   *
   * @throws IOException
   *           on failure
   */
  public FileProtocol(EcountContext ctx, File logDir, String filenameBase, Protocol forwardPrt, boolean oneFile,
      boolean append, int autoArchiveSize) throws IOException {
    super(ctx);
    _setForwardProtocol(forwardPrt);
    this.filenameBase = filenameBase;
    this.logDir = logDir;
    fileUtil = FileUtil.getInstance(ctx);
    // A missing log dir is created. If that fails the constructor throws and opens no stream.
    if (!logDir.exists() && !logDir.mkdirs()) {
      throw new IOException("Could not create log directory " + logDir.getAbsolutePath());
    }
    // In one-file mode the file name is filenameBase with no extension, and errors go to the same
    // stream.
    prtFile = new File(logDir, oneFile ? filenameBase : filenameBase + ".prt");
    if (!oneFile) {
      errFile = new File(logDir, filenameBase + ".err");
    } else {
      errFile = null;
    }
    // A value of zero or less turns automatic archiving off.
    this.autoArchiveSize = autoArchiveSize;
    createStreams(append);
  }

  @Override
  protected void finalize() {
    close();
  }

  @SuppressWarnings("resource")
  public synchronized void checkLogSize(int maxSizeBytes) throws IOException {
    // The threshold applies to the sum of both files. Streams are closed before zipping so all
    // output is on disk. Files are deleted only after archiving, then reopened fresh, never
    // appended.
    if (prtFile.length() + (errFile != null ? errFile.length() : 0L) > maxSizeBytes) {
      close();
      try {
        ZipOutputStream arcZipFile = new ZipOutputStream(
            new FileOutputStream(new File(logDir, filenameBase + "_LOG_" + df.format(new Date()) + ".zip")));
        try {
          archive(arcZipFile, "max. log size exceeded");
        } finally {
          arcZipFile.close();
        }
      } catch (IOException e) {
        createStreams(true);
        throw e;
      }
      delete();
      createStreams(false);
    }
  }

  /**
   * The size check runs only when autoArchiveSize > 0. IOException is rethrown unchecked because
   * this hook declares none.
   */
  protected void _postPrintAction() {
    if (autoArchiveSize > 0) {
      try {
        checkLogSize(autoArchiveSize);
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
  };

  /**
   * Without append the existing files are backed up before FileOutputStream truncates them. In
   * one-file mode err and out are the same stream.
   */
  protected synchronized void createStreams(boolean append) throws IOException {
    if (!append) {
      fileUtil.backupFile(prtFile);
    }
    out = new PrintStream(new FileOutputStream(prtFile.getAbsolutePath(), append));
    if (errFile != null) {
      if (!append) {
        fileUtil.backupFile(errFile);
      }
      err = new PrintStream(new FileOutputStream(errFile.getAbsolutePath(), append));
    } else {
      err = out;
    }
  }

  @Override
  public synchronized void close() {
    // Streams are set to null, so a second close does nothing.
    if (out != null) {
      out.close();
      out = null;
    }
    if (err != null) {
      err.close();
      err = null;
    }
  }

  /**
   * Delete files associated with this protocol
   *
   * @return true if successful
   */
  public synchronized boolean delete() {
    boolean ret = true;
    ret = delete(prtFile);
    ret &= errFile == null || delete(errFile);
    return ret;
  }

  /**
   * Returns false for a null or absent file. On failure it logs to System.err, tries
   * deleteIfExists once, and still returns false.
   */
  private boolean delete(File f) {
    if (f == null)
      return false;
    Path p = f.toPath();
    if (!Files.exists(p))
      return false;
    try {
      Files.delete(p);
      return true;
    } catch (Exception e) {
      System.err.println("could not delete: " + p.toString() + ": " + e.getMessage());
      try {
        Files.deleteIfExists(p);
      } catch (Exception ignore) {
        // ignore
      }
    }
    return false;
  }

  /**
   * Deletes files associated with this protocol if they are empty
   *
   * @return true if successful
   */
  public synchronized boolean deleteIfEmpty() {
    // Only files of zero length are removed. The result is false if any of those removals failed.
    boolean ret = true;
    if (prtFile != null && prtFile.exists() && prtFile.length() <= 0) {
      ret &= prtFile.delete();
    }
    if (errFile != null && errFile.exists() && errFile.length() <= 0) {
      ret &= errFile.delete();
    }
    return ret;
  }

  /**
   * Archive the logs into a zip archive
   *
   * @param arcZipFile
   *          the archive stream
   * @param comment
   *          the comment to set
   * @throws IOException
   *           on exception
   */
  @Deprecated
  public synchronized void archive(ZipOutputStream arcZipFile, String comment) throws IOException {
    // Empty files are left out of the archive. The caller owns the stream and must close it.
    if (prtFile != null && prtFile.length() > 0) {
      FileUtil.putFile(arcZipFile, prtFile, comment);
    }
    if (errFile != null && errFile.length() > 0) {
      FileUtil.putFile(arcZipFile, errFile, comment);
    }
  }

  /**
   * Archive the logs into a zip archive
   *
   * @param arcZipFile
   *          the archive stream
   * @param comment
   *          the comment to set
   * @throws IOException
   *           on exception
   */
  public synchronized void archive2(de.lornerio.util.zip.ZipOutputStream arcZipFile, String comment)
      throws IOException {
    // Delegates to the overload taking the library ZipOutputStream.
    archive(arcZipFile, comment);
  }

  public synchronized void archive(de.lornerio.util.zip.ZipOutputStream arcZipFile, String comment) throws IOException {
    if (prtFile != null && prtFile.length() > 0) {
      FileUtil.putFile(arcZipFile, prtFile, comment);
    }
    if (errFile != null && errFile.length() > 0) {
      FileUtil.putFile(arcZipFile, errFile, comment);
    }
  }

  // ****************
  // convenience methods
  // ****************
  /**
   * Close, archive files and delete underlying files
   *
   * @param arcZipFile
   *          the archive stream
   * @param comment
   *          the comment to set
   * @throws IOException
   */
  @Deprecated
  public synchronized void close_archive_delete(ZipOutputStream arcZipFile, String comment) throws IOException {
    // The order close, archive, delete matters: files are read into the zip after their streams
    // are flushed and closed, and removed only after that.
    close();
    archive(arcZipFile, comment);
    delete();
  }

  /**
   * Close, archive files and delete underlying files
   *
   * @param arcZipFile
   *          the archive stream
   * @param comment
   *          the comment to set
   * @throws IOException
   */
  public synchronized void close_archive_delete2(de.lornerio.util.zip.ZipOutputStream arcZipFile, String comment)
      throws IOException {
    close_archive_delete(arcZipFile, comment);
  }

  @SuppressWarnings("resource")
  public synchronized void close_archive_delete(de.lornerio.util.zip.ZipOutputStream arcZipFile, String comment)
      throws IOException {
    close();
    archive(arcZipFile, comment);
    delete();
  }

  /**
   * Non-empty files are moved into targetDir under their own name. Empty files, and those whose
   * rename failed, are deleted instead.
   */
  public synchronized void closeMoveDelete(File targetDir) {
    close();
    if (!targetDir.exists())
      targetDir.mkdirs();
    if (prtFile != null) {
      boolean prtFileMoved = false;
      if (prtFile.length() > 0) {
        File targetFile = new File(targetDir, prtFile.getName());
        prtFileMoved = prtFile.renameTo(targetFile);
      }
      if (!prtFileMoved) {
        delete(prtFile);
      }
    }
    if (errFile != null) {
      boolean errFileMoved = false;
      if (errFile.length() > 0) {
        File targetFile = new File(targetDir, errFile.getName());
        errFileMoved = errFile.renameTo(targetFile);
      }
      if (!errFileMoved) {
        delete(errFile);
      }
    }
  }
}
