/*
 * Returns an InputStream for a URL, served from a local file cache and downloaded on a miss. The
 * cache path is built from host, non-default port and URL path. An optional primary directory is
 * checked first but never written to; misses go to the second directory, or fail if that is null.
 * A download is written to disk, stamped with the server's modification time and deleted again on
 * I/O failure. Every successful call then opens the cached file.
 */
package de.lornerio.edifact.structure.directoryparser;

import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.ProgressInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebCache {
	private static final Logger log = LoggerFactory.getLogger(WebCache.class);
	private final File primaryCacheDir;
	private final File cacheDir;
	private final EDIFACT_TextResources etr;

	public WebCache(File cacheDir) {
		this.primaryCacheDir = null;
		this.cacheDir = cacheDir;
		this.etr = EDIFACT_TextResources.getInstance(EcountContextRegistry.getInstance());
	}

	public WebCache(File primaryCacheDir, File cacheDir) {
		this.primaryCacheDir = primaryCacheDir;
		this.cacheDir = cacheDir;
		this.etr = EDIFACT_TextResources.getInstance(EcountContextRegistry.getInstance());
	}

	public InputStream getWebResource(URL url, I_ProgressMonitor progressMonitor) throws IOException {
		// For example, host "h", port 8080 and path "/d/trsd.txt" give "h$8080/d/trsd.txt". Port
		// 80 or an absent port (-1) adds nothing. The query string is ignored, so URLs differing
		// only in their query share one file.
		String fileName = url.getHost();

		int port = url.getPort();
		if (port > 0 && port != 80) fileName += "$" + port;

		fileName += url.getPath();

		File fileSpec = null;
		if (this.primaryCacheDir != null) {
			fileSpec = new File(this.primaryCacheDir, fileName);
			if (!fileSpec.exists()) {
				if (this.cacheDir == null) {
					throw new FileNotFoundException("Could not load " + url + "; file not in cache");
				}
				if (!this.cacheDir.exists()) this.cacheDir.mkdirs();
				fileSpec = new File(this.cacheDir, fileName);
			}
		} else {
			// With the single-directory constructor, cacheDir is the only location and must not be
			// null.
			if (!this.cacheDir.exists()) this.cacheDir.mkdirs();
			fileSpec = new File(this.cacheDir, fileName);
		}

		if (!fileSpec.exists()) {
			if (progressMonitor != null) {
				progressMonitor.addMessage(this.etr.tryLoadUrl.getText2(new Object[]{url.toString(), fileSpec.getAbsolutePath()}));
			}
			log.info(this.etr.fileNotFoundTryUrl.getText2(new Object[]{fileSpec.getAbsolutePath(), url.toString()}));
			URLConnection conn = url.openConnection();
			// A result of 0 means the server gave no time, and then the file keeps its write time.
			long lastModified = conn.getLastModified();
			InputStream is = conn.getInputStream();
			try {
				if (progressMonitor != null) {
					int length = conn.getContentLength();
					// Progress is reported only when the content length is known.
					if (length > 0) {
						is = new ProgressInputStream(is, progressMonitor, length);
					}
				}
				File parentDir = fileSpec.getParentFile();
				if (!parentDir.exists()) parentDir.mkdirs();
				OutputStream os = new FileOutputStream(fileSpec);
				try {
					byte[] buffer = new byte[4096];
					int readLen;
					while ((readLen = is.read(buffer)) > 0) {
						os.write(buffer, 0, readLen);
					}
				} finally {
					try {
						os.close();
					} catch (Throwable th) {}
				}
				if (lastModified > 0) fileSpec.setLastModified(lastModified);
			} catch (IOException ioExcept) {
				// Removes a partial download so that a later call does not take it as a cached
				// hit.
				if (fileSpec.exists()) fileSpec.delete();
				throw ioExcept;
			} finally {
				try {
					is.close();
				} catch (Throwable e) {}
			}
		} else {
			if (progressMonitor != null) {
				progressMonitor.addMessage(this.etr.loadingEdiDescription.getText(fileSpec.getAbsolutePath()));
			}
			log.info("using cached file " + fileSpec.getAbsolutePath());
		}

		// A new stream on the cached file is returned for both hit and fresh download; the caller
		// must close it.
		return new FileInputStream(fileSpec);
	}

}
