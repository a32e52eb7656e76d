/*
 * Defines the header fields of a SCHEDL message as static Xml2DbAssignment constants. Each is
 * built from a display label, two field names and, where needed, a date pattern or a list of
 * allowed codes. Every constructor call receives the shared headers collection, which
 * getAllHeaders and getHeaders expose.
 */
package de.lornerio.ecount.orders.schedl;

import de.lornerio.ecount.database.mapping.DefaultXml2DbAssignment;
import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SCHEDL_Constants {
  /**
   * Must stay declared above the constants. Static initializers run in text order, so moving it
   * below would hand null to every assignment constructor.
   */
  private final static Collection<Xml2DbAssignment> headers=new Vector<Xml2DbAssignment>();
  
  public static Xml2DbAssignment[] getAllHeaders() {
    // Returns a new array sized to the collection's current contents, so later changes to headers
    // do not alter it.
    return headers.toArray(new Xml2DbAssignment[headers.size()]);
  }

  public static Iterator<Xml2DbAssignment> getHeaders() {
    return headers.iterator();
  }

  /**
   * Each LovEntry pairs a stored code with its display text. Sender and receiver ID types accept
   * DVGW or ILN, and the roles accept only ZSO.
   */
  public static final Xml2DbAssignment 
    headerVersion=new DefaultXml2DbAssignment(headers,"SCHEDL-Version","VERSION","VERSION",null,null,null,SCHEDL_VER.getLOV()),
    headerDocId=new DefaultXml2DbAssignment(headers,"Nachrichten-ID","DOC_ID","DOC_ID"),
    headerUnhId=new DefaultXml2DbAssignment(headers,"UNH-ID","UNH_REF","UNH_ID"),
    headerDocDate=new DefaultXml2DbAssignment(headers, "Dokumentendatum","DOC_DATE","DOC_DATE","dd.MM.yyyy HH:mm",null,null), 
    headerSenderId=new DefaultXml2DbAssignment(headers,"Absender-ID","ABSENDER_ID","SENDER_ID"),
    headerSenderIdType=new DefaultXml2DbAssignment(headers,"Absender-ID-Typ","ABSENDER_ID_TYP","SENDER_ID_TYPE",null,null,null,new LovEntry[]{
        new LovEntry("DVGW", "DVGW-Nummer"),
        new LovEntry("ILN", "GS1-/ILN-Nummer"),
    }), 
    headerSenderRole=new DefaultXml2DbAssignment(headers,"Sender-Rolle","ABSENDER_ROLLE","SENDER_ROLE",null,null,null,new LovEntry[]{
        new LovEntry("ZSO", "Netzbetreiber"),
    }), 
    headerReceiverId=new DefaultXml2DbAssignment(headers,"Empfänger-ID","EMPFAENGER_ID","RECEIVER_ID"),
    headerReceiverIdType=new DefaultXml2DbAssignment(headers,"Empfänger-ID-Typ","EMPFAENGER_ID_TYP","RECEIVER_ID_TYPE",null,null,null,new LovEntry[]{
        new LovEntry("DVGW", "DVGW-Nummer"),
        new LovEntry("ILN", "GS1-/ILN-Nummer"),
    }), 
    headerReceiverRole=new DefaultXml2DbAssignment(headers,"Empfänger-Rolle","EMPFAENGER_ROLLE","RECEIVER_ROLE",null,null,null,new LovEntry[]{
        new LovEntry("ZSO", "Netzbetreiber"),
    }); 
  
  
}
