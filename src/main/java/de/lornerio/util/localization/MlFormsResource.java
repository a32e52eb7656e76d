/*
 * Holds the localized texts of one UI element, each stored raw and returned through
 * Tools.getParametrizedValue with the caller's arguments. Every setter except setMessageId fires a
 * java.beans property change named after its field, so registered listeners can refresh components
 * when the language changes. The fluent methods call those setters and return this for chaining.
 * The first non-empty message that is set is kept as the default message. clone copies all ten
 * text fields into a new instance.
 */
package de.lornerio.util.localization;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Implementation of {@link IMlFormsResource}.
 *
 */
public class MlFormsResource implements IMlFormsResource, Cloneable {
    /**
     * This instance is the event source, and each instance keeps its own listener list, which
     * copies do not share.
     */
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    protected String hint;
    protected String label;
    protected String title;
    protected String tooltip;
    /**
     * Default message returned by getDefaultMessage; setMessage fills it only while it is null or
     * empty.
     */
    protected String initialMessage;
    protected String message;
    /**
     * When non-empty, the WithId getters put it in front of the message; changing it fires no
     * event.
     */
    protected String messageId;
    protected String initialValue;
    protected String prompt;
    protected String formatPattern;

    public MlFormsResource() {
    }

    /**
     * Strings are immutable, so sharing the references is enough. The copy keeps the source's
     * default message even if its current message differs.
     */
    protected MlFormsResource(final MlFormsResource defaults) {
        hint = defaults.hint;
        label = defaults.label;
        title = defaults.title;
        tooltip = defaults.tooltip;
        message = defaults.message;
        initialMessage = defaults.initialMessage;
        messageId = defaults.messageId;
        initialValue = defaults.initialValue;
        prompt = defaults.prompt;
        formatPattern = defaults.formatPattern;
    }

    @Override
    public String getHint(final String... args) {
        return Tools.getParametrizedValue(hint, args);
    }

    @Override
    public void setHint(final String hint) {
        final String oldHint = this.hint;
        this.hint = hint;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setHint("a") on a hint that is already "a" notifies no one.
        pcs.firePropertyChange("hint", oldHint, hint);
    }

    /**
     * Fluent variant for chained setup, e.g. new MlFormsResource().label("Name").tooltip("Your
     * name"); it fires the same event as setHint.
     */
    public MlFormsResource hint(final String hint) {
        setHint(hint);
        return this;
    }

    @Override
    public String getLabel(final String... args) {
        return Tools.getParametrizedValue(label, args);
    }

    @Override
    public void setLabel(final String label) {
        final String oldLabel = this.label;
        this.label = label;
        pcs.firePropertyChange("label", oldLabel, label);
    }

    public MlFormsResource label(final String label) {
        setLabel(label);
        return this;
    }

    @Override
    public String getTitle(final String... args) {
        return Tools.getParametrizedValue(title, args);
    }

    @Override
    public void setTitle(final String title) {
        final String oldTitle = this.title;
        this.title = title;
        pcs.firePropertyChange("title", oldTitle, title);
    }

    public MlFormsResource title(final String title) {
        setTitle(title);
        return this;
    }

    @Override
    public String getTooltip(final String... args) {
        return Tools.getParametrizedValue(tooltip, args);
    }

    @Override
    public void setTooltip(final String tooltip) {
        final String oldTooltip = this.tooltip;
        this.tooltip = tooltip;
        pcs.firePropertyChange("tooltip", oldTooltip, tooltip);
    }

    public MlFormsResource tooltip(final String tooltip) {
        setTooltip(tooltip);
        return this;
    }

    @Override
    public String getMessage(final String... args) {
        return Tools.getParametrizedValue(message, args);
    }

    @Override
    public String getDefaultMessage(final String... args) {
        return Tools.getParametrizedValue(initialMessage, args);
    }

    @Override
    public void setMessage(final String message) {
        // Example: setMessage("Save") then setMessage("Speichern") leaves the default at "Save"
        // and the current message at "Speichern". An empty first message does not block a later
        // one from becoming the default.
        if ((initialMessage == null) || (initialMessage.length() <= 0)) {
            initialMessage = message;
        }
        final String oldMessage = this.message;
        this.message = message;
        pcs.firePropertyChange("message", oldMessage, message);
    }

    public MlFormsResource message(final String message) {
        setMessage(message);
        return this;
    }

    @Override
    public String getMessageWithId(final String... args) {
        // With messageId "M1" and message "Done" the result is "M1: Done"; a null or empty id
        // returns the plain message.
        if ((messageId != null) && (messageId.length() > 0)) {
            return messageId + ": " + Tools.getParametrizedValue(message, args);
        }
        return Tools.getParametrizedValue(message, args);
    }

    @Override
    public String getDefaultMessageWithId(final String... args) {
        if ((messageId != null) && (messageId.length() > 0)) {
            // Same prefixing as getMessageWithId, but applied to the default message.
            return messageId + ": " + Tools.getParametrizedValue(initialMessage, args);
        }
        return Tools.getParametrizedValue(initialMessage, args);
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    @Override
    public void setMessageId(final String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String getInitialValue(final String... args) {
        return Tools.getParametrizedValue(initialValue, args);
    }

    @Override
    public void setInitialValue(String initialValue) {
        final String oldInitialValue = this.initialValue;
        this.initialValue = initialValue;
        pcs.firePropertyChange("initialValue", oldInitialValue, initialValue);
    }

    public MlFormsResource initialValue(final String initialValue) {
        setInitialValue(initialValue);
        return this;
    }

    @Override
    public String getPrompt(final String... args) {
        return Tools.getParametrizedValue(prompt, args);
    }

    @Override
    public void setPrompt(final String prompt) {
        final String oldPrompt = this.prompt;
        this.prompt = prompt;
        pcs.firePropertyChange("prompt", oldPrompt, prompt);
    }

    public MlFormsResource prompt(final String prompt) {
        setPrompt(prompt);
        return this;
    }

    @Override
    public String getFormatPattern(final String... args) {
        return Tools.getParametrizedValue(formatPattern, args);
    }

    @Override
    public void setFormatPattern(final String formatPattern) {
        final String oldFormatPattern = this.formatPattern;
        this.formatPattern = formatPattern;
        pcs.firePropertyChange("formatPattern", oldFormatPattern, formatPattern);
    }

    public MlFormsResource formatPattern(final String formatPattern) {
        setFormatPattern(formatPattern);
        return this;
    }

    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        pcs.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        pcs.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public String toString() {
        // Uses identity rather than content, so two instances with equal texts print differently.
        return "MlFormsResource#" + System.identityHashCode(this);
    }

    @Override
    public MlFormsResource clone() {
        // Builds through the copy constructor, so the result is always a plain MlFormsResource
        // even when called on a subclass, and it starts with an empty listener list.
        return new MlFormsResource(this);
    }
}
