/*
 * Loads encrypted license files, keeps a map from license name to expiration date, and answers
 * license checks from it, asking a database function when a name is missing or expired. Each
 * constructor first reads license_names.csv into licenseInfos, which maps a license name to its
 * database name and description. The file constructors then pass the file to _addLicense, which
 * checks the headers, decrypts the hex data block and merges name=dd.MM.yyyy lines into licenses.
 * addLicense(File) can also fetch a newer copy from a Url line. checkLicense goes through
 * getLicenseState and getDbLicenseState, which prepares one database call and reuses it.
 */
package de.lornerio.ecount.config;

import de.lornerio.ecount.LicenseException;
import de.lornerio.ecount.LicenseExpiredException;
import de.lornerio.ecount.NoLicenseException;
import de.lornerio.ecount.database.CallableStatement;
import de.lornerio.util.FixedStringTokenizer;
import de.lornerio.util.HexUtil;
import de.lornerio.util.ThrowableDiagnostics;
import de.lornerio.util.VersionNr;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseManagerImpl extends LicenseManager {
	/**
	 * _addLicense matches these prefixes. The first line must equal header0, ignoring case. The
	 * second line starts with header1 and a version. Version 1.1 then has headerCustomer and a
	 * name. The encrypted block opens with dataHeader and ends at the first ')'.
	 */
	private static final String header0 = "lornerio*license*file";
	private static final String header1 = "Version ";
	private static final String dataHeader = "data(";
	private static final String headerCustomer = "Customer ";
	
	private final Logger logger = LoggerFactory.getLogger(LicenseManager.class);

	private final VersionNr ver1_0 = new VersionNr("1.0");
	private final VersionNr ver1_1 = new VersionNr("1.1");

	/**
	 * Epoch-millisecond cutoff after which version 1.0 files are rejected outright.
	 */
	private final static long ver1_0_expiration = 1188511200000L;

	/**
	 * Maps a license name to its expiration date. It is a TreeMap, so printLicenses and
	 * getLicenses list names in sorted order.
	 */
	private final Map<String, Date> licenses = new TreeMap<>();
	/**
	 * A value parses to midnight at the start of that day in the default time zone.
	 * getLicenseState therefore treats the license as expired from that midnight on, not after the
	 * day ends.
	 */
	private static final DateFormat df = new SimpleDateFormat("dd.MM.yyyy");
	/**
	 * decryptString uses the UTF-8 bytes of these texts directly as the Blowfish key, one text for
	 * each file version.
	 */
	private final String ver10pwd = "LICENSE_KEY_V10";
	private final String ver11pwd = "LICENSE_KEY_V11";
	/**
	 * decryptString joins these parts into the transformation "Blowfish/ECB/PKCS5Padding".
	 */
	private String cipherAlgorithm = "Blowfish";
	private String cipherMode = "ECB";
	private String cipherPadding = "PKCS5Padding";
	/**
	 * Set from the plain Customer line of each version 1.1 file, so the last such file loaded
	 * wins. It stays null if only version 1.0 files were read.
	 */
	private String customerName = null;
	
	private final EcountContext ctx;
	private final TextResources tr;

	/**
	 * Filled by the constructor from license_names.csv. Read by getLicenses, getDbLicenseState and
	 * getLicenseName.
	 */
	private final Map<String, LicenseInfo> licenseInfos = new TreeMap<>();

	/**
	 * One row of license_names.csv: the name sent to the database lookup, and the description text
	 * shown by getLicenses.
	 */
	private class LicenseInfo {
		final String ecountName;
		final TextResource description;

		LicenseInfo(String ecountName, TextResource description) {
			this.ecountName = ecountName;
			this.description = description;
		}
	}

	/**
	 * Any failure while opening or parsing, including an invalid file, is only reported to the
	 * protocol, so the object is still built, possibly with no licenses. Only errors from reading
	 * license_names.csv escape as IOException. This path never downloads from a Url line.
	 */
	public LicenseManagerImpl(URL licenseFile, EcountContext ctx) throws IOException {
		this(ctx);
		try {
			InputStream in = licenseFile.openStream();
			if (in != null) {
				try {
					addLicense(in);
				} finally {
					in.close();
				}
			}
		} catch (Throwable t) {
			ctx.getProtocol().printError("Error loading license from " + licenseFile + ": " + t);
		}
	}
	
	/**
	 * A missing file leaves no file licenses, so every check goes to the database. A file that is
	 * present but invalid makes the constructor throw.
	 */
	public LicenseManagerImpl(File licenseFile, EcountContext ctx) throws IOException {
		this(ctx);
		if (licenseFile.exists()) {
			addLicense(licenseFile);
		}
	}

	
	public LicenseManagerImpl(EcountContext ctx) throws IOException {
		this.ctx = ctx;
		this.tr = ctx.getTextResources();

		// Rows are name;ecountName;resourceId;description in ISO-8859-1. Rows with fewer than four
		// fields are skipped. A non-numeric resourceId throws NumberFormatException out of the
		// constructor.
		BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("license_names.csv"), "ISO8859-1"));
		String line;
		while ((line=br.readLine()) != null) {
			String tokens[] = new FixedStringTokenizer(line, ";").toStringArray();
			if (tokens.length > 3) {
				addLicenseEntry(tokens[0], tokens[1], Integer.parseInt(tokens[2]), tokens[3]);
			}
		}
	}

	/**
	 * A repeated name is logged. It keeps the earlier entry only when the new ecountName is null;
	 * otherwise the later row replaces it. The description is built by tr.getTextResource with the
	 * key License.<name>, the resource id and descr.
	 */
	private void addLicenseEntry(String name, String ecountName, int resourceId, String descr) {
		if (licenseInfos.containsKey(name)) {
			logger.error("Duplicate License name " + name);
			if (ecountName == null) {
				return;
			}
		}
		licenseInfos.put(name, new LicenseInfo(ecountName, tr.getTextResource(1, resourceId, "License." + name, descr)));
	}

	private File licenseFile = null;

	/**
	 * Parses the local file first. When the file names an http or https Url, it then downloads
	 * that copy in a background thread. If the remote size or last-modified time differs from the
	 * local file, the download replaces the file on disk through a .tmp copy and a .bak backup,
	 * and the same bytes are parsed again. Download errors are ignored.
	 */
	@Override
	public void addLicense(File pLicenseFile) throws IOException {
		// The download thread reads this field, compares the remote copy against it and replaces
		// it.
		licenseFile = pLicenseFile;
		FileInputStream fis = new FileInputStream(licenseFile);
		URL licenseURL = null;
		try {
			licenseURL = _addLicense(fis);
		} finally {
			fis.close();
		}

		if (licenseURL != null) {
			try {
				URL url = licenseURL;
				// startsWith("http") admits both http and https; other protocols are skipped
				// silently.
				if (url.getProtocol().toLowerCase().startsWith("http")) {
					final ByteArrayOutputStream bos = new ByteArrayOutputStream();
					Thread tHttp = new Thread() {
						@Override
						public void run() {
							try {
								HttpURLConnection c = (HttpURLConnection) url.openConnection();
								c.addRequestProperty("Cache-Control", "no-cache");
								long lastModified = c.getLastModified();
								long size=c.getContentLength();
								InputStream in = c.getInputStream();
								try {
									// When the remote copy is unchanged, nothing is written and
									// bos stays empty, so no second parse happens.
									if (licenseFile.lastModified() != lastModified || licenseFile.length() != size) {
										File tmpFile = new File(licenseFile.getParentFile(), licenseFile.getName()+".tmp");
										OutputStream out = new FileOutputStream(tmpFile);
										try {
											byte[] buffer = new byte[65536];
											int len;
											while ((len = in.read(buffer)) > 0) {
												out.write(buffer, 0, len);
												bos.write(buffer, 0, len);
											}
										} finally {
											out.close();
										}
										// Copying the server timestamp onto the file is what lets
										// the size and time check see it as unchanged on the next
										// run.
										tmpFile.setLastModified(lastModified);
										File bakFile = new File(licenseFile.getParentFile(), licenseFile.getName()+".bak");
										// The old file is renamed to .bak, then .tmp is renamed to
										// the license file. If that rename fails, the .tmp is
										// deleted and the backup is renamed back.
										if (licenseFile.exists()) {
											if (bakFile.exists()) {
												bakFile.delete();
											}
											licenseFile.renameTo(bakFile);
										}
										if (!tmpFile.renameTo(licenseFile)) {
											tmpFile.delete();
											bakFile.renameTo(licenseFile);
										} else {
											ctx.getProtocol().printDebug("Updated license file from "+url, 5);
											bakFile.delete();
										}
									}
								} finally {
									in.close();
								}
							} catch (Throwable e) {
								// Ignore
							}
						}
					};
					tHttp.start();
					// Waits at most two seconds. If the thread is still running, its bytes are not
					// parsed now, though it may still replace the file on disk. bos is read only
					// once the thread has ended.
					tHttp.join(2000);
					if (!tHttp.isAlive() && bos.size() > 0) {
						// Merges the downloaded copy into licenses the same way as any other file,
						// on top of what the local file added.
						_addLicense(new ByteArrayInputStream(bos.toByteArray()));
					}
				}
			} catch (Throwable e) {
				// Ignore
			}
		}
	}

	/**
	 * Parses a license stream without the download step; _addLicense closes the stream.
	 */
	public void addLicense(InputStream fis) throws IOException {
		_addLicense(fis);
	}

	/**
	 * Returns the Url from a version 1.1 file, or null. Reads UTF-8 and throws IOException for an
	 * empty file, wrong headers, an unknown version, a missing ')' or failed decryption. The
	 * finally block closes the stream, so a caller's own close is a second close.
	 */
	protected URL _addLicense(InputStream fis) throws IOException {
		String line;
		String licenseURL = null;
		
		try {
			BufferedReader bReader = new BufferedReader(new InputStreamReader(fis, "UTF8"));
			line = bReader.readLine();
			if (line == null) throw new IOException("Empty license file");
			if (!line.equalsIgnoreCase(header0)) throw new IOException("Invalid license file");
			line = bReader.readLine();
			if (line == null) throw new IOException("broken license file");
			if (!line.startsWith(header1)) throw new IOException("Invalid license file");
			VersionNr licenseVersion = new VersionNr(line.substring(header1.length()));

			// Version 1.0 has the data block only, decrypted with ver10pwd. When a name repeats
			// across files, the later expiration date is kept.
			if (licenseVersion.equals(ver1_0)) {
				if (System.currentTimeMillis() > ver1_0_expiration) {
					throw new IOException("Reading of version 1.0 license files is not supported anymore.");
				}

				line = bReader.readLine();
				if (!line.startsWith(dataHeader)) {
					throw new IOException("Invalid license file, data expected but "+line+" found");
				}
				// Text after "data(" on the same line starts the hex. Following lines are trimmed
				// and appended until one contains ')', of which only the part before it is kept.
				// For example, "data(AB", " CD" and "EF)" give "ABCDEF".
				StringBuffer sb = new StringBuffer(line.substring(dataHeader.length()).trim());
				boolean endFound = false;
				while (!endFound && (line = bReader.readLine()) != null) {
					int endIdx = line.indexOf(")");
					if (endIdx >= 0) {
						sb.append(line.substring(0, endIdx).trim());
						endFound = true;
					} else {
						sb.append(line.trim());
					}
				}
				if (!endFound) {
					throw new IOException("Invalid license file, unexpected end of file");
				}

				String licenseText = null;

				try {
					licenseText = decryptString(sb.toString(), ver10pwd);
				} catch (GeneralSecurityException e) {
					throw new IOException("Possibly corrupted license file: " + e.toString());
				}

				BufferedReader licenseReader = new BufferedReader(new StringReader(licenseText));
				while ((line = licenseReader.readLine()) != null) {
					// Each decrypted line is key=value. Lines without '=', or starting with it,
					// are skipped. A bad date logs an error and skips only that key.
					int eqIdx = line.indexOf('=');
					if (eqIdx > 0) {
						String key = line.substring(0, eqIdx).trim();
						String value = line.substring(eqIdx+1).trim();
						try {
							Date date = df.parse(value);
							Date prevDate = licenses.get(key);
							// If an earlier file gave a later date for this name, that date stays;
							// only a later date replaces it.
							if (prevDate == null || prevDate.before(date)) {
								licenses.put(key, date);
							}
						} catch (ParseException e) {
							logger.error("Error parsing license " + key + ": " + e.toString());
						}
					}
				}
			} else if (licenseVersion.equals(ver1_1)) {
				// Version 1.1 has a plain Customer line, then the data block, then optional
				// trailing lines whose "Url " entry sets the download address.
				line = bReader.readLine();
				if (!line.startsWith(headerCustomer)) {
					throw new IOException("Invalid license file, customer name expected but "+line+" found");
				}
				customerName = line.substring(headerCustomer.length());

				line = bReader.readLine();
				if (!line.startsWith(dataHeader)) {
					throw new IOException("Invalid license file, data expected but "+line+" found");
				}
				StringBuffer sb = new StringBuffer(line.substring(dataHeader.length()).trim());
				boolean endFound = false;
				while (!endFound && (line = bReader.readLine()) != null) {
					int endIdx = line.indexOf(")");
					if (endIdx >= 0) {
						sb.append(line.substring(0, endIdx).trim());
						endFound = true;
					} else {
						sb.append(line.trim());
					}
				}
				// Lines after the block are scanned before the end check, so a "Url " line
				// anywhere after ')' counts, and the last one wins.
				while ((line = bReader.readLine()) != null) {
					if (line.startsWith("Url ")) {
						licenseURL = line.substring(4).trim();
					}
				}
				
				if (!endFound) {
					throw new IOException("Invalid license file, unexpected end of file");
				}

				String licenseText = null;

				try {
					licenseText = decryptString(sb.toString(), ver11pwd);
				} catch (GeneralSecurityException e) {
					throw new IOException("Possibly corrupted license file: " + e.toString());
				}

				BufferedReader licenseReader = new BufferedReader(new StringReader(licenseText));
				// The first decrypted line must carry a customer name equal to the plain Customer
				// line. The name is read from two characters past the header. A mismatch rejects
				// the file before any of its licenses are stored.
				line = licenseReader.readLine();
				if (line == null) {
					throw new IOException("No data in license");
				}
				if (!line.startsWith(headerCustomer)) {
					throw new IOException("Corrupt license file");
				}
				String custname = line.substring(headerCustomer.length()+2);
				if (!custname.equals(customerName)) {
					throw new IOException("Corrupt license file from "+custname);
				}

				while ((line = licenseReader.readLine()) != null) {
					int eqIdx = line.indexOf('=');
					if (eqIdx > 0) {
						String key = line.substring(0, eqIdx).trim();
						String value = line.substring(eqIdx+1).trim();
						try {
							// Unlike version 1.0, a repeated name takes this file's date even when
							// it is earlier.
							licenses.put(key, df.parse(value));
						} catch (ParseException e) {
							logger.error("Error parsing license " + key + ": " + e.toString());
						}
					}
				}
			} else {
				throw new IOException("Unsupported license version: "+licenseVersion.toString());
			}
			if (licenseURL == null) {
				return null;
			}
			// A malformed Url line makes new URL throw MalformedURLException, which is an
			// IOException.
			return new URL(licenseURL);
		} finally {
			fis.close();
		}

	}

	@Override
	public void printLicenses(PrintStream out) {
		Iterator<Map.Entry<String, Date>> it = licenses.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Date> entry = it.next();
			String key = entry.getKey();
			Date value = entry.getValue();
			out.println(key + " = "+df.format(value));
		}
	}
	
	@Override
	public Iterator<LicenseEntry> getLicenses() {
		return new Iterator<LicenseEntry>() {
			private Iterator<Map.Entry<String, Date>> it = licenses.entrySet().iterator();
			
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}
			
			@Override
			public LicenseEntry next() {
				Map.Entry<String, Date> next = it.next();
				if (next == null) return null;
				String name = next.getKey();
				LicenseInfo lic = licenseInfos.get(name);
				return new LicenseEntry(name, lic != null ? lic.description.getText() : name, next.getValue());
			}
			
			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}
	

	/**
	 * Converts encoded with HexUtil.hexToByte, decrypts it with the UTF-8 bytes of password as
	 * key, and reads the result as UTF-8. A wrong key or damaged data raises
	 * GeneralSecurityException, which _addLicense turns into an IOException.
	 */
	private String decryptString(String encoded, String password) throws UnsupportedEncodingException, GeneralSecurityException {
		Cipher cipher=Cipher.getInstance(cipherAlgorithm+"/"+cipherMode+"/"+cipherPadding);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(password.getBytes("UTF8"), cipherAlgorithm));
		return new String(cipher.doFinal(HexUtil.hexToByte(encoded)), "UTF8");
	}


	@Override
	public LICENSE_STATE getLicenseState(String name) {
		Date d = licenses.get(name);
		if (d == null) {
			return getDbLicenseState(name, LICENSE_STATE.NO_LICENSE);
		}
		if (d.getTime() > System.currentTimeMillis()) {
			return LICENSE_STATE.VALID_LICENSE;
		}
		return getDbLicenseState(name, LICENSE_STATE.EXPIRED_LICENSE);
	}
	
	@Override
	public void setEcountLookup(boolean set) {
		useEcountDb = set;
	}

	/**
	 * Database names treated as valid when the database reports no license, or, matched through
	 * ecountName, an expired one.
	 */
	private final static Set<String> defaultEcountLicenses = new TreeSet<String>();
	static {
		defaultEcountLicenses.add("I_MSCONS");
	}

	private CallableStatement cModulLizenzStmt = null;
	private boolean useEcountDb = true;

	/**
	 * Consults the database only when lookup is enabled and a database user is configured.
	 * Otherwise, and after any SQL error, it returns defaultState. If preparing the call fails,
	 * lookup is switched off for the rest of this object's life.
	 */
	private LicenseManager.LICENSE_STATE getDbLicenseState(String name, LICENSE_STATE defaultState) {
		if (useEcountDb && ctx.getConfig().user.get() != null) {
			if (cModulLizenzStmt == null) {
				try {
					// Calls pkg_init.fnc_get_modul_lizenz in the configured system schema with one
					// name parameter and a VARCHAR result.
					String stmt = "{? = call " + ctx.getConfig().sys_scheme.get() + ".pkg_init.fnc_get_modul_lizenz(?)}";
					cModulLizenzStmt = ctx.getConnectXchConnection().prepareCall(stmt);
					cModulLizenzStmt.registerOutParameter(1, java.sql.Types.VARCHAR);
					if (logger.isDebugEnabled()) {
						logger.debug("SQL-License: "+stmt);
					}
				} catch (SQLException e) {
					useEcountDb = false;
					ThrowableDiagnostics td = new ThrowableDiagnostics(e);
					td.addTraceFilter("lornerio");
					ctx.getProtocol().printError("Could not check license: " + name + " in ecount: " + td.getShortStacktrace(5));
					return defaultState;
				}
			}

			try {
				LicenseInfo lic = licenseInfos.get(name);
				// A non-empty ecountName from the csv replaces the name sent to the database.
				String dbName = name;
				if (lic != null) {
					String x = lic.ecountName;
					if (x != null && !x.isEmpty()) {
						dbName = x;
					}
				}

				String result = null;
				// Names longer than 15 characters are not sent, so result stays null and falls
				// into the no-license branch below.
				if (dbName != null && dbName.length() <= 15) {
					cModulLizenzStmt.setString(2, dbName);
					cModulLizenzStmt.execute();
					result = cModulLizenzStmt.getString(1);
				}
				// Null, empty or a lone F in either case means no license, unless dbName is a
				// default; so I_MSCONS answered with F is still valid. A longer value starting
				// with F means expired, again unless ecountName is a default. Any other value
				// means valid.
				if (result == null || result.isEmpty() || result.equalsIgnoreCase("F")) {
					if (defaultEcountLicenses.contains(dbName)) {
						return LICENSE_STATE.VALID_LICENSE;
					} else {
						return LICENSE_STATE.NO_LICENSE;
					}
				}
				if (result.startsWith("F")) {
					if (lic != null && defaultEcountLicenses.contains(lic.ecountName)) {
						return LICENSE_STATE.VALID_LICENSE;
						
					}
					return LICENSE_STATE.EXPIRED_LICENSE;
				} else {
					return LICENSE_STATE.VALID_LICENSE;
				}
			} catch (SQLException e) {
				ThrowableDiagnostics td = new ThrowableDiagnostics(e);
				td.addTraceFilter("lornerio");
				ctx.getProtocol().printError("Could not check license: " + name + " in ecount: " + td.getShortStacktrace(5));
			}
		}
		return defaultState;
	}

	/**
	 * Builds the name used in exception messages. It appends " / " and the database name when
	 * lookup is enabled and the csv gives one.
	 */
	private String getLicenseName(String name) {
		if (useEcountDb) {
			LicenseInfo lic = licenseInfos.get(name);
			if (lic != null && lic.ecountName != null) {
				return name + " / " + lic.ecountName;
			}
		}
		return name;
	}

	@Override
	public void checkLicense(String name) throws LicenseException {
		switch (getLicenseState(name)) {
			case NO_LICENSE:
				throw new NoLicenseException(getLicenseName(name));
			case EXPIRED_LICENSE:
				throw new LicenseExpiredException(getLicenseName(name));
			case VALID_LICENSE:
			default:
		}
	}

	@Override
	public Date getLicenseExpiration(String name) {
		return licenses.get(name);
	}
	

	@Override
	public String getCustomerName() {
		return customerName;
	}
}
