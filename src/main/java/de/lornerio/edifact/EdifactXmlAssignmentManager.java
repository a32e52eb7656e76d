package de.lornerio.edifact;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Diese Klasse vermittelt zwischen dem EDIFACT-Datenbaum und dem ECOUNT-Datenbaum.
 * Dabei wird für jedes ECOUNT-Knotenobjekt eine Referenz auf
 * das zugeordnete EDIFACT-Datenelement vom Typ {@link IEdifactDataElement} gespeichert und umgekehrt.
 */
public class EdifactXmlAssignmentManager {
	/**
	 * Shared across the process. Null until setInstance is called.
	 */
	private static EdifactXmlAssignmentManager instance = null;
	
	public static EdifactXmlAssignmentManager getInstance() {
		return instance;
	}
	
	public static EdifactXmlAssignmentManager setInstance(EdifactXmlAssignmentManager instance) {
		EdifactXmlAssignmentManager.instance = instance;
		return getInstance();
	}
	
	/**
	 * Speichert für ein bestimmtes ECOUNT-Datenelement jeweils eine WeakReference des EDIFACT-
	 * Datenelements, dem es zugeordnet ist oder aus dem der ECOUNT-Datenwert ermittelt wurde.
	 */
	private final Map<ECOUNT_Element,WeakReference<IEdifactDataElement>> xml2Edi = new WeakHashMap<ECOUNT_Element,WeakReference<IEdifactDataElement>>();
	
	/**
	 * Speichert für ein bestimmtes EDIFACT-Datenelement jeweils eine WeakReference des ECOUNT-
	 * Datenelements, welchem es zugeordnet ist.
	 */
	private final Map<IEdifactDataElement,WeakReference<ECOUNT_Element>> edi2Xml = new WeakHashMap<IEdifactDataElement,WeakReference<ECOUNT_Element>>();
	
	/**
	 * xml2Edi keeps the first association of an XML element within one EDIFACT file. It is
	 * replaced only if the old element was collected or belongs to another file descriptor.
	 * edi2Xml always takes the latest call. Keys are weak and values are WeakReferences, so
	 * neither tree is kept alive here.
	 */
	public void addAssociation(ECOUNT_Element xmlElem, final IEdifactDataElement ediElem) {
		WeakReference<IEdifactDataElement> oldEdiRef = xml2Edi.get(xmlElem);
		IEdifactDataElement oldEdi = oldEdiRef == null? null : oldEdiRef.get();
		if (oldEdi == null || oldEdi.getFileDescriptor() != ediElem.getFileDescriptor()) {
			xml2Edi.put(xmlElem, new WeakReference<IEdifactDataElement>(ediElem));
		}
		edi2Xml.put(ediElem, new WeakReference<ECOUNT_Element>(xmlElem));
	}
	
	public void clean() {
		xml2Edi.clear();
		edi2Xml.clear();
	}
	
	public ECOUNT_Element getXmlElem(final IEdifactDataElement ediElem) {
		WeakReference<ECOUNT_Element> ref = edi2Xml.get(ediElem);
		return ref == null? null : ref.get();
	}
	
	public IEdifactDataElement getEdiElem(final ECOUNT_Element xmlElem) {
		WeakReference<IEdifactDataElement> ref = xml2Edi.get(xmlElem);
		return ref == null? null : ref.get();
	}
	
	/**
	 * Also drops entries whose referenced element was already collected. Keys are gathered first
	 * and removed afterwards, because removing while iterating the entry set throws
	 * ConcurrentModificationException. The file descriptor is compared by identity.
	 */
	public void removeEdiFile(final IEDIFACT_FileData ediFile) {
		Collection<ECOUNT_Element> deleteElems = new Vector<ECOUNT_Element>();
		for (Map.Entry<ECOUNT_Element,WeakReference<IEdifactDataElement>> entry : xml2Edi.entrySet()) {
			IEdifactDataElement ediData = entry.getValue().get();
			if (ediData == null || ediData.getFileDescriptor() == ediFile) {
				deleteElems.add(entry.getKey());
			}
		}
		for (ECOUNT_Element del : deleteElems) {
			xml2Edi.remove(del);
		}
		
		Collection<IEdifactDataElement> deleteElems1 = new Vector<IEdifactDataElement>();
		for (Map.Entry<IEdifactDataElement,WeakReference<ECOUNT_Element>> entry : edi2Xml.entrySet()) {
			if (entry.getValue().get() == null || entry.getKey().getFileDescriptor() == ediFile) {
				deleteElems1.add(entry.getKey());
			}
		}
		for (IEdifactDataElement del : deleteElems1) {
			edi2Xml.remove(del);
		}
	}
}
