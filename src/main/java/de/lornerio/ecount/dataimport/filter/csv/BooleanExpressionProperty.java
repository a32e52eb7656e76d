package de.lornerio.ecount.dataimport.filter.csv;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.tokens.BooleanExpression;
import de.lornerio.ecount.dataimport.filter.csv.tokens.CellValue;
import de.lornerio.ecount.dataimport.filter.csv.tokens.IsEmpty;
import de.lornerio.ecount.dataimport.filter.csv.tokens.RelativeNumber;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;

/**
 * Ausdrucks-Parameter (-> Config-Properties) für die Daten-Übernahme.
 * <br>Daraus resultiert ein boolWert
 */
public class BooleanExpressionProperty extends Property implements I_CellProperty {

	/**
	 * Null means no expression is configured; isValid and getBoolValue both rely on this.
	 */
	private BooleanExpression myExpression = null;
	private CellValue myCellValue = null;
	
	public BooleanExpressionProperty(Collection<Property> properties, ParameterInfo parameterInfo) {
		super(properties, parameterInfo);
	}

	protected void _setValue(String value) throws SetupException {
		// A null or empty value clears the expression, and then the cell value as well.
		myExpression = getExpression(value);
		myCellValue = (myExpression != null) ? myExpression.getCellValue() : null;
		// The parsed expression's declaration is stored, not the raw text, so the stored value is
		// the parser's normalized form.
		super._setValue((myExpression != null) ? myExpression.getDecl() : null);
	}

	private BooleanExpression getExpression(String value) throws SetupException {
		// Null or empty input gives no expression, which makes the property invalid and
		// getBoolValue false.
		if (value != null && value.length() > 0) {
			try {
				ParamParser parser = new ParamParser(new StringReader(
						this.configuredValue));

				BooleanExpression expression = parser.booleanExpression();

				// Any non-empty token left after one full boolean expression is trailing text. It
				// is rejected so that a valid prefix is not silently accepted.
				Token nextToken = parser.getNextToken();

				if (nextToken != null && nextToken.image.length() > 0)
					throw new SetupException("Syntax error at parameter " + parameterInfo.name
							+ " at position " + nextToken.beginColumn
							+ ": invalid token '" + nextToken.image + "'");
				return expression;
			} catch (TokenMgrError e) {
				throw new SetupException("Syntax error at parameter " + parameterInfo.name
						+ ", value: '" + this.configuredValue + "' ; " + e.getMessage());
			} catch (ParseException e) {
				throw new SetupException("Syntax error at parameter " + parameterInfo.name
						+ ", value: '" + this.configuredValue + "' ; " + e.getMessage());
			} catch (Exception e) {
				// Other failures are wrapped with their cause kept.
				throw new SetupException("Error at parameter " + parameterInfo.name, e);
			}
		} else {
			return null;
		}
	}

	/** 
	 * determines BooleanExpression and returns its boolean result
	 * 
	 * @param column
	 * @param row
	 * @param ctx
	 * 
	 * @return boolean
	 * @throws IOException
	 * @throws java.text.ParseException
	 */
	public boolean getBoolValue(int column, int row, ConvertContext ctx) throws IOException, java.text.ParseException {
		// No configured expression always evaluates to false.
		return (myExpression == null) ? false : myExpression.getBooleanValue(column, row, ctx);
	}

	/**
	 * Das Property ist "valid", wenn es einen Ausdruck enthält, also nicht null ist
	 * @return boolean
	 * @see de.lornerio.ecount.dataimport.filter.csv.Property#isValid()
	 */
	public boolean isValid() {
		return myExpression != null;
	}
	
	/**
	 * führt Set-up durch
	 * @param ctx
	 * @param level
	 * 
	 * @throws SetupException
	 * @throws ConvertException
	 * @see de.lornerio.ecount.dataimport.filter.csv.Property#compile(ConvertContext, CONSTANT_LEVEL)
	 */
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws SetupException, ConvertException {
		// The base setup runs first; the expression is compiled only if one exists.
		super.compile(ctx, level);
		if (myExpression != null) {
			String errorMsg = null;
			Exception error = null;
			
			try {
				myExpression.compile(ctx, level);
			}
			catch(IOException ioe) {
				errorMsg = "I/O-Error at parameter " + parameterInfo.name;
				error = ioe;
			}
			catch(java.text.ParseException e) {
				errorMsg = "Parser-Error at parameter " + parameterInfo.name;
				error = e;
			}
			if (error != null) {
				// Below GLOBAL level the failure is reported as a ConvertException; at GLOBAL or
				// above it is a SetupException.
				if (level.level < CONSTANT_LEVEL.GLOBAL.level)
					throw new ConvertException(errorMsg, error);
				throw new SetupException(errorMsg, error);
			}
			
		}		
	}

	/**
	 * Formel enthält wenigstens eine relative Zellangabe
	 * @return boolean
	 * @see de.lornerio.ecount.dataimport.filter.csv.I_CellProperty#isRelative()
	 */		
	public boolean isRelative() {
		// These checks return false when no cell value was parsed.
		return (myCellValue != null && myCellValue.isRelative());
	}

	/**
	 * Formel enthält eine relative Spaltenangabe
	 * @return boolean
	 * @see de.lornerio.ecount.dataimport.filter.csv.I_CellProperty#isColumnRelative()
	 */
	public boolean isColumnRelative() {
		return myCellValue != null && (myCellValue.relColumn.isRelative);
	}

	/**
	 * Formel enthält eine relative Zeilenangabe
	 * @return boolean
	 * @see de.lornerio.ecount.dataimport.filter.csv.I_CellProperty#isRowRelative()
	 */
	public boolean isRowRelative() {
		return myCellValue != null && (myCellValue.relRow.isRelative);
	}

	/**
	 * Formel enthält eine Spaltenangabe relativ zur markierten Spalte ("Slave").
	 * @return boolean
	 * @see de.lornerio.ecount.dataimport.filter.csv.I_CellProperty#isColumnRelativeToMark()
	 */
	public boolean isColumnRelativeToMark() {
		return myCellValue != null && (myCellValue.relColumn.isMarkRelative);
	}

	/**
	 * Formel enthält eine Zeilenangabe relativ zur markierten Zeile ("Slave").
	 * @return boolean
	 * @see de.lornerio.ecount.dataimport.filter.csv.I_CellProperty#isRowRelativeToMark()
	 */
	public boolean isRowRelativeToMark() {
		return myCellValue != null && (myCellValue.relRow.isMarkRelative);
	}

	/**
	 * Zeilennummer für eine bestimmte Zeilennummer
	 * <br> (auch, falls konstant)
	 * @param refRow
	 * @param markRow
	 * @return int
	 * @see de.lornerio.ecount.dataimport.filter.csv.I_CellProperty#getRelativeRow(int, int)
	 */
	public int getRelativeRow(int refRow, int markRow) {
		// Without a cell value the position is 0.
		return (myCellValue == null) ? 0 : myCellValue.relRow.get(refRow, markRow);
	}

	/**
	 * Spaltennummer für eine bestimmte Spaltennummer
	 * <br> (auch, falls konstant)
	 * @param refColumn
	 * @param markColumn
	 * @return int
	 * @see de.lornerio.ecount.dataimport.filter.csv.I_CellProperty#getRelativeColumn(int, int)
	 */
	public int getRelativeColumn(int refColumn, int markColumn) {
		return (myCellValue == null) ? 0 : myCellValue.relColumn.get(refColumn, markColumn);
	}

	/** 
	 * setzt Position in Eigenschaftenliste (Übernahme-Parameter)
	 * @see Property#setPosition(int, boolean, boolean, int, boolean, boolean)
	 */
	public void setPosition(	
				int column, boolean columnRelative, boolean columnRelativeToMark, 
				int row, boolean rowRelative, boolean rowRealtiveToMark) {
		
		// Without an expression, setting a position creates an emptiness test on that cell.
		if (myExpression == null)
			myExpression = new IsEmpty(new CellValue(
							new RelativeNumber(column, columnRelative, false, columnRelativeToMark),
							new RelativeNumber(row, rowRelative, false, rowRealtiveToMark),
							null, false, false));
		else {
			// If the expression cannot take the new position (null result), it is replaced by an
			// emptiness test on that cell.
			BooleanExpression tmpExpr = myExpression.setPosition(column, columnRelative, row, rowRelative);
			myExpression = (tmpExpr == null) ? 	new IsEmpty(new CellValue(
						  					      new RelativeNumber(column, columnRelative, false, columnRelativeToMark),
												  new RelativeNumber(row, rowRelative, false, rowRealtiveToMark),
												  null, false, false )) : tmpExpr;				  					   
		}
		myCellValue = myExpression.getCellValue();
		try {
			// The declaration is stored again so that the stored text matches the repositioned
			// expression. The checked SetupException becomes an unchecked AbortProcessException
			// because setPosition declares none.
			super._setValue((myExpression != null) ? myExpression.getDecl() : null);
		}
		catch(SetupException e) {
			throw new AbortProcessException(e);
		}
	}
	
}
