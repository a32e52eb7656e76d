package de.lornerio.ecount.exportcom.sender;

import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.xml.XMLException;

/**
 * Interface für eine Klasse die eine Nachricht verschlüsselt/uncodiert/signiert und versendet.
 *
 * @deprecated die Methode sendMessage() liefert ein int zurück (status kodierter Status
 *             {@link SendStatus}), besser ist {@link MessageSender2} die SendStatus zurückliefert.
 */
@Deprecated
public interface MessageSender {

    public final static String VERFAHREN_PGP = "PGP";
    public final static String VERFAHREN_SMIME = "SMIME";

    /**
     * These mirror SendStatus.iStatus. SEND_FEHLER (3) also stands for the sign and encrypt
     * errors, and their fehlerStatus code is lost in the int.
     */
    public final static int SEND_OK = SendStatus.OK.iStatus;
    public final static int SEND_EXTERN = SendStatus.EXTERN.iStatus;
    public final static int SEND_FEHLER = SendStatus.ERROR.iStatus;
    public final static int SEND_WIEDERHOLEN = SendStatus.REPEAT.iStatus;

    int sendMessage( StatusLogHandle statusLog, SendContext sendCtx ) throws XMLException;

    String getMainFilename();

    String getMessageId();

}
