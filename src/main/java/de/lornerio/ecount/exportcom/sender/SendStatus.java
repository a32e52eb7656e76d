/*
 * Send outcomes, each with the legacy int code and an optional error status text. Two specific
 * signing and encryption errors share code 3 with ERROR.
 */
package de.lornerio.ecount.exportcom.sender;

import de.lornerio.ecount.exportcom.ExportException;

public enum SendStatus {
    // @formatter:off
    OK(1),
    EXTERN(2),
    ERROR(3),
    REPEAT(4),
    ERROR_SIGN_NO_PRIVATE_KEY(3, "S1"),
    ERROR_ENCRYPT_NO_CERTIFICATE(3, "E1");

    // @formatter:on

    public final int iStatus;
    private String fehlerStatus;

    private SendStatus(int iStatus) {
        this(iStatus, null);
    }

    private SendStatus(int iStatus, String fehlerstatus) {
        this.iStatus = iStatus;
        this.fehlerStatus = fehlerstatus;
    }

    /**
     * Compares declaration order, not iStatus: ERROR_SIGN_NO_PRIVATE_KEY.gt(REPEAT) is true
     * although its code 3 is below 4.
     */
    public boolean gt(SendStatus status) {
        return compareTo(status) > 0;
    }

    /**
     * Scans in declaration order and returns the first match, so fromInt(3) is always ERROR and
     * never one of the specific variants.
     */
    public static SendStatus fromInt(int i) throws ExportException {
        for (SendStatus s : values()) {
            if (s.iStatus == i) {
                return s;
            }
        }
        throw new ExportException("Invalid send status " + i);
    }

    /**
     * Null for the four plain statuses; only the signing and encryption errors carry a text.
     */
    public String getFehlerStatus() {
        return fehlerStatus;
    }

}
