package de.lornerio.util.localization;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>An implementation of {@link IMlFormsResource} which supports formatting of nested content references with parameters.</p>
 *
 * <p>The class recognizes references of the form {@code ${<var>name</var>}} and {@code ${<var>name</var>,<var>param_1</var>,<var>param_2</var>...}}
 * in label and tooltip and replaces them on-the-fly by the content of referenced variables / resources.</p>
 *
 * <p>The <var>name</var> is unqualified name of a static field in the calling class. It can be either
 * <ul>
 * <li> a constant of type {@link IMlFormsResource} - resolves to {@link IMlFormsResource#getLabel()} or {@link IMlFormsResource#getTooltip()};</li>
 * <li> a constant of type {@link IMlMessageResource} - resolves to {@link IMlMessageResource#getMessage()};</li>
 * <li> a {@link String} attribute, which then will be interpreted as message.</li>
 * </ul>
 * </p>
 *
 *
 * @see IMlFormsResource
 */
public final class ParametrizedMlFormsResource extends MlFormsResource {

    /**
     * <p>Functional interface for internal usage. Represents an element of resource template or a fragment of outer message format specification.</p>
     *
     */
    @FunctionalInterface
    private interface IResourcePart {
        String get();
    }

    /**
     * A match is "${" followed by word characters, ',', '%', '[' or ']' up to the first "}". For
     * example "${SAVE,3}" matches, while spaces or dots inside the braces leave the text literal.
     */
    private static final Pattern pattern = Pattern.compile("\\$\\{(\\w|[,%\\[\\]])+?\\}");

    private Collection<IResourcePart> labelElements = null;
    private Collection<IResourcePart> tooltipElements = null;

    // usually the class is instantiated among its owner class' static initializer; the caller's class is the class being initialized
    private final Class<?> messagesClass = CALLER_RESOLVER.getCallerClass();

    public ParametrizedMlFormsResource() {
        super();
    }

    /**
     * The field initializer sets messagesClass before this body runs, so both texts can resolve
     * their references.
     */
    public ParametrizedMlFormsResource(String labelTooltip) {
        setLabel(labelTooltip);
        setTooltip(labelTooltip);
    }

    /**
     * Empty or null parts are skipped. The args must be non-null; when present, they format the
     * whole joined text, not each reference.
     */
    private String getFromElems(final Collection<IResourcePart> elements, final String[] args) {
        StringBuilder result = new StringBuilder();
        for (IResourcePart o : elements) {
            String value =
                    o.get();
            if (value != null && value.length() > 0) {
                result.append(value);
            }
        }
        String string = result.toString();
        if (args.length > 0) {
            return Tools.format(string, args);
        }
        else {
            return string;
        }
    }

    /**
     * <p>Processes the given {@code spec} text, which may contain nested content placeholders of the form: {@code ${<var>name</var>}}, initiating their resolution on demand.</p>
     *
     * <p>Uses an external functional interface as resolver for the case that it's {@code spec} refers to another {@code IMlFormsResource}.</p>
     *
     * @param spec text, which may contain nested content placeholders, that are to be resolved.
     * @param uioFunc a method, which can extract the required facet ({@link IMlFormsResource#getLabel(String...)} or {@link IMlFormsResource#getTooltip(String...)})
     *                of the referred {@code IMlFormsResource}.
     * @return <ul><li>{@code null}, if {@code spec} does not contain any placeholders;</li>
     *            <li>singleton collection with a single {@link CompoundResourcePart}, if the outer format specification
     *                   built from {@code spec} again contains placeholders;
     *                otherwise collection of {@code IResourcePart}'s representing either
     *                 verbatim text or our placeholders.</li>
     *        </ul>
     */
    private Collection<IResourcePart> customElements(String spec, BiFunction<MlFormsResource, String[], String> uioFunc) {
        // spec must be non-null.
        Matcher matcher = pattern.matcher(spec);
        Collection<IResourcePart> result = new ArrayList<>();
        boolean foundVar = false;
        StringBuilder sbOuterSpec = new StringBuilder(); // holds outer format specification and nested sequential placeholders
        List<IResourcePart> outerSpecParams = new ArrayList<>();      // holds resolvers of all placeholders, in order of occurrence
        String marker = "[_";    // marker prefix which does not occur in spec
        while (spec.contains(marker)) {
            marker += "_";
        }

        int idx = 0;
        while (matcher.find()) {
            if (matcher.start() > idx) {
                String s = spec.substring(idx, matcher.start());    // store literal text between current and previous match (if any)
                result.add(() -> s);
                sbOuterSpec.append(s);
            }
            String g = matcher.group();

            try {
                // Strips "${" and "}", e.g. "${SAVE,a,b}" becomes "SAVE,a,b".
                String varSpec = g.substring(2, g.length() - 1); // extract placeholder's body to read from in order to access referred variable

                // extract name of variable (field) to access in declaring class
                int commaIdx = varSpec.indexOf(',');
                // "SAVE,a,b" gives the name "SAVE" and the args ["a", "b"]. String.split drops
                // trailing empty strings, so "X,a,," gives ["a"].
                String varName = commaIdx > 0 ? varSpec.substring(0, commaIdx) : varSpec;
                String[] args = commaIdx > 0 ? varSpec.substring(commaIdx + 1)
                        .split(",") : new String[]{};

                // Only fields declared in the caller class itself are found, not inherited ones,
                // whatever their visibility.
                Field field = messagesClass.getDeclaredField(varName);
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod)) {
                    throw new IllegalArgumentException("target field " + field + " is not static");
                }

                IResourcePart param;      // can hold any of the sub-, dynamic or static elements of the resource reference
                // A final field is read once, at set time. A referenced constant that is not yet
                // initialized is null and is rejected below, so it must be declared before this
                // resource. The text of the referenced resource is still read on every get.
                if (Modifier.isFinal(mod)) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    Object value = field.get(null);  // value of the resource referred by the placeholder
                    // Only instances of the concrete classes are accepted. Other implementations
                    // of the interfaces, and final String fields, are rejected.
                    if (value instanceof MlFormsResource) {
                        // that is: IMlFormsResource
                        param = () -> uioFunc.apply((MlFormsResource)value, args);  // apply the appropriate facet's function;
                    }
                    else if (value instanceof MlMessageResource) {
                        // that is: IMlMessageResource
                        param = () -> ((MlMessageResource)value).getMessage(args);  // return the only meaningful one in this case: message
                    }
                    else {
                        throw new IllegalArgumentException("Illegal param value type: " + value);
                    }
                }
                else {
                    // A non-final field must be declared exactly as String.
                    if (field.getType() != String.class) {
                        throw new IllegalArgumentException("Illegal target field " + field);
                    }
                    // non-final String field: its current value is read on each invocation
                    param = () -> {
                        try {
                            if (!field.isAccessible()) {
                                field.setAccessible(true);
                            }
                            String string = (String)field.get(null);
                            // The placeholder's own args format the field's current value.
                            return args.length <= 0 ? string : Tools.format(string, args);
                        }
                        catch (Exception e) {
                            // Access failures surface when the text is read, not at set time.
                            throw new IllegalArgumentException("Error accessing field " + field, e);
                        }
                    };
                }

                result.add(param);
                outerSpecParams.add(param);
                // In the outer spec each placeholder becomes a 1-based marker, e.g. "Open ${A} or
                // ${B}" gives "Open [_1] or [_2]" when spec holds no "[_".
                sbOuterSpec.append(marker);
                sbOuterSpec.append(outerSpecParams.size());
                sbOuterSpec.append("]");

                foundVar = true;
                idx = matcher.end(); // index behind of current placeholder's body, if any
            }
            catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
                // Every resolution failure, including a non-static field, is rethrown with the
                // placeholder text from setLabel or setTooltip.
                throw new IllegalArgumentException("illegal variable: " + g, e);
            }
        }

        if (foundVar) {
            if (idx < spec.length()) {
                // store remaining literal text, if any
                String s = spec.substring(idx);
                result.add(() -> s);
                sbOuterSpec.append(s);
            }

            // extract the actual outer format specification
            String sOuterSpec = sbOuterSpec.toString();
            // This is true only when the literal text and the [n] markers together form a new
            // placeholder.
            if (pattern.matcher(sOuterSpec).find()) {
                CompoundResourcePart part = new CompoundResourcePart(customElements(sOuterSpec, uioFunc), // resolve further sub-references
                                                                      outerSpecParams);
                part.marker = marker;
                return Collections.singleton(part);
            }
        }

        // Null means there are no placeholders, so the getters fall back to the plain stored text.
        return result.isEmpty() ? null : result;
    }

    /**
     * <p>IResourcePart implementation for dealing with placeholders which come along with further message formatting specification.</p>
     */
    private static class CompoundResourcePart implements IResourcePart {
        final Collection<IResourcePart> customElements;
        final List<IResourcePart> outerSpecParams;
        String marker = "[";    // prefix of this level's markers

        CompoundResourcePart(Collection<IResourcePart> customElements, List<IResourcePart> outerSpecParams) {
            this.customElements = customElements;
            this.outerSpecParams = outerSpecParams;
        }

        @Override
        public String get() {
            StringBuffer sb = new StringBuffer();
            for (IResourcePart r : customElements) {
                sb.append(r.get());
            }
            String result = sb.toString();
            // Each marker of this level is replaced by the value of the n-th placeholder. quoteReplacement
            // keeps '$' and '\' in those values literal.
            for (int i = 0; i < outerSpecParams.size(); i++) {
                result = result.replaceAll(Pattern.quote(marker + (i + 1) + "]"), Matcher.quoteReplacement(outerSpecParams.get(i)
                        .get()));
            }
            return result;
        }
    }

    @Override
    public String getLabel(final String... args) {
        return labelElements != null ? getFromElems(labelElements, args) : super.getLabel(args);
    }

    @Override
    public void setLabel(String label) {
        // Listeners are notified with the raw text before the elements are rebuilt.
        super.setLabel(label);
        labelElements = customElements(label, IMlFormsResource::getLabel);
    }

    @Override
    public String getTooltip(final String... args) {
        return tooltipElements != null ? getFromElems(tooltipElements, args) : super.getTooltip(args);
    }

    @Override
    public void setTooltip(String tooltip) {
        super.setTooltip(tooltip);
        tooltipElements = customElements(tooltip, IMlFormsResource::getTooltip);
    }

    // Framework for sensing the class where the calling code is located

    private static final CallerResolver CALLER_RESOLVER = new CallerResolver();

    /**
     * getClassContext lists the classes on the current call stack, innermost first.
     */
    private static final class CallerResolver extends SecurityManager {
        Class<?> getCallerClass() {
            for (Class<?> cls : getClassContext()) {
                // Skipping this class and the resolver leaves the class whose code called the
                // constructor. If the constructor is called through a helper, the helper class is
                // the one searched for fields.
                if (cls != ParametrizedMlFormsResource.class
                        && cls != CallerResolver.class)
                    return cls;
            }
            return null;
        }
    }
}
