/*
 * Mutable holder with a no-argument constructor: the importer fills it through the setters and
 * callers read the same values back through the getters. Each value is null until it is set.
 */
package de.lornerio.ecount.common.as4.db;

import java.math.BigDecimal;

/**
 * What {@link AS4DBImporter#insertUserMessageResponse} found for a response: the stored AS4 message
 * (id, sender, receiver, message id) and its export order.
 */
public class ResponseData {

    private String senderId;
    private String receiverId;
    private String msgId;
    /**
     * Kept as BigDecimal like as4Id, so the number is held exactly whatever its size.
     */
    private BigDecimal eauId;
    private BigDecimal as4Id;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public BigDecimal getEauId() {
        return eauId;
    }

    public void setEauId(BigDecimal eauId) {
        this.eauId = eauId;
    }

    public BigDecimal getAs4Id() {
        return as4Id;
    }

    public void setAs4Id(BigDecimal as4Id) {
        this.as4Id = as4Id;
    }
}
