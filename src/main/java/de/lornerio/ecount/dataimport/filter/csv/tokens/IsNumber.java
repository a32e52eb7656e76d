package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

/**
 * Checks if the given argument can be parsed as number taking the current
 * global number format into account.
 */
public class IsNumber implements BooleanExpression {

	protected final Expression source;
	private final CONSTANT_LEVEL constantMode;
	private boolean constantValue = false;

	public IsNumber(Expression source) {
		this.source = source;
		if (source == null) {
			throw new NullPointerException("source was null");
		}

		constantMode = source.getConstantMode();
	}

	@Override
	public String getDecl() {
		return "isNumber(" + source.getDecl() + ")";
	}

	@Override
	public CellValue getCellValue() {
		return source.getCellValue();
	}

	@Override
	public BooleanExpression setPosition(int column, boolean columnRelative,
			int row, boolean rowRelative) {
		Expression newSource = source.setPosition(column, columnRelative, row,
				rowRelative);
		if (newSource == null) {
			return null;
		}
		if (newSource == source) {
			return this;
		}
		return new IsNumber(newSource);
	}

	@Override
	public boolean getBooleanValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		// Constant modes return the value cached by compile. Until compile runs at the matching
		// level, that value is false.
		return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue
				: _getBooleanValue(column, row, ctx);
	}

	private boolean _getBooleanValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {

		// 1. Wenn source ein numerischer Ausdruck ist, können wir diesen direkt auswerten.
		//    Das Ergebnis ist true, wenn das resultierenden Wert nicht null ist.
		// 2. Evtl. versuchen den Wert mit der globalen Number-Format auswerten.
		if (source instanceof NumericExpression) {
			// A numeric source is evaluated directly, and any non-null result counts as a number.
			// Any exception or error thrown during evaluation means false instead of a failure.
			try {
				BigDecimal bdVal = ((NumericExpression) source).getNumericValue(
						column, row, ctx);
				return bdVal != null;
			} catch (Throwable t) {
				// nothing to do
			}
		} else {
			try {
				// Other sources are parsed as text with the context's global number format. Any
				// exception here, including one from a null context, also gives false.
				return ctx.getGlobalNumberFormat().parse(
						source.getStringValue(column, row, ctx)) != null;
			} catch (Throwable t) {
				// nothing to do
			}
		}
		return false;
	}

	@Override
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level)
			throws IOException, ParseException {
		// Ggf. kann eine Compilierung nötig sein, um z.B. eine Konstante als
		// Ergebnis zu berechnen
		source.compile(ctx, level);
		if (constantMode.level == level.level) {
			// Computed once at position 1,1, after the source has compiled, and only when the
			// compile level equals the constant level.
			constantValue = _getBooleanValue(1, 1, ctx);
		}
	}
	
	@Override
	public boolean isConstant() {
		return constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	@Override
	public CONSTANT_LEVEL getConstantMode() {
		return constantMode;
	}

	@Override
	public boolean equals(BooleanExpression other) {
		if (!(other instanceof IsNumber)) {
			return false;
		}
		IsNumber otherIsNumber = (IsNumber) other;
		// Also requires the other object's class to be this class or one of its subclasses.
		return (this.getClass().isAssignableFrom(other.getClass())) && (otherIsNumber.source.equals(this.source));
	}

	public String toString() {
		return getDecl();
	}
}
