package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.util.FixedStringTokenizer;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Zell-Parameter (-> Config-Properties) für die Daten-Übernahme.
 * <br>Daraus resultiert ein stringWert
 */
public class CellProperty extends Property {		
	/**
	 * Post-processes a found cell's text before it is returned.
	 */
	private interface CellDecoder {
		String decode(String source, int row, int col);
	}
	
	/**
	 * Parameters are the separators and a 1-based token index. For example, ".token(/,2)" on
	 * "a/b/c" yields "b". A ',' inside the parameters must be escaped with a backslash, because
	 * ',' splits them.
	 */
	private class TokenDecoder implements CellDecoder {
		final String separators;
		final int tokenIdx;
		
		TokenDecoder(String[] params) throws SetupException {
			if(params == null || params.length != 2)
				throw new SetupException("token decoder requires 2 parameters");

			this.separators = params[0];

			try {
				// Stored 0-based: "2" becomes 1, and "0" or less is rejected.
				tokenIdx = Integer.parseInt(params[1]) - 1;
			} catch(NumberFormatException e) {
				throw new SetupException("invalid parameter 2: " + e.getMessage());
			}
			if(tokenIdx < 0)
				throw new SetupException("parameter 2 must be > 1");
		}
		
		public String decode(String source, int row, int col) {
			if(source == null)
				return null;

			FixedStringTokenizer fTok = new FixedStringTokenizer(source, separators);
			// Earlier tokens are skipped. Too few tokens gives null.
			for(int i = 0; i <= tokenIdx && fTok.hasMoreElements(); i++) {
				if(i == tokenIdx)
					return fTok.nextToken();
				fTok.nextToken(); // discard token
			}
			return null;
		}
	}

	boolean isValid = false;

	/**
	 * An absolute value of -1 means relative, and the offset and mark flag then apply. A value of
	 * 0 comes from "{}" (no position).
	 */
	public int absoluteRow, absoluteCol;
	public int offsetRow, offsetCol;
	public boolean rowMark;
	public boolean columnMark;
	protected String defaultValue;

	private final static char escapeChar = '\\';
	/**
	 * ';' separates position+decoder, default and extra fields. ',' separates column from row and
	 * decoder parameters. A backslash escapes either.
	 */
	private final static char sepOut[] = new char[]{';'};	// Dekompositionssymbole für
	private final static char sepIn[] = new char[]{','};    // Parameterauswertung

	private String decodeMethod = null;
	private CellDecoder cellDecoder = null;
	
	/**
	 * 
	 * @param p_absoluteCol absolute Spalte, negativ falls relativ
	 * @param p_absoluteRow absolute Zeile, negativ falls relativ
	 * @param p_relativeCol Spaltenversatz bei relativer Spalte
	 * @param p_relativeRow Zeilenversatz bei relativer Zeile
	 * @param colMark falls relative Spaltenposition: ist sie relativ zur "Masterspalte"?
	 * @param rowMark falls relative Zeilenposition: ist sie relativ zur "Masterzeile"?
	 * @throws SetupException
	 */
	public void setValue(	int p_absoluteCol, int p_absoluteRow,
				int p_relativeCol, int p_relativeRow,
				boolean colMark, boolean rowMark) throws SetupException {

		// Builds the text form. For example, column 3 absolute with row mark-relative at -2 and
		// default "x" gives "{3,m-2};x".
		String[] additionalFormatValues = getAdditionalProperties();
		String s_additionProperties = null;
		if (additionalFormatValues != null) {
			for (int i = 0; i < additionalFormatValues.length; i++) {
				if (i == 0)
					s_additionProperties = FixedStringTokenizer.encodeToken(additionalFormatValues[i],escapeChar,sepOut);
				else
					s_additionProperties = s_additionProperties + sepOut[0] + FixedStringTokenizer.encodeToken(additionalFormatValues[i],escapeChar,sepOut);
			}
		}


		String coordinates = "{" +
				(p_absoluteCol >= 0 ? String.valueOf(p_absoluteCol) :
				  ((colMark ? "m" : "n") + (p_relativeCol > 0 ? "+"+p_relativeCol : p_relativeCol < 0 ? String.valueOf(p_relativeCol) : ""))
				) + "," +
				(p_absoluteRow >= 0 ? String.valueOf(p_absoluteRow) :
				  ((rowMark ? "m" : "n") + (p_relativeRow > 0 ? "+"+p_relativeRow : p_relativeRow < 0 ? String.valueOf(p_relativeRow) : ""))
				) + "}";
		// A pair with both absolute values 0 and zero offsets is written as the empty
		// position "{}".
		if ((p_absoluteCol == 0) && (p_absoluteRow == 0) && (p_relativeCol == 0) && (p_relativeRow == 0))
			coordinates = "{}";
		String decoder = this.decodeMethod != null ? FixedStringTokenizer.encodeToken(this.decodeMethod, escapeChar, sepOut) : "";
		String defValue = (this.defaultValue != null) ? (sepOut[0]+FixedStringTokenizer.encodeToken(this.defaultValue, escapeChar, sepOut)) : "";
		// With extra fields but no default, an empty default slot keeps positions, e.g.
		// "{1,2};;p1".
		String addProperties = (s_additionProperties != null) ? (this.defaultValue == null ? String.valueOf(sepOut[0]) + sepOut[0] + s_additionProperties : sepOut[0] + s_additionProperties) : "";

		setValue(coordinates + decoder + defValue + addProperties);
	}

	CellProperty(Collection<Property> properties, ParameterInfo parameterInfo) {
		super(properties, parameterInfo);
	}

	/**
	 * Subclass hook that receives the fields after the default; the base class ignores them.
	 */
	protected void _setValue(String [] additionalProperties) throws SetupException {

	}

	protected final void _setValue(String value) throws SetupException {
		super._setValue(value);
		try {
			// Null resets to an unset, invalid position.
			if (value == null) {
				this.isValid = false;
				this.defaultValue = null;
				this.absoluteCol = -1;
				this.offsetCol = 0;
				this.columnMark = false;
				this.absoluteRow= -1;
				this.offsetRow = 0;
				this.rowMark = false;
				this.decodeMethod = null;
				this.cellDecoder = null;
				return;
			}

			FixedStringTokenizer fTok = new FixedStringTokenizer(value, new String(sepOut), escapeChar, true);
			if (!fTok.hasMoreElements())
				return;
			String koord = fTok.nextToken().trim();
			int idx = koord.indexOf(sepIn[0]);
			int idx2 = koord.indexOf('}');
			// The coordinate must start with '{' and contain '}'.
			if((!koord.startsWith("{")) || (idx2 < 0)) {
				String msg = MessageFormat.format(Resources.INVALID_COORDINATE,koord, String.valueOf(sepIn[0]));
				throw new Exception(msg);
			}

			// A ',' before '}' means a column,row pair. Otherwise the braces must be empty, which
			// means absolute 0,0.
			if((idx >= 0) && (idx < idx2)) {
				String sColumn = koord.substring(1, idx).trim();
				try {
					// A plain number is absolute; "0" is accepted but leaves the property invalid
					// unless a default is given.
					if ((!sColumn.startsWith("n")) && (!sColumn.startsWith("m"))) {
						this.offsetCol = 0;
						this.absoluteCol = Integer.parseInt(sColumn);
					}
					else {
						this.columnMark = sColumn.startsWith("m");
						this.absoluteCol = -1;

						// "n" or "m" alone means offset 0. "n+5" gives 5 and "n-5" gives -5.
						if(sColumn.length() < 3)
							this.offsetCol = 0;		// n, m
						else if(sColumn.charAt(1) == '+')
							this.offsetCol = Integer.parseInt(sColumn.substring(2));  // n+5
						else if(sColumn.charAt(1) == '-')
							this.offsetCol = 0 - Integer.parseInt(sColumn.substring(2)); // n-5
						else {
							String msg = MessageFormat.format(Resources.ERROR_IN_RELATIVE_COLUMN, sColumn);
							throw new Exception(msg);
						}
					}
				}
				catch (NumberFormatException e) {
					throw new Exception(MessageFormat.format(Resources.ERROR_FORMAT_COLUMN, sColumn));
				}

				String sRow = koord.substring(idx+1, idx2).trim();
				try {
					if ((!sRow.startsWith("n")) && (!sRow.startsWith("m"))) {
						this.offsetRow = 0;
						this.absoluteRow = Integer.parseInt(sRow);
					}
					else {
						this.rowMark = sRow.startsWith("m");
						this.absoluteRow = -1;

						if(sRow.length() < 3)
							this.offsetRow = 0;		// n, m
						else if(sRow.charAt(1) == '+')
							this.offsetRow = Integer.parseInt(sRow.substring(2));	// n+5
						else if(sRow.charAt(1) == '-')
							this.offsetRow = 0 - Integer.parseInt(sRow.substring(2)); // n-5
						else {
							String msg = MessageFormat.format(Resources.ERROR_IN_RELATIVE_ROW, sRow);
							throw new Exception(msg);
						}
					}
				}
				catch(NumberFormatException e) {
					throw new Exception(MessageFormat.format(Resources.ERROR_FORMAT_ROW, sRow));
				}
			}
			else if(koord.substring(1, idx2).trim().length() > 0) {
				String msg = MessageFormat.format(Resources.INVALID_COORDINATE, koord, String.valueOf(sepIn[0]));
				throw new Exception(msg);
			}
			else {
				this.absoluteCol = this.absoluteRow = 0;
				this.offsetCol = this.offsetRow = 0;
				this.columnMark = this.rowMark = false;
			}



			// Text after '}' is the decoder, e.g. ".token(/,2)". The leading '.' is optional.
			this.decodeMethod = koord.substring(idx2+1).trim();
			this.cellDecoder = null;
			if(decodeMethod.length() > 0) {
				idx = decodeMethod.indexOf('(');
				if(idx < 0)
					throw new Exception("error at decode function: no parameter found");
				// The closing parenthesis is searched only after '('. Text after it is not read.
				idx2 = decodeMethod.indexOf(')', idx+1);
				if(idx2 < 0)
					throw new Exception("error at decode function: no closing parenthesis");

				String decoderName;
				if(decodeMethod.startsWith("."))
					decoderName = decodeMethod.substring(1, idx);
				else 
					decoderName = decodeMethod.substring(0, idx);
				
				List<String> vParameters = new ArrayList<String>();
				String sParameters = decodeMethod.substring(idx+1, idx2).trim();
				if(sParameters.length() > 0) {
					FixedStringTokenizer paramTok = new FixedStringTokenizer(sParameters, new String(sepIn), escapeChar, true);
					while(paramTok.hasMoreElements()) {
						vParameters.add(paramTok.nextToken().trim());
					}
				}
				
				String[] parameters = new String[vParameters.size()];
				for(int i = 0; i < parameters.length; i++)
					parameters[i] = vParameters.get(i);

				// Only "token" is recognized, case-insensitively.
				if(decoderName.compareToIgnoreCase("token") == 0)
					this.cellDecoder = new TokenDecoder(parameters);
				else
					throw new SetupException("Invalid decoder function '"+decoderName+"'");
			}

			// Property-Reserve-String für jedes zukünftige Property berücksichtigen...
			List<String> v_AdditionalProperties = new ArrayList<String>();


			if (fTok.hasMoreElements()) {
				String tmp_defaultValue = fTok.nextToken().trim();
				// A blank default counts as none.
				this.defaultValue = (tmp_defaultValue.length() > 0) ? tmp_defaultValue : null;
				while (fTok.hasMoreElements())
					v_AdditionalProperties.add(fTok.nextToken());
			}
			else
				this.defaultValue = null;


			// Valid when both axes are set (absolute 1 or more, or relative -1), or when the
			// position is "{}" with a default. A mixed case such as {0,5} is invalid.
			this.isValid = (this.absoluteCol != 0 && this.absoluteRow != 0) ||
							(this.absoluteCol == 0 && this.absoluteRow == 0 && this.defaultValue != null);

			// Property-Reserve-String übergeben
			String[] s_AdditionalProperties = new String[v_AdditionalProperties.size()];
			for ( int i = 0 ; i < s_AdditionalProperties.length; i++)
				s_AdditionalProperties[i] = v_AdditionalProperties.get(i);

			_setValue(s_AdditionalProperties);

		}
		catch (Exception e) {
			// RuntimeExceptions pass through unchanged. Others are rethrown with the parameter
			// name and message, without the cause attached.
			if((e instanceof RuntimeException))
				throw (RuntimeException)e;
			throw new SetupException("error at parameter " + parameterInfo.name + " '" + value + "': " + e.getMessage());
		}
	}
	
	/**
	 * Ermittelt den Feldwert der (relativen) Stelle bezogen auf die aktuelle Zeile und Spalte
	 * @param currentRow
	 * @param currentColumn
	 * @return Value falls nicht gefunden = defaultValue!
	 * @throws IOException
	 * @throws DataReadException
	 */
	public String getFieldValueRelativeTo(int currentRow, int currentColumn, CSVConvertContext ctx) throws IOException, DataReadException, ConvertException {
		return getFieldValueRelativeTo(currentRow, currentColumn, true, ctx);
	}

	/**
	 * bestimmt relative Spalte (bezogen auf Position mark)
	 * @param currentColumn
	 * @param markedColumn
	 * @return int
	 */
	public int getRelativeColumn(int currentColumn, int markedColumn) {
		return (absoluteCol >= 0) ?
					absoluteCol :
					 ((columnMark ? markedColumn
					 				  : currentColumn)
				     + offsetCol);
	}

	/**
	 * bestimmt relative Zeile (bezogen auf Position mark)
	 * @param currentRow
	 * @param markedRow
	 * @return int
	 */
	public int getRelativeRow(int currentRow, int markedRow) {
		return (absoluteRow >= 0) ?
					absoluteRow :
					 ((rowMark ? markedRow
					 				  : currentRow)
				     + offsetRow);
	}


	/**
	 * Ermittelt den Feldwert der (relativen) Stelle bezogen auf die aktuelle Zeile und Spalte
	 * @param currentRow
	 * @param currentColumn
	 * @param useDefault falls true: defaultValue statt null liefern
	 * @return Value falls nicht gefunden = defaultValue!
	 * @throws IOException
	 * @throws DataReadException
	 */
	public String getFieldValueRelativeTo(int currentRow, int currentColumn, boolean useDefault, CSVConvertContext ctx) throws IOException, DataReadException {
		if (!this.isValid) {
			return (useDefault ? this.defaultValue : null);
		}
		DataReader dataReader = ctx.dataReader;
		int row = getRelativeRow(currentRow, dataReader.getMarkX());
		int col = getRelativeColumn(currentColumn, dataReader.getMarkY());

		// Positions below 1 are never read; a missing cell falls back to the default if useDefault
		// is set.
		String ret = (row >= 1 && col >= 1) ? dataReader.getDataAt(row, col) : null;
		if(ret == null) {
			return (useDefault ? this.defaultValue : null);
		}

		// The decoder applies only to a found value, never to the default.
		if(this.cellDecoder != null)
			return this.cellDecoder.decode(ret, row, col);

		return ret;
	}

	/**
	 * Ermittelt ob es eine gultige Position gibt
	 * @param currentRow 1-basiert
	 * @param currentColumn 1-basiert
	 * @return boolean
	 */
	public boolean testValid(int currentRow, int currentColumn) {
		if (!this.isValid) {
			return false;
		}
		// Mark flags are not consulted here; offsets apply to the current position, and 0 counts
		// as valid.
		int row = (this.absoluteRow >= 0 ) ? this.absoluteRow : currentRow + this.offsetRow;
		int column = (this.absoluteCol >= 0 ) ? this.absoluteCol : currentColumn + this.offsetCol;

		return row >= 0 && column >= 0;
	}
	
	/**
	 * prüft, ob die Position dieses Instanz-Objekts 
	 * mit der eines anderen Instanz-Objekts übereinstimmt;
	 * @param other
	 * @return boolean
	 */
	public boolean samePositionAs(CellProperty other) {
		// An invalid property never matches, not even itself.
		if (!(this.isValid && other.isValid)) return false;
		
		if (this.absoluteCol != other.absoluteCol) return false;
		if (this.absoluteRow != other.absoluteRow) return false;
		
		// Offsets are compared only for relative axes; mark flags are not compared.
		if (this.absoluteCol < 1 && this.offsetCol != other.offsetCol) return false;
		if (this.absoluteRow < 1 && this.offsetRow != other.offsetRow) return false;
		
		return true;
	}
	
	/**
	 * Hole Reserve-Parameter (z.B. für Zellwert-Parameter)
	 * <br>Der Rückgabewert wird intern in _setValue(String []) übergeben
	 * @return String []
	 */
	protected String [] getAdditionalProperties() {
		// The base class has none, so setValue(int…) writes no extra fields.
		return null;
	}

	/**
	 * Sind Spalten- und Zeilenangabe beide relativ?
	 * 
	 * @return boolean
	 */
	public boolean isRelative() {
		return (absoluteCol < 0 && absoluteRow < 0);
	}

	/**
	 * Ist die Spaltenangabe relativ?
	 * 
	 * @return boolean
	 */
	public boolean isColumnRelative() {
		return (absoluteCol < 0);
	}

	/**
	 * Ist die Zeilenangabe relativ?
	 * 
	 * @return boolean
	 */
	public boolean isRowRelative() {
		return (absoluteRow < 0);
	}

	/** 
	 * setzt Position im Übernahme-Parameter
	 */
	public void setPosition(
				int column, boolean columnRelative, boolean columnMark, 
				int row, boolean rowRelative, boolean rowMark) {
		try {
			setValue(columnRelative ? -1 : column, rowRelative ? -1 : row, 
					 columnRelative ? column : 0, rowRelative ? row : 0,
					 columnMark, rowMark);
		}
		catch(SetupException e) {
			// Rethrown unchecked because setPosition declares no checked exception.
			throw new AbortProcessException(e);
		}		
	}

	/**
	 * @return true, if a usable position or a default value was given
	 * 
	 * @see de.lornerio.ecount.dataimport.filter.csv.Property#isValid()
	 */
	public boolean isValid() {
		return this.isValid;
	}

}
