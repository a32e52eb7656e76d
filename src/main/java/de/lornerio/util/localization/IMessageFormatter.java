package de.lornerio.util.localization;

/**
 * Formatter for message.
 *
 */
public interface IMessageFormatter {
    /**
     * Formats message with given arguments
     *
     * @param source message to format
     * @param args message arguments
     * @return formatter result
     */
    String formatMessage(String source, String... args);
}
