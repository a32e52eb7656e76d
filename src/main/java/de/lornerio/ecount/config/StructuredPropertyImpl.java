/*
 * Wraps one PROPERTY element from an XML configuration as a StructuredProperty node. Label, value
 * and type text are attribute reads on that element. Children are also read from the element,
 * through the hooks that AbstractStructuredProperty calls. The full name is built by XmlConfig
 * from the element, and toString shows only the bare NAME attribute.
 */
package de.lornerio.ecount.config;

import de.lornerio.ecount.AbortProcessException;
import de.lornerio.util.XmlConfig;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.schemas.config.PROPERTY;

class StructuredPropertyImpl extends AbstractStructuredProperty {

    /**
     * Held here as well as in the parent class, so these overrides can read the typed XML element
     * directly.
     */
    private final PROPERTY property;

    public StructuredPropertyImpl(AbstractStructuredProperty parent, XmlConfig config, PROPERTY property) {
        super(parent, config, property);
        this.property = property;
    }

    @Override
    protected PROPERTY _getPropertyAt(int idx) {
        return property.getPROPERTYAt(idx);
    }

    @Override
    protected PROPERTY[] _getProperties() {
        return property.getElems_PROPERTY();
    }

    @Override
    protected String getPropertyTypeString() {
        // Raw TYPE attribute text; mapping it to a PROPERTY_TYPE code is left to the base class.
        return property.getAtt_TYPE();
    }

    @Override
    public String getPropertyValue() {
        return property.getAtt_VALUE();
    }

    @Override
    public String getPropertyDescription() {
        try {
            return property.getValue_DESCRIPTION();
        } catch (XMLException e) {
            // A description that cannot be read stops processing instead of returning null or an
            // empty text.
            throw new AbortProcessException(e);
        }
    }

    @Override
    public String getPropertyLabel() {
        return property.getAtt_LABEL();
    }

    @Override
    public int getSubPropertyCount() {
        // element index of the PROPERTY sub elements
        return property.getSubElementCount(1);
    }

    @Override
    public String toString() {
        return property.getAtt_NAME();
    }

    @Override
    public String getFullName() {
        // toString gives only the local NAME, while this gives the name XmlConfig builds for the
        // element.
        return XmlConfig.getPropertyName(property);
    }

}
