/*
 * Builds an outgoing EDIFACT ORDERS D.07A message for subclasses. The constructor fills two lookup
 * tables that map ID type names such as ILN or DVGW to NAD codes and to UNB codes. initMessage
 * prepares the interchange header and the UNH segment; after that, addSg2Nad can add party
 * segments. encodeUnbIdTyp is the fallback for a missing type and reports unknown or missing types
 * through the error handler, returning "ZZ".
 */
package de.lornerio.ecount.orders;

import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.xml.Element;

import java.io.IOException;
import java.util.Properties;
import java.util.TimeZone;

public abstract class Abstract_ORDERS_Writer extends AbstractEdiMsg_Writer
{
    protected final IEDIFACT_FileData ediFile;

    protected final TimeZone timeZone = TimeZone.getTimeZone("UTC");

    public Abstract_ORDERS_Writer(IEDIFACT_FileData ediFile)
    {
        super(ediFile);

        // Each type name gets a NAD code and a UNB code, which differ for ILN, DVGW and EDIGAS;
        // for example, ILN becomes "9" in NAD and "14" in UNB. The maps already exist here because
        // field initializers run after super returns and before this body.
        nadIdTypeMap.setProperty("ILN", "9");
        unbIdTypeMap.setProperty("ILN", "14");
        nadIdTypeMap.setProperty("DVGW", "332");
        unbIdTypeMap.setProperty("DVGW", "502");
        nadIdTypeMap.setProperty("EDIGAS", "321");
        unbIdTypeMap.setProperty("EDIGAS", "501");
        nadIdTypeMap.setProperty("EDIGA", "321");
        unbIdTypeMap.setProperty("EDIGA", "501");
        nadIdTypeMap.setProperty("ZSO", "ZSO");
        unbIdTypeMap.setProperty("ZSO", "ZSO");
        nadIdTypeMap.setProperty("EIC", "305");
        unbIdTypeMap.setProperty("EIC", "305");

        this.ediFile = ediFile;
    }

    /**
     * Must run before addSg2Nad, because it creates the message whose msgData that method fills.
     * Failures in disableUNA and in setting the syntax identifier are swallowed, so a file that
     * cannot take these settings is still written.
     */
    protected void initMessage(String unhRef, String sVersion, String senderId, String senderIdType,
                               String receiverId, String receiverIdType)
            throws EdifactException, IOException
    {
        try
        {
            ediFile.disableUNA();
        }
        catch (Throwable e)
        {
            // ignored
        }

        SegmentData unb = ediFile.getUNB();
        try
        {
            unb.setData("S001.0001", "UNOA");
            unb.setData("S001.0002", "1");
        }
        catch (Throwable e)
        {
            // ignored
        }

        // sender and receiver are only set if not already present in UNB
        boolean senderExists = false;
        try
        {
            senderExists = unb.getData("S002.0004") != null;
        }
        catch (EdifactException e)
        {
            // treated as missing
        }
        // A known type name becomes its UNB code and an unknown one is passed through unchanged;
        // for example, "DVGW" becomes "502" and "XYZ" stays "XYZ". A null type goes to
        // encodeUnbIdTyp, which reports a missing type and returns "ZZ".
        if (!senderExists)
            ediFile.setSender(senderId, senderIdType == null ? encodeUnbIdTyp(senderIdType)
                    : unbIdTypeMap.getProperty(senderIdType, senderIdType), null);

        boolean receiverExists = false;
        try
        {
            receiverExists = unb.getData("S003.0010") != null;
        }
        catch (EdifactException e)
        {
            // treated as missing
        }
        if (!receiverExists)
            ediFile.setReceiver(receiverId, receiverIdType == null ? encodeUnbIdTyp(receiverIdType)
                    : unbIdTypeMap.getProperty(receiverIdType, receiverIdType), null);

        // msgData is used only after this call, which adds the ORDERS message of version D,
        // release 07A.
        addMessage("D", "07A", "ORDERS", true);
        msgData.setReferenceNumber(unhRef);
        SegmentData segUNH = msgData.getSegmentUNH();
        segUNH.setData("S009.0057", sVersion);
    }

    protected Properties nadIdTypeMap = new Properties();

    protected Properties unbIdTypeMap = new Properties();

    /**
     * Each successful call adds a new SG2 group holding one NAD. A missing ID or ID type is
     * reported and no segment is written. An unknown type is reported but still written as given;
     * for example, "DVGW" gives "332" and "FOO" gives "FOO" with an error.
     */
    protected void addSg2Nad(String idClass, String id, String idType, String label, Element msgElem)
            throws EdifactException
    {
        if (id != null && !id.isEmpty())
        {
            if (idType != null && !idType.isEmpty())
            {
                String idTypeCode = nadIdTypeMap.getProperty(idType);
                if (idTypeCode == null)
                {
                    ediFile.getErrorHandler().error(
                        new EdifactXMLDataException(msgElem, "Unbekannter " + label + "-ID-Typ " + idType));
                    idTypeCode = idType;
                }
                SegmentData segNAD = msgData.addSegmentGroup("SG2").addSegment("NAD");
                segNAD.setData("3035", idClass);
                segNAD.setData("C082.3039", id);
                segNAD.setData("C082.3055", idTypeCode);
            }
            else
            {
                ediFile.getErrorHandler().error(
                    new EdifactXMLDataException(msgElem, label + "-ID-Typ fehlt"));
            }
        }
        else
        {
            ediFile.getErrorHandler().error(
                new EdifactXMLDataException(msgElem, label + "-ID fehlt"));
        }
    }

    /**
     * Accepts a type name or its UNB code; for example, "EDIG@S" and "501" both give "501".
     * Unknown or empty input is reported as an error and yields "ZZ".
     */
    protected String encodeUnbIdTyp(String idTyp) throws EdifactException
    {
        if (idTyp != null && idTyp.length() > 0)
        {
            if (idTyp.equals("ILN") || idTyp.equals("14"))
                return "14";
            if (idTyp.equals("EDIGAS") || idTyp.equals("EDIG@S") || idTyp.equals("EDIGA") || idTyp.equals("501"))
                return "501";
            if (idTyp.equals("EIC") || idTyp.equals("305"))
                return "305";
            if (idTyp.equals("DVGW") || idTyp.equals("502"))
                return "502";
            if (idTyp.equals("ZSO"))
                return "ZSO";

            ediFile.getErrorHandler().error(
                new EdifactException("Unbekannter ID-Typ '" + idTyp + "' f\u00fcr Absender/Empf\u00e4nger"));
            return "ZZ";
        }
        ediFile.getErrorHandler().error(
            new EdifactException("ID-Typ f\u00fcr Absender/Empf\u00e4nger fehlt"));
        return "ZZ";
    }

}
