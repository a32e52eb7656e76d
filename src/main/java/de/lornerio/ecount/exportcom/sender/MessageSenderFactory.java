package de.lornerio.ecount.exportcom.sender;

/**
 * @deprecated hier existiert ein abhängikeit zum deprecated {@link MessageSender}, deshalb wird diese Interface
 *             deprecated
 */
@Deprecated
public interface MessageSenderFactory {

    /**
     * Creates a sender of the deprecated, int-returning MessageSender kind.
     */
    public MessageSender newInstance(SenderContext senderContext, String type);

}
