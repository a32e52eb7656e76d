/*
 * Binds one field spec to one of its version entries and presents the pair as an Xml2DbAssignment.
 * Every mapping method passes straight through to the shared fieldSpec, so all versions of a field
 * parse, format and name values alike. What differs per version is the spec id, the optional
 * indexMig prefix and the list of values. getLOV prefers a list set later through overrideLOV over
 * the one given at construction.
 */
package de.lornerio.edifact.message_def;

import de.lornerio.ecount.database.mapping.LovEntry;
import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.edifact.message_def.xml.VerInfoElem;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class EDIFACT_FieldSpec_Version implements Xml2DbAssignment
{
    /**
     * Read from the version element's id attribute at construction; getIdLabel allows it to be
     * null.
     */
    public final String specId;
    /**
     * Optional prefix that getIdLabel puts before specId; null means no prefix.
     */
    public final String indexMig;
    /**
     * Base list of values for this version; when it is null, getLOV returns null unless an
     * override is set.
     */
    public final Collection<LovEntry> lov;
    public final I_EDIFACT_FieldSpec fieldSpec;

    /**
     * After construction it is used only by toString.
     */
    private final VerInfoElem ver;

    /* package */ EDIFACT_FieldSpec_Version(I_EDIFACT_FieldSpec fieldSpec,
                                            VerInfoElem ver,
                                            Collection<LovEntry> lov, String indexMig)
    {
        this.ver = ver;
        // The version element is dereferenced here, so it must not be null.
        this.specId = ver.getAtt_id();
        this.indexMig = indexMig;
        this.lov = lov;

        this.fieldSpec = fieldSpec;
    }

    /**
     * Replacement list of values; while it is non-null it hides lov in getLOV, and setting it back
     * to null brings lov back.
     */
    private Collection<LovEntry> overrideLOV = null;

    /* package */ void overrideLOV(Collection<LovEntry> lov)
    {
        this.overrideLOV = lov;
    }

    @Override
    public void addListAtt(Element xmlElem, String value) throws XMLException
    {
        fieldSpec.addListAtt(xmlElem, value);
    }

    @Override
    public String formatDate(Date date)
    {
        return fieldSpec.formatDate(date);
    }

    @Override
    public String formatNumber(Number num)
    {
        return fieldSpec.formatNumber(num);
    }

    @Override
    public String getAtt(Element xmlElem) throws XMLException
    {
        return fieldSpec.getAtt(xmlElem);
    }

    @Override
    public Date getDate(Element xmlElem) throws XMLException, ParseException
    {
        return fieldSpec.getDate(xmlElem);
    }

    @Override
    public String getDatePattern()
    {
        return fieldSpec.getDatePattern();
    }

    @Override
    public String getDbColumnName()
    {
        return fieldSpec.getDbColumnName();
    }

    @Override
    public Iterator<String> getListAtt(Element xmlElem) throws XMLException
    {
        return fieldSpec.getListAtt(xmlElem);
    }

    @Override
    public String getListSeparator()
    {
        return fieldSpec.getListSeparator();
    }

    @Override
    public Iterator<LovEntry> getLOV()
    {
        // Each call returns a new iterator, so callers can walk the list more than once; an
        // override wins even when it is empty.
        if (this.overrideLOV != null)
        {
            return this.overrideLOV.iterator();
        }

        // Gives null rather than an empty iterator when neither list exists, so callers must check
        // before iterating.
        return lov != null ? lov.iterator() : null;
    }

    @Override
    public String getName()
    {
        return fieldSpec.getName();
    }

    @Override
    public BigDecimal getNumber(Element xmlElem) throws XMLException, ParseException
    {
        return fieldSpec.getNumber(xmlElem);
    }

    @Override
    public Xml2DbAssignment.TYPE getType()
    {
        return fieldSpec.getType();
    }

    @Override
    public String getXmlAttributeName()
    {
        return fieldSpec.getXmlAttributeName();
    }

    @Override
    public boolean isDate()
    {
        return fieldSpec.isDate();
    }

    @Override
    public boolean isList()
    {
        return fieldSpec.isList();
    }

    @Override
    public boolean isNumber()
    {
        return fieldSpec.isNumber();
    }

    @Override
    public Date parseDate(String date) throws ParseException
    {
        return fieldSpec.parseDate(date);
    }

    @Override
    public BigDecimal parseNumber(String num) throws ParseException
    {
        return fieldSpec.parseNumber(num);
    }

    @Override
    public Timestamp parseTimestamp(String date) throws ParseException
    {
        return fieldSpec.parseTimestamp(date);
    }

    @Override
    public void setAtt(Element xmlElem, String value) throws XMLException
    {
        fieldSpec.setAtt(xmlElem, value);
    }

    @Override
    public void setDate(Element xmlElem, Date date) throws XMLException
    {
        fieldSpec.setDate(xmlElem, date);
    }

    @Override
    public void setNumber(Element xmlElem, Number value) throws XMLException
    {
        fieldSpec.setNumber(xmlElem, value);
    }
    
    @Override
    public String toString()
    {
        // The part after the dash is whatever the version element's own toString gives.
        return fieldSpec.getIdName() + " - " + ver;
    }

    public String getSpecId() {
        return specId;
    }

    /** The spec id, prefixed with indexMig if present */
    public String getIdLabel() {
        // Example: indexMig "A" and specId "12" give "A12"; with indexMig null the result is "12";
        // a null specId gives null whatever the prefix.
        if (specId != null){
            if (indexMig != null){
                return indexMig + specId;
            } 
            return specId;
        } 
        return null;
    }

}
