package de.lornerio.ecount.dataimport;

import java.io.File;
import java.util.Date;
import java.util.zip.ZipEntry;

/**
 * Beschreibt ein Element in der Importwarteschlange bzw. eine zu importierende Datei aus einem Import-Verzeichnis
 */
public class ImportFileDescriptor {

	/**
	 * @param fullName Name der Importdatei inkl. ZIP-Entry-Path
	 * @param timestamp Datum und Uhrzeit des ZIP-Eintrags bzw. der Importdatei
	 * @param size Speichergröße des ZIP-Eintrags bzw. der Importdatei
	 * @param fileHandle Importdatei oder ZIP-Datei
	 * @param filePath Pfad der Importdatei oder der ZIP-Datei
	 * @param fileTimestamp Importdatei oder ZIP-Datei
	 * @param fileSize Importdatei oder ZIP-Datei
	 * @param zipEntryName null für normale Importdateien
	 * @param zipEntryTimestamp <code>0</code> für normale Importdateien
	 * @param zipEntrySize <code>-1</code> für normale Importdateien
	 */
	public ImportFileDescriptor(String fullName, Date timestamp, long size, File fileHandle, String filePath,
		long fileTimestamp, long fileSize, String zipEntryName, long zipEntryTimestamp, long zipEntrySize)
	{
		// timestamp and size describe the ZIP entry when there is one, otherwise the file itself;
		// the file* fields always describe the file on disk.
		this.fullName = fullName;
		this.timestamp = timestamp;
		this.size = size;
		
		this.fileHandle = fileHandle;
		this.filePath = filePath;
		this.fileTimestamp = fileTimestamp;
		this.fileSize = fileSize;
		
		// A null zipEntryName marks a plain file. zipEntrySize -1 alone does not, because
		// ZipEntry.getSize also returns -1 when the size is unknown.
		this.zipEntryName = zipEntryName;
		this.zipEntryTimestamp = zipEntryTimestamp;
		this.zipEntrySize = zipEntrySize;
	}

	/**
	 * Standard-Konstruktor für normale Dateien (File) oder ZIP-Einträge (ZipEntry).
	 * 
	 * @param fileHandle Importdatei oder ZIP-Datei
	 * @param zipEntry null für normale File-Dateien
	 */
	public ImportFileDescriptor(File fileHandle, ZipEntry zipEntry) {
		// fileHandle must not be null. The name joins the file and the entry, e.g. "a.zip" with
		// entry "x/b.imp" gives "a.zip/x/b.imp".
		this(
			fileHandle.getName() + (zipEntry != null ? "/" + zipEntry.getName() : ""),
			new Date(zipEntry != null ?
					zipEntry.getTime() :
					fileHandle.lastModified()),
			zipEntry != null ?
					zipEntry.getSize() :
					fileHandle.length(),
			fileHandle, fileHandle.getAbsolutePath(), fileHandle.lastModified(), fileHandle.length(),
			zipEntry != null ? zipEntry.getName() : null,
			zipEntry != null ? zipEntry.getTime() : 0L,
			zipEntry != null ? zipEntry.getSize() : -1);
	}

	/**
	 * Zur Anzeige in der Datei-Warteschlange; z.B. MyZipFile.zip/SomeImportFileInZip.imp
	 */
	public String getFullName() {
		return fullName;
	}

	/**
	 * Timestamp von <code>ZipEntry.getTime()</code> bzw. der Datei selbst
	 */
	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * Größe des <code>ZipEntrys</code> bzw. der Datei selbst
	 */
	public long getSize() {
		return size;
	}

	/**
	 * Anzeigename inkl. ZIP-Entry-Path
	 */
	public final String fullName;

	/**
	 * Datum und Uhrzeit des ZIP-Eintrags bzw. der Datei
	 */
	public final Date timestamp;

	/**
	 * Größe des ZIP-Eintrags bzw. der Datei
	 */
	public final long size;
	
	/**
	 * Importdatei oder ZIP-Datei
	 */
	public final File fileHandle;
	
	/**
	 * Originaldatei (vor der Konvertierung)
	 */
	public final String filePath;

	/**
	 * Originaldatei (vor der Konvertierung)
	 */
	public final long fileTimestamp;

	/**
	 * Originaldatei (vor der Konvertierung)
	 */
	public final long fileSize;

	/**
	 * ZIP-Datei-Eintrag (optional): Dateiname (eine ZIP-Datei kann auch mehrere Importdateien beinhalten) 
	 */
	public final String zipEntryName;

	/**
	 * ZIP-Eintrag (optional)
	 */
	public final long zipEntryTimestamp;

	/**
	 * ZIP-Eintrag (optional)
	 */
	public final long zipEntrySize;
}
