package de.lornerio.util.localization;

/**
 * Message resource element.
 *
 */
public interface IMlMessageResource extends IMlResource {
    /**
     * Message type
     */
    enum MsgType {
        /**
         * Codes must stay unique, because fromCode returns the first constant whose code matches.
         */
        Information('I'), Warning('W'), Question('Q'), Error('E'), Acknowledge('T');

        private MsgType(final char code) {
            this.code = code;
        }

        public final char code;

        /**
         * Only the first character counts, e.g. "Warn" gives Warning. A null or empty string gives
         * null.
         */
        public static MsgType fromCode(final String c) {
            return ((c == null || c.length() < 1) ? null : fromCode(c.charAt(0)));
        }

        /**
         * An unknown code returns null rather than throwing, so callers must handle null.
         */
        public static MsgType fromCode(final char c) {
            for (final MsgType t : values()) {
                if (t.code == c) {
                    return t;
                }
            }
            return null;
        }
    }

    /**
     * Returns resource id for object.
     *
     * @return resource id
     */
    long getId();

    /**
     * Returns message type for object.
     *
     * @return message type
     */
    MsgType getMsgType();

    /**
     * Sets localized message for object.
     *
     * @param message message
     */
    void setMessage(String message);

    /**
     * Sets message type of a message.
     *
     * @param type message type
     */
    void setMsgType(MsgType type);

    /**
     * Returns name of module for object.
     *
     * @return name of module
     */
    String getModuleName();

    /**
     * Sets name of module for object.
     *
     * @param moduleName name of module
     */
    void setModuleName(String moduleName);
}
