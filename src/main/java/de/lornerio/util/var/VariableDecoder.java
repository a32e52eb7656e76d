package de.lornerio.util.var;

import de.lornerio.util.FixedStringTokenizer;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Decoder for variable (e.g. date) functions. Parses variables of the format ${FUNCTION(para1,para2,...)} with or without parameters out of
 * the given source string and replaces it with the value(s).
 * <p>
 * The following variables are available:
 * <ul>
 * <li><b>DATE (Format, Start, End, Width, W/w, RefDate)</b> Multiplies the source input for each date (calculated from the
 * <code>RefDate</code> parameter, or today if not given) between (including) the offsets <code>Start</code> and <code>End</code>, with the
 * step width <code>Width</code>. The <code>RefDate</code> must be in the format <code>Format</code>. If the modifier <code>W</code> is
 * given, weekend days are skipped. If the modifier <code>w</code> is given, weekend days are skipped as well and the offsets
 * <code>Start</code> and <code>End</code> are counted in working days.<br>
 * <b>Example:</b> "FDS-${date(ddMMyyyy,-7,0,1)}.txt"
 * <li><b>MONTH (Format, FIRST/LAST, Offset)</b> Replaces the variable with the first or last day of the current month, shifted by
 * <code>Offset</code> months.
 * </ul>
 */
public class VariableDecoder {

	/**
	 * Keys are upper case and resolveVar upper-cases the name, so function names are
	 * case-insensitive.
	 */
	private Map<String, IVariableDecoder> variableDecoders = new TreeMap<>();

	public VariableDecoder() {
	}

	public VariableDecoder(boolean addDefaultDecoder) {
		this();
		if (addDefaultDecoder) {
			addDateDecoder();
		}
	}

	public VariableDecoder addDateDecoder() {
		variableDecoders.put("DATE", new DateDecoder());
		variableDecoders.put("MONTH", new MonthDecoder());
		return this;
	}

	/*
	 * Resolves the first variable in the path and recursively processes each resulting path, so that one variable is handled at a time.
	 */
	public Set<String> extractPaths(String sPath) throws VariableDecoderException {
		Set<String> paths = new TreeSet<>();
		if (sPath == null) {
			// A null path yields one empty path, not an empty set.
			paths.add("");
		} else {
			int startVarIdx = sPath.indexOf("${");
			if (startVarIdx < 0) {
				paths.add(sPath);
			} else {
				// The first '}' after "${" ends the variable; braces cannot nest.
				int endVarIdx = sPath.indexOf('}', startVarIdx + 2);
				if (endVarIdx <= startVarIdx) {
					// An unclosed "${" is kept verbatim rather than rejected.
					paths.add(sPath); // Invalid path
				} else {
					String[] result = resolveVar(sPath.substring(startVarIdx + 2, endVarIdx)); // Variablen auflösen (Werte)
					for (int i = 0; i < result.length; i++) {
						// Results are scanned again, so variables multiply. Two DATE ranges of 3
						// and 2 dates give up to 6 paths, sorted and deduplicated by the TreeSet.
						paths.addAll(extractPaths(sPath.substring(0, startVarIdx) + result[i] + sPath.substring(endVarIdx + 1))); // Rekursion
					}
				}
			}
		}
		return paths;
	}

	private String[] resolveVar(String varDef) throws VariableDecoderException {
		int parenIdx = varDef.indexOf('(');
		// Only a '(' after at least one character starts a parameter list.
		String name = (parenIdx > 0 ? varDef.substring(0, parenIdx) : varDef);
		IVariableDecoder decoder = variableDecoders.get(name.toUpperCase());
		if (decoder == null) {
			throw new VariableDecoderException("Could not resolve variable " + varDef + " - unknown function");
		}

		// Entries are overwritten in place, so each call must return a fresh array; both decoders
		// here do.
		String[] parameters = decoder.getDefaultParameters();
		// If a decoder has no defaults, any given parameters are ignored and decode receives null.
		if (parenIdx > 0 && (parameters != null)) {
			if (!varDef.endsWith(")")) {
				throw new VariableDecoderException("Could not resolve variable " + varDef + " - missing closing ')'");
			}

			String content = varDef.substring(parenIdx + 1, varDef.length() - 1);
			FixedStringTokenizer fTok = new FixedStringTokenizer(content, ",", (char) 0, true);
			// Tokens override defaults by position, empty tokens keep the default, and extra
			// tokens are ignored. "date(ddMMyyyy,-7,0,1)" gives
			// {"ddMMyyyy","-7","0","1",null,null}.
			for (int i = 0; i < parameters.length && fTok.hasMoreTokens(); i++) {
				String tok = fTok.nextToken();
				if (tok != null) {
					tok = tok.trim();
					if (!tok.isEmpty()) {
						parameters[i] = tok;
					}
				}
			}
		}

		return decoder.decode(parameters);
	}
}
