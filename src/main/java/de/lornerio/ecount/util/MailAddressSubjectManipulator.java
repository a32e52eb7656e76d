/*
 * Decides which sender addresses get their subject rewritten and pulls an address out of such
 * subjects. The constructor fills a lowercased address list and the separators only when
 * MAIL_ADDRESS_MANIPULATION is set; otherwise the list stays null, so check returns null and
 * isManipulationRequired returns false. Encrypt and sign flags are read in the same configured
 * branch and default to false.
 */
package de.lornerio.ecount.util;

import de.lornerio.ecount.config.Config;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;

import java.util.ArrayList;
import java.util.List;

public class MailAddressSubjectManipulator {
    private String leftSeparator;
    private String rightSeparator;
    private List<String> subjectManipulation; // list of mail addresses whose messages will be manipulated
    private boolean encryptMessage;
    private boolean signMessage;

    public MailAddressSubjectManipulator(Config config) {
        String mailManipulation = config.getProperty("MAIL_ADDRESS_MANIPULATION");
        if (StringTools.isNotNull(mailManipulation)) {
            this.leftSeparator = config.getProperty("MAIL_ADRESS_LEFT_SEPARATOR", "[");
            this.rightSeparator = config.getProperty("MAIL_ADRESS_RIGHT_SEPARATOR", "]");
            this.encryptMessage = Config.getBool(config.getProperty("MAIL_ADDRESS_MANIPULATION_ENCRYPT"), false);
            this.signMessage = Config.getBool(config.getProperty("MAIL_ADDRESS_MANIPULATION_SIGN"), false);

            if (this.subjectManipulation == null) {
                this.subjectManipulation = new ArrayList<>(4);
            }

            // Entries are separated by ";" and stored trimmed and lowercased, so lookups below are
            // case-insensitive.
            for (String address : mailManipulation.split(";")) {
                this.subjectManipulation.add(address.trim().toLowerCase());
            }
        }
    }

    /*
     * evaluates mail address and fetches the mail address enclosed in separators from the subject
     */
    public MailAddressSubjectManipulatorValue check(String email, String subject, Protocol prt) {
        // The email must be non-null, since it is lowercased before the lookup.
        if (this.subjectManipulation != null && this.subjectManipulation.contains(email.toLowerCase())) {
            if (StringTools.isNull(subject)) {
                prt.printError("subject is missing, no subject to address manipulation possible");
            } else {
                int indexBegin = subject.indexOf(leftSeparator);
                // The right separator is searched only after the left one, so a "]" that comes
                // before "[" is ignored.
                int indexEnd = indexBegin > -1 ? subject.indexOf(rightSeparator, indexBegin + leftSeparator.length()) : -1;
                if ((indexBegin > -1) && (indexEnd > -1)) {
                    String mailInSubject = subject.substring(indexBegin + leftSeparator.length(), indexEnd);
                    String newSubject = subject.substring(indexEnd + rightSeparator.length());
                    return new MailAddressSubjectManipulatorValue(newSubject, mailInSubject);
                } else {
                    prt.printWarning("no " + "[<email>]" + " found in subject: "+ subject);
                }
            }
        }
        // Null covers an unlisted address, an empty subject, or missing separators, so callers
        // must check for it.
        return null;
    }

    public boolean isManipulationRequired(String email) {
        if (this.subjectManipulation != null && this.subjectManipulation.contains(email.toLowerCase())) {
            return true;
        }
        return false;
    }

    public String getTextWithSeparator(String text) {
        return this.leftSeparator + text + this.rightSeparator;
    }

    public boolean isEncryptMessage() {
        return encryptMessage;
    }

    public boolean isSignMessage() {
        return this.signMessage;
    }
}
