/*
 * Holds one message identified by a numeric id, with a type, a module name and an optional message
 * id prefix. The id and default message are fixed at construction. Setting the message, type or
 * module name fires a property change event, while the message id changes silently. Both message
 * getters pass arguments through Tools.getParametrizedValue only when some are given. The WithId
 * variants put a non-empty message id followed by ": " in front of the text.
 */
package de.lornerio.util.localization;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Implementation of {@link IMlMessageResource}
 *
 */
public class MlMessageResource implements IMlMessageResource, Cloneable {
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final long id;
    private String message;
    private final String defaultMessage;
    private String messageId;
    private MsgType type;
    private String moduleName;

    public MlMessageResource(final long id) {
        this.id = id;
        // A null default makes getDefaultMessage fall back to whatever the current message is.
        this.defaultMessage = null;
    }

    public MlMessageResource(final long id, final MsgType type, final String message) {
        this.id = id;
        this.type = type;
        this.message = message;
        this.defaultMessage = message;
    }

    @Override
    public String getMessage(final String... args) {
        // Without arguments the stored text is returned unchanged, bypassing
        // Tools.getParametrizedValue entirely.
        if ((args != null) && (args.length > 0)) {
            return Tools.getParametrizedValue(message, args);
        }
        return message;
    }

    @Override
    public String getDefaultMessage(final String... args) {
        // Example: built with new MlMessageResource(7), then setMessage("Hi"); the default is
        // null, so this returns "Hi".
        final String lMessage = (defaultMessage != null ? defaultMessage : message);
        if ((args != null) && (args.length > 0)) {
            return Tools.getParametrizedValue(lMessage, args);
        }
        return lMessage;
    }

    @Override
    public void setMessage(final String message) {
        // Java evaluates arguments left to right, so the old message is read before the assignment
        // stores the new one, and the event carries both.
        pcs.firePropertyChange("message", this.message, this.message = message);

    }

    @Override
    public String getMessageWithId(final String... args) {
        final String lMessage = ((args != null) && (args.length > 0)) ? getMessage(args) : getMessage();
        if ((messageId != null) && (messageId.length() > 0)) {
            return messageId + ": " + lMessage;
        }
        return lMessage;

    }

    @Override
    public String getDefaultMessageWithId(final String... args) {
        final String lMessage = getDefaultMessage(args);
        if ((messageId != null) && (messageId.length() > 0)) {
            return messageId + ": " + lMessage;
        }
        return lMessage;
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
    public MsgType getMsgType() {
        return type;
    }

    @Override
    public void setMsgType(MsgType type) {
        pcs.firePropertyChange("msgType", this.type, this.type = type);
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public void setModuleName(String moduleName) {
        pcs.firePropertyChange("moduleName", this.moduleName, this.moduleName = moduleName);
    }

    @Override
    public long getId() {
        return id;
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
        // Prints only the id, so a clone and its source print the same.
        return "MlMessageResource#" + id;
    }

    @Override
    public MlMessageResource clone() {
        // Passing defaultMessage keeps a null default null, which preserves the fallback.
        // setMessage then restores the current text, firing only to the clone's empty listener
        // list.
        final MlMessageResource ret = new MlMessageResource(id, type, defaultMessage);
        ret.setMessage(message);
        ret.moduleName = moduleName;
        ret.messageId = messageId;
        return ret;
    }
}
