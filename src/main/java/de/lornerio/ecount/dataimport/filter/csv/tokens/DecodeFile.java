/*
 * A decode whose pairs are loaded during a GLOBAL compile rather than written into the expression.
 * The sources are a CSV file (chosen by a positive key column), a text file of
 * name/separator/value lines, or, with no path, every property of the context. On each GLOBAL
 * compile, existing pairs are cleared and reloaded as string literal pairs. An optional prefix
 * filters the entries and is stripped from the keys, and Decode.compile then resolves the pairs
 * into its lookup. getDecl rebuilds either named or positional call syntax, leaving out values
 * that match the defaults.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.config.EcountContextRegistry;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.util.StringTools;
import de.siegmar.fastcsv.reader.CsvParser;
import de.siegmar.fastcsv.reader.CsvReader;
import de.siegmar.fastcsv.reader.CsvRow;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Zuordnung eines Quelltextes via decode() von einem Konfigurationsintern oder einer externen Datei gelesen wird.
 *
 *
 */
public class DecodeFile extends Decode {
	protected final String path;
	protected final String prefix;
	private final char separator;
	private final int keyCol;
	private final int valCol;
	private final boolean isCsv;
	private final boolean named;
	private static Charset configCharset;

	static {
		// The charset name comes from the IniFileEncoding system property, defaulting to Cp1252;
		// an unknown or malformed name falls back to ISO-8859-1.
		final String charsetName = System.getProperty("IniFileEncoding", "Cp1252");
		try {
			configCharset = Charset.forName(charsetName);
		} catch (UnsupportedCharsetException e) {
			configCharset = StandardCharsets.ISO_8859_1;
		} catch (IllegalCharsetNameException e) {
			configCharset = StandardCharsets.ISO_8859_1;
		}
	}

	public DecodeFile(boolean named, Expression source, Expression defaultValue, String path, String prefix, char separator, int keyCol, int valCol) {
		super(source, defaultValue);
		this.named = named;
		this.path = path;
		this.prefix = prefix;
		this.separator = separator;
		// Columns are given 1-based and stored 0-based: keyCol 1 and valCol 2 become 0 and 1. A
		// non-positive keyCol selects the plain line format and stores -1 for both columns.
		if (keyCol > 0) {
			this.isCsv = true;
			this.keyCol = keyCol - 1;
			this.valCol = valCol - 1;
		} else {
			this.isCsv = false;
			this.keyCol = -1;
			this.valCol = -1;
		}
	}

	@Override
	public String getDecl() {
		// The insertion order fixes the positional argument order: source, path, default, prefix,
		// separator, key_col, val_col. A null entry means the argument is omitted.
		Map<String, String> sParams = new LinkedHashMap<String,String>();
		sParams.put("source", this.source.getDecl());
		sParams.put("path", path != null ? StringLiteral.encodeString(path) : null);
		sParams.put("default", this.defaultValue != null ? defaultValue.getDecl() : null);
		sParams.put("prefix", this.prefix != null ? StringLiteral.encodeString(prefix) : null);
		if (this.isCsv) {
			String sSep = null;
			// The ';' separator and the 0-based columns 0 and 1 (written as 1 and 2) are the
			// defaults and stay unwritten; a quote separator is escaped inside the quotes.
			if (this.separator != ';') {
				if (this.separator == '\'') {
					sSep = "'\\''";
				} else {
					sSep = '\'' +String.valueOf(this.separator)+'\'';
				}
			}
			sParams.put("separator", sSep);
			sParams.put("key_col", this.keyCol != 0 ? String.valueOf(this.keyCol+1) : null);
			sParams.put("val_col", this.valCol != 1 ? String.valueOf(this.valCol+1) : null);
		}
		final StringBuilder sb = new StringBuilder(isCsv ? "decodeCsvFile(" : "decodeFile(");
		if (this.named) {
			boolean first = true;
			for (Map.Entry<String,String> e: sParams.entrySet()) {
				String val = e.getValue();
				if (val != null) {
					if (first) {
						first = false;
					} else {
						sb.append(", ");
					}
					sb.append(e.getKey()).append('=').append(val);
				}
			}
		} else {
			// commas counts the positions passed since the last written value, so an omitted
			// middle argument still leaves its slot. Example: source S, no path, default D gives
			// "S, , D"; trailing omitted arguments emit nothing.
			int commas = -1;
			for (final Map.Entry<String,String> e: sParams.entrySet()) {
				final String val = e.getValue();
				commas++;
				if (val != null) {
					while (commas > 0) {
						sb.append(", ");
						commas--;
					}
					sb.append(val);
				}
			}
		}
		sb.append(")");
		return sb.toString();
	}

	@Override
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
		// Loading happens only on GLOBAL compiles; every level still reaches super.compile below.
		if (level.level == CONSTANT_LEVEL.GLOBAL.level) {
			super.clear();
			if (this.path != null) {
				File f = null;
				// When the configuration was read through an include directive, the path is first
				// resolved against the include file's directory. That candidate is kept only if it
				// exists and is a regular file.
				final String includeFileParam = ctx.getProperties().getProperty("INCLUDE_FILE");
				if (StringTools.isNotNull(includeFileParam)) {
					// Von einer per $include-Direktive verarbeiteten Konfigurationsdatei aus!
					final File includeFile = new File(includeFileParam);
					final File dir = includeFile.getParentFile();
					f = new File(dir, path);
					// Nur, wenn existent und eine Datei, rechnen...
					if (!f.exists() || !f.isFile()) {
						f = null;
					}
				}
				if (f == null) {
					// Keine INCLUDE-Datei, oder nicht im selben Verzeichnis gefunden

					// Kann die Datei absolut angesprochen werden - egal unter welcher OS-Familie?
					f = new File(this.path);
					// Otherwise an absolute path is used as is, and a relative one is resolved
					// under the config directory's import subdirectory, without an existence
					// check.
					if (!f.isAbsolute()) {
						// Relative Datei-Angabe. Default-Verzeichnis dabei ist import.
						f = new File(new File(EcountContextRegistry.getInstance().getConfigDir(), "import"), this.path);
					}
				}
				if (isCsv) {
					final CsvReader csvReader = new CsvReader();
					csvReader.setFieldSeparator(this.separator);
					CsvParser csv = csvReader.parse(f, configCharset);
					try {
						CsvRow row = csv.nextRow();
						while (row != null) {
							int count = row.getFieldCount();
							// Rows too short for either column are skipped: with keyCol 0 and
							// valCol 3, a row of 3 fields adds nothing.
							if (count > this.keyCol && count > this.valCol) {
								String key = row.getField(this.keyCol);
								if (this.prefix != null) {
									if (key.startsWith(this.prefix)) {
										key = key.substring(this.prefix.length());
									} else {
										// The row must be advanced before continue, since the
										// advance at the loop end is skipped; without it the loop
										// would not terminate.
										row = csv.nextRow();
										continue;
									}
								}
								addDecode(key, row.getField(this.valCol));
							}
							row = csv.nextRow();
						}
					} finally {
						// The parser is closed even when reading or addDecode throws.
						csv.close();
					}
				} else {
					// Files.readAllLines loads the whole file and throws an IOException if it
					// cannot be read.
					final List<String> configLines = Files.readAllLines(f.toPath(), configCharset);
					final ListIterator<String> li = configLines.listIterator();
					int sepIdx;
					while (li.hasNext()) {
						final String line = li.next();
						sepIdx = line.indexOf(this.separator);
						// A line with no separator, or with the separator first, is skipped. Only
						// the first separator splits the line: with ';', "A;B;C" maps "A" to
						// "B;C", both parts trimmed.
						if (sepIdx > 0) {
							String name = line.substring(0, sepIdx).trim();
							if (this.prefix != null) {
								if (name.startsWith(this.prefix)) {
									name = name.substring(this.prefix.length());
								} else {
									continue;
								}
							}
							addDecode(name, line.substring(sepIdx+1).trim());
						}
					}
				}
			} else {
				// Each context property becomes a literal pair; the order of the pairs follows the
				// properties' name enumeration.
				final TreeProperties allProperties = ctx.getProperties();
				Enumeration<String> en = allProperties.propertyNames();
				while (en.hasMoreElements()) {
					final String name = en.nextElement();
					String pName = name;
					if (this.prefix != null) {
						if (name.startsWith(this.prefix)) {
							pName = name.substring(this.prefix.length());
						} else {
							continue;
						}
					}
					addDecode(new StringLiteral(pName), new StringLiteral(allProperties.getProperty(name)));
				}
			}
		}
		super.compile(ctx, level);
	}

	@Override
	public boolean equals(Expression other) {
		// Only an exact DecodeFile matches. Configuration, source and default are compared, but
		// the loaded pairs are not.
		if (other.getClass() != DecodeFile.class) return false;
		DecodeFile otherDecode = (DecodeFile)other;
		return     this.isCsv == otherDecode.isCsv
				&& this.separator == otherDecode.separator
				&& this.keyCol == otherDecode.keyCol
				&& this.valCol == otherDecode.valCol
				&& StringTools.eq(this.path, otherDecode.path)
				&& StringTools.eq(this.prefix, otherDecode.prefix)
				&& ExpressionTool.compareExpressions(otherDecode.source, this.source)
				&& ExpressionTool.compareExpressions(otherDecode.defaultValue, this.defaultValue);
	}

	@Override
	public String toString() {
		return getDecl();
	}

	@Override
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		Expression newSource = this.source.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null) return null;
		if (newSource == this.source) return this;
		// Spaltenangaben wieder 1-basiert übergeben, da der Konstruktor sie umrechnet
		return new DecodeFile(this.named, newSource, this.defaultValue, this.path, this.prefix, this.separator, this.keyCol + 1, this.valCol + 1);
	}

	/**
	 * Wraps both strings as StringLiteral so that they pass through the inherited pair handling.
	 */
	private void addDecode(String key, String value) {
		super.addDecode(new StringLiteral(key), new StringLiteral(value));
	}
}
