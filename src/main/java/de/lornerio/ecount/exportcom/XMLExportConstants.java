/*
 * Collects string keys and fixed values for the export communication configuration: element names,
 * FTP and e-mail settings, communication and subscription types, and one-character status codes
 * for mail, order and protocol entries. The status letters overlap between groups: 'V', 'X' and
 * 'F' appear for both mail and order status, and 'W' means both a mail retry and a protocol
 * warning. The field or column the code is stored in therefore decides which meaning applies.
 */
package de.lornerio.ecount.exportcom;

/**
 * Konstanten für die ExportKommunikation-XML-Datei
 * 
 */
public interface XMLExportConstants {

    /** XML statics */
    public static final String CRYPTO = "crypto";

    public static final String EXPORTKOMMUNIKATION = "ExportKommunikation";

    public static final String HANDLERCLASS = "HandlerClass";

    public static final String NEGATIVLISTE = "negativliste";

    public static final String NEGATIVLISTEDATEINAME = "negativlistedateiname";

    public static final String NEGATIVLISTEBESCHREIBUNG = "negativlistebeschreibung";

    public static final String STYLESHEET = "stylesheet";

    public static final String ADMIN = "ADMIN";

    public static final String EXPORTCONVERT = "ExportConvert3";
    
    public static final String TEMPLATEDIR = "templatedir";
    //ftp spezifisch
    public static final String FTPPROXYHOST = "proxyhost";
    public static final String FTPPROXYPORT = "proxyport";
    public static final String FTPPASSIV = "passiv";
    public static final String FTPTIMEOUT = "timeout";

    /** Kommunikation type */
    public static final String SFTP = "SFTP";

    /**
     * SFTP and FTP are distinct type values, so a string-equality check against FTP does not match
     * SFTP.
     */
    public static final String FTP = "FTP";

    public static final String MEX = "MEX";

    public static final String FILE = "FILE";

    /** E-Mail parameter, keywords */
    public static final String TO = "to";

    public static final String CC = "cc";

    public static final String BCC = "bcc";

    public static final String FROM = "from";

    /**
     * The user key is hyphenated as smtp-username, while the host and port keys below are single
     * words, so each spelling must be matched exactly.
     */
    public static final String SMTP_USERNAME = "smtp-username";

    /** Account Passwort */
    public static final String SMTP_PASSWD = "smtp-password";
    
    /** flag Account Passwort verschlüsselt ? */
    public static final String SMTP_PASSWD_ENCRYPTED= "smtp-password.encrypted";
    
    public static final String SMTPHOST = "smtphost";

    public static final String SMTPPORT = "smtpport";

    public static final String DEBUG = "debug";

    /** Abonnement Art */
    public static final String ABOART_LG = "LG";

    /** Abonnement Art */
    public static final String ABOART_MM = "MM";

    /** Abonnement Art */
    public static final String ABOART_VD = "VD";

    /** Abonnement Art */
    public static final String ABOART_VB = "VB";

    /** Abonnement Art */
    public static final String ABOART_XML = "XML";

    /** Abonnement Art */
    public static final String ABOART_TEXT = "TEXT";

    /** Abonnement Art */
    public static final String ABOART_EMAIL = "EMAIL";

    /** status type */
    public static final char MAILSTATUS_PREPARING = 'P';

    /** status type */
    public static final char MAILSTATUS_OK = 'V';

    /** status type */
    public static final char MAILSTATUS_EXTERN = 'X';

    /** status type */
    public static final char MAILSTATUS_FEHLER = 'F';

    /** status type */
    public static final char MAILSTATUS_WIEDERHOLEN = 'W';

    /** status type */
    public static final char AUFTRAGSTATUS_BEREIT = 'B';

    /** status type */
    public static final char AUFTRAGSTATUS_OK = 'V';

    /** status type */
    public static final char AUFTRAGSTATUS_EXTERN = 'X';

    /** status type */
    public static final char AUFTRAGSTATUS_FEHLER = 'F';

    /** protocol type */
    public static final char PROTOCOL_WARNUNG = 'W';

    /** protocol type */
    public static final char PROTOCOL_FEHLER = 'F';

    /** protocol type */
    public static final char PROTOCOL_INFO = 'I';
    
    /**
     * Prefix ending in a colon and a space, so a message appended directly reads "SendError: "
     * followed by the message.
     */
    public static final String SendError="SendError: ";
    
    /**
     * Literal placeholder in ${...} form, matched as the whole string including the dollar sign
     * and braces.
     */
    public static final String FILE_NR="${FILE_NR}";
}
