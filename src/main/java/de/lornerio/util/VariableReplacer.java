/*
 * Holds named variables for the superclass, which is built with "{" and "}" as the delimiters
 * around a name. Each name is upper-cased when it is stored in the sorted map, and getVariable
 * hands each stored value back as a supplier.
 */
package de.lornerio.util;

import java.text.ParseException;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

/**
 * Syntax is {[variableName]} e.g. "{AUFTAG}/{KONTONR}/dms"
 */
public class VariableReplacer extends AbstractVariableReplacer {

    // NOTE: variables names must always be uppercase
    private final Map<String, VariableValue> variables = new TreeMap<>();

    public VariableReplacer(String spec) throws ParseException {
        super(spec, "{", "}");
    }

    @Override
    protected Supplier<String> getVariable(String name) {
        // The lookup uses the name exactly as given, so only an upper-case name matches a stored
        // entry, and an unknown name yields null.
        return variables.get(name);
    }

    public void setVariable(String name, VariableValue value) {
        // Upper-casing the name means that setting "konto" and then "KONTO" leaves one entry, with
        // the later value replacing the earlier one.
        String uName = name.toUpperCase();
        variables.put(uName, value);
    }

    /**
     * A mutable holder whose get reads the current value on each call, so a value set after
     * registration is seen by later lookups; the value is null before any set and after clear.
     */
    public static class VariableValue implements Supplier<String> {

        private String value = null;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void clear() {
            this.value = null;
        }

        @Override
        public String get() {
            return getValue();
        }

    }

}
