/*
 * Resolves variables by handing each requested name to a caller-supplied function that returns a
 * value supplier; spec, prefix and suffix go to the superclass constructor, which may throw
 * ParseException.
 */
package de.lornerio.util;

import java.text.ParseException;
import java.util.function.Function;
import java.util.function.Supplier;

public class DictionaryVariableReplacer extends AbstractVariableReplacer implements IVariableReplacer {

	private final Function<String, Supplier<String>> dictionary;

	public DictionaryVariableReplacer(String spec, String varPrefix, String varSuffix, Function<String, Supplier<String>> dictionary)
			throws ParseException {
		super(spec, varPrefix, varSuffix);
		this.dictionary = dictionary;
	}

	@Override
	@SuppressWarnings("java:S1452")
	protected Supplier<String> getVariable(String name) {
		return dictionary.apply(name);
	}
}
