/*
 * Maps the string value of a source expression through ordered key/value expression pairs, falling
 * back to a default expression or to the source value itself. addDecode stores each pair twice: in
 * the ordered keys collection and in the identity-keyed decodeTable. compile compiles every child
 * and lowers the constant level to the minimum over all parts. It also resolves pairs whose keys
 * are constant at the compile level into decodeProperties, a lookup keyed by string. At
 * evaluation, _getStringValue tries decodeProperties first, then scans the keys in order, then
 * uses the default. When the decode as a whole becomes constant, compile caches the result in
 * constantValue. getStringValue returns that cache whenever the level is above NONE, so compile
 * must have run before any evaluation.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public class Decode implements Expression {

	// Konstanter Modus der Decode-Funktion
	private CONSTANT_LEVEL constantMode = CONSTANT_LEVEL.NONE;
	/**
	 * Result computed by compile at 0,0 once constantMode equals the compile level; it stays null
	 * until then.
	 */
	private String constantValue = null;

	// Konstanter Modus der Schlüsselfelder global
	private CONSTANT_LEVEL keysConstMode = CONSTANT_LEVEL.GLOBAL;

	/**
	 * Key string to either a String resolved at compile time or a value Expression evaluated per
	 * cell; cleared on each GLOBAL compile and by clear.
	 */
	private final Map<String,Object> decodeProperties = new HashMap<String, Object>();

	// Quellwert, der auf die konfigurierten Muster hin untersucht wird
	protected final Expression source;

	// Kollektion der zu vergleichenden Schlüsselwerte
	protected final Collection<Expression> keys;

	// Tabelle der Muster -> Zielwert Zuordnungen
	private final Map<Expression, Expression> decodeTable;

	// Default-Ausdruck, der genutzt wird, falls kein Muster zutrifft
	protected final Expression defaultValue;


	/**
	 * The table and keys passed in are stored by reference, so instances built by setPosition
	 * share their pairs with this one. A missing default counts as GLOBAL so that it never lowers
	 * the minimum; for example, a NONE source with no default gives NONE.
	 */
	private Decode(Expression source, Expression defaultValue, Map<Expression, Expression> decodeTable, Collection<Expression> keys) {
		this.source = source;
		if (source == null) {
			throw new NullPointerException("source was null");
		}
		this.defaultValue = defaultValue;
		this.constantMode = CONSTANT_LEVEL.min(source.getConstantMode(), defaultValue != null ? defaultValue.getConstantMode() : CONSTANT_LEVEL.GLOBAL);
		this.decodeTable = decodeTable;
		this.keys = keys;
	}

	/**
	 * Konstruktor
	 * @param source
	 * @param defaultValue
	 */
	public Decode(Expression source, Expression defaultValue) {
		// An identity map compares keys by reference, so two separately added key expressions that
		// look alike stay distinct entries, each reachable only through the exact object kept in
		// keys.
		this(source, defaultValue, new IdentityHashMap<Expression, Expression>(), new ArrayList<Expression>());
	}

	@Override
	public String getDecl() {
		// Produces decode(source,default,(k1,v1),(k2,v2)), omitting the default when it is null
		// and listing the pairs in insertion order.
		StringBuilder sb = new StringBuilder("decode(" + source.getDecl());
		if (defaultValue != null) {
			sb.append("," + defaultValue.getDecl());
		}
		for (Expression keyExpr: keys) {
			Expression valueExpr = decodeTable.get(keyExpr);
			sb.append(",("+keyExpr.getDecl()+","+valueExpr.getDecl()+")");
		}
		sb.append(")");
		return sb.toString();
	}

	@Override
	public String getStringValue (int column, int row, ConvertContext ctx) throws IOException, ParseException {
		// Above NONE the cached value is returned without evaluating the source for this cell.
		return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column, row, ctx, false);
	}

	@Override
	public String getOrigStringValue (int column, int row, ConvertContext ctx) throws IOException, ParseException {
		// Bypasses both the constant cache and the mapping: _getStringValue returns the raw source
		// value as soon as origValue is true.
		return _getStringValue(column, row, ctx, true);
	}

	private String _getStringValue (int column, int row, ConvertContext ctx, boolean origValue) throws IOException, ParseException {
		String key = source.getStringValue(column, row, ctx);
		if (origValue) {
			return key;
		}

		// A null source value is treated as "", so it can match an empty key; with no match and no
		// default, the result is then "" rather than null.
		if (key == null) {
			key = "";
		}

		Object value = this.decodeProperties.get(key);
		if (value == null) {
			// A scan is needed only when some key varies per cell; otherwise every non-null key
			// was already placed in decodeProperties by compile.
			if (this.keysConstMode.level <= CONSTANT_LEVEL.NONE.level) {
				for (Expression keyExpr: keys) {
					String currentKey = keyExpr.getStringValue(column, row, ctx);
					// The first key in insertion order whose current value equals the source value
					// wins.
					if (currentKey != null && currentKey.equals(key)) {
						Expression valueExpr = decodeTable.get(keyExpr);
						if (valueExpr == null) {
							throw new RuntimeException("value expression not found in decode table");
						}
						String valueString = valueExpr.getStringValue(column, row, ctx);
						// A null mapped value ends the scan and falls through to the default
						// instead of trying later keys.
						if (valueString == null) {
							break;
						} else {
							return valueString;
						}
					}
				}
			}
		} else {
			// String entries were fully resolved at compile time. Expression entries are values
			// that vary per cell or were null at compile time; these are evaluated now, and a null
			// result falls through to the default.
			if (value instanceof String) {
				return (String)value;
			} else if (value instanceof Expression) {
				String ret = ((Expression)value).getStringValue(column, row, ctx);
				if (ret != null) return ret;
			} else {
				throw new RuntimeException("invalid value type: "+value.getClass().getName());
			}
		}
		// Example: source "X", no matching key and no default: the result is "X" unchanged.
		if (this.defaultValue != null) {
			return this.defaultValue.getStringValue(column, row, ctx);
		}
		return key;
	}

	/**
	 * Hinzufügen eines Muster-Ziel-Paares an ein decode()
	 */
	 public void addDecode(Expression src, Expression dest) {
		 // With the public constructor's list and identity map, adding the same src object twice
		 // gives two entries in keys but one table entry holding the last dest.
		 if (src == null) throw new RuntimeException("src was null");
		 if (dest == null) throw new RuntimeException("dest was null");
		 this.keys.add(src);
		 this.decodeTable.put(src, dest);
	 }

	 /**
	  * Komplette Löschung von Zuordnungen/Properties etc.
	  */
	 protected void clear() {
		 // Because table and keys are shared with setPosition copies, clearing here empties those
		 // copies' pairs as well.
		 this.decodeTable.clear();
		 this.keys.clear();
		 this.decodeProperties.clear();
	 }

	 @Override
	 public boolean isConstant() {
		 return this.constantMode.level > CONSTANT_LEVEL.NONE.level;
	 }

	 @Override
	 public CONSTANT_LEVEL getConstantMode() {
		 return constantMode;
	 }

	 @Override
	 public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
		 // Children are compiled first so that their constant modes are settled before they are
		 // combined below.
		 source.compile(ctx, level);
		 if (defaultValue != null) defaultValue.compile(ctx, level);
		 // Only a GLOBAL compile starts the lookup afresh; compiles at other levels add to what is
		 // already there.
		 if (level.level == CONSTANT_LEVEL.GLOBAL.level) {
			 decodeProperties.clear();
		 }
		 for (Expression keyExpr: keys) {
			 keyExpr.compile(ctx, level);
			 final Expression valueExpr = decodeTable.get(keyExpr);
			 valueExpr.compile(ctx, level);
			 final CONSTANT_LEVEL keyConstMode = keyExpr.getConstantMode();
			 // min only lowers the level, so the decode is constant only if the source, the
			 // default and every key and value are.
			 constantMode = CONSTANT_LEVEL.min(constantMode, CONSTANT_LEVEL.min(keyConstMode, valueExpr.getConstantMode()));
			 keysConstMode = CONSTANT_LEVEL.min(keysConstMode, keyConstMode);
			 final CONSTANT_LEVEL valueConstMode = valueExpr.getConstantMode();
			 // Key and value are both constant at least at this level and one of them exactly at
			 // this level, so the pair can be fixed now. Both are evaluated at 0,0 because they do
			 // not depend on the cell.
			 if (CONSTANT_LEVEL.min(keyConstMode, valueConstMode).level == level.level) {
				 final String key = keyExpr.getStringValue(0, 0, ctx);
				 if (key != null) {
					 final String value = valueExpr.getStringValue(0, 0, ctx);
					 if (value != null) {
						 decodeProperties.put(key, value);
					 } else {
						 // The value was null at compile time, so the expression is stored and
						 // re-evaluated per cell.
						 decodeProperties.put(key, valueExpr);
					 }
				 }
			 } else if (keyConstMode.level == level.level && valueConstMode == CONSTANT_LEVEL.NONE) {
				 final String key = keyExpr.getStringValue(0, 0, ctx);
				 if (key != null) {
					 decodeProperties.put(key, valueExpr);
				 }
			 }
		 }
		 // Caching happens only at exactly the level where the whole expression becomes constant.
		 if (constantMode.level == level.level) {
			 constantValue = _getStringValue(0, 0, ctx, false);
		 }
	 }

	 @Override
	 public CellValue getCellValue() {
		 return source.getCellValue();
	 }

	 @Override
	 public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		 // Only the source is repositioned, and the default and pairs are reused. The result is
		 // null if the source cannot move, and this if the source is unchanged. A new Decode
		 // starts with an empty lookup and no cached value, so it has to be compiled before use.
		 Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
		 if (newSource == null) return null;
		 if (newSource == this.source) {
			 return this;
		 }
		 return new Decode(newSource, defaultValue, decodeTable, keys);
	 }

	 @Override
	 public boolean hasDecode() {
		 return true;
	 }

	 @Override
	 public boolean equals(Expression other) {
		 // Equality looks at source, default and the key/value pairs in their order.
		 if (!(other instanceof Decode)) return false;
		 Decode otherDecode = (Decode)other;
		 if (!(ExpressionTool.compareExpressions(otherDecode.source, this.source)
				 && ExpressionTool.compareExpressions(otherDecode.defaultValue, this.defaultValue))
				 || otherDecode.keys.size() != this.keys.size()) {
			 return false;
		 }
		 // The sizes are already known to be equal, so the parallel iterator never runs out;
		 // values are fetched from each table by that side's own key object.
		 Iterator<Expression> otherKeys = otherDecode.keys.iterator();
		 for (Expression keyExpr: keys) {
			 Expression otherKey = otherKeys.next();
			 if (!ExpressionTool.compareExpressions(otherKey, keyExpr)
					 || !ExpressionTool.compareExpressions(otherDecode.decodeTable.get(otherKey), decodeTable.get(keyExpr))) {
				 return false;
			 }
		 }
		 return true;
	 }

	 @Override
	 public String toString() {
		 return getDecl();
	 }
}
