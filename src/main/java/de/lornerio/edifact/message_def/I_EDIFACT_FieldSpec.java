package de.lornerio.edifact.message_def;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.edifact.EdifactException;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

/**
 * Field definition that is resolved against a message version for its LOV, validity and
 * version-specific view.
 */
public interface I_EDIFACT_FieldSpec extends Xml2DbAssignment
{
    String getIdName();

    void overrideLOV(Collection<LovEntry> collection);

    /**
     * Gibt false zurück wenn keine LOV für die version existiert
     * bzw. die übergebene ID nicht oder nur für andere Versionen
     * existiert. andernfalls überprüft der Test ob die EntryID für die
     * angegebene Version zulässig ist
     *
     * @param ve           Version des Nachrichtenformats
     * @param entryIDTest zu überprüfende EntryID
     * @return boolean
     */
    boolean failsLOV(EDIFACT_MessageVersion ve, String entryIDTest);

    EDIFACT_LovEntry getLovEntry(String code);

    /**
     * iteriert über die LOV Eintraege fuer die Version
     * @param ve Version des Edifactformats
     * @return Iteration
     * @throws NoSuchElementException wenn es keinen Wert fuer die Version gibt
     */
    Iterator<LovEntry> getLov(EDIFACT_MessageVersion ve);

    Set<String> getLovSet(EDIFACT_MessageVersion ve);

    boolean hasLOV();

    /**
     * Returns the version-specific view of this field for ve.
     */
    EDIFACT_FieldSpec_Version getVersion(EDIFACT_MessageVersion ve);

    boolean isValidFor(EDIFACT_MessageVersion ve);

    EDIFACT_FieldSpec_CsvInfo getCsvInfo(CSV_MessageVersion csvVE);

    /**
     * get date with possible fallback formats
     */
    Date getDate(Element xmlElem, EDIFACT_MessageVersion msgVer) throws EdifactException;

    boolean isInternal();

    String getBodyName();

    void setDateWithPattern2(Element xmlElem, Date date) throws XMLException;
}
