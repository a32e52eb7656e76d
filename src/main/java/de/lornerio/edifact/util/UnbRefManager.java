package de.lornerio.edifact.util;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.edifact.I_UNB_REF_Generator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * UnbRefManager does an automatic increment on the (Interchange Control Reference) UNB_REF for our EDIFACT exports
 *
 */
public class UnbRefManager implements I_UNB_REF_Generator {

	final File f;
	final RandomAccessFile unbRefFile;
	final FileLock lock;

	public static synchronized UnbRefManager getInstance(EcountContext ctx) {
		// Both this method and the constructor register the instance in the context. Being
		// synchronized keeps one instance per context within this class loader.
		UnbRefManager ret = ctx.getInstance(UnbRefManager.class);
		if (ret == null) {
			ret = new UnbRefManager(ctx);
			ctx.setInstance(UnbRefManager.class, ret);
		}
		return ret;
	}

	String prefix = "AC";
	private long sequence = 0;

	/**
	 * <pre>
	 * Prefix=AC
	 * Sequence=42
	 * </pre>
	 *
	 */
	private UnbRefManager(EcountContext ctx) {
		f = new File(ctx.getConfigDir(),"UNB_REF.ini");
		try{
			// A new file starts with prefix "AC" and sequence 0. The first generated reference is
			// then "AC1".
			if (!f.exists()) {
				f.createNewFile();
			}
			// "rws" writes content and metadata synchronously on each update.
			unbRefFile = new RandomAccessFile(f, "rws");
			// Exclusive lock held for the manager's lifetime. Another process blocks here until it
			// is released, so only one manager updates the counter file.
			lock = unbRefFile.getChannel().lock();
			// The counter is read while the lock is held, so it reflects the last value written.
			String line;
			while ((line = unbRefFile.readLine()) != null) {
				if (line.startsWith("Prefix=")) {
					prefix = line.substring("Prefix=".length()).trim();
				}
				else if (line.startsWith("Sequence=")) {
					try{
						// A malformed Sequence line is ignored, and the earlier value is
						// kept.
						sequence = Long.parseLong(line.substring("Sequence=".length()).trim());
					}
					catch(Throwable t){
					}
				}
			}
			ctx.setInstance(UnbRefManager.class, this);

		}
		catch(IOException x){
			throw new RuntimeException("Fehler beim Zugriff auf "+f.getPath()+" :\n"+x.getMessage());
		}
	}

	/**
	 * "increment" liefert den in der Datei gespeicherten Wert nach dem Inkrementieren zurück
	 * und aktualisiert die Datei.
	 * Es wird sichergestellt, dass nur eine Instanz des UnbRefManager die Zählerdatei ändern kann.
	 *
	 * @return String - UNB - Interchange_Control_Reference
	 */
	@Override
	public synchronized String generateUNB_REF() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintWriter pw = new PrintWriter(bos, true/*autoflush*/);
		pw.println("Prefix="+prefix);
		// Incrementing before writing means the file always holds the last reference handed out.
		pw.print("Sequence="+String.valueOf(++sequence));
		pw.close();
		byte[] newData = bos.toByteArray();

		try{
			unbRefFile.seek(0);
			unbRefFile.write(newData);
			// Truncating removes leftover bytes when the new content is shorter than the old.
			unbRefFile.setLength(newData.length);
			String seq = String.valueOf(sequence);
			// Limits the reference to 14 characters by cutting the prefix from the right. Example:
			// prefix "ABCDEFGHIJKLMN" with sequence 42 gives "ABCDEFGHIJKL42".
			if(prefix.length()+seq.length()>14) {
				return prefix.substring(0,14-seq.length())+seq;
			}
			return prefix+seq;
		}
		catch(IOException x) {
			throw new RuntimeException("Konnte UNB-Sequenz nicht schreiben in " + f.getPath() + ": " + x);
		}
	}
}
