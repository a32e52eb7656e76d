package de.lornerio.util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Supplier;

/**
 * Erlaubt das Ersetzen von Platzhaltern (zwischen Präfix und Suffix)
 * durch Variablenwerte.
 */
abstract class AbstractVariableReplacer implements IVariableReplacer {

	/**
	 * Der den Token des String einzeln verwaltet.
	 */
	private interface Token {
		public String toString();
	}
	
	private class ConstantToken implements Token {
		final String value;
		ConstantToken(String value) {
			this.value = value;
		}
		@Override
		public String toString() {
			return value;
		}
	}
	private class VariableToken implements Token {
		final String varName;
		VariableToken(String varName) {
			this.varName = varName;
		}
		@Override
		public String toString() {
			// The value is resolved each time the text is built. An unknown variable or a null
			// value becomes an empty string.
			Supplier<String> var = getVariable(varName);
			if (var != null) {
				String val = var.get();
				if (val != null) return val;
			}
			return "";
		}
	}

	private final Collection<Token> tokens = new ArrayList<>();
	
	/**
	 * Parses the spec once into constant and variable tokens. With prefix "${" and suffix "}",
	 * "a${x}b" gives "a", variable X and "b". Names are uppercased. An empty spec gives no tokens,
	 * and getValue then returns "".
	 */
	protected AbstractVariableReplacer(String spec, String prefix, String suffix) throws ParseException {
		int pos = 0, close;
		while (pos < spec.length()) {
			int open = spec.indexOf(prefix, pos);
			// indexOf returns -1 when no further prefix exists, which is always less than pos.
			if (open < pos) {
				// Es gibt keine weiteren Variablen-Platzhalter mehr.
				tokens.add(new ConstantToken(spec.substring(pos)));
				break;
			}
			if (open > pos) tokens.add(new ConstantToken(spec.substring(pos, open)));
			close = spec.indexOf(suffix, open);
			// Fails when no suffix follows the prefix. The error offset is the position of the
			// prefix.
			if (close <= open) throw new ParseException("Unclosed paren", open);
			tokens.add(new VariableToken(spec.substring(open + prefix.length(), close).toUpperCase()));
			pos = close + suffix.length();
		}
	}

	/**
	 * Diese Methode muss von den erbenden Klassen implementiert werden,
	 * sie dient dem Ermitteln des jeweils aktuellen Werts für die jeweilige Variable.
	 * Der zurückgelieferte Supplier erlaubt es, den Wert immer wieder
	 * neu zu generieren. 
	 * 
	 * @param varName 
	 * @return Supplier, der liefert, was als Variablenwert einzusetzen ist.
	 */
	protected abstract Supplier<String> getVariable(String varName);

	/**
	 * Calls every supplier again, so repeated calls can return different text.
	 */
	@Override
	public String getValue() {
		StringBuilder sb = new StringBuilder();
		for (Iterator<Token> it = tokens.iterator(); it.hasNext();) {
			sb.append(it.next().toString());
		}
		return sb.toString();
	}
}
