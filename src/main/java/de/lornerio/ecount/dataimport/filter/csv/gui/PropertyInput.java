/*
 * Abstract wrapper around a single input component bound to a Property. Each instance adds itself
 * to a caller-supplied collection on construction, so the caller can later load, save or enable
 * all inputs through that collection.
 */
package de.lornerio.ecount.dataimport.filter.csv.gui;

import de.lornerio.ecount.dataimport.filter.ParameterInfo;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.Property;

import java.util.Collection;

import javax.swing.JComponent;

/**
 *
 * Wrapper um einzelne EingabeKomponenten.
 */
public abstract class PropertyInput {

    /**
     * Runs before the subclass constructor body, so c receives a partly built object; a null c
     * throws NullPointerException.
     */
    PropertyInput(Collection<PropertyInput> c) {
        c.add(this);
    }

    /**
     *
     * @return needed swing component
     */
    public abstract JComponent getComponent();

    /**
     * Loads the property's value into the component; saveData goes the other way and may throw
     * SetupException.
     */
    public abstract void updateData();

    public abstract void saveData() throws SetupException;

    public abstract ParameterInfo getParameterInfo();

    /**
     *
     * @return associated Details
     */
    public abstract Property getProperty();

    /**
     * indicates change of the input component
     */
    public void changed() {
    }

    /**
     * Subclasses decide how disabled state is shown; PropertyTextField also switches its border.
     */
    public abstract void setEnabled(boolean enabled);
}
