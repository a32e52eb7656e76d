package de.lornerio.util.localization;

import de.lornerio.util.IPropertyChangeSupport;

/**
 * This interface defines a common set of method to provide translations for objects ("resources").<br>
 * The IMlResource interface was designed to support multi-language dialogs. When the language is
 * changed it is possible to update components with new translations.
 *
 */
public interface IMlResource extends IPropertyChangeSupport {
    /**
     * Returns localized message of given object.
     *
     * @param args parameters
     * @return message
     */
    String getMessage(String... args);

    /**
     * Returns message of given object prefixed by unique id.
     *
     * @param args parameters
     * @return message with unique id
     */
    String getMessageWithId(String... args);

    /**
     * Returns unique id of given object.
     *
     * @return unique key
     */
    String getMessageId();

    /**
     * @param messageId message id
     */
    void setMessageId(String messageId);

    /**
     * Returns default message for object.
     *
     * @param args parameters
     * @return default message
     */
    String getDefaultMessage(String... args);

    /**
     * Returns default message for object prefixed with unique id.
     *
     * @param args parameters
     * @return default message with unique id
     */
    String getDefaultMessageWithId(String... args);
}
