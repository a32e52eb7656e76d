package de.lornerio.ecount.autoconverter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFileDescriptorImpl;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.StatementRepository;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Vector;

public class AutoConvertExportFilterContext implements ExportFilterContext {
	private final EcountContext ctx;

	/**
	 * Liste der EFDs
	 */
	private Collection<ExportFileDescriptor> efds = new Vector<>();

	private boolean stopSend = false;

	private final File inFile;

	private final ConverterConfig config;

	private final Protocol prt;

	/**
	 * Konstruktor
	 *
	 * @param ctx
	 *            EcountContext
	 * @param inFile
	 *            File
	 * @param config
	 *            ConverterConfig
	 */
	public AutoConvertExportFilterContext(EcountContext ctx, File inFile,
			ConverterConfig config) {
		this.ctx = ctx;
		this.inFile = inFile;
		this.config = config;
		this.prt = this.ctx.getProtocol();
	}

	@Deprecated
	public void addFileDescriptor(ExportFileDescriptor efd) {
		throw new UnsupportedOperationException();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public ExportFileDescriptor addFileDescriptor(File pFile, String pFilename,
			String pFiledescription) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ExportFileDescriptor addFileDescriptor() throws ExportException {
		try {
			// The temp name carries a running number, so the third descriptor gets a suffix like
			// ".3.efd". File.createTempFile rejects prefixes under three characters, so a very
			// short input name throws IllegalArgumentException.
			File tmpFile = File.createTempFile(inFile.getName(), "."
					+ String.valueOf(efds.size() + 1) + ".efd", ctx
					.getTempDir());
			ExportFileDescriptor newEfd = new ExportFileDescriptorImpl(tmpFile,
					inFile.getName(), null);
			efds.add(newEfd);
			return newEfd;
		} catch (IOException e) {
			throw new ExportException(e);
		}
	}

	public void addError(String message) {
		ctx.getProtocol().printError(message);
	}

	public void addError(String message, Throwable error) {
		ctx.getProtocol().printError(message, error);
	}

	public void addInfo(String message) {
		ctx.getProtocol().printDebug(message, 7);
	}

	public void addWarning(String message) {
		ctx.getProtocol().printWarning(message);
	}

	public void addWarning(String message, Throwable error) {
		ctx.getProtocol().printWarning(message, error);
	}

	public String getBGMReferenz(StatusLogHandle statusLog) {
		return "1";
	}

	@Override
	public EcountContext getContext() {
		return ctx;
	}

	public BigDecimal getEDIFACT_ID(StatusLogHandle statusLog)
			throws ExportException {
		return new BigDecimal(1);
	}

	public File getEmailDirectory() {
		throw new UnsupportedOperationException();
	}

	public File getErrorDirectory() {
		throw new UnsupportedOperationException();
	}

	public File getFormatDirectory() {
		throw new UnsupportedOperationException();
	}

	public StatementRepository getStatementRepository() throws ExportException {
		throw new UnsupportedOperationException();
	}

	public File getXmlDirectory() {
		throw new UnsupportedOperationException();
	}

	public void setStatus_UMD_RECORD(UMD_RECORD rec, char status) {
	}

	public void setStatus_UTILMD_EXP_DATEN(BigDecimal meldId, String unbId,
			String unhId, String bgmId, int startSegmentCounter,
			int endSegmentCounter) {
	}

	public void stopSend() {
		ctx.getProtocol().printError("Output of files disabled");
		stopSend = true;
	}

	public void writeExportFiles(ConverterRule cfg) throws IOException {
		// Abschließendes Close
		for (ExportFileDescriptor efd : efds) {
			// Every descriptor is closed first, so the existence and length checks below see the
			// final file contents.
			efd.close();
		}

		if (stopSend) {
			// After stopSend(), every descriptor is invalid, so all files are deleted below and
			// none are written.
			for (ExportFileDescriptor efd : efds) {
				efd.setInvalid();
			}
		}

		Collection<ExportFileDescriptor> outEfds = new Vector<>();

		for (ExportFileDescriptor efd : efds) {
			File f = efd.getFile();
			// Invalid, missing or empty files are deleted and skipped. They do not count toward
			// the index passed to getTargetFile.
			if (efd.isInvalid() || f == null || !f.exists()
					|| f.length() <= 0) {
				if (f != null && f.exists()) {
					f.delete();
				}
				continue;
			}
			outEfds.add(efd);

			// outEfds.size() is the 1-based position among the files actually written.
			File targetFile = cfg.getTargetFile(inFile, efd.getFilename(),
					outEfds.size());
			File targetDir = targetFile.getParentFile();
			if (!targetDir.exists()) {
				targetDir.mkdirs();
			}
			try (InputStream fIn = new FileInputStream(f)) {
				// The copy goes to a temp file in the target directory and is renamed afterwards.
				// A partly written file never carries the final name.
				File tmpTargetFile = File.createTempFile(targetFile.getName(),
						".tmp", targetDir);
				boolean success = false;
				try (OutputStream fOut = new FileOutputStream(tmpTargetFile)) {
					byte[] buffer = new byte[65536];
					int len;
					while ((len = fIn.read(buffer)) > 0) {
						fOut.write(buffer, 0, len);
					}
					success = true;
				} finally {
					if (!success) {
						tmpTargetFile.delete();
					}
				}
				if (targetFile.exists()) {
					// Bereits vorhandene Datei darf nicht ueberschrieben
					// werden. Einen neuen Namen generieren:
					String filenameBase = targetFile.getName();
					String filenameExt = "";
					int lastDot = filenameBase.lastIndexOf('.');
					if (lastDot > 0) {
						filenameExt = filenameBase.substring(lastDot);
						filenameBase = filenameBase.substring(0, lastDot);
					}
					// Tries suffixes until a name is free, e.g. "out.edi" becomes "out~1.edi",
					// then "out~2.edi". A name whose only dot is at position 0 gets the suffix at
					// the end.
					int i = 1;
					while (targetFile.exists()) {
						targetFile = new File(targetDir, filenameBase + "~" + i
								+ filenameExt);
						i++;
					}
				}
				tmpTargetFile.renameTo(targetFile);
				efd.setFilename(targetFile.getName());
			}
		}

		// From here on, only the descriptors that were written remain.
		efds = outEfds;
	}

	Collection<ExportFileDescriptor> getFileDescriptors() {
		return efds;
	}

	/**
	 * Schreibt ein Objekt des Typs EDIFACT_OutputFile als CONTRL-Datei raus.
	 * 
	 * @param contrl
	 *            EDIFACT_OutputFile; falls null wird nichts rausgeschrieben.
	 * @param cfg
	 *            ConverterRule
	 * @throws IOException
	 * @throws EdifactException
	 */
	public void exportCONTRL(EDIFACT_OutputFile contrl, ConverterRule cfg)
			throws IOException, EdifactException {
		if (contrl == null) {
			return;
		}

		boolean isDebug = prt.canPrint(7);

		// Ausgabe-Verzeichnis
		Path path = config.contrlDirectory;
		// Without a configured CONTRL directory, the target directory for index 0 is used and
		// created if needed.
		if (path == null) {
			File targetFile = cfg.getTargetFile(inFile, contrl.getFilename(),
					0);
			path = targetFile.getParentFile().toPath();
			if (Files.notExists(path)) {
				path = Files.createDirectories(path);
				if (isDebug) {
					prt.printDebug("create directory " + path.toString(),
							7);
				}
			}
		}

		// ein leeres temporäres File erstellen
		File f = new File(path.toString(), contrl.getFilename() + ".tmp");
		// The temp name is fixed, so a leftover temp file is reused. newOutputStream truncates it.
		if (!f.exists()) {
			f.createNewFile();
			if (isDebug) {
				prt.printDebug("create tmp file " + f.toString(),
						7);
			}
		}
		Path contrlTmp = f.toPath();
		boolean success = false;
		try (OutputStream out = Files.newOutputStream(contrlTmp)) {
			Charset charSet = config.contrlCharset;
			try (Writer w = new OutputStreamWriter(out, charSet)) {
				// A byte order mark is written only for UTF-8.
				if (StandardCharsets.UTF_8.equals(charSet)) {
					w.write("\uFEFF");
				}
				contrl.write(w, config.contrlNewLine);
			}
			success = true;
		} finally {
			if (success) {
				Path contrlFile = new File(path.toString(),
						contrl.getFilename()).toPath();
				// Without REPLACE_EXISTING, Files.move throws FileAlreadyExistsException if the
				// CONTRL file already exists.
				Files.move(contrlTmp, contrlFile);
				if (isDebug) {
					prt.printDebug("create contrl file: "
							+ contrlFile.toString(), 7);
				}
			} else {
				// On any failure while writing, the temp file is removed and no CONTRL file is
				// created.
				Files.deleteIfExists(f.toPath());
			}
		}
	}
}
