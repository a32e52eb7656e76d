/*
 * Immutable pair returned by check: the subject left after the closing separator and the address
 * found between the separators.
 */
package de.lornerio.ecount.util;

public class MailAddressSubjectManipulatorValue {
    private final String subject;
    private final String mailInSubject;

    public MailAddressSubjectManipulatorValue(String subject, String mailInSubject) {
        this.subject = subject;
        this.mailInSubject = mailInSubject;
    }

    public String getSubject() {
        return subject;
    }

    public String getMailInSubject() {
        return mailInSubject;
    }
}
