package de.lornerio.util.localization;

/**
 * Resource element for UI elements.
 *
 */
public interface IMlFormsResource extends IMlResource {
    /**
     * Returns localized hint for component.
     *
     * @param args parameters
     * @return hint
     */
    String getHint(String... args);

    /**
     * Sets localized message for hint of a component.
     *
     * @param hint hint
     */
    void setHint(String hint);

    /**
     * Returns localized label for component.
     *
     * @param args parameters
     * @return label
     */
    String getLabel(String... args);

    /**
     * Sets localized label of a component.
     *
     * @param label label
     */
    void setLabel(String label);

    /**
     * Returns localized title for component.
     *
     * @param args parameters
     * @return title
     */
    String getTitle(String... args);

    /**
     * Sets localized title of a component.
     *
     * @param title title
     */
    void setTitle(String title);

    /**
     * Returns localized tooltip for object.
     *
     * @param args parameters
     * @return tooltip
     */
    String getTooltip(String... args);

    /**
     * Sets localized tooltip of a component.
     *
     * @param tooltip tooltip
     */
    void setTooltip(String tooltip);

    /**
     * Sets localized message for component.
     *
     * @param message message
     */
    void setMessage(String message);

    /**
     * Returns localized initial value for object.
     *
     * @param args parameters
     * @return initial value
     */
    String getInitialValue(String... args);

    /**
     * Sets localized initial value for component.
     *
     * @param initialValue initial value
     */
    void setInitialValue(String initialValue);

    /**
     * Returns localized prompt for object.
     *
     * @param args parameters
     * @return prompt
     */
    String getPrompt(String... args);

    /**
     * Sets localized promt for component.
     *
     * @param prompt prompt
     */
    void setPrompt(String prompt);

    /**
     * Returns localized format pattern for object.
     *
     * @param args parameters
     * @return format pattern
     */
    String getFormatPattern(String... args);

    /**
     * Sets localized format pattern for component.
     *
     * @param formatPattern format pattern
     */
    void setFormatPattern(String formatPattern);
}
